/*
 * Hosts the photo adjustment screen: seven toggle icons choose which of the brightness, contrast,
 * saturation, hue, sharpness, vignette or grain filters the single seek bar drives. Each bar
 * change updates or appends the matching filter inside one shared GPUImageFilterGroup, which the
 * GPUImageView shows live. The picture comes from the static BitmapLoader.sourceBitmap when the
 * view is created. Clicking an icon sets selectedMode first and then restores that mode's saved
 * bar position, and releasing the bar records the position for the current mode. Saving runs
 * FilterAsyncTask over the source bitmap with the current filter group and, through
 * ResultForwarder, stores the output in BitmapLoader.resultBitmap before notifying the
 * OnSaveListener.
 */
package app.photo.editor;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.gpu.GPUImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.imaging.core.bitmap.BitmapLoader;
import app.filter.FilterAsyncTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import app.imaging.filter.adjust.VignetteFilter;
import app.imaging.filter.effect.GrainFilter;
import app.filter.callback.BitmapCallback;

/**
 * Acts as the click listener for all nine buttons (exit, save and the seven adjust icons) and as
 * the seek bar listener, so every user action routes through onClick, onProgressChanged and
 * onStopTrackingTouch.
 */
public class AdjustFragment extends AlertFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public GPUImageView gpuImageView;
    /**
     * Set from BitmapLoader.sourceBitmap in onViewCreated; the same bitmap is shown in the preview
     * and is the input that the save task filters.
     */
    public Bitmap sourceBitmap;
    public RelativeLayout contentMainLayout;
    public LinearLayout bottomBar;
    public AppCompatSeekBar adjustSeekBar;
    public RelativeLayout containerLayout;

    public ImageView adjustButton1, adjustButton2, adjustButton3, adjustButton4, adjustButton5, adjustButton6, adjustButton7;

    public int selectedMode = 0; // 0 = none selected (treated as 1), 1..7 = adjust buttons
    /**
     * Last released bar position per mode, restored by setSeekRange when that mode is chosen
     * again; modes 1 to 4 start at 50, the middle of their 0..100 range, and modes 5 to 7 start at
     * 0.
     */
    public int savedProgress1 = 50;
    public int savedProgress2 = 50;
    public int savedProgress3 = 50;
    public int savedProgress4 = 50;
    public int savedProgress5 = 0;
    public int savedProgress6 = 0;
    public int savedProgress7 = 0;

    /**
     * The one group set on gpuImageView; each mode appends its filter here only when none of that
     * type is present yet, and save filters with whatever group the view holds at that moment.
     */
    public GPUImageFilterGroup filterGroup;
    /**
     * Stays null unless assigned from outside; the save callback checks it before calling.
     */
    public OnSaveListener saveListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_adjust, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up on getView(), not on the view argument; every lookup here depends on
        // the fragment already holding the inflated layout.
        adjustSeekBar = requireView().findViewById(R.id.adjust_seekbar);
        adjustButton1 = (ImageView) requireView().findViewById(R.id.img_adjust_1);
        adjustButton2 = (ImageView) requireView().findViewById(R.id.img_adjust_2);
        adjustButton3 = (ImageView) requireView().findViewById(R.id.img_adjust_3);
        adjustButton4 = (ImageView) requireView().findViewById(R.id.img_adjust_4);
        adjustButton5 = (ImageView) requireView().findViewById(R.id.img_adjust_5);
        adjustButton6 = (ImageView) requireView().findViewById(R.id.img_adjust_6);
        adjustButton7 = (ImageView) requireView().findViewById(R.id.img_adjust_7);
        requireView().findViewById(R.id.btn_adjust_exit).setOnClickListener(this);
        requireView().findViewById(R.id.btn_adjust_save).setOnClickListener(this);

        adjustButton1.setOnClickListener(this);
        adjustButton2.setOnClickListener(this);
        adjustButton3.setOnClickListener(this);
        adjustButton4.setOnClickListener(this);
        adjustButton5.setOnClickListener(this);
        adjustButton6.setOnClickListener(this);
        adjustButton7.setOnClickListener(this);

        // Button 1 is shown pressed although selectedMode starts at 0, which onProgressChanged and
        // onStopTrackingTouch handle as brightness, so the icon matches what the bar does.
        adjustButton1.setImageResource(R.drawable.ic_adjust_1_press);

        gpuImageView = (GPUImageView) requireView().findViewById(R.id.img_adjust_gpu);
        bottomBar = (LinearLayout) requireView().findViewById(R.id.adjust_bottombar);
        contentMainLayout = (RelativeLayout) requireView().findViewById(R.id.conten_main_adjust);
        containerLayout = (RelativeLayout) requireView().findViewById(R.id.container_adjust);
        // Seeding the group with a brightness filter at 0 means applyBrightness always finds one
        // to update in place; other filters are appended on first use, so their order in the chain
        // follows the order in which the user first moves each mode.
        filterGroup = new GPUImageFilterGroup(new LinkedList<GPUImageFilter>(Collections.singletonList(new GPUImageBrightnessFilter(0f))));
        gpuImageView.setFilter(filterGroup);
        adjustSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        adjustSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        adjustSeekBar = requireView().findViewById(R.id.adjust_seekbar);
        // A range of 0..100 with progress 50 matches savedProgress1, the position that mode 1
        // restores.
        adjustSeekBar.setMax(100);
        adjustSeekBar.setProgress(50);
        // Registered after the initial setProgress, so that call does not reach onProgressChanged.
        adjustSeekBar.setOnSeekBarChangeListener(this);

        // BitmapLoader.sourceBitmap must already be set before this view is created; whatever it
        // holds, null included, is passed directly to setImage.
        sourceBitmap = BitmapLoader.sourceBitmap;
        gpuImageView.setImage(sourceBitmap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_adjust_exit:
                // Leaves without running the filter task, so BitmapLoader.resultBitmap is not
                // written.
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_adjust_save:
                // Captures the unfiltered source bitmap and the group currently on the view, so
                // the saved picture reflects the filter values at the moment of the click.
                final Bitmap bmp = sourceBitmap;
                final GPUImageFilter filter = gpuImageView.getFilter();
                final BitmapCallback callback = new BitmapCallback() {
                    @Override
                    public void onFilterComplete(Bitmap bitmap) {
                        BitmapLoader.resultBitmap = bitmap;
                        // The result is stored in BitmapLoader even when there is no listener, but
                        // the fragment only closes when a listener is set.
                        if (saveListener != null) {
                            saveListener.onSaveComplete();
                            requireActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                };
                // The completion callback is wrapped in ResultForwarder, which hands the bitmap on
                // unchanged.
                BitmapCallback forwarder = new ResultForwarder(filter, callback);
                // A new task is built for each save click, and its input bitmap, filter and
                // listener are assigned before execute() is called.
                FilterAsyncTask task = new FilterAsyncTask();
                task.sourceBitmap = bmp;
                task.filterParam = filter;
                task.listener = forwarder;
                task.execute();
                break;
            case R.id.img_adjust_1:
                // selectedMode is changed before setSeekRange because changing the bar's max or
                // progress can call onProgressChanged, and that call must reach the newly chosen
                // filter instead of the previous one.
                selectedMode = 1;
                highlightAdjustButton(1);
                setSeekRange(100, savedProgress1);
                break;
            case R.id.img_adjust_2:
                selectedMode = 2;
                highlightAdjustButton(2);
                setSeekRange(100, savedProgress2);
                break;
            case R.id.img_adjust_3:
                selectedMode = 3;
                highlightAdjustButton(3);
                setSeekRange(100, savedProgress3);
                break;
            case R.id.img_adjust_4:
                selectedMode = 4;
                highlightAdjustButton(4);
                setSeekRange(100, savedProgress4);
                break;
            case R.id.img_adjust_5:
                selectedMode = 5;
                highlightAdjustButton(5);
                // Sharpness alone gets a maximum of 50; its saved position starts at 0.
                setSeekRange(50, savedProgress5);
                break;
            case R.id.img_adjust_6:
                selectedMode = 6;
                highlightAdjustButton(6);
                setSeekRange(100, savedProgress6);
                break;
            case R.id.img_adjust_7:
                selectedMode = 7;
                highlightAdjustButton(7);
                setSeekRange(100, savedProgress7);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        List<GPUImageFilter> filters;
        switch (selectedMode) {
            case 0: // no mode selected, same as brightness
            case 1:
                applyBrightness(progress);
                break;
            case 2: { // Contrast: the range widens for the upper half of the bar
                // Example: progress 30 picks the bounds 0.8 and 1.2, while progress 70 picks 0.6
                // and 1.4; both bounds switch together at 50.
                float cMin = progress < 50 ? 0.8f : 0.6f;
                float cMax = progress < 50 ? 1.2f : 1.4f;

                float value = BitmapLoader.mapProgress(progress, cMin, cMax);
                boolean updated = false;
                // The cast relies on the view still holding the GPUImageFilterGroup set in
                // onViewCreated; any other filter on the view would throw ClassCastException here
                // and in every other branch.
                filters = ((GPUImageFilterGroup) gpuImageView.getFilter()).getFilters();
                // Every contrast filter in the group is updated; because one is only added when
                // none is found, there is normally exactly one.
                for (GPUImageFilter f : filters) {
                    if (f instanceof GPUImageContrastFilter) {
                        ((GPUImageContrastFilter) f).setContrast(value);
                        updated = true;
                    }
                }
                // First use of contrast: the new filter goes to the end of the group, and the
                // group is set on the view again so the view takes up the added member.
                if (!updated) {
                    filterGroup.addFilter(new GPUImageContrastFilter(value));
                    gpuImageView.setFilter(filterGroup);
                }
                // Asks the view to redraw with the new values.
                gpuImageView.requestRender();
                break;
            }
            case 3: { // Saturation
                // Saturation uses the default mapping from BitmapLoader and not an explicit range.
                float value = BitmapLoader.mapProgressDefault(progress);
                boolean updated = false;
                filters = ((GPUImageFilterGroup) gpuImageView.getFilter()).getFilters();
                for (GPUImageFilter f : filters) {
                    if (f instanceof GPUImageSaturationFilter) {
                        ((GPUImageSaturationFilter) f).setSaturation(value);
                        updated = true;
                    }
                }
                if (!updated) {
                    filterGroup.addFilter(new GPUImageSaturationFilter(value));
                    gpuImageView.setFilter(filterGroup);
                }
                gpuImageView.requestRender();
                break;
            }
            case 4: { // Hue
                // The bounds -0.2 and 0.2 are passed to mapProgress, and the result is converted
                // before the filter receives it.
                float value = BitmapLoader.mapProgress(progress, -0.2f, 0.2f);
                boolean updated = false;
                filters = ((GPUImageFilterGroup) gpuImageView.getFilter()).getFilters();
                for (GPUImageFilter f : filters) {
                    if (f instanceof GPUImageHueFilter) {
                        // The value is an angle in radians; the filter takes degrees.
                        ((GPUImageHueFilter) f).setHue((float) Math.toDegrees(value));
                        updated = true;
                    }
                }
                if (!updated) {
                    filterGroup.addFilter(new GPUImageHueFilter((float) Math.toDegrees(value)));
                    gpuImageView.setFilter(filterGroup);
                }
                gpuImageView.requestRender();
                break;
            }
            case 5: { // Sharpness
                // The bounds 0 and 2 are passed to mapProgress, while the bar for this mode runs
                // 0..50 as set in onClick.
                float value = BitmapLoader.mapProgress(progress, 0f, 2f);
                boolean updated = false;
                filters = ((GPUImageFilterGroup) gpuImageView.getFilter()).getFilters();
                for (GPUImageFilter f : filters) {
                    if (f instanceof GPUImageSharpenFilter) {
                        ((GPUImageSharpenFilter) f).setSharpness(value);
                        updated = true;
                    }
                }
                if (!updated) {
                    filterGroup.addFilter(new GPUImageSharpenFilter(value));
                    gpuImageView.setFilter(filterGroup);
                }
                gpuImageView.requestRender();
                break;
            }
            case 6: { // Vignette
                float value = BitmapLoader.mapProgress(progress, 0f, 1f);
                boolean updated = false;
                filters = ((GPUImageFilterGroup) gpuImageView.getFilter()).getFilters();
                for (GPUImageFilter f : filters) {
                    // Both the filter's value field and its shader uniform are written, the
                    // uniform through the filter's own handle.
                    if (f instanceof VignetteFilter) {
                        ((VignetteFilter) f).value = value;
                        ((VignetteFilter) f).setUniform(((VignetteFilter) f).handle, value);
                        updated = true;
                    }
                }
                if (!updated) {
                    // A new vignette filter receives the mapped value plus a second argument fixed
                    // at 1.0.
                    filterGroup.addFilter(new VignetteFilter(value, 1.0f));
                    gpuImageView.setFilter(filterGroup);
                }
                gpuImageView.requestRender();
                break;
            }
            case 7: { // Grain: a newly added filter starts at 0.75
                // The bounds are passed as 0.75 then 0.3; only an already existing grain filter
                // receives this mapped value.
                float value = BitmapLoader.mapProgress(progress, 0.75f, 0.3f);
                boolean updated = false;
                filters = ((GPUImageFilterGroup) gpuImageView.getFilter()).getFilters();
                for (GPUImageFilter f : filters) {
                    if (f instanceof GrainFilter) {
                        ((GrainFilter) f).setAmount(value);
                        updated = true;
                    }
                }
                if (!updated) {
                    // A newly created filter does not use the mapped value, so the first bar move
                    // in this mode applies 0.75 and later moves apply the mapping.
                    GrainFilter gf = new GrainFilter();
                    gf.setAmount(0.75f);
                    filterGroup.addFilter(gf);
                    gpuImageView.setFilter(filterGroup);
                }
                gpuImageView.requestRender();
                break;
            }
        }
    }

    /**
     * Nothing happens when a drag starts; values are applied while the bar moves and stored when
     * it is released.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a position released by the user is recorded; progress set through setSeekRange in
        // onClick does not pass through here, and it restores the value already stored.
        switch (selectedMode) {
            case 0: // no mode selected, same as brightness
            case 1:
                savedProgress1 = seekBar.getProgress();
                break;
            case 2:
                savedProgress2 = seekBar.getProgress();
                break;
            case 3:
                savedProgress3 = seekBar.getProgress();
                break;
            case 4:
                savedProgress4 = seekBar.getProgress();
                break;
            case 5:
                savedProgress5 = seekBar.getProgress();
                break;
            case 6:
                savedProgress6 = seekBar.getProgress();
                break;
            case 7:
                savedProgress7 = seekBar.getProgress();
                break;
        }
    }

    /**
     * Shows the pressed icon for index and the normal icon for the other six; an index outside
     * 1..7 leaves all icons as they are.
     */
    public final void highlightAdjustButton(int index) {
        switch (index) {
            case 1:
                adjustButton1.setImageResource(R.drawable.ic_adjust_1_press);
                adjustButton2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustButton3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustButton4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustButton5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustButton6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustButton7.setImageResource(R.drawable.ic_adjust_7_normal);
                break;
            case 2:
                adjustButton1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustButton2.setImageResource(R.drawable.ic_adjust_2_press);
                adjustButton3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustButton4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustButton5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustButton6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustButton7.setImageResource(R.drawable.ic_adjust_7_normal);
                break;
            case 3:
                adjustButton1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustButton2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustButton3.setImageResource(R.drawable.ic_adjust_3_press);
                adjustButton4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustButton5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustButton6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustButton7.setImageResource(R.drawable.ic_adjust_7_normal);
                break;
            case 4:
                adjustButton1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustButton2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustButton3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustButton4.setImageResource(R.drawable.ic_adjust_4_press);
                adjustButton5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustButton6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustButton7.setImageResource(R.drawable.ic_adjust_7_normal);
                break;
            case 5:
                adjustButton1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustButton2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustButton3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustButton4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustButton5.setImageResource(R.drawable.ic_adjust_5_press);
                adjustButton6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustButton7.setImageResource(R.drawable.ic_adjust_7_normal);
                break;
            case 6:
                adjustButton1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustButton2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustButton3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustButton4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustButton5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustButton6.setImageResource(R.drawable.ic_adjust_6_press);
                adjustButton7.setImageResource(R.drawable.ic_adjust_7_normal);
                break;
            case 7:
                adjustButton1.setImageResource(R.drawable.ic_adjust_1_normal);
                adjustButton2.setImageResource(R.drawable.ic_adjust_2_normal);
                adjustButton3.setImageResource(R.drawable.ic_adjust_3_normal);
                adjustButton4.setImageResource(R.drawable.ic_adjust_4_normal);
                adjustButton5.setImageResource(R.drawable.ic_adjust_5_normal);
                adjustButton6.setImageResource(R.drawable.ic_adjust_6_normal);
                adjustButton7.setImageResource(R.drawable.ic_adjust_7_press);
                break;
        }
    }

    /**
     * Max is set before progress so a restored value above the old max is not clamped: moving from
     * sharpness (max 50) to a mode with 80 saved would otherwise clamp 80 to 50 first.
     */
    public final void setSeekRange(int max, int progress) {
        adjustSeekBar.setMax(max);
        adjustSeekBar.setProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared by mode 0 and mode 1; since onViewCreated seeds the group with a brightness filter,
     * the update path runs, and the add branch applies only if no brightness filter is present.
     */
    public final void applyBrightness(int progress) {
        float brightness = BitmapLoader.mapProgress(progress, -0.2f, 0.2f);
        boolean updated = false;
        List<GPUImageFilter> filters = ((GPUImageFilterGroup) gpuImageView.getFilter()).getFilters();
        for (GPUImageFilter f : filters) {
            if (f instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) f).setBrightness(brightness);
                updated = true;
            }
        }
        if (!updated) {
            filterGroup.addFilter(new GPUImageBrightnessFilter(brightness));
            gpuImageView.setFilter(filterGroup);
        }
        gpuImageView.requestRender();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Implemented by the host to learn that BitmapLoader.resultBitmap now holds the saved picture;
     * it is called before the fragment pops itself off the back stack.
     */
    public interface OnSaveListener {
        void onSaveComplete();
    }

    /**
     * Callback handed to FilterAsyncTask; it passes the bitmap it receives to the wrapped callback
     * unchanged.
     */
    public class ResultForwarder implements BitmapCallback {
        public final BitmapCallback callback;

        public ResultForwarder(GPUImageFilter filter, BitmapCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFilterComplete(Bitmap bitmap) {
            callback.onFilterComplete(bitmap);
        }
    }
}
