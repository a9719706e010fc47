package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class CardSlotHandler implements SelectionObserver {

    // SELECT APDU header (CLA, INS, P1, P2)
    public static final byte[] SELECT_FILE_COMMAND = {0x00, (byte) 0xA4, 0x00, 0x0C};

    public final byte kind;

    public Object payload;

    public Object owner;

    public boolean enabled;

    public CardSlotHandler(SwitchCallback switchCallback, NextIdCounter hostKey, boolean closeDisplay) {
        this.kind = 0x00;
        this.payload = switchCallback;
        this.owner = hostKey;
        this.enabled = closeDisplay;
    }

    /**
     * Returns the Fi/Di value accepted by the card, 0x11 when it confirms the default, or null
     * when the PPS was rejected or the block is not an active, completed response. The response is
     * always closed, including when an exception is thrown.
     */
    public static Integer readSlotResponse(CcidDataBlock response, int requestedFiDi) {
        Integer fiDi = null;
        try {
            if (response.cardStatus == IccStatus.ACTIVE && response.chainParameter == ChainParameter.COMPLETE) {
                if (response.closed) {
                    throw new IllegalStateException("CCID data block is closed");
                }
                byte[] payload = response.payload;
                byte[] bytes = Arrays.copyOf(payload, payload.length);
                try {
                    PpsResult slotResponse = parseResponse(bytes);
                    if (slotResponse instanceof PpsWithFiDi) {
                        UnsignedBytes.checkByte(requestedFiDi);
                        UnsignedBytes.checkByte(((PpsWithFiDi) slotResponse).fiDi);
                        fiDi = ((PpsWithFiDi) slotResponse).fiDi;
                    } else if (slotResponse instanceof PpsDefault) {
                        UnsignedBytes.checkByte(requestedFiDi);
                        fiDi = 0x11;
                    } else if (!(slotResponse instanceof PpsRejected)) {
                        throw new DefaultException();
                    }
                } finally {
                    // The copied payload is zeroed whether parsing succeeds or throws.
                    Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                }
            }
        } catch (Throwable t) {
            ObjectUtils.closeFinally(response, t);
            throw t;
        }
        ObjectUtils.closeFinally(response, null);
        return fiDi;
    }

    /**
     * Validates a PPS response: PPSS must be 0xFF, PPS0 low nibble must be zero, length is 3
     * without PPS1 or 4 with it, and the last byte must equal the XOR of all preceding bytes.
     * Anything else, including an empty array, is rejected.
     */
    public static PpsResult parseResponse(byte[] bytes) {
        if (bytes.length == 0) {
            return PpsRejected.INSTANCE;
        }

        if ((0xFF & bytes[0]) != 0xFF) {
            return PpsRejected.INSTANCE;
        }

        if (bytes.length != 3 && bytes.length != 4) {
            return PpsRejected.INSTANCE;
        }

        if ((bytes[1] & 0x0F) != 0) {
            return PpsRejected.INSTANCE;
        }

        // PPS0 bit 4 announces a PPS1 byte
        boolean isCorrect = (bytes[1] & 0x10) != 0;

        // A set PPS1 flag requires exactly four bytes and a clear flag exactly three; any mismatch
        // is rejected.
        if (isCorrect != (bytes.length == 4)) {
            return PpsRejected.INSTANCE;
        }

        int checksum = 0;
        // XOR over every byte except the last; for FF 10 96 the value is FF^10^96 = 79, so the
        // check byte must be 0x79.
        for (int i = 0, off = bytes.length - 1; i < off; i++) {
            checksum ^= bytes[i] & 0xFF;
        }
        if (checksum != (bytes[bytes.length - 1] & 0xFF)) {
            return PpsRejected.INSTANCE;
        }

        // Without PPS1 the card keeps the default rate, reported as 0x11 by readSlotResponse.
        return isCorrect ? new PpsWithFiDi((bytes[2] & 0xFF)) : PpsDefault.INSTANCE;
    }

    @Override
    public void onDragDone() {
        if (enabled) {
            ((SelectionManager) owner).commitSelection((SelectionRange) payload);
        }
    }

    /**
     * Starting a drag resets the anchor and clears offset; with i of 2 or more the resolved range
     * is kept so that onDragDone can commit it.
     */
    @Override
    public boolean onStart(long j, AdjustmentMode adjustment, int i) {
        SelectionManager text = (SelectionManager) owner;
        if (!text.isEnabled() || text.selection().range.text.length() == 0 || text.state == null || text.state.getLayout() == null) {
            return false;
        }

        if (text.host != null) {
            HostHandle.release(text.host);
        }

        text.anchor = j;
        text.offset = -1;
        text.updateSelection(true);
        j = seekAndStore(text.selection(), text.anchor, true, adjustment);
        if (i >= 2) {
            enabled = true;
            payload = SelectionRange.of(j);
        }
        return true;
    }

    @Override
    public boolean onDrag(long j, AdjustmentMode adjustment) {
        SelectionManager text = (SelectionManager) owner;
        if (!text.isEnabled() || text.selection().range.text.length() == 0 || text.state == null || text.state.getLayout() == null) {
            return false;
        }
        seekAndStore(text.selection(), j, false, adjustment);
        return true;
    }

    @Override
    public boolean onExtendDrag(long j) {
        SelectionManager text = (SelectionManager) owner;
        if (!text.isEnabled() || text.selection().range.text.length() == 0 || text.state == null || text.state.getLayout() == null) {
            return false;
        }
        seekAndStore(text.selection(), j, false, AdjustmentModes.DEFAULT);
        return true;
    }

    @Override
    public boolean onExtend(long j) {
        SelectionManager text = (SelectionManager) owner;
        if (text.state == null || text.state.getLayout() == null || !text.isEnabled()) {
            return false;
        }

        text.offset = -1;
        if (text.host != null) {
            HostHandle.release(text.host);
        }
        seekAndStore(text.selection(), j, false, AdjustmentModes.DEFAULT);
        return true;
    }

    public CardReadiness getSlotStatus(CcidTransport transceiver, ExchangeLevel mode) {
        // 101 is the slot status command; ordinals 0 and 1 lead to powering the card on, and 2
        // means no card.
        CcidCommand command = CcidCommands.createSlotCommand(101, ((NextIdCounter) owner).nextId(), ResponseType.SLOT_STATUS);
        try {
            TransmitResult response = transceiver.transmit(command);
            if (response instanceof TransmitFailure) {
                return CardReadiness.TRANSPORT_ERROR;
            } else if (response instanceof TransmitSuccess) {
                CcidResponse result = ((TransmitSuccess) response).response;
                if (result instanceof CcidSlotStatus) {
                    switch (((CcidSlotStatus) result).cardStatus.ordinal()) {
                        case 0:
                        case 1:
                            return readDataBlock(transceiver, mode, true);
                        case 2:
                            return CardReadiness.NO_CARD;
                        default:
                            throw new DefaultException();
                    }
                } else if (result instanceof SlotErrorResponse) {
                    return ((SlotErrorResponse) result).cardStatus == IccStatus.NOT_PRESENT ? CardReadiness.NO_CARD : CardReadiness.TRANSPORT_ERROR;
                } else if (result instanceof OtherResponse) {
                    return CardReadiness.TRANSPORT_ERROR;
                } else if (result instanceof CcidDataBlock) {
                    ((CcidDataBlock) result).close();
                    return CardReadiness.TRANSPORT_ERROR;
                } else if (result instanceof CcidParameters) {
                    ((CcidParameters) result).close();
                    return CardReadiness.TRANSPORT_ERROR;
                } else {
                    throw new DefaultException();
                }
            } else {
                throw new DefaultException();
            }
        } finally {
            command.close();
        }
    }

    public boolean hasEntry(long key) {
        ArrayList entries = (ArrayList) ((EntryGroup) owner).entries;
        int size = entries.size();
        TrackedEntry entry = null;
        for (int i = 0; i < size; i++) {
            TrackedEntry candidate = (TrackedEntry) entries.get(i);
            if (EntryIds.same(candidate.id, key)) {
                entry = candidate;
                break;
            }
        }
        return entry != null ? entry.active : false;
    }

    /**
     * Appends a stored (uncompressed) ZIP local entry to the payload stream and records it in
     * owner for the central directory. Names longer than 65535 bytes only set enabled and write
     * nothing.
     */
    public void writeZipEntry(String str, byte[] bArr) throws IOException {
        ArrayList arrayList = (ArrayList) this.owner;
        byte[] nameBytes = str.getBytes(kotlin.text.Charsets.UTF_8);
        // The stream size before writing becomes this entry's local header offset.
        int i = ((ByteArrayOutputStream) this.payload).size();
        if (nameBytes.length > 65535 || bArr.length < 0) {
            this.enabled = true;
        } else {
            int length = str.length();
            boolean z = true;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                }
                int i3 = i2 + 1;
                if (str.charAt(i2) >= 128) {
                    z = false;
                    break;
                }
                i2 = i3;
            }
            // CRC-32 of the entry data
            length = -1;
            for (byte b : bArr) {
                length ^= b & 255;
                for (int i5 = 0; i5 < 8; i5++) {
                    if ((length & 1) != 0) {
                        length = (length >>> 1) ^ -306674912;
                    } else {
                        length >>>= 1;
                    }
                }
            }
            int length2 = bArr.length;
            ZipEntryRecord icVar = new ZipEntryRecord(nameBytes, z, ~length, length2, i);
            arrayList.add(icVar);
            ZipEntryRecord entry = (ZipEntryRecord) CollectionUtils.lastElement(arrayList);
            // local file header
            writeInt(67324752);
            // Version 2.0 needed to extract; method, time and date are all zero, and the
            // compressed and uncompressed sizes are equal because the data is stored as-is.
            writeShort(20);
            // flag bit 11 marks a UTF-8 encoded name
            writeShort(entry.asciiName ? 0 : 2048);
            writeShort(0);
            writeShort(0);
            writeShort(0);
            writeInt(entry.crc);
            writeInt(entry.size);
            writeInt(entry.size);
            writeShort(entry.name.length);
            writeShort(0);
            ((ByteArrayOutputStream) this.payload).write(entry.name);
            ((ByteArrayOutputStream) this.payload).write(bArr);
        }
    }

    public CardReadiness readDataBlock(CcidTransport transceiver, ExchangeLevel protocol, boolean sendParams) {
        // 98 is the power-on command; its data block carries the ATR.
        CcidCommand command = CcidCommands.createSlotCommand(98, ((NextIdCounter) owner).nextId(), ResponseType.DATA_BLOCK);
        try {
            TransmitResult response = transceiver.transmit(command);
            if (response instanceof TransmitFailure) {
                return CardReadiness.TRANSPORT_ERROR;
            } else if (response instanceof TransmitSuccess) {
                CcidResponse result = ((TransmitSuccess) response).response;
                if (result instanceof CcidDataBlock) {
                    return processDataBlock((CcidDataBlock) result, protocol, transceiver, sendParams);
                } else if (result instanceof SlotErrorResponse) {
                    return ((SlotErrorResponse) result).cardStatus == IccStatus.NOT_PRESENT ? CardReadiness.NO_CARD : CardReadiness.CARD_ERROR;
                } else if (result instanceof OtherResponse) {
                    return CardReadiness.TRANSPORT_ERROR;
                } else if (result instanceof CcidSlotStatus) {
                    return CardReadiness.TRANSPORT_ERROR;
                } else if (result instanceof CcidParameters) {
                    ((CcidParameters) result).close();
                    return CardReadiness.TRANSPORT_ERROR;
                } else {
                    throw new DefaultException();
                }
            } else {
                throw new DefaultException();
            }
        } finally {
            command.close();
        }
    }

    public CrossStatus getCrossingState() {
        int start = ((SelectionInfo) owner).leftPos;
        int end = ((SelectionInfo) owner).rightPos;

        // Reports CROSSED when the left position lies beyond the right one, and COLLAPSED when
        // they are equal.
        return start < end
                ? CrossStatus.NOT_CROSSED
                : start > end
                ? CrossStatus.CROSSED
                : CrossStatus.COLLAPSED;
    }

    /**
     * Only T=0 direct and inverse ATRs are negotiated; every other type returns READY untouched.
     * Fi/Di is taken from TA1 (atr[2]) only when T0 bit 4 announces it and it differs from the
     * default 0x11.
     */
    public CardReadiness handleParameters(CcidTransport transceiver, ExchangeLevel mode, AtrType proto, byte[] atr, boolean attempt) {
        NextIdCounter key = (NextIdCounter) owner;
        if (proto == AtrType.VALID_T0_DIRECT || proto == AtrType.VALID_T0_INVERSE) {
            Integer newFiDi = null;
            if (attempt && atr.length > 2 && (atr[1] & 0x10) != 0) {
                int requested = atr[2] & 0xFF;
                if (requested != 0x11) {
                    newFiDi = requested;
                }
            }

            int fiDi = newFiDi != null ? newFiDi : 0x11;

            if (newFiDi != null && this.enabled) {
                int requestedFiDi = newFiDi;
                // PPS request: PPSS, PPS0, PPS1, PCK
                byte[] pps = {(byte) 0xFF, (byte) 0x10, (byte) requestedFiDi, (byte) (requestedFiDi ^ 0xEF)};
                CcidCommand ppsCommand = CcidCommands.buildTransferBlock(key.nextId(), pps);
                // The request bytes are cleared once the command has been built from them.
                Arrays.fill(pps, 0, 4, (byte) 0);
                Integer fiDiValue = null;
                try {
                    TransmitResult ppsResponse = transceiver.transmit(ppsCommand);
                    if (ppsResponse instanceof TransmitSuccess) {
                        CcidResponse result = ((TransmitSuccess) ppsResponse).response;
                        if (result instanceof CcidDataBlock) {
                            fiDiValue = readSlotResponse((CcidDataBlock) result, requestedFiDi);
                        }
                    } else if (ppsResponse instanceof TransmitFailure) {
                        Objects.toString(((TransmitFailure) ppsResponse).error);
                    } else {
                        throw new DefaultException();
                    }
                } finally {
                    ppsCommand.close();
                }
                // When the PPS exchange yields nothing, the rate requested from the ATR is still
                // used.
                fiDi = fiDiValue != null ? fiDiValue : newFiDi;
            }

            CcidCommand paramsCommand = CcidCommands.createSlotCommand(108, key.nextId(), ResponseType.PARAMETERS);
            Integer protocolNum = null;
            try {
                TransmitResult paramsResponse = transceiver.transmit(paramsCommand);
                if (paramsResponse instanceof TransmitSuccess) {
                    CcidResponse result = ((TransmitSuccess) paramsResponse).response;
                    if (result instanceof CcidParameters) {
                        CcidParameters parameters = (CcidParameters) result;
                        try {
                            protocolNum = parameters.protocolNum;
                            if (parameters.closed) {
                                throw new IllegalStateException("CCID parameters response is closed");
                            }
                            byte[] bytes = parameters.payload;
                            ByteDump.render(Arrays.copyOf(bytes, bytes.length), new ByteFormatter((byte) 0));
                        } catch (Throwable t) {
                            ObjectUtils.closeFinally(parameters, t);
                            throw t;
                        }
                        ObjectUtils.closeFinally(parameters, null);
                    } else if (!(result instanceof SlotErrorResponse) && result instanceof CcidDataBlock) {
                        ((CcidDataBlock) result).close();
                    }
                } else if (!(paramsResponse instanceof TransmitFailure)) {
                    throw new DefaultException();
                }
            } finally {
                paramsCommand.close();
            }

            // Nothing is set when the reader already reports protocol 0 at the default rate.
            if (protocolNum != null && protocolNum == 0 && fiDi == 0x11) {
                return CardReadiness.READY;
            }

            // If SetParameters fails, the card is still reported READY at whatever rate the reader
            // kept.
            if (!sendParameters(transceiver, proto, fiDi)) {
                return CardReadiness.READY;
            }

            // A test SELECT is sent only at a non-default rate, to confirm the card answers at
            // that speed.
            if (fiDi != 0x11) {
                CcidCommand selectCommand = CcidCommands.buildTransferBlock(key.nextId(), SELECT_FILE_COMMAND);
                boolean ok = false;
                try {
                    TransmitResult selectResponse = transceiver.transmit(selectCommand);
                    if (selectResponse instanceof TransmitSuccess) {
                        CcidResponse result = ((TransmitSuccess) selectResponse).response;
                        if (result instanceof CcidDataBlock) {
                            ObjectUtils.closeFinally((CcidDataBlock) result, null);
                            ok = true;
                        } else if (result instanceof CcidParameters) {
                            ((CcidParameters) result).close();
                        }
                    } else if (!(selectResponse instanceof TransmitFailure)) {
                        throw new DefaultException();
                    }
                } finally {
                    selectCommand.close();
                }
                // Any reply other than a data block counts as failure, including a transport
                // failure.
                if (!ok) {
                    // fall back to the default rate and power the card up again
                    sendParameters(transceiver, proto, 0x11);
                    // Passing false stops the retried power-up from attempting parameter
                    // negotiation again, so the fallback cannot loop.
                    return readDataBlock(transceiver, mode, false);
                }
            }

            return CardReadiness.READY;
        }

        return CardReadiness.READY;
    }

    /**
     * Sends a CCID SetParameters for T=0 at slot 0 and returns true only when a parameters
     * response comes back.
     */
    public boolean sendParameters(CcidTransport transceiver, AtrType proto, int fiDi) {
        int sequence = ((NextIdCounter) owner).nextId();
        boolean inverse = proto == AtrType.VALID_T0_INVERSE;

        CcidCommands.requireUnsignedByte("slot", 0);
        CcidCommands.requireUnsignedByte("sequence", sequence);
        CcidCommands.requireUnsignedByte("fiDi", fiDi);
        CcidCommands.requireUnsignedByte("guardTime", 0);
        CcidCommands.requireUnsignedByte("waitingInteger", 10);
        CcidCommands.requireUnsignedByte("clockStop", 0);

        // SetParameters message: 10-byte header followed by 5 bytes of T=0 parameters
        byte[] payload = new byte[5 + 10];
        payload[0] = 0x61;
        for (int i = 0; i < 4; i++) {
            // dwLength = 5, stored little-endian across bytes 1-4.
            payload[1 + i] = (byte) (5 >>> i * 8);
        }
        payload[5] = (byte) 0;
        payload[6] = (byte) sequence;
        payload[7] = (byte) 0;
        payload[10] = (byte) fiDi;
        // bmTCCKST0 value 2 selects inverse convention.
        payload[11] = inverse ? (byte) 2 : (byte) 0;
        payload[12] = (byte) 0;
        payload[13] = (byte) 10;
        payload[14] = (byte) 0;
        CcidCommand command = new CcidCommand(sequence, ResponseType.PARAMETERS, 0x61, 5, payload);
        try {
            TransmitResult response = transceiver.transmit(command);
            if (response instanceof TransmitSuccess) {
                CcidResponse result = ((TransmitSuccess) response).response;
                if (result instanceof CcidParameters) {
                    ObjectUtils.closeFinally((CcidParameters) result, null);
                    return true;
                } else if (!(result instanceof SlotErrorResponse) && result instanceof CcidDataBlock) {
                    ((CcidDataBlock) result).close();
                }
            } else if (response instanceof TransmitFailure) {
                Objects.toString(((TransmitFailure) response).error);
            } else {
                throw new DefaultException();
            }
            return false;
        } finally {
            command.close();
        }
    }

    public boolean isDifferentFrom(CardSlotHandler other) {
        // With no snapshot, a missing other, or a different handle flag, the two are always
        // treated as different.
        if ((SelectionSnapshot) payload == null || other == null || this.enabled != other.enabled) {
            return true;
        }
        SelectionInfo current = (SelectionInfo) owner;
        SelectionInfo incoming = (SelectionInfo) other.owner;
        return current.leftPos != incoming.leftPos || current.rightPos != incoming.rightPos;
    }

    public long seekAndStore(TextSelection range, long l, boolean b, AdjustmentMode adjustment) {
        SelectionManager text = (SelectionManager) owner;
        long newPos = text.resolve(range, l, b, false, adjustment, false, null);
        // Any movement away from the stored range clears enabled, so onDragDone will not commit
        // the stale range.
        if (!SelectionRange.same(newPos, (SelectionRange) payload)) {
            enabled = false;
        }
        text.setCursorMode(SelectionRange.isCursor(newPos) ? HandleState.Cursor : HandleState.Selection);
        return newPos;
    }

    public CardReadiness processDataBlock(CcidDataBlock dataBlock, ExchangeLevel protocol, CcidTransport transceiver, boolean attemptParams) {
        CardReadiness status;
        try {
            IccStatus cardStatus = dataBlock.cardStatus;
            byte[] payload = dataBlock.payload;
            ChainParameter commandStatus = dataBlock.chainParameter;
            // The ATR is handled only for an active card, a completed command and at most 33
            // bytes; anything else is CARD_ERROR.
            if (cardStatus == IccStatus.ACTIVE && commandStatus == ChainParameter.COMPLETE && payload.length <= 33) {
                if (dataBlock.closed) {
                    throw new IllegalStateException("CCID data block is closed");
                }
                byte[] bytes = Arrays.copyOf(payload, payload.length);
                try {
                    AtrType proto = (AtrType) ((SwitchCallback) this.payload).apply(bytes);
                    switch (proto.ordinal()) {
                        case 0:
                        case 1:
                            status = CardReadiness.READY;
                            break;
                        case 2:
                        case 3:
                            // Cases 2 and 3 are accepted only when the exchange level is not TPDU.
                            status = protocol == ExchangeLevel.TPDU ? CardReadiness.CARD_ERROR : CardReadiness.READY;
                            break;
                        case 4:
                            status = CardReadiness.CARD_ERROR;
                            break;
                        case 5:
                            status = CardReadiness.TRANSPORT_ERROR;
                            break;
                        default:
                            throw new DefaultException();
                    }

                    ByteDump.render(bytes, new ByteFormatter((byte) 0));
                    if (status == CardReadiness.READY) {
                        // Speed negotiation runs only for an ATR that has already been judged
                        // READY.
                        status = handleParameters(transceiver, protocol, proto, bytes, attemptParams);
                    }
                } finally {
                    Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                }
            } else {
                commandStatus.toString();
                status = CardReadiness.CARD_ERROR;
            }
        } catch (Throwable t) {
            ObjectUtils.closeFinally(dataBlock, t);
            throw t;
        }
        ObjectUtils.closeFinally(dataBlock, null);
        return status;
    }

    /**
     * ZIP fields are little-endian: the low half is written first.
     */
    public void writeInt(int value) {
        writeShort(value & 0xFFFF);
        writeShort((value >>> 16) & 0xFFFF);
    }

    public void writeShort(int value) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) this.payload;
        stream.write(value & 0xFF);
        stream.write((value >>> 8) & 0xFF);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4:
            {
                SelectionInfo info = (SelectionInfo) owner;
                return "SingleSelectionLayout(isStartHandle=" + (enabled ? "true" : "false")
                        + ", crossed=" + (getCrossingState()) + ", info=\n\t" + info + ")";
            }
            default:
                return super.toString();
        }
    }

    public CardSlotHandler(byte kind) {
        this.kind = kind;
    }
}
