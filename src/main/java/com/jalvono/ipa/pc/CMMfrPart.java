/*
 * Manufacturer part object; all its behavior comes from CMObjectBase.
 */
package com.jalvono.ipa.pc;

import com.jalvono.util.CMObjectID;

/**
 * A manufacturer part.
 */
public class CMMfrPart extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    public CMMfrPart(CMObjectID id)
    {
        super(id);
    }
}
