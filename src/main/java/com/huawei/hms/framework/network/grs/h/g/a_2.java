/*
 * Supplies one shared HostnameVerifier and builds an SSLSocketFactory from a keystore asset whose
 * name is the prefix from GrsApp.getBrand("/") followed by grs_sp.bks.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import rp.i;
import rp.k;

import sp.b_2;

public class a_2 {
    /**
     * Created once when the class loads, so every call to a() hands out this same instance.
     */
    private static final HostnameVerifier a = new b_2();

    public static HostnameVerifier a() {
        return a;
    }

    /**
     * Opens the asset and builds a new factory on each call; nothing is cached between calls.
     */
    public static SSLSocketFactory a(Context context) {
        try {
            // Brand-specific keystore bundled in the assets
            InputStream open = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            return new i(new k(open, ""));
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Checked I/O and TLS setup failures are rethrown unchecked as AssertionError, so
            // callers never get null and need no catch.
            throw new AssertionError(e);
        }
    }
}
