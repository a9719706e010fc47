package unnamed;

/**
 * Where a composition's pointer icons are shown.
 */
public interface IconService {
}
