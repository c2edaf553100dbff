/*
 * History table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceHistory;

public class DesignServiceHistory extends AttachmentServiceHistory {

    protected DesignServiceHistory(){}
}
