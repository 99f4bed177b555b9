/*
 * Supplies the camera details API and repository as singletons. The API is built from the Retrofit
 * instance qualified with the name DotCom.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsApi
import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsRepository
import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsRepositoryImpl
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class CameraDetailsModule {

    @Singleton
    @Provides
    fun providesCameraDetailsApi(@Named("DotCom") retrofit: Retrofit) : CameraDetailsApi {
        return retrofit.create(CameraDetailsApi::class.java)
    }

    @Singleton
    @Provides
    fun providesCameraDetailsRepository(api: CameraDetailsApi, dataBase: AppDataBase) : CameraDetailsRepository {
        // The repository receives the API from the provider above and combines it with the app
        // database.
        return CameraDetailsRepositoryImpl(api, dataBase)
    }

}
