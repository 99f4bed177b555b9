/*
 * Exposes the app database as a singleton, obtained from AppDataBase.getInstance with the injected
 * Context.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import android.content.Context
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Singleton
    @Provides
    fun providesAppDatabase(context: Context) : AppDataBase {
        return AppDataBase.getInstance(context)
    }
}
