/*
 * Wires the config feature, giving out a new repository per injection that wraps the flow API and
 * keeping one view model as a singleton.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import com.cysatro.earthcamtv.ECTVFlowApi
import com.cysatro.earthcamtv.config.ConfigRepoImpl
import com.cysatro.earthcamtv.config.ConfigRepository
import com.cysatro.earthcamtv.config.ConfigViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ConfigApiModule {


    @Provides
        fun provideConfigRepo(ectvFlowApi: ECTVFlowApi) : ConfigRepository{
        return ConfigRepoImpl(ectvFlowApi)
    }


    @Singleton
    @Provides
    fun provideConfigViewModel(configRepoImpl: ConfigRepoImpl) : ConfigViewModel{
        return ConfigViewModel(configRepoImpl)
    }
}
