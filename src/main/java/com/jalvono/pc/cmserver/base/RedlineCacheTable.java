/*
 * Base for redline tables. setRedlineRow records on a row its prior row and the change objects
 * that brought it in and took it out. A change ID is turned into a full object ID by first
 * checking a list of changes this table has already resolved. Failing that, the revision table is
 * asked for the change's class, and then the pending table if no class was found. Each resolved ID
 * is added to the list, so later lookups of the same change skip the table queries.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineClientTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;

/**
 * This is base table type for all redline tables. It provides common infrastructure
 * for table management and common functionality used in most cases.
 */
public abstract class RedlineCacheTable extends BaseCacheTable
    implements IRedlineServerTable, IRedlineClientTable
{

    /**
     * Constructor for RedlineCacheTable
     * @param parent   Reference to the parent (cache or row)
     * @param tableID  Table id
     */
    public RedlineCacheTable(IBaseCache parent, int tableID)
    {
        super(parent, tableID);
    }

    /**
     * An unknown rowID is ignored. A change ID of 0 means none is given, and a change that cannot
     * be resolved leaves the row's current value as it is.
     */
    public void setRedlineRow(IClientContext hContext, int rowID, int changeIn, int changeOut, int priorBom) 
    {
        BaseRedlineRow row = (BaseRedlineRow)getRow(rowID);
        if (row == null) {
            return;
        }
        row.setPriorRow (priorBom);
        if (changeIn != 0) {
            CMObjectID oid = getChangeObjectID (hContext,changeIn,row.getObjClass());            
            if (oid != null && !oid.isNull()) {
                row.setChangeIn (oid);
            }
        }
        if (changeOut != 0) {
            CMObjectID oid = getChangeObjectID (hContext,changeOut,row.getObjClass());
            if (oid != null && !oid.isNull()) {
                row.setChangeOut (oid);
            }
        }
    }
    
    
    /**
     * Returns null when no class is found or when any exception is thrown during the lookup.
     */
    private CMObjectID getChangeObjectID (IClientContext hContext, int changeID,int rowObjClass) {
        int len = 0;
        if (m_relatedChanges != null)
            len = m_relatedChanges.size();
        for (int idx=0;idx<len;idx++) {
            CMObjectID oid = (CMObjectID)m_relatedChanges.get (idx);
            if (oid != null && oid.getObjectID() == changeID) {
                return oid;
            }                
        }
        try {
            IBaseServerTable revTbl = getTable (hContext,getRevTableID (rowObjClass));
            // The revision table must be a VOTableRev or a BaseCacheRev; any other type raises
            // ClassCastException, which the catch turns into null.
            int pdmClass = (revTbl instanceof VOTableRev)?
                ((VOTableRev)revTbl).getPDMChangeClass (changeID):
                ((BaseCacheRev)revTbl).getPDMChangeClass (changeID);
                    
            // A class of 0 means the revision table did not know the change, so the pending table
            // is tried next.
            if (pdmClass == 0) {
                VOTablePend pendTbl = (VOTablePend)getTable (hContext,getPendTableID (rowObjClass));
                pdmClass = pendTbl.getPDMChangeClass(changeID);
            }
            if (pdmClass == 0)
                return null;
            CMObjectID oid = new CMObjectID(pdmClass,changeID);
            m_relatedChanges.add(
                    oid);
            return (CMObjectID)m_relatedChanges.get(m_relatedChanges.size() -1);
        }
        catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Rows of the three listed classes use revision table 3 and all other classes use 1;
     * getPendTableID follows the same split with 4 and 2.
     */
    private int getRevTableID (int objClass) {
        switch (objClass) {
            case 10309 : return 3 ;
            case 10321 : return 3 ;
            case 10338 : return 3 ;
            default : return 1;
        }
    }
    
    private int getPendTableID (int objClass) {
        switch (objClass) {
            case 10309 : return 4 ;
            case 10321 : return 4 ;
            case 10338 : return 4 ;
            default : return 2 ;
        }        
    }

    /**
     * Kept for the life of the table. Because the cache is searched before anything is added, each
     * change ID is stored at most once.
     */
    private ArrayList m_relatedChanges = new ArrayList();    

}
