/*
 * Builds OkHttp clients. A positive timeout applies the same number of seconds to connect, read
 * and write, disables retry on connection failure and adds the optional interceptor. Any other
 * value returns a client with builder defaults.
 */
package download;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Creates default OkHttp client instances.
 *
 */
public class OkHttpFactory {
    public static final String SSL_PROTOCOL = "SSL";

    /**
     * Creates and returns a default OkHttp client.
     */
    public static OkHttpClient createDefaultClient() {
        return createClientWithTimeout(-1, null);
    }

    /**
     * Creates and returns a OkHttp client with tangiable timeout.
     */
    public static OkHttpClient createClientWithTimeout(int timeout, Interceptor interceptor) {
        return buildClient(timeout, interceptor);
    }

    public static OkHttpClient buildClient(int pTimeout, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor is added only on this branch, so buildClient(0, i) ignores i.
        if (pTimeout > 0) {
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            return builder
                    .connectTimeout(pTimeout, TimeUnit.SECONDS).readTimeout(pTimeout, TimeUnit.SECONDS)
                    .writeTimeout(pTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false).build();
        }
        return builder.build();
    }
}
