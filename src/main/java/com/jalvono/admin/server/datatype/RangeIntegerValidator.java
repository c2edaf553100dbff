package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This class implements a validator for integer values which are
 * constrained to exist within a range specified by a minimum and
 * a maximum value.
 */
public class RangeIntegerValidator
   extends IntegerValidator
{
   // --------------------------------------------------------------------------
   RangeIntegerValidator( PropertyID propertyID )
      throws MetaDataException
   {
     // No bounds are set by default; both checks are skipped until min and max are called.
     super( propertyID );
   }

   // --------------------------------------------------------------------------
   // Access Methods
   //

   // --------------------------------------------------------------------------
   /**
    * Sets the minimum value of the allowable range.
    *
    * @param min the minimum value allowed in the range
    * @return a reference to this for ease of access.
    */
   protected RangeIntegerValidator min( int min )
      throws MetaDataException
   {
      // Boxed so that null can mean no minimum; once set, a bound cannot be cleared.
      m_minValue = new Integer( min );
      return this;
   }

   // --------------------------------------------------------------------------
   /**
    * Sets the maximum value of the allowable range.
    *
    * @param max the maximum value allowed in the range
    * @return a reference to this for ease of access.
    */
   protected RangeIntegerValidator max( int max )
      throws MetaDataException
   {
      // Not checked against the minimum, so a maximum below the minimum rejects every value.
      m_maxValue = new Integer( max );
      return this;
   }

   // --------------------------------------------------------------------------
   public int getMin()
   { return m_minValue; }

   /**
    * Auto-unboxing throws NullPointerException if the bound was never set; the same applies to
    * getMin.
    */
   public int getMax()
   { return m_maxValue; }

   // --------------------------------------------------------------------------
   @Override
   public Object validate( Object value , int langID )
      throws AdminException
   {
      // The base validate runs first, so a null value is rejected here only when it is required.
      try
      {
         // The value that comes back is checked and returned, so any reformatting by the parent is
         // kept.
         value = super.validate( value , langID );
         // A null value that passed the required check skips the range checks.
         if( value != null )
         {
            // Convert the value so it can be compared against the range
            //

            Integer testValue = convertValueToInteger( value );
            // Both bounds are inclusive: with a range of 1 to 10, both 1 and 10 pass and 0 and 11
            // fail.
            checkMin( testValue );
            // The maximum is checked only after the minimum passes, so a value is reported against
            // one bound at a time.
            checkMax( testValue );
         }

         // value passed all the tests, good to pass on
         //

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
         // Non-admin failures, including conversion errors, are wrapped as AdminException.
         throw new AdminException( e );
      }
   }

   // --------------------------------------------------------------------------
   private void checkMin( Integer value )
      throws AdminException
   {
      // Nothing (more) need be checked
      //
      if( m_minValue == null ) return;

      // Only strictly smaller values fail; a value equal to the minimum passes.
      if( value.intValue() < m_minValue.intValue() )
      {
         // The message shows the allowed minimum first, then the value given.
         invalidPropertyValue
             ( 20268
             , new ErrorMessage
                ( PCMessagesI18N.ADMIN_VALUE_EXCEEDS_MINIMUM_ALLOWED
                , String.valueOf( m_minValue )
                , value.toString()
                )
             );
      }
   }

   // --------------------------------------------------------------------------
   private void checkMax( Integer value )
      throws AdminException
   {
     // Nothing (more) need be checked
      //
      if( m_maxValue == null ) return;

      // Only strictly greater values fail; a value equal to the maximum passes.
      if( value.intValue() > m_maxValue.intValue() )
      {
         // The message shows the allowed maximum first, then the value given.
         invalidPropertyValue
             ( 20166
             , new ErrorMessage
                ( PCMessagesI18N.ADMIN_VALUE_EXCEEDS_MAXIMUM_ALLOWED
                , String.valueOf( m_maxValue )
                , value.toString()
                )
             );
      }
   }

   // Private Members
   //
   private Integer m_minValue = null;
   /**
    * Both bounds stay null unless set, meaning no limit on that side.
    */
   private Integer m_maxValue = null;
}
