package com.jalvono.acs.destination;

import com.jalvono.acs.ACSImport;
import com.jalvono.util.IClientContext;

import java.util.List;

/**
 * Import of the content service destinations from script commands.
 */
public class ImportDestination extends ACSImport
{
    /**
     * "destinations" only names the definitions in the refusal message.
     */
    public ImportDestination(IClientContext context, List commands, boolean isList)
    {
        super(context, commands, isList, "destinations");
    }
}
