/*
 * Keeps the session storage together: it holds one object per table, opens them in initTables, and
 * routes samples, session records and user profiles into them while a session runs. setStartTime
 * begins a session by setting the key for every insert, opening its CSV log and starting the
 * scheduler built with this object; onLoggerDetect, the DataStore callback, then writes the live
 * AppState.eegData sample. resetSession replaces the shared AppState records, zeroes startTime and
 * stops the scheduler. loadObrozoData rebuilds AppState.history with one map per stored start
 * time, and deleteSessionAt removes one of those entries with its rows and CSV file, each for the
 * user in AppState.profile.
 */
package app.storage;

import android.content.Context;
import android.database.SQLException;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.detector.DataStore;
import app.detector.DetectionScheduler;
import app.state.AppState;

/**
 * Storage entry point: one field for each table.
 */
public class AppDatabase implements DataStore
{
    /**
     * Each table field stays null until initTables assigns it, so any write or load before then
     * throws NullPointerException.
     */
    public RrTable rrTable;
    public TalismaTable talismaTable;
    public UserTable userTable;
    public BpmTable bpmTable;
    public NeuroTable neuroTable;
    public SessionTable sessionTable;
    /**
     * Zero marks "no session running": writeObrozoData, writeSession and writeUser all skip
     * their insert while it is 0.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * setStartTime starts it and resetSession stops it.
     */
    private DetectionScheduler timer = new DetectionScheduler(this);
    /**
     * End time of the last stored sample; writeObrozoData accepts only samples ending strictly
     * later. Neither setStartTime nor resetSession clears it.
     */
    private long lastTime = 0;

    @Override
    public void onLoggerDetect()
    {
        // Passes the shared live sample, so whatever AppState.eegData holds at callback time is
        // what gets stored.
        writeObrozoData(AppState.eegData);
    }

    /**
     * pos indexes AppState.history as built by loadObrozoData; the entry is removed from the
     * list before any table delete, so a failing delete still leaves it gone from the list.
     */
    public void deleteSessionAt(int pos) {
        // The startTime value is the decimal string loadObrozoData put in the map, parsed back to
        // the millisecond key that each table delete and the file delete use.
        HashMap<String, String> u = AppState.history.remove(pos);
        bpmTable.deleteByStartTime(Long.parseLong(u.get("startTime")),AppState.profile.getId());
        rrTable.deleteByStartTime(Long.parseLong(u.get("startTime")),AppState.profile.getId());
        neuroTable.deleteByStartTime(Long.parseLong(u.get("startTime")),AppState.profile.getId());
        sessionTable.deleteSession(Long.parseLong(u.get("startTime")),AppState.profile.getId());
        // The CSV name is rebuilt from the same millis with the format setStartTime used to name
        // it.
        AppState.storage.deleteFile(Long.parseLong(u.get("startTime")));
        Log.d("AppDatabase","deleteSessionAt startTime "+Long.parseLong(u.get("startTime")));
    }

    public void initTables(Context context) {
        // Tables are built and opened in order; an SQLException is only logged, so on a first call
        // every table after the failing one stays null.
        try {
            sessionTable = new SessionTable(context);
            sessionTable.open();
            neuroTable = new NeuroTable(context);
            neuroTable.open();
            bpmTable = new BpmTable(context);
            bpmTable.open();
            rrTable = new RrTable(context);
            rrTable.open();
            userTable = new UserTable(context);
            userTable.open();
            talismaTable= new TalismaTable(context);
            talismaTable.open();
        } catch (SQLException e) {
            Log.e("AppDatabase", e.getMessage(), e);
        }
    }

    public void writeObrozoData(Measurements msg) {
        // Opened for every sample, before the guard, even when nothing gets inserted.
        neuroTable.open();
        // Inserts only while a session runs (startTime not 0), the sample is newer than lastTime,
        // the live sample ends after it starts, and hmftf is 0. Example: with lastTime 5000, a
        // sample ending at 5000 is skipped, and one ending at 5200 is stored and raises lastTime
        // to 5200.
        if (startTime != 0 && msg != null && msg.getEndTime() > lastTime && AppState.eegData.getEndTime() > AppState.eegData.getStartTime() && AppState.sessionData.getHmftf() ==0) {
            lastTime = msg.getEndTime();
            // The session's start time, not the sample's own, is the key that groups rows; insert
            // also appends the sample to the CSV log.
            neuroTable.insert(startTime, msg.getUser(), msg.getEndTime(),msg.getRaw(), msg.getMeditation(),msg.getAttention(),msg.getDelta(), msg.getTheta(), msg.getLowAlpha(), msg.getHighAlpha(),msg.getLowBeta(),msg.getHighBeta(),msg.getLowGamma(), msg.getMiddleGamma(),msg.getRr(),msg.getPoorSignal());
        }
    }

    public void loadObrozoData() {
        // Session start times drive the loop; the sample start times are only counted for the log.
        List<Long> sessionStartTimes = sessionTable.loadStartTimes(AppState.profile.getId());
        List<Long> sampleStartTimes = neuroTable.queryStartTimes(AppState.profile.getId());
        Log.d("AppDatabase", "loadObrozoData sessionStartTimes " + sessionStartTimes.size() + " sampleStartTimes " + sampleStartTimes.size());
        // Replaced rather than cleared, so an index from deleteSessionAt refers to the list from
        // the latest load.
        AppState.history = new ArrayList<>();
        for (int i = 0; i < sessionStartTimes.size(); i++) {
            Long startTime = sessionStartTimes.get(i);
            List<SessionRecord> sessions = sessionTable.loadSessions(startTime,AppState.profile.getId());
            // Fetches every sample of the session (limit 0) just to count them for
            // file_length_text.
            List<Measurements> samples = neuroTable.queryByStartTime(startTime, AppState.profile.getId());
            HashMap<String, String> map = new HashMap<>();
            map.put("startTime", String.valueOf(startTime));
            map.put("startTimeStr", DateFormats.headerDateFormat.format(startTime));
            // Age relative to the clock at load time, in abbreviated form.
            map.put("file_date_added_text", String.valueOf(DateUtils.getRelativeTimeSpanString(startTime, new Date().getTime(), DateUtils.FORMAT_ABBREV_RELATIVE)));
            map.put("file_length_text", String.valueOf(samples.size()));
            // Only the first session record supplies name and mood; with none, those two keys are
            // absent from the map.
            if (sessions.size() > 0) {
                SessionRecord t = sessions.get(0);
                map.put("file_name_text", t.getSku());
                map.put("txt_mood", t.getHmi());
            }
            AppState.history.add(map);
            Log.d("AppDatabase", "mapList.size " + AppState.history.size() + " startTimeStr " + DateFormats.fileTimestampFormat.format(startTime));
        }
    }

    /**
     * Returns the session file name that also became AppState.sessionFileName and the CSV name
     * opened by initialize.
     */
    public String setStartTime(long time) {
        this.startTime = time;
        AppState.sessionFileName = DateFormats.fileTimestampFormat.format(time);
        AppState.storage.initialize(AppState.sessionFileName);
        timer.start();
        return AppState.sessionFileName;
    }

    public void resetSession() {
        // The shared records are replaced before startTime is zeroed, so no sample, session or
        // user insert happens until setStartTime runs again.
        AppState.sessionData =new SessionRecord();
        AppState.eegData = new Measurements();
        startTime = 0;
        timer.stop();
    }

    public void writeTalisma(long start, long timestamp,String path) {
        // Not gated on startTime, unlike writeObrozoData, writeSession and writeUser.
        talismaTable.insertTalisma(start, timestamp,path);
    }

    public void writeSession(SessionRecord t) {
        Log.d("AppDatabase", "writeSession " + t.toString());
        if (startTime != 0) {
            // Keyed by the current session start time; t's own timestamp goes in as a separate
            // column.
            sessionTable.insertSession(startTime, t.getTimestamp(), t.getSync(), t.getUser(), t.getObserv(), t.getTipo(), t.getSku(), t.getHmi(),t.getHmiti(),t.getHmitf(),t.getHmf(), t.getHmfti(), t.getHmftf(), t.getBti(),t.getBtf());
        }
    }

    public void writeUser(Profile m) {
        if (startTime != 0 && m != null) {
            userTable.ensureOpen();
            // The profile's timestamp fills both of the first two columns.
            userTable.insertUser(m.getTimestamp(), m.getTimestamp(), m.getName(), m.getEmail(), m.getId(),m.getToken(), m.getPhoto());
        }
    }

}
