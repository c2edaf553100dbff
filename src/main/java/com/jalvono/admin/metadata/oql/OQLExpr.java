/*
 * Defines the node types of an OQL expression tree, with fluent helpers that build conditions and
 * selects in code and a parse entry point that builds the same tree from query text. Nodes keep
 * their parts in package-visible fields that visitors in this package, such as OQL2SQLConverter,
 * read directly. Traverser supplies a visit method for each node type that walks the children in
 * order, so a subclass overrides only the nodes it needs. Operators holds the integer codes stored
 * in the op field of binary, unary and aggregate nodes.
 */
package com.jalvono.admin.metadata.oql;

import com.jalvono.admin.metadata.Expr;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class OQLExpr extends Expr
{
    /** useful builder methods */

    public static OQLExpr identifier(String name) {
        // Wraps a name as an Identifier leaf; the text is kept as given, dots included.
        return new Identifier(name);
    }
    
    /**
     * and and or put the receiver on the left of a LogicalExpr, so a.eq(1).and(b.eq(2)) yields AND
     * over the two comparisons.
     */
    public OQLExpr and(OQLExpr expr) {
        return new LogicalExpr(this, expr, Operators.AND);
    }

    public OQLExpr or(OQLExpr expr) {
        return new LogicalExpr(this, expr, Operators.OR);
    }
    
    /**
     * The comparison builders make a RelationalExpr with the receiver on the left; the typed
     * overloads first wrap the value in a Literal typed from its Java type, and x.gt(5) gives a
     * LONG literal because an int widens to the long overload.
     */
    public OQLExpr eq(OQLExpr expr) {
        return new RelationalExpr(this, expr, Operators.EQ);
    }

    public OQLExpr eq(boolean b) {
        return eq(new Literal(b));
    }
    
    public OQLExpr eq(String s) {
        return eq(new Literal(s));
    }

    public OQLExpr eq(java.util.Date d) {
        return eq(new Literal(d));
    }

    public OQLExpr eq(long l) {
        return eq(new Literal(l));
    }
    
    public OQLExpr eq(double d) {
        return eq(new Literal(d));
    }

    public OQLExpr ne(OQLExpr rhs) {
        return new RelationalExpr(this, rhs, Operators.NE);
    }

    public OQLExpr ne(String s) {
        return ne(new Literal(s));
    }

    public OQLExpr ne(boolean b) {
        return ne(new Literal(b));
    }

    public OQLExpr ne(java.util.Date d) {
        return ne(new Literal(d));
    }

    public OQLExpr ne(long l) {
        return ne(new Literal(l));
    }
    
    public OQLExpr ne(double d) {
        return ne(new Literal(d));
    }
    
    public OQLExpr gt(OQLExpr rhs) {
        return new RelationalExpr(this, rhs, Operators.GT);
    }

    public OQLExpr gt(String s) {
        return gt(new Literal(s));
    }

    public OQLExpr gt(java.util.Date d) {
        return gt(new Literal(d));
    }

    public OQLExpr gt(long i) {
        return gt(new Literal(i));
    }
    
    public OQLExpr gt(double d) {
        return gt(new Literal(d));
    }
    
    public OQLExpr ge(OQLExpr rhs) {
        return new RelationalExpr(this, rhs, Operators.GE);
    }

    public OQLExpr ge(String s) {
        return ge(new Literal(s));
    }

    public OQLExpr ge(java.util.Date d) {
        return ge(new Literal(d));
    }

    public OQLExpr ge(long i) {
        return ge(new Literal(i));
    }
    
    public OQLExpr ge(double d) {
        return ge(new Literal(d));
    }
    
    public OQLExpr lt(OQLExpr rhs) {
        return new RelationalExpr(this, rhs, Operators.LT);
    }

    public OQLExpr lt(String s) {
        return lt(new Literal(s));
    }

    public OQLExpr lt(java.util.Date d) {
        return lt(new Literal(d));
    }

    public OQLExpr lt(long i) {
        return lt(new Literal(i));
    }
    
    public OQLExpr lt(double d) {
        return lt(new Literal(d));
    }
    
    public OQLExpr le(OQLExpr rhs) {
        return new RelationalExpr(this, rhs, Operators.LE);
    }

    public OQLExpr le(String s) {
        return le(new Literal(s));
    }

    public OQLExpr le(java.util.Date d) {
        return le(new Literal(d));
    }

    public OQLExpr le(long i) {
        return le(new Literal(i));
    }

    public OQLExpr le(double d) {
        return le(new Literal(d));
    }
    
    /**
     * Builds an EqualityExpr rather than a RelationalExpr, with LIKE as its op.
     */
    public OQLExpr like(OQLExpr rhs) {
        return new EqualityExpr(this, rhs, Operators.LIKE);
    }

    public OQLExpr like(String s) {
        return like(new Literal(s));
    }
    
    /**
     * The result negates the argument alone; the receiver takes no part.
     */
    public OQLExpr not(OQLExpr expr) {
        return new UnaryExpr(expr, Operators.NOT);
    }

    /**
     * InExpr fixes its op to IN, so no code is passed here.
     */
    public OQLExpr in(OQLExpr expr) {
        return new InExpr(this, expr);
    }

    /**
     * Returns the shared NIL literal, typed OBJECT with a null value, which OQL2SQLConverter turns
     * into a NullExpr.
     */
    public static OQLExpr nil() {
        return Literal.NIL;
    }
    
    /**
     * The receiver takes no part; the flag is inverted into SortCriteria's ascending field, so
     * sort(e) and sort(e, false) both sort ascending.
     */
    public OQLExpr sort(OQLExpr expr, boolean isDescending) {
        return new SortCriteria(expr, !isDescending);
    }

    public OQLExpr sort(OQLExpr expr) {
        return sort(expr, false);
    }

    public static OQLExpr param(String name) {
        // A named parameter; param(int) builds the positional form, and Traverser treats both as
        // leaves.
        return new NameParam(name);
    }

    public static OQLExpr param(int index) {
        return new IndexParam(index);
    }

    public static Select select() {
        return new Select();
    }

    /**
     * Runs the lexer and parser over the text and returns the query tree. Any exception, a syntax
     * error included, is caught and yields null, so callers must check the result.
     */
    public static OQLExpr parse(String oql) {
        try {
            OQLLexer lexer = new OQLLexer(new StringReader(oql));
            OQLParser parser = new OQLParser(lexer);
            return parser.query();
        } catch (Exception ex) {
          return null;
        }
    }

    /** Literal */

    public static class Literal extends OQLExpr
    {
        /**
         * Codes kept in type; OQL2SQLConverter switches on them to pick the SQL literal node and
         * throws for any other code.
         */
        public static final int OBJECT    = 1;
        public static final int BOOLEAN   = 2;
        public static final int LONG      = 3;
        public static final int DOUBLE    = 4;
        public static final int CHAR      = 5;
        public static final int STRING    = 6;
        public static final int DATE      = 7;
        public static final int TIME      = 8;
        public static final int TIMESTAMP = 9;

        /**
         * Shared instances, so every nil() call returns the same NIL object.
         */
        public static Literal NIL = new Literal(null, OBJECT);
        public static Literal TRUE = new Literal(Boolean.TRUE, BOOLEAN);
        public static Literal FALSE = new Literal(Boolean.FALSE, BOOLEAN);
        
        /**
         * value holds a Boolean, Long, Double, String or Date, or null for NIL; its class has to
         * match type, since the converter casts value by type.
         */
        Object value;
        int type;

        public Literal(Object value, int type) {
            this.value = value;
            this.type = type;
        }
        public Literal(String str) {
            this(str, STRING);
        }
        public Literal(java.util.Date d) {
            this(d, DATE);
        }
        /**
         * long and double are boxed here; an int or float argument widens to these overloads.
         */
        public Literal(long l) {
            this(new Long(l), LONG);
        }
        public Literal(double d) {
            this(new Double(d), DOUBLE);
        }
        public Literal(boolean b) {
            this(new Boolean(b), BOOLEAN);
        }
    }

    /**
     * Holds the date as text, while Literal(Date) holds a Date object; the converter accepts both
     * under DATE and parses text with java.sql.Date.valueOf.
     */
    public static class DateLiteral extends Literal
    {
        public DateLiteral(String date) {
            super(date, DATE);
        }
    }

    /**
     * The text is checked only at conversion time, so a malformed value fails there and not here.
     */
    public static class TimeLiteral extends Literal
    {
        public TimeLiteral(String time) {
            super(time, TIME);
        }
    }

    public static class TimestampLiteral extends Literal
    {
        public TimestampLiteral(String timestamp) {
            super(timestamp, TIMESTAMP);
        }
    }
    
    public static class Identifier extends OQLExpr
    {
        String value;

        public Identifier(String value) {
            this.value = value;
        }
    }

    /**
     * Base of each two-operand node; the subclasses add no fields, so op alone tells the
     * operation. Implementing Operators lets subclasses such as InExpr name codes unqualified.
     */
    public static class BinaryExpr extends OQLExpr
        implements Operators
    {
        OQLExpr lhs;
        OQLExpr rhs;
        int op;

        public BinaryExpr(OQLExpr lhs, OQLExpr rhs, int op) {
            this.lhs = lhs;
            this.rhs = rhs;
            this.op = op;
        }
    }

    public static class UnaryExpr extends OQLExpr
    {
        int op;
        OQLExpr expr;

        /**
         * Takes the operand first and the op code second, the reverse of the order in
         * AggregateExpr.
         */
        public UnaryExpr(OQLExpr expr, int op) {
            this.op = op;
            this.expr = expr;
        }
    }

    public static class LogicalExpr extends BinaryExpr
    {
        public LogicalExpr(OQLExpr lhs, OQLExpr rhs, int op) {
            super(lhs, rhs, op);
        }
    }

    public static class RelationalExpr extends BinaryExpr
    {
        public RelationalExpr(OQLExpr lhs, OQLExpr rhs, int op) {
            super(lhs, rhs, op);
        }
    }

    /**
     * Filled in at once through the full constructor, or built empty by select() and filled by the
     * chained setters, each of which replaces its clause and returns this. Parts left unset stay
     * null, and both the converter and Traverser skip null parts.
     */
    public static class Select extends OQLExpr
    {
        boolean distinct;
        ProjectionAttributes projections;
        List from; // of IteratorDef
        OQLExpr where;
        Group group;
        List order; // of SortCriteria

        public Select(boolean distinct, ProjectionAttributes projections, List from, OQLExpr where, Group group, List order) {
            this.distinct = distinct;
            this.projections = projections;
            this.from = from;
            this.where = where;
            this.group = group;
            this.order = order;
        }

        public Select() {
        }

        public Select distinct(boolean b) {
            distinct = b;
            return this;
        }

        /**
         * Each name becomes an Identifier projection with no alias; a dotted name such as "p.age"
         * stays one Identifier, and the converter still splits it on the last dot.
         */
        public Select attributes(String[] names) {
            projections = new ProjectionAttributes();
            for (int i = 0; i < names.length; i++) {
                OQLExpr.Identifier id = new OQLExpr.Identifier(names[i]);
                projections.add(new Projection(id, null));
            }
            return this;
        }

        /**
         * Each name becomes an IteratorDef with no alias, so the class is known in classMap by
         * that name only.
         */
        public Select from(String[] names) {
            from = new ArrayList();
            for (int i = 0; i < names.length; i++) {
                from.add(new IteratorDef(new OQLExpr.Identifier(names[i]), null));
            }
            return this;
        }

        public Select where(OQLExpr where) {
            this.where = where;
            return this;
        }

        /**
         * Fields get no id and HAVING is left null, which the converter needs, as it throws on a
         * HAVING clause.
         */
        public Select group(String[] names) {
            List attrs = new ArrayList();
            for (int i = 0; i < names.length; i++) {
                attrs.add(new Field(null, new Identifier(names[i])));
            }
            this.group = new Group(attrs, null);
            return this;
        }

        /**
         * Arrays.asList returns a fixed-size list backed by the array, so later writes to the
         * array show in the query.
         */
        public Select order(SortCriteria[] names) {
            this.order = Arrays.asList(names);
            return this;
        }
    }
    
    public static class ProjectionAttributes extends OQLExpr
    {
        List attrs;
        boolean isStar = false;

        public ProjectionAttributes() {
            // attrs starts empty, so attributes(new String[0]) yields a projection list with no
            // entries, while a Select never given attributes keeps projections null.
            attrs = new ArrayList();
        }
        public void add(Projection p) {
            attrs.add(p);
        }
    }
    
    public static class ListExpr extends OQLExpr
    {
        List list = new ArrayList();

        public void add(OQLExpr expr) {
            list.add(expr);
        }
    }

    public static class SortCriteria extends OQLExpr
    {
        OQLExpr expr;
        boolean ascending;
        /**
         * A sort criterion made without a direction is ascending.
         */
        public SortCriteria(OQLExpr expr) {
            this(expr, true);
        }
        public SortCriteria(OQLExpr expr, boolean ascending) {
            this.expr = expr;
            this.ascending = ascending;
        }
    }

    /**
     * One FROM entry: expr names the class and id, when present, the alias that resolveClasses
     * registers beside the class name.
     */
    public static class IteratorDef extends OQLExpr
    {
        OQLExpr expr; // refers to schema objects
        Identifier id; // optional iterate variable name

        public IteratorDef(OQLExpr expr, Identifier id) {
            this.expr = expr;
            this.id = id;
        }
    }

    public static class Projection extends OQLExpr
    {
        /**
         * expr is the projected value and id an optional alias that later clauses can use as a
         * name.
         */
        OQLExpr expr;
        Identifier id;

        public Projection(OQLExpr expr, Identifier id) {
            this.expr = expr;
            this.id = id;
        }
    }

    public static class Group extends OQLExpr
    {
        /**
         * fields holds Field nodes; Traverser iterates it without a null check, so it must be
         * non-null.
         */
        List fields;
        OQLExpr having;
        public Group(List fields, OQLExpr having) {
            this.fields = fields;
            this.having = having;
        }
    }

    public static class EqualityExpr extends BinaryExpr
    {
        public EqualityExpr(OQLExpr lhs, OQLExpr rhs, int op) {
            super(lhs, rhs, op);
        }
    }

    public static class AdditiveExpr extends BinaryExpr
    {
        public AdditiveExpr(OQLExpr lhs, OQLExpr rhs, int op) {
            super(lhs, rhs, op);
        }
    }

    public static class MultiplicativeExpr extends BinaryExpr
    {
        public MultiplicativeExpr(OQLExpr lhs, OQLExpr rhs, int op) {
            super(lhs, rhs, op);
        }
    }

    public static class InExpr extends BinaryExpr
    {
        public InExpr(OQLExpr lhs, OQLExpr rhs) {
            super(lhs, rhs, IN);
        }
    }

    public static class PostFixExpr extends OQLExpr
    {
        OQLExpr expr;
        Identifier id;

        /**
         * A path step: expr followed by .id, so a.b.c is a PostFixExpr whose expr is the
         * PostFixExpr for a.b. With id null the path is expr alone.
         */
        public PostFixExpr(OQLExpr expr, Identifier id) {
            this.expr = expr;
            this.id = id;
        }
    }

    public static class AggregateExpr extends OQLExpr
    {
        int op;
        OQLExpr query;

        public AggregateExpr(int op, OQLExpr query) {
            // op holds an Operators code; Traverser visits query without a null check, so it must
            // be non-null.
            this.op = op;
            this.query = query;
        }
    }

    public static class IndexParam extends OQLExpr
    {
        int index;
        public IndexParam(int index) {
            this.index = index;
        }
    }

    public static class NameParam extends OQLExpr
    {
        String name;
        public NameParam(String name) {
            this.name = name;
        }
    }

    public static class ArgList extends OQLExpr
    {
        /**
         * id is optional; args keeps arguments in the order added.
         */
        Identifier id;
        List args = new ArrayList();
        public void add(OQLExpr expr) {
            args.add(expr);
        }
    }

    public static class Field extends OQLExpr
    {
        Identifier id;
        OQLExpr expr;
        /**
         * expr is the grouped value and id an optional name; Select.group leaves id null.
         */
        public Field(Identifier id, OQLExpr expr) {
            this.id = id;
            this.expr = expr;
        }
    }

    /**
     * A convenience class to traverse the expression tree
     * by overriding a subset of the visit methods.
     */
    public static abstract class Traverser extends Expr.Visitor
    {
        public void traverse(OQLExpr expr) {
            // Entry point, the same as calling expr.accept(this).
            expr.accept(this);
        }

        /**
         * Leaves have no children, so these do nothing by default.
         */
        public void visit(Literal e) { }
        public void visit(Identifier e) { }
        public void visit(BinaryExpr e) {
            e.lhs.accept(this);
            e.rhs.accept(this);
        }
        public void visit(UnaryExpr e) {
            e.expr.accept(this);
        }
        /**
         * Skips projections when null. A Select built with the no-argument constructor and no
         * attributes call has none.
         */
        public void visit(Select e) {
            if (e.projections != null) {
                e.projections.accept(this);
            }
            if (e.from != null) {
                for (Iterator it = e.from.iterator(); it.hasNext();) {
                    OQLExpr.IteratorDef id = (OQLExpr.IteratorDef)it.next();
                    id.accept(this);
                }
            }
            if (e.where != null) {
                e.where.accept(this);
            }
            if (e.group != null) {
                e.group.accept(this);
            }
            if (e.order != null) {
                // Sort keys are walked through c.expr directly, so an override of
                // visit(SortCriteria) is not reached from a Select.
                for (Iterator it = e.order.iterator(); it.hasNext();) {
                    OQLExpr.SortCriteria c = (OQLExpr.SortCriteria)it.next();
                    c.expr.accept(this);
                }
            }
        }
        /**
         * Visits each projection's expression and then its alias, so an override of
         * visit(Identifier) also sees aliases; visit(Projection) is bypassed here.
         */
        public void visit(ProjectionAttributes e) {
            if (e.attrs == null) return;
            for (Iterator it = e.attrs.iterator(); it.hasNext();) {
                OQLExpr.Projection p = (OQLExpr.Projection)it.next();
                p.expr.accept(this);
                if (p.id != null) {
                    p.id.accept(this);
                }
            }
        }
        public void visit(ListExpr e) {
            for (Iterator it = e.list.iterator(); it.hasNext();) {
                OQLExpr expr = (OQLExpr)it.next();
                expr.accept(this);
            }
        }
        public void visit(SortCriteria e) {
            e.expr.accept(this);
        }
        public void visit(IteratorDef e) {
            e.expr.accept(this);
            if (e.id != null) {
                e.id.accept(this);
            }
        }
        public void visit(Projection e) {
            e.expr.accept(this);
            if (e.id != null) {
                e.id.accept(this);
            }
        }
        public void visit(Group e) {
            // Unlike the projection and sort walks, this goes through visit(Field) for each entry.
            for (Iterator it = e.fields.iterator(); it.hasNext();) {
                OQLExpr.Field f = (OQLExpr.Field)it.next();
                f.accept(this);
            }
            if (e.having != null) {
                e.having.accept(this);
            }
        }
        public void visit(PostFixExpr e) {
            e.expr.accept(this);
            if (e.id != null) {
                e.id.accept(this);
            }
        }
        public void visit(AggregateExpr e) {
            e.query.accept(this);
        }
        public void visit(IndexParam e) { }
        public void visit(NameParam e) { }
        public void visit(ArgList e) {
            if (e.id != null) {
                e.id.accept(this);
            }
            for (Iterator it = e.args.iterator(); it.hasNext();) {
                OQLExpr expr = (OQLExpr)it.next();
                expr.accept(this);
            }
        }
        public void visit(Field e) {
            e.expr.accept(this);
            if (e.id != null) {
                e.id.accept(this);
            }
        }
    }

    /**
     * Codes shared by the builders, the tree nodes and OQL2SQLConverter; a code with no case in
     * the converter's convertOp makes any conversion that meets it throw an Error.
     */
    public static interface Operators
    {
        int OR        = 111;
        int AND       = 112;
        int EQ        = 1;
        int NE        = 2;
        int LIKE      = 3;
        int LT        = 4;
        int GT        = 5;
        int LE        = 6;
        int GE        = 7;
        int PLUS      = 8;
        int MINUS     = 9;
        int CONCAT    = 10;
        int UNION     = 11;
        int EXCEPT    = 12;
        int MULT      = 13;
        int DIV       = 14;
        int MOD       = 15;
        int INTERSECT = 16;
        int ABS       = 17;
        int NOT       = 18;

        int SUM       = 19;
        int MIN       = 20;
        int MAX       = 21;
        int AVG       = 22;
        int COUNT     = 23;    

        int IN        = 24;
    }
}
