/*
 * Session entry points for events. Each public method calls getClientContext for the session, and
 * the listing methods discard its result. The creating methods turn IDName arguments into numeric
 * IDs, looking them up by value when the ID is -1. They then delegate to Event and broadcast an
 * AdminEvent with action 0 through BaseSendEvent. Workflow events are checked first: the
 * workflow's criteria must not involve classes 11761 or 12662, and the status must be in the
 * workflow's status list.
 */
package com.jalvono.admin.server.event;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.Workflow;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ejb.BaseSessionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventSessionBean extends BaseSessionBean {
	/**
	 * Uses the name as the API name as well.
	 */
	public IDName addNewScheduleEvent(long sessionId, String name,
			String description, IDName type, Integer frequency)
			throws AdminException {
		return addNewScheduleEvent(sessionId, name, name, description, type,
				frequency);
	}

	public IDName addNewScheduleEvent(long sessionId, String name,
			String apiName, String description, IDName type, Integer frequency)
			throws AdminException {
		log("Invoke EventSession.addNewScheduleEvent");
		IClientContext clientContext = getClientContext(sessionId);
		int eventType = type.getID();
		// -1 means only a value was given, so the value is resolved in list 12834, the same list
		// extractID uses for workflow event types.
		if (eventType == -1) {
			eventType = ADictionary.getInstance().getListItemIDByValue(12834,
					type.getValue());
		}

		// frequency must be non-null because it is unboxed here.
		ADNode node = Event.addNewScheduleEvent(clientContext, name, apiName,
				description, eventType, frequency.intValue());

		// The broadcast happens only after Event has created and attached the node. Any exception
		// above stops before anything is sent.
		AdminEvent clusterEvent = new AdminEvent(0, node.getAdminID());
		BaseSendEvent.sendEvent(clusterEvent);
		return new IDName(node.getID(), node.getName(), node.getObjType());
	}

	public List<ADListItem> getAllEvents(long sessionId) throws AdminException {
		getClientContext(sessionId);
		return Event.getAllEvents();
	}

	public List<AbstractNode> getEventNodes(long sessionId)
			throws MetaDataException {
		getClientContext(sessionId);
		return getChildINodes(12827);
	}

	/**
	 * Any failure, including a missing node, is wrapped in MetaDataException. The built nodes are
	 * sorted by AbstractNode's natural order.
	 */
	private List<AbstractNode> getChildINodes(int id) throws MetaDataException {
		List<AbstractNode> children = new ArrayList();
		try {
			ADNode node = ADictionary.getInstance().getNodeByID(id);
			Object[] nodeList = node.getChildNodes();
			for (int ii = 0; ii < nodeList.length; ii++) {
				children.add(NodeBuilder.buildBaseNode((ADNode) nodeList[ii]));
			}
		} catch (Exception e) {
			throw new MetaDataException(e);
		}
		Collections.sort(children);
		return children;
	}

	public IDName addNewWorkflowEvent(long sessionId, String name,
			String description, IDName type, IDName workflow, IDName status)
			throws AdminException {
		return addNewWorkflowEvent(sessionId, name, name, description, type,
				workflow, status);
	}

	public IDName addNewWorkflowEvent(long sessionId, String name,
			String apiName, String description, IDName type, IDName workflow,
			IDName status) throws AdminException {
		log("Invoke EventSession.addNewWorkflowEvent");
		IClientContext clientContext = getClientContext(sessionId);
		int eventType = extractID(12834, type);
		int eventWorkflow = extractID(3641, workflow);
		// Validation and the status check both run before Event creates anything, so a rejected
		// workflow or status leaves no node behind.
		validateWorkflow(eventWorkflow);
		// Status is taken by ID only. Unlike type and workflow, a -1 status is not resolved by
		// value.
		int eventStatus = isStatusInWf(eventWorkflow, status.getID());

		ADNode node = Event.addNewWorkflowEvent(clientContext, name, apiName,
				description, eventType, eventWorkflow, eventStatus);

		AdminEvent clusterEvent = new AdminEvent(0, node.getAdminID());
		BaseSendEvent.sendEvent(clusterEvent);

		return new IDName(node.getID(), node.getName(), node.getObjType());
	}

	/**
	 * Rejects the workflow if any criterion's class, or that class's superclass, is 11761 or
	 * 12662. For example, a class whose superclass is 12662 fails. The catch rewraps every
	 * exception, including the 20039 error thrown inside, into a new AdminException.
	 */
	private void validateWorkflow(int eventWkflow) throws AdminException {
		try {
			Workflow workflow = CallbackManager.getCMObject().getWorkflow(
					eventWkflow);

			List<Criteria> criteriaList = workflow.getMatchingCriteria(-12345L);
			for (Criteria criteria : criteriaList) {
				int classId = criteria.getClassID();
				int superClassId = CallbackManager.getCMObject()
						.getSuperClassIDBySubClassID(classId);

				if (classId == 11761 || classId == 12662
						|| superClassId == 11761 || superClassId == 12662) {
					throw new AdminException(20039,
							PCMessagesI18N.APDM_ADMIN_EVENT_INVALIDWORKFLOW);
				}
			}
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}

	private int extractID(int listType, IDName value) throws AdminException {
		int id = value.getID();
		if (id == -1) {
			id = ADictionary.getInstance().getListItemIDByValue(listType,
					value.getValue());
		}
		return id;
	}

	/**
	 * Looks up the workflow among the children of node 3641 and searches its status list for
	 * statusID. If it is absent, throws PropertyNotFoundException 20034 carrying the status and
	 * workflow IDs. Otherwise returns the found node's ID.
	 */
	private int isStatusInWf(int wfID, int statusID) throws AdminException {
		ADNode parentNode = ADictionary.getInstance().getNodeByID(3641);
		ADWorkFlow wf = (ADWorkFlow) parentNode.findChildNode(wfID);
		ADNodeList adNodeList = (ADNodeList) wf.getStatusList();
		ADNode adNode = adNodeList.findNodeByID(statusID);
		if (adNode == null) {
			throw new PropertyNotFoundException(20034,
					PCMessagesI18N.APDM_ADMIN_INVALIDSTATUSINWORKFLOW,
					String.valueOf(statusID), String.valueOf(wfID));
		}
		IDName idName = adNode.toIDName();
		return idName.getID();
	}
}
