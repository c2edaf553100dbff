/*
 * Affected-by table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceAffectedBy;

public class DesignServiceAffectedBy extends AttachmentServiceAffectedBy {

    protected DesignServiceAffectedBy(){}

}
