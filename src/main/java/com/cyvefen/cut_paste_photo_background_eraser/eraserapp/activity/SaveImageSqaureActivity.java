/*
 * Result screen for square, blur and scrapbook output. It reads the path from the
 * "save_img_file_path" extra, shows the image through the shared ImageLoader, and sets the header
 * text from AppLinks.mode, which MainActivity writes. Share and gallery use the File kept in
 * imageFile, while delete uses the imagePath string; home restarts MainActivity in a fresh task. A
 * banner is shown once its ad loads, and a request-1234 result with OK opens the chosen image in a
 * viewer.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eraser.app.common.AppLinks;
import app.ui.dialog.PermissionActivity;
import app.imaging.core.bitmap.BitmapLoader;
import app.assets.MediaUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;

import java.io.File;

public class SaveImageSqaureActivity extends PermissionActivity implements View.OnClickListener {
    public TextView headerTextView;
    public ImageView photoView;
    public LinearLayoutCompat shareButton;
    public LinearLayoutCompat deleteButton;

    public String imagePath = null ;
    public AdView adView ;
    /**
     * Built from imagePath in onCreate. It stays null if that step throws, and the share and
     * gallery buttons then receive null.
     */
    public File imageFile ;


    @Override
    public void onBackPressed() {
        ExitHelper.exit(this);
    }

    @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_save_photo_square_layout);

        photoView = (ImageView) findViewById(R.id.iv_photo_save);
        shareButton = (LinearLayoutCompat) findViewById(R.id.ib_share);
       deleteButton = (LinearLayoutCompat) findViewById(R.id.ib_del);

        findViewById(R.id.btn_save_exit).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
       findViewById(R.id.btn_gallery).setOnClickListener(this);
        Bundle extras  = getIntent().getExtras() ;

        // The launching intent must carry extras that include the "save_img_file_path" string;
        // without them this line fails before the preview or the buttons are set up.
        this.imagePath  = extras.getString("save_img_file_path");



      if (getIntent() != null) {
            try {
                this.imageFile = new File(this.imagePath);
                ImageLoader.getInstance().displayImage("file:///" + this.imageFile.getPath(), photoView);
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
        int height = photoView.getWidth();
         height =  photoView.getHeight();


      shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);


        headerTextView = (TextView) findViewById(R.id.headername);

        // The == checks compare references. They match because MainActivity assigns string
        // literals, which Java interns; a mode built at run time with the same text would not
        // match. When no branch matches, the header keeps the text it already has.
        if(AppLinks.mode == "blur"){
            headerTextView.setText("Blur Image");
        }else if(AppLinks.mode == "scrapbook"){
            headerTextView.setText("Scrapbook Photo Editor");
        }else if (AppLinks.mode == "square"){
            headerTextView.setText("Square Image");
        }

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


               case R.id.ib_share :
                   // Shares the File built in onCreate rather than a new one made from imagePath.
                   MediaUtils.startShareChooser(this, MediaUtils.createShareIntent(MediaUtils.getFileUri(this.imageFile, getApplicationContext())), true);
                   break;

               case R.id.ib_del :

                   // The listener given before the yes label deletes the image and closes the
                   // screen; the one given before the no label only dismisses the dialog.
                   showDialog(getString(R.string.confirm), getString(R.string.dialog_message),

                           new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Deletes through the content resolver, then passes the path to
                                // the media scan, using the path passed in.
                                MediaUtils.deleteImage(getContentResolver(), imagePath);
                                BitmapLoader.scanFile(SaveImageSqaureActivity.this, imagePath);
                                Toast.makeText(SaveImageSqaureActivity.this, getString(R.string.delete_photo_success), Toast.LENGTH_SHORT).show();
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

            case R.id.btn_save_exit :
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

            case R.id.btn_gallery:
                // Hands the stored File, which may be null if the preview step threw, to
                // MediaUtils.viewImage.
                MediaUtils.viewImage(this, this.imageFile);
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
