/*
 * Builds a fully expanded tree from the table of substance rows that an object's service loads.
 * getExpandedTree calls getTableExpandedTree and then lets the service adjust the result through
 * postExpandTree. getTableExpandedTree marshals the table, formats the columns and accepts only a
 * full expansion. It then sets column metadata on the built tree. The tree itself is built by
 * indexing rows by level and by parent ID, placing the lowest-level rows under an empty root and
 * recursing through each row's children. The class is a lazily created singleton with no per-call
 * state.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTree;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpandTreeUtil 
{
	private static ExpandTreeUtil m_instance;
	public static final int Tree_EXPAND_ALL = -1;
	public static final int Tree_EXPAND_ROOT = 1;
	
	public static ExpandTreeUtil getInstance()
	{
		if (m_instance == null)
			m_instance = new ExpandTreeUtil();
		return m_instance;
	}
	
	/**
	 * Return the Expanded Tree after it has been passed to
	 * the object's service, to allow modification of the Tree
	 * @param hContext IClientContext
	 * @param objectID CMObjectID
	 * @param iLevel int
	 * @param expandedNodeIDs Set
	 * @param iSortAtts int[]
	 * @param iSortingFlag int 
	 * @param request RequestLoadTable 
	 * @return IBaseTree
	 * @throws CMAppException
	 */
	public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel,
			Set expandedNodeIDs, int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException 
			{
		// If the table cannot be marshalled, the null tree is still passed to postExpandTree.
		IBaseService service = ServiceLookup.getService(objectID);
		IBaseTree tableTree = getTableExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
		return service.postExpandTree(hContext, objectID, tableTree,request);
	}

	/**
	 * Returns Expanded Tree for single service - need 
	 * to perform any modifications later
	 * @param hContext IClientContext
	 * @param objectID CMObjectID
	 * @param iLevel int
	 * @param expandedNodeIDs Set
	 * @param iSortAtts int[]
	 * @param iSortingFlag int
	 * @param request RequestLoadTable
	 * @return IBaseTree
	 * @throws CMAppException
	 */
	public IBaseTree getTableExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel,
							Set expandedNodeIDs, int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException
    {
        IBaseService service = ServiceLookup.getService(objectID);
        IBaseTree tableTree = null;
		IBaseClientTable table = null; 
        table = service.marshalTable(hContext , objectID, request);
        if (table == null)
            return tableTree;
         
		// Unchanged. Now apply user preferences
        VOTableColumnInfo adminInfo = table.getColumnInfo();
        
        // The unfiltered column info from the table is kept as metadata, and the version formatted
        // for the requested columns is what the client sees.
        VOTableColumnInfo newColumnInfo = service.getFormatedColumInfo(hContext, objectID,  request.getColumns(), adminInfo);
        // Only full expansion is built. A non-empty set of expanded node IDs fails with error 930,
        // and so does a level of 0 or 1. Any other level, such as -1, builds the whole tree.
        if(expandedNodeIDs != null && !expandedNodeIDs.isEmpty())
        {
            throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
        }else
        {  
            if (iLevel == Tree_EXPAND_ROOT || iLevel == 0)
            	throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
            // The casts that follow depend on this method returning a BaseRowTree.
            tableTree =  substanceTableExpandAllAsTree( request.getTableID(), table);
        }
        ((BaseTree)tableTree).setMetaDataInfo(adminInfo);
        //Send the new filtered columns to client
        ((BaseTree)tableTree).setColumnInfo(newColumnInfo);
        ((BaseRowTree)tableTree).setNumberVisibleClientColumen(table.getNumberVisibleClientColumen());
        ((BaseTree)tableTree).setRowMissing(table.getRowMissing());
        
        return tableTree;
    }
    /**
     * Makes a single pass over the table that fills two indexes. One maps a level to its rows, in
     * table order. The other maps a parent ID to its child rows. These indexes then drive a
     * top-down build from the root level.
     */
    private IBaseTree substanceTableExpandAllAsTree(int tableID, IBaseClientTable table ) throws CMAppException
    {
        IBaseTree tableTree = new BaseRowTree( tableID);
        Map mapLevelNodes = new HashMap();
        Map mapParentChildren = new HashMap();
        List lst = null;
        
        IBaseRow row1 = null;
        BaseSubstanceRow row = null;
        
        int childLevel = 0;
        int firstChildLevel = 0;
        
        // The iterator's rows are looked up again by ID and cast to BaseSubstanceRow, so every row
        // in the table must be of that type.
        for( Iterator it=table.getIterator(); it.hasNext(); /**/ )
        {
            row1 = (IBaseRow) it.next();
            row = (BaseSubstanceRow)table.getRow(row1.getID());
            childLevel = row.getChildLevel();
            // The minimum starts from 0 and can only fall. The root level is therefore 0 unless
            // some row has a negative level. If rows exist only at levels 1 and 2, no row sits at
            // level 0, and the tree keeps just an empty root.
            if(firstChildLevel > childLevel)
                firstChildLevel = childLevel; 
            //put nodes based on their level
            lst = (List)mapLevelNodes.get( new Integer(childLevel));
            if(lst == null)
            {
                lst = new ArrayList(4);
                mapLevelNodes.put( new Integer(childLevel), (Object)lst);
            }
            lst.add(row);
            
            //put nodes based on their parent ID
            int parentId = row.getParentID();
            List nodeChildList = (List)mapParentChildren.get( new Integer( parentId));
            
            if(nodeChildList == null)
            {
                nodeChildList = new ArrayList();
                mapParentChildren.put( new Integer( parentId), (Object)nodeChildList);
            }
            nodeChildList.add(row);
        }
        
        //create root 
        lst = (List)mapLevelNodes.get( new Integer(firstChildLevel));
        IBaseTreeNode rootNode = new BaseTreeNode();
        tableTree.setRootNode(rootNode);
        if(table != null)
        rootNode.setChildNodesMissing(table.getRowMissing());
        if(lst == null)
            return tableTree; 
        
        IBaseTreeNode parentNode = rootNode; 
        for(Iterator it=lst.iterator(); it.hasNext(); /**/)
        {
            row =(BaseSubstanceRow) it.next();
           IBaseTreeNode newNode = new BaseTreeNode(row.getVORow());
           IBaseTreeNode currentNode = parentNode.addChild( newNode);
           // A row whose object ID equals its child ID is a leaf. Otherwise, for example objID 10
           // and childID 20, its children are the rows whose parent ID is 20.
           currentNode.setLeaf( row.getObjID()==row.getChildID());
		   if(!currentNode.isLeaf())
		    addSubNode( currentNode, row, mapParentChildren);
        }
        // The root is marked expanded only when at least one top-level row was added.
        if(rootNode.hasChildren())
			rootNode.setExpanded( true, false);
        
        return tableTree;
        
    }    
    
    /**
     * Looks up the children by this row's child ID, not its object ID. It sets the leaf flag from
     * the result, overriding the earlier ID test when no children are found, and recurses
     * depth-first.
     */
    private void addSubNode( IBaseTreeNode parentNode, BaseSubstanceRow parentRow, Map parentChildmap ) throws CMAppException
    {
        List childRows = (List)parentChildmap.get( new Integer(parentRow.getChildID()));
        if(childRows != null)
        {
            parentNode.setLeaf(false);
            BaseSubstanceRow row = null;
            IBaseTreeNode newNode  = null;
            IBaseTreeNode currentNode = null;
            for(Iterator it=childRows.iterator(); it.hasNext(); /**/)
            {
                row =(BaseSubstanceRow) it.next();
                newNode = new BaseTreeNode(row.getVORow());
                currentNode = parentNode.addChild( newNode);
                ((BaseTreeNode)currentNode).setLeaf( row.getObjID()==row.getChildID());
				if(!currentNode.isLeaf())
					addSubNode( currentNode, row, parentChildmap);
            }
        }else
        {
            parentNode.setLeaf(true);
        }
    }
}
