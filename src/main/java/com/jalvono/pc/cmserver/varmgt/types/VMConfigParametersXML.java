package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.ISuperBOMLineItem.A9Type;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Supporting class which provides XML serialization functionality for the {@link VMConfigParameters}.
 */
public class VMConfigParametersXML implements Serializable {

   private static final long serialVersionUID = 4300835870331096968L;
   
   /**
    * The logger is registered under VMConfigParameters, so this class's messages appear in that
    * category.
    */
   private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMConfigParameters.class);
   
   public static final String EL_CONFIG_PARAMETERS = "ConfigParameters";
   
   private static final String EL_UNIT_OF_MEASURE = "Uom";
   private static final String EL_BOM_TYPE_CODE = "BomTypeCode";
   private static final String EL_QUANTITY = "Quantity";
   
   private VMConfigParameters theDataObject;
   
   public VMConfigParametersXML(VMConfigParameters data) {
      theDataObject = data;
   }

   /**
    * Deserialize the given {@link Element} into a {@link VMConfigParameters} object.
    * Child elements are looked up in the namespace of the given element.
    *
    */
   public VMConfigParametersXML(Element configElm) {
      // Missing child elements leave the defaults from VMConfigParameters(): empty UOM and
      // quantity, and a null BOM type.
      theDataObject = new VMConfigParameters();
      if (!configElm.getName().equals(EL_CONFIG_PARAMETERS)) {
         throw new IllegalArgumentException("Invalid element name:" //$NON-NLS-1$
                  + configElm.getName() + " " + EL_CONFIG_PARAMETERS + " expected!"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      // Children must share the ConfigParameters element's namespace. Same-named children in
      // another namespace are not found.
      Namespace abo = configElm.getNamespace();
      Element unitOfMeasure = configElm.getChild(EL_UNIT_OF_MEASURE, abo);
      if (unitOfMeasure != null) {
         theDataObject.setUnitOfMeasure(unitOfMeasure.getText());
      }
      Element bomTypeCode = configElm.getChild(EL_BOM_TYPE_CODE, abo);
      if (bomTypeCode != null) {
    	 theDataObject.setBomType(convertToA9Type(bomTypeCode.getText()));
      }
      Element quantity = configElm.getChild(EL_QUANTITY, abo);
      if (quantity != null) {
         theDataObject.setQuantity(quantity.getText());
      }
   }
   
   /**
    * Convert a BOM type name or id to the matching {@link A9Type}.
    * @param bomTypeCode the BOM type name or numeric id.
    * @return null for a blank code, TYPE_UNKNOWN for an unrecognised one.
    */
   private ISuperBOMLineItem.A9Type convertToA9Type (String bomTypeCode) {
	   A9Type result = null;
	   // A blank code, for example "  ", means not specified and gives null. Any non-blank code
	   // never gives null.
	   if(bomTypeCode == null || bomTypeCode.trim().length() <= 0) {
		   // Not specified intentionally or not.
		   result = null;
	   } else {
		   // Attempt to decode as a name
		   result = A9Type.fromName(bomTypeCode);
		   if(result == null) {
			   // Could be a missing name or an actual ID.
			   // If the value is actually an ID value, use it.
			   try {
				   int id = Integer.parseInt(bomTypeCode);
				   // A numeric code with no matching id falls through to TYPE_UNKNOWN without the
				   // warning. Only non-numeric text is logged.
				   result = A9Type.fromId(id);
			   } catch (NumberFormatException nfe) {
				   // Nope, not an ID
				   LOG.warn("Unknown bomTypeCode in CG: " + bomTypeCode);
			   }
		   }
		   if(result == null) {
			   result = A9Type.TYPE_UNKNOWN;
		   }
	   }
	   return result;
   }
   
   public Element createElement() {
      enter("createElement", ""); //$NON-NLS-1$ //$NON-NLS-2$
      // Output always uses the fixed configurator namespace, not the namespace the graph was read
      // from.
      Element configElm = new Element(EL_CONFIG_PARAMETERS, VMConfigGraphXML.XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR);
      Element unitOfMeasure = new Element(EL_UNIT_OF_MEASURE, VMConfigGraphXML.XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR);
      Element bomTypeCode = new Element(EL_BOM_TYPE_CODE, VMConfigGraphXML.XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR);
      Element quantity = new Element(EL_QUANTITY, VMConfigGraphXML.XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR);
      unitOfMeasure.setText(theDataObject.getUnitOfMeasure());
      // A null BOM type gives an empty BomTypeCode element rather than omitting it. On read-back,
      // that blank code returns null again.
      if(theDataObject.getBomType() != null){
    	  // The type is written by numeric id, not by name. convertToA9Type accepts both forms.
    	  bomTypeCode.setText(String.valueOf(theDataObject.getBomType().getId()));
      }
      quantity.setText(theDataObject.getQuantity());
      // Child order is BomTypeCode, Quantity, Uom. Reading uses getChild by name, so the order
      // does not affect parsing.
      configElm.addContent(bomTypeCode);
      configElm.addContent(quantity);
      configElm.addContent(unitOfMeasure);
      leave("createElement", ""); //$NON-NLS-1$ //$NON-NLS-2$
      return configElm;
   }
   
   protected void enter(String method, String message) {
      if (LOG.isInfoEnabled()) {
         LOG.info("Enter:" + method + ":" + message); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }

   protected void leave(String method, String message) {
      if (LOG.isInfoEnabled()) {
         LOG.info("Leave:" + method + ":" + message); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }

   protected void trcMsg(String message) {
      if (LOG.isInfoEnabled()) {
         LOG.info(message);
      }
   }

   protected void dbgMsg(String message) {
      if (LOG.isDebugEnabled()) {
         LOG.debug(message);
      }
   }
   
   
   public VMConfigParameters getData() {
      return theDataObject;
   }
}
