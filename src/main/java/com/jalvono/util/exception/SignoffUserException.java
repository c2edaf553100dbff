package com.jalvono.util.exception;

import com.jalvono.util.ResourceKey;

import java.util.Map;

/**
  * Exception for user signoff errors, carrying a map of related values.
  *
  */
public class SignoffUserException extends CMAppException
{

  /**
   * The map is kept by reference and may be null; getMapValueByKey handles a null map.
   */
  public SignoffUserException(
                              int errorID,
                              Map map,
                              ResourceKey key
                             )
  {
    super( errorID, key );
    this.map = map;
  }

  /**
   *  Constructs a new exception with a map and a
   *  simple error message indicating what object failed.
   */
  public SignoffUserException( int errorID,
                               Map map,
                               ResourceKey key,
                               String error1 )
  {

    super( errorID, key, error1 );
    this.map = map;
  }

  /**
   *  Constructs a new exception with a map and a
   *  simple error message indicating what object failed.
   */
  public SignoffUserException( int errorID,
                               Map map,
                               ResourceKey key,
                               String error1,
                               String error2 )
  {
    super( errorID, key, error1, error2 );
    this.map = map;
  }

	/**
	 * May return null when the exception was built with a null map.
	 */
	public Map getMap()
  {
    return this.map;
  }

  /**
   * Returns value from the map by its key.
   */
  public Object getMapValueByKey( Object key )
  {
    // Returns null both when the map is missing and when the key is absent, so the two cases
    // cannot be told apart.
    if ( this.map != null )
      return this.map.get(key);
    else
      return null;
  }

  /** The map attached to this exception. */
  private Map map;
}
