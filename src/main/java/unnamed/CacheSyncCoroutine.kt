/*
 * Runs one of three suspendable state machines, chosen by variant: a card-signing run for a
 * SigningSession, or a Transformer block run while holding the mutex of a MutationLock or an
 * InternalMutationLock. apply builds a fresh copy through create and drives that copy with
 * invokeSuspend, so the instance that first receives the scope serves only as a template.
 * invokeSuspend resumes at the label kept in state. The fields snapshot, resource, owner and items
 * hold the locals that must survive a suspension, and their meaning differs per variant. In the
 * lock variants the mutator is registered before the mutex is locked, and it is cleared by
 * compareAndSet before the mutex is released, on success and on failure alike.
 */
package unnamed

import java.lang.invoke.VarHandle
import java.util.concurrent.CancellationException

class CacheSyncCoroutine : CoroutineImpl, BinaryAction<Any?> {

    /**
     * Resume label. 0 starts the machine, and each suspension point stores the label it must
     * continue from before it calls out.
     */
    @JvmField var state: Byte = 0
    /**
     * Variant 0 spills the loaded item list here, and variants 1 and 2 spill the SuspendingLock.
     */
    @JvmField var snapshot: Any? = null
    /**
     * Variant 0 keeps the open Connection here from label 3 on. Variants 1 and 2 keep the lock
     * here only while waiting on the mutex at label 1, then clear it.
     */
    @JvmField var resource: Any? = null
    // 0: signing run, 1: mutation under MutationLock, 2: mutation under InternalMutationLock
    @JvmField val variant: Byte
    /**
     * Holds the SigningSession in variant 0. In variants 1 and 2 it first holds the receiver scope
     * handed to create, then the mutator once one is made.
     */
    @JvmField var owner: Any? = null
    /**
     * The PinSession in variant 0 and the lock object in variants 1 and 2; it is set at
     * construction and passed on to each copy.
     */
    @JvmField val closeable: Any?
    @JvmField var items: Any? = null
    /**
     * The CoroutineScope2 that receives the signing request in variant 0, and the Transformer
     * block in variants 1 and 2.
     */
    @JvmField val processor: Any?

    constructor(
        signingSession: SigningSession,
        pinSession: PinSession,
        items: List<Any?>,
        scope: CoroutineScope2,
        continuation: Continuation<Any?>
    ) : super(2, continuation) {
        variant = 0
        owner = signingSession
        closeable = pinSession
        this.items = items
        processor = scope
    }

    /**
     * The lock variants leave owner unset here; create fills it with the receiver before label 0
     * of invokeSuspend reads it.
     */
    constructor(lock: MutationLock, block: Transformer, continuation: Continuation<Any?>) : super(2, continuation) {
        variant = 1
        val priority = MutationPriority.Default
        closeable = lock
        processor = block
    }

    constructor(lock: InternalMutationLock, block: Transformer, continuation: Continuation<Any?>) : super(2, continuation) {
        variant = 2
        val priority = InternalMutationPriority.Default
        closeable = lock
        processor = block
    }

    /**
     * p1 is the receiver scope and p2 the caller's continuation. Every variant runs a new copy up
     * to its first suspension or its result, so each invocation gets its own label and spill
     * fields.
     */
    override fun apply(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> {
                (create(completion, scope) as CacheSyncCoroutine).invokeSuspend(Unit)
            }
            1 -> {
                (create(completion, scope) as CacheSyncCoroutine).invokeSuspend(Unit)
            }
            else -> {
                (create(completion, scope) as CacheSyncCoroutine).invokeSuspend(Unit)
            }
        }
    }

    /**
     * Variant 0 ignores the receiver and copies every captured value. Variants 1 and 2 keep the
     * receiver in owner, where label 0 reads it as a CoroutineScope.
     */
    override fun create(value: Continuation<*>, transformRes: Any?): Continuation<Unit> {
        val processor = this.processor
        val closeable = this.closeable
        return when (variant.toInt()) {
            0 -> {
                val copy = CacheSyncCoroutine(
                    owner as SigningSession,
                    closeable as PinSession,
                    items as List<Any?>,
                    processor as CoroutineScope2,
                    value as Continuation<Any?>
                )
                copy as Continuation<Unit>
            }
            1 -> {
                val priority = MutationPriority.Default
                val copy = CacheSyncCoroutine(closeable as MutationLock, processor as Transformer, value as Continuation<Any?>)
                copy.owner = transformRes
                copy as Continuation<Unit>
            }
            else -> {
                val priority = InternalMutationPriority.Default
                val copy = CacheSyncCoroutine(closeable as InternalMutationLock, processor as Transformer, value as Continuation<Any?>)
                copy.owner = transformRes
                copy as Continuation<Unit>
            }
        }
    }

    /**
     * result is the value or failure delivered by the last suspension. Returning
     * COROUTINE_SUSPENDED hands control back until the continuation is resumed again.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val processor = this.processor
        val closeable = this.closeable
        when (variant.toInt()) {
            0 -> {
                val pinSession = closeable as PinSession
                val signingSession = owner as SigningSession
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val label = state.toInt()
                // Label 0 is a fresh start. On resume, label 1 delivers the loaded list, 2 the
                // opened Connection and 3 the signing response, and throwCause rethrows a
                // delivered failure.
                if (label == 0) {
                    UtilityFunctions.throwCause(outcome)
                } else if (label != 1 && label != 2 && label != 3) {
                    // Any other label means a resume of a machine that was never started.
                    ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val connection: Connection
                    // A failure delivered at label 3 comes after the connection was stored in
                    // cardConnection, so it is detached and closed before rethrowing.
                    if (label == 3) {
                        connection = resource as Connection
                        try {
                            UtilityFunctions.throwCause(outcome)
                        } catch (e: Throwable) {
                            signingSession.cardConnection = null
                            connection.close()
                            throw e
                        }
                    } else {
                        val snapshot: List<Any?>
                        // At label 2 the item list is read back from snapshot, because the local
                        // did not survive the suspension.
                        if (label == 2) {
                            snapshot = this.snapshot as List<Any?>
                            UtilityFunctions.throwCause(outcome)
                        } else {
                            if (label == 1) {
                                UtilityFunctions.throwCause(outcome)
                            } else {
                                val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                                val io = IoDispatcher.instance
                                // Loads the items on the IO dispatcher, and the result resumes
                                // this machine at label 1.
                                val loader = ItemsLoader(items as List<Any?>, signingSession, null, 0)
                                state = 1
                                outcome = Launcher.withContext(io, loader, this)
                                if (outcome === suspended) {
                                    return suspended
                                }
                            }
                            snapshot = outcome as List<Any?>
                            val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                            val io = IoDispatcher.instance
                            // Opens the card connection on IO. snapshot is spilled first because
                            // the list is still needed after this suspension.
                            val opener = ConnectionOpener(signingSession, null, 0)
                            this.snapshot = snapshot
                            state = 2
                            outcome = Launcher.withContext(io, opener, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                        connection = outcome as Connection
                        // Publishes the live connection on the session; response handling below
                        // clears it again.
                        signingSession.cardConnection = connection
                        val scope = processor as CoroutineScope2
                        this.snapshot = snapshot
                        // Spilled so that a failed resume at label 3 can still close the
                        // connection.
                        resource = connection
                        state = 3
                        // suspends until the scope reports the result through the callback
                        val call = SuspendedCall(1, ContinuationUtils.intercepted(this))
                        call.initCancellability()
                        val callback = ResultCallback(0)
                        callback.continuation = call
                        // The store-store fence orders the write of the callback's continuation
                        // field before submit hands the callback on.
                        VarHandle.storeStoreFence()
                        scope.submit(snapshot, pinSession, callback)
                        // If the callback has already fired, the response is used at once;
                        // otherwise the machine suspends and resumes at label 3.
                        val response = call.getResult()
                        if (response === suspended) {
                            return suspended
                        }
                        outcome = response
                    }
                    val signResult: SignResult
                    // Any throw while handling the response detaches and closes the connection
                    // before it reaches the outer handlers.
                    try {
                        signResult = outcome as SignResult
                        // On a failure result the pending onCancel runs, and cardConnection is
                        // cleared only if it still refers to this connection. The connection is
                        // then closed and the status is mapped from the error.
                        if (signResult is SignFailure) {
                            val pending = (signingSession.stateHolder.value as SessionState).pending
                            if (pending != null) {
                                val onCancel = pending.onCancel as Callback?
                                if (onCancel != null) {
                                    onCancel.run()
                                }
                            }
                            if (signingSession.cardConnection === connection) {
                                signingSession.cardConnection = null
                            }
                            connection.close()
                            signingSession.setStatus(SigningSession.statusFor(signResult.error))
                        } else {
                            // SignResult is handled as exactly these two subtypes; anything else
                            // throws.
                            if (signResult !is SignSuccess) {
                                throw UnmatchedBranchException()
                            }
                            val pending = (signingSession.stateHolder.value as SessionState).pending
                            if (pending != null) {
                                val onCancel = pending.onCancel as Callback?
                                if (onCancel != null) {
                                    onCancel.run()
                                }
                            }
                            // Success also detaches the connection from the session but leaves it
                            // open.
                            if (signingSession.cardConnection === connection) {
                                signingSession.cardConnection = null
                            }
                        }
                    } catch (e: Throwable) {
                        signingSession.cardConnection = null
                        connection.close()
                        throw e
                    }
                    if (signResult is SignFailure) {
                        signingSession.cardConnection = null
                        connection.close()
                    } else {
                        // the finalize task takes over the open connection
                        signingSession.setStatus(SigningStatus.FINALIZING)
                        // The payload and the still-open connection go to FinalizeTask in the
                        // session scope, and the launched Job is kept in finalizeJob.
                        val payload = (signResult as SignSuccess).payload
                        val scope = signingSession.scope
                        val start = StartMode.DEFAULT
                        signingSession.finalizeJob = Launcher.launch(
                            scope, null,
                            FinalizeTask(signingSession, connection, payload, null, 5), 1
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown before the broader Exception clause, so a cancelled
                    // run propagates instead of being reported as ERROR.
                    throw e
                } catch (e: UnavailableException) {
                    // Runs the pending onCancel and sets UNAVAILABLE unless the session is
                    // stopped. Unlike the generic branch below, it leaves the PinSession open.
                    val pending = (signingSession.stateHolder.value as SessionState).pending
                    if (pending != null) {
                        val onCancel = pending.onCancel as Callback?
                        if (onCancel != null) {
                            onCancel.run()
                        }
                    }
                    if (!signingSession.stopped) {
                        signingSession.setStatus(SigningStatus.UNAVAILABLE)
                    }
                } catch (e: Exception) {
                    // Any other exception closes the PinSession, runs onCancel and reports ERROR
                    // unless the session is stopped. The exception is swallowed and the run ends
                    // with Unit.
                    pinSession.close()
                    val pending = (signingSession.stateHolder.value as SessionState).pending
                    if (pending != null) {
                        val onCancel = pending.onCancel as Callback?
                        if (onCancel != null) {
                            onCancel.run()
                        }
                    }
                    if (!signingSession.stopped) {
                        signingSession.setStatus(SigningStatus.ERROR)
                    }
                }
                return Unit
            }

            // Label 0 registers a Mutator and locks the mutex. Label 1 resumes after the lock is
            // acquired and runs the block, and label 2 resumes with the block's own result.
            1 -> {
                var mutationLock = closeable as MutationLock
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val label = state.toInt()
                val mutex: SuspendingLock
                val mutator: Mutator
                var failure: Throwable? = null
                // At label 2 the block has already run. A failure delivered on resume is kept in
                // failure so that the cleanup below still happens.
                if (label == 2) {
                    // From label 2 on the lock lives in items; during label 1 it was in resource.
                    mutationLock = items as MutationLock
                    mutex = snapshot as SuspendingLock
                    mutator = owner as Mutator
                    try {
                        UtilityFunctions.throwCause(outcome)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    val block: Transformer
                    if (label == 1) {
                        mutationLock = resource as MutationLock
                        block = items as Transformer
                        mutex = snapshot as SuspendingLock
                        mutator = owner as Mutator
                        UtilityFunctions.throwCause(outcome)
                    } else if (label == 0) {
                        UtilityFunctions.throwCause(outcome)
                        val scope = owner as CoroutineScope
                        val priority = MutationPriority.Default
                        // The Mutator pairs the default priority with the Job taken from the
                        // receiver scope's coroutine context.
                        val job = scope.context().get(ContextKeys.job) as JobHandle
                        mutator = Mutator(priority, job)
                        // tryMutate runs before locking, so the mutator is registered before this
                        // coroutine waits on the mutex.
                        mutationLock.tryMutate(mutator)
                        mutex = mutationLock.mutex
                        block = processor as Transformer
                        owner = mutator
                        // Every local is spilled before lock, because a suspended lock resumes at
                        // label 1 with only these fields.
                        snapshot = mutex
                        items = block
                        resource = mutationLock
                        state = 1
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                    } else {
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    var blockResult: Any? = null
                    try {
                        // Spills again for label 2. resource is cleared because the lock now lives
                        // in items.
                        owner = mutator
                        snapshot = mutex
                        items = mutationLock
                        resource = null
                        state = 2
                        // The block receives this coroutine as its continuation, so a suspending
                        // block resumes here at label 2.
                        blockResult = block.apply(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null) {
                        if (blockResult === suspended) {
                            return suspended
                        }
                        outcome = blockResult
                    }
                }
                // On failure the mutator is deregistered and the failure rethrown. The enclosing
                // catch unlocks the mutex and rethrows the same throwable.
                if (failure != null) {
                    try {
                        // compareAndSet clears the slot only if this mutator is still current, so
                        // a newer mutator that replaced it stays in place.
                        mutationLock.currentMutator.compareAndSet(mutator, null)
                        throw failure
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                }
                // On success the mutator is cleared, and the mutex is unlocked even if the
                // clearing throws.
                try {
                    mutationLock.currentMutator.compareAndSet(mutator, null)
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                // The block's result goes back to the caller of the lambda.
                return outcome
            }

            else -> {
                // Follows the same label protocol as variant 1, but a SimpleMutator is installed
                // by a compare-and-set loop instead of tryMutate.
                var mutationLock = closeable as InternalMutationLock
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val label = state.toInt()
                val mutex: SuspendingLock
                val mutator: SimpleMutator
                var failure: Throwable? = null
                if (label == 2) {
                    mutationLock = items as InternalMutationLock
                    mutex = snapshot as SuspendingLock
                    mutator = owner as SimpleMutator
                    try {
                        UtilityFunctions.throwCause(outcome)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    val block: Transformer
                    if (label == 1) {
                        mutationLock = resource as InternalMutationLock
                        block = items as Transformer
                        mutex = snapshot as SuspendingLock
                        mutator = owner as SimpleMutator
                        UtilityFunctions.throwCause(outcome)
                    } else if (label == 0) {
                        UtilityFunctions.throwCause(outcome)
                        val scope = owner as CoroutineScope
                        val priority = InternalMutationPriority.Default
                        val job = scope.context().get(ContextKeys.job) as JobHandle
                        // The job is set and fenced before the mutator is published in
                        // currentMutator, so a thread that reads the mutator there also sees its
                        // job.
                        mutator = SimpleMutator()
                        mutator.job = job
                        VarHandle.storeStoreFence()
                        // install the new mutator, then cancel the one it replaced
                        val current = mutationLock.currentMutator
                        var previous: SimpleMutator?
                        do {
                            // previous is reread each pass. A failed compareAndSet means another
                            // mutator got in first, so the loop retries until this one replaces
                            // whatever is current.
                            previous = current.get() as SimpleMutator?
                            if (previous != null) {
                                val defaultPriority = InternalMutationPriority.Default
                                if (defaultPriority.compareTo(defaultPriority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                        } while (!current.compareAndSet(previous, mutator))
                        // The earlier mutation is cancelled with MutationCancelled while this one
                        // goes on to wait for the mutex.
                        if (previous != null) {
                            previous.job.cancel(MutationCancelled("Mutation interrupted", 1))
                        }
                        mutex = mutationLock.mutex
                        block = processor as Transformer
                        owner = mutator
                        snapshot = mutex
                        items = block
                        resource = mutationLock
                        state = 1
                        // If the mutex is still held, for example by the predecessor while its
                        // cancellation unwinds, this resumes at label 1.
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                    } else {
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    var blockResult: Any? = null
                    try {
                        owner = mutator
                        snapshot = mutex
                        items = mutationLock
                        resource = null
                        state = 2
                        // If the block suspends, it resumes this machine at label 2 with its
                        // result.
                        blockResult = block.apply(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null) {
                        if (blockResult === suspended) {
                            return suspended
                        }
                        outcome = blockResult
                    }
                }
                // Cleanup matches variant 1: deregister through compareAndSet, then unlock on
                // every path.
                if (failure != null) {
                    try {
                        mutationLock.currentMutator.compareAndSet(mutator, null)
                        throw failure
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                }
                try {
                    mutationLock.currentMutator.compareAndSet(mutator, null)
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                // The block's result is returned only after the mutex has been released.
                return outcome
            }
        }
    }
}
