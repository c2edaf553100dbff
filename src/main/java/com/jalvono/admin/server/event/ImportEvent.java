/*
 * Replays an event export script. execute walks the command list, tokenizes each line, and
 * dispatches by keyword, ignoring case, to setters that fill pending fields. END_CREATE then
 * creates the event from the current field values. Fields are not reset afterwards, so a later
 * event in the same list keeps earlier values for any line it omits. Unknown keywords do nothing.
 */
package com.jalvono.admin.server.event;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ImportNode;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

import java.util.List;
import java.util.Locale;

public class ImportEvent extends ImportNode {
	private String m_eventName;
	private String m_apiName;
	/**
	 * Defaults used when a script omits a line: empty source name and description, and zero for
	 * the numbers.
	 */
	private String m_sourceEventName = "";
	private String m_eventDescription = "";
	private int m_eventType = 0;
	private int m_eventFrequency = 0;
	private int m_eventWorkflow = 0;
	private int m_eventStatus = 0;
	private boolean m_overwrite;

	protected static final String strCreateEvent = "CREATE_EVENT";
	protected static final String strSetDescription = "SET_DESCRIPTION";
	protected static final String strSetType = "SET_TYPE";
	protected static final String strSetFrequency = "SET_FREQUENCY";
	protected static final String strSetWorkflow = "SET_WORKFLOW";
	protected static final String strSetStatus = "SET_STATUS";
	protected static final String strEndCreateEvent = "END_CREATE";
	protected static final String strSetSourceNodeName = "SOURCE_NODE_NAME";
	protected static final String STR_API_NAME = "API_NAME";

	public ImportEvent(IClientContext clientCtx, List<String> slCmd) {
		this(clientCtx, slCmd, false);
	}

	public ImportEvent(IClientContext clientCtx, List<String> slCmd,
			boolean overwrite) {
		super(clientCtx, slCmd);
		m_overwrite = overwrite;
	}

	/**
	 * Like every setter here, it acts only on lines that split into exactly two tokens. Other
	 * lines leave the previous value in place.
	 */
	private void createEvent(String[] strCmd) {
		if (strCmd.length == 2) {
			m_eventName = strCmd[1];
		}
	}

	private void setSourceName(String[] strCmd) {
		if (strCmd.length == 2) {
			m_sourceEventName = strCmd[1];
		}
	}

	private void setApiName(String[] strCmd) {
		if (strCmd.length == 2) {
			m_apiName = strCmd[1];
		}
	}

	private void setDescription(String[] strCmd) {
		if (strCmd.length == 2)
			m_eventDescription = strCmd[1];
	}

	/**
	 * Only a bad type raises an error, AdminException 4. The other numeric setters ignore parse
	 * errors and keep their previous value.
	 */
	private void setType(String[] strCmd) throws AdminException {
		if (strCmd.length == 2) {
			try {
				m_eventType = Integer.parseInt(strCmd[1]);
			} catch (NumberFormatException e) {

				throw new AdminException(4,
						PCMessagesI18N.APDM_ADMIN_EVENT_INVALID_TYPE);
			}

		}
	}

	private void setFrequency(String[] strCmd) {
		if (strCmd.length == 2) {
			try {
				m_eventFrequency = Integer.parseInt(strCmd[1]);
			} catch (NumberFormatException e) {
			}

		}
	}

	private void setWorkflow(String[] strCmd) {
		if (strCmd.length == 2) {
			try {
				m_eventWorkflow = Integer.parseInt(strCmd[1]);
			} catch (NumberFormatException e) {
			}

		}
	}

	private void setStatus(String[] strCmd) {
		if (strCmd.length == 2) {
			try {
				m_eventStatus = Integer.parseInt(strCmd[1]);
			} catch (NumberFormatException e) {
			}

		}
	}

	/**
	 * With overwrite on, an existing child of 12827 with the same name is deleted first. The
	 * history text built from the source name is passed as history details, which makes Event skip
	 * its own history generation. Type 2 creates a schedule event, and every other type, including
	 * the default 0, creates a workflow event, matching exportAs.
	 */
	private void endCreate() throws AdminException {
		if (m_overwrite) // try to delete node before if overwrite is on
		{
			ADNode rootEventNode = ADictionary.getInstance().getNodeByID(12827);
			ADNode existingNode = rootEventNode.findChildNode(m_eventName);
			if (null != existingNode) {
				existingNode.deleteNode(m_clientCtx);
			}
		}
		Locale locale = m_clientCtx.getLocale();
		String[] args = { m_sourceEventName };
		String history = PCMessagesI18N.APDM_ADMIN_HISTORY_SAVED_FROM
				.resolve(locale, args);
		if (m_eventType == 2) {
			Event.addNewScheduleEvent(m_clientCtx, m_eventName, m_apiName,
					m_eventDescription, m_eventType, m_eventFrequency, history);
		} else {
			Event.addNewWorkflowEvent(m_clientCtx, m_eventName, m_apiName,
					m_eventDescription, m_eventType, m_eventWorkflow,
					m_eventStatus, history);
		}
	}

	protected void executeCmd(String[] strCmd) throws AdminException {
		if (strCmd[0].equalsIgnoreCase(strCreateEvent))
			createEvent(strCmd);
		else if (strCmd[0].equalsIgnoreCase(strEndCreateEvent))
			endCreate();
		else if (strCmd[0].equalsIgnoreCase(strSetSourceNodeName))
			setSourceName(strCmd);
		else if (strCmd[0].equalsIgnoreCase(STR_API_NAME))
			setApiName(strCmd);
		else if (strCmd[0].equalsIgnoreCase(strSetDescription))
			setDescription(strCmd);
		else if (strCmd[0].equalsIgnoreCase(strSetType))
			setType(strCmd);
		else if (strCmd[0].equalsIgnoreCase(strSetFrequency))
			setFrequency(strCmd);
		else if (strCmd[0].equalsIgnoreCase(strSetWorkflow))
			setWorkflow(strCmd);
		else if (strCmd[0].equalsIgnoreCase(strSetStatus))
			setStatus(strCmd);
	}

	/**
	 * Processing stops at the first failing line, and any exception is wrapped in a new
	 * AdminException. Events created by earlier lines are not undone here.
	 */
	public void execute() throws AdminException {
		// The inherited iterator is reset on each call, so execute replays the whole list every
		// time.
		m_iter = m_slCmd.iterator();
		while (m_iter.hasNext()) {
			String strCmd = (String) m_iter.next();
			String[] strArray = getStringToken(strCmd);
			try {
				executeCmd(strArray);
			} catch (Exception e) {
				throw new AdminException(e);
			}
		}
	}
}
