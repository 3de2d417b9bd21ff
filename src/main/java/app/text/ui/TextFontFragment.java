/*
 * Builds the font list for the text menu's font page and hands it to a horizontal RecyclerView
 * through FontAdapter, together with the number of asset fonts and the font listener.
 */
package app.text.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.ImageEntry;
import app.ui.style.FontAdapter;

/**
 * Font page of the text menu: the default font, then the device's font files, then the fonts in
 * the assets folder "fonts", in the order FontAdapter expects.
 */
public class TextFontFragment extends TextBaseFragment {
    public static final String SYSTEM_FONTS = "/system/fonts";
    public static final String ASSET_FONTS = "fonts";

    /**
     * Copied into the adapter when the view is created, so it has to be set before then; assigning
     * it later does not reach that adapter.
     */
    public FontAdapter.FontSelectListener fontListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_font_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<ImageEntry> fonts = new ArrayList<>();
        // The default entry has a null path and is always first.
        fonts.add(entry(getString(R.string.font_default), null));
        // listFiles returns null when the directory is missing or unreadable; only names ending in
        // ".ttf" are added, in the order the file system returns them.
        File[] files = new File(SYSTEM_FONTS).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".ttf")) {
                    fonts.add(entry(file.getName(), file.getPath()));
                }
            }
        }
        // Counts only the asset entries that were added; if listing the folder throws, none are
        // added and it stays 0.
        int assetCount = 0;
        try {
            String[] names = requireContext().getAssets().list(ASSET_FONTS);
            for (String name : names == null ? new String[0] : names) {
                // Asset paths stay relative to the assets root, as the folder name, a slash and
                // the file name.
                fonts.add(entry(name, ASSET_FONTS + "/" + name));
                assetCount++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view_font);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        FontAdapter adapter = new FontAdapter(requireContext(), fonts, assetCount);
        adapter.fontListener = fontListener;
        recyclerView.setAdapter(adapter);
    }

    private static ImageEntry entry(String label, String path) {
        ImageEntry entry = new ImageEntry();
        entry.label = label;
        entry.path = path;
        return entry;
    }
}
