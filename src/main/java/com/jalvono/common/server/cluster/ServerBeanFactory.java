/*
 * Builds IServerBean values as anonymous classes that capture the name, URL and properties string
 * passed in. Nothing is checked, parsed or copied.
 */
package com.jalvono.common.server.cluster;

/**
 * Makes the cluster's server descriptions.
 */
public class ServerBeanFactory
{
    public static IServerBean createServerBean(final String name, final String url, final String properties)
    {
        return new IServerBean()
        {
            private static final long serialVersionUID = 1L;

            public String getName()
            {
                return name;
            }

            public String getURL()
            {
                return url;
            }

            public String getProperties()
            {
                return properties;
            }

            public boolean equals(Object o)
            {
                // Equality rests on the name alone, so two beans with the same name but different
                // URLs are equal. A bean with a null name equals nothing, not even itself.
                return (o instanceof IServerBean) && name != null && name.equals(((IServerBean) o).getName());
            }

            public int hashCode()
            {
                // Hashes the name only, matching equals. A null name hashes to 0.
                return (name == null) ? 0 : name.hashCode();
            }

            public String toString()
            {
                // With a null URL only the name is shown; otherwise the URL follows in
                // parentheses.
                return name + (url == null ? "" : " (" + url + ")");
            }
        };
    }
}
