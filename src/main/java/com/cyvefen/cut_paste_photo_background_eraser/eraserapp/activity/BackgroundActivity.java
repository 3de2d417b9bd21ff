/*
 * Runs the screen that puts the erased foreground picture over a background and lets the user add
 * bitmap stickers and text items on a CollageView layer. onCreate decodes the foreground from the
 * path in the launch intent, routes every toolbar button to onClick, and sets up the background
 * Gallery, a banner ad and an interstitial ad. Menus are fragments placed in the bg_menu or
 * container_layout slots with back-stack entries; the exit, back, save, camera, deselect and
 * delete paths close them by popping the stack a number of times chosen from the id of the top
 * entry. A background can come from the picker (request 2), the camera (request 1888) or a gallery
 * tap. Saving writes a drawing-cache snapshot of saveLayout to a file, then draws background,
 * foreground, stickers and text into resultBitmap and passes it to SaveImageTask.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eraser.app.common.AppLinks;
import app.ui.dialog.PermissionActivity;
import app.ui.dialog.HeightUpdater;
import app.editor.imaging.ScaledBitmapLoader;
import app.collage.item.BitmapMatrixState;
import app.collage.item.StickerItem;
import app.collage.item.BitmapStickerItem;
import app.photo.editor.main.model.TextItem;
import app.collage.item.TextItemState;
import app.photo.editor.StickerMenuFragment;
import app.ui.edit.EditStickerFragment;
import app.ui.edit.IconFragment;
import app.ui.edit.OpacityFragment;
import com.photo.editor.app.menu.edit.text.TextMenuFragment;
import app.text.ui.TextSettingFragment;
import app.ui.sticker.IconAdapter;
import app.ui.sticker.StickerAdapter;
import app.ui.style.FontAdapter;
import app.assets.MediaLists;
import app.assets.MediaUtils;
import app.assets.SaveImageTask;
import scrapbook.border.data.BorderTable;
import app.exit.ExitDialog;
import app.filter.FilterFragment;
import app.imaging.core.bitmap.BitmapLoader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.zoom.ImageViewTouch;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundActivity extends PermissionActivity implements View.OnClickListener, View.OnTouchListener,
        StickerAdapter.StickerListener, IconAdapter.IconSelectListener,
        FontAdapter.FontSelectListener, OpacityFragment.OpacityListener, TextSettingFragment.TextSettingListener,
        StickerItem.StickerListener, FilterFragment.FilterResultCallback, ExitDialog.OnExitListener {

    /**
     * Alpha of the sticker being edited, shared statically with other classes (the opacity bar
     * reads the copy in MediaLists.stickerAlpha). onOpacityChanged writes it, and selecting or
     * touching a sticker refreshes it from that item.
     */
    public static int stickerAlpha = 255;

    /**
     * Static, so loadInterstitialAd and the close listener reach it without an instance; it is
     * assigned in onCreate and must be set before loadInterstitialAd runs, or that call throws a
     * NullPointerException.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Decoded in onCreate from the launch path, replaced by onBitmapSaved after a filter, and
     * handed to FilterFragment and drawn second, over the background, at save time.
     */
    public Bitmap foregroundBitmap;
    /**
     * Shows foregroundBitmap; onTouch locks or unlocks its touch handling depending on the open
     * menu, and its image matrix places the foreground on the result bitmap.
     */
    public ImageViewTouch touchImageView;
    /**
     * Shows the chosen background; its image matrix places backgroundBitmap when the result is
     * drawn.
     */
    public ImageViewTouch backgroundImageView;
    /**
     * Refilled on each picker or camera result so the new background is decoded to the current
     * screen width.
     */
    public DisplayMetrics displayMetrics;
    public RelativeLayout backgroundContainer;
    /**
     * Set by the picker, camera and gallery paths; when it stays null, saving draws no background
     * layer.
     */
    public Bitmap backgroundBitmap;
    /**
     * Holds the sticker and text items; most callbacks act on its getCurrentItem, so they need an
     * item to be selected.
     */
    public CollageView collageView;
    /**
     * Set in openCamera and passed as the camera's output target; the camera result is then read
     * back from the same temp2.jpg path.
     */
    public Uri cameraUri;

    /**
     * Rebuilt on every save; the previous bitmap is recycled first so two full-size results never
     * sit in memory together.
     */
    public Bitmap resultBitmap = null;
    /**
     * Absolute path of temp2.jpg under external storage, matching the file openCamera asks the
     * camera to write.
     */
    public String cameraImagePath = null;
    /**
     * Overwritten in the sticker loop with each pack's list, so after that loop it holds the list
     * for the last pack read.
     */
    public List<String> stickerPaths = new ArrayList<>();
    public ViewGroup containerLayout;
    public FrameLayout menuLayout;
    /**
     * Written to the default preferences under the key txt_height whenever a text item is added.
     */
    public int textHeight;
    /**
     * Cleared and refilled on each save with one snapshot per bitmap sticker, in collage order.
     */
    public ArrayList<BitmapMatrixState> stickerStates = new ArrayList<>();
    /**
     * Cleared and refilled on each save with one snapshot per text item, in collage order.
     */
    public ArrayList<TextItemState> textStates = new ArrayList<>();
    public Gallery gallery;
    public RelativeLayout galleryLayout;
    /**
     * Saved as a drawing-cache snapshot when the save button is pressed.
     */
    public RelativeLayout saveLayout;
    public AdView adView;

    /**
     * Replaces the bg_menu slot with the opacity bar and records a back-stack entry named after
     * the class, so back, exit and deselect can pop it.
     */
    @Override
    public void onOpacity() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_pop_exit, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
        ft.replace(R.id.bg_menu, OpacityFragment.newInstance(this));
        ft.addToBackStack(OpacityFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    public void onIconSelected(String path) {
        // The icon picker lives in container_layout; if it is showing, it is popped first so
        // choosing an icon also closes it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_layout);
        // The null test adds nothing, because instanceof is already false for null, so this reads
        // as "the fragment is an IconFragment".
        if (!(fragment == null || !(fragment instanceof IconFragment))) {
            getSupportFragmentManager().popBackStack();
        }
        // Setting this activity as listener routes the new sticker's touch, drag, deselect and
        // delete events to the callbacks below.
        BitmapStickerItem stickerItem = new BitmapStickerItem(collageView);
        stickerItem.listener = this;
        Bitmap bitmap = null;
        // The icon is decoded from the app's assets by path; if opening fails the IOException is
        // ignored and bitmap stays null when it is handed to setBitmap.
        try {
            bitmap = BitmapFactory.decodeStream(getAssets().open(path));
        } catch (IOException e) {
        }
        stickerItem.setBitmap(bitmap);
        this.collageView.addItem(stickerItem);
        // The chained assignment gives both the static field here and MediaLists.stickerAlpha the
        // new item's alpha, so the opacity bar opens at the right value.
        MediaLists.stickerAlpha = stickerAlpha = stickerItem.getAlpha();
        this.collageView.invalidate();
    }

    @Override
    public void onOpacityChanged(int value) {
        // Precondition: the selected item is a BitmapStickerItem; with nothing selected or a text
        // item selected, the cast or the call throws.
        BitmapStickerItem sticker = (BitmapStickerItem) this.collageView.getCurrentItem();
        // Adds 20 to the slider value, as the other editors do and the opacity bar takes off again
        // when it reopens, so 0 gives alpha 20. This keeps a sticker from being faded out completely.
        MediaLists.stickerAlpha = stickerAlpha = value + 20;
        // Only the paint alpha changes; the sticker bitmap is untouched, so the change is undone
        // by setting a new value.
        sticker.bitmapPaint.setAlpha(stickerAlpha);
        ((BitmapStickerItem) this.collageView.getCurrentItem()).getAlpha();
        this.collageView.invalidate();
    }

    @Override
    public void onColorSelected(int color) {
        // Only text items take a color; for a bitmap sticker the call does nothing, and with no
        // selection getCurrentItem().type throws.
        if (this.collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
            TextItem textItem = (TextItem) this.collageView.getCurrentItem();
            // The pattern shader is cleared first, as a shader on the paint would otherwise take
            // the place of the flat color.
            textItem.setShader(null);
            textItem.textPaint.setColor(color);
            this.collageView.invalidate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // -1 is Activity.RESULT_OK, so a cancelled picker leaves the current background as it
            // was.
            if (requestCode == 2 && resultCode == -1) {
                // Any selected sticker or text is deselected before the background is swapped.
                this.collageView.clearSelection();
                try {
                    // Turns the content Uri from the picker into a file path so ScaledBitmapLoader
                    // can decode it from disk.
                    String filePath = BitmapLoader.getRealPath(this, data.getData());
                    this.displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
                    ScaledBitmapLoader imageLoader = new ScaledBitmapLoader(getApplicationContext());
                    // Decoding to the screen width keeps a large photo from being loaded at full
                    // size into memory.
                    Bitmap useScaledBitmap = imageLoader.decodeScaled(filePath, this.displayMetrics.widthPixels);
                    this.backgroundBitmap = useScaledBitmap;
                    this.backgroundImageView.setImageBitmap(useScaledBitmap);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // A failed decode leaves backgroundBitmap null here only if no background was set
                // before; in that case a toast is shown and the method returns before the
                // request-123 check.
                if (this.backgroundBitmap == null) {
                    Toast.makeText(this, getResources().getString(R.string.img_not_suppot), 0).show();
                    return;
                }
            } else if (requestCode == 1888 && resultCode == -1) {
                this.collageView.clearSelection();
                try {
                    // The same temp2.jpg that openCamera gave the camera as output, so this reads
                    // the photo just taken.
                    this.cameraImagePath = new File(Environment.getExternalStorageDirectory(), "temp2.jpg").getAbsolutePath();
                    this.displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
                    ScaledBitmapLoader imageLoader = new ScaledBitmapLoader(this);
                    this.backgroundBitmap = imageLoader.decodeScaled(this.cameraImagePath, this.displayMetrics.widthPixels);
                    this.backgroundImageView.setImageBitmap(this.backgroundBitmap);
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (ActivityNotFoundException e3) {
            e3.printStackTrace();
        } catch (Resources.NotFoundException e4) {
            e4.printStackTrace();
        } catch (NullPointerException e5) {
            e5.printStackTrace();
        } catch (StackOverflowError e6) {
            e6.printStackTrace();
        } catch (IllegalArgumentException e7) {
            e7.printStackTrace();
        }
        // A result for request code 123 re-runs openCamera whatever the result code, and any error
        // from it is only printed.
        if (requestCode == 123) {
            try {
                openCamera();
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_layout);
        Fragment menuFragment = getSupportFragmentManager().findFragmentById(R.id.bg_menu);
        switch (view.getId()) {
            // Goes through the permission check in openCamera before the camera is started.
            case R.id.btn_bg_camera:
                openCamera();
                return;
            case R.id.btn_bg_exit:
                // The exit button first closes the icon picker, then any bottom menu, and shows
                // the exit dialog only when neither is open.
                if (fragment != null && (fragment instanceof IconFragment)) {
                    getSupportFragmentManager().popBackStack();
                    return;
                } else if (menuFragment != null) {
                    // Closing the text menu also hides the keyboard and deselects the text item.
                    if (menuFragment instanceof TextMenuFragment) {
                        this.collageView.hideKeyboard();
                        this.collageView.clearSelection();
                        getSupportFragmentManager().popBackStack();
                    }
                    // The loop leaves index at the id of the top back-stack entry, or 0 when the
                    // stack is empty. For example, entries with ids 0 and 1 give index 1, so two
                    // pops clear both; a top id above 2 pops nothing.
                    if ((menuFragment instanceof StickerMenuFragment) || (menuFragment instanceof EditStickerFragment) || (menuFragment instanceof OpacityFragment)) {
                        FragmentManager fm = getSupportFragmentManager();
                        int index = 0;
                        for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
                            index = fm.getBackStackEntryAt(entry).getId();
                        }
                        switch (index) {
                            case 0:
                                getSupportFragmentManager().popBackStack();
                                break;
                            case 1:
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                break;
                            case 2:
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                break;
                        }
                    }
                    // The selection is cleared after the pops so the collage no longer shows a
                    // selected item once the menu is gone.
                    this.collageView.clearSelection();
                    return;
                } else {
                    // The dialog cannot be dismissed by tapping outside; confirming calls onExit,
                    // which finishes the activity.
                    Dialog dialog = new ExitDialog(this, this);
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
            case R.id.btn_bg_save:
                // Turning on the drawing cache lets getDrawingCache return a bitmap snapshot of
                // the save layout as it looks on screen, without the selection frame.
                this.collageView.clearSelection();
                // The cache must be on before getDrawingCache, or no snapshot bitmap is built.
                saveLayout.setDrawingCacheEnabled(true);
                Bitmap b = saveLayout.getDrawingCache();
                // The output folder sits under the external storage root and mkdirs creates it,
                // with any missing parents, on first save.
                String newPath = Environment.getExternalStorageDirectory().toString() + "/" + AppLinks.folderName;
                File myPath = new File(newPath);
                myPath.mkdirs();
                // The millisecond timestamp gives each save its own name, for example
                // eraser1700000000000.jpg.
                String fname = "eraser" + System.currentTimeMillis() + ".jpg";
                myPath = new File(myPath, fname);
                // The path is kept in AppLinks.savedPath so other code and the media scan below
                // can find the saved file.
                AppLinks.savedPath = myPath.getPath();
                Toast.makeText(getApplicationContext(), "Save Successfully", 0).show();
                // Any file already at the path is deleted and a new empty one created before the
                // stream writes to it.
                if (myPath.exists()) {
                    myPath.delete();
                }
                try {
                    if (!myPath.exists()) {
                        myPath.createNewFile();
                    }
                    FileOutputStream bos = new FileOutputStream(myPath);
                    // PNG is lossless, so the quality value 10 has no effect on the bytes written.
                    b.compress(Bitmap.CompressFormat.PNG, 10, bos);
                    bos.close();
                    saveLayout.setDrawingCacheEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The media scanner broadcast asks the system to index the new file so it shows in
                // gallery apps.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(new File(AppLinks.savedPath)));
                sendBroadcast(mediaScanIntent);
                this.collageView.clearSelection();
                // Any open menu is closed after saving; here the cases run from 1 to 3, so a top
                // entry id of 0 pops nothing and an id of 3 pops three entries.
                if (menuFragment != null) {
                    if (menuFragment instanceof TextMenuFragment) {
                        this.collageView.hideKeyboard();
                        getSupportFragmentManager().popBackStack();
                    }
                    if ((menuFragment instanceof StickerMenuFragment) || (menuFragment instanceof EditStickerFragment) || (menuFragment instanceof OpacityFragment)) {
                        FragmentManager fm = getSupportFragmentManager();
                        int index = 0;
                        for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
                            index = fm.getBackStackEntryAt(entry).getId();
                        }
                        switch (index) {
                            case 1:
                                getSupportFragmentManager().popBackStack();
                                break;
                            case 2:
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                break;
                            case 3:
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                break;
                        }
                    }
                }

                // The BitmapStickerItem created here is not added to the collage or used later in this
                // case.
                ArrayList<StickerItem> mList = collageView.getListItem();
                BitmapStickerItem sticker2 = new BitmapStickerItem(collageView);
                this.textStates.clear();
                this.stickerStates.clear();

                // Snapshot every sticker and text item with its matrix for drawing onto the result bitmap
                for (int i = 0; i < mList.size(); i++) {
                    StickerItem item = mList.get(i);
                    if (item instanceof BitmapStickerItem) {
                        BitmapStickerItem sticker = (BitmapStickerItem) item;
                        // The third argument is the sticker's alpha, which the drawing loop below
                        // reads back as the state's mode field.
                        BitmapMatrixState state = new BitmapMatrixState(sticker.stickerBitmap, scaleMatrix(sticker.matrix, 1.0f), sticker.getAlpha());
                        this.stickerStates.add(state);
                    } else if (item instanceof TextItem) {
                        TextItem sticker = (TextItem) item;
                        TextItemState state = new TextItemState(sticker.stickerBitmap, scaleMatrix(sticker.matrix, 1.0f), sticker.textPaint);
                        this.textStates.add(state);
                    }
                }

                Paint paint = new Paint();
                TextPaint mTextPaint = new TextPaint();
                paint.setAntiAlias(true);
                Matrix out = new Matrix();
                out.set(this.touchImageView.getMatrix());
                // The old result is recycled only if it exists and is still live, which avoids
                // recycling it twice.
                if (!(this.resultBitmap == null || this.resultBitmap.isRecycled())) {
                    this.resultBitmap.recycle();
                    this.resultBitmap = null;
                    System.gc();
                }
                int imageWidth = this.collageView.getWidth();
                // The result matches the collage view size in ARGB_8888, four bytes per pixel, so
                // a 1080 by 1500 view needs about 6.5 MB.
                this.resultBitmap = Bitmap.createBitmap(imageWidth, this.collageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.resultBitmap);
                // Layers are drawn in order background, foreground, stickers, then text, so each
                // later layer covers the earlier ones.
                if (this.backgroundBitmap != null) {
                    canvas.drawBitmap(this.backgroundBitmap, this.backgroundImageView.getImageViewMatrix(), paint);
                }
                // Drawn with the touch view's current image matrix, so the foreground keeps the
                // position and zoom the user gave it.
                canvas.drawBitmap(this.foregroundBitmap, this.touchImageView.getImageViewMatrix(), paint);

                for (int i2 = 0; i2 < this.stickerStates.size(); i2++) {
                    Paint stickerPaint = new Paint();
                    // A new Paint for each sticker carries that sticker's alpha, so one sticker's
                    // opacity never carries over to the next.
                    stickerPaint.setAlpha(this.stickerStates.get(i2).mode);
                    int alpha = this.stickerStates.get(i2).mode;
                    canvas.drawBitmap(this.stickerStates.get(i2).bitmap, this.stickerStates.get(i2).matrix, stickerPaint);
                }
                for (int i3 = 0; i3 < this.textStates.size(); i3++) {
                    // One TextPaint is reused for all text items, with color, typeface and shader
                    // copied from each item's paint before it is drawn.
                    mTextPaint.setColor(this.textStates.get(i3).textPaint.getColor());
                    mTextPaint.setTypeface(this.textStates.get(i3).textPaint.getTypeface());
                    mTextPaint.setShader(this.textStates.get(i3).textPaint.getShader());
                    canvas.drawBitmap(this.textStates.get(i3).bitmap, this.textStates.get(i3).matrix, mTextPaint);
                }
                // SaveImageTask receives the composed resultBitmap and runs as an AsyncTask.
                new SaveImageTask(this, this.resultBitmap).execute(new Void[0]);
                return;
            // The filter screen gets the current foreground and this activity as callback; the
            // filtered bitmap comes back through onBitmapSaved.
            case R.id.eraser_btn_filter:
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                ft.replace(R.id.container_layout, FilterFragment.newInstance(this.foregroundBitmap, this));
                // Recorded on the back stack so onBackPressed can pop the filter screen.
                ft.addToBackStack("SquareFragment");
                ft.commit();
                return;
            case R.id.eraser_btn_library:
                pickImage();
                return;
            // 8 is View.GONE, so the background gallery is hidden while stickers are being chosen.
            case R.id.eraser_btn_sticker:
                this.galleryLayout.setVisibility(8);
                ArrayList<String> pack = new ArrayList<>();
                // Builds one cover image per pack from the border table keys sticker1 to
                // sticker12, taking the first path of each list; a missing key makes get(0) throw.
                for (int i2 = 1; i2 <= 12; i2++) {
                    this.stickerPaths = BorderTable.borderTable.get("sticker" + i2);
                    pack.add(this.stickerPaths.get(0));
                    Log.d("lisStickerIcon ", " " + ((String) pack.get(i2 - 1)));
                }
                FragmentManager stickerManager = getSupportFragmentManager();
                FragmentTransaction stickerTransaction = stickerManager.beginTransaction();
                stickerTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_pop_exit, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                // The menu is given container_layout as the slot where it can open its full-screen
                // pages.
                stickerTransaction.replace(R.id.bg_menu, StickerMenuFragment.newInstance(pack, this, R.id.container_layout));
                stickerTransaction.addToBackStack(StickerMenuFragment.class.getSimpleName());
                stickerTransaction.commit();
                return;
            case R.id.eraser_btn_txt:
                // The text height is stored as a string in the default preferences before the text
                // item is created.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("txt_height", String.valueOf(this.textHeight)).apply();
                this.collageView.clearSelection();
                // A new text item is deselected from the rest, colored with the toolbar color and
                // added to the collage before its menu opens.
                TextItem text = new TextItem(this.collageView);
                text.listener = this;
                text.textPaint.setColor(getResources().getColor(R.color.color_toolbar));
                this.collageView.addItem(text);
                Fragment textMenuFragment = TextMenuFragment.newInstance(R.id.container_photo, this, this);
                Bundle args = new Bundle();
                // EXPAND_KEY true opens the text menu expanded; size and padding are passed so the
                // menu shows the new item's values.
                args.putBoolean("EXPAND_KEY", true);
                args.putFloat("TEXT_SIZE", text.textSize);
                args.putFloat("PADDING_TEXT", text.padding);
                textMenuFragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction textTransaction = fragmentManager.beginTransaction();
                textTransaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_pop_exit, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                textTransaction.replace(R.id.bg_menu, textMenuFragment);
                textTransaction.addToBackStack(TextMenuFragment.class.getSimpleName());
                textTransaction.commit();
                // Reset after the menu transaction is committed, then the collage is redrawn with
                // the new text item.
                this.collageView.resetItemState();
                this.collageView.invalidate();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.content_background);
        this.collageView = (CollageView) findViewById(R.id.container_photo);
        this.touchImageView = (ImageViewTouch) findViewById(R.id.bg_touchImage);
        this.backgroundImageView = (ImageViewTouch) findViewById(R.id.bg_image);
        this.backgroundContainer = (RelativeLayout) findViewById(R.id.container_bg);
        this.containerLayout = (ViewGroup) findViewById(R.id.container_layout);
        this.menuLayout = (FrameLayout) findViewById(R.id.bg_menu);
        // One View variable is reused so each toolbar button sends its clicks to onClick.
        View btn = findViewById(R.id.eraser_btn_library);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.eraser_btn_sticker);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.eraser_btn_txt);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.eraser_btn_filter);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.btn_bg_exit);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.btn_bg_camera);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.btn_bg_save);
        btn.setOnClickListener(this);
        // Posted so that HeightUpdater runs after the menu has been measured.
        this.menuLayout.post(new HeightUpdater(this));
        this.touchImageView.setOnTouchListener(this);
        this.backgroundImageView.setOnTouchListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScaledBitmapLoader imageLoader = new ScaledBitmapLoader(this);
        // Precondition: the launch intent carries extras with img_path_er, or getExtras returns
        // null and this line throws; the picture is decoded to the screen width.
        this.foregroundBitmap = imageLoader.decodeScaled(getIntent().getExtras().getString("img_path_er", null), metrics.widthPixels);
        // Posted so it runs after layout, when the heights are known. With a 1600 px container and
        // a 200 px menu, the background area gets 1600 minus 360, that is 1240 px.
        this.containerLayout.post(new Runnable() {
            @Override
            public void run() {
                backgroundContainer.getLayoutParams().height = (int) (((float) containerLayout.getHeight()) - (((float) menuLayout.getHeight()) * 1.8f));
                // The foreground is set only after the background area has its height, so the
                // touch view lays out the image in the final space.
                touchImageView.setImageBitmap(foregroundBitmap);
            }
        });
        this.adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // 0 is View.VISIBLE, so the banner is made visible once an ad has loaded; a failed load
        // changes nothing.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(0);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.side_left);
        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.side_right);
        this.saveLayout = (RelativeLayout) findViewById(R.id.rlsave);
        this.gallery = (Gallery) findViewById(R.id.gallerybg);
        this.galleryLayout = (RelativeLayout) findViewById(R.id.rlgallery);
        // The adapter shows one thumbnail per entry of AppLinks.backgroundIds.
        GalleryAdapter galleryAdapter = new GalleryAdapter(this);
        this.gallery.setAdapter(galleryAdapter);
        this.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The first tile opens the image picker instead of applying its own resource;
                // every other position sets the matching background.
                if (position == 0) {
                    BackgroundActivity.openImagePicker(BackgroundActivity.this);
                    return;
                }
                try {
                    // Kept as the bitmap too, so the saved picture has the background shown.
                    BackgroundActivity.this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), AppLinks.backgroundIds[position]);
                    BackgroundActivity.this.backgroundImageView.setImageResource(AppLinks.backgroundIds[position]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        });

        // The interstitial is created once per onCreate; when it is closed, the hook runs and a
        // new ad is requested so one is ready next time.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                BackgroundActivity.onAdDismissed();
                BackgroundActivity.loadInterstitialAd();
            }
        });
        // Starts the first load so an ad can be ready before it is needed.
        loadInterstitialAd();
    }

    /**
     * Sets the text padding. If no item is selected the NullPointerException is swallowed, and a
     * non-text item fails at the cast.
     */
    @Override
    public void onPaddingChanged(int size) {
        try {
            TextItem textItem = (TextItem) this.collageView.getCurrentItem();
            textItem.padding = (float) size;
            textItem.updateBitmap();
            this.collageView.invalidate();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Static bridge used by the gallery click listener to start the image picker on the given
     * activity.
     */
    public static void openImagePicker(BackgroundActivity instance) {
        instance.pickImage();
    }

    /**
     * The argument, though named padding, is passed to setTextSize; only text items change, and
     * with nothing selected the NullPointerException is swallowed.
     */
    @Override
    public void onSizeChanged(int padding) {
        try {
            if (this.collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
                TextItem textItem = (TextItem) this.collageView.getCurrentItem();
                textItem.setTextSize(padding);
                this.collageView.invalidate();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onPatternSelected(String drawableName) {
        TextItem textItem = (TextItem) this.collageView.getCurrentItem();
        textItem.textPaint.setShader(new BitmapShader(BitmapLoader.loadBitmap(getResources(), drawableName), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        textItem.updateBitmap();
        this.collageView.invalidate();
    }

    @Override
    public void onTypefaceSelected(Typeface typeface) {
        String message = "=>>>" + typeface;
        if (this.collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
            TextItem textItem = (TextItem) this.collageView.getCurrentItem();
            textItem.textPaint.setTypeface(typeface);
            textItem.updateBitmap();
            this.collageView.invalidate();
        }
    }

    @Override
    public void onStickerTouched(StickerItem item, boolean showBorder) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bg_menu);
        String message = " " + fragment;
        try {
            if (item instanceof BitmapStickerItem) {
                if (!(fragment instanceof EditStickerFragment)) {
                    try {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit).replace(R.id.bg_menu, EditStickerFragment.newInstance(this)).addToBackStack(EditStickerFragment.class.getSimpleName()).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The stored alpha is refreshed from the selected sticker so the opacity bar
                    // matches it when opened.
                    if (this.collageView.getCurrentItem().type == StickerItem.StickerType.STICKER) {
                        MediaLists.stickerAlpha = stickerAlpha = ((BitmapStickerItem) this.collageView.getCurrentItem()).getAlpha();
                    }
                } catch (NullPointerException e2) {
                }
            } else if (item instanceof TextItem) {
                String str = "curFragment " + fragment;
                if (fragment instanceof TextMenuFragment) {
                    try {
                        Log.d("curFragment", "22222");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String str2 = "333333";
                    Log.d("curFragment", str2);
                    TextItem textItem = (TextItem) item;
                    Fragment textMenuFragment = TextMenuFragment.newInstance(R.id.container_photo, this, this);
                    Bundle args = new Bundle();
                    // The text menu opens expanded only when showBorder is false.
                    args.putBoolean("EXPAND_KEY", !showBorder);
                    args.putFloat("TEXT_SIZE", textItem.textSize);
                    args.putFloat("PADDING_TEXT", textItem.padding);
                    textMenuFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit).replace(R.id.bg_menu, textMenuFragment).addToBackStack(TextMenuFragment.class.getSimpleName()).commit();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e3) {
            e3.printStackTrace();
        } catch (ActivityNotFoundException e4) {
            e4.printStackTrace();
        } catch (Resources.NotFoundException e5) {
            e5.printStackTrace();
        } catch (NullPointerException e6) {
            e6.printStackTrace();
        } catch (StackOverflowError e7) {
            e7.printStackTrace();
        } catch (IllegalArgumentException e8) {
            e8.printStackTrace();
        } catch (OutOfMemoryError e9) {
            e9.printStackTrace();
        }
    }

    /**
     * A new request is made only when no ad is loaded or loading, so closing an ad or calling this
     * twice never starts a second load.
     */
    public static void loadInterstitialAd() {
        if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Runs when an interstitial is closed, before the next ad is requested; it does nothing.
     */
    public static void onAdDismissed() {
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onArrowForward() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).translate(4, 5.0f, 0.0f);
        this.collageView.invalidate();
    }

    @Override
    public void onZoomOut() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).zoom(0.95f);
        this.collageView.invalidate();
    }

    @Override
    public void onReplay() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).rotate(-2.0f);
        this.collageView.invalidate();
    }

    @Override
    public void onArrowDown() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).translate(2, 0.0f, 5.0f);
        this.collageView.invalidate();
    }

    /**
     * Returns a new matrix and leaves the argument as it is. postScale scales the translation too,
     * and the added translate moves it again: with scale 2 and translate x 10, postScale gives 20
     * and the extra 10 gives 30. With scale 1.0, as used when saving, the result equals the input.
     */
    public final Matrix scaleMatrix(Matrix matrix, float scale) {
        Matrix scaledMatrix = new Matrix(matrix);
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        float translateX = matrixValues[2];
        float translateY = matrixValues[5];
        scaledMatrix.postScale(scale, scale);
        Matrix translateMatrix = new Matrix();
        translateMatrix.postTranslate((translateX * scale) - translateX, (translateY * scale) - translateY);
        scaledMatrix.postConcat(translateMatrix);
        return scaledMatrix;
    }

    /**
     * When a text item is dragged, any text editing in progress is stopped so the keyboard is
     * dismissed.
     */
    @Override
    public void onStickerDragged(StickerItem item) {
        if (item instanceof TextItem) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bg_menu);
            String message = "dismissKeyboard " + fragment;
            this.collageView.hideKeyboard();
            if (fragment != null && (fragment instanceof TextMenuFragment)) {
                try {
                    if (((TextMenuFragment) fragment).getPageIndex() == 0) {
                        ((TextMenuFragment) fragment).setPageIndex(0);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBitmapSaved(Bitmap bm) {
        this.foregroundBitmap = bm;
        this.touchImageView.setImageBitmap(bm);
    }

    @Override
    public void onStickerMoved(StickerItem item) {
    }

    /**
     * Deselecting a sticker closes any open text or sticker menu, using the same last-entry-id pop
     * rule as the exit button.
     */
    @Override
    public void onStickerDeselected(StickerItem item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bg_menu);
        String message = "Found fragment: " + fragment;
        // The null test adds nothing; this runs only when the text menu is showing, and hides the
        // keyboard before popping it.
        if (!(fragment == null || !(fragment instanceof TextMenuFragment))) {
            try {
                this.collageView.hideKeyboard();
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment != null) {
            // Sticker, editor and opacity menus are closed using the id of the top back-stack
            // entry: id 0 pops one, 1 pops two and 2 pops three.
            if ((fragment instanceof StickerMenuFragment) || (fragment instanceof EditStickerFragment) || (fragment instanceof OpacityFragment)) {
                try {
                    int index = 0;
                    FragmentManager fm = getSupportFragmentManager();
                    for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
                        index = fm.getBackStackEntryAt(entry).getId();
                    }
                    switch (index) {
                        case 0:
                            getSupportFragmentManager().popBackStack();
                            return;
                        case 1:
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().popBackStack();
                            return;
                        case 2:
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().popBackStack();
                            return;
                        default:
                            return;
                    }
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e3) {
                    e3.printStackTrace();
                } catch (ActivityNotFoundException e4) {
                    e4.printStackTrace();
                } catch (Resources.NotFoundException e5) {
                    e5.printStackTrace();
                } catch (NullPointerException e6) {
                    e6.printStackTrace();
                } catch (StackOverflowError e7) {
                    e7.printStackTrace();
                } catch (IllegalArgumentException e8) {
                    e8.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStickerDeleted(StickerItem item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bg_menu);
        String message = "fragment1 " + fragment;
        if (!(fragment == null || !(fragment instanceof TextMenuFragment))) {
            try {
                this.collageView.hideKeyboard();
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment != null) {
            if ((fragment instanceof StickerMenuFragment) || (fragment instanceof EditStickerFragment) || (fragment instanceof OpacityFragment)) {
                try {
                    int index = 0;
                    FragmentManager fm = getSupportFragmentManager();
                    for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
                        index = fm.getBackStackEntryAt(entry).getId();
                    }
                    switch (index) {
                        case 0:
                            getSupportFragmentManager().popBackStack();
                            return;
                        case 1:
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().popBackStack();
                            return;
                        case 2:
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().popBackStack();
                            return;
                        default:
                            return;
                    }
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e3) {
                    e3.printStackTrace();
                } catch (ActivityNotFoundException e4) {
                    e4.printStackTrace();
                } catch (Resources.NotFoundException e5) {
                    e5.printStackTrace();
                } catch (NullPointerException e6) {
                    e6.printStackTrace();
                } catch (StackOverflowError e7) {
                    e7.printStackTrace();
                } catch (IllegalArgumentException e8) {
                    e8.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onForward() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).rotate(2.0f);
        this.collageView.invalidate();
    }

    @Override
    public void onZoomIn() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).zoom(1.05f);
        this.collageView.invalidate();
    }

    @Override
    public void onArrowUp() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).translate(1, 0.0f, -5.0f);
        this.collageView.invalidate();
    }

    @Override
    public void onArrowBack() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).translate(3, -5.0f, 0.0f);
        this.collageView.invalidate();
    }

    /**
     * Asks for the camera permission through Dexter and only when it is granted clears the
     * selection, closes any open menu, and starts the camera with request 1888. A denial does
     * nothing.
     */
    public final void openCamera() {
        Dexter.withActivity(this).withPermissions("android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    BackgroundActivity activity = BackgroundActivity.this;
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.bg_menu);

                    activity.collageView.clearSelection();

                    if (fragment != null) {
                        if (fragment instanceof TextMenuFragment) {
                            activity.collageView.hideKeyboard();
                            activity.getSupportFragmentManager().popBackStack();
                        }
                        if ((fragment instanceof StickerMenuFragment) || (fragment instanceof EditStickerFragment) || (fragment instanceof OpacityFragment)) {
                            FragmentManager fm = activity.getSupportFragmentManager();
                            int index = 0;
                            for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
                                index = fm.getBackStackEntryAt(entry).getId();
                            }
                            switch (index) {
                                // Cases here start at 1, so a top entry id of 0 leaves the menu on
                                // the stack.
                                case 1:
                                    activity.getSupportFragmentManager().popBackStack();
                                    break;
                                case 2:
                                    activity.getSupportFragmentManager().popBackStack();
                                    activity.getSupportFragmentManager().popBackStack();
                                    break;
                                case 3:
                                    activity.getSupportFragmentManager().popBackStack();
                                    activity.getSupportFragmentManager().popBackStack();
                                    activity.getSupportFragmentManager().popBackStack();
                                    break;
                            }
                        }
                    }

                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera is told to write to temp2.jpg under external storage;
                    // onActivityResult reads the same path back.
                    activity.cameraUri = MediaUtils.getFileUri(new File(Environment.getExternalStorageDirectory(), "temp2.jpg"), activity.getApplicationContext());
                    // "output" is the value of MediaStore.EXTRA_OUTPUT, so the full photo is
                    // written to the file rather than returned as a thumbnail.
                    intent.putExtra("output", activity.cameraUri);
                    activity.startActivityForResult(intent, 1888);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the request lets the system permission dialog show again after a
                // rationale is due.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                BackgroundActivity activity = BackgroundActivity.this;
                Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_layout);
        if (fragment != null && (fragment instanceof IconFragment)) {
            try {
                getSupportFragmentManager().popBackStack();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment == null || !(fragment instanceof FilterFragment)) {
            try {
                Fragment menuFragment = getSupportFragmentManager().findFragmentById(R.id.bg_menu);
                if (menuFragment != null) {
                    try {
                        if (menuFragment instanceof TextMenuFragment) {
                            this.collageView.hideKeyboard();
                            this.collageView.clearSelection();
                            getSupportFragmentManager().popBackStack();
                        }
                        // After the text menu is popped this returns at once, since a text menu is
                        // not one of the sticker menu types.
                        if (!(menuFragment instanceof StickerMenuFragment) && !(menuFragment instanceof EditStickerFragment) && !(menuFragment instanceof OpacityFragment)) {
                            return;
                        }
                        try {
                            FragmentManager fm = getSupportFragmentManager();
                            int index = 0;
                            for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
                                index = fm.getBackStackEntryAt(entry).getId();
                            }
                            switch (index) {
                                case 0:
                                    getSupportFragmentManager().popBackStack();
                                    break;
                                case 1:
                                    getSupportFragmentManager().popBackStack();
                                    getSupportFragmentManager().popBackStack();
                                    break;
                                case 2:
                                    getSupportFragmentManager().popBackStack();
                                    getSupportFragmentManager().popBackStack();
                                    getSupportFragmentManager().popBackStack();
                                    break;
                            }
                            // The selection is cleared after the pops, and the method returns so
                            // the exit dialog is not shown.
                            this.collageView.clearSelection();
                            return;
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                            return;
                        } catch (ArrayIndexOutOfBoundsException e3) {
                            e3.printStackTrace();
                            return;
                        } catch (ActivityNotFoundException e4) {
                            e4.printStackTrace();
                            return;
                        } catch (Resources.NotFoundException e5) {
                            e5.printStackTrace();
                            return;
                        } catch (NullPointerException e6) {
                            e6.printStackTrace();
                            return;
                        } catch (StackOverflowError e7) {
                            e7.printStackTrace();
                            return;
                        } catch (IllegalArgumentException e8) {
                            e8.printStackTrace();
                            return;
                        }
                    } catch (OutOfMemoryError e2) {
                        // a failure while closing the menu falls through to the exit dialog
                        e2.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e3) {
                        e3.printStackTrace();
                    } catch (ActivityNotFoundException e4) {
                        e4.printStackTrace();
                    } catch (Resources.NotFoundException e5) {
                        e5.printStackTrace();
                    } catch (NullPointerException e6) {
                        e6.printStackTrace();
                    } catch (StackOverflowError e7) {
                        e7.printStackTrace();
                    } catch (IllegalArgumentException e8) {
                        e8.printStackTrace();
                    }
                }
                // Reached when no bottom menu is open, or when closing one failed with an error
                // caught below.
                Dialog dialog = new ExitDialog(this, this);
                dialog.setCancelable(false);
                dialog.show();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e3) {
                e3.printStackTrace();
            } catch (ActivityNotFoundException e4) {
                e4.printStackTrace();
            } catch (Resources.NotFoundException e5) {
                e5.printStackTrace();
            } catch (NullPointerException e6) {
                e6.printStackTrace();
            } catch (StackOverflowError e7) {
                e7.printStackTrace();
            } catch (IllegalArgumentException e8) {
                e8.printStackTrace();
            }
        } else {
            // The filter screen is open, so back only pops it.
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.collageView.hideKeyboard();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        // The background drawable of the container is set again each time the screen comes back.
        super.onResume();
        this.backgroundContainer.setBackground(getResources().getDrawable(R.drawable.backgroud));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bg_menu);
        if (fragment == null) {
            this.touchImageView.setLockTouch(false);
        } else if ((fragment instanceof StickerMenuFragment) || (fragment instanceof EditStickerFragment) || (fragment instanceof OpacityFragment) || (fragment instanceof TextMenuFragment)) {
            this.touchImageView.setLockTouch(true);
        }
        return false;
    }

    /**
     * Opens a chooser for any image type; the result comes back to onActivityResult with request
     * code 2.
     */
    public final void pickImage() {
        Intent innerIntent = new Intent();
        innerIntent.setType("image/*");
        innerIntent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(innerIntent, getString(R.string.select_picture)), 2);
    }

    /**
     * Feeds the background Gallery one thumbnail per resource in AppLinks.backgroundIds, with each
     * item's id equal to its position.
     */
    public class GalleryAdapter extends BaseAdapter {
        public Context context;
        public int styleResId;

        public GalleryAdapter(Context c) {
            this.context = c;
            // Reads the first attribute of the MyGallery styleable to use as each tile's
            // background, with 0 when it is not set; recycle must follow reading the TypedArray.
            TypedArray a = BackgroundActivity.this.obtainStyledAttributes(R.styleable.MyGallery);
            this.styleResId = a.getResourceId(0, 0);
            a.recycle();
        }

        @Override
        public int getCount() {
            // The count comes from the resource array, so adding ids to it adds tiles with no
            // change here.
            return AppLinks.backgroundIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is not reused.
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(AppLinks.backgroundIds[position]);
            // Each tile is 200 by 180 px with 50 px side padding, leaving 100 px of width for the
            // image, which FIT_XY stretches to fill.
            imageView.setLayoutParams(new Gallery.LayoutParams(200, 180));
            imageView.setPadding(50, 0, 50, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(this.styleResId);
            return imageView;
        }
    }
}
