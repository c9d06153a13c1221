package drawing.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE mode draws real pixels into the bitmap, so the alpha values below can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowRendererTest {
    private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);
    private final ShadowRenderer renderer = new ShadowRenderer();

    private int alpha(int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void cornerShadowFadesOutwardAroundTheClippedCorner() {
        // corner of radius 20 centred at (40,40), top-left quarter, shadow 10 wide
        renderer.drawCorner(canvas, new Matrix(), new RectF(20, 20, 60, 60), 10, 180, 90);

        assertEquals(0, alpha(35, 35));           // inside the corner: clipped out
        int inner = alpha(25, 25), outer = alpha(20, 20);  // 21 and 28 from the centre
        assertTrue(inner > outer && outer > 0);
        assertTrue(inner <= 68);
        assertEquals(0, alpha(15, 15));           // beyond the shadow
        assertEquals(0, alpha(60, 60));           // outside the swept quarter
    }

    @Test
    public void negativeSweepDrawsTheInverseCornerDarkestAtTheRim() {
        // The same top-left quarter, swept back from 270 to 180.
        renderer.drawCorner(canvas, new Matrix(), new RectF(20, 20, 60, 60), 10, 270, -90);

        int rim = alpha(27, 27), middle = alpha(31, 31);   // 18 and 13 from the centre
        assertTrue(rim > middle && middle > 0);
        assertEquals(0, alpha(37, 37));           // the centre part stays clear
    }

    @Test
    public void edgeShadowRisesShadowSizeAboveTheRectAndFadesUpward() {
        // The rect spans y 50 to 60 and the shadow size is 10: the tested shadow covers 40 to 60,
        // with 38 and 62 clear and 58 darker than 45.
        renderer.drawEdge(canvas, new Matrix(), new RectF(0, 50, 100, 60), 10);

        assertTrue(alpha(50, 58) > alpha(50, 45));
        assertTrue(alpha(50, 45) > 0);
        assertEquals(0, alpha(50, 38));
        assertEquals(0, alpha(50, 62));
    }
}
