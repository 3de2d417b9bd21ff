/*
 * Handles a pick in the language dialog. It stores the chosen code in the settings fragment's
 * preferences and switches the default locale and the resource configuration to it. It then
 * dismisses the dialog and restarts MainActivity in a fresh task, so the screens come back in the
 * new language.
 */
package app.photo.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;

import java.util.Locale;

public class LanguageClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final String[] languages;

    public LanguageClickListener(SettingsFragment fragment, String[] languages) {
        this.fragment = fragment;
        this.languages = languages;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index which is the clicked item, so languages must be in the same order as the
        // dialog's items. The key matches the one SettingsFragment reads back.
        fragment.prefs.edit().putString("com.sigmacode.newbackgrounderaser.keys.LANG", languages[which]).apply();
        Locale.setDefault(new Locale(languages[which]));
        Configuration config = new Configuration();
        config.locale = new Locale(languages[which]);
        fragment.requireActivity().getResources().updateConfiguration(config,
                fragment.requireActivity().getResources().getDisplayMetrics());
        dialog.dismiss();
        Intent intent=new Intent(fragment.requireActivity(),MainActivity.class);
        // Clearing the task drops the existing back stack, so screens built in the old language
        // can't be returned to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.requireActivity().startActivity(intent);
    }
}
