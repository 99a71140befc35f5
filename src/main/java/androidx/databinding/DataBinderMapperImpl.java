package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; data binding's compiler would generate it. Hand-written:
 * it adds the app's layout-id -> binding mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syralix.hollyvox.AppDataBinderMapper());
    }
}
