/*
 * An ImageView that keeps drawImageRect, the rectangle where its drawable appears in view
 * coordinates. It recomputes the rectangle on every invalidate by mapping the drawable's bounds
 * through the image matrix and shifting them by the left and top padding. It also skips drawing
 * once the bitmap has been recycled.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.flares;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TagImageView extends ImageView {
	public RectF drawImageRect = new RectF();

	public TagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void invalidate(){
		super.invalidate();
		RectF rectF=new RectF();
		Matrix m=getImageMatrix();
		float []values=new float[9];
		m.getValues(values);
		// With no drawable the stored rectangle stays empty at (0,0,0,0).
		if(this.getDrawable()!=null){
			Rect rect=this.getDrawable().getBounds();
			float []polyPts=new float[]{rect.left,rect.top,rect.right+1,rect.bottom+1};
			// Example: bounds (0,0,99,49) under a matrix that scales by 2 and moves by 10 give
			// corners (10,10) and (210,110); with left padding 8 and top padding 4 the result is
			// (18,14,218,114).
			m.mapPoints(polyPts);
			rectF.set(polyPts[0], polyPts[1], polyPts[2], polyPts[3]);

			rectF.left+=this.getPaddingLeft();
			// The image is drawn shifted by the left and top paddings, so both edges of each axis
			// move by the same amount.
			rectF.right+=this.getPaddingLeft();
			rectF.top+=this.getPaddingTop();
			rectF.bottom+=this.getPaddingTop();
		}
		drawImageRect=rectF;
	}
	public RectF getDrawImageRect(){
		return drawImageRect;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if(drawable != null)
		{
			// The drawable must be a BitmapDrawable for this cast; a recycled bitmap is not drawn,
			// since drawing one would throw.
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			if(bitmap != null && !bitmap.isRecycled())
			{
				super.onDraw(canvas);
			}
		}
	}
}
