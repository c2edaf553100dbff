package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.util.CMObjectFlags;

/**
 * Row of a composition table that adds change, supplier, specification, source, conversion,
 * activity and visibility fields to the base row.
 */
public class BaseCompositionRow extends BaseRow {

	// Change ID associated with this row.
	private int m_changeID;

	// Supplier object ID.
	private int m_supplierID;

	// Specification object ID.
	private int m_specID;

	// Source object ID.
	private int m_sourceID;

	// Class of the source object ID.
	private int m_sourceClass;

	// Source text on behalf of the source ID.
	private String m_sourceText;

	/**
	 * Not carried over by copyCatForSaveAs, so a copy starts with 0.0.
	 */
	private double m_convFactor;

	// Is active flag.
	private boolean m_active;

	/**
	 * Not carried over by copyCatForSaveAs, so a copy starts with 0.
	 */
	private int m_compositionID;
	private int m_mdoClassID;
	private int m_compositionType;
	/**
	 * Stored as an int; isVisible treats only the value 1 as visible, so 0, 2 or -1 all read as
	 * not visible.
	 */
	private int m_visible;

    /**
     * Leaves every field at its Java default: 0 for the IDs, null source text, inactive and not
     * visible.
     */
    public BaseCompositionRow ()
    {
    }

    public BaseCompositionRow (int columns, int rowID, int objID, int partClass, CMObjectFlags flags)
    {
        super(columns, rowID, objID, partClass, flags);
    }

    protected BaseCompositionRow (VORow voRow, VOTableColumnInfo columnInfo)
    {
        super(voRow, columnInfo);
    }

    public void setChangeID (int cID)
    {
		m_changeID = cID;
    }

    public int getChangeID ()
    {
	  return m_changeID;
    }

    /**
     * Sets the supplier object ID, which is an integer.
     *
     * @param supplier
     *            The supplier object ID.
     */
    public void setSupplierID (int supplier)
    {
	  m_supplierID = supplier;
    }

    /**
     * Gets the supplier object ID, which is an integer.
     *
     * @return The supplier object ID.
     */
    public int getSupplierID ()
    {
      return m_supplierID;
    }

    /**
     * Sets the specification ID, which is an integer.
     *
     * @param spec
     *           The specification ID.
     */
    public void setSpecID (int spec)
    {
	  m_specID = spec;
    }

    /**
     * Gets the specification ID, which is an integer.
     *
     * @return The specification ID.
     */
    public int getSpecID ()
    {
	  return m_specID;
    }

    /**
     * Sets the source ID, which is an integer.
     *
     * @param sourceID
     *           The source ID.
     */
    public void setSourceID (int sourceID)
    {
	  m_sourceID = sourceID;
    }

    /**
     * Gets the source ID, which is an integer.
     *
     * @return The source ID.
     */
    public int getSourceID ()
    {
      return m_sourceID;
   }

   public void setSourceClass(int sourceClass)
   {
       m_sourceClass = sourceClass;
   }

   public int getSourceClass()
   {
       return m_sourceClass;
   }

    /**
     * Sets the source text on behalf of source ID.
     *
     * @param sourceText
     *           The source text.
     */
    public void setSourceText (String sourceText)
    {
	  m_sourceText = sourceText;
    }

    /**
     * Gets the source text on behalf of source ID.
     *
     * @return The source text.
     */
    public String getSourceText ()
    {
	  return m_sourceText;
    }

    /**
     * Gets the conversion factor.
     *
     * @return The conversion factor is double.
     */
    public double getConvFactor ()
    {
      return m_convFactor;
   }

    /**
     * Sets the conversion factor.
     *
     * @param factor
     *           The conversion factor.
     */
    public void setConvFactor (double factor)
    {
      m_convFactor = factor;
    }

    /**
     * Sets the active flag.
     *
     * @param flag
     *           The active flag.
     */
    public void setActive (boolean flag)
    {
      m_active = flag;
    }

    /**
     * Gets the active flag.
     *
     * @return The active flag.
     */
    public boolean isActive ()
    {
      return m_active;
    }

    /**
     * Duplicates the row. This implementation copies the active flag, supplier
     * ID, specification ID, source class, source ID, change ID, MDO class ID
     * and composition type.
     */
    @Override
    public BaseRow copyCatForSaveAs ()
    {
      // The copy shares the VO row and column info. Composition ID, source text, conversion factor
      // and visibility are not copied and stay at 0, null, 0.0 and not visible.
      BaseCompositionRow rRow = new BaseCompositionRow(getVORow(), getColumnInfo());
      rRow.setActive(isActive());
      rRow.setSupplierID(getSupplierID());
      rRow.setSpecID(getSpecID());
      rRow.setSourceClass(getSourceClass());
      rRow.setSourceID(getSourceID());
      rRow.setChangeID(getChangeID());
      rRow.setMDOClassID(getMDOClassID());
      rRow.setCompositionType(getCompositionType());
      return rRow;
   }

    public int getCompositionID() {
		return m_compositionID;
	}

	public void setCompositionID(int id) {
		this.m_compositionID = id;
	}
   
	public int getCompositionType() {
		return m_compositionType;
	}

	public void setCompositionType(int type) {
		this.m_compositionType = type;
	}
   
	public int getMDOClassID() {
        return m_mdoClassID;
	}

	public void setMDOClassID(int classId) {
		this.m_mdoClassID = classId;
	}

	/**
	 * True only for exactly 1; the default of 0 reads as not visible.
	 */
	public boolean isVisible() {
           return m_visible == 1;
	}

	public void setVisible(int visible) {
		this.m_visible = visible;
	}
}
