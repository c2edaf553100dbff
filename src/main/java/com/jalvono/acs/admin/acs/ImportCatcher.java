package com.jalvono.acs.admin.acs;

import com.jalvono.acs.ACSImport;
import com.jalvono.util.IClientContext;

import java.util.List;

/**
 * Import of the content service catchers from script commands.
 */
public class ImportCatcher extends ACSImport
{
    /**
     * "catchers" only names the definitions in the refusal message.
     */
    public ImportCatcher(IClientContext context, List commands, boolean isList)
    {
        super(context, commands, isList, "catchers");
    }
}
