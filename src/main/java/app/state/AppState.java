/*
 * Holds process-wide static state that code across the app reads and writes: preferences, the
 * current EEG reading and session, the notifier, the device, images and history. Nothing here is
 * synchronized, and several fields stay null until set elsewhere.
 */
package app.state;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import app.notify.NotificationPlayer;
import app.storage.AppDatabase;
import app.storage.AppStorage;
import app.storage.Measurements;
import app.storage.Profile;
import app.storage.SessionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppState {
    /**
     * Computed once, at class load, from the external storage root.
     */
    public static String appFolder=Environment.getExternalStorageDirectory().getPath() + "/Brainzen";
    public static String statusMessage = "";
    public static Profile     profile   = new Profile();
    public static AppStorage  storage   = new AppStorage();
    public static AppDatabase database  = new AppDatabase();
    public static NotificationPlayer notifier = null;
    /**
     * DetectionScheduler.start and NotificationPlayer's alert and pacer methods read this
     * directly, so it must be assigned before they run.
     */
    public static SharedPreferences prefs;
    public static Measurements eegData     = new Measurements();
    public static SessionRecord sessionData  = new SessionRecord();
    public static BluetoothDevice device;
    public static Bitmap backImage;
    public static Bitmap pacerImage;
    public static long startTime;
    public static String sessionFileName="";
    public static List<SessionRecord>     sessions     = null;
    public static List<Measurements> samples    = null;
    public static ArrayList<HashMap<String, String>> history = new ArrayList < HashMap < String, String >>();
    /**
     * These start empty rather than null, so their length reads 0 before any data arrives.
     */
    public static double[] attentionValues  = new double[0];
    public static double[] meditationValues = new double[0];
    public static int pacerHidden=0;

}
