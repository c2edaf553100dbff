package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.pdp.PDPService;
import com.jalvono.pgc.materialdeclaration.DeclarationMsgForSupplier;
import com.jalvono.program.util.ProgramMsg;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * The CMNotify service is a singleton notification service that resolves senders
 * for notifications on change objects.
 */
public class CMNotifyService extends NotifyService
{
    /** the logger */
    public static final transient ICMLogger LOG = CMLogFactory
            .getLogger(CMNotifyService.class);

    /** the DEBUG flag */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * The CMNotifyService singleton instance, created on first use
     */
    private static CMNotifyService _service;

    /** Default constructor does nothing in default implementation */
    protected CMNotifyService()
    {
        super();
    }

    /**
     * Returns singleton instance of the CMNotifyService object.
     * 
     * @return instance of the CMNotifyService
     */
    public static NotifyService getService()
    {
        return getCMService();
    }

    /**
     * Returns singleton instance of the CMNotifyService object, creating it on the
     * first call.
     * 
     * @return instance of the CMNotifyService
     */
    public static CMNotifyService getCMService()
    {
        // The check is not synchronized, so concurrent first calls may create more than one
        // instance. The last one assigned is the one kept.
        if (null == _service)
        {
            _service = new CMNotifyService();
        }
        return _service;
    }

    /**
     * Gets the originator address.
     * 
     * @param context the context
     * @param data the data
     * @return the originator address
     * @throws CMAppException the CM app exception
     */
    private String getOriginatorAddress(IClientContext context, INotifyData data)
            throws CMAppException
    {
        // A positive user ID is needed to look up a personal address. Zero, returned when there is
        // no originator or the data is of another type, falls back to the address in system
        // property 81.
        int originator = getOriginatorID(context, data);

        if (originator > 0)
        {
            return getUserPrimaryEmailAddress(context, originator);
        }
        return getPropertyString(81);
    }

    /**
     * Gets the originator id.
     * 
     * @param context the context
     * @param data the data
     * @return the originator id
     * @throws CMAppException the CM app exception
     */
    private int getOriginatorID(IClientContext context, INotifyData data)
            throws CMAppException
    {
        // Only change history and program messages carry an object whose originator attribute can
        // be read. Any other notification data yields 0.
        if (data instanceof VOChangeHistory)
        {
            int changeId = ((VOChangeHistory) data).getChangeId();
            int classId = ((VOChangeHistory) data).getClassId();

            CMObjectID objectId = new CMObjectID(classId, changeId);
            IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup
                    .getService(classId);
            int attID = service.getAttrOriginator();

            VOCell originator = service.getAttrCellValue(context, objectId, attID);

            // A null cell means the originator attribute is empty; 0 sends the caller to the
            // property 81 fallback.
            return (originator != null) ? originator.getID() : 0;
        }
        else if (data instanceof ProgramMsg)
        {
            if (((ProgramMsg) data).getCmObjectId() != null)
            {
                CMObjectID objectId = ((ProgramMsg) data).getCmObjectId();
                IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup
                        .getService(objectId.getObjClass());
                int attID = service.getAttrOriginator();
                VOCell originator = service.getAttrCellValue(context, objectId,
                        attID);
                return (originator != null) ? originator.getID() : 0;
            }
            // no object attached to the message
            else
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Gets the change owner address.
     * 
     * @param context the context
     * @param data the data
     * @return the change owner address
     * @throws CMAppException the CM app exception
     */
    private String getChangeOwnerAddress(IClientContext context, INotifyData data)
            throws CMAppException
    {
        int ownerID = getChangeOwnerID(context, data);

        if (ownerID > 0)
        {
            return getUserPrimaryEmailAddress(context, ownerID);
        }
        return getPropertyString(81);
    }

    /**
     * Gets the compliance manager address.
     * 
     * @param context the context
     * @param data the data
     * @return the compliance manager address
     * @throws CMAppException the CM app exception
     */
    private String getComplianceManagerAddress(IClientContext context, INotifyData data)
            throws CMAppException
    {
        int ownerID = getComplianceManagerID(context, data);

        if (ownerID > 0)
        {
            return getUserPrimaryEmailAddress(context, ownerID);
        }

        return getPropertyString(81); 
    }

    /**
     * Gets the change owner id.
     * 
     * @param context the context
     * @param data the data
     * @return the change owner id
     * @throws CMAppException the CM app exception
     */
    private int getChangeOwnerID(IClientContext context, INotifyData data)
            throws CMAppException
    {
        // This cast assumes the data is a VOChangeHistory. Any other type throws
        // ClassCastException, including when it is reached from the "from" codes 2, 5, 6, 7 and 9.
        int changeId = ((VOChangeHistory) data).getChangeId();
        int classId = ((VOChangeHistory) data).getClassId();

        CMObjectID objectId = new CMObjectID(classId, changeId);
        IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(classId);
        IDName ownerId = service.getCurrentOwner(context, objectId);

        return (ownerId != null) ? ownerId.getID() : 0;
    }

    /**
     * Gets the compliance manager id.
     * 
     * @param context the context
     * @param data the data
     * @return the compliance manager id
     * @throws CMAppException the CM app exception
     */
    private int getComplianceManagerID(IClientContext context, INotifyData data)
            throws CMAppException
    {
        int objId = 0;
        int classId = 0;

        // For data types other than these two, objId and classId stay 0, and the service lookup is
        // made with class 0.
        if (data instanceof VOChangeHistory)
        {
            objId = ((VOChangeHistory) data).getChangeId();
            classId = ((VOChangeHistory) data).getClassId();
        }
        else if (data instanceof DeclarationMsgForSupplier)
        {
            objId = ((DeclarationMsgForSupplier) data).getObjectId();
            classId = ((DeclarationMsgForSupplier) data).getClassId();

        }

        CMObjectID objectId = new CMObjectID(classId, objId);
        IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(classId);
        IDName ownerId = service.getCurrentOwner(context, objectId);

        return (ownerId != null) ? ownerId.getID() : 0;
    }

    /**
     * Gets the sender address.
     * 
     * @param context the context
     * @param template the template
     * @param senderId the sender id
     * @param data the data
     * @return the sender address
     * @throws CMAppException the CM app exception
     */
    @Override
    protected String getSenderAddress(IClientContext context, ADNotifyTempl template,
            int senderId, INotifyData data) throws CMAppException
    {
        Asserts.asserts(template != null);

        String from = template.getFrom();

        // The template "from" code picks the sender. Codes 2, 5, 6, 7 and 9 all resolve to the
        // change owner. Unlisted codes go to the superclass. This chain must stay in step with
        // getSenderID.
        if (from.equals("3"))
        {
            return getOriginatorAddress(context, data);
        }
        else if (from.equals("2")
                || from.equals("5")
                || from.equals("7")
                || from.equals("6"))
        {
            return getChangeOwnerAddress(context, data);
        }

        else if (from.equals("8"))
        {
            return getComplianceManagerAddress(context, data);
        }

        else if (from.equals("9"))
        {
            return getChangeOwnerAddress(context, data);
        }
        else if (from.equals("10"))
        {
            return getProgramManagerAddress(context, data);
        }

        return super.getSenderAddress(context, template, senderId, data);
    }

    /**
     * Gets the sender id.
     * 
     * @param context the context
     * @param template the template
     * @param senderId the sender id
     * @param data the data
     * @return the sender id
     * @throws CMAppException the CM app exception
     */
    @Override
    protected int getSenderID(IClientContext context, ADNotifyTempl template,
            int senderId, INotifyData data) throws CMAppException
    {
        Asserts.asserts(template != null);

        String from = template.getFrom();

        // This mapping must match getSenderAddress so that the sender ID and the sender address
        // refer to the same person.
        if (from.equals("3"))
        {
            return getOriginatorID(context, data);
        }
        else if (from.equals("2")
                || from.equals("5")
                || from.equals("7")
                || from.equals("6"))
        {
            return getChangeOwnerID(context, data);
        }

        else if (from.equals("8"))
        {
            return getComplianceManagerID(context, data);
        }

        else if (from.equals("9"))
        {
            return getChangeOwnerID(context, data);
        }
        else if (from.equals("10"))
        {
            return getProgramManagerID(context, data);
        }

        return super.getSenderID(context, template, senderId, data);
    }

    /**
     * Find the state type for a given status; 0 when no status is given.
     * 
     * @param status the status
     * @return the status type
     * @throws CMAppException on error
     */
    private int getStatusType(int status) throws CMAppException
    {
        // A status of 0 means no status, and no dictionary lookup is made for it.
        if (status == 0)
        {
            return 0;
        }

        final ADChangeStatus statusNode = (ADChangeStatus) ADictionary.getInstance()
                .getNodeByID(status);
        return statusNode.getStateType();
    }

    /**
     * Return Email Template ID by specified parameters.
     * 
     * @param eventType the event type
     * @param status the status
     * @param receiverType the receiver type
     * @param classId the class id
     * @return the template id
     */
    public int getTemplateId(int eventType, int status, int receiverType, int classId)
            throws CMAppException
    {
        // Templates are keyed by the state type, not by the raw status ID, so all statuses with
        // the same type share one template.
        int statusType = this.getStatusType(status);
        return NotifyMap.getInstance().getTemplateId(eventType, statusType, receiverType,
                classId);
    }

    /**
     * Return notification flag for the given workflow process.
     * 
     * @param process the process type
     * @return the notification flag
     */
    public int getNotificationFlag(int process)
    {
        // Processes 0 and 1 map to flag 0, and processes 2 and 4 map to flag 3. Any other process
        // fails the assertion; if assertions do not throw, it returns 0.
        switch (process)
        {
        case 0:
        case 1:
            return 0;
        case 2:
        case 4:
            return 3;
        default:
            Asserts.asserts(false, "unknown process type: " + process);
            return 0;
        }
    }
    
    /**
     * Gets the program manager id.
     * 
     * @param context the context
     * @param data the data
     * @return the program manager id
     * @throws CMAppException on error
     */
    private int getProgramManagerID(IClientContext context, INotifyData data)
            throws CMAppException
    {
        // This assumes VOChangeHistory data and a PDPService behind the class. Only the first
        // program manager in the returned list is used.
        int packageId = ((VOChangeHistory) data).getChangeId();
        int classId = ((VOChangeHistory) data).getClassId();

        CMObjectID objectId = new CMObjectID(classId, packageId);
        int ownerId = 0;
               
        ownerId = ((PDPService) ServiceLookup.getService(classId)).getProgramManager(context, objectId).get(0);        
        
        // The result always equals ownerId. A negative ID passes through here, and the address
        // method treats it like 0.
        return (ownerId != 0) ? ownerId : 0;
    }

    /**
     * Gets the program manager address.
     * 
     * @param context the context
     * @param data the data
     * @return the program manager address
     * @throws CMAppException the CM app exception
     */
    private String getProgramManagerAddress(IClientContext context, INotifyData data)
            throws CMAppException
    {
        int ownerID = getProgramManagerID(context, data);
        if (ownerID > 0)
        {
            return getUserPrimaryEmailAddress(context, ownerID);
        }
        return getPropertyString(81); 
    }
}
