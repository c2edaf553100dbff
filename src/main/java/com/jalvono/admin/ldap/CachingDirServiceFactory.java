package com.jalvono.admin.ldap;

import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the directory service of each repository for a while (the LDAP cache
 * timeout, see DirServiceFactory.getLDAPCacheTimeout) so that page loads do not
 * build a new service on every call. reset() drops all of them, e.g. when the
 * LDAP configuration changes.
 */
public class CachingDirServiceFactory {

    /**
     * Keyed by repository ID and guarded by synchronising on the map itself.
     */
    private static final Map CACHE = new HashMap();

    private CachingDirServiceFactory() {
    }

    /**
     * The directory service of the given repository (authentication source);
     * the database repository gets the AgileDirService.
     */
    public static IDirService getService(String repositoryID) throws CMAppException {
        // The database service is a singleton and is never cached.
        if (DirServiceFactory.isDBUser(repositoryID))
            return AgileDirService.getInstance();
        // Taken before the service is built, so a slow build shortens the entry's life instead of
        // lengthening it.
        long now = System.currentTimeMillis();
        synchronized (CACHE) {
            Entry entry = (Entry) CACHE.get(repositoryID);
            // An entry is used only before its expiry time; expired entries are replaced on the
            // next put, not removed.
            if (entry != null && now < entry.expires)
                return entry.service;
        }
        // Built outside the lock. Two callers may both build one, and the last put wins.
        IDirService service = DirServiceFactory.getServiceByID(repositoryID);
        // The timeout is in seconds; for example, 300 becomes 300000 ms. A timeout of 0 stores an
        // entry that is never used.
        long timeout = DirServiceFactory.getLDAPCacheTimeout() * 1000L;
        synchronized (CACHE) {
            CACHE.put(repositoryID, new Entry(service, now + timeout));
        }
        return service;
    }

    /**
     * Forgets all cached services.
     */
    public static void reset() {
        // Services already handed out stay in use by their holders.
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    private static class Entry {
        final IDirService service;
        final long expires;

        Entry(IDirService service, long expires) {
            this.service = service;
            this.expires = expires;
        }
    }
}
