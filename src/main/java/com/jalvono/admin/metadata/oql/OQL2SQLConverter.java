/*
 * Translates a parsed OQL expression tree into an SQLExpr tree by visiting each node and leaving
 * the node's result in the sqlexpr field, which the parent reads right after each accept call. A
 * Select first records its FROM classes in classMap, then its projections in attrMap. Identifiers
 * and dotted paths met later resolve through resolveAttribute to AttributeExpr nodes. The name,
 * fullName and two flag fields carry identifier text and lookup mode between nested visits, so the
 * order of visits matters, and both maps keep their entries across convert calls on the same
 * instance.
 */
package com.jalvono.admin.metadata.oql;

import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.ClassDescriptor;
import com.jalvono.admin.metadata.Expr;
import com.jalvono.admin.metadata.MetaData;
import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OQL2SQLConverter extends Expr.Visitor
    implements OQLExpr.Operators
{
    /**
     * Class name or FROM alias mapped to its ClassDescriptor; both keys point to the same
     * descriptor.
     */
    private Map classMap = new HashMap();
    /**
     * Projection path or alias mapped to the SQLExpr already built for it, so later clauses reuse
     * that node.
     */
    private Map attrMap = new HashMap();
    private SQLExpr sqlexpr;

    /**
     * name is the text of the last Identifier visited; fullName is the dotted path built by
     * PostFixExpr visits, or null when none was built.
     */
    private String name;
    private String fullName;
    /**
     * resolveIdentifier is cleared while a PostFixExpr collects its path; identifierIsAttribute is
     * cleared while FROM entries are read.
     */
    private boolean resolveIdentifier = true;
    private boolean identifierIsAttribute = true;

    /**
     * Returns what the root node's visit left in sqlexpr: the QueryBuilder for a Select, or null
     * for a lone identifier that matches no attribute.
     */
    public SQLExpr convert(OQLExpr e) {
        e.accept(this);
        return sqlexpr;
    }

    public void visit(OQLExpr.Literal e) {
        switch(e.type) {
        case OQLExpr.Literal.OBJECT:
            sqlexpr = new SQLExpr.NullExpr();
            break;
        case OQLExpr.Literal.BOOLEAN:
            sqlexpr = new SQLExpr.BooleanExpr((Boolean)e.value);
            break;
        case OQLExpr.Literal.DOUBLE:
        case OQLExpr.Literal.LONG:
            sqlexpr = new SQLExpr.NumericExpr((Number)e.value);
            break;
        case OQLExpr.Literal.STRING:
        case OQLExpr.Literal.CHAR:
            sqlexpr = new SQLExpr.StringExpr((String)e.value);
            break;
        case OQLExpr.Literal.DATE:
            // a Date, or the text of a DATE 'yyyy-mm-dd' literal
            sqlexpr = new SQLExpr.DateExpr(e.value instanceof String ? java.sql.Date.valueOf((String)e.value) : (java.util.Date)e.value);
            break;
        // TIME text must have the hh:mm:ss form and TIMESTAMP text the yyyy-mm-dd hh:mm:ss[.f]
        // form, or valueOf throws IllegalArgumentException.
        case OQLExpr.Literal.TIME:
            sqlexpr = new SQLExpr.DateExpr(java.sql.Time.valueOf((String)e.value));
            break;
        case OQLExpr.Literal.TIMESTAMP:
            sqlexpr = new SQLExpr.DateExpr(java.sql.Timestamp.valueOf((String)e.value));
            break;
        default:
            throw new Error("Invalid OQL Literal.");
        }
    }

    /**
     * Inside a PostFixExpr no lookup is made here, so only the joined dotted name is resolved;
     * either way name keeps the text for the caller.
     */
    public void visit(OQLExpr.Identifier e) {
        this.name = e.value;
        sqlexpr = null;
        if (resolveIdentifier) {
            sqlexpr = resolveAttribute(this.name);
        }
    }

    /**
     * For p.age the inner Identifier leaves name "p" and fullName null, so fullName becomes "p"
     * and then "p.age". For a.b.c the inner PostFixExpr has already left fullName "a.b", which
     * becomes "a.b.c". While FROM is read, identifierIsAttribute is false and no lookup is made.
     */
    public void visit(OQLExpr.PostFixExpr e) {
        resolveIdentifier = false;
        fullName = null;
        e.expr.accept(this);
        if (fullName == null) {
            fullName = name;
        }
        if (e.id != null) {
            fullName = fullName + "." + e.id.value;
        }
        if (identifierIsAttribute) {
            sqlexpr = resolveAttribute(fullName);
        }
        // Restores lookup for bare identifiers visited after this path.
        resolveIdentifier = true;
    }

    /**
     * Left then right are converted first, because each visit overwrites sqlexpr. convertOp throws
     * for any code outside its table before the switch runs, so the default case only catches
     * codes convertOp maps but this switch does not list, such as MULT.
     */
    public void visit(OQLExpr.BinaryExpr e) {
        e.lhs.accept(this);
        SQLExpr lhs = sqlexpr;
        e.rhs.accept(this);
        SQLExpr rhs = sqlexpr;
        int op = convertOp(e.op);
        switch(e.op) {
        case EQ:
        case NE:
        case GT:
        case GE:
        case LT:
        case LE:
        case LIKE:
        case IN:
            sqlexpr = new SQLExpr.RelationalExpr(lhs, rhs, op);
            break;
        case AND:
        case OR:
            sqlexpr = new SQLExpr.LogicalExpr(lhs, rhs, op);
            break;
        default:
            throw new Error("Operator can't be mapped to SQL: " + e.op);
        }
    }

    /**
     * Only NOT is accepted; its operand is converted and wrapped in a NotExpr.
     */
    public void visit(OQLExpr.UnaryExpr e) {
        if (e.op == NOT) {
            e.expr.accept(this);
            sqlexpr = new SQLExpr.NotExpr(sqlexpr);
        } else {
            throw new Error("Operator not supported.");
        }
    }

    /**
     * resolveClasses runs first so that projections and conditions can resolve attributes of the
     * FROM classes; a clause reaches the QueryBuilder only when the query has it.
     */
    public void visit(OQLExpr.Select e) {
        QueryBuilder qb = new QueryBuilder();
        SQLExpr attrs = null;
        SQLExpr where = null;
        SQLExpr group = null;
        SQLExpr.ListExpr order = null;
        resolveClasses(e.from);
        // Projections are visited before WHERE, GROUP and ORDER. This way their aliases are
        // already in attrMap when those clauses name them. A Select with no projections adds no
        // select clause.
        if (e.projections != null) {
            e.projections.accept(this); attrs = sqlexpr;
        }
        if (e.where != null) {
            e.where.accept(this); where = sqlexpr;
        }
        if (e.group != null) {
            e.group.accept(this); group = sqlexpr;
        }
        if (e.order != null) {
            order = new SQLExpr.ListExpr();
            // Each sort key is converted on its own and added in query order.
            for (Iterator it = e.order.iterator(); it.hasNext();) {
                OQLExpr.SortCriteria c = (OQLExpr.SortCriteria)it.next();
                c.accept(this);
                order.add(sqlexpr);
            }
        }
        if (attrs != null) qb.select(attrs);
        if (where != null) qb.where(where);
        if (group != null) qb.groupBy(group);
        if (order != null) qb.orderBy(order);
        sqlexpr = qb;
    }

    /**
     * fullName is cleared before each projection so a dotted path records its own full name; an
     * alias adds a second key for the same SQLExpr node.
     */
    public void visit(OQLExpr.ProjectionAttributes e) {
        sqlexpr = null;
        if (e.attrs == null) return;
        SQLExpr.ListExpr attrs = new SQLExpr.ListExpr();
        for (Iterator it = e.attrs.iterator(); it.hasNext();) {
            OQLExpr.Projection p = (OQLExpr.Projection)it.next();
            fullName = null;
            p.expr.accept(this);
            attrs.add(sqlexpr);
            // if attribute, then record it in items list
            attrMap.put(fullName, sqlexpr);
            if (p.id != null) {
                // record alias declared in OQL query.
                attrMap.put(p.id.value, sqlexpr);
            }
        }
        sqlexpr = attrs;
    }
    
    /**
     * Ascending becomes 0 and descending becomes 1 in the SortExpr.
     */
    public void visit(OQLExpr.SortCriteria e) {
        e.expr.accept(this);
        sqlexpr = new SQLExpr.SortExpr(sqlexpr, e.ascending ? 0 : 1);
    }

    /**
     * Grouping fields are converted in order into one ListExpr; a HAVING clause ends the
     * conversion with an Error.
     */
    public void visit(OQLExpr.Group e) {
        SQLExpr.ListExpr attrs = new SQLExpr.ListExpr();
        for (Iterator it = e.fields.iterator(); it.hasNext();) {
            OQLExpr.Field f = (OQLExpr.Field)it.next();
            f.expr.accept(this);
            attrs.add(sqlexpr);
        }
        if (e.having != null) {
            throw new Error("Having not yet supported.");
        }
        sqlexpr = attrs;
    }

    /**
     * For FROM Person p the identifier leaves name "Person", so classMap gets both "Person" and
     * "p" for one ClassDescriptor. A bare class identifier still passes through resolveAttribute,
     * but that result is not used.
     */
    private void resolveClasses(List from) {
        if (from == null) {
            return;
        }
        this.identifierIsAttribute = false;
        for (Iterator i = from.iterator(); i.hasNext();) {
            OQLExpr.IteratorDef it = (OQLExpr.IteratorDef)i.next();
            this.fullName = null;
            it.expr.accept(this);
            String className = getIdentifierName();
            ClassDescriptor cd = MetaData.getMetaData().getClass(className);
            classMap.put(className, cd);
            if (it.id != null) {
                classMap.put(it.id.value, cd);
            }
        }
        this.identifierIsAttribute = true;
    }

    /**
     * Returns the first hit of three steps: a name or alias in attrMap; for a dotted name such as
     * "p.age", attribute "age" of the class or alias "p"; then the whole name as an attribute of
     * any class in classMap. HashMap order decides which class wins when two share an attribute
     * name. Returns null when all three miss.
     */
    private SQLExpr resolveAttribute(String name) {
        // find in attributes in attrmap
        SQLExpr a = (SQLExpr)attrMap.get(name);
        if (a != null) {
            return a; // we are looking for an attribute that is in attr list
        }
        // first, check if prefix refers to a valid class
        int i = name.lastIndexOf(".");
        // i > 0 skips names with no dot and names that start with one.
        if (i > 0) {
            String classAlias = name.substring(0,i);
            ClassDescriptor cd = (ClassDescriptor)classMap.get(classAlias);
            if (cd != null) {
                String attrName = name.substring(i+1);
                AttributeDescriptor ad = cd.getAttribute(attrName);
                if (ad != null) {
                    return new SQLExpr.AttributeExpr(ad, null);
                }
            }
        }
        // second, lookup for identifier name in any table
        for (Iterator it = classMap.values().iterator(); it.hasNext();) {
            ClassDescriptor cd = (ClassDescriptor)it.next();
            AttributeDescriptor ad = cd.getAttribute(name);
            if (ad != null) {
                return new SQLExpr.AttributeExpr(ad, null);
            }
        }
        return null;    
    }
    
    /**
     * Maps an Operators code to the code the SQLExpr nodes take; for example GT, 5 here, becomes
     * 2, and AND, 112, becomes 8.
     */
    private int convertOp(int oqlOp) {
        int op = 0;
        switch(oqlOp) {
        case EQ: op = 0; break;
        case NE: op = 1; break;
        case GT: op = 2; break;
        case GE: op = 3; break;
        case LT: op = 4; break;
        case LE: op = 5; break;
        case LIKE: op = 10; break;
        case AND: op = 8; break;
        case OR: op = 9; break;
        case MULT: op = 20; break;
        case IN: op = 6; break;
        default:
            throw new Error("Operator can't be mapped to SQL: " + oqlOp);
        }
        return op;
    }

    /**
     * A dotted path left by a PostFixExpr wins over the last bare identifier.
     */
    private String getIdentifierName() {
        if (fullName != null) return fullName;
        else return name;
    }

    
}
