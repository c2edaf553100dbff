/*
 * Sorts the children of one tree node by several attributes, each with its own direction. sortDirs
 * holds one code per attribute: 1 for ascending, 2 for descending, and 0 to skip that attribute.
 * Columns and comparators are resolved once in the constructor, as in APDMQuickSortRowTreeNode.
 * Unlike that class, a column that is not found is skipped instead of ending the comparison. swap
 * exchanges child nodes in the list returned by getChildren.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.APDMQuickSortInterface;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.ComparatorFactory;
import com.jalvono.common.client.value.IVOCellComparator;
import com.jalvono.common.client.value.VOCell;

import java.util.List;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortRowTreeNodeMultiDirs
//
// Declare :    public class APDMQuickSortRowTreeNodeMultiDirs implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortRowTreeNodeMultiDirs implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortRowTreeNodeMultiDirs>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortRowTreeNodeMultiDirs
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortRowTreeNodeMultiDirs(IBaseTreeNode treeNode, int iClassID, int[] iAttrs, int[] sortDirs)
   {
      m_childNodes = treeNode.getChildren();
      m_sortDirs = sortDirs;
      m_cols = new int[iAttrs.length];
      m_comparators = new IVOCellComparator[iAttrs.length];
      for (int ii=0; ii<iAttrs.length; ii++)
      {
      	m_cols[ii] = ((BaseRowTree)treeNode.getTree()).findColumn( iAttrs[ii] );
      	m_comparators[ii] = ComparatorFactory.getComparator(iClassID, iAttrs[ii]);
      }
   }


   //////////////////////////////////////////////////////////////////////
   //
   // Method : compare()
   //
   // Usage : compare whether two object is in same orders
   //
   //////////////////////////////////////////////////////////////////////

   public boolean compare(int iObjPos1, int iObjPos2)
   {
   	// Without directions, every pair reports false.
   	if (m_sortDirs == null)
   		return false;
   	
   	boolean bReturn = false;
	// Both rows are fetched once per call and reused for every attribute.
	IBaseRow row1 = ((IBaseRow)((IBaseTreeNode)m_childNodes.get(iObjPos1)).getData());
   	IBaseRow row2 = ((IBaseRow)((IBaseTreeNode)m_childNodes.get(iObjPos2)).getData());
   	for (int ii=0; ii<m_cols.length; ii++)
   	{
   		// columns not found in the tree are skipped
   		if (m_cols[ii] != -1)
   		{
   			VOCell c1 = row1.getCellValue(m_cols[ii]);
   			VOCell c2 = row2.getCellValue(m_cols[ii]);
   			// sortDirs is indexed like iAttrs, so it needs at least as many entries as there are
   			// attributes.
   			int sortDir = m_sortDirs[ii];
   			
   			IVOCellComparator comparator = m_comparators[ii];
			int comp = comparator.compare(c1, c2);
	  		// A tie, or a direction of 0, moves on to the next attribute, so a 0 makes an
	  		// attribute play no part in the order.
	  		if (comp==0 || sortDir==0) // equal
	  		{
	  			continue;
	  		}
	  		if (comp<0)
	  		{
	  			// With ascending order (1), a smaller value comes first. Any other direction code
	  			// gives false here.
	  			return (sortDir==1);
	  		}
	  		else if (comp>0)
	  		{
	  			// Example: values 5 and 3 give a positive result, and with direction 2 the answer
	  			// is true, so 5 is placed before 3.
	  			return (sortDir==2);
	  		}
   		}
   	}
   	
   	// Reached when every attribute ties, is skipped or is missing; such pairs are never reported
   	// as ordered.
   	return bReturn;
   }


   //////////////////////////////////////////////////////////////////////
   //
   // Method : swap()
   //
   // Usage : swap two objects
   //
   //////////////////////////////////////////////////////////////////////

   public void swap(int iObjPos1, int iObjPos2)
   {
   	IBaseTreeNode node1 = (IBaseTreeNode)m_childNodes.get(iObjPos1);
   	IBaseTreeNode node2 = (IBaseTreeNode)m_childNodes.get(iObjPos2);
   	m_childNodes.set(iObjPos1, node2);
   	m_childNodes.set(iObjPos2, node1);
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortRowTreeNodeMultiDirs>
   //
   //////////////////////////////////////////////////////////////////////

   private List m_childNodes;
   private int[] m_cols;
   private IVOCellComparator[] m_comparators;
   private int[] m_sortDirs;
}
