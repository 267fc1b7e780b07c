/*
 * Lookups from layout id to binding class go to the merged mapper, which asks each added mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: this app's generated mapper, with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.evvavik.evvavik.DataBinderMapperImpl());
  }
}
