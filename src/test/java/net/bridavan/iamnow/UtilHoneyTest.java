/*
 * Checks UtilHoney's bitmap loaders against the back drawable, plus its dp-to-pixel conversion,
 * its random numbers and the display size, on a plain Activity built per test.
 */
package net.bridavan.iamnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R.drawable.back is 40 x 20. */
@RunWith(RobolectricTestRunner.class)
public class UtilHoneyTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void resourceBitmapsShrinkRotateOrStretch() {
        // res2bmp scales down to the given width and keeps the 2:1 ratio, so 10 gives 10 x 5, but
        // it returns the native size when the width is larger or 0.
        assertSize(10, 5, UtilHoney.res2bmp(R.drawable.back, activity, 10));
        assertSize(40, 20, UtilHoney.res2bmp(R.drawable.back, activity, 50));
        assertSize(40, 20, UtilHoney.res2bmp(R.drawable.back, activity, 0));
        // res2bmp2 with 10 gives res2bmp's 10 x 5 turned a quarter.
        assertSize(5, 10, UtilHoney.res2bmp2(R.drawable.back, activity, 10));
        // res2bmp3 stretches to both sides without keeping the ratio; at the native size it still
        // returns a live bitmap.
        assertSize(7, 9, UtilHoney.res2bmp3(R.drawable.back, activity, 7, 9));
        assertFalse(UtilHoney.res2bmp3(R.drawable.back, activity, 40, 20).isRecycled());
        // res2bmp4 sets only the width and keeps the height of 20.
        assertSize(10, 20, UtilHoney.res2bmp4(R.drawable.back, activity, 10));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dp2pxTruncatesAtTheScreensDensity() {
        // hdpi is 1.5 pixels per dp: 10.5 dp is 15.75 px, cut to 15.
        assertEquals(15, UtilHoney.dp2px(10.5f, activity));
    }

    @Test
    public void randStaysBelowItsBoundAndDisplaySizeIsTheScreens() {
        for (int i = 0; i < 50; i++) {
            int n = UtilHoney.rand(3);
            assertTrue(n >= 0 && n < 3);
        }
        Point size = UtilHoney.getDisplaySize(activity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, size.x);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, size.y);
    }
}
