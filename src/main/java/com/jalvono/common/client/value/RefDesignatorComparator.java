/*
 * Sorts cells by display string so that digit runs compare by numeric value and other characters
 * by char code, putting R2 before R10. compare puts null strings after non-null ones, then walks
 * both strings with separate indexes, because digit runs of different lengths move them by
 * different amounts. Each exit from the loop sets a flag meaning the left string sorts first, and
 * the flag becomes -1 or 1.
 */
package com.jalvono.common.client.value;

public class RefDesignatorComparator implements IVOCellComparator {

	@Override
	public int compare(VOCell v1, VOCell v2) {
		String rd1 = v1 == null ? null : v1.getDisplayString();
		String rd2 = v2 == null ? null : v2.getDisplayString();

		// Reference equality catches two nulls, so the next two checks only ever see one null, and
		// that null sorts last.
		if (rd1 == rd2)
			return 0;
		if (rd1 == null && rd2 != null)
			return 1;
		if (rd1 != null && rd2 == null)
			return -1;
		if (rd1.equals(rd2))
			return 0;
		int len1 = rd1.length();
		int len2 = rd2.length();
		int idx1 = 0;
		int idx2 = 0;

		boolean result;
		while (true) {
			if (len1 == idx1 && len2 == idx2) {
				result = false;
				break;
			}
			// A string that runs out first is a prefix of the other and sorts first: "R1" before
			// "R1A".
			if (len1 == idx1) {
				result = true;
				break;
			}
			if (len2 == idx2) {
				result = false;
				break;
			}
			Character c1 = new Character(rd1.charAt(idx1));
			Character c2 = new Character(rd2.charAt(idx2));
			if (!Character.isDigit(rd1.charAt(idx1))) {
				if (c1.compareTo(c2) < 0) {
					result = true;
					break;
				}
				// Only the equal case gets here, so both indexes step past the matching character.
				if (c1.compareTo(c2) <= 0) {
					idx1++;
					idx2++;
					continue;
				}
				result = false;
				break;
			}
			// A digit on the left ahead of a non-digit on the right also compares by char code.
			if (!Character.isDigit(rd2.charAt(idx2))) {
				result = c1.compareTo(c2) < 0;
				break;
			}
			int l1 = 0;
			int l2 = 0;
			for (int i = idx1; i < len1 && Character.isDigit(rd1.charAt(i)); i++) {
				l1++;
			}
			// A whole digit run is parsed at once, and a run too large for an int makes
			// Integer.parseInt throw NumberFormatException.
			int i1 = Integer.parseInt(rd1.substring(idx1, idx1 + l1));
			idx1 += l1;
			for (int i = idx2; i < len2 && Character.isDigit(rd2.charAt(i)); i++) {
				l2++;
			}
			int i2 = Integer.parseInt(rd2.substring(idx2, idx2 + l2));
			idx2 += l2;
			if (i1 < i2) {
				result = true;
				break;
			}
			if (i1 > i2) {
				result = false;
				break;
			}
			// Equal values in runs of different length differ only by leading zeros, and the
			// longer run sorts later, so "R5" comes before "R05".
			if (l1 > l2) {
				result = false;
				break;
			}
			if (l1 < l2) {
				result = true;
				break;
			}

		}
		return result ? -1 : 1;
	}

}
