/*
 * Holds a manufacturer's contact and classification details on top of the line-card data inherited
 * from LineCardValue, as plain fields with getters and setters. copyCat builds a new instance in
 * two steps. First the inherited copyFrom fills the superclass state, then the mfr fields are
 * copied one by one through their accessors. toString dumps inherited and local fields together
 * for debugging, and getObjType reports a fixed kind code.
 */
package com.jalvono.common.client.value;

public class MfrLineCardValue extends LineCardValue {
	/**
	 * Fields are package-private, so toString and other code in this package read them directly;
	 * mfrType, mfrState and mfrStatus are int codes, while the address and contact data are
	 * strings.
	 */
	String mfrCity;
	String mfrEmail;
	String mfrFax;
	String mfrName;
	String mfrZipCode;
	int mfrType;
	String mfrUrl;
	int mfrState;
	int lineType;
	String mfrAddress;
	String mfrPhone;
	int mfrStatus;
	int mfrId;
	String mfrCountry;

	public MfrLineCardValue copyCat() {
		MfrLineCardValue copy = new MfrLineCardValue();

		// Superclass state must come first through copyFrom; the setters below then overwrite only
		// this class's fields. String references are shared with the source, and int values are
		// copied.
		copy.copyFrom(this);
		copy.setMfrCity(getMfrCity());
		copy.setMfrEmail(getMfrEmail());
		copy.setMfrFax(getMfrFax());
		copy.setMfrName(getMfrName());
		copy.setMfrZipCode(getMfrZipCode());
		copy.setMfrType(getMfrType());
		copy.setMfrUrl(getMfrUrl());
		copy.setMfrState(getMfrState());
		copy.setMfrAddress(getMfrAddress());
		copy.setMfrPhone(getMfrPhone());
		copy.setMfrStatus(getMfrStatus());
		copy.setMfrId(getMfrId());
		copy.setMfrCountry(getMfrCountry());
		return copy;
	}

	public int getMfrStatus() {
		return mfrStatus;
	}

	public void setMfrStatus(int newMfrStatus) {
		mfrStatus = newMfrStatus;
	}

	public String getMfrPhone() {
		return mfrPhone;
	}

	public void setMfrPhone(String newMfrPhone) {
		mfrPhone = newMfrPhone;
	}

	public String getMfrAddress() {
		return mfrAddress;
	}

	public void setMfrAddress(String newMfrAddress) {
		mfrAddress = newMfrAddress;
	}

	public int getMfrState() {
		return mfrState;
	}

	public void setMfrState(int newMfrState) {
		mfrState = newMfrState;
	}

	public String getMfrUrl() {
		return mfrUrl;
	}

	public void setMfrUrl(String newMfrUrl) {
		mfrUrl = newMfrUrl;
	}

	public int getMfrType() {
		return mfrType;
	}

	public void setMfrType(int newMfrType) {
		mfrType = newMfrType;
	}

	public String getMfrZipCode() {
		return mfrZipCode;
	}

	public void setMfrZipCode(String newMfrZipCode) {
		mfrZipCode = newMfrZipCode;
	}

	public String getMfrName() {
		return mfrName;
	}

	public void setMfrName(String newMfrName) {
		mfrName = newMfrName;
	}

	public String getMfrFax() {
		return mfrFax;
	}

	public void setMfrFax(String newMfrFax) {
		mfrFax = newMfrFax;
	}

	public String getMfrEmail() {
		return mfrEmail;
	}

	public void setMfrEmail(String newMfrEmail) {
		mfrEmail = newMfrEmail;
	}

	public String getMfrCity() {
		return mfrCity;
	}

	public void setMfrId(int newMfrId) {
		mfrId = newMfrId;
	}

	public int getMfrId() {
		return mfrId;
	}

	public void setMfrCity(String newMfrCity) {
		mfrCity = newMfrCity;
	}

	public String getMfrCountry() {
		return mfrCountry;
	}

	public void setMfrCountry(String newMfrCountry) {
		mfrCountry = newMfrCountry;
	}

	public int getObjType() {
		// Returns 1 for every instance, whatever the fields hold.
		return 1;
	}


	/**
	 * Lists all attribute values, for debugging.
	 *
	 * @return String for debugging purposes
	 */

	public String toString() {
		StringBuffer buf = new StringBuffer("MfrLineCardValue {");
		// Inherited fields id through region are read directly, so they must be visible here. Each
		// label follows the previous value with no separator: id 5 and supplierId 7 give "id =
		// 5supplierId = 7". The text ends with "}" and a tab.
		buf.append("id = " + id)
				.append("supplierId = " + supplierId)
				.append("objId = " + objId)
				.append("rating = " + rating)
				.append("shipToId = " + shipToId)
				.append("country = " + country)
				.append("continent = " + continent)
				.append("region = " + region)
				.append("mfrCity = " + mfrCity)
				.append("mfrEmail = " + mfrEmail)
				.append("mfrFax = " + mfrFax)
				.append("mfrName = " + mfrName)
				.append("mfrZipCode = " + mfrZipCode)
				.append("mfrType = " + mfrType)
				.append("mfrUrl = " + mfrUrl)
				.append("mfrState = " + mfrState)
				.append("lineType = " + lineType)
				.append("mfrAddress = " + mfrAddress)
				.append("mfrPhone = " + mfrPhone)
				.append("mfrStatus = " + mfrStatus)
				.append("mfrId = " + mfrId)
				.append("mfrCountry = " + mfrCountry)
				.append("}\t");
		return buf.toString();
	}

}
