/*
 * Mutable node that describes one quick-view entry: an attribute name, a data type held as an
 * IDName, a display order and a label.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class RefObjQuickViewMappingVO extends AbstractNode {

    public RefObjQuickViewMappingVO(AdminID adminID, String name, String apiName, int type, String wsAttName, IDName dataType, int order) {
        super( adminID, name, apiName, type );
        m_wsAttName = wsAttName;
        m_dataType = dataType;
        m_order = order;
        // The label starts out as the node name. setLabel later changes only the label, not the
        // name held by the superclass.
        m_label = name;

    }

    public String getLabel()
    {
        return m_label;
    }

    public String getWSAttName()
    {
        return m_wsAttName;
    }

    public IDName getDataType()
    {
        return m_dataType;
    }

    public int getOrder()
    {
        return m_order;
    }

    /**
     * Accepts any int; nothing checks the value for range or for duplicates.
     */
    public void setOrder(int order)
    {
        m_order = order;
    }

    public void setDataType(IDName dataType)
    {
        m_dataType = dataType;
    }

    public void setWSAttName(String wsAttName)
    {
       m_wsAttName = wsAttName;
    }

    public void setLabel(String label) { m_label = label;}

    private String m_wsAttName;
    private IDName m_dataType;
    private int m_order;
    private String m_label;
}
