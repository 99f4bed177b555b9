/*
 * Lets a plain function serve as a lifecycle Observer and passes each changed value straight to
 * it. hashCode follows the wrapped function, so hashed lookups agree with equals.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import androidx.lifecycle.Observer

class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        function(o)
    }

    // Adapters wrapping the same function are equal.
    override fun equals(other: Any?): Boolean =
        other is ObserverFunctionAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
