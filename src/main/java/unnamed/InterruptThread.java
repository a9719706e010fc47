/*
 * Both constructors fix mode and target for the thread's whole life. run switches on mode and
 * casts target to the type that matches it. In the cleaner mode, the thread clears the cleaner's
 * thread field itself when it stops because no references remain.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Mode 0 drains a JnaCleaner's queue on a daemon thread. Any other mode runs an
 * InterruptTask once.
 */
public final class InterruptThread extends Thread {
    public final byte mode;
    public final Object target;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                while (true) {
                    try {
                        while (true) {
                            // remove blocks for up to 30000 ms and returns null on timeout.
                            Reference reference = ((JnaCleaner) this.target).queue.remove(30000L);
                            // Any other non-null reference is dropped, and polling simply
                            // continues.
                            if (reference instanceof CleanableReference) {
                                ((CleanableReference) reference).clean();
                                continue;
                            }
                            // A timeout takes the queue's monitor so that the firstReference check
                            // and clearing the thread field happen under one lock. With nothing
                            // tracked, the thread ends.
                            if (reference == null) {
                                ReferenceQueue queue = ((JnaCleaner) this.target).queue;
                                synchronized (queue) {
                                    Logger logger = Logger.getLogger(JnaCleaner.class.getName());
                                    JnaCleaner cleaner = (JnaCleaner) this.target;
                                    if (cleaner.firstReference == null) {
                                        cleaner.thread = null;
                                        Level level = Level.FINE;
                                        logger.getClass();
                                        return;
                                    }
                                    // References still tracked keep the thread alive, and it goes
                                    // back to polling.
                                    logger.isLoggable(Level.FINER);
                                }
                            }
                        }
                    } catch (InterruptedException interrupted) {
                    } catch (Exception failure) {
                        // Any exception other than an interruption restarts polling through
                        // continue. An interruption falls through to the return below and ends the
                        // thread.
                        Logger logger = Logger.getLogger(JnaCleaner.class.getName());
                        Level level = Level.SEVERE;
                        logger.getClass();
                        continue;
                    }
                    return;
                }
            default:
                ((InterruptTask) this.target).execute();
        }
    }

    /**
     * The cleaner thread is a daemon, so it does not keep the JVM running.
     */
    public InterruptThread(JnaCleaner cleaner) {
        super("JNA Cleaner");
        this.mode = 0;
        this.target = cleaner;
        this.setDaemon(true);
    }

    /**
     * The task thread keeps the daemon status inherited from the thread that creates it.
     */
    public InterruptThread(InterruptTask task) {
        super();
        this.mode = 1;
        this.target = task;
    }
}
