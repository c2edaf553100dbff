/*
 * Wraps a ThumbnailGenerationInfo in a PrivilegedAction whose run passes it to
 * ThumbnailGenerator.doIT and returns that result.
 */
package com.jalvono.pc.cmserver.attachment;

import java.security.PrivilegedAction;

public class ThumbnailGenerationAction
    implements PrivilegedAction
{
    ThumbnailGenerationInfo info = null;
    public ThumbnailGenerationAction( ThumbnailGenerationInfo info )
    {
        this.info = info;
    }
    @Override
    public Object run( )
    {
        return ThumbnailGenerator.doIT( info );
    }
}
