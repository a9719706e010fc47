/*
 * Applies a one-argument function whose behaviour is chosen by kind, with delegate as the context
 * object each case casts to its own type. The cases are unrelated: some forward the argument to a
 * handler, some copy layer properties onto a node and set a dirty bit for each change, some clamp
 * scroll offsets, one checks a SHA-1 hash against a stored secret, one decodes a hex device id and
 * removes that paired device, and one shuts down a recomposer. Each case reads delegate at call
 * time, so it must hold the type that case expects. Most cases return Unit.INSTANCE; others return
 * Boolean, Float, a computed value or a new DeferredAction.
 */
package unnamed;

import kotlin.Unit;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import fi.zendavel.android.ZendaVelApplication;

import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class TransformerBody implements Transformer {
    public Object delegate;
    /**
     * Selects the case in apply; fixed at construction, with unlisted values taking the default
     * case.
     */
    public final byte kind;

    public TransformerBody(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object t) {
      byte b = this.kind;
      switch (b) {
        case 0: {
          Throwable e = (Throwable)t;
          HashKey role = (HashKey)this.delegate;
          // The throwable is not inspected: the HashKey is completed with null for any argument.
          role.complete(null);
          return Unit.INSTANCE;
        }

        case 1: {
          ListItem conversation = (ListItem)t;
          GrowableArray messages = (GrowableArray) this.delegate;
          messages.add(conversation);
          // The item is always appended and TRUE returned, which suits callers that expect a
          // predicate.
          return Boolean.TRUE;
        }

        case 10: {
          PackedVector transform = (PackedVector)t;
          FloatCalculation calculationFloat = (FloatCalculation)this.delegate;
          // The packed input is combined with the delegate's leading and trailing operands, and
          // the result is packed again.
          return PackedVector.pack(calculationFloat.compute(calculationFloat.leadingOperand, transform.packed, calculationFloat.trailingOperand));
        }

        case 11: {
          Availability interopSubscriberStatus = (Availability)t;
          ReadyHandler subscriber = (ReadyHandler) this.delegate;
          if (!interopSubscriberStatus.isAvailable()) {
            // request(-1) is sent only when the status reports not available; otherwise nothing is
            // requested.
            subscriber.subscription.request(-1);
          }
          return Unit.INSTANCE;
        }

        case 12: {
          PointerInputChange change = (PointerInputChange)t;
          Filter instrumentedModifier = (Filter) this.delegate;
          // The change is consumed only when the filter accepts its pressed flag.
          if (instrumentedModifier.matches(change.pressed)) {
            change.consume();
          }
          return Unit.INSTANCE;
        }

        case 13: {
          ThemeSetter themeSetter = (ThemeSetter)t;
          ThemeHolder themeKey = (ThemeHolder) this.delegate;
          ThemeValues.set(themeSetter, themeKey.values);
          return Unit.INSTANCE;
        }

        case 14: {
          Density density = (Density)t;
          GraphicsLayerOffset graphicsLayerRectElement = (GraphicsLayerOffset) this.delegate;
          float f = graphicsLayerRectElement.elevation;
          // The elevation is multiplied by the current density before it is set. At elevation 4
          // and density 2.5 the shadow elevation becomes 10.
          density.setShadowElevation(density.unitConverter.getDensity() * f);
          density.setShape(graphicsLayerRectElement.shape);
          boolean clip = graphicsLayerRectElement.clip;
          // The dirty bit is set only when clip actually changes, so an unchanged value schedules
          // no update.
          if (density.clip != clip) {
            density.dirtyFlags |= 16384;
            density.clip = clip;
          }
          density.setAmbientShadowColor(graphicsLayerRectElement.ambientShadowColor);
          density.setSpotShadowColor(graphicsLayerRectElement.spotShadowColor);
          return Unit.INSTANCE;
        }

        case 15: {
          Density node = (Density)t;
          GraphicsLayerProps graphicsLayerElement = (GraphicsLayerProps) this.delegate;
          float scaleX = graphicsLayerElement.scaleX;
          // Each property is copied only when it differs, and its own bit is ORed into dirtyFlags:
          // scaleX 1, scaleY 2, translationX 8, translationY 16, rotations 256, 512 and 1024,
          // cameraDistance 2048, transformOrigin 4096, clip 16384, compositingStrategy 32768,
          // colorFilter 262144, blendMode 524288 and renderEffect 1048576. Alpha, shadow
          // elevation, shape and shadow colours go through setters.
          if (node.scaleX != scaleX) {
            node.dirtyFlags |= 1;
            node.scaleX = scaleX;
          }
          float scaleY = graphicsLayerElement.scaleY;
          if (node.scaleY != scaleY) {
            node.dirtyFlags |= 2;
            node.scaleY = scaleY;
          }
          node.setAlpha(graphicsLayerElement.alpha);
          float translationX = graphicsLayerElement.translationX;
          if (node.translationX != translationX) {
            node.dirtyFlags |= 8;
            node.translationX = translationX;
          }
          float translationY = graphicsLayerElement.translationY;
          if (node.translationY != translationY) {
            node.dirtyFlags |= 16;
            node.translationY = translationY;
          }
          node.setShadowElevation(graphicsLayerElement.shadowElevation);
          float rotationX = graphicsLayerElement.rotationX;
          if (node.rotationX != rotationX) {
            node.dirtyFlags |= 256;
            node.rotationX = rotationX;
          }
          float rotationY = graphicsLayerElement.rotationY;
          if (node.rotationY != rotationY) {
            node.dirtyFlags |= 512;
            node.rotationY = rotationY;
          }
          float rotationZ = graphicsLayerElement.rotationZ;
          if (node.rotationZ != rotationZ) {
            node.dirtyFlags |= 1024;
            node.rotationZ = rotationZ;
          }
          float cameraDistance = graphicsLayerElement.cameraDistance;
          if (node.cameraDistance != cameraDistance) {
            node.dirtyFlags |= 2048;
            node.cameraDistance = cameraDistance;
          }
          long transformOrigin = graphicsLayerElement.transformOrigin;
          long currentOrigin = node.transformOrigin;
          int marker = TransformOrigin.marker;
          if (currentOrigin != transformOrigin) {
            node.dirtyFlags |= 4096;
            node.transformOrigin = transformOrigin;
          }
          node.setShape(graphicsLayerElement.shape);
          boolean z = graphicsLayerElement.clip;
          if (node.clip != z) {
            node.dirtyFlags |= 16384;
            node.clip = z;
          }
          node.setAmbientShadowColor(graphicsLayerElement.ambientShadowColor);
          node.setSpotShadowColor(graphicsLayerElement.spotShadowColor);
          int i2 = graphicsLayerElement.compositingStrategy;
          if (node.compositingStrategy != i2) {
            node.dirtyFlags |= 32768;
            node.compositingStrategy = i2;
          }
          int i3 = graphicsLayerElement.blendMode;
          if (node.blendMode != i3) {
            node.dirtyFlags |= 524288;
            node.blendMode = i3;
          }
          ColorFilterSpec colorFilter = graphicsLayerElement.colorFilter;
          // Filters and render effects are objects, so they are compared with ObjectUtils.equal
          // rather than by reference.
          if (!ObjectUtils.equal(node.colorFilter, colorFilter)) {
            node.dirtyFlags |= 262144;
            node.colorFilter = colorFilter;
          }
          android.graphics.RenderEffect renderEffect = graphicsLayerElement.renderEffect;
          if (!ObjectUtils.equal(node.renderEffect, renderEffect)) {
            node.dirtyFlags |= 1048576;
            node.renderEffect = renderEffect;
          }
          return Unit.INSTANCE;
        }

        case 16: {
          Object obj2 = t;
          MultiSubscription watcher = (MultiSubscription) this.delegate;
          MutableState namedObserver = watcher.watcher;
          boolean equal = ObjectUtils.equal(watcher.watcher, namedObserver);
          if (!equal) {
            ErrorReporter.illegalState("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
          }
          // Watched objects are kept in two forms: a lone object in soleWatched while only one
          // exists, and a SubscriptionSet once there are more. At most one of the two is non-null.
          SubscriptionSet workingWatchSet = watcher.set;
          Object workingSoleWatchedObject = watcher.soleWatched;
          if (workingWatchSet == null) {
            if (workingSoleWatchedObject == null) {
              watcher.soleWatched = obj2;
              return Unit.INSTANCE;
            } else {
              // On the second object the lone one and the new one move together into a fresh set
              // and soleWatched is cleared, which keeps that rule.
              int id = IdGenerator.counter.get();
              SubscriptionSet set = new SubscriptionSet();
              set.add(workingSoleWatchedObject);
              set.add(obj2);
              watcher.set = set;
              watcher.soleWatched = null;
              return Unit.INSTANCE;
            }
          } else {
            if (workingSoleWatchedObject != null) {
              ErrorReporter.illegalState("workingSoleWatchedObject must be null when workingWatchSet is non-null");
            }
            workingWatchSet.add(obj2);
            return Unit.INSTANCE;
          }
        }

        case 17: {
          Object obj = t;
          Scheduler identityArraySet = (Scheduler) this.delegate;
          // All record access happens under the scheduler's lock. ObservedValues is created lazily
          // on first use and registered with the owner before the instance is recorded, so the
          // owner already knows the store that observeInstance fills.
          synchronized (identityArraySet.lock) {
            ObserverRecord observerRecord = identityArraySet.record;
            observerRecord.getClass();
            Object scope2 = observerRecord.key;
            scope2.getClass();
            int generation = observerRecord.generation;
            ObservedValues observedValues = observerRecord.values;
            if (observedValues == null) {
              observedValues = new ObservedValues();
              observerRecord.values = observedValues;
              observerRecord.owner.observe(scope2, observedValues);
            }
            observerRecord.observeInstance(obj, generation, scope2, observedValues);
          }
          return Unit.INSTANCE;
        }

        case 18: {
          Drawable matchResult = (Drawable) this.delegate;
          DrawScope store = (DrawScope)t;
          DrawingCanvas canvas = store.getDrawContext().canvas();
          long size = store.getSize();
          // The size packs the width's float bits in the high 32 bits and the height's in the low
          // 32. Both are truncated to int, so 100.7 by 50.2 gives bounds of 100 by 50.
          int width = (int) Float.intBitsToFloat((int) (size >> 32));
          long j4 = store.getSize();
          int height = (int) Float.intBitsToFloat((int) (j4 & 0xFFFFFFFFL));
          matchResult.setBounds(0, 0, width, height);
          matchResult.draw(CanvasHolder.canvasOf(canvas));
          return Unit.INSTANCE;
        }

        case 19: {
          ShareMenuHolder beyondMatchResult = (ShareMenuHolder) this.delegate;
          ((Transformer) t).apply(beyondMatchResult);
          return Unit.INSTANCE;
        }

        case 2: {
          byte[] unwrappedKey2 = (byte[])t;
          ByteSecret rawKeyHashKey = (ByteSecret) this.delegate;
          unwrappedKey2.getClass();
          MessageDigest messageDigest;
          try {
            // SHA-1 is a standard algorithm on the JVM, so the catch only converts the checked
            // exception through sneakyThrow.
            messageDigest = MessageDigest.getInstance("SHA-1");
          } catch (NoSuchAlgorithmException ex) {
            throw sneakyThrow(ex);
          }
          byte[] array = messageDigest.digest(unwrappedKey2);
          try {
            byte[] bArr = rawKeyHashKey.secret;
            // The stored secret is compared with the SHA-1 digest of the input, and the result is
            // returned as a Boolean.
            boolean equal2 = MessageDigest.isEqual(bArr, array);
            return equal2;
          } finally {
            array.getClass();
            // The finally block zeroes the computed digest after the comparison, whatever the
            // outcome.
            Arrays.fill(array, 0, array.length, (byte) 0);
          }
        }

        case 20: {
          TraversableNode traversableNode = (TraversableNode)t;
          TransformerBody traverseKey = (TransformerBody) this.delegate;
          Object obj3 = null;
          if (traversableNode instanceof TextContextMenuNode) {
            TextContextMenuNode dataNode = (TextContextMenuNode) traversableNode;
            // Only a TextContextMenuNode is accepted: its data is passed to the nested transformer
            // and TRUE returned. Any other node goes to ErrorReporter.illegalState, and if that
            // returns, the result is null.
            traverseKey.apply(dataNode.data);
            obj3 = Boolean.TRUE;
          } else {
            ErrorReporter.illegalState("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
          }
          return obj3;
        }

        case 21: {
          NodeCoordinates bounds = (NodeCoordinates)t;
          BoundsModifier current = (BoundsModifier) this.delegate;
          RectBounds value = (RectBounds) current.owner.valueState.getValue();
          if (value == null) {
            // A missing state value falls back to RectBounds.ZERO.
            value = RectBounds.ZERO;
          }
          NodeCoordinates nodeCoordinates = current.coordinates.get();
          Object result = null;
          // Without attached coordinates no rectangle can be mapped, so the failure is reported
          // and null is returned.
          if (nodeCoordinates != null) {
            result = CrossAxisGeometry.localRectOf(value, nodeCoordinates, bounds);
          } else {
            Preconditions.fail("Required value was null.");
            ErrorReporter.report();
          }
          return result;
        }

        case 22: {
          DropEvent dragEvent = (DropEvent)t;
          ClipHolder mimeTypeSet = (ClipHolder) this.delegate;
          ClipDescription clipDescription = dragEvent.data.getClipDescription();
          Iterable iterable = (Iterable)mimeTypeSet.get();
          // Iteration is skipped only for a Collection known to be empty; any other Iterable is
          // walked, and a pass with no match returns FALSE.
          if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
            for (MimeType mimeType : (Iterable<MimeType>) iterable) {
              // A wildcard entry or any type the clip declares is accepted
              if (ObjectUtils.equal(mimeType, MimeType.ANY)
                  || (clipDescription != null && clipDescription.hasMimeType(mimeType.mimeType))) {
                return Boolean.TRUE;
              }
            }
          }
          return Boolean.FALSE;
        }

        case 23: {
          ScrollToRequest scrollToRequest = (ScrollToRequest) this.delegate;
          ScrollToRequest request = scrollToRequest;
          float valueF = ((Float)t).floatValue();
          FloatValue offsetState2 = request.offsetState;
          float sum = offsetState2.get() + valueF;
          float sizeState = request.sizeState.get();
          FloatValue offsetState3 = request.offsetState;
          // Trims the delta so that offset stays within 0 to size. With offset 8, size 10 and
          // delta 5, the sum 13 cuts the delta to 2, so the offset ends at 10. With offset 3 and
          // delta -5, the delta becomes -3 and the offset ends at 0.
          if (sum > sizeState) {
            FloatValue sizeState2 = request.sizeState;
            valueF = sizeState2.get() - offsetState3.get();
          } else if (sum < 0.0F) {
            valueF = -offsetState3.get();
          }
          FloatValue offsetState4 = request.offsetState;
          FloatValue offsetState5 = request.offsetState;
          offsetState4.set(offsetState5.get() + valueF);
          // The delta actually applied is returned, not the one requested.
          return Float.valueOf(valueF);
        }

        case 3: {
          TouchReceiver delegate = (TouchReceiver) this.delegate;
          MotionEvent event = (MotionEvent)t;
          ((TouchTarget) delegate.getTarget()).onTouch(event);
          return Unit.INSTANCE;
        }

        case 4: {
          ByteEventHandler byteEventHandler = (ByteEventHandler) this.delegate;
          Object handlerEvent = t;
          // Forces a NullPointerException on a null event before the handler runs.
          handlerEvent.getClass();
          byteEventHandler.apply(handlerEvent);
          return Unit.INSTANCE;
        }

        case 5: {
          SessionLoader session = (SessionLoader) this.delegate;
          String data = (String)t;
          data.getClass();
          PairedDeviceRegistry binder = session.binder;
          DeferredValue pendingDeviceState = session.pendingValue;
          DeferredValue listState = session.listState;
          Context context = session.context;

          // The shared session cache is taken from the application object when the context belongs
          // to that class and its cache holds a value; otherwise a new SessionCache is built over
          // the context.
          Context appContext = context.getApplicationContext();
          ZendaVelApplication application;
          if (appContext instanceof ZendaVelApplication) {
            application = (ZendaVelApplication) appContext;
          } else {
            application = null;
          }

          SessionCache storedValue;
          if (application == null || (storedValue = (SessionCache) application.sessionCache.getValue()) == null) {
            storedValue = new SessionCache(context);
          }

          // Decode the hex string; odd length, empty or non-hex input yields no bytes
          byte[] storeValue = null;
          if (data.length() != 0 && data.length() % 2 == 0) {
            byte[] storeBytes = new byte[data.length() / 2];
            storeValue = storeBytes;
            // Each pair of characters is parsed as one base-16 byte. For "0aff" this gives 0x0a
            // and 0xff, and 0xff is stored as -1 after the cast.
            for (int i = 0; i < storeBytes.length; i++) {
              String byteStr = data.substring(i * 2, i * 2 + 2);
              Integer byteVal = StringUtils.toIntOrNull(byteStr, 0x10);
              if (byteVal == null) {
                storeValue = null;
                break;
              }
              storeBytes[i] = (byte) byteVal.intValue();
            }
          }
          if (storeValue != null) {
            // Only successfully decoded bytes are stored, stamped with the current time in
            // milliseconds.
            storedValue.store(storeValue, System.currentTimeMillis());
          }

          // The device is removed before the list is reloaded, so listState reflects the removal.
          binder.removePairedDevice(data);
          listState.setValue(binder.loadPairedDevices());
          DeviceRecord pendingDevice = (DeviceRecord) pendingDeviceState.getValue();
          String pendingDeviceStr = pendingDevice != null ? pendingDevice.hex : null;
          boolean samePendingDevice = ObjectUtils.equal(pendingDeviceStr, data);
          // A pending device with the same hex string is cleared, and the controller is told first
          // when the application object is available.
          if (samePendingDevice) {
            if (application != null) {
              application.sessionController().onPendingRemoved();
            }
            pendingDeviceState.setValue(null);
          }
          // After the reload, an empty list notifies the controller, but only when the application
          // object was found.
          if (((List) listState.getValue()).isEmpty() && application != null) {
            application.sessionController().onListEmptied();
          }
          return Unit.INSTANCE;
        }

        case 6: {
          Object obj4 = t;
          Sink pointerIcon = (Sink) this.delegate;
          pointerIcon.accept(obj4);
          return Unit.INSTANCE;
        }

        case 7: {
          Recomposer jobCompletionHandler = (Recomposer) this.delegate;
          Throwable join = (Throwable)t;
          CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
          // The cancellation keeps the throwable passed in as its cause.
          cancellationException.initCause(join);
          Object lock = jobCompletionHandler.lock;
          // Under the lock, a running job moves the state to ShuttingDown, is cancelled, and gets
          // a completion handler holding this recomposer and the throwable. Without a job the
          // failure is recorded and the state goes straight to ShutDown.
          synchronized (lock) {
            CoroutineJob job = jobCompletionHandler.continuation;
            if (job != null) {
              StateFlow stateFlow = jobCompletionHandler.stateFlow;
              RecomposerState recomposerState = RecomposerState.ShuttingDown;
              stateFlow.setValue(null, recomposerState);
              job.cancel(cancellationException);
              jobCompletionHandler.runnerJob = null;
              ContinuationDispatch continuationDispatch = new ContinuationDispatch((byte) 25);
              continuationDispatch.first = jobCompletionHandler;
              continuationDispatch.second = join;
              // Orders the writes to the handler's fields before it is handed to the job, so a
              // thread that runs it sees both fields.
              VarHandle.storeStoreFence();
              job.invokeOnCompletion(continuationDispatch);
            } else {
              jobCompletionHandler.failure = cancellationException;
              StateFlow stateFlow2 = jobCompletionHandler.stateFlow;
              RecomposerState shutDown = RecomposerState.ShutDown;
              stateFlow2.setValue(null, shutDown);
            }
          }
          return Unit.INSTANCE;
        }

        case 8: {
          Subscriber subscriber = (Subscriber) this.delegate;
          Payload payload = (Payload)t;
          subscriber.accept(payload);
          return Unit.INSTANCE;
        }

        case 9: {
          ScrollState scrollState = (ScrollState) this.delegate;
          float delta = ((Float)t).floatValue();
          IntState position = scrollState.position;
          // The position is an int, so the fractional part is carried in accumulatedDelta, and the
          // total is clamped with bounds 0 and maxValue.
          float totalDelta = position.get() + delta + scrollState.accumulatedDelta;
          float clampedPosition = CryptoLayoutUtils.clampFloat(totalDelta, 0.0f, scrollState.maxValue.get());
          boolean unclamped = totalDelta == clampedPosition;
          float clampedDelta = clampedPosition - position.get();
          int roundedDelta = Math.round(clampedDelta);
          position.set(position.get() + roundedDelta);
          // Keep the fractional remainder for the next delta
          scrollState.accumulatedDelta = clampedDelta - roundedDelta;
          // When the clamp leaves the total unchanged, the requested delta is returned; otherwise
          // the shortened one is. With position 10, remainder 0.2 and delta 0.7, the total 10.9
          // gives a rounded step of 1, position 11, remainder -0.1 and a result of 0.7. With
          // position 98, remainder 0, delta 5 and max 100, the result is 2.
          return Float.valueOf(!unclamped ? clampedDelta : delta);
        }

        default: {
          ActionTarget target = (ActionTarget) this.delegate;
          ActionInput input = (ActionInput) t;
          // Builds a deferred action of kind 9 aimed at the delegate and returns it without
          // running it.
          DeferredAction action = new DeferredAction((byte) 9);
          action.target = target;
          VarHandle.storeStoreFence();
          return action;
        }
      }
  }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original exception propagates unchanged,
        // and the RuntimeException return type lets callers write throw at the call site.
        throw (T) thrown;
    }
}
