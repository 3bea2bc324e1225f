/*
 * Decodes any input stream into a Bitmap by buffering it into a ByteBuffer and passing an
 * ImageDecoder source to ImageDecoderBitmapDecoder.
 */
package glide.bitmap.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

import engine.Resource2;
import options.Options;
import options.ResourceDecoder;
import util.ByteBufferUtil;

public final class InputStreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    public final ImageDecoderBitmapDecoder decoder = new ImageDecoderBitmapDecoder();

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // Claims every stream without inspecting it or the options.
        return true;
    }

    @Override
    public Resource2<Bitmap> decode(InputStream source, int width, int height, Options options) throws IOException {
        // The stream is first turned into a ByteBuffer, because the ImageDecoder.Source is created
        // from a buffer here.
        ImageDecoder.Source asset = ImageDecoder.createSource(ByteBufferUtil.fromStream(source));
        return decoder.decode(asset, width, height, options);
    }
}
