// Stands in for com.kunminx.binding_recyclerview.DataBinderMapperImpl, the data-binding mapper of a KunMinX library (not served).
package com.kunminx.binding_recyclerview;

/**
 * The library's own layouts are not used by the app, so this mapper binds none of them.
 */
public class DataBinderMapperImpl extends com.kunminx.architecture.DataBinderMapperImpl {
}
