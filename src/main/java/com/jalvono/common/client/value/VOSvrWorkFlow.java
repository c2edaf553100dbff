/*
 * Holds one object's workflow state: the workflow, the current status and its type ID, the
 * possible and next statuses with their type IDs, earlier hold statuses, change-analyst lists and
 * the statuses that need a password. It implements IvoWorkFlow, and the second constructor builds
 * it from any other implementation of that interface. Getters and setters pass array and IDName
 * references straight through without copying, so callers and this object share the same arrays.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class VOSvrWorkFlow implements IvoWorkFlow, Serializable {
	private IDName m_workflowID;
	private IDName[] m_possibleStatusListForCurrentWf;
	private int[] m_possibleStatusTypeIDsForCurrentWf;
	private IDName m_currentStatus;
	private int m_currentStatusTypeID;
	private IDName m_defaultNextStatus;
	private IDName[] m_allNextStatusList;
	private int[] m_allNextStatusTypeIDs;
	private IDName[] m_historicalHoldBeforeCurrentStatus;
	private IDName[] m_allChangeAnalystList;
	private IDName[] m_defaultChangeAnalystList;
	private IDName[] m_PasswordRequiredValueListForCurrentWf;
	
	/**
	 * Starts with empty arrays and a current status type ID of -1 instead of nulls; the default
	 * next status and both change-analyst lists stay null until their setters run.
	 */
	public VOSvrWorkFlow() {
		m_workflowID = new IDName();
		m_possibleStatusListForCurrentWf = new IDName[0];
		m_possibleStatusTypeIDsForCurrentWf = new int[0];
		m_currentStatus = new IDName();
		m_currentStatusTypeID = -1;
		m_allNextStatusList = new IDName[0];
		m_allNextStatusTypeIDs = new int[0];
		m_historicalHoldBeforeCurrentStatus = new IDName[0];
		m_PasswordRequiredValueListForCurrentWf = new IDName[0];
	}
	
	/**
	 * Stores the references the source's getters return without cloning them. The default next
	 * status and the change-analyst lists are not read from the source, so they stay null here.
	 */
	public VOSvrWorkFlow(IvoWorkFlow voWf)
	{
		m_workflowID = voWf.getWorkflowID();
		m_possibleStatusListForCurrentWf = voWf.getPossibleStatusListForCurrentWf();
		m_possibleStatusTypeIDsForCurrentWf = voWf.getPossibleStatusTypeIDsForCurrentWf();
		m_currentStatus = voWf.getCurrentStatus();
		m_currentStatusTypeID = voWf.getCurrentStatusTypeID();
		m_allNextStatusList = voWf.getAllNextStatusList();
		m_allNextStatusTypeIDs = voWf.getAllNextStatusTypeIDs();
		m_historicalHoldBeforeCurrentStatus = voWf.getHistoricalHoldBeforeCurrentStatus();
		m_PasswordRequiredValueListForCurrentWf = voWf.getPasswordRequiredValueListForCurrentWf();
	}
	
	public IDName getWorkflowID() {
		return m_workflowID;
	}

	/**
	 * Returns the internal array, so changing its elements changes this object.
	 */
	public IDName[] getPossibleStatusListForCurrentWf() {
		return m_possibleStatusListForCurrentWf;
	}

	public int[] getPossibleStatusTypeIDsForCurrentWf() {
		return m_possibleStatusTypeIDsForCurrentWf;
	}

	public IDName getCurrentStatus() {
		return m_currentStatus;
	}

	/**
	 * -1 after the no-argument constructor, until setCurrentStatusTypeID is called.
	 */
	public int getCurrentStatusTypeID() {
		return m_currentStatusTypeID;
	}

	/**
	 * Null until setDefaultNextStatus is called, since neither constructor sets it.
	 */
	public IDName getDefaultNextStatus() {
		return m_defaultNextStatus;
	}

	public IDName[] getAllNextStatusList() {
		return m_allNextStatusList;
	}

	public int[] getAllNextStatusTypeIDs() {
		return m_allNextStatusTypeIDs;
	}

	/**
	 * Null unless setAllChangeAnalyst was called, as neither constructor fills it.
	 */
	public IDName[] getAllChangeAnalyst() {
		return m_allChangeAnalystList;
	}

	public IDName[] getDefaultChangeAnalyst() {
		return m_defaultChangeAnalystList;
	}
	
	public IDName[] getHistoricalHoldBeforeCurrentStatus() {
		return m_historicalHoldBeforeCurrentStatus;
	}
	
    public void setWorkflowID(IDName wf) {
    		m_workflowID = wf;
    }

    public void setPossibleStatusListForCurrentWf(IDName[] possibleStatusListForCurrentWf) {
    		m_possibleStatusListForCurrentWf = possibleStatusListForCurrentWf;
    }

    public void setPossibleStatusTypeIDsForCurrentWf(int[] possibleStatusTypeIDsForCurrentWf) {
    		m_possibleStatusTypeIDsForCurrentWf = possibleStatusTypeIDsForCurrentWf;
    }

    public void setCurrentStatus(IDName currentStatus) {
    		m_currentStatus = currentStatus;
    }

    public void setCurrentStatusTypeID(int currentStatusTypeID) {
    		m_currentStatusTypeID = currentStatusTypeID;
    }

    public void setDefaultNextStatus(IDName nextStatus) {
    		m_defaultNextStatus = nextStatus;
    }

    public void setAllNextStatusList(IDName[] allNextStatusList) {
    		m_allNextStatusList = allNextStatusList;
    }

    public void setAllNextStatusTypeIDs(int[] allNextStatusTypeIDs) {
    		m_allNextStatusTypeIDs = allNextStatusTypeIDs;
    }

    public void setAllChangeAnalyst(IDName[] allChangeAnalystList) {
    		m_allChangeAnalystList = allChangeAnalystList;
    }

    public void setDefaultChangeAnalyst(IDName[] defaultChangeAnalystList) {
    		m_defaultChangeAnalystList = defaultChangeAnalystList;
    }
    
    public void setHistoricalHoldBeforeCurrentStatus(IDName[] historicalHoldBeforeCurrentStatus) {
    	m_historicalHoldBeforeCurrentStatus = historicalHoldBeforeCurrentStatus;
    }
    
    public IDName [] getPasswordRequiredValueListForCurrentWf()
    {
    	return m_PasswordRequiredValueListForCurrentWf;
    }
    
    public void setPasswordRequiredValueListForCurrentWf(IDName[] passwordRequiredValueListForCurrentWf)
    {
    	m_PasswordRequiredValueListForCurrentWf = passwordRequiredValueListForCurrentWf;
    }
}
