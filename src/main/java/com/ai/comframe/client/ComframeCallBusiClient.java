/*
 * Declares an empty public client class with no fields or methods.
 */
package com.ai.comframe.client;

public class ComframeCallBusiClient {
	
}
