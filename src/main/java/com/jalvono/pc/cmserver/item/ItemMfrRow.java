/*
 * Holds one manufacturer-part row of a redline table: the manufacturer object's ID, class and
 * subclasses, its name, its part number and an active value, alongside the base row state. copyCat
 * carries all of these into a copy. getRelatedObjectByAtt decides whether an attribute points at
 * the manufacturer object or at the row's related object. getAttInfo uses isMfrReadThroughAtt to
 * decide whether an attribute's definition comes from its source subclass or from the manufacturer
 * subclass.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ItemMfrRow extends BaseRedlineRow
{
    private int m_mfrObjID;
    private int m_mfrClass;
    private int m_mfrSubclass;
    private int m_mfrPartSubclass;
    private String m_mfrName;
    private String m_mfrPartNumber;
    private int m_active;
    
    public ItemMfrRow() {
        super();
    }
    
    /**
     * Sets the four numeric manufacturer fields to zero; name and part number stay null and active
     * stays 0 by Java default.
     */
    public ItemMfrRow(final int capacity, final int objectID, final int objClassID, final int tableID, final CMObjectFlags objFlags) {
        super(capacity, objectID, objClassID, tableID, objFlags);
        this.m_mfrPartSubclass = 0;
        this.m_mfrSubclass = 0;
        this.m_mfrClass = 0;
        this.m_mfrObjID = 0;
    }
    
    public void setMfrObjID(final int mfrObjID) {
        this.m_mfrObjID = mfrObjID;
    }
    
    public int getMfrObjID() {
        return this.m_mfrObjID;
    }
    
    public void setMfrClass(final int mfrClass) {
        this.m_mfrClass = mfrClass;
    }
    
    public int getMfrClass() {
        return this.m_mfrClass;
    }
    
    public void setMfrSubclass(final int mfrSubclass) {
        this.m_mfrSubclass = mfrSubclass;
    }
    
    public int getMfrSubclass() {
        return this.m_mfrSubclass;
    }
    
    public void setMfrPartSubclass(final int mfrPartSubclass) {
        this.m_mfrPartSubclass = mfrPartSubclass;
    }
    
    public int getMfrPartSubclass() {
        return this.m_mfrPartSubclass;
    }
    
    public void setMfrName(final String mfrname) {
        this.m_mfrName = mfrname;
    }
    
    public String getMfrName() {
        return this.m_mfrName;
    }
    
    public void setMfrPartNumber(final String partNumber) {
        this.m_mfrPartNumber = partNumber;
    }
    
    public String getMfrPartNumber() {
        return this.m_mfrPartNumber;
    }
    
    /**
     * Copies every field this class adds after the base copy; the name and part number strings are
     * shared, which String immutability permits.
     */
    public BaseRow copyCat(final int nVisible) {
        final ItemMfrRow nChg = (ItemMfrRow)super.copyCat(nVisible);
        nChg.setMfrClass(this.m_mfrClass);
        nChg.setMfrName(this.m_mfrName);
        nChg.setMfrObjID(this.m_mfrObjID);
        nChg.setMfrPartNumber(this.m_mfrPartNumber);
        nChg.setMfrPartSubclass(this.m_mfrPartSubclass);
        nChg.setMfrSubclass(this.m_mfrSubclass);
        nChg.setActive(this.m_active);
        return nChg;
    }
    
    protected BaseRow initRow() {
        return new ItemMfrRow();
    }
    
    public int getActive() {
        return this.m_active;
    }
    
    public void setActive(final int active) {
        this.m_active = active;
    }
    
    // Manufacturer attributes point to the manufacturer object; all others to the related object.
    public CMObjectID getRelatedObjectByAtt(final int attID) {
        // Only the listed IDs build an ID from the manufacturer class and object ID. 1902 lies
        // inside the 1894–1903 read-through range below but is absent here, so it resolves to the
        // related object.
        switch (attID) {
            case 1894: 
            case 1895: 
            case 1896: 
            case 1897: 
            case 1898: 
            case 1899: 
            case 1900: 
            case 1901: 
            case 1903: {
                return new CMObjectID(this.getMfrClass(), this.getMfrObjID());
            }
            default: {
                return this.getRelatedCMObjID();
            }
        }
    }
    
    
    /**
     * Starts from the attribute as defined on objectClass. It switches to the source attribute's
     * definition only when a source ID is set, a source subclass is found and the data types
     * agree; otherwise it returns the first definition.
     */
    protected CMAttInfo getAttInfo(final IClientContext context, final int objectClass, final int attID, final BaseRow chgRow)
            throws CMAppException
          {
            CMAttInfo rAtt = AgAdminData.getClassAttribute(context, objectClass, attID);
            int srcAttID = rAtt.getSourceAttID();
            if (srcAttID > 0)
            {
              // For read-through attributes this subclass is replaced by the manufacturer
              // subclass; if that is still 0, as after construction, the source lookup is skipped.
              int srcClass = chgRow.getSourceAttSubclass(srcAttID);
              if (isMfrReadThroughAtt(attID)) {
                srcClass = m_mfrSubclass;
              }
              if (srcClass > 0)
              {
                // Use the source attribute's definition only when its data type matches.
                CMAttInfo srcAtt = AgAdminData.getClassAttribute(context, srcClass, srcAttID);
                if (rAtt.getDataType() == srcAtt.getDataType()) {
                  rAtt = srcAtt;
                }
              }
            }
            return rAtt;
          }
          
          /**
           * Returns true when attID equals one of the single IDs or falls in one of the inclusive
           * ranges. For example, 1860 lies in 1857–1865 and gives true, while 1891 sits between
           * 1866–1890 and 1894–1903 and gives false.
           */
          public boolean isMfrReadThroughAtt(int attID)
          {
            if ((attID != 1508) && (attID != 1510) && (attID != 1511) && ((attID < 1857) || (attID > 1865)) && ((attID < 1972) || (attID > 1975)) && ((attID < 1866) || (attID > 1890)) && ((attID < 2000007051) || (attID > 2000007053)) && ((attID < 1894) || (attID > 1903)) && ((attID < 12523) || (attID > 12527)) && ((attID < 1996) || (attID > 1999)) && (attID != 2123) && (attID != 2124) && (attID != 2168) && (attID != 2169) && ((attID < 2221) || (attID > 2238)) && (attID != 3083)) {
              return false;
            }
            return true;
          }
}
