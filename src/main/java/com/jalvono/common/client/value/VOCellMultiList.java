package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.IntArray;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.text.Format;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Agile tree structure table cell type List Multiselect.
 */
public class VOCellMultiList extends VOCell implements Containable
{
    /**
     * Elements may be null; the display, value-string and subset paths skip or guard nulls, but
     * equals, hashCode, contains, in and getIDs dereference every element.
     */
    VOCellID[] m_values;

    /**
     * Marker a VOCellObject may carry as its delimiter; when it matches, getValueString emits
     * "id^^:^^classID" for that element instead of the bare ID.
     */
    private static final String CLASS_ID_DELIM = "^^:^^";



	/**
     * Constructs a new VOCellMultiList from the given values.
     *
     * @param   values                      the initial values
     */
    public VOCellMultiList(VOCellID[] values)
    {
        // The caller's array is kept as is, not copied, so later changes to it show through this
        // cell; a null array gives a cell that isNull reports as empty.
        m_values = values;
    }


	/**
     * Constructs a new VOCellMultiList from the given values.
     * The array of IDName cannot be null.
     *
     * @param   values                      the initial values
     */
    public VOCellMultiList(IDName[] values)
    {
        m_values = new VOCellListValue[values.length];

        for (int i = 0; i < values.length; i++)
        {
            m_values[i] = new VOCellListValue(values[i]);
        }
    }


    /**
     * Constructs a new VOCellMultiList from the given IDs.
     * The array of IDs cannot be null.
     *
     * @param   values                      the initial values
     */
    public VOCellMultiList(int[] values)
    {
        m_values = new VOCellListValue[values.length];

        for (int i = 0; i < values.length; i++)
        {
            m_values[i] = new VOCellListValue(values[i]);
        }
    }


    /**
     * Constructs a new VOCellMultiList from the given file IDs and names.
     * A null array yields an empty list.
     * 
     * @param idFileNames
     */
    public VOCellMultiList(IDFileName[] idFileNames){

    	if(idFileNames == null) {
    		idFileNames = new IDFileName[]{};
    	}

    	m_values = new VOCellListValue[idFileNames.length];

    	for(int i=0; i<idFileNames.length; i++){
    		// File IDs are parsed as decimal ints; a null or non-numeric ID throws
    		// NumberFormatException and no cell is built.
    		m_values[i] = new VOCellListValue(Integer.parseInt(idFileNames[i].getFileID()), idFileNames[i].getFileName());
    	}
    }



    /**
     * Constructs a new VOCellMultiList from the given thumbnail IDs and captions.
     * A null array yields an empty list.
     * 
     * @param thumbnailID 
     */
    public VOCellMultiList(ThumbnailID[] thumbnailID){

    	if(thumbnailID == null) {
    		thumbnailID = new ThumbnailID[]{};
    	}

    	m_values = new VOCellListValue[thumbnailID.length];

    	for(int i=0; i<thumbnailID.length; i++){
    		// Thumbnail IDs must parse as ints, so a null or non-numeric ID throws
    		// NumberFormatException.
    		m_values[i] = new VOCellListValue(Integer.parseInt(thumbnailID[i].getThumbnailID()), thumbnailID[i].getCaption());
    	}
    }

    /**
     * Constructs a new VOCellMultiList from the given list of thumbnail IDs.
     * A null list, or a list holding a single entry without an ID, yields an empty list.
     * @param thumbnailID 
     */
    public VOCellMultiList(List<ThumbnailID> thumbnailID){
    	// A single entry with a null ID is read as "no thumbnails"; a null ID among several
    	// entries still reaches parseInt and throws.
    	if(thumbnailID == null || (thumbnailID.size() == 1 && thumbnailID.get(0).getThumbnailID() == null)) {
    		thumbnailID = new ArrayList<ThumbnailID>();
    	}

    	m_values = new VOCellListValue[thumbnailID.size()];

    	for(int i=0; i<thumbnailID.size(); i++){
    		m_values[i] = new VOCellListValue(Integer.parseInt(thumbnailID.get(i).getThumbnailID()), thumbnailID.get(i).getCaption());
    	}
    }
    /**
     * Returns the display string for this VOCellMultiList. The display string
     * is composed of the display strings of this VOCellMultiList's values ("A;B;C").
     * If there are no values, the display string is an empty string.
     *
     * @return  the display string for this VOCellMultiList
     */
    public String getDisplayString()
    {
        return getDisplayString(false);
    }


    /**
     * Joins the element display strings with ";" or "; ", so values A and B give "A;B" or "A; B";
     * a null element leaves an empty slot, as in "A;;C".
     */
    public String getDisplayString(boolean addSpaceAfterSemiColon)
    {
        if (m_values == null)
        {
            return "";
        }

        // Capacity is only a size hint of 128 chars per value and does not limit the output.
        StringBuffer strbuf = new StringBuffer(m_values.length*128);

        for (int i = 0; i < m_values.length; i++)
        {
            if (i > 0)
            {
        		if (addSpaceAfterSemiColon)
                {
                	strbuf.append("; ");
                }
                else
                {
                    strbuf.append(";");
                }
            }

            if (m_values[i] != null)
            {
                strbuf.append(m_values[i].getDisplayString());
            }
        }

        return strbuf.toString();
    }


    /**
     * Returns the display string for this VOCellMultiList. The display string
     * is composed of the display strings of this VOCellMultiList's values ("A;B;C").
     * If there are no values, the display string is an empty string.
     *
     * @param   formatter                   a formatter used to parse the String value
     * @return                              the Display String for this VOCellMultiList
     */
    public String getDisplayString(Format formatter)
    {
        // The formatter is ignored; list values have no numeric form to format.
        return getDisplayString();
    }


    /**
     * Returns the value list for this VOCellMultiList.
     *
     * @return  the values for this VOCellMultiList
     */
    public VOCellID[] getValues()
    {
        return m_values;
    }


    /**
     * Returns the Value String of this VOCellMultiList.
     *
     * @return  the Value String of this VOCellMultiList
     */
    public String getValueString()
    {
        // Null means no value at all, while an empty array gives "", so callers can tell "unset"
        // from "set to nothing".
        if (m_values == null)
        {
            return null;
        }

        if (m_values.length == 0)
        {
            return "";
        }
        // Output is comma-wrapped on both sides, e.g. IDs 5 and 7 give ",5,7,", so a search for
        // ",5," matches whole IDs only; null elements are skipped.
        StringBuffer strbuf = new StringBuffer(m_values.length*6);
        for (int i = 0; i < m_values.length; i++)
        {
        	if(m_values[i] instanceof VOCellObject ) {
	        	String delimiter = ((VOCellObject) m_values[i]).getDelimiter();
	        	if( delimiter != null && delimiter.equals(CLASS_ID_DELIM)){
	        		strbuf.append(",").append(((VOCellObject) m_values[i]).getID()+CLASS_ID_DELIM
	        				                  + ((VOCellObject) m_values[i]).getClassID());
	        	}
	        	else {
	        		strbuf.append(",").append(m_values[i].getID());
	        	}        		                          
        	}
        	else if (m_values[i] != null)
			{
	            strbuf.append(",").append(m_values[i].getID());
			}
        }
        strbuf.append(",");

        return strbuf.toString();
    }


    /**
     * Return true if value is a VOCellMultiList with the same values as this
     * VOCellMultiList.
     *
     * @param   value                       the value to check for equality
     * @return                              true if value is equal this VOCellMultiList
     */
    public boolean equals(Object value)
    {
        // Exact class match, so a subclass instance never equals a VOCellMultiList even with the
        // same IDs.
        if ( (value == null) || (getClass().equals(value.getClass()) == false))
        {
            return false;
        }

        VOCellID[] values = ( (VOCellMultiList) value).m_values;
        if (m_values == values)
        {
            return true;
        }

        if ( (m_values == null) ||
            (values == null) ||
            (m_values.length != values.length))
        {
            return false;
        }

        // Order matters here: [1,2] and [2,1] are not equal, unlike compareTo(Object[]), which
        // ignores order.
        for (int i = 0; i < m_values.length; i++)
        {
            if (m_values[i].getID() != values[i].getID())
            {
                return false;
            }
        }

        return true;
    }


    /**
     * Returns the hash code for this VOCellMultiList.
     *
     * @return  the hash code for this VOCellMultiList
     */
    public int hashCode()
    {
        if (m_values == null)
        {
            return 0;
        }

        int code = 0;

        for (int i = 0; i < m_values.length; i++)
        {
            // Uses the same IDs in the same order as equals, keeping equal lists on equal hash
            // codes; int overflow just wraps.
            code = (code * 31) + m_values[i].m_id;
        }

        return code;
    }


    /**
     * Returns the String representation of this VOCellMultiList.
     *
     * @return  the String represenation of this VOCellMultiList
     */
    public String toString()
    {
        if (m_values == null)
        {
            return null;
        }

        StringBuffer strbuf = new StringBuffer(20*m_values.length);

        for (int i = 0; i < m_values.length; i++)
        {
            strbuf.append(m_values[i]).append(";");
        }

        return strbuf.toString();
    }


    /**
     * Returns the number of values in this VOCellMultiList.
     *
     * @return  the number of values in this VOCellMultiList
     */
    public int getValueCtr()
    {
        if (m_values == null)
        {
            // -1 marks a null list so callers can tell it apart from an empty one, which gives 0.
            return -1;
        }

        return m_values.length;
    }


    /**
     * Compares this VOCellMultiList with the specified VOCellValue.
     * Returns a negative, zero, or positive integer as this VOCellMultiList
     * is less than, equal to, or greater than the specified VOCellValue.
     *
     * @param   o                           the specified object to compare to
     * @return                              the result of the comparison
     */
    public int compareTo(Object o)
    {
        if (o != null && m_values != null)
        {
            // Only arrays are comparable; any other non-null argument falls through to
            // ClassCastException.
            if (o.getClass().isArray())
            {
                return compareTo( (Object[]) o);
            }
        }
        else if (o == null && m_values == null)
        {
            return 0;
        }
        throw new ClassCastException();
    }


    /**
     * Compares this VOCellMultiList with the specified array of Objects, and
     * returns 0 if this VOCellMultiList contains the same VOCellValues as
     * the specified array.
     *
     * @param   a                           the specified array of VOCellValues
     * @return                              0 if this VOCellMultiList contains the VOCellValues
     */
    protected int compareTo(Object[] a)
    {
        // Multiset match: each array element may pair with one value only, tracked in the BitSet,
        // so [1,1] does not match [1,2]. Any mismatch returns -1, which means "not equal" rather
        // than a real ordering.
        if (m_values.length == a.length)
        {
            BitSet taken = new BitSet(m_values.length);
            valueLoop:
                for (int i = 0; i < m_values.length; i++)
                {
                    for (int j = 0; j < a.length; j++)
                    {
                        VOCellID cell = m_values[i];


                        if (!taken.get(j) && cell != null &&
                            cell.compareTo(a[j]) == 0)
                        {
                            taken.set(j);
                            continue valueLoop;
                        }
                    }


                    // No unmatched element equals this value
                    return -1;
                }

                return 0;
        }

        // Lengths differ, so the sign just follows the size difference, e.g. 3 values against 5
        // gives -2.
        return m_values.length - a.length;
    }


    /**
     * Return true if this VOCellMultiList contains the specified object or
     * array of objects (elements' compare method returns 0).
     *
     * @param   element                     the VOCellValue to check for
     * @return                              true if this VOCellMultiList contains the object
     */
    public boolean contains(Object element)
    {
        if ( (element != null) && (m_values != null))
        {
            if (element.getClass().isArray())
            {
                // An array argument means "contains all of these"; an empty array is contained
                // trivially.
                Object[] elements = (Object[]) element;
                for (int i = 0; i < elements.length; i++)
                {
                    if (!contains(elements[i]))
                    {
                        return false;
                    }
                }

                return true;
            }

            for (int i = 0; i < m_values.length; i++)
            {
                if (m_values[i].compareTo(element) == 0)
                {
                    return true;
                }
            }
        }

        // Reaches here when nothing matched, so true only when both the element and the list are
        // null.
        return (element == null && m_values == null);
    }


    /**
     * Return true if all values in this VOCellMultiList are found in the
     * given set, or this VOCellMultiList is null or empty.
     *
     * @param   set                         the set of VOCellValues
     * @return                              true if this VOCellMultiList is a subset of the given set
     */
    public boolean in(Object[] set)
    {
        if (m_values == null)
        {
            // A null list counts as a subset of any set, as does an empty one through the loop.
            return true;
        }

        valueLoop:
            for (int i = 0; i < m_values.length; i++)
            {
                VOCellID value = m_values[i];
                for (int j = 0; j < set.length; j++)
                {
                    if (value.compareTo(set[j]) == 0)
                    {
                        continue valueLoop;
                    }
                }
                return false;
            }

            return true;
    }


    /**
     * Return true if this cell contains no data.
     *
     * @return                              true if this cell contains no data.
     */
    public boolean isNull()
    {
        return (m_values == null || m_values.length == 0);
    }


    /**
     * Returns the seqential unique ID's for this VOCellMultilist
     *
     * @return  the IDs for this VOCellMultiList
     */
    public int[] getIDs()
    {
        if (m_values == null)
        {
            return null;
        }

        int count = m_values.length;
        // Empty and null lists both give null, not an empty array, so callers must null-check.
        if (count==0)
        {
            return null;
        }

        IntArray arr = new IntArray(count);
        for (int i = 0; i < count; i++)
        {
            arr.append(m_values[i].getID());
        }
        return arr.toArray();

    }
}
