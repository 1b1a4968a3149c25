package androidx.databinding;

/**
 * What the data-binding compiler would generate for this app: DataBindingUtil creates this
 * mapper, which hands each layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calvimex.emojicontact.DataBinderMapperImpl());
    }
}
