package androidx.databinding;

/** The mapper that DataBindingUtil looks up: it holds the app's, which brings in the others. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.android.steadywork.DataBinderMapperImpl());
  }
}
