/*
 * Reads one OQL query from standard input and parses it with the OQL lexer and parser. A select
 * query is then passed to SQL generation with auto binding turned off. When viewTree is set, the
 * parser's AST is shown in a Swing tree window.
 */
package com.jalvono.admin.metadata.oql.test;

import antlr.ASTFactory;
import antlr.CommonAST;
import antlr.collections.AST;
import antlr.debug.misc.ASTFrame;

import com.jalvono.admin.metadata.SQLGenerator;
import com.jalvono.admin.metadata.oql.OQLExpr;
import com.jalvono.admin.metadata.oql.OQLLexer;
import com.jalvono.admin.metadata.oql.OQLParser;

import java.io.DataInputStream;

public class OQLTest
{
	static boolean viewTree = true;
	
    public static void main(String args[])
        throws Exception
    {
        OQLLexer lexer = new OQLLexer(new DataInputStream(System.in));
        OQLParser parser = new OQLParser(lexer);
        OQLExpr expr = parser.query();
        
       
        // Only select expressions go through the generator; any other parsed expression skips
        // straight to the tree display.
        if (expr instanceof OQLExpr.Select) {
            SQLGenerator g = new SQLGenerator();
            g.setAutoBinding(false);
            g.toSQL(expr);
        }
        
      
        // Parser.query() only returns the expression. So must use
        // parser.getAST() to get the expression tree.
        CommonAST ast = (CommonAST) parser.getAST();
        if (viewTree) {
        	doTreeAction(ast);
        }
    }
    
    public static void doTreeAction(
    	AST t)
    {
        boolean showTree = true;
    	if (t == null)
    		return;
    	ASTFactory factory = new ASTFactory();
      // The synthetic root of type 0 gives the frame one top node, with the parsed tree and all
      // its top-level siblings hanging below it.
      AST r = factory.create(0, "AST ROOT");
      r.setFirstChild(t);
      ASTFrame frame = new ASTFrame("OQL AST", r);
      frame.setVisible(true);
    }
}
