/*
 * Builds a Swing browser over the admin dictionary: a tree of nodes on the left, and on the right
 * stacked tables for the selected node's own fields, its properties, its assignments and its
 * criteria. A second tab lists the entries of a list whose ID the user types in. main installs the
 * local connection factory, runs load() and then showViewer, while view() calls showViewer without
 * loading. Node adapts each ADNode to TreeNode so JTree can walk the dictionary directly, and each
 * table model is a snapshot rebuilt whenever the selection changes. The static curPath and
 * lastPath carry the right-clicked path and the back target between the popup menu handlers.
 */
package com.jalvono.admin.client.value.tools;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.LicenseEnabled;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADInitLoad;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.sql.ConnectionFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Frame that hosts the whole viewer; its instance methods fetch Node wrappers from ADictionary,
 * and showViewer fills its content pane.
 */
public class AdminViewer extends JFrame {

	private static final boolean DEBUG = false;

	/**
	 * If the system look and feel cannot be set, the exception is swallowed and Swing's default
	 * look and feel stays in use.
	 */
	public AdminViewer() {
		super("Admin Viewer");
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ignored) {
		}
	}

	/**
	 * Wraps the dictionary root in a new Node on each call; callers get distinct objects that are
	 * still equal, because Node equality compares IDs.
	 */
	public Node getRoot() {
		return new Node(ADictionary.getInstance().getRootNode());
	}

	/**
	 * Returns null if node 900 cannot be found; showViewer then leaves the superclass tree
	 * without a selection.
	 */
	public Node getSuperClassRoot() {
		try {
			return new Node(ADictionary.findNodeByID(900));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Prints the trace and returns null when the lookup throws; the Find Node action relies on
	 * this null to show its not-found message.
	 */
	public Node getNode(int id) {
		try {
			return new Node(ADictionary.getInstance().getNodeByID(id));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Any Throwable from ADInitLoad, errors included, is printed and swallowed, so main still goes
	 * on to show the viewer.
	 */
	public void load() {
		try {
			new ADInitLoad().start();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adapter that presents an ADNode as a Swing TreeNode. The child and property lists are
	 * captured at construction and replaced only by refresh(). getChildAt and getParent wrap a
	 * fresh Node each time, so tree lookups depend on equals and hashCode by ID rather than on
	 * object identity.
	 */
	private static class Node implements TreeNode {
		int id;
		ADNode node;
		List children;
		List properties;

		public Node(ADNode node) {
			this.node = node;
			// This cached id is what equals, hashCode and getIndex compare.
			this.id = node.getID();
			this.children = node.getChildNodeList();
			this.properties = node.getPropList();
		}

		public ADNode getNode() {
			return node;
		}

		public int getID() {
			return id;
		}

		public Node getParentNode() {
			ADNode n = node.getParentNode();
			return n != null ? new Node(n) : null;
		}

		/**
		 * Returns null for node 5001 without asking for a base node. It also returns null when
		 * getBaseNode throws, and when it returns null, because the Node constructor then throws
		 * on getID and that exception is caught here.
		 */
		public Node getSuperNode() {
			if (node.getID() == 5001) {
				return null;
			}

			try {
				return new Node(node.getBaseNode());
			} catch (Exception ex) {
				return null;
			}
		}

		public int getInherit() {
			return node.getInherit();
		}

		public int getType() {
			return node.getObjType();
		}

		public int getHelpID() {
			return node.getHelpID();
		}

		public int getVersion() {
			return node.getObjVersion();
		}

		/**
		 * invalidate runs first so that the following list reads are not served from before the
		 * refresh. If a step throws, fields assigned before it keep their new values and the rest
		 * keep their old ones.
		 */
		public void refresh() {
			try {
				node.invalidate();
				children = node.getChildNodeList();
				properties = node.getPropList();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public String getName() {
			return node.getName();
		}

		/**
		 * Asks the ADNode on each call instead of returning the cached properties field, so the
		 * tables see the node's current list.
		 */
		public List getProperties() {
			return node.getPropList();
		}

		// TreeNode implementation used by JTree

		public TreeNode getParent() {
			// Builds a new parent wrapper on every call; getPath climbs the tree through this
			// method.
			return getParentNode();
		}

		public int getChildCount() {
			return children != null ? children.size() : 0;
		}

		/**
		 * The index must be within the cached child list, or List.get throws.
		 */
		public TreeNode getChildAt(int index) {
			return children != null ? new Node((ADNode) children.get(index)) : null;
		}

		/**
		 * Matches by ID against the cached children and returns -1 when the argument is not among
		 * them or the list is null. A TreeNode that is not a Node makes the cast throw
		 * ClassCastException.
		 */
		public int getIndex(TreeNode node) {
			Node n = (Node) node;
			for (int i = 0; children != null && i < children.size(); i++) {
				ADNode c = (ADNode) children.get(i);
				if (c.getID() == n.getID()) {
					return i;
				}
			}
			return -1;
		}

		public boolean isLeaf() {
			return children == null || children.isEmpty();
		}

		/**
		 * Leaf status comes only from isLeaf, which is true for a null or empty child list.
		 */
		public boolean getAllowsChildren() {
			return true;
		}

		/**
		 * The enumeration yields the raw ADNode objects from the list, not Node wrappers as
		 * getChildAt does.
		 */
		public Enumeration children() {
			return new Enumeration() {
				Iterator it = Node.this.children != null ? Node.this.children.iterator() : null;

				public boolean hasMoreElements() {
					return it != null && it.hasNext();
				}

				public Object nextElement() {
					return it.next();
				}
			};
		}

		/**
		 * Builds a root-first path by climbing getParent and inserting each ancestor at index 0:
		 * for a node two levels down the list grows [n], then [p, n], then [root, p, n]. TreePath
		 * compares its components with equals, so these fresh wrappers match the tree's rows by
		 * ID.
		 */
		public TreePath getPath() {
			ArrayList nodes = new ArrayList();
			for (TreeNode node = this; node != null; node = node.getParent()) {
				nodes.add(0, node);
			}
			return new TreePath(nodes.toArray());
		}

		public boolean equals(Object obj) {
			return (obj instanceof Node) && (((Node) obj).getID() == getID());
		}

		public int hashCode() {
			return getID();
		}

		public String toString() {
			return node.getName();
		}

    /**
     * Nodes that do not implement LicenseEnabled count as licensed, and any Throwable from the
     * check counts as unlicensed after its trace is printed. The selection listeners colour the
     * node label red for false and green for true.
     */
    public boolean isLicensed() {
      try {
        if(!(node instanceof LicenseEnabled))
          return true;
        
        return ((LicenseEnabled)node).isLicensed();
      } catch(Throwable t) {
        t.printStackTrace();
        return false;
      }
    }
	}

	/**
	 * Column headers. Each model's getColumnCount and getColumnName index into one of these
	 * arrays, so the cells a model fills must follow the same order.
	 */
	static String[] nodeColumnNames = {"ID", "Parent ID", "Inherit ID", "Node Type", "Description", "Help ID", "Version"};
	static String[] propertyColumnNames = {"ID", "Read Only", "Data Type", "Attribute Type", "Selection", "Visible", "Name", "PropertyID", "Value"};
	static String[] listColumnNames = {"Entry ID", "Entry Value", "Description", "Obsolete", "Parent Entry"};
	static String[] criteriaColumnNames = {"Leading Braces", "Attribute", "Relational Operator", "Value", "Trailing Braces", "Join Operator"};
	static String[] assignColumnNames = {"Assignment ID", "Assignment Name", "Values"};

	/**
	 * One-row snapshot of a node taken at construction; later changes to the node show only after
	 * a new model is built.
	 */
	public static class NodeDataModel extends AbstractTableModel {
		Node node;

		public NodeDataModel(Node node) {
			this.node = node;
			Node parentNode = node.getParentNode();
			Node superNode = node.getSuperNode();

			data[0] = new Integer(node.getID());
			// The root has no parent, so its Parent ID cell is null.
			data[1] = parentNode != null ? new Integer(parentNode.getID()) : null;
			data[2] = new Integer(node.getInherit());
			data[3] = new Integer(node.getType());
			data[4] = node.getName();
			// Help ID and version are widened to Long although the Node getters return int.
			data[5] = new Long(node.getHelpID());
			data[6] = new Long(node.getVersion());
		}

		/**
		 * Field initialisers run before the constructor body, so this array already exists when
		 * the constructor fills it, even though it is declared below.
		 */
		Object[] data = new Object[nodeColumnNames.length];

		public int getColumnCount() {
			return nodeColumnNames.length;
		}

		public int getRowCount() {
			return 1;
		}

		public Object getValueAt(int row, int col) {
			return data[col];
		}

		public String getColumnName(int column) {
			return nodeColumnNames[column];
		}
	}

	/**
	 * One row per property of the node; a null property list gives an empty array and so zero
	 * rows.
	 */
	public static class PropertyDataModel extends AbstractTableModel {
		Node node;

		public PropertyDataModel(Node node) {
			this.node = node;
			List props = node.getProperties();
			int numProps = props != null ? props.size() : 0;

			data = new Object[numProps][propertyColumnNames.length];
			for (int i = 0; i < numProps; i++) {
				ADProperty p = (ADProperty) props.get(i);
				data[i][0] = new Integer(p.getID());
				data[i][1] = new Boolean(p.isReadOnly());
				data[i][2] = new Integer(p.getDataType());
				data[i][3] = new Integer(p.getPropType());
				data[i][4] = new Integer(p.getListID());
				data[i][5] = new Boolean(p.isVisible());
				// Column 7 always keeps the raw property ID, while column 6 tries to replace it
				// with the list 181 entry of that ID.
				data[i][7] = new Integer(p.getPropID());
				try {
					// If the list lookup throws, column 6 falls back to the same raw ID as column
					// 7.
					data[i][6] = ADictionary.getList(181).getListItemValueByID(p.getPropID());
				} catch (Exception ex) {
					data[i][6] = new Integer(p.getPropID());
				}
				// The value is read from the property against the wrapped ADNode.
				data[i][8] = p.getValue(node.getNode());
			}
		}

		Object[][] data;

		public int getColumnCount() {
			return propertyColumnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		public String getColumnName(int column) {
			return propertyColumnNames[column];
		}
	}

	/**
	 * Fills rows only when the node's object type is 111. For any other node, or when a lookup
	 * throws, data stays null and getRowCount reports zero rows.
	 */
	public static class CriteriaDataModel extends AbstractTableModel {
		public CriteriaDataModel(int nodeID) {
			try {
				ADNode adnode = ADictionary.getInstance().getNodeByID(nodeID);
				if (!(adnode.getObjType() == 111)) {
					return;
				}

				ADBaseCriteriaNode node = (ADBaseCriteriaNode) adnode;
				ADCriteria criteria = node.getCriteriaObj();
				CriteriaInfo info = criteria.getCriteriaInfo();
				String s = info.toString();

				// The row count comes from attrIDList; the other parallel lists in CriteriaInfo
				// are read at the same index i, so each must be at least as long.
				int numRows = info.attrIDList.size();
				data = new Object[numRows][criteriaColumnNames.length];
				for (int i = 0; i < numRows; i++) {
					// Brace counts are turned into repeated characters: lead 2 and trail 1 give
					// "((" and ")".
					int lead = ((Integer) info.leadList.get(i)).intValue();
					int trail = ((Integer) info.trailList.get(i)).intValue();

					String leadStr = "";
					String trailStr = "";
					for (int j = 0; j < lead; j++)
						leadStr += "(";
					for (int j = 0; j < trail; j++)
						trailStr += ")";

					data[i][0] = leadStr;
					data[i][1] = (String) info.attrStringList.get(i);
					data[i][2] = (String) info.operStringList.get(i);
					data[i][3] = (String) info.valueStringList.get(i);
					data[i][4] = trailStr;
					data[i][5] = (String) info.andOrStringList.get(i);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Object[][] data;

		public int getColumnCount() {
			return criteriaColumnNames.length;
		}

		public int getRowCount() {
			return data != null ? data.length : 0;
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		public String getColumnName(int column) {
			return criteriaColumnNames[column];
		}
	}

	/**
	 * One row per ADAssign. Column 2 holds a JComboBox of that assignment's values, which the
	 * custom renderer and editor in showViewer display directly.
	 */
	public static class AssignDataModel extends AbstractTableModel {
		Object[][] data = null;

		public AssignDataModel(int nodeID) {
			try {
				ADNode node = ADictionary.getInstance().getNodeByID(nodeID);
				ADAssign[] assign = node.getAssignObjects();

				if (assign != null) {
					data = new Object[assign.length][assignColumnNames.length];

					for (int i = 0; i < assign.length; i++) {
						int type = assign[i].getAssignType();
						// If this lookup throws, the catch below ends the loop, and rows not yet
						// filled keep null cells.
						String assignName = ADictionary.getList(181).getListItemValueByID(type);
						IDName[] values = assign[i].getAssignIDName();
						String[] strValues = new String[0];

						if (values != null) {
							strValues = new String[values.length];
							for (int j = 0; j < values.length; j++) {
								// Each value is shown as its value followed by type and class ID:
								// a value Red with type 3 and class 7 becomes "Red (3,7)".
								strValues[j] = values[j].getValue() + " (" + values[j].getType() + "," + values[j].getClassID()
										+ ")";
							}
						}

						data[i][0] = new Integer(type);
						data[i][1] = assignName;
						data[i][2] = new JComboBox(strValues);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int getColumnCount() {
			return assignColumnNames.length;
		}

		public int getRowCount() {
			return (data == null) ? 0 : data.length;
		}

		public Object getValueAt(int row, int col) {
			// Returns an empty string when nothing was loaded; getRowCount is then 0, so the table
			// does not normally ask.
			return (data == null) ? "" : data[row][col];
		}

		public String getColumnName(int col) {
			return assignColumnNames[col];
		}

		/**
		 * Column 2 reports JComboBox and all others String. showViewer keys its default editor and
		 * renderer on this class, so changing it would detach them from the combo column.
		 */
		public Class getColumnClass(int c) {
			try {
				if (c != 2) {
					return Class.forName("java.lang.String");
				} else {
					return Class.forName("javax.swing.JComboBox");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Only the combo column is editable, which is what lets the user open a row's drop-down.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col == 2) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Snapshot of one list's items and header fields for the List Entries tab. If getList or a
	 * getter throws, fields set so far keep their values and the rest keep their defaults, such as
	 * version 0 and an empty name.
	 */
	public static class AdminListDataModel extends AbstractTableModel {
		ADListItem[] listData;
		int version = 0;
		boolean cascade = false;
		String name = "";
		String description = "";
		String status = "";
		int parentList = 0;
		int listID = 0;

		public AdminListDataModel(int listID) {
			try {
				ADList list = ADictionary.getList(listID);
				this.listID = listID;
				listData = list.toArray();

				version = list.getVersion();
				cascade = list.isCascade();
				name = list.getName();
				description = list.getDescription();
				int status_id = list.getStatus();
				parentList = list.getParentListID();

				// Status codes 0 through 7 get a name; any other code leaves status as the empty
				// string.
				switch(status_id) {
					case 0:
						status = "INVISIBLE_AND_DISABLED";
						break;
					case 1:
						status = "ENABLED_ONLY";
						break;
					case 2:
						status = "VISIBLE_ONLY";
						break;
					case 3:
						status = "VISIBLE_AND_ENABLED";
						break;
					case 4:
						status = "EDITABLE_ONLY";
						break;
					case 5:
						status = "EDITABLE_AND_ENABLED";
						break;
					case 6:
						status = "EDITABLE_AND_VISIBLE";
						break;
					case 7:
						status = "EDITABLE_AND_ENABLED_AND_VISIBLE";
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int getColumnCount() {
			return listColumnNames.length;
		}

		public int getRowCount() {
			return listData == null ? 0 : listData.length;
		}

		public Object getValueAt(int row, int col) {
			switch (col) {
				case 0: // Entry ID
					int entryID = listData[row].getID();
					return new Integer(entryID);
				case 1: // Entry Value
					return listData[row].getValue();
				case 2:
					return listData[row].getDescription();
				case 3:
					// Only an obsolete value of exactly 1 shows "Yes"; 0, 2 or any other value
					// shows "No".
					int obsolete = listData[row].getObsolete();
					String isObsolete = (obsolete == 1) ? "Yes" : "No";
					return isObsolete;
				case 4:
					int parentitem = listData[row].getParentItemID();
					return new Integer(parentitem);
				default:
					return null;
			}
		}

		public String getColumnName(int column) {
			return listColumnNames[column];
		}

		public int getVersion() {
			return version;
		}

		/**
		 * Returns the flag as the text "true" or "false" for the header label.
		 */
		public String isCascade() {
			return String.valueOf(cascade);
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getStatus() {
			return status;
		}

		public String getParentList() {
			return String.valueOf(parentList);
		}
	}

	/**
	 * Path under the last right-click in the main tree, read by every popup action; it starts as
	 * the root path.
	 */
	private static TreePath curPath;
	/**
	 * Back target for Back To Previous Node; only the parent and inherited-node actions update it.
	 */
	private static TreePath lastPath;

	/**
	 * The local connection factory is installed before load(), so the dictionary load uses it.
	 */
	public static void main(String[] args) throws Exception {
		ConnectionFactory.setConnectionFactory(ConnectionFactory.getLocalFactory());
		AdminViewer viewer = new AdminViewer();

		long t1 = System.currentTimeMillis();
		viewer.load();
		long t2 = System.currentTimeMillis();

		showViewer(viewer);
	}

	/**
	 * Shows a viewer without calling load(), so the dictionary must already hold its data.
	 */
	public static void view() throws Exception {
		AdminViewer viewer = new AdminViewer();
		showViewer(viewer);
	}

	/**
	 * Builds every component, wires the listeners and shows the frame at full screen size. All
	 * tables start by showing the root node, and later selections replace each table's model
	 * rather than editing it.
	 */
	public static void showViewer(AdminViewer viewer_in) throws Exception {
		final AdminViewer viewer = viewer_in;
		Node root = viewer.getRoot();
		curPath = lastPath = root.getPath();
		final JTree tree = new JTree(root);

		// Preferred viewport height is two row heights with zero width, so the single data row
		// fits and the layout decides the width.
		final JTable nodeTable = new JTable(new NodeDataModel(root)) {
			public Dimension getPreferredScrollableViewportSize() {
				return new Dimension(0, (getRowHeight() + getRowMargin()) * 2);
			}
		};
		Node r = viewer.getSuperClassRoot();
		// When r is null this tree has no root to show.
		final JTree supertree = new JTree(r);

		final JScrollPane nodePane = new JScrollPane(nodeTable);

		final JTable propertyTable = new JTable(new PropertyDataModel(root));
		final JScrollPane propertyPane = new JScrollPane(propertyTable);

		final JTable criteriaTable = new JTable(new CriteriaDataModel(root.getID()));
		final JScrollPane criteriaPane = new JScrollPane(criteriaTable);

		final JLabel nodeLabel = new JLabel("Node");
		nodeLabel.setHorizontalAlignment(JLabel.CENTER);

		final JLabel propertyLabel = new JLabel("Properties");
		propertyLabel.setHorizontalAlignment(JLabel.CENTER);

		final JLabel criteriaLabel = new JLabel("Criteria");
		criteriaLabel.setHorizontalAlignment(JLabel.CENTER);

		final JTable assignTable = new JTable(new AssignDataModel(root.getID()));
		assignTable.setRowHeight(20);
		// This empty combo editor is a placeholder; the selection listener below swaps it for the
		// selected row's own combo.
		assignTable.setDefaultEditor(assignTable.getColumnClass(2), new DefaultCellEditor(new JComboBox()));
		assignTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		ListSelectionModel selectionModel = assignTable.getSelectionModel();

		// On each row selection, the editor for the combo column is replaced by one wrapping that
		// row's JComboBox, so editing shows that row's values. An empty selection leaves the last
		// editor in place.
		selectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (lsm.isSelectionEmpty())
					;
				else {
					int selectedRow = lsm.getMinSelectionIndex();
					JComboBox combo = (JComboBox) assignTable.getValueAt(selectedRow, 2);

					assignTable.setDefaultEditor(assignTable.getColumnClass(2), new DefaultCellEditor(combo));
				}
			}
		});

		// The renderer returns the JComboBox stored in the cell itself, so each row paints its own
		// combo; this needs every column 2 value to be a Component.
		assignTable.setDefaultRenderer(assignTable.getColumnClass(2), new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				return (Component) table.getValueAt(row, column);
			}
		});

		final JScrollPane assignPane = new JScrollPane(assignTable);

		final JLabel assignLabel = new JLabel("Assignments");
		assignLabel.setHorizontalAlignment(JLabel.CENTER);

		// Controls the vertical stack of views on the right half
		GridBagLayout gridbag = new GridBagLayout();
		// Labels get weighty 0, so they keep their natural height. The property, assignment and
		// criteria panes split the leftover height equally at weighty 1, and the node pane gets
		// only 0.05. The same constraints object is reused, so every field is set again before
		// each add.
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
		c.weighty = 0.05;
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
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(propertyPane, c);
		rightPanel.add(propertyPane);

		c.gridx = 0;
		c.gridy = 4;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 10, 0, 0);
		gridbag.setConstraints(assignLabel, c);
		rightPanel.add(assignLabel);

		c.gridx = 0;
		c.gridy = 5;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(assignPane, c);
		rightPanel.add(assignPane);

		c.gridx = 0;
		c.gridy = 6;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 10, 0, 0);
		gridbag.setConstraints(criteriaLabel, c);
		rightPanel.add(criteriaLabel);

		c.gridx = 0;
		c.gridy = 7;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(criteriaPane, c);
		rightPanel.add(criteriaPane);

		// Create a split pane divider between the tree view on top
		// and the super class tree view on the bottom of the left side
		JSplitPane forestPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tree), new JScrollPane(supertree));

		// Create split pane divider on left between tree view
		// and right side containing a stack of views.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, forestPane, rightPanel);

		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);
		// The left side starts 200 pixels wide.
		splitPane.setDividerLocation(200);

		// This selection is made before the listeners are added, so it fires no table update; the
		// tables already show the root from their constructors.
		tree.setSelectionPath(viewer.getRoot().getPath());
		if (r != null) {
			supertree.setSelectionPath(r.getPath());
		}

		// Rebuilds all four table models from the selected node, shows its name (or "Node" when
		// the name is null) coloured by isLicensed, and shows the property count, with 0 for a
		// null list.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				TreePath path = e.getPath();
				Node node = (Node) path.getLastPathComponent();
				Node parentNode = node.getParentNode();
				Node superNode = node.getSuperNode();

				nodeTable.setModel(new NodeDataModel(node));
				propertyTable.setModel(new PropertyDataModel(node));
				assignTable.setModel(new AssignDataModel(node.getID()));
				criteriaTable.setModel(new CriteriaDataModel(node.getID()));

				String nodeText = node.getName();
				nodeLabel.setText(nodeText != null ? nodeText : "Node");
        if(!node.isLicensed()) {
          nodeLabel.setForeground(Color.red);
        } else {
          nodeLabel.setForeground(Color.green);
        }

				List props = node.getProperties();

				String propText = (props != null ? props.size() : 0) + " Properties";
				propertyLabel.setText(propText);
			}
		});

		// Does the same updates as the main tree's listener, so a selection in either tree drives
		// the shared tables on the right.
		supertree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				TreePath path = e.getPath();
				Node node = (Node) path.getLastPathComponent();
				Node parentNode = node.getParentNode();
				Node superNode = node.getSuperNode();

				nodeTable.setModel(new NodeDataModel(node));
				propertyTable.setModel(new PropertyDataModel(node));
				assignTable.setModel(new AssignDataModel(node.getID()));
				criteriaTable.setModel(new CriteriaDataModel(node.getID()));

				String nodeText = node.getName();
				nodeLabel.setText(nodeText != null ? nodeText : "Node");
        if(!node.isLicensed()) {
          nodeLabel.setForeground(Color.red);
        } else {
          nodeLabel.setForeground(Color.green);
        }

				List props = node.getProperties();

				String propText = (props != null ? props.size() : 0) + " Properties";
				propertyLabel.setText(propText);
			}
		});

		final JPopupMenu menu = new JPopupMenu();
		// The popup trigger is checked on both press and release because platforms differ on which
		// event carries it. The clicked path becomes curPath and the selection, so the menu acts
		// on the clicked node.
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					curPath = tree.getPathForLocation(e.getX(), e.getY());
					tree.setSelectionPath(curPath);
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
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
		JMenuItem refreshItem = new JMenuItem("Refresh Node");

		menu.add(superItem);
		menu.add(parentItem);
		menu.add(prevItem);
		menu.add(findItem);
		menu.add(refreshItem);

		// Saves curPath as lastPath only when a parent exists, then selects the parent, which
		// fires the tree listener, and scrolls to it.
		parentItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Node node = (Node) curPath.getLastPathComponent();
				Node parentNode = node.getParentNode();
				if (parentNode != null) {
					lastPath = curPath;
					TreePath parentPath = parentNode.getPath();
					tree.setSelectionPath(parentPath);
					tree.scrollPathToVisible(parentPath);
				}
			}
		});

		// Selects the inherited node in the main tree, using a path that getPath builds by
		// climbing from the base node through its parents.
		superItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Node node = (Node) curPath.getLastPathComponent();
				Node superNode = node.getSuperNode();
				if (superNode != null) {
					lastPath = curPath;
					TreePath superPath = superNode.getPath();
					tree.setSelectionPath(superPath);
					tree.scrollPathToVisible(superPath);
				}
			}
		});

		// Re-reads the node's lists and rebuilds the four tables; the node and properties labels
		// keep their earlier text.
		refreshItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Node node = (Node) curPath.getLastPathComponent();
				node.refresh();
				nodeTable.setModel(new NodeDataModel(node));
				propertyTable.setModel(new PropertyDataModel(node));
				assignTable.setModel(new AssignDataModel(node.getID()));
				criteriaTable.setModel(new CriteriaDataModel(node.getID()));
			}
		});

		// Only one back step is kept and this action does not update lastPath, so using it
		// repeatedly keeps selecting the same path.
		prevItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tree.setSelectionPath(lastPath);
				tree.scrollPathToVisible(lastPath);
			}
		});

		// Blank, non-numeric or cancelled input leaves nodeId at -1, since parseInt throws
		// NumberFormatException for null too. Negative IDs are rejected the same way. A found node
		// is selected, expanded and scrolled into view.
		findItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String result = JOptionPane.showInputDialog(viewer, "Please enter Node ID:");
				int nodeId = -1;
				try {
					nodeId = Integer.parseInt(result);
				} catch (Exception ex) {
				}
				if (nodeId < 0) {
					JOptionPane.showMessageDialog(viewer, "Invalid Node ID");
					return;
				}

				Node n = viewer.getNode(nodeId);
				if (n == null) {
					JOptionPane.showMessageDialog(viewer, "Node " + nodeId + " not found.");
					return;
				}

				TreePath path = n.getPath();
				tree.setSelectionPath(path);
				tree.expandPath(path);
				tree.scrollPathToVisible(path);
			}
		});

		viewer.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		JPanel listIDPanel = new JPanel();
		listIDPanel.setLayout(new FlowLayout());

		final JTextField listField = new JTextField();
		listField.setPreferredSize(new Dimension(60, 20));
		JButton listButton = new JButton("Entries");
		JButton refreshButton = new JButton("Refresh");
		final JLabel listVersionLabel = new JLabel();
		final JLabel listCascadeLabel = new JLabel();
		final JLabel listNameLabel = new JLabel();
		final JLabel listDescLabel = new JLabel();
		final JLabel listStatusLabel = new JLabel();
		final JLabel listParentLabel = new JLabel();

		listIDPanel.add(listField);
		listIDPanel.add(listButton);
		listIDPanel.add(refreshButton);
		listIDPanel.add(new JLabel(" Version: "));
		listIDPanel.add(listVersionLabel);
		listIDPanel.add(new JLabel(" Cascade? "));
		listIDPanel.add(listCascadeLabel);
		listIDPanel.add(new JLabel(" Name:"));
		listIDPanel.add(listNameLabel);
		listIDPanel.add(new JLabel(" Desc:"));
		listIDPanel.add(listDescLabel);
		listIDPanel.add(new JLabel(" Status:"));
		listIDPanel.add(listStatusLabel);
		listIDPanel.add(new JLabel(" Parent:"));
		listIDPanel.add(listParentLabel);

		JPanel listItemPanel = new JPanel();
		final JTable listItemTable = new JTable();
		JScrollPane listTablePane = new JScrollPane(listItemTable);
		listItemPanel.setLayout(new BorderLayout());
		listItemPanel.add(listTablePane);

		// Non-numeric text returns without touching the table. Otherwise a new model is built and
		// its header values are copied into the labels.
		listButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String text = listField.getText();
				int listID = -1;
				if (text == null)
					return;

				try {
					listID = Integer.parseInt(text);
				} catch (Exception ex) {
					return;
				}

				AdminListDataModel listDataModel = new AdminListDataModel(listID);
				listItemTable.setModel(listDataModel);
				listVersionLabel.setText(String.valueOf(listDataModel.getVersion()));
				listCascadeLabel.setText(listDataModel.isCascade());
				listNameLabel.setText(listDataModel.getName());
				listDescLabel.setText(listDataModel.getDescription());
				listStatusLabel.setText(listDataModel.getStatus());
				listParentLabel.setText(listDataModel.getParentList());
			}
		});

		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String text = listField.getText();
				int listID = -1;
				if (text == null)
					return;

				try {
					listID = Integer.parseInt(text);
				} catch (Exception ex) {
					return;
				}

				// Invalidates the list under its admin ID before building the model, then fills
				// the table and labels like the Entries button. These two calls are outside any
				// try block, so an exception from them leaves the listener.
				ADList list = ADictionary.getList(listID);
				ADictionary.invalidateList(list.getAdminID());

				AdminListDataModel listDataModel = new AdminListDataModel(listID);
				listItemTable.setModel(listDataModel);
				listVersionLabel.setText(String.valueOf(listDataModel.getVersion()));
				listCascadeLabel.setText(listDataModel.isCascade());
				listNameLabel.setText(listDataModel.getName());
				listDescLabel.setText(listDataModel.getDescription());
				listStatusLabel.setText(listDataModel.getStatus());
				listParentLabel.setText(listDataModel.getParentList());

			}
		});

		// The list tab puts the ID field and header labels above the item table.
		JSplitPane listPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, listIDPanel, listItemPanel);

		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Node/Property", null, splitPane, "Displays Node and Property related information");
		tabbedPane.setSelectedIndex(0);

		tabbedPane.addTab("List Entries", null, listPane, "Displays Entries in the Lists");

		viewer.getContentPane().add(tabbedPane);

		// The frame is sized to the whole screen before it is shown.
		viewer.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		viewer.show();
		viewer.setVisible(true);
	}

}
