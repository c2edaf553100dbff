package com.jalvono.acs.admin.filter;

import com.jalvono.acs.ACSImport;
import com.jalvono.util.IClientContext;

import java.util.List;

/**
 * Import of the content service filters from script commands.
 */
public class ImportFilter extends ACSImport
{
    /**
     * "filters" only names the definitions in the refusal message.
     */
    public ImportFilter(IClientContext context, List commands, boolean isList)
    {
        super(context, commands, isList, "filters");
    }
}
