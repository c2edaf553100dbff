/*
 * Builds audit history entries for admin nodes and stores them through HistoryDAO.addHistory. Each
 * public entry point creates a History with the current user ID and an action code, sets type 0
 * and an owner object ID, and then fills in an object name and a detail string for every language
 * returned by AdminUtil.getLanguages. The private builders fill a History they are given and
 * return that same instance to the caller that stores it. The modify and vault builders switch the
 * thread's client context (ThreadContext key "CLIENT_CONTEXT") to each language in turn and
 * restore the saved language afterwards. Exceptions raised while details are built are printed,
 * and the partly filled entry is still stored.
 */
package com.jalvono.admin.server.history;

import com.jalvono.admin.acs.ScheduleEventMasker;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.History;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeAssign;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stateless holder of static history builders; it has no fields, so all shared state is the
 * thread's client context and the dictionary lookups it reads.
 */
public class NodeHistoryHelper {
    /**
     * Records history for an action performed on a node.
     *
     * @param node       - the node (or its parent) that the action performed on
     * @param actionID   - the action that is being performed
     * @param propertyID - The property ID in case of modify
     * @param oldIDName  - The old value in pair. This is based on the property ID
     * @param newIDName  - The new value in pair. This is based on the property ID
     */

    public static void generateHistory(ADNodeAssign node, int actionID,
                                       int propertyID, IDName oldIDName, IDName newIDName) {
        // Property 714 is rejected before the action is looked at, so no entry of any kind is
        // recorded for it, not even for action codes that ignore the property.
        if (propertyID == 714) {
            return;
        }

        // Actions 1 and 8 to 12 ignore the property and both values and go to the two-argument
        // overload, which records names with empty details. Actions 2 and 3 go through the modify
        // builder. Any other code records nothing.
        switch (actionID) {
            case 1:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                generateHistory(node, actionID);
                break;
            case 2:
            case 3:
                // The second constructor argument is always null here. Type 0 is set on every
                // entry this class creates.
                History history = new History(AdminUtil.getUserID(), null,
                        actionID);
                history.setType(0);

                // Picks the owner: for object type 20001 the entry belongs to the parent node; for
                // type 275 it belongs to the ID held in property 955; otherwise it belongs to the
                // node itself. Both special cases cast to ADNode.
                if (node.getObjType() == 20001) {
                    history.setOwnerObjectID(((ADNode) node).getParentNode()
                            .getAdminObjectID().getObjectID());
                } else if (node.getObjType() == 275) {
                    try {
                        int subClassID = ((ADNode) node)
                                .getPropIntValue(955);
                        history.setOwnerObjectID(subClassID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    history.setOwnerObjectID(node.getAdminObjectID()
                            .getObjectID());
                }

                // The modify builder adds per-language names and details to this History and
                // returns the same instance, which is then stored.
                HistoryDAO.addHistory(generateModifyHistory(node, history,
                        propertyID, oldIDName, newIDName));
                break;
            default:
                break;
        }
    }

    /**
     * Records a reorder (action 8) owned by the node. In every language the object label is the
     * workflow-status-list message, and the detail is the modify message with an empty property
     * name and the caller's old and new strings used unchanged. For example, "A;B" and "B;A"
     * become arguments {"", "A;B", "B;A"}.
     */
    public static void generateReorderHistory(ADNodeAssign node,
                                              String oldValue, String newValue) {
        History history = new History(AdminUtil.getUserID(), null,
                8);
        history.setType(0);
        history.setOwnerObjectID(node.getAdminObjectID().getObjectID());
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                Locale locale = AdminUtil.getLocaleById(langID);
                String name = node.getName(langID);
                // The label actually stored is this localized message; the node name read just
                // before does not reach the history.
                name = PCMessagesI18N.ADMIN_WORKFLOW_STATUS_LIST
                        .resolve(locale);
                history.addObject(langID, name);
                String[] args = new String[]{"", oldValue, newValue};
                String details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY
                        .resolve(locale, args);
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so an exception partway through the languages still stores
        // whatever names and details were added before it.
        HistoryDAO.addHistory(history);
    }

    /**
     * Same reorder entry as the String overload, but the old and new texts are built from the two
     * node lists in each language before the modify message is resolved.
     */
    public static void generateReorderHistory(ADNodeAssign node,
                                              ADNodeList oldValue, ADNodeList newValue) {
        History history = new History(AdminUtil.getUserID(), null,
                8);
        history.setType(0);
        history.setOwnerObjectID(node.getAdminObjectID().getObjectID());
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                Locale locale = AdminUtil.getLocaleById(langID);
                String name = node.getName(langID);
                name = PCMessagesI18N.ADMIN_WORKFLOW_STATUS_LIST
                        .resolve(locale);
                history.addObject(langID, name);
                String oldDetails = "";
                // Each node's name in the current language is followed by ";", so a trailing
                // separator remains. For example, nodes named Open and Closed give "Open;Closed;",
                // and an empty list gives "".
                for (int i = 0; i < oldValue.size(); i++) {
                    ADNode oldStatus = oldValue.get(i);
                    oldDetails += oldStatus.getName(langID) + ";";
                }
                String newDetails = "";
                for (int i = 0; i < newValue.size(); i++) {
                    ADNode newStatus = newValue.get(i);
                    newDetails += newStatus.getName(langID) + ";";
                }
                String[] args = new String[]{"", oldDetails, newDetails};
                String details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY
                        .resolve(locale, args);
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HistoryDAO.addHistory(history);
    }


    /**
     * Records an entry whose detail is empty in every language. Unlike the four-argument overload,
     * object type 275 is not special-cased for the owner: only type 20001 moves the entry to the
     * parent node.
     */
    public static void generateHistory(ADNodeAssign node, int actionID) {
        History history = new History(AdminUtil.getUserID(), null, actionID);
        history.setType(0);
        if (node.getObjType() == 20001) {
            history.setOwnerObjectID(((ADNode) node).getParentNode()
                    .getAdminObjectID().getObjectID());
        } else {
            history.setOwnerObjectID(node.getAdminObjectID().getObjectID());
        }
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                String name = null;
                // For object type 275 the displayed name is that of the base node whose ID is
                // stored in property 953, not the node's own name.
                if (node.getObjType() == 275) {
                    try {
                        int baseID = ((ADNode) node)
                                .getPropIntValue(953);
                        ADNode baseNode = ADictionary.getInstance()
                                .getNodeByID(baseID);
                        // If the lookup returns null or throws, name stays null and a null object
                        // name is added for this language.
                        if (baseNode != null) {
                            name = baseNode.getName(langID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    name = node.getName(langID);
                }
                history.addObject(langID, name);
                // Only names are meaningful for these actions; the detail is an empty string in
                // every language.
                history.addDetails(langID, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //first add history for the node itself
        HistoryDAO.addHistory(history);
        if (node instanceof ADSubClass
                && (actionID == 1 || actionID == 3)) {
            // The same History instance is reused for the owning class, with only its owner ID
            // changed. The second stored entry therefore has the same names, empty details and
            // action as the first.
            ADSubClass subclass = (ADSubClass) node;
            ADNode classNode = subclass.getClassNode();
            // then record the same history on the owning class
            history.setOwnerObjectID(classNode.getAdminObjectID()
                    .getObjectID());
            HistoryDAO.addHistory(history);
        }
    }

    /**
     * A save-as produces two entries. The first, action 4, is owned by the source and its details
     * name the target. The second, action 1, is owned by the new node and its details name the
     * source.
     */
    public static void generateSaveAsHistory(ADNodeAssign fromNode,
                                             ADNodeAssign toNode) {
        // Both entries use the current user ID and type 0. Only the action, the owner and the
        // per-language text differ between them.
        History history = new History(AdminUtil.getUserID(), null,
                4);
        history.setType(0);
        history.setOwnerObjectID(fromNode.getAdminObjectID().getObjectID());
        HistoryDAO.addHistory(generateSaveAsHistory(history, fromNode, toNode));

        // A fresh History is created for the second entry, so the first entry's names and details
        // are not mixed into it.
        history = new History(AdminUtil.getUserID(), null, 1);
        history.setType(0);
        history.setOwnerObjectID(toNode.getAdminObjectID().getObjectID());
        HistoryDAO.addHistory(generateSaveFromHistory(history, fromNode, toNode));
    }

    /**
     * For actions 1 and 8 to 12 this dispatches like generateHistory. Action 2 builds a vault
     * entry owned by the node itself, with no parent or type-275 substitution. Any other code,
     * including 3, records nothing.
     */
    public static void generateIfsNodeVaultChangeHistory(ADNodeAssign node, int actionID, String message, boolean addVaultCase) {
        switch (actionID) {
            case 1:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                generateHistory(node, actionID);
                break;
            case 2:
                History history = new History(AdminUtil.getUserID(), null, actionID);
                history.setType(0);
                history.setOwnerObjectID(node.getAdminObjectID().getObjectID());
                // The message and the add/remove flag pass straight to the vault builder, which
                // picks the template and localizes the message.
                HistoryDAO.addHistory(generateVaultHistory(node, history, message, addVaultCase));
                break;

        }
    }


    /**
     * Per language, the object is the target node's name and the detail is the SAVEFROM message
     * with the source's name as its only argument. Returns the instance it was given.
     */
    private static History generateSaveFromHistory(History history,
                                                   ADNodeAssign fromNode, ADNodeAssign toNode) {
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                String name = toNode.getName(langID);
                Locale locale = AdminUtil.getLocaleById(langID);
                history.addObject(langID, name);
                String[] args = new String[]{fromNode.getName(langID)};
                String details = PCMessagesI18N.ADMIN_HISTORY_NODE_SAVEFROM
                        .resolve(locale, args);
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     * Mirror of the save-from builder: the object is the source's name and the SAVEAS message
     * receives the target's name as its only argument.
     */
    private static History generateSaveAsHistory(History history,
                                                 ADNodeAssign fromNode, ADNodeAssign toNode) {
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                String name = fromNode.getName(langID);
                Locale locale = AdminUtil.getLocaleById(langID);
                history.addObject(langID, name);
                String[] args = new String[]{toNode.getName(langID)};
                String details = PCMessagesI18N.ADMIN_HISTORY_NODE_SAVEAS
                        .resolve(locale, args);
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     * Fills one object name and one detail per language for modify (2) and delete (3) entries. Raw
     * values come from the IDName pairs; certain property IDs convert them into display text
     * through lists, node lookups, ScheduleEventMasker or time re-formatting; empty results become
     * the APDM_INVALIDHCM message. Other actions get an empty detail.
     */
    private static History generateModifyHistory(ADNodeAssign node,
                                                 History history, int propertyID, IDName oldIDName,
                                                 IDName newIDName) {
        // Stays 0 when there is no client context. In that case the restore at the end is skipped
        // as well.
        int orginialLangID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext()
                .get("CLIENT_CONTEXT");
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }
        try {
            /**
             * The detail string for history is $property$ modified
             * $old$ to $new$ .$property$ is name of a property in the list
             * $old$ and $new$ are values; they may or may not exist depending
             * on the following rules.
             * Old New
             * 1) Y     Y    modified from $old$ to $new$
             * 2) N     Y	 set to $new$
             * 3) Y     N    cleared
             * 4) N     N    modified
             */
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                // The thread's client context is switched to the language being written so that
                // LocaleUtil.getHistoryDetails and locale lookups follow it. The saved language is
                // put back after the loop.
                hContext.setLangID(langID);
                Locale locale = AdminUtil.getLocaleById(langID);
                String name = node.getName(langID);

                // Name precedence: plain name first, then the fully qualified name for ADAtt and
                // ADTabNode, then the base node's fully qualified name for type 275 (property
                // 953). Finally the fixed messages for types 117 and 112 override all of these.
                if ((node instanceof ADAtt) || (node instanceof ADTabNode)) {
                    name = node.getFullyQualifiedName(langID);
                }
                if (node.getObjType() == 275) {
                    try {
                        int baseID = ((ADNode) node)
                                .getPropIntValue(953);
                        ADNode baseNode = ADictionary.getInstance()
                                .getNodeByID(baseID);
                        if (baseNode != null) {
                            name = baseNode.getFullyQualifiedName(langID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (node.getObjType() == 117) { //print the name as "matching criteria"
                    name = PCMessagesI18N.ADMIN_MATCHINGCRITERIA.resolve(locale);
                } else if (node.getObjType() == 112) {
                    name = PCMessagesI18N.ADMIN_WORKFLOW_STATUS_PROPERTIES
                            .resolve(locale);
                }

                history.addObject(langID, name);
                String propertyName = null;
                // A missing pair yields DEFAULT_ID and a null value. Later checks use "greater
                // than DEFAULT_ID", so only IDs above it count as a chosen list item.
                int oldValueID = oldIDName != null ? oldIDName.getID()
                        : IDName.DEFAULT_ID;
                String oldValue = oldIDName != null ? oldIDName.getValue()
                        : null;
                int newValueID = newIDName != null ? newIDName.getID()
                        : IDName.DEFAULT_ID;
                String newValue = newIDName != null ? newIDName.getValue()
                        : null;

                // The property's display name is the value, in this language, of the item in list
                // 181 whose ID equals propertyID. Non-positive IDs skip every conversion below and
                // use an empty name.
                if (propertyID > 0) {
                    ADListItem listItem = ADictionary.getList(181)
                            .getListItemByID(propertyID);
                    propertyName = listItem.getValue(langID);
                    // For 704 the values are decimal integer strings turned into text by
                    // ScheduleEventMasker.getI18NStringForDays in the target locale. A non-numeric
                    // string throws NumberFormatException; the outer catch then stops this
                    // language and all later ones.
                    if (propertyID == 704) {
                        if (oldValue != null)
                            oldValue = ScheduleEventMasker.getI18NStringForDays(Integer
                                            .valueOf(oldValue).intValue(),
                                    locale);
                        if (newValue != null)
                            newValue = ScheduleEventMasker.getI18NStringForDays(Integer
                                            .valueOf(newValue).intValue(),
                                    locale);
                    } else if (propertyID == 707) {
                        // Property 707 follows the same pattern with getI18NStringForRecurrence;
                        // each side is converted only when present.
                        if (oldValue != null)
                            oldValue = ScheduleEventMasker
                                    .getI18NStringForRecurrence(
                                            Integer.valueOf(oldValue).intValue(), locale);
                        if (newValue != null)
                            newValue = ScheduleEventMasker
                                    .getI18NStringForRecurrence(
                                            Integer.valueOf(newValue).intValue(), locale);
                    } else if (propertyID == 438) {
                        // As in the 704 and 707 branches, a missing old or new value is left
                        // as it is.
                        if (oldValue != null)
                            oldValue = ScheduleEventMasker.getI18NStringRepresentation(Integer
                                            .valueOf(oldValue).intValue(),
                                    locale);
                        if (newValue != null)
                            newValue = ScheduleEventMasker.getI18NStringRepresentation(Integer
                                            .valueOf(newValue).intValue(),
                                    locale);
                    } else if (propertyID == 705
                            || propertyID == 706) {
                        // Parses with pattern "H:mm:ss a" in the client context's locale and
                        // formats with the same pattern in the target language's locale. Only
                        // locale-dependent parts such as the AM/PM marker text change between
                        // languages.
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "H:mm:ss a", hContext.getLocale());
                        SimpleDateFormat sdf2 = new SimpleDateFormat(
                                "H:mm:ss a", locale);
                        if (oldValue != null) {
                            Date olddate = sdf.parse(oldValue);
                            oldValue = sdf2.format(olddate);
                        }

                        if (newValue != null) {
                            Date newdate = sdf.parse(newValue);
                            newValue = sdf2.format(newdate);
                        }
                    } else if (((ADNode) node).getProperty(propertyID) != null) {
                        ADProperty prop = ((ADNode) node)
                                .getProperty(propertyID);
                        ADList selection = ADictionary.getList(prop
                                .getListID((ADNode) node));
                        if (selection != null && oldValueID > IDName.DEFAULT_ID)
                            oldValue = selection.getListItemValueByID(oldValueID);
                        if (selection != null && newValueID > IDName.DEFAULT_ID) {
                            newValue = selection.getListItemValueByID(newValueID);
                            if (newValue == null) {
                                newValue = "";
                            }
                        }

                        // Property 15 values are themselves list IDs, so each side shows that
                        // list's name in this language. A side with DEFAULT_ID becomes a single
                        // space, which is not empty and therefore is not replaced by the
                        // placeholder below.
                        if (propertyID == 15) { //display list name instead
                            if (oldValueID == IDName.DEFAULT_ID) {
                                oldValue = " "; // case #2
                            } else {
                                oldValue = ADictionary.getList(oldValueID)
                                        .getName(langID);
                            }

                            if (newValueID == IDName.DEFAULT_ID) { // case #3
                                newValue = " ";
                            } else {
                                newValue = ADictionary.getList(newValueID)
                                        .getName(langID);
                            }
                        } else if (propertyID == 844) {
                            // Property 844 discards any list resolution done above and shows the
                            // raw values of the two pairs.
                            oldValue = oldIDName.getValue();
                            newValue = newIDName.getValue();
                        } else if (propertyID == 704) {
                            if (oldValue != null)
                                oldValue = CallbackManager.getCMObject()
                                        .getI18NStringForDays(Integer.valueOf(oldValue).intValue(),
                                                locale);
                            if (newValue != null)
                                newValue = CallbackManager.getCMObject()
                                        .getI18NStringForDays(Integer.valueOf(newValue).intValue(),
                                                locale);
                        } else if (propertyID == 707) {
                            if (oldValue != null)
                                oldValue = CallbackManager.getCMObject()
                                        .getI18NStringForRecurrence(
                                                Integer.valueOf(oldValue).intValue(),
                                                locale);
                            if (newValue != null)
                                newValue = CallbackManager.getCMObject()
                                        .getI18NStringForRecurrence(
                                                Integer.valueOf(newValue).intValue(),
                                                locale);
                        } else if (propertyID == 438) {
                            oldValue = CallbackManager.getCMObject()
                                    .getI18NStringRepresentation(
                                            Integer.valueOf(oldValue).intValue(),
                                            locale);
                            newValue = CallbackManager.getCMObject()
                                    .getI18NStringRepresentation(
                                            Integer.valueOf(newValue).intValue(),
                                            locale);
                        } else if (propertyID == 705 ||
                                propertyID == 706) {
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "H:mm:ss a", hContext.getLocale());
                            SimpleDateFormat sdf2 = new SimpleDateFormat(
                                    "H:mm:ss a", locale);
                            if (oldValue != null) {
                                Date olddate = sdf.parse(oldValue);
                                oldValue = sdf2.format(olddate);
                            }

                            if (newValue != null) {
                                Date newdate = sdf.parse(newValue);
                                newValue = sdf2.format(newdate);
                            }
                        } else if (propertyID == 434) {
                            // Only the new value is inspected. If it contains "ASCII", old and new
                            // become the binary and ASCII transfer messages; otherwise they become
                            // the reverse. The recorded old value is not consulted.
                            if (newValue.indexOf("ASCII") != -1) {
                                oldValue = PCMessagesI18N.
                                        ADMIN_HISTORY_DESTINATION_TRANSFER_BINARY.resolve(locale);
                                newValue = PCMessagesI18N.
                                        ADMIN_HISTORY_DESTINATION_TRANSFER_ASCAII.resolve(locale);
                            } else {
                                oldValue = PCMessagesI18N.
                                        ADMIN_HISTORY_DESTINATION_TRANSFER_ASCAII.resolve(locale);
                                newValue = PCMessagesI18N.
                                        ADMIN_HISTORY_DESTINATION_TRANSFER_BINARY.resolve(locale);
                            }
                        } else if ((propertyID == 249
                                || propertyID == 243)
                                || propertyID == 242
                                || propertyID == 244 ||
                                propertyID == 239
                                || propertyID == 240
                                || propertyID == 241) {

                            // values are IDs of referenced nodes; show their fully qualified names
                            ADNode oldRefNode = null, newRefNode = null;
                            // These values are read as node IDs. A parse or lookup failure is
                            // swallowed and leaves the raw string. A found node is shown by its
                            // fully qualified name without a language argument.
                            try {
                                int oldValueAsID = Integer.parseInt(oldValue);
                                oldRefNode = ADictionary.getInstance().getNodeByID(oldValueAsID);
                            } catch (Exception e) {
                            }
                            try {
                                int newValueAsID = Integer.parseInt(newValue);
                                newRefNode = ADictionary.getInstance().getNodeByID(newValueAsID);
                            } catch (Exception e) {
                            }

                            oldValue = (oldRefNode != null) ? oldRefNode.getFullyQualifiedName() : oldValue;
                            // An old value of null or "0" with no matching node becomes "", which
                            // turns into the placeholder below. The new value has no such rule, so
                            // an unmatched "0" stays "0". For example, old "0" and new "1234" (a
                            // known node) give the placeholder and that node's name.
                            oldValue = (oldValue != null && !oldValue.equals("0")) ? oldValue : "";
                            newValue = (newRefNode != null) ? newRefNode.getFullyQualifiedName() : newValue;

                        } else if (propertyID == 412 ||
                                propertyID == 427) {

                            // Properties 412 and 427 use the same ID lookup but show the node's
                            // name in the current language and keep "0" as it is.
                            ADNode oldRefNode = null, newRefNode = null;
                            try {
                                int oldValueAsID = Integer.parseInt(oldValue);
                                oldRefNode = ADictionary.getInstance().getNodeByID(oldValueAsID);
                            } catch (Exception e) {
                            }
                            oldValue = (oldRefNode != null) ? oldRefNode.getName(langID) : oldValue;

                            // A new value that is not a number is kept as it is.
                            try {
                                int newValueAsID = Integer.parseInt(newValue);
                                newRefNode = ADictionary.getInstance().getNodeByID(newValueAsID);
                            } catch (Exception e) {
                            }
                            newValue = (newRefNode != null) ? newRefNode.getName(langID) : newValue;


                        }
                    } else if (propertyID == 682) {
                        // Property 682, when not defined on the node, resolves item IDs through
                        // list 7939. Only IDs above DEFAULT_ID are looked up, and the found item
                        // is used without a null check.
                        int listID = 7939;
                        if (oldValueID > IDName.DEFAULT_ID) {
                            oldValue = ADictionary.getList(listID)
                                    .getListItemByID(oldValueID).getValue(langID);
                        }
                        if (newValueID > IDName.DEFAULT_ID) {
                            newValue = ADictionary.getList(listID)
                                    .getListItemByID(newValueID).getValue(langID);
                        }
                    } else if (node.getObjType() == 213) {
                        // these properties take their values from fixed lists
                        int listID = -1;

                        // For object type 213 a property maps to a fixed list: 40 to 451, 444 to
                        // 12842, 447 to 12868, 681 to 8232. Any other property keeps listID at -1,
                        // so its values stay raw.
                        switch (propertyID) {
                            case 40:
                                listID = 451;
                                break;
                            case 444:
                                listID = 12842;
                                break;
                            case 447:
                                listID = 12868;
                                break;
                            case 681:
                                listID = 8232;
                                break;
                            default:
                                break;
                        }
                        if (listID != -1 && oldValueID > IDName.DEFAULT_ID) {
                            oldValue = ADictionary.getList(listID)
                                    .getListItemByID(oldValueID).getValue(langID);
                        }
                        if (listID != -1 && newValueID > IDName.DEFAULT_ID) {
                            newValue = ADictionary.getList(listID)
                                    .getListItemByID(newValueID).getValue(langID);
                        }
                    }

                } else {
                    // With no positive property ID the name is empty and the values are used as
                    // given.
                    propertyName = "";
                }
                // These pattern checks run after the property conversions, so converted text is
                // checked too. The lookup uses the client context, which currently carries this
                // language.
                if (oldValue != null && oldValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                    oldValue = LocaleUtil.getHistoryDetails(hContext, oldValue);
                }

                if (newValue != null && newValue.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                    newValue = LocaleUtil.getHistoryDetails(hContext, newValue);
                }

                // A null or empty value on either side becomes the APDM_INVALIDHCM message in this
                // locale, so the templates never receive null.
                if (oldValue == null || "".equals(oldValue)) {
                    oldValue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
                }

                if (newValue == null || "".equals(newValue)) {
                    newValue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
                }

                String[] args = new String[]{propertyName, oldValue, newValue};
                String details = "";
                // The template is chosen by the History's action. For action 2 the choice depends
                // on whether the IDName arguments were null, not on the converted strings, so a
                // pair whose value became the placeholder still counts as present. For example, a
                // null old pair with a new pair "X" uses NEW_VALUE_ONLY with {propertyName, "X"}.
                int intHistoryAction = history.getAction();
                switch (intHistoryAction) {
                    case 2:
                        if (oldIDName != null && newIDName != null)
                            details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY
                                    .resolve(locale, args);
                        else if (oldIDName != null)
                            details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY_OLD_VALUE_ONLY
                                    .resolve(locale, new String[]{propertyName, oldValue});
                        else if (newIDName != null)
                            details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY_NEW_VALUE_ONLY
                                    .resolve(locale, new String[]{propertyName, newValue});
                        else
                            details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY_PROPERTY_ONLY
                                    .resolve(locale, new String[]{propertyName});
                        break;
                    case 3:
                        // For delete, the old value replaces the property name, so LISTITEM_DELETE
                        // receives {old, old, new}. Any action other than 2 or 3 stores an empty
                        // detail.
                        args[0] = args[1];
                        details = PCMessagesI18N.ADMIN_HISTORY_LISTITEM_DELETE
                                .resolve(locale, args);
                        break;
                }
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the saved language is restored even when a language failed
        // partway through.
        if (hContext != null) {
            hContext.setLangID(orginialLangID);
        }
        return history;
    }


    /**
     * Records a modify entry (action 2) owned by the node, describing old and new collections of
     * nodes. Like the private builder, it switches the client context to each language and
     * restores it. List elements are cast to ADNode.
     */
    public static void generateModifyHistory(ADNodeAssign node,
                                             int propertyID, List oldNodelist, List newNodelist) {
        History history = new History(AdminUtil.getUserID(), null,
                2);
        history.setType(0);
        history.setOwnerObjectID(node.getAdminObjectID().getObjectID());
        IClientContext hContext = (IClientContext) ThreadContext.getContext()
                .get("CLIENT_CONTEXT");
        //remember the current language so it can be restored afterwards
        int orginialLangID = 0;
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                // A fresh buffer per language keeps one language's detail from being appended to
                // the next.
                StringBuffer details = new StringBuffer();
                IDName language = languages[ii];
                int langID = language.getID();
                hContext.setLangID(langID);
                Locale locale = AdminUtil.getLocaleById(langID);
                String name = node.getName(langID);
                if (node.getObjType() == 117) {
                    name = PCMessagesI18N.ADMIN_MATCHINGCRITERIA.resolve(locale);
                }
                history.addObject(langID, name);
                String propertyName = "";
                if (propertyID > 0) {
                    ADListItem listItem = ADictionary.getList(181)
                            .getListItemByID(propertyID);
                    propertyName = listItem.getValue(langID);

                }
                //resolve for old value
                StringBuffer oldDetails = new StringBuffer();
                // Entries are joined with "; " and no trailing separator; for example, nodes A and
                // B give "A; B", and an empty list gives "".
                int len = oldNodelist.size();
                for (int i = 0; i < len; i++) {
                    if (i > 0)
                        oldDetails.append("; ");
                    ADNode tnode = (ADNode) oldNodelist.get(i);
                    // For properties 422, 202 and 48 the fully qualified name, taken without a
                    // language argument, is shown in every language; other properties use the
                    // localized name.
                    if (propertyID == 422 ||
                            propertyID == 202 ||//display full FQN for properties
                            propertyID == 48)
                        oldDetails.append(tnode.getFullyQualifiedName());
                    else
                        oldDetails.append(tnode.getName(langID));
                }
                //resolve for new value
                StringBuffer newDetails = new StringBuffer();
                len = newNodelist.size();
                for (int i = 0; i < len; i++) {
                    if (i > 0)
                        newDetails.append("; ");
                    ADNode tnode = (ADNode) newNodelist.get(i);
                    if (propertyID == 422 ||
                            propertyID == 202 ||//display full FQN for properties
                            propertyID == 48)
                        newDetails.append(tnode.getFullyQualifiedName());
                    else
                        newDetails.append(tnode.getName(langID));
                }
                String[] args = new String[]{propertyName,
                        oldDetails.toString(), newDetails.toString()};
                // Always uses the full modify template, even when one side is empty, unlike the
                // single-value builder, which picks a template by which values exist.
                details.append(PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY.resolve(
                        locale, args));
                history.addDetails(langID, details.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //restore the original language
        if (hContext != null) {
            hContext.setLangID(orginialLangID);
        }
        HistoryDAO.addHistory(history);
    }

    /**
     * Records a modify entry whose old and new text is already given per language. The maps are
     * keyed by Integer language ID with String values. The client context language is not switched
     * here.
     */
    public static void generateModifyHistoryWithLangValues(ADNodeAssign node,
                                                           int propertyID, Map oldLangValues, Map newLangValues) {
        History history = new History(AdminUtil.getUserID(), null,
                2);
        history.setType(0);
        history.setOwnerObjectID(node.getAdminObjectID().getObjectID());
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                Locale locale = AdminUtil.getLocaleById(langID);
                String name = node.getName(langID);
                if (node.getObjType() == 117) {
                    name = PCMessagesI18N.ADMIN_MATCHINGCRITERIA.resolve(locale);
                }
                history.addObject(langID, name);
                String propertyName = "";
                if (propertyID > 0) {
                    ADListItem listItem = ADictionary.getList(181)
                            .getListItemByID(propertyID);
                    propertyName = listItem.getValue(langID);

                }

                // A language missing from a map gives null, which becomes "" rather than the
                // placeholder. For example, maps {1:"Red"} and {1:"Blue"} give "Red" and "Blue"
                // for language 1 and two empty strings for any other language.
                String oldValue = (String) oldLangValues.get(
                        new Integer(langID));
                String newValue = (String) newLangValues.get(
                        new Integer(langID));

                String[] args = new String[]{propertyName,
                        oldValue == null ? "" : oldValue,
                        newValue == null ? "" : newValue};
                String
                        details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY.resolve(
                        locale, args);
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HistoryDAO.addHistory(history);
    }

    /**
     * Records a modify entry whose old and new values are arrays of list item IDs from listID.
     * Each ID is shown as the item's value in the current language, joined with "; ". A null array
     * counts as empty.
     */
    public static void generateModifyHistoryWithListValueChange(ADNodeAssign node,
                                                                int propertyID, int listID, IDName[] oldNodelist, IDName[] newNodelist) {
        History history = new History(AdminUtil.getUserID(), null,
                2);
        history.setType(0);
        history.setOwnerObjectID(node.getAdminObjectID().getObjectID());
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                Locale locale = AdminUtil.getLocaleById(langID);
                String name = node.getName(langID);
                if (node.getObjType() == 117) {
                    name = PCMessagesI18N.ADMIN_MATCHINGCRITERIA.resolve(locale);
                }
                history.addObject(langID, name);
                String propertyName = "";
                if (propertyID > 0) {
                    ADListItem listItem = ADictionary.getList(181)
                            .getListItemByID(propertyID);
                    propertyName = listItem.getValue(langID);

                }

                // Every item ID must exist in this list, because the returned item is used without
                // a null check.
                ADList list = ADictionary.getList(listID);
                StringBuffer oldDetails = new StringBuffer();
                IDName oldlistitem;
                int len = 0;
                if (oldNodelist != null) {
                    len = oldNodelist.length;
                }

                for (int i = 0; i < len; i++) {
                    if (i > 0)
                        oldDetails.append("; ");
                    oldlistitem = oldNodelist[i];
                    oldDetails.append(list.getListItemByID(
                            oldlistitem.getID()).getValue(langID));
                }

                //resolve for new value
                StringBuffer newDetails = new StringBuffer();
                IDName newlistitem;
                if (newNodelist != null) {
                    len = newNodelist.length;
                } else {
                    // The reset is needed because len still holds the old array's length at this
                    // point.
                    len = 0;
                }
                for (int i = 0; i < len; i++) {
                    if (i > 0)
                        newDetails.append("; ");
                    newlistitem = newNodelist[i];
                    newDetails.append(list.getListItemByID(
                            newlistitem.getID()).getValue(langID));
                }


                // Empty sides reach the modify template as "", with no placeholder substitution.
                String[] args = new String[]{propertyName,
                        oldDetails.toString(), newDetails.toString()};
                String
                        details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY.resolve(
                        locale, args);
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HistoryDAO.addHistory(history);
    }

    /**
     * Fills a vault entry: the object name (fully qualified for ADAtt and ADTabNode) and a
     * VAULT_ADD or VAULT_REMOVE detail whose only argument is the caller's message localized for
     * each language. The client context language is saved, switched per language and restored.
     */
    private static History generateVaultHistory(ADNodeAssign node,
                                                History history, String message, boolean addVaultCase) {
        int orginialLangID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext()
                .get("CLIENT_CONTEXT");
        if (hContext != null) {
            orginialLangID = hContext.getLangID();
        }
        try {
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                hContext.setLangID(langID);

                Locale locale = AdminUtil.getLocaleById(langID);
                String name = node.getName(langID);

                if ((node instanceof ADAtt) || (node instanceof ADTabNode)) {
                    name = node.getFullyQualifiedName(langID);
                }

                history.addObject(langID, name);
                // The caller's message is copied for each language, so a pattern resolved for one
                // language does not replace the original before later languages are handled.
                String meesageToSet = message;
                if (meesageToSet != null && meesageToSet.startsWith(LocaleUtil.HISTORY_PATTERN)) {
                    meesageToSet = LocaleUtil.getHistoryDetails(hContext, meesageToSet);
                }

                // A null or empty message, including one that resolves to empty, is replaced by
                // the APDM_INVALIDHCM message in this locale.
                if (meesageToSet == null || "".equals(meesageToSet)) {
                    meesageToSet = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
                }
                String[] args = new String[]{meesageToSet};

                String details = "";
                // The flag alone picks the template: true gives the add message and false the
                // remove message, each with the same single argument.
                if (addVaultCase) {
                    details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY_VAULT_ADD.resolve(
                            locale, args);
                } else {
                    details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY_VAULT_REMOVE.resolve(
                            locale, args);
                }
                history.addDetails(langID, details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // restore the original language
        if (hContext != null) {
            hContext.setLangID(orginialLangID);
        }
        return history;
    }


}
