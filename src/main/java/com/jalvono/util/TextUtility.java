package com.jalvono.util;

import java.util.ArrayList;

public final class TextUtility
{
	/**
	 * 
	 * Replace occurrences of patterns within the given string. Patterns are
	 * within the string at positions 1, 2, 3, and 4 are represented by: '%1',
	 * '%2', '%3', and '%4'
	 */
	public final static String buildText( String format, String param1, String param2, String param3, String param4 )
	{
		StringBuffer buffer = new StringBuffer();
		char index;
		int end;

		// loop through the format string
		for( int start = 0; ; start = end + 2 )
		{
			// find the first occurrence of a '%'
			end = format.indexOf( '%', start );

			// if there are no occurrences of '%', append the string and return
			if( -1 == end )
			{
				buffer.append( format.substring( start, format.length() ) );
				return ( buffer.toString() );
			}

			// append information up to the first '%'
			buffer.append( format.substring( start, end ) );

			// a '%' at the very end has no character after it
			if( end + 1 >= format.length() )
				return ( buffer.toString() );

			// get the character after the first '%'
			index = format.charAt( end + 1 );

			// check if that index character is a number
			if( '1' == index )
			{
				buffer.append( param1 );
			}
			else if( '2' == index )
			{
				buffer.append( param2 );
			}
			else if( '3' == index )
			{
				buffer.append( param3 );
			}
			else if( '4' == index )
			{
				buffer.append( param4 );
			}

		}

	}

	/**
	 * Parses a string containing quoted strings separated by commas. Comma is
	 * the separator character.
	 * 
	 * @param str
	 *            The string to be parsed.
	 * @param offset
	 *            The starting point in the string. Used to continue parsing
	 *            where the last call left off.
	 * @return String[] containing the split up portions of the buffer. NOTE:
	 *         Quotes are never stripped off by the tokenizer. How about a quote
	 *         within a quote? You can do that, but due to the simplistic nature
	 *         of the parsing algorithm, it will fail.
	 */
	public static String[] parseCommaString( String str, int offset, char commaChar )
	{
		return parseCommaString( str, offset, commaChar, false );
	}

	public static String[] parseCommaString( String str, int offset, char commaChar, boolean fCheckQuote )
	{
		ArrayList al = new ArrayList();
		int c;
		int n = 0;
		StringBuffer sb;

		if( str != null )
			n = str.length();

		int i = offset;
		while( i < n )
		{
			sb = new StringBuffer();

			c = str.charAt( i++ );
			if( fCheckQuote && ( c == '"' ) )
			{
				// Here -1 means the end of input, so every read is guarded by i < n.
				c = i < n ? (int) str.charAt( i++ ) : -1;
				while( ( c != -1 ) && ( c != '"' ) )
				{
					// Handle escapes here...
					if( c == '\\' )
					{
						c = i < n ? (int) str.charAt( i++ ) : -1;
						switch( c )
						{
							case '\"':
								c = '\"';
								break;
							case '\\':
								c = '\\';
								break;
							case 'n':
								c = '\n';
								break;
							case 'r':
								c = '\r';
								break;
							default:
								// An unknown escape keeps its backslash, so "\x" stays as "\x".
								sb.append( '\\' );
								break;
						}
						if( c != -1 )
						{
							sb.append( (char) c );
							c = i < n ? (int) str.charAt( i++ ) : -1;
						}
						continue;
					}
					sb.append( (char) c );
					c = i < n ? (int) str.charAt( i++ ) : -1;
				}
				// Any text after the closing quote up to the next separator is discarded.
				for( ; ( ( c != -1 ) && ( c != commaChar ) ); c = i < n ? (int) str.charAt( i++ ) : -1 )
					;
			}
			else
			{
				for( ; ( ( c != -1 ) && ( c != commaChar ) ); c = i < n ? (int) str.charAt( i++ ) : -1 )
				{
					sb.append( (char) c );
				}
			}

			// Empty fields are dropped, so ",,a" yields just ["a"] and field positions shift.
			if( sb.length() > 0 )
			{
				al.add( sb.toString() );
			}
		}
		return (String[]) al.toArray( new String[al.size()] );
	}

	/**
	 * Expects an array of Strings and returns them back into a quoted,
	 * comma-separated string. <- Null, "S1", "S2", etc. S1 -> "_S1", "S2" ->
	 * "S2", etc. _s1, s2, etc
	 * 
	 * No character can be used as the comma character, cr and lf are invalid.
	 */
	public static String unparseCommaString( String[] strings, char commaChar )
	{
		return unparseCommaString( strings, commaChar, true );
	}

	/**
	 * Expects an array of Strings and returns them back into a quoted,
	 * comma-separated string. <- Null, "S1", "S2", etc. S1 -> "_S1", "S2" ->
	 * "S2", etc. _s1, s2, etc
	 * 
	 * No character can be used as the comma character, cr and lf are invalid.
	 */
	public static String unparseCommaString( String[] strings, char commaChar, boolean fQuoteStringsWithSep )
	{
		StringBuffer sb = new StringBuffer();
		int n = strings == null ? 0 : strings.length;
		for( int i = 0; i < n; i++ )
		{
			String s = strings[i];
			if( s == null || s.length() == 0 )
				continue;
			boolean doQuote = false;
			if( fQuoteStringsWithSep )
			{
				int j = 0, m = s.length();
				while( ( j < m ) && ( !doQuote ) )
				{
					char c = s.charAt( j );
					doQuote = ( c == commaChar ) || ( c == '\n' ) || ( c == '\r' ) || ( c == '"' );
					j++;
				}
			}
			// Null or empty entries are skipped, but the i > 0 check can still emit a leading
			// separator when the first entry was skipped.
			if( i > 0 )
				sb.append( commaChar );
			sb.append( doQuote ? escapeQuoteString( s ) : s );
		}
		return sb.toString();
	}

	public static String escapeQuoteString( String s )
	{
		StringBuffer sb = new StringBuffer( "\"" );
		int i = 0;
		for( ; i < s.length(); i++ )
		{
			char c = s.charAt( i );
			boolean x = true;
			switch( c )
			{
				case '"':
					c = '"';
					break;
				case '\\':
					c = '\\';
					break;
				case '\r':
					c = 'r';
					break;
				case '\n':
					c = 'n';
					break;
				default:
					x = false;
			}
			if( x )
			{
				sb.append( '\\' );
			}
			sb.append( c );
		}
		sb.append( '"' );
		return sb.toString();
	}

	public static String parseEscapeSingleQuote( String inString )
	{
		char curChar;
		char singleQuoteChar = '\'';

		if( inString != null && inString.length() > 0 )
		{
			StringBuffer outString = new StringBuffer();

			for( int i = 0; i < inString.length(); i++ )
			{
				curChar = inString.charAt( i );
				if( curChar == '\'' )
				{
					// escape the '
					outString.append( singleQuoteChar );
				}
				// Append the character
				outString.append( curChar );
			}
			inString = outString.toString();
		}

		return inString;
	}

	public static String readDBString( String str )
	{
		if( str == null )
			return "";
		return str;
	}

	public static String writeDBString( String str )
	{
		// This is the inverse of readDBString: "" is stored as null. A null argument throws here.
		if( str.equals( "" ) )
			return null;
		return str;
	}

	public static int getColIdx( int[] attIDs, int att )
	{
		int nCol = attIDs.length;
		for( int i = 0; i < nCol; i++ )
			if( attIDs[i] == att )
				return i;
		return -1;
	}

	/**
	 * Returns the first ':'-separated part of each ';'-separated entry,
	 * joined by ';'.
	 */
	public static String parseStrsToIDsForUsers( String strNames )
	{
		StringBuffer userIDs = new StringBuffer();

		strNames = strNames == null ? "" : strNames;
		// The value "0" is treated the same as no users.
		if( strNames.equals( "0" ) )
			strNames = "";

		if( !strNames.equals( "" ) )
		{
			// Parse the userNames first by ; and then for each of the string
			// parse by name, ID, and flag
			String[] userNames = parseCommaString( strNames, 0, ';', false );
			int userCnt = userNames.length;
			String id = null;
			String[] tmp = new String[3];

			for( int j = 0; j < userCnt; j++ )
			{
				tmp = parseCommaString( userNames[j], 0, ':', false );
				if( j > 0 )
					userIDs.append( ";" );
				// Entries are never empty, because parseCommaString drops empty fields, but an
				// entry of only ':' chars yields an empty array and tmp[0] throws.
				userIDs.append( tmp[0] ); // add the user id
			}
		}
		return userIDs.toString();
	}
}
