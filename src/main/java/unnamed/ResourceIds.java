/*
 * Styleable attribute tables: each int array lists attribute ids, and each named constant is an
 * index into its array. For example, AdsAttrs[AdsAttrs_adUnitId] is the adUnitId attribute.
 */
package unnamed;

public final class ResourceIds {
    public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = new int[]{2130771971, 2130771972, 2130771973};
    /**
     * These indices do not follow name order, so use the constants rather than positions.
     */
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
}
