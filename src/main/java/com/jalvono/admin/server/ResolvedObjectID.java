/*
 * Turns an IDName reference into a display name and an object-type name, held in an immutable pair
 * that only resolve creates. resolve chooses a lookup by the reference's class ID, and then by its
 * type, taking names from a user service, the admin dictionary or ADNodeAssign. When a lookup
 * throws, it falls back to the raw value and the class node's name instead of passing the error
 * on.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;

final class ResolvedObjectID
{
    private final String m_objectName;
    private final String m_objectType;

    public String getObjectName()
    {
        return m_objectName;
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    private ResolvedObjectID( String objectName, String objectType )
    {
        m_objectName = objectName;
        m_objectType = objectType;
    }

    /**
     * The class ID picks the branch; the type is consulted only in the default branch. For
     * example, class ID 11885 just copies getValue() as the name.
     */
    static ResolvedObjectID resolve( IDName objectID )
    {
        String objectName = null;
        String objectType = null;

        try
        {
            switch ( objectID.getClassID() )
            {
                case 11605:
                {
                    // this is a user
                    objectName = objectID.getValue();
                    // The type name is set before the user lookup, so it stays set even when that
                    // lookup fails and the raw value remains the name.
                    objectType = lookupObjectTypeName( 99001 );
                    try
                    {
                        // The inner catch absorbs failures here, so a failing user service or a
                        // null user keeps getValue() as the name without reaching the outer
                        // fallback.
                        IBaseUserService userService = (IBaseUserService)ServiceLookup.getService( 11595 );
                        VOUserBasic user = userService.getUser( objectID.getID() );
                        if ( user != null )
                        {
                            objectName = user.getFullName();
                        }
                    }
                    catch ( Throwable e2 )
                    {
                        // user lookup failed; keep the raw value as the name
                    }
                    break;
                }

                case 11885:
                {
                    objectName = objectID.getValue();
                    objectType = lookupObjectTypeName( 99002 );
                    break;
                }

                default:
                {
                    if ( objectID.getType() == 20002 )
                    {
                        ADList adminList =  ADictionary.getList( objectID.getID());
                        objectName = adminList.getName();
                        objectType = lookupObjectTypeName( 20002 );
                    }
                    else
                    {
                        // resolve any other object through the admin dictionary
                        ADNode adminObject = ADictionary.getInstance().getNodeByID( objectID.getID() );
                        objectName = adminObject.getFullyQualifiedName();
                        objectType = adminObject.getObjectTypeName();
                    }
                    break;
                }
            }
        }
        catch ( Throwable t )
        {
            // Falls back to the raw value as the name and takes the type from the dictionary node
            // for the class ID; if that lookup also fails, the type becomes "NA".
            objectName = objectID.getValue();
            try
            {
                ADNode adminClassNode = ADictionary.getInstance().getNodeByID( objectID.getClassID() );
                objectType = adminClassNode.getName();
            }
            catch ( Throwable e2 )
            {
                objectType = "NA";
            }
        }

        return new ResolvedObjectID( objectName, objectType );
    }

    /**
     * An Exception's message, possibly null, is returned in place of a type name, so a failed
     * lookup does not abort resolve.
     */
    private static String lookupObjectTypeName( int objectTypeID )
    {
        String s;
        try
        {
            s = ADNodeAssign.lookupObjectTypeName( objectTypeID );
        }
        catch ( Exception e )
        {
            s = e.getMessage();
        }
        return s;
    }
}
