/*
 * Cache table for change rows that builds plain BaseRow objects for the inherited cache logic. It
 * gives fixed answers for the table ID, red-line support, standard attributes and custom loading.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

class ChangeCacheRow extends BaseCacheP1
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger( ChangeCacheRow.class.getName() );
	/**
	 * DEBUG is read from the logger once, when the class loads, so a later change to the log level
	 * has no effect here unless the field is reassigned.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

    private CMObjectFlags m_objFlags;

    ChangeCacheRow(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public void loadTable(IClientContext hContext) throws CMAppException {
     
    }

    /**
     * Passes the same values to BaseRow in a new order, with the column count first.
     */
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
            CMObjectFlags flags) 
    {
        return new BaseRow(columns, rowID, objID, objClass, flags);
    }

    @Override
    public boolean isRedLinable() 
    {
        return false;
    }

    @Override
    public int getTableID() 
    {
        return 0;
    }

    @Override
    public int[] getStdAtts() {
        return null;
    }

    /**
     * Answers true for every object ID and attribute ID.
     */
    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) 
    {
        return true;
    }
    
    public CMObjectFlags getFlags()
    {
        return m_objFlags;
    }
}
