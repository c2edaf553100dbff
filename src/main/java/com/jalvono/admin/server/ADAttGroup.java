/*
 * Presents an attribute group node as a ClassDescriptor. Its type and table name come from node
 * properties on first use and are kept in fields. Its attributes are its child nodes, with the
 * super node's children added in front. Name lookups accept dotted paths that walk from attribute
 * to element descriptor, and each found result is cached by name in attrMap. Lookups by ID go to
 * the global schema, and many descriptor methods return fixed null or false values.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.ClassDescriptor;
import com.jalvono.admin.metadata.INode;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class ADAttGroup extends ADNode implements ClassDescriptor
{
    private String m_internalName;
    public ADAttGroup(ADNode parentNode, int ID, String strName,
        String apiName, short objType, int inherit, int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    public ADAttGroup(ADNode parentNode, ADNode node) throws AdminException
    {
        super(parentNode, node);
    }

    public String getDisplayNameKey()
    {
    	return null;
    }

    public String getDisplayName()
    {
    	return null;
    }

    public String getDisplayName(Locale loc)
    {
    	return null;
    }

    /**
     * A failed property read leaves mType null, so the read is tried again on the next call.
     */
    public String getType()
    {
        if(mType == null)
        {
            try
            {
                mType = getPropValue(500);
            }
            catch(Exception ex)
            {
                mType = null;
            }
        }

        return mType;
    }

    public boolean isSystem()
    {
    	return false;
    }

    public boolean isAbstract()
    {
    	return false;
    }

    public boolean isInstance(Object obj)
    {
        return this.getJavaType().isInstance(obj);
    }

    /**
     * First checks by ID whether the dictionary node's parent is this group; if that fails or
     * throws AdminException, it falls back to matching the internal name against child API names.
     */
    public boolean hasAttribute(AttributeDescriptor attr)
    {
        if(attr.getId() != null)
        {
            try
            {
                ADictionary dictionary = ADictionary.getInstance();
                int nodeID = attr.getId().intValue();
                if(dictionary.hasNodeID(nodeID))
                {
                    ADNode attNode = dictionary.getNodeByID(nodeID);
                    ADNode parent = attNode.getParentNode();

                    if(parent != null && parent.getID() == this.getID()) return true;
                }
            }
            catch(AdminException ae){}
        }

        String internalName = attr.getInternalName();
        return findChildNodeByAPIName(internalName) != null;
    }

    /**
     * With a super node, returns a new list of the super node's children followed by this group's
     * own; without one, returns this group's children collection itself, which may be null.
     */
    public Collection getAttributes()
    {
        Collection children = getChildren();

        INode superNode = getSuperNode();
        if(superNode != null)
        {
            ArrayList allChildren = new ArrayList();
            
            Collection superChildren = superNode.getChildren();
            if(superChildren != null)
            {
                allChildren.addAll(superChildren);
            }
            if(children != null)
            {
                allChildren.addAll(children);
            }
            return allChildren;
        }
        
    	return children;
    }

    /**
     * Casts every child to AttributeDescriptor; no children gives the shared empty list.
     */
    public Collection getAttributeIds()
    {
    	Collection children = getChildren();

    	if(children==null || children.isEmpty())
    		return Collections.EMPTY_LIST;

    	ArrayList ids = new ArrayList(children.size());

    	Iterator it = children.iterator();
    	while(it.hasNext())
    	{
    		AttributeDescriptor attribute = (AttributeDescriptor)it.next();
    		ids.add(attribute.getId());
    	}

    	return ids;
    }

    /**
     * Only Long IDs and String names are accepted; any other key, including an Integer or null,
     * gives null.
     */
    public AttributeDescriptor getAttribute(Object id)
    {
        if(id instanceof Long)
            return getAttributeByID((Long)id);
        else if(id instanceof String)
            return getAttributeByName((String)id);
        else
            return null;
    }

    public Collection getUserDefinedAttributes()
    {
    	return null;
    }

    public Collection getSimpleAttributes()
    {
    	return null;
    }

    public Collection getReferenceAttributes()
    {
    	return null;
    }

    public Collection getArrayAttributes()
    {
    	return null;
    }

    public ClassDescriptor getSuperClass()
    {
    	return null;
    }

    /**
     * A stored value of -1 means no primary key; any failure reading or resolving it also gives
     * null.
     */
    public AttributeDescriptor getPrimaryKey()
    {
        try
        {
            int pkId = getPropIntValue(527);
            if (pkId == -1)
            {
                return null;
            }
            
            return getAttributeByID(new Long(pkId));
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Errors are printed and turned into null.
     */
    public Class getJavaType()
    {
        try
        {
            return ADUtil.strToClass(getType());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Cached lazily like getType; a failed read is retried on the next call.
     */
    public String getTableName()
    {
        if(mTableName == null)
        {
            try
            {
                mTableName = getPropValue(520);
            }
            catch(Exception ex)
            {
                mTableName = null;
            }
        }

        return mTableName;
    }

    public String getTablePrefix()
    {

    	return null;
    }

    /**
     * Looks the ID up in the whole schema, not only among this group's attributes.
     */
    public AttributeDescriptor getAttributeByID(Long id)
    {
        return ADictionary.getSchema().getAttributeByID(id);
    }

    /**
     * Only hits are cached, so an unknown name is resolved again on every call.
     */
    public AttributeDescriptor getAttributeByName(String name)
    {
        AttributeDescriptor ad = getAttributeFromCache(name);
        if(ad == null)
        {
            ad = getAttributeByName(name, 0);
            if(ad != null)
            {
                cacheAttribute(name, ad);
            }
        }
        return ad;
    }

    /**
     * After matching the child by API name, re-fetches the node by its ID, so the caller gets the
     * dictionary's instance; any exception gives null.
     */
    private AttributeDescriptor findAttNode(String name)
    {
        ADNode n = findChildNodeByAPIName(name);
        if(n != null)
        {
            try
            {
                return (AttributeDescriptor)ADictionary.getInstance().getNodeByID(n.getID());
            }
            catch(Exception ex)
            {
                return null;
            }
        }

        return null;
    }

    // Resolves a dotted name by walking through the element descriptors of each part
    private AttributeDescriptor getAttributeByName(String name, int pos)
    {
        // Example: "author.name" gives npos 6, head "author" and tail "name". The head is found in
        // this group, and the tail is resolved in the head's element descriptor, cast to
        // ADAttGroup. Called only with pos 0 here.
        int npos = name.indexOf('.', pos);

        String head = (npos == -1)?name:name.substring(pos, npos);
        ADAtt ad = (ADAtt)findAttNode(head);

        if(npos == -1)
            return ad;

        String tail = name.substring(npos+1);
        ClassDescriptor cd = ((AttributeDescriptor)ad).getElementDescriptor();
        ADAtt next = (ADAtt)((ADAttGroup)cd).getAttributeByName(tail, 0);
        if(next == null)
        {
            // An unknown tail becomes an IllegalArgumentException carrying the message of an
            // AdminException with code 303.
            AdminException e = new AdminException(
               303,
               PCMessagesI18N.APDM_INVALIDATTRNAME,  name);
            throw new IllegalArgumentException(e.getMessage());
        }

        try
        {
            // A fresh ADAtt is made with previous set to the head, so the cached dictionary node
            // is not given this path's link.
            next = new ADAtt(next.getParentNode(), next);
            next.setPrevious(ad);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            next = null;
        }

        return next;
    }

    private void cacheAttribute(String name, AttributeDescriptor ad)
    {
        if(attrMap == null)
        {
            attrMap = new HashMap();
        }

        attrMap.put(name, ad);
    }

    private AttributeDescriptor getAttributeFromCache(String name)
    {
        return (attrMap != null)?(AttributeDescriptor)attrMap.get(name):null;
    }

    /**
     * Builds the dotted path by prefixing each previous attribute's name, e.g. head "author"
     * before "name" gives "author.name".
     */
    void dump(AttributeDescriptor ad)
    {
        String name = ad.getName();

        AttributeDescriptor prev = ad.getPrevious();
        while(prev != null)
        {
            name = prev.getName() + "." + name;

            prev = prev.getPrevious();
        }
    }

    String type;
    transient Class javaType;
    /**
     * Name-to-descriptor cache, keyed by the full name passed to getAttributeByName and created on
     * first store.
     */
    Map attrMap;

    private String mTableName;
    private String mType;

    public String getInternalName()
    {
      return m_internalName;
    }

    public void setInternalName(String name)
    {
      m_internalName = name;
    }
}
