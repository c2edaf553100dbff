package com.jalvono.common.client.value;

/**
 * Orders display strings so that runs of digits compare by numeric value and other characters
 * compare one at a time. Nulls sort first, the opposite of DateComparator.
 */
public class FindNumberComparator
 implements IVOCellComparator
{

	/**
	 * @see com.jalvono.common.client.value.IVOCellComparator#compare(VOCell, VOCell)
	 */
	public int compare(VOCell cell1, VOCell cell2)
	{
		//get string from vocell
		String str1 = (cell1==null)? null : cell1.getDisplayString();
		String str2 = (cell2==null)? null : cell2.getDisplayString();

		//null strings sort before non-null ones
		if(str1==null && str2==null)
			return 0;
		if(str1==null && str2!=null)
			return -1;
		if(str1!=null && str2==null)
			return 1;

		//variables for string lengths and indexes ....
		int len1 = str1.length();
		int len2 = str2.length();
		int size1 =0,size2=0,index1=0,index2=0,num1=0,num2=0;
		StringBuffer strNum1=null,strNum2=null;

		//Infinite loop for comparing two strs.....
		while(true)
		{
			//re initialize the strBuffer, to empty the value of previous interation
			strNum1 = new StringBuffer();
			strNum2 = new StringBuffer();

			//get the group of numbers, if present in each string
			//and store all the consequtive numbers as one number
			if(index1<len1)
			{
				for(int i = index1; i < len1; i++)
				{
					if(charIsNumber(str1.charAt(i)))
					{
						strNum1.append(str1.charAt(i));
						index1++;
					}
					else break;
				}
			}
			if(index2<len2)
			{
				for(int j = index2; j < len2; j++)
				{
					if(charIsNumber(str2.charAt(j)))
					{
						strNum2.append(str2.charAt(j));
						index2++;
					}
					else break;
				}
			}

			//store length of number if exists for strings 
			size1 = strNum1.toString().length();
			size2 = strNum2.toString().length();

			//if found numbers at correct indexes, compare them as whole number 
			if(size1>0 && size2>0)
			{
				// Digit runs are parsed as int. A run outside the int range, such as eleven
				// digits, throws NumberFormatException. Leading zeros compare equal, so "007" and
				// "7" are equal here.
				num1 = Integer.parseInt(strNum1.toString());
				num2 = Integer.parseInt(strNum2.toString());

				//compare both numbers ... if no difference found go further to next substring
				//if difference found return the comparison results
				if(num1 > num2)
				{
					return 1;
				}
				else if(num1 < num2)
				{
					return -1;
				}
				else
				{
					// With equal numbers, a string that has ended sorts first. So "a1" sorts
					// before "a1b".
					if(index1>=len1 && index2>=len2)
					{
						return 0;
					}
					else if(index1>=len1 && index2<len2)
					{
						return -1;
					}
					else if(index1<len1 && index2>=len2)
					{
						return 1;
					}
					else {}
				}



			}
			else if(size1<=0 && size2>0)
			{
				// When only str2 has a digit run at this point, str1 sorts after it. So "1" sorts
				// before "A".
				return 1;
			}
			else if(size1>0 && size2<=0)
			{
				return -1;
			}
			else if(size1<=0 && size2<=0)//no numbers were groups were found in this pass, do char to char comparison for both strings
			{
				// Characters compare by UTF-16 code unit, so the order is case-sensitive: "B"
				// sorts before "a".
				while(true)//infinite loop to increment char to char taking comparison results from top
				{
					//both strings reach a digit run here, return to the outer loop to compare the runs by value
					if(index1<len1 && index2<len2 &&
							charIsNumber(str1.charAt(index1)) && charIsNumber(str2.charAt(index2)))
					{
						break;
					}

					//compare with greater than, return positve if 1>2
					if(index1<len1 && index2<len2 && (str1.charAt(index1)>str2.charAt(index2)))
					{
						return 1;
					}

					//compare with less than, return negative if 1<2
					else if(index1<len1 && index2<len2 && (str1.charAt(index1)<str2.charAt(index2)))
					{
						return -1;
					}

					//compared all the chars, but no less/greater found
					//return 0 
					else if(index1>=len1 && index2>=len2)
					{
						return 0;
					}

					//if s1 len is descreased but s2 still has chars 
					//it means s1 < s2, return -1
					else if(index1>=len1 && index2<len2)
					{
						return -1;
					}

					//if s2 len is descreased but s1 still has chars 
					//it means s1 > s2, return 1
					else if(index1<len1 && index2>=len2)
					{
						return 1;
					}

					//otherwise if both strings has chars, proceed to other iteration
					//in this iteration, no number exists, all previous iterations has been compared... 
					else if(index1<len1 && index2<len2 &&
							!(charIsNumber(str1.charAt(index1)) && charIsNumber(str2.charAt(index2))))
					{
						// Equal characters that are not both digits: advance both strings and
						// compare the next pair.
						index1++;
						index2++;
					}
					else // otherwise keep comparing number for number ...
					{
						// Both characters are equal digits. Step past them and return to the outer
						// loop to read the digit runs that follow.
						index1++;
						index2++;
						break;
					}
				}
			}
		}
	}

	//private help method get the char and return true/false
	//depending on the char is number or not  
	private boolean charIsNumber(char cChar)
	{
		// Only ASCII 0 to 9 count as digits. Other Unicode digits are compared as ordinary
		// characters.
		char[] numbers = new char[]{'1','2','3','4','5','6','7','8','9','0'};
		for(int i=0;i<10;i++)
		{
			if(cChar == numbers[i])
				return true;
		}
		return false;
	}

}
