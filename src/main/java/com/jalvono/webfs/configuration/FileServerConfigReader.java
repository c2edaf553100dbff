package com.jalvono.webfs.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The file server configuration: the class path resource <code>fileserver.properties</code>
 * (optional). Keys used: <code>viewer.filename.exclude</code> (true: file names of viewer
 * files never carry the revision), <code>viewer.filename.exclude.filetypes</code> (file types,
 * comma separated, whose names don't carry the revision), <code>vault.root</code> (directory of
 * the file vaults; default <code>agile-vault</code> in the user's home).
 */
public class FileServerConfigReader
{
    public static final String CONFIG_RESOURCE = "fileserver.properties";

    private static FileServerConfigReader s_instance;

    private Properties m_props = new Properties();

    private FileServerConfigReader() throws IOException
    {
        // A missing resource is not an error: the reader then has no keys and every getter falls
        // back to its default.
        InputStream in = FileServerConfigReader.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE);
        if (in != null)
        {
            try
            {
                m_props.load(in);
            }
            finally
            {
                // Closed even when load fails; that IOException reaches the caller of getInstance.
                in.close();
            }
        }
    }

    /**
     * Synchronized so concurrent first calls load the resource once; if loading throws, nothing is
     * cached and the next call tries again.
     */
    public static synchronized FileServerConfigReader getInstance() throws IOException
    {
        if (s_instance == null)
            s_instance = new FileServerConfigReader();
        return s_instance;
    }

    /** The value of the key, null if it is not set. */
    public String getString(String key)
    {
        String value = m_props.getProperty(key);
        // Values are trimmed, so a key set to only spaces gives an empty string, not null.
        return value == null ? null : value.trim();
    }

    /** The file types whose file names don't carry the revision. */
    public String[] getExcludeRevFileType()
    {
        List types = new ArrayList();
        String value = getString("viewer.filename.exclude.filetypes");
        if (value != null)
        {
            // Commas, semicolons and spaces all separate, and empty entries are dropped: "pdf,
            // ;doc" gives [pdf, doc].
            StringTokenizer st = new StringTokenizer(value, ",; ");
            while (st.hasMoreTokens())
                types.add(st.nextToken());
        }
        return (String[]) types.toArray(new String[types.size()]);
    }

    /** The directory holding the vaults of the file servers. */
    public File getVaultRoot()
    {
        String root = getString("vault.root");
        // Without vault.root the vaults sit in agile-vault under the JVM's user.home.
        return root != null ? new File(root) : new File(System.getProperty("user.home"), "agile-vault");
    }
}
