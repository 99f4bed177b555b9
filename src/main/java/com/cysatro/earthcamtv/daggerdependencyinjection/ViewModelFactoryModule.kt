/*
 * Binds the Dagger-backed factory as the app's ViewModelProvider.Factory and registers view models
 * into the class-keyed map that the factory reads.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsViewModel
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelFactoryModule {
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(CameraDetailsViewModel::class)
    abstract fun bindCameraDetailsViewModel(cameraDetailsViewModel: CameraDetailsViewModel) : ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationCenterViewModel::class)
    abstract fun bindNotificationCenterViewModel(notificationCenterViewModel: NotificationCenterViewModel) : ViewModel
}
