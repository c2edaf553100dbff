/*
 * Per-table service bound to a TableDesc and a parent id. createVOTableColumnInfo turns the
 * descriptor's attribute descriptors into the column metadata sent to clients, using
 * convertToAttType to pick each column's attribute type and data type codes. convertToServerValue
 * turns client cells into IDName values. Writability defaults to a privilege check on the client
 * context, and updateRow defaults to returning no row for subclasses to replace.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

public abstract class Table extends BaseServiceTable
{
    protected TableDesc m_tableDescriptor = null;
    /**
     * Parent id given by the owning service when it created its tables.
     */
    protected int m_parentId = 0;

    public Table(TableDesc tableDescriptor, int parentId)
    {
        m_tableDescriptor = tableDescriptor;
        m_parentId = parentId;
    }

    public TableDesc getTableDescriptor()
    {
        return m_tableDescriptor;
    }

    public TableDesc getTableDescriptor(List properties) throws AdminException
    {
        // Ignores the property list and returns the same descriptor as the no-argument form.
        return m_tableDescriptor;
    }

    public int getTableID()
    {
        return m_tableDescriptor.getId();
    }

    public boolean isTableWritable(IClientContext hContext, CMObjectID objectId) throws CMAppException
    {
        // Writable exactly when the caller holds privilege 1, whatever the object.
        return hContext.hasPrivilege(1);
    }

    protected VOTableColumnInfo createVOTableColumnInfo(List propertyList) throws AdminException
    {
        TableDesc descriptor = getTableDescriptor(propertyList);
        // Both calls reach the same TableDesc, whose attribute cache is built from propertyList on
        // the first call only, so attrIds and attrs have the same length.
        int[] attrIds = descriptor.getAttributeIds(propertyList);
        AttributeDescriptor[] attrs = getTableDescriptor().getAttributeDescriptors(propertyList);

        int count = attrs.length;
        String[] attNameList = new String[count];
        ArrayList[] attLangNameList = new ArrayList[count];
        int[] attTypeList = new int[count];
        int[] colWidthList = new int[count];
        int[] colMaxLengthList = new int[count];
        int[] colHeightList = new int[count];
        int[] colCharSetList = new int[count];
        int[] colDataType = new int[count];
        int[] colUIType = new int[count];
        boolean[] colCascadeList = new boolean[count];
        int[] userType = new int[count];
        boolean[] required = new boolean[count];
        boolean[] workflowRequired = new boolean[count];
        int[] colRefList = new int[count];
        int[] scaleList = new int[count];
        int[] attListIDs = new int[count];
        boolean[] bDateOnlyFormat = new boolean[count];
        boolean[] bLongList = new boolean[count];

        for (int i = 0; i < count; i++)
        {
            AttributeDescriptor attr = attrs[i];
            // Overwrites the base id filled in by getAttributeIds with the descriptor's full id.
            attrIds[i] = attr.getID();
            attNameList[i] = attr.getName();
            // Element 0 is the attribute type and element 1 the data type; for example, an
            // attribute type of 8 gives {0, 4}.
            int[] types = convertToAttType(attr.getAttType(), attr.getDataType());
            attTypeList[i] = types[0];
            colDataType[i] = types[1];
            // Character set and workflow-required take fixed values, while userType and the
            // language-name lists keep their array defaults of zeros and nulls.
            colCharSetList[i] = 0;
            colWidthList[i] = attr.getWidth();
            colMaxLengthList[i] = attr.getMaxLength();
            colHeightList[i] = attr.getHeight();
            colUIType[i] = attr.getUIControlType();
            colCascadeList[i] = attr.isCascadeList();
            required[i] = attr.isRequiredAvailable();
            workflowRequired[i] = false;
            colRefList[i] = attr.getReferenceType();
            scaleList[i] = attr.getScale();
            attListIDs[i] = attr.getListID();
            // A datetime format of 1 marks the column as date only; any other value leaves the
            // flag false.
            bDateOnlyFormat[i] = attr.getDatetimeFormat() == 1;
            bLongList[i] = attr.isLongList();
        }

        VOTableColumnInfo tableColInfo = new VOTableColumnInfo();
        tableColInfo.setAttIDList(attrIds);
        tableColInfo.setAttNameList(attNameList);
        tableColInfo.setAttLangNameList(attLangNameList);
        tableColInfo.setAttTypeList(attTypeList);
        tableColInfo.setWidthList(colWidthList);
        tableColInfo.setMaxLengthList(colMaxLengthList);
        tableColInfo.setHeightList(colHeightList);
        tableColInfo.setCharSetList(colCharSetList);
        tableColInfo.setDataTypeList(colDataType);
        tableColInfo.setUITypeList(colUIType);
        tableColInfo.setCascadeList(colCascadeList);
        tableColInfo.setUserType(userType);
        tableColInfo.setRequireList(required);
        tableColInfo.setWorkflowRequireList(workflowRequired);
        tableColInfo.setAttReferenceList(colRefList);
        tableColInfo.setScaleList(scaleList);
        // Every column counts as visible to the client.
        tableColInfo.setNumberVisibleClientColumn(count);
        tableColInfo.setListIDs(attListIDs);
        tableColInfo.setLongList(bLongList);
        tableColInfo.setDateOnlyFormat(bDateOnlyFormat);
        tableColInfo.setTableName(getTableDescriptor().getName());
        // The class name comes from the ClassDesc that owns this table's descriptor.
        tableColInfo.setClassName(getTableDescriptor().getClassDesc().getName());
        return tableColInfo;
    }

    // Maps an admin property type to {attribute type, data type}.
    protected static int[] convertToAttType(int propAttType, int propDataType)
    {
        // Always returns a two-element array: codes 2, 4, 5, 6 and 7 give {1, 0}, 3 gives {2, 0},
        // 8 gives {0, 4}, 10 gives {0, 1}, and any other code, such as 1 or 9, gives {0, 0}.
        switch (propAttType)
        {
            case 2:
                return new int[]{1, propDataType == 3 ? 0 : 0};
            case 3:
                return new int[]{2, propDataType == 3 ? 0 : 0};
            case 4:
            case 6:
                return new int[]{1, 0};
            case 5:
            case 7:
                return new int[]{1, 0};
            case 8:
                return new int[]{0, 4};
            case 10:
                return new int[]{0, 1};
            default:
                return new int[]{0, 0};
        }
    }

    protected Object convertToServerValue(VOCell cellValue)
    {
        // A plain ID cell keeps both its id and its text.
        if (cellValue instanceof VOCellID)
        {
            VOCellID c = (VOCellID) cellValue;
            return new IDName(c.getID(), c.getValueString());
        }
        else if (cellValue instanceof VOCellMultiList)
        {
            VOCellMultiList c = (VOCellMultiList) cellValue;
            VOCellID[] values = c.getValues();
            // One IDName for each entry, in the cell's order; an empty list yields an empty array.
            IDName[] result = new IDName[values.length];
            for (int i = 0; i < result.length; i++)
            {
                VOCellID value = values[i];
                result[i] = new IDName(value.getID(), value.getValueString());
            }
            return result;
        }
        else
        {
            // Any other cell keeps only its text, with id 0; a null cell also reaches this branch
            // and throws NullPointerException.
            return new IDName(0, cellValue.getValueString());
        }
    }


    public IBaseRow updateRow(IClientContext hContext, CMObjectID objectId, CMWarning warning, int rowID, int[] attrIDs, VOCell[] values) throws CMAppException
    {
        // Returns null by default; AdminObjectsService.updateRow passes this result straight back
        // to its caller.
        return null;

    }
}
