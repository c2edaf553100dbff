/*
 * Serializable value object that carries a user group's general settings, role assignments,
 * license counts, user-information filter lists and cost rates. Callers fill it through the
 * setters and read it back through the getters, which store and return fields as given, arrays
 * included, with no checks. A few getters derive values: getOwner maps -1 to 0, getRoles and
 * getRoleStr flatten the IDName role array into IDs or a semicolon-joined string, and toIDName
 * builds a summary IDName through AdminUtil. The discover object is transient, so it does not
 * survive serialization.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.ICMObjectValue;

import java.io.Serializable;

public class VOUserGroup implements Serializable
{
    // General Info
	private int m_id;
	private int m_class;
	private IDName m_subclass;
	private String m_name;
	private String m_apiName;
	
	private String m_description;
	private String m_repositoryID;
	private int m_type;
	
	private int m_enabled;
	private int m_maxUsers;
	private int m_allowEscalation;
	
	/**
	 * Starts as an empty string rather than null, so getFlags returns "" until setFlags is called;
	 * setFlags can still store null.
	 */
	private String m_flags = "";
	
	// Roles and Responsibilities
	private int m_caList;
	private int m_ceList;	
	private int[] m_progMgrList;
	private int m_partnerList;
    private int m_deleteFlag;
    private int m_qaList;
    private int m_qmList;
    private int m_priceAdminList;
    /**
     * Source for getRoles and getRoleStr; it stays null until setRoles is called, and while null
     * getRoles returns null and getRoleStr returns an empty string.
     */
    private IDName[] m_roleList;
   
    // License Usage
    private int m_licensedUsers;
    private int m_licensesConsumed;
    private int m_licensesAvailable;
    private int m_owner;
    private int m_resourcePool;
    
    // User Information
    private int[] m_programType;
    private int[] m_region;
    private int[] m_division;
    private int[] m_productLine;
    private int[] m_customer;
    private int[] m_launchYear;
    private int[] m_category7;
    private int[] m_category8;
    private int[] m_category9;
    private int[] m_category10;
    private int[] m_jobFunction;
    
    // Costs
    private double m_laborRateValue;
    private int m_laborRateCurrency;
    private double m_overHeadRateValue;
    private int m_overHeadRateCurrency;
    private double m_billRateValue;
    private int m_billRateCurrency;
    private int m_defineAsResponsibility;
    
    private String m_lists;
    private int m_createUser;  // created by
    
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy holds null here
     * until setDiscoverObj is called again.
     */
    private transient ICMObjectValue m_discoverObj = null;
    
    public int getID() 				{	return m_id;                }
    public int getClassID() 		{	return m_class;          }
	public IDName getSubclassID() {	return m_subclass;          }
	public String getName() 		{	return m_name;          }
	public String getDescription() {	return m_description;          }
	public String getRepositoryID() {	return m_repositoryID;          }
	public int getType() 			{	return m_type;          }
	public int getEnabledFlag() 	{	return m_enabled;          }
	public int getMaxUsers() 		{	return m_maxUsers;          }
	public int getAllowEscalations() {	return m_allowEscalation;          }
	public String getFlags() 		{	return m_flags;          }
	public int getCAList() 	{	return m_caList;          	}
	public int getCEList() 	{	return m_ceList;          	}
	public int[] getProgMgrList() {	return m_progMgrList; }
	public int getPartnerList() {	return m_partnerList;          }
	public int getDeleteFlag() {	return m_deleteFlag;          }
	public ICMObjectValue getDiscoverObj() { return m_discoverObj; }
	
	
	public int getQAList() {	return m_qaList;          	}
	public int getQMList() {	return m_qmList;          	}
	public int getPriceAdminList() {	return m_priceAdminList;          	}
	
	public int getLicensedUsers() {	return m_licensedUsers;          	}
	public int getLicensesConsumed() {	return m_licensesConsumed;          	}
	public int getLicensesAvailable() {	return m_licensesAvailable;          	}
	/**
	 * Treats -1 as unset and reports it as 0; any other stored value, including other negatives,
	 * passes through unchanged, e.g. setOwner(-1) gives 0 and setOwner(42) gives 42.
	 */
	public int getOwner() {	  return m_owner != -1 ? m_owner : 0;          	}
	public int getResourcePool() {	return m_resourcePool;          	}
	
	public int[] getProgramTypeList() {    return m_programType;    }
    public int[] getRegionList() {    return m_region;    }
    public int[] getDivisionList() {    return m_division;    }
    public int[] getProductLineList() {    return m_productLine;    }
    public int[] getCustomerList() {    return m_customer;    }
    public int[] getLaunchYearList() {    return m_launchYear;    }
    public int[] getCategory7List() {    return m_category7;    }
    public int[] getCategory8List() {    return m_category8;    }
    public int[] getCategory9List() {    return m_category9;    }
    public int[] getCategory10List() {    return m_category10;    }
    public int[] getJobFunctionList() {    return m_jobFunction;    }
    
    public double getLaborRateValue() {    return m_laborRateValue;    }
    public int getLaborRateCurrency() {    return m_laborRateCurrency;    }
    public double getOverHeadRateValue() {    return m_overHeadRateValue;    }
    public int getOverHeadRateCurrency() {    return m_overHeadRateCurrency;    }
    public double getBillRateValue() {    return m_billRateValue;    }
    public int getBillRateCurrency() {    return m_billRateCurrency;    }
    public int getCreateUser() {  return m_createUser; }
    
    public String getLists(){return this.m_lists;}

    /**
     * Projects each role IDName to its ID, keeping array order; returns null, not an empty array,
     * when no role list was set, while an empty role list gives an empty array.
     */
    public int[] getRoles()
    {
    	if (m_roleList == null)
    		return null;
    	
    	int[] ids = new int[m_roleList.length];
    	
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = m_roleList[i].getID();
		}
		
		return ids;
    }
    
    
    /**
     * Joins the roles' values with a semicolon through convertString, so an unset role list and an
     * empty one both yield an empty string.
     */
    public String getRoleStr()
	{
    	return convertString(m_roleList);
	}
    
    /**
     * Builds a summary IDName through AdminUtil.createObjectIDName from the group's ID and name;
     * the third argument inverts the enabled flag, passing 0 when the flag is exactly 1 and 1 for
     * any other value, including 0 or -1.
     */
    public IDName toIDName()
	{
		return AdminUtil.createObjectIDName(getID(),
                                                     getName(),
                                                     getEnabledFlag() == 1 ? 0 : 1,
                                                     11885);
	}

    
	public void setID(int id) 		{	m_id = id;         	}
	public void setClassID(int classID) { m_class = classID;    }
	public void setSubclassID(IDName subclass) {	m_subclass = subclass;  }
	public void setName(String name) 		{	m_name = name;}
	public void setAPIName(String apiName) 	{	m_apiName = apiName;}
	public void setDescription(String desc) {	m_description = desc;}
	public void setRepositoryID(String repositoryID) {	m_repositoryID = repositoryID;}
	public void setType(int type) 			{	m_type = type;}
	public void setEnabledFlag(int flag) 	{	m_enabled = flag;}
	public void setMaxUsers(int users) 		{	m_maxUsers = users;}
	public void setAllowEscalations(int allow) 	{	m_allowEscalation = allow;}
	public void setFlags(String flags) {	m_flags = flags;         	}
	public void setCAList(int val) 	{m_caList = val;}
	public void setCEList(int val) 	{m_ceList = val;}
	public void setProgMgrList(int[] list) {m_progMgrList = list;}
	public void setPartnerList(int val) 	{m_partnerList = val;}
	public void setDeleteFlag(int val)	{	m_deleteFlag = val;}
	public void setQAList(int val) 	{m_qaList = val;}
	public void setQMList(int val) 	{m_qmList = val; }
	public void setPriceAdminList(int val) 	{m_priceAdminList = val;}
	public void setLicensedUsers(int val) 	{m_licensedUsers = val;}
	public void setLicensesConsumed(int val) {m_licensesConsumed = val;}
	public void setLicensesAvailable(int val) 	{m_licensesAvailable = val;}
	public void setOwner(int val) 	{m_owner = val;}
	public void setResourcePool(int val) 	{m_resourcePool = val;}
	public void setProgramTypeList(int[] list) {m_programType = list;}
	public void setRegionList(int[] list) {	m_region = list;}
	public void setDivisionList(int[] list) {	m_division = list;}
	public void setProductLineList(int[] list) {	m_productLine = list;}
	public void setCustomerList(int[] list) {	m_customer = list;}
	public void setLaunchYearList(int[] list) {	m_launchYear = list;}
	public void setCategory7List(int[] list) {	m_category7 = list;}
	public void setCategory8List(int[] list) {	m_category8 = list;}
	public void setCategory9List(int[] list) {	m_category9 = list;}
	public void setCategory10List(int[] list) {	m_category10 = list;}
	public void setJobFunctionList(int[] list) {	m_jobFunction = list;}
	public void setRoles(IDName[] list)	{m_roleList = list;}
	
    public void setLaborRateValue(double val) {    m_laborRateValue = val;    }
    public void setLaborRateCurrency(int val) {    m_laborRateCurrency = val;    }
    public void setOverHeadRateValue(double val) {    m_overHeadRateValue = val;    }
    public void setOverHeadRateCurrency(int val) {    m_overHeadRateCurrency = val;    }
    public void setBillRateValue(double val) {    m_billRateValue = val;    }
    public void setBillRateCurrency(int val) {    m_billRateCurrency = val;    }
    public void setDefineAsResponsibility(int val) {    m_defineAsResponsibility = val;    }
    public void setCreateUser(int val)  { m_createUser = val; }
    
    public void setLists(String list){this.m_lists=list;}
    public void setDiscoverObj(ICMObjectValue discObj) { m_discoverObj = discObj; }
    
    
   
	
	public void display()
	{
	}
	
	/**
	 * Concatenates each entry's getValue() with SEPARATOR_CHAR between entries and none at the
	 * end; for values A, B and C the result is "A;B;C", and a single entry gives just its value.
	 */
	private String convertString(IDName[] list)
	{
		if (list == null || list.length == 0)
			return "";
		
		StringBuffer str = new StringBuffer();
		// Stops one short of the end so the separator is appended only between entries; the last
		// value is added after the loop.
		for (int i = 0; i < list.length-1; i++)
		{
			str.append(list[i].getValue());
			str.append(SEPARATOR_CHAR);
		}
		
		str.append(list[list.length-1].getValue());
		return str.toString();
	}
	
	/**
	 * Instance field set to a semicolon during construction, before any method can run;
	 * convertString places it between role values.
	 */
	private String SEPARATOR_CHAR = ";";
}
