/*
 * Walks a bill of materials down from one root item, change and site, and records every
 * parent-child row, the depth of each node, the manufacturer lists and the first cycle it finds.
 * The class has two independent paths. traverseOneLevelNodes expands one level per
 * stored-procedure call and fills m_visited, the node table, the sub- and mis-node lists and the
 * AML tables. traverseAllLevelNodesEx fetches the whole tree in a single call and fills the
 * parallel Ex fields instead. Both paths keep a node's level as its deepest known distance from
 * the root, and both can list visited nodes deepest level first. Getters call
 * traverseAllLevelNodes or traverseAllLevelNodesEx when their side is not yet traversed, then
 * return the stored collections themselves.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.server.NodeIterator;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

public class ItemBOMIterator extends NodeIterator
{
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(ItemBOMIterator.class);
  /**
   * Read once when the class loads, so a later change of the logger's level does not switch the
   * debug output in traverseOneLevelNodes on or off.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();
  /**
   * Visited nodes ordered deepest level first; stays empty until buildTopologicalNodes runs.
   */
  private List topologicalNodes;
  /**
   * AML rows carrying this BOM id bypass acceptBOMRow and are filed in m_AMLTable under -1, the
   * key main reads first.
   */
  public static final int DUMMY_ROOT_BOM_ID = -1;
  /**
   * Maps an Integer BOM id to the manufacturer ids returned for it, in arrival order with
   * duplicates kept.
   */
  private Hashtable m_AMLTable;
  /**
   * Maps the procedure's string AML key to manufacturer ids; filled from the same rows as
   * m_AMLTable.
   */
  private Hashtable m_item2AMLTable;
  /**
   * Revision number returned by the level-1 call; null until that call runs.
   */
  private String m_rootRevNumber;
  private CMObjectID m_rootRev;
  private CMObjectID m_rootSite;
  /**
   * These three lists grow in step with getSubNodes(), one entry per accepted row, so the same
   * index describes the same row in each.
   */
  private IntArray m_subNodeRevs;
  private IntArray m_subNodeSites;
  private StringArray m_subNodeFlags;
  /**
   * These three lists grow in step with getMisNodes(), one entry per row without the discover
   * privilege.
   */
  private IntArray m_misNodeRevs;
  private IntArray m_misNodeSites;
  private StringArray m_misNodeFlags;
  /**
   * First node found to close a cycle on the one-level path; once it is set, later revisits no
   * longer deepen any node.
   */
  private ItemNode m_recursiveNode;
  /**
   * Maps a node key to its ItemTopoNode, which carries the node's level and the link to the parent
   * it was last placed under.
   */
  protected HashMap m_visited;
  /**
   * Set at the end of traverseAllLevelNodesEx and reset by setMaxLevel; the Ex getters use it to
   * decide whether to traverse.
   */
  private boolean m_traversedEx;
  /**
   * Maps a parent ItemNode object, not its key string, to the rows below it.
   */
  private Hashtable m_nodetableEx;
  /**
   * The Ex fields mirror the one-level fields but are filled only by traverseAllLevelNodesEx and
   * are cleared by setMaxLevel.
   */
  private CMObjectID m_rootRevEx;
  private CMObjectID m_rootSiteEx;
  protected HashMap m_visitedEx;
  private List topologicalNodesEx;
  private String m_rootRevNumberEx;
  private ItemNode m_recursiveNodeEx;

  /**
   * Any non-Oracle data source is refused with error 775 before a field is set. change and site
   * seed both the one-level root and the Ex root; each traversal may later replace the root change
   * with the procedure's value.
   */
  public ItemBOMIterator(CMObjectID item, CMObjectID change, CMObjectID site, int filter)
    throws CMAppException
  {
    super(item, filter);

    if (!CMDataSourceManager.isUsingOracle())
    {
      throw new CMAppException(775, PCMessagesI18N.APDM_SUPPORTEDBYORACLEONLY);
    }
    this.topologicalNodes = new ArrayList(25);
    this.m_rootRev = change;
    this.m_rootSite = site;
    this.m_subNodeRevs = new IntArray();
    this.m_subNodeSites = new IntArray();
    this.m_subNodeFlags = new StringArray();
    this.m_misNodeRevs = new IntArray();
    this.m_misNodeSites = new IntArray();
    this.m_misNodeFlags = new StringArray();
    this.m_AMLTable = new Hashtable();
    this.m_item2AMLTable = new Hashtable();

    this.m_recursiveNode = null;
    this.m_visited = new HashMap();

    this.m_rootRevEx = change;
    this.m_rootSiteEx = site;
    this.m_visitedEx = new HashMap();
    this.topologicalNodesEx = new ArrayList(25);
    this.m_recursiveNodeEx = null;
    this.m_AMLTableEx = new Hashtable(); 
    this.m_itemNode2AMLTableEx = new Hashtable(); 
    this.m_itemNode2MfrPartIds = new Hashtable();
    this.m_nodetableEx = new Hashtable();
  }

  /**
   * Runs a sample traversal with a null client context and prints the sub-nodes, the root change
   * and the node table rows.
   */
  public static void main(String[] agrs)
  {
    try
    {
      CMObjectID item = new CMObjectID(10000, 6);
      CMObjectID change = new CMObjectID(6000, 44);
      CMObjectID site = new CMObjectID(11760, 0);
      
      ItemBOMIterator iter = new ItemBOMIterator(item, change, site, 0);
      IClientContext ctx = null;
      IntArray subNodes = iter.getAllAvailSubNodes(ctx);
      IntArray subRevs = iter.getAllAvailSubNodeRevs(ctx);
      IntArray subSites = iter.getAllAvailSubNodeSites(ctx);
      // Entries whose node id is 0 are left out of the printout.
      for (int cnt = 0; cnt < subNodes.size(); cnt++)
      {
        if (subNodes.get(cnt) == 0)
          continue;
        System.out.print("NodeID = " + subNodes.get(cnt) + " || ");
        System.out.print("revID = " + subRevs.get(cnt) + " || ");
        System.out.print("siteID = " + subSites.get(cnt) + "\n");
      }

      int rootChangeID = iter.getRootChangeID();
      String rootRevNumber = iter.getRootRevNumber();
      System.out.println("rootChangeid = " + rootChangeID);
      System.out.println("rootChangeNumber = " + rootRevNumber);
      System.out.println("#########\nBOM table begins here");
      ItemIterationRow row = null;
      Hashtable nodes = iter.getNodeTable(ctx);
      StringBuffer rootKey = new StringBuffer();
      rootKey.append(91);
      rootKey.append(":");
      rootKey.append(137);
      rootKey.append(":");
      rootKey.append(51);
      // The table is printed only when an entry exists under this fixed key; then each key is
      // visited once, counted down from the table size.
      ArrayList nodelist = (ArrayList)nodes.get(rootKey.toString());
      if (nodelist != null)
      {
        int size = nodes.size();
        Enumeration bomkeys = nodes.keys();
        nodes.values().iterator();
        while (size > 0)
        {
          String bomkey = (String)bomkeys.nextElement();
          if (bomkey == null)
            break;
          nodelist = (ArrayList)nodes.get(bomkey);
          if (nodelist != null)
          {
            for (int i = 0; i < nodelist.size(); i++)
            {
              row = (ItemIterationRow)nodelist.get(i);
              if (row.getchildNodeID() != 0)
              {
                System.out.print("NodeID = " + row.getchildNodeID() + " || ");
                System.out.print("revID = " + row.getchildNodeRev() + " || ");
                System.out.print("siteID = " + row.getchildNodeSite() + "||");
                System.out.print("bomID = " + row.getBomID()+"\n");
              }
            }
          }
          size--;
        }
      }

      // The AML loops walk the list under the dummy root id and then the list under every key,
      // without printing anything.
      int amlIndex = 0;
      Hashtable amlTable = iter.getAMLTable(ctx);
      ArrayList amlList = null;
      amlList = (ArrayList)amlTable.get(new Integer(DUMMY_ROOT_BOM_ID));
      if (amlList != null)
      {
        for (amlIndex = 0; amlIndex < amlList.size(); amlIndex++)
        {
          if (((Integer)amlList.get(amlIndex)).intValue() == 0);
        }
      }

      Enumeration amlkeys = amlTable.keys();
      Iterator amlValues = amlTable.values().iterator();

      while (amlValues.hasNext())
      {
        ((Integer)amlkeys.nextElement()).intValue();
        amlList = (ArrayList)amlValues.next();
        if (amlList != null)
        {
          for (amlIndex = 0; amlIndex < amlList.size(); amlIndex++)
          {
            if (((Integer)amlList.get(amlIndex)).intValue() == 0);
          }
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Expands one BOM level. On entry nodes holds the parents to expand; on return it holds only the
   * newly seen children whose flags allow further descent, so passing it back with the next level
   * walks the tree breadth first. Results go into the node table, the sub- or mis-node lists,
   * m_visited and the AML tables.
   */
  protected void traverseOneLevelNodes(IClientContext client, Connection conn, ArrayList nodes, int level)
    throws CMAppException
  {
    CallableStatement cs = null;
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      int rootChangeID = -1;
      String rootRevNumber = null;
      String typeName1 = null;
      String typeName2 = null;

      stmt = conn.createStatement();
      // The query is run only for its metadata: the SQL type names of the first two tmp_bom
      // columns serve as the numeric and string collection types used to pass and register arrays.
      rs = stmt.executeQuery("SELECT * FROM tmp_bom");
      ResultSetMetaData rsmd = rs.getMetaData();

      typeName1 = rsmd.getColumnTypeName(1);
      typeName2 = rsmd.getColumnTypeName(2);

      Object[] pNodes = nodes.toArray();

      int[] pItemIDs = new int[pNodes.length];
      int[] pChangeIDs = new int[pNodes.length];
      int[] pSiteIDs = new int[pNodes.length];

      // The three input arrays are parallel: index i holds the item, change and site of the i-th
      // parent in nodes.
      for (int i = 0; i < pNodes.length; i++)
      {
        pItemIDs[i] = ((ItemNode)pNodes[i]).getItem();
        pChangeIDs[i] = ((ItemNode)pNodes[i]).getChange();
        pSiteIDs[i] = ((ItemNode)pNodes[i]).getSite();
      }

      boolean isUseOracle = CMDataSourceManager.isUsingOracle();

      int[] parentIDs = null;
      int[] parentRevs = null;
      int[] nodeIDs = null;
      int[] parentSites = null;
      int[] revIDs = null;
      int[] siteIDs = null;
      int[] bomIDs = null;
      String[] nodeFlags = null;
      int[] amlbomIDs = null;
      int[] manuByIDs = null;
      String[] amlKeys = null;
      int[] nodeClassIDs = null;    //object class of each node
      int[] nodeSubclassIDs = null;
      
      if (isUseOracle)
      {
        // The call takes 19 parameters: the level and three input arrays in positions 1 to 4, then
        // 15 outputs whose registration order must match the read order below.
        String sqlCmd = "{ call agile_server_bom_iteration.bom_traversal_one_level(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) }";
        
        cs = conn.prepareCall(sqlCmd);

        ArrayDescriptor desc = ArrayDescriptor.createDescriptor(typeName1, conn);

        ARRAY a_nodes = new ARRAY(desc, conn, pItemIDs);
        ARRAY a_revs = new ARRAY(desc, conn, pChangeIDs);
        ARRAY a_sites = new ARRAY(desc, conn, pSiteIDs);

        int index = 1;
        
        cs.setInt(index++, level);
        cs.setObject(index++, a_nodes, Types.ARRAY);
        cs.setObject(index++, a_revs, Types.ARRAY);
        cs.setObject(index++, a_sites, Types.ARRAY);

        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // parent items
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // parent changes
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // parent sites
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // node items
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // node changes
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // node sites
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // bom ids
        cs.registerOutParameter(index++, Types.ARRAY, typeName2);  // lc flags
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // aml bom ids
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  // manufacturer
        cs.registerOutParameter(index++, Types.NUMERIC);      // root change
        cs.registerOutParameter(index++, Types.VARCHAR);      // rev number
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  //nodeClassIDs
        cs.registerOutParameter(index++, Types.ARRAY, typeName1);  //nodeSubclassIDs
        cs.registerOutParameter(index++, Types.ARRAY, typeName2);  // manufacturer keys

        cs.execute();
        
        // Outputs start at position 5, right after the four inputs, and each read advances index
        // in registration order.
        index = 5;
        parentIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        parentRevs = ((ARRAY)cs.getObject(index++)).getIntArray();
        parentSites = ((ARRAY)cs.getObject(index++)).getIntArray();
        nodeIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        revIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        siteIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        bomIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        ARRAY tmpFlags = ((ARRAY)cs.getObject(index++));
        nodeFlags = (String[])tmpFlags.getArray();
        amlbomIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        manuByIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        rootChangeID = cs.getInt(index++);
        rootRevNumber = cs.getString(index++);
        nodeClassIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        nodeSubclassIDs = ((ARRAY)cs.getObject(index++)).getIntArray();
        ARRAY tmpKeys = ((ARRAY)cs.getObject(index++));
        amlKeys  = (String[])tmpKeys.getArray();
      }
      else
      {
        //Non-oracle db platform
        IItemService itemService = IItemService.INSTANCE;
  			IntArray childNodeIDList = new IntArray();
  			IntArray childNodeRevList = new IntArray();
  			IntArray childNodeSiteList = new IntArray();
  			IntArray bomIDList = new IntArray();
  			StringArray tempFlagList = new StringArray();
  	    
  	    // For each parent, the BOM table is marshalled through ItemServiceBom for the parent's
  	    // change and site, and each redline row adds its child id, change, site, row id and flags
  	    // to the parallel lists.
  	    for(int i=0; i<pItemIDs.length; i++) {
      			int parentID = pItemIDs[i];
      			int parentChangeID = pChangeIDs[i];
      			int parentSiteID = pSiteIDs[i];
      	    
      			CMObjectID parentObjID = itemService.findObjectByID(client, 901, parentID);
      			CMObjectID parentChangeObjID = itemService.findObjectByID(client, 931, parentChangeID);
      			CMObjectID parentSiteObjID = itemService.findObjectByID(client, 11749, parentSiteID);
      			RequestLoadTable request = new RequestLoadTable(
      					3, new CMWarning(), 0, 0,
      					parentChangeObjID, parentSiteObjID, 0);
      			ItemServiceBom bomService = (ItemServiceBom) itemService
      					.getTable(3);
      			IBaseServerTable cTable = (IBaseServerTable) bomService.marshalTable(
      					client, parentObjID, request);
      		  Iterator iter = cTable.getIterator();
      		  while (iter.hasNext())
      			{
      				IRedlineRow row = (IRedlineRow) iter.next();
      				childNodeIDList.add(row.getObjID());
      				childNodeRevList.add(row.getChangeObjID());
      				childNodeSiteList.add(row.getSiteID());
      				bomIDList.add(row.getID());
      				tempFlagList.add(row.getFlags().toString());
      			}
      			
      			itemService.getTable(9);
  			}
  	    
  	    parentIDs = pItemIDs;
  	    parentRevs = pChangeIDs;
  	    parentSites = pSiteIDs;
  			nodeIDs = childNodeIDList.toArray();
  			revIDs = childNodeRevList.toArray();
  			siteIDs = childNodeSiteList.toArray();
  			bomIDs = bomIDList.toArray();
  			nodeFlags = tempFlagList.toArray();
      }

      // Only the level-1 call records the root. The procedure's root change replaces m_rootRev,
      // and the root is entered into m_visited so that every later lookup of a parent's level
      // finds it.
      if (level == 1)
      {
        this.m_rootRev = new CMObjectID(this.m_rootRev.getObjClass(), rootChangeID);
        this.m_rootRevNumber = rootRevNumber;
        // A root change of 0 is stored as -1 in the visited key. The level-1 parent nodes below
        // use the same mapping so both keys match; rootChangeID 0 gives change -1 in both places.
        int change = rootChangeID;
        if (change == 0) {
        	change = -1;
        }
        setVisited(new ItemNode(getRootID().getObjectID(), change, this.m_rootSite.getObjectID(), 0),
          new ItemTopoNode(getRootID().getObjectID(), change, this.m_rootSite.getObjectID(), 0));
      }

      // nodeObjIDs and bDiscPrivs run parallel to the returned child rows; every privilege starts
      // as false.
      CMObjectID[] nodeObjIDs = new CMObjectID[nodeIDs.length];
      boolean[] bDiscPrivs = new boolean[ nodeIDs.length];

      for (int j = 0; j < nodeIDs.length; j++)
      {
        nodeObjIDs[j] = new CMObjectID(nodeClassIDs[j],nodeIDs[j],nodeSubclassIDs[j]);
        bDiscPrivs[j] = false;
      }

      // Privileges are computed only when the filter is 1. With filter 0 the check below is
      // skipped; with any other filter every privilege stays false, so every row goes to the
      // mis-node lists.
      if (getFilter() == 1)
      {
        getDiscoverPrivs(client, nodeObjIDs, bDiscPrivs);
      }

      // Hook for subclasses, called with each level's child rows before any row is recorded; empty
      // here.
      processBOMRows(bomIDs, nodeObjIDs, parentIDs);

      int len = parentIDs.length;
      ItemIterationRow iRow = null;
      String key = null;
      ArrayList iArrayRows = null;
      
      // nodes is cleared only after its contents were copied into pItemIDs, so the same list can
      // carry the next level's parents.
      nodes.clear();
      ItemNode node = null;

      for (int i = 0; i < len; i++)
      {
        // Rows whose parent id is 0 are skipped entirely: they get no row, no sub- or mis-node
        // entry and no visited entry.
        if (parentIDs[i] == 0)
          continue;
        // A row without the discover privilege goes only to the mis-node lists, but it still gets
        // the level and parent bookkeeping below.
        if (getFilter() != 0 && bDiscPrivs[i] == false)
        {
          getMisNodes().add(nodeIDs[i]);
          this.m_misNodeRevs.add(revIDs[i]);
          this.m_misNodeSites.add(siteIDs[i]);
          this.m_misNodeFlags.add(nodeFlags[i]);
        }
        else
        {
          iRow = new ItemIterationRow(parentIDs[i], parentRevs[i],
            parentSites[i], 0, nodeIDs[i], revIDs[i], siteIDs[i], 0,
            nodeFlags[i], bomIDs[i]);

          // A rejected row skips the sub-node lists and all visited bookkeeping for its child.
          if (!acceptBOMRow(iRow.getBomID()))
          {
            continue;
          }
          // An accepted row is grouped in the node table and extends the four parallel sub-node
          // lists together.
          appendRow(iRow);
          getSubNodes().add(nodeIDs[i]);
          this.m_subNodeRevs.add(revIDs[i]);
          this.m_subNodeSites.add(siteIDs[i]);
          this.m_subNodeFlags.add(nodeFlags[i]);
        }

        node = new ItemNode(nodeIDs[i], revIDs[i], siteIDs[i], 0);
        ItemNode parentNode;
        // At level 1 the parent is rebuilt from the root id, m_rootRev and the root site instead
        // of the returned values, so its key matches the entry setVisited made for the root.
        if (level != 1) {
        	parentNode = new ItemNode(parentIDs[i], parentRevs[i], parentSites[i], 0);
        } else {
        	int change = this.m_rootRev.getObjectID();
        	if (change == 0) {
        		change = -1;
        	}
        	parentNode = new ItemNode(getRootID().getObjectID(), change, this.m_rootSite.getObjectID(), 0);
        }
        ItemTopoNode parentValueNode = (ItemTopoNode)this.m_visited.get(
          parentNode.getNodeKey());

        // A child's candidate level is its parent's level plus one, so the parent must already be
        // in m_visited.
        int newNodeLevel = ((ItemTopoNode)this.m_visited.get(
          parentNode.getNodeKey())).getLevel() + 1;
        // A revisit changes nothing if a cycle is already recorded, if this edge closes one, or if
        // the child already sits this deep or deeper. Otherwise the child is re-parented and its
        // recorded subtree pushed down: a child at level 2 reached from a parent at level 4 gets
        // newNodeLevel 5, so 3 is added to it and to its descendants.
        if (isVisited(node))
        {
          if ((this.m_recursiveNode != null) || 
            (isRecursive(parentNode, node)) ||
            (((ItemTopoNode)this.m_visited.get(node.getNodeKey()))
            .getLevel() >= newNodeLevel)) continue;
          ((ItemTopoNode)this.m_visited.get(node.getNodeKey())).m_parentRow = (ItemTopoNode)this.m_visited
            .get(parentNode.getNodeKey());
          adjustVisitedLevel(
            newNodeLevel - 
            ((ItemTopoNode)this.m_visited.get(node.getNodeKey()))
            .getLevel(), node);
        }
        else
        {
          // On a first visit the child gets its level and parent link; revisited nodes are never
          // queued again.
          ItemTopoNode topoNode = new ItemTopoNode(nodeIDs[i], revIDs[i],
            siteIDs[i], 0);

          topoNode.setLevel(newNodeLevel);
          topoNode.m_parentRow = (ItemTopoNode)this.m_visited.get(
            parentNode.getNodeKey());
          setVisited(node, topoNode);
          
          if(DEBUG){
          	LOG.debug(node.toString());
          	LOG.debug(parentNode.toString());
          	LOG.debug(nodeFlags[i]);
          }
          
          // Only children whose flag string has '1' at index 31 are queued for the next level; the
          // others are recorded but not expanded. The flag string must be at least 32 characters
          // long.
          if (nodeFlags[i].charAt(31)=='1')
          {
            nodes.add(node);
          }
        }

      }

      // Each AML row adds its manufacturer id to two lists: under its BOM id in m_AMLTable and
      // under its string key in m_item2AMLTable. Rows with the dummy root BOM id are always kept;
      // all other rows must pass acceptBOMRow.
      len = amlbomIDs.length;
      ArrayList list = null;
      ArrayList itemAMLList = null;
      for (int i = 0; i < len; i++)
      {
        if ((amlbomIDs[i] != DUMMY_ROOT_BOM_ID) && (acceptBOMRow(amlbomIDs[i]) == false))
        {
          continue;
        }
        
        itemAMLList = (ArrayList)this.m_item2AMLTable.get(amlKeys[i]);
        list = (ArrayList)this.m_AMLTable.get(new Integer(amlbomIDs[i]));

        // A list is created the first time a key is seen; the put calls below store it, and
        // putting an existing list again just replaces it with itself.
        if (list == null)
        {
          list = new ArrayList();
        }
        if (itemAMLList == null)
        {
          itemAMLList = new ArrayList();

        }
        list.add(new Integer(manuByIDs[i]));
        itemAMLList.add(new Integer(manuByIDs[i]));
        this.m_item2AMLTable.put(amlKeys[i], itemAMLList);
        this.m_AMLTable.put(new Integer(amlbomIDs[i]), list);
      }
    }
    catch (SQLException e)
    {
      // The SQLException is printed and then rethrown as a CMAppException.
      e.printStackTrace();
      throw CMAppException.convertException(e);
    }
    finally
    {
      // Close failures are swallowed so they cannot replace the method's result or the exception
      // already being thrown.
      try
      {
        if (cs != null) cs.close();
        if (stmt != null) stmt.close(); 
        if (rs != null) rs.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Hook that receives a level's child BOM ids, node ids and parent ids before rows are recorded;
   * empty here.
   */
  protected void processBOMRows(int[] bomIds, CMObjectID[] nodeIds, int[] parentIds)
  {
  }

  /**
   * Filter for both BOM rows and AML rows; returning true keeps every row.
   */
  protected boolean acceptBOMRow(int bomId)
  {
    return true;
  }

  /**
   * Adds addedLevel to the node's level, then recurses through the node table rows filed under the
   * node's key, so each recorded descendant moves by the same amount. Child keys are rebuilt with
   * class 0, and mis-node children are never in the node table, so they are not moved. With
   * addedLevel 3, a node goes from 2 to 5 and its level-3 child goes to 6.
   */
  protected void adjustVisitedLevel(int addedLevel, ItemNode n)
  {
    ((ItemTopoNode)this.m_visited.get(n.getNodeKey())).setLevel(
      ((ItemTopoNode)this.m_visited.get(n.getNodeKey()))
      .getLevel() + addedLevel);
    ArrayList list = (ArrayList)getNodeTable().get(n.getNodeKey());
    if (list != null)
      for (int i = 0; i < list.size(); i++)
      {
        ItemIterationRow row = (ItemIterationRow)list.get(i);
        adjustVisitedLevel(addedLevel, new ItemNode(row.getchildNodeID(), row
          .getchildNodeRev(), row.getchildNodeSite(), 0));
      }
  }

  /**
   * Walks up the parent links in m_visited, starting at parentNode. Meeting n means the edge from
   * parentNode to n closes a cycle, and n is recorded as m_recursiveNode. For the chain root, A,
   * B, checking B to A steps from B to A and finds a match.
   */
  protected boolean isRecursive(ItemNode parentNode, ItemNode n)
  {
    ItemNode current = parentNode;
    while (true)
    {
      if (current.equals(n))
      {
        this.m_recursiveNode = n;
        return true;
      }
      ItemTopoNode currentTopo = ((ItemTopoNode)this.m_visited.get(
        current.getNodeKey())).m_parentRow;
      if (currentTopo == null) break;
      // Assigning an ItemTopoNode to an ItemNode variable shows it is a subtype, so equals
      // compares nodes of both types.
      current = currentTopo;
    }

    return false;
  }

  /**
   * Buckets each visited node by level, then joins the buckets from the deepest level down to
   * level 0, so deeper nodes come first: root 0, A 1, B 2 gives B, A, root. Within one level the
   * order follows HashMap iteration, and every node's class is set to 0.
   */
  protected void buildTopologicalNodes()
  {
    ArrayList tempListListArray = new ArrayList(25);
    Iterator iter = this.m_visited.values().iterator();
    int size = 0;
    while (iter.hasNext())
    {
      ItemTopoNode tn = (ItemTopoNode)iter.next();
      ItemNode in = tn.convertToItemNode();
      in.setObjClass(0);
      int l = tn.getLevel();
      // Grows the bucket list until index l exists; a node at level 3 in an empty list adds
      // buckets 0 through 3.
      for (; l >= size; size++)
      {
        ArrayList al = new ArrayList(10 + 10 * size);
        tempListListArray.add(al);
      }
      ArrayList al = (ArrayList)tempListListArray.get(l);
      al.add(in);
      tempListListArray.set(l, al);
    }

    int inx = tempListListArray.size();

    // The list is cleared first so a rebuild replaces its contents rather than appending to them.
    if (this.topologicalNodes.size() > 0)
    {
      this.topologicalNodes.clear();
    }
    while (inx >= 1)
    {
      inx--;
      ArrayList al = (ArrayList)tempListListArray.get(inx);
      this.topologicalNodes.addAll(al);
    }
  }

  protected boolean isVisited(Object node)
  {
    return this.m_visited.containsKey(((ItemNode)node).getNodeKey());
  }

  protected void setVisited(Object node, Object v)
  {
    this.m_visited.put(((ItemNode)node).getNodeKey(), v);
  }

  /**
   * Traversal runs the level-by-level path, which fills m_visited, the map the list is built
   * from. The list is cached after the first non-empty build.
   */
  public List getTopologicalNodes() throws CMAppException
  {
    // The traversal here runs with a null client context.
    if (!isTraversed())
    {
      traverseAllLevelNodes(null);
    }
    if (this.topologicalNodes.isEmpty())
    {
      buildTopologicalNodes();
    }

    return this.topologicalNodes;
  }

  protected void filtNFillNodes(IClientContext hContext, ArrayList nodes)
    throws CMAppException
  {
  }

  public Object getRootNode()
  {
    return new ItemNode(getRootID().getObjectID(), this.m_rootRev.getObjectID(), this.m_rootSite
      .getObjectID(), 0);
  }

  public Object getRootTopoNode() {
    return new ItemTopoNode(getRootID().getObjectID(), this.m_rootRev.getObjectID(), this.m_rootSite
      .getObjectID(), getRootID().getObjClass());
  }

  /**
   * Groups rows by row.getNodeKey(). adjustVisitedLevel finds a node's children under that node's
   * own key, so a row must carry its parent's key to be found. Always returns true.
   */
  protected boolean appendRow(ItemIterationRow row) {
    String key = row.getNodeKey();
    ArrayList list = (ArrayList)getNodeTable().get(key);
    if (list == null) {
      list = new ArrayList();
    }
    list.add(row);
    getNodeTable().put(key, list);
    return true;
  }

  /**
   * Returns the stored table itself, not a copy, so callers see the iterator's live state.
   */
  public Hashtable getAMLTable(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_AMLTable;
  }

  public Hashtable getItem2AMLTable(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_item2AMLTable;
  }

  /**
   * Before a level-1 traversal this is the change passed to the constructor; afterwards it is the
   * procedure's root change, which may be 0.
   */
  public int getRootChangeID() {
    return this.m_rootRev.getObjectID();
  }

  public String getRootRevNumber() {
    return this.m_rootRevNumber;
  }

  /**
   * Like the other sub-node getters, this returns the stored list, aligned index for index with
   * the sub-node ids.
   */
  public IntArray getAllAvailSubNodeRevs(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_subNodeRevs;
  }

  public IntArray getAllAvailSubNodeSites(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_subNodeSites;
  }

  public StringArray getAllAvailSubNodeFlags(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_subNodeFlags;
  }

  /**
   * The mis-node getters return lists aligned index for index with the mis-node ids, filled only
   * when the filter is nonzero.
   */
  public IntArray getAllMisNodeRevs(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_misNodeRevs;
  }

  public IntArray getAllMisNodeSites(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_misNodeSites;
  }

  public StringArray getAllMisNodeFlags(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_misNodeFlags;
  }

  /**
   * Returns null when the traversal found no cycle.
   */
  public ItemNode getFirstRecursiveNode(IClientContext client)
    throws CMAppException
  {
    if (!isTraversed()) {
      traverseAllLevelNodes(client);
    }
    return this.m_recursiveNode;
  }

  /**
   * Fetches the whole tree down to level in one stored-procedure call on its own connection and
   * fills the Ex state from the flat result. Row 0 is the root, each later row names its parent by
   * 1-based position, and AML rows name their owning row the same way. Synchronized so two callers
   * cannot fill the Ex maps at once; the maps are not cleared here, only in setMaxLevel.
   */
  public synchronized void traverseAllLevelNodesEx(IClientContext client, int level)
    throws CMAppException
  {
  	Connection conn = null;
	    LocalConnectionFactory factory = null;
	    CallableStatement cs = null;
	    Statement stmt = null;
	    ResultSet rs = null;
	
	    ArrayList nodes = new ArrayList();

    // The only input is the root node, including its object class.
    nodes.add(getRootNodeEx());
    try
    {
      factory = (LocalConnectionFactory)ConnectionFactory.getLocalFactory();
      conn = factory.getConnection();
 
      String typeName1 = null;
      String typeName2 = null;

      stmt = conn.createStatement();
      rs = stmt.executeQuery("SELECT * FROM tmp_bom");
      ResultSetMetaData rsmd = rs.getMetaData();

      typeName1 = rsmd.getColumnTypeName(1);
      typeName2 = rsmd.getColumnTypeName(2);
	
	      Object[] pNodes = nodes.toArray();

      int[] pItemIDs = new int[pNodes.length];
      int[] pChangeIDs = new int[pNodes.length];
      int[] pSiteIDs = new int[pNodes.length];
      int[] pClassIDs = new int[pNodes.length];

      for (int i = 0; i < pNodes.length; i++)
      {
        pItemIDs[i] = ((ItemNode)pNodes[i]).getItem();
        pChangeIDs[i] = ((ItemNode)pNodes[i]).getChange();
        pSiteIDs[i] = ((ItemNode)pNodes[i]).getSite();
        pClassIDs[i] = ((ItemNode)pNodes[i]).getObjClass();
      }

      int[] parentIndexes = null;
	      int[] levels = null;
      int[] itemIds = null;
      int[] exactChgIds = null;
      int[] siteIds = null;
      int[] displaySiteIds = null;
      int[] bomRowIds = null;
      String[] bomAmlFlags = null;
	      int[] itemClasses = null;
      int[] amlParentIds = null;
      int[] amlManuByIds = null;
      int[] amlMfrPartIds = null;
      String[] revNumbers = null;
      
      // 21 parameters: 4 inputs, then 17 outputs. Three outputs are read and thrown away, but they
      // must still be registered so the positions line up.
      String sqlCmd = "{ call agile_server_bom_iteration.traversal_all_level(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) }";
      cs = conn.prepareCall(sqlCmd);

      // oracle sql input
	      ArrayDescriptor desc = ArrayDescriptor.createDescriptor(typeName1, conn);

      ARRAY a_nodes = new ARRAY(desc, conn, pItemIDs);
      ARRAY a_revs = new ARRAY(desc, conn, pChangeIDs);
      ARRAY a_sites = new ARRAY(desc, conn, pSiteIDs);

      int index = 1;
      cs.setInt(index++, level);
      cs.setObject(index++, a_nodes, Types.ARRAY);
      cs.setObject(index++, a_revs, Types.ARRAY);
      cs.setObject(index++, a_sites, Types.ARRAY);

	      // register oracle sp parameters
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // parent indexes
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // levels
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // item ids
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // rev ids
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // site ids
      cs.registerOutParameter(index++, Types.ARRAY, typeName2); // rev numbers
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // exact change ids
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // display site ids
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // bom row ids
      cs.registerOutParameter(index++, Types.ARRAY, typeName2); // bom aml lc flags
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // item classes
      cs.registerOutParameter(index++, Types.ARRAY, typeName1);
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // aml parent ids
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // aml mfrs
	      cs.registerOutParameter(index++, Types.ARRAY, typeName1);
      cs.registerOutParameter(index++, Types.ARRAY, typeName1); // aml mfr parts
      cs.registerOutParameter(index++, Types.INTEGER);     // overflow flag
	      // execute sql command
      cs.execute();
      

      // Get data from sp parameters
      index = 5;
      // Reads start at position 5 in registration order; the outputs thrown away still advance
      // index.
      parentIndexes = ((ARRAY)cs.getObject(index++)).getIntArray();
      levels = ((ARRAY)cs.getObject(index++)).getIntArray();
      itemIds = ((ARRAY)cs.getObject(index++)).getIntArray();
      ((ARRAY)cs.getObject(index++)).getIntArray(); // no use
      siteIds = ((ARRAY)cs.getObject(index++)).getIntArray();
      ARRAY tempRevNumbers = ((ARRAY)cs.getObject(index++));
      revNumbers = (String[])tempRevNumbers.getArray();
      exactChgIds = ((ARRAY)cs.getObject(index++)).getIntArray();
      displaySiteIds = ((ARRAY)cs.getObject(index++)).getIntArray();
      bomRowIds = ((ARRAY)cs.getObject(index++)).getIntArray();
	    ARRAY tempBomAmlFlags = (ARRAY)cs.getObject(index++);
      bomAmlFlags = (String[])tempBomAmlFlags.getArray();
      itemClasses = ((ARRAY)cs.getObject(index++)).getIntArray();
   	  ((ARRAY)cs.getObject(index++)).getIntArray(); // no use
      amlParentIds = ((ARRAY)cs.getObject(index++)).getIntArray();
      amlManuByIds = ((ARRAY)cs.getObject(index++)).getIntArray();
   	  ((ARRAY)cs.getObject(index++)).getIntArray(); // no use
      amlMfrPartIds = ((ARRAY)cs.getObject(index++)).getIntArray();
      // The overflow flag, registered as INTEGER, is read here as an Integer object.
      int overflowFlag =  ((Integer)cs.getObject(index++)).intValue();
	      
      // Row 0 describes the root: its exact change and revision number replace the Ex root values,
      // and levels[0] is kept as the depth reported back.
      this.m_rootRevEx = new CMObjectID(this.m_rootRevEx.getObjClass(), exactChgIds[0]);
      this.m_rootRevNumberEx = revNumbers[0];
      this.m_maxLevelOut = levels[0];
      this.m_overflowFlag = overflowFlag;
      // validate data
		 	if(itemClasses[0] == -1) {
			   // A root class of -1 is replaced by the root id's class before any key is built, so
			   // the root's visited entry and every parent node built from row 0 carry the same
			   // class.
			   itemClasses[0] = this.m_rootID.getObjClass();
		 	}
      
      setVisitedEx(new ItemNode(itemIds[0], exactChgIds[0], 
        siteIds[0], itemClasses[0]),
        new ItemTopoNode(itemIds[0], exactChgIds[0], 
        siteIds[0], itemClasses[0]));
      /*
       Fill `nodetableEx`, which maps a parent node to the list of its
       ItemIterationRows.

       The ParentIndex output of the stored procedure ("traversal_all_level")
       relates each row to its parent: if ParentIndex[i] == k, the parent of
       row `i` is the row at 1-based position k.

       Consecutive rows sharing the same ParentIndex k are collected into one
       list, which is mapped to the parent node (itemIds[k-1], exactChgIds[k-1],
       siteIds[k-1], itemClasses[k-1]).
       */
      
			int len = parentIndexes.length;
      // Starts at row 1 because row 0 is the root. With parentIndexes {0,1,1,2}, rows 1 and 2 form
      // one list under the root and row 3 a list under row 1's node. A parent's children must
      // arrive next to each other, because a later run for the same parent replaces the earlier
      // list at the put below.
      int idx = 1;
      ItemIterationRow iRow = null;
			nodes.clear();
      ItemNode parentNode = null;
      ItemNode childNode = null;
      while(idx < len) {
      	int j = parentIndexes[idx]-1;
       	parentNode = new ItemNode(itemIds[j], exactChgIds[j], 
	          siteIds[j], itemClasses[j]);
       	ArrayList iArrayRows = new ArrayList();
        do {
        childNode = new ItemNode(itemIds[idx], exactChgIds[idx], 
	          siteIds[idx], itemClasses[idx]);
          // Same level rule as the one-level path. Every row is still added to iArrayRows, so
          // edges skipped for cycles or depth also appear in the node table.
          int newNodeLevel = ((ItemTopoNode)this.m_visitedEx.get(
            parentNode.getNodeKey())).getLevel() + 1;
          
          if (isVisitedEx(childNode))
          {
            if ((this.m_recursiveNodeEx != null) || 
              (isRecursiveEx(parentNode, childNode)) ||
              (((ItemTopoNode)this.m_visitedEx.get(childNode.getNodeKey()))
              .getLevel() >= newNodeLevel))
			        ;
			      else {
          ((ItemTopoNode)this.m_visitedEx.get(childNode.getNodeKey())).m_parentRow = (ItemTopoNode)this.m_visitedEx
            .get(parentNode.getNodeKey());
          adjustVisitedLevelEx(
            newNodeLevel - 
            ((ItemTopoNode)this.m_visitedEx.get(childNode.getNodeKey()))
            .getLevel(), childNode);
        }
        }
        else
        {
          // On a first visit the child gets its level and its parent link.
          ItemTopoNode topoNode = new ItemTopoNode(itemIds[idx], exactChgIds[idx], 
	          siteIds[idx], itemClasses[idx]);
          topoNode.setLevel(newNodeLevel);
          topoNode.m_parentRow = (ItemTopoNode)this.m_visitedEx.get(
            parentNode.getNodeKey());
          setVisitedEx(childNode, topoNode);
        }
        // Each row takes its parent from position j and its child from idx. The row carries the
        // display site, while the visited key uses siteIds.
        iRow = new ItemIterationRow(itemIds[j], exactChgIds[j], 
	          siteIds[j], itemClasses[j], itemIds[idx], exactChgIds[idx], 
	          displaySiteIds[idx],itemClasses[idx], bomAmlFlags[idx],
	          bomRowIds[idx]);
          iArrayRows.add(iRow);
        } while(++idx < len && parentIndexes[idx]==j+1);
        
        // The key is the ItemNode itself, and adjustVisitedLevelEx looks up entries by the same
        // ItemNode, so the two lookups must use matching keys for the subtree to be found.
        getNodeTableEx().put(parentNode, 
        iArrayRows);
      }

			// Each AML row names its owning row by 1-based position, so amlParentIds[i] = 3 uses
			// row 2. The manufacturer id goes under that row's BOM row id in m_AMLTableEx and
			// under its node in m_itemNode2AMLTableEx, and the part id goes under the same node in
			// m_itemNode2MfrPartIds. This keeps a node's manufacturer and part lists aligned index
			// for index; acceptBOMRow is not applied here.
			len = amlParentIds.length;
      ArrayList list = null;
      ArrayList nodeAMLList = null;
      ArrayList nodeMfrPartIds = null;
      for (int i = 0; i < len; i++)
      {
        parentNode = new ItemNode(itemIds[amlParentIds[i] - 1], exactChgIds[amlParentIds[i] - 1],
	          siteIds[amlParentIds[i] - 1], itemClasses[amlParentIds[i] - 1]);
        nodeAMLList = (ArrayList)this.m_itemNode2AMLTableEx.get(parentNode);
        nodeMfrPartIds = (ArrayList)this.m_itemNode2MfrPartIds.get(parentNode);
        list = (ArrayList)this.m_AMLTableEx.get(new Integer(bomRowIds[amlParentIds[i] - 1]));
        if (list == null)
        {
          list = new ArrayList();
        }
        if (nodeAMLList == null)
        {
          nodeAMLList = new ArrayList();
        }
        if (nodeMfrPartIds == null)
        {
          nodeMfrPartIds = new ArrayList();
        }
        list.add(new Integer(amlManuByIds[i]));
        nodeAMLList.add(new Integer(amlManuByIds[i]));
        nodeMfrPartIds.add(new Integer(amlMfrPartIds[i]));
        this.m_itemNode2AMLTableEx.put(parentNode, nodeAMLList);
        this.m_itemNode2MfrPartIds.put(parentNode, nodeMfrPartIds);
        this.m_AMLTableEx.put(new Integer(bomRowIds[amlParentIds[i] - 1]), list);
      }

      // Set only after every output has been consumed, so an exception leaves the Ex side marked
      // as not traversed.
      this.m_traversedEx = true;
    } catch(SQLException e) {
      e.printStackTrace();
      throw CMAppException.convertException(e);
    } finally{
      BaseSQLHelper.close(conn, cs, rs);
      BaseSQLHelper.close(stmt);
    }
  }

  /**
   * The Ex getters traverse at m_maxLevel, which is 50 unless setMaxLevel changed it, and return
   * the stored table.
   */
  public Hashtable getAMLTableEx(IClientContext client)
    throws CMAppException
  {
    if (!this.m_traversedEx) {
        traverseAllLevelNodesEx(client, this.m_maxLevel);
    }
    return this.m_AMLTableEx;
  }

  public Hashtable getItemNode2AMLTableEx(IClientContext client)
    throws CMAppException
  {
    if (!this.m_traversedEx) {
      traverseAllLevelNodesEx(client, this.m_maxLevel);
    }
    return this.m_itemNode2AMLTableEx;
  }

  public Hashtable getItemNode2MfrPartIds(IClientContext client)
    throws CMAppException
  {
    if (!this.m_traversedEx) {
        traverseAllLevelNodesEx(client, this.m_maxLevel);
    }
    return this.m_itemNode2MfrPartIds;
  }

  /**
   * Moves a node by addedLevel, then recurses through the rows m_nodetableEx keeps under that
   * ItemNode. Each child is rebuilt from the row's child id, change and class, with the current
   * node's site.
   */
  protected void adjustVisitedLevelEx(int addedLevel, ItemNode n)
    throws CMAppException
  {
    ((ItemTopoNode)this.m_visitedEx.get(n.getNodeKey())).setLevel(
      ((ItemTopoNode)this.m_visitedEx.get(n.getNodeKey()))
      .getLevel() + addedLevel);
    ArrayList list = (ArrayList)getNodeTableEx().get(n);
    if (list != null) {
      for (int i = 0; i < list.size(); i++)
      {
        ItemIterationRow row = (ItemIterationRow)list.get(i);
        adjustVisitedLevelEx(addedLevel, new ItemNode(row.getchildNodeID(), row
          .getchildNodeRev(), n.getSite(),
          row.getchildNodeClass()));
      }
    }
  }

  /**
   * Same parent-link walk as isRecursive, but over m_visitedEx; a cycle is recorded in
   * m_recursiveNodeEx.
   */
  protected boolean isRecursiveEx(ItemNode parentNode, ItemNode n)
  {
    ItemNode current = parentNode;
    while (true)
    {
      if (current.equals(n))
      {
        this.m_recursiveNodeEx = n;
        return true;
      }
      ItemTopoNode currentTopo = ((ItemTopoNode)this.m_visitedEx.get(
        current.getNodeKey())).m_parentRow;
      if (currentTopo == null) break;
      current = currentTopo;
    }

    return false;
  }

  /**
   * Same bucketing as buildTopologicalNodes, except that nodes keep their class and only -1 is
   * replaced by the root's class.
   */
  protected void buildTopologicalNodesEx()
  {
    ArrayList tempListListArray = new ArrayList(25);
    Iterator iter = this.m_visitedEx.values().iterator();
    int size = 0;
    while (iter.hasNext())
    {
      ItemTopoNode tn = (ItemTopoNode)iter.next();
      ItemNode in = tn.convertToItemNode();
      if(in.getObjClass() == -1)
        in.setObjClass(this.m_rootID.getObjClass());
      int l = tn.getLevel();
      for (; l >= size; size++)
      {
        ArrayList al = new ArrayList(10 + 10 * size);
        tempListListArray.add(al);
      }
      ArrayList al = (ArrayList)tempListListArray.get(l);
      al.add(in);
      tempListListArray.set(l, al);
    }

    int inx = tempListListArray.size();

    if (this.topologicalNodesEx.size() > 0)
    {
      this.topologicalNodesEx.clear();
    }
    while (inx >= 1)
    {
      inx--;
      ArrayList al = (ArrayList)tempListListArray.get(inx);
      this.topologicalNodesEx.addAll(al);
    }
  }

  protected boolean isVisitedEx(Object node)
  {
    return this.m_visitedEx.containsKey(((ItemNode)node).getNodeKey());
  }

  public List getTopologicalNodesEx() throws CMAppException
  {
    if (!this.m_traversedEx)
    {
      // Called for its side effect of running the Ex traversal, with a null client context.
      getNodeTableEx(null);
    }
    // This is built on the first call that finds the list empty. A depth change clears it, so
    // the next call rebuilds it.
    if (this.topologicalNodesEx.isEmpty())
    {
      buildTopologicalNodesEx();
    }

    return this.topologicalNodesEx;
  }

  protected void setVisitedEx(Object node, Object v)
  {
    this.m_visitedEx.put(((ItemNode)node).getNodeKey(), v);
  }

  /**
   * Built with the root id's class, the same class passed as the procedure's input.
   */
  public Object getRootNodeEx()
  {
    return new ItemNode(getRootID().getObjectID(), this.m_rootRevEx.getObjectID(), this.m_rootSiteEx
      .getObjectID(), getRootID().getObjClass());
  }

  public int getRootChangeIDEx() {
    return this.m_rootRevEx.getObjectID();
  }

  public String getRootRevNumberEx() {
    return this.m_rootRevNumberEx;
  }

  public Hashtable getNodeTableEx(IClientContext client) throws CMAppException {
    if (!this.m_traversedEx) {
      traverseAllLevelNodesEx(client, this.m_maxLevel);
    }
    return this.m_nodetableEx;
  }

  /**
   * Returns the table without triggering a traversal; the traversal itself uses this form while it
   * fills the table.
   */
  public Hashtable getNodeTableEx() throws CMAppException {
    return this.m_nodetableEx;
  }

  public int getMaxLevel() {
    return this.m_maxLevel;
  }

  /**
   * Changing the depth marks the Ex traversal stale, so the next getter reloads it. The Ex maps,
   * topological list and cycle state are cleared, so a reload starts from empty contents.
   */
  public void setMaxLevel(int l) {
    this.m_maxLevel = l;
    this.m_traversedEx = false;
    this.m_visitedEx.clear();
    this.m_nodetableEx.clear();
    this.m_AMLTableEx.clear();
    this.m_itemNode2AMLTableEx.clear();
    this.m_itemNode2MfrPartIds.clear();
    this.topologicalNodesEx.clear();
    this.m_recursiveNodeEx = null;
  }

  public ItemNode getFirstRecursiveNodeEx(IClientContext client)
    throws CMAppException
  {
    if (!this.m_traversedEx) {
      traverseAllLevelNodesEx(client, this.m_maxLevel);
    }
    return this.m_recursiveNodeEx;
  }

  /**
   * The depth reported by the last Ex traversal, taken from levels[0]; 0 before any traversal.
   */
  public int getMaxLevelOut(IClientContext client)
	    throws CMAppException {
	    if (!this.m_traversedEx) {
	      traverseAllLevelNodesEx(client, this.m_maxLevel);
	    }
	    return this.m_maxLevelOut;
  }

  /**
   * Clears the Ex state and traverses again at the given depth, even when that depth is unchanged.
   */
  public int getMaxLevelOut(IClientContext client, int in_maxLevel)
    throws CMAppException {
    setMaxLevel(in_maxLevel);
    traverseAllLevelNodesEx(client, in_maxLevel);

    return this.m_maxLevelOut;
  }
  
  /**
   * Value from the last Ex traversal, 0 before any; reading it never starts a traversal.
   */
  public int getOverflowFlag() {
	    return this.m_overflowFlag;
}

  /**
   * Depth used by the Ex getters that traverse on demand.
   */
  private int m_maxLevel = 50;
  /**
   * Keyed by the Integer BOM row id of each AML row's owning row.
   */
  private Hashtable m_AMLTableEx;
  /**
   * Keyed by the ItemNode of each AML row's owning row; it runs parallel to m_itemNode2MfrPartIds.
   */
  private Hashtable m_itemNode2AMLTableEx;
  private Hashtable m_itemNode2MfrPartIds;
  private int m_maxLevelOut = 0;
  /**
   * Set from the procedure's last output on each Ex traversal.
   */
  private int m_overflowFlag = 0;
}
