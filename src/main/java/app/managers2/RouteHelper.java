package app.managers2;

/**
 * Picture resource ids of the installable box models.
 */
public final class RouteHelper {
    public static final int elbedex4Picture = com.orange.orangeetmoi.R.drawable.elbedex_4_picture;
    public static final int elbedex5Picture = com.orange.orangeetmoi.R.drawable.elbedex_5_picture;
    public static final int elbedex6Picture = com.orange.orangeetmoi.R.drawable.elbedex_6_picture;
    public static final int elbedex7Picture = com.orange.orangeetmoi.R.drawable.elbedex_7_picture;
    public static final int elbedexPlayPicture = com.orange.orangeetmoi.R.drawable.elbedex_play_picture;

    private RouteHelper() {
    }
}
