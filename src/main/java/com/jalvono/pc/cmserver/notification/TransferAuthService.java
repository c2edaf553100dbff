package com.jalvono.pc.cmserver.notification;

import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;

/**
 * Service that sends one notification per pending transfer authority and then marks the rows
 * processed.
 */
public class TransferAuthService {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(TransferAuthService.class.getName());

    public static transient boolean DEBUG = LOG.isDebugEnabled();

    static TransferAuthService _service;

    private TransferAuthDAO _dao = TransferAuthDAO.getInstance();

    private TransferAuthService() {
    }

    /**
     * get the singlton transfer authority service. it's not thread safe.
     * 
     * @return the singlton transfer authority service
     */
    public static TransferAuthService getService() {
        if (_service == null) {
            _service = new TransferAuthService();
        }

        return _service;
    }

    /**
     * process the transfer authorities
     * 
     * @param clientCtx
     *            the client context
     */
    public void processTransferAuthorities(IClientContext clientCtx) throws CMAppException {
        if (DEBUG) {
            LOG.debug("process transfer authorities");
        }

        // load transfer authories who have not processed yet
        ArrayList transfers = _dao.loadTransferAuthorities();

        // process the retrived objects
        for (int i = 0; i < transfers.size();) {
            VOTransferAuth transfer = (VOTransferAuth) transfers.get(i);
            try {
                sendMessage(clientCtx, transfer);
                i++;
            } catch (Exception ex) {
                // A failed row is left out of the list, so it is not flagged and is tried again
                // next time, while the rows already sent are still flagged below.
                LOG.error("process transfer authories failed: " + transfer, ex);
                transfers.remove(i);
            }
        }

        // update transfer authority processed flags
        _dao.updateTransferAuthFlag(transfers);
    }

    /**
     * send mail message
     * 
     * @param clientCtx
     *            the client context
     * @param transfer
     *            the transfer authority
     */
    public void sendMessage(IClientContext clientCtx, VOTransferAuth transfer) throws CMAppException {
        CMNotifyService notifyService = CMNotifyService.getCMService();
        // With notification off, nothing is sent, yet the caller still marks the rows processed.
        if (!notifyService.isEnabled()) {
            return;
        }

        int event = getTransferAuthEvent(transfer);
        // The zero arguments ask for a template keyed only by the event.
        int templateId = notifyService.getTemplateId(event, 0, 0, 0);

        // assert template existance
        Asserts.asserts(templateId > 0, "template not found for transfer authories");

        // all users get one message
        int[] receiverIds = { transfer.getToUserId() };
        receiverIds = CMNotifyUtil.resolveUserGroups(receiverIds);

        // set up the message
        int sender = transfer.getCreatedBy();
        // The flag value is passed unchanged to send.
        int flag = 2;

        notifyService.send(clientCtx, templateId, flag, sender, receiverIds, null, transfer);
    }

    /**
     * get the transfer authority event for email notification
     * 
     * @param transfer
     *            transfer authority for escalation
     * @return event id
     */
    private int getTransferAuthEvent(VOTransferAuth transfer) {
        // State 0 maps to one event; states 2 and 3 share the other.
        switch (transfer.getProcessed()) {
        case 0:
            return 73;
        case 2:
        case 3:
            return 74;
        default:
            // Any other flag fails the assertion; the 0 return is only there so the method
            // compiles.
            Asserts.asserts(false, "invalide transfer authority process flag");
            return 0;
        }
    }
}
