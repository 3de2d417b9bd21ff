/*
 * Result screen for a saved image. It reads the file path from the "save_img_file_path" extra,
 * previews that file and loads a banner ad. Share builds a file Uri through MediaUtils and opens a
 * chooser; delete asks for confirmation, removes the image and closes the screen; home restarts
 * MainActivity in a fresh task. Every button reads the path from imagePath. A result for request
 * code 1234 with an OK result opens the chosen image in a viewer.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.dialog.PermissionActivity;
import app.imaging.core.bitmap.BitmapLoader;
import app.assets.MediaUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;

import java.io.File;

public class SaveImageActivity extends PermissionActivity implements View.OnClickListener {
    public ImageView photoView;
    public LinearLayoutCompat shareButton;
    public LinearLayoutCompat deleteButton;

    /**
     * Set once in onCreate from the intent extra, then read by the share and delete handlers.
     */
    public String imagePath = null ;
    public AdView adView ;


    @Override
    public void onBackPressed() {
        ExitHelper.exit(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_save_photo_layout);

        photoView = (ImageView) findViewById(R.id.iv_photo_save);
        shareButton = (LinearLayoutCompat) findViewById(R.id.ib_share);
        deleteButton = (LinearLayoutCompat) findViewById(R.id.ib_del);

        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.btn_save_exit).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);

        // The launching intent must carry extras that include the "save_img_file_path" string;
        // without them this line or the File constructor below fails before the screen is set up.
        Bundle extras = getIntent().getExtras();

        this.imagePath = extras.getString("save_img_file_path");

        // The preview shows the saved file itself.
        Uri uri = Uri.fromFile(new File(this.imagePath));

        photoView.setImageURI(uri);



        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // onAdLoaded makes the banner visible. A failed load does nothing, so the banner keeps the
        // visibility the layout gave it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {}
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ib_share:
                // Shares a new File made from imagePath. getFileUri turns it into a Uri, using the
                // application context, before the share intent and the chooser are built.
                MediaUtils.startShareChooser(this, MediaUtils.createShareIntent(MediaUtils.getFileUri(new File(this.imagePath), getApplicationContext())), true);
                break;

            case R.id.ib_del:

                // The listener given before the yes label deletes the image and closes the screen;
                // the one given before the no label only dismisses the dialog.
                showDialog(getString(R.string.confirm), getString(R.string.dialog_message),

                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Removes the image record by path, then passes the same path to
                                // the media scan, before closing the screen.
                                MediaUtils.deleteImage(getContentResolver(), imagePath);
                                BitmapLoader.scanFile(SaveImageActivity.this, imagePath);
                                Toast.makeText(SaveImageActivity.this, getString(R.string.delete_photo_success), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        , getString(R.string.yes)

                        , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.no));
                break;

            case R.id.btn_save_exit:
                ExitHelper.exit(this);
                break;

            case R.id.btn_home:
                Intent homeIntent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // MainActivity becomes its only screen; finish then ends this one as well.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finish();
                break;


            default:
                break;

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234 with result -1, the value of RESULT_OK, goes on. For example,
        // 1234 with 0, a cancel, returns here.
        if ((requestCode != 1234 || resultCode != -1)) {
            return;
        }
        try {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {"_data"};
            // Looks up the file path in the "_data" column of the returned Uri. A null Uri or
            // cursor, an empty cursor or a missing column gives a null path; new File(null) then
            // throws a NullPointerException, which the catch below prints, and no viewer is
            // started.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            int column = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
            cursor.close();
            Intent launchIntent = new Intent();
            launchIntent.setAction("android.intent.action.VIEW");
            launchIntent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
            startActivity(launchIntent);
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e3) {
            e3.printStackTrace();
        } catch (ActivityNotFoundException e4) {
            e4.printStackTrace();
        } catch (Resources.NotFoundException e5) {
            e5.printStackTrace();
        } catch (NullPointerException e6) {
            e6.printStackTrace();
        } catch (StackOverflowError e7) {
            e7.printStackTrace();
        } catch (IllegalArgumentException e8) {
            e8.printStackTrace();
        }
    }
}
