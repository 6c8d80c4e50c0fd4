// Stands in for the MAML engine's render thread (com.miui.maml.RenderThread): the one shared thread that drives
// theme views; this plain renderer's thread only waits while it runs.
package com.miui.maml;

public class RenderThread extends Thread {
    private static RenderThread sGlobalThread;
    private boolean mStarted;
    private boolean mPaused;

    private RenderThread() {
        super("MAML RenderThread");
        setDaemon(true);
    }

    public static synchronized RenderThread globalThread() {
        if (sGlobalThread == null) {
            sGlobalThread = new RenderThread();
        }
        return sGlobalThread;
    }

    public static synchronized RenderThread globalThread(boolean start) {
        RenderThread thread = globalThread();
        if (start && !thread.isStarted()) {
            thread.start();
        }
        return thread;
    }

    @Override
    public synchronized void start() {
        super.start();
        mStarted = true;
    }

    public synchronized boolean isStarted() {
        return mStarted;
    }

    public synchronized void setPaused(boolean paused) {
        mPaused = paused;
        notifyAll();
    }

    /**
     * This stub's thread draws nothing: it only waits, setPaused's notifyAll wakes it to wait
     * again, and an interrupt ends it.
     */
    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
