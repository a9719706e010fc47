package unnamed;

/**
 * Pairs a Schema with a CoroutineJob. Both references are final and set only in the constructor.
 */
public final class SchemaScope {
    public final Schema schema;

    public final CoroutineJob scope;

    public SchemaScope(Schema schema, CoroutineJob scope) {
        this.schema = schema;
        this.scope = scope;
    }
}
