package mlb;

/**
 * Attributes of the internet diagnosis advice item view.
 */
public final class Styleables {
    public static final int[] WanKoAdviseItem = com.orange.care.mlb.R.styleable.WanKoAdviseItem;
    public static final int idAttr = com.orange.care.mlb.R.styleable.WanKoAdviseItem_idAttr;
    public static final int titleAttr = com.orange.care.mlb.R.styleable.WanKoAdviseItem_titleAttr;

    private Styleables() {
    }
}
