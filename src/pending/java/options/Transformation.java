/*
 * Maps a resource to another of the same type at a target size, and as a Key can feed a digest.
 */
package options;

import android.content.Context;

import resource.Resource2;

public interface Transformation<T> extends Key {

   Resource2<T> transform(Context context, Resource2<T> resource, int width, int height);
}
