/*
 * Client-side request for one table row. It holds the table, the warning mask, optional revision
 * and site keys, a row ID, node key or row object key to name the row, and attribute IDs with
 * their VOCell values. The many constructors fill different subsets of these. Those without key
 * parameters set the revision and site keys to null, and every field a constructor skips keeps its
 * Java default or the initializer at the end of the class. Action, BOM filter, reason code,
 * comments, version and the reload and skip flags are set afterwards through setters, and
 * addDirtyAttribute grows the attribute and value arrays one entry at a time.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IClientRequest;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;

public class ClientRequestRow implements IClientRequest {

    /**
     * Action codes for setAction. Because m_action is an int that defaults to 0, a row whose
     * action is never set reports ACTION_ADD.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_UNDOREDLINE = 3;
    
    private int m_tableId;
    private CMWarning m_warningMask;
    private CMObjectKey m_revKey;
    private CMObjectKey m_siteKey;
    /**
     * m_attIds and m_values are read together by addDirtyAttribute, which expects the value at
     * each index to belong to the attribute ID at the same index.
     */
    private int[] m_attIds;
    private VOCell[] m_values;
    private int m_rowId;
    private boolean m_AddAIInBulk;
    private int m_action;
    private int[] format_attIds;
    private CMObjectKey m_rowObjKey;
    private INodeID m_key;
    private String m_BOMfilter;
    private String reasonCode;
    private String comments;
    /**
     * Starts at 0 and is changed only by setSelectedVersion.
     */
    private int selectedVersion;

    public ClientRequestRow() {
    }

    /**
     * Copies the table ID, warning mask, revision and site keys, attribute IDs, values and row
     * object key. Row ID, node key, action, flags and text fields are not copied and take their
     * defaults. The arrays are shared, not cloned, so later edits to one row's array elements show
     * in the other; addDirtyAttribute replaces the arrays rather than editing them.
     */
    public ClientRequestRow(ClientRequestRow clientRequestRow) {
        this.m_tableId = clientRequestRow.m_tableId;
        this.m_warningMask = clientRequestRow.m_warningMask;
        this.m_revKey = clientRequestRow.m_revKey;
        this.m_siteKey = clientRequestRow.m_siteKey;
        this.m_attIds = clientRequestRow.m_attIds;
        this.m_values = clientRequestRow.m_values;
        this.m_rowObjKey = clientRequestRow.m_rowObjKey;
    }

    public ClientRequestRow(int tid, CMWarning warning, CMObjectKey revkey, CMObjectKey sitekey) {
        m_tableId = tid;
        m_warningMask = warning;
        m_revKey = revkey;
        m_siteKey = sitekey;
    }    
    
    public ClientRequestRow(int tid, CMWarning warning) {
        m_tableId = tid;
        m_warningMask = warning;
        m_revKey = null;
        m_siteKey = null;
    }

    public ClientRequestRow(int tid, CMWarning warning, int[] attIDs, VOCell[] values,
            CMObjectKey revkey, CMObjectKey sitekey) {
        m_tableId = tid;
        m_warningMask = warning;
        m_attIds = attIDs;
        m_values = values;
        m_revKey = revkey;
        m_siteKey = sitekey;
    }
    
    public ClientRequestRow(int tid, CMWarning warning, int[] attIDs, VOCell[] values) {
        m_tableId = tid;
        m_warningMask = warning;
        m_attIds = attIDs;
        m_values = values;
        m_revKey = null;
        m_siteKey = null;
    }
    
    public ClientRequestRow(int tid, CMWarning warning, int rowID, CMObjectKey revkey, CMObjectKey sitekey) {
        m_tableId = tid;
        m_warningMask = warning;
        m_rowId = rowID;
        m_revKey = revkey;
        m_siteKey = sitekey;
    }    
    
    public ClientRequestRow(int tid, CMWarning warning, int rowID) {
        m_tableId = tid;
        m_warningMask = warning;
        m_rowId = rowID;
        m_revKey = null;
        m_siteKey = null;
    }
    
    
    /**
     * Names the row by INodeID rather than by a numeric row ID, which stays 0.
     */
    public ClientRequestRow(int tid, CMWarning warning, INodeID key, CMObjectKey revkey, CMObjectKey sitekey) 
    {
    	m_tableId = tid;
    	m_warningMask = warning;
    	m_key = key;
    	m_revKey = revkey;
    	m_siteKey = sitekey;
    }
   
    public ClientRequestRow(int tid, CMWarning warning, int rowID, int[] attIDs, VOCell[] values,
            CMObjectKey revkey, CMObjectKey sitekey) {
        m_tableId = tid;
        m_warningMask = warning;
        m_rowId = rowID;
        m_attIds = attIDs;
        m_values = values;
        m_revKey = revkey;
        m_siteKey = sitekey;
    }
    
    public ClientRequestRow(int tid, CMWarning warning, int rowID, int[] attIDs, VOCell[] values) {
        m_tableId = tid;
        m_warningMask = warning;
        m_rowId = rowID;
        m_attIds = attIDs;
        m_values = values;
        m_revKey = null;
        m_siteKey = null;
    }

    /**
     * The only constructor that sets the add-in-bulk flag; all the others leave it false.
     */
    public ClientRequestRow(int tid, CMWarning warning, int[] attIDs, VOCell[] values,
            CMObjectKey revkey, CMObjectKey sitekey, boolean isaddcminbulk) {
        m_tableId = tid;
        m_warningMask = warning;
        m_attIds = attIDs;
        m_values = values;
        m_revKey = revkey;
        m_siteKey = sitekey;
        m_AddAIInBulk = isaddcminbulk;
    }
    
    /**
     * Names the row by row object key; revision and site keys are set to null.
     */
    public ClientRequestRow(int tid, CMWarning warning, int rowID, int[] attIDs, VOCell[] values,
            CMObjectKey rowObjKey) {
        m_tableId = tid;
        m_warningMask = warning;
        m_rowId = rowID;
        m_attIds = attIDs;
        m_values = values;
        m_revKey = null;
        m_siteKey = null;
        m_rowObjKey = rowObjKey;
    }
    
    public int[] getAttIds() {
        return m_attIds;
    }

    public void setAttIds(int[] attIds) {
        m_attIds = attIds;
    }
    
    public int[] getFormatAttIds()
    { return format_attIds;  }

    public void setFormatAttIds(int[] attIds){ 
    	this.format_attIds = attIds;
    }
    
    public CMObjectKey getRevKey() {
        return m_revKey;
    }

    public void setRevKey(CMObjectKey revKey) {
        m_revKey = revKey;
    }

    public int getRowId() {
        return m_rowId;
    }

    public void setRowId(int rowId) {
        m_rowId = rowId;
    }
    
    public INodeID getKey() 
    {
    	return m_key;
    }
    public void setKey(INodeID key) 
    {
    	m_key = key;
    }
    
    public CMObjectKey getSiteKey() {
        return m_siteKey;
    }

    public void setSiteKey(CMObjectKey siteKey) {
        m_siteKey = siteKey;
    }

    public int getTableId() {
        return m_tableId;
    }

    public void setTableId(int tableId) {
        m_tableId = tableId;
    }

    public VOCell[] getValues() {
        return m_values;
    }    

    public void setValues(VOCell[] values) {
        m_values = values;
    }

    public CMObjectKey getRowObjkey() {
        return m_rowObjKey;
    }    

    public void setRowObjKey(CMObjectKey m_rowObjKey) {
        this.m_rowObjKey = m_rowObjKey;
    }

    public CMWarning getWarningMask() {
        return m_warningMask;
    }

    public void setWarningMask(CMWarning warningMask) {
        m_warningMask = warningMask;
    }

    public boolean isAddAIInBulk() {
        return m_AddAIInBulk;
    }

    public void setAddAIInBulk(boolean addAIInBulk) {
        m_AddAIInBulk = addAIInBulk;
    }

    public void setAction(int action)
    {
        m_action = action;
    }

    public int getAction()
    {
        return m_action;
    }
    public void setBomFilter(String bomFilter)
    {
    	m_BOMfilter = bomFilter;
    }
    public String getBomFilter()
    {
    	return m_BOMfilter;
    }

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public void setSelectedVersion(int selectedVersion) {
        this.selectedVersion = selectedVersion;
    }
	
	public int getSelectedVersion() {
        return selectedVersion;
    }
	
	 public void setPublickey(String m_publickey) {
	        this.m_publickey = m_publickey;
	    }

	 public String getPublickey() {
	        return m_publickey;
	    }
	 
    public void setIsExtRefSync(boolean isExternalReference)
    {
    	this.m_isExtRefSync = isExternalReference;
    }
   
    public boolean getIsExtRefSync()
    {
    	return m_isExtRefSync;
    }
    
    public void setParentNodeID(INodeID nodeID)
    {
    	parentNodeID = nodeID;
    }
    
    public INodeID getParentNodeID()
    {
    	return parentNodeID;
    }
    
	//user to set skip request for addrow/editrow on demand
    public void setSkipRequest (boolean skipRequest){
    	m_skipRequest = skipRequest;
    }
    public boolean getSkipRequest()
    {
    	return m_skipRequest;
    }
    /**
     * Adds one attribute and its value without editing the arrays in place. A null value is
     * ignored, and the current IDs are loaded into an IntArray. Only when appendUnique returns
     * true is a new value array built one longer, with the old values copied in and the new value
     * last. For example, IDs {5, 7} with values {a, b} and a call with 9 and c give {5, 7, 9} and
     * {a, b, c}. When appendUnique returns false, both arrays stay as they were and the earlier
     * value is kept.
     */
    public void addDirtyAttribute(int attID,VOCell value)
    {
    	if( value==null ) { return; }
    	IntArray attIDsArray = new IntArray();
    	if ((m_attIds != null) && (m_attIds.length != 0))
  {
			attIDsArray.appendAll(m_attIds);
		}
    	if(attIDsArray.appendUnique(attID) ) 
    	{
    		int length = 0;
			    // A null or empty value array counts as length 0, so the first value added lands
			    // at index 0.
			    if ((m_values != null) && (m_values.length > 0))
    			{
				length = m_values.length;
			}
			VOCell[] valuesArray = new VOCell[length+1];
			for (int i = 0; i < length; ++i)
			{
			    valuesArray[i] = m_values[i];
			}
	    	valuesArray[length] = value;
	    	// Both fields are reassigned together, after the new arrays are complete, so the pair
	    	// stays matched.
	    	m_attIds = attIDsArray.toArray();
	    	m_values = valuesArray;
    	}
    }
    
   public boolean needReloadRow()
    {
    	return m_needReloadRow;
    }
   
    public void setNeedReloadRow(boolean needReloadRow)
    {
    	this.m_needReloadRow = needReloadRow;
    }

    public boolean isAddObjectsByTypein()
    {
        return addObjectsByTypein;
    }
    public void setAddObjectsByTypein(boolean bool)
    {
         addObjectsByTypein = bool;
    }
    
    /**
     * Defaults read before any setter is called: skip request false, reload row true, add by
     * type-in false, and no parent node.
     */
    private boolean m_skipRequest = false;
    private INodeID parentNodeID = null;
    private boolean m_needReloadRow = true;
    private boolean addObjectsByTypein = false;
    private String m_publickey;
    private boolean m_isExtRefSync;

    
}
