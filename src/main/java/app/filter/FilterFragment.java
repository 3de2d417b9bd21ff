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

import b.m.a.e_2;

import c.d.b.a.a.d_2;
import c.d.b.a.a.i_2;
import c.g.a.b.m.g_2;

import app.common.TextBuilder;
import app.filter.adapter.FilterAdapter;
import app.filter.items.FilterChildItem;
import app.filter.items.FilterGroupItem;
import app.filter.listener.BitmapResultListener;
import app.filter.listener.FilterCallback;
import app.filter2.FilterDispatcher;
import app.filter2.FilterItem;
import app.filter2.FilterLoader;

import com.google.android.gms.ads.AdView;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a source bitmap, applies a chosen filter on a background thread, and on save passes a copy
 * of the result to the caller's callback.
 */
public class FilterFragment extends Fragment implements View.OnClickListener, FilterAdapter.FilterSelectionListener, c.b.a.b_2.b_3 {
    public ArrayList<FilterItem> filters = new ArrayList<>();
    public ArrayList<String> iconPaths = new ArrayList<>();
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
     * Static, so every instance of this fragment shares one ad object, and each call to
     * onViewCreated replaces it.
     */
    public static i_2 interstitialAd;


    public List<FilterChildItem> currentGroup;
    public FilterResultCallback resultCallback;

    /**
     * The bitmap and callback are kept only as fields and are not put in the arguments bundle, so
     * a fragment the system recreates gets neither.
     */
    public static FilterFragment newInstance(Bitmap sourceBitmap, FilterResultCallback resultCallback) {
        FilterFragment fragment = new FilterFragment();
        fragment.sourceBitmap = sourceBitmap;
        fragment.resultCallback = resultCallback;
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        S().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        c.g.a.b.c_2.b_2 optionsBuilder = new c.g.a.b.c_2.b_2();
        optionsBuilder.a(new c.g.a.b.o.b_2(200));
        optionsBuilder.i = false;
        optionsBuilder.h = false;
        c.g.a.b.c_2 displayImageOptions = optionsBuilder.a();
        c.g.a.b.e_2.b_2 configBuilder = new c.g.a.b.e_2.b_2(S());
        configBuilder.b(3);
        configBuilder.m = true;
        // Set to LIFO, so the most recently requested icon loads first.
        configBuilder.a(g_2.LIFO);
        configBuilder.w = displayImageOptions;
        c.g.a.b.d_2.a().a(configBuilder.a());

        iconPaths.clear();
        // Builds paths f0.png through f9.png, one per group. The group loop below reads them by
        // the same index, so both bounds must stay at 9.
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
        d_2 adRequest = TextBuilder.newAdRequest();
        adView.a(adRequest);
        FilterAdListener adListener = new FilterAdListener(this);
        adView.setAdListener(adListener);

        previewImage.setImageBitmap(sourceBitmap);
        // Save uses currentBitmap, so it must hold the unfiltered source until a filter result
        // replaces it.
        currentBitmap = sourceBitmap;


        groups = new ArrayList<>();
        // Each case reloads filters for one group index and wraps every item. After the loop,
        // filters holds only group 9's list, and that list is what the adapter receives.
        for (int i = 0; i <= 9; i++) {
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
            group.iconPath = iconPaths.get(i);
            groups.add(group);
        }


        filterAdapter = new FilterAdapter(S(), groups, filters);
        filterAdapter.selectionListener = this;
        filterAdapter.e = this;
        filterRecycler.setAdapter(filterAdapter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(S(), LinearLayoutManager.HORIZONTAL, false));


        Context context = W();
        interstitialAd = new i_2(context);
        interstitialAd.a(w(R.string.ad_id_interstitial));
        // Loads the next interstitial as soon as one closes, so one is ready for the next save.
        c.d.b.a.a.b_2 admobListener = new c.d.b.a.a.b_2() {
            @Override
            public void a() {
                onAdClosed();
                loadInterstitialAd();
            }
        };
        interstitialAd.a(admobListener);
        loadInterstitialAd();
    }


    public static void onAdClosed() {
    }

    public static void loadInterstitialAd() {

        // Skips the request while an ad is loading or already loaded, so no duplicate request goes
        // out.
        if (!interstitialAd.b() && !interstitialAd.a()) {
            d_2 adRequest;
            adRequest = TextBuilder.newAdRequest();
            interstitialAd.a(adRequest);
        }
    }

    @Override
    public void c(Bundle savedInstanceState) {
        F = true;
        if (filterAdapter == null) {
            // Throws a NullPointerException when the adapter has not been built yet.
            throw null;
        } else if (savedInstanceState != null && savedInstanceState.containsKey("ExpandableRecyclerAdapter.ExpandedStateMap")) {
            Serializable retrievedMap = savedInstanceState.getSerializable("ExpandableRecyclerAdapter.ExpandedStateMap");
            if (retrievedMap == null) {
                return;
            }
            // Rebuild the flat item list from the saved expansion state of each group.
            Map<Integer, Boolean> expansionMap = (HashMap) retrievedMap;
            List itemList = new ArrayList<>();
            c.b.a.d.a_2 item;
            int i = 0;
            for (int size = filterAdapter.d.size(); i < size; i++) {
                item = new c.b.a.d.a_2<>(filterAdapter.d.get(i));
                itemList.add(item);
                // Uses assignment, not comparison. It sets the item's expanded flag from the map,
                // and the children are added only when that flag is true.
                if (expansionMap.containsKey(i) && (item.d = expansionMap.get(i))) {
                    List childItemList = item.a();
                    for (int j = 0; j < childItemList.size(); j++) {
                        itemList.add((c.b.a.d.a_2) childItemList.get(j));
                    }
                }
            }
            // Replaces the flat list and refreshes the whole adapter.
            filterAdapter.c_4 = itemList;
            filterAdapter.a_5.b();
        }
    }

    @Override
    public void onFilterSelected(int groupIndex, int filterIndex) {
        // A new loader is built for each tap, and the filter is read by its index within the
        // group.
        filterLoader = new FilterLoader(W(), groupIndex, "");
        selectedFilter = (FilterItem) filterLoader.getItem(filterIndex);
        FilterCallback final_listener = new FilterCallback() {
        };
        // A null or recycled source does nothing, so currentBitmap stays as it was.
        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {

            e_2 context = S();
            Bitmap selectedImageBitmap = sourceBitmap;

            FilterItem filterItem = selectedFilter;
            BitmapResultListener filterBitmapListener = new FilterBitmapListener(final_listener);

            FilterDispatcher filterDispatcher = new FilterDispatcher();
            filterDispatcher.context = context;
            filterDispatcher.sourceBitmap = selectedImageBitmap;
            filterDispatcher.filter = filterItem;
            filterDispatcher.listener = filterBitmapListener;
            filterDispatcher.paint = new Paint();
            filterDispatcher.paint.setAntiAlias(true);
            // DST_ATOP is used to combine the filtered output with the source.
            filterDispatcher.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            // Runs on a plain thread, so the listener's result may arrive off the main thread.
            new Thread(filterDispatcher.new FilterTask()).start();

        }
    }

    @Override
    public void g(int index) {
    }

    @Override
    public void t(int index) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter_exit:
                S().h().d();
                break;
            case R.id.btn_filter_save:
                // Copies into a new ARGB_8888 bitmap, so the caller gets a separate bitmap from
                // the preview.
                Bitmap resultBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawBitmap(currentBitmap, 0, 0, new Paint());

                // Without a callback, the copy is dropped and the fragment stays open.
                if (resultBitmap != currentBitmap && resultBitmap != null && !resultBitmap.isRecycled()) {
                    if (resultCallback != null) {
                        resultCallback.onBitmapSaved(resultBitmap);
                        // Closes this fragment before the interstitial is shown.
                        S().h().d();
                        if (interstitialAd != null && interstitialAd.a()) {
                            interstitialAd.c();
                        }
                    }
                }
                break;
        }
    }

    public class FilterBitmapListener implements BitmapResultListener {
        public FilterCallback loader;

        @Override
        public void onBitmapResult(Bitmap bitmap) {
            // Throws a NullPointerException when there is no callback, before touching any state.
            if (loader == null) {
                throw null;
            } else {
                currentBitmap = bitmap;
                previewImage.setImageBitmap(bitmap);
            }
        }

        public FilterBitmapListener(FilterCallback loader) {
            this.loader = loader;
        }
    }

    public final void loadFilters(int index) {
        // A new list is created on each call, so earlier references, such as a group's items, keep
        // their own contents.
        filters = new ArrayList<>();
        filters.clear();
        filterLoader = new FilterLoader(W(), index, "");
        int filterCount = filterLoader.items.size();
        for (int i = 0; i < filterCount; i++) {
            filters.add((FilterItem) filterLoader.getItem(i));
        }

    }

    public interface FilterResultCallback {
        void onBitmapSaved(Bitmap bmp);
    }
}
