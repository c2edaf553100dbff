package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/**
 * Base for property validators: it checks only the required flag and builds the shared error
 * messages that name the property.
 */
public abstract class PropertyValidator
   implements IPropertyValidator
{
   /**
    * Default PropertyValidator constructor.
    * @param propertyID the ID of the APDM property associated with this validator
    */
   protected PropertyValidator( PropertyID propertyID )
      throws MetaDataException
    {
        // Stored as passed; getPropertyName calls getId on it, so it must not be null there.
        m_propertyID = propertyID;
    }

    /**
     * Indicates whether this validator implements the concept of a required 
     * value or not. To change the behaviour of this set the required parameter to
     * true for required and false for not required (the default).
     * @param required if true the behaviour of the validator should consider null
     *                 values as an error; if false then those values are acceptable.
     * @return a reference to this for ease of calls.
     */
    protected PropertyValidator required( boolean required )
      throws MetaDataException
    {
        // The default is false, so null values pass unless required(true) is set.
        m_required = required;
        // Returns this so factory code can chain setters; subclasses return their own type for the
        // same reason.
        return this;
    }

   /**
    * Validates the specified input value.
    * If the specified input value is a valid value for this property then the
    * result is returned. The result may be reformatted so no error should be
    * assumed simply because the value returned does not match the input value.
    * Implementations should match the form of the value to the database storage
    * of these values
    * @param value the input value to check
    * @param langID the source language of the specified value
    * @return the validated (and potentially reformatted value)
    */
    @Override
    public Object validate( Object value , int langID )
      throws AdminException
    {
        // The base check is the required test only, and the value is returned unchanged.
        try
        {
            // Throws an AdminException when the value is null and required is set.
            checkRequired( value );

            return value;
        }
       catch( AdminException e )
        {
            // No need to repackage
            //

            throw e;
        }
       catch( Exception e )
        {
           // Any other failure is wrapped, so callers only ever see AdminException.
           throw new AdminException( e );
        }
    }

    // --------------------------------------------------------------------------
    // Protected Utilty Methods
    //

    /**
    * This method allows for the ADPM Property ID value we are using for this
    * property to be converted to a String (the APDM Property's name) for later use.
    * @return the name we have retieved from error specified for it.
    */
   protected String getPropertyName()
   {
      // Get the property list
      //

     ADList propertyList = ADictionary.getList( 181 );

      // Property names come from dictionary list 181; if that list is missing, the message
      // explains why and shows the property ID.
      if( propertyList == null )
      {
         // Never throws; it is used while building other errors, so every failure becomes
         // descriptive text instead.
         ErrorMessage reason = new ErrorMessage( PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_LIST_NOT_FOUND );
         return new ErrorMessage( PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED
                                , String.valueOf( m_propertyID.getId() )
                                , reason.getMessage()
                                ).getMessage();
      }

      // See if we can get the property name from the property identifier
      //

      try
      {
         // The list item ID is the property's numeric ID, so the lookup works only when these IDs
         // match.
         String propertyName = propertyList.getListItemValueByID( m_propertyID.getId() );
         // A null result is reported with the same list-not-found reason as a missing list.
         if( propertyName != null ) return propertyName;

         // If we got here then we are unable to find the property name
         //

         ErrorMessage reason = new ErrorMessage
             ( PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_LIST_NOT_FOUND
             );
         // Returns explanatory text instead of throwing, so the caller's real error is not
         // replaced.
         return new ErrorMessage( PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED
                                , String.valueOf( m_propertyID.getId() )
                                , reason.getMessage()
                                ).getMessage();
      }
     catch( Exception e )
      {
         // Any lookup exception is turned into text with its message, keeping the method free of
         // exceptions.
         return new ErrorMessage( PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED
                                , String.valueOf( m_propertyID.getId() )
                                , e.getMessage()
                                ).getMessage();
      }
   }

   // --------------------------------------------------------------------------
   /**
    * This method generates the (more detailed and specific) information
    * when the ADM configuration of the validator is in error.
    * @param reason the cause for the filed property metadata being invalid.
    * @throws AdminException always (signaling the invalid property metadata).
    */
   protected void invalidPropertyMetadata( ErrorMessage reason )
      throws AdminException
   {
      // Always throws with ID 20279, naming the property and the reason.
      throw new AdminException
                   ( 20279
                   , PCMessagesI18N.APDM_ADMIN_METADATA_INVALID_PROPERTY_METADATA
                    , getPropertyName()
                   , reason.getMessage()
                   );
   }

   // --------------------------------------------------------------------------
   /**
    * This method generates the (more detailed and specific) information
    * when the value being set for this property is found to be invalid.
    * @param cause the cause for the filed property value being invalid.
    * @throws AdminException always (signaling the invalid property value).
    */
   protected void invalidPropertyValue( int exceptionID , ErrorMessage cause )
      throws AdminException
   {
      // Passes only the message text on to the String overload, which does the throwing.
      invalidPropertyValue(exceptionID , cause.getMessage() );
   }

   // --------------------------------------------------------------------------
   /**
    * This method generates the (more detailed and specific) information
    * when the value being set for this property is found to be invalid.
    * @param cause the cause for the filed property value being invalid.
    * @throws AdminException always (signaling the invalid property value).
    */
   protected void invalidPropertyValue( int exceptionID , String cause )
      throws AdminException
   {
      // Every value error is wrapped in the same APDM_ADMIN_VALUE_INVALID key with the property
      // name; exceptionID is the only distinguishing code.
      throw new AdminException
          ( exceptionID  , PCMessagesI18N.APDM_ADMIN_VALUE_INVALID
          , getPropertyName()
          , cause
          );
   }

   // --------------------------------------------------------------------------
   /**
    * This method generates the (more detailed and specific) information
    * when the value being set for this property is of an unsupported Java class.
    * @param value the value whose class is not supported.
    * @throws AdminException always (signaling the invalid property value).
    */
   protected void unsupportedJavaClass( Object value )
      throws AdminException
   {
      // Calls getClass on value, so it must not be given null.
      invalidPropertyValue
          ( 20243
          , new ErrorMessage
                ( PCMessagesI18N.APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS
                , value.getClass().getName()
                )
          );
   }

   // ---------------------------------------------------------------------
   /**
    * This method allows us to check for a property value that is required.
    * The value is checked to see if it is a non-null value.
    * @param value the value to check.
    * @throws AdminException if the value is required but null.
    */
   private void checkRequired( Object value )
      throws AdminException
   {
      // A null value passes when the property is not required, so subclasses must handle null
      // themselves.
      if( m_required && ( value==null ) )
      {
         // Uses exception ID 20020 for a missing required value.
         invalidPropertyValue
             ( 20020
             , new ErrorMessage
                   ( PCMessagesI18N.APDM_ADMIN_VALUE_IS_REQUIRED
                   )
             );

      }
   }

   // Private Immutable Members
   //
   private final PropertyID m_propertyID;

   // Private Members
   //
   private boolean m_required = false;
}
