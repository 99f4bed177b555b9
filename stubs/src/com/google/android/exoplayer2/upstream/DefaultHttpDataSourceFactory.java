// Stands in for ExoPlayer 2's DefaultHttpDataSourceFactory (in no served ExoPlayer 2 together with
// ExoPlayerFactory): media3's DefaultHttpDataSource.Factory with a user agent and default request
// properties that every data source it creates sends.
package com.google.android.exoplayer2.upstream;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory factory;
    private final RequestProperties defaultRequestProperties = new RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    /** Properties set here go with every request of the data sources created afterwards. */
    public RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }

    @Override
    public DataSource createDataSource() {
        return factory.setDefaultRequestProperties(defaultRequestProperties.snapshot()).createDataSource();
    }

    public static final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        synchronized Map<String, String> snapshot() {
            return new HashMap<>(properties);
        }
    }
}
