/*
 * Models SQL fragments as a tree of expression nodes and renders them to SQL text. Builder methods
 * on SQLExpr wrap the receiver and an operand into a new node, such as a comparison, AND/OR, a
 * LIKE-style search, IN/BETWEEN, a function call or a sort key, and literal arguments are first
 * wrapped in constant nodes. toSQL hands the finished tree to a SQLGenerator, which is either the
 * query builder's generator or a freshly made one. Traverser walks the same tree depth-first
 * through the nodes' package-private operand fields. Operators codes line up one-to-one with the
 * SQL tokens in BinaryExpr.ops, and constant nodes flagged as user or user-group values resolve
 * them from the calling thread's client context each time they are read.
 */
package com.jalvono.admin.metadata;

import com.jalvono.admin.server.AdminUtil;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.user.UserService;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class SQLExpr extends Expr implements Cloneable
{
	static final long serialVersionUID = 2848681256910716537L; 
	// By default escape backslash "\"
    boolean escapeBackslash = true;

    /**
     * Returns the SQL string for this expression.
     */
    public String toSQL(QueryBuilder q)
    {
        // A QueryBuilder's own generator is used as-is, so its settings win and this node's
        // backslash flag is ignored. Only when there is no builder, or it has no generator, is a
        // new one made with auto batching and auto binding off and the flag copied from this node.
        SQLGenerator sg = (q != null) ? q.sqlGen : null;
        if (sg == null){
            sg = new SQLGenerator();
            sg.setAutoBatching(false);
            sg.setAutoBinding(false);
            sg.setAutoBatching(false);
            sg.setToEscapeBackslash(this.getToEscapeBackslash());
        }
        return sg.toSQL(this);
    }

    /**
     * Returns the SQL string for this expression.
     */
    public String toSQL()
    {
        // Passing null always takes the fresh-generator path, so the output depends only on this
        // node and its escapeBackslash flag.
        return toSQL(null);
    }

    public String toString()
    {
        // Printing or concatenating any node renders full SQL, which builds a new SQLGenerator on
        // every call; ConstExpr overrides this to print its raw value instead.
        return toSQL();
    }

    /**
     * Object.clone copies the fields only, so the copy shares every child node with the original.
     * ListExpr overrides this to copy its list as well. Because the class implements Cloneable,
     * the CloneNotSupportedException branch is not expected to run.
     */
    public Object clone()
    {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError();
        }
    }

    /**
     * Returns the result of applying AND to this expression with
     * the specified expression. (ie. returns this AND expr)
     */
    public SQLExpr and(SQLExpr expr)
    {
        // The receiver is neither copied nor changed, so the same node can end up in several
        // trees. Traverser walks both sides of a LogicalExpr without a null check, so expr must be
        // non-null for any tree that will be traversed.
        return new LogicalExpr(this, expr, Operators.AND);
    }

    /**
     * Returns the result of applying OR to this expression with
     * the specified expression. (ie. returns this OR expr)
     */
    public SQLExpr or(SQLExpr expr)
    {
        return new LogicalExpr(this, expr, Operators.OR);
    }

    /**
     * Returns the result of applying EQ to this expression with
     * the specified expression. (ie. returns this = expr)
     */
    public SQLExpr eq(SQLExpr expr)
    {
        // Every comparison builder follows this shape: a RelationalExpr with the receiver as lhs,
        // the argument as rhs, and an Operators code that selects the token in BinaryExpr.ops (EQ
        // is 0, giving "=").
        return new RelationalExpr(this, expr, Operators.EQ);
    }

    public SQLExpr eq(boolean bool)
    {
        return eq(new BooleanExpr(bool));
    }

    public SQLExpr eq(Boolean bool)
    {
        return eq(new BooleanExpr(bool));
    }

    /**
     * The key is compared by its long value, so it must be non-null; eq(key) for a key whose
     * longValue is 42 builds the same node as eq(42L).
     */
    public SQLExpr eq(PrimaryKey key)
    {
        return eq(new NumericExpr(key.longValue()));
    }

    /**
     * A null string still produces a StringExpr, but one whose isNULL reports true; the generator
     * decides how that is rendered.
     */
    public SQLExpr eq(String s)
    {
        return eq(new StringExpr(s));
    }

    public SQLExpr eq(Date d)
    {
        return eq(new DateExpr(d));
    }

    /**
     * An int argument reaches this long overload through widening, since long is more specific
     * than double, so eq(5) wraps a Long and eq(5.0) wraps a Double.
     */
    public SQLExpr eq(long i)
    {
        return eq(new NumericExpr(i));
    }

    public SQLExpr eq(double d)
    {
        return eq(new NumericExpr(d));
    }

    /**
     * Returns the result of applying NEQ to this expression with
     * the specified expression. (ie. returns this <> expr)
     */
    public SQLExpr neq(SQLExpr expr)
    {
        return new RelationalExpr(this, expr, Operators.NEQ);
    }

    public SQLExpr neq(PrimaryKey key)
    {
        return neq(new NumericExpr(key.longValue()));
    }

    public SQLExpr neq(String s)
    {
        return neq(new StringExpr(s));
    }

    public SQLExpr neq(boolean bool)
    {
        return neq(new BooleanExpr(bool));
    }

    public SQLExpr neq(Boolean bool)
    {
        return neq(new BooleanExpr(bool));
    }

    public SQLExpr neq(Date d)
    {
        return neq(new DateExpr(d));
    }

    public SQLExpr neq(long i)
    {
        return neq(new NumericExpr(i));
    }

    public SQLExpr neq(double d)
    {
        return neq(new NumericExpr(d));
    }

    /**
     * Returns the result of applying GT to this expression with
     * the specified expression. (ie. returns this > expr)
     */
    public SQLExpr gt(SQLExpr expr)
    {
        return new RelationalExpr(this, expr, Operators.GT);
    }

    public SQLExpr gt(String s)
    {
        return gt(new StringExpr(s));
    }

    public SQLExpr gt(Date d)
    {
        return gt(new DateExpr(d));
    }

    public SQLExpr gt(long i)
    {
        return gt(new NumericExpr(i));
    }

    public SQLExpr gt(double d)
    {
        return gt(new NumericExpr(d));
    }

    /**
     * Returns the result of applying GTE to this expression with
     * the specified expression. (ie. returns this >= expr)
     */
    public SQLExpr gte(SQLExpr expr)
    {
        return new RelationalExpr(this, expr, Operators.GTE);
    }

    public SQLExpr gte(String s)
    {
        return gte(new StringExpr(s));
    }

    public SQLExpr gte(Date d)
    {
        return gte(new DateExpr(d));
    }

    public SQLExpr gte(long i)
    {
        return gte(new NumericExpr(i));
    }

    public SQLExpr gte(double d)
    {
        return gte(new NumericExpr(d));
    }

    /**
     * Returns the result of applying LT to this expression with
     * the specified expression. (ie. returns this < expr)
     */
    public SQLExpr lt(SQLExpr expr)
    {
        return new RelationalExpr(this, expr, Operators.LT);
    }

    public SQLExpr lt(String s)
    {
        return lt(new StringExpr(s));
    }

    public SQLExpr lt(Date d)
    {
        return lt(new DateExpr(d));
    }

    public SQLExpr lt(long i)
    {
        return lt(new NumericExpr(i));
    }

    public SQLExpr lt(double d)
    {
        return lt(new NumericExpr(d));
    }

    /**
     * Returns the result of applying LTE to this expression with
     * the specified expression. (ie. returns this <= expr)
     */
    public SQLExpr lte(SQLExpr expr)
    {
        return new RelationalExpr(this, expr, Operators.LTE);
    }

    public SQLExpr lte(String s)
    {
        return lte(new StringExpr(s));
    }

    public SQLExpr lte(Date d)
    {
        return lte(new DateExpr(d));
    }

    public SQLExpr lte(long i)
    {
        return lte(new NumericExpr(i));
    }

    public SQLExpr lte(double d)
    {
        return lte(new NumericExpr(d));
    }

    /**
     * Returns the result of applying NOT LIKE to this expression with
     * the specified expression. (ie. returns this NOT LIKE expr)
     */
    public SQLExpr notlike(SQLExpr expr)
    {
        // Every single-argument search builder defaults to a case-sensitive match by passing
        // ignoreCase false.
        return notlike(expr, false);
    }

    public SQLExpr notlike(String s)
    {
        return notlike(new StringExpr(s));
    }

    public SQLExpr notlike(SQLExpr expr, boolean ignoreCase)
    {
        // StringSearchExpr stores the ignoreCase choice through the RelationalExpr flag, so
        // isIgnoreCase reports it later; NOT_LIKE is code 11.
        return new StringSearchExpr(this, expr, Operators.NOT_LIKE, ignoreCase);
    }

    public SQLExpr notlike(String s, boolean ignoreCase)
    {
        return notlike(new StringExpr(s), ignoreCase);
    }

    /**
     * Returns the result of applying LIKE to this expression with
     * the specified expression. (ie. returns this LIKE expr)
     */
    public SQLExpr like(SQLExpr expr)
    {
        return like(expr, false);
    }

    public SQLExpr like(String s)
    {
        return like(new StringExpr(s));
    }

    public SQLExpr like(SQLExpr expr, boolean ignoreCase)
    {
        return new StringSearchExpr(this, expr, Operators.LIKE, ignoreCase);
    }

    public SQLExpr like(String s, boolean ignoreCase)
    {
        return like(new StringExpr(s), ignoreCase);
    }

    /**
     * Returns the result of applying CONTAINS to this expression with
     * the specified expression. (ie. returns this CONTAINS expr)
     */
    public SQLExpr contains(SQLExpr expr)
    {
        return contains(expr, false);
    }

    public SQLExpr contains(String s)
    {
        return contains(new StringExpr(s));
    }

    public SQLExpr contains(SQLExpr expr, boolean ignoreCase)
    {
        // CONTAINS (12), STARTS_WITH (14) and ENDS_WITH (16) all map to the token "LIKE" in
        // BinaryExpr.ops, so these nodes differ from like() only in their operator code.
        return new StringSearchExpr(this, expr, Operators.CONTAINS, ignoreCase);
    }

    public SQLExpr contains(String s, boolean ignoreCase)
    {
        return contains(new StringExpr(s), ignoreCase);
    }

    /**
     * Returns the result of applying STARTS WITH to this expression with
     * the specified expression. (ie. returns this STARTS WITH expr)
     */
    public SQLExpr startsWith(SQLExpr expr)
    {
        return startsWith(expr, false);
    }

    public SQLExpr startsWith(String s)
    {
        return startsWith(new StringExpr(s));
    }

    public SQLExpr startsWith(SQLExpr expr, boolean ignoreCase)
    {
        return new StringSearchExpr(this, expr, Operators.STARTS_WITH, ignoreCase);
    }

    public SQLExpr startsWith(String s, boolean ignoreCase)
    {
        return startsWith(new StringExpr(s), ignoreCase);
    }

    /**
     * Returns the result of applying ENDS WITH to this expression with
     * the specified expression. (ie. returns this ENDS WITH expr)
     */
    public SQLExpr endsWith(SQLExpr expr)
    {
        return endsWith(expr, false);
    }

    public SQLExpr endsWith(String s)
    {
        return endsWith(new StringExpr(s));
    }

    public SQLExpr endsWith(SQLExpr expr, boolean ignoreCase)
    {
        return new StringSearchExpr(this, expr, Operators.ENDS_WITH, ignoreCase);
    }

    public SQLExpr endsWith(String s, boolean ignoreCase)
    {
        return endsWith(new StringExpr(s), ignoreCase);
    }

    /**
     * Returns an Any expression for this expression with
     * the specified operator.
     */
    public SQLExpr Any(int p)
    {
        // The int argument is stored as the UnaryExpr op while the receiver becomes the wrapped
        // expression. Traverser treats these four quantifier nodes as leaves and does not walk
        // into them.
        return new AnyExpr(this, p);
    }

    /**
     * Returns an All expression for this expression with
     * the specified operator.
     */
    public SQLExpr All(int p)
    {
        return new AllExpr(this, p);
    }

    public SQLExpr NotAll(int p)
    {
        return new NotAllExpr(this, p);
    }

    public SQLExpr NoneOf(int p)
    {
        return new NoneOfExpr(this, p);
    }

    /**
     * Returns the result of applying CONTAINS (oracle text) operator to this
     * expression with the specified expression. (ie. returns this CONTAINS expr)
     */
    public SQLExpr containsPhrase(SQLExpr expr)
    {
        // The five text-query codes 21 to 25 have null entries in BinaryExpr.ops, so their SQL
        // comes from elsewhere and not from that table. Nodes made here carry scoreID -1.
        return new OracleTextQueryExpr(this, expr, Operators.CONTAINS_PHRASE);
    }

    public SQLExpr containsAny(SQLExpr expr)
    {
        return new OracleTextQueryExpr(this, expr, Operators.CONTAINS_ANY);
    }

    public SQLExpr containsAll(SQLExpr expr)
    {
        return new OracleTextQueryExpr(this, expr, Operators.CONTAINS_ALL);
    }

    public SQLExpr containsNone(SQLExpr expr)
    {
        return new OracleTextQueryExpr(this, expr, Operators.CONTAINS_NONE);
    }

    public SQLExpr containsAbout(SQLExpr expr)
    {
        return new OracleTextQueryExpr(this, expr, Operators.CONTAINS_ABOUT);
    }

    public SQLExpr containsPhrase(String words)
    {
        // The String forms wrap the words in a StringExpr directly and do not call the SQLExpr
        // overloads.
        return new OracleTextQueryExpr(this, new StringExpr(words), Operators.CONTAINS_PHRASE);
    }

    public SQLExpr containsAny(String words)
    {
        return new OracleTextQueryExpr(this, new StringExpr(words), Operators.CONTAINS_ANY);
    }

    public SQLExpr containsAll(String words)
    {
        return new OracleTextQueryExpr(this, new StringExpr(words), Operators.CONTAINS_ALL);
    }

    public SQLExpr containsNone(String words)
    {
        return new OracleTextQueryExpr(this, new StringExpr(words), Operators.CONTAINS_NONE);
    }

    public SQLExpr containsAbout(String words)
    {
        return new OracleTextQueryExpr(this, new StringExpr(words), Operators.CONTAINS_ABOUT);
    }

    /**
     * Returns a statement expression that wraps a static SQL string.
     */
    public static SQLExpr statement(String s)
    {
        // The text is kept verbatim in a StatementExpr, and Traverser treats it as a leaf with
        // nothing inside to walk.
        return new StatementExpr(s);
    }

    /**
     * Returns an open group expression.
     */
    public SQLExpr openGroup()
    {
        // The receiver plays no part here; the node has a paren count of 1 and no wrapped
        // expression, which is why Traverser null-checks getExpr on group nodes.
        return new OpenGroupExpr();
    }

    public SQLExpr openGroup(int i)
    {
        // This form keeps both the requested paren count and the receiver, so Traverser and
        // getRelationalExpr can reach the receiver through the group node.
        return new OpenGroupExpr(i, this);
    }

    /**
     * Returns a close group expression.
     */
    public SQLExpr closeGroup()
    {
        // As with openGroup(), the receiver is dropped and the count is 1.
        return new CloseGroupExpr();
    }

    public SQLExpr closeGroup(int i)
    {
        return new CloseGroupExpr(i, this);
    }

    /**
     * Returns an EXISTS expression for the specified expression.
     * (ie. returns EXISTS p)
     */
    public SQLExpr exists(SQLExpr p)
    {
        // The receiver is ignored and only p is wrapped. Traverser walks p unconditionally, so p
        // must be non-null.
        return new ExistsExpr(p);
    }

    public SQLExpr notExists(SQLExpr p)
    {
        return new NotExistsExpr(p);
    }

    /**
     * Returns a NOT expression for the specified expression
     */
    public SQLExpr not(SQLExpr expr)
    {
        // Like exists, not, upper, lower and outer wrap only their argument and ignore the
        // receiver. Traverser walks that argument without a null check.
        return new NotExpr(expr);
    }

    public SQLExpr upper(SQLExpr expr)
    {
        return new UpperExpr(expr);
    }

    public SQLExpr lower(SQLExpr expr)
    {
        return new LowerExpr(expr);
    }

    public SQLExpr outer(SQLExpr expr)
    {
        return new OuterExpr(expr);
    }

    /**
     * Returns an IN expression for this with the specified expression
     * string. (ie. returns this IN p)
     */
    public SQLExpr in(SQLExpr p)
    {
        // With an expression operand, such as a subquery, the operand is held as rhs and Traverser
        // walks it.
        return new InExpr(this, p);
    }

    /**
     * Returns an IN expression for this with the specified values
     * string. (ie. returns this IN p)
     */
    public SQLExpr in(Collection values)
    {
        // With a collection, rhs stays null and the values are kept in InExpr.values as given.
        // Traverser does not walk that collection.
        return new InExpr(this, values);
    }

    /**
     * Returns an IN expression for this with the specified values
     * string. (ie. returns this IN p)
     */
    public SQLExpr in(Object values[])
    {
        // Arrays.asList returns a fixed-size view backed by the array, so later writes to the
        // array show through in the stored values.
        return in(Arrays.asList(values));
    }

    /**
     * Returns an IN expression whose values are given both as objects
     * and as attributes.
     */
    public SQLExpr in(Collection objs, Collection attrs)
    {
        // objs become the values and attrs are kept alongside them; the operator is always IN.
        return new InExpr(this, objs, attrs);
    }

    /**
     * Returns an NOT IN expression for this with the specified expression
     * string. (ie. returns this NOT IN p)
     */
    public SQLExpr notIn(SQLExpr p)
    {
        return new NotInExpr(this, p);
    }

    /**
     * Returns an NOT IN expression for this with the specified values
     * string. (ie. returns this NOT IN p)
     */
    public SQLExpr notIn(Collection values)
    {
        return new NotInExpr(this, values);
    }

    /**
     * Returns an NOT IN expression for this with the specified values
     * string. (ie. returns this NOT IN p)
     */
    public SQLExpr notIn(Object values[])
    {
        return notIn(Arrays.asList(values));
    }

    /**
     * Returns an BETWEEN expression for this with the specified expression
     * string. (ie. returns this BETWEEN p)
     */
    public SQLExpr between(SQLExpr p)
    {
        return new BetweenExpr(this, p);
    }

    /**
     * Returns an BETWEEN expression for this with the specified values
     * string. (ie. returns this BETWEEN p)
     */
    public SQLExpr between(Collection values)
    {
        // Like in(Collection), rhs stays null and the bounds live in the collection; the operator
        // is BETWEEN (26).
        return new BetweenExpr(this, values);
    }

    /**
     * Returns an BETWEEN expression for this with the specified values
     * string. (ie. returns this BETWEEN p)
     */
    public SQLExpr between(Object values[])
    {
        return between(Arrays.asList(values));
    }

    /**
     * Returns a BETWEEN expression whose values are given both as objects
     * and as attributes.
     */
    public SQLExpr between(Collection objs, Collection attrs)
    {
        return new BetweenExpr(this, objs, attrs);
    }

    /**
     * Returns an NOT BETWEEN expression for this with the specified expression
     * string. (ie. returns this NOT BETWEEN p)
     */
    public SQLExpr notBetween(SQLExpr p)
    {
        return new NotBetweenExpr(this, p);
    }

    /**
     * Returns an NOT BETWEEN expression for this with the specified values
     * string. (ie. returns this NOT BETWEEN p)
     */
    public SQLExpr notBetween(Collection values)
    {
        return new NotBetweenExpr(this, values);
    }

    /**
     * Returns an NOT BETWEEN expression for this with the specified values
     * string. (ie. returns this NOT BETWEEN p)
     */
    public SQLExpr notBetween(Object values[])
    {
        return notBetween(Arrays.asList(values));
    }

    /**
     * Multiplication reuses RelationalExpr with MULT (20), whose token is "*", so it nests like a
     * comparison, for example col.mult(2.0).gt(10).
     */
    public SQLExpr mult(double d)
    {
        return mult(new NumericExpr(d));
    }

    public SQLExpr mult(SQLExpr expr)
    {
        return new RelationalExpr(this, expr, Operators.MULT);
    }

    /**
     * Returns an IN parameter list of the specified length.
     */
    public SQLExpr inParam(int len)
    {
        // The operator text is fixed to "IN". If the receiver is an AttributeExpr, the InParamExpr
        // constructor also asks MetaData how many attributes that attribute maps to.
        return new InParamExpr(this, len);
    }

    public SQLExpr inParam(Collection values)
    {
        // Only the collection's size is used, so one placeholder is counted per element and the
        // elements themselves are never stored.
        return new InParamExpr(this, values.size());
    }

    /**
     * Returns an IS NULL expression for this expression.
     * (ie. returns this IS NULL)
     */
    public SQLExpr isNull()
    {
        // rhs is null for both IS NULL and IS NOT NULL, and Traverser skips a null rhs.
        return new RelationalExpr(this, null, Operators.IS_NULL);
    }

    /**
     * Returns an IS NOT NULL expression for this expression.
     * (ie. returns this IS NOT NULL)
     */
    public SQLExpr isNotNull()
    {
        return new RelationalExpr(this, null, Operators.IS_NOT_NULL);
    }

    /**
     * Returns the result of applying UNION to this expression with
     * the specified expression. (ie. returns this UNION p)
     */
    public SQLExpr union(SQLExpr p)
    {
        // Traverser walks both branches of a union, so p must be non-null.
        return new UnionExpr(this, p);
    }

    /**
     * Returns a SQL function expression ie. NVL
     */
    public static FunExpr fun(String name, SQLExpr[] args)
    {
        // The array is stored without a copy, and Traverser calls accept on every element, so the
        // array itself and each argument must be non-null.
        return new FunExpr(name, args);
    }

    public static FunExpr fun(String name, SQLExpr arg)
    {
        return fun(name, new SQLExpr[]{ arg });
    }

    public static FunExpr fun(String name, SQLExpr arg1, SQLExpr arg2)
    {
        return fun(name, new SQLExpr[]{ arg1, arg2 });
    }

    public static FunExpr fun(String name, SQLExpr arg1, SQLExpr arg2, SQLExpr arg3)
    {
        return fun(name, new SQLExpr[]{ arg1, arg2, arg3 });
    }

    public static FunExpr fun(String name, SQLExpr arg1, SQLExpr arg2, SQLExpr arg3,
        SQLExpr arg4)
    {
        return fun(name, new SQLExpr[]{ arg1, arg2, arg3, arg4 });
    }

    /**
     * Returns a table expression. (ie. returns this [tableName])
     */
    public SQLExpr table(String tableName)
    {
        return table(tableName, null);
    }

    /**
     * The result depends on the receiver. A ListExpr gains the new table in place and is returned;
     * a lone TableExpr is paired with it in a new list; any other receiver is discarded. So
     * getTable("A").table("B") yields the list [A, B], while x.eq(1).table("B") returns just B.
     */
    public SQLExpr table(String tableName, String aliasName)
    {
        TableExpr tableExpr = new TableExpr(tableName, aliasName);

        if (this instanceof ListExpr) {
            // add mutates and returns the receiver itself, so anyone else holding this ListExpr
            // also sees the new entry.
            return ((ListExpr)this).add(tableExpr);
        }

        if (this instanceof TableExpr)
        {
            return (new ListExpr()).add(this).add(tableExpr);
        }

        return tableExpr;
    }

    /**
     * Returns a column expression. (ie. returns this [columnName])
     */
    public SQLExpr column(String columnName)
    {
        return column(null, columnName);
    }

    /**
     * Follows the same accumulation rules as table, with ColumnExpr as the pairing type. A
     * receiver that is a TableExpr is dropped and not combined with the column.
     */
    public SQLExpr column(String tableName, String columnName)
    {
        ColumnExpr colExpr = new ColumnExpr(tableName, columnName);

        if (this instanceof ListExpr){
            return ((ListExpr)this).add(colExpr);
        }
        
        if (this instanceof ColumnExpr)
        {
            return (new ListExpr()).add(this).add(colExpr);
        }

        return colExpr;
    }

    /**
     * Returns an attribute value expression.
     */
    public SQLExpr attribute(Object id)
    {
        return attribute(id, (SQLExpr)null);
    }

    public SQLExpr attribute(Object id, SQLExpr value)
    {
        // The id is resolved through the MetaData singleton to a descriptor, which then decides
        // whether the node stores a numeric id or an internal name; getAttribute(Object) below
        // skips this lookup.
        MetaData md = MetaData.getMetaData();
        return attribute(md.getAttribute(id), value);
    }

    public SQLExpr attribute(Object id, String value)
    {
        return attribute(id, new StringExpr(value));
    }

    public SQLExpr attribute(Object id, long value)
    {
        return attribute(id, new NumericExpr(value));
    }

    public SQLExpr attribute(Object id, double value)
    {
        return attribute(id, new NumericExpr(value));
    }

    public SQLExpr attribute(AttributeDescriptor attr)
    {
        return attribute(attr, (SQLExpr)null);
    }

    /**
     * Uses the same accumulation rules as table and column: a ListExpr is extended in place, two
     * AttributeExprs become a new list, and any other receiver is discarded.
     */
    public SQLExpr attribute(AttributeDescriptor attr, SQLExpr value)
    {
        AttributeExpr attrExpr = new AttributeExpr(attr, value);

        if (this instanceof ListExpr){
            return ((ListExpr)this).add(attrExpr);
        }
        if (this instanceof AttributeExpr)
        {
            return (new ListExpr()).add(this).add(attrExpr);
        }

        return attrExpr;
    }

    public static SQLExpr attributes(Collection attrList)
    {
        // Each element becomes an AttributeExpr holding the element unresolved, in the
        // collection's iteration order.
        return new AttributeListExpr(attrList);
    }

    public static SQLExpr attributes(Object attrList[])
    {
        return attributes(Arrays.asList(attrList));
    }

    /**
     * Returns a sort expression for the specified expression.
     * (ie. returns expr DESC)
     */
    public SQLExpr sortBy(SQLExpr expr, boolean descending)
    {
        // The receiver is ignored. The flag maps to SortExpr.DESCENDING (1) or ASCENDING (0).
        return new SortExpr(expr, descending);
    }

    public SQLExpr sortBy(SQLExpr expr)
    {
        return sortBy(expr, false);
    }

    /**
     * Returns the result of applying the assign operator to this
     * expression with the specified expression.
     */
    public SQLExpr assign(SQLExpr expr)
    {
        // Traverser walks lhs always and rhs only when it is non-null.
        return new AssignExpr(this, expr);
    }

    public SQLExpr assign(String s)
    {
        return assign(string(s));
    }

    /**
     * number(i) boxes the value into a Long, so assign(3) sets a long literal, not a double.
     */
    public SQLExpr assign(long i)
    {
        return assign(number(i));
    }

    public SQLExpr assign(Date d)
    {
        return assign(date(d));
    }

    /**
     * The no-argument form leaves the name null.
     */
    public static SQLExpr param(String name)
    {
        return new ParamExpr(name);
    }

    public static SQLExpr param()
    {
        return new ParamExpr();
    }

    public static SQLExpr params(int length)
    {
        return params(length, false);
    }

    public static SQLExpr params(Collection param)
    {
        return params(param, false);
    }

    /**
     * Only the collection's size is used; for example params(list of 3, true) makes a
     * ParamListExpr with count 3 and grouped true.
     */
    public static SQLExpr params(Collection param, boolean bracket)
    {
        return params(param.size(), bracket);
    }

    public static SQLExpr params(int length, boolean bracket)
    {
        return new ParamListExpr(length, bracket);
    }

    /**
     * Returns a NULL value expression.
     */
    public static SQLExpr NULL()
    {
        // The value is null, so isNULL returns true and ConstExpr.toString prints "NULL".
        return new NullExpr();
    }

    /**
     * Returns a list expression of SQLExprs (ie. returns [expr1, expr2, ...])
     */
    public static ListExpr list()
    {
        return new ListExpr();
    }

    /**
     * Returns a numeric expression. (ie. returns the number n)
     */
    public static NumericExpr number(long n)
    {
        // This produces the same node as new NumericExpr(n).
        return new NumericExpr(new Long(n));
    }

    public static NumericExpr number(double d)
    {
        return new NumericExpr(new Double(d));
    }

    /**
     * Returns a string expression. (ie. returns the string s)
     */
    public static StringExpr string(String s)
    {
        return new StringExpr(s);
    }

    /**
     * Returns a datetime expression. (ie. returns the date d)
     */
    public static DateExpr date(Date d)
    {
        return new DateExpr(d);
    }

    public static SQLExpr getTable(String tableName)
    {
        return getTable(tableName, null);
    }

    /**
     * A new single-entry list is always returned, so chained table(...) calls keep appending to
     * it; for example getTable("A", "a").table("B") gives [A a, B].
     */
    public static SQLExpr getTable(String tableName, String aliasName)
    {
        return (new ListExpr()).add(new TableExpr(tableName, aliasName));
    }

    public static SQLExpr getColumn(String columnName)
    {
        return getColumn(null, columnName);
    }

    public static SQLExpr getColumn(String tableName, String columnName)
    {
        // Like getTable, this always wraps the column in a new list so later column(...) calls
        // append.
        return (new ListExpr()).add(new ColumnExpr(tableName, columnName));
    }

    public static SQLExpr getAttribute(Object id)
    {
        return getAttribute(id, (SQLExpr)null);
    }

    public static SQLExpr getAttribute(Object id, SQLExpr value)
    {
        // Unlike the instance attribute(Object) builders, this stores the id exactly as given,
        // with no MetaData lookup and no swap to an internal name.
        return new AttributeExpr(id, value);
    }

    public static SQLExpr getAttribute(Object id, String value)
    {
        return getAttribute(id, new StringExpr(value));
    }

    public static SQLExpr getAttribute(Object id, long value)
    {
        return getAttribute(id, new NumericExpr(value));
    }

    public static SQLExpr getAttribute(Object id, double value)
    {
        return getAttribute(id, new NumericExpr(value));
    }

    /**
     * The flag is read only by toSQL when it must create its own generator; a
     * QueryBuilder-supplied generator is unaffected.
     */
    public void setToEscapeBackslash(boolean escapeBackslash) {
        this.escapeBackslash = escapeBackslash;
    }

    public boolean getToEscapeBackslash() {
        return escapeBackslash;
    }

    /**
     * traverse starts a walk by passing this visitor to the root's accept, and the visit overloads
     * below descend depth-first, left operand before right. Every method has a body, so subclasses
     * override only the node types they care about and call super to keep descending.
     */
    public static abstract class Traverser extends Expr.Visitor
    {
        public void traverse(SQLExpr expr)
        {
            expr.accept(this);
        }

        public void visit(ConstExpr e)
        {
            // A constant whose value is itself an expression is walked into; any other value is a
            // leaf.
            if (e.value instanceof SQLExpr) {
                ((SQLExpr)e.value).accept(this);
            }
        }

        public void visit(NumericExpr e)
        {}

        public void visit(StringExpr e)
        {}
        
        public void visit(BooleanExpr e)
        {}

        public void visit(DateExpr e)
        {}

        /**
         * Quantifier nodes (Any, All, NotAll, NoneOf) stop the walk here, and their wrapped
         * expression is not visited.
         */
        public void visit(UnaryExpr e)
        {}

        public void visit(AttributeExpr e)
        {
            if (e.value != null) {
                e.value.accept(this);
            }
        }

        public void visit(RelationalExpr e)
        {
            // lhs is required; rhs may be null, as for IS NULL or a collection-based IN.
            e.lhs.accept(this);
            if (e.rhs != null) {
                e.rhs.accept(this);
            }
        }

        public void visit(LogicalExpr e)
        {
            // Both operands are walked unchecked, so neither side of an AND or OR may be null.
            e.lhs.accept(this);
            e.rhs.accept(this);
        }

        public void visit(AssignExpr e)
        {
            e.lhs.accept(this);
            if (e.rhs != null) {
                e.rhs.accept(this);
            }
        }

        public void visit(StatementExpr e)
        {}

        public void visit(OpenGroupExpr e)
        {
            // The expression is absent for the parameterless openGroup(), hence the null check.
            if (e.getExpr() != null) {
                e.getExpr().accept(this);
            }
        }

        public void visit(CloseGroupExpr e)
        {
            if (e.getExpr() != null) {
                e.getExpr().accept(this);
            }
        }

        public void visit(ExistsExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(NotExistsExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(NotExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(UpperExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(LowerExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(StringSearchExpr e)
        {
            e.lhs.accept(this);
            if (e.rhs != null) {
                e.rhs.accept(this);
            }
        }

        public void visit(InExpr e)
        {
            // Only the expression operands are walked; the values and attrs collections held by
            // InExpr are not.
            e.lhs.accept(this);

            if (e.rhs != null) {
                e.rhs.accept(this);
            }
        }

        public void visit(NotInExpr e)
        {
            // The cast makes the call resolve to visit(InExpr) at compile time. Without it, the
            // call would pick this same overload and recurse until the stack overflows.
            visit((InExpr)e);
        }

        public void visit(GroupExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(OuterExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(FunExpr e)
        {
            // Arguments are visited in declaration order, and a null slot in args would throw
            // here.
            for (int i = 0; i < e.args.length; i++) {
                Expr arg = e.args[i];
                arg.accept(this);
            }
        }

        public void visit(MultiListContainExpr e)
        {
            e.getExpr().accept(this);
        }

        public void visit(TableExpr e)
        {}

        public void visit(ColumnExpr e)
        {}

        public void visit(NullExpr e)
        {}

        public void visit(ListExpr expr)
        {
            // Entries are visited in insertion order. ListExpr.add never stores null, so no check
            // is needed.
            for (int i = 0; i < expr.list.size(); i++) {
                SQLExpr e = expr.list.get(i);
                e.accept(this);
            }
        }

        public void visit(ParamExpr e)
        {}

        public void visit(InParamExpr e)
        {
            if (e.expr != null){
                e.expr.accept(this);
            }
        }

        public void visit(ParamListExpr e)
        {}

        public void visit(AttributeListExpr e)
        {
            // The cast selects visit(ListExpr) at compile time, for the same reason as in
            // visit(NotInExpr).
            visit((ListExpr)e);
        }

        public void visit(UnionExpr e)
        {
            e.lhs.accept(this);
            e.rhs.accept(this);
        }

        public void visit(ValueExpr e)
        {}

        public void visit(SortExpr e)
        {
            e.expr.accept(this);
        }

        public void visit(QueryBuilder q)
        {
            // The five clauses are walked in SQL order (select, from, where, group by, order by).
            // Empty clause lists and a null where are skipped.
            if (q.selectExpr.size() > 0) {
                q.selectExpr.accept(this);
            }

            if (q.fromExpr.size() > 0) {
                q.fromExpr.accept(this);
            }

            if (q.whereExpr != null) {
                q.whereExpr.accept(this);
            }

            if (q.groupByExpr.size() > 0) {
                q.groupByExpr.accept(this);
            }

            if (q.orderByExpr.size() > 0) {
                q.orderByExpr.accept(this);
            }
        }
    }

    /**
     * This is the base class for the constant expressions.
     */
    public static abstract class ConstExpr extends SQLExpr
    {
        static final long serialVersionUID = -1341697861727324962L;

        /**
         * Holds the raw literal. For user-flagged constants it holds an ID list as text, and
         * getValue and toString rewrite it on each read.
         */
        Object value;
        boolean isUser;
        boolean isSpecialUser;
        boolean isUserGroup;
        IClientContext _context;
        public ConstExpr(Object value)
        {
            this.value = value;
        }

        /**
         * isUser is checked before isUserGroup. Either flag turns the result into a String built
         * at call time, and the group form ignores the stored value entirely.
         */
        public Object getValue()
        {
            if (isUser)
                return getUserIDs();
            if (isUserGroup)
                return getUserGroupIDs();
                        
            return value;
        }
        
        public boolean isNULL()
        {
            return value == null;
        }

        public String toString()
        {
            if (isUser)
                return getUserIDs();
            if (isUserGroup)
                return getUserGroupIDs();
                        
            // This overrides SQLExpr.toString, so constants print their raw value and not
            // generated SQL; for example number(5).toString() gives "5".
            return value != null ? value.toString() : "NULL";
        }

        public void setIsUser(boolean b)
        {
            this.isUser = b;
        }

        public boolean getIsUser()
        {
            return this.isUser;
        }

         /**
          * This flag only matters when isUser is also set, because getUserIDs is the only reader.
          */
         public void setIsSpecialUser(boolean b)
        {
            this.isSpecialUser = b;
        }

        public boolean getIsSpecialUser()
        {
            return this.isSpecialUser;
        }
        
        public boolean getIsUserGroup()
        {
            return this.isUserGroup;
       }

        public void setIsUserGroup(boolean b)
        {
            isUserGroup = b;
        }

        private IClientContext getClientContext(){
            // The context is per thread, so the same constant can resolve to different users on
            // different threads.
            return ThreadContext.getClientContext();
        }

        private String getUserIDs()
        {
        	// A missing context or null value skips the substitution. Worked case: value "5,-2"
        	// with current user 17 becomes "5,17".
        	IClientContext ctx = getClientContext();
        	String currentUserID = ctx == null? null:String.valueOf(ctx.getUserID());
        	String userIDs =  value== null ? null : value.toString();
            // -2 stands for the current user
            if(currentUserID !=null && userIDs != null)
                userIDs = userIDs.replaceAll(String.valueOf(-2),currentUserID);

            // With the special flag, the substituted IDs are expanded through AdminUtil and the
            // result's toString is returned. If that call fails with CMAppException, the
            // substituted ID list is returned unchanged.
            if (isSpecialUser){
                try {
                    return AdminUtil.getUserGroupsForMultiUsers(userIDs).toString();
                } catch (CMAppException e) {
                    return userIDs;
                }
            }else{
                return userIDs;
            }
        }

        private String getUserGroupIDs()
        {
            int[] usrGrpIDs =  null;
            StringBuffer userGroups = new StringBuffer();
            IClientContext context = getClientContext();

            // Unlike getUserIDs, this dereferences the context without a null check, so a client
            // context must be set on the thread. Groups fetched from the service are not stored
            // back into the context, so the lookup repeats on each read until the context reports
            // its groups loaded. A service failure yields null.
            if(!context.isUserGroupsLoaded()){
                try {
                    UserService usrSvc = (UserService) ServiceLookup.getService(11595);
                    usrGrpIDs = usrSvc.getGroupIDsForUser(context.getUserID());
                } catch (CMAppException e) {
                    return null;
                }
            }else{
                usrGrpIDs = context.getUserGroups() ;
            }

            // at most 200 group IDs are listed
            for (int i = 0; (i < usrGrpIDs.length && i < 200); i++){
                // For groups {4, 9} the buffer becomes ",4,9"; a user with 250 groups still gets
                // only the first 200.
                userGroups.append(",").append(usrGrpIDs[i]).append("");
            }
            // Drops the leading comma added by the loop. With no group IDs an empty string is
            // returned.
            return userGroups.length() == 0 ? "" : userGroups.substring(1);
        }
    }

    public static class NumericExpr extends ConstExpr
    {
    	static final long serialVersionUID = 8687095168970938476L; 
        protected int type = 0;
        
        /**
         * The primitive constructors below box their argument and end up here, so value always
         * holds a Number.
         */
        public NumericExpr(Number n)
        {
            super(n);
        }

        public NumericExpr(byte b)
        {
            this(new Byte(b));
        }

        public NumericExpr(short s)
        {
            this(new Short(s));
        }

        public NumericExpr(int i)
        {
            this(new Integer(i));
        }

        public NumericExpr(long l)
        {
            this(new Long(l));
        }

        public NumericExpr(float f)
        {
            this(new Float(f));
        }

        public NumericExpr(double d)
        {
            this(new Double(d));
        }

        public NumericExpr(String s)
        {
            // The text is always parsed as a Double, so "42" stores 42.0 and not a Long. Malformed
            // text throws NumberFormatException and null throws NullPointerException.
            this(Double.valueOf(s));
        }
        
        public void setType(int type){
            this.type = type;
        }
        
        public int getType(){
            return this.type;
        }
    }

    public static class StringExpr extends ConstExpr
    {
    	static final long serialVersionUID = 681145438612556359L; 
        public StringExpr(String s)
        {
            super(s);
        }

        public String getString()
        {
            // This reads the stored field directly, so a user-flagged constant returns the raw
            // text here while getValue returns the rewritten text.
            return (String)value;
        }
    }
    
    public static class BooleanExpr extends ConstExpr
    {
    	static final long serialVersionUID = 4290752479417660589L; 
        public BooleanExpr(boolean b)
        {
            this(new Boolean(b));
        }

        public BooleanExpr(Boolean b)
        {
            super(b);
        }

        
    }
    public static class DateExpr extends ConstExpr
    {
    	
    	static final long serialVersionUID = 6092350602254382406L;
        /**
         * The Calendar is optional and is only set by the two-argument constructor. isToday,
         * GMTString and offset are plain carriers that other code sets and reads.
         */
        Calendar cal;
        boolean isToday;
        String GMTString;
        int offset;

        public DateExpr()
        {
            this(null, null);
        }

        public DateExpr(Date d)
        {
            this(d, null);
        }

        public DateExpr(String s)
        {
            // This form keeps only the text, so value stays null and isNULL reports true even
            // though GMTString holds data.
            this(null, null);
            GMTString = s;
        }

        public DateExpr(Date d, Calendar cal)
        {
            super(d);
            this.cal = cal;
        }

        public Calendar getCal()
        {
            return cal;
        }

        public void setIsToday(boolean isToday)
        {
            this.isToday = isToday;
        }

        public boolean getIsToday()
        {
            return this.isToday;
        }
        
        public String getGMTString()
        {
        	return this.GMTString;
        }
        
        public void setOffset(int offset)
        {
        	this.offset = offset;
        }
        
        public int getOffset()
        {
        	return this.offset;
        }
    }
    
    public static class BindingExpr extends ConstExpr
    {
        static final long serialVersionUID = 6092350602254382406L; 

        public BindingExpr() {
            // The default placeholder constant holds the one-character string "?".
            super("?");
        }
        
        public BindingExpr(Object v) {
            super(v);
        }
    }
    

    public static class MultiListContainExpr extends SQLExpr
    {
        static final long serialVersionUID = 4169381230327923021L; 
     
        SQLExpr expr;
        int attrId;
        int op;
        boolean isRelatedObjectAttr;
        String value;
         
        /**
         * Bundles a wrapped expression with an attribute id, an operator code and a search value.
         * Traverser walks only the wrapped expression, and UnaryExpr.getRelationalExpr looks
         * through it the same way.
         */
        public MultiListContainExpr(SQLExpr expr,int attrId,String value,int op, boolean isRelatedObjectAttribute)
        {
            this.expr = expr;
            this.attrId = attrId;
            this.value = value;
            this.op = op;
            this.isRelatedObjectAttr = isRelatedObjectAttribute;
        }
        
        public SQLExpr getExpr(){
            return this.expr;
        }
        public void setExpr(SQLExpr expr){
             this.expr = expr;
        }

        public int getAttrId(){
            return this.attrId;
        }

        public int getOp(){
            return this.op;
        }

        public boolean isRelatedObjectAttr(){
            return this.isRelatedObjectAttr;
        }

        public String getValue(){
            return this.value;
        }
    }

    public static class AttributeExpr extends SQLExpr
    {
        static final long serialVersionUID = 4169381230327923021L; 
     
        Object id;
        SQLExpr value;
        boolean bRelationalExpr;
        boolean bStatusType;
        /**
         * type and paramPosition start at -1 and the boolean flags start false until their setters
         * are called.
         */
        boolean bInWhereClause = false;
        int type = -1;
        int paramPosition = -1;
        boolean bROAttribute = false;
        boolean bHasEncodeColumn = false;
        boolean bReleaseDateColumn = false;
        int allFileAtt = 0;
        boolean bSpecificMS = false;


        public AttributeExpr(AttributeDescriptor attr, SQLExpr value)
        {
            // A positive descriptor id is kept as the node id; zero or a negative id falls back to
            // the internal name. For example, an attribute whose id is 0 is stored by name.
            if (attr.getId().intValue() > 0) {
                this.id = attr.getId();
            }else {
                this.id = attr.getInternalName();
            }
            this.value = value;
        }

        public AttributeExpr(Object id, SQLExpr value)
        {
            this.id = id;
            this.value = value;
        }

        public AttributeExpr(Object id)
        {
            this(id, null);
        }

        public Object getId()
        {
            return id;
        }

        public SQLExpr getValue()
        {
            return value;
        }
        
        public void setIsRelationExpr(boolean bValue)
        {
            this.bRelationalExpr= bValue;
        }
        
        public boolean isRelationExpr()
        {
            return this.bRelationalExpr;
        }
        
        public void setIsStatusType(boolean bValue)
        {
            this.bStatusType= bValue;
        }
        
        public boolean isStatusType()
        {
            return this.bStatusType;
        }
        
        public void setIsInWhereClause(boolean bValue)
        {
            	this.bInWhereClause= bValue;
        }
        
        public boolean isInWhereClause()
        {
            	return this.bInWhereClause;
        }
        
        public void setSpecificMS(boolean bValue)
        {
            	this.bSpecificMS = bValue;
        }
        
        public boolean isSpecificMS()
        {
            	return this.bSpecificMS;
        }
        
        public void setType(int type) {
        	this.type = type;
        }
        
        public int getType() {
        	return this.type;
        }
        
        public void setIsReleaseDateColumn(boolean value) {
                bReleaseDateColumn = value;
        }
        public boolean isReleaseDateColumn() {
                return bReleaseDateColumn;
        }
        
        public void setParamPosition(int pos) {
            paramPosition = pos;
        }
        
        public int getParamPosition() {
           return paramPosition;
        }

        public void setIsROAttribute(boolean value) {
            this.bROAttribute = value;
        }
        public boolean isROAttribute() {
            return bROAttribute;
        }

        public void setHasEncodeColumn(boolean value) {
            this.bHasEncodeColumn = value;
        }
        public boolean hasEncodeColumn() {
            return bHasEncodeColumn;
        }

        public void setAllFileAtt(int value) {
        	this.allFileAtt = value;
        }
        public int getAllFileAtt() {
        	return this.allFileAtt;
        }
        
    }
    public static abstract class UnaryExpr extends SQLExpr
    {
     
        static final long serialVersionUID = -1341697861727324962L; 
     
        SQLExpr expr;
        int op;

        public UnaryExpr(SQLExpr expr, int op)
        {
            this.expr = expr;
            this.op = op;
        }

        public int getOp()
        {
            return op;
        }

        // Returns the first relational expr found, could be null.
        public RelationalExpr getRelationalExpr()
        {
            return getRelationalExpr(expr);
        }

        private RelationalExpr getRelationalExpr(SQLExpr expr)
        {
            // The search follows only the left side of a LogicalExpr and looks one level into a
            // NotExpr. For example, (a=1 AND b=2) yields a=1, NOT(a=1) yields a=1, NOT(NOT(a=1))
            // yields null, and any node type not listed yields null.
            if (expr instanceof RelationalExpr) {
                return (RelationalExpr)expr;
            }
            if (expr instanceof NotExpr) {
                return expr instanceof NotExpr && ((NotExpr)expr).getExpr() instanceof RelationalExpr? (RelationalExpr)((NotExpr)expr).getExpr(): null;
            }
            else if (expr instanceof LogicalExpr) {
                return getRelationalExpr(((LogicalExpr)expr).getLHS());
            }
            else if (expr instanceof OpenGroupExpr) {
                return getRelationalExpr(((OpenGroupExpr)expr).getExpr());
            }
            else if (expr instanceof CloseGroupExpr) {
                return getRelationalExpr(((CloseGroupExpr)expr).getExpr());
            }
            else if (expr instanceof MultiListContainExpr) {
                return getRelationalExpr(((MultiListContainExpr)expr).getExpr());
            }
            return null;
        }

        public SQLExpr getExpr()
        {
            return expr;
        }
    }

    public static class AnyExpr extends UnaryExpr
    {
     
    	
    	static final long serialVersionUID = -1341697861727324962L; 
        public AnyExpr(SQLExpr expr, int op)
        {
            super(expr, op);
        }
    }
    
    public static class AllExpr extends UnaryExpr
    {
     
    	
    	static final long serialVersionUID = -1341697861727324962L; 
        public AllExpr(SQLExpr expr, int op)
        {
            super(expr, op);
        }
    }
    
    public static class NotAllExpr extends UnaryExpr
    {
     
    	
    	static final long serialVersionUID = -1341697861727324962L; 
        public NotAllExpr(SQLExpr expr, int op)
        {
            super(expr, op);
        }
    }
     
    public static class NoneOfExpr extends UnaryExpr
    {
     
    	
    	static final long serialVersionUID = -1341697861727324962L; 
        public NoneOfExpr(SQLExpr expr, int op)
        {
            super(expr, op);
        }
    }
    
    public static abstract class BinaryExpr extends SQLExpr implements Operators
    {
        static final long serialVersionUID = 7483317292888685334L; 
     
        /**
         * Holds one SQL token per Operators code, in code order (28 entries for codes 0 to 27).
         * CONTAINS, STARTS_WITH and ENDS_WITH reuse "LIKE", and the text-query codes 21 to 25 are
         * null. Adding a code means adding a slot here at the same position.
         */
        protected static final String ops[] =
        {
            "=", "<>", ">", ">=", "<", "<=", "IN", "NOT IN", "AND", "OR", "LIKE", "NOT LIKE",
            "LIKE", "NOT LIKE", "LIKE", "NOT LIKE", "LIKE", "NOT LIKE", "IS NULL", "IS NOT NULL",
            "*", null, null, null, null, null, "BETWEEN", "NOT BETWEEN"
        };

        protected int op;
        protected SQLExpr lhs;
        protected SQLExpr rhs;

        public BinaryExpr(SQLExpr lhs, SQLExpr rhs, int op)
        {
            this.lhs = lhs;
            this.rhs = rhs;
            this.op = op;
        }

        public int getOp()
        {
            return op;
        }

        public SQLExpr getLHS()
        {
            return lhs;
        }

        public SQLExpr getRHS()
        {
            return rhs;
        }

        /**
         * The shared static array itself is returned, so writing into it changes the token for
         * every BinaryExpr.
         */
        public String[] getOps()
        {
            return ops;
        }
        
        /**
         * These setters change the node in place. Because the builders share operands and do not
         * copy them, the change shows in every tree that holds this node.
         */
        public void setOp(int op)
        {
            this.op = op;
        }
        
        public void setLHS(SQLExpr lhs)
        {
            this.lhs = lhs;
        }
        
        public void setRHS(SQLExpr rhs)
        {
            this.rhs = rhs;
        }
    }
    
    public static class RelationalExpr extends BinaryExpr
    {
        static final long serialVersionUID = -4503456224945104451L; 
     
        /**
         * These are plain flags for the generator. The search builders set ignoreCase through
         * StringSearchExpr; nothing here sets the others.
         */
        boolean ignoreCase;
        boolean ignoreTime;
        boolean isUser;
        boolean isSpecialUser;
        boolean isUserGroup;

        public RelationalExpr(SQLExpr lhs, SQLExpr rhs, int op)
        {
            super(lhs, rhs, op);
        }

        public boolean isIgnoreCase()
        {
            return ignoreCase;
        }

        public boolean isIgnoreTime()
        {
            return ignoreTime;
        }

        public void setIgnoreCase(boolean b)
        {
            ignoreCase = b;
        }
        
        public void setIgnoreTime(boolean b)
        {
            ignoreTime = b;
        }

        public void setIsUser(boolean b)
        {
            this.isUser = b;
        }

        public boolean getIsUser()
        {
            return this.isUser;
        }

        public void setIsSpecialUser(boolean b)
        {
            this.isSpecialUser = b;
        }

        public boolean getIsSpecialUser()
        {
            return this.isSpecialUser;
        }

        public boolean getIsUserGroup()
        {
            return this.isUserGroup;
        }

        public void setIsUserGroup(boolean b)
        {
            isUserGroup = b;
        }
    }
    
    public static class LogicalExpr extends BinaryExpr
    {
     
        static final long serialVersionUID = -4551780731273126334L;
        public LogicalExpr(SQLExpr lhs, SQLExpr rhs, int op)
        {
            super(lhs, rhs, op);
        }
    }
     
     
    public static class InExpr extends RelationalExpr
    {
        static final long serialVersionUID = 8573969735195316903L;
        public static final int MAX_IN_EXPR_SIZE = 1000;

        String column;
        Collection values;
        Collection attrs;

        public InExpr(SQLExpr lhs, SQLExpr rhs, int op)
        {
            super(lhs, rhs, op);
        }

        public InExpr(SQLExpr lhs, SQLExpr rhs)
        {
            this(lhs, rhs, Operators.IN);
        }

        public InExpr(SQLExpr lhs, Collection values)
        {
            this(lhs, values, Operators.IN);
        }

        public InExpr(SQLExpr lhs, Collection values, int op)
        {
            // Delegating with a null rhs makes Traverser walk only lhs. The collection is stored
            // by reference, so later changes to it are seen when SQL is generated.
            this(lhs, (SQLExpr)null, op);
            this.values = values;
            this.op = op;
        }

        public InExpr(SQLExpr expr, Collection objs, Collection attrs)
        {
            // objs become the IN values and attrs are kept as a separate collection; the operator
            // is always IN.
            this(expr, objs, Operators.IN);
            this.attrs = attrs;
        }
    }

    public static class NotInExpr extends InExpr
    {    	  
    	
        static final long serialVersionUID = -1550899936718873579L;
        public NotInExpr(SQLExpr lhs, SQLExpr rhs)
        {
            // The operator code is NOT_IN (7); apart from that, these nodes behave exactly like
            // InExpr.
            super(lhs, rhs, Operators.NOT_IN);
        }

        public NotInExpr(SQLExpr expr, Collection values)
        {
            super(expr, values, Operators.NOT_IN);
        }
    }
    
    public static class BetweenExpr extends InExpr
    {    	  
        static final long serialVersionUID = 2490912961677625721L;
        public static final int MAX_IN_EXPR_SIZE = 1000;

        String column;
        Collection values;
        Collection attrs;

        public BetweenExpr(SQLExpr lhs, SQLExpr rhs, int op)
        {
            super(lhs, rhs, op);
        }

        public BetweenExpr(SQLExpr lhs, SQLExpr rhs)
        {
            this(lhs, rhs, Operators.BETWEEN);
        }

        public BetweenExpr(SQLExpr lhs, Collection values)
        {
            this(lhs, values, Operators.BETWEEN);
        }

        public BetweenExpr(SQLExpr lhs, Collection values, int op)
        {
            // As with InExpr, rhs is left null and the bounds are carried in the values
            // collection, for example a two-element list [low, high].
            this(lhs, (SQLExpr)null, op);
            this.values = values;
            this.op = op;
        }

        public BetweenExpr(SQLExpr expr, Collection objs, Collection attrs)
        {
            this(expr, objs, Operators.BETWEEN);
            this.attrs = attrs;
        }
    }

    public static class NotBetweenExpr extends BetweenExpr
    {
    	
        static final long serialVersionUID = -7001742911488750900L;
        public NotBetweenExpr(SQLExpr lhs, SQLExpr rhs)
        {
            // The operator code is NOT_BETWEEN (27), whose token is "NOT BETWEEN".
            super(lhs, rhs, Operators.NOT_BETWEEN);
        }

        public NotBetweenExpr(SQLExpr expr, Collection values)
        {
            super(expr, values, Operators.NOT_BETWEEN);
        }
    }

    public static class StringSearchExpr extends RelationalExpr
    {
     
    	
    	static final long serialVersionUID = 824083579380154871L;  
    	/**
    	 * Setting ignoreCase after super keeps it in the inherited RelationalExpr flag; the
    	 * four-argument builders in SQLExpr pass their caller's choice straight through.
    	 */
    	public StringSearchExpr(SQLExpr lhs, SQLExpr rhs, int op, boolean ignoreCase)
        {
            super(lhs, rhs, op);
            setIgnoreCase(ignoreCase);
        }

        public StringSearchExpr(SQLExpr lhs, SQLExpr rhs, int op)
        {
            this(lhs, rhs, op, false);
        }
    }


    public static class GroupExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = -3380591285755878510L;  
    	
    	SQLExpr expr;
    	

        /**
         * Traverser walks expr unconditionally, so it must be non-null.
         */
        public GroupExpr(SQLExpr expr)
        {
            this.expr = expr;
        }
    }
    
    public static class OuterExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = -875066214488892776L;  
    	SQLExpr expr;
    	
    	public OuterExpr(SQLExpr expr) 
    	{
    	   this.expr = expr;
    	}    	
    }
    
    public static class FunExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 350075653142614699L; 
        String name;
        SQLExpr args[];

        /**
         * The arguments array is kept by reference and getArgs returns that same array, so
         * changing an element after construction changes the call.
         */
        public FunExpr(String name, SQLExpr args[])
        {
            this.name = name;
            this.args = args;
        }

        public FunExpr(String name, SQLExpr arg)
        {
            this(name, new SQLExpr[]{ arg });
        }

        public FunExpr(String name, SQLExpr arg1, SQLExpr arg2)
        {
            this(name, new SQLExpr[]{ arg1, arg2 });
        }

        public FunExpr(String name, SQLExpr arg1, SQLExpr arg2, SQLExpr arg3)
        {
            this(name, new SQLExpr[]{ arg1, arg2, arg3 });
        }

        public SQLExpr[] getArgs()
        {
            return args;
        }
    }
    
    public static class TableExpr extends SQLExpr
    {
     
    	
        static final long serialVersionUID = 3802362086150697225L;
        String tableName;
        String aliasName;

        public TableExpr(String tableName)
        {
            this(tableName, null);
        }

        public TableExpr(String tableName, String aliasName)
        {
            this.tableName = tableName;
            this.aliasName = aliasName;
        }
         
        /**
         * The alias wins when set. For example, TableExpr("ORDERS", "o") returns "o", and without
         * an alias it returns "ORDERS".
         */
        public String getTable()
        {
            return aliasName == null ? tableName : aliasName;
        }
    }
    
    public static class ColumnExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 4609304219111205494L;  
    	String tableName;
        String columnName;

        public ColumnExpr(String columnName)
        {
            this.columnName = columnName;
        }

        public ColumnExpr(String tableName, String columnName)
        {
            this.tableName = tableName;
            this.columnName = columnName;
        }

        public String getTableName()
        {
            return tableName;
        }

        public String getColumnName()
        {
            return columnName;
        }
    }
    
    public static class NullExpr extends ConstExpr
    {
     
        static final long serialVersionUID = 2984878620087507799L; 
        public NullExpr()
        {
            super((Object)null);
        }
    }
    
    public static class ListExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 879838669184288515L;   
    	
        /**
         * Entries keep insertion order, and add silently drops null entries.
         */
        protected ArrayList<SQLExpr> list = new ArrayList<SQLExpr>();

        public ListExpr()
        {}

        public ListExpr add(SQLExpr expr)
        {
            if (expr != null) {
                list.add(expr);
            }

            return this;
        }

        public ListExpr attr(Object id)
        {
            return add(new AttributeExpr(id));
        }

        public ListExpr col(String columnName)
        {
            return add(new ColumnExpr(columnName));
        }

        public ListExpr col(String tableName, String columnName)
        {
            return add(new ColumnExpr(tableName, columnName));
        }

        /**
         * The other list's entries are appended as shared references; the other list itself is
         * unchanged.
         */
        public ListExpr addList(ListExpr expr)
        {
            if (expr != null) {
                list.addAll(expr.list);
            }

            return this;
        }

        public int size()
        {
            return list.size();
        }

        /**
         * The live backing list is returned, so callers that add to it bypass add's null
         * filtering.
         */
        public List getExpressions()
        {
            return list;
        }
        
        public Object clone()
        {
            // The list is copied so that add on the clone leaves the original's entries alone. The
            // entry nodes themselves stay shared; for example, setLHS on a RelationalExpr inside
            // the clone also shows in the original.
            ListExpr e = (ListExpr)super.clone();
            e.list = (ArrayList)list.clone();
            return e;
        }
    }
    
    public static class ParamExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 3819707991710861747L;  
        String name;

        public ParamExpr()
        {
            this(null);
        }

        public ParamExpr(String name)
        {
            this.name = name;
        }
    }
    
    public static class InParamExpr extends SQLExpr
    {
     
    	  	
    	static final long serialVersionUID = -420177272931927240L;  
        SQLExpr expr;
        int count;
        String op;
        int numAttrs = 1;

        public InParamExpr(SQLExpr expr, int count, String op)
        {
            this.expr = expr;
            this.count = count;
            this.op = op;

            // When the target is an attribute, numAttrs comes from its MetaData mapping, so
            // MetaData must be able to resolve the id at construction time. For any other target
            // numAttrs stays 1.
            if (expr instanceof AttributeExpr) {                
                Object attrId = ((AttributeExpr)expr).getId();
                AttributeDescriptor ad = MetaData.getMetaData().getAttribute(attrId); 
                numAttrs = MetaData.getMapping(ad).getNumAttrs();
            }
        }

        public InParamExpr(SQLExpr expr, int count)
        {
            this(expr, count, "IN");
        }
    }
    
    public static class ParamListExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 5119187957999570734L;   
        int count;
        boolean grouped;

        public ParamListExpr(int count)
        {
            this(count, false);
        }

        /**
         * count is the number of placeholders and grouped records the bracket choice passed to
         * SQLExpr.params.
         */
        public ParamListExpr(int count, boolean grouped)
        {
            this.count = count;
            this.grouped = grouped;
        }
    }
    
    public static class AttributeListExpr extends ListExpr
    {
     
    	
    	static final long serialVersionUID = 8842243038516831189L;  
    	public AttributeListExpr(Object attrId)
        {
            add(new AttributeExpr(attrId));
        }

        /**
         * The collection's ids come first in iteration order and attrId is appended last; for
         * example attrs [3, 5] with attrId 9 gives [3, 5, 9].
         */
        public AttributeListExpr(Collection attrs, Object attrId)
        {
            for (Iterator itr = attrs.iterator(); itr.hasNext(); ) {
                add(new AttributeExpr(itr.next()));
            }
            add(new AttributeExpr(attrId));
        }

        public AttributeListExpr(Collection attrs)
        {
            for (Iterator itr = attrs.iterator(); itr.hasNext(); ) {
                add(new AttributeExpr(itr.next()));
            }
        }
    }
    
    public static class UnionExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 8701429250961939137L;  
    	SQLExpr lhs;
        SQLExpr rhs;

        /**
         * Traverser walks both branches without null checks.
         */
        public UnionExpr(SQLExpr lhs, SQLExpr rhs)
        {
            this.lhs = lhs;
            this.rhs = rhs;
        }
    }
    
    public static class ValueExpr extends SQLExpr
    {
     
        static final long serialVersionUID = -2221647455231764677L; 
        Object value;

        /**
         * Unlike ConstExpr, this wrapper has no user substitution, and Traverser treats it as a
         * leaf even when the value is an expression.
         */
        public ValueExpr(Object value)
        {
            this.value = value;
        }

        public Object getValue()
        {
            return value;
        }
    }
    
    public static class SortExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 7380325194756040436L;  
    	
        public static final int ASCENDING  = 0;
        public static final int DESCENDING = 1;

        SQLExpr expr;
        int order;

        /**
         * The int form stores the order as given; only the boolean form is limited to ASCENDING
         * (0) or DESCENDING (1).
         */
        public SortExpr(SQLExpr expr, int order)
        {
            this.expr = expr;
            this.order = order;
        }

        public SortExpr(SQLExpr expr, boolean descending)
        {
            this.expr = expr;
            this.order = (descending ? DESCENDING : ASCENDING);
        }

        public SortExpr(SQLExpr expr)
        {
            this(expr, ASCENDING);
        }

        public SQLExpr getExpr()
        {
            return expr;
        }

        public int getOrder()
        {
            return order;
        }
    }
    
    public static class StatementExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = -4885729661704712075L;  
    	String statement;

        public StatementExpr(String statement)
        {
            this.statement = statement;
        }
    }
    
    public static class OpenGroupExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = -4870966601297134654L;  

    	/**
    	 * Records how many parentheses this marker stands for: 1 for the default constructor,
    	 * otherwise the caller's count.
    	 */
    	private int parenCount;
        SQLExpr expr;

        public OpenGroupExpr()
        {
            parenCount = 1;
        }
        
        public OpenGroupExpr(int i, SQLExpr expr)
        {
            parenCount = i;
            this.expr = expr;
        }
        
        public int getParenCount()
        {
            return parenCount;
        }

        public SQLExpr getExpr()
        {
            return expr;
        }
    }
    
    public static class CloseGroupExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = -527728922843670000L; 
    	private int parenCount;
        SQLExpr expr;

        public CloseGroupExpr()
        {
            parenCount = 1;
        }

        public CloseGroupExpr(int i, SQLExpr expr)
        {
            parenCount = i;
            this.expr = expr;
        }

        public int getParenCount()
        {
            return parenCount;
        }
        
        public SQLExpr getExpr()
        {
            return expr;
        }
        
        public void setExpr(SQLExpr e)
        {
            expr=e;
        }
        
        
        
    }
    
    ////~Unary Exprs
    
    public static class ExistsExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 6493730875021414704L;  
    	SQLExpr expr;

        public ExistsExpr(SQLExpr expr)
        {
            this.expr = expr;
        }

        public SQLExpr getExpr()
        {
            return expr;
        }
    }
    
    public static class NotExistsExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 5506002450617775309L;  
    	SQLExpr expr;

        public NotExistsExpr(SQLExpr expr)
        {
            this.expr = expr;
        }

        public SQLExpr getExpr()
        {
            return expr;
        }
    }
    
    public static class NotExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 3541735339154598511L;  
    	SQLExpr expr;

        public NotExpr(SQLExpr expr)
        {
            this.expr = expr;
        }

        public SQLExpr getExpr()
        {
            return expr;
        }
    }
    
    public static class UpperExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = 3971512801407741698L;  
    	SQLExpr expr;

        public UpperExpr(SQLExpr expr)
        {
            this.expr = expr;
        }
    }
    
    public static class LowerExpr extends SQLExpr
    {
     
    	
    	static final long serialVersionUID = -3213205214707860033L;  
    	SQLExpr expr;

        public LowerExpr(SQLExpr expr)
        {
            this.expr = expr;
        }
    }
    
    public static class AssignExpr extends SQLExpr
    {   
    	SQLExpr lhs;
        SQLExpr rhs;

        public AssignExpr(SQLExpr lhs, SQLExpr rhs)
        {
            this.lhs = lhs;
            this.rhs = rhs;
        }
    }
    
    public static class OracleTextQueryExpr extends RelationalExpr
    {       
        /**
         * Defaults to -1 when built by the SQLExpr text-query builders.
         */
        int scoreID;

        public OracleTextQueryExpr(SQLExpr lhs, SQLExpr rhs, int op, int scoreID)
        {
            super(lhs, rhs, op);
            this.scoreID = scoreID;
        }

        public OracleTextQueryExpr(SQLExpr lhs, SQLExpr rhs, int op)
        {
            this(lhs, rhs, op, -1);
        }
    }

    public static class UOMValueExpr extends ConstExpr
    {
    	

		/**
		 * The raw text stays in ConstExpr.value via super(s), while the double field declared
		 * below, which hides it, receives the parsed number. Worked cases: "12.5 3" gives searched
		 * value 12.5 and UOM id 3; "7" gives 7.0 and UOM id 0. Text that does not parse throws
		 * NumberFormatException.
		 */
		public UOMValueExpr(String s)
        {
            super(s);
            str = s;
            if (str != null)
            {
            	str = str.trim();
            	int index = str.indexOf(" ");
            	if (index>0)
            	{
                	String strValue = str.substring(0, index);
                	String strUOMID = str.substring(index, str.length());
                	value = Double.parseDouble(strValue);
                	long lUOMID = Long.parseLong(strUOMID.trim());
                	uomID = (int)lUOMID;
            	}
            	else
            	{
            		value = Double.parseDouble(str);
            	}
            }
        }

		String str;
		double value;
		int uomID;

        public double getSearchedValue()
        {
			return value;
		}

		public int getUOMID()
		{
			return uomID;
		}

        static final long serialVersionUID = 6092350602254382407L;
    }
    
    /**
     * Each code is also the index of its SQL token in BinaryExpr.ops, so codes and table entries
     * must stay in step.
     */
    public interface Operators
    {
        public static final int EQ = 0;
        public static final int NEQ = 1;
        public static final int GT = 2;
        public static final int GTE = 3;
        public static final int LT = 4;
        public static final int LTE = 5;
        public static final int IN = 6;
        public static final int NOT_IN = 7;
        public static final int AND = 8;
        public static final int OR = 9;
        public static final int LIKE = 10;
        public static final int NOT_LIKE = 11;
        public static final int CONTAINS = 12;
        public static final int DOES_NOT_CONTAIN = 13;
        public static final int STARTS_WITH = 14;
        public static final int DOES_NOT_START_WITH = 15;
        public static final int ENDS_WITH = 16;
        public static final int DOES_NOT_END_WITH = 17;
        public static final int IS_NULL = 18;
        public static final int IS_NOT_NULL = 19;
        public static final int MULT = 20;
        
        /**
         * These five codes have null entries in BinaryExpr.ops and are used by OracleTextQueryExpr
         * through the containsPhrase, containsAny, containsAll, containsNone and containsAbout
         * builders.
         */
        public static final int CONTAINS_PHRASE = 21;
        public static final int CONTAINS_ANY = 22;
        public static final int CONTAINS_ALL = 23;
        public static final int CONTAINS_NONE = 24;
        public static final int CONTAINS_ABOUT = 25;
        
        /**
         * These two codes come after the text-query block, at positions 26 and 27 of
         * BinaryExpr.ops.
         */
        public static final int BETWEEN = 26;
        public static final int NOT_BETWEEN = 27;
    }
    
  
}
