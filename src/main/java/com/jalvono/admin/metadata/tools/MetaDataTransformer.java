/*
 * Turns property XML files into rows for the nodetable and propertytable metadata tables. Each XML
 * file is parsed by a validating Xerces DOM parser that is driven through reflection, and then
 * transformed with one compiled XSL template. All transform output collects in a single in-memory
 * buffer as lines whose fields are separated by ",,". A second pass reads those lines back and
 * either batches inserts and deletes over a JDBC connection or writes SQL text to a file,
 * depending on whether a SQL file name was given. The parser held in static fields by
 * enableValidation must be set up before getDocument is called.
 */
package com.jalvono.admin.metadata.tools;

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
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.xml.utils.DefaultErrorHandler;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Utility for creating metadata tables from XML <p>
 *
 * Transforms the property xml files of a directory (or a single xml file) with an
 * xsl stylesheet (default: transform.xsl) and either loads the result into the
 * database or writes it to a sql file. Property names are mapped to ids through
 * the propmap.properties resource.
 */
public class MetaDataTransformer
{

    /**
     * Default stylesheet path; main replaces it when a -xsl option is given.
     */
    public static String XSL_FILE = "transform.xsl";
    /**
     * A null value selects database mode and a non-null value selects file mode; main stores the
     * -sql option here.
     */
    private static String SQL_FILE = null;
    /**
     * These three reflective handles are filled by enableValidation and shared by every
     * getDocument call, so one parser instance serves all files.
     */
    private static Class parserClass = null;
    private static Object parser = null;
    private static java.lang.reflect.Method parse = null;
    private static long OFFSET = 0L;
    private static boolean notruncate = false;

    /**
     * Configures namespaces and schema validation as always on and full schema checking as always
     * off; only the plain validation feature follows the flag. An error handler is attached only
     * when validating.
     */
    private static void enableValidation(boolean validate)
        throws IOException
    {
        try
        {
            // Loaded by name, so the class must be on the runtime classpath; if it is missing, the
            // generic catch below reports it as an IOException naming the exception class.
            parserClass = Class.forName("org.apache.xerces.parsers.DOMParser");
            parser = parserClass.newInstance();
            Method setFeature = parserClass.getMethod("setFeature", new Class[] {
                String.class, Boolean.TYPE
            });
            setFeature.invoke(parser, new Object[] {
                "http://xml.org/sax/features/validation", new Boolean(validate)
            });
            setFeature.invoke(parser, new Object[] {
                "http://xml.org/sax/features/namespaces", new Boolean(true)
            });
            setFeature.invoke(parser, new Object[] {
                "http://apache.org/xml/features/validation/schema", new Boolean(true)
            });
            setFeature.invoke(parser, new Object[] {
                "http://apache.org/xml/features/validation/schema-full-checking", new Boolean(false)
            });
            // report validation errors
            if(validate)
            {
                Method setErrorHandler = parserClass.getMethod("setErrorHandler", new Class[] {
                    ErrorHandler.class
                });
                setErrorHandler.invoke(parser, new Object[] {
                    new DefaultErrorHandler()
                });
            }
            parse = parserClass.getMethod("parse", new Class[] {
                InputSource.class
            });
        }
        catch(InvocationTargetException e)
        {
            // Reflection wraps whatever the invoked method threw, so the real cause is unwrapped
            // first; a parse error keeps its line number in the message.
            Throwable targetException = e.getTargetException();
            if(targetException instanceof SAXParseException)
            {
                SAXParseException parseException = (SAXParseException)targetException;
                throw new IOException((new StringBuilder()).append("Error on line ").append(parseException.getLineNumber()).append(" of XML document: ").append(parseException.getMessage()).toString());
            }
            else
            {
                targetException.printStackTrace();
                throw new IOException(targetException.getMessage());
            }
        }
        catch(Exception e)
        {
            throw new IOException((new StringBuilder()).append(e.getClass().getName()).append(": ").append(e.getMessage()).toString());
        }
    }

    /**
     * Reuses the one shared parser, so each call replaces the document from the previous file.
     * Without a prior enableValidation call, parse is null and the resulting NullPointerException
     * comes back as an IOException.
     */
    private static Document getDocument(Reader reader)
        throws IOException
    {
        try
        {
            parse.invoke(parser, new Object[] {
                new InputSource(reader)
            });
            Method getDocument = parserClass.getMethod("getDocument", (Class[])null);
            return (Document)getDocument.invoke(parser, (Object[])null);
        }
        catch(InvocationTargetException e)
        {
            Throwable targetException = e.getTargetException();
            if(targetException instanceof SAXParseException)
            {
                SAXParseException parseException = (SAXParseException)targetException;
                throw new IOException((new StringBuilder()).append("Error on line ").append(parseException.getLineNumber()).append(" of XML document: ").append(parseException.getMessage()).toString());
            }
            else
            {
                targetException.printStackTrace();
                throw new IOException(targetException.getMessage());
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new IOException((new StringBuilder()).append(e.getClass().getName()).append(": ").append(e.getMessage()).toString());
        }
    }

    /**
     * args[0] is always taken as the XML directory, even when -xml names a single file.
     */
    public static void main(String args[])
        throws Exception
    {
        if(args == null || args.length < 1)
        {
            System.out.println("\nUsage: MetaDataTransformer <xml dir> [-xml <xml file> -sql <sql file> -xsl <xsl file>]");
            System.exit(0);
        }
        String xmlFile = null;
        // Options are scanned from index 1, and each flag takes the following argument; a flag in
        // the last position is ignored and a repeated flag keeps its last value. Example: "dir
        // -xml a.xml -sql out.sql" sets xmlFile to a.xml and SQL_FILE to out.sql.
        for(int i = 1; i < args.length; i++)
        {
            if("-sql".equals(args[i]) && i < args.length - 1)
                SQL_FILE = args[i + 1];
            if("-xsl".equals(args[i]) && i < args.length - 1)
                XSL_FILE = args[i + 1];
            if("-xml".equals(args[i]) && i < args.length - 1)
                xmlFile = args[i + 1];
        }

        // A -xml file that does not exist ends the program with status 1 and prints no message.
        if(xmlFile != null)
        {
            File f = new File(xmlFile);
            if(!f.exists())
                System.exit(1);
        }

        generateSQL(args[0], SQL_FILE, XSL_FILE, xmlFile);
    }

    /**
     * The parameters shadow the static fields of the same names, so the method works only from the
     * values passed in.
     */
    public static void generateSQL(String xmlDir, String SQL_FILE, String XSL_FILE, String XML_FILE)
        throws TransformerException, TransformerConfigurationException, FileNotFoundException, IOException, SQLException, 
        ClassNotFoundException
    {
        long transformStart = System.currentTimeMillis();
        try
        {
            Logger log = Logger.getLogger("com.jalvono.sourcing.common.sql");
            log.setLevel(Level.ERROR);
        }
        catch(Throwable th)
        {
            System.err.println((new StringBuilder()).append("Error initializing log4j: ").append(th).toString());
            System.exit(1);
        }
        Properties reverseMap = new Properties();
        HashMap pmap = new HashMap();
        InputStream is = com.jalvono.admin.metadata.tools.MetaDataTransformer.class.getResourceAsStream("propmap.properties");
        if(is != null)
        {
            reverseMap.load(is);
            for(Iterator propIt = reverseMap.keySet().iterator(); propIt.hasNext();)
            {
                Object key = propIt.next();
                pmap.put(reverseMap.get(key), key);
            }

        }
        Connection conn = null;
        BufferedWriter outWriter = null;
        StringWriter strInsertSQLWriter = null;
        StringWriter strDeleteSQLWriter = null;
        BufferedWriter insertSQLWriter = null;
        BufferedWriter deleteSQLWriter = null;
        // Database mode opens the connection first and then waits for a line on standard input;
        // anything other than "yes" (in any case), or end of input, exits with status 1.
        if(SQL_FILE == null)
            conn = getConnection();
        if(SQL_FILE == null)
        {
            // only go on against the database after a "yes" on stdin
            BufferedReader rdr = new BufferedReader(new InputStreamReader(System.in));
            java.sql.DatabaseMetaData md = conn.getMetaData();
            String response = rdr.readLine();
            rdr.close();
            if(response == null || response.compareToIgnoreCase("yes") != 0)
                System.exit(1);
        }
        String propSql = "delete propertytable";
        String nodeSql = "delete nodetable";
        String tableSql = "delete tableinfo";
        Statement delStmt = null;
        if(SQL_FILE == null)
        {
            // A whole-directory run clears both tables up front. A single-file run leaves the
            // tables in place and relies on the per-node deletes batched later.
            if(XML_FILE == null)
            {
                Statement stmt = conn.createStatement();
                stmt.executeUpdate(propSql);
                stmt.executeUpdate(nodeSql);
                stmt.close();
            }
            // Collects per-node delete statements, which are always executed before the pending
            // node inserts.
            delStmt = conn.createStatement();
        }
        else
        {
            // Inserts and deletes are written to separate in-memory writers, so that at the end
            // the delete block can be placed ahead of the inserts in the output file.
            outWriter = new BufferedWriter(new FileWriter(SQL_FILE));
            strInsertSQLWriter = new StringWriter();
            strDeleteSQLWriter = new StringWriter();
            insertSQLWriter = new BufferedWriter(strInsertSQLWriter);
            deleteSQLWriter = new BufferedWriter(strDeleteSQLWriter);
            // A directory-mode SQL file opens with full clears of both tables, mirroring the
            // database path.
            if(XML_FILE == null)
            {
                outWriter.write((new StringBuilder()).append(propSql).append(";").toString());
                outWriter.newLine();
                outWriter.write((new StringBuilder()).append(nodeSql).append(";").toString());
                outWriter.newLine();
            }
        }
        ArrayList files = new ArrayList();
        if(XML_FILE == null)
        {
            // xmlDir must name a readable directory, because listFiles returns null otherwise and
            // the list copy then fails. Subdirectories are listed too but are dropped by the .xml
            // name check.
            File curDir = new File(xmlDir);
            files.addAll(Arrays.asList(curDir.listFiles()));
        }
        else
        {
            files.add(new File(XML_FILE));
        }
        int count = 0;
        // Every file's transform output is appended to this one buffer, and it is read back only
        // after all files are done. The same platform default charset is used for both writing and
        // reading.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(bos)));
        StreamResult outStream = new StreamResult(writer);
        Reader xslReader = new BufferedReader(new FileReader(XSL_FILE));
        javax.xml.transform.Source xslSource = new StreamSource(xslReader);
        TransformerFactory tFactory = TransformerFactory.newInstance();
        // The stylesheet is compiled once, and a fresh Transformer is made from it for each file.
        Templates templates = tFactory.newTemplates(xslSource);
        enableValidation(true);
        for(int i = 0; i < files.size(); i++)
        {
            File xmlFile = (File)files.get(i);
            String fileName = xmlFile.getName();
            // The suffix check is case-sensitive, so a file named A.XML is skipped.
            if(!fileName.endsWith(".xml"))
                continue;
            long xsltStart = System.currentTimeMillis();
            Transformer transformer = templates.newTransformer();
            Reader xmlReader = new BufferedReader(new FileReader(xmlFile));
            Document doc = getDocument(xmlReader);
            javax.xml.transform.Source xmlSource = new DOMSource(doc);
            transformer.transform(xmlSource, outStream);
            doc = null;
            xmlSource = null;
            long end = System.currentTimeMillis();
            count++;
        }

        long transsqlStart = System.currentTimeMillis();
        // Both statements are completed differently per mode: database mode appends placeholders,
        // while file mode appends literal values row by row.
        nodeSql = "insert into nodetable(id, parentid, description, objtype, inherit, helpid) values (";
        propSql = "insert into propertytable(id, parentid, propertyid, value, readonly, datatype, atttype, selection, visible) values (";
        PreparedStatement psNode = null;
        PreparedStatement psProp = null;
        Statement stmt = null;
        if(SQL_FILE == null)
        {
            nodeSql = (new StringBuilder()).append(nodeSql).append("?, ?, ?, ?, ?, ?)").toString();
            propSql = (new StringBuilder()).append(propSql).append("?, ?, ?, ?, ?, ?, ?, ?, ?)").toString();
            // In database mode the connection opened earlier is normally still here; a new one is
            // opened only if it is missing.
            if(conn == null)
                conn = getConnection();
            psNode = conn.prepareStatement(nodeSql);
            psProp = conn.prepareStatement(propSql);
            stmt = conn.createStatement();
        }
        else
        if(outWriter == null)
            outWriter = new BufferedWriter(new FileWriter(SQL_FILE));
        // The transform output is now re-read line by line. Lines whose first token is neither
        // node nor property are ignored.
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        String line = null;
        int nodeCount = 0;
        int propCount = 0;
        boolean dirtyNode = false;
        while((line = br.readLine()) != null) 
        {
            SubstringTokenizer st = new SubstringTokenizer(line, ",,");
            String type = st.nextToken().trim();
            // Node line layout: node,,id,,parentId,,name,,objType,,inherit,,help. For example,
            // "node,,5,,1,,Part,,3,,0,,0" gives id 5 and parent 1, with both inherit and help
            // becoming NULL.
            if(type.equals("node"))
            {
                long id;
                long parentId;
                String name;
                String objType;
                long inherit;
                long help;
                nodeCount++;
                id = Long.parseLong(st.nextToken());
                parentId = Long.parseLong(st.nextToken());
                name = st.nextToken();
                objType = st.nextToken();
                inherit = Long.parseLong(st.nextToken());
                help = Long.parseLong(st.nextToken());
                if(SQL_FILE == null)
                {
                    psNode.setLong(1, id);
                    psNode.setLong(2, parentId);
                    psNode.setString(3, name);
                    psNode.setString(4, objType);
                    // Zero means absent and is stored as SQL NULL with type code -5, which is
                    // java.sql.Types.BIGINT.
                    if(inherit == 0L)
                        psNode.setNull(5, -5);
                    else
                        psNode.setLong(5, inherit);
                    if(help == 0L)
                    {
                        psNode.setNull(6, -5);
                    }
                    else
                    {
                        psNode.setLong(6, help);
                    }
                    // dirtyNode records that node inserts, and the deletes for the same ids, are
                    // waiting to be sent.
                    psNode.addBatch();
                    dirtyNode = true;
                    // For each node id, the deletes remove the old node row, its properties and
                    // its child nodes before the new row is inserted.
                    delStmt.addBatch((new StringBuilder()).append("delete from nodetable where id = ").append(id).toString());
                    delStmt.addBatch((new StringBuilder()).append("delete from propertytable where parentid = ").append(id).toString());
                    delStmt.addBatch((new StringBuilder()).append("delete from nodetable where parentid = ").append(id).toString());
                    continue;
                }
                StringBuffer nodeStr = new StringBuffer(nodeSql);
                // The name is quoted and escaped, but objType is appended bare, so it must already
                // be a valid SQL literal.
                nodeStr.append(id).append(", ").append(parentId).append(", '").append(escapeQuotes(name)).append("', ").append(objType).append(", ").append(inherit != 0L ? String.valueOf(inherit) : "null").append(", ").append(help != 0L ? String.valueOf(help) : "null").append(");");
                insertSQLWriter.write(nodeStr.toString());
                insertSQLWriter.newLine();
                // The file-mode delete script removes the node by id and its child nodes and
                // properties by parentid. It is written out only when a single XML file is processed.
                deleteSQLWriter.write((new StringBuilder()).append("delete from nodetable where id = ").append(id).append(";").toString());
                deleteSQLWriter.newLine();
                deleteSQLWriter.write((new StringBuilder()).append("delete from nodetable where parentid = ").append(id).append(";").toString());
                deleteSQLWriter.newLine();
                deleteSQLWriter.write((new StringBuilder()).append("delete from propertytable where parentid = ").append(id).append(";").toString());
                deleteSQLWriter.newLine();
                continue;
            }
            // Property line layout:
            // property,,id,,name,,readOnly,,dataType,,attrType,,selection,,visible,,value,,parentId.
            if(type.equals("property"))
            {
                long longId;
                int propId;
                boolean readOnly;
                int dataType;
                int attrType;
                int selection;
                boolean visible;
                String value;
                long parentId;
                propCount++;
                String id = st.nextToken();
                longId = Long.parseLong(id);
                String name = st.nextToken();
                String prop = (String)pmap.get(name);
                // A name missing from the map must itself parse as an integer; otherwise parseInt
                // throws a NumberFormatException and the run stops.
                propId = prop != null ? Integer.parseInt(prop) : Integer.parseInt(name);
                // Boolean.valueOf returns true only for "true" in any case; every other text
                // counts as false.
                readOnly = Boolean.valueOf(st.nextToken()).booleanValue();
                dataType = Integer.parseInt(st.nextToken());
                attrType = Integer.parseInt(st.nextToken());
                selection = Integer.parseInt(st.nextToken());
                visible = Boolean.valueOf(st.nextToken()).booleanValue();
                value = st.nextToken();
                parentId = Long.parseLong(st.nextToken());
                if(SQL_FILE == null)
                {
                    psProp.setLong(1, longId);
                    psProp.setLong(2, parentId);
                    psProp.setInt(3, propId);
                    psProp.setString(4, value);
                    psProp.setInt(5, readOnly ? 1 : 0);
                    psProp.setInt(6, dataType);
                    psProp.setInt(7, attrType);
                    psProp.setInt(8, selection);
                    psProp.setInt(9, visible ? 1 : 0);
                    psProp.addBatch();
                    // Every 1000th property flushes the batches: pending deletes first, then node
                    // inserts, then properties. This way old rows are gone and the new node rows
                    // are sent before the property batch. With 2500 properties, flushes happen at
                    // 1000 and 2000.
                    if(propCount % 1000 == 0)
                    {
                        if(dirtyNode)
                        {
                            delStmt.executeBatch();
                            psNode.executeBatch();
                        }
                        dirtyNode = false;
                        psProp.executeBatch();
                    }
                    continue;
                }
                StringBuffer propStr = new StringBuffer(propSql);
                propStr.append(longId).append(", ").append(parentId).append(", ").append(propId).append(", '").append(escapeQuotes(value)).append("', ").append(readOnly ? 1 : 0).append(", ").append(dataType).append(", ").append(attrType).append(", ").append(selection).append(", ").append(visible ? 1 : 0).append(");");
                insertSQLWriter.write(propStr.toString());
                insertSQLWriter.newLine();
            }
        }
        if(SQL_FILE == null)
        {
            if(dirtyNode)
            {
                delStmt.executeBatch();
                psNode.executeBatch();
            }
            // Sends the remainder: 2500 properties leave 500 to send here, while exactly 2000
            // leave nothing and the call is skipped.
            if(propCount % 1000 > 0)
                psProp.executeBatch();
            stmt.executeBatch();
            psNode.close();
            psProp.close();
            stmt.close();
            delStmt.close();
            conn.close();
        }
        else
        {
            // File mode ends the insert block with an explicit commit.
            insertSQLWriter.write("commit;");
            insertSQLWriter.newLine();
            insertSQLWriter.flush();
            // The delete block is written only for single-file runs and goes ahead of the inserts.
            // Directory runs already begin the file with full table clears.
            if(XML_FILE != null)
            {
                deleteSQLWriter.flush();
                outWriter.write(strDeleteSQLWriter.toString());
                outWriter.newLine();
            }
            outWriter.write(strInsertSQLWriter.toString());
            outWriter.close();
        }
        long transsqlEnd = System.currentTimeMillis();
    }

    // doubles single quotes so the text can sit inside a SQL string literal
    private static String escapeQuotes(String s)
    {
        // Example: it's becomes it''s.
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Connection settings come from the jdbc.local.* system properties, and only the driver class
     * has a default. The driver class is loaded by name before DriverManager is asked for the
     * connection.
     */
    static Connection getConnection()
        throws SQLException, ClassNotFoundException
    {
        String driver = System.getProperty("jdbc.local.driver", "oracle.jdbc.driver.OracleDriver");
        String url = System.getProperty("jdbc.local.url");
        String user = System.getProperty("jdbc.local.user");
        String password = System.getProperty("jdbc.local.password");

        try
        {
            Class.forName(driver);
            return DriverManager.getConnection(url, user, password);
        }
        catch(ClassNotFoundException cnfx)
        {
            // On failure the settings are echoed with the password masked, and the original
            // exception is rethrown.
            System.err.println((new StringBuilder()).append("driver=").append(driver).append(",url=").append(url).append(",user=").append(user).append(",password=****").toString());
            throw cnfx;
        }
        catch(SQLException ex)
        {
            System.err.println((new StringBuilder()).append("driver=").append(driver).append(",url=").append(url).append(",user=").append(user).append(",password=****").toString());
            throw ex;
        }
    }

}
