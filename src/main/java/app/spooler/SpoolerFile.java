package app.spooler;

import java.io.File;
import java.util.ArrayList;

/**
 * This file defines the characteristics of the generated file
 */
public class SpoolerFile {
    /**
     * Name, or tag of new file
     */
    public final String name;

    /**
     * File location
     */
    public final File file;

    /**
     * New file type
     */
    public final String type;

    /**
     * New file length
     */
    public final long length;

    /**
     * All tags of the encoded file
     */
    public final ArrayList<String> tags;

    /**
     * Default constructor from a builder object
     * 
     * @param builder
     *            The builder using which to construct a spooler file
     */
    public SpoolerFile(Builder builder) {

        // Copies the builder's fields as references; the tags list is shared with the builder, not
        // copied.
        this.name = Builder.getName(builder);
        this.file = Builder.getFile(builder);
        this.type = Builder.getType(builder);
        this.length = Builder.getLength(builder);
        this.tags = Builder.getTags(builder);
    }

    /**
     * Returns a builder instance based on the current spooler file's information
     * 
     * @param file
     *            The spooler file used to provide information to the builder
     * @return A builder object build from a spooler file
     */
    public static Builder toBuilder(SpoolerFile file) {

        // The file is passed here and set again below, so both steps leave the same value.
        Builder builder = new Builder(file.file);

        // Initialize the builder with the previous spooler's file information
        Builder.setName(builder, file.name);
        Builder.setFile(builder, file.file);
        Builder.setType(builder, file.type);
        Builder.setLength(builder, file.length);
        // The new builder shares the source file's tags list, so addTag on it also changes the
        // original SpoolerFile.
        Builder.setTags(builder, file.tags);

        return builder;
    }

    /**
     * Returns a builder instance
     * 
     * @param file
     *            The initial file from which to deduce the spooler file
     * @return The builder object initialized with some information
     */
    public static Builder builder(File file) {

        // A new builder has an empty name, a null type, length 0 and an empty tag list.
        return new Builder(file);
    }

    /**
     * Builder for spooler files
     * 
     */
    public static final class Builder {

        /**
         * Defaults to an empty string rather than null, so an unnamed file still has a non-null
         * name.
         */
        public String name = "";

        public File file;

        public String type;

        public long length;

        public ArrayList<String> tags;

        public static long setLength(Builder builder, long length) {

            return builder.length = length;
        }

        public static File setFile(Builder builder, File file) {

            return builder.file = file;
        }

        public static String getName(Builder builder) {

            return builder.name;
        }

        public static String setName(Builder builder, String name) {

            return builder.name = name;
        }

        /**
         * Stores the given list itself rather than a copy, and may store null, after which addTag
         * would throw.
         */
        public static ArrayList setTags(Builder builder, ArrayList tags) {

            return builder.tags = tags;
        }

        public static File getFile(Builder builder) {

            return builder.file;
        }

        public static String setType(Builder builder, String type) {

            return builder.type = type;
        }

        public static String getType(Builder builder) {

            return builder.type;
        }

        public static long getLength(Builder builder) {

            return builder.length;
        }

        public static ArrayList getTags(Builder builder) {

            return builder.tags;
        }

        public Builder(File file) {

            this.file = file;
            this.type = null;
            this.length = 0;
            // Every new builder gets its own list, so tags added before a toBuilder call are not
            // shared between builders.
            this.tags = new ArrayList<String>();
        }

        /**
         * Setter for file length
         * 
         * @param length
         *            The length of the file
         * @return The builder object updated with length information
         */
        public Builder withLength(long length) {

            this.length = length;

            return this;
        }

        /**
         * Setter for file location
         * 
         * @param file
         *            The location of the file
         * @return The builder object updated with file information
         */
        public Builder withFile(File file) {

            this.file = file;

            return this;
        }

        /**
         * Setter for added tag
         * 
         * @param tag
         *            The tag to be added to some spooler file
         * @return The builder updated with the new tag
         */
        public Builder addTag(String tag) {

            // Appends without checking, so the same tag can be added more than once.
            this.tags.add(tag);

            return this;
        }

        /**
         * Method building current spooler file
         * 
         * @return The built spooler file
         */
        public SpoolerFile build() {

            // Each call returns a new SpoolerFile, but all of them share this builder's tag list.
            return new SpoolerFile(this);
        }

        /**
         * Setter for file name
         * 
         * @param name
         *            The name of the file
         * @return The updated builder
         */
        public Builder withName(String name) {

            this.name = name;

            return this;
        }

        /**
         * Setter for file type
         * 
         * @param type
         *            The type of the file
         * @return The builder updated with type information
         */
        public Builder withType(String type) {

            this.type = type;

            return this;
        }
    }
}
