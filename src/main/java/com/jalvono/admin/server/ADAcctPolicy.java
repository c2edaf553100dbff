/*
 * Validates and builds the properties of an account-policy node. validateObject starts from the
 * node's stored values and overlays the incoming single-value properties. It screens the
 * multi-value assignments against a one-entry whitelist. It then runs a validator on each
 * property, followed by two cross-checks: the allowed range of expiry days depends on the
 * never-expires choice, and the required number of matched rules may not exceed the number of
 * enabled rules. buildProperty sends the lockout-notify property to a builder that resolves each
 * assigned user ID to a name through CallbackManager, and leaves every other property to the
 * ADNode default.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.INodeProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.Iterator;
import java.util.List;


public class ADAcctPolicy extends ADNode
{
	public static final int LIBRARY_NODE				= 2545;
	public static final int OBJECT_TYPE 			    = 40;
	
	private static final boolean REQUIRED			= true;
	
	
	
	/**
	 * Hands every argument unchanged to ADNode; apart from its static constants, the class keeps
	 * no state of its own.
	 */
	public ADAcctPolicy( ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion )
	{
		super( parentNode, ID, strName, apiName, objType, inherit, objVersion );
	}
	
	

	/**
	 * Checks a proposed update as a whole: a property absent from the properties list keeps its
	 * stored value, so the cross-checks judge the merge of stored and incoming values.
	 */
	protected void validateObject( IClientContext ctx, List properties, List assignmentProperties )
	throws AdminException
	{
		try
		{			
			// Initializations based on <code>ACCOUNT_POLICY</code> properties.
			IDName passwordNeverExpires				= getPropRefValue(	893 );
			int dbValuePasswordExpiry				= getPropIntValue(	162 );
			// A negative stored day count starts as 0; for example, -1 becomes 0 before any
			// incoming property overrides it.
			Integer passwordExpiry					= new Integer( ( dbValuePasswordExpiry >= 0 ) ? dbValuePasswordExpiry : 0 );
			IDName atLeastOneNumericChar			= getPropRefValue(	894 );
			IDName atLeastOneSpecialChar			= getPropRefValue(	895 );
            IDName atLeastOneLowercaseChar          = getPropRefValue( 896 );
            IDName atLeastOneUppercaseChar          = getPropRefValue( 897 );
            IDName mustNotContainUserID             = getPropRefValue( 898 );
            int dbValueMinimumNumberOfRulesMatched 	= getPropIntValue( 899 );
            // Same clamp as the expiry days: a stored -5 starts as 0.
            Integer minimumNumberOfRulesMatched     = new Integer( ( dbValueMinimumNumberOfRulesMatched >= 0 ) ? dbValueMinimumNumberOfRulesMatched : 0 );

			
			// Input properties assignments should be based on <code>ACCOUNT_POLICY</code> properties.			
			Iterator iter = null;
			iter = properties.iterator();
	
			// If the same property ID appears twice, the later entry wins, because each case
			// simply reassigns the local.
			while ( iter.hasNext()  )
			{
				Property property = (Property) iter.next();
				int propertyID = property.getPropertyID();
				// Screens the ID against the single-value whitelist before the switch looks at it.
				validSingleValueProperty( propertyID );
	
				switch ( propertyID )
				{
					case 162:
					{
						passwordExpiry = property.getIntegerValue();
						break;
					}
					case 893:
					{
						passwordNeverExpires = property.getValue();
						break;
					}
                    case 894:
                    {
                        atLeastOneNumericChar = property.getValue();
                        break;
                    }
                    case 895:
                    {
                        atLeastOneSpecialChar = property.getValue();
                        break;
                    }
                    case 896:
                    {
                        atLeastOneLowercaseChar = property.getValue();
                        break;
                    }
                    case 897:
                    {
                        atLeastOneUppercaseChar = property.getValue();
                        break;
                    }
                    case 898:
                    {
                        mustNotContainUserID = property.getValue();
                        break;
                    }
	                case 899:
	                {
	                    minimumNumberOfRulesMatched = property.getIntegerValue();
	                    break;
	                }
	                // Known properties that need no cross-checking here.
	                case 163:
	                case 165:
	                case 259:
	                case 260:
	                case 261:
	                case 262:
	                case 925:
	                   break;
	                	                
					default:
					{
						// An ID with no case here goes to noImplementation, tagged with the hook
						// name it is reported under.
						noImplementation( property, "validateProperties()" );
					}
				}
			}
	
			
			// Input property assignments should be based on <code>ACCOUNT_POLICY</code> properties.
			iter = assignmentProperties.iterator();
	
			while ( iter.hasNext() )
			{
				MultiValueProperty property = (MultiValueProperty) iter.next();
				int propertyID = property.getPropertyID();
				// Only the lockout-notify list is accepted as a multi-value property, and its case
				// does no further checking.
				validMultiValueProperty( propertyID );
	
				switch ( propertyID )
				{
					case 263:
					{
						break;
					}

					default:
					{
						noImplementation( property, "validateAssignments()" );
					}
				}
			}


			// Validate each <code>ACCOUNT_POLICY</code> property, then check them against each other.
			try
			{
				// Each validator's return value replaces the local, so the cross-checks below see
				// the validated value rather than the raw input.
				passwordNeverExpires = validatePasswordNeverExpires( passwordNeverExpires );
				passwordExpiry = validatePasswordExpiry( passwordExpiry );
                atLeastOneNumericChar = validateAtLeastOneNumericChar( atLeastOneNumericChar );
                atLeastOneSpecialChar = validateAtLeastOneSpecialChar( atLeastOneSpecialChar );
                atLeastOneLowercaseChar = validateAtLeastOneLowercaseChar( atLeastOneLowercaseChar );
                atLeastOneUppercaseChar = validateAtLeastOneUppercaseChar( atLeastOneUppercaseChar );
                mustNotContainUserID = validateMustNotContainUserID( mustNotContainUserID );
                minimumNumberOfRulesMatched = validateMinimumNumberOfRulesMatched( minimumNumberOfRulesMatched );

                // Runs only after every single-property validator has returned, so an error in one
                // value surfaces before any error in a combination.
                checkPasswordExpiryCompatibility( passwordNeverExpires, passwordExpiry );
                checkRuleMatchCompatibility( minimumNumberOfRulesMatched, 
                                             atLeastOneNumericChar, 
                                             atLeastOneSpecialChar, 
                                             atLeastOneLowercaseChar, 
                                             atLeastOneUppercaseChar, 
                                             mustNotContainUserID );
			}
			catch ( MetaDataException e )
			{
				// MetaDataException from the validators is wrapped, so callers of validateObject
				// only ever see AdminException.
				throw new AdminException( e );
			}
		}
		catch( AdminException e )
		{
			// Rethrown as is, so an AdminException from the checks is not wrapped a second time by
			// the generic handler below.
			throw e;
		}
		catch( Exception e )
		{
			// Catches everything else, for example a ClassCastException when a list entry is not
			// the expected Property or MultiValueProperty type.
			throw new AdminException( e );
		}
	}
	
	/**
	 * Both hooks are empty; for this node type, the properties and the assignments are both
	 * checked inside validateObject.
	 */
	protected void validateProperties( IClientContext ctx, List properties )throws AdminException {}
	protected void validateAssignments( IClientContext ctx, List properties )throws AdminException	{}
	
	// validatePasswordNeverExpires
    // @param value	- IDName object of the PropertyID.
	private static IDName validatePasswordNeverExpires( IDName value )
	throws MetaDataException, AdminException
	{
		return validateEnabledDisabledListItemReference( PropertyID.ID_PASSWORD_NEVER_EXPIRES, value, REQUIRED );
	}
	
	
	// validatePasswordExpiry
	private static Integer validatePasswordExpiry( Integer passwordExpiry )
	throws MetaDataException, AdminException
	{
	    // Only the value on its own is checked here; its range against the never-expires choice is
	    // checked later, in checkPasswordExpiryCompatibility.
	    return validatePositiveInteger( PropertyID.ID_PASSWORD_EXPIRY_IN_DAYS, passwordExpiry, REQUIRED );
	}
	
    // validate IDName of <em>At least one numeric character</em> rule
    private static IDName validateAtLeastOneNumericChar( IDName value ) throws MetaDataException, AdminException
    {
        // All five rule flags go through validateYesNoListItemReference with the same list; only
        // the PropertyID differs.
        return validateYesNoListItemReference( PropertyID.ID_AT_LEAST_ONE_NUMERIC_CHAR, value, REQUIRED );
    }
   
    // validate IDName of <em>At least one special character</em> rule
    private static IDName validateAtLeastOneSpecialChar( IDName value ) throws MetaDataException, AdminException
    {
        return validateYesNoListItemReference( PropertyID.ID_AT_LEAST_ONE_SPECIAL_CHAR, value, REQUIRED );
    }

    // validate IDName of <em>At least one lowercase character</em> rule
    private static IDName validateAtLeastOneLowercaseChar( IDName value ) throws MetaDataException, AdminException
    {
        return validateYesNoListItemReference( PropertyID.ID_AT_LEAST_ONE_LOWERCASE_CHAR, value, REQUIRED );
    }
    
    // validate IDName of <em>At least one uppercase character</em> rule
    private static IDName validateAtLeastOneUppercaseChar( IDName value ) throws MetaDataException, AdminException
    {
        return validateYesNoListItemReference( PropertyID.ID_AT_LEAST_ONE_UPPERCASE_CHAR, value, REQUIRED );
    }

    // validate IDName of <em>Does not contain user's account name</em> rule
    private static IDName validateMustNotContainUserID( IDName value ) throws MetaDataException, AdminException
    {
        return validateYesNoListItemReference( PropertyID.ID_MUST_NOT_CONTAIN_USER_ID, value, REQUIRED );
    }    

	// validateMinimumNumberOfRulesMatched
    private static Integer validateMinimumNumberOfRulesMatched( 	Integer minimumNumber )	throws MetaDataException, AdminException
    {
        return validatePositiveInteger( PropertyID.ID_MINIMUM_NUMBER_OF_RULES_MATCHED, minimumNumber, REQUIRED );
    }
        
    // validateYesNoListItemReference
    // @param propertyID    - PropertyID object.
    // @param listItem      - IDName object of the property..
    // @return              - IDName object.
    // @throws MetaDataException
    private static IDName validateYesNoListItemReference( PropertyID propertyID, IDName listItem, boolean required )
    throws MetaDataException, AdminException
    {
        // The two list helpers both call validateListItemReference and differ only in the list ID
        // they pass: 451 here and 452 below.
        return validateListItemReference( propertyID, 451, listItem, required );
    }
    
	
	// validateEnabledDisabledListItemReference
    // @param propertyID    - PropertyID object.
    // @param listItem      - IDName object of the property..
    // @return              - IDName object.
    // @throws MetaDataException
    private static IDName validateEnabledDisabledListItemReference( PropertyID propertyID, IDName listItem, boolean required )
    throws MetaDataException, AdminException
    {
        return validateListItemReference( propertyID, 452, listItem, required );
    }
    
    private static void checkPasswordExpiryCompatibility( IDName passwordNeverExpires, Integer passwordExpiry )
    throws MetaDataException, AdminException
    {
        // A never-expires ID of 1 lowers the bound to 0, and any other ID requires at least 1 day;
        // for example, ID 2 with 0 days fails because 0 < 1, while ID 1 with 0 days passes.
        final int MINIMUM_VALUE = ( ( 1 == passwordNeverExpires.getID() ) ? 0 : 1 );
        final int MAXIMUM_VALUE = 999;
        
        // Both bounds are inclusive: 999 passes and 1000 fails.
        if ( ( passwordExpiry.intValue() < MINIMUM_VALUE ) || ( passwordExpiry.intValue() > MAXIMUM_VALUE ) )
        {
            // The message receives the rejected value and both bounds as strings, for example
            // "1000", "1" and "999".
            throw new AdminException( 20293, 
                                      PCMessagesI18N.APDM_ADMIN_INVALID_PASSWORD_EXPIRY, 
                                      passwordExpiry.toString(), 
                                      String.valueOf( MINIMUM_VALUE ), 
                                      String.valueOf( MAXIMUM_VALUE ) );
        }
    }


    private static void checkRuleMatchCompatibility( Integer minimumNumber,
                                                     IDName atLeastOneNumericChar,
                                                     IDName atLeastOneSpecialChar,
                                                     IDName atLeastOneLowercaseChar,
                                                     IDName atLeastOneUppercaseChar,
                                                     IDName mustNotContainUserID )
    throws MetaDataException, AdminException
    {
        // Count the rules whose list value is "Yes" (ID 1).
        int activeRuleCount = 0;
        activeRuleCount += ( 1 == atLeastOneNumericChar.getID() ) ? 1 : 0;
        activeRuleCount += ( 1 == atLeastOneSpecialChar.getID() ) ? 1 : 0;
        activeRuleCount += ( 1 == atLeastOneLowercaseChar.getID() ) ? 1 : 0;
        activeRuleCount += ( 1 == atLeastOneUppercaseChar.getID() ) ? 1 : 0;
        activeRuleCount += ( 1 == mustNotContainUserID.getID() ) ? 1 : 0;

        // Example: with numeric and lowercase set to ID 1 and the other three not, the count is 2;
        // a minimum of 3 throws, while a minimum of 2 or 0 passes.
        if ( minimumNumber.intValue() > activeRuleCount )
        {
            throw new AdminException( 20292,
                                      PCMessagesI18N.APDM_ADMIN_INVALID_MINIMUM_RULE_MATCH, 
                                      String.valueOf( minimumNumber ), 
                                      String.valueOf( activeRuleCount ) );

        }
    }


	/**
	 * Builds the array of allowed IDs on each call and returns at the first match; an unmatched ID
	 * goes to propertyIsNotASingleValueProperty.
	 */
	private void validSingleValueProperty( int propertyID ) throws MetaDataException
	{
		IPropertyID validProperties[] = {
				PropertyID.ID_APINAME,
					
				PropertyID.ID_PWDLENGTH,
				PropertyID.ID_PWDHISTORY,
				PropertyID.ID_ACCOUNTLOCKOUT,
				PropertyID.ID_LOCKOUTATTEMPTS,
				PropertyID.ID_RESETCOUNTTIME,
				PropertyID.ID_LOCKOUTDURATION,

				PropertyID.ID_PASSWORD_NEVER_EXPIRES,
				PropertyID.ID_PASSWORD_EXPIRY_IN_DAYS,
				PropertyID.ID_AT_LEAST_ONE_NUMERIC_CHAR,
				PropertyID.ID_AT_LEAST_ONE_SPECIAL_CHAR,
                PropertyID.ID_AT_LEAST_ONE_LOWERCASE_CHAR,
                PropertyID.ID_AT_LEAST_ONE_UPPERCASE_CHAR,
                PropertyID.ID_MUST_NOT_CONTAIN_USER_ID,
                PropertyID.ID_MINIMUM_NUMBER_OF_RULES_MATCHED,
		};
		
		for(int i=0 ; i < validProperties.length; i++)
		{
			if( propertyID == validProperties[i].getId() )
				return;
		}
		
		propertyIsNotASingleValueProperty(  propertyID  );
	}
	
	
	/**
	 * Same scan as in validSingleValueProperty, with a single allowed entry: the lockout-notify
	 * list.
	 */
	private void validMultiValueProperty( int propertyID )  throws MetaDataException
	{
		IPropertyID validProperties[] = {
                PropertyID.ID_LOCKOUTNOTIFY
		};
		
		for(int i=0 ; i < validProperties.length; i++)
		{
			if( propertyID == validProperties[i].getId() )
				return;
		}
		
		propertyIsNotAMultiValueProperty( propertyID );
	}
	
	

    // The lockout notify property is built from the assigned user IDs; all others use the default.
    protected INodeProperty buildProperty( IClientContext context,
            ADProperty property,
            int langID,
            boolean populateListValues,
            boolean includeLocalizedValues,
            int outputPropertyType )
    throws AdminException
    {    
    	// Only property 263 takes the custom path, and that path does not use populateListValues.
    	switch( property.getPropID() )
    	{
    		case 263:
    		{
    			return buildLockoutNotifyProperty( context, property, langID, includeLocalizedValues, outputPropertyType );
    		}
    		default:
    		{
    			return super.buildProperty( context, property, langID, populateListValues, includeLocalizedValues, outputPropertyType );
    		}
    	}
    }

    
    private INodeProperty buildLockoutNotifyProperty( IClientContext context,
                                                      ADProperty property,
                                                      int langID,
                                                      boolean includeLocalizedValues,
                                                      int outputPropertyType )
    throws AdminException
    {
        final int LOCKOUT_NOTIFY = 263;
        
        IDName lockoutNotify[] = null;
        // The user IDs assigned under the local LOCKOUT_NOTIFY constant; an empty assignment
        // yields a zero-length array, so the loop does nothing.
        IntArray notifyUserIDs = getAssignID( LOCKOUT_NOTIFY );
        
        int userCount = notifyUserIDs.size();
        lockoutNotify = new IDName[ userCount ];

        for ( int i = 0; i < lockoutNotify.length; i++ )
        {
            try
            {
                int userId = notifyUserIDs.get( i );
                // Names are looked up one at a time, and the first failure stops the whole build
                // wrapped in AdminException, so no partial list is returned.
                String userName = CallbackManager.getCMObject().getUserNameByID( userId );
                lockoutNotify[ i ] = new IDName( userId, userName );
            }
            catch ( Exception ex )
            {
            	ex.printStackTrace();
                throw new AdminException( ex );
            }
        }

        // This output type returns only the resolved users as a multi-value property and skips the
        // list lookup below.
        if ( outputPropertyType == -345477 )
        {
            return protectedBuildMultiValueProperty( context, property, langID, lockoutNotify );
        }

        ADList list = ListFactory.getList( getPropertyListID( property ) );
        // When ListFactory finds no list for the property, AdminID.NO_VALUE is passed on in place
        // of a list ID.
        AdminID listAdminID = ( list != null ) ? list.getAdminID() : AdminID.NO_VALUE;
        
        IDName userListRef = new IDName( "" );
        return protectedBuildProperty( context, property, langID, userListRef, listAdminID, lockoutNotify, includeLocalizedValues );
    }
}
