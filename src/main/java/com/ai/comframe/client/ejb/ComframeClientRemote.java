/*
 * Remote EJB view that exposes IComframeClient operations through the container.
 */
package com.ai.comframe.client.ejb;

import com.ai.comframe.client.IComframeClient;

import javax.ejb.EJBObject;

public interface ComframeClientRemote extends EJBObject , IComframeClient
{
}
