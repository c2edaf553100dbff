package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

/**
 * Save-as request for a price object that carries extra target fields on top of the base save-as
 * data.
 */
public class RequestPriceSaveAs extends RequestSaveAs {

	/**
	 * Both ids stay null until their setters are called; no constructor assigns them.
	 */
	CMObjectID newItemId,newMfrPartId;
	/**
	 * Nothing in this class checks these values for null or empty strings.
	 */
	String newPartNumber, newPriceNumber;
	/**
	 * The object key fields start as null, and none of the constructors set them.
	 */
	CMObjectKey customerKey;
    CMObjectKey supplierKey;

    /**
     * The int fields start at 0. Nothing here separates an unset value from an explicit 0.
     */
    int programID;
    CMObjectKey mfgSiteKey;
    int revChangeObjId;

	/**
	 * Leaves every price-specific field at its default, so callers fill them through the setters.
	 */
	public RequestPriceSaveAs() {
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param classId The classID.
	 * @param subclassId The subclassID.
	 * @param newName The new name of the object.
	 * @param newDescription The new dec of the object.
	 * @param eoId the Eco ObjID.
	 * @param orgId the orgObjID.
	 */
	public RequestPriceSaveAs(int classId, int subclassId, String newName, String newDescription, CMWarning warning, CMObjectID eoId, CMObjectID orgId,
			int options) {
		// Only the arguments are passed on; the price-specific fields keep their defaults.
		super(classId, subclassId, newName, newDescription, warning, eoId,
				orgId, options);
	}

	public RequestPriceSaveAs(int classId, int subclassId, String newName,
			String newDescription, CMWarning warning, int options){
		super(classId, subclassId, newName, newDescription, warning,options);
	}

	/**
	 * Constructor.
	 *
	 * @param classId The classID.
	 * @param subclassId The subclassID.
	 * @param newName The new name of the object.
	 * @param newDescription The new dec of the object.
	 * @param username String
	 * @param password String
	 * @param fsHosts String
	 */
	public RequestPriceSaveAs(int classId, int subclassId, String newName, String newDescription,
			CMWarning warning, String username, String password, String fsHosts, int options) {
		// The credentials and host string are handed to the superclass unchanged and are not
		// stored in this class.
		super(classId, subclassId, newName, newDescription, warning, username, password, fsHosts, options);

	}

	/**
	 * @return the newItemId
	 */
	public CMObjectID getNewItemId() {
		return newItemId;
	}

	/**
	 * @param newItemId the newItemId to set
	 */
	public void setNewItemId(CMObjectID newItemId) {
		this.newItemId = newItemId;
	}

	/**
	 * @return the newMfrPartId
	 */
	public CMObjectID getNewMfrPartId() {
		return newMfrPartId;
	}

	/**
	 * @param newMfrPartId the newMfrPartId to set
	 */
	public void setNewMfrPartId(CMObjectID newMfrPartId) {
		this.newMfrPartId = newMfrPartId;
	}

	/**
	 * @return the newPartNumber
	 */
	public String getNewPartNumber() {
		return newPartNumber;
	}

	/**
	 * @param newPartNumber the newPartNumber to set
	 */
	public void setNewPartNumber(String newPartNumber) {
		this.newPartNumber = newPartNumber;
	}

	/**
	 * @return the newPriceNumber
	 */
	public String getNewPriceNumber() {
		return newPriceNumber;
	}

	/**
	 * @param newPriceNumber the newPriceNumber to set
	 */
	public void setNewPriceNumber(String newPriceNumber) {
		this.newPriceNumber = newPriceNumber;
	}

	/**
	 * @return the customer Key
	 */
	public CMObjectKey getCustomerKey() {
		return customerKey;
	}

	/**
	 * @param customerKey the customer key to set
	 */
	public void setCustomerKey(CMObjectKey customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * @return the supplier key
	 */
	public CMObjectKey getSupplierKey() {
		return supplierKey;
	}

	/**
	 * @param supplierKey the supplier key to set
	 */
	public void setSupplierKey(CMObjectKey supplierKey) {
		this.supplierKey = supplierKey;
	}

	/**
	 * @return the programID
	 */
	public int getProgramID() {
		return programID;
	}

	/**
	 * @param programID the programID to set
	 */
	public void setProgramID(int programID) {
		this.programID = programID;
	}

	/**
	 * @return the mfgSiteKey
	 */
	public CMObjectKey getMfgSiteKey() {
		return mfgSiteKey;
	}

	/**
	 * @param mfgSiteKey the mfgSiteKey to set
	 */
	public void setMfgSiteKey(CMObjectKey mfgSiteKey) {
		this.mfgSiteKey = mfgSiteKey;
	}

	/**
	 * @return the revChangeObjId
	 */
	public int getRevChangeObjId() {
		return revChangeObjId;
	}

	/**
	 * @param revChangeObjId the revChangeObjId to set
	 */
	public void setRevChangeObjId(int revChangeObjId) {
		this.revChangeObjId = revChangeObjId;
	}


}
