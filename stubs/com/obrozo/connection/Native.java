// Stand-in for the headset SDK's serial-port JNI bridge (com.obrozo.connection.Native): there is no
// serial port here, so open gives no descriptor and TgStreamReader reports state 100.
package com.obrozo.connection;

import java.io.FileDescriptor;

public class Native {
    public static FileDescriptor SerialJNI_open(String portName) {
        return null;
    }

    public static void SerialJNI_close() {
    }
}
