/*
 * Represents a stored criteria expression and validates, saves and evaluates it on the admin
 * server. The expression lives in a CriteriaInfo whose parallel lists hold one entry per row: id,
 * attribute, operator, value, join operator and leading and trailing bracket counts.
 * addCriteriaRow builds those rows onto dictionary nodes, and matchCriteria and
 * matchMultipleRowCriteria hand them to a CriteriaEvaluator. The static matrix helpers combine
 * per-criterion results under a some, all or same rule. The add and save paths run validate before
 * writing through ADDAO; save also runs the privilege and list checks first and refreshes
 * dependent privileges afterwards.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.criteria.CriteriaEvaluator;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ADCriteria implements AdminType
{
	
	
	
	 /** logger instance */
   public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADCriteria.class);
 
   
  /** flag indicating if logger is on debug mode */
   public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Holds the row lists that the evaluator reads; the setters below write each value both here
	 * and into the matching field, so the two stay in step.
	 */
	private CriteriaInfo m_info;
	
	private int m_classID;
	
	private boolean m_isCaseSensitive;
	
	/**
	 * Stays -1 until setMatchingType is called; getListOfCriteriaIndex takes its own matching type
	 * argument instead of reading this one.
	 */
	private int m_matchingType = -1;
	
	public ADCriteria()
	{
		m_info = new CriteriaInfo();
	}
	
	/**
	 * Copies the settings of the criteria already attached to the dictionary node; m_info is the
	 * node's own CriteriaInfo object, not a copy, so later setter calls also change what that node
	 * holds.
	 */
	public ADCriteria(int nodeID)
	{
		ADBaseCriteriaNode node;
		try {
			node = (ADBaseCriteriaNode)ADictionary.getInstance()
				.getNodeByID(nodeID);
		
			ADCriteria criteria = node.getCriteriaObj();
		
			m_info = criteria.getCriteriaInfo();
			m_classID = criteria.getClassID();
			m_isCaseSensitive = criteria.m_isCaseSensitive;
			m_matchingType = criteria.m_matchingType;
		} catch (AdminException e) {
			// do nothing
		}
	}
	
	
	/**
	 * Updates the field and the info object together; setCriteriaInfo replaces the info without
	 * touching these fields, so call the setters again after swapping it.
	 */
	public void setClassID(int classID)
	{
		m_classID = classID;
		m_info.classID = classID;
	}
	
	public void setIsCaseSensitive( boolean isCaseSensitive)
	{
		m_isCaseSensitive = isCaseSensitive;
		m_info.isCaseSensitive = isCaseSensitive;
	}
	
	public void setMatchingType(int matchingType)
	{
		m_matchingType = matchingType;
		m_info.matchingType = matchingType;
	}
	
	public int getClassID()
	{
		return(m_classID);
	}
	
	public boolean isCaseSensitive()
	{
		return(m_isCaseSensitive);
	}
	
	public int getMatchingType()
	{
		return(m_matchingType);
	}

	
	/**
	 * Appends one row to the criteria of the node parentID, creating the criteria on first use. A
	 * row whose id is already present is skipped, so calling this again with the same row id is
	 * harmless.
	 */
	public static void addCriteriaRow(int id, int parentID, int attID, int relop,
		String value, int joinop, int lead, int trail) throws AdminException
	{
		ADCriteriaNode node = (ADCriteriaNode)ADictionary.getInstance()
			.getNodeByID(parentID);
			
		ADCriteria criteria = node.getCriteriaObj();
		
		boolean newCriteria = false;
		if(criteria == null)
		{
			newCriteria = true;
			criteria = new ADCriteria();
			criteria.setClassID(node.getClassID());
			// case-sensitive property
			criteria.setIsCaseSensitive(node.getPropBooleanValue(85));
		}
		
		// This is the live info object of the criteria, so the rows appended below change the
		// node's criteria directly; only a newly created criteria has to be attached afterwards.
		CriteriaInfo info = criteria.getCriteriaInfo();
		
		// check to see if we have already added this value to the criteria
		if(!info.idList.contains(new Integer(id)))
		{
			// All seven lists grow together, so index i in every list describes the same row;
			// filterStandardReportCriteria and the evaluator rely on that alignment.
			info.idList.add(new Integer(id));
			info.attrIDList.add(new Integer(attID));
			info.operList.add(new Integer(relop));
			info.valueList.add(value);
			info.andOrList.add(new Integer(joinop));
			info.leadList.add(new Integer(lead));
			info.trailList.add(new Integer(trail));
		}
		
		if(newCriteria)
			node.setCriteriaObj(criteria);
	}
	
	/**
	 * Widens every row shorter than the longest row to the full width, filling it with that row's
	 * first value. For example rows of width 1 and 3, [true] and [false,true,false], leave the
	 * first row as [true,true,true]. A criterion that yields a single result is thereby treated as
	 * applying to every object.
	 */
	private static void normalizeMatrix(boolean[][]matrix)
	{
		int maxLength = 0;
		for(int ii = 0; ii < matrix.length; ii++)
		{
			boolean[] results = matrix[ii];
			if(results.length > maxLength)
			{
				maxLength = results.length;
			}
		}
		for(int ii = 0; ii < matrix.length; ii++)
		{
			if(matrix[ii].length < maxLength)
			{
					boolean value = matrix[ii][0];
				
				matrix[ii] = new boolean[maxLength];
				for(int jj = 0; jj < maxLength; jj++)
				{
					matrix[ii][jj] = value;
				}
			}
		}
	}
	
	
	/*
	  *** INVARIANT  *****
	  matrix is a table where each row corresponds to one criterion in the 
	  criteria list and each column to one object being matched.  if one criterion
	  affects multiple objects (as in the case with a change criteria) there may be
	  more columns
	 criteria		obj1	obj2	obj3	obj4
	 0				true	true	false	true
	 1				false	true	true	true
	 2				false	true	false	false	<- change criteria
	 3				true	true 	true	false
	 */
			
	/*
	 * this operation will return the list of criteria that match at least 
	 * one object.
	 */
	private static List matchSome(boolean[][] matrix, List criteriaList)
	{
		List matchedList = new ArrayList();
		
		for(int ii = 0; ii < matrix.length; ii++)
		{
			boolean[] results = matrix[ii];
			for(int jj = 0; jj < results.length; jj++)
			{
				boolean flag = results[jj];
				if(flag)
				{
					matchedList.add(criteriaList.get(ii));
					break;
				}
					
			}
		}
		
		return(matchedList);
	}
	
	/*
 * this operation will return the list of criteria that match at least 
 * one object, provided every object is matched by at least one criterion;
 * otherwise an empty list is returned
 */
private static List matchAll(boolean[][] matrix, List criteriaList)
{
	List matchedList = new ArrayList();
	
	// Reading only row 0 for the width depends on normalizeMatrix having made every row the same
	// length.
	int len = matrix[0].length; // this should be the number of objects being queried
	for(int ii = 0; ii < len; ii++)
	{
		boolean found = false;
		for(int jj = 0; jj < matrix.length; jj++)
		{
			boolean flag = matrix[jj][ii];	
			if(flag)
			{
				if(!matchedList.contains(criteriaList.get(jj)))
					matchedList.add(criteriaList.get(jj));
				found = true;
			}
		}
		if(!found) // if at least one object doesnt have one criterion
			return(new ArrayList());
	}
	
	return(matchedList);
}

/*
* this operation will return the list of criteria that match every 
* object.
*/
private static List matchSame(boolean[][] matrix, List criteriaList)
{
	List matchedList = new ArrayList();
	
	for(int ii = 0; ii < matrix.length; ii++)
	{
		boolean falseFound = false;
		boolean[] results = matrix[ii];
		for(int jj = 0; jj < results.length; jj++)
		{
			boolean flag = results[jj];
			if(!flag)
			{
				falseFound = true;
				break;
			}
				
		}
		if(!falseFound)
			matchedList.add(criteriaList.get(ii));
	}
	
	return(matchedList);
}
	
	/**
	 * Builds one matrix row per criteria node by evaluating it against the server object for
	 * objID, widens the rows, then picks the rows with the rule chosen by matchingType. The
	 * returned list holds the criteria nodes themselves, taken from criteriaList.
	 */
	public static List getListOfCriteriaIndex(IClientContext clientContext, List criteriaList, CMObjectID objID, int matchingType)
		throws AdminException
	{
		boolean[][] matrix = new boolean[criteriaList.size()][];
		
		int ii = 0;
		Iterator itr = criteriaList.iterator();
		while(itr.hasNext())
		{
			ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode)itr.next();
			ICMObjectValue cmObj = 
				CallbackManager.getCMObject().getServerObject(clientContext, objID);
			boolean[] results = criteriaNode.matchMultipleRowCriteria(clientContext,cmObj);
			matrix[ii++] = results;
		}
		
		normalizeMatrix(matrix);
		
		
		
		switch(matchingType)
		{
			case 1: // match some
				return(matchSome(matrix, criteriaList));
			case 2: // match all
				return(matchAll(matrix, criteriaList));
			case 0: // match same
				return(matchSame(matrix, criteriaList));
		}
		
			// Any matching type other than 0, 1 or 2 ends here, with the message of the admin
			// exception passed on in an unchecked exception.
			AdminException ex = new AdminException(20186, PCMessagesI18N.ADMIN_SOME_SAME_ALL);

			throw new RuntimeException(ex.getMessage());
	}
	
	/**
	 * Builds the same normalized matrix as getListOfCriteriaIndex, then maps each criteria node to
	 * its row as a list of Booleans, one per column. For a row [false,true,false] the entry is
	 * [false, true, false]; an all-false row gets no entry, so a missing key means the criterion
	 * matched nothing.
	 */
	public static HashMap getCriteriaRowIndexMap(IClientContext clientContext, List criteriaList, CMObjectID objID)
	throws AdminException
	{
	boolean[][] matrix = new boolean[criteriaList.size()][];
	
	int i = 0;
	Iterator itr = criteriaList.iterator();
	while(itr.hasNext())
	{
		ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode)itr.next();
		ICMObjectValue cmObj = 
			CallbackManager.getCMObject().getServerObject(clientContext, objID);
		boolean[] results = criteriaNode.matchMultipleRowCriteria(clientContext,cmObj);
		matrix[i++] = results;
	}
	
	normalizeMatrix(matrix);
	
	HashMap map = new HashMap();
	
	int rowCount = matrix[0].length;
	for (int ii=0; ii< matrix.length;ii++)
	{
		ArrayList boolList = new ArrayList();
		boolean flag = false;
		for(int jj=0;jj< rowCount;jj++)
		{
			if(matrix[ii][jj])
				flag = true;
			boolList.add(new Boolean(matrix[ii][jj]));
				
		}
		//add only those criteria which are applied to at
		//least one row.
		if(flag)
		map.put(criteriaList.get(ii), boolList);
	}
	return map;
}

	
	
	/**
	 * Evaluates the whole expression against one object, using the display text in place of value
	 * IDs when the class needs it.
	 */
	public boolean matchCriteria(IClientContext clientContext, ICMObjectValue object) throws AdminException
	{
		CriteriaInfo cInfo = this.filterStandardReportCriteria();
		CriteriaEvaluator evaluator = new CriteriaEvaluator(object, cInfo);
		return(evaluator.evaluate(clientContext));
	}
	
	
	/**
	 * For class 8010 each stored value is treated as a list entry ID and replaced by its text; for
	 * example a value "3" becomes whatever getValueByID returns for entry 3. A value that does not
	 * parse as an integer, or whose lookup throws, keeps its original text. Other classes get
	 * m_info itself, not a copy.
	 */
	public CriteriaInfo filterStandardReportCriteria() throws AdminException
	{
		// if we are processing this object for standard report criteria, the attributes that
		// are drop down lists should be the text, not the value
		if (this.m_classID == 8010)
		{
			// Works on a clone so the stored expression keeps its IDs; only the returned info
			// carries the text values.
			CriteriaInfo info = (CriteriaInfo)m_info.cloneObjectWithValue();
			info.classID = this.m_classID;
			// leadList serves only as a row counter; index i then reads the same row from the
			// attribute and value lists.
			Iterator iterator =  info.leadList.iterator();
			int i = 0;
			while(iterator.hasNext())
			{
				iterator.next();
				int attID  = ((Integer)info.attrIDList.get(i)).intValue();
				ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(m_classID,attID);
				String valueID = (String)info.valueList.get(i);
				int valueInt = 0;
				String valueString = valueID;
				try
				{
					valueInt = Integer.parseInt(valueID);
					valueString = attNode.getValueByID(m_classID,valueInt);
				}
				catch (Exception e)
				{
				};
				
				info.valueList.set(i,valueString);
				// reset value with attribute value
				i++;
			}
			
			return info;
			
		}

		return this.m_info;
	}
	
	/**
	 * Evaluates m_info as stored, without the value substitution above; the returned array becomes
	 * one row of the matrix in getListOfCriteriaIndex.
	 */
	public  boolean[] matchMultipleRowCriteria(IClientContext clientContext, ICMObjectValue object) throws AdminException
	{
		CriteriaEvaluator evaluator = new CriteriaEvaluator(object, m_info);
		return( evaluator.evaluateMultiple(clientContext));
	}
	
	
	public CriteriaInfo getCriteriaInfo()
	{
		return(m_info);
	}
	
	public void setCriteriaInfo(CriteriaInfo info)
	{
		m_info = info;
	}
	
	public String toString()
	{
		return(m_info.toString());
	}

	public String toString(int langID)
	{
		return(m_info.toString(langID));
	}
	
	/**
	 * Returns a list with the XML of the expression, or an empty list when producing it raises an
	 * AdminException.
	 */
	public List export(int nodeID)
	{
		List arrayList = new ArrayList();
		try {
			arrayList.add(m_info.toXML(nodeID));
		} catch (AdminException e) {
			// do nothing
		}
		return(arrayList);
	}

	/**
	 * Checks the expression first, so nothing is written when validation throws; the returned
	 * IDName carries the ID ADDAO assigns to the new criteria.
	 */
	public static IDName addNewCriteria( IClientContext clientContext,
	                                     String criteriaName,
	                                     String apiName,
	                                     String description,
	                                     IDName criteriaClass,
	                                     boolean matchCase,
	                                     int[] numOfLeadingBrackets,
	                                     IDName[] attrIDs,
	                                     IDName[] operators,
	                                     IDName[] values,
	                                     int[] numOfTrailingBrackets,
	                                     IDName[] joinOperators )
		throws AdminException
	{
		validate(criteriaClass, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators);

		int criteriaID = ADDAO.addNewCriteria( criteriaName, apiName, description, criteriaClass,
		                                       matchCase, numOfLeadingBrackets, attrIDs, operators,
		                                       values, numOfTrailingBrackets, joinOperators );

		// criteria class type
		return new IDName( criteriaID, criteriaName, 111 );
	}

	/**
	 * Runs the privilege check, then the criteria-based list check, then the general syntax check,
	 * and writes only if all three pass. Any exception from a check or from the update skips the
	 * privilege refresh at the end.
	 */
	public static void saveCriteriaExpression( IClientContext clientContext,
	                                           int criteriaNodeID,
	                                           IDName criteriaClass,
	                                           boolean matchCase,
	                                           int[] numOfLeadingBrackets,
	                                           IDName[] attrIDs,
	                                           IDName[] operators,
	                                           IDName[] values,
	                                           int[] numOfTrailingBrackets,
	                                           IDName[] joinOperators )
		throws AdminException
	{
		validateCriteriaForPrivilege(criteriaNodeID, attrIDs);
		validateCriteriaForCriteriaBasedLists(criteriaNodeID,attrIDs,operators);
		validate(criteriaClass, numOfLeadingBrackets, attrIDs, operators, values, numOfTrailingBrackets, joinOperators);

		ADDAO.updateCriteria( clientContext, criteriaNodeID, criteriaClass, matchCase, numOfLeadingBrackets, attrIDs,
		                      operators, values, numOfTrailingBrackets, joinOperators	);
		
		refreshPrivEntry(criteriaNodeID);
	}
	/*
	 * This function iterates thru all where-used privileges for a given critera
	 * and refreshes those priviliges with new criteria value
	 * 
	 */
	private static void refreshPrivEntry(int criteriaNodeID) throws AdminException
	{
		ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)ADictionary.getInstance()
		  .getNodeByID(criteriaNodeID);
		IDName[] criWhereUsed = criteria.getWhereUsed();

				if (criWhereUsed != null)
				{
					for (int wu = 0; wu < criWhereUsed.length; wu++)
					{
						if (criWhereUsed[wu].getType() == 22)
						{
							ADPriv privilege = (ADPriv)ADictionary.getInstance()
								.getNodeByID(criWhereUsed[wu].getID());
							ADPriv.setPrivEntry(privilege);
						}
					}
				}
	}
	
	/**
	 * Checks one row's value against the attribute's UI type; UI types other than 10, 8, 4 and 5
	 * get no value check.
	 */
	private static void validateCriteriaAttribute(int classID, int attID,
	IDName idvalue)  throws AdminException
	{
		ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classID, attID);
		String value = idvalue.getValue();
		// report folder attribute
		if (attID == 8019)
		{
			try
			{
				
				// Any failure inside this block, including the invalid-folder exception, leaves
				// through the catch below as a wrapped AdminException.
				CMInterface cmlibrary = CallbackManager.getCMObject();
				
				if ( !cmlibrary.validReportFolder(idvalue.getID()))
				{
					throw new AdminException(20114,
			                PCMessagesI18N.ADMIN_INVALIDCRITERIA);				}
				return;
			}
			catch (Exception ce)
			{
				throw new AdminException(ce);
			}
		}
		
		// Blank values pass; any other value must parse as a double, except that attribute 3622
		// also accepts the exact text of the list item looked up below.
		if(attNode.getAttUIType() == 10)
		{
			if(value != null && value.trim().length() > 0)
			{
				try
				{
					Double.parseDouble(value);
				}
				catch (Exception e)
				{
					// check if it's a file version
					
					if (attID == 3622)
					{
						String fileVersion = ADList.getListItemValueByID(11594,
							-27);
						
						if (value.equals(fileVersion))
								return;
					}
					
					throw new AdminException(250, 
						PCMessagesI18N.APDM_NUMERICONLY, 
						  attNode.getQualifiedName());
				}
			}
		}
		else if(attNode.getAttUIType() == 8)
		{
		    // The keywords $TODAY and $NOW are accepted in any letter case; every other non-blank
		    // value must parse as a server date.
		    if(value != null && value.trim().length() > 0 &&
		        !value.equalsIgnoreCase("$TODAY") && !value.equalsIgnoreCase("$NOW"))
			    try
			    {
			        AServerDate.parse(value);
			    }
			    catch(Exception e)
			    {
			        throw new AdminException(255, 
			          PCMessagesI18N.APDM_INVALIDDATE);
			    }
		}
		else if (attNode.getAttUIType() == 4 || attNode.getAttUIType() == 5)
		{
			  int entryID = -1; 
		        // Multi-cascade lists are not checked at all; part or document lists are checked
		        // by asking the referenced service whether the object with the given ID exists.
		        if(attNode.hasMultiCascadlist())
		        	return;
		        else if (attNode.hasPartDocList())
		        {
		        	
		        	int listID = attNode.getListID();
		        	ADList list = null;
		        	ADictionary.getInstance();
					list = ADictionary.getList(listID);
		        	
		        	if (list == null)
		        		throw new AdminException(20114,
				                PCMessagesI18N.ADMIN_INVALIDCRITERIA);
		        	// A list with reference type -1 has no service to ask, so its values are
		        	// accepted as they are.
		        	if (list.getReferenceType() == -1)
		        		return;
		        	
		        	IBaseService service = ServiceLookup.getService(list.getReferenceType());

		    		IClientContext ctx = ThreadContext.getClientContext();
		    	
		    		// check if part exists
		    		CMObjectID objID = null;
		    		
		    		try {
						 objID = service.findObjectByID(ctx, list.getReferenceType(), idvalue.getID());
					} catch (CMAppException ce) {
						objID = null;
						
					}
					if (objID != null)
						return;
					else
						throw new AdminException(20114,
				                PCMessagesI18N.ADMIN_INVALIDCRITERIA);

		        	
		        }
		        else
		        {
		        	// An entry ID of -1 is rejected, and an ID of 0 or more must map to a
		        	// non-empty value for this class; IDs below -1 pass without a lookup.
		        	entryID = idvalue.getID();
		        	
		        	if (entryID == -1)
		        		  throw new AdminException(20114,
				                PCMessagesI18N.ADMIN_INVALIDCRITERIA);
		        	
		        	// check to see that the id and the value are in sync
		        	if (entryID >= 0)
		        	{
		        		if (attNode.getValueByID(classID, entryID) == null ||
		        				attNode.getValueByID(classID, entryID).length() == 0)
		        		  throw new AdminException(20114,
				                PCMessagesI18N.ADMIN_INVALIDCRITERIA);
		        	}
		        	
		        }
		}
	}

	/**
	 * An empty or null attribute array returns at once, so nothing else is checked, not even the
	 * join operators. Otherwise the bracket and value arrays must be at least as long as attrIDs,
	 * because they are read at the same positions.
	 */
	private static void validate( IDName criteriaClass, int[] numOfLeadingBrackets, IDName[] attrIDs,
	                              IDName[] operators, IDName[] values, int[] numOfTrailingBrackets,
	                              IDName[] joinOperators)
		throws AdminException
	{
		if( attrIDs == null || attrIDs.length == 0 )
			return;
		
		if(  operators.length != attrIDs.length )
			throw new AdminException(20114,
		                PCMessagesI18N.ADMIN_INVALIDCRITERIA);

		int totalLead = 0 ;
		int totalTrail = 0;
		// The running totals catch a closing bracket before its opening one. Leads [0,1] with
		// trails [1,0] fail at the first row because 1 > 0, while leads [2,0,0] with trails
		// [0,1,1] run 2/0, 2/1, 2/2 and pass.
		for(int ii = 0; ii < attrIDs.length; ii++)
		{
			totalLead += numOfLeadingBrackets[ii];
			totalTrail += numOfTrailingBrackets[ii];
			
			// if you have more trailing brackets than leading at any time, this is a syntax error
			if(totalTrail > totalLead)
			{
				throw new AdminException(20114,
				                         PCMessagesI18N.ADMIN_INVALIDCRITERIA);
			}
		}
	
		
		// total leading brackets have to equal total trailing brackets
		// total trailing is always <= total leading at any one time
		if(totalLead != totalTrail)
		{
			throw new AdminException(20114,
			                         PCMessagesI18N.ADMIN_INVALIDCRITERIA);
		}
		
		// check Arrays of values.  Ignore values if
		// operator is "null"
	
		for(int ii = 0; ii < attrIDs.length; ii++)
		{
			// Operators that compare against no value skip the value check, so their value entries
			// may hold anything.
			switch(operators[ii].getID())
			{
			case 9: // is null
			case 10: // is not null
			case 14: // is current
			case 15: // is not current
				break;
			default:
				validateCriteriaAttribute(criteriaClass.getID(),attrIDs[ii].getID(), values[ii]);
				break;
			}
		}
		
		
		// check that joinOperators are valid.  If you have a -1 operator, 
		// it has to be the last one that is passed in
		for(int ii = 0; ii < joinOperators.length; ii++)
		{
			IDName joinOp = joinOperators[ii];
			int id = joinOp.getID();
			if(id < -1 || id > 2 )
			{
				throw new AdminException(20114,
				                         PCMessagesI18N.ADMIN_INVALIDCRITERIA);
			}
			
			if(id == -1)
			{
				if(ii  < joinOperators.length - 1)
				{
					throw new AdminException(20114,
					                         PCMessagesI18N.ADMIN_INVALIDCRITERIA);
				}
			}
		}
	}
	
	/**
	 * Rejects the new attributes when any privilege that uses this criteria cannot work with one
	 * of them; the error names the privileges and the attributes found by getInvalidAttributes.
	 */
	private static void validateCriteriaForPrivilege(int criteriaNodeID, IDName[] attrIDs)
		throws AdminException
	{
		if(attrIDs.length == 0)
				return;
		
		ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)ADictionary.getInstance()
			  .getNodeByID(criteriaNodeID);
		
		IDName[] criWhereUsed = criteria.getWhereUsed();
		String errMsg[] = new String[2];
		
		if (criWhereUsed != null && criWhereUsed.length > 0 && 
				attrIDs.length > 0)
		{
			errMsg = getInvalidAttributes(criWhereUsed,criteria,attrIDs);
			if (errMsg[0] != null && errMsg[0].length() > 0)
			{
				 throw new AdminException(20162, PCMessagesI18N.ADMIN_INVALIDPRIVILEGECRITERIA,
			                errMsg[0],errMsg[1]);
			}
		}
		
	}
	
	/**
	 * For each attribute, every privilege in the where-used list is checked, and the unique
	 * privilege names and attribute names are gathered. An AdminException during the lookups is
	 * printed and the names gathered so far are still returned.
	 */
	private static String[] getInvalidAttributes(IDName[] criWhereUsed, 
			ADBaseCriteriaNode criteria, IDName[] attrIDs) throws AdminException
	{

		int classID = criteria.getClassID();
		
		
			StringArray priArray = new StringArray();
			StringArray atts = new StringArray(); 
			try
			{
				for (int at=0; at < attrIDs.length ; at++)
				{
					int attrID = attrIDs[at].getID();
					boolean isInvalid = false;
					for (int wu = 0; wu < criWhereUsed.length; wu++)
					{
						if (criWhereUsed[wu].getType() == 22)
						{
							ADPriv privilege = (ADPriv)ADictionary.getInstance()
								.getNodeByID(criWhereUsed[wu].getID());
							int privType = privilege.getPrivType();
							// The display name of the privilege type comes from list 705 and is
							// what the error message shows.
							ADList privList = ListFactory.getList(705)  ;
							String privName = privList.getListItemValueByID(privType);
							if(!CriteriaInfo.validAttributeForUseWithPrivilege(privType,
								classID,attrID))
								isInvalid = true;

							if (isInvalid)
							{	
								priArray.appendUnique(privName);
								atts.appendUnique(attrIDs[at].getValue());
							}
						}
						
					}
				}
			} 
			catch (AdminException e)
			{
						e.printStackTrace();
			}
			
			return new String[]{priArray.toString(),atts.toString()};
	}
	
	public static int[] getAttributesToFilter(int privType)
	{
		return CallbackManager.getCMObject().getAttributesToFilter(privType);
	}
	
	/**
	 * Only criteria already referenced by drop-down lists need these extra checks; a criteria used
	 * by no list skips them.
	 */
	private static void validateCriteriaForCriteriaBasedLists(int criteriaNodeID, IDName[] attrIDs, 
			IDName[] operatorIDs) throws AdminException
		{
			if(attrIDs.length == 0)
					return;
			
			IntArray listIDs = ADDAO.getListsByCriteria(criteriaNodeID);
			// The converted array serves here only to test whether any list exists.
			IDName[] whereUsedLists = convertListIDsToIDNames(listIDs);
			if (whereUsedLists != null && whereUsedLists.length > 0)
			{
				ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)ADictionary.getInstance()
					  .getNodeByID(criteriaNodeID);
				
				validateAttributesForUseWithLists(criteria,attrIDs);
				validateOperatorsForUseWithLists(criteria,operatorIDs);
			}
		}
	
	/**
	 * Returns null for a null array; each list is fetched from the dictionary by ID and tagged
	 * with the list class type.
	 */
	private static IDName[] convertListIDsToIDNames(IntArray array)
		throws AdminException
	{
		if (array == null)
			return null;
		IDName[] idNames = new IDName[array.size()];

		for (int i = 0; i < array.size(); i++)
		{
			idNames[i] = ADictionary.getList(array.get(i)).toIDName();
			// drop-down list class type
			idNames[i].setType(20002);
		}
		return idNames;
	}
	
	/**
	 * The two loops run one after the other, so an ineligible attribute anywhere in the array is
	 * reported before any circular definition, even one at an earlier position.
	 */
	private static void validateAttributesForUseWithLists(ADBaseCriteriaNode criteria, 
			IDName[] attrIDs) throws AdminException
	{
		// verify all attributes meet minimum requirements
		for(int i = 0; i < attrIDs.length; i++)
		{
			int attrID = attrIDs[i].getID();
			if (!CriteriaInfo.validAttributeForUseWithCriteriaBasedLists(criteria.getClassID(),attrID))
			{
				throw new AdminException(20294,
						PCMessagesI18N.APDM_ADMIN_INVALID_ATTRIBUTE_FOR_LIST_CRITERIA,
						attrIDs[i].getValue());
			}
		}
		
		// verify that when looked at as a tree, the selected attributes
		// do not result in a circular definition
		for(int i = 0; i < attrIDs.length; i++)
		{
			int attrID = attrIDs[i].getID();
			if (!CriteriaInfo.attributeDoesNotCauseCircularCriteriaDefinition(criteria.getID(),criteria.getClassID(),attrID))
			{
				throw new AdminException(20294,
						PCMessagesI18N.APDM_ADMIN_CIRCULAR_DEFINITION_FOR_LIST_CRITERIA,
						attrIDs[i].getValue());
			}

		}
		
		return;
	}
	
	private static void validateOperatorsForUseWithLists(ADBaseCriteriaNode criteria, 
			IDName[] operatorIDs) throws AdminException
	{
		// Every operator must be allowed for criteria-based lists; the first one that is not is
		// named in the exception.
		for (int i = 0; i < operatorIDs.length; i++) 
		{
			int operatorID = operatorIDs[i].getID();
			if (!CriteriaInfo.validOperatorForUseWithCriteriaBasedLists(operatorID))
			{
				throw new AdminException(20294,
						PCMessagesI18N.APDM_ADMIN_INVALID_OPERATOR_FOR_LIST_CRITERIA,
						operatorIDs[i].getValue());
			}
		}
		
		return;
	}

}
