package com.cysatro.earthcamtv.browsecategories.activities

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/** Adapts a function to an [Observer]; equal to any observer adapting the same function. */
internal class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) = function(value)
    /**
     * Equal to any observer adapting the same function, so a new adapter can remove one registered
     * earlier.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    /**
     * Hashes the function to stay consistent with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
