/*
 * Consumes JMS object messages that carry save-as (copy) requests and carries out each one under
 * the identity of the user who sent it. onMessage unwraps the payload and, for SaveAsMessage
 * instances only, hands a ProcessSaveAs action to the server adapter's doAs with the principal's
 * name and session ID. ProcessSaveAs opens a user transaction with a one-day timeout, picks a save
 * routine by the message's runtime subclass, and commits or rolls back. Each routine gets a
 * session bean and forwards the message fields to its plain or required-fields save call, chosen
 * by isSaveRequiredFields. Failures are printed and never propagate out of onMessage.
 */
package com.jalvono.pc;

import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.AttachmentSessionHome;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.PriceSession;
import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.program.remote.Activity;
import com.jalvono.program.remote.ActivityHome;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.sourcing.common.ejb.BaseMDBean;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDIClientLookup;

import java.security.PrivilegedAction;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

public class AsyncMDB extends BaseMDBean implements MessageListener
{
    private static Logger LOG = Logger.getLogger(AsyncMDB.class);

    /**
     * The cast sits outside the try, so a message that is not an ObjectMessage throws
     * ClassCastException to the container; object payloads of any type other than SaveAsMessage
     * are ignored without a trace.
     */
    public void onMessage(Message msg)
    {
        ObjectMessage om = (ObjectMessage) msg;

        try
        {
            Object ob = om.getObject();

            if (ob instanceof SaveAsMessage)
            {
                SaveAsMessage saveAsMsg = (SaveAsMessage) ob;

                // The principal comes from the message itself, as no constructor of SaveAsMessage
                // sets it; a message sent without one fails here with a NullPointerException that
                // the generic catch below prints.
                ServerAdapter.getServerAdapter().doAs(
                        saveAsMsg.getPrincipal().getName(),
                        saveAsMsg.getPrincipal().getSessionID(),
                        new ProcessSaveAs(saveAsMsg)
                );
            }
        }
        catch (JMSException ex)
        {
            // getObject reports payloads it cannot read, such as a class that fails to
            // deserialize, as JMSException; these are only printed.
            ex.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * PrivilegedAction executed by doAs; it keeps the message for run and returns null whatever
     * the outcome.
     */
    private class ProcessSaveAs implements PrivilegedAction
    {
        private SaveAsMessage message;

        public ProcessSaveAs(SaveAsMessage message) {
            this.message = message;
        }

        /**
         * Catching Throwable keeps any failure, including errors, from escaping doAs and
         * onMessage; after a failure the message is handed to sendNotification.
         */
        public Object run()
        {
            try
            {
                processSaveAsMessage(message);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                sendNotification(message);
            }

            return null;
        }

        void processSaveAsMessage(SaveAsMessage saveAsMsg) throws Exception {
            UserTransaction ut = null;
            // 24 * 60 * 60 = 86400 seconds, the unit setTransactionTimeout takes; it is set before
            // begin so it applies to the transaction begun next.
            int timeOut = 24*60*60;

            try
            {
                ut = ServerAdapter.getServerAdapter().getUserTransaction();
                ut.setTransactionTimeout(timeOut);
                ut.begin();

                // The subclass tests must come before the final else because every subclass is
                // also a SaveAsMessage; a new subclass without its own branch here falls through
                // to the generic saveObject.
                if (saveAsMsg instanceof SaveAsFolderMessage)
                {
                    saveFolderObject((SaveAsFolderMessage) saveAsMsg);
                }
                else if (saveAsMsg instanceof SaveAsPriceMessage)
                {
                    savePriceObject((SaveAsPriceMessage)saveAsMsg);
                }
                else if (saveAsMsg instanceof SaveAsProgramMessage)
                {
                    saveProgramObject((SaveAsProgramMessage)saveAsMsg);
                }
                else
                {
                    saveObject(saveAsMsg);
                }

                // Reached only when the chosen save returned normally, so a partial copy is never
                // committed by this method.
                ut.commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();

                // ut is still null if getUserTransaction threw; rollback failures are printed and
                // swallowed so the original exception, not the rollback one, is rethrown to run.
                try {
                    if(ut != null) ut.rollback();
                }
                catch (Throwable e1)
                {
                    e1.printStackTrace();
                }

                throw e;
            }
        }

        /**
         * Looks up the session bean for the source object's class and copies it with the base
         * fields; the required-fields variant additionally passes tableIDs, attIDs and attValues
         * unchanged.
         */
        private void saveObject(SaveAsMessage saveAsMsg) throws Exception {
            boolean saveRequiredFields = saveAsMsg.isSaveRequiredFields();
            IBaseBean baseSession = ClientBeanLookup.getBaseSessionBean(
                saveAsMsg.getObjKey().getObjClass()
            );

            if (!saveRequiredFields) {
                baseSession.saveAs(-12345,
                        saveAsMsg.getObjKey(), saveAsMsg.getVersion(),
                        saveAsMsg.getWarning(), saveAsMsg.getNewSubclass(),
                        saveAsMsg.getNewName(), saveAsMsg.getNewDesc(),
                        saveAsMsg.getChangeKey(), saveAsMsg.getSiteKey(),
                        saveAsMsg.isAssocItems(), saveAsMsg.getUsername(),
                        saveAsMsg.getPwd(), saveAsMsg.getFshosts(),
                        saveAsMsg.getAttachmentPrefs());
            }
            else
            {
                baseSession.SaveAsWithRqFields(-12345,
                        saveAsMsg.getObjKey(), saveAsMsg.getVersion(),
                        saveAsMsg.getWarning(), saveAsMsg.getNewSubclass(),
                        saveAsMsg.getNewName(), saveAsMsg.getNewDesc(),
                        saveAsMsg.getChangeKey(), saveAsMsg.getSiteKey(),
                        saveAsMsg.isAssocItems(), saveAsMsg.getUsername(),
                        saveAsMsg.getPwd(), saveAsMsg.getFshosts(),
                        saveAsMsg.getAttachmentPrefs(),
                        saveAsMsg.getTableIDs(), saveAsMsg.getAttIDs(),
                        saveAsMsg.getAttValues());
            }
        }

        private void saveFolderObject(SaveAsFolderMessage saveAsMsg) throws Exception {
            // Called before the static getBeanHome lookup; its return value is not kept.
            JNDIClientLookup.getInstance();

            AttachmentSession attachSession = ((AttachmentSessionHome) JNDIClientLookup.getBeanHome(
                AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
            // Folder copies take only key, version, warning, subclass, name, description and
            // attachment version; required-field data, change and site keys in the message are not
            // used on this path.
            attachSession.saveAs(-12345, saveAsMsg.getObjKey(), saveAsMsg.getVersion(),
                    saveAsMsg.getWarning(), saveAsMsg.getNewSubclass(), saveAsMsg.getNewName(),
                    saveAsMsg.getNewDesc(), saveAsMsg.getAttachmentVersion());
        }

        /**
         * The bean found for the object class is cast to PriceSession, so a price message whose
         * object class maps to another bean fails with ClassCastException and the transaction
         * rolls back.
         */
        private void savePriceObject(SaveAsPriceMessage saveAsMsg) throws Exception {
            boolean saveRequiredFields = saveAsMsg.isSaveRequiredFields();
            PriceSession priceSession = (PriceSession)ClientBeanLookup.getBaseSessionBean(
                saveAsMsg.getObjKey().getObjClass()
            );

            if (!saveRequiredFields)
            {
                // Unlike saveObject, passes customer, supplier, program ID, manufacturing site and
                // revision-change ID, and no description or credentials.
                priceSession.saveAs(-12345, saveAsMsg.getObjKey(), saveAsMsg.getVersion(),
                        saveAsMsg.getWarning(), saveAsMsg.getNewSubclass(),
                        saveAsMsg.getNewName(), saveAsMsg.getCustomerKey(), saveAsMsg.getSupplierKey(),
                        saveAsMsg.getProgramID(), saveAsMsg.getMfgSiteKey(), saveAsMsg.getChangeKey(), saveAsMsg.getRevChangeObjId(),
                        saveAsMsg.getAttachmentPrefs());
            }
            else
            {
                priceSession.saveAsWithRqFields(-12345, saveAsMsg.getObjKey(), saveAsMsg.getVersion(),
                        saveAsMsg.getWarning(), saveAsMsg.getNewSubclass(),
                        saveAsMsg.getNewName(), saveAsMsg.getCustomerKey(), saveAsMsg.getSupplierKey(),
                        saveAsMsg.getProgramID(), saveAsMsg.getMfgSiteKey(), saveAsMsg.getChangeKey(), saveAsMsg.getRevChangeObjId(),
                        saveAsMsg.getAttachmentPrefs(),
                        saveAsMsg.getTableIDs(), saveAsMsg.getAttIDs(),
                        saveAsMsg.getAttValues());
            }
        }

        private void saveProgramObject(SaveAsProgramMessage saveAsMsg) throws Exception {
            JNDIClientLookup.getInstance();

            Activity activity = ((ActivityHome) JNDIClientLookup.getBeanHome(
                AGILE_JNDI.JNDI_EJB_NAME_SB_ACTIVITY)).create();

            boolean saveRequiredFields = saveAsMsg.isSaveRequiredFields();
            VOProgramSaveAsResults results = null;
            // The ID is rebuilt from the source key and its subclass set to the key's own class;
            // the message's newSubclass is not read on this path.
            CMObjectID objId = new CMObjectID(saveAsMsg.getObjKey());
            objId.setSubClass(saveAsMsg.getObjKey().getObjClass());
            RequestPgmSaveAs saveAsRequest = new RequestPgmSaveAs(
                        objId, saveAsMsg.getNewName(), saveAsMsg.getTemplate(), saveAsMsg.getTabIds(),
                        saveAsMsg.getDateOption(), saveAsMsg.getDate(),
                        saveAsMsg.getAttachmentPrefs(),
                        saveAsMsg.getDescription(), saveAsMsg.isCreateFromTemplate()
            );

            saveAsRequest.setOwner(saveAsMsg.getOwner());
            saveAsRequest.setCopyOwnerToChilden(saveAsMsg.isCopyOwnerToChilden());
            saveAsRequest.setBaselineType(saveAsMsg.getBaselineType());
            // Always flagged as a background run here, whatever the original request said.
            saveAsRequest.setRunInBackground(true);

            // Any Throwable from the save is wrapped in an Exception so the catch in
            // processSaveAsMessage, which only catches Exception, still sees it and rolls back.
            try
            {
                if (!saveRequiredFields) {
                    results = activity.saveAs(
                            -12345, saveAsRequest
                    );
                }
                else
                {
                    // Only the required-fields call takes the warning; the plain saveAs gets just
                    // the request.
                    results = activity.saveAsWithRqFields(
                            -12345, saveAsMsg.getWarning(), saveAsRequest,
                            saveAsMsg.getTableIDs(), saveAsMsg.getAttIDs(),
                            saveAsMsg.getAttValues()
                    );
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                throw new Exception(e);
            }

            // Notification failures are printed and swallowed, so the copy still commits when only
            // the notice fails.
            try {
                activity.sendProgramCreationNotification(-12345, results);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        private void sendNotification(SaveAsMessage saveAsMsg) {

        }
    }
}
