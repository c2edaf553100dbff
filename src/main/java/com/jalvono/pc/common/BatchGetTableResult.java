/*
 * Adds to BatchResult two maps, accepted and rejected, which start empty and are created with each
 * instance.
 */
package com.jalvono.pc.common;

import java.io.Serializable;
import java.util.HashMap;

public class BatchGetTableResult extends BatchResult 
  implements Serializable
{
    private HashMap m_accepted = new HashMap();
    private HashMap m_rejected = new HashMap();
    
    public BatchGetTableResult()
    {
        
    }
    /**
     * Returns the field itself, so callers fill the map in place.
     */
    public HashMap getAccepted()
    {
        return m_accepted;
    }

    public HashMap getRejected()
    {
        return m_rejected;
    }    
}
