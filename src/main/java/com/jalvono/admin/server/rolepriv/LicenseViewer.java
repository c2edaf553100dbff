package com.jalvono.admin.server.rolepriv;

import com.jalvono.util.sql.ConnectionFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Tool for viewing licensed classes data or writing it to 
 * an SQL script file.
 *
 */
public class LicenseViewer extends JFrame {

	private boolean DEBUG = false;

	private String[] rowNames = 
	 {"Administrator", "Comment", "Create", "Delete", 
		"Get File", "Global Groups", "Global Search", "Incorporate", "Modify", "Print File",
		"Print Tab", "Read", "Reports", "Save As", "Send",
		"CheckIn", "CheckOut", "Cancel Checkout", "Customize Results", "Unincorporate",
		"Undelete", "Server Monitor", "Discover", "View File", "Override",
		"Add Approver/Observer", "Remove Approver", "Change Status", "Transfer Authority for Self", "Transfer Authority for Others",
		"Full Search Display", "Create PDX", "SSL Server Monitor", "Enforce Field Level Read", "User Administrator",
		"Redline for Self", "Redline for Others", "Approve/Reject", "Run CM" };
	

	private int[][] objectIDs = {{6000},	// ECO
															{7000}, // ECR
															{8000}, // Dev ECO
															{11000}, // SS
															{11907}, // SCO
															{1450}, // MCO
															{3122}, // Package
															{1483}, // Manufacturer Part
															{1442}, // Manufacturer
															{11760}, // Site
															{11885}, // User Group
															{11605}, // User
															{11761}, // Auto Out Package (ATO)
															{12662}, // Intersection Outside Package (CTO)
															{901}, // Item
															{0}				// No Object
														};
														
	// Constructor to create a LicenseViewer frame.
	public LicenseViewer(String licenseType) {
		super( licenseType + " LicenseViewer");
		
    final Object[][] data = getLicenseData(licenseType);
		addRowNames(data);
    final String[] columnNames = {"Privilege", 
													"ECO (6000)", 
													"ECR (7000)",
													"Dev (8000)", 
													"SS (11000)",
													"SCO (11907)",
													"MCO (1450)",
													"Package (3122)",
													"Manuf Part (1483)",
													"Manufacturer (1442) ", 
													"Site (11760) ", 
													"User Group (11885)",
													"User (11605)",
													"Auto Out Pkg (ATO) (11761)",
													"Inter Out Pkg (CTO) (12662)",
													"Item (Doc, Part) (901)",
													"No Object (0)"
												};
		
    final JTable table = new JTable(data, columnNames);
    table.setPreferredScrollableViewportSize(new Dimension(900, 600));

		if (DEBUG) {
			// Add a listener to print when mouse is clicked in table cell
			table.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					printDebugData(table);
				}
			});
		}
		
		//Create the scroll pane and add the table to it.
    JScrollPane scrollPane = new JScrollPane(table);

		JButton button = new JButton("Generate Schema");
		button.setSize(100, 80);
		// This final copy lets the anonymous listener use the table name.
		final String tableName = licenseType;
		button.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					createSchema(table, tableName);
				}
		});
		JScrollPane pane = new JScrollPane(button);

		//Add the scroll pane to this panel.
    getContentPane().add(scrollPane, BorderLayout.CENTER);

    getContentPane().add(pane, BorderLayout.SOUTH);

    addWindowListener(
			new WindowAdapter() {
        // Closing the window ends the whole JVM.
        public void windowClosing(WindowEvent e) {System.exit(0);}
      }
		);
	}

	private void addRowNames(final Object[][] data){
		// Row i is labelled with i+1, the same PRIVTYPE that createSchema writes for that row.
		// Only the first 39 of the 40 rows get a label.
		for (int i=0; i<39; i++) {
				data[i][0] = rowNames[i]+" ("+String.valueOf(i+1)+")";
		}
	}

	/**
	 * Column numbers must match the order of columnNames in the constructor and of objectIDs,
	 * which getColumnValue reads at col minus 1.
	 */
	private int getColumnIndex(int objectID) {
			switch (objectID) {
				case 6000: // ECO
						return 1; 
				case 7000: // ECR
						return 2; 
				case 8000: // Dev ECO
						return 3; 
				case 11000: // SS
						return 4;
				case 11907: // SCO
						return 5;
				case 1450: // MCO
						return 6;
				case 3122: // Package
						return 7;
				case 1483: // Manufacturer Part
						return 8; 
				case 1442: // Manufacturer
						return 9;
				case 11760: // Site
						return 10;
				case 11885: // User Group
						return 11;
				case 11605: // User
						return 12;
				case 11761: // Auto Out Package (ATO)
						return 13;
				case 12662: // Intersection Outside Package (CTO)
						return 14;
				case 901: // Item
						return 15;
				case 0: // No Object
						return 16;
				case -1: // Unknown
						return 17;
			}

			return -1;
	}

	/**
	 * Column 1 gives objectIDs[0], which is {6000}.
	 */
	private int[] getColumnValue(int col) {
			return objectIDs[col-1];
	}
	
	/**
	 * This must stay the inverse of readCellValue. An unknown ID shows "######", which
	 * readCellValue turns into 0.
	 */
	private String getCellValue(int licenseID) {
		switch (licenseID) {
				case 51: // Procurement Desktop Annual License
						return "PD";
				case 52: // Agile Content Manager for Procurement
						return "CC";
				case 53:	// Agile AM Desktop Professional (Procurement)
						return "AM";
				case 54:	// Procurement Web Server for Agile SRM 
						return "PK"; 
				case 55:	// Agile Spend Management
						return "DM";
				case 97:	// Agile Sourcing
						return "AC";
				case 4724:	// Product Collaboration
						return "RV";
				case 4725:	// Change Management for XVA
						return "RA";
				case 4726:	// Change Management
						return "CM";
				default:
						return "######";
			}
	
	}

	/**
	 * A blank cell maps to -1, and any unrecognized code maps to 0.
	 */
	private int readCellValue(String val) {
		if (null == val || val.trim().length() == 0)
			return -1; // No license
		
		if (val.equals("RV")) // Product Collaboration
			return 4724;
			
		if (val.equals("RA")) // Change Management for XVA
			return 4725;
			
		if (val.equals("CM")) // Change Management
			return 4726;
			
		if (val.equals("PD")) // Procurement Desktop Annual License
			return 51;
		
		if (val.equals("CC")) // Agile Content Manager for Procurement
			return 52;
			
		if (val.equals("AM")) // Agile AM Desktop Professional (Procurement)
			return 53;
			
		if (val.equals("PK")) // Procurement Web Server for Agile SRM 
			return 54;
			
		if (val.equals("DM")) // Agile Spend Management
			return 55;
			
		if (val.equals("AC")) // Agile Sourcing
			return 97;
			
		return 0;
	}

	private void printDebugData(JTable table) {
    int numRows = table.getRowCount();
    int numCols = table.getColumnCount();
    TableModel model = table.getModel();

    System.out.println("Value of data: ");
    for (int i=0; i < numRows; i++) {
        System.out.print("    row " + i + ":");
        for (int j=0; j < numCols; j++) {
            System.out.print("  " + model.getValueAt(i, j));
        }
        System.out.println();
    }
    System.out.println("--------------------------");
	}
	
	
	// Create the schema for the license table when the "Generate Schema" button is clicked
	private void createSchema(JTable table, String licenseType) {
		try {
			int numRows = table.getRowCount();
			int numCols = table.getColumnCount();
			TableModel model = table.getModel();

			// FileWriter truncates any existing file of the same name.
			File SQLFile = new File("d:/temp/"+licenseType+".sql");
			final FileWriter writer = new FileWriter(SQLFile);

			// create "delete" script for the license table
			String delString = "DELETE FROM "+licenseType+";\nCOMMIT;\n";
			writer.write(delString, 0, delString.length());

			// go through each row of the table
			for (int i=0; i < numRows; i++) {

				// each cell on the row, some cells may be empty
      	for (int j=1; j < numCols; j++) {
					int[] objectID = getColumnValue(j);
					for (int z=0; z<objectID.length; z++) {
	          String str = (String)model.getValueAt(i, j);

						// this cell is empty, skip it
		        if (str == null || str.trim().length() == 0) {
							continue;
						}
						
						List licenses = new ArrayList();
						StringTokenizer tokenizer = new StringTokenizer(str, "|");
						while (tokenizer.hasMoreTokens()) {
							licenses.add(tokenizer.nextToken());
						}
					  
						for (int ii=0; ii < licenses.size(); ii++) {
							// For example, "CM" in row 0, column 1 gives VALUES (1,6000,4726).
							String sqlString = "INSERT INTO "+licenseType+" (PRIVTYPE, OBJECTID, LICENSEID) VALUES ("+(i+1)+","+objectID[z]+","+readCellValue((String)licenses.get(ii))+");\n";

							writer.write(sqlString, 0, sqlString.length());
						} // licenses
					} // objectID
      	} // cell

				// commit after each row
				String commit = "commit;\n";
				writer.write(commit, 0, commit.length());
    	} // row

			writer.flush();
			writer.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	// Get license data for this frame from the database
	private Object[][] getLicenseData(String licenseType) {
    // The grid is 40 rows by 18 columns. Column 0 holds the privilege label, and columns 1 to 17
    // come from getColumnIndex. The row is PRIVTYPE minus 1, so PRIVTYPE must be 1 to 40. An
    // object ID not handled by getColumnIndex gives -1 and an index exception.
    final Object[][] data = new Object[40][18];

		Connection con = null;
		PreparedStatement ps = null;

		try {
						 
			con = getConnection();
			// The argument is used directly as the table name.
			ps = con.prepareStatement("SELECT PRIVTYPE, LICENSEID, OBJECTID FROM " + licenseType + " ORDER BY PRIVTYPE");
						 
			ResultSet rs = ps.executeQuery();
				 
			while (rs.next()) {
				int privType = rs.getInt(1);
				int licenseID = rs.getInt(2);
				int objectID = rs.getInt(3);

				int colID = getColumnIndex(objectID);

				// Several licenses for one privilege and object are joined with "|", for example
				// "CM|RV". createSchema splits on the same separator.
				String license = (String)data[privType-1][colID];
				if (license == null) {
					license = getCellValue(licenseID);
				} else {
					license += "|" + getCellValue(licenseID);
				}

				data[privType-1][colID] = license;
			}
		} catch(Exception e) {
			e.printStackTrace();
			// On any error the cells filled so far are returned.
			return data;
		} finally {
			cleanup(con, ps);
		}
		
		return data;
	}

	/**
	 * Each close is tried separately, so a failure closing the statement does not skip closing the
	 * connection. Closing the statement also closes its ResultSet.
	 */
	protected static void cleanup(
					Connection con,
					Statement stmt)
	{
			try {
					if (stmt != null) {
							stmt.close();
					}
			} catch (Exception e) {
					e.printStackTrace();
			}

			try {
					if (con != null) {
							con.close();
					}
			} catch (Exception e) {
					e.printStackTrace();
			}
	}

	protected static Connection getConnection() throws SQLException {
	    return ConnectionFactory.getLocalFactory().getConnection();
	}

	/**
	 * The single argument names the license table to view, for example USER_LICENSE.
	 */
	public static void main(String[] args) {
		if (args.length < 1) {
			System.out.println("USAGE: LicenseViewer [USER_LICENSE | SERVER_LICENSE]");
			System.exit(-1);
		}
	
    LicenseViewer frame = new LicenseViewer(args[0]);
		frame.pack();
    frame.setVisible(true);
	}

}
