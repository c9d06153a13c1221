/*
 * Calls the listener's onLoggerDetect repeatedly on one background thread, once right away and
 * then at each interval. start reads the interval from preferences and begins the schedule, and
 * stop shuts the executor down.
 */
package app.detector;

import android.util.Log;

import app.state.AppState;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DetectionScheduler implements Runnable {
    private long intervalMs = 500L;
    private ScheduledExecutorService executor = null;
    private DataStore listener;

    public DetectionScheduler(DataStore listener) {
        this.listener=listener;
    }

    public long getIntervalMs() {
        return this.intervalMs;
    }
    public void setIntervalMs(long time) {
        this.intervalMs = time;
    }

    public void start() {
        // The preference holds a decimal string that is cut to whole milliseconds, e.g. "750.9"
        // gives 750. The current 500 ms is the fallback, and AppState.prefs must be set before
        // this runs.
        setIntervalMs((long) Double.parseDouble(AppState.prefs.getString("pref_key_check_logfile_interval", String.valueOf(getIntervalMs()))));
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.executor.scheduleAtFixedRate(this, 0L, getIntervalMs(), TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (this.executor != null)
            this.executor.shutdown();
    }

    @Override
    public void run() {
        Log.d("LoggerDetector", "run onLoggerDetect ");
        listener.onLoggerDetect();
    }

}
