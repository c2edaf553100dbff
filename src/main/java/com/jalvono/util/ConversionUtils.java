package com.jalvono.util;

import java.util.StringTokenizer;

public class ConversionUtils 
{
   /**
    * Converts the specific <var>value</var> string to an Integer.
    *
    * @param  value  The String value to convert
    *
    * @return        The corresponding Integer value, or 0 if it cannot be parsed
    */
   public static Integer convertInteger(String value)
   {
      try
      {
         return new Integer(value);
      }
      catch(NumberFormatException nfe)
      {
         return new Integer(0);
      }
   }

   /**
    * Converts the specified String array <var>list</var> into an array of
    * Integers.
    *
    * @param  list  The array of String values to convert to Integer.
    *
    * @return       The corrsponding array of Integers.
    *
    * @see          ConversionUtils#convertInteger(String)
    */
   public static Integer[] convertToIntegers(String[] list)
   {
      if (list == null || list.length <= 0)
      {
         return new Integer[0];
      }
  
      Integer[] result = new Integer[list.length];

      for (int i = 0; i < list.length; i++)
      {
         result[i] = convertInteger(list[i]);
      }
     
      return result;
   }

   
   /**
    * Splits the specific <var>str</var> into tokens based on the <var>delim</var>
    * value.  The values are returned as an array of Strings.  Empty strings are
    * skipped.
    *
    * @param  str    The String object to split.
    * @param  delim  The delimiting character to use to parse <var>str</var>.
    *
    * @return        The array of String values, or an empty array if no values
    *                were parsed from <var>str</var>.
    */
   public static String[] split(String str, String delim)
   {
      if (str == null || delim == null || str.length() <= 0)
         return new String[0];

      // A string with no delimiter comes back whole as a single element.
      if (str.indexOf(delim) < 0)
         return new String[] { str };

      // StringTokenizer treats each character of delim as a separator and drops empty tokens, e.g.
      // "a,,b" gives two values.
      StringTokenizer t = new StringTokenizer(str, delim);
      String[] values = new String[t.countTokens()];
      int i = 0;
      while (t.hasMoreTokens())
      {
         values [ i++ ] = t.nextToken();
      }
      
      return values;
   }
}
