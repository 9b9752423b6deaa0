package download;

import java.util.concurrent.TimeUnit;

import m20.b0;
import m20.w_2;

/**
 * Creates default OkHttp client instances.
 *
 */
public class OkHttpFactory {
    public static final String SSL_PROTOCOL = "SSL";

    /**
     * Creates and returns a default OkHttp client.
     */
    public static b0 createDefaultClient() {
        // -1 is not positive, so buildClient takes the default path.
        return createClientWithTimeout(-1, null);
    }

    /**
     * Creates and returns a OkHttp client with tangiable timeout.
     */
    public static b0 createClientWithTimeout(int timeout, w_2 interceptor) {
        return buildClient(timeout, interceptor);
    }

    public static b0 buildClient(int pTimeout, w_2 interceptor) {
        b0.a_2 builder = new b0.a_2();
        // A timeout of zero or below returns builder defaults and ignores the interceptor.
        if (pTimeout > 0) {
            return builder.c(interceptor)
                    .k(pTimeout, TimeUnit.SECONDS).R0(pTimeout, TimeUnit.SECONDS)
                    .j0(pTimeout, TimeUnit.SECONDS)
                    .l0(false).f();
        }
        return builder.f();
    }
}
