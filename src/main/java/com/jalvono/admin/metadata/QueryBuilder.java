package com.jalvono.admin.metadata;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Composes SQL queries from select, from, where, group by and order by expressions.
 * <p>
 * Subclasses can change the SQL generation by overriding createSQLGenerator
 * to return their own SQLGenerator.
 * </p>
 */
public class QueryBuilder extends SQLExpr {

    static final long serialVersionUID = 1789199729870262653L;

    protected SQLExpr.ListExpr selectExpr;
	HashMap tableAliases;
    SQLExpr.ListExpr fromExpr;
    SQLExpr whereExpr;
    SQLExpr.ListExpr groupByExpr;
    SQLExpr.ListExpr orderByExpr;
	String hint = null;
    boolean unique = false;
    SQLGenerator sqlGen;
    
    public QueryBuilder() {
        selectExpr = new SQLExpr.ListExpr();
        fromExpr = new SQLExpr.ListExpr();
        groupByExpr = new SQLExpr.ListExpr();
        orderByExpr = new SQLExpr.ListExpr();
        tableAliases = new HashMap();
        sqlGen = createSQLGenerator();
    }
    
    protected SQLGenerator createSQLGenerator() {
    	return new SQLGenerator();        
    }
    
    /**
     * Gets the SQLGenerator assigned to this QueryBuilder.
     * 
     * @return The instance of SQLGenerator assigned to this QueryBuilder.
     */
    public SQLGenerator getSQLGen() {
    	return this.sqlGen;
    }

    
    /**
     * Sets the select columns.
     * 
     * @param expr the select expression.
     * @return the QueryBuilder with select option set.
     */
    public QueryBuilder select(SQLExpr expr) {
        // A ListExpr argument is used as it is, so later changes to that list change this query
        // too. Any other expression is wrapped in a new one-item list.
        selectExpr = expr instanceof SQLExpr.ListExpr ?
            (SQLExpr.ListExpr) expr : new SQLExpr.ListExpr().add(expr);
    	return this;
    }
    
    /**
     * Sets the list of tables used for the FROM part of the SQL statement.
     * 
     * @param expr the select expression.
     * @return the QueryBuilder with from option set.
     */
    public QueryBuilder from(SQLExpr expr) {
        // Replaces any earlier FROM list instead of adding to it.
        fromExpr = expr instanceof SQLExpr.ListExpr ?
            (SQLExpr.ListExpr) expr : new SQLExpr.ListExpr().add(expr);
    	return this;
    }
    
    /**
     * Sets the where expression of the SQL statement.
     * 
     * @param whereExpr the where expression.
     * @return the QueryBuilder with whereExpr option set.
     */
    public QueryBuilder where(SQLExpr whereExpr) {
        this.whereExpr = whereExpr;
    	return this;
    }
    
    public QueryBuilder hint(String hint) {
        this.hint = hint;
        return this;
    }
    
    public QueryBuilder groupBy(SQLExpr expr) {
        // The constructor sets this list and clone copies it, so the null check only matters when
        // a subclass clears it.
        if (groupByExpr == null) {
            groupByExpr = new SQLExpr.ListExpr();
        }
        
        // A ListExpr argument is added entry by entry, so the lists are not nested. Repeated calls
        // add to the list rather than replace it.
        if (expr instanceof SQLExpr.ListExpr) {
            groupByExpr.addList((SQLExpr.ListExpr) expr);
        } else {
            groupByExpr.add(expr);
        }
    	return this;
    }
    
    public QueryBuilder orderBy(SQLExpr expr) {
        if (orderByExpr == null) {
            orderByExpr = new SQLExpr.ListExpr();
        }
        
        // Like groupBy, this adds to the existing ORDER BY list instead of replacing it.
        if (expr instanceof SQLExpr.ListExpr) {
            orderByExpr.addList((SQLExpr.ListExpr) expr);
        } else {
            orderByExpr.add(expr);
        }
    	return this;
    }
    
    public SQLExpr getWhere() {
        return whereExpr;
    }
    public SQLExpr.ListExpr getSelect() {
        return selectExpr;
    }

    public SQLExpr.ListExpr getFrom() {
    	return fromExpr;
    }

    public SQLExpr where() {
    	return whereExpr;
    }
    
    public SQLExpr.ListExpr select() {
        return selectExpr;
    }
    
    public SQLExpr.ListExpr from() {
    	return fromExpr;
    }
    
    public SQLExpr.ListExpr groupBy() {
        return groupByExpr;
    }

	public SQLExpr.ListExpr orderBy() {
		return orderByExpr;
	}
    
    public boolean isUnique() {
        return unique;
    }
    
    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public void addAlias(String tableName, String alias) {
        tableAliases.put(tableName, alias);
    }

    public String getAlias(AttributeDescriptor ad, String tableName) {
        // Falls back to the table name itself when no alias has been registered. The descriptor
        // argument is not used.
        if (tableAliases.get(tableName) == null)
            return tableName;
        else
            return (String) tableAliases.get(tableName);
    }
    
	/**
	 * Ignores createAlias and never creates a new alias here.
	 */
	public String getAlias(AttributeDescriptor ad, String tableName, boolean createAlias) {
		// this is a hook for extensions.
		return getAlias(ad, tableName);
	}

    public String getTableName(AttributeDescriptor ad) {
        return ad == null ? null : ad.getTableName();
    }
    
    public String getTableName() {
        return null;
    }
    
    public String getTableName(String table) {
        return table;
    }
    
    public Set getAttributeSet() {
        return sqlGen.getAttributes();        
    }
    
    public Map getParams() {
        return sqlGen.getParams();  
    }
    
    public int getParameterIndex(Object key) {
        return sqlGen.getParameterIndex(key);
    }
    
    public int getBatchSize() {
        return sqlGen.getBatchSize();
    }
    
    public void setBatchSize(int size) {
        sqlGen.setBatchSize(size);
    }

    public void setAutoBinding(boolean v) {
        sqlGen.setAutoBinding(v);
    }

    public void setUseQualifiedColumnName(boolean v) {
        sqlGen.setUseQualifiedColumnName(v);
    }

    public String toSQL(QueryBuilder qb) {
		if (qb != null) {
			// Resets the target builder's generator before rendering, so parameters and attributes
			// from an earlier toSQL call do not carry over.
			qb.sqlGen.reset();
		}
		return super.toSQL(qb);
    }

    public Object clone() {
    	// Deep-copies the lists, aliases and generator so the clone can be changed without
    	// affecting this builder. A null groupByExpr or orderByExpr would throw here.
    	QueryBuilder qb = (QueryBuilder) super.clone();
    	qb.selectExpr = (SQLExpr.ListExpr) selectExpr.clone();
    	qb.fromExpr = (SQLExpr.ListExpr) fromExpr.clone();
    	qb.groupByExpr = (SQLExpr.ListExpr) groupByExpr.clone();
    	qb.orderByExpr = (SQLExpr.ListExpr) orderByExpr.clone();
    	if (whereExpr != null)
    		qb.whereExpr = (SQLExpr) whereExpr.clone();
    	if (tableAliases != null)
    		qb.tableAliases = (HashMap) tableAliases.clone();
    	if (sqlGen != null)
    		qb.sqlGen = (SQLGenerator) sqlGen.clone();
    	return qb;
    }
    
    /**
     * Returns the IDs of the given attributes, leaving out transient ones and disabled user defined ones.
     */
    public static ArrayList getEnabledAttributes(int classID, Collection attrs) {
    	Long attID = null;
    	try {
			ArrayList list = new ArrayList(attrs.size());
			Iterator itr = attrs.iterator();
			// The class node is looked up once for the whole collection. Every element of attrs
			// must be a Long, or a ClassCastException is thrown.
			ADClass classNode = (ADClass) ADictionary.getInstance().getNodeByID(classID);
			while (itr.hasNext()) {
				attID = (Long) itr.next();
				AttributeDescriptor ad = classNode.getAttNodeByID(attID.intValue());
                // Attribute IDs that the class does not know are kept, not dropped.
                if (ad != null) {
                    if (ad.isTransient())
                        continue;
                    else if (!ad.isEnabled() && ad.isUserDefined())
                        continue;
                }
                list.add(attID);
			}
			return list;
		} catch (AdminException ex) {
			// AdminException becomes unchecked; attID is null if the failure comes before the
			// first element.
			throw new RuntimeException("invalid attribute ID " + attID + " class " + classID);
		}
    }
    
    final static ArrayList EMPTY_LIST = new ArrayList(0);
    
    /**
     * Returns a SQLExpr instance containing all of the class attributes that are enabled.
     */
    public static SQLExpr attributes(int classID, Collection attrs) {
    	Long attID = null;
    	try {
    		// Starts from a shared empty list as the seed. Unlike getEnabledAttributes, transient
    		// attributes are kept here.
    		SQLExpr.AttributeListExpr exprList = new SQLExpr.AttributeListExpr(EMPTY_LIST);
			Iterator itr = attrs.iterator();
			ADClass classNode = (ADClass) ADictionary.getInstance().getNodeByID(classID);
			while (itr.hasNext()) {
				attID = (Long) itr.next();
				AttributeDescriptor ad = classNode.getAttNodeByID(attID.intValue());
                if (ad != null && !ad.isEnabled() && ad.isUserDefined()) {
                    continue;
                }
                exprList.add(new SQLExpr.AttributeExpr(attID));
			}
			return exprList;
		} catch (AdminException ex) {
			throw new RuntimeException("invalid attribute ID " + attID + " class " + classID);
		}
    }

    /**
     * Returns a SQLExpr instance containing all of the class attributes that are enabled.
     */
    public static SQLExpr attributes(int classID, Object[] attrs) {
    	return attributes(classID, Arrays.asList(attrs));
    }
}
