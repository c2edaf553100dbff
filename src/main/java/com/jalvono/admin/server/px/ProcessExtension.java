package com.jalvono.admin.server.px;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.IActionHandler;
import com.jalvono.px.ActionResult;
import com.jalvono.px.IPxSession;
import com.jalvono.px.PxEjbAccess;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.Map;

/**
 * This class handles Process Extension object requests
 */
public class ProcessExtension extends ADNode implements IActionHandler
{
	public ProcessExtension(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion)
	{
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
	}

	/**
	 * Whether the given property of this Process Extension object is read only.
	 *
	 * @param user Agile Context object
	 * @param prop Property in ADProperty object
	 * @return boolean whether or not the property is read only
	 * @throws AdminException
	 */
	public boolean isPropertyReadOnly(IClientContext user, ADProperty prop) throws AdminException
	{
		// Defers entirely to the superclass. A Process Extension adds no read-only rule of its
		// own, so the result is exactly the parent's.
		if (super.isPropertyReadOnly(user, prop))
			return true;

		return false;
	}

	/**
	 * Whether the given property of this Process Extension object is read only.
	 *
	 * @param user Agile Context object
	 * @param propID property ID of the property
	 * @return boolean whether or not the property is read only
	 * @throws AdminException
	 */
	public boolean isPropertyReadOnly(IClientContext user, int propID) throws AdminException
	{
		// As with the ADProperty overload, the answer is exactly the parent's answer for this
		// property ID.
		if (super.isPropertyReadOnly(user, propID))
			return true;

		return false;
	}

	/**
	 * Overrides the governing admin privilege of the properties depending on
	 * the process extension type
	 *
	 * @return admin priv value
	 */
	protected int getGoverningAdminPrivAppliedTo()
	{
		// A missing type property is not an error here. Control drops through to the superclass
		// value.
		try
		{
			// process extension type property
			IDName pxType = getPropRefValue(14);
			// Types 1 to 4 are governed by admin privilege 32. Any other type, or no type property
			// at all, uses the parent's privilege.
			if (pxType.getID() == 1 ||
					pxType.getID() == 2 ||
					pxType.getID() == 3 ||
					pxType.getID() == 4)
			{
				return 32;
			}
		}
		catch (PropertyNotFoundException pnfe)
		{
		}

		return super.getGoverningAdminPrivAppliedTo();
	}

	/**
	 * Return the Handler Type Property of the Process Extension object
	 *
	 * @return handler type, or null if it cannot be read
	 */
	public IDName getEventHandlerTypeAsIDName()
	{
		// Any AdminException, not only a missing property, yields null, so callers must check for
		// null.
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
	 * Return the Object Type Property of the Process Extension object
	 *
	 * @return object type, or null if the property is not found
	 */
	public IDName getObjectTypeAsIDName()
	{
		try
		{
			// Only a missing property maps to null here.
			return getPropRefValue(PropertyID.ID_OBJECTTYPE);
		}
		catch (PropertyNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * Invoke the action of the Process Extension object
	 *
	 * @param object CMObjectID object
	 * @param selectors selectors passed on to the action
	 * @return ActionResult output of the action
	 * @throws AdminException wrapping any exception raised while invoking the action
	 */
	public ActionResult execute(CMObjectID object, Map selectors) throws AdminException
	{
		// Any exception from getting the session or running the action, checked or runtime,
		// reaches the caller wrapped in AdminException.
		try
		{
			IPxSession pxSession = PxEjbAccess.getPxSession();
			return pxSession.invokeAction(this.getID(), object, selectors);
		}
		catch (Exception e)
		{
			throw new AdminException(e);
		}
	}

	/**
	 * Publishing is refused only when the visible property exists and holds a value other than 1.
	 * A null or missing property allows it.
	 */
	protected boolean isOKToPublish()
	{
            try {
                ADProperty visibleProperty = this.getProperty(PropertyID.ID_VISIBLE.getId());
                if (visibleProperty == null) {
                    return true;
                }
                if (visibleProperty.getIntValue() != 1) {
                    return false;
                }
                return true;
            } catch (PropertyNotFoundException e) {
                return true;
            }
	}

	protected IDName[] getWhereUsed() throws AdminException
	{
		return ADDAO.getPXWhereUsed(m_ID);
	}
}
