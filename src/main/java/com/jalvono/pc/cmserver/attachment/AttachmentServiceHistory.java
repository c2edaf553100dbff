/*
 * Writes the change history of attachments. appendHistory drops the listed request kinds and maps
 * the request to a workflow action through AttachmentUtil. It reads the object's current status,
 * builds the details text and writes a full history entry, falling back to the short form when
 * that entry returns ID 0. appendHistorySaveAs writes two entries: action 47 on the source object,
 * and action 29 with status 6357 on the newly created object. Owner and originator attribute IDs
 * are -1, so neither is tracked.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class AttachmentServiceHistory extends BaseServiceChangeHistory
{

    protected
    AttachmentServiceHistory()
    {
        super();
        setTableDAO(AttachmentHistoryDAO.getInstance());
    }

	public
    int getTableID()
    {
        return 7;
    }


    public
    void appendHistory(IClientContext hContext, CMObjectID objID, BaseRow saveRow,
                       RequestRow request, TransactionInfo tInfo) throws
        CMAppException {
        // The skip test uses pid together with tableID, so pid 56 is skipped only for tables 1 and
        // 11 and pid 100 only for table 11.
        int pid = request.getPID();
        int tableID = request.getTableID();

        // these requests are not logged here
        if( (tableID==1&&pid==56)||
            (tableID==11&&pid==56)||
            (tableID==11&&pid==100)||
            pid==61||
            (pid==71)||
            (pid==73)||
            (pid==72)||
            (pid==87)||
            (pid==74)
        )
        {
            return;
        }
        else
        {
            // Neither flag is raised, and no comment, role, item or destination state is set, so
            // only action, details and status vary between entries.
            boolean urgent = false;
            boolean notify = false;
            String comments = null;
            String securityRole = null;
            String secondaryMemberGuid = null;
            CMObjectID item = null;
            int  destStateID = 0;
            int userType = 0;

            int action = AttachmentUtil.getWorkflowEvent(request,pid);

            IAttachmentService attService = IAttachmentService.INSTANCE;
            // current status of the object
            int status = attService.getCurStatusID(hContext,objID);

            // collects the changed attributes into the details text
             String description = buildChangeDetails(hContext, objID, request);

        // save-as requests without changed attributes are not logged
        if (pid==97&&
            (description==null||description.length()==0))
        return;

        // Regular entries use site 0, while save-as entries below use -1.
        int siteID = 0;
        // The single notify value feeds all three notification flags.
        int historyID=this.appendHistory(hContext, objID,userType,action, urgent,
                    description, comments, item, siteID,securityRole, notify,
                    notify, notify, secondaryMemberGuid, status,
                    destStateID, tInfo);
        // fall back to the short form when no history row was written
        if( historyID==0 )
           appendHistory(hContext, objID,action, description, status, tInfo);
        }

    }

    public
    void appendHistorySaveAs(IClientContext hContext, CMObjectID objID,
                             RequestSaveAs request, TransactionInfo tInfo) throws
        CMAppException {
        boolean urgent = false;
        boolean notify = false;
        String comments = null;
        String securityRole = null;
        String secondaryMemberGuid = null;
        int  destStateID = 0;
        CMObjectID item = null;
        // Site -1 here, unlike the 0 used by appendHistory.
        int siteID = -1;
        int userType = 0;
        StringBuffer fromObjDetails = new StringBuffer();
        StringBuffer toObjectDetails = new StringBuffer();

        int action = 47;
        IAttachmentService mlService = IAttachmentService.INSTANCE;
        int status = mlService.getCurStatusID(hContext,objID);
        // Fills both buffers in one pass; the to-object text goes on the source entry and the
        // from-object text on the new object's entry.
        buildDetails(request, objID, fromObjDetails,toObjectDetails);
        this.appendHistory(hContext, objID,userType,action, urgent,
                                           toObjectDetails.toString(),
                                           comments,
                                           item, siteID,securityRole, notify,
                                           notify, notify, secondaryMemberGuid,
                                           status,
                                           destStateID, tInfo);

        // log the creation of the new object

        CMObjectID newObj = new CMObjectID(request.getClassID() ,
                                           request.getNewObjectID());
        // The second entry is keyed by the new object built from the request's class and new
        // object ID, not by objID.
        action = 29;
        status = 6357;
     this.appendHistory(hContext, newObj,userType,action, urgent,
                                           fromObjDetails.toString(),
                                           comments, item, siteID,securityRole,
                                           notify, notify, notify,
                                           secondaryMemberGuid, status,
                                           destStateID, tInfo);

    }



    /**
     * -1 disables owner tracking in the history.
     */
    protected
    int getOwnerAttID()
    {
        // there are no owner history
        return -1;
    }

    /**
     * -1 likewise disables originator tracking.
     */
    protected
    int getOriginatorAttID()
    {
        return -1;
    }

    /**
     * Defines which service should be used: true selects the DAO manner,
     * false the CacheEntry manner.
     */
    public
    boolean useDAO()
    {
        return true;
    }

}
