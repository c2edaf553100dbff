/*
 * Command-line tool that reads an XML document of lists plus a properties file of display strings
 * and writes LISTENTRY INSERT statements to an output file. main parses the XML with external
 * entities disabled, then stores the writer and bundle in static fields that the processing
 * methods read, so they must be set before generateSQL runs. generateSQL treats each child of the
 * root as a list and hands it to processList, which recurses through entries via
 * processCascadeEntries; bundle keys are built from the dotted path of entry names. generateSQL
 * closes the writer when finished.
 */
package com.jalvono.admin.server.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLMigrater {
	private static Writer m_writer;
	private static PropertyResourceBundle m_bundle;
	/**
	 * Incremented once per list processed, so the first list takes 4515, the next 4516.
	 */
	private static int BEGINLISTID = 4515;
	/**
	 * Parent IDs by nesting depth: depth 0 uses 4598, depth 1 uses 350, depth 2 uses 4599; a
	 * fourth level would throw ArrayIndexOutOfBoundsException.
	 */
	private static int [] m_levelListID = {4598, 350, 4599};
	/**
	 * Path segments are joined by character code 7 placed between two pipe characters.
	 */
	private static final String SEPARATOR = "|"+String.valueOf((char)7)+"|";

	
	private static List getFullContent(Element treeNode, String attributeName) {
		return getFullContent(treeNode, attributeName, SEPARATOR);
	}
	
    /**
     * Returns one string per leaf, each the attribute values on the path from treeNode to that
     * leaf joined by the separator; recursive calls use the two-argument form, so below the first
     * level SEPARATOR is used whatever was passed.
     */
    private static List getFullContent (Element treeNode, String attributeName, String separator)
    {
        List list = new ArrayList();

	String value = treeNode.getAttributeValue(attributeName);

        if (treeNode.getChildren().size() <=0) {
            list.add(value);
        }
        else {		
            List children = treeNode.getChildren();
            Iterator treeItr = children.iterator();

            while (treeItr.hasNext()) {
                Element child = (Element)treeItr.next();
                List childValues= getFullContent(child, attributeName);
                for (int ii = 0; ii < childValues.size(); ii++) {
		   list.add(value+separator+(String)childValues.get(ii));

                }
            }
        }

        return list;
    }

    /**
     * Collects the attribute from every leaf under treeNode in document order; inner nodes add
     * nothing, and a childless node yields a one-element list of its own value, possibly null.
     */
    private static List getLeafContent (Element treeNode, String attributeName)
    {
        List list = new ArrayList();

	String value = treeNode.getAttributeValue(attributeName);

        if (treeNode.getChildren().size() <=0) {
            list.add(value);
        }
        else {		
            List children = treeNode.getChildren();
            Iterator treeItr = children.iterator();

            while (treeItr.hasNext()) {
                Element child = (Element)treeItr.next();
                List childValues= getLeafContent(child, attributeName);
                for (int ii = 0; ii < childValues.size(); ii++) {
		   list.add((String)childValues.get(ii));

                }
            }
        }

        return list;
    }

	/** Generate SQL to insert the entries */
	private static void generateSQL(Document doc) throws Exception {
		Element root = doc.getRootElement();
		List lists = root.getChildren();
		Iterator listIterator = lists.iterator();
		while (listIterator.hasNext()) {
			Element listElement = (Element) listIterator.next();
			processList(listElement);
		}
		
		// The writer is closed here, so generateSQL can run only once per writer.
		m_writer.flush();
		m_writer.close();
	}

	private static void processList(Element list) throws Exception {

		// Post-increment: this list gets the current counter and the next list gets one more.
		String listID = String.valueOf(BEGINLISTID++);
		String listName = list.getAttributeValue("name");
		int cascade = 0;
		int parentList = 0;
		int status = 3;

		// Whether cascade?
		List entries = list.getChildren();
		if (entries != null && entries.size() > 0) {
			Element firstElement = (Element) entries.get(0);
			if (firstElement.getChildren().size() > 0) {
				cascade = 1;
			}
		}

		int level = 0;
		// Only entries with child elements are passed on, at depth 0 with parent entry 0;
		// childless top-level entries produce no output.
		for (int ii = 0; ii < entries.size(); ii++) {
			Element entryElement = (Element) entries.get(ii);
                        if (entryElement.getChildren().size() > 0) {
				processCascadeEntries(listName, level, entryElement, 0);
                        }
		}
	}

	/**
	 * Writes a row for this entry when level is 0, then recurses into each child with the bundle
	 * key extended by this entry's name, the depth raised by one and this entry's adjusted ID as
	 * the child's parent entry.
	 */
	private static void processCascadeEntries(String listName, int level, Element entry, int parentEntry) throws Exception {

		String entryName = entry.getAttributeValue("name");
		// The key is the list name followed by each ancestor's name, e.g. Colors.Warm.Red; a
		// missing key throws MissingResourceException and stops the run.
		String entryValue = m_bundle.getString(listName + "." + entryName);
		// Escape quotes for the SQL literal
		entryValue = entryValue.replace("'", "''");
		
		String IDString = entry.getAttributeValue("value");
		int ID = Integer.parseInt(IDString);
		// The stored ID is one more than the XML value: value 10 becomes ENTRYID 11, and children
		// receive 11 as PARENT_ENTRY.
		ID++;

		IDString = String.valueOf(ID);
		String PIDString = String.valueOf(m_levelListID[level]);

		if (level == 0) {
			m_writer.write("INSERT INTO LISTENTRY (PARENTID, ENTRYID, ENTRYVALUE, ACTIVE, LANGID, DESCRIPTION, PARENT_ENTRY) VALUES ("
					+ PIDString + "," + IDString + ",'" + entryValue + "', 0, 0, '" + entryValue + "', " + parentEntry + ");\n");
		}

		// Get children of this elements
		List entries = entry.getChildren();
		for (int ii = 0; ii < entries.size(); ii++) {
			Element entryElement = (Element) entries.get(ii);
			processCascadeEntries(listName+"."+entryName, level+1, entryElement, ID);	
		}
	}

	/**
	 * Writes one row for entry under listIDString with parent entry 0; id is used only when the
	 * value attribute is not an integer, and an entry without bundle text is skipped silently.
	 */
	private static void processEntry(String listName, int id, Element entry, String listIDString) throws Exception {

		String entryIDString = String.valueOf(id);

		String entryName = entry.getAttributeValue("name");
		String valueString = entry.getAttributeValue("value");
		
		try {
			int entryID = Integer.parseInt(valueString);
			entryIDString = valueString;
		} catch (NumberFormatException ne) {
		}
		
		String entryValue;
		try {
			entryValue = m_bundle.getString(listName + "." + entryName);
		}
		catch (MissingResourceException me) {
			return;
		}
		// Escape quotes for the SQL literal
		entryValue = entryValue.replace("'", "''");
		
		m_writer.write("INSERT INTO LISTENTRY (PARENTID, ENTRYID, ENTRYVALUE, ACTIVE, LANGID, DESCRIPTION, PARENT_ENTRY) VALUES ("
						+ listIDString + "," + entryIDString + ",'" + entryValue + "', 0, 0, '" + entryValue + "', " + "0);\n");
	}
	
	public static void main(String[] args) throws Exception {
		// Expects exactly three arguments: XML input, properties file, output path.
		if (args.length != 3) {
			System.out.println("USAGE: XMLMigrater <xml file> <property file> <output file>");
			System.exit(-1);
		}
		
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		Document doc = builder.build(new File(args[0]));
		m_writer = new FileWriter(new File(args[2]));
		
		String propFileName = args[1];
		m_bundle = new PropertyResourceBundle(new FileInputStream(new File(propFileName)));
		
		// Runs only after m_writer and m_bundle have been assigned above.
		generateSQL(doc);
	}
}
