package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.Unit;

/**
 * The diagnostics screen's body: the report's sections, a button that copies the report to the clipboard and one
 * that makes the report again; then the settings' timestamp authorities (1 to 8), each removable while more than
 * one is left, and a form that adds one (address, optional username and password).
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
        AppSettings settings = (AppSettings) scope.consume(AppSettings.LOCAL);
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
            if (settings != null) {
                inner.startReplaceGroup(-1931760118);
                authorities(settings, typography, inner);
                inner.endReplaceGroup();
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private static void authorities(AppSettings settings, Typography typography, Scope scope) {
        ColorScheme colors = ScreenParts.colors(scope);
        PinFieldState address = (PinFieldState) remember(scope, () -> new PinFieldState(null, 1));
        PinFieldState username = (PinFieldState) remember(scope, () -> new PinFieldState(null, 1));
        PinFieldState password = (PinFieldState) remember(scope, () -> new PinFieldState(null, 1));
        List rows = (List) settings.authorities.getValue();
        ScreenParts.text(StringResources.get(R.string.timestamp_authorities, scope), typography.titleMedium, 0L, null, scope);
        for (int index = 0; index < rows.size(); index++) {
            String[] row = (String[]) rows.get(index);
            int removed = index;
            scope.startReplaceGroup(index);
            ScreenParts.text(row[1] == null ? row[0] : row[0] + " (" + row[1] + ")", typography.body, 0L,
                    Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "tsaAuthority" + index), scope);
            ScreenParts.textButton(R.string.remove_authority, "tsaRemove" + index, rows.size() > 1,
                    () -> settings.remove(removed), scope);
            scope.endReplaceGroup();
        }
        field(address, "tsaAddress", R.string.authority_address, 5, scope);
        field(username, "tsaUsername", R.string.authority_username, 1, scope);
        field(password, "tsaPassword", R.string.authority_password, 7, scope);
        String typed = address.snapshot().text.toString();
        ScreenParts.button(R.string.add_authority, "tsaAdd",
                rows.size() < AppSettings.MAX_AUTHORITIES && !typed.isBlank(), () -> {
                    char[] secret = password.snapshot().text.toString().toCharArray();
                    if (settings.add(typed, username.snapshot().text.toString(), secret)) {
                        address.setText("");
                        username.setText("");
                        password.setText("");
                    }
                    java.util.Arrays.fill(secret, '\0');
                    return Unit.INSTANCE;
                }, scope);
        String error = (String) settings.error.getValue();
        if (error != null) {
            ScreenParts.text(StringResources.get("UNAVAILABLE".equals(error) ? R.string.unavailable
                    : R.string.authority_invalid, scope), typography.body, colors.error, null, scope);
        }
    }

    /** A text field; keyboard type 7 (password) shows the text as dots. */
    private static void field(PinFieldState state, String tag, int labelId, int keyboardType, Scope composer) {
        boolean secret = keyboardType == 7;
        PinFields.field(state, Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, tag), false, null, null,
                ScreenParts.fieldLabel(labelId), null, null, false, null, 0, secret ? '\u2022' : '\u0000',
                new KeyboardConfig(keyboardType, 7), null, null, null, null, composer, 0, 0, 8);
    }

    private static Object remember(Scope composer, Action factory) {
        Object value = composer.rememberedValue();
        if (value == ComposerConstants.EMPTY) {
            value = factory.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }
}
