package com.jalvono.common.client.value;

import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.text.Format;

/**
 * Class VOCellThumbnailID
 *
 */
public class VOCellThumbnailID extends VOCellID
{
    ThumbnailID thumbnail = null;
    
    /**
     * constructor
     * @param tnl The input thumbnail values.
     */
    public VOCellThumbnailID(ThumbnailID tnl)
    {
        // The thumbnail ID string must parse as an int, or construction throws
        // NumberFormatException. A null thumbnail throws here too, so isNull is always false for
        // instances built through this constructor.
        super(Integer.parseInt(tnl.getThumbnailID()));
        thumbnail = tnl;
    }

    /**
     * Check if the object equals with this
     * @param value The compared object.
     * @return true if the objects equal to each other.
     */
    public boolean equals(Object value)
    {
        // Equality is with a ThumbnailID, not with another VOCellThumbnailID, and compares IDs as
        // strings.
        if (value == null)return false;
        if (value == thumbnail) return true;
        if (value instanceof ThumbnailID)
        {
            return ((ThumbnailID) value).getThumbnailID().equals(thumbnail.getThumbnailID());
        }
        return false;
    }

    /**
     * Get the display string.
     * @return the display string.
     */
    public String getDisplayString()
    {
        return thumbnail.getCaption();
    }


    /**
     * Get the display string
     * @param format The format
     * @return the display string.
     */
    public String getDisplayString(Format format)
    {
        return getDisplayString();
    }

    /**
     * Get string value
     * @return the string value
     */
    public String getValueString()
    {
        return thumbnail.getThumbnailID();
    }

    /**
     * Get hash code
     * @return the hash code
     */
    public int hashCode()
    {
        // ID 0 means there is no thumbnail, so the status stands in as the hash.
        if (Integer.parseInt(thumbnail.getThumbnailID()) == 0)//no thumbnail ID
            return thumbnail.getStatus();//use the status instead
        else
            return Integer.parseInt(thumbnail.getThumbnailID());
    }

    /**
     * Compare with another object
     * @param o The compared object.
     * @return the compare result. (-1, 0, or 1)
     */
    public int compareTo(Object o)
    {
        // The ordering is reversed by design: a larger status or sequence in the other cell gives
        // 1 when this one has ID 0... Only this cell's ID decides whether status or sequence is
        // used. Any non-VOCellThumbnailID sorts as -1.
        if (o instanceof VOCellThumbnailID)
        {
            ThumbnailID newThuumnailID = ((VOCellThumbnailID)o).getValues();
            if (Integer.parseInt(thumbnail.getThumbnailID()) == 0)  //no thumbnail ID: compare with status
            {
                if (newThuumnailID.getStatus() == thumbnail.getStatus())
                {
                    return 0;
                }
                else if (newThuumnailID.getStatus() < thumbnail.getStatus())
                {
                    return -1;
                }
                else
                    return 1;
            }
            else
            {  //compare with sequence
                if (newThuumnailID.getSequence() == thumbnail.getSequence())
                    return 0;
                else if (newThuumnailID.getSequence() > thumbnail.getSequence())
                {
                    return 1;
                }
                else
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Check if the value is null
     * @return true if it is null.
     */
    public boolean isNull()
    {
        return thumbnail == null;
    }

    /**
     * To string method
     * @return the string value.
     */
    public String toString()
    {
        return getDisplayString();
    }


    public ThumbnailID getValues()
    {
        return thumbnail;
    }   
 
    public String getBigThumbnailID()
    {
        return ( thumbnail == null )? null : thumbnail.getBigThumbnailID();
    }
    
    public String getMediumThumbnailID()
    {
        return ( thumbnail == null )? null : thumbnail.getMediumThumbnailID();
    }
           
    public String getSmallThumbnailID()
    {
        return ( thumbnail == null )? null : thumbnail.getSmallThumbnailID();
    }
    
    public String getThumbnailID()
    {
        return ( thumbnail == null )? null : thumbnail.getThumbnailID();
    }
    
    public int getStatus()
    {
        return ( thumbnail == null )? 0 : thumbnail.getStatus();
    }
    
    public int getSequence()
    {
        // 9999 is the sequence used when there is no thumbnail.
        return ( thumbnail == null )? 9999 : thumbnail.getSequence();
    }
    
    // Accessors for other ThumbnailID fields.
    public String getFileID()
    {
        return ( thumbnail == null )? null : thumbnail.getFileID();
    }
    
    public String getFileFolderID()
    {
        return ( thumbnail == null )? null : thumbnail.getFileFolderID();
    }
    
    public String getFileFolderVersion()
    {
        return ( thumbnail == null )? null : thumbnail.getFileFolderVersion();
    }
      
    public boolean getCellReadability()
    {
        // A readable flag of 1 means readable. Any other value, or no thumbnail, reads as false.
        return ( thumbnail == null )? false : (thumbnail.getReadable() == 1);
    }

    public void setCellReadability( boolean bCanRead )
    { 
        if( thumbnail != null )
            thumbnail.setReadable( bCanRead ? 1 : 0 );
    }


}
