/*
 * The app-level mapper that the data binding compiler generates for this app, written by hand
 * (there is no compiler here): it merges this app's mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The package-private constructor registers the app mapper once; MergedDataBinderMapper
        // then consults it whenever a layout id is resolved.
        addMapper(new com.dorvolor.DataBinderMapperImpl());
    }
}
