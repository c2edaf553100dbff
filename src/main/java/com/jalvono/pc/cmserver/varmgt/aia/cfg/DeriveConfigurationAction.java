package com.jalvono.pc.cmserver.varmgt.aia.cfg;

import com.jalvono.admin.server.ConfigurationGraphDAO;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.ipa.pc.CMItem;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.OptionType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.AxisSerializationException;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.AxisSerializationUtil;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.ConversionUtil;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.security.PrivilegedAction;
import java.util.Locale;

/**
 * Never throws from run. Failure is reported by returning FALSE, and the exception is available
 * from getCause.
 */
class DeriveConfigurationAction implements PrivilegedAction<Boolean> {

	/**
	 * Logs under the service's logger category, so entries from both classes appear together.
	 */
	private static final transient ICMLogger LOG = CMLogFactory.getLogger(ConfiguratorTerminationService.class);

	/**
	 * Trimmed messages shorter than this are replaced by the exception's string form.
	 */
	private static final int MIN_MSG_LENGTH = 10;

    private String theModelNumber;
	private int theRelationId;
	private ConfiguratorBOMType theCfgGraph;

	private Exception theCause;

	public DeriveConfigurationAction(String modelNumber, int relationId, ConfiguratorBOMType cfgGraph) {
		theModelNumber = modelNumber;
		theRelationId = relationId;
		theCfgGraph = cfgGraph;
	}

	private void setCause(Exception cause) {
		theCause = cause;
	}

	public Exception getCause() {
		return theCause;
	}

	@Override
	public Boolean run() {
		try {
			// Cleared so a reused instance does not report a cause from an earlier run.
			setCause(null);
			deriveConfiguration();
			return Boolean.TRUE;
		} catch (Exception e) {
			setCause(e);
			return Boolean.FALSE;
		}
	}

	/**
	 * Stores the configuration graph of the model and derives the instance BOM
	 * if the graph is valid and complete. The user is notified of the outcome.
	 * 
	 * @throws CMClientException for any failure
	 */
	private void deriveConfiguration() throws CMClientException {

		// find model (object type 10000) and get part#
		CMObjectBase modelObject = CMObjectFactory.findObjectByNumber(10000, theModelNumber, false);
		// The lookup and cast happen outside the try below, so failures here reach run() without a
		// user notification.
		CMItem model = (CMItem) modelObject;
		String modelDesc = model.getNumber();

		try {
			// The graph is stored before its flags are checked, so invalid or incomplete graphs
			// are stored too.
			writeConfigGraph(model);
			
			boolean completed = ConversionUtil.parseBoolean("CompleteConfiguration", theCfgGraph.getConfigHeader().getCompleteConfiguration());
			boolean valid = ConversionUtil.parseBoolean("ValidConfiguration, ", theCfgGraph.getConfigHeader().getValidConfiguration());
							
			// Process quantity transformation for complete and valid CGs
			if (valid && completed) {
				LOG.info("CG is valid and complete: transforming quantities");
				// Top-level options are divided by the rounded model quantity. For example, model
				// 2 and option 6 give 3.
				int modelQuantity = Math.round(theCfgGraph.getBOM().getConfigParameters().getQuantity());
				boolean modified = transformQuantity(theCfgGraph.getBOM().getOption(), modelQuantity);
				// The graph is rewritten only when quantities changed. If transformation throws,
				// the copy from the first write, with untransformed quantities, stays stored.
				if (modified) {
					writeConfigGraph(model);
				}
			}
			
			// Derive configuration only for complete and valid CGs
			if (valid && completed) {
				LOG.info("Quantity transformation successful, deriving instanceBOM");
				model.deriveConfiguration(null, theRelationId);

				sendNotification(model, getMessage(PCMessagesI18N.VMGT_INSTANCE_BOM_DERIVED, modelDesc));
			} else {
				LOG.info("CG is invalid or incomplete: not transforming quantities");
				sendNotification(model, getMessage(PCMessagesI18N.VMGT_GRAPH_INCOMPLETE, modelDesc));
			}
		} catch (Exception e) {
			String msg = createMessage(e, false);
			sendNotification(model, getMessage(PCMessagesI18N.VMGT_INSTANCE_BOM_DERIVE_FAILED, modelDesc, msg));
			throw CMClientException.convertException(e);
		}
	}

	private String getMessage(ResourceKey id, Object... args) {
		// Requires a client context on the thread, which runAs provides.
		Locale userLocale = ThreadContext.getClientContext().getLocale();
		String msg;
		try {
			msg = LocaleUtil.resolve(id, userLocale, args);
		} catch (Exception e) {
			// The placeholder lets the notification still be sent when the resource cannot be
			// resolved.
			msg = "<Unable to localized message for resource " + id + ">";
		}

		return msg;
	}
	
	/** Creates the message to send to the user in case of errors. */
	private String createMessage(Exception e, boolean useHTML) {
		String msg = null;
		if (e instanceof BatchException) {
			msg = createMessage((BatchException)e, useHTML);
		} else {
			msg =  getLocalizedMessage(e);
		}
		return msg;
	}

	/** Returns the most useful and available generated message available for <code>e</code>. */
	private String getLocalizedMessage(Exception e) {
		String msg = e.getLocalizedMessage();
		// Not anything useful -> use the exception's string form instead
		if ((msg == null) || (msg.trim().length() < MIN_MSG_LENGTH)) {
			msg = e.toString(); 
		}
		
		return msg;
	}

	/**
	 * Produces one tab-indented line per contained exception, as "\t<objNumber>: <message>\n",
	 * leaving out the number when no ErrorInfo provides one.
	 */
	private String createMessage(BatchException batchException, boolean useHTML) {
		StringBuilder msg = new StringBuilder();
		
		for (Exception e : batchException.getExceptions()) {
			String objNumber = null;
			
			if (e instanceof CMAppException) {
				objNumber = getObjNumber(((CMAppException)e).getInfo());
			} else if (e instanceof CMClientException) {
				objNumber = getObjNumber(((CMClientException)e).getErrorInfo());
			}
			
			msg.append("\t");
			
			if (objNumber != null) {
				msg.append(objNumber);
				msg.append(": ");
			}
			
			msg.append(getLocalizedMessage(e));
			msg.append("\n");
		}
		
		return msg.toString();
	}

	private String getObjNumber(ErrorInfo info) {
		return (info != null) ? info.getObjNumber() : null;
	}
	
	private void writeConfigGraph(CMItem modelObject) throws AxisSerializationException, CMAppException {
		String cfgGraphAsXML = AxisSerializationUtil.serializeAxisObject(theCfgGraph, false, true);
		ConfigurationGraphDAO.updateConfigurationGraph(theRelationId, cfgGraphAsXML);
		try {
			// table 27 caches the model's configuration graph relation
			ObjectAgent.invalidateTable(modelObject.getCMObjectID(), 27);
		} catch (Exception e) {
			LOG.warn("Unable to invalidate cache: ", e);
		}
	}

	/**
	 * Only the user of the thread's context is notified, and nothing is sent without a context.
	 * Send errors are logged and never thrown, so notification cannot change the outcome.
	 */
	private void sendNotification(CMItem item, String message) {
		try {
			IClientContext ctx = ThreadContext.getClientContext();
			if (ctx != null) {
				String userList = String.valueOf(ctx.getUserID());
				boolean isOK = item.sendObject(userList, message, null, null);
				if (!isOK) {
					LOG.error("Unable to send notification for item " + item.getNumber() + " to user " + ctx.getUserName());
				} else {
					LOG.info("Notification for item " + item.getNumber() + " sent to user " + ctx.getUserName() + ":");
					LOG.info(message);
				}
			}
		} catch (CMClientException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Divides the quantity of an option by <code>divisor</code> and recursively
	 * transforms its sub-options using the option's original quantity as divisor.
	 * If the quantity is not divisible, an exception is thrown and the
	 * transformation is aborted.
	 * 
	 * @param option		provides CG sub-tree for recursive quantity transformation
	 * @param divisor		quantity of the parent
	 * @return boolean a flag indicating whether the CG was modified
	 * @throws IllegalArgumentException if a quantity is not divisible by its divisor
	 */
	private boolean transformQuantity(OptionType option, int divisor) throws IllegalArgumentException
	{
		boolean modified = false;
		
		float quantityAsFloat = option.getConfigParameters().getQuantity();

		// quantity shall be natural number of parts
		int quantity = Math.round(quantityAsFloat);

		// quantity shall be divisible by divisor
		int subDivisor = quantity;
		// A divisor of 1 or less leaves the quantity unchanged. This also keeps a zero divisor
		// away from the modulo.
		if (divisor > 1) {
			int remainder = quantity % divisor;
			if (remainder != 0) {
				String msg = "Option " + option.getItemID() + " has wrong quantity, not divisible by " + divisor;
				LOG.error(msg);
				throw new IllegalArgumentException(msg);
			} else {
				LOG.debug("  Correcting quantity for option " + option.getItemID() + ": " + quantity + " -> " + (quantity/divisor));
				// The division is exact because the remainder is zero.
				option.getConfigParameters().setQuantity(quantity / divisor);
				modified = true;
			}
		}

		// transform quantities of the sub-options using this option's quantity as divisor
		if (transformQuantity(option.getOption(), subDivisor)) {
			modified = true;
        }

        return modified;
	}

	/**
	 * Transforms the quantities of all given options, skipping <code>null</code> entries.
	 * 
	 * @param options   options below the part, provided for quantity transformation
	 * @param divisor the parent divisor
	 * @return a flag indicating whether the CG was modified
	 * @throws IllegalArgumentException if a quantity is not divisible by its divisor
	 */
	private boolean transformQuantity(OptionType[] options, int divisor) throws IllegalArgumentException
	{
        boolean modified = false;
        
        // A null array or null entries are skipped and count as unmodified.
        if (options != null) {
			for (OptionType option : options) {
				if (option == null) {
					continue;
				}
				if (transformQuantity(option, divisor)) {
					modified = true;
				}
			}
        }
        
        return modified;
	}
}
