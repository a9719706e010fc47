/*
 * Builds a vector image description step by step. The constructor pushes a root group onto a group
 * stack, addPath appends a path node to the group on top of the stack, and build folds every
 * pushed group into its parent before copying the root and the settings into a new VectorImage.
 * The builder is single use: once build sets consumed, any later addPath or build call hits the
 * assertion. Changed-bit masks in the constructor and in addPathWithDefaults pick default values
 * for arguments that were left out.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

public final class VectorBuilder {
	public final String name;
	public final float defaultWidth;
	public final float defaultHeight;
	public final float viewportWidth;
	public final float viewportHeight;
	public final long tintColor;
	public final int tintBlendMode;
	public final boolean autoMirror;
	public final GroupParams root;
	/**
	 * Index 0 always holds root, and the last element is the group that paths are added to.
	 */
	public final ArrayList groupStack = new ArrayList();
	public boolean consumed;

	public static void addPathWithDefaults(
			VectorBuilder self,
			List pathData,
			SolidFill fill,
			int changed) {
		if ((changed & 0x2) != 0) {
			int defaultValue = VectorDefaults.DEFAULT;
		}
		// Bit 0x80 picks stroke width 0 instead of 1, bit 0x200 picks join 0 instead of 2, and bit
		// 0x400 picks miter 4 instead of 1; for example, changed = 0x480 gives width 0, join 2 and
		// miter 4.
		float pathMiter = 1.0f;
		float pathStroke = ((changed & 0x80) != 0) ? 0.0f : 1.0f;
		if ((changed & 0x100) != 0) {
			int defaultValue = VectorDefaults.DEFAULT;
		}
		int pathJoin;
		if ((changed & 0x200) != 0) {
			int defaultValue = VectorDefaults.DEFAULT;
			pathJoin = 0;
		} else {
			pathJoin = 2;
		}

		// The other path settings are fixed: fill type 0, an empty name, no stroke brush, full
		// alphas, cap 0 and an untrimmed path from 0 to 1.
		self.addPath(
				pathData, 0, "", fill, 1.0f, null, 1.0f, pathStroke,
				0, pathJoin, ((changed & 0x400) != 0) ? 4.0f : pathMiter, 0.0f, 1.0f, 0.0f);
	}

	public static GroupNode toGroupNode(GroupParams group) {
		GroupNode result = new GroupNode();
		result.name = group.name;
		result.rotation = group.rotation;
		result.pivotX = group.pivotX;
		result.pivotY = group.pivotY;
		result.scaleX = group.scaleX;
		result.scaleY = group.scaleY;
		result.translationX = group.translationX;
		result.translationY = group.translationY;
		result.clipPathData = group.clipPathData;
		// The children list is shared with the group, not copied.
		result.children = group.children;
		VarHandle.storeStoreFence();
		return result;
	}

	public VectorBuilder(
			String name,
			float defaultWidth,
			float defaultHeight,
			float viewportWidth,
			float viewportHeight,
			long tintColor,
			int tintBlendMode,
			boolean autoMirror,
			int changed) {
		// Bit 0x1 empties the name, 0x20 uses the default tint, 0x40 sets blend mode 5 and 0x80
		// turns off auto-mirroring; changed = 0x21 thus gives an empty name and the default tint
		// and keeps the other arguments.
		long tintColor0 = ((changed & 0x20) != 0) ? StateValue.DEFAULT : tintColor;
		String name1 = ((changed & 0x1) != 0) ? "" : name;
		int tintBlendMode1 = ((changed & 0x40) != 0) ? 5 : tintBlendMode;
		boolean autoMirror1 = ((changed & 0x80) != 0) ? false : autoMirror;
		this.name = name1;
		this.defaultWidth = defaultWidth;
		this.defaultHeight = defaultHeight;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		this.tintColor = tintColor0;
		this.tintBlendMode = tintBlendMode1;
		this.autoMirror = autoMirror1;
		root = new GroupParams(
				null,
				0.0f,
				0.0f,
				0.0f,
				0.0f,
				0.0f,
				0.0f,
				0.0f,
				null,
				1023
		);
		groupStack.add(root);
	}

	public void addPath(
			List pathData,
			int fillType,
			String name,
			Brush fill,
			float fillAlpha,
			Brush stroke,
			float strokeAlpha,
			float strokeWidth,
			int strokeCap,
			int strokeJoin,
			float strokeMiter,
			float trimPathStart,
			float trimPathEnd,
			float trimPathOffset) {
		if (consumed) {
			Assertions2.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
		}

		ArrayList groupStack = this.groupStack;
		int size = groupStack.size();
		// Paths go into the innermost open group, which is the top of the stack.
		GroupParams node = (GroupParams) groupStack.get(size + -1);
		ArrayList nodes = node.children;
		PathNode pathNode = new PathNode();
		pathNode.name = name;
		pathNode.pathData = pathData;
		pathNode.pathFillType = fillType;
		pathNode.fill = fill;
		pathNode.fillAlpha = fillAlpha;
		pathNode.stroke = stroke;
		pathNode.strokeAlpha = strokeAlpha;
		pathNode.strokeLineWidth = strokeWidth;
		pathNode.strokeLineCap = strokeCap;
		pathNode.strokeLineJoin = strokeJoin;
		pathNode.strokeLineMiter = strokeMiter;
		pathNode.trimPathStart = trimPathStart;
		pathNode.trimPathEnd = trimPathEnd;
		pathNode.trimPathOffset = trimPathOffset;
		VarHandle.storeStoreFence();
		nodes.add(pathNode);
	}

	public VectorImage build() {
		if (consumed) {
			Assertions2.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
		}

		// Each pass removes the top group and appends it as a GroupNode to the group now on top,
		// so nested groups end up inside their parents and only root is left.
		while (this.groupStack.size() > 1) {
			ArrayList groupStack = this.groupStack;
			if (consumed) {
				Assertions2.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
			}

			// Pop the innermost group and attach it to its parent
			ArrayList stack = this.groupStack;
			int nodeIndex = groupStack.size();
			GroupParams node = (GroupParams) groupStack.remove(nodeIndex - 1);
			GroupParams parentGroup = (GroupParams) stack.get(stack.size() + -1);
			ArrayList parentNodes = parentGroup.children;
			parentNodes.add(toGroupNode(node));
		}

		int count = VectorImage.nextId;

		// Params
		String name = this.name;
		float defaultWidth = this.defaultWidth;
		float defaultHeight = this.defaultHeight;
		float viewportWidth = this.viewportWidth;
		float viewportHeight = this.viewportHeight;
		// Root is converted after the loop, so its children include every folded group.
		var root = toGroupNode(this.root);
		long tintColor = this.tintColor;
		int tintBlendMode = this.tintBlendMode;
		boolean autoMirror = this.autoMirror;

		// The shared counter is read and incremented under idLock, so concurrent builds get
		// distinct ids.
		synchronized (VectorImage.idLock) {
			count = VectorImage.nextId++;
		}

		// Constructor
		var first = new VectorImage();
		first.name = name;
		first.defaultWidth = defaultWidth;
		first.defaultHeight = defaultHeight;
		first.viewportWidth = viewportWidth;
		first.viewportHeight = viewportHeight;
		first.root = root;
		first.tintColor = tintColor;
		first.tintBlendMode = tintBlendMode;
		first.autoMirror = autoMirror;
		first.genId = count;
		VarHandle.storeStoreFence();
		var result = first;
		consumed = true;
		return result;
	}
}
