package unnamed;

/**
 * A schema paired with a job by SchemaScope.
 */
public interface Schema {
}
