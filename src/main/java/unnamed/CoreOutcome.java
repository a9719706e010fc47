/*
 * The common type for the outcomes a signing core reports; CoreSuccess is one of them.
 */
package unnamed;

public interface CoreOutcome {
}
