/*
 * Builds the verify screen on each composition. A remembered result state and a file picker feed
 * DocumentVerification.start, and the column then shows a placeholder, a verifying note, one
 * details block per signature, or an unsigned or invalid note, chosen from pending and the
 * verdict.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;

/**
 * The verify screen's body: a button that picks a signed file, then the file's signatures as the verifier found
 * them (or that it has none, or is not valid) once the check is done.
 */
public final class VerifyContent implements ComposableFunction {
    public final MutableState pending;

    public VerifyContent(MutableState pending) {
        this.pending = pending;
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        Context context = (Context) scope.consume(Locals.CONTEXT);
        // The remembered slot is EMPTY on first composition; a state holding null is created once
        // and kept, so the verdict survives recompositions.
        Object held = scope.rememberedValue();
        if (held == ComposerConstants.EMPTY) {
            held = StateFactories.mutableStateOf(null);
            scope.updateRememberedValue(held);
        }
        MutableState result = (MutableState) held;
        ResultLauncher picker = Controls.rememberLauncher(new ActivityContract((byte) 1), uri -> {
            // A cancelled pick gives null and leaves the earlier file and verdict as they are.
            if (uri != null) {
                pending.setValue(uri);
                // Clearing the verdict before starting makes the screen show the verifying note
                // until a verdict is set in result.
                result.setValue(null);
                DocumentVerification.start(context, (Uri) uri, result);
            }
            return Unit.INSTANCE;
        }, scope);
        Object value = pending.getValue();
        Object verdict = result.getValue();
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            ScreenParts.button(R.string.choose_file, "verifyPick", true, () -> {
                picker.launch(null);
                return Unit.INSTANCE;
            }, inner);
            if (value == null) {
                ScreenParts.text(StringResources.get(R.string.value_not_available, inner), typography.body, 0L, null, inner);
            } else if (verdict == null) {
                ScreenParts.text(StringResources.get(R.string.verifying, inner), typography.body, 0L, null, inner);
            } else if (verdict instanceof SignaturesList) {
                // Numbers the signatures from 0 in list order.
                int index = 0;
                for (Object details : ((SignaturesList) verdict).items) {
                    NodeUtils.renderSignatureDetails(index++, (SignatureDetails) details, inner, 0);
                }
            } else {
                // Any other verdict shows as unsigned when it is an UnsignedResult, and otherwise
                // as an invalid signature.
                ScreenParts.text(StringResources.get(verdict instanceof UnsignedResult ? R.string.document_unsigned
                        : R.string.signature_invalid, inner), typography.body, 0L, null, inner);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
