package com.obrozo.connection;

public class EegPowerData {
	
	public int a;
	public int b;
	public int c;
	public int d;
	public int e;
	public int f;
	public int g;
	public int h;
	private int [] j = new int[8];
	
	private boolean i = false;

	public EegPowerData(byte[] sample, int payloadIndex, int dataLength) {
		// Only a 24-byte payload (eight 3-byte values) is parsed; otherwise isValid() is false and
		// fields stay 0.
		if (dataLength != 24)
		{
			i = false;
			return;
		}
		if (payloadIndex + dataLength > sample.length)
		{
			i = false;
			return;
		}
		i = true;
		// Each of the eight values is a 24-bit big-endian integer
		for (int k = 0; k < 8; k++) {
			// E.g. bytes 01 02 03 give 0x010203 = 66051; results range 0 to 16777215.
			j[k] = (int)(sample[payloadIndex+k*3] & 0xff)<<16
				| (int)(sample[payloadIndex+k*3+1] & 0xff)<<8
				| (int)(sample[payloadIndex+k*3+2] & 0xff);
			j[k] = j[k]&0xffffff;

		}
		a = j[0];
		b = j[1];
		c = j[2];
		d = j[3];
		e = j[4];
		f = j[5];	
		g = j[6];
		h = j[7];

	 
	}
			
	public boolean isValid () 
	{
		return i;
	}
	
}
