package com.jalvono.common.server.cluster;

/**
 * A failure of the cluster services, with its code.
 */
public class ClusterException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The code lets callers tell failures apart without reading the message.
     */
    private int m_code;

    public ClusterException(int code, String message)
    {
        super(message);
        m_code = code;
    }

    public int getCode()
    {
        return m_code;
    }
}
