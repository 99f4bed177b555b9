/*
 * Dagger module that turns two base URLs from string resources into two Retrofit instances sharing
 * one OkHttpClient, then creates each API interface from one of them. The client, both Retrofits
 * and every service are @Singleton, so a component builds each once. The URL strings are unscoped
 * and are read only when a Retrofit asks for them. Both Retrofits parse bodies with Gson. CC8Api
 * alone uses the DotNet Retrofit; every other service uses DotCom.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.CC8Api;
import com.cysatro.earthcamtv.ECTVFlowApi;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.TrendingAndFeaturedApi;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsApi;
import com.cysatro.earthcamtv.browsecategories.network.BrowsingCameracategoriesApi;
import com.cysatro.earthcamtv.notification_center.domain.NotificationsApi;
import com.cysatro.earthcamtv.utilities.NetworkUtil;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The component's network side: one client, the "DotCom" Retrofit that most services use and the
 * "DotNet" Retrofit of the CC8 camera server. Both base URLs come from string resources
 * (R.string.base_url, R.string.cc8_base_url), read from the running App.
 */
@Module
public class NetworkModule {

    public NetworkModule() {

    }

    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient() {
        // Whatever NetworkUtil configures on this client applies to both Retrofits, since both
        // take this one instance.
        return NetworkUtil.getOkHttpClient();
    }

    @Provides
    @Named("DotComUrl")
    public String provideDotComUrl() {
        // Needs App.getInstance() to return the running app when the graph first asks for this
        // value, so the component must be used only after the App exists.
        return App.getInstance().getString(R.string.base_url);
    }

    @Provides
    @Named("DotNetUrl")
    public String provideDotNetUrl() {
        return App.getInstance().getString(R.string.cc8_base_url);
    }

    @Singleton
    @Provides
    @Named("DotCom")
    public Retrofit provideRetrofit(OkHttpClient okHttpClient, @Named("DotComUrl") String url) {
        // Retrofit requires the base URL to end with '/', otherwise build throws
        // IllegalArgumentException; relative paths in the service interfaces resolve against it.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    @Named("DotNet")
    public Retrofit provideCC8Retrofit(OkHttpClient okHttpClient, @Named("DotNetUrl") String url) {
        // Built the same way as DotCom but with the CC8 URL; the distinct @Named qualifiers are
        // what let Dagger hold two Retrofit bindings without a duplicate-binding error.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    public BrowsingCameracategoriesApi provideBrowseCategoriesService(@Named("DotCom") Retrofit retrofit) {
        // create builds a proxy from the interface's annotations; a badly declared method is
        // reported when it is first called, not here.
        return retrofit.create(BrowsingCameracategoriesApi.class);
    }

    @Singleton
    @Provides
    public CC8Api provideDotNetService(@Named("DotNet") Retrofit retrofitCC8) {
        // The only service bound to the DotNet Retrofit, so its paths resolve against the CC8 URL.
        return retrofitCC8.create(CC8Api.class);
    }

    @Singleton
    @Provides
    public NotificationsApi provideNotificationsService(@Named("DotCom") Retrofit retrofit) {
        return retrofit.create(NotificationsApi.class);
    }

    @Singleton
    @Provides
    public ECTVFlowApi provideDotComService(@Named("DotCom") Retrofit retrofit) {
        return retrofit.create(ECTVFlowApi.class);
    }

    @Singleton
    @Provides
    public TrendingAndFeaturedApi provideTrendingAndFeaturedService(@Named("DotCom") Retrofit retrofit) {
        return retrofit.create(TrendingAndFeaturedApi.class);
    }

    @Singleton
    @Provides
    public VideoDetailsApi provideVideoDetailsService(@Named("DotCom") Retrofit retrofit) {
        return retrofit.create(VideoDetailsApi.class);
    }
}
