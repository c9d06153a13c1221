package com.obrozo.connection;

public interface c_2 {
	/**
	 * Same parameter list as the b_2 constructor.
	 */
	public void a(byte[] sample, int payloadIndex, int dataLength);
	public void b(int code, int pm1, Object pm2);
	public void c(int status);
}
