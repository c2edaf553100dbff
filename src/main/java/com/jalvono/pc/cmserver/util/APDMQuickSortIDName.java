/*
 * Sorts an IDName array together with up to two parallel string key arrays, which swap keeps
 * aligned by moving the same positions in each non-null array. compare first groups entries by
 * getType, putting type 0 before type 1. It then orders by a primary key, lowercased: s_list1 if
 * given, otherwise s_list2, otherwise the IDName's value. s_list2 serves as a tie-breaker only
 * when both arrays are given.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.APDMQuickSortInterface;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortIDName
//
// Declare :    public class APDMQuickSortIDName implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortIDName implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortIDName>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortIDName
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortIDName(IDName[] list, String[] s_list1, String[] s_list2)
   {
      m_list = list;
      m_sortStrings1 = s_list1;
      m_sortStrings2 = s_list2;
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
      try
      {
         String str1 = null;
         String str2 = null;
         String str3 = null;
         String str4 = null;
         // Key choice: with neither array, the IDName values are used; with s_list1, s_list1 is
         // primary and s_list2 (if any) breaks ties; with only s_list2, it is primary and there is
         // no tie-breaker.
         if ( m_sortStrings1 == null && m_sortStrings2 == null )
         {
            str1 = m_list[pos1].getValue().toLowerCase();
            str2 = m_list[pos2].getValue().toLowerCase();
         }
         else if ( m_sortStrings1 != null )
         {
            str1 = m_sortStrings1[pos1].toLowerCase();
            str2 = m_sortStrings1[pos2].toLowerCase();
            if ( m_sortStrings2 != null )
            {
               str3 = m_sortStrings2[pos1].toLowerCase();
               str4 = m_sortStrings2[pos2].toLowerCase();
            }
         }
         else
         {
            str1 = m_sortStrings2[pos1].toLowerCase();
            str2 = m_sortStrings2[pos2].toLowerCase();
         }
            
         // Type decides before any key. A type 0 entry before a type 1 entry gives true whatever
         // the strings are; any other type pair falls through to the key order.
         if (m_list[pos1].getType() == 1 && m_list[pos2].getType() == 0)
         {
            return false;
         }
         else if (m_list[pos1].getType() == 0 && m_list[pos2].getType() == 1)
         {
            return true;
         }
         else if (str1.compareTo(str2) < 0)
         {
            return true;
         }
         else if (str1.compareTo(str2) > 0)
         {
            return false;
         }
         else if ( str3 != null && str4 != null )
         {
            if (str3.compareTo(str4) < 0)
            {
               return true;
            }
            else
            {
               return false;
            }
         }
         else
         {
            return false;
         }
      }
      catch (Exception exception)
      {
         // A null value or key, or a position outside one of the arrays, makes the pair report
         // false instead of stopping the sort.
         return false;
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
      IDName c_temp = m_list[pos1];
      m_list[pos1] = m_list[pos2];
      m_list[pos2] = c_temp;

      // The key arrays must be the same length as the list and are swapped in step with it, so
      // that position i in every array keeps describing the same entry.
      if (m_sortStrings1 != null)
      {
         String s_temp = m_sortStrings1[pos1];
         m_sortStrings1[pos1] = m_sortStrings1[pos2];
         m_sortStrings1[pos2] = s_temp;
      }
      
      if ( m_sortStrings2 != null )
      {
      	String s_temp = m_sortStrings2[pos1];
         m_sortStrings2[pos1] = m_sortStrings2[pos2];
         m_sortStrings2[pos2] = s_temp;
      }
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortIDName>
   //
   //////////////////////////////////////////////////////////////////////

   private IDName[] m_list = null;
   private String[] m_sortStrings1 = null;
   private String[] m_sortStrings2 = null;   
}
