package com.jalvono.acs.destination;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * A destination of transfer orders (dictionary node type 207 under node 12826); created by the
 * node factory and initialized through {@link ADNode#init}.
 */
public class Destination extends ADNode
{
    /** Status property of a destination. */
    public static final int PROP_DEST_STATUS = 431;

    /**
     * Keep it public and without arguments; the node gets its state from init, not here.
     */
    public Destination()
    {
    }

    /**
     * Sets the status of the destination.
     *
     * @param context the caller, null for the server
     */
    public static void updateStatusMessage(IClientContext context, int destinationID, int status) throws CMAppException
    {
        try
        {
            ADNode node = ADictionary.getInstance().getNodeByID(destinationID);
            // An unknown ID is an error rather than a silent no-op.
            if (node == null)
                throw new CMAppException(new IllegalArgumentException("No destination " + destinationID));
            // The status number is wrapped in an IDName before it is written.
            node.getProperty(PROP_DEST_STATUS).updateProperty(context, node, new IDName(status));
        }
        catch (CMAppException e)
        {
            // Rethrown as is so the missing-destination error is not wrapped a second time.
            throw e;
        }
        catch (Exception e)
        {
            // Any other failure reaches the caller as a CMAppException.
            throw new CMAppException(e);
        }
    }
}
