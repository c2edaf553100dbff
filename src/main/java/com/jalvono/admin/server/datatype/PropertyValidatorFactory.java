package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;

/**
 * Static factory that builds each kind of property validator with its fixed length, type and
 * required settings.
 */
public final class PropertyValidatorFactory
{
   // Private Constants
   //
   private static final String API_NAME_VALID_CHARACTERS_DESCRIPTION="a-zA-Z_0-9";

   // --------------------------------------------------------------------------
   // String Property Validators
   //

   // --------------------------------------------------------------------------
   /**
    * Returns a property validator for string-based APDM property values (which
    * are constrained by a set length).
    * @param propertyID the ID of the APDM property this validator validates.
    * @param length the allowable maximum length.
    */
   public static PropertyValidator getStringValidator( PropertyID propertyID
                                                     , int length
                                                     )
      throws MetaDataException
   {
      // The minimum is 0, so the overload below sets required(false) and blanks are allowed.
      return getStringValidator( propertyID , 0 , length );
   }

   // --------------------------------------------------------------------------
   /**
    * Returns a property validator for string-based APDM property values (which
    * are constrained by a set length).
    * @param propertyID the ID of the APDM property this validator validates.
    * @param length the allowable maximum length.
   * @param blanksAllowed true if blank (zero-length) strings are allowed,
    *                      false otherwise.
    */
   public static PropertyValidator getStringValidator( PropertyID propertyID
                                                     , int length
                                                       , boolean blanksAllowed
                                                     )
      throws MetaDataException
   {
      // The minimum of 0 means the value is not required; only blanks depend on the flag passed
      // here.
      return getStringValidator
                  ( propertyID , 0 , length , blanksAllowed );
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getStringValidator( PropertyID propertyID
                                                     , int min , int max
                                                     )
      throws MetaDataException
   {
      // Blanks are allowed by default when only a length range is given.
      return getStringValidator( propertyID , min , max , true );
   }

   // --------------------------------------------------------------------------
   /**
    * Returns a property validator for string-based APDM property values (with
    * a minimum and maximum length).
    * @param propertyID the ID of the APDM property this validator validates.
    * @param min the allowable minimum length.
    * @param max the allowable maximum length.
    */
   public static PropertyValidator getStringValidator( PropertyID propertyID
                                                     , int min
                                                     , int max
                                                       , boolean blanksAllowed
                                                     )
      throws MetaDataException
   {
      // A value is required only when min is above 0, so required cannot be chosen on its own
      // here; for example min 1 gives required(true).
      StringValidator validator = new StringValidator( propertyID );
      validator .minLength
                    ( min ) .maxLength( max )
                    .blankAllowed( blanksAllowed )
                            .required( min > 0 );

      // Returned as the base type; the chain above has already configured it.
      return validator;
   }

   // --------------------------------------------------------------------------
   // Name String Property Validators
   //

   // --------------------------------------------------------------------------
   private static PropertyValidator setParameters(NameStringValidator validator)
      throws MetaDataException
   {
      // Name values are always:
      // -- uniquely validated
      // -- have a length of at least 1 and no more than 255
      // -- white space is not allowed
      // -- values are required
      //
      validator .unique( true ).minLength( 1 ).maxLength( 255 )
                .blankAllowed( false ).required(true);
      // Every node or list name validator gets these settings; the caller cannot change them.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getNodeNameStringValidator
       ( PropertyID propertyID
       , int nodeTypeID
       , Integer libraryID
       )
      throws MetaDataException
   {
      // Construction and the shared settings are kept apart so node and list name validators
      // always get the same rules.
      NodeNameStringValidator validator = new NodeNameStringValidator
                                            ( propertyID , nodeTypeID , libraryID );

      // Picks the NameStringValidator overload of setParameters, not the API name one.
      return setParameters( validator );
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getListNameStringValidator
       ( PropertyID propertyID
       , Integer libraryID
       )
      throws MetaDataException
   {
      // No node type is passed; only the library ID narrows the uniqueness scope.
      ListNameStringValidator validator = new ListNameStringValidator
                                            ( propertyID , libraryID );

      // Uses the same name rules as node names: unique, 1 to 255 characters, no blanks and
      // required.
      return setParameters( validator );
   }

   // --------------------------------------------------------------------------
   // API Name String Property Validators
   //

   private static PropertyValidator setParameters(APINameStringValidator validator)
   throws MetaDataException
   {
     // API Name values are always:
     // -- uniquely validated
     // -- have a length of at least 1 and no more than 255
     // -- white space is not allowed
     // -- have only alphabetic, numeric or underscore characters
     // -- values are required
     //
     validator
       .unique( true )
       .minLength(1)
       .maxLength(255)
       .blankAllowed( false )
       .validCharacters( "^\\w+$"
                       , API_NAME_VALID_CHARACTERS_DESCRIPTION
                       )
       .required(true);

     // The pattern ^\w+$ is paired with the readable description "a-zA-Z_0-9" for error messages,
     // so change both together.
     return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getNodeAPINameStringValidator
       ( PropertyID propertyID
       , int nodeTypeID , Integer libraryID
       )
      throws MetaDataException
   {
      // The type and library IDs go to the validator, which uses them for its uniqueness check.
      NodeAPINameStringValidator validator = new NodeAPINameStringValidator
                                                ( propertyID , nodeTypeID , libraryID );
      // Uses the APINameStringValidator overload, which adds the character pattern check.
      return setParameters( validator );
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getListAPINameStringValidator
       ( PropertyID propertyID
       , Integer libraryID
       )
      throws MetaDataException
   {
      // Same API name rules as nodes, scoped only by library ID.
      ListAPINameStringValidator validator = new ListAPINameStringValidator
                                                ( propertyID , libraryID );

      // Both API name factories share these rules, so a change here affects node and list API
      // names alike.
      return setParameters( validator );
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getDescriptionStringValidator( PropertyID propertyID )
      throws MetaDataException
   {
      // Description values are always:
      // -- do not need to be uniquely valid
      // -- have a length of no more than 4000
      // -- values are not required
      //
      StringValidator validator = new StringValidator( propertyID );

      // There is no minimum and no blank restriction, so empty descriptions are accepted.
      validator .minLength( 0 )
                .maxLength( 4000 )
                .required( false );

      // Not required, so a null description passes validation.
      return validator;
   }

   // --------------------------------------------------------------------------
   // List Value Property Validators
   //

   // --------------------------------------------------------------------------
   public static PropertyValidator getEnabledListReferenceValidator( PropertyID propertyID )
      throws MetaDataException
   {
      // Enabled List Item values are always:
      // -- contain references to existing list items
      // -- are required
      // -- contained by List

     ListItemReferenceValidator validator = new ListItemReferenceValidator
                                               ( propertyID , 451 );
      // Values must be items of list 451.
      validator.required(true);
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getImplementedListReferenceValidator( PropertyID propertyID )
      throws MetaDataException
   {
      // Implemented List Item values are always:
      // -- contain references to existing list items
      // -- are required
      // -- contained by List

     ListItemReferenceValidator validator = new ListItemReferenceValidator
                                               ( propertyID , 451 );
      // Same list 451 and required flag as the enabled list validator.
      validator.required(true);

      // Behaves the same as the enabled list validator apart from the property ID.
      return validator;
   }

   // --------------------------------------------------------------------------
   /**
    * Returns a property validator for list property values.
    * @param propertyID the ID of the APDM property this validator validates.
    * @param required true if a value is required, false otherwise.
    */
   public static PropertyValidator getListReferenceValidator( PropertyID propertyID
                                                            , boolean required
                                                            )
      throws MetaDataException
   {
      // No list IDs are set, so any list the validator accepts is allowed.
      ListReferenceValidator validator = new ListReferenceValidator( propertyID );

      // Set the required attribute
      //
      validator.required( required );

      // We don't know what List IDs should be allowed for this list property
      // therefore we will not specify them.

      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getListItemReferenceValidator( PropertyID propertyID
                                                                , int listID
                                                                , boolean required
                                                                )
      throws MetaDataException
   {
     // The list ID limits which items are accepted; required is chosen by the caller.
     ListItemReferenceValidator validator = new ListItemReferenceValidator
                                               ( propertyID , listID );

      // Set the required attribute
      //
      validator.required( required );

      // The caller's required flag is applied before the validator is returned.
      return validator;
   }

   // --------------------------------------------------------------------------
   // Node Value Property Validators
   //

   // --------------------------------------------------------------------------
   public static PropertyValidator getAnyClassNodeReferenceValidator( PropertyID propertyID
                                                                    , int[] specialValues
                                                                    , boolean required
                                                                    )
      throws MetaDataException
   {
      // Allows object types 16, 5 and 13; the base class, class and subclass validators below each
      // allow one of them.
      NodeReferenceByTypeValidator validator
         = new NodeReferenceByTypeValidator
              ( propertyID , new int[]
                        { 16
                        , 5
                        , 13
                        }
              , specialValues );

      // Set the required flag for this property
      //
      validator.required( required );

      // The type array is built fresh on each call, so validators never share it.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getBaseClassNodeReferenceValidator( PropertyID propertyID
                                                                     , int[] specialValues
                                                                     , boolean required
                                                                     )
      throws MetaDataException
   {
      // Accepts only type 16.
      NodeReferenceByTypeValidator validator
         = new NodeReferenceByTypeValidator
              ( propertyID , new int[]
                        { 16 }
              , specialValues );

      // Set the required flag for this property
      //
      validator.required( required );

      // The caller's specialValues may be null; the constructor turns it into an empty array.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getClassNodeReferenceValidator( PropertyID propertyID
                                                                 , int[] specialValues
                                                                 , boolean required
                                                                 )
      throws MetaDataException
   {
     // Accepts only type 5.
     NodeReferenceByTypeValidator validator
       = new NodeReferenceByTypeValidator
                  ( propertyID , new int[]
                        { 5 }
                  , specialValues );

      // Set the required flag for this property
      //
      validator.required( required );

      // Special values below -1 skip this type check.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getSubclassNodeReferenceValidator( PropertyID propertyID
                                                                    , int[] specialValues
                                                                    , boolean required
                                                                    )
   throws MetaDataException
   {
     // Accepts only type 13.
     NodeReferenceByTypeValidator validator
       = new NodeReferenceByTypeValidator
                  ( propertyID , new int[]
                        { 13 }
                  , specialValues );

     // Set the required flag for this property
     //
     validator.required( required );

     // A null value passes only when required is false.
     return validator;
   }

   /**
    * The table ID is given to the validator instead of a fixed type list.
    */
   public static PropertyValidator getTableNodeReferenceValidator( PropertyID propertyID
                                                                 , int tableID
                                                                 , int[] specialValues
                                                                 , boolean required
                                                                 )
      throws MetaDataException
   {
     // This validator works on tableID rather than a list of allowable types.
     TableNodeReferenceByTypeValidator validator
       = new TableNodeReferenceByTypeValidator
                  ( propertyID , tableID
                  , specialValues );

      // Set the required flag for this property
      //
      validator.required( required );

      // Only the required flag is set here; all other rules come from the validator itself.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getCriteriaNodeReferenceValidator( PropertyID propertyID
                                                                    , int[] specialValues
                                                                    , boolean required
                                                                    )
      throws MetaDataException
   {
     // A single library entry: library node 3642 with allowed type 111.
     NodeReferenceByParentAndTypeValidator validator
         = new NodeReferenceByParentAndTypeValidator
             ( propertyID , new NodeLibraryInfo[]
                  { new NodeLibraryInfo( 3642
                            , new int[] { 111 }
                            )
                  }
             , specialValues );

      // Set the required flag for this property
      //
      validator.required( required );

      // Same shape as the role and workflow factories, with its own library and type IDs.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getRoleNodeReferenceValidator( PropertyID propertyID
                                                                , int[] specialValues
                                                                , boolean required
                                                                )
      throws MetaDataException
   {
     // Library node 5006 with allowed type 21.
     NodeReferenceByParentAndTypeValidator validator
       = new NodeReferenceByParentAndTypeValidator
           ( propertyID , new NodeLibraryInfo[]
                  { new NodeLibraryInfo( 5006
                            , new int[] { 21 }
                            )
                  }
           , specialValues );

      // Set the required flag for this property
      //
      validator.required( required );

      // The specialValues array is passed on unchanged.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getWorkflowNodeReferenceValidator( PropertyID propertyID
                                                                    , int[] specialValues
                                                                    , boolean required
                                                                    )
      throws MetaDataException
   {
     // Library node 3641 with allowed type 106.
     NodeReferenceByParentAndTypeValidator validator
       = new NodeReferenceByParentAndTypeValidator
             ( propertyID , new NodeLibraryInfo[]
                  { new NodeLibraryInfo( 3641
                            , new int[] { 106 }
                            )
                  }
             , specialValues );

      // Set the required flag for this property
      //
      validator.required( required );

      // The required flag was set above.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getWorkflowStatusNodeReferenceValidator( PropertyID propertyID
                                                                    , int workflowID
                                                                    , int[] specialValues
                                                                    , boolean required
                                                                    )
      throws MetaDataException
   {
     // Statuses are checked against the given workflow and type 107.
     WorkflowStatusNodeReferenceByTypeValidator validator
         = new WorkflowStatusNodeReferenceByTypeValidator
             ( propertyID
             , workflowID
             , new int[] { 107 }
             , specialValues
             );

      // Set the required flag for this property
      //
      validator.required( required );

      // Returned after the required flag is applied.
      return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getNodeReferenceByParentAndTypeValidator
       ( PropertyID propertyID
       , int libraryNodeID
       , int[] allowableTypes
       , int[] specialValues
       , boolean required
       )
       throws MetaDataException
   {
     // A general form of the fixed library factories above; the caller supplies the library and
     // the types.
     NodeReferenceByParentAndTypeValidator validator
       = new NodeReferenceByParentAndTypeValidator
             ( propertyID
             , new NodeLibraryInfo[]
                 { new NodeLibraryInfo( libraryNodeID, allowableTypes )
                 }
             , specialValues
             );

     // Set the required flag for this property
     //
     validator.required( required );

     // allowableTypes is passed on unchanged.
     return validator;
   }

   // --------------------------------------------------------------------------
   public static PropertyValidator getNodeReferenceByTypeValidator
       ( PropertyID propertyID
       , int[] allowableTypes
       , int[] specialValues
       , boolean required
       )
       throws MetaDataException
   {
     // allowableTypes is stored as given; a null or empty array makes every found node fail the
     // type check.
     NodeReferenceByTypeValidator validator
         = new NodeReferenceByTypeValidator
             ( propertyID , allowableTypes
             , specialValues );

     // Set the required flag for this property
     //
     validator.required( required );

     // The caller's required flag has been applied.
     return validator;
   }

   // --------------------------------------------------------------------------
   // Integer Value Property Validators
   //

   // ---------------------------------------------------------------------
   public static PropertyValidator getRangeIntegerValidator( PropertyID propertyID
                                                          , int minValue
                                                          , int maxValue
                                                          , boolean required
                                                          )
      throws MetaDataException
   {
     // Both bounds are always set here, so neither range check is skipped for validators built by
     // this factory.
     RangeIntegerValidator validator = new RangeIntegerValidator( propertyID );

     // Set the range and the required attribute
     //
     validator .min( minValue ).max( maxValue )
               .required( required );

      // Returned with the range and the required flag set.
      return validator;
   }

   // ---------------------------------------------------------------------
   public static PropertyValidator getEventFrequencyIntegerValidator( PropertyID propertyID
                                                                    , boolean required
                                                                    )
      throws MetaDataException
   {
     // Only the required flag is set here; any further checks belong to the validator itself.
     EventFrequencyIntegerValidator validator = new EventFrequencyIntegerValidator( propertyID );

     // Set the required attribute
     //
     validator .required( required );

      // Returned with just the required flag applied.
      return validator;
   }

   // ---------------------------------------------------------------------
   // Miscellaneous Complex String Value Property Validators
   //

   // ---------------------------------------------------------------------
   public static PropertyValidator getURLStringValidator( PropertyID propertyID )
      throws MetaDataException
   {
     // Required with 1 to 4000 characters and no blanks; no uniqueness is set.
     URLStringValidator validator = new URLStringValidator( propertyID );

     // URL values are always:
     // -- do not need to be uniquely valid
     // -- generally will have a length of at least 1 but no more than 4000
     // -- white space is not allowed
     // -- values are required
     //
     validator .minLength( 1 )
               .maxLength( 4000 )
               .blankAllowed( false )
               .required( true );

      // Same length and blank rules as custom and event action strings.
      return validator;
   }

   // ---------------------------------------------------------------------
   public static PropertyValidator getLegacyCustomActionStringValidator( PropertyID propertyID )
   throws MetaDataException
   {
     // Uses the same settings as the URL validator.
     LegacyCustomActionStringValidator validator = new LegacyCustomActionStringValidator(propertyID);

     // Custom action values are always:
     // -- do not need to be uniquely valid
     // -- generally will have a length of at least 1 but no more than 4000
     // -- white space is not allowed
     // -- values are required
     //
     validator .minLength( 1 )
     .maxLength( 4000 )
     .blankAllowed( false )
     .required( true );

     // Returned required, with no uniqueness check.
     return validator;
   }

   // ---------------------------------------------------------------------
   public static PropertyValidator getEventActionStringValidator( PropertyID propertyID )
     throws MetaDataException
   {
     // Uses the same settings as the URL validator.
     EventActionStringValidator validator = new EventActionStringValidator(propertyID);

     // Event action values are always:
     // -- do not need to be uniquely valid
     // -- generally will have a length of at least 1 but no more than 4000
     // -- white space is not allowed
     // -- values are required
     //
     validator .minLength( 1 )
               .maxLength( 4000 )
               .blankAllowed( false )
               .required( true );

     // Returned required, with a 1 to 4000 length limit.
     return validator;
   }

   // ---------------------------------------------------------------------
   public static PropertyValidator getGroovyScriptStringValidator( PropertyID propertyID )
   throws MetaDataException
   {
     // Integer.MAX_VALUE removes the upper length limit in practice, while at least 1 character is
     // still required.
     GroovyScriptStringValidator validator = new GroovyScriptStringValidator(propertyID);

     // Groovy Script values are always:
     // -- do not need to be uniquely valid
     // -- have a length of at least 1, with no practical upper limit
     // -- white space is not allowed
     // -- values are required
     //
     validator .minLength(1).maxLength(Integer.MAX_VALUE).blankAllowed( false ).required( true );

     // Returned required, non-blank and effectively without a maximum length.
     return validator;
   }
}
