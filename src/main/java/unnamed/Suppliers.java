/*
 * An immutable pair holding an Android context and a coroutine dispatcher, set in the constructor
 * and read through public fields.
 */
package unnamed;

import android.content.Context;
import kotlinx.coroutines.CoroutineDispatcher;

/** The signing flow the session holds: its context and the dispatcher its work runs on. */
public final class Suppliers {
    public final Context context;
    public final CoroutineDispatcher dispatcher;

    public Suppliers(Context context, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }
}
