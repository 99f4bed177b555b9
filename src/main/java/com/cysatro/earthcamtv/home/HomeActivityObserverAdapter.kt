package com.cysatro.earthcamtv.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that hands each value to [function]; two adapters are equal when
 * they wrap the same function.
 */
internal class HomeActivityObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(o: Any?) {
    function(o)
  }

  override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter can match, not only this class.
    if (other is Observer<*> && other is FunctionAdapter) {
      // Compares the wrapped functions, so a new adapter around the same function equals the
      // registered one.
      return functionDelegate == other.functionDelegate
    }
    return false
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Hashes the wrapped function so that equal adapters also share a hash code.
   */
  override fun hashCode() = functionDelegate.hashCode()
}
