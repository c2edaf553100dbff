/*
 * Application exception that can also carry an audit object, plus a factory that turns any
 * throwable into one. The factory returns existing instances as they are and rethrows login
 * failures. It maps two database lock error codes to a fixed error, and wraps anything else.
 */
package com.jalvono.util.exception;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.VOAudit;
import com.jalvono.util.sql.AgileUtil;

import java.sql.SQLException;

public class CMAppException extends AppException {

    private VOAudit auditVO = null;

   /**
    * Because no throws clause is declared, LoginException must be unchecked to be rethrown here;
    * it leaves the method instead of being wrapped.
    */
   public static CMAppException convertException(Throwable t) {
	if (t instanceof CMAppException)
	    return (CMAppException) t;
	if (t instanceof LoginException)
	    throw (LoginException) t;
        
        // lock acquisition failures reported by the database for vendor 2
        if (t instanceof SQLException && AgileUtil.getDBVendor() == 2){
            // Only for vendor 2: error code 1205 or 8525 becomes error ID 512 with the
            // lock-acquisition message, and the SQLException itself is not kept as the cause.
            if (((SQLException)t).getErrorCode() == 1205
                || ((SQLException)t).getErrorCode() == 8525)
                {
                return new CMAppException(512,
                                          PCMessagesI18N.APDM_ACQUIRE_DBLOCK_FAILED);
                }
        }
	// Wraps with UNKNOWN_ERROR and no ErrorMessage, so the text comes from t; if t is another
	// AppException, its ID and options are taken over.
	return new CMAppException(t);
    }

    /**
     * With no cause and no message, getMessage returns Exception's null message.
     */
    public CMAppException() {
        super(UNKNOWN_ERROR, (ErrorMessage)null);
    }

    public CMAppException(int errorID, String localizedMsg) {
        super(errorID, localizedMsg);
    }

    public CMAppException(Throwable e, int errorID, ErrorMessage message) {
    	super(e, errorID, message);
    }

    public CMAppException(Throwable t) {
        super(t);
    }

    public CMAppException(Throwable t, ResourceKey key) {
        super(t, key);
    }

    public CMAppException(Throwable t, ResourceKey key, String param0) {
        super(t, key, param0);
    }

    public CMAppException(ResourceKey key) {
        // -1 here is the same value as UNKNOWN_ERROR.
        super(-1, new ErrorMessage(key));
    }

    public CMAppException(ResourceKey key, String error1) {
        super(-1, new ErrorMessage(key, error1));
    }

    public CMAppException(ResourceKey key, String error1, String error2) {
        super(-1, new ErrorMessage(key, error1,error2));
    }
    public CMAppException(ResourceKey key, String error1, String error2,
                          String error3) {
        super(-1, new ErrorMessage(key, error1,error2,error3));
    }
    public CMAppException(ResourceKey key, String error1, String error2,
                          String error3, String error4) {
        super(-1, new ErrorMessage(key, error1,error2,error3,error4));
    }

    public CMAppException(int errorID, ResourceKey key) {
        super(errorID, new ErrorMessage(key));
    }

    public CMAppException(int errorID, ResourceKey key, String error1) {
        super(errorID, new ErrorMessage(key, error1));
    }

    public CMAppException(int errorID, ResourceKey key, String error1,
                          String error2) {
        super(errorID, new ErrorMessage(key, error1, error2));
    }

    public CMAppException(int errorID, ResourceKey key, String error1,
                          String error2, String error3) {
        super(errorID, new ErrorMessage(key, error1, error2,error3));
    }
    public CMAppException(int errorID, ResourceKey key, String error1,
                          String error2, String error3, String error4) {
        super(errorID, new ErrorMessage(key, error1, error2,error3,error4));
    }
    public CMAppException(int errorID, ErrorMessage message) {
        super(errorID, message);
    }

    public CMAppException(int errorID, ResourceKey key, Object[] args) {
        super(errorID, new ErrorMessage(key, args));
    }

    /**
     * The audit object is read back by CMClientException.getAuditErrorMessages when this exception
     * is its cause.
     */
    public void setVOAudit(VOAudit vo) {
      this.auditVO = vo;
    }

    public VOAudit getVOAudit() {
      return this.auditVO;
    }
}
