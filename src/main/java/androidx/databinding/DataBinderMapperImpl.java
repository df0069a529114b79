package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil instantiates; it merges the mapper of the app module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Every binding layout of the app module resolves through this merged mapper.
    addMapper(new com.telrenia.module.eventappmodule.DataBinderMapperImpl());
  }
}
