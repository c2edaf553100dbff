/*
 * Offers three filter values, with IDs 1 to 3, that tell whether active handlers, inactive
 * handlers or both are included. Unlike the other lists here, these entries are not put in a
 * lookup map, so callers reach them only through the constants.
 */
package com.jalvono.admin.client.value.list;

import java.util.Arrays;

public class HandlerFilters extends StaticList {
    
    public static class HandlerFilter implements IListEntry {
        private final int m_entryID;

        private int m_hashCode;

        private HandlerFilter(int entryID) {
            m_entryID = entryID;
        }

        /**
         * Compares by entry ID through equals: ALL and ACTIVE_ONLY give true and INACTIVE_ONLY
         * false, and includesInactiveHandlers mirrors this with INACTIVE_ONLY.
         */
        public boolean includesActiveHandlers() {
            return equals(ALL) || equals(ACTIVE_ONLY);
        }

        public boolean includesInactiveHandlers() {
            return equals(ALL) || equals(INACTIVE_ONLY);
        }

        public IList getList() {
            return HandlerFilters.LIST;
        }

        public int getEntryID() {
            return m_entryID;
        }

        public boolean equals(Object aThat) {
            if (this == aThat) return true;
            if (!(aThat instanceof HandlerFilter)) return false;

            final HandlerFilter that = (HandlerFilter) aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        public int hashCode() {
            // Cached as 31 + ID, for example 33 for ACTIVE_ONLY.
            if (m_hashCode == 0) m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
            return m_hashCode;
        }

        private Object[] getSignificantFields() {
            return new Object[] {
                new Integer(m_entryID),
            };
        }
    }
    
    public static final HandlerFilters LIST = new HandlerFilters(2000011536);

    public static final HandlerFilter ALL           = new HandlerFilter(1);
    public static final HandlerFilter ACTIVE_ONLY   = new HandlerFilter(2);
    public static final HandlerFilter INACTIVE_ONLY = new HandlerFilter(3);

    private HandlerFilters(int listID) {
        super(listID);
    }
}
