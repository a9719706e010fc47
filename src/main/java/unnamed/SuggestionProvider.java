/*
 * Sources of suggestion lists, with a check for whether any exist.
 */
package unnamed;

import java.util.List;

/** Gives suggestions, at most limit of them when limit is not null. */
public interface SuggestionProvider {
    List getSuggestions(Integer limit);

    boolean hasSuggestions();
}
