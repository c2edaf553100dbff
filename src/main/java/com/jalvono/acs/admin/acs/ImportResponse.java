package com.jalvono.acs.admin.acs;

import com.jalvono.acs.ACSImport;
import com.jalvono.util.IClientContext;

import java.util.List;

/**
 * Import of the content service responses from script commands.
 */
public class ImportResponse extends ACSImport
{
    /**
     * "responses" only names the definitions in the refusal message.
     */
    public ImportResponse(IClientContext context, List commands, boolean isList)
    {
        super(context, commands, isList, "responses");
    }
}
