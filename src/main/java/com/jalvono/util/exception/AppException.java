/*
 * Checked application exception that combines an integer error ID, a localized message, an
 * optional nested cause, extra error details and a set of user options. Most constructors end in
 * the (Throwable, int, ErrorMessage) constructor. It resolves the message text from the
 * ErrorMessage in the user's locale, or else from the cause. It takes the error ID and options
 * from a nested AppException, and logs according to the logger's levels. Callers can then attach
 * attribute and key details, and default proceed/cancel options built from the error ID.
 */
package com.jalvono.util.exception;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.api.APIException;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

public class AppException extends Exception {
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(AppException.class);
	/**
	 * Public and not final, so it can be switched at runtime, unlike LOG_ENABLED, which is read
	 * once when the class loads.
	 */
	public static transient boolean DEBUG = LOG != null && LOG.isDebugEnabled();
	private static final transient boolean LOG_ENABLED = LOG != null && LOG.isEnabled();
	public static final int UNKNOWN_ERROR  = -1;
	private int m_errorID;
	
	public AppException(Throwable t) {
		this(t, UNKNOWN_ERROR, null);
	}


	/**
	 * Stores the text as given: no logging, no cause, no resource key, so getResourceKey and
	 * getMsgObject return null.
	 */
	public AppException(int errorID, String localizedMsg) {
	    m_errorID = errorID;
	    m_errMsg = localizedMsg;
	}

	
	
	public AppException(Throwable t, ResourceKey key) {
	    this(t, UNKNOWN_ERROR, new ErrorMessage(key));
	}
	public AppException(Throwable t, ResourceKey key, String param0) {
	    this(t, UNKNOWN_ERROR, new ErrorMessage(key, param0));
	}
	/**
	 * A non-null message wins over the cause for the text; with a null message and a null cause,
	 * m_errMsg stays null and getMessage falls back to Exception's own message.
	 */
	public AppException(Throwable t, int errorID,  ErrorMessage message) {
		m_msgObject = message;
	    String errorMessage = "";
	    Locale locale = null;
		m_exp =t;
		m_errorID =errorID;
		//add for debug
		if(LOG.isDebugEnabled() || LOG.isInfoEnabled()) {
		    LOG.info("error ID="+errorID);
		    errorMessage = (message == null ? "" : message.getMessage());
		    LOG.info("Error Message="+errorMessage);
		    if(t != null)
		        LOG.info(errorMessage,t);
		    else {
		        if(LOG.isDebugEnabled()) {
		            // The new Throwable exists only to record the call site's stack in the debug
		            // log when there is no cause.
		            LOG.debug(errorMessage, new Throwable());
		        }
		    }
		}
		if(message != null) {
		    // The text is resolved once here in the user's locale, so later changes of locale do
		    // not affect getMessage.
		    locale = LocaleHelper.getUserLocale();
		    m_errMsg = message.getMessage(locale);
		    m_resourceKey = message.getKey();
		}
		else if(m_exp != null){
		    // Falls back from the cause's message to its toString when the message is null.
		    if(t.getMessage() != null)
		        m_errMsg = t.getMessage();
		    else if(t.toString() != null)
		        m_errMsg = t.toString();
		    else m_errMsg = t.getStackTrace().toString();
		    
		    // Adds the API exception's root cause to the text, e.g. "Save failed" becomes "Save
		    // failed java.io.IOException: ...".
		    if (t instanceof APIException ) {
		        APIException apiEx = (APIException)t;
		        Throwable apiRootCause = apiEx.getRootCause();
		        if(null != apiRootCause) {
		            m_errMsg = m_errMsg + " "+ apiRootCause.toString();
		        }
		    }
		}
		// Only an UNKNOWN_ERROR ID is replaced by the nested AppException's ID; for example,
		// wrapping an exception with ID 512 under -1 gives 512, while an explicit ID is kept.
		if (errorID == UNKNOWN_ERROR && t instanceof AppException) 
			m_errorID = ((AppException)t).getErrorID();
		if (t instanceof AppException) 
			setOptions(((AppException)t).getOptions());

	      // Logs only when this exception does not wrap another AppException, so a chain is
	      // reported once. Negative IDs are logged as errors; other IDs go to debug, except the
	      // four listed IDs.
	      if (LOG_ENABLED && DEBUG && (m_exp == null || !(m_exp instanceof AppException))) {
	          if (errorID < 0 ) {
	        	  LOG.error(this.getMessage(),this);  
	          }
			  else if (DEBUG && errorID != 20024 && 
					  			errorID != 20022 &&
					  			errorID != 20053 && 
					  			errorID != 20052 )
				LOG.debug(this.getMessage(), this);
		  }    	  
	}


	public AppException(ResourceKey key) {
	    this(UNKNOWN_ERROR, new ErrorMessage(key));
	}
	public AppException(ResourceKey key, String error1) {
	    this(UNKNOWN_ERROR, new ErrorMessage(key, error1));
	}
	public AppException(ResourceKey key, String error1,
	    String error2) {
	    this(UNKNOWN_ERROR, new ErrorMessage(key, error1,error2));
	}
	public AppException(ResourceKey key, String error1,
	    String error2, String error3) {
	    this(UNKNOWN_ERROR, new ErrorMessage(key, error1,error2,error3));
	}
	public AppException(ResourceKey key, String error1,
	    String error2, String error3, String error4) {
	    this(UNKNOWN_ERROR, new ErrorMessage(key, error1,error2,error3,error4));
	}


	public AppException(int errorID, ResourceKey key) {
	    this(errorID, new ErrorMessage(key));
	}
	public AppException(int errorID, ResourceKey key, String error1) {
	    this(errorID, new ErrorMessage(key, error1));
	}
	public AppException(int errorID, ResourceKey key, String error1,
	    String error2) {
	    this(errorID, new ErrorMessage(key, error1, error2));
	}
	public AppException(int errorID, ResourceKey key, String error1,
	    String error2, String error3) {
	    this(errorID, new ErrorMessage(key, error1, error2,error3));
	}
	public AppException(int errorID, ResourceKey key, String error1,
	    String error2, String error3, String error4) {
	    this(errorID, new ErrorMessage(key, error1, error2,error3,error4));
	}
	public AppException(int errorID, ErrorMessage message) {
	    this(null, errorID, message);
	}

	public void setInfo(ErrorInfo info) {
		m_errorInfo = info;
	}

	public void setAttInfo(int attID) {
		// Creates the ErrorInfo lazily on first use, so attribute and key calls add to the same
		// object.
		ErrorInfo info = (m_errorInfo == null ? new ErrorInfo() : m_errorInfo);
		info.addAttr(new Long(attID));
		m_errorInfo = info;
	}

	public void setKeyInfo(int key) {
		ErrorInfo info = (m_errorInfo == null ? new ErrorInfo() : m_errorInfo);
		info.setKey(new Integer(key));
		m_errorInfo = info;
	}

	public int getErrorID() {
		return m_errorID;
	}

	public String getMessage() {
		return (m_errMsg != null) ? m_errMsg : super.getMessage();
	}

	public void setMessage(String msg) {
		m_errMsg = msg;
	}

	public ErrorInfo getInfo() {
		return m_errorInfo;
	}

	public ResourceKey getResourceKey() {
	    return m_resourceKey;
	}

	public ErrorMessage getMsgObject() {
	    return m_msgObject;
	}

	/**
	 * With a cause, prints this exception's message and then the cause's trace; this exception's
	 * own frames are omitted.
	 */
	public void printStackTrace(PrintStream pstream) {
		if (m_exp != null) {
			String msg = getMessage();
			if (msg != null) pstream.println(msg);
			m_exp.printStackTrace(pstream);
		} else {
			super.printStackTrace(pstream);
		}
	}

	public void printStackTrace(PrintWriter pwriter) {
		if (m_exp != null) {
			String msg = getMessage();
			if (msg != null) pwriter.println(msg);
			m_exp.printStackTrace(pwriter);
		} else {
			super.printStackTrace(pwriter);
		}
	}

	
	/**
	 * Returns nested exception
	 * 
	 * @return Nested exception
	 */
	public Throwable getNestedException() {
		return m_exp;
	}
 // --{ Options support

  public void setOptions(IDName[] options) {
    m_options = options;
  }

  /**
   * Fills in default options only when none are set yet, so options copied from a nested
   * AppException or set explicitly are kept.
   */
  public void setOptions(IClientContext hContext) throws CMAppException {
    if (m_options == null) setOptions(hContext, getErrorID());
  }

  /**
   * Each option's ID is the warning ID for proceed; the cancel option uses ID 1060. Labels come
   * from the client context's message text.
   */
  private void setOptions(IClientContext hContext, int warningID) throws CMAppException {
    // these warnings only offer to proceed, all others can also be cancelled
    switch (warningID) {
      case 490:
      case 491:
      case 444: 
      case 443: 
        setOptions(
          new IDName[] {
          new IDName(warningID, hContext.getMessageText("IDS_PROCEED"))});
        break;
      default:
        setOptions(
          new IDName[] {
          new IDName(warningID, hContext.getMessageText("IDS_PROCEED")),
          new IDName(1060, hContext.getMessageText("IDS_CANCEL")) });
    }
  }

  public IDName[] getOptions() {
    return m_options;
  }

  // --}

	private String m_errMsg = null;
	private Throwable m_exp = null;
	private ErrorInfo m_errorInfo = null;
	private ResourceKey m_resourceKey = null;
	private ErrorMessage m_msgObject = null;
	private IDName[] m_options;
}
