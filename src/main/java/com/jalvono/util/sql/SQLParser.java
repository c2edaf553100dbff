package com.jalvono.util.sql;

import com.jalvono.util.CMDataSourceManager;

import org.apache.oro.text.perl.Perl5Util;

public abstract class SQLParser
{
    
    protected Perl5Util perl5Util = new Perl5Util();
    private static SQLParser sqlParser = null;

    
    /**
     * Parse the oracle sql, transform to target database sql
     * @param oraSQL StringBuffer
     */
    public abstract void parse(StringBuffer oraSQL);
    
    /**
     * Parse the oracle sql, transform to target database sql
     * @param oraSql oracle sql string
     * @return target database sql
     */
    public String parse(String oraSql)
    {
        StringBuffer sbSQL = new StringBuffer(oraSql);
        parse(sbSQL);
        return sbSQL.toString();
    }

    
    /**
     * Factory method
     * @return SQLParser single instance
     */
    public static SQLParser getInstance()
    {
        // The instance is created lazily without synchronization. It stays null if none of the
        // three databases is detected.
        if(sqlParser == null)
        {
            if(CMDataSourceManager.isUsingDB2())
                sqlParser = new DB2SQLParser();
            else if(CMDataSourceManager.isUsingOracle())
                sqlParser = new OracleSQLParser();
            else if(CMDataSourceManager.isUsingSqlServer())
                sqlParser = new SqlServerSQLParser();
        }
        return sqlParser;
    }
    
    /**
     * Hook for replacing the oracle NULLABLE clause syntax; does nothing by default.
     * @param oraSQL The Oracle Syntax SQL.
     * @param newString The new string.
     */
    public void replaceNullColumns(StringBuffer oraSQL, String newString){

    }

    
    /**
     * Replace the string by reg expression
     * @param oraSQL StringBuffer
     * @param oldString String
     * @param newString String
     */
    public void replace(StringBuffer oraSQL, String oldString, String newString)
    {
        // oldString is used as a Perl regex and applied globally without regard to case, so regex
        // metacharacters and '#' in either argument change the meaning of the pattern.
        String pattern = "s#" + oldString + "#" + newString + "#gi"; 
        String tmpStr = oraSQL.toString();
        clearStringBuffer(oraSQL);
        perl5Util.substitute(oraSQL, pattern, tmpStr);
    }
    
    /**
     * Check if the column specified is a constant value
     * @param column String column expression
     * @return boolean
     */
    protected boolean isConstant(String column)
    {
        if(column == null)
            return false;
        column = column.trim();
        try
        {
            // Only values that parse as an int count as constants, so decimals, quoted strings and
            // numbers beyond int range do not.
            Integer.parseInt(column);
            return true;
        }
        catch(Exception e) { return false; }
    }

    
    /**
     * Check if the oracle sql has outer join syntax like (+)
     * @param oraSQL StringBuffer
     * @return boolean
     */
    protected boolean hasOracleOuterJoinSyntax(StringBuffer oraSQL)
    {
        // Also matches spaced forms such as "( + )".
        return perl5Util.match("/\\(( )*\\+( )*\\)/i", oraSQL.toString());
    }
    
    
    /**
     * Clear the content of StringBuffer
     * @param oraSQL StringBuffer
     */
    protected void clearStringBuffer(StringBuffer oraSQL)
    {
        if(oraSQL == null)
            return;
        oraSQL.delete(0, oraSQL.length());
    }
    
}
