package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.value.APDMQuickSortInterface;
import com.jalvono.pc.cmserver.base.CMAttInfo;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortAttByDescription
//
// Declare :    public class APDMQuickSortAttByDescription implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortAttByDescription implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortAttByDescription>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortAttByDescription
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortAttByDescription(CMAttInfo[] list, String[] descriptions)
   {
      // The arrays are kept by reference, not copied; swap reorders the caller's own arrays, and
      // when descriptions are given they must be index-aligned with list.
      m_list = list;
      m_descriptions = descriptions;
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

         // With no description array the sort key comes from each entry's own attribute
         // description, compared case-insensitively by upper-casing.
         if (m_descriptions == null)
         {
            str1 = m_list[pos1].getAttDescription().toUpperCase();
            str2 = m_list[pos2].getAttDescription().toUpperCase();
         }
         else
         {
            str1 = m_descriptions[pos1].toUpperCase();
            str2 = m_descriptions[pos2].toUpperCase();
         }   

         // compare answers "does the entry at pos1 sort strictly before the one at pos2"; equal
         // keys give false, so ties are never reported as out of order.
         if (str1.compareTo(str2) < 0)
            return true;
         else
            return false;
      }
      catch (Exception exception)
      {
         // Any failure, such as a null entry or description, reads as "not before", so the element
         // simply stays where the sort leaves it.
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
      CMAttInfo c_temp = m_list[pos1];
      m_list[pos1] = m_list[pos2];
      m_list[pos2] = c_temp;

      // The descriptions move with the entries so the two arrays stay aligned after every swap.
      if (m_descriptions != null)
      {
         String s_temp = m_descriptions[pos1];
         m_descriptions[pos1] = m_descriptions[pos2];
         m_descriptions[pos2] = s_temp;
      }
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortAttByDescription>
   //
   //////////////////////////////////////////////////////////////////////

   private CMAttInfo[] m_list = null;
   private String[] m_descriptions = null;  
}
