/*
 * Wraps a lambda as an androidx Observer and passes each changed value to it. Because it also
 * implements FunctionAdapter, equality and hash code follow the wrapped lambda, so two adapters
 * around the same lambda compare equal.
 */
package com.milelix.gamepro

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        when {
            // An object is only compared by delegate if it is both an Observer and a
            // FunctionAdapter. A plain Observer is never equal to this adapter, even one that
            // calls the same lambda.
            other is Observer<*> && other is FunctionAdapter ->
                functionDelegate == other.functionDelegate
            else -> false
        }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
