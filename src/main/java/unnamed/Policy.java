package unnamed;

/** A role of QualifiedProfile constants, looked for by type. */
public interface Policy {
}
