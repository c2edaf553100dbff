package com.jalvono.util.exception;

import com.jalvono.util.ResourceKey;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * Exception for login errors.
 *
 */
public class LoginException extends RuntimeException implements CMExceptionID
{
  /**
   * Constructs a new exception with <code>null</code> as its detail message.
   */
  public LoginException(  )
  {
    super();
    // The trace is captured as text at construction, so it stays available after serialization.
    m_svrStackTrace = getStackTrace(this);
  }


  /**
   * Constructs a new exception wrapping the given exception.
   *
   * @param       e The wrapped exception.
   */
  public LoginException( Exception e )
  {
    super();
    // Uses -1 to mark a wrapped exception, as opposed to an application error ID.
    m_errorID = -1;
    m_exp = e;
    // Records the wrapped exception's trace, not the trace of this exception.
    m_svrStackTrace = getStackTrace(e);
  }


  /**
   * Constructs a new exception with the specified error ID.
   *
   * @param       errorID The error ID.
   */
  public LoginException( int errorID )
  {
    super();
    m_errorID = errorID;
    m_svrStackTrace = getStackTrace(this);
  }


  /**
   * Constructs a new exception with the specified detail message.
   *
   * @param       errorID  Error ID.
   * @param       key Resource key.
   */
  public LoginException( int errorID, ResourceKey key )
  {
    super();
    m_errorID = errorID;
    m_mesg = new ErrorMessage( key );
    m_svrStackTrace = getStackTrace(this);
  }

    public LoginException( int errorID, ResourceKey key, String error1 )
  {
    super();
    m_errorID = errorID;
    m_mesg = new ErrorMessage( key, error1 );
    m_svrStackTrace = getStackTrace(this);
  }

  public LoginException( int errorID, ResourceKey key, String error1, String error2 )
{
	  super();
	  m_errorID = errorID;
	  m_mesg = new ErrorMessage(key, error1, error2);
	  m_svrStackTrace = getStackTrace(this);
	}

  public LoginException( int errorID, ResourceKey key, String error1, String error2, String error3 )
{
	  super();
	  m_errorID = errorID;
	  m_mesg = new ErrorMessage(key, error1, error2, error3);
	  m_svrStackTrace = getStackTrace(this);
	}

  public LoginException( int errorID, ResourceKey key, String error1, String error2, String error3, String error4 )
{
	  super();
	  m_errorID = errorID;
	  m_mesg = new ErrorMessage(key, error1, error2, error3, error4);
	  m_svrStackTrace = getStackTrace(this);
	}


  @Override
  public Throwable getCause()
  {
     // Null unless the Exception constructor was used; the superclass cause is never set.
     return m_exp;


  }
  /*
  * Function to return Exception StackTrace from a given
  * Exception.
  */
  public String getStackTrace( Throwable t )
  {
    StringWriter strWriter = new StringWriter();
    t.printStackTrace(new PrintWriter(strWriter));

    return strWriter.toString();
  }

  /**
   * Returns the error ID that identifies the exception.
   */
  public int getErrorID(  )
  {
    return m_errorID;
  }

  /**
   * Returns the detail message of this exception
   */
  @Override
  public String getMessage(  )
  {

     return getMessage( Locale.getDefault() );
  }

  /**
   * Returns the detail message of this exception
   */
  public String getMessage( Locale locale )
  {
    if ( m_exp != null )
    {
       // A wrapped exception's message takes precedence, and the locale is ignored in that case.
       return m_exp.getMessage(  );
    }
    else if ( m_mesg != null )
    {
      return m_mesg.getMessage( locale );
    }
    // Null when there is neither a wrapped exception nor a message; the no-argument and ID-only
    // constructors end up here.
    return null;
  }

  public Object[] getArgs( )
  {
    if ( m_mesg != null )
    {
      return m_mesg.getArgs( );
    }
    return null;
  }
  private void dump(  )
  {
    getMessage(  );

    super.printStackTrace(  );
  }

  @Override
  public void printStackTrace()
  {
    // Prints only the wrapped exception's trace, so this exception's own frames are left out.
    if(m_exp != null)
	{
		m_exp.printStackTrace();
		return;
	}
    super.printStackTrace();
  }



  private Exception m_exp = null;
  private ErrorMessage m_mesg = null;
  private int m_errorID; // Error ID
  private String m_svrStackTrace = null;
}  // LoginException
