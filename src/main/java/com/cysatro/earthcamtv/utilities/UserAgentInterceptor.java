package com.cysatro.earthcamtv.utilities;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's User-Agent, with the platform the app runs on ("Android" or "Amazon"), on every
 * request of the client it is added to.
 */
public class UserAgentInterceptor implements Interceptor {

    private final String userAgent;
    private final String platform;

    public UserAgentInterceptor(String userAgent, String platform) {
        this.userAgent = userAgent;
        this.platform = platform;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request requestWithUserAgent = chain.request().newBuilder()
                .header("User-Agent", userAgent + " " + platform)
                .build();
        return chain.proceed(requestWithUserAgent);
    }
}
