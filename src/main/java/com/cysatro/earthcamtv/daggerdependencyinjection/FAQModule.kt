/*
 * Wires the FAQ feature. Three unscoped providers each wrap the same flow API in a repository for
 * FAQ, quick guide or terms of service, bound to the matching FAQContract interface. The view
 * model is a singleton.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import com.cysatro.earthcamtv.ECTVFlowApi
import com.cysatro.earthcamtv.faq.FAQContract
import com.cysatro.earthcamtv.faq.FAQRepoImpl
import com.cysatro.earthcamtv.faq.FAQViewModel
import com.cysatro.earthcamtv.faq.QuickGuideRepoImpl
import com.cysatro.earthcamtv.faq.TOSRepoImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FAQModule  {
    @Provides
    fun provideFAQRepo(ectvApi: ECTVFlowApi): FAQContract.FAQRepository{
        return FAQRepoImpl(ectvApi)
    }

    @Provides
    fun provideQuickGuideRepo(ectvApi: ECTVFlowApi): FAQContract.QuickGuideRepository{
        return QuickGuideRepoImpl(ectvApi)
    }

    @Provides
    fun provideTOSRepo(ectvApi: ECTVFlowApi): FAQContract.TOSRepository{
        return TOSRepoImpl(ectvApi)
    }
    /**
     * Provides the FAQ View Model
     */
    @Singleton
    @Provides
    fun providesFAQViewModel(faqRepoImpl: FAQRepoImpl): FAQViewModel {
        return FAQViewModel(faqRepoImpl)
    }
}
