// Stands in for the OC4J application server's transaction (com.evermind.server.ApplicationServerTransaction),
// the type of the server's current JTA transaction, which has a global ID.
package com.evermind.server;

import javax.transaction.Transaction;

/**
 * A JTA transaction of the server.
 */
public interface ApplicationServerTransaction extends Transaction
{
    /**
     * The global ID of the transaction.
     */
    byte[] getGlobalID();
}
