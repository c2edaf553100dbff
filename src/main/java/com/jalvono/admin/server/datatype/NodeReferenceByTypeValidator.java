package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.ErrorMessage;

/**
 * Validates references to admin nodes whose object type is one of a fixed set; identifiers below
 * -1 are accepted only when listed as special values.
 */
public class NodeReferenceByTypeValidator extends ReferenceValidator
{
   // --------------------------------------------------------------------------
   NodeReferenceByTypeValidator( PropertyID propertyID
                               , int[] allowableObjectTypes
                               , int[] specialValues
                               )
      throws MetaDataException
   {
      super( propertyID );
      m_allowableObjectTypes = allowableObjectTypes;
      // A null list of special values becomes an empty array, so the lookup loop in checkValueByID
      // needs no null check.
      m_specialValues = ( specialValues != null ) ? specialValues : new int[0];
   }

   // --------------------------------------------------------------------------
   /**
    * Validates the specified input value as a reference to a node by ID.
    * Returns an IDName object representing the referenced node.
    * @param value the input value, an Integer.
    * @return the validated IDName object.
    */
	@Override
	protected IDName checkValueByID( int value )
      throws AdminException
   {
      // Stays null if the lookup throws, which then falls through to the null check below.
      ADNode node = null;

      // Firstly check to see if this is a special predefined identifier
      //

      if( value < -1 )
      {
         // Only values below -1 are treated as special, so -1 and above always go through the node
         // lookup even if listed here.
         for( int i = 0; i<m_specialValues.length; i++ )
         {
            // The first match returns an IDName carrying only the ID, with no node lookup and no
            // object type check.
            if( value == m_specialValues[i] )
            {
               // Ok, we have a special value so return it
               //

               return new IDName( value );
            }
         }

         // Remains unresolved, therefore an error
         //

         invalidPropertyValue
             ( 20266
             , new ErrorMessage
                   ( PCMessagesI18N.APDM_ADMIN_VALUE_INVALID_SPECIAL_VALUE
                   , String.valueOf( value )
                   )
             );
      }

      // invalidPropertyValue always throws, so an unmatched special value never reaches this
      // lookup.
      try
      {
         // Attempt to retrieve the node that the ID refers to
         //

         node = ADNode.getNodeByID( value );
      }
     catch( AdminException e )
      {
         // Rethrows with the lookup failure's message as the cause, so the code after this block
         // only runs when the lookup returned normally.
         nodeNotFound( e );
      }

      // Ok, we really do need a node at this point
      //

      if( node == null )
      {
         // Gives the expected type names when allowable types are configured, otherwise the plain
         // not-present message.
         nodeNotFound
             ( PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_ID
             , PCMessagesI18N.ADMIN_NODENOTPRESENT
             , String.valueOf( value )
             );
      }

      // Now check that the node designated, is of the type for this property
      //

      checkLibraryInfo( node );

      // Reached only with a non-null node of an allowed type, because every failure path above
      // throws.
      return node.toIDName();
   }

   // --------------------------------------------------------------------------
   /**
    * Validates the specified input value as a reference to a node by API Name.
    * Returns an IDName object representing the referenced node.
    * @param value the input value, a String.
    * @return the validated IDName object.
    */
	@Override
	protected IDName checkValueByAPIName( String value )
      throws AdminException
   {
      // Only the last lookup result matters; the loop stops at the first allowable type that
      // yields a node.
      ADNode valueNode = null;

      // Types are tried in array order, so if the same API name exists under several allowed
      // types, the earliest type in the array wins.
      for( int i = 0; i<m_allowableObjectTypes.length; i++ )
      {
         // Attempt to retrieve the node from the dictionary using the name
         //

         valueNode = ADictionary.getInstance().getNodeByTypeAndAPIName
             ( m_allowableObjectTypes[i]
             , value
             );

         // If no type matches, valueNode is still null here and nodeNotFound throws.
         if( valueNode != null ) break;
      }

      // Ok, we really do need a node at this point
      //

      if( valueNode == null )
      {
         // Throws, so checkLibraryInfo below never sees a null node.
         nodeNotFound
             ( PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_API_NAME
             , PCMessagesI18N.ADMIN_NODENOTPRESENT
             , value
             );
      }
      // The node was found by one of the allowed types, so this check repeats the type test
      // against the node's reported object type.
      checkLibraryInfo( valueNode );

      return valueNode.toIDName();
   }

   // --------------------------------------------------------------------------
   /**
    * Validates the specified input value as a reference to a node by name.
    * Returns an IDName object representing the referenced node.
    * @param value the input value, a String.
    * @param langID the ID of the source language for this name.
    * @return the validated IDName object.
    */
	@Override
	protected IDName checkValueByName( String value , int langID )
      throws AdminException
   {
      // Same search as the API name lookup, but by display name; langID is not used here.
      ADNode valueNode = null;

      // The first allowable type in the array whose dictionary holds this name wins.
      for( int i = 0; i<m_allowableObjectTypes.length; i++ )
      {
         // Attempt to retrieve the node from the dictionary using the name
         //

         valueNode = ADictionary.getInstance().getNodeByTypeAndName
             ( m_allowableObjectTypes[i]
             , value
             );

         if( valueNode != null ) break;
      }

      // Ok, we really do need a node at this point
      //

      if( valueNode == null )
      {
         // Throws, so the type check below always receives a found node.
         nodeNotFound
             ( PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_NAME
             , PCMessagesI18N.ADMIN_NODENOTPRESENT
             , value
             );
      }
      // Throws with the node's name, its type name and the expected type names if the type is not
      // allowed.
      checkLibraryInfo( valueNode );

      return valueNode.toIDName();
   }

   // --------------------------------------------------------------------------
   /**
    * Performs an additional check for library specific information. The object
    * passed should be a non-null value.
    * @param node the node to check.
    * @throws AdminException if the node contains no relevant library info.
    */
   private void checkLibraryInfo( ADNode node )
      throws AdminException
   {
      // Returns at the first allowable type equal to the node's type; with an empty array it
      // always falls through to the error.
      for( int i = 0; i<m_allowableObjectTypes.length; i++ )
      {
         if( node.getObjType() != m_allowableObjectTypes[i] ) continue;

         // A node type matches a criteria, we are good, so return
         //

         return;
      }

      // None of the Object Types are like this node's type so it is illegal
      //

      invalidPropertyValue
          ( 20197
          , new ErrorMessage
                ( PCMessagesI18N.APDM_ADMIN_VALUE_WRONG_OBJECT_TYPE
                , getNodeName( node.getID() )
                , getObjectTypeName( node.getObjType() )
                , getExpectedObjectTypeNames()
                )
          );
   }

   // --------------------------------------------------------------------------
   /**
    * This method is called where there is a node reference that cannot be
    * resolved. This method gives a more detailed description of the problem.
    * @param errorMessageKey the error key to use if the Node Type IDs are present.
    * @param alternateErrorMessageKey the error key to use if the Node Types are absent.
    * @param nodeIdentifier the Node reference (API Name, Name, ID) used to find the node.
    * @throws AdminException signaling the invalid property value.
    */
   protected void nodeNotFound
       ( ResourceKey errorMessageKey
       , ResourceKey alternateErrorMessageKey
       , String nodeIdentifier
       )
      throws AdminException
   {
      // Stays null when no allowable types are configured, which selects the alternate message
      // key.
      String nodeTypeInfo = null;

      // Checked before calling getExpectedObjectTypeNames, which would otherwise return a
      // not-available text rather than null.
      if( ( m_allowableObjectTypes != null ) && ( m_allowableObjectTypes.length > 0 ) )
      {
         nodeTypeInfo = getExpectedObjectTypeNames();
      }

      if( nodeTypeInfo != null )
      {
         // Both branches throw with exception ID 20052; only the message key and its arguments
         // differ.
         invalidPropertyValue
             ( 20052
             , new ErrorMessage( errorMessageKey , nodeTypeInfo , nodeIdentifier )
             );
      }
      else
      {
         invalidPropertyValue
             ( 20052
             , new ErrorMessage( alternateErrorMessageKey , nodeIdentifier )
             );
      }
   }

   // --------------------------------------------------------------------------
   /**
    * This method is called where there is a node reference that cannot be
    * resolved. This method gives a more detailed description of the problem.
    * @param cause the exception that should be used to describe the cause.
    * @throws AdminException always (signaling the invalid property value).
    */
   protected void nodeNotFound( AdminException cause )
      throws AdminException
   {
      // Keeps the same ID 20052 as the other overload, but uses the caught exception's text as the
      // cause.
      invalidPropertyValue
          ( 20052
          , cause.getMessage()
          );
   }

   // --------------------------------------------------------------------------
   /**
    * This method allows for the Node ID value we are using for this property to
    * be converted to a String (the Node's name) for later use.
    * @param nodeID the node ID we wish to convert to a name.
    * @return the name we have retieved from error specified for it.
    */
   protected String getNodeName( int nodeID )
      throws AdminException
   {
      // A missing node gives a not-available message that includes the ID, so building an error
      // message does not fail on a stale ID.
      ADNode node = ADNode.getNodeByID( nodeID );
     String nodeName = null;

      if( node != null )
      {
         nodeName = node.getName();
      }
     else
      {
        ErrorMessage notAvailable = new ErrorMessage
        ( PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE1
        , String.valueOf( nodeID )
        );

         // Only the localised text is kept; this is returned as if it were the name.
         nodeName = notAvailable.getMessage();
      }
      return nodeName;
   }

   // --------------------------------------------------------------------------
   /**
    * This method allows for the Object Type value (a Node Library ID) to
    * be converted to a String (the List Item's name) for later use.
    * @param objectTypeID the node ID we wish to convert to a name.
    * @return the name we have retieved from error specified for it.
    */
   protected String getObjectTypeName( int objectTypeID )
      throws AdminException
   {
     // The object types are read as item IDs of this dictionary list.
     final int LIST_OBJECT_TYPE_SELECTION_LIST = 101;

     // The result of getList is used without a null check, so a missing list fails here.
     ADList list = ADictionary.getList( LIST_OBJECT_TYPE_SELECTION_LIST );
     ADListItem listEntry = list.getListItemByID( objectTypeID );
     String objectTypeName = null;

      // An unknown type ID gives the not-available text with the ID instead of failing.
      if( listEntry != null )
      {
         objectTypeName = listEntry.getName();
      }
     else
      {
        // Uses the same not-available message as getNodeName, so unknown IDs look alike in error
        // text.
        ErrorMessage notAvailable = new ErrorMessage
        ( PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE1
        , String.valueOf( objectTypeID )
        );

         objectTypeName = notAvailable.getMessage();
      }
      return objectTypeName;
   }

   // --------------------------------------------------------------------------
   /**
    * This method allows for converstion of the Object Types for this property
    * to a String (a comma-seperated list of their names) for use in error
    * messages spefically.
    * @return the name we have retieved from error specified for it.
    */
   private String getExpectedObjectTypeNames()
      throws AdminException
   {
      // Null or empty type lists give the generic not-available text, never an empty string.
      if( ( m_allowableObjectTypes != null ) && ( m_allowableObjectTypes.length != 0 ) )
      {
         // Names are joined with ", ", for example three types give "A, B, C" with no trailing
         // separator.
         StringBuffer buffer = new StringBuffer(256);

         for( int i = 0; i<m_allowableObjectTypes.length; i++ )
         {
            // The separator is added only when there is already text, so the first name has none
            // before it.
            if( buffer.length() != 0 ) buffer.append( ", " );
            buffer.append( getObjectTypeName( m_allowableObjectTypes[i] ) );
         }

         return buffer.toString();
      }

      // Uses the variant of the not-available message that takes no argument, since there is no ID
      // to show.
      return new ErrorMessage( PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE ).getMessage();
   }

   // Private Immutable Members
   //
   private final int[] m_allowableObjectTypes;
   /**
    * Never null after construction; m_allowableObjectTypes is stored as passed and may be null.
    */
   private final int[] m_specialValues;
}
