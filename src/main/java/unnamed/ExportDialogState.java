/*
 * Holds the export screen's progress dialog, which in turn holds the handle used to dismiss it.
 */
package unnamed;

/** The export screen's dialogs: the progress dialog shown while several documents are signed. */
public final class ExportDialogState {
    public final ProgressDialog progressDialog;

    public ExportDialogState(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /** The progress dialog's entry; its handle dismisses it. */
    public static final class ProgressDialog {
        /**
         * Both holders keep final fields that are set once at construction.
         */
        public final ProgressHandle handle;

        public ProgressDialog(ProgressHandle handle) {
            this.handle = handle;
        }
    }
}
