/*
 * Keeps one TransactionInfo per running server transaction, keyed by the raw transaction ID bytes
 * that the server adapter reports. getTransactionInfo looks up the current ID in a shared static
 * map. On a miss it builds, registers and stores a new record, and closeTransaction drops that
 * record again. When no transaction is active, each call returns a fresh record with a null ID
 * that is never stored. The map is a fixed-size chained hash table with one lock object per bucket
 * guarding its writes.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;

import java.math.BigInteger;
import java.util.Arrays;

public class TransactionInfoManager {
    /**
     * One table of 577 buckets is shared by every thread and never resizes, so chains grow longer
     * as more transactions are open at once.
     */
    private static TxMap m_txmap = new TxMap(577);

    /**
     * The bytes are read as a signed big-endian number, so leading zero bytes vanish and a first
     * byte with its high bit set gives a leading minus sign; for example, {0x01, 0x0A} gives
     * "10a".
     */
    public static String transactionIDString(byte[] xid) {
        BigInteger big = new BigInteger(xid);
        return big.toString(16);
    }

    public static TransactionInfo getTransactionInfo(IClientContext context) {
        byte[] xid = ServerAdapter.getServerAdapter().getCurrentTransactionID();
        if (xid == null) {
            return new TransactionInfo(context, null);
        }
        TransactionInfo txinfo = get(xid);
        if (txinfo == null) {
            txinfo = new TransactionInfo(context, xid);
            // The record is registered before it is stored, so a record found in the map has
            // already been registered.
            txinfo.register();
            put(xid, txinfo);
        }
        return txinfo;
    }

    private static TransactionInfo get(byte[] xid) {
        return m_txmap.get(xid);
    }

    private static void put(byte[] xid, TransactionInfo txinfo) {
        m_txmap.put(xid, txinfo);
    }

    public static void closeTransaction(byte[] id) {
        m_txmap.remove(id);
    }

    private static class TxMap {
        /**
         * Each bucket head starts a singly linked chain of entries whose hash reduced to that
         * index.
         */
        Entry[] table;
        /**
         * Holds one monitor per bucket, with the same length as table, so writers to different
         * buckets do not block each other.
         */
        Object[] locks;

        public TxMap(int size) {
            this.table = new Entry[size];
            this.locks = new Object[size];
            for (int i = 0; i < size; i++) {
                this.locks[i] = new Object();
            }
        }

        private static class Entry {
            int hash;
            byte[] key;
            TransactionInfo value;
            Entry next;

            Entry(int hash, byte[] key, TransactionInfo value, Entry next) {
                this.hash = hash;
                this.key = key;
                this.value = value;
                this.next = next;
            }
        }

        /**
         * Each step multiplies by 37 ((r<<5)+(r<<2)+r = 32r+4r+r) and adds the signed byte, then
         * the sign bit is cleared so that hash % length is never negative; for example, {1} gives
         * 17*37+1 = 630.
         */
        private int hashCode(byte[] xid) {
            int result = 17;
            int size = xid.length;
            for (int i = 0; i < size; i++) {
                result = (result << 5) + (result << 2) + result + xid[i];
            }
            return result & Integer.MAX_VALUE;
        }

        /**
         * Reads without the bucket lock; the stored hash is compared first as a cheap filter
         * before the full byte comparison.
         */
        public TransactionInfo get(byte[] key) {
            Entry[] tab = this.table;
            int hash = hashCode(key);
            int index = hash % tab.length;
            for (Entry e = tab[index]; e != null; e = e.next) {
                if (e.hash == hash && Arrays.equals(key, e.key)) {
                    return e.value;
                }
            }
            return null;
        }

        /**
         * If an equal key exists, its value is replaced in place; otherwise a new entry is pushed
         * at the chain head, holding the caller's array by reference.
         */
        public void put(byte[] key, TransactionInfo value) {
            Entry[] tab = this.table;
            int hash = hashCode(key);
            int index = hash % tab.length;
            synchronized (this.locks[index]) {
                Entry e = tab[index];
                while (e != null) {
                    if (e.hash != hash || !Arrays.equals(key, e.key)) {
                        e = e.next;
                    } else {
                        e.value = value;
                        return;
                    }
                }
                Entry newEntry = new Entry(hash, key, value, tab[index]);
                tab[index] = newEntry;
            }
        }

        /**
         * The chain is walked and the match unlinked under the bucket lock; the value is cleared
         * so a reader still holding the entry gets null.
         */
        public TransactionInfo remove(byte[] key) {
            Entry[] tab = this.table;
            int hash = hashCode(key);
            int index = hash % tab.length;
            synchronized (this.locks[index]) {
                Entry e = tab[index];
                Entry prev = null;
                while (e != null) {
                    if (e.hash != hash || !Arrays.equals(key, e.key)) {
                        prev = e;
                        e = e.next;
                    } else {
                        if (prev != null) {
                            prev.next = e.next;
                        } else {
                            tab[index] = e.next;
                        }
                        TransactionInfo oldValue = e.value;
                        e.value = null;
                        return oldValue;
                    }
                }
            }
            // Returns null when no entry matches.
            return null;
        }
    }
}
