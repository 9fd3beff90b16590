@file:JvmName("HandlerContextKt")

package b.a.z0

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the thread of [handler] (the role of kotlinx.coroutines' android HandlerContext).
 * With [invokeImmediately], a block dispatched from that thread runs at once instead of being posted.
 */
class HandlerContext(@JvmField val handler: Handler, @JvmField val name: String?, @JvmField val invokeImmediately: Boolean) {

    fun isDispatchNeeded(): Boolean = !invokeImmediately || Looper.myLooper() != handler.looper

    fun dispatch(block: Runnable) {
        if (isDispatchNeeded()) {
            handler.post(block)
        } else {
            block.run()
        }
    }

    override fun toString(): String = name ?: handler.toString()
}

/** The dispatcher for [handler]. */
fun createHandlerContext(handler: Handler, name: String?, invokeImmediately: Boolean): HandlerContext = HandlerContext(handler, name, invokeImmediately)
