package com.jalvono.util.exception;

import java.util.Iterator;

/**
 * Implemented by exceptions that collect one error per line of a batch.
 */
public interface BaseBatchException {
    // returns the exceptions of the individual line errors
    public Iterator iterator(); 
}
