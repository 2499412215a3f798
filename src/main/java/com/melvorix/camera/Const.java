/*
 * Holds the fixed size catalogue as shared PicSize objects: the photo-tab list, the visa and ID
 * reference lists, and allPicList, which copies the photo-tab sizes and appends the rest.
 */
package com.melvorix.camera;

import com.melvorix.camera.model.PicSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ID photo sizes the app offers, in pixels at 300 dpi.
 */
public class Const {
    /**
     * At 300 dpi, 295×413 px is about 25×35 mm (295 / 300 × 25.4 ≈ 25).
     */
    private static final PicSize ONE_INCH = new PicSize("一寸", 295, 413);
    private static final PicSize SMALL_ONE_INCH = new PicSize("小一寸", 260, 378);
    private static final PicSize BIG_ONE_INCH = new PicSize("大一寸", 390, 567);
    private static final PicSize TWO_INCH = new PicSize("二寸", 413, 579);
    private static final PicSize SMALL_TWO_INCH = new PicSize("小二寸", 413, 531);

    /** The visa sizes the reference tab lists. */
    public static final List<PicSize> visaPicList = Arrays.asList(
            new PicSize("美国签证", 600, 600),
            new PicSize("日本签证", 531, 531),
            new PicSize("申根签证", 413, 531),
            new PicSize("英国签证", 413, 531));

    /** The ID document sizes the reference tab lists. */
    public static final List<PicSize> idPicList = Arrays.asList(
            new PicSize("身份证", 358, 441),
            new PicSize("驾驶证", 260, 378),
            new PicSize("社保卡", 358, 441),
            new PicSize("护照", 390, 567));

    /** The rows of the photo tab. */
    public static final List<PicSize> picSizeList = Arrays.asList(ONE_INCH, TWO_INCH, SMALL_ONE_INCH, BIG_ONE_INCH);

    /** Every size, listed by SpecListActivity. */
    public static final List<PicSize> allPicList = new ArrayList<>(picSizeList);

    static {
        // allPicList is an ArrayList copy so it can grow, unlike the fixed-size Arrays.asList
        // lists, and this block must stay below the declarations it uses. The order fixes the
        // indexes: photo-tab sizes at 0–3, SMALL_TWO_INCH at 4, visa at 5–8 and ID at 9–12, 13 in
        // all.
        allPicList.add(SMALL_TWO_INCH);
        allPicList.addAll(visaPicList);
        allPicList.addAll(idPicList);
    }
}
