package app.common3

import android.graphics.drawable.PictureDrawable
import com.caverock.androidsvg.SVG
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/**
 * Transcoder that renders an [SVG] to a picture and wraps it in a
 * [PictureDrawable]
 */
class SvgPictureTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg: SVG = toTranscode.get()
        // Renders at the document size set during decoding, so the drawable's intrinsic size
        // follows the requested width and height.
        val picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)

        return SimpleResource(drawable)
    }
}
