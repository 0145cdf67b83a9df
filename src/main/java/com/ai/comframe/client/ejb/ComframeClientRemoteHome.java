/*
 * Remote EJB home whose create() returns a ComframeClientRemote, or throws RemoteException or
 * CreateException.
 */
package com.ai.comframe.client.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ComframeClientRemoteHome extends EJBHome
{
    ComframeClientRemote create() throws RemoteException, CreateException;

}
