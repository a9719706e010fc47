/*
 * Groups unrelated helpers: opening a timestamp authority client with optional credentials,
 * composing a list row, and unpacking the two 32-bit halves of a long into rectangles and float
 * sizes. The packing helpers treat the high 32 bits as x or width and the low 32 bits as y or
 * height.
 */
package unnamed;

import java.util.Arrays;

public final class UiSupport {
    /**
     * Opens a client for one timestamp authority. The endpoint must be an http or https address;
     * the client keeps its own copy of the password.
     */
    public static TsaClient openClient(String endpoint, String identity, char[] password) throws HttpException {
        // The return value is ignored; the call is made only for the endpoint check it performs
        // before any client is built.
        RedirectPolicy.resolveEndpoint(endpoint, Purpose.CERTIFICATE_MATERIAL);
        TsaClient client = new TsaClient();
        client.endpoint = endpoint;
        client.http = new HttpClient();
        // Without an identity no credentials are attached and password is ignored; with an
        // identity, a null password becomes an empty secret.
        if (identity != null) {
            CredentialPair credentials = new CredentialPair();
            credentials.username = identity;
            // Copied, so the caller may wipe its own array without touching the client's copy.
            credentials.secret = password != null ? Arrays.copyOf(password, password.length) : new char[0];
            client.credentials = credentials;
        }
        return client;
    }
    /**
     * A list row at least 56 dp high: leading content, then overline, headline and supporting text
     * stacked in the remaining width, then trailing content; all centred vertically.
     */
    public static void ListItem(ChainableModifier modifier, Content headline, Content overline, Content supporting, Content leading,
                                int flags, long containerColor, long contentColor, Object colors, Content trailing, Scope composer,
                                int changed, int defaults) {
        composer.startReplaceGroup(-1647707763);
        // Applied in order: full width, then the caller's modifier, then a minimum height of 56
        // with no maximum (NaN), then padding of 16 horizontally and 8 vertically.
        ChainableModifier row = Paddings.padding(SizeModifiers.heightIn(SizeModifiers.FILL_MAX_WIDTH.then(modifier), 56.0F, Float.NaN), 16.0F, 8.0F);
        MeasurePolicy rowPolicy = RowLayouts.policy(Widgets.spacedBy(16.0F), new HorizontalBias2(0.0F), composer, 0);
        UiDefaults.emit(composer, row, rowPolicy, (ComposableSlot) (rowComposer, rowChanged) -> {
            Scope scope = (Scope) rowComposer;
            if (leading != null) {
                leading.apply(scope, 0);
            }
            MeasurePolicy columnPolicy = ColumnLayouts.policy(Widgets.spacedBy(0.0F), new HorizontalBias(-1.0F), scope, 0);
            // The text column takes weight 1 with fill, so it spans the width left between the
            // leading and trailing content.
            UiDefaults.emit(scope, EmptyModifier.INSTANCE.then(new RowModifiers.WeightElement(1.0F, true)), columnPolicy,
                    (ComposableSlot) (columnComposer, columnChanged) -> {
                        if (overline != null) {
                            overline.apply(columnComposer, 0);
                        }
                        headline.apply(columnComposer, 0);
                        if (supporting != null) {
                            supporting.apply(columnComposer, 0);
                        }
                        return kotlin.Unit.INSTANCE;
                    });
            if (trailing != null) {
                trailing.apply(scope, 0);
            }
            return kotlin.Unit.INSTANCE;
        });
        composer.endGroup(false);
    }

    /** The rectangle at offset (float bits, x high, y low) with size (float bits, width high, height low). */
    public static BorderColors rectOf(long offset, long size) {
        // Example: an offset holding the bits of 10f and 20f with a size of 30f by 40f gives left
        // 10, top 20, right 40 and bottom 60.
        float left = Float.intBitsToFloat((int) (offset >> 32));
        float top = Float.intBitsToFloat((int) (offset & 4294967295L));
        return new BorderColors(left, top, left + Float.intBitsToFloat((int) (size >> 32)), top + Float.intBitsToFloat((int) (size & 4294967295L)));
    }

    /** An int size (width high, height low) as a float size packed the same way. */
    public static long sizeOf(long intSize) {
        // Each half is cast to int first, so its sign is kept; example: a width of 100 and a
        // height of -1 become 100f and -1f.
        float width = (int) (intSize >> 32);
        float height = (int) (intSize & 4294967295L);
        // Masking the low half stops sign extension of the height's bits from overwriting the
        // width.
        return (((long) Float.floatToRawIntBits(width)) << 32) | (((long) Float.floatToRawIntBits(height)) & 4294967295L);
    }
}
