/*
 * Represents one privilege in the admin dictionary and decides whether it grants access to a given
 * object. The matching methods first check this privilege's own filters (workflow, from/to status
 * or applied-to attribute) and only then fall back to the inherited criteria match. The save
 * methods write name, description, enabled flag, criteria, roles and applied-to values through
 * ADDAO and record history along the way. The static methods keep two per-base-class tables of
 * searchable criteria attributes for privilege types 12 and 23. Those tables are allocated only by
 * initPrivMartix, so it has to run before any method that reads or updates them.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.Privilege;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.ArrayOfIntHelper;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

public class ADPriv extends ADBaseCriteriaNode
{
   /**
    * Shared logger for every privilege instance.
    */
   public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADPriv.class);
   /**
    * Read once when the class loads, so later changes to the log level do not affect the checks
    * guarded by DEBUG.
    */
   public static transient boolean DEBUG = LOG.isDebugEnabled();

   // allocated for reuse
   static IntArray emptyIntArray = new IntArray();

   /**
    * Workflow ID copied from property 254; the value -25 stands for any workflow in the matching
    * methods.
    */
   int m_workflow;
   /**
    * Privilege type from property 50; 0 means not yet loaded, and getPrivType loads it lazily in
    * that case.
    */
   int m_privType;
   /**
    * Attribute or list-item IDs this privilege applies to. It stays null until setAppliedTo or
    * invalidateAppliedTo fills it, and setDerivedNodeAtt never sets it.
    */
   IntArray m_appliedTo;
   /**
    * Set from property 48; when true, the attribute filter in matchCriteria(context, object,
    * attID) is skipped.
    */
   boolean m_allAppliedTo = false;

   public ADPriv(ADNode parentNode, int ID, String strName,
      String apiName, short objType, int inherit, int objVersion)
      throws AdminException
   {
      super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
   }

   // Set properties for derivative objects
   protected void setDerivedNodeAtt(ADProperty pProp) throws AdminException
   {
      // Copies the three privilege-specific properties into fields so matching can read them
      // without a property lookup. Every other property goes to the base class.
      switch (pProp.getPropID())
      {
         case 254:
            // workflow
            m_workflow = pProp.getIntValue();
            break;

         case 50:
            // privilege type
            m_privType = pProp.getIntValue();
            break;
         case 48:
            // applied to all
            m_allAppliedTo = pProp.getBooleanValue();
            break;
         default:
            super.setDerivedNodeAtt(pProp);
      }
   }


   /**
   * Is this priv's level class level or superclass level?
   * @return a boolean value indicate superclass level or not
   */
   public boolean isSuperClassLevel()
   {
      // A global privilege has no criteria, so it has no class and can never be at superclass
      // level.
      if (isGlobal())
      {
         return false;
      }
      else
      {
         try 
         {
            // Otherwise the level is decided by the object type of the criteria's class: type 16
            // counts as superclass level and any other type does not.
            int classID = getClassID();
            AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);
            if (clazz.getObjType() != 16)
            {
               return false;
            }
            else 
            {
               return true;
            }
         }
         catch (AdminException e) 
         {
            // A lookup failure is printed and the method falls through to returning false.
            e.printStackTrace();
         }
      }
      return false;
   }

   /**
   * Is this priv a global priv?
   * @return a boolean value indicate a global priv or not
   */
   public boolean isGlobal()
   {
      ADCriteriaNode criteriaNode = null;
      try 
      {
         // Global means no criteria node is assigned under assignment type 412;
         // getCriteriaFromLibrary returns null in that case.
         criteriaNode = (ADCriteriaNode)getCriteriaFromLibrary();
         if (criteriaNode != null)
         {
            return false;
         }
         else
         {
            return true;
         }       
      }
      catch (AdminException e) 
      {
         e.printStackTrace();
      }
      return false;
   }

   /**
   * Is this priv criteria less ?
   * @return a boolean value indicate a criteria-less priv or not
   */
   public boolean isConditionLess()
   {
      boolean conditionLess = false;
      try
      {
         // A global privilege has no criteria at all, so it counts as condition-less.
         if (isGlobal())
         {
            return true;
         }
         ADCriteriaNode criteriaNode = null;
         criteriaNode = (ADCriteriaNode)getCriteriaFromLibrary();
         // The criteria exists but is condition-less when it references no attributes.
         List attrIDList
            = criteriaNode.getCriteriaObj().getCriteriaInfo().attrIDList;
         if ((attrIDList == null) || (attrIDList.size() == 0))
         {
            return true;
         }
      }
      catch (AdminException e) 
      {
         e.printStackTrace();
         // A lookup failure is treated as condition-less rather than passed on to the caller.
         return true;
      }
      return conditionLess;
   }

   /**
    * Get an array of obsolete privilege types.
    * @return an array of obsolete privilege types 
    */
   public static IntArray getObsoleteTypes()
   {
      // Returns a new, empty array on each call, so no privilege type is currently reported as
      // obsolete.
      return new IntArray();
   }

   /**
   * @return the authorized next status ID list
   * @param context the context on the client calling cm
   * @param fromStatus status ID
   * @param toStatus auth status ID list
   * @see #matchCriteria(IClientContext, ICMObjectValue)
   */
   public IntArray getAuthorizedNextStatusList(IClientContext context,
      ICMObjectValue object, int fromStatus, IntArray toStatus)
      throws AdminException
   {
      // did WF match?
      int workflowId = object.getWorkflowId(context);
      // A mismatch returns the shared empty array. Callers must not add to the result, because
      // that would change it for every later mismatch.
      if ((m_workflow != -25) && (workflowId != m_workflow))
      {
         if (DEBUG) LOG.debug("false (workflow mismatch)");
         return emptyIntArray;
      }

      // Starts as true so that, if the branch below were skipped, the privilege would count as
      // matching. With the guard above, either the workflows are equal or m_workflow is -25, so
      // the branch always runs.
      boolean match = true;
      // Criteria are evaluated when the object's workflow equals m_workflow and also under the
      // -25 wildcard, for objects in any workflow.
      if ((m_workflow == workflowId) || (m_workflow == -25))
      {
         // Calls the base class's two-argument criteria match directly, so none of this class's
         // overloads get involved.
         match = super.matchCriteria(context, object);
      }

      if (!match)
      {
         return emptyIntArray;
      }

      // did status match?
      if (m_workflow != -25)
      {
         // Example: m_workflow 7, object in workflow 7, from-statuses {3,4}, fromStatus 4: the
         // check passes and the to-status list (assignment type 256) is returned as the authorized
         // next statuses.
         IntArray privFromStatuses = getAssignID(255);

         if ((privFromStatuses == null) || (privFromStatuses.isEmpty())
          || (! privFromStatuses.contains(fromStatus)))
         {
            if (DEBUG) LOG.debug("false (status mismatch)");
            return emptyIntArray;
         }
      }
      // return an array of next authorized status ids
      return getAssignID(256);
   }

   /**
    * Check "to" status and "from" status
    *   
    * see AdminException
   */
   public boolean matchCriteria(IClientContext context, ICMObjectValue object,
      int fromStatus, int toStatus) throws AdminException
   {
      // Only privilege types 28 and 25 may be checked with a status transition.
      Asserts.asserts(m_privType == 28
         || m_privType == 25,
         "invalid privilege type");

      if (DEBUG)
      {
         LOG.debug("privilege: " + toString());
      }

      int workflowId = object.getWorkflowId(context);
      if (DEBUG)
      {
         LOG.debug("workflow id: " + workflowId
            + " from status: " + fromStatus
            + " to status: " + toStatus
            + " object : " + object
            );
      }
      //checks the "to" and "from" status when workflow provided for the privilege
      int privWorkflowId = getPropIntValue(254);
      if ((privWorkflowId != -25) && (workflowId != privWorkflowId))
      {
         if (DEBUG) LOG.debug("false (workflow mismatch)");

         return false; // workflow mismatch!
      }
      // Status checks apply only to a concrete workflow; -25 goes straight to the criteria match.
      if (privWorkflowId != -25)
      {
         IntArray privFromStatuses = getAssignID(255);
         IntArray privToStatuses = getAssignID(256);

         // A null or empty status list accepts any status. Example: from-statuses {2}, to-statuses
         // empty, transition 2 to 9: neither side fails, so the result comes from the criteria
         // match.
         if (((privFromStatuses != null) && (privFromStatuses.isEmpty() == false)
            && (privFromStatuses.contains(fromStatus) == false))
          || ((privToStatuses != null) && (privToStatuses.isEmpty() == false)
            && (privToStatuses.contains(toStatus) == false)))
         {
            if (DEBUG) LOG.debug("false (status mismatch)");

            return false; // status mismatch!
         }
      }
      return super.matchCriteria(context, object); // OK!
   }

   /**
    * Check the applied-to attribute before matching the criteria
    *  
    * see #matchCriteria(IClientContext, ICMObjectValue, int, int)
   */
   public boolean matchCriteria(IClientContext context, ICMObjectValue object, int attID)
      throws AdminException
   {
      // Only privilege types 12 and 9 filter by attribute; for every other type attID is ignored
      // and only the criteria decide.
      if ((m_privType == 12)
         || (m_privType == 9))
      {
        
         // "Applied to all" skips the attribute filter but still runs the criteria check.
         if (m_allAppliedTo)
         {
            return super.matchCriteria(context, object);
         }
         else if (m_appliedTo == null)
         {
            // With no applied-to list loaded and the all-attributes flag off, no attribute is
            // granted.
            return false;
         }
         else
         {
            if (m_appliedTo.contains(attID) == false)
            {
               return false;
            }
         }
      }
      // Reached for types other than 12 and 9, and for types 12 and 9 once attID is found in
      // m_appliedTo.
      return super.matchCriteria(context, object);
   }

   public IntArray getMatchedAttributes(ICMObjectValue object)
      throws AdminException
   {
      // Takes the client context from the current thread's context under the key CLIENT_CONTEXT.
      // The thread must have set it beforehand, otherwise a null context is passed on.
      IClientContext context
         = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
      return getMatchedAttributes(context, object);
   }

   public IntArray getMatchedAttributes(IClientContext context, ICMObjectValue object)
      throws AdminException
   {
      // A non-matching object gets an empty array. A matching one gets m_appliedTo itself, which
      // can be null and is the field's own array rather than a copy.
      IntArray attributes = new IntArray();
      boolean isObjectMatch = super.matchCriteria(context, object);
      if (isObjectMatch)
      {
         attributes = m_appliedTo;
      }
      return attributes;
   }


   public int getPrivType()
   {
      // Zero means the field was never filled, so the value is loaded from property 50. If that
      // fails it stays 0, and the next call tries again.
      if (m_privType == 0)
      {
         try
         {
            m_privType = getPropIntValue(50);
         }
         catch (Exception e)
         {
            // leave default value
         }
      }
      return m_privType;
   }

   /**
    * Get the assignment IDs for specified assignment type.
    * @param assignType assignment type
    * @return an int array containing the assignments IDs of the specified
    * type, or null if they could not be read.
    */
   public IntArray getAssignID(int assignType)
   {
      // Criteria (412) and from/to status (255, 256) assignments come from the base class's
      // assignment objects. Any other type is read through ADDAO by value.
      if ((assignType == 412)
         || (assignType == 255)
         || (assignType == 256))
      {
         return super.getAssignID(assignType);
      }
      try
      {
         return ADDAO.getAssignmentByValue(assignType, m_ID);
      }
      catch (Exception e)
      {
         // Any read failure gives null rather than an exception, so callers that call size() on
         // the result need the assignment to exist.
         return null;
      }

   }

   public String[] getAssignValue(int assignType) throws AdminException
   {
      // Maps each assigned ID to its dictionary node's display name, keeping the order of the
      // assignment array.
      IntArray array = getAssignID(assignType);
      String[] values = new String[array.size()];
      for (int i = 0; i < array.size(); i++)
      {
         values[i]
            = ADictionary.getInstance().getNodeByID(array.get(i)).getName();
      }
      return values;
   }

   public String[] getAssignAPIName(int assignType) throws AdminException
   {
      // Same as getAssignValue, but returns API names, which toXML uses for the CRITERIA elements.
      IntArray array = getAssignID(assignType);
      String[] values =  new String[array.size()];
      for (int i = 0; i < array.size(); i++)
      {
         values[i]
            = ADictionary.getInstance().getNodeByID(array.get(i)).getAPIName();
      }
      return values;
   }
   
   public static IDName[] getNewableClasses(IClientContext ctx)
      throws AdminException
   {
      // Offers a class only if it is licensed, it and its superclass are both enabled, and the
      // caller's privilege mask allows privilege 3 for it.
      ADNodeList classes = AbstractClassObject.getAllClassNodeList();
      PrivMask mask = (PrivMask) ctx.getPrivMask();
      List privClasses = new ArrayList();
      for (Iterator iter = classes.iterator(); iter.hasNext();)
      {
         ADClass classNode = (ADClass) iter.next();
         ADSuperClass superNode = (ADSuperClass) classNode.getSuperiorNode();
         if (classNode.isLicensed() && classNode.isEnabled() && superNode.isEnabled())
         {
             if (mask.isPrivilegePossibleForClass(3, classNode.getID()))
             {
                 privClasses.add(new IDName(classNode.getID(),
                     classNode.getName(), classNode.getObjType(),
                     classNode.getPDMObjectType()));
             }
         }
      }
      // Returns null instead of an empty array when no class qualifies.
      if (privClasses.size() > 0)
      {
         return (IDName[]) privClasses.toArray(new IDName[0]);
      }
      else
      {
         return null;
      }
   }
   
   public static IDName[] getPrivilegedSubclasses(IClientContext ctx, int privType,
      int baseClassID) throws AdminException
   {
      // No subclasses under the base class means nothing to offer, reported as null.
      Object[] subclasses = AbstractClassObject.getSubClassNodeList(baseClassID);
      if ((subclasses == null) || (subclasses.length == 0))
      {
         return null;
      }
      PrivMask mask = (PrivMask) ctx.getPrivMask();
      List privSubclasses = new ArrayList();
      
      for (int i = 0; i < subclasses.length; i++)
      {
         ADSubClass node = (ADSubClass) subclasses[i];
         // Keeps only the subclasses for which the caller's mask allows the requested privilege
         // type.
         if (mask.isPrivilegePossible(privType, node.getID()))
         {
            privSubclasses.add(node.toIDName());
         }
      }
      
      if (privSubclasses.size() > 0)
      {
         IDName[] idName = (IDName[]) privSubclasses.toArray(new IDName[0]);
         // The result is sorted for the caller's locale before it is returned.
         idName = AdminUtil.getSortedIDNames(idName, ctx.getLocale());
         return idName;
      }
      else
      {
         return null;
      }
   }
   

   public static IntArray getPrivileges(int privType)
      throws AdminException
   {
      IntArray ret = new IntArray();
      
      // Node 12075's children are all read as ADPriv; the scan collects the IDs of those with the
      // requested type.
      ADNode rootNode
         = ADictionary.getInstance().getNodeByID(12075);
      for (Iterator iter = rootNode.getNodeIterator(); iter.hasNext();)
      {
         ADPriv priv = (ADPriv) iter.next();
         if (priv.getPrivType() == privType)
         {
            ret.add(priv.getID());
         }
      }
      return ret;
   }

   public static ADNodeList getPrivilegeList(int privType, int baseClassId)
      throws AdminException
   {
      ADNodeList ret = ADNodeList.newList();
      
      ADNode rootNode
         = ADictionary.getInstance().getNodeByID(12075);
      for (Iterator iter = rootNode.getNodeIterator(); iter.hasNext();)
      {
         ADPriv priv = (ADPriv) iter.next();
         // Keeps privileges of the given type whose PDM object type equals baseClassId.
         if ((priv.getPrivType() == privType)
            && (baseClassId == priv.getPDMObjectType()))
         {
            ret.add(priv);
         }
      }
      return ret;
   }

   public void setPropValue(IClientContext clientContext, int propID,
      IDName[] values) throws AdminException
   {
      // Only role assignment (409) and criteria assignment (412) are handled here; every other
      // property uses the base class behaviour.
      if (propID != 409
        && propID != 412)
      {
         super.setPropValue(clientContext, propID, values);
         return;
      }

      ADictionary dictionary = ADictionary.getInstance();

      // An empty or null values array becomes an empty ID array, which clears the assignment.
      int[] validIDs = new int[0];
      if (null != values && values.length > 0)
      {
         validIDs = new int[values.length];
         for (int i = 0; i < values.length; i++)
         {
            validIDs[i] = values[i].getID();
         }
      }

      if (propID == 409)
      {
         IntArray affectedRoles = new IntArray(10);
         // Loads the roles that currently hold this privilege, read in reverse from the privilege
         // side.
         IntArray roles = ADDAO.getAssignmentByValue(propID, m_ID);
         
         if (roles != null)
         {
            for (int i = 0; i < roles.size(); i++)
            {
               ADNode role = dictionary.getNodeByID(roles.get(i));
               // update the role assignment history.
   
                IntArray existingPrivs = role.getAssignID(propID);
                if (existingPrivs != null)
                {
                   existingPrivs.remove(getID());
                }        
               int size = existingPrivs.size();
               IDName[] roleIDName = new IDName[size];
               for (int ii = 0; ii < size; ii++)
               {
                  roleIDName[ii] = new IDName(existingPrivs.get(ii));
               }
               role.updateAssignmentHistory(clientContext.getUserID(), propID, roleIDName);
               
               // update the role assignment obj
               ADAssign roleAssign = role.getAssignObj(propID);
               // Removes this privilege from the role's cached assignment so the role no longer
               // lists it until it is added back below.
               roleAssign.removeEntry(m_ID);
            }
         }
         // Persists the new role set for this privilege, then adds this privilege to each new
         // role's cached assignment.
         ADDAO.setReverseAssignment(m_ID, propID, validIDs, null);
         if (validIDs != null)
         {
            for (int i = 0; i < validIDs.length; i++)
            {
               Role node = (Role)dictionary.getNodeByID(validIDs[i]);
               ADAssign assign = node.getAssignObj(propID);
               assign.addAssignEntry(m_ID, -1);
            }
         }
         // Every role that either lost or gained the privilege gets an event; appendUnique skips
         // duplicates. Example: old {5,6}, new {6,7} gives events for 5, 6 and 7.
         affectedRoles.addAll(roles);
         affectedRoles.appendUnique(validIDs);
         for (int ii = 0; ii < affectedRoles.size(); ii++)
         {
            AdminID adminID = new AdminID(affectedRoles.get(ii));
            AdminEvent event
               = new AdminEvent(0, adminID);
            BaseSendEvent.sendEvent(event);
         }
      }
      else if (propID == 412)
      {
         // update the privilege assignment history.
         if (clientContext.logAdminTransaction())
         {
            // need to log the history
            updateAssignmentHistory(clientContext.getUserID(),
                                    propID,
                                    values);
         }
   
         
         ADAssign assign = getAssignObj(propID);
         // Replaces the criteria assignment. setPrivEntry then adds the new criteria's searchable
         // attributes to the static tables if this privilege is enabled and of type 12 or 23.
         assign.addNewAssignment(m_ID, validIDs, null);
         setPrivEntry(this);
      }
   }

   /**
    * Adds a new Privilege.
    * @param name the Privilege's name
    * @param apiName the Privilege's API name
    * @param desc the Privilege's description
    * @param enabled the Privilege's enabled
    * @param priv the Privilege's type
    * @param criteriaIDName the Privilege's criteria.
    * @param workflow the Privilege's workflow
    * @param fromStatus the Privilege's from status
    * @param toStatus the Privilege's to status
    * @return the new Privilege's id
    * @exception AdminException for any exception occurs.
    */
   public static int addNewPriv(String name, String apiName, String desc,
      IDName enabled, IDName priv, IDName criteriaIDName,
      IDName workflow, IDName[] fromStatus,
      IDName[] toStatus)
      throws AdminException
   {
      // Workflow privileges have no applied-to list; the flag true makes ADDAO store the workflow
      // and statuses.
      return addNewPriv(name, apiName, desc, enabled, priv, criteriaIDName,
                        null, true, workflow, fromStatus, toStatus);
   }

   /**
    * Adds a new Privilege.
    * @param name the Privilege's name
    * @param apiName the Privilege's API name
    * @param desc the Privilege's description
    * @param enabled the Privilege's enabled
    * @param priv the Privilege's type
    * @param criteriaIDName the Privilege's criteria.
    * @param appliedTo the Privilege's applied to value
    * @return the new Privilege's id
    * @exception AdminException for any exception occurs.
    */
   public static int addNewPriv(String name, String apiName, String desc,
      IDName enabled, IDName priv, IDName criteriaIDName,
      IDName[] appliedTo)
      throws AdminException
   {
      // Applied-to privileges are not tied to a workflow, so empty status arrays and no workflow
      // are passed.
      return addNewPriv(name, apiName, desc, enabled, priv, criteriaIDName,
                        appliedTo, false, null,
                        new IDName[0], new IDName[0]);

   }

   private static int addNewPriv(String name, String apiName, String desc,
      IDName enabled, IDName priv, IDName criteriaIDName,
      IDName[] appliedTo, boolean isWorkflowRelated, IDName workflow,
      IDName[] fromStatus, IDName[] toStatus)
      throws AdminException
   {
      // -1 means no criteria; it is kept when criteriaIDName is null or its ID is not positive.
      int criteria = -1;
      int[] attIDs = null;
      int[] fromIDs;
      int[] toIDs;
      
      int enable = enabled.getID();
      int privType = priv.getID();
      if (null != criteriaIDName && criteriaIDName.getID() > 0)
      {
         criteria = criteriaIDName.getID();
      }

      // attIDs stays null when there is nothing to apply to. A null entry inside appliedTo is
      // stored as 0.
      if ((appliedTo != null) && (appliedTo.length != 0))
      {
         attIDs = new int[appliedTo.length];
         for (int ii = 0; ii < attIDs.length; ii++)
         {
            attIDs[ii] = appliedTo[ii] != null? appliedTo[ii].getID() : 0;
         }
      }

      // fromStatus and toStatus must not be null, since their lengths are read directly; the
      // public overloads always pass arrays.
      fromIDs = new int[fromStatus.length];
      for (int ii = 0; ii < fromStatus.length; ii++)
      {
         fromIDs[ii] = fromStatus[ii].getID();
      }
      
      toIDs = new int[toStatus.length];
      for (int ii = 0; ii < toStatus.length; ii++)
      {
         toIDs[ii] = toStatus[ii].getID();
      }
      
      return ADDAO.addNewPriv(name, apiName, desc, enable, privType,
                                    criteria, attIDs,
                                    isWorkflowRelated, workflow,
                                    fromIDs, toIDs);
   }

   /**
   * Saves a privilege.
   * @param name the Privilege's name
   * @param desc the Privilege's description
   * @param enabled the Privilege's enabled
   * @param criteriaIDName the Privilege's criteria.
   * @param appliedTo the Privilege's are being applied to
   */
   public void savePriv(IClientContext clientContext, String name, String apiName, String desc,
      IDName enabled, IDName criteriaIDName, IDName[] appliedTo)
      throws AdminException
   {      
      // Name, API name and description are written first. The API name is left unchanged when
      // apiName is null.
      setPropValue(clientContext, 30, new IDName(-1, name, -1));
      if (apiName != null)
      {
         setPropValue(clientContext, 925, new IDName(-1, apiName, -1));
      }
      setPropValue(clientContext, 38, new IDName(-1, desc, -1));
      // The enabled flag is only changed when property 40 is writable.
      ADProperty prop = getProperty(40);
      if (!prop.isReadOnly())
      {
         boolean enableChanged = false;
         if (getEnable() != enabled.getID())
         {
            enableChanged = true;
         }        
         // The new enabled value is written before the tables are updated, because setPrivEntry
         // returns early for a privilege that is not enabled.
         setPropValue(clientContext, 40, enabled);
         if (enableChanged)
         {
            // Enabling adds this privilege's criteria attributes to the static tables; disabling
            // rebuilds them from the privileges still enabled.
            if (enabled.getID() == 1)
            {
               setPrivEntry(this);
            }
            else
            {
               resetDisablePriv();
            }
         }
      }
      if (null != criteriaIDName && criteriaIDName.getID() > 0)
      {
         ADNode criteriaNode
            = ADictionary.getInstance().getNodeByID(criteriaIDName.getID());
   
         if (criteriaNode != null)
         {
            // Only the first assigned criteria is compared. The assignment is rewritten only when
            // the new ID differs, so an unchanged criteria produces no history.
            IntArray critID = getAssignID(412);
            if (critID.size() > 0)
            {
               int newCriteriaID = criteriaIDName.getID();
               int curCriteriaID = critID.get(0);
               if (newCriteriaID != curCriteriaID)
               {
                  IDName[] privCriteria = null;
                  privCriteria = new IDName[1];
                  privCriteria[0] = criteriaIDName;
                  setPropValue(clientContext, 412, privCriteria);
               }
            }
            else if (critID.size() == 0)
            {
               // A privilege without any criteria gets the new one assigned without comparison,
               // and an error is logged.
               String criteriaName = criteriaIDName.getValue();
               LOG.error("Privilege: " + name
                  + " does not have any criteria. Maybe privilege data is destroyed. "
                  + "Agile System will assign " + criteriaName + " directly without comparison.");
               IDName[] privCriteria = null;
               privCriteria = new IDName[1];
               privCriteria[0] = criteriaIDName;
               setPropValue(clientContext, 412, privCriteria);            }
         }
      }

      int[] attIDs = null;
      if ((appliedTo != null) && (appliedTo.length != 0))
      {
         attIDs = new int[appliedTo.length];
         for (int ii = 0; ii < attIDs.length; ii++)
         {
            attIDs[ii] = appliedTo[ii].getID();
         }
      }

      int privType = getPrivType();
      // Types 13, 43, 1, 32, 55 and 54 apply to list items, so their history is written against
      // the list whose ID is passed. Any other type applies to dictionary nodes and uses the
      // node-based history.
      if (privType == 13)
      {
         addAppliedToHistory(clientContext, 2000007824, getAppliedTo(), attIDs);
      }
      else if (privType == 43)
      {
         addAppliedToHistory(clientContext, 2000017154, getAppliedTo(), attIDs);
      }
      else if (privType == 1)
      {
         addAppliedToHistory(clientContext, 13386, getAppliedTo(), attIDs);
      }
      else if (privType == 32)
      {
         addAppliedToHistory(clientContext, 2000011588, getAppliedTo(), attIDs);
      }
      else if (privType == 55)
      {
         addAppliedToHistory(clientContext, 2000017457, getAppliedTo(), attIDs);
      }
      else if (privType == 54)
      {
         addAppliedToHistory(clientContext, 2000025264, getAppliedTo(), attIDs);
      }
      else
      {
         addAppliedToHistory(clientContext, getAppliedTo(), attIDs);
      }
      // The database is written before the in-memory field, so if the write fails m_appliedTo
      // keeps the old value.
      ADDAO.setAppliedTo(m_ID, attIDs);
      setAppliedTo(attIDs);
   }

   /**
   * Saves a privilege. This method does not handle any property of privilege
   * except the applied-to.
   * @param clientContext the client context of who made the change.
   * @param appliedTo the Privilege's applied to.
   * @exception AdminException for any error.
   */
   public void saveAppliedTo(IClientContext clientContext, IDName[] appliedTo)
      throws AdminException
   {
      // Does the same applied-to steps as the end of savePriv, without touching name, description,
      // enabled flag or criteria.
      int[] attIDs = null;
      if ((appliedTo != null) && (appliedTo.length != 0))
      {
         attIDs = new int[appliedTo.length];
         for (int ii = 0; ii < attIDs.length; ii++)
         {
            attIDs[ii] = appliedTo[ii].getID();
         }
      }

      int privType = getPrivType();
      if (privType == 13)
      {
         addAppliedToHistory(clientContext, 2000007824, getAppliedTo(), attIDs);
      }
      else if (privType == 43)
      {
         addAppliedToHistory(clientContext, 2000017154, getAppliedTo(), attIDs);
      }
      else if (privType == 55)
      {
         addAppliedToHistory(clientContext, 2000017457, getAppliedTo(), attIDs);
      }
      else if (privType == 54)
      {
         addAppliedToHistory(clientContext, 2000025264, getAppliedTo(), attIDs);
      }
      else if (privType == 1)
      {
         addAppliedToHistory(clientContext, 13386, getAppliedTo(), attIDs);
      }
      else if (privType == 32)
      {
         addAppliedToHistory(clientContext, 2000011588, getAppliedTo(), attIDs);
      }
      else
      {
         addAppliedToHistory(clientContext, getAppliedTo(), attIDs);
      }
      ADDAO.setAppliedTo(m_ID, attIDs);
      setAppliedTo(attIDs);
      
   }

   /**
    * Returns the applied to id list.
    * @return the applied to id list
    */
   public int[] getAppliedTo()
   {
      int[] EMPTY_INT = new int[0];
      // Never returns null; a missing list gives a new empty array.
      return m_appliedTo == null ? EMPTY_INT : m_appliedTo.toArray();
   }

   /**
    * Sets the appliedTo to this Privilege.
    * @param appliedTo the Privilege's applied to.
    */
   public void setAppliedTo(int[] appliedTo)
   {
      // Replaces the whole list; any IntArray returned earlier by getMatchedAttributes keeps its
      // old contents.
      m_appliedTo = new IntArray(appliedTo);
   }

   public void setAppliedTo(Integer[] appliedTo)
   {
      // A null or empty input gives an empty list rather than null, so the attribute filter
      // rejects every attribute instead of seeing no list.
      if (appliedTo == null || appliedTo.length <= 0)
      {
         m_appliedTo = new IntArray();
      }
      else
      {
         m_appliedTo = new IntArray(appliedTo.length);
         for (int i = 0; i < appliedTo.length; i++)
         {
            m_appliedTo.append(appliedTo[i]);
         }
      }
   }

   private void addAppliedToHistory(IClientContext ctx,
                                    int listID,
                                    int[] old,
                                    int[] news) throws AdminException
   {
      // Equal sets in a different order write no history. Example: old {3,1} and new {1,3} return
      // here.
      if (ArrayOfIntHelper.areEqualIgnoreOrder(old, news))
      {
         return;
      }

      IDName[] oldIDNames = null;
      IDName[] newIDNames = null;

      // A null side stays null, so the history records that no value was set.
      if (old != null)
      {
         oldIDNames = new IDName[old.length];
         for (int i = 0; i < old.length; i++)
         {
            oldIDNames[i] = new IDName(old[i]);
         }
      }

      if (news != null)
      {
         newIDNames = new IDName[news.length];
         for (int i = 0; i < news.length; i++)
         {
            newIDNames[i] = new IDName(news[i]);
         }
      }

      // Writes the change against property 48 using list listID to resolve the item IDs into
      // names.
      NodeHistoryHelper.generateModifyHistoryWithListValueChange(this,
         48, listID, oldIDNames, newIDNames);
   }

   private void addAppliedToHistory(IClientContext ctx,
                                    int[] old,
                                    int[] news) throws AdminException
   {
      if (ArrayOfIntHelper.areEqualIgnoreOrder(old, news))
      {
         return;
      }
      // Resolves IDs to dictionary nodes for the history entry.
      ADictionary dictionary = ADictionary.getInstance();
      List oldNodeList = new ArrayList();
      List newNodeList = new ArrayList();
      if (old != null)
      {
         for (int i = 0; i < old.length; i++)
         {
            try
            {
               // Old IDs that no longer resolve are left out of the history. New IDs that fail to
               // resolve throw out of the method.
               ADNode att = dictionary.getNodeByID(old[i]);
               oldNodeList.add(att);
            }
            catch (Exception e)
            {
               //should not happen here
            }
         }
      }

      if (news != null)
      {
         for (int i = 0; i < news.length; i++)
         {
            ADNode att = dictionary.getNodeByID(news[i]);
            newNodeList.add(att);
         }
      }

      NodeHistoryHelper.generateModifyHistory(this, 48,
        oldNodeList, newNodeList);
   }

   public List export() throws AdminException
   {
      try
      {
         // Wraps any failure while building the XML in an AdminException.
         List exportList = new ArrayList(1);
         exportList.add(toXML());
         return exportList;
      }
      catch (Exception e)
      {
         throw new AdminException(e);
      }
   }

   public List exportAs(String newName)
   {
      // Uses the new name as the API name as well.
      return exportAs(newName, newName);
   }

   public List exportAs(String newName, String apiName)
   {
      try
      {
         List exportList = new ArrayList(1);
         exportList.add(toXML(newName, apiName));
         return exportList;
      }
      catch (Exception e)
      {
         // Unlike export, a failure here returns null instead of throwing.
         return null;
      }
   }

   // XML export
   public Element toXML() throws Exception
   {
      return toXML(getName(), getAPIName());
   }

   public Element toXML(String newName, String apiName) throws Exception
   {
      // Root element PRIVILEGE, with ID, NAME and APINAME attributes, followed by DESCRIPTION,
      // ENABLED, a nested PRIVILEGE element holding the type, one CRITERIA per criteria API name,
      // an optional WORKFLOW, and APPLIEDTO.
      Element rootElement = new Element("PRIVILEGE");

      //set ID
      rootElement.setAttribute("ID", String.valueOf(getID()));

      //set name
      rootElement.setAttribute("NAME", newName);

      //set PRIVILEGE apiname
      rootElement.setAttribute("APINAME", apiName);

      // set description
      Element descElement = new Element("DESCRIPTION");
      descElement.setText(getPropValue(38));

      rootElement.addContent(descElement);

      // set enabled
      Element enabledElement = new Element("ENABLED");
      enabledElement.setText(getPropValue(40));
      rootElement.addContent(enabledElement);

      // set Priv Type
      Element privElement = new Element("PRIVILEGE");
      privElement.setText(getPropValue(50));
      rootElement.addContent(privElement);

      // set criteria desc
      String []criteriaArray = getAssignAPIName(412);
      for (int i = 0; i < criteriaArray.length; i++)
      {
         Element criteriaElement = new Element("CRITERIA");
         criteriaElement.setText(criteriaArray[i]);
         rootElement.addContent(criteriaElement);
      }

      // if this is a privilege, we want to export the Workflow/From Status/To Status
      if (isPropertyPresent(254))
      {
         Element wfElement  = new Element("WORKFLOW");
         int wfID = getPropIntValue(254);
         // The -25 wildcard has no workflow node, so its text is taken from list 11594.
         if (wfID == -25)
         {
            String allWFString = ADictionary.getList(11594)
                                             .getListItemValueByID(-25);
            wfElement.setText(allWFString);
         }
         else
         {
            wfElement.setText(getPropValue(254));
         }
         rootElement.addContent(wfElement);

         ADAssign fromAssignObj = getAssignObj(255);
         IDName[] fromStatuses = fromAssignObj.getAssignIDName();
         if (fromStatuses != null)
         {
            Element fromStatusElement = new Element("FROMSTATUS");
            for (int i = 0; i < fromStatuses.length; i++)
            {
               Element statusElement = new Element("STATUS");
               statusElement.setText(fromStatuses[i].getValue());
               fromStatusElement.addContent(statusElement);
            }
            wfElement.addContent(fromStatusElement);
         }

         ADAssign toAssignObj = getAssignObj(256);
         IDName[] toStatuses = toAssignObj.getAssignIDName();
         if (toStatuses != null)
         {
            Element toStatusElement = new Element("TOSTATUS");
            for (int i = 0; i < toStatuses.length; i++)
            {
               Element statusElement = new Element("STATUS");
               statusElement.setText(toStatuses[i].getValue());
               toStatusElement.addContent(statusElement);
            }
            wfElement.addContent(toStatusElement);
         }
      }

      // set applied to
      int[] appliedTo = getAppliedTo();
      // getAppliedTo never returns null, so APPLIEDTO is always written, even when it has no
      // entries.
      if (appliedTo != null)
      {
         ADictionary dictionary = ADictionary.getInstance();
         Element appliedToElement = new Element("APPLIEDTO");
         for (int i = 0; i < appliedTo.length; i++)
         {
            Element attrElement = new Element("ATTRIBUTE");
            attrElement.setText(String.valueOf(appliedTo[i]));
            int privType = getPrivType();
            // List-based types get an empty NAME attribute; for other types NAME holds the
            // qualified name of the attribute node.
            if ((privType == 13)
               || (privType == 43)
               || (privType == 1)
               || (privType == 32)
               || (privType == 55)
               || (privType == 54))
            {
               attrElement.setAttribute("NAME", "");
            }
            else
            {
               ADNode node = dictionary.getNodeByID(appliedTo[i]);
               attrElement.setAttribute("NAME", node.getQualifiedName());
            }
            appliedToElement.addContent(attrElement);
         }
         rootElement.addContent(appliedToElement);
      }
      return rootElement;
   }

   /**
    * The assignment types this class handles: criteria (412), roles (409), and from and to
    * statuses (255, 256).
    */
   protected static final int[] validAssignIDs = new int[]{412,
      409, 255, 256};

   /**
    * Indexed by base class index: the searchable criteria attribute IDs used by enabled privileges
    * of type 12 or 23 for that base class.
    */
   private static IntArray[] privAttMatrix;
   /**
    * Same indexing: the attribute nodes those IDs resolve to for each privilege's class, as a set
    * with no duplicates.
    */
   private static HashSet[] searchAttMatrix;

   public String toString()
   {
      // Wraps the base class's text in an ADPriv element that shows the type and applied-to list.
      String criteria = super.toString();

      StringBuffer strbuf = new StringBuffer(criteria.length() + 60);
      strbuf.append("<ADPriv privilege='");
      strbuf.append(m_privType);
      strbuf.append("' appliedto='");
      strbuf.append(m_appliedTo == null ? "" : m_appliedTo.toString());
      strbuf.append("'>");
      strbuf.append(criteria);
      strbuf.append("</ADPriv>");
      return strbuf.toString();
   }
   
   
   public static void setPrivEntry(ADPriv priv)
   {
      try
      {
         // Disabled privileges never add to the tables.
         if (!priv.isEnabled())
         {
            return;
         }
         int privType = priv.getPrivType();
         switch (privType)
         {
            case 12:
            case 23:
               int classType = priv.getPDMObjectType();
               // The base class index selects the table slot. The tables must already be allocated
               // by initPrivMartix.
               int ii = AbstractClassObject.getBaseClassIndex(classType);
               ADCriteria criteria = priv.getCriteriaObj();
               if (criteria == null)
               {
                  return;
               }
               CriteriaInfo info = criteria.getCriteriaInfo();
               List attrIDList = info.attrIDList;

               // Builds the new entry as a copy of the current one and swaps it in at the end, so
               // arrays already handed out by the getters are not changed.
               IntArray newPrivAttMatrix = new IntArray(privAttMatrix[ii]);
               HashSet newSearchAttMatrix = new HashSet(searchAttMatrix[ii]);
               
               for (Iterator iter = attrIDList.iterator(); iter.hasNext();)
               {
                  Integer intObj = (Integer)iter.next();
                  int intValue = (int)intObj;
                  // Example: a criteria on attributes {-27, 501} adds only 501, because -27 is not
                  // searchable.
                  if (isSearchableCriteriaAttribute(intValue))
                  {
                     newPrivAttMatrix.appendUnique(intValue);
                     // only attributes that still resolve for the class are searchable
                     ADNode att = ADictionary.getInstance().getNodeByObjID(
                         priv.getClassID(), intValue);
                     if (att != null)
                     {
                        newSearchAttMatrix.add(att);
                     }
                  }
               }
               privAttMatrix[ii] = newPrivAttMatrix;
               searchAttMatrix[ii] = newSearchAttMatrix;
         }
      }
      catch (AdminException e)
      {
      }
   }

   /**
    * Is this attribute id a searchable one? A few special attributes are
    * resolved by privilege checks instead and are not searchable.
    * @return a boolean value indicate the attID is the searchable attribute.
    */
   private static boolean isSearchableCriteriaAttribute(int attrID)
   {
      // These three attribute IDs are excluded; every other ID counts as searchable.
      switch (attrID)
      {
         case -27:
         case 3622:
         case 8187:
            return false;
         default:
            return true;
      }
   }

   public static void initPrivMartix()
   {
      try
      {
         // One slot per base class, and every slot starts empty so that setPrivEntry can copy it.
         int length = AbstractClassObject.getBaseClassIDsLength();

         // initialize the privAttMatrix and searchAttMatrix
         privAttMatrix = new IntArray[length];
         searchAttMatrix = new HashSet[length];
         for (int jj = 0; jj < length; jj++)
         {
            privAttMatrix[jj] = new IntArray();
            searchAttMatrix[jj] = new HashSet();
         }

         // iterates thru privileges
         ADNode privRootNode
            = ADictionary.getInstance().getNodeByID(12075);
         for (Iterator i = privRootNode.getNodeIterator(); i.hasNext();)
         {
            ADPriv priv = (ADPriv)i.next();
            // Only types 12 and 23 feed the tables; setPrivEntry also skips disabled privileges.
            if ((priv.getPrivType() != 12) &&
                (priv.getPrivType() != 23))
            {
               continue;
            }
            setPrivEntry(priv);
         }
      }
      catch (AdminException e)
      {
      }
   }
   
   
   public static IntArray getAllReadDiscCritAtt(int classID) throws AdminException
   {
      // Returns the live table entry, not a copy; it is replaced, not edited, on later updates.
      int ii = AbstractClassObject.getBaseClassIndex(classID);
      return privAttMatrix[ii];
   }
  
   
   // if privilege is enabled, add its criteria attributes to the
   // searchable attribute matrixes
   private void resetEnablePriv()
      throws AdminException
   {
      // Unlike setPrivEntry, this does not check the enabled flag; setEnable calls it only when
      // the privilege is enabled.
      int privType = getPrivType();

      if (privType != 23 &&
          privType != 12)
      {
         return;
      }
      
      int classType = getPDMObjectType();
      int classIndex = AbstractClassObject.getBaseClassIndex(classType);
      
      // add priv att first
      ADCriteria criteria = getCriteriaObj();
      if (criteria == null)
      {
         return;
      }
      CriteriaInfo info = criteria.getCriteriaInfo();
      List attrIDList = info.attrIDList;
      
      // Adds on top of the current entry by copying it and swapping the copy in, so existing
      // holders keep the old arrays.
      IntArray newPrivAtt = new IntArray(privAttMatrix[classIndex]);
      HashSet newSearchAtt = new HashSet(searchAttMatrix[classIndex]);

      for (Iterator iter = attrIDList.iterator(); iter.hasNext();)
      {
         Integer intObj = (Integer)iter.next();
         int id = (int)intObj;
         if (!isSearchableCriteriaAttribute(id))
         {
            continue;
         }
         
         newPrivAtt.appendUnique(id);

         // only attributes that still resolve for the class are searchable
         ADNode att = ADictionary.getInstance().getNodeByObjID(getClassID(), id);
         if (att != null)
         {
            newSearchAtt.add(att);
         }
      }
      privAttMatrix[classIndex] = newPrivAtt;
      searchAttMatrix[classIndex] = newSearchAtt;
      // increment admin version
      ADNode node = ADictionary.getInstance().getNodeByID(classType);
      if (node instanceof ADClass)
      {
         ADictionary.getInstance().incAdminVersion(node.getID());
      }
      else if (node instanceof ADSubClass)
      {
         ADictionary.getInstance().incAdminVersion(((ADSubClass)node).getClassID());
      }
   }

   // if privilege is disabled, rebuild the searchable attribute matrixes
   // of its class from the remaining enabled privileges
   private void resetDisablePriv()
      throws AdminException
   {
      int privType = getPrivType();

      if (privType != 23 &&
          privType != 12)
      {
         return;
      }

      int classType = getPDMObjectType();
      int classIndex = AbstractClassObject.getBaseClassIndex(classType);

      // Rebuilds from scratch, because removing one privilege's attributes cannot be done safely
      // when another privilege may use the same attribute.
      int[] privID = {23, 12};

      IntArray newPrivAtt = new IntArray();
      HashSet newSearchAtt = new HashSet();

      for(int jj = 0; jj < privID.length; jj++)
      {
         int type = privID[jj];
         // Only privileges whose PDM object type equals this privilege's class type are scanned.
         ADNodeList list = getPrivilegeList(type, classType);
         for (Iterator i = list.iterator(); i.hasNext(); )
         {
            ADPriv privNode = (ADPriv)i.next();

            // Disabled privileges, including this one once it is disabled, contribute nothing.
            // Example: enabled A uses {101,102} and disabled B uses {103}, giving {101,102}.
            if (!privNode.isEnabled())  continue;

            ADCriteria criteria = privNode.getCriteriaObj();
            if (criteria == null)
            {
               continue;
            }
            CriteriaInfo info = criteria.getCriteriaInfo();
            List attrIDList = info.attrIDList;

            for (Iterator iter = attrIDList.iterator(); iter.hasNext();)
            {
               Integer intObj = (Integer)iter.next();
               int id = (int)intObj;
               if (!isSearchableCriteriaAttribute(id))
               {
                  continue;
               }

               newPrivAtt.appendUnique(id);

               // only attributes that still resolve for the class are searchable
               ADNode att = ADictionary.getInstance().getNodeByObjID(
                   privNode.getClassID(), id);
               if (att != null)
               {
                  newSearchAtt.add(att);
               }
            }
         }
      }

      privAttMatrix[classIndex] = newPrivAtt;
      searchAttMatrix[classIndex] = newSearchAtt;
      // increment admin version
      ADNode node = ADictionary.getInstance().getNodeByID(classType);
      if (node instanceof ADClass)
      {
         ADictionary.getInstance().incAdminVersion(node.getID());
      }
      else if (node instanceof ADSubClass)
      {
         ADictionary.getInstance().incAdminVersion(((ADSubClass)node).getClassID());
      }
   }

   // resetEnablePriv and resetDisablePriv adjust the content of
   // privAttMatrix.
   public void setEnable()
      throws AdminException
   {
      // Picks add or rebuild from the enabled flag already stored on the node, so the flag must be
      // set before this is called.
      if (isEnabled())
      {
         resetEnablePriv();
      }
      else
      {
         resetDisablePriv();
      }
   }

   public synchronized ADNode invalidate() throws AdminException
   {
      // Reloads this node. If it has disappeared from the dictionary, null is returned and nothing
      // else is refreshed.
      ADPriv priv = (ADPriv)invalidateSelf();
      if (priv == null)
      {
         return null;
      }
      priv.invalidateProperties();
      priv.invalidateAssignments();
      priv.invalidateAppliedTo();
      // The tables are rebuilt from the enabled privileges, so they reflect the reloaded state
      // whether the privilege ended up enabled or disabled.
      resetDisablePriv();
      return priv;
   }
   
   // invalidate priv.m_appliedTo
   protected synchronized void invalidateAppliedTo() throws AdminException
   {
      // Replaces the applied-to list with a fresh read from the database.
      m_appliedTo = ADDAO.getRefreshedAppliedTo(m_ID);      
   }
   
   
   
   ///////////////////////////////////////////////////////////////////////
   //////              Special privilege business logic             //////
   ///////////////////////////////////////////////////////////////////////

   /**
    * Gets all possible applied-to values of the admin access privilege.
    */
   public static IDName[] getAllAdminPrivAssignedTo() throws AdminException
   {
      // Possible values are the items of list 13386, the same list the admin privilege's history
      // uses.
      return ADList.getIDNameList(13386);
   }

   public static IDName[] getAllSplitPrivAssignedTo(int priv) throws AdminException
   {
      // Returns exactly two entries, built from dictionary nodes 807 and 2000007761, whatever
      // value priv holds.
      IDName[] appliedTo = new IDName[2];
      ADNode attachmentsN = ADictionary.getInstance().getNodeByID(807);
      appliedTo[0] = new IDName(attachmentsN.getID(), attachmentsN.getNodeName());
      ADNode relationN = ADictionary.getInstance().getNodeByID(
          2000007761);
      appliedTo[1] = new IDName(relationN.getID(), relationN.getNodeName());
      return appliedTo;
   }

   /**
    * get those att belonged to special list along with its
    * class enclose. This method can be used for all prievleges
    * whose appliedto contains the same att in different classes.
    */
   public IDName[] getSpecialListPrivAssignedTo(int privID) throws AdminException
   {
      IDName[] appliedTo = null;
      ADictionary dictionary = ADictionary.getInstance();
      ADPriv privN = (ADPriv)dictionary.getNodeByID(privID);
      AbstractClassObject superiorNode = (AbstractClassObject)dictionary.getNodeByID(privN.getClassID());
      // Climbs to the topmost class object so each entry is labelled with the top-level name.
      while (superiorNode.getSuperNode() != null)
      {
         superiorNode = superiorNode.getSuperiorNode();
      }
      
      int[] appliedToIDs = privN.getAppliedTo();
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         int lSize = appliedToIDs.length;
         for (int i = 0; i < lSize; i++)
         {
            ADNode nodeByID =  ADictionary.getInstance().getNodeByID(
                    appliedToIDs[i]);
            // Example label: top-level name Parts and attribute name Weight give Parts.Weight.
            appliedTo[i] = new IDName(appliedToIDs[i],
               superiorNode.getName() + "." + nodeByID.getName());
         }
      }
      return appliedTo;
   }

   /**
   * @return the selected ids and values for priv_access_admin privilege's
   * applied to property attribute
   */
   public IDName[] getSelectedAdminPrivAssignedTo() throws AdminException
   {
      IDName[] appliedTo = null;

      // Only privileges of type 1 have admin applied-to values; any other type throws.
      if (getPrivType() != 1)
      {
         throw new AdminException();
      }

      int[] appliedToIDs = getAppliedTo();
      // No selection gives null, not an empty array. Names come from list 13386.
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         ADictionary.getInstance();
         int lSize = appliedToIDs.length;
         for (int i = 0; i < lSize; i++)
         {
            String name = ADList.getListItemValueByID(
               13386, appliedToIDs[i]);
            appliedTo[i] = new IDName(appliedToIDs[i], name);
         }
      }
      return appliedTo;
   }
   
   /**
   * @return the selected roles of the user administration privilege's
   * applied to property attribute
   */
   public IDName[] getSelectedUserAdminPrivAssignedTo() throws AdminException
   {
      IDName[] appliedTo = null;
      
      // Only type 50 is accepted. Its applied-to IDs are role nodes rather than list items.
      if (getPrivType() != 50)
      { 
         throw new AdminException();
      }

      int[] appliedToIDs = getAppliedTo();
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         for (int ii = 0; ii < appliedTo.length; ii++)
         {
            ADNode role = ADictionary.getInstance().getNodeByID(appliedToIDs[ii]);
            // The third IDName value carries the role's enabled state as 1 or 0.
            appliedTo[ii] = new IDName(role.getID(), role.getName(),
                role.isEnabled() ? 1 : 0);
         }
      }
      return appliedTo;
   }

   /**
    * Gets all possible applied-to values of the client access privilege.
    */
   public static IDName[] getAllClientAccessPrivAssignedTo() throws AdminException
   {
      return ADList.getIDNameList(2000025264);
   }

   /**
   * @return the selected ids and values for priv_access_client privilege's
   * applied to property attribute
   */
   public IDName[] getSelectedClientAccessPrivAssignedTo() throws AdminException
   {
      IDName[] appliedTo = null;

      // Only type 54 is accepted; names come from list 2000025264.
      if (getPrivType() != 54)
      {
         throw new AdminException();
      }

      int[] appliedToIDs = getAppliedTo();
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         ADictionary.getInstance();
         int lSize = appliedToIDs.length;
         for (int i = 0; i < lSize; i++)
         {
            String name = ADList.getListItemValueByID(
               2000025264, appliedToIDs[i]);
            appliedTo[i] = new IDName(appliedToIDs[i], name);
         }
      }
      return appliedTo;
   }

   public static IDName[] getAllAddReplaceSpecPrivAssignedTo() throws AdminException
   {
      // Possible values are the items of list 2000017457, the same list used for type 55 history.
      return ADList.getIDNameList(2000017457);
   }

   /**
   * @return the selected ids and values for the add/replace privilege's
   * applied to property attribute
   */
   public IDName[] getSelectedAddReplaceSpecPrivAssignedTo() throws AdminException
   {
      IDName[] appliedTo = null;

      // Only type 55 is accepted; names come from list 2000017457.
      if (getPrivType() != 55)
      {
         throw new AdminException();
      }

      int[] appliedToIDs = getAppliedTo();
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         ADictionary.getInstance();
         int lSize = appliedToIDs.length;
         for (int i = 0; i < lSize; i++)
         {
            String name = ADList.getListItemValueByID(
               2000017457, appliedToIDs[i]);
            appliedTo[i] = new IDName(appliedToIDs[i], name);
         }
      }
      return appliedTo;
   }

   /**
    * Gets all possible applied-to values of the manage report privilege.
    */
   public static IDName[] getAllManageReportPrivAssignedTo() throws AdminException
   {
      return ADList.getIDNameList(2000017154);
   }

   /**
   * @return the selected ids and values for the manage report privilege's
   * applied to property attribute
   */
   public IDName[] getSelectedManageReportPrivAssignedTo() throws AdminException
   {
      IDName[] appliedTo = null;

      // Only type 43 is accepted; names come from list 2000017154.
      if (getPrivType() != 43)
      {
         throw new AdminException();
      }

      int[] appliedToIDs = getAppliedTo();
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         ADictionary.getInstance();
         int lSize = appliedToIDs.length;
         for (int i = 0; i < lSize; i++)
         {
            String name = ADList.getListItemValueByID(
               2000017154, appliedToIDs[i]);
            appliedTo[i] = new IDName(appliedToIDs[i], name);
         }
      }
      return appliedTo;
   }


   public static IDName[] getAllExportPrivAssignedTo() throws AdminException
   {
      // Possible values are the items of list 2000011588, the same list used for type 32 history.
      return ADList.getIDNameList(2000011588);
   }

   public IDName[] getSelectedExportPrivAssignedTo() throws AdminException
   {
      IDName[] appliedTo = null;

      // Only type 32 is accepted; names come from list 2000011588.
      if (getPrivType() != 32)
      {
         throw new AdminException();
      }

      int[] appliedToIDs = getAppliedTo();
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         ADictionary.getInstance();
         int lSize = appliedToIDs.length;
         for (int i = 0; i < lSize; i++)
         {
            String name = ADList.getListItemValueByID(
               2000011588, appliedToIDs[i]);
            appliedTo[i] = new IDName(appliedToIDs[i], name);
         }
      }
      return appliedTo;
   }


   /**
    * Gets all possible MS Project actions.
   */
   public static IDName[] getPossibleMSProjectActionList() throws AdminException
   {
      return ADList.getIDNameList(2000007824);
   }

   /**
   * @return the selected ids and values for priv_access_jusite_project privilege's
   * applied to property attribute
   */
   public IDName[] getSelectedMSProjectActionList() throws AdminException
   {
      IDName[] appliedTo = null;

      // Only type 13 is accepted; names come from list 2000007824.
      if (getPrivType() != 13)
      {
         throw new AdminException();
      }

      int[] appliedToIDs = getAppliedTo();
      if (appliedToIDs != null && appliedToIDs.length > 0)
      {
         appliedTo = new IDName[appliedToIDs.length];
         ADictionary.getInstance();
         int lSize = appliedToIDs.length;
         for (int i = 0; i < lSize; i++)
         {
            String name = ADList.getListItemValueByID(
               2000007824, appliedToIDs[i]);
            appliedTo[i] = new IDName(appliedToIDs[i], name);
         }
      }
      return appliedTo;
   }

   /**
    *
    * @return the array of required properties for this node
    */
   protected int[] getRequiredProperties()
   {
      // The privilege type is the only required property.
      int[] props = {50};
      return props;
   }

   protected IntArray getValidProperties()
   {
      // Name, API name, description, enabled flag, privilege type and workflow are the properties
      // a privilege accepts.
      int [] props = {
         30, 925, 38,
         40, 50, 254
      };
      return new IntArray(props);
   }
   
   public static Set getAllReadDiscAttForSearch(int classID) throws AdminException
   {
      int ii = AbstractClassObject.getBaseClassIndex(classID);
      // Returns the live set from the search table; it is replaced, not edited, by later updates.
      return searchAttMatrix[ii];
   }

   public static void dumpSearchAtt(int classID) throws AdminException
   {
      for (Iterator iter = getAllReadDiscAttForSearch(classID).iterator(); iter.hasNext();)
      {
         ADAtt att = (ADAtt) iter.next();
      }
   }
   
   
   /**
    * Returns the criteria node assigned to this privilege, or null if none.
    */
   public ADBaseCriteriaNode getCriteriaFromLibrary() throws AdminException
   {
      ADAssign criteriaAssign = getAssignObj(412);
      if (criteriaAssign == null)
      {
         return null;
      }
      // Only the first assigned criteria counts; an empty assignment means the privilege is
      // global.
      IntArray assignIDs = criteriaAssign.getAssignID();
      if (assignIDs.size() == 0)
      {
         return null;
      }
      int criteriaID = assignIDs.get(0);

      return (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(criteriaID);
   }

   /**
   * Whether the privilege applies to all attributes.
   * @return true if the privilege applies to all attributes, otherwise only some.
   */
   public boolean accessAllAttribute()
   {
      // Reflects property 48 as last copied by setDerivedNodeAtt.
      return m_allAppliedTo;
   }

   public AbstractNode buildBaseNode() throws MetaDataException
   {
      if(LOG.isDebugEnabled())
         LOG.debug("Building an instance of Privilege for Node: "+getName()+" , node type: "+getObjType());

      // Copies the node into the client-side Privilege value object. A missing description becomes
      // an empty string.
      Privilege privilege=new Privilege(getAdminID(),getName(),getAPIName(),getObjType());

      if(isPropertyPresent(38))
      {
         privilege.setDescription(getPropValue(38));
      }
      else
      {
         privilege.setDescription("");
      }

      privilege.setEnabled(isEnabled());

      // The type's label is looked up in list 705.
      privilege.setPrivilegeType(new IDName(getPrivType(),
                                            ListFactory.getList(705)
                                            .getListItemValueByID(getPrivType())));
      IntArray criteria = getAssignID(412);

      // Each criteria is built and added in turn. The licensed flag is set on every pass, so the
      // last criteria decides it.
      for (IntIterator itr = criteria.iterator(); itr.hasNext(); )
      {
         int nodeID = itr.next();
         ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(nodeID);
         Criteria clientCriteria = (Criteria) criteriaNode.buildBaseNode();
         privilege.addCriteria(clientCriteria);
         privilege.setIsLicensed(clientCriteria.isLicensed());
      }

      // Children of node 13098 are marked as examples and are never editable; all others follow
      // isEditable.
      if (getParentNode().getID() == 13098)
      {
         privilege.setIsExample(true);
         privilege.setIsEditable(false);
      }
      else
      {
         privilege.setIsEditable(isEditable());
      }

      IDName workflow = null;
      IDName[] fromStatus = null;
      IDName[] toStatus = null;
      // A workflow value of -1 counts as no workflow, leaving workflow and statuses null.
      if (isPropertyPresent(254) &&
          getPropIntValue(254) != -1)
      {
         int wfID = getPropIntValue(254);
         // The wildcard gets its label from WildcardHelper and carries no statuses, since it does
         // not refer to one workflow.
         if (wfID == -25)
         {
            workflow = new IDName(wfID,
                                  WildcardHelper.getValue(-25),
                                  -1);
         }
         else
         {
            ADNode wfNode
               = ADictionary.getInstance().getNodeByID(wfID);

            workflow
               = new IDName(wfID,
                            wfNode.getName(), wfNode.getObjType());

            // From and to statuses are read only for a concrete workflow; a missing assignment
            // object leaves that side null.
            ADAssign fromAssign = getAssignObj(255);
            if (fromAssign != null)
            {
               fromStatus = fromAssign.getAssignIDName();
            }
            ADAssign toAssign = getAssignObj(256);
            if (toAssign != null)
            {
               toStatus= toAssign.getAssignIDName();
            }
         }
      }
      privilege.setWorkflow(workflow);
      privilege.setFromStatus(fromStatus);
      privilege.setToStatus(toStatus);
      return privilege;
   }
}
