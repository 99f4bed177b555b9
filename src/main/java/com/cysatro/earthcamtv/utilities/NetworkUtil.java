/*
 * Builds the Retrofit services the screens use and a few network helpers around them. Most
 * services share one lazily built OkHttpClient whose interceptor stamps each request with the
 * app's User-Agent and platform. The CC8 token service and the probe client are copies of that
 * client made with newBuilder(). Each service call builds a fresh Retrofit over the base URL read
 * from resources. The rest checks whether a network is connected and opens a system settings
 * screen, falling back to the main settings screen.
 */
package com.cysatro.earthcamtv.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.cysatro.earthcamtv.BuildConfig;
import com.cysatro.earthcamtv.CC8Api;
import com.cysatro.earthcamtv.ECTVApi;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.browsecategories.CamCategoriesApi;
import com.cysatro.earthcamtv.daggerdependencyinjection.App;
import com.cysatro.earthcamtv.iap.AmazonApi;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services the screens call outside Dagger, and small network helpers.
 * Every base URL comes from the string resources R.string.base_url and R.string.cc8_base_url,
 * read from the running App.
 */
public class NetworkUtil {

    /**
     * Log tag for the settings fallbacks in openSettings.
     */
    private static final String TAG = "NetworkUtil";
    private static final int TIMEOUT_SECONDS = 30;
    /**
     * The probe client overrides only connect and read, so its write timeout stays at
     * TIMEOUT_SECONDS, inherited from the shared client.
     */
    private static final int PROBE_TIMEOUT_SECONDS = 10;

    /**
     * Built on the first getOkHttpClient() call and reused afterwards; the synchronized getters
     * guard both lazy fields.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Derived from okHttpClient on first use, so it also needs the shared client to be buildable.
     */
    private static OkHttpClient streamProbeClient;

    /**
     * No instances: every member is static.
     */
    private NetworkUtil() {
    }

    /**
     * Every resource read here needs the App instance to exist already.
     */
    private static Context context() {
        return App.getInstance();
    }

    /**
     * Read from resources on each call; nothing is cached.
     */
    private static String getBaseUrl() {
        return context().getString(R.string.base_url);
    }

    private static String getCc8BaseUrl() {
        return context().getString(R.string.cc8_base_url);
    }

    /**
     * One client for every service: 30 s connect, write and read timeouts and the app's
     * User-Agent with the platform.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Because the method is synchronized, two threads calling at once still get one client,
        // not two.
        if (okHttpClient == null) {
            // The User-Agent and platform strings are worked out once, when the client is built,
            // and the interceptor keeps them for every later request.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new UserAgentInterceptor(getUserAgent(),
                            Util.findTheCurrentPlatformAppIsOn(context())))
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Base URL and client differ between callers; the main-thread callbacks, Gson and the RxJava 3
     * adapter are the same for every service.
     */
    private static Retrofit.Builder retrofitBuilder(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks on the main thread, as Retrofit gives them on Android (the JVM host would not).
                .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(context()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create());
    }

    /**
     * Each call builds a new Retrofit and service proxy over the shared client, so callers that
     * want reuse must keep the result.
     */
    public static ECTVApi createService() {
        return retrofitBuilder(getBaseUrl(), getOkHttpClient()).build().create(ECTVApi.class);
    }

    public static ECTVApi createRxService() {
        return retrofitBuilder(getBaseUrl(), getOkHttpClient()).build().create(ECTVApi.class);
    }

    public static ECTVApi createMyEcService() {
        return retrofitBuilder(getBaseUrl(), getOkHttpClient()).build().create(ECTVApi.class);
    }

    public static CamCategoriesApi createCamCategoriesService() {
        return retrofitBuilder(getBaseUrl(), getOkHttpClient()).build().create(CamCategoriesApi.class);
    }

    public static CamCategoriesApi createCamCategoriesRxService() {
        return retrofitBuilder(getBaseUrl(), getOkHttpClient()).build().create(CamCategoriesApi.class);
    }

    /**
     * CC8 service whose requests carry the user's token as a Bearer credential.
     */
    public static CC8Api createCC8GetStreams(final String token) {
        // newBuilder() keeps the shared client's timeouts and User-Agent interceptor; this
        // interceptor is added after it. The token is captured now, so a new token needs a new
        // service.
        OkHttpClient client = getOkHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + token)
                        .build()))
                .build();
        // Goes to the CC8 base URL, not the ECTV one.
        return retrofitBuilder(getCc8BaseUrl(), client).build().create(CC8Api.class);
    }

    public static CC8Api createCc8Service() {
        return retrofitBuilder(getCc8BaseUrl(), getOkHttpClient()).build().create(CC8Api.class);
    }

    /**
     * Amazon receipt verification (sandbox route); the store answers through the same setting.
     */
    public static AmazonApi getAmazonApiService() {
        // Uses the same base URL and client as the ECTV services.
        return retrofitBuilder(getBaseUrl(), getOkHttpClient()).build().create(AmazonApi.class);
    }

    /**
     * Client for the stream reachability probes: shorter timeouts, same User-Agent.
     */
    public static synchronized OkHttpClient getStreamProbeClient() {
        if (streamProbeClient == null) {
            // Starts from the shared client, so the User-Agent interceptor carries over and only
            // the two timeouts change.
            streamProbeClient = getOkHttpClient().newBuilder()
                    .connectTimeout(PROBE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(PROBE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return streamProbeClient;
    }

    public static String getUserAgent() {
        // Gives "ECTV/<version name> (Linux; Android <release>; <model>)"; UserAgentInterceptor
        // appends the platform after a space.
        return "ECTV/" + BuildConfig.VERSION_NAME + " (Linux; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service there is nothing to ask, so the device counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void openNetworkSystemSettings(Context context) {
        openSettings(context, Settings.ACTION_WIFI_SETTINGS);
    }

    public static void openDateSettings(Context context) {
        openSettings(context, Settings.ACTION_DATE_SETTINGS);
    }

    /**
     * Devices without the given settings screen get the main settings screen instead.
     */
    private static void openSettings(Context context, String action) {
        try {
            // startActivity throws ActivityNotFoundException when no screen handles the action;
            // that case is caught below.
            context.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity for " + action + ", opening settings");
            try {
                // If even the main settings screen is missing, only a log line is left and the
                // call returns without throwing.
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException e2) {
                Log.e(TAG, "No settings activity");
            }
        }
    }
}
