/*
 * Performs a GET against the host from UrlProvider, taking scheme and port from
 * ServerConfig.instance when it is set, and otherwise null and 0. It returns the response body, or
 * null when the response is null or any exception is thrown.
 */
package app.storage;

import java.util.HashMap;

public final class HttpClient {
public static final HttpClient INSTANCE = new HttpClient();


public static String get(String endPoint, String extUrl, HashMap queryMap) {
        String response = null;

        try {
            ServerConfig config;
            HttpRequest request =
                    new HttpRequest(UrlProvider.getHost(), "GET", endPoint, queryMap, null,
                            null, (config = ServerConfig.instance) == null ? null : config.scheme,
                            config == null ? 0 : config.port, extUrl);
            HttpResponse resp = NetworkClient.get(request);
            response = resp!=null?resp.body:null;
        } catch (Exception e) {
            // a failed request yields null
        }

        return response;
    }
}
