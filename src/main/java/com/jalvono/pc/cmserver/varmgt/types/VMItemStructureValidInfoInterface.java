/*
 * Contract for a structure validity status in which own and child errors are tracked separately by
 * ErrorType, whose last value combines both, alongside collected messages.
 */
package com.jalvono.pc.cmserver.varmgt.types;

public interface VMItemStructureValidInfoInterface {
    enum ErrorType {
        None, ChildOptionError, OptionError, OptionPlusChildOptionError
    }

    boolean isStructureValid ();

    boolean hasInvalidChildOptions ();

    void propagateError ();

    void markAsError (String msg);

    String getErrorMessagesAsString ();

    void clearError ();

    ErrorType getStatus ();
}
