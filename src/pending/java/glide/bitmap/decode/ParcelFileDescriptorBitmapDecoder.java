/*
 * Decodes bitmaps from ParcelFileDescriptors through a Downsampler. A descriptor is accepted only
 * when both the manufacturer size limit and the Downsampler allow it.
 */
package glide.bitmap.decode;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

import engine.Resource2;
import options.Options;
import options.ResourceDecoder;

public final class ParcelFileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
    public final Downsampler bitmapDecoder;

    public ParcelFileDescriptorBitmapDecoder(Downsampler downsampler) {
        this.bitmapDecoder = downsampler;
    }

    // On Huawei and Honor devices, descriptors larger than 512 MB are not decoded.
    public final boolean isSizeAllowed(ParcelFileDescriptor parcelFileDescriptor) {
        // The manufacturer name is compared case-insensitively, and the limit of 536870912 is 512
        // * 1024 * 1024 bytes; a file of exactly that size is still accepted.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            return parcelFileDescriptor.getStatSize() <= 536870912L;
        }
        return true;
    }

    @Override
    public Resource2<Bitmap> decode(ParcelFileDescriptor parcelFileDescriptor, int width, int height, Options options) throws IOException {
        return this.bitmapDecoder.decode(parcelFileDescriptor, width, height, options);
    }

    @Override
    public boolean handles(ParcelFileDescriptor parcelFileDescriptor, Options options) {
        // The size check runs first, so the Downsampler is not consulted for descriptors over the
        // limit.
        return isSizeAllowed(parcelFileDescriptor) && this.bitmapDecoder.handles(parcelFileDescriptor);
    }
}
