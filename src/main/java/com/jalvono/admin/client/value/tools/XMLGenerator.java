/*
 * Writes the metadata node tree as nested XML node and property elements to a PrintStream. The
 * three entry points (main, genXMLFromNode and genXMLFromRoot) each set out and load the optional
 * name-mapping resources before walking the tree. traverse drives a fixed order for each node:
 * processNode writes the opening tag and its properties, processChildren recurses one indent level
 * deeper, and leaveNode writes the closing tag. Indentation width and the set of already-reported
 * unmapped property names are instance state shared across the whole walk.
 */
package com.jalvono.admin.client.value.tools;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Utility class that gets the entire metadata tree and generate an XML out of it.
 * This XML will correspond to the structure identified in cayenne.xsd.
 */
public class XMLGenerator {

  /**
   * Current indent in characters. processChildren adds 2 before recursing and removes 2
   * afterwards, so level-one nodes get 2 spaces, their properties 4, and their children 4.
   */
  protected int spaces = 2;
  /**
   * Indents are prefixes of this string, so spaces must never exceed its length or substring
   * throws.
   */
  protected String whiteSpace = 
          "                                                               ";
  protected MetaDataViewer.Node currNode = null;
  protected Properties nodeTypes = new Properties();
  protected Properties propertyMap = new Properties();
  /**
   * Unmapped property names that have already been reported, so each warning is printed only once
   * per generator.
   */
  protected HashMap missingProperties = new HashMap();
  protected PrintStream out = null;

	public static void main(String[] args) throws Exception {

		XMLGenerator gen = new XMLGenerator();
		// With no argument the XML goes to stdout; otherwise the first argument is used as the
		// output file path.
		if(args == null || args.length < 1) gen.out = System.out;
		else gen.out = new PrintStream(new FileOutputStream(args[0]));

		MetaDataViewer viewer = new MetaDataViewer();
		MetaDataViewer.Node root = viewer.getRoot();
		viewer.load();

		// Both resources are optional and resolved relative to this class's package. If
		// propmap.properties is missing, every property keeps its raw name.
		InputStream is = gen.getClass().getResourceAsStream("nodetype.properties");
		if (is != null) {
			gen.nodeTypes.load(is);
			is.close();
		}

		is = gen.getClass().getResourceAsStream("propmap.properties");
		if (is != null) {
			gen.propertyMap.load(is);
			is.close();
		}

		gen.processTree(root);

	}

	/**
	 * Performs the same setup as main, but for the static entry points, which supply their own
	 * stream.
	 */
	private static XMLGenerator initXMLGenerator(PrintStream out) throws Exception {

		XMLGenerator gen = new XMLGenerator();
		gen.out = out;

		InputStream is = gen.getClass().getResourceAsStream("nodetype.properties");
		if (is != null) {
			gen.nodeTypes.load(is);
			is.close();
		}

		is = gen.getClass().getResourceAsStream("propmap.properties");
		if (is != null) {
			gen.propertyMap.load(is);
			is.close();
		}
		
		return gen;
	}

	private static final String XML_ROOT_START = "<ag:metaData "
      + "xmlns:ag=\"http://www.metadata.example/common\" "
      + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
      + "xsi:schemaLocation=\"http://www.metadata.example/common cayenne.xsd\">";

	private static final String XML_ROOT_END = "</ag:metaData>";

	/** 
	 * Convert the given tree rooted at the specified node into an XML document.
	 */
	public static void genXMLFromNode(PrintStream out, MetaDataViewer.Node node) throws Exception {
		// Unlike processTree, the given node itself becomes an enclosing node element. Its
		// children are traversed at the same indent and in their existing order, while deeper
		// levels are still sorted.
		XMLGenerator gen = initXMLGenerator(out);
		out.println(XML_ROOT_START);

		// Process the current node first
		gen.processNode(node);

		// Iterate through all the level-1 nodes and process them recursively
		Iterator children = node.children.iterator();
		MetaDataViewer.Node levelOne = null;
		while(children.hasNext()) {
			levelOne = (MetaDataViewer.Node) children.next();
			gen.traverse(levelOne);
		}
		// Closes the element that processNode opened for the given node, before the document end
		// tag.
		gen.leaveNode(node);

		// Finally print the closing node.
		out.println(XML_ROOT_END);
	}

	/** 
	 * Convert the tree below the specified root node into an XML document.
	 */
	public static void genXMLFromRoot(PrintStream out, MetaDataViewer.Node root) throws Exception {
		XMLGenerator gen = initXMLGenerator(out);

		// Let the recursive methods take care of the tree below the root.
		gen.processTree(root);
	}

  protected void processTree(MetaDataViewer.Node root) {

    out.println(XML_ROOT_START);
    // Sorts the children list in place, which changes the order of the caller's tree; this relies
    // on the nodes' natural ordering.
    Collections.sort(root.children);

    Iterator children = root.children.iterator();
    MetaDataViewer.Node levelOne = null;
    while (children.hasNext()) {
      levelOne = (MetaDataViewer.Node) children.next();
      traverse(levelOne);
    }
    out.println(XML_ROOT_END);

  }
  /**
   * The order of these calls matters: the opening tag, then the nested children, then the closing
   * tag.
   */
  protected void traverse(MetaDataViewer.Node node) {
    currNode = node;
    processNode(node);
    processChildren(node);
    leaveNode(node);
  }

  protected void processNode(MetaDataViewer.Node node) {

	  // Removes every '&' from the node's name in place, so the tree itself is changed. For
	  // example, "A&B&&C" becomes "AB&&C" (start 1), then "AB&C" (start 2), then "ABC". start
	  // stays at index because each removal shifts the next character into that slot.
	  if(node.name.indexOf('&') >= 0) {
		  int index = 0;
		  int start = 0;

		  while((index = node.name.indexOf('&', start)) >= 0) {
			  node.name = node.name.substring(0, index) + node.name.substring(index+1);
			  start = index;
		  }
		  System.err.println("new node name : " + node.name);
	  }

    // Properties are sorted in place by ascending id.
    Collections.sort(node.properties, new PropertyComparator());
    // inherits is written only when a super node exists and its id is non-zero, and help only when
    // helpId is non-zero.
    out.println(whiteSpace.substring(0, spaces) 
        + "<node"
        + " nodeType=\"" + node.type + "\""
        + " name=\"" + node.name + "\""
        + " id=\"" + node.id + "\""
        + " parentId=\"" + node.getParentNode().getId() + "\""
		+ (node.superNode != null && ((Long) node.superNode.id).longValue() != 0 ? " inherits=\"" + node.superNode.id + "\"" : "")
		+ (node.helpId == 0 ? "" : " help=\"" + node.helpId + "\"")
	    + ">");

    Map propMap = new HashMap(23);
    String propName = null;
    Iterator propIt = node.properties.iterator();
    MetaDataViewer.Property prop = null;
    // Each optional attribute fragment begins by closing the previous attribute's quote, so the
    // final value fragment closes whichever attribute came last. Boolean flags appear only when
    // true, and numeric ones only when non-zero.
    while (propIt.hasNext()) {
      prop = (MetaDataViewer.Property) propIt.next();
      propMap.put(prop.name, prop);
      propName = (String) propertyMap.get(prop.name);
      // A name with no entry in propertyMap is written unchanged.
      if (propName == null) {
        if (!missingProperties.containsKey(prop.name)) {
          System.err.println("property not found : "
              + prop.name);
        }
        missingProperties.put(prop.name, prop.name);
        propName = prop.name;
      }

      // Names and values are XML-escaped before being written as attributes.
      out.println(whiteSpace.substring(0, (spaces + 2))
          + "<property"
          + " name=\"" + escapeXml(propName) + "\""
          + " id=\"" + prop.id
          + (prop.readOnly ? "\" readOnly=\"" + prop.readOnly : "")
	      + (prop.dataType == 0 ? "" : "\" dataType=\"" + prop.dataType)
		  + (prop.attributeType == 0 ? "" : "\" attrType=\"" + prop.attributeType)
		  + (prop.selectionId == 0 ? "" : "\" selection=\"" + prop.selectionId)
		  + (prop.visible ? "\" visible=\"" + prop.visible : "")
          + "\" value=\"" + (prop.value == null ? "" : escapeXml(String.valueOf(prop.value))) + "\"/>");
    }

  }

  protected void processChildren(MetaDataViewer.Node node) {
    // The increment and decrement must stay paired, or the indentation after this subtree would
    // drift.
    spaces += 2;
    Collections.sort(node.children);
    Iterator childIt = node.children.iterator();
    MetaDataViewer.Node child = null;
    while (childIt.hasNext()) {
      child = (MetaDataViewer.Node) childIt.next();
      traverse(child);
    }
    spaces -= 2;
  }

  protected void leaveNode(MetaDataViewer.Node node) {
    out.println(whiteSpace.substring(0, spaces) + "</node>");
  }

  /**
   * Escapes the four characters &, <, > and "; it is applied to property names and values.
   */
  private static String escapeXml(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '&') sb.append("&amp;");
      else if (c == '<') sb.append("&lt;");
      else if (c == '>') sb.append("&gt;");
      else if (c == '"') sb.append("&quot;");
      else sb.append(c);
    }
    return sb.toString();
  }

  class PropertyComparator implements Comparator {

    public int compare(Object first, Object second) {
      MetaDataViewer.Property p1 = (MetaDataViewer.Property) first;
      MetaDataViewer.Property p2 = (MetaDataViewer.Property) second;
      // Orders properties by ascending numeric id.
      return (new Long(p1.id)).compareTo(new Long(p2.id));
    }
  }
}
