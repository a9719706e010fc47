package unnamed;

import kotlin.Unit;

/** The verify screen's body: the value waiting to be verified, or that none is there. */
public final class VerifyContent implements ComposableFunction {
    public final MutableState pending;

    public VerifyContent(MutableState pending) {
        this.pending = pending;
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        Object value = pending.getValue();
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            String text = value != null ? String.valueOf(value) : StringResources.get(R.string.value_not_available, inner);
            ScreenParts.text(text, typography.body, 0L, null, inner);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
