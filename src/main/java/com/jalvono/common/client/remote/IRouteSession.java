/*
 * Declares the remote contract for work on an object addressed by a CMObjectKey: signoff actions
 * that carry passwords, comments and notify lists, status changes and audits, workflow, status and
 * signoff lookups, and row and related-object edits. Every method declares
 * java.rmi.RemoteException, so any call can fail in transport as well as with CMAppException,
 * AdminException or BatchException. Many methods take a long sessionId first and an int version
 * next, but the key-first signoff forms and the userID lookups take no session. Callers pick from
 * overload ladders whose trailing options grow step by step, with lists passed as int id arrays or
 * SignoffUser arrays.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.SignoffEditingRow;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VONotifyUser;
import com.jalvono.common.client.value.VOWorkFlow;
import com.jalvono.pc.cmserver.change.VOSignoff;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.subscription.CMSubscriptionMessage;
import com.jalvono.pc.common.BatchResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.VOAudit;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Extends IBaseBean, so an implementation must satisfy that base type as well. Interface methods
 * are implicitly public and abstract, so the explicit modifiers change nothing, and the two handle
 * methods written without public are still public.
 */
public interface IRouteSession
    extends IBaseBean
{

    /**
     * Three CMObjectKey arguments sit in a row (routeKey, changeID, siteID), so a transposed pair
     * still compiles. attrIDs and values are passed side by side as separate arrays, and the
     * signature does not tie their lengths together. rowID and version are both int, which the
     * compiler also cannot tell apart.
     */
    public abstract IBaseRow updateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings, CMObjectKey changeID, CMObjectKey siteID, int rowID, boolean autoPromoteFlagForUpdate, int attrIDs[], VOCell values[])
        throws RemoteException, CMAppException;

    /**
     * This is the handle variant of approve. It takes int id arrays for notifyList, escalations,
     * transfers and approveForGroupList. Compared with the approveChange overloads it adds a
     * bUrgent flag.
     */
    public abstract int handleApproveChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int approveForGroupList[], boolean signoffForSelf, 
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * This is the session-scoped handle variant of approve. It has no secondSignature text and no
     * escalations or transfers lists.
     */
    public abstract int handleApproveChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * This is the same operation as the first handleApproveChange above, but it takes SignoffUser
     * arrays plus an int selfJobFuncs array instead of plain id arrays.
     */
    public abstract int handleApproveChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser approveForGroupList[], boolean signoffForSelf, 
            int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * This is the session-scoped handle variant of reject. Its parameter list matches the
     * session-scoped handleApproveChange above.
     */
    public abstract int handleRejectChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * The approveChange overloads form a ladder, each adding trailing options such as
     * bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag, isUrgent and versionNum. Choose
     * the overload by the exact argument list you have.
     */
    public abstract int approveChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[])
        throws RemoteException, CMAppException;

    /**
     * Adds bNotifyOrig, bNotifyCCB and bNotifyCA after the two id arrays of the shortest
     * session-scoped approve form. All three are boolean, and password and comments are adjacent
     * Strings, so arguments passed out of order within either group still compile.
     */
    public abstract int approveChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA)
        throws RemoteException, CMAppException;

    /**
     * Adds an int notifyReviewFlag after the three notify booleans; its int type keeps it from
     * being confused with the flags before it.
     */
    public abstract int approveChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA, int notifyReviewFlag)
        throws RemoteException, CMAppException;

    /**
     * Puts bUrgent between bNotifyCA and notifyReviewFlag, making four booleans in a row. This
     * parameter list is identical to the session-scoped handleApproveChange, so only the method
     * name chooses between the two.
     */
    public abstract int approveChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws RemoteException, CMAppException;

    /**
     * From here on the approve overloads drop sessionId and take a secondSignature String plus
     * escalations and transfers id arrays.
     */
    public abstract int approveChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int approveForGroupList[], boolean signoffForSelf, 
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * Adds an int versionNum after notifyReviewFlag; that is its only difference from the
     * key-first overload before it. Both trailing values are int, so swapping them compiles
     * without error.
     */
    public abstract int approveChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int approveForGroupList[], boolean signoffForSelf, 
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * This overload adds isUrgent and versionNum, in that order, after notifyReviewFlag.
     */
    public abstract int approveChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int approveForGroupList[], boolean signoffForSelf, 
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag, boolean isUrgent, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * This overload takes SignoffUser arrays with an int selfJobFuncs array, and bUrgent comes
     * before notifyReviewFlag.
     */
    public abstract int approveChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser approveForGroupList[], boolean signoffForSelf, 
            int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * This is the same as the overload above with a trailing versionNum.
     */
    public abstract int approveChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser approveForGroupList[], boolean signoffForSelf, 
            int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * The acknowledge methods share the SignoffUser-array signature used by approveChange and
     * rejectChange.
     */
    public abstract int acknowledgeChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser approveForGroupList[], boolean signoffForSelf, 
            int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * Same as the acknowledgeChange before it plus a trailing int versionNum, in the same way the
     * SignoffUser approveChange pair differs.
     */
    public abstract int acknowledgeChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser approveForGroupList[], boolean signoffForSelf, 
            int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Its parameter types and order are identical to the first acknowledgeChange, so switching
     * between the two calls needs only the name changed, and nothing in the types tells them
     * apart.
     */
    public abstract int handleAcknowledgeChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], 
            SignoffUser approveForGroupList[], boolean signoffForSelf, int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * The shortest reject form. It ends with the notifyList array.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[])
        throws RemoteException, CMAppException;

    /**
     * Adds the three notify booleans after the single notifyList array. It has ten parameters, and
     * the overload after it has eleven, the extra one being approveForGroupList.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA)
        throws RemoteException, CMAppException;

    /**
     * This overload has the same shape as the one above, but with two id arrays in place of one.
     * Argument types alone decide which of the two is called.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA)
        throws RemoteException, CMAppException;

    /**
     * Reject counterpart of the approveChange overload that adds notifyReviewFlag; the two
     * parameter lists have the same types in the same order.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA, int notifyReviewFlag)
        throws RemoteException, CMAppException;

    /**
     * Same parameter list as the approveChange overload with bUrgent and notifyReviewFlag, and as
     * the session-scoped handleRejectChange, so the name alone decides which operation runs.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey objKey, int version, String password, String comments, CMWarning statusWarnings, int notifyList[], int approveForGroupList[], boolean bNotifyOrig, boolean bNotifyCCB, 
            boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws RemoteException, CMAppException;

    /**
     * Key-first reject form with four int id arrays. password, secondSignature and comments are
     * three Strings in a row, so a swap among them compiles. The last array is named groupList
     * here where the approve forms say approveForGroupList, but types and positions match the
     * approveChange overload of the same length.
     */
    public abstract int rejectChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int groupList[], boolean signoffForSelf, 
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * Adds an int versionNum after notifyReviewFlag, matching the approveChange overload with the
     * same shape.
     */
    public abstract int rejectChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int groupList[], boolean signoffForSelf, 
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Ends with notifyReviewFlag, isUrgent and versionNum, so the urgency flag comes after the int
     * flag here rather than before it as bUrgent does in the SignoffUser forms.
     */
    public abstract int rejectChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int groupList[], boolean signoffForSelf, 
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag, boolean isUrgent, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * SignoffUser reject form: the four lists are SignoffUser arrays and selfJobFuncs, an int
     * array, follows signoffForSelf. Its types and order match the SignoffUser approveChange,
     * acknowledgeChange and handle variants without versionNum.
     */
    public abstract int rejectChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser groupList[], boolean signoffForSelf, 
            int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * Unlike the overload above, this one has no bUrgent flag. It ends with notifyReviewFlag,
     * isUrgent and versionNum.
     */
    public abstract int rejectChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser groupList[], boolean signoffForSelf, 
            int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag, boolean isUrgent, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * This is the handle variant of reject with id arrays, adding bUrgent to the shape of the
     * id-array rejectChange overloads.
     */
    public abstract int handleRejectChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, int notifyList[], int escalations[], int transfers[], int approveForGroupList[], 
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * SignoffUser handle variant of reject. Its parameter list matches the rejectChange overload
     * that puts bUrgent before notifyReviewFlag, so only the name differs between them.
     */
    public abstract int handleRejectChange(CMObjectKey objKey, int version, String password, String secondSignature, String comments, CMWarning statusWarnings, SignoffUser notifyList[], SignoffUser escalations[], SignoffUser transfers[], SignoffUser approveForGroupList[], 
            boolean signoffForSelf, int selfJobFuncs[], boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag)
        throws CMAppException, RemoteException;

    /**
     * The notify flags here come in the order ntfOrig, ntfCA, ntfCCB, which differs from the Orig,
     * CCB, CA order of the approve and reject methods. Because all are boolean, copying arguments
     * across unchanged compiles but swaps the last two. The CMWarning sits after comments and
     * before notifyList.
     */
    public abstract int commentChange(long sessionId, CMObjectKey objKey, int version, boolean ntfOrig, boolean ntfCA, boolean ntfCCB, String comments, CMWarning warningMask, int notifyList[])
        throws RemoteException, CMAppException;

    /**
     * This overload adds notifyReviewFlag before comments. The next one also adds bUrgent before
     * warningMask.
     */
    public abstract int commentChange(long sessionId, CMObjectKey objKey, int version, boolean ntfOrig, boolean ntfCA, boolean ntfCCB, int notifyReviewFlag, String comments, CMWarning warningMask, int notifyList[])
        throws RemoteException, CMAppException;

    /**
     * Adds bUrgent between comments and warningMask. The int notifyReviewFlag separates it from
     * the three notify booleans, so it cannot slide into their slots unnoticed.
     */
    public abstract int commentChange(long sessionId, CMObjectKey objKey, int version, boolean ntfOrig, boolean ntfCA, boolean ntfCCB, int notifyReviewFlag, String comments, boolean bUrgent, CMWarning warningMask, int notifyList[])
        throws RemoteException, CMAppException;

    /**
     * The approvers and observers arrays are separate lists, and swapping them compiles without any
     * error.
     */
    public abstract int addApprovers(long sessionId, CMObjectKey objKey, int version, int nStatusID, int approvers[], int observers[], boolean bUrgent, String strComments, CMWarning warningMask)
        throws RemoteException, CMAppException;

    /**
     * nStatusID comes before the three SignoffUser arrays, and bUrgent before strComments and
     * warningMask.
     */
    public abstract int addSignoffUsers(long sessionId, CMObjectKey routeKey, int version, int nStatusID, SignoffUser approvers[], SignoffUser observers[], SignoffUser acknowledgers[], boolean bUrgent, String strComments, CMWarning warningMask)
        throws CMAppException, RemoteException;

    /**
     * Its parameter list is identical to the addApprovers overload without versionNum and to the
     * removeApprovers overload with bUrgent. Without the public modifier it is still public, as
     * every interface method is.
     */
    abstract int handleRemoveApprovers(long sessionId, CMObjectKey objKey, int version, int nStatusID, int approvers[], int observers[], boolean bUrgent, String strComments, CMWarning warningMask)
        throws RemoteException, CMAppException;

    /**
     * The removeApprovers overloads differ by the bUrgent boolean and by a trailing versionNum.
     */
    public abstract int removeApprovers(long sessionId, CMObjectKey objKey, int version, int nStatusID, int approvers[], int observers[], String strComments, CMWarning warningMask)
        throws RemoteException, CMAppException;

    /**
     * Adds bUrgent before strComments. This and the versionNum removeApprovers further down both
     * have nine parameters; the seventh argument decides between them, a boolean selecting this
     * one and a String selecting the other.
     */
    public abstract int removeApprovers(long sessionId, CMObjectKey objKey, int version, int nStatusID, int approvers[], int observers[], boolean bUrgent, String strComments, CMWarning warningMask)
        throws RemoteException, CMAppException;

    /**
     * Takes acknowledgers before observers, the order of removeSignoffUsers and not of
     * addSignoffUsers. All three lists are SignoffUser arrays, so a swap compiles. It is public
     * despite the missing modifier.
     */
    abstract int handleRemoveSignoffUsers(long sessionId, CMObjectKey routeKey, int version, int nStatusID, SignoffUser approvers[], SignoffUser acknowledgers[], SignoffUser observers[], boolean bUrgent, String strComments, CMWarning warningMask)
        throws CMAppException, RemoteException;

    /**
     * Takes the key and an int status id, no version, and returns IDName entries.
     */
    public abstract IDName[] getApprovers(long sessionId, CMObjectKey objKey, int nStatusID)
        throws RemoteException, CMAppException;

    /**
     * Same arguments and result type as getApprovers under a separate name, so it is not an
     * overload of it; the overload after this adds versionNum.
     */
    public abstract IDName[] getApproversFromSignoff(long sessionId, CMObjectKey objKey, int nStatusID)
        throws RemoteException, CMAppException;

    /**
     * versionNum follows nStatusID and both are int, so the compiler cannot catch them passed in
     * the wrong order.
     */
    public abstract IDName[] getApproversFromSignoff(long sessionId, CMObjectKey objKey, int nStatusID, int versionNum)
        throws RemoteException, CMAppException;

    /**
     * Same shape as getApprovers: session, key and status id, returning an IDName array.
     */
    public abstract IDName[] getObservers(long sessionId, CMObjectKey objKey, int statusID)
        throws RemoteException, CMAppException;

    /**
     * Same arguments as getObservers under a separate name, as getApproversFromSignoff is to
     * getApprovers.
     */
    public abstract IDName[] getObserversFromSignoff(long sessionId, CMObjectKey objKey, int statusID)
        throws RemoteException, CMAppException;

    /**
     * Adds versionNum after statusID; both are int, so their order is not checked at compile time.
     */
    public abstract IDName[] getObserversFromSignoff(long sessionId, CMObjectKey objKey, int statusID, int versionNum)
        throws RemoteException, CMAppException;

    /**
     * Returns SignoffUser objects rather than IDName pairs and takes an int signoffRole beside the
     * status id; the signature does not define the role values.
     */
    public abstract SignoffUser[] getSignoffUsers(long sessionId, CMObjectKey objKey, int statusID, int signoffRole)
        throws RemoteException, CMAppException;

    /**
     * Same arguments and result type as getSignoffUsers under a different name; the overload after
     * it adds versionNum.
     */
    public abstract SignoffUser[] getUsersFromSignoff(long sessionId, CMObjectKey objKey, int statusID, int signoffRole)
        throws RemoteException, CMAppException;

    /**
     * This overload adds a versionNum to the lookup above.
     */
    public abstract SignoffUser[] getUsersFromSignoff(long sessionId, CMObjectKey objKey, int statusID, int signoffRole, int versionNum)
        throws RemoteException, CMAppException;

    /**
     * Raw List in and raw Map out: neither element nor entry types are declared, so callers cast
     * what they read and the compiler checks nothing they put in. Unlike the other changeStatus
     * overloads it takes no key or version of its own.
     */
    public abstract Map changeStatus(long sessionId, List changeRequests)
        throws CMAppException, RemoteException;

    /**
     * Longest int-array form. bAuditRelease, bNotifyOrig and bNotifyCCB are three booleans in a
     * row, and approvers and observers are adjacent int arrays, so a swap within either group
     * compiles. PERollupTrigger and CallFromSDK are the two trailing booleans.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey objKey, int version, int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB, int additional[], String strComments, int approvers[], int observers[], 
            boolean bUrgent, CMWarning warningMask, boolean PERollupTrigger, boolean CallFromSDK)
        throws CMAppException, RemoteException;

    /**
     * Shortest int-array changeStatus, ending at warningMask; the next overload adds
     * PERollupTrigger, and the one before this also adds CallFromSDK.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey objKey, int version, int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB, int additional[], String strComments, int approvers[], int observers[], 
            boolean bUrgent, CMWarning warningMask)
        throws RemoteException, CMAppException;

    /**
     * Adds only PERollupTrigger after warningMask. The txnPassword overload further down has the
     * same count of parameters, so a String in that last slot selects it instead.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey objKey, int version, int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB, int additional[], String strComments, int approvers[], int observers[], 
            boolean bUrgent, CMWarning warningMask, boolean PERollupTrigger)
        throws RemoteException, CMAppException;

    /**
     * This overload is chosen over the int-array forms above only by the SignoffUser array types.
     * It also takes an extra acknowledgers array that the int-array forms do not have.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey objKey, int version, int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB, SignoffUser additional[], String strComments, SignoffUser approvers[], SignoffUser observers[], SignoffUser acknowledgers[], 
            boolean bUrgent, CMWarning warningMask, boolean PERollupTrigger, boolean CallFromSDK)
        throws CMAppException, RemoteException;

    /**
     * SignoffUser form without the two trailing booleans; it still takes the acknowledgers array
     * between observers and bUrgent.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey objKey, int version, int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB, SignoffUser additional[], String strComments, SignoffUser approvers[], SignoffUser observers[], SignoffUser acknowledgers[], 
            boolean bUrgent, CMWarning warningMask)
        throws CMAppException, RemoteException;

    /**
     * Takes every input in one RequestChangeStatus value instead of the long argument lists of
     * changeStatus, and returns an int.
     */
    public abstract int handleChangeStatusWithoutAutoPromote(long sessionId, RequestChangeStatus request)
        throws CMAppException, RemoteException;

    /**
     * This is the list form of the method above. It returns a raw Map instead of an int, with the
     * same lack of compile-time type checks as the List form of changeStatus.
     */
    public abstract Map handleChangeStatusWithoutAutoPromote(long sessionId, List requestList)
        throws CMAppException, RemoteException;

    /**
     * The auto-promote overloads grow by PERollupTrigger and wasSubscriptionTriggered, then by
     * isSignoffed.
     */
    public abstract int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey objKey, int version, int targetStatus, boolean bSubscriptionTriggered)
        throws RemoteException, CMAppException;

    /**
     * Adds PERollupTrigger and wasSubscriptionTriggered after bSubscriptionTriggered, so three
     * booleans sit together and two have near-identical names; a transposed call compiles.
     */
    public abstract int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey objKey, int version, int targetStatus, boolean bSubscriptionTriggered, boolean PERollupTrigger, boolean wasSubscriptionTriggered)
        throws RemoteException, CMAppException;

    /**
     * Adds isSignoffed as a fourth trailing boolean. version and targetStatus are both int as
     * well, so the compiler cannot catch them swapped.
     */
    public abstract int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey objKey, int version, int targetStatus, boolean bSubscriptionTriggered, boolean PERollupTrigger, boolean wasSubscriptionTriggered, boolean isSignoffed)
        throws RemoteException, CMAppException;

    /**
     * Takes the CMAppException as an argument and also lists CMAppException among its throws; it
     * returns nothing and takes no sessionId.
     */
    public abstract void handleAutoPromoteException(CMObjectKey objKey, boolean isSignoffed, CMAppException cmAppException)
        throws RemoteException, CMAppException;

    /**
     * Returns void, so a failure reaches the caller only as a thrown exception; actionID is an int
     * passed beside the notice key.
     */
    public abstract void processWorkflowExtension(long sessionId, CMObjectKey noticeKey, int actionID)
        throws CMAppException, RemoteException;

    /**
     * This is the plural form of processWorkflowExtension above. It takes no actionID and returns
     * an int.
     */
    public abstract int processWorkflowExtensions(long sessionId, CMObjectKey noticeKey)
        throws CMAppException, RemoteException;

    /**
     * Bundles the users to notify in one VONotifyUser value, unlike the approve and reject methods
     * that take separate arrays and flags.
     */
    public abstract int handleNotifyUsers(long sessionId, CMObjectKey changeKey, int version, int nextStateID, VONotifyUser valueNotifyUser)
        throws RemoteException, CMAppException;

    /**
     * Returns a VOAudit for the key, version and next status id, with bAuditRelease and a
     * CMWarning passed in as well.
     */
    public abstract VOAudit auditCurrentStatus(long sessionId, CMObjectKey objKey, int version, int nextStatusID, boolean bAuditRelease, CMWarning warningMask)
        throws RemoteException, CMAppException;

    /**
     * Same parameters and result type as auditCurrentStatus under a different name, so only the
     * name selects which runs.
     */
    public abstract VOAudit preAuditStatus(long sessionId, CMObjectKey objKey, int version, int nextStatusID, boolean bAuditRelease, CMWarning warningMask)
        throws RemoteException, CMAppException;

    /**
     * Same arguments as preAuditStatus but also declares BatchException, which each caller must
     * catch or declare too.
     */
    public abstract VOAudit preAuditStatusBatch(long sessionId, CMObjectKey objKey, int version, int nextStatusID, boolean bAuditRelease, CMWarning warningMask)
        throws BatchException, CMAppException, RemoteException;

    /**
     * This is the same as the overload above with a trailing fromAudit flag.
     */
    public abstract VOAudit preAuditStatusBatch(long sessionId, CMObjectKey objKey, int version, int nextStatusID, boolean bAuditRelease, CMWarning warningMask, boolean fromAudit)
        throws BatchException, CMAppException, RemoteException;

    /**
     * nAction is an int whose values the signature does not define, and the int result likewise.
     */
    public abstract int signoffWarning(long sessionId, CMObjectKey objKey, int version, int nAction)
        throws RemoteException, CMAppException;

    /**
     * Takes one boolean bMatch beside the key and returns IDName entries; no version is passed.
     */
    public abstract IDName[] getWorkflowList(long sessionId, CMObjectKey objKey, boolean bMatch)
        throws CMAppException, RemoteException;

    /**
     * Takes a workflow id and a bType flag beside the key and returns IDName entries.
     */
    public abstract IDName[] getStatusList(long sessionId, CMObjectKey objKey, int nWorkflowID, boolean bType)
        throws CMAppException, RemoteException;

    /**
     * bPrivBased is a flag also taken by several lookups that follow, including
     * getDefaultNextStatus, getNextStateTypeIDs and getCurrentStatus.
     */
    public abstract IDName[] getAllNextStatusList(long sessionId, CMObjectKey objKey, boolean bPrivBased)
        throws CMAppException, RemoteException;

    /**
     * Takes both bPrivBased and bType, two booleans in a row that the compiler cannot tell apart,
     * and returns a single VOWorkFlow value.
     */
    public abstract VOWorkFlow getWorkflowChangeStatusValues(long sessionId, CMObjectKey objKey, boolean bPrivBased, boolean bType)
        throws CMAppException, RemoteException;

    /**
     * Returns a primitive boolean, so there is no null result to check.
     */
    public abstract boolean getAuditReleaseFlagBoolValue(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Returns a single IDName; getDefaultNextStatusID returns just an int and takes no bPrivBased.
     */
    public abstract IDName getDefaultNextStatus(long sessionId, CMObjectKey objKey, boolean bPrivBased)
        throws CMAppException, RemoteException;

    /**
     * Returns an int id; getWorkflow takes the same arguments and returns an IDName instead.
     */
    public abstract int getWorkflowID(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Same arguments as getWorkflowID, differing only in the IDName result.
     */
    public abstract IDName getWorkflow(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Returns IntArray from the util package, not the int[] that getAllStateTypeIDs returns.
     */
    public abstract IntArray getAllLaterReviewReleasedStatusIDs(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Also returns IntArray and takes only the session and key.
     */
    public abstract IntArray getPossibleStatusIDs(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * IntArray counterpart of getDefaultChangeAnalyst, which returns IDName entries for the same
     * arguments.
     */
    public abstract IntArray getDefaultChangeAnalystIDs(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * int counterpart of getDefaultNextStatus, without the bPrivBased flag.
     */
    public abstract int getDefaultNextStatusID(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Takes only the session and key and returns an int.
     */
    public abstract int getReleaseStatusID(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Returns a plain int array; getNextStateTypeIDs adds the bPrivBased flag.
     */
    public abstract int[] getAllStateTypeIDs(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Same arguments as getAllNextStatusList but returns int ids instead of IDName entries.
     */
    public abstract int[] getNextStateTypeIDs(long sessionId, CMObjectKey objKey, boolean bPrivBased)
        throws CMAppException, RemoteException;

    /**
     * Returns an IDName; getCurrentStatusType returns an int and takes no bPrivBased.
     */
    public abstract IDName getCurrentStatus(long sessionId, CMObjectKey objKey, boolean bPrivBased)
        throws CMAppException, RemoteException;

    /**
     * Takes only the session and key, with no status id, unlike getStatusType.
     */
    public abstract int getCurrentStatusType(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Same arguments and result type as getAllChangeAnalyst; only the name differs.
     */
    public abstract IDName[] getDefaultChangeAnalyst(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    public abstract IDName[] getAllChangeAnalyst(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * nNextState is an int status id passed beside the key; the result is an IDName array.
     */
    public abstract IDName[] getDefaultNotifyList(long sessionId, CMObjectKey objKey, int nNextState)
        throws CMAppException, RemoteException;

    /**
     * Returns a single IDName, unlike the two array-returning analyst lookups before it.
     */
    public abstract IDName getCurrentChangeAnalyst(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * Takes an explicit statusId where getCurrentStatusType takes none.
     */
    public abstract int getStatusType(long sessionId, CMObjectKey objKey, int statusId)
        throws CMAppException, RemoteException;

    /**
     * Returns a String, the only String result among these lookups.
     */
    public abstract String getStateCode(long sessionId, CMObjectKey objKey)
        throws CMAppException, RemoteException;

    /**
     * username, pwd and fshosts are three trailing Strings, so their order is not checked. The
     * String-array overload has the same shape apart from values, so a literal null for values
     * matches both and fails to compile without a cast.
     */
    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings, CMObjectKey changeID, CMObjectKey siteID, int attrIDs[], VOCell values[], String username, String pwd, String fshosts)
        throws RemoteException, CMAppException;

    /**
     * Adds appendMutipleAIRow and appendNewRow, two adjacent booleans, before the three trailing
     * Strings.
     */
    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings, CMObjectKey changeID, CMObjectKey siteID, int attrIDs[], VOCell values[], boolean appendMutipleAIRow, boolean appendNewRow, String username, String pwd, String fshosts)
        throws RemoteException, CMAppException;

    /**
     * Same as the overload before it without the three trailing Strings.
     */
    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings, CMObjectKey changeID, CMObjectKey siteID, int attrIDs[], VOCell values[], boolean appendMutipleAIRow, boolean appendNewRow)
        throws RemoteException, CMAppException;

    /**
     * String-array counterpart of the VOCell form with username, pwd and fshosts; the same null
     * ambiguity applies to values.
     */
    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings, CMObjectKey changeID, CMObjectKey siteID, int attrIDs[], String values[], String username, String pwd, String fshosts)
        throws RemoteException, CMAppException;

    /**
     * String-array counterpart with the two boolean flags and the three trailing Strings.
     */
    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings, CMObjectKey changeID, CMObjectKey siteID, int attrIDs[], String values[], boolean appendMutipleAIRow, boolean appendNewRow, String username, String pwd, String fshosts)
        throws RemoteException, CMAppException;

    /**
     * String-array counterpart with only the two boolean flags.
     */
    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings, CMObjectKey changeID, CMObjectKey siteID, int attrIDs[], String values[], boolean appendMutipleAIRow, boolean appendNewRow)
        throws RemoteException, CMAppException;

    /**
     * Takes the object version and a CMWarning and returns a primitive boolean.
     */
    public abstract boolean checkIfWFViolated(long sessionId, CMObjectKey route, int version, CMWarning statusWarnings)
        throws RemoteException, CMAppException;

    /**
     * Batch form: statusWarnings and siteKeys are arrays, the result is a BatchResult and
     * BatchException is declared. Those two array types keep it apart from the single-row form of
     * equal length, but literal null in both slots matches both and must be cast.
     */
    public abstract BatchResult appendUpdateRow(long sessionId, CMObjectKey routeKey, int version, int tableID, CMWarning statusWarnings[], CMObjectKey changeKey, CMObjectKey siteKeys[], int attrIDs[], String values[], boolean appendMutipleAIRow, boolean appendNewRow)
        throws RemoteException, CMAppException, BatchException;

    /**
     * Related objects are read one page at a time using startAt and range, sorted by sortingRange,
     * sortingAttrID and sortingFlag.
     */
    public abstract IBaseClientTable getRelatedObjects(long sessionId, CMObjectKey routeKey, int relation, CMWarning statusWarnings, int startAt, int range, int sortingRange, int sortingAttrID, int sortingFlag)
        throws RemoteException, CMAppException;

    /**
     * Takes one related key, one triggerStatus and one CMWarning; deleteRelatedObjects is the
     * array form.
     */
    public abstract int deleteRelatedObject(long sessionId, CMObjectKey routeKey, int version, CMObjectKey relatedObjectKey, int relation, int triggerStatus, CMWarning statusWarnings)
        throws RemoteException, CMAppException;

    /**
     * relatedKeys, triggerStatuses and statusWarnings are separate arrays, and the signature does
     * not tie their lengths together. BatchException is declared beside the usual two.
     */
    public abstract int deleteRelatedObjects(long sessionId, CMObjectKey routeKey, int version, CMObjectKey relatedKeys[], int relation, int triggerStatuses[], CMWarning statusWarnings[])
        throws RemoteException, CMAppException, BatchException;

    /**
     * VOCell-valued update; the String-valued overload has the same shape, so a literal null for
     * values is ambiguous and needs a cast.
     */
    public abstract IBaseRow updateRelatedObject(long sessionId, CMObjectKey routeKey, int version, CMObjectKey relatedObjectKey, int relation, int rowID, CMWarning statusWarnings, int attIDs[], VOCell values[])
        throws CMAppException, RemoteException;

    /**
     * triggerStatus and targetStatus are adjacent ints. The CMWarning comes last here, after
     * values, whereas updateRelatedObject takes it before attIDs.
     */
    public abstract IBaseRow addRelatedObject(long sessionId, CMObjectKey routeKey, int version, CMObjectKey relatedClass, int relation, int triggerStatus, int targetStatus, int attIDs[], VOCell values[], CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    /**
     * String-array form of updateRelatedObject with the same order of parameters.
     */
    public abstract IBaseRow updateRelatedObject(long sessionId, CMObjectKey routeKey, int version, CMObjectKey relatedObjectKey, int relation, int rowID, CMWarning statusWarnings, int attIDs[], String values[])
        throws CMAppException, RemoteException;

    /**
     * String-array form of addRelatedObject; the same null ambiguity on values applies.
     */
    public abstract IBaseRow addRelatedObject(long sessionId, CMObjectKey routeKey, int version, CMObjectKey relatedClass, int relation, int triggerStatus, int targetStatus, int attIDs[], String values[], CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    /**
     * Same parameter list and result type as the String-array addRelatedObject; only the name
     * differs.
     */
    public abstract IBaseRow addExternalRelatedObject(long sessionId, CMObjectKey routeKey, int version, CMObjectKey relatedClass, int relation, int triggerStatus, int targetStatus, int attIDs[], String values[], CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    /**
     * Takes one CMSubscriptionMessage and returns nothing, so failures surface only as exceptions.
     */
    public abstract void handleSubscriptionMessage(long sessionId, CMSubscriptionMessage subscriptionMessage)
        throws RemoteException, CMAppException;

    /**
     * Takes a workflowID beside the key, where getDefaultChangeAnalyst takes none.
     */
    public abstract IDName[] getDefaultChangeAnalystIDNames(long sessionId, CMObjectKey routeKey, int workflowID)
        throws CMAppException, RemoteException;

    /**
     * Returns a two-level IDName array for an event key, an array of related keys and a relation
     * id.
     */
    public abstract IDName[][] getEventResultDefaultValues(long sessionId, CMObjectKey eventKey, CMObjectKey relatedKeys[], int relation)
        throws CMAppException, RemoteException;

    /**
     * Returns a primitive boolean for a change key and next status id; no version is passed.
     */
    public abstract boolean isPasswordRequiredForChangeStatus(long sessionId, CMObjectKey changeKey, int nextStatID)
        throws CMAppException, RemoteException;

    /**
     * This overload shares its name with the other changeStatus methods, but it ends with a String
     * txnPassword. Because it differs from an int-array overload above only in that trailing
     * String, leaving the password off binds the call to the other overload.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey objKey, int version, int nextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB, int additional[], String comments, int approvers[], int observers[], 
            boolean bUrgent, CMWarning warningMask, String txnPassword)
        throws RemoteException, CMAppException;

    /**
     * Takes both a sessionId and a userID, while the possible-user lookups that follow take userID
     * first and no sessionId.
     */
    public abstract IDName[] getPossibleUserGroupForApprove(long sessionId, int userID, CMObjectKey objKey, int status)
        throws CMAppException, RemoteException;

    /**
     * The check-in and cancel methods take the object version, a CMWarning, and the change and
     * site keys.
     */
    public abstract int handleCancelCheckout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID)
        throws RemoteException, CMAppException;

    /**
     * Takes recurseDepth and a second key but no version. The other handleCheckin has seven
     * parameters, so the argument count picks between them.
     */
    public abstract int handleCheckin(long sessionId, CMObjectKey primaryKey, int recurseDepth, CMObjectKey newObjectKey, CMWarning maximumDepthWarning)
        throws RemoteException, CMAppException;

    /**
     * Same parameter list as handleCancelCheckout, so only the name separates the two.
     */
    public abstract int handleCheckin(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID)
        throws RemoteException, CMAppException;

    /**
     * Takes no sessionId: only userID, key and status.
     */
    public abstract IDName[] getPossibleUserGroupsForSignoff(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * Takes an int array of userTypes and returns SignoffUser objects. Its versioned partner is
     * named getPossibleUserGroupsForSignoff, not this name.
     */
    public abstract SignoffUser[] getPossibleUserGroupSignoffForUser(int userID, CMObjectKey routeKey, int status, int userTypes[])
        throws CMAppException, RemoteException;

    /**
     * Adds versionNum to the three-argument IDName form; status and versionNum are adjacent ints.
     */
    public abstract IDName[] getPossibleUserGroupsForSignoff(int userID, CMObjectKey routeKey, int status, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Shares its name with the IDName overloads but returns SignoffUser objects, since Java allows
     * a different result type when parameters differ. It adds versionNum to the arguments of
     * getPossibleUserGroupSignoffForUser.
     */
    public abstract SignoffUser[] getPossibleUserGroupsForSignoff(int userID, CMObjectKey routeKey, int status, int userTypes[], int versionNum)
        throws CMAppException, RemoteException;

    /**
     * IDName lookup with the same arguments as getPossibleUserGroupsForSignoff, under a
     * default-display name.
     */
    public abstract IDName[] getPossibleUserGroupsForSignoffForDefaultDisplay(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * SignoffUser counterpart of the default-display lookup, taking userTypes.
     */
    public abstract SignoffUser[] getPossibleDefaultDisplayUserGroupSignoffsForUser(int userID, CMObjectKey routeKey, int status, int userTypes[])
        throws CMAppException, RemoteException;

    /**
     * Non-default-display counterpart of the default-display IDName lookup, with the same
     * arguments.
     */
    public abstract IDName[] getPossibleUserGroupsForSignoffForNonDefaultDisplay(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * SignoffUser counterpart of the non-default-display lookup, taking userTypes.
     */
    public abstract SignoffUser[] getPossibleNonDefaultDisplayUserGroupSignoffsForUser(int userID, CMObjectKey routeKey, int status, int userTypes[])
        throws CMAppException, RemoteException;

    /**
     * Takes userID, key and status and returns IDName entries; the next overload adds versionNum.
     */
    public abstract IDName[] getPossibleTransferredFromUsers(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * Adds versionNum after status, both int.
     */
    public abstract IDName[] getPossibleTransferredFromUsers(int userID, CMObjectKey routeKey, int status, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Default-display form of getPossibleTransferredFromUsers with the same three arguments.
     */
    public abstract IDName[] getPossibleTransferredFromUsersForDefaultDisplay(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * Non-default-display form with the same three arguments.
     */
    public abstract IDName[] getPossibleTransferredFromUsersForNonDefaultDisplay(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * Same arguments as getPossibleTransferredFromUsers under an escalation name.
     */
    public abstract IDName[] getPossibleEscalatedFromUsers(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * Adds versionNum after status, both int.
     */
    public abstract IDName[] getPossibleEscalatedFromUsers(int userID, CMObjectKey routeKey, int status, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Takes userID, key and status and returns IDName entries.
     */
    public abstract IDName[] getEscalationExpiredUsers(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * Same arguments and result type as getEscalationExpiredUsers.
     */
    public abstract IDName[] getEscalationAlwaysUsers(int userID, CMObjectKey routeKey, int status)
        throws CMAppException, RemoteException;

    /**
     * Takes only a status int, no session or key, and declares AdminException where the other
     * methods here declare CMAppException.
     */
    public abstract IDName getSecondSignatureSetting(int status)
        throws AdminException, RemoteException;

    /**
     * Adds versionNum after status; both are int.
     */
    public abstract IDName getSecondSignatureSetting(int status, int versionNum)
        throws AdminException, RemoteException;

    /**
     * Takes no sessionId, only the key and a status id.
     */
    public abstract VOSignoff getVOSignoff(CMObjectKey objKey, int statusId)
        throws CMAppException, RemoteException;

    /**
     * This overload and the one above differ only in the added versionNum argument.
     */
    public abstract VOSignoff getVOSignoff(CMObjectKey objKey, int status, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * This overload picks a signoff by VOSignoff.SignoffType.
     */
    public abstract VOSignoff getVOSignoff(CMObjectKey objKey, int statusId, VOSignoff.SignoffType signoffType)
        throws CMAppException, RemoteException;

    /**
     * Versioned form of the SignoffType overload; the types and count of the arguments decide
     * among the four getVOSignoff overloads.
     */
    public abstract VOSignoff getVOSignoff(CMObjectKey objKey, int statusId, VOSignoff.SignoffType signoffType, int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Versioned addApprovers; versionNum is the only int after warningMask, so dropping it selects
     * the unversioned overload.
     */
    public abstract int addApprovers(long sessionId, CMObjectKey routeKey, int version, int nStatusID, int approvers[], int observers[], boolean bUrgent, String strComments, CMWarning warningMask, 
            int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Same as the addSignoffUsers overload above with a trailing versionNum.
     */
    public abstract int addSignoffUsers(long sessionId, CMObjectKey routeKey, int version, int nStatusID, SignoffUser approvers[], SignoffUser observers[], SignoffUser acknowledgers[], boolean bUrgent, String strComments, CMWarning statusWarnings, 
            int versionNum)
        throws CMAppException, RemoteException;

    /**
     * comments comes right after the two arrays, and this overload has no boolean. Adding a
     * boolean bUrgent argument selects the next overload instead.
     */
    public abstract int removeApprovers(long sessionId, CMObjectKey routeKey, int version, int statusID, int approvers[], int observers[], String comments, CMWarning statusWarnings, int versionNum)
        throws RemoteException, CMAppException;

    /**
     * Versioned form of the removeApprovers with bUrgent; it is named warningMask here and
     * statusWarnings in the overload before it, but it is the same CMWarning slot.
     */
    public abstract int removeApprovers(long sessionId, CMObjectKey routeKey, int version, int statusID, int approvers[], int observers[], boolean bUrgent, String comments, CMWarning warningMask, 
            int versionNum)
        throws RemoteException, CMAppException;

    /**
     * Note that acknowledgers comes before observers here, unlike in addSignoffUsers.
     */
    public abstract int removeSignoffUsers(long sessionId, CMObjectKey routeKey, int version, int nStatusID, SignoffUser approvers[], SignoffUser acknowledgers[], SignoffUser observers[], boolean bUrgent, String strComments, CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    /**
     * Versioned removeSignoffUsers; acknowledgers still come before observers.
     */
    public abstract int removeSignoffUsers(long sessionId, CMObjectKey routeKey, int version, int nStatusID, SignoffUser approvers[], SignoffUser acknowledgers[], SignoffUser observers[], boolean bUrgent, String strComments, CMWarning statusWarnings, 
            int versionNum)
        throws CMAppException, RemoteException;

    /**
     * Takes a workflowID beside the key; getDefaultRoutingManagers shares these arguments and
     * result type.
     */
    public abstract IDName[] getAllPossibleRoutingManagers(long sessionId, CMObjectKey routeKey, int workflowID)
        throws CMAppException, RemoteException;

    /**
     * Same arguments and result type as getAllPossibleRoutingManagers.
     */
    public abstract IDName[] getDefaultRoutingManagers(long sessionId, CMObjectKey routeKey, int workflowID)
        throws CMAppException, RemoteException;

    /**
     * Takes an array of SignoffEditingRow and the object version, and declares BatchException.
     */
    public abstract int resolveSignoffUserWithJobFunction(long sessionId, CMObjectKey routeKey, int version, SignoffEditingRow rows[])
        throws CMAppException, BatchException, RemoteException;

    /**
     * workflowID and currentWFID are adjacent ints, so a swap compiles; the result is an
     * IBaseClientTable.
     */
    public abstract IBaseClientTable loadViewWorkflowTable(long sessionId, CMObjectKey routeKey, int workflowID, int currentWFID)
        throws CMAppException, RemoteException;

    /**
     * Takes bAuditRelease as an input and returns a primitive boolean, so there is no null result.
     */
    public abstract boolean isDoAuditReleaseInReleaseStatus(long sessionId, CMObjectKey routeKey, boolean bAuditRelease)
        throws CMAppException, RemoteException;
}
