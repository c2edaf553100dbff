/*
 * Turns LDAP configuration XML into LDAPConfig objects and can append a new LDAP node to such XML.
 * getConfigs resets the shared static state through refresh, then parseXML reads each child of the
 * root, addLdap builds and checks one config per enabled node and files it in configs, and the
 * first one kept is remembered for getFirstLDAP. The fields configs, firstLDAP and m_doc are
 * static, so every parse replaces what the last parse left. appendLdapNode rebuilds the XML with
 * one more node and hands the serialized text to DirServiceFactory.
 */
package com.jalvono.admin.ldap;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.BF;
import com.jalvono.util.JDOMUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LdapXMLParser {

  /**
   * Enabled configs keyed by LDAPConfig.getAuthSrc(); refresh swaps in a new table before each
   * parse, so a parse that throws partway leaves only the configs added before the failure.
   */
  private static Hashtable configs = new Hashtable();
  private static long lastChecksum;
  private static LDAPConfig firstLDAP;
  /**
   * Document from the most recent parse or append; both parseXML and appendLdapNode overwrite it.
   */
  private static Document m_doc;
  private static boolean validate = false;

  /**
   * Return codes of appendLdapNode: -1 for a null config, -2 for an id that parses as a number, -3
   * for an id that is already registered, and 0 for success.
   */
  public static int ERR_NULL_CONFIG = -1;
  public static int ERR_INVALID_CONFIG_ID = -2;
  public static int ERR_CONFIG_ALREADY_EXIST = -3;
  public static int OK_CONFIG = 0;

  private static final transient ICMLogger LOG = CMLogFactory.getLogger(LdapXMLParser.class);
  /**
   * Read once when the class loads, so a later change to the logger level does not change it.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  /**
   * Parses the raw LDAP configuration XML and returns the enabled
   * configurations keyed by their authentication source.
   */
  protected static Hashtable getConfigs(String rawLdapConfigData) throws CMAppException {

    // The input is read to its end in buffer-sized chunks before parsing.
    InputStream ins = new ByteArrayInputStream(rawLdapConfigData.getBytes());

    int bufSize = 1024;
    byte[] buffer = new byte[bufSize];

    int nBytes = 1;
    int crc = -1;
    try {
      for (; nBytes > 0; nBytes = ins.read(buffer, 0, bufSize));
      ins.close();
    } catch (IOException e) {
      e.printStackTrace();
      throw new CMAppException(e);
    }

    // refresh must run before parseXML, because addLdap adds to configs and sets firstLDAP only
    // while it is still null.
    refresh();
    parseXML(rawLdapConfigData);
    return configs;
  }

  private static void refresh() {
    firstLDAP = null;
    if (DEBUG) {
      LOG.debug("LdapXMLParser.refresh - Current Thread id :"
          + Thread.currentThread().getId());
    }

    configs = new Hashtable();
  }

  public static void setValidate(boolean flag) {
    validate = flag;
  }

  private static void parseXML(String rawLdapConfigData)
      throws CMAppException {
    try {
      // Both branches load m_doc in the same way, through JDOMUtil from the bytes of the raw
      // string.
      if (validate) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(true);
        DocumentBuilder _builder = factory.newDocumentBuilder();
        _builder.setErrorHandler(new MyErrorHandler());
        InputStream configStream = new ByteArrayInputStream(rawLdapConfigData.getBytes());
        m_doc = JDOMUtil.createDOMDocumentFromInputStream(configStream);
      } else {
        InputStream configStream = new ByteArrayInputStream(rawLdapConfigData.getBytes());
        m_doc = JDOMUtil.createDOMDocumentFromInputStream(configStream);
      }
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
      throw new CMAppException(e);
    } catch (JDOMException e) {
      e.printStackTrace();
      throw new CMAppException(e);
    }

    Element root = m_doc.getRootElement();
    // Each child of the root is treated as one LDAP node; its attributes and child elements feed
    // addLdap.
    List ldaps = root.getChildren();

    for (int i = 0; i < ldaps.size(); i++) {
      Element ldap = (Element) ldaps.get(i);
      String id = ldap.getAttributeValue("id");
      String links = ldap.getAttributeValue("failover-links");
      String fail_attempts = ldap.getAttributeValue("fail-attempts");
      String enabled = ldap.getAttributeValue("enabled");

      // A missing child element becomes "", so for example a node without <url> reaches addLdap
      // with url "" and is rejected there.
      String agent = (ldap.getChild("agent") == null) ? ""
          : ldap.getChild("agent").getTextTrim();
      String url = (ldap.getChild("url") == null) ? "" : ldap.getChild(
          "url").getTextTrim();
      String domain = (ldap.getChild("domain") == null) ? "" : ldap
          .getChild("domain").getTextTrim();
      String user_path = (ldap.getChild("user-path") == null) ? "" : ldap
          .getChild("user-path").getTextTrim();
      String search_scope = (ldap.getChild("search-scope") == null) ? ""
          : ldap.getChild("search-scope").getTextTrim();
      String search_filter = (ldap.getChild("search-filter") == null) ? ""
          : ldap.getChild("search-filter").getTextTrim();

      String group_path = (ldap.getChild("group-path") == null) ? "" : ldap
          .getChild("group-path").getTextTrim();
      String group_scope = (ldap.getChild("group-scope") == null) ? "" : ldap
          .getChild("group-scope").getTextTrim();
      String group_filter = (ldap.getChild("group-filter") == null) ? "" : ldap
          .getChild("group-filter").getTextTrim();
      String group_membership = (ldap.getChild("group-membership") == null) ? ""
          : ldap.getChild("group-membership").getTextTrim();
      String dynamicGroup_Filter = (ldap.getChild("dynamic-group-filter") == null) ? ""
          : ldap.getChild("dynamic-group-filter").getTextTrim();
      String disableUserFlag = (ldap
          .getChild("disableAgileUser-ifNotFoundInLDAP") == null) ? ""
          : ldap.getChild("disableAgileUser-ifNotFoundInLDAP").getTextTrim();

      String mechanism = (ldap.getChild("mechanism") == null) ? "" : ldap
          .getChild("mechanism").getTextTrim();

      String user, password;
      // Without an <ldapuser> element, both user and password are "", and the empty password is
      // still passed to BF.decrypt.
      if (ldap.getChild("ldapuser") == null) {
        user = "";
        password = "";
      } else {
        user = (ldap.getChild("ldapuser").getChild("user") == null) ? ""
            : ldap.getChild("ldapuser").getChild("user").getTextTrim();
        password = (ldap.getChild("ldapuser").getChild("password") == null) ? ""
            : ldap.getChild("ldapuser").getChild("password").getTextTrim();
      }

      String customizeScript = (ldap.getChild("customizeScript") == null) ? ""
          : ldap.getChild("customizeScript").getTextTrim();

      // Null when the mapping element is absent; getKeys later turns null into an empty id array.
      Map userAttrMap = buildAttrMap(ldap.getChild("user-attribute-mapping"));
      Map groupAttrMap = buildAttrMap(ldap
          .getChild("group-attribute-mapping"));
      addLdap(id, links, fail_attempts, enabled, agent, url, domain,
          user_path, search_scope, search_filter, group_path, group_scope,
          group_filter, group_membership, dynamicGroup_Filter,
          userAttrMap, groupAttrMap, mechanism, disableUserFlag,
          user, password, customizeScript);

    }
  }

  /**
   * Builds a map from integer agileid to ldapid string, using every child of the node.
   */
  private static Map buildAttrMap(Element attrMapNode) {
    Map attrMap = null;
    if (attrMapNode != null) {
      attrMap = new HashMap();
      Iterator attrIter = attrMapNode.getChildren().iterator();
      while (attrIter.hasNext()) {
        Element attr = (Element) attrIter.next();
        String agileAttrId = attr.getAttributeValue("agileid");
        String ldapAttrId = attr.getAttributeValue("ldapid");
        int agileId = 0;
        try {
          // A missing or non-numeric agileid ends up as 0, and the entry is then skipped, so <attr
          // agileid="x"/> adds nothing.
          agileId = Integer.parseInt(agileAttrId);
        } catch (Exception ex) {
          ex.printStackTrace();
          agileId = 0;
        }

        // Only positive ids are kept: agileid="12" ldapid="mail" maps 12 to "mail", while "0" or
        // "-5" are dropped. A repeated agileid keeps the later ldapid.
        if (agileId > 0) {
          attrMap.put(new Integer(agileId), ldapAttrId);
        }
      }
    }
    return attrMap;
  }

  private static void addLdap(String id, String links, String fail_attempts,
      String enabled, String agent, String url, String domain,
      String user_path, String search_scope, String search_filter,
      String group_path, String group_scope, String group_filter,
      String group_membership, String dynamicGroup_filter,
      Map userAttrMap, Map groupAttrMap, String mechanism,
      String disableUserFlag, String user, String password,
      String customizeScript) throws CMAppException {
    // A node is used when enabled is absent or equals "true" in any case; enabled="false" or "no"
    // skips the node without any checks.
    if (enabled == null || enabled.equalsIgnoreCase("true")) {
      LDAPConfig config = new LDAPConfig();

      config.id = id;
      config.links = links;

      try {
        // Empty or absent means 0; "abc" ends up as 0 through the NumberFormatException catch;
        // "-1" throws CMAppException 949, which that catch does not intercept.
        config.attempts = ((fail_attempts == null) || (fail_attempts.length() == 0)) ? 0
            : Integer.parseInt(fail_attempts);
        if (config.attempts < 0) {
          logError("Invalid fail-attempts. Must be greater than or equal to '0'!");
          config.attempts = 0;
          throw new CMAppException(949,
              PCMessagesI18N.LDAP_INVALID_FAIL_ATTEMPTS);
        }
      } catch (NumberFormatException nfe) {
        config.attempts = 0;
      }

      List ldapURLs = new ArrayList(1);
      if (url != null) {
        StringTokenizer st = new StringTokenizer(url, ",;");
        while (st.hasMoreTokens()) {
          ldapURLs.add(st.nextToken());
        }
      } else {
        ldapURLs.add(url);
      }

      config.agent = agent;
      // Throws CMAppException when url holds no tokens, for example "" from a missing
      // url element.
      if (ldapURLs.isEmpty()) {
        logError("Error: Ldap (" + id + ") url is missing.");
        throw new CMAppException(new IllegalArgumentException("Ldap (" + id + ") url is missing."));
      }
      // Only the first token becomes the primary url; the remaining tokens become failover clones
      // further down.
      config.url = (String) ldapURLs.get(0);
      config.domain = domain;
      config.userPath = user_path;
      config.userScope = search_scope;
      config.userFilter = search_filter;
      config.groupFilter = group_filter;
      config.groupPath = group_path;
      config.groupScope = group_scope;
      config.groupMembership = group_membership;
      config.dynamicGroupFilter = dynamicGroup_filter;
      config.userAttrMap = userAttrMap;
      config.userAttrIds = getKeys(userAttrMap);
      config.groupAttrMap = groupAttrMap;
      config.groupAttrIds = getKeys(groupAttrMap);
      config.authMechanism = mechanism;
      config.appUserName = user;
      // Any surrounding whitespace and any letter case are accepted for "true"; other values leave
      // the flag at its default.
      if (disableUserFlag != null && disableUserFlag.trim().equalsIgnoreCase("true")) {
         config.disalbeUserFlag = true;
      }
      try {
        // The stored password is encrypted in the XML; a value that BF.decrypt rejects stops this
        // node with CMAppException 950.
        config.appPassword = BF.decrypt(password);
      } catch (Exception e) {
        logError("Error: Invalid format of Ldap (" + id
            + ") ldapuser password!");
        throw new CMAppException(950,
            PCMessagesI18N.LDAP_INVALID_USER_PASSWORD_FORMAT, id);
      }

      config.customizeScript = customizeScript;

      // Checks run before the config is stored, so a rejected node is never put in configs and
      // never becomes firstLDAP.
      checkLdapConfig(config);
      // A later node with the same auth source replaces the earlier one in the Hashtable.
      configs.put(config.getAuthSrc(), config);

      // Each extra url becomes a clone of the fully built config that differs only in url, and it
      // is attached to the primary rather than stored in configs.
      for (int i = 1; i < ldapURLs.size(); i++) {
        LDAPConfig failoverLDAP = (LDAPConfig) config.clone();
        failoverLDAP.url = (String) ldapURLs.get(i);
        config.addFailOverLDAP(failoverLDAP);
      }

      if (firstLDAP == null) {
        firstLDAP = config;
      }
    }
  }

  /**
   * Returns the map's keys as ints in HashMap iteration order, which need not match their order in
   * the document.
   */
  private static int[] getKeys(Map attrMap) {
    if (attrMap == null) {
      return new int[0];
    }

    Set attrKeys = attrMap.keySet();
    int[] attrIds = new int[attrKeys.size()];
    int index = 0;
    Iterator attrIdsIter = attrKeys.iterator();
    while (attrIdsIter.hasNext()) {
      int attrId = ((Integer) attrIdsIter.next()).intValue();
      attrIds[index++] = attrId;
    }
    return attrIds;
  }

  /**
   * Agent, user scope and group scope failures throw CMAppException (951, 952, 996); an empty
   * scope passes, and an unknown mechanism is only logged.
   */
  private static void checkLdapConfig(LDAPConfig config)
      throws CMAppException {
    // Check agent type
    if (!config.agent.equals("SunONEDirectory")
        && !config.agent.equals("ActiveDirectory")
        && !config.agent.equals("OracleInternetDirectory")
        && !config.agent.equals("ActiveDirectoryLDS")
        && !config.agent.equals("GenericLDAP")) {
      logError("Error: Invalid Ldap agent type.");
      throw new CMAppException(951, PCMessagesI18N.LDAP_INVALID_AGENT_TYPE);
    }

    // check search scope
    if ((config.userScope.trim().length() > 0)
        && !(config.userScope.equals("ONE_LEVEL") || config.userScope
            .equals("SUB_TREE"))) {
      logError("Error: Invalid Ldap search-scope type.");
      throw new CMAppException(952,
          PCMessagesI18N.LDAP_INVALID_SEACHER_SCOPE);
    }

    // check authentication mechanism
    if (!config.authMechanism.equals("simple")
        && !config.authMechanism.equals("strong")) {
      logError("Error: Invalid Ldap mechanism type.");
    }

    if ((config.groupScope.trim().length() > 0)
        && !(config.groupScope.equals("ONE_LEVEL") || config.groupScope
            .equals("SUB_TREE"))) {
      logError("Error: Invalid Ldap group-scope type.");
      throw new CMAppException(996,
          PCMessagesI18N.LDAP_INVALID_GROUP_SCOPE);
    }
  }

  /**
   * Returns the first enabled config stored by the last getConfigs call, or null if none passed
   * the checks.
   */
  protected static LDAPConfig getFirstLDAP() {
    return firstLDAP;
  }

  /**
   *
   * Appends an LDAP configuration node to the given XML data and installs the result as the
   * DirServiceFactory's raw configuration.
   *
   * @param config
   **/
  public static int appendLdapNode(LDAPConfig config,
      String rawLdapConfigData)
      throws JDOMException {

    if (config == null) {
      return ERR_NULL_CONFIG;
    }
    try {
      // An id that parses as a float, such as "7" or "2.5", is refused with ERR_INVALID_CONFIG_ID;
      // only non-numeric ids like "corp" go on to the else path.
      float idf = Float.parseFloat(config.id);
      return ERR_INVALID_CONFIG_ID;
    } catch (NumberFormatException e) {

      try {
        DirServiceFactory.init();
        // A configuration found under this id means one is already registered.
        if (DirServiceFactory.getLDAPConfig(config.id) != null) {
          return ERR_CONFIG_ALREADY_EXIST;
        }
        InputStream xmlStream = new ByteArrayInputStream(rawLdapConfigData
            .getBytes());
        m_doc = JDOMUtil.createDOMDocumentFromInputStream(xmlStream);
        Element root = m_doc.getRootElement();

        // The new node carries id, failover links, attempts, enabled="true", agent, url, domain,
        // ldapuser, user search settings and mechanism; the "\r\n" and tab strings lay it out one
        // child per line.
        Element ldap = new Element("ldap");

        root.addContent("\r\n\t");
        root.addContent(ldap);

        ldap.setAttribute("id", config.id);
        ldap.setAttribute("failover-links", config.links);
        ldap.setAttribute("fail-attempts", String
            .valueOf(config.attempts));
        ldap.setAttribute("enabled", "true");

        addChild(ldap, "description", "", 2);
        addChild(ldap, "agent", config.agent, 2);
        addChild(ldap, "url", config.url, 2);
        addChild(ldap, "domain", config.domain, 2);

        ldap.addContent("\r\n\t\t");
        Element ldapuser = new Element("ldapuser");
        ldap.addContent(ldapuser);

        addChild(ldapuser, "user", config.appUserName, 3);
        // The config holds the password in clear text (decrypted when the XML was parsed), so it
        // is encrypted again in the form the parser decrypts.
        addChild(ldapuser, "password", BF.encrypt(config.appPassword), 3);

        ldapuser.addContent("\r\n\t\t");
        addChild(ldap, "user-path", config.userPath, 2);
        addChild(ldap, "search-scope", config.userScope, 2);
        addChild(ldap, "search-filter", config.userFilter, 2);
        addChild(ldap, "mechanism", config.authMechanism, 2);

        ldap.addContent("\r\n\t");
        root.addContent("\r\n");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLOutputter serializer = new XMLOutputter();
        serializer.output(m_doc, out);

        // The caller's string cannot change, so the serialized XML is installed as the factory's
        // configuration and parsed again on its next use.
        rawLdapConfigData = out.toString();
        DirServiceFactory.setRawLDAPConfigData(rawLdapConfigData, true);

        out.close();
      } catch (CMAppException e1) {
        // Factory failures reach the caller as a JDOMException that wraps the CMAppException.
        throw new JDOMException("Error", e1);
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      return OK_CONFIG;
    }
  }

  /**
   * Adds a text child element on a new line, indented by the given number of tabs.
   */
  private static void addChild(Element root, String nodeName,
      String nodeValue, int level) {
    root.addContent("\r\n");
    for (int i = 0; i < level; i++)
      root.addContent("\t");
    Element child = new Element(nodeName);
    child.addContent(nodeValue);
    root.addContent(child);
  }

  public static void main(String[] args) throws Exception {

  }

  /**
   * Only error() honours bHandle; shutdown() silences errors, while warnings and fatal errors are
   * always logged.
   */
  private static class MyErrorHandler implements ErrorHandler {
    private boolean bHandle = true;

    public void error(SAXParseException e) throws SAXException {

      if (bHandle) {
        logError("Error: " + e.getMessage());
      }
    }

    public void fatalError(SAXParseException e) throws SAXException {

      logError("Fatal Error: " + e.getMessage());
    }

    public void warning(SAXParseException e) throws SAXException {

      logError("Warning: " + e.getMessage());
    }

    public void shutdown() {
      bHandle = false;
    }

    public void open() {
      bHandle = true;
    }
  }

  /**
   * Writes to System.err, not to LOG, so these messages do not depend on the logger configuration.
   */
  private static void logError(Object o) {
    System.err.println(o);
  }

}
