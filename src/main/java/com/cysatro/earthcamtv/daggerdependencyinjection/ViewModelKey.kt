/*
 * Map key annotation that lets each @IntoMap binding method name the ViewModel class it registers
 * under.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@MapKey
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
