/*
 * Client-facing checked exception that takes over the error ID, text, error info and options of a
 * wrapped AppException or CMClientException. It keeps the cause for message lookup and stack
 * printing. The static converter unwraps remote-call failures. It rethrows login failures, and
 * turns transaction timeouts into error 806. Further accessors read batch line errors, audit and
 * warning lists, and signoff user data from the cause.
 */
package com.jalvono.util.exception;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.VOAudit;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The <b>CMClientException</b> is the exception handed to clients. It wraps a nested
 * exception and exposes its error ID, message, error info and options.
 */
public class CMClientException extends Exception {

	// for arbitrary timeout constraints on the client
	public static final String TRANSACTION_ROLLBACK_MSG = "Transaction was rolled back: timed out";
	// outbound tx timeout validation
	public static final String TIMED_OUT_EXCEPTION = "weblogic.transaction.internal.TimedOutException";
	
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(CMClientException.class);
	/**
	 * True by default, so every construction logs the message and this exception at debug level.
	 */
	public static transient boolean  DEBUG = true ;

   public static CMClientException convertException(Exception e) {
    	
    	if (e instanceof RemoteException){
    		Throwable actual = null;
    		// Follows nested RemoteException details down to the first non-remote cause, so a
    		// login failure or timeout inside several remote wrappers is still found.
    		Throwable nested = ((RemoteException) e).detail;
    		/*
    		 * only need to find the actual nested exception to ensure that we're not 
    		 * hiding a CMTimeout or LoginExpiredException...etc. 
    		 * look no further
    		 */
    		while (nested instanceof RemoteException){
    			nested = ((RemoteException) nested).detail;
    		}
    		if (actual == null)
    			actual = nested;
    		// The timeout check reads the outer exception's message, not the unwrapped one's. A
    		// prefix match on the rollback text or any occurrence of the timeout class name gives
    		// error 806.
    		if (actual instanceof LoginException){
    			throw (LoginException)actual;
    		} else if ((e.getMessage().startsWith(TRANSACTION_ROLLBACK_MSG))
    				|| (e.getMessage().indexOf(TIMED_OUT_EXCEPTION) != -1)) {
    			return new CMClientException(new CMAppException(806,
    								PCMessagesI18N.APDM_OPERATION_TIMEDOUT));
			}
    		// When the innermost detail is null, the RemoteException itself is wrapped.
    		return new CMClientException(actual == null ? e : actual);
    	} else if (e instanceof LoginException){
			throw (LoginException)e;
    	}
    	return new CMClientException(e);
    }

	public CMClientException(Throwable e) {
		this(-1,(String)null, (ErrorInfo)null, e);
	}

	public CMClientException(int errorID, String error) {
		this(errorID, error, null, null);
	}

	/**
	 * Starts from the given ID, text and info, with action 0. The checks below then replace them
	 * with values from e when it is an AppException or CMClientException.
	 */
	public CMClientException(int errorID, String error, ErrorInfo info, Throwable e) {
		m_errorID = errorID;
		m_errorMessage = error;
		m_info = info;
		m_action = 0;
		// The batch iterator is kept without being read; getLineErrorMessages consumes it later.
		if( e instanceof BaseBatchException ) {
		    BaseBatchException bx = (BaseBatchException) e;
		    m_batchExceptionIter = bx.iterator();
		}
		if( e instanceof AppException ) {
		    AppException ex = (AppException) e;
		    m_errorID = ex.getErrorID();
		    m_errorMessage = ex.getMessage();
			m_info = ex.getInfo();
			m_options = ex.getOptions();
			Throwable nex = ex.getNestedException();
			if( nex != null ) m_exp = nex;
			else m_exp = e;
		}
		// Copying from another CMClientException keeps its cause rather than nesting one client
		// exception inside another.
		if ( e instanceof CMClientException ) {
		    CMClientException cx = (CMClientException) e;
		    m_errorID = cx.m_errorID;
		    m_errorMessage = cx.m_errorMessage;
			m_info = cx.m_info;
			m_options = cx.getOptions();
			if( cx.m_exp != null ) m_exp = cx.m_exp;
			else m_exp = e;
		} else m_exp = e;
		if (DEBUG) {
			LOG.debug(getMessage(), this);
		}
	}

	public final String getMessage() {
		return getMessage(Locale.US);
	}

	/**
	 * The locale is not used. Without a cause, the stored text is returned; otherwise the cause's
	 * own getMessage is used.
	 */
	public final String getMessage(Locale locale) {
		if (m_exp == null)
			return m_errorMessage;
		
		if(m_exp instanceof CMAppException) {
			return ((CMAppException)m_exp).getMessage();
		}
		return m_exp.getMessage();
	}
	
	public final int getErrorID() {
		return m_errorID;
	}

	public final void setAction(int action) {
		m_action = action;
	}

	public final int getAction() {
		return m_action;
	}

	public void printStackTrace(PrintStream pstream) {
		if (m_exp != null) m_exp.printStackTrace(pstream);
		else super.printStackTrace(pstream);
	}

	public void printStackTrace(PrintWriter pwriter) {
		if (m_exp != null) m_exp.printStackTrace(pwriter);
		else super.printStackTrace(pwriter);
	}

	/**
	 * Actions 0 and 1 and any other value print nothing.
	 */
	public final void dump() {
		// only action 2 prints the stack trace
		switch (m_action) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				super.printStackTrace();
				break;
		}
	}

	public ErrorInfo getErrorInfo() {
		return m_info;
	}

	/**
	 * Consumes the stored iterator, so a second call returns an empty map. Each element is taken
	 * as a CMAppException whose ErrorInfo key maps to its message; a repeated key keeps the last
	 * message.
	 */
	public Map getLineErrorMessages() {
		Map errorMessages = new HashMap(10);
		m_batchExceptionIter =
			(m_batchExceptionIter == null)
				? Collections.EMPTY_LIST.iterator()
				: m_batchExceptionIter;
		ErrorInfo errorInfo = null;
		while (m_batchExceptionIter.hasNext()) {
			errorInfo = ((CMAppException) m_batchExceptionIter.next()).getInfo();
			errorMessages.put(errorInfo.getKey(), errorInfo.getMessage());
		}
		return errorMessages;
	}

	/**
	 * True only for the nine listed error IDs.
	 */
	public boolean isGlobalError() {
		switch (m_errorID) {
			case 811 :
			case 813 :
			case 833 :
			case 847 :
			case 868 :
			case 946 :
			case 110005 :
			case 110006 :
			case 110013 : 
				return true;
			default :
				return false;
		}
	}
	
    public Throwable getCausedException()
    {
        return m_exp;
    }

    // --{APDM API support--

      //Returns the list of audit and warn messages 
      public List getAuditErrorMessages() {
          // Stays empty unless the cause is a CMAppException with an audit object attached.
          List messages = new ArrayList(0);
          if (m_exp != null && m_exp instanceof CMAppException) {
            VOAudit voAudit = ((CMAppException)m_exp).getVOAudit(); 
            if(voAudit != null) {
                messages = voAudit.getAuditResultList(); 
                // The warning results are appended to the list returned for the audit results,
                // audit entries first.
                messages.addAll(voAudit.getWarnResultList());   
            }
          } 
          return messages;
      }

      /**
       * Returns the signoff exception's entry for the given key cast to a List, or an empty list
       * when the cause is not a SignoffUserException.
       */
      public List getDuplicateUsers() {
        List duplicateUsers = new ArrayList(0);
        if (m_exp != null && m_exp instanceof SignoffUserException) {
            duplicateUsers = (List)(((SignoffUserException)m_exp).getMapValueByKey("WRONGUSER"));
        }
        return duplicateUsers;
      }

      public List getDuplicateApprovers() {
        List duplicateUsers = new ArrayList(0);
        if (m_exp != null && m_exp instanceof SignoffUserException) {
            duplicateUsers = (List)(((SignoffUserException)m_exp).getMapValueByKey("WRONGUSER_DUPLICATE_APPROVERS"));
        }
        return duplicateUsers;
      }

      public List getDuplicateObservers() {
        List duplicateUsers = new ArrayList(0);
        if (m_exp != null && m_exp instanceof SignoffUserException) {
            duplicateUsers = (List)(((SignoffUserException)m_exp).getMapValueByKey("WRONGUSER_DUPLICATE_OBSERVERS"));
        }
        return duplicateUsers;
      }

      public Map getMapFromException() {
        Map map = new HashMap();
        if (m_exp != null && m_exp instanceof SignoffUserException) {
            map = ((SignoffUserException)m_exp).getMap();
        }
        return map;
      }
    // --}

    // --{ Options support

      private IDName[] m_options;

      public void setOptions( IDName[] options ) {
        m_options = options;
      }

      public IDName[] getOptions() {
        return m_options;
      }

    // --}


	private Throwable		m_exp = null;
	private String		m_errorMessage;
	private int			m_errorID;
	private int			m_action;
	private ErrorInfo		m_info;
	private Iterator m_batchExceptionIter = null;
}
