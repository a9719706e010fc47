/*
 * Static helpers and shared constants sit around a small value type whose only state is a kind
 * byte. The helpers cover four jobs: a binder death watch that releases a registry when the remote
 * side is or becomes dead; a plain-text diagnostics report of app, device, NFC, USB and card
 * details; and a signing path. The signing path DER-encodes a raw 96-byte P-384 signature, joins a
 * digest with certificate bytes, and writes secret byte arrays from copies that are zeroed
 * afterwards. The instance methods are composable renderers with restart groups: a bare content
 * slot, an outlined field built on TextFieldCore, and an animated outline whose colours come from
 * a FieldColors that watchBinderDeath caches on the ColorScheme. The kind byte only changes
 * toString, and areEqual and isReady return false for every instance.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.ArraysKt;

public final class CardReaderUtils implements Keyed, SlotRenderer, ReadinessCheck, ValueProvider {
    /**
     * One instance per kind byte; among the methods shown, only toString looks at the kind, and it
     * names kind 23 alone.
     */
    public static final CardReaderUtils KIND_0 = new CardReaderUtils((byte) 0);
    /**
     * Two-axis alignments given as (horizontal, vertical) bias: -1 is the start or top edge, 0 the
     * center and 1 the end or bottom edge, so TOP_END is (1, -1) and BOTTOM_START is (-1, 1).
     */
    public static final BiasAlignment TOP_START = new BiasAlignment(-1.0F, -1.0F);
    public static final BiasAlignment TOP_CENTER = new BiasAlignment(0.0F, -1.0F);
    public static final BiasAlignment TOP_END = new BiasAlignment(1.0F, -1.0F);
    public static final BiasAlignment CENTER_START = new BiasAlignment(-1.0F, 0.0F);
    public static final BiasAlignment CENTER = new BiasAlignment(0.0F, 0.0F);
    public static final BiasAlignment CENTER_END = new BiasAlignment(1.0F, 0.0F);
    public static final BiasAlignment BOTTOM_START = new BiasAlignment(-1.0F, 1.0F);
    public static final BiasAlignment BOTTOM_CENTER = new BiasAlignment(0.0F, 1.0F);
    public static final BiasAlignment BOTTOM_END = new BiasAlignment(1.0F, 1.0F);
    /**
     * Single-axis biases on the same -1 to 1 scale; TOP and CENTER_VERTICALLY are HorizontalBias2
     * values, the other three are HorizontalBias.
     */
    public static final HorizontalBias2 TOP = new HorizontalBias2(-1.0F);
    public static final HorizontalBias2 CENTER_VERTICALLY = new HorizontalBias2(0.0F);
    public static final HorizontalBias START = new HorizontalBias(-1.0F);
    public static final HorizontalBias CENTER_HORIZONTALLY = new HorizontalBias(0.0F);
    public static final HorizontalBias END = new HorizontalBias(1.0F);
    /** The setters of an emitted layout node's measure policy, locals, key hash and modifier. */
    public static final LayoutNodeSetter SET_POLICY = LayoutDefaults.setMeasurePolicy;
    public static final LayoutNodeSetter SET_LOCALS = LayoutDefaults.setLocalMap;
    public static final LayoutNodeSetter SET_KEY_HASH = LayoutDefaults.setCompositeHash;
    public static final LayoutNodeSetter SET_MODIFIER = LayoutDefaults.setModifier;
    public static final CardReaderUtils KIND_2 = new CardReaderUtils((byte) 2);
    public static final CardReaderUtils KIND_3 = new CardReaderUtils((byte) 3);
    public static final CardReaderUtils KIND_4 = new CardReaderUtils((byte) 4);
    public static final ErrorReporter ERROR_REPORTER = new ErrorReporter((byte) 1);
    public static final CardReaderUtils KIND_6 = new CardReaderUtils((byte) 6);
    public static final LayoutNodeSetter FONT_WEIGHT_KIND_28 = new LayoutNodeSetter((byte) 3);
    public static final LayoutNodeSetter FONT_WEIGHT_KIND_29 = new LayoutNodeSetter((byte) 1);
    public static final ScaleMode SCALE_MODE_0 = new ScaleMode((byte) 0);
    public static final ScaleMode SCALE_MODE_1 = new ScaleMode((byte) 1);
    public static final TaggedValue TAGGED_VALUE_5 = new TaggedValue((byte) 5);
    public static final CardReaderUtils KIND_7 = new CardReaderUtils((byte) 7);
    public static final CardReaderUtils KIND_8 = new CardReaderUtils((byte) 8);
    public static final CardReaderUtils KIND_9 = new CardReaderUtils((byte) 9);
    public static final CardReaderUtils KIND_10 = new CardReaderUtils((byte) 10);
    public static final CardReaderUtils KIND_11 = new CardReaderUtils((byte) 11);
    public static final CardReaderUtils KIND_13 = new CardReaderUtils((byte) 13);
    public static final CardReaderUtils KIND_14 = new CardReaderUtils((byte) 14);
    public static final CardReaderUtils KIND_15 = new CardReaderUtils((byte) 15);
    /**
     * All four values are NaN, which compares unequal to everything including itself, so code
     * checking for this value must use isNaN rather than ==.
     */
    public static final BorderColors UNSPECIFIED_BORDER_COLORS = new BorderColors(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
    public static final CardReaderUtils KIND_17 = new CardReaderUtils((byte) 17);
    public static final CardReaderUtils KIND_18 = new CardReaderUtils((byte) 18);
    public static final CardReaderUtils KIND_19 = new CardReaderUtils((byte) 19);
    public static final CardReaderUtils KIND_20 = new CardReaderUtils((byte) 20);
    public static final CardReaderUtils KIND_21 = new CardReaderUtils((byte) 21);
    public static final CardReaderUtils KIND_22 = new CardReaderUtils((byte) 22);
    /**
     * Kind 23 is the instance whose toString reports NeverEqualPolicy; since areEqual returns
     * false, it treats any two values as different.
     */
    public static final CardReaderUtils NEVER_EQUAL_POLICY = new CardReaderUtils((byte) 23);
    public static final CardReaderUtils KIND_24 = new CardReaderUtils((byte) 24);
    public static final CardReaderUtils KIND_26 = new CardReaderUtils((byte) 26);
    public static final CardReaderUtils KIND_27 = new CardReaderUtils((byte) 27);
    public static final CardReaderUtils KIND_28 = new CardReaderUtils((byte) 28);
    public static final CardReaderUtils KIND_29 = new CardReaderUtils((byte) 29);
    /**
     * Set once by the constructor; of the methods shown, only toString reads it.
     */
    public final byte kind;

    public CardReaderUtils(byte kind) {
        this.kind = kind;
    }

    /**
     * Watches the binder's death and returns a handle holding the binder, the death recipient and
     * a closed flag that starts false. The registry is released right away when linking fails or
     * when the binder is already gone after linking.
     */
    public static ClosableResource linkDeathRecipient(IBinder binder, AppComponentRegistry registry) {
        DeathRecipientHolder deathRecipientHolder = new DeathRecipientHolder();
        deathRecipientHolder.registry = registry;
        // The store-store fence orders the holder's field write before the holder is handed to
        // other objects, so a thread that later sees the holder also sees its registry.
        VarHandle.storeStoreFence();
        ClosableResource closable = new ClosableResource((byte) 0);
        closable.resource = binder;
        closable.callback = deathRecipientHolder;
        closable.closed = new AtomicBoolean(false);
        VarHandle.storeStoreFence();
        // linkToDeath throws RemoteException when the binder is already dead; the registry is then
        // released at once and the closable is still returned, so callers always get a non-null
        // handle.
        try {
            binder.linkToDeath(deathRecipientHolder, 0);
        } catch (RemoteException ex) {
            registry.release();
            return closable;
        }
        // A binder that is no longer alive after linking also releases the registry straight away,
        // instead of waiting for a callback.
        if (!binder.isBinderAlive()) {
            registry.release();
        }
        return closable;
    }

    /**
     * Zeroes each element in place through ByteArrays.wipe. Every element must be a byte[] or the
     * cast throws ClassCastException, and the size is read once, so the list must not change
     * during the loop.
     */
    public static void wipeAll(ArrayList list) {
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object item = list.get(index);
            index++;
            ByteArrays.wipe((byte[]) item);
        }
    }

    /**
     * Builds five text sections (application, device, NFC, USB and card identity) and stores them
     * in a new DiagnosticsReport. A null state, status or card is allowed and prints a placeholder
     * rather than failing.
     */
    public static DiagnosticsReport buildDiagnosticsReport(Context context, ReaderEvent state, ReaderStatus status,
            PersonCardDetails card) {
        // The application section is fixed version and build-type text around the package name.
        String version = StringBuilderUtils.concat("Version: 26.9.24 (211)\nPackage: ", context.getPackageName(), "\nBuild type: release");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String release = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        String hardware = Build.HARDWARE;
        String board = Build.BOARD;
        StringBuilder deviceBuilder = StringBuilderUtils.newBuilder("Device: ", manufacturer, " ", model, " (");
        StringUtils.appendAll(deviceBuilder, product, ")\nAndroid: ", release, " (API ");
        String deviceInfo = deviceBuilder.append(sdkInt).append(")\nHardware: ").append(hardware).append(", Board: ").append(board).toString();
        // getDefaultAdapter returns null on devices without NFC, and then the reader state is left
        // out; with an adapter present, a null state prints Unknown.
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
        String nfcInfo = defaultAdapter == null ? "NFC Adapter: Not available"
                : "NFC Adapter: Present, Enabled: " + defaultAdapter.isEnabled() + "\nReader Status: "
                + String.valueOf(state == null ? "Unknown" : (Object) state);
        // "usb" is the USB service name; the instanceof check also turns a null service into a
        // null manager.
        Object systemService = context.getSystemService("usb");
        UsbManager usbManager;
        if (systemService instanceof UsbManager) {
            usbManager = (UsbManager) systemService;
        } else {
            usbManager = null;
        }
        HashMap<String, UsbDevice> deviceList;
        Collection<UsbDevice> devices;
        List attached;
        // Any missing link (no manager, a null map or null values) falls back to the empty list,
        // so the header still prints a count of 0.
        if (usbManager != null && (deviceList = usbManager.getDeviceList()) != null
                && (devices = deviceList.values()) != null) {
            attached = CollectionUtils.toList((Iterable) devices);
        } else {
            attached = null;
        }
        if (attached == null) {
            attached = EmptyItems.INSTANCE;
        }
        String usbHeader = StringUtils.concat("Attached USB Devices: ", attached.size());
        StringBuilder usbBuilder = new StringBuilder(usbHeader);
        usbBuilder.append('\n');
        usbBuilder.append("USB Reader Status: " + String.valueOf(status == null ? "Unknown" : (Object) status));
        usbBuilder.append('\n');
        // Each device adds one line; with no names reported it reads like "  [0] Unknown Device
        // (VID: 0x…, PID: 0x…, Permission: false)", numbered from 0 in iteration order.
        Iterator iterator = attached.iterator();
        int index = 0;
        while (true) {
            boolean hasNext = iterator.hasNext();
            boolean permitted = true;
            if (!hasNext) {
                break;
            }
            Object next = iterator.next();
            int nextIndex = index + 1;
            // Guards the running index against int overflow before it is printed.
            if (index < 0) {
                ObjectUtils.throwIndexOverflow();
                throw null;
            }
            UsbDevice usbDevice = (UsbDevice) next;
            // Without a manager no device counts as permitted, so Permission prints false.
            if (usbManager == null || !usbManager.hasPermission(usbDevice)) {
                permitted = false;
            }
            int vendorId = usbDevice.getVendorId();
            ListUtils.checkRadix(16);
            // The id is written in hex without a prefix and padded to four characters; for
            // example, vendor id 2064 gives "810" before padding.
            String vendorHex = Integer.toString(vendorId, 16);
            String paddedVendor = StringUtils.padStart(vendorHex, 4);
            int productId = usbDevice.getProductId();
            ListUtils.checkRadix(16);
            String productHex = Integer.toString(productId, 16);
            String paddedProduct = StringUtils.padStart(productHex, 4);
            String manufacturerName = usbDevice.getManufacturerName();
            if (manufacturerName == null) {
                manufacturerName = "Unknown";
            }
            String productName = usbDevice.getProductName();
            if (productName == null) {
                productName = "Device";
            }
            StringBuilder line = new StringBuilder("  [");
            line.append(index);
            line.append("] ");
            line.append(manufacturerName);
            line.append(" ");
            StringUtils.appendAll(line, productName, " (VID: 0x", paddedVendor, ", PID: 0x");
            usbBuilder.append(line.append(paddedProduct).append(", Permission: ").append(permitted).append(")").toString());
            usbBuilder.append('\n');
            index = nextIndex;
        }
        // Trimming drops the newline after the last device line, or after the status line when no
        // device is attached.
        String usbInfo = StringUtils.trim(usbBuilder.toString()).toString();
        String issuerLine = "Issuer: ".concat(card != null ? card.issuer : "(none)");
        StringBuilder cardBuilder = new StringBuilder(issuerLine).append('\n');
        String issuedDate;
        if (card != null) {
            issuedDate = card.issuedDate;
        } else {
            issuedDate = null;
        }
        String generation;
        if (issuedDate == null) {
            generation = "unknown (no issue date)";
        } else {
            // The date is split on "." into at most 6 parts, and only exactly three parts (day,
            // month, year) go on, so "1.2" or a four-part string is reported as unparseable.
            List parts = StringUtils.split(issuedDate, new String[]{"."}, 6);
            if (parts.size() != 3) {
                generation = "unknown (unparseable issue date)";
            } else {
                // Each part must parse as a base-10 integer; if any part gives null, for example a
                // letter in the day, the result is unparseable too.
                Integer day = StringUtils.toIntOrNull((String) parts.get(0), 10);
                Integer month = StringUtils.toIntOrNull((String) parts.get(1), 10);
                Integer year = StringUtils.toIntOrNull((String) parts.get(2), 10);
                // Compares year, then month, then day against the cutoff written in the labels. An
                // earlier year, the cutoff year with an earlier month, or the cutoff month with an
                // earlier day all mean Older; the cutoff day itself and anything later mean Newer.
                generation = day != null && month != null && year != null
                        ? year.intValue() <= 2026 && (year.intValue() != 2026
                        || month.intValue() <= 1 && (month.intValue() != 1 || day.intValue() < 13))
                        ? "Older (PUK activation code, issued before 13.1.2026)"
                        : "Newer (preset activation PIN, issued on/after 13.1.2026)"
                        : "unknown (unparseable issue date)";
            }
        }
        StringBuilder generationBuilder = cardBuilder.append("Generation: ".concat(generation)).append('\n');
        String signatureAlgorithm;
        // A card with no signature algorithm reads the same as no card at all.
        if (card == null || (signatureAlgorithm = card.signatureAlgorithm) == null) {
            signatureAlgorithm = "(unknown)";
        }
        // Without a card, the tamper-proof flag prints false.
        String cardInfo = StringUtils.trim(generationBuilder.append("Signature Algorithm: ".concat(signatureAlgorithm)).append('\n')
                .append("Tamper-Proof Verified: " + (card != null ? card.isTamperProofVerified : false)).append('\n').toString()).toString();
        DiagnosticsReport diagnosticsReport = new DiagnosticsReport();
        diagnosticsReport.application = version;
        diagnosticsReport.device = deviceInfo;
        diagnosticsReport.nfc = nfcInfo;
        diagnosticsReport.usbCcid = usbInfo;
        diagnosticsReport.identity = cardInfo;
        // Orders the five field writes before the report is returned.
        VarHandle.storeStoreFence();
        return diagnosticsReport;
    }

    /**
     * Returns the outlined field colours for the current ColorScheme. It builds them once and
     * caches them on the scheme's cachedStyle; later calls reuse the cache and only swap in new
     * selection colours when the ambient ones differ.
     */
    public static FieldColors watchBinderDeath(Scope scope) {
        ColorScheme theme = (ColorScheme) scope.consume(LocalColors.COLORS);
        FieldColors cached = theme.cachedStyle;
        if (cached == null) {
            // Each branch opens a group with its own key and closes it at once, so the composition
            // records a distinct structure for the cached and the uncached case.
            scope.startGroup(390452338);
            scope.endGroup(false);
            cached = null;
        } else {
            scope.startGroup(390452339);
            SelectionColors sharedDefaults = (SelectionColors) scope.consume(SelectionLocals.colors);
            // A cached style built under other selection colours is copied with the current ones
            // and written back, so the next call finds them equal and keeps it.
            if (!ObjectUtils.areEqual(cached.selectionColors, sharedDefaults)) {
                cached = FieldColors.withSelectionColors(cached, sharedDefaults);
                theme.cachedStyle = cached;
            }
            scope.endGroup(false);
        }
        if (cached == null) {
            scope.startGroup(-1788321191);
            ColorTokens disabledContent;
            long transparent;
            ColorTokens placeholder;
            ColorTokens prefix;
            ColorTokens suffix;
            FieldColors cardStyle;
            // Disabled colours are their tokens at 38% alpha, and the disabled indicator at 12%;
            // all four container colours are transparent. The placeholder token serves the
            // focused, unfocused and error placeholders, while the disabled placeholder reuses
            // disabled content at 38%. Prefix and suffix each reuse one token for all four states.
            cardStyle = new FieldColors(LocalColors.colorFor(theme, ColorTokens.FOCUSED_TEXT), LocalColors.colorFor(theme, ColorTokens.UNFOCUSED_TEXT),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, disabledContent = ColorTokens.DISABLED_CONTENT)),
                    LocalColors.colorFor(theme, ColorTokens.ERROR_TEXT),
                    transparent = StateValue.TRANSPARENT, transparent, transparent, transparent,
                    LocalColors.colorFor(theme, ColorTokens.CURSOR), LocalColors.colorFor(theme, ColorTokens.ERROR_CURSOR),
                    (SelectionColors) scope.consume(SelectionLocals.colors),
                    LocalColors.colorFor(theme, ColorTokens.FOCUSED_INDICATOR), LocalColors.colorFor(theme, ColorTokens.UNFOCUSED_INDICATOR),
                    StateValue.withAlpha(0.12F, LocalColors.colorFor(theme, ColorTokens.DISABLED_INDICATOR)),
                    LocalColors.colorFor(theme, ColorTokens.ERROR_INDICATOR),
                    LocalColors.colorFor(theme, ColorTokens.FOCUSED_LEADING_ICON), LocalColors.colorFor(theme, ColorTokens.UNFOCUSED_LEADING_ICON),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, ColorTokens.DISABLED_LEADING_ICON)),
                    LocalColors.colorFor(theme, ColorTokens.ERROR_LEADING_ICON),
                    LocalColors.colorFor(theme, ColorTokens.FOCUSED_TRAILING_ICON), LocalColors.colorFor(theme, ColorTokens.UNFOCUSED_TRAILING_ICON),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, ColorTokens.DISABLED_TRAILING_ICON)),
                    LocalColors.colorFor(theme, ColorTokens.ERROR_TRAILING_ICON),
                    LocalColors.colorFor(theme, ColorTokens.FOCUSED_LABEL), LocalColors.colorFor(theme, ColorTokens.UNFOCUSED_LABEL),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, ColorTokens.DISABLED_LABEL)),
                    LocalColors.colorFor(theme, ColorTokens.ERROR_LABEL),
                    LocalColors.colorFor(theme, placeholder = ColorTokens.PLACEHOLDER), LocalColors.colorFor(theme, placeholder),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, disabledContent)), LocalColors.colorFor(theme, placeholder),
                    LocalColors.colorFor(theme, ColorTokens.FOCUSED_SUPPORTING_TEXT), LocalColors.colorFor(theme, ColorTokens.UNFOCUSED_SUPPORTING_TEXT),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, ColorTokens.DISABLED_SUPPORTING_TEXT)),
                    LocalColors.colorFor(theme, ColorTokens.ERROR_SUPPORTING_TEXT),
                    LocalColors.colorFor(theme, prefix = ColorTokens.PREFIX), LocalColors.colorFor(theme, prefix),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, prefix)), LocalColors.colorFor(theme, prefix),
                    LocalColors.colorFor(theme, suffix = ColorTokens.SUFFIX), LocalColors.colorFor(theme, suffix),
                    StateValue.withAlpha(0.38F, LocalColors.colorFor(theme, suffix)), LocalColors.colorFor(theme, suffix));
            // Because the new style is cached here, the full build runs only while the scheme has
            // no cached style.
            theme.cachedStyle = cardStyle;
            scope.endGroup(false);
            return cardStyle;
        }
        scope.startGroup(-1788515437);
        scope.endGroup(false);
        return cached;
    }

    // Encodes one 48-byte big-endian half as a DER INTEGER: leading zero bytes are dropped
    // and a zero byte is prepended when the high bit is set.
    public static byte[] encodeDerInteger(int offset, byte[] source) {
        // The scan stops at offset + 47, so the last byte is always kept; an all-zero half
        // therefore encodes as 02 01 00.
        int end = offset + 48;
        int start;
        for (start = offset; start < offset + 47 && source[start] == 0; start++) {}
        int padding;
        // A set high bit would read as a negative number in DER, hence the extra leading zero
        // byte.
        if ((source[start] & 0x80) != 0) {
            padding = 1;
        } else {
            padding = 0;
        }
        int length = end - start;
        int encodedLength = length + padding;
        // For example, a half starting 00 00 9A keeps 46 bytes and pads one, giving 49 bytes: tag
        // 2, length 47, 0x00, then the 46 bytes. The length always fits one byte because it is at
        // most 49.
        byte[] encoded = new byte[encodedLength + 2];
        encoded[0] = 2;
        encoded[1] = (byte) encodedLength;
        System.arraycopy(source, start, encoded, padding + 2, length);
        return encoded;
    }

    public static void requireKeyChainCaller() {
        // The app id of the calling uid must be the system uid (1000).
        if (Math.floorMod(Binder.getCallingUid(), 100000) != 1000) {
            throw new SecurityException("external-key provider caller is not KeyChain");
        }
    }

    /**
     * Writes the message in a fixed order: the lead bytes, each extra, then for every signature
     * entry its key, its chain items and its certificates. The key, chain and certificate arrays
     * are copied first and written from the copies, and the copies are zeroed in finally blocks
     * even when the writer throws.
     */
    public static void writeSignedMessage(ValueBundle message, MessageWriter writer) throws SigningException {
        writer.append((byte[]) message.lead);
        ArrayList extras = (ArrayList) message.extras;
        int size = extras.size();
        int index = 0;
        while (index < size) {
            Object item = extras.get(index);
            index++;
            writer.append((byte[]) item);
        }
        for (SignatureEntry entry : (List<SignatureEntry>) message.items) {
            // ensureOpen is called before each read of the entry's key, chain and certificates.
            entry.ensureOpen();
            byte[] key = entry.key;
            byte[] copy = Arrays.copyOf(key, key.length);
            try {
                writer.append(copy);
                // The key copy is both appended and passed to seal; the finally block zeroes it
                // whichever of the two throws.
                writer.seal(copy);
            } finally {
                Arrays.fill(copy, 0, copy.length, (byte) 0);
            }
            entry.ensureOpen();
            ArrayList chainItems = (ArrayList) entry.chain.items;
            // Copies are taken before writing, so the wipe in the finally block touches only these
            // copies and leaves the entry's own arrays intact.
            ArrayList chainCopies = new ArrayList<>(ObjectUtils.sizeOrDefault(chainItems));
            int chainSize = chainItems.size();
            int chainIndex = 0;
            while (chainIndex < chainSize) {
                Object item = chainItems.get(chainIndex);
                chainIndex++;
                byte[] bytes = (byte[]) item;
                chainCopies.add(Arrays.copyOf(bytes, bytes.length));
            }
            try {
                int copiesSize = chainCopies.size();
                int copiesIndex = 0;
                while (copiesIndex < copiesSize) {
                    Object item = chainCopies.get(copiesIndex);
                    copiesIndex++;
                    writer.append((byte[]) item);
                }
            } finally {
                wipeAll(chainCopies);
            }
            entry.ensureOpen();
            ArrayList certificates = entry.certificates;
            ArrayList certificateCopies = new ArrayList<>(ObjectUtils.sizeOrDefault(certificates));
            int certificatesSize = certificates.size();
            int certificateIndex = 0;
            while (certificateIndex < certificatesSize) {
                Object item = certificates.get(certificateIndex);
                certificateIndex++;
                byte[] bytes = (byte[]) item;
                certificateCopies.add(Arrays.copyOf(bytes, bytes.length));
            }
            try {
                int copiesSize = certificateCopies.size();
                int copiesIndex = 0;
                while (copiesIndex < copiesSize) {
                    Object item = certificateCopies.get(copiesIndex);
                    copiesIndex++;
                    writer.append((byte[]) item);
                }
            } finally {
                wipeAll(certificateCopies);
            }
        }
    }

    /**
     * Accepts only a 48-byte digest and returns it followed by the certificate's bytes. Any other
     * length throws DetailedArgumentException with DOCUMENT_DIGEST_MALFORMED as its detail.
     */
    public static byte[] hashDocumentDigest(byte[] digest, QualifiedCertificate certificate) {
        if (digest.length != 48) {
            SignatureFailure code = SignatureFailure.DOCUMENT_DIGEST_MALFORMED;
            DetailedArgumentException exception = new DetailedArgumentException("DOCUMENT_DIGEST_MALFORMED");
            exception.detail = code;
            throw exception;
        }
        // The certificate bytes come from copyBytes and are zeroed after the concatenation, on
        // normal and exceptional exit alike.
        byte[] copyBytes = certificate.copyBytes();
        try {
            return ByteArrays.concat(digest, copyBytes);
        } finally {
            Arrays.fill(copyBytes, 0, copyBytes.length, (byte) 0);
        }
    }

    /**
     * Turns a raw 96-byte signature, r then s with 48 bytes each, into the DER form SEQUENCE {
     * INTEGER r, INTEGER s }; the two halves are encoded from offsets 0 and 48.
     */
    public static byte[] convertP384SignatureToDer(byte[] raw) {
        if (raw.length == 96) {
            byte[] derInteger = encodeDerInteger(0, raw);
            byte[] derInteger2 = encodeDerInteger(48, raw);
            int length = derInteger.length + derInteger2.length;
            // The short DER form holds the length in one byte, which is valid below 128. Each
            // integer is at most 51 bytes, so two 50-byte integers, for example, give length 100
            // and a 102-byte result.
            if (length < 128) {
                byte[] sequence = new byte[length + 2];
                // 48 is the DER SEQUENCE tag 0x30.
                sequence[0] = 48;
                sequence[1] = (byte) length;
                ArraysKt.copyInto(derInteger, sequence, 2, 0, derInteger.length);
                ArraysKt.copyInto(derInteger2, sequence, derInteger.length + 2, 0, derInteger2.length);
                // The intermediate integers are zeroed once they have been copied into the
                // sequence.
                Arrays.fill(derInteger, 0, derInteger.length, (byte) 0);
                Arrays.fill(derInteger2, 0, derInteger2.length, (byte) 0);
                return sequence;
            }
            ErrorReporter.illegalState("P-384 signature exceeded the short DER length form");
            return null;
        }
        ErrorReporter.illegalArgument("P-384 signature has an invalid length");
        return null;
    }

    /**
     * Runs the content slot with this instance as its restart owner.
     */
    @Override
    public void render(Content content, Scope scope, int changed) {
        scope.startRestartGroup(-2101003086);
        // Adds 32 when the scope reports this instance changed and 16 when not; together with bit
        // 1, shouldExecute decides whether content runs or the group is skipped.
        int dirty = changed | (scope.changed(this) ? 32 : 16);
        if (scope.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            content.apply(scope, 6);
        } else {
            scope.skipToGroupEnd();
        }
        // A non-null restart scope gets a ScopeUpdate holding this instance and content, so a
        // later recomposition can repeat this call.
        RecomposeScope restartScope = scope.endRestartGroup();
        if (restartScope != null) {
            ScopeUpdate update = new ScopeUpdate((byte) 1);
            update.owner = this;
            update.content = content;
            VarHandle.storeStoreFence();
            restartScope.block = update;
        }
    }

    /**
     * Draws a field outline whose border colour and width follow the focus and enabled state, with
     * the container colour drawn behind the border. Bits 8, 0x40 and 0x80 of defaults select the
     * defaults for the modifier, activeWidth and idleWidth: the empty modifier, 2 and 1.
     */
    public void animatedOutline(boolean enabled, InteractionSourceRef interactions, ChainableModifier modifier, FieldColors style,
            FieldShape shape, float activeWidth, float idleWidth, Scope scope, int changed, int defaults) {
        scope.startRestartGroup(1035477640);
        // Each parameter gets its own bits in dirty, the higher value when the scope reports a
        // change and the lower when not; for example, enabled gives 4 or 2 and interactions gives
        // 256 or 128.
        int dirty = (scope.changedBoolean(enabled) ? 4 : 2) | changed | (scope.changedBoolean(false) ? 32 : 16)
                | (scope.changed(interactions) ? 256 : 128);
        int modifierDefault = defaults & 8;
        ChainableModifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            resolvedModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            resolvedModifier = modifier;
            dirty |= scope.changed(modifier) ? 2048 : 1024;
        } else {
            resolvedModifier = modifier;
        }
        int dirtyAll = dirty | (scope.changed(style) ? 16384 : 8192) | (scope.changed(shape) ? 131072 : 65536);
        // The width bits are computed only when the caller left them blank, and a width marked as
        // defaulted never counts as changed.
        if ((0x180000 & changed) == 0) {
            int bits;
            if ((defaults & 0x40) == 0 && scope.changedFloat(activeWidth)) {
                bits = 1048576;
            } else {
                bits = 524288;
            }
            dirtyAll |= bits;
        }
        if ((0xc00000 & changed) == 0) {
            int bits;
            if ((defaults & 0x80) == 0 && scope.changedFloat(idleWidth)) {
                bits = 8388608;
            } else {
                bits = 4194304;
            }
            dirtyAll |= bits;
        }
        // The comparison is true as soon as any masked change bit differs from the fixed pattern,
        // so one changed parameter is enough to run the body.
        if (scope.shouldExecute(dirtyAll & 1, (0x2492493 & dirtyAll) != 38347922)) {
            scope.startDefaults();
            // When the call is forced but the defaults are still valid, the defaults are not
            // applied and the passed widths stand; the bits of defaulted widths are cleared from
            // dirtyAll in both branches.
            if ((changed & 1) != 0 && !scope.getDefaultsInvalid()) {
                scope.skipToGroupEnd();
                if ((defaults & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    dirtyAll &= 0xfe3fffff;
                }
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = EmptyModifier.INSTANCE;
                }
                if ((defaults & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                    activeWidth = 2.0F;
                }
                if ((defaults & 0x80) != 0) {
                    dirtyAll &= 0xfe3fffff;
                    idleWidth = 1.0F;
                }
            }
            scope.endDefaults();
            // Focus comes from the interaction source; shifting by 6 passes on the interactions
            // bits, so 256 >> 6 gives 4.
            boolean active = (Boolean) ThemeHelpers.collectFocusedState(interactions, scope, dirtyAll >> 6 & 0xe).getValue();
            // The indicator colour is picked from enabled and focus, with the second argument
            // fixed at false.
            long color = style.indicatorColor(enabled, false, active);
            MotionToken effects = MotionToken.FastEffects;
            SpringSpec effectsSpec = ThemeHelpers.motionSpec(effects, scope);
            ObservableValue colorState;
            // Only an enabled field animates its colour; a disabled one keeps the colour as a
            // remembered value without animating.
            if (enabled) {
                scope.startGroup(-1674507999);
                colorState = Animations.animate(color, effectsSpec, scope);
                scope.endGroup(false);
            } else {
                scope.startGroup(-1674427244);
                colorState = StateUtils.remembered(ColorUtils.box(color), scope);
                scope.endGroup(false);
            }
            SpringSpec spatialSpec = ThemeHelpers.motionSpec(MotionToken.FastSpatial, scope);
            ObservableValue widthState;
            if (enabled) {
                scope.startGroup(-1674245832);
                // With the default widths, a focused field targets 2 dp and an unfocused one 1 dp;
                // a disabled field always uses idleWidth.
                float targetWidth = active ? activeWidth : idleWidth;
                int marker = Animations.MARKER;
                widthState = Animations.animateValue(Dp.of(targetWidth), Converters.FLOAT, spatialSpec, "DpAnimation", scope, 0);
                scope.endGroup(false);
            } else {
                scope.startGroup(-1674063769);
                widthState = StateUtils.remembered(Dp.of(idleWidth), scope);
                scope.endGroup(false);
            }
            ObservableValue strokeState = StateUtils.remembered(
                    new BorderStroke((Float) widthState.getValue(), ((ColorUtils) colorState.getValue()).packed), scope);
            // The container colour is chosen in the order disabled, then focused, then unfocused,
            // and is animated with the effects spec.
            ObservableValue shapeState = Animations.animate(!enabled ? style.disabledContainerColor : active ? style.focusedContainerColor : style.unfocusedContainerColor,
                    ThemeHelpers.motionSpec(effects, scope), scope);
            BorderStroke stroke = (BorderStroke) strokeState.getValue();
            ChainableModifier bordered = DrawModifiers.border(resolvedModifier, stroke.width, stroke.color, shape);
            // The draw action gets the shape and a getter over shapeState's value, rather than the
            // current colour itself.
            PropertyRef reference = new PropertyRef(shapeState, ObservableValue.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 1);
            LazyGetter getter = new LazyGetter(reference);
            DrawAction drawAction = new DrawAction((byte) 2);
            drawAction.shape = shape;
            drawAction.getter = getter;
            VarHandle.storeStoreFence();
            Layouts.place(DrawModifiers.drawBehind(bordered, drawAction), scope, 0);
        } else {
            scope.skipToGroupEnd();
        }
        // The restart block captures the resolved modifier and the widths after defaulting, along
        // with the original changed and defaults flags.
        RecomposeScope restartScope = scope.endRestartGroup();
        if (restartScope != null) {
            IndicatorRestart restart = new IndicatorRestart();
            restart.owner = this;
            restart.enabled = enabled;
            restart.interactions = interactions;
            restart.modifier = resolvedModifier;
            restart.style = style;
            restart.shape = shape;
            restart.activeWidth = activeWidth;
            restart.idleWidth = idleWidth;
            restart.changed = changed;
            restart.defaults = (short) defaults;
            VarHandle.storeStoreFence();
            restartScope.block = restart;
        }
    }

    /**
     * Every pair compares unequal, even an object compared with itself.
     */
    @Override
    public boolean areEqual(Object first, Object second) {
        return false;
    }

    /**
     * Renders an outlined text field through TextFieldCore. The heading passed through transform
     * supplies the shown text, icon, onChange, style and content go in directly, and an optional
     * trailing slot is built from onButtonTap.
     */
    public void outlinedField(String heading, BinaryAction icon, boolean checked, boolean enabled, TextTransform transform,
            InteractionSourceRef interactions, BinaryAction onButtonTap, BinaryAction onChange, FieldColors style, PaddingProvider padding,
            Content content, Scope scope, int changed) {
        scope.startRestartGroup(-1732281618);
        int dirty;
        // Each block asks the scope only when the caller left that parameter's bits at zero;
        // otherwise the caller's bits are kept.
        if ((changed & 6) == 0) {
            dirty = (scope.changed(heading) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= scope.changedInstance(icon) ? 32 : 16;
        }
        int unchanged128 = 128;
        if ((changed & 0x180) == 0) {
            dirty |= scope.changedBoolean(checked) ? 256 : 128;
        }
        int unchanged1024 = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= scope.changedBoolean(enabled) ? 2048 : 1024;
        }
        int unchanged8192 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= scope.changed(transform) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= scope.changed(interactions) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= scope.changedBoolean(false) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= scope.changedInstance(onButtonTap) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= scope.changedInstance(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= scope.changedInstance(null) ? 536870912 : 268435456;
        }
        // onChange, style and the fixed null arguments get their change bits in a second word,
        // dirty1.
        int dirty1 = 0xd80000 | (scope.changedInstance(onChange) ? 4 : 2) | (scope.changedInstance(null) ? 32 : 16)
                | (scope.changedInstance(null) ? 256 : unchanged128)
                | (scope.changedInstance(null) ? 2048 : unchanged1024) | (scope.changed(style) ? 16384 : unchanged8192) | 0x10000;
        PaddingProvider resolvedPadding;
        // The body runs when forced through bit 1 or when either word's masked bits differ from
        // their fixed pattern.
        if (scope.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
            scope.startDefaults();
            int maskedDirty1;
            if ((changed & 1) != 0 && !scope.getDefaultsInvalid()) {
                scope.skipToGroupEnd();
                maskedDirty1 = dirty1 & ~0x70000;
                resolvedPadding = padding;
            } else {
                // In this branch the padding defaults to 16 on every side; only the skipping
                // branch keeps the padding passed in.
                resolvedPadding = new PaddingValues(16.0F, 16.0F, 16.0F, 16.0F);
                maskedDirty1 = dirty1 & ~0x70000;
            }
            scope.endDefaults();
            // The transformed text is recomputed when the transform bits read 16384 (changed) or
            // the heading bits read 4, or when nothing has been remembered yet; otherwise the
            // remembered result is reused.
            int invalid = ((dirty & 0xe000) == 16384 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0);
            Object remembered = scope.rememberedValue();
            if (invalid != 0 || remembered == RememberMarker.EMPTY) {
                remembered = transform.filter(new NfcTag(heading));
                scope.updateRememberedValue(remembered);
            }
            String displayText = ((TransformedText) remembered).text.text;
            TextFieldKind variant = TextFieldKind.Outlined;
            Placement options = new Placement(false);
            ComposableFunction trailing;
            // A trailing slot exists only when onButtonTap is given, and each case has its own
            // group key.
            if (onButtonTap == null) {
                scope.startGroup(1927058812);
                scope.endGroup(false);
                trailing = null;
            } else {
                scope.startGroup(1927058813);
                LambdaHolder holder = new LambdaHolder((byte) 1);
                holder.callback = onButtonTap;
                VarHandle.storeStoreFence();
                trailing = ComposeLambdas.composableLambda(-1459717586, holder, scope);
                scope.endGroup(false);
            }
            int shifted9 = dirty >> 9;
            int shifted21 = maskedDirty1 << 21;
            // The two flag words repack the dirty bits into the parameter order of TextFieldCore;
            // moving any argument here requires changing these shifts as well.
            CoreUtils.TextFieldCore(variant, displayText, icon, options, trailing, onChange, null, enabled, checked, false, interactions,
                    resolvedPadding, style, content, scope,
                    dirty << 3 & 0x380 | 6 | shifted9 & 0x70000 | shifted9 & 0x380000 | shifted21 & 0x1c00000
                    | shifted21 & 0xe000000 | shifted21 & 0x70000000,
                    maskedDirty1 >> 9 & 0xe | dirty >> 6 & 0x70 | dirty & 0x380 | shifted9 & 0x1c00 | dirty >> 3 & 0xe000
                    | maskedDirty1 << 6 & 0x380000 | 0xc00000);
        } else {
            scope.skipToGroupEnd();
            resolvedPadding = padding;
        }
        // The restart block stores the resolved padding, so a restart reuses the 16-unit default
        // whenever one was applied.
        RecomposeScope restartScope = scope.endRestartGroup();
        if (restartScope != null) {
            FieldRestart restart = new FieldRestart();
            restart.owner = this;
            restart.heading = heading;
            restart.icon = icon;
            restart.checked = checked;
            restart.enabled = enabled;
            restart.transform = transform;
            restart.interactions = interactions;
            restart.onButtonTap = onButtonTap;
            restart.onChange = onChange;
            restart.style = style;
            restart.padding = resolvedPadding;
            restart.content = content;
            restart.changed = changed;
            VarHandle.storeStoreFence();
            restartScope.block = restart;
        }
    }

    /**
     * No instance is ever ready, whatever its kind.
     */
    public boolean isReady() {
        return false;
    }

    public Object get() {
        throw new IllegalStateException("");
    }

    /**
     * Only kind 23, NEVER_EQUAL_POLICY, has its own name; every other kind falls back to Object's
     * default text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 23:
                return "NeverEqualPolicy";
            default:
                return super.toString();
        }
    }

    // Density strategies of the window metrics (SignatureSettings): from the window metrics on
    // API 34 and later, from the display metrics before.
    public static final CardReaderUtils STRATEGY_API_34 = new CardReaderUtils((byte) 30);
    public static final CardReaderUtils STRATEGY_LEGACY = new CardReaderUtils((byte) 31);
    // The outlined text field's container (animatedOutline) as its callers reach it.
    public static final CardReaderUtils ANIMATED_BORDER = new CardReaderUtils((byte) 12);
}
