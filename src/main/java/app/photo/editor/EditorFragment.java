/*
 * Runs the photo editing screen: it loads the picked photo scaled to the screen width, shows it
 * under a CollageView that holds stickers and text, opens tool and menu fragments, and flattens
 * everything into one image to save. Full-screen tools leave their output in the static
 * BitmapLoader.resultBitmap. The result callbacks copy it into currentBitmap and
 * BitmapLoader.sourceBitmap, set it on the image view and refit the collage height. Sticker and
 * text callbacks change collageView.getCurrentItem() and then invalidate the view. Bottom menus
 * are closed by popping the fragment back stack. Every callback uses views bound in onViewCreated,
 * so none of them may run before it.
 */
package app.photo.editor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import app.ui.style.FontAdapter;
import app.ui.sticker.IconAdapter;
import app.ui.sticker.StickerAdapter;
import app.ui.edit.EditStickerFragment;
import app.ui.edit.IconFragment;
import app.ui.edit.OpacityFragment;
import com.photo.editor.app.menu.edit.text.TextMenuFragment;
import app.text.ui.TextSettingFragment;
import app.collage.item.BitmapMatrixState;
import app.collage.item.BitmapStickerItem;
import app.collage.item.StickerItem;
import app.photo.editor.main.model.TextItem;
import app.collage.item.TextItemState;
import app.assets.ImageSaver;
import app.assets.MediaLists;
import scrapbook.border.data.BorderTable;
import app.exit.ExitDialog;
import scrapbook.loading.indicator.LoadingDialog;
import app.editor.imaging.ScaledBitmapLoader;
import app.filter.FilterFragment;
import app.imaging.core.bitmap.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class EditorFragment extends AlertFragment implements View.OnClickListener, StickerAdapter.StickerListener, IconAdapter.IconSelectListener, FontAdapter.FontSelectListener, AdjustFragment.OnSaveListener, OpacityFragment.OpacityListener, TextSettingFragment.TextSettingListener, PhotoEditFragment.OnEditSaveListener, FlaresFragment.OnSaveListener, OverlayFragment.SaveListener, ShapeBlurFragment.DoneListener, StickerItem.StickerListener, FilterFragment.FilterResultCallback, ExitDialog.OnExitListener {

    public LinearLayoutCompat blurButton;


    /**
     * The base photo, without stickers or text. Each tool result replaces it, and it is mirrored
     * into BitmapLoader.sourceBitmap so the next tool starts from it. It also gives the size and
     * the background of the saved composite.
     */
    public Bitmap currentBitmap;


    public ImageView photoView;

    public FunctionActivity functionActivity;

    public DisplayMetrics displayMetrics;
    /**
     * Static, so every instance shares one interstitial. showInterstitial reads it, so
     * onViewCreated must assign it before that method runs.
     */
    public static InterstitialAd interstitialAd;

    public FrameLayout photoContainer;
    public RelativeLayout topBar;
    public AdView adView;
    public CollageView collageView;
    public RelativeLayout libraryContainer;
    public HorizontalScrollView scrollView;
    /**
     * The sticker button case reassigns this to the path list of each sticker group in turn, so
     * after that loop it holds the last group read.
     */
    public List<String> stickerPaths;
    /**
     * Scratch lists that renderPhotoWithItems clears and refills on every call, with the collage
     * items mapped into photo coordinates.
     */
    public ArrayList<BitmapMatrixState> stickerItems;
    public ArrayList<TextItemState> textItems;
    /**
     * onIconSelected appends each loaded sticker bitmap here, and nothing in this class removes
     * entries.
     */
    public ArrayList<Bitmap> bitmapHistory;
    /**
     * Holds every text item created by the text button, in creation order.
     */
    public ArrayList<TextItem> textEditItems;
    /**
     * Path of the picked photo. It comes from the fragment arguments or, on reset, from the
     * default shared preferences where onViewCreated stored it.
     */
    public String photoPath;
    public LinearLayout overlayMenu;
    /**
     * Loading dialog created by LoadImageTask. onPause dismisses it and sets it to null, so
     * onPostExecute checks for null before using it.
     */
    public ProgressDialog progressDialog;
    /**
     * Height of the horizontal scroll view, measured inside limitCollageHeight's posted runnable.
     * It stays 0 until that runnable has run, and the text button writes it to preferences.
     */
    public int textHeight;



    public EditorFragment() {
        textHeight = 0;
        stickerPaths = new ArrayList<>();
        stickerItems = new ArrayList<>();
        textItems = new ArrayList();
        bitmapHistory = new ArrayList();
        textEditItems = new ArrayList();
    }

    /**
     * onViewCreated reads the photo path from these arguments under blur_pick_img. A null bundle
     * makes it reuse BitmapLoader.sourceBitmap instead of decoding a file.
     */
    public static EditorFragment newInstance(Bundle args) {
        EditorFragment frag  = new EditorFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Moves the current sticker by -5 on y, which is upward in view coordinates, with direction
     * code 1. The other arrow handlers use codes 2 to 4. The current item must be a
     * BitmapStickerItem: a text item makes the cast throw ClassCastException, and a null item
     * throws NullPointerException.
     */
    @Override
    public void onArrowUp() {
        ((BitmapStickerItem) collageView.getCurrentItem()).translate(1, 0.0f, -5.0f);
        collageView.invalidate();
    }

    /**
     * Same as onArrowUp but with code 2 and +5 on y, so the sticker moves down.
     */
    @Override
    public void onArrowDown() {
        ((BitmapStickerItem) collageView.getCurrentItem()).translate(2, 0.0f, 5.0f);
        collageView.invalidate();
    }

    /**
     * The interstitial's close listener calls this just before it requests the next ad; the body
     * is empty.
     */
    public static void onAdClosed() {

    }

    /**
     * ExitDialog calls this after the user confirms, and finishing the host activity closes the
     * editor.
     */
    @Override
    public void onExit() {
        requireActivity().finish();
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the fragment manager.
        return inflater.inflate(R.layout.fragment_blur, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tool result callback. The tool leaves its output in BitmapLoader.resultBitmap, which becomes
     * the current photo and is written back to sourceBitmap so the next tool opens on it.
     * limitCollageHeight then refits the overlay to the new height. onSaveComplete, onEditSaved,
     * onSave and onDone repeat these four steps.
     */
    @Override
    public void onSaved() {

        currentBitmap = BitmapLoader.resultBitmap;
        new StringBuilder("backPressOverlay  ").append(currentBitmap).toString();
        BitmapLoader.sourceBitmap = currentBitmap;
        photoView.setImageBitmap(currentBitmap);
        limitCollageHeight();
    }

    /**
     * Adds the opacity slider on top of the bottom menu container, with this fragment as its
     * listener. Because it is added rather than replaced, popping its back stack entry shows the
     * menu underneath again.
     */
    @Override
    public void onOpacity() {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
        transaction.add(R.id.container_menu_bottom, OpacityFragment.newInstance((OpacityFragment.OpacityListener) this));
        transaction.addToBackStack(OpacityFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Requires the current item to be a BitmapStickerItem; the new alpha applies to that sticker
     * only.
     */
    @Override
    public void onOpacityChanged(int opacity) {
        BitmapStickerItem sticker = (BitmapStickerItem) this.collageView.getCurrentItem();
        // Adds 20 to the slider value before using it as the sticker's alpha, so a slider value of
        // 0 still gives alpha 20. The value is also kept in MediaLists.stickerAlpha for later
        // reads.
        MediaLists.stickerAlpha = opacity + 20;
        sticker.bitmapPaint.setAlpha(MediaLists.stickerAlpha);
        this.collageView.invalidate();
    }


    /**
     * Closes the bottom menu that belongs to the deleted item. A text menu hides the keyboard and
     * pops once. A sticker, sticker edit or opacity menu pops as many entries as the switch below
     * chooses. An empty bottom container ends the method.
     */
    @Override
    public void onStickerDeleted(StickerItem sticker) {
        FragmentManager fragmentManager;
        Fragment curFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom);
        new StringBuilder("fragment1 ").append(curFragment).toString();
        if (curFragment != null && (curFragment instanceof TextMenuFragment)) {
            collageView.hideKeyboard();
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        if (curFragment == null) {
            return;
        }
        if (curFragment instanceof StickerMenuFragment || (curFragment instanceof EditStickerFragment) || (curFragment instanceof OpacityFragment)) {
            int backCount = (int) 0;
            fragmentManager = requireActivity().getSupportFragmentManager();
            // The loop leaves backCount holding the id of the last back stack entry, or 0 when the
            // stack is empty.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                backCount = fragmentManager.getBackStackEntryAt(i).getId();
            }
            // Pops one entry more than the level of the last back stack entry
            switch (backCount) {
                // For any other id, passing a null name with the inclusive flag pops every entry
                // on the stack.
                default:
                    requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                // The cases fall through, so id 2 pops three times, id 1 pops twice and id 0 pops
                // once.
                case 2:

                    requireActivity().getSupportFragmentManager().popBackStack();

                case 1: {

                    requireActivity().getSupportFragmentManager().popBackStack();

                }
                case 0: {

                    requireActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }

    }

    /**
     * Moves need no menu change, so nothing is done.
     */
    @Override
    public void onStickerMoved(StickerItem sticker) {

    }

    /**
     * Runs the same menu teardown as onStickerDeleted, so the menus for the item that was selected
     * close when it is deselected.
     */
    @Override
    public void onStickerDeselected(StickerItem sticker) {
        FragmentManager fragmentManager;
        Fragment curFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom);
        new StringBuilder("Found fragment: ").append(curFragment).toString();
        if (curFragment != null && (curFragment instanceof TextMenuFragment)) {
            collageView.hideKeyboard();
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        if (curFragment == null) {
            return;
        }
        if (curFragment instanceof StickerMenuFragment || (curFragment instanceof EditStickerFragment) || (curFragment instanceof OpacityFragment)) {
            int backCount = (int) 0;
            fragmentManager = requireActivity().getSupportFragmentManager();
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                backCount = fragmentManager.getBackStackEntryAt(i).getId();
            }
            // Pops one entry more than the level of the last back stack entry
            switch (backCount) {
                default:
                    requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                case 2:

                    requireActivity().getSupportFragmentManager().popBackStack();

                case 1: {

                    requireActivity().getSupportFragmentManager().popBackStack();

                }
                case 0: {

                    requireActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * Fills the text glyphs with the pattern bitmap, tiled in both directions, then rebuilds the
     * item's cached bitmap with updateBitmap. There is no type check here, so the current item
     * must be a TextItem.
     */
    @Override
    public void onPatternSelected(String pattern) {
        TextItem text = (TextItem) this.collageView.getCurrentItem();
        text.textPaint.setShader(new BitmapShader(BitmapLoader.loadBitmap(getResources(), pattern), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        text.updateBitmap();
        this.collageView.invalidate();
    }

    @Override
    public void onTypefaceSelected(Typeface typeface) {
        // A selected sticker is left unchanged; only a text item takes the typeface.
        if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
            TextItem text = (TextItem) this.collageView.getCurrentItem();
            text.textPaint.setTypeface(typeface);
            text.updateBitmap();
            this.collageView.invalidate();
        }
    }


    @Override
    public void onSaveComplete() {
        currentBitmap = BitmapLoader.resultBitmap;
        BitmapLoader.sourceBitmap = currentBitmap;
        photoView.setImageBitmap(currentBitmap);
        limitCollageHeight();
    }

    @Override
    public void onEditSaved() {
        currentBitmap = BitmapLoader.resultBitmap;
        BitmapLoader.sourceBitmap = currentBitmap;
        photoView.setImageBitmap(currentBitmap);
        limitCollageHeight();
    }

    @Override
    public void onSave() {
        currentBitmap = BitmapLoader.resultBitmap;
        BitmapLoader.sourceBitmap = currentBitmap;
        photoView.setImageBitmap(currentBitmap);
        limitCollageHeight();
    }

    /**
     * Sets the text padding to the slider value and rebuilds the item's bitmap. When
     * getCurrentItem returns null, reading .type throws, the NullPointerException is caught and
     * the change is dropped.
     */
    @Override
    public void onPaddingChanged(int progress) {
        try {
            if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
                TextItem text = (TextItem) this.collageView.getCurrentItem();
                text.padding = progress;
                text.updateBitmap();
                this.collageView.invalidate();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Sets the text size from the slider value, with the same null handling as onPaddingChanged.
     */
    @Override
    public void onSizeChanged(int progress) {
        try {
            if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
                TextItem text = (TextItem) this.collageView.getCurrentItem();
                text.setTextSize(progress);
                this.collageView.invalidate();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Rotates the current sticker by -2.0 per press, and onForward rotates by +2.0. Both need a
     * BitmapStickerItem as the current item.
     */
    @Override
    public void onReplay() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).rotate(-2.0f);
        this.collageView.invalidate();
    }

    @Override
    public void onForward() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).rotate(2.0f);
        this.collageView.invalidate();
    }

    /**
     * Passes 1.05 as the zoom factor per press, and onZoomOut passes 0.95. Both cast the current
     * item to BitmapStickerItem.
     */
    @Override
    public void onZoomIn() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).zoom(1.05f);
        this.collageView.invalidate();
    }

    @Override
    public void onZoomOut() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).zoom(0.95f);
        this.collageView.invalidate();
    }

    /**
     * Horizontal nudges: code 4 moves +5 on x (right), and onArrowBack uses code 3 with -5 (left).
     */
    @Override
    public void onArrowForward() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).translate(4, 5.0f, 0.0f);
        this.collageView.invalidate();
    }

    @Override
    public void onArrowBack() {
        ((BitmapStickerItem) this.collageView.getCurrentItem()).translate(3, -5.0f, 0.0f);
        this.collageView.invalidate();
    }

    /**
     * Clears the shader first, because a paint with a shader draws the shader's colors instead of
     * its own color. After a pattern was picked, a plain color would otherwise not show.
     */
    @Override
    public void onColorSelected(int color) {
        try {

            if (collageView.getCurrentItem().type == StickerItem.StickerType.TEXT) {
                TextItem text = (TextItem) this.collageView.getCurrentItem();
                text.setShader(null);
                text.textPaint.setColor(color);
                this.collageView.invalidate();
            }
        } catch (NullPointerException e) {

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be a FunctionActivity, otherwise this cast throws.
        functionActivity = (FunctionActivity) requireActivity();
        AnimationUtils.loadAnimation(requireActivity(), R.anim.shake);
        photoView = (ImageView) view.findViewById(R.id.img_photo);
        blurButton = (LinearLayoutCompat) view.findViewById(R.id.btn_Blur);
        view.findViewById(R.id.btn_Overlay).setOnClickListener(this);
        view.findViewById(R.id.btn_Filter).setOnClickListener(this);
        view.findViewById(R.id.btn_Adjust).setOnClickListener(this);
        view.findViewById(R.id.btn_Edit).setOnClickListener(this);
        view.findViewById(R.id.overlay_texture).setOnClickListener(this);
        view.findViewById(R.id.overlay_noise).setOnClickListener(this);
        view.findViewById(R.id.btn_Flare).setOnClickListener(this);
        view.findViewById(R.id.btn_sticker).setOnClickListener(this);
        view.findViewById(R.id.btn_text).setOnClickListener(this);
        view.findViewById(R.id.btn_library_exit).setOnClickListener(this);
        view.findViewById(R.id.btn_library_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_library_save).setOnClickListener(this);
        // Loads the banner ad and sets its listener while the rest of the view is bound.
        adView = (AdView) view.findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListenerAdapter(this));
        blurButton.setOnClickListener(this);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hscrollView);
        overlayMenu = (LinearLayout) view.findViewById(R.id.overlay_menu);
        photoContainer = (FrameLayout) view.findViewById(R.id.container_photo);
        topBar = (RelativeLayout) view.findViewById(R.id.topBar);
        collageView = (CollageView) view.findViewById(R.id.collageview_photo);
        libraryContainer = (RelativeLayout) view.findViewById(R.id.container_library);
        // With arguments, the picked path is saved to the default shared preferences so the reset
        // button can decode the same file later. LoadImageTask then decodes the photo off the main
        // thread at the screen width.
        Bundle b = getArguments();
        if (b != null) {
            photoPath = b.getString("blur_pick_img", null);
            PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit().putString("com.sigmacode.newbackgrounderaser.keys.PATH", photoPath).apply();
            displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            LoadImageTask loadImageTask = new LoadImageTask(requireActivity());
            loadImageTask.execute();
        } else {
            // Without arguments, the bitmap already in BitmapLoader.sourceBitmap is shown again
            // and no file is read.
            currentBitmap = BitmapLoader.sourceBitmap;
            photoView.setImageBitmap(currentBitmap);
            limitCollageHeight();
        }
        // Creates the interstitial anew for each created view. Its close listener requests the
        // next ad at once, and the call at the end starts the first load.
        interstitialAd = new InterstitialAd(requireContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                EditorFragment.onAdClosed();
                showInterstitial();
            }
        });
        showInterstitial();
    }

    /**
     * Requests an ad only when none is loading or already loaded, so repeated calls don't stack
     * requests.
     */
    public static void showInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Sets the collage view's height from container heights read after layout, with the photo's
     * pixel height as the limit. It needs currentBitmap to be non-null when the posted runnable
     * runs.
     */
    public final void limitCollageHeight() {
        // Limits the collage view to the height left between the bars and menus
        libraryContainer.post(new Runnable() {
            @Override
            public void run() {
                textHeight = scrollView.getHeight();
                int topHeight = topBar.getHeight();
                int adHeight = topBar.getHeight();
                int menuHeight = overlayMenu.getHeight();
                int screenHeight = libraryContainer.getHeight();
                // The height subtracted for the top bar is topBar.getHeight(), stored in adHeight.
                // Example: a 1600 container, a 120 overlay menu, a 200 scroll view and a 100 top
                // bar give 1180.
                int availableHeight = screenHeight - (menuHeight + textHeight + adHeight);
                // Continuing the example, a photo 1500 pixels tall gets a collage view 1180 high,
                // while a photo 1000 tall falls through to wrap_content.
                if (currentBitmap.getHeight() > availableHeight) {
                    // -2 is LayoutParams.WRAP_CONTENT, so only the height is fixed and the width
                    // still wraps its content.
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-2, availableHeight);
                    collageView.setLayoutParams(param);
                    return;
                }
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-2, -2);
                collageView.setLayoutParams(param);
            }
        });
    }

    /**
     * This callback receives the bitmap directly instead of reading BitmapLoader.resultBitmap. It
     * still stores the bitmap there, so later readers of resultBitmap see the same image.
     */
    @Override
    public void onBitmapSaved(Bitmap bitmap) {
        BitmapLoader.resultBitmap = bitmap;
        currentBitmap = bitmap;
        BitmapLoader.sourceBitmap = currentBitmap;
        photoView.setImageBitmap(currentBitmap);
        limitCollageHeight();
    }

    @Override
    public void onDone() {
        currentBitmap = BitmapLoader.resultBitmap;
        BitmapLoader.sourceBitmap = currentBitmap;
        photoView.setImageBitmap(currentBitmap);
        limitCollageHeight();
    }

    /**
     * Dispatches the editor's buttons. Save and exit use curFragment, the fragment in the main
     * content area, and menuFragment, the one in the bottom menu container, to close open menus
     * before they act.
     */
    @SuppressLint({"WrongConstant"})
    @Override
    public void onClick(View view) {
        Handler handler = new Handler();

        Fragment curFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_main);
        Fragment menuFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom);
        Bundle args;

        switch (view.getId()) {
            case R.id.btn_library_save:
                // Deselects the current item before the menus are closed and the composite is
                // rendered.
                collageView.clearSelection();
                String curFragmentName = "EditStickerFragment " + curFragment;
                // Menus are closed only when both containers hold a fragment. The teardown matches
                // onStickerDeleted, including the fall-through pop counts.
                if (curFragment != null && menuFragment != null) {
                    new StringBuilder("fragment1 ").append(menuFragment).toString();
                    if (menuFragment instanceof TextMenuFragment) {
                        collageView.hideKeyboard();
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }
                    if (menuFragment instanceof StickerMenuFragment || (menuFragment instanceof EditStickerFragment) || (menuFragment instanceof OpacityFragment)) {
                        int backCount;
                        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                        backCount = 0;
                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                            backCount = fragmentManager.getBackStackEntryAt(i).getId();
                        }
                        // Pops one entry more than the level of the last back stack entry
                        switch (backCount) {
                            default:
                                requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                break;
                            case 2:

                                requireActivity().getSupportFragmentManager().popBackStack();

                            case 1: {

                                requireActivity().getSupportFragmentManager().popBackStack();

                            }
                            case 0: {

                                requireActivity().getSupportFragmentManager().popBackStack();
                                break;
                            }
                        }


                    }
                }

                new StringBuilder("saveeeeee  ").append(renderPhotoWithItems()).toString();
                // Builds the composite at the photo's own resolution and passes it to ImageSaver's
                // task, which starts through execute with no parameters.
                ImageSaver.SaveImageTask saveImageTask = new ImageSaver.SaveImageTask(requireActivity(), renderPhotoWithItems());
                saveImageTask.execute(new Void[0]);
                break;


            case R.id.btn_text:
                // Hides the overlay choice row so it does not sit under the text menu.
                overlayMenu.setVisibility(View.INVISIBLE);
                collageView.resetItemState();
                // The scroll view height measured in limitCollageHeight is stored for the text menu to read.
                PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit().putString("txt_height", String.valueOf(textHeight)).apply();

                // The text menu replaces whatever is in the bottom container, while the sticker,
                // sticker edit and opacity menus are added on top.
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                transaction.replace(R.id.container_menu_bottom, TextMenuFragment.newInstance(R.id.collageview_photo, this, this));
                transaction.addToBackStack(TextMenuFragment.class.getSimpleName());
                transaction.commit();
                collageView.getWidth();
                // The new text item starts in the accent color with this fragment as its listener.
                // It is recorded in textEditItems and added to the collage, and then the keyboard
                // is opened.
                TextItem textItem = new TextItem(this.collageView);
                textItem.listener = this;
                int color = requireActivity().getResources().getColor(R.color.colorAccent);

                textItem.textPaint.setColor(color);

                textEditItems.add(textItem);
                this.collageView.addItem(textItem);
                this.collageView.resetItemState();

                this.collageView.invalidate();
                collageView.showKeyboard();
                break;


            // Flare, blur, adjust, edit and filter are each added over the main content with this
            // fragment as their listener and with a back stack entry, so back closes them. They
            // report through the result callbacks above. The overlay menu is hidden first.
            case R.id.btn_Flare:
                overlayMenu.setVisibility(View.INVISIBLE);
                FragmentTransaction flareTransaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                FlaresFragment flaresFragment = new FlaresFragment();
                flaresFragment.saveListener = this;
                flareTransaction.add(R.id.content_main, flaresFragment);
                flareTransaction.addToBackStack("FlaresFragment");
                flareTransaction.commit();
                break;

            case R.id.btn_Blur:
                overlayMenu.setVisibility(View.INVISIBLE);
                FragmentTransaction blurTransaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                ShapeBlurFragment shapeBlurFragment = new ShapeBlurFragment();
                shapeBlurFragment.listener = this;
                blurTransaction.add(R.id.content_main, shapeBlurFragment);
                blurTransaction.addToBackStack("BlurFragment");
                blurTransaction.commit();

                break;


            case R.id.btn_Adjust:
                overlayMenu.setVisibility(View.INVISIBLE);
                FragmentTransaction adjustTransaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                AdjustFragment adjustFragment = new AdjustFragment();
                adjustFragment.saveListener = this;
                adjustTransaction.add(R.id.content_main, adjustFragment);
                adjustTransaction.addToBackStack("AdjustFragment");
                adjustTransaction.commit();

                break;

            case R.id.btn_Edit:
                overlayMenu.setVisibility(View.INVISIBLE);
                FragmentTransaction editTransaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                PhotoEditFragment photoEditFragment = new PhotoEditFragment();
                photoEditFragment.saveListener = this;
                photoEditFragment.setArguments(null);
                editTransaction.add(R.id.content_main, photoEditFragment);
                editTransaction.addToBackStack(PhotoEditFragment.class.getSimpleName());
                editTransaction.commit();
                break;

            case R.id.btn_Filter:
                overlayMenu.setVisibility(View.INVISIBLE);
                FragmentTransaction filterTransaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                // The filter fragment takes currentBitmap as an argument when it is created.
                filterTransaction.add(R.id.content_main, FilterFragment.newInstance(currentBitmap, this));
                filterTransaction.addToBackStack("SquareFragment");
                filterTransaction.commit();

                break;

            // Only shows the row with the texture and noise choices. Each of those opens
            // OverlayFragment with the overlay argument set to TEXTURE or NOISE.
            case R.id.btn_Overlay:
                overlayMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.overlay_texture:
                Log.d("overlay_texture 11111", " ");
                args = new Bundle();
                args.putString("overlay", "TEXTURE");
                FragmentTransaction textureTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                textureTransaction.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                textureTransaction.add(R.id.content_main, OverlayFragment.newInstance(args, this));
                textureTransaction.addToBackStack("OverlayFragment");
                textureTransaction.commit();
                break;

            case R.id.overlay_noise:
                Log.d("overlay_texture 2222", " ");
                args = new Bundle();
                args.putString("overlay", "NOISE");
                FragmentTransaction noiseTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                noiseTransaction.setCustomAnimations(R.anim.lidow_slide_right_enter, R.anim.lidow_slide_left_exit, R.anim.lidow_slide_left_enter, R.anim.lidow_slide_left_exit);
                noiseTransaction.add(R.id.content_main, OverlayFragment.newInstance(args, this));
                noiseTransaction.addToBackStack("OverlayFragment");
                noiseTransaction.commit();
                break;

            case R.id.btn_library_reset:
                // Reset reads the path that onViewCreated stored in preferences and refreshes the
                // display metrics used as the decode width.
                this.photoPath = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("com.sigmacode.newbackgrounderaser.keys.PATH", null);
                this.displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
                DialogInterface.OnClickListener resetListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        // Runs only when the user answers yes. It decodes the original photo
                        // synchronously in the click callback and makes it both the current and
                        // the source bitmap, which discards every tool result. Stickers and text
                        // on the collage are not touched.
                        Bitmap cc = new ScaledBitmapLoader(requireActivity().getApplicationContext()).decodeScaled(EditorFragment.this.photoPath, EditorFragment.this.displayMetrics.widthPixels);
                        BitmapLoader.sourceBitmap = cc;
                        EditorFragment.this.currentBitmap = cc;
                        EditorFragment.this.photoView.setImageBitmap(cc);
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                };
                showDialog(getString(R.string.Confirm), getString(R.string.reset_image), resetListener, getString(R.string.yes), cancelListener, getString(R.string.no));

                break;

            case R.id.btn_library_exit:
                overlayMenu.setVisibility(View.INVISIBLE);
                String st = "EditStickerFragment " + curFragment;
                // With no fragment in the main content area the click does nothing.
                if (curFragment == null) {
                    return;
                }
                // An open bottom menu is closed and the click ends there, so the first press
                // closes menus and a later press reaches the exit dialog.
                if (menuFragment != null) {
                    new StringBuilder("fragment1 ").append(menuFragment).toString();
                    if (menuFragment instanceof TextMenuFragment) {
                        collageView.hideKeyboard();
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }
                    if (menuFragment instanceof StickerMenuFragment || (menuFragment instanceof EditStickerFragment) || (menuFragment instanceof OpacityFragment)) {
                        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                        int backCount = 0;
                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                            backCount = fragmentManager.getBackStackEntryAt(i).getId();
                        }
                        // Pops one entry more than the level of the last back stack entry
                        switch (backCount) {
                            default:
                                requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                break;
                            case 2:

                                requireActivity().getSupportFragmentManager().popBackStack();

                            case 1: {

                                requireActivity().getSupportFragmentManager().popBackStack();

                            }
                            case 0: {

                                requireActivity().getSupportFragmentManager().popBackStack();
                                break;
                            }
                        }

                    }
                    return;
                }
                // The dialog appears only when this editor is the main content. It cannot be
                // cancelled, so one of its buttons must close it, and confirming calls onExit.
                if ((curFragment instanceof EditorFragment)) {
                    ExitDialog dialog = new ExitDialog(requireActivity(), this);
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;

            case R.id.btn_sticker:
                overlayMenu.setVisibility(View.INVISIBLE);
                ArrayList<String> lisStickerIcon = new ArrayList<>();

                int curFrameNumber;

                // Takes the first path of each of the groups sticker1 to sticker12 in BorderTable
                // as that group's icon, giving a list of twelve icons.
                for (curFrameNumber = 1; curFrameNumber <= 12; curFrameNumber++) {
                    stickerPaths = BorderTable.borderTable.get("sticker" + curFrameNumber);
                    lisStickerIcon.add(stickerPaths.get(0));
                    Log.d("lisStickerIcon ", " " + lisStickerIcon.get(curFrameNumber - 1));

                }
                FragmentTransaction stickerTransaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                // The sticker menu is added over the bottom container and receives the library
                // container id.
                stickerTransaction.add(R.id.container_menu_bottom, StickerMenuFragment.newInstance(lisStickerIcon, this, R.id.container_library));
                stickerTransaction.addToBackStack(StickerMenuFragment.class.getSimpleName());
                stickerTransaction.commit();

                break;

            default:
                return;
        }
    }

    /**
     * Called with the path of a chosen sticker. It first pops the icon picker if that picker is
     * showing in the library container, then adds a new bitmap sticker, listened to by this
     * fragment, to the collage.
     */
    @Override
    public void onIconSelected(String path) {
        Fragment mIconFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_library);
        new StringBuilder("mIconFragment ").append(mIconFragment).toString();
        if (mIconFragment != null && (mIconFragment instanceof IconFragment)) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        BitmapStickerItem sticker = new BitmapStickerItem(this.collageView);
        sticker.listener = this;
        // A bitmap loaded from the path is appended to bitmapHistory, and the sticker gets its
        // bitmap from another loadBitmap call.
        bitmapHistory.add(BitmapLoader.loadBitmap(getResources(), path));
        String bitmapInfo = " " + BitmapLoader.loadBitmap(getResources(), path);
        sticker.setBitmap(BitmapLoader.loadBitmap(getResources(), path));
        this.collageView.addItem(sticker);
        // Resets the shared stickerAlpha to the new sticker's alpha, the same value
        // onOpacityChanged writes.
        MediaLists.stickerAlpha = sticker.getAlpha();
        this.collageView.invalidate();
    }

    /**
     * Only text items react to a drag. The keyboard is hidden, and setPageIndex(0) runs only when
     * the bottom fragment is a TextMenuFragment whose page index is already 0.
     */
    @Override
    public void onStickerDragged(StickerItem sticker) {
        if (sticker instanceof TextItem) {
            Fragment dismissKeyboard = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom);
            new StringBuilder("dismissKeyboard ").append(dismissKeyboard).toString();
            collageView.hideKeyboard();
            if (!(dismissKeyboard == null || !(dismissKeyboard instanceof TextMenuFragment) || ((TextMenuFragment) dismissKeyboard).getPageIndex() != 0)) {
                ((TextMenuFragment) dismissKeyboard).setPageIndex(0);
                return;
            }
            return;
        }
    }

    /**
     * A touched bitmap sticker opens the sticker edit menu unless that menu is already showing. In
     * both branches stickerAlpha is synced from the current sticker, with a null current item
     * caught. A touched text item opens the text menu unless one is already showing.
     */
    @Override
    public void onStickerTouched(StickerItem sticker, boolean isExpand) {
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom);
        new StringBuilder(" ").append(fragment).toString();
        if (sticker instanceof BitmapStickerItem) {

            if ((fragment instanceof EditStickerFragment)) {

                try {
                    if (collageView.getCurrentItem().type == StickerItem.StickerType.STICKER) {
                        MediaLists.stickerAlpha = ((BitmapStickerItem) this.collageView.getCurrentItem()).getAlpha();
                    }
                } catch (NullPointerException e) {
                }

            } else {

                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                transaction.add(R.id.container_menu_bottom, EditStickerFragment.newInstance(this));
                transaction.addToBackStack(EditStickerFragment.class.getSimpleName());
                transaction.commit();
                try {
                    if (collageView.getCurrentItem().type == StickerItem.StickerType.STICKER) {
                        MediaLists.stickerAlpha = ((BitmapStickerItem) this.collageView.getCurrentItem()).getAlpha();
                    }
                } catch (NullPointerException e) {
                }
            }

            return;

        } else if ((sticker instanceof TextItem)) {

            new StringBuilder("curFragment ").append(fragment).toString();
            if (fragment instanceof TextMenuFragment) {
                Log.d("curFragment", "22222");


            } else {
                Log.d("curFragment", "333333");

                overlayMenu.setVisibility(View.INVISIBLE);
                TextItem item = (TextItem) sticker;
                fragment = TextMenuFragment.newInstance(R.id.collageview_photo, this, this);
                Bundle bundle = new Bundle();
                // EXPAND_KEY carries the inverse of isExpand, and TEXT_SIZE and PADDING_TEXT pass
                // the item's current size and padding to the new menu.
                bundle.putBoolean("EXPAND_KEY", !isExpand);
                bundle.putFloat("TEXT_SIZE", item.textSize);
                bundle.putFloat("PADDING_TEXT", item.padding);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                transaction.add(R.id.container_menu_bottom, fragment);
                transaction.addToBackStack(TextMenuFragment.class.getSimpleName());
                transaction.commit();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pops the top of the back stack only when the bottom container shows one of the four menu
     * types. The sticker and text menus also clear the collage selection before the pop; any other
     * fragment is left in place.
     */
    public void popBottomFragment() {

        Fragment fd = requireActivity().getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom);
        if (fd == null) {
            return;
        }

        if ((fd instanceof StickerMenuFragment) || (fd instanceof EditStickerFragment) ||
                (fd instanceof TextMenuFragment) || (fd instanceof OpacityFragment)) {
            try {

                if ((fd instanceof StickerMenuFragment)) {
                    collageView.clearSelection();
                } else if ((fd instanceof TextMenuFragment)) {
                    collageView.clearSelection();

                }

            } catch (NullPointerException e) {
                e.printStackTrace();


            }
            requireActivity().getSupportFragmentManager().popBackStack();

        }
    }

    /**
     * Hides the keyboard and dismisses a showing loading dialog. Setting the field to null makes
     * later null checks skip it.
     */
    @Override
    public void onPause() {
        super.onPause();
        collageView.hideKeyboard();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Ratio of photo pixels to view pixels along the width. For example, a 2160-wide photo in a
     * 1080-wide collage view gives 2.0, which scaleMatrix uses to move item matrices from view
     * space into photo space.
     */
    public final float bitmapToViewRatio() {
        return (1.0f * ((float) currentBitmap.getWidth())) / ((float) collageView.getWidth());
    }

    /**
     * Flattens the collage onto a copy of the photo. Each item's matrix is scaled into photo
     * coordinates, bitmap stickers keep their alpha and text items keep their paint, and
     * everything is drawn onto a new ARGB_8888 bitmap the size of currentBitmap. Each call returns
     * a new bitmap and leaves the collage unchanged.
     */
    public final Bitmap renderPhotoWithItems() {
        StickerItem stickerItem;
        ArrayList<StickerItem> listSticker = collageView.getListItem();
        new BitmapStickerItem(collageView);
        // Clearing first keeps repeated saves from drawing the same items twice.
        textItems.clear();
        stickerItems.clear();
        int i = 0;
        while (i < listSticker.size()) {
            stickerItem = (StickerItem) listSticker.get(i);
            new StringBuilder(" size0 ").append(stickerItem.matrix).toString();
            String sizeInfo = " size1 " + scaleMatrix(stickerItem.matrix, bitmapToViewRatio());
            if ((stickerItem instanceof BitmapStickerItem)) {
                // The sticker's alpha is stored in the state's mode field, which the drawing loop
                // later passes to setAlpha.
                stickerItems.add(new BitmapMatrixState(stickerItem.stickerBitmap, scaleMatrix(stickerItem.matrix, bitmapToViewRatio()), ((BitmapStickerItem) stickerItem).getAlpha()));
            } else if ((stickerItem instanceof TextItem)) {
                textItems.add(new TextItemState(stickerItem.stickerBitmap, scaleMatrix(stickerItem.matrix, bitmapToViewRatio()), ((TextItem) stickerItem).textPaint));
            }
            i++;
        }

        Paint photoPaint = new Paint();
        photoPaint.setAntiAlias(true);
        Bitmap resultBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 2));
        // The photo is drawn at the origin at full size, so the output matches currentBitmap pixel
        // for pixel before any items are added.
        mCanvas.drawBitmap(currentBitmap, 0.0f, 0.0f, photoPaint);
        int numSticker = stickerItems.size();
        // All bitmap stickers are drawn before any text, so text ends up above every sticker
        // whatever their order in the collage.
        for (i = 0; i < numSticker; i++) {
            photoPaint.setAlpha(((BitmapMatrixState) stickerItems.get(i)).mode);
            mCanvas.drawBitmap(((BitmapMatrixState) stickerItems.get(i)).bitmap, ((BitmapMatrixState) stickerItems.get(i)).matrix, photoPaint);
        }
        // One TextPaint is reused, with each item's color, typeface and shader copied onto it
        // before its cached bitmap is drawn.
        TextPaint textPaint = new TextPaint();
        for (i = 0; i < textItems.size(); i++) {
            textPaint.setColor(((TextItemState) textItems.get(i)).textPaint.getColor());
            textPaint.setTypeface(((TextItemState) textItems.get(i)).textPaint.getTypeface());
            textPaint.setShader(((TextItemState) textItems.get(i)).textPaint.getShader());
            mCanvas.drawBitmap(((TextItemState) textItems.get(i)).bitmap, ((TextItemState) textItems.get(i)).matrix, textPaint);
        }
        return resultBitmap;
    }


    /**
     * Multiplies the whole affine transform by ratio. The pre-scale scales the linear part, and
     * the added translation (t·ratio - t) turns each offset t into t·ratio. Example: with ratio 2,
     * a matrix with scale 1 and translation (100, 50) becomes scale 2 with translation (200, 100).
     * Perspective values are not adjusted.
     */
    public final Matrix scaleMatrix(Matrix matrix, float ratio) {
        Matrix m = new Matrix(matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        float transX = values[2];
        float transY = values[5];
        m.preScale(ratio, ratio);
        Matrix m1 = new Matrix();
        m1.setTranslate(transX * ratio - transX, transY * ratio - transY);
        m.postConcat(m1);
        return m;
    }

    /**
     * Decodes the picked photo off the main thread while a loading dialog shows, then puts it on
     * screen.
     */
    public class LoadImageTask extends AsyncTask<Void, Void, Void> {
        public Context context;

        public LoadImageTask(Context context) {
            this.context = context;
            // The dialog is created in the constructor and stored in the outer fragment's field,
            // so onPause can dismiss it.
            progressDialog = LoadingDialog.create(context, context.getString(R.string.Please));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            if (photoPath != null) {
                currentBitmap = new ScaledBitmapLoader(context).decodeScaled(photoPath, displayMetrics.widthPixels);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A failed decode ends the screen by finishing the activity rather than showing an
            // empty editor.
            if (currentBitmap == null) {
                requireActivity().finish();
                return;
            }
            new StringBuilder("setImageView  ").append(currentBitmap).toString();
            // On success the photo is shown and published as sourceBitmap, and the collage height
            // is refit.
            photoView.setImageBitmap(currentBitmap);
            BitmapLoader.sourceBitmap = currentBitmap;
            limitCollageHeight();
        }
    }
}
