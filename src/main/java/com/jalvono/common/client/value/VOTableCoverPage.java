/*
 * Cover page table that adds object flags, the creating user's id and an ACL propagation switch to
 * the cached base table. copyCatForPhantom extends the base copy by setting these three fields on
 * the copy. Because of this, a subclass override that calls super receives a copy that already
 * carries them.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.util.CMObjectFlags;

// ----------------------------------------------------------------------------------
/**
 * This is a VO for a Cover Page table.
 *
 * 
 */
public class VOTableCoverPage extends BaseCacheVOTable
// ----------------------------------------------------------------------------------
{
    /**
     * Protected so subclasses and the copy method can reach it directly. It stays null until
     * setFlags is called.
     */
    protected CMObjectFlags m_objFlags;
    protected int m_createUserID;
    protected boolean m_acceptACLPropagation;

    public VOTableCoverPage(
            int tableid)
    // ------------------------------------------------------------------------------
    {
        super(tableid);
    }

    public void setCreateUserID(
            int createUserID)
    // ------------------------------------------------------------------------------
    {
        this.m_createUserID = createUserID;
    }

    public void setAcceptACLPropagation(
            boolean acceptACLPropagation)
    // ------------------------------------------------------------------------------
    {
        this.m_acceptACLPropagation = acceptACLPropagation;
    }

    public int getCreateUserID()
    // ------------------------------------------------------------------------------
    {
        return m_createUserID;
    }

    public boolean getAcceptACLPropagation()
    // ------------------------------------------------------------------------------
    {
        return this.m_acceptACLPropagation;
    }

    public CMObjectFlags getFlags()
    // ------------------------------------------------------------------------------
    {
        return this.m_objFlags;
    }

    public void setFlags(
            CMObjectFlags flags)
    // ------------------------------------------------------------------------------
    {
        this.m_objFlags = flags;
    }

    // ------------------------------------------------------------------------------
    public BaseCacheVOTable copyCatForPhantom()
    // ------------------------------------------------------------------------------
    {
        // The cast expects the base copy to be a VOTableCoverPage, or ClassCastException is
        // thrown.
        VOTableCoverPage tbl = (VOTableCoverPage) super.copyCatForPhantom();
        // m_objFlags must have been set before copying, since copyCat is called on it.
        tbl.m_objFlags = this.m_objFlags.copyCat();
        // Primitive fields, so the phantom gets the values directly.
        tbl.m_createUserID = this.m_createUserID;
        tbl.m_acceptACLPropagation = this.m_acceptACLPropagation;

        return tbl;
    }

}
