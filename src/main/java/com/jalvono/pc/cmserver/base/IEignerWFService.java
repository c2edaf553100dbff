/*
 * Declares calls that start, create and query processes and keep a relation between an object, a
 * status, a workflow ID and a process ID. isProcessCompleted, startProcess and
 * createProcessFromTemplate throw plain Exception while the rest throw CMAppException, so callers
 * handle the two groups differently.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public interface IEignerWFService
{
    boolean isProcessCompleted(IClientContext clientcontext,int processID) throws Exception;

    void startProcess(IClientContext clientcontext,String arg) throws Exception;

    int getABWFStateWFRelationProcess(CMObjectID objectID, int status, int wfID) throws CMAppException;

    void saveABWFStateWFRelation(CMObjectID objectID, int status, int wfID, int processID, String desc) throws CMAppException;

    void updateABWFStateWFRelation(CMObjectID objectID, String oldDesc, String desc) throws CMAppException;

    String createProcessFromTemplate(IClientContext clientcontext,int tmplProcessID) throws Exception;

	int getProcessIDForActRef(IClientContext clientcontext, int actRefID) throws CMAppException;

}
