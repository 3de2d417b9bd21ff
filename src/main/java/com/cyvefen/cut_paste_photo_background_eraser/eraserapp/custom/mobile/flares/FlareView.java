/*
 * Shows one flare group loaded from the app's assets and lets touches move it. setFlareGroup frees
 * the previous group and gives the parser a fresh bitmap cache and the asset folder. It then
 * builds a FlareSet from that folder's flareinfo.xml. It also clears initialized, so the next
 * onDraw sizes the group to the view and places it at (100,100). Touches are forwarded to the
 * group and trigger a redraw, and groupAlpha is kept in the view so it can be applied again after
 * a size change reloads the group.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.flares;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dalnoza.FlareSet;
import dalnoza.FlareParser;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class FlareView extends View {
    /**
     * Shared by every reload: setFlareGroup overwrites its context, pathPrefix and bitmapCache,
     * and onSizeChanged reads pathPrefix back to reload the same folder.
     */
    public FlareParser parser = new FlareParser();
    public FlareSet flareGroup;
    /**
     * False until the first onDraw after a load has sized and placed the group; setFlareGroup
     * clears it again.
     */
    public boolean initialized;
    public SizeChangedListener sizeChangedListener;
    public int groupAlpha = 100;

   public interface SizeChangedListener {
        void onFlareViewSizeChanged(int w, int h, int oldw, int oldh);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (this.sizeChangedListener != null) {
            this.sizeChangedListener.onFlareViewSizeChanged(w, h, oldw, oldh);
        }
        // A group already laid out for the old size keeps that geometry, so it is loaded again.
        if (this.initialized && this.flareGroup != null) {
            // Reloading builds a new group, so the stored groupAlpha is applied to it again; a
            // group not yet initialized needs no reload because onDraw sizes it to the current
            // view anyway.
            setFlareGroup(this.parser.pathPrefix);
            setGroupAlpha(this.groupAlpha);
        }
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public FlareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlareGroup("flares/flares_1/");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.flareGroup != null) {
            this.flareGroup.onTouchEvent(event);
        }
        // Redraws even when no group is loaded, and reports every event as handled.
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!this.initialized && this.flareGroup != null) {
            this.flareGroup.setSize(getWidth(), getHeight());
            this.flareGroup.touchPoint.set(100.0f, 100.0f);
            this.flareGroup.updateTransform(this.flareGroup.touchPoint.x, this.flareGroup.touchPoint.y);
            this.initialized = true;
        }
        if (this.flareGroup != null) {
            // The flag value 3 sets the anti-alias and bitmap-filter paint flags on every paint
            // the group draws with, clearing none.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            this.flareGroup.draw(canvas);
        }
    }

    public void setGroupAlpha(int alpha) {
        this.groupAlpha = alpha;
        if (this.flareGroup != null) {
            this.flareGroup.setAlpha(alpha);
        }
        invalidate();
    }

    public void setFlareGroup(String pathPrefix) {
        if (this.flareGroup != null) {
            this.flareGroup.recycle();
        }
        // The context is stored in the parser and also kept locally for opening the asset.
        Context context = this.parser.context = getContext();
        this.parser.pathPrefix = pathPrefix;
        Map<String, Bitmap> bitmaps = this.parser.bitmapCache;
        if (bitmaps != null) {
            bitmaps.clear();
        }
        this.parser.bitmapCache = new HashMap<>();
        FlareSet group = null;
        // The group description is read from "<pathPrefix>flareinfo.xml" in the assets
        try {
            Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(context.getAssets().open(this.parser.pathPrefix + "flareinfo.xml")).getDocumentElement();
            // The root element's type attribute chooses the parser, line or discrete; any other
            // value leaves group null and drops the cache.
            if (documentElement.getAttribute("type").equals("line")) {
                group = this.parser.parseLineFlareSet(documentElement);
            } else if (documentElement.getAttribute("type").equals("discrete")) {
                group = this.parser.parseFlareGroup(documentElement);
            } else {
                if (this.parser.bitmapCache != null) {
                    this.parser.bitmapCache.clear();
                }
                this.parser.bitmapCache = null;
            }
        } catch (Exception e) {
            // A missing asset or bad XML is only logged; group stays null, so the view then draws
            // nothing and touches reach no group.
            e.printStackTrace();
        }
        this.flareGroup = group;
        // Cleared so onDraw sizes and places the new group before its first draw.
        this.initialized = false;
        invalidate();
    }
}
