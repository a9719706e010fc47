/*
 * Contract for a startup component: create builds it from a Context, and dependencies lists the
 * initializer classes that must run first.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** A component set up at app start, after the initializers it depends on. */
public interface ComponentInitializer {
    Object create(Context context);

    List<Class<? extends ComponentInitializer>> dependencies();
}
