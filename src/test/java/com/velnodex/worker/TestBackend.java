package com.velnodex.worker;

import backend.BackendServer;

/**
 * Starts the backend stand-in once, in this JVM, on a free local port, and points the app's address setting
 * (system property velnodex.host, read by HttpUtils.HOST) at it. A velnodex.host given from outside is kept.
 */
public final class TestBackend {
    private static String host;

    private TestBackend() {
    }

    public static synchronized String host() throws Exception {
        if (host == null) {
            host = System.getProperty("velnodex.host");
            if (host == null) {
                host = BackendServer.start(0).url();
                System.setProperty("velnodex.host", host);
            }
        }
        return host;
    }

    /** The SMS code that the stand-in last "sent" to this mobile. */
    public static String lastCode(String mobile) {
        return BackendServer.lastCode(mobile);
    }
}
