/*
 * Pairs an import type code with a list of ImportGenericVO items that addToImportData appends to
 * in order. The list starts empty and the setter replaces it with the caller's list, so setting
 * null there makes later appends throw.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramImportData implements Serializable {

    private int importType;
    private List importVOList = new ArrayList();

    public int getImportType() {
        return importType;
    }

    public void setImportType(int importType) {
        this.importType = importType;
    }

    public List getImportVOList() {
        return importVOList;
    }

    public void setImportVOList(List importVOList) {
        this.importVOList = importVOList;
    }

    public void addToImportData(ImportGenericVO importVO) {
        this.importVOList.add(importVO);
    }
}
