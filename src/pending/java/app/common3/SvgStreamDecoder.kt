package app.common3

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import d3.d_2
import d3.e_2
import l3.m_2
import java.io.IOException
import java.io.InputStream

/**
 * Decoder that loads an [SVG] resource from an InputStream.
 */
internal class SvgStreamDecoder : e_2<InputStream, SVG> {
    @Throws(IOException::class)
    override fun a(source: InputStream, width: Int, height: Int, options: d_2): m_2<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)

            // Int.MIN_VALUE requests the original size
            if (width != Int.MIN_VALUE) {
                svg.setDocumentWidth(width.toFloat())
            }

            if (height != Int.MIN_VALUE) {
                svg.setDocumentHeight(height.toFloat())
            }

            return m_2(
                svg
            )
        } catch (ex: SVGParseException) {
            // Parse failures are rethrown as IOException, the only checked exception this method
            // declares.
            throw IOException("Cannot load SVG from stream", ex)
        }
    }

    override fun b(source: InputStream, options: d_2): Boolean {
        // Accepts every stream without inspecting it, so non-SVG input fails only in decoding.
        return true
    }
}
