/*
 * Turns a user search string into a CONTAINS text-search predicate. parse copies the query into a
 * single term: it maps * and ? to % and _, doubles quotes and prefixes literal % and _ with !.
 * While doing so it records in instance fields whether wildcards or escapes occurred.
 * getQueryExpression reads those fields to decide the ESCAPE clause and the raw-wildcard
 * alternative appended after the term.
 */
package com.jalvono.admin.metadata;

import java.util.ArrayList;
import java.util.HashMap;

public class DB2TextQuery extends TextQuery
{
	private static String reservedChars = "`~!@#%^()-_=+\\|;':\",./<>?";

	private static final String[] reservedWords = {};

	/**
	 * Filled in by parse and read by getQueryExpression right after it.
	 */
	boolean keyword = false;
	boolean haveWildcards = false;
	StringBuffer forWildCard = new StringBuffer();

	private static HashMap reservedWordsMap = new HashMap(reservedWords.length);

	static
	{
		for (int i = 0; i < reservedWords.length; i++)
		{
			reservedWordsMap.put(reservedWords[i], Boolean.TRUE);
		}
	}

	public DB2TextQuery(String query, int op)
	{
		m_query = query;
		m_op = op;
		m_wordStemmingEnabled = true;
		m_multiWildcardChar = '%';
		m_singleWildcardChar = '_';
	}


	private static boolean isReservedWord(String word)
	{
		return reservedWordsMap.containsKey(word.toUpperCase());
	}
	private static boolean isReservedChar(char ch)
	{
		return reservedChars.indexOf(ch) != -1;
	}

	/**
	 * Single quotes in the query are doubled by parse, so they stay inside this quoted literal.
	 */
	public String format(String column)
	{
        return "CONTAINS(" + column + ",'" + getQueryExpression() + "')";
	}


	public static String prepare(String column)
	{
		return "CONTAINS(" + column + ",?" + ")";
	}

	/**
	 * Op 25 wraps the term in formof(...), other ops just quote it. Example with op 21 and query
	 * ab*: the term is ab%, gets no $ prefix, and the result is "ab%" | "ab*".
	 */
	@Override
	public String getQueryExpression()
	{
		SearchTerm terms[] = parse();
		StringBuffer buf = new StringBuffer(1024);

		if (m_op == 25)
			buf.append("formof(\"");
		else buf.append("\"");

		for (int i = 0; i < terms.length; i++)
		{
			String t = terms[i].format();
			buf.append(t);
			if (i != terms.length - 1)
			{
				switch (m_op)
				{
					case 21:
					case 25:
						buf.append(" ");
						break;
					case 22:
						buf.append(" or ");
						break;
					case 23:
						buf.append(" and ");
						break;
				}
			}
		}

		if (keyword)
		{
			// change escape character to something other than the
			// default, '%' or '_'
			buf.append("\" ESCAPE \"!");
		}

	    if (haveWildcards)
        {
            buf.append("\" | \"").append(forWildCard.toString());
        }

		if (m_op == 25)
			buf.append("\")");
		else buf.append("\"");

		return buf.toString();
	}



	/**
	 * A one-character query is not scanned: a reserved character becomes $ and anything else is
	 * kept. An empty query yields no term, so the expression is just the quotes.
	 */
	private SearchTerm[] parse()
	{
		StringBuffer buf = new StringBuffer(128);
		ArrayList terms = new ArrayList(32);
		SearchTerm term = new SearchTerm();
		if (m_query.length() == 1)
		{
			boolean fa = isReservedChar(m_query.charAt(0));

			if (fa)
			{
				buf.append('$');
			}
			else buf.append(m_query.charAt(0));
		}
		else
		{
			for (int i = 0; i < m_query.length(); i++)
			{
				char ch = m_query.charAt(i);
				if (ch == '*')
				{
					forWildCard.append("*");
					buf.append('%');
					haveWildcards = true;
				}
				else if (ch == '?')
				{
					forWildCard.append("?");
					buf.append('_');
					haveWildcards = true;
				}
				else if (ch == '\"')
				{
					forWildCard.append('"').append(ch);
					buf.append('"').append(ch);
				}
				else if (ch == '\'')
				{
					forWildCard.append('\'').append(ch);
					buf.append('\'').append(ch);
				}
				else if (ch == '%' || ch == '_')
				{
					keyword = true;
					forWildCard.append(ch);
					buf.append('!').append(ch);
				}
				else
				{
					forWildCard.append(ch);
					buf.append(ch);
				}
			}
		}
		if (buf.length() > 0)
		{
			term.setString(buf.toString());
			terms.add(term);
		}
		return (SearchTerm[]) terms.toArray(new SearchTerm[0]);
	}

	private class SearchTerm
	{
		String term;
		boolean haveWildcards = false;

		public void setString(String s)
		{
			if (s.length() <= 255)
				term = s;
			else term = s.substring(0, 255);
		}


		public String format()
		{
			// The $ prefix needs stemming on and an op other than 21 or 25.
			if ( isReservedWord(term) ) return "{" + term + "}";

			if (isWordStemmingEnabled() && !haveWildcards &&
			        m_op != 21 && m_op != 25)
			{
				return "$" + term; // inflectional query operator
			}
			return term;
		}

		@Override
		public String toString()
		{
			return "{" + term + "," + haveWildcards + "}";
		}
	}

	public static void main(String[] args)
	{
		String query = "angel'023";
		DB2TextQuery q = new DB2TextQuery(query, 23);
		q.setMultiWildcardChar('*');
		q.setSingleWildcardChar('?');
		System.out.println("=====>"+q.getQueryExpression());
	}
}
