/*
 * Runs a standalone Swing editor for the LDAP configuration text. main builds the frame, and the
 * first tab lazily loads the configuration through LDAPUtil, after database connection settings
 * are copied from AgileUtil's properties into jdbc.local system properties. Each edit sets a dirty
 * flag that enables Save. Save writes the text back through LDAPUtil. Refresh drops the cached
 * panels and reloads, and Close exits the JVM; both first offer to save unsaved edits. Tab
 * switches go through stateChanged, which fills the selected tab and recolors the tab headers.
 */
package com.jalvono.admin.ldap;

import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

public class ConfigLdapGUITool extends JFrame implements ChangeListener, ActionListener, EditorListener{

	public static final String Tab_GeneralInfo = "LDAP Configuration";

	public static final String Tab_PreviewResult = "Preview Result";

	public static final String B_Preview = "Preview";

	public static final String B_save = "Save";

	public static final String B_refresh = "Refresh";

	public static final String B_close = "Close";

	public static final String Frame_TitleLDAP = "LDAP Configuration Editor";

	public static final String Str_Load = "Loading..... Please wait";

	public static final String LDAP_FilterCriteria = "LDAP Filter Criteria";

	public static final String Str_Confirm_Tab_Changed = "This tab was modified, do you want to save the changes? If you select no, the data will be lost.";

	public static final String Str_Confirm_Tab_Changed_Title = "Save change";

	public static final String Str_NoResult = "Press Preview button to see the result";

	public static final String Msg_NotFoundUsersFromLDAP = "No user found against this filter";

	public static final String Msg_ExportConfirm = "The file already exists. Do you want to override it?";

	public static final String Msg_ExportTitle = "export as CSV";

	public static final String Msg_ExportToolTip = "export to a CSV file";

	public static final Color Admin_Color = Color.RED;

	/**
	 * Only these names become tabs; createContent skips null entries.
	 */
	private String[] tabNames = { Tab_GeneralInfo };

	private JTabbedPane tabbedPane;

	private JButton previewB;

	private JButton saveB;

	private JButton refreshB;

	private JButton closeB;

	private JButton exportB;

	/**
	 * Created when the first tab is first filled; save() reads its text.
	 */
	private EditorStringMulti filterXML;

	private JPanel generalInfoPanel;

	private JPanel resultPanel;

	/**
	 * Shown in the result tab while resultPanel is null; its hint label is added in init.
	 */
	private JPanel noresultPanel = new JPanel();

	private JTable resultTabel;

	/**
	 * Set by any edit and cleared only by a successful save or a refresh; checkEnable mirrors it
	 * onto the Save button.
	 */
	private boolean isDirty;

	public ConfigLdapGUITool()
	{
		init();
	}

	private void init()
	{
		Container contentPane = getContentPane();

		// The change listener is registered before the tabs are added, so selecting the first tab
		// fills it with the editor through stateChanged.
		Component content = createContent();
		content.setBackground(Color.gray);
		contentPane.add(content, BorderLayout.CENTER, 0);
		// The buttons must exist before checkEnable reads saveB; with isDirty false, Save starts
		// disabled.
		contentPane.add(createButtonBar(), BorderLayout.SOUTH, 1);
		isDirty = false;
		checkEnable();

		setTitle(Frame_TitleLDAP);
		noresultPanel.add(new JLabel(Str_NoResult));
	}

	private Component createButtonBar()
	{

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 0, 10, 0));
		buttonPanel.setBackground(Color.gray);

		this.previewB = new JButton(B_Preview);
		previewB.addActionListener(this);

		this.saveB = new JButton(B_save);
		saveB.addActionListener(this);

		this.refreshB = new JButton(B_refresh);
		refreshB.addActionListener(this);

		this.closeB = new JButton(B_close);
		closeB.addActionListener(this);

		buttonPanel.add(saveB);
		buttonPanel.add(refreshB);
		buttonPanel.add(closeB);

		JPanel buttonBar = new JPanel();
		buttonBar.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonBar.setBackground(Color.gray);

		buttonBar.add(buttonPanel);

		return buttonBar;
	}

	private Component createContent()
	{
		tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.addChangeListener(this);

		JPanel tabPanel = new JPanel(new BorderLayout());
		tabPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
		tabPanel.add(tabbedPane, BorderLayout.CENTER);

		for (int i = 0; i < tabNames.length; i++)
		{
			String tabName = tabNames[i];
			if (tabName != null)
			{
				// Each tab starts with an empty label; changeTab swaps in the real content when
				// the tab is selected.
				JLabel label = new JLabel("");
				tabbedPane.addTab(tabName, label);
			}
		}
		tabbedPane.setSelectedIndex(0);
		tabbedPane.setBackground(Admin_Color);
		updateTabColor();
		return tabPanel;
	}

	private void updateTabColor()
	{
		int n = tabbedPane.getTabCount();
		for (int tabIndex = 0; tabIndex < n; tabIndex++)
		{
			if (tabbedPane.getSelectedIndex() == tabIndex)
			{
				tabbedPane.setBackgroundAt(tabIndex, Color.RED);
			}
			else
			{
				tabbedPane.setBackgroundAt(tabIndex, Color.lightGray);
			}
		}
	}

	public void stateChanged(ChangeEvent e)
	{
		int index = tabbedPane.getSelectedIndex();
		changeTab(index);
		tabbedPane.setBackground(Admin_Color);
		updateTabColor();

	}

	private void changeTab(int tabIndex)
	{
		// An index of -1, which refresh passes through, matches no case and leaves the tabs
		// untouched.
		switch (tabIndex)
		{
		case 0:
			tabbedPane.setComponentAt(tabIndex, getGeneralInfoPanel());
			break;
		case 1:
			tabbedPane.setComponentAt(tabIndex, getResultPanel());
			break;
		}
	}

	private Component getResultPanel()
	{
		return null == resultPanel ? noresultPanel : resultPanel;
	}

	private Component getGeneralInfoPanel()
	{
		// Returning the cached panel keeps unsaved edits across tab switches; refresh nulls it to
		// force a reload.
		if (generalInfoPanel != null)
		{
			return generalInfoPanel;
		}
		// getLDAPConfig catches CMAppException itself and returns "", so after a load error the
		// editor opens empty; the loading text stays only when some other exception reaches the
		// catch below.
		String config = Str_Load;
		try
		{
			config = getLDAPConfig();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		filterXML = new EditorStringMulti(config, 10, 10);
		filterXML.addEditorListener(this);

		generalInfoPanel = new JPanel();
		generalInfoPanel.setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(10, 10, 10, 10);
		constraints.ipadx = 0;
		constraints.ipady = 0;

		// Overrides the defaults above, so the editor fills cell 0,0 in both directions, takes all
		// spare space and keeps a 10-pixel margin.
		constraints.gridx = 0;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		generalInfoPanel.add(filterXML, constraints);

		return generalInfoPanel;
	}

	private String getLDAPConfig()
	{
		String filterCriteria = "";
		try
		{
			// Get the connection properties from the properties file
			setSysProperty();
			filterCriteria = LDAPUtil.getLDAPConfig();
		}
		catch (CMAppException e)
		{
			// Resets the cursor because refresh may have set it to wait, then returns "" so the
			// editor still opens.
			setWaitCursor(false);
			JOptionPane.showMessageDialog(this,
					e.getMessage(),
					Frame_TitleLDAP,
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return "";
		}
		return filterCriteria;
	}

	private void setSysProperty()
	{
		// Every db.* key must be present, because System.setProperty throws NullPointerException
		// on a null value, and neither getLDAPConfig nor save catches that exception.
		Properties props = AgileUtil.getProperties();

		System.setProperty("jdbc.local", "true");
		System.setProperty("jdbc.local.driver", props.getProperty("db.driver"));
		System.setProperty("jdbc.local.url", props.getProperty("db.url"));
		System.setProperty("jdbc.local.user", props.getProperty("db.user"));
		System.setProperty("jdbc.local.password", props
				.getProperty("db.password"));
	}

	public static void main(String[] argv)
	{
		JFrame.setDefaultLookAndFeelDecorated(false);
		final JFrame frame = new ConfigLdapGUITool();

		// The window's close box exits at once, without the unsaved-changes prompt that the Close
		// button shows.
		frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		// On a 1400 by 1000 screen, the frame is placed at 200,200 and sized 1000 by 600 below.
		frame.setLocation(new Double(dim.getWidth() / 7).intValue(), new Double(dim.getHeight() / 5).intValue());

		SwingUtilities.invokeLater(new Runnable() //Schedule a job for the event dispatch thread:
				{
					public void run()
					{
						frame.setSize(new Double(dim.getWidth() * 5 / 7).intValue(), new Double(dim.getHeight() * 3 / 5).intValue());
						frame.setVisible(true);
					}
				});
	}

	public void actionPerformed(ActionEvent e)
	{
		Object button = e.getSource();
		if (button == refreshB)
		{
			if (isDirty)
			{
				int option = JOptionPane.showConfirmDialog(this,
						Str_Confirm_Tab_Changed,
						Str_Confirm_Tab_Changed_Title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				// Yes saves and keeps the current text; No reloads it and throws the edits away.
				if (option == JOptionPane.YES_OPTION)
				{
					setWaitCursor(true);
					save();
					checkEnable();
					setWaitCursor(false);
				}
				else
				{
					setWaitCursor(true);
					refresh();
					checkEnable();
					setWaitCursor(false);
				}
			}
			else
			{
				setWaitCursor(true);
				refresh();
				checkEnable();
				setWaitCursor(false);
			}
		}
		else if (button == closeB)
		{
			if (isDirty)
			{
				int option = JOptionPane.showConfirmDialog(this,
						Str_Confirm_Tab_Changed,
						Str_Confirm_Tab_Changed_Title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				// After Yes the frame stays open. Once the save clears isDirty, a second Close
				// exits directly; if the save fails, the prompt appears again.
				if (option == JOptionPane.YES_OPTION)
				{
					setWaitCursor(true);
					save();
					setWaitCursor(false);
				}
				else
				{
					setWaitCursor(false);
					close();
				}
			}
			else
			{
				setWaitCursor(false);
				close();
			}
		}
		else if (button == previewB)
		{
			setWaitCursor(true);
			preview();
			setWaitCursor(false);
		}
		else if (button == saveB)
		{
			setWaitCursor(true);
			save();
			checkEnable();
			setWaitCursor(false);
		}
		else if (button == exportB)
		{
			export();
		}
	}

	private void setWaitCursor(boolean waitCursor)
	{
		// Showing the glass pane with a wait cursor covers the whole frame; hiding it restores the
		// normal cursor.
		Component glassPane = getGlassPane();
		glassPane.setCursor(Cursor.getPredefinedCursor(waitCursor ? Cursor.WAIT_CURSOR
				: Cursor.DEFAULT_CURSOR));
		glassPane.setVisible(waitCursor);
	}

	private void refresh()
	{
		// Clearing both caches makes the next tab fill reload from LDAPUtil. Selecting -1 and then
		// the old index fires two change events, so the tab is rebuilt even though the selection
		// ends where it began.
		generalInfoPanel = null;
		resultPanel = null;
		int index = tabbedPane.getSelectedIndex();
		tabbedPane.setSelectedIndex(-1);
		tabbedPane.setSelectedIndex(index);
		isDirty = false;
	}

	private void save()
	{
		String xmlConfig = filterXML.getStringValue();
		try
		{
			setSysProperty();
			LDAPUtil.saveLDAPConfig(xmlConfig, null);
			// Cleared only on success; after an error the flag stays set and Save stays enabled.
			isDirty = false;
		}
		catch (CMAppException e)
		{
			setWaitCursor(false);
			JOptionPane.showMessageDialog(this,
					e.getMessage(),
					Frame_TitleLDAP,
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	private void close()
	{
		System.exit(0);
	}

	private void preview()
	{
	}

	private void export()
	{
		JFileChooser chooser = new JFileChooser();

		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.addChoosableFileFilter(new FileFilter()
		{
			public boolean accept(File f)
			{
				if (f != null)
				{
					if (f.isDirectory())
						return true;
					// Directories always show so the user can browse. A file shows when its text
					// after the last dot, lowercased, is csv: "Users.CSV" qualifies, but ".csv"
					// and "name." yield null.
					String extension = getExtension(f);
					if ("csv".equals(extension))
						return true;
				}
				return false;
			}

			public String getDescription()
			{
				return "CSV (.csv)";
			}

			private String getExtension(File f)
			{
				if (f != null)
				{
					String filename = f.getName();
					int i = filename.lastIndexOf('.');
					if (i > 0 && i < filename.length() - 1)
					{
						return filename.substring(i + 1).toLowerCase();
					}
				}
				return null;
			}
		});

		//"Save As"
		int retval = chooser.showDialog(this, null);
		if (retval == JFileChooser.APPROVE_OPTION)
		{
			File theFile = chooser.getSelectedFile();
			if (theFile != null && !theFile.isDirectory())
			{
				// file exists, ask for confirm
				if (theFile.exists()
						&& JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(this,
								Msg_ExportConfirm,
								Msg_ExportTitle,
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE))
				{
					return;
				}
				// The title is empty, so the CSV starts with the header row.
				StringBuffer buf = exportAsCSV(resultTabel, "");

				DataOutputStream os = null;
				try
				{
					// writeBytes keeps only the low byte of each char, so characters beyond
					// Latin-1 are altered in the file.
					os = new DataOutputStream(new FileOutputStream(theFile));
					os.writeBytes(buf.toString());
					os.flush();
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				// The exceptions above are only printed, so this close runs whether or not the
				// write succeeded.
				if (null != os)
				{
					try
					{
						os.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	public StringBuffer exportAsCSV(JTable table, String title)
	{
		StringBuffer buf = new StringBuffer();
		String lineSeparator = System.getProperty("line.separator");
		String cellSeparator = ",";
		int colCount = table.getColumnCount();
		if (null != title && title.length() > 0)
		{
			buf.append(title + lineSeparator);
		}
		// Every name and value is followed by a comma, including the last, and nothing is quoted.
		// Headers Name and Mail with one row a and b give "Name,Mail," and then "a,b,", each
		// ending with the line separator.
		for (int i = 0; i < colCount; i++)
		{
			buf.append(table.getColumnName(i) + cellSeparator);
		}
		buf.append(lineSeparator);
		int rowCount = table.getRowCount();

		for (int i = 0; i < rowCount; i++)
		{
			for (int j = 0; j < colCount; j++)
			{
				// A cell that is not a String throws ClassCastException; a null cell is written as
				// the text null.
				String cellvalue = (String) table.getValueAt(i, j);
				buf.append(cellvalue + cellSeparator);
			}
			buf.append(lineSeparator);
		}
		return buf;
	}

	// EditorListener
	public void editorValueChanged()
	{
		isDirty = true;
		checkEnable();
	}

	private void checkEnable()
	{
		saveB.setEnabled(isDirty);
	}

}
