package unnamed;

import java.util.LinkedHashSet;

/** The composers observing a composition context, each once, in the order they joined. */
public final class ObserverSet extends LinkedHashSet<Object> {
}
