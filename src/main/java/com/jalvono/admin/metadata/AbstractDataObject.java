/*
 * Gives data objects generic attribute access driven by metadata: get and set look up the class
 * descriptor that MetaData holds for the runtime class, route an attribute the class does not
 * declare through its super, previous or parent attribute, and finally read or write it through
 * the JavaMap that MetaData returns for that attribute. Setting through a previous or parent
 * attribute builds the intermediate object when it is null and stores it back. Defaults come from
 * getDefaultValue, and toXML walks every attribute of the class descriptor to render a bracketed
 * text dump that toString reuses.
 */
package com.jalvono.admin.metadata;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.util.exception.CMDebugException;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public abstract class AbstractDataObject implements IDataObject
{
    /**
     * Values of user-defined attributes keyed by attribute id; null until the first
     * setUserDefinedAttribute or setUserDefinedValues call.
     */
    protected Map userDefinedValues;
    /**
     * Filled by getClassDescriptor on first use; being transient it is null again after
     * deserialization and is looked up anew.
     */
    transient protected ClassDescriptor classDescriptor;

    /**
     * Created lazily by getLogger; transient, so a deserialized object builds a new one.
     */
    transient protected Logger logger = null;


    /**
     * Returns attribute value. This method does a lookup in the attribute descriptor and then
     * calls get(AttributeDescription)
     * 
     * @param id
     *                attribute id
     * @return attribute value
     */

    public Object get(Object id)
    {
        // The id is resolved against this object's own class descriptor; if that lookup gives
        // null, the overload below returns null.
        return get(getClassDescriptor().getAttribute(id));
    }

    /**
     * Returns attribute value. An attribute not declared by this object's class is resolved
     * through its super attribute, its previous attribute or its parent attribute.
     * 
     * @param attr
     *                attribute descriptor
     * @return attribute value
     */

    public Object get(AttributeDescriptor attr)
    {
        // A null descriptor, or a class that MetaData has no descriptor for, reads as null instead
        // of throwing.
        if (attr == null) return null;
        ClassDescriptor cd = getClassDescriptor();
	if (cd == null) return null;
	// Attributes declared by this class skip all the resolution below and go straight to the
	// JavaMap lookup.
	if (cd.hasAttribute(attr))
        {
        }
        else
        {
            //try super class
            AttributeDescriptor superAttr = attr.getSuperAttribute();
            // The super attribute is used only if this class declares it; otherwise resolution
            // falls through to the previous and parent chains.
            if (superAttr != null)
            {
                if (cd.hasAttribute(superAttr))
                {
                    return get(superAttr);
                }
            }
            //try previous (in case of weak reference)
            if (attr.getPrevious() != null)
            {
                // Two-step read: first this object's value of the previous attribute, then attr
                // read from that object; a null intermediate gives null.
                IDataObject parentValue = (IDataObject) get(attr.getPrevious());
                return parentValue != null ? parentValue.get(attr) : null;
            }
            //try parent
            AttributeDescriptor parentAttr = attr.getParentAttribute();
            if (parentAttr != null)
            {
                // Same two-step read through the parent attribute: if the parent value is an
                // object P, the result is P.get(attr).
                IDataObject parentValue = (IDataObject) get(parentAttr);
                return parentValue != null ? parentValue.get(attr) : null;
            }
            else
            {
                // Don't throw an exception if this object is an instance of the class
                if (!cd.isInstance(this))
                {
                    // Reached only when no chain applies; if isInstance accepts this object, the
                    // method goes on to the JavaMap lookup for attr itself.
                    throw new CMDebugException("Attribute " + attr.getId() + " doesn't belong to "
                            + getClass());
                }
            }
        }
        // Every path that reaches here reads through the mapping for attr, and a missing mapping
        // is an error rather than a null result.
        JavaMap jmap = getJavaMapping(attr);
        if (jmap != null)
        {
            return jmap.get(this);
        }
        else
        {
            throw new CMDebugException("Don't know how to get value of attribute " + attr.getId());
        }
    }

    /**
     * Sets attribute value. This method does a lookup in the attribute descriptor and then
     * calls set(AttributeDescriptor, Object)
     * 
     * @see #set(AttributeDescriptor,java.lang.Object)
     */

    public void set(Object id, Object value)
    {
        set(getClassDescriptor().getAttribute(id), value);
    }

    /**
     * Sets attribute value. Attributes are resolved the same way as in the
     * <code>get</code> method.
     * 
     * @see #get(AttributeDescriptor)
     */

    public void set(AttributeDescriptor attr, Object value)
    {
        // Like get, a null descriptor or a missing class descriptor makes the call a silent no-op
        // and the value is dropped.
        if (attr == null) return;
        ClassDescriptor cd = getClassDescriptor();
	if (cd == null) return;
	if (cd.hasAttribute(attr))
        {
        }
        else
        {
            //try super class
            AttributeDescriptor superAttr = attr.getSuperAttribute();
            if (superAttr != null)
            {
                if (cd.hasAttribute(superAttr))
                {
                    set(superAttr, value);
                    return;
                }
            }
            //try previous (in case of weak reference)
            if (attr.getPrevious() != null)
            {
                // The intermediate object is fetched, or built with the no-arg constructor of the
                // previous attribute's Java type when absent, given the value, and then written
                // back so a newly built object is attached to this one.
                IDataObject parentValue = (IDataObject) get(attr.getPrevious());
                if (parentValue == null)
                {
                    try
                    {
                        parentValue = (IDataObject) attr.getPrevious().getJavaType().newInstance();
                    }
                    catch (Exception e)
                    {
                        // The cast sits inside the try, so a Java type that does not implement
                        // IDataObject is wrapped here too, together with any constructor failure.
                        throw new CMDebugException(e, "Error setting attribute value: "
                                + attr.getId());
                    }
                }
                parentValue.set(attr, value);
                set(attr.getPrevious(), parentValue);
                return;
            }
            //try parent
            AttributeDescriptor parentAttr = attr.getParentAttribute();
            if (parentAttr != null)
            {
                // Same fetch-or-create, set and write-back sequence, this time through the parent
                // attribute.
                IDataObject parentValue = (IDataObject) get(parentAttr);
                if (parentValue == null)
                {
                    try
                    {
                        parentValue = (IDataObject) parentAttr.getJavaType().newInstance();
                    }
                    catch (Exception e)
                    {
                        throw new CMDebugException(e, "Error setting attribute value: "
                                + attr.getId());
                    }
                }
                parentValue.set(attr, value);
                set(parentAttr, parentValue);
                return;
            }
            else
            {
                // Don't throw an exception if this object is an instance of the class
                if (!cd.isInstance(this))
                {
                    throw new CMDebugException("Attribute " + attr.getId() + " doesn't belong to "
                            + getClass());
                }
            }
        }
        JavaMap jmap = getJavaMapping(attr);
        if (jmap != null)
        {
            // The write goes through the JavaMap of attr, so whatever that mapping does with the
            // value applies.
            jmap.set(this, value);
        }
        else
        {
            throw new CMDebugException("Don't know how to set value of the attribute "
                    + attr.getId());
        }
    }

    /**
     * Returns user-defined attribute value.
     * 
     * @param attr
     *                attribute descriptor
     * @return attribute value
     * 
     * @see #setUserDefinedAttribute(AttributeDescriptor,java.lang.Object)
     */

    protected Object getUserDefinedAttribute(AttributeDescriptor attr)
    {
        // Null both when no user-defined value was ever stored and when the id maps to null; attr
        // must be non-null because its id is the key.
        return userDefinedValues != null ? userDefinedValues.get(attr.getId()) : null;
    }

    /**
     * Sets user-defined attribute value.
     * 
     * @param attr
     *                attribute descriptor
     * @param value
     *                attribute value
     * 
     * @see #getUserDefinedAttribute(AttributeDescriptor)
     */

    public void setUserDefinedAttribute(AttributeDescriptor attr, Object value)
    {
        // The map is created on the first write; a second write with the same id replaces the
        // earlier value.
        if (userDefinedValues == null)
        {
            userDefinedValues = new HashMap();
        }
        userDefinedValues.put(attr.getId(), value);
    }

    // Set default values for the attributes
    private void initAttributes()
    {
        // Applies getDefaultValue to each attribute through set(Object, Object), so all the
        // routing of set applies; any Throwable is printed and swallowed, leaving earlier
        // attributes already set.
        try
        {
            ClassDescriptor cd = getClassDescriptor();
            if (cd == null)
                return;
            Iterator it = cd.getAttributes().iterator();
            while (it.hasNext())
            {
                AttributeDescriptor ad = (AttributeDescriptor) it.next();
                Object defaultValue = getDefaultValue(ad);
                JavaMap jMap = getJavaMapping(ad);
                if (jMap != null)
                {
                    Class javaType = jMap.getJavaType();
                    // A String default on an attribute mapped to Date or Calendar is discarded
                    // rather than set.
                    if ((javaType == Date.class || javaType == Calendar.class)
                            && defaultValue != null && defaultValue instanceof String)
                    {
                        defaultValue = null;
                    }
                }
                // Null defaults are skipped, so set is never called with null here.
                if (defaultValue != null)
                {
                    set(ad.getId(), defaultValue);
                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * attrDesc must be an ADAtt, otherwise the cast throws ClassCastException; att type 1 takes
     * its default from the default id, every other type from the initial value.
     */
    public Object getDefaultValue(AttributeDescriptor attrDesc)
    {
        ADAtt ad = (ADAtt) attrDesc;
        // A disabled user-defined attribute with data type code 1 or 2 gets no default; other
        // codes fall through to the normal rules.
        if (ad.isUserDefined() && !ad.isEnabled())
        {
            if ((ad.getAttDataType() == 1)
                    || (ad.getAttDataType() == 2))
            {
                return null;
            }
        }
        if (ad.getAttType() == 1)
        {
            int val = ad.getDefaultID();
            Class javaType = ad.getJavaType();
            // A default id of -1 gives null, and so does -2 when the user type is 1; any other id
            // is converted to the attribute's Java type.
            if (val != -1 && !(val == -2 && ad.getUserType() == 1))
            {
                if (javaType == boolean.class || javaType == Boolean.class)
                {
                    // Example: id 1 gives true, while 0 or 5 give false.
                    return new Boolean(val == 1);
                }
                else if (javaType == byte.class)
                {
                    // The id is parsed back from its decimal text, so an id outside -128 to 127
                    // throws NumberFormatException.
                    return new Byte(new Integer(val).toString());
                }
                else
                {
                    // Every other Java type, including long or String, receives an Integer.
                    return new Integer(val);
                }
            }
            return null;
        }
        else
        {
            Object defaultValue = ad.getInitialValue();
            Class javaType = ad.getJavaType();
            // A String initial value on a Money attribute or on data type code 5 becomes null.
            if (defaultValue instanceof String
                    && (javaType == Money.class || ad.getAttDataType() == 5))
            {
                defaultValue = null;
            }
            return defaultValue;
        }
    }

    public Logger getLogger()
    {
        if (logger == null)
        {
            // Keyed by the runtime class, so subclasses log under their own names.
            logger = Logger.getLogger(this.getClass());
        }
        return logger;
    }

    public void toXML(StringBuffer b)
    {
        toXML(b, false, false);
    }

    public void toXML(StringBuffer b, boolean inner, boolean displaynulls)
    {
        // An outer dump starts on a new line with the full class name and a dashed underline of
        // the same length and puts each attribute on its own tab-indented line, while an inner
        // dump uses the simple name and keeps attributes space-separated on one line. Example:
        // outer com.x.Foo with id 3 gives a newline, then "<[com.x.Foo:", a newline, two spaces
        // and 9 dashes, then a newline, a tab and "id = 3", then a newline and "]/>".
        String className = getClass().getName();
        if (inner)
        {
            // retrieve class name by cutting off the package name
            StringTokenizer st = new StringTokenizer(className, ".");
            while (st.hasMoreTokens())
            {
                className = st.nextToken();
            }
            b.append("<[").append(className).append(":");
        }
        else
        {
            b.append("\n<[").append(className).append(":");
            b.append("\n  ");
            for (int i = 0; i < className.length(); i++)
            {
                b.append("-");
            }
        }
        // Each value is read through get(Object), so the resolution rules and exceptions of get
        // apply while dumping.
        Iterator it = getClassDescriptor().getAttributes().iterator();
        while (it.hasNext())
        {
            AttributeDescriptor ad = (AttributeDescriptor) it.next();
            Object obj = ad.getId();
            Object value = get(obj);
            if (displaynulls == false && value == null)
            {
                continue; // don't show null attribute values if displaynulls is false
            }
            // Nested data objects always start on a new tab-indented line, even inside an inner
            // dump, and recurse with inner set to true.
            if (value instanceof AbstractDataObject)
            {
                b.append("\n\t");
                b.append(ad.getInternalName()).append(" = ");
                ((AbstractDataObject) value).toXML(b, true, displaynulls);
            }
            else
            {
                if (inner)
                {
                    b.append(" ");
                }
                else
                {
                    b.append("\n\t");
                }
                b.append(ad.getInternalName()).append(" = ");
                // Strings are wrapped in double quotes; other values are appended as text, so a
                // null value prints as null when displaynulls is true.
                if (value instanceof String)
                {
                    b.append("\"").append(value).append("\"");
                }
                else
                {
                    b.append(value);
                }
            }
        }
        if (!inner)
        {
            b.append("\n");
        }
        b.append("]/>");
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer(1024);
        toXML(buf);
        return buf.toString();
    }

    public static void toXML(Collection c, StringBuffer b)
    {
        // Every element must be an AbstractDataObject or the cast fails; the outer dumps are
        // appended one after another.
        Iterator it = c.iterator();
        while (it.hasNext())
        {
            ((AbstractDataObject) it.next()).toXML(b);
        }
    }

    protected ClassDescriptor getClassDescriptor()
    {
        // A null result is not cached, so the MetaData lookup repeats on every call until it finds
        // a descriptor.
        if (classDescriptor == null)
        {
            classDescriptor = MetaData.getMetaData().getClass(this.getClass());
            if (classDescriptor == null)
            {
            }
        }
        return classDescriptor;
    }

    protected JavaMap getJavaMapping(AttributeDescriptor ad)
    {
        // Not cached; MetaData is asked on every call.
        return MetaData.getMetaData().getJavaMapping(ad);
    }

    public Map getUserDefinedValues()
    {
        // Returns the live map itself, so changes made through it show up in this object.
        return userDefinedValues;
    }

    public void setUserDefinedValues(Map values)
    {
        // Stores the given map as is, without copying it, so later changes by the caller are seen
        // here.
        userDefinedValues = values;
    }
};
