package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.NotifyDAO;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.util.HashSet;
import java.util.List;

/**
 * Session facade for notification settings and for the periodic notification jobs. Every public
 * method first resolves the session id, so an invalid session fails before any other work is done.
 */
public class NotifySessionBean extends BaseSessionBean
{
    /**
     * @param sessionId
     * @param templateId
     * @param distinctFlag
     * @return java.lang.Object
     */
    public Object getFromFields(long sessionId, int templateId, boolean distinctFlag) throws CMAppException
    {
        // get client context, validate and authorize
        IClientContext clientCtx = super.getClientContext(sessionId);

        // Only AdminException triggers the rollback path. Any other exception leaves the method
        // without rolling back here.
        try
        {
            // lookup from fields and return
            Object fromObject = NotifyDAO.getInstance().getFromFields(templateId, clientCtx, distinctFlag, false);
            // good so far; process the transaction
            clientCtx.processTransactionInfo();
            // Returned only after processTransactionInfo succeeds, so the caller never receives
            // data from a transaction whose context bookkeeping failed.
            return (fromObject);
        }
        catch (AdminException ae)
        {
            // rollback the transaction
            clientCtx.rollbackTransactionInfo();

            // Both the client context and the container transaction are rolled back before
            // wrapping, so the caller sees a CMAppException with nothing committed.
            super.rollbackTransaction();

            // throw an CMAppException
            throw new CMAppException(ae);
        }
    }

    /**
     * @param sessionId
     * @param templateId
     * @return java.util.List
     */
    public List getFromFields(long sessionId, int templateId) throws CMAppException
    {
        // get client context, validate and authorize
        IClientContext clientCtx = super.getClientContext(sessionId);

        // Same commit and rollback pattern as the three-argument overload, but this one uses the
        // DAO call that returns a List.
        try
        {
            // lookup from fields and return
            List fromList = NotifyDAO.getInstance().getFromFields(clientCtx, templateId);
            // good so far; process the transaction
            clientCtx.processTransactionInfo();
            return (fromList);
        }
        catch (AdminException ae)
        {
            // rollback the transaction
            clientCtx.rollbackTransactionInfo();

            // The context is rolled back first, then the bean transaction, and only then is the
            // error rethrown as CMAppException.
            super.rollbackTransaction();

            // throw an CMAppException
            throw new CMAppException(ae);
        }
    }

    /**
     * @param sessionId
     * @param templateId
     * @param fromList
     */
    public void updateFromList(long sessionId, int templateId, HashSet fromList) throws CMAppException
    {
        // get client context, validate and authorize
        IClientContext clientCtx = super.getClientContext(sessionId);

        // fromList is handed to the DAO as given. This method does not check it for null, empty or
        // duplicate entries.
        try
        {
            // update 'from' list
            NotifyDAO.getInstance().updateFromList(templateId, fromList, clientCtx);
            // good so far; process the transaction
            clientCtx.processTransactionInfo();
        }
        catch (AdminException ae)
        {
            // rollback the transaction
            clientCtx.rollbackTransactionInfo();

            // On AdminException nothing from the update is kept. The error reaches the caller
            // wrapped in CMAppException.
            super.rollbackTransaction();

            // throw an CMAppException
            throw new CMAppException(ae);
        }
    }

    /**
     * @param sessionId
     * @param clientCtx
     */
    public void processChangeHistories(long sessionId, IClientContext clientCtx) throws CMAppException
    {
        // get client context, validate and authorize
        super.getClientContext(sessionId);

        // process change histories for change obj
        ChangeHistoryService.getService().processChangeHistories(clientCtx);
    }

    /**
     * @param sessionId
     * @param clientCtx
     */
    public void processItemHistories(long sessionId, IClientContext clientCtx) throws CMAppException
    {
        // get client context, validate and authorize
        super.getClientContext(sessionId);

        // process item histories for changes
        ItemHistoryService.getService().processItemHistories(clientCtx);
    }

    /**
     * @param sessionId
     * @param clientCtx
     */
    public void processReminders(long sessionId, IClientContext clientCtx) throws CMAppException
    {
        // get client context, validate and authorize
        super.getClientContext(sessionId);

        // process all reminders
        ChangeHistoryService.getService().processReminders(clientCtx);
    }

    /**
     * @param sessionId
     * @param clientCtx
     */
    public void processEscalations(long sessionId, IClientContext clientCtx) throws CMAppException
    {
        // get client context, validate and authorize
        super.getClientContext(sessionId);

        // process all outstanding escalations
        ChangeHistoryService.getService().processEscalations(clientCtx);
    }

    /**
     * @param sessionId
     * @param clientCtx
     */
    public void processTransferAuthorities(long sessionId, IClientContext clientCtx) throws CMAppException
    {
        // get client context, validate and authorize
        super.getClientContext(sessionId);

        // process all transfer authorities
        TransferAuthService.getService().processTransferAuthorities(clientCtx);
    }

    /**
     * @param sessionId
     * @param clientCtx
     */
    public void checkLicenses(long sessionId, IClientContext clientCtx) throws CMAppException
    {
        // get client context
        super.getClientContext(sessionId);

        // @todo process license check
    }
}
