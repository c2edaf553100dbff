/*
 * Files table for designs, inheriting all behaviour from its attachment base.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.pc.cmserver.attachment.AttachmentServiceFiles;

public class DesignServiceFiles extends AttachmentServiceFiles {

    protected DesignServiceFiles(){}

}
