/*
 * Drives TgStreamReader against Robolectric's shadow Bluetooth socket: bytes put into the socket's
 * input feeder are read and parsed by the reader. Its callbacks fill the listener's lists: rows
 * with values and checksum failures, powers with objects sent alongside values, and states with
 * state numbers. The listener's methods lock on the listener, and the test reads the lists under
 * the same lock, polling with await until enough have arrived. Most tests feed packets, call
 * reconnect, check what arrived and close.
 */
package com.obrozo.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;

import com.obrozo.connection.filter.FilterFrequency;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TgStreamReaderTest {
    private final List<Integer> states = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private final List<Object> powers = new ArrayList<>();
    private BluetoothSocket socket;
    private TgStreamReader reader;

    private final ParserListener listener = new ParserListener() {
        @Override public synchronized void onChecksumFail(byte[] sample, int length, int checksum) {
            rows.add("fail " + length + " " + checksum);
        }
        @Override public synchronized void onDataReceived(int code, int value, Object obj) {
            rows.add(code + "=" + value);
            if (obj != null) powers.add(obj);
        }
        @Override public synchronized void onStateChanged(int state) {
            states.add(state);
        }
    };

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // BLUETOOTH_CONNECT is granted so the reader may use the device and its socket.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Robolectric hands every Rfcomm request the same socket, so the test feeds the reader's own.
        socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        reader = new TgStreamReader(device, listener);
    }

    /** A ThinkGear packet: sync bytes, length, payload, inverted payload sum. */
    public static byte[] packet(int... payload) {
        // Four bytes of framing surround the payload: packet(0x04, 60) gives AA AA 02 04 3C and
        // then checksum ~64 & 0xFF = 0xBF.
        byte[] out = new byte[payload.length + 4];
        out[0] = out[1] = (byte) 0xAA;
        out[2] = (byte) payload.length;
        int sum = 0;
        for (int k = 0; k < payload.length; k++) {
            out[k + 3] = (byte) payload[k];
            sum += payload[k] & 0xFF;
        }
        out[out.length - 1] = (byte) (~sum & 0xFF);
        return out;
    }

    private void feed(byte[]... packets) throws IOException {
        // Data written before reconnect waits in the feeder and is read once the reader is
        // connected.
        for (byte[] p : packets) shadowOf(socket).getInputStreamFeeder().write(p);
    }

    private List<String> awaitRows(int count) throws InterruptedException {
        // The copy is taken under the listener lock so later callbacks cannot change what the test
        // asserts on.
        await(() -> rows.size() >= count);
        synchronized (listener) { return new ArrayList<>(rows); }
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 300 tries of 10 ms, about three seconds, leaving the following
        // assertion to fail on whatever has arrived.
        for (int n = 0; n < 300; n++) {
            synchronized (listener) { if (done.getAsBoolean()) return; }
            Thread.sleep(10);
        }
    }

    private static int[] power() {
        // A full power row: code 0x83, length 24, then bytes 1 to 24, read as eight 3-byte
        // big-endian values; the first, 01 02 03, is 0x010203 and the last, 16 17 18, is 0x161718.
        int[] p = new int[26];
        p[0] = 0x83;
        p[1] = 24;
        for (int k = 0; k < 24; k++) p[k + 2] = k + 1;
        return p;
    }

    @Test
    public void readsHeadsetValuesThroughStatesThenStopsAndCloses() throws Exception {
        feed(packet(0x02, 26, 0x04, 60, 0x05, 70, 0x80, 2, 0xFF, 0x38), packet(power()));
        reader.reconnect();
        List<String> got = awaitRows(5);

        // 0x80 with the two bytes FF 38 is a signed 16-bit raw value: 0xFF38 = 65336, minus 65536
        // gives -200. The power row arrives as code 131 (0x83) with value 0 and its object.
        assertEquals(Arrays.asList("2=26", "4=60", "5=70", "128=-200", "131=0"), got);
        EegPowerData eeg = (EegPowerData) powers.get(0);
        assertEquals(0x010203, eeg.delta);
        assertEquals(0x161718, eeg.middleGamma);
        reader.stop();
        reader.close();
        synchronized (listener) {
            // reconnect, stop and close together report states 1 to 5 in that order.
            assertEquals(Arrays.asList(1, 2, 3, 4, 5), states);
        }
    }

    @Test
    public void badChecksumReachesOnChecksumFailAndLaterPacketsStillParse() throws Exception {
        byte[] bad = packet(0x04, 60);
        // Index 5 is the checksum byte of this 6-byte packet; onChecksumFail gets payload length 2
        // and the byte as received, and parsing goes on with the next packet.
        bad[5] ^= 1;
        feed(bad, packet(0x05, 70));
        reader.reconnect();

        assertEquals(Arrays.asList("fail 2 " + (bad[5] & 0xFF), "5=70"), awaitRows(2));
        reader.close();
    }

    @Test
    public void filterCommandsAreWrittenToTheSocket() throws Exception {
        // Only the three calls made after state 3 reach the socket: 18 bytes, three 6-byte packets
        // with code 0xBC and values 1, 2 and 3.
        reader.setFilter(FilterFrequency.FILTER_60HZ); // not connected yet: dropped
        reader.reconnect();
        await(() -> states.contains(3));
        reader.setFilter(FilterFrequency.FILTER_50HZ);
        reader.setFilter(FilterFrequency.FILTER_60HZ);
        reader.readFilterHz();

        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] sent = new byte[18];
        assertEquals(18, sink.available());
        sink.read(sent);
        assertArrayEquals(concat(packet(0xBC, 1), packet(0xBC, 2), packet(0xBC, 3)), sent);
        reader.close();
    }

    private static byte[] concat(byte[] a, byte[] b, byte[] c) {
        byte[] out = new byte[a.length + b.length + c.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        System.arraycopy(c, 0, out, a.length + b.length, c.length);
        return out;
    }

    @Test
    public void parserRulesForExtendedCodesLengthsAndReplies() throws Exception {
        feed(packet(0x55, 0x55, 0x04, 10),              // extended-code bytes are skipped
                packet(0x80, 2, 0x80, 0x00),            // the most negative raw value
                packet(0x83, 2, 1, 2, 0x05, 20),        // a short power row is skipped
                packet(0xBC, 5),                        // filter reply comes as code 134
                packet(0x02, 7, 0x80, 4, 1),            // a value past the payload ends decoding
                packet(0x03, 9));
        reader.reconnect();

        // The partial 0x80 in the fifth packet drops only the rest of that packet, so 3=9 still
        // parses; powers stays empty because the only 0x83 row was too short.
        assertEquals(Arrays.asList("4=10", "128=-32768", "5=20", "134=5", "2=7", "3=9"), awaitRows(6));
        assertTrue(powers.isEmpty());
        reader.close();
    }

    @Test
    public void aListenerSetAfterConnectGetsTheData() throws Exception {
        reader.reconnect();
        await(() -> states.contains(3));
        // The replacement listener gets packets that arrive after it is set; its rows are added
        // under the original listener's lock so awaitRows sees them.
        reader.setListener(new ParserListener() {
            @Override public void onChecksumFail(byte[] sample, int length, int checksum) { }
            @Override public void onDataReceived(int code, int value, Object obj) {
                synchronized (listener) { rows.add("later " + code + "=" + value); }
            }
            @Override public void onStateChanged(int state) { }
        });
        feed(packet(0x04, 60));

        assertEquals(Arrays.asList("later 4=60"), awaitRows(1));
        reader.close();
    }

    private void set(String field, Object value) throws Exception {
        // Writes a private field of the reader by reflection; it is used to swap in a failing
        // stream and a short read timeout.
        Field f = TgStreamReader.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(reader, value);
    }

    @Test
    public void aLinkThatDropsWhileReadingEndsInTheTimeoutState() throws Exception {
        reader.reconnect();
        await(() -> states.contains(3));
        set("inputStream", new InputStream() { // a dropped Bluetooth link fails every call
            @Override public int read() throws IOException { throw new IOException("link lost"); }
            @Override public int available() throws IOException { throw new IOException("link lost"); }
        });
        set("readTimeoutMs", 100L);
        // With every read failing and a 100 ms timeout, the reader goes from state 3 to 9 and
        // reports nothing else.
        await(() -> states.contains(9));

        synchronized (listener) {
            assertEquals(Arrays.asList(1, 2, 3, 9), states);
        }
        reader.close();
    }

    @Test
    public void failedConnectEndsInState100WithoutReading() throws Exception {
        // Connecting fails, so only states 1 and 100 arrive; the 50 ms pause gives any further
        // state time to show before the check.
        socket.close(); // a closed socket fails to connect
        reader.reconnect();
        await(() -> states.size() >= 2);
        Thread.sleep(50);

        synchronized (listener) {
            assertEquals(Arrays.asList(1, 100), states);
        }
    }
}
