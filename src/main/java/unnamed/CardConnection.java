/*
 * Tracks one USB reader connection through its life. beginOperation, getPhase and currentState all
 * run checkOpen first, which turns a released or missing USB connection into the closed flag; they
 * then read the session material, which is cast from session. close() sets closed, closes the
 * material, interrupts the watcher thread and releases the USB side. It releases the USB side at
 * most once, because it nulls deviceConnection before releasing and sets the released flag. The
 * volatile fields let the flags and the thread be written and read from different threads, such as
 * the interrupt thread.
 */
package unnamed;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

/**
 * An open connection to a USB CCID reader: the claimed interface and its bulk pair, the handle the
 * native core knows it by, and the interrupt thread that watches for card changes.
 */
public final class CardConnection {
    public UsbDeviceConnection deviceConnection;
    public UsbInterface usbInterface;
    public UsbEndpoints endpoints;
    public long nativeHandle;
    public Object options;
    /**
     * Every reader casts session to SessionMaterial, so any other type makes readCertificate,
     * getPhase and currentState throw ClassCastException, while close() just skips closing it.
     */
    public Object session;
    /**
     * Both flags are one-way: the code here only ever sets them to true.
     */
    public volatile boolean closed;
    public volatile boolean released;
    public volatile Thread interruptThread;
    public volatile Runnable interruptListener;
    public final NextIdCounter sequence = new NextIdCounter();

    /**
     * A connection whose USB side has been released is closed from here on.
     */
    public void checkOpen() {
        // Either a released USB side or a nulled deviceConnection marks the connection closed, and
        // nothing here reopens it.
        if (released || deviceConnection == null) {
            closed = true;
        }
    }

    /**
     * A copy of the authentication certificate cached in the session material, so the cached one
     * stays untouched; throws when the connection or material is closed or nothing is cached.
     */
    public AuthCertificate readCertificate() {
        if (closed) {
            throw new IllegalStateException("card connection is closed");
        }
        SessionMaterial material = (SessionMaterial) session;
        if (material == null || material.closed) {
            throw new IllegalStateException("card session material is closed");
        }
        // The cast assumes whatever is cached is an AuthCertificate; any other type throws
        // ClassCastException here.
        AuthCertificate cached = (AuthCertificate) material.cachedCertificate;
        if (cached == null) {
            throw new IllegalStateException("authentication certificate is not cached");
        }
        return new AuthCertificate(cached.kind, cached.encoded());
    }

    /**
     * Closes the session and its material, stops the interrupt thread and releases the interface
     * and the USB connection.
     */
    public void close() {
        // closed is set before any teardown, so callers checking it stop using the connection even
        // while the release below is still in progress.
        closed = true;
        if (session instanceof SessionMaterial material) {
            material.close();
        }
        // The volatile field is read once into a local so the null check and the interrupt act on
        // the same thread; close() only signals it and does not wait for it to end.
        Thread thread = interruptThread;
        if (thread != null) {
            thread.interrupt();
        }
        UsbDeviceConnection connection = deviceConnection;
        // Nulling the field before releasing means a second close() finds no connection and skips
        // the release, and checkOpen afterwards sees null and reports closed.
        deviceConnection = null;
        if (connection != null && !released) {
            released = true;
            // The claimed interface is released before the connection itself is closed; a
            // connection without an interface is just closed.
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
        }
    }

    /** Where the connection and its session material stand, after noticing a released USB side. */
    public ConnectionPhase getPhase() {
        // A USB side released elsewhere is folded into closed before the phase is chosen, so it
        // reports CLOSED rather than a live phase.
        checkOpen();
        if (closed) {
            return ConnectionPhase.CLOSED;
        }
        SessionMaterial material = (SessionMaterial) session;
        if (material == null) {
            return ConnectionPhase.NO_MATERIAL;
        }
        if (material.closed) {
            return ConnectionPhase.ABORTED;
        }
        // A material with no source counts as READY, and one with a source as IN_SESSION.
        return material.source == null ? ConnectionPhase.READY : ConnectionPhase.IN_SESSION;
    }

    public QualifiedProfile profile;
    public CardAccessType access;

    /**
     * Starts an operation on the card: a connection whose USB side has been released is closed
     * first, so the caller sees it closed.
     */
    public void beginOperation() {
        checkOpen();
    }

    /**
     * Where the connection stands after a card operation: CLOSED once closed or released,
     * ABORTED once its session material is closed, else READY.
     */
    public ConnectionPhase currentState() {
        checkOpen();
        if (closed) {
            return ConnectionPhase.CLOSED;
        }
        SessionMaterial material = (SessionMaterial) session;
        // Unlike getPhase this never reports NO_MATERIAL or IN_SESSION: a null material and a
        // material with a source both count as READY.
        return material != null && material.closed ? ConnectionPhase.ABORTED : ConnectionPhase.READY;
    }
}
