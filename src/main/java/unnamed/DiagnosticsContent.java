package unnamed;

import android.content.Context;

import kotlin.Unit;

/**
 * The diagnostics screen's body: the report's sections, a button that copies the report to the clipboard and one
 * that makes the report again.
 */
public final class DiagnosticsContent implements ComposableFunction {
    public final DiagnosticsReport report;
    public final IntState refreshCounter;

    public DiagnosticsContent(DiagnosticsReport report, IntState refreshCounter) {
        this.report = report;
        this.refreshCounter = refreshCounter;
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        Context context = (Context) scope.consume(Locals.CONTEXT);
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 12.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            for (String section : new String[] {report.application, report.device, report.nfc, report.usbCcid,
                    report.identity}) {
                if (section != null) {
                    ScreenParts.text(section, typography.label, 0L, null, inner);
                }
            }
            ScreenParts.button(R.string.copy_diagnostics, "copyDiagnostics", true,
                    new OpcodeRunnable(context, report, (byte) 14), inner);
            ScreenParts.button(R.string.button_retry, "refreshDiagnostics", true, () -> {
                refreshCounter.setIntValue(refreshCounter.getIntValue() + 1);
                return Unit.INSTANCE;
            }, inner);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
