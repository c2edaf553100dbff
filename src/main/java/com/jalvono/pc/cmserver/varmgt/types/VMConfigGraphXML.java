package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.util.exception.CMAppException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Implement a parser for configuration graph XML feeds. It uses JDOM library to parse XML text and to build XML feed text. To simplify a parsing
 * result there are several helper data holders(beans).
 * 
 * 
 * @see org.jdom.Document
 * @Description This class transforms the configuration graph to and from XML.
 */

public class VMConfigGraphXML implements Serializable {

   private static final long serialVersionUID = -4903789856928742357L;
   
   // Fields used for XML generation
   /**
    * XML name space of the configurator documents.
    */
   public static final String XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR_SCHEMA = "http://xmlns.oracle.com/Agile/ABO/Configurator"; //$NON-NLS-1$
   public static final String XMLNS_DEFAULT_PREFIX = "abo"; //$NON-NLS-1$
   public static final Namespace XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR = Namespace.getNamespace(XMLNS_DEFAULT_PREFIX, XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR_SCHEMA);

   private static final Category LOG = Category.getInstance(VMConfigGraphXML.class);

   // Top element names
   private static final String EL_CONFIGURATION_BOM_RESPONSE_ROOT = "ConfiguratorBOMResponse"; //$NON-NLS-1$
   private static final String EL_CONFIGURATION_BOM_TYPE_ROOT = "ConfiguratorBOMType"; //$NON-NLS-1$
   
   // Header element names
   private static final String EL_CONFIG_HEADER_ID = "ConfigHeaderId"; //$NON-NLS-1$
   private static final String EL_CONFIG_REV_NBR = "ConfigRevision"; //$NON-NLS-1$
   private static final String EL_VALID_CONFIGURATION = "ValidConfiguration"; //$NON-NLS-1$
   private static final String EL_COMPLETE_CONFIGURATION = "CompleteConfiguration"; //$NON-NLS-1$
   private static final String EL_EXIT = "ExitType"; //$NON-NLS-1$
   private static final String EL_PRICES_CALCULATED_FLAG = "PricesCalculatedFlag"; //$NON-NLS-1$
   private static final String EL_BOM_QUANTITY = "BomQuantity"; //$NON-NLS-1$
   
   
   
   private static final String EL_CONFIG_MESSAGES = "config_messages"; //$NON-NLS-1$
   private static final String EL_MESSAGES = "message"; //$NON-NLS-1$
   private static final String EL_MESSAGES_TYPE = "message_type"; //$NON-NLS-1$
   private static final String EL_MESSAGE_TEXT = "message_text"; //$NON-NLS-1$
      
   // BOM element names
   private static final String EL_BOM = "BOM"; //$NON-NLS-1$
   private static final String EL_CONFIG_HEADER = "ConfigHeader"; //$NON-NLS-1$
   private static final String EL_MODEL_ID = "ModelID"; //$NON-NLS-1$
   private static final String EL_ORGANIZATION_CODE = "OrganizationCode"; //$NON-NLS-1$

   // Data object
   private Document m_doc = null;
   
   // Message info; the message itself is always "1".
   private String m_message = "1"; //$NON-NLS-1$
   private String m_messageType = "1"; //$NON-NLS-1$
   private String m_messageText = ""; //$NON-NLS-1$
   
   // Config Graph Implementation.
   private VMConfigGraphInterface m_dataObject;
   private String m_organizationCode;
   
   private Namespace m_rootNameSpace = XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR;

   /**
    * Create a new instance as an object wrapper.
    * 
    * @param dataObject
    *           data object to wrap.
    */

   public VMConfigGraphXML(VMConfigGraphInterface dataObject) {
      m_dataObject = dataObject;
   }

   public VMConfigGraphXML() {
      // Do not wrap a Configuration graph.
      createDocument();
   }

   /**
    * Create a new instance from the source text.
    * 
    * @param graph
    *           source XML text.
    * 
    * @throws CMAppException
    *            in case of underlying {@link java.io.IOException} or
    *            {@link org.jdom.JDOMException}.
    */

   public VMConfigGraphXML(String graph) throws CMAppException {
      // Every instance built from text owns a fresh VMConfigGraph, so parsing never writes into a
      // caller's object. A null or empty string gives an empty graph rather than an error.
      try {
         // Ensure we have Config Graph implementation specific object.
         setData(new VMConfigGraph());
         getData().setOptionHierarchyCreated(false);
         if (graph != null && graph.length() > 0) {
            // The builder from createBuilder never loads external entities or DTDs, so the graph
            // text is the only input read.
            this.m_doc = createBuilder().build(new StringReader(graph));
            // Elements written back out use the namespace of the parsed root. A graph with a
            // different namespace is still accepted and round-trips in that namespace, with only a
            // warning logged.
            m_rootNameSpace = m_doc.getRootElement().getNamespace();
            
            if (!XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR_SCHEMA.equals(m_rootNameSpace.getURI())) {
               LOG.warn("Wrong namespace in CG: " + m_rootNameSpace.getURI() //$NON-NLS-1$
                        + ", expected " + XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR_SCHEMA); //$NON-NLS-1$
            }
            
         } else {
            createDocument();
         }

         // init() runs for both parsed and freshly created documents. An empty document has only a
         // root with no children, so the graph stays at its defaults.
         init();

      } catch (JDOMException e) {
         LOG.error("ConfigurationGraph():Cannot parse the configuration graph:\n" + graph, e); //$NON-NLS-1$
         throw new CMAppException(e);
      } catch (IOException e) {
         LOG.error("ConfigurationGraph():Cannot parse the configuration graph:\n" + graph, e); //$NON-NLS-1$
         throw new CMAppException(e);
      }
   }
   /**
    * Check whether the graph is empty or not
    * @return true if the graph has not been modified.
    */
   public boolean isEmpty(){
	   // "Empty" means the header reports no modification, not that there are no options. This
	   // needs a wrapped data object and fails if none was set.
	   return !m_dataObject.getConfigGraphHeader().hasGraphBeenModified();
   }
   
   /**
    * Create a new instance from the source document.
    * 
    * @param graph
    *           source Document.
    */

   
   public VMConfigGraphXML(Document graph) throws CMAppException {
      // A null document leaves the instance with no document and no data object. Any other root
      // than ConfiguratorBOMResponse is rejected before parsing.
      if (graph != null) {
         Element root = graph.getRootElement();
         if (!root.getName().equals(EL_CONFIGURATION_BOM_RESPONSE_ROOT)) {
            throw new RuntimeException("Wrong document! Termination Message expected."); //$NON-NLS-1$
         }
         m_doc = (Document) graph.clone();
         setData(new VMConfigGraph());
         getData().setOptionHierarchyCreated(false);
         init();
      }
   }

   /**
    * Create a new instance from the source file.
    * 
    * @param graph
    *           source XML file.
    * 
    * @throws CMAppException
    *            in case of underlying {@link java.io.IOException} or
    *            {@link org.jdom.JDOMException}.
    */

   public VMConfigGraphXML(File graph) throws CMAppException {
      try {
         // A missing or unreadable file is not an error. It yields a new empty document, and
         // init() is skipped, unlike the string constructor.
         if (graph.exists() && graph.canRead()) {
            m_doc = createBuilder().build(graph);
            setData(new VMConfigGraph());
            getData().setOptionHierarchyCreated(false);
            init();
         } else {
            createDocument();
         }
      } catch (JDOMException e) {
         LOG.error("Cannot parse file:" + graph.toString(), e); //$NON-NLS-1$
         throw new CMAppException(e);
      } catch (IOException e) {
         LOG.error("Cannot parse file:" + graph.toString(), e); //$NON-NLS-1$
         throw new CMAppException(e);
      }
   }


   /**
    * Perform generic parse of the internal document.
    * 
    * @throws CMAppException
    *            in case of underlying {@link java.lang.Exception}, or
    *            {@link java.lang.IllegalArgumentException}.
    */

   @SuppressWarnings("unchecked")
   private void init() throws CMAppException {
      // Walks only two levels: each top-level node, then its direct ConfigHeader and BOM children.
      // Deeper option trees are handed to createBOM.
      try {
         List list = m_doc.getContent();
         for (int i = 0; i < list.size(); i++) {
            // Every top-level node is cast to Element. A comment or processing instruction at
            // document level fails the cast and, like an unexpected root name, ends up as a
            // CMAppException.
            Element elem = (Element) list.get(i);
            if (!elem.getName().equals(EL_CONFIGURATION_BOM_RESPONSE_ROOT)
                     && !elem.getName().equals(EL_CONFIGURATION_BOM_TYPE_ROOT)) {
               String msg = "Unexpected top element " + elem; //$NON-NLS-1$
               LOG.error("init(): Unexpected top element " + elem); //$NON-NLS-1$
               throw new IllegalArgumentException(msg);
            }
            List elems = elem.getChildren();
            for (int j = 0; j < elems.size(); j++) {
               elem = (Element) elems.get(j);
               // These are two separate ifs rather than an else-if, but the names are distinct, so
               // each child matches at most once. Repeated ConfigHeader or BOM children are each
               // applied in document order.
               if (elem.getName().equals(EL_CONFIG_HEADER)) {
                  createConfigHeader(elem);
               }
               if (elem.getName().equals(EL_BOM)) {
                  createBOM(elem);
               }
            }

         }

      } catch (Exception e) {
         LOG.error("init():Cannot initialize the configuration graph", e); //$NON-NLS-1$
         throw new CMAppException(e);
      } finally {
         // Help to dispose the document.
         m_doc.removeContent();
         m_doc = null;
      }
   }

   /**
    * Create configuration header data and store it to the internal data holder.
    * 
    * @param configHeaderElm
    *           top element of configuration header.
    */

   private void createConfigHeader(Element configHeaderElm) {
      // Create header children.
      List headerElems = configHeaderElm.getChildren();
      VMConfigGraphHeader graphHeader = m_dataObject.getConfigGraphHeader();
      for (int i = 0; i < headerElems.size(); i++) {
         Element elem = (Element) headerElems.get(i);
         if (elem.getName().equals(EL_CONFIG_HEADER_ID)) {
            // Non-numeric id or revision text throws NumberFormatException, which init() turns
            // into a CMAppException. Boolean fields never throw: any text other than "true"
            // (case-insensitive) reads as false.
            graphHeader.setConfigHeaderId(Integer.parseInt(elem.getText()));
         } else if (elem.getName().equals(EL_CONFIG_REV_NBR)) {
        	 graphHeader.setConfigRevNbr(Integer.parseInt(elem.getText()));
         } else if (elem.getName().equals(EL_VALID_CONFIGURATION)) {
        	 graphHeader.setValidConfiguration(Boolean.parseBoolean(elem.getText()));
         } else if (elem.getName().equals(EL_COMPLETE_CONFIGURATION)) {
        	 graphHeader.setCompleteConfiguration(Boolean.parseBoolean(elem.getText()));
         } else if (elem.getName().equals(EL_EXIT)) {
        	 graphHeader.setExitStatus(elem.getText());
         } else if (elem.getName().equals(EL_PRICES_CALCULATED_FLAG)) {
        	 graphHeader.setPricesCalculatedFlag(Boolean.parseBoolean(elem.getText()));
         } else if (elem.getName().equals(EL_BOM_QUANTITY)) {
        	 graphHeader.setBomQuantity(elem.getText());
         }
      }

   }

   /**
    * Create BOM related data. The data is stored to the internal data holder.
    * Top option of the configuration graph data is modified.
    * 
    * @param bomElms
    *           top BOM element.
    */

   @SuppressWarnings("unchecked")
   private void createBOM(Element bomElms) {
      // Get the root first level data object for configuration.
      VMConfigGraphOption rootOption = getData().getRootOption();
      // The root option is linked back to its graph before any children are added beneath it.
      rootOption.setConfiguration(getData());
      // Create the header.
      List headerElems = bomElms.getChildren();
      for (int i = 0; i < headerElems.size(); i++) {
         Element elem = (Element) headerElems.get(i);
         if (elem.getName().equals(EL_MODEL_ID)) {
        	rootOption.setItemId(elem.getText());
         } else if (elem.getName().equals(EL_ORGANIZATION_CODE)) {
        	m_organizationCode = elem.getText();
         } else if (elem.getName().equals(VMConfigParametersXML.EL_CONFIG_PARAMETERS)) {
        	 VMConfigParametersXML configParameters = new VMConfigParametersXML(elem);
        	 rootOption.setConfigParameters(configParameters.getData());
         } else if (elem.getName().equals("Option")) { //$NON-NLS-1$
        	 VMConfigGraphOptionXML option = new VMConfigGraphOptionXML(elem, getData());
        	 // The parent link and the child list entry are set together, so the tree can be
        	 // walked in both directions.
        	 option.getData().setParent(rootOption);
        	 rootOption.addOption(option.getData());
         }
      }

   }

   /**
    * Set header info.
    * 
    * @param configHeaderId
    *           header id.
    * @param configRevNbr
    *           header revision number.
    * @param validConfiguration
    *           flag indicates if the configuration is valid.
    * @param completeConfiguration
    *           flag indicates if the configuration is complete.
    * @param exit
    *           flag indicates the exit action.
    * @param bomQuantity
    *           The BOM quantity.
    * 
    */
   
   public void setHeaderInfo(int configHeaderId, int configRevNbr, boolean validConfiguration, boolean completeConfiguration, String exit, String bomQuantity) {
      LOG.debug("config_header_id=" + configHeaderId //$NON-NLS-1$
               + "\nconfig_rev_nbr=" + configRevNbr //$NON-NLS-1$
               + "\nvalid_configuration=" + validConfiguration //$NON-NLS-1$
               + "\ncomplete_configuration=" + completeConfiguration //$NON-NLS-1$
               + "\nbom_quantity=" + bomQuantity); //$NON-NLS-1$
      
      // Only logs and delegates to the wrapped data object. The exit value is passed on but not
      // logged.
      m_dataObject.setHeaderInfo(configHeaderId, configRevNbr, validConfiguration, completeConfiguration, exit, bomQuantity);
   } 

   /**
    * Set message info.
    * 
    * @param messageType
    *           message type.
    * @param messageText
    *           message text.
    * 
    */

   public void setMessageInfo(String messageType, String messageText) {
      LOG.debug("message_type=" + messageType //$NON-NLS-1$
               + "\ncmessage_text=" + messageText); //$NON-NLS-1$
      // Stored here only for createMessageElement. The header element does not use these values.
      m_messageType = messageType;
      m_messageText = messageText;
   }

   /**
    * Populate the configuration data with the source data.
    * The source data are fetched from the DOM option elements.
    * 
    * @param options
    *           the source data
    * 
    * @see VMConfigGraphOptionXML
    */

   public void putAll(List<Element> options) {
	   // Each Option is stored flat through put, not attached under a parent. Other element names
	   // are logged and skipped, not thrown.
	   for (int ii = 0; ii < options.size(); ii++) {
	         Element opEL = options.get(ii);
	         if (opEL.getName().equals("Option")) { //$NON-NLS-1$
	            // This is a normal Option.  Load it's required info only.
	            VMConfigGraphOptionXML op = new VMConfigGraphOptionXML(opEL);
	            getData().put(op.getData());
	         } else {
	            LOG.error("Unknown element:" + opEL.getName()); //$NON-NLS-1$
	         }
	      }
   }

   /**
    * Create configuration header DOM object.
    * 
    * @return {@link org.jdom.Element} object populated with header data.
    */

   private Element createHeaderElement() {
      // The header element itself is created without a namespace. getConfigurationGraph sets it
      // afterwards, while each child gets the root namespace here.
      Element configHeader = new Element(EL_CONFIG_HEADER);
      VMConfigGraphHeader graphHeader = m_dataObject.getConfigGraphHeader();
      Element configHeaderId = new Element(EL_CONFIG_HEADER_ID, getRootNamespace());
      configHeaderId.setText(Integer.toString(graphHeader.getConfigHeaderId()));
      configHeader.addContent(configHeaderId);
      Element configRevNbr = new Element(EL_CONFIG_REV_NBR, getRootNamespace());
      configRevNbr.setText(Integer.toString(graphHeader.getConfigRevNbr()));
      configHeader.addContent(configRevNbr);
      Element validConfiguration = new Element(EL_VALID_CONFIGURATION, getRootNamespace());
      validConfiguration.setText(Boolean.toString(graphHeader.isValidConfiguration()));
      configHeader.addContent(validConfiguration);
      Element completeConfiguration = new Element(EL_COMPLETE_CONFIGURATION, getRootNamespace());
      completeConfiguration.setText(Boolean.toString(graphHeader.isCompleteConfiguration()));
      configHeader.addContent(completeConfiguration);
      Element exit = new Element(EL_EXIT, getRootNamespace());
      exit.setText(graphHeader.getExitStatus());
      configHeader.addContent(exit);
      Element pricesCalculatedFlag = new Element(EL_PRICES_CALCULATED_FLAG, getRootNamespace());
      pricesCalculatedFlag.setText(Boolean.toString(graphHeader.isPricesCalculatedFlag()));
      configHeader.addContent(pricesCalculatedFlag);
      Element bomQuantity = new Element(EL_BOM_QUANTITY, getRootNamespace());
      bomQuantity.setText(graphHeader.getBomQuantity());
      configHeader.addContent(bomQuantity);
      return configHeader;
   }

   /**
    * Create configuration message element DOM object.
    * 
    * @return {@link org.jdom.Element} object populated with data.
    */

   private Element createMessageElement() {
      // Message elements are deliberately left outside any namespace, unlike header and BOM
      // elements.
      Element configMessages = new Element(EL_CONFIG_MESSAGES);
      Element message = new Element(EL_MESSAGES); // No NameSpace needed for
      // message elements.
      message.setText(m_message);
      configMessages.addContent(message);
      Element messageType = new Element(EL_MESSAGES_TYPE);
      messageType.setText(m_messageType);
      configMessages.addContent(messageType);
      Element messageText = new Element(EL_MESSAGE_TEXT);
      messageText.setText(m_messageText);
      configMessages.addContent(messageText);
      return configMessages;
   }

   /**
    * Create a new empty config graph based on DOM
    * {@link org.jdom.Document}, with the root element in the root name space.
    */

   private void createDocument() {
      // Does nothing if a document already exists. Callers that want a fresh tree must clear m_doc
      // first, as getConfigurationGraph does.
      if (this.m_doc == null) {
         Element root = new Element(EL_CONFIGURATION_BOM_RESPONSE_ROOT, getRootNamespace());
         this.m_doc = new Document(root);
         root = this.m_doc.getRootElement();
      }
   }

   /**
    * Create the Bom information DOM tree. This tree reflects the configuration
    * graph hierarchy.
    * 
    * @return {@link org.jdom.Element} object populated with data.
    */

   private Element createBomElement() {
      // Root element is the "BOM".
	   VMConfigGraphOption rootOption = getData().getRootOption();
      Element bomEl = new Element(EL_BOM, getRootNamespace());
      // BOM header.
      Element modelIdEl = new Element(EL_MODEL_ID, getRootNamespace());
      String modelId = rootOption.getItemId();
      modelIdEl.setText(modelId);
      bomEl.addContent(modelIdEl);
      Element organizationElm = new Element(EL_ORGANIZATION_CODE, getRootNamespace());
      // Written as the value last read from a parsed BOM. A graph built in memory has no
      // organization code here, so the element is written with no text.
      organizationElm.setText(m_organizationCode);
      bomEl.addContent(organizationElm);
      // Now create the first level children.
      VMConfigParametersXML configParameters = new VMConfigParametersXML(rootOption.getConfigParameters());
      Element configurationsEl = configParameters.createElement();
      bomEl.addContent(configurationsEl);
      LinkedList<VMConfigGraphOption> children = rootOption.getChildren();
      for (VMConfigGraphOption childData : children) {
         VMConfigGraphOptionXML child = new VMConfigGraphOptionXML(childData);
         Element childElm = child.createOptionElement();
         // Each option element is moved into the root namespace so the output stays in one
         // namespace, whatever namespace the option writer used.
         childElm.setNamespace(getRootNamespace());
         bomEl.addContent(childElm);
      }
      return bomEl;
   }

   /**
    * Create DOM document of configuration graph.
    * 
    * @return {@link org.jdom.Document}.
    */

   public Document getConfigurationGraph() {
      // Always rebuilds from the data object. Any earlier document is discarded, so repeated calls
      // give independent documents.
      m_doc = null;
      createDocument();
      Element element = createHeaderElement();
      element.setNamespace(getRootNamespace());
      m_doc.getRootElement().addContent(element);
      // Create the BOM element and traverse all down options.
      Element bomEl = createBomElement();
      bomEl.setNamespace(getRootNamespace());
      m_doc.getRootElement().addContent(bomEl);
      return m_doc;
   }

   protected void enter(String method, String message) {
      LOG.info("Enter:" + method + ":" + message); //$NON-NLS-1$ //$NON-NLS-2$
   }

   protected void leave(String method, String message) {
      LOG.info("Leave:" + method + ":" + message); //$NON-NLS-1$ //$NON-NLS-2$
   }

   protected void trcMsg(String message) {
      LOG.info(message);
   }

   protected void dbgMsg(String message) {
      LOG.debug(message);
   }
   
   
   public Namespace getRootNamespace() {
      return m_rootNameSpace;
   }
   
   private void setData(VMConfigGraph dataObject) {
      m_dataObject = dataObject;
   }

   /**
    * A new builder per call. External general and parameter entities and external DTD loading are
    * turned off, and entity references are kept unexpanded.
    */
   private static SAXBuilder createBuilder() {
      SAXBuilder builder = new SAXBuilder();
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
      builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
      builder.setExpandEntities(false);
      return builder;
   }
   
   /**
    * Get the configuration graph data. 
    * 
    * @return VMConfigGraphInterface object. Could return null in case of operation exception.
    * 
    */
   
   public VMConfigGraphInterface getData() {
      return m_dataObject;
   }

}
