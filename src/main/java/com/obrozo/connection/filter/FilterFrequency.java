/*
 * Pairs each filter frequency constant with a fixed integer code, read through getCode.
 */
package com.obrozo.connection.filter;

public enum FilterFrequency {

    FILTER_50HZ(0x04), FILTER_60HZ(0x05);

    /**
     * Assigned only in the constructor, so each constant's code never changes.
     */
    private int code;

    private FilterFrequency(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

}
