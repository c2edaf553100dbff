package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.EventJavaPXVO;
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
import com.jalvono.admin.server.IActionHandler;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.px.ActionResult;
import com.jalvono.px.IPxSession;
import com.jalvono.px.PxEjbAccess;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>The technical name for this is "Java ProcessExtension".  The
 * Object Type is 271.</p>
 * 
 * <p>Executing the node invokes the action through the PX session.</p>
 */
public class EventJavaPX extends ADNode
    implements IEventHandlerBusLogic, IActionHandler {
    
    
/* ===============
   == CONSTANTS ==
   =============== */

    
    /**
     * The library node.
     */
    public static final int LIBRARY_NODE = 2000011631;
    /**
     * The Object Type.
     */
    public static final int OBJECT_TYPE  = 271;
    

/* =================
   == CONSTRUCTOR ==
   ================= */
    
    
    /**
     * Constructs EventJavaPX from baseNode data.
     * 
     * @param parentNode  Parent node.
     * @param ID          ID of this node.
     * @param strName     Name of this node.
     * @param apiName     API Name of this node.
     * @param objType     Object type of this node.
     * @param inherit     Inheritance of this node.
     * @param objVersion  Object version of this node.
     */
    public EventJavaPX(ADNode parentNode, int ID, String strName,
        String apiName, short objType, int inherit, int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit,
            objVersion);
    }
    
    
/* =========================
   == ADNODE: IMPLEMENTED ==
   ========================= */
    
    
    /**
     * {@inheritDoc}
     */
    public boolean isPropertyReadOnly(IClientContext context, ADProperty property)
        throws AdminException {
        if (super.isPropertyReadOnly(context, property)) {
            return true;
        }
        return false; 
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isPropertyReadOnly(IClientContext context, int propertyID)
        throws AdminException {
        if (super.isPropertyReadOnly(context, propertyID)) {
            return true;
        }
        return false; 
    }
    
    /**
     * {@inheritDoc}
     */
    protected int getGoverningAdminPrivAppliedTo() {
        return 62;
    }
    
    
/* =========================
   == ADNODE: IMPLEMENTED ==
   ========================= */
    
    
    /**
     * Validates the given property and assignment changes against the
     * current values of this node.
     * 
     * @param ctx         Context for data access.
     * @param properties  List of properties to add/update.
     * @param assignmentProperties  List of assignments to add/update.
     * @throws AdminException  If validation fails.
     */
    protected void validateObject(IClientContext ctx, List properties,
        List assignmentProperties) throws AdminException {
        // Checked, not-yet-persisted checked exceptions are wrapped in AdminException below, while
        // an AdminException from any step is rethrown unchanged so callers see the original error.
        try { 
            String name = getName();
            String apiName = getAPIName();
            String description = getPropValue(38);
            IDName enabled = getPropRefValue(40);
            IDName handlerType = getPropRefValue(876);
            String eventAction = getPropValue(885);
            // Each local starts at the stored value and is replaced by the incoming value, so the
            // override validation after both loops sees the merged state of this node.
            IDName[] roles = getAssignObj(409)
                .getAssignIDName();
            // Reset by each property in turn; it only carries the result for the property being
            // handled in the current pass.
            boolean propertyHasChanged = false;
            // first validate properties
            Iterator iter = properties.iterator(); 
            while (iter.hasNext()) {
                Property property = (Property) iter.next();
                int propertyID = property.getPropertyID();
                // Rejects any ID outside the single-value list before the switch, so the default
                // branch is reached only for IDs that list accepts but the switch does not handle.
                validSingleValueProperty(propertyID);

                switch (propertyID) {
                case 30: {
                    String newName = property.getStringValue();
                    propertyHasChanged = !isEqual(name, newName);
                    // An unchanged value passes even for a property that cannot be updated; only a
                    // real change of a non-updatable property is refused.
                    validPropertyForUpdate(propertyID, propertyHasChanged);
                    name = newName;
                    break;
                }
                case 925: {
                    String newAPIName = property.getStringValue();
                    propertyHasChanged = !isEqual(apiName, newAPIName);
                    validPropertyForUpdate(propertyID, propertyHasChanged);
                    apiName = newAPIName;
                    break;
                }
                case 38: {
                    String newDescription = property.getStringValue();
                    propertyHasChanged = !isEqual(description, newDescription);
                    validPropertyForUpdate(propertyID, propertyHasChanged);
                    description = newDescription;
                    break;
                }
                case 40: {
                    IDName newEnabled = property.getValue();
                    propertyHasChanged = !isEqual(enabled, newEnabled);
                    validPropertyForUpdate(propertyID, propertyHasChanged);
                    enabled = newEnabled;
                    break;
                }
                // Handler Type may be sent, but any change to it fails here because it is absent
                // from the updatable list in validPropertyForUpdate.
                case 876: {
                    IDName newHandlerType = property.getValue();
                    propertyHasChanged = !isEqual(handlerType, newHandlerType);
                    validPropertyForUpdate(propertyID, propertyHasChanged);
                    handlerType = newHandlerType;
                    break;
                }
                case 885: {
                    String newEventAction = property.getStringValue();
                    propertyHasChanged =
                        !isEqual(eventAction, newEventAction);
                    validPropertyForUpdate(propertyID, propertyHasChanged);
                    eventAction = newEventAction;
                    break;
                }
                default: {
                    noImplementation(property, "validateProperties()");
                }
                }
            }

            iter = assignmentProperties.iterator(); 
            while (iter.hasNext()) {
                MultiValueProperty property = (MultiValueProperty)iter.next();
                int propertyID = property.getPropertyID();
                // Only the roles property (409) is accepted as a multi-value property for this
                // node.
                validMultiValueProperty(propertyID);
                switch (propertyID) {
                case 409: {
                    IDName[] newRoles = property.getValues();
                    // Roles are compared as whole arrays against the stored assignment.
                    propertyHasChanged = !isEqual(roles, newRoles);
                    validPropertyForUpdate(propertyID, propertyHasChanged);
                    roles = newRoles;
                    break;
                }
                default: {
                    noImplementation(property, "validateAssignments()");
                }
                }
            }

            try {
                // now validate any override properties
                name         = validateName(new Integer(getID()), name);
                apiName      = validateAPIName(new Integer(getID()), apiName);
                description  = validateDescription(description);
                enabled      = validateEnabled(enabled);
                eventAction  = validateEventAction(eventAction);
                // Handler Type is not re-validated here, unlike in the other overrides; it is only
                // checked for change above.
                roles        = validateRoles(roles);
            } catch (MetaDataException e) {
                // Override validation errors reach the caller as AdminException.
                throw new AdminException(e);
            } 
        } catch (AdminException e) {
            throw e;
        } catch (Exception e) {
            throw new AdminException(e);
        }
    }
    
    /**
     * Does nothing; validation is done in validateObject.
     * 
     * @param ctx         Context for data access.
     * @param properties  List of properties to add/update.
     * @throws AdminException  Not thrown.
     */
    protected void validateProperties(IClientContext ctx, List properties)
        throws AdminException {
    }
    
    /**
     * Does nothing; validation is done in validateObject.
     * 
     * @param ctx         Context for data access.
     * @param properties  List of properties to add/update.
     * @throws AdminException  Not thrown.
     * 
     */
    protected void validateAssignments(IClientContext ctx, List properties)
        throws AdminException {
    }

    
/* =============
   == PUBLICS ==
   ============= */
    
    
    public static ADNode addEventJavaPX(String name, String apiName,
        String description, String eventAction, IDName[] roles,
        IDName enabled) throws AdminException {
        // Everything is validated before the DAO call, so nothing is stored when any single value
        // is rejected.
        try {
            // validate everything
            name         = validateName(name);
            apiName      = validateAPIName(apiName);
            description  = validateDescription(description);
            eventAction  = validateEventAction(eventAction);
            roles        = validateRoles(roles);
            enabled      = validateEnabled(enabled);
        } catch (MetaDataException e) {
            throw new AdminException(e);
        }
        // New nodes are always created under LIBRARY_NODE with OBJECT_TYPE 271.
        return SOAEventDAO.addEventJavaPX(LIBRARY_NODE, OBJECT_TYPE,
            name, apiName, description, eventAction, roles, enabled);
    }
    
    
/* ====================================
   == IEVENTHANDLERBUSINESSLOGIC: NEW ==
   ==================================== */
        
    
    public IDName getEventHandlerTypeAsIDName() {
        // A missing or unreadable handler type is reported as null rather than as an exception.
        try {
        return getPropRefValue(PropertyID.ID_HANDLER_TYPE);
        } catch (AdminException e) {
            return null;
        }
    }
    
    public IDName getObjectTypeAsIDName() {
        try {
            return getPropRefValue(PropertyID.ID_OBJECTTYPE);
        } catch (PropertyNotFoundException e) {
            return null;
        }
    }
    
    
/* ===================================================
   == IEVENTHANDLERBUSINESSLOGIC: FORWARD REFERENCE ==
   =================================================== */
        
    
    /**
     * {@inheritDoc}
     */
    public List<AdminSearchFilter> getEventSearchFiltersByEventHandlerBusinessRules() 
            throws AdminException {
        // Always returns an empty list, so no event is filtered out by this handler.
        List<AdminSearchFilter> eventBusinessRuleFilters = new ArrayList<AdminSearchFilter>();

        // No business rules currently
        
        return eventBusinessRuleFilters;
    }

    
/* ===================================
   == IEVENTBUSINESSLOGIC: INTERFACE ==
   =================================== */

    
    public void checkCompatibleWithEvent(IEventBusLogic event)
        throws AdminException {
    }

    
/* =================
   == ADNODE: NEW ==
   ================= */
    
    
    /**
     * Returns the nodes that use this process extension.
     */
    protected IDName[] getWhereUsed() throws AdminException {
    	// Callers use this list of nodes that reference this process extension.
    	return ADDAO.getPXWhereUsed(getID()); 
    }
    
    public static IProcessExtension getEventJavaPX(IDName pxIDName)
        throws AdminException, MetaDataException {
        return (IProcessExtension) getNodeAsVO(OBJECT_TYPE, pxIDName);
    }

    public static IProcessExtension getEventJavaPX(int pxID)
        throws AdminException, MetaDataException {
        return (IProcessExtension) getNodeAsVO(OBJECT_TYPE, pxID);
    }
    
    /* ====================
       == REFERENCE CODE ==
       ==================== */

    private static String validateName(String name)
        throws MetaDataException, AdminException {
        return validateName((Integer) null, name);
    }
    
    private static String validateName(Integer id, String name)
        throws MetaDataException, AdminException {
        return validateName(OBJECT_TYPE, id, name);
    }
    
    private static String validateAPIName(String name)
        throws MetaDataException, AdminException {
        return validateAPIName((Integer) null, name);
    }
    
    private static String validateAPIName(Integer id, String name)
        throws MetaDataException, AdminException {
        return validateAPIName(OBJECT_TYPE, id, name);
    }
        
    /**
     * Validates the given Event Action String.
     * 
     * @param eventAction  Proposed Event Action String.
     * @return             Validated Event Action String.
     * @throws MetaDataException  If the Event Action String is invalid.
     * @throws AdminException
     *     If unable to access information in the repository related
     *     to the domain.
     */
    protected static String validateEventAction(String eventAction)
        throws MetaDataException, AdminException {
        return getPropertyValidator().validateEventActionString(PropertyID
            .ID_EVENT_ACTION, eventAction);
    }
    
    /**
     * Validates that every role is correct.
     * 
     * @param roles  Proposed roles.
     * @return       Validated roles.
     * @throws MetaDataException  One of the privileges cannot be applied.
     * @throws AdminException  If unable to access the repository.
     */
    protected static IDName[] validateRoles(IDName[] roles)
        throws MetaDataException, AdminException {
        // Null and empty arrays are returned as they are, with no role lookups.
        if (roles == null || roles.length == 0) {
            return roles;
        }
        // Each entry is replaced in place, so the caller's array is changed as well as returned.
        for (int i = 0; i < roles.length; i++) {
            roles[i] = validateRole(roles[i]);
        }
        return roles;
    }
    
    private static IDName validateRole(IDName role)
        throws MetaDataException, AdminException {
        // Each role is validated against the roles property with an empty int array and a true
        // flag.
        return validateRole(PropertyID.ID_ROLE_PRIV, role, new int[0], true);
    }
    
    
    /**
     * Enabled and Handler Type must be present on this node.
     */
    protected IPropertyID[] getRequiredProperties_new(){

        return new IPropertyID[]{
                 PropertyID.ID_ENABLED             //Enabled
                ,PropertyID.ID_HANDLER_TYPE        //Handler Type
               }; 
    }
    
    protected IPropertyID[] getValidProperties_new(){
        return new IPropertyID[]{
            PropertyID.ID_NAME,                     //Name
            PropertyID.ID_APINAME,                  //API Name
            PropertyID.ID_DESCRIPTION,              //Description
            PropertyID.ID_ENABLED,                  //Enabled
            PropertyID.ID_EVENT_ACTION,             //Event Action
            PropertyID.ID_ROLE_PRIV,                //Roles
            PropertyID.ID_HANDLER_TYPE,             //Handler Type
            PropertyID.ID_VISIBLE                   //Visible
        };
    }
    
    /**
     *  Publishing is only possible if the "visible" property is
     *  missing, or if it is set and also set to yes.
     *  
     * @return  If it is okay to publish.
     */
    protected boolean isOKToPublish(){
        try {
            // A visible property is publishable only when its value is 1; a missing property in
            // either form, null or PropertyNotFoundException, allows publishing.
            ADProperty visibleProperty = 
                this.getProperty(PropertyID.ID_VISIBLE.getId());
            if (visibleProperty == null) {
                return true;
            } else if (visibleProperty.getIntValue() != 1) {
                return false;
            } else {
                return true;
            }
        } catch (PropertyNotFoundException e) {
            return true;
        }
    }
    
    /**
     * Builds the value object for this node.
     * 
     * 
     * @return  AbstractNode that this class represents.
     * @throws MetaDataException  If the node cannot be built.
     * 
     * @see com.jalvono.admin.server.ADNode#buildBaseNode()
     */
    public AbstractNode buildBaseNode() throws MetaDataException {
        

        if (LOG.isDebugEnabled()){
            LOG.debug("Building an instance of ProcessExtension for Node: "+ this.getName()
                  + " , node type: "+ this.getObjType());
        }
        AbstractNode  baseNode = null;

        baseNode = 
            new EventJavaPXVO
                ( this.getAdminID()
                 ,this.getName()
                 ,this.getAPIName()
                 ,this.getObjType()
                 );
        baseNode.setIsEditable(isObjectModifiable());

        // The -12345L key is used for both this call and the description lookup below, so the two
        // must stay the same.
        baseNode.getProperties(-12345L);

        MultiValueProperty mvp = null;
        // Roles are held as a multi-value property, so they are added apart from the single-value
        // properties.
        mvp = PropertyBuilder.buildMultiValueProperty(this, PropertyID.ID_ROLE_PRIV.getId());
        baseNode.addToMultiValueProperties(mvp);
        //set description
        IProperty descriptionProperty = baseNode
            .getProperty(-12345L
            ,PropertyID.ID_DESCRIPTION);
        // The description is copied only when present, so a node without one keeps the value
        // object's default.
        if (descriptionProperty != null) {
            baseNode.setDescription(descriptionProperty.getValue().getValue());
        }
        return baseNode;
    }
    
    private void validSingleValueProperty(int propertyID)
        throws MetaDataException
    {
        // This list must match the cases in validateObject's first switch; an ID here with no case
        // falls to noImplementation.
        IPropertyID[] validProperties = new IPropertyID[] {
            PropertyID.ID_APINAME,
            PropertyID.ID_NAME,
            PropertyID.ID_DESCRIPTION,
            PropertyID.ID_ENABLED,
            PropertyID.ID_HANDLER_TYPE,
            PropertyID.ID_EVENT_ACTION
        };
        for (int i = 0; i < validProperties.length; i++) {
             if (propertyID == validProperties[i].getId()) {
                    return;
             }
         }
        propertyIsNotASingleValueProperty(propertyID);
    }
        
    private void validMultiValueProperty(int propertyID)
        throws MetaDataException
    {
        IPropertyID[] validProperties = new IPropertyID[] {
            PropertyID.ID_ROLE_PRIV
        };
        for (int i = 0; i < validProperties.length; i++) {
             if (propertyID == validProperties[i].getId()) {
                    return;
             }
        }
        propertyIsNotAMultiValueProperty(propertyID);
    }
    
    private void validPropertyForUpdate(int propertyID, boolean isPropertyModified)
        throws MetaDataException
    {
        if (!isPropertyModified) {
            return;
        }
        // Handler Type is left out on purpose, so it can be sent unchanged but never modified.
        IPropertyID[] validProperties = new IPropertyID[] {
            PropertyID.ID_APINAME,
            PropertyID.ID_NAME,
            PropertyID.ID_DESCRIPTION,
            PropertyID.ID_ENABLED,
            PropertyID.ID_EVENT_ACTION,
            PropertyID.ID_ROLE_PRIV
        };
        for (int i = 0; i < validProperties.length; i++) {
            if (propertyID == validProperties[i].getId()) {
                   return;
            }
        }
        propertyNotSupportedForUpdate(propertyID);
    }

    public ActionResult execute(CMObjectID object, Map selectors)
        throws AdminException {
        
        try {
            IPxSession pxSession = PxEjbAccess.getPxSession();
            // The action is looked up by this node's ID, so the process extension node stands for
            // the action.
            return pxSession.invokeAction(getID(), object, selectors);
        } catch (Exception e) {
            // Any failure getting the session or running the action, including runtime errors,
            // reaches the caller as AdminException.
            throw new AdminException(e);
        }
    }
    
}
// end class EventJavaPX
