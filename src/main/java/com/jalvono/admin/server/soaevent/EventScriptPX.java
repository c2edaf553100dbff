/*
 * Models a script-based event handler node in the admin tree, whose script body is kept in CLOB
 * storage rather than in the ordinary property store. New handlers come from addEventScriptPX,
 * which validates every field and hands them to SOAEventDAO under LIBRARY_NODE and OBJECT_TYPE.
 * Edits are checked in validateObject, which overlays incoming values on the stored ones and
 * validates the merged result. updateProperties stamps a new modify date whenever the script
 * changes, and setPropValue sends script writes to the CLOB store. buildBaseNode reads the script
 * back from that store for the client value object, while execute and updateInternal pass this
 * node's ID to the process-extension session and the script service.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.EventScriptPXVO;
import com.jalvono.admin.client.value.IProcessExtension;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ClobDataDAO;
import com.jalvono.admin.server.IActionHandler;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.px.ActionResult;
import com.jalvono.px.IPxSession;
import com.jalvono.px.PxEjbAccess;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves both as handler-side business logic for event matching and as an action handler that can
 * be executed against an object.
 */
public class EventScriptPX extends ADNode implements IEventHandlerBusLogic, IActionHandler
{
    /**
     * Parent node ID passed to SOAEventDAO when a handler is created; EventWebService uses the
     * same value.
     */
    public static final int LIBRARY_NODE = 2000011631;
    /**
     * Object type used for creation, for the getNodeAsVO lookups and for the name and API-name
     * validators.
     */
    public static final int OBJECT_TYPE = 272;

    public EventScriptPX(ADNode parentNode, int ID, String strName, String apiName, short objType,
                         int inherit, int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * Always gives the superclass answer; this type adds no read-only rule of its own.
     */
    public boolean isPropertyReadOnly(IClientContext context, ADProperty property)
        throws AdminException
    {
        if (super.isPropertyReadOnly(context, property))
        {
            return true;
        }

        return false;
    }

    public boolean isPropertyReadOnly(IClientContext context, int propertyID)
        throws AdminException
    {
        if (super.isPropertyReadOnly(context, propertyID))
        {
            return true;
        }

        return false;
    }

    protected int getGoverningAdminPrivAppliedTo()
    {
        return 62;
    }

    /**
     * Builds the node's current state, overlays each incoming property on it, then validates the
     * merged values. A batch that only renames is therefore still checked against the stored
     * description, script and roles.
     */
    protected void validateObject(IClientContext ctx, List properties, List assignmentProperties)
        throws AdminException
    {
        try
        {
            String name = getName();
            String apiName = getAPIName();
            String description = getPropValue(38);
            IDName enabled = getPropRefValue(40);
            IDName handlerType = getPropRefValue(876);
            IDName scriptValue = ClobDataDAO.getClobData(getID());
            // Prefers the CLOB copy of the script and falls back to property 877 only when
            // getClobData returns null.
            String script = (scriptValue != null) ? scriptValue.getValue() : getPropValue(877);
            Long modifyDate = getPropLongValue(886);
            IDName[] roles = getAssignObj(409).getAssignIDName();
            boolean propertyHasChanged = false;

            Iterator iter = properties.iterator();
            while (iter.hasNext())
            {
                Property property = (Property)iter.next();

                int propertyID = property.getPropertyID();
                // Runs before the switch, so an ID outside the single-value list goes to
                // propertyIsNotASingleValueProperty before any comparison is made.
                validSingleValueProperty(propertyID);
                switch(propertyID)
                {
                    case 30:
                    {
                        String newName = property.getStringValue();
                        // Compares against the value accumulated so far, so a second entry for the
                        // same ID is compared with the first entry, not with the stored value.
                        propertyHasChanged = !isEqual(name, newName);
                        // Unchanged values pass for any ID; a changed value passes only if its ID
                        // is in the updatable list.
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        name = newName;
                        break;
                    }

                    case 38:
                    {
                        String newDescription = property.getStringValue();
                        propertyHasChanged = !isEqual(description, newDescription);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        description = newDescription;
                        break;
                    }

                    case 40:
                    {
                        IDName newEnabled = property.getValue();
                        propertyHasChanged = !isEqual(enabled, newEnabled);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        enabled = newEnabled;
                        break;
                    }

                    case 876:
                    {
                        IDName newHandlerType = property.getValue();
                        propertyHasChanged = !isEqual(handlerType, newHandlerType);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        handlerType = newHandlerType;
                        break;
                    }

                    case 877:
                    {
                        String newScript = property.getStringValue();
                        propertyHasChanged = !isEqual(script, newScript);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        script = newScript;
                        break;
                    }

                    case 886:
                    {
                        Long newModifyDate = property.getLongValue();
                        propertyHasChanged = !isEqual(modifyDate.longValue(), newModifyDate.longValue());
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        modifyDate = newModifyDate;
                        break;
                    }

                    case 925:
                    {
                        String newAPIName = property.getStringValue();
                        propertyHasChanged = !isEqual(apiName, newAPIName);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        apiName = newAPIName;
                        break;
                    }

                    default:
                    {
                        // Reached by IDs that validSingleValueProperty accepts but that have no
                        // case above.
                        noImplementation(property, "validateProperties()");
                    }
                }

            }

            // Assignment properties are handled in a second pass after all single-value
            // properties, reusing the same change flag.
            iter = assignmentProperties.iterator();
            while (iter.hasNext())
            {
                MultiValueProperty property = (MultiValueProperty)iter.next();
                int propertyID = property.getPropertyID();
                validMultiValueProperty(propertyID);
                switch(propertyID)
                {
                    case 409:
                    {
                        IDName newRoles[] = property.getValues();
                        propertyHasChanged = !isEqual(roles, newRoles);
                        validPropertyForUpdate(propertyID, propertyHasChanged);
                        roles = newRoles;
                        break;
                    }

                    default:
                    {
                        noImplementation(property, "validateAssignments()");
                    }
                }

            }

            try
            {
                // Passes this node's own ID, whereas addEventScriptPX passes null because no node
                // exists yet.
                name = validateName(new Integer(getID()), name);
                apiName = validateAPIName(new Integer(getID()), apiName);
                description = validateDescription(description);
                enabled = validateEnabled(enabled);

                script = validateScript(script);
                roles = validateRoles(roles);
            }
            catch (MetaDataException e)
            {
                throw new AdminException(e);
            }
        }
        catch (AdminException e)
        {
            // Rethrown as is so that AdminExceptions from the validators are not wrapped a second
            // time by the catch below.
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
    }
    
    /**
     * Left empty; validateObject already checks both the property list and the assignment list.
     */
    protected void validateProperties(IClientContext ctx, List properties) throws AdminException
    {
    }
    
    protected void validateAssignments(IClientContext ctx, List properties) throws AdminException
    {
    }
    /**
     * Validates name, API name, description, script, roles and enabled flag, in that order, then
     * creates the node through SOAEventDAO. The handler type is not a parameter here, and any
     * MetaDataException is wrapped in an AdminException.
     */
    public static ADNode addEventScriptPX(String name, String apiName, String description, String script,
            IDName[] roles, IDName enabled) throws AdminException
	{
	    try
        {
		name = validateName(name);
		apiName = validateAPIName(apiName);
		description = validateDescription(description);
		script = validateScript(script);
		roles = validateRoles(roles);
		enabled = validateEnabled(enabled);
	    }
	    catch(MetaDataException e)
	    {
		throw new AdminException(e);
	    }
		
	    return SOAEventDAO.addEventScriptPX(LIBRARY_NODE, OBJECT_TYPE, name, apiName,
						description, script, roles, enabled);
	}

	/**
	 * When the batch holds the script property, appends a modify-date property set to the current
	 * time in milliseconds before delegating to the superclass. The caller's list must accept
	 * additions.
	 */
	public  synchronized void updateProperties(IClientContext clientContext, List properties) throws AdminException
    {
		Property property;
        
		Iterator iProperties = properties.iterator();

		while (iProperties.hasNext())
		{
		    property = (Property) iProperties.next();

		    if (property.getPropertyID() != PropertyID.ID_SCRIPT.getId())
				continue;

		    // When the script changes, also update the modified date of the event handler.

            ADProperty modifyDateProperty = getProperty(PropertyID.ID_MODIFY_DATE.getId());
            Property modifyDatePropertyVO = PropertyBuilder.buildProperty(clientContext, this, modifyDateProperty);
            modifyDatePropertyVO.setValue(new IDName(String.valueOf(System.currentTimeMillis())));

            properties.add(modifyDatePropertyVO);
            // Stops iterating right after the add, so the iterator never advances over the changed
            // list and at most one modify date is appended.
            break;
        }

        super.updateProperties(clientContext, properties);
    }

    /**
     * Returns null rather than throwing when the handler type cannot be read.
     */
    public IDName getEventHandlerTypeAsIDName()
    {
        try
        {
        	return getPropRefValue(PropertyID.ID_HANDLER_TYPE);
        }
        catch (AdminException e)
        {
            return null;
        }
    }

    /**
     * Returns null when the object type property is not found.
     */
    public IDName getObjectTypeAsIDName()
    {
        try
        {
            return getPropRefValue(PropertyID.ID_OBJECTTYPE);
        }
        catch (PropertyNotFoundException e)
        {
            return null;
        }
    }

    /**
     * This handler type imposes no filters, so each call returns a new empty list.
     */
    public List<AdminSearchFilter> getEventSearchFiltersByEventHandlerBusinessRules()
        throws AdminException
    {
        return new ArrayList<AdminSearchFilter>();
    }

    /**
     * Empty body, so no event is rejected as incompatible.
     */
    public void checkCompatibleWithEvent(IEventBusLogic event)
        throws AdminException
    {
    }

        /**
         * For property 877, a null result from protectedValidateValue ends the call with nothing
         * written. Otherwise the value goes to the CLOB store, a history entry is recorded, and
         * the method returns without calling the superclass. Every other property ID is handled by
         * the superclass.
         */
        public void setPropValue(IClientContext clientContext, CMWarning warning, int propID,
                             IDName value, boolean callValidateProperty)
			throws AdminException
	{
	    if (propID == 877)
	    {
		ADProperty property = protectedValidateValue(clientContext, warning, propID, value, callValidateProperty);

		if (property == null)
		{
		    return;
		}

		try
		{
		    // A null value is stored as an empty string.
		    String newValue = (value != null) ? value.getValue() : "";
		    ClobDataDAO.updateClobData(getID(), newValue);
		    NodeHistoryHelper.generateHistory(this, 2, propID, null, null);
		    return;
		}
		catch(CMAppException e)
		{
		    throw new AdminException(e);
		}
	    }
		
	    super.setPropValue(clientContext, warning, propID, value, callValidateProperty);
	}
	
    protected IDName[] getWhereUsed() throws AdminException
    {
        return ADDAO.getPXWhereUsed(getID());
    }

    public static IProcessExtension getEventScriptPX(IDName pxIDName)
            throws AdminException, MetaDataException
    {
        return (IProcessExtension) ADNode.getNodeAsVO(OBJECT_TYPE, pxIDName);
    }

    public static IProcessExtension getEventScriptPX(int pxID)
            throws AdminException, MetaDataException
    {
        return (IProcessExtension) ADNode.getNodeAsVO(OBJECT_TYPE, pxID);
    }

    /**
     * The overloads without an ID pass null, which is the form used for nodes not yet created.
     */
    private static String validateName(String name) throws MetaDataException, AdminException
    {
        return validateName((Integer)null, name);
    }
    
    private static String validateName(Integer id, String name) throws MetaDataException, AdminException
    {
        return validateName(OBJECT_TYPE, id, name);
    }
    
    private static String validateAPIName(String name)throws MetaDataException, AdminException
    {
    	return validateAPIName((Integer)null, name);
    }
    
    private static String validateAPIName(Integer id, String name) throws MetaDataException, AdminException
    {
        return validateAPIName(OBJECT_TYPE, id, name);
    }

    protected static String validateURL(String url) throws MetaDataException, AdminException
    {
        return getPropertyValidator().validateURLString(PropertyID.ID_ADDRESS, url);
    }
    
    /**
     * Delegates to the property validator's Groovy script check under ID_SCRIPT.
     */
    protected static String validateScript(String script) throws MetaDataException, AdminException
    {
        return getPropertyValidator().validateGroovyScriptString(PropertyID.ID_SCRIPT, script);
    }

    /**
     * Returns a null or empty array unchanged. Otherwise each element is replaced in place with
     * its validated role, so the caller's array is modified and returned.
     */
    protected static IDName[] validateRoles(IDName roles[]) throws MetaDataException, AdminException
    {
        if (roles == null || roles.length == 0)
        {
            return roles;
        }

        for (int i = 0; i < roles.length; i++)
        {
            roles[i] = validateRole(roles[i]);
        }

        return roles;
    }

    private static IDName validateRole(IDName role) throws MetaDataException, AdminException
    {
        return validateRole(PropertyID.ID_ROLE_PRIV, role, new int[0], true);
    }
    
    /**
     * Only the enabled flag and the handler type are required; name and API name are not listed
     * here.
     */
    protected IPropertyID[] getRequiredProperties_new() 
    {
    		IPropertyID[]	required = { 
								PropertyID.ID_ENABLED,    
								PropertyID.ID_HANDLER_TYPE
		};
		return required;
    }

	/**
	 * ID_VISIBLE is valid here, yet validSingleValueProperty does not accept it, so it cannot be
	 * sent through validateObject.
	 */
	protected IPropertyID[] getValidProperties_new() 
	{
		IPropertyID[] valid = { 
				PropertyID.ID_NAME,
				PropertyID.ID_APINAME,
				PropertyID.ID_DESCRIPTION,
				PropertyID.ID_ENABLED,
				PropertyID.ID_SCRIPT,
				PropertyID.ID_ROLE_PRIV,
				PropertyID.ID_MODIFY_DATE,
				PropertyID.ID_HANDLER_TYPE,
				PropertyID.ID_VISIBLE
        };
        return valid;
	}

     /**
      * Publishes unless the visible property exists with an int value other than 1. A missing
      * property, null or not found, publishes; a value of 0 does not.
      */
     protected boolean isOKToPublish()
     {
            try
            {
                ADProperty visibleProperty = this.getProperty(PropertyID.ID_VISIBLE.getId());
                if (visibleProperty == null){
                	return true;
                }
                if (!(visibleProperty.getIntValue() == 1))
                {
                    //publish should not happen
                    return false;
                }
                return true;//it should be published
            }
            catch (PropertyNotFoundException aE)
            {
                return true;
        }
    }

    /**
     * Builds the client value object from this node's admin ID, name, API name and type. It adds
     * the role multi-value property, loads the script from the CLOB store, and copies the
     * description when one exists. Any failure while loading the script surfaces as a
     * MetaDataException.
     */
    public AbstractNode buildBaseNode() throws MetaDataException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Building an instance of ProcessExtension for Node: " +
                      this.getName() + " , node type: " + this.getObjType());
        }        

        AbstractNode baseNode = null;

        baseNode = new EventScriptPXVO(getAdminID(), getName(), getAPIName(), getObjType());

        baseNode.setIsEditable(isObjectModifiable());
        baseNode.getProperties(-12345L);
        baseNode.addToMultiValueProperties(PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_ROLE_PRIV.getId()));

        try
        {
            baseNode.initializePropertyValue(-12345L,
                                             PropertyID.ID_SCRIPT.getId(),
                                             ClobDataDAO.getClobData(this.getID()));
        }
        catch (Exception e)
        {
            throw new MetaDataException(e);
        }

        IProperty descriptionProperty = baseNode.getProperty(-12345L,
                                                             PropertyID.ID_DESCRIPTION);

        if (descriptionProperty != null)
        {
            baseNode.setDescription(descriptionProperty.getValue().getValue());
        }
        return baseNode;
    }

    /**
     * Scans seven IDs in a linear loop; any other ID is passed to
     * propertyIsNotASingleValueProperty. ID_ROLE_PRIV is absent because it arrives as a
     * multi-value property.
     */
    private void validSingleValueProperty(int propertyID) throws MetaDataException
    {
        IPropertyID[] validProperties = {
                                              PropertyID.ID_APINAME, PropertyID.ID_NAME, PropertyID.ID_DESCRIPTION,
                                              PropertyID.ID_ENABLED,
                                              PropertyID.ID_HANDLER_TYPE, PropertyID.ID_SCRIPT,
                                              PropertyID.ID_MODIFY_DATE        };

        for (int i = 0; i < validProperties.length; i++)
        {
            if (propertyID == validProperties[i].getId())
            {
                return;
            }
        }
        propertyIsNotASingleValueProperty(propertyID);
    }

    private void validMultiValueProperty(int propertyID) throws MetaDataException
    {
        IPropertyID[] validProperties = { PropertyID.ID_ROLE_PRIV };

        for (int i = 0; i < validProperties.length; i++)
        {
            if (propertyID == validProperties[i].getId())
            {
                return;
            }
        }

        propertyIsNotAMultiValueProperty(propertyID);
    }

    /**
     * ID_HANDLER_TYPE and ID_MODIFY_DATE are accepted by validSingleValueProperty but are not
     * updatable. Resending the same handler type passes the early return, while a different one
     * goes to propertyNotSupportedForUpdate.
     */
    private void validPropertyForUpdate(int propertyID, boolean isPropertyModified) throws MetaDataException
    {
        if (!isPropertyModified)
        {
            return;
        }

        IPropertyID[] validProperties = {
            PropertyID.ID_APINAME, PropertyID.ID_NAME, PropertyID.ID_DESCRIPTION, PropertyID.ID_ENABLED, PropertyID.ID_SCRIPT, PropertyID.ID_ROLE_PRIV
        };

        for (int i = 0; i < validProperties.length; i++)
        {
            if (propertyID == validProperties[i].getId())
            {
                return;
            }
        }

        propertyNotSupportedForUpdate(propertyID);
    }
	/**
	 * Obtains a PX session on each call and invokes the action by this node's ID; every exception
	 * is wrapped in an AdminException.
	 */
	public ActionResult execute(CMObjectID object, Map selectors) throws AdminException {
		try {
			IPxSession pxSession = PxEjbAccess.getPxSession();
			return pxSession.invokeAction(this.getID(), object, selectors);
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}
	
	@Override
    public synchronized void updateInternal(IClientContext clientContext) throws AdminException
    {
		// Asks the script service to reload this node's script by its ID.
		ServiceLookup.getScriptService().loadScript(clientContext, getID());
	}
}
