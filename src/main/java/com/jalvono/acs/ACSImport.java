package com.jalvono.acs;

import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Base of the imports of content service definitions (destinations, filters, subscribers,
 * catchers, responses) from script commands. The definitions belong to the content service
 * module, which this server does not contain, so an import is refused with the reason.
 */
public abstract class ACSImport
{
    private IClientContext m_context;
    private List m_commands;
    private boolean m_isList;
    private String m_what;

    protected ACSImport(IClientContext context, List commands, boolean isList, String what)
    {
        m_context = context;
        m_commands = commands;
        m_isList = isList;
        m_what = what;
    }

    /**
     * Always fails and imports nothing. The commands are only counted for the message, so the
     * caller learns what was refused.
     */
    public void execute() throws CMAppException
    {
        // A null command list counts as zero instead of failing before the refusal.
        int count = m_commands == null ? 0 : m_commands.size();
        throw new CMAppException(new UnsupportedOperationException("Import of content service " + m_what + " ("
            + count + " command(s)) needs the content service module, which is not installed"));
    }
}
