package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tree node expanded breadth-first: each node keeps the first and last child it built on the next
 * level plus a link to the next node on its own level, so getBfNextNode walks the tree level by
 * level.
 */
class BfNode extends BomNode {
	protected BfNode m_nextLevelFirstNode = null;
	protected BfNode m_nextLevelLastNode = null;
	protected BfNode m_sameLevelNextNode = null;
	protected int m_bfIndex;

	public BfNode(IClientContext hContext, CMObjectID objectID, CMObjectID changeID, CMObjectID siteID, int nodeRow, boolean expandable, int level, int key, int bfIndex) {
		super(hContext, objectID, changeID, siteID, nodeRow, expandable, level, key);
		this.m_bfIndex = bfIndex;
	}
	
	public int bfExpandAll(int level, int maxIndex, int bfindex, boolean bLoadFlex, boolean bLoadAML) { 
		return bfExpandAll(level,maxIndex, bfindex, bLoadFlex, bLoadAML, true, null, null);
	}

	public int bfExpandAll(int level, int maxIndex, int bfindex, boolean bLoadFlex, boolean bLoadAML, Set<INodeID> nodesToExpand){
		return bfExpandAll(level,maxIndex, bfindex, bLoadFlex, bLoadAML, true, nodesToExpand, null);
	}

	/**
	 * Drives bfExpandAllStep over the breadth-first chain starting at this node, advancing the
	 * running index by each step's child count; returns 1 if any step hit maxIndex, else 0.
	 */
	public int bfExpandAll(int level, int maxIndex, int bfindex, boolean bLoadFlex, boolean bLoadAML, boolean bExpandStdAssemblies, Set<INodeID> nodesToExpand, HashSet<RowID> expandNodes){

		int retVal=0;
		int inc=0;
		int flag = 0;
		int newbfIndex = bfindex;
		BfNode NextNode = null;

		inc = bfExpandAllStep(level, maxIndex, newbfIndex, bLoadFlex, bLoadAML, bExpandStdAssemblies, nodesToExpand, expandNodes);
		NextNode = getBfNextNode();
		if(NextNode!=null && inc>-1 ) {
			// When the next same-level node has built no children yet, it takes over this node's
			// next-level head and tail, so the chain can still descend to the level below after
			// the same-level links end.
			if(NextNode.m_nextLevelFirstNode==null && this.m_level==NextNode.m_level) {
				NextNode.m_nextLevelFirstNode = this.m_nextLevelFirstNode;  //Promote the SubTree
				NextNode.m_nextLevelLastNode = this.m_nextLevelLastNode;  
			}
			flag = 1;
		}
		
		// A step that returns -1 stops the walk, since the loop only continues while inc is
		// greater than -1.
		if( inc == -1) {
			retVal = 1;
		}
		
		while(flag==1) {
			flag=0;
			// A step that returns -2 lowers the running index by two, because the raw return value
			// is added as is.
			newbfIndex+=inc;

			BfNode NNode = null;
			inc = NextNode.bfExpandAllStep(level, maxIndex, newbfIndex, bLoadFlex, bLoadAML, bExpandStdAssemblies, nodesToExpand, expandNodes);
			NNode = NextNode.getBfNextNode();
			if(NNode!=null && inc>-1 ) {
				if(NNode.m_nextLevelFirstNode==null && NextNode.m_level==NNode.m_level) {
					NNode.m_nextLevelFirstNode = NextNode.m_nextLevelFirstNode;  //Promote the SubTree
					NNode.m_nextLevelLastNode = NextNode.m_nextLevelLastNode;  
				}
				flag = 1;
				NextNode = NNode;
			}
			if( inc == -1) {
				retVal = 1;
			}
	
		}
		return retVal;
	}
	
	/**
	 * When passed with a list of row numbers of selected rows(dots clicked), Expandable
	 * flag is set to true for those rows and for their children, so that when expanded method is called
	 * server will expand these nodes and added them to the tree.
	 * 
	 * @param nodesToExpand
	 */
	protected void setExpandableFlagForSelectedRows(Set<INodeID> nodesToExpand){
		// Applies only to unexpanded, expandable, non-root nodes, and only when a selection is
		// given; with a null or empty set the flag is left as it was.
		if( m_level > 0 && m_expandable  && !this.m_expanded 
				&& nodesToExpand!=null && !nodesToExpand.isEmpty()){
			// Reset the flag; only selected rows and their children stay expandable
			this.m_expandable = false;

			// If the node(dots) is selected and present in the selected node list, then set the expandable
			//flag to true.
			Set<INodeID> nodes = new HashSet<INodeID>(nodesToExpand);
			for(INodeID node :nodes){
				int currentRowID = getRow().getID();
				int rowId = ((RowID)node).getRowId();
				if(currentRowID == rowId){
						this.m_expandable = true; // Set expandable flag to true for the node whose row number is passed
				}
				// Set expandable flag to true when the parent of the node is selected
				if(this.m_level>1){
					// Reached only below level 1, so the parent is a non-root BfNode that has a
					// row.
					int parentRowID = ((BfNode)(this.getParent())).getRow().getID();
					if(parentRowID == rowId){
						this.m_expandable = true;
						// Adds this node as selected, so its own children also stay expandable
						// when they are stepped later.
						RowID childNode = new RowID(this.getRow().getID(),10000,currentRowID);
						nodesToExpand.add(childNode);
					}
				}
			}
		}
	}
	
	/**
	 * To identify if a node row should be expanded. It checks if any of the expanded nodes being passed has same objectId as that
	 * of the present obejct(node). If yes then return true.
	 * 
	 * @param expandedNodes
	 * @return
	 */
	private boolean isExpandedNode(HashSet<RowID> expandedNodes){
		boolean isExpanded=false;
		
		if(expandedNodes==null) return isExpanded;
		
		
		int currentObjID = this.getObjectID().getObjectID();
		// Matches on object id alone, so any row id holding the same object counts as expanded.
		for (RowID node : expandedNodes) {
			if(node.getObjId()==currentObjID)
				isExpanded=true;
		}
		
		return isExpanded;
	}
	
	/**
	 * if this node is expandable but is neither a model nor an option class,
	 * and standard assemblies are not being expanded, then reset the
	 * expandable flag for that node so it will not be treated it as a row being
	 * expanded
	 * 
	 * @param bExpandStdAssemblies
	 */
	protected void setExpandableFlagForModelAndOptionClasses(boolean bExpandStdAssemblies) {
		// Root nodes (level 0) are never reset, so the top assembly always expands.
		if( m_level > 0 && m_expandable  && !bExpandStdAssemblies ){
			int itemSubClass = m_objectID.getSubClass();
			if(!ItemUtil.isModel(itemSubClass) && !ItemUtil.isOptionClass(itemSubClass)){
				this.m_expandable = false; // Expandable is true when dots are shown or have been clicked.
			}
		}
	}

    public int bfExpandAllStep(int level, int maxIndex, int bfindex, boolean bLoadFlex, boolean bLoadAML){
    	return bfExpandAllStep(level, maxIndex, bfindex, bLoadFlex, bLoadAML, true, null, null);
    }
	
	/**
	 * Loads this node's children and appends them to the next-level chain, numbering them from
	 * bfindex. Returns the number of children added, -1 when bfindex plus the row count exceeds
	 * maxIndex, or -2 when a level limit stops the expansion.
	 */
	public int bfExpandAllStep(int level, int maxIndex, int bfindex, boolean bLoadFlex, boolean bLoadAML, boolean bExpandStdAssemblies, Set<INodeID> nodesToExpand, HashSet<RowID> expandNodes) {
		
		int retVal=0;
		int inc=0;

		try {
			setExpandableFlagForModelAndOptionClasses(bExpandStdAssemblies);
			setExpandableFlagForSelectedRows(nodesToExpand);
			// The recursion check keeps an assembly that contains itself from being loaded again
			// under its own subtree.
			if(m_child==null && m_expandable && !isNodeRecursive(this, m_objectID)) {
				// First, get the revise parent object id
				IItemService itemServ = IItemService.INSTANCE;
				m_objectID = itemServ.findObjectByID(m_hContext, m_objectID.getKey(), true);
				CMObjectID changeID = m_changeID;
				if( m_level > 0 ){
					// Then get the revise change
					changeID = itemServ.getLatestChangeForRev( m_hContext, m_objectID, m_changeID, m_siteID );
				}
				RequestLoadTable request = new RequestLoadTable( 3, new CMWarning(), 0, 0, changeID, m_siteID, 0 );
				request.setRequestFlex( bLoadFlex );
				IBaseClientTable cTable = itemServ.marshalTable( m_hContext, m_objectID, request );
				attIDs = cTable.getAttIDList();
				setMissingChildrenCnt( cTable.getRowMissing() );
				attIDs = cTable.getAttIDList();
				int nextBatch = cTable.getRowCtr();
				// The check runs after the table is loaded but before children are built: below
				// the level limit, only nodes whose object is in expandNodes get children.
				if(!this.isExpandedNode(expandNodes) && level!=0 && ( level <= m_level ) ){
					retVal=-2;
					return retVal;
				}
				// For example, with bfindex 95, 10 rows and maxIndex 100, 95 + 10 > 100 gives -1.
				// A root node still builds its children past the limit.
				if( bfindex+nextBatch > maxIndex ){
					retVal=-1;
					// Index limit reached: remove the nodes already built on the next level
					if( m_level > 0 ){
						if( m_nextLevelFirstNode != null ) {
							BfNode rnode1=m_nextLevelFirstNode;
							BfNode rnode2=null;
							while(rnode1!=null) {
								rnode2=rnode1.m_sameLevelNextNode;
								rnode1.getParent().deleteChild(rnode1);
								rnode1 = rnode2;
							}
						}
						return retVal;
					}
				}
				
				int i = 0;
				Iterator iter = cTable.getIterator();
				while( iter.hasNext() ){
					IRedlineRow row = (IRedlineRow)iter.next();
					row = convertRow( cTable, row );
					// Need to set the parent object id of this row
					(( VORow )row).setParentObject(m_objectID.getKey());
					CMObjectID childObjID = new CMObjectID( row.getObjClass(), row.getObjID(), row.getObjSubclass() );
					CMObjectID childChgID;
					if( row.getChangeObjID() == 0 ){
						childChgID = new CMObjectID( 931, 0 );
					}else{
						childChgID = new CMObjectID( row.getChangeClass(), row.getChangeObjID() );
					}
					if (bLoadAML)
					{
						if ( row.getFlags().get( 11 ) )
						{
							RequestLoadTable requestAML = new RequestLoadTable( 9, new CMWarning(), 0, 0, childChgID, m_siteID, 0 );
							IBaseClientTable tableAML = itemServ.marshalTable( m_hContext, childObjID, requestAML );
							(( VORedlineRow )row).setAMLTable( tableAML );
						}
					}
					boolean isExpandable = row.getFlags().get( 2 );
					// Each child's breadth-first index continues on from bfindex: the children are
					// numbered bfindex, bfindex+1, and so on.
					BfNode node = new BfNode(m_hContext, childObjID, childChgID, m_siteID, i++, isExpandable, m_level+1, row.getID(), bfindex + inc++ );
					node.setParent( this );
					node.setRow( row );
					node.setParentKey(this.m_key);
					this.addChild(node);
					
					// Set to our tree
					if(m_nextLevelFirstNode==null) {
						m_nextLevelFirstNode=node;
						m_nextLevelLastNode=node;
					} else {
						m_nextLevelLastNode.m_sameLevelNextNode=node;
						m_nextLevelLastNode = node;
					}
				}
			}
			// The node is marked expanded even if it was skipped, but not when a return happens
			// earlier, for -1 or -2.
			m_expanded = true;
		} catch (CMAppException e) {
		}
		if( retVal == -1 ) return retVal;
		return inc;
	}
	
	public BfNode getBfNextNode() {
		// If Nodes of the same Level Exists return the next Node
		BfNode node=m_sameLevelNextNode;

		if(node==null) {
			// If it doesn't exits go down to its First_Level Exists
			node = m_nextLevelFirstNode;
		}
		
		return node;
	}
	
    public ArrayList getBfNodes() {
        ArrayList nodes = new ArrayList();
        BfSerialize( nodes );
        return nodes;
    }

    /**
     * Follows the breadth-first links only, never m_sibling, so nodes not linked into the chain
     * are left out.
     */
    protected void BfSerialize( ArrayList nodes ) {
        BfNode node = this;
        while( node!=null ) {
            nodes.add(node);
            node=node.getBfNextNode();
        }
    }
    
    public int getBfIndex() {
        return m_bfIndex;
    }
	

}
