/* Stand-in for Sybase's shared Swing library (com.sybase.util, shipped with Sybase Central, which can't be had): a background task for Swing code. */
package com.sybase.util;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on its own thread, then {@link #finished()} on the
 * event dispatch thread.
 */
public abstract class SwingWorker {
    protected Thread _thread;
    protected Object _value;
    protected boolean _done;
    protected volatile boolean _interrupted;

    /**
     * Creates a worker whose thread has the given priority and daemon status;
     * {@link #start()} starts it.
     */
    public SwingWorker(int priority, boolean daemon) {
        _thread = new Thread(this::_run, "SwingWorker");
        _thread.setPriority(priority);
        _thread.setDaemon(daemon);
    }

    /**
     * The work, run on the worker's thread; returns the value {@link #get()} gives.
     */
    public abstract Object construct();

    /**
     * Called on the event dispatch thread once {@link #construct()} has returned,
     * unless the worker was interrupted.
     */
    public void finished() {
    }

    /**
     * Returns the value {@link #construct()} returned, waiting for it if needed
     * (null if the waiting thread is interrupted).
     */
    public synchronized Object get() {
        while (!_done) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return _value;
    }

    /**
     * Starts the worker's thread.
     */
    public void start() {
        _thread.start();
    }

    /**
     * Tells whether the worker's thread is still running.
     */
    public boolean isAlive() {
        return _thread.isAlive();
    }

    /**
     * Interrupts the worker's thread; {@link #finished()} is then not called.
     */
    public void interrupt() {
        _interrupted = true;
        _thread.interrupt();
    }

    protected void _run() {
        Object value = null;
        try {
            value = construct();
        } finally {
            synchronized (this) {
                _value = value;
                _done = true;
                notifyAll();
            }
            if (!_interrupted) {
                SwingUtilities.invokeLater(this::finished);
            }
        }
    }
}
