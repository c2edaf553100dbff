package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;

/**
 * Helper class to wrap configuration parameters at header BOM Level. It has the configuration paramaters: The Unit of Measure, the quantity, and the
 * BOM type.
 * 
 * @Description This class wraps configuration parameters at header BOM Level.
 * 
 */

public class VMConfigParameters implements Serializable {

   private static final long serialVersionUID = 3959040759632526265L;
   
   // Uom of the Bom.
   private String m_unitOfMeasure;
   
   // Bom type code
   private ISuperBOMLineItem.A9Type m_BomType;
   
   // Quantity of the currently parsed options
   private String m_quantity;

   /**
    * All three values are stored as given, including null. The quantity is kept as text and is not
    * parsed.
    */
   public VMConfigParameters(String uom, ISuperBOMLineItem.A9Type bomTypeCode, String quantity) {
      m_unitOfMeasure = uom;
      m_BomType = bomTypeCode;
      m_quantity = quantity;
   }

   public VMConfigParameters() {
	   // The no-argument form starts with empty strings for UOM and quantity, and no BOM type.
	   m_BomType = null;
	   m_quantity = "";
	   m_unitOfMeasure = "";
   }
   
   
   private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMConfigParameters.class);
   
   protected void enter(String method, String message) {
      LOG.info("Enter:" + method + ":" + message); //$NON-NLS-1$ //$NON-NLS-2$
   }

   protected void leave(String method, String message) {
      LOG.info("Leave:" + method + ":" + message); //$NON-NLS-1$ //$NON-NLS-2$
   }


   @Override
   public String toString() {
	   return "Uom=" + m_unitOfMeasure + " : quantity=" + m_quantity + " : BOM type=" + m_BomType; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
   }



	public String getUnitOfMeasure() {
		return m_unitOfMeasure;
	}

	public void setUnitOfMeasure(String ofMeasure) {
		this.m_unitOfMeasure = ofMeasure;
	}

	/**
	 * Get the BOM Type code.
	 * @return the id of the BOM type, or -1 if none is set.
	 * @deprecated Now using {@link ISuperBOMLineItem.A9Type}.
	 */
	@Deprecated
	public int getBomTypeCode() {
		// -1 stands for "no BOM type set". It is not a real type id.
		return m_BomType == null ? -1 : m_BomType.getId();
	}
	
   public ISuperBOMLineItem.A9Type getBomType() {
      return m_BomType;
   }
   
	/**
	 * Set the BOM Type code into the configuration parameters.
	 * The code is resolved to an {@link ISuperBOMLineItem.A9Type} by its id.
	 * 
	 * @deprecated Now using {@link ISuperBOMLineItem.A9Type}.
	 */
	@Deprecated
	public void setBomTypeCode(int bomTypeCode) {
		// Whatever fromId returns for an unknown id is stored as is.
		m_BomType = ISuperBOMLineItem.A9Type.fromId(bomTypeCode);
	}

   public void setBomType(ISuperBOMLineItem.A9Type bomType) {
      this.m_BomType = bomType;
   }

   public String getQuantity() {
      return m_quantity;
   }


	public void setQuantity(String quantity) {
		this.m_quantity = quantity;
	}

}
