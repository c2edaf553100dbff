package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.asserts.Asserts;

/**
 * Request carrying a table ID, warning mask, change and site, plus the row or rows and dirty
 * attribute values. The flags default to false and the row IDs default to zero unless a
 * constructor sets them.
 */
public class RequestRow implements IRequest
{
	public RequestRow()
	{
		
	}
	
	/**
	 Copy constructor
	 */	
	public RequestRow(RequestRow copy)
	{
		// Every field is copied by reference, so the arrays and the redline table are shared with
		// the source. The key, row ID list, revisions, row object ID and all skip flags are not
		// copied and keep their defaults.
		super();
		
		m_attrIDs 	= copy.m_attrIDs;
		m_createUser = copy.m_createUser;
		m_pid = copy.m_pid;
		m_redTable = copy.m_redTable;
		m_rev = copy.m_rev;
		m_rowID = copy.m_rowID;
		m_siteID = copy.m_siteID ;
		m_tableID = copy.m_tableID;
		m_values = copy.m_values;
		m_warningMask = copy.m_warningMask;
		m_appendNewRow = copy.m_appendNewRow;
		m_mutiAppend = copy.m_mutiAppend;
	}
	
	/**
	 Constructor for row operations.
	 @param tableID ID of the table for which the request is being made
	 @param warning Warnings that this request was generated with.
	 @param changeID ID of the active change this request is tied to
	 @param siteID ID of the site this request was originated on.
	 */
	public RequestRow(int tableID, CMWarning warning, CMObjectID changeID, CMObjectID siteID)
	{
		m_tableID		= tableID;
		m_warningMask	= warning;
		m_rev	 		= changeID;
		m_siteID 		= siteID;
		// A row ID of -3 marks a request that names no single row. The request-for-all-rows
		// constructor uses the same value.
		m_rowID			= -3;
	}

	/**
	 Constructor for row operations.
	 @param tableID ID of the table for which the request is being made
	 @param warning Warnings that this request was generated with.
	 @param rowID ID of the row
	 @param changeID ID of the active change this request is tied to
	 @param siteID ID of the site this request was originated on.
	 */
	public RequestRow(int tableID, CMWarning warning, int rowID, CMObjectID changeID, CMObjectID siteID)
	{
		m_tableID		= tableID;
		m_warningMask	= warning;
		m_rowID			= rowID; 
		m_rev	 		= changeID;
		m_siteID 		= siteID;
	}

	/**
	 * Identifies the row by node key rather than by row ID, so the row ID stays zero.
	 */
	public RequestRow(int tableId, CMWarning warning, INodeID key, CMObjectID changeId, CMObjectID siteId)
	{
		m_tableID		= tableId;
		m_warningMask	= warning;
		m_key 		= key; 
		m_rev	 		= changeId;
		m_siteID 		= siteId;
	}

		
	/**
	 Constructor for row operations.
	 @param tableID ID of the table for which the request is being made
	 @param warning Warnings that this request was generated with.
	 @param rowID ID of the row
	 @param attrIDs attributes being modified
	 @param changeID ID of the active change this request is tied to
	 @param siteID ID of the site this request was originated on.
	 */
	public RequestRow(int tableID, CMWarning warning, int rowID, int[] attrIDs, String[] values, CMObjectID changeID, CMObjectID siteID)
	{
		m_tableID		= tableID;
		m_warningMask	= warning;
		m_rowID			= rowID; 
		m_attrIDs		= attrIDs;
		m_values		= values;
		m_rev	 		= changeID;
		m_siteID 		= siteID;
	}
	
	/**
	 * Same as the attribute constructor, but it also stores the username, password and host
	 * string, which are returned unchanged by their getters.
	 */
	public RequestRow(int tableId, CMWarning warning, int rowId, int[] attrIds, String[] values, CMObjectID changeId, CMObjectID siteId, String username, String pwd, String fshosts)
	{
		m_tableID		= tableId;
		m_warningMask	= warning;
		m_rowID			= rowId; 
		m_attrIDs		= attrIds;
		m_values		= values;
		m_rev	 		= changeId;
		m_siteID 		= siteId;
		m_username		= username;
		m_pwd			= pwd;
		m_fshosts		= fshosts;
	}

	/**
	 Constructor that generates a request for all the rows in the table
	 @param tableID ID of the table for which this request is being made
	 @param warning
	 */
	public RequestRow(int tableID, CMWarning warning)
	{
		m_tableID		= tableID;
		m_warningMask	= warning;
		m_rev	 		= null;
		m_siteID 		= null;
		// The table-wide request also has no revision or site, so both are left null.
		m_rowID			= -3;
	}

	/**
	 Constructor that generates a request for a row in the table
	 @param tableID ID of the table for which this request is being made
	 @param warning
	 */
	public RequestRow(int tableID, CMWarning warning, int rowID)
	{
		m_tableID		= tableID;
		m_warningMask	= warning;
		m_rowID			= rowID; 
		m_rev	 		= null;
		m_siteID 		= null;
	}

	/**
	 Constructor that generates a request for several rows in the table
	 @param tableID ID of the table for which this request is being made
	 @param warning
	 */
	public RequestRow(int tableID, CMWarning warning, int[] rowID)
	{
		m_tableID		= tableID;
		m_warningMask	= warning;
		// Only the row ID list is set here, and the row ID stays zero.
		m_rowIDs		= rowID; 
		m_rev	 		= null;
		m_siteID 		= null;
	}
	

	public RequestRow(int tableID,  CMWarning warning, int rowID, int[] attrIDs, String[] values)
	{
		m_tableID		= tableID;
		m_warningMask	= warning;
		m_rowID			= rowID; 
		m_attrIDs		= attrIDs;
		m_values		= values;
		m_rev	 		= null;
		m_siteID 		= null;
	}

	public int getTableID()
	{
		return m_tableID;
	}

	public CMWarning getWarningMask()
	{
		return m_warningMask;
	}

	public CMObjectID getRevision()
	{
		return m_rev;
	}
	
	public CMObjectID getFromRevision()
	{
		return m_fromRev;
	}
	
	public CMObjectID getRowObjectID()
	{
		return m_rowObjectID;
	}
	
	public CMObjectID getSiteID()
	{
		return m_siteID;
	}
	
	public String getUsername() {
		return m_username;
	}

	public String getPwd() {
		return m_pwd;
	}

	public String getFShosts() {
		return m_fshosts;
	}
	
	public int getRowID()
	{
		return m_rowID;
	}
	public int[] getRowIDs()
	{
		return m_rowIDs;
	}

	public INodeID getKey()
	{
		return m_key;
	}

	public void setKey(INodeID key)
	{
		m_key = key;
	}
		
	
	/**
	 * Zero is a valid user ID here. Only the initial -1 means it was never set, and that case is
	 * asserted before the value is returned.
	 */
	public int getCreateUser()
	{
		if (m_createUser == -1)
			Asserts.asserts(false, "create user id not initialized");
			
		return m_createUser;
	}
	
	public void setCreateUser(int userId) 
	{
		m_createUser = userId;
	}

	/**
	 * True when the attribute appears in the dirty list. A null list means nothing is dirty.
	 */
	public boolean isDirty(int attributeId)
	{
		if(m_attrIDs == null)
			return false;
			
		for (int i = 0; i < m_attrIDs.length; ++i)
		{
			if(m_attrIDs[i] == attributeId)
				return true; 
		}

		return false;
	}
	
	/**
	 * Returns the value at the same index as the matching attribute ID, so the values array must
	 * be at least as long as the ID array. Returns null if the attribute is not dirty.
	 */
	public String getDirtyAttributeValue(int attributeId)
	{
		int count = (m_attrIDs == null ? 0 : m_attrIDs.length);
		
		for (int i = 0; i < count; ++i)
		{
			if(m_attrIDs[i] == attributeId)
			{
				// attribute 1056: a value equal to the first item of list 4929 is reported as blank
				if(attributeId==1056)
				{
					// If the list lookup throws, this stays empty, and only an empty stored value
					// is then reported as a single blank.
					String DEFAULT_SUBC="";
					try{
						DEFAULT_SUBC=ADictionary.getList(4929).getListItemValueByID(0);
					}
					catch (Exception ex ){}
					
					// An exact match with the default list value gives a single space, not null,
					// so callers still see the attribute as set.
					if(DEFAULT_SUBC.equals(m_values[i]))
						return " ";
					else
						return m_values[i];
				}
				else
					return m_values[i];
			}
		}

		return null;
	}

	public int[] getDirtyAttrIDs()
	{
		return m_attrIDs;
	}

	public String[] getDirtyValues()
	{
		return m_values;
	}

	public IRedlineServerTable getRedTable()
	{
		return m_redTable;
	}

	public void setTableID(int val)
	{
		m_tableID = val;
	}

	public void setWarningMask(CMWarning val)
	{
		m_warningMask = val;
	}

	public void setRowObjectID(CMObjectID rowObjectID)
	{		
		m_rowObjectID = rowObjectID;	
	}
	
	public void setRevision(CMObjectID rev)
	{
		m_rev = rev;		
	}

	public void setFromRevision(CMObjectID rev)
	{
		m_fromRev = rev;		
	}

	public void setSiteID(CMObjectID siteID)
	{
		m_siteID = siteID;
	}

	public void setRowID(int id)
	{
		m_rowID = id;
	}
	
	public void setRowIDs(int[] ids)
	{
		m_rowIDs = ids;
	}
	
	public void setDirtyAttrIDs(int[] attrIDs)
	{
		m_attrIDs = attrIDs;
	}

	public void setDirtyValues(String[] values)
	{
		m_values = values;
	}
	
	/**
	 * A null array leaves the current values unchanged. Null cells become null strings at the same
	 * index, so the values stay aligned with their IDs.
	 */
	public void setDirtyValues(VOCell[] values)
	{
		if (values == null) return;
		String[] strs = new String[values.length];
		for (int i = 0; i < values.length; i++)
		{
			VOCell cell = values[i];
			strs[i] = (cell == null) ? null : cell.getValueString();
		}
		m_values = strs;
	}

	public void setRedTable(IRedlineServerTable redTable)
	{
		m_redTable = redTable;
	}

	public void setAppendNewRow(boolean appendNewRow)
	{
		m_appendNewRow = appendNewRow;
	}

	public boolean getAppendNewRow()
	{
		return m_appendNewRow;
	}
		
	public boolean getMultiAppend()
	{
		return m_mutiAppend;
	}
	
	public void setMultiAppend(boolean multiAppend)
	{
		m_mutiAppend = multiAppend;
	}

	public int getPID()
	{
		return m_pid;
	}
	
	public void setPID(int pid)
	{
		m_pid = pid;		
	}

	/**
	 Checks if check criteria for work row only
	 @return
	 */
	public boolean isCheckCriteriaForWorkRowOnly()
	{
		return m_checkCriteriaForWorkRowOnly;
	}

	/**
	 Sets whether check criteria for work row only
	 @param flag
	 */
	public void setCheckCriteriaForWorkRowOnly(boolean flag)
	{
		m_checkCriteriaForWorkRowOnly = flag;
	}

	/**
	 Checks if skip modify privilege check
	 @return
	 */
	public boolean isSkipModifyPrivCheck()
	{
		return m_skipModifyPrivCheck;
	}

	/**
	 Checks if skip Object Is Deleted check
	 @return
	 */
	public boolean isSkipObjectIsDeletedCheck()
	{
		return m_skipObjectIsDeleteCheck;
	}
	
	
	/**
	 Sets whether skip modify privilege check
	 @param flag
	 */
	public void setSkipModifyPrivCheck(boolean flag)
	{
		m_skipModifyPrivCheck = flag;
	}
	
	/*
	 * Sets whether skip Object Is Deleted check
	 * 
	 */
	public void setSkipObjectIsDeletedCheck(boolean flag)
	{
		m_skipObjectIsDeleteCheck = flag;
	}

	/**
	 Checks if skip modify history log for create only
	 @return
	 */
	public boolean isSkipModifyHistoryLogForCreateOnly()
	{
		return m_skipModifyHistoryLogForCreateOnly;
	}

	/**
	 Sets whether skip modify history log for create only
	 @param flag
	 */
	public void setSkipModifyHistoryLogForCreateOnly(boolean flag)
	{
		m_skipModifyHistoryLogForCreateOnly = flag;
	}
	
	/**
	 * Is skip cell value check
	 * @return
	 */
	public boolean isSkipCellValueCheck()
	{
		return m_skipCellValueCheck;
	}
	
	/**
	 * Sets is skip cell value check
	 * @param flag
	 */
	public void	setSkipCellValueCheck(boolean flag)
	{
		m_skipCellValueCheck = flag;
	}

	/**
	 * Is skip attachment data validation
	 * @return
	 */
	public boolean isSkipAttDataValidation()
	{
		return m_skipAttDataValidation;
	}
	
	/**
	 * Sets is skip attachment data validation
	 * @param flag
	 */
	public void	setSkipAttDataValidation(boolean flag)
	{
		m_skipAttDataValidation = flag;
	}

	/**
	 Gets parent row ID
	 @return
	 */
	public int getParentRowID()
	{
		return m_parentRowID;
	}
	
	public int getObjClassID()
	{
		return m_objClassID;
	}

	/**
	 Sets parent row ID
	 @param parentRowID
	 */
	public void setParentRowID(int parentRowID)
	{
		m_parentRowID = parentRowID;
	}
	
	public void setObjClassID(int objClassID)
	{
		m_objClassID = objClassID;
	}
	
	public int[] getFormatAttIds()
	{
		return format_attIds;
	}
	
	public void setFormatAttIds(int[] ids)
	{
		format_attIds = ids;
	}
	
	/**
	 * Merges new dirty attributes into the existing ones, keeping existing values when an ID
	 * repeats. For example, existing {10} with "a", merged with {10, 20} and "b", "c", gives {10,
	 * 20} with "a", "c". If either argument is null or empty, nothing changes.
	 */
	public void addDirtyAttributes(int[] attIDs, String[] values)
	{
		
		if (!(attIDs == null || attIDs.length == 0) && !(values == null || values.length == 0))
		{
			IntArray attIDsArray = new IntArray();
			StringArray valuesArray = new StringArray();
			
			if ((m_attrIDs != null) && (m_attrIDs.length != 0))			
				attIDsArray.appendAll(m_attrIDs);
			
			if ((m_values != null) && (m_values.length != 0))
				valuesArray.appendAll(m_values);
			
			for (int i = 0; i < attIDs.length; i++)
			{
				// The value is appended only when the ID was new, which keeps the ID and value
				// lists aligned index for index.
				if (attIDsArray.appendUnique(attIDs[i]))
					valuesArray.append(values[i]);
			}
						
			m_attrIDs = attIDsArray.toArray();
			m_values = valuesArray.toArray();
		}
	}
	
	/**
	 * Same merge as the string version, but each non-null cell is stored as its value string.
	 */
	public void addDirtyAttributes(int[] attIDs, VOCell[] cellValues)
	{
		if (!(attIDs == null || attIDs.length == 0) && !(cellValues == null || cellValues.length == 0))
		{
			IntArray attIDsArray = new IntArray();
			StringArray valuesArray = new StringArray();
			
			if ((m_attrIDs != null) && (m_attrIDs.length != 0))			
				attIDsArray.appendAll(m_attrIDs);
			
			if ((m_values != null) && (m_values.length != 0))
				valuesArray.appendAll(m_values);
			
			for (int i = 0; i < attIDs.length; i++)
			{
				if (attIDsArray.appendUnique(attIDs[i]))
					valuesArray.append((cellValues[i] == null) ? null : cellValues[i].getValueString());
			}
						
			m_attrIDs = attIDsArray.toArray();
			m_values = valuesArray.toArray();
		}
	}
	
	public void setChgCtlSpecial(int ccs)
	{
		m_chgCtlSpecial = ccs;
	}
	
	public void setAffectedRowID(int arid)
	{
		m_affectedRowID = arid;
	}
	
	public int getChgCtlSpecial()
	{
		return m_chgCtlSpecial;
	}
	
	/**
	 * When the change-control special value is positive, the separately stored affected row is
	 * returned. Otherwise the request's own row ID is returned.
	 */
	public int getAffectedRowID()
	{
		if(m_chgCtlSpecial > 0)
			return m_affectedRowID;
		else
			return m_rowID;
	}
	
	public boolean isSkipCheckWFViolated()
	{
		return m_skipCheckWFViolated;
	}

	public void setSkipCheckWFViolated(boolean skipCheckWFViolated)
	{
		m_skipCheckWFViolated = skipCheckWFViolated;
	}
	
	/**
	 * Set count
	 * @param count
	 */
	public void setCount(int count)
	{
		this.m_count = count;
	}
	
    /**
     * Get count
     * @return
     */
    public int getCount()
    {
    	return this.m_count;
    }

    /**
     * Set public key
     * @param publickey
     */
    public void setPublickey(String publickey)
    {
    	this.m_publickey = publickey;
    }
    
    /**
     * Get public key
     * @return
     */
    public String getPublickey()
    {
    	return this.m_publickey;
    }
    
    /**
	 * Set is extend reference synchronization
	 * @param isExtRefSync
	 */
    public void setIsExtRefSync(boolean isExtRefSync)
    {
    	this.m_isExtRefSync = isExtRefSync;
    }
    
    /**
	 * Get is extend reference synchronization
	 */
    public boolean getIsExtRefSync()
    {
    	return this.m_isExtRefSync;
    }
    
	public int[] getAllDirtyAttrIDs() {
		return allDirtyAttrIDs;
	}

	public void setAllDirtyAttrIDs(int[] allDirtyAttrIDs) {
		this.allDirtyAttrIDs = allDirtyAttrIDs;
	}

	private int m_tableID;
	private int m_rowID;
	/**
	 * -1 means unset, and getCreateUser asserts on it.
	 */
	private int		m_createUser = -1;
	private int[] m_attrIDs;
	private String[] m_values;
	private IRedlineServerTable m_redTable;
	private CMWarning m_warningMask;
	private CMObjectID m_rev;
	private CMObjectID m_fromRev;
	private CMObjectID m_siteID;	
	private int m_pid;
	private boolean m_appendNewRow = false;
	private boolean m_mutiAppend = false;
	private String 	m_username;
	private String 	m_pwd;
	private String 	m_fshosts;
	private boolean 	m_skipModifyPrivCheck = false;
	private boolean 	m_skipModifyHistoryLogForCreateOnly = false;
	private boolean 	m_skipCellValueCheck = false;
	private int[]	m_rowIDs;
	private CMObjectID m_rowObjectID;
	private boolean m_checkCriteriaForWorkRowOnly = false;
	private int m_parentRowID = 0;
	private int m_objClassID = 0;
	private boolean m_skipAttDataValidation = false;
	private int[]	format_attIds;
	private INodeID m_key;
	private boolean m_skipCheckWFViolated = false;
	private int m_chgCtlSpecial = 0;
	private int m_affectedRowID;
	private int m_count;
	//check if we need to skip checking if the object is deleted 
	private boolean	m_skipObjectIsDeleteCheck = false;
	
	private String m_publickey;	
	private boolean m_isExtRefSync;
	private int allDirtyAttrIDs[];
}
