package com.jalvono.admin.client.value;

/**
 * Class descriptor whose class ID is set after construction rather than derived from the
 * descriptor.
 */
public class SubclassDescriptor extends ClassDescriptor {
	private int m_classID;

	/**
	 * Constructor for SubclassDescriptor.
	 * 
	 * @param adminID
	 * @param name
	 * @param apiName
	 * @param type
	 */
	public SubclassDescriptor(AdminID adminID, String name, String apiName, int type) {
		super(adminID, name, apiName, type);
	}

	public void setClassID(int classID) {
		m_classID = classID;
	}

	/**
	 * Stays 0 until setClassID is called.
	 */
	@Override
	public int getClassID() {
		return m_classID;
	}

}
