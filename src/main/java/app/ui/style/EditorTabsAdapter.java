package app.ui.style;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.text.ui.TextBaseFragment;
import app.text.ui.TextSettingFragment;

import b.m.a.j;
import b.m.a.q;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import io.karim.MaterialTabs;

public class EditorTabsAdapter extends q implements MaterialTabs.c_2 {

    public FontAdapter.FontSelectListener fontListener;
    public TextSettingFragment.TextSettingListener colorListener;
    public final int[] tabIcons = new int[]{
            R.drawable.ic_keyboard_white_24px,
            R.drawable.ic_font_download_white_24px,
            R.drawable.ic_settings_black_24dp};
    public TextBaseFragment panel = null;
    public Bundle arguments;

    public EditorTabsAdapter(j fm, final Bundle args, final FontAdapter.FontSelectListener fontListener, final TextSettingFragment.TextSettingListener colorListener) {
        super(fm);
        this.arguments = args;
        this.fontListener = fontListener;
        this.colorListener = colorListener;
    }

    @Override
    public int a() {
        return tabIcons.length;
    }

    @Override
    public void a(View view, int position, boolean wasSelected) {

    }

    @Override
    public void b(View view, int position, boolean wasSelected) {

    }

    @Override
    public View a(ViewGroup container, int position) {
        View customIconView = View.inflate(container.getContext(),
                R.layout.image_tab, null);
        ImageView imageView = (ImageView) customIconView
                .findViewById(com.karumi.dexter.R.id.image);
        imageView.setImageResource(tabIcons[position]);
        return customIconView;
    }
}
