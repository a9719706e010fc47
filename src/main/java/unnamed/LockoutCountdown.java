/*
 * Runs as a coroutine body that keeps the lockout state in step with the seconds left for the
 * field's text. The first tick runs on the calling thread; later ticks are posted to the main
 * looper every second while seconds remain and the coroutine is active. If the first tick already
 * ends the countdown, apply returns Unit directly; otherwise it returns the suspended marker and
 * the last tick resumes the continuation.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/**
 * Counts down the lockout of the entered number (a PIN for kind 0, an access number for kind 1) once a second,
 * while the effect runs and seconds are left.
 */
public final class LockoutCountdown implements BinaryAction {
    public final PinFieldState field;
    public final IntState lockout;
    public final byte kind;

    public LockoutCountdown(PinFieldState field, IntState lockout, Object completion, byte kind) {
        this.field = field;
        this.lockout = lockout;
        this.kind = kind;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        kotlin.coroutines.CoroutineContext context = ((CoroutineScope) coroutineScope).getCoroutineContext();
        // The text is read once, so edits to the field after the effect starts do not change the
        // countdown.
        CharSequence text = field.snapshot().text;
        Handler handler = new Handler(Looper.getMainLooper());
        // [0]: a tick is posted, [1]: apply has returned suspended
        final boolean[] flags = new boolean[2];
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                int seconds = PinCache.remainingSeconds(text);
                lockout.setIntValue(seconds);
                if (seconds > 0 && JobKt.isActive(context)) {
                    flags[0] = true;
                    handler.postDelayed(this, 1000L);
                } else {
                    flags[0] = false;
                    // Resuming only after apply has returned suspended keeps a countdown that ends
                    // on the first tick from completing the call twice.
                    if (flags[1]) {
                        ((Continuation<?>) continuation).resumeWith(Unit.INSTANCE);
                    }
                }
            }
        };
        tick.run();
        if (!flags[0]) {
            return Unit.INSTANCE;
        }
        flags[1] = true;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
