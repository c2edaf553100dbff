/*
 * Signoff table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceSignoff;

public class DesignServiceSignoff extends AttachmentServiceSignoff {
    protected DesignServiceSignoff(){}

}
