package com.obrozo.connection;

public class EegPowerData {
	
	public int delta;
	public int theta;
	public int lowAlpha;
	public int highAlpha;
	public int lowBeta;
	public int highBeta;
	public int lowGamma;
	public int middleGamma;
	/**
	 * Holds the raw values in field order, delta first and middleGamma last.
	 */
	private int [] values = new int[8];
	
	private boolean valid = false;

	public EegPowerData(byte[] sample, int payloadIndex, int dataLength) {
		// Only a 24-byte payload (eight 3-byte values) is parsed; otherwise isValid() is false and
		// fields stay 0.
		if (dataLength != 24)
		{
			valid = false;
			return;
		}
		// Stops reads past the end of the buffer when the payload claims more bytes than the
		// sample holds.
		if (payloadIndex + dataLength > sample.length)
		{
			valid = false;
			return;
		}
		valid = true;
		// Each of the eight values is a 24-bit big-endian integer
		for (int k = 0; k < 8; k++) {
			// E.g. bytes 01 02 03 give 0x010203 = 66051; results range 0 to 16777215.
			values[k] = (sample[payloadIndex+k*3] & 0xff)<<16
				| (sample[payloadIndex+k*3+1] & 0xff)<<8
				| (sample[payloadIndex+k*3+2] & 0xff);
			// Keeps each value within 24 bits, so no value is ever negative.
			values[k] = values[k]&0xffffff;

		}
		delta = values[0];
		theta = values[1];
		lowAlpha = values[2];
		highAlpha = values[3];
		lowBeta = values[4];
		highBeta = values[5];	
		lowGamma = values[6];
		middleGamma = values[7];

	 
	}
			
	/**
	 * This is false for a wrong length or an overrun. In both cases every band stays 0.
	 */
	public boolean isValid () 
	{
		return valid;
	}
	
}
