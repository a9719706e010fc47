package unnamed;

/**
 * Pairs a Schema with a Job. Both references are final and set only in the constructor.
 */
public final class SchemaScope {
    public final Schema schema;

    public final Job scope;

    public SchemaScope(Schema schema, Job scope) {
        this.schema = schema;
        this.scope = scope;
    }
}
