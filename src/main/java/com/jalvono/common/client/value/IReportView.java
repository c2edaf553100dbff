/*
 * Describes a report layout by id and title. Its tables are offered as a list, a map, IDName
 * pairs, and separate configurable and non-configurable lists, alongside headers, footers and a
 * map of all attributes.
 */
package com.jalvono.common.client.value;

import java.util.List;
import java.util.Map;

public interface IReportView {    
    public int getReportID();
    public java.lang.String getTitle();
    public java.util.List getTables();

    public List getHeaders();
    public List getFooters(); 
    public Map getTableMap();
    public java.util.List getTablesAsIDNames();
    public java.util.List getConfigurableTables();
    public java.util.List getNonConfigurableTables();
    
    public Map getAllAttrs();
}
