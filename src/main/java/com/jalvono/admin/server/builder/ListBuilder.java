/*
 * Converts server-side lists (ADList and its cascade, dynamic-criteria and callback forms) into
 * client AdminList value objects, in a plain form or in a form that carries localized names. Each
 * public entry point picks a pair of factories, plain or localized, and passes them to one private
 * recursive buildList. That method handles the special cases, copies flags, recurses into child
 * lists and sub-lists, converts items through buildListItem and sorts them. The same factory pair
 * is passed down the whole recursion, so nested lists and items all come out in one form. Sorting
 * reads the client context stored in ThreadContext under "CLIENT_CONTEXT" and falls back to the
 * JVM default locale when that context is absent.
 */
package com.jalvono.admin.server.builder;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.client.value.AdminListItemWithLocalizations;
import com.jalvono.admin.client.value.AdminListWithLocalizations;
import com.jalvono.admin.client.value.CascadeAdminList;
import com.jalvono.admin.client.value.CascadeAdminListWithLocalizations;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminList;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminListWithLocalizations;
import com.jalvono.admin.client.value.comparator.AdminListItemIDComparator;
import com.jalvono.admin.client.value.comparator.AdminListItemNameComparator;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.list.ADListCallbackType;
import com.jalvono.admin.server.list.ADListDynamicCriteriaBased;
import com.jalvono.admin.server.list.CascadeList;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ListBuilder {
    /**
     * Sorts the given list in place. Lists 353, 4599 and 21443 are ordered by item ID only when
     * the context language ID is 1; every other case uses a locale-aware name comparator. For
     * example, list 4599 with language ID 2 is sorted by name.
     */
    private static void sortListItems(int listID, List listItems) {

        // With no client context the language ID stays 0, so the ID-ordering branch below can only
        // be reached when a context is present.
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            langID = hContext.getLangID();

        Locale usrLocale;
        if (hContext == null)
            usrLocale = Locale.getDefault();
        else
            usrLocale = hContext.getLocale();

        // sort the list items by the requested locale
        if (langID == 1) {
            switch (listID) {
                // these lists are sorted by item ID rather than by name
                case 353:
                case 4599:
                case 21443:
                    Collections.sort(listItems, new AdminListItemIDComparator());
                    break;
                default:
                    // Any other list ID under language 1 falls through to the same name ordering
                    // used for every other language.
                    Collections.sort(listItems, new AdminListItemNameComparator(usrLocale));
                    break;
            }
        } else {
            Collections.sort(listItems, new AdminListItemNameComparator(usrLocale));
        }
    }

    /**
     * The three overloads are chosen by the argument's static type, so callers cast to CascadeList
     * or ADListDynamicCriteriaBased first to get the matching subtype back. Each implementation
     * decides whether the result carries localizations.
     */
    private interface IListFactory {
        public AdminList newList(ADList list);

        public CascadeAdminList newList(CascadeList list);

        public DynamicCriteriaBasedAdminList newList(ADListDynamicCriteriaBased list);
    }

    /**
     * Converts the lists in iteration order and returns an empty array for an empty collection.
     * Every element must be an ADList; a ClassCastException is caught and wrapped like any other
     * failure. The checked AdminException is rethrown unchecked, so this method declares none.
     */
    public static AdminList[] buildLists(Collection serverLists) {
        List clientLists = new ArrayList();

        try {
            Iterator itr = serverLists.iterator();
            while (itr.hasNext()) {
                ADList list = (ADList) itr.next();
                AdminList clientList = ListBuilder.buildList(list);
                clientLists.add(clientList);
            }
        } catch (Exception e) {
            // The first list that throws stops the loop, and the exception is passed on to the
            // caller.
            throw new RuntimeException(e);
        }

        // Passing a zero-length AdminList array makes toArray allocate a correctly typed array of
        // the right size, which is why the cast succeeds.
        return (AdminList[]) clientLists.toArray(new AdminList[0]);
    }

    /**
     * Same loop as buildLists, but each list is built with the localized factories.
     */
    public static AdminList[] buildListsWithLocalizations(Collection serverLists) {
        List clientLists = new ArrayList();

        try {
            Iterator itr = serverLists.iterator();
            while (itr.hasNext()) {
                ADList list = (ADList) itr.next();
                AdminList clientList = ListBuilder.buildListWithLocalizations(list);
                clientLists.add(clientList);
            }
        } catch (Exception e) {
            // As in buildLists, one failing list ends the loop and the exception is passed on to
            // the caller.
            throw new RuntimeException(e);
        }

        return (AdminList[]) clientLists.toArray(new AdminList[0]);
    }

    /**
     * Builds a list and all of its nested lists and items in the plain form. The factories are
     * created for each call and hold no state.
     */
    public static AdminList buildList(ADList list) throws AdminException {
        return buildList(list, new ListFactory(), new ListItemFactory());
    }


    /**
     * Builds a list whose nested lists and items all carry localized names and descriptions.
     */
    public static AdminList buildListWithLocalizations(ADList list) throws AdminException {
        return buildList(list, new ListWithLocalizationsFactory(), new ListItemWithLocalizationsFactory());
    }

    /**
     * Order matters. List 8704 is handed off before the factories are used. Dynamic-criteria lists
     * are checked before isCascade and take their own path, so they get no child-list or callback
     * handling here. Flags are copied only after the cascade or plain object exists.
     */
    private static AdminList buildList(ADList list, IListFactory listFactory, IListItemFactory listItemFactory) throws AdminException {

        AdminList adminList = null;
        if (list.getListID() == 8704) {
            return (EnabledCurrencyListBuilder.buildList(list));
        }
        if (list instanceof ADListDynamicCriteriaBased) {
            return buildDynamicCriteriaBasedList((ADListDynamicCriteriaBased) list,
                    listFactory,
                    listItemFactory);
        }
        // The cast assumes that any list reporting isCascade is a CascadeList; otherwise it throws
        // ClassCastException.
        if (list.isCascade()) {
            adminList = buildCascadeList((CascadeList) list,
                    listFactory,
                    listItemFactory);
        } else {
            adminList = listFactory.newList(list);
        }
        // These properties are set here for both cascade and plain results, because the factories
        // do not copy them.
        adminList.setCanDelete(list.canDelete());
        adminList.setIsPartOfLibrary(list.isPartOfLibrary());
        adminList.setDisplayType(list.getDisplayType());
        adminList.setVersion(list.getVersion());
        // The child list is built recursively with the same factories, so it comes out in the same
        // plain or localized form as its parent.
        ADList childList = list.getChildList();
        if (childList != null)
            adminList.setChildList(buildList(childList,
                    listFactory,
                    listItemFactory));
        // A null or empty item list becomes an empty ArrayList rather than null, so clients can
        // always iterate the items.
        List items = list.getListItems();
        if ((items != null) && (items.size() > 0)) {
            List adminListItems = new ArrayList(items.size());
            Iterator itr = items.iterator();
            while (itr.hasNext()) {
                ADListItem item = (ADListItem) itr.next();
                adminListItems.add(buildListItem(item, listItemFactory));
            }

            // Only the top-level items are sorted here. Each item's children were already sorted
            // by name inside buildListItem.
            sortListItems(list.getListID(), adminListItems);
            adminList.setItems(adminListItems);
        } else {
            adminList.setItems(new ArrayList());
        }

        // Only callback lists supply these two values; other lists keep whatever the constructor
        // set.
        if (list instanceof ADListCallbackType) {
            ADListCallbackType callbackList = (ADListCallbackType) list;
            adminList.setCanEnumerateItems(callbackList.canEnumerateItems());
            adminList.setReferenceType((callbackList.getReferenceType()));
        }
        return adminList;
    }

    /**
     * Sets the level count and sublist names, then builds each sublist through the full buildList.
     * A sublist can therefore be cascade, dynamic-criteria or list 8704 and still be handled.
     * Index ii of the result matches index ii of the input. A null sublist array is stored as
     * null, not as an empty array.
     */
    private static CascadeAdminList buildCascadeList(CascadeList list, IListFactory listFactory, IListItemFactory listItemFactory) throws AdminException {
        CascadeAdminList cascadeAdminList = listFactory.newList(list);
        cascadeAdminList.setLevelCount(list.getLevelCount());
        cascadeAdminList.setSublistNames(list.getSublistNames());

        ADList[] subLists = list.getSubLists();
        AdminList[] subAdminLists = null;
        if (subLists != null) {

            subAdminLists = new AdminList[subLists.length];
            for (int ii = 0; ii < subLists.length; ii++) {
                subAdminLists[ii] = buildList(subLists[ii],
                        listFactory,
                        listItemFactory);
            }
        }

        cascadeAdminList.setSubLists(subAdminLists);
        return cascadeAdminList;
    }

    /**
     * Copies the same flags buildList sets, plus the enumerate and reference-type values and the
     * criteria class ID. Child lists are not handled on this path.
     */
    private static DynamicCriteriaBasedAdminList buildDynamicCriteriaBasedList(ADListDynamicCriteriaBased list, IListFactory listFactory, IListItemFactory listItemFactory) throws AdminException {

        DynamicCriteriaBasedAdminList criteriaBasedList = listFactory.newList(list);
        criteriaBasedList.setCanDelete(list.canDelete());
        criteriaBasedList.setIsPartOfLibrary(list.isPartOfLibrary());
        criteriaBasedList.setDisplayType(list.getDisplayType());
        criteriaBasedList.setVersion(list.getVersion());
        criteriaBasedList.setCanEnumerateItems(list.canEnumerateItems());
        criteriaBasedList.setReferenceType(list.getReferenceType());
        criteriaBasedList.setCriteriaClassID(list.getCriteriaClassID());
        // Only the list whose ID equals 2000017227 is marked as having non-editable criteria;
        // every other list keeps the constructor's default.
        if (list.getID() == 2000017227)
            criteriaBasedList.setCriteriaEditable(false);

        // Items are built, sorted by sortListItems and stored as in buildList, again with an empty
        // list instead of null.
        List items = list.getListItems();
        if ((items != null) && (items.size() > 0)) {
            List adminListItems = new ArrayList(items.size());
            Iterator itr = items.iterator();
            while (itr.hasNext()) {
                ADListItem item = (ADListItem) itr.next();
                adminListItems.add(buildListItem(item, listItemFactory));
            }
            sortListItems(list.getListID(), adminListItems);
            criteriaBasedList.setItems(adminListItems);
        } else {
            criteriaBasedList.setItems(new ArrayList());
        }
        return criteriaBasedList;
    }

    /**
     * A null item returns null instead of reaching the factory.
     */
    public static AdminListItem buildListItem(ADListItem listItem) throws AdminException {
        if (listItem == null)
            return null;

        return buildListItem(listItem,
                new ListItemFactory());
    }

    /**
     * Builds the item and its children with the localized item factory.
     */
    public static AdminListItem buildListItemWithLocalizations(ADListItem listItem) throws AdminException {
        return buildListItem(listItem,
                new ListItemWithLocalizationsFactory());
    }

    /**
     * The factory builds the item itself, and this method adds the parent item ID and the
     * recursively built children. Children are always sorted by name in the user locale, even
     * within lists whose top-level items are ordered by ID. When there are no children,
     * setChildren is not called.
     */
    private static AdminListItem buildListItem(ADListItem listItem, IListItemFactory listItemFactory) {
        AdminListItem adminListItem = listItemFactory.newListItem(listItem);
        // The context is read up front but is used only when the item has children.
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        adminListItem.setParentItemID(listItem.getParentItemID());

        List children = listItem.getChildren();
        if ((children != null) && (children.size() > 0)) {
            List childAdminListItems = new ArrayList(children.size());
            Iterator itr = children.iterator();
            while (itr.hasNext()) {
                ADListItem childListItem = (ADListItem) itr.next();
                childAdminListItems.add(buildListItem(childListItem, listItemFactory));
            }
            // The locale falls back in the same way as in sortListItems.
            Locale usrLocale = hContext == null ? Locale.getDefault() : hContext.getLocale();
            Collections.sort(childAdminListItems, new AdminListItemNameComparator(usrLocale));
            adminListItem.setChildren(childAdminListItems);
        }
        return adminListItem;
    }

    /**
     * Returns null when the attribute is not context-based. Otherwise it builds a list from the
     * attribute's possible values for classID and keeps the order that getPossibleValue returns,
     * without sorting. For example, three phases give three items in that same order.
     */
    public static AdminList buildLifeCycleList(int classID, ADAtt att) throws AdminException {

        AdminList list = null;
        if (att.isContextBasedAttribute()) {
            IDName[] phases = att.getPossibleValue(classID, false);
            // The list takes the attribute's base ID and names, with an empty description and
            // fixed literal flags.
            list = new AdminList(att.getBaseID(), att.getName(), att.getAPIName(), "",
                    0, 0, true, true, false, 2, true);

            // Delete and library flags are forced false here, because nothing is copied from a
            // server list.
            list.setCanDelete(false);
            list.setIsPartOfLibrary(false);
            List items = new ArrayList();
            if (phases != null) {
                for (int ii = 0; ii < phases.length; ii++) {
                    // The first boolean argument is true only when the phase's type equals 1.
                    AdminListItem item = new AdminListItem(phases[ii].getID(),
                            phases[ii].getValue(),
                            phases[ii].getAPIName(),
                            "",
                            (phases[ii].getType() == 1),
                            true);
                    items.add(item);
                }
            }
            list.setItems(items);
        }
        return list;
    }

    /**
     * The lists and classids arrays are parallel, and classids must be at least as long as lists.
     * Each list is built in the plain form, tagged with its source class ID, and renamed with the
     * class name in brackets. For example, class "Order" and list "Status" give "[Order]Status".
     */
    public static AdminList[] buildMultiCascadeList(ADList[] lists, IDName[] classids) throws AdminException {
        List clientLists = new ArrayList();
        for (int ii = 0; ii < lists.length; ii++) {
            AdminList clientList = ListBuilder.buildList(lists[ii]);
            clientList.setSourceClassId(classids[ii].getID());
            String name = "[" + classids[ii].getValue() + "]" + clientList.getName();
            clientList.setName(name);
            clientLists.add(clientList);
        }
        return (AdminList[]) clientLists.toArray(new AdminList[0]);
    }

    /**
     * Builds one client item from one server item. Parent and child links are added afterwards by
     * buildListItem.
     */
    private interface IListItemFactory {
        public AdminListItem newListItem(ADListItem listItem);
    }

    //
    // inner class ListFactory
    //
    private static class ListFactory implements IListFactory {

        /**
         * Copies the server fields straight into the constructor. Only the plain AdminList
         * receives the external list type; the cascade form omits it, and the dynamic form omits
         * the parent list ID but takes the criteria.
         */
        @Override
        public AdminList newList(ADList list) {
            return (new AdminList(list.getListID(), list.getName(), list.getAPIName(),
                    list.getDescription(), list.getVersion(), list.getParentListID(),
                    list.isVisible(), list.isEnabled(), list.isEditable(), list.getType(),
                    list.isReadOnly(), list.getExternalListType()));
        }

        @Override
        public CascadeAdminList newList(CascadeList list) {
            return (new CascadeAdminList(list.getListID(), list.getName(), list.getAPIName(),
                    list.getDescription(), list.getVersion(), list.getParentListID(),
                    list.isVisible(), list.isEnabled(), list.isEditable(), list.getType(),
                    list.isReadOnly()));
        }

        @Override
        public DynamicCriteriaBasedAdminList newList(ADListDynamicCriteriaBased list) {
            return (new DynamicCriteriaBasedAdminList(list.getListID(), list.getName(), list.getAPIName(),
                    list.getDescription(), list.getVersion(), list.isVisible(), list.isEnabled(), list.isEditable(), list.getType(),
                    list.isReadOnly(), list.getCriteria()));
        }
    }

    /**
     * Adds localized name and description arrays to the same fields the plain factory copies. When
     * the list has no localized names, both arrays are replaced by one entry each, built from the
     * default name and description with ID -1 and language 0. getLocalizedNames must not return
     * null, since its length is read.
     */
    private static class ListWithLocalizationsFactory implements IListFactory {

        @Override
        public AdminList newList(ADList list) {
            IDNameLang[] localizedNames = list.getLocalizedNames();
            IDNameLang[] localizedDescs = list.getLocalizedDescriptions();
            // Only the names are checked: descriptions are replaced too, but only when the names
            // are empty. For example, a list named "Colors" with no localized names gets one name
            // entry for "Colors" with ID -1 and language 0.
            if (list.getLocalizedNames().length == 0) {
                // ensure there is a non-zero length localized names and descriptions array
                localizedNames = new IDNameLang[]{IDNameLang.newIDName(-1, 0, list.getName(), list.getAPIName(), LocaleUtil.getLocaleByLangID(0))};
                localizedDescs = new IDNameLang[]{IDNameLang.newIDName(-1, 0, list.getDescription(), list.getAPIName(), LocaleUtil.getLocaleByLangID(0))};
            }

            return (AdminListWithLocalizations.newList(list.getListID(), list.getName(), list.getAPIName(),
                    list.getDescription(), list.getVersion(), list.getParentListID(),
                    list.isVisible(), list.isEnabled(), list.isEditable(), list.getType(),
                    list.isReadOnly(), list.getExternalListType(),
                    localizedNames, localizedDescs));
        }

        @Override
        public CascadeAdminList newList(CascadeList list) {
            IDNameLang[] localizedNames = list.getLocalizedNames();
            IDNameLang[] localizedDescs = list.getLocalizedDescriptions();
            // The same fallback is applied to cascade lists, so their localized arrays are never
            // empty.
            if (list.getLocalizedNames().length == 0) {
                // ensure there is a non-zero length localized names and descriptions array
                localizedNames = new IDNameLang[]{IDNameLang.newIDName(-1, 0, list.getName(), list.getAPIName(), LocaleUtil.getLocaleByLangID(0))};
                localizedDescs = new IDNameLang[]{IDNameLang.newIDName(-1, 0, list.getDescription(), list.getAPIName(), LocaleUtil.getLocaleByLangID(0))};
            }

            return (CascadeAdminListWithLocalizations.newList(list.getListID(), list.getName(), list.getAPIName(),
                    list.getDescription(), list.getVersion(), list.getParentListID(),
                    list.isVisible(), list.isEnabled(), list.isEditable(), list.getType(),
                    list.isReadOnly(), localizedNames, localizedDescs));
        }

        @Override
        public DynamicCriteriaBasedAdminList newList(ADListDynamicCriteriaBased list) {
            IDNameLang[] localizedNames = list.getLocalizedNames();
            IDNameLang[] localizedDescs = list.getLocalizedDescriptions();
            // The same fallback is applied to dynamic-criteria lists, which also take the
            // criteria.
            if (list.getLocalizedNames().length == 0) {
                // ensure there is a non-zero length localized names and descriptions array
                localizedNames = new IDNameLang[]{IDNameLang.newIDName(-1, 0, list.getName(), list.getAPIName(), LocaleUtil.getLocaleByLangID(0))};
                localizedDescs = new IDNameLang[]{IDNameLang.newIDName(-1, 0, list.getDescription(), list.getAPIName(), LocaleUtil.getLocaleByLangID(0))};
            }

            return (DynamicCriteriaBasedAdminListWithLocalizations.newList(list.getListID(), list.getName(), list.getAPIName(),
                    list.getDescription(), list.getVersion(), list.isVisible(), list.isEnabled(), list.isEditable(), list.getType(),
                    list.isReadOnly(), list.getCriteria(), localizedNames, localizedDescs));
        }
    }

    //
    // inner class ListItemFactory
    //
    private static class ListItemFactory implements IListItemFactory {

        @Override
        public AdminListItem newListItem(ADListItem listItem) {
            // The class ID, value, flags and description come from the server item; the parent ID
            // and children are set afterwards by buildListItem.
            return new AdminListItem(listItem.getID(), listItem.getClassID(),
                    listItem.getValue(),
                    listItem.getAPIName(),
                    listItem.getDescription(),
                    listItem.isObsolete(),
                    listItem.isReadOnly());
        }
    }

    private static class ListItemWithLocalizationsFactory implements IListItemFactory {
        /**
         * The localized values and descriptions are passed through as they are, without the
         * single-entry fallback that the list factories apply.
         */
        @Override
        public AdminListItem newListItem(ADListItem listItem) {
            return (AdminListItemWithLocalizations.newListItem(listItem.getID(), listItem.getClassID(),
                    listItem.getValue(),
                    listItem.getAPIName(),
                    listItem.getDescription(),
                    listItem.isObsolete(),
                    listItem.isReadOnly(),
                    listItem.getLocalizedValues(),
                    listItem.getLocalizedDescriptions()));
        }
    }
}
