/*
 * Holds a copy of a byte array as a bit mask read high bit first; bits are queried by index, and
 * any index past the last byte reads as false.
 */
package com.jalvono.admin.license;

public class SimpleBitMask {
        
	protected byte[] m_bitmask;
	protected byte m_size; //bytes

	public SimpleBitMask(byte[] input) {
		if (input == null) m_size = 0;
		else m_size = (byte)input.length;
		m_bitmask = new byte[m_size];
		for (int i = 0; i < m_size; i++) {
			m_bitmask[i] = input[i];
		}
	}

	public boolean get(int bitIndex) {
		int byteIndex = bitIndex / 8;
		if (byteIndex + 1 > m_size) return false;
		// Bit 0 is the high bit of byte 0: index 10 reads byte 1 shifted right by 5.
		int numShifts = 7 - (bitIndex % 8);
		byte b = m_bitmask[byteIndex];
		boolean val = (((b >> numShifts) & 1) != 0);
		return val;
	}
	/** number of bytes **/
	public byte getSize() {
		return m_size;
	}
	public byte[] toArray() {
		byte[] result = new byte[m_size];
		for (byte i = 0; i < m_size; i++)
			result[i] = m_bitmask[i];
		return result;
	}
}
