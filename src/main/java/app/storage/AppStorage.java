/*
 * Manages the per-session CSV log on external storage. initialize creates the app folder, opens
 * the session's file in append mode and writes a header line; writeRecord then appends one line
 * per sample through the same writer, and deleteFile removes a past session's file by its start
 * time. The shared preference pref_key_check_logfile links them: initialize turns it off when
 * storage is not mounted or the file cannot be opened, and writeRecord writes only while it is on.
 */
package app.storage;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import app.state.AppState;

public class AppStorage {

    /**
     * Kept across sessions; initialize closes the previous writer before opening the next file.
     */
    private PrintWriter writer = null;

    public AppStorage()
    {

    }

    private boolean isStorageMounted() {
        // True only for the MEDIA_MOUNTED state, so a read-only mount counts as not mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    public void deleteFile(long millis)
    {
        // Rebuilds the file name from the millis with fileTimestampFormat, so the same start time
        // that named the file finds it again.
        File myFile = new File(AppState.appFolder + "/" + DateFormats.fileTimestampFormat.format(millis) + ".csv");
        try {
            // File.delete returns false instead of throwing when the file is absent, and that
            // result is not checked.
            myFile.delete();
        } catch (Exception e) {
            Log.e("AppStorage", "Failed to delete file: " + AppState.sessionFileName, e);
        }
    }

    public File createDirectory(String dirName) {
        File appDirectory = new File(Environment.getExternalStorageDirectory(), dirName);

        // mkdirs also returns false when the directory already exists, so this message alone does
        // not mean failure; the File is returned either way.
        if (!appDirectory.mkdirs()) {
            Log.i("AppStorage", "Directory not created");
        }
        return appDirectory;
    }

    /**
     * When storage is not mounted or the file cannot be opened, logging is switched off in
     * preferences so writeRecord never touches the null writer; otherwise the file opens in append
     * mode, after the previous session's writer is closed.
     */
    public void initialize(String filename)
    {
        if (!isStorageMounted()) {
            AppState.prefs.edit().putBoolean("pref_key_check_logfile", false).apply();
            Log.e("AppStorage","MEDIA_MOUNTED false");
        }
        else
        {
            // Set on every mounted initialize; deleteFile builds its paths from this same folder.
            AppState.appFolder = Environment.getExternalStorageDirectory().getPath() + "/Brainzen";
            File appDirectory = new File(AppState.appFolder);
            appDirectory.mkdirs();
            // Defaults to true, so logging stays on until a failure turns it off.
            if (AppState.prefs.getBoolean("pref_key_check_logfile", true)) {
                try {
                    Log.d("AppStorage","WRITE -> " + AppState.appFolder + "/" + filename + ".csv");
                    if (writer != null) writer.close();
                    // Append mode: an existing file keeps its lines and gets another header line
                    // after them.
                    writer = new PrintWriter(new BufferedWriter(new FileWriter(AppState.appFolder + "/" + filename + ".csv", true)));
                    writer.println("USER,TIMESTAMP,DATETIME,MEDITATION,ATTENTION,DELTA,THETA,LOWALFA,HIGHALPHA,LOWBETA,HIGHBETA,LOWGAMMA,MIDDLEGAMMA,RR,SKU,MOOD");
                    writer.flush();
                } catch (IOException e) {
                    AppState.prefs.edit().putBoolean("pref_key_check_logfile", false).apply();
                    Log.e("AppStorage", "Failed to initialize file: " + AppState.sessionFileName, e);
                }
            }
        }
        Log.d("AppStorage","Initialize appDirectoryPath: " + AppState.appFolder + " filename " + filename  + " pref_key_check_logfile: "+AppState.prefs.getBoolean("pref_key_check_logfile", true)) ;

    }

    /**
     * The highBeta argument is written as its own column, the HIGHBETA of the header.
     */
    public void writeRecord(long timestamp, float meditation, float attention, float delta, float theta, float lowAlpha, float highAlpha, float lowBeta, float highBeta, float lowGamma, float middleGamma, float rr) {
        // Same preference initialize switches off on failure, so writes stop once that happens.
        if(AppState.prefs.getBoolean("pref_key_check_logfile", true)) {
            Log.e("AppStorage",AppState.sessionData.getSku()+" timestamp "+timestamp+" val1 "+meditation+" val2 "+attention+" pref_key_check_logfile "+AppState.prefs.getBoolean("pref_key_check_logfile", true));
                // One line per sample: SKU, raw millis, formatted time, the eleven readings, then
                // SKU and mood from the current session record.
                writer.println(AppState.sessionData.getSku() + "," + timestamp + "," + DateFormats.dateTimeMsFormat.format(timestamp) + "," + meditation + "," + attention + "," +
                        delta + "," + theta + "," + lowAlpha + "," + highAlpha + "," + lowBeta + "," +
                        highBeta + "," + lowGamma + "," + middleGamma + "," + rr + ","+
                        AppState.sessionData.getSku()+","+AppState.sessionData.getHmi());
                // Flushed per line, so the file stays current without a close.
                writer.flush();
        }
    }

}
