/*
 * Describes one report attribute: its id, name, class, table ids, type, width, display type and a
 * sorted TreeSet of child attributes.
 */
package com.jalvono.common.client.value;

import java.util.TreeSet;

public interface IReportAttribute {

    public int getAttrID();
    
    public String getAttrName();
    
    public int getClassID();
    
    public int getAttrTableID();

    public int getType();
    
    public TreeSet getChildren();    

    public int getWidth();
    public int getReportTableID();
    public int  getDisplayType();
}
