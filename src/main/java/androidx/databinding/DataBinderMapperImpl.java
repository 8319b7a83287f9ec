// The mapper registration a data-binding build generates for the app: DataBindingUtil uses it.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new api.box.AppDataBinderMapper());
    }
}
