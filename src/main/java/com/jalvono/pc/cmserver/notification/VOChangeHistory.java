/*
 * Holds one change-history record (previous, next and current status, acting user, event type, the
 * owning object's class and ID, an affected item, time stamps, details and comments) and turns it
 * into notification field values through INotifyData. getNotifyFields is the entry point: it looks
 * up the owning object once by _classId and _changeId, builds each class attribute through
 * CMNotifyUtil and hands each custom attribute to createCustomField, which switches on the
 * attribute ID. Several custom attributes are multi-line text, built by loading a table from a
 * service found by numeric ID and formatting each row with a localized message. These helpers read
 * only _classId and _changeId, so both must be set before notification fields are built.
 * getStringValueAttribute offers a second, flat lookup that maps an attribute ID to one string
 * value.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAIRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOPSRAIRow;
import com.jalvono.common.client.value.VOQCRAIRow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldCellValue;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyFieldDate;
import com.jalvono.common.server.notification.NotifyFieldFileFolderURL;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseHierarchyService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Instances are mutable beans filled through setters. hashCode uses only _id, while equals also
 * compares most of the record fields, so two equal records always share a hash code.
 */
public class VOChangeHistory implements INotifyData
{
    /**
     * Shared by all instances; createCustomField uses it for the optional attribute-ID trace, for
     * the error on an unknown attribute ID and for the debug note when an attribute does not
     * apply.
     */
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(VOChangeHistory.class.getName());
    /**
     * Read once from LOG.isDebugEnabled() when the class is initialized, so later changes to the
     * logger level are not seen unless this field is reassigned; it guards only the attribute-ID
     * trace in createCustomField.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Used as the hash code and as the key passed to ChangeHistoryDAO.getNotifyUsers when
	 * attribute 2000007487 is built.
	 */
	private int _id;                           // ID Change History
	/**
	 * Dictionary node ID of a status; createCustomField shows empty text for attribute 12866 when
	 * it is zero or negative, and it is the last fallback for attribute 12867.
	 */
	private int _prevStatus;                   // Origin Status
	private int _nextStatus;                   // Destiny Status
	private int _userId;                       // Add over this user
	private int _userType;         			   // Type of user
	private int _eventType;	                   // Type of Event
	/**
	 * Together with _classId this forms the CMObjectKey of the owning object, which every table
	 * helper, the owner, sign-off and route-date lookups and the URL fields rely on.
	 */
	private int _changeId;                     // Change order that contains this change history
	/**
	 * Also chooses branches: 10516 switches the affected-items table, and 6159 or 2000008297
	 * switch attribute 12865 to a file-folder URL.
	 */
	private int _classId;					   // Change Form which contains th Change History
	private String _findNumber;	               // Find Number entered by the user
	/**
	 * getAffectedItemCombo looks this item up only when both this and _affectedClass are greater
	 * than zero.
	 */
	private int _affectedItem; 				   // Item affected
	private int _affectedClass;	  	           // Affected Item Class
	private int _siteId; 		               // Site containing AffectedItem
	private java.util.Date _timeStamp;         // If exists time stamp
	private String _details;                   // Details field
	private String _comments;                  // Comments field
	/**
	 * setProcessed() moves 1 to 0 and 2 to 4; any other stored value fails its assertion.
	 */
	private int _processed;                    // DB process status
	/**
	 * Paired with _timeStamp when attribute 1136 is formatted in getStringValueAttribute.
	 */
	private int _timeZone;
	private java.util.Date _localDate;
    private int _processId;
	/**
	 * Second fallback for attribute 12867, read only when _nextStatus is 0.
	 */
	private int _currentStatus;
	/**
	 * Returned unchanged for attribute 8230 by getStringValueAttribute.
	 */
	private String _approveForGroupList;
	private String _userName;
	/**
	 * When greater than zero it replaces the value of class attribute 7951 in getNotifyFields, and
	 * it is always passed to the file-folder URL field of attribute 12865.
	 */
	private int    _FFVersion;

	/**
	 * Starts at 0; it is not copied by the copy constructor and not compared in equals.
	 */
	private int _templateId = 0;

    public VOChangeHistory() {}
    
    /**
     * Copies every record field except _userName and _templateId, so the copy starts with null and
     * 0 for those two.
     */
    public VOChangeHistory(VOChangeHistory changeHistory) {
    	this._id = changeHistory._id;                       // ID Change History
    	this._prevStatus = changeHistory._prevStatus;                   // Origin Status
    	this._nextStatus = changeHistory._nextStatus;                   // Destiny Status
    	this._userId = changeHistory._userId;                       // Add over this user
    	this._userType = changeHistory._userType;         			   // Type of user
    	this._eventType = changeHistory._eventType;	                   // Type of Event
    	this._changeId = changeHistory._changeId;                     // Change order that contains this change history
    	this._classId = changeHistory._classId;					   // Change Form which contains th Change History
    	this._findNumber = changeHistory._findNumber;	               // Find Number entered by the user
    	this._affectedItem = changeHistory._affectedItem; 				   // Item affected
    	this._affectedClass  = changeHistory._affectedClass;	  	           // Affected Item Class
    	this._siteId  = changeHistory._siteId;		               // Site containing AffectedItem
    	// The time stamp is rebuilt from its millisecond value through
    	// AServerDate.parseCurrentDate instead of assigning the reference; a null time stamp stays
    	// null.
    	this._timeStamp = changeHistory._timeStamp == null ? null : AServerDate.parseCurrentDate(changeHistory._timeStamp.getTime());         // If exists time stamp
    	this._details = changeHistory._details;                   // Details field
    	this._comments = changeHistory._comments;                  // Comments field
    	this._processed = changeHistory._processed;                    // DB process status
    	this._timeZone  = changeHistory._timeZone;
    	// The local date follows the same millisecond rebuild as the time stamp, with null kept as
    	// null.
    	this._localDate = changeHistory._localDate == null ? null: AServerDate.parseCurrentDate(changeHistory._localDate.getTime());
        this._processId = changeHistory._processId;
        this._currentStatus = changeHistory._currentStatus;
    	this._approveForGroupList = changeHistory._approveForGroupList;
    	this._FFVersion = changeHistory._FFVersion;
    }

    public int getCurrentStatus()
    {
        return _currentStatus;
    }
    public void setCurrentStatus(int newCurrentStatus)
    {
        _currentStatus = newCurrentStatus;
    }
    public int getProcessId()
    {
        return _processId;
    }
    public void setProcessId(int newProcessId)
    {
        _processId = newProcessId;
    }
	public int getId() 
	{
		return this._id;
	}
	
	public void setId(int value) 
	{
		this._id = value;
	}
	
	public int getPrevStatus() 
	{
		return this._prevStatus;
	}
	
	public void setPrevStatus(int value) 
	{
		this._prevStatus = value;
	}
	
	public int getNextStatus() 
	{
		return this._nextStatus;
	}
	
	public void setNextStatus(int value) 
	{
		this._nextStatus = value;
	}
	
	public int getUserId() 
	{
		return this._userId;
	}
	
	public void setUserId(int value) 
	{
		this._userId = value;
	}
	
	public int getUserType() 
	{
		return this._userType;
	}
	
	public void setUserType(int value) 
	{
		this._userType = value;
	}
	
	public int getEventType() 
	{
		return this._eventType;
	}
	
	public void setEventType(int value) 
	{
		this._eventType = value;
	}
	
	public int getChangeId() 
	{
		return this._changeId;
	}
	
	public void setChangeId(int value) 
	{
		this._changeId = value;
	}
	
	public int getClassId() 
	{
		return this._classId;
	}
	
	public void setClassId(int value) 
	{
		this._classId = value;
	}
	
	public String getFindNumber() 
	{
		return this._findNumber;
	}
	
	public void setFindNumber(String value)
	{
		this._findNumber = value;
	}
	
	public int getAffectedItem() 
	{
		return this._affectedItem;
	}
	
	public void setAffectedItem(int value) 
	{
		this._affectedItem = value;
	}
	
	public int getAffectedClass() 
	{
		return this._affectedClass;
	}
	
	public void setAffectedClass(int value) 
	{
		this._affectedClass = value;
	}
	
	public int getSiteId() 
	{
		return this._siteId;
	}
	
	public void setSiteId(int value) 
	{
		this._siteId = value;
	}
	
	public java.util.Date getTimeStamp() 
	{
		return this._timeStamp;
	}
	
	public void setTimeStamp(java.util.Date value) 
	{
		this._timeStamp = value;
	}
	
	public String getDetails() 
	{
		return this._details;
	}
	
	public void setDetails(String value)
	{
		this._details = value;
	}
	
	public String getComments() 
	{
		return this._comments;
	}
	
	public void setComments(String value)
	{
		this._comments = value;
	}
	
	public int getProcessed() 
	{
		return this._processed;
	}
	
	public void setProcessed(int value) 
	{
		this._processed = value;
	}
	
	/**
	 * Advances the processing state in place without a parameter: 1 becomes 0 and 2 becomes 4.
	 * Calling it a second time on the result (0 or 4) reaches the default branch, so each record
	 * can take this step once.
	 */
	public void setProcessed() 
	{
		switch (_processed)
		{
			case 1:
				_processed = 0;
				break;
	
			case 2:
				_processed = 4;
				break;
			default:
				// Any state other than 1 or 2 goes to Asserts.asserts with the offending value in
				// the message, and _processed is left unchanged.
				Asserts.asserts(false,"invalid process state: " + _processed);
		}
	}	
	
	public int getTimeZone()
	{
		return this._timeZone;
	}
	
	public void setTimeZone(int value)
	{
		this._timeZone = value;
	}
	
	public java.util.Date getLocalDate()
	{
		return this._localDate;
	}
	
	public void setLocalDate(java.util.Date value)
	{
		this._localDate = value;
	}
	
	public int getFFVersion() 
	{
		return this._FFVersion;
	}
	
	public void setFFVersion(int value) 
	{
		this._FFVersion = value;
	}

	/**
	 * Only _id feeds the hash, so records that differ in other fields but share an ID land in the
	 * same bucket; this stays consistent with equals, which also requires equal IDs.
	 */
	public int hashCode() 
	{
		return this._id; 
	}
	
	/**
	 * Compares ID, statuses, user, event, class, change, find number, affected item and class,
	 * site, time stamp, details, comments, processed state, time zone, file-folder version and
	 * local date; _processId, _currentStatus, _approveForGroupList, _userName and _templateId do
	 * not take part.
	 */
	public boolean equals(Object obj)
	{
		// Check for invalid type first.
		if (!(obj instanceof VOChangeHistory)) 
		{
			return false;
		}
	
		VOChangeHistory value = (VOChangeHistory)obj;
	
		// Each String and Date pair matches when both references are the same (which covers both
		// null) or when the left value is non-null and equals the right; null on one side only
		// never matches.
		if (this._id == value._id &&
			this._prevStatus == value._prevStatus &&
			this._nextStatus == value._nextStatus &&
			this._userId == value._userId &&
			this._userType == value._userType &&
			this._eventType == value._eventType &&
			this._changeId == value._changeId &&
			this._classId == value._classId &&
			(this._findNumber == value._findNumber || 
			 this._findNumber != null && this._findNumber.equals(value._findNumber)) &&
			this._affectedItem == value._affectedItem &&
			this._affectedClass == value._affectedClass &&
			this._siteId == value._siteId &&
			(this._timeStamp == value._timeStamp ||
			 this._timeStamp != null && this._timeStamp.equals(value._timeStamp)) &&
			(this._details == value._details ||
			 this._details != null && this._details.equals(value._details)) &&
			(this._comments == value._comments ||
			 this._comments != null && this._comments.equals(value._comments)) &&
			this._processed == value._processed &&
			this._timeZone == value._timeZone &&
			this._FFVersion == value._FFVersion &&
			(this._localDate == value._localDate ||
			 this._localDate != null && this._localDate.equals(value._localDate)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Builds an XML-like single element with each value quoted, such as id='12' nextStatus='5';
	 * approveForGroupList, userName, FFVersion and templateId are not written. createCustomField
	 * appends this text to its error log for unknown attribute IDs.
	 */
	public String toString()
	{
		// 50 is only the starting capacity; the buffer grows as the values are appended.
		StringBuffer strbuf = new StringBuffer(50);

		strbuf.append("<VOChangeHistory");
		strbuf.append(" id='");
		strbuf.append(String.valueOf(_id));
		strbuf.append("'");
		strbuf.append(" prevStatus='");
		strbuf.append(String.valueOf(_prevStatus));
		strbuf.append("'");
		strbuf.append(" nextStatus='");
		strbuf.append(String.valueOf(_nextStatus));
		strbuf.append("'");
		strbuf.append(" userId='");
		strbuf.append(String.valueOf(_userId));
		strbuf.append("'");
		strbuf.append(" userType='");
		strbuf.append(String.valueOf(_userType));
		strbuf.append("'");
		strbuf.append(" eventType='");
		strbuf.append(String.valueOf(_eventType));
		strbuf.append("'");
		strbuf.append(" changeId='");
		strbuf.append(String.valueOf(_changeId));
		strbuf.append("'");
		strbuf.append(" classId='");
		strbuf.append(String.valueOf(_classId));
		strbuf.append("'");
		strbuf.append(" findNumber='");
		// String.valueOf turns a null find number, date, details or comment into the text null
		// rather than failing.
		strbuf.append(String.valueOf(_findNumber));
		strbuf.append("'");
		strbuf.append(" affectedItem='");
		strbuf.append(String.valueOf(_affectedItem));
		strbuf.append("'");
		strbuf.append(" affectedClass='");
		strbuf.append(String.valueOf(_affectedClass));
		strbuf.append("'");
		strbuf.append(" siteId='");
		strbuf.append(String.valueOf(_siteId));
		strbuf.append("'");
		strbuf.append(" timeStamp='");
		strbuf.append(String.valueOf(_timeStamp));
		strbuf.append("'");
		strbuf.append(" details='");
		strbuf.append(String.valueOf(_details));
		strbuf.append("'");
		strbuf.append(" comments='");
		strbuf.append(String.valueOf(_comments));
		strbuf.append("'");
		strbuf.append(" processed='");
		strbuf.append(String.valueOf(_processed));
		strbuf.append("'");
		strbuf.append(" timeZone='");
		strbuf.append(String.valueOf(_timeZone));
		strbuf.append("'");
		strbuf.append(" localDate='");
		strbuf.append(String.valueOf(_localDate));
		strbuf.append("'");
        strbuf.append(" processId='");
        strbuf.append(String.valueOf(_processId));
        strbuf.append("'");
        strbuf.append(" currentStatus='");
        strbuf.append(String.valueOf(_currentStatus));
        strbuf.append("'");
		strbuf.append("/>");
	
		return strbuf.toString();
	}

	/**
	 * Returns exactly one field per attribute, class attributes first and then custom attributes,
	 * in the order each collection iterates. Both collections are expected to hold ADNode
	 * elements, and class attribute nodes are also cast to ADAtt for attribute 7951.
	 */
	public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs) throws CMAppException {

		// The owning object is resolved once per call from _classId and _changeId through the
		// service registered for that class, and every class attribute reads from that same object
		// ID.
		CMObjectKey key = new CMObjectKey(getClassId(), getChangeId());
		IBaseService service = ServiceLookup.getService(getClassId());
		CMObjectID objectID = service.findObjectByID(context, key, true);

        // Sized to the sum of both collections; since each loop pass fills exactly one slot, the
        // array is full when both loops end.
        INotifyField[] retVal = new INotifyField[classAttrs.size()+customAttrs.size()];
        int i=0;
        
		for (Iterator iter = classAttrs.iterator(); iter.hasNext();) {
			ADNode node = (ADNode) iter.next();
			// file folder version attribute
			if(node.getID() == 7951)
			{
				// With a version of 0 or below, attribute 7951 is not special and falls through to
				// the normal class-field path like any other attribute.
				if(getFFVersion()>0)
				{
					// Uses the attribute's base ID, not the node ID, for the numeric cell, then
					// skips the normal class-field lookup through continue.
					retVal[i++] = new NotifyFieldCellValue(((ADAtt)node).getBaseID(), new VOCellNumber(getFFVersion()));
					continue;
				}
			}
			// All other class attributes are read from the owning object resolved above.
			retVal[i++] = CMNotifyUtil.createClassField(context, objectID, node);
		}
		for (Iterator iter = customAttrs.iterator(); iter.hasNext();) {
			ADNode node = (ADNode) iter.next();
			// Custom attributes do not use objectID; createCustomField works from this record's
			// own fields and its own service lookups.
			retVal[i++] = createCustomField(context, node);
		}
		return retVal;
	}
    /**
     * Maps one custom attribute node to a field by its numeric ID. Unknown IDs do not throw: they
     * are logged as errors and get the placeholder text. An AdminException with error ID 20052
     * turns into the text Invalid Attribute, while any other AdminException and every other
     * CMAppException propagates to getNotifyFields.
     */
    protected INotifyField createCustomField(IClientContext ctx, ADNode node) throws CMAppException
    {
        INotifyField temp = null;
        int nID = node.getID();
        // Placeholder used only by the default branch for attribute IDs that have no case.
        StringBuffer sb = new StringBuffer("** NOT IMPLEMENTED **");
        
        if (DEBUG) {
         	LOG.debug( "attrID : " + nID );
        }

        try 
        {
	        switch (nID) 
	        {
	            // This case and the five after it produce multi-line text from table helpers; each
	            // performs its own service and table lookups, so building several of these
	            // attributes loads several tables.
	            case 13041 :
	                temp = new NotifyFieldString(nID, getAffectedItemsCombo(ctx));
	                break;
	            case 8765 :
	                temp = new NotifyFieldString(nID, getQCRAffectedItemsCombo(ctx));
	                break;
	            case 8766 :
	                temp = new NotifyFieldString(nID, getPSRAffectedItemsCombo(ctx));
	                break;         
	            case 2000004950 :
	                temp = new NotifyFieldString(nID, getMDOItemsCombo(ctx));
	                break;
	            case 8859 :
	                temp = new NotifyFieldString(nID, getMDOMfrPartsCombo(ctx));
	                break;
	            case 8860 :
	                temp = new NotifyFieldString(nID, getMDOPFCombo(ctx));
	                break;
				// These three IDs use the variants that drop the site column and merge duplicate
				// rows, whereas 13041, 8765 and 8766 keep every row with its site.
				case 2000007455 :
					temp = new NotifyFieldString(nID, getAffectedItemsComboWithoutSite(ctx));
					break;
				case 2000007456 :
					temp = new NotifyFieldString(nID, getQCRAffectedItemsComboWithoutSite(ctx));
					break;
				case 2000007457 :
					temp = new NotifyFieldString(nID, getPSRAffectedItemsComboWithoutSite(ctx));
					break;
	            case 12844 :
	                temp = new NotifyFieldString(nID, this.getComments());
	                break;
	            case 12866 :
	                String prevStatus;
	                // A previous status of zero or below yields empty text; otherwise the status
	                // ID is looked up as a dictionary node and its name is shown.
	                if (getPrevStatus() <= 0)
	                    prevStatus = "";
	                else
	                	prevStatus = ADictionary.getInstance().getNodeByID(getPrevStatus()).getName();
	                temp = new NotifyFieldString(nID, prevStatus);
	                break;
	            case 12867 :
	            	// Picks the first non-zero of next, current and previous status; for example
	            	// next 0, current 0 and previous 5 shows the name of node 5, and all three 0
	            	// gives empty text.
	            	int status = getNextStatus();
	                if (status == 0)
	                	status = getCurrentStatus();
	                if (status == 0)
	                	status = getPrevStatus();

	                String currStatus;
	                if (status == 0)
	                	currStatus = "";
	                else
	                	currStatus = ADictionary.getInstance().getNodeByID(status).getName();
	                temp = new NotifyFieldString(nID, currStatus);
	                break;
	            case 12871 :
	                int userId = this.getUserId();
	                String user = null;
	                // A CMAppException from the lookup is swallowed, so a user that cannot be
	                // resolved shows as empty text instead of failing the whole notification.
	                try {
	                    IBaseUserService bus = (IBaseUserService) ServiceLookup.getService(11595);
	                    user = bus.resolveUserID(ctx, userId);
	                } catch (CMAppException e){}
	                if (user == null)
	                    user = "";

	                temp = new NotifyFieldString(nID, user);
	                break;
	            case 12872 :
	                // getRouteDate falls back to this record's time stamp when no route date is
	                // found, so this field can still be null if both are missing.
	                temp = new NotifyFieldDate(nID, getRouteDate(ctx));
	                break;
	            case 12869 :
	                temp = new NotifyFieldString(nID, LocaleUtil.getHistoryDetails(ctx, getDetails()));
	                break;
	            case 12865: 
	                // For the two class IDs tested here the link carries the file-folder version
	                // as well; every other class gets a plain change URL built from class and
	                // change ID.
	                if (this.getClassId() == 6159
					||  this.getClassId() == 2000008297) {
				temp = new NotifyFieldFileFolderURL(nID, new CMObjectID(this.getClassId(), this.getChangeId()),this.getFFVersion());
			} else {
				temp = new NotifyFieldChangeURL(nID, new CMObjectID(this.getClassId(), this.getChangeId()));
			}
	                break;
	                
	            case 2000007976: 
	            	// The hierarchy service registered under 18007 is called with the change ID
	            	// alone, not with the class ID; the two cases below use it the same way for
	            	// parent name and parent auto number.
	            	temp = new NotifyFieldString(nID, ((IBaseHierarchyService) ServiceLookup.getService(18007)).getRootAutoNumber(this.getChangeId()));
	               break;
	            case 8197: {
		            	temp = new NotifyFieldString(nID, ((IBaseHierarchyService) ServiceLookup.getService(18007)).getParentName(this.getChangeId()));
		              break;
	            }
	            case 2000007975: {
	            	temp = new NotifyFieldString(nID, ((IBaseHierarchyService) ServiceLookup.getService(18007)).getParentAutoNumber(this.getChangeId()));
	              break;
	            }
	            case 12873: 
	                // Delegates to CMNotifyUtil with this record's class and change ID; the result
	                // is shown as is.
	                temp = new NotifyFieldString(nID, getSignOffUsers(ctx));
	                break;
	            case 13040: 
	            	temp = new NotifyFieldString(nID, getOwner(ctx));
	                break;
	            case 2000007487: 
	            	ChangeHistoryDAO dao= ChangeHistoryDAO.getInstance();
	            	// Notify users are stored per change-history record, so they are fetched by
	            	// _id, not by the change ID.
	            	ArrayList list = dao.getNotifyUsers(this.getId());
	            	StringBuffer sb2=new StringBuffer();
	            	for(int i=0;i<list.size();i++)
	            	{ 
	            		VONotifyUser notifyUser=(VONotifyUser) list.get(i);
	            		int notifyUserId = notifyUser.getUserId();
	            		// Names are joined with semicolons and no spaces; three users give a;b;c,
	            		// and an empty list gives empty text.
	            		if(i!=0)
	            			sb2.append(";");
	            		// Organization IDs are shown by their user-group name through the user
	            		// service, everyone else by full name.
	            		if(IBaseUserGroupService.INSTANCE.isOrganizationID(notifyUserId))
	            		{
	            			sb2.append(((IBaseUserService) ServiceLookup.getService(11595)).resolveUserGroupID(ctx, notifyUserId));
	            		}
	            		else
	            		{
	            			sb2.append(notifyUser.getFullName(ctx));
	            		}
	            	}
	                temp = new NotifyFieldString(nID, sb2.toString());
	                break;                
	                default :
	                // Logged as an error together with the full record from toString, but the
	                // method still returns a field carrying the placeholder text.
	                LOG.error("unknown attribute id: " + nID + "\n" + toString());
	                temp = new NotifyFieldString(nID, sb.toString());
	        }
        } catch (AdminException ex) {
        	// attribute not applicable to the template
        	if (ex.getErrorID() != 20052) {
        		// Other admin errors are not about template applicability and are passed on to the
        		// caller.
        		throw ex;
        	} else {
        		LOG.debug("Attributes doesn't apply to the template");
        		// The returned field keeps the attribute ID, so the notification still has an
        		// entry in that slot.
        		temp = new NotifyFieldString(nID, "Invalid Attribute");
        	}
        }
        return temp;
    }
    
    /**
     * Builds one localized line per affected-item row with number, description and site. The text
     * starts and ends with a newline, each row is prefixed by a newline, and rows stop being added
     * once the text would pass 3980 characters.
     */
    protected String getAffectedItemsCombo(IClientContext ctx) throws CMAppException
    {
        StringBuffer ret = new StringBuffer();
        CMObjectKey objKey = new CMObjectKey(_classId,_changeId);
        // The service registered under 931 is used for every class here, both to resolve the
        // owning object and to load the table.
        IBaseService service = ServiceLookup.getService(931);
        CMObjectID objId = service.findObjectByID(ctx,objKey,true);
        CMObjectID siteObjID = new CMObjectID(11760, 0);
        BaseServiceTable ai = null;
        RequestLoadTable request = null;
        // Class 10516 reads table 7; all other classes read table 1, and the request names the
        // same table number as the table it is sent to.
        if(10516 == _classId){
            ai = service.getTable(7);
            request = new RequestLoadTable(7,null,0,0,null,siteObjID,0);
        }else{
            ai = service.getTable(1);
            request = new RequestLoadTable(1,null,0,0,null,siteObjID,0);
        }
        // The request carries the object ID (11760, 0) as its site argument; the rows returned are
        // whatever marshalTable produces for that request.
        IBaseClientTable aiTable = ai.marshalTable(ctx,objId,request);
        int numRows = aiTable.getRowCtr();
        ret.append("\n");
        
        for(int i=0;i<numRows;i++)
        {
            VOAIRow row = (VOAIRow) aiTable.getRowByIndex(i);
            VOTableColumnInfo info = aiTable.getColumnInfo();

            int attCount = info.getAttCtr();
            // The permission-denied text is resolved in the user's locale and stands in for a
            // number or site whose cell came back null.
            String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
            String number = "";
            String description = "";
            String site = "";
            for(int ii=0; ii<attCount;ii++)
            {
                VOCell cell = row.getCellValue(ii);
                switch(info.getAttID(ii))
                {
                    // Either attribute ID fills the number; if both appear in a row, the later
                    // column wins.
                    case 1054 :
                    case 10308 :
                        if(cell == null)
                        {
                            number = noPriv;
                            break;
                        }
                        number = cell.getDisplayString();
                        break;

                    // A missing or null description becomes empty text, not the permission-denied
                    // text used for number and site.
                    case 1059 :
                        if(cell == null)
                        {
                            description = "";
                            break;
                        }
                        description = cell.getDisplayString();
                        if(description == null) description = "";
                        break;
                    
                    case 10307:
                        if(cell == null)
                        {
                        	description = "";
                            break;
                        }
                        description = cell.getDisplayString();
                        if(description == null) description = "";
                        break;
                    
                    // Either attribute ID fills the site; a null cell shows the permission-denied
                    // text.
                    case 10953 :
                    case 12208 :
                        if(cell == null)
                        {
                            site = noPriv;
                            break;
                        }
                        site = cell.getDisplayString();
                        break;
                    
                    default:
                        break;
                }
            }
            StringBuffer retTmp = new StringBuffer();

			// The message receives the values in the order number, description, site.
			retTmp.append("\n" + PCMessagesI18N.APDM_NOTIFY_AFF_ITEM_COMBO.resolve(
				ctx.getLocale(), new String[] { number, description, site}));
			
            // The check adds the next row's length to the text so far; with 3950 characters
            // already built and a 40-character row, 3990 exceeds 3980, so the row is dropped and
            // the count of rows not shown is written instead. For example, ten rows stopping at
            // index 7 give 3 More....
            if(ret.length() + retTmp.length() > (4000-20))
            {
                ret.append("\n" + (numRows-i) + " More...");
                break;
            }
            ret.append(retTmp);
        }

        ret.append("\n");

        return ret.toString();
    }


	/**
	 * Same table load as getAffectedItemsCombo, but it keeps only number and description and
	 * merges rows that share a number before formatting anything.
	 */
	protected String getAffectedItemsComboWithoutSite(IClientContext ctx) throws CMAppException
	{
		StringBuffer ret = new StringBuffer();
		CMObjectKey objKey = new CMObjectKey(_classId, _changeId);
		IBaseService service = ServiceLookup.getService(931);
		CMObjectID objId = service.findObjectByID(ctx, objKey, true);
		CMObjectID siteObjID = new CMObjectID(11760, 0);
		BaseServiceTable ai = null;
		RequestLoadTable request = null;
		if (10516 == _classId) {
			ai = service.getTable(7);
			request = new RequestLoadTable(7, null, 0, 0, null, siteObjID, 0);
		} else {
			ai = service.getTable(1);
			request = new RequestLoadTable(1, null, 0, 0, null, siteObjID, 0);
		}
		IBaseClientTable aiTable = ai.marshalTable(ctx, objId, request);
		int numRows = aiTable.getRowCtr();
		// A second newline is appended before the output loop below, so this text starts with two
		// newlines.
		ret.append("\n");
		ArrayList tableList = new ArrayList();
		for (int i = 0; i < numRows; i++) {
			VOAIRow row = (VOAIRow) aiTable.getRowByIndex(i);
			VOTableColumnInfo info = aiTable.getColumnInfo();

			int attCount = info.getAttCtr();
			String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve(ctx.getLocale());
			String number = "";
			String description = "";
			for (int ii = 0; ii < attCount; ii++) {
				VOCell cell = row.getCellValue(ii);
				switch (info.getAttID(ii)) {
					case 1054:
					case 10308:
						if (cell == null) {
							number = noPriv;
							break;
						}
						number = cell.getDisplayString();
						break;

					case 1059:
						if (cell == null) {
							description = "";
							break;
						}
						description = cell.getDisplayString();
						if (description == null) description = "";
						break;

					case 10307:
						if (cell == null) {
							description = "";
							break;
						}
						description = cell.getDisplayString();
						if (description == null) description = "";
						break;

				}
			}

			//找重复项
			boolean flag = true;
			// A row is dropped when an earlier kept row has the same number, unless the number is
			// the permission-denied text; rows without read access are therefore always kept. For
			// rows numbered A, B, A only A and B remain, and A keeps the first row's description.
			for(int j=0; j < tableList.size();j++){
				String[] temp = (String[])tableList.get(j);
				if(number.equals(temp[0]) && !number.equals(noPriv)){
					flag = false;
					break;
				}
			}

			//增加
			if(flag){
				String[] temp = new String[2];
				temp[0] = number;temp[1] = description;
				tableList.add(temp);
			}

		}
		ret.append("\n");
		// The same 3980-character cap applies here, and the More count is taken from the merged
		// list, not from the raw row count.
		for(int i=0; i<tableList.size(); i++){
			String[] temp = (String[])tableList.get(i);
			StringBuffer retTmp = new StringBuffer();
			retTmp.append("\n" + PCMessagesI18N.APDM_NOTIFY_AFF_ITEM_COMBO_WITHOUT_SITE.resolve(
					ctx.getLocale(), new String[] { temp[0], temp[1]}));
			if(ret.length() + retTmp.length() > (4000-20)) {
				ret.append("\n" + (tableList.size()-i) + " More...");
				break;
			}
			ret.append(retTmp);
		}

		ret.append("\n");

		return ret.toString();
	}


    /**
     * Builds the text from the table 1 rows of the service registered under 4010, with number,
     * description, revision and site per row, using the same newline layout and 3980-character cap
     * as getAffectedItemsCombo.
     */
    protected String getQCRAffectedItemsCombo(IClientContext ctx) throws CMAppException
    {
        StringBuffer ret = new StringBuffer();
        CMObjectKey objKey = new CMObjectKey(_classId,_changeId);
        IBaseService qcrService = ServiceLookup.getService(4010);
        CMObjectID objId = qcrService.findObjectByID(ctx,objKey,true);
        BaseServiceTable ai = qcrService.getTable(1);
        CMObjectID siteObjID = new CMObjectID(11760, 0);
        RequestLoadTable request = new RequestLoadTable(1,null,0,0,null,siteObjID,0);
        IBaseClientTable aiTable = ai.marshalTable(ctx,objId,request);
        int numRows = aiTable.getRowCtr();
        ret.append("\n");

        for(int i=0;i<numRows;i++)
        {
            VOQCRAIRow row = (VOQCRAIRow) aiTable.getRowByIndex(i);
            VOTableColumnInfo info = aiTable.getColumnInfo();

            int attCount = info.getAttCtr();
            String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
            String number = "";
            String description = "";
            String site = "";
            String rev = "";
            for(int ii=0; ii<attCount;ii++)
            {
                VOCell cell = row.getCellValue(ii);
                switch(info.getAttID(ii))
                {
                    case 4135 :
                        if(cell == null)
                        {
                            number = noPriv;
                            break;
                        }
                        number = cell.getDisplayString();
                        break;

                    // Unlike the affected-items helpers, a null description cell here shows the
                    // permission-denied text rather than empty text.
                    case 4136 :
                        if(cell == null)
                        {
                            description = noPriv;
                            break;
                        }
                        description = cell.getDisplayString();
                        if(description == null) description = "";
                        break;
                    
                    case 6877 :
                        if(cell == null)
                        {
                            rev = noPriv;
                            break;
                        }
                        rev = cell.getDisplayString();
                        break;
                    
                    case 4133 :
                        if(cell == null)
                        {
                            site = noPriv;
                            break;
                        }
                        site = cell.getDisplayString();
                        break;
                    
                    default:
                        break;
                }
            }
            StringBuffer retTmp = new StringBuffer();

			// The message receives the values in the order number, description, revision, site.
			retTmp.append("\n" + PCMessagesI18N.APDM_NOTIFY_QCR_AFF_ITEM_COMBO.resolve(
				ctx.getLocale(), new String[] { number, description, rev, site }));
			
            if(ret.length() + retTmp.length() > (4000-20))
            {
                ret.append("\n" + (numRows-i) + " More...");
                break;
            }
            ret.append(retTmp);
        }

        ret.append("\n");

        return ret.toString();
    }

	/**
	 * Revision-aware, site-free variant of getQCRAffectedItemsCombo; its text starts with a single
	 * newline because nothing is appended before the merge loop.
	 */
	protected String getQCRAffectedItemsComboWithoutSite(IClientContext ctx) throws CMAppException
	{
		StringBuffer ret = new StringBuffer();
		CMObjectKey objKey = new CMObjectKey(_classId,_changeId);
		IBaseService qcrService = ServiceLookup.getService(4010);
		CMObjectID objId = qcrService.findObjectByID(ctx,objKey,true);
		BaseServiceTable ai = qcrService.getTable(1);
		CMObjectID siteObjID = new CMObjectID(11760, 0);
		RequestLoadTable request = new RequestLoadTable(1,null,0,0,null,siteObjID,0);
		IBaseClientTable aiTable = ai.marshalTable(ctx,objId,request);
		int numRows = aiTable.getRowCtr();
		ArrayList tableList = new ArrayList();

		for(int i=0;i<numRows;i++)
		{
			VOQCRAIRow row = (VOQCRAIRow) aiTable.getRowByIndex(i);
			VOTableColumnInfo info = aiTable.getColumnInfo();

			int attCount = info.getAttCtr();
			String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
			String number = "";
			String description = "";

			String rev = "";
			for(int ii=0; ii<attCount;ii++)
			{
				VOCell cell = row.getCellValue(ii);
				switch(info.getAttID(ii))
				{
					case 4135 :
						if(cell == null)
						{
							number = noPriv;
							break;
						}
						number = cell.getDisplayString();
						break;

					case 4136 :
						if(cell == null)
						{
							description = noPriv;
							break;
						}
						description = cell.getDisplayString();
						if(description == null) description = "";
						break;

					case 6877 :
						if(cell == null)
						{
							rev = noPriv;
							break;
						}
						rev = cell.getDisplayString();
						break;

					default:
						break;
				}
			}

			//重复判断
			boolean flag = true;
			for(int j=0;j<tableList.size();j++){
				String[] temp = (String[])tableList.get(j);
				// A row is merged only when both number and revision match an earlier row and
				// neither is the permission-denied text; rows (P1, A), (P1, B) and (P1, A) become
				// two entries.
				if(number.equals(temp[0]) && !number.equals(noPriv) && rev.equals(temp[2]) && !rev.equals(noPriv)){
					flag = false;
					break;
				}
			}

			//增加
			if(flag){
				String[] temp = new String[3];
				// The kept array order is number, description, revision, and the same order is
				// handed to the message below.
				temp[0] = number;temp[1] = description;temp[2] = rev;
				tableList.add(temp);
			}
		}

		ret.append("\n");
		for(int i = 0; i < tableList.size(); i++){
			String[] temp = (String[])tableList.get(i);
			StringBuffer retTmp = new StringBuffer();

			retTmp.append("\n" + PCMessagesI18N.APDM_NOTIFY_QCR_AFF_ITEM_COMBO_WITHOUT_SITE.resolve(
					ctx.getLocale(), new String[] { temp[0], temp[1], temp[2]}));

			if(ret.length() + retTmp.length() > (4000-20))
			{
				ret.append("\n" + (tableList.size()-i) + " More...");
				break;
			}
			ret.append(retTmp);
		}

		ret.append("\n");

		return ret.toString();
	}


    /**
     * Builds the text from the table 1 rows of the service registered under 4750, with number,
     * description, site, failure mode and revision found, using the same layout and 3980-character
     * cap as the other affected-item helpers.
     */
    protected String getPSRAffectedItemsCombo(IClientContext ctx) throws CMAppException
    {
        StringBuffer ret = new StringBuffer();
        CMObjectKey objKey = new CMObjectKey(_classId,_changeId);
        IBaseService service = ServiceLookup.getService(4750);
        CMObjectID objId = service.findObjectByID(ctx,objKey,true);
        BaseServiceTable ai = service.getTable(1);
        CMObjectID siteObjID = new CMObjectID(11760, 0);
        // Unlike the other affected-item requests, this one also passes the resolved object ID
        // inside the request as well as to marshalTable.
        RequestLoadTable request = new RequestLoadTable(1,null,0,0,objId,siteObjID,0);
        IBaseClientTable aiTable = ai.marshalTable(ctx,objId,request);
        int numRows = aiTable.getRowCtr();
        ret.append("\n");
        for(int i=0;i<numRows;i++)
        {
            VOPSRAIRow row = (VOPSRAIRow) aiTable.getRowByIndex(i);
            VOTableColumnInfo info = aiTable.getColumnInfo();

            int attCount = info.getAttCtr();
            String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
            String number = "";
            String description = "";
            String site = "";
            String failureMode = "";
            String revFound = "";
            for(int ii=0; ii<attCount;ii++)
            {
                VOCell cell = row.getCellValue(ii);
                switch(info.getAttID(ii))
                {
                  case 4870 :
                        if(cell == null)
                        {
                            number = noPriv;
                            break;
                        }
                        number = cell.getDisplayString();
                        break;
                     case 6638 :
                        if(cell == null)
                        {
                            description = noPriv;
                            break;
                        }
                        description = cell.getDisplayString();
                        if(description == null) description = "";
                        break;
                    case 6511 :
                        if(cell == null)
                        {
                            site = noPriv;
                            break;
                        }
                        site = cell.getDisplayString();
                        break;
                    case 4873 :
                        if(cell == null)
                        {
                            failureMode = noPriv;
                            break;
                        }
                        failureMode = cell.getDisplayString();
                        break;
                    case 6787 :
                        if(cell == null)
                        {
                            revFound = noPriv;
                            break;
                        }
                        revFound = cell.getDisplayString();
                        break;

                    default:
                        break;
                }
            }
            StringBuffer retTmp = new StringBuffer();

			// The message receives five values in the order number, description, site, failure
			// mode, revision found.
			retTmp.append("\n" + PCMessagesI18N.APDM_NOTIFY_PSR_AFFITEM_COMBO.resolve(
				ctx.getLocale(), new String[] {number, description, site, failureMode, revFound}));

			if(ret.length() + retTmp.length() > (4000-20))
            {
                ret.append("\n" + (numRows-i) + " More...");
                break;
            }
            ret.append(retTmp);
        }

        ret.append("\n");

        return ret.toString();
    }

	/**
	 * Site-free variant of getPSRAffectedItemsCombo that merges rows by number and revision found
	 * before formatting.
	 */
	protected String getPSRAffectedItemsComboWithoutSite(IClientContext ctx) throws CMAppException
	{
		StringBuffer ret = new StringBuffer();
		CMObjectKey objKey = new CMObjectKey(_classId,_changeId);
		IBaseService service = ServiceLookup.getService(4750);
		CMObjectID objId = service.findObjectByID(ctx,objKey,true);
		BaseServiceTable ai = service.getTable(1);
		CMObjectID siteObjID = new CMObjectID(11760, 0);
		RequestLoadTable request = new RequestLoadTable(1,null,0,0,objId,siteObjID,0);
		IBaseClientTable aiTable = ai.marshalTable(ctx,objId,request);
		int numRows = aiTable.getRowCtr();
		ArrayList tableList = new ArrayList();

		for(int i=0;i<numRows;i++)
		{
			VOPSRAIRow row = (VOPSRAIRow) aiTable.getRowByIndex(i);
			VOTableColumnInfo info = aiTable.getColumnInfo();

			int attCount = info.getAttCtr();
			String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
			String number = "";
			String description = "";
			String failureMode = "";
			String revFound = "";
			for(int ii=0; ii<attCount;ii++)
			{
				VOCell cell = row.getCellValue(ii);
				switch(info.getAttID(ii))
				{
					case 4870 :
						if(cell == null)
						{
							number = noPriv;
							break;
						}
						number = cell.getDisplayString();
						break;
					case 6638 :
						if(cell == null)
						{
							description = noPriv;
							break;
						}
						description = cell.getDisplayString();
						if(description == null) description = "";
						break;

					case 4873 :
						if(cell == null)
						{
							failureMode = noPriv;
							break;
						}
						failureMode = cell.getDisplayString();
						break;
					case 6787 :
						if(cell == null)
						{
							revFound = noPriv;
							break;
						}
						revFound = cell.getDisplayString();
						break;

					default:
						break;
				}
			}

			//重复判断
			boolean flag = true;
			for(int j = 0; j < tableList.size(); j++){
				String[] temp = (String[]) tableList.get(j);
				// revFound sits at index 3 of each kept array, so the comparison reads temp[3];
				// both number and revision found must match and neither may be the
				// permission-denied text.
				if(number.equals(temp[0]) && !number.equals(noPriv) && revFound.equals(temp[3]) && !revFound.equals(noPriv)){
					flag = false;
					break;
				}
			}

			//增加
			if(flag){
				String[] temp = new String[4];
				temp[0] = number;temp[1] = description;temp[2] = failureMode;temp[3] = revFound;
				tableList.add(temp);
			}

		}

		ret.append("\n");
		for(int i=0; i<tableList.size(); i++){
			String[] temp = (String[])tableList.get(i);
			StringBuffer retTmp = new StringBuffer();

			retTmp.append("\n" + PCMessagesI18N.APDM_NOTIFY_PSR_AFFITEM_COMBO_WITHOUT_SITE.resolve(
					ctx.getLocale(), new String[] {temp[0], temp[1], temp[2], temp[3]}));

			if(ret.length() + retTmp.length() > (4000-20))
			{
				ret.append("\n" + (tableList.size()-i) + " More...");
				break;
			}
			ret.append(retTmp);
		}

		ret.append("\n");

		return ret.toString();
	}

    /**
     * Formats at most the first 50 rows of table 1 from the service registered under 2000002893,
     * with number, description and weight per row. If there are more rows, the text ends with the
     * count left out instead of a newline.
     */
    public String getMDOItemsCombo(IClientContext ctx) throws CMAppException
    {
        StringBuffer ret = new StringBuffer();
        // This first object ID is replaced just below by the one CMObjectFactory returns, so it
        // only matters if that lookup is changed.
        CMObjectID objId = new CMObjectID(new CMObjectKey(_classId,_changeId));
        IBaseService service = ServiceLookup.getService(2000002893);
        BaseServiceTable itemTableService = service.getTable(1);

		try {
	        	// Any exception from the factory lookup, checked or not, is rethrown as a
	        	// CMAppException through convertException.
	        	objId = CMObjectFactory.findObjectByID( new CMObjectKey( _classId,_changeId), false).getCMObjectID();
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
		
		// The result of marshalTable is cast to IBaseServerTable, so the service must return a
		// server-side table here.
		IBaseServerTable itemTable = (IBaseServerTable) itemTableService.marshalTable(ctx,objId,new RequestLoadTable(1,new CMWarning(),0,0,1));
        
		int numRows = itemTable.getRowCtr();
        ret.append("\n");
        // Stops at 50 rows whatever the text length; unlike the affected-item helpers there is no
        // character cap.
        for(int i=0;i< 50 && i < numRows;i++)
        {
            IBaseRow row = itemTable.getRowByIndex(i);
            VOTableColumnInfo info = itemTable.getColumnInfo();

            int attCount = info.getAttCtr();
            String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
            String number = "";
            String description = "";
            String weight ="";
                
            for(int ii=0; ii<attCount;ii++)
            {
                VOCell cell = row.getCellValue(ii);
                switch(info.getAttID(ii))
                {
                    case 2000002622 :
                        if(cell == null)
                        {
                            number = noPriv;
                            break;
                        }
                        number = cell.getDisplayString();
                        break;

                    case 2000002620 :
                        // Description and weight are checked by cell readability rather than by a
                        // null cell: an unreadable cell shows the permission-denied text, while a
                        // readable but null cell shows empty text.
                        if(!row.getCellReadability(ii))
                        {
                            description = noPriv;
                            break;
                        }
                        if(cell == null) description = "";
                        else description = cell.getDisplayString();
                        if(description == null) description = "";
                        break;

                    case 2000002164:
                        if (!row.getCellReadability(ii)) {   
                            weight = noPriv;
                            break;
                        }
                        if(cell == null) weight = "";
                        else weight= cell.getDisplayString();
                        if(weight == null) weight = "";
                        break;
		     
                    default:
                        break;
                }
            }          
            ret.append("\n" + PCMessagesI18N.APDM_NOTIFY_MDO_ITEM_COMBO.resolve(
			 	   ctx.getLocale(), new String[] { number, description, weight}));
        }
		// With 73 rows the text ends with 23 ... ... and no closing newline; with 50 rows or fewer
		// it ends with a newline.
		if (numRows > 50)
        	ret.append("\n" + (numRows-50) + " ... ..."); 				
		else
		    ret.append("\n");
        return ret.toString();
    }
    
    /**
     * Same structure as getMDOItemsCombo on table 2, with number, manufacturer name, description
     * and weight per row and the same 50-row limit.
     */
    public String getMDOMfrPartsCombo(IClientContext ctx) throws CMAppException
    {
        StringBuffer ret = new StringBuffer();
        CMObjectID objId = new CMObjectID(new CMObjectKey(_classId,_changeId));
        IBaseService service = ServiceLookup.getService(2000002893);
        BaseServiceTable itemTableService = service.getTable(2);

		try {
	        	objId = CMObjectFactory.findObjectByID( new CMObjectKey( _classId,_changeId), false).getCMObjectID();
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
		
		IBaseServerTable itemTable = (IBaseServerTable) itemTableService.marshalTable(ctx,objId,new RequestLoadTable(2,new CMWarning(),0,0,1));
        
		int numRows = itemTable.getRowCtr();
        ret.append("\n");
        for(int i=0;i< 50 && i < numRows;i++)
        {
            IBaseRow row = itemTable.getRowByIndex(i);
            VOTableColumnInfo info = itemTable.getColumnInfo();

            int attCount = info.getAttCtr();
            String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
            String number = "";
            String mfrName = "";
            String description = "";
            String weight ="";
                
            for(int ii=0; ii<attCount;ii++)
            {
                VOCell cell = row.getCellValue(ii);
                switch(info.getAttID(ii))
                {
                    case 2000002969 :
                        if(cell == null)
                        {
                            number = noPriv;
                            break;
                        }
                        number = cell.getDisplayString();
                        break;

                    // A null manufacturer-name cell shows the permission-denied text; readability
                    // is checked only for description and weight.
                    case 2000002895 :
                        if(cell == null)
                        {
                            mfrName = noPriv;
                            break;
                        }
                        mfrName = cell.getDisplayString();
                        if(mfrName == null) mfrName = "";
                        break;                        
                         
                    case 2000002967 :
                        if(!row.getCellReadability(ii))
                        {
                            description = noPriv;
                            break;
                        }
                        if(cell == null) description = "";
                        else description = cell.getDisplayString();
                        if(description == null) description = "";
                        break;  
                    case 2000002165:
                        if (!row.getCellReadability(ii)) {
                            weight = noPriv;
                            break;
                        }
                        if(cell == null) weight = "";
                        else weight= cell.getDisplayString();
                        if(weight == null) weight = "";
                        break;
                    default:
                        break;
                }
            } 
           
            ret.append("\n" + PCMessagesI18N.APDM_NOTIFY_MDO_MFRPARTS_COMBO.resolve(
			 	   ctx.getLocale(), new String[] {number, mfrName, description, weight}));
        }
		if (numRows > 50)
        	ret.append("\n" + (numRows-50) + " ... ..."); 				
		else
		    ret.append("\n");
        return ret.toString();
    }
    /**
     * Same structure as getMDOItemsCombo on table 12, with number, description and weight per row
     * and the same 50-row limit and trailing count.
     */
    public String getMDOPFCombo(IClientContext ctx) throws CMAppException
    {
        StringBuffer ret = new StringBuffer();
        CMObjectID objId = new CMObjectID(new CMObjectKey(_classId,_changeId));
        IBaseService service = ServiceLookup.getService(2000002893);
        BaseServiceTable itemTableService = service.getTable(12);

		try {
	        	objId = CMObjectFactory.findObjectByID( new CMObjectKey( _classId,_changeId), false).getCMObjectID();
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
		
		IBaseServerTable itemTable = (IBaseServerTable) itemTableService.marshalTable(ctx,objId,new RequestLoadTable(12,new CMWarning(),0,0,1));
        
		int numRows = itemTable.getRowCtr();
        ret.append("\n");
        for(int i=0;i< 50 && i < numRows;i++)
        {
            IBaseRow row = itemTable.getRowByIndex(i);
            VOTableColumnInfo info = itemTable.getColumnInfo();

            int attCount = info.getAttCtr();
            String noPriv = PCMessagesI18N.APDM_PERM_DENIED.resolve ( ctx.getLocale () );
            String number = "";
            String description = "";
            String weight = "";
                  
            for(int ii=0; ii<attCount;ii++)
            {
                VOCell cell = row.getCellValue(ii);
                switch(info.getAttID(ii))
                {
                    case 2000004494 :
                        if(cell == null)
                        {
                            number = noPriv;
                            break;
                        }
                        number = cell.getDisplayString();
                        break;

                    case 2000004495 :
                        if(!row.getCellReadability(ii))
                        {
                            description = noPriv;
                            break;
                        }
                        if(cell == null) description = "";
                        else description = cell.getDisplayString();
                        if(description == null) description = "";
                        break;                        
                            
                    case 2000002166:
                        if (!row.getCellReadability(ii)) {
                            weight = noPriv;
                            break;
                        }
                        if(cell == null) weight = "";
                        else weight= cell.getDisplayString();
                        if(weight == null) weight = "";
                        break;
                    default:
                        break;
                }
            } 
           
            ret.append("\n" + PCMessagesI18N.APDM_NOTIFY_MDO_PF_COMBO.resolve(
			 	   ctx.getLocale(), new String[] {  number, description, weight}));
        }
		if (numRows > 50)
        	ret.append("\n" + (numRows-50) + " ... ..."); 				
		else
		    ret.append("\n");
        return ret.toString();
    }
    
    /**
     * The owner is resolved by CMNotifyUtil from the class and change ID; this record's user
     * fields are not used.
     */
    protected String getOwner(IClientContext ctx) throws CMAppException
    {
        return CMNotifyUtil.getOwner(_classId,_changeId,ctx);
    }

    protected String getSignOffUsers(IClientContext ctx) throws CMAppException
    {
        return CMNotifyUtil.getSignOffUsers(ctx, _classId, _changeId);
    }
    
    /**
     * The route date comes from CMNotifyUtil when one exists; otherwise this record's time stamp
     * is returned, which can itself be null.
     */
    protected Date getRouteDate(IClientContext ctx) throws CMAppException
    {
        Date routeDate = CMNotifyUtil.getRouteDate(ctx, _classId, _changeId);
        if(routeDate != null) return routeDate;
        return getTimeStamp();
    }
	public String getApproveForGroupList()
	{
		return _approveForGroupList;
	}

	public void setApproveForGroupList(String value)
	{
		_approveForGroupList = value;
	}
	
	public String getUserName() {
		return _userName;
	}

	public void setUserName(String userName) {
		this._userName = userName;
	}
	
	/**
	 * Notifications identify this record by the owning object's change ID, not by the history
	 * record's own _id.
	 */
	public int getObjectId() throws CMAppException
	{
		return getChangeId();
	}
	
	public int getTemplateId() {
		return _templateId;
	}

	public void setTemplateId(int value) {
		_templateId = value;
	}
	
	/**
	 * Returns the affected item's object number from the object cache, or null when either
	 * affected class or item is 0 or below, when no cache entry is found, or when the lookup
	 * fails.
	 */
	public String getAffectedItemCombo(IClientContext hContext)
	{
		if(_affectedClass > 0 && _affectedItem > 0)
		{
			CMObjectKey key = new CMObjectKey(_affectedClass,_affectedItem);
			IBaseCache cache;
			try {
				cache = ObjectAgent.getObjectCacheExt(hContext,key);
				return cache == null ? null : cache.getObjectNumber();
			} catch (CMAppException e) {
				// A failed cache lookup is printed to standard error and not rethrown, so callers
				// get null in the same way as for a missing item.
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * Has no body, so notifications built from this record get no extra processing here.
	 */
	public void doExtraProcessing(Object notification) throws CMAppException
	{
	}	
	
	/**
	 * Maps an attribute ID to the record value as a string; unknown IDs return empty text, not
	 * null. Strings fields may still return null, as can the affected-item lookup for 1134.
	 */
	public String getStringValueAttribute(IClientContext hContext, int attrID) throws CMAppException
	{
		switch(attrID)
		{
		case 13390: return Integer.toString(getSiteId());
		case 1137: return getDetails();
		// Resolves the acting user's organization through the user service and returns that
		// organization's ID as text.
		case 1133: return Integer.toString(((IBaseUserService) ServiceLookup.getService(11595)).resolveUserOrgID(getUserId()).getID());
		case 3745: return Integer.toString(getNextStatus());
		case 1140: return Integer.toString(getCurrentStatus());
		case 8230: return getApproveForGroupList();
		case 1138: return getComments();
		case 1132: return Integer.toString(getEventType());
		// The time stamp is formatted together with the stored time zone through
		// VOCellDateUserAction rather than returned as a raw date.
		case 1136: return new VOCellDateUserAction(getTimeStamp(),getTimeZone()).getValueString();
		case 1135 : return getFindNumber();
		case 1134 : return getAffectedItemCombo(hContext);
		// Empty text lets callers treat unsupported attribute IDs like a blank value.
		default: return "";
		}	
	}
}
