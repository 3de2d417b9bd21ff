/*
 * Home screen of the app. On creation it asks for the storage and network-state permissions, wires
 * the home buttons and requests a native ad. Each button, and the settings menu item, opens
 * FunctionActivity with an integer "fragment_function" extra. The blur, scrapbook and square
 * buttons also write AppLinks.mode, which SaveImageSqaureActivity later reads to pick its header
 * text. Once every permission is granted the saveDirectory folder is created, and each time the
 * screen resumes MediaUtils reloads the save path and the language.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.eraser.app.common.AppLinks;
import app.assets.MediaUtils;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.ExitHelper;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.TemplateView;

import java.io.File;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Placeholder that fills the ad slot until a native ad arrives; the ad listener then hides it.
     */
    public ImageView defaultAdImage;
    /**
     * Built once when the class loads: the external storage root, then the standard Pictures
     * folder, then "Eraser", joined with the platform separator, e.g. <root>/Pictures/Eraser. It
     * is created only after every requested permission is granted.
     */
    public static String saveDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Eraser";
    public TemplateView templateView;

    @Override
    public void onBackPressed() {
        // Back leaves through ExitHelper, which does what Back does here: it finishes the screen.
        ExitHelper.exit(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        // Dexter's check() does not block, so the buttons are wired and the ad is requested
        // without waiting for the permission answer, which arrives later through the listener.
        requestStoragePermissions();
        findViewById(R.id.btn_studio).setOnClickListener(this);
        findViewById(R.id.btn_eraser).setOnClickListener(this);
        findViewById(R.id.btn_square).setOnClickListener(this);
        findViewById(R.id.btn_scrapbook).setOnClickListener(this);
        findViewById(R.id.btn_home_blur).setOnClickListener(this);
        findViewById(R.id.btn_studio).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
        defaultAdImage = (ImageView) findViewById(R.id.def_ads);

        templateView = findViewById(R.id.my_template);
        // The ad unit id comes from string resources. If no ad loads, the listener never runs, so
        // the placeholder image stays visible and the template keeps the state the layout gave it.
        String nativeAdUnitId = getString(R.string.ad_id_native);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, nativeAdUnitId);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // On load the template receives the ad and becomes visible while the placeholder
                // is hidden, so once an ad arrives only the ad is shown.
                templateView.setNativeAd(nativeAd);
                templateView.setVisibility(View.VISIBLE);
                defaultAdImage.setVisibility(View.GONE);
            }
        };
        loaderBuilder.forUnifiedNativeAd(nativeListener);
        AdLoader adLoader = loaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Asks for read storage, network state and write storage in one request. A rationale request
     * is answered by continuing at once, so the system prompt comes back with no explanation
     * screen; onSameThread makes Dexter deliver the callbacks on the thread that called check.
     */
    public final void requestStoragePermissions() {
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }

            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The folder is made only when all three permissions are granted. mkdirs returns
                // false without error when the folder already exists, and its result is ignored
                // here.
                if (report.areAllPermissionsGranted()) {
                    new File(MainActivity.saveDirectory).mkdirs();
                }
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            public void onError(DexterError error) {
                // A Dexter request error only shows a short generic toast; no retry is made.
                Toast.makeText(MainActivity.this.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result for request code 101 repeats the permission request whatever the result code,
        // so the folder can still be created once the permissions are granted.
        if (requestCode == 101) {
            requestStoragePermissions();
        }
    }

    /**
     * Shared by every launch path: it holds the last intent built and is overwritten on each
     * button or menu press.
     */
    public Intent launchIntent;

    /**
     * Each launch button sends FunctionActivity its own "fragment_function" value: eraser 1,
     * square 2, scrapbook 3, blur 4, studio 5, settings 6. Any id not listed falls to the empty
     * default and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_eraser:
                launchIntent = new Intent(this, FunctionActivity.class);
                launchIntent.putExtra("fragment_function", 1);
                startActivity(launchIntent);
                return;

            case R.id.btn_home_blur:
                launchIntent = new Intent(this, FunctionActivity.class);
                launchIntent.putExtra("fragment_function", 4);
                startActivity(launchIntent);
                // The mode is written after startActivity inside the same click handler, and the
                // started screen is created only after this handler returns, so it sees the new
                // value. The eraser, studio and settings cases leave the mode untouched.
                AppLinks.mode = "blur";
                return;

            case R.id.btn_scrapbook:
                launchIntent = new Intent(this, FunctionActivity.class);
                launchIntent.putExtra("fragment_function", 3);
                startActivity(launchIntent);
                AppLinks.mode = "scrapbook";
                return;

            case R.id.btn_settings:
                launchIntent = new Intent(this, FunctionActivity.class);
                launchIntent.putExtra("fragment_function", 6);
                startActivity(launchIntent);
                return;

            case R.id.btn_share:
                try {
                    // Opens AppLinks.shareUrl with a VIEW intent. When no app can handle it, a
                    // toast is shown; any other exception, for example from parsing, is only
                    // printed.
                    Uri uri = Uri.parse(AppLinks.shareUrl);
                    Intent localIntent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        startActivity(localIntent);
                        return;
                    } catch (ActivityNotFoundException notFoundException) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            case R.id.btn_square:
                launchIntent = new Intent(this, FunctionActivity.class);
                launchIntent.putExtra("fragment_function", 2);
                startActivity(launchIntent);
                AppLinks.mode = "square";
                return;

            case R.id.btn_studio:
                launchIntent = new Intent(this, FunctionActivity.class);
                launchIntent.putExtra("fragment_function", 5);
                startActivity(launchIntent);
                return;

            default:
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Only the settings item is handled here, and it opens the same screen as the settings button,
     * value 6. Every other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_settings) {
            return super.onOptionsItemSelected(item);
        }
        launchIntent = new Intent(this, FunctionActivity.class);
        launchIntent.putExtra("fragment_function", 6);
        startActivity(launchIntent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the startup calls from MyApplication each time this screen comes back to the
        // front.
        MediaUtils.loadSavePath(this);
        MediaUtils.applySavedLanguage(this);
    }
}
