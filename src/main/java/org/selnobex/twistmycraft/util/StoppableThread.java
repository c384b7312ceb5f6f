package org.selnobex.twistmycraft.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lifecycle management for custom long-lived threads.
 *
 * <p>This class provides a small, reusable shutdown pattern which:
 * <ul>
 *   <li>prevents double shutdown</li>
 *   <li>interrupts the thread</li>
 *   <li>performs optional cleanup hooks</li>
 * </ul>
 */
public abstract class StoppableThread extends Thread {
    /**
     * Starts true, so isRunning reports true before the thread is started.
     */
    private final AtomicBoolean running = new AtomicBoolean(true);

    /**
     * @param name thread name (used by profilers and thread dumps)
     */
    protected StoppableThread(String name) {
        super(name);
        // Daemon status keeps this thread from holding the JVM open if shutdown is never called.
        setDaemon(true);
    }

    /**
     * Request shutdown and call any cleanup hooks exactly once.
     */
    public final void shutdown() {
        // getAndSet makes the check and the flag change one atomic step, so when several threads
        // call shutdown at once only the first sees true and goes on to interrupt and run
        // onShutdown.
        if (!running.getAndSet(false)) return;
        interrupt();
        onShutdown();
    }

    /**
     * @return true while the thread should continue its main loop
     */
    protected boolean isRunning() {
        return running.get();
    }

    /**
     * Optional cleanup hook invoked once during {@link #shutdown()}.
     */
    protected void onShutdown() {
        // no-op
    }
}
