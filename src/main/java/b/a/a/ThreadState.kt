package b.a.a

import kotlin.coroutines.CoroutineContext

/**
 * The old thread-local values of several ThreadContextElements of [context]: slot [index] is the
 * next one written (while updating) or read (while restoring).
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(n)

    @JvmField
    var index = 0
}
