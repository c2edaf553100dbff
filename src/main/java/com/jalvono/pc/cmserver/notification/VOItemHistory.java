/*
 * Holds one item history record and turns it into notification fields. The record covers the
 * acting user, the action code, the item's class and id, manufacturer and customer names, details,
 * comments, time data and revision. When getNotifyFields is called, the item is loaded through the
 * service registered for its class. Class attributes are then filled from that object by
 * CMNotifyUtil, and custom attributes from this record's own values by createCustomField. Three
 * state display names are read from the attribute dictionary while the object is being built, and
 * createCustomField reuses them later. getStringValueAttribute gives a separate string-only view
 * keyed by its own set of attribute ids.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyFieldDate;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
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

public class VOItemHistory
    implements INotifyData
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(VOItemHistory.class.getName());
    /**
     * Read once when the class loads and checked by getNotifyFields before logging, so a later
     * change of log level is seen only if this field is reassigned.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    /**
     * Display names of three dictionary nodes; both constructors call init, so these empty
     * starting values are always replaced by a name or the fallback text.
     */
    private String MDO_DRAFT ="";
    private String MDO_OPEN = "";
    private String MDO_SUBMITTED = "";

    /**
     * Record id; createCustomField uses it as the key when loading the notify users, and
     * toHistoryIds collects it.
     */
    private int _id;
    private int _userId;
    private int _action;
    private int _itemId;
    private String _itemNumber;
    private int _itemClassId;
    private int _itemSubclassId;
    private String _mfrName;
    private int _mfrClassId;
    private int _mfrSubclassId;
    private String _custName;
    private int _custClassId;
    private int _custSubclassId;
    private String _details;
    private String _comments;
    private Date _timeStamp;
    private Date _localDate;
    private int _timeZone;
    private String _revNumber;
    /**
     * Defaults to false; it takes no part in equals or toString.
     */
    private boolean _urgent=false;
    private int _siteID;
    private String _userName;
    private int _templateId=0;

    /**
     * Leaves every id at 0 and every string and date null; only the state display names are
     * filled.
     */
    public VOItemHistory()
    {
    	init();
    }

    /**
     * The class and object id set here decide which service getNotifyFields asks for the item and
     * which object it loads.
     */
    public VOItemHistory(int classID, int objID,int userID,int action)
    {
        _itemClassId = classID;
        _itemId = objID;
        _userId = userID;
        _action = action;
    	init();
    }
    /**
     * Any exception from a lookup or from getName sets all three names to the same fallback, even
     * ones already read; e.g. if the second lookup fails, MDO_DRAFT is overwritten with the
     * fallback too.
     */
    private void init()
    {
        try{
	    	ADNode node = ADictionary.getInstance().getNodeByID(2000004141);
	    	MDO_DRAFT = node.getName();
	    	node = ADictionary.getInstance().getNodeByID(2000004142);
	    	MDO_OPEN = node.getName();
	    	node = ADictionary.getInstance().getNodeByID(2000004143);
	    	MDO_SUBMITTED=node.getName();
        }catch (Exception e){
        	String errVal = "No Display Value";
        	MDO_DRAFT =errVal;
	    	MDO_OPEN = errVal ;
	    	MDO_SUBMITTED= errVal ;
        }
    }

    public int getId()
    {
        return _id;
    }

    public void setId(int value)
    {
        _id = value;
    }

    public int getUserId()
    {
        return _userId;
    }

    public void setUserId(int value)
    {
        _userId = value;
    }
    public int getTemplateId()
    {
        return _templateId;
    }

    public void setTemplateId(int value)
    {
    	_templateId = value;
    }
    public String getUserName()
    {
        return _userName;
    }

    public void setUserName(String userName)
    {
        _userName = userName;
    }
    public int getAction()
    {
        return _action;
    }

    public void setAction(int value)
    {
        _action = value;
    }

    public int getItemId()
    {
        return _itemId;
    }

    public void setItemId(int value)
    {
        _itemId = value;
    }

    public String getItemNumber()
    {
        return _itemNumber;
    }

    public void setItemNumber(String value)
    {
        _itemNumber = value;
    }

    public int getItemClassId()
    {
        return _itemClassId;
    }

    public void setItemClassId(int value)
    {
        _itemClassId = value;
    }

    public int getItemSubclassId()
    {
        return _itemSubclassId;
    }

    public void setItemSubclassId(int value)
    {
        _itemSubclassId = value;
    }

    public String getMfrName()
    {
        return _mfrName;
    }

    public void setMfrName(String value)
    {
        _mfrName = value;
    }

    public int getMfrClassId()
    {
        return _mfrClassId;
    }

    public void setMfrClassId(int value)
    {
        _mfrClassId = value;
    }

    public int getMfrSubclassId()
    {
        return _mfrSubclassId;
    }

    public void setMfrSubclassId(int value)
    {
        _mfrSubclassId = value;
    }

    public String getCustName()
    {
        return _custName;
    }

    public void setCustName(String value)
    {
        _custName = value;
    }

    public int getCustClassId()
    {
        return _custClassId;
    }

    /**
     * Sets the value returned by getCustClassId.
     */
    public void setCustrClassId(int value)
    {
        _custClassId = value;
    }

    public int getCustSubclassId()
    {
        return _custSubclassId;
    }

    public void setCustSubclassId(int value)
    {
        _custSubclassId = value;
    }

    public String getDetails()
    {
        return _details;
    }

    public void setDetails(String value)
    {
        _details = value;
    }

    public String getComments()
    {
        return _comments;
    }

    public void setComments(String value)
    {
        _comments = value;
    }

    public Date getTimeStamp()
    {
        return _timeStamp;
    }

    public void setTimeStamp(Date value)
    {
        _timeStamp = value;
    }

    public Date getLocalDate()
    {
        return _localDate;
    }

    public void setLocalDate(Date value)
    {
        _localDate = value;
    }

    public int getTimeZone()
    {
        return _timeZone;
    }

    public void setTimeZone(int value)
    {
        _timeZone = value;
    }

    public String getRevNumber()
    {
        return _revNumber;
    }

    public void setRevNumber(String value)
    {
        _revNumber = value;
    }

    public int getSiteID()
    {
        return _siteID;
    }

    public void setSiteID(int siteID )
    {
        _siteID = siteID;
    }

    public boolean getUrgent()
    {
        return _urgent;
    }

    public void setUrgent( boolean bUrgent )
    {
        _urgent = bUrgent;
    }


    /**
     * Strings and dates match when both are null or both are equal; userName, siteID, urgent and
     * templateId are not compared, so records differing only there are equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof VOItemHistory)) return false;

        VOItemHistory value = (VOItemHistory)obj;
        if ((this._id == value._id) &&
            (this._userId == value._userId) &&
            (this._action == value._action) &&
            (this._itemId == value._itemId) &&
            ((this._itemNumber == value._itemNumber) ||
             ((this._itemNumber != null) && (this._itemNumber.equals(value._itemNumber)))) &&
            (this._itemClassId == value._itemClassId) &&
            (this._itemSubclassId == value._itemSubclassId) &&
            ((this._mfrName == value._mfrName) ||
             ((this._mfrName != null) && (this._mfrName.equals(value._mfrName)))) &&
            (this._mfrClassId == value._mfrClassId) &&
            (this._mfrSubclassId == value._mfrSubclassId) &&
            ((this._custName == value._custName) ||
             ((this._custName != null) && (this._custName.equals(value._custName)))) &&
            (this._custClassId == value._custClassId) &&
            (this._custSubclassId == value._custSubclassId) &&
            ((this._details == value._details) ||
             ((this._details != null) && (this._details.equals(value._details)))) &&
            ((this._comments == value._comments) ||
             ((this._comments != null) && (this._comments.equals(value._comments)))) &&
            ((this._timeStamp == value._timeStamp) ||
             ((this._timeStamp != null) && (this._timeStamp.equals(value._timeStamp)))) &&
            ((this._localDate == value._localDate) ||
             ((this._localDate != null) && (this._localDate.equals(value._localDate)))) &&
            (this._timeZone == value._timeZone) &&
            ((this._revNumber == value._revNumber) ||
             ((this._revNumber != null) && (this._revNumber.equals(value._revNumber))))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Produces a single XML-like element for logs and for the assertion message in
     * createCustomField; null values print as "null", and siteID, urgent and templateId are left
     * out.
     */
    public String toString() {
        StringBuffer strbuf = new StringBuffer(50);
        strbuf.append("<VOItemHistory");
        strbuf.append(" id='"); strbuf.append(String.valueOf(_id)); strbuf.append("'");
        strbuf.append(" userId='"); strbuf.append(String.valueOf(_userId)); strbuf.append("'");
        strbuf.append(" userName='"); strbuf.append(_userName); strbuf.append("'");
        strbuf.append(" action='"); strbuf.append(String.valueOf(_action)); strbuf.append("'");
        strbuf.append(" itemId='"); strbuf.append(String.valueOf(_itemId)); strbuf.append("'");
        strbuf.append(" itemNumber='"); strbuf.append(String.valueOf(_itemNumber)); strbuf.append("'");
        strbuf.append(" itemClassId='"); strbuf.append(String.valueOf(_itemClassId)); strbuf.append("'");
        strbuf.append(" itemSubclassId='"); strbuf.append(String.valueOf(_itemSubclassId)); strbuf.append("'");
        strbuf.append(" mfrName='"); strbuf.append(String.valueOf(_mfrName)); strbuf.append("'");
        strbuf.append(" mfrClassId='"); strbuf.append(String.valueOf(_mfrClassId)); strbuf.append("'");
        strbuf.append(" mfrSubclassId='"); strbuf.append(String.valueOf(_mfrSubclassId)); strbuf.append("'");
        strbuf.append(" custName='"); strbuf.append(String.valueOf(_custName)); strbuf.append("'");
        strbuf.append(" custClassId='"); strbuf.append(String.valueOf(_custClassId)); strbuf.append("'");
        strbuf.append(" custSubclassId='"); strbuf.append(String.valueOf(_custSubclassId)); strbuf.append("'");
        strbuf.append(" details='"); strbuf.append(String.valueOf(_details)); strbuf.append("'");
        strbuf.append(" comments='"); strbuf.append(String.valueOf(_comments)); strbuf.append("'");
        strbuf.append(" timeStamp='"); strbuf.append(String.valueOf(_timeStamp)); strbuf.append("'");
        strbuf.append(" localDate='"); strbuf.append(String.valueOf(_localDate)); strbuf.append("'");
        strbuf.append(" timeZone='"); strbuf.append(String.valueOf(_timeZone)); strbuf.append("'");
        strbuf.append(" revNumber='"); strbuf.append(String.valueOf(_revNumber)); strbuf.append("'");
        strbuf.append("/>");
        return strbuf.toString();
    }

    /**
     * Ids come back in the collection's iteration order; an empty collection gives an empty array,
     * and any element that is not a VOItemHistory makes the cast throw ClassCastException.
     */
    public static int[] toHistoryIds(Collection histories) {

        int[] ids = new int[histories.size()];
        int    index = 0;
        Iterator iter = histories.iterator();
        while (iter.hasNext()) {
            VOItemHistory history = (VOItemHistory)iter.next();
            ids[index++] = history.getId();
        }
        return ids;
    }

    /**
     * The array holds class attribute fields first, then custom ones, each in its collection's
     * order; e.g. 3 class and 2 custom attributes give 5 fields, with indexes 0-2 from the loaded
     * object and 3-4 from this record.
     */
    public INotifyField[] getNotifyFields(IClientContext context,Collection classAttrs,Collection customAttrs) throws CMAppException
    {
      if (DEBUG) {
          LOG.debug("class attributes: " + classAttrs);
          LOG.debug("custom attributes: " + customAttrs);
      }

      // The object is loaded before any field is built, so the lookup happens even when classAttrs
      // is empty, and a failure there stops the whole call.
      CMObjectKey key = new CMObjectKey(getItemClassId(),getItemId());
      IBaseService service = ServiceLookup.getService(getItemClassId());
      CMObjectID objectId = service.findObjectByID(context,key,true);
      INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];

        int index = 0;
        Iterator iter = classAttrs.iterator();
        while (iter.hasNext()) {
            ADNode attr = (ADNode)iter.next();
            fields[index++] = CMNotifyUtil.createClassField(context,objectId,attr);
        }

        iter = customAttrs.iterator();
        while (iter.hasNext()) {
            ADNode attr = (ADNode)iter.next();
            // Custom fields use only this record's values, not the object loaded above.
            fields[index++] = createCustomField(context, attr, this);
        }

        return fields;
    }

    private String getUserObjectName(IClientContext ctx) throws CMAppException {
        return CMNotifyUtil.getUserObjectName(ctx, _itemClassId, _itemId);
    }

    /**
     * Maps each known custom attribute id to a field: a string or date placeholder, or this
     * record's comments, details, user names, state names, a change link or its notify users. For
     * an unknown id the assertion carries the id and toString, and field stays null after that
     * branch.
     */
    private INotifyField createCustomField(IClientContext ctx, ADNode attr, VOItemHistory itemHistory) throws CMAppException {

        String EMPTY_STRING = "";
        Date NULL_DATE = null;
        int attrId = attr.getID();
        INotifyField field = null;

        switch (attrId) {
            // These ids get a date field with no date, and the string ids below get an empty
            // string.
            case 8170:
                  field = new NotifyFieldDate(attrId, NULL_DATE);
                  break;
            case 8171:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8172:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8173:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8174:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8175:
                  field = new NotifyFieldDate(attrId, NULL_DATE);
                  break;
            case 8711:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8712:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8713:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8714:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8715:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8716:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8717:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8718:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8719:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8813:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 8831:
                  field = new NotifyFieldString(attrId, EMPTY_STRING);
                  break;
            case 12844:
                  // Comments are passed as stored, so the value may be null.
                  field = new NotifyFieldString(attrId, getComments());
                  break;
            case 12865:
            	// Built from this record's item class and id, not from the object loaded in
            	// getNotifyFields.
            	field = new NotifyFieldChangeURL(attrId, new CMObjectID(getItemClassId(), getItemId()));
                  break;
            case 12869:
                  // The stored details text goes through LocaleUtil with the client context before
                  // it is sent.
                  field = new NotifyFieldString(attrId, LocaleUtil.getHistoryDetails(ctx,getDetails()));
                  break;
          case 12871:
        	      // Resolves the acting user's name through the service looked up with 11595; a
        	      // CMAppException or a null result both become an empty string, so this field's
        	      // value is never null.
        	      int userId = getUserId();
        	      String name = null;
                  try {
                    IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
                    name = userService.resolveUserID(ctx,userId);
                  }
                  catch (CMAppException ex) {
                  	 // an unresolvable user id yields an empty name
                  	 name = "";
                  }
                  if (name == null)
                  	 name = "";
                  field = new NotifyFieldString(attrId, name);
                  break;
          case 13533:
                  // Exceptions from the name lookup are not caught here and propagate to the
                  // caller.
                  field = new NotifyFieldString(attrId, getUserObjectName(ctx));
                  break;
          case 2000003158:
                  // These names come from init, so they show the fallback text if the dictionary
                  // lookups failed.
                  field = new NotifyFieldString(attrId, MDO_SUBMITTED);
                  break;
          case 2000003159:
                  field = new NotifyFieldString(attrId,MDO_OPEN);
                  break;
          case 2000003160:
                  field = new NotifyFieldString(attrId,MDO_DRAFT);
                  break;
          case 2000007487:
                 // Joins every user stored for this history id; organization ids are resolved as
                 // group names, and other ids use the user's full name. E.g. a user followed by an
                 // organization gives "full name;group name", and an empty list gives an empty
                 // string.
                 ItemHistoryDAO dao =  ItemHistoryDAO.getInstance();

       	         ArrayList list = dao.loadNotifyUsers(getId());
       	         StringBuffer result = new StringBuffer();
       	         for (int i =0; i < list.size() ; i++) {
       	        	 VONotifyUser notifyUser = (VONotifyUser) list.get(i);
       	        	 int tempUserId = notifyUser.getUserId();

       	        	 // The separator goes before every entry except the first, so there is no
       	        	 // leading or trailing semicolon.
       	        	 if (i!=0) result.append(";");

		        	if (IBaseUserGroupService.INSTANCE.isOrganizationID(tempUserId))
                     {
		        		 IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
                     	 result.append(userService.resolveUserGroupID( ctx, tempUserId));
                    } else  {
                        result.append(notifyUser.getFullName(ctx));
                     }
       	         }
                 field = new NotifyFieldString(attrId, result.toString());
                 break;
            default:
                Asserts.asserts(false, "unknown attribute id: " + attrId + "\n" + toString());
                break;
        }
        return field;
    }

    /**
     * The notification is tied to the history's item, not to the history record itself.
     */
    public int getClassId() throws CMAppException {
        return getItemClassId();
    }

    public int getObjectId() throws CMAppException {
        return getItemId();
    }
    /**
     * Does nothing for item history.
     */
    public void doExtraProcessing(Object notification) throws CMAppException {
    }
    /**
     * Returns the string value of the given history attribute.
     *
     * @param attrID The numeric ID of the attribute
     * @return The string representation of the attribute value, or an empty string for unknown ids
     */
    public String getStringValueAttribute( int attrID ) {
          // Unknown ids return this empty string, but known ids can still return null when the
          // stored value is null.
          String strValue = "";

          switch( attrID ) {

              case  1127:
                  strValue = Integer.toString( this.getAction() );
                  break;

              case  1130:
                  strValue = this.getDetails();
                  break;

              case  1131:
                  strValue = this.getComments();
                  break;

              case  1128:
                  strValue = this.getUserName();
                  break;

              case  1129:
                  // Both 1129 and 3597 give the same text: the timestamp formatted with the stored
                  // time zone.
                  strValue = new VOCellDateUserAction (  getTimeStamp(),getTimeZone() ).getValueString();
                  break;

              case  3597:
                  strValue = new VOCellDateUserAction (  getTimeStamp(),getTimeZone() ).getValueString();
                  break;

              case  13500:
                  // Site id as decimal text, "0" when it was never set.
                  strValue = Integer.toString(this.getSiteID()) ;
                  break;

              case  1126:
                  strValue = this.getRevNumber();
                  break;

              default:
                  break;
          }

        return strValue;
    }

}
