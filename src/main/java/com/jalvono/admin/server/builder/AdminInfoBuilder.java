package com.jalvono.admin.server.builder;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.ACSEventInfo;
import com.jalvono.admin.client.value.AbstractClassInfo;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminListInfo;
import com.jalvono.admin.client.value.AdminNodeInfo;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AttributeInfo;
import com.jalvono.admin.client.value.BannerInfo;
import com.jalvono.admin.client.value.CharsetInfo;
import com.jalvono.admin.client.value.CriteriaBaseInfo;
import com.jalvono.admin.client.value.CriteriaWhereUsedInfo;
import com.jalvono.admin.client.value.LifeCyclePhaseInfo;
import com.jalvono.admin.client.value.PrivInfo;
import com.jalvono.admin.client.value.PrivilegeWhereUsedInfo;
import com.jalvono.admin.client.value.ProcessExtensionInfo;
import com.jalvono.admin.client.value.ProcessExtensionWhereUsedInfo;
import com.jalvono.admin.client.value.ProgramStatusInfo;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.UserInterfaceTabInfo;
import com.jalvono.admin.client.value.WatermarkInfo;
import com.jalvono.admin.client.value.WorkflowInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CharSet;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.event.Event;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * <p>AdminInfoBuilder constructs a info object from the corresponding
 * Agile admin server node.
 * </p>
 */
public class AdminInfoBuilder {
  /**
   * <p>Constructs the corresponding AdminNodeInfo object from server
   * side admin node object
   * </p>
   * This function retrieves the language id from thread context
   *
   * @param node the admin node to be converted
   * @return the appropriate admin node info object
   * @throws AdminException if failed
   */
  public static AdminObjectInfo buildNodeInfo(ADNode node)
      throws AdminException {
    // Defaults to language 0 when the thread has no client context, so callers outside a client
    // request still get names resolved for language 0 rather than failing.
    int langID = 0;
    // retrieves the language ID from client context
    IClientContext hContext =
        (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    if (hContext != null) {
      langID = hContext.getLangID();
    }

    return buildNodeInfo(node, langID);
  }

  /**
   * <p>Constructs the corresponding AdminNodeInfo object from server
   * side admin node object
   * </p>
   * @param node the admin node to be converted
   * @param langID locale language id
   * @return the appropriate admin node info object
   * @throws AdminException if failed
   */
  public static AdminObjectInfo buildNodeInfo(ADNode node, int langID)
      throws AdminException {
    // Dispatch is by object type code alone. Each cast below assumes that a node reporting that
    // code is an instance of the named class, so a mismatched node fails with ClassCastException
    // instead of AdminException.
    int objType = node.getObjType();

    // check the corresponding object type for including selection
    switch (objType) {
      case 21:
      case 24:
      case 205:
      case 211:
      case 220:
        return buildAdminNodeInfo(node, langID);

      case 1:
        return buildAttributeInfo((ADAtt) node, langID);

      case 5:
      case 13:
      case 16:
        return buildAbstractClassInfo((AbstractClassObject) node, langID);

      case 22:
        return buildPrivInfo((ADPriv) node, langID);

      case 111:
        return buildCriteriaInfo((ADBaseCriteriaNode) node, langID);

      case 202:
        return buildCharsetInfo((CharSet) node, langID);

      case 106:
        return buildWorkflowInfo((ADWorkFlow) node, langID);

      case 209:
        return buildACSEventInfo((Event) node, langID);

      case 237:
      case 239:
      case 241:
        return buildProgramStatusInfo(node, langID);

      // Any object type not listed here is rejected with an unchecked exception, not
      // AdminException. Callers catching only AdminException will not see it, so a new node type
      // needs its own case here.
      default:
        throw new RuntimeException(
            "AdminInfoBuilder doesn't support such kind of admin nodes");
    } // end -- switch
  }

  /**
   * <p>Constructs the corresponding AdminListInfo object from server
   * side admin list object
   * </p>
   * This function retrieves the language id from thread context
   *
   * @param list the admin list to be converted
   * @return the appropriate admin list info object
   * @throws AdminException if failed
   */
  public static AdminListInfo buildListInfo(ADList list)
      throws AdminException {
    // Same fallback as buildNodeInfo: with no client context in the thread, names are resolved for
    // language 0.
    int langID = 0;
    // retrieves the language ID from client context
    IClientContext hContext =
        (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    if (hContext != null) {
      langID = hContext.getLangID();
    }

    return buildListInfo(list, langID);
  }

  /**
   * <p>Constructs the corresponding AdminListInfo object from server
   * side admin list object
   * </p>
   *
   * @param list the admin list to be converted
   * @param langID locale based language ID
   * @return the appropriate admin list info object
   * @throws AdminException if failed
   */
  public static AdminListInfo buildListInfo(ADList list, int langID)
      throws AdminException {
    // The AdminID is built from the list ID and version, while most other builders take the node's
    // own getAdminID(). Only the name is localized; the description is taken as-is.
    return new AdminListInfo(
        new AdminID(list.getListID(), list.getVersion()),
        list.getName(langID),
        list.getAPIName(),
        list.getDescription(),
        list.isEnabled(),
        list.isEditable(),
        list.isCascade(),
        list.isDisplayTypeEditable(),
        list.getDisplayType(),
        list.getExternalListType(),
        list.getCriteria(),
        list.isCriteriaEditable());
  }

  /**
   * <p>Constructs the corresponding PrivInfo object from server
   * side ADPriv object
   * </p>
   *
   * @param priv the Priv node to be converted
   * @param langID locale based language ID
   * @return the appropriate PrivInfo object
   * @throws AdminException if failed
   */
  public static PrivInfo buildPrivInfo(ADPriv priv, int langID)
      throws AdminException {
    // get the name of the priv type from server dictionary
    IDName privType =
        new IDName(priv.getPrivType(), ADictionary.getList(705)
            .getListItemValueByID(priv.getPrivType()));

    // retrieve the description of the node
    String description = getDescription(priv);

    // by default, set licensed to be true
    // so that the property 'licensed' will be shown as true
    // in the case the priv is not associated with any criteria
    boolean isLicensed = true;

    // determine whether the priv is relative to any criteria
    // if so, retrieve the criteria's licensing information
    IntArray criteria = priv.getAssignID(412);

    // if the privilege node is associated with any criteria
    if (criteria != null) {
      // check all the associated criteria
      for (int i = 0; i < criteria.size(); i++) {
        // Assumes every ID assigned under 412 resolves to a criteria node. A missing or
        // differently typed node fails here with a null dereference or ClassCastException.
        ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode) ADictionary
            .getInstance()
            .getNodeByID(criteria.get(i));
        // A class ID of zero or below means the criteria has no related class, so the loop moves
        // on to the next criteria.
        int classID = criteriaNode.getClassID();

        // if there is a related class for the criteria
        if (classID > 0) {
          // Only the first criteria with a class sets the result, so criteria listed later never
          // change it. If no criteria has a class, licensed stays true.
          AbstractClassObject clazz =
              AbstractClassObject.getAbstractClassObject(classID);
          isLicensed = clazz.isLicensed();
          // the first criteria with a related class decides
          break;
        }
      }
    }

    // privileges directly under folder 13098 are not editable
    boolean editable = true;
    // The fixed parent folder check wins over the node's own editable flag. Children of any other
    // parent report whatever isEditable() returns.
    if (priv.getParentNode().getID() == 13098) {
      editable = false;
    } else {
      editable = priv.isEditable();
    }

    return new PrivInfo(
        priv.getAdminID(),
        priv.getName(langID),
        priv.getAPIName(),
        description,
        privType,
        priv.isEnabled(),
        isLicensed,
        editable,
        isEnableModifiable(priv));
  }

  /**
   * <p>Constructs the corresponding CriteriaBaseInfo object from server
   * side ADBaseCritieriaNode object
   * </p>
   *
   * @param criteriaNode the criteria node to be converted
   * @param langID locale based language ID
   * @return the appropriate CriteriaBaseInfo object
   * @throws AdminException if failed
   */
  public static CriteriaBaseInfo buildCriteriaInfo(
      ADBaseCriteriaNode criteriaNode,
      int langID) throws AdminException {
    String criDesc = getDescription(criteriaNode);
    // Unlike privileges, a criteria is assumed to always have a class. The class ID is resolved
    // and cast to AbstractClassObject without a positive check, so a criteria with no class fails
    // here.
    int classID = criteriaNode.getClassID();
    ADNode classNode =
        ADictionary.getInstance().getNodeByID(classID);
    // The object type of the class node travels with the IDName, so the client can tell what kind
    // of class the criteria targets.
    IDName criObjType = new IDName(classNode.getID(), classNode
        .getName(langID), classNode.getObjType());
    boolean isLicensed = ((AbstractClassObject) classNode).isLicensed();

    // criteria directly under folder 19444 are not editable
    boolean editable = true;
    // Same fixed parent folder rule as privileges: the parent ID decides before the node's own
    // flag is consulted.
    if (criteriaNode.getParentNode().getID() == 19444) {
      editable = false;
    } else {
      editable = criteriaNode.isEditable();
    }

    return new CriteriaBaseInfo(
        criteriaNode.getAdminID(),
        criteriaNode.getName(langID),
        criteriaNode.getAPIName(),
        criDesc,
        criObjType,
        criteriaNode.isEnabled(),
        isLicensed,
        editable);
  }

  /**
   * <p>Constructs the corresponding WorkflowInfo object from server
   * side ADWorkFlow object
   * </p>
   *
   * @param wfNode the workflow node to be converted
   * @param langID locale based language ID
   * @return the appropriate WorkflowInfo object
   * @throws AdminException if failed
   */
  public static WorkflowInfo buildWorkflowInfo(
      ADWorkFlow wfNode,
      int langID) throws AdminException {
    // extract workflow properties
    IDName mcMatchingTypeIDName =
        new IDName(wfNode.getMatchingCriteriaMatchingType(),
            wfNode.getMatchingCriteriaMatchingTypeString(), -1);

    // An object type of -1 marks these IDNames as carrying no object type.
    IDName slMatchingTypeIDName =
        new IDName(wfNode.getStatusListCriteriaMatchingType(),
            wfNode.getStatusListCriteriaMatchingTypeString(), -1);

    // Each matching criteria entry is expected to carry at least one ID under 412. Only the first
    // is used, and an entry with none fails on get(0).
    List criteriaList = wfNode.getMatchingCriteriaNodeList();
    List mcCriteria = new ArrayList(3);

    for (int i = 0; i < criteriaList.size(); i++) {
      ADNode criteria = (ADNode) criteriaList.get(i);
      int criteriaID =
          criteria.getAssignID(412).get(0);
      String criteriaName =
          ADictionary.getInstance().getNodeByID(criteriaID).getName(
              langID);
      mcCriteria.add(new IDName(criteriaID, criteriaName, -1));
    }

    // The criteria array keeps the order of getMatchingCriteriaNodeList(). It is empty, not null,
    // when the workflow has no matching criteria.
    return new WorkflowInfo(wfNode.getAdminID(), wfNode.getName(langID), wfNode.getAPIName(), (IDName[]) mcCriteria
        .toArray(new IDName[mcCriteria.size()]), mcMatchingTypeIDName,
        slMatchingTypeIDName, wfNode.isEnabled(), wfNode.isLicensed(), wfNode.isEditable(), isEnableModifiable(wfNode));
  }

  /**
   * <p>Constructs the corresponding CharsetInfo object from server
   * side CharSet object
   * </p>
   *
   * @param charSet the charset node to be converted
   * @param langID locale based language ID
   * @return the appropriate CharsetInfo Object
   * @throws AdminException if failed
   */
  public static CharsetInfo buildCharsetInfo(
      CharSet charSet,
      int langID) throws AdminException {
    String description = getDescription(charSet);

    return new CharsetInfo(
        charSet.getAdminID(),
        charSet.getName(langID),
        charSet.getAPIName(),
        description,
        charSet.getCharSet(),
        charSet.isEnabled(),
        charSet.isEditable(),
        isEnableModifiable(charSet));
  }

  /**
   * <p>Constructs the corresponding AdminNodeInfo object from server side
   * ADNode object
   * </p>
   *
   * @param node the ADNode node to be converted
   * @param langID locale based language ID
   * @return the appropriate AdminNodeInfo Object
   * @throws AdminException if failed
   */
  public static AdminNodeInfo buildAdminNodeInfo(
      ADNode node,
      int langID) throws AdminException {
    String description = getDescription(node);

    // Licensed is always reported as true for these generic node types; there is no check against
    // the node.
    return new AdminNodeInfo(
        node.getAdminID(),
        node.getName(langID),
        node.getAPIName(),
        description,
        node.isEnabled(),
        true,
        node.isEditable(),
        isEnableModifiable(node));
  }

  /**
   * <p>Constructs the corresponding AbstractClassInfo object from server
   * side AbstractClassObject object
   * </p>
   *
   * @param node Agile class object to be converted
   * @param langID locale based language ID
   * @return the appropriate AbstractClassInfo Object
   * @throws AdminException if failed
   */
  public static AbstractClassInfo buildAbstractClassInfo(
      AbstractClassObject node,
      int langID) throws AdminException {
    String description = getDescription(node);

    return new AbstractClassInfo(
        node.getAdminID(),
        node.getName(langID),
        node.getAPIName(),
        description,
        node.isEnabled(),
        node.isLicensed(),
        node.isEditable());
  }

  /**
   * <p>Constructs the corresponding AttributeInfo object from server
   * side ADAtt object
   * </p>
   *
   * @param att the ADAtt node to be converted
   * @param langID locale based language ID
   * @return the appropriate AttributeInfo Object
   * @throws AdminException if failed
   */
  public static AttributeInfo buildAttributeInfo(
      ADAtt att,
      int langID) throws AdminException {
    String description = getDescription(att);
    // The class name is taken from the unlocalized getName(), so it can differ in language from
    // the attribute name next to it.
    String className =
        ADictionary.getInstance().getNodeByID(att.getClassID())
            .getName();

    return new AttributeInfo(
        att.getAdminID(),
        att.getName(langID),
        att.getAPIName(),
        description,
        className,
        att.getTabName(),
        att.isEnabled(),
        att.isLicensed(),
        att.isEditable());
  }

  /**
   * <p>Constructs the corresponding ProgramStatusInfo object from server
   * side ADNode object
   * </p>
   *
   * @param node ProgramStatus to be converted
   * @param langID locale based language ID
   * @return the appropriate ProgramStatusInfo Object
   * @throws AdminException if failed
   */
  public static ProgramStatusInfo buildProgramStatusInfo(
      ADNode node,
      int langID) throws AdminException {
    String description = getDescription(node);

    // The raw value of property 631 is passed, not its display value.
    return new ProgramStatusInfo(
        node.getAdminID(),
        node.getName(langID),
        node.getAPIName(),
        description,
        // retrieve the property id of status_source, which is represented by raw value
        node.getProperty(631).getRawValue());
  }

  /**
   * <p>Constructs the corresponding ACSEventInfo object from server
   * side Event object
   * </p>
   *
   * @param eventNode the Event node to be converted
   * @param langID locale based language ID
   * @return the appropriate ACSEventInfo Object
   * @throws AdminException if failed
   */
  public static ACSEventInfo buildACSEventInfo(
      Event eventNode,
      int langID) throws AdminException {
    String description = getDescription(eventNode);

    // event type property
    ADProperty eventType =
        eventNode.getProperty(437);

    // The event type is sent both as its integer ID and as the display string resolved against
    // this node.
    int eventTypeID = eventType.getIntValue();
    String eventTypeValue = eventType.getValue(eventNode);

    return new ACSEventInfo(
        eventNode.getAdminID(),
        eventNode.getName(langID),
        eventNode.getAPIName(),
        description,
        new IDName(eventTypeID, eventTypeValue));
  }


  /**
   * <p>Constructs the corresponding UserInterfaceTabInfo object from server
   * side ADTabNode object
   * </p>
   *
   * @param userInterfaceTabNode the ADTabNode node to be converted
   * @param langID locale based language ID
   * @return the appropriate UserInterfaceTabInfo Object
   * @throws AdminException if failed
   */
  public static UserInterfaceTabInfo buildUserInterfaceTabInfo(
      ADTabNode userInterfaceTabNode,
      int langID) throws AdminException {

    // The tab name uses the unlocalized getName(), so langID has no effect on this builder.
    ADProperty visible =
        userInterfaceTabNode.getProperty(9);

    return new UserInterfaceTabInfo(
        userInterfaceTabNode.getAdminID(),
        userInterfaceTabNode.getName(),
        userInterfaceTabNode.getAPIName(),
        getDescription(userInterfaceTabNode),
        userInterfaceTabNode.isLicensed(),
        visible.getBooleanValue());
  }


  /**
   * <p>Constructs the corresponding BannerInfo object from server
   * side banner node
   * </p>
   *
   * @param bannerNode the banner node to be converted
   * @param langID locale based language ID
   * @return the appropriate BannerInfo Object
   * @throws AdminException if failed
   */
  public static BannerInfo buildBannerInfo(
      ADNode bannerNode,
      int langID) throws AdminException {

    // Each banner position pairs a selection property with a text property. A selection whose ID
    // is -1 is sent as null, while its text is still sent.
    ADProperty topLeftBanner =
        bannerNode.getProperty(239);

    ADProperty topLeftBannerText =
        bannerNode.getProperty(281);

    ADProperty topMiddleBanner =
        bannerNode.getProperty(240);

    ADProperty topMiddleBannerText =
        bannerNode.getProperty(282);

    ADProperty topRightBanner =
        bannerNode.getProperty(241);

    ADProperty topRightBannerText =
        bannerNode.getProperty(283);

    ADProperty bottomLeftBanner =
        bannerNode.getProperty(242);

    ADProperty bottomLeftBannerText =
        bannerNode.getProperty(284);

    ADProperty bottomMiddleBanner =
        bannerNode.getProperty(243);

    ADProperty bottomMiddleBannerText =
        bannerNode.getProperty(285);

    ADProperty bottomRightBanner =
        bannerNode.getProperty(244);

    ADProperty bottomRightBannerText =
        bannerNode.getProperty(286);

    return new BannerInfo(
        bannerNode.getAdminID(),
        bannerNode.getName(),
        bannerNode.getAPIName(),
        buildIDName(bannerNode, topLeftBanner),
        topLeftBannerText.getValue(bannerNode),
        buildIDName(bannerNode, topMiddleBanner),
        topMiddleBannerText.getValue(bannerNode),
        buildIDName(bannerNode, topRightBanner),
        topRightBannerText.getValue(bannerNode),
        buildIDName(bannerNode, bottomLeftBanner),
        bottomLeftBannerText.getValue(bannerNode),
        buildIDName(bannerNode, bottomMiddleBanner),
        bottomMiddleBannerText.getValue(bannerNode),
        buildIDName(bannerNode, bottomRightBanner),
        bottomRightBannerText.getValue(bannerNode));
  }

  /**
   * <p>Constructs the corresponding WatermarkInfo object from server
   * side watermark node
   * </p>
   *
   * @param watermarkNode the watermark node to be converted
   * @param langID locale based language ID
   * @return the appropriate WatermarkInfo Object
   * @throws AdminException if failed
   */
  public static WatermarkInfo buildWatermarkInfo(
      ADNode watermarkNode,
      int langID) throws AdminException {

    // As with banners, an unset selection (-1) becomes null, and the print flag is read as a
    // boolean.
    ADProperty attributeWatermark =
        watermarkNode.getProperty(249);

    ADProperty attributeWatermarkText =
        watermarkNode.getProperty(288);

    ADProperty printWatermark =
        watermarkNode.getProperty(245);

    return new WatermarkInfo(
        watermarkNode.getAdminID(),
        watermarkNode.getName(),
        watermarkNode.getAPIName(),
        buildIDName(watermarkNode, attributeWatermark),
        attributeWatermarkText.getValue(watermarkNode),
        printWatermark.getBooleanValue());
  }

  /**
   * Builds a LifeCyclePhaseInfo from a life cycle phase node. langID is not used; the name is
   * unlocalized.
   */
  public static LifeCyclePhaseInfo buildLifeCyclePhaseInfo(
      ADNode lifeCyclePhaseNode, int langID)
      throws AdminException {

    ADProperty statusStampColor = lifeCyclePhaseNode.getProperty(250);

    String addLifeCyclePhaseOnBomRuleValue = null;
    // Property 476 is optional on these nodes. When it is absent the BOM rule value is sent as
    // null instead of failing the lookup.
    if (lifeCyclePhaseNode.isPropertyPresent( 476 )) {
       ADProperty addLifeCyclePhaseOnBomRule = lifeCyclePhaseNode.getProperty( 476 );
       addLifeCyclePhaseOnBomRuleValue = addLifeCyclePhaseOnBomRule.getValue(lifeCyclePhaseNode);
    }

    // Unlike the other builders, the AdminID here combines the node ID, the admin object ID and
    // the version.
    return new LifeCyclePhaseInfo(
        // the node ID is passed along with the admin object ID and version
        new AdminID(lifeCyclePhaseNode.getID(), lifeCyclePhaseNode.getAdminObjectID().getObjectID(), lifeCyclePhaseNode.getAdminID().getVersion()),
        lifeCyclePhaseNode.getName(),
        lifeCyclePhaseNode.getAPIName(),
        getDescription(lifeCyclePhaseNode),
        lifeCyclePhaseNode.isEnabled(),
        statusStampColor.getValue(lifeCyclePhaseNode),
        addLifeCyclePhaseOnBomRuleValue);
  }

  /**
   * <p>Constructs the corresponding ProcessExtensionInfo object from server
   * side ADNode object
   * </p>
   *
   * @param processExtensionNode the ADNode node to be converted
   * @param langID locale based language ID
   * @return the appropriate ProcessExtensionInfo Object
   * @throws AdminException if failed
   */
  public static ProcessExtensionInfo buildProcessExtensionInfo(
      ADNode processExtensionNode,
      int langID) throws AdminException {

    return new ProcessExtensionInfo(
        processExtensionNode.getAdminID(),
        processExtensionNode.getName(),
        processExtensionNode.getAPIName(),
        getDescription(processExtensionNode));
  }

  /**
   * <p>Constructs the corresponding CriteriaWhereUsedInfo object from server
   * side ADNode object
   * </p>
   *
   * @param node the ADNode node to be converted
   * @param langID locale based language ID
   * @return the appropriate CriteriaWhereUsedInfo Object
   * @throws AdminException if failed
   */
  public static CriteriaWhereUsedInfo buildCriteriaWhereUsedInfo(
      ADNode node,
      int langID) throws AdminException {

    // Workflow statuses are named after their workflow and carry no description.
    String nodeName = null;
    String nodeDesc = null;
    // workflow statuses are named after their workflow and carry no description
    if (node instanceof ADChangeStatus) {
      // Example: status "Pending" in workflow "ECO" is reported as "ECO.Pending". Both names are
      // unlocalized.
      ADWorkFlow wfNode = ((ADChangeStatus) node).getWorkFlow();
      // output format: "<workflow name>.<status name>"
      nodeName = wfNode.getName() + "." + node.getName();
      nodeDesc = null;
    }
    else {
      nodeName = node.getName();
      nodeDesc = getDescription(node);
    }

    return new CriteriaWhereUsedInfo(
        node.getAdminID(),
        nodeName,
        node.getAPIName(),
        nodeDesc,
        node.isEnabled(),
        node.getObjType());
  }

  /**
   * <p>Constructs the corresponding CriteriaWhereUsedInfo object from server
   * side ADList object
   * </p>
   *
   * @param list the ADList object to be converted
   * @param langID locale based language ID
   * @return the appropriate CriteriaWhereUsedInfo Object
   * @throws AdminException if failed
   */
  public static CriteriaWhereUsedInfo buildCriteriaWhereUsedInfo(
      ADList list,
      int langID) throws AdminException {

    // lists are reported with object type 20002
    return new CriteriaWhereUsedInfo(
        list.getAdminID(),
        list.getName(),
        list.getAPIName(),
        list.getDescription(),
        list.isEnabled(),
        20002);
  }

  /**
   * Builds a where-used entry for a privilege. langID is not used; the name is unlocalized.
   */
  public static PrivilegeWhereUsedInfo buildPrivilegeWhereUsedInfo(
      ADNode node,
      int langID) throws AdminException {

    return new PrivilegeWhereUsedInfo(
        node.getAdminID(),
        node.getName(),
        node.getAPIName(),
        getDescription(node),
        node.isEnabled(),
        node.isEditable()
    );
  }

  /**
   * Builds a where-used entry for a process extension, carrying the object type instead of a
   * description. langID is not used.
   */
  public static ProcessExtensionWhereUsedInfo buildProcessExtensionWhereUsedInfo(
      ADNode node,
      int langID) throws AdminException {

    return new ProcessExtensionWhereUsedInfo(
        node.getAdminID(),
        node.getName(),
        node.getAPIName(),
        node.getObjType()
    );
  }

  /**
   * An int value of -1 means no selection and yields null, so callers must accept a null IDName.
   */
  private static IDName buildIDName(ADNode node, ADProperty property) {
    int ID = property.getIntValue();
    if (ID == -1) {
      return null;
    }
    return new IDName(ID, property.getValue(node));
  }

  /**
   * <p>Retrieves the description property of the admin node
   * </p>
   *
   * @param node the corresponding node
   * @return the description string of the admin node
   * @throws AdminException if failed
   */
  private static String getDescription(ADNode node)
      throws AdminException {
    // A missing description property yields an empty string, not null. The stack trace is printed
    // and the build carries on.
    String description = "";

    try {
      description = node.getPropValue(38);
    } catch (PropertyNotFoundException pe) {
      pe.printStackTrace();
    }

    return description;
  }

  /**
   * <p>Retrieves the modifiable property of the admin node
   * </p>
   *
   * @param node the corresponding node
   * @return true if the node is modifiable, false otherwise
   */
  private static boolean isEnableModifiable(ADNode node) {
    // A missing property 40 or a null property both report false, so a node without an enable
    // property is treated as not modifiable.
    boolean enableModifiable = false;

    try {
      ADProperty enableProp = node.getProperty(40);

      if (enableProp != null) {
        // Modifiable property is the inverse of readonly property
        enableModifiable = !enableProp.isReadOnly();
      }
    }
    catch (PropertyNotFoundException pnfe) {
      enableModifiable = false;
    }

    return enableModifiable;
  }
}
