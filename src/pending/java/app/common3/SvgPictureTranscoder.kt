package app.common3

import android.graphics.drawable.PictureDrawable
import com.caverock.androidsvg.SVG
import d3.d_2
import f3.j_2
import l3.m_2
import image.transcode.e_2

/**
 * Transcoder that renders an [SVG] to a picture and wraps it in a
 * [PictureDrawable]
 */
class SvgPictureTranscoder : e_2<SVG, PictureDrawable> {
    override fun a(toTranscode: j_2<SVG>, options: d_2): m_2<PictureDrawable> {
        val svg: SVG = toTranscode.get()
        // Renders at the document size set during decoding, so the drawable's intrinsic size
        // follows the requested width and height.
        val picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)

        return m_2(drawable)
    }
}
