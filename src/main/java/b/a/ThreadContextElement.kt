package b.a

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that puts thread-local state in place while its coroutine runs on a
 * thread, and puts the old state back afterwards (the role of kotlinx.coroutines' ThreadContextElement).
 */
interface ThreadContextElement<S> : CoroutineContext.Element {
    /** Installs this element's state on the current thread and returns the state it replaced. */
    fun updateThreadContext(context: CoroutineContext): S

    /** Puts back [oldState], as returned by [updateThreadContext]. */
    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
