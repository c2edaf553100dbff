package com.jalvono.admin.server.builder;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 Build an AdminList with enabled currency codes
 </p>
 */
public class EnabledCurrencyListBuilder {

  /**
   * build an AdminList object with enabled currency items
   *
   * @param list List of all Currency Codes
   * @return the AdminList holding the matching currency code items
   * @throws AdminException if failed
   */
  public static AdminList buildList(ADList list) throws AdminException {
    // The AdminList copies the list's own metadata. Its items, however, come from the currency
    // code list looked up below, not from this list's items.
    AdminList adminList = null;

    adminList = new AdminList(list.getListID(), list.getName(),
        list.getAPIName(),
        list.getDescription(), list.getVersion(),
        list.getParentListID(),
        list.isVisible(), list.isEnabled(),
        list.isEditable(),
        list.getType(),
        list.isReadOnly());
    adminList.setDisplayType(list.getDisplayType());
    List items = list.getListItems();
    ADictionary.getInstance();
    // Each item of the input list is matched by ID in list 12940, and that entry's value, API
    // name, description and flags are used in its place.
    ADList ccList = ADictionary.getList(12940);  //Currency Code list

    // With a null or empty item list, setItems is never called, so the result keeps whatever
    // default items AdminList starts with.
    if (items != null && items.size() > 0) {  //list has items
      List adminListItems = new ArrayList(items.size());
      Iterator itr = items.iterator();
      ADListItem idName;
      ADListItem ccItem;
      AdminListItem currencyCodeItem;
      while (itr.hasNext()) {
        idName = (ADListItem) itr.next();
        //Get the CurrencyCode(value) for the current IDName
        ccItem = ccList.getListItemByID(idName.getID());
        currencyCodeItem =
            new AdminListItem(ccItem.getID(), ccItem.getValue(),
                ccItem.getAPIName(),
                ccItem.getDescription(), ccItem.isObsolete(),
                ccItem.isReadOnly());
        adminListItems.add(currencyCodeItem);
      }
      adminList.setItems(adminListItems);
    }
    return adminList;

  }
}
