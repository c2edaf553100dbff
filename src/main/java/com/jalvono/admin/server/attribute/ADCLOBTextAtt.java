/*
 * Text attribute type that inherits all behaviour from ADTextAtt unchanged.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.server.ADAtt;

public class ADCLOBTextAtt extends ADTextAtt
{
    public ADCLOBTextAtt(ADAtt parent)
    {
        super(parent);
    }
}
