/*
 * Admin tree node representing an external rollup task, which renders its properties as an
 * ExternalRollupTaskVO for clients. buildBaseNode fills the value object with the node's ID, names
 * and type, the notification names assigned under key 1001, and seven task settings taken from the
 * getters below. Integer settings parse a stored string and yield -1 whenever that fails;
 * reference settings yield null on failure. Exceptions escaping the build are rethrown as
 * MetaDataException.
 */
package com.jalvono.admin.server.task;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.ExternalRollupTaskVO;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADNode;
import com.jalvono.util.IClientContext;

/**
 * This class is for the External Rollup Task Node Module
 *
 */
public class ExternalRollupTaskNode extends ADNode {
	/**
	 * Constructor
	 */
	public ExternalRollupTaskNode(ADNode parentNode, int id, String name, String apiName, short objType, int inherit, int objVersion)
		throws AdminException {
		super(parentNode, id, name, apiName, objType, inherit, objVersion);
	}

	public AbstractNode buildBaseNode() throws MetaDataException
	{
		ExternalRollupTaskVO extRollupTaskVO = null;
		IDName[] notification = null;

		try {
			extRollupTaskVO = new ExternalRollupTaskVO(getAdminID(), getName(), getAPIName(), getObjType());
			ADAssign temp = getAssignObj(1001);
			
			// A missing assignment sends a null list with the flag false, marking notification as
			// unset rather than empty.
			if (null != temp) {
				notification = temp.getAssignIDName();
				extRollupTaskVO.setNotification(notification, true);
			}
			else {
				extRollupTaskVO.setNotification(null, false);
			}
			
			extRollupTaskVO.setInterval(getInterval());
			extRollupTaskVO.setDelay(getDelay());
			extRollupTaskVO.setLookback(getLookback());
			extRollupTaskVO.setMaxEventNumber(getMaxEventNumber());
			extRollupTaskVO.setRestartUponFailure(getRestartUponFailure());
			extRollupTaskVO.setLoadAcrossServers(getLoadAcrossServers());
			extRollupTaskVO.setDisabled(getDisabled());
			
			return extRollupTaskVO;
		}
		catch(Exception e){
			throw new MetaDataException(e); 
		} 
	}
	
	@Override
	public void setPropValue(IClientContext clientContext, int propID, IDName[] values)
			throws AdminException {
		// Delegates unchanged to ADNode.
		super.setPropValue(clientContext, propID, values);
	}
	
	public int getInterval() {
		try {
			// Parsing failure, such as a blank or "10s" value, is reported as -1 rather than
			// thrown.
			return Integer.parseInt(getPropValue(611));
		}
		catch (Exception e) {
			return -1;
		}
	}

	public int getDelay() {
		try {
			return Integer.parseInt(getPropValue(612));
		}
		catch (Exception e) {
			return -1;
		}
	}

	public int getLookback() {
		try {
			return Integer.parseInt(getPropValue(613));
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Property 614, with the same -1 fallback as the other integer settings.
	 */
	public int getMaxEventNumber() {
		try {
			return Integer.parseInt(getPropValue(614));
		}
		catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Reads reference property 615; any exception becomes null.
	 */
	public IDName getRestartUponFailure() {
		try {
			return getPropRefValue(615);
		}
		catch (Exception e) {
			return null;
		}
	}

	public IDName getLoadAcrossServers() {
		try {
			return getPropRefValue(616);
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reference property 721, null when unreadable.
	 */
	public IDName getDisabled() {
		try {
			return getPropRefValue(721);
		}
		catch (Exception e) {
			return null;
		}
	}
}
