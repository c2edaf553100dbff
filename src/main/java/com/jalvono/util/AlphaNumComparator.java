package com.jalvono.util;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * This class is designed as the comparator for comparing two strings which may contain 
 * alphabet characters, numbers, or special characters. The strings are trimmed first.
 * The following are the rules applied for comparison.
 *
 * <ol>
 * <li>A number start string is smaller than any chars start string.</li>
 * <li>Two chars start strings are compared by their leading non-digit characters first.</li>
 * <li>For two pure alphabet strings, their natural compareTo is made.</li>
 * <li>If one string is pure alphabet string and the other has numbers, the pure alphabet
 * string is compared with the other's leading non-digit characters. If these differ,
 * that is the result. Otherwise, the pure alphabet string is smaller.</li>
 * <li>For two chars start strings which both have numbers, compare their leading
 * non-digit characters and for same characters, compare the rest as number start
 * strings: Refer to rule 6.</li>
 * <li>For two number start strings, compare the values of their leading numbers. For same
 * values, a string with nothing after its number is smaller; otherwise the rest of the
 * strings are compared as chars start strings.</li>
 * <li>For two empty strings, they are equal. And empty string is smaller than any non-empty
 * string.</li>
 * </ol>
 * Sample:
 * <ul>
 * <li>"123456789" &lt; "A000000001" since number start string is smaller than string whose
 * prefix is the alphabet. Refer to rule (1).</li>
 * <li>"AB" &lt; "C0000000001" since alphabet "AB" &lt; "C". Refer to rule (4).</li>
 * <li>"AA" &lt; "B" since both are pure alphabet strings. Refer to rule (3).</li>
 * <li>"A10" &lt; "B1" by first do String.compareTo(), result is "A" &lt; "B". Rule (5).</li>
 * <li>"10" &lt; "A10" since number start string is always smaller. Rule (1).</li>
 * <li>"1A" &lt; "B1" since number start string is always smaller than alphabet start string.
 * Refer to rule (1).</li>
 * <li>"0010" &lt; "12" since leading number 10 extracted from "0010" is smaller
 * than the leading number 12 extracted from "12". Refer to rule (6).</li>
 * <li>"12B" &lt; "12C" since numbers get from leading numbers are same and "B" &lt; "C".
 * Refer to rule (6).</li>
 * <li>"" and " " are equal since " " is empty after trimming. Refer to rule 7.</li>
 * </ul>
 */ 
public class AlphaNumComparator implements Comparator {
	
	protected CharStartComparator charCom = new CharStartComparator();
	protected NumberStartComparator numberCom = new NumberStartComparator();

	/**
	 * Compare two strings by the rules described for this class.
	 * @param o1
	 * 		The string to be compared
	 * @param o2
	 * 		The string to be compared.
	 * @return
	 * 		A negative integer, zero, or a positive integer as the first string
	 *         	is less than, equal to, or greater than the second string.
	 * @throws ClassCastException
	 *         	if the specified object's type prevents it from being compared to this Object.	 
	 */
	public int compare(Object o1, Object o2){
		// Null and whitespace-only inputs count as empty and sort before everything else.
		String val1 = (o1 == null ? "" : ((String)o1).trim());
		String val2 = (o2 == null ? "" : ((String)o2).trim());
		if(val1.length() == 0) {
			if(val2.length() == 0)
				return 0;
			return -1;
		}
		
		if(val2.length() == 0)
			return 1;
		
		boolean isVal1NumStartStr = isNumStartString(val1);
		boolean isVal2NumStartStr = isNumStartString(val2);
		
		// Dispatch on the first character only: digit-start always sorts ahead of anything else.
		if(isVal1NumStartStr && !isVal2NumStartStr)
			return -1;
		else if(!isVal1NumStartStr && isVal2NumStartStr)
			return 1;
		else if(!isVal1NumStartStr && !isVal2NumStartStr)
			return charCom.compare(val1, val2);
		else	//for two number start string	
			return numberCom.compare(val1, val2);
	}
	
	/**
	 * Check if a specified string has the number digit as first character.
	 * @param str
	 * @return true if the character is a digit.
	 */
	protected boolean isNumStartString(String str){
	    if(str != null && str.length()>0){
	    	return Character.isDigit(str.charAt(0));
	    }
	    return false;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	class CharStartComparator implements Comparator {
		/**
		 * Compare two strings which have prefix of characters or are remainders of number
		 * start strings. The objects may contain all or any number of the characters and
		 * their lengths may be different. Null objects are treated as empty strings.
		 * 
    	 * @param o1
    	 * 		The string to be compared
    	 * @param o2
    	 * 		The string to be compared.
    	 * 
    	 * @return A negative integer, zero, or a positive integer as the first string
	     *        is less than, equal to, or greater than the second string.
		 * 
		 * @throws ClassCastException
		 *         if the specified object's type prevents it from being compared to this Object.
		 */
		public int compare(Object o1, Object o2) {
			String val1 = o1 == null ? "" : (String)o1;
			String val2 = o2 == null ? "" : (String)o2;
			
			boolean isVal1PureAlaphStr = isPureAlaphString(val1);
			boolean isVal2PureAlaphStr = isPureAlaphString(val2);
			
			//Rule (3)
			if(isVal1PureAlaphStr && isVal2PureAlaphStr){
				return val1.compareTo(val2);
			}else if(isVal1PureAlaphStr && !isVal2PureAlaphStr) { //Rule (4)
				int pos = getFirstDigitalCharPos(val2);
				int result;
				// For val2 "C01", pos is 1, so "AB" is compared with "C". If the prefixes are
				// equal, the pure string sorts first.
				if((result =val1.compareTo(val2.substring(0, pos))) != 0)
					return result;
				return -1; 
			}else if(!isVal1PureAlaphStr && isVal2PureAlaphStr) { //Rule (4)
				int pos = getFirstDigitalCharPos(val1);
				int result;
				if((result =val1.substring(0, pos).compareTo(val2)) != 0)
					return result;
				return 1; 
			}else {
				// Both strings contain a digit here, so pos1 and pos2 are never -1.
				int pos1 = getFirstDigitalCharPos(val1);
				int pos2 = getFirstDigitalCharPos(val2);
				String suffix1 = val1.substring(0, pos1);
				String suffix2 = val2.substring(0, pos2);
				
				//Rule (5): By comparing suffix characters
				int result;
				// Digits could come first when called from NumberStartComparator, in which case
				// the prefixes are empty and the comparison moves to the numbers.
				if((result = suffix1.compareTo(suffix2)) != 0)
					return result;
				//Rule (6): If same characters as suffix, then compare the rest as number start strings
				return numberCom.compare(
						val1.substring(pos1), 
						val2.substring(pos2));
			}
		}
		/**
		 * Check if a string has no number digit char.
		 * 
		 * @param str
		 * @return true If a string is a pure alphabetic string.
		 */
		public boolean isPureAlaphString(String str){
			if(str == null)
				str = "";
			
			if(getFirstDigitalCharPos(str) == -1)
				return true;
			
			return false;
		}
		/**
		 * Get the position of a string's first number digit character.
		 * 
		 * @param str
		 * 		The string to be examined.
		 * 
		 * @return the position of the first number digit character within the given string.	
		 * 		Or -1 if the string has no such character or it is an empty
		 * 		string.
		 */	
		public int getFirstDigitalCharPos(String str) {
			if(str != null && str.length() > 0){
				int length = str.length();
				for(int i=0; i<length; i++){
					char c = str.charAt(i);
					if(Character.isDigit(c)) {
						return i;
					}
				}
				return -1;
			}
			
			return -1;
		}
	}
	class NumberStartComparator implements Comparator {
		/**
		 * Both strings must start with a digit; otherwise extractNumSuffix builds a BigInteger
		 * from "" and throws NumberFormatException.
		 */
		public int compare(Object o1, Object o2) {
			String val1 = (String)o1;
			String val2 = (String)o2;
			// BigInteger avoids overflow on long digit runs and drops leading zeros, so "0010" and
			// "10" compare equal here.
			BigInteger num1 = extractNumSuffix(val1);
			BigInteger num2 = extractNumSuffix(val2);
			
			//By comparing BigInteger number decide the natural order  
			if(num1.compareTo(num2) > 0)
				return 1;
			else if(num1.compareTo(num2) < 0)
				return -1;
			
			//With same BigInteger, check whether anything follows the number
			int pos1 = getFirstCharPos(val1);
			int pos2 = getFirstCharPos(val2);
			if(pos1 == -1 && pos2 == -1)
				return 0;
			else if(pos1 == -1 && pos2 != -1)
				return -1;
			else if(pos1 != -1 && pos2 == -1)
				return 1;

			//Compare two remaining chars by CharStartComparator
			return charCom.compare(val1.substring(pos1), val2.substring(pos2));
		}
		
		/**
		 * Extract a string's leading number as the string's real number.
		 * 
		 * @param str
		 * 		The string to be examined.
		 * 
		 * @return the string's real number as BigInteger.
		 */
		public BigInteger extractNumSuffix(String str){
			int pos = getFirstCharPos(str);
			String suffix = "";
			if(pos == -1)
				suffix = str;
			else
				suffix = str.substring(0, pos);
			
			return new BigInteger(suffix);
		}
		
		/**
		 * Get a string's first character's position in the string.
		 * 
		 * @param str
		 * 		The string to be examined.
		 * 
		 * @return the position of the first non-number digit character within the given 
		 * 		string. Or -1 if the string has no such character or it is an empty
		 * 		string.
		 */	
		public int getFirstCharPos(String str) {
			int length = str.length();

			for(int i=0; i<length; i++){
				char c = str.charAt(i);
				if(!Character.isDigit(c)) {
					return i;
				}
			}
			
			return -1;
		}
	}
	
	/**
	 * Runs the sample data through a TreeSet. Because equal keys collapse, " " and "" keep only
	 * one entry.
	 */
	public static void main(String args[]){
		String datas[] = 
			{"1", "A001B0012C001", "99999", "A002B001C001", "A001B001C001",
				"A001B002C001", "A001C001C001", "A001B001C002", " ", "B001B001C001",
				"C", "c", "", "A0011710030200B"};
		List lst = Arrays.asList(datas);
		TreeSet set = new TreeSet(new AlphaNumComparator());
		set.addAll(lst);
		List sortedList = Arrays.asList(set.toArray());
		for(int i=0; i<sortedList.size(); i++){
			System.out.println("<" + i +"> : " + sortedList.get(i));
		}
		System.out.println("********************************");
		System.out.println("" + ((new AlphaNumComparator().compare(" ", null))));
		
	}
}
