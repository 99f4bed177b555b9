/*
 * Binds the notifications repository interface to NotificationsRepositoryImpl, built around the
 * injected NotificationsApi; being unscoped, each injection gets a new repository.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import com.cysatro.earthcamtv.notification_center.data.NotificationsRepository
import com.cysatro.earthcamtv.notification_center.data.NotificationsRepositoryImpl
import com.cysatro.earthcamtv.notification_center.domain.NotificationsApi
import dagger.Module
import dagger.Provides

@Module
class NotificationsModule {

    @Provides
    fun provideRepository(api: NotificationsApi) : NotificationsRepository {
        return NotificationsRepositoryImpl(api)
    }
}
