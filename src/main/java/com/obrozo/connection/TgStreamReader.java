/*
 * Turns a byte stream from a Bluetooth RFCOMM socket, a serial port opened through Native, or an
 * already set inputStream into listener callbacks via the inner PacketParser. connect sets state 1
 * and either finishes at once or leaves a connect thread to fill socket and streams and set state
 * 2 or 100. start, allowed in state 2 or 4, launches a read thread that feeds each chunk to the
 * parser and, while recording, to recordStream. The expected order is connect, start, stop, close.
 * Socket, streams, state and reconnectPending are written by both the caller and worker threads,
 * which also deliver listener callbacks.
 */
package com.obrozo.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.obrozo.connection.filter.FilterFrequency;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

public class TgStreamReader {
    /**
     * Fixed command frames written unchanged to the device through sendCommand; setFilter picks
     * one of the first two and readFilterHz sends the third.
     */
    private static final byte[] MWM15_SET_FILTER_50HZ = new byte[]{-86, -86, 2, -68, 1, 66};
    private static final byte[] MWM15_SET_FILTER_60HZ = new byte[]{-86, -86, 2, -68, 2, 65};
    private static final byte[] MWM15_READ_FILTER_HZ = new byte[]{-86, -86, 2, -68, 3, 64};
    /**
     * Standard Bluetooth Serial Port Profile UUID, used by both connect threads to open the RFCOMM
     * socket.
     */
    private static final UUID SPP_UUID;
    private static Process shellProcess;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice device;
    /**
     * With connectionType 1, true makes connect use DeviceConnectThread against the one chosen
     * device, false makes it use BondedConnectThread over every bonded device.
     */
    private boolean bluetoothMode;
    /**
     * 1 is Bluetooth, 2 a serial port opened through Native, 0 an inputStream already in place;
     * the value picks the connect path in connect, the read thread in start and the teardown in
     * close.
     */
    private int connectionType;
    private boolean debugLog;
    private InputStream inputStream;
    private ParserListener listener;
    private StreamParser parser;
    private FileDescriptor fileDescriptor;
    /**
     * Upper bound on bytes per pass in FileReadThread and the size of its buffer; StreamReadThread
     * ignores it and reads whatever is available.
     */
    private int readBufferSize;
    /**
     * Milliseconds StreamReadThread may go without data before it sets state 9 and ends.
     */
    private long readTimeoutMs;
    /**
     * Pause between FileReadThread passes, in milliseconds.
     */
    private int readIntervalMs;
    private OutputStream outputStream;
    private String portName;
    private BluetoothSocket socket;
    /**
     * Last stored state, clamped to 0..101 by setState; connect, start and close branch on it.
     */
    private int state;
    /**
     * Receives a copy of each chunk StreamReadThread reads while recording is true; stopRecording
     * flushes, closes and nulls it.
     */
    private OutputStream recordStream;
    /**
     * Volatile because reconnect sets it on the caller's thread and a connect thread reads and
     * clears it, either after calling start on success or on failure.
     */
    private volatile boolean reconnectPending;
    /**
     * Volatile because stopRecording clears it on the caller's thread while StreamReadThread
     * checks it before every record write.
     */
    private volatile boolean recording;
    /**
     * Running Bluetooth connect thread, kept so close can request it to stop; null for the other
     * connection types.
     */
    private StoppableThread connectThread;
    /**
     * Current read thread; stop requests it to end and drops the reference, and start always
     * creates a new one.
     */
    private StoppableThread readThread;

    static {
        SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        shellProcess = null;
    }

    /**
     * Bluetooth constructor; connectionType 1 with bluetoothMode true makes connect use
     * DeviceConnectThread against the given device.
     */
    public TgStreamReader(BluetoothDevice bluetoothDevice, ParserListener parserListener) {
        // Defaults give a 5000 ms idle timeout for stream reads, 8-byte file reads and 2 ms
        // between file reads.
        this.debugLog = false;
        this.inputStream = null;
        this.outputStream = null;
        this.bluetoothAdapter = null;
        this.socket = null;
        this.device = null;
        this.bluetoothMode = false;
        this.fileDescriptor = null;
        this.state = 0;
        this.listener = null;
        this.recordStream = null;
        this.recording = false;
        this.reconnectPending = false;
        this.readTimeoutMs = 5000L;
        this.readBufferSize = 8;
        this.readIntervalMs = 2;
        this.device = bluetoothDevice;
        this.listener = parserListener;
        this.connectionType = 1;
        this.bluetoothMode = true;
    }

    /**
     * Synchronized because the caller and the connect and read threads all call it; a value
     * outside 0..101 is stored as 101. The listener is called on whichever thread changed the
     * state.
     */
    private synchronized void setState(int newState) {
        if(newState <= 101 && newState >= 0) {
            this.state = newState;
        } else {
            this.state = 101;
        }

        if(this.listener != null) {
            this.listener.onStateChanged(newState);
        }

    }

    /**
     * Errors always reach Log.e; other messages appear only after enableDebug has set debugLog.
     */
    private void log(String tag, String message, boolean isError) {
        if(isError) {
            Log.e(tag, message);
        } else if(this.debugLog) {
            Log.d(tag, message);
        }

    }

    /**
     * Safe to call more than once: the socket field is nulled even when close throws, and the
     * exception is only printed, so callers in connect threads and close never see it.
     */
    private void closeSocket() {
        if(this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            this.socket = null;
        }

    }

    /**
     * Writes the whole command to outputStream, which exists only after a connect got the streams;
     * with none it logs at debug level and returns, and write errors are logged, never thrown.
     */
    public void sendCommand(byte[] command) {
        try {
            // Read into a local once so a close on another thread that nulls the field cannot slip
            // in between the null check and the write.
            OutputStream stream = this.outputStream;
            if(stream != null) {
                stream.write(command);
            } else {
                this.log("TgStreamReader", "sendCommandtoDevice failed, outputStream is null", false);
                return;
            }
        } catch (Exception ex) {
            this.log("TgStreamReader", "sendCommandtoDevice Error: " + ex.toString(), true);
        }

    }

    /**
     * Also redirects the parser built by an earlier connect, so packets parsed after this call go
     * to the new listener.
     */
    public void setListener(ParserListener parserListener) {
        this.listener = parserListener;
        if(this.parser != null) {
            ((TgStreamReader.PacketParser) this.parser).listener = parserListener;
        }
    }

    /**
     * Allowed only in state 2 or 4; a fresh thread is built each time because a Thread object can
     * be started only once.
     */
    public void start() {
        if(this.state == 2 || this.state == 4) {
            if(this.connectionType == 1 || this.connectionType == 2) {
                // Bluetooth and serial share the timed polling reader; type 0 uses FileReadThread,
                // which ends at the first empty poll.
                this.readThread = new StreamReadThread();
            } else if(this.connectionType == 0) {
                this.readThread = new FileReadThread();
            }

            this.readThread.setPriority(Thread.MAX_PRIORITY);
            this.readThread.start();
        } else {
            this.log("TgStreamReader", "start() called error: current state is not STATE_CONNECTED or STATE_STOPED", true);
        }
    }

    public void enableDebug() {
        this.debugLog = true;
    }

    /**
     * Only signals the read thread and does not join it, so that thread may still be running when
     * state 4 is reported; an active recording is stopped first, giving state 8 before 4.
     */
    public void stop() {
        if(this.readThread != null) {
            this.readThread.requestStop();
            this.readThread = null;
        }

        if(this.recording) {
            this.stopRecording();
        }

        this.setState(4);
    }

    /**
     * The flag is cleared before the stream is closed so the read thread stops writing to it; the
     * stream is nulled only if flush and close both succeed.
     */
    public void stopRecording() {
        if(!this.recording) {
            this.log("TgStreamReader", "stopRecordRawData error: recording has not stated yet", false);
        } else {
            this.log("TgStreamReader", "Stop Record.", false);
            this.recording = false;
            this.setState(8);
            if(this.recordStream != null) {
                try {
                    this.recordStream.flush();
                    this.recordStream.close();
                    this.recordStream = null;
                } catch (IOException ex) {
                    this.log("TgStreamReader", "stopRecordRawData error: " + ex.toString(), true);
                    ex.printStackTrace();
                }
            }

        }
    }

    public void readFilterHz() {
        this.log("TgStreamReader", "MWM15_ReadFilterHZ: send command", false);
        this.sendCommand(MWM15_READ_FILTER_HZ);
    }

    /**
     * Any other frequency sends nothing and logs nothing.
     */
    public void setFilter(FilterFrequency frequency) {
        if(frequency == FilterFrequency.FILTER_50HZ) {
            this.log("TgStreamReader", "MWM15_SetFilter50HZ: send command", false);
            this.sendCommand(MWM15_SET_FILTER_50HZ);
        } else if(frequency == FilterFrequency.FILTER_60HZ) {
            this.log("TgStreamReader", "MWM15_SetFilter60HZ: send command", false);
            this.sendCommand(MWM15_SET_FILTER_60HZ);
        }

    }

    /**
     * Used only by DeviceConnectThread, so the new device takes effect at the next connect in
     * bluetoothMode.
     */
    public void setDevice(BluetoothDevice bluetoothDevice) {
        this.device = bluetoothDevice;
    }

    /**
     * Stops first if needed, then tears down the transport for the current connection type. The
     * streams are nulled in every case, so a later start needs a new connect.
     */
    public void close() {
        // Makes sure the read thread has been told to stop before its transport goes away.
        if(this.state != 4) {
            this.stop();
        }

        // For Bluetooth, a connect still in progress is asked to stop before the socket it may be
        // using is closed.
        if(this.connectionType == 1) {
            if(this.connectThread != null) {
                this.connectThread.requestStop();
                this.connectThread = null;
            }

            this.closeSocket();
        } else if(this.connectionType == 2) {
            // Serial ports are closed natively; type 0 has no transport here and only loses its
            // stream references.
            Native.SerialJNI_close();
        }

        this.inputStream = null;
        this.outputStream = null;
        this.setState(5);
    }

    /**
     * Returns at once in state 1 or 2; otherwise tears down any earlier connection, sets state 1
     * and opens the transport. Bluetooth completes later on a connect thread, while serial and
     * type 0 set state 2 or 100 before returning.
     */
    public void connect() {
        this.log("TgStreamReader", "connect() called", false);
        // Built once, with the listener current at the first connect, and kept across reconnects;
        // setListener updates its listener afterwards.
        if(this.parser == null) {
            this.parser = new TgStreamReader.PacketParser(this.listener);
        }

        if(this.state != 1 && this.state != 2) {
            // A working read thread is stopped and the transport closed, then the 1 s sleep gives
            // the old thread and socket time to wind down before a new connect starts.
            if(this.state == 3) {
                this.log("TgStreamReader", "connect(): current state is STATE_WORKING, have to close it first", false);
                this.stop();
                this.close();
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } else if(this.state != 0) {
                this.stop();
                this.close();
            }

            this.setState(1);
            if(this.connectionType != 0) {
                if(this.connectionType == 1) {
                    if(this.bluetoothMode) {
                        this.connectThread = new TgStreamReader.DeviceConnectThread();
                    } else {
                        this.connectThread = new TgStreamReader.BondedConnectThread();
                    }

                    this.connectThread.start();
                } else if(this.connectionType == 2) {
                    // A null descriptor means the port did not open and gives state 100; otherwise
                    // both streams wrap the same descriptor.
                    this.fileDescriptor = Native.SerialJNI_open(this.portName);
                    if(this.fileDescriptor != null) {
                        this.setState(2);
                        this.inputStream = new FileInputStream(this.fileDescriptor);
                        this.outputStream = new FileOutputStream(this.fileDescriptor);
                    } else {
                        this.setState(100);
                    }
                } else {
                    this.log("TgStreamReader", "Unsupport connection type!", false);
                }
            } else if(this.inputStream != null) {
                this.setState(2);
            } else {
                this.setState(100);
            }

        } else {
            this.log("TgStreamReader", "connect(): current state is STATE_CONNECTING or STATE_CONNECTED just return", false);
        }
    }

    /**
     * For Bluetooth, start must wait until the connect thread has the streams, so
     * reconnectPending asks that thread to call it.
     */
    public void reconnect() {
        if(this.connectionType == 1) {
            this.reconnectPending = true;
            this.connect();
        } else if(this.connectionType == 0 || this.connectionType == 2) {
            // Serial and type 0 connect synchronously, so start can follow at once; if connect
            // ended in state 100, start only logs an error.
            this.connect();
            this.start();
        }

    }

    /**
     * Connect thread for bluetoothMode false: tries every bonded device in turn and keeps the
     * first socket that connects, or ends in state 100 when none does.
     */
    private final class BondedConnectThread extends StoppableThread {
        private TgStreamReader owner;
        private Set<BluetoothDevice> bondedDevices;

        public BondedConnectThread() {
            super();
            this.owner = TgStreamReader.this;
            // The bonded set is taken when the thread object is built in connect, not when run
            // executes.
            this.bondedDevices = TgStreamReader.this.bluetoothAdapter.getBondedDevices();
        }

        @Override
        public final void run() {
            if(this.bondedDevices.isEmpty()) {
                this.owner.log("TgStreamReader", "There is no bonded device!", true);
            } else {
                // Discovery is cancelled first since an active Bluetooth discovery slows RFCOMM
                // connects.
                if(this.owner.bluetoothAdapter.isDiscovering()) {
                    this.owner.bluetoothAdapter.cancelDiscovery();
                }

                // Binding the running thread lets requestStop from close interrupt it.
                this.resetStopFlag(false);
                this.bindCurrentThread();

                // try each bonded device until one connects
                for(BluetoothDevice bluetoothDevice : this.bondedDevices) {
                    // A device whose socket can't be built is skipped; a failed connect closes its
                    // socket before the next try, so only a connected socket stays in
                    // owner.socket.
                    try {
                        this.owner.socket = bluetoothDevice.createRfcommSocketToServiceRecord(TgStreamReader.SPP_UUID);
                        this.owner.log("TgStreamReader", "build socket: " + this.owner.socket.toString(), false);
                    } catch (Exception ex) {
                        this.owner.log("TgStreamReader", "build socket: " + ex.toString(), false);
                        continue;
                    }

                    this.owner.log("TgStreamReader", "before socket connect ", false);

                    try {
                        this.owner.socket.connect();
                        this.owner.setState(2);
                        this.owner.log("TgStreamReader", "connected device: " + bluetoothDevice.getName() + ", " + bluetoothDevice.getAddress(), false);
                    } catch (Exception ex) {
                        this.owner.log("TgStreamReader", "socket connect error: " + ex.toString(), false);
                        this.owner.closeSocket();
                        continue;
                    }

                    // Reached only after a connect succeeded, so the loop ends at the first
                    // working device.
                    break;
                }

                // When the last device tried failed to connect, closeSocket has nulled socket, so
                // getting its stream throws and lands in the error branch with state 100.
                try {
                    this.owner.inputStream = this.owner.socket.getInputStream();
                    this.owner.outputStream = this.owner.socket.getOutputStream();
                    // The reconnect request is served here because only now do the streams exist;
                    // start then sees state 2 and launches the read thread.
                    if(this.owner.reconnectPending) {
                        this.owner.reconnectPending = false;
                        this.owner.start();
                    }
                } catch (Exception ex) {
                    this.owner.setState(100);
                    if(this.owner.reconnectPending) {
                        this.owner.reconnectPending = false;
                    }

                    this.owner.closeSocket();
                    this.owner.log("TgStreamReader", "get input stream: " + ex.toString(), true);
                }

                // A stop requested while connecting is honoured here by closing the socket that
                // was just set up.
                if(this.isStopRequested()) {
                    this.owner.closeSocket();
                }
            }
        }
    }

    /**
     * Connect thread for bluetoothMode true: makes one attempt against device; a failed socket
     * build or connect sets state 100, clears reconnectPending and ends before any stream is
     * taken.
     */
    private final class DeviceConnectThread extends StoppableThread {
        private TgStreamReader owner;

        private DeviceConnectThread() {
            super();
            this.owner = TgStreamReader.this;
        }

        @Override
        public final void run() {
            this.resetStopFlag(false);
            this.bindCurrentThread();

            try {
                this.owner.socket = this.owner.device.createRfcommSocketToServiceRecord(TgStreamReader.SPP_UUID);
                this.owner.log("TgStreamReader", "will connect device: " + this.owner.device.getName() + ", " + this.owner.device.getAddress(), false);
                this.owner.socket.connect();
                this.owner.setState(2);
            } catch (Exception ex) {
                this.owner.setState(100);
                if(this.owner.reconnectPending) {
                    this.owner.reconnectPending = false;
                }

                this.owner.log("TgStreamReader", "Connect to Device failed:" + ex.toString(), false);
                return;
            }

            try {
                this.owner.inputStream = this.owner.socket.getInputStream();
                this.owner.outputStream = this.owner.socket.getOutputStream();
                // As in BondedConnectThread, a pending reconnect can call start only here, once
                // both streams are set.
                if(this.owner.reconnectPending) {
                    this.owner.reconnectPending = false;
                    this.owner.start();
                }
            } catch (Exception ex) {
                this.owner.setState(100);
                if(this.owner.reconnectPending) {
                    this.owner.reconnectPending = false;
                }

                this.owner.closeSocket();
                this.owner.log("TgStreamReader", "get input stream: " + ex.toString(), true);
            }

            if(this.isStopRequested()) {
                this.owner.closeSocket();
            }

        }
    }

    /**
     * Byte-by-byte state machine for frames of two sync bytes, a length byte, that many payload
     * bytes and a checksum byte. Its fields persist between parse calls, so a frame split across
     * several reads is still put together.
     */
    private final class PacketParser implements StreamParser {
        private int checksumSum;
        /**
         * Holds the payload of the frame being read; 256 bytes fit any length byte value, 0 to
         * 255.
         */
        private byte[] buffer;
        private byte currentByte;
        private int payloadIndex;
        private int payloadLength;
        private TgStreamReader owner;
        private ParserListener listener;
        /**
         * 1 and 2 wait for the sync bytes, 3 reads the length, 4 collects payload and 5 checks the
         * checksum.
         */
        private int parseState;
        private int receivedChecksum;

        public PacketParser(ParserListener parserListener) {
            this.owner = TgStreamReader.this;
            this.buffer = new byte[256];
            this.listener = parserListener;
            this.parseState = 1;
        }

        @Override
        public final int parse(byte[] data, int length) {
            // Returns -3 if length exceeds the array, else the result of the last frame finished
            // in this chunk: 1 for a valid one, -2 for a checksum failure, 0 if none finished.
            int result = 0;
            if(length > data.length) {
                result = -3;
            } else {
                for(int index = 0; index < length; ++index) {
                    this.currentByte = data[index];
                    switch(this.parseState) {
                        case 1:
                            // first sync byte 0xAA
                            if((this.currentByte & 255) == 170) {
                                this.parseState = 2;
                            }
                            break;
                        case 2:
                            // second sync byte 0xAA
                            if((this.currentByte & 255) == 170) {
                                this.parseState = 3;
                            } else {
                                this.parseState = 1;
                            }
                            break;
                        case 3:
                            this.payloadLength = this.currentByte & 255;
                            this.payloadIndex = 0;
                            this.checksumSum = 0;
                            this.parseState = 4;
                            break;
                        case 4:
                            // The state changes once payloadIndex reaches payloadLength, so a
                            // declared length caps how many bytes land in the buffer.
                            this.buffer[this.payloadIndex++] = this.currentByte;
                            this.checksumSum += this.currentByte & 255;
                            if(this.payloadIndex >= this.payloadLength) {
                                this.parseState = 5;
                            }
                            break;
                        case 5:
                            this.receivedChecksum = this.currentByte & 255;
                            this.parseState = 1;
                            // The checksum is the low byte of the inverted payload sum; e.g.
                            // payload bytes 0x02 0x20 sum to 34, ~34 & 0xFF is 221, so a checksum
                            // byte of 221 passes.
                            if(this.receivedChecksum == (~this.checksumSum & 0xFF)) {
                                int position = 0;

                                // Walks the payload as rows of optional 0x55 bytes, a code, an
                                // optional length byte and the value; a row that would run past
                                // payloadLength ends the walk, dropping it and any rows after it.
                                while(position < this.payloadLength) {
                                    // skip extended code bytes (0x55)
                                    while(position < this.payloadLength && this.buffer[position] == 85) {
                                        ++position;
                                    }

                                    if(position >= this.payloadLength) {
                                        break;
                                    }

                                    int valueLength = 1;
                                    int valueStart = position + 1;
                                    int code = this.buffer[position] & 255;
                                    // codes above 0x7F carry a length byte, except 0xBA and 0xBC
                                    if(code > 127 && code != 188 && code != 186) {
                                        if(valueStart >= this.payloadLength) {
                                            break;
                                        }

                                        valueLength = this.buffer[valueStart++] & 255;
                                    }

                                    // A declared length past the end of the payload stops the walk
                                    // without reporting this row.
                                    if(valueStart + valueLength > this.payloadLength) {
                                        break;
                                    }

                                    int value;
                                    switch(code) {
                                        // Codes 2 to 5 each report their single value byte, 0 to
                                        // 255, under the same code.
                                        case 2:
                                            value = this.buffer[valueStart] & 255;
                                            if(this.listener != null) {
                                                this.listener.onDataReceived(2, value, null);
                                            }

                                            position = valueStart + valueLength;
                                            break;
                                        case 3:
                                            value = this.buffer[valueStart] & 255;
                                            if(this.listener != null) {
                                                this.listener.onDataReceived(3, value, null);
                                            }

                                            position = valueStart + valueLength;
                                            break;
                                        case 4:
                                            value = this.buffer[valueStart] & 255;
                                            if(this.listener != null) {
                                                this.listener.onDataReceived(4, value, null);
                                            }

                                            position = valueStart + valueLength;
                                            break;
                                        case 5:
                                            value = this.buffer[valueStart] & 255;
                                            if(this.listener != null) {
                                                this.listener.onDataReceived(5, value, null);
                                            }

                                            position = valueStart + valueLength;
                                            break;
                                        case 128:
                                            // raw value as signed 16-bit big-endian
                                            if(valueLength == 2) {
                                                value = (this.buffer[valueStart] & 255) << 8 | this.buffer[valueStart + 1] & 255;
                                                // Example: bytes 0xFF 0x38 give 65336, then 65336 -
                                                // 65536 = -200, and 0x80 0x00 gives -32768.
                                                if(value >= 32768) {
                                                    value -= 65536;
                                                }

                                                if(this.listener != null) {
                                                    this.listener.onDataReceived(128, value, null);
                                                }
                                            }

                                            position = valueStart + valueLength;
                                            break;
                                        case 131:
                                            // Power rows reach the listener as an object with
                                            // value 0; invalid ones are only logged, and either
                                            // way the walk skips the declared length.
                                            EegPowerData eegPowerData = new EegPowerData(this.buffer, valueStart, valueLength);
                                            if(eegPowerData.isValid()) {
                                                if(this.listener != null) {
                                                    this.listener.onDataReceived(131, 0, eegPowerData);
                                                }

                                                position = valueStart + valueLength;
                                            } else {
                                                Log.e("Parser", "EEGPower object is invalidate, start is: " + valueStart + " length is: " + valueLength);
                                                position = valueStart + valueLength;
                                            }
                                            break;
                                        case 132:
                                            // Codes 132 and 133 are never reported; a row of the
                                            // expected length, 5 or 3, is skipped whole, otherwise
                                            // position moves only past the code and length byte
                                            // and the next pass reads the value bytes as new rows.
                                            position = valueStart;
                                            if(valueLength == 5) {
                                                position = valueStart + valueLength;
                                            }
                                            break;
                                        case 133:
                                            position = valueStart;
                                            if(valueLength == 3) {
                                                position = valueStart + valueLength;
                                            }
                                            break;
                                        // 0xBC takes no length byte, so valueLength stays 1; its
                                        // value is reported under code 134, not 188.
                                        case 188:
                                            value = this.buffer[valueStart] & 255;
                                            position = valueStart + valueLength;
                                            Log.d("Parser", " find PARSER_CODE_FILTER_TYPE: " + value);
                                            if(this.listener != null) {
                                                this.listener.onDataReceived(134, value, null);
                                            }
                                            break;
                                        // Unknown codes, 0xBA among them, are skipped by their
                                        // length without a report.
                                        default:
                                            position = valueStart + valueLength;
                                    }
                                }

                                this.parseState = 1;
                                result = 1;
                            } else {
                                // On a checksum failure the payload and received byte go to the
                                // listener, the frame is dropped, and parsing resumes with the
                                // sync search.
                                if(this.listener != null) {
                                    this.listener.onChecksumFail(this.buffer, this.payloadLength, this.receivedChecksum);
                                }

                                result = -2;
                                this.owner.log("Parser", "CheckSum ERROR!!!!!", false);
                            }
                    }
                }
            }

            return result;
        }
    }

    /**
     * Read loop for connection type 0: each pass moves at most readBufferSize bytes from
     * inputStream to the parser, then sleeps readIntervalMs.
     */
    private final class FileReadThread extends StoppableThread {
        private TgStreamReader owner;

        private FileReadThread() {
            super();
            this.owner = TgStreamReader.this;
        }

        @Override
        public final void run() {
            this.resetStopFlag(false);
            this.bindCurrentThread();
            this.owner.setState(3);
            byte[] buffer = new byte[this.owner.readBufferSize];
            this.owner.log("TgStreamReader", "ReadFileThread: " + Thread.currentThread().getName(), false);

            while(!this.isStopRequested()) {
                try {
                    int available = this.owner.inputStream.available();
                    if(available > this.owner.readBufferSize) {
                        available = this.owner.readBufferSize;
                    } else if(available == 0) {
                        this.owner.setState(6);
                        return;
                    }

                    this.owner.inputStream.read(buffer, 0, available);
                    this.owner.parser.parse(buffer, available);
                    Thread.sleep(this.owner.readIntervalMs);
                } catch (Exception ex) {
                    this.owner.log("TgStreamReader", ex.toString(), true);
                }
            }

        }
    }

    /**
     * Read loop for Bluetooth and serial: waits until bytes are available, reads exactly that
     * many, passes them to the parser and, while recording, to recordStream.
     */
    private final class StreamReadThread extends StoppableThread {
        private TgStreamReader owner;
        /**
         * True while idleSinceMs already marks the start of the current wait; cleared after each
         * read so the idle timer restarts.
         */
        private boolean wasWaiting = false;
        private long idleSinceMs = 0L;
        private long nowMs = 0L;

        private StreamReadThread() {
            super();
            this.owner = TgStreamReader.this;
        }

        @Override
        public final void run() {
            this.resetStopFlag(false);
            this.bindCurrentThread();
            this.owner.setState(3);
            this.owner.log("TgStreamReader", "ReadThread: " + Thread.currentThread().getName(), false);
            this.wasWaiting = false;

            while(!this.isStopRequested()) {
                int byteCount = 0;

                try {
                    // Busy-polls available(); sleep(0) gives almost no pause, so this loop spins
                    // until data arrives, a stop is requested or readTimeoutMs passes.
                    while(byteCount == 0 && !this.isStopRequested()) {
                        if(!this.wasWaiting) {
                            this.wasWaiting = true;
                            this.idleSinceMs = System.currentTimeMillis();
                        }

                        byteCount = this.owner.inputStream.available();
                        if(byteCount == 0) {
                            this.nowMs = System.currentTimeMillis();
                            // E.g. with the default 5000 ms, a 5001 ms stretch without data sets
                            // state 9 and ends the thread without logging ReadThread end.
                            if(this.nowMs - this.idleSinceMs > this.owner.readTimeoutMs) {
                                this.owner.setState(9);
                                return;
                            }

                            try {
                                Thread.sleep(0L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    this.wasWaiting = false;
                    // A new array sized to the count each time, so the parser and recordStream get
                    // exactly the bytes just read.
                    byte[] buffer = new byte[byteCount];
                    this.owner.inputStream.read(buffer, 0, byteCount);
                    this.owner.parser.parse(buffer, byteCount);
                    // Both checks are needed because stopRecording on another thread clears
                    // recording and nulls recordStream while this loop runs.
                    if(this.owner.recording && this.owner.recordStream != null) {
                        this.owner.recordStream.write(buffer);
                    }
                } catch (Exception ex) {
                    this.owner.log("TgStreamReader", "Read thread Ex: " + ex.toString(), true);
                    // A dropped link fails every poll, so the idle time runs on to the timeout.
                    if(System.currentTimeMillis() - this.idleSinceMs > this.owner.readTimeoutMs) {
                        this.owner.setState(9);
                        return;
                    }
                }
            }

            Log.d("TgStreamReader", "ReadThread end");
        }
    }
}
