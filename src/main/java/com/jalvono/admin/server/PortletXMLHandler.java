/*
 * Turns a UI-configuration XML document, fed through SAX callbacks, into one VOUIConfigurator per
 * uiconfig element, stored in a map keyed by the ClassInfo of its base class. Container start tags
 * push a fresh ArrayList onto one shared stack, sometimes with the object that owns it just
 * beneath. Leaf tags add to the list on top, and end tags pop the list, turn it into an array and
 * attach it to its owner or to the current portlet. The ref elements look up by index in arrays
 * already set on the portlet, so attribute-groups, tables and action-groups must close before any
 * layout that refers to them. Attribute checks against the dictionary feed two diagnostic lists,
 * and header text gathers in a StringBuffer on the stack.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.configurator.Action;
import com.jalvono.admin.client.configurator.ActionGroup;
import com.jalvono.admin.client.configurator.AttributeGroup;
import com.jalvono.admin.client.configurator.AttributeInfo;
import com.jalvono.admin.client.configurator.ClassInfo;
import com.jalvono.admin.client.configurator.Form;
import com.jalvono.admin.client.configurator.Layout;
import com.jalvono.admin.client.configurator.Tab;
import com.jalvono.admin.client.configurator.Table;
import com.jalvono.admin.client.configurator.TableInfo;
import com.jalvono.admin.client.configurator.VOUIConfigurator;
import com.jalvono.admin.metadata.ClassDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PortletXMLHandler extends DefaultHandler {

    private static final String ELEMENT_UICONFIGS = "uiconfigs";
    private static final String ELEMENT_UICONFIG = "uiconfig";
    private static final String ELEMENT_AGILE_ENTITY = "agile-entity";

    private static final String ELEMENT_SUBCLASS = "subclass";
    private static final String ELEMENT_ATTRIBUTE_GROUPS = "attribute-groups";
    private static final String ELEMENT_ATTRIBUTE_GROUP = "attribute-group";
    private static final String ELEMENT_ATTRIBUTE_UNIT = "attribute-unit";
    private static final String ELEMENT_TABLES = "tables";
    private static final String ELEMENT_TABLE = "table";
    private static final String ELEMENT_ACTION_GROUPS = "action-groups";
    private static final String ELEMENT_ACTION_GROUP = "action-group";
    private static final String ELEMENT_ACTION = "action";
    private static final String ELEMENT_LAYOUT = "layout";
    private static final String ELEMENT_FORM = "form";
    private static final String ELEMENT_TAB = "tab";
    private static final String ELEMENT_ATTRIBUTE_GROUP_REF = "attribute-group-ref";
    private static final String ELEMENT_TABLE_REF = "table-ref";
    private static final String ELEMENT_ACTION_GROUP_REF = "action-group-ref";
    private static final String ELEMENT_HEADER = "header";

    private static final String ATTR_ID = "id";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_REFRESHPARENT = "refreshParent";
    private static final String ATTR_INCLUDE_OBJECT_NUMBER_IN_TITLE = "includeObjectNumberInTitle";
    private static final String ATTR_BASECLASSID = "baseclassId";
    private static final String ATTR_DISPLAY_NAME_AS_HEADING = "displayNameAsHeading";
    private static final String ATTR_COLUMN_COUNT = "column-count";
    private static final String ATTR_REF_ID = "ref-id";
    private static final String ATTR_GROUP_MODE = "groupMode";
    private static final String ATTR_COLLAPSE_LIMIT = "collapseLimit";
    private static final String ATTR_SUBCLASSID = "subclassId";
    private static final String ATTR_CLASSID = "classId";
    private static final String ATTR_NUMBER_OF_ACTIONS_TO_DISPLAY_AS_BUTTONS = "numberOfActionsToDisplayAsButtons";
    private static final String ATTR_COLLAPSE_GROUP_BY_DEFAULT = "collapseGroupByDefault";
    private static final String ATTR_SHOW_STATUS = "showStatus";
    private static final String ATTR_COLLAPSE_BY_DEFAULT = "collapseByDefault";

    private static final String PX_REF_ID = "%common.invokePX";
    /**
     * Child nodes of the process-extension library node, loaded on the first PX action and then
     * kept for later actions and later documents.
     */
    private ADNode[] pxList;

    private VOUIConfigurator portlet;
    /**
     * Reset in startDocument, so after parsing it holds only the current document's portlets.
     */
    private Map portlets;

    /**
     * ClassInfo of the current uiconfig, set in the agile-entity branch and used as the map key
     * when that uiconfig closes.
     */
    private ClassInfo classInfo;
    /**
     * Holds lists, owner objects (AttributeGroup, Table, ActionGroup, Layout, Form, Tab) and the
     * header buffer; each push in startElement is matched by a pop in endElement for the same
     * element.
     */
    private Stack processingStack = new Stack();

    private ADictionary admin;
    /**
     * Records each portlet's ClassInfo in document order, because the HashMap in portlets keeps no
     * order.
     */
    private Vector sort;
    /**
     * Unlike portlets and sort, these two lists are not cleared in startDocument, so they
     * accumulate across parses done with the same handler.
     */
    private List notenableAtt = new ArrayList();
    private List unknownAtt = new ArrayList();

    public Map getPortlets() {
        return portlets;
    }

    public Vector getSort() {
        return this.sort;
    }

    public List getNotenableAtt() {
        return notenableAtt;
    }

    public List getUnknownAtt() {
        return unknownAtt;
    }

    /**
     * If the dictionary cannot be obtained, admin stays null and each later lookup throws inside
     * its try block, which sends it down that branch's catch path.
     */
    public PortletXMLHandler() {
        try {
            admin = ADictionary.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startDocument() throws SAXException {
        portlets = new HashMap();
        sort = new Vector();
    }

    public void endDocument() throws SAXException {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (ELEMENT_UICONFIGS.equals(qName)) {

            // The list for uiconfigs is never filled; it only keeps push and pop balanced.
            processingStack.push(new ArrayList());

        } else if (ELEMENT_UICONFIG.equals(qName)) {

            portlet = new VOUIConfigurator();
            portlet.setTitle(attributes.getValue(ATTR_NAME));

            // This list collects the Layout objects closed inside the uiconfig and becomes the
            // portlet's layouts at its end tag.
            processingStack.push(new ArrayList());

        } else if (ELEMENT_AGILE_ENTITY.equals(qName)) {

            // This parse sits outside the try, so a missing or non-numeric baseclassId ends the
            // parse with a NumberFormatException.
            int id = Integer.parseInt(attributes.getValue(ATTR_BASECLASSID));
            String name = "";
            int level = 0;
            try {
                ClassDescriptor cd = admin.getClassByID(new Long(id));
                name = cd.getName();
                // Level 1 marks a class that has a superclass, level 0 a root class; subclasses
                // are later recorded with level 2.
                if (cd.getSuperClass() != null)
                    level = 1;
                else
                    level = 0;
                // classInfo later serves as the portlet's map key. After a failure, it is built
                // from the fallback name and level instead.
                classInfo = new ClassInfo(id, name, level);

            } catch (Exception e) {
                e.printStackTrace();
                name = "";
                // On a failed lookup the class falls back to an empty name with level 1, so the
                // portlet is still keyed and added.
                level = 1;
                classInfo = new ClassInfo(id, name, level);
            }
            portlet.setObjectClass(new ClassInfo(id, name, level));
            portlet.setBaseClass(new ClassInfo(id, name, level));

            // Receives the ClassInfo of each nested subclass element and is popped at the
            // agile-entity end tag.
            processingStack.push(new ArrayList());

        } else if (ELEMENT_SUBCLASS.equals(qName)) {

            int id = Integer.parseInt(attributes.getValue(ATTR_ID));
            String name = null;
            try {
                ClassDescriptor cd = admin.getClassByID(new Long(id));
                name = cd.getName();
            } catch (Exception e) {
            }

            // A subclass whose lookup fails leaves name null and is left out of the list.
            if (name != null) {
                ((ArrayList) processingStack.peek()).add(new ClassInfo(id, name, 2));
            }

        } else if (ELEMENT_ATTRIBUTE_GROUPS.equals(qName)) {

            processingStack.push(new ArrayList());

        } else if (ELEMENT_ATTRIBUTE_GROUP.equals(qName)) {

            AttributeGroup attributeGroup = new AttributeGroup();
            attributeGroup.setName(attributes.getValue(ATTR_NAME));
            attributeGroup.setDisplayNameAsHeading(Boolean.valueOf(attributes.getValue(ATTR_DISPLAY_NAME_AS_HEADING)));
            attributeGroup.setColumnCount(Integer.parseInt(attributes.getValue(ATTR_COLUMN_COUNT)));
            attributeGroup.setCollapseGroupByDefault(Boolean.valueOf(attributes.getValue(ATTR_COLLAPSE_GROUP_BY_DEFAULT)));

            processingStack.push(attributeGroup);
            // Stack here reads [..., groups list, AttributeGroup, attributes list]; attribute-unit
            // adds to the top list, and the end tag pops both and adds the group to the groups
            // list.
            processingStack.push(new ArrayList());

        } else if (ELEMENT_ATTRIBUTE_UNIT.equals(qName)) {

            int classId = Integer.parseInt(attributes.getValue(ATTR_CLASSID));
            // The AttributeInfo is added before the dictionary check, so an unknown or hidden
            // attribute is still kept in the group and only reported.
            AttributeInfo attr = new AttributeInfo(classId, Integer.parseInt(attributes.getValue(ATTR_ID)), attributes.getValue(ATTR_NAME));
            ((ArrayList) processingStack.peek()).add(attr);

            try {
                ClassDescriptor clz = admin.getClassByID(new Long(classId));
                if (clz != null) {
                    // A missing id gives a null attribute and an "unknown" entry such as
                    // "[ClassName]attrName:42"; a present but not visible attribute gives a
                    // "notenable" entry built from its full name.
                    ADNode att = (ADNode) clz.getAttribute(new Integer(attributes.getValue(ATTR_ID)));
                    if (att == null) {
                        unknownAtt.add("[" + clz.getName() + "]" + attributes.getValue(ATTR_NAME) + ":" + attributes.getValue(ATTR_ID));
                    } else if (!att.isVisible()) {
                        notenableAtt.add("[" + clz.getName() + "]" + att.getFullName() + ":" + attr.getId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (ELEMENT_TABLES.equals(qName)) {

            processingStack.push(new ArrayList());

        } else if (ELEMENT_TABLE.equals(qName)) {

            Table table = new Table();
            table.setName(attributes.getValue(ATTR_NAME));
            table.setDisplayNameAsHeading(Boolean.valueOf(attributes.getValue(ATTR_DISPLAY_NAME_AS_HEADING)));
            table.setCollapseByDefault(Boolean.valueOf(attributes.getValue(ATTR_COLLAPSE_BY_DEFAULT)));

            int id = Integer.parseInt(attributes.getValue(ATTR_ID));
            // The table's class id starts as the portlet's object class and is replaced at the end
            // tag by the class of the table's first attribute, if it has one.
            table.setTableInfo(new TableInfo(portlet.getObjectClass().getId(), id, attributes.getValue(ATTR_NAME)));

            processingStack.push(table);
            processingStack.push(new ArrayList());

        } else if (ELEMENT_ACTION_GROUPS.equals(qName)) {

            processingStack.push(new ArrayList());

        } else if (ELEMENT_ACTION_GROUP.equals(qName)) {

            ActionGroup actionGroup = new ActionGroup(attributes.getValue(ATTR_NAME));
            actionGroup.setButtonsNumber(Integer.parseInt(attributes.getValue(ATTR_NUMBER_OF_ACTIONS_TO_DISPLAY_AS_BUTTONS)));

            processingStack.push(actionGroup);
            processingStack.push(new ArrayList());

        } else if (ELEMENT_ACTION.equals(qName)) {
            int id = Integer.parseInt(attributes.getValue(ATTR_ID));
            String refreshparent = attributes.getValue(ATTR_REFRESHPARENT);
            String name = attributes.getValue(ATTR_NAME);
            String refId = attributes.getValue(ATTR_REF_ID);
            Action action = null;
            // The ref-id match ignores case; any other ref-id builds a plain three-argument
            // Action, and refreshParent is then ignored.
            if (PX_REF_ID.equalsIgnoreCase(refId)) {
                try {
                    // only keep the action if the referenced process extension exists in the library
                    if (pxList == null) {
                        ADNode pxLibNode = admin.getNodeByID(10025);
                        pxList = (ADNode[]) pxLibNode.getChildNodes();
                    }
                    boolean found = false;
                    for (int i = 0; i < pxList.length; i++) {
                        if (id == pxList[i].getID()) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        // With no refreshParent attribute the four-argument constructor is used;
                        // otherwise the text goes through Boolean.valueOf, so any value but "true"
                        // in any case gives false.
                        if (refreshparent == null) {
                            action = new Action(id, name, refId, 1);
                        } else {
                            boolean isrefreshparent = Boolean.valueOf(refreshparent).booleanValue();
                            action = new Action(id, name, refId, 1, isrefreshparent);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                action = new Action(id, name, refId);
            }
            // A PX action whose id is not among the library children, or whose lookup threw, stays
            // null and is dropped.
            if (action != null) {
                ((ArrayList) processingStack.peek()).add(action);
            }

        } else if (ELEMENT_LAYOUT.equals(qName)) {
            if (attributes.getValue(ATTR_SUBCLASSID) == null) {
                // A layout without subclassId becomes the "Default" layout with id -1 and option
                // 0.
                processingStack.push(new Layout(-1, "Default", 0));
                processingStack.push(new ArrayList());
            } else {
                int subclassId = Integer.parseInt(attributes.getValue(ATTR_SUBCLASSID));
                String subclassName = null;
                try {
                    ClassDescriptor clz = admin.getClassByID(new Long(subclassId));
                    // If this lookup throws, subclassName stays null; the end tag adds a layout
                    // only when getName() is non-null.
                    subclassName = clz.getName();
                } catch (Exception e) {
                }
                processingStack.push(new Layout(subclassId, subclassName, -1));
                processingStack.push(new ArrayList());

            }

        } else if (ELEMENT_FORM.equals(qName)) {

            // The Form starts with an empty list; its real items arrive at its end tag from the
            // list pushed after it.
            processingStack.push(new Form(new ArrayList(), false));
            processingStack.push(new ArrayList());

        } else if (ELEMENT_TAB.equals(qName)) {

            Integer.parseInt(attributes.getValue(ATTR_ID));
            String name = attributes.getValue(ATTR_NAME);
            // Only the Tab is pushed, with no list, so a form directly inside the tab finds the
            // Tab on top of the stack when the form closes.
            processingStack.push(new Tab(name, new ArrayList(), false));

        } else if (ELEMENT_ATTRIBUTE_GROUP_REF.equals(qName)) {

            // The id is a position in the array set when attribute-groups closed: id 2 adds the
            // third group in document order, and an id past the end throws
            // ArrayIndexOutOfBoundsException.
            int id = Integer.parseInt(attributes.getValue(ATTR_ID));
            ((ArrayList) processingStack.peek()).add(portlet.getAttributeGroups()[id]);

        } else if (ELEMENT_TABLE_REF.equals(qName)) {

            int id = Integer.parseInt(attributes.getValue(ATTR_ID));
            ((ArrayList) processingStack.peek()).add(portlet.getTables()[id]);

        } else if (ELEMENT_ACTION_GROUP_REF.equals(qName)) {

            int id = Integer.parseInt(attributes.getValue(ATTR_ID));
            ((ArrayList) processingStack.peek()).add(portlet.getActionGroups()[id]);

        } else if (ELEMENT_HEADER.equals(qName)) {
            portlet.setDisplayObjectStatus(Boolean.valueOf(attributes.getValue(ATTR_SHOW_STATUS)));
            // Pushing the buffer makes characters() collect the header text until the header end
            // tag pops it.
            processingStack.push(new StringBuffer());
        }

    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        if (ELEMENT_UICONFIGS.equals(qName)) {

            ArrayList none = (ArrayList) processingStack.pop();

        }

        if (ELEMENT_UICONFIG.equals(qName)) {

            ArrayList layouts = (ArrayList) processingStack.pop();
            // Layouts that closed inside this uiconfig are in this list; the portlet is stored
            // under classInfo, so a second uiconfig with an equal key replaces the first in the
            // map while sort gets a second entry.
            portlet.setLayouts((Layout[]) layouts.toArray(new Layout[layouts.size()]));
            portlets.put(classInfo, portlet);
            sort.add(classInfo);

        } else if (ELEMENT_AGILE_ENTITY.equals(qName)) {

            ArrayList subclasses = (ArrayList) processingStack.pop();
            portlet.setSubclasses((ClassInfo[]) subclasses.toArray(new ClassInfo[subclasses.size()]));

        } else if (ELEMENT_SUBCLASS.equals(qName)) {

            //nothing to do

        } else if (ELEMENT_ATTRIBUTE_GROUPS.equals(qName)) {

            ArrayList attributeGroups = (ArrayList) processingStack.pop();
            portlet.setAttributeGroups((AttributeGroup[]) attributeGroups.toArray(new AttributeGroup[attributeGroups.size()]));

        } else if (ELEMENT_ATTRIBUTE_GROUP.equals(qName)) {

            // Pops in the reverse order of the pushes in startElement: items list first, then its
            // owner.
            ArrayList attrs = (ArrayList) processingStack.pop();
            AttributeGroup attributeGroup = (AttributeGroup) processingStack.pop();
            attributeGroup.setAttributes((AttributeInfo[]) attrs.toArray(new AttributeInfo[attrs.size()]));
            ((ArrayList) processingStack.peek()).add(attributeGroup);

        } else if (ELEMENT_ATTRIBUTE_UNIT.equals(qName)) {

            //nothing to do

        } else if (ELEMENT_TABLES.equals(qName)) {

            ArrayList tables = (ArrayList) processingStack.pop();
            portlet.setTables((Table[]) tables.toArray(new Table[tables.size()]));

        } else if (ELEMENT_TABLE.equals(qName)) {

            ArrayList attrs = (ArrayList) processingStack.pop();
            Table table = (Table) processingStack.pop();
            table.setAttributes((AttributeInfo[]) attrs.toArray(new AttributeInfo[attrs.size()]));
            if (attrs.size() > 0) {
                // A table with no attributes keeps the object class id set when it opened.
                table.getTableInfo().setClassId((((AttributeInfo) attrs.get(0)).getClassId()));
            }
            ((ArrayList) processingStack.peek()).add(table);

        } else if (ELEMENT_ACTION_GROUPS.equals(qName)) {

            ArrayList actionGroups = (ArrayList) processingStack.pop();
            portlet.setActionGroups((ActionGroup[]) actionGroups.toArray(new ActionGroup[actionGroups.size()]));

        } else if (ELEMENT_ACTION_GROUP.equals(qName)) {

            ArrayList actions = (ArrayList) processingStack.pop();
            ActionGroup actionGroup = (ActionGroup) processingStack.pop();
            actionGroup.setActions((Action[]) actions.toArray(new Action[actions.size()]));
            ((ArrayList) processingStack.peek()).add(actionGroup);

        } else if (ELEMENT_ACTION.equals(qName)) {

            //nothing to do

        } else if (ELEMENT_LAYOUT.equals(qName)) {

            ArrayList items = (ArrayList) processingStack.pop();
            Layout layout = (Layout) processingStack.pop();
            // The first item decides the layout kind: a Form gives option 0 with that form, a Tab
            // gives option 1 with all items as tabs; an empty layout gets neither.
            if (items.size() > 0) {
                if (items.get(0) instanceof Form) {
                    layout.setForm((Form) items.get(0));
                    layout.setLayoutOption(0);
                } else if (items.get(0) instanceof Tab) {
                    layout.setTabs((Tab[]) items.toArray(new Tab[items.size()]));
                    layout.setLayoutOption(1);
                }
            }
            if (layout.getName() != null)
                ((ArrayList) processingStack.peek()).add(layout);

        } else if (ELEMENT_FORM.equals(qName)) {

            ArrayList items = (ArrayList) processingStack.pop();
            Form form = (Form) processingStack.pop();
            form.setItems(items);

            // Inside a tab, the tab takes the form's item list directly and the Form object itself
            // is discarded; otherwise the Form goes into the layout's list.
            if (processingStack.peek() instanceof Tab) {
                ((Tab) processingStack.peek()).setItems(items);
            } else {
                ((ArrayList) processingStack.peek()).add(form);
            }

        } else if (ELEMENT_TAB.equals(qName)) {

            // The list below the tab is the enclosing layout's item list.
            Tab tab = (Tab) processingStack.pop();
            ((ArrayList) processingStack.peek()).add(tab);

        } else if (ELEMENT_ATTRIBUTE_GROUP_REF.equals(qName)) {

            //nothing to do

        } else if (ELEMENT_TABLE_REF.equals(qName)) {

            //nothing to do

        } else if (ELEMENT_ACTION_GROUP_REF.equals(qName)) {

            //nothing to do

        } else if (ELEMENT_HEADER.equals(qName)) {

            StringBuffer header = (StringBuffer) processingStack.pop();
            // Each pass replaces at most the first match of each attribute's pattern, and the loop
            // stops after a pass with no replacements. Example: "${7} of ${7}" with attribute 7
            // named Title becomes "[Title] of ${7}", then "[Title] of [Title]", then a pass that
            // finds nothing.
            Vector attrs = XMLUtility.getCoverPageAttributes(portlet);
            boolean found = false;
            // replace ${attributeId} placeholders with [attributeName] until none remain
            do {
                found = false;
                for (int i = 0; i < attrs.size(); i++) {
                    AttributeInfo attr = (AttributeInfo) attrs.get(i);
                    String pattern = "${" + attr.getId() + "}";
                    int pos = header.toString().indexOf(pattern);
                    if (pos != -1) {
                        header.replace(pos, pos + pattern.length(), "[" + attr.getName() + "]");
                        found = true;
                    }
                }
            } while (found);
            String headerString = header.toString().trim();
            portlet.setHeader(headerString);
            // A header holding only whitespace trims to an empty string and turns the portlet
            // header off.
            if (headerString.length() == 0) {
                portlet.setUsePortletHeader(false);
            } else {
                portlet.setUsePortletHeader(true);
            }
        }

    }

    /**
     * SAX may split one text run over several calls, so the chunks are appended; text outside a
     * header element finds no buffer on top and is ignored.
     */
    public void characters(char[] chars, int start, int length) throws SAXException {
        if (processingStack.peek() instanceof StringBuffer) {
            ((StringBuffer) processingStack.peek()).append(chars, start, length);
        }
    }

}
