/*
 * Holds the validity status of one structure item together with its collected error messages. The
 * status records two independent facts, an error on the item itself and an error below it;
 * markAsError and propagateError each set one fact while keeping the other. clearError resets
 * both, and equality and hashing use the message text and the status.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import java.io.Serializable;

public class VMItemStructureValidInfo implements VMItemStructureValidInfoInterface , Serializable {

    private static final long serialVersionUID = 4143386400687364546L;
    private StringBuffer theErrorMessagesBuffer;
    private ErrorType theStatus;

    public ErrorType getStatus () {
        return theStatus;
    }

    public void markAsError (final String msg) {
        // Messages are appended with no separator, so marking a then b yields ab.
        theErrorMessagesBuffer.append (msg);
        // Example: ChildOptionError followed by markAsError becomes OptionPlusChildOptionError,
        // keeping the child error.
        switch (theStatus) {
        case None:
        case OptionError:
            theStatus = ErrorType.OptionError;
            break;
        case ChildOptionError:
        case OptionPlusChildOptionError:
            theStatus = ErrorType.OptionPlusChildOptionError;
            break;
        default:
        }
    }

    public void clearError () {
        theErrorMessagesBuffer = new StringBuffer ();
        theStatus = ErrorType.None;
    }

    public String getErrorMessagesAsString () {
        return theErrorMessagesBuffer.toString ();
    }

    public boolean isStructureValid () {
        return theStatus == ErrorType.None;
    }

    public VMItemStructureValidInfo () {
        theErrorMessagesBuffer = new StringBuffer ();
        theStatus = ErrorType.None;
    }

    public VMItemStructureValidInfo (
            final VMItemStructureValidInfoInterface info) {
        // A new buffer is filled from the source's text, so later appends here leave the source
        // unchanged.
        theErrorMessagesBuffer = new StringBuffer (
                info.getErrorMessagesAsString ());
        theStatus = info.getStatus ();
    }

    public boolean hasInvalidChildOptions () {
        return theStatus == ErrorType.ChildOptionError ||
                theStatus == ErrorType.OptionPlusChildOptionError;
    }

    public void propagateError () {
        // Example: OptionError followed by propagateError becomes OptionPlusChildOptionError,
        // while None becomes ChildOptionError.
        switch (theStatus) {
        case None:
        case ChildOptionError:
            theStatus = ErrorType.ChildOptionError;
            break;
        case OptionError:
        case OptionPlusChildOptionError:
            theStatus = ErrorType.OptionPlusChildOptionError;
            break;
        default:
        }
    }

    /**
     * Sets the status without the transitions above and leaves the messages untouched.
     */
    public void setStatusExplicitly (final ErrorType status) {
        theStatus = status;
    }

    @Override
    public int hashCode () {
        final int prime = 31;
        int result = 1;
        // StringBuffer does not override hashCode or equals, so both methods go through toString
        // to compare message text.
        result = prime
                * result
                + ((theErrorMessagesBuffer == null) ? 0 : theErrorMessagesBuffer
                        .toString ().hashCode ());
        result = prime * result
                + ((theStatus == null) ? 0 : theStatus.hashCode ());
        return result;
    }

    @Override
    public boolean equals (final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass () != obj.getClass ()) {
            return false;
        }
        final VMItemStructureValidInfo other = (VMItemStructureValidInfo) obj;
        if (theErrorMessagesBuffer == null) {
            if (other.theErrorMessagesBuffer != null) {
                return false;
            }
        } else if (!theErrorMessagesBuffer.toString ().equals (other.theErrorMessagesBuffer.toString ())) {
            return false;
        }
        if (theStatus == null) {
            if (other.theStatus != null) {
                return false;
            }
        } else if (!theStatus.equals (other.theStatus)) {
            return false;
        }
        return true;
    }


}
