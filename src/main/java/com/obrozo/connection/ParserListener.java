/*
 * Callbacks for checksum failures, decoded data values and parser state changes.
 */
package com.obrozo.connection;

public interface ParserListener {
	public void onChecksumFail(byte[] payload, int length, int checksum);
	public void onDataReceived(int code, int value, Object data);
	public void onStateChanged(int status);
}
