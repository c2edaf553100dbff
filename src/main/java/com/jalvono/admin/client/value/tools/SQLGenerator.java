package com.jalvono.admin.client.value.tools;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Iterator;

/**
 * Helper class that creates/publishes SQL statements based on the node structure retrieved from the database.
 * This code should be used in conjunction with MetaDataViewer.
 */
public class SQLGenerator {

	private static SQLGenerator mInstance = null;

	/**
	 * Constant String that is used to prefix certain SQL statements
	 */
	private static final String INSERT_NODE_STR = "insert into nodetable(id, parentid, name, description, objtype, inherit, helpid) values (";
	/**
	 * Constant String that is used to prefix certain SQL statements
	 */
    private static final String INSERT_PROP_STR = "insert into propertytable(id, parentid, propertyid, value, readonly, datatype, atttype, selection, visible) values (";
	/**
	 * Constant String that is used to prefix certain SQL statements
	 */
    private static final String DELETE_NODE_STR = "delete from nodetable where id = ";
	/**
	 * Constant String that is used to prefix certain SQL statements
	 */
    private static final String DELETE_CHILD_NODE_STR = "delete from nodetable where parentid = ";
	/**
	 * Constant String that is used to prefix certain SQL statements
	 */
    private static final String DELETE_PROP_STR = "delete from propertytable where parentid = ";
	/**
	 * Constant String that is used to separate individual pieces of a SQL statement
	 */
    private static final String SQL_SEPARATOR = ", ";
    
	/**
	 * Constant String that is used to prefix certain SQL statements
	 */
	private static final String PROP_NEXT_ID = "SEQPROPERTYTABLE.nextval";

	/**
	 * private constructor as its a singleton class.
	 */
	private SQLGenerator() {}
    
	/**
	 * Returns the single instance of SQLGenerator.
	 * @return SQLGenerator a handle/instance of the SQLGenerator class.
	 */
	static public SQLGenerator getInstance() {
		// Lazy creation is not synchronized, so two threads calling at once may each build an
		// instance; the class holds no state, so either works.
		if(mInstance == null) mInstance = new SQLGenerator();
		return mInstance;
	}
    
	/**
	 * Publish SQL statements that represent/encapsulate the data contained in the specified node.
	 * @param connection DB Connection that is to be used to run these SQL commands.
	 * @param node the Node for which SQL statements are to be generated and executed.
	 * @param batchSize the number of statements per batch.
	 */
	public void publishSQLFromNode(Connection connection, MetaDataViewer.Node node, int batchSize) throws Exception {
		PrintWriter out = null;
		Statement stm = null;
		String line = null;
		try {
			
			// Generate all the SQL statements based on the data present in the node.
			StringWriter swr = new StringWriter(5000);
			out = new PrintWriter(new BufferedWriter(swr));
			// Called with forFile false so no trailing semicolons are written, since each line is
			// passed to the JDBC driver as a whole statement.
			SQLGenerator.getInstance().generateSQLFromNode(out, node, false);
			out.flush();

			// Read the generated SQL statements on a line-by-line basis, and run each of them as a batch
			StringReader sr = new StringReader(swr.toString());
			LineNumberReader lnr = new LineNumberReader(sr);
			line = null;
			int count = 0;			
			stm = connection.createStatement();
			// Each non-blank line is taken as one complete statement, so the generators must never
			// split a statement across lines.
			while((line = lnr.readLine()) != null) {
				
				// Ignore blank lines, add each individual SQL statement to the batch
				line = line.trim();
				
				if(line.length() > 0) {
					stm.addBatch(line);
					// The first statement added runs alone, since count starts at 0; after that
					// each run holds batchSize statements. With batchSize 3, statements 1, 4, 7
					// trigger a run, so the batches are 1, 3, 3. A batchSize of 0 throws
					// ArithmeticException on the first statement.
					if(count % batchSize == 0) {
						stm.executeBatch();
						count = 0;
					} else count++;
				}
			}
			
			// Take care of any outstanding SQL statements
			if(count > 0) stm.executeBatch();

		} catch(BatchUpdateException sqe) {
			throw sqe;

		} finally {
			// Closing the writer and then the statement runs on both success and failure; the
			// connection is left open for the caller.
			if(out != null) out.close();
			if(stm != null) stm.close();
		}
    }

	/**
	 * Generates SQL statements (DELETE existing metadata, and INSERT new metadata) that represent the data 
	 * contained in the specified node.
	 * By default, the SQL statements are formatted to be used and tested independently by a DBA.
	 * @param out the PrintWriter that is to be used to write the SQL statements into (can be a file as well)
	 * @param node the Node for which SQL statements are to be generated and stored into the specified out device.
	 */
	public void generateSQLFromNode(PrintWriter out, MetaDataViewer.Node node) throws Exception { 
		// By default, SQL statements are intended to be written into a file for human consumption.
		generateSQLFromNode(out, node, true);
	}

	/**
	 * Generates SQL statements (DELETE existing metadata, and INSERT new metadata) that represent the data 
	 * contained in the specified node.
	 * All DELETE statements are written first, followed by the INSERT statements.
	 *
	 * @param out the PrintWriter that is to be used to write the SQL statements into (can be a file as well).
	 * @param node the Node for which SQL statements are to be generated.
	 * @param forFile boolean flag to indicate if the generated SQL statements are intended to be used & consumed
	 * 		by a DBA from a file/stdout. This in turn affects if trailing semicolons are to be added or not.
	 */
	public void generateSQLFromNode(PrintWriter out, MetaDataViewer.Node node,
			boolean forFile) throws Exception { 

		// Deletes and inserts go into separate buffers during the one traversal so that all
		// deletes can be written before any insert.
		StringWriter deleteStrWriter = new StringWriter();
		StringWriter insertStrWriter = new StringWriter();

		BufferedWriter deleteSQLWriter = new BufferedWriter(deleteStrWriter);
		BufferedWriter insertSQLWriter = new BufferedWriter(insertStrWriter);

		// DELETE SQL: Generate SQL statement for the current node
		deleteSQLWriter.write(DELETE_NODE_STR + node.getId());
        if(forFile) deleteSQLWriter.write(";");
		deleteSQLWriter.newLine();

		// Process the current node first, extract data out, and store it in the Writers
		// appropriately. Also, traverse the children & process them recursively
		processNode(node, deleteSQLWriter, insertSQLWriter, forFile);

		deleteSQLWriter.flush();
		insertSQLWriter.flush();

		// First print the DELETE SQL statements
		out.println(deleteStrWriter);
		out.println();
		out.println(insertStrWriter);
	}

    /**
     * Generates the corresponding SQL statement for the current node. Traverses through the
	 * children and generates SQL statements for them too (recursively).
     *
     * @param node the Node for which SQL needs to be generated
     * @throws IOException if there is some problem in writing the SQL.
     */
    private void processNode(MetaDataViewer.Node node, BufferedWriter delWriter,
			BufferedWriter insertWriter, boolean forFile) throws IOException {

		// Generate insert/delete SQL for the current node object
		writeDeleteSQLForNode(node, delWriter, forFile);
		// Each node's row is inserted before its children's rows, so a child's parent row exists
		// when the child is inserted.
		writeInsertSQLForNode(node, insertWriter, forFile);
        
		// Process each of the current node's children too
        Iterator itr = node.children.iterator();
        MetaDataViewer.Node child = null;
        while(itr.hasNext()) {
        	child = (MetaDataViewer.Node) itr.next();
            processNode(child, delWriter, insertWriter, forFile);
        }
    }

	/**
	 * Generates the SQL Delete statements for the node.
	 *
	 * @param node the Node for which SQL needs to be generated
	 * @throws IOException if there is some problem in writing the SQL.
	 */
	private void writeDeleteSQLForNode(MetaDataViewer.Node node, BufferedWriter writer,
			boolean forFile) throws IOException {
        
		// Removes the node's children rows and its properties; the node's own row is removed by
		// the statement written first in generateSQLFromNode.
		String id = node.getId().toString();
		writer.write(DELETE_CHILD_NODE_STR + id);
		if(forFile) writer.write(";");
		writer.newLine();

		writer.write(DELETE_PROP_STR + id);
		if(forFile) writer.write(";");
		writer.newLine();
		writer.newLine();
	}

	/**
	 * Generates the SQL Insert statements for the node.
	 *
	 * @param node the Node for which SQL needs to be generated
	 * @throws IOException if there is some problem in writing the SQL.
	 */
	private void writeInsertSQLForNode(MetaDataViewer.Node node, BufferedWriter writer, 
			boolean forFile) throws IOException {
        
		writer.write(INSERT_NODE_STR);
		writer.write(node.getId().toString());
		writer.write(SQL_SEPARATOR);
		// The node must have a parent node, or this throws NullPointerException; the tree's root
		// cannot be written by this method.
		writer.write(node.getParentNode().getId().toString());
		writer.write(SQL_SEPARATOR);
		writer.write(quoteSQL(node.getName()));
		writer.write(SQL_SEPARATOR);
		writer.write(quoteSQL(node.getDesc()));
		writer.write(SQL_SEPARATOR);
		writer.write(String.valueOf(node.getType()));
		writer.write(SQL_SEPARATOR);

		// If the current node is inheriting from another node, insert it's id as well
		if(node.getSuperNode() != null) {
			writer.write(node.getSuperNode().getId().toString());
		} else writer.write("null");

		writer.write(SQL_SEPARATOR);
		writer.write(String.valueOf(node.getHelpId()));
		writer.write(")");
		if(forFile) writer.write(";");
		writer.newLine();        
        
        // Process each of the current node's properties too
        writeInsertSQLForProp(node, writer, forFile);
    }
    
    /**
     * Generates the SQL Insert statements for each of the node's properties.
     * 
     * @param node the Node for which SQL needs to be generated
     * @throws IOException if there is some problem in writing the SQL.
     */
    private void writeInsertSQLForProp(MetaDataViewer.Node node, BufferedWriter writer,
			boolean forFile) throws IOException {
        
        Iterator itr = node.properties.iterator();
        MetaDataViewer.Property p;
        while(itr.hasNext()) {
            writer.write(INSERT_PROP_STR);
            p = (MetaDataViewer.Property) itr.next();
             // The new property id comes from the sequence, so the in-memory id only appears
             // inside the SQL comment and the stored ids change on every publish.
             writer.write(PROP_NEXT_ID);
			 writer.write(" /* " + String.valueOf(p.id) + " */"); // for readability, embed the id
             writer.write(SQL_SEPARATOR);
             writer.write(node.getId().toString());
             writer.write(SQL_SEPARATOR);
             // The name is written without quotes, so it must already be a valid SQL value.
             writer.write(p.name);
             writer.write(SQL_SEPARATOR);
             
             // A missing property value is written as SQL null
             if(p.value != null) writer.write(quoteSQL(p.value.toString()));
             else writer.write("null");
             writer.write(SQL_SEPARATOR);
             writer.write(convertBoolToStr(p.readOnly));
             writer.write(SQL_SEPARATOR);
             writer.write(String.valueOf(p.dataType));
             writer.write(SQL_SEPARATOR);
             writer.write(String.valueOf(p.attributeType));
             writer.write(SQL_SEPARATOR);
             writer.write(String.valueOf(p.selectionId));
             writer.write(SQL_SEPARATOR);
             writer.write(convertBoolToStr(p.visible));
             writer.write(")");
             if(forFile) writer.write(";");
             writer.newLine();
        }
    }
	
	// Convenience function to convert boolean flags to String for easier writing.
	private String convertBoolToStr(boolean value) {
		// Flags are stored as 1 or 0.
		if(value) return "1";
		else return "0";
	}

	// Wraps a value in single quotes as a SQL literal, doubling any embedded quotes.
	private String quoteSQL(Object value) {
		// A null value becomes the quoted text 'null', not SQL null; for example O'Brien becomes
		// 'O''Brien'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

  }
