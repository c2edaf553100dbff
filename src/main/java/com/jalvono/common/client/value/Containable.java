package com.jalvono.common.client.value;

/**
 * Interface for collection which contains an element. Collection class
 * types (or interfaces) which inherit from this interface should
 * implement its "contains(Object)" member method to have "in" method
 * in them.
 */
public interface Containable
{
    /**
        * Gets a value which indicates if this container contains a element
        * @param obj input Object instance
        * @return true is this container contains obj, otherwise false
        */
    boolean contains( Object obj );
}
