@file:JvmName("ThreadContextUtilsKt")

package b.a.a

import b.a.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// Updates the thread context for every ThreadContextElement and returns the state that restoreThreadContext() restores
fun updateThreadContext(context : CoroutineContext, oldState:Any?):Any? {
    // Counting fold: it gives 0 with no elements, the element itself with one, otherwise the count
    // (two elements give 2).
    val state = oldState ?: context.fold(0, countAll)!!
    return when {
        state==0->ZERO
        // Old values are stored in fold order, and restoreThreadContext() replays them in that same order.
        state is Int->context.fold(ThreadState(context,state), updateState)
        else->(state as ThreadContextElement<*>).updateThreadContext(context)
    }
}
// Restores the thread context from a state returned by updateThreadContext()
fun restoreThreadContext(context: CoroutineContext,oldState:Any?){
    if(oldState===ZERO){
        return
    }
    if(oldState is ThreadState){
        // Rewind the index so restoreState reads the slots in the order updateState wrote them.
        oldState.index=0
        context.fold(oldState, restoreState)
    }else{
        val element=context.fold<ThreadContextElement<*>?>(null, findOne) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}
@JvmField
val countAll:(Any?,CoroutineContext.Element)->Any?={ oldState,element->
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
val ZERO=Symbol("ZERO")
@JvmField
val findOne:(ThreadContextElement<*>?,CoroutineContext.Element)-> ThreadContextElement<*>? ={
    found,element->
    found ?: if(element is ThreadContextElement<*>) element else null
}
@JvmField
val updateState:(ThreadState,CoroutineContext.Element)->ThreadState={ state, element->
    if(element is ThreadContextElement<*>){
        // keep the previous value so that restoreState can put it back
        val oldProperty=element.updateThreadContext(state.context)
        state.values[state.index++]=oldProperty
    }
    state
}
@JvmField
val restoreState: (ThreadState,CoroutineContext.Element)-> ThreadState ={ state,element->
    if(element is ThreadContextElement<*>){
        element as ThreadContextElement<Any?>
        element.restoreThreadContext(state.context,state.values[state.index++])
    }
    state
}
