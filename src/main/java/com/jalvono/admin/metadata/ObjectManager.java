/*
 * Maps value objects to database rows over JDBC. Class descriptors and mappings from the MetaData
 * singleton turn QueryBuilder objects into SQL for loading, counting, inserting, updating and
 * deleting. Each public operation follows the same path: take a query (usually a clone of the
 * caller's), let the ClassMapping add columns, tables or per-table statements, prepare a
 * BatchedPreparedStatement from the SQL as rewritten by UtilHelper, bind parameters, execute, then
 * close the statement and connection in a finally block. Rows become objects through the mapping's
 * create method, and writes go through store, which binds each object's attributes into one batch.
 * A fresh connection comes from ConnectionFactory for each operation, and the only field is the
 * static logger.
 */
package com.jalvono.admin.metadata;

import com.jalvono.admin.server.datatype.Money;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ObjectManager implements Serializable {

	private static Logger LOG = Logger.getLogger(ObjectManager.class);
	
	/**
	 * Load the Value Objects
	 * @param c the Class Type
	 * @param qb the SQL Expression
	 * @param parameters the parameter map to the SQL
	 *  The SQL statement looks like 
	 * <pre>select COLUMN_LIST from (datas) (,from tables) where [qb]</pre>
	 */
	public Collection load(ClassDescriptor c
								, QueryBuilder qb
								, Map parameters) 
							throws SQLException {
		ClassDescriptor cd = c;
		// When a query is given, a clone is used, so the additions made by buildSelect stay off
		// the caller's builder.
		qb = (qb == null) ? getMapping(cd).getSelectList() : (QueryBuilder) qb.clone();
		// An empty select list falls back to the class's full column list, so each row carries the
		// columns the mapping reads.
		if (qb.select().size() == 0)
			qb.select(getSelectList(cd).select());
		// buildSelect completes the query for this class and must run before toSQL renders it.
		getMapping(cd).buildSelect(qb);
		String sql = qb.toSQL(qb);
		Connection conn = getConnection();
		PreparedStatement ps = null;
		try {
			ps = prepareBatchedStatement(qb.getBatchSize(), conn, sql);
			bind(ps, parameters, qb);
			ResultSet rs = ps.executeQuery();
			ArrayList al = new ArrayList();
			// Each row gets a new cursor starting at 0, passed as a one-element array so the
			// callee can advance it while reading columns.
			while (rs.next())
				al.add(getMapping(cd).create(new int[] { 0 }, rs, qb));

			return al;
		} catch(SQLException sqle) {
			sqle.printStackTrace();
			// The rendered SQL is logged before the exception is rethrown, so the failing
			// statement can be found.
			LOG.error("SQL = "+sql);
			throw sqle;
		} finally {
			// Closing the statement also closes its ResultSet under JDBC rules, so rs needs no
			// close of its own here.
			if (ps != null)
				ps.close();
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Any exception, SQLException included, is printed and replaced by an immutable empty list, so
	 * callers see no difference between a failure and no rows.
	 */
	public Collection load(Class cls
								, QueryBuilder qb
								, Map params) 
							throws SQLException {
		try{
			return load(MetaData.getMetaData().getClass(cls), qb, params);
		}catch(Exception ex){
			ex.printStackTrace();
			return Collections.EMPTY_LIST;
		}
	}
	
	/**
	 * Returns the objects in the order of primaryKeys, not query order. For keys [7, 3, 9] where
	 * rows exist for 3 and 7, the result is [7, 3]. Missing keys are skipped, and a key given
	 * twice yields the same object twice. With null primaryKeys no key filter is added and the
	 * load result is returned as is.
	 */
	public Collection load(Class cls, Collection primaryKeys, QueryBuilder qb) throws SQLException{
		ClassDescriptor cd = MetaData.getMetaData().getClass(cls);
		AttributeDescriptor pk = cd.getPrimaryKey();
		
		QueryBuilder q = qb == null ? new QueryBuilder() : (QueryBuilder)qb.clone();
		if (primaryKeys != null){
			// The IN condition on the primary key is ANDed onto any where clause the caller
			// already set.
			SQLExpr expr = q.attribute(pk).in(primaryKeys);
			SQLExpr where = q.where();
			q.where(where == null ? expr : where.and(expr));
		}
		
		Collection objects = load(cd, q, null);
		if (primaryKeys == null)
			return objects;
		
		// A capacity of 1.5 times the count keeps the map under the default 0.75 load factor, so
		// it never rehashes while filling.
		HashMap map = new HashMap(objects.size()*3/2);
		Iterator objectIterator = objects.iterator();
		
		while (objectIterator.hasNext()){
			AbstractValueObject valueObject = (AbstractValueObject)objectIterator.next();
			// If two rows share a key, the later one replaces the earlier.
			map.put(valueObject.getPrimaryKey(), valueObject);
		}
		
		ArrayList result = new ArrayList(objects.size());
		Iterator keyIterator = primaryKeys.iterator();

		while (keyIterator.hasNext()){
			// Each element must be an IPrimaryKey whose equals and hashCode match the values
			// returned by getPrimaryKey, or the lookup misses.
			IPrimaryKey key = (IPrimaryKey)keyIterator.next();
			Object valueObject = map.get(key);

			if (valueObject != null)
				result.add(valueObject);
		}

		return result;
	}
	
	
	/**
	 * Wraps the key in a one-element list and returns the first match, or null when no row has
	 * that key.
	 */
	public IDataObject load(Class cls, IPrimaryKey pk, QueryBuilder qb) throws SQLException{
		ArrayList keys = new ArrayList(1);
		keys.add(pk);

		Collection objs = load(cls, keys, qb);

		if ((objs != null) && !objs.isEmpty())
			return (IDataObject)objs.iterator().next();

		return null;		
	}

	/**
	 * Prepares the query the same way load does, but renders only its from and where parts into
	 * select count(*), so the select list plays no part in the SQL.
	 */
	public long getCount(ClassDescriptor c, QueryBuilder qb, Map parameters) throws SQLException {
		ClassDescriptor cd = c;
		ResultSet rs = null;
		qb = (qb == null) ? getMapping(cd).getSelectList() : (QueryBuilder) qb.clone();
		if (qb.select().size() == 0)
			qb.select(getSelectList(cd).select());

		getMapping(cd).buildSelect(qb);

		StringBuffer sql = new StringBuffer("select count(*) from "+qb.getFrom().toSQL(qb));
		if (qb.getWhere() != null)
			sql.append(" where " + qb.getWhere().toSQL(qb));
		Connection conn = getConnection();
		PreparedStatement ps = null;
		
		try {
			ps = prepareBatchedStatement(qb.getBatchSize(), conn, sql.toString());
			bind(ps, parameters, qb);
			rs = ps.executeQuery();

			// A query that yields no row counts as 0.
			if (rs.next())
				return rs.getLong(1);
			else
				return 0;
		} finally {
			if (ps != null)
				ps.close();
			if (conn != null)
				conn.close();
			if (rs != null)
				rs.close();
		}
	}

	public Collection loadPrimaryKeys(Class cls, QueryBuilder qb, Map parameters) throws SQLException {
		ClassDescriptor cd = MetaData.getMetaData().getClass(cls);
		
		AttributeDescriptor pk = cd.getPrimaryKey();

		QueryBuilder q = qb == null ? new QueryBuilder() : (QueryBuilder)qb.clone();
		// The select list is replaced by the key column alone, so each loaded object is filled
		// only enough to give its primary key.
		q.select(q.attribute(pk.getId()));

		// Save bandwidth by querying for primary key only
		Collection objs = load(cls, q, parameters);
		
		if (objs == null)
			return Collections.EMPTY_LIST;
		
		ArrayList keys = new ArrayList(objs.size());
		Iterator it = objs.iterator();

		while (it.hasNext()){
			// Keys come out in query order, one per row.
			IValueObject obj = (IValueObject)it.next();
			keys.add(obj.getPrimaryKey());
		}

		return keys;
	}

	/**
	 * Runs an already complete query with no class descriptor and no buildSelect. Each row is
	 * copied into a GenericValueObject keyed by the attribute ids in the select list.
	 */
	public Collection load(QueryBuilder qb, Map params) throws SQLException{
		new QueryBuilder();

		String sql = qb.toSQL(qb);//store the sql
		Connection conn = getConnection();
		PreparedStatement ps = null;

		try {
			ps = prepareBatchedStatement(qb.getBatchSize(), conn, sql);
			bind(ps, params, qb);
			ResultSet rs = ps.executeQuery();
			ArrayList al = new ArrayList();

			while(rs.next()){
				GenericValueObject obj = new GenericValueObject();
				// This overload skips transient attributes and reads each value through its
				// attribute's mapping.
				getValues(rs, MetaDataUtil.getAttributeSet(qb.select()), obj);
				al.add(obj);
			}

			return al;
		} finally {
			if(ps != null)
				ps.close();

			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Applies buildSelect in place, with no clone, so the caller's builder is changed.
	 */
	public void fillInJoins(QueryBuilder qb, Class primaryClass) {
		ClassDescriptor cd = MetaData.getMetaData().getClass(primaryClass);
		getMapping(cd).buildSelect(qb);
	}

	public void loadArray(Collection parentObjects
							, Object attributeId
							, QueryBuilder qb) 
							throws SQLException {
		loadArray(parentObjects, MetaData.getMetaData().getAttribute(attributeId), qb);
	}

	/**
	 * Loads the children of all parents with one query and appends each child to its parent's list
	 * attribute. Parents and children are matched by the join columns that TableData gives for the
	 * two tables. Children with no matching parent are dropped, and parents with no children keep
	 * their attribute as it was.
	 */
	public void loadArray(Collection parentObjects
								, AttributeDescriptor arrayAttr
								, QueryBuilder qb) 
							throws SQLException {
		if (parentObjects == null || parentObjects.isEmpty())
			return;
		// The builder is not cloned, so the IN condition added below stays on the caller's qb.
		qb = (qb == null) ? new QueryBuilder() : qb;
		MetaData md = MetaData.getMetaData();

		// Find the element Class for the Array Type ...
		ClassDescriptor elementCD = (arrayAttr == null) ? null : md.getClass(arrayAttr.getJavaType());
		if (elementCD == null)
			throw new CMDebugException("Cannot find class for Array Attribute '"
								+ ((arrayAttr == null) ? "null" : arrayAttr.getInternalName())
								+ "'");

		// Find a descriptor for the Parent Collection Class ...
		ClassDescriptor parentCD = getElementDescriptor(parentObjects);//find the descriptor
		if (parentCD == null)
			throw new CMDebugException("Cannot find class for Parent Collection");

		String parentTable = parentCD.getTableName();
		String elementTable = elementCD.getTableName();
		// The TableMap for the table pair names the columns joining them; parentAttrs and
		// elementAttrs must line up by position, since their value lists are compared as lists.
		TableMap tMap = TableData.getTableData().getMap(parentCD.getTableName()
											, elementCD.getTableName());
		if (tMap == null)
			throw new CMDebugException("Cannot map class '"
									+ parentCD.getName()
									+ "' to '"
									+ elementCD.getName()
									+"'");

		// Now get all the attributes for join
		java.util.List parentAttrs = getMapping(parentCD).getAttributes(parentTable
																			, tMap.getColumns(parentTable));

		java.util.List elementAttrs = getMapping(elementCD).getAttributes(elementTable
																			, tMap.getColumns(elementTable));

		HashMap idx = new HashMap();
		Iterator it = parentObjects.iterator();
		// Parents are indexed by their join values. Two parents with equal join values
		// share one slot, and the later one wins.
		while (it.hasNext()) {
			IDataObject parent = (IDataObject) it.next();
			idx.put(getJoinValues(parent, parentAttrs), parent);
		}

		// Finally load all the children
		QueryBuilder builder = qb;
		// Restricts children to rows whose join columns match the join values of some parent.
		SQLExpr expr = QueryBuilder.attributes(elementAttrs).in(parentObjects, parentAttrs);
		SQLExpr where = qb.where();
		qb.where( (where == null) ? expr : where.and(expr));
		Collection c = load(elementCD, qb, null);

		it = c.iterator();
		while (it.hasNext()) {
			IDataObject element = (IDataObject) it.next();
			IDataObject parent = (IDataObject) idx.get(getJoinValues(element, elementAttrs));
			if (parent == null)
				continue;
			// The attribute must hold an ArrayList or nothing; it is created on the first child
			// and reused for the rest.
			ArrayList elements = (ArrayList) parent.get(arrayAttr.getId());
			if (elements == null) {
				elements = new ArrayList();
				parent.set(arrayAttr.getId(), elements);
			}
			elements.add(element);
		}
	}

	/**
	 * Builds the list of attribute values in attrIds order; a null object or null id list gives an
	 * empty list. Lists compare by their elements, so they work as HashMap keys.
	 */
	private static List getJoinValues(IDataObject dao, List attrIds) {
		int sz = (attrIds == null) || (dao == null) ? 0 : attrIds.size();
		ArrayList al = new ArrayList(sz);
		for (int i=0; i<sz; i++)
			al.add(dao.get(attrIds.get(i)));
		return al;
	}

	public void insert(Collection valueObjects) 
							throws SQLException {
		insert(valueObjects, null);
	}
	
	/**
	 * A null or empty collection does nothing. The class comes from the first object, and
	 * buildInsert yields one TableInfo per table. Each table's insert runs as one batch over all
	 * objects, and store gets the caller's qb for batch size and extra parameters.
	 */
	public void insert(Collection valueObjects, QueryBuilder qb) 
							throws SQLException {
		if (valueObjects == null || valueObjects.isEmpty())
			return;
		QueryBuilder q = qb == null ? null : (QueryBuilder) qb.clone();
		ClassDescriptor cd = getElementDescriptor(valueObjects);
		Collection tInfos = getMapping(cd).buildInsert(q);
		Iterator it = tInfos.iterator();

		while (it.hasNext()) {
			ClassMapping.TableInfo tInfo = (ClassMapping.TableInfo)it.next();
			store(tInfo.getInsertStatement()
							, valueObjects
							, tInfo
							, qb
							, cd
							, null);
		}
	}

	/**
	 * Runs one batched update per table. getUpdateStatement fills params with the attribute ids
	 * bound after the mapping's own columns, so a new list is made for each table.
	 */
	public void update(Collection valueObjects, QueryBuilder qb, boolean updateSystemAttrs)
		throws SQLException {

		QueryBuilder q = (qb == null) ? null : (QueryBuilder) qb.clone();
		ClassDescriptor cd = getElementDescriptor(valueObjects);
		Collection tInfos = getMapping(cd).buildUpdate(q, updateSystemAttrs);
		Iterator it = tInfos.iterator();
		while (it.hasNext()) {
			ClassMapping.TableInfo tInfo = (ClassMapping.TableInfo) it.next();
			ArrayList params = new ArrayList();
			store(tInfo.getUpdateStatement(params, qb), valueObjects, tInfo, qb, cd, params);
		}
	}

	public void update(Collection valueObjects, QueryBuilder qb)
		throws SQLException {
		// System attributes are left out of the update by default.
		update(valueObjects, qb, false);
	}

	/**
	 * Updates all rows matching the caller's where clause, using paramMap as the new values of one
	 * GenericValueObject. qb is used directly to build the SQL, so it must not be null.
	 */
	public void update(Class cls, QueryBuilder qb, Map paramMap)
		throws SQLException {

		QueryBuilder q = (qb == null) ? null : (QueryBuilder) qb.clone();
		ClassDescriptor cd = MetaData.getMetaData().getClass(cls);
		Collection tInfos = getMapping(cd).buildUpdate(q, false);
		GenericValueObject vo = new GenericValueObject(paramMap);

		Iterator it = tInfos.iterator();
		while (it.hasNext()) {
			ClassMapping.TableInfo tInfo = (ClassMapping.TableInfo)it.next();
			ArrayList params = new ArrayList();
			String sql = tInfo.getUpdateClause(qb) + ((qb.getWhere() == null) ?
										"" : " where " + qb.getWhere().toSQL(qb));
			store(sql, Arrays.asList(new GenericValueObject[]{vo}), tInfo, qb, cd, params);
		}
	}

	/**
	 * Deletes rows matching the caller's where clause, running one delete per table in the order
	 * buildDelete returns them. paramMap is bound to each statement, and qb must not be null.
	 */
	public void delete(Class cls, QueryBuilder qb, Map paramMap)
		throws SQLException {

		ClassDescriptor cd = MetaData.getMetaData().getClass(cls);
		QueryBuilder q = (qb == null) ? null : (QueryBuilder) qb.clone();
		// With no select list, the primary key is selected before buildDelete runs.
		if (q != null && q.select().size() == 0)
			q.select(q.attribute(cd.getPrimaryKey()));
		Collection tInfos = getMapping(cd).buildDelete(q, false, false);
		Connection conn = getConnection();
		PreparedStatement ps = null;
		try {
			Iterator it = tInfos.iterator();
			while (it.hasNext()) {
				ClassMapping.TableInfo tInfo = (ClassMapping.TableInfo)it.next();
				String sql = tInfo.getDeleteClause() + ((qb.getWhere() == null) ?
										"" : " where " + qb.getWhere().toSQL(qb));
				ps = prepareBatchedStatement(qb.getBatchSize(), conn, sql);
				bind(ps, paramMap, qb);
				ps.executeUpdate();
			}
		} finally {
			if (ps != null)
				ps.close();
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Deletes the given objects. getDeleteStatement builds each table's SQL from the objects, so
	 * only the query's positional parameters are bound.
	 */
	public void delete(Collection valueObjects, QueryBuilder qb)
		throws SQLException {

		boolean addPrimaryTable = true;
		QueryBuilder q = (qb == null) ? new QueryBuilder() : (QueryBuilder) qb.clone();
		ClassDescriptor cd = getElementDescriptor(valueObjects);
		// A caller-supplied query already names the primary table
		if (qb != null)
			addPrimaryTable = false;
		Collection tInfos = getMapping(cd).buildDelete(q, addPrimaryTable);
		Connection conn = getConnection();
		PreparedStatement ps = null;
		try {
			Iterator it = tInfos.iterator();
			while (it.hasNext()) {
				ClassMapping.TableInfo tInfo = (ClassMapping.TableInfo)it.next();
				String sql = tInfo.getDeleteStatement(valueObjects, q);
				ps = prepareBatchedStatement(q.getBatchSize(), conn, sql);
				bind(ps, null, q);
				ps.executeUpdate();
				// Each statement is closed after it runs; closing the last one again in finally is
				// allowed under JDBC rules.
				ps.close();
			}
		} finally {
			if (ps != null)
				ps.close();
			if (conn != null)
				conn.close();
		}
	}

	void loadReference(Collection valueObjects, Long attributeId, QueryBuilder refExp){
		return;
	}

	/**
	 * Binds named parameters at the positions qb.getParameterIndex gives, then the query's own
	 * parameters, taking only those with Integer keys as explicit positions. A Collection value
	 * needs ps to be a BatchedPreparedStatement. Non-null parameters need a non-null qb.
	 */
	public static void bind(PreparedStatement ps, Map parameters, QueryBuilder qb) throws SQLException{
		Map params = (qb == null) ? null : qb.getParams();
		if ((parameters == null) && (params == null))
			return;
		Map.Entry e = null;
		try{
			if (parameters != null){
				// The message string is built only when debug logging is on.
				LOG.debug(!LOG.isDebugEnabled() ? "" : "parameters = " + parameters);
				Iterator it = parameters.entrySet().iterator();
				while (it.hasNext()){
					e = (Map.Entry)it.next();
					MetaDataUtil.bind(ps, qb.getParameterIndex(e.getKey()), e.getValue());
				}
			}

			if (params != null){
				Iterator it = params.entrySet().iterator();
				while(it.hasNext()){
					e = (Map.Entry)it.next();

					if (e.getKey() instanceof Integer){
						int pos = ((Integer)e.getKey()).intValue();
						Object value = e.getValue();

						if (value instanceof Collection){
							((BatchedPreparedStatement)ps).setCollection(pos, (Collection)value);							
						}else{
							MetaDataUtil.bind(ps, pos, value);
						}
					}
				}
			}
		}catch(SQLException sqle){
			// e holds the entry being bound when the failure happened, so the log names it.
			LOG.error("Binding ERROR at index = "+e.getKey()+", trying to bind " + e.getValue());
			throw sqle;
		}
	}

	/**
	 * Prepares one batched statement and, for each object, binds the table's attributes and then
	 * the extra params before adding it to the batch; the whole batch runs once at the end.
	 * Without a query the batch size is 1.
	 */
	private void store(String sql
			, Collection valueObjects
			, ClassMapping.TableInfo tInfo
			, QueryBuilder qb
			, ClassDescriptor c
			, List params)
		throws SQLException {

		ClassDescriptor cd = c;
		Connection conn = getConnection();
		PreparedStatement ps = null;
		try {
			char [] array = sql.toCharArray();
			int count = 0;
			for (int i=0; i<array.length; i++){
				if (array[i] == '?') count++;
			}

			ps = prepareBatchedStatement(qb==null?1:qb.getBatchSize(), conn, sql);
			Iterator it = valueObjects.iterator();
			while (it.hasNext()) {
				// A new cursor for each object, because the mapping and the extra parameters
				// advance it together.
				int [] idx = new int [] { 0 };
				IDataObject dao = (IDataObject)it.next();
				getMapping(cd).bind(idx
						, dao
						, ps
						, tInfo.getAttributes());
				bind(ps, params, idx, dao, qb);
				ps.addBatch();
			}
			ps.executeBatch();
		} finally {
			if (ps != null)
				ps.close();
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Binds each listed attribute of dao at the position after idx[0], then the query's positional
	 * parameters. A PrimaryKey binds as its Long value, a nested IDataObject binds all its class's
	 * attributes through its own mapping, and a Money takes two positions, amount then currency.
	 * Example: with idx[0] = 3 and [key, money], the key goes to 4, the money to 5 and 6, and
	 * idx[0] ends at 6.
	 */
	protected static void bind(PreparedStatement ps, List parameters, int[] idx, IDataObject dao, QueryBuilder qb) 
							throws SQLException {
		Map params = (qb == null) ? null : qb.getParams();
		if ((parameters == null) && (params == null))
			return;

		AttributeDescriptor ad = null;
		Object value = null;
		try {
			if (parameters != null) {
				Iterator it = parameters.iterator();
				while (it.hasNext()) {
					Object id = it.next();
					value = dao.get(id);
					if (value instanceof PrimaryKey){
						MetaDataUtil.bind(ps, idx[0]+1, ((PrimaryKey)value).getLong(), Class.forName("java.lang.Long"));
						idx[0]++;
						continue;
					}
					if (value instanceof IDataObject) {
						ClassDescriptor cd = MetaData.getMetaData().getClass(value.getClass());
						getMapping(cd).bind(idx
								, (IDataObject) value
								, ps
								, new ArrayList(cd.getAttributes()));
						continue;
					}

					if (value instanceof Money) {
						ad = MetaData.getMetaData().getAttribute(id);
						Money m = (Money) value;
						MetaDataUtil.bind(ps, ++idx[0], new Double(m.getDoubleValue()), java.lang.Double.class);
						MetaDataUtil.bind(ps, ++idx[0], new Integer(m.getCurrency()), java.lang.Integer.class);
					} else {
						ad = MetaData.getMetaData().getAttribute(id);
						MetaDataUtil.bind(ps, idx[0]+1, value, ad.getJavaType());
						idx[0]++;
					}
				}
			}

			if (params != null) {
				Iterator it = params.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry e = (Map.Entry)it.next();

					if (e.getKey() instanceof Integer) {
						int pos = ((Integer)e.getKey()).intValue();
						value = e.getValue();
						if (value instanceof Collection) {
							((BatchedPreparedStatement)ps).setCollection(pos, (Collection)value);							
						} else {
							MetaDataUtil.bind(ps, pos, e.getValue());
						}
					}
				}
			}
		} catch(SQLException sqle) {
			LOG.error("Binding ERROR at index = " + idx[0] + ", trying to bind " + value + " to attribute " + ad);
			throw sqle;
		}catch(Exception e){
			throw new Error("Class not found exception");
		}
	}


	/**
	 * Binds each attribute's value from offset upward and returns the next free position. With
	 * offset 1 and three attributes it binds 1, 2 and 3 and returns 4.
	 */
	public int setValues(PreparedStatement ps
								, int offset
								, Collection attrs
								, IDataObject dob) 
							throws SQLException {
		Iterator it = attrs.iterator();
		while (it.hasNext()) {
			AttributeDescriptor ad = MetaData.getMetaData().getAttribute(it.next());
			MetaDataUtil.bind(ps, offset, dob.get(ad.getId()), ad.getJavaType());
			offset++;
		}

		return offset;
	}

	/**
	 * Reads each attribute from consecutive columns starting at offset and returns the next unread
	 * column.
	 */
	public int getValues(ResultSet rs
								, int offset
								, Collection attrs
								, IDataObject dob) 
							throws SQLException {
		Iterator it = attrs.iterator();
		while (it.hasNext()) {
			AttributeDescriptor ad = MetaData.getMetaData().getAttribute(it.next());
			dob.set(ad.getId(), MetaDataUtil.getDBValue(ad.getJavaType(), rs, offset));
			offset++;
		}

		return offset;
	}

	public void getValues(ResultSet rs
								, Collection attrs
								, IDataObject dob) 
							throws SQLException {
		Iterator it = attrs.iterator();

		while (it.hasNext()) {
			AttributeDescriptor ad = MetaData.getMetaData().getAttribute(it.next());
			if (!ad.isTransient())
				dob.set(ad.getId(), getMapping(ad).getObject(rs));
		}
	}

	/**
	 * Sets only the non-transient attributes whose first mapped column appears in the result set,
	 * comparing names without case. Other attributes of dob stay unchanged.
	 */
	public void getObject(ResultSet rs, IDataObject dob) throws SQLException{
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();
		ArrayList rsColumnList = new ArrayList(columnCount);
		
		for (int i=1; i<=columnCount; i++){
			String name = rsmd.getColumnName(i).toLowerCase();
			rsColumnList.add(name.toLowerCase());
		}
		
		ClassDescriptor cd = MetaData.getMetaData().getClass(dob.getClass());
		Iterator it = cd.getAttributes().iterator();
		
		while (it.hasNext()){
			AttributeDescriptor ad = (AttributeDescriptor)it.next();
			if (!ad.isTransient()){
				AttributeMapping mapping = getMapping(ad);
				
				ArrayList columns = new ArrayList(1);
				mapping.getColumnNames(columns, false);
				
				if ((columns != null) && !columns.isEmpty()){
					String column = (String)columns.get(0);
					if (rsColumnList.contains(column.toLowerCase())){
						dob.set(ad.getId(), mapping.getObject(rs));
					}
				}
			}
		}
	}



	public QueryBuilder getSelectList(ClassDescriptor cd) {
		// Returns a clone, so callers can change it without altering the mapping's list.
		return (QueryBuilder) getMapping(cd).getSelectList().clone();
	}

	/**
	 * Uses the first element's class, returns null for an empty collection and fails on a null
	 * one.
	 */
	public static ClassDescriptor getElementDescriptor(Collection valueObjs) {
		Iterator it = valueObjs.iterator();
		if (it.hasNext())
			return MetaData.getMetaData().getClass(it.next().getClass());
		else
			return null;
	}

	/**
	 * Each call gets a new connection, which the caller closes.
	 */
	public Connection getConnection() throws SQLException {
		return ConnectionFactory.getFactory().getConnection();
	}

	/**
	 * Hashes the join value list, so objects with equal join values get equal codes.
	 */
	public static Object getHashCode(IDataObject dao, List attrIds) {
		return new Integer(getJoinValues(dao, attrIds).hashCode());
	}


	/**
	 * Adds to qb's from list a table entry for each referenced attribute not already there,
	 * creating the from list on qb if absent. s holds the rendered from entries and raw table
	 * names, so duplicates are skipped. The set is returned; a null qb gives an empty set.
	 */
	protected static Set addTables(QueryBuilder qb) {
		HashSet s = new HashSet();
		new HashSet();
		if (qb == null)
			return s;

		MetaData md = MetaData.getMetaData();
		QueryBuilder qbc = null;
		// Table names and aliases are looked up on a clone, while new entries go to qb's own from
		// list.
		qbc = (QueryBuilder) qb.clone();
		SQLExpr.ListExpr fromClause = qb.getFrom();

		if (fromClause == null) {
			fromClause = QueryBuilder.list();
			qb.from(fromClause);
		}

		List l = fromClause.getExpressions();
		int sz = l == null ? 0 : l.size();
		for (int i=0; i<sz; i++) {
			SQLExpr e = (SQLExpr) l.get(i);
			s.add(e.toSQL(qbc));
			if (e instanceof SQLExpr.TableExpr) {
				SQLExpr.TableExpr t = (SQLExpr.TableExpr) e;
				if (t.getTable() != null)
					s.add(t.getTable());
			}
		}
		Set attrs = MetaDataUtil.getAttributeSet(qbc);
		Iterator it = attrs.iterator();

		while (it.hasNext()) {
			Object id = it.next();
			AttributeDescriptor ad = md.getAttribute(id);
			// One attribute id is left out of the table lookup.
			if (ad != null && 11640L == ad.getId().longValue())
				continue;

			String table = qbc.getTableName(ad);
			String alias = qbc.getAlias(ad, table, true);
			// An alias equal to its table name is dropped, so the entry renders as the bare table.
			alias = (alias == null || alias.equals(table)) ? null: alias;
			SQLExpr.TableExpr te = new SQLExpr.TableExpr(table, alias);
			if (table != null && !s.contains(te.toSQL(qbc))) {
				fromClause.add(te);
				s.add(te.toSQL(qbc));
			}
		}
		return s;
	}

	/**
	 * If UtilHelper fails to rewrite the SQL, the error is printed and the SQL is prepared as
	 * given. The statement is wrapped with the batch size the query supplied.
	 */
	private PreparedStatement prepareBatchedStatement(int batchSize, Connection c, String sql)
											throws SQLException {
		try {
			UtilHelper utilHelper = UtilHelper.getInstance();
			sql = utilHelper.parseSQL(sql);
		} catch (CMAppException e) {
			e.printStackTrace();
		}
		
		return new BatchedPreparedStatement(batchSize, c.prepareStatement(sql));
	}

	/**
	 * Both getMapping overloads read from the MetaData singleton.
	 */
	private static ClassMapping getMapping(ClassDescriptor cd) {
		return MetaData.getMetaData().getMapping(cd);
	}

	private static AttributeMapping getMapping(AttributeDescriptor ad) {
		return MetaData.getMetaData().getMapping(ad);
	}
}
