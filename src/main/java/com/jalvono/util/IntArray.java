package com.jalvono.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * IntArray class. This class implements a dynamic array of numbers. The
 * array auto expands as more items are added. Some good reasons for
 * implementing your own list class:
 * 1. Access to internal array outside package.
 * 2. Auto expanding and contracting
 * 3. Auto handling of ranges and lists
 * 4. No synchronization
 */
public class IntArray implements Serializable
{
	/**
	 * Empty IntArray.
	 * @attribute
	 */
	public static final IntArray EMPTY_ARRAY = new IntArray(0);

	/**
	 * Capacity for the no-argument constructor, for clear() and for null or empty inputs; it must
	 * stay at least 1, because append() grows by len * 3 / 2 + 2 and so never reaches a zero
	 * length.
	 */
	private static final int DEFAULT_SIZE = 1;

	/**
	 * Internal array.
	 */
	private int[] m_array;

	/**
	 * Number of elements used in the internal array.
	 */
	private int m_count;

	/**
	 * Temporary array to provide all unique elements of the m_array;
	 */
	private IntSet m_uniqueSet;

	/**
	 * Public constructor.
	 * @concrete
	 * @param initialCapacity Initial capacity to allocate for the array
	 */
	public IntArray(int initialCapacity)
	{
		init(initialCapacity);
	}

	/**
	 * Public constructor. Creates object with the default capacity, and no
	 * elements
	 * @concrete
	 */
	public IntArray()
	{
		init(IntArray.DEFAULT_SIZE);
	}

	/**
	 * Public constructor.
	 * @param arr Numbers to addAll in the array
	 */
	public IntArray(int[] arr)
	{
		// Null and empty input both give an empty array with default capacity. Otherwise capacity
		// equals the count exactly, so the next append grows the array.
		if (arr == null || arr.length == 0) {
			init(IntArray.DEFAULT_SIZE);
		} else {
			m_count = arr.length;
			m_array = new int[m_count];
			System.arraycopy(arr, 0, m_array, 0, m_count);
		}
	}

	/**
	 * Public constructor.
	 * @param arr Numbers to addAll in the array
	 */
	public IntArray(Object[] arr)
	{
		if (arr == null || arr.length == 0) {
			init(IntArray.DEFAULT_SIZE);
		} else {
			m_count = arr.length;
			m_array = new int[m_count];
			for (int i=0; i<m_count; i++) {
				// Each element must be an Integer; a null element throws NullPointerException and
				// any other type throws ClassCastException.
				Integer val = (Integer) arr[i];
				m_array[i] = val.intValue();
			}
		}
	}

	/**
	 * Public copy constructor.
	 * @param arr IntArray to copy
	 */
	public IntArray(IntArray arr)
	{
		if (arr == null) {
			init(IntArray.DEFAULT_SIZE);
		} else {
			// Only the used part of the source is copied. Its unique set is not, so this copy
			// builds its own on first use.
			m_count = arr.m_count;
			m_array = new int[m_count];
			System.arraycopy(arr.m_array, 0, m_array, 0, m_count);
		}
	}

	/**
	 * Public constructor.
	 * @param numbers A Collection of Number objects to add
	 */
	public IntArray(Collection numbers)
	{
		if (numbers == null) {
			init(IntArray.DEFAULT_SIZE);
		} else {
			int i=0;
			// The array is sized from size() before iterating, so the collection must not change
			// while it is copied. Every element must be a non-null Number, and its value is cut to
			// an int by intValue().
			m_count = numbers.size();
			m_array = new int[m_count];
			for (Iterator it=numbers.iterator(); it.hasNext();) {
				Number val = (Number) it.next();
				m_array[i++] = val.intValue();
			}
		}
	}

	/**
	 * Public constructor.
	 * @param tokens Comma delimited string of integers
	 */
	public IntArray(String tokens)
	{
		this(tokens, ",");
	}

	/**
	 * Public constructor.
	 * @param tokens Comma delimited string of integers
	 * @param delimiter Token delimiter
	 */
	public IntArray(String tokens, String delimiter)
	{
		if (tokens == null) {
			init(IntArray.DEFAULT_SIZE);
		} else {
			StringTokenizer st = new StringTokenizer(tokens, delimiter);
			// The tokenizer skips empty tokens, so "1,,2" gives two elements. A token that is not
			// an integer, including one with spaces around it, makes parseInt throw
			// NumberFormatException.
			int numElements = st.countTokens();
			m_count = numElements;
			m_array = new int[m_count];
			int i = 0;
	
			while (st.hasMoreTokens()) {
				String token =  st.nextToken();
				m_array[i++] = Integer.parseInt(token);
			}
		}
	}

	/**
	 * Initialization.
	 * @param size Size to allocate for the array
	 */
	private void init(int size)
	{
		// Dropping the unique set is required here, because the old set would still report values
		// that are no longer stored.
		m_array = new int[size];
		m_count = 0;
		m_uniqueSet = null;
	}

	/**
	 * Get an element out of the array.
	 * @param index Index of the element to retrieve
	 * @return Element at the given index
	 * @throws IndexOutOfBoundsException If index is less than zero,
	 *         or greater than or equal to the size of the array
	 */
	public int get(int index)
	{
		// The bound is the capacity, not the count. An index between count and capacity returns a
		// stale or zero slot instead of throwing.
		if (index < 0 || index >= m_array.length) {
			throw new IndexOutOfBoundsException("Bad index: " + index +
												" of " + m_array.length);
		}
		return m_array[index];
	}

	/**
	 * Set an element in the array.
	 * @param index Index of the element to set
	 * @param value Element value to set
	 * @throws IndexOutOfBoundsException If index is less than zero,
	 *         or greater than or equal to the size of the array
	 */
	public void set(int index, int value)
	{
		// As in get(), writes are checked against capacity, not count, so they can land beyond the
		// logical end without changing the count.
		if (index < 0 || index >= m_array.length) {
			throw new IndexOutOfBoundsException("Bad index: " + index +
				" of " + m_array.length);
		}
		int oldValue = m_array[index];
		m_array[index] = value;
		
		// Add the value to the unique Set
		if (null != this.m_uniqueSet) {
			// The value being overwritten is taken out of the unique set once no copy of it is
			// left in the array.
			if (indexOf(oldValue) == -1) {
				this.m_uniqueSet.remove(oldValue);
			}
			this.m_uniqueSet.add(value);
		}
	}

	/**
	 * Append the given integer to the array list.
	 * @param value Integer to append to the array
	 */
	public void append(int value)
	{
		// make sure we have enough room to add the element
		int len = m_array.length;  // Current capacity
		// Growth example: capacity 1 becomes 1*3/2+2 = 3, then 6, then 11. The "+2" makes sure a
		// capacity of 0 also grows.
		if (m_count == len) {
			// Not enough space, expand by 50% plus 2.
			int[] newArray = new int[len * 3 / 2 + 2];
			System.arraycopy(m_array, 0, newArray, 0, len);
			m_array = newArray;
		}
		// add the element
		m_array[m_count] = value;
		m_count++;
		
		// Add the value to the unique Set, if it is initialized
		if (null != this.m_uniqueSet) {
			// The set is updated only once it has been built; until then it is built lazily from
			// the array by getUniqueArr().
			this.m_uniqueSet.add(value);
		}
	}

	/**
	 * Append unique the given integers to the array list.
	 * @param values Integers to append to the array whose value not already in m_array
	 */
	public void appendUnique(int[] values)
	{
		if (null == values) {
			return;
		}
		// Duplicates inside values are appended only once, because append() records each value in
		// the set before the next one is checked.
		boolean found = false;
		int value;
		
		// Force an update of the unique set
		this.getUniqueArr();
		
		for (int i = 0; i < values.length; i++) {
			value = values[i];

			// Determine if the value has already been added.
			found = this.m_uniqueSet.contains(value);

			// If the value has not already been added, add it; append also records it
			// in the unique set so later duplicates are skipped
			if (!found) {
				// Goes through append() so that the unique set is kept current for later values in
				// this call.
				append(value);
			}
		}
	}

	/**
	 * Append unique the given integers to the array list.
	 * @param values Integers to append to the array whose value not already in m_array
	 */
	public void appendUnique(IntArray values)
	{
		if (null == values) {
			return;
		}
		
		// toArray() copies the argument first, so passing this object itself is fine.
		this.appendUnique(values.toArray());
	}

	/**
	 * Append unique the given integer to the array list.
	 * @param value Integer to append to the array if its value is not already in m_array
	 * @return false if not appended; true otherwise
	 */
	public boolean appendUnique(int value)
	{
		boolean found = false;

		// Determine if the value has already been added.
		found = this.contains(value);
		
		// If the value has not already been added, add it
		if (!found) {
			this.append(value);
			return true;
		}
		return false;
	}

	/**
	 * Get the unique set of this.m_array, building it on first use
	 */
	private IntSet getUniqueArr()
	{
		// Builds the set from the first m_count elements only. Every mutating method has to keep
		// the set current or null it, since contains() and find() read only the set.
		if (this.m_uniqueSet == null) {
			this.m_uniqueSet = new IntSet();
			for (int i = 0; i < this.m_count; i ++) {
				this.m_uniqueSet.add(this.m_array[i]);
			}
		}
		
		return this.m_uniqueSet;
	}

	/**
	 * Append array of integers to those already in the array list.
	 * @param subArray The objectIDs to add to the current list
	 */
	public void appendAll(IntArray subArray)
	{
		if (subArray == null || subArray.getCount() == 0) {
			return;
		}
		// make sure we have enough room to add the element
		int len = m_array.length;
		int subCount = subArray.m_count;
		// Both arrays are copied only up to their counts, so spare capacity in either one is never
		// read.
		if ((m_count + subCount) <= len) {
			// There is enough free room
			System.arraycopy(subArray.m_array, 0,
							 m_array, m_count, subCount);
		} else {
			// Need to expand the array
			int[] newArray = new int[3 * (len + subCount) / 2];
			System.arraycopy(m_array, 0, newArray, 0, m_count);
			System.arraycopy(subArray.m_array, 0,
							 newArray, m_count, subCount);
			m_array = newArray;
		}
		m_count += subCount;
		if (null != this.m_uniqueSet) {
			// Keeps the lazily built set current with the appended values.
			this.m_uniqueSet.add(subArray);
		}
	}

	/**
	 * Append array of integers to those already in the array list.
	 * @param subArray The objectIDs to add to the current list
	 */
	public void appendAll(int[] subArray)
	{
		if (subArray == null) {
			return;
		}
		// make sure we have enough room to add the element
		int len = m_array.length;
		int subCount = subArray.length;
		if ((m_count + subCount) <= len) {
			// There is enough room for the elements
			System.arraycopy(subArray, 0, m_array, m_count, subCount);
		} else {
			// Need to expand the array
			int[] newArray = new int[3 * (len + subCount) / 2];
			System.arraycopy(m_array, 0, newArray, 0, m_count);
			System.arraycopy(subArray, 0, newArray, m_count, subCount);
			m_array = newArray;
		}
		m_count += subCount;
		if (null != this.m_uniqueSet) {
			this.m_uniqueSet.add(subArray);
		}
	}

	/**
	 * Remove a given number from the array. If the number appears more
	 * than once, only the first occurrance is removed.
	 * @param value Integer to remove from the array
	 * @return true if the value was found else false
	 */
	public boolean remove(int value)
	{
		int len = m_count;
		// loop through the list of entries looking for the object.
		for(int i = 0; i < len; i++) {
			if(m_array[i] == value) {
				// Remove the item by copying down the remaining entries and
				// adjusting the current count.
				System.arraycopy(m_array, i + 1, m_array, i, len-i-1);
				m_count--;
				if (null != this.m_uniqueSet && indexOf(value) == -1) {
					// The value is dropped from the set only when no other copy is still in the
					// array.
					this.m_uniqueSet.remove(value);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Remove the value at the given index from the array.
	 * 
	 * @param i The index to remove from the array
	 * @return true if a value was removed else false
	 */
	public boolean removeAt(int i) {
		
		// Unlike get(), this checks against the count, so only live elements can be removed.
		if (i < 0 || i >= this.m_count) {
			return false;
		}
		
		if (null != this.m_uniqueSet && indexOf(this.m_array[i]) == i
				&& lastIndexOf(this.m_array[i]) == i) {
			this.m_uniqueSet.remove(this.m_array[i]);
		}
		
		// Shifts the whole capacity tail, not just the live part; the count still shrinks by one.
		System.arraycopy(m_array, i + 1, m_array, i, m_array.length - i - 1);
		m_count--;

		return true;
	}

	/**
	 * Clear the array and get rid of its "unique"ness flag.
	 */
	public void clear()
	{
		// re initialize the list
		init(IntArray.DEFAULT_SIZE);
	}

	/**
	 * Compress the size of the array so that it matches the number
	 * of elements in the array.
	 */
	public void compress()
	{
		// Leaves capacity equal to count, so the next append grows the array.
		if(m_array.length == m_count) {
			return;
		}
		int[] newArray = new int[m_count];
		System.arraycopy(m_array, 0, newArray, 0, m_count);
		m_array = newArray;
	}

	/**
	 * Find an element of the array.
	 * @param value Integer to find
	 * @return true if the value is found else false
	 */
	public boolean find(int value)
	{
		// Gives the same answer as contains(); both read the unique set, building it if needed.
		return this.getUniqueArr().contains(value);
	}

	/**
	 * Return the current number of elements in the list.
	 * @return Number of elements in the list
	 * @attribute
	 */
	public int getCount()
	{
		return m_count;
	}

	/**
	 * Return a copy of the elements of the IntArray.
	 * @return Copy of the elements of IntArray
	 * @attribute
	 */
	public int[] getArray()
	{
		return this.toArray();
	}

	/**
	 * For debugging only. Dumps the data to stdout.
	 * @concrete
	 */
	public void dump()
	{
		for (int i=0; i<m_count; i++) {
			System.out.println(m_array[i]);
		}
	}

	public int size()
	{
		return getCount();
	}

	/**
	 * Convert our integer array (from the list) to an int array
	 */
	public int[] toArray()
	{
		int size = size();
		int[] data = new int[size];
		// Copies only the live elements, so callers never see spare capacity or mutate internal
		// state.
		System.arraycopy(m_array, 0, data, 0, size);
		return data;
	}

	/**
	 * Convert the list to an int array
	 */
	public static int[] toArray(IntArray list)
	{
		// Null stays null, while an empty list gives a zero-length array.
		return( list == null ? null : list.toArray() );
	}

	/**
	 * Convert the list to an int array
	 */
	public static int[] toArray(Collection list)
	{
		if (list == null) {
			return null;
		}
		int[] num = new int[list.size()];
		Iterator itr = list.iterator();
		int i = 0;
		while( itr.hasNext() ) {
			Number value = (Number) itr.next();
			num[i++] = value.intValue();
		}
		return num;
	}

	/**
	 * Get the unique array of this.m_array
	 */
	public IntArray getUniqueArray()
	{
		IntArray uniqueArray = new IntArray();
		for (int i = 0; i < this.size(); i ++) {
			// Keeps first-occurrence order. The result has its own unique set, so each contains()
			// check is a set lookup.
			if (!uniqueArray.contains(this.m_array[i])) {
				uniqueArray.add(this.m_array[i]);
			}
		}
		return uniqueArray;
	}

	/**
	 * True if the array contains the specified element.
	 */
	public boolean contains(int value)
	{
		return this.getUniqueArr().contains(value);
	}

	/**
	 * Add a value to the end of the list.
	 */
	public void add(int value)
	{
		this.append(value);
	}

	/**
	 * Add an array of values to the end of the list.
	 */
	public void addAll(IntArray subArray)
	{
		this.appendAll(subArray);
	}

	/**
	 * Returns the index in this array list of the first occurrence of the
	 * specified int value, or -1 if the array list does not contain this value.
	 */
	public int indexOf(int value)
	{
		int len = m_count;
		// loop through the list of entries looking for the object.
		for(int i = 0; i < len; i++) {
			if(value == m_array[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index in this array list of the first occurrence of the
	 * specified int value, or -1 if the array list does not contain this value.
	 */
	public static int indexOf(int value, int[] values)
	{
		if (values == null) {
			return -1;
		}
		for (int i = 0; i < values.length; i++) {
			if(value == values[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index in this array list of the last occurrence of the
	 * specified int value, or -1 if the array list does not contain this value.
	 */
	public int lastIndexOf(int value)
	{
		int len = m_count;
		// loop through the list of entries looking for the object.
		for(int i = len-1; i >= 0; i--) {
			if(value == m_array[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Return all common elements of this list and array.
	 */
	public int[] intersect(int[] list)
	{
		// A null list throws NullPointerException. The result has no duplicates; its order comes
		// from IntSet.toArray().
		IntSet set = new IntSet(list.length);
		for (int i = 0; i < list.length; i++) {
			if (this.contains(list[i])) {
				set.add(list[i]);
			}
		}
		return set.toArray();
	}

	/**
	 * Return the elements of this list which are not in the supplied list.
	 */
	public int[] minus(IntArray list)
	{
        int size = this.size();
        IntSet set = new IntSet();
        // Duplicates in this list appear once in the result. A null argument throws
        // NullPointerException.
        for (int i = 0; i < size; i++) {
            int element = this.get(i);
            if (!list.contains(element)) {
                set.add(element);
            }
        }
        return set.toArray();
	}

	/**
	 * Check if the list is empty
	 * @return true if there are no elements in the list
	 */
	public boolean isEmpty()
	{
		return( this.size() == 0 );
	}

	/**
	 * Return an iterator for this class
	 * @return Iterator object
	 */
	public IntIterator iterator()
	{
		return new Itr();
	}

	/**
	 * Convert the list to a string with entries separated by comma
	 */
	public String toString()
	{
		return toString(",");
	}

	/**
	 * Convert the list to a string with entries separated by a delimiter
	 */
	public String toString(String delimiter)
	{
		StringBuffer retVal = new StringBuffer();
		int i;

		if (size() == 0) {
			return "";
		}
		// size() is re-read on each pass. An empty list returns "" above, so index size()-1 is
		// always valid below.
		for (i=0;i<size()-1;i++) {
			retVal.append(String.valueOf(m_array[i]));
			retVal.append(delimiter);
		}
		retVal.append(String.valueOf(m_array[size()-1]));
		return retVal.toString();
	}

	/**
	 * Convert int array to string, with entries separated
	 * by comma
	 */
	public static String toString(int[] values)
	{
		if (values == null) {
			return "";
		}
		// The delimiter here is ", " with a space, unlike toString(), which uses "," alone. The
		// factor 6 is only an initial capacity guess.
		StringBuffer    strbuf = new StringBuffer(values.length * 6);
		for(int i = 0; i < values.length; i++) {
			if(i > 0) {
				strbuf.append(", ");
			}
			strbuf.append(values[i]);
		}
		return strbuf.toString();
	}

	/**
	 * Convert int array to string, with entries separated
	 * by given delimiter
	 */
	public static String toString(int[] values, String delimiter)
	{
		if (values == null) {
			return "";
		}
		StringBuffer    strbuf = new StringBuffer(values.length * 6);
		for(int i = 0; i < values.length; i++) {
			if(i > 0) {
				strbuf.append(delimiter);
			}
			strbuf.append(values[i]);
		}
		return strbuf.toString();
	}

	/**
	 * Iterator class
	 */
	private class Itr implements IntIterator
	{
		/**
		 * Index of element to be returned by subsequent call to next.
		 */
		int cursor = 0;
		/**
		 * Index of element returned by most recent call to next.
		 * Reset to -1 if this element is deleted by a call
		 * to remove.
		 */
		int lastRet = -1;

		public boolean hasNext()
		{
			// Compared with the live count, so removing through this iterator keeps hasNext()
			// right.
			return cursor != size();
		}

		public int next()
		{
			// Uses get(), which checks against capacity, so calling next() past the end can return
			// a stale slot instead of throwing.
			int next = get(cursor);
			lastRet = cursor++;
			return next;
		}

		public void remove()
		{
			if (lastRet == -1) {
				throw new IllegalStateException();
			}
			IntArray.this.removeAt(lastRet);
			// The element after the removed one has moved down to lastRet, so the cursor steps
			// back to avoid skipping it.
			if (lastRet < cursor) {
				cursor--;
			}
			lastRet = -1;
		}
	}

	/**
	 * Returns the hashcode for this list. The hash code is
	 * calculated via the string representation.
	 */
	public int hashCode()
	{
		// Based on the string form, so it depends only on the live elements, not on capacity.
		return toString().hashCode();
	}
	
	/**
	 * Test the IntArray functionality
	 */
	public static void main (String[] args)
	{
		IntArray A = new IntArray(new int[]{1,2,3});
		IntArray B = new IntArray(new int[]{2,4,5});		
		int[] arr2 = A.minus(B);
		
		for (int i = 0; i < arr2.length; i ++) {
			System.out.println("Value:" + arr2[i]);
		}
	}
}
