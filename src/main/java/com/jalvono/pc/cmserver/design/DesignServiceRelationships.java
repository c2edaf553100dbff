/*
 * Relationships table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceRelationships;

public class DesignServiceRelationships extends AttachmentServiceRelationships {

    protected DesignServiceRelationships(){}
}
