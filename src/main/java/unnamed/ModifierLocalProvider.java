/*
 * Exposes the modifier local values a node provides, keyed by ModifierLocalKey.
 */
package unnamed;

import java.util.Map;

/**
 * A modifier node that provides values of modifier locals, by key.
 */
public interface ModifierLocalProvider {
    Map<ModifierLocalKey, Object> getProvidedValues();
}
