package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.datatype.PropertyValidatorFactory;
import com.jalvono.util.IClientContext;

/**
 * Facade for property validation. <code>ADPropertyValidation</code> keeps in
 * one place which kind of check applies to which kind of property value. Each
 * method obtains the matching validator from
 * <code>PropertyValidatorFactory</code> and validates the given value with it,
 * using the language of the client context the instance was created with. The
 * validated (client) version of the value is returned.
 * 
 */
public final class ADPropertyValidation
{
    // <editor-fold desc="Public Enumerations">

    /**
     * Indicates that a value is required.
     */
    public static final boolean REQUIRED = true;

    /**
     * Indicates that a value is optional.
     */
    public static final boolean OPTIONAL = false;

    // </editor-fold>

    // <editor-fold desc="Public Factory Methods">

    /**
     * As part of validations, we must load lists. For multi-language reasons
     * they may be loaded in a language, so the user's selected default language
     * is used on validation. When the client context is not available, the
     * language used is Base (0). Creates a new instance of
     * <code>ADPropertyValidation</code> with the language ID taken from the
     * given client context.
     * 
     * @param context The client context, may be <code>null</code>.
     * @return A new <code>ADPropertyValidation</code>.
     */
    public static ADPropertyValidation getInstance(IClientContext context)
    {
        // Each call builds a new instance bound to the context's language at that moment; a null
        // context is accepted and yields base language 0.
        return new ADPropertyValidation(context);
    }

    // </editor-fold>

    // <editor-fold desc="Public String Utility Validations">

    // <editor-fold desc="General Strings">

    /**
     * Validates a string given no required-ness information.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param maxLength
     *            The maximum length for the generic string property.
     * @param value
     *            The value of the given property to check.
     * @return The updated value.
     * @throws MetaDataException
     *             If any part of the value is invalid for the metadata.
     * @throws AdminException
     *             If a value is unacceptable for some other reason.
     */
    public String validateString(PropertyID propertyID, int maxLength, String value)
        throws MetaDataException, AdminException
    {
        // A minimum length of 0 and the three-argument overload below mean blanks are allowed
        // here.
        return validateString(propertyID, 0, maxLength, value);
    }

    /**
     * Validates a string with required-ness information.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param maxLength
     *            The maximum length for the generic string property.
     * @param blanksAllowed
     *            A indicator of whether empty strings are allowable for the
     *            property.
     * @param value
     *            The value of the given property to check.
     * @return The updated value.
     * @throws MetaDataException
     *             If any part of the value is invalid for the metadata.
     * @throws AdminException
     *             If a value is unacceptable for some other reason.
     */
    public String validateString(PropertyID propertyID, int maxLength, boolean blanksAllowed, String value)
        throws MetaDataException, AdminException
    {
        // The minimum length is 0, and blanks follow the caller's flag.
        return validateString(propertyID, 0, maxLength, blanksAllowed, value);
    }

    /**
     * Validates a string given no required-ness; blanks are allowed.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param minLength
     *            The minimum length for the generic string property.
     * @param maxLength
     *            The maximum length for the generic string property.
     * @param value
     *            The value of the given property to check.
     * @return The updated value.
     * @throws MetaDataException
     *             If any part of the value is invalid for the metadata.
     * @throws AdminException
     *             If a value is unacceptable for some other reason.
     */
    public String validateString(PropertyID propertyID, int minLength, int maxLength, String value)
        throws MetaDataException, AdminException
    {
        // Blanks are allowed here; callers that must reject empty strings pass false through the
        // five-argument overload.
        return validateString(propertyID, minLength, maxLength, true, value);
    }

    /**
     * Validates a string with required-ness information.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param minLength
     *            The minimum length for the generic string.
     * @param maxLength
     *            The maximum length for the generic string.
     * @param blanksAllowed
     *            Indicates whether empty strings should be accepted.
     * @param value
     *            The value of the given property to check.
     * @return The updated value.
     * @throws MetaDataException
     *             When any part of the value is invalid for the metadata.
     * @throws AdminException
     *             When a value is unacceptable for some other reason.
     */
    public String validateString(PropertyID propertyID,
                                 int minLength,
                                 int maxLength,
                                 boolean blanksAllowed,
                                 String value) throws MetaDataException, AdminException
    {
        // All string overloads end here, and the cast holds only if the string validator returns a
        // String.
        return (String) PropertyValidatorFactory.getStringValidator(propertyID, minLength, maxLength, blanksAllowed)
                .validate(value, m_langID);
    }
    
    /**
     * Validates the name of a node.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param objectType
     *      The discipline the node for which the name is being validated.
     * @param discoID
     *      The ID of the parent node for which the name is being validated.  For
     *      NULL, specify <code>null</code>.  For Table Definition, specify the ID
     *      of the discipline for which the table definition name is being checked.
     * @param name
     *      The name of the property being checked.
     * @return
     *      The updated value.
     * @exception MetaDataException
     *      When any part of the value is invalid for the metadata.
     * @exception AdminException
     *      When a value is unacceptable for some other reason.
     */    
    public String validateNodeName(PropertyID propertyID,
                               int objectType,
                               Integer discoID,
                               String name) throws MetaDataException, AdminException
    {
        // The discoID may be null; the validator uses objectType and discoID to decide which scope
        // the name is checked within.
        return (String) PropertyValidatorFactory.getNodeNameStringValidator(propertyID, objectType, discoID).
            validate(name, m_langID);    
    }
    

    /**
     * Validates the name of a list.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param libraryID
     *      The ID of the library node from which this list name is deduced.
     * @param name
     *      The name of the property being checked.
     * @return
     *      The updated value.
     * @exception MetaDataException
     *      When any part of the value is invalid for the metadata.
     * @exception AdminException
     *      When a value is unacceptable for some other reason.
     */
    public String validateListName(PropertyID propertyID,
                               Integer libraryID, 
                               String name) throws MetaDataException, AdminException
    {
        // List names are scoped by libraryID rather than by object type and parent node.
        return (String) PropertyValidatorFactory.getListNameStringValidator(propertyID, libraryID).
            validate(name, m_langID);    
    }

    /**
     * Validates the name of a node; delegates to
     * <code>validateNodeName(...)</code>.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param objectType
     *      The discipline the node for which the name is being validated.
     * @param discoID
     *      The ID of the parent node for which the name is being validated.  For
     *      NULL, specify <code>null</code>.  For Table Definition, specify the ID
     *      of the discipline for which the table definition name is being checked.
     * @param name
     *      The name value being checked.
     * @return
     *      The updated value.
     * @exception MetaDataException
     *      When any part of the value is invalid for the metadata.
     * @exception AdminException
     *      When a value is unacceptable for some other reason.
     */    
    public String validateName(PropertyID propertyID,
                               int objectType,
                               Integer discoID,
                               String name) throws MetaDataException, AdminException
    {
        // This is an alias kept beside validateNodeName; both run the same node name check.
        return validateNodeName(propertyID, objectType, discoID, name);    
    }
    
    /**
     * Validates the API name of a node.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param objectType
     *      The discipline the node for which the name is being validated.
     * @param discoID
     *      The ID of the parent node for which the name is being validated.  For
     *      NULL, specify <code>null</code>.  For Table Definition, specify the ID
     *      of the discipline for which the table definition name is being checked.
     * @param apiname
     *      The apiName value being checked.
     * @return
     *      The updated value.
     * @exception MetaDataException
     *      When any part of the value is invalid for the metadata.
     * @exception AdminException
     *      When a value is unacceptable for some other reason.
     */    
    public String validateNodeAPIName(PropertyID propertyID,
                               int objectType,
                               Integer discoID,
                               String apiname) throws MetaDataException, AdminException
    {
        // API names get their own validator, separate from display names, though they take the
        // same scoping arguments.
        return (String) PropertyValidatorFactory.getNodeAPINameStringValidator(propertyID, objectType, discoID).
            validate(apiname, m_langID);    
    }

    /**
     * Validates the API name of a list.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param libraryID
     *      The ID of the library node from which this list name is deduced.
     * @param apiname
     *      The apiName value being checked.
     * @return
     *      The updated value.
     * @exception MetaDataException
     *      When any part of the value is invalid for the metadata.
     * @exception AdminException
     *      When a value is unacceptable for some other reason.
     */    
    public String validateListAPIName(PropertyID propertyID,
                               Integer libraryID,
                               String apiname) throws MetaDataException, AdminException
    {
        // This is the list counterpart of validateNodeAPIName, scoped by the library ID.
        return (String) PropertyValidatorFactory.getListAPINameStringValidator(propertyID, libraryID).
            validate(apiname, m_langID);    
    }
    

    /**
     * Validates the API name of a node; delegates to
     * <code>validateNodeAPIName(...)</code>.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param objectType
     *      The discipline the node for which the name is being validated.
     * @param discoID
     *      The ID of the parent node for which the name is being validated.  For
     *      NULL, specify <code>null</code>.  For Table Definition, specify the ID
     *      of the discipline for which the table definition name is being checked.
     * @param apiname
     *      The apiName value being checked.
     * @return
     *      The updated value.
     * @exception MetaDataException
     *      When any part of the value is invalid for the metadata.
     * @exception AdminException
     *      When a value is unacceptable for some other reason.
     */    
    public String validateAPIName(PropertyID propertyID,
                               int objectType,
                               Integer discoID,
                               String apiname) throws MetaDataException, AdminException
    {
        // This is an alias for validateNodeAPIName with identical behaviour.
        return validateNodeAPIName(propertyID, objectType, discoID, apiname);    
    }
    
    
    

    /**
     * Validates a string description.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param description The value of the given property to check.
     * @return The updated value.
     * @throws MetaDataException If any part of the value is invalid for the metadata.
     * @throws AdminException If a value is unacceptable for some other reason.
     */
    public String validateDescription(PropertyID propertyID, String description) throws MetaDataException, AdminException
    {
        // Descriptions take no length or blank arguments; every rule comes from the factory's
        // description validator for the property.
        return (String) PropertyValidatorFactory.getDescriptionStringValidator(propertyID).validate(description, m_langID);
    }

    // </editor-fold>

    // <editor-fold desc="List-Based String-Like Properties">

    /**
     * Tests whether a String in the form of enablement of a user property is
     * valid, passing back the name and ID or an exception relating the problem.
     * 
     * @param propertyID The subclass scoped ID of the property being
     *            validated.
     * @param enabled The user inputed enablement value.
     * @return Information about the enablement value used.
     * @throws MetaDataException
     * @throws AdminException
     */
    public IDName validateEnabled(PropertyID propertyID, IDName enabled) throws MetaDataException, AdminException
    {
        // The value is an IDName, so the validator can check the ID and the name against the
        // enablement list and return the resolved pair.
        return (IDName) PropertyValidatorFactory.getEnabledListReferenceValidator(propertyID).validate(enabled, m_langID);
    }

    /**
     * Tests whether a String in the form of implementation of a user property
     * is valid, passing back the name and ID or an exception relating the
     * problem.
     * 
     * @param propertyID The subclass scoped ID of the property being
     *            validated.
     * @param implementation The user inputed implementation value.
     * @return Information about the implementation value used.
     * @throws MetaDataException
     * @throws AdminException
     */
    public IDName validateImplemented(PropertyID propertyID, IDName implementation) throws MetaDataException, AdminException
    {
        // This is like validateEnabled but uses the implementation list validator.
        return (IDName) PropertyValidatorFactory.getImplementedListReferenceValidator(propertyID).validate(implementation, m_langID);
    }

    // </editor-fold>

    // </editor-fold>

    // <editor-fold desc="Public Numeric Utility Validations">

    // <editor-fold desc="Basic Numerics">

    /**
     * Tests whether an Integer number is within the ranges specified for the
     * property.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param value The value of to be tested.
     * @param required Indicates whether a value is required
     * @return The updated numeric value.
     * @throws MetaDataException When the numeric value is invalid.
     * @throws AdminException When another problem relating the numeric value
     *             arises.
     */
    public Integer validateInteger(PropertyID propertyID, Integer value, boolean required) throws MetaDataException, AdminException
    {
        // The bounds span the full int range, so only the required check and the property's own
        // rules can reject a value.
        return (Integer) PropertyValidatorFactory.getRangeIntegerValidator(propertyID, Integer.MIN_VALUE, Integer.MAX_VALUE, required)
                .validate(value, m_langID);
    }

    /**
     * Tests whether an Integer number is zero or greater.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param value The value of to be tested.
     * @param required Indicates whether a value is required
     * @return The updated numeric value.
     * @throws MetaDataException When the numeric value is invalid.
     * @throws AdminException When another problem relating the numeric value
     *             arises.
     */
    public Integer validatePositiveInteger(PropertyID propertyID, Integer value, boolean required) throws MetaDataException, AdminException
    {
        // The lower bound is 0 despite the name, so zero passes here; use validateNaturalNumber to
        // exclude it.
        return (Integer) PropertyValidatorFactory.getRangeIntegerValidator(propertyID, 0, Integer.MAX_VALUE, required)
                .validate(value, m_langID);
    }

    /**
     * Tests whether an Integer number is a natural number (one or greater).
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param value The value of to be tested.
     * @param required Indicates whether a value is required
     * @return The updated numeric value.
     * @throws MetaDataException When the numeric value is invalid.
     * @throws AdminException When another problem relating the numeric value
     *             arises.
     */
    public Integer validateNaturalNumber(PropertyID propertyID, Integer value, boolean required) throws MetaDataException, AdminException
    {
        // The lower bound of 1 rejects both zero and negative numbers.
        return (Integer) PropertyValidatorFactory.getRangeIntegerValidator(propertyID, 1, Integer.MAX_VALUE, required)
                .validate(value, m_langID);
    }

    // </editor-fold>

    // <editor-fold desc="Special Numerics">

    /**
     * Tests whether an Integer number is valid for the event frequency
     * property. A value is required.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param frequency The frequency value to be tested.
     * @return The updated numeric value.
     * @throws MetaDataException When the frequency value is invalid.
     * @throws AdminException When another problem relating the numeric value
     *             arises.
     */
    public Integer validateFrequency(PropertyID propertyID, Integer frequency) throws MetaDataException, AdminException
    {
        // The required flag is fixed to true, so a null frequency is never accepted.
        return (Integer) PropertyValidatorFactory.getEventFrequencyIntegerValidator(propertyID, true).validate(frequency, m_langID);
    }

    // </editor-fold>

    // </editor-fold>

    // <editor-fold desc="Public Node Reference Utility Validations">

    // <editor-fold desc="Basic Node Reference Validations">

    /**
     * Validate the given object type ID as a node reference to a node which can
     * be of any class.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateAnyClass(PropertyID propertyID, IDName objectType, boolean required) throws MetaDataException, AdminException
    {
        // An empty array means no special values, and the reference must resolve to a real node.
        return validateAnyClass(propertyID, objectType, new int[0], required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which can
     * be of any class.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValue A special value which is allowed even though it may
     *            not exist as an actual referenced object
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateAnyClass(PropertyID propertyID, IDName objectType, int specialValue, boolean required)
            throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array so that every overload shares the array
        // form.
        return validateAnyClass(propertyID, objectType, new int[] { specialValue }, required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which can
     * be of any class.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValues Special values which are allowed even though they
     *            may not exist as actual referenced objects
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateAnyClass(PropertyID propertyID, IDName objectType, int[] specialValues, boolean required)
            throws MetaDataException, AdminException
    {
        // This is the array form for any class; the one-value and no-value overloads delegate
        // here.
        return (IDName) PropertyValidatorFactory.getAnyClassNodeReferenceValidator(propertyID, specialValues, required)
                .validate(objectType, m_langID);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of a base class.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateBaseClass(PropertyID propertyID, IDName objectType, boolean required) throws MetaDataException, AdminException
    {
        // An empty array means no special values.
        return validateBaseClass(propertyID, objectType, new int[0], required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of a base class.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValue A special value which is allowed even though it may
     *            not exist as an actual referenced object
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateBaseClass(PropertyID propertyID, IDName objectType, int specialValue, boolean required)
            throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array for the array overload.
        return validateBaseClass(propertyID, objectType, new int[] { specialValue }, required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of a base class.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValues Special values which are allowed even though they
     *            may not exist as actual referenced objects
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateBaseClass(PropertyID propertyID, IDName objectType, int[] specialValues, boolean required)
            throws MetaDataException, AdminException
    {
        // The base class form mirrors validateAnyClass but uses the base class reference
        // validator.
        return (IDName) PropertyValidatorFactory.getBaseClassNodeReferenceValidator(propertyID, specialValues, required)
                .validate(objectType, m_langID);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of the allowable class.  The class may be null for nill references.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match,
     *             the node does not exist, or otherwise violates node
     *             restrictions.
     * @throws AdminException
     */
    public IDName validateClass(PropertyID propertyID, IDName objectType, boolean required) throws MetaDataException, AdminException
    {
        // An empty array means no special values.
        return validateClass(propertyID, objectType, new int[0], required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of an allowable class or a given special value.  The class may be 
     * null for nill references.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValue A value which is allowed for the property even though 
     *            there is no object for the ID. 
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match,
     *             the node does not exist, or otherwise violates node
     *             restrictions.
     * @throws AdminException
     */
    public IDName validateClass(PropertyID propertyID,
                                IDName objectType,
                                int specialValue,
                                boolean required) throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array.
        return validateClass(propertyID, objectType, new int[]{specialValue}, required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * is of any of the allowable classes or in the given array of special values.  
     * The class may be null for nill references.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValues Values which are allowed for the property even though 
     *            there is no object for the ID. 
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match,
     *             the node does not exist, or otherwise violates node
     *             restrictions.
     * @throws AdminException
     */
    public IDName validateClass(PropertyID propertyID,
                                IDName objectType,
                                int[] specialValues,
                                boolean required) throws MetaDataException, AdminException
    {
        // Per the method comment, the class may be null for nil references, subject to the
        // required flag.
        return (IDName) PropertyValidatorFactory.getClassNodeReferenceValidator(propertyID, specialValues, required)
                .validate(objectType, m_langID);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of a subclass.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateSubclass(PropertyID propertyID, IDName objectType, boolean required) throws MetaDataException, AdminException
    {
        // An empty array means no special values.
        return validateSubclass(propertyID, objectType, new int[0], required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of a subclass.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValue A special value which is allowed even though it may
     *            not exist as an actual referenced object
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateSubclass(PropertyID propertyID,
                                   IDName objectType,
                                   int specialValue,
                                   boolean required) throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array.
        return validateSubclass(propertyID, objectType, new int[] { specialValue }, required);
    }

    /**
     * Validate the given object type ID as a node reference to a node which
     * must be of a subclass.
     * 
     * @param objectType
     *            The user inputed object type value to be tested.
     * @param specialValues Special values which are allowed even though they
     *            may not exist as actual referenced objects
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateSubclass(PropertyID propertyID,
                                   IDName objectType,
                                   int[] specialValues,
                                   boolean required) throws MetaDataException, AdminException
    {
        // The subclass form mirrors the other class validators but uses the subclass reference
        // validator.
        return (IDName) PropertyValidatorFactory.getSubclassNodeReferenceValidator(propertyID, specialValues, required)
                .validate(objectType, m_langID);
    }

    // </editor-fold>

    // <editor-fold desc="Dynamic Node Reference Validations">

    /**
     * Validate the given table ID as a node reference to a table node which is
     * within the subclass specified by the user.
     * 
     * @param rootClassID The subclass in which the table must be defined, i.e.
     *            Parts, Documents, Changes, Direct Buisness Objects.
     * @param tableID The user inputed table ID value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateTable(PropertyID propertyID, IDName rootClassID, IDName tableID, boolean required)
            throws MetaDataException, AdminException
    {
        // An empty array means no special values.
        return validateTable(propertyID, rootClassID, tableID, new int[0], required);
    }

    /**
     * Validate the given table ID as a node reference to a table node which is
     * within the subclass specified by the user.
     * 
     * @param rootClassID The subclass in which the table must be defined.  For
     *            example: Parts, Documents, Changes, Direct Buisness Objects.
     * @param tableID The user inputed table ID value to be tested.
     * @param specialValue A special value which is allowed even though it may
     *            not exist as an actual referenced object
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateTable(PropertyID propertyID, IDName rootClassID, IDName tableID, int specialValue, boolean required)
            throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array.
        return validateTable(propertyID, rootClassID, tableID, new int[] { specialValue }, required);
    }

    /**
     * Validate the given table ID as a node reference to a table node which is
     * within the subclass specified by the user.
     * 
     * @param rootClassID The subclass in which the table must be defined.  For
     *            example: Parts, Documents, Changes, Direct Buisness Objects.
     * @param tableID The user inputed table ID value to be tested.
     * @param specialValues Special values which are allowed even though they
     *            may not exist as actual referenced objects
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateTable(PropertyID propertyID, IDName rootClassID, IDName tableID, int[] specialValues, boolean required)
            throws MetaDataException, AdminException
    {
        // rootClassID is dereferenced before validation, so a null rootClassID throws
        // NullPointerException even when the table value is optional.
        return (IDName) PropertyValidatorFactory.getTableNodeReferenceValidator(propertyID, rootClassID.getID(), specialValues, required)
                .validate(tableID, m_langID);
    }

    /**
     * Validate the given criteria ID as a node reference to a criteria node or
     * as a special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param criteriaID
     *      The user inputed criteria value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateCriteria(PropertyID propertyID, IDName criteriaID, boolean required)
            throws MetaDataException, AdminException
    {
        // An empty array means no special values.
        return validateCriteria(propertyID, criteriaID, new int[0], required);
    }

    /**
     * Validate the given criteria ID as a node reference to a criteria node or
     * as a special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param criteriaID
     *      The user inputed criteria value to be tested.
     * @param specialValue
     *      A special value which is allowed even though it may not exist as an actual 
     *      referenced object
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateCriteria(PropertyID propertyID, IDName criteriaID, int specialValue, boolean required)
            throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array.
        return validateCriteria(propertyID, criteriaID, new int[] { specialValue }, required);
    }

    /**
     * Validate the given criteria ID as a node reference to a criteria node or
     * as a special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param criteriaID
     *      The user inputed criteria value to be tested.
     * @param specialValues
     *      An array of special value which are allowed even though they may not 
     *      exist as actual referenced objects
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateCriteria(PropertyID propertyID, IDName criteriaID, int[] specialValues, boolean required)
            throws MetaDataException, AdminException
    {
        // Criteria references are checked by the criteria node validator, with special values
        // accepted as is.
        return (IDName) PropertyValidatorFactory.getCriteriaNodeReferenceValidator(propertyID, specialValues, required)
                .validate(criteriaID, m_langID);
    }

    /**
     * Validate the given role ID as a node reference to a role node or as a
     * special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param roleID
     *      The user inputed role value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateRole(PropertyID propertyID, IDName roleID, boolean required)
            throws MetaDataException, AdminException
    {
        // An empty array means no special values.
        return validateRole(propertyID, roleID, new int[0], required);
    }

    /**
     * Validate the given role ID as a node reference to a role node or as a
     * special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param roleID
     *      The user inputed role value to be tested.
     * @param specialValue
     *      A special value which is allowed even though it may not exist as an actual 
     *      referenced object
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateRole(PropertyID propertyID, IDName roleID, int specialValue, boolean required)
            throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array.
        return validateRole(propertyID, roleID, new int[] { specialValue }, required);
    }

    /**
     * Validate the given role ID as a node reference to a role node or as a
     * special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param roleID
     *      The user inputed role value to be tested.
     * @param specialValues
     *      An array of special value which are allowed even though they may not 
     *      exist as actual referenced objects
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateRole(PropertyID propertyID, IDName roleID, int[] specialValues, boolean required)
            throws MetaDataException, AdminException
    {
        // Role references are checked by the role node validator.
        return (IDName) PropertyValidatorFactory.getRoleNodeReferenceValidator(propertyID, specialValues, required)
                .validate(roleID, m_langID);
    }

    /**
     * Validate the given workflow ID as a node reference to a workflow node or
     * as a special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param workflowID
     *      The user inputed workflow value to be tested.
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateWorkflow(PropertyID propertyID, IDName workflowID, boolean required)
            throws MetaDataException, AdminException
    {
        // An empty array means no special values.
        return validateWorkflow(propertyID, workflowID, new int[0], required);
    }

    /**
     * Validate the given workflow ID as a node reference to a workflow node or
     * as a special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param workflowID
     *      The user inputed workflow value to be tested.
     * @param specialValue
     *      A special value which is allowed even though it may not exist as an actual 
     *      referenced object
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateWorkflow(PropertyID propertyID, IDName workflowID, int specialValue, boolean required)
            throws MetaDataException, AdminException
    {
        // The single special value is wrapped in an array.
        return validateWorkflow(propertyID, workflowID, new int[] { specialValue }, required);
    }

    /**
     * Validate the given workflow ID as a node reference to a workflow node or
     * as a special value.
     * 
     * @param propertyID
     *      The subclass scoped ID of the property being validated.
     * @param workflowID
     *      The user inputed workflow value to be tested.
     * @param specialValues
     *      An array of special value which are allowed even though they may not 
     *      exist as actual referenced objects
     * @param required Indicates whether a value is required
     * @return Name and ID pair of the object type.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateWorkflow(PropertyID propertyID, IDName workflowID, int[] specialValues, boolean required)
            throws MetaDataException, AdminException
    {
        // Workflow references are checked by the workflow node validator.
        return (IDName) PropertyValidatorFactory.getWorkflowNodeReferenceValidator(propertyID, specialValues, required)
                .validate(workflowID, m_langID);
    }

    /**
     * Validate the given workflow status ID as a node reference to the parent
     * node, i.e. the workflow, or a special value.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param workflowID The user supplied ID of the parent workflow.
     * @param workflowStatus The workflow status to be validated.
     * @param specialValue A special value which is allowed to be in the
     *            workflow status property.
     * @param required Indicates whether a value is required
     * @return The workflow status which was supplied.
     * @throws MetaDataException If the status does not exist or does not exist
     *             as a child of the workflow.
     * @throws AdminException
     */
    public IDName validateWorkflowStatus(PropertyID propertyID,
                                         int workflowID,
                                         IDName workflowStatus,
                                         int specialValue,
                                         boolean required)
            throws MetaDataException, AdminException
    {
        // There is no overload without special values here; pass an empty array to the array form
        // for none.
        return validateWorkflowStatus(propertyID, workflowID, workflowStatus, new int[] { specialValue }, required);
    }

    /**
     * Validate the given workflow status ID as a node reference to the parent
     * node, i.e. the workflow, or a special value.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param workflowID The user supplied ID of the parent workflow.
     * @param workflowStatus The workflow status to be validated.
     * @param specialValues The set of special values which are allowed to be in
     *            the workflow status property.
     * @param required Indicates whether a value is required
     * @return The workflow status which was supplied.
     * @throws MetaDataException If the status does not exist or does not exist
     *             as a child of the workflow.
     * @throws AdminException
     */
    public IDName validateWorkflowStatus(PropertyID propertyID,
                                         int workflowID,
                                         IDName workflowStatus,
                                         int[] specialValues,
                                         boolean required) throws MetaDataException, AdminException
    {
        // The status must be a child of the given workflow ID, so the parent has to be validated
        // first.
        return (IDName) PropertyValidatorFactory.getWorkflowStatusNodeReferenceValidator(propertyID,
                                                                                          workflowID,
                                                                                          specialValues,
                                                                                          required)
                .validate(workflowStatus, m_langID);
    }

    // </editor-fold>

    // <editor-fold desc="Miscellaneous Node References">

    /**
     * Validate the given node reference against an already known allowed object
     * type and a library ID from which objects can be derived.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param libraryID The ID of the library from which objects can be
     *            derived.
     * @param allowedObjectTypes An array of allowed object types.
     * @param specialValues Special values which are allowed even though they
     *            may not exist as actual referenced objects
     * @param nodeReference The user supplied node which is expected to be of
     *            one of the allowed object types and be a child of the
     *            specified library.
     * @param required Indicates whether a value is required
     * @return The object which was supplied and passed all node reference
     *         restrictions.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateNodeReference(PropertyID propertyID,
                                        int libraryID,
                                        int[] allowedObjectTypes,
                                        int specialValues[],
                                        IDName nodeReference,
                                        boolean required) throws MetaDataException, AdminException
    {
        // The node must both sit under libraryID and have one of allowedObjectTypes, unless it
        // matches a special value.
        return (IDName) PropertyValidatorFactory.getNodeReferenceByParentAndTypeValidator(propertyID,
                                                                                          libraryID,
                                                                                          allowedObjectTypes,
                                                                                          specialValues,
                                                                                          required)
                .validate(nodeReference, m_langID);
    }

    /**
     * Validate the given object type ID as a node reference an already known
     * allowed object type.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param allowedObjectTypes An array of allowed object types.
     * @param specialValues Special values which are allowed even though they
     *            may not exist as actual referenced objects
     * @param nodeReference The user supplied node which is expected to be of
     *            one of the allowed object types.
     * @param required Indicates whether a value is required
     * @return The object which was supplied and passed all node reference
     *         restrictions.
     * @throws MetaDataException When the object type ID and name do not match.
     * @throws AdminException
     */
    public IDName validateNodeReference(PropertyID propertyID,
                                        int[] allowedObjectTypes,
                                        int[] specialValues,
                                        IDName nodeReference,
                                        boolean required) throws MetaDataException, AdminException
    {
        // This is like the overload above but with no parent library restriction; only the object
        // type is checked.
        return (IDName) PropertyValidatorFactory.getNodeReferenceByTypeValidator(propertyID,
                                                                                 allowedObjectTypes,
                                                                                 specialValues,
                                                                                 required)
                .validate(nodeReference, m_langID);
    }

    // </editor-fold>

    // </editor-fold>

    // <editor-fold desc="Public List Reference Utility Validations">

    /**
     * Validates a list reference is usable for the given property.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param listID The user supplied list id to be validated.
     * @param required Indicates whether a value is required.
     * @return The defaulted list ID of the supplied list ID.
     * @throws MetaDataException
     * @throws AdminException
     */
    public Integer validateListReference(PropertyID propertyID, int listID, boolean required) throws MetaDataException, AdminException
    {
        // The int listID is autoboxed for validate, and the result is the defaulted list ID.
        return (Integer) PropertyValidatorFactory.getListReferenceValidator(propertyID, required).validate(listID, m_langID);
    }

    /**
     * Validate the given node reference as a list item reference to the given
     * list.
     * 
     * @param propertyID
     *            The subclass scoped ID of the property being validated.
     * @param listID
     *            The list which the list item must belong to.
     * @param listItem
     *            The user supplied list item which to be resolved against the
     *            underlying list bytes.
     * @param required
     *            Indicates whether a value is required.
     * @return The defaulted node reference which validates (or is defaulted to)
     *         the correct ID since the ID field may be left blank by the user.
     * @throws MetaDataException
     * @throws AdminException
     */
    public IDName validateListItemReference(PropertyID propertyID,
                                            int listID,
                                            IDName listItem,
                                            boolean required) throws MetaDataException, AdminException
    {
        // The returned IDName may carry an ID filled in by the validator, since the user may leave
        // the ID blank.
        return (IDName) PropertyValidatorFactory.getListItemReferenceValidator(propertyID, listID, required)
                .validate(listItem, m_langID);
    }

    // </editor-fold>

    // <editor-fold desc="Public Special String Validations">

    /**
     * Validates any particular string considered a URL.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param url The URL to validate.
     * @return The validated URL string.
     * @throws MetaDataException
     * @throws AdminException
     */
    public String validateURLString(PropertyID propertyID, String url) throws MetaDataException, AdminException
    {
        // The URL rules come entirely from the factory's URL validator for this property.
        return (String) PropertyValidatorFactory.getURLStringValidator(propertyID).validate(url, m_langID);
    }

    /**
     * Validates any particular string considered a legacy custom action
     * reference.
     * 
     * @param propertyID The subclass scoped ID of the property being validated.
     * @param value The legacy custom action string to be validated.
     * @return The validated string.
     * @throws MetaDataException
     * @throws AdminException
     */
    public String validateLegacyCustomActionString(PropertyID propertyID, String value) throws MetaDataException, AdminException
    {
        // Legacy custom action strings have their own validator, separate from event actions.
        return (String) PropertyValidatorFactory.getLegacyCustomActionStringValidator(propertyID).validate(value, m_langID);
    }
    
    /**
     * Validates an event action string with the event action validator in this instance's
     * language.
     */
    public String validateEventActionString(PropertyID propertyID, String value )
    	throws MetaDataException, AdminException
    {
        return (String) PropertyValidatorFactory.getEventActionStringValidator(propertyID).validate(value, m_langID);    	
    }
    
    /**
     * Validates a Groovy script string with the script validator in this instance's language.
     */
    public String validateGroovyScriptString(PropertyID propertyID, String value )
        	throws MetaDataException, AdminException
    {
        return (String) PropertyValidatorFactory.getGroovyScriptStringValidator(propertyID).validate(value, m_langID);    	
    }    

    // </editor-fold>

    // <editor-fold desc="Package Level Methods">

    /**
     * Gets the <code>langID</code> value currently held by the instance.
     * 
     * @return An <code>int</code> representing the PLM code for the default
     *         language used in the validator.
     */
    public int getLangID()
    {
        // This is the language captured at construction, not the current language of the calling
        // thread.
        return m_langID;
    }

    // </editor-fold>

    // <editor-fold desc="Private Constructor">

    /**
     * Constructs a new <code>ADPropertyValidation</code> with the default
     * language (given by client context) set.
     * 
     * @param context The client context for access to the default language ID.
     */
    private ADPropertyValidation(IClientContext context)
    {
        // The language is fixed once here; every validate call on this instance uses it, so a
        // context whose language changes later needs a fresh instance.
        m_langID = getLangID(context);
    }

    // </editor-fold>

    // <editor-fold desc="Member Variables">

    /**
     * Holds the default language used.
     */
    private final int m_langID;

    // </editor-fold>

    // <editor-fold desc="Private Static Utility Methods">

    /**
     * Returns the language ID of the given client context.
     * 
     * @return An <code>int</code> set to the user language ID, or base (0)
     *         when no client context is given.
     */
    private static int getLangID(IClientContext context)
    {
        if (context == null)
        {
            // With no client context the base language (0) is used, so lists loaded during
            // validation come back in their base form rather than failing on a missing user
            // language.
            return 0;
        }

        return context.getLangID();
    }

    // </editor-fold>
}
