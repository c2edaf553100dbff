/*
 * Reads every tableinfo row, ordered by tab, table and attribute, and prints them as nested tab,
 * table and att XML elements. Output goes to a file named by the first argument, or to standard
 * output. The grouping depends on that ordering: a change of tabid closes the previous tab and
 * opens a new one, and a change of tableid inside a tab starts a new table. Class ids that differ
 * within a group are only reported on standard error, and the tab element keeps the class id of
 * its first row.
 */
package com.jalvono.admin.metadata.tools;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class TabDataGenerator {
	
	/**
	 * main sets this before generateTableInfo runs; calling generateTableInfo while it is still
	 * null fails on the first print.
	 */
	private static PrintStream out = null;
	
	public static void main(String[] args) throws Exception {
        if (args != null && args.length >= 1) {
        	out = new PrintStream(new FileOutputStream(args[0]));
        } else {
        	out = System.out;
        }
    
	    generateTableInfo();
	}
	
	public static void generateTableInfo() throws Exception {
		Connection c = MetaDataTransformer.getConnection();
		
        String query = "select tabid, tableid, classid, att, ordering, width " +
                       "from tableinfo order by tabid, tableid, att";
        Statement s = c.createStatement();
        ResultSet rs = s.executeQuery(query);
        
        // Zero stands for "nothing printed yet", so real tabid values are assumed to be nonzero.
        long prevTab = 0, prevTable = 0, prevClass = 0, prevAtt = 0;
        
        while (rs.next()) {
        	long tabid    = rs.getLong(1);
        	long tableid  = rs.getLong(2);
        	long classid  = rs.getLong(3);
        	long att      = rs.getLong(4);
        	int ordering  = rs.getInt(5);
        	int width     = rs.getInt(6);
        	
        	if (prevTab != tabid) {
        		// The very first row also opens the root element, while every later tab change
        		// closes the open table and tab first.
        		if (prevTab != 0) {
        			//close up the table and tab tag
        			out.println("  </table>");
        			out.println("</tab>");
        		} else {
        			out.println("<ag:tabData xmlns:ag=\"http://www.agilesoft.com/common\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
        					    "xsi:schemaLocation=\"http://www.agilesoft.com/common tab.xsd\">");
        		}
        		
        		out.println("<tab id=\"" + tabid + "\" classId=\"" + classid + "\">");
        		out.println("  <table id=\"" + tableid + "\">");
        		out.println("    <att id =\"" +  att + "\" order=\"" + ordering + "\" width=\"" + width + "\"/>");
        		prevTab = tabid;
        		prevTable = tableid;
        		prevClass = classid;
        		prevAtt = att;
        		continue;
        	} 
        	
           // A new table inside the same tab keeps the tab element open and only swaps the table
           // element.
           if (prevTable != tableid) {
        		//check if the new att has the same class and tab
        		if (tabid != prevTab || classid != prevClass) {
        		    System.err.println("next att does not have the same tab and class..." + prevAtt + " " + att);
        		    System.err.println("previous tab, class : " + prevTab + " " + prevClass);
        		}
               	//close up the table
        		out.println("  </table>");
        		out.println("  <table id=\"" + tableid + "\">");
        		out.println("    <att id =\"" + att + "\" order=\"" + ordering + "\" width=\"" + width + "\"/>");
        		prevTable = tableid;
        		prevAtt = att;
        		continue;
        	}
           
           // Reached only for a row in the same tab and table, so in practice the warning fires
           // when its classid differs; the att element is still written.
           if (tableid != prevTable || tabid != prevTab || classid != prevClass) {
           		System.err.println("next att does not have the same tab, table and class ..." + prevAtt + " " + att);
       		    System.err.println("previous tab, table, class : " + prevTab + " " + prevTable + " " + prevClass);
       		    System.err.println("current tab, table, class : " + tabid + " " + tableid + " " + classid);
       	   }
           
           out.println("    <att id =\"" + att + "\" order=\"" + ordering + "\" width=\"" + width + "\"/>");
           prevAtt = att;
       }
       
       // An empty result prints nothing at all, not even the root element.
       if (prevTab != 0) {
    	   out.println("  </table>");
   		   out.println("</tab>");
   		   out.println("</ag:tabData>");
	   } 

	}
	
}
