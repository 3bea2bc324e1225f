package transformations

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * How an appointment slot's image is fitted to its view: cropped around the centre to fill it.
 */
class ImageTransformation : CenterCrop()
