/*
 * Holds a table alias, a column name and a data type code for building SQL text; toString renders
 * them as alias.column.
 */
package com.jalvono.pc.cmserver.base;

public class SQLColumn {
    
    private String aliase="";
    private String column="";
    
    
    /**
     * Defaults to DATA_TYPE_INT, and DATA_TYPE_String is the only other defined code.
     */
    private int dataType=0;
    public static final int DATA_TYPE_INT=0;
    public static final int DATA_TYPE_String=1;
    
    
    public SQLColumn(String aliase,String column){
        this.aliase = aliase;
        this.column = column;
    }

    public SQLColumn(String aliase,String column,int dataType){
        this.aliase = aliase;
        this.column = column;
        this.dataType =dataType;
    }

    
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    
    /**
     * The alias stays empty, so new SQLColumn("ID") renders as ".ID".
     */
    public SQLColumn(String column){
        this.column = column;
    }
    
   
    
    /**
     * For example, new SQLColumn("B", "ID") renders as "B.ID".
     */
    public String toString(){
        return aliase+"."+column;
    }

    
    public String getAliase() {
        return aliase;
    }

    public void setAliase(String aliase) {
        this.aliase = aliase;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }
}
