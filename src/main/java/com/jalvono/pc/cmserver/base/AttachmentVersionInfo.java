package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.IDFileName;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the versions of an attachment and the files of each version.
 */
public final class AttachmentVersionInfo {

// -------------------------------------------- Attributes
    private IntArray    m_versionNums;
    /**
     * Maps a version number to its version ID; a repeated number replaces the earlier ID.
     */
    private HashMap     m_versionNumMap;        // used to find the vsnID for vsnNum
    /**
     * Three parallel lists: index 0 holds version numbers, 1 holds all files, 2 holds files only.
     */
    private ArrayList[] m_versionFileMap;        // version numbers, all files, files only
    private IntArray    m_flags;                // flags of each version
    private StringArray m_createDates;
    private StringArray m_lastViewedDates;
    /**
     * Versions not stored here count as valid.
     */
    private HashMap     m_isAllFileValid;       // versions not stored here count as valid

// -------------------------------------------- Constructors
    public AttachmentVersionInfo() {
        m_versionNums = new IntArray();
        m_versionNumMap = new HashMap();
        m_isAllFileValid = new HashMap();
        m_versionFileMap = new ArrayList[] {
                new ArrayList(), new ArrayList(), new ArrayList()
        };
        m_flags = new IntArray();
        m_createDates = new StringArray();
        m_lastViewedDates = new StringArray();
    }

// ---------------------------------------- Constructor methods
//
    public void add(int vsnNum, int versionID, int flags, String createDates, String lastViewedDates) {
        Integer versionNum = new Integer(vsnNum);
        // The version list, flags and dates are parallel lists kept in the order of the calls;
        // index 0 is treated as the latest version.
        m_versionNums.add(vsnNum);
        m_versionNumMap.put(versionNum, new Integer(versionID));
        m_flags.add(flags);
        m_createDates.add(createDates);
        m_lastViewedDates.add(lastViewedDates);
    }

    public void add(int versionNumber, IDFileName[] idName_all, IDFileName[] idName_f) {
        m_versionFileMap[0].add(new Integer(versionNumber));
        m_versionFileMap[1].add(idName_all);
        m_versionFileMap[2].add(idName_f);
    }
    
    public void set(int versionNumber, boolean isAllFileValid) {
        m_isAllFileValid.put(new Integer(versionNumber), new Boolean(isAllFileValid));
    }

// ---------------------------------------- Access methods
//

    /**
     * Returns all files of the given version, or null if the version is unknown.
     */
    public IDFileName[] getFilesList(int versionNumber) {
        int index = m_versionFileMap[0].indexOf(new Integer(versionNumber));
        if (index == -1)
            return null;
        else
            return (IDFileName[])m_versionFileMap[1].get(index);
    }

    /**
     * Returns only the files of the given version, or null if the version is unknown.
     */
    public IDFileName[] getFilesOnlyList(int versionNumber) {
        int index = m_versionFileMap[0].indexOf(new Integer(versionNumber));
        if (index == -1)
            return null;
        else
            return (IDFileName[])m_versionFileMap[2].get(index);
    }
    
    /**
     * Throws a NullPointerException when the version number is unknown.
     */
    public int getVersionIDByNum(int versionNum)             { return ((Integer)m_versionNumMap.get(new Integer(versionNum))).intValue(); }

    public int getVersionIDByIdx(int index)                  { return ((Integer)m_versionNumMap.get(new Integer(m_versionNums.get(index)))).intValue(); }

    /**
     * Gets the flags of the row versionNum.
     *
     * @param versionNum The version number of the row we want the flags for.
     * @return The flags for the row.
     */
    public int       getFlags(int versionNum)                { int index = m_versionNums.indexOf(versionNum); return m_flags.get(index); }

    public IntArray  getVersionNums()                        { return m_versionNums; }

    public String    getCreateDates(int versionNum)                { int index = m_versionNums.indexOf(versionNum); return m_createDates.get(index); }

    public String    getLastViewedDates(int versionNum)            { int index = m_versionNums.indexOf(versionNum); return m_lastViewedDates.get(index); }
    
    public int       getLatestVersionID() {
        int versionNum = m_versionNums.get(0);
        return ((Integer)m_versionNumMap.get(new Integer(versionNum))).intValue();
    }

    public int       nofVersions()                           { return m_versionNums.size(); }
    
    public boolean isAllFileValid(int versionNumber) {
        Integer vsnNum = new Integer(versionNumber);
        if (!m_isAllFileValid.containsKey(vsnNum)) return true;  // by default, all files are valid
        return ((Boolean)m_isAllFileValid.get(new Integer(versionNumber))).booleanValue();
    }

    /**
     * Get the versionNum by passing versionID
     * 
     * @param versionID version ID
     * @return versionNum versionNum
     */
    public int getVersionNumByVersionID(int versionID){
    	// Searches every entry in the map and returns -1 when no version has this ID.
    	int result = -1;
    	Iterator iter = m_versionNumMap.keySet().iterator();
    	while (iter.hasNext()) {
    		Object key = iter.next();
    		int value = ((Integer)m_versionNumMap.get(key)).intValue();
    		if (value == versionID) {
    			result = ((Integer)key).intValue();
    			break;
    		}
    	}
    	
    	return result;
    }
}
