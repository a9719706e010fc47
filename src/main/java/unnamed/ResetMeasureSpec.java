package unnamed;

public final class ResetMeasureSpec extends MeasureSpecBase {
    public static final ResetMeasureSpec INSTANCE;

    @Override
    public final void reset(final MeasureContext measureContext, final LayoutConstraints layoutConstraints, final TextLayout renderer, final ResourceScheduler measureInput, final SuggestionProvider suggestionProvider) {
        // Reset is refused while count is nonzero.
        if (renderer.count != 0) {
            Preconditions.checkState("Cannot reset when inserting");
        }
        renderer.clear();
        renderer.start = 0;
        // Example: size 10 with origin 4 gives end 6.
        renderer.end = renderer.size() - renderer.origin;
        renderer.index = 0;
        renderer.offset = 0;
        renderer.pending = 0;
    }

    static {
        // Shared stateless instance.
        INSTANCE = new ResetMeasureSpec(0, 0, 3);
    }

    public ResetMeasureSpec(final int n, final int n2, final int n3) {
        super(n, n2, n3);
    }
}
