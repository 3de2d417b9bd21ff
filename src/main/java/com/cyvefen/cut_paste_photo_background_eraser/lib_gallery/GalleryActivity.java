/*
 * Runs a photo picker in steps. onCreate pads the caller's slot list with nulls up to the
 * requested count, then starts LoadImagesTask. The task calls back onFoldersLoaded, which builds
 * one button per folder plus an all-photos entry and shows every image in a grid. Each grid tap
 * goes to onImageClick, which keeps photos, currentIndex and the Done label in step, and hands off
 * to returnPhotos once no null slot is left. The ImageRepository lists are static and shared with
 * the task.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import photo.gallery.callback.GalleryCallback;
import photo.gallery.load.ImageRepository;
import photo.gallery.load.LoadImagesTask;
import photo.gallery.model.ImageItem;

/**
 * Photo picker: lists the device's images by folder (LoadImagesTask) and fills the slots the
 * caller sends in EXTRA_PHOTO_MODEL_LIST, starting at EXTRA_CURRENT_INDEX_SELECTED. Once every
 * slot is filled, or on Done, it returns the slots as EXTRA_CHANGED_PHOTOS; Back cancels.
 */
public class GalleryActivity extends AppCompatActivity implements GalleryCallback {
    /**
     * One entry per slot, where null marks an empty slot. After onCreate only set is called on it,
     * so its size stays fixed.
     */
    public ArrayList<ImageItem> photos;
    /**
     * Index into photos of the slot the next tapped image fills. If it starts on a filled slot,
     * that photo is replaced.
     */
    public int currentIndex;
    public GridView gridView;
    public LinearLayout folderBar;
    public TextView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        gridView = (GridView) findViewById(R.id.gallery_grid);
        folderBar = (LinearLayout) findViewById(R.id.gallery_folders);
        doneButton = (TextView) findViewById(R.id.btn_gallery_done);

        Intent intent = getIntent();
        // Defaults to a single slot when the caller sends no count.
        int numOfPhotos = intent.getIntExtra("EXTRA_NUM_OF_PHOTOS", 1);
        currentIndex = intent.getIntExtra("EXTRA_CURRENT_INDEX_SELECTED", 0);
        photos = intent.getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Pads with null so that every slot index below numOfPhotos exists. For example, two
        // photos sent with EXTRA_NUM_OF_PHOTOS 4 give [p0, p1, null, null]. A list that is already
        // long enough is kept as it is.
        while (photos.size() < numOfPhotos) {
            photos.add(null);
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPhotos();
            }
        });
        // Shows the count before any pick, e.g. 2 chosen of 4 for the list above.
        updateDoneText();

        // The repository is shared and the task only appends, so each load starts from empty.
        ImageRepository.allImages.clear();
        ImageRepository.imagesByFolder.clear();
        ImageRepository.folderNames.clear();
        ImageRepository.currentImages.clear();
        // Results arrive through this activity's GalleryCallback methods, first of all
        // onFoldersLoaded.
        new LoadImagesTask(this, this).execute();
    }

    @Override
    public void onFoldersLoaded(List<String> folders) {
        // Drops the buttons of an earlier call, so folders are not listed twice.
        folderBar.removeAllViews();
        // This button passes a null folder, which showFolder reads as all images.
        addFolderButton(getString(R.string.gallery_all_photos), null);
        for (String folder : folders) {
            addFolderButton(folder, folder);
        }
        // The picker opens on all images.
        showFolder(null);
    }

    public void addFolderButton(String label, final String folder) {
        TextView button = new TextView(this);
        button.setText(label);
        // 12dp converted to pixels for the screen's density.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolder(folder);
            }
        });
        folderBar.addView(button);
    }

    /** Shows the images of one folder, or of all folders for null. */
    public void showFolder(String folder) {
        ImageRepository.selectedFolder = folder;
        // A null folder picks currentImages; any other name is looked up in imagesByFolder.
        final List<ImageItem> images = folder == null ? ImageRepository.currentImages : ImageRepository.imagesByFolder.get(folder);
        // Square cells, each a third of the screen width.
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        gridView.setAdapter(new ArrayAdapter<ImageItem>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one, so only new cells are sized and
                // set to crop.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                }
                // The loader is given a file URI built from the image's path.
                ImageLoader.getInstance().displayImage("file:///" + getItem(position).path, imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same list the adapter was built on, so position maps to the image
                // shown in that cell.
                onImageClick(images.get(position), view);
            }
        });
    }

    /** Puts the image in the current slot and moves to the next empty one; all filled returns. */
    @Override
    public void onImageClick(ImageItem imageItem, View view) {
        photos.set(currentIndex, imageItem);
        // indexOf searches from the start, not from currentIndex. For example, slots [a, null, b,
        // null] with currentIndex 3 become [a, null, b, c], and the next pick then goes to slot 1.
        int next = photos.indexOf(null);
        if (next < 0) {
            returnPhotos();
            return;
        }
        currentIndex = next;
        updateDoneText();
    }

    public int countChosen() {
        int chosen = 0;
        for (ImageItem item : photos) {
            if (item != null) {
                chosen++;
            }
        }
        return chosen;
    }

    public void updateDoneText() {
        // Formats the chosen count and the total slot count into the label.
        doneButton.setText(getString(R.string.gallery_done, countChosen(), photos.size()));
    }

    /** Returns the slots; with none filled it is the same as Back. */
    public void returnPhotos() {
        if (countChosen() == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        // The whole list goes back in slot order, including null slots when Done is pressed before
        // all slots are filled.
        data.putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", photos);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
