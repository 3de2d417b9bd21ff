package com.photo.editor.app.menu.edit.text;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import app.text.ui.TextSettingFragment;
import app.ui.style.EditorTabsAdapter;
import app.ui.style.FontAdapter;
import io.karim.MaterialTabs;

/**
 * Text menu under the collage: tabs for the keyboard, the fonts and the text settings. On the
 * keyboard page the collage's soft keyboard is shown, on the other pages it is hidden.
 * Arguments: EXPAND_KEY (start on the keyboard page, default true), TEXT_SIZE, PADDING_TEXT.
 */
public class TextMenuFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public static final int PAGE_KEYBOARD = 0;
    public static final int PAGE_SETTINGS = 2;

    public int collageViewId;
    public FontAdapter.FontSelectListener fontListener;
    public TextSettingFragment.TextSettingListener settingListener;
    public ViewPager viewPager;
    public MaterialTabs tabs;
    public int pageIndex = PAGE_KEYBOARD;

    public static Fragment newInstance(int collageViewId, FontAdapter.FontSelectListener fontListener,
                                       TextSettingFragment.TextSettingListener settingListener) {
        TextMenuFragment fragment = new TextMenuFragment();
        // Kept in fields, not arguments, so a fragment recreated by the system has 0 and null
        // here.
        fragment.collageViewId = collageViewId;
        fragment.fontListener = fontListener;
        fragment.settingListener = settingListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_menu_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Missing arguments count as an empty bundle, so every default applies.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        viewPager = view.findViewById(R.id.text_pager);
        tabs = view.findViewById(R.id.text_tabs);
        // The hosts store the height of their tool area as "txt_height"; the pages take that height
        // where it is more than the layout's, which the settings page needs.
        String height = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("txt_height", null);
        try {
            // The stored text is parsed as a float and cut to an int, so "412.7" gives 412.
            int h = height == null ? 0 : (int) Float.parseFloat(height);
            // Only raises the pager's height, never lowers it.
            if (h > viewPager.getLayoutParams().height) {
                viewPager.getLayoutParams().height = h;
            }
        } catch (NumberFormatException e) {
            // no stored height: the layout's own height stays
        }
        viewPager.setAdapter(new EditorTabsAdapter(getChildFragmentManager(), args, fontListener, settingListener));
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // EXPAND_KEY false opens the settings page, not the fonts page.
        pageIndex = args.getBoolean("EXPAND_KEY", true) ? PAGE_KEYBOARD : PAGE_SETTINGS;
        viewPager.setCurrentItem(pageIndex);
        // Called directly because setCurrentItem to page 0 of a fresh pager reports no selection.
        // This way the keyboard is set either way.
        onPageSelected(pageIndex);
    }

    public int getPageIndex() {
        // Before the view exists, the last requested page is returned.
        return viewPager != null ? viewPager.getCurrentItem() : pageIndex;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public CollageView collageView() {
        // Null when the fragment is detached or the id names no CollageView.
        View view = getActivity() == null ? null : getActivity().findViewById(collageViewId);
        return view instanceof CollageView ? (CollageView) view : null;
    }

    @Override
    public void onPageSelected(int position) {
        pageIndex = position;
        CollageView collageView = collageView();
        if (collageView != null) {
            // Only the keyboard page shows the keyboard; the fonts and settings pages hide it.
            if (position == PAGE_KEYBOARD) {
                collageView.showKeyboard();
            } else {
                collageView.hideKeyboard();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
