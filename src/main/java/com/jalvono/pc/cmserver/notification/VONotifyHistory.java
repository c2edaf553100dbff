/*
 * Holds one notification history row (event, sender, recipient, comments, creation data and
 * processed value) plus a map from attribute id to string value. It supports only custom
 * attributes. getNotifyFields asserts that no class attributes are given, then builds each field
 * by looking up the attribute's id in the map. Values therefore have to be added with addAttr or
 * setAttrs before fields are requested. Both class id and object id are reported as 0.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VONotifyHistory
    implements INotifyData
{

	/**
	 * Values keyed by attribute id; an id with no entry yields a field whose value is null.
	 */
	private Map<Integer,String> m_attrs = new HashMap<Integer, String>();

	/**
	 * @return the attrs
	 */
	public Map<Integer, String> getAttrs() {
		return m_attrs;
	}

	/**
	 * @param attrs the attrs to set
	 */
	public void setAttrs(Map<Integer, String> attrs) {
		// Stores the caller's map itself, not a copy, so later changes made through either
		// reference are shared; a null map makes createCustomField throw.
		m_attrs = attrs;
	}

	/**
	 *
	 * @param attrId int
	 * @param value String
	 */
	public void addAttr(int attrId, String value)
	{
		// A repeated id overwrites the earlier value; the int is boxed to the same Integer key
		// that createCustomField looks up.
		m_attrs.put(attrId, value);
	}

	private int _id;
    private int _eventId;
    private int _sender;
    private int _recipient;
    private String _comments;
    private Date _created;
    private int _createdBy;

    private int _processed;

    public int getId() {
        return _id;
    }

    public void setId(int value) {
        _id = value;
    }

    public int getEventId() {
        return _eventId;
    }

    public void setEventId(int value) {
        _eventId = value;
    }

    public int getSender() {
        return _sender;
    }

    public void setSender(int value) {
        _sender = value;
    }

    public int getRecipient() {
        return _recipient;
    }

    public void setRecipient(int value) {
        _recipient = value;
    }

    public String getComments() {
        return _comments;
    }

    public void setComments(String value) {
        _comments = value;
    }

    public Date getCreated() {
        return _created;
    }

    public void setCreated(Date value) {
        _created = value;
    }

    public int getCreatedBy() {
        return _createdBy;
    }

    public void setCreatedBy(int value) {
        _createdBy= value;
    }

    public int getProcessed() {
        return _processed;
    }

    public void setProcessed(int value) {
        _processed = value;
    }

    /**
     * Comments and the attribute map are not compared, so rows differing only there are equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof VONotifyHistory)) return false;

        VONotifyHistory value = (VONotifyHistory)obj;
        if ((this._id == value._id) &&
            (this._eventId == value._eventId) &&
            (this._sender == value._sender) &&
            (this._recipient == value._recipient) &&
            ((this._created == value._created) ||
             ((this._created != null) && (this._created.equals(value._created)))) &&
            (this._createdBy == value._createdBy) &&
            (this._processed == value._processed)) {

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The attribute map is left out; null comments and dates print as "null".
     */
    public String toString() {
        StringBuffer strbuf = new StringBuffer(50);
        strbuf.append("<VONotifyHistory");
        strbuf.append(" id='"); strbuf.append(String.valueOf( _id)); strbuf.append("'");
        strbuf.append(" eventId='"); strbuf.append(String.valueOf(_eventId)); strbuf.append("'");
        strbuf.append(" sender='"); strbuf.append(String.valueOf(_sender)); strbuf.append("'");
        strbuf.append(" recipient='"); strbuf.append(String.valueOf(_recipient)); strbuf.append("'");
        strbuf.append(" comments='"); strbuf.append(String.valueOf(_comments)); strbuf.append("'");
        strbuf.append(" processed='"); strbuf.append(String.valueOf(_processed)); strbuf.append("'");
        strbuf.append(" created='"); strbuf.append(String.valueOf(_created)); strbuf.append("'");
        strbuf.append(" createdBy='"); strbuf.append(String.valueOf(_createdBy)); strbuf.append("'");
        strbuf.append("/>");
        return strbuf.toString();
    }

    /**
     * Ids come back in iteration order; an empty collection gives an empty array, and any element
     * that is not a VONotifyHistory throws ClassCastException.
     */
    public static int[] toHistoryIds(Collection histories) {

        int[] ids = new int[histories.size()];
        int    index = 0;
        Iterator iter = histories.iterator();
        while (iter.hasNext()) {
            VONotifyHistory history = (VONotifyHistory)iter.next();
            ids[index] = history.getId();
            index++;
        }
        return ids;
    }

    public INotifyField[] getNotifyFields(IClientContext context,Collection classAttrs,Collection customAttrs) throws CMAppException
    {
        // classAttrs may be null or empty; customAttrs must not be null, because its size is read
        // next.
        Asserts.asserts(classAttrs == null || classAttrs.isEmpty(),
                        "class attribute not supported in notify history");

        // There is one field per custom attribute, in the collection's order.
        INotifyField[] fields = new INotifyField[customAttrs.size()];
        int index = 0;
        Iterator iter = customAttrs.iterator();
        while (iter.hasNext()) {
            ADNode attr = (ADNode)iter.next();
            fields[index++] = createCustomField(attr);
        }

        return fields;
    }

    protected INotifyField createCustomField(ADNode attr) throws CMAppException
    {
        int attrId = attr.getID();

        // The boxed id matches the keys stored by addAttr; e.g. after addAttr(5, "x") an attribute
        // with id 5 gives "x", and id 6 gives null.
        return new NotifyFieldString(attrId, m_attrs.get(attrId));
    }

    /**
     * Reports no object: both ids are 0 for notify history.
     */
    public int getObjectId()
	{
		return 0;
	}

	public int getClassId()
	{
		return 0;
	}

	public void doExtraProcessing(Object notification) throws CMAppException {
	}

}
