/*
 * Describes one attribute of a class in the admin dictionary. Property values applied through
 * setDerivedNodeAtt are folded into packed bit fields, scalar fields, a lazily built
 * PersistanceData and a type-specific IADTypeAtt helper from ADAttTypeFactory, and the getters
 * read that state back. An inherited attribute points to its base through m_inherit, and many
 * persistence getters fall back to that base when their own value is null. Property updates go
 * through setPropValue or setPropValueForSDK, which validate first, then write through ADDAO and
 * NodeHistoryHelper, while renames and version bumps raise AdminEvents through BaseSendEvent. The
 * shared ADictionary cache and the thread's CLIENT_CONTEXT supply class nodes, lists, the current
 * language and an optional subclass. buildBaseNode and buildAttNode copy the result into a client
 * AttributeDescriptor.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.INodeProperty;
import com.jalvono.admin.client.value.LicenseEnabled;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.QueryParamAttribute;
import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.ClassDescriptor;
import com.jalvono.admin.metadata.EnumDescriptor;
import com.jalvono.admin.metadata.PropertyIds;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.attribute.ADAttTypeFactory;
import com.jalvono.admin.server.attribute.ADCLOBTextAtt;
import com.jalvono.admin.server.attribute.ADListAtt;
import com.jalvono.admin.server.attribute.ADMoneyAtt;
import com.jalvono.admin.server.attribute.IADTypeAtt;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.list.ADListCallbackType;
import com.jalvono.admin.server.list.ADListDynamicCriteriaBased;
import com.jalvono.admin.server.list.CascadeList;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * m_bitWise, inherited from ADNode, packs most settings: bits 28–31 hold the attribute type, 24–27
 * the data type, 19–23 the UI type, and single flags sit at bits 4 to 14. setDerivedNodeAtt and
 * initInternalProp write these fields, and the is.../getAtt... methods mask them back out, so a
 * flag's bit position must match in both places.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ADAtt extends ADNode implements AttributeDescriptor, LicenseEnabled, QueryParamAttribute
{
    // The type helper is built only after the ADNode constructor has stored ID, name and type,
    // because the factory receives this fully identified node; _attributeType 0 marks a node made
    // by this constructor.
    public ADAtt (ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion)
	     throws AdminException
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
        mADTypeAtt = ADAttTypeFactory.getInstance().getADTypeAtt(this);

        _attributeType = 0;
    }

    // Copies node under a new parent. The table ID is taken from the source only if the ADNode
    // copy left it at 0. The helper is then rebuilt for this object and the no-argument
    // setDerivedNodeAtt rerun, so derived state lives in the new helper and not in the source's;
    // _attributeType 1 marks a copy.
    public ADAtt (ADNode parentNode, ADAtt node)
	     throws AdminException
    {
        super(parentNode, node);
        if (m_tableID == 0)
            m_tableID = node.getTableID();

        mADTypeAtt = ADAttTypeFactory.getInstance().getADTypeAtt(this);
        setDerivedNodeAtt();

        _attributeType = 1;
    }

    public void setParentNode(ADNode parentNode)
    {
        super.setParentNode(parentNode);

        // A table ID already set is kept. Otherwise it comes from the new parent: the parent's
        // inherit ID when non-zero, else its own ID. Example: a parent with ID 120 and inherit 0
        // gives 120; with inherit 80 it gives 80.
        if (m_tableID == 0)
        {
            m_tableID = (parentNode.getInherit() == 0) ?
                         parentNode.getID() : parentNode.getInherit();
        }
    }

    /**
     * Looks up an attribute of a class by its ID.
     * 
     * @param classID  parameter
     * @param attID    parameter
     */
    public static ADAtt getAttribute (int classID, int attID)
	     throws AdminException
    {
        return (ADAtt)ADictionary.getInstance().getNodeByObjID(classID, attID);
    }

    /**
     * Looks up an attribute of a class by its ID; if that fails, the
     * attribute is looked up by name on the class (and on the parent class
     * for a subclass).
     * 
     * @param classID  parameter
     * @param attID    parameter
     * @param name     parameter
     */
    public static ADAtt getAttribute (int classID, int attID, String name)
	     throws AdminException
    {

        // Any exception from the ID lookup, not only a missing node, switches to the name search
        // below.
        try
        {
            return (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attID);
        }
        catch(Exception e)
        {
            // The class comes from AdminCacheMgr rather than ADictionary; a null result means the
            // class itself is unknown and ends with error 20052 naming the class ID.
            AbstractClassObject classNode = (AbstractClassObject) AdminCacheMgr.getNode(classID);
            if(classNode == null)
                throw new AdminException(20052,PCMessagesI18N.ADMIN_NODENOTPRESENT,String.valueOf(classID));
            ADAtt attNode = classNode.getAttNodeByName(name);
            // Only a subclass gets a second try, against its ADClass; a name missing on any other
            // class goes straight to error 392.
            if ((attNode == null) && (classNode instanceof ADSubClass))
            {
               //we have a subclass with a client side override
               ADClass clsObj = ((ADSubClass)classNode).getClassNode();
               attNode = clsObj.getAttNodeByName(name);
            }
            if(attNode != null)
                return attNode;
            else
		throw new AdminException(392,PCMessagesI18N.APDM_ATTNOTFOUND_BY_NAME,classNode.getFullyQualifiedName(),name);
        }
    }

    /**
     * Method getRequired
     */
    public int getRequired()
    {
        // Tri-state result: bit 13 (0x2000) is set by setBitWise(1, 13) when property 8 is
        // applied, so until then -1 means the required setting is not known. Afterwards 1 or 0
        // follows the required flag at 0x100.
        if((m_bitWise & 0x2000) == 0)
            return -1;

        return isRequired() ? 1 : 0;
    }

    /**
     * Method getBaseID
     */
    public int getBaseID()
    {
        // An inherited attribute reports its base's ID, so copies in different classes share one
        // base ID; a root reports its own. Example: inherit 1011 and ID 5000 give 1011, inherit 0
        // and ID 5000 give 5000.
        int baseID = getInherit();
        if (baseID == 0)
            baseID = m_ID;

        return baseID;
    }

    /**
     * Method getQualifiedName
     */
    public String getQualifiedName(int langID) {
        // Negative IDs get the bare name with no table prefix.
        if (getID() < 0) {
            return getName(langID);
        }
        // A single-table ADTabNode supplies the prefix; otherwise the table node named by
        // getTableID does, and a failed lookup drops the prefix. Example: table 'T' and attribute
        // 'A' give 'T.A'.
        ADNode tabNode = getTabNode();
        if (tabNode instanceof ADTabNode && !((ADTabNode)tabNode).multipleTable()) {
            return tabNode.getName() + "." + getName(langID);
        } else {
            try {
                int tableID = getTableID();
                String tableName = ADictionary.getInstance().getNodeByID(tableID).getName();
                return tableName + "." + getName(langID);
            }
            catch (Exception e) {
                return getName(langID);
            }
        }
    }


    public String getQualifiedAPIName() {
        // Joins the table node's API name with this attribute's API name, e.g. 'T.A'; on any
        // failure the plain getName() is returned, not an API name.
        try {
            int tableID = getTableID();
            String tableName = ADictionary.getInstance().getNodeByID(tableID).getAPIName();
            return tableName + "." + getAPIName();
        } catch (Exception e) {
            return getName();
        }
    }

    /**
     * Method getQualifiedName
     */
    public String getQualifiedName()
    {
        return getQualifiedName(-1);
    }

    /**
     *
     * Method getFullyQualifiedName
     * THis method should be called from client to get fully qualified name of an attribute
     *
     * It calls getQualifiedName to return TableName.AttName.
     * It then prefixes ClassName to this to get classname.TableName.AttName.
     *
     */
    public String getFullyQualifiedName(int langID) {
        if(getID() < 0) {
            return getName(langID);
        }
        // Class ID 0 means no owning class, so only the table-qualified form is possible. A failed
        // class lookup leaves className empty and a blank name is treated the same, so the method
        // degrades to 'T.A' instead of throwing. Example: class 'C', table 'T', attribute 'A' give
        // 'C.T.A'.
        int classID = getClassID();
        if (classID == 0) {
            return getQualifiedName(langID);
        }
        String className = "";
        try {
            ADNode classNode = ADictionary.getInstance().getNodeByID(classID);
            className = classNode.getName(langID);
        } catch (AdminException ae) {
            // it's ok...
        }

        if( className.trim().length() > 0 ) {
            return className + "." + getQualifiedName(langID);
        }
        else {
            return getQualifiedName(langID);
        }
    }

    /**
     *
     * Method getFullyQualifiedName
     * This is method for getting the fully qualified name of attribute
     * in 'all' the current languages in the system
     */
    public String getFullyQualifiedName() {
        return getFullyQualifiedName(-1);
    }

    /**
     * Method getObjVersion
     */
    public int getObjVersion()
    {
        return m_objVersion;
    }

    /**
     * Method getListID
     */
    public int getListID()
    {
        return mADTypeAtt.getListID();
    }

    /**
     * @param property
     * @return true if <code>property</code> is the property which
     *         tells us that this attribute is multi-valued AND if
     *         this property is set to yes.
     */
    public boolean isPropertyMultiValueProperty(ADProperty property) throws AdminException
    {
        // Only property 5, whose raw value setDerivedNodeAtt keeps as m_defValue, can be
        // multi-valued, and only while property 14 (the UI type written at bit 19) holds 5; any
        // other property or UI type gives false.
        if (property == null) {
            return false;
        }

        if (property.getPropID() == 5) {
            //is the default value a multi-value default
            return getPropIntValue(14) == 5;
        }

        return false;
    }    

    /**
     * @param property
     * @return true if <code>property</code> is the property which
     *         tells us that this attribute is a large text
     */
    public boolean isPropertyCLOBValueProperty(ADProperty property) throws AdminException
    {
        if (property == null) {
            return false;
        }

        // Property 5 counts as large text when the property's own data type is 13, whatever this
        // attribute's data type bits say.
        if (property.getPropID() == 5) {
            return property.getDataType() == 13;
        }

        return false;
    }


    /**
     * This method overrides @see ADNode
     * The base class implementation is too simplistic to meet the needs of this class
     *
     * @param property - property - if null a non-zero id
     *                   is returned and code up the stack
     *                   assumes that the id is meaningful.
     * @return integer - could be a dictionary id or a custom id
     * @throw AdminException
     */
    protected int getPropertyListID(ADProperty property) throws AdminException
    {
        // A null property yields -1.
        if (property == null) {
            return -1;
        }

        int listID = super.getPropertyListID(property);
        // The ADNode result is replaced by this attribute's list when it is below -1, and always
        // for property 15 (stored through setListIDOnly) and property 5, whose values come from
        // that list. Example: a base result of -5 for another property becomes getListID(); -1
        // stays -1.
        if ((listID < -1) || (property.getPropID() == 15)
            || (property.getPropID() == 5) ) {
            listID = getListID();
        }

        return listID;
    }

    /**
     * @return the reference type of this attribute
     */
    public int getReferenceType()
    throws AdminException {
        return mADTypeAtt.getReferenceType();
    }

    public int getRefDesigWidth()
    {
        return mADTypeAtt.getRefDesigWidth();
    }


    public int getTableID()
    {
        return m_tableID;
    }
    public void setTableID(int tableID)
    {
        m_tableID = tableID;
    }

    public String getRealTableName() throws AdminException
    {
        // An unknown m_tableID lets getNodeByID's AdminException propagate; a null node gives
        // null.
        ADNode tableNode = ADictionary.getInstance().getNodeByID(m_tableID);
        return (tableNode!=null) ? tableNode.getName() : null;
    }

    /**
     * Method isListDataType
     */
    public boolean isListDataType()
    {
        // Decided by the class of the type helper, not by getListID, so a list ID alone does not
        // make this true.
        if (mADTypeAtt instanceof ADListAtt)
            return true;

        return false;
    }

    public boolean isCriteriaBased()
    {
        try
        {
            // Only list-typed helpers are checked, and list type 6 is the criteria-based case; a
            // list that ListFactory cannot load gives false instead of an exception.
            if (mADTypeAtt instanceof ADListAtt == false)
                return false;

            return (ListFactory.getList(getListID()).getType() == 6);
        }
        catch(AdminException ae)
        {
            return false;
        }
    }

    public int getDisplayType()
    {
        try
        {
            // -1 both for non-list attributes and when the list cannot be loaded.
            if (mADTypeAtt instanceof ADListAtt == false)
                return -1;

            return ListFactory.getList(getListID()).getDisplayType();
        }
        catch(AdminException ae)
        {
            return -1;
        }
    }

    /**
     * Method isMoneyDataType
     */
    public boolean isMoneyDataType()
    {
        if (getAttDataType() == 5)
            return true;

        return false;
    }

    /**
     * Method isUomDataType
     */
    public boolean isUomDataType()
    {
        if (getAttDataType() == 6)
            return true;

        return false;
    }

    /**
     * Method getOrdering
     */
    public int getOrdering()
    {
        // Language comes from the thread's CLIENT_CONTEXT; with no context, or for language 0, the
        // shared m_ordering answers. A per-language value set by setOrdering(ordering, langID)
        // overrides it, and a language with no entry falls back. Example: map {2→40} and
        // m_ordering 9999 give 40 for language 2 and 9999 for language 3.
        int langID = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            langID = hContext.getLangID();

        if ((langID != 0) && (m_orderingMap != null)) {
            Integer orderingInteger = (Integer)m_orderingMap.get(new Integer(langID));
            if (orderingInteger != null) {
                return orderingInteger.intValue();
            }
            else {
                return m_ordering;
            }
        }
        else {
            return m_ordering;
        }
    }
    /**
     * Method getColTableName
     */
    public String getColTableName()
    {
        // m_columnName, not m_tableName, is the 'already parsed' marker, since the table part
        // legitimately stays null for a value without a dot.
        if (m_columnName == null) parseColumnName();
        return m_tableName;
    }

    /**
     * Method getColumnName
     */
    public String getColumnName()
    {
        if(m_columnName == null) parseColumnName();
        return m_columnName;
    }

    /**
     * For business logic...nothing else
     */
    public String getColumnName(boolean traverse)
    {
        // With no own column and traverse set, follows the SQL_MAP property: its value is a node
        // ID, and the COLUMN property of that node's first child is returned. A map node without
        // children or without a first child gives null; an AdminException is printed and gives
        // null.
        String cn = getColumnName();
        if(cn == null && traverse)
        {
            String sqlMap = (String)getPropertyValue(PropertyIds.SQL_MAP);
            if(sqlMap != null)
            {
                try
                {
                    // A non-numeric map value makes Integer.parseInt throw NumberFormatException,
                    // which the AdminException catch below does not handle.
                    ADNode sqlMapNode = ADictionary.getInstance().getNodeByID(Integer.parseInt(sqlMap));
                    if(sqlMapNode.getChildNodeCnt() <= 0)
                       return cn;
                    ADNode idMapNode = sqlMapNode.getReadOnlyChildNodeList().findNodeByIndex(0);
                    if(idMapNode == null)
                       return null;
                    return (String) idMapNode.getPropertyValue(PropertyIds.COLUMN);
                }
                catch(AdminException ae)
                {
                    ae.printStackTrace();
                    return null;
                }
            }
            return cn;
        }
        return cn;
    }

    public List getColumnNames() {
       // Only money helpers have several columns; every other type gets the shared immutable empty
       // list, so callers must not add to it.
       if (mADTypeAtt instanceof ADMoneyAtt) {
            return ((ADMoneyAtt)mADTypeAtt).getColumnNames();
       }
       return Collections.EMPTY_LIST;
    }

    /**
     * Method parseColumnName
     */
    private void parseColumnName()
    {
        try
        {
            // Column text comes from property 10, falling back to property 627 for data type 5 and
            // 737 for data type 6. 'T.C' sets table T and column C; 'C' alone sets column C and
            // clears the table. A null text or any exception leaves the fields as they were, so
            // the getters retry on their next call.
            String str = getPropValue(10);
            if (str == null && isMoneyDataType()) {
                str = getPropValue(627);
            }
            if (str == null && isUomDataType()) {
                str = getPropValue(737);
            }
            if (str == null)
                return;
            int dot = str.indexOf('.');
            if (-1 != dot) {
                m_tableName = str.substring(0, dot);
                m_columnName = str.substring(dot + 1);
            } else {
                m_tableName = null;
                m_columnName = str;
            }
        }
        catch (Exception ex) {
        }
    }


    /**
     * Method isEnabledForQuery
     */
    public boolean isEnabledForQuery()
    {
        // 0x4000 is bit 14, written from property 795 via setBitWise(pProp, 14).
        return ((m_bitWise & 0x4000) > 0);
    }


    public boolean isMultilingual()
    {
        // Positive once property 644 stores a list ID; the field's default -1 means not
        // multilingual.
        return m_MultiLingualListID > 0;
    }


    public boolean isLicensed()
    {
        // 0x80 is bit 7, which in this class only setIsLicensed writes.
        return ((m_bitWise & 0x80) > 0);
    }

    /**
     * Method isModifyable
     */
    public boolean isModifyable()
    {
        // 0x10 is bit 4, written from property 60 or from an internal property's modifyable value.
        return ((m_bitWise & 0x10) > 0);
    }

    /**
     * Method isQueryable
     */
    public boolean isQueryable()
    {
        // 0x20 is bit 5, written from property 59 or an internal property's queryable value;
        // isSearchable and isSortable also follow it.
        return ((m_bitWise & 0x20) > 0);
    }

    public boolean isReadable()
    {
        // 0x800 is bit 11, written only from an internal property's readable value.
        return ((m_bitWise & 0x800) > 0);
    }

    public boolean hasRelExpOp()
    {
        // 0x1000 is bit 12, written only from an internal property.
        return ((m_bitWise & 0x1000) > 0);
    }

    /**
     * Method isRequired
     */
    public boolean isRequired()
    {
        // 0x100 is bit 8, written from property 8 together with bit 13 that getRequired checks.
        return ((m_bitWise & 0x100) > 0);
    }


    /**
     * Method isSubscribable
     */
    public boolean isSubscribable()
    {
        // 0x40 is bit 6, written from property 610.
        return ((m_bitWise & 0x40) > 0);
    }

    /**
     * Method getAttType
     */
    public int getAttType()
    {
        // Bits 28–31; the mask removes the sign bits an arithmetic shift copies in. Example:
        // m_bitWise 0x35A00000 gives attribute type 3.
        return (m_bitWise >> 28) & 0x0F;
    }

    /**
     * Method getAttDataType
     */
    public int getAttDataType()
    {
        // Bits 24–27; for 0x35A00000 this gives data type 5, which isMoneyDataType tests for.
        return (m_bitWise >> 24) & 0x0F;
    }

    /**
     * Method getAttUIType
     */
    public int getAttUIType()
    {
        // Bits 19–23, a 5-bit field written by set5BitWise at position 19; in 0x35A00000 those
        // bits read 10100, so UI type 20.
        return (m_bitWise >> 19) & 0x1F;
    }

    /**
     * Method getAttClass
     */
    public int getAttClass()
    {
        // Set from property 11 or from an internal property whose class value is not -1.
        return _attClass;
    }

    public IDName[] getOperatorsPossibleValues() throws AdminException
    {
        return mADTypeAtt.getAllOperatorValues();
    }

    /**
     * Method getRelationalOperatorListID
     */
    public int getRelationalOperatorListID()
    {
        return _relOpListID;
    }

    public int getSearchMatchList()
    {
        // Set only from an internal property whose value is not -2, so -1 can be a stored value
        // here.
        return _searchMatchList;
    }

    /**
     *
     * substitute text values for their equivalent IDs
     * type to localised values or to expand id based
     * dropdown and multilist attributes e.g. part.category
     *
     * @param	  contextClassID - the client context of the class - needed when id based
     * @param	  index - the id we need to translate to a value
     *
     * @return    The value
     */
    public String getValueByID(int contextClassID, int index) throws AdminException
    {

        //these ids refer to the LifeCyclePhase table and not the list table..so, we need to manually handle these
        if((getBaseID() == 10014) || (getBaseID() == 2000009502))
           return ADictionary.getInstance().getNodeByID(index).getName();

		// For this base ID the index is matched against the context class's possible values; when
		// nothing matches, resolution continues with the general rules below instead of failing.
		if(getBaseID() == 2000007904)
		{
				IDName[] values = getPossibleValue(contextClassID, false);
				for(int ii=0; ii<values.length; ii++)
					if(values[ii].getID() == index)
						return values[ii].getValue();
		}

		// Context-based attributes resolve through the context class. With a source attribute the
		// ID is searched in getPossibleValue and an unknown ID gives an empty string; without one
		// the class resolves it as a lifecycle phase. List 5132 is searched the same way but falls
		// through to the later rules when not found.
		if(isContextBasedAttribute())
		{
			if(getListID() != 5132) //if not for FailureMode List
			{

				int sourceID = getSourceAttID();
				if(sourceID > 0)
				{
					IDName[] values = getPossibleValue(contextClassID, false);
					for(int ii=0; ii<values.length; ii++)
						if(values[ii].getID() == index)
							return values[ii].getValue();
					return "" ;
				}
				else
				{
					AbstractClassObject classObj = (AbstractClassObject)ADictionary.getInstance().getNodeByID(contextClassID);
		            return classObj.resolveLifeCyclePhase(index);
				}
			}
			else
			{
				IDName[] values = getPossibleValue(contextClassID, false);
				for(int ii=0; ii<values.length; ii++)
				{
					if(values[ii].getID() == index)
						return values[ii].getValue();
				}
			}
		}

		// Two attribute IDs map a sentinel index to message text: 9999 for one, 0 for the other;
		// any other index becomes the number as text or a file name from the callback object. A
		// CMAppException is printed and resolution goes on below.
		try {
			if (getID() == 3622) {
				if (index == 9999)
				    return ThreadContext.getClientContext().getMessageText("IDS_ATTACHMENT_LATEST");
				else
				    return String.valueOf(index);
			} else if (getID() == 1046) {
				if (index == 0)
				    return ThreadContext.getClientContext().getMessageText("IDS_FILENAME_ALLFILE");
				else
				    return CallbackManager.getCMObject().getFileNamebyID(String.valueOf(index));
			}
		}catch(CMAppException cae) {
			cae.printStackTrace();
		}
		//hide the complicated stuff for multilings from other levels
		if(m_MultiLingualListID > 0)
			return ADList.getListItemValueByID(m_MultiLingualListID, index);
		// Reached only for attributes without a multilingual list; the type helper maps the ID,
		// for a list attribute to the item's value.
		return mADTypeAtt.getValueByID(index);
    }

    // Inverse of getValueByID with fewer special cases. Context-based attributes with a source
    // search getPossibleValue by exact, case-sensitive text and return -1 when absent; without a
    // source the context class resolves the phase name. All other attributes look the value up in
    // their list.
    public int getIDByValue(int contextClassID, String value) throws AdminException
    {

		if(isContextBasedAttribute())
		{
			int sourceID = getSourceAttID();
			if(sourceID > 0)
			{
				IDName[] values = getPossibleValue(contextClassID, false);
				for(int ii=0; ii<values.length; ii++)
					if(values[ii].getValue().equals(value))
						return values[ii].getID();
				return -1;
			}
			else
			{
				AbstractClassObject classObj = (AbstractClassObject)ADictionary.getInstance().getNodeByID(contextClassID);
	            return classObj.resolveLifeCyclePhase(value);
			}
		}

        int listID = getListID();
        ADList list = ListFactory.getList(listID);
        return list.getListItemIDByValue(value);
    }


	// Only lists 301 and 5132 qualify; list IDs of 0 or below never do.
	public boolean isContextBasedAttribute()
	{
		boolean isContextBased = false;
		int listID = getListID();
		if(listID > 0)
		{
			switch (listID)
			{
				case 301: isContextBased = true;
						  break;
				case 5132: isContextBased = true; //for Fail Mode list
						  break;
				default:  break;
			}
		}
		return isContextBased;
	}

    /**
     * Method getAdminObjectID
     */
    public AdminID getAdminObjectID()
    {
        // Carries only the owning class ID, unlike getAdminID, which adds base ID and version.
        return new AdminID(getClassID());
    }

	private IDName[] getPossibleContextBasedValues(int contextClassID, boolean showClassName) throws AdminException
	{
		// Any list other than the two context-based ones gives an empty array, not null.
		switch (getListID())
			{
				case 301: return getPossibleLCPValues(contextClassID, showClassName);

				case 5132: return getPossibleFailureModeValues(contextClassID, showClassName);

				default:  return new IDName[0];
			}
	}

	private IDName[] getPossibleFailureModeValues(int contextClassID, boolean showClassName) throws AdminException
	{
			// A context subclass of PDM type 901 returns just its own failure-mode list,
			// unfiltered and unprefixed. Otherwise every subclass of super class 901 contributes
			// its non-obsolete items, prefixed 'SubName.' when showClassName is set; an item ID
			// present in two subclass lists appears twice.
			AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(contextClassID);
			if((clazz instanceof ADSubClass) && (clazz.getPDMObjectType() == 901))
			{
				int failureModeListID = ((ADSubClass)clazz).getFailureModeListID();
				return ADictionary.getList(failureModeListID).getIDNameList();
			}
			else
			{
				ADSuperClass item = ADSuperClass.getADSuperClass(901);
				Object[] items = item.getSubClassNodeList(true);
				List returnList = new ArrayList();
				for(int ii=0; ii<items.length; ii++)
				{
					ADSubClass subclass = (ADSubClass) items[ii];
					int failureModeListID = subclass.getFailureModeListID();
					ADListItem[] listItems = ADictionary.getList(failureModeListID).toArray();
					for(int jj=0; jj<listItems.length; jj++)
					{
						if(!listItems[jj].isObsolete())
						{
							IDName idName = listItems[jj].toIDName();
							returnList.add(new IDName(idName.getID(), (showClassName ? (subclass.getName() + ".") : "") + idName.getValue()));
						}
					}
				}
				return (IDName[]) returnList.toArray(new IDName[0]);
			}
	}

	private IDName[] getPossibleLCPValues(int contextClassID, boolean showClassName) throws AdminException
	{
		int sourceID = getSourceAttID();
		// With a source attribute on an attribute that has an owning class, the source ID selects
		// a fixed super class that replaces contextClassID; other source IDs keep the caller's
		// class. The base class's phases come first, prefixed with its name only when
		// showClassName is set; each class of its sub-hierarchy follows, always prefixed, typed 0
		// when enabled and 1 when disabled.
		if((sourceID > 0) && (getClassID() > 0))
		{
			switch(sourceID)
			{
				case 1057:
				case 1084: contextClassID = 901;
						   break;
				case 1649:
				case 2551: contextClassID = 1476;
						   break;
				case 1758: contextClassID =  1435;
						   break;
				case 10369: contextClassID =  10309;
						   break;
				case 11880: contextClassID =  11749;
						   break;
				case 17525: contextClassID =  17544;
						   break;
				case 2000001873: contextClassID =  2000001115;
						   break;
				case 2000002026: contextClassID =  2000001998;
						   break;
				case 2000004287: contextClassID =  2000004415;
						   break;
				default: break;
			}
			List values = new ArrayList();
			ADSuperClass baseclass = ADSuperClass.getADSuperClass(contextClassID);
			IDName[] baseLCPs = baseclass.getPossibleLifeCyclePhases();
			if(baseLCPs != null)
			{
				for(int ii=0; ii<baseLCPs.length; ii++)
					values.add(new IDName(baseLCPs[ii].getID(), (showClassName ? (baseclass.getName() + ".") : "") + baseLCPs[ii].getValue(), baseLCPs[ii].getType()));
			}
			List sub = baseclass.getSubHierarchy();
			if(sub != null)
			{
				for (Iterator itr = sub.iterator (); itr.hasNext ();)
				{
					AbstractClassObject clazz = (AbstractClassObject) itr.next ();
					ADNode classLCPNode = clazz.getLCPParentNode();
					if(classLCPNode != null)
					{
						for(Iterator lcpItr = classLCPNode.getNodeIterator(); lcpItr.hasNext();)
						{
							ADNode LCPNode = (ADNode) lcpItr.next();
							values.add(new IDName(LCPNode.getID(), clazz.getName() + "." + LCPNode.getName(), LCPNode.isEnabled() ? 0 : 1));
						}
					}
				}
			}
			return (IDName[]) values.toArray(new IDName[0]);
		}
		else
		{
			// Without a source attribute, or with class ID 0, the context class lists its own
			// phases as they are.
			AbstractClassObject classObject = (AbstractClassObject)ADictionary.getInstance().getNodeByID(contextClassID);
			return classObject.getPossibleLifeCyclePhases();
		}
	}


	// getPossibleValue and getPossibleValue2 differ only in showClassName: this one prefixes
	// context-based values with class names, the other does not. Non-context attributes ignore
	// contextClassID and return the helper's values.
	public IDName[] getPossibleValue(int contextClassID, boolean withWildCard)
	    throws AdminException {

		 if(isContextBasedAttribute())
		 {
			 return getPossibleContextBasedValues(contextClassID, true);
		}
		 return getPossibleValue(withWildCard);
    }


    public IDName[] getPossibleValue2(int contextClassID, boolean withWildCard)
	    throws AdminException {

		 if(isContextBasedAttribute())
		 {
			 return getPossibleContextBasedValues(contextClassID, false);
		}
		 return getPossibleValue(withWildCard);
    }

    /**
     * Method getPossibleValue
     */
    public IDName[] getPossibleValue(boolean withWildCard)
	    throws AdminException
    {
		 return mADTypeAtt.getAllValues(withWildCard);
    }


    /**
     * Method getListItemByID
     *
     */
    public ADListItem getListItemByID(int id)
	    throws AdminException
    {
	// Only list-typed helpers can resolve an item; all others give null.
	if (mADTypeAtt instanceof ADListAtt)
	{
	    return ((ADListAtt)mADTypeAtt).getListItemByID(id);
	}
	else
	{
	    return null;
	}
    }


    public IDName[] getObjSpecificPossibleValue(int objId) throws AdminException
    {
        return mADTypeAtt.getObjSpecificPossibleValue(objId);
    }

    private void initInternalProp(ADProperty pProp) throws AdminException
    {
        // Each field of an internal property carries a sentinel for 'not given' (-1, or -2 for the
        // search match list), so only given fields overwrite current state. The type and data type
        // are written as 4-bit fields and read back at once; a value that does not read back the
        // same is printed as a diagnostic.
        ADPropInternal prop = (ADPropInternal)pProp;
        if(prop.getAttType() != -1)
        {
            setHexBitWise(prop.getAttType(), 28);
            if(prop.getAttType() != getAttType())
                System.out.println("setAttType fail "+ getID()+ " " + Integer.toHexString(prop.getAttType())+" "+Integer.toHexString(getAttType())+Integer.toHexString(m_bitWise));
        }

        if(prop.getDataType() != -1)
        {
            setHexBitWise(prop.getDataType(), 24);
            if(prop.getDataType() != getAttDataType())
                System.out.println("setDataType fail " + getID()+ " "+ Integer.toHexString(prop.getDataType())+" "+Integer.toHexString(getAttDataType())+Integer.toHexString(m_bitWise));
        }

        if(prop.getAttClass() != -1)
            _attClass = prop.getAttClass();

        if(prop.getQueryable() != -1)
            setBitWise(prop.getQueryable(), 5);

        if(prop.getModifyable() != -1)
            setBitWise(prop.getModifyable(), 4);

        if(prop.getRelOpListID() != -1)
            _relOpListID = prop.getRelOpListID();

        if(prop.getSearchMatchList() != -2)
            _searchMatchList = prop.getSearchMatchList();

        if(prop.getReadable() != -1)
            setBitWise(prop.getReadable(), 11);

        if(prop.getHasRelExpOp() != -1)
            setBitWise(prop.getHasRelExpOp(), 12);

        if(getAttType() == -1)
            setHexBitWise(0, 28);

    }

    /**
     * This method overrides @see ADNode
     * Applies a single property to the cached state of this attribute.
     *
     * @throw AdminException
     */
    protected void setDerivedNodeAtt(ADProperty pProp) throws AdminException
    {
         // Marks that derived state has been built at least once; getMaxLength checks this flag
         // and forces a full rebuild before its first read.
         isDerivedCalledYet = true;
         String rawValue = null;
	    // The helper may still be null when this runs before a constructor has assigned it, so it
	    // is created on demand; every case below that writes to mADTypeAtt needs it.
	    if(mADTypeAtt == null)
        {
            mADTypeAtt = ADAttTypeFactory.getInstance().getADTypeAtt(this);
        }
        // An internal property on a derived attribute first applies the base node's property 1,
        // then its own, so the attribute's own non-sentinel values win. No switch case runs for
        // internal properties.
        if(pProp instanceof ADPropInternal)
        {
            if(getID() != getBaseID())
            {
               ADProperty prop = getBaseNode().getProperty(1);
               if(prop != null)
                 initInternalProp(prop);
            }
            initInternalProp(pProp);
            return;
        }
        switch(pProp.getPropID())
        {
            // The 4-bit attribute type at bits 28–31; the readback prints when the stored value
            // differs from the given one.
            case 1:
                setHexBitWise(pProp, 28);
                if(pProp.getIntValue() != getAttType())
                    System.out.println("setAttType fail " + getID()+ " "+ Integer.toHexString(pProp.getIntValue())+" "+Integer.toHexString(getAttType())+Integer.toHexString(m_bitWise));
                break;

            case 2:
                setHexBitWise(pProp, 24);
                if(pProp.getIntValue() != getAttDataType())
                    System.out.println("setDataType fail " + getID()+ " " +Integer.toHexString(pProp.getIntValue())+" "+Integer.toHexString(getAttDataType())+Integer.toHexString(m_bitWise));
                break;

            case 3:
                mADTypeAtt.setWidth(pProp.getIntValue());
                break;

            // The raw text is kept, with null stored as an empty string; getDefaultValue resolves
            // it later.
            case 5:
                rawValue = pProp.getRawValue();
                m_defValue = (rawValue != null) ? rawValue : "";
                break;

            case 6:
                mADTypeAtt.setMaxLength(pProp.getIntValue());
                break;

			case 7:
                mADTypeAtt.setMinLength(pProp.getIntValue());
                break;

            // Besides the required flag at bit 8, bit 13 (0x2000) records that the required
            // setting is now known, which moves getRequired from -1 to 0 or 1.
            case 8:
                setBitWise(pProp, 8);
                setBitWise(1, 13);
                break;

            // A dotted value 'T.C' updates both cached names; a value without a dot leaves them as
            // they were, and null clears both so the next getter reparses property 10.
            case 10:
            {
                String str = pProp.getValue(this);
                if(str == null)
                {
                	m_tableName = null;
                	m_columnName = null;
                	break;
            	}
                int dot = str.indexOf('.');
                if (-1 != dot) {
                    m_tableName = str.substring(0, dot);
                    m_columnName = str.substring(dot + 1);
                }
                break;
            }

            case 11:
                _attClass = (short)pProp.getIntValue();
                break;
            // The 5-bit UI type at bits 19–23, checked by reading it back the same way as the type
            // fields.
            case 14:
                set5BitWise(pProp, 19);
                if (pProp.getIntValue() != getAttUIType())
                    System.out.println("setType fail " + getID() + " "+ Integer.toHexString(pProp.getIntValue())+ " " + Integer.toHexString(getAttUIType()) + Integer.toHexString(m_bitWise));
                break;
            // Only the helper's stored list ID changes here; getListID reads it back from the
            // helper.
            case 15:
                mADTypeAtt.setListIDOnly(pProp.getListID());
                break;
            // Properties 59 and 60 write the same query (bit 5) and modify (bit 4) flags that
            // internal properties set.
            case 59:
                setBitWise(pProp, 5);
                break;
            case 60:
                setBitWise(pProp, 4);
                break;
            case 61:
                _relOpListID = (short)pProp.getListID();
                break;
            case 168:
            	mADTypeAtt.setRefDesigWidth(pProp.getIntValue());
            	break;
            // A positive source attribute ID makes the min/max value and length getters unbounded
            // and getDefaultValue and getCharSet return null.
            case 252:
            	m_sourceAttID = pProp.getIntValue();
            	break;
			case 401:
				setBitWise(pProp, 9);
				break;
			case 415:
				mADTypeAtt.setCharSet(pProp.getIntValue());
				break;
            case 417:
                mADTypeAtt.setMinValue(pProp.getValue(this));
                break;
            case 418:
                mADTypeAtt.setMaxValue(pProp.getValue(this));
                break;
            case 421:
            	mADTypeAtt.setHeight(pProp.getIntValue());
        		break;
			case 452:
				mADTypeAtt.setCascade(pProp.getIntValue() == 1);
				break;
			case 478:
				mADTypeAtt.setUserType(pProp.getIntValue() == 1);
				break;

            /****************** Persistance Properties *****************/
            case 500:
            	// Persistence properties fill PersistanceData, created on first use; a null field
            	// there makes getType, getGetMethod and the similar getters ask the base
            	// attribute.
            	getPersistanceData().m_javaType = pProp.getValue(this);
                break;
            case 502:
            	getPersistanceData().m_javaField = pProp.getValue(this);
                break;
            case 503:
            	getPersistanceData().m_beanProperty = pProp.getValue(this);
                break;
            case 504:
            	getPersistanceData().m_getMethod = pProp.getValue(this);
                break;
            case 505:
            	getPersistanceData().m_setMethod = pProp.getValue(this);
                break;
            case 510:
            	// new Long parses the property text and throws NumberFormatException for
            	// non-numeric input, which propagates to the caller.
            	getPersistanceData().m_embeddedType = new Long(pProp.getValue(this));
                break;
            case 515:
            	getPersistanceData().m_isReadOnly = new Boolean(pProp.getBooleanValue());
                break;
            case 517:
            	getPersistanceData().m_isTransient = new Boolean(pProp.getBooleanValue());
                break;
            case 518:
            	getPersistanceData().m_isUserDefined = new Boolean(pProp.getBooleanValue());
                break;
            case 519:
            	getPersistanceData().m_isSystem = new Boolean(pProp.getBooleanValue());
                break;
            case 528:
            	getPersistanceData().m_isArray = new Boolean(pProp.getBooleanValue());
                break;
            /************* End of Persistance properties *****************/
            case 610:
                setBitWise(pProp, 6);

                break;
            case 625:{
                // Only a positive pulled attribute ID reaches the helper; 0 or below keeps the
                // previous one.
                int attID = pProp.getIntValue();
                if(attID > 0) {
                    mADTypeAtt.setPulledAttID(attID);
                }
                break;
            }

            case 627: {
                // Column properties may arrive as 'T.C'; the static parseColumnName keeps the part
                // after the first dot, so 'T.C' stores 'C'. Properties 628, 737, 739 and 744 below
                // are handled the same way.
                String columnName = parseColumnName(pProp.getValue(this));
                mADTypeAtt.setValueColumnName(columnName);
                break;
            }

            case 628: {
                String columnName = parseColumnName(pProp.getValue(this));
                mADTypeAtt.setCurrencyColumnName(columnName);
                break;
            }
            case 629:
                mADTypeAtt.setCurrencyReadOnly(pProp.getBooleanValue());
                break;
            case 643:
               getPersistanceData().m_queryAliasTableName = pProp.getValue(this);
               break;
           case 644:
               // A positive list ID here makes isMultilingual true and routes getValueByID through
               // that list.
               m_MultiLingualListID = pProp.getIntValue();
               break;

           case 716:
                this._flexAtt = pProp.getBooleanValue();
               break;

           case 718:
               this.isLinkable = pProp.getBooleanValue();
               break;
           case 722:
               this._readThruAttID = pProp.getIntValue();
               break;
           case 724:
               this._sourceClassID = pProp.getIntValue();
               break;
           case 737:
               mADTypeAtt.setUOMInternalValueColumnName(parseColumnName(pProp.getValue(this)));
               break;
           case 739:
        	   mADTypeAtt.setUOMColumnName(parseColumnName(pProp.getValue(this)));
               break;
           case 740:
				   mADTypeAtt.setUOMFamilyID(pProp.getIntValue());
               break;
           case 744:
        	   mADTypeAtt.setUOMValueColumnName(parseColumnName(pProp.getValue(this)));
               break;
           case 777:
        	   m_displayWidth = pProp.getIntValue();
               break;
           case 795:
               setBitWise(pProp, 14);
               break;
           case 837:
           	mADTypeAtt.setDateTimeFormat(pProp.getIntValue());
               break;
			case 864:
                mADTypeAtt.setInputWidth(pProp.getIntValue());
				break;
           case 865:
                mADTypeAtt.setInputHeight(pProp.getIntValue());
				break;
           case 923:
           		// Only 1 counts as change controlled; the default -1 and 0 do not.
           		this.m_changeControlled = pProp.getIntValue();
				break;
            default:
              // Property IDs without a case here are handled by ADNode.
              super.setDerivedNodeAtt(pProp);
        }
    }

	public IDName toIDName()
	{
		// Uses the base ID, so all inherited copies of an attribute produce the same ID.
		return new IDName(getBaseID(), getQualifiedName(), getAPIName(), getObjType());
	}

    public void overrideProps(ADNode att)
    {
        // Takes names from att, then re-applies each of att's properties through
        // setDerivedNodeAtt; the name property 30 is first refreshed to the name just copied. An
        // AdminException from one property is dropped so the remaining properties are still
        // applied.
        m_pNameList = att.getNodeNameList();
        m_strName = att.getName();
        setAPIName(att.getAPIName());
        refreshAtt(att.getID(), att.getObjVersion());
        for(Iterator iterProp = att.getPropList().iterator(); iterProp.hasNext();)
        {
            ADProperty curProp = (ADProperty)iterProp.next();
            if(curProp.getPropID() == 30)
                curProp.refreshValue(getName());
            try
            {
                this.setDerivedNodeAtt(curProp);
            }
            catch(AdminException ae)
            {}
        }
    }
    public int getSourceAttID()
    {
    	return this.m_sourceAttID;
    }

    public int getSourceClassID()
    {
		return this._sourceClassID;
    }

    public int getReadThruAttID()
    {
        return this._readThruAttID;
    }

    public void setPropValueForSDK(IClientContext ctx, CMWarning warning, int propID, IDName value)
    throws AdminException
    {
        // Same checks as setPropValue, except that the purge flag comes from warning 20116 and
        // enabling revision is tied to warning 20358.
        boolean purgeData = warning.isSet(20116);
        // A list change writes the new list ID through the node returned by getActualNode, updates
        // the helper, and records history with the old and new list IDs, each -1 when its list has
        // an empty name. It returns before the ADNode store and the ordering reset.
        if (propID == 15) {
            int oldListID = getListID();
            ADList oldList = ADictionary.getList(oldListID);
            String oldValue = (oldList != null) ? oldList.getName() : "";
            ADProperty prop = getProperty(propID);
            // getActualNode may first persist this attribute as a new row when it has no base and
            // is not flex.
            ADAtt realNode = getActualNode(prop, prop.getValue(this));
            ADDAO.updateListID(realNode, value.getID(), purgeData);
            setListID(value.getID());
            String strValue = ADictionary.getList(value.getID()).getName();
            int oldIDVal = -1;
            int newIDVal = -1;
            if(!oldValue.equals("")&&oldValue.length()!=0&&oldValue!=null)
                oldIDVal = oldListID;
            if(!strValue.equals("")&&strValue.length()!=0&&strValue!=null)
                newIDVal = value.getID();
            NodeHistoryHelper.generateHistory(this, 2, 15, new IDName(oldIDVal), new IDName(newIDVal));
            return;
        }
        else
        if (propID == 5 && this.getAttDataType() == 5) {
            // Checks a money default's text: after one leading '-', at most 12 digits before the
            // point and 6 after. Example: '-123.4567890' has 3 and 7, so error 20158; '100.'
            // counts 3 and 0 and passes; '.5' has 0 before the point and fails with 20142, as does
            // a 13-digit integer part or any 'e'. An empty or null default skips the checks.
            String defValue = value.getValue();
            
            boolean validMoney = true;
            boolean validDecimal = true;
            if (defValue != null && defValue.length()>0) {
                if (defValue.charAt(0)=='-') {
                    defValue = defValue.substring(1);
                }
                int numberLength = 0;
                int decimalLength = 0;

                int length = defValue.length();
                int decPointIdx = defValue.indexOf('.');
                if (decPointIdx >= 0 && decPointIdx != (length - 1)) {
                    numberLength = decPointIdx;
                    decimalLength = length - decPointIdx - 1;
                }
                //a trailing decimal point, like 100., counts as no decimals
                else if (decPointIdx == defValue.length() - 1)
                    numberLength = decPointIdx;
                else
                    numberLength = length;

                if (decimalLength > 6 && numberLength <= 12)
                    validDecimal = false;
                if (numberLength > 12)
                    validMoney = false;
                if (numberLength == 0 && numberLength == 0)
                    validMoney = false;
                if (defValue.indexOf('e') >= 0) {
                    validMoney = false;
                }
            }

            if (!validMoney)
                throw new AdminException(20142, PCMessagesI18N.ADMIN_INVALID_MONEY, "-999999999999.999999", "999999999999.999999");
            if (!validDecimal) {
                throw new AdminException(20158, PCMessagesI18N.ADMIN_INVALID_DECIMAL_LENGTH, defValue);
            }

        }
        else if (propID == 625 && (this.getAttType() == 1 || this.getAttType() == 2)) {
            // For attribute types 1 and 2, a positive pulled attribute copies that attribute's
            // list ID into storage; the ADNode store below then records property 625 itself.
            int pulledAttID = value.getID();
            if(pulledAttID > 0) {
                ADAtt pulledAtt = (ADAtt)ADictionary.getInstance().getNodeByID(pulledAttID);
                ADDAO.updateListID(this, pulledAtt.getListID(), purgeData);
            }
        }
        // For attributes inherited from base 2000025267, setting property 9 to 1 is refused with
        // error 20358 unless that warning is set on the CMWarning; setting it to 0 is refused
        // while the class's revision relationship is in use.
        if(2000025267 == getInherit() && 9 == propID ) {
            if(1 == value.getID() && !warning.isSet(20358)) {
                String className = ADictionary.getInstance().getNodeByID(m_classID).getName();
                throw new AdminException(20358, PCMessagesI18N.ADMIN_ENABLE_REVISION, className);
            } else if (0 == value.getID()){
                if(ADDAO.isRevSpeRelationshipInUse ( this.getClassID() )) {
                    String className = ADictionary.getInstance().getNodeByID(m_classID).getName();
                    throw new AdminException(20355, PCMessagesI18N.APDM_CANNOT_DISABLE_REVISION, className);
                }
            }
        }
        // All checks above run before this store, so a rejected value is never written.
        super.setPropValueForSDK(ctx, warning, propID, value);

        // Hiding the attribute (property 9 set to 0) also moves it to ordering 9999 in memory and
        // in storage; this runs only after the store succeeded.
        if (propID == 9 && value.getID() == 0) {
            setOrdering(9999);
            ADDAO.updateAttOrder(getClassID(), getTableID(), getBaseID(), 9999);
        }
    }

    public void setIsLicensed(boolean isLicensed)
    {
		// Sets or clears bit 7 (0x80) of m_bitWise, the flag isLicensed reads.
		m_bitWise = (isLicensed) ?
				(m_bitWise | 0x80) :
				(m_bitWise & (~0x80));
        m_bitWise = (isLicensed) ?
				(m_bitWise | 0x80) :
				(m_bitWise & (~0x80));
	}

    /**
     * Method setOrdering
     *
     *
     * @param ordering
     *
     */
    public void setOrdering(int ordering)
    {
        // Uses the thread's client language, or 0 when no client context exists, so the same call
        // may set the shared or a per-language ordering.
        int langID = 0;
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            langID = hContext.getLangID();
        setOrdering(ordering, langID);
    }
   /**
     * Method setOrdering
     *
     *
     * @param ordering
     *
     */

    public void setOrdering(int ordering, int langID)
    {
        // Language 0 writes the shared value, narrowed to short; other languages go into a map
        // created on first use. Example: setOrdering(40, 2) leaves m_ordering as it was and maps 2
        // to 40.
        if (langID == 0)
        {
            m_ordering = (short)ordering;
        }
        else
        {
            if (m_orderingMap == null)
                m_orderingMap = new HashMap(5);
            m_orderingMap.put(new Integer(langID), new Integer(ordering));
        }
    }

    public void setClassID(int classID)
    {
        m_classID = classID;
    }

    public int getClassID()
    {
		return m_classID;
	}

    public void setSourceClassId(int srcClassID)
    {
        _sourceClassID = srcClassID;
    }


    // A change to the attribute increases the version of its owning class and tells listeners. A
    // class (ADClass) gets a class-level event of type 1. For anything else a version event of
    // type 2 for all classes is sent, naming the owning class when the node is a subclass.
    public synchronized void updateObjVersion()
    {
		super.updateObjVersion();
		// A failed class lookup is printed and swallowed, so the version bump from the ADNode call
		// stands even when no event goes out.
		try {
			ADNode node = null;
			node = ADictionary.getInstance().getNodeByID(getClassID());
			if(node instanceof ADClass)
			{
				ADictionary.getInstance().incAdminVersion(node.getID());
				AdminID adminID = new AdminID(node.getID(), node.getObjVersion());
			    AdminEvent event = new AdminEvent(1, adminID);
				BaseSendEvent.sendEvent(event);
			}
			else
			{
				ADictionary.getInstance().incAllAdminVersion();
				AdminID adminID = null;
				// A subclass is reported under the ID its getClassID returns; a node that is
				// neither found nor a subclass leaves the event's AdminID null.
				if (node instanceof ADSubClass)
					adminID = new AdminID(((ADSubClass)node).getClassID(), node.getObjVersion());
				else if (node != null)
					adminID = new AdminID(node.getID(), node.getObjVersion());
			    AdminEvent event = new AdminEvent(2, adminID);
				BaseSendEvent.sendEvent(event);
			}
		}catch(AdminException ae) {ae.printStackTrace();}

	}

    public void setListID (int listID)
    {
		 mADTypeAtt.setListID(listID);
	}

	public void setListIDOnly(int listID)
	{
		mADTypeAtt.setListIDOnly(listID);
	}

    public void setTabNode(int tabId)
    {
        // A failed lookup keeps the previous tab node; a node that is not an ADTabNode raises
        // ClassCastException.
        try
        {
            _tabNode = (ADTabNode)ADictionary.getInstance().getNodeByID(tabId);
        }
        catch(AdminException ae)
        {}
	}

    public void setPropValue(IClientContext ctx, int propID, IDName value)
    throws AdminException
    {

		 // Disabling property 9 on an attribute inherited from base 2000025267 is refused while
		 // the class's revision relationship is in use; unlike the SDK path, enabling needs no
		 // warning here.
		 if((2000025267 == getInherit())
				 && (9 == propID)
				 && (0 == value.getID())) {
			 if(ADDAO.isRevSpeRelationshipInUse ( this.getClassID() )) {
				 AbstractClassObject node = (AbstractClassObject)ADictionary.getInstance().getNodeByID(this.getClassID());
				 String className = node.getName();
				 throw new AdminException(20355, PCMessagesI18N.APDM_CANNOT_DISABLE_REVISION, className);
			 }
		 }

		 // A new API name (property 925) must be unique within this attribute's table of the
		 // owning class, else error 20239.
		 if((925 == propID))
		 {
			 AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(this.getClassID());
			 boolean found=classNode.existAPIName(this.getTableID(), value.getValue());
			 if(found) throw new AdminException(20239,PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
		 }

		// A list change is handled entirely here and returns before the ADNode store. An unknown
		// new list ID returns silently with nothing changed; the purge flag is a positive type on
		// the incoming value.
		if (propID == 15)
		{
			int oldListID = getListID();
			ADList list = ADictionary.getList(oldListID);
			String oldValue = (list != null) ? list.getName() : "";

			//get the list name for listID passed
			list = ADictionary.getList(value.getID());

			if(list== null)
				return;

			ADProperty prop = getProperty(propID);
			ADAtt realNode = getActualNode(prop, prop.getValue(this));
            ADDAO.updateListID(realNode, value.getID(), (value.getType() > 0));
			setListID(value.getID());

			String strValue = ADictionary.getList(value.getID()).getName();

			int oldIDVal=-1,newIDVal=-1;
			if(!oldValue.equals("")&&oldValue.length()!=0&&oldValue!=null)oldIDVal=oldListID;
			if(!strValue.equals("")&&strValue.length()!=0&&strValue!=null)newIDVal=value.getID();
			NodeHistoryHelper.generateHistory(this, 2, 15, new IDName(oldIDVal), new IDName(newIDVal));
			return;

		}
		else if (propID == 5  && this.getAttDataType() == 5) {
            // Same money limits as setPropValueForSDK; e.g. '999999999999.999999' passes with
            // exactly 12 and 6 digits.
            String defValue = value.getValue();
            boolean validMoney = true;
            boolean validDecimal = true;
            if (defValue != null && defValue.length()>0) {
                if (defValue.charAt(0)=='-') {
                    defValue = defValue.substring(1);
                }
                int numberLength = 0;
                int decimalLength = 0;

                int length = defValue.length();
                int decPointIdx = defValue.indexOf('.');
                if (decPointIdx >= 0 && decPointIdx != (length - 1)) {
                    numberLength = decPointIdx;
                    decimalLength = length - decPointIdx - 1;
                }
                //a trailing decimal point, like 100., counts as no decimals
                else if (decPointIdx == defValue.length() - 1)
                    numberLength = decPointIdx;
                else
                    numberLength = length;

                if (decimalLength > 6 && numberLength <= 12)
                    validDecimal = false;
                if (numberLength > 12)
                    validMoney = false;
                if (numberLength == 0 && numberLength == 0)
                    validMoney = false;
                if (defValue.indexOf('e') >= 0) {
                    validMoney = false;
                }
            }

            if (!validMoney)
                throw new AdminException(20142, PCMessagesI18N.ADMIN_INVALID_MONEY, "-999999999999.999999","999999999999.999999");
            if (!validDecimal) {
                throw new AdminException(20158, PCMessagesI18N.ADMIN_INVALID_DECIMAL_LENGTH, defValue);
            }

        }
        else if(propID == 625 && (this.getAttType() == 1 || this.getAttType() == 2)) {
            // Same pulled-attribute list copy as the SDK path, with the purge flag taken from the
            // value's type.
            int pulledAttID = value.getID();
            if(pulledAttID > 0) {
                ADAtt pulledAtt = (ADAtt)ADictionary.getInstance().getNodeByID(pulledAttID);
                ADDAO.updateListID(this, pulledAtt.getListID(), (value.getType() > 0));
            }
        }

        super.setPropValue(ctx, propID, value);

        if (propID == 9 && value.getID() == 0) {
            setOrdering(9999);
            ADDAO.updateAttOrder(getClassID(), getTableID(), getBaseID(), 9999);
        }
    }

    public static void initTabTableNode(int classId, int attId, int tabId, int viewLockAtt)
	{
		try
		{
			// Any AdminException, including an unknown class or attribute, is dropped. A non-zero
			// viewLockAtt makes the attribute's parent, expected to be an ADTableNode, record this
			// attribute ID as its view lock attribute.
			ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attId);
			attNode.setTabNode(tabId);
			if (viewLockAtt != 0)
			{
				ADTableNode tableNode = (ADTableNode) attNode.getParentNode();
				tableNode.setViewLockAtt(attId);
			}
		}
		catch(AdminException ae)
		{
		}
	}

     public String getTabName() {
         // A fixed set of table IDs always reports the table node's own name. Otherwise a cached
         // tab node wins; tables 810 and 1501 (see isPageTwo and isPageThree) report the table's
         // name for a super class and, for other classes, the class's tab at index 1 or 100,
         // cached in _tabNode. Anything else, and every failed lookup, falls back to the parent
         // node's name.
         if (m_tableID == 10546 || m_tableID == 802
                  || m_tableID == 804 || m_tableID == 5809
                  || m_tableID == 5810
                  || m_tableID == 5811 || m_tableID == 4013
                  || m_tableID == 18056 || m_tableID == 18232
                  || m_tableID == 18057 || m_tableID == 18058 || m_tableID == 4014 ) {
              try {
                 ADNode tableNode = ADictionary.getInstance().getNodeByID(m_tableID);
                 return tableNode.getName();
             }
			 catch(Exception ae) {
			 }
		}
		if (_tabNode != null) {
			return _tabNode.getName();
		}
          if (getTableID()==810) {
             try
             {
                 AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(this.getClassID());
                 if(classNode instanceof ADSuperClass)
                 {
                     return ADictionary.findNodeByID(810).getName();
                 } else {
                     _tabNode = classNode.getTabNodeByIndex(1);
                 }
                 return _tabNode.getName();
             }
             catch(AdminException ae)
             {
             }
         }
          if (getTableID()==1501) {
             try
             {
                 AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(this.getClassID());
                 if(classNode instanceof ADSuperClass)
                 {
                     return ADictionary.findNodeByID(1501).getName();
                 } else {
                     _tabNode = classNode.getTabNodeByIndex(100);
                 }
                 return _tabNode.getName();
             }
             catch(AdminException ae)
             {
             }
         }
		return getParentNode().getName();
	}

    public int getTabID()
    {
		// Cached tab first; otherwise the parent's ID, without the 810 and 1501 lookups that
		// getTabNode performs.
		if (_tabNode != null)
		{
			return _tabNode.getID();
		}
		return getParentNode().getID();
    }

    public ADNode getTabNode(){
        // Same resolution as getTabName without the fixed table list. For a super class the table
        // node is returned but not cached, so the dictionary lookup repeats on every call.
        if (_tabNode != null)
        {
            return _tabNode;
        }

        if (getTableID()==810) {
            try
            {
                AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(this.getClassID());
                if(classNode instanceof ADSuperClass)
                {
                    return                 ADictionary.findNodeByID(810);
                }
                _tabNode = classNode.getTabNodeByIndex(1);
                return _tabNode;
            }
            catch(AdminException ae)
            {
            }
        }
        if (getTableID()==1501) {
            try
            {
                AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(this.getClassID());
                if(classNode instanceof ADSuperClass)
                {
                    return                 ADictionary.findNodeByID(1501);
                }
                _tabNode = classNode.getTabNodeByIndex(100);
                return _tabNode;
            }
            catch(AdminException ae)
            {
            }
        }


        return getParentNode();
    }

public java.lang.String getDisplayNameKey() {
          return null;
}

public java.lang.String getDisplayName() {
    return getName();
}

public java.lang.String getDisplayName(Locale locale) {
    return null;
}

public java.lang.String getType() {

    try
    {
        // Looked up along the inheritance chain: the own persistence value from property 500
        // first, then the base node's getType while m_inherit is positive. Any exception, such as
        // a base that is not an ADAtt, gives null.
        String type = getPersistanceData().m_javaType;
        if ( type != null )
            return type;

        if ( m_inherit <= 0 )
            return null;


        ADAtt base= (ADAtt)this.getBaseNode();
        return base.getType();
    }
    catch ( Exception ex )
    {
        return null;
    }
}




public ClassDescriptor getClassDescriptor() {
    try
    {
        // Tries the dictionary entry for the parent's ID first; if that is not a ClassDescriptor,
        // uses the parent of the node named by the base ID. Any failure, a cast failure included,
        // gives null.
        ADNode parentNode = getParentNode();
        ADNode tempNode = ADictionary.getInstance().getNodeByID(parentNode.getID());
        if (tempNode != null && (tempNode instanceof ClassDescriptor))
            return (ClassDescriptor)tempNode;

        int baseId = getBaseID();
        ADNode node = ADictionary.getInstance().getNodeByID(baseId);
        parentNode = node.getParentNode();
        return (ClassDescriptor)ADictionary.getInstance().getNodeByID(parentNode.getID());
    }
    catch ( Exception ex )
    {
        return null;
    }
}

public boolean isSearchable() {
    // Searchable and sortable both follow the query flag at bit 5.
    return this.isQueryable();
}

public boolean isSortable() {
    return this.isQueryable();
}

public boolean isTransient() {
    try
    {
        // An unset flag is inherited from the base while m_inherit is positive, else false; an
        // array attribute is reported transient regardless of the flag.
        Boolean isTransient = getPersistanceData().m_isTransient;
        if ( isTransient == null )
        {
            if ( m_inherit > 0 )
            {
                ADAtt base= (ADAtt)this.getBaseNode();
                isTransient = new Boolean(base.isTransient());
            }
            else
                isTransient = new Boolean(false);
        }

        return (isTransient.booleanValue() || this.isArray());
    }
    catch ( Exception ex )
    {
        return false;
    }
}

public boolean isEnabled() {
    return this.isVisible();
}

public boolean isReadOnly() {
    try
    {
        // Own flag from property 515, kept current by setProperty, else the base's, else false.
        Boolean isReadOnly = getPersistanceData().m_isReadOnly;
        if ( isReadOnly == null )
        {
            if ( m_inherit > 0 )
            {
                ADAtt base = (ADAtt)this.getBaseNode();
                return base.isReadOnly();
            }
            return false;
        }
        return isReadOnly.booleanValue();
    }
    catch ( Exception ex )
    {
        return false;
    }
}

public boolean isPrimaryKey() {
    // The result is cached after the first successful check. If no descriptor or primary key is
    // found, the cache stays null, and false is returned.
    if(getPersistanceData().m_isPrimarykey == null)
    {
        try
        {
            ClassDescriptor cd = getClassDescriptor();
            if ( cd != null )
            {
                AttributeDescriptor pk = cd.getPrimaryKey();
                if ( pk != null )
                {
                    if ( this.getId().equals( pk.getId() ) )
                        getPersistanceData().m_isPrimarykey = new Boolean(true);
                    else
                        getPersistanceData().m_isPrimarykey = new Boolean(false);
                }
            }
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    Boolean isPrimaryKey = getPersistanceData().m_isPrimarykey;
    return isPrimaryKey != null && isPrimaryKey.booleanValue();
}

public boolean isSimple()
{
    return false;
}

public boolean isArray() {
    try
    {
        // Same own-then-base lookup for property 528; a root attribute without a value is not an
        // array.
        Boolean isArray = getPersistanceData().m_isArray;
        if ( isArray == null )
        {
            if ( m_inherit > 0 )
            {
                ADAtt base = (ADAtt)this.getBaseNode();
                return base.isArray();
            }
            return false;
        }
        return isArray.booleanValue();
    }
    catch ( Exception ex )
    {
        return false;
    }

}

public boolean isReference()
{
    return false;
}


public boolean isUserDefined()
{
    try
    {
        // Same own-then-base lookup for property 518.
        Boolean isUserDefined = getPersistanceData().m_isUserDefined;
        if ( isUserDefined == null )
        {
            if ( m_inherit > 0 )
            {
                ADAtt base= (ADAtt)this.getBaseNode();
                return base.isUserDefined();
            }
            return false;
        }
        return isUserDefined.booleanValue();
    }
    catch ( Exception ex )
    {
        return false;
    }
}

public int getPrecision()
{
    return mADTypeAtt.getPrecision();
}

public int getScale()
{
    return mADTypeAtt.getScale();
}

public double getMinValue()
{
	// A source attribute opens the range; -Double.MAX_VALUE is used because Double.MIN_VALUE is
	// the smallest positive double, not the most negative. Otherwise the helper's bounds from
	// properties 417 and 418 apply.
	if(m_sourceAttID > 0)
        return -Double.MAX_VALUE;
	else
		return mADTypeAtt.getMinValue();
}

public double getMaxValue()
{
	if(m_sourceAttID > 0)
        return Double.MAX_VALUE;
	else
		return mADTypeAtt.getMaxValue();
}

public int getMinCardinality()
{
    try
    {
       // Property 512 holds the minimum and 511 the maximum cardinality; a failed read gives 0 for
       // either.
       return getPropIntValue(512);
    }
    catch(Exception e)
    {
       return 0;
    }
}

public int getMaxCardinality()
{
    try
    {
       return getPropIntValue(511);
    }
    catch(Exception e)
    {
       return 0;
    }
}


public ClassDescriptor getElementDescriptor() {
    try
    {
        // The element type ID comes from property 509, then for money from the helper, then from
        // property 510. Only a positive ID is looked up in the schema, so 0 and -1 give null, as
        // does a failed read of 510 or a failed schema lookup.
        int elemTypeId     = -1;
        try {elemTypeId = getPropIntValue(509);	}
        catch ( Exception ex ) { }
        if ( elemTypeId < 0 && this.isMoneyDataType())
        {
            elemTypeId = ((ADMoneyAtt)mADTypeAtt).getElementTypeID();
        }

        if(elemTypeId < 0)
          elemTypeId = getPropIntValue(510);
        return elemTypeId > 0 ?
               ADictionary.getSchema().getClass( new Long(elemTypeId) ) :
               null;
    }
    catch ( Exception ex )
    {
        return null;
    }
}

public boolean isEnumerated() {
    return false;
}

public EnumDescriptor getEnum() {
    return null;
}

public AttributeDescriptor getPrevious() {
    return prev;
}

public java.lang.String getTableName() {
    // Cached in PersistanceData: the table part of the column property, else property 520, else
    // the class descriptor's table. Only a non-null result sticks; when all three give null, the
    // search repeats on every call.
    if ( getPersistanceData().m_TableName == null )
    {
        getPersistanceData().m_TableName = getColTableName();
        if ( getPersistanceData().m_TableName == null )
        {
            try
            {
                getPersistanceData().m_TableName = getPropValue(520);
            }
            catch ( Exception ex )
            {
            }
        }
        if ( getPersistanceData().m_TableName == null )
        {
            ClassDescriptor cd = this.getClassDescriptor();
            if ( cd != null )
                getPersistanceData().m_TableName  = cd.getTableName();
        }
    }
    return getPersistanceData().m_TableName;
}

public java.lang.String getQualifiedColumnName(String alias) {
    // Joins table and column with '.', e.g. 'T' and 'C' give 'T.C'.
    return this.getTableName() + "." + getColumnName();
}

public java.lang.Class getJavaType() {
    // Tries the declared type string, then the element class's Java type, then the money helper's
    // type; null when none applies.
    String type = this.getType();
    if ( type != null )
        return ADUtil.strToClass(type);

    ClassDescriptor cd = this.getElementDescriptor();
    if ( cd != null )
        return cd.getJavaType();

    if(this.isMoneyDataType())
    {
        return
              ADUtil.strToClass(((ADMoneyAtt)mADTypeAtt).getJavaType());
    }
    return null;
}

public java.lang.String getGetMethod() {
    try
    {
        // Same own-then-base lookup as getType, for the getter name from property 504;
        // getSetMethod and getFieldName use properties 505 and 502 the same way.
        String getMethod = getPersistanceData().m_getMethod;
        if ( getMethod != null )
            return getMethod;

        if ( m_inherit <= 0 )
            return null;

        ADAtt base= (ADAtt)this.getBaseNode();
        return base.getGetMethod();
    }
    catch ( Exception ex )
    {
        return null;
    }
}

public java.lang.String getSetMethod() {
    try
    {
        String setMethod = getPersistanceData().m_setMethod;
        if ( setMethod != null )
            return setMethod;

        if ( m_inherit <= 0 )
            return null;

        ADAtt base= (ADAtt)this.getBaseNode();
        return base.getSetMethod();
    }
    catch ( Exception ex )
    {
        return null;
    }
}

public java.lang.String getFieldName() {
    try
    {
        String fieldName = getPersistanceData().m_javaField;
        if ( fieldName != null )
            return fieldName;

        if ( m_inherit <= 0 )
            return null;

        ADAtt base = (ADAtt)this.getBaseNode();
        return base.getFieldName();
    }
    catch ( Exception ex )
    {
        return null;
    }
}

public java.lang.String getBeanProperty() {
    try
    {
        // Unlike the other lookups, a root attribute with no own value reports 'primaryKey' when
        // isPrimaryKey holds, else null.
        String beanProperty = getPersistanceData().m_beanProperty;
        if ( beanProperty != null )
            return beanProperty;

        if ( m_inherit > 0 )
        {
            ADAtt base= (ADAtt)this.getBaseNode();
            return base.getBeanProperty();
        }
        else
        {
            if ( isPrimaryKey() )
                beanProperty = "primaryKey";
        }
        return beanProperty;
    }
    catch ( Exception ex )
    {
        return null;
    }
}

public String getQueryTableName()
    {
        try
        {
            // A linkable attribute on table 810 or 1501 is always queried as 'PAGE_TWO'. Otherwise
            // property 642, then getTableName, then the part of property 627 before its first dot,
            // e.g. 'T.C' gives 'T'; any exception gives null.
            if(isLinkable() && (this.isPageTwo() || this.isPageThree()))
            {
                return "PAGE_TWO";
            }
            String tableName = getPropValue(642);
            if(tableName == null)
            {
                tableName = this.getTableName();
                if(tableName == null)
                {
                    tableName = getPropValue(627);
                    if(tableName != null)
                    {
                        int dot = tableName.indexOf('.');
                        if(-1 != dot)
                            tableName = tableName.substring(0, dot);
                    }
                }
            }
            return tableName;
        }

        catch (Exception ex)
        {
            return null;
        }
    }

public java.lang.String getQueryAliasTableName() {
    try
    {
        String qaTableName = getPersistanceData().m_queryAliasTableName;
        if (qaTableName != null)
            return qaTableName;

        if (m_inherit <= 0)
            return null;

        // Self-inheritance would recurse without end, so an equal ID or a base equal to this node
        // throws; the catch below turns that into null like any other failure.
        if(m_ID == m_inherit)
            throw new RuntimeException("Attribute cannot inherit from itself");

        ADAtt base= (ADAtt)this.getBaseNode();

        if(base.equals(this))
            throw new RuntimeException("Attribute cannot inherit from itself");

        return base.getQueryAliasTableName();
    }

    catch (Exception ex)
    {
        return null;
    }
}

public AttributeDescriptor getParentAttribute() {
    return null;
}

public AttributeDescriptor getSuperAttribute() {
    return null;
}

public java.lang.Object getInitialValue() {
    // '$NOW' gives the current instant and '$TODAY' the current date with hour, minute, second and
    // millisecond fields cleared; any other default, null included, is returned as the string
    // itself.
    String defValue = getDefaultValue();
    if ("$NOW".equals(defValue)) //if now
        return new Date();
    else if ("$TODAY".equals(defValue)) //if today
    {
        Calendar cal = Calendar.getInstance();
        cal.clear(Calendar.HOUR);
        cal.clear(Calendar.HOUR_OF_DAY);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        return cal.getTime();
    }
    else
        return defValue;
}

public boolean isEditable() {
    return true;
}

public boolean isSystem() {
    try
    {
        // Same own-then-base lookup for property 519; a root attribute without a value is not a
        // system attribute.
        Boolean isSystem = getPersistanceData().m_isSystem;
        if ( isSystem == null )
        {
            if ( m_inherit > 0 )
            {
                ADAtt base= (ADAtt)this.getBaseNode();
                return base.isSystem();
            }
            return false;
        }
        return isSystem.booleanValue();
    }
    catch ( Exception ex )
    {
        return false;
    }
}

public boolean isPathAttribute()
{
    return false;
}

public Long getEmbeddedType() {
    // Property 510 is read once and cached as a Long. A failed read is printed and caches null, so
    // it is retried next time; a zero or negative cached value stays cached but is reported as
    // null.
    if(getPersistanceData().m_embeddedType == null)
    {
        try
        {
            int typeID = getPropIntValue(510);
            getPersistanceData().m_embeddedType = new Long(typeID);
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();;
            getPersistanceData().m_embeddedType = null;
        }
    }

    if(getPersistanceData().m_embeddedType != null && getPersistanceData().m_embeddedType.longValue() > 0)
        return getPersistanceData().m_embeddedType;
    else
        return null;
}

public java.lang.String getFullName() {
     return getFullName(800);
}



public void setPrevious(AttributeDescriptor ad) {
    prev = ad;
}

public int getWidth()
{
	// Base ID 1019 has no width limit; all others take the helper's width from property 3.
	if(getBaseID() == 1019)
		return Integer.MAX_VALUE;
	else
    return mADTypeAtt.getWidth();
}

public int getInputWidth()
  	{
		return mADTypeAtt.getInputWidth();
	}

  public int getInputHeight()
  	{
		return mADTypeAtt.getInputHeight();
	}

    public int getDisplayWidth() {
        return m_displayWidth;
    }

  public int getHeight()
  	{
		return mADTypeAtt.getHeight();
	}


public int getMinLength()
{
	// A source attribute has no lower length bound, shown as Integer.MIN_VALUE.
	if(m_sourceAttID > 0)
        return Integer.MIN_VALUE;
	else
    return mADTypeAtt.getMinLength();
}

public int getMaxLength()
{
	// A source attribute makes the maximum unbounded except for base ID 1011; base 1019 is always
	// unbounded. Before derived state has been built once, the no-argument setDerivedNodeAtt runs
	// first so the helper holds property 6; a failure there is printed and the helper's current
	// value returned.
	if (getBaseID() != 1011 && m_sourceAttID > 0) //can be zero
        return Integer.MAX_VALUE;
	else if(getBaseID() == 1019)
		return Integer.MAX_VALUE;
    if(!isDerivedCalledYet)
        try
        {
            setDerivedNodeAtt();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();;
        }

        return mADTypeAtt.getMaxLength();

}

  public int getSiteSpecificField()
  {
      return -1;
  }

    private String _toMultiDefValueString() {
        // Builds a comma-wrapped list of property 5's assigned IDs, skipping -1. Example: entries
        // 3, -1 and 7 give ',3,7,'; no entries, or only -1 entries, give ''.
        IntArray entries = getAssignID(5);
        if (entries == null || entries.size() == 0)
        return "";

        getListID();
        String strValue = ",";
        int assignCount = entries.size();

        // entries holding -1 are skipped
        for(int ii=0; ii<assignCount; ii++)
        {
            if(entries.get(ii) != -1){
                try{
                    strValue = strValue + entries.get(ii) + ",";
                } catch(Exception e){}
            }
        }
        //if nothing is found in the assignIDs
        //just return a blank string
        if(strValue.equals(","))
    strValue = "";
        return strValue;
    }

  public String getDefaultValue()
  {

      // Attributes with a source attribute report no default of their own.
      if(m_sourceAttID > 0)
          return null;

	  if(! mADTypeAtt.isUserType())
	  {
		// For non-user types with a list, m_defValue holds an entry ID: a cascade list returns the
		// entry's '|'-joined description path, UI type 5 the comma-wrapped ID list, any other list
		// the value from getValueByID in the owning class. Any exception, such as a non-numeric
		// m_defValue, returns the raw text.
		int listID = getListID();
		if (listID != 0)
		{
			 try
			 {
				 if (isCascadeList())
				 {
					 int entryID = Integer.valueOf(m_defValue).intValue();
					 CascadeList list=(CascadeList) ListFactory.getList(getListID());
					 return list.getDelimitedValueDesc(entryID, "|");
				 }
			if (getAttUIType() == 5) {
				return _toMultiDefValueString();
			}// if
				 return getValueByID(getClassID(), Integer.valueOf(m_defValue).intValue());
		  }
		 catch (Exception ae)
		 {
			return m_defValue;
		 }
	  }
	  else
	  {
			// Without a list, a large-text helper reads property 5 through ClobDataDAO, giving ''
			// when nothing is stored or on error; other types return the raw text.
			if (mADTypeAtt instanceof ADCLOBTextAtt) {
                try {
                    IDName defaultValue = ClobDataDAO.getPropertyClobData(getID(), 5);
                    return defaultValue != null ? defaultValue.getValue() : "";
                }catch (Exception e) {
                    return "";
                }
			} else {
				return m_defValue;
			}
	    	}
	  }
	  else
	  {
		  // For user types a stored '0' is replaced by '' in the field itself, so later calls see
		  // '' too.
		  if(m_defValue != null && m_defValue.equals("0"))
			  m_defValue = "";
		  return m_defValue;
	  }
  }

  /**
   * @return default id - is the id that will be written to the db
   * one can resolve this to name by calling
   * getValueByID(int)
   */

  public int getDefaultID ()
  {
	  try {
		  // -1 when property 5 cannot be read as a number.
		  return getPropIntValue(5);
	  }catch(Exception e) {
		  return -1;
	  }
  }

  /**
   * @return default ids
   */
  public IntArray getDefaultIDs(){
	  try {
		  // An empty IntArray, not null, when the assigned IDs cannot be read.
		  return getAssignID(5);
	  }catch(Exception e) {
		  return new IntArray();
	  }
  }

  public boolean isCascadeList()
  {
	  return mADTypeAtt.isCascade();
  }

  public boolean isLongList()
  {
	  return mADTypeAtt.isLongList();
  }


  public String getDelimitedCascadeValue(int entryID) throws AdminException
  {
	  return getDelimitedCascadeValue(entryID, "|");
  }

  public String getDelimitedCascadeValue(int entryID,String delimiter)
  throws AdminException
  {
	  // The cascade helpers all require a cascade list and throw RuntimeException otherwise; '|'
	  // is the default delimiter.
	  if (!isCascadeList())
		  throw new RuntimeException("This api can only called for cascade lists");
  	  CascadeList list = (CascadeList) ListFactory.getList(getListID());
  	  return list.getDelimitedValue(entryID, delimiter);
  }

  public String getDelimitedCascadeValueDesc(int entryID) throws AdminException
  {
	  return getDelimitedCascadeValueDesc(entryID, "|");
  }


  public String getDelimitedCascadeValueDesc(int entryID, String delimiter)
  throws AdminException
  {
	  if (!isCascadeList())
		  throw new RuntimeException("This api can only called for cascade lists");

  	  CascadeList list=(CascadeList) ListFactory.getList(getListID());
  	  return list.getDelimitedValueDesc(entryID, delimiter);
  }

  public String getDelimitedCascadeDesc(int entryID, String delimiter)
  throws AdminException
  {
      // Unlike the other cascade helpers, a failure inside the list lookup gives '' here instead
      // of propagating.
      if (!isCascadeList())
          throw new RuntimeException("This api can only called for cascade lists");

      CascadeList list=(CascadeList) ListFactory.getList(getListID());
      try  {
          return list.getDelimitedDesc(entryID,delimiter);
      } catch (Exception e) {
          return "";
      }
  }

  public boolean isSiteSpecific()
  {
	  // 0x200 is bit 9, written from property 401.
	  return (m_bitWise & 0x200) > 0;
  }

	public boolean validateString(String value)
		throws AdminException
	{
		return AdminUtil.validateString(getName(), getCharSet(), value);
	}

    protected boolean validateVisible(IDName value) throws AdminException
    {
        // Hiding (value 0) a change-controlled attribute, one with m_changeControlled 1, is
        // refused with error 20282; every other value passes.
        if(value.getID() == 0)
        {
            if(isChangeControlled())
            {
                throw new AdminException(20282, PCMessagesI18N.APDM_ADMIN_CHANGECONTROL_VISIBLE);
            }
        }
        return true;
    }

    /**
     * Gets the property.
     * 
     * @param clientContext
     *            the client context
     * @param properties
     *            the properties
     * @param propID
     *            the prop id
     * @return the property
     * @throws AdminException
     *             the admin exception
     */
    private Property getProperty(IClientContext clientContext, List properties, int propID)
            throws AdminException {
        // Walks the incoming list in order and validates each property until the first with the
        // wanted ID; later properties are not validated by this call, and null is returned when
        // none matches.
        for (Iterator iter = properties.iterator(); iter.hasNext();) {
            Property property = (Property) iter.next();
            validateProperty(property);
            if (property.getPropertyID() == propID) {
                return property;
            }
        }
        return null;
    }

    /**
     * If the property pickup default site is enabled then default site is required.
     * 
     * @param clientContext
     * @param properties
     * @throws AdminException
     */
    private void validateUserDefaultSite(IClientContext clientContext, List properties)
            throws AdminException {
        // When property 8 arrives as 1 for this attribute, attribute 12233 of class 11605 must
        // already be required, else error 20168.
        Property prop = getProperty(clientContext, properties, 8);
        if (prop != null && prop.getValue().getID() == 1) {
            AbstractClassObject cls = AbstractClassObject
                    .getAbstractClassObject(11605);
            ADAtt att = cls.getAttNodeByID(12233);
            if (!att.isRequired())
                throw new AdminException(20168, PCMessagesI18N.ADMIN_SITE_REQ_OFF);
        }
    }

    /**
     * If the property User Site defined by site is set to true, or property scope is set to none, then default site is 
     * required. 
     * Otherwise default site is not required.
     * 
     * @param clientContext
     *            the client context
     * @param properties
     *            the properties
     * @throws AdminException
     *            the admin exception
     */
    private void validateUserSite(IClientContext clientContext, List properties)
            throws AdminException {
        // When property 8 arrives as 0, attribute 12234 of class 11605 must not be required, else
        // error 20167.
        Property prop = getProperty(clientContext, properties, 8);
        if (prop != null && prop.getValue().getID() == 0) {
            AbstractClassObject cls = AbstractClassObject
                    .getAbstractClassObject(11605);
            ADAtt att = cls.getAttNodeByID(12234);
            if (att.isRequired())
                throw new AdminException(20167, PCMessagesI18N.ADMIN_DEF_SITE_REQ_ON);
        }
    }

    /**
     * If the property pickup default ship to is enabled then default ship to is required.
     * 
     * @param clientContext
     * @param properties
     * @throws AdminException
     */
    private void validateUserHomeShipTo(IClientContext clientContext, List properties)
            throws AdminException {
        // When property 8 arrives as 1, attribute 17727 of class 11605 must already be required,
        // else error 20176.
        Property prop = getProperty(clientContext, properties, 8);
        if (prop != null && prop.getValue().getID() == 1) {
            AbstractClassObject cls = AbstractClassObject
                    .getAbstractClassObject(11605);
            ADAtt att = cls.getAttNodeByID(17727);
            if (!att.isRequired())
                throw new AdminException(20176,
                        PCMessagesI18N.ADMIN_AUTH_SHIP_TO_REQ_OFF);
        }
    }

    /**
     * If the property User Auth ShipTo scope property is set to none, then default site is required. 
     * Otherwise default site is not required.
     * 
     * @param clientContext
     * @param properties
     * @throws AdminException
     */
    private void validateUserAuthShipTo(IClientContext clientContext, List properties)
            throws AdminException {
        // When property 8 arrives as 0, attribute 17678 of class 11605 must not be required, else
        // error 20175.
        Property prop = getProperty(clientContext, properties, 8);
        if (prop != null && prop.getValue().getID() == 0) {
            AbstractClassObject cls = AbstractClassObject
                    .getAbstractClassObject(11605);
            ADAtt att = cls.getAttNodeByID(17678);
            if (att.isRequired())
                throw new AdminException(20175, PCMessagesI18N.ADMIN_HOME_SHIP_TO_REQ_ON);
        }
    }
    
    /**
     * @param clientContext
     * @param properties
     * @throws AdminException
     */
    private void validateChangeControl(IClientContext clientContext, List properties)
            throws AdminException {
        // Runs only when the update touches change control (923), visibility (9) or the list (15);
        // incoming values take precedence over stored ones. With change control off nothing more
        // is checked; with it on, the attribute must stay visible (else 20282) and an incoming
        // list ID must equal the stored one (else 20283). Example: stored 923=1 with incoming 9=0
        // fails with 20282.
        Property propChangeControl = getProperty(clientContext, properties,
                923);
        Property propVisible = getProperty(clientContext, properties, 9);
        Property propList = getProperty(clientContext, properties, 15);

        if (propChangeControl != null || propVisible != null || propList != null) {
            //Get initial changecontrol value
            int changeControlValue = 0;
            int visibleValue = 0;
            ADProperty prop = null;
            if (propChangeControl != null) {
                changeControlValue = propChangeControl.getValue().getID();
            } else {
                prop = getProperty(923);
                if (prop != null)
                    changeControlValue = prop.getIntValue();
            }
            if (changeControlValue == 0)
                return;

            //Get current visible value
            if (propVisible != null) {
                visibleValue = propVisible.getValue().getID();
            } else {
                prop = getProperty(9);
                if (prop != null)
                    visibleValue = prop.getIntValue();
            }
            if (visibleValue == 0)
                throw new AdminException(20282,
                        PCMessagesI18N.APDM_ADMIN_CHANGECONTROL_VISIBLE);

            //Check list for change
            if (propList != null) {
                ADProperty origListProp = getProperty(15);
                if (origListProp.getListID() != propList.getValue().getID())
                    throw new AdminException(20283,
                            PCMessagesI18N.APDM_ADMIN_CHANGECONTROL_LIST);
            }
        }
    }

    protected void validateProperties(IClientContext clientContext, List properties)
            throws AdminException {
        // Change control is checked first; the first failing check throws, so later ones are
        // skipped.
        validateChangeControl(clientContext, properties);
        // The four attributes form two pairs and each checks its partner: 12233 and 12234 check
        // each other's required flag through property 8, as do 17678 and 17727.
        switch (this.getBaseID()) {
            case 12233:
                validateUserSite(clientContext, properties);
                break;
            case 12234:
                validateUserDefaultSite(clientContext, properties);
                break;
            case 17678:
                validateUserHomeShipTo(clientContext, properties);
                break;
            case 17727:
                validateUserAuthShipTo(clientContext, properties);
                break;
        }
        // UI types 2 and 3 share the text check, and 8, 12, 10 and 19 each have their own, all
        // against a rule built from this attribute; other UI types have no type-specific check.
        switch (this.getAttUIType()) {
            case 2: // the length can be 0
            case 3:
                AdminUtil.validateTextAtt(AdminUtil.buildVRFromADAtt(this), properties);
                break;
            case 8: {
                AdminUtil.validateDateAtt(AdminUtil.buildVRFromADAtt(this), properties);
                break;
            }
            case 12: {
                AdminUtil.validateMoneyAtt(AdminUtil.buildVRFromADAtt(this), properties);
                break;
            }
            case 10: {
                AdminUtil.validateNumericAtt(AdminUtil.buildVRFromADAtt(this), properties);
                break;
            }
            case 19:{
                AdminUtil.validateLargeTextAtt(AdminUtil.buildVRFromADAtt(this), properties);
                break;
            }
        }
        super.validateProperties(clientContext, properties);
    }

    public void addSrcAtt(ADAtt att ){
        // The list is created on first use, so getRelatedTables must treat null as empty.
        if (m_srcAttList==null ) m_srcAttList = ADNodeList.newList();
        m_srcAttList.add(att);
    }

    public LongArray getRelatedTables() {
        // For each visible source attribute, packs the class ID into the high 32 bits and the
        // table ID into the low bits: class 2 with table 5 gives 0x200000005. Returns null, not an
        // empty array, when there are no source attributes or none is visible.
        if ( m_srcAttList == null || m_srcAttList.size() == 0) return null;
        LongArray array = null;
        for (Iterator i = m_srcAttList.iterator(); i.hasNext(); ) {
            ADAtt att = (ADAtt)i.next();
            if (!att.isVisible()) continue;
            if (array ==null) array = new LongArray();
            long classId = att.getClassID();
            long longObjID = (classId << 32) +  att.getTableID();
            array.append(longObjID);
        }
        return array;
    }

    public synchronized void updateNodename(IClientContext clientContext, String nodeName)
    	throws AdminException
    {
        // Commas and dots are refused; a dot would make qualified names such as 'C.T.A' ambiguous.
        // The rename is stored, recorded as history of property 30, and announced as a type 2
        // event with no AdminID after every class version is bumped.
        if (nodeName.indexOf(",") != -1)
			throw new AdminException(20122, PCMessagesI18N.ADMIN_ATTRIBUTE_NAME_WITH_COMMA);
        if (nodeName.indexOf(".") != -1)
			throw new AdminException(20138, PCMessagesI18N.ADMIN_ATTRIBUTE_NAME_WITH_DOT);
        String oldName = this.getName();
        ADDAO.updateAttNode(this, 30, nodeName);
        NodeHistoryHelper.generateHistory(this, 2, 30, new IDName(oldName), new IDName(nodeName));

        // We send an overall event for the 'AllClasses'
        ADictionary.getInstance().incAllAdminVersion();
        AdminEvent event = new AdminEvent(2,null);
        BaseSendEvent.sendEvent(event);
    }

    public synchronized void updateAPIName(IClientContext clientContext, String nodeName)
		throws AdminException
	{
        // A read-only property 925 is refused with error 20288 before anything is stored;
        // otherwise storing and the event follow updateNodename.
        ADProperty prop = getProperty(925);
        if(prop.isReadOnly())
            throw new AdminException(20288, PCMessagesI18N.APDM_ADMIN_APINAME_READONLY);

        String oldName = this.getName();
        ADDAO.updateAttNode(this, 925, nodeName);
        NodeHistoryHelper.generateHistory(this, 2, 30, new IDName(oldName), new IDName(nodeName));

        ADictionary.getInstance().incAllAdminVersion();
        AdminEvent event = new AdminEvent(2,null);
        BaseSendEvent.sendEvent(event);
	}

    public synchronized ADNode invalidate() throws AdminException
    {
        // After the ADNode refresh, the ordering is reloaded from storage by class, table and base
        // ID and copied to the returned node, which may be another object; a null result skips
        // this.
        ADAtt node = (ADAtt)super.invalidate();
        if(null != node) {
            m_ordering = (short)ADDAO.refreshAttributeOrder(getClassID(), getTableID(), getBaseID());
            node.m_ordering = m_ordering;
        }
        return node;
    }
    protected synchronized ADNode invalidateSelf() throws AdminException
    {
        ADNode att = null;
        // A derived attribute refreshes through ADNode. A root attribute first asks whether the
        // owning class now has a derived node for its base ID; if so this object becomes it: the
        // old ID turns into the inherit ID, ID, name, version, API name and names come from the
        // refreshed node, and the dictionary caches this object under the new identity.
        int baseID = getInherit();
        if ( baseID > 0 )
        {
            att = super.invalidateSelf();
            return att;
        }

        int derivedNodeID = ClassDAO.getDerivedNodeID(getClassID(), getBaseID());
        if ( derivedNodeID > 0 )
        {
            ADNode refreshedNode = ADDAO.getRefreshedNode(derivedNodeID);
            m_inherit = m_ID;
            m_ID = refreshedNode.getID();
            m_strName = refreshedNode.getName();
            m_objVersion = refreshedNode.getObjVersion();
            setAPIName(refreshedNode.getAPIName());
            m_pNameList = refreshedNode.getNodeNameList();

            ADictionary.getInstance().cacheNode(this);
            return this;
        }
        return super.invalidateSelf();
    }

    protected synchronized void invalidateProperties() throws AdminException
    {
        ADProperty property = null;
        // Reloads every property from storage, refreshing the name property 30 to the current
        // name, and replaces each in the cache; the helper is then rebuilt and all derived state
        // re-derived so nothing from the old property values remains in it.
        ArrayList propList = ADDAO.refreshProperties(getID());
        for(Iterator itr = propList.iterator(); itr.hasNext();)
        {
            property = (ADProperty)itr.next();
            if(property.getPropID() == 30)
            	property.refreshValue(getName());

            replacePropertyInCache(property);
        }
        mADTypeAtt = ADAttTypeFactory.getInstance().getADTypeAtt(this);
        setDerivedNodeAtt();
    }

    public String getValueColumnName()
    {
        return mADTypeAtt.getValueColumnName();
    }
    public String getCurrencyColumnName()
    {
        return mADTypeAtt.getCurrencyColumnName();
    }
    public boolean isCurrencyReadOnly()
    {
        return mADTypeAtt.isCurrencyReadOnly();
    }
    public String getUOMValueColumnName()
    {
        return mADTypeAtt.getUOMValueColumnName();
    }
    public String getUOMColumnName()
    {
        return mADTypeAtt.getUOMColumnName();
    }
    public int getUOMFamilyID()
    {
        return mADTypeAtt.getUOMFamilyID();
    }
    public String getUOMInternalValueColumnName()
    {
        return mADTypeAtt.getUOMInternalValueColumnName();
    }

    public void setProperty(ADProperty prop)
    {
        // Property 515 also updates the cached read-only flag, so isReadOnly sees the new value
        // without a full re-derive.
        super.setProperty(prop);
        if(prop.getPropID() == 515)
            getPersistanceData().m_isReadOnly = new Boolean(prop.getBooleanValue());
    }

	private void linkChild()
	{
	}

    // Cached tab node, set by setTabNode or by the 810/1501 lookups in getTabName and getTabNode,
    // and read first by both of them and by getTabID.
    private ADTabNode _tabNode;
    // 0 means not yet known; setParentNode and the copy constructor fill it only in that case.
    private int m_tableID;
    // Set from property 11 or from an internal property.
    private short _attClass;
    // Set from property 61 or from an internal property.
    private short _relOpListID;
	private short _searchMatchList;
	// Set from property 252; a positive value relaxes bounds and suppresses defaults and the char
	// set.
	private int m_sourceAttID;

    private static String parseColumnName(String columnName)
    {
        // Keeps the text after the first dot: 'T.C' gives 'C', 'A.B.C' gives 'B.C', 'C' stays 'C'
        // and null stays null.
        if(columnName == null)
            return null;

        int dot = columnName.indexOf('.');
        if (-1 != dot) {
            return columnName.substring(dot + 1);
        } else
            return columnName;
    }

    protected int[] getRequiredProperties()
    {
        // Empty while no helper exists yet.
        if(mADTypeAtt != null)
            return mADTypeAtt.getRequiredProperties();
        else
            return new int[]{};
    }

    public int[] getCharSetList()
    {
        // For tables 809, 4013 and 6500 the same attribute, by source ID if set else by base ID,
        // is read from classes 10000 and 9000 into slots 0 and 1. Other tables fill only slot 0
        // and leave slot 1 at 0. An AdminException keeps whatever slots were already filled.
        int[] tmp = new int[2];
        try {
            int tableID = getTableID();
            switch (tableID) {
            case 809:
            case 4013:
            case 6500:
                int sourceID = getSourceAttID();
                int attID = sourceID>0 ? sourceID : getBaseID();
                int[] obj = new int[] {10000, 9000};
                for (int ii=0; ii<2; ii++) {
                    ADAtt att = getAttribute(obj[ii], attID);
                    tmp[ii] = att.getCharSetID();
                }
                break;
            default:
                tmp[0] = getCharSetID();
            }
        }
        catch(AdminException ae){}
        return tmp;
    }

    public int[] getMaxLengthList()
    {
        // Same lookup as getCharSetList with table 803 added; on an AdminException both slots take
        // this attribute's own maximum length, replacing any partial result.
        int[] tmp = new int[2];
        try {
            int tableID = getTableID();
            switch (tableID) {
            case 803:
            case 809:
            case 4013:
            case 6500:
                int sourceID = getSourceAttID();
                int attID = sourceID>0 ? sourceID : getBaseID();
                int[] obj = new int[] {10000, 9000};
                for (int ii=0; ii<2; ii++) {
                    ADAtt att = getAttribute(obj[ii], attID);
                    tmp[ii] = att.getMaxLength();
                }
                break;

            default:
                tmp[0] = getMaxLength();
            }
        }
        catch(AdminException ae){
            tmp[0] = tmp[1] = getMaxLength();
        }
        return tmp;
    }

	public CharSet getCharSet()
	{
        // Source attributes have no char set, so getCharSetID then reports -1.
        if(m_sourceAttID > 0)
            return null;

		return mADTypeAtt.getCharSet();
	}

	public int getCharSetID()
	{
		CharSet charSet = getCharSet();
		return charSet==null? -1:charSet.getID();
	}
    public void refreshAtt(int nodeID, String newName)
    {
        // Turns this node into a derived copy under nodeID: the old ID becomes the inherit ID, so
        // getBaseID keeps returning it, and the dictionary caches the node under its new ID.
        m_inherit = m_ID;
        m_ID = nodeID;
        refreshName(newName);

        ADictionary.getInstance().cacheNode(this);
    }

	public boolean isPageOne()
	{
        // For a super class its first derived class stands in; a table index of 0 from the
        // callback object means page one, and any exception gives false.
        try {
        	int classID = getClassID();
        	AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);
        	if (clazz instanceof ADSuperClass) {
        		ADSuperClass superclass = (ADSuperClass)clazz;
        		IntArray classes = superclass.getDerivedClassID();
        		// Uses the first derived class.
        		classID = classes.get(0);
        	}
        	int index = CallbackManager.getCMObject().getTableIdByTableNodeID(classID, getTableID());
			return index == 0;
        } catch(Exception e) {return false;}
	}

	public boolean isPageTwo() {
		return (getTableID() == 810);
	}

	public boolean isPageThree() {
		return (getTableID() == 1501);
	}

    public AdminID getAdminID()
    {
        // Base ID, owning class and version; buildBaseNode may retarget the class ID to the
        // thread's subclass.
        return new AdminID(getBaseID(), getClassID(), getObjVersion());
    }


	public boolean isFlexAtt()
	{
		return this._flexAtt;
	}

	protected ADAtt getActualNode(ADProperty prop, String value) throws AdminException
	{
		// A root attribute that is not flex is first written as a new attribute with its name
		// property, then with the given property and value; flex and derived attributes are used
		// as they are. This node is returned in every case.
		if(! isFlexAtt() && getInherit() == 0) //when it is not flex att and it does not have a base
		{
		   	ADProperty propNameID = getProperty(30);
           	String nodeName = getName();
           	ADDAO.addNewAttribute(this, propNameID, nodeName);
           	ADDAO.addNewAttProp(this, prop, value);
		}
		return this;
	}

    public boolean hasPartDocList() {
        // The class/base pair 901 and 1082 counts even though 1082 lies outside the ID ranges.
        if (getClassID()== 901 && getBaseID()==1082) return true;
        return hasPartDocList(getBaseID());
    }

    public static boolean hasPartDocList(int Id) {
        // Tests the ID against fixed values and ranges; bounds written with > and < are exclusive.
        // Example: 4611 lies inside (4610, 4636) and is true, while 4610 matches no range and is
        // false.
        return ( Id == 4603  || Id == 4604  || Id == 4605
                || (Id > 4610 && Id < 4636 )
                || (Id > 4660 && Id < 4664 )
                || (Id >= 2000008268 && Id <= 2000008279 )
                || (Id >= 2000019231 && Id <= 2000019265 )
                || (Id > 4232 && Id < 4258 )
                || (Id > 4257 && Id < 4261 )
                || (Id >= 2000019298 && Id <= 2000019332 )
                || (Id > 6650 && Id < 6676 )
                || (Id > 6700 && Id < 6704 )
                || (Id >= 2000018866 && Id <= 2000018900 )
                || (Id >= 2000008268 && Id <= 2000008279 )
                || (Id > 2000008901 && Id < 2000008927 )

                || (Id >= 2000019432 && Id <= 2000019466 )
                || (Id > 2000009020 && Id < 2000009046 )
                 || (Id > 2000008881 && Id < 2000008887)
                 );
    }

    public boolean hasMultiCascadlist() {
        // Looks up the source attribute's lists in classes 10000 and 9000; true only when both
        // lists have type 0 and at least one is a cascade list. Any failure gives false.
        if (!hasPartDocList()) return false;
        int srcID = getSourceAttID ();
        try {
            ADAtt att = (ADAtt)ADictionary.getInstance().getNodeByObjID(10000, srcID);

            ADList listpart = ListFactory.getList(att.getListID());
            att = (ADAtt)ADictionary.getInstance().getNodeByObjID(9000, srcID);
            ADList listdoc = ListFactory.getList(att.getListID());
            if (listpart.getType()!=0 || listdoc.getType()!=0) return false;
            if (listpart.isCascade()||listdoc.isCascade()) return true;
        } catch(Exception ae){}

        return false;
    }

    public IDName toPartDocListAttValue(String valueStr){
        // Parses 'classId.entryId'. '0.-2' gives (-2, '$USER'); entry -1, or class 0 with a
        // negative entry, gives (-1, ''); otherwise the entry is looked up in the class's copy of
        // the source attribute and returned as '[ClassName]value', with the '|'-joined path for
        // cascade lists. Text without a dot or a failed lookup gives null; a non-numeric part
        // makes parseInt throw outside the try.
        IDName valueID = null;
        if (!hasPartDocList())  return valueID;

        int spaceIndex = valueStr.indexOf(".");
        if(spaceIndex >= 0) {
            String strClassId = valueStr.substring(0, spaceIndex);
            int classId = Integer.parseInt(strClassId);

            String strEntryId = valueStr.substring(spaceIndex+1);
            int entryId = Integer.parseInt(strEntryId);
            if (classId ==0 && entryId == -2) return new IDName(-2,"$USER");

            int attID = this.getSourceAttID();
            if (getClassID()== 901 && getBaseID()==1082) attID = 1082; //special case for ITEM -> this.getSourceAttID() return 0
            try {
                if (entryId == -1 ||
                        (classId ==0 && entryId<0)    //added support for unknown users
                        ) return new IDName ( -1,"");

                AbstractClassObject classNode = (AbstractClassObject)ADictionary.findNodeByID(classId);
            	ADAtt attItem = (ADAtt)ADictionary.getInstance().getNodeByObjID(classId, attID);
                ADList listObj  = ListFactory.getList(attItem.getListID());
                ADListItem listItem = listObj.getListItemByID(entryId);
                String value= (listObj instanceof CascadeList) ? ((CascadeList)listObj).getDelimitedValue(entryId, "|") : listItem.getValue();
                valueID = new IDName(  entryId, "["+ classNode.getName() + "]"+ value, listItem.getObsolete(), classId);
            } catch (Exception ae){}
        }
        return valueID;
    }

    public static boolean isP2ListAtt(int Id) {
        // Exclusive ranges, so the matching IDs are 2020–2029, 1271–1285 and 2090–2092.
        return ((Id > 2019 && Id < 2030) ||  // Part Doc Roll Up
                (Id > 1270 && Id < 1286) || //Substance
                (Id > 2089 && Id < 2093)); // Ref Documents
    }

    public AdminID getAIItemP2ListEntryID(IDName entryValue) {
        // Finds the first possible value, wildcard included, whose text equals entryValue's text
        // exactly; the AdminID carries that value's ID and class ID with version 0. No match or an
        // AdminException gives null.
        try {
            IDName[] value = this.getPossibleValue(true);
            for (int ii = 0; ii < value.length; ii++)
                if (entryValue.getValue().equals(value[ii].getValue())) return new AdminID(value[ii].getID(), value[ii].getClassID(),0);
        }catch(AdminException e){}
        return null;
    }

    public boolean validateAIPartDocListEntryID( IDName entryValue ) {
        // True when the entry ID is in the source attribute's list for class 10000, or failing
        // that for class 9000; false otherwise or when a lookup fails.
        try {
            int srcID = this.getSourceAttID();
            ADAtt att = (ADAtt)ADictionary.getInstance().getNodeByObjID(10000, srcID);
            ADList list = ListFactory.getList(att.getListID());
            if (list.getListItemByID(entryValue.getID()) != null) return true;

            att = (ADAtt)ADictionary.getInstance().getNodeByObjID(9000, srcID);
            list = ListFactory.getList(att.getListID());
            if (list.getListItemByID(entryValue.getID()) == null)  return false;
        }catch(AdminException ae){return false;}
        return true;
    }

	public int getUserType()
	{
		return mADTypeAtt.isUserType() ? 1 : 0;
	}

    public int getDateTimeFormat ()
    {
        return mADTypeAtt.getDateTimeFormat();
    }

    public boolean isLinkable()
    {
        return this.isLinkable;
    }

    private boolean _isItemAttribute()
    {
    	// True only for a class of PDM object type 901; the builders pass the change-control value
    	// only for such attributes.
    	try {
			AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(getClassID());
			if(clazz == null || clazz.getPDMObjectType() != 901)
				return false;
			else
				return true;
		} catch(AdminException ae) {return false;}
    }

    /**
     * This method builds our client side value object for this <code>ADAtt</code>
     *
     * @return AbstractNode - base implementation, extensions should
     *                        override and return the type appropriate
     *                        <code>AbstractNode</code> instance.
     * @throws MetaDataException
     */
    public AbstractNode buildBaseNode()
    throws MetaDataException
    {
        if(LOG.isDebugEnabled()) {
            LOG.debug("Building an instance of AttributeDescriptor for Node: " + getName()
                      + " , node type: " + getObjType());
        }

        // The client descriptor starts from the base ID, owning class and version; the steps below
        // may retarget and override parts of it.
        AdminID adminID = this.getAdminID();
        com.jalvono.admin.client.value.AttributeDescriptor att = new com.jalvono.admin.client.value.AttributeDescriptor(adminID,
                                                          this.getName(),
                                                          this.getAPIName(),
                                                          this.getObjType());

        // start pulling technical properties from ADAtt as we need it at the client
        att.setOrder(this.getOrdering());
        att.setWidth(this.getWidth());
        att.setDisplayWidth(this.getDisplayWidth());
        att.setInputWidth(this.getPropIntValue(864));
        att.setBaseID(this.getBaseID());
        att.setTableName(this.getTabName());
        att.setRealTableName(this.getRealTableName());
        att.setIsVisible(this.isVisible());

        ADictionary dictionary = ADictionary.getInstance();

        if(dictionary.hasNodeID(this.getClassID()))
        {
            ADNode classNode = dictionary.getNodeByID(this.getClassID());
            att.setClassName(classNode.getName());
        }

        // A subclass ID in the thread's client context retargets the AdminID to that subclass and
        // names it as the class; if the subclass overrides this base attribute, its visibility
        // (property 9) replaces the attribute's own.
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");

        int subClassID = 0;
        if(hContext != null && hContext.getSubClassID() > 0)
        {
        	subClassID = hContext.getSubClassID();
        	adminID.setClassID(subClassID);
        	if(dictionary.hasNodeID(subClassID))
        	{
        		ADNode classNode = dictionary.getNodeByID(subClassID);
                att.setClassName(classNode.getName());
                if(classNode instanceof ADSubClass)
                {
        			ADNode overrideNode = ((ADSubClass)classNode).getP1P2Attrs(this.getBaseID());
        			if(overrideNode != null)
        			{
                        att.setPropertyValue(-12345L, 9, new IDName(overrideNode.getPropIntValue(9)));
        				att.setIsVisible(overrideNode.isVisible());
        			}
        		}
        	}
        }
        att.setTableID(this.getTableID());
        att.setListID(this.getListID());
        att.setAttType(this.getAttType());
        att.setDataType(this.getAttDataType());
        att.setUIControlType(this.getAttUIType());
        att.setIsQueryable(this.isQueryable());
        att.sethasMultiCascadlist(this.hasMultiCascadlist());
		// A failure fetching the operators is printed and an empty array sent; the operators are
		// sorted before being sent.
		IDName[] opPossibleValues = new IDName[0];
		try {
			opPossibleValues =  this.getOperatorsPossibleValues();
		} catch(Exception e) {
		    e.printStackTrace();
		}
		if(opPossibleValues != null)
		{
			Arrays.sort(opPossibleValues);
		}
		att.setRelationalOperators( opPossibleValues );
        att.setIsEditable(this.isEditable());

        att.setIsLicensed(this.isLicensed());

        // Context-based attributes other than list 5132 send a pseudo list keyed by base ID and
        // named after the attribute. Others send the real list with its cascade flag and reference
        // type, where a callback list's own reference type and enumerability win. A missing list
        // sends no list data.
        if(this.getListID() > 0)
        {
			if(isContextBasedAttribute() && this.getListID() != 5132)
			{
				att.setList(new IDName(this.getBaseID(), this.getName(), 0));
			}
			else
			{
				ADList list = ADictionary.getList( this.getListID() );
				//prevent null ptr when server has orphan attribute lists
				if (list != null) {
					//The list itself is the id we are going to provide here
					//to augment getID it also contains getType
					att.setList( new IDName(list.getListID(), list.getName(), list.isCascade() ? 1 : 0, this.getReferenceType() ) );
					att.setReferenceType(this.getReferenceType());
					att.setListReferenceType(this.getReferenceType());
					if(list instanceof ADListCallbackType)
					{
						att.setReferenceType(((ADListCallbackType)list).getReferenceType());
						att.setListReferenceType(((ADListCallbackType)list).getReferenceType());
                        att.setCanEnumerateListItems(((ADListCallbackType)list).canEnumerateItems());
					}
                    if (list instanceof ADListDynamicCriteriaBased) {
                        att.setCanEnumerateListItems(((ADListDynamicCriteriaBased)list).canEnumerateItems());
                    }

				}
			}
        }

        att.setDBTableColumnName(this.getPropValue(10));
        att.setMaxLength(this.getMaxLength());
        att.setMinLength(this.getMinLength());
        att.setHeight(this.getHeight());

        // Scale from property 419 is sent for every data type except 0 and 4.
        if(att.getDataType() != 0 && att.getDataType() != 4)
        {
            ADProperty scaleProp =  this.getProperty(419);
            if(scaleProp != null)
            	att.setScale(scaleProp.getIntValue());
        }
        att.setMaxValue(this.getMaxValue());
        att.setMinValue(this.getMinValue());
        att.setRequired(this.getRequired());

        // For non-user types, UI type 5 sends the ';'-joined values of the assigned entries, e.g.
        // 'A;B' for two entries; other UI types send getDefaultValue.
        if(this.getUserType() != 1)
        {
            if(this instanceof ADAtt)
            {
                if(this.getAttUIType() == 5)
                {
                	IntArray entries = this.getAssignID(5);
                    att.setDefaultValue(_toDefValueString(this.getListID(), entries));
                }
                else
                {
                	att.setDefaultValue(this.getDefaultValue());
                }
            }
            else
            {
            	att.setDefaultValue(this.getDefaultValue());
            }
        }
		else
		{
			int defID = this.getDefaultID();
			//for the user list if the default value is usr.$NONE we need to provide
			//the lookup with a sentinel value
			int listID = defID < -1 ? 11594 : this.getListID();
			String defValue = ADList.getListItemValueByID( listID, defID );
			att.setDefaultValue(defValue);
		}

        if(this.getCharSet() != null)
        	att.setCharSet(new IDName(this.getCharSet().getID(), this.getCharSet().getName()));

        att.setSiteSpecificField(this.getSiteSpecificField());
        att.setSubscribable(this.isSubscribable() ? 1 : 0);
        att.setFullyQualifiedName(this.getFullyQualifiedName());
        // Only item-class attributes carry the change-control value to the client.
        if(this._isItemAttribute())
			att.setChangeControlled(this.m_changeControlled);
        att.setSourceAttID(this.m_sourceAttID);
        att.setDateTimeFormat(this.getDateTimeFormat());
        // A missing description property (38) leaves the description unset instead of failing the
        // build.
        try {
            String desc = this.getPropValue(38);
            att.setDescription(desc);
        } catch (PropertyNotFoundException pne) {
        }
		att.setIsEnabledForSearchCriteria(this.isEnabledForQuery());
		// A missing tab node is sent as a hidden tab.
		ADNode tabNode = this.getTabNode();
		att.setIsTabVisible(tabNode!=null? tabNode.isVisible() : false);
		att.setIsLongList(this.isLongList());
        return att;
    }

    protected INodeProperty buildProperty(IClientContext context,
                                       ADProperty property,
                                       int langID,
                                       boolean populateListValues,
                                       boolean includeLocalizedValues,
                                       int outputPropertyType) throws AdminException
    {
        //note: the <code>populateListValues</code> property is guaranteed to honor the incoming
        // outputPropertyType...if this is a lookup property then the value names will be populated
        // otherwise the value will be populated with an appropriate value

    	switch(property.getPropID())
       	{
        	case 5:
           	{
				return this.buildDefaultValueProperty(context,
													  property,
													  langID,
													  populateListValues,
													  includeLocalizedValues,
													  outputPropertyType);
            }
           	case 15:
           	{
               ADList list       = ADictionary.getList(this.getListID());

               IDName[] listValues = null;
               if(populateListValues)
                   listValues      = this.getPossiblePropertyValues(property, list);

               return this.protectedBuildProperty(context,
                                                  property,
                                                  langID,
                                                  list.toIDName(),
                                                  list.getAdminID(),
                                                  listValues,
                                                  includeLocalizedValues);

            }
           	default:
           	{
               return super.buildProperty(context,
                                          property,
                                          langID,
                                          populateListValues,
                                          includeLocalizedValues,
                                          outputPropertyType);
            }
        }
	}

    private INodeProperty buildDefaultValueProperty(IClientContext context,
                                                    ADProperty property,
                                                    int langID,
                                                    boolean populateListValues,
                                                    boolean includeLocalizedValues,
                                                    int outputPropertyType) throws AdminException
    {
    	// The shape follows property 14. UI type 5 sends the assigned entries, as a multi-value
    	// property when outputPropertyType is -345477, else as one property with the list's
    	// AdminID or AdminID.NO_VALUE when there is no list. UI type 19 sends the stored value
    	// without list data. Any other type handles -345477 the same way, else sends one value
    	// with the list ID.
    	int currentAttributeType = this.getPropIntValue(14);//wont get here if property was not valid

        switch(currentAttributeType)
        {
			case 5:
			{
				IDName[] listValues = this.getAssignIDName(5);
				if(outputPropertyType == -345477)
                {
                    return this.protectedBuildMultiValueProperty(context, property,
                            langID,
                            listValues);
                }
                else
                {
                    ADList list = ListFactory.getList( this.getListID() );
                    AdminID adminID = (list != null) ? list.getAdminID() : AdminID.NO_VALUE;
                    return this.protectedBuildProperty(context, property,
                            langID,
                            this.buildPropertyValue(property.getPropID()),
                            adminID,
                            listValues,
                            includeLocalizedValues);
                }
			}
			case 19:
			{
                return this.protectedBuildProperty(context, property,
                        langID,
                        this.buildPropertyValue(property.getPropID()),
                        includeLocalizedValues);
			}
			default:
			{
				if(outputPropertyType == -345477)
                {
                    IDName[] values = this.getAssignIDName(5);
                    return this.protectedBuildMultiValueProperty(context, property,
                                                                 langID,
                                                                 values);
                }
				else
                {
                    return this.protectedBuildProperty(context, property,
                                                        langID,
                                                        this.buildPropertyValue(property.getPropID()),
                                                        this.getListID(),
                                                        populateListValues,
                                                        includeLocalizedValues );
                }
			}
		}
    }
    public AbstractNode buildAttNode(AbstractClassObject clsObj)
    throws MetaDataException
    {
        // Builds the same client descriptor as buildBaseNode, but visibility comes from clsObj's
        // local copy of the attribute when clsObj is a subclass, and the thread's subclass is not
        // consulted. Input width, real table name and dynamic-criteria enumerability are not set,
        // and list 5132 also gets the pseudo list.
        if(LOG.isDebugEnabled()) {
            LOG.debug("Building an instance of AttributeDescriptor for Node: " + getName() + " , node type: " + getObjType());
        }
        // like getBaseNode but do not override prop if present

        com.jalvono.admin.client.value.AttributeDescriptor att = new com.jalvono.admin.client.value.AttributeDescriptor(this.getAdminID(),
                                                          this.getName(),
                                                          this.getAPIName(),
                                                          this.getObjType());
        // start pulling technical properties from ADAtt as we need it at the client
        att.setOrder(this.getOrdering());
        att.setWidth(this.getWidth());
        att.setDisplayWidth(this.getDisplayWidth());
        att.setBaseID(this.getBaseID());
        ADictionary dictionary = ADictionary.getInstance();

        if(dictionary.hasNodeID(this.getClassID()))
        {
            ADNode classNode = dictionary.getNodeByID(this.getClassID());
            att.setClassName(classNode.getName());
        }

        att.setTableID(this.getTableID());
        // use isVisible as a base, if there is a subclass level - override
        att.setIsVisible(this.isVisible());
        // A subclass without a local copy keeps the attribute's own visibility.
        if(clsObj instanceof ADSubClass)
   		{
      		ADAtt subclassAtt = clsObj.getLocalAttNode(this.getBaseID());
      		if(subclassAtt != null)
      			att.setIsVisible(subclassAtt.isVisible());
   		}

        att.setListID(this.getListID());
        att.setAttType(this.getAttType());
        att.setDataType(this.getAttDataType());
        att.setUIControlType(this.getAttUIType());

        att.setIsQueryable(this.isQueryable());
        att.sethasMultiCascadlist(this.hasMultiCascadlist());
		IDName[] opPossibleValues = new IDName[0];
		try {
			opPossibleValues =  this.getOperatorsPossibleValues();
		} catch(Exception e)
		{
		    e.printStackTrace();
		}
		if(opPossibleValues != null)
		{
			Arrays.sort(opPossibleValues);
		}
		att.setRelationalOperators( opPossibleValues );
        att.setIsEditable(this.isEditable());

        att.setIsLicensed(this.isLicensed());

        if(this.getListID() > 0)
        {
			if(isContextBasedAttribute())
			{
				att.setList(new IDName(this.getBaseID(), this.getName(), 0));
			}
			else
			{
				ADList list = ADictionary.getList( this.getListID() );

				//prevent null ptr when server has orphan attribute lists
				if (list != null) {
					//The list itself is the id we are going to provide here
					//to augment getID it also contains getType
					att.setList( new IDName(list.getListID(), list.getName(), list.isCascade() ? 1 : 0, this.getReferenceType() ) );
					att.setReferenceType(this.getReferenceType());
					att.setListReferenceType(this.getReferenceType());
					if(list instanceof ADListCallbackType)
					{
						att.setReferenceType(((ADListCallbackType)list).getReferenceType());
						att.setListReferenceType(((ADListCallbackType)list).getReferenceType());
						att.setCanEnumerateListItems(((ADListCallbackType)list).canEnumerateItems());
					}
				}
			}
        }

        att.setDBTableColumnName(this.getPropValue(10));

        att.setMaxLength(this.getMaxLength());
        att.setMinLength(this.getMinLength());
        att.setHeight(this.getHeight());

        if(att.getDataType() != 0 && att.getDataType() != 4)
        {
            ADProperty scaleProp =  this.getProperty(419);
            if(scaleProp != null)
            	att.setScale(scaleProp.getIntValue());
        }
        att.setMaxValue(this.getMaxValue());
        att.setMinValue(this.getMinValue());
        att.setRequired(this.getRequired());

        if(this.getUserType() != 1)
        {
            if(this instanceof ADAtt)
            {
                if(this.getAttUIType() == 5)
                {
                	IntArray entries = this.getAssignID(5);
                    att.setDefaultValue(_toDefValueString(this.getListID(), entries));
                }
                else
                {
                	att.setDefaultValue(this.getDefaultValue());
                }
            }
            else
            {
            	att.setDefaultValue(this.getDefaultValue());
            }
        }
		else
		{
			int defID = this.getDefaultID();
			//for the user list if the default value is usr.$NONE we need to provide
			//the lookup with a sentinel value
			int listID = defID < -1 ? 11594 : this.getListID();
			String defValue = ADList.getListItemValueByID( listID, defID );
			att.setDefaultValue(defValue);
		}

        if(this.getCharSet() != null)
        	att.setCharSet(new IDName(this.getCharSet().getID(), this.getCharSet().getName()));

        att.setSiteSpecificField(this.getSiteSpecificField());
        att.setSubscribable(this.isSubscribable() ? 1 : 0);

        att.setFullyQualifiedName(this.getFullyQualifiedName());
        if(this._isItemAttribute())
			att.setChangeControlled(this.m_changeControlled);
        att.setSourceAttID(this.m_sourceAttID);
        att.setDateTimeFormat(this.getDateTimeFormat());
        try {
            String desc = this.getPropValue(38);
            att.setDescription(desc);
        } catch (PropertyNotFoundException pne) {
        }
		att.setIsEnabledForSearchCriteria(this.isEnabledForQuery());
		ADNode tabNode = this.getTabNode();
		att.setIsTabVisible(tabNode!=null? tabNode.isVisible() : false);
		att.setIsLongList(this.isLongList());
        return att;
    }

    private static String _toDefValueString(int listID, IntArray entries)
    {
		// Joins the list values of the assigned entries with ';', skipping -1 entries and entries
		// whose lookup throws. Example: entries 2 and 5 with values 'A' and 'B' give 'A;B'; no
		// entries give ''.
		String strValue = "";
		if (entries == null || entries.size() == 0)
			return strValue;

		int assignCount = entries.size();

		// entries holding -1 are skipped
		for(int ii=0; ii<assignCount; ii++)
		{
			if(entries.get(ii) != -1)
			{
				try{
					String value = ADList.getListItemValueByID(listID, entries.get(ii));
					if(ii == 0)
					    strValue = value;
					else
					    strValue = strValue + ";" + value;
				} catch(Exception e) {}
			}
		}
		return strValue;
    }

    private PersistanceData getPersistanceData()
    {
    	// Created on first use, so every field reads as null until a persistence property or
    	// cached getter fills it.
    	if(m_persistanceData == null)
    		m_persistanceData = new PersistanceData();
		return m_persistanceData;
    }

    public void refreshName(String strName)
    {
        // Does nothing without a client context. A derived attribute rebuilds its per-language
        // name list with strName for the current language, and language 0 also sets the main name;
        // a root attribute defers to ADNode. Exceptions such as a null name list are dropped.
        IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
        int langID = 0;
        if (hContext != null)
        {
            langID = hContext.getLangID();
            if (m_inherit > 0)
            {
                ArrayList nameList = new ArrayList();
                int size = 0;
                int ii = 0;
                try
                {
                    size = m_pNameList.size();
                    for (ii = 0; ii < size; ii++)
                    {
                        IDName entry = m_pNameList.get(ii);
                        if (entry.getID() == langID)
                            nameList.add(new IDName(entry.getID(), strName));
                        else
                            nameList.add(new IDName(entry.getID(), entry.getValue()));
                    }
                    m_pNameList = nameList;
                    if (ii >= size)
                        m_pNameList.add(new IDName(langID, strName));
                    if (langID == 0)
                        m_strName = strName;
                }
                catch (Exception e)
                {}
            }
            else
            {
                super.refreshName(strName);
            }
        }
    }

    public boolean isChangeControlled()
    {
        return m_changeControlled == 1;
    }

    public boolean isPropertyVisible(ADProperty property) throws AdminException
    {
        // the change control property is shown for item classes only
        if (property.getPropID() == 923)
        {
            AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(getClassID());
            if (classNode != null && classNode.getPDMObjectType() != 901)
                return false;
        }
        return super.isPropertyVisible(property);
    }

    protected ADNode getActualNode(List properties) throws AdminException
    {
        return super.getActualNode(properties);
    }

    // Per-attribute persistence settings, each null until set. For most fields null means 'use the
    // base attribute's value', while m_TableName, m_embeddedType and m_isPrimarykey are caches
    // filled on first read.
    class PersistanceData
    {
        public String m_beanProperty;
        public String m_javaField;
        public String m_getMethod;
        public String m_setMethod;
        public String m_queryAliasTableName;
        public String m_javaType;
        public Boolean m_isArray;
        public Boolean m_isReadOnly;
        public Boolean m_isSystem;
        public Boolean m_isTransient;
        public Boolean m_isUserDefined;
        public String m_TableName;
        public Long   m_embeddedType;
        public Boolean m_isPrimarykey;
    }

    // 0 after the full constructor, 1 after the copy constructor.
    private short           _attributeType = 0;
    // 9999 is both the default and the value given when property 9 hides the attribute.
    private short           m_ordering = 9999;
    // Language ID to ordering, created by the first per-language setOrdering.
    private HashMap         m_orderingMap = null;
    // Table and column cached from property 10, or 627 and 737 as fallbacks; a null column means
    // not parsed yet.
    private String m_tableName;
    private String m_columnName;
    private int m_displayWidth;
    private int m_classID;
    // Raw text of property 5; for list attributes it holds an entry ID that getDefaultValue
    // resolves.
    private String m_defValue;
    // Attributes added through addSrcAtt; getRelatedTables reads their class and table IDs.
    private  ADNodeList m_srcAttList;
    private AttributeDescriptor prev;
    // Type-specific helper from ADAttTypeFactory; width, lengths, list ID, column names and value
    // lookups are delegated to it.
    private IADTypeAtt	 mADTypeAtt;
	// False until setDerivedNodeAtt(ADProperty) first runs; getMaxLength tests it.
	private	boolean isDerivedCalledYet = false;
    // Set from property 644; -1 or 0 means not multilingual.
    private int m_MultiLingualListID= -1;
    private boolean isLinkable = false;
    private boolean _flexAtt = false;
    private int  _readThruAttID = 0;
    private int  _sourceClassID = 0;
    // Set from property 923; only 1 means change controlled.
    private int		m_changeControlled = -1;
    private PersistanceData m_persistanceData = null;
}
