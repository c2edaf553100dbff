/*
 * Orders the rows of a server table by the string values in one column, giving the compare and
 * swap callbacks that a sort routine calls by position. The constructor looks up the column index
 * once from the attribute id and keeps the table's row list. compare reads both cells by column
 * and position and puts nulls last. It then compares the values with compareRef when the attribute
 * id is 1019, as ints when the data type is 1 or 2, and otherwise as upper-cased strings. swap
 * moves rows inside the kept list.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSortInterface;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortClientTable
//
// Declare :    public class APDMQuickSortClientTable implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortClientTable implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortClientTable>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortClientTable
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortClientTable(IBaseServerTable table, int iSortAtt, int iDataType)
   {
      m_table = table;
      m_sortAttrID = iSortAtt;
      m_dataType = iDataType;
      // The list is kept so swap can rearrange rows directly instead of going through the table
      // for every move.
      m_list = m_table.getList();
      // The index is looked up once here and reused by every compare call; a column that is not
      // found keeps whatever value findColumn returns.
      m_col = table.findColumn(iSortAtt);
   }


   //////////////////////////////////////////////////////////////////////
   //
   // Method : compare()
   //
   // Usage : compare whether two object is in same orders
   //
   //////////////////////////////////////////////////////////////////////

   public boolean compare(int pos1, int pos2)
   {
         //
         // 从 Table 中获取到要排序的字符串的值
         //
         String str1 = m_table.getValueByCol(m_col, pos1);
         String str2 = m_table.getValueByCol(m_col, pos2);
         
         //
         // 如果两个都是空，认为不需要排列了
         // 如果有一个是空，则空的那一个需要移动到后面
         //
         if ( str1 == null && str2 == null )
         {
            return false;
         }
         else if ( str1 == null && str2 != null )
         {
            // A null value at pos1 is never reported as coming before a non-null one.
            return false;
         }
         else if ( str1 != null && str2 == null )
         {
            return true;
         }

         // Case is folded before any branch, so compareRef and the plain string order both ignore
         // case.
         str1 = str1.toUpperCase();
         str2 = str2.toUpperCase();
         // This attribute id goes to the segment-wise comparison in compareRef, whatever the data
         // type is.
         if ( m_sortAttrID == 1019 )
         {
            //
            // 如果是 ref_desig，需要特殊处理
            //
            return compareRef( str1, str2 );
         }
         else if ( m_dataType == 1 || m_dataType == 2 )
         {
         	// Numeric order differs from text order: "9" and "10" give true here, because 9 < 10,
         	// while the string branch would give false, because '1' < '9'.
         	try
         	{
         		int d1 = Integer.parseInt( str1 );
         		int d2 = Integer.parseInt( str2 );
         		if ( d1 < d2 )
         			return true;
         		else
         			return false;
         	}
         	catch ( Exception e )
         	{
         		// A value that is not a plain int, such as "1.5" or one beyond int range, makes
         		// the pair report false, the same as equal values.
         		return false;
         	}
         }
         else if (str1.compareTo(str2) < 0)
         {
            return true;
         }
         else
         {
            return false;
         }
   }


   //////////////////////////////////////////////////////////////////////
   //
   // Method : compareRef()
   //
   // Usage : compare two reference designators
   //
   //////////////////////////////////////////////////////////////////////

   private boolean compareRef(String rd1, String rd2)
   {
      // Walks both strings with separate indices. Matching non-digit characters are stepped past
      // one at a time, and each run of digits is compared as a whole number. For example, with
      // "R2" and "R10" the 'R's match, then the digit runs give 2 < 10, so the result is true,
      // although plain string order would put "R10" first.
      int len1 = rd1.length();
      int len2 = rd2.length();
      int idx1 = 0;
      int idx2 = 0;
      int l1, l2, i, i1, i2;

      while(true)
         {
         // Running out of characters decides the result: equal strings give false, and a string
         // that is a prefix of the other sorts first.
         if ( len1 == idx1 && len2 == idx2 )
         {
            return false;
         }
         else if ( len1 == idx1 )
         {
            return true;
         }
         else if ( len2 == idx2 )
         {
            return false;
         }

         // Characters are compared by char code; a non-digit at idx1 is compared directly with
         // whatever character is at idx2.
         Character c1 = new Character(rd1.charAt(idx1));
         Character c2 = new Character(rd2.charAt(idx2));
      //
      // 如果不是数字，按 String 比较
      //
         if (!Character.isDigit(rd1.charAt(idx1)))
         {
            if (c1.compareTo(c2) < 0)
            {
               return true;
            }
            else if(c1.compareTo(c2) > 0)
            {
               return false;
            }
            else
            {
               idx1 = idx1 + 1;
               idx2 = idx2 + 1;
            }
         }
         else if(!Character.isDigit(rd2.charAt(idx2)))
         {
            //
            // 如果是数字，而另一个不是数字，认为数字的更小
            //
            return true;
         }
         else
         {
         //
         // Compare order number
         //
            l1 = 0;
            l2 = 0;

            // Counts the length of the digit run starting at idx1; the run is at least one digit
            // because the branch was entered on a digit.
            for(i = idx1; i < len1 && Character.isDigit(rd1.charAt(i)); i++)
               l1++;

            i1 = Integer.parseInt(rd1.substring(idx1, idx1 + l1));
            // Both indices move past their whole digit runs, so the next round starts at the first
            // character after the number.
            idx1 += l1;
            for(i = idx2; i < len2 && Character.isDigit(rd2.charAt(i)); i++)
               l2++;

            i2 = Integer.parseInt(rd2.substring(idx2, idx2 + l2));
            idx2 += l2;

            if( i1 < i2 )
            {
               return true;
            }
            else if(i1 > i2)
            {
               return false;
            }

            // Equal numbers with different run lengths differ only in leading zeros. The longer
            // run sorts later, so "R010" comes after "R10". If the runs are the same length, the
            // loop goes on to the next character.
            if(l1 > l2)
            {
               return false;
            }
            else if(l1 < l2)
            {
               return true;
            }
         }
      }
   }


   //////////////////////////////////////////////////////////////////////
   //
   // Method : swap()
   //
   // Usage : swap two objects
   //
   //////////////////////////////////////////////////////////////////////

   public void swap(int pos1, int pos2)
   {
   		// Both rows are read before the list is changed, so each one is taken from its original
   		// position.
   		IBaseRow row1 = m_table.getRowByIndex( pos1 );
   		IBaseRow row2 = m_table.getRowByIndex( pos2 );
   		// Removing and then adding at the same index replaces that slot and restores the list
   		// size. By the time pos2 is handled, the indices have not shifted, so the two steps
   		// together swap the rows.
   		m_list.remove( pos1 );
   		m_list.add( pos1, row2 );
   		m_list.remove( pos2 );
   		m_list.add( pos2, row1 );
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortClientTable>
   //
   //////////////////////////////////////////////////////////////////////

   private IBaseServerTable m_table = null;
   private int m_sortAttrID = 0;
   private ArrayList m_list = null;
   private int m_col = -1;
   /**
    * Only 1 and 2 select the integer comparison; the -1 default and any other value fall through
    * to string order.
    */
   private int m_dataType = -1;
}
