/*
 * Holds the revision, change, incorporation, compliance, mass and unit data of a pending row
 * alongside the base row's cells. Two display strings are built from a revision: the qualified
 * form is fixed when set, while the discover form appends localized text each time it is read.
 * copyCat carries these fields over to the copy made by the superclass.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ThreadContext;

import java.util.Date;

public class BasePendRow extends BaseRow
{

	private String m_plainRev;
	private String m_changeNumber;
	private String m_qualifiedRev;
	private String m_discQualifiedRev;
	private boolean m_incorporated;
	private Date m_effective_date;
	private String m_description;
	private int m_overallCompliance;
	private Date m_compliancyCalcDate;
	private CMObjectKey m_changeKey;
	private double m_mass;
	private int m_uomID;
	private Date m_incorpDate;


	public BasePendRow()
	{
	}

	public BasePendRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		super(cellCtr, rowID, objID, objClass, flags);
	}

	public void setQualifiedRev(String revNumber, String changeNumber)
	{
		m_changeNumber = changeNumber;
		// Also records the change number; for example revision "B" with change "C100" gives "B"
		// followed by eight spaces and "C100".
		m_qualifiedRev = revNumber + "        " + m_changeNumber;
	}

	public void setDiscoverQualifiedRev(String revNumber)
	{
		// Stored bare; the suffix is added only in the getter.
		m_discQualifiedRev = revNumber;
	}

	public String getPlainRev()
	{
		return m_plainRev;
	}

	public void setPlainRev(String rev)
	{
		m_plainRev = rev;
	}

	public String getChangeNumber()
	{
		return m_changeNumber;
	}

	public String getQualifiedRev()
	{
		return m_qualifiedRev;
	}


	public String getDiscoverQualifiedRev()
	{
		// Needs a client context on the current thread for its locale; if the revision was never
		// set, the result starts with "null".
		return m_discQualifiedRev + "        " + PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());
	}

	public void setIncorporated(boolean incorp)
	{
		m_incorporated = incorp;
	}

	public boolean isIncorporated()
	{
		return m_incorporated;
	}

	public void setChangeKey(CMObjectKey changeKey)
	{
		m_changeKey = changeKey;
	}

    public CMObjectKey getChangeKey()
    {
        return m_changeKey;
    }

	public Date getEffectiveDate()
	{
		return m_effective_date;
	}

	public void setEffectiveDate(Date date)
	{
		m_effective_date = date;
	}

	public String getDesc()
	{
		return m_description;
	}

	public void setDesc(String desc)
	{
		m_description = desc;
	}
	
	public int getOverallCompliance()
	{
		return m_overallCompliance;
	}

	public void setOverallCompliance(int overallCompliance)
	{
		this.m_overallCompliance = overallCompliance;
	}
	
	public Date getCompliancyCalcDate()
	{
		return m_compliancyCalcDate;
	}

	public void setCompliancyCalcDate(Date compliancyCalcDate)
	{
		this.m_compliancyCalcDate = compliancyCalcDate;
	}

	public double getMass()
	{
		return m_mass;
	}

	public void setMass(double m_mass)
	{
		this.m_mass = m_mass;
	}

	public int getUOMID()
	{
		return m_uomID;
	}

	public void setUOMID(int uomID)
	{
		this.m_uomID = uomID;
	}
	
	public Date getIncorpDate()
	{
	    return m_incorpDate;
	}
	
	public void setIncorpDate(Date incorpDate)
	{
	    this.m_incorpDate = incorpDate;
	}

	public BaseRow copyCat(int nVisible)
	{
		// The cast holds because initRow supplies a BasePendRow as the empty instance.
		BasePendRow pr = (BasePendRow) super.copyCat(nVisible);
		pr.m_description = m_description;
		pr.m_overallCompliance = m_overallCompliance;
		pr.m_compliancyCalcDate = m_compliancyCalcDate;
		pr.m_discQualifiedRev = m_discQualifiedRev;
		pr.m_plainRev = m_plainRev;
		pr.m_incorporated = m_incorporated;
		pr.m_incorpDate = m_incorpDate;
		pr.m_effective_date = m_effective_date;
		// The change key is copied through its own copyCat, while the dates and strings are
		// assigned as shared references.
		if (m_changeKey != null)
			pr.m_changeKey = m_changeKey.copyCat();
		pr.m_qualifiedRev = m_qualifiedRev;
		pr.m_mass = m_mass;
		pr.m_uomID = m_uomID;
		return pr;
	}

	/**
	 * Factory for the empty instance used when copying, so copies keep this subclass.
	 */
	protected BaseRow initRow()
	{
		return new BasePendRow();
	}

}
