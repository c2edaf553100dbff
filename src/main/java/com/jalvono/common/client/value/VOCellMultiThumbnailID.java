package com.jalvono.common.client.value;

import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * Agile tree structure table cell type ThumbnailIDs.
 */
public class VOCellMultiThumbnailID extends VOCellMultiList implements Containable
{
    /**
     * Shadows the superclass field; the superclass methods such as equals, hashCode and
     * getValueString keep working on the list values the super constructor built, while the
     * display and toString here read this array.
     */
    VOCellThumbnailID[] m_values;


    /**
     * Constructs a new VOCellMultiThumbnailID from the given values.
     * A null array yields an empty list.
     *
     * @param   values                      the initial values
     */
    public VOCellMultiThumbnailID(ThumbnailID[] values)
    {
    	// The super constructor parses each thumbnail ID as an int, so a non-numeric ID fails here
    	// before this array is built.
    	super(values);
        if (values == null)
        {
        	values = new ThumbnailID[0];
        }
        m_values = new VOCellThumbnailID[values.length];
        for (int i = 0; i < values.length; i++)
        {
            m_values[i] = new VOCellThumbnailID(values[i]);
        }
    }
    
       
    /**
     * Constructs a new VOCellMultiThumbnailID from the given values.
     * A null list, or a list holding a single entry without an ID, yields an empty list.
     *
     * @param   values                      the initial values
     */
    public VOCellMultiThumbnailID(List<ThumbnailID> values)
    {
    	super(values);
        // Applies the same single-null-ID rule as the superclass, so both arrays stay the same
        // length.
        if (values == null || (values.size() == 1 && values.get(0).getThumbnailID() == null))
        {
        	values = new ArrayList<ThumbnailID>();
        }
        m_values = new VOCellThumbnailID[values.size()];
        for (int i = 0; i < values.size(); i++)
        {
            m_values[i] = new VOCellThumbnailID(values.get(i));
        }
    }
    
    /**
     * Returns the display string for this VOCellMultiThumbnailID. The display string
     * is composed of the display strings of this VOCellMultiThumbnailID's values ("A;B;C").
     * If there are no values, the display string is an empty string.
     *
     * @param   formatter                   a formatter used to parse the String value
     * @return                              the Display String for this VOCellMultiThumbnailID
     */
    public String getDisplayString(Format formatter)
    {
        return getDisplayString();
    }


    /**
     * Returns the display string for this VOCellMultiThumbnailID. The display string
     * is composed of the display strings of this VOCellMultiThumbnailID's values ("A;B;C").
     * If there are no values, the display string is an empty string.
     *
     * @return  the display string for this VOCellMultiThumbnailID
     */
    public String getDisplayString()
    {
    	return getDisplayString(false);
    }


    public String getDisplayString(boolean addSpaceAfterSemiColon)
    {
        if (m_values == null)
        {
            return "";
        }

        StringBuffer strbuf = new StringBuffer();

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
     * Returns the value list for this VOCellMultiThumbnailID.
     *
     * @return  the values for this VOCellMultiThumbnailID
     */
    public VOCellID[] getValues()
    {
        // Returns the thumbnail cells, not the list values the inherited value-string and equality
        // methods use.
        return m_values;
    }



    /**
     * Returns the String representation of this VOCellMultiThumbnailID.
     *
     * @return  the String represenation of this VOCellMultiThumbnailID
     */
    public String toString()
    {
        // Each entry is written as "id:caption:" with entries joined by ";", e.g.
        // "12:Front:;13:Back:".
        StringBuffer strbuf = new StringBuffer();

        for (int i = 0; i < m_values.length; i++)
        {
            if (i > 0)
            {
                strbuf.append(";");
            }

            if (m_values[i] != null)
            {
              strbuf.append(m_values[i].getValues().getThumbnailID()).append(":");
              strbuf.append(m_values[i].getValues().getCaption()).append(":");
            }
        }

        return strbuf.toString();
    }


}
