/*
 * Serializable value that identifies an item by item, change, site and class IDs; equality and
 * hashing both go through the colon-joined key, so they always agree.
 */
package com.jalvono.pc.cmserver.item;

import java.io.Serializable;

public class ItemNode implements Serializable
{
    private int m_item;
    private int m_change;
    private int m_site;
    private int m_class;
    
    public ItemNode(final int itemID, final int chgID, final int siteID, final int classID) {
        this.m_item = 0;
        this.m_change = 0;
        this.m_site = 0;
        this.m_class = 0;
        this.m_item = itemID;
        this.m_change = chgID;
        this.m_site = siteID;
        this.m_class = classID;
    }
    
    public int getItem() {
        return this.m_item;
    }
    
    public int getChange() {
        return this.m_change;
    }
    
    public int getSite() {
        return this.m_site;
    }
    
    public int getObjClass() {
        return this.m_class;
    }
    
    /**
     * Site and class are part of the key, so changing them on a node held in a hash-based
     * collection changes its hash and the node can no longer be found there.
     */
    public void setSite(final int siteID) {
        this.m_site = siteID;
    }
    
    public void setObjClass(final int objClass) {
        this.m_class = objClass;
    }
    
    public int hashCode() {
        return this.getNodeKey().hashCode();
    }
    
    public boolean equals(final Object itemNode) {
        if (!(itemNode instanceof ItemNode)) {
            return false;
        }
        return this.getNodeKey().equals(((ItemNode)itemNode).getNodeKey());
    }
    
    // Key of the form item:change:site:class, used for equality and hashing.
    String getNodeKey() {
        // For item 5, change 7, site 0 and class 9 the key is 5:7:0:9. The separators keep
        // (1,23,…) distinct from (12,3,…).
        final StringBuffer key = new StringBuffer();
        key.append(this.m_item);
        key.append(":");
        key.append(this.m_change);
        key.append(":");
        key.append(this.m_site);
        key.append(":");
        key.append(this.m_class);
        return key.toString();
    }
    
    public String toString() {
        return this.getNodeKey();
    }
}
