/*
 * Carries the settings of a route save-as request: the class, subclass, new name, description,
 * warning and attachment preferences go to RequestSaveAs, and this class adds one int, the new
 * workflow. Only the constructor that takes newWorkflow, or setNewWorkflow, assigns that value;
 * the other constructors leave it at 0.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

public class RequestSaveAsRoute extends RequestSaveAs
{
	/**
	 * Stays 0 unless the newWorkflow constructor or setNewWorkflow has run.
	 */
	private int m_newWorkflow;
	
	public RequestSaveAsRoute()
	{
		
	}
	public RequestSaveAsRoute(
		int classID,
		int subclassID,
		String newName,
		String newDesc,
		CMWarning warning,
		CMObjectID changeID,
		CMObjectID siteID,
		int attachmentPrefs)
	{
		super(classID, subclassID, newName, newDesc, warning, changeID, siteID, attachmentPrefs);
	}

	public RequestSaveAsRoute(int classID, int subclassID, String newName, String newDesc, CMWarning warning, int attachmentPrefs)
	{
		super(classID, subclassID, newName, newDesc, warning, attachmentPrefs);
	}

	public RequestSaveAsRoute(int classID, int subclassID, String newName, String newDesc, CMWarning warning, String username, String pwd, String fshosts, int attachmentPrefs)
	{
		super(classID, subclassID, newName, newDesc, warning, username, pwd, fshosts, attachmentPrefs);
	}
	/**
	 * Matches the credentials constructor above, but also stores newWorkflow after the superclass
	 * call.
	 */
	public RequestSaveAsRoute(int classID, int subclassID, String newName, String newDesc, int newWorkflow, CMWarning warning, String username, String pwd, String fshosts, int attachmentPrefs)
	{
		super(classID, subclassID, newName, newDesc, warning, username, pwd, fshosts, attachmentPrefs);
		m_newWorkflow = newWorkflow;
	}
	/**
	 * @return Returns the newWorkflow.
	 */
	public int getNewWorkflow()
	{
		return m_newWorkflow;
	}
	/**
	 * @param workflow The newWorkflow to set.
	 */
	public void setNewWorkflow(int workflow)
	{
		m_newWorkflow = workflow;
	}
}
