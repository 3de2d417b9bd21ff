/*
 * Drives the settings screen. onViewCreated binds the views, registers this fragment as click
 * listener for four controls, requests a native ad and shows the current language's name. onClick
 * routes each control to finishing the activity, sharing, opening the store page or the language
 * dialog. onResume refreshes the save path and makes Back restart MainActivity. The language code
 * lives in default shared preferences under one key that this class and LanguageClickListener both
 * use, and the save folder lives under "save_image", copied into MainActivity's static
 * saveDirectory.
 */
package app.photo.editor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.TemplateView;

import com.eraser.app.common.AppLinks;

import java.util.Locale;

/**
 * Settings screen: save path, language choice, share and rate buttons and a native ad.
 */
public class SettingsFragment extends AlertFragment implements View.OnClickListener {

    /**
     * Assigned in onViewCreated. LanguageClickListener writes through this field, which is safe
     * because the dialog can only open after the view exists.
     */
    public SharedPreferences prefs;
    public TextView pathText;
    public TextView languageSummary;
    /**
     * Filled before the ad request starts, so NativeAdLoadedListener never sees it unset.
     */
    public TemplateView templateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        pathText = (TextView) view.findViewById(R.id.path);
        languageSummary = (TextView) view.findViewById(R.id.language_summary);
        view.findViewById(R.id.language).setOnClickListener(this);
        view.findViewById(R.id.btn_setting_edit).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_rateapp).setOnClickListener(this);

            templateView=(TemplateView) view.findViewById(R.id.my_template);

        // build the native ad loader and request an ad
        Context context = requireContext();
        String adUnitId = getString(R.string.ad_id_native);
        NativeAdLoadedListener listener = new NativeAdLoadedListener(this);
        // Only a success listener is attached, so a failed load leaves the template view as the
        // layout inflated it.
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId).forUnifiedNativeAd(listener).build();
        adLoader.loadAd(new AdRequest.Builder().build());

        try {
            // With no stored choice the device language is used. For example, a stored "fr" is
            // shown as French, named in the current locale.
            String lang = prefs.getString("com.sigmacode.newbackgrounderaser.keys.LANG", null);
            if (lang == null) {
                lang = Locale.getDefault().getLanguage();
            }
            languageSummary.setText(new Locale(lang).getDisplayLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Clicks from any view id not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_setting_edit:
                // getActivity() is checked because the fragment may already be detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.btn_share:
                try {
                    String shareMessage = AppLinks.SHARE_MESSAGE;
                    // The store link is appended straight after the message text, with no
                    // separator added here.
                    shareMessage = shareMessage + AppLinks.PLAY_STORE_URL;
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Any exception, such as no app accepting ACTION_SEND, is caught and only
                    // logged.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_rateapp:
                Uri uri = Uri.parse(AppLinks.PLAY_STORE_URL);
                // If no app can open the store link, startActivity throws and a toast is shown
                // instead.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(requireContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.language:
                try {
                    String lang = prefs.getString("com.sigmacode.newbackgrounderaser.keys.LANG", null);
                    if (lang == null) {
                        lang = Locale.getDefault().getLanguage();
                    }
                    //string array value fetch
                    String[] langEntryValues = getResources().getStringArray(R.array.entries_list_language);
                    //create array
                    String[] langEntries = new String[langEntryValues.length];
                    int selectedIndex = 0;
                    // Builds the display names in the same order as the codes. The selection is
                    // the last code equal to lang ignoring case, and index 0 stays selected when
                    // none match. For example, codes {en, fr, de} with lang "FR" give
                    // selectedIndex 1.
                    for (int i = 0; i < langEntryValues.length; i++) {
                        langEntries[i] = new Locale(langEntryValues[i]).getDisplayLanguage();
                        if (lang.equalsIgnoreCase(langEntryValues[i])) {
                            //set index
                            selectedIndex = i;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle);
                    // The listener gets the raw codes in the same order as the shown names, so the
                    // clicked index maps straight back to a code.
                    builder.setSingleChoiceItems(langEntries, selectedIndex, new LanguageClickListener(this, langEntryValues));
                    //cancel click
                    // A null listener means Cancel only closes the dialog.
                    builder.setNegativeButton(R.string.dialog_btn_cancel, null);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences p =
                PreferenceManager.getDefaultSharedPreferences(requireActivity());
        String PREFS_NAME = "save_image";
        //get
        String tempvalue = p.getString(PREFS_NAME, MainActivity.saveDirectory);
        if (tempvalue != null) {
            MainActivity.saveDirectory = tempvalue;
        }
        pathText.setText(MainActivity.saveDirectory);
        // The root view must be focusable and focused, or its key listener never receives the Back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back is consumed by returning true. The press itself and
                // every other key return false and pass on to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {


                    Intent intent = new Intent(requireActivity(), MainActivity.class);
                    // Clearing the task replaces the back stack, so Back lands on a fresh
                    // MainActivity rather than the previous screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    requireActivity().startActivity(intent);
                    return true;

                }

                return false;
            }
        });
    }

    /**
     * Adds nothing of its own; AlertFragment's onCreate, reached through super, turns on the
     * options menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
