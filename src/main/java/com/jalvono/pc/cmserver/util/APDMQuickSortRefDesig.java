/*
 * Sorts a String array in place by designator-style order. It uses the same walk as
 * APDMQuickSortClientTable.compareRef, but the strings are compared as given, without changing
 * case. Non-digit characters match one by one, digit runs compare as whole numbers, and swap
 * exchanges the two array slots.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.common.client.value.APDMQuickSortInterface;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortRefDesig
//
// Declare :    public class APDMQuickSortRefDesig implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortRefDesig implements APDMQuickSortInterface
{
   //////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortRefDesig>
	//
	//////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////
   //
   // Method : APDMQuickSortRefDesig
   //
   // Usage : constructor.
   //
   //////////////////////////////////////////////////////////////////////

   public APDMQuickSortRefDesig(String[] list)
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
      // No case folding is done here, so "r1" and "R1" differ at the first character by char code.
      String rd1 = m_list[pos1];
      String rd2 = m_list[pos2];

      int len1 = rd1.length();
      int len2 = rd2.length();
      int idx1 = 0;
      int idx2 = 0;
      int l1, l2, i, i1, i2;

      while(true)
         {
         // When both strings end together, they are equal and the result is false. When only rd1
         // has ended, it is a prefix of rd2 and sorts first.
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

         // A non-digit in rd1 is compared by char code with whatever character is at the same
         // position in rd2, even a digit.
         Character c1 = new Character(rd1.charAt(idx1));
         Character c2 = new Character(rd2.charAt(idx2));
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
            // A digit in rd1 against a non-digit in rd2 always sorts first.
            return true;
            }
         else
				{
         //
         // Compare order number
         //
            l1 = 0;
            l2 = 0;

            // Example: "C1" and "C12". After the 'C's match, the runs are "1" and "12", and 1 < 12
            // gives true.
            for(i = idx1; i < len1 && Character.isDigit(rd1.charAt(i)); i++)
               l1++;

            i1 = Integer.parseInt(rd1.substring(idx1, idx1 + l1));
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

            // With equal numbers, the longer run has more leading zeros and sorts later. With the
            // same length, the walk continues, so "R2A" and "R2B" are decided by 'A' < 'B'.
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
      String temp = m_list[pos1];
      m_list[pos1] = m_list[pos2];
      m_list[pos2] = temp;
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //
   // Member variables of <APDMQuickSortRefDesig>
   //
   //////////////////////////////////////////////////////////////////////

   private String[] m_list = null;
}
