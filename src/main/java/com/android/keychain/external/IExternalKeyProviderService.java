package com.android.keychain.external;

import android.os.IInterface;

/**
 * The system KeyChain's binder interface for external key providers; the SDK jar does not ship it.
 */
public interface IExternalKeyProviderService extends IInterface {
}
