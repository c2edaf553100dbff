/*
 * Adapts a JavaBeans property to the JavaMap contract. Each constructor resolves a
 * PropertyDescriptor, either by searching the class's BeanInfo or from explicit getter and setter
 * names, and init copies its name and type into the inherited fields. get and set then invoke the
 * read or write method reflectively. Introspection results are cached per class name in a static
 * Hashtable shared by all instances.
 */
package com.jalvono.admin.metadata;

import com.jalvono.util.exception.CMDebugException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class BeanPropertyMap extends JavaMap
{
    PropertyDescriptor pd;
    private static Hashtable beanInfoMap = new Hashtable();

    /**
     * Introspects a class once and serves later calls from the shared cache.
     */
    private BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException
    {
        BeanInfo beanInfo = (BeanInfo)beanInfoMap.get(beanClass.getName());
        if (beanInfo == null)
        {
            beanInfo = Introspector.getBeanInfo(beanClass);
            beanInfoMap.put(beanClass.getName(), beanInfo);
        }

        return beanInfo;
    }

    public BeanPropertyMap(String name, Class beanClass)
    {
        try
        {
            BeanInfo beanInfo = getBeanInfo(beanClass);

            PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();

            // This local is separate from the field; init stores the match into the field.
            PropertyDescriptor pd = null;

            // Matches bean naming, so "Name" becomes "name" while "URL" stays "URL".
            String propName = Introspector.decapitalize(name);

            for (int i = 0; i < props.length; i++)
            {
                if (props[i].getName().equals(propName))
                {
                    pd = props[i];
                    break;
                }
            }

            if (pd == null)
            {
                throw new CMDebugException("Invalid bean property: " + name + ", bean class= " + beanClass);
            }

            init(pd);
        }
        catch (IntrospectionException x) {
            throw new CMDebugException(x,"Invalid bean property: " + name + ", bean class= " + beanClass);
        }
    }

    public BeanPropertyMap(String name, Class beanClass,
                           String getMethodName, String setMethodName)
    {
        try
        {
            init(new PropertyDescriptor(name, beanClass, getMethodName, setMethodName));
        }
        catch (IntrospectionException x) {
            throw new CMDebugException(x,"Invalid bean property: " + name + ". getter="
             + getMethodName + ", setter=" + setMethodName + ", bean class= " + beanClass);
        }
    }

    public BeanPropertyMap(PropertyDescriptor pd)
    {
        init(pd);
    }

    void init(PropertyDescriptor pd)
    {
        this.pd = pd;
        name = pd.getName();
        javaType = pd.getPropertyType();
    }

    public Object get(Object obj)
    {
        // A null target or a write-only property yields null rather than an error.
        if (obj == null) return null;

        Method readMethod = pd.getReadMethod();
        if (readMethod == null)
        {
            return null;
        }

        try
        {
            return readMethod.invoke(obj, (Object[])null);
        }
        catch (Exception x)
        {
            throw new CMDebugException(x, "Error getting '" + pd.getName() +
             "' from " + obj.getClass().getName());
        }
    }

    public void set(Object obj, Object value)
    {
        if (obj == null) return;

        Method writeMethod = pd.getWriteMethod();
        if (writeMethod == null)
        {
            return;
        }

        try
        {
            Class type = pd.getPropertyType();
            // A null or blank value cannot be passed to a primitive setter, so the call is skipped
            // and the property keeps its current value.
            if (type.isPrimitive() && (value == null ||
             (type.isPrimitive() && (value instanceof String) && ((String)value).trim().equals("")))) return;

            if (value instanceof String)
            {
                // String input is converted to the property type before the setter is invoked,
                // while other values are passed through unchanged.
                value = MetaDataUtil.convert(type, (String)value);
            }

            writeMethod.invoke(obj, new Object[]{value});
        }
        catch (Exception x)
        {
            throw new CMDebugException(x, "Error setting '" + pd.getName() +
             "' in " + obj.getClass().getName());
        }
    }
}
