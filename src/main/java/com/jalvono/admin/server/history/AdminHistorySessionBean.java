/*
 * Exposes history queries as session-bean calls: each public method first calls the inherited
 * getClientContext with the session token, then hands the request to a static HistoryDAO method
 * and returns its array unchanged. The History2 methods mirror the History ones and differ only in
 * the element type the DAO builds. Sorting, owner filtering and the language of the returned text
 * are all decided inside HistoryDAO.
 */
package com.jalvono.admin.server.history;

import com.jalvono.admin.client.value.History;
import com.jalvono.admin.client.value.History2;
import com.jalvono.admin.client.value.History80;
import com.jalvono.util.ejb.BaseSessionBean;

public class AdminHistorySessionBean extends BaseSessionBean {

    public AdminHistorySessionBean() { super(); }

    public History[] getHistory(long sessionToken) {
        getClientContext(sessionToken);
        return HistoryDAO.getHistory();
    }

    public History2[] getHistory2(long sessionToken) {

        getClientContext(sessionToken);
        return HistoryDAO.getHistory2();
    }

    public History80[] get80History(long sessionToken) {
      getClientContext(sessionToken);

      return HistoryDAO.get80History();
    }

    /**
     * columnID picks the descending sort key: 2 sorts by user ID, 3 by action ID and 4 by owner
     * ID. Any other value, including 0 or a negative number, falls back to timestamp order, newest
     * first.
     */
    public History[] getSortedHistory(long sessionToken, int columnID)  {
        getClientContext(sessionToken);

        switch(columnID) {
          case 2:
            return HistoryDAO.getHistoryByUserID();

          case 3:
            return HistoryDAO.getHistoryByAction();

          case 4:
            return HistoryDAO.getHistoryByObject();

          default:
            return HistoryDAO.getHistory();
        }
    }


    /**
     * Uses the same column mapping as getSortedHistory, with the rows converted to History2 by the
     * DAO.
     */
    public History2[] getSortedHistory2(long sessionToken, int columnID)  {
        getClientContext(sessionToken);

        switch(columnID) {
          case 2:
            return HistoryDAO.getHistoryByUserID2();

          case 3:
            return HistoryDAO.getHistoryByAction2();

          case 4:
            return HistoryDAO.getHistoryByObject2();

          default:
            return HistoryDAO.getHistory2();
        }
    }


    public History[] getHistory(long sessionToken, int ownerID){
        getClientContext(sessionToken);
        return HistoryDAO.getHistory(ownerID);
    }

    public History2[] getHistory2(long sessionToken, int ownerID){
        getClientContext(sessionToken);
        return HistoryDAO.getHistory2(ownerID);
    }


    public History[] getHistory(long sessionToken, int ownerID, int context){
        getClientContext(sessionToken);
        return HistoryDAO.getHistory(ownerID, context);
    }

    public History2[] getHistory2(long sessionToken, int ownerID, int context){
        getClientContext(sessionToken);
        return HistoryDAO.getHistory2(ownerID, context);
    }


    /**
     * Passes itemID and clzID to the DAO's item and class filter; unlike the admin history, these
     * rows come back oldest first.
     */
    public History[] getMISCHistory(long sessionToken, int itemID, int clzID){
        getClientContext(sessionToken);
        return HistoryDAO.getMISCHistory(itemID, clzID);
    }

    public History2[] getMISCHistory2(long sessionToken, int itemID, int clzID){
        getClientContext(sessionToken);
        return HistoryDAO.getMISCHistory2(itemID, clzID);
    }

    /**
     * The context from the second getClientContext call supplies the purging user and decides
     * whether the purge itself is recorded as a new history entry.
     */
    public void purgeHistory(long sessionToken) {
        getClientContext(sessionToken);
        HistoryDAO.purge(getClientContext(sessionToken));
    }
}
