/*
 * Draws soft shadow pieces onto a Canvas: pie-shaped corners filled with a radial gradient and
 * rectangular edges filled with a linear one. Each fades from the base color at low alpha to fully
 * transparent. The caller supplies a matrix that places each piece and the rect it starts from,
 * and both draw methods change that rect in place. The gradient color and stop arrays are static,
 * shared by every instance, and refilled at the start of each draw call.
 */
package drawing.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
    private int endColor;
    private static float[] linearPositions = new float[]{0.0F, 0.5F, 1.0F};;
    private static int[] linearColors;
    private static int[] radialColors;
    /**
     * Stops 0 and 3 stay fixed, while drawCorner overwrites 1 and 2 for each corner's radius.
     */
    private static float[] radialPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};;
    private int middleColor;
    private int startColor;
    private Paint pathPaint;
    private final Paint fillPaint;
    private final Paint cornerPaint;
    private final Paint edgePaint;
    private final Path pathShape;

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int color) {
        this.fillPaint = new Paint();
        this.pathShape = new Path();
        this.pathPaint=new Paint();
        setBaseColor(color);
        // Transparent, so drawing the arc path with it leaves nothing visible.
        this.pathPaint.setColor(Color.TRANSPARENT);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }
    
    public void drawCorner(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep marks an inverse corner, which is drawn with the original rect and no
        // clip.
        boolean inverse = sweepAngle < 0.0F;
        Path arcPath = this.pathShape;
        if (inverse) {
            // Inverse corners run the gradient the other way and are not clipped
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = endColor;
            radialColors[2] = middleColor;
            radialColors[3] = startColor;
        } else {
            arcPath.rewind();
            arcPath.moveTo(rectF.centerX(), rectF.centerY());
            arcPath.arcTo(rectF, startAngle, sweepAngle);
            arcPath.close();
            float offset = -shadowSize;
            // Negative inset grows rectF by shadowSize on every side, and this mutates the
            // caller's rect.
            rectF.inset(offset, offset);
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = startColor;
            radialColors[2] = middleColor;
            radialColors[3] = endColor;
        }
        float radius = rectF.width() / 2.0F;
        if (radius <= 0.0F) {
            return;
        }
        // Fraction of the radius where the shadow starts, e.g. shadowSize 10, radius 40 gives
        // 0.75.
        float innerRatio = 1.0F - (shadowSize / radius);

        // A ratio of 0.75 gives stops 0, 0.75, 0.875 and 1, which puts the middle color halfway
        // across the shadow band.
        radialPositions[1] = innerRatio;
        radialPositions[2] = innerRatio + ((1.0F - innerRatio) / 2.0F);
        this.cornerPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), radius, radialColors, radialPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Scales vertically by height over width, e.g. an 80 by 40 rect uses 0.5, so the circular
        // gradient fills an elliptical corner.
        canvas.scale(1.0F, rectF.height() / rectF.width());
        if (!inverse) {
            // The pie was built before the rect grew, so clipping it out leaves only the ring
            // between the original arc and the grown one.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, this.pathPaint);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, this.cornerPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize) {
        // Grows the rect by shadowSize downward and then shifts it up, so it ends shadowSize
        // higher with the same bottom.
        rectF.bottom += shadowSize;
        rectF.offset(0.0F, -shadowSize);
        // The gradient runs top to bottom from transparent through the middle color to the start
        // color, so the edge is darkest along its bottom line.
        linearColors[0] = endColor;
        linearColors[1] = middleColor;
        linearColors[2] = startColor;
        this.edgePaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.edgePaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public void setBaseColor(int color) {
        // Alphas of 68, 20 and 0 out of 255 keep the color's RGB. The fill paint takes the
        // darkest, and later draws use the new colors.
        startColor = ColorUtils.setAlphaComponent(color, 68);
        middleColor = ColorUtils.setAlphaComponent(color, 20);
        endColor = ColorUtils.setAlphaComponent(color, 0);
        this.fillPaint.setColor(startColor);
    }

    static {

        radialColors = new int[4];
        linearColors = new int[3];
    }
}
