/*
 * Records history entries for a user group when discussions are attached or detached and when rows
 * of one of its tables change. appendDiscHistory finds the discussion named by the request and
 * builds a localized detail line. It then passes a VOItemHistory to createHistory, which stamps it
 * with the acting user's full name, server time, local time and time-zone offset before
 * ItemHistoryDAO inserts it. appendHistory acts only on requests against table 10. By the
 * request's PID it writes an add entry (657), a remove entry (658) or one entry per changed
 * attribute (659), each through the nine-argument appendHistory of the base class together with
 * the current transaction.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.notification.ItemHistoryDAO;
import com.jalvono.pc.cmserver.notification.VOItemHistory;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.program.manager.DiscussionMgr;
import com.jalvono.program.valueobject.DiscussionVO;
import com.jalvono.resources.PEMessagesI18N;
import com.jalvono.sourcing.common.UserException;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

/**
 * The sub-service of the object service for the user group history.
 */
class UserGroupServiceHistory extends BaseServiceHistory {
    /*
    ---------------------------------------------------------------------------()
    Method: default constructor

    role:   Define the table dao for the sub-service
    */
    UserGroupServiceHistory()
    {
        // Binds this sub-service to the history table's DAO singleton; useDAO returning true
        // routes the base-class table handling through it.
        setTableDAO(UserGroupHistoryDAO.getInstance());
    }

    /*
    ---------------------------------------------------------------------------()
    Method: BaseServiceT implementations.

    role:   Overrides the BaseServiceT methods. usually the implementation of
    these methods are calling the related dao methods
    */

    /**
     * Returns the ID of the table.
     * @return int: the table ID
     */
    public int getTableID()
    {
        return 5;
    }
    
    public boolean useDAO()
    {
    	return true;
    }

    /**
     * All four save hooks return false, so history rows are never inserted, updated, deleted or
     * copied through these paths; entries are written by createHistory and the appendHistory
     * methods instead.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    /**
     * delete/add discussions to user group
     * @param hContext IClientContext
     * @param objectID CMObjectID
     * @param request RequestRow
     * @param action int
     * @throws CMAppException ap
     */
    public void appendDiscHistory(IClientContext hContext,
    	                          CMObjectID objectID,
                                  RequestRow request ,
                                  int action) throws CMAppException{
    	// The discussion ID comes from the request's row object ID when one is present, otherwise
    	// from the plain row ID.
    	long discId = 0;
    	CMObjectID rowObjId = request.getRowObjectID();
    	if (rowObjId == null) {
			discId = request.getRowID();
		} else {
			discId = rowObjId.getObjectID();
		}
    	DiscussionMgr dMgr = DiscussionMgr.getInstance();
    	DiscussionVO discVO = dMgr.getDiscussion(discId);
    	// The entry is keyed by the user group's class and object ID, the acting user and the
    	// caller's action code.
    	VOItemHistory history = new VOItemHistory(objectID.getObjClass(),
    			objectID.getObjectID(),
                hContext.getUserID(),
                action);
    	String[] args = new String[1];
        args[0] = discVO.getSubject();
        String details = "";
        // Only action 655 produces an "added" detail; every other action value is recorded as a
        // removal. For example, action 655 with subject "Kickoff" fills ADD_DISCUSSION_TO_ACTIVITY
        // with that subject as its single argument.
        if (action == 655) {
        details =
        LocaleUtil.buildHistoryDetailForUG(hContext, PEMessagesI18N.ADD_DISCUSSION_TO_ACTIVITY, args);
        } else {
        details =
        LocaleUtil.buildHistoryDetailForUG(hContext, PEMessagesI18N.REMOVE_DISCUSSION, args);
        }
    	history.setDetails(details);
    	createHistory(history);
    	
    }
    
    /**
     * Static, so it can be called without an instance; it reads the client context from the
     * current thread rather than from a parameter.
     */
    public static void createHistory(VOItemHistory history) throws UserException {
        try {
            Date currentTime = AServerDate.parseCurrentDate();

            // The user profile comes from the service registered under 11595 and supplies the
            // name, locale, time zone and daylight-saving flag used below.
            VOUserInfo userInfo =
                    ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(
                            ThreadContext.getClientContext(),
                            history.getUserId());
            String userName = userInfo.getFullName();
            history.setUserName(userName);
            // The offset is in milliseconds. For an offset of 3,600,000, the local date is server
            // time plus one hour, and the stored time zone is -(3600000/60000) = -60 minutes, with
            // the sign inverted.
            int timeZoneOffset = AServerDate.getTimeZoneOffset(userInfo.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
            Date localTime = new Date(currentTime.getTime() + timeZoneOffset);
            // The timestamp keeps the unshifted server time; only the local date carries the
            // offset.
            history.setTimeStamp(currentTime);
            history.setLocalDate(localTime);
            history.setTimeZone(-(timeZoneOffset/(60*1000)));

            ItemHistoryDAO.getInstance().insertItemHistory(history);
        } catch (CMAppException ce) {
            // A CMAppException from the lookup or insert is rethrown wrapped in a UserException,
            // so callers see only the declared exception type.
            throw new UserException(ce);
        }
    }


    public void appendHistory(IClientContext context, CMObjectID object, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
    	
    	String newStr = "";
        // Only requests against table 10 write history; every other table falls through and
        // records nothing.
        int tableID = request.getTableID();
        //
        // If request is against the discussion table we catch the respective
        // history of adding the discussion if request is made against the user group table
        //
        if (tableID == 10) {
			
        	// PID 100 is the add case. The text is item 657 of list 4456, a space, then the row's
        	// attribute 2000017205 value mapped through list 2000017204. For example, a cell value
        	// "3" appends item 3 of that list. The cell must hold an integer string, or parseInt
        	// throws.
        	if (request.getPID() == 100) {
        		 // The user group is registered as a refresh-locked object of the transaction
        		 // before each entry is written.
        		 TransactionInfo tInfo = (TransactionInfo)context.getTransactionInfo();
        	     tInfo.addRefreshLockedObject(object);
        		ADictionary dict = ADictionary.getInstance();
        		newStr =
        		dict.getList(4456).getListItemValueByID(657);
        		String jf = row.getCellValueByAtt(2000017205)
                        .getValueString();
                ADictionary dict1 = ADictionary.getInstance();
                jf = dict1.getList(2000017204).getListItemValueByID(Integer.parseInt(jf));
                newStr = newStr + " " + jf;
    	         // Add and remove entries pass attribute ID 0 and a null old value; the whole text
    	         // travels as the new value.
    	         appendHistory(context, 
    	        		       object, 
    	        		       657, 
    	        		       0, 
    	        		       null, 
    	        		       newStr, 
    	        		       null, 
    	        		       null, 
    	        		       tInfo);
        	} else if (request.getPID() == 56) {
        		TransactionInfo tInfo = (TransactionInfo)context.getTransactionInfo();
       	        tInfo.addRefreshLockedObject(object);
        		ADictionary dict = ADictionary.getInstance();
        		newStr =
        		dict.getList(4456).getListItemValueByID(658);
        		// Unlike the add case, the value is read from stored data by the request's row ID
        		// rather than from the row argument.
        		String jf = BaseUtil.getValueByAtt
                        (context, object, request.getRowID(), 2000017205);
                ADictionary dict1 = ADictionary.getInstance();
                jf = dict1.getList(2000017204).getListItemValueByID(Integer.parseInt(jf));
                newStr = newStr + " " + jf;
    	         appendHistory(context, 
    	        		       object, 
    	        		       658, 
    	        		       0, 
    	        		       null, 
    	        		       newStr, 
    	        		       null, 
    	        		       null, 
    	        		       tInfo);
        	} else if (request.getPID() == 97) {

                // PID 97 is the update case: one history entry per dirty attribute whose value
                // actually differs.
                int[] dirtyIDs = request.getDirtyAttrIDs();
                String[] dirtyValues = request.getDirtyValues();
                // get the column info from the row
                VOTableColumnInfo columnInfo = row.getColumnInfo();

                // A null dirty-ID array yields zero iterations and no history.
                int len = (dirtyIDs == null ? 0 : dirtyIDs.length);
                for (int i = 0; i < len; i++) {
                    int attID = dirtyIDs[i];

                    columnInfo.findColumn(attID);
                    int rowId = request.getRowID();

                    // The old value is read from stored data. Null on either side is treated as an
                    // empty string, so a null new value against an empty old value counts as
                    // unchanged and is skipped.
                    String oldStr = BaseUtil.getValueByAtt(context, object, rowId, attID);
                    newStr = dirtyValues[i];
                    if (newStr == null) {
                        newStr = "";
                    }
                    if (oldStr == null) {
                        oldStr = "";
                    }

                    if (oldStr.equals(newStr)) {
                        continue;
                    }

                    TransactionInfo tInfo = (TransactionInfo)context.getTransactionInfo();
                    tInfo.addRefreshLockedObject(object);

                    // Attribute 2000017205 is looked up and mapped again on every changed
                    // attribute and is passed as a separate argument, not appended to the new
                    // value.
                    String jf =
					    BaseUtil.getValueByAtt
                        (context, object, request.getRowID(), 2000017205);

                    ADictionary dict = ADictionary.getInstance();
                    jf = dict.getList(2000017204).getListItemValueByID(Integer.parseInt(jf));

                    appendHistory(context, 
                                  object, 
                                  659, 
                                  attID, 
                                  oldStr, 
                                  newStr, 
                                  null, 
                                  jf,
                                  tInfo);
                }
	          }
        }
    }
}
