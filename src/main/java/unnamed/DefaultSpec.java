package unnamed;

/**
 * The default press indication of a component: an overlay drawn while its interaction source
 * reports an interaction.
 */
public final class DefaultSpec {
}
