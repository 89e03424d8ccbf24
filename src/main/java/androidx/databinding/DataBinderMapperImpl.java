/*
 * Data binding's merged mapper, which delegates to the app module's generated binder mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.brimeren.kodansha.morning.weekly.DataBinderMapperImpl());
  }
}
