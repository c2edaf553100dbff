package com.jalvono.admin.server.attribute;

import com.jalvono.admin.server.ADAtt;

/**
 *
 * a read-only repository of the meta-data representing an Unknown attribute type
 *
 */
class ADUnknownAtt extends ADAbstractAttType {
    /**
     * This type adds nothing of its own; all behaviour comes from ADAbstractAttType.
     */
    public ADUnknownAtt(ADAtt parent) {
        super(parent);
    }
}
