/*
 * Reads XML Schema files with Castor, turning each complex type into a class record and each
 * element inside it into an attribute record, then prints SQL insert statements for nodetable and
 * propertytable to the output writer. Classes and attributes take ids from one shared counter, so
 * their ids never collide. Every file must be parsed before genSQL runs, because parents and
 * referenced element types are looked up by name in the classes map when the SQL is written. A
 * class parsed again under the same name replaces the earlier entry.
 */
package com.jalvono.admin.metadata;

import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.schema.ComplexType;
import org.exolab.castor.xml.schema.ContentModelGroup;
import org.exolab.castor.xml.schema.ElementDecl;
import org.exolab.castor.xml.schema.Group;
import org.exolab.castor.xml.schema.ModelGroup;
import org.exolab.castor.xml.schema.Structure;
import org.exolab.castor.xml.schema.XMLType;
import org.exolab.castor.xml.schema.reader.SchemaReader;
import org.xml.sax.InputSource;

public class SchemaParser {
	/**
	 * Shared counter: the first class parsed gets 1000000 and its first attribute 1000001.
	 */
	int nodeId = 1000000;
	
	/**
	 * Maps class name to ClassInfo; SQL comes out in HashMap iteration order, not in parse order.
	 */
	HashMap classes = new HashMap();
	PrintWriter out;
	
	public static void main(String args[]) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: SchemaParser <files> ...");
			System.exit(1);
		}
		SchemaParser p = new SchemaParser();
		// A file that fails is reported and skipped, and SQL is still written for the classes
		// parsed from the other files.
		for (int i = 0; i < args.length; i++) {
			try {
				p.parse(args[i]);
			} catch (Throwable t) {
				System.err.println("Error parsing file " + args[i]);
				t.printStackTrace();
			}
		}
		p.genSQL();
	}
	
	public SchemaParser() {
		this(System.out);
	}
	
	/**
	 * Autoflush is on, so each println flushes the stream.
	 */
	public SchemaParser(OutputStream os) {
		out = new PrintWriter(os, true);
	}
	
	void parse(String fileName) throws Exception {
		Reader r = new FileReader(fileName);
		SchemaReader sr = new SchemaReader(new InputSource(r));
		org.exolab.castor.xml.schema.Schema schema = sr.read();
		Enumeration e = schema.getComplexTypes();
		while (e.hasMoreElements()) {
			ComplexType ct = (ComplexType) e.nextElement();
			processClass(ct);
		}
		out.flush();
	}
	
	void processClass(ComplexType ct) {
		String className = ct.getName();
		XMLType baseType = ct.getBaseType();
		String parentClassName = (baseType != null) ? baseType.getName() : null;
		// The parent is looked up again when SQL is written, so it may be parsed later or in
		// another file.
		ClassInfo sc = createClass(className, parentClassName);
		processContent(sc, ct);
	}
	
	void processContent(ClassInfo c, ContentModelGroup group) {
		Enumeration e = group.enumerate();
		// Groups and model-group references are walked recursively, so nested elements go into the
		// same class; other structure types are ignored.
		while (e.hasMoreElements()) {
			Structure struct = (Structure) e.nextElement();
			// structure types: 8 = element, 10 = group, 16 = model group
			if (struct.getStructureType() == 8) {
				processElement(c, (ElementDecl) struct);
			} else if (struct.getStructureType() == 10) {
				processContent(c, (Group) struct);
			} else if (struct.getStructureType() == 16) {
				processContent(c, ((ModelGroup) struct).getReference());
			}
		}
	}
	
	void processElement(ClassInfo c, ElementDecl elem) {
		String name = elem.getName();
		XMLType type = elem.getType();
		// Elements of simple type keep type 4 with no reference; complex types become 6 when
		// maxOccurs is above 1 and 7 otherwise, and they keep the type name for the elementType
		// property.
		int attrType = 4;
		String refType = null;
		if (type != null && type.isComplexType()) {
			refType = type.getName();
			if (elem.getMaxOccurs() > 1) {
				attrType = 6;
			} else {
				attrType = 7;
			}			
		}
		addAttr(c, name, attrType, refType);
	}
	
	static class ClassInfo {
		long id;
		String name;
		ClassInfo parent;
		String parentName;
		List attrs = new ArrayList();		
	}
	
	static class AttrInfo {
		long id;
		String name;
		int type;
		String refClassName;
	}
	
	ClassInfo createClass(String className, String parentClassName) {
		ClassInfo c = new ClassInfo();
		c.name = className;
		c.parent = resolveClass(parentClassName);
		c.parentName = parentClassName;
		c.id = getNextNodeId();
		classes.put(className, c);		
		return c;
	}
	
	void addAttr(ClassInfo c, String name, int type, String refClassName) {
		AttrInfo attr = new AttrInfo();
		attr.id = getNextNodeId();
		attr.name = name;
		attr.type = type;
		attr.refClassName = refClassName;
		c.attrs.add(attr);
	}
	
	/**
	 * Post-increment returns the current value before advancing, so no id repeats within one run.
	 */
	long getNextNodeId() {
		return nodeId++;
	}
	
	ClassInfo resolveClass(String name) {
		return (ClassInfo) classes.get(name);		
	}
	
	void genSQL() {
		// The root row with id 700 is written first, and every class row uses 700 as its parent
		// id.
		out.println("insert into nodetable(id, parentid, name, objtype, inherit) values (700, 0, 'Schema', 0, null);");
		genClasses();
	}
	
	void genClasses() {
		for (Iterator it = classes.values().iterator(); it.hasNext();) {
			ClassInfo classInfo = (ClassInfo) it.next();
			out.print("insert into nodetable(id, parentid, name, objtype, inherit) values (");
			out.print(classInfo.id + "," + "700" + "," + "'" + classInfo.name + "'" + "," + "3");
			if (classInfo.parent == null) {
				classInfo.parent = resolveClass(classInfo.parentName);
			}
			if (classInfo.parent != null) {
				out.print("," + classInfo.parent.id);
			} else {
				out.print(",null");
			}
			out.println(");");
			genAttrs(classInfo);
			out.println();
		}
	}
	
	void genAttrs(ClassInfo c) {
		for (int i = 0; i < c.attrs.size(); i++) {
			AttrInfo attr = (AttrInfo) c.attrs.get(i);
			out.print("insert into nodetable(id, parentid, name, objtype, inherit) values (");
			// Attribute rows take their class id as parentid and always write null for inherit.
			out.println(attr.id + "," + c.id + "," + "'" + attr.name + "'" + "," + attr.type + "," + "null" + ");");
			if (attr.refClassName != null) {
				// If the referenced type was never parsed as a class, no property row is written.
				ClassInfo refClass = resolveClass(attr.refClassName);
				if (refClass != null) {
					// The elementType property stores the referenced class id with datatype 5; its
					// own id comes from the database sequence.
					out.print("    insert into propertytable(id, parentid, name, value, datatype) values (propertytable_seq.nextval,");
					out.println(attr.id + "," + "'" + "elementType" + "'" + "," + refClass.id + "," + "5);");
				}
			}
		}		
	}
}
