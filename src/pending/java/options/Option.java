/*
 * Describes one named, typed option with a default value and an updater that folds the option into
 * a MessageDigest. Identity rests on the key string alone, so options with equal keys but
 * different defaults or updaters are equal and share one slot in Options.
 */
package options;

import java.security.MessageDigest;

import util.Preconditions;

public final class Option<T> {
   /**
    * Shared no-op updater; emptyUpdater reuses this one instance for every type through an
    * unchecked cast.
    */
   public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
      @Override
      public void update(byte[] keyBytes, Object value, MessageDigest digest) {
         // Leaves the digest unchanged.
      }
   };
   public volatile byte[] keyBytes;
   public final String key;
   public final T value;
   public final Updater<T> updater;

   public Option(String key, T value, Updater<T> updater) {
      // Rejects an empty key and a null updater at construction; the default value may be null.
      this.key = Preconditions.checkNotEmpty(key);
      this.value = value;
      this.updater = Preconditions.checkNotNull(updater);
   }

   /**
    * Encodes the key on first use and caches it in the volatile field; concurrent first calls may
    * each encode it, but they store equal bytes.
    */
   public final byte[] getKeyBytes() {
      if(this.keyBytes == null) {
         this.keyBytes = this.key.getBytes(Key.CHARSET);
      }

      return this.keyBytes;
   }

   public static <T> Updater<T> emptyUpdater() {
      return (Updater<T>) EMPTY_UPDATER;
   }

   public static <T> Option<T> named(String key) {
      return new Option<>(key, null, emptyUpdater());
   }

   public static <T> Option<T> withDefault(String key, T defaultValue) {
      return new Option<>(key, defaultValue, emptyUpdater());
   }

   public static <T> Option<T> of(String key, T defaultValue, Updater<T> updater) {
      return new Option<>(key, defaultValue, updater);
   }

   @Override
   public boolean equals(Object object) {
      if(object instanceof Option) {
         Option other = (Option)object;
         return this.key.equals(other.key);
      } else {
         return false;
      }
   }

   public T getValue() {
      return this.value;
   }

   @Override
   public int hashCode() {
      return this.key.hashCode();
   }

   public void updateDigest(T value, MessageDigest digest) {
      this.updater.update(this.getKeyBytes(), value, digest);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Option{key=\'");
      builder.append(this.key);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public interface Updater<T> {
      void update(byte[] keyBytes, T value, MessageDigest digest);
   }
}
