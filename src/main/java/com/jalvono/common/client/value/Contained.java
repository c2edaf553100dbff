package com.jalvono.common.client.value;

/**
 * Interface for elements to know if they are in (or related to) set of other elements.
 * Classes which inherit from this interface shall have "in(Object[])" member method.
 */
public interface Contained
{
    /**
        * Gets a value which indicates if this element is (or related to) in specified element set.
        * @return true is this Object instance's member value(s) is(are) in objs
        */
    boolean in( Object objs[] );
}
