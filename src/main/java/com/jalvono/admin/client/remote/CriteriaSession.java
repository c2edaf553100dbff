package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.CriteriaBaseInfo;
import com.jalvono.admin.client.value.CriteriaWhereUsedInfo;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.ICMObjectValue;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for criteria: creation, queries, saves, XML import and export, and personal
 * criteria.
 */
public interface CriteriaSession extends EJBObject
{
	/**
	 * This is here due to backward compatability.  
	 *
	 *	PARAMS: long sessionId, String criteriaName, String description, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators
	 *	RETURNS: IDName	
	 *	THROWS: AdminException, RemoteException
	 */
	public IDName addNewCriteria(long sessionId, String criteriaName, String description, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators) throws AdminException, RemoteException;

	/**
	 * This creates a new criteria with the specified information.
	 *
	 *	PARAMS: long sessionId, String name, String apiName, String desc, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators
	 *	RETURNS: IDName
	 *	THROWS: AdminException, RemoteException
	 */
	public IDName addNewCriteria(long sessionId, String name, String apiName, String desc, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators) throws AdminException, RemoteException;

	// Queries
	public List getAssignedCriteriaForPrivilege(long sessionId, int privID) throws MetaDataException, RemoteException;
	/**
	 * Throws MetaDataException, not AdminException.
	 */
	public List getAssignedNodesForCriteria(long sessionId, int criteriaID) throws MetaDataException, RemoteException;
	public CriteriaWhereUsedInfo[] getAssignedNodesInfoForCriteria(long sessionId, int criteriaID) throws MetaDataException, RemoteException;
	public IDName [] getEscalations(long sessionId, int criteriaID) throws AdminException, RemoteException;
	/**
	 * isCriteriaUsed below is the general in-use check; this one checks only transfer authority.
	 */
	public boolean isUsedInTransferAuthority (long sessionId, int criteriaID) throws AdminException, RemoteException;
	// Returns true if the criteria is in use
	public boolean isCriteriaUsed(long sessionId, int criteriaID) throws AdminException, RemoteException;
	public CriteriaWhereUsedInfo[] getCriteriaBasedListsForCriteria(long sessionId, int criteriaID) throws MetaDataException, RemoteException;
	
	/**
	 *	get the string definition of a criteria
	 *
	 *	PARAMS: long sessionId, int criteriaID
	 *	RETURNS: String
	 *	THROWS: MetaDataException, RemoteException
	 */

	public String getCriteriaString(long sessionId, int criteriaID) throws MetaDataException, RemoteException ;
	
	/**
	 *	export a criteria as XML
	 *
	 *	PARAMS: long sessionId, int criteriaID
	 *	RETURNS: String
	 *	THROWS: Exception, RemoteException
	 */
	public String exportXML(long sessionId, int criteriaID) throws Exception, RemoteException ;

	/**
	 *	export a list of criteria's as XML
	 *
	 *	PARAMS: long sessionId, int [] criteriaIDs
	 *	RETURNS: String
	 *	THROWS: Exception, RemoteException
	 */
	public String exportXML(long sessionId, int [] criteriaIDs) throws Exception, RemoteException ;
	
	
	/**
	 *	import a criteria represented as XML
	 *
	 *	PARAMS: long sessionId, String xml
	 *	RETURNS: void
	 *	THROWS: Exception, RemoteException
	 */
	public void importXML(long sessionId, String xml) throws Exception, RemoteException; 


	// Criteria saves
	public Criteria saveCriteriaExpression(long sessionId, AdminID criteriaID, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators, boolean force) throws AdminException, RemoteException;

	/**
	 * Overload without the force flag; it returns the saved Criteria, while the personal save
	 * returns void.
	 */
	public Criteria saveCriteriaExpression(long sessionId, AdminID criteriaID, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators) throws AdminException, RemoteException;
	/**
	 * The criteria ID here is an int, whereas saveCriteriaExpression takes an AdminID.
	 */
	public void savePersonalCriteriaExpression(long sessionId, int criteriaID, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators) throws AdminException, RemoteException;
	/**
	 * Only the name and description are passed, so the expression stays as it is.
	 */
	public void savePersonalCriteriaNode(long sessionId, int criteriaID, String criteriaName, String description) throws AdminException, RemoteException;
	// This method will determine if the passed Criteria is matched for a given Object.
	public boolean matchCriteria(long sessionId, int criteriaID, ICMObjectValue obj) throws AdminException, RemoteException;

	/**
	 * numOfLeadingBrackets, attrIDs, operators, values and numOfTrailingBrackets are separate
	 * arrays; keep them the same length and in the same order.
	 */
	public IDName addNewPersonalCriteria(long sessionId, String criteriaName, String description, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators) throws AdminException, RemoteException;
	public IDName addNewPersonalCriteria(long sessionId, String criteriaName, String apiName, String desc, IDName criteriaClass, boolean matchCase, int [] numOfLeadingBrackets, IDName [] attrIDs, IDName [] operators, IDName [] values, int [] numOfTrailingBrackets, IDName [] joinOperators) throws AdminException, RemoteException;

	/**
	 * Applied-to values for a privilege of type privType on the class of the criteria.
	 */
	public AttributeDescriptor [] getPossibleAppliedToValues(long sessionId, int privType, int criteriaID)
		throws AdminException, RemoteException;

	/**
	 * Get all personal criteria for the current user.
	 *
	 *	PARAMS: long sessionId
	 *	RETURNS: Criteria ARRAY
	 *	THROWS: AdminException, RemoteException
	 */
	public Criteria [] getAllPersonalCriteria(long sessionId) throws AdminException, RemoteException;

	/**
	 * Get all personal criteria of the specified user.
	 *
	 *	PARAMS: long sessionId, int userID
	 *	RETURNS: Criteria ARRAY
	 *	THROWS: AdminException, RemoteException
	 */
	public Criteria [] getAllPersonalCriteria(long sessionId, int userID) throws AdminException, RemoteException;

	/**
	 * Looks up a personal criteria by ID for this user.
	 */
	public Criteria getPersonalCriteria(long sessionId, int criteriaID) throws AdminException, RemoteException;
	public String getPersonalCriteriaString(long sessionId, int criteriaID) throws AdminException, RemoteException;

	/**
	 *	This method will determine if a Criteria is matched for a given Object.
	 *
	 *	PARAMS: long sessionId, Criteria crit, ICMObjectValue obj
	 *	RETURNS: boolean
	 *	THROWS: AdminException, RemoteException
	 */
	public boolean matchPersonalCriteria(long sessionId, Criteria crit, ICMObjectValue obj) throws AdminException, RemoteException;

	/**
	 * 	Removes a criteria personal for the current user.  
	 *
	 *	PARAMS: long sessionId, int criteriaID
	 *	RETURNS: void
	 *	THROWS: AdminException, RemoteException
	 */
	public void removePersonalCriteria(long sessionId, int criteriaID) throws AdminException, RemoteException;

	/**
	 * 	Removes list of criteria personal for the current user.  
	 *
	 *	PARAMS: long sessionId, int [] criteriaIDs
	 *	RETURNS: void
	 *	THROWS: AdminException, RemoteException
	 */
	public void removePersonalCriteria(long sessionId, int [] criteriaIDs) throws AdminException, RemoteException;

	/**
	 * The search and find methods each have three forms: a filter array, a filter List, or the
	 * field, clause and value of a single filter.
	 */
	public Criteria [] searchExampleCriteria(long sessionId, AdminSearchFilter [] filters) throws AdminException, RemoteException;
	public Criteria [] searchExampleCriteria(long sessionId, List filters) throws AdminException, RemoteException;
	public Criteria [] searchExampleCriteria(long sessionId, String field, String clause, String value) throws AdminException, RemoteException;

	public Criteria [] searchCriteria(long sessionId, AdminSearchFilter [] filters) throws AdminException, RemoteException;
	public Criteria [] searchCriteria(long sessionId, List filters) throws AdminException, RemoteException;
	public Criteria [] searchCriteria(long sessionId, String field, String clause, String value) throws AdminException, RemoteException;

	/**
	 * find methods return CriteriaBaseInfo instead of full Criteria.
	 */
	public CriteriaBaseInfo [] findCriteria(long sessionId, AdminSearchFilter [] filters) throws AdminException, RemoteException;
	public CriteriaBaseInfo [] findCriteria(long sessionId, List filters) throws AdminException, RemoteException;
	public CriteriaBaseInfo [] findCriteria(long sessionId, String field, String clause, String value) throws AdminException, RemoteException;

	public CriteriaBaseInfo [] findExampleCriteria(long sessionId, AdminSearchFilter [] filters) throws AdminException, RemoteException;
	public CriteriaBaseInfo [] findExampleCriteria(long sessionId, List filters) throws AdminException, RemoteException;
	public CriteriaBaseInfo [] findExampleCriteria(long sessionId, String field, String clause, String value) throws AdminException, RemoteException;

	public List getExampleCriteriaNodes(long sessionId) throws AdminException, RemoteException;
	
	/**
	 * Returns raw bytes, unlike exportXML, which returns a String.
	 */
	public byte[] exportCompleteCriteria(long sessionId, int[] criteriaIDs) throws AdminException, RemoteException;

}
