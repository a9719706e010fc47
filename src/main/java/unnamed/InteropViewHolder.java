/*
 * A FrameLayout that holds one Android view together with the settings an embedding layout node
 * pushes to it: update and release blocks, modifier, density, and lifecycle and saved-state
 * owners. attach moves the container under a new parent view group. setUpdateBlock runs its block
 * right away.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** Holds an Android view shown inside a layout node. */
public final class InteropViewHolder extends FrameLayout {
    public final View view;
    public Action reuseHandler;

    public InteropViewHolder(Context context, View view) {
        super(context);
        this.view = view;
    }

    public Object attachedTo;

    /** Records what the container is attached to; a view group also takes the container in. */
    public static void attach(InteropViewHolder container, Object parent) {
        container.attachedTo = parent;
        ViewParent current = container.getParent();
        // The container leaves its current view group first, because a view can have only one
        // parent and addView throws otherwise.
        if (current != parent && current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(container);
        }
        // A parent that is not a ViewGroup is only recorded, leaving the container without a
        // parent. The second check skips addView when the container is already in place.
        if (parent instanceof ViewGroup && container.getParent() != parent) {
            ((ViewGroup) parent).addView(container);
        }
    }

    public DispatchState dispatchState;

    /** What the hosting AndroidView sets on it: the update and release blocks, and its node's state. */
    public Transformer updateBlock;
    public Transformer releaseBlock;
    /**
     * Starts as the empty modifier rather than null.
     */
    public ChainableModifier modifier = EmptyModifier.INSTANCE;
    public Density density;
    public LifecycleOwner lifecycleOwner;
    public Object savedStateRegistryOwner;

    /** Takes block as the update block and runs it on the view at once. */
    public void setUpdateBlock(Transformer block) {
        this.updateBlock = block;
        // The block runs on the held view, not on the container.
        block.apply(view);
    }

    public void setReleaseBlock(Transformer block) {
        // The release block is only stored; nothing here runs it.
        this.releaseBlock = block;
    }

    public void setModifier(ChainableModifier modifier) {
        this.modifier = modifier;
    }

    public void setDensity(Density density) {
        this.density = density;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    public void setSavedStateRegistryOwner(Object owner) {
        this.savedStateRegistryOwner = owner;
    }
}
