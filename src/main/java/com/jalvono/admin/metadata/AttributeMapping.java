/*
 * Holds a tree of attribute-to-column mappings that moves data-object attribute values to and from
 * SQL columns. Leaves map one attribute to one column, while Money and embedded-type attributes
 * are inner nodes whose children map the parts. A tree is built from metadata nodes, from a
 * descriptor with a column and table, or made up for Money, and is then completed by setTableName
 * and setAttributeDescriptor. getColumnNames, addAttribute, bind and create walk the children in
 * the same order and share an int[] cursor, so select lists, insert parameters and ResultSet
 * positions stay aligned; getObject instead finds each column by name.
 */
package com.jalvono.admin.metadata;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.util.exception.CMDebugException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AttributeMapping {

    /**
     * The top-level attribute this mapping belongs to; setAttributeDescriptor passes the same
     * value down to every descendant, so addAttribute can map each leaf column back to its owning
     * attribute.
     */
    AttributeDescriptor superAttrDesc;
    AttributeDescriptor attrDesc;
    int mappingType;
    String attributeName;
    String fullName;
    String columnName;
    String tableName;
    String queryTableName;
    String minValue;
    boolean readOnly;
    Long enumType;
    Long sqlMap;
    INode mappingNode;  // The mapping node

    /**
     * Starts as the shared immutable empty list, so code that adds children must first replace it
     * with a new list, as getAttributeMappingForMoney and the node constructor do.
     */
    List children = Collections.EMPTY_LIST;
    static HashMap columnMap = new HashMap();

    public static int DIRECT = 0;
    public static int TRANSLATION = 1;

    static Object[] mappingNodeId = {NodeConstants.MAPPING_ROOT_NODE_ID};

    /**
     * Looks up the metadata node by id and builds the whole mapping subtree from it; an unknown id
     * throws instead of returning null.
     */
    public static AttributeMapping getAttributeMapping(Object id) {
        INode mappingNode = MetaData.getMetaData().getNode(id);
        if (mappingNode == null)
        {
            throw new CMDebugException("Attribute mapping object not found: " + id);
        }

        return new AttributeMapping(mappingNode);
    }

    /**
     * Builds a Money mapping by hand: a parent with two children, value first and currency second,
     * an order that create, bind and getObject rely on when they index ams[0] and ams[1]. If the
     * descriptor is not a Money type, the parent comes back with no children and no column.
     */
    public static AttributeMapping getAttributeMappingForMoney(AttributeDescriptor ad) 
    {
        AttributeMapping parent = new AttributeMapping();

        parent.attributeName = ad.getInternalName();
        parent.attrDesc = ad;
        parent.superAttrDesc = ad;

        if (ad.isMoneyDataType()) 
        {
            parent.children = new ArrayList(2);
            ADAtt attr = (ADAtt)ad;
            
            ClassDescriptor cd = attr.getClassDescriptor();
            
            ADAtt superAtt = (ADAtt)attr.getSuperNode();
            // When the attribute has a super attribute, its internal name is used both for the
            // parent and for the "name.value" and "name.currency" lookups in the class descriptor.
            if (superAtt != null) 
            {
                parent.attributeName = superAtt.getInternalName();
            }

            //
            // Generate Money.value mapping
            //
            AttributeMapping valueAttrMap = new AttributeMapping();
            
            valueAttrMap.columnName = attr.getValueColumnName();
            valueAttrMap.attributeName = "value";
            valueAttrMap.setFullName(parent.getFullName() + "." + valueAttrMap.attributeName);            

            //
            // Look up the attribute descriptor for Money.value
            //
            AttributeDescriptor valueCloneAd = cd.getAttribute(
                    parent.attributeName + "." + valueAttrMap.attributeName);
            
            
            // An id of 0 makes bind fetch this part from the data object by descriptor rather than
            // by id, because bind only uses the id when it is greater than zero.
            valueCloneAd.setId(new Long(0));
            
            valueAttrMap.superAttrDesc = ad;
            valueAttrMap.attrDesc = valueCloneAd;

            //
            // Currency mapping
            //
            AttributeMapping currencyAttrMap = new AttributeMapping();
            currencyAttrMap.superAttrDesc = ad;

            currencyAttrMap.columnName = attr.getCurrencyColumnName();
            currencyAttrMap.attributeName = "currency";            
            currencyAttrMap.setFullName(parent.getFullName() + "." + currencyAttrMap.attributeName);            

            //
            // Likewise, look up the attribute descriptor for Money.currency
            //
            AttributeDescriptor currencyCloneAd = cd.getAttribute(
                    parent.attributeName + "." + currencyAttrMap.attributeName);
            currencyCloneAd.setId(new Long(0));
            
            currencyAttrMap.superAttrDesc = ad;
            currencyAttrMap.attrDesc = currencyCloneAd;
            
            // A read-only currency is still read by create but is left out of addAttribute and
            // bind, so it is never written back.
            currencyAttrMap.readOnly = attr.isCurrencyReadOnly();
            
            if (currencyAttrMap.readOnly) 
            {
                ((ADAtt)currencyCloneAd).setProperty(AdminUtil.createReadOnlyProp((ADAtt)currencyCloneAd));
            }

            // Registers both part descriptors and mappings under their dotted full names, for
            // example "price.value" and "price.currency", so they can later be found by name.
            MetaData.getMetaData().addAttribute(valueAttrMap.getFullName(), valueCloneAd);
            MetaData.getMetaData().addAttribute(currencyAttrMap.getFullName(), currencyCloneAd);

            MetaData.getMetaData().addMapping(valueAttrMap.getFullName(), valueAttrMap);
            MetaData.getMetaData().addMapping(currencyAttrMap.getFullName(), currencyAttrMap);

            parent.children.add(valueAttrMap);
            parent.children.add(currencyAttrMap);
        }

        return parent;
    }

    AttributeMapping() 
    {
        mappingType = TRANSLATION;
    }

    /**
     * Reads the attribute name, column and read-only flag from the node, then recursively builds
     * one child mapping per child node in the node's own order. If the read-only lookup throws,
     * the trace is printed and readOnly stays false.
     */
    AttributeMapping(INode mappingNode) 
    {
        mappingType = TRANSLATION;
        this.mappingNode = mappingNode;

        attributeName = (String)mappingNode.getPropertyValue(PropertyIds.ATTRIBUTENAME);
        columnName = (String)mappingNode.getPropertyValue(PropertyIds.COLUMN);
        try 
        {        	
            readOnly = ((ADNode)mappingNode).getPropBooleanValue(515);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        Collection nodes = mappingNode.getChildren();
        // With no child nodes, children keeps the shared empty list and the mapping acts as a
        // leaf.
        if ((nodes == null) || nodes.isEmpty()) 
        {
            return;
        }

        children = new ArrayList();
        for (Iterator it = nodes.iterator(); it.hasNext(); ) 
        {
            INode node = (INode)it.next();
            children.add(new AttributeMapping(node));
        }        
    }

    /**
     * Builds a DIRECT leaf. The query table prefers the descriptor's alias table name and falls
     * back to its query table name.
     */
    public AttributeMapping (AttributeDescriptor ad, String colName, String tabName) 
    {
        // Leaf node
        attrDesc = ad;
        superAttrDesc = attrDesc;
        attributeName = ad.getInternalName();
        columnName = colName;
        tableName = tabName;
        queryTableName = ad.getQueryAliasTableName();
        if (queryTableName == null) 
        {
        	queryTableName = ad.getQueryTableName();
        }

        mappingType = DIRECT;
    }

    public String getColumnName() 
    {
        return columnName;
    }

    public void setColumnName(String colName) 
    {
        columnName = colName;
    }

    public String getAttributeName() 
    {
        return attributeName;
    }

    public void setAttributeName(String attr) 
    {
        attributeName = attr;
    }

    /**
     * Derives the full name from the descriptor on first use and caches it, so a name set earlier
     * with setFullName takes precedence.
     */
    public String getFullName() 
    {
    	if (fullName == null)
    	{
    		fullName = attrDesc.getFullName();
    	}
        return fullName;        
    }
    
    public void setFullName(String attr) 
    {
        fullName = attr;
    }

    public String getMinValue()
    {
    	return minValue;
    }
    
    public void setMinValue(String value)
    {
    	minValue = value;
    }    
    
    public Long getEnumType()
    {
    	return enumType;
    }
    
    public void setEnumType(Long value)
    {
    	enumType = value;
    }    
    
    public Long getSqlMap()
    {
    	return sqlMap;
    }
    
    public void setSqlMap(Long value)
    {
    	sqlMap = value;
    }    
    
    public String getTableName() 
    {
        return tableName;
    }

    /**
     * Only sets the table name if none is set yet, then pushes the resulting name down to every
     * child. For example, a parent with no table that gets "T" sets "T" on itself and on any child
     * whose table is still null, while a child that already has a table keeps it.
     */
    public void setTableName(String tabName) 
    {
        if (tableName == null) 
        {
            tableName = tabName;
        }

        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            attrMapping.setTableName(tableName);
        }
    }

    /**
     * Falls back to the storage table when no query table is set.
     */
    public String getQueryTableName() 
    {
        return (queryTableName == null) ? tableName : queryTableName;
    }

    public AttributeDescriptor getAttributeDescriptor() 
    {
        return attrDesc;
    }

    /**
     * Resets the attribute name from the descriptor and makes the descriptor its own super
     * attribute, because this call marks the top of a tree.
     */
    public void setAttributeDescriptor(AttributeDescriptor ad) 
    {
        attributeName = ad.getInternalName();
        setAttributeDescriptor(ad, ad);
    }

    private void setAttributeDescriptor(AttributeDescriptor ad, AttributeDescriptor superAd) 
    {
        attrDesc = ad;
        superAttrDesc = superAd;

        // Only embedded types have child descriptors to wire up; simple attributes stop here.
        if (attrDesc.getEmbeddedType() == null) 
        {
            return;
        }
            
        ClassDescriptor cd = attrDesc.getClassDescriptor();

        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            // Each child gets a dotted full name, and its descriptor is looked up in the class
            // descriptor as "parentName.childName". That descriptor takes the child's
            // metadata-node id and a read-only property when the child is read-only.
            attrMapping.setFullName(getFullName() + "." + attrMapping.attributeName);            

            AttributeDescriptor clonedAd = cd.getAttribute(attributeName + "." + attrMapping.attributeName);

            clonedAd.getId();
            clonedAd.setId(attrMapping.getId());
            
            if (attrMapping.readOnly) 
            {
                ((ADAtt)clonedAd).setProperty(AdminUtil.createReadOnlyProp((ADAtt)clonedAd));
            }

            // Registers the child descriptor by node id and by full name, and the mapping by id,
            // then recurses with the same top-level superAd.
            MetaData.getMetaData().addAttribute(attrMapping.getId(), clonedAd);
            MetaData.getMetaData().addMapping(clonedAd.getId(), attrMapping);
            MetaData.getMetaData().addAttribute(attrMapping.getFullName(), clonedAd);        

            attrMapping.setAttributeDescriptor(clonedAd, superAd);
        }
    }
    
    public void getColumnNames(List columnNames, boolean useQualifiedTableName) 
    {
        getColumnNames(columnNames, useQualifiedTableName, tableName);
    }

    public void getQueryColumnNames(List columnNames, boolean useQualifiedTableName) 
    {
        getColumnNames(columnNames, useQualifiedTableName, (queryTableName == null ? tableName : queryTableName));
    }

    /**
     * Only non-transient leaves add a column, qualified as "table.column" when asked and a table
     * name is known. Composite nodes defer to each child through the public overload, so children
     * are qualified with their own table name.
     */
    private void getColumnNames(List columnNames, boolean useQualifiedTableName, String tName) 
    {
        if (!attrDesc.isMoneyDataType() && attrDesc.getEmbeddedType() == null) 
        {
            if (!attrDesc.isTransient()) 
            {
                if (useQualifiedTableName && (tName != null)) 
                {
                    columnNames.add(tName + "." + columnName);
                }
                else 
                {
                    columnNames.add(columnName);
                }
            }

            return;
        }

        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            attrMapping.getColumnNames(columnNames, useQualifiedTableName);
        }
    }

    /**
     * Collects the leaf mappings in tree order. A Money node is not an embedded type, so it is
     * added as a single entry.
     */
    public void getMappings(List mapping) 
    {
        if (attrDesc.getEmbeddedType() == null) 
        {
            mapping.add(this);
            return;
        }
        
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            attrMapping.getMappings(mapping);
        }
    }
    
    /**
     * Reads the value at the 1-based column idx[0] + 1 and advances the shared cursor, so sibling
     * calls consume the following columns. Transient leaves read no column and return the
     * descriptor's initial value instead.
     */
    public Object create(int[] idx, ResultSet rs) throws SQLException
    {
        if (!attrDesc.isMoneyDataType() && attrDesc.getEmbeddedType() == null) 
        {
            Object obj = null;
            Object initialVal = null;
            if (!attrDesc.isTransient()) 
            {
                obj = MetaDataUtil.getDBValue(attrDesc.getJavaType(), rs, idx[0] + 1);
                if (rs.wasNull())
                {
                	if (attrDesc.isUserDefined() && !attrDesc.isEnabled()
                			&& (((ADAtt)attrDesc).getAttDataType() == 1 || ((ADAtt)attrDesc).getAttDataType() == 2))
                	{
                		obj = null;
                	}
                }
                idx[0]++;
            }
            else if ((initialVal = attrDesc.getInitialValue()) != null) 
            {
                obj = initialVal;
            }
            
            return obj;
        }
            
        Object value = null;
        try 
        {
            // Composite values need a public no-argument constructor on the Java type, and any
            // instantiation failure is rethrown wrapped.
            value = attrDesc.getJavaType().newInstance();
        }
        catch (Exception e) 
        {
            throw new CMDebugException(e, "Can't create class " + attrDesc.getJavaType());
        }

        if (attrDesc.getJavaType().equals(Money.class)) 
        {
            Money m = (Money)value;
            AttributeMapping[] ams  = (AttributeMapping[]) getChildren().toArray(new AttributeMapping[0]);

            // Pre-increment reads the next column. For example, with idx[0] = 3 the amount comes
            // from column 4 and the currency from column 5, leaving idx[0] at 5.
            Double amount = (Double)MetaDataUtil.getDBValue(Double.class, rs, ++idx[0]);
            m.setDoubleValue(amount);
            if (!ams[1].attrDesc.isTransient()) 
            {
                Integer currency = (Integer)MetaDataUtil.getDBValue(Integer.class, rs, ++idx[0]);

                // The currency is applied only when both the amount and the currency columns are
                // non-null.
                if (amount != null && currency != null)
                {
                    m.setCurrency(currency.intValue());
                }
            }
            else 
            {
                // A transient currency uses no column, so the Money object takes the currency
                // child's initial value instead.
                m.setCurrency(((Integer)ams[1].attrDesc.getInitialValue()).intValue());
            }

            return m;
        }
            
        IDataObject vo = (IDataObject)value;
            
        // Embedded objects are filled child by child, and each child advances the shared cursor in
        // turn.
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            vo.set(attrMapping.attrDesc, attrMapping.create(idx, rs));
        }

        return vo;
    }


    /**
     * Binds leaf values at parameter idx[0] + 1 and advances the cursor, skipping transient and
     * read-only leaves so positions match addAttribute's parameter list. A null data object binds
     * SQL nulls.
     */
    public void bind(int[] idx, IDataObject vo, PreparedStatement ps)  throws SQLException
    {
        if (!attrDesc.isMoneyDataType() && attrDesc.getEmbeddedType() == null) 
        {
            Object value = null;
            if (!attrDesc.isTransient() && !attrDesc.isReadOnly()) 
            {
                if (vo != null) 
                {
                    if (attrDesc.getId().intValue() > 0) 
                    {
                        value = vo.get(attrDesc.getId());
                    }
                    else 
                    {
                        value = vo.get(attrDesc);
                    }
                }
                MetaDataUtil.bind(ps, idx[0] + 1, value, attrDesc.getJavaType());
                idx[0]++;
            }

            return;
        }

        Class cls = attrDesc.getJavaType();

        // The composite value is fetched from the data object by the top attribute's id, and a
        // null Money binds nulls for its columns.
        Object value = vo.get(attrDesc.getId());
        if (cls.equals(Money.class)) 
        {
            Money m = (Money)value;
            AttributeMapping[] ams  = (AttributeMapping[]) getChildren().toArray(new AttributeMapping[0]);
            MetaDataUtil.bind(ps, ++idx[0], (m != null) ? m.getDoubleValue() : null, Double.class);
            // Currency is bound only when it is neither transient nor read-only, matching the
            // columns addAttribute emitted.
            if (!ams[1].attrDesc.isTransient() && !ams[1].attrDesc.isReadOnly()) 
            {
                MetaDataUtil.bind(ps, ++idx[0], (m != null) ? new Integer(m.getCurrency()) : null, int.class);
            }

            return;
        }

        IDataObject dob = (IDataObject)value;
            
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            attrMapping.bind(idx, dob, ps);
        }
    }

    /**
     * Appends "table.column" to the insert column list, "?" to the parameters and "table.column =
     * ?" to the update list for each writable leaf. For example, two writable leaves on table T
     * give "T.A, T.B" and "?, ?". Every leaf with a column, including transient and read-only
     * ones, is also recorded in columns against its top-level attribute.
     */
    public void addAttribute(StringBuffer insertColumns, SQLExpr.ListExpr updateList, StringBuffer params, HashMap columns) 
    {
        if (!attrDesc.isMoneyDataType() && attrDesc.getEmbeddedType() == null) 
        {
            if (!attrDesc.isTransient() && !attrDesc.isReadOnly()) 
            {
                if (insertColumns.length() > 0) 
                {
                    insertColumns.append(", ");
                    params.append(", ");
                }
                insertColumns.append(tableName).append(".").append(columnName);

                // For updates
                SQLExpr attr = SQLExpr.statement(tableName + "." + columnName);

                updateList.add(attr.assign(SQLExpr.param()));

                params.append("?");
            }

            if (columnName != null)
            {
            	columns.put(columnName, superAttrDesc);
            }
        }
        else 
        {
            for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
            {
                AttributeMapping attrMapping = (AttributeMapping)it.next();
                attrMapping.addAttribute(insertColumns, updateList, params, columns);
            }
        }
    }

    /**
     * Reads by column name instead of position: the name is upper-cased and resolved with
     * findColumn, so the ResultSet must expose that label.
     */
    public Object getObject(ResultSet rs) throws SQLException 
    {
        if (!attrDesc.isMoneyDataType() && attrDesc.getEmbeddedType() == null) 
        {
            Object obj = null;
            if (!attrDesc.isTransient()) 
            {
                obj = MetaDataUtil.getDBValue(attrDesc.getJavaType(), rs, rs.findColumn(columnName.toUpperCase()));
                if (rs.wasNull())
                {
                	if (attrDesc instanceof ADAtt && attrDesc.isUserDefined() && 
                				(((ADAtt)attrDesc).getAttDataType() == 1 || ((ADAtt)attrDesc).getAttDataType() == 2))
                	{
                		obj = null;
                	}
                }
            }

            return obj;
        }
        
        Object value = null;
        try 
        {
            value = attrDesc.getJavaType().newInstance();
        }
        catch (Exception e) 
        {
            throw new CMDebugException(e, "Can't create class " + attrDesc.getJavaType());
        }

        if (attrDesc.getJavaType().equals(Money.class)) 
        {
            AttributeMapping[] ams  = (AttributeMapping[]) getChildren().toArray(new AttributeMapping[0]);
            int idx = rs.findColumn(ams[0].columnName.toUpperCase());
            
            Money m = (Money)value;
            Double amount = (Double)MetaDataUtil.getDBValue(Double.class, rs, idx);
            m.setDoubleValue(amount);

            if (!ams[1].attrDesc.isTransient()) 
            {
                idx = rs.findColumn(ams[1].columnName.toUpperCase());

                Integer currency = (Integer)MetaDataUtil.getDBValue(Integer.class, rs, idx);

                // Unlike create, the currency is applied whenever it is non-null, even if the
                // amount is null.
                if (currency != null)
                {
                    m.setCurrency(currency.intValue());
                }
            }

            return m;
        }
            
        IDataObject vo = (IDataObject)value;
            
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            vo.set(attrMapping.attrDesc, attrMapping.getObject(rs));
        }

        return vo;
    }


    /**
     * Counts leaves, transient ones included. For example, a Money mapping counts 2, and an
     * embedded object holding a Money and one simple attribute counts 3.
     */
    public int getNumAttrs() 
    {
        if (!attrDesc.isMoneyDataType() && attrDesc.getEmbeddedType() == null) return 1;
        
        int numAttrs = 0;

        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            numAttrs += attrMapping.getNumAttrs();
        }

        return numAttrs;
    }


    public Collection getChildren() 
    {
        return children;
    }


    /**
     * Only mappings built from a metadata node have an id; mappings built by hand return null.
     */
    public Long getId() 
    {        
        if (mappingNode != null) 
        {
            return mappingNode.getId();
        }

        return null;
    }
    
    
    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Mapping type = ").append(mappingType)
                .append(" table name = ").append(tableName)
                .append(" column name = ").append(columnName)
                .append(" attr name = ").append(attributeName)
                .append(" attrDesc = ").append(attrDesc == null ? null : attrDesc.getInternalName());
        
        // Each child's description is appended on its own indented line in brackets, recursively.
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) 
        {
            AttributeMapping attrMapping = (AttributeMapping)it.next();
            sb.append("\n    [").append(attrMapping.toString()).append("]");            
        }

        return sb.toString();
    }   
}
