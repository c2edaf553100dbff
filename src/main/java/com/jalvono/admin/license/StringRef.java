/*
 * Holds one replaceable String, read with get and changed with set; the field is also public, so
 * callers can reach it directly.
 */
package com.jalvono.admin.license;

public class StringRef {

	public StringRef(){
		m_s  = new String(); 
	}
	public StringRef(String s) { 
		m_s = s; 
	} 
	public void set(String s) { 
		m_s = s; 
	} 
	public String get() { 
		return m_s; 
	} 
	protected void finalize() {
		m_s = null;
	}
	/////////////////////////////////////////////////////////////////
	// member variables 
	/////////////////////////////////////////////////////////////////
	public String m_s;
}
