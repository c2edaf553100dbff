/*
 * Holds one business class's mapping metadata and turns it into SQL pieces. The constructor passes
 * each attribute of the class descriptor to addAttribute. That puts each non-transient attribute
 * into a shared select list and, for non-abstract classes, groups persistent editable ones into
 * per-table TableInfo objects. initialize then orders those tables with the primary table first.
 * buildInsert, buildUpdate and buildDelete work out table lists from the attributes a QueryBuilder
 * actually selects, and TableInfo renders each table as insert, update or delete SQL. create and
 * bind move values between JDBC objects and data objects through each attribute's
 * AttributeMapping.
 */
package com.jalvono.admin.metadata;

import com.jalvono.util.exception.CMDebugException;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
* ClassMapping serves as a container for class meta data.
* It's main purpose is to provide a higher level abstraction for
* biz objects to retrieve and save their state to the database.
*/
public class ClassMapping 
{
	/**
	 * Template query that selects every non-transient attribute; returned by getSelectList.
	 */
	QueryBuilder selectList;
	/**
	 * TableInfo objects in write order, primary table first; rebuilt only by initialize.
	 */
	List tables;
	/**
	 * TableInfo per table name, filled by initTableLists as attributes are added.
	 */
	HashMap tableLists;
	ClassDescriptor classDescriptor;
	
	public ClassMapping (ClassDescriptor cd)
	{	
		classDescriptor = cd;
		tableLists = new HashMap(1);
		selectList = new QueryBuilder();
		selectList.select(selectList.list());
		// Every attribute must pass through addAttribute before initialize runs, because
		// initialize only orders the TableInfo objects already in tableLists.
		Iterator attrs = getAttributes().iterator();
		while(attrs.hasNext())
		{
			AttributeDescriptor ad = (AttributeDescriptor)attrs.next();
			addAttribute(ad);
		}
		initialize();
	}
	/**
	* Builds the ordered list of table infos from the attributes grouped
	* by owner table, with the primary table first.
	*/
	public void initialize()
	{
		initializeTables(tableLists);
	}
	
	public Collection getAttributes()
	{
		return classDescriptor.getAttributes();
	}
	
	public AttributeDescriptor getAttribute(Object id)
	{
		return classDescriptor.getAttribute(id);
	}
	
	public Class getJavaType()
	{
		return classDescriptor.getJavaType();
	}
	
	public String getTableName()
	{
		return classDescriptor.getTableName();
	}
	
	public String getTableName(QueryBuilder qb)
	{
		String tableName = qb.getTableName();
		if (tableName == null) {
			return classDescriptor.getTableName();
		}
		else {
			return tableName;
		}
	}

	public AttributeDescriptor getPrimaryKey()
	{
		return classDescriptor.getPrimaryKey();
	}
	
	public void addAttribute(AttributeDescriptor ad)
	{
		initSelectList(selectList, ad);
		// Abstract classes get select entries but no table lists, so their tables list stays
		// empty.
		if (!classDescriptor.isAbstract())
			initTableLists(tableLists, ad);
	}
	
	/**
	 * Gathers the ids already selected, then appends each system attribute not yet listed, limited
	 * to the given table unless table is null.
	 */
	private void addSystemAttributes(QueryBuilder qb, String table)
	{
		if (qb == null)
			return;
			
		SQLExpr.ListExpr l = qb.getSelect();
		if (l == null)
		{
			l = qb.list();
			qb.select(l);
		}

		HashMap h = new HashMap();
		List exprs = l.getExpressions();
		int sz = (exprs == null) ? 0 : exprs.size();
		for (int i = 0; i < sz; i++)
			if (exprs.get(i) instanceof SQLExpr.AttributeExpr)
				h.put(((SQLExpr.AttributeExpr)exprs.get(i)).getId(), 
					  exprs.get(i));
		
		Iterator it = getAttributes().iterator();
		
		while(it.hasNext())
		{
			AttributeDescriptor ad = (AttributeDescriptor)it.next();
			if ((h.get(ad.getId()) == null) && 
				(ad.isSystem()) && 
				(table == null || table.equals(ad.getTableName())))
			{
				l.add(qb.attribute(ad.getId()));
				h.put(ad.getId(), ad);
			}
		}
	}
	
	/**
	 * With no query, returns the cached tables from initialize. Otherwise it makes a fresh
	 * TableInfo for each table owning a selected writable attribute, in the order tables are first
	 * met and optionally led by the primary table. For example, selecting a (table T1) then b (T2)
	 * gives [T1:{a}, T2:{b}].
	 */
	private Collection buildTableInfos(QueryBuilder qb, boolean addPrimaryTable, boolean addSystemAttrs)
	{	
		if (qb == null)
			return getTableInfos();
		
		HashMap tMap = new HashMap();
		ArrayList tList = new ArrayList();
		TableInfo tInfo;

		if (addPrimaryTable)
		{
			tInfo = new TableInfo(getTableName());
			tMap.put(getTableName(), tInfo);
			tList.add(tInfo);
			if (addSystemAttrs)
				addSystemAttributes(qb, getTableName());
		}	
		
		List exprs = qb.getSelect().getExpressions();
		for (int i = 0; i < exprs.size(); i++)
		{
			Expr expr = (Expr)exprs.get(i);
			if (expr instanceof SQLExpr.AttributeExpr)
			{
				Object id = ((SQLExpr.AttributeExpr)expr).getId();
				AttributeDescriptor ad = getAttribute(id);
				if (ad == null)
				{
					throw new CMDebugException("Attribute Description not found: " + id);
				}
				if (! (ad.isTransient() || ad.isReadOnly()) )
				{
					String table = ad.getTableName();
					tInfo = (TableInfo)tMap.get(table);
					if (tInfo == null)
					{
						tInfo = new TableInfo(table);
						tMap.put(table, tInfo);
						tList.add(tInfo);
						if (addSystemAttrs)
						{
							addSystemAttributes(qb, table);
						}
					}
					tInfo.add(ad);
				}
			}
		}
		return tList;
	}
	/**
	 * Adds all system attributes to the query before joining; buildSelect4Search joins without
	 * them.
	 */
	public void buildSelect(QueryBuilder qb)
	{
		addSystemAttributes(qb, null);
		TableData.getTableData().addJoinClause(getTableName(qb), ObjectManager.addTables(qb), qb);
	}

    public void buildSelect4Search(QueryBuilder qb)
    {
        TableData.getTableData().addJoinClause(getTableName(qb), ObjectManager.addTables(qb), qb);
    }

	protected Collection buildUpdate(QueryBuilder qb, boolean addSystemAttrs)
	{
		return buildTableInfos(qb, false, addSystemAttrs);
	}
	
	protected Collection buildDelete(QueryBuilder qb, boolean addPrimaryTable, boolean addSystemAttrs)
	{
		// Copies first so the cached tables list is not reversed in place when qb is null; [T1,
		// T2] comes back as [T2, T1].
		List l = new ArrayList(buildTableInfos(qb, addPrimaryTable, addSystemAttrs));
		Collections.reverse(l);
		return l;
	}
	
	protected Collection buildDelete(QueryBuilder qb, boolean addPrimaryTable)
	{
		return buildDelete(qb, addPrimaryTable, true);
	}

	
	protected Collection buildInsert(QueryBuilder qb)
	{
		return buildTableInfos(qb, false, true);
	}


	Collection getTableInfos()
	{
		return tables;
	}
	
	private void initializeTables(HashMap tableLists)
	{
		// The primary table goes first, then the others in HashMap iteration order, which is
		// unspecified.
		tables = new ArrayList();
		if (!classDescriptor.isAbstract())
		{
			tables.add(tableLists.get(getTableName()));
			Iterator it = tableLists.keySet().iterator();
			while(it.hasNext())
			{
				String t = (String) it.next();
				if (! t.equals(getTableName()))
					tables.add(tableLists.get(t));
			}
		}
	}

	
	/**
	 * Only editable attributes that have a table and are neither transient nor read-only are
	 * grouped.
	 */
	protected void initTableLists(HashMap tableLists, AttributeDescriptor ad)
	{
		String table = ad.getTableName();
		if (table == null)
			return;
		if ((!ad.isTransient()) && 
			(!ad.isReadOnly()) && 
			(ad.isEditable()))
		{
			TableInfo tInfo = (TableInfo)tableLists.get(table);
			if (tInfo == null)
			{
				tInfo = new TableInfo(table);
				tableLists.put(table, tInfo);
			}
			tInfo.add(ad);
		}
	}
	
	protected void initSelectList(QueryBuilder qb, AttributeDescriptor ad)
	{
		if (! ad.isTransient())
			qb.getSelect().add(qb.attribute(ad.getId()));
	}


	protected QueryBuilder getSelectList()
	{
		return selectList;
	}


	protected IDataObject createObject()
	{
		try
		{
			return (IDataObject) getJavaType().newInstance();
		}
		catch(Exception e)
		{
			throw new CMDebugException(e, "Can't create class " + getJavaType());
		}
	}

	/**
	 * idx[0] is the shared result-set column cursor, so the select-list order must match the
	 * result columns. An attribute expression is read through its mapping, and any other
	 * expression skips one column. Any read error, including an unknown id, is rethrown naming the
	 * id.
	 */
	protected IDataObject create(int[] idx, ResultSet rs, QueryBuilder qb) throws SQLException
    {
		IDataObject vo = createObject();
		List exprs = qb.getSelect().getExpressions();
		for (int i = 0; i < exprs.size(); i++)
		{
			Expr expr = (Expr)exprs.get(i);
			if (expr instanceof SQLExpr.AttributeExpr)
			{
			    Object id = ((SQLExpr.AttributeExpr)expr).getId();
			    try
			    {
				    AttributeDescriptor ad = getAttribute(id);
				    vo.set(ad.getId(), getMapping(ad).create(idx, rs));
				}
				catch(Exception ex)
				{
					throw new CMDebugException(ex, "Can't read attribute " + id);
				}
		    }
		    else
		        idx[0]++;
		}
		return vo;
    }


	/**
	 * The same idx cursor passes through every mapping, so parameter positions follow list order.
	 */
	protected void bind(int[] idx, IDataObject vo, PreparedStatement ps, List attrs) throws SQLException
	{
		for (int i = 0; i < attrs.size(); i++)
		{
			AttributeDescriptor ad = (AttributeDescriptor)attrs.get(i);
			getMapping(ad).bind(idx, vo, ps);
		}
	}
	/**
	 * Converts column names of a cached table to attribute ids; an unknown table throws.
	 */
	protected List getAttributes(String table, List columns)
	{
		Iterator it = getTableInfos().iterator();
		while(it.hasNext())
		{
			TableInfo tInfo = (TableInfo)it.next();
			if (tInfo.name.equals(table))
				return tInfo.getAttributes(columns);
		}
		throw new CMDebugException("Failed to map columns to attributes, unknown table '"+table+"'");
	}
	protected AttributeMapping getMapping(AttributeDescriptor ad)
    {
    	return MetaData.getMetaData().getMapping(ad);
    }
	
	/**
	* Stores list of attributes which belong to this table 
	*/
	protected class TableInfo implements Serializable
	{
		String name;
		HashMap attrs;
		List attrList;
		/**
		 * Column name to attribute descriptor, filled by each attribute's mapping and used to
		 * resolve join and requested columns.
		 */
		HashMap columns;
		StringBuffer insertColumns;
		SQLExpr.ListExpr updateList;
		StringBuffer params;
		
		String getInsertStatement()
		{
			StringBuffer sb = new StringBuffer("insert into ");
			sb.append(name)
			  .append(" (")
			  .append(insertColumns)
			  .append(") values(")
			  .append(params)
			  .append(")");
			return sb.toString();
		}
		
		
		String getDeleteClause()
		{
			return "delete from " + name;
		}
		String getUpdateClause(QueryBuilder qb)
		{
			StringBuffer sb = new StringBuffer("update ");
			sb.append(name)
			  .append(" set ")
			  .append(updateList.toSQL(qb));
			return sb.toString();
		}
		
		/**
		 * ANDs a condition that the attribute equals the parameter internal_ plus its id onto any
		 * existing where clause.
		 */
		private void addParameterizedSQL(AttributeDescriptor ad, QueryBuilder qb)
		{
			String param = "internal_" + ad.getId();
			SQLExpr e = qb.attribute(ad.getId()).eq(qb.param(param));
			if (qb.getWhere() == null)
			{
			    qb.where(e);
			}
			else 
		   		qb.where(qb.getWhere().and(e));
		}

		/**
		 * params records ids in the same order as their conditions, so values can be bound by
		 * position.
		 */
		private void addParameterizedAttr(AttributeDescriptor ad, QueryBuilder qb, List params)
		{
			params.add(ad.getId());
			addParameterizedSQL(ad, qb);
		}

		/**
		 * For the primary table the condition is the primary key alone. Any other table uses its
		 * join columns from the TableMap between the primary table and itself, each resolved
		 * through columns and used only once.
		 */
		private String getJoinClause(List params)
		{
			QueryBuilder qb = new QueryBuilder();
			if (name.equals(getTableName()))
			{
				addParameterizedAttr(getPrimaryKey(), qb, params);
			}
			else
			{
				TableMap tMap = TableData.getTableData().getMap(getTableName(),name);
				if (tMap == null)
					throw new CMDebugException("Error while creating update statement for" + 
						classDescriptor.getName() + 
						" " + 
						name);
				List cols = tMap.getColumns(name);
				HashMap joinAttrs = new HashMap();
				Iterator it = cols.iterator();
				while(it.hasNext())
				{
					AttributeDescriptor ad = (AttributeDescriptor)columns.get(it.next());
		    		if (joinAttrs.get(ad) == null)
		    		{
		    			joinAttrs.put(ad, ad);
		    			addParameterizedAttr(ad, qb, params);
		    		}
				}
			}
			return " where " + qb.getWhere().toSQL(qb);
		}
		
		String getUpdateStatement(List params, QueryBuilder qb)
		{
			return getUpdateClause(qb) + getJoinClause(params);
		}

		/**
		 * Deletes all given objects in one statement by matching the key attributes against an IN
		 * list with one row of values per object. The value rows and the attribute list both come
		 * from the same unchanged joinAttrs map, so their orders agree.
		 */
		String getDeleteStatement(Collection valueObjects, QueryBuilder qb)
		{
			HashMap joinAttrs = new HashMap();
			if (name.equals(getTableName()))
				joinAttrs.put(getPrimaryKey(), getPrimaryKey().getId());
			else
			{
				TableMap tMap = TableData.getTableData().getMap(getTableName(),name);
				if (tMap == null)
					throw new CMDebugException("Error while creating delete statement for" + 
						classDescriptor.getName() + 
						" " + 
						name);
				List cols = tMap.getColumns(name);
				Iterator it = cols.iterator();
				while(it.hasNext())
				{
					Object column = it.next();
				    AttributeDescriptor ad = (AttributeDescriptor)columns.get(column);
				    if (ad == null)
				    	throw new CMDebugException("Attribute Mapping not Found for Column: " + column);
		    		if (joinAttrs.get(ad) == null)
		    			joinAttrs.put(ad, ad.getId());
				}
			}
			
			Collection attributes = joinAttrs.values();
			ArrayList values = new ArrayList();
			Iterator jt = valueObjects.iterator();
			while(jt.hasNext())
			{
				IDataObject dao = (IDataObject) jt.next();
				ArrayList al = new ArrayList(attributes.size());
				Iterator it = attributes.iterator();
				while(it.hasNext())
				{
					Object value = dao.get(it.next());
					al.add(value instanceof PrimaryKey ? ((PrimaryKey)value).getId() : value);
				}
				values.add(al);
			}
			qb.where(qb.attributes(joinAttrs.values()).in(values));
			return "delete from " + name + " where " + qb.getWhere().toSQL(qb);
		}
		
		
		List getAttributes()
		{
			return attrList;
		}
		
		TableInfo(String name)
		{
			this.name = name;
			attrs = new HashMap();
			attrList = new ArrayList();
			columns = new HashMap();
			insertColumns = new StringBuffer();
			updateList = new SQLExpr.ListExpr();
			params = new StringBuffer();
		}
		
		/**
		 * Skips ids already present as well as transient or read-only attributes; otherwise its
		 * mapping extends the SQL pieces and the column map.
		 */
		void add(AttributeDescriptor ad)
		{
			if (attrs.get(ad.getId()) != null)
				return;
			if (!ad.isTransient() && !ad.isReadOnly())
			{
				attrs.put(ad.getId(), ad);
				attrList.add(ad);
				getMapping(ad).addAttribute(insertColumns, updateList, params, columns);
			}
		}
		
		/**
		 * Returns attribute ids in the given order; null gives an empty list and an unknown column
		 * throws.
		 */
		List getAttributes(List columnNames)
		{
			ArrayList attrs = new ArrayList();
			if (columnNames == null)
				return attrs;
			Iterator it = columnNames.iterator();
			while(it.hasNext())
			{
				String col = (String)it.next();
				AttributeDescriptor ad = (AttributeDescriptor) columns.get(col);
				if (ad == null)
					throw new CMDebugException("Failed to map columns to attributes, unknown column '"+name+"."+col+"'");
				attrs.add(ad.getId());
			}
			return attrs;
		}
		

	}
}
