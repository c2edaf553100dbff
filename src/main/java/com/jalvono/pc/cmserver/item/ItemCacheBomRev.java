package com.jalvono.pc.cmserver.item;

import com.jalvono.util.IntArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class stores the following info in 1 object:
 * 1) Rev #
 * 2) Lifecycle
 * 3) release date
 * 4) change id
 * 5) sites
 * This is one object serilizable in network.
 */
public final class ItemCacheBomRev implements Serializable
{
    /**
     *  Offsets for the bit mask
     */
    public static final int  BOM_OFFSET                = 0x1;
    /**
     * ATTACH_OFFSET, MFR_OFFSET and REDBOM_OFFSET take the low bits 1, 2, 4 and 8, so the six
     * flags never overlap in one int.
     */
    public static final int  ATTACH_OFFSET             = 0x2;
    public static final int  MFR_OFFSET                = 0x4;
    public static final int  REDBOM_OFFSET             = 0x8;
    /**
     * PRICE_OFFSET and PENDING_MDO_OFFSET sit above bit 16 (0x10000 and 0x100000), clear of the
     * low bits, so OR-ing all six flags loses none.
     */
    public static final int  PRICE_OFFSET            = 0x0001 << 16;
    public static final int  PENDING_MDO_OFFSET        = 0x0010 << 16;
 
    /**
     * Total count of revisions kept in the parallel lists below.
     * The entries at the same index in all lists form one revision.
     */
    public int  m_revCount =0;

     /**	  
      * Change IDs for each change that affected this revision.  For example,
      * an mco that changes the lifecycle and then completed that changed
      * the rev number and released the change would cause two entries in
      * this array.
      */
     public IntArray    m_changes         = new IntArray();

     // Bit mask built from the *_OFFSET constants
     public IntArray    m_flags           = new IntArray();

     /**
      * Rev ids for the various revisions.
      */
     public java.util.ArrayList  m_revNumbers      = new java.util.ArrayList();
     
     /**
      * Lifecycle id for the various revisions.
      */
     public IntArray     m_lifecycles      = new IntArray();
  
     /**
      * Release dates for each change that affected this revision.  For
      * example, an mco that changes the lifecycle and then completed that
      * worked on changes the rev number and released the change would
      * cause two entries in this array.
      */
     public java.util.ArrayList  m_relDates        = new java.util.ArrayList();
     
     /**
      * Effective dates for each change that affected this revision.  For
      * example, an mco that changes the lifecycle and then completed that
      * worked on changes the rev number and released the change would
      * cause two entries in this array.
      */
     public java.util.ArrayList  m_effectiveDates        = new java.util.ArrayList();

     /**
      * Change numbers line up by index with m_changes, like every other per-revision list here.
      */
     public java.util.ArrayList  m_changeNumbers  = new java.util.ArrayList();

    // Change class of each entry
    public IntArray     m_classes         = new IntArray();

    public IntArray     m_sites           = new IntArray() ;

    public java.util.ArrayList m_itemDescriptions = new java.util.ArrayList();

    public IntArray m_summaryCompliance = new IntArray();
	
	public List m_incorpDates           = new ArrayList();

	public List m_compliancyCalcDates = new ArrayList();

	// Weights and weight UOMs, stored as strings
	public List m_weights = new ArrayList();

	public List m_weightUOMs = new ArrayList();
	
    /**
     * Package-private, so entries are only created inside this package, by appendRev.
     */
    ItemCacheBomRev() {};

    /**
     * Sets info for the specified revision, if not set yet for the same
     * change and site.
     */
    public void setRev(int changeID, String revNumber, int lifecycle,
                       boolean hasBom , boolean hasAttachment ,
                        boolean hasPrice, boolean hasMfr, boolean hasRedBom,
						boolean hasPendingMDO,
						String relDate,	
						String effDate,
						String incorpDate,
						String compliancyCaclDate,
                       String changeNumber, int inClass,  int site, String desc,	 int summaryCompliance, double weight, int weightUOM,
                       boolean reset )
    {
        // First, if the reset flag is true then clear all the lists and
        // set the revNumber count to zero
        int flags = 0;
        // A reset replaces every list rather than clearing it. Any list left out would keep old
        // entries and shift its indexes against the others.
        if (reset == true)
        {
            m_changes         = new IntArray() ;
            m_flags           = new IntArray();
            m_revNumbers      = new java.util.ArrayList();
            m_lifecycles      = new IntArray();
            m_relDates        = new java.util.ArrayList();
			m_effectiveDates        = new java.util.ArrayList();
            m_changeNumbers   = new java.util.ArrayList();
            m_classes         = new IntArray();
			m_sites           = new IntArray();
            m_itemDescriptions = new java.util.ArrayList();
            m_summaryCompliance = new IntArray(); 
            m_incorpDates           = new ArrayList();
            m_compliancyCalcDates = new ArrayList();
			m_weights = new ArrayList();

			m_weightUOMs = new ArrayList();
            m_revCount = 0;
        }
        // Skip if the same change is already stored for the same site.
        for (int idx = 0; idx < m_revCount; idx++)
            if (   (m_changes.get(idx) == changeID )
		 && (m_sites.get(idx) ==  site) 
              )
                return;

		// Each true flag ORs its own bit, so the stored mask reads back one bit per flag through
		// the same constants.
		if (hasBom) 
			flags |= BOM_OFFSET;
		if (hasAttachment) 
			flags |= ATTACH_OFFSET;
		if (hasPrice) 
			flags |= PRICE_OFFSET;
		if (hasMfr) 
			flags |= MFR_OFFSET;
		if (hasRedBom) 
			flags |= REDBOM_OFFSET;
		if (hasPendingMDO) 
			flags |= PENDING_MDO_OFFSET;

        // All lists must grow by one here, together with m_revCount. Skipping one would misalign
        // every later index read by getRevInfo.
        m_changes .append(changeID);
		m_flags.append(flags);
        m_revNumbers.add(revNumber);
        m_lifecycles.append(lifecycle);
        m_changeNumbers.add(changeNumber);
        m_relDates.add(relDate);
		m_effectiveDates.add(effDate);
        m_classes.append(inClass);
		m_sites.append( site );
        m_itemDescriptions.add( desc); 
        m_summaryCompliance.add( summaryCompliance );
		m_incorpDates.add(incorpDate); 
		m_compliancyCalcDates.add(compliancyCaclDate);
		// Weight and UOM are stored as text, so readers get Strings, for example 2.5 becomes "2.5"
		// and UOM 3 becomes "3".
		m_weights.add( String.valueOf(weight));
		m_weightUOMs.add(String.valueOf(weightUOM));
       	// Incremented last, so the duplicate check above only scans fully appended rows.
       	m_revCount++;
    }

};
