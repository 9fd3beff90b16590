package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (androidx.databinding.DataBinderMapperImpl), written by hand the
 * way the data-binding compiler generates it: it merges the app's mapper, and through its
 * collectDependencies the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cyveren.douguolite.DataBinderMapperImpl());
  }
}
