/*
 * Remote EJB interface for storing, finding, loading, changing, removing and running scripts and
 * script modules. Every method takes a long session first. Scripts travel as ScriptVO and modules
 * as IScriptModuleVO, and both can be addressed by int id, by name, or by module and procedure
 * name. It extends EJBObject only, not IBaseBean.
 */
package com.jalvono.common.client.remote;

import com.jalvono.bscripts.IScriptModuleVO;
import com.jalvono.bscripts.ScriptVO;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public abstract interface ScriptSession
  extends EJBObject
{
  /**
   * Returns an int, the same type that removeScript and loadScript take as scriptId.
   */
  public abstract int createScript(long session, ScriptVO script)
    throws RemoteException, CMAppException;
  
  public abstract int createModule(long session, IScriptModuleVO module)
    throws RemoteException, CMAppException;
  
  public abstract void updateScript(long session, ScriptVO script)
    throws RemoteException, CMAppException;
  
  /**
   * A script can be removed either by passing its ScriptVO or, in the overload below, by an int
   * scriptId.
   */
  public abstract void removeScript(long session, ScriptVO script)
    throws RemoteException, CMAppException;
  
  public abstract void removeScript(long session, int scriptId)
    throws RemoteException, CMAppException;
  
  public abstract List findScripts(long session, String name, int type)
    throws RemoteException, CMAppException;
  
  public abstract ScriptVO loadScript(long session, String name)
    throws RemoteException, CMAppException;
  
  public abstract ScriptVO loadScript(long session, int scriptId)
    throws RemoteException, CMAppException;
  
  public abstract ScriptVO loadScriptByModuleNameProcedureName(long session, String moduleName, String procedureName)
    throws RemoteException, CMAppException;
  
  /**
   * moduleId is a boxed Integer, so the signature allows null; what null selects is up to the
   * implementation.
   */
  public abstract List loadScripts(long session, Integer moduleId)
    throws RemoteException, CMAppException;
  
  public abstract List loadModules(long session)
    throws RemoteException, CMAppException;
  
  public abstract IScriptModuleVO loadModule(long session, int moduleId)
    throws RemoteException, CMAppException;
  
  /**
   * Runs a ScriptVO with a raw Map of params and returns a plain Object that the caller must cast.
   */
  public abstract Object executeScript(long session, ScriptVO script, Map params)
    throws RemoteException, CMAppException;
  
  public abstract void deleteModule(long session, int moduleId)
    throws RemoteException, CMAppException;
  
  public abstract void deleteProcedure(long session, int procedureId)
    throws RemoteException, CMAppException;
}
