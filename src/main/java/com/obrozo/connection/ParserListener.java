package com.obrozo.connection;

public interface ParserListener {
	/**
	 * Same parameter list as the EegPowerData constructor.
	 */
	public void onChecksumFail(byte[] sample, int payloadIndex, int dataLength);
	public void onDataReceived(int code, int pm1, Object pm2);
	public void onStateChanged(int status);
}
