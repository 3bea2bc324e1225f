package app.core.resources;

/**
 * Dimension resource ids of image sizes.
 */
public final class ImageResourceIds {
    public static final int default_reco_image_size = com.orange.orangeetmoi.R.dimen.default_reco_image_size;
    public static final int imageSize = com.orange.orangeetmoi.R.dimen.imageSize;
    public static final int image_width = com.orange.orangeetmoi.R.dimen.image_width;
    public static final int img_desired_size = com.orange.orangeetmoi.R.dimen.img_desired_size;

    private ImageResourceIds() {
    }
}
