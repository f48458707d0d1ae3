package com.milelix.gamepro

import androidx.lifecycle.Observer

// Adapter that implements Observer by forwarding each change to the callback function.
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        function(it)
    }

    // Two observers wrapping the same function are equal.
    override fun equals(other: Any?): Boolean {
        // Equality defers to the function's own equals; distinct lambda instances stay unequal.
        return other is FunctionObserver && function == other.function
    }

    /**
     * Matches equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
