/*
 * Runs a square photo editor. The inner SquareCanvas draws the photo through a movable transform
 * inside a centered square. Behind the photo it draws a solid or textured fill (mode 0), a blurred
 * copy of baseBitmap (mode 1), or that blur with nested inset copies (mode 2). Tool menus in the
 * bottom bar or over the screen report back through the listener interfaces implemented here.
 * Full-screen tools leave their output in BitmapLoader.resultBitmap; it becomes originalBitmap,
 * and applyBitmapState then re-stacks the toggled effects into currentBitmap, the bitmap the
 * canvas draws. Stickers and text live on a separate CollageView and are merged in only when
 * saving.
 */
package app.photo.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.imaging.core.bitmap.BitmapLoader;
import scrapbook.border.data.BorderTable;
import app.exit.ExitDialog;
import app.filter.FilterFragment;
import app.ui.style.FontAdapter;
import app.ui.picker.BackgroundAdapter;
import app.ui.picker.ColorAdapter;
import app.ui.picker.PopularAdapter;
import app.ui.picker.SFrameAdapter;
import app.ui.sticker.IconAdapter;
import app.ui.sticker.StickerAdapter;
import app.ui.edit.EditStickerFragment;
import app.ui.edit.IconFragment;
import app.ui.edit.OpacityFragment;
import com.photo.editor.app.menu.edit.text.TextMenuFragment;
import app.text.ui.TextSettingFragment;
import app.ui.tools.CascadeFragment;
import app.ui.tools.PopularFragment;
import app.ui.tools.SquareBackgroundFragment;
import app.ui.tools.SquareBlurFragment;
import app.ui.tools.SquareFrameFragment;
import app.ui.tools.ToolsFragment;
import app.editor.imaging.ScaledBitmapLoader;
import app.collage.item.BitmapMatrixState;
import app.collage.item.StickerItem;
import app.collage.item.BitmapStickerItem;
import app.photo.editor.main.model.TextItem;
import app.collage.item.TextItemState;
import app.assets.ImageSaver;
import app.assets.MediaLists;
import app.photo.editor.main.widget.gesture.helper.BitmapCache;
import app.photo.editor.main.widget.gesture.helper.GestureHelper;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One object is the listener for every tool menu it opens. onClick and the sticker callbacks set
 * this on each menu fragment, so every menu callback below works on the same bitmaps, canvas and
 * collage view.
 */
public class SquareFragment extends AlertFragment implements View.OnClickListener, ColorAdapter.ColorListener,
        PopularAdapter.PopularListener,
        BackgroundAdapter.PathListener, SFrameAdapter.SFrameListener, StickerAdapter.StickerListener, IconAdapter.IconSelectListener,
        FontAdapter.FontSelectListener,
        AdjustFragment.OnSaveListener, OpacityFragment.OpacityListener, TextSettingFragment.TextSettingListener, CascadeFragment.CascadeListener, PopularFragment.PopularListener,
        SquareBackgroundFragment.SquareBackgroundListener, SquareBlurFragment.SquareBlurListener, SquareFrameFragment.SquareFrameListener, ToolsFragment.ToolsListener, FlaresFragment.OnSaveListener, OverlayFragment.SaveListener,
        StickerItem.StickerListener, FilterFragment.FilterResultCallback, ExitDialog.OnExitListener {


    /**
     * Blur strength passed as the last argument of applyStickerBitmap when the plain blurred
     * background is built; onBlurChanged updates it. Inside SquareCanvas this name is shadowed by
     * the canvas's own blurRadius field, which mirrors the blur cache key instead.
     */
    public static int blurRadius = 15;
    /**
     * Static so the static loadInterstitialAd can reach it; onViewCreated replaces it with a new
     * ad object each time the view is created.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Aspect ratio used by applyStickerBitmap to crop squareBitmap into srcRect; with both at 1
     * the crop is the largest centered square.
     */
    public float scaleX = 1.0f, scaleY = 1.0f;
    /**
     * Subtracted from containerSize when SquareCanvas is constructed to get the height available
     * for the square, so it only has an effect if set before the canvas exists.
     */
    public float rightInset;

    /**
     * Fragments are recreated through this public no-argument constructor; arguments go in through
     * newInstance and setArguments instead.
     */
    public SquareFragment() {
        new Matrix();
    }

    public String imagePath;
    public ImageView originalImage;
    public TextView squareLabel;

    /**
     * Roles as the code uses them. originalBitmap is the edit result the effects start from, and
     * currentBitmap is what the canvas draws after effects. baseBitmap is the source of the
     * blurred background, and pickedBitmap the last image picked from the preview. blurredBitmap
     * keeps the last inset-and-shadow result, and overlayBitmap is the frame drawn over the photo.
     */
    public Bitmap originalBitmap, pickedBitmap, currentBitmap, blurredBitmap, baseBitmap, overlayBitmap;
    /**
     * False while the photo is fitted inside the square (applyTransform(0)); true while it covers
     * the square (applyTransform(1)).
     */
    public boolean showingOriginal = false;
    public RelativeLayout topBar;
    public HorizontalScrollView scrollView;
    public DisplayMetrics displayMetrics;
    public SquareCanvas canvasView;
    public FrameLayout containerLayout;
    public ArrayList<Bitmap> bitmapList = new ArrayList<>();
    /**
     * canvasSize is the screen height less 210 dp, in pixels; viewWidth is the screen width in
     * pixels. The smaller of the two becomes the container's side.
     */
    public int canvasSize, viewWidth;
    public CollageView collageView;
    /**
     * Added to offsetY when SquareCanvas is built, pushing the square down by this many pixels.
     */
    public float topOffset;
    /**
     * Written to default shared preferences under "txt_height" each time the text button is
     * pressed.
     */
    public int textHeight;

    /**
     * Set while a sticker, sticker-edit, opacity or text menu sits in the bottom bar;
     * SquareCanvas.onTouchEvent then consumes touches without moving the photo. It is cleared by
     * onTouchEvent when the bar is empty, and by dismissSubMenu when it closes a sticker or text
     * menu.
     */
    public boolean touchBlocked = false;
    public ScaleGestureDetector scaleDetector;

    /**
     * Every text item created by the text button is kept here, in creation order.
     */
    public ArrayList<TextItem> textItems = new ArrayList<>();
    /**
     * Both lists are cleared and refilled on each save with item bitmaps and matrices rescaled to
     * the square's draw size, then drawn into the output bitmap.
     */
    public ArrayList<TextItemState> textOverlays = new ArrayList<>();
    public ArrayList<BitmapMatrixState> stickerOverlays = new ArrayList<>();


    /**
     * The arguments must carry the image path under "square_pic_image"; onViewCreated reads it
     * from there.
     */
    public static SquareFragment newInstance(Bundle args) {
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the editor opens; the text button later shows it
        // explicitly.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AnimationUtils.loadAnimation(requireActivity(), R.anim.shake);
        // Without arguments no bitmap is loaded, yet the SquareCanvas constructor below reads
        // currentBitmap's size, so arguments with a decodable path are a precondition.
        if (getArguments() != null) {
            displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            imagePath = getArguments().getString("square_pic_image", null);
            // The picked image is loaded scaled to the screen width. The same bitmap is published
            // to BitmapLoader.sourceBitmap, which is the source the filter screen edits.
            Bitmap baseBitmap = new ScaledBitmapLoader(requireActivity()).decodeScaled(imagePath, displayMetrics.widthPixels);
            this.baseBitmap = baseBitmap;
            BitmapLoader.sourceBitmap = baseBitmap;

            // All three start as the same decoded photo and then diverge. Tools replace
            // originalBitmap, effects replace currentBitmap, and the preview picker replaces
            // baseBitmap.
            originalBitmap = baseBitmap;
            currentBitmap = baseBitmap;
        }
        originalImage = (ImageView) getView().findViewById(R.id.img_square_original);
        squareLabel = (TextView) getView().findViewById(R.id.tv_square);
        scrollView = (HorizontalScrollView) getView().findViewById(R.id.square_scroll);
        topBar = (RelativeLayout) getView().findViewById(R.id.square_topbar);
        collageView = (CollageView) getView().findViewById(R.id.collageview_square);

        getView().findViewById(R.id.btn_square_original).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_popular).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_blur).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_bg).setOnClickListener(this);

        getView().findViewById(R.id.btn_square_cascade).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_frame).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_tools).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_sticker).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_text).setOnClickListener(this);

        getView().findViewById(R.id.btn_square_save).setOnClickListener(this);
        getView().findViewById(R.id.btn_square_exit).setOnClickListener(this);
        containerLayout = (FrameLayout) getView().findViewById(R.id.container_square);
        // Example: a screen 640 dp high gives 430 dp, which dpToPx turns into 1290 px at 3 px per
        // dp. With a 1080 px wide screen the first branch below wins and the container becomes
        // 1080 by 1080.
        canvasSize = BitmapLoader.dpToPx((Context) requireActivity(), (float) (BitmapLoader.getScreenHeightDp(requireActivity()) - 210));

        viewWidth = requireActivity().getResources().getDisplayMetrics().widthPixels;
        // The container side is the smaller of the two sizes, so the square fits both across the
        // screen and in the height left for the bars.
        if (canvasSize > viewWidth) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewWidth;
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.width = canvasSize;
            layoutParams.height = canvasSize;
        }

        // View.post queues the runnable on the UI thread, so it runs after this method returns
        // rather than during view creation.
        scrollView.post(new ViewHeightUpdater(this));

        // Must come after currentBitmap is set, because the constructor reads its size, and after
        // topOffset and rightInset have their values. Both size arguments are the screen width, so
        // the square math inside works on a viewWidth square.
        canvasView = new SquareCanvas(requireActivity(), viewWidth, viewWidth);
        containerLayout.addView(canvasView);
        // Starts with the blurred background (mode 1), built from baseBitmap at the static blur
        // strength.
        canvasView.applyStickerBitmap(0, false, blurRadius);

        final String adUnitId = getString(R.string.ad_id_interstitial);

        // Each view gets a fresh ad object. Its listener starts a new request as soon as an ad is
        // closed.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SquareFragment.onAdClosed();
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
    }

    /**
     * Requests an ad only when none is loading or loaded, so calling it at start and after every
     * close never stacks requests. onViewCreated must have created interstitialAd first.
     */
    public static void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Hook run after each ad closes and before the next load; its body is empty.
     */
    public static void onAdClosed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square, container, false);
    }

    /**
     * Positions 0 and 1 pick a background: 0 a plain white fill (mode 0), 1 the blurred photo
     * (mode 1). Positions 2, 3 and 4 toggle the inset-shadow, layered-copies and edge-fade
     * effects, and each flag is true while its effect is off. Every effect reads currentBitmap, so
     * a toggle restarts from originalBitmap and reapplies the effects still on. The effect applied
     * last in a branch ends up on top.
     */
    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                canvasView.mode = 0;
                // -1 is opaque white as an ARGB int; setShapeColor also drops any texture shader
                // set by onPathSelected.
                canvasView.setShapeColor(-1);
                canvasView.invalidate();
                return;
            case 1:
                canvasView.applyStickerBitmap(0, false, blurRadius);
                return;
            case 2:
                // blurEnabled true means the inset effect is off, so this branch turns it on. It
                // resets to originalBitmap, applies the 15 px inset with shadow, then adds the
                // layers and the fade on top if those are on.
                if (blurEnabled) {
                    currentBitmap = originalBitmap;
                    canvasView.applyRoundCorner(15, false);
                    if (!backgroundEnabled) {
                        canvasView.applyOverlay(currentBitmap, false);
                    }
                    if (!shadowEnabled) {
                        canvasView.applyFade(200, false);
                    }
                    blurEnabled = false;
                } else {
                    // Radius 0 with true restores currentBitmap to originalBitmap; the effects
                    // still on are then rebuilt from it.
                    canvasView.applyRoundCorner(0, true);
                    if (!backgroundEnabled) {
                        currentBitmap = originalBitmap;
                        canvasView.applyOverlay(currentBitmap, false);
                    }
                    if (!shadowEnabled) {
                        canvasView.applyFade(200, false);
                    }
                    blurEnabled = true;
                }
                return;
            case 3:
                // Turning layers on: the inset and the fade, if on, are applied first, and the
                // layered copies are made from their result. Example: with both other effects off,
                // only applyOverlay runs, on the plain photo.
                if (backgroundEnabled) {
                    currentBitmap = originalBitmap;
                    if (!blurEnabled) {
                        canvasView.applyRoundCorner(15, false);
                    }
                    if (!shadowEnabled) {
                        canvasView.applyFade(200, false);
                    }
                    canvasView.applyOverlay(currentBitmap, false);
                    backgroundEnabled = false;
                } else {
                    currentBitmap = originalBitmap;
                    // True here only restores originalBitmap. That removes the layers together
                    // with the other effects, which are then reapplied.
                    canvasView.applyOverlay(currentBitmap, true);
                    if (!blurEnabled) {
                        canvasView.applyRoundCorner(15, false);
                    }
                    if (!shadowEnabled) {
                        canvasView.applyFade(200, false);
                    }
                    backgroundEnabled = true;
                }
                return;
            case 4:
                // shadowEnabled true means the fade is off. Turning it on resets to
                // originalBitmap, applies the layers and the inset if on, then applies the 200 px
                // edge fade last, over their result.
                if (shadowEnabled) {
                    currentBitmap = originalBitmap;
                    if (!backgroundEnabled) {
                        canvasView.applyOverlay(currentBitmap, false);
                    }
                    if (!blurEnabled) {
                        canvasView.applyRoundCorner(15, false);
                    }
                    canvasView.applyFade(200, false);
                    shadowEnabled = false;
                } else {
                    // Turning the fade off: applyFade(200, true) restores originalBitmap before
                    // the other active effects are rebuilt.
                    currentBitmap = originalBitmap;
                    canvasView.applyFade(200, true);
                    if (!backgroundEnabled) {
                        canvasView.applyOverlay(currentBitmap, false);
                    }
                    if (!blurEnabled) {
                        canvasView.applyRoundCorner(15, false);
                    }
                    shadowEnabled = true;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Draws the square editing surface and owns the photo's transform. It reads the fragment's
     * currentBitmap, baseBitmap, originalBitmap, overlayBitmap and hasOverlay directly, so the
     * fragment's edits show on the next invalidate. drawWidth, drawHeight, offsetX and offsetY
     * place the square in the view; transformMatrix maps photo pixels to view pixels.
     */
    public class SquareCanvas extends View {
        /**
         * Last position of the dragging pointer; ACTION_MOVE translates by the difference from it.
         */
        public float startX, startY;
        /**
         * Pointer id of the finger that drags; -1 while no drag is active.
         */
        public int activePointerId;

        /**
         * 0 fills the square with shapePaint (a color or a texture), 1 draws the blurred
         * squareBitmap, and 2 draws it plus overlayCount nested inset copies.
         */
        public int mode;
        /**
         * Blurred, downscaled background from applyStickerBitmap. It is drawn through bitmapMatrix
         * to cover the square and, in mode 2, cropped by srcRect into the inset rectangles.
         */
        public Bitmap squareBitmap;
        /**
         * fitMode 0 keeps the draw area square, and 1 sizes it to the photo's aspect. viewSize is
         * the view width; containerSize is the height the outside masks reach down to.
         */
        public int fitMode, viewSize, containerSize;

        /**
         * Photo size read once from currentBitmap at construction; the fit, centering, hit test
         * and guides all use it.
         */
        public float imageHeight, imageWidth;
        /**
         * Size and top-left corner of the square, in view pixels.
         */
        public int drawWidth, drawHeight, offsetX, offsetY;
        /**
         * shadowPaint paints the white masks outside the square, shapePaint fills the square in
         * mode 0, and borderPaint draws the dashed snap guides.
         */
        public Paint shadowPaint, bitmapPaint, shapePaint, highlightPaint;
        /**
         * bitmapMatrix places squareBitmap so it covers the square. transformMatrix holds the
         * photo's current move, scale and rotation and is changed by gestures and applyTransform.
         */
        public Matrix bitmapMatrix, transformMatrix;
        /**
         * Created by the first applyStickerBitmap call. It holds the downscaled copy, the blurred
         * bitmap and the radius they were made with, so repeated calls can reuse them.
         */
        public BitmapCache bitmapCache;
        public RectF overlayRects[];
        public RectF layerRects[];
        /**
         * How many nested copies mode 2 and applyOverlay draw; onCountChanged sets it to the
         * slider value plus one.
         */
        public int overlayCount;
        /**
         * Region of squareBitmap drawn into each inset rectangle in mode 2.
         */
        public Rect srcRect;
        /**
         * A quarter of the square's side, recomputed on each draw; mode 2 divides it to space the
         * insets.
         */
        public float cellHeight, cellWidth;
        /**
         * Scratch array for mapping the photo's center, reused so no array is allocated on each
         * gesture.
         */
        public float[] pointBuffer;
        public PointF centerPoint;
        public RectF boundsRect;
        public float[] touchPoint;
        /**
         * Last pinch step, clamped to 0.1..5 before use.
         */
        public float scaleFactor;
        /**
         * Angle from the rotation helper already applied during the current gesture; each
         * onRotation rotates only by the difference from it.
         */
        public float rotation;
        public Paint borderPaint;
        public Path verticalPath;
        public Path horizontalPath;
        /**
         * True while a rotation rests on, or has snapped to, a right angle; onDraw then draws the
         * dashed center guides.
         */
        public boolean snapping;
        /**
         * Degrees within which a rotation snaps to 0, ±90 or ±180.
         */
        public float snapThreshold;
        /**
         * Guide lines in photo coordinates. Each draw transforms them by transformMatrix into
         * verticalPath and horizontalPath, so they turn with the photo.
         */
        public Path verticalGuide;
        public Path horizontalGuide;
        /**
         * Mirrors the blur cache's key radius after each applyStickerBitmap, so callers can pass
         * it back and reuse the cached blur.
         */
        public int blurRadius;
        /**
         * Height available to the square: containerSize less rightInset.
         */
        public int availHeight;
        /**
         * Texture loaded by onPathSelected, kept here while shapePaint's repeating shader uses it.
         */
        public Bitmap textureBitmap;
        public GestureHelper gestureHelper;
        public GestureHelper.GestureListener gestureListener;
        /**
         * Nine-value buffer for reading transformMatrix.
         */
        public float[] matrixValues;

        /**
         * Sizes the square, fits the photo inside it, and builds the paints and gesture detectors.
         * The fragment's currentBitmap must already be set. transformMatrix is created before the
         * fit math that fills it; the scale and rotation listeners only read it later, at gesture
         * time.
         */
        public SquareCanvas(Context context, int viewSize, int containerSize) {
            super(context);
            int srcLeft = 0;
            mode = 0;
            borderPaint = new Paint();
            verticalPath = new Path();
            horizontalPath = new Path();
            snapping = false;
            cellWidth = 120.0f;
            cellHeight = 120.0f;
            // Both names refer to the same four rectangles
            overlayRects = layerRects = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
            overlayCount = 4;
            fitMode = 0;
            srcRect = new Rect();
            blurRadius = 14;
            pointBuffer = new float[2];
            centerPoint = new PointF();
            activePointerId = -1;
            boundsRect = new RectF();
            new RectF();
            touchPoint = new float[2];
            new Matrix();
            matrixValues = new float[9];
            scaleFactor = 1.0f;
            rotation = 0.0f;
            snapThreshold = 4.0f;
            // Turns the helper's accumulated angle into step-by-step rotations around the photo's
            // center, snapping near right angles.
            gestureListener = new GestureHelper.GestureListener() {
                @Override
                public void onRotation(GestureHelper helper) {
                    float angle = helper.angle;
                    transformMatrix.getValues(matrixValues);
                    // Reads the matrix angle in whole degrees; 57.29... is 180/π. With Android's
                    // value layout, postRotate(d) changes this reading by -d. So currentAngle -
                    // rotation + angle, used below, is the reading the image would have after this
                    // step.
                    float currentAngle = Math.round(Math.atan2(matrixValues[1], matrixValues[0]) * 57.29577951308232d);
                    if (currentAngle == 0.0f || currentAngle == 90.0f
                            || currentAngle == 180.0f
                            || currentAngle == -180.0f
                            || currentAngle == -90.0f) {
                        // The photo already sits on a right angle. While the gesture stays within
                        // 4° of the last applied angle it does not move, and rotation stays
                        // unchanged, so small moves add up until they pass the threshold.
                        if (Math.abs(rotation - angle) < snapThreshold) {
                            snapping = true;
                            return;
                        }
                    }
                    // Snap to the nearest right angle when the gesture comes close to it
                    if (Math.abs(currentAngle - rotation + angle) < snapThreshold) {
                        angle = rotation - currentAngle;
                        snapping = true;
                    } else if (Math.abs(90.0f - (currentAngle - rotation + angle)) < snapThreshold) {
                        // Example: reading 88, rotation 10 and new angle 11 predict 89, which is
                        // within 4 of 90. angle becomes 10 + 90 - 88 = 12, and postRotate(10 - 12)
                        // moves the reading by 2 to exactly 90.
                        angle = (rotation + 90.0f) - currentAngle;
                        snapping = true;
                    } else if (Math.abs(180.0f - (currentAngle - rotation + angle)) < snapThreshold) {
                        angle = (rotation + 180.0f) - currentAngle;
                        snapping = true;
                    } else if (Math.abs(-180.0f - (currentAngle - rotation + angle)) < snapThreshold) {
                        angle = (rotation - 180.0f) - currentAngle;
                        snapping = true;
                    } else if (Math.abs(-90.0f - (currentAngle - rotation + angle)) < snapThreshold) {
                        angle = (rotation - 90.0f) - currentAngle;
                        snapping = true;
                    } else {
                        snapping = false;
                    }
                    // The pivot is the photo's current center in view coordinates, so the photo
                    // turns in place.
                    PointF centerPoint = centerPoint();
                    transformMatrix.postRotate(rotation - angle, centerPoint.x, centerPoint.y);
                    // Stores the applied angle so the next callback rotates only by the new
                    // difference.
                    rotation = angle;
                    invalidate();
                }
            };
            this.viewSize = viewSize;
            // rightInset and topOffset are read from the fragment at this moment; changing them
            // later does not move the square.
            this.availHeight = (int) (containerSize - rightInset);
            this.containerSize = containerSize;
            bitmapPaint = new Paint();
            transformMatrix = new Matrix();
            new Matrix();
            bitmapPaint.setColor(-1);
            // Preliminary square side; the fitMode block below replaces it.
            int min = Math.min(viewSize, containerSize);
            drawWidth = min;
            drawHeight = min;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.imageWidth = currentBitmap.getWidth();
            this.imageHeight = currentBitmap.getHeight();
            Log.d("bitmapWidth ", " " + imageWidth + "__" + imageHeight);

            boundsRect.set(0.0f, 0.0f, imageWidth, imageHeight);

            // Dash length and gap scale with the view: a 1080 px wide view gives 9 px strokes, 9
            // on and 9 off. Only a width of 0 or less falls back to 5.
            float strokeWidth = ((float) this.viewSize) / 120.0f;
            if (strokeWidth <= 0.0f) {
                strokeWidth = 5.0f;
            }
            borderPaint.setStrokeWidth(strokeWidth);
            borderPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0.0f));

            verticalGuide = new Path();
            horizontalGuide = new Path();
            // fitMode is 0 here, so the square's side is the smaller of the view width and the
            // available height.
            if (fitMode == 0) {
                int side = Math.min(this.viewSize, availHeight);
                this.drawWidth = side;
                this.drawHeight = side;
            } else if (fitMode == 1) {
                float scale = Math.min(this.viewSize / this.imageWidth, availHeight / this.imageHeight);
                this.drawWidth = (int) (this.imageWidth * scale);
                this.drawHeight = (int) (this.imageHeight * scale);
            }
            // Centers the square horizontally. Vertically it is centered in the available height
            // and then moved down by topOffset. Example: width 1080, available height 1080 and
            // topOffset 0 give offsets of 0 and 0.
            this.offsetX = Math.abs(this.viewSize - this.drawWidth) / 2;
            Log.d("setViewSize ", " " + offsetX + "__" + this.viewSize + "___" + this.drawWidth);
            this.offsetY = (int) (topOffset + Math.abs(availHeight - this.drawHeight) / 2);
            Log.d("setViewSize ", " 11111111 " + offsetY + "__" + availHeight + "___" + this.drawHeight + "__" + topOffset);
            // Fit-inside scale: the smaller of the two ratios keeps the whole photo visible.
            // Example: a 1080x1440 photo in a 1080 square scales by 0.75 to 810x1080, giving left
            // = 135 and top = 0.
            float fitScale = Math.min(this.drawWidth / this.imageWidth, this.drawHeight / this.imageHeight);
            float left = this.offsetX + ((this.drawWidth - (this.imageWidth * fitScale)) / 2.0f);
            float top = this.offsetY + ((this.drawHeight - (this.imageHeight * fitScale)) / 2.0f);
            this.transformMatrix.reset();
            this.transformMatrix.postScale(fitScale, fitScale);
            this.transformMatrix.postTranslate(left, top);

            // The guides depend on imageWidth and imageHeight, which are set above.
            resetGuides();

            if (squareBitmap != null && !squareBitmap.isRecycled()) {
                centerMatrix(this.bitmapMatrix, (float) squareBitmap.getWidth(), (float) squareBitmap.getHeight());
                float width = squareBitmap.getWidth();
                float height = squareBitmap.getHeight();
                if (this.fitMode == 0) {
                    float cropSide = Math.min(width, height);
                    int cropLeft = (int) ((width - cropSide) / 2.0f);
                    int cropTop = (int) ((height - cropSide) / 2.0f);
                    this.srcRect.set(cropLeft, cropTop, (int) (cropLeft + cropSide), (int) (cropTop + cropSide));
                } else {
                    float imageAspect = this.imageWidth / this.imageHeight;
                    int srcRight;
                    int srcBottom;
                    int srcTop;
                    if (imageAspect < width / height) {
                        float cropWidth = height * imageAspect;
                        srcLeft = (int) ((width - cropWidth) / 2.0f);
                        srcRight = (int) (srcLeft + cropWidth);
                        srcBottom = (int) height;
                        srcTop = 0;
                    } else {
                        float cropHeight = width / imageAspect;
                        srcTop = (int) ((height - cropHeight) / 2.0f);
                        srcRight = (int) width;
                        srcBottom = (int) (srcTop + cropHeight);
                    }
                    this.srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
                }
            }

            invalidate();
            // Both detectors see every touch event before the drag logic in onTouchEvent runs.
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureHelper = new GestureHelper(gestureListener);

            // The masks drawn with this paint hide any part of the photo outside the square; white
            // matches the default mode 0 fill.
            shadowPaint = new Paint();
            shadowPaint.setColor(-1);
            highlightPaint = new Paint();
            highlightPaint.setColor(-256);
            highlightPaint.setStrokeWidth(20.0f);
            bitmapMatrix = new Matrix();
            // Flag 1 is ANTI_ALIAS_FLAG; white is the starting mode 0 fill.
            shapePaint = new Paint(1);
            shapePaint.setColor(-1);
            borderPaint.setColor(-1);
            borderPaint.setStyle(Paint.Style.STROKE);

            resetGuides();
        }

        /**
         * Applies each pinch step to transformMatrix around the photo's center rather than around
         * the fingers' focal point.
         */
        private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            private ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor = detector.getScaleFactor();
                detector.isInProgress();
                // getScaleFactor is relative to the previous event, so values stay near 1. The
                // clamp limits single extreme steps, not the total zoom. Example: two steps of 1.1
                // grow the photo by 1.21.
                scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                PointF center = centerPoint();

                Matrix matrix = transformMatrix;
                float f = scaleFactor;
                // Post-scaling keeps the existing move and rotation and scales them about the
                // mapped center, so the center stays fixed on screen.
                matrix.postScale(f, f, center.x, center.y);

                invalidate();
                return true;
            }
        }

        /**
         * Resets matrix so an f by f2 bitmap covers the square. The larger of the two ratios is
         * used, so the bitmap fills the square and overflows on one axis, centered. Example: a
         * 432x576 bitmap in a 1080 square scales by 2.5 to 1080x1440 and is shifted up by 180.
         */
        public void centerMatrix(Matrix matrix, float f, float f2) {
            matrix.reset();
            float min = Math.max(drawWidth / f, drawHeight / f2);

            float f3 = ((float) offsetX) + ((((float) drawWidth) - (f * min)) / 2.0f);
            float f4 = ((float) offsetY) + ((((float) drawHeight) - (min * f2)) / 2.0f);
            Log.d("setMatrixCenter ", " " + f3 + "__" + f4);
            matrix.postScale(min, min);
            matrix.postTranslate(f3, f4);
        }

        /**
         * Builds two guide lines through the photo's center, in photo pixels, each reaching a
         * fifth of the photo beyond both edges. Example: for 1080x1440 the vertical guide runs
         * from (540, -288) to (540, 1728).
         */
        public final void resetGuides() {
            this.verticalGuide.reset();
            this.horizontalGuide.reset();
            this.verticalGuide.moveTo(this.imageWidth / 2.0f, (-this.imageHeight) / 5.0f);
            this.verticalGuide.lineTo(this.imageWidth / 2.0f, (this.imageHeight * 6.0f) / 5.0f);
            this.horizontalGuide.moveTo((-this.imageWidth) / 5.0f, this.imageHeight / 2.0f);
            this.horizontalGuide.lineTo((this.imageWidth * 6.0f) / 5.0f, this.imageHeight / 2.0f);
        }

        /**
         * Touch handling runs in order: decide whether touches are blocked, feed the scale and
         * rotation detectors, then drag with the single tracked pointer. Returning false on
         * ACTION_DOWN outside the photo means the view gets no further events from that gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            Fragment menuFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.square_bottombar);

            // Only an empty bar clears the block, and only the listed menus set it; with any other
            // menu shown, the previous value stays.
            if (menuFragment == null) {
                touchBlocked = false;
            } else if (menuFragment instanceof StickerMenuFragment ||
                    menuFragment instanceof EditStickerFragment ||
                    menuFragment instanceof OpacityFragment ||
                    menuFragment instanceof TextMenuFragment) {
                String touchInfo = "onTouchEvent " + menuFragment + "__" + touchBlocked;
                touchBlocked = true;
            }

            if (touchBlocked == true) {
                return true;
            }
            scaleDetector.onTouchEvent(event);
            gestureHelper.onTouchEvent(event);
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    // Maps the photo's rectangle through the current transform to get its
                    // axis-aligned bounds on screen, so a rotated photo can be grabbed anywhere
                    // inside that box.
                    boundsRect.set(0.0f, 0.0f, imageWidth, imageHeight);
                    touchPoint[0] = x;
                    touchPoint[1] = y;
                    transformMatrix.mapRect(boundsRect);
                    if (boundsRect.contains(x, y)) {
                        startX = x;
                        startY = y;
                        activePointerId = event.getPointerId(0);
                        break;
                    } else {
                        return false;
                    }
                case MotionEvent.ACTION_POINTER_UP:
                    snapping = false;
                    rotation = 0.0f;
                    // Index of the pointer leaving the screen. If it was the dragging one,
                    // dragging continues with another pointer from that pointer's current
                    // position, so the photo does not jump. Rotation is cleared whenever a
                    // non-final pointer lifts.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        int i = pointerIndex == 0 ? 1 : 0;
                        startX = event.getX(i);
                        startY = event.getY(i);
                        activePointerId = event.getPointerId(i);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapping = false;
                    // No pointer is tracked until the next ACTION_DOWN inside the photo.
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    try {
                        // With no tracked pointer, findPointerIndex gives -1 and getX throws; the
                        // catch skips that move.
                        int findPointerIndex = event.findPointerIndex(activePointerId);
                        float moveX = event.getX(findPointerIndex);
                        float moveY = event.getY(findPointerIndex);
                        transformMatrix.postTranslate(moveX - startX, moveY - startY);
                        startX = moveX;
                        startY = moveY;
                        break;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        break;
                    }
                default:
                    break;
            }
            // Redraws after every handled event, including those that only fed the detectors.
            postInvalidate();
            return true;
        }

        /**
         * Maps the photo's center through transformMatrix. Every call returns the same PointF
         * instance, overwritten on the next call, so callers must read it before calling again.
         */
        public PointF centerPoint() {
            if (this.centerPoint == null) {
                this.centerPoint = new PointF();
            }
            if (this.pointBuffer == null) {
                this.pointBuffer = new float[2];
            }
            float f = this.imageHeight / 2.0f;
            this.pointBuffer[0] = this.imageWidth / 2.0f;
            this.pointBuffer[1] = f;
            this.transformMatrix.mapPoints(this.pointBuffer);
            PointF pointF = this.centerPoint;
            float[] fArr = this.pointBuffer;
            pointF.set(fArr[0], fArr[1]);
            return this.centerPoint;
        }


        /**
         * Draw order, bottom to top: background (fill, blur, or blur with insets), the photo, the
         * frame overlay, the snap guides, then four white bars over everything outside the square.
         */
        @Override
        public void onDraw(Canvas canvas) {
            // Integer division: a 1081 px square gives 270 per cell.
            cellWidth = drawWidth / 4;
            cellHeight = drawHeight / 4;
            if (mode == 0) canvas.drawRect(offsetX, offsetY, offsetX + drawWidth, offsetY + drawHeight, shapePaint);

            Log.d("aaaaaaaa ", " " + offsetX + "__" + offsetY + "__" + cellWidth + "___" + cellHeight + "__" + drawWidth + "___" + drawHeight);

            if (mode == 2) {
                // Example: drawWidth 1080 gives cellWidth 270 and, with four copies, a step of 54.
                // Copy i is inset 54·(i+1) on each side (54, 108, 162 and 216 px), and each later
                // copy is drawn smaller and on top.
                float offsetWidth = cellWidth / (overlayCount + 1);
                float offsetHeight = cellHeight / (overlayCount + 1);
                for (int i2 = 0; i2 < overlayCount; i2++) {
                    layerRects[i2].set(((offsetWidth * (i2 + 1)) + offsetX), ((offsetHeight * (i2 + 1)) + offsetY), ((offsetX + drawWidth) -
                            (offsetWidth * (i2 + 1))), ((offsetY + drawHeight) -
                            (offsetHeight * (i2 + 1))));
                }
            }

            if (squareBitmap != null && !squareBitmap.isRecycled() && (mode == 1 || mode == 2)) {
                // The blurred background first covers the whole square; in mode 2 the inset copies
                // then show the srcRect crop of the same blur.
                canvas.drawBitmap(squareBitmap, bitmapMatrix, bitmapPaint);
                if (mode == 2) {
                    for (int i2 = 0; i2 < overlayCount; i2++) {
                        canvas.drawBitmap(squareBitmap, srcRect, layerRects[i2], bitmapPaint);
                    }
                }
            }
            // currentBitmap is read from the fragment on every draw, so any effect that replaces
            // it shows after the next invalidate.
            canvas.drawBitmap(currentBitmap, transformMatrix, bitmapPaint);

            if (hasOverlay) {
                // The frame is drawn through the photo's transform, so it moves, scales and
                // rotates with the photo.
                canvas.drawBitmap(overlayBitmap, transformMatrix, bitmapPaint);
            }

            if (snapping) {
                // The guides are stored in photo coordinates and mapped on each draw, so they
                // follow the photo's center and angle.
                this.verticalGuide.transform(this.transformMatrix, this.verticalPath);
                this.horizontalGuide.transform(this.transformMatrix, this.horizontalPath);
                canvas.drawPath(this.verticalPath, this.borderPaint);
                canvas.drawPath(this.horizontalPath, this.borderPaint);
            }
            // Cover everything outside the square
            canvas.drawRect(0.0f, 0.0f, (float) this.viewSize, (float) this.offsetY, this.shadowPaint);
            canvas.drawRect(offsetX, offsetY + drawHeight, viewSize, containerSize, shadowPaint);
            canvas.drawRect(0.0f, 0.0f, offsetX, containerSize, shadowPaint);
            canvas.drawRect(offsetX + drawWidth, offsetY, viewSize, containerSize, shadowPaint);
        }

        // Builds the blurred, downscaled copy of the base image used behind the square
        public void applyStickerBitmap(int blurAmount, boolean shouldBlur, int shadowBlur) {
            // The cache lives as long as the canvas, so switching between background modes reuses
            // one blur.
            if (bitmapCache == null) {
                bitmapCache = new BitmapCache();
            }
            // Fallback height, used when the scaled height rounds to zero or less.
            int scaledHeight = 2;
            // shouldBlur picks mode 2 with inset copies; otherwise mode 1, the plain blurred
            // background.
            if (shouldBlur) {
                mode = 2;
            } else {
                mode = 1;
            }

            BitmapCache cache = bitmapCache;
            Bitmap source = baseBitmap;
            // Compared now, before the cache is updated, so the code below can tell a new base
            // image from a changed radius.
            boolean bitmapChanged = cache.scaledBitmap != source;

            // blurAmount is the cache key, clamped to at least 2. shadowBlur, the radius actually
            // passed to BitmapLoader.blur, is not part of the key, so a call that differs only in
            // shadowBlur gets the cached result back.
            if (blurAmount <= 2) blurAmount = 2;

            Bitmap result;
            if (cache.radius != blurAmount
                    || (result = cache.blurredBitmap) == null
                    || cache.scaledBitmap != source) {
                // On a new base image, the old downscaled copy is recycled and a new one made at
                // 40% size, rounded up to even dimensions. Example: 1080x1440 gives 432x576; a
                // width of 1083 gives 433.2, rounded to 433 and bumped to 434.
                if (cache.scaledBitmap == null || cache.scaledBitmap != source) {
                    if (cache.scaledBitmap != null) {
                        cache.scaledBitmap.recycle();
                    }
                    int scaledWidth = Math.round((float) source.getWidth() * 0.4f);
                    int roundedHeight = Math.round((float) source.getHeight() * 0.4f);
                    if (scaledWidth % 2 == 1) ++scaledWidth;
                    if (roundedHeight % 2 == 1) ++roundedHeight;
                    if (scaledWidth <= 0) scaledWidth = 2;
                    if (roundedHeight > 0) scaledHeight = roundedHeight;
                    if (!source.isRecycled()) {
                        cache.scaledBitmap =
                                Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);
                    }
                }

                if (cache.scaledBitmap == null) {
                    result = null;
                } else {
                    // With the same base image and a new key, the existing blurred bitmap is
                    // overwritten with the unblurred scaled copy, reusing its memory, so an
                    // already blurred image is not blurred again. A new base gets a fresh mutable
                    // copy.
                    if (cache.blurredBitmap != null
                            && !cache.blurredBitmap.isRecycled() && !bitmapChanged) {
                        Canvas canvas = new Canvas(cache.blurredBitmap);
                        canvas.drawBitmap(cache.scaledBitmap, 0.0f, 0.0f, cache.paint);
                    } else {
                        cache.blurredBitmap = cache.scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    // The blurred result replaces the cache's bitmap and the key is recorded, so
                    // the next call with the same key and base skips this whole block.
                    result = BitmapLoader.blur(cache.blurredBitmap, shadowBlur, true);
                    cache.blurredBitmap = result;
                    cache.radius = blurAmount;
                }
            }

            // Null when the scaled copy could not be made; onDraw then skips the background
            // bitmap.
            squareBitmap = result;

            new StringBuilder("mBitmapSquare ").append(baseBitmap).append("___ ").append(squareBitmap).toString();
            // This is the canvas's own field, not the fragment's static one.
            blurRadius = bitmapCache.radius;

            if (squareBitmap != null) {

                // bitmapMatrix makes the blur cover the square, as centerMatrix computes it.
                centerMatrix(bitmapMatrix, squareBitmap.getWidth(), squareBitmap.getHeight());

                float bitmapWidth = squareBitmap.getWidth();
                float bitmapHeight = squareBitmap.getHeight();
                // With scaleX and scaleY both 1, the crop is a centered square on the shorter
                // side. Example: 432x576 gives scaledBitmapHeight 432, less than 576, so srcRect
                // becomes (0, 72, 432, 504).
                float scaledBitmapHeight = (scaleX * bitmapWidth) / scaleY;
                float scaledBitmapWidth;

                if (scaledBitmapHeight < bitmapHeight) {
                    scaledBitmapWidth = bitmapWidth;
                } else {
                    scaledBitmapWidth = (scaleY * bitmapHeight) / scaleX;
                    scaledBitmapHeight = bitmapHeight;
                }

                int srcLeft = (int) ((bitmapWidth - scaledBitmapWidth) / 2.0f);
                int srcTop = (int) ((bitmapHeight - scaledBitmapHeight) / 2.0f);

                srcRect.set(
                        srcLeft,
                        srcTop,
                        (int) (srcLeft + scaledBitmapWidth),
                        (int) (srcTop + scaledBitmapHeight)
                );
                postInvalidate();
            }
        }


        /**
         * Returns a copy of matrix whose whole mapping is multiplied by scale about the origin.
         * preScale scales the linear part, and the added translation turns (tx, ty) into
         * (tx·scale, ty·scale). Saving uses it to convert collage-view positions to the square's
         * draw size; when drawWidth equals the collage width the factor is 1 and nothing changes.
         */
        public final Matrix scaleMatrixAround(Matrix matrix, float scale) {
            Matrix scaledMatrix = new Matrix(matrix);
            float[] fArr = new float[9];
            matrix.getValues(fArr);
            float f = fArr[2];
            float f2 = fArr[5];
            scaledMatrix.preScale(scale, scale);
            Matrix translation = new Matrix();
            translation.setTranslate((f * scale) - f, (f2 * scale) - f2);
            scaledMatrix.postConcat(translation);
            return scaledMatrix;
        }

        /**
         * When clearFade is true, the photo reverts to originalBitmap. Otherwise currentBitmap
         * becomes a copy whose left and right edges fade out over fadeWidth pixels.
         */
        public void applyFade(int fadeWidth, boolean clearFade) {
            // onItemSelected also calls this to clear the effects before re-stacking them.
            if (clearFade) {
                restoreBackground();
                return;
            }
            // Works on whatever currentBitmap holds, so the fade lands on top of any inset or
            // layers already applied.
            Bitmap tBitmap = currentBitmap;
            if (tBitmap != null) {
                int leftRight = fadeWidth;
                if (!tBitmap.isRecycled()) {
                    // The copy starts white and the photo is drawn over it, so transparent photo
                    // pixels come out white before the edges are faded.
                    Bitmap result = Bitmap.createBitmap(tBitmap.getWidth(), tBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas tCanvas = new Canvas(result);
                    Paint tPaint = new Paint();
                    tPaint.setColor(Color.WHITE);
                    Rect rect = new Rect(0, 0, tBitmap.getWidth(), tBitmap.getHeight());
                    tCanvas.drawRect(rect, tPaint);
                    tCanvas.drawBitmap(tBitmap, null, rect, tPaint);

                    Paint paint = new Paint();
                    int gradientMaxValue = tBitmap.getWidth();
                    int alphaMaskHeight = tBitmap.getHeight();
                    // DST_IN keeps the copy's pixels scaled by the gradient's alpha, from
                    // transparent at x = 0 to opaque at x = fadeWidth. CLAMP holds opaque white
                    // beyond that, so the rest of the drawn rectangle is unchanged. Example: width
                    // 1080 and fadeWidth 200 fade columns 0 to 200 on the left and 880 to 1080 on
                    // the right.
                    paint.setShader(new LinearGradient(0, 0, leftRight, 0, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    tCanvas.drawRect(0, 0, alphaMaskHeight, alphaMaskHeight, paint);
                    // Mirror of the left fade: opaque at width - fadeWidth, transparent at the
                    // right edge.
                    paint.setShader(new LinearGradient(gradientMaxValue - leftRight, 0, gradientMaxValue, 0, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
                    tCanvas.drawRect(gradientMaxValue - leftRight, 0, gradientMaxValue, alphaMaskHeight, paint);
                    paint.setShader(new LinearGradient(0, 0, 0, 0, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
                    // The faded copy is what gets assigned to currentBitmap at the end of the
                    // method.
                    tBitmap = result;
                }

                int newWidth = tBitmap.getWidth() / 2;
                int newHeight = tBitmap.getHeight() / 2;
                Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                Canvas scaledCanvas = new Canvas(scaledBitmap);

                Paint scaledPaint = new Paint();
                scaledPaint.setColor(Color.WHITE);

                Rect scaledRect = new Rect(0, 0, tBitmap.getWidth(), tBitmap.getHeight());
                scaledCanvas.drawRect(scaledRect, scaledPaint);
                scaledCanvas.drawBitmap(tBitmap, null, scaledRect, scaledPaint);

                Paint scaledAlphaPaint = new Paint();

                int scaledBitmapWidth = tBitmap.getWidth();
                int scaledBitmapHeight = tBitmap.getHeight();
                scaledAlphaPaint.setShader(new LinearGradient(0, 0, leftRight, 0, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
                scaledAlphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                scaledCanvas.drawRect(0, 0, scaledBitmapHeight, scaledBitmapHeight, scaledAlphaPaint);

                scaledAlphaPaint.setShader(new LinearGradient(scaledBitmapWidth - leftRight, 0, scaledBitmapWidth, 0, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
                scaledCanvas.drawRect(scaledBitmapWidth - leftRight, 0, leftRight, getHeight(), scaledAlphaPaint);

                scaledAlphaPaint.setShader(new LinearGradient(0, 0, 0, 0, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
                scaledCanvas.drawRect(0, 0, leftRight, leftRight, scaledPaint);

            }
            // With a null currentBitmap nothing is built, and currentBitmap stays null.
            currentBitmap = tBitmap;
            postInvalidate();
        }

        /**
         * The corner radii passed to drawRoundRect are 0, so the corners stay square. The effect
         * shrinks the photo inside a white rectangle inset by cornerRadius on every side, with a
         * dark gray shadow of that radius around it. Example: 1080x1440 with radius 15 places the
         * photo at (15, 15, 1065, 1425) in a bitmap of the same size. Radius 0 or less, or
         * isCheckboxTwo true, restores originalBitmap instead.
         */
        public void applyRoundCorner(int cornerRadius, boolean isCheckboxTwo) {
            if (cornerRadius > 0 && !isCheckboxTwo) {
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    int width = currentBitmap.getWidth();
                    int height = currentBitmap.getHeight();
                    float radius = cornerRadius;
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    RectF rectF = new RectF(radius, radius, width - radius, height - radius);

                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    // Shadow layers are skipped when the view is rendered in the layout editor.
                    if (!isInEditMode()) {
                        paint.setShadowLayer(radius, 0f, 0f, Color.DKGRAY);
                    }
                    canvas.drawRoundRect(rectF, 0, 0, paint);
                    canvas.drawBitmap(currentBitmap, null, rectF, paint);
                    // The result is kept in the fragment's blurredBitmap. If currentBitmap is null
                    // or recycled, the last kept result is used instead.
                    blurredBitmap = result;
                }
                currentBitmap = blurredBitmap;
                postInvalidate();
                return;
            }
            restoreBackground();
        }

        /**
         * Drops every effect by pointing currentBitmap back at originalBitmap.
         */
        public final void restoreBackground() {
            currentBitmap = originalBitmap;
            postInvalidate();
        }

        /**
         * The shader must be cleared first: onPathSelected puts a texture shader on this same
         * paint, and it would otherwise paint over the color.
         */
        public void setShapeColor(int color) {
            if (shapePaint == null) {
                shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            shapePaint.setShader(null);
            shapePaint.setColor(color);
            postInvalidate();
        }

        /**
         * The parameter shadows the fragment's originalBitmap; the bitmap passed in, the current
         * one in every caller here, is the input. currentBitmap is replaced by a transparent
         * bitmap of the same size holding overlayCount copies of the input, each drawn smaller and
         * on top of the last.
         */
        public void applyOverlay(Bitmap originalBitmap, boolean isCheckboxThree) {
            if (!isCheckboxThree) {
                Bitmap createBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                float f = (float) (this.drawWidth / 4);
                float f2 = (float) (this.drawHeight / 4);
                Paint paint = new Paint();
                paint.setColor(0);
                paint.setAntiAlias(true);
                canvas.drawRect(0.0f, 0.0f, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
                RectF rectF = new RectF();
                rectF.set(0.0f, 0.0f, (float) originalBitmap.getWidth(), (float) originalBitmap.getHeight());
                // The inset step is one sixth of a quarter of the square's side. Example:
                // drawWidth 1080 gives 45 px, so the copies are inset 0, 45, 90 and 135 px from
                // left, right and bottom, and each top edge also adds offsetX.
                float f3 = f / 6.0f;
                float f4 = f2 / 6.0f;
                for (int i = 0; i < this.overlayCount; i++) {
                    float f5 = (float) i;
                    float f6 = f5 * f3;
                    float f7 = f5 * f4;
                    this.overlayRects[i].set(f6, ((float) offsetX) + f7, ((float) originalBitmap.getWidth()) - f6, ((float) originalBitmap.getHeight()) - f7);
                    String overlayInfo = "overlayArray " + this.overlayRects[i];
                }
                // A recycled input leaves the new bitmap empty, and it still replaces
                // currentBitmap.
                if (!originalBitmap.isRecycled()) {
                    for (int i2 = 0; i2 < this.overlayCount; i2++) {
                        canvas.drawBitmap(originalBitmap, null, this.overlayRects[i2], new Paint());
                    }
                }
                currentBitmap = createBitmap;
                postInvalidate();
                return;
            }
            restoreBackground();
        }

        /**
         * 0 fits the photo inside the square as the constructor does, and 1 makes it cover the
         * square via centerMatrix. 2 and 3 rotate by +90 and -90 degrees; 4 and 5 mirror
         * horizontally and vertically. Rotations and mirrors pivot on the photo's current center
         * and keep earlier moves, while 0 and 1 discard them. Other values only redraw.
         */
        public void applyTransform(int transformType) {

            // Taken before any reset, since 2 to 5 pivot on where the photo is now.
            PointF centerPoint = centerPoint();
            if (transformType == 0) {
                this.transformMatrix.reset();
                float min =
                        Math.min(((float) this.drawWidth) / this.imageWidth, ((float) this.drawHeight) / this.imageHeight);
                float f = ((float) this.offsetX) + ((((float) this.drawWidth) - (this.imageWidth * min)) / 2.0f);
                float f2 = ((float) this.offsetY) + ((((float) this.drawHeight) - (this.imageHeight * min)) / 2.0f);
                this.transformMatrix.postScale(min, min);
                this.transformMatrix.postTranslate(f, f2);
            } else if (transformType == 1) {
                centerMatrix(this.transformMatrix, this.imageWidth, this.imageHeight);
            } else if (transformType == 2) {
                this.transformMatrix.postRotate(90.0f, centerPoint.x, centerPoint.y);
            } else if (transformType == 3) {
                this.transformMatrix.postRotate(-90.0f, centerPoint.x, centerPoint.y);
            } else if (transformType == 4) {
                this.transformMatrix.postScale(-1.0f, 1.0f, centerPoint.x, centerPoint.y);
            } else if (transformType == 5) {
                this.transformMatrix.postScale(1.0f, -1.0f, centerPoint.x, centerPoint.y);
            }
            postInvalidate();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Colors the selected item only if it is text, and drops its pattern shader so the flat color
     * shows. A NullPointerException anywhere in the block is swallowed, and nothing changes.
     */
    @Override
    public void onColorSelected(int i) {
        try {
            if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
                TextItem textItem = (TextItem) collageView.getCurrentItem();
                textItem.setShader((Shader) null);
                textItem.textPaint.setColor(i);
                collageView.invalidate();
            }
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void onPreviewClicked() {
        // 0 is PackageManager.PERMISSION_GRANTED. Request code 1888 is matched in
        // onActivityResult.
        if (ContextCompat.checkSelfPermission(this.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 1888);
            return;
        }

        String string = getString(R.string.permission_read_storage_rationale);
        // The platform reports whether a rationale is due. If so, a dialog explains the request
        // first; otherwise permission is requested directly with code 101.
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            showDialog(getString(R.string.permission_title_rationale), string, new PermissionClickListener(this, "android.permission.READ_EXTERNAL_STORAGE"), getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this.requireActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 101);
        }
        // The square stays open while the permission is asked, so once it is granted a second
        // tap on the preview opens the picker.
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // -1 is Activity.RESULT_OK; other results and request codes are ignored.
        if (i2 == -1 && i == 1888) {
            String path = BitmapLoader.getRealPath(requireActivity(), intent.getData());
            displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            ScaledBitmapLoader scaledImageLoader = new ScaledBitmapLoader(requireActivity());
            Bitmap picked = scaledImageLoader.decodeScaled(path, displayMetrics.widthPixels);
            this.pickedBitmap = picked;
            // Only the blurred background changes: baseBitmap gets the new image, while
            // originalBitmap and currentBitmap keep the edited photo. applyStickerBitmap sees a
            // base different from its cache, rebuilds the blur and switches to mode 1.
            baseBitmap = picked;
            canvasView.applyStickerBitmap(0, false, blurRadius);
            canvasView.invalidate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onOpacity() {
        // Replacing the bottom bar and adding the change to the back stack lets a pop bring back
        // the menu it replaced.
        FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
        beginTransaction.replace(R.id.square_bottombar, OpacityFragment.newInstance(this));
        beginTransaction.addToBackStack(OpacityFragment.class.getSimpleName());
        beginTransaction.commit();
    }


    @Override
    public void onOpacityChanged(int i) {
        BitmapStickerItem stickerItem2 = (BitmapStickerItem) collageView.getCurrentItem();
        // Opacity is the slider value plus 20: 0 gives alpha 20 and 235 gives 255. The value is
        // also kept in MediaLists.stickerAlpha, shared with the sticker menus. The cast requires
        // the current item to be a bitmap sticker.
        MediaLists.stickerAlpha = i + 20;
        stickerItem2.bitmapPaint.setAlpha(MediaLists.stickerAlpha);
        collageView.invalidate();
    }


    @Override
    public void onCascadeExit() {
        // Every exit callback here closes the bottom menu and brings the top bar back through
        // showTopBar.
        showTopBar();
    }


    @Override
    public void onPopularExit() {
        showTopBar();
    }

    @Override
    public void onSquareBackgroundExit() {
        showTopBar();
    }

    @Override
    public void onSquareFrameExit() {
        showTopBar();
    }


    @Override
    public void onExit() {
        // Ends the whole activity, not just this fragment.
        requireActivity().finish();

    }


    @Override
    public void onCountChanged(int count) {
        // Slider value 0 gives one copy; onDraw and applyOverlay both loop overlayCount times.
        canvasView.overlayCount = (count + 1);
        canvasView.postInvalidate();
    }

    @Override
    public void onBitmapSaved(Bitmap bitmap) {
        // Also storing the adjusted bitmap in BitmapLoader.resultBitmap keeps it in step with the
        // other save callbacks, which read their result from there.
        BitmapLoader.resultBitmap = bitmap;
        originalBitmap = bitmap;
        applyBitmapState();
        canvasView.invalidate();
    }

    /**
     * Rebuilds currentBitmap from originalBitmap with the active effects in a fixed order (inset,
     * then layers, then fade), whatever order the user toggled them in. Publishing the result as
     * sourceBitmap makes onFilterClick pass it to the filter screen.
     */
    public final void applyBitmapState() {
        currentBitmap = originalBitmap;
        // The next tool starts from this result, not from the picked photo.
        BitmapLoader.sourceBitmap = originalBitmap;

        if (!blurEnabled) {
            canvasView.applyRoundCorner(15, false);
        }
        if (!backgroundEnabled) {
            canvasView.applyOverlay(currentBitmap, false);
        }
        if (!shadowEnabled) {
            canvasView.applyFade(200, false);
        }
    }

    public final void showTopBar() {
        // Pops one back stack entry, the bottom menu that hid the bar in every caller here.
        requireActivity().getSupportFragmentManager().popBackStack();
        topBar.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_up));
        topBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads a texture from the app's assets and tiles it across the square in mode 0. The decode
     * size is capped from free memory at the square root of free bytes over 30, and never above
     * 400. Example: 120 MiB free gives sqrt(4,194,304) = 2048, which is capped to 400.
     */
    @Override
    public void onPathSelected(String path) {
        canvasView.mode = 0;
        Resources resources = requireActivity().getResources();
        requireActivity();


        double maxMemory = Double.valueOf((double) Runtime.getRuntime().maxMemory());
        double heapAllocated = Double.valueOf(Runtime.getRuntime().totalMemory());
        double nativeAllocated = Double.valueOf(Debug.getNativeHeapAllocatedSize());

        double usedMemory = heapAllocated - Double.valueOf(Runtime.getRuntime().freeMemory());
        Log.e("heapAllocated", " " + Runtime.getRuntime().totalMemory());
        Log.e("nativeAllocated", " " + Debug.getNativeHeapAllocatedSize());
        Log.e("getNativeHeapFreeSize", " " + Debug.getNativeHeapFreeSize());
        Log.e("usedMemory", " " + usedMemory);
        Log.e("old free memory ", " " + (maxMemory - heapAllocated - nativeAllocated));

        int MAX_DENSITY = 30;
        // 2 * 30 * 0.5 equals 30, so the divisor is 30; a zero or negative estimate falls back to
        // 400.
        int maxCanvasSize = (int) (Math.sqrt((maxMemory - usedMemory - nativeAllocated) / (2 * MAX_DENSITY * 0.5)));
        if (maxCanvasSize <= 0) {
            maxCanvasSize = (int) (400 * 1 / (Math.sqrt(1)));
        }
        int drawableSize = (Math.min(maxCanvasSize, (int) (400 * 1 / (Math.sqrt(1)))));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // The first pass reads only the image size and allocates no pixels.
            BitmapFactory.decodeStream(resources.getAssets().open(path), null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        int scaleFactor = 1;
        while (true) {
            // Halves until half the longer side fits the cap, so the decoded image's longer side
            // is at most twice the cap. Example: 1600x1200 with a cap of 400 stops after one
            // halving, with factor 2, and decodes at 800x600.
            if (Math.max(picWidth, picHeight) / 2 <= drawableSize) {
                break;
            }
            picWidth /= 2;
            picHeight /= 2;
            scaleFactor *= 2;

        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = scaleFactor;
        String decodeInfo = " " + scaleFactor + "decodeFile ";
        Bitmap decodeStream = null;
        try {
            // If opening or decoding fails, decodeStream stays null and the fill is left
            // unchanged.
            decodeStream = BitmapFactory.decodeStream(resources.getAssets().open(path), null, decodeOptions);
        } catch (IOException e) {
        }
        String bitmapInfo = "bitmap " + decodeStream;
        if (canvasView.shapePaint == null) {
            canvasView.shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvasView.shapePaint.setColor(Color.WHITE);
        }
        if (decodeStream != null && !decodeStream.isRecycled()) {
            canvasView.shapePaint.setAntiAlias(true);
            canvasView.textureBitmap = decodeStream;
            // REPEAT on both axes tiles the texture from the canvas origin across the square's
            // rectangle.
            canvasView.shapePaint.setShader(new BitmapShader(canvasView.textureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvasView.postInvalidate();
        }
    }

    @Override
    public void onAdjustClick() {

        // Closes the tools menu first, so the adjust screen opens from the editor itself; its
        // result comes back through onBitmapSaved.
        requireActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
        AdjustFragment adjustFragment = new AdjustFragment();
        adjustFragment.saveListener = this;
        beginTransaction.add(R.id.content_main, adjustFragment);
        beginTransaction.addToBackStack("AdjustFragment");
        beginTransaction.commit();
    }

    /**
     * Handles a back action for whatever sits in the bottom bar. In the background menu, an open
     * pattern list steps back to the icon list first. Sticker and text menus also unblock canvas
     * touches and clear the collage selection. Other menus pop one entry, and nothing happens when
     * the bar is empty.
     */
    public void dismissSubMenu() {
        Fragment menuFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.square_bottombar);
        if (menuFragment == null) {
            return;
        }

        if (menuFragment instanceof PopularFragment || menuFragment instanceof SquareBlurFragment) {
            showTopBar();
        } else if (menuFragment instanceof SquareBackgroundFragment) {
            SquareBackgroundFragment backgroundFragment = (SquareBackgroundFragment) menuFragment;
            if (backgroundFragment.patternSelected) {
                backgroundFragment.showItems(MediaLists.backgroundIcons, true);
                backgroundFragment.patternSelected = false;
                return;
            }
            showTopBar();
        } else if (menuFragment instanceof CascadeFragment || menuFragment instanceof SquareFrameFragment) {
            showTopBar();
        } else if (menuFragment instanceof StickerMenuFragment) {
            this.touchBlocked = false;
            try {
                this.collageView.clearSelection();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (menuFragment instanceof EditStickerFragment) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (menuFragment instanceof TextMenuFragment) {
            this.touchBlocked = false;
            try {
                this.collageView.clearSelection();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (menuFragment instanceof OpacityFragment) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * content_main holds the fragment shown in the main area; exit checks it to see whether this
     * editor is on top. square_bottombar holds the open tool menu.
     */
    @Override
    public void onClick(View v) {

        Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_main);
        Fragment menuFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.square_bottombar);

        switch (v.getId()) {
            case R.id.btn_square_bg:
                // Each tool button hides the top bar and replaces the bottom bar with its menu.
                // The menu is pushed on the back stack, so showTopBar or back can close it, and
                // its listener fields are set directly on the new fragment.
                topBar.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down));
                topBar.setVisibility(View.GONE);
                FragmentTransaction backgroundTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                backgroundTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                SquareBackgroundFragment squareBackgroundFragment = new SquareBackgroundFragment();
                squareBackgroundFragment.colorItemListener = this;
                squareBackgroundFragment.listener = this;
                squareBackgroundFragment.patternItemListener = this;
                backgroundTransaction.replace(R.id.square_bottombar, squareBackgroundFragment);
                backgroundTransaction.addToBackStack(SquareBackgroundFragment.class.getSimpleName());
                backgroundTransaction.commit();
                return;
            case R.id.btn_square_blur:
                topBar.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down));
                topBar.setVisibility(View.GONE);
                FragmentTransaction blurTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                blurTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                // The blur menu receives baseBitmap, the image the blurred background is made
                // from.
                Bitmap blurSource = baseBitmap;
                SquareBlurFragment squareBlurFragment = new SquareBlurFragment();
                squareBlurFragment.listener = this;
                squareBlurFragment.bitmap = blurSource;
                blurTransaction.replace(R.id.square_bottombar, squareBlurFragment);
                blurTransaction.addToBackStack(PopularFragment.class.getSimpleName());
                blurTransaction.commit();
                return;
            case R.id.btn_square_cascade:
                topBar.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down));
                topBar.setVisibility(View.GONE);
                // Switches to mode 2 before the menu appears, passing the cached key so no new
                // blur is computed while the base image is unchanged.
                canvasView.applyStickerBitmap(canvasView.blurRadius, true, blurRadius);
                FragmentTransaction cascadeTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                cascadeTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                CascadeFragment cascadeFragment = new CascadeFragment();
                cascadeFragment.listener = this;
                cascadeTransaction.replace(R.id.square_bottombar, cascadeFragment);
                cascadeTransaction.addToBackStack(CascadeFragment.class.getSimpleName());
                cascadeTransaction.commit();
                return;
            case R.id.btn_square_exit:
                // Exit does nothing unless content_main holds a fragment. With a text menu open it
                // closes the keyboard and the menu, and with sticker menus open it closes them.
                // With no menu and this editor on top it asks for confirmation; any other open
                // menu makes the button do nothing.
                if (currentFragment == null)
                    return;
                else {
                    if (menuFragment != null) {
                        String menuInfo = "menuFragment " + menuFragment;

                        if (menuFragment instanceof TextMenuFragment) {
                            collageView.hideKeyboard();
                            requireActivity().getSupportFragmentManager().popBackStack();
                        }
                        if (menuFragment instanceof StickerMenuFragment
                                || menuFragment instanceof EditStickerFragment
                                || menuFragment instanceof OpacityFragment
                        ) {
                            // Finds the id of the last back stack entry; ids 0 to 2 pop one to
                            // three entries so the nested sticker menus close together.
                            // Any deeper stack of them is popped whole.
                            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                            int lastBackStackEntryId = 0;
                            for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
                                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(entry);
                                lastBackStackEntryId = backStackEntry.getId();

                            }


                            switch (lastBackStackEntryId) {
                                case 0:

                                    requireActivity().getSupportFragmentManager().popBackStack();

                                    return;

                                case 1:

                                    requireActivity().getSupportFragmentManager().popBackStack();
                                    requireActivity().getSupportFragmentManager().popBackStack();

                                    return;
                                case 2:

                                    requireActivity().getSupportFragmentManager().popBackStack();
                                    requireActivity().getSupportFragmentManager().popBackStack();
                                    requireActivity().getSupportFragmentManager().popBackStack();

                                    return;
                                default:
                                    requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    return;
                            }
                        }

                    } else {
                        if (currentFragment instanceof SquareFragment) {
                            FragmentActivity activity = requireActivity();
                            ExitDialog exitDialog = new ExitDialog(activity, this);
                            // setCancelable(false) keeps back presses and outside taps from
                            // dismissing the dialog, so it closes only through its own buttons.
                            exitDialog.setCancelable(false);
                            exitDialog.show();
                            return;
                        }
                        return;
                    }

                }
                return;
            case R.id.btn_square_frame:
                topBar.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down));
                topBar.setVisibility(View.GONE);
                FragmentTransaction frameTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                frameTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                SquareFrameFragment squareFrameFragment = new SquareFrameFragment();
                squareFrameFragment.itemListener = this;
                squareFrameFragment.listener = this;
                frameTransaction.replace(R.id.square_bottombar, squareFrameFragment);
                frameTransaction.addToBackStack(SquareFrameFragment.class.getSimpleName());
                frameTransaction.commit();
                return;
            case R.id.btn_square_original:
                // Flips between fitting the photo inside the square and making it cover the
                // square; either way, any earlier move, pinch or rotation is discarded.
                if (showingOriginal) {
                    canvasView.applyTransform(0);
                    originalImage.setImageResource(R.drawable.ic_insquare);
                    squareLabel.setText(getString(R.string.original));
                    showingOriginal = false;
                } else {
                    canvasView.applyTransform(1);
                    originalImage.setImageResource(R.drawable.ic_original);
                    squareLabel.setText(getString(R.string.insquare));
                    showingOriginal = true;
                }
                return;
            case R.id.btn_square_popular:
                topBar.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down));
                topBar.setVisibility(View.GONE);
                FragmentTransaction popularTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                popularTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                PopularFragment popularFragment = new PopularFragment();
                popularFragment.itemListener = this;
                popularFragment.listener = this;
                popularTransaction.replace(R.id.square_bottombar, popularFragment);
                popularTransaction.addToBackStack(PopularFragment.class.getSimpleName());
                popularTransaction.commit();
                return;
            case R.id.btn_square_save:
                // Save first clears the collage selection and closes open menus the same way the
                // exit button does, but then goes on to render instead of returning.
                collageView.clearSelection();
                String saveInfo = "EditerFragment " + currentFragment;

                if (currentFragment == null || menuFragment == null) {

                } else {

                    String fragmentInfo = "fragment1 " + menuFragment;

                    if (menuFragment instanceof TextMenuFragment) {
                        collageView.hideKeyboard();
                        requireActivity().getSupportFragmentManager().popBackStack();

                    }
                    if (menuFragment instanceof StickerMenuFragment
                            || menuFragment instanceof EditStickerFragment
                            || menuFragment instanceof OpacityFragment
                    ) {
                        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                        int lastBackStackEntryId = 0;
                        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
                            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(entry);
                            lastBackStackEntryId = backStackEntry.getId();

                        }

                        switch (lastBackStackEntryId) {
                            case 0:
                                requireActivity().getSupportFragmentManager().popBackStack();
                                break;

                            case 1:
                                requireActivity().getSupportFragmentManager().popBackStack();
                                requireActivity().getSupportFragmentManager().popBackStack();
                                break;
                            case 2:

                                requireActivity().getSupportFragmentManager().popBackStack();
                                requireActivity().getSupportFragmentManager().popBackStack();
                                requireActivity().getSupportFragmentManager().popBackStack();
                                break;
                            default:
                                requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                break;
                        }
                    }
                }

                FragmentActivity activity = requireActivity();

                canvasView.bitmapPaint.setAntiAlias(true);

                double maxMemory = Double.valueOf((double) Runtime.getRuntime().maxMemory());
                double heapAllocated = Double.valueOf(Runtime.getRuntime().totalMemory());
                double nativeAllocated = Double.valueOf(Debug.getNativeHeapAllocatedSize());

                double usedMemory = heapAllocated - Double.valueOf(Runtime.getRuntime().freeMemory());
                Log.e("heapAllocated", " " + Runtime.getRuntime().totalMemory());
                Log.e("nativeAllocated", " " + Debug.getNativeHeapAllocatedSize());
                Log.e("getNativeHeapFreeSize", " " + Debug.getNativeHeapFreeSize());
                Log.e("usedMemory", " " + usedMemory);
                Log.e("old free memory ", " " + (maxMemory - heapAllocated - nativeAllocated));

                int MAX_DENSITY = 60;
                // The output size comes from memory: the square root of free bytes over 60, capped
                // at 2048, or 2048 when the estimate is not positive. Example: 240 MiB free gives
                // sqrt(4,194,304) = 2048.
                int maxCanvasSize = (int) (Math.sqrt((maxMemory - usedMemory - nativeAllocated) / MAX_DENSITY));
                int MAX_SIZE = maxCanvasSize > 0 ? (Math.min(maxCanvasSize, 2048)) : 2048;

                int drawableSize = (MAX_SIZE);

                // Scales the on-screen square up or down to that size. Example: a 1080 square and
                // a size of 2048 give a scale of about 1.896 and a 2048x2048 output.
                float scale = ((float) drawableSize) / Math.max(canvasView.drawHeight, canvasView.drawWidth);

                int bitmapWidth = (int) (scale * canvasView.drawWidth);
                int bitmapHeight = (int) (scale * canvasView.drawHeight);
                if (bitmapWidth <= 0)
                    bitmapWidth = canvasView.drawWidth;
                if (bitmapHeight <= 0)
                    bitmapHeight = canvasView.drawHeight;

                Bitmap createBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                Matrix outputMatrix = new Matrix();
                outputMatrix.reset();
                // Translating by the square's offset first puts its top-left corner at the origin;
                // the scale then enlarges it to fill the output. The drawing code below can
                // therefore reuse view coordinates.
                outputMatrix.postTranslate(-canvasView.offsetX, -canvasView.offsetY);
                outputMatrix.postScale(scale, scale);
                canvas.setMatrix(outputMatrix);
                // Repeats onDraw's layers without the masks and guides, which the crop to the
                // square makes unnecessary.
                if (canvasView.mode == 0) {
                    canvas.drawRect((float) canvasView.offsetX, (float) canvasView.offsetY,
                            (float) (canvasView.offsetX + canvasView.drawWidth),
                            (float) (canvasView.offsetY + canvasView.drawHeight),
                            canvasView.shapePaint);
                }
                if (canvasView.squareBitmap != null && !canvasView.squareBitmap.isRecycled()
                        && (canvasView.mode == 1 || canvasView.mode == 2)) {
                    canvas.drawBitmap(canvasView.squareBitmap, canvasView.bitmapMatrix,
                            canvasView.bitmapPaint);

                    if (canvasView.mode == 2) {
                        for (int i2 = 0; i2 < canvasView.overlayCount; i2++) {

                            canvas.drawBitmap(canvasView.squareBitmap, canvasView.srcRect, canvasView.layerRects[i2],
                                    canvasView.bitmapPaint);
                        }
                    }
                }

                canvas.drawBitmap(currentBitmap, canvasView.transformMatrix,
                        canvasView.bitmapPaint);
                // Unlike onDraw, which checks hasOverlay, this draws any overlay bitmap that
                // exists and is not recycled.
                if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    canvas.drawBitmap(overlayBitmap, canvasView.transformMatrix,
                            canvasView.bitmapPaint);
                }
                int i4 = canvasView.drawWidth;

                ArrayList listItem = collageView.getListItem();
                new BitmapStickerItem(collageView);
                textOverlays.clear();
                stickerOverlays.clear();
                for (int i5 = 0; i5 < listItem.size(); i5++) {
                    StickerItem stickerItem = (StickerItem) listItem.get(i5);
                    if (stickerItem instanceof BitmapStickerItem) {
                        // Sticker and text matrices are in collage-view pixels. scaleMatrixAround
                        // converts them by drawWidth over the collage width, and the canvas matrix
                        // then scales them to the output. The state's mode field carries the
                        // sticker's alpha, which is applied below.
                        stickerOverlays.add(new BitmapMatrixState(stickerItem.stickerBitmap, canvasView.scaleMatrixAround(stickerItem.matrix, (((float) i4) * 1.0f) / ((float) collageView.getWidth())), ((BitmapStickerItem) stickerItem).getAlpha()));
                    } else if (stickerItem instanceof TextItem) {
                        TextItem textItem = (TextItem) stickerItem;
                        textOverlays.add(new TextItemState(stickerItem.stickerBitmap, canvasView.scaleMatrixAround(stickerItem.matrix, (((float) i4) * 1.0f) / ((float) collageView.getWidth())), textItem.textPaint));
                    }
                }
                for (int i6 = 0; i6 < stickerOverlays.size(); i6++) {
                    Paint paint = new Paint();
                    paint.setAlpha(stickerOverlays.get(i6).mode);
                    canvas.drawBitmap(stickerOverlays.get(i6).bitmap, stickerOverlays.get(i6).matrix, paint);
                }
                for (int i7 = 0; i7 < textOverlays.size(); i7++) {
                    // A fresh TextPaint copies only the color, typeface and shader from the item's
                    // paint, then draws the item's rendered bitmap.
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(textOverlays.get(i7).textPaint.getColor());
                    textPaint.setTypeface(textOverlays.get(i7).textPaint.getTypeface());
                    textPaint.setShader(textOverlays.get(i7).textPaint.getShader());
                    canvas.drawBitmap(textOverlays.get(i7).bitmap, textOverlays.get(i7).matrix, textPaint);
                }

                // The output goes to ImageSaver.SaveImageTask together with the activity; the
                // editor itself stays open.
                new ImageSaver.SaveImageTask(activity, createBitmap).execute(new Void[0]);

                return;
            case R.id.btn_square_sticker:

                ArrayList<String> lisStickerIcon = new ArrayList<>();
                new ArrayList<>();
                // Collects the first entry of each list from "sticker1" to "sticker12" in
                // BorderTable, giving twelve category icons; every one of those keys must exist.
                for (int i = 1; i <= 12; i++) {
                    lisStickerIcon.add(BorderTable.borderTable.get("sticker" + i).get(0));
                    Log.d("lisStickerIcon ", " " + lisStickerIcon.get(i - 1));
                }

                FragmentTransaction stickerTransaction = requireActivity().getSupportFragmentManager().beginTransaction();

                stickerTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                // Unlike the other tool buttons, this one leaves the top bar visible.
                stickerTransaction.replace(R.id.square_bottombar, StickerMenuFragment.newInstance(lisStickerIcon, this, R.id.content_square));
                stickerTransaction.addToBackStack(StickerMenuFragment.class.getSimpleName());
                stickerTransaction.commit();

                return;
            case R.id.btn_square_text:


                collageView.resetItemState();

                PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit().putString("txt_height", String.valueOf(this.textHeight)).apply();
                FragmentTransaction textTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                textTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                textTransaction.replace(R.id.square_bottombar, TextMenuFragment.newInstance(R.id.collageview_square, this, this));
                textTransaction.addToBackStack(TextMenuFragment.class.getSimpleName());
                textTransaction.commit();
                this.collageView.getWidth();

                // The menu transaction is committed first, but commits run later on the main
                // thread, so the text item is already in the collage when the menu appears.
                TextItem textItem = new TextItem(collageView);
                textItem.listener = this;

                // Each new text item starts in the accent color, is remembered in textItems and
                // joins the collage; showKeyboard then opens input for it.
                int color = requireActivity().getResources().getColor(R.color.colorAccent);

                textItem.textPaint.setColor(color);
                this.textItems.add(textItem);
                this.collageView.addItem(textItem);

                this.collageView.resetItemState();

                collageView.invalidate();
                this.collageView.showKeyboard();

                return;
            case R.id.btn_square_tools:
                // Tools is added over the whole main area rather than into the bottom bar. Each
                // tool callback (onAdjustClick, onFilterClick, onFlareClick, onVintageClick,
                // onFilterOverlayClick) pops it before opening its own screen.
                FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                ToolsFragment tools = new ToolsFragment();
                tools.listener = this;
                beginTransaction.add(R.id.content_main, tools);
                beginTransaction.addToBackStack(ToolsFragment.class.getSimpleName());
                beginTransaction.commit();
                return;
            default:
                return;
        }
    }

    /**
     * Each flag is true while its effect is off: blurEnabled for the inset shadow,
     * backgroundEnabled for the layered copies, shadowEnabled for the edge fade. All effects start
     * off.
     */
    public boolean blurEnabled = true;
    public boolean backgroundEnabled = true;
    public boolean shadowEnabled = true;

    @Override
    public void onPatternSelected(String path) {
        // The cast requires the current item to be text. The pattern is tiled as the text's
        // shader, and updateBitmap re-renders the item with it.
        TextItem textItem = (TextItem) collageView.getCurrentItem();
        BitmapShader shader = new BitmapShader(
                BitmapLoader.loadBitmap(requireContext().getResources(), path),
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
        );
        textItem.textPaint.setShader(shader);
        textItem.updateBitmap();

        collageView.invalidate();
    }

    @Override
    public void onBackgroundColorSelected(int color) {
        // Switches to the fill background; setShapeColor also removes any texture.
        canvasView.mode = 0;
        canvasView.setShapeColor(color);
        canvasView.invalidate();
    }

    @Override
    public void onTypefaceSelected(Typeface typeface) {
        // Non-text items are left alone; updateBitmap re-renders the text in the new typeface.
        if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
            TextItem textItem = (TextItem) collageView.getCurrentItem();
            textItem.textPaint.setTypeface(typeface);
            textItem.updateBitmap();

            collageView.invalidate();
        }
    }

    @Override
    public void onIconSelected(String path) {
        // An icon picker in content_square is closed before the sticker is added.
        Fragment mIconFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_square);
        String iconInfo = "mIconFragment " + mIconFragment;

        if (mIconFragment != null) {
            if (mIconFragment instanceof IconFragment) {

                requireActivity().getSupportFragmentManager().popBackStack();
            }
        }

        // The new sticker reports touches, drags and deletions back to this fragment. The bitmap
        // is decoded separately for bitmapList and for the sticker.
        BitmapStickerItem stickerWrapper = new BitmapStickerItem(this.collageView);
        stickerWrapper.listener = this;
        bitmapList.add(BitmapLoader.loadBitmap(this.requireContext().getResources(), path));
        String depth = " " + BitmapLoader.loadBitmap(this.requireContext().getResources(), path);
        stickerWrapper.setBitmap(BitmapLoader.loadBitmap(this.requireContext().getResources(), path));
        collageView.addItem(stickerWrapper);
        // The shared opacity value starts at the new sticker's alpha, so the opacity menu opens in
        // step with it.
        MediaLists.stickerAlpha = stickerWrapper.getAlpha();
        collageView.invalidate();
    }

    /**
     * Becomes true on the first frame choice and stays true afterwards; onDraw draws overlayBitmap
     * only while it is true.
     */
    public boolean hasOverlay = false;

    @Override
    public void onFilterClick() {
        requireActivity().getSupportFragmentManager().popBackStack();

        FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
        // The filter screen edits BitmapLoader.sourceBitmap, which applyBitmapState sets to the
        // last accepted result.
        FilterFragment filter = FilterFragment.newInstance(BitmapLoader.sourceBitmap, this);
        beginTransaction.add(R.id.content_main, filter);
        beginTransaction.addToBackStack("SquareFragment");
        beginTransaction.commit();
    }

    @Override
    public void onFlareClick() {
        requireActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
        FlaresFragment flaresFragment = new FlaresFragment();

        flaresFragment.saveListener = this;
        beginTransaction.add(R.id.content_main, flaresFragment);
        beginTransaction.addToBackStack("FlaresFragment");
        beginTransaction.commit();
    }

    /**
     * The three save callbacks share one body. Each reads the tool's output from
     * BitmapLoader.resultBitmap, so every tool must store it there before calling back; the active
     * effects are then re-stacked on it.
     */
    @Override
    public void onSave() {
        originalBitmap = BitmapLoader.resultBitmap;
        applyBitmapState();
        canvasView.postInvalidate();
    }

    @Override
    public void onVintageClick() {
        requireActivity().getSupportFragmentManager().popBackStack();
        Bundle bundle = new Bundle();
        // "TEXTURE" here and "NOISE" in onFilterOverlayClick are passed under the key "overlay" to
        // the same overlay screen.
        bundle.putString("overlay", "TEXTURE");
        FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
        OverlayFragment newInstance = OverlayFragment.newInstance(bundle, this);
        beginTransaction.add(R.id.content_main, newInstance);
        beginTransaction.addToBackStack("OverlayFragment");
        beginTransaction.commit();
    }

    @Override
    public void onSaved() {
        originalBitmap = BitmapLoader.resultBitmap;
        applyBitmapState();
        canvasView.invalidate();
    }

    @Override
    public void onSaveComplete() {
        originalBitmap = BitmapLoader.resultBitmap;
        applyBitmapState();
        canvasView.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard opened for text editing is closed whenever the editor is paused.
        collageView.hideKeyboard();
    }

    @Override
    public void onFilterOverlayClick() {
        requireActivity().getSupportFragmentManager().popBackStack();
        Bundle bundle = new Bundle();
        bundle.putString("overlay", "NOISE");
        FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
        OverlayFragment newInstance = OverlayFragment.newInstance(bundle, this);
        beginTransaction.add(R.id.content_main, newInstance);
        beginTransaction.addToBackStack("OverlayFragment");
        beginTransaction.commit();
    }

    @Override
    public void onCascadeBlurChanged(int progress) {
        int i3 = progress;
        // Progress 0 becomes 1, so the blur radius is never zero. The cached key
        // canvasView.blurRadius is passed back unchanged, and mode 2 stays in effect.
        if (progress == 0) {
            i3++;
        }
        canvasView.applyStickerBitmap(canvasView.blurRadius, true, i3);
    }

    @Override
    public void onBlurChanged(int progress) {
        int i3 = progress;
        if (progress == 0) {
            i3++;
        }
        // Unlike the cascade slider, this stores the strength in the static blurRadius, which
        // later rebuilds such as a newly picked image use; it also sets mode 1.
        blurRadius = i3;
        canvasView.applyStickerBitmap(0, false, i3);
    }

    @Override
    public void onBlurExit() {
        showTopBar();

    }

    @Override
    public void onStickerMoved(StickerItem stickerItem) {
    }

    @Override
    public void onStickerDeselected(StickerItem stickerItem) {

        Fragment menuFragment;
        boolean contains = stickerItem instanceof BitmapStickerItem;
        // Deselecting an item closes any open text or sticker menu, using the same back stack rule
        // as the exit button.
        menuFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.square_bottombar);
        String whichFragment = "Found fragment: ";

        whichFragment = whichFragment + menuFragment;
        int lastBackStackEntryId = 0;
        if (menuFragment == null) {
        } else {
            if (menuFragment instanceof TextMenuFragment) {
                collageView.hideKeyboard();
                requireActivity().getSupportFragmentManager().popBackStack();
            }
            if (menuFragment instanceof StickerMenuFragment
                    || menuFragment instanceof EditStickerFragment
                    || menuFragment instanceof OpacityFragment
            ) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();


                for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
                    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(entry);
                    lastBackStackEntryId = backStackEntry.getId();
                    fragmentManager.getBackStackEntryAt(entry).getName();
                }

                switch (lastBackStackEntryId) {
                    case 0:
                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;

                    case 1:
                        requireActivity().getSupportFragmentManager().popBackStack();
                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;
                    case 2:
                        requireActivity().getSupportFragmentManager().popBackStack();
                        requireActivity().getSupportFragmentManager().popBackStack();
                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;
                    default:
                        requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        break;
                }
            }
        }
    }

    @Override
    public void onStickerTouched(StickerItem stickerItem, boolean z) {
        Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.square_bottombar);
        if (currentFragment == null) {

        } else {
            // Touching any item first closes the background-type menus and restores the top bar.
            if (currentFragment instanceof PopularFragment || currentFragment instanceof SquareBlurFragment || currentFragment instanceof SquareBackgroundFragment || currentFragment instanceof CascadeFragment || currentFragment instanceof SquareFrameFragment) {
                showTopBar();
            }
        }

        if (stickerItem instanceof BitmapStickerItem) {
            // A bitmap sticker opens the sticker edit menu unless it is already shown; the shared
            // opacity value is then synced to the sticker.
            if (!(currentFragment instanceof EditStickerFragment)) {
                FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                beginTransaction.setCustomAnimations(R.anim.free_menu_pop_enter, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                beginTransaction.replace(R.id.square_bottombar, (Fragment) EditStickerFragment.newInstance(this));
                beginTransaction.addToBackStack(EditStickerFragment.class.getSimpleName());
                beginTransaction.commit();
            }
            try {
                if (this.collageView.getCurrentItem().type == StickerItem.StickerType.STICKER) {
                    MediaLists.stickerAlpha = ((BitmapStickerItem) collageView.getCurrentItem()).getAlpha();
                }
            } catch (NullPointerException e) {

            }

        } else if (stickerItem instanceof TextItem) {
            String fragmentInfo = "curFragment " + currentFragment;

            // A text item opens the text menu unless it is already shown, passing the item's
            // current size and padding; EXPAND_KEY holds the negation of z.
            if (currentFragment instanceof TextMenuFragment)
                Log.d("curFragment", "22222");
            else {
                Log.d("curFragment", "333333");
                TextItem textItem = (TextItem) stickerItem;
                Fragment textFragment = TextMenuFragment.newInstance(R.id.collageview_square, this, this);

                Bundle bundle = new Bundle();
                bundle.putBoolean("EXPAND_KEY", !z);

                bundle.putFloat("TEXT_SIZE", textItem.textSize);
                bundle.putFloat("PADDING_TEXT", textItem.padding);
                textFragment.setArguments(bundle);

                FragmentTransaction beginTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                beginTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                beginTransaction.replace(R.id.square_bottombar, textFragment);
                beginTransaction.addToBackStack(TextMenuFragment.class.getSimpleName());
                beginTransaction.commit();
            }
        }
    }

    @Override
    public void onStickerDeleted(StickerItem stickerItem) {
        // Deleting an item closes the text or sticker menus in the same way as deselecting one.
        Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.square_bottombar);

        String fragmentInfo = "fragment1 " + currentFragment;
        int lastBackStackEntryId = 0;
        if (currentFragment == null) {

        } else {
            if (currentFragment instanceof TextMenuFragment) {
                collageView.hideKeyboard();
                requireActivity().getSupportFragmentManager().popBackStack();
            }
            if (currentFragment instanceof StickerMenuFragment
                    || currentFragment instanceof EditStickerFragment
                    || currentFragment instanceof OpacityFragment
            ) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

                for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
                    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(entry);
                    lastBackStackEntryId = backStackEntry.getId();

                }


                switch (lastBackStackEntryId) {
                    case 0:

                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;

                    case 1:

                        requireActivity().getSupportFragmentManager().popBackStack();
                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;
                    case 2:

                        requireActivity().getSupportFragmentManager().popBackStack();
                        requireActivity().getSupportFragmentManager().popBackStack();
                        requireActivity().getSupportFragmentManager().popBackStack();
                        break;
                    default:
                        requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        break;
                }
            }
        }
    }


    @Override
    public void onZoomIn() {
        // Passes 1.05 to zoom, and onZoomOut passes 0.95. Both casts require a bitmap sticker to
        // be the current item.
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        stickerWrapper.zoom(1.05f);
        collageView.invalidate();
    }

    @Override
    public void onZoomOut() {
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        stickerWrapper.zoom(0.95f);
        collageView.invalidate();
    }

    @Override
    public void onArrowUp() {
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        // The arrow callbacks pass offsets of 5 px: negative y for up, positive y for down,
        // negative x for back, positive x for forward.
        stickerWrapper.translate(1, 0.0f, -5.0f);
        collageView.invalidate();
    }

    @Override
    public void onArrowDown() {
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        stickerWrapper.translate(2, 0.0f, 5.0f);
        collageView.invalidate();
    }

    @Override
    public void onArrowBack() {
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        stickerWrapper.translate(3, -5.0f, 0.0f);
        collageView.invalidate();
    }

    @Override
    public void onArrowForward() {
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        stickerWrapper.translate(4, 5.0f, 0.0f);
        collageView.invalidate();
    }

    @Override
    public void onForward() {
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        // Passes 2 degrees to rotate; onReplay passes -2.
        stickerWrapper.rotate(2.0f);
        collageView.invalidate();
    }

    @Override
    public void onReplay() {
        BitmapStickerItem stickerWrapper = (BitmapStickerItem) collageView.getCurrentItem();
        stickerWrapper.rotate(-2.0f);
        collageView.invalidate();
    }


    @Override
    public void onStickerDragged(StickerItem stickerItem) {
        if (stickerItem instanceof TextItem) {
            Fragment currentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.square_bottombar);
            String keyboardInfo = "dismissKeyboard " + currentFragment;
            // Dragging a text item closes the keyboard.
            this.collageView.hideKeyboard();
            if (currentFragment != null && (currentFragment instanceof TextMenuFragment)) {
                TextMenuFragment tools = (TextMenuFragment) currentFragment;
                if (tools.getPageIndex() == 0) {
                    tools.setPageIndex(0);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int i) {
        try {
            // Resizes the selected text. A NullPointerException is swallowed, leaving everything
            // unchanged.
            if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
                ((TextItem) collageView.getCurrentItem()).setTextSize(i);
                collageView.invalidate();
            }
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void onPaddingChanged(int i) {
        try {
            if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
                TextItem textItem = (TextItem) collageView.getCurrentItem();
                // Padding changes the rendered bitmap, so updateBitmap must run before the redraw.
                textItem.padding = (i);
                textItem.updateBitmap();
                collageView.invalidate();
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onFrameSelected(int position) {
        // The draw flag is set first. The frame is stretched to currentBitmap's size and drawn
        // through transformMatrix, so it lines up with the photo. position must be a valid index
        // into the "square_frame" list.
        hasOverlay = true;
        new ArrayList<>();
        ArrayList<String> frameList = new ArrayList<>();

        List<String> frames = BorderTable.borderTable.get("square_frame");
        for (int i = 0; i < frames.size(); i++) {
            frameList.add(frames.get(i));
        }
        String mCriteria = frameList.get(position);


        Bitmap mmBitmap = BitmapLoader.loadBitmap(requireActivity().getResources(), frameList.get(position));

        String bitmapInfo = "1111111 " + mmBitmap;

        // A new transparent bitmap is made for each choice, so a new frame replaces the previous
        // one rather than stacking on it.
        overlayBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Matrix matrix = new Matrix();

        // Each axis is scaled on its own. Example: a 1000x1000 frame over a 1080x1440 photo gets
        // 1.08 and 1.44, covering the photo exactly.
        float tScaleX = (float) currentBitmap.getWidth() / mmBitmap.getWidth();
        float tScaleY = (float) currentBitmap.getHeight() / mmBitmap.getHeight();
        String tag = "setBorderBitmap ";
        String message = " " + tScaleX + "__" + tScaleY;
        Log.d(tag, message);
        matrix.reset();
        matrix.postScale(tScaleX, tScaleY);
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(mmBitmap, matrix, paint);

        canvasView.postInvalidate();
    }
}
