/*
 * Parser contract: consume data's first length bytes and return a status code.
 */
package com.obrozo.connection;

interface StreamParser {
    int parse(byte[] data, int length);
}
