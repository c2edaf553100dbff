/*
 * Reference table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceReference;

public class DesignServiceReference extends AttachmentServiceReference {

    protected DesignServiceReference(){}

}
