/*
 * Static generic helpers for object arrays: union, intersection and difference that skip null
 * entries, lookups by identity or equals, copying non-null entries into a list, and an in-place
 * quicksort. The set operations gather entries in ArrayLists and test membership with
 * List.contains, so equals decides duplicates and each test scans the list; they then rebuild an
 * array with the first argument's component type. The two-argument quicksort forms sort the whole
 * array through the range forms, which recurse around a random pivot chosen by partition.
 */
package com.jalvono.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Title: ArrayUtil
 * <p/>
 * Description:
 * <p/>
 * Various array manipulation utility methods.
 */

public class ArrayUtil {

  /**
   *  Return the union of two arrays.
   *  @param  a The first array.
   *  @param  b The second array.
   *  @return The union of two arrays.
   */
  public static <T> T[] unionOfArrays(T[] a, T[] b) {
    // A null or empty array returns the other one as is, so those results keep its nulls and
    // duplicates.
    if(a==null)
      return b;
    if(b==null)
      return a;
    int alen = a.length;
    int blen = b.length;
    if(alen==0)
      return b;
    if(blen==0)
      return a;
    // Example: a = {x, y, x, null}, b = {y, z} gives {x, y, z}, in order of first appearance.
    ArrayList< T> tList = new ArrayList< T>();

    int i = 0;
    for(i=0; i< alen; i++)
    {
      if(a[i]==null)
        continue;
      else if(!tList.contains(a[i]))
        tList.add(a[i]);
    }
    for(i=0; i< blen; i++)
    {
      if(b[i]==null)
        continue;
      else if(!tList.contains(b[i]))
        tList.add(b[i]);
    }

    // The empty array carries a's component type, so toArray allocates a new array of that type at
    // the list's size.
    T[] result = (T[])Array.newInstance(a.getClass().getComponentType(), 0);       
    result = tList.toArray(result);

    return result;
  }

  /**
   *  Return the instersection of two arrays.
   *  @param  a The first array.
   *  @param  b The second array.
   *  @return The intersection of two arrays.
   */
  public static <T> T[] intersectionOfArrays(T[] a, T[] b) {
    // Here a null or empty input gives null, not an empty array; result order follows b.
    if(a==null||b==null)
      return null;
    int alen = a.length;
    int blen = b.length;
    if(alen==0||blen==0)
      return null;
    ArrayList< T> tList = new ArrayList< T>();
    ArrayList< T> rList = new ArrayList< T>();

    int i;
    for(i=0; i< alen; i++)
    {
      if(a[i]==null)
        continue;
      else if(!tList.contains(a[i]))
        tList.add(a[i]);
    }
    for(i=0; i< blen; i++)
    {
      if(b[i]==null)
        continue;
      else if(tList.contains(b[i])&&!rList.contains(b[i]))
        rList.add(b[i]);
    }

    T[] result = (T[])Array.newInstance(a.getClass().getComponentType(), 0);   
    result = rList.toArray(result);

    return result;
  }

  /**
   *  Return the elements that are in array a and not in array b.
   *  @param  a The first array.
   *  @param  b The second array.
   *  @return The elements that are in array a and not in array b.
   */
  public static <T> T[] inANotInB(T[] a, T[] b) {
    if(a==null)
      return null;
    if(b==null)
      return a;
    int alen = a.length;
    int blen = b.length;
    if(alen==0)
      return null;
    if(blen==0)
      return a;
    ArrayList< T> tList = new ArrayList< T>();
    ArrayList< T> rList = new ArrayList< T>();

    int i;
    // b is collected first; entries of a are then kept when b has no equal one, without removing
    // repeats, so a = {x, x, y}, b = {y} gives {x, x}.
    for(i=0; i< blen; i++)
    {
      if(b[i]==null)
        continue;
      else if(!tList.contains(b[i]))
        tList.add(b[i]);
    }
    for(i=0; i< alen; i++)
    {
      if(a[i]==null)
        continue;
      else if(!tList.contains(a[i]))
        rList.add(a[i]);
    }

    T[] result = (T[])Array.newInstance(a.getClass().getComponentType(), 0);       
    result = rList.toArray(result);

    return result;
  }


  public static <T> boolean inArray(T element, T[] array) {
    return(firstLocationOfElement(element,array)>=0);
  }

  public static <T> int firstLocationOfElement(T element, T[] array) {
    if(array==null||array.length==0)
      return -1;
    int len = array.length;
    T iA = null;
    for(int i=0; i<len; i++)
    {
      iA = array[i];
      // Identity matches null, so searching for null finds the first null slot.
      if(iA==element||iA!=null&&iA.equals(element))
        return i;
    }
    return -1;
  }

  public static <T> void addToList(T[] array, List<T> list) {
    if(list==null)
      return;
    int count = array==null? 0:array.length;
    for(int i=0; i< count; i++)
    {
      if(array[i]!=null)
        list.add(array[i]);
    }
  }

  public static <T> boolean nullOrEmpty(T[] array) {
    return(array==null||array.length==0);
  }

	private static void swap(Object[] array, int i, int j) {
		Object tmp = array[i];
		array[i] = array[j];
		array[j] = tmp;
	}

	private static <E> int partition(E[] array, int begin, int end, Comparator<? super E> cmp) {
		Random RND = new Random();
		int index = begin + RND.nextInt(end - begin + 1);
		E pivot = array[index];
		swap(array, index, end);
		// Lomuto scheme: the pivot is parked at end, and index restarts at begin as the slot for
		// the next entry not above the pivot. The last swap puts the pivot in that slot, which is
		// its sorted position.
		for (int i = index = begin; i < end; ++i) {
			if (cmp.compare(array[i], pivot) <= 0) {
				swap(array, index++, i);
			}
		}
		swap(array, index, end);
		return (index);
	}

	private static <E extends Comparable<E>> int partition(E[] array, int begin, int end, boolean desc) {
		Random RND = new Random();
		int index = begin + RND.nextInt(end - begin + 1);
		E pivot = array[index];
		swap(array, index, end);
		for (int i = index = begin; i < end; ++i) {
			// desc flips the test, so larger entries move left and the range sorts descending.
			if ((array[i].compareTo(pivot) <= 0) != desc) {
				swap(array, index++, i);
			}
		}
		swap(array, index, end);
		return (index);
	}

	public static <E> void quickSort(E[] array, int begin, int end, Comparator<? super E> cmp) {
    if(array==null)
      return;
		// An empty array from the whole-array forms gives end = -1 and does nothing.
		if (end > begin) {
			int index = partition(array, begin, end, cmp);
			quickSort(array, begin, index - 1, cmp);
			quickSort(array, index + 1, end, cmp);
		}
	}

	public static <E extends Comparable<E>> void quickSort(E[] array, int begin, int end, boolean desc) {
    if(array==null)
      return;

		if (end > begin) {
			int index = partition(array, begin, end, desc);
			quickSort(array, begin, index - 1, desc);
			quickSort(array, index + 1, end, desc);
		}
	}

	public static <E> void quickSort(E[] array, Comparator<? super E> cmp) {
    if(array==null)
      return;

		quickSort(array, 0, array.length - 1, cmp);
	}

	public static <E extends Comparable<E>> void quickSort(E[] array, boolean desc) {
    if(array==null)
      return;

		quickSort(array, 0, array.length - 1, desc);
	}
}
