/*
 * Calls refresh on the given store, or does nothing when it is null, and returns Unit without
 * suspending.
 */
package unnamed;

import kotlin.Unit;

/** Loads the banner's message once the screen is shown. */
public final class BannerEffect implements BinaryAction {
    public final CredentialStore banner;
    public final byte kind;

    public BannerEffect(CredentialStore banner, Object completion, byte kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        if (banner != null) {
            banner.refresh();
        }
        return Unit.INSTANCE;
    }
}
