/*
 * Builds the shared asset-path table and then routes one editing function chosen by the launching
 * intent. onCreate fills a map of asset keys to relative paths (layouts, borders, backgrounds,
 * stickers, patterns, square frames) and copies it into BorderTable.borderTable. It then either
 * shows a studio or settings screen directly, or opens the gallery picker for one or nine photos.
 * Picker and crop results come back through onActivityResult, which uses functionType to pick the
 * crop, square, free-edit or editor screen. onBackPressed walks back through whichever fragment
 * sits in R.id.content_main, and onExit closes the activity.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.imaging.core.bitmap.BitmapLoader;
import photo.gallery.model.ImageItem;
import app.ui.dialog.PermissionActivity;
import app.photo.editor.EditorFragment;
import app.photo.editor.EraseFragment;
import app.photo.editor.PhotoEditFragment;
import app.photo.editor.PhotoPreviewFragment;
import app.photo.editor.SettingsFragment;
import app.photo.editor.SquareFragment;
import app.photo.editor.StudioFragment;
import app.assets.ImageSaver;
import app.assets.MediaUtils;
import scrapbook.border.data.BorderTable;
import app.editor.fragment.BaseFragment;
import app.editor.fragment.FreeEditFragment;
import app.editor.imaging.ScaledBitmapLoader;
import app.exit.ExitDialog;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_gallery.GalleryActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts every editing screen in the single R.id.content_main container. It is the save listener
 * handed to FreeEditFragment and the exit listener handed to each ExitDialog it shows.
 */
public class FunctionActivity extends PermissionActivity implements FreeEditFragment.OnSaveListener, ExitDialog.OnExitListener {

    /**
     * Nine file names repeated inside each frame/borderN folder, so every border_N key maps to
     * nine paths in this order.
     */
    public static final String[] borderFiles = new String[]{
            "b.png", "icon.png", "l.png", "l-b.png", "l-t.png", "r.png", "r-b.png", "r-t.png", "t.png"
    };

    /**
     * Five file names repeated inside each background/N folder, giving every bg_N key five paths.
     */
    public static final String[] backgroundFiles = new String[]{
            "b11.png", "b54.png", "f11.png", "f54.png", "icon.png"
    };

    /**
     * Set from the intent extra for values 1 to 4 only and read in onActivityResult to decide
     * which screen gets the picked photos; it stays 0 when the studio or settings screen is shown.
     */
    public int functionType;
    /**
     * Replaced with a new empty list on each picker result and filled only in the free-edit case,
     * which skips null items.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Sent to the gallery as the current selection; openGallery pads it with one null slot per
     * photo to pick the first time it is empty.
     */
    public ArrayList<ImageItem> photoModels = new ArrayList<>();
    /**
     * Every case of the layout switch sets this to 2. After onCreate it is therefore always 2.
     */
    public int layoutMode = 1;

    /**
     * Registers all asset paths, then reads "fragment_function" to choose what to show; the asset
     * table is rebuilt on every creation, including recreation, before any screen that might read
     * it is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Fragment fragment;
        int noOfPickPhotos;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);

        // Each key gets its own fresh list, so filling one group never changes another. For
        // example, "border_3" ends with nine paths, from "frame/border3/b.png" to
        // "frame/border3/t.png".
        Map<String, List<String>> assetMap = new HashMap<String, List<String>>();
        ArrayList<String> assetList;
        int stickerGroup = 0;
        int groupIndex;
        // Builds the keys "layout_1" to "layout_9", each holding its one layout path.
        for (int layoutIndex = 0; layoutIndex < 9; layoutIndex++) {
            StringBuilder sb = new StringBuilder();
            String layoutKey = "layout_";
            sb.append(layoutKey);
            groupIndex = layoutIndex + 1;
            sb.append(groupIndex);
            layoutKey = sb.toString();
            assetList = new ArrayList<String>();
            switch (groupIndex) {
                case 1:
                    assetList.add("layout/one_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 2:
                    assetList.add("layout/two_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 3:
                    assetList.add("layout/three_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 4:
                    assetList.add("layout/four_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 5:
                    assetList.add("layout/five_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 6:
                    assetList.add("layout/six_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 7:
                    assetList.add("layout/seven_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 8:
                    assetList.add("layout/eight_square_1.png");
                    this.layoutMode = 2;
                    break;
                case 9:
                    assetList.add("layout/nine_square_1.png");
                    this.layoutMode = 2;
                    break;
                default:

                    break;
            }
            assetMap.put(layoutKey, assetList);
        }
        // The counter is raised before use, so keys and folders run from border_1 to border_9,
        // never border_0.
        for (groupIndex = 0; groupIndex < 9;) {
            StringBuilder sb = new StringBuilder();
            String borderKey = "border_";
            sb.append(borderKey);
            groupIndex++;
            sb.append(groupIndex);
            borderKey = sb.toString();
            assetList = new ArrayList<String>();
            for (String borderFile : borderFiles) {
                assetList.add("frame/border" + groupIndex + "/" + borderFile);
            }
            assetMap.put(borderKey, assetList);
        }
        // Same pre-increment pattern: bg_1 to bg_9, each with five paths such as
        // "background/4/f54.png".
        for (groupIndex = 0; groupIndex < 9;) {
            StringBuilder sb = new StringBuilder();
            String backgroundKey = "bg_";
            sb.append(backgroundKey);
            groupIndex++;
            sb.append(groupIndex);
            backgroundKey = sb.toString();
            assetList = new ArrayList<String>();
            for (String bgFile : backgroundFiles) {
                assetList.add("background/" + groupIndex + "/" + bgFile);
            }
            assetMap.put(backgroundKey, assetList);
        }
        // The counter is raised before the switch, so stickerGroup takes 1 to 12 and every case is
        // reached once; the loop stops once it reaches 12.
        while (stickerGroup < 12) {
            stickerGroup = stickerGroup + 1;
            String sSticker = "sticker" + stickerGroup;
            assetList = new ArrayList<String>();
            int stickerIndex;
            switch (stickerGroup) {
                case 1:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 39; stickerIndex++) {
                        assetList.add("sticker/1/" + stickerIndex + ".png");
                    }
                    break;
                case 2:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 57; stickerIndex++) {
                        assetList.add("sticker/2/" + stickerIndex + ".png");
                    }
                    break;
                case 3:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 62; stickerIndex++) {
                        assetList.add("sticker/3/" + stickerIndex + ".png");
                    }
                    break;
                case 4:
                    assetList.clear();
                    // Unlike the other groups this one starts at 0, so "sticker4" holds 63 paths,
                    // 0.png through 62.png.
                    for (stickerIndex = 0; stickerIndex <= 62; stickerIndex++) {
                        assetList.add("sticker/4/" + stickerIndex + ".png");
                    }
                    break;
                case 5:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 56; stickerIndex++) {
                        assetList.add("sticker/5/" + stickerIndex + ".png");
                    }
                    break;
                case 6:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 42; stickerIndex++) {
                        assetList.add("sticker/6/" + stickerIndex + ".png");
                    }
                    break;
                case 7:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 41; stickerIndex++) {
                        assetList.add("sticker/7/" + stickerIndex + ".png");
                    }
                    break;
                case 8:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 42; stickerIndex++) {
                        assetList.add("sticker/8/" + stickerIndex + ".png");
                    }
                    break;
                case 9:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 34; stickerIndex++) {
                        assetList.add("sticker/9/" + stickerIndex + ".png");
                    }
                    break;
                case 10:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 50; stickerIndex++) {
                        assetList.add("sticker/10/" + stickerIndex + ".png");
                    }
                    break;
                case 11:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 44; stickerIndex++) {
                        assetList.add("sticker/11/" + stickerIndex + ".png");
                    }
                    break;
                case 12:
                    assetList.clear();
                    for (stickerIndex = 1; stickerIndex <= 36; stickerIndex++) {
                        assetList.add("sticker/12/" + stickerIndex + ".png");
                    }
                    break;
            }
            assetMap.put(sSticker, assetList);
        }
        // Groups 6 and 7 have 11 patterns, the rest 12; groups 8, 11 and 12 use .png while the
        // others use .jpg, so each path must match the files in that folder.
        for (groupIndex = 1; groupIndex <= 12;) {
            String patternKey = "pattern" + groupIndex;
            ArrayList<String> patList = new ArrayList<String>();
            int patternIndex;
            switch (groupIndex) {
                case 1:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/1/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 2:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/2/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 3:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/3/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 4:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/4/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 5:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/5/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 6:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 11; patternIndex++) {
                        patList.add("square_bg/pattern/6/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 7:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 11; patternIndex++) {
                        patList.add("square_bg/pattern/7/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 8:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/8/pattern_" + patternIndex + ".png");
                    }
                    break;
                case 9:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/9/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 10:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/10/pattern_" + patternIndex + ".jpg");
                    }
                    break;
                case 11:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/11/pattern_" + patternIndex + ".png");
                    }
                    break;
                case 12:
                    patList.clear();
                    for (patternIndex = 1; patternIndex <= 12; patternIndex++) {
                        patList.add("square_bg/pattern/12/pattern_" + patternIndex + ".png");
                    }
                    break;
            }
            assetMap.put(patternKey, patList);
            groupIndex++;
        }
        // Each round builds the same 56 paths (border_0.png to border_55.png) and puts them under
        // the same key, so the map ends with one "square_frame" entry of 56 paths.
        for (int frameRound = 0; frameRound < 56; frameRound++) {
            ArrayList<String> arr = new ArrayList<String>();
            arr.clear();
            for (int frameIndex = 0; frameIndex < 56; frameIndex++) {
                arr.add("square_frame/frame/border_" + frameIndex + ".png");
            }
            assetMap.put("square_frame", arr);
        }
        // The table is static and shared; putAll replaces any list already stored under the same
        // key, so repeated onCreate calls leave the same contents.
        BorderTable.borderTable.putAll(assetMap);
        // Values 1, 2 and 4 need one photo and 3 allows up to nine; 5 and 6 show a screen and
        // return before the gallery opens; any other value, including a missing extra (0), returns
        // with the container left empty.
        switch (getIntent().getIntExtra("fragment_function", 0)) {
            case 1:
                noOfPickPhotos = 1;
                this.functionType = 1;
                break;
            case 2:
                noOfPickPhotos = 1;
                this.functionType = 2;
                break;
            case 3:
                noOfPickPhotos = 9;
                this.functionType = 3;
                break;
            case 4:
                noOfPickPhotos = 1;
                this.functionType = 4;
                break;
            // A null manager leads to an exception here rather than a silent return.
            case 5: {
                FragmentManager studioManager = getSupportFragmentManager();
                if (studioManager == null) {
                    throw null;
                }
                FragmentTransaction studioTransaction = studioManager.beginTransaction();
                fragment = new StudioFragment();
                studioTransaction.replace(R.id.content_main, fragment);
                studioTransaction.commit();
                return;
            }
            case 6: {
                FragmentManager settingsManager = getSupportFragmentManager();
                if (settingsManager == null) {
                    throw null;
                }
                FragmentTransaction settingsTransaction = settingsManager.beginTransaction();
                fragment = new SettingsFragment();
                settingsTransaction.replace(R.id.content_main, fragment);
                settingsTransaction.commit();
                return;
            }
            default:
                return;
        }
        // Reached only for function types 1 to 4; index 0 is the only index openGallery accepts
        // for launching the picker.
        openGallery(0, noOfPickPhotos);
    }

    /**
     * Launches the gallery picker for result code 23 if storage read permission is granted;
     * otherwise it asks for the permission with a rationale and finishes this activity. Listed
     * errors are caught and printed, so a failed launch leaves the activity open with nothing
     * added.
     */
    public final void openGallery(int currentIndex, int noOfPhotoToPick) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        int permissionState = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        try {
            if (permissionState == 0) {
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("EXTRA_CURRENT_INDEX_SELECTED", currentIndex);
                intent.putExtra("EXTRA_NUM_OF_PHOTOS", noOfPhotoToPick);
                // True only for index 0; any other index does nothing, not even a permission
                // request.
                if (currentIndex < 1 && currentIndex >= 0) {
                    // Padding only when empty means a second call keeps earlier selections and the
                    // list size stays at the first pick count, e.g. nine nulls for the free-edit
                    // function.
                    if (this.photoModels.isEmpty()) {
                        for (int slot = 0; slot < noOfPhotoToPick; slot++) {
                            this.photoModels.add(null);
                        }
                    }
                    intent.putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", this.photoModels);
                    startActivityForResult(intent, 23);
                }
            } else {
                // finish() runs right after the request, so this activity does not wait here for
                // the user's answer.
                String rationale = getString(R.string.permission_read_storage_rationale);
                requestPermissionWithRationale("android.permission.READ_EXTERNAL_STORAGE", rationale, 101);
                finish();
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

    /**
     * Handles two result codes with RESULT_OK: 23 from the gallery and 69 from startCrop. Other
     * results fall through to the crop-error check (result code 96) and the cancel check (result
     * code 0).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is -1, so a successful result that is not 23 or 69 also passes the later
        // checks without matching either.
        if (resultCode == Activity.RESULT_OK) {

            // A null data intent or null photo list ends in a NullPointerException, caught and
            // printed below, so nothing is shown.
            if (requestCode == 23) {
                this.selectedPaths = new ArrayList<>();
                try {
                    switch (this.functionType) {
                        case 1:
                            // Single-photo crop flow: a non-null first item goes to startCrop,
                            // whose result returns here as code 69.
                            ArrayList<ImageItem> listChosen = data.getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
                            ImageItem cropPhoto = listChosen.get(0);
                            if (cropPhoto != null) {
                                listChosen.size();
                                startCrop(Uri.fromFile(new File(cropPhoto.path)));
                                return;
                            }
                            return;
                        case 2:

                            // The picked path is passed under "square_pic_image";
                            // commitAllowingStateLoss lets the add go through even if the activity
                            // state was already saved, at the cost of the change not being kept on
                            // restore.
                            ArrayList<ImageItem> squarePhotos = data.getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
                            ImageItem squarePhoto = squarePhotos.get(0);
                            if (squarePhoto != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("square_pic_image", squarePhoto.path);
                                FragmentTransaction squareTransaction = getSupportFragmentManager().beginTransaction();
                                squareTransaction.add(R.id.content_main, SquareFragment.newInstance(bundle));
                                squareTransaction.commitAllowingStateLoss();
                                return;
                            }
                            return;
                        case 3:

                            // Null slots, which are the padding from openGallery when fewer photos
                            // were picked, are skipped, so selectedPaths holds only real paths in
                            // pick order.
                            ArrayList<ImageItem> aListChosen = data.getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
                            for (int itemIndex = 0; itemIndex < aListChosen.size();) {
                                ImageItem item = aListChosen.get(itemIndex);
                                if (item != null) {
                                    aListChosen.size();
                                    this.selectedPaths.add(item.path);
                                }
                                itemIndex++;
                            }

                            FragmentTransaction freeEditTransaction = getSupportFragmentManager().beginTransaction();
                            // Passes this activity as the save listener, so saving in that screen
                            // calls onImageSaved.
                            freeEditTransaction.add(R.id.content_main, FreeEditFragment.newInstance(null, selectedPaths, this));
                            // Only this screen is put on the back stack; the other result screens
                            // are added without it.
                            freeEditTransaction.addToBackStack(FreeEditFragment.class.getSimpleName());
                            freeEditTransaction.commitAllowingStateLoss();
                            return;
                        case 4:
                            // Same single-photo pattern as the square case, with the path under
                            // "blur_pick_img" for EditorFragment.
                            ArrayList<ImageItem> blurPhotos = data.getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
                            ImageItem blurPhoto = blurPhotos.get(0);
                            if (blurPhoto != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("blur_pick_img", blurPhoto.path);

                                int containerId = R.id.content_main;
                                FragmentTransaction editorTransaction = getSupportFragmentManager().beginTransaction();
                                EditorFragment editorFragment = EditorFragment.newInstance(bundle);
                                editorTransaction.add(containerId, editorFragment);
                                editorTransaction.commitAllowingStateLoss();
                            }
                            return;
                        default:
                            break;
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

            } else if (requestCode == 69) {
                // Read from the same extra key that startCrop sets as the output location.
                Uri outputUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                Bundle cropArgs = new Bundle();
                cropArgs.putString("crop_image", BitmapLoader.getRealPath(this, outputUri));
                // If a PhotoEditFragment already holds the container, the crop updates that screen
                // in place and no new screen is added.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
                if (fragment != null) {
                    if (fragment instanceof PhotoEditFragment) {
                        PhotoEditFragment editFragment = (PhotoEditFragment) fragment;
                        String path = BitmapLoader.getRealPath(this, outputUri);
                        // The metrics are filled before decoding because their widthPixels value
                        // sets the target width of the scaled bitmap.
                        editFragment.displayMetrics = new DisplayMetrics();
                        editFragment.requireActivity()
                                .getWindowManager().getDefaultDisplay().getMetrics(editFragment.displayMetrics);
                        editFragment.editBitmap = new ScaledBitmapLoader(editFragment.requireActivity())
                                .decodeScaled(path, editFragment.displayMetrics.widthPixels);
                        editFragment.editImageView.setImageBitmap(editFragment.editBitmap);
                        new StringBuilder().append("onActivityResult ").append(outputUri).toString();
                        return;
                    }
                }
                // Any other screen leads to EraseFragment; with no output URI or a caught error
                // while opening it, the flag stays false and the toast below is shown.
                Uri croppedUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                // The toast is also shown when opening the erase screen failed.
                boolean eraseOpened = false;
                if (croppedUri != null) {
                    try {
                        cropArgs = new Bundle();
                        // The path is resolved with UCrop.getOutput on the result intent and
                        // passed under the PICK_IMAGE_PATH key that EraseFragment receives.
                        cropArgs.putString("com.sigmacode.newbackgrounderaser.keys.PICK_IMAGE_PATH", BitmapLoader.getRealPath(this, UCrop.getOutput(data)));
                        FragmentTransaction eraseTransaction = getSupportFragmentManager().beginTransaction();
                        eraseTransaction.add(R.id.content_main, EraseFragment.newInstance(cropArgs));
                        eraseTransaction.commitAllowingStateLoss();
                        eraseOpened = true;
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
                if (!eraseOpened) {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
                new StringBuilder().append("onActivityResult 2").append(outputUri).toString();
                return;
            }
        }
        Throwable throwable;
        // The crop error is read as a Serializable Throwable; with a message the activity shows it
        // and finishes, otherwise it shows a generic toast and stays open.
        if (resultCode == 96) {
            if ((throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error")) != null) {
                Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT)
                        .show();
                finish();
            } else {
                Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // Result code 0 is RESULT_CANCELED, sent by either the gallery or the crop screen.
        int containerId = R.id.content_main;
        if (resultCode == 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
            // On cancel, an edit screen reloads its own bitmap; with an empty container there is
            // nothing to return to, so the activity closes.
            if (fragment != null) {
                if (fragment instanceof PhotoEditFragment) {
                    ((PhotoEditFragment) fragment).loadEditBitmap();
                }
            } else {

                finish();
            }
        }
    }

    /**
     * Called by FreeEditFragment with the finished bitmap; SaveImageTask runs the save off the UI
     * thread through execute.
     */
    @Override
    public void onImageSaved(Bitmap bitmap) {
        new ImageSaver.SaveImageTask(this, bitmap).execute(new Void[0]);
    }

    /**
     * Invoked by ExitDialog once the user confirms leaving.
     */
    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses the back action by the fragment now in R.id.content_main; super.onBackPressed is
     * never called, so back-stack popping and default finishing happen only where a branch does
     * them itself.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        Log.d("backPressedSetting", "=" + fragment);
        // If this replace throws a caught error, control continues into the chain below; since
        // none of the later types match, it ends in BackPressHandler.handle.
        if (fragment instanceof PhotoPreviewFragment) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_main, new StudioFragment());
                transaction.commit();
                return;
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
        // Any selected entry in the shared MediaUtils.mediaItems list makes back replace the
        // studio with a fresh StudioFragment instead of closing; with nothing selected, or an
        // empty list, the activity finishes.
        if (fragment instanceof StudioFragment) {
            try {
                boolean imgSelect = false;
                for (int i = 0; i < MediaUtils.mediaItems.size(); i++) {
                    if (MediaUtils.mediaItems.get(i).selected) {
                        imgSelect = true;
                    }
                }
                if (imgSelect) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_main, new StudioFragment());
                    transaction.commit();
                    return;
                }
                finish();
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
        } else if (fragment instanceof EraseFragment) {
            // Not cancelable, so only the dialog's own buttons close it; confirming goes through
            // onExit.
            try {
                Dialog mExitDialog = new ExitDialog(this, this);
                mExitDialog.setCancelable(false);
                mExitDialog.show();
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
        } else if (fragment instanceof EditorFragment) {
            try {
                ((EditorFragment) fragment).popBottomFragment();
                // The bottom menu is popped first, so the exit dialog appears only when no menu
                // fragment remains in R.id.container_menu_bottom.
                if (getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom) == null) {
                    Dialog mExitDialog = new ExitDialog(this, this);
                    mExitDialog.setCancelable(false);
                    mExitDialog.show();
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
        } else if (fragment instanceof FreeEditFragment) {
            // FreeEditFragment is handled through the BaseFragment type here; back only clears its
            // views and does not leave the screen.
            try {
                ((BaseFragment) fragment).clearViews();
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
        } else if (fragment instanceof SquareFragment) {
            try {
                ((SquareFragment) fragment).dismissSubMenu();
                // Same two-step pattern as the editor: close an open submenu first, then ask to
                // exit when R.id.square_bottombar is empty.
                if (getSupportFragmentManager().findFragmentById(R.id.square_bottombar) == null) {
                    Dialog mExitDialog = new ExitDialog(this, this);
                    mExitDialog.setCancelable(false);
                    mExitDialog.show();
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
        } else {
            // Also covers an empty container, because instanceof is false for null; only the
            // settings screen finishes directly.
            try {
                if (fragment instanceof SettingsFragment) {
                    finish();
                } else {
                    BackPressHandler.handle(this);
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

    /**
     * Starts the crop screen for result code 69 by filling the crop library's extra keys directly.
     * The output always goes to the same file in the cache directory, so each crop overwrites the
     * last one.
     */
    public final void startCrop(Uri uri) {
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg"));
        Intent intentBegin = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        Bundle cropOptions = new Bundle();
        // Output is compressed as PNG, bottom controls stay visible, and free-style cropping lets
        // the user drag the crop box to any aspect ratio.
        cropOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        cropOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        cropOptions.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
        bundle.putAll(cropOptions);
        intentBegin.setClass(this, UCropActivity.class);
        intentBegin.putExtras(bundle);

        // The result returns to onActivityResult, where code 69 sends the cropped image to the
        // edit or erase screen.
        startActivityForResult(intentBegin, 69);
    }
}
