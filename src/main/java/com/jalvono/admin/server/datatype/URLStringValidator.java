package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

import java.net.URL;

/*****************************************************************
 * Represents a per-instance validator for a String-valued property
 * which is restricted to URL content.
 *
 * @extends com.jalvono.admin.server.datatype.StringValidator
 */
public class URLStringValidator extends StringValidator
{
  protected URLStringValidator( PropertyID propertyID ) throws MetaDataException
  {
    super( propertyID );
  }

  @Override
  public Object validate( Object value, int langID ) throws AdminException
  {
    try
    {
      // The inherited string checks run first, and those include length, blank and characters.
      value = super.validate( value, langID );
      
      if( value != null )
      { 
        // The superclass accepts only String values, so this cast holds for any non-null value.
        String urlValue = (String)value;
        // When the syntax check fails, invalidPropertyValue is expected to throw before a null URL
        // can reach checkProtocol.
        URL url = checkURLSyntax( urlValue );      
        checkProtocol( url );            
      }
      
      return value;
    }
    catch( AdminException rte )
    {
      throw rte;
    }
    catch( Exception e )
    {
      throw new AdminException( e );
    }      
  }
  
  /**
   * Ensures the syntactical correctness of the URL.
   *
   * @param url The String to be checked.
   *
   * @throws AdminException Thrown if any problems are encountered.
   *
   * @return The parsed URL, or null if it could not be parsed.
   */
  private URL checkURLSyntax( String url ) throws AdminException
  {
    try
    {
      // java.net.URL rejects strings that have no scheme or an unknown protocol with
      // MalformedURLException. Its message is passed on as the error text.
      return new URL(url);
    }
    catch( Exception e )
    {
      invalidPropertyValue( 20278, e.getLocalizedMessage() );
    }
    
    return null;
  }

  /**
   * Ensures that the URL uses http or https.
   *
   * @param url The URL to be checked.
   *
   * @throws AdminException Thrown if any problems are encountered.
   */
  private void checkProtocol( URL url ) throws AdminException
  {
    String protocol = url.getProtocol();
    if( !"HTTP".equalsIgnoreCase(protocol) && !"HTTPS".equalsIgnoreCase(protocol) )
      invalidPropertyValue( 20278, 
                            new ErrorMessage( PCMessagesI18N.APDM_ADMIN_INVALID_HTTP_PROTOCOL, protocol ) );
  
  }
  
}
