/*
 * Holds a list of file references. It turns each IDFileName into a VOCellIDFileName and keeps the
 * resulting array. The display methods join the file names with ";", optionally followed by a
 * space. toString serializes each entry as file ID, name and size separated by ":", and joins the
 * entries with ";". A null input array becomes an empty array.
 */
package com.jalvono.common.client.value;

import java.text.Format;

public class VOCellMultiIDFileName extends VOCellMultiList implements Containable 
{
    VOCellIDFileName [] m_values;
    
    public VOCellMultiIDFileName ( IDFileName [] idFileNames)
    {        
        // The parent gets the argument as passed, before a null is replaced by an empty array.
        super (idFileNames);
        if (idFileNames == null){
            // An empty array lets the loop below and toString run without a null check.
            idFileNames = new IDFileName[0];
        }
        m_values = new VOCellIDFileName[idFileNames.length];
        for (int i=0; i<idFileNames.length; i++){
            // Each element is wrapped one to one, so index i here matches index i in the input.
            m_values[i] = new VOCellIDFileName(idFileNames[i]);
        }
    }

    
    /**The format is ignored; the file names are joined with ";".
     * @param format - ignored
     * @return string
     */
    public String getDisplayString(Format format)
    {
        // Equivalent to the no-argument form: no space after separators.
        return getDisplayString(false);
    }

    /**Get the file names joined with ";" as a string
     * @param addSpace - whether a space follows each ";"
     * @return string
     */
    public String getDisplayString(boolean addSpace)
    {
        if (m_values == null){
            return "";
        }else{
            StringBuffer strbuf = new StringBuffer();
            for (int i=0; i< m_values.length; i++){
                // The separator goes before every entry except the first; names "a.txt" and
                // "b.txt" with addSpace true give "a.txt; b.txt".
                if (i>0){
                    if (addSpace){
                        strbuf.append("; ");
                    }else{
                        strbuf.append(";");
                    }
                }
                // A null entry still gets its separators, leaving an empty slot such as
                // "a.txt;;c.txt".
                if (m_values[i] != null){
                    strbuf.append(m_values[i].getDisplayString());
                }
            }
            return strbuf.toString();
        }
    }
    
    public VOCellID[] getValues()
    {
        // Returns the internal array, so changes to it affect this object.
        return m_values;
    }
    
    public String toString ()
    {
        StringBuffer strbuf = new StringBuffer();
        for (int i=0; i< m_values.length; i++){
            if (i >0){
                strbuf.append(";");                
            }
            if (m_values[i] != null)
            {
                // For example, file ID "12", name "x.pdf" and size 300 give "12:x.pdf:300".
                strbuf.append(m_values[i].getValues().getFileID())
                .append(":").append(m_values[i].getValues().getFileName())
                .append(":").append(m_values[i].getValues().getSize());
            }
        }
        return strbuf.toString(); 
    }
    
    public String getDisplayString()
    {
        // Uses ";" with no space, like the Format overload.
        return getDisplayString(false);
    }
}
