package com.jalvono.pc.cmserver.base;

import java.util.HashMap;

/**
 * The purpose of this class is to
 * provide a way to store the range information for each version of
 * the attachment. This is necessary so that we know what part of an attachment
 * we need to load from the table.
 */
public final class AttachmentRowFilterInfo {

// -------------------------------------------- Attributes
    private HashMap m_header;
    /**
     * Each version's range length, keyed by version number.
     */
    private HashMap m_range;

// -------------------------------------------- Constructors
    public AttachmentRowFilterInfo() {
        m_header = new HashMap();
        m_range = new HashMap();
    }

// ---------------------------------------- Constructor methods
//
    public void setStartAt(int versionNum, int index) {
        // A second call for the same version replaces the earlier value.
        m_header.put(new Integer(versionNum), new Integer(index));
    }

    public void setRange(int versionNum, int index) {
        m_range.put(new Integer(versionNum), new Integer(index));
    }

// ---------------------------------------- Access methods
//
    public int getStartAt(int versionNum) {
        // Versions never set report 0, for the start and for the range alike.
        if (!m_header.containsKey(new Integer(versionNum)))
            return 0;
        else
            return ((Integer)m_header.get(new Integer(versionNum))).intValue();
    }
    public int getRange(int versionNum) {
        if (!m_range.containsKey(new Integer(versionNum)))
            return 0;
        else
            return ((Integer)m_range.get(new Integer(versionNum))).intValue();
    }
}
