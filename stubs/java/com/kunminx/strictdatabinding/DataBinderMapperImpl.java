// Stands in for com.kunminx.strictdatabinding.DataBinderMapperImpl, the data-binding mapper of a KunMinX library (not served).
package com.kunminx.strictdatabinding;

/**
 * The library's own layouts are not used by the app, so this mapper binds none of them.
 */
public class DataBinderMapperImpl extends com.kunminx.architecture.DataBinderMapperImpl {
}
