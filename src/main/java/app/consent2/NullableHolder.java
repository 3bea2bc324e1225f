package app.consent2;

import org.jetbrains.annotations.Nullable;

/**
 * The field is public, so it can be changed without the setter. It starts as null.
 */
public class NullableHolder {

    @Nullable
    public io.didomi.sdk.l9_2 value;

    @Nullable
    public io.didomi.sdk.l9_2 getValue() {
        return value;
    }

    /** The holder is the repository of the organization user: the user is its value. */
    @Nullable
    public io.didomi.sdk.l9_2 getOrganizationUser() {
        return value;
    }

    public void setValue(@Nullable io.didomi.sdk.l9_2 value) {
        this.value = value;
    }
}
