/*
 * Affects table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceAffects;

public class DesignServiceAffects extends AttachmentServiceAffects {


    protected DesignServiceAffects(){}
}
