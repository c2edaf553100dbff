/*
 * Stores attribute values for one main object and an array of dependent CMDiscover objects, and
 * routes each attribute to the instance whose class or subclass owns it. Attribute calls pass
 * through getAttDiscoverObject, which asks containAttribute (an AgAdminData lookup keyed by the
 * subclass ID) on this instance and then on each dependent. The index-based setters pass through
 * getDiscoverObject, which grows the dependents array when needed. Values sit in two parallel
 * lists matched by position and are read back as strings by getValues. Class and subclass IDs
 * should be set before attributes are routed, because the ownership test compares against them.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * This class represents a value object for a CM Object
 * It enables passing an arbitrary number of attributes
 * attached to an arbitrary number of CM objects
 */
public class CMDiscover extends EvaluatableAdapter implements Serializable
{
    /**
     * Index 0 in the index-based setters means this instance and index n means m_dependents[n-1].
     * Null when there are no dependents.
     */
    private CMDiscover[] m_dependents;  // an array of dependent objects

    /**
     * Parallel to m_AttribIDList: entry i is the value for the ID at position i. The append and
     * replace paths store Strings but setValue stores VOCell objects, so readers must handle both
     * types.
     */
    private ArrayList m_AttribValueList; // the attributes values list

    /**
     * The same ID may appear more than once, because appendAttValue adds a new entry on each call;
     * this is how one attribute holds several values.
     */
    private IntArray m_AttribIDList = new IntArray(); // the attributes list

    private int m_subClassID;

    /**
     * Stays null until setClassID, setObjID or setObjKey is called; the class and object getters
     * report 0 until then.
     */
    private CMObjectKey m_key;  // contains class id and object id

    private int m_CreateUserID;

    private int m_OwnerID;

    private int m_DelegatedOwnerID;

    private int m_objectVersion;  // if a specific version of the object is needed

    /*
     * Default constructor creates an object containing only one CM object
     */
    public CMDiscover()
    {
        this(1);
    }

    /*
     * Constructor creates an array of CM objects to store salient info
     */
    public CMDiscover(int numObjects)
    {
        m_AttribValueList = new ArrayList();
        // The count includes this instance, so one fewer dependent is built. For example, 3 gives
        // two dependents, and 1 or less leaves m_dependents null.
        numObjects--;
        m_dependents = numObjects > 0 ? new CMDiscover[numObjects] : null;
        for(int i = 0; i < numObjects; i++)
        {
            m_dependents[i] = new CMDiscover(1);
        }
    }

    //----------------------------------------------------------------------------------

    /*
    * set attributes
    */

    public void appendAttValue(int attributeID, VOCell value)
    {
        // The owning instance is chosen first, so the value lands in that instance's lists and not
        // necessarily in this one's.
        CMDiscover discover = getAttDiscoverObject(attributeID);
        discover.appendValue(attributeID,value);
    }

    public void appendAttValue(int attributeID, String value)
    {
        CMDiscover discover = getAttDiscoverObject(attributeID);
        discover.appendValue(attributeID,value);
    }

    private void appendValue(int attributeID,VOCell value)
    {
        m_AttribIDList.add(attributeID);
        // Only the value string is kept, so later reads of this entry need no VOCell.
        m_AttribValueList.add(value == null ? null : value.getValueString());
    }

    private void appendValue(int attributeID,String value)
    {
        m_AttribIDList.add(attributeID);
        m_AttribValueList.add(value);
    }

    //----------------------------------------------------------------------------------

    public ICMObjectValue getObjectForAtt(int attributeID)
    {
        return getAttDiscoverObject(attributeID);
    }

    private boolean containAttribute(int attributeID)
    {
        // For attribute IDs -61 and -6 on an object with a subclass, the class tree is walked to
        // its top node. If that node's ID is 901, the lookup uses 1014 instead. An AdminException
        // leaves the ID unchanged.
        if((attributeID == -61 || attributeID == -6) && m_subClassID != 0)
        {
            try
            {
                int baseLevelClassID = m_subClassID;
                AbstractClassObject subClass = (AbstractClassObject)ADictionary.getInstance().getNodeByID(baseLevelClassID);
                AbstractClassObject parentClass = subClass.getSuperiorNode();

                // walk up to the top level class
                while(parentClass != null)
                {
                    baseLevelClassID = parentClass.getID();
                    parentClass = parentClass.getSuperiorNode();
                }

                if(baseLevelClassID == 901)
                    attributeID = 1014;
            }
            catch(AdminException e)
            {
            }
        }

        // The owning class comes from the attribute definition for this subclass. The attribute
        // belongs here only if that class equals this object's class or its subclass.
        CMAttInfo att = AgAdminData.getClassAttribute(null, m_subClassID, attributeID);

        return (att.getClassID() == getObjClass() || att.getClassID() == m_subClassID);
    }


    private CMDiscover getAttDiscoverObject(int attributeID)
    {
        // With no dependents, this instance takes every attribute without any lookup.
        if(m_dependents == null || containAttribute(attributeID))
        {
            return this;
        }

        for(int i = 0; i < m_dependents.length; i++)
        {
            CMDiscover dependent = m_dependents[i];
            if(dependent.containAttribute(attributeID))
            {
                return dependent;
            }
        }

        // Reached when neither this instance nor any dependent owns the attribute. The assertion
        // reports the ID and the method then returns null.
        Asserts.asserts(false, "attribute not found in the classes: " + attributeID);
        return null;
    }

    private CMDiscover getDiscoverObject(int index)
    {
        if(index == 0)
            return this;

        // The array is grown to exactly index slots and existing entries are copied over. For
        // example, with 2 dependents and index 4, a 4-slot array is built and slots 2 and 3 get
        // new single objects. A smaller index changes nothing.
        int currentSize = m_dependents == null ? 0 : m_dependents.length;
        int newSize = index;

        if(currentSize < newSize)
        {
            CMDiscover[] newlist = new CMDiscover[newSize];

            if(currentSize > 0)
                System.arraycopy(m_dependents, 0, newlist, 0, currentSize);

            for(int i = currentSize; i < newlist.length; i++)
            {
                newlist[i] = new CMDiscover();
            }

            m_dependents = newlist;
        }

        return m_dependents[index - 1];
    }

    //----------------------------------------------------------------------------------

    /*
     * the following methods set object/class IDs on the main object instance
     */

    // sets the value of create user id
    public void setCreateUserID(int CreateUserID)
    {
        m_CreateUserID = CreateUserID;
    }

    // sets the value of owner id
    public void setOwnerID(int ownerID)
    {
        m_OwnerID = ownerID;
    }

    // sets the value of delegated owner id
    public void setDelegatedOwnerID(int delegatedOwnerID)
    {
        m_DelegatedOwnerID = delegatedOwnerID;
    }

     /*
     * set sub class ID of this object
     */

    public void setSubClassID(int subClassID)
    {
        m_subClassID = subClassID;
    }

    /*
     * sets the value of class id using the base class
     */
    public void setClassID(int classID)
    {
        // The key is rebuilt with the current object ID, so setClassID and setObjID can be called
        // in either order without losing the other value.
        m_key = new CMObjectKey(classID,getObjID());
    }

   /*
    * sets the value of object id
    */

    public void setObjID(int objectID)
    {
        m_key = new CMObjectKey(getObjClass(),objectID);
    }

    public void setObjKey(CMObjectKey key)
    {
        m_key = key;
    }

    public void setObjectVersion(int version)
    {
        m_objectVersion = version;
    }

    /*
     * the following methods set object/class IDs on the specified object instance from the array,
     * adds additional objects to it if necessary
     */

    // sets the value of create user id
    public void setCreateUserID(int CreateUserID, int idx)
    {
        // Index 0 sets this instance. Higher indexes may create new dependents through
        // getDiscoverObject.
        getDiscoverObject(idx).setCreateUserID(CreateUserID);
    }

    // sets the value of owner id
    public void setOwnerID(int ownerID, int idx)
    {
        getDiscoverObject(idx).setOwnerID(ownerID);
    }

    // sets the value of delegated owner id
    public void setDelegatedOwnerID(int delegatedOwnerID, int idx)
    {
        getDiscoverObject(idx).setDelegatedOwnerID(delegatedOwnerID);
    }

     /*
     * set sub class ID of this object
     */

    public void setSubClassID(int subClassID, int idx)
    {
        getDiscoverObject(idx).setSubClassID(subClassID);
    }

    /*
     * sets the value of class id using the base class
     */
    public void setClassID(int classID, int idx)
    {
        getDiscoverObject(idx).setClassID(classID);
    }

   /*
    * sets the value of object id
    */

    public void setObjID(int objectID, int idx)
    {
        getDiscoverObject(idx).setObjID(objectID);
    }

    public void setAttValue(int attributeID, VOCell value)
    {
        CMDiscover discover = getAttDiscoverObject(attributeID);
        discover.setValue(attributeID,value);
    }

    private void setValue(int attributeID, VOCell value)
    {
        // Replaces the first entry with a matching ID and stores the VOCell object itself. If
        // there is no match, a new pair is appended, so after this call the attribute has at least
        // one entry.
        int size = m_AttribIDList.size();
        for(int ii = 0; ii < size; ii++)
        {
            if(attributeID == m_AttribIDList.get(ii))
            {
                m_AttribValueList.set(ii, value);
                return;
            }
        }

        m_AttribIDList.add(attributeID);
        m_AttribValueList.add(value);
    }

    public void replaceAttValue(int attributeID, String value)
    {
        CMDiscover discover = getAttDiscoverObject(attributeID);
        discover.replaceValue(attributeID, value);
    }

    private void replaceValue(int attrID, String value)
    {
        // Unlike setValue, every entry with a matching ID is overwritten. An attribute that is
        // absent is not added.
        int size = m_AttribIDList.size();
        for(int ii = 0; ii < size; ii++)
        {
            if(attrID == m_AttribIDList.get(ii))
            {
                m_AttribValueList.set(ii,value);
            }
        }
    }

    /*
     * removes any existing attribute and value
     */

    public void clearAttribs()
    {
        // Dependents are dropped too, so later attribute routing falls back to this instance
        // alone. The key, subclass and owner fields are kept.
        m_dependents = null;
        m_AttribIDList.clear();
        m_AttribValueList.clear();
    }

    //----------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------
    /*
     * returns the values of the given attribute as strings
     */
    public String[] getValueByAtt(int attrID)
    {
        return getAttDiscoverObject(attrID).getValues(attrID);
    }

    
    public String[] getValueByAttForCriteria(int attrID) throws CMAppException
    {
        return getValueByAtt(attrID);
    }

    private String[] getValues(int attrID)
    {
    	List values = new ArrayList();
        for(int ii = 0; ii < m_AttribIDList.size(); ii++)
        {
            // Entries stored under -6 or -61 are also returned when 1016 is requested, alongside
            // any entries stored under 1016 itself.
            if(attrID == m_AttribIDList.get(ii) ||
                    (m_AttribIDList.get(ii) == -6 || m_AttribIDList.get(ii) == -61) && attrID == 1016)
            {
                Object o = m_AttribValueList.get(ii);
                String value = null;
                // The value may be a VOCell from setValue or a String from the append and replace
                // paths.
                if(o instanceof VOCell)
                    value = ((VOCell)o).getValueString();
                else
                    value = (String)m_AttribValueList.get(ii);

                // Null values become empty strings, so the result never holds null.
                values.add(value == null ? "" : value);
            }
        }
        
        // The result is never empty: an attribute with no entries gives a single empty string.
        if(values.isEmpty())
        	return new String[]{""};
        
        return (String[]) values.toArray(new String[0]);
    }

    //----------------------------------------------------------------------------------
    /*
     * the following methods obtain object/class IDs
     */
    // gets the value of sub class id
    public int getSubClass()
    {
        return m_subClassID;
    }

    // gets the value of class id
    public int getObjClass()
    {
        return m_key  == null ? 0 : m_key.getObjClass();
    }

    // gets the value of object id
    public int getObjID()
    {
        return m_key  == null ? 0 : m_key.getObjID();
    }

    public CMObjectKey getObjKey()
    {
        return m_key;
    }

    public int getObjectVersion()
    {
        return m_objectVersion;
    }

    // gets the value of base class id
    public int getSuperClass()
    {
        // Looked up from the class ID in the key, which is 0 when no key has been set.
        return AgAdminData.getSuperClassID(getObjClass());
    }

    public int getCreateUser()
    {
        return m_CreateUserID;
    }

    public int getOwnerID()
    {
        return m_OwnerID;
    }

    public int getDeleteagedOwnerID()
    {
        return m_DelegatedOwnerID;
    }

    public int getWorkflowId(IClientContext hContext)
    {
        // The workflow service is asked only for the five listed superclasses; all others give 0.
        // A CMAppException triggers an assertion and also gives 0.
        int superClass = getSuperClass();
        switch(superClass)
        {
        case 931:
        case 3103:
        case 4010:
        case 4750:
        case 12650:
            try
            {
                CMObjectID objectID = new CMObjectID(this.m_key);
                IBaseServiceRoute service = (IBaseServiceRoute)ServiceLookup.getService(objectID);
                return service.getWorkFlowID(hContext, objectID);
            }
            catch(CMAppException ex)
            {
                Asserts.asserts(false, "get workflow id failed");
                return 0;
            }
        }

        return 0;
    }
    
    //----------------------------------------------------------------------------------
    
    private boolean matchClass(int classID)
    {
        // A class ID matches if it equals the object class, the subclass or the superclass looked
        // up through AgAdminData.
        return (getObjClass() == classID || getSubClass() == classID || getSuperClass() == classID);
    }
    
    public CMDiscover getClassDiscoverObject(int classID)
    {
        if(matchClass(classID))
        {
            return this;
        }
        
        if(m_dependents == null)
        {
            return null;
        }
        
        // Only direct dependents are searched; dependents of dependents are not checked.
        for(int i = 0; i < m_dependents.length; i++)
        {
            if(m_dependents[i].matchClass(classID))
                return m_dependents[i];
        }
        
        return null;
    }

    public CMDiscover[] getDependents()
    {
        return m_dependents;
    }

    public String toString()
    {
        // Dependents are printed through their own toString, so their tags nest inside this
        // object's output.
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("<CMDiscover> class id: ");
        strbuf.append(getObjClass());
        strbuf.append(", subclass id: ");
        strbuf.append(m_subClassID);
        strbuf.append(", object id: ");
        strbuf.append(getObjID());
        strbuf.append(", object version: ");
        strbuf.append(m_objectVersion);
        strbuf.append(", values: ");
        for(int i = 0; i < m_AttribIDList.size(); i++)
        {
            strbuf.append(m_AttribIDList.get(i)).append(":");
            strbuf.append(m_AttribValueList.get(i)).append(", ");
        }

        if(m_dependents != null)
        {
            for(int j = 0; j < m_dependents.length; j++)
            {
                strbuf.append(m_dependents[j]);
            }
        }

        strbuf.append("</CMDiscover>\n");
        return strbuf.toString();
    }

    public boolean isClassMatch(int iClassID)
    {
        return matchClass(iClassID);
    }

    public CMObjectID getCMObjectID()
    {
        // Unlike getObjKey, the result also carries m_objectVersion.
        return  new CMObjectID(m_key, m_objectVersion);
    }
    
    public IntArray getAttList()
    {
        // The live list is returned, so changes made by the caller alter this object's attribute
        // IDs.
        return m_AttribIDList;
    }
    
    public String getReleaseDate() throws CMAppException 
    {
        // getValues never returns null or an empty array, so values[0] is the first matching value
        // or an empty string. Entries stored under -6 or -61 are also counted as matches.
        final String[] values = getValueByAtt(1016);
        return values == null ? null : values[0];
    }
}
