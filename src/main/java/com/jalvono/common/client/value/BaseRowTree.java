/*
 * Tree of rows whose column layout lives in a VOTableColumnInfo kept in m_info. Lookups by
 * attribute first map the attribute ID to a column index with findColumn, then read that cell from
 * the row found for a node ID; a missing row gives null or 0 rather than an error.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.util.CMObjectID;

public class BaseRowTree extends BaseTree
{
    public BaseRowTree(int itableID)
    {
        super(itableID);
        // Replaces m_info with a VOTableColumnInfo so that every cast in this class can hold.
        m_info = new VOTableColumnInfo();
    }

    public int getAttCtr()
    {
      int iCount = 0;
      if(m_info != null && ((VOTableColumnInfo)m_info).getAttIDList() != null)
        iCount = ((VOTableColumnInfo)m_info).getAttIDList().length; 
      return iCount;
    }
    
    
    public int[] getAttIDList()
    {
      if(m_info != null) 
        return ((VOTableColumnInfo)m_info).getAttIDList();
      else
        return null;
    }

    public int[] getAttTypeList()
    {
        return ((VOTableColumnInfo)m_info).getAttTypeList();
    }


    /**
     * Returns null when the node has no row or the attribute is not among the columns.
     */
    public VOCell getCellValueByAtt(int iAttID, int iNodeID)
    {
        IBaseRow data = (IBaseRow) getDataByNodeID(iNodeID);
        if (data != null)
        {
            int iCol = findColumn(iAttID);
            if (iCol != -1)
                return data.getCellValue(iCol);
        }

        return null;
    }

    public VOCell getCellValueByCol(int iCol, int iNodeID)
    {
        IBaseRow data = (IBaseRow)getDataByNodeID(iNodeID);
        if (data != null)
        {
            return data.getCellValue(iCol);
        }
        return null;
    }

    public int getRelatedObjIDByNodeID(int iNodeID)
    {
        IBaseRow data = (IBaseRow)getDataByNodeID(iNodeID);
        if (data != null)
            return data.getObjID();
        else
            return 0;
    }


    public int getRelatedClassByNodeID(int iNodeID)
    {
        IBaseRow data = (IBaseRow)getDataByNodeID(iNodeID);
        if (data != null)
            return data.getObjClass();
        else
            return 0;
    }

    /**
     * With no row for the node both parts come back as 0, so the result is an ID of class 0 and
     * object 0.
     */
    public CMObjectID getRelatedCMObjID(int iNodeID)
    {
        return new CMObjectID(getRelatedClassByNodeID(iNodeID), getRelatedObjIDByNodeID(iNodeID));
    }

    public CMObjectID[] getRelatedCMObjIDs()
    {
        int iNodeCount = this.getTreeSize();
        CMObjectID IDs[] = new CMObjectID[iNodeCount];
        // Node ids start at 1; jj moves past positions where findChildNode(jj) returns null, and
        // each ii takes the row at the current jj, then jj moves on.
        int jj = 1;
        for (int ii = 0; ii < iNodeCount; ii++)
        {
            while(null == findChildNode(jj))
                jj++;
            IDs[ii] = getRelatedCMObjID(jj++);
        }

        return IDs;
    }


    /**
     * Linear search returning the first matching index, or -1 when the attribute is absent or no
     * list is set. For attributes {7, 3, 7}, findColumn(7) gives 0 and findColumn(5) gives -1.
     */
    public int findColumn(int iAttID)
    {
        int[] attList = ((VOTableColumnInfo)m_info).getAttIDList();
        if (attList != null)
        {
            boolean bResult = false;
            for (int ii = 0; ii < attList.length; ii++)
            {
                if (attList[ii] == iAttID)
                {
                    return ii;
                }
            }
        }
        return -1;
    }

    public void setAttList(int[] attList, int[] attListType)
    {
        ((VOTableColumnInfo)m_info).setAttIDList(attList);
        ((VOTableColumnInfo)m_info).setAttTypeList(attListType);
        // attList must be non-null because its length becomes the visible-column count, overriding
        // any earlier setNumberVisibleClientColumen value.
        m_clientVisibleAttrIDs = attList.length;
    }
    
    public void setAttDataTypeList(int[] dataTypes)
    {
      ((VOTableColumnInfo)m_info).setDataTypeList(dataTypes);
    }

    public void setAttList(int[] attList, int[] attListType, int[] userType)
    {
        ((VOTableColumnInfo)m_info).setAttIDList(attList);
        ((VOTableColumnInfo)m_info).setAttTypeList(attListType);
        ((VOTableColumnInfo)m_info).setUserType(userType);
        m_clientVisibleAttrIDs = attList.length;
    }
    
    public void setAttList(int[] attList, int[] attListType, 
      int[] userType, int[] dataType)
    {
      ((VOTableColumnInfo)m_info).setDataTypeList(dataType);
      // Data types are stored first; the three-argument call then sets IDs, types and user types
      // and resets the visible count.
      setAttList(attList, attListType, userType);
    }    

    public void setAttNameList(String names[])
    {
        ((VOTableColumnInfo)m_info).setAttNameList(names);
    }

    public void setNumberVisibleClientColumen(int iVisible)
    {
        m_clientVisibleAttrIDs = iVisible;
    }

    public int getNumberVisibleClientColumen()
    {
        // A positive explicit count wins; otherwise all columns count. With 5 attribute IDs and a
        // count of 0 the result is 5; with no list it is 0.
        if (m_clientVisibleAttrIDs > 0)
        {
            return m_clientVisibleAttrIDs;
        }
        else if (m_info != null && ((VOTableColumnInfo)m_info).getAttIDList() != null)
        {
            return ((VOTableColumnInfo)m_info).getAttIDList().length;
        }
        else
            return 0;
    }
}
