/*
 * Decodes an SVG from a stream for Glide and sets its document width and height to the requested
 * size when a size is given.
 */
package app.common3

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.IOException
import java.io.InputStream

/**
 * Decoder that loads an [SVG] resource from an InputStream.
 */
internal class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {
    @Throws(IOException::class)
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)

            // Int.MIN_VALUE requests the original size
            if (width != Int.MIN_VALUE) {
                svg.setDocumentWidth(width.toFloat())
            }

            if (height != Int.MIN_VALUE) {
                svg.setDocumentHeight(height.toFloat())
            }

            return SimpleResource(
                svg
            )
        } catch (ex: SVGParseException) {
            // Parse errors are wrapped in the IOException that decode declares, so callers only
            // have to handle one kind of load failure.
            throw IOException("Cannot load SVG from stream", ex)
        }
    }

    override fun handles(source: InputStream, options: Options): Boolean {
        // Accepting every stream means this decoder takes any InputStream source it is registered
        // for.
        return true
    }
}
