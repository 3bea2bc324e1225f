package app.core.resources;

/**
 * Dimension resource ids.
 */
public final class DimenRes {
    public static final int carrouselExpandedPadding = com.orange.orangeetmoi.R.dimen.carrouselExpandedPadding;
    public static final int carrouselMaxOffset = com.orange.orangeetmoi.R.dimen.carrouselMaxOffset;
    public static final int carrouselMinOffset = com.orange.orangeetmoi.R.dimen.carrouselMinOffset;
    public static final int carrouselPadding = com.orange.orangeetmoi.R.dimen.carrouselPadding;
    public static final int carrouselWidthRatio = com.orange.orangeetmoi.R.dimen.carrouselWidthRatio;
    public static final int chip_padding_edge = com.orange.orangeetmoi.R.dimen.chip_padding_edge;
    public static final int chip_padding_end = com.orange.orangeetmoi.R.dimen.chip_padding_end;
    public static final int chip_padding_start = com.orange.orangeetmoi.R.dimen.chip_padding_start;
    public static final int chip_padding_top = com.orange.orangeetmoi.R.dimen.chip_padding_top;
    public static final int contract_padding_start = com.orange.orangeetmoi.R.dimen.contract_padding_start;
    public static final int dialog_height = com.orange.orangeetmoi.R.dimen.dialog_height;
    public static final int dialog_width = com.orange.orangeetmoi.R.dimen.dialog_width;
    public static final int logo_orange_size = com.orange.orangeetmoi.R.dimen.logo_orange_size;
    public static final int logo_sosh_size = com.orange.orangeetmoi.R.dimen.logo_sosh_size;
    public static final int medium_margin = com.orange.orangeetmoi.R.dimen.medium_margin;
    public static final int otpHorizontalPadding = com.orange.orangeetmoi.R.dimen.otpHorizontalPadding;
    public static final int relational_top_margin = com.orange.orangeetmoi.R.dimen.relational_top_margin;
    public static final int sectionMargin = com.orange.orangeetmoi.R.dimen.sectionMargin;

    private DimenRes() {
    }
}
