package app.network.headers;

import java.util.Map;

/**
 * Provides headers for the given url.
 */
public interface HeadersProvider {

    /**
     * Map keys are header names; implementations may ignore the url.
     */
    Map<String, String> getHeaders(String url);
}
