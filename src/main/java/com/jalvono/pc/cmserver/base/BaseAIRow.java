package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOAIRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

/**
 * This class is a base class for derived AIR Row subtypes.
 */ 
public class BaseAIRow extends BaseRow
{
	/** The release date of the PART/MFR row being processed */
	protected Date m_releaseDate;
	
	/** The old revision number of the PART/MFR row being processed */
	protected String m_strOldRevNumber;
	
	/** A flag to indicate if this MFR is the latest part */
	protected boolean m_bLatestFlag;
	
	/** The release type of old revision */
	protected int m_nOldReleaseType;
	
	/** A flag to indicate if the row changed */
	protected boolean m_bDirtyFlag;
	
	/** A flag to indicate if this row should be deleted */
	protected boolean m_bPreDeleteFlag;
	
/**
 *
 * This is the default constructor.
 */
   public BaseAIRow()
   {
	  super();
   }

/**
 *
 * This is a full constructor.
 * 
 * @param 	nColCount (int)
 * @param 	nRowID (int)
 * @param 	nParentObjID (int)
 * @param 	parentObjClass (int)
 * @param 	objectFlag (CMObjectFlags)
 */
  public BaseAIRow(int nColCount, int nRowID, int nParentObjID, 
					  int parentObjClass, CMObjectFlags objectFlag) 
  {
	 super(nColCount, nRowID, nParentObjID, parentObjClass, objectFlag);
	 // The full constructor resets both flags, so a row built here starts neither latest nor
	 // marked for deletion.
	 m_bLatestFlag = false;
	 m_bPreDeleteFlag = false;
  }

/**
 *
 * This method is to be created in the dervied classes.
 *
 * @return	A VOAIRow
 */
   public VORow initVORow(int count, int rowID, int parentObjID, int parentClass, CMObjectFlags flags)
   {
	   // Rows of this type pair with a VOAIRow value object, which the casts in setReleasedFlag
	   // and the cell editability methods rely on.
	   return new VOAIRow(count, rowID, parentObjID, parentClass, flags);
	   
   }
   
/**
 *
 * This method is to be created in the derived classes.
 *
 * @return	A BaseAIRow.
 */
   protected BaseRow initRow() 
   {
	   // Subclasses override this so copies keep their own row type instead of a plain BaseAIRow.
	   return new BaseAIRow();
   }

   /**
    * Set the deletion flag.
    * @param bFlag delete flag
    */
   public void setPreDeleteFlag(boolean bFlag)
   {
	   m_bPreDeleteFlag = bFlag;
   }
   
   /**
    * Get the deletion flag
    * @return delete flag
    */
   boolean getPreDeleteFlag()
   {
	   return m_bPreDeleteFlag;
   }
  
   /**
    * Set the Latest Flag.
    * @param bLatestFlag boolean
    */
  public void setLatestFlag(boolean bLatestFlag)
  {
	m_bLatestFlag = bLatestFlag;
  }

  /**
   * Set the Latest Released Flag.
   * @param bReleasedFlag  <CODE>Boolean</CODE>
   */
  public void setReleasedFlag(boolean bReleasedFlag)
  {	
	((VOAIRow) getVORow()).setReleasedFlag(bReleasedFlag);
  }

/**
 *
 * This method is used to Set the Release Date in Part/Mfr AI.
 *
 * @param	 Release Date
 */
	public void setReleaseDate(Date releaseDate)
	{
		m_releaseDate = releaseDate;
	}

/**
 *
 * This method is used to Set the old Revision Number in Part/Mfr AI.
 *
 * @param	 strOldRevNumber the old revision number
 */
	public void setOldRevNumber(String strOldRevNumber)
	{
		m_strOldRevNumber = strOldRevNumber;
	}
	
	/**
	 *
	 * This method is used to Set the old Revision Type in Part/Mfr AI.
	 *
	 */
	public void setOldReleaseType(int nOldReleaseType)
	{
		m_nOldReleaseType = nOldReleaseType;
	}
	
/**
 *
 * This method is used to get the Latest Flag.
 *
 * @param	latestFlag boolean
 */
  public boolean getLatestFlag(boolean latestFlag)
  {
	// Passing false returns false without reading the field; only true yields the stored latest
	// flag.
	if (latestFlag == true)
	  return m_bLatestFlag;
	else  
      return(latestFlag);
  }

/**
 *
 * This method is used to get the Latest Flag.
 *
 * @return	boolean
 */
  public boolean getLatestFlag()
  {
	return m_bLatestFlag;
  }

/**
 *
 * This method is used to get the Release Date of Site-Part or Site-Mfr.
 *
 * @param	releaseDate Date
 */
	public Date getReleaseDate(Date releaseDate)
	{
		// A null argument returns null; any non-null argument yields the stored release date,
		// whatever its value.
		if (releaseDate != null)
			return m_releaseDate;
		else
			return releaseDate;
	}

/**
 *
 * This method is used to get the Release Date of Site-Part or Site-Mfr.
 *
 * @return Date
 */
	public Date getReleaseDate()
	{
			return m_releaseDate;
	}
	
	/**
	 *
	 * This method is used to get the old revision number for Site Part or Site MFR.
	 *
	 * @param	strOldRevNumber string
	 */
	public String getOldRevNumber(String strOldRevNumber)
	{
		// A null argument returns null; any non-null argument yields the stored old revision
		// number.
		if (strOldRevNumber != null)
			return m_strOldRevNumber;
		else
			return strOldRevNumber;
	}

/**
 *
 * This method is used to get the old revision number for Site Part or Site MFR.
 *
 * @return String
 */
	public String getOldRevNumber()
	{
			return m_strOldRevNumber;
	}

	/**
	 * This method is used to get the old release type.
	 * 
	 * @param nOldReleaseType
	 * @return int
	 */
	public int getOldReleaseType(int nOldReleaseType)
	{
		// An argument of 0 returns 0; any other value yields the stored old release type.
		if (nOldReleaseType != 0)
		{
			return m_nOldReleaseType;
		}
		else
		{
			return nOldReleaseType;
		}
	}

	/**
	 * This method is used to get the old release type.
	 * 
	 * @return int
	 */
	public int getOldReleaseType()
	{
		return m_nOldReleaseType;
	}
	
	/**
     * Accessor method for site ID.
     *
     * @return the site ID in CMObjectID format.
     * @exception CMAppException if an error occurs.
     */
    public CMObjectID getSiteObjectID() throws CMAppException
    {
        // The class number 11760 is paired with this row's site ID to form the site's object ID.
        return new CMObjectID(11760, getSiteID());
    }

    /**
     * Accessor method for site name.
     *
     * @return the site name in String format.
     */
    public String getSiteName()
    {
	    // The site name is read from the cell of attribute 12208 instead of a field.
	    return getValueByAtt(12208);
    }

    /**
     * Set the editability of a cell after the row is already created.
     *
	 * @param col ID of the column who's editability is to be altered.
     * @param readabilityFlag (boolean)
     */
	public void setCellEditability(int col, boolean readabilityFlag)
	{
		// The cast holds only when the value object was made by initVORow above or an override
		// returning a VOAIRow.
		VOAIRow row = (VOAIRow) getVORow();
		row.setCellEditability(col, readabilityFlag);
	}

	/**
	 * Retrieves an indication of whether a cell is read only by attribute ID
	 * 
	 * @param col ID of the column who's editability is to be returned.
	 * @return <CODE>boolean</CODE>
	 */
	public boolean getCellEditability(int col)
	{
		VOAIRow row = (VOAIRow) getVORow();
		return row.getCellEditability(col);
	}

}
