/*
 * Notify template node that also keeps per-language subjects and bodies as IDNameLang arrays.
 * Instances come only from the static newNofityTemplateNode factories, which forward to private
 * constructors. The plain lookups fall back to language 0 when a language is missing; the
 * ForLanguage variants do not. setToLanguage copies the resolved subject and body into the
 * template's single subject and body properties.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;

/**
 * Notify template node with ability to support localization
 *
 */
public class NotifyTemplateNodeWithLocalizations extends NotifyTemplateNode
{
    /**
     * Stored as given by the constructors and setters. Every lookup reads .length, so both arrays
     * must be non-null before any lookup.
     */
    protected IDNameLang[] m_localizedSubjects;
    protected IDNameLang[] m_localizedBodies;

    public void setLocalizedSubjects( IDNameLang[] localizedSubjects )
    {
        m_localizedSubjects = localizedSubjects;
    }
    
    public IDNameLang[] getLocalizedSubjects()
    {
        return m_localizedSubjects;
    }
    
    /**
     * Returns the first entry whose language ID matches. If none matches and langID is not 0, it
     * retries once with 0. For example, if language 7 is missing but 0 is present, the language-0
     * subject is returned; if 0 is missing too, the result is null.
     */
    public String getLocalizedSubject( int langID )
    {
        int count = m_localizedSubjects.length;
        for( int i = 0; i < count; ++ i )
        {
            if( m_localizedSubjects[i].getLangID() == langID )
            {
                return m_localizedSubjects[i].getValue();
            }
        }
        
        // The langID != 0 test ends the recursion, because the retry with 0 can never recurse
        // again.
        if( langID != 0 )
        {
            // In case of not found, return default
            return getLocalizedSubject(0);
        }
        
        return null;
    }

    /**
     * Exact match only, with no fallback to language 0. The null result lets callers tell a
     * missing translation apart from the default.
     */
    public String getLocalizedSubjectForLanguage( int langID )
    {
        int count = m_localizedSubjects.length;
        for( int i = 0; i < count; ++ i )
        {
            if( m_localizedSubjects[i].getLangID() == langID )
            {
                return m_localizedSubjects[i].getValue();
            }
        }

        return null;
    }

    public void setLocalizedBodies( IDNameLang[] localizedBodies )
    {
        m_localizedBodies = localizedBodies;
    }
 
    public IDNameLang[] getLocalizedBodies()
    {
        return m_localizedBodies;
    }
    
    /**
     * Same first-match lookup and language-0 fallback as getLocalizedSubject, but over the bodies
     * array.
     */
    public String getLocalizedBody( int langID )
    {
        int count = m_localizedBodies.length;
        for( int i = 0; i < count; ++ i )
        {
            if( m_localizedBodies[i].getLangID() == langID )
            {
                return m_localizedBodies[i].getValue();
            }
        }
        
        if( langID != 0 )
        {
            // In case of not found, return default
            return getLocalizedBody(0);
        }
        
        return null;
    }

    /**
     * Exact-match body lookup with no fallback; returns null when the language is absent.
     */
    public String getLocalizedBodyForLanguage( int langID )
    {
        int count = m_localizedBodies.length;
        for( int i = 0; i < count; ++ i )
        {
            if( m_localizedBodies[i].getLangID() == langID )
            {
                return m_localizedBodies[i].getValue();
            }
        }

        return null;
    }

    /**
     * Resolves subject and body with the language-0 fallback, then writes them through
     * NotifyTemplateNode.setPropertyValue, overwriting the template's current subject and body.
     */
    public void setToLanguage( int langID )
        throws MetaDataException, PropertyNotFoundException
    {
        // 445 = subject, 446 = body
        setPropertyValue( 445, new IDName(getLocalizedSubject(langID)) );
        // getLocalizedBody can return null here, and that null is passed into the IDName
        // constructor as is.
        setPropertyValue( 446, new IDName( getLocalizedBody(langID)) );
    }
    
    /**
     * Takes priority, enabled and notification type as ints; the private constructor wraps each
     * one with the single-argument IDName constructor.
     */
    public static NotifyTemplateNodeWithLocalizations newNofityTemplateNode( AdminID adminID,
                                String name,
                                String apiName,
                                short typeID,
                                String from,
                                String subject,
                                String body,
                                int priority,
                                int enabled,
                                int notificationType,
                                IDNameLang[] localizedSubjects,
                                IDNameLang[] localizedBodies )
    {
        return new NotifyTemplateNodeWithLocalizations(adminID, name, apiName, typeID, from, subject, body, priority,
                                enabled, notificationType, localizedSubjects, localizedBodies );
    }

    /**
     * Takes ready-made IDName values and an existing node, whose admin ID, names and type the
     * NotifyTemplateClass constructor copies.
     */
    public static NotifyTemplateNodeWithLocalizations newNofityTemplateNode( INode node,
                                        String from,
                                        String subject,
                                        String body,
                                        IDName priority,
                                        IDName enabled,
                                        IDName type,
                                        IDNameLang[] localizedSubjects,
                                        IDNameLang[] localizedBodies )
    {
        return new NotifyTemplateNodeWithLocalizations( node, from, subject, body, priority, enabled, type, localizedSubjects, localizedBodies );
    }
    

    private NotifyTemplateNodeWithLocalizations(AdminID adminID,
                              String name,
                              String apiName,
                              short typeID,
                              String from,
                              String subject,
                              String body,
                              int priority,
                              int enabled,
                              int notificationType,
                              IDNameLang[] localizedSubjects,
                              IDNameLang[] localizedBodies)
    {
        super( adminID, name, apiName, typeID, from, subject, body,
                new IDName(priority), new IDName(enabled), new IDName(notificationType) );
        // The localized arrays are assigned only after super returns, so no superclass constructor
        // sees them.
        m_localizedSubjects = localizedSubjects;
        m_localizedBodies = localizedBodies;
    }

    private NotifyTemplateNodeWithLocalizations(INode node,
                                                String from,
                                                String subject,
                                                String body,
                                                IDName priority,
                                                IDName enabled,
                                                IDName type,
                                                IDNameLang[] localizedSubjects,
                                                IDNameLang[] localizedBodies)
    {
        super( node, from, subject, body, priority, enabled, type);
        m_localizedSubjects = localizedSubjects;
        m_localizedBodies = localizedBodies;
    }
}
