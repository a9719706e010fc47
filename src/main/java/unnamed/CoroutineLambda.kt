package unnamed

import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import java.io.IOException
import java.lang.invoke.VarHandle
import java.util.function.Consumer

/**
 * One suspend-lambda class shared by eleven bodies; label (0..10) picks the body in q and s, and
 * any label outside 0..9 runs the last body.
 */
class CoroutineLambda : fy1, gd0 {
  // Selects which of the merged suspend lambdas this instance runs.
  val label: Byte
  /**
   * The four capture slots mean different things per label; q and s cast them to the types that
   * label expects, so the constructor used and the label must agree.
   */
  val thirdCapture: Any?
  val fourthCapture: Any?
  var secondCapture: Any? = null
  var firstCapture: Any? = null
  /**
   * Doubles as the resume flag for most labels: false means the body has not run yet, true means s
   * is being re-entered after a suspension. Label 7 keeps it as captured data instead.
   */
  var started: Boolean = false

  constructor(started: Boolean, state: PreRef, name: String?, screenState: ox0, selectionState: ox0, completion: Continuation<*>?) : super(2, completion) {
    this.label = 7
    this.started = started
    this.firstCapture = state
    this.secondCapture = name
    this.thirdCapture = screenState
    this.fourthCapture = selectionState
  }

  /**
   * Builds a fresh instance for the call and runs it. Label 0 always reports suspended and label 7
   * always reports unit, whatever the body returned.
   */
  override fun h(receiver: Any?, completion: Any?): Any? {
    val unit = Unit
    when (label.toInt()) {
      0 -> {
        (q(completion as Continuation<*>, receiver) as CoroutineLambda).s(unit)
        return CoroutineSingletons.COROUTINE_SUSPENDED
      }
      7 -> {
        (q(completion as Continuation<*>, receiver) as CoroutineLambda).s(unit)
        return unit
      }
      else -> return (q(completion as Continuation<*>, receiver) as CoroutineLambda).s(unit)
    }
  }

  /**
   * Copies the captures into a new instance so each invocation has its own state. Labels 0, 5, 6
   * and 8 also keep the incoming value in firstCapture, where s reads it.
   */
  override fun q(completion: Continuation<*>, value: Any?): Continuation<*> {
    val fourth = fourthCapture
    val third = thirdCapture
    when (label.toInt()) {
      0 -> {
        // This constructor shifts its three values into secondCapture..fourthCapture, leaving
        // firstCapture free for the value.
        val lambda = CoroutineLambda(secondCapture as cd0, third as b6, fourth as po0, completion, 0.toByte())
        lambda.firstCapture = value
        return lambda
      }
      1 -> return CoroutineLambda(firstCapture, secondCapture as g9, third as ox0, fourth as ox0, completion, 1.toByte())
      2 -> return CoroutineLambda(firstCapture as fs, secondCapture as ScrollCaptureSession, third as Rect, fourth as Consumer<*>, completion, 2.toByte())
      3 -> return CoroutineLambda(secondCapture as List<*>, third as CardReaderState, fourth as Uri, completion, 3.toByte())
      4 -> return CoroutineLambda(firstCapture as SigningSession, secondCapture as ByteArray, third as ox0, fourth as ox0, completion, 4.toByte())
      5 -> {
        // The label-5 constructor leaves firstCapture and secondCapture empty; s stores the
        // callback and the latest-event holder there before each suspension.
        val lambda = CoroutineLambda(third as kj1, fourth as ap1, completion)
        lambda.firstCapture = value
        return lambda
      }
      6 -> {
        val lambda = CoroutineLambda(secondCapture as m90, third as aw1, fourth as Float?, completion, 6.toByte())
        lambda.firstCapture = value
        return lambda
      }
      7 -> return CoroutineLambda(started, firstCapture as PreRef, secondCapture as String?, third as ox0, fourth as ox0, completion)
      8 -> {
        val lambda = CoroutineLambda(third as fe1, fourth as hd0, secondCapture as cd0, completion)
        lambda.firstCapture = value
        return lambda
      }
      9 -> return CoroutineLambda(firstCapture as m12, secondCapture as a42, third as fe1, fourth as xe1, completion, 9.toByte())
      else -> return CoroutineLambda(firstCapture as kj1, secondCapture as yi1, third as kp0, fourth as hf2, completion, 10.toByte())
    }
  }

  override fun s(result: Any?): Any? {
    var unit: Any? = Unit
    val fourth = fourthCapture
    val third = thirdCapture
    when (label.toInt()) {
      0 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (!started) {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          p90.T(result)
        } else {
          p90.T(result)
          val body = z5(firstCapture as q6, secondCapture as cd0, third as b6, fourth as po0, null)
          started = true
          if (iu0.B(body, this) == suspended) return suspended
        }
        bb.d()
        return null
      }
      1 -> {
        val target = firstCapture
        val animatable = secondCapture as g9
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (!started) {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          p90.T(result)
        } else {
          p90.T(result)
          // No animation is started when the target already equals the current value; the listener
          // is not called in that case.
          if (op.h(target, animatable.e.value)) return unit
          val specState: xv1 = third as ox0
          val initMarker = i9.a
          val spec = specState.value as n9
          started = true
          if (g9.a(animatable, target, spec, this) == suspended) return suspended
        }
        // Runs only after the animation finishes, so the listener receives the final value.
        val listenerState: xv1 = fourth as ox0
        val initMarker = i9.a
        val listener = listenerState.value as cd0?
        if (listener != null) {
          listener.i(animatable.c())
        }
        return unit
      }
      2 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val bounds: Any?
        if (started) {
          if (!started) {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          p90.T(result)
          bounds = result
        } else {
          p90.T(result)
          val callback = firstCapture as fs
          val session = secondCapture as ScrollCaptureSession
          val rect = third as Rect
          val left = rect.left
          val top = rect.top
          val right = rect.right
          val bottom = rect.bottom
          // Copies the rectangle into a new fk0 so the callback gets its own bounds.
          val captureArea = fk0(left, top, right, bottom)
          started = true
          bounds = callback.a(session, captureArea, this)
          if (bounds == suspended) return suspended
        }
        (fourth as Consumer<Any?>).accept(ab.a0(bounds as fk0))
        return unit
      }
      3 -> {
        val readerState = third as CardReaderState
        val pages = secondCapture as List<*>
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val succeeded: gj1
        if (!started) {
          p90.T(result)
          succeeded = gj1()
          // Success is assumed up front; any IOException, SecurityException or RuntimeException
          // from the task clears it.
          succeeded.d = true
          val size = pages.size
          try {
            try {
              val initMarker = wz.a
              val dispatcher = kx.f
              val task = UriTaskLambda(fourth as Uri, secondCapture as List<*>, third as CardReaderState, size, succeeded, null)
              // Stored before suspending so the resumed call can still update the same flag.
              firstCapture = succeeded
              started = true
              if (s82.d0(dispatcher, task, this) == suspended) return suspended
            } catch (error: IOException) {
              succeeded.d = false
            } catch (error: SecurityException) {
              succeeded.d = false
            } catch (error: RuntimeException) {
              succeeded.d = false
            }
          } catch (error: Throwable) {
            // Any other throwable closes every page before it propagates, so pages never stay open
            // on failure.
            for (entry in pages) {
              ((entry as t71).e as zs1).close()
            }
            throw error
          }
        } else {
          if (!started) {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          succeeded = firstCapture as gj1
          try {
            try {
              p90.T(result)
            } catch (error: IOException) {
              succeeded.d = false
            } catch (error: SecurityException) {
              succeeded.d = false
            } catch (error: RuntimeException) {
              succeeded.d = false
            }
          } catch (error: Throwable) {
            for (entry in pages) {
              ((entry as t71).e as zs1).close()
            }
            throw error
          }
        }
        // Pages are closed on every normal exit, whether the task succeeded or failed.
        for (entry in pages) {
          ((entry as t71).e as zs1).close()
        }
        // A reader that is already finished keeps its status; only an unfinished one gets SIGNED
        // or ERROR.
        if (!readerState.finished) {
          if (succeeded.d) {
            val completed = CompletionState.COMPLETED
            readerState.completion.value = completed
            readerState.setStatus(SignedDocumentVerifier.SIGNED)
          } else {
            readerState.setStatus(SignedDocumentVerifier.ERROR)
          }
        }
        return unit
      }
      4 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val outcome: Any?
        if (started) {
          if (!started) {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          p90.T(result)
          outcome = result
        } else {
          p90.T(result)
          val initMarker = wz.a
          val dispatcher = kx.f
          val session = firstCapture as SigningSession
          val data = secondCapture as ByteArray
          val task = SessionTaskLambda(session, data, null, 1.toByte())
          started = true
          outcome = s82.d0(dispatcher, task, this)
          if (outcome == suspended) return suspended
        }
        // Publishes the result and then clears the busy flag, so observers seeing false also see
        // the result.
        val sessionResult = outcome as SessionResult?
        (third as ox0).value = SessionResultState(sessionResult)
        (fourth as ox0).value = false
        return unit
      }
      5 -> {
        val latest = third as kj1
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val onEvent: cd0
        if (started) {
          if (!started) {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          val resumedRef = secondCapture as kj1
          onEvent = firstCapture as cd0
          p90.T(result)
          resumedRef.e = result as f30?
        } else {
          p90.T(result)
          onEvent = firstCapture as cd0
        }
        // Handles events until one is e30 or b30. Only c30 events reach the callback. If the
        // channel is null the holder becomes null, which is not e30 or b30, so the loop keeps
        // running.
        while (true) {
          val event = latest.e
          if (event is e30 || event is b30) {
            break
          }
          val delta: c30? = if (event is c30) event else null
          if (delta != null) {
            onEvent.i(delta)
          }
          val channel = (fourth as ap1).x
          val next: f30?
          if (channel != null) {
            // Saved before suspending because the resumed call reads them back from these slots.
            firstCapture = onEvent
            secondCapture = latest
            started = true
            val received = channel.v(this)
            if (received == suspended) {
              unit = suspended
              break
            }
            next = received as f30?
          } else {
            next = null
          }
          latest.e = next
        }
        return unit
      }
      6 -> {
        val shared = third as aw1
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (started) {
            p90.T(result)
            return unit
          }
          bb.o("call to 'resume' before 'invoke' with coroutine")
        } else {
          p90.T(result)
          // The enum ordinal chooses the mode: 0 collects upstream into shared, 1 does nothing, 2
          // sets the initial value, and any other value reaches nw1.b().
          val ordinal = (firstCapture as vs1).ordinal
          if (ordinal == 0) {
            val upstream = secondCapture as m90
            started = true
            if (upstream.c(shared, this) == suspended) {
              unit = suspended
            }
            return unit
          }
          if (ordinal == 1) {
            return unit
          }
          if (ordinal == 2) {
            val initial = fourth as Float?
            if (initial === op.z) {
              shared.n()
              throw NullPointerException()
            }
            shared.p(initial)
            return unit
          }
          nw1.b()
        }
        return null
      }
      7 -> {
        p90.T(result)
        val screenState = third as ox0
        val initMarker = lt0.a
        // Goes back to HOME only when the PERSON screen is shown, the flag is set, the reader is
        // not CHECKING and there is no name; the selection is cleared first.
        val onPerson = (screenState.value as Screen?) == Screen.PERSON
        val checking = (firstCapture as PreRef).status == ReaderStatus.CHECKING
        val hasName = (secondCapture as String?) != null
        if (onPerson && started && !checking && !hasName) {
          (fourth as ox0).value = null
          screenState.value = Screen.HOME
        }
        return unit
      }
      8 -> {
        val pointerScope = third as fe1
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (started) {
            p90.T(result)
          } else {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            unit = null
          }
        } else {
          p90.T(result)
          val scope = firstCapture as bw
          val wrapper = cf1(pointerScope)
          val handler = fourth as hd0
          val callback = secondCapture as cd0
          val body = zy1(null, scope, callback, handler, wrapper)
          started = true
          if (ca0.j(pointerScope, body, this) == suspended) {
            unit = suspended
          }
        }
        return unit
      }
      9 -> {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (started) {
            p90.T(result)
          } else {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            unit = null
          }
        } else {
          p90.T(result)
          val owner = firstCapture as m12
          val source = owner.B
          val target = secondCapture as a42
          val pointerScope = third as fe1
          val observer = fourth as xe1
          val ownerHolder = d12(11.toByte())
          ownerHolder.e = owner
          // The fence makes the ownerHolder field write visible before the holder is used from
          // another thread.
          VarHandle.storeStoreFence()
          started = true
          val first = c42(source, target, null)
          val second = q8(19.toByte())
          second.e = observer
          second.f = target
          second.g = ownerHolder
          // Same ordering rule for the fields of second before it is handed to the body.
          VarHandle.storeStoreFence()
          val initMarker = dz1.a
          val wrapper = cf1(pointerScope)
          // Any result other than suspended becomes unit, so the repeated checks below cannot
          // change the outcome.
          var outcome = iu0.B(z5(pointerScope, first, second, wrapper, null), this)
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
        val token = fourth as hf2
        val registry = third as kp0
        val state = secondCapture as yi1
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (started) {
          if (!started) {
            bb.o("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          try {
            p90.T(result)
          } catch (failure: Throwable) {
            registry.d().f(token)
            throw failure
          }
        } else {
          p90.T(result)
          // Points the job at the state before the block runs.
          val job = (firstCapture as kj1).e as pv0?
          if (job != null) {
            job.e = iu0.k(state.w)
          }
          try {
            started = true
            val block = xi1(state, null)
            val context = this.e
            val holder = w60.w(context)
            // Runs the block on the state's own context and keeps the caller's context holder with
            // it.
            var outcome = s82.d0(state.a, z5(state, block, holder, null, 3.toByte()), this)
            if (outcome != suspended) {
              outcome = unit
            }
            if ((if (outcome != suspended) unit else outcome) == suspended) {
              return suspended
            }
          } catch (failure: Throwable) {
            // The token is released from the registry on failure here, on failure after resume,
            // and on normal completion, so every exit releases it.
            registry.d().f(token)
            throw failure
          }
        }
        registry.d().f(token)
        return unit
      }
    }
  }

  constructor(latest: kj1, source: ap1, completion: Continuation<*>?) : super(2, completion) {
    this.label = 5
    this.thirdCapture = latest
    this.fourthCapture = source
  }

  constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, label: Byte) : super(2, completion) {
    this.label = label
    this.secondCapture = first
    this.thirdCapture = second
    this.fourthCapture = third
  }

  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, label: Byte) : super(2, completion) {
    this.label = label
    this.firstCapture = first
    this.secondCapture = second
    this.thirdCapture = third
    this.fourthCapture = fourth
  }

  constructor(pointerScope: fe1, handler: hd0, callback: cd0, completion: Continuation<*>?) : super(2, completion) {
    this.label = 8
    this.thirdCapture = pointerScope
    this.fourthCapture = handler
    this.secondCapture = callback
  }
}
