/*
 * Paints the editor view in layers: the blurred bitmap stretched over the whole view, then the
 * sharp source cut out by either the placed mask or the touch path. onDraw reads all of these from
 * BlurView's public fields, so every instance must be a BlurView; the paint set up here is shared
 * with BlurView.
 */
package app.ui.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public abstract class MaskedImageView extends View
{
    /**
     * Smooth settings for scaled bitmaps and curved edges; setWillNotDraw(false) makes sure onDraw
     * is called.
     */
    public MaskedImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        setWillNotDraw(false);
    }

    /**
     * SRC_IN keeps incoming pixels only where the layer already has coverage, which is how the
     * mask or path clips the source.
     */
    public PorterDuffXfermode srcInXfermode=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public Rect bounds = new Rect();
    public Paint paint = new Paint();
    public int viewWidth=0;
    public int viewHeight=0;


    @Override
    public void onDraw(Canvas canvas)
    {
        // The view size is read on every draw, so the background and layers follow resizes.
        viewWidth=getWidth();
        viewHeight=getHeight();

        bounds.set(0, 0, viewWidth, viewHeight);

        final BlurView self=(BlurView)this;

        //绘制模糊背景
        if (self.blurredBitmap!=null && !self.blurredBitmap.isRecycled()) {
            canvas.drawBitmap(self.blurredBitmap, null, self.bounds, self.paint);
        }


        // Resets alpha so the cut-out is drawn fully opaque.
        self.paint.setAlpha(255);
        //绘制裁剪区域
        if (self.drawMode== BlurView.BlurMode.shape) {
            if (self.maskBitmap==null || self.maskBitmap.isRecycled())
                return;

            if (self.shadowBitmap!=null && !self.shadowBitmap.isRecycled())
                canvas.drawBitmap(self.shadowBitmap, self.transformMatrix, self.paint);

            // An offscreen layer makes SRC_IN combine the source with the mask only, not with the
            // blurred background beneath; restoreToCount then blends the result onto the canvas.
            final int saveCount=canvas.saveLayer(0, 0, self.viewWidth, self.viewHeight, null, Canvas.ALL_SAVE_FLAG);

            //为了使PorterDuff模式生效，先画遮罩
            if (self.maskBitmap!=null && !self.maskBitmap.isRecycled())
                canvas.drawBitmap(self.maskBitmap, self.transformMatrix, self.paint);

            self.paint.setXfermode(srcInXfermode);

            //用源图像填充遮罩区域
            if (self.sourceBitmap!=null && !self.sourceBitmap.isRecycled())
                canvas.drawBitmap(self.sourceBitmap, self.sourceMatrix, self.paint);

            // Clears the mode so later draws with the shared paint behave normally.
            self.paint.setXfermode(null);

            canvas.restoreToCount(saveCount);
        }

        //绘制路径
        if (self.drawMode== BlurView.BlurMode.touch)
        {
            int saveCount=canvas.saveLayer(0, 0, self.viewWidth, self.viewHeight, null, Canvas.ALL_SAVE_FLAG);

            // The path, drawn with the paint's current style, marks the area that keeps the
            // source.
            canvas.drawPath(self.touchPath, self.paint);

            self.paint.setXfermode(srcInXfermode);

            canvas.drawBitmap(self.sourceBitmap, self.sourceMatrix, self.paint);

            self.paint.setXfermode(null);

            canvas.restoreToCount(saveCount);
        }
    }

}
