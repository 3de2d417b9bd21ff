/*
 * Backs the text editor's three-page pager and its icon tabs. getItem builds a new fragment for
 * each position, and getCustomTabView draws the matching icon from tabIcons. The constructor's
 * font listener, settings listener and argument bundle are handed to pages as they are created, so
 * they must be ready before the pager asks for pages. panel always points at the fragment built
 * most recently.
 */
package app.ui.style;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.text.ui.TextBaseFragment;
import app.text.ui.TextFontFragment;
import app.text.ui.TextKeyboardFragment;
import app.text.ui.TextSettingFragment;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import io.karim.MaterialTabs;

public class EditorTabsAdapter extends FragmentPagerAdapter implements MaterialTabs.CustomTabProvider {

    public FontAdapter.FontSelectListener fontListener;
    public TextSettingFragment.TextSettingListener settingListener;
    /**
     * The page count comes from this array, so its length and order must match the getItem
     * branches: 0 keyboard, 1 font, 2 settings.
     */
    public final int[] tabIcons = new int[]{
            R.drawable.ic_keyboard_white_24px,
            R.drawable.ic_font_download_white_24px,
            R.drawable.ic_settings_black_24dp};
    /**
     * Overwritten by every getItem call, so it can differ from the visible page when the pager
     * creates neighbouring pages in advance.
     */
    public TextBaseFragment panel = null;
    public Bundle arguments;

    public EditorTabsAdapter(FragmentManager fm, final Bundle args, final FontAdapter.FontSelectListener fontListener, final TextSettingFragment.TextSettingListener settingListener) {
        super(fm);
        this.arguments = args;
        this.fontListener = fontListener;
        this.settingListener = settingListener;
    }

    @Override
    public int getCount() {
        return tabIcons.length;
    }

    /**
     * Pages in tab order: keyboard, fonts, settings (size, padding, colour, pattern).
     */
    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 or 2, including 0, gets the keyboard page.
        if (position == 1) {
            TextFontFragment fontPage = new TextFontFragment();
            fontPage.fontListener = fontListener;
            panel = fontPage;
        } else if (position == 2) {
            TextSettingFragment settingPage = new TextSettingFragment();
            // Only the settings page receives the bundle; the font page gets just its listener.
            settingPage.setArguments(arguments);
            settingPage.mListener = settingListener;
            panel = settingPage;
        } else {
            panel = new TextKeyboardFragment();
        }
        return panel;
    }

    /**
     * Selection changes leave the tab views as they are; both hooks are empty.
     */
    @Override
    public void onCustomTabViewSelected(View view, int position, boolean wasSelected) {

    }

    @Override
    public void onCustomTabViewUnselected(View view, int position, boolean wasSelected) {

    }

    @Override
    public View getCustomTabView(ViewGroup container, int position) {
        // Inflated without a parent; the tab strip adds the returned view itself.
        View customIconView = View.inflate(container.getContext(),
                R.layout.image_tab, null);
        ImageView imageView = (ImageView) customIconView
                .findViewById(R.id.image);
        imageView.setImageResource(tabIcons[position]);
        return customIconView;
    }
}
