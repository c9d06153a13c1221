package app.detector;

/**
 * Receives DetectionScheduler's ticks.
 */
public interface DataStore {
    /**
     * Called once for each tick that DetectionScheduler delivers.
     */
    void onLoggerDetect();
}
