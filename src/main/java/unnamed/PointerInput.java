package unnamed;

/**
 * Common type of the annotations and pointer inputs handed to a layout (SpanStyle, UrlAnnotation,
 * AbstractPointerModifier).
 */
public interface PointerInput {
}
