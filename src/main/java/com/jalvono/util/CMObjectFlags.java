/*
 * Holds object flags as a BitSet that is parsed from, and printed as, strings of '0' and '1'
 * characters.
 */
package com.jalvono.util;

import java.util.BitSet;

public class CMObjectFlags extends BitSet {
	public static final int MAX_LENGTH_DB = 32;
	public static final int MAX_LENGTH = 50; // some bits are not in used.

	public CMObjectFlags() {
		super(MAX_LENGTH);
	}

	public CMObjectFlags(byte[] flags) {
		super(MAX_LENGTH);
		setFlags(flags);
	}

	public CMObjectFlags(String flags) {
		super(MAX_LENGTH);
		setFlags(flags);
	}

	public void setFlags(byte[] flags) {
		if (flags == null)
			return;
		
		int len = flags.length;
		// Only the first MAX_LENGTH positions are read. A '1' sets the bit, while any other value
		// or a position past the input clears it, so "101" sets bits 0 and 2 only; null leaves
		// bits unchanged.
		for (int i = 0; i < MAX_LENGTH; i++) {
			if (i >= len) {
				super.clear(i);
				continue;
			}
			if (flags[i] == (int) '1') {
				super.set(i);
			} else {
				super.clear(i);
			}
		}
	}
	
	public void setFlags(String flags) {
		if (flags == null)
			return;
		
		int len = flags.length();
		for (int i = 0; i < MAX_LENGTH; i++) {
			if (i >= len) {
				super.clear(i);
				continue;
			}
			if (flags.charAt(i) == '1') {
				super.set(i);
			} else {
				super.clear(i);
			}
		}
	}
	
	public CMObjectFlags copyCat() {
		return (CMObjectFlags)super.clone();
	}
	
	public boolean get(int pos) {
		return super.get(pos);
	}
	
	public void set(int pos) {
		super.set(pos);
	}
	
	public void clear(int pos) {
		super.clear(pos);
	}
	
	public String toString() {
		StringBuffer flagStr = new StringBuffer();
		// Only the first MAX_LENGTH_DB bits are printed, so bits 32 to 49 never appear.
		for (int i = 0; i < MAX_LENGTH_DB; i++) {
			if (super.get(i))
				flagStr.append("1");
			else
				flagStr.append("0");
		}
		return flagStr.toString();
	}
}
