/*
 * Reuses GzipJsonInterceptor unchanged, under the name that ApiClient adds as its last
 * interceptor.
 */
package app.network.api;

public class DefaultInterceptor extends GzipJsonInterceptor {
}
