/*
 * Runs a background eraser screen. It fits the picked image to the screen and lets the user erase
 * or restore with a brush, cut with a lasso, or clear pixels by color, then saves the result as a
 * PNG and opens BackgroundActivity with its path. Touches are mapped from screen to bitmap
 * coordinates through the zoom and translation of the TouchImageView, with the drawing point held
 * above the finger. Each finished operation becomes one entry across four parallel lists (paths,
 * types, widths, pixel lists), and redrawAll rebuilds the displayed bitmap by painting baseBitmap
 * and replaying those entries. Undo and redo only move entries between these lists and their redo
 * twins, while the child menu fragment switches modes through the listener callbacks.
 */
package app.photo.editor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.BackgroundActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.BrushView;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.TouchImageView;

import app.assets.MediaUtils;
import app.callbacks.ScreenCallbacks;
import app.photo.editor.eraser.EraserSizeFragment;
import app.photo.editor.eraser.ThresholdFragment;
import app.editor.imaging.ScaledBitmapLoader;
import app.exit.ExitDialog;
import scrapbook.loading.indicator.LoadingDialog;
import ui.dimens.DimensionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class EraseFragment extends AlertFragment implements View.OnClickListener, View.OnTouchListener, ScreenCallbacks, EraserSizeFragment.SizeListener, ThresholdFragment.ThresholdListener, ExitDialog.OnExitListener {

    public TouchImageView imageView;
    /**
     * Starting image that the stroke history is replayed onto; commitStroke bakes the oldest entry
     * into it once the history is full, so base plus history always reproduces what is shown.
     */
    public Bitmap baseBitmap;
    /**
     * Bitmap shown in imageView and drawn on through editCanvas; it has the same size as
     * scaledBitmap, so image coordinates index both alike.
     */
    public Bitmap editBitmap;
    public Canvas editCanvas;
    public int screenHeight;
    public int screenWidth;
    public DisplayMetrics displayMetrics;
    /**
     * Image-space pixel picked by the last fill tap; onThresholdChanged reuses it to redo the fill
     * with a new tolerance.
     */
    public int seedX;
    public InterstitialAd interstitialAd;
    public int seedY;
    /**
     * Image as loaded from disk (or the sample drawable); prepareResult uses it to build the saved
     * image at this size when the screen copy was scaled down.
     */
    public Bitmap sourceBitmap;
    public Point screenSize;
    public ViewGroup containerView;
    public ViewGroup footerView;
    public String imagePath;
    public LinearLayoutCompat undoButton;
    public LinearLayoutCompat redoButton;
    public LinearLayoutCompat doneButton;
    public LinearLayoutCompat exitButton;
    public ImageView undoIcon;
    public ImageView redoIcon;
    public BrushView brushView;
    public AdView adView;
    /**
     * Current tool: 1 erase brush, 2 restore brush, 3 color replace, 4 tap flood fill, 7 lasso;
     * the menu callbacks set it and onTouch, commitStroke and redrawAll branch on it.
     */
    public int editMode;
    /**
     * True only when onViewCreated drew sourceBitmap into a smaller bitmap; prepareResult then
     * maps the edits back to the full size.
     */
    public boolean scaled = false;
    /**
     * Screen-fitted original, never drawn on; it feeds the restore shader, the green backdrop of
     * mode 2 and the pixel values put back when a fill is undone.
     */
    public Bitmap scaledBitmap = null;
    /**
     * Display density truncated to an int, so 2.75 becomes 2.
     */
    public int density;
    /**
     * Path of the stroke in progress, in image coordinates; commitStroke hands it to the history
     * and starts a fresh one.
     */
    public Path currentPath;
    /**
     * Pixels cleared by the current color replace or flood fill; commitStroke moves this vector
     * into the history so the change can be replayed or undone.
     */
    public Vector<Point> currentPoints;
    /**
     * 1 while a single-finger gesture is active, 0 when idle, 5 after a multi-touch event took
     * over, which keeps the following up event from committing anything.
     */
    public int touchState;
    public int moveCounter;
    /**
     * Number of move events after which a stroke keeps being drawn even if a second finger lands.
     */
    public int moveThreshold;
    /**
     * Set to 0 in onViewCreated and not changed by the shown code; done, undo and redo act only
     * while it is 0, and onTouch compares the event action with it.
     */
    public int lockState;
    /**
     * Set once any move point of the current stroke falls strictly inside the bitmap; brush and
     * lasso strokes are committed only if it is true.
     */
    public boolean insideImage;
    /**
     * Brush width in image pixels for the current stroke, fixed at touch down from the screen
     * width and the zoom.
     */
    public int strokeWidth;
    /**
     * Stroke history; index i of strokePaths, strokeTypes, strokeWidths and strokePointHistory
     * describes the same entry, so every add or remove has to touch all four lists together.
     */
    public ArrayList<Path> strokePaths;
    public ArrayList<Vector<Point>> strokePointHistory;
    public Vector<Integer> strokeTypes;
    public Vector<Integer> strokeWidths;
    /**
     * Redo lists, kept index-aligned like the stroke history; any new stroke clears them.
     */
    public ArrayList<Vector<Point>> redoPointHistory;
    public ArrayList<Path> redoPaths;
    public Vector<Integer> redoTypes;
    public Vector<Integer> redoWidths;
    /**
     * While true, every touch goes to imageView for zoom and pan and nothing is drawn.
     */
    public boolean panMode;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Most entries kept in the history; older ones are baked into baseBitmap.
     */
    public int maxHistory;
    /**
     * Screen pixels the drawing point sits above the finger; static, so it is shared by every
     * instance and kept across recreation.
     */
    public static int brushOffset;
    public static float brushWidth;
    /**
     * Largest per-channel RGB difference that colorsMatch still treats as the same color; static
     * and shared like the brush settings.
     */
    public static int colorTolerance = 25;
    /**
     * Vertical screen offset used for the tap position of the color tools; it is 66 times the
     * truncated density, so 198 pixels at density 3.
     */
    public float touchOffsetY;
    /**
     * True while a fill or color replace has been applied at the stored seed, so a threshold
     * change can redo it; undo, redo and switching to the fill tool clear it.
     */
    public boolean fillPending;
    /**
     * Asks the next startFloodFill to undo and drop the last fill entry first, so a refill with a
     * new tolerance replaces the earlier one instead of stacking on it.
     */
    public boolean removeLastOnFill;
    /**
     * Set when moveCounter reaches moveThreshold; from then on a second pointer no longer cancels
     * the stroke.
     */
    public boolean moveReached;
    /**
     * Image handed to SaveImageTask; prepareResult rebuilds it on every save.
     */
    public Bitmap resultBitmap;

    public EraseFragment() {
        new ArrayList<>();
        screenSize = null;
    }

    public static EraseFragment newInstance(Bundle value) {
        final EraseFragment fragment = new EraseFragment();
        fragment.setArguments(value);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onSizeChanged(int width) {
        // Slider value plus 20 gives the brush width in screen pixels, and the indicator takes
        // half as its radius: 30 gives width 50 and radius 25.
        brushWidth = width + 20;
        brushView.widthBrush = brushWidth / 2.0f;
        brushView.invalidate();
    }

    @Override
    public void onCancelled() { // revert
        // Reverts every edit: the history is dropped and the original is painted back onto the
        // shown bitmap.
        clearHistory();
        editCanvas.drawBitmap(scaledBitmap, 0, 0, null);
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        // baseBitmap becomes a fresh mutable copy of the original, so later redraws start from the
        // unedited image and not from the baked strokes.
        baseBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        imageView.invalidate();
        redoIcon.setAlpha(0.5f);
        undoIcon.setAlpha(0.5f);
        fillPending = false;
    }

    // Releases every bitmap the editor holds.
    @Override
    public void onDestroyView() {
        // Draws the history once more without invalidating the view; sourceBitmap and scaledBitmap
        // may be one object when no scaling happened, and recycleBitmap skips it the second time
        // because it checks isRecycled.
        redrawAll(true);
        recycleBitmap(baseBitmap);
        recycleBitmap(sourceBitmap);
        recycleBitmap(scaledBitmap);
        recycleBitmap(editBitmap);
        recycleBitmap(resultBitmap);
        super.onDestroyView();
    }

    @Override
    public void onOffsetChanged(int offset) {
        brushOffset = offset;
        float newOffset = (float) offset;
        BrushView brush = brushView;
        // The indicator moves by the change in offset, not to a new absolute place: going from 250
        // to 300 lowers centerY by 50.
        float delta = newOffset - brush.offsetYBrush;
        brush.centerY += delta;
        brush.offsetYBrush = newOffset;
        brush.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                Dialog dialog = new ExitDialog(requireActivity(), this);
                dialog.setCancelable(false);
                dialog.show();
                return;

            case R.id.btn_done:
                if (lockState == 0) {
                    // In restore mode the shown bitmap carries a green backdrop; it is redrawn
                    // without it for prepareResult and the backdrop is put back afterwards so the
                    // screen looks unchanged.
                    if (editMode == 2) {
                        redrawAll(true);
                        prepareResult();
                        Bitmap copy = editBitmap.copy(editBitmap.getConfig(), false);
                        editCanvas.drawBitmap(scaledBitmap, 0, 0, null);
                        editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                        editCanvas.drawBitmap(copy, 0, 0, null);
                    } else {
                        prepareResult();
                    }
                    // Writing the PNG runs on the thread pool; SaveImageTask shows its own dialog
                    // and starts the next screen.
                    new SaveImageTask(resultBitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                return;

            case R.id.btn_redo:
                if (lockState == 0) {
                    fillPending = false;
                    // Redo takes the last entry of each redo list and appends it to the matching
                    // history list, keeping all four aligned, then replays the history; the icon
                    // dims when the list held one entry before the move.
                    int size = redoPaths.size();
                    if (size != 0) {
                        if (size == 1) {
                            redoIcon.setAlpha(0.5f);
                        }
                        int last = size - 1;
                        strokePointHistory.add(redoPointHistory.remove(last));
                        strokePaths.add(redoPaths.remove(last));
                        strokeTypes.add(redoTypes.remove(last));
                        strokeWidths.add(redoWidths.remove(last));
                        undoIcon.setAlpha(1.0f);
                        redrawAll(false);
                        return;
                    }
                    return;
                }
                return;

            case R.id.btn_undo:
                if (lockState == 0) {
                    fillPending = false;
                    // Undo mirrors redo: the newest history entry moves to the redo lists and
                    // redrawAll rebuilds the image from baseBitmap without it.
                    int size = strokePaths.size();
                    if (size != 0) {
                        if (size == 1) {
                            undoIcon.setAlpha(0.5f);
                        }
                        int last = size - 1;
                        redoPointHistory.add(strokePointHistory.remove(last));
                        redoPaths.add(strokePaths.remove(last));
                        redoTypes.add(strokeTypes.remove(last));
                        redoWidths.add(strokeWidths.remove(last));
                        redoIcon.setAlpha(1.0f);
                        redrawAll(false);
                        return;
                    }
                    return;
                }
                System.out.println("bangladesh: undoBtnClicked return");
                return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        int action = event.getAction();
        // Drawing is handled only outside pan mode, for a single pointer or for a stroke that has
        // already passed moveThreshold moves; any other event falls through to the zoom and pan
        // handling at the end.
        if (!panMode && (event.getPointerCount() == 1 || moveReached)) {
            // lockState is 0 here, the value of ACTION_DOWN, so this branch starts a new gesture.
            if (action == lockState) {
                Log.d("action", " action_down");
                insideImage = false;
                imageView.onTouchEvent(event);
                touchState = 1;
                moveCounter = 0;
                moveReached = false;
                int mode = editMode;
                if (mode == 1 || mode == 2 || mode == 7) {
                    TouchImageView touchImageView = (TouchImageView) view;
                    float x = event.getX();
                    float y = event.getY();
                    float currentZoom = getZoom();
                    // The drawing point sits brushOffset pixels above the finger.
                    float adjustedY = y - ((float) brushOffset);
                    if (this.redoPaths.size() > 0) {
                        // A new stroke makes the redo entries unreachable, so they are dropped.
                        clearRedo();
                    }
                    PointF translation = getTranslation();
                    double dx = (double) (x - translation.x);
                    double zoom = (double) currentZoom;
                    double dy = (double) (adjustedY - translation.y);
                    // Screen to image coordinates: (x - translation) / zoom. With x 500,
                    // translation 100 and zoom 2 the path starts at image x 200.
                    currentPath.moveTo((int) ((float) (dx / zoom)), (int) ((float) (dy / zoom)));
                    // Dividing by the zoom keeps the stroke the same thickness on screen: width 70
                    // at zoom 2 gives 35 image pixels.
                    strokeWidth = (int) (brushWidth / currentZoom);
                }
                if (editMode == 7) {
                    BrushView brush = brushView;
                    float touchX = event.getX();
                    float touchY = event.getY();
                    brush.lassoPath.reset();
                    // The lasso outline is kept separately in screen coordinates for BrushView to
                    // draw, lifted by the indicator's own offset.
                    brush.lassoPath.moveTo(touchX, touchY - brush.offsetYBrush);
                }
                setBrushPosition(event.getX(), event.getY());
                return true;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                Log.d("action", " action_move");
                if (touchState == 1) {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    if (editMode == 7) {
                        Log.d("action", "Lasso");
                        BrushView brush = brushView;

                        float touchX = event.getX();
                        float touchY = event.getY();

                        brush.lassoPath.lineTo(touchX, touchY - brush.offsetYBrush);
                    }
                    setBrushPosition(lastTouchX, lastTouchY);
                    int mode = editMode;
                    if (mode == 1 || mode == 2 || mode == 7) {
                        Log.d("action", "xxxxx");
                        TouchImageView touchImageView = (TouchImageView) view;
                        Bitmap bitmap = editBitmap;
                        float x = lastTouchX;
                        float y = lastTouchY;
                        // moveCounter stops growing at moveThreshold because the first test fails
                        // from then on; moveReached turns true exactly when the count reaches it.
                        if (moveCounter < moveThreshold && (moveCounter = moveCounter + 1) == moveThreshold) {
                            moveReached = true;
                        }
                        float currentZoom = getZoom();
                        float adjustedY = y - ((float) brushOffset);
                        PointF translation = getTranslation();
                        double dx = (double) (x - translation.x);
                        double zoom = (double) currentZoom;
                        int imageX = (int) ((float) (dx / zoom));
                        double dy = (double) (adjustedY - translation.y);
                        int imageY = (int) ((float) (dy / zoom));
                        // The bounds test is strict, so a stroke that only touches row or column 0
                        // does not count as inside.
                        if (!insideImage && imageX > 0 && imageX < bitmap.getWidth() && imageY > 0 && imageY < bitmap.getHeight()) {
                            insideImage = true;
                        }
                        currentPath.lineTo((float) imageX, (float) imageY);
                        // The lasso changes no pixels while moving; it is applied on release.
                        // Brush modes redraw the whole path so far on each move.
                        if (editMode != 7) {
                            Log.d("action", "yyyyyy");
                            Paint paint = new Paint();
                            int currentMode = editMode;
                            if (currentMode == 1) {
                                paint.setStrokeWidth((float) strokeWidth);
                                paint.setColor(0);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setAntiAlias(true);
                                paint.setStrokeJoin(Paint.Join.ROUND);
                                paint.setStrokeCap(Paint.Cap.ROUND);
                                // Color 0 with SRC writes fully transparent pixels instead of
                                // blending, which erases.
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                            } else if (currentMode == 2) {
                                paint.setStrokeWidth((float) strokeWidth);
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setAntiAlias(true);
                                paint.setStrokeJoin(Paint.Join.ROUND);
                                paint.setStrokeCap(Paint.Cap.ROUND);
                                // The shader paints the stroke with the original's pixels at the
                                // same coordinates, since the shown bitmap and scaledBitmap have
                                // equal size; this restores erased areas.
                                BitmapShader bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                paint.setColor(-65536);
                                paint.setShader(bitmapShader);
                            }
                            editCanvas.drawPath(currentPath, paint);
                            imageView.invalidate();
                        }
                    }
                }
                return true;
            }
            // Any action other than down, move, up and pointer-up is left unconsumed.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP) {
                    return false;
                }
                Log.d("action", " action_up");
                touchState = 0;
                return true;
            }
            Log.d("action", " 4");
            // Release finishes the gesture only if it began as a single-finger touch; after a
            // multi-touch handover touchState is 5 and nothing is committed.
            if (touchState == 1) {
                int mode = editMode;
                // Flood fill works on the release point, lifted by touchOffsetY instead of
                // brushOffset.
                if (mode == 4) {
                    float x = event.getX();
                    float y = event.getY();
                    fillPending = false;
                    float currentZoom = getZoom();
                    float adjustedY = y - touchOffsetY;
                    PointF translation = getTranslation();
                    double dx = (double) (x - translation.x);
                    double zoom = (double) currentZoom;
                    int imageX = (int) ((float) (dx / zoom));
                    double dy = (double) (adjustedY - translation.y);
                    int imageY = (int) ((float) (dy / zoom));
                    // Unlike the brush check this range includes 0; taps outside the bitmap leave
                    // fillPending false and do nothing.
                    if (imageX >= 0 && imageX < editBitmap.getWidth() && imageY >= 0 && imageY < editBitmap.getHeight()) {
                        fillPending = true;
                        seedX = imageX;
                        seedY = imageY;
                        removeLastOnFill = false;
                        startFloodFill();
                    }
                } else if (mode == 3) {
                    float x = event.getX();
                    float y = event.getY();
                    fillPending = false;
                    float currentZoom = getZoom();
                    float adjustedY = y - touchOffsetY;
                    PointF translation = getTranslation();
                    double dx = (double) (x - translation.x);
                    double zoom = (double) currentZoom;
                    int imageX = (int) ((float) (dx / zoom));
                    double dy = (double) (adjustedY - translation.y);
                    int imageY = (int) ((float) (dy / zoom));
                    if (imageX >= 0 && imageX < editBitmap.getWidth() && imageY >= 0 && imageY < editBitmap.getHeight()) {
                        int pixel = editBitmap.getPixel(imageX, imageY);
                        // An already transparent pixel is skipped, since colorsMatch never matches
                        // 0.
                        if (editBitmap.getPixel(imageX, imageY) != 0) {
                            seedX = imageX;
                            seedY = imageY;
                            replaceColor(editBitmap, pixel, 0);
                            // Only a replace that cleared at least one pixel becomes a history
                            // entry.
                            if (currentPoints.size() != 0) {
                                fillPending = true;
                                if (redoPaths.size() > 0) {
                                    clearRedo();
                                }
                                commitStroke();
                            }
                        }
                    }
                } else if ((mode == 1 || mode == 2 || mode == 7) && moveCounter > 0) {
                    // Lasso release keeps only what lies inside the path: the bitmap is copied,
                    // cleared, the path filled, and the copy drawn back with SRC_IN so it survives
                    // only where the fill is.
                    if (editMode == 7) {
                        Log.d("action", "zzzzzzz");
                        brushView.lassoPath.reset();
                        brushView.invalidate();
                        if (insideImage) {
                            Bitmap copy = editBitmap.copy(editBitmap.getConfig(), true);
                            new Canvas(copy).drawBitmap(editBitmap, 0, 0, null);
                            editCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            editCanvas.drawPath(currentPath, paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            editCanvas.drawBitmap(copy, 0, 0, paint);
                            imageView.invalidate();
                        }
                    }
                    // Requires at least one move (moveCounter above 0) and a point inside the
                    // image; otherwise currentPath is kept and the next down starts a new contour
                    // in it.
                    if (insideImage) {
                        commitStroke();
                    }
                }
            }
            // The gesture state is reset for the next touch.
            moveReached = false;
            moveCounter = 0;
            touchState = 0;
            return true;
        } else if (moveCounter > 0) {
            int mode = editMode;
            if (mode == 1 || mode == 2) {
                redrawAll(false);
                currentPath.reset();
            } else if (mode == 7) {
                brushView.lassoPath.reset();
                brushView.invalidate();
                currentPath.reset();
            }
            moveCounter = 0;
        }
        imageView.onTouchEvent(event);
        // State 5 keeps the later up event from treating this gesture as a stroke.
        touchState = 5;
        return true;
    }

    /**
     * Scans every pixel, column by column, setting those that match value to value2 and recording
     * each one in currentPoints so the change can be replayed or undone; cost grows with width
     * times height and it runs on the calling thread.
     */
    public void replaceColor(Bitmap bitmap, int value, int value2) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (colorsMatch(bitmap.getPixel(x, y), value)) {
                    bitmap.setPixel(x, y, value2);
                    currentPoints.add(new Point(x, y));
                }
            }
        }
        imageView.invalidate();
    }

    public final void startFloodFill() {
        final ProgressDialog dialog = LoadingDialog.create(requireActivity(), "");
        dialog.show();

        // The window flag set here is cleared only in the inner runnable after the fill, so both
        // must stay paired.
        requireActivity().getWindow().setFlags(16, 16);

        // The fill runs on this thread's looper 100 ms later, after the dialog has been shown, and
        // the dialog is dismissed another 100 ms after it finishes.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Requires a non-empty history; the last entry is undone only if it is a
                        // pixel-list entry (type 6), by copying its pixels back from scaledBitmap.
                        if (removeLastOnFill) {
                            int last = strokePaths.size() - 1;
                            if (strokeTypes.get(last).intValue() == 6) {
                                Vector<Point> vector = strokePointHistory.get(last);
                                for (int i = 0; i < vector.size(); i++) {
                                    Point point = vector.get(i);
                                    editBitmap.setPixel(point.x, point.y, scaledBitmap.getPixel(point.x, point.y));
                                }
                                strokePointHistory.remove(last);
                                strokePaths.remove(last);
                                strokeTypes.remove(last);
                                strokeWidths.remove(last);
                            }
                        }
                        StringBuilder builder = new StringBuilder();
                        builder.append("doInBackground ");
                        builder.append(editBitmap);
                        builder.append("__");
                        builder.append(seedX);
                        builder.append("__");
                        builder.append(seedY);
                        builder.toString();
                        Bitmap bitmap = editBitmap;
                        Point seed = new Point(seedX, seedY);
                        int pixel = editBitmap.getPixel(seedX, seedY);
                        // A transparent seed has nothing to fill, so no entry is committed.
                        if (pixel == 0) {
                            fillPending = false;
                        } else {
                            // Scanline flood fill: clears matching pixels left and right, queues rows above and below.
                            LinkedList queue = new LinkedList();
                            queue.add(seed);
                            while (queue.size() > 0) {
                                Point current = (Point) queue.poll();
                                // The queue may hold a point more than once; a repeat fails this
                                // test because cleared pixels are 0, which colorsMatch never
                                // matches, and that is also what makes the loop end.
                                if (colorsMatch(bitmap.getPixel(current.x, current.y), pixel)) {
                                    Point right = new Point(current.x + 1, current.y);
                                    // Walks left from the point, then right from the pixel after
                                    // it, queueing matching pixels above and below each cleared
                                    // one.
                                    while (current.x >= 0 && colorsMatch(bitmap.getPixel(current.x, current.y), pixel)) {
                                        bitmap.setPixel(current.x, current.y, 0);
                                        currentPoints.add(new Point(current.x, current.y));
                                        if (current.y > 0 && colorsMatch(bitmap.getPixel(current.x, current.y - 1), pixel)) {
                                            queue.add(new Point(current.x, current.y - 1));
                                        }
                                        if (current.y < bitmap.getHeight() - 1 && colorsMatch(bitmap.getPixel(current.x, current.y + 1), pixel)) {
                                            queue.add(new Point(current.x, current.y + 1));
                                        }
                                        current.x--;
                                    }
                                    while (right.x < bitmap.getWidth() && colorsMatch(bitmap.getPixel(right.x, right.y), pixel)) {
                                        bitmap.setPixel(right.x, right.y, 0);
                                        currentPoints.add(new Point(right.x, right.y));
                                        if (right.y > 0 && colorsMatch(bitmap.getPixel(right.x, right.y - 1), pixel)) {
                                            queue.add(new Point(right.x, right.y - 1));
                                        }
                                        if (right.y < bitmap.getHeight() - 1 && colorsMatch(bitmap.getPixel(right.x, right.y + 1), pixel)) {
                                            queue.add(new Point(right.x, right.y + 1));
                                        }
                                        right.x++;
                                    }
                                }
                            }
                        }
                        // The fill becomes one type 6 history entry holding every cleared pixel.
                        if (fillPending) {
                            commitStroke();
                            clearRedo();
                            undoIcon.setAlpha(1.0f);
                            redoIcon.setAlpha(0.5f);
                        }
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        requireActivity().getWindow().clearFlags(16);
                                    }
                                }, 100);
                    }
                }
                , 100);
    }

    public boolean colorsMatch(int color, int other) {
        boolean z = false;
        // Fully transparent 0 on either side never matches.
        if (!(color == 0 || other == 0)) {
            if (color == other) {
                return true;
            }
            // Alpha is not compared. With tolerance 25, 0xFF808080 and 0xFF999090 match: red
            // differs by 25, green and blue by 16.
            if (Math.abs(Color.red(color) - Color.red(other)) <= colorTolerance && Math.abs(Color.green(color) - Color.green(other)) <= colorTolerance && Math.abs(Color.blue(color) - Color.blue(other)) <= colorTolerance) {
                z = true;
            }
            return z;
        }
        return false;
    }

    @Override
    public void onThresholdChanged(int value) {
        int mode = editMode;
        // The new tolerance is stored only for the color tools; if a fill or replace is active it
        // is applied again at the stored seed.
        if (mode == 3 || mode == 4) {
            colorTolerance = value;
            if (fillPending) {
                int currentMode = editMode;
                // For flood fill the earlier fill entry is undone and removed before refilling,
                // through removeLastOnFill.
                if (currentMode == 4) {
                    removeLastOnFill = true;
                    startFloodFill();
                } else if (currentMode == 3) {
                    // Color replace runs again with the color now at the seed pixel, adding any
                    // matches to currentPoints.
                    replaceColor(editBitmap, editBitmap.getPixel(seedX, seedY), 0);
                }
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        containerView = view.findViewById(R.id.container_view);
        footerView = view.findViewById(R.id.menu_footer);
        brushView = view.findViewById(R.id.imgBrush);
        imageView = view.findViewById(R.id.imgTouchView);
        imagePath = requireArguments().getString("com.sigmacode.newbackgrounderaser.keys.PICK_IMAGE_PATH", null);
        undoButton = view.findViewById(R.id.btn_undo);
        redoButton = view.findViewById(R.id.btn_redo);
        doneButton = view.findViewById(R.id.btn_done);
        exitButton = view.findViewById(R.id.btn_exit);
        undoIcon = view.findViewById(R.id.img_undo);
        redoIcon = view.findViewById(R.id.img_redo);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        currentPath = new Path();
        currentPoints = new Vector<>();
        panMode = false;
        moveThreshold = 20;
        strokePaths = new ArrayList<>();
        strokeTypes = new Vector<>();
        strokeWidths = new Vector<>();
        touchState = 0;
        editMode = 1;
        brushWidth = 70;
        brushOffset = 250;
        lastTouchX = 0;
        lastTouchY = 0;
        lockState = 0;
        maxHistory = 150;
        strokePointHistory = new ArrayList<>();
        redoPointHistory = new ArrayList<>();
        redoPaths = new ArrayList<>();
        redoTypes = new Vector<>();
        redoWidths = new Vector<>();
        // A missing file falls back to the bundled sample image; an existing one is decoded scaled
        // against the screen width.
        boolean fileExists = new File(this.imagePath).exists();
        if (fileExists) {
            if (this.sourceBitmap != null) {
                this.sourceBitmap.recycle();
                this.sourceBitmap = null;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            ScaledBitmapLoader scaledImageLoader = new ScaledBitmapLoader(requireActivity().getApplicationContext());
            this.sourceBitmap = scaledImageLoader.decodeScaled(this.imagePath, widthPixels);
            this.sourceBitmap.getWidth();
            this.sourceBitmap.getHeight();
        }
        if (!fileExists) {
            this.sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sample);
        }
        Display defaultDisplay = requireActivity().getWindowManager().getDefaultDisplay();
        this.screenSize = new Point();
        touchOffsetY = (density = (int) getResources().getDisplayMetrics().density) * 66;
        defaultDisplay.getSize(this.screenSize);
        this.displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenWidth = this.displayMetrics.widthPixels;
        new TypedValue();
        // Height left for the image is the screen height less both footer heights.
        this.screenHeight = this.screenSize.y - DimensionUtils.getPixelSize(requireActivity(), R.dimen.main_footer_height);
        this.screenHeight -= DimensionUtils.getPixelSize(requireActivity(), R.dimen.sbmain_footer_height);
        this.scaled = false;
        if (!(this.scaledBitmap == null || this.scaledBitmap.isRecycled())) {
            this.scaledBitmap.recycle();
            this.scaledBitmap = null;
        }
        if (!(this.editBitmap == null || this.editBitmap.isRecycled())) {
            this.editBitmap.recycle();
            this.editBitmap = null;
        }
        this.editCanvas = null;
        float width = this.sourceBitmap.getWidth();
        float height = this.sourceBitmap.getHeight();
        float targetWidth;
        float targetHeight;
        // Landscape images are fitted to the screen width, others to the available height: 2000 by
        // 1000 on a 1080-pixel-wide screen becomes 1080 by 540.
        if (width > height) {
            targetWidth = this.screenWidth;
            targetHeight = targetWidth * height / width;
        } else {
            targetHeight = this.screenHeight;
            targetWidth = targetHeight * width / height;
        }
        Bitmap fittedBitmap;
        // The image is only scaled down, never up; when a target side exceeds the source,
        // sourceBitmap itself becomes scaledBitmap and scaled stays false.
        if (!(targetWidth > width) && !(targetHeight > height)) {
            fittedBitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(fittedBitmap);
            // The scale is applied before the translation; since targetHeight equals height times
            // scale, the vertical offset is zero apart from rounding.
            float scale = targetWidth / width;
            Matrix matrix = new Matrix();
            matrix.postTranslate(0.0f, (targetHeight - height * scale) / 2.0f);
            matrix.preScale(scale, scale);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(this.sourceBitmap, matrix, paint);
            this.scaled = true;
        } else {
            fittedBitmap = this.sourceBitmap;
        }
        this.scaledBitmap = fittedBitmap;
        // baseBitmap needs a mutable ARGB_8888 copy because strokes are baked into it and pixels
        // are set on it.
        this.baseBitmap = this.scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.baseBitmap.getWidth();
        this.baseBitmap.getHeight();
        // The shown bitmap has an alpha channel so erased pixels can be transparent.
        this.editBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.editCanvas = new Canvas(this.editBitmap);
        this.editCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
        this.imageView.setImageBitmap(this.editBitmap);
        this.imageView.setOnTouchListener(this);
        // The menu fragment gets this fragment as its listener through three fields; mode, size
        // and threshold changes come back through the callbacks here.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EraserMenuFragment eraserMenuFragment = new EraserMenuFragment();
        eraserMenuFragment.options = this;
        eraserMenuFragment.subOptionsListener = this;
        eraserMenuFragment.callbacks = this;
        fragmentTransaction.replace(R.id.menu_footer, eraserMenuFragment);
        fragmentTransaction.commit();
        // Also dims both icons, as the history starts empty.
        clearHistory();
        Point point = this.screenSize;
        setBrushPosition(point.x / 2, point.y / 2);
    }

    public float getZoom() {
        return imageView.getCurrentZoom();
    }

    /**
     * Translation of the image on screen; together with getZoom it defines the screen-to-image
     * mapping used by onTouch.
     */
    public PointF getTranslation() {
        return imageView.getTransForm();
    }

    @Override
    public void onExit() {
        requireActivity().finish();
    }

    /**
     * Pan mode hands every touch to imageView and hides the brush indicator (mode 0).
     */
    @Override
    public void onOpened() {
        imageView.setPan(true);
        panMode = true;
        brushView.setMode(0);
        brushView.invalidate();
    }

    @Override
    public void onClosed() {
        // Leaving restore mode needs a redraw without the green backdrop; editMode changes first
        // so redrawAll does not put it back.
        if (editMode == 2) {
            editMode = 7;
            redrawAll(false);
        }
        imageView.setPan(false);
        panMode = false;
        editMode = 7;
        brushView.setMode(3);
        brushView.invalidate();
    }

    /**
     * Restore mode shows the original under a translucent green layer with the edited image on
     * top, so erased areas appear tinted green.
     */
    @Override
    public void onRefresh() {
        if (editMode != 2) {
            Bitmap copy = editBitmap.copy(editBitmap.getConfig(), false);
            editCanvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, null);
            editCanvas.drawColor(Color.argb(150, 0, 255, 20));
            editCanvas.drawBitmap(copy, 0.0f, 0.0f, null);
        }
        imageView.setPan(false);
        panMode = false;
        editMode = 2;
        brushView.setMode(1);
        brushView.invalidate();
    }

    /**
     * Switches to the erase brush, dropping the restore backdrop first if it is shown.
     */
    @Override
    public void onReset() {
        if (editMode == 2) {
            editMode = 1;
            redrawAll(false);
        }
        imageView.setPan(false);
        panMode = false;
        editMode = 1;
        brushView.setMode(1);
        brushView.invalidate();
    }

    /**
     * Switches to flood fill; coming from another tool clears fillPending so a threshold change
     * does not refill an old seed.
     */
    @Override
    public void onSelected() {
        if (editMode != 4) {
            fillPending = false;
        }
        if (editMode == 2) {
            editMode = 4;
            redrawAll(false);
        }

        brushView.setMode(2);
        editMode = 4;
        imageView.setPan(false);

        panMode = false;

        brushView.invalidate();
    }

    public final void prepareResult() {
        // Unscaled images are saved at the shown size as a plain copy.
        if (!this.scaled) {
            this.resultBitmap = null;
            this.resultBitmap = this.editBitmap.copy(this.editBitmap.getConfig(), true);
            return;
        }
        // The full-size mask starts opaque white; drawing the edited bitmap stretched onto it with
        // DST_OUT leaves it opaque exactly where pixels were erased.
        Bitmap mask = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas maskCanvas = new Canvas(mask);
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 255, 255, 255));
        Rect sourceRect = new Rect(0, 0, this.editBitmap.getWidth(), this.editBitmap.getHeight());
        Rect targetRect = new Rect(0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
        maskCanvas.drawRect(targetRect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskCanvas.drawBitmap(this.editBitmap, sourceRect, targetRect, paint);
        this.resultBitmap = null;
        this.resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas resultCanvas = new Canvas(this.resultBitmap);
        resultCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
        paint = new Paint();
        // DST_OUT with the mask keeps the source's alpha only where the edited bitmap is opaque,
        // so erasure moves to full resolution while colors come from sourceBitmap: an erased pixel
        // becomes transparent, a kept one stays as in the source.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        resultCanvas.drawBitmap(mask, 0.0f, 0.0f, paint);
    }

    /**
     * Nothing is requested while an interstitial is loading or already loaded; the closed listener
     * calls this again so a new one is fetched.
     */
    public final void loadInterstitialAd() {
        if (this.interstitialAd.isLoading() || this.interstitialAd.isLoaded()) {
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(request);
    }

    /**
     * This writes the result as PNG and then opens BackgroundActivity with its path. If writing
     * failed, savedPath stays null and the eraser stays open with a toast instead.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public Bitmap bitmap = null;
        public final ProgressDialog dialog;
        public String savedPath = null;

        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.dialog = LoadingDialog.create(requireActivity(), getResources().getString(R.string.Please));
        }

        @Override
        public void onPreExecute() {
            this.dialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // Always the same file at the root of external storage, so each save overwrites the
            // last one.
            String path = Environment.getExternalStorageDirectory().toString() + "/eraser.png";
            new File(path).getParentFile().mkdirs();
            try {
                FileOutputStream fos = new FileOutputStream(path);
                try {
                    // A false return from compress is turned into an IOException, so savedPath
                    // stays null, as it does when opening or closing the stream fails.
                    if (!this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        throw new IOException("The PNG was not written to " + path);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
                this.savedPath = path;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.dialog.dismiss();
            if (savedPath == null) {
                Toast.makeText(requireActivity(), R.string.save_image_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            final Intent intent = new Intent(requireActivity(), BackgroundActivity.class);
            intent.putExtra("img_path_er", savedPath);
            requireActivity().startActivity(intent);
        }
    }

    /**
     * Empties both histories and dims both icons; baseBitmap is not changed, so a caller that
     * wants a clean image must also repaint it.
     */
    public void clearHistory() {
        undoIcon.setAlpha(0.5f);
        redoIcon.setAlpha(0.5f);
        strokePointHistory.clear();
        redoPointHistory.clear();
        strokePaths.clear();
        strokeWidths.clear();
        strokeTypes.clear();
        redoPaths.clear();
        redoWidths.clear();
        redoTypes.clear();
    }

    /**
     * Drops the redo lists only, for when a new entry makes them unreachable.
     */
    public void clearRedo() {
        redoIcon.setAlpha(0.5f);
        redoPointHistory.clear();
        redoPaths.clear();
        redoWidths.clear();
        redoTypes.clear();
    }

    /**
     * Takes screen coordinates; the indicator draws the brush lifted by the shared brushOffset
     * with half the brush width as radius.
     */
    public void setBrushPosition(float x, float y) {
        BrushView brush = this.brushView;
        brush.offsetYBrush = (float) brushOffset;
        brush.centerX = x;
        brush.centerY = y;
        brush.widthBrush = brushWidth / 2.0f;
        brush.invalidate();
    }

    /**
     * Appends the finished operation as one entry across the four history lists; callers must have
     * filled currentPath or currentPoints for the current editMode first.
     */
    public void commitStroke() {
        // At maxHistory entries the oldest one is drawn into baseBitmap the same way redrawAll
        // replays it and then removed, so base plus history still reproduces the image but undo
        // cannot go back past it.
        if (strokePaths.size() >= maxHistory) {
            // Bakes the oldest stroke into the base bitmap before dropping it from the history.
            Canvas canvas = new Canvas(baseBitmap);
            for (int i = 0; i < 1; i++) {
                Path path = strokePaths.get(i);
                int width = strokeWidths.get(i).intValue();
                int type = strokeTypes.get(i).intValue();
                Paint paint = new Paint();
                if (type == 6) {
                    for (Point point : strokePointHistory.get(i)) {
                        baseBitmap.setPixel(point.x, point.y, 0);
                    }
                } else if (type == 7) {
                    Bitmap copy = this.baseBitmap.copy(this.baseBitmap.getConfig(), true);
                    new Canvas(copy).drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
                    Canvas lassoCanvas = new Canvas(baseBitmap);
                    lassoCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    Paint lassoPaint = new Paint();
                    lassoPaint.setAntiAlias(true);
                    lassoCanvas.drawPath(strokePaths.get(i), lassoPaint);
                    lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    lassoCanvas.drawBitmap(copy, 0.0f, 0.0f, lassoPaint);
                } else if (type == 1) {
                    paint.setColor(0);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setStrokeWidth((float) width);
                    canvas.drawPath(path, paint);
                } else if (type == 2) {
                    paint.setStrokeWidth((float) width);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setColor(-1);
                    paint.setShader(bitmapShader);
                    canvas.drawPath(path, paint);
                }
            }
            strokePointHistory.remove(0);
            strokePaths.remove(0);
            strokeTypes.remove(0);
            strokeWidths.remove(0);
        }
        // The undo icon is enabled only when the history was empty before this entry.
        if (strokePaths.size() == 0) {
            undoIcon.setAlpha(1.0f);
            redoIcon.setAlpha(0.5f);
        }
        // Color replace and flood fill both store type 6, a list of cleared pixels.
        int mode = editMode;
        if (mode == 1) {
            strokeTypes.add(1);
        } else if (mode == 2) {
            strokeTypes.add(2);
        } else if (mode == 4 || mode == 3) {
            strokeTypes.add(6);
        } else if (mode == 7) {
            strokeTypes.add(7);
        }
        strokeWidths.add(strokeWidth);
        strokePaths.add(currentPath);
        // The stored path and point vector belong to the history from here on, so fresh objects
        // replace them for the next stroke.
        currentPath = new Path();
        strokePointHistory.add(currentPoints);
        currentPoints = new Vector<>();
    }

    /**
     * Rebuilds the shown bitmap from baseBitmap by replaying every history entry in order; with z
     * true it skips the restore backdrop and the invalidate, which the save and teardown paths use
     * to get the plain edited image.
     */
    public void redrawAll(boolean z) {
        editCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        editCanvas.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        for (int i = 0; i < strokePaths.size(); i++) {
            Path path = strokePaths.get(i);
            int width = strokeWidths.get(i).intValue();
            int type = strokeTypes.get(i).intValue();
            Paint paint = new Paint();
            // Pixel entries are replayed by clearing each recorded pixel directly.
            if (type == 6) {
                for (Point point : strokePointHistory.get(i)) {
                    editBitmap.setPixel(point.x, point.y, 0);
                }
            } else if (type == 7) {
                // Lasso entries keep only the pixels inside their path, by the same copy, clear
                // and SRC_IN steps as on release.
                Bitmap copy = this.editBitmap.copy(this.editBitmap.getConfig(), true);
                new Canvas(copy).drawBitmap(editBitmap, 0.0f, 0.0f, null);
                Canvas canvas = new Canvas(editBitmap);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Paint lassoPaint = new Paint();
                canvas.drawPath(strokePaths.get(i), lassoPaint);
                lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(copy, 0.0f, 0.0f, lassoPaint);
            } else if (type == 1) {
                paint.setColor(0);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth((float) width);
                editCanvas.drawPath(path, paint);
            } else if (type == 2) {
                paint.setStrokeWidth((float) width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Restore entries use the same shader as the live stroke, painting the original
                // back along the path.
                BitmapShader bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(-1);
                paint.setShader(bitmapShader);
                editCanvas.drawPath(path, paint);
            }
        }
        // Restore mode gets its green backdrop back after every replay.
        if (!z) {
            if (editMode == 2) {
                Bitmap copy = editBitmap.copy(editBitmap.getConfig(), false);
                editCanvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, null);
                editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                editCanvas.drawBitmap(copy, 0.0f, 0.0f, null);
            }
            imageView.invalidate();
        }
    }

    public final void recycleBitmap(Bitmap bitmap) {
        try {
            // Null and already recycled bitmaps are skipped, so the same bitmap may be passed
            // twice; any exception is only logged.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_erase_activity, container, false);
        MediaUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.color_toolbar));
        this.adView = (AdView) view.findViewById(R.id.ad_view);
        AdRequest request = new AdRequest.Builder().build();
        this.adView.loadAd(request);
        // The banner stays hidden until an ad has loaded.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(0);
            }

            @Override
            public void onAdFailedToLoad(int code) {
            }
        });
        interstitialAd = new InterstitialAd(requireContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // The interstitial is reloaded each time one is closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                EraseFragment.this.loadInterstitialAd();
            }
        });
        loadInterstitialAd();

        return view;
    }

}
