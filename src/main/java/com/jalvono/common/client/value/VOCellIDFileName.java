/*
 * Wraps an IDFileName as a cell. The numeric id goes to VOCellID, while display and value strings
 * come from the file name and file ID. equals and compareTo compare against IDFileName or String
 * arguments rather than against other cells. hashCode parses the file ID as an int, so it needs a
 * numeric file ID string.
 */
package com.jalvono.common.client.value;

import java.text.Format;

public class VOCellIDFileName extends VOCellID
{
    IDFileName idname;

    public VOCellIDFileName(IDFileName idname)
    {
        // idname.getID() is called here, so a null argument throws before idname is assigned.
        super(idname.getID());
        this.idname = idname;
    }

    public boolean equals(Object value)
    {
        if(value == null)
            return false;
        // The wrapped IDFileName object itself counts as equal.
        if(value == idname)
            return true;
        if(value instanceof IDFileName)
        {
            // Another VOCellIDFileName is not an IDFileName, so it falls to the false branch.
            return ((IDFileName)value).getFileID().equals(this.idname.getFileID());
        }
        else
            return false;
    }

    public String getDisplayString()
    {
        return idname.getFileName();
    }

    public String getDisplayString(Format format)
    {
        return getDisplayString();
    }
    
    public String getValueString()
    {
        return idname.getFileID();
    }

    public int hashCode()
    {
        // Throws NumberFormatException if the file ID is not a decimal int.
        return Integer.parseInt(idname.getFileID());
    }

    public int compareTo(Object o)
    {
        if(o instanceof IDFileName)
            return ((IDFileName)o).getFileID().compareTo(idname.getFileID());
        if(o instanceof String)
            return idname.getFileName().compareTo((String)o);
        // Any other type, including null, gives -1.
        return -1;
    }

    public boolean isNull()
    {
        return idname == null;
    }

    public String toString()
    {
        return getDisplayString();
    }

    public IDFileName getValues()
    {
        return idname;
    }
}
