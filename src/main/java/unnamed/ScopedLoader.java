/*
 * Node delegate that starts loading work in its coroutine scope and animates an indicator color
 * derived from its forceReload, allowStale and isLoading flags. onStart launches one loader task
 * and builds the animated state once, launchWorkers starts two more tasks, and collectEvents
 * collects the dispatcher's event stream.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class ScopedLoader extends NodeDelegate implements LocalReader {
	public FieldColors repository;
	public AnimatedValue state;
	public float minZoom;
	public float maxZoom;
	public ActionQueue scheduler;
	public CoroutineJob loadJob;
	public boolean forceReload;
	public boolean allowStale;
	public boolean isLoading;
	public AnimatedValue cache;
	public InteractionSource dispatcher;
	public LayoutMeasurer pendingSink;

	@Override
	public boolean isDismissible() { return false; }

	@Override
	public void onStart() {
		// This job is kept in loadJob; the tasks started by launchWorkers are not kept.
		loadJob = Launcher.launch(
				getScope(),
				null,
				new LoaderTask(this, null, (byte) 2),
				3
		);

		// The state is built only once, so later onStart calls keep the first color animation.
		if (state == null) {
			FieldColors repository = this.repository;
			// Without a repository, one is built from the current color scheme and selection
			// colors read from composition locals.
			if (repository == null) {
				ColorScheme credential = (ColorScheme) ByteCodec.currentValueOf(this, LocalColors.COLORS);
				SelectionColors config = (SelectionColors) ByteCodec.currentValueOf(this, SelectionLocals.colors);
				repository = QualifiedProfile.createParagraphStyle(credential, config);
			}
			long statusData = repository.indicatorColor(forceReload, allowStale, isLoading);
			ColorUtils o = ColorUtils.box(statusData);
			ColorSpaceSpec status = ColorSpaces.of(statusData);
			// The converter maps colors to vectors and back within the indicator color's own color
			// space.
			TwoWayConverter converter = Converters.create(
					ColorConverterFunctions.TO_VECTOR, new ColorFromVector(status)
			);
			state = new AnimatedValue(o, converter, null, 12);
		}
	}

	public final void launchWorkers() {
		Launcher.launch(
				getScope(),
				null,
				new LoaderTask(this, null, (byte) 0),
				3
		);

		Launcher.launch(
				getScope(),
				null,
				new LoaderTask(this, null, (byte) 1),
				3
		);
	}

	public final void collectEvents(Continuation continuation) {
		isLoading = false;

		// Each collection gets a new list, which is handed to the collector wrapper together with
		// this node.
		ArrayList events = new ArrayList();
		SharedStream flow = dispatcher.events;
		ContinuationWrapper continuation2 = new ContinuationWrapper((byte) 2);
		continuation2.items = events;
		continuation2.owner = this;

		VarHandle.storeStoreFence();

		SharedStream.collect(flow, continuation2, continuation);
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
	}
}
