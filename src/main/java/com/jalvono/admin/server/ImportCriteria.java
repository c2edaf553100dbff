package com.jalvono.admin.server;

import com.jalvono.util.IClientContext;

import java.util.List;

/**
 * Handler class for importing an criteria class node into Admin Manager.
 */
public class ImportCriteria extends ImportNode {

    /**
     * Adds no behavior of its own; execute stays the no-op from ImportNode.
     */
    public ImportCriteria(IClientContext clientCtx, List slCmd) {
        super(clientCtx,slCmd);
    }
}
