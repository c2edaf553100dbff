/*
 * A Swing desktop editor for a database-held tree of metadata nodes and their properties. load
 * reads every node joined with its properties into the shared nodeMap and rebuilds the
 * parent/child and inheritance links; main then builds a split window with the tree on the left
 * and node and property tables on the right. Selecting a tree node swaps in fresh NodeDataModel
 * and PropertyDataModel instances, whose setValueAt writes edits back into the Node and Property
 * objects. Session-created nodes and properties are tracked in myNewNodes and myProps, and
 * optimizeIDs renumbers them into the command-line id range before each generate action. Nearly
 * all state is static and shared, so the constructor must run before createMenuBar, and load must
 * run before loadPropertyMap.
 */
package com.jalvono.admin.client.value.tools;

import com.jalvono.admin.metadata.tools.MetaDataTransformer;
import com.jalvono.util.sql.ConnectionFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MetaDataViewer
{
    private static final boolean DEBUG = false;
    
    /**
     * Set in main when either id-range flag is missing; it makes the tree non-editable and is what
     * isViewOnly reports.
     */
    private static boolean readOnlyMode = false;

    /**
     * Tree root with id 0, built in the constructor through the Object-id Node constructor, so it
     * does not raise MAX_NODE_ID; a database row with id 0 later overwrites its name and fields
     * through findNode.
     */
    private static Node root;

    /**
     * Every Node registers itself here under its id from its constructor. A parent seen before its
     * own rows is therefore created once as a placeholder and reused when those rows arrive;
     * getNode and the inherit-id edit look nodes up here by Long key.
     */
    private static Map nodeMap;

    /**
     * Path of the node the popup menu was opened on; every popup action reads its target node from
     * here.
     */
    private static TreePath curPath;

    /**
     * Single step of history for Back To Previous Node, saved before jumping to a parent or
     * inherited node; main starts it at the root path.
     */
    private static TreePath lastPath;

    /**
     * Highest node id seen or issued so far, raised by the long Node constructor, so MAX_NODE_ID +
     * 1 is the next id handed to pasted and cloned nodes.
     */
    public static long MAX_NODE_ID = 0;

    /**
     * Highest property id seen or issued, raised by the Property constructor; getSimilarNew and
     * createDummyProperty take MAX_PROPERTY_ID + 1.
     */
    public static long MAX_PROPERTY_ID = 0;

    /**
     * Set to MAX_NODE_ID at the end of load, later replaced by optimizeIDs with the base that new
     * node ids are counted from; checkNodeId compares it with nodeIdEnd.
     */
    public static long DB_MAX_NODE_ID = 0;

    /**
     * Highest property id after loading; optimizeIDs numbers session properties from the value
     * after it.
     */
    public static long DB_MAX_PROPERTY_ID = 0;

    /**
     * Holds the node itself, not a copy; the clone is taken at paste time, so edits made after
     * copying show up in the pasted subtree.
     */
    public static Node clipboard = null; //used for node copy and paste

    // list of nodes created during this session
    public static ArrayList myNewNodes = new ArrayList<Node>();

    // list of properties created during this session
    public static ArrayList myProps = new ArrayList<Property>();

    // list of nodes unlocked
    public static ArrayList unlockedNodes = new ArrayList<Node>();

   

    /**
     * Both handlers are inner-class instances made in the constructor; createMenuBar and main
     * register them as listeners, so the viewer must be constructed first.
     */
    private static PropertyAction propertyAction;
    private static NodeAction nodeAction;

    
    /**
     * Resets the shared static state: a fresh nodeMap, a root with id 0 named Root, and the two
     * action handlers. Because these fields are static, building another viewer replaces them for
     * all code in the class.
     */
    public MetaDataViewer() throws Exception
    {
        nodeMap = new HashMap();
        root = new Node(new Long(0));
        root.setName("Root");
        propertyAction = this.new PropertyAction();
        nodeAction = this.new NodeAction();
    }

    public Node getRoot()
    {
        return root;
    }

    /**
     * Ids are stored as Long keys, so a lookup matches only when the caller passes a Long; an
     * Integer with the same value does not equal it.
     */
    public Node getNode(Object id)
    {
        Object oid = id;
        return (Node) nodeMap.get(oid);
    }

    /**
     * A null driver makes getDBConnection fall back to the connection factory's default
     * connection.
     */
    public void load() throws Exception
    {
        load(null, null, null, null);
    }

    /**
     * Stores the connection parameters before the first getDBConnection call, which opens the
     * shared connection from them; loadPropertyMap reuses that connection and so must be called
     * after this.
     */
    public void load(String dbDriver, String dbURL, String dbUser, String dbPwd) throws Exception
    {
        mDBDriver = dbDriver;
        mDBURL = dbURL;
        mDBUser = dbUser;
        mDBUserPwd = dbPwd;
        Connection c = null;
        ResultSet rs = null;
        try
        {
            // please note NO role id filter here
            c = getDBConnection();
            // The left outer join yields one row per node and property pair, and one row with NULL
            // property columns for a node without properties; ordering by node id keeps each
            // node's rows together.
            String query = "select  "
                    + " n.id, "
                    + " n.parentid, "
                    + " n.description, "
                    + " n.name,  "
                    + " n.objtype,  "
                    + " n.inherit, "
                    + " n.helpid, "
                    + " p.id, "
                    + " p.readonly, "
                    + " p.atttype, "
                    + " p.datatype, "
                    + " p.selection, "
                    + " p.visible, "
                    + " p.propertyid, "
                    + " ltrim(rtrim(p.value)) "
                    + "from nodetable n left outer join propertytable p on n.id = p.parentid order "
                    + "  by n.id";
            Statement s = c.createStatement();
            rs = s.executeQuery(query);
            // Node the current run of rows belongs to; findNode is called once per run of equal
            // node ids.
            Node currentNode = null;
            while (rs.next())
            {
                int i = 1;
                long nodeId = rs.getLong(i++);
                long parentNodeId = rs.getLong(i++);
                String nodeDesc = rs.getString(i++);
                String nodeName = rs.getString(i++);
                int nodeType = rs.getInt(i++);
                // JDBC getLong returns 0 for NULL, so a missing parent or inherit id resolves to
                // node 0, the root.
                long superNodeId = rs.getLong(i++);
                long helpId = rs.getLong(i++);
                // property info
                long prop_id = rs.getLong(i++);
                // A Property is built for every row; on the NULL-property row of a node without
                // properties its id reads as 0, which leaves MAX_PROPERTY_ID unchanged, and it is
                // dropped by the name check below.
                Property p = new Property(prop_id);
                p.readOnly = rs.getBoolean(i++);
                p.attributeType = rs.getInt(i++);
                p.dataType = rs.getInt(i++);
                p.selectionId = rs.getLong(i++);
                p.visible = rs.getBoolean(i++);
                p.name = rs.getString(i++);
                p.value = rs.getString(i++);
                // This assume the results are sorted by nodeID
                if (currentNode == null || !currentNode.getId().equals(new Long(nodeId)))
                {
                    currentNode = findNode(nodeId, parentNodeId, superNodeId, nodeName, nodeDesc, nodeType, helpId);
                }
                // getString returns null for a NULL name, which filters the placeholder row of a
                // property-less node; a stored text of null is skipped too.
                if (p.name != null && !p.name.equals("null"))
                {
                    currentNode.addProperty(p);
                }
            }// end while rs
            // These snapshots come before isFinishedLoading turns true, which stops the Node
            // constructor from raising maxWithinRange for nodes made later in the session.
            DB_MAX_NODE_ID = MAX_NODE_ID; // save the max node id so far
            DB_MAX_PROPERTY_ID = MAX_PROPERTY_ID; // save the max property id so far
            isFinishedLoading = true;
        }// end try
        finally
        {
            if (rs != null) rs.close();
        }
    }// end load

    /**
     * Maps a property name, the entry id as text, to its description; filled once by
     * loadPropertyMap and read by PropertyDataModel for the Name column.
     */
    private static final Properties pmap = new Properties();

    /**
     * Reads the list entries under a fixed parent id for language 0 into pmap; names without an
     * entry are simply shown raw in the property table.
     */
    private static void loadPropertyMap() throws Exception
    {
        Connection c = null;
        ResultSet rs = null;
        String query = "select entryid, entryvalue " + "from listentry " + "where parentid = 181 and langid = 0 order by entryid";
        try
        {
            c = getDBConnection();
            Statement s = c.createStatement();
            rs = s.executeQuery(query);
            while (rs.next())
            {
                String entryId = rs.getString(1);
                String entryDesc = rs.getString(2);
                pmap.put(entryId, entryDesc);
            }
        }
        finally
        {
            // the shared connection stays open for later use and is closed in exitMe
            if (rs != null) rs.close();
        }
    }

    private static JTable propertyTable;

    private static JTree tree;

    private static JLabel statusArea;

    /**
     * Exclusive lower bound of the editable id range from -nodeidstart; stays 0 in view-only mode.
     */
    private static long nodeIdStart;

    /**
     * Exclusive upper bound from -nodeidend; stays 0 in view-only mode.
     */
    private static long nodeIdEnd;

    /**
     * Largest loaded node id strictly between nodeIdStart and nodeIdEnd, or -1 when no loaded id
     * falls inside; written only during load.
     */
    private static long maxWithinRange = -1;

    /**
     * Turned on at the end of load; the long Node constructor checks it before updating
     * maxWithinRange.
     */
    private static boolean isFinishedLoading = false;

    private static String mDBDriver;

    private static String mDBURL;

    private static String mDBUser;

    private static String mDBUserPwd;

    /**
     * One connection opened lazily by getDBConnection and shared by load, loadPropertyMap and
     * publishSQL; only exitMe closes it.
     */
    private static Connection mDBConn;

    /**
     * Renumbers session nodes and properties into consecutive ids. Example: with range 1000 to
     * 2000 and loaded ids 1005 and 1010 inside it, maxWithinRange is 1010 and three new nodes get
     * 1011, 1012 and 1013; with no loaded id inside the range they would get 1001, 1002 and 1003.
     */
    public static void optimizeIDs()
    {
        // optimize node ids
        int ncount = 1;
        if (maxWithinRange > -1)
        {
            DB_MAX_NODE_ID = maxWithinRange;
        }
        else DB_MAX_NODE_ID = nodeIdStart;
        // Numbering follows myNewNodes order; deepClone adds each clone after its children, so in
        // a pasted subtree the children get lower ids than their top node.
        for (Iterator it = myNewNodes.iterator(); it.hasNext();)
        {
            Node n = (Node) it.next();
            n.id = new Long(DB_MAX_NODE_ID + ncount++);
        }
        // end optimize node ids

        // optimize property ids
        int pcount = 1;
        // Example: DB_MAX_PROPERTY_ID 500 and three session properties gives 501, 502 and 503, in
        // the order they were added to myProps.
        for (Iterator it = myProps.iterator(); it.hasNext();)
        {
            Property p = (Property) it.next();
            p.id = DB_MAX_PROPERTY_ID + (pcount++);
        }// end optimize property ids
    } // end optimizeIDs

    /**
     * Renumbers session ids, asks for a file name and writes the node's XML through XMLGenerator.
     * A blank or cancelled name offers standard output instead, and declining that writes nothing;
     * any error, file creation included, is shown as a stack-trace dialog.
     */
    private static void generateXML(Node node)
    {
        try
        {
            optimizeIDs();
            String fileName = JOptionPane.showInputDialog(null,
                                                          "Please enter the name of the XML file to generate node '"
                                                                  + node.getName() + "' :",
                                                          "Generate XML for node " + node.getName(),
                                                          JOptionPane.QUESTION_MESSAGE);
            PrintStream out = null;
            if (fileName == null || fileName.equals(""))
            {
                int choice = JOptionPane.showConfirmDialog(null, "No output file specified, print to standard output?");
                // Only a Yes answer passes, since No, Cancel and closing the dialog are all
                // excluded.
                if (choice != JOptionPane.NO_OPTION && choice != JOptionPane.CANCEL_OPTION && choice != JOptionPane.CLOSED_OPTION)
                    out = System.out;

            }// end if printToConsole
            else out = new PrintStream(new FileOutputStream(fileName));
            if (out != null)
            {
                XMLGenerator.genXMLFromNode(out, node);
                int choice = JOptionPane.showConfirmDialog(null,
                                                           "Successfully generated xml output\n Would you like to view it?");
                if (choice == JOptionPane.YES_OPTION)
                {

                    // Opens the written file with the external explorer command; the stream is
                    // closed only after this question has been answered.
                    Runtime.getRuntime().exec("explorer " + fileName);
                }
                out.close();
            }// end if out != null
        }// end of try block
        catch (Throwable t)
        {
            StringWriter stack = new StringWriter();
            t.printStackTrace(new PrintWriter(stack));
            String stackTrace = "ERROR GENERATING XML:\n" + stack.toString();
            JOptionPane.showMessageDialog(null, stackTrace);
        }// end of catch block
    } // end generateXML

    /**
     * Opens the connection once and returns the same one afterwards; with no stored driver it asks
     * the factory for its default connection, otherwise for one built from the stored driver, URL,
     * user and password.
     */
    private static Connection getDBConnection() throws SQLException
    {
        if (mDBConn == null)
        {

            if (mDBDriver == null)
            {
                mDBConn = ConnectionFactory.getLocalFactory().getConnection();
            }
            else
            {
                mDBConn = ConnectionFactory.getLocalFactory().getConnection(mDBDriver, mDBURL, mDBUser, mDBUserPwd);
            }
        }
        return mDBConn;
    }

    /**
     * Same flow as generateXML but writes SQL text through SQLGenerator into a buffered file. A
     * blank or cancelled name returns without writing, and the finally block closes the writer on
     * every path, flushing buffered output even after an error.
     */
    private static void generateSQL(Node node)
    {
        PrintWriter out = null;
        try
        {
            optimizeIDs();
            String fileName = JOptionPane.showInputDialog(null,
                                                          "Please enter the name of the SQL file to generate node '"
                                                                  + node.getName() + "' :",
                                                          "Generate SQL for node " + node.getName(),
                                                          JOptionPane.QUESTION_MESSAGE);
            if (fileName == null || fileName.equals("")) return;
            out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
            SQLGenerator.getInstance().generateSQLFromNode(out, node);
            int choice = JOptionPane.showConfirmDialog(null,
                                                       "Successfully generated SQL output\n Would you like to view it?");
            if (choice == JOptionPane.YES_OPTION)
            {
                Runtime.getRuntime().exec("explorer " + fileName);
            }

        }// end of try block
        catch (Throwable t)
        {
            StringWriter stack = new StringWriter();
            t.printStackTrace(new PrintWriter(stack));
            String stackTrace = "ERROR SQL XML:\n" + stack.toString();
            JOptionPane.showMessageDialog(null, stackTrace);
        }// end of catch block
        finally
        {
            if (out != null) out.close();
        }

    } // end of generateSQL

    /*
     * Generates the SQL for every node of the given collection into a single file.
     */
    private static void generateSQLForNodes(Collection nodeList)
    {
        // Nodes are written one after another into one file in the collection's iteration order;
        // the callers pass unlockedNodes or myNewNodes.
        PrintWriter out = null;
        try
        {
            optimizeIDs();
            String fileName = JOptionPane.showInputDialog(null,
                                                          "Please enter the output SQL file name",
                                                          "Generate SQL For Dirty Nodes",
                                                          JOptionPane.QUESTION_MESSAGE);
            if (fileName == null || fileName.equals("")) return;
            out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
            // gen SQL for each node in the given Collection
            for (Iterator itr = nodeList.iterator(); itr.hasNext();)
            {
                SQLGenerator.getInstance().generateSQLFromNode(out, (Node) itr.next());
            }
            int choice = JOptionPane.showConfirmDialog(null,
                                                       "Successfully generated SQL output\n Would you like to view it?");
            if (choice == JOptionPane.YES_OPTION)
            {
                Runtime.getRuntime().exec("explorer " + fileName);
            }// end if gen all SQL
        }// end of try block
        catch (Throwable t)
        {
            StringWriter stack = new StringWriter();
            t.printStackTrace(new PrintWriter(stack));
            String stackTrace = "ERROR SQL XML:\n" + stack.toString();
            JOptionPane.showMessageDialog(null, stackTrace);
        }// end of catch block
        finally
        {
            if (out != null) out.close();
        }

    } // end of generateSQLForNodes

    /**
     * Writes the node's SQL straight into the database over the shared connection after a
     * view-only check and a confirmation; unlike the generate actions it does not call optimizeIDs
     * first.
     */
    private static void publishSQL(Node node)
    {
        if (isViewOnly()) return;
        try
        {
            int choice = JOptionPane.showConfirmDialog(null,
                                                       "Publishing SQL will modify your database, are you sure?",
                                                       "Publish change to DB for node " + node.getName(),
                                                       JOptionPane.YES_NO_CANCEL_OPTION);
            // OK_OPTION has the same value as YES_OPTION, so answering Yes publishes; No, Cancel
            // or closing the dialog does nothing.
            if (choice == JOptionPane.OK_OPTION)
            {
                int loopCounter = 500;
                SQLGenerator.getInstance().publishSQLFromNode(getDBConnection(), node, loopCounter);
                JOptionPane.showMessageDialog(null,
                                              "Successful!",
                                              "Publish Status for node " + node.getName(),
                                              JOptionPane.INFORMATION_MESSAGE);
            } // publish SQL
        }
        catch (Exception exp)
        {
            StringWriter stack = new StringWriter();
            exp.printStackTrace(new PrintWriter(stack));
            exp.printStackTrace();
            JOptionPane.showMessageDialog(null, stack.toString());
        }
    }// end publishSQL

    // constructs it if it doesn't exists
    private Node findNode(long id, long parentId, long superId, String name, String nodeDesc, int type, long helpId)
            throws Exception
    {
        // Each of the three lookups falls back to a fresh Node, which registers itself in nodeMap,
        // so a parent or inherited node whose rows come later starts as a placeholder that its own
        // findNode call reuses and fills in.
        Node node = (Node) nodeMap.get(new Long(id));
        Node parentNode = (Node) nodeMap.get(new Long(parentId));
        Node superNode = (Node) nodeMap.get(new Long(superId));
        if (parentNode == null) parentNode = new Node(parentId);
        if (superNode == null) superNode = new Node(superId);
        if (node == null)
        {
            node = new Node(id);
        }
        if (id != 0) // the root node has no parent and no super node
        {
            node.setParentNode(parentNode);
            // addChild appends without checking for duplicates, so this relies on load calling
            // findNode once per node id.
            parentNode.addChild(node);
            node.setSuperNode(superNode);
        }// end if id != 0
        else
        {
            node.setParentNode(null);
            node.setSuperNode(null);
        }// end if id == 0
        // These fields are overwritten on every call, which is what turns a placeholder into the
        // loaded node.
        node.setName(name);
        node.setDesc(nodeDesc);
        node.setType(type);
        node.setHelpId(helpId);
        return node;
    }

    /**
     * Tree node carrying its own id, parent, inherited node and child list. It overrides the
     * TreeNode methods that JTree and DefaultTreeModel call, so they see parentNode and children
     * rather than the base class fields. Being an inner class, it needs a viewer instance to be
     * created.
     */
    class Node extends DefaultMutableTreeNode
            implements Comparable
    {
        /**
         * A Long when made through the numeric constructors; optimizeIDs replaces it with a new
         * Long.
         */
        Object id;

        Node parentNode;

        /**
         * Node this one inherits from; getName falls back to its name when this node has none.
         */
        Node superNode;

        String name;

        String desc;

        int type;

        long helpId;

        ArrayList children = new ArrayList();

        ArrayList properties = new ArrayList();

        /**
         * Set after the first sort of children; addChild does not clear it.
         */
        boolean isSorted;

        public Node()
        {
            this(null);
        }

        /**
         * Besides registering the node, raises MAX_NODE_ID to id and, while load runs, records the
         * largest id strictly between nodeIdStart and nodeIdEnd. Example: range 1000 to 2000 and
         * loaded ids 900, 1005, 1010 and 2500 leave maxWithinRange at 1010 and MAX_NODE_ID at
         * 2500.
         */
        public Node(long id)
        {
            this(new Long(id));
            MAX_NODE_ID = (MAX_NODE_ID > id) ? MAX_NODE_ID : id;
            if ( id > nodeIdStart &&
                 id < nodeIdEnd &&
                 !isFinishedLoading &&
                 id > maxWithinRange )
            {
                maxWithinRange = id;
            }
        }

        /**
         * Registers the node in nodeMap under id; a later node with an equal id replaces the
         * entry. This constructor leaves MAX_NODE_ID unchanged.
         */
        public Node(Object id)
        {
            this.id = id;
            nodeMap.put(id, this);
        }

        public Object getId()
        {
            return id;
        }

        public void setId(Object id)
        {
            this.id = id;
        }

        public Node getParentNode()
        {
            return parentNode;
        }

        public void setParentNode(Node parentNode)
        {
            this.parentNode = parentNode;
        }

        public Node getSuperNode()
        {
            return superNode;
        }

        public void setSuperNode(Node superNode)
        {
            this.superNode = superNode;
        }

        public void addChild(Node node)
        {
            children.add(node);
        }

        /**
         * The index follows the properties list, which is also the row order of PropertyDataModel;
         * an out-of-range index throws.
         */
        public Property getProperty(int index)
        {
            if (properties == null) return null;
            return (Property) properties.get(index);
        }

        public void removeProperty(int index)
        {
            if (properties == null) return;
            properties.remove(index);
        }

        public void addProperty(Property p)
        {
            properties.add(p);
        }

        /**
         * Falls back along the inherit chain, one inherited node at a time, and yields null when
         * no node on the chain has a name.
         */
        public String getName()
        {
            return name != null ? name : (superNode != null ? superNode.getName() : null);
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getDesc()
        {
            return desc;
        }

        public void setDesc(String value)
        {
            this.desc = value;
        }

        /**
         * Joins names with dots from just below relativeTo down to this node. Example: Root > A >
         * B with relativeTo Root gives A.B, while a node whose parent is relativeTo returns only
         * its own name.
         */
        public String getFullName(Node relativeTo)
        {
            return parentNode == null || parentNode.equals(relativeTo) ? getName() : parentNode.getFullName(relativeTo) + "." + getName();
        }

        /**
         * getRoot here is the inherited tree-node method, the topmost ancestor reached through
         * getParent, which this class overrides; it is not the viewer's getRoot.
         */
        public String getFullName()
        {
            return getFullName((Node) getRoot());
        }

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public long getHelpId()
        {
            return helpId;
        }

        public void setHelpId(long helpId)
        {
            this.helpId = helpId;
        }

        // For tree's TreeModel
        public TreeNode getParent()
        {
            return getParentNode();
        }

        /**
         * The tree model asks for the count before asking for children by index, so sorting here
         * puts children in name order when the node is first shown.
         */
        public int getChildCount()
        {
            sortChildrensByName();
            return children != null ? children.size() : 0;
        }

        public TreeNode getChildAt(int index)
        {
            return children != null ? (TreeNode) children.get(index) : null;
        }

        public int getIndex(TreeNode node)
        {
            return children != null ? children.indexOf(node) : -1;
        }

        public boolean isLeaf()
        {
            return (children == null || children.isEmpty());
        }

        public boolean getAllowsChildren()
        {
            return true;
        }

        // TreeNode implementation
        public Enumeration children()
        {
            // Wraps an iterator over the live child list, so changing children while enumerating
            // makes the iterator fail fast.
            return new Enumeration()
            {
                Iterator it = children != null ? children.iterator() : null;

                public boolean hasMoreElements()
                {
                    return it != null && it.hasNext();
                }

                public Object nextElement()
                {
                    return it.next();
                }
            };
        }

        /**
         * Prepends each ancestor while walking parentNode upward, so the array runs from the root
         * down; used to select nodes reached by id or by jumps.
         */
        public TreePath getTreePath()
        {
            ArrayList nodes = new ArrayList();
            for (Node node = this; node != null; node = node.getParentNode())
            {
                nodes.add(0, node);
            }
            return new TreePath(nodes.toArray());
        }

        public String toString()
        {
            return getName();
        }

        /**
         * Copies this node and its whole subtree under newParent. Each clone takes MAX_NODE_ID + 1
         * when made and its constructor raises MAX_NODE_ID, so ids keep increasing; properties are
         * copied through getSimilarNew with fresh ids. The inherited node is shared, not cloned,
         * and the caller adds the returned clone to newParent's children.
         */
        public Node deepClone(long newId, Node newParent)
        {

            Node clone = new Node(newId);
            clone.parentNode = newParent;
            clone.superNode = superNode;
            clone.name = name;
            clone.type = type;
            clone.helpId = helpId;
            clone.desc = desc;

            clone.properties = new ArrayList();

            for (Iterator it = properties.iterator(); it.hasNext();)
            {
                Property copyprop = ((Property) it.next()).getSimilarNew();
                clone.properties.add(copyprop);
            }

            clone.children = new ArrayList();
            for (Iterator it = children.iterator(); it.hasNext();)
            {
                Node child = (Node) it.next();
                clone.addChild(child.deepClone(MAX_NODE_ID + 1, clone));
            }

            // oh, also we need to add this cloned node to myNewNodes so its sql gets
            // generated
            myNewNodes.add(clone);
            // also add its properties to myProps
            myProps.addAll(clone.properties);

            return clone;

        }// deepClone()

        /**
         * Orders by display name, which may come from the inherited node; sortChildrensByName
         * sorts with this.
         */
        public int compareTo(Object o)
        {
            return toString().compareTo(o.toString());
        } // compareTo

        private void sortChildrensByName()
        {
            if (!isSorted)
            {
                if (children != null) Collections.sort(children);
                isSorted = true;
            }
        }

    } // end of node

    /**
     * One property row of a node; constructing one raises MAX_PROPERTY_ID to its id, so new
     * properties can take MAX_PROPERTY_ID + 1.
     */
    class Property
    {
        long id;

        String name;

        boolean readOnly;

        int attributeType;

        int dataType;

        long selectionId;

        boolean visible;

        /**
         * Held as an Object; values from load arrive as strings trimmed on both sides by the
         * query.
         */
        Object value;

        public Property(long newId)
        {
            MAX_PROPERTY_ID = (MAX_PROPERTY_ID < newId) ? newId : MAX_PROPERTY_ID;
            this.id = newId;
        }

        /**
         * Gives the name, a space and the value followed by a newline; a null value prints as the
         * word null.
         */
        public String toString()
        {
            return name + " " + (value != null ? (value.toString() + "\n") : null);
        }

        /**
         * Copy with every field but the id, which is MAX_PROPERTY_ID + 1; it is not added to
         * myProps here, callers do that when it joins a node.
         */
        public Property getSimilarNew()
        {
            Property p = new Property(MAX_PROPERTY_ID + 1);
            p.name = this.name;
            p.readOnly = this.readOnly;
            p.attributeType = this.attributeType;
            p.dataType = this.dataType;
            p.selectionId = this.selectionId;
            p.visible = this.visible;
            p.value = this.value;
            return p;
        }
    }

    /**
     * Placeholder values for New Property; its cells become editable only on a node created this
     * session or on an unlocked node.
     */
    private Property createDummyProperty()
    {
        Property p = new Property(MAX_PROPERTY_ID + 1);
        p.name = "1";
        p.readOnly = true;
        p.attributeType = 1;
        p.dataType = 1;
        p.selectionId = 1;
        p.visible = false;
        p.value = "";
        return p;
    }

    /**
     * Column order must match the indexes used in NodeDataModel's constructor and setValueAt.
     */
    static String[] nodeColumnNames = {"ID",
                                       "Parent ID",
                                       "Inherit ID",
                                       "Node Type",
                                       "Name",
                                       "Description",
                                       "Help ID",
                                       "Full Name"};

    /**
     * Column order must match the indexes in PropertyDataModel, including the classes returned by
     * getColumnClass.
     */
    static String[] propertyColumnNames = {"ID",
                                           "Read Only",
                                           "Data Type",
                                           "Attribute Type",
                                           "Selection",
                                           "Visible",
                                           "Name",
                                           "Value"};

    // Menu bar listeners
    private static final String PROP_NEW_MENU = "New Property";
    /**
     * These labels double as action commands, since a JMenuItem's command defaults to its text;
     * NodeAction and PropertyAction compare against these constants.
     */
    private static final String PROP_DELETE_MENU = "Delete Property";
    private static final String PROP_COPY_MENU = "Copy Property";
    private static final String PROP_PASTE_MENU = "Paste Property";
    private static final String FIND_NODE_BTN = "Find Node";
    private static final String NODES_DELETE_MENU = "Delete Nodes";
    private static final String NODE_GENERATE_XML = "Generate XML For Node";
    private static final String NODE_GENERATE_SQL = "Generate SQL For Node";
    private static final String NODE_PUBLISH_SQL = "Publish SQL For Node";
    private static final String GENERATE_SQL_FOR_DIRTY_NODES = "Generate SQL For Dirty Nodes";
    private static final String GENERATE_SQL_FOR_NEW_NODES = "Generate SQL For New Nodes";

    /**
     * Stored in both selection indexes when the property table has no row selected.
     */
    private static final int NO_ROW_SELECTED = -1;

    /**
     * One-row table of the node's own fields. The constructor fills cells while open2ui is false,
     * so those writes only store values; afterwards setValueAt also writes each edit back into the
     * node.
     */
    public static class NodeDataModel extends DefaultTableModel
    {
        Node node;

        boolean open2ui = false;

        public NodeDataModel(Node node)
        {
            super(nodeColumnNames, 1);
            this.node = node;

            setValueAt(node.getId(), 0, 0);
            setValueAt(node.getParentNode() != null ? node.getParentNode().getId() : null, 0, 1);
            setValueAt(node.getSuperNode() != null ? node.getSuperNode().getId() : null, 0, 2);
            setValueAt(new Integer(node.getType()), 0, 3);
            setValueAt(node.getName(), 0, 4);
            setValueAt(node.getDesc(), 0, 5);
            setValueAt(new Long(node.getHelpId()), 0, 6);
            setValueAt(node.getFullName(), 0, 7);
            open2ui = true;
        }// ctor

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#isCellEditable(int, int)
         */
        public boolean isCellEditable(int row, int column)
        {
            // ID, Parent ID and Full Name are never editable; the rest only on nodes created this
            // session or unlocked through the popup menu.
            return column != 0 &&
                   column != 1 &&
                   column != 7 &&
                   (myNewNodes.contains(node) || unlockedNodes.contains(node));
        }// end isCellEditable

        public void setValueAt(Object aValue, int row, int column)
        {
            super.setValueAt(aValue, row, column);
            if (!open2ui) return;

            // Table edits arrive here as text, because the columns declare no class; the
            // constructor's non-string values returned above before this cast.
            String val = (String) aValue;

            switch (column)
            {

            // For an unknown id the cell is put back to the current inherited id through
            // super.setValueAt, which skips this switch, and a message asks again. A non-numeric
            // entry throws in the Long constructor before the lookup.
            case 2:
                // set the inherit node ID
                Node superNode = (Node) nodeMap.get(new Long(val));
                if (superNode != null)
                {
                    node.setSuperNode(superNode);
                }// end if found Node
                else
                {
                    super.setValueAt(node.getSuperNode() != null ? node.getSuperNode().getId() : null, 0, 2);
                    JOptionPane.showMessageDialog(null, "Unable to find node with ID "
                                                        + val
                                                        + ". Please enter a valid ID");
                }// else not found node
                break;
            case 3:
                // A non-numeric entry throws NumberFormatException, leaving the cell text changed
                // but the node's type unchanged.
                node.setType(Integer.parseInt(val));
                break;
            case 4:
                // Renaming recomputes the Full Name cell through this same method, which falls to
                // the default case, then reloads the tree and reselects the node.
                node.setName(val);
                setValueAt(node.getFullName(), 0, 7);
                refreshTreeToNode(node);
                break;
            case 5:
                node.setDesc(val);
                break;
            case 6:
                node.setHelpId(Long.parseLong(val));
                break;
            default:
                break;
            }
        }
    }

    /**
     * One row per property of the node, in list order, so a row index is also the index into
     * node.properties.
     */
    public static class PropertyDataModel extends DefaultTableModel
    {
        Node node;

        Properties pmap;

        boolean open2ui = false;

        public PropertyDataModel(Node node, Properties pmap)
        {
            super(propertyColumnNames, node.properties.size());
            this.node = node;
            this.pmap = pmap;

            for (int i = 0; i < node.properties.size(); i++)
            {
                Property p = (Property) node.properties.get(i);
                setValueAt(new Long(p.id), i, 0);
                setValueAt(new Boolean(p.readOnly), i, 1);
                setValueAt(new Integer(p.dataType), i, 2);
                setValueAt(new Integer(p.attributeType), i, 3);
                setValueAt(new Long(p.selectionId), i, 4);
                setValueAt(new Boolean(p.visible), i, 5);
                // Shows the pmap description joined to the raw name: a name 7 mapped to Color
                // shows Color-7, an unmapped name 7 shows 7-7.
                setValueAt((pmap.get(p.name) != null ? pmap.get(p.name) : p.name) + "-" + p.name, i, 6);
                setValueAt(p.value, i, 7);
            }
            open2ui = true;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#getColumnClass(int)
         */
        public Class getColumnClass(int c)
        {
            Class[] colClasses = {Long.class,
                                  Boolean.class,
                                  Integer.class,
                                  Integer.class,
                                  Long.class,
                                  Boolean.class,
                                  String.class,
                                  Object.class};

            return colClasses[c];
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#isCellEditable(int, int)
         */
        public boolean isCellEditable(int row, int column)
        {
            // && binds tighter than ||: a row is editable when both the node and that property are
            // new this session, or when the node is unlocked; the Name column never is.
            return column != 6 &&
                            (myNewNodes.contains(node) && myProps.contains(node.getProperty(row)) || unlockedNodes.contains(node));
        }

        public void setValueAt(Object aValue, int row, int column)
        {
            super.setValueAt(aValue, row, column);
            if (!open2ui) return;

            // Each case casts to the class getColumnClass declares for that column.
            Property p = (Property) node.properties.get(row);
            switch (column)
            {
            case 0:
                p.id = ((Long) aValue).longValue();
                break;
            case 1:
                p.readOnly = ((Boolean) aValue).booleanValue();
                break;
            case 2:
                p.dataType = ((Integer) aValue).intValue();
                break;
            case 3:
                p.attributeType = ((Integer) aValue).intValue();
                break;
            case 4:
                p.selectionId = ((Long) aValue).longValue();
                break;
            case 5:
                p.visible = ((Boolean) aValue).booleanValue();
                break;
            case 6:
                p.name = (String) aValue;
                break;
            case 7:
                p.value = aValue;
                break;
            default:
                break;
            }
        }
    }

    /**
     * Parses arguments, loads data, builds the window and wires every listener. The constructor
     * runs first because createMenuBar registers the handlers it makes, nodeIdStart and nodeIdEnd
     * are set before load so the Node constructor can track maxWithinRange, and loadPropertyMap
     * follows load, which opened the connection.
     */
    public static void main(String[] args) throws Exception
    {
        try
        {
            // A failure here only prints a trace and the default look and feel stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        MetaDataViewer viewer = new MetaDataViewer();
        Node root = viewer.getRoot();
        // Both paths start at the root, so Back before any jump selects the root.
        MetaDataViewer.curPath = lastPath = root.getTreePath();
        boolean dbParamsInput = false;
        String dbUser = "";
        String dbPwd = "";

        String dbURL = "";
        // The driver class is fixed; only the URL, user and password can come from arguments.
        String dbDriver = "oracle.jdbc.driver.OracleDriver";

        String nodeIdStartStr = null;
        String nodeIdEndStr = null;

        // Each flag takes the next argument as its value, so a flag given last with no value
        // throws ArrayIndexOutOfBoundsException out of main.
        for (int i = 0; i < args.length; i++)
        {
            // Any -db flag switches load to the explicit parameters, even with the others left
            // empty; the -db prefix test is case-sensitive while the full flag names match
            // ignoring case.
            if (args[i] != null && args[i].startsWith("-db"))
            {
                dbParamsInput = true;
                if (args[i].equalsIgnoreCase("-dbUser"))
                {
                    i++;
                    dbUser = args[i];
                }
                else if (args[i].equalsIgnoreCase("-dbURL"))
                {
                    i++;
                    dbURL = args[i];
                }
                else if (args[i].equalsIgnoreCase("-dbPwd"))
                {
                    i++;
                    dbPwd = args[i];
                }
                else if (args[i].equalsIgnoreCase("-dbUser"))
                {
                    i++;
                    dbUser = args[i];
                }
            }
            else if (args[i].equalsIgnoreCase("-nodeidstart"))
            {
                i++;
                nodeIdStartStr = args[i];
            }
            else if (args[i].equalsIgnoreCase("-nodeidend"))
            {
                i++;
                nodeIdEndStr = args[i];
            }
        } // end parse command line args

        // Both bounds are needed to edit; with either missing the tool runs view-only and both
        // bounds stay 0. An unparsable bound exits with status 1 before any window appears.
        if (nodeIdStartStr != null && nodeIdEndStr != null)
        {

            try
            {
                nodeIdStart = Long.parseLong(nodeIdStartStr);
                nodeIdEnd = Long.parseLong(nodeIdEndStr);
            }// end try
            catch (NumberFormatException nfe)
            {
                exitMe(1);
            } // end catch
        }// end if node ids specified
        else
        {
            readOnlyMode = true;
        } // set view mode only

        JFrame f = new JFrame("Metadata Editor - " + dbURL);
        // Created before loading starts and hidden and disposed once the window has been
        // assembled.
        SplashWindow sw = new SplashWindow(f);
        // -------------------------------------------------------------------------------
        if (!dbParamsInput)
        {
            viewer.load();
        }
        else
        {
            viewer.load(dbDriver, dbURL, dbUser, dbPwd);
        }
        loadPropertyMap();
        JMenuBar menuBar = createMenuBar();
        f.setJMenuBar(menuBar);

        DefaultTreeModel treeModel = new DefaultTreeModel(root);
        tree = new JTree(treeModel);
        tree.setEditable(!readOnlyMode);
        // Preferred viewport is two rows high, which keeps the single-row node table short.
        final JTable nodeTable = new JTable(new NodeDataModel(root))
        {
            public Dimension getPreferredScrollableViewportSize()
            {
                return new Dimension(0, (getRowHeight() + getRowMargin()) * 2);
            }
        };

        JScrollPane nodePane = new JScrollPane(nodeTable);
        // The listener goes on the selection model once; JTable keeps that model when setModel
        // swaps in new table models, so row tracking carries across node changes.
        propertyTable = new JTable(new PropertyDataModel(root, pmap));
        ListSelectionModel rowSM = propertyTable.getSelectionModel();
        rowSM.addListSelectionListener(propertyAction);

        JScrollPane propertyPane = new JScrollPane(propertyTable);

        JLabel nodeLabel = new JLabel("Node Data");
        nodeLabel.setHorizontalAlignment(SwingConstants.CENTER);

        JLabel propertyLabel = new JLabel("Property Data");
        propertyLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // Add panels to a gridbag layout
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(gridbag);

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 0, 0);
        gridbag.setConstraints(nodeLabel, c);
        rightPanel.add(nodeLabel);

        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 0.05; // reduce node table weight a bit.
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 10, 0);
        gridbag.setConstraints(nodePane, c);
        rightPanel.add(nodePane);

        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 10, 0, 0);
        gridbag.setConstraints(propertyLabel, c);
        rightPanel.add(propertyLabel);

        c.gridx = 0;
        c.gridy = 3;
        c.weightx = 1.0;
        // Only the node table (0.05) and the property table (1) take vertical weight, so extra
        // height goes almost entirely to the properties.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(propertyPane, c);
        rightPanel.add(propertyPane);

        // add to split pane
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(
                tree), rightPanel);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(200);

        // Selected before the listeners are added, so the tables keep their root models and both
        // action handlers keep a null selectedNode until the user picks a node.
        tree.setSelectionRow(0);

        // Each selection builds fresh models for both tables from the chosen node, discarding any
        // table state from the previous one.
        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                TreePath path = e.getPath();
                Node node = (Node) path.getLastPathComponent();
                node.getParentNode();
                node.getSuperNode();
                nodeTable.setModel(new NodeDataModel(node));
                DefaultTableModel propTableModel = new PropertyDataModel(node, pmap);
                propertyTable.setModel(propTableModel);
                propTableModel.addTableModelListener(propertyTable);
            }
        });
        // Registered after the table-rebuilding listener; each handler keeps its own selectedNode
        // for its menu commands.
        tree.addTreeSelectionListener(propertyAction);
        tree.addTreeSelectionListener(nodeAction);
        nodeAction.setTree(tree);

        // Create popup menu with menu items
        final JPopupMenu menu = new JPopupMenu();
        tree.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if (e.isPopupTrigger())
                {
                    // Right-clicking also selects the clicked row, so the tables and both handlers
                    // follow the popup's target.
                    curPath = tree.getPathForLocation(e.getX(), e.getY());
                    tree.setSelectionPath(curPath);
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }

            public void mouseReleased(MouseEvent e)
            {
                if (e.isPopupTrigger())
                {
                    // The popup's target is recorded on whichever event is the platform's trigger,
                    // press or release; it is null when the click hits no row.
                    curPath = tree.getPathForLocation(e.getX(), e.getY());
                    tree.setSelectionPath(curPath);
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
        JMenuItem superItem = new JMenuItem("Show Inherited Node");
        JMenuItem parentItem = new JMenuItem("Show Parent Node");
        JMenuItem prevItem = new JMenuItem("Back To Previous Node");
        JMenuItem findItem = new JMenuItem("Find Node");
        JMenuItem copyItem = new JMenuItem("Copy Node");
        JMenuItem pasteItem = new JMenuItem("Paste Node as child");
        JMenuItem deleteItem = new JMenuItem("Delete Node");
        JMenuItem genXMLItem = new JMenuItem("Generate XML");
        JMenuItem genSQLItem = new JMenuItem("Generate SQL");
        JMenuItem optimizeIDItem = new JMenuItem("Optimize IDs");
        JMenuItem unlockItem = new JMenuItem("Unlock Node");

        JMenuItem genXMLNodeItem = new JMenuItem(NODE_GENERATE_XML);
        JMenuItem genSQLNodeItem = new JMenuItem(NODE_GENERATE_SQL);
        JMenuItem publishSQLNodeItem = new JMenuItem(NODE_PUBLISH_SQL);

        // Generate XML writes the whole tree from the root, while the three items built from the
        // constants act on the selected node through nodeAction.
        menu.add(superItem);
        menu.add(parentItem);
        menu.add(prevItem);
        menu.add(findItem);
        menu.add(new JSeparator());
        menu.add(unlockItem);
        menu.add(copyItem);
        menu.add(pasteItem);
        menu.add(deleteItem);
        menu.add(new JSeparator());
        menu.add(genXMLItem);
        menu.add(new JSeparator());
        menu.add(genXMLNodeItem);
        menu.add(genSQLNodeItem);
        menu.add(new JSeparator());
        menu.add(publishSQLNodeItem);
        menu.add(new JSeparator());
        menu.add(optimizeIDItem);

        // Routed by action command to NodeAction, which uses the selectedNode set by the selection
        // the popup just made.
        genXMLNodeItem.addActionListener(nodeAction);
        genSQLNodeItem.addActionListener(nodeAction);
        publishSQLNodeItem.addActionListener(nodeAction);

        // Copy changes nothing, so it needs no view-only check.
        copyItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Node node = (Node) MetaDataViewer.curPath.getLastPathComponent();
                clipboard = node;
            }
        }); // end copyItem

        // Adds the node to unlockedNodes, which makes its cells editable and includes it in
        // Generate SQL For Dirty Nodes; session-new nodes are editable already and return early.
        // Confirming twice for one node adds it twice.
        unlockItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (isViewOnly()) return;
                Node node = (Node) MetaDataViewer.curPath.getLastPathComponent();
                if (myNewNodes.contains(node)) return;
                // otherwise, let's warn user with a confirmation dialog
                int choice = JOptionPane.showConfirmDialog(f,
                                                           "This will allow you to edit the properties of this node. "
                                                                   + "Are you sure you want to edit this node?");
                if (choice == JOptionPane.NO_OPTION ||
                    choice == JOptionPane.CANCEL_OPTION ||
                    choice == JOptionPane.CLOSED_OPTION)
                {
                    return;
                }
                unlockedNodes.add(node);
            }
        }); // end unlockItem

        // Clones the clipboard node and its subtree under the clicked node, renames the top clone,
        // then renumbers every session-new node and property through optimizeIDs.
        pasteItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (isViewOnly()) return;
                Node node = (Node) MetaDataViewer.curPath.getLastPathComponent();
                long id = MAX_NODE_ID + 1;
                Node copiedNode = clipboard.deepClone(id, node);
                // getName may return the inherited node's name when the copy has no name of its
                // own.
                copiedNode.setName("copy of " + copiedNode.getName());
                node.addChild(copiedNode);
                ((DefaultTreeModel) tree.getModel()).reload();

                // optimize the ids just to be safe :)
                optimizeIDs();

                // getPath climbs the overridden getParent, so the path reflects the clone's new
                // parentNode link.
                TreePath newPath = new TreePath(copiedNode.getPath());
                tree.scrollPathToVisible(newPath);
                tree.setSelectionPath(newPath);
                tree.expandPath(newPath);

            }
        }); // end pasteItem

        // Removes a session-new node and its subtree from the tree and from myNewNodes and
        // myProps; nodes loaded from the database are refused with a message.
        deleteItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Node node = (Node) MetaDataViewer.curPath.getLastPathComponent();
                if (myNewNodes.contains(node))
                {
                    int choice = JOptionPane.showConfirmDialog(f,
                                                               "This will delete this node and all its children. "
                                                                       + "Do you wish to delete these nodes?");
                    if (choice == JOptionPane.NO_OPTION ||
                        choice == JOptionPane.CANCEL_OPTION ||
                        choice == JOptionPane.CLOSED_OPTION)
                    {
                        return;
                    }
                    removeNodePropRefs(node);
                    // Only the top node is detached from its parent's list; its descendants go
                    // with it.
                    node.parentNode.children.remove(node);
                    ((DefaultTreeModel) tree.getModel()).reload();

                    TreePath newPath = new TreePath(node.parentNode.getPath());
                    tree.scrollPathToVisible(newPath);
                    tree.setSelectionPath(newPath);
                    tree.expandPath(newPath);
                }
                else
                {
                    JOptionPane.showMessageDialog(f,
                                                  "This node cannot be deleted. "
                                                          + "Only nodes created by you in this session can be deleted!");
                }
            }

            // removes all references to this node and its props from the global list
            private void removeNodePropRefs(Node node)
            {
                // remove this node
                myNewNodes.remove(node);
                // remove its properties
                for (Iterator it = node.properties.iterator(); it.hasNext();)
                {
                    myProps.remove(it.next());
                }
                // now call for all its children
                for (Iterator it = node.children.iterator(); it.hasNext();)
                {
                    removeNodePropRefs((Node) it.next());
                }
            }
        }); // end deleteItem

        // Manual renumbering, the same step every generate action runs first.
        optimizeIDItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                optimizeIDs();
            }
        });

        genSQLItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    optimizeIDs();

                    String xmlFileName = JOptionPane.showInputDialog(f,
                                                                     "Please enter the name of the intermediate "
                                                                             + "XML file:");
                    xmlFileName = xmlFileName != null && !xmlFileName.equals("")
                                  ? xmlFileName
                                  : "new_metadata.xml";
                    String fileName = JOptionPane.showInputDialog(f,
                                                                  "Please enter the name of the SQL file to " + "generate:");
                    fileName = fileName != null && !fileName.equals("") ? fileName : "new_metadata.sql";

                    try
                    {
                        PrintStream xmlOut = new PrintStream(new FileOutputStream(xmlFileName));
                        XMLGenerator.genXMLFromRoot(xmlOut, root);
                        xmlOut.close();
                        JOptionPane.showMessageDialog(f,
                                                      "Successfully generated xml output to " + xmlFileName
                                                              + "\nNOTE: NODE IDS AND PROPERTY IDS HAVE BEEN OPTIMALLY ASSIGNED! \n"
                                                              + "THE NEW IDS CAN BE SEEN IN THE TREE NOW.");

                    }
                    catch (Exception x)
                    {
                        StringWriter stack = new StringWriter();

                        x.printStackTrace(new PrintWriter(stack));
                        x.printStackTrace();

                        String stackTrace = "ERROR GENERATING XML:\n" + stack.toString();
                        JOptionPane.showMessageDialog(f, stackTrace);
                    }

                    try
                    {
                        MetaDataTransformer.generateSQL(null,
                                                        fileName,
                                                        MetaDataTransformer.XSL_FILE,
                                                        xmlFileName);
                        JOptionPane.showMessageDialog(f, "Successfully generated sql output to " + fileName);
                    }
                    catch (Exception x)
                    {
                        StringWriter stack = new StringWriter();

                        x.printStackTrace(new PrintWriter(stack));
                        x.printStackTrace();

                        String stackTrace = "ERROR GENERATING SQL:\n" + stack.toString();
                        JOptionPane.showMessageDialog(f, stackTrace);
                    }

                }
                catch (Throwable t)
                {
                    StringWriter stack = new StringWriter();

                    t.printStackTrace(new PrintWriter(stack));
                    t.printStackTrace();
                    String stackTrace = "FATAL ERROR:\n" + stack.toString();
                    JOptionPane.showMessageDialog(f, stackTrace);
                }

            }// end actionPerformed
        }); // end genSQLItem

        // Renumbers session ids, then writes XML for the whole tree to a named file or, after
        // confirmation, to standard output; the success message tells the user that the tree now
        // shows the new ids.
        genXMLItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    optimizeIDs();

                    String fileName = JOptionPane.showInputDialog(f,
                                                                  "Please enter the name of the XML file to generate:");
                    PrintStream out = null;
                    if (fileName == null || fileName.equals(""))
                    {
                        int choice = JOptionPane.showConfirmDialog(f,
                                                                   "No output file specified, print to standard output?");
                        if (choice != JOptionPane.NO_OPTION &&
                            choice != JOptionPane.CANCEL_OPTION &&
                            choice != JOptionPane.CLOSED_OPTION)
                        {
                            out = System.out;
                        }

                    }// end if printToConsole
                    else
                    {
                        out = new PrintStream(new FileOutputStream(fileName));
                    }
                    if (out != null)
                    {
                        XMLGenerator.genXMLFromRoot(out, root);

                        JOptionPane.showMessageDialog(f,
                                                      "Successfully generated xml output. \nNOTE: NODE IDS AND PROPERTY IDS "
                                                              + "HAVE BEEN OPTIMALLY ASSIGNED! \nTHE NEW IDS CAN BE SEEN IN THE TREE NOW.");
                    }// end if out != null
                }
                catch (Throwable t)
                {
                    StringWriter stack = new StringWriter();
                    t.printStackTrace(new PrintWriter(stack));
                    String stackTrace = "ERROR GENERATING XML:\n" + stack.toString();
                    JOptionPane.showMessageDialog(f, stackTrace);
                }// end of catch block
            }// end actionPerformed
        }); // end genXMLItem

        // Saves the popup path in lastPath before jumping, so Back To Previous Node returns here;
        // a node without a parent does nothing.
        parentItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Node node = (Node) MetaDataViewer.curPath.getLastPathComponent();
                Node parentNode = node.getParentNode();
                if (parentNode != null)
                {
                    MetaDataViewer.lastPath = MetaDataViewer.curPath;
                    TreePath parentPath = parentNode.getTreePath();
                    tree.setSelectionPath(parentPath);
                    tree.scrollPathToVisible(parentPath);
                }
            }
        }); // end parentItem

        // Jumps to the node this one inherits from, which may lie in another branch; its path
        // comes from its own parent chain.
        superItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Node node = (Node) MetaDataViewer.curPath.getLastPathComponent();
                Node superNode = node.getSuperNode();
                if (superNode != null)
                {
                    MetaDataViewer.lastPath = MetaDataViewer.curPath;
                    TreePath superPath = superNode.getTreePath();
                    tree.setSelectionPath(superPath);
                    tree.scrollPathToVisible(superPath);
                }
            }
        }); // end superItem

        // Only one step back: each parent or inherited jump overwrites lastPath, and Back itself
        // leaves it unchanged.
        prevItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                tree.setSelectionPath(MetaDataViewer.lastPath);
                tree.scrollPathToVisible(MetaDataViewer.lastPath);
            }
        }); // end prevItem

        findItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Cancelling returns null, which parseLong rejects, so it reports Invalid Node ID
                // like any negative or non-numeric entry.
                String result = JOptionPane.showInputDialog(f, "Please enter Node ID:");
                long nodeId;
                try
                {
                    nodeId = Long.parseLong(result);
                }
                catch (Exception ex)
                {
                    nodeId = -1;
                }
                if (nodeId < 0)
                {
                    JOptionPane.showMessageDialog(f, "Invalid Node ID");
                    return;
                }
                Node n = viewer.getNode(new Long(nodeId));
                if (n == null)
                {
                    JOptionPane.showMessageDialog(f, "Node " + nodeId + " not found.");
                    return;
                }
                TreePath path = n.getTreePath();
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
            }
        }); // end findItem

        // Closing the window goes through exitMe so the shared connection is closed before the JVM
        // exits.
        f.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exitMe(0);
            }
        });
        sw.setVisible(false);
        sw.dispose();
        f.getContentPane().add(splitPane);
        // --------------------------------------------------------------------------------
        JPanel statusPanel = new JPanel();
        // Shows the editable id range; checkNodeId may replace this text with a warning after the
        // window opens.
        statusArea = new JLabel("nodeIdStart = " + nodeIdStart + " nodeIdEnd = " + nodeIdEnd);
        JLabel findMsg = new JLabel("Node Id:");
        JButton findNodeById = new JButton(" Find It");
        final JTextField findNodeText = new JTextField(10);
        Action findNodeByIdAction = new FindNodeAction(viewer, findNodeText);
        findNodeById.addActionListener(findNodeByIdAction);
        findNodeText.addActionListener(findNodeByIdAction);
        statusPanel.add(findMsg);
        statusPanel.add(findNodeText);
        statusPanel.add(findNodeById);
        statusPanel.add(statusArea);
        FlowLayout fl = (FlowLayout) statusPanel.getLayout();
        fl.setAlignment(FlowLayout.LEFT);
        f.getContentPane().add(statusPanel, BorderLayout.SOUTH);

        f.pack();
        f.show();
        checkNodeId();
    } // end main

    /**
     * reload rebuilds the view from the root and collapses open branches, so the node is scrolled
     * to, selected and expanded again afterwards.
     */
    private static void refreshTreeToNode(Node n)
    {
        ((DefaultTreeModel) tree.getModel()).reload();

        TreePath newPath = new TreePath(n.getPath());
        tree.scrollPathToVisible(newPath);
        tree.setSelectionPath(newPath);
        tree.expandPath(newPath);
    }

    /**
     * Drops the node and its descendants from the session lists and detaches each from its parent;
     * the caller checks that the top node is session-new.
     */
    private static void removeNodeFromTree(Node node)
    {
        myNewNodes.remove(node);
        for (Iterator it = node.properties.iterator(); it.hasNext();)
            myProps.remove(it.next());

        // iterate over a copy, the recursive call detaches each child from this list
        for (Iterator it = new ArrayList(node.children).iterator(); it.hasNext();)
            removeNodeFromTree((Node) it.next());

        if (node.parentNode != null) node.parentNode.children.remove(node);
    }

    /**
     * Warns when fewer than 100 ids remain between the highest loaded id and nodeIdEnd: nodeIdEnd
     * 2000 with DB_MAX_NODE_ID 1950 leaves 50 and shows the warning. In view-only mode nodeIdEnd
     * is 0, so any loaded maximum triggers it.
     */
    private static void checkNodeId()
    {
        if ((nodeIdEnd - DB_MAX_NODE_ID) < 100)
        {
            statusArea.setText("The current max node id " + DB_MAX_NODE_ID + " is near your max node id " + nodeIdEnd);
        }
    }

    /**
     * Shows the reason as a side effect whenever it returns true, so callers only need to return.
     */
    private static boolean isViewOnly()
    {
        if (readOnlyMode)
            JOptionPane.showMessageDialog(null, "The tool is in view-only mode; start it with -nodeidstart and -nodeidend to edit.");
        return readOnlyMode;
    }

    /**
     * Builds the File, Property, Node and Tools menus; every item but Exit dispatches through the
     * shared propertyAction and nodeAction, which must already exist.
     */
    private static JMenuBar createMenuBar()
    {
        JMenuBar menuBar = new JMenuBar();
        menuBar.setBorder(new BevelBorder(BevelBorder.RAISED));
        JMenu fileMenu = new JMenu("File");
        JMenuItem exit = new JMenuItem("Exit");
        exit.setMnemonic('E');
        exit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                exitMe(0);
            }
        });

        fileMenu.add(exit);
        menuBar.add(fileMenu);

        // Add property menu
        JMenu propMenu = new JMenu("Property");
        JMenuItem propItem;
        propItem = new JMenuItem(PROP_NEW_MENU);
        propMenu.add(propItem);
        propItem.addActionListener(propertyAction);
        propItem = new JMenuItem(PROP_DELETE_MENU);
        propMenu.add(propItem);
        propItem.addActionListener(propertyAction);
        propItem = new JMenuItem(PROP_COPY_MENU);
        propMenu.add(propItem);
        propItem.addActionListener(propertyAction);
        propItem = new JMenuItem(PROP_PASTE_MENU);
        propMenu.add(propItem);
        propItem.addActionListener(propertyAction);

        // Add node menu
        JMenu nodeMenu = new JMenu("Node");
        JMenuItem delNodes = new JMenuItem(NODES_DELETE_MENU);
        delNodes.addActionListener(nodeAction);
        nodeMenu.add(delNodes);

        menuBar.add(propMenu);
        menuBar.add(nodeMenu);

        // Add Tools menu
        JMenu toolsMenu = new JMenu("Tools");
        JMenuItem generateSQLForDirtyNode = new JMenuItem(GENERATE_SQL_FOR_DIRTY_NODES);
        generateSQLForDirtyNode.addActionListener(nodeAction);
        JMenuItem generateSQLForNewNode = new JMenuItem(GENERATE_SQL_FOR_NEW_NODES);
        generateSQLForNewNode.addActionListener(nodeAction);
        toolsMenu.add(generateSQLForDirtyNode);
        toolsMenu.add(generateSQLForNewNode);
        menuBar.add(toolsMenu);

        return menuBar;
    }

    /**
     * Handles node-level commands from the popup and the menu bar by action command, acting on the
     * node last selected in the tree; Delete Nodes instead reads the whole multi-selection from
     * the tree given to setTree.
     */
    public class NodeAction
            implements ActionListener, TreeSelectionListener
    {
        private Node selectedNode;

        private JTree tree;

        public void setTree(JTree value)
        {
            tree = value;
        }

        public void actionPerformed(ActionEvent e)
        {
            String actionCmd = e.getActionCommand();
            if (actionCmd.equals(MetaDataViewer.NODE_GENERATE_XML))
            {
                generateXML(selectedNode);
            }
            else if (actionCmd.equals(MetaDataViewer.NODE_GENERATE_SQL))
            {
                generateSQL(selectedNode);
            }
            else if (actionCmd.equals(MetaDataViewer.NODE_PUBLISH_SQL))
            {
                publishSQL(selectedNode);
            }
            else if (actionCmd.equals(MetaDataViewer.NODES_DELETE_MENU))
            {
                // getSelectionPaths returns null when nothing is selected, hence both checks.
                TreePath[] paths = tree.getSelectionPaths();
                if (paths == null ||
                    paths.length == 0)
                {
                    JOptionPane.showMessageDialog(null, "There are no selected nodes to delete.");
                    return;
                }
                int choice = JOptionPane.showConfirmDialog(null,
                                                           "Are you sure you want to delete selected nodes?");
                switch (choice)
                {

                // OK_OPTION equals YES_OPTION, so this case runs when the user answers Yes.
                case JOptionPane.OK_OPTION:
                    // ok, delete'em
                    TreePath newPath = null;
                    Node n = null;
                    Node parentNode = null;
                    for (int i = 0; i < paths.length; i++)
                    {
                        n = (Node) paths[i].getLastPathComponent();
                        // Only nodes created this session are removed; loaded nodes, including
                        // the root, stay in the tree.
                        if (!myNewNodes.contains(n)) continue;
                        // incase we need to select its parent
                        parentNode = n.getParentNode();
                        removeNodeFromTree(n);
                    }// end for i
                    // now reset tree
                    ((DefaultTreeModel) tree.getModel()).reload();
                    // Selection moves to the parent of the last node removed; with none removed
                    // a message says so and the selection is left alone.
                    if (parentNode == null)
                    {
                        JOptionPane.showMessageDialog(null, "Only nodes created by you in this session can be deleted!");
                        break;
                    }
                    newPath = new TreePath(parentNode.getPath());
                    tree.scrollPathToVisible(newPath);
                    tree.setSelectionPath(newPath);
                    tree.expandPath(newPath);

                    break;
                case JOptionPane.NO_OPTION:
                case JOptionPane.CANCEL_OPTION:
                case JOptionPane.CLOSED_OPTION:
                default:
                    return;
                }// end switch
            }
            else if (actionCmd.equals(MetaDataViewer.GENERATE_SQL_FOR_DIRTY_NODES))
            {
                // Dirty nodes are those unlocked through the popup menu; session-new nodes have
                // their own command below.
                if (unlockedNodes.isEmpty())
                {
                    JOptionPane.showMessageDialog(null, "There are no dirty nodes");
                    return;
                }
                generateSQLForNodes(unlockedNodes);
            }
            else if (actionCmd.equals(MetaDataViewer.GENERATE_SQL_FOR_NEW_NODES))
            {
                if (myNewNodes.isEmpty())
                {
                    JOptionPane.showMessageDialog(null, "There are no new nodes");
                    return;
                }
                generateSQLForNodes(myNewNodes);
            }
            else if (actionCmd.equals(FIND_NODE_BTN))
            {
                // nothing to do for the find command
            }
            else
            {
                JOptionPane.showMessageDialog(null, "I don't understand menu " + actionCmd + " yet.");
            }
        }// end actionPerformed

        /**
         * Records the node of the event's path for the single-node commands.
         */
        public void valueChanged(TreeSelectionEvent e)
        {
            TreePath path = e.getPath();
            selectedNode = (Node) path.getLastPathComponent();
        }
    }// end NodeAction

    /**
     * Status-bar search: parses the text field, looks the id up through the viewer and selects the
     * node in the class's static tree field.
     */
    private static class FindNodeAction
            extends AbstractAction
    {
        private JTree mTree;

        private MetaDataViewer mViewer;

        private JTextComponent mNodeIdText;

        public FindNodeAction(MetaDataViewer viewer, JTextComponent nodeIdText)
        {
            mViewer = viewer;
            mNodeIdText = nodeIdText;
        }

        public void actionPerformed(ActionEvent e)
        {
            long nodeId;
            try
            {
                // Empty or non-numeric text fails parseLong and falls through to Invalid Node ID.
                nodeId = Long.parseLong(mNodeIdText.getText());
            }
            catch (Exception ex)
            {
                nodeId = -1;
            }
            if (nodeId < 0)
            {
                JOptionPane.showMessageDialog(null, "Invalid Node ID");
                return;
            }
            Node n = mViewer.getNode(new Long(nodeId));
            if (n == null)
            {
                JOptionPane.showMessageDialog(null, "Node " + nodeId + " not found.");
                return;
            }
            TreePath path = n.getTreePath();
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
        } // end actionPerformed()

    } // end FindNodeAction

    /**
     * Handles the Property menu against the node last selected in the tree and the row range last
     * selected in the property table.
     */
    public class PropertyAction
            implements ActionListener, TreeSelectionListener, ListSelectionListener
    {
        private Node selectedNode;

        private Property copiedProperty;

        private int selectionStartIndex; // ranged copy
        private int selectionEndIndex;   // this too

        /**
         * Holds the copied rows until the next copy clears it.
         */
        private ArrayList copyPropList = new ArrayList();

        public void valueChanged(TreeSelectionEvent e)
        {
            TreePath path = e.getPath();
            selectedNode = (Node) path.getLastPathComponent();
        }

        /** Tracks the selected row range of the property table */
        public void valueChanged(ListSelectionEvent e)
        {
            // Skips intermediate events while a drag selection is still changing, keeping only the
            // final range.
            if (e.getValueIsAdjusting())
            {
                return;
            }

            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            if (lsm.isSelectionEmpty())
            {
                selectionStartIndex = NO_ROW_SELECTED;
                selectionEndIndex = NO_ROW_SELECTED;
            }
            else
            {
                // Min and max span a contiguous range even if the selection has gaps; delete and
                // copy act on every row in between.
                selectionStartIndex = lsm.getMinSelectionIndex();
                selectionEndIndex = lsm.getMaxSelectionIndex();
            }

        }

        public void actionPerformed(ActionEvent e)
        {
            String actionCmd = e.getActionCommand();
            if (actionCmd.equals(PROP_NEW_MENU))
            {
                if (isViewOnly()) return;
                if (selectedNode == null)
                {
                    JOptionPane.showMessageDialog(null, "Please select a node first.");
                    return;
                }
                Property dummyProp = createDummyProperty();
                addAProperty(dummyProp);

            }// end PROP_NEW_MENU
            else if (actionCmd.equals(PROP_DELETE_MENU))
            {
                if (selectionStartIndex == NO_ROW_SELECTED)
                {
                    JOptionPane.showMessageDialog(null, "Please select a property first.");
                    return;
                }// NO_ROW_SELECTED

                Property p;
                boolean nodeDirty = false;
                // walk backwards so removals do not shift the remaining indices
                for (int i = selectionEndIndex; i >= selectionStartIndex; i--)
                {
                    p = selectedNode.getProperty(i);

                    // Only properties added this session may be removed; each other row produces
                    // its own message and stays, and the loop goes on.
                    if (myProps.contains(p))
                    {
                        selectedNode.removeProperty(i);
                        nodeDirty = true;
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(null, "You can only remove properties that you added.");
                    }
                } // for selected

                // The table is rebuilt only when something was removed, because the model's rows
                // mirror node.properties.
                if (nodeDirty)
                {
                    DefaultTableModel newPropTableModel = new PropertyDataModel(selectedNode, pmap);
                    propertyTable.setModel(newPropTableModel);
                    newPropTableModel.addTableModelListener(propertyTable);
                } //
            }
            else if (actionCmd.equals(PROP_COPY_MENU))
            {
                if (selectionStartIndex == NO_ROW_SELECTED)
                {
                    JOptionPane.showMessageDialog(null, "Please select a property first.");
                }
                else
                {
                    copyPropList.clear();
                    for (int i = selectionStartIndex; i <= selectionEndIndex; i++)
                    {
                        // Copies are made when copying, so later edits to the source are not
                        // pasted; each paste copies them again with new ids.
                        copyPropList.add(selectedNode.getProperty(i).getSimilarNew());
                    }// for selected
                }
            }// end PROP_COPY_MENU
            else if (actionCmd.equals(PROP_PASTE_MENU))
            {
                if (isViewOnly()) return;
                if (copyPropList.isEmpty())
                {
                    JOptionPane.showMessageDialog(null, "Please copy a property first.");
                }
                else
                {
                    for (Iterator itr = copyPropList.iterator(); itr.hasNext();)
                    {
                        // Each paste makes another copy, so one copy can be pasted many times,
                        // each time with fresh ids.
                        addAProperty(((Property) itr.next()).getSimilarNew());
                    }
                }// end else not empty
            }// end PROP_PASTE_MENU
        } // end actionPerformed

        /**
         * Appends to the selected node, rebuilds the table model so the new row appears, and
         * records the property in myProps so optimizeIDs numbers it and Delete Property accepts
         * it.
         */
        private void addAProperty(Property p)
        {
            selectedNode.addProperty(p);
            DefaultTableModel newPropTableModel = new PropertyDataModel(selectedNode, pmap);
            propertyTable.setModel(newPropTableModel);
            newPropTableModel.addTableModelListener(propertyTable);
            myProps.add(p);
        }
    } // end PropertyAction
    

    /**
     * Closes the shared connection if one was opened, printing any failure from close, then ends
     * the JVM with the given status.
     */
    private static void exitMe(int code)
    {
        // add any cleanup code here
        if (mDBConn != null)
        {
            try
            {
                mDBConn.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        System.exit(code);
    }
}// end of MetaDataViewer
