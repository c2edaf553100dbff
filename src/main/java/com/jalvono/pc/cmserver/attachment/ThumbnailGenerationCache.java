/*
 * Holds pending ThumbnailGenerationInfo entries in a static last-in-first-out stack, with push,
 * pop and size each synchronized on one shared lock object. Popping an empty stack throws
 * EmptyStackException.
 */
package com.jalvono.pc.cmserver.attachment;

import java.util.Stack;

public class ThumbnailGenerationCache
{
    static Stack stack = new Stack();
    static String lock = "";
    static int size = 0;

    public static void push( ThumbnailGenerationInfo info )
    {
        synchronized( lock )
        {
            stack.push( info );
        }
    }

    public static ThumbnailGenerationInfo pop( )
    {
        ThumbnailGenerationInfo info;
        synchronized( lock )
        {
            info = (ThumbnailGenerationInfo)stack.pop( );
        }
        return info;
    }

    public static int size( )
    {
        int size;
        synchronized( lock )
        {
            size= stack.size( );
        }
        return size;
    }
}
