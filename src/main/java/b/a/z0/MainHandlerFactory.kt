/*
 * Creates Handlers for a Looper, asynchronous ones when async is true. When the file's class
 * loads, it wraps an async main-looper handler in a HandlerContext and stores null if any step
 * throws.
 */
@file:JvmName("MainHandlerFactoryKt")

package b.a.z0

import android.os.Build
import android.os.Handler
import android.os.Looper

fun createHandler(looper:Looper,async:Boolean):Handler {
    // on API 28+ Handler.createAsync is used
    if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync",
                    Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        // Below API 28 the hidden three-argument constructor is called by reflection, and a plain
        // Handler is used if it is missing.
        return try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java,
                    Handler.Callback::class.java, Boolean::class.java)
                    .newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }
    return Handler(looper)
}

// null when the main looper handler can't be created
private val mainDispatcher: HandlerContext? = runCatching {
    createHandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
}.getOrNull()
