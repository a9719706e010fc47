/*
 * Keeps one listener transformer as the destination for reports.
 */
package unnamed;

/** Hands each report to its listener. */
public final class ReportSink {
    public Transformer listener;
}
