/*
 * Represents a stored criteria node on the server and turns it into a client Criteria value.
 * buildBaseNode reads the parallel lists of a CriteriaInfo (leading brackets, attribute, operator,
 * value, trailing brackets, join operator) row by row. It resolves each ID into an IDName through
 * the dictionary, lists and callback objects. invalidate resets the cached criteria and asks the
 * DAO to refresh it. getWhereUsed adds the lists that reference this criteria to the usages found
 * by the parent class, while export and assignment lookups delegate to the criteria object and the
 * DAO.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ADCriteriaNode extends ADBaseCriteriaNode
{


	public ADCriteriaNode(ADNode parentNode, int ID, String strName,
						  String apiName, short objType, int inherit,
						  int objVersion)
		throws AdminException
	{
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);

	}

	/**
	 * @param idList a list of criteria IDs
	 * @return a list of criteria for the given criteria IDs
	 * @throws AdminException if an error occurs
	 */

	public List getCriteriaFromNodeID(int[] idList) throws AdminException
	{
		// One ADCriteria is built per ID, in the order given, so entry i of the result matches
		// idList[i]; an empty array yields an empty list.
		ArrayList criteriaList = new ArrayList();
		int len = idList.length;
		for(int i=0; i<len;i++)
		{
			criteriaList.add(new ADCriteria(idList[i]));
		}
		return criteriaList;
	}


	public IntArray getAssignID(int assignType)
	{
		try
		{
			// Any AdminException from the lookup is swallowed and turned into a null result, so
			// callers must handle null as well as a returned IntArray.
			return ADDAO.getAssignmentByValue(assignType, m_ID);
		}
		catch (AdminException cmE)
		{
			return null;
		}
	}

    public List export()
    {
         return exportAs(this.getName());
    }

    public List exportAs(String newName)
    {
		List myList = new ArrayList();
          try {
           // The export is keyed by this node's ID; if it throws an AdminException, the method
           // returns the still-empty list instead of failing.
           myList.addAll(getCriteriaObj().export(getID()));
          } catch (AdminException cmE)
          {

          }
          return myList;
    }

	public synchronized ADNode invalidate() throws AdminException
	{
		ADCriteriaNode node = (ADCriteriaNode)super.invalidate();
		// A null from super.invalidate() ends the call early, so invalidateCriteria runs only on a
		// returned node.
		if (node == null)
			return null;


		node.invalidateCriteria();
		return node;
	}

	protected synchronized void invalidateCriteria() throws AdminException
	{
		// A fresh CriteriaInfo discards the cached rows. Class ID and case sensitivity (property
		// 85) are then copied back from the node before the DAO is asked to refresh the criteria
		// for m_ID.
		m_criteria.setCriteriaInfo(new CriteriaInfo());
		m_criteria.setClassID(m_iClassID);
		m_criteria.setIsCaseSensitive(getPropBooleanValue(85));

		ADDAO.refreshCriteria(m_ID);
	}

	protected IntArray getValidProperties()
	{
		// Property IDs this node accepts; the required set of 53 and 85 is a subset of it.
		int validProps[] = {30, 925, 38, 40, 53, 85, 410};
		return new IntArray(validProps);
	}

	protected int[] getRequiredProperties()
	{
		int required[] = {53, 85};
		return required;
	}

	public AbstractNode buildBaseNode() throws MetaDataException
	{
		if(LOG.isDebugEnabled()){LOG.debug("Building an instance of Criteria for Node: "
			+ getName() + " , node type: "
			+ getObjType());}

		ADCriteria criteriaObject = this.getCriteriaObj();
		// criteriaNode starts as this node. Only its name, API name and type are read below, so
		// swapping in the library criteria changes just those three header fields.
		ADBaseCriteriaNode criteriaNode = this;
		// criteria outside these two parents take their name from the library criteria
		if(this.getParentNode().getID() != 3642
			&& this.getParentNode().getID() != 19444 )
		{
			criteriaNode = getCriteriaFromLibrary();
		}
		AdminID adminID = getAdminID();

		Criteria criteria = new Criteria(adminID, criteriaNode.getName(),
										 criteriaNode.getAPIName(), criteriaNode.getObjType(),
										 "");
	int classID = getClassID();
	// License state is copied only for a positive class ID; otherwise the Criteria keeps its
	// default.
	if(classID > 0){
		    AbstractClassObject clazz =AbstractClassObject.getAbstractClassObject(classID) ;
			
			criteria.setIsLicensed(	clazz.isLicensed());
	}
				

		// With no criteria object, the Criteria is returned with only its header fields plus the
		// example and editable flags set at the end.
		if (null != criteriaObject)
		{
			CriteriaInfo info = criteriaObject.getCriteriaInfo();
			// The loop runs once per lead entry and reads get(i) from every other list, so each
			// list must hold at least as many entries as leadList; row i across the six arrays
			// describes one condition.
			int[] lead = new int[info.leadList.size()];
			IDName[] att = new IDName[info.attrIDList.size()];
			IDName[] oper = new IDName[info.operList.size()];
			IDName[] value = new IDName[info.valueList.size()];
			int[] trail = new int[info.trailList.size()];
			IDName[] andOr = new IDName[info.andOrList.size()];

			Iterator iterator = info.leadList.iterator();

			int i = 0;

			while(iterator.hasNext())
			{
				lead[i] = ((Integer)iterator.next()).intValue();

				// attribute
				int attID = ((Integer)info.attrIDList.get(i)).intValue();
                String attString = null;
                // The attribute node is fetched before the wildcard check because the value branch
                // below also tests its type and list settings.
                ADAtt attNode =  (ADAtt)ADictionary.getInstance().getNodeByObjID(classID, attID);

                 // non-positive IDs are wildcards, except for these two special attributes
				if(attID <= 0 && attID != -3 && attID != -57) {
				   // For example, attID 0 or -1 takes the wildcard text, while -3 and -57 fall
				   // through to the attribute's qualified name.
				   attString = WildcardHelper.getValue(attID);
				 }
				 else
				 {
					attString = attNode.getQualifiedName();
				 }
				 
				 
				 att[i] = new IDName(attID,
										   attString);

				// operator
				int operID = ((Integer)info.operList.get(i)).intValue();
				// map the "empty" operators onto their "null" counterparts
				if (operID == 31)
					operID = 23;
				else if (operID == 32)
					operID = 24;

				String operString = (ADictionary.getList(4453))
					.getListItemValueByID(operID);
				oper[i] = new IDName(operID, operString);

				// value
				String valueID = (String)info.valueList.get(i);
				// For attribute 8019, the value string is parsed as an int and resolved to a
				// report folder name by the callback object. A null value leaves the slot null,
				// and any failure, including a non-numeric string, is rethrown as AdminException.
				if(attID == 8019)
				{
				  // attValueID should be integer
				  try {
					if(valueID != null)
						{
					    int valueInt = Integer.parseInt(valueID);
					    CMInterface cmlibrary = CallbackManager.getCMObject();
					    String strValue = cmlibrary.getReportFolderNameByID(valueInt);
					    value[i] = new IDName(valueInt, strValue);
						}
						else
						{
				                  value[i] = null;
						}
				  }
				  catch (Exception ce)
				   {
				        throw new AdminException(ce);
				   }
				}
				else if (attID == -3  || attID == -57 || (attNode != null && (attNode.getAttType()== 1 || attNode.getAttType()== 2))||
						 (attID==8071 && classID==8010))
				  {
					  // For list-like values, a part-doc list attribute converts the raw string
					  // itself; otherwise the string is parsed as an int ID. A
					  // NumberFormatException keeps the raw string as an IDName without an ID.
					  try
					  {
                  	      if(attNode.hasPartDocList()){
                  	         value[i] = attNode.toPartDocListAttValue(valueID);
                  	      }
                  	      else {
                  	         int valueInt = Integer.parseInt(valueID);
										     String valueString = null;

										
										     // IDs below -1 are wildcards, so -2 goes through
										     // WildcardHelper. Values of -1 and above are resolved
										     // by the cascade description, then list 733, then the
										     // attribute's own value lookup, tried in that order.
										     if(valueInt < -1)
                             valueString = WildcardHelper.getValue(valueInt);
										     else if(attNode.isCascadeList())
										     {
										     	valueString =  attNode.getDelimitedCascadeValueDesc(valueInt);
										     }
                         // The following special casing needs to be made more generic
					     else if(attNode.getListID()== 733){
                      	     valueString = ADList.getListItemValueByID(733,valueInt);
                  	     }
					     else
				     		valueString = attNode.getValueByID(classID, valueInt);
				                      
				                      value[i] = new IDName(valueInt, valueString);
				                      
                  	      }
						
					  }
					  catch (NumberFormatException e)   // for numeric attributes
					  {
						  value[i] = new IDName(valueID);
					  }

				  }
				else
				{
				    // Plain values are passed through as text, with null turned into an empty
				    // string so this slot is never null.
				    if(valueID != null)
					    value[i] = new IDName(valueID);
					else
					    value[i] = new IDName("");
				}

			
				trail[i] = ((Integer)info.trailList.get(i)).intValue();

				// join operator (AND and OR)
				int andOrID = ((Integer)info.andOrList.get(i)).intValue();
				String andOrString = (ADictionary.getList(12883))
					.getListItemValueByID(andOrID);
				andOr[i] = new IDName(andOrID, andOrString);


				i++;
			}

			criteria.setNumberOfLeadingBrackets(lead);
			criteria.setAttributes(att);
			criteria.setRelationalOperators(oper);
			criteria.setValues(value);
			criteria.setNumberOfTrailingBrackets(trail);
			criteria.setJoinOperators(andOr);
			// The class ID and name come from info.classID, not from the getClassID() value used
			// for the attribute lookups above.
			ADNode classNode = ADictionary.getInstance().getNodeByID(info.classID);
			criteria.setClassIDName(new IDName(info.classID, classNode.getName(),
											   classNode.getObjType()));

			criteria.setIsCaseSensitive(info.isCaseSensitive);
			criteria.setIsPersonal(false);

			// Property 38 supplies the description, defaulting to an empty string when absent.
			if(isPropertyPresent(38))
				criteria.setDescription(this.getPropValue(38));
			else
				criteria.setDescription("");
		}

		// Parent 19444 marks the criteria as an example and forces it read-only; every other
		// parent takes editability from isEditable().
		if(getParentNode().getID() == 19444 ) {
			criteria.setIsExample(true);
			criteria.setIsEditable(false);   // example can't be edited
		}
		else
			criteria.setIsEditable(isEditable());

		return criteria;
	}
 /**
  * When no list refers to this criteria, the parent's array is returned unchanged, which may be
  * null.
  */
 @Override
     protected IDName[] getWhereUsed() throws AdminException {
         IDName[] assignmentUsages = super.getWhereUsed();
         
         IntArray array = ADDAO.getListsByCriteria(m_ID);
         
         if (null != array && array.size()!=0 ) {
            
        	 IDName[] listUsages = convertListIDsToIDNames( array );

            int assignmentUsageCount = null != assignmentUsages ? assignmentUsages.length : 0 ;
            int listUsageCount = null != listUsages ? listUsages.length : 0;
                        
            // Assignments come first, then lists, with ii as the shared write position. For
            // example, 2 assignments and 3 lists give a 5-element array with the lists at indexes
            // 2 to 4.
            IDName[] combinedUsages = new IDName[assignmentUsageCount + listUsageCount];
            int ii = 0;

            for ( int jj=0; jj < assignmentUsageCount; jj++, ii++ ) {
                combinedUsages[ii] = assignmentUsages[jj];
            }
            for ( int jj=0; jj < listUsageCount; jj++, ii++ ) {
            	combinedUsages[ii] = listUsages[jj];
            }

            return combinedUsages;
        }

        return assignmentUsages;
    }

 private IDName[] convertListIDsToIDNames( IntArray array )
	throws AdminException

 {
    // A null input gives null; an empty IntArray gives an empty array.
    if ( array == null )
    {
        return null;
    }

    IDName[] idNames = new IDName[array.size()];

    for ( int i = 0 ; i < array.size() ; i++ )
    {
        // Each list ID is resolved to its list's IDName and retagged with type 20002 before being
        // returned.
        idNames[i] = ADictionary.getList(array.get(i)).toIDName();
        idNames[i].setType(20002);
    }

    return idNames;
 }
	
}
