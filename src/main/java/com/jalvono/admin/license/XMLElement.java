/*
 * Represents one name/value pair with a type flag marking it as a plain element or a tag. Both
 * constructors and the field initialisers start it as a plain element; setTag and setElement
 * switch the flag afterwards. toString renders it as name='value'.
 */
package com.jalvono.admin.license;

public class XMLElement 
{

	
	
	protected static final int XML_ELEMENT			= 0;
	protected static final int XML_TAG				= 1;

	// constructors
	public XMLElement(){
		this.m_name = "";
		this.m_value = "";
		this.m_type = XML_ELEMENT;
	}
	public XMLElement(String name, String value) {
		this.m_name = name;
		this.m_value = value;
		this.m_type = XML_ELEMENT;
	}

	// get, set
	public void setName(String name) { this.m_name = name; }
	public void setValue(String value) { this.m_value = value; }
	public String getName() { return this.m_name; }
	public String getValue() { return this.m_value; }

	protected String	m_name = "";
	protected String	m_value = "";
	protected int		m_type = XML_ELEMENT;


	public boolean isElement() { return (this.m_type == XML_ELEMENT); }
	public boolean isTag() { return (this.m_type == XML_TAG); }
	public void setTag() { this.m_type = XML_TAG; }
	public void setElement() { this.m_type = XML_ELEMENT; }
    
	// displays this name/value pair
	public String toString (){
		String s = this.m_name + "=\'" + this.m_value + "\'";
		return s;
	}
}
