/*
 * Carries one association found by a part-family query. The constructor takes the associated
 * object's id and class, a conversion factor and a change id. Supplier, site and substance id
 * arrays and a version date are set afterwards, and every field can be replaced through its setter
 * at any time.
 */
package com.jalvono.common.client.value;

import java.sql.Date;

public class PartFamilyAssociationQueryResult {
    private int m_assocObjID;
    private int m_assocObjClass;
    private int m_changeID;
    private double m_convertFactor;

    /**
     * These arrays stay null until their setters run; setters keep the caller's array and getters
     * hand back that same array, so edits on either side show up here.
     */
    private int[] m_suppliers;
    private int[] m_sites;
    private int[] m_substances;
    private Date m_versionDate;

    public PartFamilyAssociationQueryResult(int objID, int objClass, double factor, int changeID) {
        m_assocObjID = objID;
        m_assocObjClass = objClass;
        m_convertFactor = factor;
        m_changeID = changeID;
    }

    public void setAssocObjID(int objID) {
        m_assocObjID = objID;
    }

    public void setAssocObjClass(int objClass) {
        m_assocObjClass = objClass;
    }

    public void setConvertFactor(double factor) {
        m_convertFactor = factor;
    }

    public void setChangeID(int cID) {
        m_changeID = cID;
    }

    public int getChangeID() {
        return m_changeID;
    }

    public double getConvertFactor() {
        return m_convertFactor;
    }

    public int getAssocObjID() {
        return m_assocObjID;
    }

    public int getAssocObjClass() {
        return m_assocObjClass;
    }

    public void setSuppliers(int[] suppliers) {
        m_suppliers = suppliers;
    }

    public void setSites(int[] sites) {
        m_sites =  sites;
    }

    public int[] getSuppliers() {
        return m_suppliers;
    }

    public int[] getSites() {
        return m_sites;
    }

	public int[] getSubstances() {
		return m_substances;
	}
	
	public void setSubstances(int[] subs) {
		m_substances = subs;
	}

	public void setVersionDate(Date vDate) {
		m_versionDate = vDate;
	}

	public Date getVersionDate() {
		return m_versionDate;
	}
	
}
