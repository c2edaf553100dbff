package com.jalvono.admin.metadata;

import java.util.Date;

/**
 * Audit fields for a record; CREATE and UPDATE identify which operation is recorded.
 */
public interface IChangeHistoryValue {

	/**
	 * Operation key for Create
	 */
	public final int CREATE = 1;

	/**
	 * Operation key for Update
	 */
	public final int UPDATE = 2;

	/**
	 * @return the user id of the user who created the record
	 */
	public long getCreatedBy();

	/**
	 * @param iUserID
	 *            the user id of the user who created the record
	 */
	public void setCreatedBy(long iUserID);

	/**
	 * @return the user id of the user who modified the record
	 */
	public long getModifiedBy();

	/**
	 * @param iUserID
	 *            the user id of the user who modified the record
	 */
	public void setModifiedBy(long iUserID);

	/**
	 * @return the date on which the record was created
	 */
	public Date getCreatedDate();

	/**
	 * @param dCreatedDate
	 *            the date on which the record was created
	 */
	public void setCreatedDate(Date dCreatedDate);

	/**
	 * @return the time on which the record was modified
	 */
	public Date getModifiedDate();

	/**
	 * @param dModifiedDate
	 *            the time on which the record was modified
	 */
	public void setModifiedDate(Date dModifiedDate);
}
