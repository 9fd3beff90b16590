package b.a.a

import kotlin.coroutines.CoroutineContext

/**
 * The old thread-local values of several ThreadContextElements of [c]: slot [b] is the next one
 * written (while updating) or read (while restoring).
 */
class s(@JvmField val c: CoroutineContext, n: Int) {
    @JvmField
    val a = arrayOfNulls<Any?>(n)

    @JvmField
    var b = 0
}
