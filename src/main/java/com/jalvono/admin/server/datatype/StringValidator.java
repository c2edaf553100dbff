/*
 * Validates a String property against a minimum and maximum length, a no-blank rule and an
 * optional character pattern. The package-private setters each change one field and return this,
 * so they can be chained while the validator is set up. validate runs the superclass validation
 * and then, for a non-null String, checks length, blankness and characters in that order, so the
 * first rule that fails is the one reported. Without setter calls there is no minimum, the maximum
 * is 1, blanks are allowed and any characters pass.
 */
package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/*****************************************************************
 * Represents a per-instance validator for a String-valued property.
 *
 * @extends com.jalvono.admin.server.datatype.PropertyValidator
 */
public class StringValidator extends PropertyValidator
{
  StringValidator( PropertyID propertyID ) throws MetaDataException
  {
    super( propertyID );
  }

  StringValidator minLength( int value ) throws MetaDataException
  {
    // Zero is accepted and means no minimum; only negative values are rejected as bad metadata.
    if( value < 0 )
      invalidPropertyMetadata( new ErrorMessage( PCMessagesI18N.APDM_ADMIN_METADATA_MINIMUM_LENGTH_ERROR,
                                                    "0", String.valueOf( value ) ) );
   
    m_minLength = value;
    return this;
  }
    
  StringValidator maxLength( int value ) throws MetaDataException
  {
    // Zero and negatives are rejected, and there is no setting for an unlimited maximum, so the
    // default of 1 applies unless this is called.
    if( value <= 0 )
      invalidPropertyMetadata( new ErrorMessage( PCMessagesI18N.APDM_ADMIN_METADATA_MAXIMUM_LENGTH_ERROR,
                                                    "0", String.valueOf( value ) ) );
   
    m_maxLength = value;
    return this;
  }
  
  StringValidator blankAllowed( boolean value ) throws MetaDataException
  {
    m_blankAllowed = value;
    return this;
  }

  /**
   * A null regex turns the character check off; the description appears only in the error message.
   */
  StringValidator validCharacters( String regex, String description ) throws MetaDataException
  {
    m_validCharactersRegEx = regex;
    m_validCharactersDescription = description;
    return this;
  }

  //================  API  =================

  public int getMinLength()
  {
    return m_minLength;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  @Override
  public Object validate( Object value, int langID ) throws AdminException
  {
    try
    {
      // A null result skips every check below and is returned unchanged.
      value = super.validate( value, langID );
      
      if( value != null )
      {
        checkValueType( value );
        String testValue = this.convertValueToString( value );
        // Because length is checked before blankness, "  " with a minimum of 3 is reported as too
        // short, not as blank.
        checkMinLength( testValue );
        checkMaxLength( testValue );
        checkBlank( testValue );
        checkValidCharacters( testValue );
      }
      
      return value;
    }
    catch( AdminException ae )
    {
      throw ae;
    }
    catch( Exception e )
    {
      throw new AdminException( e );
    }      
  }
  
  protected String convertValueToString( Object value ) throws AdminException
  {
    if( value == null )
      return null;
    else if( value instanceof String )
      return (String)value;
    else
      return value.toString();
  }
  
  private void checkValueType( Object value ) throws AdminException
  {
    if( value instanceof String )
      return;
    
    unsupportedJavaClass( value );
  }
  
  private void checkMinLength( String value ) throws AdminException
  {
    // A minLength of 0 means no minimum length constraint.
    // Don't compare against any value.
    if( m_minLength > 0 )
    {
      // With a minimum of 3, "ab" fails, and the message carries 3 and 2.
      if( value.length() < m_minLength )
        invalidPropertyValue( 20244, 
                              new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_MINIMUM_LENGTH, 
                                                  String.valueOf( m_minLength ), String.valueOf( value.length() ) ) );
    }
  }

  private void checkMaxLength( String value ) throws AdminException
  {
    // This check always runs, so with the default maximum of 1, "ab" fails unless maxLength was
    // called.
    if( value.length() > m_maxLength )
      invalidPropertyValue( 20245, 
                            new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_MAXIMUM_LENGTH, 
                                                String.valueOf( m_maxLength ), String.valueOf( value.length() ) ) );
  }
  
  private void checkBlank( String value ) throws AdminException
  {
    // trim removes leading and trailing characters up to a space, so "   " trims to length 0 and
    // counts as blank.
    if( !m_blankAllowed && value.trim().length() == 0 )
        invalidPropertyValue( 20246, 
                              new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_BLANK ) );
  }

  private void checkValidCharacters( String value ) throws AdminException
  {
    // The REGEX could be null if there are no character constraints.
    if( m_validCharactersRegEx != null )
      if( !value.matches( m_validCharactersRegEx ) )
        invalidPropertyValue( 20247, 
                              new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_INVALID_CHARACTER, m_validCharactersDescription ) );
  }
  
  private int     m_minLength    = 0;
  private int     m_maxLength    = 1;     // Default maximum length of 1.
  private boolean m_blankAllowed = true;  // Default to allowing the value to be all blanks.
  
  private String m_validCharactersRegEx = null;
  private String m_validCharactersDescription = null;


}
