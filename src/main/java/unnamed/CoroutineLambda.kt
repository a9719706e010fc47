/*
 * Runs one of several suspend lambda bodies, chosen by a byte label, over four untyped capture
 * slots and a shared started flag. apply asks create for a fresh instance bound to the completion,
 * which casts the captures to the types that label needs and for some labels stores the receiver
 * in firstCapture, then drives invokeSuspend with Unit. In invokeSuspend, the first entry has
 * started false: the branch sets started, makes its suspending call and returns
 * COROUTINE_SUSPENDED if the callee suspended. A later resume sees started true, passes the result
 * through UtilityFunctions.throwCause and finishes the branch, so values needed after suspension
 * must already sit in the capture fields.
 */
package unnamed

import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import java.io.IOException
import java.lang.invoke.VarHandle
import java.util.function.Consumer

/**
 * Passes arity 2 to CoroutineImpl so that apply can take a receiver and a completion.
 */
class CoroutineLambda : CoroutineImpl, BinaryAction {
  // Selects which of the merged suspend lambdas this instance runs.
  val label: Byte
  /**
   * thirdCapture and fourthCapture are set only by constructors; firstCapture and secondCapture
   * are vars because create and invokeSuspend write them, either the receiver or state saved
   * before a suspension.
   */
  val thirdCapture: Any?
  val fourthCapture: Any?
  var secondCapture: Any? = null
  var firstCapture: Any? = null
  /**
   * Stays false until a branch reaches its suspending call, so true on entry means a resume. Label
   * 7 has no suspending call and reads this flag as a captured boolean in its reset condition
   * instead.
   */
  var started: Boolean = false

  /**
   * Label 7 constructor: state goes to firstCapture, name to secondCapture, and the two screen
   * states to thirdCapture and fourthCapture.
   */
  constructor(started: Boolean, state: ReaderState, name: String?, screenState: MutableState, selectionState: MutableState, completion: Continuation<*>?) : super(2, completion) {
    this.label = 7
    this.started = started
    this.firstCapture = state
    this.secondCapture = name
    this.thirdCapture = screenState
    this.fourthCapture = selectionState
  }

  /**
   * Each call runs on a new instance from create, so state from one run is never reused. Label 0
   * always reports COROUTINE_SUSPENDED and label 7 always Unit. Because branch 7 has no suspending
   * call, its Unit result is always correct. Every other label returns whatever invokeSuspend
   * produced.
   */
  override fun apply(receiver: Any?, completion: Any?): Any? {
    val unit = Unit
    when (label.toInt()) {
      0 -> {
        (create(completion as Continuation<*>, receiver) as CoroutineLambda).invokeSuspend(unit)
        return CoroutineSingletons.COROUTINE_SUSPENDED
      }
      7 -> {
        (create(completion as Continuation<*>, receiver) as CoroutineLambda).invokeSuspend(unit)
        return unit
      }
      else -> return (create(completion as Continuation<*>, receiver) as CoroutineLambda).invokeSuspend(unit)
    }
  }

  /**
   * Rebuilds this lambda for one invocation by casting each slot to the type its label needs, so a
   * mismatched capture fails here with ClassCastException. The receiver value is kept only for
   * labels 0, 5, 6 and 8, in firstCapture. Any label not listed becomes label 10.
   */
  override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
    val fourth = fourthCapture
    val third = thirdCapture
    when (label.toInt()) {
      0 -> {
        // The three-capture constructor shifts its arguments one slot to the right, so the slots
        // keep their positions and firstCapture is then free to take the receiver.
        val lambda = CoroutineLambda(secondCapture as Transformer?, third as ComposableFunction?, fourth as PressGestureScope, completion, 0.toByte())
        lambda.firstCapture = value
        return lambda
      }
      1 -> return CoroutineLambda(firstCapture, secondCapture as TransitionAnimation, third as MutableState, fourth as MutableState, completion, 1.toByte())
      2 -> return CoroutineLambda(firstCapture as ScrollCaptureHandler, secondCapture as ScrollCaptureSession, third as Rect, fourth as Consumer<*>, completion, 2.toByte())
      // firstCapture starts null here and later holds the BooleanHolder that invokeSuspend saves
      // before suspending.
      3 -> return CoroutineLambda(secondCapture as List<*>, third as SigningSession, fourth as Uri, completion, 3.toByte())
      4 -> return CoroutineLambda(firstCapture as SignedDocumentVerifier, secondCapture as ByteArray, third as MutableState, fourth as MutableState, completion, 4.toByte())
      5 -> {
        // secondCapture stays null until the drag loop stores the event holder there before
        // receiving.
        val lambda = CoroutineLambda(third as ObjectRef, fourth as SharedFlowHolder, completion)
        lambda.firstCapture = value
        return lambda
      }
      6 -> {
        // fourth is passed uncast because it may be either SharedFlow.NO_VALUE or an initial value
        // of any type.
        val lambda = CoroutineLambda(secondCapture as FlowSource, third as SharedFlow, fourth, completion, 6.toByte())
        lambda.firstCapture = value
        return lambda
      }
      // Copies the started flag through, since label 7 uses it as data rather than as resume
      // state.
      7 -> return CoroutineLambda(started, firstCapture as ReaderState, secondCapture as String?, third as MutableState, fourth as MutableState, completion)
      8 -> {
        // The label 8 constructor takes its arguments in a different order than the slots they
        // fill: pointer scope, then handler, then callback.
        val lambda = CoroutineLambda(third as ContextRef, fourth as ComposableFunction?, secondCapture as Transformer?, completion)
        lambda.firstCapture = value
        return lambda
      }
      9 -> return CoroutineLambda(firstCapture as ClientRef, secondCapture as ReaderScope, third as ContextRef, fourth as ChainBuilder, completion, 9.toByte())
      else -> return CoroutineLambda(firstCapture as ObjectRef, secondCapture as WindowRecomposer, third as LifecycleOwner, fourth as LifecycleListener3, completion, 10.toByte())
    }
  }

  override fun invokeSuspend(result: Any?): Any? {
    var unit: Any? = Unit
    val fourth = fourthCapture
    val third = thirdCapture
    when (label.toInt()) {
      0 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (!started) {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          UtilityFunctions.throwCause(result)
        } else {
          UtilityFunctions.throwCause(result)
          // firstCapture is the receiver that create stored, used here as the pointer scope.
          val body = TapAndPress(firstCapture as ContextRef, third as ComposableFunction?, secondCapture as Transformer?, fourth as PressGestureScope, null)
          started = true
          if (Launcher.withContext(EmptyContext.INSTANCE, body, this) == suspended) return suspended
        }
        // Both a direct return from withContext and a resume end here, so the gesture body is
        // never allowed to finish normally.
        Assertions.fail("the gesture detector returned")
        return null
      }
      1 -> {
        val target = firstCapture
        val animatable = secondCapture as TransitionAnimation
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (!started) {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          UtilityFunctions.throwCause(result)
        } else {
          UtilityFunctions.throwCause(result)
          // If the animation already targets this value, the branch returns at once: it neither
          // animates nor notifies the listener.
          if (ObjectUtils.areEqual(target, animatable.targetValue)) return unit
          val specState: ObservableValue = third as MutableState
          val initMarker = Animations.MARKER
          // The spring spec is read from the state only when the animation starts, so later
          // changes to the state do not affect a running animation.
          val spec = specState.value as SpringSpec
          started = true
          if (animatable.animateTo(target, spec) == suspended) return suspended
        }
        // The listener is read after the animation ends, on both the direct path and the resume
        // path, and receives the animatable's final value.
        val listenerState: ObservableValue = fourth as MutableState
        val initMarker = Animations.MARKER
        val listener = listenerState.value as Transformer?
        if (listener != null) {
          listener.apply(animatable.getValue())
        }
        return unit
      }
      2 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val bounds: Any?
        if (started) {
          if (!started) {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          UtilityFunctions.throwCause(result)
          // On resume, the continuation result is the Rect that captureImage produced.
          bounds = result
        } else {
          UtilityFunctions.throwCause(result)
          val callback = firstCapture as ScrollCaptureHandler
          val session = secondCapture as ScrollCaptureSession
          val rect = third as Rect
          val left = rect.left
          val top = rect.top
          val right = rect.right
          val bottom = rect.bottom
          // Copies the rectangle into a new Rect so the callback gets its own bounds.
          val captureArea = Rect(left, top, right, bottom)
          started = true
          // A non-suspended return from captureImage is the captured bounds itself.
          bounds = callback.captureImage(session, captureArea, this)
          if (bounds == suspended) return suspended
        }
        (fourth as Consumer<Any?>).accept(bounds as Rect)
        return unit
      }
      3 -> {
        val readerState = third as SigningSession
        val pages = secondCapture as List<*>
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // The holder starts true and is handed to UriTaskLambda, which can read or change it while
        // running on the IO dispatcher.
        val succeeded: BooleanHolder
        if (!started) {
          UtilityFunctions.throwCause(result)
          succeeded = BooleanHolder()
          succeeded.value = true
          val size = pages.size
          try {
            try {
              val initMarker = DispatcherRegistry.defaultDispatcher
              val dispatcher = IoDispatcher.instance
              val task = UriTaskLambda(fourth as Uri, secondCapture as List<*>, third as SigningSession, size, succeeded, null)
              // The holder is saved in firstCapture before suspending, because the resume path
              // reads it back from there.
              firstCapture = succeeded
              started = true
              if (Launcher.withContext(dispatcher, task, this) == suspended) return suspended
            } catch (error: IOException) {
              succeeded.value = false
            } catch (error: SecurityException) {
              succeeded.value = false
            } catch (error: RuntimeException) {
              succeeded.value = false
            }
          } catch (error: Throwable) {
            // Any other Throwable closes the document in every pair's second slot and then
            // rethrows, so no status is set.
            for (entry in pages) {
              ((entry as Pair<*, *>).second as SignedPdfDocument).close()
            }
            throw error
          }
        } else {
          if (!started) {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          // On resume, the failure thrown by the IO task is rethrown by throwCause and sorted by
          // the same catch clauses as the direct path.
          succeeded = firstCapture as BooleanHolder
          try {
            try {
              UtilityFunctions.throwCause(result)
            } catch (error: IOException) {
              succeeded.value = false
            } catch (error: SecurityException) {
              succeeded.value = false
            } catch (error: RuntimeException) {
              succeeded.value = false
            }
          } catch (error: Throwable) {
            for (entry in pages) {
              ((entry as Pair<*, *>).second as SignedPdfDocument).close()
            }
            throw error
          }
        }
        // On normal completion the documents are closed before the status is touched.
        for (entry in pages) {
          ((entry as Pair<*, *>).second as SignedPdfDocument).close()
        }
        // A session that already has a final status is left unchanged. Otherwise success sets
        // completion to COMPLETED and the status to SIGNED, and failure sets ERROR.
        if (!readerState.hasFinalStatus) {
          if (succeeded.value) {
            val completed = CompletionState.COMPLETED
            readerState.completion.value = completed
            readerState.setStatus(SigningState.SIGNED)
          } else {
            readerState.setStatus(SigningState.ERROR)
          }
        }
        return unit
      }
      4 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val outcome: Any?
        if (started) {
          if (!started) {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          UtilityFunctions.throwCause(result)
          outcome = result
        } else {
          UtilityFunctions.throwCause(result)
          val initMarker = DispatcherRegistry.defaultDispatcher
          val dispatcher = IoDispatcher.instance
          val session = firstCapture as SignedDocumentVerifier
          val data = secondCapture as ByteArray
          // Verification runs on the IO dispatcher, and its result comes back either directly or
          // as the resume value.
          val task = SessionTaskLambda(session, data, null, 1.toByte())
          started = true
          outcome = Launcher.withContext(dispatcher, task, this)
          if (outcome == suspended) return suspended
        }
        // A null result is still wrapped and stored. The second state is set to false only after
        // the result is published.
        val sessionResult = outcome as VerificationResult?
        (third as MutableState).value = SessionResultState(sessionResult)
        (fourth as MutableState).value = false
        return unit
      }
      5 -> {
        val latest = third as ObjectRef
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val onEvent: Transformer
        if (started) {
          if (!started) {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          // secondCapture holds the same ObjectRef as latest, saved before receive, so storing the
          // received event here feeds the loop's next check.
          val resumedRef = secondCapture as ObjectRef
          onEvent = firstCapture as Transformer
          UtilityFunctions.throwCause(result)
          resumedRef.element = result as DragGestureEvent?
        } else {
          UtilityFunctions.throwCause(result)
          onEvent = firstCapture as Transformer
        }
        // Handles events until one is DragStopped or DragCancelled. Only DragDelta events reach the
        // callback. If the channel is null the holder becomes null, which is neither, so the loop keeps
        // running.
        while (true) {
          val event = latest.element
          if (event is DragStopped || event is DragCancelled) {
            break
          }
          val delta: DragDelta? = if (event is DragDelta) event else null
          if (delta != null) {
            onEvent.apply(delta)
          }
          val channel = (fourth as SharedFlowHolder).channel
          val next: DragGestureEvent?
          if (channel != null) {
            // Saves the callback and holder before receive, because the resume path reads them
            // back from firstCapture and secondCapture.
            firstCapture = onEvent
            secondCapture = latest
            started = true
            val received = channel.receive(this)
            // Suspension breaks out with unit set to COROUTINE_SUSPENDED, which the branch then
            // returns.
            if (received == suspended) {
              unit = suspended
              break
            }
            next = received as DragGestureEvent?
          } else {
            next = null
          }
          latest.element = next
        }
        return unit
      }
      6 -> {
        val shared = third as SharedFlow
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // A resume happens only after the collect in mode 0, and it simply finishes with Unit.
        if (started) {
          if (started) {
            UtilityFunctions.throwCause(result)
            return unit
          }
          ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
        } else {
          UtilityFunctions.throwCause(result)
          // The enum ordinal chooses the mode: 0 collects upstream into shared, 1 does nothing, 2
          // sets the initial value, and any other value reaches Assertions.noWhenBranchMatched().
          val ordinal = (firstCapture as SharingCommand).ordinal
          if (ordinal == 0) {
            val upstream = secondCapture as FlowSource
            started = true
            // Mode 0 collects upstream into the shared flow for as long as the collection runs.
            if (upstream.collect(shared, this) == suspended) {
              unit = suspended
            }
            return unit
          }
          if (ordinal == 1) {
            return unit
          }
          if (ordinal == 2) {
            val initial = fourth
            // The NO_VALUE marker resets the replay cache instead of emitting anything.
            if (initial === SharedFlow.NO_VALUE) {
              shared.resetReplayCache()
              return unit
            }
            // The boolean returned by tryEmit is ignored.
            shared.tryEmit(initial)
            return unit
          }
          Assertions.noWhenBranchMatched()
        }
        return null
      }
      7 -> {
        UtilityFunctions.throwCause(result)
        val screenState = third as MutableState
        val initMarker = Animations.MARKER
        val onPerson = (screenState.value as HomeScreen?) == HomeScreen.PERSON
        val checking = (firstCapture as ReaderState).status == ReaderStatus.CHECKING
        val hasName = (secondCapture as String?) != null
        // The screen resets only when all four conditions hold. For example, on PERSON with
        // started true, a status other than CHECKING and a null name, the selection is cleared and
        // the screen becomes HOME. A non-null name leaves both unchanged.
        if (onPerson && started && !checking && !hasName) {
          (fourth as MutableState).value = null
          screenState.value = HomeScreen.HOME
        }
        return unit
      }
      8 -> {
        val pointerScope = third as ContextRef
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (started) {
            UtilityFunctions.throwCause(result)
          } else {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            unit = null
          }
        } else {
          UtilityFunctions.throwCause(result)
          val scope = firstCapture as CoroutineScope
          // The pointer scope is wrapped so the tap body can track press state. The CoroutineScope
          // comes from the receiver that create stored.
          val wrapper = PressGestureScope(pointerScope)
          val handler = fourth as ComposableFunction?
          val callback = secondCapture as Transformer?
          val body = TapGestureBody(null, scope, callback, handler, wrapper)
          started = true
          // awaitEachGesture handles gestures one after another until it returns or this coroutine
          // is cancelled.
          if (TapGestures.awaitEachGesture(pointerScope, body, this) == suspended) {
            unit = suspended
          }
        }
        return unit
      }
      9 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (started) {
            UtilityFunctions.throwCause(result)
          } else {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            unit = null
          }
        } else {
          UtilityFunctions.throwCause(result)
          val owner = firstCapture as ClientRef
          val source = owner.interactionSource
          val target = secondCapture as ReaderScope
          val pointerScope = third as ContextRef
          val observer = fourth as ChainBuilder
          // The holder carries the client into the tap handler, which can use it to show the
          // keyboard.
          val ownerHolder = ShowKeyboardAction()
          ownerHolder.client = owner
          // storeStoreFence keeps the earlier stores, such as the client field, from being
          // reordered after later stores, including the handler's use of the holder.
          VarHandle.storeStoreFence()
          started = true
          val first = TextFieldPressHandler(source, target, null)
          val second = TextFieldTapHandler()
          second.requestFocus = observer
          second.selection = target
          second.showKeyboard = ownerHolder
          VarHandle.storeStoreFence()
          val initMarker = Animations.MARKER
          val wrapper = PressGestureScope(pointerScope)
          // The checks below turn any non-suspended outcome into Unit, so only COROUTINE_SUSPENDED
          // passes out of the branch.
          var outcome = Launcher.withContext(EmptyContext.INSTANCE, TapAndPress(pointerScope, first, second, wrapper, null), this)
          if (outcome != suspended) {
            outcome = unit
          }
          if (outcome != suspended) {
            outcome = unit
          }
          if (outcome != suspended) {
            outcome = unit
          }
          if ((if (outcome != suspended) unit else outcome) == suspended) {
            unit = suspended
          }
        }
        return unit
      }
      else -> {
        // The lifecycle observer token is removed on every finish path: normal completion, a
        // failure on resume, or a failure while starting.
        val token = fourth as LifecycleListener3
        val registry = third as LifecycleOwner
        val state = secondCapture as WindowRecomposer
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (!started) {
            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          try {
            UtilityFunctions.throwCause(result)
          } catch (failure: Throwable) {
            registry.getLifecycle().removeObserver(token)
            throw failure
          }
        } else {
          UtilityFunctions.throwCause(result)
          // The duration-scale consumer starts at the system scale before the recomposer runs.
          val job = (firstCapture as ObjectRef).element as FloatHolder?
          if (job != null) {
            // The stored value is the duration scale state's current value, cast to Float.
            job.value = state.durationScale.getValue() as Float
          }
          try {
            started = true
            val block = RecomposeLoop(state, null)
            val context = this.context
            // The caller's Job is handed to the recompose loop, which runs in the recomposer's own
            // context.
            val holder = context.get(CoroutineJob.JOB_KEY)
            var outcome = Launcher.withContext(state.context, block.forCaller(holder), this)
            if (outcome != suspended) {
              outcome = unit
            }
            if ((if (outcome != suspended) unit else outcome) == suspended) {
              return suspended
            }
          } catch (failure: Throwable) {
            registry.getLifecycle().removeObserver(token)
            throw failure
          }
        }
        // Reached on resume or when the loop returns without suspending. A suspended run returns
        // before this line and removes the observer only when it resumes.
        registry.getLifecycle().removeObserver(token)
        return unit
      }
    }
  }

  /**
   * Label 5 constructor: firstCapture and secondCapture stay null until create and the loop fill
   * them.
   */
  constructor(latest: ObjectRef, source: SharedFlowHolder, completion: Continuation<*>?) : super(2, completion) {
    this.label = 5
    this.thirdCapture = latest
    this.fourthCapture = source
  }

  /**
   * Fills secondCapture, thirdCapture and fourthCapture in order and leaves firstCapture null.
   */
  constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, label: Byte) : super(2, completion) {
    this.label = label
    this.secondCapture = first
    this.thirdCapture = second
    this.fourthCapture = third
  }

  /**
   * Fills all four slots in order, for the labels whose captures are all known up front.
   */
  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, label: Byte) : super(2, completion) {
    this.label = label
    this.firstCapture = first
    this.secondCapture = second
    this.thirdCapture = third
    this.fourthCapture = fourth
  }

  /**
   * Label 8 constructor: the callback goes to secondCapture, and firstCapture is filled later by
   * create.
   */
  constructor(pointerScope: ContextRef, handler: ComposableFunction?, callback: Transformer?, completion: Continuation<*>?) : super(2, completion) {
    this.label = 8
    this.thirdCapture = pointerScope
    this.fourthCapture = handler
    this.secondCapture = callback
  }
}
