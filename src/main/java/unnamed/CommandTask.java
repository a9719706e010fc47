/*
 * Runs once per submission on a worker thread. It builds the APDU from the command's payload,
 * sends it through a CcidTransceiver on the controller's current connection, and maps the reply's
 * status word to a ReaderStatus. It then posts the state change and the callback to the
 * controller's handler. The controller, command, card label and data, and expectedGeneration
 * fields must all be set before run; the generation check on the handler thread keeps a stale task
 * from overwriting a newer reader state.
 */
package unnamed;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

/**
 * Verifies the access number with the card in the open USB reader (VERIFY, 00 20 00 0C), off the
 * handler thread, in a CCID XfrBlock. 9000 opens the card's session and makes the reader ready with
 * the label and data it had before, or awaiting activation for a card whose PINs are still to be set
 * (a session that cannot be opened is a card error); 63Cx or 6983 counts as a wrong number, which
 * PinCache records as refused, any other reply as a card error. The card's reply (or null) goes to the
 * callback on the handler; a result for an older generation is dropped.
 */
public final class CommandTask implements Runnable {
    public final byte kind;
    public UsbCardReaderController controller;
    public int expectedGeneration;
    public CanSubmission command;
    public String cardLabel;
    public Object cardData;
    public Function1 callback;

    public CommandTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        UsbCardReaderController controller = this.controller;
        CardConnection connection = controller.connection;
        byte[] reply = null;
        // Read as text before the payload is taken and the command is closed, so it is still
        // available for PinCache afterwards.
        String number = command.payloadAsString();
        try {
            byte[] accessNumber = command.takePayload();
            // With no open device connection, nothing is sent, reply stays null, and the status
            // ends up as a card error.
            if (connection != null && !connection.closed && connection.deviceConnection != null) {
                // Header bytes are CLA 0, INS 0x20, P1 0, P2 the CipherTask.CAN reference and Lc
                // the number's length, followed by the number. Example: a six-byte number gives an
                // 11-byte APDU.
                byte[] apdu = new byte[5 + accessNumber.length];
                apdu[1] = 0x20;
                apdu[3] = (byte) CipherTask.CAN;
                apdu[4] = (byte) accessNumber.length;
                System.arraycopy(accessNumber, 0, apdu, 5, accessNumber.length);
                // The payload is zeroed once copied, and the APDU is zeroed in the finally below,
                // so the number is kept only while the transfer needs it.
                java.util.Arrays.fill(accessNumber, (byte) 0);
                CcidTransceiver transceiver = new CcidTransceiver(new kotlin.Pair(connection.deviceConnection, connection.endpoints), 271);
                // try-with-resources closes the transfer block even if transmit throws.
                try (CcidCommand transfer = CcidCommands.buildTransferBlock(connection.sequence.nextId(), apdu)) {
                    TransmitResult response = transceiver.transmit(transfer);
                    // Only a successful transmit that carries a data block yields a reply. The
                    // payload is cloned before the block is closed so the reply outlives it.
                    if (response instanceof TransmitSuccess success && success.response instanceof CcidDataBlock block) {
                        reply = block.payload == null ? null : block.payload.clone();
                        block.close();
                    }
                } finally {
                    java.util.Arrays.fill(apdu, (byte) 0);
                }
            }
        } finally {
            // Closes the command whether or not the send succeeded, even when takePayload throws.
            command.close();
        }
        // Status word from the last two reply bytes, or -1 when there are fewer than two. Example:
        // a reply ending 63 C2 gives 0x63C2, which masks to 0x63C0, a wrong number.
        int sw = reply != null && reply.length >= 2 ? (reply[reply.length - 2] & 0xFF) << 8 | (reply[reply.length - 1] & 0xFF) : -1;
        // The session is opened only on 9000, on this worker thread, before anything is posted.
        SessionState session = sw == 0x9000 ? openSession(connection) : null;
        // Checked in order: an opened session, then a pending one, then 9000 without a session as
        // a card error, then the wrong-number codes; anything else is a card error.
        ReaderStatus status = session instanceof OpenedSession ? ReaderStatus.READY
                : session instanceof PendingSession ? ReaderStatus.ACTIVATION_REQUIRED : sw == 0x9000 ? ReaderStatus.CARD_ERROR
                : (sw & 0xFFF0) == 0x63C0 || sw == 0x6983 ? ReaderStatus.WRONG_ACCESS_NUMBER : ReaderStatus.CARD_ERROR;
        if (status == ReaderStatus.WRONG_ACCESS_NUMBER) {
            // the refused number is no longer the kept one, so the dialog asks again
            PinCache.recordPin(number);
        }
        byte[] result = reply;
        // The new state always marks the card present, with an empty list and the label and data
        // carried over unchanged.
        ReaderState next = new ReaderState(status, CardPresence.PRESENT, Collections.emptyList(), cardLabel, cardData, null);
        // Everything in this block runs on the handler's thread, where the controller state is
        // changed.
        controller.handler.post(() -> {
            // Checked on the handler, so a task whose reader was stopped or replaced while it ran
            // changes nothing.
            boolean current = controller.running && controller.generation == expectedGeneration;
            if (current) {
                controller.updateState(next);
            }
            if (callback != null) {
                // The callback always runs when it is set, but a stale task passes null instead of
                // the reply.
                callback.invoke(current ? result : null);
            }
        });
    }

    /**
     * Opens the card's session on the connection once its access number is accepted: fresh session
     * material (an earlier one is closed) that the native core's session fills. The connection keeps
     * it, so a card taken out and put back is ready again without its number; a session that cannot
     * hold the connection has closed it. OpenedSession is an active card, PendingSession one still to
     * be activated.
     */
    public static SessionState openSession(CardConnection connection) {
        // The earlier material is closed here because the next line overwrites the only reference
        // this method has to it.
        if (connection.session instanceof SessionMaterial earlier) {
            earlier.close();
        }
        connection.session = new SessionMaterial();
        // The type of the result decides, in run, between READY, ACTIVATION_REQUIRED and a card
        // error.
        return CoroutineScope2.acquireSession(connection);
    }
}
