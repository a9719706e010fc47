/*
 * Five mutable text sections of the diagnostics report; each field stays null until code sets it.
 */
package unnamed;

/**
 * The diagnostics screen's report, one text section each: the application, the device, NFC, the
 * USB CCID readers, and the card and identity.
 */
public final class DiagnosticsReport {
    public String application;
    public String device;
    public String nfc;
    public String usbCcid;
    public String identity;
}
