package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.CMObjectID;

/**
 * An object and the revision (change ID) whose thumbnails are looked up. It is the key of the
 * maps the ThumbnailDAO bulk loads return, so two instances built for the same object and
 * revision are equal.
 */
public class ThumbnailObject {

    /**
     * There are no setters, so a key cannot change while it sits in a map.
     */
    private CMObjectID m_id;
    private int m_rev;

    /**
     * @param id  the object ID
     * @param rev the revision (change ID) of the object, 0 for none
     */
    public ThumbnailObject(CMObjectID id, int rev) {
        m_id = id;
        m_rev = rev;
    }

    public CMObjectID getId() {
        return m_id;
    }

    public int getRev() {
        return m_rev;
    }

    public int hashCode() {
        // Consistent with equals: a null id counts as 0. For example, an id hash of 7 with rev 3
        // gives 7 * 31 + 3 = 220.
        return (m_id == null ? 0 : m_id.hashCode()) * 31 + m_rev;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ThumbnailObject))
            return false;
        ThumbnailObject o = (ThumbnailObject) other;
        // The cheap revision test runs before the id comparison.
        if (m_rev != o.m_rev)
            return false;
        // Two null ids are equal, matching the 0 that hashCode uses for them.
        return (m_id == null) ? (o.m_id == null) : m_id.equals(o.m_id);
    }

    public String toString() {
        return "ThumbnailObject[" + m_id + ", rev=" + m_rev + "]";
    }
}
