/*
 * Thread base whose stop request sets a volatile flag and interrupts the thread bound by
 * bindCurrentThread; subclasses bind at the start of run and poll isStopRequested in their loops.
 */
package com.obrozo.connection;

class StoppableThread extends Thread {
    private volatile boolean stopRequested = false;
    private volatile Thread workerThread = null;

    public StoppableThread() {
    }

    public final void resetStopFlag(boolean flag) {
        this.stopRequested = false;
    }

    public final boolean isStopRequested() {
        return this.stopRequested;
    }

    public final void bindCurrentThread() {
        this.workerThread = Thread.currentThread();
    }

    public final void requestStop() {
        this.stopRequested = true;
        Thread thread = this.workerThread;
        if(thread != null) {
            thread.interrupt();
        }

    }
}
