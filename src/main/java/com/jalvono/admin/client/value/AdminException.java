/*
 * Carries an admin-layer error as a MetaDataException, built either from a wrapped exception or
 * from a numeric error ID with an optional resource key for the GUI label and message text. The
 * error-ID constructors that take strings, plus the plain and no-argument ones, all funnel into
 * the six-argument form, filling unused slots with null. The Object[] form instead hands its
 * arguments straight to a different superclass constructor.
 */
package com.jalvono.admin.client.value;

import com.jalvono.util.ResourceKey;

public class AdminException extends MetaDataException {

    public AdminException() {
        // Uses the fixed error ID 20000, then follows the int constructor's path, so the label and
        // all four strings end up null.
        this(20000);
    }

    public AdminException(Exception exception) {
        super(exception);
    }

    public AdminException(Exception exception,
                          ResourceKey key) {
        super(exception, key);
    }
    
    public AdminException(int errorID) {
        this(errorID, null, null, null, null, null);
    }
         
    public AdminException(int errorID, ResourceKey guiLabel) {
        this(errorID, guiLabel, null, null, null, null);
    }
       
    /**
     * The message arguments are formatted into the message of guiLabel.
     */
    public AdminException(int errorID, ResourceKey guiLabel, Object[] args) {
        // Skips the string chain entirely; the args array is passed as one value to the
        // superclass.
        super(errorID, guiLabel, args);
    }

    public AdminException(int errorID,
                          ResourceKey guiLabel,
                          String error1) 
    {
        // Unused trailing strings are padded with null before reaching the six-argument
        // constructor.
        this(errorID, guiLabel, error1, null, null, null);
    }
 
    public AdminException(int errorID,
                          ResourceKey guiLabel,
                          String error1,
                          String error2) 
    {
        this(errorID, guiLabel, error1, error2, null, null);
    }
    
    public AdminException(int errorID,
                          ResourceKey guiLabel,
                          String error1,
                          String error2,
                          String error3) 
    {
        this(errorID, guiLabel, error1, error2, error3, null);
    }
    
    public AdminException(int errorID,
                          ResourceKey guiLabel,
                          String error1,
                          String error2,
                          String error3,
                          String error4) 
    {    
        // Every constructor taking an errorID and strings ends here, so this is the only place the
        // string arguments reach the superclass.
        super(errorID, guiLabel, error1, error2, error3, error4);
    }
}
