package app.network.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers provider that returns no headers.
 */
public class EmptyHeadersProvider implements HeadersProvider {

    @Override
    public Map<String, String> getHeaders(String url) {
        // A new mutable map on every call, so callers may add entries to it.
        return new HashMap<>();
    }
}
