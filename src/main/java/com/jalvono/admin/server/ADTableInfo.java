/*
 * Holds one table's ID, its owning class ID and an ordered list of attribute nodes. addAtt
 * resolves each attribute through the dictionary by class and attribute ID, sets its per-language
 * ordering and appends it.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;

import java.util.ArrayList;
import java.util.List;

public class ADTableInfo
{
    public ADTableInfo(int tableID, int classID)
    {
        this.tableID = tableID;
        this.classID = classID;
        attList = new ArrayList();
    }
    
    public int getTableID()
    {
        return tableID;
    }
    
    public List getAtts()
    {
        return attList;
    }
    
    public void addAtt(int attID, int ordering, int width, int langID) throws AdminException
    {
        try
        {
            // Any exception here, including a cast failure, is only printed, so that attribute is
            // skipped and not added to the list.
            ADAtt attNode = (ADAtt)(ADictionary.getInstance().getNodeByObjID(classID, attID));
            attNode.setOrdering(ordering, langID);
            attList.add(attNode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private int tableID;
    private int classID;
    private ArrayList attList;
}
