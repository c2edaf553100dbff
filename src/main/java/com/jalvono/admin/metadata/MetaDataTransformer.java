/*
 * Command-line tool that turns a directory of XML metadata files into rows for the node and
 * property tables, either running them over JDBC or writing them as SQL statements to a file. Each
 * .xml file is parsed by a validating Xerces DOM parser created through reflection and run through
 * one compiled XSL template, whose text output collects in an in-memory buffer. That buffer holds
 * lines split on ",," whose first field says whether the line is a node, a property or raw SQL.
 * The static fields set from the arguments, above all OFFSET and SQL_FILE, steer every later step,
 * and enableValidation must run before getDocument.
 */
package com.jalvono.admin.metadata;

import com.jalvono.util.SubstringTokenizer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xml.utils.DefaultErrorHandler;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Driver for XML transform.
 * 
 */
public class MetaDataTransformer {
	private static String XSL_FILE = "metadata.xsl";
	/**
	 * When set, statements go to this file, and no database connection is opened.
	 */
	private static String SQL_FILE = null;
	/**
	 * These three are set only by enableValidation, and getDocument depends on them.
	 */
	private static Class parserClass = null;
	private static Object parser = null;
	private static Method parse = null;
	/**
	 * Added to every id read from the transform output, and also the lower bound of the truncating
	 * deletes.
	 */
	private static long OFFSET = 0;
	/**
	 * When true, existing rows are kept instead of being deleted before the load.
	 */
	private static boolean notruncate = false;

	/**
	 * Builds the parser through reflection, so Xerces is needed only at run time; namespaces and
	 * XML Schema validation are switched on, general validation follows the flag, and the parse
	 * method is cached. Failures come back as IOException, with parse errors carrying their line
	 * number.
	 */
	private static void enableValidation(boolean validate) throws IOException {
		try {
			// Create a new "org.apache.xerces.parsers.DOMParser" instance.
			parserClass = Class.forName("org.apache.xerces.parsers.DOMParser");
			parser = parserClass.newInstance();

			// Tell the DOMParser whether to validate
			Method setFeature = parserClass.getMethod("setFeature",
				new Class[] { String.class, boolean.class });
			setFeature.invoke(parser, new Object[] {
				"http://xml.org/sax/features/validation", new Boolean(validate) });
			// Tell the DOMParser to handle, e.g., namespaces
			setFeature.invoke(parser, new Object[] {
				"http://xml.org/sax/features/namespaces", new Boolean(true) });
			// Tell the DOMParser to validate against XML schemas
			setFeature.invoke(parser, new Object[] {
				"http://apache.org/xml/features/validation/schema", new Boolean(true) });
			// Tell the DOMParser not to do full schema checking
			setFeature.invoke(parser, new Object[] {
		    "http://apache.org/xml/features/validation/schema-full-checking",
				new Boolean(false) });

			// Set the DOMParser ErrorHandler to be the DefaultErrorHandler
			if (validate) {
		  	// A reporting error handler is installed only when validating.
		  	Method setErrorHandler = parserClass.getMethod("setErrorHandler",
					new Class[] { ErrorHandler.class });
				setErrorHandler.invoke(parser, new Object[] { new DefaultErrorHandler() });
			}
			// Make the "parse(InputSource)" method available
			parse = parserClass.getMethod("parse",
				new Class[] { InputSource.class });
		} catch (InvocationTargetException e) {
		  Throwable targetException = e.getTargetException();
			if (targetException instanceof SAXParseException) {
		    SAXParseException parseException = (SAXParseException) targetException;
        throw new IOException("Error on line " + parseException.getLineNumber()
          + " of XML document: " + parseException.getMessage());
      } else {
			  throw new IOException(targetException.getMessage());
		  }
		} catch (Exception e) {
		  throw new IOException(e.getClass().getName() + ": " + e.getMessage());
		}
	}
	/**
	 * Shares the single cached parser, so documents are parsed one at a time; parse errors come
	 * back as IOException carrying the XML line number.
	 */
	private static Document getDocument(Reader reader) throws IOException {
		try {
		  // Invoke "parse(InputSource)"
			parse.invoke(parser, new Object[] { new InputSource(reader) });
			// Invoke "getDocument()"
			Method getDocument = parserClass.getMethod("getDocument", (Class[]) null);
			return (Document) getDocument.invoke(parser, (Object[]) null);
		} catch (InvocationTargetException e) {
		  Throwable targetException = e.getTargetException();
			if (targetException instanceof SAXParseException) {
		    SAXParseException parseException = (SAXParseException) targetException;
        throw new IOException("Error on line " + parseException.getLineNumber()
          + " of XML document: " + parseException.getMessage());
		  } else {
		    throw new IOException(targetException.getMessage());
		  }
    } catch (Exception e) {
			throw new IOException(e.getClass().getName() + ": " + e.getMessage());
		}
	}

	// Doubles single quotes so the value can be written inside an SQL string literal
	private static String sqlLiteral(String value) {
		// For example O'Brien becomes O''Brien; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) 
		throws TransformerException, TransformerConfigurationException,
		FileNotFoundException, IOException, SQLException {
    
		long start = System.currentTimeMillis();
		// Without a directory argument the usage text is printed and the program exits with status
		// 0.
		if (args == null || args.length < 1) {
			System.out.println("\nUsage: MetaDataTransformer <xml dir> [-notruncate -offset offset -sql <sql file> -xsl <xsl file>]");
			System.exit(0);
		}
		
		TransformerFactory tFactory = TransformerFactory.newInstance();
		
		// Options start after the directory argument; an option that takes a value reads it only
		// when another argument follows, and that value is also checked against the option names
		// on the next pass.
		for (int i = 1; i < args.length; i++) {
			if ("-notruncate".equals(args[i])) 
				notruncate = true;
			if ("-offset".equals(args[i]) && (i < args.length-1)) 
				OFFSET = Long.parseLong(args[i+1]);
			if ("-sql".equals(args[i]) && (i < args.length-1))
				SQL_FILE = args[i+1];
			if ("-xsl".equals(args[i]) && (i < args.length-1))
				XSL_FILE = args[i+1];
		}
		
		try {
			// Restricts the SQL logger to ERROR; a log4j failure ends the run with status 1.
			org.apache.log4j.Logger log = org.apache.log4j.Logger.
				getLogger("com.jalvono.sourcing.common.sql");
			log.setLevel(org.apache.log4j.Level.ERROR);
		} catch (Throwable th) {
			System.err.println("Error initializing log4j: " + th);
			System.exit(1);
		}

		// load properties file
		Properties pmap = new Properties();
		// Maps property names in the transform output to numeric property ids; if the resource is
		// missing every property id becomes 0.
		InputStream is = 
			MetaDataTransformer.class.getResourceAsStream("transform.properties");
		if (is != null)
			pmap.load(is);

		Connection conn = null;
		BufferedWriter outWriter = null;
		
		if (SQL_FILE == null)
			conn = com.jalvono.util.sql.ConnectionFactory.getLocalFactory().getConnection();
		// check database connection && ask the user to confirm the metadata update
		if (SQL_FILE == null) {
			BufferedReader rdr = new BufferedReader(new InputStreamReader (System.in));
			conn.getMetaData();
			
			String response = rdr.readLine();
			rdr.close();
			
			if (response == null || response.compareToIgnoreCase("yes") != 0)
				System.exit(1);
		}
		
		// truncate metadata
		
		if (!notruncate) {
			// Rows at or above OFFSET are removed, so a rerun with the same offset replaces them;
			// with offset 0 every row matches.
			String propSql = "delete propertytable where parentid >= " + OFFSET;
			String nodeSql = "delete nodetable where id >= " + OFFSET;
			String tableSql = "delete tableinfo where classid >= " + OFFSET;
			String pcSql1 = "update nodetable set description='PCBOM' where id=803";
			String pcSql2 = "update nodetable set description='PCHistory' where id in (814, 815)";
			
			if (SQL_FILE == null) {
				Statement stmt = conn.createStatement();
				stmt.executeUpdate(propSql);
				stmt.executeUpdate(nodeSql);
				stmt.executeUpdate(tableSql);
				// change name of PCBOM node
				stmt.executeUpdate(pcSql1);
				stmt.executeUpdate(pcSql2);
				stmt.close();
			} else {
				// In file mode the truncate statements open the SQL file and come first in it.
				outWriter = new BufferedWriter(new FileWriter(SQL_FILE));
				outWriter.write(propSql + ";");
				outWriter.newLine();
				outWriter.write(nodeSql + ";");
				outWriter.newLine();
				outWriter.write(tableSql + ";");
				outWriter.newLine();
				// change name of PC_BOM node
				outWriter.write(pcSql1 + ";");
				outWriter.newLine();
				outWriter.write(pcSql2 + ";");
				outWriter.newLine();
			}
		}
		
		File curDir = new File(args[0]);
		File[] files = curDir.listFiles();
		int count = 0;
		
		// create output stream for transform node records
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// All transforms write into this one buffer, so the output of every file accumulates in
		// processing order.
		PrintWriter writer = new PrintWriter(new BufferedWriter(
			new OutputStreamWriter(bos)));
			
		// generate placeholder nodes for Enum, TableMap, Mapping nodes
		writer.println("node,,300,,0,,TableMaps,,0,,null");
		writer.println("node,,600,,0,,Enums,,0,,null");
		writer.println("node,,900,,0,,Mappings,,0,,null");
		StreamResult outStream = new StreamResult(writer);
		// prepare xsl for transform
		Reader xslReader = new BufferedReader(new FileReader(XSL_FILE));
		StreamSource xslSource = new StreamSource(xslReader);
		// The stylesheet is compiled once, and a fresh Transformer is created from it for each
		// file.
		Templates templates = tFactory.newTemplates(xslSource);
		
		// enable xml validation before transform!!
		enableValidation(true);
		// Only names ending in .xml are transformed, in the order listFiles returns, which is not
		// sorted.
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			if (fileName.endsWith(".xml")) {
				long time1 = System.currentTimeMillis();
				Transformer transformer = templates.newTransformer();
				Reader xmlReader = new BufferedReader(new FileReader(files[i]));
				Document doc = getDocument(xmlReader);
				DOMSource xmlSource = new DOMSource(doc);					
				transformer.transform(xmlSource, outStream);
				long time2 = System.currentTimeMillis();
				count++;
			}
		}
		long end = System.currentTimeMillis();
		
		// prepare node & prop inserts
		String nodeSql = "insert into nodetable" +
			"(id, parentid, description, objtype, inherit) values (";
		// The row id comes from the sequence plus OFFSET, so only parent, property id and value
		// remain to be supplied.
		String propSql = "insert into propertytable" +
			"(id, parentid, propertyid, value) values (" +
			"propertytable_seq.nextval + " + OFFSET;
		PreparedStatement psNode = null;
		PreparedStatement psProp = null;
		Statement stmt = null;
		
		// JDBC mode completes both statement prefixes with placeholders; file mode later appends
		// literal values to the same prefixes.
		if (SQL_FILE == null) {
			nodeSql += "?, ?, ?, ?, ?)";
			propSql += ", ?, ?, ?)";
      
			if (conn == null)
				conn = com.jalvono.util.sql.ConnectionFactory.getFactory().getConnection();
			psNode = conn.prepareStatement(nodeSql); 
			psProp = conn.prepareStatement(propSql); 
			stmt = conn.createStatement();
		} else if (outWriter == null) {
			outWriter = new BufferedWriter(new FileWriter(SQL_FILE));
		}
		
		// load node & prop inputs to db or file
		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		BufferedReader br = new BufferedReader(new InputStreamReader(bis));
		String line = null;
		int nodeCount = 0;
		int propCount = 0;
		boolean dirtyNode = false;
		while ((line = br.readLine()) != null) {
			// Fields are separated by the two-character ",," token.
			SubstringTokenizer st = new SubstringTokenizer(line, ",,");
			String type = st.nextToken().trim();
			
			if (type.equals("node")) {
				nodeCount++;
				long id = Long.parseLong(st.nextToken()) + OFFSET;
				long parentId = Long.parseLong(st.nextToken()) + OFFSET;
				
				// With OFFSET 10000, parent 0 becomes 10000 and then 0 again, parent 200 or 400
				// becomes 800, 100 becomes 900 and 5002 stays 5002; any other parent, e.g. 250,
				// becomes 10250.
				if (parentId == OFFSET) 
					parentId = 0;
				else if ((parentId == OFFSET + 200) || (parentId == OFFSET + 400) )
					parentId = 800;
				else if (parentId == OFFSET + 100) 
					parentId = 900;
				else if (parentId == OFFSET + 5002) 
					parentId = 5002;

				String name = st.nextToken();
				String objType = st.nextToken();
				String str = st.nextToken();
				long inherit = 0;
				// An empty or "null" inherit means none and is stored as SQL NULL; a negative
				// value, e.g. -50, becomes id 50 without the offset, and a positive one, e.g. 50,
				// becomes 10050 with OFFSET 10000.
				if (str != null && !str.equals("") && !str.equals("null")) {
					inherit = Long.parseLong(str);
					
					if (inherit < 0) 
						inherit = -inherit;
					else if (inherit > 0)
						inherit += OFFSET;
				}
				if (SQL_FILE == null) {
					psNode.setLong(1, id);
					psNode.setLong(2, parentId);
					psNode.setString(3, name);
					psNode.setString(4, objType);
					if (inherit == 0)
						psNode.setNull(5, Types.BIGINT);
					else
						psNode.setLong(5, inherit);
					psNode.addBatch();
					dirtyNode = true;
				} else {
					StringBuffer nodeStr = new StringBuffer(nodeSql);
					// The name is quoted and escaped, while objType is written without quotes.
					nodeStr.append(id).append(", ").append(parentId).
						append(", '").append(sqlLiteral(name)).append("', ").append(objType).
						append(", ").append(inherit == 0 ? "null" : String.valueOf(inherit)).
						append(");");
					outWriter.write(nodeStr.toString());
					outWriter.newLine();
				}
			} else if (type.equals("property")) {
				propCount++;
				// The property's own id field is skipped; the sequence supplies it.
				st.nextToken();
				long parentId = Long.parseLong(st.nextToken()) + OFFSET;
				String name = st.nextToken();
				String prop = (String)pmap.get(name);
				// A name missing from transform.properties yields property id 0.
				int propId = prop != null ? Integer.parseInt(prop) : 0;
				String value = st.nextToken();
				if (SQL_FILE == null) {
					psProp.setLong(1, parentId);
					psProp.setInt(2, propId);
					psProp.setString(3, value);
					psProp.addBatch();

					// Every 1000 properties both batches are sent, nodes first, so pending node
					// rows reach the database before the property rows that follow them.
					if (propCount % 1000 == 0) {
						if (dirtyNode) { psNode.executeBatch(); dirtyNode = false; }
						psProp.executeBatch();
					}
				} else {
					StringBuffer propStr = new StringBuffer(propSql);
					propStr.append(", ").append(parentId).append(", ").
						append(propId).append(", '").append(sqlLiteral(value)).append("');");
					outWriter.write(propStr.toString());
					outWriter.newLine();
				}
			} else {
				// Any other non-blank line is taken as a complete SQL statement: batched in JDBC
				// mode, or written with a trailing semicolon.
				line = line.trim();
				if (line.length() > 0) {
					if (SQL_FILE == null) {
						stmt.addBatch(line);
					} else {
						outWriter.write(line);
						outWriter.write(';');
						outWriter.newLine();
					}
				}
			}
		}
		// commit
		if (SQL_FILE == null) {
			if (dirtyNode)
				psNode.executeBatch();
			// batch remaining properties
			if ((propCount % 1000) > 0) 
				psProp.executeBatch();
			

			// Raw SQL lines run last in JDBC mode, after every node and property insert.
			stmt.executeBatch();
			psNode.close();
			psProp.close();
			stmt.close();
			conn.close();
		} else {
			// In file mode raw SQL lines stay in input order among the inserts, and the script
			// ends with commit.
			outWriter.write("commit;");
			outWriter.newLine();
			outWriter.close();
		}
		end = System.currentTimeMillis();
	}
}
