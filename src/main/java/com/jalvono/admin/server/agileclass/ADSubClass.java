/*
 * Represents a subclass node in the admin dictionary. The node's parent's parent is an ADClass,
 * and most lookups go to that class, with the subclass's own attributes, tabs, actions and tables
 * added on top. The subclass's own data sits under table 1501, the page-three data, which takes
 * priority there. After loading, postCreate builds the table list from the class-attribute child
 * and loads each table's properties. It then rebuilds the tab list from the class's tabs plus the
 * subclass's overrides, and finally runs loadTableInfo and initClassInfo. Changes bump version
 * counters and broadcast an AdminEvent, and edited P1/P2 attributes are cached by base ID in
 * p1p2Attrs.
 */
package com.jalvono.admin.server.agileclass;

import com.jalvono.admin.client.remote.AdminTable;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.SubclassDescriptor;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADClassAtts;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADTableInfo;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ClassDAO;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ADSubClass extends AbstractClassObject {
  /**
   * Auto-numbering starts off. setDerivedNodeAtt turns it on only when property 140 is loaded with
   * a true value.
   */
  public ADSubClass(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion) {
    super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    _autoNumReq = false;
  }

  /**
   * The node found for the ID is cast without a check, so an ID belonging to another node type
   * raises ClassCastException rather than returning null.
   */
  public static ADSubClass getADSubClass(int ID) throws AdminException {
    return (ADSubClass) ADictionary.getInstance().getNodeByID(ID);
  }

  public ADClass getClassNode() {
    // Skips one level: the direct parent is an intermediate container, and the class is that
    // container's parent.
    return (ADClass)m_parentNode.getParentNode();
  }

  public int getClassID() {
    return getClassNode().getID();
  }
  
  public int getClassVersion() {
	  return  getClassNode().getClassVersion();
	  
  }
  

  public Object[] getSubClassNodeList(boolean necessary) throws AdminException {
    // A disabled subclass is left out when the caller asks only for the subclasses it needs.
    // Otherwise the result is a one-element array holding this node.
    if( necessary && !isEnabled() ) return new Object[0];
    ADSubClass[] array = new ADSubClass[1];
    array[0] = this;
    return (Object[])array;
  }

  public IntArray getTableIDsForUseByUpdateTableEvent() throws AdminException {
    return getTableIDs();
  }

  public Object[] getVisibleAttsByTableID(int tableID) throws AdminException {
    // Table 1501 holds the subclass's own attributes. Every other table ID is answered by the
    // owning class.
    if( tableID == 1501 ) return super.getVisibleAttsByTableID(tableID);
    return getClassNode().getVisibleAttsByTableID(tableID);
  }

  public Object[] getServerVisibleAttsByTableID(int tableID) throws AdminException {
    if( tableID == 1501 ) return super.getServerVisibleAttsByTableID(tableID);
    return getClassNode().getServerVisibleAttsByTableID(tableID);
  }

  protected ADNodeList getClassAttList() throws AdminException {
    // Class attributes come first and the subclass's own attributes are appended after them, so
    // class entries lead the combined list.
    ADNodeList attsList = getClassNode().getClassAttList();
    ADNodeList pageThreeAtts = super.getClassAttList();
    attsList.addAll(pageThreeAtts);
    return attsList;
  }

  public ADAtt getAttNodeByID(int ID) throws AdminException {
    // A local hit wins. On a miss the class is asked, but a page-three hit from the class is
    // dropped, unlike getAttNode, which returns class attributes unfiltered.
    ADAtt att = (ADAtt) m_attHash.get(ID);
    if( att == null ) {
      att = getClassNode().getAttNodeByID(ID);
      // Page three attributes are not inherited for sub-classes
      if( att != null && att.isPageThree() ) {
        // Skip this one
        att = null;
      }
    }
    return att;
  }

  public ADAtt getAttNode(int ID) throws AdminException {
    ADAtt att = super.getAttNode(ID);
    if( att == null ) {
      att = getClassNode().getAttNode(ID);
    }
    return att;
  }

  public ADAtt getAttNodeByAPIName(String name) {
    ADAtt att = super.getAttNodeByAPIName(name);
    if( att == null ) {
      att = getClassNode().getAttNodeByAPIName(name);
    }
    return att;
  }

  public int getPDMObjectType() {
    return getClassNode().getPDMObjectType();
  }

  /**
   * Each value must match a child of node 5009. The IDs come back in input order, and the first
   * value with no match raises error 290.
   */
  private int[] validateAutoNum(String[] values) throws AdminException {
    int[] validIDs = new int[values.length];
    ADNode rootNode = ADictionary.getInstance().getNodeByID(5009);
    for( int ii = 0; ii < values.length; ++ii ) {
      ADNode node = rootNode.findChildNode(values[ii]);
      if( node == null ) throw new AdminException( 290 );
      validIDs[ii] = node.getID();
    }
    return validIDs;
  }

  public int[] validateValues(int propID, String[] values) throws AdminException {
    // Property 57 is the only one this node validates. Any other ID raises
    // PropertyNotFoundException naming the property and this node.
    switch (propID) {
    case 57:
      return validateAutoNum(values);
    default:
      throw new PropertyNotFoundException( 20022,
                                           PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND,
                                           String.valueOf(propID), String.valueOf(m_ID) );
    }
  }

  public synchronized void updateObjVersion() {
    // The finally block sends the class-level event (version 0 in the AdminID) even if the version
    // bump throws, so listeners still get told.
    try {
      super.updateObjVersion();
      ADictionary.getInstance().incAdminVersion(getClassID());
    } finally {
      AdminID adminID = new AdminID(getClassID(), 0);
      AdminEvent event = new AdminEvent(1, adminID);
      BaseSendEvent.sendEvent(event);
    }
    
  }

  protected boolean isUsed() throws AdminException {
    // Node 11923 always counts as used. Every other node also consults the base check and the DAO
    // check.
    if (getID() == 11923) return true;
    return super.isUsed() & ADDAO.subClassInUsed(this);
  }

  public boolean autoNumReq() { return _autoNumReq; }

  protected void setDerivedNodeAtt(ADProperty pProp) throws AdminException {
    switch (pProp.getPropID()) {
    case 23:
      _iconMotif = pProp.getValue(this);
      break;
    case 140:
      // Loaded property 140 sets the auto-number flag that autoNumReq reports.
      _autoNumReq = pProp.getBooleanValue();
      break;
  	case 326:
	  // Loading property 326 records the list ID and flags that list as a failure-mode list, if
	  // the dictionary has it.
	  m_failureModeListID = pProp.getListID();
      ADList fmList = ADictionary.getList(m_failureModeListID);
      if(fmList != null) {
        fmList.setIsFailureModeList(true);
      }
      break;

    default:
      super.setDerivedNodeAtt(pProp);
      break;
    }
  }

 /**
  * Get the ID of the failure mode list for a subclass
  */
  public int getFailureModeListID()
  {
      return m_failureModeListID;
  }

 /**
  * Set the failure mode list of the subclass.
  */
  public void setFailureModeListID(int listID )
  {
      m_failureModeListID = listID;
  }

  public void setAutoNumReq(boolean flag) { _autoNumReq = flag; }

  public int getSubtype() throws PropertyNotFoundException {
    // With no property 951 on this node, the subtype falls back to 0 when the class's PDM type is
    // 10000, and to -1 otherwise.
    ADProperty property = getProperty(951);
    if (property == null) {
      if (getClassNode().getPDMObjectType() == 10000) return 0;
      return -1;
    }
    return property.getIntValue();
  }

  private void overrideTabNode(ADTabNode tabNode) {
    // Tabs with inherit 0 are the subclass's own tab, so no class tab is replaced for them.
    if( tabNode.getInherit() == 0 ) return;
    int size = m_tabList.size();
    for( int ii = 0; ii < size; ++ii ) {
      ADTabNode classTabNode = (ADTabNode)m_tabList.get(ii);
      // The class tab whose ID equals this tab's inherit value is the one being overridden. Only
      // the first such tab is handled, because of the break at the end.
      if( tabNode.getInherit() != classTabNode.getID() ) continue;
      try {
        ADProperty prop = tabNode.getProperty(9);
        // Without its own property 9, or if reading it fails, the override takes the class tab's
        // visibility.
        if (prop == null) {
            tabNode.setVisible(classTabNode.getVisible());
        }
      }
      catch(Exception e) {
          tabNode.setVisible(classTabNode.getVisible());
      }

      // The override takes the class tab's position, so tab order follows the class.
      m_tabList.set(ii, tabNode);

      try {
        tabNode.setDerivedNodeAtt();
        List<ADTableInfo> tableInfoList = classTabNode.getTableInfoList();
        int tableInfoSize = tableInfoList.size();
        // The class tab's table infos are registered under the override's ID, so the override
        // shows the same tables.
        for (int ii1=0; ii1<tableInfoSize; ii1++){
          ADTableInfo tableInfo = tableInfoList.get(ii1);
          ADTabNode.addTableInfo(tabNode.getID(), tableInfo);
        }
      }
      catch(AdminException ex) { ex.printStackTrace(); }
      break;
    }
  }

  public void overrideTabsNode(ADNode tabsNode) throws AdminException {
    ADClass classNode = getClassNode();
    // Nothing is done until a tab list is set and the class has tabs.
    if( m_tabList == null ) return;

    ADNodeList classTabNodeList = classNode.getTabNodeList();
    if( classTabNodeList == null ) return;

    ADNodeList subClassTabNodeList = m_tabList;

    Iterator iter;

    ADTabNode p3Tab = null;
    // The first tab with inherit 0 is the subclass's own (page-three) tab. It is kept aside so it
    // can be placed among the class tabs.
    iter = subClassTabNodeList.iterator();
    while( iter.hasNext() ) {
      ADTabNode tabNode = (ADTabNode)iter.next();
      if( tabNode.getInherit() == 0 ) {
        p3Tab = tabNode;
        break;
      }
    }

    // The list is rebuilt from fresh copies of the class tabs. For class tabs with order IDs 0, 1,
    // 2 and a p3 tab, the result is copy0, copy1, p3, copy2. If no copy has order ID 1, the p3 tab
    // is left out.
    m_tabList = ADNodeList.newList();
    iter = classTabNodeList.iterator();
    while( iter.hasNext() ) {
      ADTabNode classTabNode = (ADTabNode)iter.next();
      ADTabNode newTabNode = new ADTabNode(tabsNode, classTabNode);
      m_tabList.add(newTabNode);
      if( newTabNode.getOrderID() == 1 && p3Tab != null ) {
        m_tabList.add(p3Tab);
      }
    }
    
    // Overrides are applied last, replacing the matching copies in the rebuilt list.
    iter = subClassTabNodeList.iterator();
    while( iter.hasNext() ) {
      ADTabNode tabNode = (ADTabNode)iter.next();
      if (tabNode.getInherit() != 0)
        overrideTabNode(tabNode );
    }
  }
  public void postCreate() throws AdminException {
    try {
      Iterator it=m_childNodeList.iterator();
      while (it.hasNext()){
        Object o=it.next();
        ADNode childNode=(ADNode)o;
        switch (childNode.getObjType()){
          case 4:
          // inheritClassInfo supplies the table nodes. They replace the child's children, each
          // gets its properties loaded, and they become this subclass's table list.
          ADNodeList tableList=((ADClassAtts)childNode).inheritClassInfo();
          childNode.setChildNodeList(tableList);
          Iterator it1=tableList.iterator();
          while (it1.hasNext()){
              Object o1=it1.next();
              ADNode node=(ADNode)o1;
              ADDAO.loadProperty(node);
          }
          setTableList(tableList);
          break;
          case 10:
            // The first tab is captured before overrideTabsNode rebuilds the list, so _tabNode
            // stays the subclass's own first tab.
            setTabList(childNode.getChildNodeList());
            if( _tabNode == null && m_tabList != null && m_tabList.size() != 0) {
              _tabNode = (ADTabNode)m_tabList.get(0);
            }
            overrideTabsNode(childNode);
            break;
          default:
            break;
        }
      }

      // Table info loads only after tables and tabs are set up, and initClassInfo runs last.
      ClassDAO.loadTableInfo(this);
      initClassInfo();
    }catch (Exception ex){
      // Any failure, checked or not, is wrapped in an AdminException.
      throw new AdminException(ex);
    }
  }

  public void initClassInfo() throws AdminException {
      // An obsolete subclass (enable value 2) is removed from its parent and the cache, but the
      // rest of the setup still runs.
      if (isObsolete()){
          getParentNode().removeNodeFromContainer(this);
          ADictionary.getInstance().removeNodeFromCache(this);
      }
      if( _tabNode == null && m_tabList != null && m_tabList.size() != 0) {
          _tabNode = (ADTabNode)m_tabList.get(0);
      }
      ADNode tabsNode = null;
      Iterator it=m_childNodeList.iterator();
      while (it.hasNext()){
        Object o=it.next();
        ADNode childNode=(ADNode)o;
        switch (childNode.getObjType()){
          case 4:
            setAttParentNode(childNode);
            break;
          case 10:
            // The tab list is reset from the child before overriding, so running this after
            // postCreate rebuilds from the raw subclass tabs again.
            setTabList(childNode.getChildNodeList());
            tabsNode = childNode;
            overrideTabsNode(tabsNode);
            break;
          case 30:
            _lcpParentNode = childNode;
            break;
          case 219:
            _actionParentNode = childNode;
            break;
          default:
            break;
        }
      }
  }



  protected List<IDName> getPossibleActionList() throws AdminException
  {
    // The class's actions come first, followed by the subclass's own.
    ADClass classNode = (ADClass)ADictionary.findNodeByID(getClassID());
    List<IDName> list = classNode.getPossibleActionList();
    list.addAll(getOwnPossibleActionList());
    return list;
  }


  public ADNodeList getPossibleLifeCyclePhaseList()
      throws AdminException
  {
    ADClass classNode = (ADClass)ADictionary.findNodeByID(getClassID());
    ADNodeList list = classNode.getPossibleLifeCyclePhaseList();
    // The subclass's lifecycle phases are appended after the class's.
    list.addAll(getLCPParentNode().getReadOnlyChildNodeList());
    return list;
  }

  /**
   * Returns the visible tabs of this node
   * Note that p3 is inserted last if it is visible, otherwise,
   * it is never returned.
   * @return List
   * @throws AdminException
   */
  public List<INode> getVisibleTabs() throws AdminException
  {
    List<INode> result = new ArrayList<INode>();

    ADNodeList tabList = getTabNodeList();
    ADTabNode p3TabNode = null;
    for (Iterator i = tabList.iterator(); i.hasNext(); )
    {
      ADTabNode tabNode = (ADTabNode)i.next();
      if (!tabNode.isVisible())
      {
        continue;
      }

      // A visible p3 tab is held back so it comes last. If several are visible, the last one seen
      // is used.
      if (tabNode.p3Tab())
      {
        p3TabNode = tabNode;
        continue;
      }
      result.add(NodeBuilder.buildBaseNode(tabNode));
    }

    if (p3TabNode != null)
    {
      result.add(NodeBuilder.buildBaseNode(p3TabNode));
    }

    return result;
  }

  public String getIcon() {return _iconMotif;}

  public ADNodeList getSubHierarchy() throws AdminException { return ADNodeList.newList();}
  public ADNodeList getSuperHierarchy() throws AdminException {
     // The chain is the class's own ancestors followed by the class itself.
     ADClass classNode = getClassNode();
     ADNodeList list = classNode.getSuperHierarchy();
     list.add(classNode);
     return list;
  }
  public AbstractClassObject getSuperiorNode() throws AdminException {return getClassNode();}

  public Object[] getAdminAttsByTableID(int tableID) throws AdminException {
    // Table 1501 is answered locally. Every other table, including cover-page tables and 810,
    // returns the class's result.
    if( tableID == 1501 ) return super.getAdminAttsByTableID(tableID);
    if (AdminUtil.isCoverPageTable(tableID) || tableID == 810){
      getClassNode().getAdminAttsByTableID(tableID);
      super.getAdminAttsByTableID(tableID);
    }
    return getClassNode().getAdminAttsByTableID(tableID);
  }

  public List getTableList(){
    ADClass clazz=getClassNode();
    // Result: the class's tables followed by one AdminTable per subclass table. If this node has
    // no table list, an empty list is returned without the class tables.
    List tableList=clazz.getTableList();
    List array=new ArrayList();
    if (m_tableList==null)
      return array;
    Object[] obList=m_tableList.toArray();
    for (int i=0;i<obList.length;i++){
      ADTableNode table=(ADTableNode) obList[i];
      int tableNodeID=table.getID();
      int CMTableIndex=-1;
      try {
   	   // The callback manager maps the class ID and the table's inherit value to an index. If the
   	   // lookup throws, the index stays -1.
   	   CMTableIndex=CallbackManager.getCMObject().getTableIdByTableNodeID(getClassID(),table.getInherit());
      }catch(Exception ex){
   	   ex.printStackTrace();
      }
      array.add(new AdminTable(tableNodeID,table.getName(),table.getAPIName(),table.getObjType(),table.getInherit(),CMTableIndex,table.isDirectLoadTable(),table.isSDKSupported()));
    }
    tableList.addAll(array);
    return tableList;
  }

  protected static final int[] validAssignIDs = {
    57,
    604
  };

  private boolean _autoNumReq;
  private String _iconMotif;
  /**
   * The first subclass tab, captured before the tab override. isP3Visible reads its visibility.
   */
  private ADNode _tabNode;
  /**
   * Set from property 326 or setFailureModeListID.
   */
  private int m_failureModeListID;

  public void refreshAtt(int baseID, int nodeID, String name) throws AdminException {
      // Goes through getAttNodeByID, so a page-three attribute that exists only on the class is
      // not found here.
      ADAtt att = getAttNodeByID(baseID);
      att.dump();
      att.refreshAtt(nodeID,name);
  }
  

  public IntArray getSubscribableAtts() throws AdminException {
      return super.getSubscribableAtts();
  }

  public boolean isP3Visible()
  {
      // With no tab captured (no tabs at load time), p3 is reported hidden.
      if( _tabNode == null ) return false;
      return _tabNode.isVisible();

  }

  // Check for duplicate action names in both the class and the subclass.
  public void setPropValue(IClientContext clientContext, int propID, IDName[] tmp) throws AdminException
  {
    // Only property 604 gets the duplicate check. Every other property goes straight to the base
    // class.
    if(propID != 604) {
      super.setPropValue(clientContext, propID, tmp);
      return;
    }

    List  list = getClassNode().getPossibleActionList();
    Iterator iter = list.iterator();
    if(tmp!= null) {
      int inputSize = tmp.length;
      while(iter.hasNext()) {
        IDName item = (IDName)iter.next();
        for (int ii=0; ii<inputSize; ii++){
          // A clash is a class action matching an input by ID or by value that belongs to a
          // different class ID. For example, input "Approve" against a class action "Approve"
          // owned elsewhere throws 20108.
          if (item.getID() == tmp[ii].getID() || item.getValue().equals(tmp[ii].getValue())) {
               if (item.getClassID() != this.getID()) {
                  throw new AdminException( 20108, PCMessagesI18N.ADMIN_DUPLICATE_ACTIONINCLASS,item.getValue());
               }
          }
          }
        }
    }

    super.setPropValue(clientContext, propID, tmp);
  }

  public boolean isObsolete(){
    // Enable value 2 marks the subclass as obsolete.
    return getEnable()==2;
  }

   private IntArray _getVisibleTables() {
      IntArray visibleTables = new IntArray();
      List tabNodeList = getTabNodeList();
      for (Iterator i = tabNodeList.iterator(); i.hasNext(); ) {
          ADTabNode tabNode = (ADTabNode)i.next();
          if( !tabNode.isVisible() ) continue;
          // Table IDs from all visible tabs are concatenated, so a table shown on two tabs appears
          // twice.
          visibleTables.appendAll(tabNode.getTableIDs());
      }
      return visibleTables;
   }

   public IntArray getReqAtts() throws AdminException {
      //Code to get ALL the P1 & P2 Required Attributes
     IntArray result = new IntArray();
     IntArray tables = _getVisibleTables();
     int size = tables.size();
     for (int ii = 0; ii < size; ++ii) {
         Object[] atts = getVisibleAttsByTableID(tables.get(ii));
         if (atts == null) continue;
         int sizeAtts = atts.length;
         for (int jj = 0; jj < sizeAtts; ++jj) {
             ADAtt attNode = (ADAtt)atts[jj];
             // Only attributes that are both required and licensed count, and each is recorded by
             // base ID.
             if (attNode.isRequired()) {
                if (attNode.isLicensed())               // License Attribute
                    result.append(attNode.getBaseID());
             }
         }
     }
     return result;
  }

 public void overrideAtts(ADNodeList attList) throws AdminException {
    Iterator iter = attList.iterator();
    while(iter.hasNext()) {
      ADNode childNode = (ADNode)iter.next();
      int baseID = childNode.getInherit();
      boolean skipSourcingAtt = false;
      childNode.getID();

      // An attribute with inherit 0 is new to the subclass. It is attached to table 1501 and takes
      // that table node's inherit value as its table ID.
      if(childNode.getObjType() == 1 && baseID == 0) {
        ADNode tableNode = null;
        tableNode = m_tableList.findNodeByID(1501);
        ADAtt attNode = (ADAtt) childNode;
        attNode.setTableID(tableNode.getInherit());
        tableNode.addToNodeContainer(childNode);
        initFlexAtt((ADAtt)childNode);
        continue;
      }
      try {
          // Any other node overrides the attribute it inherits from. A missing attribute or a
          // failure during override is ignored.
          ADAtt att = getAttNodeByID(baseID);
          if( att != null ) att.overrideProps(childNode);
      }
      catch(Exception e) {
      }
    }
 }

  protected AbstractClassObject[] getDerivedClasses() throws AdminException
  { return null; }

  public IntArray getTableIDsInCommon() throws AdminException
  {
    // For a subclass, the common and union table sets both equal its own table IDs.
    return getTableIDs();
  }

  public IntArray getTableIDsInUnion() throws AdminException
  {
    return getTableIDs();
  }

  public AbstractNode buildBaseNode()
  {
    if (LOG.isDebugEnabled())
    {
      LOG.debug(
          "Building an instance of SubClassDescriptor for Node: " +
          getName() + " , node type: " + getObjType());
    }
    // The descriptor carries the owning class ID so clients can link the subclass to its class.
    SubclassDescriptor subclass = new SubclassDescriptor(getAdminID(), getName(), getAPIName(), getObjType());
    subclass.setClassID(getClassID());
    subclass.setIsEditable(isEditable());
    subclass.setIsLicensed(isLicensed());
    return subclass;
  }

  protected boolean existAPINameByTableID(int tableID, String apiName) throws AdminException
  {
    // A duplicate is reported by throwing 20239 when another node on the table has the name.
    // Otherwise the result is false.
    ADNode tableNode = m_tableList.findNodeByID(tableID);
    if(tableNode != null) {
      ADNode tmpNode = tableNode.findChildNodeByAPIName(apiName);
      if(tmpNode != null && tmpNode != this)
        throw new AdminException( 20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
    }
    return false;
  }

  public boolean existAPIName(int tableID, String apiName) throws AdminException
  {
    boolean p1p2p3 = false;
    // A P1/P2/P3 table ID means all three tables are checked; any other ID checks just that table.
    int tableArray[] = getP1P2P3TableID();
    for(int ii=0; ii<tableArray.length; ii++) {
      if(tableArray[ii] == tableID) {
        p1p2p3 = true;
        break;
      }
    }
    if(!p1p2p3) {
      tableArray = new int[1];
      tableArray[0] = tableID;
    }

    boolean found = false;
    for(int tableIdx : tableArray) {
      // Table 1501 is checked on this subclass, and every other table on the class.
      if(tableIdx == 1501) {
        found = existAPINameByTableID(tableIdx, apiName);
      } else {
        found = getClassNode().existAPINameByTableID(tableIdx, apiName);
      }
      if(found) break;
    }
    return found;
  }

  public ADNode updateSubClassP1P2Node(IClientContext clt, int attId, int propId, IDName value) throws AdminException {
     ADNode attNode = null;
     try {
         // A cached subclass copy is edited in place. Otherwise a copy is created from the class
         // attribute, with history recording the class value as the old value.
         attNode = getP1P2Attrs(attId);
         if (attNode == null) {
            ADAtt classAtt = (ADAtt)getNodeByID(attId);
            ADProperty prop = classAtt.getProperty(propId);
            attNode = ADDAO.newSubClassP1P2Node( getID(), classAtt, prop, value);
            NodeHistoryHelper.generateHistory(attNode,2,
                propId,prop.getValueAsIDName(classAtt),value);
         } else {
            attNode.setPropValue(clt, propId, value);
         }

         ADAtt classAtt = (ADAtt)getNodeByID(attId);         // Required ADAtt Node
         // All admin versions are bumped and the class attribute is invalidated, so cached views
         // refresh.
         ADictionary.getInstance().incAllAdminVersion();
         ADictionary.invalidateNode(classAtt.getAdminID());

     } catch (AdminException e) {
         e.printStackTrace();
         throw e;
     } finally {
         // Whenever a node exists, even after a failure, an event of object type 275 is sent with
         // that node's ID and version.
         if (attNode != null) {
             AdminID adminID = new AdminID(attNode.getID(),attNode.getObjVersion());
             adminID.setObjType(275);
             AdminEvent event = new AdminEvent(0, adminID);
             BaseSendEvent.sendEvent(event);
         }
     }

     return attNode;


  }

  // Table used to keep modified P1 & P2 attributes for a subclass
  public void cacheP1P2Attrs( int baseID, ADNode attNode ) { p1p2Attrs.put(baseID, attNode); }
  public ADNode getP1P2Attrs( int baseID ) { return (ADNode)p1p2Attrs.get(baseID); }
  public IIntObjectHashMap getAllCachedP1P2Attrs() { return p1p2Attrs; }

  /**
   * Maps an attribute's base ID to the subclass's modified P1/P2 copy. A later put for the same ID
   * replaces the earlier copy.
   */
  private IIntObjectHashMap p1p2Attrs = CollectionFactory.getIntObjectHashMap();

}
