package com.jalvono.common.client.remote;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.soa.event.value.ServerEventActionResult;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for <code>AgileDSLMgrSession</code> EJB bean.
 */
public interface AgileDSLMgrSession extends EJBObject
{
    /** This method can be used to set client side change dsl attribute values
     * @param objectID     Location Object Id for which DSS attribute values need to set
     * @param iAttID     Communication object attribute id for which the value is to be set
     * @param iLocID     Id of the CommunicationNet of the Source location
     * @param wAttWarning Warning Holder object to set any warning
     * @param wObjKey Object key
     * @param Attrs Additional attribute information
     * @param iTotal Total number of peers to which this change is applicable
     * @param oID Array of peer ids to which the changes are to be applied
     * @param sValue Array of the value to be changed on receipient peer
     * @throws java.rmi.RemoteException Remote Exception
     * @throws com.jalvono.util.exception.CMAppException Application exception
     */
    public void setValueByAttID(CMObjectKey objectID, 
                                int iAttID, 
                                int iLocID, 
                                CMWarning wAttWarning,
                                CMObjectKey wObjKey,
                                CMObjectKey Attrs,
                                int iTotal,
                                int []oID,
                                String []sValue) throws java.rmi.RemoteException, CMAppException;
	
	/** This method will execute the server side action that is asscosiated with Action <code>clientActionId</code>
	 * @param clientActionId ID of action to invoke
	 * @param peerServerEventInfo IServerEventInfo
	 * @throws java.rmi.RemoteException Remote Exception
	 * @throws com.jalvono.util.exception.CMAppException Application exception
	 * @return ServerEventActionResult object which represents the result of action performed
	 */
	public ServerEventActionResult invokeAction(int clientActionId,IServerEventInfo peerServerEventInfo)throws
							   CMAppException, RemoteException;
	
	/** This method will execute the server side action that is asscosiated with Action <code>clientActionId</code>
	 * @param clientActionId ID of action to invoke
	 * @param peerServerEventInfo IServerEventInfo
	 * @throws java.rmi.RemoteException Remote Exception
	 * @throws com.jalvono.util.exception.CMAppException Application exception
	 * @return ServerEventActionResult object which represents the result of action performed
	 */
	public ServerEventActionResult invokePostAction(int clientActionId,IServerEventInfo peerServerEventInfo)throws
							   CMAppException, RemoteException;
}
