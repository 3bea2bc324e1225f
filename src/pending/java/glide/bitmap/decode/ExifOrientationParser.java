/*
 * Reads image orientation from the EXIF Orientation tag and never identifies the image type.
 */
package glide.bitmap.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import exif.ExifInterface;
import pool.ArrayPool;
import util.ByteBufferUtil;

public final class ExifOrientationParser implements ImageHeaderParser {

    @Override
    public int getOrientation(InputStream is, ArrayPool arrayPool) throws IOException {
        ExifInterface exifInterface = new ExifInterface(is);
        // A missing tag defaults to 1, and a stored 0 is reported as -1, the value Glide's
        // ImageHeaderParser uses for an unknown orientation.
        int orientation = exifInterface.getAttributeInt("Orientation", 1);
        if (orientation == 0) {
            return -1;
        }
        return orientation;
    }

    @Override
    public int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException {
        // The buffer is turned into a stream and read through the same EXIF path.
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), arrayPool);
    }

    @Override
    public ImageType getType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public ImageType getType(InputStream is) {
        return ImageType.UNKNOWN;
    }
}
