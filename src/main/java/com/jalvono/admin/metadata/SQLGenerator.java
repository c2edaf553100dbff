/*
 * Walks a tree of SQL and OQL expression nodes as a visitor and appends SQL text to one shared
 * buffer, which toSQL returns. Constants become ? placeholders whose values go into a parameter
 * map keyed by 1-based position; with binding off they are written as escaped literals instead.
 * Attribute nodes are resolved to mapped column names through MetaData, and their ids are
 * collected. A large constant IN list can be replaced by a reserved block of placeholders whose
 * values are stored as one collection, while unbatched lists over 1000 entries are split into
 * chained IN clauses. Full-text nodes produce predicates chosen by the active database type, and
 * static helpers escape quotes, backslashes and wildcards.
 */
package com.jalvono.admin.metadata;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.oql.OQL2SQLConverter;
import com.jalvono.admin.metadata.oql.OQLExpr;
import com.jalvono.admin.server.ADFullTextSearch;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.delegate.UtilHelper;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generates SQL from SQL expressions.  OQL expressions are converted
 * to SQL expressions before they are generated, and attributes are
 * converted into their respective table.column names.
 * <p>
 * To convert an expression, use the code:<br>
 * <code>
 * &nbsp;&nbsp;SQLGenerator g = new SQLGenerator();<br>
 * &nbsp;&nbsp;SQLExpr expr = ...;<br>
 * &nbsp;&nbsp;String sql = g.toSQL(expr);<br>
 * </code>
 * <p>
 * The default mode of operation generates bind parameters for
 * constant values.  Parameters are automatically indexed and are
 * returned from the <code>getParams()</code> method.  If you wish
 * to inline the constant values instead, you can call the method
 * <code>setAutoBinding</code> with 'false'.
 * <p>
 * The generator will attempt to batch SQLExprs containing constant
 * IN clauses.  Batching occurs only if exactly one IN clause of the
 * expression contains more values than the batch size (default 50).
 * In such a case the values of that IN clause are stored as a single
 * parameter and a list of bind variables of the batch size is
 * generated.  Batching can be disabled via the
 * <code>setAutoBatching</code> method.
 * <p>
 * Example:<br>
 *<pre>
 *   SQLGenerator g = new SQLGenerator();
 *   g.setAutoBinding(false);
 *   g.setAutoBatching(false);
 *   SQLExpr e = ...;
 *   String sql = g.toSQL(e);
 *</pre>
 *
 * @see SQLExpr
 * @see QueryBuilder
 * @see OQLExpr
 */
public class SQLGenerator extends Expr.Visitor implements SQLExpr.Operators, Cloneable, Serializable {
	/**
	 * Shared boxed values for booleans, which are bound or written as 1 and 0 rather than as SQL
	 * boolean literals.
	 */
	private static final Integer INTEGER_ZERO = new Integer(0);

	private static final Integer INTEGER_ONE = new Integer(1);

	/**
	 * Default for batchSize; an IN list must have strictly more values than this to be batched.
	 */
	private static final int DEFAULT_BATCH_SIZE = 50;

	/**
	 * When true, genAttrSQL asks the attribute mapping for table-qualified column names;
	 * subclasses may read it directly.
	 */
	protected boolean useQualifiedColumnName;

	// private member fields
	protected StringBuffer sql;

	/**
	 * When true, constants become ? placeholders recorded through addBindVar; when false they are
	 * written inline as literals.
	 */
	private boolean autoBinding;

	/**
	 * Whenever this is true, toSQL overwrites it with the result of canAutoBatch, so a false
	 * result also turns batching off for every later call on the same generator.
	 */
	private boolean autoBatching;

	/**
	 * Word stemming and the wildcard characters are passed only to the Oracle and DB2 text query
	 * builders; the SQL Server path takes stemming from the full-text search settings instead.
	 */
	private boolean wordStemming;

	private char multiWildcardChar;

	private char singleWildcardChar;

	private HashMap params = new HashMap(); // name -> Integer index, Integer index -> value or Collection

	/**
	 * Created lazily by addAttribute, so getAttributes returns null when no attribute has been
	 * visited.
	 */
	private HashSet attributes; // List of attribute IDs

	/**
	 * Last 1-based placeholder position handed out; toSQL does not clear it, so positions keep
	 * counting across calls until reset runs.
	 */
	private int paramIndex = 0;

	private int batchSize;

	/**
	 * Counts batched IN collections; only toString reports it.
	 */
	private int batchParamCount;

	/**
	 * Default false; see setToEscapeBackslash.
	 */
	private boolean escapeBackslash;

	/**
	 * Create a new SQL generator
	 */
	public SQLGenerator() {
		autoBinding = true;
		autoBatching = true;
		wordStemming = true;
		multiWildcardChar = '*';
		singleWildcardChar = '?';
		useQualifiedColumnName = true;
		batchSize = DEFAULT_BATCH_SIZE;
		batchParamCount = 0;
		// Initial capacity only; toSQL and reset truncate and reuse the buffer.
		sql = new StringBuffer(1024);
	}

	/**
	 * Converts a SQL expression to an SQL string.
	 */
	public String toSQL(Expr expr) {
		// Only the text is cleared here; params, paramIndex and attributes carry over from earlier
		// calls on this instance.
		sql.setLength(0);
		if (autoBatching) {
			// Batching is decided once for the whole tree before any text is produced, because
			// visit(InExpr) must know whether to reserve a placeholder block.
			autoBatching = canAutoBatch(expr);
		}
		expr.accept(this);
		return sql.toString();
	}

	/**
	 * Enables/disables automatic bind-variable processing.  Default is true.
	 */
	public void setAutoBinding(boolean v) {
		autoBinding = v;
	}

	/**
	 * Enables/disables automatic batching.  Default is true.
	 */
	public void setAutoBatching(boolean v) {
		autoBatching = v;
	}

	/**
	 * Set to true (default) if want to enable word stemming.
	 */
	public void enableWordStemming(boolean v) {
		wordStemming = v;
	}

	/**
	 * Set the wildcard character for word stemming. The default is '*'.
	 */
	public void setMultiWildcardChar(char ch) {
		multiWildcardChar = ch;
	}

	/**
	 * Set the single character wildcard for word stemming. The default is '?'.
	 */
	public void setSingleWildcardChar(char ch) {
		singleWildcardChar = ch;
	}

	/**
	 * Copied onto every string that formatValue builds; string expressions visited directly use
	 * their own flag instead.
	 */
	public void setToEscapeBackslash(boolean escapeBackslash) {
		this.escapeBackslash = escapeBackslash;
	}

	/**
	 * Get the list of attributes (by attribute ID) referenced while
	 * generating the SQL.
	 *
	 * @return java.util.Set of Object (ID)
	 */
	public Set getAttributes() {
		return attributes;
	}

	/**
	 * Get the list of parameters used to generate the SQL.
	 * Named parameters are mapped to their Integer index; Integer
	 * indices starting with 1 are mapped to the bound value, or to
	 * the Collection of values of a batched IN clause.
	 *
	 * Unless <code>setAutoBinding(false)</code> was called prior to
	 * calling <code>toSQL</code>, bound constant values will be
	 * returned as values in the Map.
	 *
	 * @return Map of Object (param name/index -> param index/value)
	 */
	public Map getParams() {
		return params;
	}

	/**
	 * Get the parameter index for the named SQL parameter.
	 *
	 * @return the index, or -1 if the parameter is not found
	 */
	public int getParameterIndex(Object param) {
		// An Integer is taken to be a position already and is returned unchanged, without being
		// checked against the map.
		if (param instanceof Integer) {
			return (Integer) param;
		}

		// Named keys map to Integer positions; a name that was never registered yields -1.
		Integer i = (Integer) params.get(param);
		return i == null ? -1 : i.intValue();
	}

	public int getBatchSize() {
		return batchSize;
	}

	/**
	 * Sets the maximum number of entries to batch at a time
	 * when generating IN clauses.  Defaults to (50).
	 */
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 * Sets whether to fully qualify column names with the name
	 * of the table.  Default is true:<br>
	 * <code>
	 * &nbsp;&nbsp;TABLE.COLUMN = 'abcd';
	 * </code>
	 */
	public void setUseQualifiedColumnName(boolean v) {
		useQualifiedColumnName = v;
	}

	/**
	 * Clears the text and parameter state but not attributes, so the collected attribute set keeps
	 * growing across resets.
	 */
	void reset() {
		sql.setLength(0);
		params.clear();
		paramIndex = 0;
		batchParamCount = 0;
	}

	private void addParam(String name) {
		// The position advances even for an unnamed parameter, so callers can pass null just to
		// consume one placeholder slot.
		paramIndex++;
		if (name != null) {
			// A name can be bound only once per parameter map, and this includes earlier toSQL
			// calls made before reset.
			if (params.get(name) != null) {
				throw new IllegalArgumentException("Duplicate parameter: " + name);
			}
			params.put(name, new Integer(paramIndex));
		}
	}

	private void addBatchParam(Collection values) {
		// The whole collection is stored at the first reserved position, then batchSize positions
		// are skipped: with paramIndex 2 and batchSize 50 the values land under key 3 and
		// paramIndex becomes 52.
		params.put(new Integer(paramIndex + 1), values);
		paramIndex += batchSize;
		batchParamCount++;
	}

	private void addBindVar(Object value) {
		// Positions are incremented before use, so the first bound value is stored under key 1,
		// matching JDBC parameter numbering.
		paramIndex++;
		params.put(new Integer(paramIndex), value);
	}

	protected void addAttribute(Object id) {
		if (attributes == null) {
			attributes = new HashSet();
		}
		attributes.add(id);
	}

	private static final boolean isNull(SQLExpr expr) {
		// Treats both a missing expression and a constant whose isNULL is true as SQL NULL, which
		// lets comparisons emit IS NULL instead of = NULL.
		return expr == null || expr instanceof SQLExpr.ConstExpr && ((SQLExpr.ConstExpr) expr).isNULL();
	}

	public void visit(SQLExpr.ConstExpr e) {
		// Delegates to formatValue, so a constant gets the same typed handling and binding as a
		// literal of its Java type.
		formatValue(e.value);
	}

	public void visit(SQLExpr.NumericExpr e) {
		if (e.value != null) {
			if (autoBinding) {
				addBindVar(e.value);
				sql.append("?");
			} else {
				sql.append(e.value.toString());
			}
		} else {
			sql.append("NULL");
		}
	}

	public void visit(SQLExpr.StringExpr e) {
		if (e.value != null) {
			if (autoBinding) {
				addBindVar(e.value);
				sql.append("?");
			} else {
				// Inline strings are quoted by encodeSQL, and the expression's own flag, not the
				// generator's, controls backslash doubling.
				sql.append(encodeSQL((String) e.value, e.getToEscapeBackslash()));
			}
		} else {
			sql.append("NULL");
		}
	}

	public void visit(SQLExpr.BooleanExpr e) {
		if (e.value != null) {
			Boolean b = (Boolean) e.value;
			if (autoBinding) {
				// Booleans go out as the numbers 1 and 0 in both the bound and the inline form.
				addBindVar(b.booleanValue() ? INTEGER_ONE : INTEGER_ZERO);
				sql.append("?");
			} else {
				sql.append(b.booleanValue() ? INTEGER_ONE : INTEGER_ZERO);
			}
		} else {
			sql.append("NULL");
		}
	}

	public void visit(SQLExpr.DateExpr e) {
		if (e.value != null) {
			Date d = (Date) e.value;
			if (autoBinding) {
				// The date is bound as a java.sql.Timestamp, so the time of day is kept.
				addBindVar(new Timestamp(d.getTime()));
				sql.append("?");
			} else {
				// Inline dates are formatted as month/day/year 24-hour text and wrapped by the
				// helper's toDate conversion, whose pattern describes the same layout in database
				// notation.
				SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				sql.append(UtilHelper.getInstance().toDate(f.format(e.value), "MM/DD/YYYY HH24:MI:SS", false));
			}
		} else {
			sql.append("NULL");
		}
	}

	public void visit(SQLExpr.AttributeExpr e) {
		// The id is recorded even when a value replaces the column, so getAttributes reflects
		// every attribute touched.
		addAttribute(e.id);
		if (e.value != null) {
			// An attached value is rendered in place of the column names.
			e.value.accept(this);
		} else {
			genAttrSQL(MetaData.getMetaData().getAttribute(e.id));
		}
	}

	protected void genAttrSQL(AttributeDescriptor ad) {
		// An attribute that MetaData does not know emits no text.
		if (ad == null) {
			return;
		}
		List columnNames = new ArrayList(1);
		// A mapping can span several columns, which are joined with commas, for example A.X, A.Y.
		MetaData.getMetaData().getMapping(ad).getColumnNames(columnNames, useQualifiedColumnName);
		for (int i = 0; i < columnNames.size(); i++) {
			String columnName = (String) columnNames.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(columnName);
		}
	}

	public void visit(SQLExpr.RelationalExpr e) {
		int op = e.op;
		// The date-only comparison applies when the flag is set and a date expression appears
		// anywhere inside the right side, not only at its top.
		if (e.ignoreTime && isDateExpr(e.rhs)) {
			doDateCmp(e);
			return;
		}

		// With ignoreCase both operands are wrapped in UPPER, so the comparison does not depend on
		// letter case.
		if (e.ignoreCase)
			sql.append("UPPER(");
		e.lhs.accept(this);
		if (e.ignoreCase)
			sql.append(")");

		// Against a null right side, opcodes 0 and 18 become IS NULL and opcodes 1 and 19 become
		// IS NOT NULL, since a comparison with NULL is never true.
		if ((op == 0 || op == 1 || op == 18 || op == 19) && isNull(e.rhs)) {
			sql.append(op == 0 || op == 18 ? " IS NULL" : " IS NOT NULL");
		} else {
			// Every other case looks up the operator text in RelationalExpr.ops by opcode.
			sql.append(" ").append(SQLExpr.RelationalExpr.ops[op]).append(" ");
			if (e.ignoreCase)
				sql.append("UPPER(");
			e.rhs.accept(this);
			if (e.ignoreCase)
				sql.append(")");
		}
	}

	/**
	 * Generates a comparison against a date that ignores the time of day.
	 */
	protected void doDateCmp(SQLExpr.RelationalExpr e) {
		int op = e.op;
		SQLExpr lhs = e.lhs;
		SQLExpr rhs = e.rhs;
		// The whole comparison is parenthesized because some opcodes expand to two predicates
		// joined by OR.
		sql.append("(");
		lhs.accept(this);
		if ((op == 0 || op == 1 || op == 18 || op == 19) && isNull(rhs)) {
			sql.append(op == 0 || op == 18 ? " IS NULL" : " IS NOT NULL");
		} else {
			SQLExpr.DateExpr de = getDateExpr(rhs);
			// Both ends of the day come from the date expression found in the right side, using
			// its calendar when one is attached.
			Date[] range = getDayRange((Date) de.value, de.cal);
			// Opcode 4 compares strictly below the start of the day; opcodes 2, 5 and 3 compare
			// strictly above its end. For 5 and 3 the BETWEEN below then adds the day itself,
			// giving (COL > end OR COL BETWEEN start AND end).
			if (op == 4 || op == 2 || op == 5 || op == 3) {
				sql.append(op == 4 ? " < " : " > ");
				Date d = op == 4 ? range[0] : range[1];
				if (autoBinding) {
					sql.append("?");
					addBindVar(new Timestamp(d.getTime()));
				} else {
					SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
					sql.append(UtilHelper.getInstance().toDate(f.format(d), "MM/DD/YYYY HH24:MI:SS", false));
				}
			}
			if (op == 5 || op == 3) {
				sql.append(" OR ");
				lhs.accept(this);
			}
			// Opcodes 0 and 1 match or exclude the whole day with BETWEEN start AND end, where
			// both ends are inclusive.
			if (op == 0 || op == 1 || op == 5 || op == 3) {
				sql.append(op == 1 ? " NOT BETWEEN " : " BETWEEN ");
				Date d1 = range[0];
				Date d2 = range[1];
				if (autoBinding) {
					sql.append("? AND ?");
					addBindVar(new Timestamp(d1.getTime()));
					addBindVar(new Timestamp(d2.getTime()));
				} else {
					SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

					sql.append(UtilHelper.getInstance().toDate(f.format(d1), "MM/DD/YYYY HH24:MI:SS", false));
					sql.append(" AND ");
					sql.append(UtilHelper.getInstance().toDate(f.format(d2), "MM/DD/YYYY HH24:MI:SS", false));
				}
			}
			// Opcodes without a day-range form fall back to the plain operator against the
			// unchanged right side.
			if (op != 4 && op != 2 && op != 5 && op != 3 && op != 0 && op != 1) {
				sql.append(" ").append(SQLExpr.RelationalExpr.ops[op]).append(" ");
				rhs.accept(this);
			}
		}
		sql.append(")");
	}

	/**
	 * Returns the first date expression within this expression, null if not found.
	 */
	private static SQLExpr.DateExpr getDateExpr(SQLExpr expr) {
		if (expr == null) {
			return null;
		}
		// A one-element array lets the anonymous traverser hand back its result, since a captured
		// local must be effectively final.
		final SQLExpr.DateExpr[] d = { null };
		SQLExpr.Traverser t = new SQLExpr.Traverser() {
			@Override
			public void visit(SQLExpr.DateExpr e) {
				d[0] = e;
			}
		};
		t.traverse(expr);
		return d[0];
	}

	private static boolean isDateExpr(SQLExpr expr) {
		return getDateExpr(expr) != null;
	}

	/**
	 * Returns a range with the lowest and highest values within a particular
	 * day.  The time of midnight is returned for the lowest time, and the time
	 * before midnight is returned for the highest time.
	 */
	private static Date[] getDayRange(Date date, Calendar cal) {
		Date[] range = new Date[2];
		// The calendar passed in is changed by this method; without one, the default time zone and
		// locale are used.
		if (cal == null) {
			cal = Calendar.getInstance();
		}
		// A time of 14:30:15.250 on some day yields 00:00:00.000 and 23:59:59.000 of that same
		// day.
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		range[0] = cal.getTime();
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 0);
		range[1] = cal.getTime();
		return range;
	}

	public void visit(SQLExpr.LogicalExpr e) {
		// Logical pairs are always parenthesized, so nested AND and OR keep the grouping of the
		// tree whatever SQL precedence would do.
		sql.append("(");
		e.lhs.accept(this);
		sql.append(" ").append(SQLExpr.LogicalExpr.ops[e.op]).append(" ");
		e.rhs.accept(this);
		sql.append(")");
	}

	public void visit(SQLExpr.StatementExpr e) {
		// Raw statement text is appended as given, with no escaping or binding.
		sql.append(e.statement);
	}

	public void visit(SQLExpr.OpenGroupExpr e) {
		// Open and close groups emit their parentheses separately, so the output is balanced only
		// if these nodes are paired in the tree.
		int parenCount = e.getParenCount();
		for (int i = 0; i < parenCount; i++) {
			sql.append("(");
		}
		if (e.expr != null) {
			e.expr.accept(this);
		}
	}

	public void visit(SQLExpr.CloseGroupExpr e) {
		if (e.expr != null) {
			e.expr.accept(this);
		}
		int parenCount = e.getParenCount();
		for (int i = 0; i < parenCount; i++) {
			sql.append(")");
		}
	}

	public void visit(SQLExpr.ExistsExpr e) {
		sql.append("EXISTS (");
		e.expr.accept(this);
		sql.append(")");
	}

	public void visit(SQLExpr.NotExistsExpr e) {
		sql.append("NOT EXISTS (");
		e.expr.accept(this);
		sql.append(")");
	}

	public void visit(SQLExpr.NotExpr e) {
		sql.append("NOT ");
		e.expr.accept(this);
	}

	public void visit(SQLExpr.UpperExpr e) {
		sql.append("UPPER(");
		e.expr.accept(this);
		sql.append(")");
	}

	public void visit(SQLExpr.LowerExpr e) {
		sql.append("LOWER(");
		e.expr.accept(this);
		sql.append(")");
	}

	public void visit(SQLExpr.StringSearchExpr e) {
		// A null right side cannot be a pattern, so the node is rendered as a relational
		// comparison, which gives IS NULL or IS NOT NULL for the matching opcodes.
		if (isNull(e.rhs)) {
			visit((SQLExpr.RelationalExpr) e);
			return;
		}

		if (e.ignoreCase)
			sql.append("UPPER(");

		e.lhs.accept(this);

		if (e.ignoreCase)
			sql.append(")");

		sql.append(" ").append(SQLExpr.StringSearchExpr.ops[e.op]).append(" ");

		if (e.ignoreCase)
			sql.append("UPPER(");

		// Constant patterns are written inline as quoted literals even when autoBinding is on, and
		// only these get wildcard translation.
		if (e.rhs instanceof SQLExpr.ConstExpr) {
			String value = ((SQLExpr.ConstExpr) e.rhs).getValue().toString();
			switch (e.op) {
				// Opcodes 10 and 11 use the pattern as given; 12 wraps it in %...%, 14 appends %
				// and 16 prepends %. For opcode 12 the value 50%_off* escapes to 50\%\_off*, then
				// the * becomes %, giving '%50\%\_off%%'.
				case 10:
				case 11:
					sql.append("'").append(handleWildcards(escapeQuotesSlashes(value))).append("'");
					break;
				case 12:
					sql.append("'%").append(handleWildcards(escapeSearchSQL(value))).append("%'");
					break;
				case 14:
					sql.append("'").append(handleWildcards(escapeSearchSQL(value))).append("%'");
					break;
				case 16:
					sql.append("'%").append(handleWildcards(escapeSearchSQL(value))).append("'");
					break;
				default:
					throw new IllegalArgumentException("invalid opcode.");
			}
		} else if (e.rhs != null) {
			// A non-constant pattern is rendered by its own visit and gets no wildcard
			// translation.
			e.rhs.accept(this);
		}
		if (e.ignoreCase)
			sql.append(")");
		// Declares backslash as the LIKE escape character, which gives meaning to the backslashes
		// that escapeSearchSQL adds.
		sql.append(" ESCAPE '\\'");
	}

	public void visit(SQLExpr.InExpr e) {
		// A right-side subquery is rendered as (lhs) OP (subquery).
		if (e.rhs != null) {
			sql.append("(");
			e.lhs.accept(this);
			sql.append(") ");
			sql.append(SQLExpr.InExpr.ops[e.op]).append(" (");
			e.rhs.accept(this);
			sql.append(") ");
			return;
		}

		// With no value list the clause becomes (lhs) OP (NULL), wrapped in one more pair of
		// parentheses.
		if (e.values == null) {
			sql.append("(");
			genInClause(e, new ArrayList(1), 0, 0);
			sql.append(")");
			return;
		}

		// Batching applies only to plain constants (no attrs), when canAutoBatch left batching on
		// and the list exceeds the batch size; the values are stored as one parameter, and
		// lhs.inParam is asked for a placeholder expression of batchSize entries.
		if (e.attrs == null && autoBatching && e.values.size() > getBatchSize()) {
			/*
			 * Batching only supported for constant values
			 */
			addBatchParam(e.values);
			SQLExpr.InParamExpr expr = (SQLExpr.InParamExpr) e.lhs.inParam(getBatchSize());
			visit(expr);
		} else {
			sql.append("(");
			// The list is copied into an ArrayList, so genInClause can index it and split it by
			// offset.
			genInClause(e, new ArrayList(e.values), 0, e.values.size());
			sql.append(")");
		}
	}

	private void genInClause(SQLExpr.InExpr e, List values, int off, int len) {
		// Empty input, including an empty list or a zero length, yields (lhs) OP (NULL) rather
		// than an empty list.
		if (values == null || values.isEmpty() || len == 0) {
			sql.append("(");
			e.lhs.accept(this);
			sql.append(") ");
			sql.append(SQLExpr.InExpr.ops[e.op]).append(" (NULL)");
			return;
		}
		int size = values.size();
		// Offsets are checked against the list size; off + len < 0 catches integer overflow of the
		// sum.
		if (off < 0 || off > size || len < 0 || off + len > size || off + len < 0) {
			throw new IndexOutOfBoundsException();
		}
		// lists longer than 1000 values are split into chained IN clauses
		if (len <= 1000) {
			if (e.lhs != null) {
				if (e.ignoreCase) {
					sql.append(" UPPER");
				}
				sql.append("(");
				e.lhs.accept(this);
				sql.append(") ");
				sql.append(SQLExpr.InExpr.ops[e.op]).append(" (");
			}
			for (int i = off; i < off + len; i++) {
				if (i > off)
					sql.append(",");
				Object value = values.get(i);
				// With ignoreCase each value is cast to String and uppercased, so every non-null
				// value must be a String here.
				if (e.ignoreCase && value != null) {
					value = ((String) value).toUpperCase();
				}
				// grouped is true, so a Collection value is parenthesized as a tuple; attrs
				// selects which attributes of a data object are written.
				formatValue(value, true, e.attrs, e.getIsUser(), e.getIsSpecialUser(), e.getIsUserGroup());
			}
			if (e.lhs != null) {
				sql.append(")");
			}
		} else {
			// For 2500 values this emits chunks of 1000, 1000 and 500, joined with AND when the
			// opcode is 7 and with OR otherwise.
			genInClause(e, values, off, 1000);
			sql.append(e.op == 7 ? " AND " : " OR ");
			genInClause(e, values, off + 1000, len - 1000);
		}
	}

	public void visit(SQLExpr.NotInExpr e) {
		// Shares the IN code path; the opcode alone picks the operator text and the joiner.
		visit((SQLExpr.InExpr) e);
	}

	public void visit(SQLExpr.GroupExpr e) {
		sql.append("(");
		e.expr.accept(this);
		sql.append(")");
	}

	public void visit(SQLExpr.OuterExpr e) {
		e.expr.accept(this);
		// Appends the (+) outer-join marker after the expression.
		sql.append("(+)");
	}

	public void visit(SQLExpr.FunExpr e) {
		sql.append(e.name).append("(");
		for (int i = 0; i < e.args.length; i++) {
			Expr arg = e.args[i];
			if (i > 0)
				sql.append(",");
			arg.accept(this);
		}
		sql.append(")");
	}

	public void visit(SQLExpr.TableExpr e) {
		if (e.aliasName != null) {
			sql.append(e.tableName).append(" ").append(e.aliasName);
		} else {
			sql.append(e.tableName);
		}
	}

	public void visit(SQLExpr.ColumnExpr e) {
		if (e.tableName != null) {
			sql.append(e.tableName).append(".").append(e.columnName);
		} else {
			sql.append(e.columnName);
		}
	}

	public void visit(SQLExpr.NullExpr e) {
		sql.append("NULL");
	}

	public void visit(SQLExpr.ListExpr e) {
		// Items are separated by commas with no surrounding parentheses; callers add them where
		// needed.
		for (int i = 0; i < e.list.size(); i++) {
			SQLExpr expr = e.list.get(i);
			if (i > 0)
				sql.append(",");
			expr.accept(this);
		}
	}

	public void visit(SQLExpr.ParamExpr e) {
		// A named parameter takes the next position and is registered under its name, with no
		// value stored.
		addParam(e.name);
		sql.append("?");
	}

	public void visit(SQLExpr.InParamExpr e) {
		// A missing expression or a count below 1 emits nothing at all, not even IN ().
		if (e.expr == null || e.count < 1) {
			return;
		}
		// With several attributes the left side and each row become tuples: count 3 and numAttrs 2
		// give (lhs) IN ((?,?),(?,?),(?,?)).
		if (e.numAttrs > 1)
			sql.append("(");
		e.expr.accept(this);
		if (e.numAttrs > 1)
			sql.append(")");
		sql.append(" IN (");
		for (int i = 0; i < e.count; i++) {
			// Under batching, addBatchParam has already reserved the positions, so none are taken
			// here; otherwise one position is consumed per row.
			if (!autoBatching) {
				addParam(null);
			}
			if (i > 0) {
				sql.append(",");
			}
			if (e.numAttrs > 1)
				sql.append("(");
			for (int j = 0; j < e.numAttrs; j++) {
				if (j > 0) {
					sql.append(",");
				}
				sql.append("?");
			}
			if (e.numAttrs > 1)
				sql.append(")");
		}
		sql.append(")");
	}

	public void visit(SQLExpr.ParamListExpr e) {
		// Emits count placeholders, parenthesized when grouped is set, without registering any
		// parameter positions.
		if (e.count < 1) {
			return;
		}
		if (e.grouped)
			sql.append("(");
		for (int i = 0; i < e.count; i++) {
			if (i > 0)
				sql.append(",");
			sql.append("?");
		}
		if (e.grouped)
			sql.append(")");
	}

	/**
	 * Generates a simple Attribute1, Attribute2, ... list
	 */
	public void visit(SQLExpr.AttributeListExpr e) {
		visit((SQLExpr.ListExpr) e);
	}

	public void visit(SQLExpr.UnionExpr e) {
		// Uses UNION, which removes duplicate rows, rather than UNION ALL.
		e.lhs.accept(this);
		sql.append(" union ");
		e.rhs.accept(this);
	}

	public void visit(SQLExpr.ValueExpr e) {
		if (e.value != null) {
			// Values are formatted ungrouped and with no attribute filter.
			formatValue(e.value, false, null, false, false, false);
		} else {
			sql.append("NULL");
		}
	}

	public void visit(SQLExpr.SortExpr e) {
		e.expr.accept(this);
		// Any non-zero order means descending; zero writes no direction keyword.
		if (e.order != 0) {
			sql.append(" DESC");
		}
	}

	public void visit(QueryBuilder q) {
		// whereExpr is checked for null and the other parts for size, and each clause is written
		// only when present, so an empty builder produces no text.
		if (q.selectExpr.size() > 0) {
			sql.append("select ");
			if (q.hint != null) {
				sql.append(" /*+ " + q.hint + " */ ");
			}
			if (q.isUnique()) {
				sql.append("distinct ");
			}
			q.selectExpr.accept(this);
		}
		if (q.fromExpr.size() > 0) {
			sql.append(" from ");
			q.fromExpr.accept(this);
		}
		if (q.whereExpr != null) {
			sql.append(" where ");
			q.whereExpr.accept(this);
		}
		if (q.groupByExpr.size() > 0) {
			sql.append(" group by ");
			q.groupByExpr.accept(this);
		}
		if (q.orderByExpr.size() > 0) {
			sql.append(" order by ");
			q.orderByExpr.accept(this);
		}
	}

	public void visit(SQLExpr.AssignExpr e) {
		e.lhs.accept(this);
		sql.append('=');
		// A missing right side assigns null.
		if (e.rhs != null) {
			e.rhs.accept(this);
		} else {
			sql.append("null");
		}
	}

	public void visit(OQLExpr e) {
		// OQL is converted to SQL first; a null result from the conversion emits nothing.
		OQL2SQLConverter converter = new OQL2SQLConverter();
		SQLExpr sqlexpr = converter.convert(e);
		if (sqlexpr != null) {
			sqlexpr.accept(this);
		}
	}

	public void visit(SQLExpr.OracleTextQueryExpr e) {
		// The right side must be a StringExpr; a null search, or a lone *, matches every row
		// through 1 = 1.
		String words = ((SQLExpr.StringExpr) e.rhs).getString();
		if (words == null || "*".equals(words.trim())) {
			sql.append(" 1 = 1 ");

			return;
		}

		// ASCII search text without a trailing * gets one appended, so mouse becomes mouse*;
		// non-ASCII text is left as is.
		if (!words.endsWith("*") && AdminUtil.isAscii(words)) {
			words += "*";
		}
		TextQuery otq = null;

		// On SQL Server the search runs through OPENQUERY against a linked server inside an
		// EXISTS, instead of a CONTAINS call on the column.
		if (CMDataSourceManager.isUsingSqlServer()) {
			String userName = CMDataSourceManager.getDBUserName();
			otq = new MSSqlTextQuery(words, e.op);

			String text = null;

			try {
				ADFullTextSearch settings = ADFullTextSearch.getFullTextSearchSettings();
				if (settings != null) {
					otq.setWordStemmingEnabled(settings.isStemSearchingEnabled());
				}
				text = "contains";

				// Opcode 25 switches from contains to freetext only when concept searching is
				// enabled in the settings.
				if (e.op == 25 && settings != null && settings.isConceptSearchingEnabled()) {
					text = "freetext";
				}
			} catch (AdminException e1) {
				e1.printStackTrace();
			}

			sql.append("EXISTS (SELECT 1 FROM OPENQUERY(AgileFileSystem, 'SELECT FileName FROM SCOPE('' \"\\\" '')");

			// The query expression is quote-escaped twice because it sits inside a literal that is
			// itself inside the OPENQUERY string literal.
			sql.append(" WHERE " + text + " (''" + escapeQuotes(escapeQuotes(otq.getQueryExpression())) + "'')");
			// Only files whose names start with the database user name are matched.
			sql.append(" AND FileName LIKE ''" + userName + "%''')");

			// The join column depends on whether the SQL written so far mentions
			// ATTACHMENT_FULL_MAP, so the result relies on text emitted earlier into the same
			// buffer.
			if (sql.indexOf("ATTACHMENT_FULL_MAP") >= 0) {
				sql.append(" WHERE ATTACHMENT_FULL_MAP.FILE_ID = ");
			} else {
				sql.append(" WHERE FILES.ID = ");
			}

			// The file id is cut from FileName between the user-name prefix and the first dot: for
			// user ab, ab123.txt gives SUBSTRING of ab123. from position 3 for 6 - 3 characters,
			// which is 123.
			sql.append(DAOUtil.toNumber(
					"SUBSTRING(SUBSTRING(FileName, 1, CHARINDEX('.', FileName)), " + (userName.trim().length() + 1) + ", (LEN(SUBSTRING(FileName, 1, CHARINDEX('.', FileName))) - " + (userName.trim().length() + 1) + " ))", 1));
			sql.append(")");
			return;
		}
		if (CMDataSourceManager.isUsingOracle()) {
			otq = new OracleTextQuery(words, e.op);
		} else if (CMDataSourceManager.isUsingDB2()) {
			otq = new DB2TextQuery(words, e.op);
		}

		// Oracle and DB2 use the generator's own stemming and wildcard settings.
		otq.setWordStemmingEnabled(wordStemming);
		otq.setMultiWildcardChar(multiWildcardChar);
		otq.setSingleWildcardChar(singleWildcardChar);
		String qex = otq.getQueryExpression();

		sql.append("CONTAINS(");
		e.lhs.accept(this);

		sql.append(",");
		// The built query expression is bound as one value, or inlined with its quotes doubled.
		if (autoBinding) {
			addBindVar(qex);
			sql.append("?");
		} else {
			sql.append("'").append(escapeQuotes(qex)).append("'");
		}

		if (CMDataSourceManager.isUsingSqlServer()) {
			sql.append(")");
		} else if (CMDataSourceManager.isUsingOracle()) {
			// Oracle takes an optional score label as a third argument and needs the > 0 test; DB2
			// compares the result to 1.
			if (e.scoreID >= 0)
				sql.append(",").append(e.scoreID);

			sql.append(") > 0");
		} else if (CMDataSourceManager.isUsingDB2()) {
			sql.append(") = 1 ");
		}
	}

	/**
	 * Doubles single quotes, so it's becomes it''s; backslashes are doubled only when
	 * escapeBackslash is true.
	 */
	protected static String escapeSQL(String s, boolean escapeBackslash) {
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length() + 2);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '\'':
					buf.append("''"); // use SQL-92 syntax
					break;
				case '\\':
					if (escapeBackslash) {
						buf.append("\\\\");
					} else {
						buf.append(ch);
					}
					break;
				default:
					buf.append(ch);
					break;
			}
		}
		return buf.toString();
	}

	protected static String handleWildcards(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length() + 16);
		char ch;
		char preChar = 0;
		char nextChar = 0;
		for (int i = 0; i < s.length(); i++) {
			ch = s.charAt(i);
			if (i > 0)
				preChar = s.charAt(i - 1);
			if (i != s.length() - 1)
				nextChar = s.charAt(i + 1);

			// * and ? become the LIKE wildcards % and _ unless the previous input character is a
			// backslash, in which case the character and its backslash are kept: a*b\?c gives
			// a%b\?c.
			if (ch == '*' && preChar != '\\') {
				buf.append("%");
			} else if (ch == '?' && preChar != '\\') {
				buf.append('_');
			} else if (ch == '\\' && (nextChar == '*' || nextChar == '?'))
				buf.append(ch);
			else
				buf.append(ch);
		}
		return buf.toString();
	}

	/**
	 * Prefixes _, % and backslash with a backslash so they match literally under ESCAPE '\', and
	 * doubles single quotes; * and ? are left for handleWildcards.
	 */
	protected static String escapeSearchSQL(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '\'':
					buf.append("''"); // use SQL-92 syntax
					break;
				case '_':
				case '%':
				case '\\':
					buf.append("\\");
					buf.append(ch);
					break;

				default:
					buf.append(ch);
					break;
			}
		}
		return buf.toString();
	}

	/**
	 * Combines wildcard translation and escaping: * and ? become % and _ unless they follow a
	 * backslash, the listed punctuation is backslash-escaped, quotes are doubled, and each run of
	 * spaces is replaced by one copy of value, so with value " AND " the text "a  b" becomes "a
	 * AND b".
	 */
	protected static String escapeFTSSQL(String s, String value) {
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length() + 16);
		boolean hasSpace = false;
		char ch;
		char preChar = 0;
		char nextChar = 0;
		for (int i = 0; i < s.length(); i++) {
			ch = s.charAt(i);
			if (hasSpace && ch != ' ') {
				hasSpace = false;
			}

			if (i > 0)
				preChar = s.charAt(i - 1);
			if (i != s.length() - 1)
				nextChar = s.charAt(i + 1);

			if (ch == '*' && preChar != '\\')
				buf.append("%");
			else if (ch == '?' && preChar != '\\') {
				buf.append('_');
			} else if (ch == '\\' && (nextChar == '*' || nextChar == '?')) {
				buf.append(ch);
			} else {

				switch (ch) {
					case '\'':
						buf.append("''"); // use SQL-92 syntax
						break;
					case '&':
					case '-':
					case '=':
					case '|':
					case '>':
					case '{':
					case '}':
					case '[':
					case ']':
					case '$':
					case '~':
					case '_':
					case '!':
					case '(':
					case ')':
					case '%':
					case ',':
					case ';':
					case '\\':
						buf.append("\\");
						buf.append(ch);
						break;
					case ' ':
						// The next non-space character clears hasSpace, so each later run of
						// spaces inserts value again.
						if (!hasSpace) {
							buf.append(value);
						}
						hasSpace = true;
						break;
					default:
						buf.append(ch);
						break;
				}
			}

		}
		return buf.toString();
	}

	/**
	 * Doubles single quotes and leaves every other character, backslashes included, unchanged.
	 */
	protected static String escapeQuotes(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '\'':
					buf.append("''"); // use SQL-92 syntax
					break;
				default:
					buf.append(ch);
					break;
			}
		}
		return buf.toString();
	}

	/**
	 * Keeps a backslash only when it is the second of a pair or precedes _, % or another
	 * backslash; other lone backslashes, including a trailing one, are dropped. So a\\b stays
	 * a\\b, a\_ stays a\_, and a\b becomes ab.
	 */
	protected static String escapeQuotesSlashes(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length() + 16);
		int sequentialSlashCount = 0;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '\'':
					buf.append("''"); // use SQL-92 syntax
					// Any character other than a backslash restarts the run count, so pairing is
					// judged within each run of backslashes.
					sequentialSlashCount = 0;
					break;
				case '\\':
					sequentialSlashCount++;
					if (sequentialSlashCount % 2 == 0 && sequentialSlashCount > 0) {
						buf.append(ch);
						break;
					} else if (i + 1 < s.length()) {
						char nextCh = s.charAt(i + 1);
						if (nextCh == '_' || nextCh == '%' || nextCh == '\\') {
							buf.append(ch);
							break;
						} else {
							break;
						}
					}
					break;
				default:
					buf.append(ch);
					sequentialSlashCount = 0;
					break;
			}
		}
		return buf.toString();
	}

	protected static String encodeSQL(String s, boolean escapeBackslash) {
		return "'" + escapeSQL(s, escapeBackslash) + "'";
	}

	void formatObject(IDataObject obj, Collection attrs) {
		if (attrs == null) {
			// Without an explicit list, every attribute of the object's class is written, in that
			// collection's iteration order.
			attrs = MetaData.getMetaData().getClass(obj.getClass()).getAttributeIds();
		}
		// More than one attribute makes the values a parenthesized tuple.
		if (attrs.size() > 1) {
			sql.append("(");
		}
		boolean first = true;
		for (Iterator it = attrs.iterator(); it.hasNext();) {
			Object id = it.next();
			AttributeDescriptor ad = MetaData.getMetaData().getAttribute(id);

			// Transient attributes are skipped, which is why the separator is tracked with first
			// rather than the iterator position.
			if (!ad.isTransient()) {
				if (!first) {
					sql.append(",");
				} else {
					first = false;
				}
				formatValue(obj.get(id), false, null, false, false, false);
			}
		}
		if (attrs.size() > 1) {
			sql.append(")");
		}
	}

	void formatCollection(Collection c, boolean grouped) {
		// Only a grouped collection with two or more items gets parentheses; a single item is
		// written bare.
		if (c.size() > 1 && grouped)
			sql.append("(");
		Iterator it = c.iterator();
		while (it.hasNext()) {
			formatValue(it.next(), false, null, false, false, false);
			if (it.hasNext()) {
				sql.append(",");
			}
		}
		if (c.size() > 1 && grouped)
			sql.append(")");
	}

	void formatValue(Object value, boolean grouped, Collection attrs, boolean isUser, boolean isSpecialUser, boolean isUserGroup) {
		// Dispatches on the runtime type; each scalar type is rebuilt as its expression node, so
		// the binding and literal rules stay in the typed visit methods.
		if (value == null) {
			sql.append("NULL");
			return;
		}
		if (value instanceof String) {
			SQLExpr.StringExpr expr = new SQLExpr.StringExpr((String) value);
			expr.setIsUser(isUser);
			expr.setIsSpecialUser(isSpecialUser);
			expr.setIsUserGroup(isUserGroup);
			// The generator's backslash setting is copied onto the node because visit(StringExpr)
			// reads the flag from the expression.
			expr.setToEscapeBackslash(escapeBackslash);
			visit(expr);
		} else if (value instanceof Boolean) {
			visit(new SQLExpr.BooleanExpr((Boolean) value));
		} else if (value instanceof Number) {
			visit(new SQLExpr.NumericExpr((Number) value));
		} else if (value instanceof Date) {
			visit(new SQLExpr.DateExpr((Date) value));
		} else if (value instanceof IDataObject) {
			formatObject((IDataObject) value, attrs);
		} else if (value instanceof Collection) {
			// Nested collections recurse with the same grouped flag.
			formatCollection((Collection) value, grouped);
		} else if (value instanceof SQLExpr) {
			((SQLExpr) value).accept(this);
		} else {
			// Any other type is written through toString, unescaped and never bound.
			sql.append(value.toString());
		}
	}

	public void formatValue(Object value) {
		formatValue(value, false, null, false, false, false);
	}

	/**
	 * Returns true if exactly one IN clause of the expression has more
	 * values than the batch size.
	 */
	private boolean canAutoBatch(Expr expr) {
		// Expressions that are not SQLExpr are never batched.
		if (!(expr instanceof SQLExpr)) {
			return false;
		}
		final int[] count = { 0 };
		SQLExpr.Traverser t = new SQLExpr.Traverser() {
			@Override
			public void visit(SQLExpr.InExpr e) {
				// Only constant value lists count; two or more large lists disable batching just
				// as none does.
				if (e.values != null && e.values.size() > SQLGenerator.this.getBatchSize()) {
					count[0]++;
				}
			}
		};

		t.traverse((SQLExpr) expr);
		return count[0] == 1;
	}

	/**
	 * Evaluates a constant SQL expression
	 */
	private static String eval(SQLExpr expr) {
		SQLGenerator g = new SQLGenerator();
		g.setAutoBinding(false);
		g.setAutoBatching(false);
		return g.toSQL(expr);
	}

	/**
	 * Returns a copy of the object with its own parameter and attribute sets.
	 */
	@Override
	public Object clone() {
		try {
			SQLGenerator g = (SQLGenerator) super.clone();
			// The parameter map and attribute set are copied, so the clone can bind further values
			// without changing this instance's maps; other fields are copied as Object.clone
			// copies them.
			if (params != null) {
				g.params = (HashMap) params.clone();
			}
			if (attributes != null) {
				g.attributes = (HashSet) attributes.clone();
			}
			return g;
		} catch (CloneNotSupportedException x) {
			// can't happen
			throw new InternalError("Shouldn't happen, since we're Cloneable.");
		}
	}

	@Override
	public String toString() {
		return "autoBinding=" + autoBinding + ",autoBatching=" + autoBatching + ",useQualifiedColumnName=" + useQualifiedColumnName + ",params=" + params + ",attributes=" + attributes + ",paramIndex=" + paramIndex + ",batchSize=" + batchSize + ",batchParamCount=" + batchParamCount + ",sql=" + sql;
	}

	public static void main(String[] args) throws Exception {
		SQLExpr column = SQLExpr.getColumn("content");
		column.containsAbout("mouse ate cheese");
	}
}
