/*
 * Keeps an ordered list of partner entries, each pairing a supplier key and name with a split
 * value. addPartner appends without checking for an existing key, and removePartner deletes the
 * first match. iterator and getEntries expose the live list, so changes made through them alter
 * this assignment.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PartnerAssignment implements Serializable {

    private List entries = new ArrayList(5);

    public void addPartner(int supplierKey, String supplierName, double split) {
        entries.add(new PartnerEntry(supplierKey, supplierName, split));
    }

    public Iterator iterator() {
        return entries.iterator();
    }

    public String toString() {
        return entries == null ? null : entries.toString();
    }

    public List getEntries() {
        if (entries == null)
            return Collections.EMPTY_LIST;
        else
            return entries;
    }

    /**
     * Stops after the first entry whose key matches, so with duplicate keys only the earliest is
     * removed; an unknown key leaves the list unchanged.
     */
    public void removePartner(int supplierKey) {

        if (entries == null)
            return;

        Iterator eIt = entries.iterator();
        PartnerEntry pe;
        while (eIt.hasNext()) {
            pe = (PartnerEntry) eIt.next();
            if (pe.key == supplierKey) {
                eIt.remove();
                return;
            }
        }
    }

    /**
     * A non-static inner class, so each entry keeps a reference to its enclosing
     * PartnerAssignment, which is serialized along with it.
     */
    public class PartnerEntry implements Serializable {
        int key;
        String name;
        double split;

        PartnerEntry(int sKey, String sName, double sSplit) {
            key = sKey;
            name = sName;
            split = sSplit;
        }

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public double getSplit() {
            return split;
        }

        public void setSplit(double value) {
            this.split = value;
        }

        public String toString() {

            return "partner key : " + key
                    + " partner name : " + name
                    + " partner split : " + split;
        }

    }

}
