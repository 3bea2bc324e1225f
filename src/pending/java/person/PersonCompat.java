package person;

import android.annotation.TargetApi;
import android.app.Person;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Helper for accessing features in {@link Person} in a backwards compatible fashion.
 */
public class PersonCompat {

    public CharSequence name;
    public String uri;
    public String key;
    public boolean important;
    public boolean bot;
    public IconCompat icon;

    /**
     * Copies every builder field by value at construction, so later changes to the builder do not
     * reach an instance already built.
     */
    public PersonCompat(@NonNull PersonBuilder b) {
        name = b.name;
        icon = b.icon;
        uri = b.uri;
        key = b.key;
        bot = b.bot;
        important = b.important;
    }

    /**
     * Retrieves the Uri associated with this {@code Person} if available, otherwise it
     * falls-back to the name.
     *
     * @return a formatted string with the uri used to uniquely identify this person,
     * otherwise it is formatted with the name, or an empty string if neither is set.
     */
    @NonNull
    public String getUriOrName() {
        // The uri takes precedence even when a name is also set; the "name:" prefix keeps a
        // name-based result apart from a uri that happens to equal the name.
        if (uri != null) {
            return uri;
        } else if (name != null) {
            // Example: no uri and name "Ann" gives "name:Ann"; a non-String CharSequence is
            // flattened through string concatenation.
            return "name:" + name;
        }
        // Neither field set yields an empty string rather than null, matching the NonNull
        // contract.
        return "";
    }

    /**
     * Returns the name of this Person.
     *
     * @see Person#getName()
     */
    @Nullable
    public CharSequence getName() {
        return name;
    }

    /**
     * Returns an {@link IconCompat} object representing the Icon for this person.
     */
    @Nullable
    public IconCompat getIcon() {
        return icon;
    }

    /**
     * Returns the Uri associated with this Person.
     *
     * @see Person#getUri()
     */
    @Nullable
    public String getUri() {
        return uri;
    }

    /**
     * Returns the key associated with this Person.
     *
     * @see Person#getKey()
     */
    @Nullable
    public String getKey() {
        return key;
    }

    /**
     * Returns whether this Person is a machine rather than a human.
     *
     * @see Person#isBot()
     */
    public boolean isBot() {
        return bot;
    }

    /**
     * Returns whether this Person is an important entity to the user, e.g. VIP/priority
     * contact.
     *
     * @see Person#isImportant()
     */
    public boolean isImportant() {
        return important;
    }

    /**
     * Creates an instance of {@link Person} from this instance of
     * {@link PersonCompat}.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    @NonNull
    public Person toPerson() {
        // Delegates to the converter so the framework Person type is only touched from a class
        // that requires API 28.
        return PersonConverter.toPerson(this);
    }

    /**
     * A helper class to build a new {@link PersonCompat}.
     */
    public static class PersonBuilder {
        public CharSequence name;
        public String uri;
        public String key;
        public boolean important;
        public boolean bot;
        public IconCompat icon;

        /**
         * Sets the name of this Person.
         *
         * @see Person.Builder#setName
         * @see PersonCompat#getName()
         */
        @NonNull
        public PersonBuilder setName2(@Nullable CharSequence name) {
            // Null is accepted and simply leaves the name unset.
            this.name = name;
            return this;
        }

        /**
         * Sets the icon of this Person.
         *
         * @see Person.Builder#setIcon
         * @see PersonCompat#getIcon()
         */
        @NonNull
        public PersonBuilder setIcon2(@Nullable IconCompat icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Sets the Uri associated with this Person.
         *
         * @see Person.Builder#setUri
         * @see PersonCompat#getUri()
         */
        @NonNull
        public PersonBuilder setUri2(@Nullable String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Sets the key associated with this Person.
         *
         * @see Person.Builder#setKey
         * @see PersonCompat#getKey()
         */
        @NonNull
        public PersonBuilder setKey2(@Nullable String key) {
            this.key = key;
            return this;
        }

        /**
         * Sets whether this Person is a machine rather than a human.
         *
         * @see Person.Builder#setBot
         * @see PersonCompat#isBot()
         */
        @NonNull
        public PersonBuilder setBot2(boolean bot) {
            this.bot = bot;
            return this;
        }

        /**
         * Sets whether this Person is an important entity to the user.
         *
         * @see Person.Builder#setImportant
         * @see PersonCompat#isImportant()
         */
        @NonNull
        public PersonBuilder setImportant2(boolean important) {
            this.important = important;
            return this;
        }

        /**
         * Create a new {@link PersonCompat} object
         */
        @NonNull
        public PersonCompat build2() {
            // Each call creates a new instance from the current field values, so one builder can
            // produce several independent objects.
            return new PersonCompat(this);
        }

    }
    /**
     * Converts between {@link PersonCompat} and the framework {@link Person}.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    @TargetApi(Build.VERSION_CODES.P)
    public static class PersonConverter {

        /**
         * Marked DoNotInline so the API 28 calls stay inside this class and are not pulled into
         * callers that may run on older releases.
         */
        @NonNull
        @DoNotInline
        public static Person toPerson(PersonCompat person) {
            // A null icon is passed through as null instead of being converted, so no conversion
            // runs on a missing icon.
            return new Person.Builder()
                    .setName(person.getName())
                    .setIcon(person.getIcon() != null ? person.getIcon().q() : null)
                    .setUri(person.getUri())
                    .setKey(person.getKey())
                    .setBot(person.isBot())
                    .setImportant(person.isImportant())
                    .build();
        }

        @NonNull
        @DoNotInline
        public static PersonCompat fromPerson(@NonNull Person person) {
            // Reverse mapping of toPerson; every field round-trips, and a null framework icon
            // again stays null.
            return new PersonCompat.PersonBuilder()
                    .setName2(person.getName())
                    .setIcon2(person.getIcon() != null ? IconCompat.a(
                            person.getIcon()) : null)
                    .setUri2(person.getUri())
                    .setKey2(person.getKey())
                    .setBot2(person.isBot())
                    .setImportant2(person.isImportant())
                    .build2();
        }
    }
}
