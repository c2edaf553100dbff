/*
 * Records change history for server objects. Each appendHistory variant, logEdit,
 * appendSiteHistory and appendHistorySaveAs builds a VOItemHistory with a fresh id from
 * BaseServiceUtils, the acting user's full name and server and local timestamps, then stores it
 * through ItemHistoryDAO. The appendDetails family turns an attribute's old and new raw values
 * into readable was/is text once for every language in dictionary list 4462. To do so it
 * temporarily switches the language of the thread's client context, restores it afterwards, and
 * wraps each language's entry in LocaleUtil.HISTORY_PATTERN markers so one language's text can be
 * picked later. When BaseCache reports memory patching for the object class, patchItemHistory also
 * pushes the new record into the cached history table that subclasses name through getTableID.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.uom.UOMFamily;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.attachment.AttachmentCoverPageDAO;
import com.jalvono.pc.cmserver.attachment.AttachmentFilesDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.change.ChangeDAO;
import com.jalvono.pc.cmserver.notification.ItemHistoryDAO;
import com.jalvono.pc.cmserver.notification.VOItemHistory;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.ui.pcm.admin.AdminListUtils;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class BaseServiceHistory extends BaseServiceTable {
    protected BaseServiceHistory() {
    }

    /**
     * Names the table whose cached copy patchItemHistory checks and extends; if the object's cache
     * does not hold this table, no patch is made.
     */
    public abstract int getTableID();

    /**
     * The parent marshals the table first. checkUserfieldDisPriv is then applied for attribute
     * 1133 to that result, and localizeHistoryTable's output is what is returned. The cast assumes
     * the parent's result is also an IBaseServerTable, or a ClassCastException follows.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {
        IBaseClientTable cpTable = super.marshalTable(hContext, objID, request);
        this.checkUserfieldDisPriv(hContext, 1133, (IBaseServerTable) cpTable);
        return this.localizeHistoryTable(hContext, objID, cpTable);
    }

    /**
     * Passes no comments and no event info to the full appendHistory, where each argument's
     * meaning per action code is decided.
     */
    public int appendHistory(IClientContext hContext, CMObjectID objID, int action, int attID, String oldStr, String newStr, String revNumber, String fileDesc, TransactionInfo tInfo) throws CMAppException {
        return this.appendHistory(hContext, objID, action, attID, oldStr, newStr, revNumber, fileDesc, (String) null, tInfo);
    }

    /**
     * Passes no event info, so for action 172 the detail text uses the message variants that carry
     * no event name.
     */
    public int appendHistory(IClientContext hContext, CMObjectID objID, int action, int attID, String oldStr, String newStr, String revNumber, String fileDesc, String comments, TransactionInfo tInfo) throws CMAppException {
        return this.appendHistory(hContext, objID, action, attID, oldStr, newStr, revNumber, fileDesc, comments, tInfo, (IServerEventInfo) null);
    }

    /**
     * Builds the recipient text for action 172 and returns null for any other action or when the
     * template id is not positive. fileDesc carries the directly named recipients as ids separated
     * by ';', and strTemplateId is the template id as text, so a non-numeric value throws
     * NumberFormatException. The template's notify-to setting is expanded by NotifyService against
     * the object, merged with those ids, and every resulting id is turned into a display name.
     */
    private String buildHistoryDetailsForSOANotifications(IClientContext hContext, CMObjectID objID, int action, String strTemplateId, String fileDesc, IServerEventInfo eventInfo) throws CMAppException {
        String details = null;
        if (action == 172) {
            int[] notifyUserIds = (new IntArray(fileDesc, ";")).toArray();
            IntArray users = new IntArray(notifyUserIds);
            ArrayList receivers = new ArrayList();
            int templateId = Integer.parseInt(strTemplateId);
            if (templateId > 0) {
                ADNotifyTempl template = (ADNotifyTempl)ADictionary.getInstance().getNodeByID(templateId);
                String notifyTo = template.getNotifyTo();
                CMObjectKey cmObjKey = new CMObjectKey(objID.getObjClass(), objID.getObjectID());
                // The object is found through the service for its class, so NotifyService receives
                // a CMObjectID looked up from the class and object id rather than the caller's
                // objID.
                IBaseService objectService = ServiceLookup.getService(objID.getObjClass());
                CMObjectID cmObjId = objectService.findObjectByID(hContext, cmObjKey, false);
                // Each directly named id is boxed as an Integer and added to the receivers passed
                // to resolveNotifyToList; with no ids the list starts empty and only the
                // template's notify-to setting contributes.
                if (users != null && !users.isEmpty()) {
                    int user = 0;

                    for(int i = 0; i < users.size(); ++i) {
                        user = users.get(i);
                        receivers.add(new Integer(user));
                    }
                }

                // The returned list is cast to ArrayList, so the service must return that type or
                // a ClassCastException follows; its elements are converted back to an int array
                // below.
                receivers = (ArrayList)NotifyService.getService().resolveNotifyToList(hContext, cmObjId, notifyTo, receivers, 1);
                Object[] objIds = receivers.toArray();
                int[] userIds = (new IntArray(objIds)).toArray();
                StringBuffer names = new StringBuffer(userIds.length);

                for(int i = 0; i < userIds.length; ++i) {
                    // Ids that IBaseUserGroupService recognises as organization ids are shown by
                    // group name from the service registered under 11976; every other id by the
                    // full name from the user profile of the service registered under 11595.
                    if (!IBaseUserGroupService.INSTANCE.isOrganizationID(userIds[i])) {
                        VOUserInfo user = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, userIds[i]);
                        names.append(user.getFullName());
                    } else {
                        String usergroupName = ((IBaseUserGroupService) ServiceLookup.getService(11976)).getGroupName(userIds[i]);
                        names.append(usergroupName);
                    }

                    names.append(";");
                }

                // Drops the trailing separator: names A and B build "A;B;", which becomes "A;B".
                // With no ids the buffer stays empty and nothing is removed.
                if (userIds.length > 0 && names.length() > 0) {
                    names.deleteCharAt(names.length() - 1);
                }

                String userNames = names.toString();
                String templateName = template.getName();
                String eventMask = null;
                if (null != eventInfo) {
                    eventMask = eventInfo.getEventName();
                }

                // The template's priority flag id is shown as the matching item value of
                // dictionary list 12868.
                int id = template.getPriorityFlag();
                String priorityFlag = ADictionary.getList(12868).getListItemValueByID(id);
                // Four message formats cover the cases: with or without an event name from
                // eventInfo, and with or without any resolved recipients. The no-recipient
                // variants leave out the names argument, so the argument arrays differ in length
                // and order.
                if (eventMask != null) {
                    Object[] args;
                    if (userIds.length <= 0) {
                        args = new Object[]{templateName, eventMask, priorityFlag};
                        details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION_NOUSERS, args);
                    } else {
                        args = new Object[]{templateName, eventMask, userNames, priorityFlag};
                        details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION, args);
                    }
                } else if (userIds.length <= 0) {
                    Object[] args = new Object[]{templateName, priorityFlag};
                    details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION_NOEVENT_NOUSERS, args);
                } else {
                    Object[] args = new Object[]{templateName, userNames, priorityFlag};
                    details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION_NOEVENT, args);
                }
            }
        }

        return details;
    }

    /**
     * Writes one history record and returns the id taken from BaseServiceUtils. What oldStr,
     * newStr, fileDesc, attID and comments mean depends on action: the switch copies a different
     * argument into details for each group of action codes, and codes not listed store no details.
     * Exceptions inside the try block, including a NumberFormatException when action 172 parses
     * newStr, are converted to CMAppException. The recipient-text step for 172 runs before the try
     * block, so its exceptions pass through unconverted.
     */
    public int appendHistory(IClientContext hContext, CMObjectID objID, int action, int attID, String oldStr, String newStr, String revNumber, String fileDesc, String comments, TransactionInfo tInfo, IServerEventInfo eventInfo) throws CMAppException {
        if (action == 172) {
            // For action 172 the caller's oldStr is discarded and replaced by the generated
            // recipient text; newStr is read as the template id and fileDesc as the ';'-separated
            // recipient ids.
            oldStr = this.buildHistoryDetailsForSOANotifications(hContext, objID, action, newStr, fileDesc, eventInfo);
        }

        // This id is the one returned; the id insertItemHistory returns is used only to link the
        // notify-user rows below.
        int newRowID = BaseServiceUtils.getUniqueIDForItem_HISTORY();

        try {
            VOItemHistory history = new VOItemHistory();
            history.setId(newRowID);
            history.setItemClassId(objID.getObjClass());
            history.setItemId(objID.getObjectID());
            history.setAction(action);
            history.setRevNumber(revNumber);
            history.setUserId(hContext.getUserID());
            // setModifyTime fetches the same user profile again for its time zone before the name
            // lookup that follows.
            this.setModifyTime(hContext, history);
            VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
            String userName = userInfo.getFullName();
            history.setUserName(userName);
            StringBuffer details;
            // Each group of action codes picks what becomes details: fileDesc, oldStr, newStr, or
            // a was/is text built by appendDetails from attID and the old and new values.
            switch(action) {
                case 0:
                case 2:
                case 15:
                case 17:
                case 19:
                case 22:
                case 24:
                case 26:
                case 29:
                case 36:
                case 140:
                case 141:
                case 142:
                case 155:
                case 156:
                case 162:
                case 164:
                case 165:
                case 171:
                case 175:
                case 176:
                    history.setDetails(fileDesc);
                    break;
                // These actions resolve attID against the object's subclass, so the attribute must
                // exist on that subclass in the dictionary.
                case 5:
                case 55:
                case 56:
                case 134:
                case 135:
                    details = new StringBuffer();
                    this.appendDetails(hContext, details, objID.getSubClass(), attID, oldStr, newStr);
                    history.setDetails(details.toString());
                    break;
                case 6:
                // fileDesc lists recipient ids separated by ';'; their names go into the send-to
                // message, newStr becomes the comment, and a positive attID marks the record
                // urgent. The same ids are stored as notify users after the insert.
                case 149: {
                    String userList = this.loadUserList(fileDesc);
                    Object[] args = new Object[]{userList};
                    String sendtodetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_HISTORY_SEND_TO_DETAIL_FORMAT, args);
                    history.setDetails(sendtodetail);
                    history.setComments(newStr);
                    if (attID > 0) {
                        history.setUrgent(true);
                    }
                    break;
                }
                case 7:
                    history.setDetails(fileDesc);
                    history.setComments(newStr);
                    break;
                case 14:
                case 35:
                case 57:
                case 84:
                case 163:
                    history.setDetails(oldStr);
                    break;
                case 37:
                case 39:
                case 48:
                case 49:
                case 58:
                case 59:
                case 60:
                case 64:
                case 136:
                case 137:
                case 143:
                case 144:
                case 147:
                case 148:
                case 150:
                case 151:
                case 158:
                case 159:
                case 616:
                case 657:
                case 658:
                    history.setDetails(newStr);
                    break;
                case 138:
                    history.setDetails(oldStr);
                    break;
                // Unlike the other appendDetails cases, this one resolves attID against the
                // object's class from getObjClass instead of the subclass, and keeps the caller's
                // comments.
                case 157:
                    details = new StringBuffer();
                    this.appendDetails(hContext, details, objID.getObjClass(), attID, oldStr, newStr);
                    history.setDetails(details.toString());
                    history.setComments(comments);
                    break;
                // With a positive attID these actions log a was/is text plus comments; otherwise
                // newStr is stored as is. The break sits inside the if, so the lines after it run
                // only when attID is zero or negative.
                case 160:
                case 169:
                    if (attID > 0) {
                        details = new StringBuffer();
                        this.appendDetails(hContext, details, objID.getSubClass(), attID, oldStr, newStr);
                        history.setDetails(details.toString());
                        history.setComments(comments);
                        break;
                    }

                    history.setDetails(newStr);
                    break;
                // Same split as the case above, but the was/is branch stores no comments.
                case 170:
                    if (attID > 0) {
                        details = new StringBuffer();
                        this.appendDetails(hContext, details, objID.getSubClass(), attID, oldStr, newStr);
                        history.setDetails(details.toString());
                        break;
                    }

                    history.setDetails(newStr);
                    break;
                // oldStr already holds the recipient text built at the start of the method; a
                // positive attID marks the record urgent.
                case 172:
                    history.setDetails(oldStr);
                    if (attID > 0) {
                        history.setUrgent(true);
                    }
                    break;
                case 615:
                    details = new StringBuffer();
                    this.appendDetails(hContext, details, objID.getSubClass(), attID, oldStr, newStr);
                    history.setDetails(details.toString());
                    history.setComments(comments);
                    break;
                // appendDetails2 prefixes each language entry with a job-function message and
                // fileDesc in quotes. No object id is passed, so a version number for the four
                // classes appendVersionDetails checks comes only from the thread context.
                case 659:
                    details = new StringBuffer();
                    this.appendDetails2(hContext, (CMObjectID)null, details, objID.getSubClass(), attID, oldStr, newStr, fileDesc);
                    history.setDetails(details.toString());
                    break;
                default:
                    break;
            }

            // After the switch, action 172 rearranges fields: the template id parsed from newStr
            // is stored, revNumber moves into comments, and the revision number is cleared to an
            // empty string.
            if (action == 172) {
                history.setTemplateId(Integer.parseInt(newStr));
                history.setComments(revNumber);
                revNumber = "";
                history.setRevNumber(revNumber);
            }

            ItemHistoryDAO dao = ItemHistoryDAO.getInstance();
            // The returned key links the notify-user rows below to the inserted record.
            int historyId = dao.insertItemHistory(history);
            // The cached history table is patched only after the insert has returned, so a record
            // whose insert threw never reaches the cache.
            if (BaseCache.useMemoryPatch(objID.getObjClass())) {
                this.patchItemHistory(hContext, objID, history, tInfo);
            }

            int[] notifyUserIds;
            // For actions 6 and 149 the directly addressed user ids from fileDesc are stored
            // against the inserted record.
            if (action == 6 || action == 149) {
                notifyUserIds = (new IntArray(fileDesc, ";")).toArray();
                dao.insertNotifyUser(historyId, notifyUserIds);
            }

            // Resolves the receivers a second time, the same way as
            // buildHistoryDetailsForSOANotifications, so that the final user and group ids, not
            // just their names, are linked to the record; the template id now comes from the
            // history object.
            if (action == 172) {
                notifyUserIds = (new IntArray(fileDesc, ";")).toArray();
                IntArray users = new IntArray(notifyUserIds);
                ArrayList receivers = new ArrayList();
                int templateId = history.getTemplateId();
                if (templateId > 0) {
                    ADNotifyTempl template = (ADNotifyTempl)ADictionary.getInstance().getNodeByID(templateId);
                    String notifyTo = template.getNotifyTo();
                    CMObjectKey cmObjKey = new CMObjectKey(objID.getObjClass(), objID.getObjectID());
                    IBaseService objectService = ServiceLookup.getService(history.getClassId());
                    CMObjectID cmObjId = objectService.findObjectByID(hContext, cmObjKey, false);
                    if (users != null && !users.isEmpty()) {
                        int user = 0;

                        for(int i = 0; i < users.size(); ++i) {
                            user = users.get(i);
                            receivers.add(new Integer(user));
                        }
                    }

                    receivers = (ArrayList)NotifyService.getService().resolveNotifyToList(hContext, cmObjId, notifyTo, receivers, 1);
                    Object[] objIds = receivers.toArray();
                    int[] userIds = (new IntArray(objIds)).toArray();
                    dao.insertNotifyUser(historyId, userIds);
                }
            }

            return newRowID;
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        }
    }

    /**
     * Turns ';'-separated user ids into ';'-separated names, skipping ids for which UserHelper
     * returns null. The firstUser flag places separators only between names, so ids for A, an
     * unknown user and B give "A;B"; no known ids give "".
     */
    private String loadUserList(String userList) {
        StringBuffer strValue = new StringBuffer();
        boolean firstUser = true;
        int[] users = AgileUtil.splitID(userList, ";");

        for(int i = 0; i < users.length; ++i) {
            String userName = UserHelper.getUserNameByID(users[i]);
            if (userName != null) {
                if (firstUser) {
                    strValue.append(userName);
                    firstUser = false;
                } else {
                    strValue.append(";");
                    strValue.append(userName);
                }
            }
        }

        return strValue.toString();
    }

    /**
     * Logs the attributes marked dirty in the request as one action-5 record on the object. Old
     * values are read from the service at call time, while the new values come from the request,
     * and each pair is resolved against the object's subclass.
     */
    public void logEdit(IClientContext context, CMObjectID objID, RequestRow request, IBaseService service) throws CMAppException {
        StringBuffer details = new StringBuffer();
        int[] dirtyAtts = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        // A null attribute array counts as zero edits, which still inserts a record with empty
        // details; dirtyValues is indexed alongside dirtyAtts and must be at least as long.
        int dirtyAttLength = dirtyAtts == null ? 0 : dirtyAtts.length;
        int classId = objID.getSubClass();
        String oldValue = "";

        for(int i = 0; i < dirtyAttLength; ++i) {
            int attid = dirtyAtts[i];
            // Attributes 12603 and 12604 are read as cells and logged by their display string; all
            // others by their value text, with null treated as empty.
            if (attid != 12603 && attid != 12604) {
                oldValue = service.getAttrValue(context, objID, attid);
                oldValue = oldValue != null ? oldValue : "";
            } else {
                VOCell oldCell = service.getAttrCellValue(context, objID, attid);
                oldValue = oldCell != null ? oldCell.getDisplayString() : "";
            }

            String newStr = dirtyValues[i] != null ? dirtyValues[i] : "";
            this.appendDetails(context, details, classId, attid, oldValue, newStr);
        }

        // No patchItemHistory call follows this insert, so a cached history table is not updated
        // by this method.
        int newRowID = BaseServiceUtils.getUniqueIDForItem_HISTORY();
        VOItemHistory history = new VOItemHistory();
        history.setId(newRowID);
        history.setItemClassId(objID.getObjClass());
        history.setItemId(objID.getObjectID());
        history.setAction(5);
        history.setRevNumber("");
        history.setUserId(context.getUserID());
        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(context, context.getUserID());
        String userName = userInfo.getFullName();
        history.setUserName(userName);
        this.setModifyTime(context, history);
        history.setDetails(details.toString());
        ItemHistoryDAO.getInstance().insertItemHistory(history);
    }

    public void appendHistory(IClientContext context, CMObjectID object, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        Asserts.todo("implement append history");
    }

    /**
     * Stamps the record with the server's current time, the same instant shifted by the user's
     * zone offset in milliseconds as the local date, and the offset in minutes with its sign
     * reversed. For an offset of 3,600,000 ms the local date is one hour later and the stored time
     * zone is -60.
     */
    private void setModifyTime(IClientContext hContext, VOItemHistory history) throws CMAppException {
        Date currentTime = AServerDate.parseCurrentDate();
        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
        int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
        Date localTime = new Date(currentTime.getTime() + (long)timeZoneOffset);
        history.setTimeStamp(currentTime);
        history.setLocalDate(localTime);
        history.setTimeZone(-timeZoneOffset / 60000);
    }

    /**
     * Writes two records for a save-as: action 8 on the new object, saying what it was created
     * from, then action 27 on the source object, saying what it was saved as. buildDetails fills
     * both detail buffers in one pass over the languages. Only the second record is patched into
     * the cache, and that patch targets the source object.
     */
    public void appendHistorySaveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
        String userName = userInfo.getFullName();
        CMObjectID newObjectID = new CMObjectID(request.getClassID(), request.getNewObjectID());
        int newRowID = BaseServiceUtils.getUniqueIDForItem_HISTORY();
        // The first record belongs to the new object built from the request's class id and new
        // object id.
        int action = 8;
        StringBuffer detailsCreate = new StringBuffer();
        StringBuffer detailsSaveAs = new StringBuffer();
        this.buildDetails(request, objID, detailsCreate, detailsSaveAs);
        VOItemHistory history = new VOItemHistory();
        history.setId(newRowID);
        history.setItemClassId(newObjectID.getObjClass());
        history.setItemId(newObjectID.getObjectID());
        history.setAction(action);
        history.setRevNumber("");
        history.setUserId(hContext.getUserID());
        history.setUserName(userName);
        this.setModifyTime(hContext, history);
        history.setDetails(detailsCreate.toString());
        ItemHistoryDAO.getInstance().insertItemHistory(history);
        // The same VOItemHistory instance is reused for the second record, so each field is set
        // again; it needs a new id because the first insert already used the old one.
        newRowID = this.genNewRowID();
        action = 27;
        history.setId(newRowID);
        history.setItemClassId(objID.getObjClass());
        history.setItemId(objID.getObjectID());
        history.setAction(action);
        history.setRevNumber("");
        history.setUserId(hContext.getUserID());
        history.setUserName(userName);
        this.setModifyTime(hContext, history);
        history.setDetails(detailsSaveAs.toString());
        IBaseService svc = ServiceLookup.getService(objID);
        int objType = svc.getObjType();
        // For object types 901 and 10309 the source record carries the revision string for the
        // request's revision, and for 901 also the request's site id, so request.getSiteID() must
        // then be non-null.
        if (objType == 901 || objType == 10309) {
            CMObjectID revID = request.getRevision();
            String rev = ((IBaseRevService) svc).getRevString(hContext, objID, revID);
            history.setRevNumber(rev);
            if (objType == 901) {
                CMObjectID siteID = request.getSiteID();
                history.setSiteID(siteID.getObjectID());
            }
        }

        ItemHistoryDAO.getInstance().insertItemHistory(history);
        if (BaseCache.useMemoryPatch(objID.getObjClass())) {
            this.patchItemHistory(hContext, objID, history, info);
        }

    }

    /**
     * Writes one record tied to a site. The revision comes from the change id the client context
     * holds for the part, resolved through the service registered under 901, and stays null
     * without one. Only action 5 gets details, built against the object's class from attID and the
     * old and new values.
     */
    public int appendSiteHistory(IClientContext hContext, CMObjectID objID, int action, int attID, String oldValue, String newValue, int siteID) throws CMAppException {
        int newRowID = BaseServiceUtils.getUniqueIDForItem_HISTORY();

        try {
            CMObjectID changeID = hContext.getRevForPart();
            String revString = null;
            if (changeID != null) {
                revString = ((IBaseRevService) ServiceLookup.getService(901)).getRevString(hContext, objID, changeID);
            }

            VOItemHistory history = new VOItemHistory();
            history.setRevNumber(revString);
            history.setId(newRowID);
            history.setItemClassId(objID.getObjClass());
            history.setItemId(objID.getObjectID());
            history.setAction(action);
            history.setUserId(hContext.getUserID());
            VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
            String userName = userInfo.getFullName();
            history.setUserName(userName);
            this.setModifyTime(hContext, history);
            history.setSiteID(siteID);
            history.setRevNumber(revString);
            if (action == 5) {
                StringBuffer detail = new StringBuffer();
                this.appendDetails(hContext, detail, objID.getObjClass(), attID, oldValue, newValue);
                history.setDetails(detail.toString());
            }

            ItemHistoryDAO dao = ItemHistoryDAO.getInstance();
            dao.insertItemHistory(history);
            if (BaseCache.useMemoryPatch(objID.getObjClass())) {
                // The transaction info for the cache patch is taken from the client context
                // because this method receives none.
                TransactionInfo info = (TransactionInfo)hContext.getTransactionInfo();
                this.patchItemHistory(hContext, objID, history, info);
            }

            return newRowID;
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        }
    }

    /**
     * Delegates with no object id, so a version number for an attribute that appendVersionDetails
     * accepts comes only from the thread's client context.
     */
    public void appendDetails(IClientContext context, StringBuffer details, int classId, int attid, String oldValue, String newValue) throws CMAppException {
        this.appendDetails(context, (CMObjectID)null, details, classId, attid, oldValue, newValue);
    }

    /**
     * Appends a was/is text for one attribute change to details, once per language in list 4462.
     * Each entry is the pattern marker, the language id, ':' and the formatted text, and one more
     * marker closes the block, so for languages 0 and 1 the output reads M0:text0M1:text1M where M
     * is LocaleUtil.HISTORY_PATTERN. A '; ' separator comes first when details already holds text,
     * so several calls can share one buffer.
     */
    public void appendDetails(IClientContext context, CMObjectID objID, StringBuffer details, int classId, int attid, String oldValue, String newValue) throws CMAppException {
        if (details.length() > 0) {
            details.append("; ");
        }

        oldValue = oldValue == null ? "" : oldValue;
        newValue = newValue == null ? "" : newValue;
        ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attid);
        // For attribute data type 4, a non-empty value that does not already end in "GMT" gets "
        // GMT" appended; a value that already ends in it is left unchanged, so it never gets a
        // second suffix.
        if (attNode.getAttDataType() == 4) {
            if (!newValue.equals("") && !newValue.endsWith("GMT")) {
                newValue = newValue.concat(" GMT");
            }

            if (!oldValue.equals("") && !oldValue.endsWith("GMT")) {
                oldValue = oldValue.concat(" GMT");
            }
        }

        int orginialLangID = 0;
        // The loop switches the language of the context stored in the thread under CLIENT_CONTEXT,
        // not of the context argument; its current language id is saved here and written back
        // after the loop. Without such a context no language is switched.
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }

        // one localized entry per configured language
        List pList = ADictionary.getList(4462).getListItems();
        Iterator itr = pList.iterator();

        while(itr.hasNext()) {
            ADListItem entry = (ADListItem)itr.next();
            int langID = entry.getID();
            if (hContext != null) {
                hContext.setLangID(langID);
            }

            Locale locale = AdminUtil.getLocaleById(langID);
            // The attribute info is fetched inside the loop, after the thread context has been
            // switched to langID.
            CMAttInfo attInfo = AgAdminData.getClassAttribute(context, classId, attid);
            String[] args = new String[4];
            args[0] = attInfo.getAttDescription();
            // For attributes that appendVersionDetails accepts, the description is combined with a
            // version number: the context's version, or, when that is -1 and an object id was
            // given for one of the four classes that method checks, the latest version from
            // IAttachmentService.
            if (this.appendVersionDetails(classId, attid)) {
                int versionNum = hContext.getVersionNum();
                if (versionNum == -1 && objID != null && (classId == 6159 || classId == 2000008297 || classId == 6163 || classId == 2000008310)) {
                    IAttachmentService attachService = IAttachmentService.INSTANCE;
                    versionNum = attachService.getLatestVersionNum(context, objID, true);
                }

                args[0] = com.jalvono.pc.cmserver.attachment.AttachmentUtil.buildVersionDetailsForHistory(versionNum, args[0]);
            }

            args[1] = oldValue;
            args[2] = newValue;
            // A value that is itself a multi-language block, starting with the pattern marker, is
            // replaced by the text LocaleUtil.getHistoryDetails picks from it for the thread
            // context.
            if (oldValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[1] = LocaleUtil.getHistoryDetails(hContext, oldValue);
            }

            if (newValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[2] = LocaleUtil.getHistoryDetails(hContext, newValue);
            }

            args[3] = null;
            // For attribute 3622 a value equal to the text 9999 is shown as the localized "latest"
            // label.
            if (attid == 3622) {
                String latestVersion = String.valueOf(9999);
                if (args[1].equalsIgnoreCase(latestVersion)) {
                    args[1] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }

                if (args[2].equalsIgnoreCase(latestVersion)) {
                    args[2] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }
            }

            // Any exception while converting, such as a NumberFormatException from a non-numeric
            // list value, is swallowed, so the entry keeps whatever args holds at that point,
            // often the raw values.
            try {
                String arg1;
                String arg2;
                switch(attInfo.getAttType()) {
                    case 1:
                        arg1 = null;
                        arg2 = null;
                        // For attribute 17504 labels come from the start-page choices: each
                        // choice's id is compared as text with the old and new values, and an
                        // unmatched value ends up as "" for the old side or a single space for the
                        // new side.
                        if (attid == 17504) {
                            List<IDName> possibleValues = AdminListUtils.getStartPagePossibleValuesAsListElements();

                            for (IDName idName : possibleValues) {
                                if ((idName.getID() + "").equals(args[1])) {
                                    arg1 = idName.getValue();
                                }

                                if ((idName.getID() + "").equals(args[2])) {
                                    arg2 = idName.getValue();
                                }
                            }
                        } else {
                            // A null from getSSValue becomes "" on the old side but a single space
                            // on the new side.
                            arg1 = this.getSSValue(attInfo, args[1]);
                            arg2 = this.getSSValue(attInfo, args[2]);
                        }

                        args[1] = arg1 == null ? "" : arg1;
                        args[2] = arg2 == null ? " " : arg2;
                        break;
                    // Type 2 values are comma-separated id lists that getMSValue turns into
                    // comma-separated labels.
                    case 2:
                        arg1 = this.getMSValue(attInfo, args[1]);
                        arg2 = this.getMSValue(attInfo, args[2]);
                        args[1] = arg1 == null ? "" : arg1;
                        args[2] = arg2 == null ? "" : arg2;
                        break;
                    default:
                        // Data type 5 values are parsed into money cells, resolved against the
                        // attribute, and shown as the numeric value followed directly by the
                        // currency text with no space; a null cell leaves that side as it was.
                        if (attInfo.getDataType() == 5) {
                            VOCellMoney oldCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, oldValue);
                            VOCellMoney newCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, newValue);
                            if (oldCell != null) {
                                oldCell = CellValueBuilder.resolve(hContext, attInfo, oldCell);
                                args[1] = String.valueOf(oldCell.getValue()) + oldCell.getCurrency();
                            }

                            if (newCell != null) {
                                newCell = CellValueBuilder.resolve(hContext, attInfo, newCell);
                                args[2] = String.valueOf(newCell.getValue()) + newCell.getCurrency();
                            }
                            break;
                        }

                        // Data type 6 values without a ':' get the family's standard unit id
                        // prepended, so "12.5" with standard unit 7 becomes "7:12.5" before the
                        // cell is built. The reassignment carries over to later loop passes, which
                        // then see the ':' and skip this step.
                        if (attInfo.getDataType() == 6) {
                            if (oldValue != null && oldValue.indexOf(58) == -1) {
                                int familyID = attInfo.getADAtt().getUOMFamilyID();
                                int uomId = UOMFamily.getStandardUOM(familyID);
                                oldValue = uomId + ":" + oldValue;
                            }

                            if (newValue != null && newValue.indexOf(58) == -1) {
                                int familyID = attInfo.getADAtt().getUOMFamilyID();
                                int uomId = UOMFamily.getStandardUOM(familyID);
                                newValue = uomId + ":" + newValue;
                            }

                            VOCellUom oldCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, oldValue);
                            VOCellUom newCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, newValue);
                            if (oldCell != null) {
                                args[1] = oldCell.getDisplayString();
                            }

                            if (newCell != null) {
                                args[2] = newCell.getDisplayString();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }

            // The format receives description, old text and new text; args[3] stays null on this
            // path.
            String str = PCMessagesI18N.APDM_HISTORY_WAS_IS_DETAIL_FORMAT.resolve(locale, args);
            String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + str;
            details.append(detail);
        }

        // The closing marker ends the block; the saved language id is then put back on the thread
        // context.
        details.append(LocaleUtil.HISTORY_PATTERN);
        if (hContext != null) {
            hContext.setLangID(orginialLangID);
        }

    }

    /**
     * Works like the seven-argument appendDetails, except each language entry starts with the
     * localized job-function message and strPrefix in double quotes, and attribute 17504 gets no
     * special lookup.
     */
    public void appendDetails2(IClientContext context, CMObjectID objID, StringBuffer details, int classId, int attid, String oldValue, String newValue, String strPrefix) throws CMAppException {
        if (details.length() > 0) {
            details.append("; ");
        }

        oldValue = oldValue == null ? "" : oldValue;
        newValue = newValue == null ? "" : newValue;
        ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attid);
        if (attNode.getAttDataType() == 4) {
            if (!newValue.equals("") && !newValue.endsWith("GMT")) {
                newValue = newValue.concat(" GMT");
            }

            if (!oldValue.equals("") && !oldValue.endsWith("GMT")) {
                oldValue = oldValue.concat(" GMT");
            }
        }

        int orginialLangID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }

        List pList = ADictionary.getList(4462).getListItems();
        Iterator itr = pList.iterator();

        while(itr.hasNext()) {
            ADListItem entry = (ADListItem)itr.next();
            int langID = entry.getID();
            if (hContext != null) {
                hContext.setLangID(langID);
            }

            Locale locale = AdminUtil.getLocaleById(langID);
            CMAttInfo attInfo = AgAdminData.getClassAttribute(context, classId, attid);
            String[] args = new String[4];
            args[0] = attInfo.getAttDescription();
            if (this.appendVersionDetails(classId, attid)) {
                int versionNum = hContext.getVersionNum();
                if (versionNum == -1 && objID != null && (classId == 6159 || classId == 2000008297 || classId == 6163 || classId == 2000008310)) {
                    IAttachmentService attachService = IAttachmentService.INSTANCE;
                    versionNum = attachService.getLatestVersionNum(context, objID, true);
                }

                args[0] = com.jalvono.pc.cmserver.attachment.AttachmentUtil.buildVersionDetailsForHistory(versionNum, args[0]);
            }

            args[1] = oldValue;
            args[2] = newValue;
            if (oldValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[1] = LocaleUtil.getHistoryDetails(hContext, oldValue);
            }

            if (newValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[2] = LocaleUtil.getHistoryDetails(hContext, newValue);
            }

            args[3] = null;
            if (attid == 3622) {
                String latestVersion = String.valueOf(9999);
                if (args[1].equalsIgnoreCase(latestVersion)) {
                    args[1] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }

                if (args[2].equalsIgnoreCase(latestVersion)) {
                    args[2] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }
            }

            try {
                String arg1;
                String arg2;
                switch(attInfo.getAttType()) {
                    case 1:
                        arg1 = this.getSSValue(attInfo, args[1]);
                        arg2 = this.getSSValue(attInfo, args[2]);
                        args[1] = arg1 == null ? "" : arg1;
                        args[2] = arg2 == null ? " " : arg2;
                        break;
                    case 2:
                        arg1 = this.getMSValue(attInfo, args[1]);
                        arg2 = this.getMSValue(attInfo, args[2]);
                        args[1] = arg1 == null ? "" : arg1;
                        args[2] = arg2 == null ? "" : arg2;
                        break;
                    default:
                        if (attInfo.getDataType() == 5) {
                            VOCellMoney oldCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, oldValue);
                            VOCellMoney newCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, newValue);
                            if (oldCell != null) {
                                oldCell = CellValueBuilder.resolve(hContext, attInfo, oldCell);
                                args[1] = String.valueOf(oldCell.getValue()) + oldCell.getCurrency();
                            }

                            if (newCell != null) {
                                newCell = CellValueBuilder.resolve(hContext, attInfo, newCell);
                                args[2] = String.valueOf(newCell.getValue()) + newCell.getCurrency();
                            }
                            break;
                        }

                        if (attInfo.getDataType() == 6) {
                            if (oldValue != null && oldValue.indexOf(58) == -1) {
                                int familyID = attInfo.getADAtt().getUOMFamilyID();
                                int uomId = UOMFamily.getStandardUOM(familyID);
                                oldValue = uomId + ":" + oldValue;
                            }

                            if (newValue != null && newValue.indexOf(58) == -1) {
                                int familyID = attInfo.getADAtt().getUOMFamilyID();
                                int uomId = UOMFamily.getStandardUOM(familyID);
                                newValue = uomId + ":" + newValue;
                            }

                            VOCellUom oldCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, oldValue);
                            VOCellUom newCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, newValue);
                            if (oldCell != null) {
                                args[1] = oldCell.getDisplayString();
                            }

                            if (newCell != null) {
                                args[2] = newCell.getDisplayString();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }

            String str = PCMessagesI18N.APDM_HISTORY_WAS_IS_DETAIL_FORMAT.resolve(locale, args);
            StringBuffer prefix = new StringBuffer();
            // Builds entries shaped as label "strPrefix" : was/is text, so strPrefix X gives label
            // "X" : followed by the change.
            prefix.append(PCMessagesI18N.APDM_HISTORY_MODIFY_FT_JOB_FUNCTION.resolve(locale) + " \"" + strPrefix + "\" : ");
            prefix.append(str);
            String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + prefix;
            details.append(detail);
        }

        details.append(LocaleUtil.HISTORY_PATTERN);
        if (hContext != null) {
            hContext.setLangID(orginialLangID);
        }

    }

    /**
     * Returns false for any class other than the four listed ids. For those classes the result is
     * true when AttachmentCoverPageDAO marks the attribute as version-specific or
     * AttachmentFilesDAO marks it for logging the version in history.
     */
    public boolean appendVersionDetails(int classId, int attID) throws CMAppException {
        if (classId != 6159 && classId != 2000008297 && classId != 6163 && classId != 2000008310) {
            return false;
        } else {
            boolean result = false;
            AttachmentCoverPageDAO DAO = AttachmentCoverPageDAO.getInstance();
            if (DAO.isAttVersionSpecific(attID)) {
                result = true;
            } else {
                result = false;
            }

            if (!result) {
                AttachmentFilesDAO filesDAO = AttachmentFilesDAO.getInstance();
                if (filesDAO.isAttForLogVersionInHistory(attID)) {
                    result = true;
                }
            }

            return result;
        }
    }

    /**
     * Maps a stored single-list value to display text. Null or empty becomes id -1, and
     * non-numeric text throws NumberFormatException. Attribute 5815 is shown by the name of the
     * dictionary node with that id, falling back to the raw value if the lookup fails, and gives
     * "" for negative ids. Cascade lists use their '|'-delimited description. Other lists return
     * "" for negative ids, except attribute 1046, whose selection string is requested even for -1.
     */
    protected String getSSValue(CMAttInfo attInfo, String value) throws CMAppException, NumberFormatException {
        int valueID = -1;
        if (value != null && value.length() > 0) {
            valueID = Integer.parseInt(value);
        }

        int attID = attInfo.getID();
        if (attID == 5815) {
            String statusName = null;
            if (valueID < 0) {
                return "";
            } else {
                try {
                    statusName = AgAdminData.getDictionary().getNodeByID(valueID).getName();
                } catch (Exception e) {
                    statusName = value;
                }

                return statusName;
            }
        } else if (attInfo.isCascadeList()) {
            return this.getCascadeListDisplayString(attInfo, valueID);
        } else {
            return valueID >= 0 || attID == 1046 ? attInfo.getSelectionString(valueID) : "";
        }
    }

    /**
     * Resolves revision-style values for relationship rows, chosen by the attribute's inherit
     * setting. With 2000025267, id -1 shows the all-base-class label, -9988 the latest label, 0
     * item 0 of list 4929, and any other id the revision number ChangeDAO gives for that change
     * and the related object. With 2000025422 the number comes from BaseUtil when the related
     * class has base class 901 or is class 10321, and is "" otherwise. Failures inside give ""; a
     * NumberFormatException from parsing value happens first and propagates.
     */
    protected String getSSValue(IClientContext context, CMAttInfo attInfo, String value, CMObjectID id, CMObjectID relObjID, Locale locale) throws CMAppException, NumberFormatException {
        int valueID = -1;
        if (value != null && value.length() > 0) {
            valueID = Integer.parseInt(value);
        }

        if (attInfo.getADAtt().getInherit() == 2000025267) {
            try {
                if (valueID == -1) {
                    return PCTextI18N.IDS_ALL_BASE_CLASS.resolve(locale);
                } else if (valueID == -9988) {
                    return PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                } else if (valueID == 0) {
                    ADList miscList = ADictionary.getList(4929);
                    return miscList.getListItemValueByID(0);
                } else {
                    IBaseServiceRoute service = (IBaseServiceRoute)ServiceLookup.getService(931);
                    ChangeDAO dao = (ChangeDAO)service.getObjectDAO();
                    return dao.getRevNumber(valueID, relObjID.getObjectID());
                }
            } catch (Exception e) {
                return "";
            }
        } else if (attInfo.getADAtt().getInherit() == 2000025422) {
            try {
                String revNumber = "";
                if (901 == AgAdminData.getBaseClassID(relObjID.getObjClass())) {
                    revNumber = BaseUtil.marshalItemRevChangeNumber(context, valueID, relObjID.getObjectID(), relObjID.getObjClass(), 0);
                } else if (10321 == relObjID.getObjClass()) {
                    revNumber = BaseUtil.marshalPriceRevChangeNumber(context, valueID, relObjID.getObjectID(), relObjID.getObjClass(), 0);
                }

                return revNumber;
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Converts a comma-separated list of ids into a comma-separated list of labels. If the last
     * element contains '.', it is replaced by "..." and the loop ends, so elements 3, 7 and 1.2
     * give L3,L7,... where L3 and L7 are the labels. Null input comes back through String.valueOf
     * as the text "null", and "" as "". Negative ids give empty labels unless the list cascades.
     */
    protected String getMSValue(CMAttInfo attInfo, String value) throws CMAppException, NumberFormatException {
        if (value != null && !"".equals(value)) {
            StringBuffer newValue = new StringBuffer();
            String[] valueList = TextUtility.parseCommaString(value, 1, ',');
            int valueCount = valueList.length;

            for(int i = 0; i < valueCount; ++i) {
                int valueID;
                String valueString;
                if (i == valueCount - 1 && valueList[i].indexOf(".") != -1) {
                    newValue.append("...");
                    break;
                }

                valueID = Integer.parseInt(valueList[i]);
                if (attInfo.isCascadeList()) {
                    valueString = this.getCascadeListDisplayString(attInfo, valueID);
                } else {
                    valueString = valueID < 0 ? "" : attInfo.getSelectionString(valueID);
                }

                newValue.append(valueString);
                if (i != valueCount - 1) {
                    newValue.append(",");
                }
            }

            return newValue.toString();
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Returns null for attributes that are not cascade lists; otherwise the cascade path for
     * valueID joined with '|'.
     */
    private String getCascadeListDisplayString(CMAttInfo attInfo, int valueID) throws CMAppException {
        if (!attInfo.isCascadeList()) {
            return null;
        } else {
            ADAtt adAtt = attInfo.getADAtt();
            return adAtt.getDelimitedCascadeValueDesc(valueID, "|");
        }
    }

    /**
     * Passes incwf as true, so attribute 3742 is included.
     */
    protected String buildChangeDetails(IClientContext context, CMObjectID change, RequestRow request) throws CMAppException {
        return this.buildChangeDetails(context, change, request, true);
    }

    /**
     * Builds was/is text for the dirty attributes of a change request, or returns null when none
     * are dirty; when every attribute is filtered out the result is "". Attribute 1069 is never
     * logged and 3742 only when incwf is true, and only attributes whose isVisibleInServer returns
     * false are considered. Old values are read from the stored row only when the request's row id
     * is positive, otherwise they count as empty.
     */
    protected String buildChangeDetails(IClientContext context, CMObjectID change, RequestRow request, boolean incwf) throws CMAppException {
        StringBuffer details = null;
        int[] dirtyAtts = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        int rowID = request.getRowID();
        int dirtyAttLength = dirtyAtts == null ? 0 : dirtyAtts.length;
        ADictionary dictionary = ADictionary.getInstance();
        int classId = change.getSubClass();
        int rowId = request.getRowID();
        if (dirtyAttLength > 0) {
            details = new StringBuffer();
        }

        for(int i = 0; i < dirtyAttLength; ++i) {
            int attid = dirtyAtts[i];
            if (attid != 1069 && (incwf || attid != 3742)) {
                ADAtt attNode = (ADAtt)dictionary.getNodeByObjID(classId, attid);
                if (!attNode.isVisibleInServer()) {
                    attNode.getTableID();
                    String oldValue = "";
                    // Attribute 1046 is read with getCellValueByAtt and all others with
                    // getValueByAtt.
                    oldValue = attid == 1046 ? (rowId > 0 ? BaseUtil.getCellValueByAtt(context, change, rowId, attid) : "") : (rowId > 0 ? BaseUtil.getValueByAtt(context, change, rowId, attid) : "");
                    oldValue = oldValue == null ? "" : oldValue;
                    String newValue = dirtyValues[i] == null ? "" : dirtyValues[i];
                    // Both sides pass through resolveAttValue before the comparison, so a date
                    // suffix or user-name conversion applies equally to old and new.
                    newValue = this.resolveAttValue(context, attNode, newValue, change, rowID);
                    oldValue = this.resolveAttValue(context, attNode, oldValue, change, rowID);
                    // A change is logged only when the resolved texts differ; for type 1
                    // attributes an old "-1" against a new empty value also counts as unchanged.
                    if (!oldValue.equals(newValue) && (attNode.getAttType() != 1 || !oldValue.equals("-1") || !newValue.equals(""))) {
                        this.appendDetails(context, change, details, classId, attid, oldValue, newValue);
                    }
                }
            }
        }

        return details != null ? details.toString() : null;
    }

    /**
     * Normalizes a raw value for comparison and display. Data type 4 gets " GMT" appended to any
     * non-empty value, and user-type attributes have their ids replaced by names through
     * UserHelper, using the comma-separated form when the value contains a comma. value must be
     * non-null.
     */
    protected String resolveAttValue(IClientContext context, ADAtt attNode, String value, CMObjectID objID, int rowID) throws CMAppException {
        if (attNode.getAttDataType() == 4 && !value.equals("")) {
            value = value.concat(" GMT");
        }

        if (attNode.getUserType() == 1) {
            if (value.indexOf(44) != -1) {
                value = UserHelper.parseIDsToStrsForUsers(value, ',');
            } else {
                value = UserHelper.parseIDsToStrsForUsers(value);
            }
        }

        return value;
    }

    /**
     * Fills detailsCreate with the created-from text (source class name and number) and
     * detailsSaveAs with the saved-as text (new class name and new name), one entry per language
     * in list 4462, each buffer closed by the pattern marker. For source types 1476 and 4974 the
     * number is prefixed with the value of attribute 1647 or 5111 and "::", so value P and number
     * 100 give "P::100". The thread context's language is restored whether the loop ends normally
     * or with a CMAppException.
     */
    protected void buildDetails(RequestSaveAs request, CMObjectID objID, StringBuffer detailsCreate, StringBuffer detailsSaveAs) throws CMAppException {
        CMObjectID newObjectID = new CMObjectID(request.getClassID(), request.getNewObjectID());
        ADictionary dictionary = ADictionary.getInstance();
        int orginialLangID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }

        String strDetails = "";
        String[] args = new String[2];

        try {
            List pList = ADictionary.getList(4462).getListItems();
            Iterator itr = pList.iterator();

            while(itr.hasNext()) {
                ADListItem entry = (ADListItem)itr.next();
                int langID = entry.getID();

                // Failures of setLangID are ignored, including the NullPointerException raised
                // when no context is stored in the thread.
                try {
                    hContext.setLangID(langID);
                } catch (Exception e) {
                }

                Locale locale = AdminUtil.getLocaleById(langID);
                // The class name and number are read after the language switch, in every language
                // pass.
                args[0] = dictionary.getNodeByID(objID.getObjClass()).getName();
                args[1] = ServiceLookup.getService(objID).getNumber(hContext, objID);
                if (ServiceLookup.getService(objID).getObjType() == 1476) {
                    args[1] = ServiceLookup.getService(objID).getAttrValue(hContext, objID, 1647) + "::" + args[1];
                }

                if (ServiceLookup.getService(objID).getObjType() == 4974) {
                    args[1] = ServiceLookup.getService(objID).getAttrValue(hContext, objID, 5111) + "::" + args[1];
                }

                strDetails = PCMessagesI18N.APDM_HISTORY_CREATE_FROM_DETAIL_FORMAT.resolve(locale, args);
                detailsCreate.append(LocaleUtil.HISTORY_PATTERN + langID + ":" + strDetails);
                args[0] = dictionary.getNodeByID(newObjectID.getObjClass()).getName();
                args[1] = request.getNewName();
                strDetails = PCMessagesI18N.APDM_HISTORY_SAVE_AS_DETAIL_FORMAT.resolve(locale, args);
                detailsSaveAs.append(LocaleUtil.HISTORY_PATTERN + langID + ":" + strDetails);
            }

            detailsCreate.append(LocaleUtil.HISTORY_PATTERN);
            detailsSaveAs.append(LocaleUtil.HISTORY_PATTERN);
        } catch (CMAppException e) {
            try {
                hContext.setLangID(orginialLangID);
            } catch (Exception ee) {
            }

            throw e;
        }

        try {
            hContext.setLangID(orginialLangID);
        } catch (Exception e) {
        }

    }

    /**
     * Adds the new record as the first row of the cached history table for the object, and does
     * nothing unless the object's cache holds the table named by getTableID. A real cached object
     * is also registered with the transaction for a refresh. Each column is filled from the
     * record's attribute string, except columns 1128 and 1133, which are built from the user id. A
     * CMAppException is printed and not rethrown, so the history insert that already happened
     * stands.
     */
    public void patchItemHistory(IClientContext context, CMObjectID objectId, VOItemHistory voHistory, TransactionInfo info) {
        try {
            BaseCache baseCacheObj = (BaseCache)ObjectAgent.getObjectCache(context, objectId.getKey());
            if (!baseCacheObj.isCached(this.getTableID())) {
                return;
            }

            if (baseCacheObj.isReal()) {
                info.addRefreshLockedObject(objectId);
            }

            IBaseServerTable cTable = this.loadCachedTable(context, objectId);
            VOTableColumnInfo columnInfo = cTable.getColumnInfo();
            BaseRow newHistoryRow = this.appendNewRow(context, objectId, null);
            if (columnInfo == null) {
                return;
            }

            int[] infoIdList = columnInfo.getAttIDList();

            for(int i = 0; i < infoIdList.length; ++i) {
                CMAttInfo attInfo = AgAdminData.getClassAttribute(objectId, infoIdList[i]);
                VOCell VOvalue = null;
                if (infoIdList[i] != 1128 && infoIdList[i] != 1133) {
                    VOvalue = CellValueBuilder.createCellValue(attInfo, voHistory.getStringValueAttribute(infoIdList[i]));
                } else {
                    VOvalue = CellValueBuilder.createUserValue(voHistory.getUserId());
                }

                newHistoryRow.setValueByAtt(infoIdList[i], VOvalue);
            }

            cTable.appendFirstRow(newHistoryRow, false);
        } catch (CMAppException e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws from the same id source as every other history record; appendHistorySaveAs uses it for
     * its second record.
     */
    public int genNewRowID() throws CMAppException {
        return BaseServiceUtils.getUniqueIDForItem_HISTORY();
    }

    /**
     * Writes one record with the caller's detail text and, unlike the other variants, the object's
     * subclass id. Time fields use the same arithmetic as setModifyTime: an offset of -18,000,000
     * ms gives a local date five hours earlier and a stored time zone of 300. The cached table is
     * not patched here.
     */
    public int appendHistory(IClientContext hContext, CMObjectID objID, CMObjectID relObjID, int event, String detail, int statusID, TransactionInfo tInfo) throws CMAppException {
        Date currentTime = AServerDate.parseCurrentDate();
        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
        int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
        Date localTime = new Date(currentTime.getTime() + (long)timeZoneOffset);
        VOItemHistory history = new VOItemHistory();
        int historyId = BaseServiceUtils.getUniqueIDForItem_HISTORY();
        history.setId(historyId);
        history.setAction(event);
        history.setItemId(objID.getObjectID());
        history.setItemClassId(objID.getObjClass());
        history.setItemSubclassId(objID.getSubClass());
        history.setDetails(detail);
        history.setTimeStamp(currentTime);
        history.setLocalDate(localTime);
        history.setTimeZone(-timeZoneOffset / 60000);
        history.setUserId(hContext.getUserID());
        history.setUserName(userInfo.getFullName());
        String revString = null;
        // Only a CMObjectIDITEM can carry a change id; for any other id the revision stays null.
        // Change object id 0 is shown as item 0 of list 4929, any other change by its revision
        // string from the service registered under 901.
        CMObjectID changeID = objID instanceof CMObjectIDITEM ? ((CMObjectIDITEM)objID).getChgObjID() : null;
        if (changeID != null) {
            if (changeID.getObjectID() == 0) {
                ADList miscList = ADictionary.getList(4929);
                revString = miscList.getListItemValueByID(0);
            } else {
                revString = ((IBaseRevService) ServiceLookup.getService(901)).getRevString(hContext, objID, changeID);
            }
        }

        history.setRevNumber(revString);
        ItemHistoryDAO dao = ItemHistoryDAO.getInstance();
        dao.insertItemHistory(history);
        return historyId;
    }

    /**
     * Builds was/is text for a change on a relationship row, resolving the attribute on id's
     * class. args[3] carries the related object's name, prefixed with its subclass name in that
     * language, for the four-argument message FORMAT3. Revision attributes 2000025267 and
     * 2000025422 on revision-controlled related classes resolve through the context-aware
     * getSSValue. No version number is added to the description here.
     */
    public void appendDetails(IClientContext context, StringBuffer details, CMObjectID id, int attid, String oldValue, String newValue, CMObjectID relObjID) throws CMAppException {
        if (details.length() > 0) {
            details.append("; ");
        }

        oldValue = oldValue == null ? "" : oldValue;
        newValue = newValue == null ? "" : newValue;
        ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(id.getObjClass(), attid);
        if (attNode.getAttDataType() == 4) {
            if (!newValue.equals("") && !newValue.endsWith("GMT")) {
                newValue = newValue.concat(" GMT");
            }

            if (!oldValue.equals("") && !oldValue.endsWith("GMT")) {
                oldValue = oldValue.concat(" GMT");
            }
        }

        int orginialLangID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }

        // The subclass node is looked up once; its name is then taken per language with
        // getName(langID), and a missing node adds no prefix.
        ADSubClass subClassNode = ADSubClass.getADSubClass(relObjID.getSubClass());
        List pList = ADictionary.getList(4462).getListItems();
        Iterator itr = pList.iterator();

        while(itr.hasNext()) {
            ADListItem entry = (ADListItem)itr.next();
            int langID = entry.getID();
            if (hContext != null) {
                hContext.setLangID(langID);
            }

            Locale locale = AdminUtil.getLocaleById(langID);
            CMAttInfo attInfo = AgAdminData.getClassAttribute(context, id.getObjClass(), attid);
            String[] args = new String[4];
            args[0] = attInfo.getAttDescription();
            args[1] = oldValue;
            args[2] = newValue;
            if (oldValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[1] = LocaleUtil.getHistoryDetails(hContext, oldValue);
            }

            if (newValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[2] = LocaleUtil.getHistoryDetails(hContext, newValue);
            }

            String relObjName = null;
            // Classes ExternalHelper reports through isExternalObject use the external name, those
            // it reports through isExternalObj use the reference name, and all others are named by
            // their own service.
            if (ExternalHelper.isExternalObject(relObjID.getObjClass())) {
                relObjName = ExternalHelper.getExternalName(relObjID);
            } else if (ExternalHelper.isExternalObj(relObjID.getObjClass())) {
                relObjName = ExternalHelper.getReferenceName(relObjID);
            } else {
                IBaseService baseService = ServiceLookup.getService(relObjID);
                relObjName = baseService.getObjectName(hContext, relObjID);
            }

            // Subclass name S and object name N give "S N"; with no subclass node only N remains.
            String subClassName = subClassNode != null ? subClassNode.getName(langID) + " " : "";
            relObjName = subClassName + relObjName;
            args[3] = relObjName;
            if (attid == 3622) {
                String strLatest = String.valueOf(9999);
                if (args[1].equalsIgnoreCase(strLatest)) {
                    args[1] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }

                if (args[2].equalsIgnoreCase(strLatest)) {
                    args[2] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }
            }

            try {
                label126:
                switch(attInfo.getAttType()) {
                    case 1:
                        String arg1;
                        String arg2;
                        if ((attid == 2000025267 || attid == 2000025422) && BaseUtil.isRevisionControlledObjForRelationshipTable(relObjID.getObjClass())) {
                            arg1 = this.getSSValue(context, attInfo, args[1], id, relObjID, locale);
                            arg2 = this.getSSValue(context, attInfo, args[2], id, relObjID, locale);
                        } else {
                            arg1 = this.getSSValue(attInfo, args[1]);
                            arg2 = this.getSSValue(attInfo, args[2]);
                        }

                        arg1 = arg1 == null ? "" : arg1;
                        args[1] = arg1;
                        arg2 = arg2 == null ? " " : arg2;
                        args[2] = arg2;
                        break;
                    case 2:
                        String mArg1 = this.getMSValue(attInfo, args[1]);
                        String mArg2 = this.getMSValue(attInfo, args[2]);
                        mArg1 = mArg1 == null ? "" : mArg1;
                        args[1] = mArg1;
                        mArg2 = mArg2 == null ? "" : mArg2;
                        args[2] = mArg2;
                        break;
                    default:
                        if (attInfo.getDataType() == 5) {
                            VOCellMoney oldCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, oldValue);
                            VOCellMoney newCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, newValue);
                            if (oldCell != null) {
                                oldCell = CellValueBuilder.resolve(hContext, attInfo, oldCell);
                                args[1] = String.valueOf(oldCell.getValue()) + oldCell.getCurrency();
                            }

                            if (newCell != null) {
                                newCell = CellValueBuilder.resolve(hContext, attInfo, newCell);
                                args[2] = String.valueOf(newCell.getValue()) + newCell.getCurrency();
                                break label126;
                            }
                            break;
                        }

                        if (attInfo.getDataType() != 6) {
                            break;
                        }

                        if (oldValue != null && oldValue.indexOf(58) == -1) {
                            int familyID = attInfo.getADAtt().getUOMFamilyID();
                            int uomId = UOMFamily.getStandardUOM(familyID);
                            oldValue = uomId + ":" + oldValue;
                        }

                        if (newValue != null && newValue.indexOf(58) == -1) {
                            int familyID = attInfo.getADAtt().getUOMFamilyID();
                            int uomId = UOMFamily.getStandardUOM(familyID);
                            newValue = uomId + ":" + newValue;
                        }

                        VOCellUom oldCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, oldValue);
                        VOCellUom newCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, newValue);
                        if (oldCell != null) {
                            args[1] = oldCell.getDisplayString();
                        }

                        if (newCell != null) {
                            args[2] = newCell.getDisplayString();
                        }
                }
            } catch (Exception e) {
            }

            String str = PCMessagesI18N.APDM_HISTORY_WAS_IS_DETAIL_FORMAT3.resolve(locale, args);
            String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + str;
            details.append(detail);
        }

        details.append(LocaleUtil.HISTORY_PATTERN);
        if (hContext != null) {
            hContext.setLangID(orginialLangID);
        }

    }

    /**
     * Base-view loads are never sorted; other loads sort when the parent says so.
     */
    public boolean needSorting(RequestLoadTable request) {
        return !request.isBaseView() && super.needSorting(request);
    }

    /**
     * Works like the seven-argument appendDetails, but takes relObjID so that type 1 attributes
     * 2000025267 and 2000025422 on revision-controlled related classes resolve through the
     * context-aware getSSValue. Attribute 17504 is checked first, relObjID must be non-null
     * whenever one of those two attributes reaches that check, and args[3] stays null.
     */
    public void appendDetails(IClientContext context, CMObjectID objID, CMObjectID relObjID, StringBuffer details, int classId, int attid, String oldValue, String newValue) throws CMAppException {
        if (details.length() > 0) {
            details.append("; ");
        }

        oldValue = oldValue == null ? "" : oldValue;
        newValue = newValue == null ? "" : newValue;
        ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attid);
        if (attNode.getAttDataType() == 4) {
            if (!newValue.equals("") && !newValue.endsWith("GMT")) {
                newValue = newValue.concat(" GMT");
            }

            if (!oldValue.equals("") && !oldValue.endsWith("GMT")) {
                oldValue = oldValue.concat(" GMT");
            }
        }

        int orginialLangID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }

        List pList = ADictionary.getList(4462).getListItems();
        Iterator itr = pList.iterator();

        while(itr.hasNext()) {
            ADListItem entry = (ADListItem)itr.next();
            int langID = entry.getID();
            if (hContext != null) {
                hContext.setLangID(langID);
            }

            Locale locale = AdminUtil.getLocaleById(langID);
            CMAttInfo attInfo = AgAdminData.getClassAttribute(context, classId, attid);
            String[] args = new String[4];
            args[0] = attInfo.getAttDescription();
            if (this.appendVersionDetails(classId, attid)) {
                int versionNum = hContext.getVersionNum();
                if (versionNum == -1 && objID != null && (classId == 6159 || classId == 2000008297 || classId == 6163 || classId == 2000008310)) {
                    IAttachmentService attachService = IAttachmentService.INSTANCE;
                    versionNum = attachService.getLatestVersionNum(context, objID, true);
                }

                args[0] = com.jalvono.pc.cmserver.attachment.AttachmentUtil.buildVersionDetailsForHistory(versionNum, args[0]);
            }

            args[1] = oldValue;
            args[2] = newValue;
            if (oldValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[1] = LocaleUtil.getHistoryDetails(hContext, oldValue);
            }

            if (newValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                args[2] = LocaleUtil.getHistoryDetails(hContext, newValue);
            }

            args[3] = null;
            if (attid == 3622) {
                String latestVersion = String.valueOf(9999);
                if (args[1].equalsIgnoreCase(latestVersion)) {
                    args[1] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }

                if (args[2].equalsIgnoreCase(latestVersion)) {
                    args[2] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
                }
            }

            try {
                String arg1;
                String arg2;
                switch(attInfo.getAttType()) {
                    case 1:
                        arg1 = null;
                        arg2 = null;
                        if (attid == 17504) {
                            List<IDName> possibleValues = AdminListUtils.getStartPagePossibleValuesAsListElements();

                            for (IDName idName : possibleValues) {
                                if ((idName.getID() + "").equals(args[1])) {
                                    arg1 = idName.getValue();
                                }

                                if ((idName.getID() + "").equals(args[2])) {
                                    arg2 = idName.getValue();
                                }
                            }
                        } else if ((attid == 2000025267 || attid == 2000025422) && BaseUtil.isRevisionControlledObjForRelationshipTable(relObjID.getObjClass())) {
                            arg1 = this.getSSValue(context, attInfo, args[1], objID, relObjID, locale);
                            arg2 = this.getSSValue(context, attInfo, args[2], objID, relObjID, locale);
                        } else {
                            arg1 = this.getSSValue(attInfo, args[1]);
                            arg2 = this.getSSValue(attInfo, args[2]);
                        }

                        args[1] = arg1 == null ? "" : arg1;
                        args[2] = arg2 == null ? " " : arg2;
                        break;
                    case 2:
                        arg1 = this.getMSValue(attInfo, args[1]);
                        arg2 = this.getMSValue(attInfo, args[2]);
                        args[1] = arg1 == null ? "" : arg1;
                        args[2] = arg2 == null ? "" : arg2;
                        break;
                    default:
                        if (attInfo.getDataType() == 5) {
                            VOCellMoney oldCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, oldValue);
                            VOCellMoney newCell = (VOCellMoney)CellValueBuilder.createCellValue(0, 5, 0, newValue);
                            if (oldCell != null) {
                                oldCell = CellValueBuilder.resolve(hContext, attInfo, oldCell);
                                args[1] = String.valueOf(oldCell.getValue()) + oldCell.getCurrency();
                            }

                            if (newCell != null) {
                                newCell = CellValueBuilder.resolve(hContext, attInfo, newCell);
                                args[2] = String.valueOf(newCell.getValue()) + newCell.getCurrency();
                            }
                            break;
                        }

                        if (attInfo.getDataType() == 6) {
                            if (oldValue != null && oldValue.indexOf(58) == -1) {
                                int familyID = attInfo.getADAtt().getUOMFamilyID();
                                int uomId = UOMFamily.getStandardUOM(familyID);
                                oldValue = uomId + ":" + oldValue;
                            }

                            if (newValue != null && newValue.indexOf(58) == -1) {
                                int familyID = attInfo.getADAtt().getUOMFamilyID();
                                int uomId = UOMFamily.getStandardUOM(familyID);
                                newValue = uomId + ":" + newValue;
                            }

                            VOCellUom oldCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, oldValue);
                            VOCellUom newCell = (VOCellUom)CellValueBuilder.createCellValue(0, 6, 0, newValue);
                            if (oldCell != null) {
                                args[1] = oldCell.getDisplayString();
                            }

                            if (newCell != null) {
                                args[2] = newCell.getDisplayString();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }

            String str = PCMessagesI18N.APDM_HISTORY_WAS_IS_DETAIL_FORMAT.resolve(locale, args);
            String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + str;
            details.append(detail);
        }

        details.append(LocaleUtil.HISTORY_PATTERN);
        if (hContext != null) {
            hContext.setLangID(orginialLangID);
        }

    }
}
