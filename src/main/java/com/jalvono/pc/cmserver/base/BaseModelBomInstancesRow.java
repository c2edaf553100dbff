/*
 * Server-side row for model BOM instances whose values live in a VOModelBomInstancesRow. Item,
 * revision and change IDs pass straight through to that value row. Configuration graph data and
 * instance status are each held twice: once as a member of the value row and once as an attribute
 * cell. A flag on the value row says whether the member is newer. Getters copy a newer member into
 * the cell and clear the flag, while setters write both copies and clear it, each field under its
 * own lock.
 */
package com.jalvono.pc.cmserver.base;

import java.io.IOException;
import java.io.ObjectInputStream;

import com.jalvono.common.client.value.VOModelBomInstancesRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.exception.CMAppException;

public class BaseModelBomInstancesRow extends BaseRow
{

    private static final long serialVersionUID = 4203131917460369567L;

    /**
     * One lock per cached field keeps each value and its latest flag consistent. The locks are
     * transient, so they are created again when the row is deserialized.
     */
    private transient Object lockCgField = new Object();
    private transient Object lockInstanceStatusField = new Object();

    /**
     * The non-transient state is restored first. Without the two new locks, the first synchronized
     * block after deserialization would throw NullPointerException on a null lock.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        lockCgField = new Object();
        lockInstanceStatusField = new Object();
    }

    public BaseModelBomInstancesRow()
    {
    }

    public BaseModelBomInstancesRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    /**
     * Every cast to VOModelBomInstancesRow in this class only succeeds because the value row is of
     * the type this factory creates.
     */
    public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        return new VOModelBomInstancesRow(cellCtr, rowID, objID, objClass, flags);
    }

    protected BaseRow initRow()
    {
        return new BaseModelBomInstancesRow();
    }

    /**
     * Keeps the base copy unchanged; the cast throws ClassCastException if the base copy is not of
     * this class.
     */
    public BaseRow copyCat(int nVisible)
    {
        BaseModelBomInstancesRow row = (BaseModelBomInstancesRow) super.copyCat(nVisible);

        return row;
    }

    public BaseRow copyCatForSaveAs(int nVisible)
    {
        BaseModelBomInstancesRow row = (BaseModelBomInstancesRow) super.copyCatForSaveAs(nVisible);

        return row;
    }

    public void setInstanceItemId(int instanceItemId)
    {
        ((VOModelBomInstancesRow) getVORow()).setInstanceItemId(instanceItemId);
    }

    public void setInstanceRevId(int instanceRevId)
    {
        ((VOModelBomInstancesRow) getVORow()).setInstanceRevId(instanceRevId);
    }

    public void setModelBomItemId(int modelBomItemId)
    {
        ((VOModelBomInstancesRow) getVORow()).setModelBomItemId(modelBomItemId);
    }

    public void setModelBomRevId(int modelBomRevId)
    {
        ((VOModelBomInstancesRow) getVORow()).setModelBomRevId(modelBomRevId);
    }

    /**
     * Member, cell and flag change together under the field's lock. Clearing the flag leaves the
     * cell, which now equals the member, as the value that getters return.
     */
    public void setConfigurationGraphData(String configurationGraphData) throws CMAppException
    {
        synchronized (lockCgField)
        {
            ((VOModelBomInstancesRow) getVORow()).setConfigurationGraphData(configurationGraphData);
            this.setValueByAtt(2000009505, configurationGraphData);
            ((VOModelBomInstancesRow) getVORow()).setIsConfigGraphMemberValLatest(false);
        }
    }

    public void setInstanceStatus(String instanceStatus) throws CMAppException
    {
        synchronized (lockInstanceStatusField)
        {
            ((VOModelBomInstancesRow) getVORow()).setInstanceStatus(instanceStatus);
            this.setValueByAtt(2000009504, instanceStatus);
            ((VOModelBomInstancesRow) getVORow()).setIsInstanceStatusMemberValLatest(false);
        }
    }

    public int getInstanceItemId()
    {
        return ((VOModelBomInstancesRow) getVORow()).getInstanceItemId();
    }

    public int getInstanceRevId()
    {
        return ((VOModelBomInstancesRow) getVORow()).getInstanceRevId();
    }

    public int getModelBomItemId()
    {
        return ((VOModelBomInstancesRow) getVORow()).getModelBomItemId();
    }

    public int getModelBomRevId()
    {
        return ((VOModelBomInstancesRow) getVORow()).getModelBomRevId();
    }

    /**
     * Example: when the member holds "X" and its flag is set, the first call returns "X" and
     * copies it into the cell. Later calls read the cell until the flag is set again.
     */
    public String getConfigurationGraphData() throws CMAppException
    {
        synchronized (lockCgField)
        {
            String configGraphData = null;
            VOModelBomInstancesRow row = (VOModelBomInstancesRow) getVORow();
            if (row.isConfigGraphMemberValLatest())
            {
                configGraphData = row.getConfigurationGraphData();
                this.setValueByAtt(2000009505, configGraphData);
                row.setIsConfigGraphMemberValLatest(false);
            } else
            {
                configGraphData = this.getValueByAtt(2000009505);
            }
            return configGraphData;
        }
    }

    /**
     * Follows the same rule as getConfigurationGraphData, under the instance status lock.
     */
    public synchronized String getInstanceStatus() throws CMAppException
    {
        synchronized (lockInstanceStatusField)
        {
            String instanceStatus = null;
            VOModelBomInstancesRow row = (VOModelBomInstancesRow) getVORow();
            if (row.isInstanceStatusMemberValLatest())
            {
                instanceStatus = row.getInstanceStatus();
                this.setValueByAtt(2000009504, instanceStatus);
                row.setIsInstanceStatusMemberValLatest(false);
            } else
            {
                instanceStatus = this.getValueByAtt(2000009504);
            }
            return instanceStatus;
        }
    }
    
    /**
     * Writes only to the value row; no attribute cell is kept for this value.
     */
    public void setChangeObjID(int id)
    {
        ((VOModelBomInstancesRow) getVORow()).setChangeObjID(id);
    }
    
    public void setChangeClass(int id)
    {
        ((VOModelBomInstancesRow) getVORow()).setChangeClass(id);
    }
}
