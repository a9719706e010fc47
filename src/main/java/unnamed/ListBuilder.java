package unnamed;

import java.util.ArrayList;

/** A list filled in order, then handed on as it is. */
public final class ListBuilder extends ArrayList<Object> {
}
