/*
 * Adds a table of localized names, indexed by column and then by language entry, to the column
 * info. The factory fills each base array through its setters; setToLanguage then writes a new
 * IDName array into the base, replacing the names the factory was given.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;

public class AdminMyAssignmentColumnInfoWithLocalizations extends AdminMyAssignmentColumnInfo {

    protected IDNameLang[][] m_localizedNames;

    public void setLocalizedNames(IDNameLang[][] localizedNames) {
        m_localizedNames = localizedNames;
    }

    /**
     * For each column, an exact language match ends the scan, while a language 0 entry is held as
     * a fallback that a later match still replaces. Example: entries for languages 0 and 2; asking
     * for 2 takes the fallback at j=0, then matches at j=1; asking for 4 keeps the language 0
     * entry; a column with neither gets null.
     */
    public void setToLanguage(int langID) {
        // Without a table the current names are left as they are.
        if (m_localizedNames == null) {
            return;
        }
        int nameCount = m_localizedNames.length;
        IDNameLang[] localizedNames = new IDNameLang[nameCount];
        for (int i = 0; i < nameCount; ++i) {
            int languageCount = m_localizedNames[i].length;
            localizedNames[i] = null;
            for (int j = 0; j < languageCount; ++j) {
                if (m_localizedNames[i][j].getLangID() == langID) {
                    localizedNames[i] = m_localizedNames[i][j];
                    break;
                }
                if (m_localizedNames[i][j].getLangID() == 0) {
                    // Fall back to the language 0 value unless a value for the requested language is found
                    localizedNames[i] = m_localizedNames[i][j];
                }
            }
        }
        this.setIDName(localizedNames);
    }

    public static AdminMyAssignmentColumnInfoWithLocalizations newMyAssignmentColumnList(
            IDName[] names, int[] classTypes, int[] attIDs, int[] sequenceOrders,
            int[] displayWidths, int[] visibleFlags, int[] requiredFlags,
            IDNameLang[][] localizedNames) {
        return new AdminMyAssignmentColumnInfoWithLocalizations(names, classTypes, attIDs,
                sequenceOrders, displayWidths, visibleFlags, requiredFlags, localizedNames);
    }

    private AdminMyAssignmentColumnInfoWithLocalizations(IDName[] names, int[] classTypes,
            int[] attIDs, int[] sequenceOrders, int[] displayWidths, int[] visibleFlags,
            int[] requiredFlags, IDNameLang[][] localizedNames) {
        this.setIDName(names);
        this.setClassType(classTypes);
        this.setAttID(attIDs);
        this.setOrder(sequenceOrders);
        this.setDisplayWidth(displayWidths);
        this.setVisible(visibleFlags);
        this.setRequired(requiredFlags);

        m_localizedNames = localizedNames;
    }

}
