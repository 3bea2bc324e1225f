/*
 * Adapts a Bitmap resource into a BitmapDrawable resource. Size, recycling and initialization are
 * delegated to the wrapped bitmap resource, and each get builds a new BitmapDrawable over the
 * bitmap that resource returns.
 */
package glide.bitmap.decode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import engine.Initializable;
import engine.Resource2;
import util.Preconditions;

public final class BitmapDrawableResources implements Resource2<BitmapDrawable>, Initializable {
    public final Resource2<Bitmap> bitmapResource;
    public final Resources resources;

    public BitmapDrawableResources(Resources resources, Resource2<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    /**
     * Returns null for a null bitmap resource instead of failing; the constructor checks both
     * arguments with Preconditions.
     */
    public static Resource2<BitmapDrawable> create(Resources resources, Resource2<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResources(resources, bitmapResource);
    }

    @Override
    public int getSize() {
        return this.bitmapResource.getSize();
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(this.resources, this.bitmapResource.get());
    }

    @Override
    public void recycle() {
        this.bitmapResource.recycle();
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public void initialize() {
        // Initialization is forwarded only when the wrapped resource is Initializable; otherwise
        // this does nothing.
        Resource2<Bitmap> resource = this.bitmapResource;
        if (resource instanceof Initializable) {
            ((Initializable) resource).initialize();
        }
    }
}
