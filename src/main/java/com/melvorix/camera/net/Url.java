/*
 * Builds the OAuth client-credentials token URL on the shared host, choosing the free or the paid
 * key pair.
 */
package com.melvorix.camera.net;

/**
 * Addresses of the segmentation API. Every request goes to host, which a test or a local run points
 * at its own server.
 */
public class Url {
    /**
     * Public and mutable, and getTokenUrl reads it on every call.
     */
    public static String host = "https://aip.baidubce.com";

    private static final String FREE_API_KEY = "YOUR_FREE_API_KEY";
    private static final String FREE_SECRET_KEY = "YOUR_FREE_SECRET_KEY";
    private static final String PAID_API_KEY = "YOUR_PAID_API_KEY";
    private static final String PAID_SECRET_KEY = "YOUR_PAID_SECRET_KEY";

    /**
     * The token request for the free key, or for the paid key when free is false.
     */
    public static String getTokenUrl(boolean free) {
        // E.g. getTokenUrl(false) gives host, the token path, grant_type, then the paid key as
        // client_id and the paid secret as client_secret.
        return host + "/oauth/2.0/token?grant_type=client_credentials"
                + "&client_id=" + (free ? FREE_API_KEY : PAID_API_KEY)
                + "&client_secret=" + (free ? FREE_SECRET_KEY : PAID_SECRET_KEY);
    }
}
