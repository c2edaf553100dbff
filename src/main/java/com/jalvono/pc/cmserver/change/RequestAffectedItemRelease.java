/*
 * Carries one affected item's release request. The two-argument constructor sets only the item and
 * change IDs and leaves globalData null, so the new-side getters return -1 or empty strings. The
 * five-argument constructor also wraps the new release type, revision and description in a
 * GlobalSiteRevData. Old-side values start as 0 or null and are filled in afterwards through
 * populateLatestRevData and the setters.
 */
package com.jalvono.pc.cmserver.change;

public class RequestAffectedItemRelease  implements IRequestAffectedItemStatusChange
{
    private int itemID;
    private int changeID;
    private int oldRelType;
    private String oldRevNumber;
    private String oldItemFlags;
    private GlobalSiteRevData globalData;
    private int rowSiteID;
  
    public RequestAffectedItemRelease(int itemID, int changeID)
    {
        this.itemID = itemID;
        this.changeID = changeID;
    }
    
    /**
     * This constructor can be used when the global site is being changed for the request. 
     */
  
    public RequestAffectedItemRelease(int itemID, int changeID, int newRelType, String newRevNumber, String newDesc)
    {
        this(itemID, changeID);
        GlobalSiteRevData data = new GlobalSiteRevData(newRelType, newRevNumber, newDesc);
        setGlobalSiteRevData(data);
    }
    
    /**
     * Overwrites both old-side values together; until it is called, getOldRevNumber returns null
     * and getOldReleaseType returns 0.
     */
    public void populateLatestRevData(String revNumber, int relType)
    {
        oldRevNumber = revNumber;
        oldRelType = relType;
    }
 
    public int getItemID()
    {
        return itemID;
    }
    
    public int getChangeID()
    {
        return changeID;
    }
    
    public int getOldReleaseType()
    {
        return oldRelType;
    }
    
    public String getOldRevNumber()
    {
        return oldRevNumber;
    }

    public String getOldItemFlags()
    {
        return oldItemFlags;
    }
    public void setOldItemFlags(String itemFlags)
    {
        oldItemFlags = itemFlags;
    }
    
    /**
     * Independent of globalData; stays 0 until setRowSiteID is called.
     */
    public int getRowSiteID()
    {
        return rowSiteID;
    }

    public void setRowSiteID(int siteID)
    {
        rowSiteID = siteID;
    }

    public int getNewReleaseType()
    {
        return globalData == null ? -1 : globalData.getRelType();
    }
    
    public String getNewRevNumber()
    {
        return globalData == null ? "" : globalData.getRevNumber();
    }
    
    /**
     * Without global data the new revision is silently dropped, and getNewRevNumber keeps
     * returning an empty string.
     */
    public void setNewRevNumber(String rev)
    {
        if(globalData == null)
            return;

        globalData.setRevNumber(rev);
    }

    public String getNewItemDescription()
    {
        return globalData == null ? "" : globalData.getDesc();
    }
    
    private void setGlobalSiteRevData(GlobalSiteRevData data)
    {
        globalData = data;
    }
    
    /**
     * Non-static inner class, so each instance holds a reference to its
     * RequestAffectedItemRelease; its values are reachable only through the outer getters and
     * setNewRevNumber.
     */
    private class GlobalSiteRevData
    {
        private int relType;
        private String revNumber;
        private String desc;
        
        GlobalSiteRevData(int relType, String revNumber, String desc)
        {
            this.relType = relType;
            this.revNumber = revNumber;
            this.desc = desc;
        }

        int getRelType()
        {
            return relType;
        }

        void setRelType(int releaseType)
        {
            this.relType = releaseType;
        }

        String getRevNumber()
        {
            return revNumber;
        }

        void setRevNumber(String rev)
        {
            this.revNumber = rev;
        }

        String getDesc()
        {
            return desc;
        }

        void setDesc(String description)
        {
            this.desc = description;
        }
        
    }
}
