/*
 * Checks through the owner that the slot is still usable, then runs one native card exchange over
 * the owner's open connection. It hands the outcome to the callback by posting a CallbackMessage
 * to the owner's Handler, so the callback runs on that Handler's thread and not on the thread
 * calling run. A rejected slot or a null connection gives a CARD_UNAVAILABLE failure, and an
 * IllegalStateException from the connection gives BRIDGE_ERROR. The two branches of run match step
 * for step.
 */
package unnamed;

import android.os.Handler;

import fi.zendavel.android.core.NativeCardManagement;

import java.lang.invoke.VarHandle;

/**
 * Sends one command to the card and posts the result to the owner's handler. Mode 0 uses
 * NativeCardManagement.transmitApdu with message kind 2, and any other mode uses transmitEscape with kind 3.
 */
public final class CardTransmitTask implements Runnable {

    public final byte mode;
    /**
     * Passed to the owner's slot predicate before anything is sent.
     */
    public int slotIndex;
    public TrustAnchorCache owner;
    public BlockCallback callback;
    /**
     * The command and response buffers go unchanged to the native call; only a rejected slot
     * passes them to ByteArrays.wipe.
     */
    public byte[] command;
    public byte[] response;

    public CardTransmitTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            TrustAnchorCache ct = this.owner;
            int slotIndex = this.slotIndex;
            byte[] command = this.command;
            byte[] response = this.response;
            BlockCallback cb = this.callback;
            CardResponse result;
            // The owner's primaryIssuerEncoded is cast to Transformer and applied to the slot; a
            // false result skips the card, and a null result would throw NullPointerException on
            // unboxing.
            if (!((Boolean) ((Transformer) ct.primaryIssuerEncoded).apply(slotIndex)).booleanValue()) {
                ByteArrays.wipe(command);
                ByteArrays.wipe(response);
                Failure failure = new Failure();
                result = failure;
                failure.kind = FailureKind.CARD_UNAVAILABLE;
            } else {
                try {
                    CardHolder holder = (CardHolder) ct.secondaryIssuerEncoded;
                    CardConnection connection = holder.session.connection;
                    if (connection != null) {
                        // These getClass calls throw NullPointerException for a null buffer before
                        // the native call; it isn't caught below, so run exits without posting any
                        // message.
                        command.getClass();
                        response.getClass();
                        connection.checkOpen();
                        // A closed session is turned into an IllegalStateException so that it
                        // reaches the catch below and yields BRIDGE_ERROR.
                        if (connection.closed) {
                            throw new IllegalStateException("CCID session is closed");
                        }

                        result = NativeCardManagement.transmitApdu(connection.nativeHandle, command, response, connection.options);
                    } else {
                        // No connection on the session yields the same failure kind as a rejected
                        // slot.
                        Failure failure = new Failure();
                        result = failure;
                        failure.kind = FailureKind.CARD_UNAVAILABLE;
                    }
                } catch (IllegalStateException closedError) {
                    Failure failure = new Failure();
                    result = failure;
                    failure.kind = FailureKind.BRIDGE_ERROR;
                }
            }

            // The owner's storageDir is cast to Handler; posting hands the message to that
            // Handler's thread.
            Handler h = (Handler) ct.storageDir;
            CallbackMessage msg = new CallbackMessage((byte) 2);
            msg.callback = cb;
            msg.result = result;
            // Orders the message's field writes before post makes it visible to the Handler's
            // thread.
            VarHandle.storeStoreFence();
            h.post(msg);
        } else {
            TrustAnchorCache ct = this.owner;
            int slotIndex = this.slotIndex;
            byte[] command = this.command;
            byte[] response = this.response;
            BlockCallback cb = this.callback;
            CardResponse result;
            if (!((Boolean) ((Transformer) ct.primaryIssuerEncoded).apply(slotIndex)).booleanValue()) {
                ByteArrays.wipe(command);
                ByteArrays.wipe(response);
                Failure failure = new Failure();
                result = failure;
                failure.kind = FailureKind.CARD_UNAVAILABLE;
            } else {
                try {
                    CardHolder holder = (CardHolder) ct.secondaryIssuerEncoded;
                    CardConnection connection = holder.session.connection;
                    if (connection != null) {
                        command.getClass();
                        response.getClass();
                        connection.checkOpen();
                        if (connection.closed) {
                            throw new IllegalStateException("CCID session is closed");
                        }

                        result = NativeCardManagement.transmitEscape(connection.nativeHandle, command, response, connection.options);
                    } else {
                        Failure failure = new Failure();
                        result = failure;
                        failure.kind = FailureKind.CARD_UNAVAILABLE;
                    }
                } catch (IllegalStateException closedError) {
                    Failure failure = new Failure();
                    result = failure;
                    failure.kind = FailureKind.BRIDGE_ERROR;
                }
            }

            Handler h = (Handler) ct.storageDir;
            CallbackMessage msg = new CallbackMessage((byte) 3);
            msg.callback = cb;
            msg.result = result;
            VarHandle.storeStoreFence();
            h.post(msg);
        }
    }
}
