/*
 * Builds a free-form collage editor: the photos named by imagePaths are decoded on a background
 * task, each scaled to a size picked by photo count and device memory, and handed to a FreeView
 * that arranges them by a composition index. Toolbar clicks hide the top bar and stack child
 * option panels (background, frame, blur, sticker) on the child back stack, and those panels
 * report back through the listener interfaces this class implements. viewWidth and viewHeight, set
 * in initViews and setScale, size every layout rebuild and background. blurEnabled decides whether
 * a scale change reapplies the blur or the chosen background, and save renders the view into a
 * bitmap for OnSaveListener.
 */
package app.editor.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.imaging.core.bitmap.BitmapLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import scrapbook.border.data.BorderTable;

import app.editor.adapter.ColorAdapter;
import app.editor.adapter.FrameAdapter;
import app.editor.adapter.IconAdapter;
import app.editor.adapter.LayoutAdapter;

import app.background.BackgroundAsset;
import app.background.BitmapUtils;
import app.background.ResourceItem;
import app.background.StickerRenderer;
import app.background.StickerResource;
import scrapbook.border.model.BorderListBuilder;
import app.exit.ExitDialog;
import scrapbook.loading.indicator.LoadingDialog;

import app.editor.imaging.ScaledBitmapLoader;

import app.filter.FilterFragment;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.layout.FreeView;
import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.layout.StickerCanvasView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for the toolbar and as the listener object for every panel it opens,
 * so each selection made in a panel ends up in one of the methods below, which then change
 * freeView.
 */
public class FreeEditFragment extends BaseFragment implements FilterFragment.FilterResultCallback,
        ColorAdapter.ColorSelectedListener, FrameAdapter.FrameSelectedListener, IconAdapter.IconSelectedListener, LayoutAdapter.LayoutSelectedListener, BackgroundFragment.BackgroundExitListener, FrameFragment.FrameExitListener, BlurFragment.BlurListener, StickerFragment.StickerListener, LayoutFragment.LayoutExitListener, ExitDialog.OnExitListener {
    /**
     * Blur strength in percent; it is divided by 100 before use. It is static, so it outlives a
     * single fragment, and onViewCreated resets it to 30 each time the view is built.
     */
    public static int blurStrength = 30;
    /**
     * Filled on the worker thread in the same order as imagePaths. A path that fails to decode
     * still adds a null entry, so the size always equals the number of paths.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    public FreeView freeView;
    public FrameLayout container;
    public ImageView bgButton;
    public ImageView layoutButton;
    public ImageView frameButton;
    public ImageView blurButton;
    public ImageView stickerButton;
    public ImageView scaleButton;
    public List<String> bgList;
    public List<String> borderList;
    public List<String> stickerList;
    /**
     * Only 1 or 1.25 are used; the scale button compares with exact equality to toggle between
     * them.
     */
    public float scale;
    public StickerResource bgItem;
    /**
     * 0 while scale is 1, 1 after setScale with any other value; the blur button passes 2 to
     * freeView directly.
     */
    public int bgScaleType;
    public DisplayMetrics metrics;
    public RelativeLayout.LayoutParams containerParams;
    /**
     * Available height in pixels: the screen height in dp minus 250 dp, converted to pixels. It
     * bounds the view size in initViews and setScale.
     */
    public int maxWidth;
    /**
     * Display width in pixels less an 8 dp margin.
     */
    public int screenWidth;
    /**
     * True when the per-app heap class is above 32 MB; it selects the larger decode targets in
     * LoadBitmapFromPath.
     */
    public boolean isLargeMemory;
    /**
     * Current pixel size of freeView, passed to every buildLayout and applyBackgroundItem call.
     */
    public int viewWidth;
    public int viewHeight;
    public ImageView filterButton;
    public ImageView exitButton;
    public ImageView saveButton;
    public ImageView randomButton;
    public Handler uiHandler = new Handler();

    /**
     * Set by the blur button and cleared by loadBackground; setScale reads it to decide whether to
     * redo the blur or the background.
     */
    public Boolean blurEnabled = false;
    /**
     * Photo chosen through the picker; when non-null it replaces photo 0 as the blur source.
     */
    public Bitmap pickedBitmap;
    /**
     * Blur fraction that setScale uses instead of blurStrength.
     */
    public Float blurDefault = 0.2f;
    public RelativeLayout topBar;
    /**
     * Frame chosen in onFrameSelected; withTemplateAndCollage also passes it to freeView.
     */
    public BackgroundAsset borderRes;
    public Handler handler;
    public BorderListBuilder borderBuilder;
    public RelativeLayout loadingContainer;


    /**
     * Source that applyBlur crops and blurs; it is also given to BlurFragment as its preview.
     */
    public Bitmap blurSource;
    public Bitmap blurredBitmap;


    public List<String> imagePaths = new ArrayList<>();

    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    public int pickRequestCode = 1;
    /**
     * Stores the paths and the listener in plain fields, not in the argument bundle; args is
     * attached as given.
     */
    public static FreeEditFragment newInstance(Bundle args, ArrayList<String> paths, OnSaveListener listener) {
        FreeEditFragment fragment = new FreeEditFragment();
        fragment.saveListener = listener;
        fragment.imagePaths = paths;
        fragment.setArguments(args);
        Log.d("FreeFragment ", "");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free, container, false);
    }

    /**
     * initViews runs first, so freeView and viewWidth/viewHeight exist before the load task's
     * onPostExecute builds the layout from them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        initViews();

        blurStrength = 30;

        // Matches the scale of 1 that initViews sets.
        bgScaleType = 0;

        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);

        // getMemoryClass reports the app's heap limit in megabytes.
        isLargeMemory = am.getMemoryClass() > 32;


        Log.d("xxxxxxx", " " + am.getMemoryClass());

        ImageLoaderConfiguration config = configFree();
        // Configures the process-wide ImageLoader singleton before any image requests are made.
        ImageLoader.getInstance().init(config);

        new LoadBitmapsTask().execute();

    }

    /**
     * Sets a 200 ms fade-in, memory and disk caching, a pool of 3 threads, and LIFO order so the
     * newest request is served first. denyCacheImageMultipleSizesInMemory keeps one cached size
     * per image.
     */
    private ImageLoaderConfiguration configFree() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.displayer(new FadeInBitmapDisplayer(200));
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        DisplayImageOptions options = optionsBuilder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(requireActivity());
        configBuilder.threadPoolSize(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.defaultDisplayImageOptions(options);
        return configBuilder.build();
    }
    /**
     * Inner, non-static task, so it reads and fills the fragment's imagePaths and bitmaps
     * directly. The blocking dialog stays up until every path has been decoded.
     */
    public class LoadBitmapsTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        /**
         * Builds the dialog from requireActivity(), so the task must be created while the fragment
         * is attached; it cannot be cancelled by the user.
         */
        public LoadBitmapsTask() {
            progressDialog = new LoadingDialog(requireActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Decodes the paths one after another on the worker thread; bitmaps is read only after
         * onPostExecute, so the main thread never sees a list that is still being filled.
         */
        @Override
        public Void doInBackground(Void... voids) {
            for (int i = 0; i < imagePaths.size(); i++) {
                bitmaps.add(LoadBitmapFromPath(imagePaths.get(i)));
            }
            Log.d("LoadBitmapFromPath ", " 111");
            return null;
        }

        /**
         * Runs on the main thread: it closes the dialog, then builds the collage from the loaded
         * list.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("LoadBitmapFromPath ", " 222");
            withTemplateAndCollage();
        }
    }

    /**
     * Does nothing when imagePaths was empty. Otherwise it gives freeView the bitmaps and the
     * current frame, resets it, selects composition 0 and lays it out at the current view size.
     */
    private void withTemplateAndCollage() {// khởi tạo free edit
        Log.d("withTemplateAndCollage ", " " + bitmaps.size());
        if (bitmaps.size() > 0 ) {


            // The count includes null entries left by failed decodes.
            freeView.imageCount = bitmaps.size();
            freeView.setBitmapList(bitmaps);
            freeView.setStickerBorderRes(borderRes);
            freeView.reset();


            freeView.setComposeIndex(0);
            freeView.buildLayout(viewWidth, viewHeight);
            freeView.invalidate();
        }
    }
    /**
     * Two-pass decode: bounds only, then a subsampled decode, then a matrix scale. Returns null
     * when the file cannot be decoded.
     */
    private Bitmap LoadBitmapFromPath(String path) {
        Bitmap bitmap = null;


        int targetSize = 400;
        // Fewer and smaller targets per photo as the count grows; 0 or more than 9 paths fall to
        // 612 whatever the memory. For example, 4 photos on a large-memory device give 600.
        switch (imagePaths.size()) {
            case 1:
                targetSize = isLargeMemory ? 960 : 800;
                break;
            case 2:
                targetSize = isLargeMemory ? 800 : 600;
                break;
            case 3:
                targetSize = isLargeMemory ? 700 : 500;
                break;
            case 4:
                targetSize = isLargeMemory ? 600 : 400;
                break;
            case 5:
                targetSize = isLargeMemory ? 520 : 340;
                break;
            case 6:
                targetSize = isLargeMemory ? 460 : 300;
                break;
            case 7:
                targetSize = isLargeMemory ? 450 : 300;
                break;
            case 8:
                targetSize = isLargeMemory ? 430 : 280;
                break;
            case 9:
                targetSize = isLargeMemory ? 400 : 260;
                break;
            default:
                targetSize = 612;
                break;
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleHeight = options.outHeight;
        int sampleWidth = options.outWidth;
        int sampleRatio = 1;

        // Subsamples only when a side exceeds the target. For a 4000x3000 file and a target of
        // 600, the width ratio rounds 6.67 to 7 and the height ratio is 5, so 7 is requested.
        if (sampleHeight > targetSize || sampleWidth > targetSize) {
            final int widthRatio = Math.round(sampleWidth / (float) targetSize);
            final int heightRatio = Math.round(sampleHeight / (float) targetSize);


            sampleRatio = Math.max(heightRatio, widthRatio);
        }
        options.inSampleSize = sampleRatio;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;


        // Returns null for an unreadable file, which leaves bitmap null.
        Bitmap tmpBitmap = BitmapFactory.decodeFile(path, options);

        if (tmpBitmap != null) {

            int bitmapWidth = tmpBitmap.getWidth();
            int bitmapHeight = tmpBitmap.getHeight();
            float bitmapScale;
            float scaleX = targetSize / (float) bitmapWidth;
            float scaleY = targetSize / (float) bitmapHeight;
            // The larger factor makes the shorter side equal targetSize. With a target of 600,
            // 1000x750 gives factors 0.6 and 0.8, so 0.8 and 800x600. A small 300x200 image gives
            // factors 2 and 3, so it is enlarged to 900x600.
            if (scaleX >= scaleY) {
                bitmapScale = scaleX;
            } else {
                bitmapScale = scaleY;
            }


            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(bitmapScale, bitmapScale);


            // createBitmap may return the same object when the matrix is identity, hence the
            // identity check before the temporary is recycled.
            bitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, bitmapWidth, bitmapHeight, scaleMatrix, true);

            if (tmpBitmap != bitmap) {
                BitmapLoader.recycle(tmpBitmap);
            }


        }
        return bitmap;
    }

    /**
     * Wires the click targets, caches the views, and sizes freeView as a square whose side is the
     * smaller of the available height and the screen width.
     */
    @Override
    public void initViews() {
        findView(R.id.free_btn_bg).setOnClickListener(this);
        findView(R.id.free_btn_bg).setOnClickListener(this);
        findView(R.id.free_btn_layout).setOnClickListener(this);
        findView(R.id.btn_frame).setOnClickListener(this);
        findView(R.id.btn_blur).setOnClickListener(this);
        findView(R.id.btn_sticker).setOnClickListener(this);
        findView(R.id.btn_scale).setOnClickListener(this);
        findView(R.id.btn_free_filter).setOnClickListener(this);
        loadingContainer = (RelativeLayout) findView(R.id.free_container_loading);
        filterButton = (ImageView) findView(R.id.img_free_filter);
        exitButton = (ImageView) findView(R.id.free_exit);
        saveButton = (ImageView) findView(R.id.free_save);
        randomButton = (ImageView) findView(R.id.img_random);
        freeView = (FreeView) findView(R.id.free_view);
        container = (FrameLayout) findView(R.id.container_free);
        bgButton = (ImageView) findView(R.id.img_free_bg);
        layoutButton = (ImageView) findView(R.id.img_free_layout);
        frameButton = (ImageView) findView(R.id.img_free_frame);
        blurButton = (ImageView) findView(R.id.img_free_blur);
        stickerButton = (ImageView) findView(R.id.img_free_sticker);
        scaleButton = (ImageView) findView(R.id.img_free_scale);

        exitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        topBar = (RelativeLayout) findView(R.id.topbar);

        scaleButton.setImageResource(R.drawable.ic_ratio_45);
        containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // For example, 800 dp of screen height leaves 550 dp, which is 1650 px at density 3.
        maxWidth = BitmapLoader.dpToPx(requireActivity(), (float) (BitmapLoader.getScreenHeightDp(requireActivity()) - 250));

        screenWidth = requireActivity().getResources().getDisplayMetrics().widthPixels - BitmapLoader.dpToPx(requireActivity(), 8.0f);
        // With a 1056 px screenWidth and a 1650 px maxWidth, the width limits the view to
        // 1056x1056. A maxWidth of 900 would give a 900x900 square instead. Both branches use the
        // same 50 dp top margin and a scale of 1.
        if (maxWidth > (int) (screenWidth + 0.5f)) {
            containerParams.topMargin = BitmapLoader.dpToPx(requireActivity(), 50.0f);
            FrameLayout.LayoutParams freeViewParams = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            freeViewParams.width = screenWidth;
            freeViewParams.height = (int) (screenWidth + 0.5f);

            scale = 1f;
            viewWidth = screenWidth;
            viewHeight = (int) (screenWidth + 0.5f);
        } else {
            containerParams.topMargin = BitmapLoader.dpToPx(requireActivity(), 50.0f);


            FrameLayout.LayoutParams freeViewParams = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            freeViewParams.width = (int) (maxWidth + 0.5f);
            freeViewParams.height = maxWidth;

            scale = 1f;
            viewWidth = (int) (maxWidth + 0.5f);
            viewHeight = maxWidth;


        }
    }

    /**
     * Panel buttons show a pressed icon, then run their action 100 ms later through uiHandler at
     * the end of this method. Scale, filter, save and random act here and return early. Unknown
     * ids return without action.
     */
    @Override
    public void onClick(View v) {
        Handler handler;
        Runnable r;
        if (v.getId() == R.id.free_btn_bg) {
            bgButton.setImageResource(R.drawable.ic_bg_press);
            handler = uiHandler;
            r = (new Runnable() {
                public void run() {
                    bgButton.setImageResource(R.drawable.ic_bg);
                    List<String> lisBg = new ArrayList<>();
                    // Thumbnails for the panel come from column 4 of the entries bg_1 to bg_9.
                    for (int i = 1; i <= 9; i++) {
                        bgList = BorderTable.borderTable.get("bg_" + i);
                        String imageBg = bgList.get(4);
                        lisBg.add(imageBg);
                        Log.d("addFramentBg ", " " + lisBg.get(i - 1));
                    }
                    // The first background is applied before the panel opens, so the view already
                    // shows item 0.
                    loadBackground(0);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down);
                    topBar.startAnimation(slideUpAnimation);
                    topBar.setVisibility(View.GONE);
                    // Panels go into bottombar_free on the child back stack; showTopBar and
                    // hideTopBar close them with popBackStack.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                    BackgroundFragment backgroundFragment = new BackgroundFragment();
                    backgroundFragment.paths = lisBg;
                    backgroundFragment.exitListener = FreeEditFragment.this;
                    backgroundFragment.colorSelectedListener = FreeEditFragment.this;
                    backgroundFragment.setArguments(null);
                    transaction.add(R.id.bottombar_free, backgroundFragment);
                    transaction.addToBackStack("");
                    transaction.commit();
                }
            });
        } else if (v.getId() == R.id.free_btn_layout) {
            layoutButton.setImageResource(R.drawable.ic_layout_press);
            handler = uiHandler;
            r = (new Runnable() {
                public void run() {
                    layoutButton.setImageResource(R.drawable.ic_layout);
                    Random rand = new Random();
                    int currentCount = freeView.getStickerFreeCount();
                    int currentIndex = freeView.getComposeIndex();
                    Log.d("currentIndex ", " " + currentIndex);
                    // nextInt(5) draws 0 to 4 when there is more than one sticker. A draw equal to
                    // the current index is moved up by one: with current 4 and a draw of 4 the
                    // result is 5. The chosen index therefore always differs from the current one.
                    // With a single sticker the draw is 0 or 1, moved up to at most 2.
                    int index = 0;
                    if (currentCount > 1) {
                        index = rand.nextInt(5);
                        if (index == currentIndex) {
                            index++;
                            if (index > 5) {
                                index = index - 2;
                            }
                        }
                        applyComposition(index);
                    } else {
                        index = rand.nextInt(2);
                        if (index == currentIndex) {
                            index++;
                            if (index > 2) {
                                index = index - 2;
                            }
                        }
                        applyComposition(index);
                    }

                }
            });
        } else if (v.getId() == R.id.btn_frame) {
            frameButton.setImageResource(R.drawable.ic_frame_press);
            handler = uiHandler;
            r = (new Runnable() {
                public void run() {
                    frameButton.setImageResource(R.drawable.ic_frame);
                    List<String> lisFrame = new ArrayList<>();
                    for (int i = 1; i <= 9; i++) {
                        borderList = BorderTable.borderTable.get("border_" + i);
                        String borderName = borderList.get(1);
                        lisFrame.add(borderName);
                        Log.d("addFramentBg ", " " + lisFrame.get(i - 1));
                    }

                    Animation slideUpAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down);
                    topBar.startAnimation(slideUpAnimation);
                    topBar.setVisibility(View.GONE);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                    FrameFragment frameFragment = new FrameFragment();
                    frameFragment.frameSelectedListener = FreeEditFragment.this;
                    frameFragment.paths = lisFrame;
                    frameFragment.exitListener = FreeEditFragment.this;
                    frameFragment.setArguments(null);
                    transaction.add(R.id.bottombar_free, frameFragment);
                    transaction.addToBackStack("");
                    transaction.commit();
                }
            });
        } else if (v.getId() == R.id.btn_blur) {
            blurButton.setImageResource(R.drawable.ic_blur_press);
            handler = uiHandler;
            r = (new Runnable() {
                public void run() {
                    blurButton.setImageResource(R.drawable.ic_blur);
                    // The flag is set before applyBlur, so later scale changes in setScale redo
                    // the blur instead of restoring a background.
                    blurEnabled = true;
                    applyBlur(blurStrength / 100f);
                    // Called after applyBlur has installed the blurred drawable; it passes no
                    // background item and scale type 2.
                    freeView.applyBackgroundItem(null, viewWidth, viewHeight, 2);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down);
                    topBar.startAnimation(slideUpAnimation);
                    topBar.setVisibility(View.GONE);
                    Log.d("NHANH", "run");
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                    BlurFragment blurFragment = new BlurFragment();
                    // blurSource is null here if photo 0 failed to decode and nothing was picked.
                    blurFragment.previewBitmap = blurSource;
                    blurFragment.listener = FreeEditFragment.this;
                    blurFragment.setArguments(null);
                    transaction.add(R.id.bottombar_free, blurFragment);
                    transaction.addToBackStack("");
                    transaction.commit();


                }

            });
        } else if (v.getId() == R.id.btn_sticker) {
            stickerButton.setImageResource(R.drawable.ic_sticker_press);
            handler = uiHandler;
            r = (new Runnable() {
                public void run() {
                    stickerButton.setImageResource(R.drawable.ic_sticker);
                    ArrayList<String> listSticker = new ArrayList<>();
                    // Sticker names are read from column 0 of the entries sticker1 to sticker12.
                    for (int i = 1; i <= 12; i++) {
                        stickerList = BorderTable.borderTable.get("sticker" + i);
                        String sticker = stickerList.get(0);
                        listSticker.add(sticker);
                        Log.d("lisStickerIcon ", " " + listSticker.get(0));
                    }

                    Animation slideUpAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_down);
                    topBar.startAnimation(slideUpAnimation);
                    topBar.setVisibility(View.GONE);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter, R.anim.free_menu_pop_exit);
                    StickerFragment stickerFragment = new StickerFragment();
                    // The same fragment is given as both callbacks; icon picks come back through
                    // onIconSelected.
                    stickerFragment.editorCallback = FreeEditFragment.this;
                    stickerFragment.listener = FreeEditFragment.this;
                    stickerFragment.stickerNames = listSticker;
                    stickerFragment.setArguments(null);
                    transaction.add(R.id.bottombar_free, stickerFragment);
                    transaction.addToBackStack("");
                    transaction.commit();


                }

            });
        } else if (v.getId() == R.id.btn_scale) {
            // Toggles between 1:1 and 4:5. setScale resizes the view and already redoes the blur
            // with blurDefault, so the blur below reapplies it with the user's blurStrength, and
            // that strength is what remains.
            if (scale == 1.0f) {
                scaleButton.setImageResource(R.drawable.ic_ratio_press_11);
                setScale(1.25f);
            } else if (scale == 1.25f) {
                scaleButton.setImageResource(R.drawable.ic_ratio_45);
                setScale(1f);
            }

            if (blurEnabled) {
                applyBlur(blurStrength / 100f);
            }

            // Reset and rebuild use the viewWidth and viewHeight that setScale just computed.
            freeView.reset();
            freeView.buildLayout(viewWidth, viewHeight);

            return;


        } else if (v.getId() == R.id.btn_free_filter) {
            // The filter screen opens only when freeView supplies a bitmap to filter; otherwise a
            // toast asks the user to choose first.
            if (freeView.getBitmapFilter() != null) {
                filterButton.setImageResource(R.drawable.ic_filter_free_press);
                uiHandler.postDelayed((new Runnable() {
                    public void run() {
                        filterButton.setImageResource(R.drawable.ic_filter_free);


                        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.free_slide_right_enter, R.anim.free_slide_left_exit, R.anim.free_slide_left_enter, R.anim.free_slide_left_exit);
                        // Added to the activity's fragment manager, not the child one; its result
                        // comes back through onBitmapSaved.
                        transaction.add(R.id.content_main_free, FilterFragment.newInstance(freeView.getBitmapFilter(), FreeEditFragment.this));
                        transaction.addToBackStack(FilterFragment.class.getSimpleName());
                        transaction.commit();

                        Log.d("setFilter ", "input bitmap    " + freeView.getBitmapFilter());


                    }
                }), 100L);
            } else {
                Toast.makeText(requireActivity(), R.string.done_select, Toast.LENGTH_SHORT).show();
           }
            return;
        } else if (v.getId() == R.id.free_save) {
            saveButton.setImageResource(R.drawable.ic_save_press);
            uiHandler.postDelayed((new Runnable() {
                public void run() {
                    saveButton.setImageResource(R.drawable.ic_save);


                }
            }), 100L);
            // Rendered at once on the main thread with 960 passed as the output size. The result
            // is dropped when no saveListener is set.
            Bitmap bitmapsave = freeView.createResultBitmap(960);
            Log.d("savebitmap ", " " +  bitmapsave.getWidth() + "__" +bitmapsave.getHeight());
            if (saveListener != null) {
                saveListener.onImageSaved(bitmapsave);
            }
            return;


        } else if (v.getId() == R.id.free_exit) {
            exitButton.setImageResource(R.drawable.ic_back_press);
            handler = uiHandler;
            r = (new Runnable() {
                public void run() {
                    exitButton.setImageResource(R.drawable.ic_back_free);
                    // Confirming the dialog reaches onExit, which finishes the activity.
                    Dialog exitDialog = new ExitDialog(requireActivity(), FreeEditFragment.this);
                    exitDialog.setCancelable(false);
                    exitDialog.show();

                }
            });
        } else if (v.getId() == R.id.img_random) {
            randomButton.setImageResource(R.drawable.bt_random_press);
            uiHandler.postDelayed((new Runnable() {
                public void run() {
                    randomButton.setImageResource(R.drawable.bt_random);
                }
            }), 100L);
            // Same selection rule as the layout button, but it runs at once instead of after the
            // 100 ms delay.
            Random rand = new Random();
            int currentCount = freeView.getStickerFreeCount();
            int currentIndex = freeView.getComposeIndex();
            Log.d("currentIndex ", " " + currentIndex);
            int index = 0;
            if (currentCount > 1) {
                index = rand.nextInt(5);
                if (index == currentIndex) {
                    index++;
                    if (index > 5) {
                        index = index - 2;
                    }
                }
                applyComposition(index);
            } else {
                index = rand.nextInt(2);
                if (index == currentIndex) {
                    index++;
                    if (index > 2) {
                        index = index - 2;
                    }
                }
                applyComposition(index);
            }
            return;

        } else {
            return;
        }


        // Reached only by the branches that assigned both handler and r.
        handler.postDelayed(r, 100);
    }


    /**
     * A composition picked in LayoutFragment is applied directly with its index.
     */
    @Override
    public void onLayoutSelected(int currentIndex) {

        Log.d("applyLayout ", " " + currentIndex);
        applyComposition(currentIndex);
    }

    @Override
    public void onColorSelected(int position) {
        loadBackground(position);

    }

    /**
     * Builds a fresh BorderListBuilder of 9 borders on every selection; position must lie inside
     * that list. A null entry leaves the current frame as it is.
     */
    @Override
    public void onFrameSelected(int position) {
        ResourceItem frameItem;
        borderBuilder = new BorderListBuilder(requireActivity(), 9);
        frameItem = borderBuilder.borders.get(position);
        if (frameItem != null) {
            // Stored so that a later withTemplateAndCollage reuses the same frame.
            borderRes = (BackgroundAsset) frameItem;
            freeView.setStickerBorderRes(borderRes);
        }
    }

    /**
     * Receives the filtered bitmap from FilterFragment; null leaves the view unchanged.
     */
    @Override
    public void onBitmapSaved(Bitmap bitmap) {
        if (bitmap != null) {
            freeView.setFilter(bitmap);
        }
    }

    /**
     * Each panel's exit callback closes that panel and brings the top bar back through hideTopBar.
     */
    @Override
    public void onSaveRequested() {
        hideTopBar();
    }

    @Override
    public void onLayoutExit() {
        hideTopBar();
    }

    @Override
    public void onFrameExit() {
        hideTopBar();
    }

    @Override
    public void onBackgroundExit() {
        hideTopBar();
    }

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    @Override
    public void onExit() {
        requireActivity().finish();
    }

    @Override
    public void onStickerExit() {
        hideTopBar();
    }

    /**
     * Loads the icon from resources by name, adds it as a sticker, then pops the child back stack
     * to close the picker.
     */
    @Override
    public void onIconSelected(String iconName) {
        Bitmap bitmap = BitmapLoader.loadBitmap(getResources(), iconName);
        addSticker(bitmap);
        getChildFragmentManager().popBackStack();
    }

    /**
     * Builds a renderer for the bitmap, keeps the bitmap in the view's stickerBitmaps, and adds it
     * to the sticker canvas with an identity matrix, a translation and a scale. It then refreshes
     * the canvas's current sticker, if any, and redraws.
     */
    private void addSticker(Bitmap bitmap) {
        FreeView view = freeView;
        Log.d("addSticker", " " + bitmap);
        StickerRenderer renderer = new StickerRenderer(2, view.getWidth());
        renderer.setBitmap(bitmap);
        // sticker is scaled to a third of the view width and placed at a third of its size
        float stickerScale = view.getWidth() / 3.0f / renderer.getBitmapWidth();
        Log.d("yyyyyyy", " " + view.getWidth() / 3 + "__" + view.getHeight() / 3);
        Matrix matrix = new Matrix();
        Matrix translateMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();
        // For a 1056 px wide view and a 176 px wide bitmap, the factor is 352 / 176 = 2.
        scaleMatrix.postScale(stickerScale, stickerScale);
        // With that 1056 px width, the offset is 352 px across and one third of the view height
        // down.
        translateMatrix.postTranslate(view.getWidth() / 3.0f, view.getHeight() / 3.0f);
        view.stickerBitmaps.add(bitmap);
        Log.d("xxxxxxx", " " + matrix + "_" + translateMatrix + "_" + scaleMatrix);
        view.stickerCanvas.addSticker(renderer, matrix, translateMatrix, scaleMatrix);
        StickerCanvasView.StickerItem currentSticker = view.stickerCanvas.currentSticker;
        if (currentSticker != null) {
            currentSticker.sticker.refresh();
        }
        view.stickerCanvas.invalidate();
    }

    /**
     * Back handling, checked in order: close an icon picker in the child manager, then close a
     * FilterFragment in the activity manager. With no option panel open it asks to exit; with a
     * known panel open it closes the panel. An icon-container fragment of another type leads to no
     * action.
     */
    @Override
    public void clearViews() {
        FragmentManager manager = getChildFragmentManager();
        // Both lookups use the same container id, first in the child manager and then in the
        // activity's manager.
        Fragment iconFragment = manager.findFragmentById(R.id.content_main_free);
        FragmentManager activityFragmentManager = requireActivity().getSupportFragmentManager();
        Fragment filterFragment = activityFragmentManager.findFragmentById(R.id.content_main_free);
        Fragment optionFragment = manager.findFragmentById(R.id.bottombar_free);
        Log.d("fragmentxxx ", " " + iconFragment);
        if (iconFragment != null) {
            if (iconFragment instanceof IconStickerFragment) {
                getChildFragmentManager().popBackStack();
            }
        } else if (filterFragment != null && filterFragment instanceof FilterFragment) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (optionFragment == null) {
            Dialog exitDialog = new ExitDialog(requireActivity(), FreeEditFragment.this);
            exitDialog.setCancelable(false);
            exitDialog.show();
        } else if (optionFragment instanceof BackgroundFragment) {
            showTopBar();
        } else if (optionFragment instanceof LayoutFragment) {
            showTopBar();
        } else if (optionFragment instanceof FrameFragment) {
            showTopBar();
        } else if (optionFragment instanceof BlurFragment) {
            showTopBar();
        } else if (optionFragment instanceof StickerFragment) {
            showTopBar();
        }
    }

    /**
     * Pops one child back stack entry, which is the open panel, and slides the top bar back in.
     */
    @SuppressLint("WrongConstant")
    public final void showTopBar() {
        getChildFragmentManager().popBackStack();
        Animation slideUpAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_up);
        topBar.startAnimation(slideUpAnimation);
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Performs the same steps as showTopBar; the panels' exit callbacks come here.
     */
    public final void hideTopBar() {
        getChildFragmentManager().popBackStack();
        Animation slideUpAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.free_topbar_up);
        topBar.startAnimation(slideUpAnimation);
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a blocking dialog and ignores touches, rebuilds the layout 300 ms later, then
     * dismisses the dialog and restores touch 100 ms after that. The no-argument Handler uses the
     * calling thread's looper, so this must be called on the main thread.
     */
    public final void applyComposition(final int index) {
        final ProgressDialog progressDialog = new LoadingDialog(requireActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // FLAG_NOT_TOUCHABLE blocks touch input on the window while the layout is rebuilt; it is
        // cleared 100 ms after the rebuild.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        (new Handler()).postDelayed((new Runnable() {
            public void run() {
                // The index is set before reset and buildLayout, so the rebuild uses the new
                // composition.
                freeView.setComposeIndex(index);
                freeView.reset();


                freeView.buildLayout(viewWidth, viewHeight);
                freeView.invalidate();

                (new Handler()).postDelayed((new Runnable() {
                    public void run() {
                        // Dismissal and the flag clear happen together, so touch comes back only
                        // once the dialog is gone.
                        progressDialog.dismiss();
                        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }), 100L);
            }
        }), 300L);
    }





    /**
     * Dereferences bgItem, so it needs a prior loadBackground. It sets the item and scale type on
     * freeView, then renders it at the current view size.
     */
    public final void applyBackground() {

        Log.d("current_bgScaleType ", " " + bgScaleType);
        freeView.setBackgroundItem(bgItem, bgScaleType);
        if (bgItem.texture == null || "".equals(bgItem.texture)) {
            if (bgItem.color != null && "".equals(bgItem.color)) {
            }
        } else {
        }
        freeView.applyBackgroundItem(bgItem, viewWidth, viewHeight, bgScaleType);


    }

    /**
     * Crops the source to 400x400 and blurs it with a radius of 55 times value, truncated. For
     * example, 0.3 gives 16 and blurDefault 0.2 gives 11. The result becomes the view's background
     * drawable.
     */
    public final void applyBlur(float value) {//thay hieu ung mờ
        // Needs at least one loaded photo; with an empty list nothing changes.
        if (bitmaps != null && bitmaps.size() > 0) {
            Log.i("rina", "bgBitmap == null || bgBitmap.isRecycled()");
            // The picked photo takes priority. When photo 0 is null or recycled and nothing was
            // picked, blurSource keeps its earlier value.
            if (pickedBitmap == null) {
                if (bitmaps.get(0) != null && !bitmaps.get(0).isRecycled()) {
                    blurSource = BitmapUtils.cropToAspect(bitmaps.get(0), 400, 400);
                }
            } else {
                blurSource = pickedBitmap;
            }
            // Photo 0 failed to decode and nothing was picked: there is nothing to blur.
            if (blurSource == null) {
                return;
            }
            Log.d("blurBitmap ", " 1111" + blurSource.getHeight() + "__" + blurSource.getWidth());
            blurredBitmap = BitmapUtils.cropToAspect(blurSource, 400, 400);
            // A value of 0 skips blurring and leaves the plain 400x400 crop as the background.
            if (value != 0) {
                int radius = (int) (55 * value);
                blurredBitmap = BitmapLoader.blur(blurredBitmap, radius, true);
            }
            if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), blurredBitmap);
                bgDrawable.setDither(true);
                FreeView view = freeView;
                // release the previous background before the blurred one is set
                Drawable oldDrawable = view.backgroundDrawable;
                if (oldDrawable instanceof BitmapDrawable && oldDrawable != bgDrawable) {
                    view.releaseDrawable(oldDrawable);
                }
                view.backgroundView.setImageBitmap(null);
                // The previous background bitmap is detached from the view before it is recycled,
                // so the view never draws a released bitmap.
                if (view.backgroundBitmap != null) {
                    view.backgroundView.setImageBitmap(null);
                    BitmapLoader.recycle(view.backgroundBitmap);
                    view.backgroundBitmap = null;
                }
                // The new drawable is stored so the next call can release it as the old one.
                view.backgroundDrawable = bgDrawable;
                view.backgroundView.setBackground(bgDrawable);
            }
        }

    }

    /**
     * Builds the nine background items from bg_1 to bg_9. Columns 0 to 3 give mask, alpha, texture
     * and color, and the names run from bj_1 to bj_9. currentIndex must be 0 to 8. It also clears
     * blurEnabled, so later scale changes restore this background.
     */
    public final void loadBackground(int currentIndex) {
        blurEnabled = false;
        Context context = requireActivity();
        ArrayList exitList = new ArrayList();
        List<StickerResource> lisbgResGroup = new ArrayList<>();
        if (exitList.size() == 0) {
            String layout = "bj_";
            for (int i = 1; i <= 9; i++) {
                String id = layout + String.valueOf(i);
                List<String> bgList = BorderTable.borderTable.get("bg_" + i);
                String icon = bgList.get(4);
                String mask = bgList.get(0);
                String alpha = bgList.get(1);
                String texture = bgList.get(2);
                String color = bgList.get(3);
                StickerResource backgroundItem = new StickerResource(context);
                backgroundItem.name = id;
                backgroundItem.mask = mask;
                backgroundItem.alpha = alpha;
                backgroundItem.texture = texture;
                backgroundItem.color = color;
                lisbgResGroup.add(backgroundItem);
            }

        }
        // An index outside 0 to 8 throws from the list lookup.
        bgItem = lisbgResGroup.get(currentIndex);
        applyBackground();

        Log.d("setBGIteam ", " " + bgScaleType);
        // Repeats what applyBackground did. An item with no texture returns after
        // setBackgroundItem and is not applied a second time.
        freeView.setBackgroundItem(bgItem, bgScaleType);
        if (bgItem.texture == null || "".equals(bgItem.texture)) {
            return;
        }
        freeView.applyBackgroundItem(bgItem, viewWidth, viewHeight, bgScaleType);
    }

    public final void setScale(float value) {//thay kich thuoc
        handler = new Handler();
        scale = value;
        // Any scale other than 1 selects scale type 1.
        bgScaleType = value == 1.0f ? 0 : 1;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) freeView.getLayoutParams();
        int h = maxWidth;
        // The height is the smaller of maxWidth and screenWidth times scale, and the width follows
        // from it. With screenWidth 1056 and scale 1.25 the limit is 1320, so a 1650 maxWidth
        // gives 1056x1320. A 1200 maxWidth gives 960x1200.
        if (h > (int) (screenWidth * scale + 0.5f)) {
            h = (int) (screenWidth * scale + 0.5f);
            params.width = screenWidth;
        } else {
            params.width = (int) (h / scale + 0.5f);
        }
        params.height = h;
        viewWidth = params.width;
        viewHeight = params.height;

        // Applied before the background is redrawn, so the blur or background uses the new
        // viewWidth and viewHeight.
        freeView.setLayoutParams(params);
        if (blurEnabled) {
            applyBlur(blurDefault);
        } else {
            if (bgItem != null) {
                applyBackground();
            }
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                // About 5 ms later, sets the frame overlay to index 0 with no current resource and
                // redraws it.
                freeView.framesView.frameIndex = 0;
                freeView.framesView.setCurrentRes(null);
                freeView.framesView.getCurrentRes();
                freeView.framesView.invalidate();
            }
        }, 5);
    }

    /**
     * Opens the image picker when read-storage permission is granted; otherwise it asks for the
     * permission first.
     */
    @Override
    public void onPreviewClicked() {

        Log.d("img_preview ", " 222222  ");


        Log.d("img_preview ", " 333333  ");
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.d("img_preview ", " 4444444  ");
            // Permission already granted, open the image picker
            Intent photoPicker = new Intent();
            photoPicker.setType("image/*");
            photoPicker.setAction(Intent.ACTION_GET_CONTENT);
            // The result returns to onActivityResult under pickRequestCode.
            startActivityForResult(Intent.createChooser(photoPicker, getString(R.string.select_picture)), pickRequestCode);
        } else {
            requestReadStoragePermission();
        }
    }



    /**
     * Receives the rendered collage when the user saves.
     */
    public interface OnSaveListener {
        void onImageSaved(Bitmap img);
    }

    public OnSaveListener saveListener;

    /**
     * request required permissions
     */
    private void requestReadStoragePermission() {


        // Need permission
        String camera_permission_rationale = getString(R.string.permission_read_storage_rationale);
        // When the system suggests a rationale, a dialog explains it and its OK button hands the
        // request to PermissionDialogListener. Otherwise the permission is requested directly with
        // code 101, which onRequestPermissionsResult matches.
        final boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);


        if (showRationale) {
            PermissionDialogListener listener = new PermissionDialogListener(FreeEditFragment.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            String title_request = getString(R.string.permission_title_rationale);
            String label_allow = getString(R.string.label_ok);
            String lblCancel = getString(R.string.label_cancel);
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

            builder.setTitle(title_request);
            builder.setMessage(camera_permission_rationale);
            builder.setPositiveButton(label_allow, listener);
            builder.setNegativeButton(lblCancel, null);
            alertDialog = builder.show();
        } else {
            // Read storage permission has not been granted yet. Request it directly.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }

    }

    /**
     * Handles only request code 101 and only its first result; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once the preview's request is granted, the image picker opens.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPreviewClicked();
        }
    }

    /**
     * Resolves the picked URI to a file path, decodes it scaled to the display width, and
     * reapplies the blur at blurStrength. This happens even when blurEnabled is false, so a pick
     * always makes the blurred photo the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves pickedBitmap unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode) {
            String path = BitmapLoader.getRealPath(requireActivity(), data.getData());
            metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ScaledBitmapLoader loader = new ScaledBitmapLoader(requireActivity());
            // Stored in pickedBitmap, so every later applyBlur uses this photo instead of photo 0.
            pickedBitmap = loader.decodeScaled(path, metrics.widthPixels);
            Log.d("mBitmaPick ", " " + pickedBitmap);


            applyBlur(blurStrength / 100f);


        }
    }

    /**
     * Keeps the slider value in the static blurStrength, so later scale toggles and photo picks
     * use it. For example, 50 becomes 0.5 and a radius of 27.
     */
    @Override
    public void onBlurStrengthChanged(int value) {
        blurStrength = value;

        applyBlur(value / 100f);
    }

}
