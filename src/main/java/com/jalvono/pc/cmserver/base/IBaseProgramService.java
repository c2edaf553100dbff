/*
 * Contract for program save-as work. Its methods share RequestPgmSaveAs and
 * VOProgramSaveAsResults: validating a request, saving under a new name, building a baseline from
 * the results, and rescheduling the saved root.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.rmi.RemoteException;

public abstract interface IBaseProgramService extends IBaseServiceRoute
{
  /**
   * Reschedules the program rootID made by a save-as; dateOption says how date is applied.
   */
  public abstract void rescheduleSaveAS(IClientContext context, CMObjectID rootID, int dateOption, String date)
    throws RemoteException, CMAppException;

  /**
   * saveAs can throw RemoteException and CMClientException besides CMAppException; validateSaveAs
   * also declares CMClientException.
   */
  public abstract VOProgramSaveAsResults saveAs(IClientContext context, String newName, RequestPgmSaveAs request)
    throws RemoteException, CMAppException, CMClientException;

  public abstract void validateSaveAs(IClientContext context, RequestPgmSaveAs request)
    throws CMAppException, CMClientException;

  public abstract void createBaselineFromSaveAs(IClientContext context, RequestPgmSaveAs request, VOProgramSaveAsResults results)
    throws CMAppException;
}
