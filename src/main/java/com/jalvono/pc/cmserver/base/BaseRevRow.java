/*
 * Holds one revision's data in a server row: qualified and plain revision strings, change number
 * and key, latest flag, release type, several dates, description, compliance, mass and unit of
 * measure. Values are set after construction through initHeader and the setters. copyCat carries
 * every field over to the copy made by the base class and copies the change key through its own
 * copyCat. getDiscoverQualifiedRev reads the locale from ThreadContext, so it relies on a client
 * context being set for the calling thread.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ThreadContext;

import java.util.Date;

public class BaseRevRow extends BaseRow
{
    private String m_qualifiedRev;
    private String m_changeNumber;
    private String m_discQualifiedRev;
    private boolean m_incorporated;
    private int m_latest;
    private int m_relType;
    private Date m_releaseDate;
    private Date m_effective_date;
    private Date m_obsolete_date;
    private String m_description;
    private CMObjectKey m_changeKey;
    private String m_plainRev;
    private int m_overallCompliance;
    private Date m_compliancyCalcDate;
    private double m_mass;
    private int m_uomID;

    public BaseRevRow()
    {
        super();
    }

    public BaseRevRow(int nCols, int nColsFromFirst, int nFirstObjID, int nFirstClassID, CMObjectFlags objFlags)
    {
        super(nCols, nColsFromFirst, nFirstObjID, nFirstClassID, objFlags);
        // Both start at zero; initHeader sets them later together with the row flags.
        m_latest = 0;
        m_relType = 0;
    }

    /**
     * The only way to set the release type; it also replaces the base row's flags.
     */
    public void initHeader(int nLatestFlag, CMObjectFlags flags, int nRelType)
    {
        m_latest = nLatestFlag;
        m_relType = nRelType;
        super.setFlags(flags);
    }

    public void setLatest(int nVal)
    {
        m_latest = nVal;
    }

    public int getLatestFlag()
    {
        return m_latest;
    }

    public void setQualifiedRev(String sVal)
    {
        m_qualifiedRev = sVal;
    }

    public String getQualifiedRev()
    {
        return m_qualifiedRev;
    }

    public void setDiscoverQualifiedRev(String sVal)
    {
        m_discQualifiedRev = sVal;
    }

    /**
     * Returns the discover qualified revision followed by the localized no-privilege text.
     */
    public String getDiscoverQualifiedRev()
    {
        // Eight spaces separate the revision from the localized text; an unset revision produces
        // the word null in front.
        return m_discQualifiedRev + "        " + PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());
    }

    public void setChangeKey(CMObjectKey changeKey)
    {
        m_changeKey = changeKey;
    }

    public CMObjectKey getChangeKey()
    {
        return m_changeKey;
    }

    public void setRevChangeNumber(String sVal)
    {
        m_changeNumber = sVal;
    }

    public String getRevChangeNumber()
    {
        return m_changeNumber;
    }

    public void setIncorporated(boolean bVal)
    {
        m_incorporated = bVal;
    }

    public boolean isIncorporated()
    {
        return m_incorporated;
    }

    public int getReleaseType()
    {
        return m_relType;
    }

    public void setReleaseDate(Date rldate)
    {
        m_releaseDate = rldate;
    }

    public Date getReleaseDate()
    {
        return m_releaseDate;
    }

    public void setEffectiveDate(Date rldate)
    {
        m_effective_date = rldate;
    }

    public Date getEffectiveDate()
    {
        return m_effective_date;
    }
    
    public void setObsoleteDate(Date rldate)
    {
        m_obsolete_date = rldate;
    }

    public Date getObsoleteDate()
    {
        return m_obsolete_date;
    }

    public void setDesc(String desc)
    {
        m_description = desc;
    }

    public String getDesc()
    {
        return m_description;
    }

    public void setOverallCompliance(int overallCompliance)
    {
        this.m_overallCompliance = overallCompliance;
    }

    /**
     * @return Returns the overall compliance.
     */
    public int getOverallCompliance()
    {
        return m_overallCompliance;
    }

    public void setCompliancyCalcDate(Date compliancyCalcDate)
    {
        this.m_compliancyCalcDate = compliancyCalcDate;
    }

    /**
     * @return Returns the compliance calculation date.
     */
    public Date getCompliancyCalcDate()
    {
        return m_compliancyCalcDate;
    }
	public void setMass(double mass) {
		m_mass = mass;
	}
	public double getMass() {
		return m_mass;
	}
    public void setUOMID(int uomID) {
        m_uomID = uomID;
    }
    public int getUOMID() {
        return m_uomID;
    }

    protected BaseRow initRow()
    {
        return new BaseRevRow();
    }

    /**
     * The base copyCat builds the copy from initRow, so the copy is a BaseRevRow and this cast
     * holds.
     */
    public BaseRow copyCat(int nCols)
    {
        BaseRevRow newRow =(BaseRevRow) super.copyCat(nCols);
        // Strings and Dates are shared by reference; strings cannot change, but a Date changed
        // later through either row is seen by both.
        newRow.m_description = m_description;
        newRow.m_overallCompliance = m_overallCompliance;
        newRow.m_compliancyCalcDate = m_compliancyCalcDate;
        newRow.m_discQualifiedRev = m_discQualifiedRev;
        newRow.m_incorporated = m_incorporated;
        newRow.m_effective_date = m_effective_date;
        newRow.m_obsolete_date = m_obsolete_date;
        newRow.m_relType = m_relType;
        newRow.m_latest = m_latest;
        newRow.m_qualifiedRev = m_qualifiedRev;
        newRow.m_releaseDate = m_releaseDate;
	  newRow.m_changeNumber = m_changeNumber;
	newRow.m_plainRev=m_plainRev;
	newRow.m_mass = m_mass;
    newRow.m_uomID = m_uomID;
        // The key gets its own copy; when the key is null, the new row keeps the null it started
        // with from initRow.
        if (m_changeKey != null)
        {
            newRow.m_changeKey = m_changeKey.copyCat();
        }
        return newRow;
    }

    public void setPlainRev(String sVal)
    {
        m_plainRev = sVal;
    }

    public String getPlainRev()
    {
        return m_plainRev;
    }
}
