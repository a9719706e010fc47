/*
 * Modifier element that creates and updates an ActionBinding node tied to an ActionSource. Two
 * elements are equal only when they hold the same source instance.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class NodeFactory extends ModifierNodeElement {
	public ActionSource source;

	public NodeFactory() {}

	@Override
	public ModifierNode create() {
		ActionSource source = this.source;
		// The holder is linked back to the binding before it becomes the binding's target, and
		// fences make sure both are fully built when published.
		ActionBinding binding = new ActionBinding();
		binding.binder = source;
		ProvidedValueHolder holder = new ProvidedValueHolder((byte) 12);
		holder.owner = binding;
		VarHandle.storeStoreFence();
		binding.target = holder;
		VarHandle.storeStoreFence();
		return binding;
	}

	@Override
	public void update(ModifierNode node) {
		ActionBinding binding = (ActionBinding) node;
		ActionSource source0 = source;
		ActionSource source1 = source;
		binding.binder = source0;
		// Only an attached binding registers its target with the new source; a detached binding
		// just records the source.
		if (binding.attached) {
			source1.register(binding.target);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof NodeFactory)) return false;

		NodeFactory that = (NodeFactory) other;

		return (this.source == (that.source));
	}

	@Override
	public int hashCode() {
		// Requires source to be non-null.
		return source.hashCode();
	}
}
