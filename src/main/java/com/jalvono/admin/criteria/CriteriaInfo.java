package com.jalvono.admin.criteria;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.criteria.expression.BooleanExpression;
import com.jalvono.admin.criteria.expression.Condition;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADCriteriaNode;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CMInterface;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.list.ADListCallbackType;
import com.jalvono.admin.server.list.ADListDynamicCriteriaBased;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * The criteria information class is for the use of the integration layer to access criteria object <br>
 * information. It extracts information from a criteria object (ADCriteria) and provides it to the layer <br>
 * through this class object.
 */
public class CriteriaInfo implements Serializable {

    // each element in each list corresponds to one row in the data grid
    public List idList;              // id of each criteria row
    public List leadList;            // Leading parenthesis list
    public List attrIDList;          // Attribute Ids
    public List operList;            // Operators
    public List valueList;           // Values
    public List trailList;           // Trailing parenthesis list
    public List andOrList;           // AND/OR column list
    public int classID;
    public boolean isCaseSensitive;
    public int matchingType;         // -1 by default

    public List attrStringList;     // array of user-friendly attribute name list
    public List operStringList;     // array of user-friendly operator list
    public List valueStringList;    // array of user-friendly value list
    public List andOrStringList;    // array of user-friendly AND or OR column list
    public List postfixList;        // array of user-friendly postfix equation list

    private String m_criString;

    public CriteriaInfo() {
        this.isCaseSensitive = false;
        matchingType = -1;
        idList = new ArrayList();
        leadList = new ArrayList();
        attrIDList = new ArrayList();
        operList = new ArrayList();
        valueList = new ArrayList();
        trailList = new ArrayList();
        andOrList = new ArrayList();

        attrStringList = new ArrayList();
        operStringList = new ArrayList();
        valueStringList = new ArrayList();
        andOrStringList = new ArrayList();

        // Builds and caches the text at construction time. The lists are still empty here and
        // classID is 0, so the cached value is an empty string, which the cache check in
        // toString() treats as not yet built.
        this.toString();
    }

    /**
     * Gets a boolean expression that represents this criteria object
     * @return the constructed boolean expression representing this criteria object
     */
    public BooleanExpression getBooleanExpression() {
        // Rows are read by index from attrIDList, valueList and operList, so these lists must all
        // have the same length. A shorter list throws IndexOutOfBoundsException, and an entry of
        // the wrong type throws ClassCastException.
        List conditions = new ArrayList(this.attrIDList.size());
        for (int ii = 0; ii < this.attrIDList.size(); ii++) {
            Condition condition = new Condition((Integer)this.attrIDList.get(ii),
                                                (String)this.valueList.get(ii),
                                                (Integer)this.operList.get(ii),
                                                null);
            conditions.add(condition);
        }
        return new BooleanExpression(this.leadList, conditions, this.trailList, this.andOrList, this.isCaseSensitive);
    }

    /**
     * Returns a string representation of the criteria. The string representation
     * starts with the class name, followed by one line per criteria row.
     * The result is cached after the first non-empty build.
     * @return the criteria as text
     */
    public String toString() {
        // The cache is used only once it holds text; an empty build is redone on the next call.
        // toString(int) also writes this cache, so a later toString() returns the text built in
        // the last language used rather than the thread's current one.
        if( (m_criString != null) && (m_criString.length() > 0) )
            return m_criString;

        int rowCount = attrIDList.size();
        StringBuffer critStr = new StringBuffer();

        try {
            // The class name line is written only for a positive classID, so a default-constructed
            // instance with classID 0 starts directly with the rows.
            if (classID > 0) {
                ADNode classNode = ADictionary.getInstance().getNodeByID(classID);
                critStr.append(classNode.getName());
                critStr.append("\n");
            }

            // traverse the data model and add the criteria strings into the crit str buffer
            for (int i=0; i < rowCount; i++, critStr.append("\n")) {

                int numLead = ((Integer) leadList.get(i)).intValue();
                for (int j=0; j < numLead; j++) 
                    critStr.append("(");

                critStr.append(" ");
                ADAtt att = null;

                int attrID = ((Integer) attrIDList.get(i)).intValue();
                // Positive ids and the special ids -3 and -57 are resolved as real attributes of
                // the class. All other non-positive ids are shown through WildcardHelper.
                if (attrID > 0 || attrID == -3 || attrID == -57) {
                    // this is for attributes have IDs > 0 or one of the special ids
                    try {
                        att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
                    }
                    catch (Exception ce) {}
                    // If the lookup above fails, att stays null and this line throws. The
                    // exception is caught by the outer handler, which stops the whole build and
                    // caches the text produced so far.
                    critStr.append(att.getQualifiedName());
                    // The display lists are appended to on every uncached build, so repeated
                    // builds add further entries after the first rowCount. Readers that index by
                    // row only see the entries from the first build.
                    this.attrStringList.add(att.getQualifiedName());
                }
                else {
                    // this is for those negative attribute IDs
                    String wcard = WildcardHelper.getValue(attrID);
                    critStr.append(wcard);
                    this.attrStringList.add(wcard);
                }

                critStr.append(" ");
                int rel = ((Integer) operList.get(i)).intValue();
                String operString = ADictionary.getList(4453).getListItemValueByID(rel);
                critStr.append(operString);
                this.operStringList.add(operString);

                critStr.append(" ");
                String valueStr = (String) valueList.get(i);
                if (valueStr != null)
                    valueStr = valueStr.trim();

                int dataType = -1;
                // attributes with a part/doc list
                if (att != null && att.hasPartDocList()) {
                    try {
                        valueStr = att.toPartDocListAttValue(valueStr).getValue();
                    } catch (Exception e) {
                        valueStr = "";
                    }
                }
                else if (attrID <= 0 && attrID != -3 && attrID != -57) {                    
                    // if this is a wild card attribute
                    try
                    {
                        if (valueStr != null && valueStr.length() > 0) {
                            int entryID = Integer.parseInt(valueStr);
                            // A negative entry id is itself a wildcard value, while a non-negative
                            // one is looked up in list 361 and then in list 13048 as a fallback.
                            if (entryID < 0)
                                // to handle wildcard value
                                valueStr = WildcardHelper.getValue(entryID);
                            else {
                                // get the value description
                                valueStr = ADictionary.getList(361).getListItemValueByID(entryID);
                                if (valueStr == null)
                                    valueStr = ADictionary.getList(13048).getListItemValueByID(entryID);
                            }
                        }
                        else
                            valueStr = "";
                    }
                    catch (Exception ce) {
                        // swallow invalid list entry id
                    }
                }
                else {
                    // this is to handle real attribute
                    int attType = att.getAttType();
                    // Attribute -3 is always formatted as a single list value, whatever type its
                    // node reports.
                    if (attrID == -3)
                        attType = 1;

                    switch (attType) {
                        case 1:
                        case 2:
                            try {
                                if (valueStr != null && valueStr.length() > 0) {
                                    // keep only the part before the first space
                                    int spaceIndex = valueStr.indexOf(" ");
                                    if (spaceIndex>=0) {
                                        valueStr = valueStr.substring(0, spaceIndex);
                                    }

                                    if (valueStr != null && valueStr.length() > 0) {
                                        int entryID = Integer.parseInt(valueStr);
                                        if (entryID < 0)
                                            valueStr = WildcardHelper.getValue(entryID);
                                        else {
                                            if(att.isCascadeList())
                                                valueStr = att.getDelimitedCascadeValueDesc(entryID);
                                            else
                                                valueStr = this.getListValueFromAtt(att, entryID);
                                        }
                                    }
                                }
                                else
                                    valueStr = "";
                            }
                            catch (Exception ce) {
                                // swallow invalid list entry id
                            }
                            break;

                        // Only type 0 records the data type; the value itself is shown unchanged.
                        // Data type 4 later gets the GMT zone name appended.
                        case 0:
                            // get the att data type val directly
                            dataType = att.getAttDataType();
                            break;

                        default:
                            break;
                    }

                }

                // These two attribute and value pairs are shown with entries from list 11594
                // instead of the generic value handling. The comparison uses the value after the
                // processing above, so a list lookup that replaced the "-27" or "-30" text
                // bypasses this branch.
                if (attrID == 3622 && valueStr!=null && valueStr.equals("-27")) {
                    String fileVersion = ADList.getListItemValueByID(11594, -27);
                    critStr.append(fileVersion);
                    this.valueStringList.add(fileVersion);

                } else if (attrID == 17523 && valueStr!=null && valueStr.equals("-30")) {
                    String userOrg = ADList.getListItemValueByID(11594, -30);
                    critStr.append(userOrg);
                    this.valueStringList.add(userOrg);

                } else {
                    // A null value still adds an empty entry, so valueStringList keeps one entry
                    // per row.
                    if (valueStr !=null) {
                        this.valueStringList.add(valueStr);
                        critStr.append(valueStr);

                        //expecting only for attribute, so value is in GMT format

                        if (dataType == 4) {
                            critStr.append(" ");
                            critStr.append(TimeZone.getTimeZone("GMT").getDisplayName(false, TimeZone.SHORT));
                        }
                    } else {
                        this.valueStringList.add("");
                    }
                }

                critStr.append(" ");
                int numTrail = ((Integer) trailList.get(i)).intValue();
                for (int j=0; j < numTrail; j++)
                    critStr.append(")");

                critStr.append(" ");
                int operator = ((Integer) andOrList.get(i)).intValue();
                if (operator == 1)
                {
                    String and = PCMessagesI18N.CRITERIA_INFO_AND_OPERATOR.resolve(ThreadContext.getClientContext().getLocale());
                    // The join word is written into the text only between rows and is left off
                    // after the last row, but andOrStringList gets an entry for every row.
                    // Operator values other than 1 and 2 record a single space.
                    if ( i < rowCount -1 )
                        critStr.append(and);
                    this.andOrStringList.add(and);
                }
                else if (operator == 2)
                {
                    String or = PCMessagesI18N.CRITERIA_INFO_OR_OPERATOR.resolve(ThreadContext.getClientContext().getLocale());
                    if ( i < rowCount -1 )
                        critStr.append(or);
                    this.andOrStringList.add(or);
                }
                else
                    this.andOrStringList.add(" ");
            }
        }
        catch (Exception e) {
            // Any failure ends the loop early. The partial text is still cached and returned, and
            // the display lists may hold fewer entries than there are rows.
            e.printStackTrace();
        }

        m_criString = critStr.toString();
        // Returns a new string with the same content as the cached one.
        return new String(critStr);
    }

    /**
     * Converts the stored value to the displayed value.
     * @param classID class of the attribute
     * @param attrID attribute id
     * @param value stored value
     * @return the display value
     */
    private String valueToString(int classID, int attrID, String value) {

        String valueStr;
        valueStr = value;
        if (valueStr != null)
            valueStr = valueStr.trim();

        if (attrID == -57) {
            // the value is a node id, so need to resolve display value
            int nodeId = Integer.parseInt(valueStr);
            try {
                ADNode node = ADictionary.findNodeByID(nodeId) ;
                return node.getName();
            } catch (AdminException e) {
                // A node id that cannot be found shows as an empty string.
                return "";
            }
        }
        if (attrID == 8019) {
            // the value is a report folder id
            try {
                int valueInt = Integer.parseInt(valueStr);
                CMInterface cmlibrary = CallbackManager.getCMObject();
                return cmlibrary.getReportFolderNameByID(valueInt);
            }
            catch (Exception ce) {
                // Any failure to parse the folder id or resolve its name gives an empty value.
                return "";
            }
        }

        ADAtt att = null;

        // If the lookup fails, att stays null. For ids that are not wildcards this leads to a
        // NullPointerException at getAttType below, which is not caught.
        if (attrID > 0 || attrID == -3 || attrID == -6) {
            // if this is a real attribute this value should be > 0.
            try {
                att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
            }
            catch (Exception ce) {
                // swallow invalid entry id
            }
        }

        int dataType = -1;
        if (att != null && att.hasPartDocList()) {
            try {
                valueStr = att.toPartDocListAttValue(valueStr).getValue();
            } catch (Exception e) {
                valueStr = "";
            }
        }
        else if (attrID <= 0 && attrID != -3 && attrID != -6) {
            // if this is a wild card attribute
            try
            {
                if (valueStr != null && valueStr.length() > 0) {
                    int entryID = Integer.parseInt(valueStr);
                    if (entryID < 0)
                        // to handle wildcard value
                        valueStr = WildcardHelper.getValue(entryID);
                    else {
                        // get the value description
                        valueStr = ADictionary.getList(361).getListItemValueByID(entryID);
                        if (valueStr == null)
                            valueStr = ADictionary.getList(13048).getListItemValueByID(entryID);
                    }
                }
                else
                    valueStr = "";
            }
            catch (Exception ce) {
                // swallow invalid list entry id
            }
        }
        else {

            int attType = att.getAttType();
            if (attrID == -3) {
                // -3 is handled as a single list attribute
                attType = 1;
            }

            switch (attType) {
                case 1:
                case 2:
                    try {
                        if (valueStr != null && valueStr.length() > 0) {
                            // keep only the part before the first space
                            int spaceIndex = valueStr.indexOf(" ");
                            if (spaceIndex>=0) {
                                valueStr = valueStr.substring(0, spaceIndex);
                            }

                            if (valueStr != null && valueStr.length() > 0) {
                                int entryID = Integer.parseInt(valueStr);
                                if (entryID < 0)
                                    valueStr = WildcardHelper.getValue(entryID);
                                else {
                                    if(att.isCascadeList())
                                       valueStr = att.getDelimitedCascadeValueDesc(entryID);
                                    else if (att.getListID() == 733) {
                                        valueStr = ADList.getListItemValueByID(733, entryID);
                                    } else
                                    {
                                        // handle value of list entry with reference value
                                        valueStr = att.getValueByID(classID, entryID);
                                    }
                                }
                            }
                        }
                        else
                            valueStr = "";
                    }
                    catch (Exception ce) {
                        // swallow invalid list entry id
                    }
                    break;

                case 0:
                    // get the att data type val directly
                    dataType = att.getAttDataType();
                    break;

                default:
                    break;
            }

        }

        return valueStr;
    }

    /**
     * Displays the criteria in a given language.
     */
    public String toString(int langID) {
        int orginialLangID = 0;
        // Without a client context, only the AND/OR words follow langID. The other lookups use
        // whatever language is already in effect.
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            orginialLangID = hContext.getLangID();

        if (hContext != null)
            hContext.setLangID(langID);
        Locale locale = AdminUtil.getLocaleById(langID);

        int rowCount = attrIDList.size();
        StringBuffer critStr = new StringBuffer();

        try {
            if (classID > 0) {
                ADNode classNode = ADictionary.getInstance().getNodeByID(classID);
                critStr.append(classNode.getName());
                critStr.append("\n");
            }

            // traverse the data model and add the criteria strings into the crit str buffer
            for (int i=0; i < rowCount; i++, critStr.append("\n")) {

                int numLead = ((Integer) leadList.get(i)).intValue();
                for (int j=0; j < numLead; j++) 
                    critStr.append("(");

                critStr.append(" ");
                ADAtt att = null;

                int attrID = ((Integer) attrIDList.get(i)).intValue();
                if (attrID > 0 || attrID == -3 || attrID == -57) {
                    // this is for attributes have IDs > 0 or one of the special ids
                    try {
                        att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
                    }
                    catch (Exception ce) {}
                    critStr.append(att.getQualifiedName());
                    this.attrStringList.add(att.getQualifiedName());
                }
                else {
                    // this is for those negative attribute IDs
                    String wcard = WildcardHelper.getValue(attrID);
                    critStr.append(wcard);
                    this.attrStringList.add(wcard);
                }

                critStr.append(" ");
                int rel = ((Integer) operList.get(i)).intValue();
                String operString = ADictionary.getList(4453).getListItemValueByID(rel);
                critStr.append(operString);
                this.operStringList.add(operString);

                critStr.append(" ");
                String valueStr = (String) valueList.get(i);
                if (valueStr != null)
                    valueStr = valueStr.trim();

                int dataType = -1;
                // attributes with a part/doc list
                if (att != null && att.hasPartDocList()) {
                    try {
                        valueStr = att.toPartDocListAttValue(valueStr).getValue();
                    } catch (Exception e) {
                        valueStr = "";
                    }
                }
                else if (attrID <= 0 && attrID != -3 && attrID != -57) {
                    // if this is a wild card attribute
                    try
                    {
                        if (valueStr != null && valueStr.length() > 0) {
                            int entryID = Integer.parseInt(valueStr);
                            if (entryID < 0)
                                // to handle wildcard value
                                valueStr = WildcardHelper.getValue(entryID);
                            else {
                                // get the value description
                                valueStr = ADictionary.getList(361).getListItemValueByID(entryID);
                                if (valueStr == null)
                                    valueStr = ADictionary.getList(13048).getListItemValueByID(entryID);
                            }
                        }
                        else
                            valueStr = "";
                    }
                    catch (Exception ce) {
                        // swallow invalid list entry id
                    }
                }
                else {
                    // this is to handle real attribute
                    int attType = att.getAttType();
                    switch (attType) {
                        case 1:
                        case 2:
                            try {
                                if (valueStr != null && valueStr.length() > 0) {
                                    // keep only the part before the first space
                                    int spaceIndex = valueStr.indexOf(" ");
                                    if (spaceIndex>=0) {
                                        valueStr = valueStr.substring(0, spaceIndex);
                                    }

                                    if (valueStr != null && valueStr.length() > 0) {
                                        int entryID = Integer.parseInt(valueStr);
                                        if (entryID < 0)
                                            valueStr = WildcardHelper.getValue(entryID);
                                        else {
                                            if(att.isCascadeList())
                                                valueStr = att.getDelimitedCascadeValue(entryID);
                                            else
                                                valueStr = this.getListValueFromAtt(att, entryID);
                                        }
                                    }
                                }
                                else
                                    valueStr = "";
                            }
                            catch (Exception ce) {
                                // swallow invalid list entry id
                            }
                            break;

                        case 0:
                            // get the att data type val directly
                            dataType = att.getAttDataType();
                            break;

                        default:
                            break;
                    }

                }

                if (attrID == 3622 && valueStr!=null && valueStr.equals("-27")) {
                    String fileVersion = ADList.getListItemValueByID(11594, -27);
                    critStr.append(fileVersion);
                    this.valueStringList.add(fileVersion);

                } else if (attrID == 17523 && valueStr!=null && valueStr.equals("-30")) {
                    String userOrg = ADList.getListItemValueByID(11594, -30);
                    critStr.append(userOrg);
                    this.valueStringList.add(userOrg);

                } else {
                    if (valueStr !=null) {
                        this.valueStringList.add(valueStr);
                        critStr.append(valueStr);

                        //expecting only for attribute, so value is in GMT format

                        if (dataType == 4) {
                            critStr.append(" ");
                            critStr.append(TimeZone.getTimeZone("GMT").getDisplayName(false, TimeZone.SHORT));
                        }
                    } else {
                        this.valueStringList.add("");
                    }
                }

                critStr.append(" ");
                int numTrail = ((Integer) trailList.get(i)).intValue();
                for (int j=0; j < numTrail; j++)
                    critStr.append(")");

                critStr.append(" ");
                int operator = ((Integer) andOrList.get(i)).intValue();
                if (operator == 1)
                {
                    String and = PCMessagesI18N.CRITERIA_INFO_AND_OPERATOR.resolve(locale);
                    if ( i < rowCount -1 )
                        critStr.append(and);
                    this.andOrStringList.add(and);
                }
                else if (operator == 2)
                {
                    String or = PCMessagesI18N.CRITERIA_INFO_OR_OPERATOR.resolve(locale);
                    if ( i < rowCount -1 )
                        critStr.append(or);
                    this.andOrStringList.add(or);
                }
                else
                    this.andOrStringList.add(" ");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Overwrites the shared cache with this language's text, so a later toString() returns
        // this text.
        m_criString = critStr.toString();
        if (hContext != null)
            hContext.setLangID(orginialLangID);
        return new String(critStr);
    }

    /**
     * gives the whole criteria record in form of an xml format.
     * @param nodeID id of the criteria node
     * @return the root element of the criteria record
     * @throws AdminException
     */
    public Element toXML(int nodeID) throws AdminException {

        // toString() is called for its side effect: it fills attrStringList, operStringList and
        // andOrStringList, which the loop below reads by row index. If the text was already
        // cached, the lists are not refilled and keep whatever earlier builds appended.
        toString();
        ADNode node = ADictionary.getInstance().getNodeByID(nodeID);
        // Description, class and case sensitivity are read from the stored node's properties 38,
        // 53 and 85, not from this object's fields. The local classID shadows the field and is
        // also the class used in valueToString below.
        String description = node.getPropValue(38);
        int classID = node.getPropIntValue(53);
        String className  = ADictionary.getList(728).getListItemValueByID(classID);
        int caseSensitive = node.getPropIntValue(85);
        Element rootElement = new Element("PARENT");

        //setting the attributes of root level
        rootElement.setAttribute("ID", String.valueOf(nodeID));
        rootElement.setAttribute("NAME", node.getName());
        rootElement.setAttribute("APINAME", node.getAPIName());

        //creating 'DESCRIPTION' element
        Element descElement = new Element("DESCRIPTION");
        descElement.setText(description);
        rootElement.addContent(descElement);

        //creating 'CLASSNAME' element
        Element classElement = new Element("CLASSNAME");
        classElement.setText(className);
        rootElement.addContent(classElement);

        //creating 'CASESENSITIVE' element
        Element caseElement = new Element("CASESENSITIVE");
        caseElement.setText(String.valueOf(caseSensitive));
        rootElement.addContent(caseElement);

        int rowCount = attrIDList.size();
        //the process in the loop is meant to create each row of the criteria
        for (int i=0; i < rowCount; i++) {

            //creating each row of criteria in tern of 'CRITERIAROW' element.
            Element criteria = new Element("CRITERIAROW");
            rootElement.addContent(criteria);

            //creating 'ATTRIBUTE' element.
            Element attribute = new Element("ATTRIBUTE");
            attribute.setAttribute("ID", ((Integer) attrIDList.get(i)).toString());
            // These display names come from the lists filled by the toString() call above. If that
            // build stopped early, this lookup goes past the end of the list and throws.
            attribute.setAttribute("NAME", (String) attrStringList.get(i));

            //creating 'OPERATOR' element.
            Element operator = new Element("OPERATOR");
            operator.setAttribute("ID", ((Integer) operList.get(i)).toString());
            operator.setAttribute("NAME", (String) operStringList.get(i));

            //creating 'VALUE' element.

            Element value = new Element("VALUE");
            int attrID = ((Integer) attrIDList.get(i)).intValue();
            // The value is converted again here rather than reused from valueStringList, so the
            // XML uses the conversion rules in valueToString.
            String valueStr = valueToString(classID, attrID, (String) valueList.get(i));
            value.setText(valueStr);

            //creating 'JOINOP' element.

            Element joinop = new Element("JOINOP");
            joinop.setAttribute("ID", ((Integer) andOrList.get(i)).toString());
            joinop.setAttribute("NAME", (String) andOrStringList.get(i));

            //creating 'LEAD' element.

            Element lead = new Element("LEAD");
            lead.setAttribute("COUNT", ((Integer) leadList.get(i)).toString());

            //creating 'TRAIL' element.

            Element trail = new Element("TRAIL");
            trail.setAttribute("COUNT", ((Integer) trailList.get(i)).toString());

            //adding all the attributes created above in the child criteria row element
            criteria.addContent(attribute);
            criteria.addContent(operator);
            criteria.addContent(value);
            criteria.addContent(joinop);
            criteria.addContent(lead);
            criteria.addContent(trail);
        }
        return rootElement;
    }

    /**
     * True only if every row's attribute is valid for the privilege type. Any exception counts as
     * not valid, and an empty criteria passes.
     */
    public boolean forPrivUse(int privType) {
        try {
            int rowCount = attrIDList.size();
            for (int i=0; i<rowCount; i++) {
                int attrID = ((Integer) attrIDList.get(i)).intValue();
                if (!validAttributeForUseWithPrivilege(privType, classID, attrID))
                    return false;
            }
        }
        catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Reusuable static method that will determine if the given attribute from the given
     * class can be used to create a privilege (of the given privilege type).  Will check for
     * attributes that aren't allowed and then check the page of the potential attribute.
     * The attribute must be a page one, page two or page three attribute
     */
    public static boolean validAttributeForUseWithPrivilege(int privType, int classID, int attrID) {
        try {
            // Attributes filtered for the privilege type are rejected before any other rule is
            // checked.
            int [] invalidAttributesForPrivilegeType = ADCriteria.getAttributesToFilter(privType);
            for(int i = 0; i < invalidAttributesForPrivilegeType.length; ++i) {
                if(attrID == invalidAttributesForPrivilegeType[i])
                    return false;
            }

            // Wildcard ids are allowed except -6 for type 23, and -11, -12 and -67 for all types
            // other than 9 and 28.
            if (attrID <= 0) {
                if (privType == 23 && attrID == -6)
                    return false;
                else if (privType != 9 &&
                         privType != 28 &&
                         (attrID == -11 || attrID == -12 || attrID == -67)) {
                    return false;
                }
                else
                    return true;
            } else if (privType == 9 &&
                (attrID == 2000007772 || attrID == 2000007764 ||
                 attrID == 2000007771)) {
                return true;
            } else if (attrID == 1902 || attrID == 18669 ||
                attrID == 18719 || attrID == 18722 || attrID == 18723 || attrID == 18658 ||
                attrID == 18659 || attrID == 3622 ||
                attrID == 4681 || attrID == 3624 || 
                attrID == 2000009492 || attrID == 1142 || attrID == 8187) {
                return true;
            } else { // real attribute
                // A failed lookup or a cast failure goes to the catch below and rejects the
                // attribute.
                ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
                // attributes of table 809 are allowed for this privilege type
                if (privType == 28 && att.getTableID() == 809)
                    return true;
                else if ((privType == 23 || privType == 12)
                    && att.isLinkable() && (att.isPageTwo() || att.isPageThree())){
                    return false;
                }
                else if (isFileAction(privType) && (
                      attrID == 3624                        ||
                      (attrID >= 3679 && attrID <= 3712)    ||  /* 3679 throu 3712 */
                      (attrID >= 3646 && attrID <= 3675)    ||  /* 3646 throu 3675 */
                      (attrID >= 12543 && attrID <= 12547)  ||  /* 12543 throu 12547 */
                      (attrID >= 2000025466 && attrID <= 2000025489) ||  /* 2000025466 throu 2000025489 */
                      isFileFolderFilesAttribute(attrID)))
                {
                    return true;
                }
                else if( (privType == 4 || privType == 21) && (att.getTableID() == 18054))
                {
                    // Let it in
                    return true;
                }
                else {
                    // Otherwise the attribute must be on page one, two or three.
                    if (att.isPageOne() || att.isPageTwo() || att.isPageThree()) {
                        return true;
                    }
                    else
                        return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Privilege types 5, 10, 16, 17, 18 and 24 are the ones that accept the file attribute ranges.
     */
    private static boolean isFileAction(int privType) {
        return
            privType == 5 ||
            privType == 24 ||
            privType == 10 ||
            privType == 16 ||
            privType == 18 ||
            privType == 17;
    }

    /**
     * Every attribute and every operator must pass. An empty criteria is valid.
     */
    public boolean forCriteriaBasedListUse() {
        int attributeCount = this.attrIDList.size();
        for (int i = 0; i < attributeCount; ++i) {
            int attrID = ((Integer) this.attrIDList.get(i)).intValue();
            if( !validAttributeForUseWithCriteriaBasedLists(this.classID, attrID))
                return false;
        }

        int operatorCount = this.operList.size();
        for (int i = 0; i < operatorCount; ++i) {
            int operatorID = ((Integer) this.operList.get(i)).intValue();
            if( !validOperatorForUseWithCriteriaBasedLists(operatorID))
                return false;
        }

        return true;
    }

    public static boolean validAttributeForUseWithCriteriaBasedLists(int classID, int attrID) {
        try {
                // Negative ids are rejected, but id 0 goes on to the lookup.
                if( attrID < 0 )
                    // negative ids are not allowed
                    return false;

                ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
                // UI types 11 and 9 cannot be used in criteria based lists.
                if( att.getAttUIType() == 11 ||
                att.getAttUIType() == 9
                )
                    return false;
                else
                    return true;
            }
        catch (Exception e) {
            e.printStackTrace();
        }
        // if all else fails, allow it
        return true;
    }

    /**
     * Operators 14 and 15 are rejected; every other operator id is accepted.
     */
    public static boolean validOperatorForUseWithCriteriaBasedLists(int operatorID) {
        // these operators are not allowed for criteria based lists
        if( operatorID == 15 )
            return false;
        if( operatorID == 14 )
        	return false;
        return true;
    }

    /**
     * Walks criteria based lists reachable through the attribute's list and reports false if any
     * of them uses testCriteriaID. The check recurses through the attributes of each nested
     * criteria. Any exception, including a null criteria object, is treated as not circular.
     */
    public static boolean attributeDoesNotCauseCircularCriteriaDefinition(int testCriteriaID, int classID, int attrID) {
        try {
            if( attrID < 0 )
                return true;

            ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
            int attributeListID = att.getListID();
            // Attributes without a list, or with a list that is not criteria based, cannot form a
            // cycle.
            if( attributeListID < 0 )
                return true;

            ADList attributeList = ADictionary.getList( attributeListID );
            // Only criteria based lists have criteria
            if( !(attributeList instanceof ADListDynamicCriteriaBased) )
                return true;

            IDName listCriteriaIDName = ((ADListDynamicCriteriaBased)attributeList).getCriteria();
            if (listCriteriaIDName == null)
                return true;

            // If the criteria we're creating or editing is this criteria then we have a circular def
            if( listCriteriaIDName.getID() == testCriteriaID )
                return false;

            ADCriteriaNode listCriteria = (ADCriteriaNode)ADictionary.findNodeByID(listCriteriaIDName.getID());
            ADCriteria   listCriteriaObject = null;
            listCriteriaObject = listCriteria.getCriteriaObj();
            List attributeIDList = null;
            if( null != listCriteriaObject )
            {
                CriteriaInfo info = listCriteriaObject.getCriteriaInfo();
                attributeIDList = info.attrIDList;
            }

            // Iterate over the attributes in the criteria, and if any of them
            // fail then we fail this definition
            for( Iterator iterator = attributeIDList.iterator(); iterator.hasNext(); ) {
                Integer attributeID = (Integer) iterator.next();
                if( !attributeDoesNotCauseCircularCriteriaDefinition(testCriteriaID, listCriteriaObject.getClassID(), attributeID.intValue()) )
                    return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Only positive ids are checked, so wildcards always pass. A failed lookup also returns true.
     */
    public boolean usesMainPageAttributesOnly() {
        try {
            int rowCount = attrIDList.size();
            for (int i=0; i<rowCount; i++) {
                int attrID = ((Integer) attrIDList.get(i)).intValue();
                if(attrID > 0) {
                    ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
                    if(!(att.isPageOne() || att.isPageTwo() || att.isPageThree()))
                        return false;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return true;
    }

    /**
     * This method return true if criteriain this object contains any of the attribute ids passed in
     *
     */
    public boolean containsAttributes(int[] attrIDs) {
        // Returns true on the first row whose id appears in attrIDs. A null attrIDs throws once
        // there is at least one row.
        if( attrIDList == null || attrIDList.size() == 0 )
            return false;

        for( int i = 0; i < attrIDList.size(); i++) {
            int criteriaAtt = ((Integer) attrIDList.get(i)).intValue();
            for( int j=0; j<attrIDs.length; j++){
                if( attrIDs[j] == criteriaAtt  )
                    return true;
            }
        }

        return false;
    }
    
    /**
     * This method returns true if the crtieira applies to the latest revision
     * @return true if a revision row has the latest revision value
     */
    public boolean containsLatestRev() {
        if( attrIDList == null || attrIDList.size() == 0 )
            return false;

        // The revision value is compared as the text "-33", so a stored value with padding or
        // another format does not match.
        String latestRev = String.valueOf(-33);
        for( int i = 0; i < attrIDList.size(); i++) {
            int criteriaAtt = ((Integer) attrIDList.get(i)).intValue();
            // Only rows on attribute 1014 are checked.
            if( criteriaAtt == 1014) {
                String rev = (String)valueList.get(i);
                if( rev != null && rev.equals(latestRev))
                    return true;
            }
        }

        return false;
    }

    /**
     * True if any positive attribute is linkable and on page two or three. A lookup failure gives
     * false.
     */
    public boolean containP2P3MultiText() {
        try {
            int size = this.attrIDList == null ? 0 : this.attrIDList.size();
            for (int i=0; i< size; i++) {
                int attrID = ((Integer) attrIDList.get(i)).intValue();
                if(attrID > 0) {
                    ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attrID);
                    if(att.isLinkable() && (att.isPageTwo() || att.isPageThree()))
                        return true;
                }
            }
        }
        catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Gets the entry value of the given list entry id for the list of the attribute.
     * @param att attribute owning the list
     * @param index list entry id
     * @return the entry value, or an empty string if not found
     * @throws AdminException
     */
    private String getListValueFromAtt(ADAtt att, int index) throws AdminException {
    	int listID = att.getListID();
    	ADList listObj = ADictionary.getList(listID);
    	// Callback lists are read directly, but only for positive ids. Id 0 and below go on to the
    	// other paths.
    	if ( (listObj instanceof ADListCallbackType) && index > 0){
    		return listObj.getListItemValueByID(index);
    	}
    	
    	// Entries of list 301 are resolved through the attribute using this object's classID.
    	if (listID == 301) {
    		// resolve the value through the attribute
    		return att.getValueByID(this.classID, index);
        }

    	
        // Other lists are matched against the attribute's possible values for the attribute's own
        // class. No match gives an empty string.
        IDName[] possibleValues = att.getPossibleValue(att.getClassID(), true);
        
        if (possibleValues == null || possibleValues.length == 0) 
        	return "";
        
        for (int i = 0; i < possibleValues.length; i++) {
            IDName listEntry = possibleValues[i];
            if(listEntry.getID() == index)
                return listEntry.getValue();
        }
        
        return "";
    }

    /**
     * Only the value list is a new list. Every other list, including the display lists, is the
     * same object as in this instance, so changes to them show up in both. The copy also leaves
     * classID at 0, isCaseSensitive false and matchingType -1, and keeps no cached text.
     */
    public Object cloneObjectWithValue() {
        CriteriaInfo info = new CriteriaInfo();

        // the other lists are shared, only the value list is copied
        info.idList          = this.idList;
        info.leadList        = this.leadList;
        info.attrIDList      = this.attrIDList;
        info.operList        = this.operList;
        info.valueList       = new ArrayList();
        info.trailList       = this.trailList;
        info.andOrList       = this.andOrList;

        info.attrStringList  = this.attrStringList;
        info.operStringList  = this.operStringList;
        info.valueStringList = this.valueStringList;
        info.andOrStringList = this.andOrStringList;

        // clone the value List;
        int size =  this.valueList.size();
        for( int j = 0; j < size; j++) {
            // The value entries themselves are shared; strings cannot be changed, so edits to one
            // list do not affect the other.
            info.valueList.add(j, this.valueList.get(j));
        }
        return info;
    }

    public int getClassID() {
        return this.classID;
    }

    /**
     * Rows on wildcards -11, -12 or -67 block use; any exception allows use.
     */
    public boolean forTransferAuthorityUse() {
        try {
            int rowCount = this.attrIDList.size();
            for (int i=0; i<rowCount; i++) {
                int attrID = ((Integer) this.attrIDList.get(i)).intValue();
                if (attrID == -11) {
                    return false;
                }
                if (attrID == -12) {
                    return false;
                }
                if (attrID == -67) {
                    return false;
                }
            }
        }
        catch (Exception e) {
            return true;
        }

        return true;
    }

    /**
     * Tells if the given attribute ID is a child of the File Folder/Files attribute node
     * @param attID
     * @return boolean
     */
    private static boolean isFileFolderFilesAttribute(int attID)
    {
        try
        {
            // Node 6150's direct children count as the file folder attributes. Any lookup failure
            // gives false.
            ADNode node = ADictionary.getInstance().getNodeByID(6150);
            ADNodeList children = node.getChildNodeList();
            ADNode child = children.findNodeByID(attID);
            if (child == null)
                return false;
            else
                return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

}
