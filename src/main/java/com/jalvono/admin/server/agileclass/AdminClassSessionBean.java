/*
 * Serves administrative requests about class metadata: it creates subclasses, flex attributes and
 * life cycle phases, and it answers lookups of classes, subclasses, attributes, tabs, tables,
 * lists and possible values from the ADictionary node cache. Most public methods first call
 * getClientContext with the caller's session ID and then read or change dictionary nodes. Methods
 * that change data follow a set order: write through a DAO or node method, invalidate the cached
 * node, read it back, record history, then send an AdminEvent. Some attribute lookups set a
 * subclass ID on the client context for the duration of a build and clear it to 0 afterward. The
 * private helpers hold the shared logic for subclass creation, queryable attributes, possible
 * values and tab updates.
 */
package com.jalvono.admin.server.agileclass;

import com.jalvono.admin.client.remote.AdminTab;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractClassInfo;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.AttributeGroup;
import com.jalvono.admin.client.value.LifeCyclePhaseInfo;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.ProcessExtensionInfo;
import com.jalvono.admin.client.value.UserInterfaceTabInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminDAO;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ClassDAO;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.builder.AdminInfoBuilder;
import com.jalvono.admin.server.builder.ListBuilder;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.lifecyclephase.ADLifeCycle;
import com.jalvono.admin.server.list.ADListStatus;
import com.jalvono.admin.server.referenceobject.RefObjMapping;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sso.internal.TokenUtil;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.StringArray;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Extends BaseSessionBean, which supplies getClientContext and the log(String) method called
 * below; neither is declared in this class.
 */
public class AdminClassSessionBean extends BaseSessionBean
{
  /**
   * The logger is shared by all instances of the bean.
   */
  static private Logger   log    = Logger.getLogger(AdminClassSessionBean.class
                                     .getName());

  /**
   * Read once, when the class is initialized, so a later change to the log level does not update
   * this flag.
   */
  static private boolean  debug  = log.isDebugEnabled();

  /**
   * Shared body of the public addNewItemSubClass and addNewSubClass methods. The order of steps
   * is: validate the inputs, create a failure mode list when needed, add the subclass, refresh the
   * caches and record history. The finally block sends events only if the subclass node was read
   * back. isRequired and autoGenerate must be non-null, because getID is called on both before any
   * other check.
   */
  private IDName createSubClass(IDName classIDName, String name, String apiName,
      String description, String icon, String iconForAssembly,
      IDName enabled, IDName[] autonumbers, IDName isRequired,
      IDName autoGenerate, IDName siteSpecificBOM,
      IDName partSubtype) throws AdminException
  {
    // The public wrappers have already validated the caller's session. This context is used to
    // look up message text and the language ID, and the finally block also uses it to flag
    // transaction logging.
    IClientContext clientContext = getClientContext(-12345L); // must be
    // -12345

    // add a new subclass to a given class
    ADSubClass node = null;
    try
    {
      // If either flag has ID 1, at least one autonumber is required. For example, isRequired=1
      // with a null or zero-length autonumbers array fails with error 20098 before anything is
      // written.
      if ((isRequired.getID() == 1)
          || (autoGenerate.getID() == 1))
      {
        if ((autonumbers == null) || (autonumbers.length == 0))
        {
          throw new AdminException(
              20098,
              PCMessagesI18N.APDM_ADMIN_AUTONUM_EMPTY);
        }
      }

      // Only the display name is checked for '.' and ';'. The apiName is passed on without these
      // checks.
      if (name.indexOf(".") != -1)
      {
        throw new AdminException(20138,
            PCMessagesI18N.ADMIN_CLASS_NAME_WITH_DOT);

      }

      if (name.indexOf(";") != -1)
      {
        throw new AdminException(
            20123,
            PCMessagesI18N.ADMIN_INVALID_CHAR, ";");

      }

      int classID = classIDName.getID();
      // This is the parent class node. Its PDM object type decides below whether a failure mode
      // list is created.
      ADClass classNode = ADClass.getADClass(classID);
      String listname = null;
      String listAPIName = null;
      int fmListID = 0;		

      //create failure mode list for Items
      if (classNode.getPDMObjectType() == 901)
      {
        // Only parents with PDM object type 901 get a failure mode list, and it is created before
        // the subclass so that its ID can be stored on the subclass. For a name "Widget" and an
        // apiName "Widget", the list name is the localized FAILURE_MODE text followed by " -
        // [Widget]", and the API name is "failureModeListWidget". For other parents, fmListID
        // stays 0.
        listname = "";
        try {	          
          listname = clientContext.getMessageText("FAILURE_MODE") + " - [" + name +"]";
          listAPIName = "failureModeList" + apiName;
        }
        catch(Exception e) {
          // A failed message lookup aborts the call before any list or subclass has been created.
          throw new AdminException(e);
        }
        // The list name is also passed as its description. The list is created in the session's
        // language.
        fmListID = AdminDAO.getInstance().newList(listname, listAPIName, listname, 7, 0, 0,clientContext.getLangID());
      }

      // Returns the new subclass ID. fmListID is 0 when no failure mode list was created.
      int subclassID = classNode.addNewSubClass(clientContext, name, apiName,
          description, icon, iconForAssembly, enabled,
          autonumbers, isRequired, autoGenerate, siteSpecificBOM, fmListID,partSubtype);

      // refresh listNode invalidation
      if (fmListID != 0) {
        // The cached entry for the new list is dropped so that the next lookup reads the stored
        // list.
        ADictionary.invalidateList(new AdminID(fmListID));
      }

      // refresh node by invalidation
      AdminID subclassAdminID = new AdminID(subclassID);
      // Invalidating before findNodeByID makes node reflect the row just written. The finally
      // block depends on node being set only after this succeeds.
      ADictionary.invalidateNode(subclassAdminID);
      node = (ADSubClass) ADictionary.findNodeByID(subclassID);
      // generating history

      NodeHistoryHelper.generateHistory(node, 1);

    }
    catch (CMAppException e)
    {
      // Only CMAppException is wrapped here. AdminExceptions from validation pass through
      // unchanged, and the finally block still runs in both cases.
      throw new AdminException(e);
    }
    finally
    {
      // log to transaction table
      clientContext.setLogAdminTransaction(true);

      // A null node means creation failed before the read-back, so no events or mappings are
      // produced. If history generation throws, node is already set and the events are still sent.
      if (node != null)
      {
        // The list ID is read again from the stored subclass rather than from the local fmListID,
        // and the list event (type 4) is sent only on this success path.
        if (node.getPDMObjectType() == 901) {
          // need to send List creation event only if succeeded.
          int fmListID = node.getFailureModeListID();
          AdminEvent listEvent = new AdminEvent(4,
              new AdminID(fmListID));
          BaseSendEvent.sendEvent(listEvent);
        }

        if (node.getPDMObjectType() == 2000017530)
        {
          // For subclasses with PDM object type 2000017530, a reference object mapping is created
          // from the subclass name, its API name, the value of property 38 and the IDName of
          // property 964. The new mapping ID is then stored in property 988, as both the value and
          // the display text.
          int refObjMappingID = RefObjMapping.addRefObjMapping(0, node.getName(), node.getAPIName(), 
              node.getPropValue(38), node.getPropValueAsIDName(964));
          node.setPropValue(clientContext, 988, new IDName(1, Integer.toString(refObjMappingID), Integer.toString(refObjMappingID)));
          // The subclass node is invalidated after property 988 is set, so later readers see the
          // mapping ID.
          node.invalidate();
          // Update node caches
          AdminID mappingAdminID = new AdminID(refObjMappingID);
          ADictionary.invalidateNode(mappingAdminID);
          ADNode mappingNode = ADictionary.findNodeByID(refObjMappingID);
          //For Reference Object Field History
          NodeHistoryHelper.generateHistory(mappingNode, 1);
        }
        // The creation event for the subclass (type 0) is sent last, after any list event and
        // mapping work.
        AdminEvent event = new AdminEvent(0, node
            .getAdminID());
        BaseSendEvent.sendEvent(event);



      }
    }
    // The result is the ID, name and object type of the subclass node that was read back.
    return new IDName(node.getID(), node.getName(), node.getObjType());
  }

  /**
   * Use the
   * {@link #addNewItemSubClass(long, IDName, String, String, String, String,
   *                            String, IDName, IDName[], IDName, IDName, IDName)} API instead.
   * The API name defaults to the name and the part subtype defaults to null.
   */
  public IDName addNewItemSubClass(long sessionID, IDName classIDName,
      String name, String description, String icon, String iconForAssembly,
      IDName enabled, IDName[] autonumbers, IDName isRequired,
      IDName autogenerate, IDName siteSpecificBOM ) throws AdminException
  {
    // Session validation happens in the overload this method calls.
    return addNewItemSubClass(sessionID, classIDName, name, name, description,
        icon, iconForAssembly, enabled, autonumbers, isRequired, autogenerate, siteSpecificBOM, null);
  }

  public IDName addNewItemSubClass(long sessionID, IDName classIDName,
      String name, String apiName, String description,
      String icon, String iconForAssembly,
      IDName enabled, IDName[] autonumbers, IDName isRequired,
      IDName autogenerate, IDName siteSpecificBOM,IDName partSubType ) throws AdminException
  {
    // Only validates the session. The context it returns is not kept, because createSubClass
    // fetches its own.
    getClientContext(sessionID);

    return createSubClass(classIDName, name, apiName, description, icon,
        iconForAssembly, enabled, autonumbers, isRequired,
        autogenerate, siteSpecificBOM, partSubType);
  }

  /**
   * Use the
   * {@link #addNewSubClass(long, IDName, String, String, String,
   *                            String, IDName, IDName[], IDName, IDName)} API instead.
   * The API name defaults to the name.
   */
  public IDName addNewSubClass(long sessionID, IDName classIDName,
      String name, String description, String icon,
      IDName enabled, IDName[] autonumbers,
      IDName isRequired, IDName autogenerate) throws AdminException
  {
    return addNewSubClass(sessionID, classIDName, name, name, description,
        icon, enabled, autonumbers, isRequired, autogenerate);
  }

  public IDName addNewSubClass(long sessionID, IDName classIDName, String name, String apiName,
      String description, String icon, IDName enabled,
      IDName[] autonumbers, IDName isRequired, IDName autogenerate) throws AdminException
  {
    getClientContext(sessionID);

    // Generic subclasses pass null for the assembly icon, site-specific BOM and part subtype.
    return createSubClass(classIDName, name, apiName, description, icon, null,
        enabled, autonumbers, isRequired, autogenerate, null, null);
  }

  /**
   * Builds one AbstractClassInfo per subclass, localized to the session's language. A class with
   * no subclasses gives a zero-length array rather than null.
   */
  public AbstractClassInfo[] getSubClassesInfo( long sessionID, int classId) throws AdminException
  {
    IClientContext ctx = getClientContext(sessionID);
    int langID = ctx.getLangID();

    Object[] subClassNodeList = AbstractClassObject.getSubClassNodeList(classId);
    int size = subClassNodeList.length;
    if (size == 0)
    {
      return new AbstractClassInfo[0];
    }
    AbstractClassInfo[] result = new AbstractClassInfo[size];
    for (int i = 0; i < size; i++)
    {
      result[i] = AdminInfoBuilder.buildAbstractClassInfo(
          (AbstractClassObject) subClassNodeList[i], langID);
    }
    return result;
  }

  /**
   * Returns the subclasses as IDName entries. Null entries in the node list are skipped, and a
   * null or empty node list gives an empty list.
   */
  public List getSubClasses( long sessionID, int classId) throws AdminException
  {

    getClientContext(sessionID);

    Object[] subClassNodeList = AbstractClassObject.getSubClassNodeList(classId);
    List array = new ArrayList();

    if ((subClassNodeList != null) && (subClassNodeList.length > 0))
    {

      for (int ii = 0; ii < subClassNodeList.length; ii++)
      {
        ADNode node = (ADNode) subClassNodeList[ii];
        if (node != null)
        {
          array.add(new IDName(node.getID(), node.getName(), node.getObjType()));
        }
      }
    }

    return array;
  }

  /**
   * Converts every class node to its client descriptor, in the iteration order of the ADNodeList.
   */
  public List getAllClassDescriptors(long sessionID) throws MetaDataException {
    getClientContext(sessionID);
    List classList = new ArrayList();
    ADNodeList nodeList = AbstractClassObject.getAllClassNodeList();
    Iterator iter = nodeList.iterator();
    while (iter.hasNext()) {
      classList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode((ADNode) iter.next()));
    }
    return classList;
  }

  /**
   * Same conversion as getAllClassDescriptors, but limited to the subclasses of one class. A null
   * or empty subclass array gives an empty list.
   */
  public List getAllSubclassDescriptors(long sessionID, int classID) throws MetaDataException {
    getClientContext(sessionID);
    List subclasses = new ArrayList();
    Object[] subClassNodeList = AbstractClassObject.getSubClassNodeList(classID);

    if ((subClassNodeList != null) && (subClassNodeList.length > 0)) {
      for (int i = 0; i < subClassNodeList.length; i++) {
        subclasses.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode((ADNode) subClassNodeList[i]));
      }
    }
    return subclasses;
  }

  /**
   * Get all enabled subclasses of a given class
   * @param sessionID
   * @param classID
   * @return List List of subclass descriptors, sorted
   */
  public List getEnabledSubclassDescriptors( long sessionID, int classID) throws AdminException
  {
    getClientContext(sessionID);

    List subclasses = new ArrayList();

    try
    {
      // Only enabled subclasses are fetched. AdminExceptions are rethrown as they are, and any
      // other exception is wrapped.
      Object[] subClassNodeList = AbstractClassObject.getEnabledSubClassNodeList(classID);
      if ((subClassNodeList != null) && (subClassNodeList.length > 0))
      {
        for (int i = 0; i < subClassNodeList.length; i++)
        {
          subclasses.add(NodeBuilder.buildBaseNode((ADNode) subClassNodeList[i]));
        }
      }
    }
    catch (AdminException ae)
    {
      throw ae;
    }
    catch (Exception e)
    {
      throw new AdminException(e);
    }

    // Sorts by the descriptors' natural ordering, so the built nodes must be Comparable.
    Collections.sort(subclasses);

    return subclasses;
  }

  /**
   * Copies the ID of each base class, keeping the order of the node list.
   */
  public int[] getSuperClassIDs(long sessionID) throws AdminException {
    // Store the base class IDs in an array
    getClientContext(sessionID);
    ADNodeList nodeList = AbstractClassObject.getAllBaseClassNodeList();
    int size = nodeList.size();
    int [] array = new int[size];
    for (int ii = 0; ii < size; ii++) {
      ADNode node = nodeList.get(ii);
      array[ii] = node.getID();
    }
    return array;
  }

  public IDName[] getSuperClasses(long sessionID) throws AdminException {

    // Store the base class IDs and names in an array
    getClientContext(sessionID);

    return AbstractClassObject.getAllBaseClassNodeList().toIDNameArray();
  }

  /**
   * Scans the children of node 5002 and keeps those whose PDM object type equals superClassId and
   * that pass isShowThisClass. Each child is cast to ADClass, so every child of that node must be
   * an ADClass.
   */
  public IDName[] getClasses(long sessionID, int superClassId) throws AdminException {

    getClientContext(sessionID);

    ADNodeList nodeList = ADNodeList.newList();
    ADNode classRoot = ADictionary.getInstance().getNodeByID( 5002);
    Iterator i = classRoot.getNodeIterator(); // essentially, scan through classes

    while (i.hasNext())
    {
      ADClass node = (ADClass) i.next();
      if (node.getPDMObjectType() == superClassId)
      {
        if (isShowThisClass(node.getAdminID().getObjectID()))
        {
          nodeList.add( node);
        }
      }
    }
    return nodeList.toIDNameArray();
  }

  /**
   * Same scan as getClasses(long, int), but without the isShowThisClass filter, so classes that
   * depend on abwf.enabled are always included.
   */
  public IDName[] getClassesBySuperClassID(long sessionID, int superClassId) throws AdminException {

    getClientContext(sessionID);
    ADNodeList nodeList = ADNodeList.newList();
    ADNode classRoot = ADictionary.getInstance().getNodeByID( 5002);
    Iterator i = classRoot.getNodeIterator(); // essentially, scan through classes

    while (i.hasNext())
    {
      ADClass node = (ADClass) i.next();
      if (node.getPDMObjectType() == superClassId)
      {
        nodeList.add( node);
      }
    }

    return nodeList.toIDNameArray();
  }

  public IDName[] getClassNSubClasses(long sessionID, int superClassId) throws AdminException {

    getClientContext(sessionID);

    return ADSuperClass.getClassNSubClasses(superClassId);
  }

  public IDName[] getSubClassesByClassID(long sessionID, int classId) throws AdminException {

    getClientContext(sessionID);

    return ADClass.getClassNSubClasses(classId);
  }

  public IDName[] getClassesForWF(long sessionID) throws AdminException {

    getClientContext(sessionID);

    return ADClass.getClassesForWF();
  }

  public int getSuperClassIDBySubClassID(long sessionID, int classID) throws AdminException
  {

    getClientContext(sessionID);

    return AdminUtil.getSuperClassIDBySubClassID(classID);
  }

  /**
   * The ID must name a subclass. The node is cast to ADSubClass before its parent class ID is
   * read.
   */
  public int getClassIDBySubClassID(long sessionID, int subclassID) throws AdminException {

    getClientContext(sessionID);

    ADSubClass subclassNode = (ADSubClass)ADictionary.getInstance().getNodeByID(subclassID);
    return subclassNode.getClassID();
  }

  /**
   * Lists the direct children of node 5002, skipping those that isShowThisClass hides.
   * getAllClasses below builds the same list.
   */
  public List getClasses(long sessionID) throws AdminException {

    getClientContext(sessionID);

    List array = new ArrayList();
    ADNode node = ADictionary.getInstance().getNodeByID( 5002);

    Object[] children = node.getChildNodes();
    for (int i = 0; i < children.length; i++)
    {
      ADNode child = (ADNode) children[i];
      if (isShowThisClass(child.getID()))
        array.add(new IDName(child.getID(), child.getName(), child.getObjType()));
    }

    return array;
  }

  public List getAllClasses(long sessionID) throws AdminException
  {
    getClientContext(sessionID);

    List array = new ArrayList();
    ADNode node = ADictionary.getInstance().getNodeByID( 5002);

    Object[] children = node.getChildNodes();
    for (int i = 0; i < children.length; i++)
    {
      ADNode child = (ADNode) children[i];
      if (isShowThisClass(child.getID()))
        array.add(new IDName(child.getID(), child.getName(), child.getObjType()));
    }

    return array;
  }

  /**
   * Maps each derived class ID to its superclass ID. A hidden superclass is skipped as a whole, so
   * its classes get no entry. If a class ID appeared under two superclasses, the later one would
   * overwrite the earlier.
   */
  public Map getClassSuperclassMap( long sessionID) throws AdminException {

    getClientContext(sessionID);

    Map map = new HashMap();
    ADNodeList superClasses = AbstractClassObject.getAllBaseClassNodeList();
    Iterator itr = superClasses.iterator();
    while (itr.hasNext()) {
      ADSuperClass superClass = (ADSuperClass)itr.next();
      if (!isShowThisClass(superClass.getID()))
        continue;
      IntArray classIDs = superClass.getDerivedClassID();
      for (IntIterator intItr = classIDs.iterator(); intItr.hasNext(); ) {
        int classID = intItr.next();
        map.put(new Integer(classID), new Integer(superClass.getID()));
      }
    }
    return map;
  }

  /**
   * Builds a map from each visible class, as an IDName, to a list of its subclass IDNames. A class
   * with no subclasses maps to an empty list. Copying into a TreeMap orders the classes by the
   * natural ordering of IDName.
   */
  public Map getClassSubclassMap(long sessionID) throws AdminException {

    getClientContext(sessionID);

    Map classMap = new HashMap();
    ADNode node = ADictionary.getInstance().getNodeByID( 5002);
    Object[] children = node.getChildNodes();
    if ((children != null) && (children.length > 0)) {
      for (int i = 0; i < children.length; i++) {
        ADNode classNode = (ADNode) children[i];
        int classID = classNode.getID();
        if (!isShowThisClass(classID))
          continue;
        Object[] subClassNodeList = AbstractClassObject.getSubClassNodeList(classID);
        List subClassList = new ArrayList();
        if ((subClassNodeList != null) && (subClassNodeList.length > 0)) {
          for (int j = 0; j < subClassNodeList.length; j++) {
            ADNode scnode = (ADNode) subClassNodeList[j];
            if (scnode != null) {
              subClassList.add(scnode.toIDName());
            }
          }
        }
        IDName classIDName = new IDName(classID, classNode.getName(), classNode.getObjType());
        classMap.put(classIDName, subClassList);
      }
    }
    return new TreeMap(classMap);
  }

  public Map getAllClassInfoMap( long sessionID) throws AdminException {

    IClientContext ctx = getClientContext(sessionID);
    int langID = ctx.getLangID();

    return AbstractClassObject.getAllClassInfoMap(langID);
  }

  public Map getAllClassObjectsMap( long sessionID) throws AdminException {

    IClientContext ctx = getClientContext(sessionID);
    int langID = ctx.getLangID();

    return AbstractClassObject.getAllClassObjectMap(langID);
  }

  /**
   * Turns the licensed server map (superclass to class to subclass list) into the same structure
   * built from client descriptors. Superclasses 11595, 11976 and 2000010001 are left out entirely,
   * and class 6367 is left out wherever it appears. The outer TreeMap sorts by the built
   * superclass nodes. The inner maps are HashMaps, so the order of classes within them is not
   * defined.
   */
  public Map getAllLicensedClassObjectsMap(long sessionID)
      throws AdminException {
    getClientContext(sessionID);
    Map map = AbstractClassObject.getAllLicensedClassObjectsMap();

    Map clientMap = new TreeMap();
    Set superSet = map.keySet();
    Iterator itr = superSet.iterator();
    while (itr.hasNext()) {
      ADSuperClass superClass = (ADSuperClass)itr.next();
      Map classMap = (Map)map.get(superClass);
      Map clientClassMap = new HashMap();


      // Create client side admin objects.
      int clazzID = superClass.getID();
      if ((clazzID == 11595)
          || (clazzID == 11976)
          || (clazzID == 2000010001)) {
        continue;
      } else {
        for (Iterator itr2 = classMap.keySet().iterator(); itr2.hasNext();) {
          ADClass clazz = (ADClass)itr2.next();
          if (clazz.getID() == 6367)
            continue ;

          List subList = (List)classMap.get(clazz);
          List clientSubList = new ArrayList();
          if ((subList != null) && (!subList.isEmpty())) {
            for (Iterator itr3 = subList.iterator(); itr3.hasNext();) {
              clientSubList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode((ADSubClass)itr3.next()));
            }
          }
          clientClassMap.put(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(clazz), clientSubList);
        }
        clientMap.put(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(superClass), clientClassMap);
      }
    }
    return clientMap;
  }

  /**
   * Returns null when no node has that ID. Any node found must be an AbstractClassObject because
   * of the cast.
   */
  public String getClassNameByID(long sessionID, int classID) throws AdminException
  {

    getClientContext(sessionID);

    AbstractClassObject node = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
    if (node != null)
    {
      return node.getName();
    }

    return null;
  }

  /**
   * Returns the subclasses that have property 140. IDs 6371 and 7026 are always skipped: their
   * case only breaks out of the switch.
   */
  public List getSubclassesWithAutonumbers(long sessionID) throws AdminException {

    // Store the subclass IDs and names in an array
    getClientContext(sessionID);
    List array = new ArrayList();
    ADNodeList nodeList = AbstractClassObject.getAllSubClassNodeList();
    Iterator iter = nodeList.iterator();
    while (iter.hasNext()) {
      ADNode node = (ADNode) iter.next();
      switch (node.getID()) {
      case 6371:
      case 7026:
        break;
      default:
        if (node.isPropertyPresent(140)) {
          array.add(new IDName(node.getID(), node.getName(), node.getObjType()));
        }
      }
    }
    return array;
  }

  public boolean isTabVisible(long sessionID, int classID, int tabID) throws AdminException
  {
    getClientContext(sessionID);

    return AbstractClassObject.isCMTabVisible(classID, tabID);
  }

  /**
   * Returns an empty list when the ID does not name an AbstractClassObject. instanceof already
   * rules out null.
   */
  public List getTabsByClassID(long sessionID, int classID) throws AdminException {

    getClientContext(sessionID);

    ADNode node = ADictionary.getInstance().getNodeByID(classID);
    if (node != null && node instanceof AbstractClassObject)
    {
      return ((AbstractClassObject)node).getTabList();
    }

    return new ArrayList();
  }

  /**
   * Only subclass nodes have visible tabs here. Any other node, or a missing one, gives an empty
   * list.
   */
  public List getVisibleTabsBySubClassID(long sessionID, int subClassID) throws AdminException
  {
    getClientContext(sessionID);

    ADNode node = ADictionary.getInstance().getNodeByID(subClassID);
    if (node != null && node instanceof ADSubClass)
    {
      return ((ADSubClass)node).getVisibleTabs();
    }

    return new ArrayList();
  }

  /**
   * Returns the class's table list, or an empty list when the node is not an AbstractClassObject.
   */
  public List getTablesByClassID(long sessionID, int classID) throws AdminException {

    getClientContext(sessionID);

    List array = new ArrayList();
    ADNode node = ADictionary.getInstance().getNodeByID(classID);
    if (node instanceof AbstractClassObject)
    {
      return ((AbstractClassObject)node).getTableList();
    }

    return array;
  }

  /**
   * Builds one descriptor per table node of the class, in table order. The class ID must resolve
   * to an AbstractClassObject.
   */
  public List getAllAttributeGroups( long sessionID, int classID) throws MetaDataException {
    getClientContext(sessionID);
    List groupList = new ArrayList();
    AbstractClassObject baseClass = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
    List tableList = baseClass.getTableNodeList();
    for (Iterator i = tableList.iterator(); i.hasNext();) {
      groupList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode((ADNode)i.next()));
    }
    return groupList;
  }

  /**
   * Finds the table whose ID equals attributeGroupID, builds it as an AttributeGroup and asks for
   * its attributes using the fixed session key. If no table matches, the result is an empty list.
   * Any failure is wrapped in MetaDataException.
   */
  public List getGroupAttributes( long sessionID, int classID, int attributeGroupID)
      throws MetaDataException {
    getClientContext(sessionID);

    List attributeList = new ArrayList();
    try {
      AbstractClassObject baseClass = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
      List tableList = baseClass.getTableNodeList();
      for (Iterator i = tableList.iterator(); i.hasNext();) {
        ADNode tableNode = (ADNode)i.next();
        if (tableNode.getID() == attributeGroupID) {
          AttributeGroup group = (AttributeGroup)com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(tableNode);
          if (group != null) {
            attributeList = group.getAllAttributes(-12345L, classID);
          }
        }
      }
      return attributeList;
    }
    catch (Exception e) {
      throw new MetaDataException(e);
    } 
  }

  /**
   * Walks every table of the class and its attributes, in table order. A null ids array returns
   * every attribute. Each returned attribute node has its subclass ID set to classID before it is
   * built.
   */
  public List getAttributeDescriptors( long sessionID, int classID, int[] ids)
      throws MetaDataException
  {

    getClientContext(sessionID);

    IntArray attrIds = new IntArray(ids);
    List attrList = new ArrayList();

    try {

      AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
      List tableList = classNode.getTableNodeList();

      for (Iterator i = tableList.iterator(); i.hasNext();) {

        ADNode tableNode = (ADNode)i.next();
        Object[] attrs = classNode.getAdminAttsByTableID(tableNode.getAdminID().getObjectID());
        for (int j = 0; j < attrs.length; j++) {
          ADAtt attr = (ADAtt)attrs[j];
          // An attribute is skipped only when a filter was given and its base ID is not in it. For
          // example, ids={1001} keeps only attributes whose base ID is 1001.
          if ((attrIds.contains(attr.getBaseID()) != true) && (ids != null)) {
            continue;
          }
          attr.setSubclassID(classID);
          attrList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(attr));
        }
      }

    }
    catch (Exception e) {
      throw new MetaDataException(e);
    } 

    return attrList;
  }

  /**
   * Same walk as the int[] overload, but it filters on API names and does not set a subclass ID on
   * the attributes. A null apiNames array returns every attribute.
   */
  public List getAttributeDescriptors( long sessionID, int classID, String[] apiNames) throws MetaDataException
  {
    getClientContext(sessionID);

    List attrList = new ArrayList();
    StringArray inputAttrs = new StringArray(apiNames);

    try {

      AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
      List tableList = classNode.getTableNodeList();

      for (Iterator i = tableList.iterator(); i.hasNext();) {

        ADNode tableNode = (ADNode)i.next();
        Object[] attrs = classNode.getAdminAttsByTableID(tableNode.getAdminID().getObjectID());
        for (int j = 0; j < attrs.length; j++) {
          ADAtt attr = (ADAtt)attrs[j];
          if ((inputAttrs.contains(attr.getAPIName()) != true) && (apiNames != null)) {
            continue;
          }
          attrList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(attr));
        }
      }

    }
    catch (Exception e) {
      throw new MetaDataException(e);
    } 

    return attrList;
  }

  /*
   * 
   * Set a previous flag which can be reset at the end of this method.
   */
  public List getAttributeDescriptors( long sessionID, int classID, int tableID) throws MetaDataException
  {
    IClientContext clientContext = getClientContext(sessionID);

    if (clientContext != null)
    {
      // The subclass ID is set on the context while the descriptors are built. The finally block
      // clears it to 0 whether the build succeeds or fails.
      clientContext.setSubClassID(classID);
    }

    List attrList = new ArrayList();

    try {
      AbstractClassObject classNode = (AbstractClassObject) ADictionary
      .getInstance().getNodeByID(classID);
      Object[] attrs = classNode.getAdminAttsByTableID(tableID);

      for (int i = 0; i < attrs.length; i++) {
        ((ADNode)attrs[i]).setSubclassID(classID);
        AbstractNode abstractNode = com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode((ADNode)attrs[i]);
        attrList.add(abstractNode);
      }

    }
    catch (Exception e) {
      throw new MetaDataException(e);
    }
    finally
    {
      if (clientContext != null)
      {
        clientContext.setSubClassID(0);
      }
    }
    return attrList;
  }

  /**
   * Only the lookup is wrapped in MetaDataException. Converting to descriptors and sorting happen
   * outside the try block.
   */
  public AttributeDescriptor[] getClassAttributeDescriptors(long sessionID, int classID) throws MetaDataException
  {
    getClientContext(sessionID);
    ADNodeList attrList = ADNodeList.newList();
    AbstractClassObject classNode = null;
    try {
      classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
      attrList = classNode.getClassAttList();
    }
    catch (Exception e)
    {
      throw new MetaDataException(e);
    }
    AttributeDescriptor[] attDesc = attrList.toAttributeDescs(classNode);

    // Sort the descriptors
    Arrays.sort(attDesc);
    return attDesc;
  }

  /**
   * Keeps only licensed attributes that are either visible or visible for this subclass according
   * to AdminUtil.isSubClassP1P2AttriVisible. The result is sorted by descriptor order, and
   * failures are not wrapped.
   */
  public List getVisibleAttributeDescriptors( long sessionID, int classID, int tableID) throws AdminException
  {
    getClientContext(sessionID);

    List attrList = new ArrayList();

    AbstractClassObject classNode = null;

    classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID( classID);

    Object[] attrs = classNode.getAdminAttsByTableID(tableID);
    for (int i = 0; i < attrs.length; i++) {

      ADAtt att = (ADAtt)attrs[i];

      if (att.isLicensed() != true) {
        continue;
      }

      if ((att.isVisible() != true) && (!AdminUtil.isSubClassP1P2AttriVisible(att, classID))) {
        continue;
      }

      attrList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(att));
    }

    Collections.sort(attrList);
    return attrList;
  }

  /**
   * Builds the descriptors with their property values included, in table order and without
   * sorting.
   */
  public List getAttributeDescriptorsWithProperties( long sessionID, int classID, int tableID) throws MetaDataException
  {
    getClientContext(sessionID);

    List attrList = new ArrayList();

    try {

      AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID( classID);

      Object[] attrs = classNode.getAdminAttsByTableID(tableID);

      for (int i = 0; i < attrs.length; i++) {

        attrList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNodeWithProperties((ADAtt)attrs[i]));

      }

    }
    catch (Exception e)
    {
      throw new MetaDataException(e);
    }

    return attrList;
  }

  /**
   * Get descriptors of all attributes of the class, in sorted order.
   */

  public List getAttributeDescriptors( long sessionID, int classID)
      throws MetaDataException {
    getClientContext(sessionID);

    List attrList = new ArrayList();

    try {

      AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID( classID);
      // The order comes from getSortedAttributes. Failures are printed to standard error and then
      // wrapped.
      Object[] attrs = classNode.getSortedAttributes();
      for (int i = 0; i < attrs.length; i++) {
        attrList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode((ADNode)attrs[i]));
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new MetaDataException(e);
    }

    return attrList;

  }

  /**
   * Builds a detail VO for each attribute with its localized and multi-value properties. The
   * language is 0 when there is no context.
   */
  public List getAttributeDetailVOs(long sessionID, int classID)
      throws MetaDataException {

    IClientContext ctx = getClientContext(sessionID);

    int langID = (ctx == null) ? 0 : ctx.getLangID();

    List attrList = new ArrayList();

    try {

      AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classID);
      Object[] attrs = classNode.getSortedAttributes();
      StringBuffer errorMessage = new StringBuffer(1024);
      ADAtt att;
      for (int i = 0; i < attrs.length; i++) {
        att = (ADAtt)attrs[i];
        // A failure on one attribute does not stop the loop. It appends a line such as "Cls.Att:
        // message" and moves on to the next attribute.
        try{
          List properties = ADictionary.getInstance().getPropertiesWithLocalizedValues(ctx, att, langID);
          List multiValueProperties = ADictionary.getInstance().getMultiValueProperties(att, langID);

          attrList.add(com.jalvono.admin.server.builder.NodeBuilder.buildAttributeDetailVO(classID, att, properties, multiValueProperties));
        }
        catch (Exception e){
          errorMessage.append(att.getFullyQualifiedName());
          errorMessage.append(":");
          errorMessage.append(" ");
          errorMessage.append(e.getLocalizedMessage());
          errorMessage.append("\n");
        }
      }
      // If any attribute failed, the whole call fails with a MetaDataException listing every
      // failed attribute, one per line, and the VOs already built are discarded.
      if(errorMessage.length() > 0)
        throw new Exception(errorMessage.toString());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new MetaDataException(e);
    }

    return attrList;
  }

  /**
   * Table-scoped version of the detail VOs. Both the context and each attribute node get the
   * subclass ID before building, and per-attribute failures are collected the same way as in the
   * class-wide version.
   */
  public List getAttributeDetailVOs(long sessionID, int classID, int tableID) throws MetaDataException{
    IClientContext ctx = getClientContext(sessionID);
    if (ctx != null) {
      ctx.setSubClassID(classID);
    }

    int langID = (ctx == null) ? 0 : ctx.getLangID();

    List attrList = new ArrayList();

    try {
      AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID( classID);
      Object[] attrs = classNode.getAdminAttsByTableID(tableID);
      StringBuffer errorMessage = new StringBuffer(1024);
      for (int i = 0; i < attrs.length; i++) {
        ADAtt att = (ADAtt)attrs[i];
        att.setSubclassID(classID);
        try{
          List properties = ADictionary.getInstance().getPropertiesWithLocalizedValues(ctx, att, langID);
          List multiValueProperties = ADictionary.getInstance().getMultiValueProperties(att, langID);

          attrList.add(com.jalvono.admin.server.builder.NodeBuilder.buildAttributeDetailVO(classID, att, properties, multiValueProperties));
        }
        catch (Exception e){
          errorMessage.append(att.getFullyQualifiedName());
          errorMessage.append(":");
          errorMessage.append(" ");
          errorMessage.append(e.getLocalizedMessage());
          errorMessage.append("\n");
        }
      }
      if(errorMessage.length() > 0)
        throw new Exception(errorMessage.toString());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new MetaDataException(e);
    }
    return attrList;
  }

  /**
   * Saves a new order for attributes in one table. attrIDs must be non-empty, because the class ID
   * and the sample attribute come from its first entry. The finally block runs even when saving
   * fails, so the version bump and both events always happen.
   */
  public void reorderAttributes( long sessionID, int tabID, int tableID, AdminID[] attrIDs, int lockAttID)
      throws AdminException {
    getClientContext(sessionID);
    int classID = attrIDs[0].getClassID();
    try
    {
      int[] attrNodeIDs = new int[attrIDs.length];

      // Each ID is resolved through the dictionary before anything is written, and its node ID
      // goes into the same position, so attrNodeIDs keeps the caller's order.
      for (int i = 0; i < attrIDs.length; i++) {
        ADictionary.getInstance().getNodeByID(attrIDs[i]);
        attrNodeIDs[i] = attrIDs[i].getNodeID();
      }
      ADDAO.reorderAttributes(classID, tabID, tableID, attrNodeIDs, lockAttID);
      ADAtt sampleAttribute = ADAtt.getAttribute(classID, attrIDs[0].getObjectID());
      ADTableNode tableNode = null;
      ADNode tmpNode = sampleAttribute.getParentNode();
      if (tmpNode instanceof ADTableNode) {
        tableNode = (ADTableNode)tmpNode;
      } else {   //In case it is under the system MD table
        AbstractClassObject classObj = AbstractClassObject.getAbstractClassObject(classID);
        tableNode = classObj.getTableNode(tableID);
      }

      //Reset the cache for attributes, since the attributes are reordered.
      AdminID tableAdminID = new AdminID(tableID, classID, -1);
      // Clears the cached attribute order for this table and class, so readers get the order just
      // saved.
      ADictionary.invalidateAttributeOrder(tableAdminID);

    }
    catch (AdminException e) {
      throw e;
    } finally {
      ADNode node = ADictionary.findNodeByID( classID);
      // Reorder affects the class, so the class node is used for a subclass
      if (node instanceof ADSubClass) {
        classID = ((ADSubClass)node).getClassID();
        node = ADictionary.findNodeByID( classID);
      }
      // The version is raised before the AdminID is built, so the type 1 event carries the version
      // the class node reports after the increment.
      ADictionary.getInstance().incAdminVersion(classID);
      AdminID adminID = new AdminID(classID, node.getObjVersion());
      AdminEvent event = new AdminEvent(1, adminID);
      BaseSendEvent.sendEvent(event);

      // notify that the table was modified
      ADAtt.getAttribute( attrIDs[0].getClassID(), attrIDs[0].getObjectID());
      // The table event (type 7) uses the class ID of the first attribute, which may be a
      // subclass, while the class event above uses the parent class.
      AdminID tableAdminID = new AdminID(tableID, attrIDs[0].getClassID(), -1);
      AdminEvent event2 = new AdminEvent(7, tableAdminID);
      BaseSendEvent.sendEvent(event2);

    }
  }

  /**
   * Resolves the attribute within the class's scope and builds its descriptor. Any failure,
   * including a failed cast, becomes a MetaDataException.
   */
  public AttributeDescriptor getAttributeDescriptor(long sessionID, int classID, int attrID) throws MetaDataException
  {

    getClientContext(sessionID);
    AttributeDescriptor attDesc;
    try {

      ADNode att = ADictionary.getInstance().getNodeByObjID(classID, attrID);
      attDesc = (AttributeDescriptor)com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(att);

    }
    catch (Exception e)
    {
      throw new MetaDataException(e);
    }

    return attDesc;
  }

  /**
   * Returns null when the class is missing. Otherwise the class's queryable attributes are sorted
   * by the locale of the session's context.
   */
  private IDName[] _getQueryableAtts(long sessionID, int classId, boolean inclAffectedItem) throws AdminException {

    log("Invoke AdminClassSession : getQueryableAtts() : " + classId );

    AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classId);
    if (classNode == null)
      return null;

    IDName[] ret = classNode.getQueryableAtts(inclAffectedItem);

    if (ret != null)
    {
      // Sort the array
      ret = AdminUtil.getSortedIDNames(ret, getClientContext(sessionID).getLocale());
    }

    return ret;
  }

  /*
   * Include the "AffectedItem" attribute.
   */
  public IDName[] getQueryableAtts(long sessionID, int classId) throws AdminException {

    getClientContext(sessionID);

    return _getQueryableAtts(sessionID, classId, true);
  }

  /*
   * Exclude "AffectedItem" attribute.
   */
  public IDName[] getQueryableAttsForPriv(long sessionID, int classId) throws AdminException {

    getClientContext(sessionID);

    return _getQueryableAtts(sessionID, classId, false);
  }

  /**
   * For a subclass (object type 13), the parent class's queryable descriptors come first and the
   * subclass's own follow, and then the whole array is sorted. For example, 3 class descriptors
   * and 2 subclass descriptors give a sorted array of 5. A parent with ID 11605 is the exception.
   */
  private AttributeDescriptor[] _getQueryableAttributeDescs(int classId, boolean inclAffectedItem) throws AdminException {

    getClientContext(-12345L);

    log("Invoke AdminClassSession : getQueryableAttributeDescs() : " + classId );

    AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classId);
    if (classNode == null)
      return null;

    if (classNode.getObjType() == 13)
    {
      ADClass superNode = ((ADSubClass) classNode).getClassNode();

      if (superNode.getID() != 11605)
      {
        // Combine the class attrs with the subclass attrs
        AttributeDescriptor[] classAttDesc = superNode.getQueryableAttributeDescs(inclAffectedItem);
        AttributeDescriptor[] subClassAttDesc = classNode.getQueryableAttributeDescs(inclAffectedItem);
        int len = classAttDesc.length + subClassAttDesc.length;
        AttributeDescriptor[] attDesc = new AttributeDescriptor[len];
        for (int ii = 0; ii < classAttDesc.length; ii++)
        {
          attDesc[ii] = classAttDesc[ii];
        }
        for (int ii = 0; ii < subClassAttDesc.length; ii++)
        {
          attDesc[ii + classAttDesc.length] = subClassAttDesc[ii];
        }

        // Sort the array
        Arrays.sort(attDesc);
        return attDesc;

      }

      // When the parent is 11605, the subclass's own descriptors are not added, and the result is
      // only the parent's sorted descriptors.
      classNode = superNode;
    }
    AttributeDescriptor[] ret = classNode.getQueryableAttributeDescs(inclAffectedItem);

    if (ret != null)
    {
      // Sort the array
      Arrays.sort(ret);
    }

    return ret;
  }

  /*
   * Querable attributes include the "Affected Item" attribute.
   */
  public AttributeDescriptor[] getQueryableAttributeDescs(long sessionID, int classId) throws AdminException {

    getClientContext(sessionID);

    return _getQueryableAttributeDescs( classId, true);
  }

  /*
   * Querable attributes exclude the "Affected Item" attribute.
   */
  public AttributeDescriptor[] getQueryableAttributeDescsForPriv(long sessionID, int classId) throws AdminException {

    getClientContext(sessionID);

    return _getQueryableAttributeDescs( classId, false);
  }

  /**
   * Chooses one of three paths. Privilege types 57 and 58 build descriptors from the
   * split-privilege assignments. A subclass merges the class and subclass applied-to descriptors.
   * A class uses its class and page-three descriptors with the class name set on each. Returns
   * null when the class is missing.
   */
  public AttributeDescriptor[] getAppliedToAttributeDescs(long sessionID,int privType, int classId) throws AdminException {

    IClientContext clientContext =getClientContext(sessionID);

    AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classId);
    if (classNode == null)
      return null;

    //Applied to returns System Defined Tables only for privilege types 57 and 58
    if (privType == 57 || privType == 58)
    {
      try
      {
        IDName[] appliedTos = ADPriv.getAllSplitPrivAssignedTo(classNode.getObjType());
        // Climbs getSuperiorNode until it reaches the top node, whose name becomes the prefix of
        // each descriptor.
        while (classNode.getSuperiorNode() != null)
        {
          classNode = classNode.getSuperiorNode();
        }
        AttributeDescriptor[] attDesc = new AttributeDescriptor[appliedTos.length];

        for(int i=0;i<appliedTos.length;i++)
        {
          // Each assignment becomes a visible descriptor whose ID and base ID come from the
          // assignment. For example, top name "Parts" and value "Owner" give the name and fully
          // qualified name "Parts.Owner".
          attDesc[i] = new AttributeDescriptor(new AdminID(appliedTos[i].getID()), classNode.getName()+"."+appliedTos[i].getValue(),"",0);
          attDesc[i].setBaseID(appliedTos[i].getID());

          attDesc[i].setIsTabVisible(true);
          attDesc[i].setIsVisible(true);
          attDesc[i].setFullyQualifiedName(classNode.getName()+"."+appliedTos[i].getValue());
        }
        return attDesc;
      }
      catch (AdminException ae)
      {
        throw ae;
      }
      finally
      {
        // The subclass ID is reset to 0 here even though this path never sets it.
        clientContext.setSubClassID(0);
      }
    }

    if (classNode.getObjType() == 13)
    {
      try
      {
        // Both applied-to lookups run with the context's subclass ID set to classId, and the
        // finally block clears it to 0.
        clientContext.setSubClassID(classId);
        ADClass superNode = ((ADSubClass) classNode).getClassNode();

        // Combine the class attrs with the subclass attrs
        AttributeDescriptor[] classAttDesc = superNode.getAppliedToAttributeDescs(privType,classId);
        AttributeDescriptor[] subClassAttDesc = classNode.getAppliedToAttributeDescs(privType,classId);
        int len = classAttDesc.length + subClassAttDesc.length;
        AttributeDescriptor[] attDesc = new AttributeDescriptor[len];
        for (int ii = 0; ii < classAttDesc.length; ii++)
        {
          attDesc[ii] = classAttDesc[ii];
        }
        for (int ii = 0; ii < subClassAttDesc.length; ii++)
        {
          attDesc[ii + classAttDesc.length] = subClassAttDesc[ii];
        }

        Arrays.sort(attDesc);
        return attDesc;

      }
      catch (AdminException ae)
      {
        throw ae;
      }
      finally
      {
        clientContext.setSubClassID(0);
      }

    }
    else
    {
      AttributeDescriptor[] ret = classNode.getClassNPage3AppliedToAttributeDescs(privType);

      // set the class name.
      if (ret != null)
      {
        for (int ii = 0; ii < ret.length; ii++)
        {
          ret[ii].setClassName(classNode.getName());
        }

        Arrays.sort(ret);
      }

      return ret;
    }
  }


  /**
   * getAppliedToAttributeDescsForAIType
   *
   * @param sessionID long
   * @param privType int
   * @param classId int
   * @return AttributeDescriptor[]
   * @throws AdminException
   */
  public AttributeDescriptor[] getAppliedToAttributeDescsForAIType(long sessionID,int privType, int classId) throws AdminException {

    IClientContext clientContext =getClientContext(sessionID);

    AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classId);
    if (classNode == null)
      return null;

    AttributeDescriptor[] ret;
    // For a subclass, only the parent class's descriptors are used, fetched while the context
    // carries the subclass ID. classNode still refers to the subclass, so setClassName below
    // writes the subclass name into each descriptor.
    if (classNode.getObjType() == 13)
    {
      try
      {
        clientContext.setSubClassID(classId);
        ADClass superNode = ((ADSubClass) classNode).getClassNode();
        ret = superNode.getClassNPage3AppliedToAttributeDescsForAIType(privType);
      }
      catch (AdminException ae)
      {
        throw ae;
      }
      finally
      {
        clientContext.setSubClassID(0);
      }
    }
    else
    {
      ret = classNode.getClassNPage3AppliedToAttributeDescsForAIType(privType);
    }

    if (ret != null)
    {
      for (int ii = 0; ii < ret.length; ii++)
      {
        ret[ii].setClassName(classNode.getName());
      }

      Arrays.sort(ret);
    }
    return ret;
  }

  /**
   * For a subclass, merges the parent class's and the subclass's requirable descriptors and sorts
   * them. There is no 11605 exception and no context change here. Returns null when the class is
   * missing.
   */
  public AttributeDescriptor[] getRequirableAttributeDescs( long sessionID, int classId, int exitCritId) throws AdminException
  {
    getClientContext(sessionID);

    AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classId);
    if (classNode == null)
      return null;

    if (classNode.getObjType() == 13)
    {

      ADClass superNode = ((ADSubClass) classNode).getClassNode();

      AttributeDescriptor[] classAttDesc = superNode.getRequirableAttributeDescs(exitCritId);
      AttributeDescriptor[] subClassAttDesc = classNode.getRequirableAttributeDescs(exitCritId);
      int len = classAttDesc.length + subClassAttDesc.length;
      AttributeDescriptor[] attDesc = new AttributeDescriptor[len];
      for (int ii = 0; ii < classAttDesc.length; ii++)
      {
        attDesc[ii] = classAttDesc[ii];
      }
      for (int ii = 0; ii < subClassAttDesc.length; ii++)
      {
        attDesc[ii + classAttDesc.length] = subClassAttDesc[ii];
      }

      Arrays.sort(attDesc);
      return attDesc;

    }

    AttributeDescriptor[] ret = classNode.getRequirableAttributeDescs(exitCritId);

    if (ret != null)
      Arrays.sort(ret);

    return ret;

  }

  /**
   * Goes through the public getQueryableAtts, so the Affected Item attribute is included. That
   * list is already sorted by locale, and it is sorted again here.
   */
  public IDName[] getQueryableAttsByCriteriaNode(long sessionID, int criteriaNodeId) throws AdminException {

    getClientContext(sessionID);

    ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaNodeId);

    IDName[] ret = getQueryableAtts(sessionID, critNode.getClassID());

    if (ret != null)
    {
      // Sort the array
      ret = AdminUtil.getSortedIDNames(ret, getClientContext(sessionID).getLocale());
    }

    return ret;
  }

  public AttributeDescriptor[] getQueryableAttributeDescsByCriteriaNode( long sessionID, int criteriaNodeId) throws AdminException {

    getClientContext(sessionID);

    ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(criteriaNodeId);

    AttributeDescriptor[] ret = getQueryableAttributeDescs( sessionID, critNode.getClassID());
    if (ret != null)
    {
      Arrays.sort(ret);
    }
    return ret;
  }

  public IDName[] getRelOpsByAttID(long sessionID, int classId, int attId) throws AdminException {

    getClientContext(sessionID);

    log("Invoke AdminClassSession : getRelOpsByAttID() : " + classId + " " + attId);

    ADAtt att = null;
    // Any failure to find the attribute within the class triggers a second lookup using the raw
    // node's inherit ID. If the second lookup fails, that exception reaches the caller.
    try
    {
      att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, attId);
    }
    catch (Exception e)
    {
      // Get attribute node through Inherit
      ADNode node = ADictionary.getInstance().getNodeByID(attId);
      att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, node.getInherit());
    }
    IDName[] ret = att.getOperatorsPossibleValues();

    if (ret != null)
    {
      // Sort the array
      ret = AdminUtil.getSortedIDNames(ret, getClientContext(sessionID).getLocale());
    }

    return ret;
  }

  /**
   * Attributes with base ID 1030 return the class's workflow statuses and those with base ID 3742
   * return its workflows, both unsorted. Any other attribute returns its possible values for
   * objId.
   */
  public IDName[] getObjSpecificPossibleValue(long sessionID, int objId, int classId, int attId) throws AdminException {

    getClientContext(sessionID);

    log("Invoke AdminClassSession : getPossibleValueByAttID() : " + classId + " " + attId);

    ADAtt att = null;
    try
    {
      att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, attId);
    }
    catch (Exception e)
    {
      // Get attribute node through Inherit
      ADNode node = ADictionary.getInstance().getNodeByID(attId);
      att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, node.getInherit());
    }

    /*
     * WF Status and List

        ADListStatus is used for get WF status and List.
     */
    if(att.getBaseID() == 1030)
    {
      return ADListStatus.getAllWorkFlowStatusListForClass(classId);
    }
    if (att.getBaseID() == 3742)
    {
      return ADListStatus.getAllWorkFlowListForClass(classId);
    }

    IDName[] ret = att.getObjSpecificPossibleValue(objId);

    // Values for attribute IDs 11638 and 2000008563 keep the order the attribute returned. All
    // others are sorted by the session locale.
    if(! (attId == 11638 || attId == 2000008563 ) )
    {
      if (ret != null)
      {
        // Sort the array
        ret = AdminUtil.getSortedIDNames(ret, getClientContext(sessionID).getLocale());
      }
    }

    return ret;
  }

  // This is the private function for getPossibleValueByAttID. To be called by
  // getPossibleValueByAttIDWithWildCard and getPossibleValueByAttID
  private IDName[] _getPossibleValueByAttID(long sessionID, int classId,int attId, boolean wildCard, int thresholdValue) throws AdminException {

    ADAtt att = null;
    try {
      att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, attId);
    } catch (Exception e) {
      // Get attribute node through Inherit
      ADNode node = ADictionary.getInstance().getNodeByID(attId);
      // If the inherited lookup also fails, the node found by the bare ID is cast to ADAtt and
      // used directly.
      try {
        att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, node.getInherit());
      } catch (Exception ee) {
        // Fall back to the node itself when it is not found on the class.
        att = (ADAtt)node;
      }

    }

    IDName[] ret = null;
    /*
     * WF Status and List
     *
     * ADListStatus is used for get WF status and List.
     */
    if(att.getID() == 3879)
    {
      ret = ADListStatus.getAllWorkFlowStatusListForSignoffNextState(classId);
    }
    else if (att.getBaseID() == 5319) {
      ADList list = ADictionary.getList(4750);
      ret = list.getIDNameList();
    }
    else if(att.getListID() == 733) {//Attributes with the list 733 - WF status and current Rev
      IDName[] tmpRet = null;
      // An attId of -6 selects the statuses for the current revision. Any other attId with list
      // 733 gets the class's workflow statuses.
      if(attId == -6) {
        tmpRet = ADListStatus.getAllWorkFlowStatusListForCurrentRev();
      }
      else {
        tmpRet = ADListStatus.getAllWorkFlowStatusListForClass(classId);
      }
      // The statuses are copied through an ArrayList into a new array with the same entries in the
      // same order.
      ArrayList array = new ArrayList();
      int len = tmpRet.length;
      IDName entry = null;
      for (int ii = 0; ii < len; ii++) {
        entry = tmpRet[ii];
        array.add(entry);
      }

      int size = array.size();
      ret = new IDName[size];
      for (int ii = 0; ii < size; ii++) {
        ret[ii] = (IDName) array.get(ii);
      }
    }
    else if(att.getListID() == 3641) {//Attributes with the list 3641 - WF
      ret = ADListStatus.getAllWorkFlowListForClass(classId);
    }
    else {
      ret = att.getPossibleValue(classId, wildCard);
    }
    if(ret != null)
    {
      //Sort the array
      ret = AdminUtil.getSortedIDNames(ret, getClientContext(sessionID).getLocale());
    }
    return ret;
  }

  /**
   * Pairs classIDs[i] with attIDs[i] and stores non-wildcard values keyed by attribute ID. If an
   * attribute ID repeats, the last pair wins; for example, attIDs {5,5} with classIDs {1,2} leave
   * key 5 holding class 2's values.
   */
  public Map getPossibleValueByAttID(long sessionID, int[] classIDs, int[] attIDs) throws AdminException
  {
    getClientContext(sessionID);
    if (classIDs == null || attIDs == null || classIDs.length != attIDs.length)
    {
      throw new IllegalArgumentException("Class IDs and attIDs cannot be empty, and their length should be equal!");
    }

    Map result = new HashMap();
    int size = attIDs.length;
    for (int i = 0; i < size; i++)
    {
      int classId = classIDs[i];
      int attId = attIDs[i];

      IDName[] values = _getPossibleValueByAttID(sessionID, classId, attId, false, -1);
      result.put(new Integer(attId), values);
    }

    return result;
  }
  public IDName[] getPossibleValueByAttID(long sessionID, int classId, int attId)
      throws AdminException {
    // Integer.MAX_VALUE is the default threshold for the non-wildcard lookup. The wildcard
    // overload defaults to -1.
    return getPossibleValueByAttID(sessionID, classId, attId, Integer.MAX_VALUE);
  }

  public IDName[] getPossibleValueByAttID(long sessionID, int classId, int attId, int thresholdValue)
      throws AdminException {

    getClientContext(sessionID);

    log("Invoke AdminClassSession : getPossibleValueByAttID() : " + classId + " "
        + attId);

    return _getPossibleValueByAttID(sessionID, classId, attId, false, thresholdValue);

  }

  public IDName[] getPossibleValueByAttIDWithWildCard(long sessionID,
      int classId,
      int attId)
      throws AdminException {
    return getPossibleValueByAttIDWithWildCard(sessionID, classId, attId, -1);
  }

  public IDName[] getPossibleValueByAttIDWithWildCard(long sessionID,
      int classId,
      int attId,
      int thresholdValue)
      throws AdminException {

    getClientContext(sessionID);

    log("Invoke AdminClassSession : getPossibleValueByAttID() : " + classId + " "
        + attId);

    return _getPossibleValueByAttID(sessionID, classId, attId, true, thresholdValue);

  }

  /**
   * Returns two flags: index 0 is P2 visibility and index 1 is P3 visibility. A class reports only
   * P2 and keeps P3 false. A subclass reports both. A missing node or any other node type gives
   * both false.
   */
  public boolean[] getCustomTabVisibleFlag(long sessionID, int classID) throws AdminException
  {

    getClientContext(sessionID);

    boolean[] flag = new boolean[2];
    flag[0] = false;
    flag[1] = false;

    ADNode node = ADictionary.getInstance().getNodeByID(classID);
    if (node != null)
    {
      if (node instanceof ADClass)
      {
        flag[0] = ((ADClass)node).isP2Visible();
        flag[1] = false;
      }
      else if (node instanceof ADSubClass)
      {
        ADSubClass subClass = (ADSubClass)node;
        flag[0] = subClass.isP2Visible();
        flag[1] = subClass.isP3Visible();
      }
    }
    return flag;
  }

  public IDName addNewLifeCyclePhase( long sessionID, IDName classIDName, String name, String description, IDName enabled, IDName color, IDName addOnBOM) throws AdminException
  {
    // The display name also serves as the API name.
    return addNewLifeCyclePhase(sessionID, classIDName, name, name, description, enabled, color, addOnBOM);
  }

  public IDName addNewLifeCyclePhase( long sessionID, IDName classIDName, String name, String apiName, String description, IDName enabled, IDName color, IDName addOnBOM) throws AdminException
  {
    log("Invoke AdminClassSession.addNewLifeCyclePhase : " + classIDName.getValue() + ", " + name + ", " + description);

    IClientContext clientContext = getClientContext(sessionID);

    int classID = classIDName.getID();
    // A class ID of -1 means the class is given by name: the value text is looked up as an item of
    // list 728 to find its ID.
    if(classID == -1)
      classID = ADictionary.getInstance().getListItemIDByValue(728, classIDName.getValue());
    AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
    ADNode node = classNode.addNewLifeCyclePhase(clientContext, name, apiName, description, enabled, color, addOnBOM);

    // The creation event is sent only for a non-null node. The history call and the returned
    // IDName both use node without that check.
    if (node != null)
    {
      AdminEvent event = new AdminEvent(0, node.getAdminID());
      BaseSendEvent.sendEvent(event);
    }
    NodeHistoryHelper.generateHistory(node,1);

    return new IDName(node.getID(), node.getName(), node.getObjType());
  }

  /**
   * Builds descriptors for the class's possible life cycle phases, in list order. Any failure
   * becomes a MetaDataException.
   */
  public List getLifeCyclePhaseNodes(long sessionID, int id) throws MetaDataException
  {
    getClientContext(sessionID);
    List childList = new ArrayList();
    try
    {
      AbstractClassObject classNode = (AbstractClassObject) ADictionary.findNodeByID(id);
      List lcpList = classNode.getPossibleLifeCyclePhaseList();
      for ( Iterator itr = lcpList.iterator(); itr.hasNext(); )
      {
        childList.add(com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode((ADNode)itr.next()));
      }
    }
    catch (Exception e)
    {
      throw new MetaDataException(e);
    }
    return childList;
  }

  public IDName[] getPossibleLifeCyclePhases(long sessionID, int id)
      throws MetaDataException {
    getClientContext(sessionID);
    try
    {
      AbstractClassObject node = (AbstractClassObject) ADictionary.getInstance().getNodeByID(id);
      IDName[] result = node.getPossibleLifeCyclePhases();
      if (result != null)
      {
        // The locale is read from a second getClientContext call on the same session.
        result = AdminUtil.getSortedIDNames(result, getClientContext(sessionID).getLocale());
      }

      return result;
    }
    catch (Exception e)
    {
      throw new MetaDataException(e);
    }
  }

  public AttributeDescriptor setList( long sessionID, AttributeDescriptor att, AdminID listID) throws AdminException
  {
    getClientContext(sessionID);
    AdminID attID = att.getAdminID();

    AttributeDescriptor newAtt = null;
    try {
      ADAtt adatt = (ADAtt) ADictionary.getInstance().getNodeByID(attID);
      // Stores the new list ID on the attribute through ADDAO, which returns the updated node, and
      // that node is rebuilt as the descriptor.
      adatt = ADDAO.updateListID(adatt, listID.getObjectID(), false);
      newAtt = (AttributeDescriptor)com.jalvono.admin.server.builder.NodeBuilder.buildBaseNode(adatt);
    }
    catch (Throwable e)
    {
      throw e;
    }
    return newAtt;
  }

  /*
   * push changes from AgileClass table to all its subclasses
   */
  public int pushTabInfoChangesToSubclasses(long sessionID, int classID, int tabID, String tabNewName, String tabNewDesc, Boolean visible) throws AdminException
  {
    getClientContext(sessionID);

    log.debug("tabNewName: " + tabNewName + " tabNewDesc: " + tabNewDesc + " visible " + visible);

    // make sure it's class level attribute
    ADNode node = ADictionary.getInstance().getNodeByID(classID);
    // Only nodes with object type 5 qualify. Any other node fails with error 20037 before anything
    // is changed.
    if (node.getObjType() != 5)
    {
      throw new AdminException(20037,
          PCMessagesI18N.APDM_ADMIN_NOT_CLASS_LEVEL, String
          .valueOf(classID));
    }

    IClientContext clientContext1 = getClientContext(sessionID);

    // update class level tab
    ADClass classNode = (ADClass)node;
    ADTabNode tab = classNode.getTabNodeByID(tabID);
    ADTabNode classTab = tab;
    if (tab == null)
    {
      throw new AdminException(312,
          PCMessagesI18N.APDM_ADMIN_INVALID_TAB_ID, String
          .valueOf(tabID), String.valueOf(classID));
    }
    // The class tab is updated before the subclasses are visited. If a later subclass lacks the
    // tab, the class tab and the subclasses already updated keep their new values when the
    // exception is thrown.
    updateTabBasicInfo(clientContext1, tab, tabNewName, tabNewDesc, visible);

    // get list of subclasses
    List subClasses = classNode.getSubHierarchy();
    log.debug("sub class list size: " + subClasses.size());
    if (subClasses != null)
    {
      for (Iterator itr = subClasses.iterator(); itr.hasNext();)
      {
        ADSubClass subClass = (ADSubClass)itr.next();

        tab = subClass.getTabNodeByID(tabID);
        if (tab == null)
        {
          throw new AdminException(312, PCMessagesI18N.APDM_ADMIN_INVALID_TAB_ID, String.valueOf(tabID), String.valueOf(classID));
        }

        // if tab is overriden, update it
        log.debug("sub class tab: " + tab.getID() + " type: " + tab.getTabType());
        // Only overridden tabs receive the new values. Inherited tabs and the subclass's own tabs
        // are left as they are.
        if (tab.isOverridenTabType())
        {
          updateTabBasicInfo(clientContext1, tab, tabNewName, tabNewDesc,
              visible);
        }
        else if (tab.isInheritTabType())
        {
          // do nothing for inherited tabs
        }
        else
        {
          // tab is own type: no push
        }
      }
    }

    // History (type 12) is written once, for the class tab only, and the method always returns 0
    // when it completes.
    NodeHistoryHelper.generateHistory(classTab, 12);
    return 0;
  }

  /**
   * Returns whether the class object with the passed in ID can have life cycle phases.
   *
   * @param classObjectID a <code>int</code> value
   * @return a <code>boolean</code> value
   * @throws AdminException if an error occurs
   */
  public boolean canHaveLifeCyclePhases(long sessionID, int classObjectID) throws AdminException
  {
    getClientContext(sessionID);
    AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classObjectID);
    ADSuperClass superClass = ADSuperClass.getADSuperClass(clazz.getPDMObjectType());
    // The answer depends only on whether the superclass for the object's PDM type has a life cycle
    // parent node.
    ADNode lcpNode = superClass.getLCPParentNode();
    if(lcpNode == null){
      return false;
    }
    return true;
  }

  /**
   * Returns whether the class object with the passed in ID has life cycle phases
   * and is editable.
   *
   * @param classObjectID a <code>int</code> value
   * @return a <code>boolean</code> value
   * @throws AdminException if an error occurs
   */

  public boolean canEditLifeCyclePhases(long sessionID, int classObjectID) throws AdminException
  {
    getClientContext(sessionID);
    AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classObjectID);
    ADSuperClass superClass = ADSuperClass.getADSuperClass(clazz.getPDMObjectType());
    ADLifeCycle lcpNode = (ADLifeCycle)superClass.getLCPParentNode();
    if(lcpNode == null){
      return false;
    }
    // Returns true only when the life cycle parent exists and is not read-only. That node must be
    // an ADLifeCycle because of the cast.
    return lcpNode.isReadOnly() ? false:true;
  }

  /**
   * Get possible pulled up attribute for given table ID.
   *
   * @param sessionID long
   * @param baseClassID int
   * @param tableID int
   * @param bomType int
   * @param attId int
   * @return IDName[]
   */
  public IDName[] getPossiblePullUpAtts( long sessionID, int baseClassID,int tableID, int bomType, int attId)
      throws AdminException
  {

    getClientContext(sessionID);

    // The node is cast to ADSuperClass before its type is checked. An object type other than 16
    // fails with error 20037.
    ADSuperClass node = (ADSuperClass) ADictionary.getInstance().getNodeByID(baseClassID);
    if (node.getObjType() != 16){
      throw new AdminException(20037,
          PCMessagesI18N.APDM_ADMIN_NOT_CLASS_LEVEL, String
          .valueOf(baseClassID));
    }

    return node.getPossiblePullUpAtts(tableID, bomType, attId);
  }

  /**
   * A null argument leaves its property unchanged. The name goes to property 30, the description
   * to property 38, and the enabled flag to property 9 as 1 or 0.
   */
  private void updateTabBasicInfo( IClientContext clientContext, ADTabNode tab, String tabNewName, String tabNewDesc, Boolean enabled) throws AdminException
  {
    if (tabNewName != null)
    {
      tab.setPropValue(clientContext, 30,new IDName(tabNewName));
    }

    if (tabNewDesc != null)
    {
      tab.setPropValue(clientContext, 38,new IDName(tabNewDesc));
    }

    if (enabled != null)
    {
      int value;
      if (enabled.booleanValue())
        value = 1;
      else
        value = 0;
      tab.setPropValue(clientContext, 9,new IDName(value));
    }

  }

  // Lets the client get the possible wildcards for an attribute
  public IDName[] getPossibleWildcardsForAttribute(long sessionID, int classID,
      int attID) throws AdminException {
    getClientContext(sessionID);

    // Converts the attribute's wildcard list items to IDNames, keeping their order.
    ADAtt att = ADAtt.getAttribute(classID, attID);
    ADListItem[] items = WildcardHelper.getWildcardsForAttribute(att);
    IDName[] wildcards = new IDName[items.length];
    for (int ii = 0; ii < items.length; ii++)
    {
      wildcards[ii] = items[ii].toIDName();
    }
    return wildcards;
  }

  /**
   * Writes debug output of each subclass tab's name, description and visibility twice: once from
   * the dictionary nodes, and once through getTabsByClassID with the fixed session key. Exceptions
   * are printed, not thrown.
   */
  private void dumpSubClass(List subClasses, int tabID) {
    if (subClasses == null)
      return;

    try
    {
      for (Iterator itr = subClasses.iterator(); itr.hasNext();)
      {
        ADSubClass subClass = (ADSubClass)itr.next();

        ADNode node = ADictionary.getInstance().getNodeByID(subClass.getID());

        ADSubClass classNode = (ADSubClass) node;
        ADTabNode tab = classNode.getTabNodeByID(tabID);

        String ecoName = tab.getName();
        String ecoDesc = tab.getProperty(38).getValue(tab);
        boolean ecoVisible = tab.isVisible();
        log.debug("dumpSubClass - tab name " + ecoName + " tab desc: " + ecoDesc + " tab visible " + ecoVisible);
      }

      for (Iterator itr = subClasses.iterator(); itr.hasNext();)
      {
        ADSubClass subClass = (ADSubClass)itr.next();

        List tabList = getTabsByClassID(-12345L, subClass.getID());
        for (Iterator itrTab = tabList.iterator(); itrTab.hasNext();)
        {
          AdminTab atab = (AdminTab)itrTab.next();
          if (atab.getID() == tabID)
          {
            String ecoName = atab.getName();
            String ecoDesc = atab.getPropertyValue(-12345L, 38).getValue();
            boolean ecoVisible = atab.isVisible();
            log.debug("dumpSubClass usering getTabsByClassID - tab name " + ecoName + " tab desc: " + ecoDesc + " tab visible " + ecoVisible);
          }
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void updateTableName(long sessionID, int classID, int tableID, String newName)
      throws AdminException {
    IClientContext clientContext = getClientContext(sessionID);

    // make sure it's class level attribute
    AbstractClassObject node = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
    // Renaming is limited to class-level (ADClass) nodes.
    if (!(node instanceof ADClass))
    {
      throw new AdminException(20037,
          PCMessagesI18N.APDM_ADMIN_NOT_CLASS_LEVEL, String
          .valueOf(classID));
    }

    // only these tables may be renamed
    if (tableID != 5809 && tableID != 5810 && 
        tableID != 4013 && tableID != 4014)
    {
      throw new AdminException(312,
          PCMessagesI18N.AGILE_BAD_TABLEID);
    }

    ADTableNode tableNode = node.getTableNode(tableID);

    // The new name is written to property 30 of the class's table node.
    tableNode.setPropValue(clientContext, 30,new IDName(newName));
  }

  public Map getAdminList(long sessionID, int[] classIDs, int[] attIDs)
      throws AdminException {
    getClientContext(sessionID);
    if ((classIDs == null) || (attIDs == null) || (classIDs.length != attIDs.length)) {
      throw new IllegalArgumentException("Class IDs and attIDs cannot be empty, and their length should be equal!");
    }

    Map result = new HashMap();
    int size = attIDs.length;
    ADAtt att = null;
    for (int i = 0; i < size; i++) {
      int classId = classIDs[i]; int attId = attIDs[i];
      att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, attId);
      // Attributes without a list (list ID 0 or less) get no entry in the map. Context-based
      // attributes get a life cycle list built for their class. Others get their dictionary list.
      // A repeated attribute ID keeps the last result.
      if (att.getListID() > 0) {
        if (att.isContextBasedAttribute()) {
          result.put(new Integer(attId), ListBuilder.buildLifeCycleList(classId, att));
        }
        else {
          ADList list = ADictionary.getList(att.getListID());
          result.put(new Integer(attId), ListBuilder.buildList(list));
        }
      }
    }
    return result;
  }

  public AdminList getAdminList(long sessionID, int classId, int attId) throws AdminException {
    getClientContext(sessionID);
    ADAtt att = null;
    try {
      att = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attId);
      // Returns null when the attribute has no list. Any exception in the try block is caught and
      // also yields null.
      if (att.getListID() <= 0) {
        return null;
      }

      if (att.isContextBasedAttribute()) {
        return ListBuilder.buildLifeCycleList(classId, att);
      }
      ADList list = ADictionary.getList(att.getListID());
      return ListBuilder.buildList(list);
    }
    catch (Exception e) {
    }
    return null;
  }

  public int getMaxLength(long sessionID, int classId, int attId) throws AdminException {
    getClientContext(sessionID);

    //Sometimes the reference attribute is not in the class or subclass table, so navigate to the base property
    ADAtt att = null;
    try {
      // If the attribute is not found in the class, it is looked up again by the raw node's
      // inherit ID. The result is 0 only if that lookup gives null.
      att = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attId);
    } catch (Exception e) {
      //Get Attribute node through Inherit
      ADNode node = ADictionary.getInstance().getNodeByID(attId);
      att = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, node.getInherit());
    }

    return (att != null) ? att.getMaxLength() : 0;
  }

  /*
   * Forwards to addNewFlexAtt(long sessionID,IDName classIDName, int attType, String name, String apiName)
   * using the name as API name.
   * @param sessionID
   * @param classIDName
   * @param attType
   * @param name
   * @return
   * @throws AdminException  
   */
  public IDName addNewFlexAtt(long sessionID, IDName classIDName, int attType,
      String name)
      throws AdminException {
    // The name also serves as the API name.
    return addNewFlexAtt(sessionID, classIDName, attType, name, name);
  }

  public IDName addNewFlexAtt( long sessionID, IDName classIDName, int attType, String name, String apiName) throws AdminException
  {
    getClientContext(sessionID);
    // The name must be non-empty and must contain none of ',', '.' or ';'. Each case has its own
    // error code. The apiName is not checked.
    if ((name == null) || (name.length() == 0)) {
      throw new AdminException(20049,
          PCMessagesI18N.APDM_NULLNAME);
    }

    if (name.indexOf(",") != -1)
    {
      throw new AdminException(20122,
          PCMessagesI18N.ADMIN_ATTRIBUTE_NAME_WITH_COMMA);

    }

    if (name.indexOf(".") != -1)
    {
      throw new AdminException(20138,
          PCMessagesI18N.ADMIN_ATTRIBUTE_NAME_WITH_DOT);

    }

    if (name.indexOf(";") != -1)
    {
      throw new AdminException(20351,
          PCMessagesI18N.ADMIN_ATTRIBUTE_NAME_WITH_SEMI_COLON);
    }

    ADNode node = null;
    try
    {
      int idAtt = ClassDAO.addNewFlexAtt(classIDName.getID(), attType, name, apiName);

      // refresh node by invalidation
      ADictionary.invalidateNode(new AdminID(idAtt, classIDName.getID(), 0));
      node = ADictionary.getInstance().getNodeByID(idAtt);

      NodeHistoryHelper.generateHistory(node, 1);

      // The result carries the display name, not the API name, with type 1.
      return new IDName(idAtt, name, 1);
    }
    finally
    {
      if (node != null)
      {
        // The finally block sends the creation event whenever the node was read back, even if
        // history generation failed afterward.
        AdminEvent event = new AdminEvent(0, node
            .getAdminID());
        BaseSendEvent.sendEvent(event);
      }
    }
  }

  /**
   * Classes 2000010001, 2000000792 and 6367 are hidden unless abwf.enabled is true. When the flag
   * is on, their case falls through to default and show stays true. For example, 6367 with the
   * property missing returns false, and any other ID returns true.
   */
  private boolean isShowThisClass(int id) {
    boolean show = true;
    switch (id) {
    case 2000010001:
    case 2000000792:
    case 6367:
      if (!isABWFEnabled()) {
        show = false;
        break;
      }
    default:
      break;
    }
    return show;
  }

  private boolean isABWFEnabled() {
    // The property is read again on every call. Comparison ignores case, so "TRUE" also counts,
    // and a missing property means disabled.
    String isABWFEnabled = AgileUtil.getProperties().getProperty("abwf.enabled");
    if ((isABWFEnabled != null) && (isABWFEnabled.equalsIgnoreCase("true"))) {
      return true;
    }
    return false;
  }

  /**
   * The array has one entry per possible life cycle phase, in list order, localized to the session
   * language. Any failure is wrapped in AdminException.
   */
  public LifeCyclePhaseInfo[] getLifeCyclePhasesInfoByClassID(long sessionID, int classID)
      throws AdminException {
    IClientContext ctx = getClientContext(sessionID);
    try
    {
      AbstractClassObject classNode = (AbstractClassObject) ADictionary.findNodeByID(classID);
      List lcpNodes = classNode.getPossibleLifeCyclePhaseList();
      LifeCyclePhaseInfo[] lcpInfo = new LifeCyclePhaseInfo[lcpNodes.size()];
      for ( int i = 0; i < lcpNodes.size(); i++ )
      {
        lcpInfo[i] = AdminInfoBuilder.buildLifeCyclePhaseInfo((ADNode)lcpNodes.get(i),ctx.getLangID());
      }
      return lcpInfo;
    }
    catch (Exception e)
    {
      throw new AdminException(e);
    }
  }
  public ProcessExtensionInfo[] getProcessExtensionsInfoByClassID(long sessionID, int classID)
      throws AdminException {
    IClientContext ctx = getClientContext(sessionID);
    ADNode node = ADictionary.getInstance().getNodeByID(classID);
    if (node != null && node instanceof AbstractClassObject)
    {
      // The possible action list holds IDNames. Each one is resolved to its node before the
      // localized info is built.
      List pxNodes = ((AbstractClassObject)node).getPossibleActionList();
      ProcessExtensionInfo[] pxInfo = new ProcessExtensionInfo[pxNodes.size()];
      for ( int i = 0; i < pxNodes.size(); i++ )
      {
        ADNode pxNode = ADictionary.getInstance().getNodeByID(((IDName)pxNodes.get(i)).getID());                
        pxInfo[i] = AdminInfoBuilder.buildProcessExtensionInfo(pxNode,ctx.getLangID());
      }
      return pxInfo;
    }
    return new ProcessExtensionInfo[0];  
  }
  public UserInterfaceTabInfo[] getUserInterfaceTabsInfoByClassID(long sessionID, int classID)
      throws AdminException {
    IClientContext ctx = getClientContext(sessionID);
    ADNode node = ADictionary.getInstance().getNodeByID(classID);
    if (node != null && node instanceof AbstractClassObject)
    {
      // Returns one localized info per tab node of the class, or a zero-length array when the ID
      // does not name an AbstractClassObject.
      List uiTabNodes = ((AbstractClassObject)node).getTabNodeList();
      UserInterfaceTabInfo[] uiTabInfo = new UserInterfaceTabInfo[uiTabNodes.size()];
      for ( int i = 0; i < uiTabNodes.size(); i++ )
      {
        uiTabInfo[i] = AdminInfoBuilder.buildUserInterfaceTabInfo((ADTabNode)uiTabNodes.get(i),ctx.getLangID());
      }
      return uiTabInfo;
    }
    return new UserInterfaceTabInfo[0];
  }
  // Charset IDs of the number attribute, plus the name attribute for customer and supplier classes
  public int[] getCharsetForNumberAtt(long sessionid, int subclass) throws AdminException 
  {
    getClientContext(sessionid);
    ADictionary dictionary = ADictionary.getInstance();

    try {
      // The number attribute is the one whose ID the callback manager's object reports for this
      // subclass. Base class 4974 adds the charset of attribute 5111, and base class 17544 adds
      // that of attribute 17523. The number's charset always comes first.
      int numberAttID = CallbackManager.getCMObject().getNameAttID(subclass);
      ADAtt att = (ADAtt)dictionary.getNodeByObjID(subclass, numberAttID);
      int numberCharsetID = att.getCharSetID();

      AbstractClassObject clz = (AbstractClassObject)dictionary.getNodeByID(subclass);
      int baseClassID = clz.getPDMObjectType();
      if (baseClassID == 4974) {
        ADAtt customerNameAtt = (ADAtt)dictionary.getNodeByObjID(subclass, 5111);
        int nameCharsetID = customerNameAtt.getCharSetID();
        return new int[] { numberCharsetID, nameCharsetID };
      }if (baseClassID == 17544) {
        ADAtt supplierNameAtt = (ADAtt)dictionary.getNodeByObjID(subclass, 17523);
        int nameCharsetID = supplierNameAtt.getCharSetID();
        return new int[] { numberCharsetID, nameCharsetID };
      }
      else {
        return new int[] { numberCharsetID };
      }

    }
    catch (CMAppException ex) {
      throw new AdminException(ex);
    }
  }
  /**
   * Checks the display type of the attribute's AdminList.
   * @param classID - int
   * @param attID - int
   * @return true if attribute is of type Dialog and false if it is not.
   */
  public boolean isDialogTypeForAdminList(int classID, int attID) throws AdminException {
    // Uses the fixed session key. A missing list throws an AdminException, and any display type
    // other than 0 counts as the dialog type.
    AdminList aList = getAdminList(-12345L,classID, attID);
    if(aList == null) throw new AdminException();
    int type = aList.getDisplayType();
    return type != 0;
  }

  /**
   * Collects IDs of enabled flex attributes among the visible children of table 810 on the class,
   * but only if that table is licensed. A missing class gives an empty array.
   */
  public int[] getP2UserDefinedFlexAtts(final long sessionID, final int classID) throws AdminException{
    getClientContext(sessionID);
    final IntArray p2UserDefined = new IntArray(12);
    final AbstractClassObject node = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
    if (node != null) {
      final ADTableNode tableNode = node.getTableNode(810);
      if (tableNode.isLicensed()) {
        Object[] attrs = tableNode.getVisibleChildNodes();
        if ((attrs != null) && (attrs.length > 0)) {
          for (int i = 0; i < attrs.length; i++) {
            final ADAtt adAtt = (ADAtt) attrs[i];
            if (adAtt.isEnabled() && adAtt.isFlexAtt()) {
              p2UserDefined.add(adAtt.getID());
            }
          }
        }
      }
    }
    return p2UserDefined.toArray();
  }

  /**
   * Same collection as the P2 version, but over table 1501 of every subclass returned by
   * getSubClassNodeList(true). IDs are appended in subclass order, then attribute order.
   */
  public int[] getP3UserDefinedFlexAtts(final long sessionID, final int classID) throws AdminException{
    getClientContext(sessionID);
    final IntArray p3UserDefined = new IntArray(12);
    final AbstractClassObject node = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
    if (node != null) {
      final Object[] subClasses = node.getSubClassNodeList(true);
      if ((subClasses != null) && (subClasses.length > 0)) {
        for (int j = 0; j < subClasses.length; j++) {
          final ADTableNode tableNode = ((AbstractClassObject)subClasses[j]).getTableNode(1501);
          if (tableNode.isLicensed()) {
            final Object[] attrs = tableNode.getVisibleChildNodes();
            if ((attrs != null) && (attrs.length > 0)) {
              for (int i = 0; i < attrs.length; i++) {
                final ADAtt adAtt = (ADAtt) attrs[i];
                if (adAtt.isEnabled() && adAtt.isFlexAtt()) {
                  p3UserDefined.add(adAtt.getID());
                }
              }
            }
          }
        }
      }
    }
    return p3UserDefined.toArray();
  }

  /**
   * Does not call getClientContext. A status is kept if its ID is in wildCards, or otherwise if
   * its type is in statusTypes; the continue and break steps keep each status at most once. A null
   * array turns off that test, so two null arrays give an empty result. Example: wildCards {7} and
   * statusTypes {2} keep status 7 of any type, plus any other status of type 2.
   */
  public IDName[] getWorkflowStatusList( long sessionID, int classId, int[] statusTypes,  int[] wildCards) throws AdminException
  {

    IDName[] statuses = ADListStatus.getAllWorkFlowStatusWithTypeForClass(classId);

    if (statuses == null) {
      return new IDName[0];
    }
    else {

      List statusTypeList = Arrays.asList(new int[][] { statusTypes });
      List wildCardList = Arrays.asList(new int[][] { wildCards });

      List statusList = new ArrayList();
      for (int i = 0; i < statuses.length; i++)
      {
        if (wildCards != null)
        {
          int statusId = statuses[i].getID();
          int j;
          for (j = 0; j < wildCards.length; j++)
          {
            if (statusId == wildCards[j])
            {
              break;
            }
          }
          if (j < wildCards.length)
          {
            statusList.add(statuses[i]);
            continue;
          }
        }

        if (statusTypes != null)
        {
          int statusType = statuses[i].getType();
          for (int k = 0; k < statusTypes.length; k++)
          {
            if (statusType == statusTypes[k])
            {
              statusList.add(statuses[i]);
              break;
            }
          }
        }
      }

      return (IDName[])statusList.toArray(new IDName[statusList.size()]);
    }

  }

  public AdminList getFailureModeList(long sessionID, int classID) throws AdminException{
    getClientContext(sessionID);
    ADNode clazz = ADictionary.getInstance().getNodeByID(classID);

    // Checks are made in order: a missing node gives error 393, a node that is not a subclass
    // gives 20037, and a subclass whose PDM type is not 901 gives 20289, naming the base class
    // 901. A missing failure mode list returns null.
    if (clazz == null) {

      throw new AdminException(
          393,
          PCMessagesI18N.APDM_ADMIN_SUBCLASS_NOT_FOUND,
          String.valueOf(classID));
    }

    if (!(clazz instanceof ADSubClass)) {
      throw new AdminException(
          20037,
          PCMessagesI18N.APDM_ADMIN_NOT_SUBCLASS_LEVEL,
          clazz.getName(), String.valueOf(classID));
    }

    ADSubClass subclass = (ADSubClass) clazz;
    if (subclass.getPDMObjectType() != 901) {

      ADNode itemBaseClass = ADictionary.getInstance().getNodeByID(
          901);

      throw new AdminException(
          20289,
          PCMessagesI18N.APDM_ADMIN_SUBCLASS_NOT_DERIVED_FROM_ITEM,
          clazz.getName(), String.valueOf(classID),
          itemBaseClass.getName());
    }
    ADList failureModeList = ADictionary.getList(subclass.getFailureModeListID());
    if (failureModeList == null) {
      return null;
    }
    return ListBuilder.buildList(failureModeList);
  }

  public boolean hasSiteSelector(int subclassId) 
  {
    // Model and option classes have no site selector. Every other subclass ID returns true.
    if (AdminUtil.isModel(subclassId) || AdminUtil.isOptionClass(subclassId))
    {
      return false;
    }
    else 
    {
      return true;
    }
  }

  public boolean isModel(int subclassId) 
  {
    return AdminUtil.isModel(subclassId);
  }

  public boolean isOptionClass(int subclassId)
  {
    return AdminUtil.isOptionClass(subclassId);
  }

  /**
   * Like the class-wide P3 version, but it looks only at the subclass whose ID equals subClassID
   * and stops after that subclass. If no subclass matches, the result is an empty array.
   */
  public int[] getP3UserDefinedFlexAtts(long sessionID, int classID, int subClassID)  throws AdminException
  {
    getClientContext(sessionID);
    final IntArray p3UserDefined = new IntArray(12);

    final AbstractClassObject node = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);

    if (node != null) {
      final Object[] subClasses = node.getSubClassNodeList(true);
      if ((subClasses != null) && (subClasses.length > 0)) {
        for (int j = 0; j < subClasses.length; j++) {
          // Only the provided subClassID is considered
          if (((AbstractClassObject) subClasses[j]).getID() == subClassID) {
            final ADTableNode tableNode = ((AbstractClassObject) subClasses[j]).getTableNode(1501);

            if (tableNode.isLicensed()) {
              final Object[] attrs = tableNode.getVisibleChildNodes();
              if ((attrs != null) && (attrs.length > 0)) {
                for (int i = 0; i < attrs.length; i++) {
                  final ADAtt adAtt = (ADAtt) attrs[i];

                  if (adAtt.isEnabled() && adAtt.isFlexAtt()) {
                    p3UserDefined.add(adAtt.getID());
                  }
                }
              }
            }
            // We have found subclass!! Skip Loop
            break;
          }
        }
      }
    }
    return p3UserDefined.toArray();
  }

  public String getSSOPasswordToken(String userName) {
    // Passes the user name to TokenUtil without calling getClientContext.
    return  TokenUtil.getSSOPasswordToken(userName);
  }
}
