/*
 * Static helpers for editing text, mostly SQL fragments, delimited ID lists and a bracketed
 * checkout-location string. Substring search goes through indexOf. replace and replaceNULLColumn
 * call it in a loop that resumes after each inserted text, so a replacement that contains the
 * searched text is not revisited. The StringTokenizer-based methods treat their delimiter argument
 * as a set of characters and skip empty fields, while split matches its separator literally and
 * keeps empty fields. Colon-joined output reads back as Longs and comma-joined output as Integers.
 */
package com.jalvono.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtil
{
	/**
	 * GREATER_THAN, LESS_THAN and COLON_DELIM frame the "location:<files>" string that
	 * buildCheckoutLocationForBO writes and replaceFileNamesWithNoPrivInCheckoutLocationForBO
	 * rewrites; COMMA_SEPARATOR separates the file names.
	 */
	public static String GREATER_THAN = ">";

	public static String LESS_THAN = "<";

	public static String COLON_DELIM = ":";

	public static String COMMA_SEPARATOR = ",";

	private static final char CHAR_DBL_QUOTE = '"';

	/**
	 * Replaces each occurrence of oldStr in place, left to right; an empty oldStr matches nothing
	 * because indexOf returns -1 for it.
	 */
	public static void replace( StringBuffer sbuf, String oldStr, String newStr )
	{
		int pos = 0;
		int oldLen = oldStr.length();

		for( ; ; )
		{
			pos = indexOf( sbuf, oldStr, pos );
			if( pos == -1 )
				return;

			sbuf.replace( pos, pos + oldLen, newStr );
			// Resuming after the inserted text stops the scan from matching inside newStr, so
			// replacing "a" with "aa" in "a" ends at "aa" rather than repeating.
			pos += newStr.length();
		}
	}

	/**
	 * Returns the first non-space character at or after fromIndex; if only spaces follow it
	 * returns a space, and if fromIndex is at or past the end it returns '&', which never equals
	 * the ',' that replaceNULLColumn tests for.
	 */
	public static char getPostCharNotEmpty( String sql, int fromIndex )
	{
		char c = '&';
		for( int i = fromIndex; i < sql.length(); i++ )
		{
			c = sql.charAt( i );
			if( c != ' ' )
				return c;
		}

		return c;
	}

	/**
	 * Backward counterpart scanning from endIndex down to 0; endIndex -1 yields '&', and endIndex
	 * must be below sql.length() or charAt throws.
	 */
	public static char getPreCharNotEmpty( String sql, int endIndex )
	{
		char c = '&';
		for( int i = endIndex; i >= 0; i-- )
		{
			c = sql.charAt( i );
			if( c != ' ' )
				return c;
		}

		return c;
	}

	/**
	 * Replaces a NULL literal with newStr only when its nearest non-space neighbours on both sides
	 * are commas, i.e. it stands alone as a list element; a null buffer or replacement leaves the
	 * buffer as is.
	 */
	public static void replaceNULLColumn( StringBuffer sbuf, String newStr )
	{
		if( sbuf == null || newStr == null )
			return;

		// Normalizes the other two casings so the single "NULL" search below finds them; this also
		// rewrites "null" inside longer words, e.g. "fronull" becomes "froNULL".
		replace( sbuf, "Null", "NULL" );
		replace( sbuf, "null", "NULL" );

		String oldStr = "NULL";
		int pos = 0;
		int oldLen = oldStr.length();

		String tmpStr = sbuf.toString();
		sbuf.delete( 0, tmpStr.length() );
		sbuf.append( tmpStr );

		for( ; ; )
		{
			pos = indexOf( sbuf, oldStr, pos );
			if( pos == -1 )
				return;

			// For a match at the start, pos - 1 is -1, and for one at the end, pos + oldLen is
			// past the end; both helpers then return '&', so such matches are kept.
			if( getPreCharNotEmpty( sbuf.toString(), pos - 1 ) == ','
					&& getPostCharNotEmpty( sbuf.toString(), pos + oldLen ) == ',' )
			{
				sbuf.replace( pos, pos + oldLen, newStr );
				pos += newStr.length();
			}
			else
			{
				pos += oldLen;
			}
		}
	}

	// type 1 appends newStr in single quotes, type 2 appends it as is
	public static StringBuffer replaceByIndex( StringBuffer sbuf, int type, String oldStr, String newStr, int index )
	{
		// Rebuilds the text with the delimiter after the index-th token (counting from 1) replaced
		// by newStr. Every character of oldStr acts as a delimiter, and runs of them collapse.
		// Example: "a=? and b=? and c" with oldStr "?", index 2, type 1 and newStr "x" gives
		// tokens "a=", " and b=", " and c" and the result "a=? and b='x' and c".
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer( sbuf.toString(), oldStr );
		int idx = 0;
		int count = st.countTokens();
		// With a single token the replacement is appended after it whatever index is.
		if( count == 1 )
		{
			st.hasMoreTokens();
			result.append( st.nextToken() );
			if( type == 1 )
				result.append( "'" + newStr + "'" );
			else if( type == 2 )
				result.append( newStr );
		}
		else
		{
			// Text made only of delimiters gives count 0, and this loop yields an empty buffer.
			while( st.hasMoreTokens() )
			{
				idx++;
				String aa = st.nextToken();
				// Only indexes 1 to count-1 are replaced; any other index writes each delimiter
				// between tokens back as the whole oldStr.
				if( ( idx == index ) && !( idx == count ) )
				{
					if( type == 1 )
						result.append( aa + "'" + newStr + "'" );
					else if( type == 2 )
						result.append( aa + newStr );
				}
				else if( idx == count )
					result.append( aa );
				else
					result.append( aa + oldStr );
			}
		}
		return result;
	}

	/**
	 * Appends "'newStr'" after every token and then cuts the last one off (its length plus two
	 * quotes): "a?b" with "?" and "x" builds "a'x'b'x'" and returns "a'x'b". With no tokens the
	 * substring end is negative and StringIndexOutOfBoundsException is thrown.
	 */
	public static StringBuffer replaceAllStr( StringBuffer sbuf, String oldStr, String newStr )
	{
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer( sbuf.toString(), oldStr );
		String re = "";
		while( st.hasMoreTokens() )
		{
			String aa = st.nextToken();
			re += aa + "'" + newStr + "'";
		}
		return result.append( re.substring( 0, re.length() - ( newStr.length() ) - 2 ) );
	}

	/**
	 * Same as replaceAllStr but inserts newStr unquoted, so "a?b" with "x" gives "axb".
	 */
	public static StringBuffer replaceAllStrForDB2( StringBuffer sbuf, String oldStr, String newStr )
	{
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer( sbuf.toString(), oldStr );
		String re = "";
		while( st.hasMoreTokens() )
		{
			String aa = st.nextToken();
			re += aa + newStr;
		}
		return result.append( re.substring( 0, re.length() - ( newStr.length() ) ) );
	}

	public static StringBuffer replaceByIndex( StringBuffer sbuf, int type, String oldStr, int newStr, int index )
	{
		return replaceByIndex( sbuf, type, oldStr, String.valueOf( newStr ), index );
	}

	/**
	 * Returns the first index at or after startPos where pattern occurs, or -1; an empty buffer,
	 * empty pattern or negative startPos gives -1.
	 */
	public static int indexOf( StringBuffer buf, String pattern, int startPos )
	{
		int len = buf.length();
		int patLen = pattern.length();

		if( len == 0 || patLen == 0 || startPos < 0 || patLen - startPos > len )
			return -1;

		// max counts the start positions where the whole pattern still fits: a buffer of 5 and a
		// pattern of 2 give 4 (positions 0 to 3).
		int max = len - patLen + 1;
		int j = 0;
		for( int i = startPos; i < max; i++ )
		{
			for( j = 0; j < patLen && buf.charAt( i + j ) == pattern.charAt( j ); j++ )
				;
			if( j == patLen )
				return i;
		}
		return -1;
	}

	/**
	 * Joins each element's toString() with ", "; an empty collection gives "".
	 */
	public static String toNameString( Collection names )
	{
		StringBuffer strbuf = new StringBuffer( names.size() * 20 );
		boolean start = true;
		for( Iterator iterator = names.iterator(); iterator.hasNext(); )
		{
			if( !start )
				strbuf.append( ", " );
			else
				start = false;
			strbuf.append( iterator.next().toString() );
		}
		return strbuf.toString();
	}

	/**
	 * "a,,b" with "," gives ["a","","b"] and "a," gives ["a",""]; an empty line gives an empty
	 * array.
	 */
	public static String[] split( String line, String separator )
	{
		if( separator.length() == 0 )
		{
			throw new IllegalArgumentException( "separator may not be empty" );
		}
		if( line.length() == 0 )
		{
			return new String[0];
		}
		int separatorLength = separator.length();
		List list = new ArrayList();
		int previousIndex = 0;
		int index = line.indexOf( separator );
		while( index != -1 )
		{
			list.add( line.substring( previousIndex, index ) );
			previousIndex = index + separatorLength;
			index = line.indexOf( separator, previousIndex );
		}
		list.add( line.substring( previousIndex ) );
		String[] stringArray = new String[list.size()];
		list.toArray( stringArray );
		return stringArray;
	}

	public static final String dup( String str, int n )
	{
		StringBuffer result = new StringBuffer();
		for( int i = 0; i < n; i++ )
		{
			result.append( str );
		}
		return result.toString();
	}

	/**
	 * Prepends whole copies of padStr, then a prefix of it for the remainder: lPad("7", 4, "ab")
	 * adds one "ab" (3 / 2 = 1), then "a", giving "aba7". An empty padStr divides by zero when
	 * padding is needed.
	 */
	public static final String lPad( String str, int length, String padStr )
	{
		int lOriginal = str.length();
		int lPadStr = padStr.length();
		int times2Pad = 0;
		int lPadded = 0;

		if( lOriginal >= length )
		{
			return str;
		}
		StringBuffer sb = new StringBuffer();
		times2Pad = ( length - lOriginal ) / lPadStr;
		String padded = StringUtil.dup( padStr, times2Pad );
		lPadded = padded.length();
		sb.append( padded );

		// is it over ?
		if( ( lOriginal + lPadded ) < length )
		{
			int more = length - ( lOriginal + lPadded );
			sb.append( padStr.substring( 0, more ) );
		}

		sb.append( str );
		return sb.toString();
	}

	/**
	 * Pads on the right the same way: rPad("7", 4, "ab") gives "7aba".
	 */
	public static final String rPad( String str, int length, String padStr )
	{
		int lOriginal = str.length();
		int lPadStr = padStr.length();
		int times2Pad = 0;
		int lPadded = 0;

		if( lOriginal >= length )
		{
			return str;
		}
		StringBuffer sb = new StringBuffer( str );
		times2Pad = ( length - lOriginal ) / lPadStr;
		String padded = StringUtil.dup( padStr, times2Pad );
		lPadded = padded.length();
		sb.append( padded );

		// is it over ?
		if( ( lOriginal + lPadded ) < length )
		{
			int more = length - ( lOriginal + lPadded );
			sb.append( padStr.substring( 0, more ) );
		}

		return sb.toString();
	}

	/**
	 * Get the number of occurrences of a String in a given String.
	 * 
	 * @param str -
	 *            String that may contain n number of occurrences of c
	 * @param c -
	 *            String whose occurrences between str is to be found.
	 * @return int - number of occurrences of c
	 */
	public static int getOccurrences( String str, String c )
	{
		// split yields one piece more than the matches, so "aXbXc" with "X" gives 3 pieces and
		// returns 2.
		String[] arr = split( str, c );
		if( arr != null )
			return arr.length - 1;
		else
			return 0;
	}

	/**
	 * Strips at most count leading characters found in trimChars: trimLeft("00012", "0", 2) gives
	 * "012".
	 */
	public static String trimLeft( String string, String trimChars, int count )
	{
		int i = 0;
		for( i = 0; i < count && i < string.length() && -1 != trimChars.indexOf( string.charAt( i ) ); i++ )
			;
		return string.substring( i );
	}

	/**
	 * Doubles each single quote for use inside an SQL string literal: "O'Brien" becomes
	 * "O''Brien".
	 */
	public static String handleSql( String sql )
	{
		if( sql == null )
			return null;
		int len = sql.length();
		StringBuffer sb = new StringBuffer();
		String tmpString = null;
		for( int i = 0; i < len; i++ )
		{
			tmpString = sql.substring( i, i + 1 );
			if( tmpString.equals( "'" ) )
				sb.append( "''" );
			else
				sb.append( tmpString );
		}
		return sb.toString();
	}

	/**
	 * It will return true if the string is not null AND length is > 0
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isContainData( String str )
	{
		return ( str != null ) && ( str.length() > 0 );
	}

	/**
	 * This returns the string to be used for Check out location when the files
	 * have been checked out in the BO WS
	 * 
	 */
	public static String buildCheckoutLocationForBO( String checkoutLoc, List fileNames )
	{
		// With "/ws" and [a, b] this builds "/ws:<a,b>"; a null location or a null or empty list
		// gives "".
		if( ( fileNames != null ) && ( !fileNames.isEmpty() ) && ( checkoutLoc != null ) )
		{
			StringBuffer sb = new StringBuffer();
			int totalFiles = fileNames.size();
			sb.append( checkoutLoc ).append( COLON_DELIM ).append( LESS_THAN );
			for( int i = 0; i < totalFiles; i++ )
			{
				sb.append( fileNames.get( i ).toString() ).append( COMMA_SEPARATOR );
			}
			// At last we will have one comma which will be blindly added from
			// the
			// loop above and needs to be removed.
			sb.replace( sb.length() - 1, sb.length(), GREATER_THAN );

			return sb.toString();
		}
		else
			return "";
	}

	/**
	 * This takes in string of the format
	 * 
	 * <absolute path> : <file1>, <file2>, <file3>
	 * 
	 * and replaces everything between < and > to string noPrivMsg
	 * 
	 * The service side might have trimed any null files which the user is not
	 * priv to checkout and hence the number in these files and numbers in check
	 * out location might mismatch. To avoid the same we should remove all files
	 * when any one of them has no privileges ( as the implementation does
	 * currently )
	 * 
	 */
	public static String replaceFileNamesWithNoPrivInCheckoutLocationForBO( String checkoutLoc, String noPrivMsg )
	{
		if( ( checkoutLoc == null ) || ( checkoutLoc.length() == 0 ) )
			return "";

		String st = COLON_DELIM + LESS_THAN;
		int found = checkoutLoc.indexOf( st );

		if( found != -1 )
		{
			checkoutLoc = checkoutLoc.substring( 0, found + 2 );
			checkoutLoc = checkoutLoc + noPrivMsg + GREATER_THAN;
		}
		return checkoutLoc;
	}

	/**
	 * Prints "select aa,XXX, froNULL where a.id is NULL ": only the first NULL has commas on both
	 * sides.
	 */
	public static void main( String[] args )
	{
		String sql = "select aa,null, fronull where a.id is null ";
		StringBuffer tmp = new StringBuffer( sql );
		StringUtil.replaceNULLColumn( tmp, "XXX" );
		System.out.println( tmp.toString() );
	}

	/**
	 * Empty entries are skipped by the tokenizer, but a non-numeric or space-padded entry throws
	 * NumberFormatException.
	 */
	public static List convertCommonSeparatedStringToList( String fieldsFlag )
	{
		List fields = new ArrayList();

		if( ( fieldsFlag == null ) || ( fieldsFlag.length() == 0 ) )
			return fields;

		StringTokenizer st = new StringTokenizer( fieldsFlag, "," );
		while( st.hasMoreTokens() )
		{
			int fieldConfigID = Integer.parseInt( st.nextToken() );
			fields.add( new Integer( fieldConfigID ) );
		}

		return fields;
	}

	/**
	 * Returns null, not "", for a null or empty collection; no colon follows the last element.
	 */
	public static String getDelimitedString( Collection attrs )
	{
		if( ( attrs == null ) || ( attrs.isEmpty() ) )
		{
			return null;
		}

		String flags = "";
		int size = 0;
		int i = 0;
		size = attrs.size();
		Iterator attrIt = attrs.iterator();
		while( attrIt.hasNext() )
		{
			flags = flags + ( attrIt.next() ).toString();
			if( i < size - 1 )
			{
				flags = flags + ":";
			}
			i++;
		}
		return flags;
	}

	/**
	 * Comma version of getDelimitedString, with the same null result for no elements.
	 */
	public static String getCommonDelimitedString( Collection attrs )
	{
		if( ( attrs == null ) || ( attrs.isEmpty() ) )
		{
			return null;
		}

		String flags = "";
		int size = 0;
		int i = 0;
		size = attrs.size();
		Iterator attrIt = attrs.iterator();
		while( attrIt.hasNext() )
		{
			flags = flags + ( attrIt.next() ).toString();
			if( i < size - 1 )
			{
				flags = flags + ",";
			}
			i++;
		}
		return flags;
	}

	/**
	 * Same skipping and NumberFormatException rules as the comma version, but parses Longs.
	 */
	public static List convertStringToList( String fieldsFlag )
	{
		List fields = new ArrayList();

		if( ( fieldsFlag == null ) || ( fieldsFlag.length() == 0 ) )
			return fields;

		StringTokenizer st = new StringTokenizer( fieldsFlag, ":" );
		while( st.hasMoreTokens() )
		{
			long fieldConfigID = Long.parseLong( st.nextToken() );
			fields.add( new Long( fieldConfigID ) );
		}

		return fields;
	}

	/**
	 * This is used to handle Carriage returns and line feeds within the text
	 * fields. Excel just doesn't like them at all
	 * 
	 */
	public static String handleSpecialChar( String str )
	{
		// Null or empty input returns "" without the surrounding quotes added below.
		if( ( str == null ) || ( str.length() == 0 ) )
			return "";

		int len = str.length();
		StringBuffer buff = new StringBuffer( len + 10 );
		char ch;
		for( int i = 0; i < len; i++ )
		{
			ch = str.charAt( i );
			if( ch != '\r' && ch != '\n' )
			{
				buff.append( ch );
				// If it is a char doublequote, then add another doublequote
				if( ch == CHAR_DBL_QUOTE )
					buff.append( "\"" );
			}
			else
			{
				// Consumes the rest of a CR/LF run so "\r\n" becomes one space; the outer i++ then
				// steps past its last character.
				int j = i;
				while( ++j < len && ( str.charAt( j ) == '\r' || str.charAt( j ) == '\n' ) )
				{
					i++;
				}
				buff.append( " " );
			}
		}
		// Example: a, CR, LF, b, ", c becomes "a b""c" with the outer quotes.
		return buff.insert( 0, "\"" ).append( "\"" ).toString();
	}

}
