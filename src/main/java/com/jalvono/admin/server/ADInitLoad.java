/*
 * Loads the admin server's configuration from the database into in-memory caches at startup and
 * publishes a static startup state. start registers reflection and callback helpers and then calls
 * startAdmin. startAdmin opens one connection into the conn field, runs a fixed sequence of
 * loaders that each query a table and group rows by parent id, and closes the connection in its
 * finally block. Lists are built through creators registered in registerListFactoryCreators, and
 * nodes and their property lists are cached per parent. Later steps resolve translations,
 * criteria, table layouts, mappings and pseudo attributes against what earlier steps cached.
 * loadLocalelist must fill m_langIDList before loadList and loadLangTable use it, and loadNode
 * sets m_rootNode for the steps after it.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.ClassDescriptor;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.jverify.Validator;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.admin.server.list.ADListCallbackType;
import com.jalvono.admin.server.list.ADListDynamicCriteriaBased;
import com.jalvono.admin.server.list.ADListNodeType;
import com.jalvono.admin.server.list.ADListObjType;
import com.jalvono.admin.server.list.ADListStatic;
import com.jalvono.admin.server.list.ADListStaticInternal;
import com.jalvono.admin.server.list.ADListStatus;
import com.jalvono.admin.server.list.CascadeList;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.pc.cmserver.util.CMUtilReflection;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ServerConfig;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.namespace.NamespaceEnforcer;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Instance fields carry one load run (conn, m_langIDList, m_rootNode, the cached language ids).
 * m_state, m_validate, pure_English and m_dict are static, so every instance and every reload
 * shares them.
 */
public class ADInitLoad {
    /**
     * Passed to NamespaceEnforcer.enforce at the top of startAdmin; start itself enforces only the
     * first of these packages before calling it.
     */
    private static final String[] ALLOWABLE_PACKAGES = new String[]{"com.jalvono.admin", "com.jalvono.admin.server.test"};

    private static final transient ICMLogger LOG = CMLogFactory.getLogger(ADInitLoad.class.getName());
    /**
     * Read once when the class loads, so a later change of the logger's level does not turn the
     * template-id debug output in loadNotifyTemplate on or off.
     */
    private static final transient boolean DEBUG = LOG.isDebugEnabled();

    final int TRUE = 1;
    /**
     * Opened early in startAdmin and closed in its finally block. Every SQL loader below
     * dereferences it, so those loaders only work while startAdmin is running.
     */
    private Connection conn = null;

    /**
     * Set to STATE_STARTING_UP when startAdmin begins and to STATE_READY before its last two
     * steps. Nothing in this class assigns STATE_SHUTTING_DOWN, and a failure after the READY
     * assignment leaves the state at READY.
     */
    public static int m_state;
    /**
     * The server instance is starting up.
     */
    public static final int STATE_STARTING_UP = 0;
    /**
     * This server instance is ready and running.
     */
    public static final int STATE_READY = 1;
    /**
     * This server instance is shutting down.
     */
    public static final int STATE_SHUTTING_DOWN = 2;
    /**
     * Only ever switched to true, from the admin.validate JVM system property; a later reload in
     * the same JVM keeps it true even if the property has been removed.
     */
    private static boolean m_validate = false;

    /**
     * Only ever switched to true, from the server.pureEnglish setting read through
     * AgileUtil.getProperty. When true, loadLocalelist keeps only language 0 and m_langIDList
     * becomes "( 0)".
     */
    private static boolean pure_English = false;
    
    private static final String EMPTY_STRING = ""; 

    /**
     * Getter for the current state.
     *
     * @return the instance's current state
     */
    public static int getState() {
        return m_state;
    }


    /**
     * Holds the ADictionary singleton's monitor for the whole of start, so code that also
     * synchronizes on the dictionary waits until the reload finishes. Calling start directly takes
     * no lock.
     */
    public void reload() throws SQLException, CMAppException {
        ADictionary dict = ADictionary.getInstance();
        synchronized (dict) {
            start();
        }
    }
    /**
     * Attempts to add the ACS mapping files into the database.
     */
    private void AddACSOOBFormats() throws SQLException, AdminException{
        // Any exception is printed and swallowed, so startup continues. This includes the
        // NullPointerException from toString() when getAsStringBuffer returns null for a missing
        // resource; a failure on the first file skips the second.
        try{
            // CLOB_DATA row ids under which the two bundled mapping files are stored.
            final int NODEID_ACSFORMAT_JDE = 2000018445;
            final int NODEID_ACSFORMAT_CHANGECAST = 2000018455;
            
            // A relative resource name resolves against this class's package, so the files are
            // looked up in an acsmapper folder beside ADInitLoad on the classpath.
            InputStream jde  = this.getClass().getResourceAsStream("acsmapper/JDE_latest.xsl");
            StringBuffer jdeSTR = getAsStringBuffer(jde);
            addNewClobData(NODEID_ACSFORMAT_JDE, jdeSTR.toString());
            
            InputStream changeCast  =this.getClass().getResourceAsStream("acsmapper/FlatFile_ChangeCast.xslt");
            StringBuffer changeCastSTR = getAsStringBuffer(changeCast);
            addNewClobData(NODEID_ACSFORMAT_CHANGECAST, changeCastSTR.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the whole stream. Returns null for a null stream or any read error, and closes the
     * stream only after a complete read. Each chunk of up to 4096 bytes is decoded as UTF-8 on its
     * own and then appended.
     */
    private static StringBuffer getAsStringBuffer(InputStream in) {
        if (in == null)
            return null;
        StringBuffer buf = new StringBuffer();
        try {
            byte[] b1 = new byte[4096];
            int b;
            while ((b = in.read(b1)) != -1) {
                // Copies exactly the b bytes this read returned, so a short final read of, say,
                // 100 bytes decodes only those 100 and no stale bytes from the 4096-byte buffer.
                byte[] b2 = new byte[b];
                System.arraycopy(b1, 0, b2, 0, b);
                buf.append(new String(b2, "UTF-8"));
                b1 = new byte[4096];
            }
            in.close();
            
            return buf;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Inserts the data into CLOB_DATA under the given id, unless a row with
     * that id already exists.
     * @param id
     * @param data
     */
    private void addNewClobData(int id, String data) throws SQLException, AdminException {
        // Insert-only: a row that already has the id is left unchanged. Otherwise the method
        // inserts a row with an empty CLOB, then reselects the row FOR UPDATE to get a writable
        // locator. It writes the text through that locator and writes the locator back. SQL and
        // I/O errors are printed, not thrown; only a failing close in finally can throw.
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // if the node already exists, then leave.
            boolean bExist = false;
            
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append("select id from clob_data where id = ?");
            ps = conn.prepareStatement(sqlStr.toString());
            ps.setInt(1, id);
            rs = ps.executeQuery();
            if (rs.next()) {
                bExist = true;
            }
            // Returning here means a changed mapping file on the classpath never replaces a row
            // that an earlier startup inserted.
            if (bExist) {
                // already exists
                if (null != rs)
                    rs.close();
                if (null != ps)
                    ps.close();
                return;
            }
            // else
            sqlStr.delete(0, sqlStr.length());
            // empty_clob() gives the new row an initialized, empty LOB, so the SELECT ... FOR
            // UPDATE below can get a locator to write into.
            sqlStr.append("insert into CLOB_DATA (ID, DATA) values (?, empty_clob())");
            
            // Closing the lookup statement before ps is reused keeps at most one statement open at
            // a time on the shared connection.
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != ps) {
                ps.close();
                ps = null;
            }
            ps = conn.prepareStatement(sqlStr.toString());
            ps.setInt(1, id);
            int result = ps.executeUpdate();
            ps.close();
            ps = null;
            
            // Data is written only when the insert reported a row; a count of zero writes nothing.
            if (result > 0) {
                sqlStr.delete(0, sqlStr.length());
                if(data != null){
                    // FOR UPDATE locks the inserted row so its CLOB locator can be written through
                    // the character stream.
                    sqlStr.append("Select DATA from CLOB_DATA where ID = ? for update");
                    ps = conn.prepareStatement(sqlStr.toString());
                    ps.setInt(1, id);
                    rs = ps.executeQuery();
        
                    Clob osc = null;
                    if (rs.next()) {
                      osc = rs.getClob("DATA"); // clob now has a locator to the table in the db
                    }
        
                    // If the select returns no row, osc stays null and no text is written, but the
                    // UPDATE below still runs with a null CLOB.
                    Writer w = (osc == null) ? null : ServerAdapter.getServerAdapter().getCharacterOutputStream(osc); // gets the character stream for writing
                    if (w != null) { // if the osc is null then so is w
                      w.write(data.toCharArray()); // writes char data from the string object
                      w.flush();
                      w.close();
                    }
    
                    // write the CLOB back to the row
                    ps.close();
                    // Writes the locator back so that the text written through the stream is
                    // stored in the row.
                    ps = conn.prepareStatement("UPDATE CLOB_DATA SET DATA = ? WHERE ID = ?");
                    ps.setClob(1, osc); // sets the first (?) in the UPDATE SQL
                    ps.setInt(2, id);
                    ps.executeUpdate();
                }else{
                    // Reached only when data is null; the value is bound through DAOUtil.setClob
                    // instead of through a locator.
                    sqlStr.append("update CLOB_DATA set DATA=? where ID=?");
                    ps = conn.prepareStatement(sqlStr.toString());
                    DAOUtil.setClob(ps, 1, data);
                    ps.setInt(2, id);
                    ps.executeUpdate();
                }
            }
        } catch(SQLException sqle){
            sqle.printStackTrace();
        } catch(IOException ioe){
            ioe.printStackTrace();
        } finally {
            if (null != rs)
                rs.close();
            if (null != ps)
                ps.close();
        }
    }
    
    /**
     * Prints an error and shuts the server down if the schema version does not match
     * the admin version
     *
     * @throws AdminException if the properties cant be loaded
     * @throws SQLException if the properties cant be loaded
     */
    private void checkSchemaVersion() throws SQLException, AdminException {
        // Both checks read PROPERTYTABLE rows of parent 5001 and compare their text exactly with
        // AdminVersion. A mismatch prints a banner and calls System.exit(-1), which ends the whole
        // JVM instead of throwing. A missing property 37 row is tolerated, but a missing property
        // 726 row is fatal. For example, a database whose property 37 is correct but has no 726
        // row still shuts the server down.
        Statement stmt = null;
        ResultSet rset = null;
        try {
            StringBuffer strQuery = new StringBuffer(100);

            //Check SchemaVersion
            strQuery.append(" SELECT VALUE FROM PROPERTYTABLE WHERE PARENTID = ").append(5001);
            strQuery.append(" AND PROPERTYID = ").append(37);

            stmt = conn.createStatement();
            rset = stmt.executeQuery(strQuery.toString());
            if (rset.next()) {
                String strValue = rset.getString(1);
                if (!strValue.equals(AdminVersion.getServerVersion())) {
                    System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
                    System.out.println("+                                              +");
                    System.out.println("+     DB Schema Version : " + strValue);
                    System.out.println("+     Server Schema Version : " + AdminVersion.getServerVersion());
                    System.out.println("+                                              +");
                    System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
                    System.out.println();
                    System.out.println("Please upgrade your database schema to " + AdminVersion.getServerVersion());
                    System.out.println("Shutting down the server...");
                    System.out.println();
                    System.exit(-1);
                }
            }
            // Both are closed before they are reassigned for the second query; the finally block
            // then closes only the second pair.
            if (stmt != null) {
                stmt.close();
            }
            if (rset != null) {
                rset.close();
            }

            //Check DataSchema
            strQuery = new StringBuffer(100);
            strQuery.append(" SELECT VALUE FROM PROPERTYTABLE WHERE PARENTID = ").append(5001);
            strQuery.append(" AND PROPERTYID = ").append(726);

            stmt = conn.createStatement();
            rset = stmt.executeQuery(strQuery.toString());
            if (rset.next()) {
                String strValue = rset.getString(1);
                if (!strValue.equals(AdminVersion.getAdminDataVersion())) {
                    System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
                    System.out.println("+                                              +");
                    System.out.println("+     Admin Data Schema Version : " + strValue);
                    System.out.println("+     Admin Server Schema Version : " + AdminVersion.getAdminDataVersion());
                    System.out.println("+                                              +");
                    System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
                    System.out.println();
                    System.out.println("Please upgrade your admin data schema to " + AdminVersion.getAdminDataVersion());
                    System.out.println("Shutting down the server...");
                    System.out.println();
                    System.exit(-1);
                }
            } else {
                System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
                System.out.println("+                                              +");
                System.out.println("+     Admin Data Schema Version NOT PRESENT!!! ");
                System.out.println("+     Admin Server Schema Version : " + AdminVersion.getAdminDataVersion());
                System.out.println("+                                              +");
                System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
                System.out.println();
                System.out.println("Please upgrade your admin data schema to " + AdminVersion.getAdminDataVersion());
                System.out.println("Shutting down the server...");
                System.out.println();
                System.exit(-1);
            }
        } finally {
            if (null != rset)
                rset.close();
            if (null != stmt)
                stmt.close();
        }
    }

    /**
     * Prints an error and shuts the server down if the Node Sequence has reached
     * 2G or more, or if the sequence cannot be read
     *
     * @throws CMAppException if the properties cant be loaded
     */
    private void checkNodeSequenceRange() throws CMAppException {
        // Check the node sequence against the 2G limit.
        int lastID = 0;
        // Reads LAST_NUMBER of sequence SEQNODETABLE from the USER_SEQUENCES view. The method
        // returns normally only when it reads a value below 2,000,000,000 or finds no row. A SQL
        // error, or a value at or above the limit, falls through to the banner and
        // System.exit(-1). For example, 1,999,999,999 passes and 2,000,000,000 shuts down.
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            String strSQL = "SELECT LAST_NUMBER FROM USER_SEQUENCES WHERE SEQUENCE_NAME = 'SEQNODETABLE'";
            ps = conn.prepareStatement(strSQL);
            rset = ps.executeQuery();
            // With no row for the sequence, lastID stays 0 and the check below passes.
            if (rset.next()) {
                lastID = rset.getInt(1);
            }
            // The limit is below Integer.MAX_VALUE (2,147,483,647), so the server stops while node
            // ids still fit in an int.
            if (lastID < 2000000000) {
                return;
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            try {
                if (null != rset)
                    rset.close();
                if (null != ps)
                    ps.close();
            } catch (Exception e) {
            }
        }
        System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
        System.out.println("+                                              +");
        System.out.println("+ Node Sequence Number has reached the 2G limit ");
        System.out.println("+ Please contact your Agile Administrator       ");
        System.out.println("+                                              +");
        System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++");
        System.out.println();
        System.out.println("Shutting down the server...");
        System.out.println();
        System.exit(-1);
    }

    /**
     * Every child of node 3641 is cast to ADWorkFlow and its status list is told to initialize its
     * status order. A child of any other type throws ClassCastException, which startAdmin wraps in
     * an AdminException.
     */
    private void initWorkFlowStatusOrder()  throws AdminException {
        ADNode node = AdminCacheMgr.getNode(3641);
        Object[] children = node.getChildNodes();
        for (int i = 0; i < children.length;  i++) {
            ADWorkFlow wfNode = (ADWorkFlow) children[i];
            wfNode.getStatusListNode().initStatusOrder();
        }
    }

    /**
     * Needs m_rootNode from loadNode. The db.user value goes to root property 34 and to property
     * 685 of node 13300; the db.loc value goes to root property 35 and to property 684 of node
     * 13300. The local host name goes to property 481 when it resolves, and lookup errors are
     * ignored. The dictionary's own initLoad runs only after these values are set.
     */
    private void loadSchemaInfo() throws AdminException{
        String host = ServerConfig.getProperty("db.user");
        ADProperty prop = getRootNode().getProperty(34);
        prop.refreshValue(host);
        String schema = ServerConfig.getProperty("db.loc");
        prop = getRootNode().getProperty(35);
        prop.refreshValue(schema);

        // load CMS information
        ADNode node = AdminCacheMgr.getNode(13300);
        prop = node.getProperty(684);
        prop.refreshValue(schema);
        prop = node.getProperty(685);
        prop.refreshValue(host);
        try {
            String localhostname = InetAddress.getLocalHost().getHostName();
            prop = node.getProperty(481);
            prop.refreshValue(localhostname);
        } catch (Exception e) {
            // ignored
        }
               
        ADictionary.getInstance().initLoad();
    }

    /**
     * Creates the pseudo attribute nodes, each derived from a wildcard attribute
     * node, and caches them.
     */
    private void loadPseudoAtt() throws AdminException {
        // each row: pseudo attribute ID, object type and ID of the wildcard node it is derived from
        int[][] wildCardNodeID = new int[][] {
            {-3, 6000, 1142},
            {-6, 6000, 1030},
            {-61, 6000, 1030},
            {-57, 6000, 4697},
            {-11, 6000, 1142},
            {-12, 6000, 1142},
            {-67, 6000, 1142}
        };
        // For row {-6, 6000, 1030}: the name is entry -6 of list 11594, and node 1030 under object
        // type 6000 becomes the parent. The new ADAtt with id -6 also gets column-name property 10
        // set to ITEM.RELEASE_DATE.
        ADAtt node;
        for (int ii=0; ii<wildCardNodeID.length; ii++) {
            String name = ADList.getListItemValueByID(11594, wildCardNodeID[ii][0]);
            node = (ADAtt) ADictionary.getInstance().getNodeByObjID(wildCardNodeID[ii][1], wildCardNodeID[ii][2]);
            List<ADProperty> propList = node.getPropList();
            List<ADProperty> newList = new ArrayList<ADProperty>();
            if(propList != null) {
            	newList.addAll(propList);
            }       
            
            // The pseudo node gets parent id 0, its own negative id as both id and inherit value,
            // the list name as both description and name, object type 1 and version 0.
            ADAtt attNode = (ADAtt) ADNodeFactory.loadNode(0, wildCardNodeID[ii][0],
                    name, name, (short) 1, wildCardNodeID[ii][0], 0);
            attNode.setParentNode(node);
            // A list id of 0 means the wildcard attribute has no list. Only attributes with a list
            // pass on their list id and their properties 1 and 14 as derived properties.
            if (node.getListID() != 0) {
                attNode.setListIDOnly(node.getListID());
                int [] propIDs = new int [] {
                    1,
                    14
                };
                for (int jj=0; jj<propIDs.length; jj++) {
                    ADProperty prop = node.getProperty(propIDs[jj]);
                    attNode.setDerivedNodeAtt(prop);
                }
            }

            if (wildCardNodeID[ii][0] == -6 ||
                    wildCardNodeID[ii][0] == -61) {
                ADProperty colNameProp = ADPropFactory.loadProperty(0,
                        wildCardNodeID[ii][0], 10, (short) 0, (short) 0, "ITEM.RELEASE_DATE", 0, (short) 1, (short) 0);
                attNode.setDerivedNodeAtt(colNameProp);
            }
            // Cached under its negative id, so later lookups for ids such as -3 or -67 find the
            // pseudo attribute.
            AdminCacheMgr.cacheNode(attNode);
        }
    }

    /**
     * Property 955 of each child names a subclass node, and property 953 names the base attribute.
     * The P1P2 attributes are cached only when that node is in the cache and is an ADSubClass. Any
     * exception is printed and ends the loop, so children after the failing one are skipped while
     * startAdmin still succeeds.
     */
    private void loadSubClassesP1P2() {
    	try {	            		
    		// For each custom subclass under the dummy subclass root,
    		// cache the P1P2 attributes of its base attribute
    		ADNode dummyRootNode = AdminCacheMgr.getNode(2000009631);
    		if(dummyRootNode != null) {
    			ADNodeList adNodeList = dummyRootNode.getChildNodeList();
    			if(adNodeList != null) {
    				for(int i = 0; i < adNodeList.size() ; i++) {
    					ADNode adNode = adNodeList.get(i);
    					int subClassID = adNode.getPropIntValue(955);
    					ADNode subClassNode =  AdminCacheMgr.getNode(subClassID);
    					if (subClassNode != null && subClassNode instanceof ADSubClass) {
    						int baseID = adNode.getPropIntValue(953);
    						((ADSubClass) subClassNode).cacheP1P2Attrs(baseID, adNode);
    					}				
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}						
    }
    
    /**
     * Load administrator's relevant data into the caches when the administrator
     * server starts up.
     *
     * @throws CMAppException when there is an error loading data from the
     *                        database
     * @throws SQLException   if a SQL error occurs while loading data
     */
    public void start() throws CMAppException, SQLException {
        // Runs the namespace check, the helper registration, then startAdmin, then the application
        // context lookup, whose result is discarded. The catch rethrows the AdminException
        // unchanged. That exception, or any runtime exception, reaches the caller without the
        // FINISHED message being printed.
        NamespaceEnforcer.enforce("com.jalvono.admin");

        // The util layer (IDGenerator, LocaleUtil, UtilHelper, ...) and the admin code reach the
        // server classes through these two; they are registered before anything is loaded.
        UtilReflectionManager.registerUtilReflection(CMUtilReflection.getInstance());
        CallbackManager.registerCM(CMLibrary.getInstance());

        System.out.println(".... LOADING ADMIN ....");

        try {
            startAdmin();
            // Reached only after startAdmin has returned normally.
            SpringUtils.getApplicationContext();
        } catch (AdminException e) {
            throw e;
        }

        System.out.println(".... FINISHED LOADING ADMIN ....");
    }

    /**
     * Load administrator's relevant data into the caches when the administrator
     * server starts up.
     *
     * @throws AdminException when there is an error loading data from the
     *                        database
     */
    public void startAdmin() throws AdminException {

        // The steps below run in a fixed order on one connection. Any exception is printed and
        // wrapped in a new AdminException, and the connection is closed either way. The statements
        // after the finally block run only when loading succeeds.
        NamespaceEnforcer.enforce(ALLOWABLE_PACKAGES);

        // The creators must exist before loadLocalelist, loadList and handleLanguageList call
        // ListFactory.createList.
        registerListFactoryCreators();

        AdminLangRes langRes = AdminLangRes.getInstance();

        try {
            // admin.validate is a JVM system property, while server.pureEnglish is read through
            // AgileUtil.getProperty; each one can only turn its flag on.
            String validateProperty = System.getProperty("admin.validate");
            if (null != validateProperty && validateProperty.equalsIgnoreCase("true")) {
                m_validate = true;
            }
            String pureEnglishProperty = AgileUtil.getProperty("server.pureEnglish");
            if (null != pureEnglishProperty && pureEnglishProperty.equalsIgnoreCase("true")) {
                pure_English = true;
            }
            // Validation runs before the state is set and before any connection is taken.
            if (m_validate) {
                Validator.validate();
            }
            
            m_state = STATE_STARTING_UP;

            m_dict = ADictionary.getInstance();

            // The one connection that every loader below shares; the finally block closes it.
            conn = ConnectionFactory.getFactory().getConnection();
            
            // add the ACS mapping files to CLOB_DATA
            AddACSOOBFormats();
            
            //Check Schema Version And Admin Data Version
            checkSchemaVersion();

            //Load Configuration data, before calling loadList
            convertBFPassword();
            // _loadConfig hands configuration flags to LicenseManager.initConfig, and loadList
            // later asks LicenseManager.isPPMConfig whether to keep certain list entries.
            _loadConfig();
            // Must run before loadList and loadLangTable. It creates list 4462, which both of them
            // skip, and builds m_langIDList, which both splice into their SQL.
            loadLocalelist();
            loadList();

            //Load the Properties for all the NodeObjects
            loadProperty();

            //Load the Objects into the Cache
            loadNode();

            langRes.loadResources();

            // Looks nodes and lists up by id and ignores rows whose target is missing, so it must
            // come after loadList and loadNode.
            loadLangTable();

            loadLangList();

            langRes.loadListEntries();

            //Load PPM Resources
            langRes.loadPPMResources();

            langRes.loadPGCSignOffMessages();

            langRes.loadTableViewResources();

            //Load AttsTemplate
            loadAttsTemplate();

            //Load all the Base Classes
            loadBaseClass();

            // A false result from the root node's initLoad stops startup with an AdminException
            // that wraps a RuntimeException.
            if (!m_rootNode.initLoad()) {
                throw new AdminException(new RuntimeException("Unable to load Admin data."));
            }

            //Load ADMINMSATT table
            loadAssignEntry();

            //Load Consolidated Appliedto Attribute for privileges
            loadAppliedTo();

            //Load the criteria from database
            loadCriteria();

            loadTableInfo();

            initClass();

            initWorkFlowStatusOrder();

            // The license key server was first obtained at the end of loadNode; this step copies
            // its customer id and expiration date onto the root node.
            loadLicenseSettings();

            loadMapping();

            loadTableMap();
            
            // Needs list 11594 and the wildcard attribute nodes, both loaded by earlier steps.
            loadPseudoAtt();

            //load schema info
            loadSchemaInfo();

            // loadSysAccount prints its own failures, so they do not stop startup.
            loadSysAccount();

            ADClass.initAttName();

            ADClass.initRelatedTables();

            ADPriv.initPrivMartix();

            AdminServerDebug.serverDebug();

            LicenseManager.setUpLicenses();

            // Runs after the list and language steps, so list 4519 is complete when it is copied
            // and trimmed.
            handleLanguageList();

            // Because Throwable is caught, any notification-template failure, even an Error, is
            // printed and startup continues with the templates loaded so far.
            try {
                //load notify attributes
                loadNotifyTemplateAttributes();
                loadNotifyTemplate();

                // load notify templates for sourcing
                langRes.setupSourcingNotifyTemplates();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            loadCalendarConfiguration();

            // Load examples
            langRes.loadExamples();

            langRes.updateLangTable();

            langRes.updateListName();
            
            // READY is set before the last two steps. An exception from loadClobData still fails
            // startAdmin but leaves m_state at READY.
            m_state = STATE_READY;
            
            //for Sidebar RFQ Terms and Conditions
            loadClobData();

            // Load Immediate Subclasses
            loadSubClassesP1P2();

        } catch (Exception e) {
            e.printStackTrace();
            throw new AdminException(e);
        } finally {

            // Close errors are ignored so that they cannot replace the exception being propagated.
            try {
                if (conn != null) {
                    conn.close();
                } // if
            } catch (Exception e) {
            } // try - catch
        }
        // Reached only when loading succeeded. The two counters' return values are discarded, and
        // the dictionary's sync checkpoint is stamped with the current time in milliseconds.
        ADNode.getNodeCreated();
        ADProperty.getPropCreated();
        ADictionary.syncCheckpoint = System.currentTimeMillis();
    }

    private void convertBFPassword() {
   }

    /**
     * Registers seven creators under keys 0 to 6. Each receives the full parameter set but passes
     * on only what its list class takes. Key 3 ignores everything, key 4 uses only name and
     * description, key 2 uses only id, name and description, and only key 6 uses criteriaID.
     */
    private void registerListFactoryCreators() {
        ListFactory.registerListCreator(0,
                new ListFactory.Creator() {
                    public ADList create(int listID, String name, String apiName, String description, int version,
                                          boolean isCascade, int parentListID, int status, int displayType,
                                          boolean readOnly, int criteriaID) {
                        // Key 0 is the only creator with two outcomes: CascadeList when isCascade
                        // is true, otherwise ADListStatic.
                        if (!isCascade) {
                            return new ADListStatic(listID, name, apiName, description, version,
                                    parentListID, status, displayType, readOnly);
                        } else {
                            return new CascadeList(listID, name, apiName, description, version,
                                    parentListID, status, displayType, readOnly);
                        }
                    }
                });

        ListFactory.registerListCreator(5,
                new ListFactory.Creator() {
                    public ADList create(int listID, String name, String apiName, String description, int version,
                                          boolean isCascade, int parentListID, int status, int displayType,
                                          boolean readOnly, int criteriaID) {
                        return new ADListStaticInternal(listID, name, apiName, description, version,
                                parentListID, status, displayType, readOnly);
                    }
                });

        ListFactory.registerListCreator(1,
                new ListFactory.Creator() {
                    public ADList create(int listID, String name, String apiName, String description, int version,
                                          boolean isCascade, int parentListID, int status, int displayType,
                                          boolean readOnly, int criteriaID) {
                        return new ADListCallbackType(listID, name, apiName, description, status, version,
                                displayType, readOnly);
                    }
                });
        ListFactory.registerListCreator(2,
                new ListFactory.Creator() {
                    public ADList create(int listID, String name, String apiName, String description, int version,
                                          boolean isCascade, int parentListID, int status, int displayType,
                                          boolean readOnly, int criteriaID) {
                        return new ADListNodeType(listID, name, description);
                    }
                });
        ListFactory.registerListCreator(3,
                new ListFactory.Creator() {
                    public ADList create(int listID, String name, String apiName, String description, int version,
                                          boolean isCascade, int parentListID, int status, int displayType,
                                          boolean readOnly, int criteriaID) {
                        return new ADListObjType();
                    }
                });
        ListFactory.registerListCreator(4,
                new ListFactory.Creator() {
                    public ADList create(int listID, String name, String apiName, String description, int version,
                                          boolean isCascade, int parentListID, int status, int displayType,
                                          boolean readOnly, int criteriaID) {
                        return new ADListStatus(name, description);
                    }
                });
        ListFactory.registerListCreator(6,
                new ListFactory.Creator() {
                    public ADList create(int listID, String name, String apiName, String description, int version,
                                          boolean isCascade, int parentListID, int status, int displayType,
                                          boolean readOnly, int criteriaID) {
                        return new ADListDynamicCriteriaBased(listID, name, apiName, description, status,
                                version, displayType, readOnly, criteriaID);
                    }
                });
    }
    /**
     * Creates the list of available languages as a copy of the language name list,
     * then removes from the language name list the entries that are not in the
     * locale list.
     */
    private void handleLanguageList() throws SQLException, AdminException {
      // List 2000017149 is created read-only and cached first, then filled with copies of every
      // item of list 4519, re-parented to the new list's id. Then list 4519's container is walked
      // from the end, so removing index i never shifts an index still to be visited. Example: if
      // list 4519 holds ids 0, 1, 2 and list 4462 holds 0 and 2, the available list gets 0, 1, 2
      // and item 1 is removed from 4519's container.
      boolean NOT_CASCADE = false;
      boolean IS_READONLY = true;
      // Create a new list for the available languages
      ADListStatic availableLanguages = (ADListStatic) ListFactory.createList(2000017149,
                                     null, null, null, 0, NOT_CASCADE, 0,
                                     1, 0,
                                     0,IS_READONLY,-1);
      AdminCacheMgr.cacheList(availableLanguages);
      // Copy all entries from the language name list
      List languages = ADictionary.getList(4519).getListItemContainer();
      for(int i = 0; i < languages.size(); i++) {
       ADListItem language = (ADListItem) languages.get(i);
       ADListItem availableLanguage =
       new ADListItem(
                        language.isObsolete(),
                   language.isReadOnly(),
                        language.getID(),
                        language.getValue(),
                language.getAPIName(),
                language.getDescription(),
                availableLanguages.getID()
                     );
       availableLanguages.addInternal(availableLanguage);
      }

      // Remove entries of the language name list which are not present in the locale list
      for (int i = languages.size() - 1; i >= 0; i--) {
      ADListItem language = (ADListItem) languages.get(i);
     String value = null;
     try {
   // A lookup that throws counts the same as a missing value, so that entry is removed.
   value = ADictionary.getList(4462).getListItemValueByID(language.getID());
        }
      catch (Exception e) {}
     if (value == null) {
    languages.remove(i); // the language is not displayed for selection
      }
     }
    }
    /**
     * Loads the locale list and creates the list of IDs for languages into a String
     * that can be used in a 'WHERE ... IN (...)' SQL expression.
     */
    private void loadLocalelist() throws SQLException, AdminException {
        // List 4462 is created and cached before its rows are read, and rows come ordered by
        // entryID. In pure-English mode only entry 0 is added, and the loop stops there. Otherwise
        // each entry that passes isLanguageAvailableForUse is added and its id is appended.
        // Example: available languages 0, 1 and 4 over rows 0 to 5 give m_langIDList "( 0,1,4)".
        Statement stmt = null;
        ResultSet rset = null;
        String strQuery = null;
        try {
            int listID = 4462;
            ADList listObj = ListFactory.createList(listID, "", "", "", 0,
                    false, 0, 3, 0, 0,false,-1);
            AdminCacheMgr.cacheList(listObj);

            strQuery = "SELECT entryID, entryValue, readOnly FROM listentry  " +
                       "WHERE parentid = 4462 " +
                       "ORDER BY entryID";
            stmt = conn.createStatement();
            rset = stmt.executeQuery(strQuery);
            m_langIDList = "";
            while (rset.next()) {
                int entryID = rset.getInt(1);
                String entryValue = rset.getString(2);
                boolean readOnly = rset.getInt(3) == 1 ? true : false;

                // Rows with ids below 0 are passed over, and the break stops reading at entry 0.
                if (pure_English && entryID == 0) {
                    ADListItem listItem = new ADListItem(
                            false, // obsolete
                            readOnly,
                            entryID, // _id
                            entryValue, // entryValue
                            "", // no apiname
                            "", // description
                            0 // parentID
                    );
                    ((ADListStatic) listObj).addInternal(listItem);
                    break;
                } else if (!pure_English && isLanguageAvailableForUse(entryID)) {
                    ADListItem listItem = new ADListItem(
                            false, // obsolete
                            readOnly,
                            entryID, // _id
                            entryValue, // entryValue
                            "", // no apiname
                            "", // description
                            0 // parentID
                    );
                    ((ADListStatic) listObj).addInternal(listItem);
                    if (m_langIDList.length() == 0) {
                        m_langIDList = "( " + entryID;
                    } else {
                        m_langIDList += "," + entryID;
                    }
                } // if
            } // while
            // In pure-English mode this first gives ")", which the next line replaces with "( 0)".
            m_langIDList += ")";
            if (pure_English) {
                m_langIDList = "( 0)";
            }
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }

    /**
     * Fetched from ADDAO on the first isLanguageAvailableForUse call and kept for the life of the
     * instance, so a reload on the same instance reuses the first result.
     */
    private int [] m_languagesAvailableForUse = null;
    /**
     * Static and set in startAdmin; loaders that use it must run after that assignment.
     */
    private static ADictionary m_dict;
    /**
     * Set by loadNode from cached node 5001; null before that.
     */
    ADRootNode m_rootNode;
    /**
     * Text of the form "( 0,1,4)" built by loadLocalelist and spliced directly into the IN clauses
     * of loadLangTable and loadList.
     */
    private String m_langIDList;

    /**
     * Linear scan of the cached id array. An id that is not in the array is unavailable, and so is
     * every id when the array is empty.
     */
    private boolean isLanguageAvailableForUse(int languageID) throws AdminException {
        if (m_languagesAvailableForUse == null) {
            m_languagesAvailableForUse = ADDAO.getLanguagesAvailableForUse();
        }
        for (int ii=0; ii<m_languagesAvailableForUse.length; ii++) {
            if (languageID == m_languagesAvailableForUse[ii])
                return true;
        }
        return false;
    }

    /**
     * Loads the translated names and descriptions from LANGTABLE.
     */
    private void loadLangTable() throws SQLException, AdminException {
        // Rows for the languages in m_langIDList come ordered by type, id and language, and TYPE
        // picks the target. 4450 sets a node name, 4471 sets an ADRFQTermsNConditions node's CLOB
        // text, 4472 and 4473 add list name and description data, and the other listed types each
        // map to one property whose description values are set. Unknown types change nothing, and
        // an exception on any row is ignored. Example: type 4460, id 1234, language 1 sets
        // language 1 data on property 251 of node 1234 when both exist.
        Statement stmt = null;
        ResultSet rset = null;
        String strQuery = null;
        List pList = null;
        try {
            strQuery = "SELECT LANGID, TYPE, ID, VALUE " +
                           "FROM LANGTABLE  " +
                           "WHERE langid in " + m_langIDList + " " +
                           "ORDER BY TYPE, ID, LANGID";
            stmt = conn.createStatement();
            rset = stmt.executeQuery(strQuery);
            int type = 0;
            int entryID = 0;
            String entryValue = null;
            int langID = 0;
            while (rset.next()) {
                langID = rset.getInt(1);
                type = rset.getInt(2);
                entryID = rset.getInt(3);
                entryValue = rset.getString(4);
                int propID = -1;
                ADNode node = null;
                try {
                    switch (type) {
                        case 4450:
                            if (ADictionary.getInstance().hasNodeID(entryID)) {
                                node = ADictionary.findNodeByID(entryID);
                                node.setName(new IDName(langID, entryValue));
                            }
                            break;
                        case 4451:
                            propID = 38;
                            break;
                        case 4460:
                            propID = 251;
                            break;
                        case 4464:
                            propID = 710;
                            break;
                        case 4465:
                            propID = 711;
                            break;
                        case 4466:
                            propID = 728;
                            break;
                        case 4467:
                            propID = 729;
                            break;
                        case 4468:
                            propID = 246;
                            break;
                        case 4469:
                            propID = 247;
                            break;

                        case 4471:
                            if (ADictionary.getInstance().hasNodeID(entryID)) {
                                node = ADictionary.findNodeByID(entryID);
                                ((ADRFQTermsNConditions) node).setClobData(new IDName(langID, entryValue));
                            }
                            break;

                        case 4472:
                            ListFactory.getList(entryID).addLanguageDataForName(langID, entryValue);
                            break;
                        case 4473:
                            ListFactory.getList(entryID).addLanguageDataForDesc(langID, entryValue);
                            break;
                    } // switch
                    // propID stays -1 for the name, CLOB and list cases, so only the property
                    // types reach this block, and only for nodes and properties that exist.
                    if ((propID != -1) && (ADictionary.getInstance().hasNodeID(entryID))) {
                        node = ADictionary.findNodeByID(entryID);
                        if (node.isPropertyPresent(propID)) {
                            ADProperty property = node.getProperty(propID);
                            property.setDescriptionValues(langID, entryValue);
                        }
                    }
                } catch (Exception e) {}
            }
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }

    /**
     * Loads the lists and their entries from LISTNAME and LISTENTRY.
     */
    private void loadList() throws SQLException, AdminException {
        // One outer-joined query returns every list with its entries, ordered by list id, entry id
        // and language. A change of list id creates and caches a new list through ListFactory. A
        // change of entry id adds a new item, built from its first row, which has the lowest
        // language id. After all rows, resolveLists runs on the dictionary.
        Statement stmt = null;
        ResultSet rset = null;
        String strQuery = null;
        StringBuffer sql = new StringBuffer();
        try {
            sql.append("SELECT N.ID, N.NAME, N.DESCRIPTION, ");
            // isNull supplies defaults for NULL columns: version 0, status 7 and entry id -1. The
            // -1 marks a list row that has no entry.
            sql.append(UtilHelper.getInstance().isNull("N.VERSION", 0)).append(",");
            sql.append(" N.CASCADE_IND");
            sql.append(", N.PARENT_LIST, ");
            sql.append(UtilHelper.getInstance().isNull("N.STATUS", 7)).append(",");
            sql.append(" N.TYPE, E.ACTIVE, ");
            sql.append(UtilHelper.getInstance().isNull("E.ENTRYID", -1)).append(",");
            sql.append(" E.ENTRYVALUE, E.LANGID, E.DESCRIPTION, E.PARENT_ENTRY ");
            sql.append(", N.DISPLAY, N.APINAME, N.READONLY, N.CRITERIAID ");
            sql.append(", E.APIName, E.READONLY ");
            sql.append(" FROM LISTNAME N ");
            sql.append(" Left Outer Join LISTENTRY E ");
            sql.append(" On N.ID = E.PARENTID ");
            sql.append(" WHERE ");
            sql.append(" (E.LANGID in ");
            sql.append(m_langIDList);
            sql.append(" OR exists (select 1 from listname)) ");
            sql.append("  ORDER BY N.ID, E.ENTRYID, E.LANGID ");
            DebugUtil.debug(sql.toString());
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sql.toString());
            ADList listObj = null;
            ADListItem listItem = null;
            int listID = 0;
            String listName = null;
            String listDescription = null;
            int version = 0;
            int cascade = 0;
            int parentListID = 0;
            int status = -1;
            int type = 0;
            int obsolete = 0;
            int entryID = 0;
            String entryValue = "";
            int langID = 0;
            String entryDescription = null;
            int parentEntryID = 0;
            int display = 0;
            int prevListID = -1;
            int prevItemID = -1;
            boolean isCascade = false;
            boolean isObsolete = false;

            String lname_apiName = null, lentry_apiName = null;
            boolean lname_readOnly = false, lentry_readOnly = false;

            while (rset.next()) {
                // Columns are read by position: 9 ACTIVE, 10 entry id, 11 value, 12 language, 13
                // description, 14 parent entry, 15 DISPLAY, 16 list API name, 17 list read-only,
                // 18 criteria id, 19 entry API name, 20 entry read-only.
                lname_apiName = rset.getString(16);
                lname_readOnly = (rset.getInt(17) == 1 ? true : false);

                lentry_apiName = rset.getString(19);
                lentry_readOnly = (rset.getInt(20) == 1 ? true : false);

                listID = rset.getInt(1);
                listName = rset.getString(2);
                listDescription = rset.getString(3);
                version = rset.getInt(4);
                cascade = rset.getInt(5);
                parentListID = rset.getInt(6);
                status = rset.getInt(7);
                type = rset.getInt(8);
                display = rset.getInt(15);
                isCascade = cascade == 1 ? true : false;
                int criteriaID = rset.getInt(18);

                // List 4462 is skipped because loadLocalelist has already created and filled it,
                // filtered by the available languages.
                if(listID==4462){
                    continue;
                }
                // Grouping relies on ORDER BY N.ID keeping each list's rows together. Resetting
                // prevItemID lets the new list's first entry start an item.
                if (prevListID != listID) //if a new list or it's a new list
                {
                    // New list
                    listObj = ListFactory.createList(listID, listName, lname_apiName, listDescription, version,
                                     isCascade, parentListID, status, type, display, lname_readOnly, criteriaID);
                    AdminCacheMgr.cacheList(listObj);
                    prevListID = listID;
                    // Next item
                    listItem = null;
                    prevItemID = -1;
                } // if

                obsolete = rset.getInt(9);
                // ACTIVE 2 rows are skipped after the list is created, so a list still exists even
                // when every entry has ACTIVE 2. ACTIVE 1 marks an item obsolete.
                if (obsolete == 2) continue;
                entryID = rset.getInt(10);
                entryValue = rset.getString(11);
                if (entryValue == null) {
                    entryValue = "";
                } // if
                langID = rset.getInt(12);
                entryDescription = rset.getString(13);
                parentEntryID = rset.getInt(14);
                isObsolete = obsolete == 1 ? true : false;

                // An entry id of -1 comes from a list with no entries and creates no item unless
                // the list is cascading.
                if (prevItemID != entryID && (entryID != -1 || isCascade)) {
                    if (isLicensedListEntry(listID, entryID)) {
                        listItem = new ADListItem(isObsolete, lentry_readOnly, entryID, entryValue, lentry_apiName, entryDescription, parentEntryID);
                        ((ADListStatic) listObj).addInternal(listItem);
                        prevItemID = entryID;
                    }
                } // if

                // Only default-language text is applied here; loadLangList adds the other
                // languages.
                if (listItem != null && langID == 0) {
                    listItem.setLanguageData(langID, entryValue, entryDescription);
                }
            } // while

            m_dict.resolveLists();
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }


    // Without the PPM configuration, this method returns "False"
    // for the listentries of the message color lists specified here.
    private boolean isLicensedListEntry(int listID, int entryID) {
        // Without the PPM configuration it returns false for entry 2 of list 7121 and for entries
        // 3 to 7 of list 7122. For example, (7122, 5) gives false and (7122, 2) gives true. With
        // that configuration every entry is kept.
        if (!LicenseManager.isPPMConfig() && (listID == 7121 || listID == 7122)) {
            if (listID == 7121 && entryID == 2) {
                return false;
            } else if (listID == 7122 && (entryID == 3 || entryID == 4 || entryID == 5 || entryID == 6 || entryID == 7)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Load the language data of the list entries with a language other than
     * the default from the LISTENTRY table.
     *
     * @throws AdminException
     * @throws SQLException
     */
    private void loadLangList() throws SQLException, AdminException {
        // Reads every non-default language row, whatever m_langIDList holds, ordered by list and
        // entry. It remembers the current list and item, so each is looked up once per group of
        // rows. Rows of list 4462 are skipped, leaving it as loadLocalelist built it.
        Statement stmt = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer();
        try {
                sql.append("SELECT PARENTID, ENTRYID, ENTRYVALUE, DESCRIPTION, LANGID ");
                sql.append(" FROM LISTENTRY WHERE LANGID != 0");
                sql.append(" ORDER BY PARENTID, ENTRYID");

            stmt = conn.createStatement();
            rset = stmt.executeQuery(sql.toString());
            ADList listObj = null;
            ADListItem listItem = null;
            int index;
            int listID;
            int entryID;
            int langID;
            String value = "";
            String desc = "";
            int prevListID = -1;
            int prevEntryID = -1;
            while (rset.next()) {
                index = 1;
                listID = rset.getInt(index++);
                entryID = rset.getInt(index++);
                value = rset.getString(index++);
                desc = rset.getString(index++);
                langID = rset.getInt(index++);
                if(listID==4462){
                    continue;
                }
                if (prevListID != listID) {
                    listObj = ListFactory.getList(listID);
                    prevListID = listID;
                    prevEntryID = -1;
                }
                if (prevEntryID != entryID) {
                    listItem = listObj.getListItemByID(entryID);
                    prevEntryID = entryID;
                }
                if (listItem != null) {
                    listItem.setLanguageData(langID, value, desc);
                }
            }
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }


    /**
     * Loads the properties of all nodes from PROPERTYTABLE.
     */
    private void loadProperty() throws SQLException, AdminException {
        // Reads all of PROPERTYTABLE ordered by parent and property id. For each new parent, a
        // fresh list is handed to AdminCacheMgr.cachePropList and then filled, so the rows reach
        // the cache only through that same list object. Property 462 is skipped before the parent
        // check, so a parent that has only 462 rows gets no list.
        Statement stmt = null;
        ResultSet rset = null;
        try {
            String strQuery =
                    "SELECT ID, PARENTID, READONLY, ATTTYPE, DATATYPE, " +
                    "SELECTION, VISIBLE, PROPERTYID, LTRIM(RTRIM(VALUE)) " +
                    "FROM PROPERTYTABLE " +
                    "ORDER BY PARENTID, PROPERTYID";

            stmt = conn.createStatement();

            // set a larger fetch size depending on the database
            if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingSqlServer()) {
                // Oracle and SQL Server fetch 10,000 rows per round trip and DB2 fetches 1,000;
                // other databases keep the driver's default.
                stmt.setFetchSize(10 * 1000);
            } else if (CMDataSourceManager.isUsingDB2()) {
                stmt.setFetchSize(1000);
            }

            rset = stmt.executeQuery(strQuery);
            int prevPID = -1;
            ArrayList propList = null;
            ADPropInternal propInternal = null;
            ADProperty propData = null;

            while (rset.next()) {
                int ID = rset.getInt(1);
                int PID = rset.getInt(2);
                short readOnly = rset.getShort(3);
                short uiType = rset.getShort(4);
                short dataType = rset.getShort(5);
                int listID = rset.getInt(6);
                short visible = rset.getShort(7);
                int propID = rset.getInt(8);
                String strValue = rset.getString(9);
                if (propID == 462) {
                	// property 462 is not loaded
                	continue;
                }

                if (PID != prevPID) {
                    propList = new ArrayList();
                    AdminCacheMgr.cachePropList(PID, propList);

                    prevPID = PID;
                    propInternal = null;
                } // if

                switch (propID) {
                    case 1:
                    case 2:
                    case 11:
                    case 59:
                    case 60:
                    case 61:
                    case 232:
                    case 233:
                    case 605:
                        // The listed ids share one ADPropInternal per parent, created at the
                        // parent's first such id and added to the list at that position. Example:
                        // for parent 900, rows 1="X", 61 with SELECTION 55, and 100="Y" give
                        // [ADPropInternal(900){1=X, 61=55}, property 100].
                        if (propInternal == null) {
                            propInternal = new ADPropInternal(PID);
                            propList.add(propInternal);
                        } // if

                        // For property 61, the SELECTION column is stored instead of VALUE.
                        if (propID == 61) {
                            strValue = Integer.toString(listID);
                        }
                        propInternal.initPropValue(propID, strValue);
                        break;
                    default:
                        // This is a normal object property
                        propData = ADPropFactory.loadProperty(ID, PID, propID, dataType, uiType, strValue, listID, readOnly, visible);
                        propList.add(propData);
                        break;
                }// Switch
            } // while
        } finally {
            if (null != rset)
                rset.close();
            if (null != stmt)
                stmt.close();
        }
    }
    /**
     * Loads the nodes from NODETABLE and caches them by parent.
     */
    private void loadNode() throws SQLException, AdminException {
        // Reads NODETABLE ordered by parent and id, builds each node through ADNodeFactory, and
        // appends it to the list cached under its parent id. Rows for which the factory returns
        // null are skipped before the grouping check, so a parent that has only such rows gets no
        // list.
        Statement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.createStatement();
            stmt.setFetchSize(1000);
            String strQuery =
                    "select id, parentID, name, description, objType, inherit, version " +
                    "from NodeTable order by Parentid, ID";

            rset = stmt.executeQuery(strQuery);
            int prevPID = -1;

            ADNodeList nodeList =  ADNodeList.newList();
            while (rset.next()) {
                int ID = rset.getInt(1);
                int PID = rset.getInt(2);
                String name = rset.getString(3);
                String strName = rset.getString(4);
                short objType = rset.getShort(5);
                int inherit = rset.getInt(6);
                int objVersion = rset.getInt(7);
                ADNode node =
                        ADNodeFactory.loadNode(PID, ID, strName, name,
                                objType, inherit, objVersion);
                if (null == node) continue;

                // Cache the node to the respective parent
                if (PID != prevPID) {
                    // The list allocated before the loop is used for the first parent; each later
                    // parent change allocates a new one.
                    if(prevPID != -1) {
                        nodeList = ADNodeList.newList();
                    }
                    // The list is cached before its first node is added, so the cache gets nodes
                    // only through that same list object.
                    AdminCacheMgr.cacheNodeList(PID, nodeList);
                    prevPID = PID;
                } // if
                
                nodeList.add(node);
            } // while
            

        } finally {
            if (null != rset)
                rset.close();
            if (null != stmt)
                stmt.close();
        }
        // Node 5001 must be an ADRootNode; later steps reach it through m_rootNode and
        // getRootNode. The license key server is first obtained only after all nodes are cached.
        m_rootNode = (ADRootNode) AdminCacheMgr.getNode(5001);
        // Initialise the license key server at this point.
        LicenseKeyServer.getInstance();
    }

    /**
     * Loads the attribute templates node.
     */
    private void loadAttsTemplate() throws AdminException {
        // If node 800 is missing, startup stops with AdminException 20002; otherwise the node's
        // own initLoad runs.
        ADNode parentNode = m_dict.getNodeByID(800);
        if (parentNode == null) {
            throw new AdminException(20002);
        }
        parentNode.initLoad();
    }
    /**
     * Loads the base classes node.
     */
    private void loadBaseClass() throws AdminException {
        // Same pattern for node 900, failing with code 20001.
        ADNode parentNode = m_dict.getNodeByID(900);
        if (parentNode == null) {
            throw new AdminException(20001);
        }
        parentNode.initLoad();
    }
    /**
     * Loads the assign entries of the nodes from ADMINMSATT.
     */
    private void loadAssignEntry() throws SQLException, AdminException {
        // Each ADMINMSATT row becomes an assign entry on its parent node. Rows whose parent is not
        // cached, and rows that throw, are skipped silently.
        Statement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.createStatement();
            String strQuery =
                    "SELECT PARENTID, ATTID, VALUE, CLASSID, EXTRA_INFO " +
                    "FROM ADMINMSATT " +
                    "ORDER BY PARENTID";

            rset = stmt.executeQuery(strQuery);
            int prevPID = -1;
            List attributeList = new ArrayList();
            while (rset.next()) {
                int PID = rset.getInt(1);
                int attID = rset.getInt(2);
                int value = rset.getInt(3);
                int classID = rset.getInt(4);
                int extraInfo = rset.getInt(5);
                try {
                    ADNode node = m_dict.getNodeByID(PID);
                    if (node != null) {
                        node.addAssignEntry(attID, value, classID, extraInfo);
                    } // if
                } catch (Exception e) {} // try - catch
            } // while
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }

    /**
     * Sets the customer ID and the expiration date from the license key server
     * as properties of the root node.
     *
     * @throws CMAppException
     */
    public static void loadLicenseSettings() throws CMAppException {
        // Builds two properties with id -1 on node 5001: 460 holds the customer id and 461 the
        // expiration date formatted by AServerDate. Both replace any loaded ones in the cache.
        // Nothing is written to the database, and node 5001 must already be cached.
        long customerID = LicenseKeyServer.getInstance().getCustomerID();
        Calendar expDate = LicenseKeyServer.getInstance().getExpirationDate();

        ADNode rootNode = AdminCacheMgr.getNode(5001);

        ADProperty cidProperty = new ADProperty(-1, rootNode.getID(),
                460, (short) 2, (short) 1,
                String.valueOf(customerID), 0, (short) 1, (short) 1);
        ADProperty expDateProperty = new ADProperty(-1, rootNode.getID(),
                461, (short) 2, (short) 1,
                String.valueOf(AServerDate.format(expDate)), 0, (short) 1, (short) 1);

        rootNode.replacePropertyInCache(cidProperty);
        rootNode.replacePropertyInCache(expDateProperty);
    }

    /**
     * Loads the attributes each privilege applies to.
     *
     * @throws AdminException
     * @throws SQLException
     */
    public void loadAppliedTo() throws SQLException, AdminException {
        // Note: There can be several rows in AppliedTo table for a
        // priv->attID combination
        // we need to combine them all into a single Array and attach to priv
        Statement stmt = null;
        // Rows arrive grouped by parent id. When the parent changes, the ids collected for the
        // previous privilege are set on it, and the last group is set after the loop. Example:
        // rows (10,a), (10,b), (20,c) set [a,b] on privilege 10 and [c] on privilege 20. Each
        // parent node must be an ADPriv.
        ResultSet rset = null;
        try {
            stmt = conn.createStatement();
            stmt.setFetchSize(1000);
            String sqlQuery =
                    "SELECT PARENTID, ATTID FROM APPLIEDTO ORDER BY PARENTID";

            rset = stmt.executeQuery(sqlQuery);

            int prevPID = -1;
            ADPriv priv = null;
            List attList = null;
            while (rset.next()) {
                int parentID = rset.getInt(1);
                int attID = rset.getInt(2);
                if (parentID != prevPID) {
                    if (prevPID != -1) {
                        // priv still refers to the previous group's privilege here.
                        priv.setAppliedTo((Integer[]) attList.toArray(new Integer[0]));
                    }
                    priv = (ADPriv) AdminCacheMgr.getNode(parentID);
                    attList = new ArrayList();
                    prevPID = parentID;
                }
                attList.add(new Integer(attID));
            } // while
            if (null != priv) {
                priv.setAppliedTo((Integer[]) attList.toArray(new Integer[0]));
            }
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }
    /**
     * Loads the criteria of the criteria based List/Access/All Dynamic Objects
     *
     * @throws AdminException
     * @throws SQLException
     */
    private void loadCriteria() throws SQLException, AdminException {
        // Every row goes to ADCriteria.addCriteriaRow. Rows are ordered by ID, not PARENTID. So
        // the class id (property 53) and the case flag (property 85) are set on the parent's
        // criteria whenever the parent differs from the previous row's, which can happen more than
        // once per parent, with the same values each time.
        Statement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.createStatement();
            String strQuery =
                    "SELECT  ID, PARENTID, ATTID, RELOP, LTRIM(RTRIM(VALUE)), " +
                    "JOINOP, LEAD, TRAIL " +
                    "FROM ADMINCRITERIA " +
                    "ORDER BY ID";

            rset = stmt.executeQuery(strQuery);
            int prevPID = -1;
            List attributeList = new ArrayList();
            while (rset.next()) {
                int id = rset.getInt(1);
                int parentID = rset.getInt(2);
                int attID = rset.getInt(3);
                int relop = rset.getInt(4);
                String value = rset.getString(5);
                int joinop = rset.getInt(6);
                int lead = rset.getInt(7);
                int trail = rset.getInt(8);
                ADCriteria.addCriteriaRow(id, parentID, attID, relop, value, joinop, lead, trail);
                if (prevPID != parentID) {
                    ADBaseCriteriaNode node = (ADBaseCriteriaNode) AdminCacheMgr.getNode(parentID);
                    ADCriteria criteria = node.getCriteriaObj();
                    int classID = node.getPropIntValue(53); //get ClassID from the criteria class node.
                    boolean isCaseSensitive = node.getPropBooleanValue(85);
                    criteria.setClassID(classID);
                    criteria.setIsCaseSensitive(isCaseSensitive);
                    prevPID = parentID;
                }// if
            } // while
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }
    /**
     * Loads the table layouts of the tabs from TABLEINFO.
     */
    private void loadTableInfo() throws SQLException, AdminException {
        // Rows are grouped by tab, table and class; each new combination creates an ADTableInfo
        // and registers it on the tab. Every row adds its attribute to the current group and links
        // the attribute to the tab and table with its view-lock attribute. LANGID is the last sort
        // key, so one group holds all languages of its columns.
        Statement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.createStatement();
            stmt.setFetchSize(1000);

            String strQuery =
                    "SELECT TABID, TABLEID, CLASSID, ATT, ORDERING, WIDTH, " +
                    "LANGID, VIEWLOCK " +
                    "FROM TABLEINFO " +
                    "ORDER BY TABID, TABLEID, CLASSID, LANGID";

            rset = stmt.executeQuery(strQuery);
            int prevTabID = -1;
            int prevTableID = -1;
            int prevClassID = -1;
            int tabID = -1;
            int tableID = -1;
            List attributeList = new ArrayList();
            ADTableInfo tableInfo = null;
            while (rset.next()) {
                tabID = rset.getInt(1);
                tableID = rset.getInt(2);
                int classID = rset.getInt(3);
                int attID = rset.getInt(4);
                int ordering = rset.getInt(5);
                int width = rset.getInt(6);
                int langID = rset.getInt(7);
                int viewLockAtt = rset.getInt(8);
                // tab 10327 is only loaded for class 10321
                if (tabID == 10327 && classID != 10321) {
                    continue;
                }
                if(prevTabID != tabID || prevTableID != tableID || prevClassID != classID) {
                    tableInfo = new ADTableInfo(tableID, classID);
                    ADTabNode.addTableInfo(tabID, tableInfo);
                    prevTabID = tabID;
                    prevTableID = tableID;
                    prevClassID = classID;
                }
                tableInfo.addAtt(attID, ordering, width, langID);
                ADAtt.initTabTableNode(classID, attID, tabID, viewLockAtt);
             }
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }

    /**
     * Reads only language 0 rows, and the node with each row's ID must be an ADNotifyTempl. The
     * subject (trimmed) and the body are loaded for the language. With language 0, the sender,
     * priority, enabled flag, types, customized flag, recipients and new-template flag are also
     * set. Rows come ordered by ID then CUSTOMIZED, so a template with both a 0 and a 1 row ends
     * with the customized row's values. AdminLangRes loads its templates only after this pass.
     */
    private void loadNotifyTemplate() throws SQLException, AdminException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        int NOTIFY_TEMPLATE_NODE = 12845;
        String strQuery =   "SELECT ID, SENDER, SUBJECT, BODY, " +
                            "PRIORITY, ENABLED, NOTIFY_TYPE, " +
                            "REQUEST_TYPE, CUSTOMIZED, " +
                            "NOTIFY_TO, NEW_TEMPLATE " +
                            "FROM NOTIFY_TEMPLATE " +
                            "WHERE LANGID = ? ORDER BY ID,CUSTOMIZED";


        List pList = null;
        int size = 0;
        pList = ADictionary.getList(4462).getListItemContainer();
        size = pList.size();

        try {
            {
                int langID =  0;

                String from, subject, body, notifyTo ;
                int priority, notifyType, requestType, customized, object_type, new_template;
                boolean enabled;

                stmt = conn.prepareStatement(strQuery);
                stmt.setInt(1, langID);
                rset = stmt.executeQuery();
                while (rset.next()) {
                    int index = 1;
                    //load notification information
                    int id = rset.getInt(index++);
                    from = rset.getString(index++);
                  	subject = rset.getString( index++ );
                    if( subject != null ) {
                        subject = subject.trim();
                    }
                    body = UtilHelper.getInstance().getClob( rset, index++);
                    priority = rset.getInt(index++);
                    enabled = rset.getBoolean(index++);
                    notifyType = rset.getInt(index++);
                    requestType = rset.getInt(index++);
                    customized  = rset.getInt(index++);
                    // Property 53 of the template node gives the object type; only a positive
                    // value is set on the template.
                    object_type = ADictionary.getInstance().
                                   getNodeByID(id).getPropIntValue(53);
                    notifyTo = UtilHelper.getInstance().getClob( rset, index++);
                    new_template = rset.getInt(index++);

                    if (DEBUG) LOG.debug("template id: " + id);

                    ADNotifyTempl templ = (ADNotifyTempl) m_dict.getNodeByID(id);
                    //Load the subject and body for this template
                    templ.loadSubject( langID, subject );

                    templ.loadBody( langID, body );

                    if (langID == 0) {
                        //load the language independent parts of the template
                        templ.setFrom(from);
                        templ.setPriorityFlag(priority);
                        templ.enable(enabled);
                        templ.setNotifyType(notifyType);
                        templ.setRequestType(requestType);
                        templ.setCustomized(customized != 0);
                        if(object_type > 0) {
                            templ.setObjectType(object_type);
                        }
                        templ.setNotifyTo(notifyTo);
                        templ.setNewTemplate(new_template != 0);
                    }
                } // while

            }
        } catch (CMAppException e) {
            // A CMAppException from the row reads is wrapped in an AdminException; SQL errors
            // propagate unchanged.
            throw new AdminException(e);
        } finally {
            if (null != rset)
                rset.close();
            if (null != stmt)
                stmt.close();
        }

        AdminLangRes.getInstance().loadNotifyTemplates();
    }

    /**
     * This method loads the information about the Weekend Days and the Timeperiods from
     * the Agile properties and configures the default calendar
     *
     */
    private void loadCalendarConfiguration() {
        // Defaults are Sunday and Saturday as the weekend, and 8:00–12:00 and 13:00–17:00 as
        // working periods, each stored as milliseconds from midnight. The properties
        // pe.weekend.days and pe.workhour.timeperiods replace them, and a missing or empty value
        // falls back to the same defaults as text. On an exception a message is printed, values
        // assigned before the failure are kept, and the calendar is still configured.
        final long ONE_HOUR_IN_MILLI = 60*60*1000;
        String strWeekEnds = null;
        int[] weekEnds = new int[]{Calendar.SUNDAY, Calendar.SATURDAY};
        long[][] workingTimeperiods = new long[][]{{8 * ONE_HOUR_IN_MILLI, 12 * ONE_HOUR_IN_MILLI}, {13 * ONE_HOUR_IN_MILLI, 17 * ONE_HOUR_IN_MILLI}};
        try {
            strWeekEnds = AgileUtil.getProperties().getProperty("pe.weekend.days");
            if(strWeekEnds == null || strWeekEnds.equals(""))  {
                // "1,7" are the values of Calendar.SUNDAY and Calendar.SATURDAY, the same as the
                // array default.
                strWeekEnds = "1,7";
            }
            weekEnds = AgileUtil.splitID(strWeekEnds, ",");

            //get the workinghours working timeperiods
            String strWorkingHours = AgileUtil.getProperties().getProperty("pe.workhour.timeperiods");
            if(strWorkingHours == null || strWorkingHours.equals("")) {
                strWorkingHours = "8:00:00-12:00:00,13:00:00-17:00:00";
            }

            String[] strTimeperiods = AgileUtil.split(strWorkingHours, ",");
            if(strTimeperiods != null && strTimeperiods.length > 0) {
                //if working timeperiods information available in properties
                workingTimeperiods = new long[strTimeperiods.length][2];
                DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss z");
                for(int cnt = 0; cnt < strTimeperiods.length; cnt++) {
                    String[] strSingleTimePeriod = AgileUtil.split(strTimeperiods[cnt], "-");
                    if(strSingleTimePeriod != null && strSingleTimePeriod.length == 2) {
                        //for converting "HH:mm:ss z" set  GMT as TimeZone
                        String startTime = strSingleTimePeriod[0].trim() + " GMT";
                        String endTime = strSingleTimePeriod[1].trim() + " GMT";
                        workingTimeperiods[cnt][0] = timeFormat.parse(startTime).getTime();
                        workingTimeperiods[cnt][1] = timeFormat.parse(endTime).getTime();
                    }
                }
            }

        }  catch(Exception e) {
            //use the default value for the weekend days/ working timings
            System.out.println("Error : Loading calendar configuration. Hence loading default calendar configuration");
        }
        UtilHelper.getInstance().configureDefaultCalendar(weekEnds, workingTimeperiods);
    }

    /**
     * Type 0 adds the attribute node as a custom attribute, types 1 and 2 add it as a class
     * attribute, and any other type hits a failing assertion. The template node must be an
     * ADNotifyTemplClass, and the attribute node is passed on as it was looked up. startAdmin
     * calls this inside its Throwable catch.
     */
    private void loadNotifyTemplateAttributes() throws SQLException, AdminException {
    	final int ATT_CUSTOM_ATTRIBUTE = 0;
    	final int ATT_CLASS = 1;
    	final int ATT_CLASS_ATTRIBUTE = 2;

        Statement stmt = null;
        ResultSet rset = null;
        try {
        String strQuery = "SELECT TEMPLATE_ID, ATT_TYPE, ATT_ID "+
                          "FROM NOTIFY_ATTRIBUTE";
        stmt = conn.createStatement();

        rset = stmt.executeQuery( strQuery );

        while( rset.next() ) {
            int index = 1;
            int templateid = rset.getInt( index++ );
            int type = rset.getInt( index++ );
            int attrId = rset.getInt( index++ );
            ADNotifyTemplClass templ = (ADNotifyTemplClass)m_dict.getNodeByID( templateid );
            ADNode attNode = m_dict.getNodeByID( attrId );
            switch( type ) {
                case ATT_CUSTOM_ATTRIBUTE:
                    templ.addCustomAttribute( attNode );
                    break;
                case ATT_CLASS:
                case ATT_CLASS_ATTRIBUTE:
                    templ.addClassAttribute( attNode );
                    break;
                default:
                    Asserts.asserts( false, "unknown attribute type" );
            }
        }
         } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }

    /**
     * Retrieve the admin node from the cache.
     *
     * @return the admin node from the cache.  Returns null if the primary
     *         admin base node is missing.
     */
    public ADNode getRootNode() {
        // Null until loadNode has run; loadSchemaInfo reads and refreshes properties 34 and 35
        // through it.
        return m_rootNode;
    }
    /**
     * Finish the initialization of the classes and of the base classes.
     */
    void initClass() throws AdminException {
        // Every child of node 5002 must be an ADClass and runs initClassInfo. Children of node 900
        // are treated as ADSuperClass only when their object type is 16; the others are skipped.
        ADNode node;
        Object[] children;
        node = AdminCacheMgr.getNode(5002);
        children = node.getChildNodes();
        for (int i = 0; i < children.length; i++) {
            ADClass classNode = (ADClass)children[i];
            classNode.initClassInfo();
        }
        node = AdminCacheMgr.getNode(900);
        children = node.getChildNodes();
        for (int i = 0; i < children.length; i++) {
            node = (ADNode)children[i];
            if (node.getObjType() == 16) {
                ADSuperClass classNode = (ADSuperClass) node;
                classNode.initBaseClassInfo();
            }
        }
    }

    /**
     * If node 13565 is missing this does nothing; otherwise its initLoad builds the hierarchy
     * below it.
     */
    void loadTableMap() throws Exception {
        ADNode mapRoot = AdminCacheMgr.getNode(13565);
        if (mapRoot == null)
            return;
        mapRoot.initLoad();
    }

    /**
     * Initialize the object mapping and attribute mapping.
     */
    void loadMapping() throws Exception {
        // If node 13567 is missing, the method returns before initMapping. Otherwise, for each
        // node of object type 500 under it, the super node's id is looked up as a ClassDescriptor.
        // Each child mapping whose super attribute exists on that descriptor is paired with the
        // descriptor's attribute through copyProperties. Children without a super node or without
        // a matching attribute are skipped.
        ADNode mappingRoot = AdminCacheMgr.getNode(13567);
        if (mappingRoot == null)
            return;
        mappingRoot.initLoad(); // initalize the hierarchy
        Iterator iter = mappingRoot.getNodeIterator();
        while (iter.hasNext()) {
            ADNode mappingNode = (ADNode) iter.next();
            int mapType = mappingNode.getObjType();
            if (mapType != 500) {
                continue;
            }

            ADNode classNode = (ADNode) mappingNode.getSuperNode();
            if (classNode == null) {
                continue;
            }

            // The descriptor is the cached node with the super node's id, so that node must be a
            // ClassDescriptor.
            ClassDescriptor cd = (ClassDescriptor) AdminCacheMgr.getNode(classNode.getID());
            copyProperties((ADNode) cd, mappingNode);
               //get the relationship
             ADNodeList  children = AdminCacheMgr.getNodeList(mappingNode.getID());
            if(children == null) {
                continue;
            }
            for (int j = 0; j < children.size(); j++) {
                ADNode attrMapNode = children.get(j);
                ADNode attrNode = (ADNode) attrMapNode.getSuperNode();
                if (attrNode == null)
                    continue;
                ADNode ad = (ADNode) cd.getAttribute(attrNode.getId());
                if(ad==null) {
                    continue;
                }

                copyProperties(ad, attrMapNode);

            } // for j
        } // while
        // Runs after the mapping loop and builds the lookup from Java type to descriptor.
        initMapping();
    }

    /**
     * Copy the properties from the fromNode to the toNode; currently does nothing.
     *
     * @param toNode the node to receive the properties
     * @param fromNode the node to copy the properties from
     * @throws Exception some exception
     */
    private void copyProperties(ADNode toNode, ADNode fromNode) throws Exception {
    }

    /**
     * Initialize the cache (map) that store the ClassDescriptor object with the
     * class name as the key.  This is to facilitate reverse lookup for the
     * mapping.
     */
    void initMapping() throws Exception {
        // Every node in the list under parent 800 is fetched from the cache, cast to
        // ClassDescriptor, and cached in the dictionary under its Java type.
        ClassDescriptor cd;
        ADNodeList classNodes = AdminCacheMgr.getNodeList(800);
        for (int i=0; i< classNodes.size(); i++) {
            ADNode classNode;
            classNode = classNodes.get(i);
            cd = (ClassDescriptor) AdminCacheMgr.getNode(classNode.getID());
            ADictionary.getInstance().cacheClass(cd.getJavaType(), cd);
        } // for i
    }

    /**
     * Build user name and system account mapping.
     *
     * @throws Exception if there is an error loading user data
     */
    void loadSysAccount() throws Exception {
        // Caches a pairing of user id to system account for each user whose system_account is not
        // 0. Any exception is printed and swallowed, so startup continues with the pairs cached so
        // far.
        Statement stmt = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer();
        try {
            sql.append("SELECT id, system_account from agileuser where system_account <> 0");
            DebugUtil.debug(sql.toString());
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sql.toString());
            while (rset.next()) {
                int userId = rset.getInt(1);
                int sys_account = rset.getInt(2);
                ADictionary.getInstance().cacheSystemAccount(userId, sys_account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != stmt)
                stmt.close();
            if (null != rset)
                rset.close();
        }
    }

    /**
     * Reads property type of node 11751 and returns true only when its value parses to 1. A
     * missing row gives false. A non-numeric or NULL value throws NumberFormatException out of
     * this method and so out of startAdmin.
     */
    private boolean _getConfig(int type) throws SQLException {
		boolean config = false;
		PreparedStatement ps = null;
		ResultSet rs=null;

		try {
			ps = conn.prepareStatement("select value from PropertyTable where parentid = 11751 and propertyID = ?");
			ps.setInt(1, type);
			rs = ps.executeQuery();
			if (rs.next()) {
                String value = rs.getString(1);
				config = (Integer.parseInt(value) == 1);
			}
		} finally {
			try {
				if (null != rs) rs.close();
				if (null != ps) ps.close();
			} catch (Exception e) {}
		}
		return config;
	}

    /**
     * Queries the eight ids one at a time and passes the flags in the same order, so flag[0] comes
     * from id 851 and flag[7] from id 961. Array position is the only link between a flag and its
     * id, so reordering the ids changes which flag each position carries.
     */
    private void _loadConfig() throws SQLException {
    	int[] id = { 851, 852, 853, 
    	            854, 855,
    	            856, 960,
    	            961
    	};
    	int len = id.length;
    	boolean[] flag = new boolean[len];
    	for (int ii=0; ii<len; ii++) {
    		flag[ii] = _getConfig(id[ii]);
    	}

    	LicenseManager.initConfig(flag);
    }

    /**
     * Builds a new instance and calls loadList on its own, without startAdmin having set conn,
     * m_dict or m_langIDList. Only SQLException and AdminException are caught.
     */
    public static void main( String[] args )
    {
        try
        {
            ADInitLoad admindict = new ADInitLoad();

            admindict.loadList();

        } catch( SQLException e )
        {
            e.printStackTrace();
        } catch( AdminException e ) {
            e.printStackTrace();
        } // try-catch
    }
    
    /**
     * This method is created for loading clob data, it is used to load data from
     * clob_data table into RFQTermsandConditions attribute.
     */
    private void loadClobData() throws SQLException, AdminException, CMAppException {
        // Reads only row 8866 of CLOB_DATA and sets its text as language 0 data on node 8866,
        // which must be an ADRFQTermsNConditions. This runs after loadLangTable's type 4471 step,
        // so this language 0 value is the one set last. With no row, the node is left as it is.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String sql = "SELECT ID, DATA FROM CLOB_DATA WHERE ID = 8866";
        stmt = conn.prepareStatement(sql);
        rset = stmt.executeQuery();
        try {
              while (rset.next()) {

                int index = 1;
                //Load clob data information
                int id = rset.getInt(index++);

                String clob  = UtilHelper.getInstance().getClob( rset, index++ );
               
                ADRFQTermsNConditions clobNode = (ADRFQTermsNConditions) m_dict.getNodeByID(8866);
                clobNode.setClobData(new IDName( 0, clob ));
               
                id = clobNode.getID();
              }
        } finally {
            if (null != rset)
                rset.close();
            if (null != stmt)
                stmt.close();
        }
    }//loadClobData
}
