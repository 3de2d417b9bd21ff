/*
 * Draws eight rounded rectangles in a ring, each scaled and faded by its own entry in the animated
 * arrays. For example, with bounds 100 wide, each rectangle spans 25 by about 13 and sits 30 from
 * the centre.
 */
package scrapbook.loading.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleRectIndicator extends ScalableIndicatorDrawable {

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // getBoundsWidth returns an int, so the division truncates; a width of 105 still gives 10.
        float rectWidth = (float) (getBoundsWidth() / 10);
        for (int i = 0; i < 8; i++) {
            canvas.save();
            // eight rectangles placed on a circle, 45 degrees apart
            float radius = getBoundsWidth() / 2.5f - rectWidth;
            double angle = i * (Math.PI / 4);
            canvas.translate((float) (Math.cos(angle) * radius + getBoundsWidth() / 2), (float) (Math.sin(angle) * radius + bounds.height() / 2));
            canvas.scale(this.scaleFloats[i], this.scaleFloats[i]);
            // The rotation matches the placement angle, so each rectangle's long side points
            // outward from the centre.
            canvas.rotate((float) (i * 45));
            paint.setAlpha(this.alphas[i]);
            canvas.drawRoundRect(new RectF(-rectWidth, (-rectWidth) / 1.5f, 1.5f * rectWidth, rectWidth / 1.5f), 5.0f, 5.0f, paint);
            canvas.restore();
        }
    }
}
