/*
 * Holds the preference node's settings, checks edits to it, and caches selected values in static
 * fields that the static getters read. setDerivedNodeAtt copies each property it knows, by numeric
 * ID, into a static field; other IDs go to ADNode. Edits are checked in three places:
 * validateProperties runs the whole list, validateObject merges pending values over stored ones
 * and checks them together, and the two validateProperty overloads check one value. The
 * database-records limit depends on the max query results value, so two instance fields carry that
 * value into the single-property checks. Language assignments are checked separately through
 * validateAssignment.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;

/**
 * ADPreference class represents for preference node
 * 
 */
public class ADPreference extends ADNode {

	public ADPreference(ADNode parentNode, int ID, String strName,
			String apiName, short objType, int inherit, int objVersion) {
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
	}

	public static boolean allowUnsecureFile() {
		return _allowUnsecureFile;
	}

	public static boolean createItemWithDefaultSite() {
		return _createItemWithDefaultSite;
	}

	public static boolean saveAsP2ForDiffClass() {
		return _saveAsP2ForDiffClass;
	}


	public static boolean saveAsP3ForDiffClass() {
		return _saveAsP3ForDiffClass;
	}

	public static boolean saveAsP3ForDiffSubClass() {
		return _saveAsP3ForDiffSubClass;
	}

	public static char getRefDesigRangeChar() {
		return _refDesigRangeChar;
	}

	public static boolean refDesigCollapsed() {
		return _refDesigCollapsed;
	}

	public static boolean hasRangeIndicator() {
		return _hasRangeIndicator;
	}
	
	public static int getMaxQueryResult() {
		return _maxQueryResult;
	}
	
	public static int getRVFolderSize() {
		return _rvFolderSize;
	}
	
	public static int getUserNameStyle() {
		return _userNameStyle;
	}
	
	public static boolean displayUserID(){
		return _displayUserID;
	}
	
	public static boolean notificationEnabled(){
		return _notificationEnabled;
	}
	
	/**
	 * Writes the shared static flag, so the change is seen by every caller of
	 * notificationEnabled(), not only by one node.
	 */
	public static void setNotificationEnabled(boolean flag){
		_notificationEnabled = flag;
	}
	
	/**
	 * The first call resolves node 5004 and caches it in m_node; later calls reuse that node. A
	 * property with list ID 0 is returned as a plain value; a list-backed one also carries its
	 * numeric list item ID.
	 */
	public static IDName getSetting(int propID) throws AdminException{		
		if (m_node == null)
			m_node = (ADPreference) ADictionary.getInstance().getNodeByID(5004);
		ADProperty prop = m_node.getProperty(propID);
		if (prop.getListID() == 0){
			return new IDName(prop.getValue(m_node));
		} else {
			return new IDName(prop.getIntValue(), prop.getValue(m_node));
		}
	}
	
	/**
	 * Gets the value of System Script Log Level value.
	 */
	public static Level getScriptLogLevel(){
		return _scriptLogLevel;
	}
	
	/**
	 * Maps an index to a log4j level: 0 is ALL, 1 DEBUG, 2 INFO, 3 WARN, 4 ERROR, 5 FATAL and 6
	 * OFF. For example, 3 gives WARN. An index of 7 or more leaves the current level unchanged.
	 */
	public static void setScriptLogLevel(int logLevel){
		Level level[] = {Level.ALL, Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR, Level.FATAL, Level.OFF};
		if (logLevel < level.length){
			_scriptLogLevel = level[logLevel];
		}
	}
	
	public static int getEventMonitorLogLevel(){
		return _eventMonitorLogLevel;
	}
	
	public static int getMultipleReportRestriction(){
		return _multipleReportRestriction;
	}
	
	public static int getMaxNestedEventLevel(){
		return _maxNestedEventLevel;
	}
	
	public static int getMaxDBRecordsToProcessForSearches() {
		return _maxDBRecordsToProcessForSearches;
	}
		
	public static int getMaxNumberOfObjectsForExport(){
		return _maxNumberOfObjectsForExport;
	}
	
	public static int getMultiColumnDisplay() {
		return _multiColumnDisplay;
	}


    /**
     * update items that needs to be adjusted
     * @param prop
     */
	@Override
	protected void setDerivedNodeAtt(ADProperty prop) throws AdminException{
		
		// Each known property ID sets one static field. A value of 1 becomes true for the boolean
		// flags, and any other value becomes false. IDs not listed here are passed to ADNode.
		switch (prop.getPropID()) {
		
		case 136:
			_allowUnsecureFile = (prop.getIntValue() == 1);
			break;

		case 184:
			_refDesigCollapsed = (prop.getIntValue() == 1);
			break;

		case 187:
			_saveAsP3ForDiffSubClass = (prop.getIntValue() == 1);
			break;

		case 188:
			_saveAsP2ForDiffClass = (prop.getIntValue() == 1);
			break;

		case 193:
			_saveAsP3ForDiffClass = (prop.getIntValue() == 1);
			break;

		case 268:
			_maxQueryResult = prop.getIntValue();
			break;

		case 339:
			// The stored value is a list item ID, not the size itself. The size is the item's text
			// in list 2000007148, parsed as an int. A non-numeric item text makes Integer.parseInt
			// throw NumberFormatException.
			int selFolderSize = prop.getIntValue();
			String value = ADList.getListItemValueByID(2000007148, selFolderSize);
			_rvFolderSize = Integer.parseInt(value);
			break;
		
		case 733:
			 _userNameStyle  = prop.getIntValue();
			break;

		case 732:
			_displayUserID = prop.getBooleanValue();
			break;
			
		case 772:
			// The value 9 means no range indicator. For any other value, the first character of
			// the property's display value becomes the range character. If that value is null, the
			// previous character is kept, which is '-' by default.
			_hasRangeIndicator = (prop.getIntValue() != 9);			
			if (_hasRangeIndicator){
				String listName = prop.getValue(this);
				if (listName != null)
					_refDesigRangeChar = listName.charAt(0);
			}
			break;
		
		case 809:
			_createItemWithDefaultSite  = prop.getIntValue() == 1;
			break;
			
		case 944:
			// Goes through setScriptLogLevel, so the 0 to 6 index mapping and the out-of-range
			// rule apply here too.
			setScriptLogLevel(prop.getIntValue());
			break;
		case 939:
			_eventMonitorLogLevel = prop.getIntValue();
			break;
		case 999: 
			_multipleReportRestriction = prop.getIntValue();
			break;
		case 940:
			_maxNestedEventLevel = prop.getIntValue();
			break;
		case 892:
			_maxDBRecordsToProcessForSearches = prop.getIntValue();
			break;			
		case 957:
			_maxNumberOfObjectsForExport = prop.getIntValue();
			break;
		case 990:
			_multiColumnDisplay = prop.getIntValue();
			break;
		case 998: 
			_searchAllRecordsForDuplicates = prop.getIntValue();
			break;

		case 1011: 
			  _maxListValuesDisplayed = prop.getIntValue();
			  break;
		case 1032: 
			  _maxSearchCustomReportColumns = prop.getIntValue();
			  break;

		default:
			super.setDerivedNodeAtt(prop);
			break;
		}
	}
	
	/**
	 * Validates the properties, then checks the display user ID and
	 * second signature combination.
	 */
	@Override
	protected void validateProperties(IClientContext ctx, List properties)
			throws AdminException {

        // Must run before super.validateProperties. It stores any pending max query results in
        // m_changedMaxQueryResults, so a check of property 892 made during validation compares
        // against the new value and not the saved one.
        getChangedPropertyValuesForDependentValidations(properties);

        super.validateProperties(ctx, properties);
        
        // Runs after the base checks. It uses both pending and stored values, so a change to only
        // one of properties 732 and 840 is still checked against the other.
        validateUserIDAndSecondSignCombo(ctx, properties);

	}

    @Override
    protected void validateProperty(Property property) throws AdminException {
    	
    	// Single-property checks use the same range rules as validateObject. Property 892 is
    	// checked against the pending max query result, or the stored one if none is pending.
    	if (property.getPropertyID() == 268) {
    		
    		this.validateMaxQueryResults(property.getValue().getValue());
    	}
    	else if (property.getPropertyID() == 720) {
    		
    		this.validateMaxRunningReports(property.getValue().getValue());
    	}
    	else if (property.getPropertyID() == 270) {
    		
    		this.validateMaxReportQueryResults(property.getValue().getValue());
    	}
    	else if (property.getPropertyID() == 840) {
    		
    		// Second signature is validated by its list ID, not its text; only ID 3 triggers an
    		// extra check.
    		this.validateSecondSignature(property.getValue().getID());
    	}
    	else if (property.getPropertyID() == 892) {
    		
    		// Example: if the list also sets 268 to 2000, a value of 1500 here is rejected.
    		// Without a pending 268 and with the cached 1000 stored, the same 1500 passes.
    		this.validateMaxDBRecordsToProcessForSearches(property.getValue().getValue(),
    				String.valueOf(m_changedMaxQueryResults != null ? m_changedMaxQueryResults.intValue() : _maxQueryResult));
    	}
    	else if (property.getPropertyID() == 1007) {
    		
    		this.validateMaxBomReportResults(property.getValue().getValue());
    	}
    	else if (property.getPropertyID() == 1011) {
    		
    		this.validateMaxListValueDisplayed(property.getValue().getValue());
    	}
    	else if (property.getPropertyID() == 1032) {
    		
    		this.validateMaxSearchCustomReportColumns(property.getValue().getValue());
    	}
    	
    	return;    	
    }

    @Override
    protected void validateObject(IClientContext ctx, List properties, List assignmentProperties) throws AdminException {
       	// flag for any property has been changed
        boolean propertyHasChanged = false;

    	// new value of the property being read
		IDName idnValue = null;
    	
    	// current values, replaced by those found in the properties list
    	
    	String maxQueryResults = null;
    	String maxRunningReports = null;
    	String maxReportQueryResults = null;
    	String maxBomReportResults = null;    	
    	String maxDBRecordsToProcessForSearches = null;
    	String maxListValueDisplayed = null;
    	String maxSearchCustomReportColumns = null;
    	IDName secondSignature = null;
    	
    	
    	try {
    		
    		// Starts from the stored values. The loop below replaces only those the incoming list
    		// changes, so the cross-checks at the end always see the complete resulting state.
    		maxQueryResults = this.getPropValue(268);
    		maxRunningReports = this.getPropValue(720);
    		maxReportQueryResults = this.getPropValue(270);
    		maxBomReportResults = this.getPropValue(1007);
    		secondSignature = this.getPropRefValue(840);
    		maxDBRecordsToProcessForSearches = this.getPropValue(892);
    		maxListValueDisplayed = this.getPropValue(1011);
    		maxSearchCustomReportColumns = this.getPropValue(1032);
    		
            for (Iterator iter = properties.iterator(); iter.hasNext();) {
                Property property = (Property) iter.next();
                int propertyID = property.getPropertyID();
    
                switch (propertyID)
                {
                  // These IDs are accepted here with no cross-field check. Any ID that appears
                  // neither here nor in the cases below falls to the default branch.
                  case 136:
                  case 184:
                  case 187:
                  case 188:
                  case 189:
                  case 190:
                  case 193:
                  case 269:
                  case 280:
                  case 339:
                  case 424:
                  case 472:
                  case 475:
                  case 482:
                  case 483:
                  case 484:
                  case 485:
                  case 688:
                  case 699:
                  case 700:
                  case 712:
                  case 715:
                  case 732:
                  case 733:
                  case 741:
                  case 772:
                  case 776:
                  case 781:
                  case 784:
                  case 786:
                  case 809:
                  case 811:
                  case 842:
                  case 843:
                  case 857:
                  case 938:
                  case 939:
                  case 940:
                  case 941:
                  case 942:
                  case 943:
                  case 944:
                  case 945:
                  case 956:
                  case 957:
                  case 958:
                  case 977:
                  case 989:
                  case 990:
                  case 998:
                  case 999:
                  case 1006:
                  case 1008:
                  case 1009:
                  case 1010:
                  case 1014:
                  case 1031:
                  case 1033:
                  case 1034:
                  case 1035:
                  case 1036:
                  case 1037:
                  case 1038:
                  case 1039:
                  case 1040:
                  case 1044:
                      	break;
                      	

                  case 268:
                    // update property value
                    idnValue = property.getValue();
                    // propertyHasChanged is overwritten for each property rather than accumulated,
                    // so after the loop it reflects only the last matched case.
                    propertyHasChanged = !this.isEqual(maxQueryResults, idnValue.getValue());
    
                    maxQueryResults = idnValue.getValue();
               	    // Records the pending max query results on this instance. The one-value
               	    // validateProperty(ADProperty, IDName) later uses it as the lower bound for
               	    // property 892.
               	    m_strDefmaxQueryResult = maxQueryResults;
                    break;
                    
                  case 720:
                    // update property value
                    idnValue = property.getValue();
                    propertyHasChanged = !this.isEqual(maxRunningReports, idnValue.getValue());
    
                    maxRunningReports = idnValue.getValue();
                    break;

                  case 270:
                    // update property value
                    idnValue = property.getValue();
                    propertyHasChanged = !this.isEqual(maxReportQueryResults, idnValue.getValue());
    
                    maxReportQueryResults = idnValue.getValue();
                    break;

                  case 1007:
                    // update property value
                    idnValue = property.getValue();
                    propertyHasChanged = !this.isEqual(maxBomReportResults, idnValue.getValue());
    
                    maxBomReportResults = idnValue.getValue();
                    break;

                  case 840:
                    // update property value
                    idnValue = property.getValue();
                    // Compares the whole IDName, not just its text, because the second signature
                    // check works on the ID.
                    propertyHasChanged = !this.isEqual(secondSignature, idnValue);
    
                    secondSignature = idnValue;
                    break;
                    
                  case 892:
                	// update property value
                    idnValue = property.getValue();
                    propertyHasChanged = !this.isEqual(maxDBRecordsToProcessForSearches, idnValue.getValue());

                    maxDBRecordsToProcessForSearches = idnValue.getValue();
                    break;
                    
                  case 1011:
                	// update property value
                    idnValue = property.getValue();
                    propertyHasChanged = !this.isEqual(maxListValueDisplayed, idnValue.getValue());

                    maxListValueDisplayed = idnValue.getValue();
                    break;

                  case 1032:
                	// update property value
                    idnValue = property.getValue();
                    propertyHasChanged = !this.isEqual(maxSearchCustomReportColumns, idnValue.getValue());

                    maxSearchCustomReportColumns = idnValue.getValue();
                    break;
                  
                  default:

                    noImplementation(property, "validateProperties()");
                }

            }

			// Assignment properties get the same treatment: only ID 198 passes without going to
			// the default branch.
			for (Iterator iter = assignmentProperties.iterator(); iter.hasNext();) {
                MultiValueProperty property = (MultiValueProperty) iter.next();
				int	 propertyID = property.getPropertyID();
				
				switch (propertyID)
				{				
				
				case 198:
					break;
				default:
		
					noImplementation(property, "validateAssignments()");		
				}
			}

			try {

				// validate property values
	    		this.validateMaxQueryResults(maxQueryResults);
	    		// The order matters. maxQueryResults is validated first, so the two later calls
	    		// that parse it as an int receive a number between 100 and 5000. A missing or
	    		// non-numeric value is therefore reported as error 509 rather than a parse
	    		// failure.
	    		this.validateMaxRunningReports(maxRunningReports);
	    		this.validateMaxReportQueryResults(maxReportQueryResults);
	    		this.validateMaxBomReportResults(maxBomReportResults);
	    		// Uses the merged value, either pending or stored, and checks only its ID.
	    		this.validateSecondSignature(secondSignature.getID());
	    		this.validateMaxDBRecordsToProcessForSearches(maxDBRecordsToProcessForSearches, maxQueryResults);
	    		// Both strings have already passed their range checks, so Integer.valueOf succeeds
	    		// here.
	    		this.checkCompatibilityBetweenMaxDBRecordsToProcessAndMaxQueryResults(Integer.valueOf(maxDBRecordsToProcessForSearches), Integer.valueOf(maxQueryResults));
				
			} catch (MetaDataException m) {
				// MetaDataException is turned into AdminException so that callers handle only one
				// checked type.
				throw new AdminException(m);
			}
			
    	} catch (AdminException a) {
    		// Rethrown unchanged so that its code and message survive. The broader catch below
    		// would otherwise wrap it a second time.
    		throw a;
    	} catch (Exception	e) {
    		// Wraps runtime failures from the steps above, such as casts in the loops, as
    		// AdminException.
    		throw new AdminException(e);
    	}
	}
	
	@Override
	protected void validateProperty(ADProperty property, IDName idn) throws AdminException {

		// Same dispatch as validateProperty(Property), but the value comes from the separate
		// IDName argument. IDs not listed here pass without a check.
		if (property.getPropID() == 268) {
    		
    		this.validateMaxQueryResults(idn.getValue());
    	}
		else if (property.getPropID() == 720) {
    		
    		this.validateMaxRunningReports(idn.getValue());
    	}
		else if (property.getPropID() == 270) {
    		
    		this.validateMaxReportQueryResults(idn.getValue());
    	}
		else if (property.getPropID() == 840) {
    		
    		this.validateSecondSignature(idn.getID());
    	}
		else if (property.getPropID() == 892) {
			// m_strDefmaxQueryResult holds the last max query results value seen in validateObject
    		this.validateMaxDBRecordsToProcessForSearches(idn.getValue(), this.m_strDefmaxQueryResult);
    	}
		else if (property.getPropID() == 1007) {
    		
    		this.validateMaxBomReportResults(idn.getValue());
    	}
		else if (property.getPropID() == 1011) {
    		
    		this.validateMaxListValueDisplayed(idn.getValue());
    	}		
		else if (property.getPropID() == 1032) {
    		
    		this.validateMaxSearchCustomReportColumns(idn.getValue());
    	}		
		return;		
	}
	
    private void getChangedPropertyValuesForDependentValidations(List<Property> properties)
            throws AdminException {

        // Cleared on every call so that a pending value from an earlier validation cannot leak in.
        // If 268 appears more than once, the last one wins.
        m_changedMaxQueryResults = null;
        for (Property property : properties) {
            if (property.getPropertyID() == 268) {
                m_changedMaxQueryResults = property.getIntegerValue();
            }
        }
    }

    /**
     * Verifys that the second signature setting will work if the display user id setting is on
     * @param ctx
     * @param properties
     * @throws AdminException
     */
    private void validateUserIDAndSecondSignCombo(IClientContext ctx, List properties) throws AdminException{

	  // validate display user ID and second signature options

	  // get the "display user id" property value from the properties being set...
	  Property displayUserIdProp = getProperty(ctx, properties, 732);
	  
	  // ...or if it is not in the properties list, get it from the preference object itself.
	  ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
	  // The stored value is read first as a fallback and then replaced by a pending value if the
	  // list has one. The pending value is read as the list ID of the IDName.
	  int displayUserIdValue = prefNode.getProperty(732).getIntValue();
	  if (displayUserIdProp != null)
	  	displayUserIdValue = displayUserIdProp.getValue().getID();
	  	
	  // Only display-user-ID value 1 restricts the second signature. Example: the list sets 840 to
	  // 2 and leaves 732 out; with stored 732 equal to 1, error 1031 is thrown.
	  if (displayUserIdValue == 1)
	  {	    
	    // get the "second signature" property value from the properties being set...
	    Property secondSignProp = getProperty(ctx, properties, 840);  	
	         
	    // ...or if it is not in the properties list, get it from the preference object itself.
	    int secondSignIdValue = prefNode.getProperty(840).getIntValue();
	    if (secondSignProp != null)
	    	secondSignIdValue = secondSignProp.getValue().getID();
	    
	    if (secondSignIdValue == 2) // 2 represents second signature option "user ID"
	    		throw new AdminException(1031, PCMessagesI18N.APDM_PREF_SECOND_SIGNATURE_USER_ID);
	  }
  }
	
	
	/**
	 * Accepts whole numbers from 100 to 5000 inclusive; otherwise it throws error 509. trim() is
	 * used only for the blank test, so Integer.valueOf still sees the raw text. For example, "150"
	 * passes, "99" and "5001" fail, and " 150" fails because parsing rejects the space.
	 */
	private void validateMaxQueryResults(String sValue) throws AdminException {

        // default 1000
        // min 100
        // max 5000
    	
    	boolean badNumber = false;
    	
    	int minValue = 100;
    	int maxValue = 5000;
    	
    	try {
    	
        	if (null == sValue) {
                
    			badNumber = true;
    			
    		} else if (sValue.trim().length() == 0) {
    			
                badNumber = true;
                
    		} else {
    			
        		int iValue = Integer.valueOf(sValue);
        		
        		if (iValue < 100) {
        			
                    badNumber = true;
                    
        		} else if (iValue > 5000) {
        			
                    badNumber = true;
                    
        		}
        	}
    		
    	} catch (Exception e) {
    		
            // Parse failures, including text beyond int range, are treated like out-of-range
            // numbers and give the same error code.
            badNumber = true;
            
    	}
    	
    	if (badNumber) {
    		
            throw new AdminException(509, PCMessagesI18N.APDM_MAXQRYRESULT);
    		
    	}
		
	}
	
	/**
	 * Same pattern as validateMaxQueryResults, with the range 1 to 2500 and error 20353. For
	 * example, "2500" passes and "0" fails.
	 */
	private void validateMaxListValueDisplayed(String sValue) throws AdminException {

        // min 1
        // max 2500
    	
    	boolean badNumber = false;
    	
    	int minValue = 1;
    	int maxValue = 2500;
    	
    	try {
    	
        	if (null == sValue) {
                
    			badNumber = true;
    			
    		} else if (sValue.trim().length() == 0) {
    			
                badNumber = true;
                
    		} else {
    			
        		int iValue = Integer.valueOf(sValue);
        		
        		if (iValue < 1) {
        			
                    badNumber = true;
                    
        		} else if (iValue > 2500) {
        			
                    badNumber = true;
                    
        		}
        	}
    		
    	} catch (Exception e) {
    		
            badNumber = true;
            
    	}
    	
    	if (badNumber) {
    		
            throw new AdminException(20353, PCMessagesI18N.APDM_MAXLISTVALUEDISPLAYED);
    		
    	}
		
	}
	
	/**
	 * Same pattern with the range 1 to 100 and error 20354. For example, "100" passes and "101"
	 * fails.
	 */
	private void validateMaxSearchCustomReportColumns(String sValue) throws AdminException {

        // min 1
        // max 100
    	
    	boolean badNumber = false;
    	
    	int minValue = 1;
    	int maxValue = 100;
    	
    	try {
    	
        	if (null == sValue) {
                
    			badNumber = true;
    			
    		} else if (sValue.trim().length() == 0) {
    			
                badNumber = true;
                
    		} else {
    			
        		int iValue = Integer.valueOf(sValue);
        		
        		if (iValue < 1) {
        			
                    badNumber = true;
                    
        		} else if (iValue > 100) {
        			
                    badNumber = true;
                    
        		}
        	}
    		
    	} catch (Exception e) {
    		
            badNumber = true;
            
    	}
    	
    	if (badNumber) {
    		
            throw new AdminException(20354, PCMessagesI18N.APDM_MAX_SEARCH_CUSTOM_REPORT_COLUMNS);
    		
    	}
		
	}
	
	
	/**
	 * There is no upper bound check; the only ceiling is the int range, where parsing fails. Any
	 * value of 1 or more passes; "0", blank or null gives error 20227.
	 */
	private void validateMaxRunningReports(String sValue) throws AdminException {
		
    	// min 1
    	// max unlimited
    	
    	boolean badNumber = false;
    	
    	int minValue = 1;
    	int maxValue = -1;
    	
    	try {
    	
        	if (null == sValue) {
                
    			badNumber = true;
    			
    		} else if (sValue.trim().length() == 0) {
    			
                badNumber = true;
                
    		} else {
    			
        		int iValue = Integer.valueOf(sValue);
        		
        		if (iValue < 1) {
        			
                    badNumber = true;
                    
        		}
        	}
    		
    	} catch (Exception e) {
    		
            badNumber = true;
            
    	}
    	
    	if (badNumber) {
    		
            throw new AdminException(20227, PCMessagesI18N.ADMIN_MAX_REPORT_EXECUTE);
    		
    	}
		
		
		
	}

	/**
	 * Range 1 to 500000 inclusive, error 1033. For example, "500000" passes and "500001" fails.
	 */
	private void validateMaxReportQueryResults(String sValue) throws AdminException {
		
    	// min 1
    	// max 500000
    	
    	boolean badNumber = false;
    	
    	int minValue = 1;
    	int maxValue = 500000;
    	
    	try {
    	
        	if (null == sValue) {
                
    			badNumber = true;
    			
    		} else if (sValue.trim().length() == 0) {
    			
                badNumber = true;
                
    		} else {
    			
        		int iValue = Integer.valueOf(sValue);
        		
        		if (iValue < 1) {
        			
                    badNumber = true;
                    
        		} else if (iValue > 500000) {
        			
                    badNumber = true;
                    
        		}
        	}
    		
    	} catch (Exception e) {
    		
            badNumber = true;
            
    	}
    	
    	if (badNumber) {
    		
            throw new AdminException(1033, PCMessagesI18N.APDM_MAXREPORTQRYRESULT);
    		
    	}
		
		
		
	}
	
	/**
	 * Same range as the report query limit, 1 to 500000, but it reports error 1103 so the message
	 * names this setting.
	 */
	private void validateMaxBomReportResults(String sValue) throws AdminException {
		
    	// min 1
    	// max 500000
    	
    	boolean badNumber = false;
    	
    	int minValue = 1;
    	int maxValue = 500000;
    	
    	try {
    	
        	if (null == sValue) {
                
    			badNumber = true;
    			
    		} else if (sValue.trim().length() == 0) {
    			
                badNumber = true;
                
    		} else {
    			
        		int iValue = Integer.valueOf(sValue);
        		
        		if (iValue < 1) {
        			
                    badNumber = true;
                    
        		} else if (iValue > 500000) {
        			
                    badNumber = true;
                    
        		}
        	}
    		
    	} catch (Exception e) {
    		
            badNumber = true;
            
    	}
    	
    	if (badNumber) {
    		
            throw new AdminException(1103, PCMessagesI18N.APDM_MAXBOMREPORTRESULT);
    		
    	}
		
		
		
	}
	
	
	/**
	 * Only option 3 is checked. It is refused with error 1030 while any user has the
	 * login-password-for-approval option set, as reported by the callback manager. Any other ID
	 * passes.
	 */
	private void validateSecondSignature(int iValue) throws AdminException {
		
		  try {
			
			// second signature Login/Password Prompt At Approval : possible only if none of the users use the login password for approval
			if (iValue == 3) {
				   
				if (CallbackManager.getCMObject().checkIfUsersHaveUseLoginPasswordForApprovalSet()) {
					
				    throw new AdminException(1030, PCMessagesI18N.APDM_PREF_SECOND_SIGNATURE_LOGIN_PASSWORD);
				    
				}
			
			}
		  }
	   	  catch (AdminException ae) {
		  		throw ae;
		  }
		  catch (Exception e) {
		   		throw new AdminException(e);
		  }		
		
		
	}
	
	private void validateMaxDBRecordsToProcessForSearches(String sValue, String strMaxQueryResult) throws AdminException {
		
		// default 0
    	// min maxQueryResult (if >0)
    	// max 999999999
    	
    	boolean badNumber = false;
    	
	    // Parsed outside the try, so a non-numeric max query results value propagates as
	    // NumberFormatException instead of error 1079. Callers are expected to pass a value that
	    // has already been validated.
	    int nMaxQueryResult = Integer.valueOf(strMaxQueryResult);
	    // With max query results at 1000, the accepted values are 0 and 1000 to 999999999. For
	    // example, 500 fails and 1000 passes. If max query results is 0 or less, the lower bound
	    // is 0.
	    int minValue = nMaxQueryResult > 0 ? nMaxQueryResult : 0;
	    
    	int maxValue = 999999999;
    	
    	try {
    	
        	if (null == sValue) {
                
    			badNumber = true;
    			
    		} else if (sValue.trim().length() == 0) {
    			
                badNumber = true;
                
    		} else {
    			
        		int iValue = Integer.valueOf(sValue);
        		
        		// 0 is always accepted
        		if (iValue != 0 && iValue < minValue) {
        			
                    badNumber = true;
                    
        		} else if (iValue > 999999999) {
        			
                    badNumber = true;
                    
        		}
        	}
    		
    	} catch (Exception e) {
    		
            badNumber = true;
            
    	}
    	
    	if (badNumber) {
    		
            // The message carries the computed bounds, for example "1000" and "999999999", so the
            // user sees the actual range that applied.
            throw new AdminException(1079, PCMessagesI18N.APDM_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES, 
            							String.valueOf(minValue), String.valueOf(maxValue));
    		
    	}
		
		
		
	}
	
	/**
	 * Zero means no limit and always passes. Otherwise the records limit must be at least the max
	 * query results. For example, 800 with 1000 fails and 1000 with 1000 passes. The error names
	 * the required minimum.
	 */
	private void checkCompatibilityBetweenMaxDBRecordsToProcessAndMaxQueryResults(int maxDBRecordsToProcessForSearch, int maxQueryResults) throws AdminException {
		 
		if(maxDBRecordsToProcessForSearch != 0  && maxDBRecordsToProcessForSearch < maxQueryResults) {
			throw new AdminException(1079, PCMessagesI18N.APDM_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES_GE_MAX_QUERY_RESULTS, 
            							String.valueOf(maxQueryResults));			
		}
	}
	
	/**
	 * Validate assignment property name and value that are removed/added 
	 * from the multi-value property being edited.
	 */
	@Override
	protected void validateAssignment(MultiValueProperty property)
	        throws AdminException
	{
	    // Only the language property is checked; validateLanguage returns at once for any other
	    // multi-value property.
	    validateLanguage(property);
	}
	
    /**
     * Five spaces of indent, used before each entry of the unknown-language list shown to the
     * user.
     */
    private static final String SPACE_INDENT = "     ";
	private static final String BULLET_WITH_SPACE_INDENT = SPACE_INDENT + "* ";
	private static final String LEVEL_2_BULLET_WITH_SPACE_INDENT = SPACE_INDENT + SPACE_INDENT + "- ";
	
	/**
	 * Validate Language Assignment.  English translation is required.
	 * 
	 * @param languageProperty 	multi-value property for Language to validate
	 * 
	 * @exception AdminException on any validation error (error 20290).
	 *            Unknown languages are reported in APDM_ADMIN_VALUE_UNKNOWN_LANGUAGES,
	 *            as a bulleted list if there is more than one.
	 */
	private void validateLanguage(MultiValueProperty languageProperty)
	        throws AdminException
	{
        // Any other property ID returns without checks.
        if (languageProperty.getPropertyID() != PropertyID.ID_LANGUAGE.getId()) {
            return;
        }
	    boolean englishIsPresent = false;
        IDName[] values = languageProperty.getValues();
        // A null array is reported as a missing value. An empty array gets past this, finds no
        // English and fails with the English-required error instead.
        if (values == null) {
            throw new AdminException(20290, PCMessagesI18N.APDM_ADMIN_VALUE_IS_REQUIRED);
        }
	    List<IDName> unknownLanguages = new ArrayList<IDName>(values.length);
	    // List 2000017149 is the set of accepted languages, and each value is looked up in it by
	    // ID.
	    ADList availableLanguages = ADictionary.getList(2000017149);
	    for (int i=0; i<values.length; i++) {
	        
	        // ENGLISH is required; English ID == 0
	        if (values[i].getID() == 0) {
	            englishIsPresent = true;
	        }
	        
	        // There is a product defined list of Languages; all languages must be 
	        // in that list; map by ID to check the language
	        ADListItem availableLanguage = availableLanguages.getListItemByID(values[i].getID());
	        if (availableLanguage == null) {
	            unknownLanguages.add(values[i]);
	        }
	    }
	    
	    // Unknown languages are reported before a missing English. If both problems occur, only
	    // the unknown-language error is thrown.
	    if (unknownLanguages.size() > 0) {
	        // report the Unknown languages
	        // if > 1; display "*"; create a bullet list instead of passing only 1 error...
	        
	        String bulletText = unknownLanguages.size() > 1 ? BULLET_WITH_SPACE_INDENT : SPACE_INDENT;
	        StringBuilder languageBulletedListText = new StringBuilder(unknownLanguages.size()*50);
	        languageBulletedListText.append("\n\n");
	        for (int i=0; i<unknownLanguages.size(); i++) {
	            IDName unknownLanguage = unknownLanguages.get(i);
	            languageBulletedListText.append(bulletText);
	            if (unknownLanguage.getValue() != null) {
	                languageBulletedListText.append("\"");
	                languageBulletedListText.append(unknownLanguage.getValue());
	                languageBulletedListText.append("\"");
	            } else {
	                // A null name is written without quotes; StringBuilder appends it as the text
	                // "null".
	                languageBulletedListText.append(unknownLanguage.getValue());
	            }
	            languageBulletedListText.append(" (");
	            languageBulletedListText.append(unknownLanguage.getID());
	            languageBulletedListText.append(")");
	            languageBulletedListText.append("\n");
	        }
	        throw new AdminException(20290, PCMessagesI18N.APDM_ADMIN_VALUE_UNKNOWN_LANGUAGES, 
	                languageBulletedListText.toString());
	    }
	    if (!englishIsPresent) {
	        //  ENGLISH is required
	        throw new AdminException(20290, PCMessagesI18N.APDM_ADMIN_VALUE_ENGLISH_IS_REQUIRED);       
	    }
	}
	
    /**
     * Returns the first property with a matching ID, or null if none matches; the callers then
     * fall back to the stored value.
     */
    private Property getProperty(IClientContext clientContext, List properties, int propID) throws AdminException{
			
		for (Iterator iter = properties.iterator(); iter.hasNext();) {
			Property property = (Property) iter.next();
			
			if (property.getPropertyID() == propID) {
				return property;
			}
		}
		
		return null;
		
	}	
	
    /**
     * Per-instance value. It is null unless the current properties list sets 268, and it is reset
     * at the start of each validateProperties call.
     */
    private Integer m_changedMaxQueryResults = null;
	/**
	 * The static fields below are shared by all instances. They keep these defaults until
	 * setDerivedNodeAtt sees the matching property.
	 */
	private static boolean _allowUnsecureFile = false;
	private static boolean _saveAsP2ForDiffClass = false;
	private static boolean _saveAsP3ForDiffClass = false;
	private static boolean _saveAsP3ForDiffSubClass = false;
	private static char _refDesigRangeChar = '-';
	private static boolean _refDesigCollapsed = false;
	private static boolean _hasRangeIndicator = false;
	private static int _maxQueryResult = 1000;
	private static int _rvFolderSize = 10;
	
	/**
	 * Node 5004, cached by the first getSetting call and never refreshed afterwards.
	 */
	private static ADPreference m_node = null;
	private static int _userNameStyle = 0;
	private static boolean _displayUserID = false;
	private static boolean _createItemWithDefaultSite = false;
	private static boolean _notificationEnabled = true;
	private static Level _scriptLogLevel = Level.OFF;
	private static int _maxNestedEventLevel = 10;
	private static int _eventMonitorLogLevel = 0;
	private static int _maxDBRecordsToProcessForSearches = 0;
	/**
	 * Starts at "100", the lowest valid max query results. It is replaced each time validateObject
	 * sees property 268, even if that validation later fails.
	 */
	private String m_strDefmaxQueryResult = "100";
	private static int _maxNumberOfObjectsForExport = 0;
	private static int _multipleReportRestriction = 0;
	private static int _multiColumnDisplay = 0;
	private static int _searchAllRecordsForDuplicates = 0;
	private static int _maxListValuesDisplayed = 0;
	private static int _maxSearchCustomReportColumns = 0;
}
