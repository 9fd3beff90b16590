@file:JvmName("a")

package b.a.a

import b.a.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// Updates the thread context for every ThreadContextElement and returns the state that a() restores
fun b(context : CoroutineContext, oldState:Any?):Any? {
    // Counting fold: it gives 0 with no elements, the element itself with one, otherwise the count
    // (two elements give 2).
    val state = oldState ?: context.fold(0, b_4)!!
    return when {
        state==0->a_4
        // Old values are stored in fold order, and a() replays them in that same order.
        state is Int->context.fold(s(context,state), d)
        else->(state as ThreadContextElement<*>).updateThreadContext(context)
    }
}
// Restores the thread context from a state returned by b()
fun a(context: CoroutineContext,oldState:Any?){
    if(oldState===a_4){
        return
    }
    if(oldState is s){
        // Rewind the index so e reads the slots in the order d wrote them.
        oldState.b=0
        context.fold(oldState, e)
    }else{
        val element=context.fold<ThreadContextElement<*>?>(null, c_4) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}
@JvmField
val b_4:(Any?,CoroutineContext.Element)->Any?={ oldState,element->
    var state=oldState
    if(element is ThreadContextElement<*>){
        // a single element is kept as itself, more elements are counted
        val oldCount=(state as? Int) ?: 1
        // 0 becomes the element, an element becomes 2, and n becomes n+1.
        state=if(oldCount==0)element else oldCount+1
    }
    state
}
@JvmField
val a_4=o("ZERO")
@JvmField
val c_4:(ThreadContextElement<*>?,CoroutineContext.Element)-> ThreadContextElement<*>? ={
    found,element->
    found ?: if(element is ThreadContextElement<*>) element else null
}
@JvmField
val d:(s,CoroutineContext.Element)->s={ state, element->
    if(element is ThreadContextElement<*>){
        // keep the previous value so that e can put it back
        val oldProperty=element.updateThreadContext(state.c)
        state.a[state.b++]=oldProperty
    }
    state
}
@JvmField
val e: (s,CoroutineContext.Element)-> s ={ state,element->
    if(element is ThreadContextElement<*>){
        element as ThreadContextElement<Any?>
        element.restoreThreadContext(state.c,state.a[state.b++])
    }
    state
}
