package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectFlags;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * This is Agile Cell Value Object for a notification.
 */
public class VOUserNotification implements Serializable
{

    /**
     * Defaults to 0 through the field initializer.
     */
    public int getIfFromUsergroup() {
		return IfFromUsergroup;
	}

	public void setIfFromUsergroup(int ifFromUsergroup) {
		IfFromUsergroup = ifFromUsergroup;
	}

	/**
     * get the category notification type.
     */
    public String getTypeStr()
    {
        return typeStr;
    }

    /** 
   	 * set the category notification type.
   	 */
    public void setTypeStr(String v)
    {
        typeStr = v;
    }

    /**
     * get notification body text
     */
    public String getBody()
    {
        return body;
    }

    /**
     * set notification body text
     */
    public void setBody(String v)
    {
        this.body = v;
    }

    /**
     * get notification subject
     */
    public String getSubject()
    {
        return subject;
    }

    /**
     * set notification subject
     */
    public void setSubject(String v)
    {
        this.subject = v;
    }

    /**
     * get notification fields
     */
    public Collection getFields()
    {
        return fields;
    }

    /**
     * set notification fields
     */
    public void setFields(Collection v)
    {
        this.fields = v;
    }

    /**
     * get notification type
     */
    public int getType()
    {
        return type;
    }

    /**
     * set notification type
     */
    public void setType(int v)
    {
        this.type = v;
    }

    /**
     * get notification "from" field
     */
    public String getFrom()
    {
        return from;
    }

    /**
     * set notification "from" field
     */
    public void setFrom(String v)
    {
        this.from = v;
    }

    /**
     * get notification object id
     */
    public int getObjectId()
    {
        return objectId;
    }

    /**
     * set notification object id
     */
    public void setObjectId(int v)
    {
        this.objectId = v;
    }

    /**
     * get notification sender id
     */
    public int getSenderId()
    {
        return senderId;
    }

    /**
     * set notification sender id
     */
    public void setSenderId(int v)
    {
        this.senderId = v;
    }

    /**
     * set notification recipient id
     */
    public void setRecipientId(int value)
    {
        recipientId = value;
    }

    /**
     * get notification recipient id
     */
    public int getRecipientId()
    {
        return recipientId;
    }

    /**
     * set Agile notification id
     */
    public void setNotiId(int value)
    {
        notiId = value;
    }

    /**
     * get Agile notification id
     */
    public int getNotiId()
    {
        return notiId;
    }

    /**
     * set Agile notification relationship table PK
     */
    public void setUserNotiPk(int value)
    {
        userNotiPk = value;
    }

    /**
     * get Agile notification relationship table PK
     */
    public int getUserNotiPk()
    {
        return userNotiPk;
    }

    /**
     * set email for this notification
     */
    public void setEmail(String value)
    {
        email = value;
    }

    /**
     * get email for this notification
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * set the status for this notification
     */
    public void setStatus(int value)
    {
        status = value;
    }

    /**
     * get the status for this notification
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * get the object number related to this notification
     */
    public String getObjectNumber()
    {
        return objectNumber;
    }

    /**
     * set the object number related to this notification
     */
    public void setObjectNumber(String objnum)
    {
        objectNumber = objnum;
    }

    /**
     * get the root object number in framework notification. Root
     * object number is set only in framework notification, like
     * change order is created under this change,this root object
     * number is that change object number.
     */
    public String getRootObjectNumber()
    {
        return rootObjectNumber;
    }

    /**
     * set the root object number in framework notification. Root
     * object number is set only in framework notification, like
     * change order is created under this change,this root object
     * number is that change object number.
     */
    public void setRootObjectNumber(String rootObjectNum)
    {
        rootObjectNumber = rootObjectNum;
    }

    /**
     * get the activity object number in framework notification.
     * Activity object number is used as related object number in
     * framework notification.
     */
    public String getAcitivityObjectNumber()
    {
        return activityObjectNumber;
    }

    /**
     * set the activity object number in framework notification.
     * Activity object number is used as related object number in
     * framework notification.
     */
    public void setActivityObjectNumber(String activityObjectNum)
    {
        activityObjectNumber = activityObjectNum;
    }

    /**
     * get the object class related to this notification
     */
    public int getObjectClass()
    {
        return objectClass;
    }

    /**
     * get the object subclass related to this notification
     */
    public int getObjectSubClass()
    {
        return objectSubClass;
    }

    /**
     * get object id of the root object. The root object may be the same
     * object if it only contains one level objects. It points to the
     * parent object if the related object is an adaptive module.
     */
    public long getRootObjectId()
    {
        return rootObjectId;
    }

    /**
     * set object id of the root object. The root object may be the same
     * object if it only contains one level objects. It points to the
     * parent object if the related object is an adaptive module.
     */
    public void setRootObjectId(long rootObjectId)
    {
        this.rootObjectId = rootObjectId;
    }

    /**
     * get object class id of the root object. The root object may be
     * the same object if that object only contains one level objects. It
     * contains the parent object class id if the related object is an
     * adaptive module.
     */
    public int getRootClassId()
    {
        return rootClassId;
    }

    /**
     * set object class id of the root object. The root object may be
     * the same object if that object only contains one level objects. It
     * contains the parent object class id if the related object is an
     * adaptive module.
     */
    public void setRootClassId(int rootClassId)
    {
        this.rootClassId = rootClassId;
    }

    /**
     * set the object class for this notification
     */
    public void setObjectClass(int objclass)
    {
        objectClass = objclass;
    }

    public void setObjectSubClass(int objSubclass)
    {
        objectSubClass = objSubclass;
    }

    /**
     * Request types 1 and 4 both count as requests; every other value, including 0, does not.
     */
    public boolean isRequestType()
    {
        return requestType == 1
                || requestType == 4;
    }

    /**
     * get request type for this notification
     */
    public int getRequestType()
    {
        return requestType;
    }

    /**
     * set request type for this notification
     */
    public void setRequestTypeWithBoolean(boolean isrequest)
    {
        this.requestType = isrequest ? 1
                : 0;
    }

    /**
     * set request type for this notification
     */
    public void setRequestType(int reqType)
    {
        this.requestType = reqType;
    }

    /**
     * get the date of receiving this notification
     */
    public Date getReceiveDate()
    {
        return receiveDate;
    }

    /**
     * set the date of receiving this notification
     */
    public void setReceiveDate(Date date)
    {
        this.receiveDate = date;
    }

    /**
     * get the user cell Value Object of the user who sends out this notification.
     */
    public VOCellUser getSender()
    {
        return sender;
    }

    /**
     * set the user cell Value Object of the user who sends out this notification.
     */
    public void setSender(VOCellUser user)
    {
        sender = user;
    }

    /**
     * Covers only a subset of fields. Email, recipient, root and activity numbers, flags and
     * version are left out. Nulls print as "null".
     */
    public String toString()
    {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("id: " + notiId);
        strbuf.append(", subject: " + subject);
        strbuf.append(", receive date: " + receiveDate);
        strbuf.append(", object number: " + objectNumber);
        strbuf.append(", object class: " + objectClass);
        strbuf.append(", object id: " + objectId);
        strbuf.append(", sender id: " + senderId);
        strbuf.append(", sender: " + sender);
        strbuf.append(", status: " + status);
        strbuf.append(", request type: " + requestType);
        strbuf.append(", from: " + from);
        strbuf.append(", body: " + body);
        return strbuf.toString();
    }

    public CMObjectFlags getFlags()
    {
        return flags;
    }

    /**
     * Wraps the string in a new CMObjectFlags each call, replacing any flags object set before.
     */
    public void setFlags(String flags)
    {
        this.flags = new CMObjectFlags(flags);
    }

    public void setFlags(CMObjectFlags flags)
    {
        this.flags = flags;
    }

    /**
     * If the given bit is set for this object.
     * 
     * @param offSet
     *            the index of the bit being checked.
     * @return true, if set.
     */
    public boolean isSet(int offSet)
    {
        if (flags != null)
        {
            return flags.get(offSet);
        }
        return false;
    }

    /**
     * if the value object is for redlined/future object, set the version of them
     * @param objVersion
     */
    public void setObjectVersion(int objVersion)
    {
        this.objectVersion = objVersion;
    }

    /**
     * if the value object is for redlined/future object, get the version of them
     * @return the version number
     */
    public int getObjectVersion()
    {
        return objectVersion;
    }

    private int recipientId;

    private int userNotiPk;

    private int notiId;

    private String email;

    private int status;

    private int senderId;

    private int objectId;

    private String from;

    private int type;

    /**
     * Raw Collection, stored and returned by reference with no copy.
     */
    private Collection fields;

    private String subject;

    private String body;

    private String typeStr;

    private String objectNumber;

    private int objectClass;

    private int objectSubClass;

    private int requestType;

    private Date receiveDate;

    private VOCellUser sender;

    private String rootObjectNumber;

    private String activityObjectNumber;

    private long rootObjectId;

    private int rootClassId;

    private CMObjectFlags flags = null;

    private int objectVersion;
    
    /**
     * Capitalised field name; accessed only through getIfFromUsergroup and setIfFromUsergroup.
     */
    private int IfFromUsergroup=0;

}
