/*
 * Sorts a String array in place in case-insensitive order. compare upper-cases both strings and
 * reports true only when the one at pos1 is strictly smaller, and swap exchanges the two array
 * slots.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.value.APDMQuickSortInterface;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortString
//
// Declare :    public class APDMQuickSortString implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortString implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortString>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortString
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortString(String[] list)
   {
      m_list = list;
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
      // The strings are upper-cased on every call rather than once. "apple" and "Banana" become
      // "APPLE" and "BANANA", giving true, while a plain compareTo would put "Banana" first
      // because 'B' < 'a'.
      String str1 = m_list[pos1].toUpperCase();
      String str2 = m_list[pos2].toUpperCase();

      // Equal strings, including ones that differ only in case, give false, so such pairs are
      // never reported as out of order.
      if (str1.compareTo(str2) < 0)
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
   // Method : swap()
   //
   // Usage : swap two objects
   //
   //////////////////////////////////////////////////////////////////////

   public void swap(int pos1, int pos2)
   {
      // Only this array is changed; no parallel data is kept in step.
      String s_temp = m_list[pos1];
      m_list[pos1] = m_list[pos2];
      m_list[pos2] = s_temp;
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortString>
   //
   //////////////////////////////////////////////////////////////////////

   private String[] m_list = null;
}
