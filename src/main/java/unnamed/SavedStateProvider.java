/*
 * One keyed entry that the saved-state store asks for a Bundle when state is saved.
 */
package unnamed;

import android.os.Bundle;

/**
 * Gives the state to keep under its key when the registry saves.
 */
public interface SavedStateProvider {
    Bundle saveState();
}
