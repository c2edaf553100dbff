package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.workflow.ADMatchingCriteria;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Admin node for a criteria. A non-library criteria (object type other than 111) delegates its
 * class ID and criteria object to the first library criteria assigned through property 412, while
 * a library criteria keeps its own.
 */
public class ADBaseCriteriaNode extends ADNode {
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADBaseCriteriaNode.class);
  /**
   * Read once when the class loads, so a later change to the logger level does not turn the debug
   * output below on or off.
   */
  public static transient boolean DEBUG;

  static {
    DEBUG = LOG.isDebugEnabled();
  }
  /***********************************************************************************************
   * Member Variables of ADBaseCriteria 
   **********************************************************************************************/
   int m_iClassID = -1;
   /**
    * Filled only for library criteria through setCriteriaObj, but setDerivedNodeAtt creates it on
    * any node that receives property 53 or 85.
    */
   ADCriteria m_criteria;

  /***********************************************************************************************
   * Constructors of ADBaseCriteria 
   **********************************************************************************************/
   
   public ADBaseCriteriaNode(ADNode parentNode, int ID, String strName, 
       String apiName, short objType, int inherit, int objVersion) throws AdminException{
	   super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
   }
   
   /**
    * The parentNode argument is not used; only the ID and object type of the given node are
    * copied, and every other member keeps its default.
    */
   public ADBaseCriteriaNode( ADNode parentNode, ADNode node ) {
   
      super( node.getID(), node.getObjType() );
   }

   /***********************************************************************************************
    * @@ ADBaseCriteria.getFullyQualifiedName( int langID )
    *
    * Under a matching criteria the name of the owning node is used; under a workflow the
    * workflow name is followed by the name of this node.
    **********************************************************************************************/
   public String getFullyQualifiedName( int langID ) {
      StringBuilder qualifiedName = new StringBuilder(512);
      // The grandparent decides the naming. Under a matching criteria the name is taken from three
      // levels further up, and this node's own name is left out.
      ADNode parentNode = getParentNode().getParentNode();
      if (parentNode instanceof ADMatchingCriteria) {
         parentNode = parentNode.getParentNode().getParentNode();
         qualifiedName.append(parentNode.getFullyQualifiedName(langID));
         return qualifiedName.toString();
      }
      if (parentNode instanceof ADWorkFlow) {
         qualifiedName.append(parentNode.getFullyQualifiedName(langID));
         qualifiedName.append(".");
         qualifiedName.append(getName());
         return qualifiedName.toString();
      }
      return super.getFullyQualifiedName(langID);
   }

   /***********************************************************************************************
    * @@ ADBaseCriteria.getClassID()
    * 1) If the criteria is not part of the library and references a library criteria,
    *    return the class ID of that criteria (if it has a critObj);
    *
    * 2) If the class ID is already known, return it;
    *   
    * 3) Otherwise take the class ID from the critObj, if any.
    **********************************************************************************************/   
   public int getClassID() throws AdminException {
       // criteria in the lib
       if ( ! isPartOfLibrary())  {
          // Only the first assigned ID is used. If the referenced criteria has no criteria object,
          // control falls through to this node's own cached class ID.
          IntArray criteriaID = getAssignID(412);
          if (criteriaID.size() > 0) {
            ADBaseCriteriaNode baseCriteriaNode =
                (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(criteriaID.get(0));
            ADCriteria criteria = baseCriteriaNode.getCriteriaObj();
            if (criteria != null) {
                // The referenced value is returned directly and is not stored in m_iClassID, so a
                // change on the library node shows up on the next call.
                return criteria.getCriteriaInfo().classID;
            }
         }
       }
       if( m_iClassID != -1 )  {
          return( m_iClassID );
       }
       
       if (m_criteria != null) {
         m_iClassID = m_criteria.getCriteriaInfo().classID;
         return m_iClassID;
       }
       // Still -1 when neither a reference nor a criteria object supplied a class ID; callers
       // treat -1 as "no class".
       return ( m_iClassID );
   }

   /**
    * Returns -1 when there is no class ID or the lookup fails. Otherwise the class ID must resolve
    * to an AbstractClassObject, or the cast throws ClassCastException, which is not caught here.
    */
   public int getPDMObjectType()
   {
       try
       {
           int classID = getClassID();
           if (classID == -1)
           {
               return -1;
           }
           return ((com.jalvono.admin.server.agileclass.AbstractClassObject) ADictionary
                   .getInstance().getNodeByID(classID)).getPDMObjectType();
       }
       catch (AdminException e)
       {
           return -1;
       }
   }

   private boolean isPartOfLibrary() {
     return (getObjType() == 111);
   }
   /**
    * Calls on non-library nodes are ignored, because those nodes resolve their criteria object
    * through the library reference.
    */
   public void setCriteriaObj( ADCriteria criteria ) {
      // only keep for library criteria
      if (isPartOfLibrary()) {
        m_criteria = criteria;
      }
   }
   
   /***********************************************************************************************
   * @@ ADBaseCriteria.getCriteriaObj()
   *
   *  1) If the criteria is not part of the library and references a library criteria,
   *     return the critObj of that criteria;
   *  2) Otherwise return the own critObj.
   *     
   **********************************************************************************************/
  public ADCriteria getCriteriaObj() throws AdminException {
    // Make sure we have class ID loaded
    if ( m_iClassID == -1) {
      // The return value is ignored. The call is made so that a criteria object created by
      // setDerivedNodeAtt caches its class ID in m_iClassID.
      getClassID();
    }
    // criteria in the lib
    if ( ! isPartOfLibrary())  {
       IntArray criteriaID = getAssignID(412);
       if (criteriaID.size() > 0) {
            ADBaseCriteriaNode baseCriteriaNode =
                (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(criteriaID.get(0));
            // Recursion stops at a library node, whose getObjType() is 111. A chain of non-library
            // references would recurse until it reaches one.
            return baseCriteriaNode.getCriteriaObj();
        }
     }
     return( m_criteria );
  }

   /***********************************************************************************************
    * ADBaseCriteria.matchClass ( int iClassID )
    *
    * This function is used to find out if the selected node matches the given classID
    *
    **********************************************************************************************/
  public boolean matchClass( int iClassID ) {
     
    try  {
      // An AdminException while resolving the class is treated as "no match" rather than passed on
      // to the caller.
      return( AbstractClassObject.matchClass( getClassID(), iClassID ) );
    }
    catch( AdminException e ) {
      return( false );
    }
  }


  /************************************************************************************************
   * Description: Check if the given class object theItem matches the property class we have
   *              defined in this baseCriteria.
   **********************************************************************************************/

  public static boolean matchClass(int classId, ICMObjectValue theItem)
  {
      // The item matches when the ID equals any one of its three class levels, for example its
      // subclass, without checking that the levels agree with each other.
      return (theItem.getSuperClass() == classId || theItem.getSubClass() == classId || theItem
              .getObjClass() == classId);
  }

   /***********************************************************************************************
   * @@ ADBaseCriteria.matchCriteria( ICMObjectValue item )
   *
   * If the item is match, return true.
   *
   *  1) If the item is not a matched class, return false
   *  2) IF the item is matched class, but critObj is null, return true
   *  3) if the critObj is not null, match the item.
   *
   **********************************************************************************************/
  public boolean matchCriteria( IClientContext ctx, ICMObjectValue item ) throws AdminException {
    /*
     * If classID is 0, this criteria is built for table controller
     * In the table contoller, table itself is a tree with dummy row as
     * root. Therefore, create a dummy criteria here and return true.
     */
    int iSelectClassID = getClassID();

    // Class ID 0 marks a dummy criteria and matches everything. This check must stay ahead of the
    // class test, because no item reports class 0.
    if (iSelectClassID == 0) {
      if (DEBUG) {
        LOG.debug("true (dummy criteria)");
      }
      return true;
    }
    else if( matchClass( iSelectClassID, item ) == false ) {
      if (DEBUG) {
        LOG.debug("false (class mismatch)");
      }
      return( false );
    }
    else {
      // A class match with no criteria object means there are no further conditions, so the item
      // is accepted.
      ADCriteria criteria = getCriteriaObj();
      if (criteria == null) {
        if (DEBUG) {
          LOG.debug("true (null criteria)");
        }
        return true;
      }
      return( criteria.matchCriteria(ctx,item) );
    }
  }

  /**
   * Checks whether the given class ID matches the class of this criteria.
   */
  public boolean matchCriteriaClass( int iSelectClassID ) {   
    try {
      return AbstractClassObject.matchCriteriaClass(getClassID(), iSelectClassID);
    }
    catch( AdminException e ) {
      return false;
    }
  }

  /**
   * matchMultipleRowCriteria will evaluate multiple rows and return an array containing
   * the results of each 'row' of criteria.
   */
   public boolean[] matchMultipleRowCriteria( IClientContext ctx, ICMObjectValue item )
      throws AdminException {
     /*
     * If classID is 0, this criteria is built for table controller
     * In the table contoller, table itself is a tree with dummy row as
     * root. Therefore, create a dummy criteria here and return true.
     */
    int iSelectClassID = getClassID();
    if (iSelectClassID == 0)
    {
      if (DEBUG) {
        LOG.debug("true (dummy criteria)");
      }
      // The single-element arrays here follow the same rules as matchCriteria. Only a real
      // criteria object can return one result per row.
      return new boolean[]{true};
    }
    else if( matchClass( iSelectClassID, item ) == false )
    {
      if (DEBUG) {
        LOG.debug("false (class mismatch)");
      }
      return new boolean[]{false};
    }
    else
    {
      ADCriteria criteria = getCriteriaObj();
      if (criteria == null) {
        if (DEBUG) {
          LOG.debug("true (null criteria)");
        }
        return new boolean[]{true};
      }
      return criteria.matchMultipleRowCriteria( ctx,item );
    }
  }

   /***********************************************************************************************
    * @@ ADBaseCriteria.setDerivedNodeAtt ( ADProperty theProp ) throws AdminException
    *
    * This function sets the attributes (value) of a property to ADNode member variables
    *
    **********************************************************************************************/
  protected  void setDerivedNodeAtt( ADProperty theProp )
	               throws AdminException {

  	int	propID = theProp.getPropID();

  	switch( propID )  {
  	    case 53:
  	        {
  	          // Setting the class creates the criteria object on demand, so after this the node
  	          // has a non-null m_criteria whatever its object type.
  	          m_iClassID = theProp.getIntValue();
  	          if (m_criteria == null) {
  	            m_criteria = new ADCriteria();
  	          }
  	          m_criteria.setClassID(m_iClassID);
                break;
  	        }
    		case 85:
          {
            if (m_criteria == null) {
              m_criteria = new ADCriteria();
            }
            // Any non-zero value enables case sensitivity.
            m_criteria.setIsCaseSensitive(theProp.getIntValue() != 0);
            break;
          }
        default:
    		    super.setDerivedNodeAtt( theProp );
  	}
  }

  /***********************************************************************************************
   * @@ ADBaseCriteria.getCriteriaAtt()
   **********************************************************************************************/
   public List getCriteriaAtt() throws AdminException {
      ADCriteria criteria = getCriteriaObj();
      if( criteria != null )  {
         return( criteria.getCriteriaInfo().attrIDList );
      }
      else  {
         // A new mutable list is returned on each call, so callers may change it without affecting
         // the node.
         return( new ArrayList() );
      }
   }
   
   
   public static ADBaseCriteriaNode getCriteriaNode(String critName) 
   	throws AdminException {
   	    
   	// Names are looked up only among the children of node 3642. A name that is not found raises
   	// error 237, and a child of another node type causes a ClassCastException.
   	ADNode criNode = ADictionary.getInstance().getNodeByID(
   	                            3642);
   	   
   	ADNode node = criNode.findChildNode(critName);
   	if (node == null) {
   	    throw new AdminException(
   	        237,
   	        PCMessagesI18N.APDM_INVALIDCRITERIA
   	    );
   	}
   	    
   	//node must be instance of ADBaseCriteriaNode
   	return (ADBaseCriteriaNode)node; 
   }

   //get the criteria referenced in this node
   public ADBaseCriteriaNode getCriteriaFromLibrary() throws AdminException {
     ADAssign assign = getAssignObj(412);
     if( assign == null ) {
        return null;
     }
     // Assumes a present assign object holds at least one ID. An empty list would fail in get(0).
     IntArray assignIDs = assign.getAssignID();
    // use the first assigned criteria
    int criteriaID = assignIDs.get(0);
    return (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaID);
   }

   public boolean setPropValue( int propID, String[] value ) throws AdminException
   {
      int []validValues = validateValues( propID, value );
      // The whole assignment for this property is replaced with the resolved IDs; validateValues
      // throws before anything is written if a name is unknown.
      ADDAO.setReverseAssignment( m_ID, propID, validValues, null );
      return true;
   }

   public void setPropValue( IClientContext theContext, int propID, IDName[] idName ) throws AdminException
   {
   	switch (propID)
    {
   	    case 412:
          if ((null != idName) && (idName.length > 0))
       	  {
       	      int[] validValues = new int[idName.length];
       	      for (int i=0; i<idName.length; i++)
 	            	  validValues[i] = idName[i].getID();
       	  
              // The database is written first, then each target's cached assign object gets this
              // node's ID. A target without an assign object for 412 is skipped.
              ADDAO.setReverseAssignment( m_ID, propID, validValues, null );
              // update the cache
              for (int i=0; i<validValues.length; i++)
              {
                  ADNode node = ADictionary.getInstance().getNodeByID(validValues[i]);
                  ADAssign assign = node.getAssignObj(propID);
                  if (assign != null) {
                      assign.addAssignEntry(m_ID,-1);
                  }
              }
          }
          else {
             // A null or empty array clears every assignment for property 412.
             ADDAO.setReverseAssignment( m_ID, propID, null, null );
          }
       		
       		break;
          
      default:
          super.setPropValue( theContext, propID, idName );
    }
   }
    
   public int[] validateValues( int propID, String[] values ) throws AdminException
   {
   	switch (propID)
    {
      case 412:
              return validateNodes( values );

      default:
        // Only property 412 accepts values given as names; every other property ID is reported as
        // not found.
        throw new PropertyNotFoundException(20022,
          PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, String.valueOf(propID), getName());
    }
   }
   
   /**
    * Overridden from base class to also report criteria in use.
    */
   public boolean isUsed() throws AdminException
   {
      // The base check runs first, and the database query runs only when the base check says the
      // node is unused.
      return super.isUsed() || ADDAO.criteriaInUsed(this);
   }

   /**
    * Resolves the given names to the IDs of child nodes of the base workflow
    * node or, failing that, of the base privilege node.
    */

   private int[] validateNodes( String[] values ) throws AdminException
   {
       // The result is in the same order as the input. A name is looked up among workflow children
       // first, so a name under both parents resolves to the workflow node.
       int[] validIDs = new int[values.length];
       
       ADNode baseWFNode = ADictionary.getInstance().getNodeByID(
                                    3641);
       ADNode basePrivNode = ADictionary.getInstance().getNodeByID(
                                    12075);
       for (int i=0; i<values.length; i++)
       {
           ADNode node = baseWFNode.findChildNode(values[i]);
           if (null == node)
           {
	         node = basePrivNode.findChildNode(values[i]);
	       }
           if (null == node)
           {
	          // The first unresolved name stops the loop, so no partial array is returned.
	          throw new AdminException(237); 
	       }
	       
           validIDs[i] = node.getID();
       }
       
       return (validIDs);
   }

  public String toString()
  {
   ADCriteria criteria;
   StringBuffer strbuf;
   String criteriaDef;
   try {
     criteria = getCriteriaObj();
     criteriaDef = (criteria == null ? "" : criteria.toString());

     strbuf = new StringBuffer(criteriaDef.length() + 60);
     strbuf.append("<ADBaseCriteria name ='");
     strbuf.append(getName());
     strbuf.append("' classid='");
     strbuf.append(getClassID());
     strbuf.append("'>");
     if (criteria != null) {
      strbuf.append("<ADCriteria>");
      strbuf.append(criteriaDef);
      strbuf.append("</ADCriteria>");
     }
     strbuf.append("</ADBaseCriteria>");
     return strbuf.toString();
  } catch(AdminException ex)  {
     // Admin errors are rethrown as unchecked because toString cannot declare checked exceptions.
     // Only the message is kept, not the cause.
     throw new RuntimeException(ex.getMessage());
  }
 }

  public AbstractNode buildBaseNode() throws MetaDataException
  {
    ADBaseCriteriaNode criteriaNode = getCriteriaFromLibrary();
    // Returns null when no library criteria is assigned. Otherwise the DTO is built from the
    // referenced node, not from this one.
    return criteriaNode == null ? null : criteriaNode.buildBaseNode();
  }

}
