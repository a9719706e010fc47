/*
 * Keeps a state list of interactions in progress by reacting to each interaction event. Start
 * events are added, and the matching end or cancel event removes the start event it carries as its
 * origin. Variant 0 tracks hover, focus and press; every other variant also tracks drag. Events of
 * other types leave the list unchanged, and every call returns Unit without suspending.
 */
package unnamed;

import kotlin.Unit;

public final class ListUpdater implements SuspendFunction {
	public final byte variant;
	/**
	 * Must be set before invoke is called, because each event reads it.
	 */
	public StateList collection;

	public ListUpdater(byte variant) {
		this.variant = variant;
	}

	@Override
	public Object invoke(Object p1, Continuation p2) {
		Object value = p1;
		switch (variant) {
			case 0 -> {
				InteractionEvent update = (InteractionEvent) value;
				StateList collection = this.collection;
				if (update instanceof HoverEnterEvent) {
					collection.add(update);
				} else if (update instanceof HoverExitEvent) {
					// Removal goes by the origin, the enter event added earlier, not by the exit
					// event itself.
					collection.remove(((HoverExitEvent) update).origin);
				} else if (update instanceof FocusEvent) {
					collection.add(update);
				} else if (update instanceof UnfocusEvent) {
					collection.remove(((UnfocusEvent) update).origin);
				} else if (update instanceof PressEvent) {
					collection.add(update);
				} else if (update instanceof ReleaseEvent) {
					collection.remove(((ReleaseEvent) update).origin);
				} else if (update instanceof CancelEvent) {
					// Cancel removes its origin in the same way release does.
					collection.remove(((CancelEvent) update).origin);
				}
			}
			default -> {
				InteractionEvent update = (InteractionEvent) value;
				StateList collection = this.collection;
				if (update instanceof HoverEnterEvent) {
					collection.add(update);
				} else if (update instanceof HoverExitEvent) {
					collection.remove(((HoverExitEvent) update).origin);
				} else if (update instanceof FocusEvent) {
					collection.add(update);
				} else if (update instanceof UnfocusEvent) {
					collection.remove(((UnfocusEvent) update).origin);
				} else if (update instanceof PressEvent) {
					collection.add(update);
				} else if (update instanceof ReleaseEvent) {
					collection.remove(((ReleaseEvent) update).origin);
				} else if (update instanceof CancelEvent) {
					collection.remove(((CancelEvent) update).origin);
				} else if (update instanceof DragStartEvent) {
					collection.add(update);
				} else if (update instanceof DragStopEvent) {
					collection.remove(((DragStopEvent) update).origin);
				} else if (update instanceof DragCancelEvent) {
					collection.remove(((DragCancelEvent) update).origin);
				}
			}
		}
		return Unit.INSTANCE;
	}
}
