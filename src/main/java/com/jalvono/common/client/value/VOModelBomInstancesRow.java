package com.jalvono.common.client.value;

import java.io.IOException;
import java.io.ObjectInputStream;

import com.jalvono.util.CMObjectFlags;

/**
 * VO class to transfer model BOM instances data to the client tier. It also
 * holds the attributes information for reuse across sessions.
 * 
 */
public class VOModelBomInstancesRow extends VORow {

	/**
     * Default constructor
     */
    public VOModelBomInstancesRow() {
        super();
    }

    /**
     * @param cellCtr
     * @param rowID
     * @param objID
     * @param objClass
     * @param flags
     */
    public VOModelBomInstancesRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags) {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    @Override
	protected VORow initRow() {
		return new VOModelBomInstancesRow();
	}

	/**
	 * Copies every field except the change ID and class and the two "latest" flags, which are left
	 * at their defaults in the copy.
	 */
	@Override
	public VORow copyCat(int nVisible) {
		VOModelBomInstancesRow toCopy;
		toCopy = (VOModelBomInstancesRow) super.copyCat(nVisible);

		toCopy.m_instanceItemId = m_instanceItemId;
		toCopy.m_instanceRevId = m_instanceRevId;
		toCopy.m_modelBomItemId = m_modelBomItemId;
		toCopy.m_modelBomRevId = m_modelBomRevId;
		// Direct field access skips the locks and leaves the copy's latest flag false.
		toCopy.m_ConfigurationGraphData = m_ConfigurationGraphData;
		toCopy.m_instanceStatus = m_instanceStatus;

		return toCopy;
	}

	/**
	 * @param instanceItemId
	 *            the instanceItemId to set
	 */
	public void setInstanceItemId(int instanceItemId) {
		this.m_instanceItemId = instanceItemId;
	}

	/**
	 * @param instanceRevId
	 *            the instanceRevId to set
	 */
	public void setInstanceRevId(int instanceRevId) {
		this.m_instanceRevId = instanceRevId;
	}

	/**
	 * @param modelBomItemId
	 *            the modelBomItemId to set
	 */
	public void setModelBomItemId(int modelBomItemId) {
		this.m_modelBomItemId = modelBomItemId;
	}

	/**
	 * @param modelBomRevId
	 *            the modelBomRevId to set
	 */
	public void setModelBomRevId(int modelBomRevId) {
		this.m_modelBomRevId = modelBomRevId;
	}

	/**
	 * @param configurationGraphData
	 *            the m_ConfigurationGraphData to set
	 */
	public void setConfigurationGraphData(String configurationGraphData) {
		// Setting the value also marks it as the latest, under the same lock, so readers never see
		// one without the other.
		synchronized (lockCgField) {
			this.m_ConfigurationGraphData = configurationGraphData;
			this.configGraphMemberValLatest = true;
		}
	}

	/**
	 * @param instanceStatus
	 *            the m_instanceStatus to set
	 */
	public void setInstanceStatus(String instanceStatus) {
		synchronized (lockInstanceStatusField) {
			this.m_instanceStatus = instanceStatus;
			this.instanceStatusMemberValLatest = true;
		}
	}

	/**
	 * @return the instanceItemId
	 */
	public int getInstanceItemId() {
		// A stored value of 0 means unset, and the row's object ID is used in its place.
		return m_instanceItemId == 0 ? this.getObjID() : this.m_instanceItemId;

	}

	/**
	 * @return the instanceRevId
	 */
	public int getInstanceRevId() {
		return m_instanceRevId;
	}

	/**
	 * @return the modelBomItemId
	 */
	public int getModelBomItemId() {
		return m_modelBomItemId;
	}

	/**
	 * @return the modelBomRevId
	 */
	public int getModelBomRevId() {
		return m_modelBomRevId;
	}

	/**
	 * @return the m_ConfigurationGraphData
	 */
	public String getConfigurationGraphData() {
		synchronized (lockCgField) {
			return this.m_ConfigurationGraphData;
		}
	}

	/**
	 * @return the m_instanceStatus
	 */
	public String getInstanceStatus() {
		synchronized (lockInstanceStatusField) {
			return this.m_instanceStatus;
		}
	}

	/**
	 * @return the m_changeClass
	 */
	public int getChangeClass() {
		return m_changeClass;
	}

	/**
	 * @return the m_changeID
	 */
	public int getChangeObjID() {
		return m_changeID;
	}

	/**
	 * @param changeID
	 *            the changeID to set
	 */
	public void setChangeObjID(int changeID) {
		this.m_changeID = changeID;
	}

	/**
	 * @param changeClass
	 *            the changeClass to set
	 */
	public void setChangeClass(int changeClass) {
		this.m_changeClass = changeClass;
	}

	public boolean isConfigGraphMemberValLatest() {
		synchronized (lockCgField) {
			return configGraphMemberValLatest;
		}
	}

	public boolean isInstanceStatusMemberValLatest() {
		synchronized (lockInstanceStatusField) {
			return instanceStatusMemberValLatest;
		}
	}

	public void setIsConfigGraphMemberValLatest(boolean isLatest) {
		synchronized (lockCgField) {
			configGraphMemberValLatest = isLatest;
		}
	}

	public void setIsInstanceStatusMemberValLatest(boolean isLatest) {
		synchronized (lockInstanceStatusField) {
			instanceStatusMemberValLatest = isLatest;
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		lockCgField = new Object();
		lockInstanceStatusField = new Object();
	}

	private int m_instanceItemId;
	private int m_instanceRevId;
	private int m_modelBomItemId;
	private int m_modelBomRevId;

	// transient lock objects are used to give
	// the getter and setter synchronized access
	// to the variables
	private transient Object lockCgField = new Object(); 
	private transient Object lockInstanceStatusField = new Object();
	// set to true by the synchronized setter
	private boolean configGraphMemberValLatest = false;
	// set to true by the synchronized setter
	private boolean instanceStatusMemberValLatest = false;

	private String m_ConfigurationGraphData;
	private String m_instanceStatus;
	private int m_changeID;
	private int m_changeClass;
}
