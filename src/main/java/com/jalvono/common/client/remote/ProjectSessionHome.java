package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** The home interface required for the ProjectSession
*
*/


public interface ProjectSessionHome
    extends EJBHome
{

   /**
    * Callers get the ProjectSession remote interface only through this. Creation failure surfaces
    * as CreateException.
    */
   public ProjectSession  create()  throws CreateException, RemoteException;



}
