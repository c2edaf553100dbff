package com.jalvono.util;

/**
 * Marks the object a client context keeps for the work of the current
 * transaction (the server's TransactionInfo).
 */
public interface ITransactionInfo
{
}
