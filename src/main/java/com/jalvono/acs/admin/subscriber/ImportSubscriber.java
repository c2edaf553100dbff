package com.jalvono.acs.admin.subscriber;

import com.jalvono.acs.ACSImport;
import com.jalvono.util.IClientContext;

import java.util.List;

/**
 * Import of the content service subscribers from script commands.
 */
public class ImportSubscriber extends ACSImport
{
    /**
     * "subscribers" only names the definitions in the refusal message.
     */
    public ImportSubscriber(IClientContext context, List commands, boolean isList)
    {
        super(context, commands, isList, "subscribers");
    }
}
