/*
 * Returns whatever resource it is given unchanged, for any context or size, through one shared
 * instance.
 */
package app.transform2;

import android.content.Context;

import resource.Resource2;
import java.security.MessageDigest;
import options.Transformation;

public final class IdentityTransformation<T>
    implements Transformation<T>
{

    public static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    public static <T> IdentityTransformation<T> getInstance()
    {
        // The cast works for any T because the class holds no state and transform returns its
        // argument as is.
        return (IdentityTransformation)INSTANCE;
    }

    @Override
    public Resource2<T> transform(Context context, Resource2<T> resource, int outWidth, int outHeight)
    {
        return resource;
    }

    /**
     * Writes nothing into the digest.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messagedigest)
    {
    }

}
