/*
 * Holds an IDName array and two HashMaps of delete and rename flags. The setters store the
 * references given, and the getters return them as is; all three are null until set.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;
import java.util.HashMap;

public class ViewVO implements Serializable
{
    private IDName[] idNames = null;
    
    private HashMap deleteFlagsMap;
    
    private HashMap renameFlagsMap;

    public void setIDNames(IDName[] idNames)
    {
        this.idNames = idNames;
    }

    public IDName[] getIDNames()
    {
        return idNames;
    }

    public HashMap getDeleteFlagsMap()
    {
        return deleteFlagsMap;
    }
    
    public void setDeleteFlagsMap(HashMap deleteMap)
    {
        deleteFlagsMap = deleteMap;
    }

    public void setRenameFlagsMap(HashMap renameMap)
    {
        renameFlagsMap = renameMap;
    }
    
    public HashMap getRenameFlagsMap()
    {
        return renameFlagsMap;
    }
}
