/*
 * Holds display and validation metadata for the attributes shown as columns of a table, as
 * parallel arrays indexed by column position, with m_ids giving the attribute id of each column.
 * Per-id getters turn an id into a column index through the linear findColumn scan and then read
 * the matching array, while the ByCol getters take the index directly. setAttInfo fills every
 * array at once from the admin attribute lookups, and copyCat and getColumnInfoForGetFileBox
 * derive new instances by truncating or by prepending one fixed column. getAttributes turns the
 * arrays into AttributeDescriptor objects. Because m_langNames is transient, localized names are
 * lost on serialization and name lookups then fall back to m_names.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.sql.AgileUtil;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * Each per-column array is read at the same index as m_ids, so arrays set through the list setters
 * must match m_ids in length and order. A null array means the property was never supplied, and
 * several getters return a default for it instead of indexing.
 */
public class VOTableColumnInfo implements Serializable
{
	/**
	 * Defines the column order: the column index of an attribute is its position in this array.
	 */
	private int[] m_ids;
    
    private String[] m_names; 
    private String[] m_apiNames;
    /**
     * Each element is a list of IDName entries pairing a language id with a localized name. Being
     * transient, it is null after deserialization.
     */
    private transient ArrayList[] m_langNames; 
    
    private int[] m_attTypes; 
 
    private int[] m_dataTypes;
    
    private int[] m_uiType; 
    
    private int[] m_inputWidth; 
    private int[] m_inputHeight; 

    private boolean [] m_canDisable;
    
    private int[] m_width; 
    
    /**
     * Has two rows of per-column lengths. Row 0 serves the single-argument getters, and
     * getMaxLength(classID, attID) picks row 1 for any class other than 10000.
     */
    private int[][] m_maxLength; 
    
    private int[] m_scales; 
    
    private int[] m_height;
 
    private boolean[] m_required; 
    private boolean[] m_workflowRequired;
    
    private String[] m_columnNames;
 
    /**
     * Same two-row layout as m_maxLength, with row 0 the default and row 1 chosen by
     * getCharSet(classID, attID) for classes other than 10000.
     */
    private int[][] m_charSetList; 
 
    private boolean[] m_cascadeList; 

    private int[] m_userType; 
 
    /**
     * Holds a count, not ids: setAttInfo stores the number of requested attributes here.
     */
    private int m_clientVisibleAttrIDs; 
 
    private boolean[] m_siteSpecific; 
 
    private int[] m_listIds; 
    private int[] m_references; 
 
    private boolean[] m_needLink; 
 
    private int[] m_uomFamilyIDs; 
	
    private int[] m_displayWidth; 
 
    private boolean[] m_bDateOnlyFormat;  
    /**
     * Integer per column, unlike the boolean date-only array; getDateTimeFormat prefers it over
     * m_bDateOnlyFormat when set.
     */
    private int[] m_bDateTimeFormat;  
    private boolean[] m_bLongList; 
    private String m_tableName;
    private int m_classId;
    private String m_className;
    
    private boolean[] m_isCriteriaBased; 
    private int[] m_displayType;
    private boolean[] m_canSort;
	
	/**
	 * Returned by getScaleByCol for a negative column, so getScale of an unknown id yields 340
	 * even when m_scales is null.
	 */
	private static final int DOUBLE_FRACTION_DIGITS = 340;

	public VOTableColumnInfo()
	{
	}
	
	/**
	 * Keeps the caller's array reference without copying, so later writes to that array change
	 * this object's columns.
	 */
	public VOTableColumnInfo(int[] ids)
	{
		m_ids = ids;
	}
	
    /**
     * Scans m_ids front to back, so with duplicate ids the first column wins. It returns -1 when
     * the id is absent or m_ids is null. Example: for m_ids {101, 205}, findColumn(205) gives 1
     * and findColumn(300) gives -1.
     */
    public int findColumn(int attID)
    {
		int attCtr = 0;
		if (null != m_ids) {
			attCtr = m_ids.length;
		}
		for (int i = 0; i < attCtr; i ++)
		{
			if (m_ids[i] == attID) return i;
		}
		return -1;        
    }
    
    /**
     * Matches case-insensitively either the bare name or the name prefixed with m_tableName and a
     * dot, and skips null entries. Example: with table "T1" and column name "Code", both "code"
     * and "t1.CODE" find that column. A null m_tableName makes the prefix the text "null".
     */
    public int findColumn(String attName)
    {
		int attCtr = 0;
		if (null != m_names) {
			attCtr = m_names.length;
			for (int i = 0; i < attCtr; i ++)
			{
			    String name = m_names[i]; 
			    if (name != null) {
					String qualifiedName = m_tableName + '.' + name;
			        if (name.equalsIgnoreCase(attName) || qualifiedName.equalsIgnoreCase(attName))
			        	return i;
			    }
			}
		}
		return -1;
    }
    
	public int getAttCtr()
	{
		return m_ids != null? m_ids.length:0;
	}
	
	/**
	 * There is no bounds check, so col must lie in 0..getAttCtr()-1.
	 */
	public int getAttID(int col)
	{
		return m_ids[col];
	}
	
	public void setAttIDList(int[] ids)
	{
		m_ids = ids;
	}
	
	public int[] getAttIDList()
	{
		return m_ids;
	}
	
    public void setAPINameList(String[] apiNames)
    {
    	m_apiNames = apiNames;
    }
    
    public String[] getAPINameList() {
    	return m_apiNames;
    }

    public void setListIDs(int[] listIds)
    {
        m_listIds = listIds;
    }
    
    public int[] getListIDs()
    {
        return m_listIds;
    }
    
    public void setAttNameList(String[] names)
    {
        m_names = names;
    }
    
    /**
     * Requires m_names to be set already and col to be in range.
     */
    public void setAttNameByCol(int col, String name)
    {
    	m_names[col] = name;
    }
	
	/**
	 * Without localized names this returns the stored array itself, so writes to it alter this
	 * object. Otherwise it builds a new array resolved for the current thread's language.
	 */
	public String[] getAttNameList()
    {
        if (m_langNames == null || m_names == null) return m_names;
        int size = m_names.length;
        String[] names = new String[size];
        for (int col = 0; col < size; col++)
        {
            names[col] = getAttNameByIndex(col);
        }
        return names;
    }

    public void setAttLangNameList(ArrayList[] names)
    {
        m_langNames = names;
    }

    public ArrayList[] getAttLangNameList()
    {
        return m_langNames;
    }

    /**
     * An absent id passes -1 to getAttNameByIndex, which does not check for negative indexes. Only
     * when both name arrays are null does such a lookup return an empty string.
     */
    public String getAttName(int attID)
    {
    	int col = findColumn(attID);
    	return getAttNameByIndex(col);
    }

    /**
     * Uses the localized list for the column when one exists. Otherwise it uses m_names, and an
     * empty string when m_names is null or too short. In a localized list it returns the first
     * entry whose id equals the current language id, falling back to m_names. Example: for the
     * list [(1,"Part"), (2,"Teil")], language 2 gives "Teil" and language 3 gives
     * m_names[colIndex].
     */
    public String getAttNameByIndex(int colIndex)
    {
        if (m_langNames == null || m_langNames.length <= colIndex ||m_langNames[colIndex] == null)
        {
        	if (m_names == null || m_names.length <= colIndex) 
            {
                return "";
            }
            return m_names[colIndex];
        }
        ArrayList pNameList = m_langNames[colIndex];
        int langID = 0;    
        
        // The language id comes from the IClientContext stored under "CLIENT_CONTEXT" in the
        // ThreadContext. Without one, langID stays 0, and only an entry with id 0 can match.
        IClientContext hContext = (IClientContext)(ThreadContext.getContext().get("CLIENT_CONTEXT"));
		if(null != hContext) langID = hContext.getLangID();
	  
        int size = pNameList.size();
        for(int i=0;i<size;i++)
        {
            IDName value= (IDName)pNameList.get(i);      
            if(langID == value.getID()) return value.getValue();
        }
        return m_names[colIndex];

    }

    public void setAttTypeList(int[] types)
    {
    	m_attTypes = types;
    }

    public int[] getAttTypeList()
    {
    	return m_attTypes;
    }
    
    public int getAttTypeByCol(int col)
    {
        return m_attTypes[col];
    }
    
    /**
     * attID must be present and m_attTypes set; an id that is not found indexes the array with -1.
     */
    public int getAttType(int attID)
    {
        int col = findColumn(attID);
        return m_attTypes[col];
    }

    public void setDataTypeList(int[] dataTypes)
    {
    	m_dataTypes = dataTypes;
    }

    public int[] getDataTypeList()
    {
    	return m_dataTypes;
    }

    public int getDataTypeByCol(int col)
    {
        return m_dataTypes[col];
    }

    public int getDataType(int attID)
    {
        int col = findColumn(attID);
        return m_dataTypes[col];
    }

    public void setAttReferenceList(int[] refs)
    {
        m_references = refs;
    }

    public int[] getAttReferenceList()
    {
    	return m_references;
    }

    /**
     * Returns -1 when no references were supplied; otherwise col must be a valid index.
     */
    public int getAttReferenceByCol(int col)
    {
    	return m_references == null ? -1 : m_references[col];
    }

    /**
     * Passes findColumn's -1 straight through, which only the null-array branch tolerates.
     */
    public int getAttReference(int attID)
    {
        int col = findColumn(attID);
        return getAttReferenceByCol(col);
    }

    public void setUITypeList(int[] uiType)
    {
        m_uiType = uiType;
    }
    
    public void setUITypeByCol(int col, int uiType)
    {
    	m_uiType[col] = uiType;
    }
    
    public int[] getUITypeList()
    {
    	return m_uiType;
    }
    
    /**
     * Both an unknown id and a missing array give 0, so callers such as isMultiTextAtt can pass
     * any id.
     */
    public int getUIType(int attID)
    {
        int col = findColumn(attID);
        if (col < 0 || m_uiType == null) 
        {
        	return 0;
        }
        return m_uiType[col];
    }
    
    /**
     * Compares the UI type with 6 without guarding, so attID must be present and m_uiType set.
     */
    public boolean isMandatory(int attID)
    {
    	int col = findColumn(attID);
    	return m_uiType[col] == 6;
    }
    
    public int[] getInputWidthList()
    {
    	return m_inputWidth;
    }

    public void setInputWidthList(int[] width)
    {
        m_inputWidth = width;
    }
    
    public boolean[] getCanDisableAttList()
    {
    	return m_canDisable;
    }

    public void setCanDisableAttList(boolean[] canDisable)
    {
        m_canDisable = canDisable;
    }
    
    /**
     * A missing array gives 0, but a present array with an unknown id is indexed at -1.
     */
    public int getInputWidth(int attID)
    {
    	return m_inputWidth != null ? m_inputWidth[findColumn(attID)]:0;
    }
    
    public boolean canDisableAtt(int attID)
    {
    	return m_canDisable[findColumn(attID)];
    }

    public int[] getInputHeightList()
    {
    	return m_inputHeight;
    }

    public void setInputHeightList(int[] height)
    {
        m_inputHeight = height;
    }
    
    public int getInputHeight(int attID)
    {
    	return m_inputHeight != null ? m_inputHeight[findColumn(attID)]:0;
    }

    public void setWidthList(int[] width)
    {
        m_width = width;
    }
    
    public int[] getWidthList()
    {
    	return m_width;
    }
    
    public int getWidth(int attID)
    {
        return m_width[findColumn(attID)];
    }
    
    public void setDisplayWidthList(int[] width)
    {
        m_displayWidth = width;
    }
    
	public int[] getDisplayWidthList()
	{
		return m_displayWidth;
	}
    
	/**
	 * Checks the array first and the column second, so an unknown id or unset widths both yield 0.
	 */
	public int getDisplayWidth(int attID)
	{
		if(m_displayWidth == null){
			return 0;
		}
		int col = findColumn(attID);
		if (col < 0) return 0;
    	return m_displayWidth[col];
	}

    public void setScaleList(int[] scales)
    {
        m_scales = scales;
    }

    public int[] getScaleList()
    {
    	return m_scales;
    }

    /**
     * A negative column returns DOUBLE_FRACTION_DIGITS before the null check, and null scales give
     * 0. Example: getScale of an absent id returns 340, and getScale of a present id with m_scales
     * null returns 0.
     */
    public int getScaleByCol(int col)
    {
		if(col < 0) return DOUBLE_FRACTION_DIGITS;
    	return m_scales == null? 0 : m_scales[col];
    }

    public int getScale(int attID)
    {
    	return getScaleByCol(findColumn(attID));
    }

    public void setHeightList(int[] height)
    {
        m_height = height;
    }

    public int[] getHeightList()
    {
    	return m_height;
    }

    public int getHeight(int attID)
    {
    	return m_height[findColumn(attID)];
    }

    public void setRequireList(boolean[] requires)
    {
        m_required = requires;
    }

    public boolean[] getRequireList()
    {
    	return m_required;
    }
    
    /**
     * Null m_required reads as not required; a non-null array must cover col.
     */
    public boolean getRequiredByCol(int col)
    {
    	return m_required == null? false : m_required[col];
    }

    public boolean getRequired(int attID)
    {
        int col = findColumn(attID);
        return getRequiredByCol(col);
    }
    
    public void setWorkflowRequireList(boolean[] requires)
    {
        m_workflowRequired = requires;
    }

    public boolean[] getWorkflowRequireList()
    {
    	return m_workflowRequired;
    }
    
    public boolean getWorkflowRequiredByCol(int col)
    {
    	return m_workflowRequired == null? false : m_workflowRequired[col];
    }

    public boolean getWorkflowRequired(int attID)
    {
        int col = findColumn(attID);
        return getWorkflowRequiredByCol(col);
    }
    
    public void setIsCriteriaBased(boolean[] isCriteriaBased)
    {
    	m_isCriteriaBased = isCriteriaBased;
    }
    
    public boolean[] getIsCriteriaBased()
    {
    	return m_isCriteriaBased;
    }

    public boolean getIsCriteriaBasedByCol(int col)
    {
    	return m_isCriteriaBased == null? false : m_isCriteriaBased[col];
    }

    public boolean getIsCriteriaBased(int attID)
    {
        int col = findColumn(attID);
        return getIsCriteriaBasedByCol(col);
    }
    
    public void setDisplayType(int[] displayType)
    {
    	m_displayType = displayType;
    }
    
    public int[] getDisplayType() 
    {
    	return m_displayType;
    }
    
    /**
     * Returns -1 for a negative column or when no display types were supplied.
     */
    public int getDisplayTypeByCol(int col) 
    {
		if(col < 0) return -1;
    	return m_displayType == null? -1 : m_displayType[col];
    }
    
    public int getDisplayTypeByAtt(int attID) 
    {
    	return getDisplayTypeByCol(findColumn(attID));
    }
    
    public void setCanSort(boolean[] canSort) 
    {
    	m_canSort = canSort;
    }
    
    public boolean[] getCanSort() 
    {
    	return m_canSort;
    }
    
    /**
     * Wraps the single list as row 0 and leaves row 1 null. copyCat and getColumnInfoForGetFileBox
     * check for this before copying row 1.
     */
    public void setCharSetList(int[] charSetList)
    {
    	m_charSetList = new int[2][];
    	m_charSetList[0] = charSetList;
    }

	public void setCharSetList(int[][] charSetList)
	{
		m_charSetList = charSetList;
	}
    
	public int[] getCharSetList()
    {
    	if (m_charSetList == null) return null;
		return m_charSetList[0];
    }

    /**
     * Always reads row 0, and expects the id to be present when charsets exist.
     */
    public int getCharSet(int attID)
    {
    	if (m_charSetList == null) return -1;
		return m_charSetList[0][findColumn(attID)];
    }
	
    /**
     * Returns one value per row for the attribute's column. Example: with two rows it gives
     * {row0[col], row1[col]}, which needs both rows non-null.
     */
    public int[] getCharSets(int attID)
    {
    	if (m_charSetList == null) return null;
    	int[] charSets = new int[m_charSetList.length];
    	int attCol = findColumn(attID);

    	for (int classIndex = 0; classIndex < charSets.length; classIndex++)
    	{
			charSets[classIndex] = m_charSetList[classIndex][attCol];
		}
    	return charSets;
    }

    /**
     * Class 10000 selects row 0 and every other class selects row 1, so row 1 must exist for those
     * classes.
     */
    public int getCharSet(int classID, int attID)
    {
    	if (m_charSetList == null) return -1;
    	int itemType = classID == 10000 ? 0 : 1;
		return m_charSetList[itemType][findColumn(attID)];
    }

	/**
	 * Row 1 stays null, as in the single-list charset setter.
	 */
	public void setMaxLengthList(int[] maxLength)
	{
		m_maxLength = new int[2][];
		m_maxLength[0] = maxLength;
	}

	public void setMaxLengthList(int[][] maxLength)
	{
		m_maxLength = maxLength;
	}

	public int[] getMaxLengthList()
    {
    	if (m_maxLength == null) return null;
    	return m_maxLength[0];
    }
	
	public int getMaxLength(int attID)
	{
		if (m_maxLength == null) return -1;
		return m_maxLength[0][findColumn(attID)];
	}
	
    /**
     * Collects the attribute's length from each row in row order, so every row must be non-null
     * and the id present.
     */
    public int[] getMaxLengthes(int attID)
    {
    	if (m_maxLength == null) return null;
    	
		int[] maxLengthes = new int[m_maxLength.length];
		int attCol = findColumn(attID);
		for (int classIndex = 0; classIndex < maxLengthes.length; classIndex++)
		{
			maxLengthes[classIndex] = m_maxLength[classIndex][attCol];
		}
		return maxLengthes;
    }

	/**
	 * Row choice follows getCharSet(classID, attID): row 0 for class 10000, row 1 otherwise.
	 */
	public int getMaxLength(int classID, int attID)
	{
		if (m_maxLength == null) return -1;
		int itemType = classID == 10000 ? 0 : 1;
		return m_maxLength[itemType][findColumn(attID)];
    }

	public void setCascadeList(boolean[] cascadeList)
    {
        m_cascadeList = cascadeList;
    }

    public boolean[] getCascadeList()
    {
    	return m_cascadeList;
    }

    /**
     * Tolerates both an unset list and an unknown id by returning false.
     */
    public boolean getCascade(int attID)
    {
    	int colIndex = findColumn(attID);
		if(m_cascadeList == null || colIndex == -1)
		  return false;
		else
		  return m_cascadeList[colIndex];    
    }
    
    public void setDateOnlyFormat(boolean[] dateOnlyFormat)
    {
        m_bDateOnlyFormat = dateOnlyFormat;
    }
    
    public boolean[] getDateOnlyFormat() {
		return m_bDateOnlyFormat;
	}
    
    public void setDateTimeFormat(int[] dateTimeFormat)
    {
    	m_bDateTimeFormat = dateTimeFormat;
    }

    public int[] getDateTimeFormat() {
		return m_bDateTimeFormat;
	}
    
    public boolean getDateOnlyFormat(int attID) {
    	if (m_bDateOnlyFormat == null)
    		return false;
    	return m_bDateOnlyFormat[findColumn(attID)];
    }
    
    /**
     * An explicit date-time array wins. Otherwise the value is derived from the date-only flag as
     * 1 for true and 0 for false, and it is also 0 when that array is null.
     */
    public int getDateTimeFormat(int attID) {
    	if (m_bDateTimeFormat != null) {
    		return m_bDateTimeFormat[findColumn(attID)];
    	}
    	return getDateOnlyFormat(attID) ? 1 : 0;
    }
    
    public void setLongList(boolean[] bLongList)
    {
        m_bLongList = bLongList;
    }
    
    public boolean[] getLongList() {
		return m_bLongList;
	}
    
    public boolean getLongList(int attID) {
    	if (m_bLongList == null)
    		return false;
    	return m_bLongList[findColumn(attID)];
    } 
    
    public void setColumnNameList(String[] columnNames)
    {
    	m_columnNames = columnNames;
    }
    
    public String[] getColumnNameList()
    {
    	return m_columnNames;
    }
    
    public String getColumnNameByCol(int col)
    {
        return m_columnNames[col];
    }
    
    public String getColumnName(int attID)
    {
        int col = findColumn(attID);
        return m_columnNames[col];
    }
	
    
    /**
     * Builds one descriptor per column in m_ids order and returns an empty array when there are no
     * ids. m_names, m_dataTypes and m_attTypes must be non-null and as long as m_ids, while the
     * other arrays are applied only when present.
     */
    public AttributeDescriptor[] getAttributes()
    {
    	if(m_ids == null || m_ids.length == 0) return new AttributeDescriptor[0];
    	AttributeDescriptor[] result = new AttributeDescriptor[m_ids.length];
    	int lengthOfRequired = m_required != null ? m_required.length : 0;
    	for(int i = 0; i < m_ids.length; i++)
    	{
    		// Uses the raw m_names entry, not the localized name, and also takes it as the API
    		// name when m_apiNames is null.
    		AttributeDescriptor ad = new AttributeDescriptor(new AdminID(m_ids[i], m_classId, 0), m_names[i], 
    			m_apiNames == null? m_names[i] : m_apiNames[i], 1);
    		ad.setDataType(m_dataTypes[i]);
    		ad.setAttType(m_attTypes[i]);
    		if (m_maxLength != null) {
    			ad.setMaxLength(m_maxLength[0][i]);
    		}
    		if(m_listIds != null) {
    			ad.setListID(m_listIds[i]);
    			// Builds the list descriptor from the list id, an empty name, the cascade flag as
    			// 1 or 0, and the reference type or 0.
    			ad.setList(new IDName(m_listIds[i], "",  (m_cascadeList != null && m_cascadeList[i])? 1 : 0, 
    			                m_references != null? m_references[i] : 0));
    		}    		    		
    		if(m_references != null) ad.setReferenceType(m_references[i]); 
    		if(m_required != null) {
    			// Columns past the end of m_required are marked -1. Example: with three columns
    			// and a two-element m_required, column 2 gets -1 whatever its flag would be.
    			if (i < lengthOfRequired)
    				ad.setRequired(m_required[i] ? 1 : -1);
    			else
    				ad.setRequired(-1);
    		}
    		if (m_uiType != null) {
    			ad.setUIControlType(m_uiType[i]);
    		}
    		ad.setTableName(m_tableName);
    		ad.setClassName(m_className);
    		ad.setIsVisible(true);
    		
    		// The descriptor's date-time format is derived only from the date-only flag (1 or 0);
    		// m_bDateTimeFormat is not consulted here.
    		if(m_bDateOnlyFormat != null) {
    			int flag = 0;
    			if (m_bDateOnlyFormat[i])
    			{
    				flag = 1;
    			}
    			ad.setDateTimeFormat(flag);
    		}
    		
    		result[i] = ad;
    	}
    	return result;
    }
    
    /**
     * Returns a new instance holding the first nVisible columns; nVisible must not exceed
     * getAttCtr(), or the array copies throw. With nVisible 0 only an empty m_ids is set and every
     * other field stays null.
     */
    public VOTableColumnInfo copyCat(int nVisible)
    {
    	VOTableColumnInfo info = new VOTableColumnInfo();
    	
		if (nVisible == 0)
		{
			info.m_ids = new int[0];
			return info;
		}
		info.m_tableName = m_tableName;
		info.m_classId = m_classId;
		info.m_className = m_className;
		// All arrays are allocated up front, so a property missing in the source becomes zeros or
		// false instead of null. Example: getDisplayTypeByCol returns -1 on the source when
		// m_displayType is null, but 0 on the copy.
		info.m_ids = new int[nVisible];
		info.m_names = new String[nVisible];
		info.m_apiNames = new String[nVisible];
		info.m_langNames = null;
		info.m_dataTypes = new int[nVisible];
		info.m_attTypes = new int[nVisible];
		info.m_uiType = new int[nVisible];
		info.m_inputWidth = new int[nVisible];
		info.m_inputHeight = new int[nVisible];
		info.m_width = new int[nVisible];
		// Both rows are allocated, but row 1 is copied only when the source has one; otherwise it
		// stays all zeros.
		info.m_maxLength = new int[2][nVisible];
		info.m_scales = new int[nVisible];
		info.m_height = new int[nVisible];
		info.m_charSetList = new int[2][nVisible];
		info.m_cascadeList = new boolean[nVisible];
		info.m_userType = new int[nVisible];
		info.m_required = new boolean[nVisible];
		info.m_workflowRequired = new boolean[nVisible];
		info.m_references = new int[nVisible];
		info.m_needLink = new boolean[nVisible];
		info.m_uomFamilyIDs = new int[nVisible];
		info.m_displayWidth = new int[nVisible];
		info.m_listIds = new int[nVisible];
		info.m_bDateOnlyFormat = new boolean[nVisible];
		info.m_bDateTimeFormat = new int[nVisible];
		info.m_bLongList= new boolean[nVisible];
		info.m_canDisable= new boolean[nVisible];
		info.m_isCriteriaBased = new boolean[nVisible];
		info.m_displayType = new int[nVisible];
		info.m_canSort = new boolean[nVisible];
		
		System.arraycopy(m_ids, 0, info.m_ids, 0, nVisible);
		if (m_required != null)
			System.arraycopy(m_required, 0, info.m_required, 0, nVisible);
		if (m_workflowRequired != null)
			System.arraycopy(m_workflowRequired, 0, info.m_workflowRequired, 0, nVisible);
		if (m_references != null)
			System.arraycopy(m_references, 0, info.m_references, 0, nVisible);
		if (m_needLink != null)
			System.arraycopy(m_needLink, 0, info.m_needLink, 0, nVisible);
		// Names are resolved through getAttNameByIndex, so the copy keeps the names in the calling
		// thread's language, and m_langNames is left null.
		for (int col = 0; col < nVisible; col++)
		{
			info.m_names[col] = getAttNameByIndex(col);
			if(m_apiNames != null)
				info.m_apiNames[col] = m_apiNames[col];
		}
		
		if (m_bDateOnlyFormat != null) 
        	System.arraycopy(m_bDateOnlyFormat, 0, info.m_bDateOnlyFormat, 0, nVisible);	
		if (m_bDateTimeFormat != null) 
        	System.arraycopy(m_bDateTimeFormat, 0, info.m_bDateTimeFormat, 0, nVisible);	
		if (m_bLongList != null) 
        	System.arraycopy(m_bLongList, 0, info.m_bLongList, 0, nVisible);	
		
		if(m_dataTypes != null)
			System.arraycopy(m_dataTypes, 0, info.m_dataTypes, 0, nVisible);
		if (m_attTypes != null)
			System.arraycopy(m_attTypes, 0, info.m_attTypes, 0, nVisible);
		if (m_uiType != null)
			System.arraycopy(m_uiType, 0, info.m_uiType, 0, nVisible);
		if (m_inputWidth != null)
			System.arraycopy(m_inputWidth, 0, info.m_inputWidth, 0, nVisible);
		if (m_inputHeight != null)
			System.arraycopy(m_inputHeight, 0, info.m_inputHeight, 0, nVisible);
		if (m_width != null)
			System.arraycopy(m_width, 0, info.m_width, 0, nVisible);
		if (m_maxLength != null) 
		{
			System.arraycopy(m_maxLength[0], 0, info.m_maxLength[0], 0, nVisible);
			if (m_maxLength[1] != null)
				System.arraycopy(m_maxLength[1], 0, info.m_maxLength[1], 0, nVisible);
		}
		if (m_scales != null)
			System.arraycopy(m_scales, 0, info.m_scales, 0, nVisible);
		if (m_height != null)
			System.arraycopy(m_height, 0, info.m_height, 0, nVisible);
		if (m_charSetList != null)
		{			
			System.arraycopy(m_charSetList[0], 0, info.m_charSetList[0], 0, nVisible);
			if (m_charSetList[1] != null)
				System.arraycopy(m_charSetList[1], 0, info.m_charSetList[1], 0, nVisible);
		}
		if (m_cascadeList != null)
			System.arraycopy(m_cascadeList, 0, info.m_cascadeList, 0, nVisible);
		if (m_userType != null)
			System.arraycopy(m_userType, 0, info.m_userType, 0, nVisible);
		if (m_uomFamilyIDs != null)
			System.arraycopy(m_uomFamilyIDs, 0, info.m_uomFamilyIDs, 0, nVisible);
		if (m_displayWidth != null)
			System.arraycopy(m_displayWidth, 0, info.m_displayWidth, 0, nVisible);
		if(m_listIds != null)
			System.arraycopy(m_listIds, 0, info.m_listIds, 0, nVisible);
		// Copies the whole operator array regardless of nVisible; the elements themselves are
		// shared with the source.
		if(possibleOps != null){
		  info.possibleOps = new QueryRelop[possibleOps.length];
		  System.arraycopy(possibleOps, 0, info.possibleOps, 0, possibleOps.length);      
		}  
		if(possibleFilters != null){
		  info.possibleFilters = new IDName[possibleFilters.length];
		  System.arraycopy(possibleFilters, 0, info.possibleFilters, 0, possibleFilters.length);     
		}
		// m_siteSpecific and m_columnNames are not carried over, so isSiteSpecific on the copy
		// returns false and column-name lookups need a later setColumnNameList.
		if (m_canDisable != null)
			System.arraycopy(m_canDisable, 0, info.m_canDisable, 0, nVisible);
		if (m_isCriteriaBased != null)
			System.arraycopy(m_isCriteriaBased, 0, info.m_isCriteriaBased, 0, nVisible);
		if (m_displayType != null)
			System.arraycopy(m_displayType, 0, info.m_displayType, 0, nVisible);
		if (m_canSort != null)
			System.arraycopy(m_canSort, 0, info.m_canSort, 0, nVisible);
		return info;
    }
    
    /**
     * Passes each array to the dump helpers, whose bodies are empty, so it produces no output. It
     * still reads row 0 of m_maxLength and m_charSetList, so both must be non-null.
     */
    public void dump()
    {
		dumpIntArray("m_ids",m_ids); 
		dumpStringArray("m_names",m_names);
			
		dumpIntArray("m_attTypes",m_attTypes); 
	 
		dumpIntArray("m_attTypes",m_attTypes); 
		dumpIntArray("m_dataTypes",m_dataTypes); 
		dumpIntArray("m_uiType",m_uiType); 
		dumpIntArray("m_inputWidth",m_inputWidth); 
		dumpIntArray("m_inputHeight",m_inputHeight); 
		dumpIntArray("m_width",m_width); 
		dumpIntArray("m_maxLength" , m_maxLength[0] );
	
		dumpIntArray("m_height",m_height); 
		dumpIntArray("m_charSetList",m_charSetList[0]);

		dumpIntArray("m_displayType",m_displayType); 
		dumpBooleanArray("m_cascadeList",m_cascadeList);
		dumpBooleanArray("m_required",m_required);
		dumpBooleanArray("m_canDisable",m_canDisable);
		dumpBooleanArray("m_isCriteriaBased",m_isCriteriaBased);
    }
    
    public void dumpIntArray(String name, int[] values)
    {
    }
    
    public void dumpStringArray(String name, String[] values)
    {
    }
    
    public void dumpBooleanArray(String name, boolean[] values)
    {
    }
    
    @Override
    public String toString()
    {
    	// Returns an empty string when there are no ids. The buffer is presized to 200 characters
    	// per column only as a capacity hint.
    	if(m_ids == null || m_ids.length == 0) return "";
		StringBuffer strbuf = new StringBuffer(m_ids.length * 20 * 10);
		// Each property is added as a newline-prefixed label followed by its values, formatted by
		// IntArray.toString or AgileUtil.
		strbuf.append("att ids:").append(IntArray.toString(m_ids));
		strbuf.append("\nnames:").append(AgileUtil.join(m_names));

		strbuf.append("\nattTypes:").append(IntArray.toString(m_attTypes));
		
		strbuf.append("\nattTypes:").append(IntArray.toString(m_attTypes));
		strbuf.append("\ndataTypes:").append(IntArray.toString(m_dataTypes));
		strbuf.append("\nuiType:").append(IntArray.toString(m_uiType));
		strbuf.append("\ninputWidth:").append(IntArray.toString(m_inputWidth));
		strbuf.append("\ninputHeight:").append(IntArray.toString(m_inputHeight));
		strbuf.append("\nwidth:").append(IntArray.toString(m_width));
		// m_maxLength may be null here, like the guarded charset row below.
		strbuf.append("\nmaxLength:").append(m_maxLength != null ? IntArray.toString(m_maxLength[0]) : "");
		strbuf.append("\nscales:").append(IntArray.toString(m_scales));
		strbuf.append("\nheight:").append(IntArray.toString(m_height));
		if(m_charSetList != null && m_charSetList.length>0){
		   strbuf.append("\ncharSetList:").append(IntArray.toString(m_charSetList[0]));
		}
		else{
			strbuf.append("\ncharSetList:").append("");
		}
		strbuf.append("\ncascadeList:").append(AgileUtil.toString(m_cascadeList));
		strbuf.append("\nrequired:").append(AgileUtil.toString(m_required));
		strbuf.append("\nworkflow required:").append(AgileUtil.toString(m_workflowRequired));
		strbuf.append("\nreferences:").append(IntArray.toString(m_references));
		strbuf.append("\ndisplayWidth:").append(IntArray.toString(m_displayWidth));
		strbuf.append("\ndisplayWidth:").append(AgileUtil.toString(m_isCriteriaBased));
		strbuf.append("\ndisplayWidth:").append(IntArray.toString(m_displayType));
		strbuf.append("\ncanSort:").append(AgileUtil.toString(m_canSort));		
		return strbuf.toString();
    }

	public void setUserType(int[] type)
	{
		m_userType = type;
	}
	
    public int[] getUserType()
    {
    	 return m_userType;
    }
    
    public int getUserTypeByCol(int col)
    {
    	return m_userType == null ? -1 : m_userType[col];
    }
    
    /**
     * Scans m_ids directly instead of using findColumn and returns true only when the first
     * matching column's user type equals 1. m_ids must be non-null whenever m_userType is set.
     */
    public boolean isUserType(int attID)
    {
		if(m_userType == null) return false;
		for (int i = 0; i < m_ids.length; i++)
		{
			if(m_ids[i] == attID) return m_userType[i] == 1;
		}
		return false;
    }

    public int getNumberVisibleClientColumn()
    {
	   return m_clientVisibleAttrIDs;
    }
    
	public void setNumberVisibleClientColumn(int value)
	{
	   m_clientVisibleAttrIDs=value;
	}
    
    public void setSiteSpecific(boolean[] siteSpecs)
    {
    	m_siteSpecific = siteSpecs;
    }
    
    /**
     * Same first-match scan as isUserType. m_siteSpecific is filled only by setSiteSpecific or
     * setAttInfo, and false is the default otherwise.
     */
    public boolean isSiteSpecific(int attID)
    {
    	if (m_siteSpecific == null) return false;
		for (int i = 0; i < m_ids.length; i++)
		{
			if (m_ids[i] == attID) return m_siteSpecific[i];
		}
    	return false;
    }
    
    /**
     * An unset array gives false. An unknown id prints a message to standard output and also gives
     * false instead of indexing with -1.
     */
    public boolean needLinkByAtt(int attID)
    {
		if (m_needLink == null)	return false;
		int col = findColumn(attID);
		if(col < 0){
			System.out.println("No licent or not exist the attid:"+ attID);
			return false;
		}
		return m_needLink[col];
    }

    public boolean needLinkByCol(int col)
    {
		return null == m_needLink ? false : m_needLink[col];
    }
    
    /**
     * True only for UI type 3; an unknown id gets 0 from getUIType and therefore false.
     */
    public boolean isMultiTextAtt(int attID)
    {
    	return getUIType(attID) == 3;
    }
  
    public void setNeedLinks(boolean[] bValues) {
    	m_needLink = bValues;
    }
    
	public int[] getUOMFamilyIDs()
	{
		return m_uomFamilyIDs;
	}
	
	public void setUOMFamilyIDs(int[] values)
	{
		m_uomFamilyIDs = values;
	}
	public String getTableName() {
		return m_tableName;
	}
	public void setTableName(String tableName) {
		this.m_tableName = tableName;
	}
	
	public int getClassId() {
		return m_classId;
	}
	
	public void setClassId(int classId) {
		this.m_classId = classId;
	}
	
	public String getClassName() {
		return m_className;
	}
	
	public void setClassName(String className) {
		this.m_className = className;
	}
	
	/**
	 * Copied in full by copyCat but not by getColumnInfoForGetFileBox.
	 */
	private  QueryRelop[] possibleOps=null;
	public void setPossibleOps(QueryRelop[] ops){
		possibleOps=ops;
	}
	public QueryRelop[] getPossibleOps(){
		return possibleOps;
	}
	private IDName[] possibleFilters=null;
	public void setPossibleFilters(IDName[] fs){
		possibleFilters=fs;
	}
	public IDName[] getPossibleFilters(){
		return 	possibleFilters;	
	}

	/**
	 * Builds every per-column array locally from the admin lookup of each id in attList, then
	 * assigns all fields at the end, so the object is replaced as a whole. Ids whose lookup
	 * returns null still keep their column, with null names and zero or false properties. attList
	 * must be non-null.
	 */
	public void setAttInfo(IClientContext hContext, int objectClass, IntArray attList)
	{
		int count = attList.getCount();		
		
		m_clientVisibleAttrIDs=count;
		
		String[] attNameList = new String[count];
		String[] apiNameList = new String[count];
		ArrayList[] attLangNameList = new ArrayList[count];
		String[] attColumnNameList = new String[count];
		int[] attTypeList = new int[count];
		int[] colWidthList = new int[count];
		int[] colHeightList = new int[count];
		int[][] colMaxLengthList = new int[2][count];
		int [][] colCharSetList = new int[2][count];
		int[] colDisplayWidth = new int[count];
		
		int[] colDataType = new int[count];
		int[] colUIType = new int[count];
		boolean [] requireList = new boolean[count];
		boolean [] workflowRequired = new boolean[count];
		boolean [] colCascadeList = new boolean[count];
		int [] userType = new int[count];
		boolean [] isSiteSpecific = new boolean[count];
		int [] refs = new int[count];
		int[] colScaleList = new int[count]; 
		boolean[] needLinks = new boolean[count]; 
		int[] uomFamilyIDs = new int[count];
		int[] colListIds = new int[count]; 
		boolean[] bDateOnlyFormat = new boolean[count];
		int[] bDateTimeFormat = new int[count];
		boolean[] bLongList = new boolean[count];
		int[] attInputWidth = new int[count];
		int[] attInputHeight = new int[count];
		boolean[] canDisable = new boolean[count];
		boolean[] isCriteriaBased = new boolean[count];
		int[] displayType = new int[count];
		boolean[] canSort = new boolean[count];
		
		for (int i = 0; i < count; i ++)
		{
			int attID = attList.get(i);
			
			// The class id is rewritten in place, so after the first pass the remapped value is
			// used for every remaining lookup.
			if(objectClass == 16635) objectClass = 16441;

			CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, objectClass, attID);
	  		if (attribute != null)
	  		{
	  			ADProperty prop = null;  		
	  			try{
	  				// An AdminException leaves prop null, and the attribute is then treated as
	  				// able to be disabled.
	  				prop = attribute.getADAtt().getProperty(9);
	  			}catch(AdminException e){
	  				// no property: the attribute stays enabled
	  			}
	  			
	  			
	  			// The attribute can be disabled unless property 9 exists and reports read-only.
	  			canDisable[i] = (prop == null ? true : !prop.isReadOnly());	  			
				attNameList[i] = attribute.getAttName();
				apiNameList[i] = attribute.getAPIName();
				attLangNameList[i] = attribute.getAttLangNameList();
				attColumnNameList[i] = attribute.getColName();
				attTypeList[i] = attribute.getAttType();
				int[] charSetID = attribute.getCharSetList();
				// Assumes the charset and max-length lists returned per attribute have at least
				// two entries, one for each row.
				colCharSetList[0][i] = charSetID[0];
				colCharSetList[1][i] = charSetID[1];
	    	  	int[] maxLengthList = attribute.getMaxLengthList();
	    	  	colMaxLengthList[0][i] = maxLengthList[0];
	    	    colMaxLengthList[1][i] = maxLengthList[1];
	    	   	
	    	    attInputWidth[i] = attribute.getInputWidth();
	    	    attInputHeight[i] = attribute.getInputHeight();
				
				colWidthList[i] = attribute.getWidth();
				colHeightList[i] = attribute.getHeight();
				colDataType[i] = attribute.getDataType();
				colUIType[i] = attribute.getUIType();
				colDisplayWidth[i] = attribute.getDisplayWidth();
				colCascadeList[i] = attribute.isCascadeList();
				userType[i] = attribute.getUserType();
				isSiteSpecific[i] = attribute.isSiteSpecific();
				requireList[i] = attribute.isRequired();
				refs[i] = attribute.getReferenceType();
				colScaleList[i] = attribute.getScale();
				needLinks[i] = attribute.getADAtt().isLinkable();
				uomFamilyIDs[i] = attribute.getADAtt().getUOMFamilyID();
				colListIds[i] = attribute.getListID();
				bDateOnlyFormat[i] = attribute.getDateOnlyFormat();
				bDateTimeFormat[i] = attribute.getDateTimeFormat();
				bLongList[i] = attribute.getLongList();
				isCriteriaBased[i] = attribute.getIsCriteriaBased();
				// Sorting is enabled only for attributes that were found; unresolved columns keep
				// false.
				canSort[i] = true;
				displayType[i] = attribute.getDisplayType();
	  		}
		}
		
		// compress is skipped for an empty list. m_ids takes the list's ids in their original
		// order, so column i is the attList entry at i.
		if (count != 0) attList.compress();
		m_ids = attList.toArray();
		m_names = attNameList;
		m_apiNames = apiNameList;
		m_langNames = attLangNameList;
		m_attTypes = attTypeList;
		
		m_width = colWidthList; 
		m_displayWidth = colDisplayWidth;
		
		m_maxLength = colMaxLengthList; 
		
		m_height = colHeightList;
		m_charSetList = colCharSetList; 
		m_dataTypes = colDataType;
		m_uiType = colUIType;
		
		m_cascadeList = colCascadeList;
		
		m_userType = userType;
		m_siteSpecific = isSiteSpecific; 
		m_required = requireList;
		// No loop step writes workflowRequired, so every column reads as not workflow-required
		// after this call.
		m_workflowRequired = workflowRequired;
		m_references = refs; 
		m_scales = colScaleList; 
		m_needLink = needLinks;
		m_uomFamilyIDs = uomFamilyIDs;
		m_listIds = colListIds; 
		m_bLongList = bLongList;
		m_bDateOnlyFormat = bDateOnlyFormat;
		m_bDateTimeFormat = bDateTimeFormat;
		m_inputWidth = attInputWidth;
		m_inputHeight = attInputHeight;
		
		m_columnNames = attColumnNameList;
		m_canDisable = canDisable;
		m_isCriteriaBased = isCriteriaBased;
		m_canSort = canSort;
		m_displayType = displayType;
	}
    
    /**
     * Returns a copy with one extra column at index 0 and the existing columns moved to indexes
     * 1..n. Example: ids {101, 102} become {6038, 101, 102}. m_ids must be non-null. Names are
     * copied raw rather than localized, m_apiNames stays null, and the possible operators and
     * filters are not carried over.
     */
    public VOTableColumnInfo getColumnInfoForGetFileBox(){
    	int[] attIDs= getAttIDList();    	
    	VOTableColumnInfo info = new VOTableColumnInfo(); 
    	
    	int attLeng=attIDs.length;
    	int nVisible=attLeng+1;
    	
    	info.m_tableName = m_tableName;
		info.m_classId = m_classId;
		info.m_className = m_className;
		info.m_ids = new int[nVisible];
		info.m_names = new String[nVisible];
		info.m_langNames = null;
		info.m_dataTypes = new int[nVisible];
		info.m_attTypes = new int[nVisible];
		info.m_uiType = new int[nVisible];
		info.m_inputWidth = new int[nVisible];
		info.m_inputHeight = new int[nVisible];
		info.m_width = new int[nVisible];
		// Both max-length rows are allocated, so row 1 reads as zeros when the source lacks it.
		info.m_maxLength = new int[2][nVisible];
		info.m_scales = new int[nVisible];
		info.m_height = new int[nVisible];
		info.m_charSetList = new int[2][nVisible];
		info.m_cascadeList = new boolean[nVisible];
		info.m_userType = new int[nVisible];
		info.m_required = new boolean[nVisible];
		info.m_workflowRequired = new boolean[nVisible];
		info.m_references = new int[nVisible];
		info.m_needLink = new boolean[nVisible];
		info.m_uomFamilyIDs = new int[nVisible];
		info.m_displayWidth = new int[nVisible];
		info.m_listIds = new int[nVisible];
		info.m_bDateOnlyFormat = new boolean[nVisible];
		info.m_bDateTimeFormat = new int[nVisible];
		info.m_bLongList= new boolean[nVisible];
		info.m_canDisable= new boolean[nVisible];
		info.m_isCriteriaBased = new boolean[nVisible];
		info.m_displayType = new int[nVisible];
		info.m_canSort = new boolean[nVisible];
		
		// existing columns are shifted one slot right; slot 0 is filled below
		System.arraycopy(m_ids, 0, info.m_ids, 1, attLeng);
		if (m_required != null)
			System.arraycopy(m_required, 0, info.m_required, 1, attLeng);
		if (m_workflowRequired != null)
			System.arraycopy(m_workflowRequired, 0, info.m_workflowRequired, 1, attLeng);
		if (m_references != null)
			System.arraycopy(m_references, 0, info.m_references, 1, attLeng);
		if (m_needLink != null)
			System.arraycopy(m_needLink, 0, info.m_needLink, 1, attLeng);
		
		if(m_names!= null)
			System.arraycopy(m_names, 0, info.m_names, 1, attLeng);
		if(m_bDateOnlyFormat != null) 
        	System.arraycopy(m_bDateOnlyFormat, 0, info.m_bDateOnlyFormat, 1, attLeng);	
		if (m_bDateTimeFormat != null) 
        	System.arraycopy(m_bDateTimeFormat, 0, info.m_bDateTimeFormat, 1, attLeng);	
		if (m_bLongList != null) 
        	System.arraycopy(m_bLongList, 0, info.m_bLongList, 1, attLeng);	
		if(m_dataTypes != null)
			System.arraycopy(m_dataTypes, 0, info.m_dataTypes, 1, attLeng);
		if (m_attTypes != null)
			System.arraycopy(m_attTypes, 0, info.m_attTypes, 1, attLeng);
		if (m_uiType != null)
			System.arraycopy(m_uiType, 0, info.m_uiType, 1, attLeng);
		if (m_inputWidth != null)
			System.arraycopy(m_inputWidth, 0, info.m_inputWidth, 1, attLeng);
		if (m_inputHeight != null)
			System.arraycopy(m_inputHeight, 0, info.m_inputHeight, 1, attLeng);
		if (m_width != null)
			System.arraycopy(m_width, 0, info.m_width, 1, attLeng);
		if (m_maxLength != null) 
		{
			System.arraycopy(m_maxLength[0], 0, info.m_maxLength[0], 1, attLeng);
			if (m_maxLength[1] != null)
				System.arraycopy(m_maxLength[1], 0, info.m_maxLength[1], 1, attLeng);
		}
		if (m_scales != null)
			System.arraycopy(m_scales, 0, info.m_scales, 1, attLeng);
		if (m_height != null)
			System.arraycopy(m_height, 0, info.m_height, 1, attLeng);
		if (m_charSetList != null)
		{			
			System.arraycopy(m_charSetList[0], 0, info.m_charSetList[0], 1, attLeng);
			if (m_charSetList[1] != null)
				System.arraycopy(m_charSetList[1], 0, info.m_charSetList[1], 1, attLeng);
		}
		if (m_cascadeList != null)
			System.arraycopy(m_cascadeList, 0, info.m_cascadeList, 1, attLeng);
		if (m_userType != null)
			System.arraycopy(m_userType, 0, info.m_userType, 1, attLeng);
		if (m_uomFamilyIDs != null)
			System.arraycopy(m_uomFamilyIDs, 0, info.m_uomFamilyIDs, 1, attLeng);
		if (m_displayWidth != null)
			System.arraycopy(m_displayWidth, 0, info.m_displayWidth, 1, attLeng);
		if(m_listIds != null)
			System.arraycopy(m_listIds, 0, info.m_listIds, 1, attLeng);
		if (m_canDisable != null)
			System.arraycopy(m_canDisable, 0, info.m_canDisable, 1, attLeng);
		if (m_isCriteriaBased != null)
			System.arraycopy(m_isCriteriaBased, 0, info.m_isCriteriaBased, 1, attLeng);
		if (m_displayType != null)
			System.arraycopy(m_displayType, 0, info.m_displayType, 1, attLeng);
		if (m_canSort != null)
			System.arraycopy(m_canSort, 0, info.m_canSort, 1, attLeng);
		

		// Slot 0 is filled after the shifted copies so they cannot overwrite it. Its name is
		// looked up for class 10000, its remaining properties stay zero or false, and its
		// attribute and data types are set explicitly.
		info.m_ids[0]=6038;     
		info.m_names[0]= 	AgAdminData.getAttribute(10000,6038).getAttName();
		info.m_attTypes[0]= 0;
		info.m_dataTypes[0]= 1;	
		
		return info;
    }
}
