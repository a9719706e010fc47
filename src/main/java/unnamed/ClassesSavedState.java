/*
 * Saves savedClasses into a Bundle built with no pairs, under the key "classes_to_restore" as a
 * string array list. The set is first turned into a List, which is stored as is when it is already
 * an ArrayList and copied into one otherwise.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;

public final class ClassesSavedState implements SavedStateProvider {
    public LinkedHashSet savedClasses;

    @Override  // unnamed.SavedStateProvider
    public final Bundle saveState() {
        Bundle bundle = Audit.bundleOf(Arrays.copyOf(new Pair[0], 0));
        List v2 = CollectionUtils.toList(this.savedClasses);
        bundle.putStringArrayList("classes_to_restore",
                v2 instanceof ArrayList ? (ArrayList) v2 : new ArrayList<>(v2));
        return bundle;
    }
}
