/*
 * Runtime service that inherits all behaviour from AutoFormSVImpl unchanged.
 */
package com.ai.comframe.autoform.runtime.service.impl;

import com.ai.comframe.autoform.service.impl.AutoFormSVImpl;

public class AutoFormRunTimeSVImpl extends AutoFormSVImpl
{

}
