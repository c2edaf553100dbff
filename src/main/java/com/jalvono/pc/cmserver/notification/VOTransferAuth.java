/*
 * Carries one transfer-of-authority record and turns it into notification fields: source and
 * target users, date range, criteria, creator and last changer. The notifier calls getNotifyFields
 * with attribute nodes, and createCustomField maps each custom attribute id to a user, date or
 * string field. User fields are built, and criteria names resolved, by CMNotifyUtil. Class
 * attributes are rejected, and both the object id and the class id are reported as 0.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldDate;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**	Value object for transferring authority. 
 */
public class VOTransferAuth implements INotifyData {

	public int getId() {
		return _id;
	}

	public void setId(int id) {
		_id = id;
	}

	public int getCriteriaId() {
		return _criteriaId;
	}

	public void setCriteriaId(int criteriaId) {
		_criteriaId = criteriaId;
	}

	public int getFromUserId() {
		return _fromUserId;
	}

	public void setFromUserId(int fromUserId) {
		_fromUserId = fromUserId;
	}

	public int getLastChangeUserId() {
		return _lastChangeUserId;
	}

	public void setLastChangeUserId(int lastChangeUserId) {
		_lastChangeUserId = lastChangeUserId;
	}

	public int getToUserId() {
		return _toUserId;
	}

	public void setToUserId(int toUserId) {
		_toUserId = toUserId;
	}

	public Date getFromDate() {
		return _fromDate;
	}

	public void setFromDate(Date fromDate) {
		_fromDate = fromDate;
	}

	public Date getToDate() {
		return _toDate;
	}

	public void setToDate(Date toDate) {
		_toDate = toDate;
	}

	public int getMoveChange() {
		return _moveChange;
	}

	public void setMoveChange(int moveChange) {
		_moveChange = moveChange;
	}

	public int getCreatedBy() {
		return _createdBy;
	}

	public void setCreatedBy(int createdBy) {
		_createdBy = createdBy;
	}

	public int getProcessed() {
		return _processed;
	}

	public void setProcessed(int processed) {
		_processed = processed;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof VOTransferAuth))
			return false;
		VOTransferAuth value = (VOTransferAuth) obj;
		if (this._id == value._id
			&& this._criteriaId == value._criteriaId
			&& this._fromUserId == value._fromUserId
			&& this._lastChangeUserId == value._lastChangeUserId
			&& this._toUserId == value._toUserId
			&& (this._fromDate == value._fromDate || (this._fromDate != null && this._fromDate.equals(value._fromDate)))
			&& (this._toDate == value._toDate || (this._toDate != null && this._toDate.equals(value._toDate)))
			&& this._moveChange == value._moveChange
			&& this._createdBy == value._createdBy
			&& this._processed == value._processed)
			return true;
		else
			return false;
	}

	public String toString() {
		StringBuffer strbuf = new StringBuffer(50);
		strbuf.append("<");
		strbuf.append("VOTransferAuth");
		strbuf.append(" id='");
		strbuf.append(String.valueOf(_id));
		strbuf.append("'");
		strbuf.append(" criteriaId='");
		strbuf.append(String.valueOf(_criteriaId));
		strbuf.append("'");
		strbuf.append(" fromUserId='");
		strbuf.append(String.valueOf(_fromUserId));
		strbuf.append("'");
		strbuf.append(" lastChangeUserId='");
		strbuf.append(String.valueOf(_lastChangeUserId));
		strbuf.append("'");
		strbuf.append(" toUserId='");
		strbuf.append(String.valueOf(_toUserId));
		strbuf.append("'");
		strbuf.append(" fromDate='");
		strbuf.append(String.valueOf(_fromDate));
		strbuf.append("'");
		strbuf.append(" toDate='");
		strbuf.append(String.valueOf(_toDate));
		strbuf.append("'");
		strbuf.append(" moveChange='");
		strbuf.append(String.valueOf(_moveChange));
		strbuf.append("'");
		strbuf.append(" createdBy='");
		strbuf.append(String.valueOf(_createdBy));
		strbuf.append("'");
		strbuf.append(" processed='");
		strbuf.append(String.valueOf(_processed));
		strbuf.append("'");
		strbuf.append("/>");
		return strbuf.toString();
	} //	end toString.

	/**
	 * Ids come out in the collection's iteration order, in an array sized from size(); any element
	 * that is not a VOTransferAuth raises ClassCastException.
	 */
	public static int[] toTransferIds(Collection transfers) {
		int[] ids = new int[transfers.size()];
		int index = 0;
		for (Iterator iter = transfers.iterator(); iter.hasNext();) {
			VOTransferAuth transfer = (VOTransferAuth) iter.next();
			ids[index] = transfer.getId();
			index++;
		}
		return ids;
	} //	end toTransferIds
	/**
	 * For INotifyData - get appropriate notification fields.
    @see com.jalvono.common.server.notification.INotifyData#getNotifyFields(com.jalvono.util.IClientContext, java.util.Collection, java.util.Collection)
	 */
	public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs)
		throws CMAppException {
		// Only custom attributes are handled, so a non-empty class attribute collection fails this
		// assertion before any field is built.
		Asserts.asserts(classAttrs == null || classAttrs.isEmpty(), "class attribute not supported in tranafer authority");
		// customAttrs must be non-null; the result holds one field per custom attribute, filled in
		// iteration order.
		INotifyField[] fields = new INotifyField[customAttrs.size()];
		int index = 0;
		for (Iterator iter = customAttrs.iterator(); iter.hasNext();) {
			// Each element must be an ADNode; its id alone decides which property the field is
			// built from.
			ADNode attr = (ADNode) iter.next();
			fields[index++] = createCustomField(attr);
		}
		return fields;
	}

	protected INotifyField createCustomField(ADNode attr) throws CMAppException {
		INotifyField field = null;
		int attrId = attr.getID();
		// The attribute id picks the source property: user ids go through
		// CMNotifyUtil.createUserField, dates become NotifyFieldDate, and the criteria id is first
		// turned into a name.
		switch (attrId) {
			case 12876 :
				field = CMNotifyUtil.createUserField(attrId, getFromUserId());
				break;
			case 12875 :
				field = CMNotifyUtil.createUserField(attrId, getToUserId());
				break;
			case 12877 :
				field = new NotifyFieldDate(attrId, getFromDate());
				break;
			case 12878 :
				field = new NotifyFieldDate(attrId, getToDate());
				break;
			case 12874 :
				// Only the criteria id is stored, so its name is looked up through CMNotifyUtil
				// each time this field is built.
				String critName = CMNotifyUtil.getCriteriaName(getCriteriaId());
				field = new NotifyFieldString(attrId, critName);
				break;
			case 12879 :
				field = CMNotifyUtil.createUserField(attrId, getCreatedBy());
				break;
			// A last-change id of 0 counts as unset; e.g. lastChangeUserId 0 with createdBy 15
			// produces a user field for user 15.
			case 12871 :
				//	fall back to the creator when nobody has changed it since.
				if (getLastChangeUserId() != 0)
					field = CMNotifyUtil.createUserField(attrId, getLastChangeUserId());
				else
					field = CMNotifyUtil.createUserField(attrId, getCreatedBy());
				break;
			default :
				// Unknown ids still yield a string field with placeholder text rather than leaving
				// the slot empty.
				field = new NotifyFieldString(attrId, "** NOT IMPLEMENTED **");
				break;
		}
		return field;
	} //	end createCustomField.

	/**
    @see com.jalvono.common.server.notification.INotifyData#getObjectId()
	 */
	public int getObjectId(){
		// A fixed 0 is returned here and from getClassId, as this record carries no object or
		// class id.
		return 0;
	}

	/**
    @see com.jalvono.common.server.notification.INotifyData#getClassId()
	 */
	public int getClassId(){
		return 0;
	}

	/**
	 *	For any extra processing when building the item.
    @see com.jalvono.common.server.notification.INotifyData#doExtraProcessing(Object)
	 */
	public void doExtraProcessing(Object notification) throws CMAppException{}
	
	/**
	 * _id is the record's key; toTransferIds collects it and equals compares it.
	 */
	private int _id;
	private int _criteriaId;
	private int _toUserId;
	private int _fromUserId;
	private int _lastChangeUserId;
	/**
	 * Either date may be null; equals handles that case, and toString prints it as "null".
	 */
	private Date _fromDate;
	private Date _toDate;
	private int _moveChange;
	private int _createdBy;
	private int _processed;

}
