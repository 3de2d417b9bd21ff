/*
 * A screen that previews image filters on a source bitmap and hands a copy of the chosen result
 * back to the caller. onViewCreated sets up the shared ImageLoader, builds ten filter groups by
 * calling loadFilters once per index, and gives them to an expandable horizontal FilterAdapter.
 * Selecting a filter runs a FilterDispatcher worker on a new thread, and its FilterBitmapListener
 * replaces currentBitmap and the preview. Save copies currentBitmap, passes the copy to
 * resultCallback, pops the back stack and may show the interstitial. That interstitial is static
 * and requests a new ad each time one is closed.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import app.filter.adapter.FilterAdapter;
import app.filter.callback.BitmapCallback;
import app.filter.items.FilterChildItem;
import app.filter.items.FilterGroupItem;
import app.filter.listener.FilterCallback;

import com.google.android.gms.ads.AdView;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements View.OnClickListener, FilterAdapter.FilterSelectionListener, ExpandableRecyclerAdapter.ExpandCollapseListener {
    /**
     * Replaced by each loadFilters call. After onViewCreated it holds the filters of the last
     * group built (index 9), and that list is what FilterAdapter receives.
     */
    public ArrayList<FilterItem> filters = new ArrayList<>();
    /**
     * Holds ten asset paths; entry i is the icon of group i.
     */
    public ArrayList<String> iconPaths = new ArrayList<>();
    /**
     * sourceBitmap is always the input to filtering. currentBitmap starts as sourceBitmap and then
     * holds the latest filter result, which is what Save copies.
     */
    public Bitmap sourceBitmap, currentBitmap;
    public ArrayList<FilterGroupItem> groups;
    public RecyclerView filterRecycler;
    public FilterAdapter filterAdapter;
    public ImageView previewImage, exitButton;
    public FilterLoader filterLoader;
    public FilterItem selectedFilter;
    public RelativeLayout contentLayout;
    public LinearLayoutCompat saveButton;
    public AdView adView;


    /**
     * Static, so it is shared by every instance; each onViewCreated replaces it with a new ad
     * bound to that fragment's context.
     */
    public static InterstitialAd interstitialAd;


    /**
     * Scratch list for the group being built; it gets a fresh list on each pass of the build loop.
     */
    public List<FilterChildItem> currentGroup;
    public FilterResultCallback resultCallback;

    /**
     * Both values are set directly on the instance rather than in an arguments Bundle, so they
     * exist only in this object.
     */
    public static FilterFragment newInstance(Bitmap sourceBitmap, FilterResultCallback resultCallback) {
        FilterFragment fragment = new FilterFragment();
        fragment.sourceBitmap = sourceBitmap;
        fragment.resultCallback = resultCallback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Displays fade in over 200 ms and are cached neither on disk nor in memory. LIFO
        // processing loads the most recently requested images first.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.displayer(new FadeInBitmapDisplayer(200));
        optionsBuilder.cacheOnDisk(false);
        optionsBuilder.cacheInMemory(false);
        DisplayImageOptions displayImageOptions = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(requireActivity());
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.defaultDisplayImageOptions(displayImageOptions);
        ImageLoader.getInstance().init(configBuilder.build());

        iconPaths.clear();
        // The loop bound is inclusive, giving f0.png through f9.png: ten paths, one per group
        // built below.
        for (int i = 0; i <= 9; i++) {
            iconPaths.add("filter/icon/f" + i + ".png");
        }
        filterRecycler = view.findViewById(R.id.recycle_filter);
        previewImage = view.findViewById(R.id.img_filter);
        contentLayout = view.findViewById(R.id.content_main_filter);
        exitButton = view.findViewById(R.id.btn_filter_exit);
        saveButton = view.findViewById(R.id.btn_filter_save);
        exitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        adView = view.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        FilterAdListener adListener = new FilterAdListener(this);
        adView.setAdListener(adListener);

        previewImage.setImageBitmap(sourceBitmap);
        currentBitmap = sourceBitmap;


        groups = new ArrayList<>();
        // Every case does the same work with its own index: load group i's filters and wrap each
        // FilterItem in a FilterChildItem.
        for (int i = 0; i <= 9; i++) {
            // A new list each pass keeps groups from sharing children.
            currentGroup = new ArrayList<>();

            switch (i) {
                case 0:
                    loadFilters(0);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
                case 1:
                    loadFilters(1);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
                case 2:
                    loadFilters(2);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
                case 3:
                    loadFilters(3);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
                case 4:
                    loadFilters(4);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
                case 5:
                    loadFilters(5);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;

                case 6:
                    loadFilters(6);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;

                case 7:
                    loadFilters(7);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
                case 8:
                    loadFilters(8);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
                case 9:
                    loadFilters(9);
                    for (int j = 0; j < filters.size(); j++) {
                        FilterChildItem item = new FilterChildItem();
                        item.filter = filters.get(j);
                        currentGroup.add(item);
                    }
                    break;
            }


            FilterGroupItem group = new FilterGroupItem();
            group.children = currentGroup;
            // Pairs group i with icon i; this relies on iconPaths holding at least ten entries,
            // which the loop above ensures.
            group.iconPath = iconPaths.get(i);
            groups.add(group);
        }


        // filters here is the list from the final loadFilters call, not a collection of all
        // groups.
        filterAdapter = new FilterAdapter(requireActivity(), groups, filters);
        filterAdapter.selectionListener = this;
        filterAdapter.thumbnailSource = sourceBitmap;
        filterAdapter.setExpandCollapseListener(this);
        filterRecycler.setAdapter(filterAdapter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));


        Context context = requireContext();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // After a close, a new request is made so that an ad may be ready for the next Save.
        AdListener admobListener = new AdListener() {
            @Override
            public void onAdClosed() {
                FilterFragment.onAdClosed();
                loadInterstitialAd();
            }
        };
        interstitialAd.setAdListener(admobListener);
        loadInterstitialAd();
    }


    public static void onAdClosed() {
    }

    /**
     * Skips the request while one is in flight or an ad is already loaded, so repeated calls don't
     * stack requests. interstitialAd must already have been created by onViewCreated.
     */
    public static void loadInterstitialAd() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest;
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (filterAdapter == null) {
            // throw null raises a NullPointerException, so restoring state depends on
            // onViewCreated having built the adapter first.
            throw null;
        } else if (savedInstanceState != null && savedInstanceState.containsKey("ExpandableRecyclerAdapter.ExpandedStateMap")) {
            // Rebuilds the flat item list from the saved expansion state of each group and
            // refreshes the whole adapter.
            filterAdapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onFilterSelected(int groupIndex, int filterIndex) {
        // A new FilterLoader is built for the chosen group, and the item at filterIndex becomes
        // the selected filter.
        filterLoader = new FilterLoader(requireContext(), groupIndex, "");
        selectedFilter = (FilterItem) filterLoader.getItem(filterIndex);
        // This empty callback exists so that FilterBitmapListener's null check passes.
        FilterCallback callback = new FilterCallback() {
        };
        // Filters are applied to sourceBitmap, not currentBitmap, so picking filter B after A
        // gives B on the original rather than B on A. A missing or recycled source makes the
        // selection do nothing.
        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {

            FragmentActivity context = requireActivity();
            BitmapCallback filterBitmapListener = new FilterBitmapListener(callback);

            FilterDispatcher filterDispatcher = new FilterDispatcher();
            filterDispatcher.context = context;
            filterDispatcher.sourceBitmap = sourceBitmap;
            filterDispatcher.filter = selectedFilter;
            filterDispatcher.listener = filterBitmapListener;
            // This anti-aliased Paint with a DST_ATOP transfer mode is handed to the dispatcher,
            // which does the drawing.
            filterDispatcher.paint = new Paint();
            filterDispatcher.paint.setAntiAlias(true);
            filterDispatcher.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            // Each selection starts its own thread running the dispatcher's inner FilterWorker.
            new Thread(filterDispatcher.new FilterWorker()).start();

        }
    }

    @Override
    public void onParentExpanded(int index) {
    }

    @Override
    public void onParentCollapsed(int index) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter_exit:
                // Exit leaves without calling resultCallback, so the caller gets nothing.
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_filter_save:
                // A screen that the system recreated has no bitmap (nor callback) to save.
                if (currentBitmap == null) {
                    break;
                }
                // The copy has currentBitmap's size and is drawn at the origin, so the callback
                // receives its own bitmap rather than the one shown in the preview.
                Bitmap resultBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawBitmap(currentBitmap, 0, 0, new Paint());

                if (resultBitmap != currentBitmap && resultBitmap != null && !resultBitmap.isRecycled()) {
                    // With no callback, Save does nothing and the screen stays open.
                    if (resultCallback != null) {
                        resultCallback.onBitmapSaved(resultBitmap);
                        // The fragment is popped before the interstitial is shown, and the
                        // interstitial appears only if an ad has already loaded.
                        requireActivity().getSupportFragmentManager().popBackStack();
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * An inner class, so completing a filter writes straight into this fragment's currentBitmap
     * and preview image.
     */
    public class FilterBitmapListener implements BitmapCallback {
        public FilterCallback callback;

        @Override
        public void onFilterComplete(Bitmap bitmap) {
            if (callback == null) {
                // throw null raises a NullPointerException when no callback was given. Otherwise
                // the result becomes what Save will copy.
                throw null;
            } else {
                currentBitmap = bitmap;
                previewImage.setImageBitmap(bitmap);
            }
        }

        public FilterBitmapListener(FilterCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Fills filters with every item of group index, in loader order; the count comes from the
     * loader's items list. Because a new list is assigned each time, lists handed out earlier are
     * left unchanged.
     */
    public final void loadFilters(int index) {
        filters = new ArrayList<>();
        filters.clear();
        filterLoader = new FilterLoader(requireContext(), index, "");
        int filterCount = filterLoader.items.size();
        for (int i = 0; i < filterCount; i++) {
            filters.add((FilterItem) filterLoader.getItem(i));
        }

    }

    /**
     * Receives the copy made on Save; it is called just before the fragment pops itself.
     */
    public interface FilterResultCallback {
        void onBitmapSaved(Bitmap bmp);
    }
}
