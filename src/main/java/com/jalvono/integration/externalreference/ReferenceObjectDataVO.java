package com.jalvono.integration.externalreference;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of the reference service: one row of {@link RefObjectAttributeVO}s and one public
 * key per found object, and whether the call succeeded.
 */
public class ReferenceObjectDataVO implements Serializable
{
    private boolean m_success;
    private ArrayList m_results = new ArrayList();
    private ArrayList m_publicKeys = new ArrayList();

    public ReferenceObjectDataVO(boolean success)
    {
        m_success = success;
    }

    /** Adds a found object: its public key and its attributes (list of RefObjectAttributeVO). */
    public void addObject(String publicKey, ArrayList attributes)
    {
        // Keys and results are parallel lists: index i of one belongs to index i of the other.
        m_publicKeys.add(publicKey);
        m_results.add(attributes);
    }

    public boolean isResponseSuccess()
    {
        return m_success;
    }

    /** One ArrayList of RefObjectAttributeVO per object. */
    public ArrayList getRefObjectResults()
    {
        // This is the live list, so changes to it change this answer.
        return m_results;
    }

    /** The public keys (String) of the objects, in the order of the results. */
    public ArrayList getPublicKeys()
    {
        return m_publicKeys;
    }
}
