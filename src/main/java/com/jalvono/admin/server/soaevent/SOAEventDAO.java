package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeFactory;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;

/**
 * Static helpers that validate a new admin node's name and API name, create the node through
 * SOAEventAdminDAO, and return its generated key. A CMAppException from the data layer always
 * surfaces as an AdminException carrying a message key for the kind of node being added.
 */
public class SOAEventDAO extends ADDAO {

    /**
     * Add new SOA Event Type
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param typeName
     * @param apiName
     * @param description
     * @param enabled
     * @param implemented
     * @return ID of new SOA Event Type
     * @throws AdminException
     */
    static int addEventType(int adminLibraryNodeID, int adminObjectTypeID,
            String typeName, String apiName, String description, IDName enabled,
            IDName implemented) throws AdminException {
        // Validation runs before any database work, so a rejected name or API name creates
        // nothing.
        validateNodeEntry(adminLibraryNodeID, typeName, apiName);

        int id = 0;

        try {
            // Each call takes a fresh SOAEventAdminDAO. The returned DAOParams holds the generated
            // key under table "nodeTable", column "id".
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newEventType(adminLibraryNodeID, adminObjectTypeID,
                            typeName, apiName, description, enabled, implemented);

            // The key is read only after the insert returns. If the insert fails, the catch below
            // rethrows and this method never returns the initial 0.
            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            // The original CMAppException is kept as the cause, so the data-layer failure stays
            // visible behind the localized admin message.
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTTYPE);
        }

        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addGeneralEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled)
            throws AdminException {
        // A general mask has no object, workflow or action scope. It is keyed by library node,
        // object type and event type only.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newGeneralEventMask(adminLibraryNodeID, adminObjectTypeID,
                            eventType, maskName, apiName, description, enabled);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addObjectGeneralEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            IDName objectType) throws AdminException {
        // Like a general mask, but limited to one object type.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newObjectGeneralEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, objectType);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addObjectActionEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            IDName objectType, IDName actionsList, IDName action)
            throws AdminException {
        // Limited to one object type plus a chosen action from an action list.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newObjectActionEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, objectType,
                            actionsList, action);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addObjectUpdateTableEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            IDName objectType, IDName[] tables)
            throws AdminException {
        // Limited to one object type and the tables passed in the array.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newObjectUpdateTableEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, objectType, tables);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addWorkflowGeneralEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            IDName workflow, IDName objectType) throws AdminException {
        // Limited to a workflow and an object type. The DAO receives workflow before objectType,
        // and that order must be kept.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newWorkflowGeneralEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, workflow, objectType);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addWorkflowActionEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            IDName workflow, IDName objectType, IDName actionsList,
            IDName action) throws AdminException {
        // Adds an action list and action to the workflow scope. Argument order is workflow,
        // objectType, actionsList, action.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newWorkflowActionEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, workflow, objectType,
                            actionsList, action);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addWorkflowChangeStatusEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            IDName workflow, IDName objectType, IDName[] fromWorkflowStatuses,
            IDName[] toWorkflowStatuses) throws AdminException {
        // Status transitions are given as two arrays, from-statuses and then to-statuses. The DAO
        // receives them in that order.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newWorkflowChangeStatusEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, workflow, objectType,
                            fromWorkflowStatuses, toWorkflowStatuses);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addUpdateRelationshipEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            IDName[] sourceObjectTypes, IDName[] targetObjectTypes) throws AdminException {
        // Source and target object types are passed as separate arrays, so the relationship
        // direction depends on their order.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newUpdateRelationshipEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, sourceObjectTypes, targetObjectTypes);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Mask
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param eventType
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @param frequency
     * @param eventID
     * @return ID of new Event Mask
     * @throws AdminException
     */
    static int addScheduledEventMask(int adminLibraryNodeID,
            int adminObjectTypeID, IDName eventType, String maskName,
            String apiName, String description, IDName enabled,
            Integer frequency, int eventID) throws AdminException {
        // frequency is a boxed Integer and is passed on unchanged, so a null value reaches the DAO
        // as null. eventID is a primitive and always carries a number.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newScheduledEventMask(adminLibraryNodeID,
                            adminObjectTypeID, eventType, maskName, apiName,
                            description, enabled, frequency,
                            eventID);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

    /**
     * Add new Event Handler Type
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param typeName
     * @param apiName
     * @param description
     * @param enabled
     * @param implemented
     * @return ID of new Event Handler Type
     * @throws AdminException
     */
    static int addEventHandlerType(int adminLibraryNodeID,
            int adminObjectTypeID, String typeName, String apiName,
            String description, IDName enabled, IDName implemented)
            throws AdminException {
        // Same flow as addEventType, but failures map to the event-handler-type message key.
        validateNodeEntry(adminLibraryNodeID, typeName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newEventHandlerType(adminLibraryNodeID,
                            adminObjectTypeID, typeName, apiName, description,
                            enabled, implemented);
            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTHANDLERTYPE);
        }

        return id;
    }

    /**
     * 
     * Add Java PX node to the database
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param name
     * @param apiName
     * @param description
     * @param code
     * @param roles
     * @param enabled
     * @return the new node
     * @throws AdminException
     */
    static ADNode addEventJavaPX(int adminLibraryNodeID, int adminObjectTypeID,
            String name, String apiName, String description, String code,
            IDName[] roles, IDName enabled) throws AdminException {
        // Unlike the ID-returning adders, this one also registers the new node in the in-memory
        // dictionary and applies its roles, then returns that node.
        validateNodeEntry(adminLibraryNodeID, name, apiName);

        // 0 is used as the language ID when the thread has no client context.
        int langID = 0;

        // The client context is read from the thread-local map under the key "CLIENT_CONTEXT".
        IClientContext hContext = (IClientContext) ThreadContext.getContext()
                .get("CLIENT_CONTEXT");

        if (hContext != null) {
            langID = hContext.getLangID();
        }

        ADNode newNode = null;
        try {
            // Only the numeric ID of enabled is stored, and the code is saved together with the
            // caller's language ID.
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newEventJavaPX(adminLibraryNodeID, adminObjectTypeID,
                            name, apiName, description, code, enabled.getID(),
                            langID);

            int id = daoParams.getIntValue("nodeTable", "id");

            // Builds the in-memory node for the new key, with the object type narrowed to short.
            // The two trailing zeros are passed exactly as shown.
            newNode = ADNodeFactory.loadNewNode(adminLibraryNodeID, id, name,
                    apiName, (short) adminObjectTypeID, 0, 0);

            // Child nodes are loaded before the node is attached to its library parent.
            loadChildNode(newNode);

            ADNode rootNode = ADictionary.getInstance().getNodeByID(
                    adminLibraryNodeID);

            // Admin transaction logging is switched off while the node is attached and its roles
            // are set, so these follow-up changes are not logged as separate admin transactions.
            if (hContext != null) {
                hContext.setLogAdminTransaction(false);
            }
            if (newNode != null) {
                rootNode.addToNodeContainer(newNode);
                // Property 409 receives the roles array through the same client context.
                newNode.setPropValue(hContext, 409, roles);
            }
            // Logging is turned back on after the roles are set. The finally block turns it on
            // again if an exception is thrown in between.
            if (hContext != null) {
                hContext.setLogAdminTransaction(true);
            }

        } catch (CMAppException sqe) {
            sqe.printStackTrace();
            // Failures use the generic add-action message key, not a SOA-specific one.
            throw new AdminException(sqe,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWACTION);
        } finally {
            // Logging is always restored, even when node creation or property setting throws.
            if (hContext != null) {
                hContext.setLogAdminTransaction(true);
            }
        }

        return newNode;
    }

    /**
     * 
     * Add a script PX node to the database
     * 
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param name
     * @param apiName
     * @param description
     * @param code
     * @param roles
     * @param enabled
     * @return the new node
     * @throws AdminException
     */
    static ADNode addEventScriptPX(int adminLibraryNodeID,
            int adminObjectTypeID, String name, String apiName,
            String description, String code, IDName[] roles, IDName enabled)
            throws AdminException {
        // Same steps as addEventJavaPX, but the DAO stores a script node instead of a Java node.
        validateNodeEntry(adminLibraryNodeID, name, apiName);

        int langID = 0;

        IClientContext hContext = (IClientContext) ThreadContext.getContext()
                .get("CLIENT_CONTEXT");

        if (hContext != null) {
            langID = hContext.getLangID();
        }

        ADNode newNode = null;
        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newEventScriptPX(adminLibraryNodeID, adminObjectTypeID,
                            name, apiName, description, code, enabled.getID(),
                            langID);

            int id = daoParams.getIntValue("nodeTable", "id");

            // Loading, child loading, parent attachment and the role property follow the same
            // order as for the Java node.
            newNode = ADNodeFactory.loadNewNode(adminLibraryNodeID, id, name,
                    apiName, (short) adminObjectTypeID, 0, 0);

            loadChildNode(newNode);
            ADNode rootNode = ADictionary.getInstance().getNodeByID(
                    adminLibraryNodeID);

            // Logging stays off only for the parent attachment and the role assignment.
            if (hContext != null) {
                hContext.setLogAdminTransaction(false);
            }
            if (newNode != null) {
                rootNode.addToNodeContainer(newNode);
                newNode.setPropValue(hContext, 409, roles);
            }
            if (hContext != null) {
                hContext.setLogAdminTransaction(true);
            }
        } catch (CMAppException sqe) {
            sqe.printStackTrace();
            throw new AdminException(sqe,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWACTION);
        } finally {
            // Ensures logging is re-enabled on every exit path.
            if (hContext != null) {
                hContext.setLogAdminTransaction(true);
            }
        }
        return newNode;
    }

    /**
     * Add new Event JMS
     *
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param jmsName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event JMS
     * @throws AdminException
     */
    static int addEventJMS(int adminLibraryNodeID,
            int adminObjectTypeID, String jmsName, String apiName,
            String description, IDName enabled) throws AdminException {
        // Creates a JMS handler node. Failures map to the JMS handler mask message key.
        validateNodeEntry(adminLibraryNodeID, jmsName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newEventJMS(adminLibraryNodeID, adminObjectTypeID,
                            jmsName, apiName, description, enabled);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAJMSEVENTHANDLERMASK);
        }
        return id;
    }

    /**
     * Add new Event Web Service
     *
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Web Service
     * @throws AdminException
     */
    static int addEventWebService(int adminLibraryNodeID,
            int adminObjectTypeID, String maskName, String apiName,
            String description, IDName enabled) throws AdminException {
        // Creates a web service handler node. Failures map to the web service handler mask message
        // key.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newEventWebService(adminLibraryNodeID, adminObjectTypeID,
                            maskName, apiName, description, enabled);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAWEBSERVICEEVENTHANDLERMASK);
        }
        return id;
    }

    /**
     * Add new Event Subscriber Mask
     *
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Subscriber Mask
     * @throws AdminException
     */
    static int addSOAAsynchronousSubscriberMask(int adminLibraryNodeID,
            int adminObjectTypeID, String maskName, String apiName,
            String description, IDName enabled, IDName triggerType, IDName eventMask,
            IDName eventMaskEventType, IDName eventMaskObjectType,
            IDName eventHandlerMask, IDName eventHandlerMaskEventHandlerType)
            throws AdminException {
        // An asynchronous subscriber links a trigger type, an event mask (with its event type and
        // object type) and a handler mask (with its handler type). It takes no order and no error
        // rule.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newSOAAsynchronousSubscriberMask(adminLibraryNodeID, adminObjectTypeID,
                            maskName, apiName, description, enabled, triggerType,
                            eventMask, eventMaskEventType, eventMaskObjectType, eventHandlerMask, eventHandlerMaskEventHandlerType);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTSUBSCRIBERMASK);
        }
        return id;
    }

    /**
     * Add new Event Subscriber Mask
     *
     * @param adminLibraryNodeID
     * @param adminObjectTypeID
     * @param maskName
     * @param apiName
     * @param description
     * @param enabled
     * @return ID of new Event Subscriber Mask
     * @throws AdminException
     */
    static int addSOASynchronousSubscriberMask(int adminLibraryNodeID,
            int adminObjectTypeID, String maskName, String apiName,
            String description, IDName enabled, IDName triggerType, IDName eventMask,
            IDName eventMaskEventType, IDName eventMaskObjectType,
            IDName eventHandlerMask, IDName eventHandlerMaskEventHandlerType,
            Integer order, IDName errorHandlingRule)
            throws AdminException {
        // A synchronous subscriber takes the same links as an asynchronous one, plus an execution
        // order and an error handling rule. order is boxed, so null is passed through unchanged.
        validateNodeEntry(adminLibraryNodeID, maskName, apiName);

        int id = 0;

        try {
            DAOParams daoParams = SOAEventAdminDAO.newInstance()
                    .newSOASynchronousSubscriberMask(adminLibraryNodeID, adminObjectTypeID,
                            maskName, apiName, description, enabled, triggerType,
                            eventMask, eventMaskEventType, eventMaskObjectType, eventHandlerMask,
                            eventHandlerMaskEventHandlerType, order, errorHandlingRule);

            id = daoParams.getIntValue("nodeTable", "id");

        } catch (CMAppException e) {
            throw new AdminException(e,
                    PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTSUBSCRIBERMASK);
        }
        return id;
    }

}
