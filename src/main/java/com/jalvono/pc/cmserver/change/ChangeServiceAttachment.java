package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

/**
 * Attachment table service for changes, reading and writing rows through ChangeAttachmentDAO.
 */
class ChangeServiceAttachment extends BaseServiceAttachment
{

    ChangeServiceAttachment()
    {
        setTableDAO(ChangeAttachmentDAO.getInstance());

    }

    @Override
    public int getTableID()
    {
        return 2;
    }

    @Override
    public boolean useDAO()
    {
        return true;
    }

    @Override
    public boolean postAddAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean isFirstAttachment)
            throws CMAppException
    {

        // If this is the first attachment, update the parent row attach flag.
        if (isFirstAttachment)
        {
            // The flag is only raised for the first attachment; adding more leaves it as is.
            patchAttachFlag(hContext, id, changeID, true);
        }
        return true;
    }

    @Override
    public boolean postDeleteAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean isLastAttachment)
            throws CMAppException
    {

        // If this is the last attachment, update the parent row attach flag.
        if (isLastAttachment)
        {
            // The flag is only cleared when the last attachment goes; deleting others keeps it
            // set.
            patchAttachFlag(hContext, id, changeID, false);
        }
        return true;
    }

    /**
     * Update the attach flag in the change row
     */
    @Override
    protected void patchAttachFlag(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean flag) throws CMAppException
    {
        // Loads the change's table 0 and sets flag 0 on its first row, so attachment state shows
        // on the parent change row.
        BaseRow row = (BaseRow) getParentObj(id).getTable(0).loadCachedTable(hContext, id).getFirstRow();
        row.setFlag(0, flag);
    }


    /*
    * Methods for Redlining support
    */

    /**
     * putFileRedlines - Add, modify or remove a redline of an attachment file
     * @param context
     * @param controlObj - object whose attachment is redlined
     * @param RLItem - change the redline belongs to
     * @param acdFlag - operation: 1 - Add, 2 - Modify, 3 - Delete
     * @param attachID - primary attachment
     * @param versionNumber - primary attachment version number
     * @param defMarkupID - not used
     * @param fileID - file id of the primary attachment file
     * @param RLFileID - generated file name for the session file
     * @param RLName - name to be used for the session file
     * @param RLDescription - Description to be used for the session file
     * @param RLSession - redline session name
     * @param replaceMarkUpID - Name of the markup to delete or modify
     * @return always 0
     */
    @Override
    public int putFileRedlines(IClientContext context, CMObjectID controlObj, CMObjectID RLItem, int acdFlag, CMObjectID attachID,
                               int versionNumber, int defMarkupID, String fileID, String RLFileID, String RLName,
                               String RLDescription, String RLSession, String replaceMarkUpID) throws CMAppException
    {

        AttachmentDAO.getInstance();

        int parentID;
        int parentClass;
        int revID;
        int attach_id;
        boolean isLastRedlined = true;
        int user;
        TransactionInfo tInfo;

        int ret = 0;

        // A deleted attachment is rejected before any lookup or history work is done.
        if (attachID.isDeleted())
        {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }
        // check if the attachment version provided is the correct one
        if(!isAttachVersionExist(context, attachID, versionNumber))
        {
            throw new CMAppException(27,
                                     PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }

        IBaseServiceRoute changeService = (IBaseServiceRoute) ServiceLookup.getService(931);
        IItemService itemService = IItemService.INSTANCE;
        BaseServiceChangeHistory cHistory =
            (BaseServiceChangeHistory) changeService.getHistoryTable();

        // The released change before RLItem decides which rows count as active in the delete scan
        // below.
        CMObjectID releasedChange =
            itemService.getReleasedECOPriorChange(context, controlObj, RLItem,
                                                  new CMObjectID(11760, 0));
        // transaction stuff
        tInfo = (TransactionInfo) context.getTransactionInfo();
        user = context.getUserID();

        // object stuff
        parentID = controlObj.getObjectID();
        parentClass = controlObj.getObjClass();
        revID = RLItem.getObjectID();
        attach_id = attachID.getObjectID();
        int statusID = changeService.getCurStatusID(context, RLItem);

        // table stuff
        IBaseServerTable cTable = loadCachedTable(context, controlObj);

        // row stuff
        Iterator iter;

        IAttachmentService attachService = IAttachmentService.INSTANCE;
        // History details are built once here and reused by whichever history entry the switch
        // appends.
        String history_details = itemService.buildFileDetails(context, getAttachmentNumber(context, attachID),
                getFileName(context, attachID, fileID,
                            versionNumber), versionNumber);
        iter = cTable.getIterator();

        // Only a delete needs to know whether this is the last redline of RLItem on the object's
        // files.
        if (acdFlag == 3)
        {
            // Iterate through file-list for this EC revision
            while (isLastRedlined && iter.hasNext())
            {
                BaseAttachmentRow row = (BaseAttachmentRow) iter.next();
                if (rowActive(context, controlObj, releasedChange, row))
                {
                    if (matchAttachmentRow(row, attachID.getKey(), fileID,
                                           versionNumber))
                    {
                        // On the matching file, more than one markup for RLItem means the one
                        // being removed is not the last.
                        if (row.getMarkUpCount(RLItem.getKey()) > 1)
                        {
                            isLastRedlined = false;
                        }
                    }
                    else
                    {
                        // Any other active file already redlined by RLItem also means this is not
                        // the last redline.
                        if (row.isRedlined(RLItem.getKey()))
                        {
                            isLastRedlined = false;
                        }

                    }
                }
            }
        }

        // Any acdFlag other than 1, 2 or 3 changes nothing and still returns 0.
        switch (acdFlag)
        {
        case 1:
            {
                // Add redline therefore create new redlining session
                // taking an engineering change as an overlay and new file
                // containing the redline information

                AttachmentUtilDAO.addRedline(context, RLFileID, user, fileID, RLName,
                                             RLDescription, RLSession, parentID, parentClass,
                                             revID, attachID, RLItem, versionNumber, false);

                // Event 59 is logged for an add, with the status unchanged.
                cHistory.appendHistory(context, controlObj, 0,
                                       59, false, history_details, null,
                                       null, 0, null, false, false, false, null, statusID, statusID,
                                       tInfo);

                // The redline file is also stored as an attachment, with an empty value and the
                // size 100.
                attachService.addRedlineAsAttachment(context, fileID, RLFileID, RLName, RLDescription, "", 100L, replaceMarkUpID);

                break;
            }

        case 2:
            {

                AttachmentUtilDAO.modifyRedline(RLFileID, RLSession, fileID, parentID,
                                                revID, RLItem.getObjectID(), attach_id,
                                                versionNumber, replaceMarkUpID);
                // A modify stores the updated redline file as an attachment before logging event
                // 61.
                attachService.addRedlineAsAttachment(context, fileID, RLFileID, RLName, RLDescription, "", 100L, replaceMarkUpID);
                cHistory.appendHistory(context, controlObj, 0,
                                       61, false, history_details,
                                       null, null, 0, null, false, false, false, null, statusID,
                                       statusID, tInfo);
                break;
            }

        case 3:

            {


                // isLastRedlined from the scan above is passed on so removal knows whether RLItem
                // keeps other redlines.
                AttachmentUtilDAO.removeRedline(RLFileID, fileID, parentID, revID,
                                                RLItem.getObjectID(), attach_id, versionNumber,
                                                isLastRedlined);
                // Event 62 is logged for a delete.
                cHistory.appendHistory(context, controlObj, 0,
                                       62, false, history_details, null,
                                       null, 0, null, false, false, false, null, statusID, statusID,
                                       tInfo);

                break;
            }
        }

        return ret;

    }



}
