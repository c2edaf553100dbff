package com.jalvono.pc.cmserver.varmgt.aia.cfg;

import com.jalvono.admin.server.ConfigurationGraphDAO;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.base.UserContextManager;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorABMHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMReqABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMTypeDataArea;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ABCSStatus;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.AppHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ConfiguratorTerminationService.ConfiguratorTerminationServiceBindingImpl;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.AxisSerializationException;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.AxisSerializationUtil;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.ConversionUtil;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.UniqueIDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.rmi.RemoteException;
import java.security.PrivilegedAction;

import javax.transaction.UserTransaction;

/**
 * Axis binding for termination messages. Every outcome is reported through the response status
 * rather than thrown, apart from failures while building the response itself.
 */
public class ConfiguratorTerminationService extends ConfiguratorTerminationServiceBindingImpl
{
	
	private static final transient ICMLogger LOG = CMLogFactory.getLogger(ConfiguratorTerminationService.class);

	
	/**
	 * Processes a termination message: stores the new configuration graph and derives
	 * the instance BOM on behalf of the user named in the current configuration graph.
	 * 
	 * @param request The termination message as Axis object, @see {@link ConfiguratorBOMReqABMType}.
	 * @return A response message for the request, @see {@link ConfiguratorBOMRespABMType}.
	 * 		The contents of message data area depend on the execution result.
	 * 		With <code>SUCCESS</code> the message and status decribe the successful processing.
	 * 		With <code>FAILURE</code> the message and status describe the derivation error.
	 * 		With <code>ERROR</code> the status describes the incomplete or invalid request.
	 * 		With <code>FATAL</code> the status describes an internal server error.
	 * @throws RemoteException declared by the service interface
	 */
	@Override
	public ConfiguratorBOMRespABMType processTerminationMessage(ConfiguratorBOMReqABMType request) throws RemoteException
	{
		// Starts as SUCCESS and is changed only by the failure branches below.
		ABCSStatus statusCode = ABCSStatus.SUCCESS;
		String statusMessage = ABCSStatus.SUCCESS.getValue();
		
		try {
			ConfiguratorBOMType newCG = request.getConfiguratorBOM();
			// The request's RequestABMID is the relation id under which the current configuration
			// graph is stored and later updated.
			int relationId = ConversionUtil.parseId("RequestABMID", request.getABMHeader().getRequestABMID());
			
			ConfiguratorBOMType cfgGraph = getConfigGraph(relationId);
			// The user comes from the stored graph, not from the incoming one, so a stored graph
			// must exist before a termination can be processed.
			String userName = getUserName(cfgGraph);
			
			String modelNumber = newCG.getBOM().getModelID();
			DeriveConfigurationAction action = new DeriveConfigurationAction(modelNumber, relationId, newCG);
			// The derivation runs under that user's identity, so permission checks apply to the
			// user.
			boolean success = runAs(userName, action);
			if (!success) {
				statusCode = ABCSStatus.FAILURE;
				 Exception e = action.getCause();
				 statusMessage = e.getMessage();
				 LOG.error("runAs failed with " + e.getMessage(), e);
			}
			
		} catch (AxisSerializationException e) {
			statusCode = ABCSStatus.ERROR;
			statusMessage = e.getMessage();
			LOG.error("Unable to serialize XML: " + e.getMessage(), e);
		} catch (CMAppException e) {
			statusCode = ABCSStatus.ERROR;
			statusMessage = e.getMessage();
			LOG.error("Unable to read configuration graph : " + e.getMessage(), e);
		} catch (IllegalStateException e) {
			statusCode = ABCSStatus.ERROR;
			statusMessage = "No or invalid current Configuration Graph: " + e.getMessage();
			LOG.error(statusMessage, e);
		} catch (IllegalArgumentException e) {
			statusCode = ABCSStatus.ERROR;
			statusMessage = e.getMessage();
			LOG.error(statusMessage, e);
		} catch (NullPointerException e) {
			statusCode = ABCSStatus.ERROR;
			statusMessage = "Incomplete XML request: " + e.getMessage();
			LOG.error(statusMessage, e);
		} catch (Exception e) {
			statusCode = ABCSStatus.FATAL;
			// toString keeps the exception class name, which is useful when the message is null.
			statusMessage = e.toString();
			LOG.error("Internal error " + e, e);
		}
		
		LOG.info("processTerminationMessage returns: " + statusCode + ", [" + statusMessage + "]");
		
		return createResponse(request, statusMessage, statusCode);
	}

	/**
	 * Returns null when no graph is stored or it cannot be deserialized. Deserialization errors
	 * are logged and swallowed, so the caller reports them as a missing graph.
	 */
	private ConfiguratorBOMType getConfigGraph(int relationId) throws CMAppException, AxisSerializationException
	{
		ConfiguratorBOMType cg = null;
		String xmlCG = ConfigurationGraphDAO.readConfigurationGraph(relationId);
		if (xmlCG != null)
		{
			try {
				cg = AxisSerializationUtil.deserializeObject(xmlCG, ConfiguratorBOMType.class);
			} catch (Exception e) {
				LOG.error("Unable to deserialize current CG: " + e, e);
			} 
		}
		
		return cg;
	}
	
	/**
     * Returns the user name provided within the AppHeader of the CG.
     * 
     * @param cg the current CG
	 * @return The user name to become the user context for later permission checks.
	 * @throws IllegalStateException if the CG, its AppHeader or the user name is missing
     */
	private String getUserName(ConfiguratorBOMType cg) throws IllegalStateException 
	{
		String userName = null;
		
		if (cg == null) {
			throw new IllegalStateException("No CG in relationship line");
		}
		
		AppHeaderType appHeader = cg.getAppHeader();
		
		if (appHeader == null) {
			throw new IllegalStateException("No AppHeader in CG");
		}

		userName = appHeader.getUserID();
		
		// A whitespace-only user ID counts as missing.
		if ((userName == null) || (userName.trim().length() == 0)) {
			throw new IllegalStateException("No user name found in AppHeader of CG");
		}
		return userName;
	}
	

	private ConfiguratorBOMRespABMType createResponse(ConfiguratorBOMReqABMType request, String statusMessage, ABCSStatus statusCode)
	{
		ConfiguratorABMHeaderType responseHeader = new ConfiguratorABMHeaderType();
		responseHeader.setABMID(UniqueIDGenerator.generate());
		// The request's ABMID is echoed as RequestABMID so the caller can match the response to
		// its request, while the response gets a fresh ABMID.
		responseHeader.setRequestABMID(request.getABMHeader().getABMID());
		
		ConfiguratorBOMRespABMTypeDataArea dataArea = new ConfiguratorBOMRespABMTypeDataArea();
		
		// An exception with a null or blank message still yields a readable message, for example
		// "FAILURE".
		if ((statusMessage == null) || (statusMessage.trim().length() == 0)) {
			statusMessage = statusCode.getValue();
		}
		dataArea.setMessage(statusMessage);
		dataArea.setStatus(statusCode);
		
		return new ConfiguratorBOMRespABMType(responseHeader, dataArea);		
	}
	
	/**
	 * Runs <code>action</code> as if it were executed by user <code>user</code>.
	 * <p>
	 * The user context is created within a short transaction of its own, registered
	 * for the current thread and removed again after <code>action</code> has run.
	 * </p>
	 * @param user
	 * @param action
	 * @return Value from <code>action</code>, <code>false</code> if it returned none.
	 */
    private boolean runAs(String user, PrivilegedAction<Boolean> action)
    {
			// A fresh session id per call keeps this context apart from any other session of the
			// same user.
			String sessionId = UniqueIDGenerator.generate();
			UserTransaction uTransaction = null;
			UserContext ctx = null;
			// The user context is created in its own transaction, which is committed before the
			// action runs.
			try {
				uTransaction = ServerAdapter.getServerAdapter().getUserTransaction();
				uTransaction.begin();
				ctx = new UserContext(user, sessionId);
				uTransaction.commit();
			}
			catch (Exception ex) {
				ex.printStackTrace();
				// Transaction info of a partly built context is undone before the transaction
				// itself is rolled back.
				if (ctx != null) {
					ctx.rollbackTransactionInfo();
				}
				try {
					if (uTransaction != null) {
						uTransaction.rollback();
					}
				} catch (Exception e) {
					LOG.error(e);
					// A rollback failure escapes as a RuntimeException and ends up as FATAL in the
					// caller.
					throw new RuntimeException(e.getMessage(), e);
				}
			}
			if (ctx == null) {
				throw new RuntimeException("Could not get security context");
			}
			ctx.setSessionTimeout(1);
			// DeriveConfigurationAction reads this thread context for the user's locale and for
			// notifications, so it must be set before doAs.
			ThreadContext.setClientContext(ctx);
			UserContextManager.getInstance().putHashObject(ctx);
			
			   Object result = ServerAdapter.getServerAdapter().doAs(ctx.getUserName(), ctx.getSessionID(), action);
			
			// Deregistration runs in reverse order of registration.
			ThreadContext.setClientContext(null);
			UserContextManager.getInstance().removeHashObject(ctx.getHashKey());
			ctx.cleanup();
			
			// A null result from doAs counts as failure.
			return ((result != null) ? ((Boolean)result).booleanValue() : false);
    }
}
