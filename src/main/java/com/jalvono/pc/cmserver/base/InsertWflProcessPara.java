/*
 * Carries the arguments of one workflow process insertion: context, object ID, start, end and
 * current status, workflow ID, current process ID, change history ID, approvers and an autopromote
 * flag. It is package-private with package-private fields, so code in this package can read the
 * fields directly or through getters. Only approvers and isAutopromote have setters; the other
 * values are fixed once a constructor runs.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

class InsertWflProcessPara
{
    CMObjectID objID;
    int startStatus;
    int endStatus;
    int wflID;
    int currStatus;
    int currProcessID;
    int chgHistoryID;
    IntArray approvers;
    boolean isAutopromote;
    IClientContext ctx;
    /**
     * parSubWFL is stored in wflID. approvers starts as an empty IntArray and isAutopromote as
     * false, so getApprovers returns non-null unless setApprovers later passes null.
     */
    public InsertWflProcessPara(IClientContext ctx, CMObjectID objID, int startStatus, int endStatus, int parSubWFL, int currStatus,
            int currProcessID, int chgHistoryID)
    {
        super();
        approvers = new IntArray();
        isAutopromote = false;
        this.ctx = ctx;
        this.objID = objID;
        this.startStatus = startStatus;
        this.endStatus = endStatus;
        this.wflID = parSubWFL;
        this.currStatus = currStatus;
        this.currProcessID = currProcessID;
        this.chgHistoryID = chgHistoryID;
    }
    
    /**
     * The empty IntArray and false flag set first are then overwritten by the approvers and
     * autoPro arguments, so a null approvers argument leaves the field null.
     */
    public InsertWflProcessPara(IClientContext ctx, CMObjectID objID, int startStatus, int endStatus, int parSubWFL, int currStatus,
            int currProcessID, int chgHistoryID, IntArray approvers, boolean autoPro)
    {
        super();
        this.approvers = new IntArray();
        isAutopromote = false;
        this.ctx = ctx;
        this.objID = objID;
        this.startStatus = startStatus;
        this.endStatus = endStatus;
        this.wflID = parSubWFL;
        this.currStatus = currStatus;
        this.currProcessID = currProcessID;
        this.chgHistoryID = chgHistoryID;
        this.approvers = approvers;
        this.isAutopromote = autoPro;
    }

    public IClientContext getCtx()
    {
        return ctx;
    }

    public CMObjectID getObjID()
    {
        return objID;
    }

    public int getStartStatus()
    {
        return startStatus;
    }

    public int getEndStatus()
    {
        return endStatus;
    }

    public int getWflID()
    {
        return wflID;
    }

    public int getCurrStatus()
    {
        return currStatus;
    }

    public int getCurrProcessID()
    {
        return currProcessID;
    }

    public int getChgHistoryID()
    {
        return chgHistoryID;
    }

    public boolean isAutopromote()
    {
        return isAutopromote;
    }

    public void setAutopromote(boolean autopromote)
    {
        isAutopromote = autopromote;
    }

    public IntArray getApprovers()
    {
        return approvers;
    }

    /**
     * Stores the given reference, so changes the caller later makes to that IntArray show through
     * getApprovers.
     */
    public void setApprovers(IntArray approvers)
    {
        this.approvers = approvers;
    }
}
