package androidx.databinding;

/**
 * The app's root data binding mapper, which the data binding compiler makes for the app module and
 * DataBindingUtil instantiates by this name. It hands each layout to the mapper of the package that
 * declares its binding; these are found by name when a layout is first looked up.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.orange.authentication.manager");
        addMapper("com.orange.ob1");
        addMapper("com.orange.care.account");
        addMapper("com.orange.care.dashboard");
        addMapper("com.orange.care.equipment");
        addMapper("com.orange.care.mlb");
        addMapper("app.binding2");
    }
}
