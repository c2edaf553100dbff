/*
 * Builds a bill-of-materials tree on top of tNode by loading an item's child rows from the item
 * service and turning each row into a child node. expandAll recurses depth-first through
 * expandable children, with an optional depth cutoff and a check that stops an item from expanding
 * beneath itself. expand loads a single level. Both re-resolve the object by key and, below the
 * root, fetch the latest change for it before loading, and convertRow reshapes rows to the root's
 * attribute columns when subclasses differ. getNodes flattens the built tree in pre-order through
 * the m_child and m_sibling links.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.tNode;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

class BomNode extends tNode {
	// CMObjectID provides basic information such as class and id for
	// refresh purposes.
 protected CMObjectID m_objectID;
 protected CMObjectID m_changeID;
 protected CMObjectID m_siteID;
 /**
  * Position of this node among its parent's rows: expandAll numbers children 0, 1, 2 in table
  * order, while expand gives every child 0.
  */
 protected int m_nodeRow;
 /**
  * Depth in the tree, where the root is 0 and each child gets its parent's level plus one;
  * isNodeRecursive stops climbing at level 0.
  */
 protected int m_level;
 /**
  * Row ID of the table row this node came from; it is copied into each child's m_parentKey.
  */
 protected int m_key;
 protected int m_parentKey;
 /**
  * Taken from flag bit 2 of the node's row; only expandAll reads it, to decide whether to recurse
  * into the child.
  */
 protected boolean m_expandable;
 /**
  * Set once loading finishes without a CMAppException; serialize descends only into expanded
  * nodes.
  */
 protected boolean m_expanded;

 protected IClientContext m_hContext;
 protected IItemService m_itemServ;
 protected IRedlineRow m_row;
 /**
  * Attribute column ids of the loaded child table; the root's ids are the target layout that
  * convertRow reshapes rows to.
  */
 protected int[] attIDs;

 public BomNode(IClientContext hContext, CMObjectID objectID,
                CMObjectID changeID, CMObjectID siteID, int nodeRow,
                boolean expandable, int level, int key) {
  m_hContext = hContext;
  m_objectID = objectID;
  m_changeID = changeID;
  m_siteID = siteID;
  m_nodeRow = nodeRow;

  m_expandable = expandable;

  m_level = level;
  m_key = key;
 }

 /**
  * Climbs from the node's parent upward and returns true as soon as an ancestor's id equals
  * nodeID; the level-0 root is never compared. Example: root R > A > B > A, checking the last A
  * finds A at level 1 and returns true, whereas a child equal to R alone returns false.
  */
 protected boolean isNodeRecursive(BomNode node, CMObjectID nodeID) {
	 BomNode current = node;
	 do {
		 current= (BomNode)current.m_parent;
	 
	 	 if ( current==null || current.m_level == 0 )
		  return false;
	 	 CMObjectID currentID = current.getObjectID();
	 	 if( nodeID.equals( currentID ) ) {
	 	  return true;
	 	 }
	 } while(true);
 }

 /**
  * Loads only when there are no children yet, so a repeated call adds nothing. A level of 0 means
  * no depth limit; otherwise nodes at depth level still load their table but create no children,
  * e.g. level 2 builds depths 1 and 2 below the root. A CMAppException is swallowed, leaving any
  * children already added and m_expanded unchanged.
  */
 public void expandAll(int level, boolean bLoadFlex, boolean bLoadAML, boolean isThumbnailView) {
  try {
   if ( m_child==null ) {
    IItemService itemServ = IItemService.INSTANCE;
    // First, get the revise parent object id
    m_objectID = itemServ.findObjectByID( m_hContext, m_objectID.getKey(),
                                          true );

    CMObjectID changeID = m_changeID;

    if ( m_level > 0 ) {
      // Then get the revise change
      changeID = itemServ.getLatestChangeForRev( m_hContext, m_objectID,
                                                 m_changeID, m_siteID );
    }

    RequestLoadTable request = new RequestLoadTable( 3,
      new CMWarning(), 0, 0, changeID, m_siteID, 0 );
    request.setRequestFlex( bLoadFlex );
    request.setThumbnailView(isThumbnailView);
    IBaseClientTable cTable = itemServ.marshalTable( m_hContext, m_objectID,
                                                     request );
    setMissingChildrenCnt( cTable.getRowMissing() );

    // Kept from an earlier call or setAttIDs when already set, unlike expand, which always
    // overwrites it.
    if ( attIDs == null ) {
      attIDs = cTable.getAttIDList();
    }

    int i = 0;
    Iterator iter = cTable.getIterator();

    while ( iter.hasNext() ) {
     IRedlineRow row = ( IRedlineRow ) iter.next();
     row = convertRow( cTable, row );
     // Need to set the parent object id of this row
     (( VORow )row).setParentObject( m_objectID.getKey() );
     
     CMObjectID childObjID = new CMObjectID( row.getObjClass(),
                                             row.getObjID(),
                                             row.getObjSubclass() );

     CMObjectID childChgID;

     // A row with no change object gets a change id of class 931 and id 0 rather than the row's
     // change class.
     if ( row.getChangeObjID() == 0 ) {
      childChgID = new CMObjectID( 931, 0 );
     } else {
      childChgID = new CMObjectID( row.getChangeClass(), row.getChangeObjID() );
     }

     // With bLoadAML set, rows carrying flag bit 11 get a type 9 table for the child, loaded under
     // the child's change id, attached to the row.
     if ( bLoadAML ) {
      if ( row.getFlags().get( 11 ) ) {
       RequestLoadTable requestAML = new RequestLoadTable(
                                                          9,
                                                          new CMWarning(), 0, 0,
                                                          childChgID, m_siteID,
                                                          0 );
       IBaseClientTable tableAML = itemServ.marshalTable( m_hContext,
                                                          childObjID,
                                                          requestAML );
       (( VORedlineRow )row).setAMLTable( tableAML );
      }
     }

     // Beyond the depth cutoff the row is skipped only after its AML table was already loaded.
     if ( ( level != 0 ) && ( level <= m_level ) ) {
      continue;
     }

     boolean isExpandable = row.getFlags().get( 2 );
     BomNode node = new BomNode( m_hContext, childObjID, childChgID, m_siteID,
                                 i++, isExpandable, m_level + 1, row.getID() );
     node.setParent( this );
     node.setRow( row );
     node.setParentKey(this.m_key);
     addChild( node );

     // Recursion happens in row order, so each child subtree is complete before the next sibling
     // is created.
     if ( isExpandable && !isNodeRecursive( node, childObjID ) ) {
      node.expandAll( level,bLoadFlex, bLoadAML, isThumbnailView );
     }
    }
   }

   // Reached as well when children already existed, so a repeat call still marks the node
   // expanded.
   m_expanded = true;
  } catch ( CMAppException e ) {
  }
 }

 /**
  * Loads one level of children with no depth cutoff, no ancestor check and no recursion; every
  * child's expandable flag is stored for a later call.
  */
 public void expand(boolean bLoadFlex, boolean bLoadAML) {
  try {
   if ( m_child==null ) {
    IItemService itemServ = IItemService.INSTANCE;
    // First, get the revise parent object id
    m_objectID = itemServ.findObjectByID( m_hContext, m_objectID.getKey(),
                                          true );

    CMObjectID changeID = m_changeID;

    if ( m_level > 0 ) {
      // Then get the revise change
      changeID = itemServ.getLatestChangeForRev( m_hContext, m_objectID,
                                                 m_changeID, m_siteID );
    }

    RequestLoadTable request = new RequestLoadTable( 3,
      new CMWarning(), 0, 0, changeID, m_siteID, 0 );
    request.setRequestFlex( bLoadFlex );
    IBaseClientTable cTable = itemServ.marshalTable( m_hContext, m_objectID,
                                                     request );
    attIDs = cTable.getAttIDList();
    setMissingChildrenCnt( cTable.getRowMissing() );

    Iterator iter = cTable.getIterator();

    while ( iter.hasNext() ) {
     IRedlineRow row = ( IRedlineRow ) iter.next();
     row = convertRow( cTable, row );
     
     CMObjectID childObjID = new CMObjectID( row.getObjClass(),
                                             row.getObjID(),
                                             row.getObjSubclass() );

     CMObjectID childChgID;

     if ( row.getChangeObjID() == 0 ) {
      childChgID = new CMObjectID( 931, 0 );
     } else {
      childChgID = new CMObjectID( row.getChangeClass(), row.getChangeObjID() );
     }

     if ( bLoadAML ) {
      if ( row.getFlags().get( 11 ) ) {
       RequestLoadTable requestAML = new RequestLoadTable(
                                                          9,
                                                          new CMWarning(), 0, 0,
                                                          childChgID, m_siteID,
                                                          0 );
       IBaseClientTable tableAML = itemServ.marshalTable( m_hContext,
                                                          childObjID,
                                                          requestAML );
       (( VORedlineRow )row).setAMLTable( tableAML );
      }
     }

     boolean isExpandable = row.getFlags().get( 2 );
     BomNode node = new BomNode( m_hContext, childObjID, childChgID, m_siteID,
                                 0, isExpandable, m_level + 1, row.getID() );
     node.setParent( this );
     node.setRow( row );
     node.setParentKey(this.m_key);
     addChild( node );
    }
   }

   m_expanded = true;
  } catch ( CMAppException e ) {
  }
 }

 /**
  * Walks parent links up to the root and returns the row unchanged when this node is the root or
  * shares the root's subclass. Otherwise, if the root has attribute ids, formatColumn maps the row
  * from this table's column ids to the root's; an empty root list leaves the row as is.
  */
 protected IRedlineRow convertRow( IBaseClientTable table, IRedlineRow row ) {
  BomNode bomNode = this;

  if ( bomNode.getParent() == null ) {
   return row;
  }

  while ( bomNode.getParent() != null ) {
   bomNode = ( BomNode ) bomNode.getParent();
  }

  // If root node has the same subclass as this node, return row as is
  if ( bomNode.getObjectID().getSubClass() == getObjectID().getSubClass() ) {
   return row;
  }

  // Otherwise format the row's columns to the root node's attributes so we
  // send back the same thing we started with.
  int[] rootids = bomNode.getAttIDs();
  VORedlineRow newRow = null;

  if ( rootids.length > 0 ) {
   newRow = ( VORedlineRow )(( VORedlineRow )row ).formatColumn( rootids,
     table.getAttIDList() );
  } else {
   newRow = ( VORedlineRow ) row;
  }

  return newRow;
 }

 /**
  * Result starts with this node and then follows its siblings, each followed by its expanded
  * descendants.
  */
 public ArrayList getNodes() {
  ArrayList nodes = new ArrayList();
  serialize( nodes );
  return nodes;
 }

 /**
  * Pre-order walk: a node, then recursively its first child's sibling chain if the node is
  * expanded, then the node's next sibling.
  */
 protected void serialize( ArrayList nodes ) {
  BomNode node = this;

  while ( node != null ) {
   nodes.add( node );

   if ( node.m_expanded && ( node.m_child != null ) ) {
    (( BomNode )node.m_child ).serialize( nodes );
   }

   node = ( BomNode ) node.m_sibling;
  }
 }

 public CMObjectID getObjectID() {
  return m_objectID;
 }

 public boolean isExpandable() {
  return m_expandable;
 }

 public boolean isExpanded() {
  return m_expanded;
 }

 public IRedlineRow getRow() {
  return m_row;
 }

 public void setRow(IRedlineRow tempRow) {
         m_row = tempRow;
 }
 
 public int getLevel() {
  return m_level;
 }

 /**
  * Returned as the decimal string of the row ID, e.g. 42 becomes "42".
  */
 public String getKey() {
  return Integer.toString( m_key );
 }
 
 public int getParentKey() {
	  return m_parentKey;
	 }
 
 public void setParentKey(int k) {
	  m_parentKey=k;
	 }
 
 public int getNodeRowIndex() {
	 return m_nodeRow;
 }

 public int[] getAttIDs() {
  return attIDs;
 }

 public void setAttIDs( int[] attIDs ) {
  this.attIDs = attIDs;
 }
}
