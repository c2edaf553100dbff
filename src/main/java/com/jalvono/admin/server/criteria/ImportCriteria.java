/*
 * Recreates criteria from XML in the ADMINCRITERIA form. importCriteria parses the text and
 * persist walks each child element. persistSingleCriteria then settles the name, resolves the
 * class, attributes, operators and values into IDs, and creates the criteria through ADCriteria. A
 * name clash under the criteria root either deletes the old node or gives the new one a numbered
 * copy name, depending on overwrite. The client context passed in is kept in a thread-local for
 * the later steps of the same call.
 */
package com.jalvono.admin.server.criteria;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.lifecyclephase.LifeCyclePhase;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ImportCriteria {
    /**
     * Set on every import, for the importing thread only, so concurrent imports keep their own context.
     */
    private static final ThreadLocal m_context = new ThreadLocal();

    public static List importCriteria(IClientContext ctx, String xml, boolean overwrite, boolean logHistory)
            throws Exception {
        // Keeps the names and API names found in the XML.
        return importCriteria(ctx, xml, null, null, overwrite, logHistory);
    }

    /**
     * note that if the newName parameter is specified, the caller must
     * guarantee that the xml contains only one criteria
     */
    public static List importCriteria(IClientContext ctx, String xml, String newName, String apiName,
            boolean overwrite, boolean logHistory) throws Exception {
        // Must be set before persist runs, because deletion and the copy-name prefix read the
        // context from here.
        m_context.set(ctx);
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs from the imported xml
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        StringReader reader = new StringReader(xml);
        Document doc = builder.build(reader);
        return persist(doc, newName, apiName, overwrite, logHistory);
    }

    /**
     * persists all the criteria in the doc.
     * 
     * @return a List which contains all the persisted ADNode(s)
     */
    private static List persist(Document doc, String newName, String apiName, boolean overwrite, boolean logHistory)
            throws Exception {
        List createdCriteria = new ArrayList();
        Element root = doc.getRootElement();

        // The root name match ignores case, and any other root is rejected with error 20120 before
        // any criteria is created.
        if (!root.getName().equalsIgnoreCase("ADMINCRITERIA")) {
            throw new AdminException(20120, PCMessagesI18N.ADMIN_INVALID_IMPORT_TYPE);
        }

        List criteriaElements = root.getChildren();

        // Every child element is persisted in document order, whatever its tag.
        for (Iterator criteriaIterator = criteriaElements.iterator(); criteriaIterator.hasNext();) {
            Element criteria = (Element) criteriaIterator.next();
            createdCriteria.add(persistSingleCriteria(criteria, newName, apiName, overwrite, logHistory));
        }

        return createdCriteria;
    }

    private static ADNode persistSingleCriteria(Element root, String newName, String apiName, boolean overwrite,
            boolean logHistory) throws Exception {
        String name = newName;
        // When newName is blank or null, both the name and the API name come from the NAME and
        // APINAME attributes, and the apiName argument is discarded; otherwise both arguments are
        // used as given.
        if (newName == null || newName.trim().length() == 0) {
            name = root.getAttributeValue("NAME");
            apiName = root.getAttributeValue("APINAME");
        }

        // Existing criteria are looked up among the children of node 3642, once by name and once
        // by API name.
        ADNode rootCriteriaNode = ADictionary.getInstance().getNodeByID(3642);

        ADNode existingNode = rootCriteriaNode.findChildNode(name);
        ADNode existingAPINode = rootCriteriaNode.findChildNodeByAPIName(apiName);

        if (overwrite) {
            // if an existing node is found with the same name (or api) and a
            // different api (or name), then throw exception about name apiname
            // conflict

            if (((existingAPINode == null) && (existingNode != null))
                    || (existingAPINode != null) && (existingNode != null) && (existingAPINode != existingNode)) {
                // Example: if the name matches node A while the API name matches nothing, or
                // matches a different node B, the import fails with 20238.
                throw new AdminException(20238,
                        PCMessagesI18N.APDM_ADMIN_NAME_APINAME_CONFLICT, name, apiName);
            } else if (null != existingNode) { // delete the existing node
                // Reached only when the name and the API name resolve to the same node, which is
                // deleted before the new one is added.
                existingNode.deleteNode((IClientContext) m_context.get());
            }
        } else {
            if (existingNode != null) {
                // Without overwrite, a taken name gets a copy prefix built from the client's
                // message text M. The candidates are "(M)name", then "(M2)name", "(M3)name" and so
                // on until no child has the name. The API name is left unchanged.
                String tmpName = name;
                String prefix = "(" + ((IClientContext) m_context.get()).getMessageText("ADMIN_COPYOF");
                name = prefix + ")" + tmpName;
                existingNode = rootCriteriaNode.findChildNode(name);
                int count = 2;
                while (existingNode != null) {
                    name = prefix + count + ")" + tmpName;
                    existingNode = rootCriteriaNode.findChildNode(name);
                    count++;
                }
            }
        }

        // DESCRIPTION, CLASSNAME and CASESENSITIVE must be present, because getChild returns null
        // for a missing element and getText then throws NullPointerException.
        String description = root.getChild("DESCRIPTION").getText();

        String className = root.getChild("CLASSNAME").getText();
        // The class is resolved from its text in list 728; a result of zero or less aborts the
        // import with 20090.
        int classID = ADictionary.getInstance().getListItemIDByValue(728, className);

        if (classID <= 0) {
            throw new AdminException(20090,
                    PCMessagesI18N.ADMIN_IMPORT_CLASSNOTPRESENT, className);
        }
        IDName classIDName = new IDName(classID, className, -1);

        // Only 1 makes the criteria case sensitive, any other integer means it is not, and
        // non-numeric text throws NumberFormatException.
        int caseSensitive = Integer.parseInt(root.getChild("CASESENSITIVE").getText());
        List criteriaRows = root.getChildren("CRITERIAROW");

        int numRows = criteriaRows.size();

        // Parallel arrays with one slot per CRITERIAROW in document order, handed together to
        // addNewCriteria.
        int[] numLead = new int[numRows];
        IDName[] attr = new IDName[numRows];
        IDName[] oper = new IDName[numRows];
        IDName[] values = new IDName[numRows];
        int[] numTrail = new int[numRows];
        IDName[] join = new IDName[numRows];

        for (int i = 0; i < numRows; i++) {
            Element row = (Element) criteriaRows.get(i);
            Element attribute = row.getChild("ATTRIBUTE");
            Element operator = row.getChild("OPERATOR");
            Element value = row.getChild("VALUE");
            Element joinop = row.getChild("JOINOP");
            Element lead = row.getChild("LEAD");
            Element trail = row.getChild("TRAIL");

            int attrID = Integer.parseInt(attribute.getAttributeValue("ID"));
            String attrName = attribute.getAttributeValue("NAME");

            // The attribute is resolved within the criteria's class, using both its ID and its
            // name.
            ADAtt attNode = ADAtt.getAttribute(classID, attrID, attrName);
            // note that the attNode might be a base attribute - like
            // frontpartno even though the user might have requested
            // something like part.frontpartno
            attr[i] = new IDName(attNode.getBaseID(), attNode.getName());

            // Only the operator's ID is kept; its name is left null.
            oper[i] = new IDName(Integer.parseInt(operator.getAttributeValue("ID")), null);

            // For UI types 4 and 5 the text is converted to an ID, while other types keep the raw
            // text.
            if ((attNode.getAttUIType() == 4)
                    || (attNode.getAttUIType() == 5)) {
                int valueInt = -1;
                String valueText = value.getText();
                if ((valueText != null) && valueText.trim().length() != 0) {

                    if (attNode.hasPartDocList()) {
                        AdminID adminID = attNode.getAIItemP2ListEntryID(new IDName(valueText));
                        // Values from this kind of list resolve to an object ID and a class ID,
                        // and both are kept along with the text.
                        values[i] = new IDName(adminID.getObjectID(), valueText, 0, adminID.getClassID());
                    } else {
                        int entryID = -1;

                        // lifecycle phase
                        int listID = attNode.getListID();
                        // resolve the phase by name first
                        if (listID == 301) {
                            AbstractClassObject.getSuperClassID(classID);
                            // For list 301 the phase name is tried on its own first, then within
                            // the criteria's class.
                            entryID = LifeCyclePhase.resolveLifeCyclePhase(valueText);
                            if (entryID == -1) {
                                //if not then try the class
                                entryID = LifeCyclePhase.resolveLifeCyclePhase(classID, valueText);
                            }
                        } else if (attrID == 8019) // report folder
                        {
                            // For attribute 8019 the value is resolved as a report folder name.
                            entryID = CMLibrary.getInstance().getReportFolderIDByName(valueText);
                        } else {
                            ADList list = ListFactory.getList(listID);

                            entryID = list.getListItemIDByValue(valueText);

                            //in case the list is no longer valid, we try all lists
                            if (entryID == -1) {
                                // When the attribute's own list has no match, list 11594 is
                                // searched instead; if that also fails, the ID stays -1 but the
                                // text is kept.
                                entryID = ADictionary.getInstance().getListItemIDByValue(
                                        11594, valueText);
                            }
                        }

                        values[i] = new IDName(entryID, valueText);
                    }
                } else {
                    // A blank value is stored as an IDName with empty text, without any lookup.
                    values[i] = new IDName("");
                }
            } else { // regular text value
                values[i] = new IDName(value.getText());
            }
            // The LEAD and TRAIL COUNT attributes and the JOINOP ID must all be present and
            // numeric, or parsing throws.
            numLead[i] = Integer.parseInt(lead.getAttributeValue("COUNT"));
            numTrail[i] = Integer.parseInt(trail.getAttributeValue("COUNT"));
            join[i] = new IDName(Integer.parseInt(joinop.getAttributeValue("ID")), null, -1);
        }

        // Creation uses the client context stored in ThreadContext under CLIENT_CONTEXT, not the
        // one passed to importCriteria.
        IClientContext ctx = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

        IDName criteriaIDName = ADCriteria.addNewCriteria(ctx, name, apiName, description, classIDName,
                caseSensitive == 1, numLead, attr, oper, values, numTrail, join);

        // The new ID is invalidated before the node is fetched, so the node returned is loaded
        // after the criteria has been added.
        ADictionary.invalidateNode(new AdminID(criteriaIDName.getID()));
        ADNode criteria = ADictionary.getInstance().getNodeByID(criteriaIDName.getID());

        if (logHistory) {
            // History is generated only when logHistory is set, and only after the node has been
            // loaded.
            NodeHistoryHelper.generateHistory(criteria, 11);
        }

        return criteria;
    }

}
