/*
 * Orders table rows by the cell strings in the column for attribute id 1012. Runs of ASCII digits
 * compare as whole numbers, and other characters compare one by one by char code, without case
 * folding. As in the other table sorters, the constructor caches the column index and the row
 * list, compare reads cells by position and puts nulls last, and swap moves rows within the list.
 * compare keeps one read position per string across rounds. Each round first compares the digit
 * runs at both positions, then falls into a character-by-character scan, which hands control back
 * to the digit step when both strings reach a digit at the same time.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSortInterface;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortFindNumber
//
// Declare :    public class APDMQuickSortFindNumber implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortFindNumber implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortFindNumber>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortFindNumber
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortFindNumber(IBaseServerTable table)
   {
      m_table = table;
      // The attribute is fixed, so this sorter ignores any column chosen elsewhere.
      m_sortAttrID = 1012;
      m_list = m_table.getList();
      m_col = table.findColumn(m_sortAttrID);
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
            return false;
         }
         else if ( str1 != null && str2 == null )
         {
            return true;
         }

         // index1 and index2 mark how much of each string has been used up. Each outer round moves
         // them past a digit run or past matched characters, and they never move back.
         int len1, len2 = 0;
         int size1, size2 = 0;
         int index1 = 0, index2 = 0;
         len1 = str1.length();
         len2 = str2.length();
         int i = 0;
         int num1, num2 = 0;
         StringBuffer strNum1 = null;
         StringBuffer strNum2 = null;
         while (true )
         {
            // 将strNum1和strNum2初始化 
            strNum1 = new StringBuffer();
            strNum2 = new StringBuffer();
            
            // If the character at the current position is not a digit, the loop adds nothing, the
            // index stays put, and the run for this round is empty.
            if ( index1 < len1 )
            {
               // 寻找str1中的数字字符串
               for ( i=index1; i<len1 && charIsNumber ( str1.charAt (i) ); i++)
               {
                  strNum1.append ( str1.charAt ( i ) );
                  index1++;
               }
            }
               
            if ( index2 < len2 )
            {
               // 寻找str2中的数字字符串
               for ( i=index2; i<len2 && charIsNumber ( str2.charAt (i) ); i++)
               {
                  strNum2.append ( str2.charAt ( i ) );
                  index2++;
               }
            }
            
            // 分别获得两个数字字符串的长度
            size1 = strNum1.toString().length();
            size2 = strNum2.toString().length();
            
            // 如果分别找到数字字符串，就将两个数字进行比较
            if ( size1 > 0 && size2 > 0 )
            {
               num1 = Integer.parseInt( strNum1.toString() );
               num2 = Integer.parseInt( strNum2.toString() );
               
               // 如果第一个字符串的数字比第二个大，则退出循环
               if ( num1 > num2 )
               {
                  return false;
               }
               
               // 如果第一个字符串的数字比第二个小，则退出循环
               if ( num1 < num2 )
               {	
               	return true;
               }
               
               // 如果相等，继续寻找新的字符和数字
               if ( num1 == num2 )
               {	
               	// 如果两个字符串都已经遍历完，退出循环
               	if ( index1 >= len1 && index2 >= len2 )
               	{	
               		return false;
               	}
               	// 如果第一个字符串已经遍历完，而第二个字符串没有，则退出循环
               	else if ( index1 >= len1 && index2 < len2 )
               	{			
               		return true;
               	}
               	// 如果第二个字符串已经遍历完，而第一个字符串没有，则退出循环
               	else if ( index1 < len1 && index2 >= len2 )
               	{			
               		return false;
               	}
               }
            }
            else if ( size1 <= 0 && size2 > 0 )
            {	// 只有第二个字符串找到数字字符串，返回false
            	return false;
            }
            else if ( size1 > 0 && size2 <= 0 )
            {
            	// 只有第一个字符串找到数字字符串，返回true
            	return true;
            }
            // 如果分别没有找到数字字符，就将两个字符进行比较
            else if ( size1 <= 0 && size2 <= 0 )
            {
            	// Compares one character at a time by char code. Matching characters move both
            	// positions on, and the end-of-string checks decide the result when either string
            	// runs out.
            	while( true )
            	{	// 如果第一个字符大，退出循环
            		if ( str1.charAt( index1 ) > str2.charAt( index2 ) )
               	{
               		return false;
               	}
               	// 如果第一个字符小，退出循环
               	else if ( str1.charAt( index1 ) < str2.charAt( index2 ) )
               	{
               		return true;
               	}
               	// 如果相等，下标递增
               	else
               	{	
               		index1 = index1 + 1;
               		index2 = index2 + 1;
               		
               		// 如果两个字符串都已经遍历完，退出循环
               		if ( index1 >= len1 && index2 >= len2 )
               		{
               			return false;
               		}
               		// 如果第一个字符串已经遍历完，而第二个字符串没有，则退出循环
               		else if ( index1 >= len1 && index2 < len2 )
               		{
               			return true;
               		}
               		// 如果第二个字符串已经遍历完，而第一个字符串没有，则退出循环
               		else if ( index1 < len1 && index2 >= len2 )
               		{
               			return false;
               		}
               	
               	}
               	
               	// 如果没有遍历完两个字符串，但是从起开始比较会相等，则继续寻找新的字符或者数字
               	if(index1 < len1 && index2 < len2)
               	{
               		// When both strings reach a digit together, break returns to the outer loop,
               		// which reads those runs as numbers. If only one is on a digit, the scan keeps
               		// comparing by char code.
               		if(charIsNumber ( str1.charAt(index1)) && charIsNumber ( str2.charAt(index2)))
               		{
               			break;
               		}
               		else
               		{
               			continue;
               		}
               	}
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
   		// Both rows are read before the list changes. Each remove followed by an add at the same
   		// index acts as a replace, so neither index shifts.
   		IBaseRow row1 = m_table.getRowByIndex( pos1 );
   		IBaseRow row2 = m_table.getRowByIndex( pos2 );
   		m_list.remove( pos1 );
   		m_list.add( pos1, row2 );
   		m_list.remove( pos2 );
   		m_list.add( pos2, row1 );
   }
   
   
   //////////////////////////////////////////////////////////////////////
	//
	// Method : charIsNumber()
	//
	// Usage : 判断cChar是否为数字，如果是，返回true
	//
	// Arguments : char cChar
	//
	// Return : boolean
	//
	//////////////////////////////////////////////////////////////////////
	private boolean charIsNumber( char cChar )
	{
		// Only the ASCII digits '0' to '9' count, unlike Character.isDigit in the other sorters,
		// which also accepts other Unicode digits.
		char[] iNums = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
		
		for ( int index = 0; index < 10; index ++ )
			if ( cChar == iNums[index] )
				return true;
				
		return false;
	}
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortFindNumber>
   //
   //////////////////////////////////////////////////////////////////////

   private IBaseServerTable m_table = null;
   private int m_sortAttrID = 0;
   private int m_col = -1;
   private ArrayList m_list = null;
}
