package com.jalvono.util;

import java.io.Serializable;
import java.util.Date;

/**
 * A dynamic array of Date objects.
 */
public class DateArray implements Serializable
{
   /**
    * The default size for this array. Set to 8.
    */
   private static final int DEFAULT_SIZE = 8;

   /**
    * Constructor which sets the initial size of the array.
    *
    * @param  initialCapacity  the initial capacity of this array.
    */
   public DateArray(int initialCapacity)
   {
      init(initialCapacity);
   }

   /**
    * Default constructor.
    */
   public DateArray()
   {
      init(DEFAULT_SIZE);
   }

   /**
    * Constructor which sets the base set of values in this array.
    *
    * @param  array  the initial array of Date to populate this array with.
    */
   public DateArray(Date[] array)
   {
      if ((array == null) || (array.length == 0))
         init(DEFAULT_SIZE);
      else
      {
         m_count = array.length;
         m_array = new Date[m_count];
         System.arraycopy(array, 0, m_array, 0, m_count);
      }
   }

   /**
    * Constructor which sets the base set of values in this array.
    *
    * @param  s  the beginning values of this array.
    */
   public DateArray(DateArray s)
   {
      // With a null source the backing array stays null, so most later calls throw
      // NullPointerException.
      if (s == null)
         return;
      m_count = s.m_count;
      m_array = new Date[m_count];
      System.arraycopy(s.m_array, 0, m_array, 0, m_count);
   }

   /**
    * Initializes this array to a given size.
    *
    * @param  initialCapacity  the initial capacity of this array.
    */
   private void init(int initialCapacity)
   {
      m_array = new Date[initialCapacity];
      m_count = 0;
   }

   /**
    * Returns the Date object at the specified <var>index</var>.
    *
    * @param   index  The index of the Date object to return.
    * @return         The requested Date object.
    */
   public Date get(int index)
   {
      // Checks against capacity, not count, so slots past the count return null instead of
      // throwing.
      if (index >= 0 && index < m_array.length)
         return m_array[index];
      else
         throw new IndexOutOfBoundsException("Bad index: " + index + " of " + m_array.length);
   }

   /**
    * Sets the <var>value</var>  Date object at the specified <var>index</var>.
    * @param  index  The index of the Date object to modify.
    * @param  value  The Date object containing the new value.
    */
   public void set(int index, Date value)
   {
      if (index >= 0 && index < m_array.length) {
          if (value != null) {
              // Stores a clone so later changes to the caller's Date do not alter this array.
              m_array[index] = (Date)value.clone();
          }
          else {
              m_array[index] = null;
          }
          return;
      }
      throw new IndexOutOfBoundsException("Bad index: " + index + " of " + m_array.length);
   }

   /**
    * Append an Date to the end 
    *
    * @param  value  the value to append.
    */
   public void append(Date value)
   {
      int len = m_array.length;
      // Doubles the capacity when full, e.g. 8 becomes 16; a capacity of zero grows to the
      // default size.
      if (m_count == len)
      {
         Date[] a = new Date[len == 0 ? DEFAULT_SIZE : len + len];
         System.arraycopy(m_array, 0, a, 0, len);
         m_array = a;
      }
      
      if (value != null) {
          m_array[m_count] = (Date)value.clone();
      }
      else {
          m_array[m_count] = null;
      }
      m_count++;
   }
   
   /**
    * Appends an Date to the end of the array if the value has not
    * already been added.
    *
    * @param  value  the Date value to append.
    * @return        true if the DateArray did not already contain the specified Date.
    */
   public boolean appendUnique(Date value)
   {
      if (!find(value))
      {
         append(value);
         return true;
      }
      else
      {
         return false;
      }
   }  
   
   /**
    * Append the specified <var>subArray</var> to the end of this array.
    *
    * @param  subArray  the array to append.
    */
   public void appendAll(DateArray subArray)
   {
      if(subArray == null)
          return;

      int arrayLen = m_array.length;
      int subArrayLen = subArray.m_count;
      // Values from the other array are appended by reference, not cloned as append does.
      if (m_count + subArrayLen <= arrayLen)
         System.arraycopy(subArray.m_array, 0, m_array, m_count, subArrayLen);
      else
      {
         // Grows only to the exact needed size plus the old spare room.
         Date[] a = new Date[arrayLen + subArrayLen];
         System.arraycopy(m_array, 0, a, 0, m_count);
         System.arraycopy(subArray.m_array, 0, a, m_count, subArrayLen);
         m_array = a;
      }
      m_count += subArrayLen;
   }

   /**
    * Remove a given Date from the array. The size does change.
    *
    * @param  value  the Date to remove from the array.
    * @return        true if the value was successfully removed from this array.
    */
   public boolean remove(Date value)
   {
      int len = m_count;
      for (int c = 0; c < len; c++)
         if (m_array[c].equals(value))
         {
            // The last slot keeps a stale reference after the shift; it lies beyond the count and
            // is overwritten on the next append.
            System.arraycopy(m_array, c + 1, m_array, c, len - c - 1);
            m_count--;
            return true;
         }
      return false;
   }

   /**
    * Remove the Date object at the given index from the base set of Date objects. The
    * size does change.
    *
    * @param  i  the index of the Date to remove.
    * @return    true if the removal was successful.
    */
   public boolean removeAt(int i)
   {
      if (i < 0 || i >= m_count)
         return false;

      System.arraycopy(m_array, i + 1, m_array, i, m_count - i - 1);
      m_count--;
      return true;
   }

   /**
    * Clear the array ie. the size becomes zero again.
    */
   public void clear()
   {
      // Replaces the backing array, so any array returned earlier by getArray still holds the old
      // values.
      init(DEFAULT_SIZE);
   }

   /**
    * Compress the array to the smallest size needed to hold the values.
    */
   public void compress()
   {
      if (m_array.length == m_count)
         return;
      Date a[] = new Date[m_count];
      System.arraycopy(m_array, 0, a, 0, m_count);
      m_array = a;
   }

   /**
    * Searches for a specified Date in the array.
    *
    * @param   value  the Date to search for in this array.
    * @return         true if the value is contained in this array.
    */
   public boolean find(Date value)
   {
      int len = m_count;
      for (int c = 0; c < len; c++)
         if (m_array[c] == null ? value == null : value != null && m_array[c].compareTo(value) == 0)
            return true;
      return false;
   }

   /**
    * Returns the number of Date objects contained in this array.
    * 
    * @return         The number of Date objects held in this array.
    */
   public int getCount()
   {
      return m_count;
   }

   /**
    * Returns the set of date objects in this array.
    *
    * @return        An array containing all Date objects in this array.
    */
   public Date[] getArray()
   {
      // Returns the live backing array, including unused slots past the count; use toArray for an
      // exact copy.
      return m_array;
   }

   /**
    * Prints the dump
    */
   public void dump()
   {
      for (int i = 0; i < m_count; i++)
         System.out.println(m_array[i]);
   }

   /**
    * Same as getCount()
    *
    * @return  Number of Date objects in this array.
    */
   public int size()
   {
      return getCount();
   }
   
   /**
    * Returns the set of Date objects in this array.
    *  
    * @return  An <b>array</b> containing all Date objects in this array.
    */
   public Date[] toArray()
   {
      int size = this.size();
      Date data[] = new Date[size];
      System.arraycopy(m_array, 0, data, 0, size);
   
      return data;
   }
   
   /**
    * Returns an array containing only the unique Date objects in this DateArray.
    * 
    * @return  The DateArray of unique Date objects in this DateArray.
    */
   public DateArray getUniqueArray() {
       
       // Quadratic in size, since each element is searched for in the growing result.
       DateArray uniqueArray = new DateArray();
       
       for (int i = 0; i < this.size(); i++) {
           
           if ( !uniqueArray.contains(m_array[i]) ) {
               
               uniqueArray.add(m_array[i]);
           }
       }

       return uniqueArray;
   }
   
   /**
    * Returns true if this DateArray contains the Date object.
    *
    * @return  If found returns true otherwise false.
    */
   public boolean contains(Date value)
   {
      return find(value);
   }  

   /**
    * Appends a Date to the end of this DateArray object.
    * This has the same effect as append().
    * 
    * @param value The Date to append
    * @see   #append
    */
   public void add(Date value)
   {
       append(value);
   }
   
   /**
    * Appends the set of Date objects to the end of this DateArray object.
    *
    * @param  subArray  The DateArray to append to this DateArray.
    * @see    #appendAll
    */
   public void addAll(DateArray subArray)
   {
       appendAll(subArray);
   }
   
   /**
    * Returns a zero-based index of this Date in this DateArray object.
    * 
    * @param  gDate  The Date to search for.
    *
    * @return        The zero-based index of the found Date.
    */
   public int indexOf(Date gDate)
   {
       int len = m_count;
       for (int i = 0; i < len; i++) { 
           // Throws NullPointerException if gDate or an entry before the match is null.
           if (gDate.compareTo(m_array[i]) == 0)
               return i;
       }
       return -1;
   }   
   
   /**
    * Returns a zero-based index of this Date's last occurence in this DateArray object.
    * 
    * @param  gDate  The Date to search for.
    *
    * @return        The zero-based index of the found Date.
    */
   public int lastIndexOf(Date gDate)
   {
       int len = m_count;

       for (int i = len-1; i >= 0; i--) 
           if (gDate.compareTo(m_array[i]) == 0)
               return i;

       return -1;
   }   

   /**
    * Returns true if the size of this DateArray is zero, false otherwise.
    *  
    * @return  True if DateArray.size() == 0, false otherwise.
    */
   public boolean isEmpty()
   {
      return this.size() == 0;
   }
   
   /**
    * Returns a "," delimited String representation of this DateArray object.
    * 
    * @return  The String representation of the DateArray object content.
    */
   public String toString()
   {
       return toString(",");
   }

   /**
    * Returns a delimited String representation of this DateArray object.
    * delimiter The String delimiter to use.
    * 
    * @return  The String representation of the DateArray object content.
    */
   public String toString(String delimiter)
   {
      String retVal = ""; 
      if (this.size() == 0)
         return retVal;

      // Builds by string concatenation, which is quadratic in the element count for large arrays.
      for (int idx = 0; idx < this.size() - 1; idx++)
      {
         retVal += String.valueOf(m_array[idx]);
         retVal += delimiter; 
      }
      retVal += String.valueOf(m_array[this.size()-1]);

      return retVal;
   }  

    /**
     * Creates a string containing the values of the specified Date
     * objects.  Each value will be comma separated.
     *      
     * @param   values  The Date array to convert to a string representation.
     * @return          The generated String.
     */
    public static String toString(Date[] values)
    {
        if (values == null)
           return "";
      
        // The initial capacity is only a guess and grows as needed.
        StringBuffer strbuf = new StringBuffer(values.length * 6);
        for (int i = 0; i < values.length; i++)
        {
           if (i > 0)
              strbuf.append(", ");
           strbuf.append(values[i]);
        }       
        return strbuf.toString();
    }

   /**
    * Contains the pointers to Date objects in this array.
    */
   private Date[] m_array;

   /**
    * Contains the number of valid pointers.
    */
   private int m_count;

}
