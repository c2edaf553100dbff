/*
 * P3 table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceP3;

public class DesignServiceP3 extends AttachmentServiceP3 {

    protected DesignServiceP3(){}


}
