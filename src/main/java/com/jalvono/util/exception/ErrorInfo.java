package com.jalvono.util.exception;

import com.jalvono.util.ResourceKey;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
* Holds the error information for an object: its key, a localized
* error message and the localized errors of its attributes.
*/

public class ErrorInfo implements Serializable
{
  /**
   * Default Constructor.
   */
  public ErrorInfo()
  {

  }

  /**
   * Constructs Error Information
   * @param inObjKey ID of the object which has the error
   */
  public ErrorInfo( Object inObjKey )
  {
    m_objKey = inObjKey;
  }

  /**
   * Constructs Error Information
   *
   * @param inObjKey ID of the object which has the error
   * @param key The error message's ResourceBundle key.
   */
   public ErrorInfo( Object inObjKey, ResourceKey key )
   {
    this( inObjKey, new ErrorMessage( key ) );
   }

   /**
    * Constructs Error Information
    *
    * @param inObjKey ID of the object which has the error
    * @param key The error message's ResourceBundle key.
    * @param args Parameters that go along with the error message.
    */
    public ErrorInfo( Object inObjKey, ResourceKey key, Object[] args )
    {
     this( inObjKey, new ErrorMessage( key, args ) );
    }
  /**
   * Constructs Error Information
   *
   * @param inObjKey ID of the object which has the error
   * @param msg The error message.
   */
  public ErrorInfo( Object inObjKey, ErrorMessage msg )
  {
    m_objKey = inObjKey;
    // The message is localized once, here, in the calling thread's user locale, and only the
    // resulting string is stored.
    m_errMsg = resolve( msg );
  }

  /**
   * Sets the rowID in the object.
   */
  public void setRowID( int id )
  {
    m_rowID = id;
  }

  /**
   * Sets the row's object key in the object.
   */
  public void setKey( Object objKey )
  {
    m_objKey = objKey;
  }

  /**
   * Gets the rowID for this row.
   */
  public int getRowID(  )
  {
    return m_rowID;
  }


  /**
   * Adds Attribute Information that contains error information
   *
   * @param attrID Attribute ID that contains error
   */
  public void addAttr( Long attrID )
  {
    addAttr( attrID, (ErrorMessage)null );
  }

  /**
   * Adds Attribute Information that contains error information
   * @param attrID Attribute ID that contains error
   * @param key The resource key of the error message.
   */
  public void addAttr( Long attrID, ResourceKey key )
  {
    addAttr( attrID, new ErrorMessage( key ) );
  }

  /**
   * Adds Attribute Information that contains error information
   * @param attrID Attribute ID that contains error
   * @param msg The message containing the error.
   */
  public void addAttr( Long attrID, ErrorMessage msg )
  {

    // An attribute added without a message still appears in the map, with an empty string, so
    // hasAttrs() counts it.
    String localizedMsg = "";
    if ( msg != null )
    {
      localizedMsg = resolve( msg );
    }

    // Adding the same attribute ID again replaces its earlier message.
    getAttrMap().put( attrID, localizedMsg );
  }
  
  public void addError( Collection attrIDs, Collection msg )
  {
    // Pairs IDs and messages by position. A message list shorter than the ID list throws; any
    // extra messages are ignored.
    Iterator attrIter = attrIDs.iterator();
    Iterator msgIter = msg.iterator();  
    while(attrIter.hasNext())
      addAttr((Long) attrIter.next(), (ErrorMessage) msgIter.next() );
  }

  /**
   * Convenience method: adds a column of errors in a row.
   * @param attrIDs Attribute IDs
   * @param key text to show (same for all columns).
   */
  public void addError( Collection attrIDs,
                       ResourceKey key )
  {
    Iterator attrIter = attrIDs.iterator();  
        
    while( attrIter.hasNext() )
    {
      // Accepts any Number and widens it to Long, since the attribute map is keyed by Long.
      Number obj = (Number)attrIter.next();
      addAttr( new Long(obj.longValue()), key );
    }
  }

  /**
   * Gets the object key for this error
   */
  public Object getKey(  )
  {
    return m_objKey;
  }

  /**
   * Gets the error message for this object.
   */
  public String getMessage(  )
  {
    return m_errMsg;
  }

  /**
   * Gets an iterator containing Attribute Ids that have errors in the
   * object
   */
  public Iterator getAttrIDs(  )
  {
    // Returns null, not an empty iterator, when no attribute was ever added, so callers must check
    // for null.
    if ( m_attList != null )
    {
      return m_attList.keySet(  ).iterator(  );
    }
    else
    {
      return null;
    }
  }

  /**
   * Does this object contain any attributes with errors.
   */
  public boolean hasAttrs(  )
  {
    boolean	result = false;
    if ( (m_attList != null) && (m_attList.isEmpty() == false) )
    {
      result = true;
    }

    return result;
  }

  /**
   * Gets the error message for the given attribute Id.
   */
  public String getError( Long attrID )
  {
    // Creates the map as a side effect; it returns null for an unknown ID and "" for an ID added
    // without a message.
    return (String)getAttrMap().get( attrID );
  }

  /**
   * Retrieve the Hashmap of attributes containing errors.
   */
  private HashMap getAttrMap(  )
  {
    if ( m_attList == null )
    {
      m_attList = new HashMap(  );
    }
    return m_attList;
  }
	
	private String resolve(ErrorMessage msg )
	{
		// Falls back to the default JVM locale when the thread has no client context.
		Locale locale = LocaleHelper.getUserLocale();
		return msg.getMessage( locale );
			
	}


  @Override
  public String toString(  )
  {
    StringBuffer strBuf = new StringBuffer(  );
    strBuf.append("<Object Key:" + m_objKey );
    strBuf.append(" Error Msg:" +m_errMsg);
    if ( m_attList != null )
    {
      strBuf.append(" Attributes:");
      Iterator iter = m_attList.keySet(  ).iterator(  );
      while ( iter.hasNext(  ) )
      {
        Long id = (Long)iter.next(  );
        String msg = (String)m_attList.get( id );
        strBuf.append(" ").append( "<" );
        strBuf.append( id );
        strBuf.append( "," );
        strBuf.append( msg );
        strBuf.append( ">" );
      }

    }
    strBuf.append( ">" );
    return strBuf.toString(  );
  }

  /**
   * Sets object reference number (name for a row to represent)
   * @param rowObjNumber Object number.
   */
  public void setObjNumber( String rowObjNumber )
  {
	m_rowObjNumber = rowObjNumber;
  }

 /**
   * Return the object number (name for a row that must be represented).
   */
  public String getObjNumber()
  {
	return m_rowObjNumber;
  }

  // Fields
  private Object m_objKey = null;
  private String m_errMsg = null;
  private HashMap m_attList = null;
  /**
   * Defaults to -1 when no row has been set.
   */
  private int m_rowID = -1; // -1 until a row is set.
  private String m_rowObjNumber;
	
  
}
