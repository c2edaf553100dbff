/*
 * Serializable implementation of IvoWorkFlow that holds a workflow's ID, its possible statuses
 * with their status type IDs, the current status, the next statuses, historical hold values and
 * password-required values. It is built either empty or from another IvoWorkFlow, then read
 * through the interface getters. The only setter replaces the password-required list.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/**
 * VOWorkFlow Value Object contain all WorkFlow Information
 * 
 */
public class VOWorkFlow implements IvoWorkFlow, Serializable
{

	/**
	 * Starts with empty arrays and empty IDNames so the getters for these return non-null values,
	 * and uses -1 for the current status type ID; the default next status and both change analyst
	 * lists are left null.
	 */
	public VOWorkFlow()
	{
		m_workflowID = new IDName();
		m_possibleStatusListForCurrentWf = new IDName[0]; // status ids and
														  // names are here
		m_possibleStatusTypeIDsForCurrentWf = new int[0]; // status type ids are
														  // here
		m_currentStatus = new IDName();
		m_currentStatusTypeID = -1;
		m_allNextStatusList = new IDName[0];
		m_allNextStatusTypeIDs = new int[0];
		m_historicalHoldBeforeCurrentStatus = new IDName[0];
		m_PasswordRequiredValueListForCurrentWf = new IDName[0];
	}

	/**
	 * Takes each field from the source's getters; the default next status and the change analyst
	 * lists are not taken from the source and stay null.
	 */
	public VOWorkFlow(IvoWorkFlow voWf)
	{

		m_workflowID = voWf.getWorkflowID();
		m_possibleStatusListForCurrentWf = voWf
				.getPossibleStatusListForCurrentWf();
		m_possibleStatusTypeIDsForCurrentWf = voWf
				.getPossibleStatusTypeIDsForCurrentWf();

		m_currentStatus = voWf.getCurrentStatus();
		m_currentStatusTypeID = voWf.getCurrentStatusTypeID();

		m_allNextStatusList = voWf.getAllNextStatusList();
		m_allNextStatusTypeIDs = voWf.getAllNextStatusTypeIDs();

		m_historicalHoldBeforeCurrentStatus = voWf
				.getHistoricalHoldBeforeCurrentStatus();
		m_PasswordRequiredValueListForCurrentWf = voWf
				.getPasswordRequiredValueListForCurrentWf();
	}

	// Implement Interface
	public IDName getWorkflowID()
	{
		return m_workflowID;
	}

	public IDName[] getPossibleStatusListForCurrentWf()
	{
		return m_possibleStatusListForCurrentWf;
	}

	public int[] getPossibleStatusTypeIDsForCurrentWf()
	{
		return m_possibleStatusTypeIDsForCurrentWf;
	}

	public IDName getCurrentStatus()
	{
		return m_currentStatus;
	}

	public int getCurrentStatusTypeID()
	{
		return m_currentStatusTypeID;
	}

	public IDName getDefaultNextStatus()
	{
		return m_defaultNextStatus;
	}

	public IDName[] getAllNextStatusList()
	{
		return m_allNextStatusList;
	}

	public int[] getAllNextStatusTypeIDs()
	{
		return m_allNextStatusTypeIDs;
	}

	public IDName[] getAllChangeAnalyst()
	{
		return m_allChangeAnalystList;
	}

	public IDName[] getDefaultChangeAnalyst()
	{
		return m_defaultChangeAnalystList;
	}

	public IDName[] getHistoricalHoldBeforeCurrentStatus()
	{
		return m_historicalHoldBeforeCurrentStatus;
	}

	/**
	 * Reads the historical and possible status arrays as parallel: when the possible status at
	 * index i has toStatusID, the historical entry at the same index is returned. The loop runs
	 * over the historical list's length, so the possible list must hold at least that many
	 * entries. No match gives a new empty IDName rather than null.
	 */
	public IDName getHistoricalStatusID(int toStatusID)
	{

		for (int i = 0; i < m_historicalHoldBeforeCurrentStatus.length; i++)
		{
			IDName status = m_possibleStatusListForCurrentWf[i];
			if (status.getID() == toStatusID)
			{
				// found
				return m_historicalHoldBeforeCurrentStatus[i];

			}
		}
		return new IDName();
	}

	public IDName[] getPasswordRequiredValueListForCurrentWf()
	{

		return m_PasswordRequiredValueListForCurrentWf;
	}

	public void setPasswordRequiredValueListForCurrentWf(
			IDName[] passwordRequiredValueListForCurrentWf)
	{
		m_PasswordRequiredValueListForCurrentWf = passwordRequiredValueListForCurrentWf;
	}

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

}
