/*
 * Splits a string on a literal, possibly multi-character delimiter, returning empty tokens too;
 * position moves past each delimiter.
 */
package com.jalvono.util;

public class SubstringTokenizer
{

	private String str;

	private String delim;

	private int length;

	private int delimlen;

	private int position;

	public SubstringTokenizer( String str, String delim )
	{
		this.str = str;
		this.delim = delim;
		position = 0;

		length = str.length();
		delimlen = delim.length();
	}

	public boolean hasMoreTokens()
	{
		return position <= length;
	}

	public String nextToken()
	{
		if( position > length )
		{
			throw new RuntimeException();
		}

		int pos = str.indexOf( delim, position );

		if( pos == -1 )
		{
			String token = str.substring( position, length );
			// length + 1 marks exhaustion, so a trailing delimiter still yields a final empty
			// token.
			position = length + 1;
			return token;
		}
		else
		{
			String token = str.substring( position, pos );
			position = pos + delimlen;
			return token;
		}

	}
}
