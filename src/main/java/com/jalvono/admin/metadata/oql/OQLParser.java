/*
 * Parses OQL text from a token stream by recursive descent with two tokens of look-ahead, and
 * builds two results at once: each rule returns an OQLExpr and leaves the matching antlr tree in
 * the inherited returnAST field. A caller must read returnAST right after each sub-rule call,
 * because the next call overwrites it. Operator precedence comes from a chain of methods from
 * orExpr down to primary, and each binary level loops to build left-associative trees. query() is
 * the entry point for a full input, and expr() parses a bare expression. The helpers at the end
 * create nodes through astFactory and attach children, skipping null ones.
 */
package com.jalvono.admin.metadata.oql;

import antlr.ASTFactory;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses OQL into an OQLExpr tree (query()) and, alongside, an antlr AST of the same structure
 * (getAST()). Grammar, lowest precedence first:
 * <pre>
 * query      : select | expr
 * select     : SELECT [DISTINCT] (* | projection {, projection}) FROM iterator {, iterator}
 *              [WHERE expr] [GROUP BY field {, field} [HAVING expr]]
 *              [ORDER BY expr [ASC|DESC] {, expr [ASC|DESC]}]
 * projection : expr [[AS] name]            iterator : name IN expr | expr [[AS] name]
 * field      : [name :] expr
 * expr       : or: and {OR and}; and: equality {AND equality};
 *              equality: relational {(= | != | LIKE) relational};
 *              relational: in {(< | <= | > | >=) in}; in: additive [IN additive];
 *              additive: mult {(+ | - | || | UNION | EXCEPT) mult};
 *              mult: unary {(* | / | MOD | INTERSECT) unary};
 *              unary: NOT unary | ABS unary | - unary | postfix; postfix: primary {. name}
 * primary    : literal | $n | $name | :name | name [( args )] | aggregate ( expr | * )
 *              | ( select ) | ( expr {, expr} )
 * literal    : 'string' | integer | decimal | TRUE | FALSE | NIL
 *              | DATE 'yyyy-mm-dd' | TIME 'hh:mm:ss' | TIMESTAMP '...'
 * </pre>
 */
public class OQLParser extends LLkParser implements OQLTokenTypes
{
    /**
     * Indexed by token type, so the order must follow the values in OQLTokenTypes: index 4 is
     * SELECT, 40 is "(" and 65 is UNARY_MINUS. antlr uses these names in its error messages.
     */
    private static final String[] TOKEN_NAMES = {
        "<0>", "EOF", "<2>", "NULL_TREE_LOOKAHEAD", "SELECT", "DISTINCT", "FROM", "WHERE", "GROUP",
        "BY", "HAVING", "ORDER", "ASC", "DESC", "AND", "OR", "NOT", "LIKE", "IN", "AS", "MOD", "ABS",
        "UNION", "EXCEPT", "INTERSECT", "SUM", "MIN", "MAX", "AVG", "COUNT", "TRUE", "FALSE", "NIL",
        "DATE", "TIME", "TIMESTAMP", "IDENT", "STRING_LITERAL", "INT_LITERAL", "FLOAT_LITERAL", "(",
        ")", ",", ".", "*", "+", "-", "/", "||", "=", "!=", "<", "<=", ">", ">=", "$", ":", "QUERY",
        "PROJECTIONS", "ITERATOR", "ORDER_BY", "GROUP_BY", "FUNCTION", "LIST", "PARAM", "UNARY_MINUS" };

    public OQLParser(TokenStream lexer)
    {
        // Two tokens of look-ahead let iterator() and field() tell "name IN ..." and "name : ..."
        // apart from an expression that starts with a name.
        super(lexer, 2);
        tokenNames = TOKEN_NAMES;
        // node() creates every tree node through this factory, so it must be set before any rule
        // runs.
        astFactory = new ASTFactory();
    }

    /**
     * Parses the whole input.
     *
     * @return the expression tree; getAST() then returns the syntax tree
     */
    public OQLExpr query() throws RecognitionException, TokenStreamException
    {
        OQLExpr expr;
        // A leading SELECT picks the query form, and anything else is parsed as a plain expression
        // such as "1 + 2".
        if (LA(1) == SELECT) {
            expr = select();
        } else {
            expr = expr();
        }
        // match() does not build a tree, but the saved tree is put back afterwards so getAST()
        // returns the query's tree. Any token left before the end of input makes match(EOF) throw.
        AST tree = returnAST;
        match(EOF);
        returnAST = tree;
        return expr;
    }

    //*************************************************************************
    // select

    private OQLExpr.Select select() throws RecognitionException, TokenStreamException
    {
        // Children are added in source order: an optional distinct node, then projections, from,
        // and an optional where, group by and order by.
        AST root = node(QUERY, "select");
        match(SELECT);
        boolean distinct = false;
        if (LA(1) == DISTINCT) {
            add(root, node(DISTINCT, "distinct"));
            consume();
            distinct = true;
        }

        OQLExpr.ProjectionAttributes projections = new OQLExpr.ProjectionAttributes();
        AST projRoot = node(PROJECTIONS, "projections");
        // For "*", attrs is set to null rather than left as a list, so consumers must check isStar
        // before using attrs.
        if (LA(1) == STAR) {
            consume();
            projections.isStar = true;
            projections.attrs = null;
            add(projRoot, node(STAR, "*"));
        } else {
            // The projection's tree is taken from returnAST before the next projection() call
            // replaces it.
            projections.add(projection());
            add(projRoot, returnAST);
            while (LA(1) == COMMA) {
                consume();
                projections.add(projection());
                add(projRoot, returnAST);
            }
        }
        add(root, projRoot);

        AST fromRoot = node(FROM, "from");
        match(FROM);
        // FROM needs at least one iterator, and the first one is parsed before any commas are
        // looked at.
        List from = new ArrayList();
        from.add(iterator());
        add(fromRoot, returnAST);
        while (LA(1) == COMMA) {
            consume();
            from.add(iterator());
            add(fromRoot, returnAST);
        }
        add(root, fromRoot);

        // Stays null when there is no WHERE clause; OQLExpr.Select receives null rather than a
        // placeholder.
        OQLExpr where = null;
        if (LA(1) == WHERE) {
            AST whereRoot = node(WHERE, "where");
            consume();
            where = expr();
            add(whereRoot, returnAST);
            add(root, whereRoot);
        }

        OQLExpr.Group group = null;
        if (LA(1) == GROUP) {
            AST groupRoot = node(GROUP_BY, "group by");
            consume();
            match(BY);
            List fields = new ArrayList();
            fields.add(field());
            add(groupRoot, returnAST);
            while (LA(1) == COMMA) {
                consume();
                fields.add(field());
                add(groupRoot, returnAST);
            }
            OQLExpr having = null;
            // HAVING is only recognised after GROUP BY. Its tree goes in as the last child of the
            // group-by node, not of the query root.
            if (LA(1) == HAVING) {
                AST havingRoot = node(HAVING, "having");
                consume();
                having = expr();
                add(havingRoot, returnAST);
                add(groupRoot, havingRoot);
            }
            group = new OQLExpr.Group(fields, having);
            add(root, groupRoot);
        }

        // Without ORDER BY this stays null, not an empty list.
        List order = null;
        if (LA(1) == ORDER) {
            AST orderRoot = node(ORDER_BY, "order by");
            consume();
            match(BY);
            order = new ArrayList();
            order.add(sortCriterion());
            add(orderRoot, returnAST);
            while (LA(1) == COMMA) {
                consume();
                order.add(sortCriterion());
                add(orderRoot, returnAST);
            }
            add(root, orderRoot);
        }
        // Set last, because every nested rule call above overwrote returnAST.
        returnAST = root;
        return new OQLExpr.Select(distinct, projections, from, where, group, order);
    }

    /**
     * Produces either the bare expression tree or AS(expr, IDENT). For example, "p.name AS n" and
     * "p.name n" both give AS(DOT(p, name), n).
     */
    private OQLExpr.Projection projection() throws RecognitionException, TokenStreamException
    {
        OQLExpr expr = expr();
        AST tree = returnAST;
        OQLExpr.Identifier id = alias();
        if (id != null) {
            // The alias node is built from the identifier's text, so the implicit and the AS form
            // give the same tree.
            tree = binary(node(AS, "as"), tree, node(IDENT, id.value));
        }
        returnAST = tree;
        return new OQLExpr.Projection(expr, id);
    }

    /**
     * Both forms produce ITERATOR(expr [, IDENT]) with the expression first. Consumers therefore
     * see the same child order whether the source said "x IN coll" or "coll AS x".
     */
    private OQLExpr.IteratorDef iterator() throws RecognitionException, TokenStreamException
    {
        AST root = node(ITERATOR, "iterator");
        // This check comes before expr(), so an iterator can never be an IN expression whose left
        // side is a bare name: "x IN c" always defines x.
        if (LA(1) == IDENT && LA(2) == IN) {
            Token name = LT(1);
            consume();
            // The first consume() skips the name and the second skips IN.
            consume();
            OQLExpr expr = expr();
            add(root, returnAST);
            add(root, node(IDENT, name.getText()));
            returnAST = root;
            return new OQLExpr.IteratorDef(expr, new OQLExpr.Identifier(name.getText()));
        }
        OQLExpr expr = expr();
        add(root, returnAST);
        OQLExpr.Identifier id = alias();
        if (id != null) {
            add(root, node(IDENT, id.value));
        }
        returnAST = root;
        return new OQLExpr.IteratorDef(expr, id);
    }

    /**
     * [[AS] name]
     */
    private OQLExpr.Identifier alias() throws RecognitionException, TokenStreamException
    {
        // After AS a name is required, and match(IDENT) throws otherwise. A bare IDENT also counts
        // as an alias, which is why keywords such as FROM or WHERE end a projection or iterator.
        if (LA(1) == AS) {
            consume();
            Token name = LT(1);
            match(IDENT);
            return new OQLExpr.Identifier(name.getText());
        }
        if (LA(1) == IDENT) {
            Token name = LT(1);
            consume();
            return new OQLExpr.Identifier(name.getText());
        }
        // null means no alias, and callers then add no name node.
        return null;
    }

    /**
     * "name : expr" becomes COLON(IDENT, expr). Without a label, id stays null and the tree is
     * just the expression.
     */
    private OQLExpr.Field field() throws RecognitionException, TokenStreamException
    {
        OQLExpr.Identifier id = null;
        if (LA(1) == IDENT && LA(2) == COLON) {
            id = new OQLExpr.Identifier(LT(1).getText());
            // Skips the name and then the colon.
            consume();
            consume();
        }
        OQLExpr expr = expr();
        if (id != null) {
            returnAST = binary(node(COLON, ":"), node(IDENT, id.value), returnAST);
        }
        return new OQLExpr.Field(id, expr);
    }

    private OQLExpr.SortCriteria sortCriterion() throws RecognitionException, TokenStreamException
    {
        OQLExpr expr = expr();
        AST tree = returnAST;
        // Ascending is the default. ASC is consumed without adding a node, so "x" and "x ASC"
        // build the same tree, and only DESC wraps it.
        boolean ascending = true;
        if (LA(1) == ASC) {
            consume();
        } else if (LA(1) == DESC) {
            consume();
            ascending = false;
            tree = unary(node(DESC, "desc"), tree);
        }
        returnAST = tree;
        return new OQLExpr.SortCriteria(expr, ascending);
    }

    //*************************************************************************
    // expressions

    public OQLExpr expr() throws RecognitionException, TokenStreamException
    {
        // The public entry point for an expression, starting at the lowest precedence level.
        return orExpr();
    }

    private OQLExpr orExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr lhs = andExpr();
        // The left tree is saved because andExpr() for the right side overwrites returnAST.
        AST tree = returnAST;
        while (LA(1) == OR) {
            Token op = LT(1);
            consume();
            OQLExpr rhs = andExpr();
            // Left-associative: "a OR b OR c" builds OR(OR(a, b), c) in both the tree and the
            // LogicalExpr chain.
            tree = binary(node(op), tree, returnAST);
            lhs = new OQLExpr.LogicalExpr(lhs, rhs, OQLExpr.Operators.OR);
        }
        returnAST = tree;
        return lhs;
    }

    private OQLExpr andExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr lhs = equalityExpr();
        AST tree = returnAST;
        while (LA(1) == AND) {
            Token op = LT(1);
            consume();
            OQLExpr rhs = equalityExpr();
            tree = binary(node(op), tree, returnAST);
            lhs = new OQLExpr.LogicalExpr(lhs, rhs, OQLExpr.Operators.AND);
        }
        returnAST = tree;
        return lhs;
    }

    private OQLExpr equalityExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr lhs = relationalExpr();
        AST tree = returnAST;
        // A loop, so "a = b = c" is accepted and groups as (a = b) = c.
        while (LA(1) == OQLTokenTypes.EQ || LA(1) == OQLTokenTypes.NE || LA(1) == OQLTokenTypes.LIKE) {
            Token op = LT(1);
            consume();
            OQLExpr rhs = relationalExpr();
            tree = binary(node(op), tree, returnAST);
            // Maps the token type to an OQLExpr operator code; LIKE is the remaining case.
            int code = (op.getType() == OQLTokenTypes.EQ) ? OQLExpr.Operators.EQ
                : (op.getType() == OQLTokenTypes.NE) ? OQLExpr.Operators.NE : OQLExpr.Operators.LIKE;
            lhs = new OQLExpr.EqualityExpr(lhs, rhs, code);
        }
        returnAST = tree;
        return lhs;
    }

    private OQLExpr relationalExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr lhs = inExpr();
        AST tree = returnAST;
        while (LA(1) == OQLTokenTypes.LT || LA(1) == OQLTokenTypes.LE || LA(1) == OQLTokenTypes.GT
            || LA(1) == OQLTokenTypes.GE) {
            Token op = LT(1);
            consume();
            OQLExpr rhs = inExpr();
            tree = binary(node(op), tree, returnAST);
            int code;
            switch (op.getType()) {
                case OQLTokenTypes.LT: code = OQLExpr.Operators.LT; break;
                case OQLTokenTypes.LE: code = OQLExpr.Operators.LE; break;
                case OQLTokenTypes.GT: code = OQLExpr.Operators.GT; break;
                // GE is the only token type left after the loop test, so it is the default.
                default: code = OQLExpr.Operators.GE; break;
            }
            lhs = new OQLExpr.RelationalExpr(lhs, rhs, code);
        }
        returnAST = tree;
        return lhs;
    }

    private OQLExpr inExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr lhs = additiveExpr();
        AST tree = returnAST;
        // An "if", not a "while": only one IN is taken per level, and a second IN is left for the
        // enclosing rule to meet.
        if (LA(1) == OQLTokenTypes.IN) {
            Token op = LT(1);
            consume();
            OQLExpr rhs = additiveExpr();
            tree = binary(node(op), tree, returnAST);
            lhs = new OQLExpr.InExpr(lhs, rhs);
        }
        returnAST = tree;
        return lhs;
    }

    private OQLExpr additiveExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr lhs = multiplicativeExpr();
        AST tree = returnAST;
        // Concatenation, UNION and EXCEPT share the precedence of + and -, so "a - b || c" gives
        // CONCAT(MINUS(a, b), c).
        while (LA(1) == PLUS || LA(1) == OQLTokenTypes.MINUS || LA(1) == OQLTokenTypes.CONCAT
            || LA(1) == OQLTokenTypes.UNION || LA(1) == OQLTokenTypes.EXCEPT) {
            Token op = LT(1);
            consume();
            OQLExpr rhs = multiplicativeExpr();
            tree = binary(node(op), tree, returnAST);
            int code;
            switch (op.getType()) {
                case PLUS: code = OQLExpr.Operators.PLUS; break;
                case OQLTokenTypes.MINUS: code = OQLExpr.Operators.MINUS; break;
                case OQLTokenTypes.CONCAT: code = OQLExpr.Operators.CONCAT; break;
                case OQLTokenTypes.UNION: code = OQLExpr.Operators.UNION; break;
                default: code = OQLExpr.Operators.EXCEPT; break;
            }
            lhs = new OQLExpr.AdditiveExpr(lhs, rhs, code);
        }
        returnAST = tree;
        return lhs;
    }

    private OQLExpr multiplicativeExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr lhs = unaryExpr();
        AST tree = returnAST;
        // STAR means multiplication here. The "*" after SELECT and in COUNT(*) is handled before
        // an expression is parsed.
        while (LA(1) == STAR || LA(1) == SLASH || LA(1) == OQLTokenTypes.MOD
            || LA(1) == OQLTokenTypes.INTERSECT) {
            Token op = LT(1);
            consume();
            OQLExpr rhs = unaryExpr();
            tree = binary(node(op), tree, returnAST);
            int code;
            switch (op.getType()) {
                case STAR: code = OQLExpr.Operators.MULT; break;
                case SLASH: code = OQLExpr.Operators.DIV; break;
                case OQLTokenTypes.MOD: code = OQLExpr.Operators.MOD; break;
                default: code = OQLExpr.Operators.INTERSECT; break;
            }
            lhs = new OQLExpr.MultiplicativeExpr(lhs, rhs, code);
        }
        returnAST = tree;
        return lhs;
    }

    private OQLExpr unaryExpr() throws RecognitionException, TokenStreamException
    {
        int type = LA(1);
        // Right-recursive, so prefixes nest: "NOT NOT x" gives NOT(NOT(x)). A prefix binds tighter
        // than any binary operator, so "-a * b" is MULT(UNARY_MINUS(a), b).
        if (type == OQLTokenTypes.NOT || type == OQLTokenTypes.ABS || type == OQLTokenTypes.MINUS) {
            Token op = LT(1);
            consume();
            OQLExpr expr = unaryExpr();
            // A unary minus gets its own UNARY_MINUS node type with text "-", so tree consumers
            // can tell it apart from binary MINUS.
            AST root = (type == OQLTokenTypes.MINUS) ? node(UNARY_MINUS, "-") : node(op);
            // returnAST here holds the operand tree left by the recursive call.
            returnAST = unary(root, returnAST);
            int code = (type == OQLTokenTypes.NOT) ? OQLExpr.Operators.NOT
                : (type == OQLTokenTypes.ABS) ? OQLExpr.Operators.ABS : OQLExpr.Operators.MINUS;
            return new OQLExpr.UnaryExpr(expr, code);
        }
        return postfixExpr();
    }

    private OQLExpr postfixExpr() throws RecognitionException, TokenStreamException
    {
        OQLExpr expr = primary();
        AST tree = returnAST;
        while (LA(1) == DOT) {
            consume();
            Token name = LT(1);
            // After a dot any word names a member, keywords included (p.date, o.order).
            if (LA(1) >= SELECT && LA(1) <= TIMESTAMP) {
                consume();
            } else {
                match(IDENT);
            }
            // node(name) keeps the token's own type, so in p.date the member node has type DATE,
            // not IDENT. Chains group left: "o.order.date" gives DOT(DOT(o, order), date).
            tree = binary(node(DOT, "."), tree, node(name));
            expr = new OQLExpr.PostFixExpr(expr, new OQLExpr.Identifier(name.getText()));
        }
        returnAST = tree;
        return expr;
    }

    private OQLExpr primary() throws RecognitionException, TokenStreamException
    {
        // The token is captured before consume() so its text and type stay available for the node
        // and the literal.
        Token token = LT(1);
        switch (token.getType()) {
            case STRING_LITERAL:
                consume();
                returnAST = node(token);
                return new OQLExpr.Literal(token.getText());
            case INT_LITERAL:
                consume();
                returnAST = node(token);
                // Long.parseLong throws NumberFormatException, not a recognition error, for digits
                // beyond the long range.
                return new OQLExpr.Literal(Long.parseLong(token.getText()));
            case FLOAT_LITERAL:
                consume();
                returnAST = node(token);
                return new OQLExpr.Literal(Double.parseDouble(token.getText()));
            case OQLTokenTypes.TRUE:
                consume();
                returnAST = node(token);
                // TRUE and FALSE return shared literal instances instead of new ones.
                return OQLExpr.Literal.TRUE;
            case OQLTokenTypes.FALSE:
                consume();
                returnAST = node(token);
                return OQLExpr.Literal.FALSE;
            case NIL:
                consume();
                returnAST = node(token);
                return OQLExpr.nil();
            case DATE:
            case TIME:
            // The keyword must be followed by a string literal, and its text is passed on without
            // checking its format here. The tree is DATE(STRING_LITERAL), or TIME or TIMESTAMP in
            // the same way.
            case TIMESTAMP: {
                consume();
                Token value = LT(1);
                match(STRING_LITERAL);
                returnAST = unary(node(token), node(value));
                if (token.getType() == DATE)
                    return new OQLExpr.DateLiteral(value.getText());
                if (token.getType() == TIME)
                    return new OQLExpr.TimeLiteral(value.getText());
                return new OQLExpr.TimestampLiteral(value.getText());
            }
            case DOLLAR: {
                consume();
                Token value = LT(1);
                // "$1" makes a positional parameter with an int index, and "$name" makes a named
                // one. Both trees are PARAM("$") over the value token.
                if (LA(1) == INT_LITERAL) {
                    consume();
                    returnAST = unary(node(PARAM, "$"), node(value));
                    return OQLExpr.param(Integer.parseInt(value.getText()));
                }
                match(IDENT);
                returnAST = unary(node(PARAM, "$"), node(value));
                return OQLExpr.param(value.getText());
            }
            case COLON: {
                consume();
                Token value = LT(1);
                match(IDENT);
                // Same PARAM node type as the "$" forms; only the node text ":" tells them apart.
                returnAST = unary(node(PARAM, ":"), node(value));
                return OQLExpr.param(value.getText());
            }
            case SUM:
            case OQLTokenTypes.MIN:
            case OQLTokenTypes.MAX:
            case AVG:
            case COUNT:
                // aggregate() consumes the keyword itself, so it is not consumed here.
                return aggregate();
            case IDENT:
                consume();
                // The name is already consumed, so functionCall() gets the token and starts at
                // "(".
                if (LA(1) == LPAREN) {
                    return functionCall(token);
                }
                returnAST = node(token);
                return new OQLExpr.Identifier(token.getText());
            case LPAREN:
                return parenthesized();
            default:
                // Any other token, such as ")" or a misplaced FROM, ends the parse with
                // NoViableAltException.
                throw new NoViableAltException(token, getFilename());
        }
    }

    private OQLExpr aggregate() throws RecognitionException, TokenStreamException
    {
        Token op = LT(1);
        consume();
        match(LPAREN);
        OQLExpr query;
        AST tree;
        // "*" is accepted only inside COUNT. For SUM(*) the star reaches primary() through expr()
        // and hits the default case.
        if (op.getType() == COUNT && LA(1) == STAR) {
            tree = node(STAR, "*");
            consume();
            // COUNT(*) is represented as an identifier whose text is "*".
            query = new OQLExpr.Identifier("*");
        } else {
            // The argument may be a subquery written directly, as in COUNT(SELECT ...), without
            // extra parentheses.
            query = (LA(1) == SELECT) ? (OQLExpr) select() : expr();
            tree = returnAST;
        }
        match(RPAREN);
        // The tree is the aggregate keyword node with the argument as its only child, e.g.
        // SUM(DOT(p, price)).
        returnAST = unary(node(op), tree);
        int code;
        switch (op.getType()) {
            case SUM: code = OQLExpr.Operators.SUM; break;
            case OQLTokenTypes.MIN: code = OQLExpr.Operators.MIN; break;
            case OQLTokenTypes.MAX: code = OQLExpr.Operators.MAX; break;
            case AVG: code = OQLExpr.Operators.AVG; break;
            default: code = OQLExpr.Operators.COUNT; break;
        }
        return new OQLExpr.AggregateExpr(code, query);
    }

    private OQLExpr functionCall(Token name) throws RecognitionException, TokenStreamException
    {
        match(LPAREN);
        // The FUNCTION node carries the function's name as its text, and the arguments become its
        // children in order.
        AST root = node(FUNCTION, name.getText());
        OQLExpr.ArgList args = new OQLExpr.ArgList();
        args.id = new OQLExpr.Identifier(name.getText());
        // An immediate ")" allows a call with no arguments, such as "f()".
        if (LA(1) != RPAREN) {
            args.add(expr());
            add(root, returnAST);
            while (LA(1) == COMMA) {
                consume();
                args.add(expr());
                add(root, returnAST);
            }
        }
        match(RPAREN);
        returnAST = root;
        return args;
    }

    private OQLExpr parenthesized() throws RecognitionException, TokenStreamException
    {
        match(LPAREN);
        // A subquery keeps the QUERY tree from select(); the parentheses add no node.
        if (LA(1) == SELECT) {
            OQLExpr.Select select = select();
            AST tree = returnAST;
            match(RPAREN);
            returnAST = tree;
            return select;
        }
        OQLExpr first = expr();
        AST tree = returnAST;
        // A single expression in parentheses adds no node, so "(a + b)" builds the same tree as "a
        // + b". Grouping shows only in the tree's shape.
        if (LA(1) != COMMA) {
            match(RPAREN);
            returnAST = tree;
            return first;
        }
        // A comma turns the parenthesized form into a list: "(1, 2, 3)" gives LIST(1, 2, 3).
        OQLExpr.ListExpr list = new OQLExpr.ListExpr();
        AST root = node(LIST, "list");
        list.add(first);
        add(root, tree);
        while (LA(1) == COMMA) {
            consume();
            list.add(expr());
            add(root, returnAST);
        }
        match(RPAREN);
        returnAST = root;
        return list;
    }

    //*************************************************************************
    // tree building

    private AST node(Token token)
    {
        // The node takes its type and text from the token.
        return astFactory.create(token);
    }

    private AST node(int type, String text)
    {
        return astFactory.create(type, text);
    }

    private void add(AST root, AST child)
    {
        // Null children are skipped, so an absent sub-tree never adds an empty child.
        if (child != null) {
            root.addChild(child);
        }
    }

    /**
     * Returns root so the wrapped tree can be assigned in one step.
     */
    private AST unary(AST root, AST child)
    {
        add(root, child);
        return root;
    }

    /**
     * The children are attached in argument order, left operand first; callers rely on this order
     * for binary operators.
     */
    private AST binary(AST root, AST lhs, AST rhs)
    {
        add(root, lhs);
        add(root, rhs);
        return root;
    }
}
