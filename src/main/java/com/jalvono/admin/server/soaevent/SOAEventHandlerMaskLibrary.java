/*
 * Gathers the SOA event handler masks kept in the admin dictionary and returns them as value
 * objects, ID/name pairs or filtered lists. Masks come from two places: children of the library
 * node LIBRARY_NODE, picked by admin object type, and notification templates under node 12845,
 * picked by selection rules. The INCLUDE_* bit flags choose which of the two sources the combined
 * getters merge, and the merged result is sorted with Collections.sort. The instance overrides
 * make the library's child list report both sources, so the notification templates show up as
 * library members.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.ISOAEventHandlerMask;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SOAEventHandlerMaskLibrary extends ADNode {
	/**
	 * Dictionary ID of the node read by getLibrary(); the process extension, JMS and web service
	 * getters all read its children.
	 */
	public static final int LIBRARY_NODE = 2000011631;
	
	/**
	 * Bit flags for the handlersToInclude arguments; INCLUDE_ALL is 1|2 = 3, so passing 3 merges
	 * both sources, 2 reads notifications only, and 0 gives an empty list.
	 */
	public static final int INCLUDE_PROCESS_EXENSION = 1;
	public static final int INCLUDE_NOTIFICATION     = 2;
	public static final int INCLUDE_ALL         = INCLUDE_PROCESS_EXENSION|INCLUDE_NOTIFICATION;

	/**
	 * Readable names for the enabledOnly argument of the notification getters: false keeps
	 * disabled templates, true adds the enabled rule.
	 */
	private static final boolean ALL_NODES     = false;
	private static final boolean ENABLED_NODES = true;			
	
	public SOAEventHandlerMaskLibrary(ADNode parentNode,
									  int ID,
									  String strName,
									  String apiName,
									  short objType,
									  int inherit,
									  int objVersion) {
		// Only passes every argument through to ADNode; this class keeps no state of its own.
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
	}

	
	public static AdminSearchFilter getObjectTypeSearchFilter(IDName objectType) throws AdminException {
		// With a type given, the OR filter matches nodes whose object type is that type or lies
		// above it in the class hierarchy, and also nodes with no object type set.
		if( objectType != null ){
			// By default, filter should include the case when a "where clause" is entered, that 
			// is a given object type (class or subclass) and any object whose object type is not set.
			return  AdminSearchFilter.newOrFilter(
					  	new AdminSearchFilter[]{ 
					  				AdminSearchFilter.newInUpwardsClassHierarchyFilter(PropertyID.ID_OBJECTTYPE, objectType),
									AdminSearchFilter.newPropertyNotPresentFilter( PropertyID.ID_OBJECTTYPE ) 
					  	} );
		} else {
			// Without a type, only nodes that carry no object type property match.
			return AdminSearchFilter.newPropertyNotPresentFilter( PropertyID.ID_OBJECTTYPE );
		}
	}


	static ADNode getLibrary() 
		throws AdminException
	{
		return getLibrary(LIBRARY_NODE);
	}
	
	private static ADNode getLibrary(int rootNodeID) 
		throws AdminException
	{
		// Looks the node up in the shared ADictionary singleton, so any dictionary ID can be
		// passed, as the notification getters do with 12845.
		return ADictionary.getInstance().getNodeByID(rootNodeID);
	}

	public static List getAllSOAEventHandlerMasksAsListItems() throws AdminException, MetaDataException {
		// Returns the child IDs as strings of LIBRARY_NODE only, so notification templates under
		// 12845 are not in this list.
		return getLibrary().getChildNodeIDStringList();
	}

	public static List getAllSOAEventHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getSOAEventHandlerMasksAsVO( INCLUDE_ALL );
	}

	public static List getSOAEventHandlerMasksAsVO( int handlersToInclude ) throws AdminException, MetaDataException{
		// Notification masks are added before process extension masks, but the final sort decides
		// the order. The elements must be mutually comparable, or Collections.sort throws
		// ClassCastException.
		List allEventHandlerMasks = new ArrayList(0);

		List specificEventHandlerMasks = null;
		if( (handlersToInclude & INCLUDE_NOTIFICATION) != 0 ){
			specificEventHandlerMasks = getNotificationHandlerMasksAsVO();
			if( specificEventHandlerMasks != null ){
				allEventHandlerMasks.addAll( specificEventHandlerMasks );
			}
		}
		if( (handlersToInclude & INCLUDE_PROCESS_EXENSION) != 0 ){
			specificEventHandlerMasks = getSOAEventPXHandlerMasksAsVO();
			if( specificEventHandlerMasks != null ){
				allEventHandlerMasks.addAll( specificEventHandlerMasks );
			}
		}

		Collections.sort( allEventHandlerMasks );
		return allEventHandlerMasks;
	}

	public static List getEnabledSOAEventHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getEnabledSOAEventHandlerMasksAsVO( INCLUDE_ALL );
	}

	public static List getEnabledSOAEventHandlerMasksAsVO( int handlersToInclude ) throws AdminException, MetaDataException{
		// Same merge as getSOAEventHandlerMasksAsVO, but each source is read through its
		// enabled-only getter.
		List allEventHandlerMasks = new ArrayList(0);

		List specificEventHandlerMasks = null;
		if( (handlersToInclude & INCLUDE_NOTIFICATION) != 0 ){
			specificEventHandlerMasks = getEnabledNotificationHandlerMasksAsVO();
			if( specificEventHandlerMasks != null ){
				allEventHandlerMasks.addAll( specificEventHandlerMasks );
			}
		}
		if( (handlersToInclude & INCLUDE_PROCESS_EXENSION) != 0 ){
			specificEventHandlerMasks = getEnabledSOAEventPXHandlerMasksAsVO();
			if( specificEventHandlerMasks != null ){
				allEventHandlerMasks.addAll( specificEventHandlerMasks );
			}
		}

		Collections.sort( allEventHandlerMasks );
		return allEventHandlerMasks;
	}


	public static  IDName[] getAllSOAEventHandlerMaskIDNames() throws AdminException, MetaDataException {
		return getSOAEventHandlerMaskIDNames( INCLUDE_ALL );
	}

	public static  IDName[] getSOAEventHandlerMaskIDNames(int handlersToInclude) throws AdminException, MetaDataException {
		// Sorting this typed list needs IDName to be Comparable. Each array is copied one element
		// at a time so the two sources can be merged before the sort.
		List<IDName> allEventHandlerMasks = new ArrayList(0);

		IDName[] specificEventHandlerMasks = null;
		if( (handlersToInclude & INCLUDE_NOTIFICATION) != 0 ){
			specificEventHandlerMasks = getNotificationHandlerMasksAsIDNames();
			if( specificEventHandlerMasks != null ){
				for( int i=0; i<specificEventHandlerMasks.length; i++ ){
					allEventHandlerMasks.add( specificEventHandlerMasks[i] );
				}
			}
		}
		if( (handlersToInclude & INCLUDE_PROCESS_EXENSION) != 0 ){
			specificEventHandlerMasks = getSOAEventPXHandlerMaskIDNames();
			if( specificEventHandlerMasks != null ){
				for( int i=0; i<specificEventHandlerMasks.length; i++ ){
					allEventHandlerMasks.add( specificEventHandlerMasks[i] );
				}
			}
		}

		Collections.sort( allEventHandlerMasks );
		// The array is sized from the merged list, so a flag of 0 gives an empty array, not null.
		return allEventHandlerMasks.toArray( new IDName[ allEventHandlerMasks.size() ] );
	}


	public static List getNotificationHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getNotificationHandlerMasksAsVO( ALL_NODES );
	}

	public static List getEnabledNotificationHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getNotificationHandlerMasksAsVO( ENABLED_NODES );
	}

	public static List getNotificationHandlerMasksAsVO( boolean enabledOnly  ) throws AdminException, MetaDataException {
		// The rule list decides which children of node 12845 become value objects; enabledOnly
		// only adds the enabled rule.
		return getLibrary(12845).getChildNodesAsVO( getSOAEventNotificationNodeSelectionRules(enabledOnly) );
	}

	public static IDName[] getNotificationHandlerMasksAsIDNames() throws AdminException, MetaDataException {
		// Always uses ALL_NODES, so disabled notification templates are listed here as well.
		List<IDName> nodes = getLibrary(12845).getChildNodesAsIDNames( getSOAEventNotificationNodeSelectionRules(ALL_NODES) );	    	
		return nodes.toArray( new IDName[ nodes != null ? nodes.size() : 0 ] );
	}

	private static List<ChildNodeSelectionRule> getSOAEventNotificationNodeSelectionRules( boolean enabledOnly  ){
	    // Rules are added in a fixed order: publishable, used in admin, then enabled when asked
	    // for, then event notification.
	    List<ChildNodeSelectionRule> selectionRules = new ArrayList<ChildNodeSelectionRule>( 10 );
	    selectionRules.add( new IsOKToPublishChildNodeSelectionRule() );   	    
	    selectionRules.add( new IsChildNodeUsedInAdminSelectionRule() );
	    if( enabledOnly ){
	        selectionRules.add( new IsChildNodeEnabledSelectionRule() ); 	        
	    }
	    selectionRules.add( new IsChildNodeAnEventNotificationSelectionRule() );
	    return selectionRules;
	}
	
	
	public static List getSOAEventPXHandlerMasksAsVO() throws AdminException, MetaDataException {
		// Reads children of both admin object types 271 and 272 in one call; the single-type
		// getters below read one type each.
		return getLibrary().getAllChildNodesAsVOByAdminObjectType( 
				new int[]{ 271,
						   272 } );
	}
	
	
	public static List getEnabledSOAEventPXHandlerMasksAsVO() throws AdminException, MetaDataException {
		// Same two types, read through the enabled-only child getter.
		return getLibrary().getEnabledChildNodesAsVOByAdminObjectType( 
				new int[]{ 271,
						   272 } );
	}
	

	public static List getJavaPXHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getAllChildNodesAsVOByAdminObjectType( 271 );
	}

	
	public static List getEnabledJavaPXHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getEnabledChildNodesAsVOByAdminObjectType( 271 );
	}
	

	public static List getScriptPXHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getAllChildNodesAsVOByAdminObjectType( 272 );
	}

	
	public static List getEnabledScriptPXHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getEnabledChildNodesAsVOByAdminObjectType( 272 );
	}
	

	private static List getSOAEventPXNodes( List pxNodes, int[] pxTypes )
		throws AdminException, MetaDataException
	{
		// Keeps, in their original order, only the nodes that isSOAEventPX accepts for pxTypes.
		List soaEventPXNodes = new ArrayList();
		Iterator iNodes = pxNodes.iterator();
		while( iNodes.hasNext() ){
			INode node = (INode)iNodes.next();
			if( isSOAEventPX( node, pxTypes ) ){
				soaEventPXNodes.add( node );
			}
		}
		
		return soaEventPXNodes;
	}
	
	
	private static boolean isSOAEventPX( INode node, int[] desiredPXTypes )
		throws AdminException, MetaDataException
	{
		// A null node or a null type list returns false at once, so neither needs checking before
		// the call.
		if( node == null
			|| desiredPXTypes == null )
		{
			return false;
		}
		
		// Reads the type property with the fixed key -12345L; a node without it is never a match.
		IProperty pxTypeProperty = node.getProperty( -12345L, PropertyID.ID_TYPE.getId() );
		if( pxTypeProperty == null ){
			return false;
		}
		
		// Matches if the property's value ID equals any entry. For example, with desired types
		// {271, 272} and a value ID of 272, the loop returns true at i = 1.
		int pxType = pxTypeProperty.getValue().getID();
		for( int i=0; i<desiredPXTypes.length; i++ ){
			if( pxType == desiredPXTypes[i] ){
				return true;
			}
		}
		
		return false;
	}
	
	
	public static IDName[] getSOAEventPXHandlerMaskIDNames() 
		throws AdminException, MetaDataException
	{
		List soaEventPXIDNames = new ArrayList();
		// Builds on getSOAEventPXHandlerMasksAsVO, so each element there must be an INode for the
		// cast. The result is not sorted here; getSOAEventHandlerMaskIDNames sorts it after
		// merging.
		List soaEventPXNodes = getSOAEventPXHandlerMasksAsVO();
		Iterator iNodes = soaEventPXNodes.iterator();
		while( iNodes.hasNext() ){
			INode node = (INode)iNodes.next();
			soaEventPXIDNames.add( node.toIDName() );
		}
		
		return (IDName[])soaEventPXIDNames.toArray( new IDName[ soaEventPXIDNames.size() ] );
	}
	

	public static List getJMSHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getAllChildNodesAsVOByAdminObjectType( 273 );
	}
	
	
	public static List getEnabledJMSHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getEnabledChildNodesAsVOByAdminObjectType( 273 );
	}
	

	public static List getWebServiceHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getAllChildNodesAsVOByAdminObjectType( 274 );
	}
	
	
	public static List getEnabledWebServiceHandlerMasksAsVO() throws AdminException, MetaDataException {
		return getLibrary().getEnabledChildNodesAsVOByAdminObjectType( 274 );
	}
	
		
	public static ISOAEventHandlerMask getSOAEventHandlerMask(IDName eventTypeIDName) throws AdminException, MetaDataException {
		// All four lookups pass the same type IDs from getObjectTypeIDs to getNodeAsVO. The result
		// is cast to ISOAEventHandlerMask, so a node of another kind throws ClassCastException.
		return (ISOAEventHandlerMask) getNodeAsVO( getObjectTypeIDs(), eventTypeIDName );
	}

	
	public static ISOAEventHandlerMask getSOAEventHandlerMask(EventHandlerTypes.EventHandlerType eventHandlerType) throws AdminException, MetaDataException {
		return (ISOAEventHandlerMask) getNodeAsVO( getObjectTypeIDs(), eventHandlerType );
	}

	
	public static ISOAEventHandlerMask getSOAEventHandlerMask(int eventHandlerTypeID) throws AdminException, MetaDataException  {
		return (ISOAEventHandlerMask) getNodeAsVO( getObjectTypeIDs(), eventHandlerTypeID );
	}
	

	public static ISOAEventHandlerMask getSOAEventHandlerMask(Integer eventHandlerTypeID) throws AdminException, MetaDataException  {
		return (ISOAEventHandlerMask) getNodeAsVO( getObjectTypeIDs(), eventHandlerTypeID );
	}
	
	
	public static List findSOAEventHandlerMask(int     langID,
											   AdminSearchFilter[]  searchFilters,
											   int     maximumResults) throws AdminException, MetaDataException {
		// The search runs under LIBRARY_NODE with a detail view builder; langID and maximumResults
		// are passed through unchanged.
		return getLibrary().findNodes(langID, newDetailViewBuilder(), searchFilters, maximumResults);
	}
	
	
	public static List getEventHandlerMaskWhereUsed(IDName eventHandlerMaskIDName)  throws MetaDataException{
		// A null argument gives null, while the int overload never returns null.
		if (eventHandlerMaskIDName == null){
			return null;
		}
		return SOAEventHandlerMaskLibrary.getEventHandlerMaskWhereUsed(eventHandlerMaskIDName.getID());
	}

	
	public static List getEventHandlerMaskWhereUsed(ISOAEventHandlerMask eventHandlerMask)  throws MetaDataException{
		if (eventHandlerMask == null){
			return null;
		}

		return SOAEventHandlerMaskLibrary.getEventHandlerMaskWhereUsed(eventHandlerMask.getID());
	}

	
	public static List getEventHandlerMaskWhereUsed(int eventHandlerMaskID)  throws MetaDataException{
		// An ID with no dictionary node gives an empty list. Otherwise the node's assignments of
		// type 878 are gathered and sorted; 100 is only the starting capacity.
		List objectsWhereUsed = new ArrayList(100);
		ADNode n = ADictionary.getInstance().getNodeByID(eventHandlerMaskID);
		if(n != null) {
			objectsWhereUsed.addAll(n.getAssignmentsAsVO(878));
		}
		Collections.sort(objectsWhereUsed);
		return objectsWhereUsed;
	}

	
    /** 
     * Overrides ADNode.getChildNodeList(): the library members are the publishable event handler masks
     * under this library plus the new notification templates.
     */ 
	public ADNodeList getChildNodeList() {
		// libraryMembers starts empty, so the method never returns null, even when both sources
		// are missing.
		ADNodeList childNodes = null;
		ADNodeList libraryMembers = ADNodeList.newList();

		//Event Handler masks under SOAEventHandlerMaskLibrary (all types)
		childNodes = super.getPublishableChildNodeList();
		// Masks come from the parent's publishable list here as well, so the two overrides differ
		// only in how they read the notification templates.
		if (childNodes != null && childNodes.size() > 0) {
			libraryMembers.addAll(childNodes) ;
		}
	
		//Notification Templates
		try {
		    // Every child of node 12845 is cast to ADNotifyTempl, and only those that are new
		    // templates are added.
		    childNodes = getLibrary(12845).getChildNodeList();
		    if (childNodes != null) {
		    	Iterator iChildNodes = childNodes.iterator();
		    	while (iChildNodes.hasNext()) {
		    		ADNotifyTempl childNode = (ADNotifyTempl)iChildNodes.next();
		    		if (childNode.isNewTemplate()) {
		    			libraryMembers.add(childNode);
		    		}
		    	}
		    }	
		} catch (AdminException a) {}
		
		// If the lookup of node 12845 throws AdminException, the exception is caught and the list
		// holds only the masks gathered before it.
		return libraryMembers;
	}
	
	
    public ADNodeList getPublishableChildNodeList() {
		ADNodeList childNodes = null;
		ADNodeList libraryMembers = ADNodeList.newList();

		//Event Handler masks under SOAEventHandlerMaskLibrary (all types)
		childNodes = super.getPublishableChildNodeList();
		if (childNodes != null && childNodes.size() > 0) {
			libraryMembers.addAll(childNodes) ;
		}
	
		//Notification Templates
		try {
		    // Unlike getChildNodeList, only the publishable children of node 12845 are checked
		    // before the new-template test.
		    childNodes = getLibrary(12845).getPublishableChildNodeList();
		    if (childNodes != null) {
		    	Iterator iChildNodes = childNodes.iterator();
		    	while (iChildNodes.hasNext()) {
		    		ADNotifyTempl childNode = (ADNotifyTempl)iChildNodes.next();
		    		if (childNode.isNewTemplate()) {
		    			libraryMembers.add(childNode);
		    		}
		    	}
		    }	
		} catch (AdminException a) {}
		
		return libraryMembers;
	}
    
    
	public static List getEventHandlerMaskWhereUsed(Integer eventHandlerMaskID)  throws MetaDataException{
		if (eventHandlerMaskID == null){
			return null;
		}
		// A null Integer gives null; any other value is unboxed and handled by the int overload.
		return SOAEventHandlerMaskLibrary.getEventHandlerMaskWhereUsed(eventHandlerMaskID.intValue());
	}
	

	public IntArray getAssignID(int assignType) {
		try {
			// Looks up assignments by this node's own ID. An AdminException makes the method
			// return null, so callers must handle null.
			return ADDAO.getAssignmentByValue(assignType, this.m_ID);
		} catch (AdminException adException) {}
		return null;
	}
	
	
	static int[] getObjectTypeIDs() throws AdminException, MetaDataException {
		// A fixed list that also includes 213, beyond the two process extension types. The method
		// cannot actually fail, although its signature declares checked exceptions.
		return new int[]{
				               271
				             , 272
				             , 213
		                   };
	}
	

	/**
	 * Both property getters return empty arrays, so this class lists no required or valid
	 * properties of its own.
	 */
	protected IPropertyID[] getRequiredProperties_new() {
		return new IPropertyID[]{};
	}

	protected IPropertyID[] getValidProperties_new() {
		return new IPropertyID[]{};
	}
	
    
    protected static class IsChildNodeAnEventNotificationSelectionRule implements ChildNodeSelectionRule {
        public IsChildNodeAnEventNotificationSelectionRule(){
        }

        
        public boolean includeNode( ADNode node ) throws AdminException{
        	// A null node and any node that is not an ADNotifyTempl are rejected. A template
        	// passes only if it has the handler type property.
        	if( node == null )
                return false;
            if( !(node instanceof ADNotifyTempl) )
                return false;

           return node.propertyExists( PropertyID.ID_HANDLER_TYPE);
        }
    }
}
