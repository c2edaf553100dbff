/*
 * Plain serializable record of a tab configuration: a config ID, name, description, class ID with
 * an optional IDName form of the class, and an integer flag.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class VOTabConfig implements Serializable
{
   /**
    * Fields are protected, so subclasses can read and write them directly.
    */
   protected int m_configid;
   protected String m_name;
   protected String m_description;
   protected int m_classID;
   protected IDName m_classIDName;
   protected int m_flag;
    
    /**
     * Leaves every field at its default: zero for the numbers, null for the strings and the
     * IDName.
     */
    public VOTabConfig()
    {
    }
    
    /**
     * Arguments come in the order configid, name, classID, description, flag, which differs from
     * the field order; the class IDName is not set here and stays null.
     */
    public VOTabConfig(int configid, String name, int classID, String description, int flag)
    {
        m_configid = configid;
        m_name = name;
        m_description = description;
        m_classID = classID;
        m_flag = flag;
    }
    
    public int getConfigID() {
        return m_configid;
    }
    
    public void setConfigID(int configid) {
        m_configid = configid;
    }
    
    public String getName() {
        return m_name;
    }
    
    public void setName(String name) {
        m_name = name;
    }
    
    public String getDescription() {
        return m_description;
    }
    
    public void setDescription(String description) {
        m_description = description;
    }
    
    public int getClassID() {
        return m_classID;
    }
    
    public void setClassID(int classID) {
        m_classID = classID;
    }
    
    public void setClassIDName(IDName classIDName){
    	m_classIDName = classIDName;
    }
    
    public IDName getClassIDName(){
    	return m_classIDName;
    }
    
    public void setFlag(int flag) {
        m_flag = flag;
    }
    
    public int getFlag() {
        return m_flag;
    }
}
