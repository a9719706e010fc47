package unnamed;

/** A block that takes one value: a changed value, a measured size or a semantics receiver. */
public interface ValueCallback extends Transformer {
}
