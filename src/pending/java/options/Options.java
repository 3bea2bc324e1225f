/*
 * Holds option values keyed by Option and falls back to each option's default when no value is
 * set. As a Key it feeds every stored option and its value through that option's updater into a
 * digest.
 */
package options;

import java.security.MessageDigest;

import collections.SimpleMap;
import util.SimpleArrayMap;

public final class Options implements Key {
   public final SimpleMap<Option<?>, Object> values;

   public Options() {
      this.values = new SimpleArrayMap();
   }

   public static <T> void updateWithOption(Option<T> option, Object value, MessageDigest digest) {
      option.updateDigest((T) value, digest);
   }

   @Override
   public boolean equals(Object object) {
      if(object instanceof Options) {
         Options other = (Options)object;
         return this.values.equals(other.values);
      } else {
         return false;
      }
   }

   public <T> T get(Option<T> option) {
      // A present key returns its stored value even when that value is null; only an absent key
      // yields the default.
      return this.values.containsKey(option) ? (T) this.values.get(option) : option.getValue();
   }

   @Override
   public int hashCode() {
      return this.values.hashCode();
   }

   public void putAll(Options other) {
      this.values.putAll(other.values);
   }

   public <T> Options set(Option<T> option, T value) {
      this.values.put(option, value);
      return this;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Options{values=");
      builder.append(this.values);
      builder.append('}');
      return builder.toString();
   }

   @Override
   public void updateDigest(MessageDigest digest) {
      // Entries are fed in the map's index order, and options left at their default add nothing
      // because only stored entries are visited.
      for(int i = 0; i < this.values.size(); ++i) {
         updateWithOption(this.values.keyAt(i), this.values.valueAt(i), digest);
      }

   }
}
