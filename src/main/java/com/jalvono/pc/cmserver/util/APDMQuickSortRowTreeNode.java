/*
 * Sorts the children of one tree node by a list of attributes, comparing the data rows the
 * children carry. The constructor finds each attribute's column in the node's tree and gets a
 * comparator from ComparatorFactory for the class id and attribute. compare goes through the
 * attributes in order, and the first comparator result other than zero decides the order. swap
 * rearranges the child list returned by getChildren.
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
// Class :    APDMQuickSortRowTreeNode
//
// Declare :    public class APDMQuickSortRowTreeNode implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortRowTreeNode implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortRowTreeNode>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortRowTreeNode
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortRowTreeNode(IBaseTreeNode treeNode, int iClassID, int[] iAttrs)
   {
      // swap writes into this list directly.
      m_childNodes = treeNode.getChildren();
      m_sortAtts = iAttrs;
      m_cols = new int[iAttrs.length];
      m_comparators = new IVOCellComparator[iAttrs.length];
      for (int ii=0; ii<iAttrs.length; ii++)
      {
      	// A column of -1 is treated by compare as a missing attribute.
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
   	boolean bReturn = false;
   	for (int ii=0; ii<m_cols.length; ii++)
   	{
   		// A missing column ends the comparison at once with false, so later attributes are never
   		// checked. For example, with attributes {A, missing, B}, a tie on A gives false without
   		// looking at B.
   		if (m_cols[ii] != -1)
   		{
   			VOCell c1 = ((IBaseRow)((IBaseTreeNode)m_childNodes.get(iObjPos1)).getData()).
   							getCellValue(m_cols[ii]);
   			VOCell c2 = ((IBaseRow)((IBaseTreeNode)m_childNodes.get(iObjPos2)).getData()).
   							getCellValue(m_cols[ii]);
   			
   			IVOCellComparator comparator = m_comparators[ii];
				int iCompVal = comparator.compare(c1, c2);
			  	// A tie on this attribute moves on to the next one, so the order of iAttrs sets
			  	// the sort priority.
			  	if (iCompVal == 0) // equal
			  	{
			  		continue;
			  	}
			  	// Ascending order: a negative comparator result means the child at iObjPos1 comes
			  	// first.
			  	return  (iCompVal < 0);
   		}
   		else
   		{
   			bReturn = false;
   			break;
   		}
   	}
   	
   	// Reached when every attribute ties or when the loop stopped at a missing column.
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
   	// set replaces each slot in place, so the list size and the other positions stay the same.
   	m_childNodes.set(iObjPos1, node2);
   	m_childNodes.set(iObjPos2, node1);
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortRowTreeNode>
   //
   //////////////////////////////////////////////////////////////////////

   private List m_childNodes;
   private int[] m_sortAtts;
   private int[] m_cols;
   private IVOCellComparator[] m_comparators;
}
