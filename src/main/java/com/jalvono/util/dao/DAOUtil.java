package com.jalvono.util.dao;

import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.StringUtil;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.SQLParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class is the data access utility class
 * 
 * 
 */
public class DAOUtil {

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(DAOUtil.class.getName());
    
    public static final int NUM_FMT_INTEGER = 1;
    public static final int NUM_FMT_FLOAT = 2;
    public static final String INTEGER = "integer";
    public static final String BIG_INTEGER = "big_integer";
    /**
     * SQL Server CONVERT style 120, the same style toDate and toChar use.
     */
    public static final int FORMAT_TYPE = 120;
    /*define datatype*/
    public static final int DATATYPE_CHAR = 1;
	public static final int DATATYPE_INT = 2;
	public static final int  DATATYPE_BIGINT = 3;
	public static final int  DATATYPE_FLOAT = 4;
	public static final int  DATATYPE_DOUBLE = 5;
	public static final int  DATATYPE_DATE = 6;
	public static final int  DATATYPE_TIMESTAMP = 7;
	public static final int DATEPART_YEAR  = 1;
	public static final int DATEPART_DAY = 5;
	
    /**
     * Error codes tested against SQLException.getErrorCode for lock and transaction failures.
     */
    public static final int DBLOCK_ERRCODE = 1205;
    public static final int TRANSACTION_ERRCODE = 8525;
    
    /**
     * The database type is read once when the class loads; the methods that call
     * CMDataSourceManager directly read it on each call.
     */
    private static final boolean isUsingOracle = CMDataSourceManager.isUsingOracle();
    private static final boolean isUsingSqlServer = CMDataSourceManager.isUsingSqlServer();
    private static final boolean isUsingDB2 = CMDataSourceManager.isUsingDB2();

    /**
     * return string for isNull function for sqlserver, DB2 and oracle
     * 
     * @param field -
     *            the field name for isNull method
     * @param value -
     *            the valued replace the null field
     * 
     * @return COALESCE method for sqlserver and DB2, NVL method for oracle
     */
    public static String isNull(String field, int value) {
        StringBuffer str = new StringBuffer();
        str.append(isNull());
        str.append("(").append(field).append(",").append(value).append(")");
        return str.toString();
    }
    
    /**
     * return string for isNull function for sqlserver, DB2 and oracle
     * 
     * @param field -
     *            the field name for isNull method
     * @param value -
     *            the valued replace the null field
     * 
     * @return COALESCE method for sqlserver and DB2, NVL method for oracle
     */
    public static String isNull(String field, String value) {
        StringBuffer str = new StringBuffer();
        str.append(isNull());
        str.append("(").append(field).append(",").append(value).append(")");
        return str.toString();
    }

    /**
     * return the isNull function
     * 
     * @return string value for isnull function
     */
    public static String isNull() {
        StringBuffer str = new StringBuffer();
        // With no known database this returns an empty name, so isNull(field, value) gives just
        // "(field,value)".
        if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
            str.append("COALESCE");
        } else if (CMDataSourceManager.isUsingOracle()) {
            str.append("NVL");
        }
        return str.toString();
    }

    /**
     * @return string value for CharIndex or INSTR function
     */
    public static String instr() {
        StringBuffer str = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
            str.append("CharIndex");
        } else if (CMDataSourceManager.isUsingOracle()) {
            str.append("INSTR");
        }
        return str.toString();
    }

    /**
     * @return String value for getDate() function or sysDate function
     */
    public static String getDate() {
        StringBuffer str = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            str.append(" getDate() ");
        } else if (CMDataSourceManager.isUsingOracle()) {
            str.append(" sysdate ");
        } else if (CMDataSourceManager.isUsingDB2()) {
            str.append(" CURRENT TIMESTAMP ");
        }
        return str.toString();
    }

    /**
     * @param dt
     *            String
     * @param pattern
     *            String
     * 
     * @return String
     */
    public static String toDate(String dt, String pattern) {
        return toDate(dt, pattern, true);
    }

    /**
     * Change the string dt to a date by pattern
     * 
     * @param dt
     *            String
     * @param pattern
     *            String
     * @param isColumn
     *            boolean
     * 
     * @return String
     */
    public static String toDate(String dt, String pattern, boolean isColumn) {
        // A null date gives null rather than SQL text.
        if (dt == null) {
            return null;
        }
        StringBuffer str = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            str.append("convert(datetime,");
            if (isColumn) {
                str.append(dt);
            } else {
                // When isColumn is false dt is a literal and gets quoted; a quote inside dt is not
                // escaped.
                str.append("'").append(dt).append("'");
            }
            // Style 120 is the SQL Server ODBC canonical format, yyyy-mm-dd hh:mi:ss; the pattern
            // argument is not used on SQL Server.
            str.append(",120)");
        } else if (CMDataSourceManager.isUsingOracle()) {
            str.append(" TO_DATE");
            if (isColumn) {
                str.append("(").append(dt).append(",'").append(pattern).append(
                        "')");
            } else {
                str.append("('").append(dt).append("','").append(pattern)
                        .append("')");
            }
        } else if (CMDataSourceManager.isUsingDB2()) {
            str.append(" TO_DATE");
            if (isColumn) {
            	// DB2 cannot infer the type of a bare "?" inside TO_DATE, so the bind marker is
            	// cast to varchar(21).
            	if("?".equals(dt.trim()))//"?" is insert operation. so set the column length as 21 
            	{
            		  str.append("(").append(questionMark(21)).append(",'").append(pattern).append("')");
            	}else //only query need format string length
            	{	  
            		  str.append("(").append(dt).append(",'").append(pattern).append("')");
            	}
            } else {
                str.append("('").append(dt).append("','").append(pattern)
                        .append("')");
            }
        }
        return str.toString();
    }
    
    /**
     * Change the string dt to a date by pattern
     * 
     * @param dt
     *            String
     * @param pattern
     *            String
     * @param isColumn
     *            boolean
     * @param isTimestampColumn
     *            boolean
     * 
     * @return String
     */
	public static String toDate(String dt, String pattern, boolean isColumn,
			boolean isTimestampColumn) {
		// On DB2 timestamp columns use TIMESTAMP() and ignore pattern and isColumn; dt is not
		// checked for null here.
		if (CMDataSourceManager.isUsingDB2() && isTimestampColumn) {
			return " TIMESTAMP(" + dt + ") ";
		}
		return toDate(dt, pattern, isColumn);
	}

    /**
     * @param num
     *            String
     * 
     * @return String
     */
    public static String toNumber(String num) {
        return toNumber(num, DAOUtil.NUM_FMT_INTEGER);
    }

    /**
     * @param num
     *            String
     * @param dateType
     *            int
     * 
     * @return String
     */
    public static String toNumber(String num, int dateType) {
        StringBuffer str = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            str.append(" CAST( ").append(num).append(" AS ");
            if (dateType == DAOUtil.NUM_FMT_INTEGER) {
                str.append(" int ");
            } else if (dateType == DAOUtil.NUM_FMT_FLOAT) {
                str.append(" float ");
            }
            str.append(" ) ");
        } else if (CMDataSourceManager.isUsingOracle()) {
            str.append(" TO_Number");
            str.append("(").append(num).append(")");
        } else if (CMDataSourceManager.isUsingDB2()) {
            str.append("cast(");
            
            str.append(num);
            if (dateType == DAOUtil.NUM_FMT_INTEGER) {
                str.append(" as bigint ");
            } else if (dateType == DAOUtil.NUM_FMT_FLOAT) {
                str.append(" as real ");
            }
            str.append(")");
        }
        return str.toString();
    }  
    
    /**
     * Converts the column to char and trims it on SQL Server
     * @param column
     * @return String
     */
    public static String toCharAndTrim(String column) {
        StringBuffer str = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            str.append(" RTRIM(CAST( ").append(column).append(" AS char");
            str.append(" )) ");
        } else if (CMDataSourceManager.isUsingOracle()) {
            str.append(" TO_Char");
            str.append("(").append(column).append(")");
        } else if (CMDataSourceManager.isUsingDB2()) {
            str.append(" CAST( ").append(column).append(" AS char");
            str.append(" ) ");
        }
        return str.toString();
    }
    
    /**
     * Converts the column to char
     * @param column
     * @return String
     */
    public static String toChar(String column) {
        StringBuffer str = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            str.append(" CAST( ").append(column).append(" AS char");
            str.append(" ) ");
        } else if (CMDataSourceManager.isUsingOracle()) {
            str.append(" TO_Char");
            str.append("(").append(column).append(")");
        } else if (CMDataSourceManager.isUsingDB2()) {
            str.append(" CAST( ").append(column).append(" AS char");
            str.append(" ) ");
        }
        return str.toString();
    }
    
    /**
     * Converts the column to char using the given pattern
     * @param column
     * @param pattern
     * @return String
     */
    public static String toChar( String column, String pattern) {
        StringBuffer str = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            str.append(" Convert( ").append("char, ");
            str.append(column);
            str.append(",");
            int format = 120;
            // SQL Server Convert takes a numeric style, not a pattern: 101 gives mm/dd/yyyy and
            // any other pattern falls back to 120, yyyy-mm-dd hh:mi:ss.
            if(pattern != null && pattern.equalsIgnoreCase("MM/DD/YYYY")) {
            	format = 101;
            }
            str.append(format);
            str.append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            str.append(" TO_Char");
            str.append("(").append(column);
            str.append(", '").append(pattern).append("')");
        } 
        return str.toString();
    }

    /**
     * @return String Method
     */
    public static String questionMark(String flag) {
        if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingSqlServer()) {
            return "?";
        } else if (DAOUtil.BIG_INTEGER.equalsIgnoreCase(flag)) {
            return "cast(? as BIGINT)";
        } else {
            return "cast(? as INTEGER)";
        }
    } 
    
    /**
     * @return String Method
     */
    public static String questionMark(int length) {
        if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingSqlServer()) {
            return "?";
        } else {
            // On DB2 the bind marker is cast to varchar of the given length; other databases take
            // a plain "?".
            return "cast(? as varchar("+length+"))";
        }
    }
    /**
     * @return String Method
     */
    public static String subString() {
        String subStringMethod = null;
        if (CMDataSourceManager.isUsingSqlServer()) {
            subStringMethod = "subString";
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            subStringMethod = "subStr";
        }
        return subStringMethod;
    } 
    
    /**
     * @param column
     * @param startIndex
     * @return String Method
     */
    public static String subString(String column, int startIndex) {
    	StringBuffer subStringMethod = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
        	subStringMethod.append("subString(");
        	// SQL Server SUBSTRING needs a length, so LEN(column) is passed to take the rest of
        	// the value; SUBSTR on Oracle and DB2 runs to the end without one.
        	subStringMethod.append(column).append(",").append(startIndex).append(",").append("len(").append(column).append(")");
        	subStringMethod.append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
        	subStringMethod.append("subStr(");
        	subStringMethod.append(column).append(",").append(startIndex);
        	subStringMethod.append(")");
        }
        return subStringMethod.toString();
    }
    
    /**
     * @param column
     * @return String Method with the start index as a bind parameter
     */
    public static String subStringBindByStart(String column) {
    	StringBuffer subStringMethod = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
        	subStringMethod.append("subString(");
        	// One bind parameter, the start position; on SQL Server the column text appears twice
        	// in the result.
        	subStringMethod.append(column).append(",").append("?").append(",").append("len(").append(column).append(")");
        	subStringMethod.append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
        	subStringMethod.append("subStr(");
        	subStringMethod.append(column).append(",").append("?");
        	subStringMethod.append(")");
        }
        return subStringMethod.toString();
    }
    
    /**
     * @param column
     * @param columnLength
     * @return String Method
     */
    public static String subString(String column, String columnLength) {
    	StringBuffer subStringMethod = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
        	subStringMethod.append("subString(");
        	subStringMethod.append(column).append(",").append(columnLength).append(",").append("len(").append(column).append(")");
        	subStringMethod.append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
        	subStringMethod.append("subStr(");
        	subStringMethod.append(column).append(",").append(columnLength);
        	subStringMethod.append(")");
        }
        return subStringMethod.toString();
    }
    
    /**
     * @param column
     * @param startIndex
     * @param length
     * @return String Method
     */
    public static String subString(String column, int startIndex,String length) {
    	StringBuffer subStringMethod = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
        	subStringMethod.append("subString(");
        	subStringMethod.append(column).append(",").append(startIndex).append(",").append(length);
        	subStringMethod.append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
        	subStringMethod.append("subStr(");
        	subStringMethod.append(column).append(",").append(startIndex).append(",").append(length);
        	subStringMethod.append(")");
        }
        return subStringMethod.toString();
    }
    
    /**
     * @param column
     * @param startIndex
     * @param length
     * @return String Method
     */
    public static String subString(String column, int startIndex,int length) {
    	StringBuffer subStringMethod = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
        	subStringMethod.append("subString(");
        	subStringMethod.append(column).append(",").append(startIndex).append(",").append(length);
        	subStringMethod.append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
        	subStringMethod.append("subStr(");
        	subStringMethod.append(column).append(",").append(startIndex).append(",").append(length);
        	subStringMethod.append(")");
        }
        return subStringMethod.toString();
    }
    
    /**
     * @param column
     * @return String
     */
    public static String subStringBindByStartLength(String column) {
        StringBuffer subStringMethod = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            subStringMethod.append("subString(");
            // Two bind parameters: start position first, then length.
            subStringMethod.append(column).append(",?,?)");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            subStringMethod.append("subStr(");
            subStringMethod.append(column).append(",?,?)");
        }
        return subStringMethod.toString();
    }
 
    /**
     * @return String Method
     */
    public static String length() {
        String str = "";
        
        if (CMDataSourceManager.isUsingSqlServer()) {
            str = "len";
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            str = "length";
        }
        return str;
    }  
   
    /**
     * @return String Method
     */
    public static String getConcatSign() {
        String sign = null;
        if (CMDataSourceManager.isUsingSqlServer()) {
            sign = "+";
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            sign = "||";
        }
        return sign;
    }

    /**
     * @param column1
     * @param column2
     * @return String Method
     */
    public static String getOutJoinStatement(String column1, String column2) {
        return getOutJoinStatement(column1, column2, true);
    }
  /**
    *
    * @param column1
    * @param column2
    * @return String Method
    */
   public static String getOutJoinStatement(long column1, String column2) {
       return getOutJoinStatement(String.valueOf(column1), column2, true);
   }
    /**
     * Create the out join statement by the given column name
     * 
     * @param column1
     *            String
     * @param column2
     *            String
     * @param isOuterJoin
     *            boolean
     * @return String
     */
    public static String getOutJoinStatement(String column1,
            String column2, boolean isOuterJoin) {
        String subSt = null;
        if (isOuterJoin) {
            if (CMDataSourceManager.isUsingSqlServer()) {
                // *= is the old SQL Server left-outer-join syntax and (+) marks the optional side
                // on Oracle; with a database not listed the result is null.
                subSt = column1 + "*=" + column2;
            } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
                subSt = column1 + " = " + column2 + "(+)";
            }
        } else {
            subSt = column1 + " = " + column2;
        }
        return subSt;
    }

    /**
     * @param column1
     * @param column2
     * @param isPreJoinSign
     * @return String
     */
    public static String getPreSignOutJoinStatement(String column1,
            String column2, boolean isPreJoinSign) {
        String subSt = null;
        if (isPreJoinSign) {
            if (CMDataSourceManager.isUsingSqlServer()) {
                // The mirror of getOutJoinStatement: the outer side is column1. When isPreJoinSign
                // is false the join falls back to the column2-optional form.
                subSt = column1 + "=*" + column2;
            } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
                subSt = column1 + "(+)" + " = " + column2;
            }
        } else {
            subSt = getOutJoinStatement(column1, column2);
        }
        return subSt;
    }
    
    /**
     * @param expr
     * @param search
     * @param result
     * @param defaultValue
     * @return String
     */
    public static String decode(String  expr,  int   search,  int   result,String defaultValue) {
        return decode( new VOValueInfo(expr,true), new VOValueInfo(search),
                new VOValueInfo(result), new VOValueInfo(defaultValue,false));
    }
    
    /**
     * @param expr
     * @param search
     * @param result
     * @param defaultValue
     * @return String
     */
    public static String decode(String  expr,  int   search,  String   result,int defaultValue) {
        return decode( new VOValueInfo(expr,true), new VOValueInfo(search),
                new VOValueInfo(result), new VOValueInfo(defaultValue));
    }

	/**
	 * @param expr
	 * @param search
	 *            The expr is column name.search is the column value
	 * @param result
	 * @param defaultValue
	 * @return String
	 */
    public static String decode(VOValueInfo expr, VOValueInfo search,
                                VOValueInfo result, VOValueInfo defaultValue) {
        StringBuffer st = new StringBuffer();
        if(CMDataSourceManager.isUsingOracle()){
            // Oracle DECODE and CASE with WHEN give the same result here; the arguments are
            // written as their VOValueInfo text.
            st.append("decode(").append(expr).append(",").append(search).append(",").append(result).append(",").append(defaultValue).append(")");
        } else if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
            st.append(" CASE ").append(expr).append(" WHEN ").append(search).append(" THEN ").append(result).append(" else ").append(defaultValue).append(" END ");
        }        	
        return st.toString();
    }

    
    public static String decode(VOValueInfo expr, VOValueInfo search1,
			VOValueInfo result1, VOValueInfo search2, VOValueInfo result2) {
    	StringBuffer st = new StringBuffer();
        if(CMDataSourceManager.isUsingOracle()){
            st.append("decode(").append(expr).append(",").append(search1).append(",").append(result1).append(",").append(search2).append(",").append(result2).append(")");
        } else if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
            // With no default branch, CASE yields NULL when no search value matches, the same as
            // DECODE with no default.
            st.append(" CASE ").append(expr).append(" WHEN ").append(search1).append(" THEN ").append(result1).append(" WHEN ").append(search2).append(" THEN ").append(result2).append(" END ");
        }
        return st.toString();
	}
    
    /**
	 * 
	 * @param expr
	 * @param search1 The expr is column name.search is the column value
	 * @param result1
	 * @param search2
	 * @param result2
	 * @param def
	 * @return String
	 */
	public static String decode(VOValueInfo expr, VOValueInfo search1,
			VOValueInfo result1, VOValueInfo search2, VOValueInfo result2,
			VOValueInfo def) {
		StringBuffer st = new StringBuffer();
        if (CMDataSourceManager.isUsingOracle()) {
			st.append("decode(").append(expr).append(",").append(search1)
					.append(",").append(result1).append(",").append(search2)
					.append(",").append(result2).append(",").append(def).append(
							")");
		} else if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
			st.append(" CASE ").append(expr).append(" WHEN ").append(search1)
					.append(" THEN ").append(result1).append(" WHEN ").append(
							search2).append(" THEN ").append(result2).append(
							" else ").append(def).append(" END ");
		}

		return st.toString();
	}
	
	public static String decode(String  expr,  int   search1,  int   result1, int s2, int r2,int de) {
		return decode( new VOValueInfo(expr,true), new VOValueInfo(search1),
                new VOValueInfo(result1), new VOValueInfo(s2),new VOValueInfo(r2), new VOValueInfo(de));
	}
	
	public static String decode(String  expr,  int   search1,  int   result1, int s2, int r2,String de) {
		return decode( new VOValueInfo(expr,true), new VOValueInfo(search1),
                new VOValueInfo(result1), new VOValueInfo(s2),new VOValueInfo(r2), new VOValueInfo(de));
	}

    /**
     * 
     * @param columnName String
     *		column name
     * @param pattern String
     * 		the pattern of the expression
     * @param startIndex int
     * 		the start position of the search
     * @return String
     * 		CharIndex
     */
    public static String instrB(String   columnName,String  pattern, int startIndex){
		StringBuffer st = new StringBuffer();

        if (CMDataSourceManager.isUsingSqlServer()) {
            // CharIndex takes the searched text second, unlike INSTR, so the argument order
            // differs per database. pattern goes in as a quoted literal with no escaping.
            st.append("CharIndex('").append(pattern).append("',").append(columnName).append(",").append(startIndex).append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            st.append("instrb(").append(columnName).append(",'").append(pattern).append("',").append(startIndex).append(")");
        } 

        return st.toString();
    }
    
    public static String instrB(String columnName, String pattern, String columnLength) {
        StringBuffer st = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            st.append("CharIndex('").append(pattern).append("',").append(
                    columnName).append(",").append(columnLength).append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            st.append("instrb(").append(columnName).append(",'").append(pattern)
                    .append("',").append(columnLength).append(")");
        }
        return st.toString();
    }
    
    
    public static String instr(String columnName, String pattern, int startIndex) {
        StringBuffer st = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            st.append("CharIndex('").append(pattern).append("',").append(
                    columnName).append(",").append(startIndex).append(")");
        } else if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()) {
            st.append("instr(").append(columnName).append(",'").append(pattern)
                    .append("',").append(startIndex).append(")");
        }
        return st.toString();
    }

    public static String instr(String columnName, String pattern, String columnLength) {
        StringBuffer st = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            st.append("CharIndex('").append(pattern).append("',").append(
                    columnName).append(",").append(columnLength).append(")");
        } else if (CMDataSourceManager.isUsingOracle()) {
            st.append("instr(").append(columnName).append(",'").append(pattern)
                    .append("',").append(columnLength).append(")");
        } else if (CMDataSourceManager.isUsingDB2()) {
            // DB2 LOCATE takes the search text first, like CharIndex.
            st.append("Locate('").append(pattern)
            	.append("',").append(columnName).append(",").append(columnLength).append(")");
        }
        return st.toString();
    }

    /**
     * 
     * @param para1 String
     *		the expression to search in
     * @param para2 String
     * 		the expression to search for
     * @param columnLength int
     * 		the start position of the search
     * @return String
     * 		CharIndex
     */
    public static String instrSpecial(String   para1,String  para2, int columnLength){
		StringBuffer st = new StringBuffer();
        if (CMDataSourceManager.isUsingSqlServer()) {
            // para1 and para2 are SQL expressions, not literals, so they go in unquoted.
            st.append("CharIndex(").append(para2).append(",").append(para1).append(",").append(columnLength).append(")");
        } else if (CMDataSourceManager.isUsingOracle()) {
            st.append("instr(").append(para1).append(",").append(para2)
            	.append(",").append(columnLength).append(")");
        } else if (CMDataSourceManager.isUsingDB2()) {
        	st.append("Locate(").append(para2)
        	.append(",").append(para1).append(",").append(columnLength).append(")");
        }
        return st.toString();
    }
    
    /**
	 * @param para
	 *            the integer expression
	 * @return String the expression converted to char on DB2
	 */
    public static String intToChar(String   para){
    	String str = para;
    	 if (CMDataSourceManager.isUsingDB2()) {
    		 str = "char(" + para + ")";
    	 }
    	
    	return str;
    	
    }

    /**
	 * @param expr
	 *            column name
	 * @param search
	 *            column type is numeric and the param is value
	 * @param result
	 * @return String
	 */
    public static String decode(String  expr,  int   search,  String  result) {
        StringBuffer st = new StringBuffer();
        if(CMDataSourceManager.isUsingOracle()){
            // result is wrapped in quotes as a string literal; quotes inside it are not escaped,
            // and a value that does not match gives NULL.
            st.append("decode(").append(expr).append(",").append(search).append(",'").append(result).append("'");
            st.append(")");
        }  else if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
            st.append(" CASE ").append(expr).append(" WHEN ").append(search).append(" THEN ").append("'").append(result).append("'");
            st.append(" END ");
        }
        return st.toString();
    }

    
    /**
     * @param rs
     *            ResultSet
     * @param index
     *            int
     * 
     * @return String
     * @throws CMAppException
     */
    public static String getBlob(ResultSet rs, int index)
            throws CMAppException {
        String body = null;
        try {
            if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
                InputStream in = rs.getBinaryStream(index);
                body = inputStream2String(in);
            }
            else if (CMDataSourceManager.isUsingOracle()) {
                Blob blob = rs.getBlob(index);
                if (blob != null) {
                    // getBytes positions start at 1. The bytes are decoded with the platform
                    // default charset, and a null BLOB gives an empty string.
                    body = new String(blob.getBytes(1L, (int) blob.length()));
                } else {
                    body = "";
                }
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
        return body;
    }
    
    /**
     * @param rs
     *            ResultSet
     * @param columnName
     *            String
     * 
     * @return String
     * @throws CMAppException
     */
    public static String getBlob(ResultSet rs, String columnName)
            throws CMAppException {
        String body = null;
        try {
            if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
                java.io.InputStream in = rs.getBinaryStream(columnName);

                body = inputStream2String(in);
            }
            else if (CMDataSourceManager.isUsingOracle()) {
                Blob blob = rs.getBlob(columnName);
                if (blob != null) {
                    body = new String(blob.getBytes(1L, (int) blob.length()));
                } else {
                    body = "";
                }
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
        return body;
    }

    /**
     * Get the CLOB column value from the ResultSet by column index
     * 
     * @param rs
     *            ResultSet
     * @param index
     *            int
     * 
     * @return String
     */
    public static String getClob(ResultSet rs, int index) throws CMAppException {
        String body = null;
        try {
            if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
                InputStream in = rs.getAsciiStream(index);
                body = inputStream2String(in);
            } else if (CMDataSourceManager.isUsingOracle()) {
                // Oracle CLOBs go through clob2String; the other databases read the column as an
                // ASCII stream.
                body = clob2String(rs.getClob(index));
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } catch (CMAppException e) {
            throw e;
        }
        return body;
    }

    /**
     * Get the CLOB column value from the ResultSet by the column name
     * 
     * @param rs
     *            ResultSet
     * @param columnName
     *            String
     * 
     * @return String
     */
    public static String getClob(ResultSet rs, String columnName)
            throws CMAppException {
        String body = null;
        try {
            if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
                InputStream in = rs.getAsciiStream(columnName);
                body = inputStream2String(in);
            } else if (CMDataSourceManager.isUsingOracle()) {
                body = clob2String(rs.getClob(columnName));
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } catch (CMAppException e) {
            throw e;
        }
        return body;
    }

    /**
     * Change the InputStream into a String
     * 
     * @param in
     *            InputStream
     * 
     * @return String
     */
    private static String inputStream2String(java.io.InputStream in) {
        // A null stream, as returned for an SQL NULL column, gives an empty string.
        if (in == null) {
            return "";
        }
        String body = "";

        try {
            StringBuffer sb = new StringBuffer();
            if (in != null) {
                int c = 0;
                // Each byte becomes one char, so only single-byte text reads back as written;
                // multi-byte characters come back split into separate chars.
                while ((c = in.read()) != -1) {
                    sb.append((char) c);
                }
            }
            if (sb.length() != 0) {
                body = sb.toString();
            }
            // The stream is closed only when reading succeeds; an IOException leaves it open and
            // returns what was set before the failure, which is the empty string.
            in.close();
        } catch (IOException e) {
        }
        return body;
    }

    private static String clob2String(Clob clob) throws CMAppException {
        if (clob == null) {
            return "";
        }
        String body = "";
        try {
            long length = clob.length();
            // getSubString takes an int length, so a CLOB longer than Integer.MAX_VALUE cannot be
            // read in one call and is reported as an error.
            if (length > Integer.MAX_VALUE) {
                throw new CMAppException(20002, null, null, null, null, null);
            }
            // A zero-length CLOB gives an empty string without a read.
            if (length > 0) {
                body = clob.getSubString(1L, (int) length);
            }
        } catch (SQLException e) {
            // A read failure is printed and the empty string is returned.
            e.printStackTrace();
        }

        return body;
    }

    /**
     * @return the name of the dependency check stored procedure for the
     *         current database, or null if the database is not supported
     */
    public static String getSPNameForDependencyCheck() {
        if (isUsingOracle) {
            return "agile_server_relatedobject.dependencyCheck";
        } else if (isUsingSqlServer || isUsingDB2) {
            return "dependencyCheck";
        }
        return null;
    }


    /**
     * Set clob value to the given PreparedStatement statement column by index
     * 
     * @param ps
     *            PreparedStatement
     * @param index
     *            int
     * @param value
     *            String
     * 
     * @throws SQLException
     * 
     */
    public static void setClob(PreparedStatement ps, int index, String value)
            throws SQLException {
        // A null value is stored as an empty CLOB, not as SQL NULL.
        if (value == null) {
            value = "";
        }
        try {
            // The text is encoded as UTF-8 and the byte count, not the character count, is passed
            // as the stream length, so they match for non-ASCII text.
            byte[] b = value.getBytes("UTF-8");
            InputStream in = new ByteArrayInputStream(b);
            ps.setAsciiStream(index, in, b.length);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Set null value to column if the given value is empty
     * 
     * @param ps
     *            PreparedStatement
     * @param index
     *            int
     * @param value
     *            int
     */
    public static void setNull(PreparedStatement ps, int index, int value) {
        try {
            if (CMDataSourceManager.isUsingSqlServer()) {
                // On SQL Server a value of 0 is stored as NULL; other databases store the 0.
                if (value == 0) {
                    ps.setNull(index, java.sql.Types.INTEGER);
                } else {
                    ps.setInt(index, value);
                }
            } else {
                ps.setInt(index, value);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Set null value to column if the given value is empty.
     * The result is just like setString(), but don't set an empty value to the column in database.
     * </p> 
     * 
     * @param ps
     * @param index
     * @param value
     */
    public static void setNull(PreparedStatement ps, int index, String value) {
        try {
            if (CMDataSourceManager.isUsingSqlServer()) {
                // On SQL Server a value that StringUtil.isContainData rejects is stored as NULL
                // instead of an empty string; other databases get the value unchanged.
                if(!StringUtil.isContainData(value)){
                	ps.setString(index, null);
                }else{
                    ps.setString(index, value);
                }
            } else {
                ps.setString(index, value);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to return null column.<br>
     * 
     * <pre>
     *      *   When the query sql is:&lt;br&gt;
     *  select if(age&lt;10,'child','adult') from tab
     *  The null column is:&lt;br&gt;
     *  0 ,NULL
     * </pre>
     * 
     * @param column
     * @param dataType -
     *            the data type of the NULL column
     * @return String -
     *              the string of the null column
     */
    public static String getNullColumn(String column, int dataType) {
        if (column != null) {
            return column;
        }
        return getNullColumn(dataType);
    }

    /**
     * This method used to return null column.<br>
     * 
     * <pre>
     *      *   When the query sql is:&lt;br&gt;
     *  select if(age&lt;10,'child','adult') from tab
     *  And the sql generate is:&lt;br&gt;
     *  select 0 ,NULL from tab
     *  The null column is NULL:&lt;br&gt;
     *  NULL
     * </pre>
     * 
     * @param dataType -
     *            the data type of the NULL column
     * @return String
     */
    public static String getNullColumn(int dataType) {
    	
    	// Oracle and SQL Server take an untyped NULL; DB2 needs a typed CAST in a select list, so
    	// the type comes from dataType.
    	if(isUsingOracle||isUsingSqlServer){
    		
    		return "NULL";
    	}        	
    	else if(CMDataSourceManager.isUsingDB2())    	
    	{
    		// A dataType of 0 is treated as character data on DB2.
    		if(dataType==0)
    		{
    			return "CAST (NULL AS CHAR)" ;
    		}
    		else if(dataType==DATATYPE_INT||dataType==DATATYPE_CHAR||dataType==DATATYPE_BIGINT||dataType==DATATYPE_DOUBLE)
    		{
    			return "CAST (NULL AS INTEGER)" ;
    		}
    		else if(dataType==DATATYPE_FLOAT)
    		{
    			return "CAST (NULL AS TIMESTAMP)" ;
    		}
    		
    	}
    	
        // assert, unknow attribute type
    	Asserts.asserts(false, "unknow attribute type in getNullColumn of DAOUtil ");
    	
        return "NULL";
    }

    /**
     * This method used to replace the null column if the columns value is NULL
     * by current typed NULL value.
     * 
     * @param sb -
     *            StringBuffer
     * @param dataType -
     *            the data type of the NULL column
     */
    public static void replaceNullColumn(StringBuffer sb, int dataType) {
        // Every NULL column in sb is replaced by the typed NULL for dataType, changing sb in
        // place.
        SQLParser.getInstance().replaceNullColumns(sb, DAOUtil.getNullColumn(dataType));
    }

    /**
     * This method used to replace the null column if the columns value is NULL
     * by current typed NULL value.
     * 
     * @param sql -
     *            the sql need be parsed
     * @param dataType -
     *            the data type of the NULL column
     */
    public static String replaceNullColumn(String sql, int dataType) {
        StringBuffer tmpBuffer = new StringBuffer(sql);
        // Works on a copy, so the String passed in is not changed.
        SQLParser.getInstance().replaceNullColumns(tmpBuffer, DAOUtil.getNullColumn(dataType));
        return tmpBuffer.toString();
    }
    
    public static byte[] getBytes(ResultSet rs, int index) {
    	byte[] bytes = null;
    	try {
    		if(CMDataSourceManager.isUsingDB2() || CMDataSourceManager.isUsingSqlServer()) {
    			String tmp = rs.getString(index);
    			if (tmp!=null){
    				// On DB2 and SQL Server the value is read as text and encoded with the
    				// platform default charset; an SQL NULL gives null.
    				bytes = tmp.getBytes();
    			}
    		} else if (CMDataSourceManager.isUsingOracle()) {
    			bytes = rs.getBytes(index);
    		}
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}

    	return bytes;
        
    }
    
    public static byte[] getBytes(ResultSet rs, String column) {
    	byte[] bytes = null;
    	try {
    		if(CMDataSourceManager.isUsingDB2() || CMDataSourceManager.isUsingSqlServer()) {
    			String tmp = rs.getString(column);
    			if (tmp!=null){
    				bytes = tmp.getBytes();
    			}
    		} else if (CMDataSourceManager.isUsingOracle()) {
    			bytes = rs.getBytes(column);
    		}
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}

    	return bytes;
        
    }

    public static String parseSQL(StringBuffer sql)throws CMAppException{
		SQLParser.getInstance().parse(sql);	
		return sql.toString();
	}
    
    public static String parseSQL(String sql)throws CMAppException{		
		return parseSQL(new StringBuffer(sql));
	}
    /**
     * Set Lock Timeout for SQL Server.
     * 
     * @param conn
     */
    public static void setLockTimeout(Connection conn, int seconds) {
        if (!CMDataSourceManager.isUsingSqlServer()) {
            return;
        }

        // seconds is in the SQL Server unit for LOCK_TIMEOUT; the call does nothing on other
        // databases.
        String sqlCmd = "SET LOCK_TIMEOUT " + seconds;
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sqlCmd);
            ps.execute();
        } catch (SQLException e) {
            System.out.println("Set Timeout Error===" + e.getMessage());
        }finally{
        	try{
        		if(ps!=null){
        			ps.close();
        		}
        	}catch(Exception e){}
        }
    }
    
    public static void setNoWait(Connection conn) {
        if (!CMDataSourceManager.isUsingSqlServer()) {
            return;
        }
//        SQL SERVER no wait
        PreparedStatement ps = null;
        try {
            // Sets a short lock timeout of 10 in the LOCK_TIMEOUT unit; releaseNoWait sets -1,
            // which waits without limit. The setting lasts for the connection, so the two calls go
            // as a pair.
            ps = conn.prepareStatement("SET LOCK_TIMEOUT 10 ");
            ps.execute();
        } catch (SQLException e) {
            System.out.println("Set Timeout Error===" + e.getMessage());
        }finally{
        	try{
        		if(ps!=null){
        			ps.close();
        		}
        	}catch(Exception e){}
        }
    }


    public static void releaseNoWait(Connection conn) {
        if (!CMDataSourceManager.isUsingSqlServer()) {
            return;
        }
//        SQL SERVER release no wait
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("SET LOCK_TIMEOUT -1 ");
            ps.execute();
        } catch (SQLException e) {
            System.out.println("Release Timeout Error===" + e.getMessage());
        }finally{
        	try{
        		if(ps!=null){
        			ps.close();
        		}
        	}catch(Exception e){}
        }
    }
    
    public static String getDateDiff(int datePart,String endDate,String startDate)
	{
    	StringBuffer sb = new StringBuffer();
    	if(CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2())
    	{
    		// Oracle and DB2 subtract the year numbers for DATEPART_YEAR and subtract the dates
    		// otherwise; SQL Server DATEDIFF takes the
    		// start date before the end date. An unknown datePart leaves an empty unit on SQL
    		// Server.
    		if (datePart == DAOUtil.DATEPART_YEAR && CMDataSourceManager.isUsingOracle()) {
    			sb.append(" (EXTRACT(YEAR FROM ").append(endDate).append(") - EXTRACT(YEAR FROM ").append(startDate).append(")) ");
    		} else if (datePart == DAOUtil.DATEPART_YEAR) {
    			sb.append(" (YEAR(").append(endDate).append(") - YEAR(").append(startDate).append(")) ");
    		} else {
    			sb.append(" (").append(endDate).append("-").append(startDate).append(") ");
    		}
    	}
    	else if (CMDataSourceManager.isUsingSqlServer())
    	{
    		sb.append(" DATEDIFF").append("(");
    		switch(datePart)
    		{
    		case DAOUtil.DATEPART_YEAR:
    			sb.append("Year");
    			break;
    		case DAOUtil.DATEPART_DAY:
    			sb.append("DAY");
    			break;
			default:
				break;
    		}
    		sb.append(",").append(startDate).append(",").append(endDate).append(") ");
    	}
		return sb.toString();
	}
    
    
    public static String getDate(String  current, int  addedDays) {
        
        if(CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingSqlServer()){
            return current+"+"+addedDays;
        } else {
            // DB2 date arithmetic needs a unit, so DAYS is added; Oracle and SQL Server add a
            // plain number of days.
            return current+"+"+addedDays +" DAYS ";
        }
        
    }
    
    public static String getDate(String  current, String operator, String addedDays) {
        
        if(CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingSqlServer()){
            return current+operator+addedDays;
        } else {
            return current+operator+addedDays +" DAYS ";
        }
        
    }

    public static String getSortedUnion()
    {
    	if(CMDataSourceManager.isUsingSqlServer() ||CMDataSourceManager.isUsingOracle())
    	{
    		// UNION ALL keeps duplicates and does no sort, while UNION on DB2 removes duplicates,
    		// so the two can return different rows. With no known database the result is empty.
    		return " UNION ALL ";
    	}else if(CMDataSourceManager.isUsingDB2())
    	{
    		return " UNION ";
    	}else
    	{
    		return "";
    	}
    	
    }
    
    /**
     * 
     *<p>Description: Compatible the name cascade in different Server</p>
     * @return
     */
    public static String getCascadeColumn()
    {
    	String cascadeColumn ="";
    	if(CMDataSourceManager.isUsingDB2())
    	{
    		cascadeColumn = "CASCADE";
    	}else if(CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingOracle() )
    	{
    		cascadeColumn ="CASCADE_IND";
    	}
    	return cascadeColumn;
    }
    
    public static String getDB2oneRow(String sql, int obj) {
        String result = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Only the first parameter is bound, so sql must hold exactly one placeholder of
            // integer type.
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, obj);
            rs = ps.executeQuery();
            // The result of next() is not checked; with no rows, getString throws and the method
            // returns null after printing the trace. The connection, statement and result set are
            // closed before returning.
            rs.next();
            result = rs.getString(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseResources(conn, ps, rs);
        }
        return result;
    }
    
    /**
     * 
     * <p>
     * add new function to query with FOR UPDATE NOWAIT
     * </p>
     * 
     * @param sql
     * @return
     */
    public static String getRowLockSQL(final String sql) {
        if (sql == null) {
            return sql;
        }
        // The whole statement is upper-cased before the lock clause is added, so quoted literals
        // in the statement change case as well.
        String tempSql = sql.toUpperCase();
        final StringBuffer sb = new StringBuffer(tempSql);
        if (CMDataSourceManager.isUsingOracle()) {
            sb.append(" FOR UPDATE NOWAIT ");
        } else if (CMDataSourceManager.isUsingDB2()) {
            sb.append(" FOR UPDATE ");
        } else if (CMDataSourceManager.isUsingSqlServer()) {
            // tempSql is already upper case; the second call does not change it.
            tempSql = tempSql.toUpperCase();
            // SQL Server takes the table hint before WHERE; the hint goes in at the first "WHERE"
            // found, which may be inside a subquery or literal. With no WHERE, indexOf returns -1
            // and insert throws StringIndexOutOfBoundsException.
            int index = tempSql.indexOf("WHERE");
            sb.insert(index, " WITH (UPDLOCK) ");
        }

        return sb.toString();
    }
    
    public static String getRowLockSQLWithoutNoWait(final String sql) {
    	// A zero timeout means no WAIT clause on Oracle.
    	return getRowLockSQLWithoutNoWait(sql, 0);
    }

    public static String getRowLockSQLWithoutNoWait(final String sql, final int secs) {
        if (sql == null) {
            return sql;
        }
        String tempSql = sql.toUpperCase();
        final StringBuffer sb = new StringBuffer(tempSql);
        if (CMDataSourceManager.isUsingOracle()) {
            sb.append(" FOR UPDATE ");
            // Oracle waits at most secs seconds for the row lock when secs is positive; zero or
            // less adds no WAIT, so the lock waits without limit.
            if (secs > 0) {
            	sb.append("WAIT ").append(secs).append(" ");
            }
        } else if (CMDataSourceManager.isUsingDB2()) {
            sb.append(" FOR UPDATE ");
        } else if (CMDataSourceManager.isUsingSqlServer()) {
            tempSql = tempSql.toUpperCase();
            int index = tempSql.indexOf("WHERE");
            sb.insert(index, " WITH (UPDLOCK) ");
        }

        return sb.toString();
    }

    // Judge whether unique constraint was violated
    public static  boolean isUniqueConstraintViolation(SQLException sx) {
        int errorCode = sx.getErrorCode();

        if (DAOUtil.isUsingOracle) {
            return (errorCode == 1);
        } else if (DAOUtil.isUsingSqlServer) {
            return (errorCode == 2601 || errorCode == 2627);
        } else if (DAOUtil.isUsingDB2) {
            return (errorCode == -803);
        }
        return false;
    }
    
    public static Connection getConnection() {
		Connection sqlConnection = null;
		try {
			// On failure the trace is printed and null is returned, so callers must check for
			// null.
			sqlConnection = ConnectionFactory.getFactory().getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return sqlConnection;
	}

    public static void releaseResources(Connection sqlConnection, Statement sqlStatement,
ResultSet sqlResult) {
		// Closes result set, then statement, then connection, the reverse of opening order. A
		// failure in one close skips the closes after it.
		if (sqlConnection == null && sqlStatement == null && sqlResult == null) {
			return;
		} else {
			try {
				if (sqlResult != null) {
					sqlResult.close();
				}
				if (sqlStatement != null) {
					sqlStatement.close();
				}
				if (sqlConnection != null) {
					sqlConnection.close();
				}
			} catch (SQLException sEx) {
                // ignore
            }
		}
	}
    
    public static int[] executeUpdate(BaseSQLStatement sql) throws SQLException {
		int[] affectedRows = null;
		Connection conn = null;
		Statement st = null; 
		try{
			// Statements are packed into one string joined by "&#$" and split here; each piece is
			// run as one batch entry in order, and the returned array holds one update count per
			// piece.
			String[] sqlArray = StringUtil.split(sql.toString(), "&#$");
			DebugUtil.debug(sqlArray, "SQL Statement");
			conn = DAOUtil.getConnection();
			st = conn.createStatement();
			for(int i = 0; i < sqlArray.length; i++) {
				st.addBatch(sqlArray[i]);
			}
			affectedRows = st.executeBatch();		
			DebugUtil.debug(affectedRows);
		} catch(SQLException e){
			throw e;
		} finally{
			// The connection is closed here, so the batch only stays if the connection commits on
			// its own.
			DAOUtil.releaseResources(conn, st, null);
		}	
		return affectedRows;
	}

    
	/**
	 * @param objId
	 * @param classId
	 * @param attrValueMap
	 * @throws SQLException
	 * 
	 * @description Stores the default values of the given multiText
	 *              attributes. The multiText attributes in the map should
	 *              have a default value other than "".
	 */
	public static void storeDefaultMultiTextFields(int objId, int classId,
			Map attrValueMap) throws SQLException {
        // A null or empty map writes nothing and opens no connection.
        if(attrValueMap == null || attrValueMap.isEmpty()) return;
		// getConnection returns null after a failure, and prepareStatement would then throw
		// NullPointerException.
		Connection con = DAOUtil.getConnection();
		PreparedStatement ps = null;
		String sql1 = "INSERT INTO AGILE_FLEX (ID,CLASS,ATTID,ROW_ID,NUMBER1,NUMBER2,TEXT) VALUES (?,?,?,?,?,?,?)";

		try {
			ps = con.prepareStatement(sql1);
			Iterator it = attrValueMap.keySet().iterator();
			while (it.hasNext()) 
			{
				// Keys and values must be Strings; any other type throws ClassCastException.
				String attrId = (String) it.next();
				String defVal = (String) attrValueMap.get(attrId);
				ps.setInt(1, objId);
				ps.setInt(2, classId);
				ps.setString(3, attrId);
				// ROW_ID takes the object id as well, and NUMBER1 and NUMBER2 are fixed at -1 for
				// every row.
				ps.setInt(4, objId);
				ps.setInt(5, -1);
				ps.setInt(6, -1);
				ps.setString(7, defVal);
				ps.addBatch();
			}
			ps.executeBatch();
			// Closing and clearing ps here keeps the finally block from closing it twice.
			ps.close();
			ps = null;
		} finally {
			if (ps != null)
				ps.close();
			if (con != null)
				con.close();
		}
	}

	public static void main(String[] args){
		System.out.println(getRowLockSQLWithoutNoWait("SELECT LOCK_USER FROM ACTIVITY WHERE ID = ?"));
	}

    /**
     * @param ps
     *            PreparedStatement
     * @param index
     *            int
     * 
     * @throws SQLException
     */
    public static void setBlob(PreparedStatement ps, int index, byte[] content) throws SQLException {
        // content must not be null; a null array throws NullPointerException here.
        InputStream in = new ByteArrayInputStream(content);
        ps.setBinaryStream(index, in, content.length);
    }

	/***************************************************************************
	 * Generates the portion of an SQL statement starting with the keyword "IN"
	 * that would state that the value needs to be IN a list of values. The
	 * returned StringBuffer would look like : IN ( ? , ? , ? , ? ). 
	 * If no values are available, then a dummy query is returned
	 * 
	 * @param predicateCnt the number of '?', should be one less than the number
	 *            of commas in the sql string
	 * @return a StringBuffer that contains the required sql
	 **************************************************************************/
	public static String prepareInClause(int predicateCnt) {
		// If no value is available, return a query that would return just zero
		// rows.
		if (predicateCnt == 0)
			return " IN (NULL) ";
		StringBuffer buff = new StringBuffer(50);
		buff.append(" IN (");
		// Writes predicateCnt - 1 placeholders each followed by a comma, then the last one closes
		// the list; for 3 the result is " IN (?, ?, ?)".
		for (int i = 0; i < predicateCnt - 1; i++)
			buff.append("?, ");
		buff.append("?)");
		return buff.toString();
	}
	/**
	 * 
	 * @param userName 
	 * 		accept like this format"'administrator','aaa'"
	 */
	public static List getUsersInDB(String userName) throws CMAppException{
		
		List dirtyUsers = new ArrayList();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();
			// Each name is bound as its own parameter, so the count of placeholders from
			// prepareInClause must equal names.size(); with no names the clause becomes IN (NULL),
			// which matches no row.
			List names = splitQuotedList(userName);
			ps = con.prepareStatement("SELECT loginid from AGILEUSER where loginid" + prepareInClause(names.size()));
			// JDBC parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < names.size(); i++) {
				ps.setString(i + 1, (String) names.get(i));
			}
			rset = ps.executeQuery();
			while(rset.next()){
				dirtyUsers.add(rset.getString(1));
			}
		}
		catch (SQLException e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		return dirtyUsers;
	}

	/**
	 * Splits a list such as "'administrator','aaa'" into its values.
	 * Quoted values may contain commas and doubled single quotes.
	 */
	private static List splitQuotedList(String list) {
		// Parses a comma-separated list of values; a value starting with a single quote runs to
		// the next lone quote, so commas inside it are kept and a doubled quote '' yields one
		// quote. Unquoted values run to the next comma and are trimmed. For "'a,b','it''s', c" the
		// result is [a,b] [it's] [c]. A null list gives an empty list, and an unclosed quote takes
		// the rest of the string.
		List values = new ArrayList();
		if (list == null) {
			return values;
		}
		int i = 0;
		int n = list.length();
		while (i < n) {
			char c = list.charAt(i);
			if (Character.isWhitespace(c) || c == ',') {
				i++;
				continue;
			}
			StringBuffer sb = new StringBuffer();
			if (c == '\'') {
				i++;
				while (i < n) {
					char ch = list.charAt(i++);
					if (ch == '\'') {
						// A quote followed by another quote is an escaped quote, not the end of
						// the value; only a quote with no second quote after it ends the value.
						if (i < n && list.charAt(i) == '\'') {
							sb.append('\'');
							i++;
						} else {
							break;
						}
					} else {
						sb.append(ch);
					}
				}
				values.add(sb.toString());
			} else {
				while (i < n && list.charAt(i) != ',') {
					sb.append(list.charAt(i++));
				}
				values.add(sb.toString().trim());
			}
		}
		return values;
	}
}
