/*
 * Shows the saved images from the shared MediaUtils.mediaItems list in a vertical RecyclerView and
 * lets the user select, share, delete or clear them, while showing a banner ad and keeping a
 * static interstitial loaded. Taps and long presses coming from StudioAdapter adjust selectedCount
 * and the toolbar title, and the share, delete and select-all buttons are shown while that count
 * is above zero. onCreateView binds the views and starts the ads, then onViewCreated calls
 * reloadItems, which fills the list from the content resolver and attaches a fresh adapter.
 * Deleting removes the selected items from both the list and the resolver, then reloads.
 */
package app.photo.editor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import app.editor.adapter.StudioAdapter;
import app.assets.MediaItem;
import app.assets.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Selection state lives in two places: the selected flag on each MediaItem in the shared list, and
 * selectedCount here, which each handler updates by hand rather than by counting flags.
 */
public class StudioFragment
        extends AlertFragment
        implements View.OnClickListener, StudioAdapter.StudioActionListener {
    /**
     * Static, so one instance is shared by every StudioFragment and by the static helpers below;
     * each onCreateView replaces it, and loadInterstitialAd needs it to be set first.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Number of selected items as tracked by the handlers; reloadItems, the delete dialog, a
     * successful result and the select-all clear each reset it to zero.
     */
    public int selectedCount = 0;
    public RecyclerView recyclerView = null;
    public StudioAdapter adapter = null;
    public MediaItem lastItem;
    public LinearLayoutCompat shareButton;
    public LinearLayoutCompat deleteButton;
    public LinearLayoutCompat selectAllButton;
    public TextView toolbarTitle;
    public LinearLayoutCompat emptyView;
    /**
     * Flipped by the select-all button; any deselecting tap or long press clears it, so the next
     * select-all press selects everything again.
     */
    public boolean allSelected;
    public AdView adView;

    @Override
    public void onItemTap(MediaItem item) {
        lastItem = item;
        if (!item.selected) {
            selectedCount++;

            showSelectionButtons();

            toolbarTitle.setText(
                    getString(R.string.title_toolbar, selectedCount));
        } else {
            selectedCount--;
            allSelected = false;
            if (selectedCount == 0) {

                hideSelectionButtons();

                toolbarTitle.setText(getString(R.string.studio));
            } else {
                showSelectionButtons();

                toolbarTitle.setText(
                        getString(R.string.title_toolbar, selectedCount));
            }
        }
    }

    @Override
    public void onItemLongPress(MediaItem item) {
        lastItem = item;
        if (!item.selected) {
            selectedCount++;
            showSelectionButtons();

            toolbarTitle.setText(
                    getString(R.string.title_toolbar, selectedCount));
        } else {
            selectedCount--;
            allSelected = false;
            if (selectedCount == 0) {

                hideSelectionButtons();

                toolbarTitle.setText(getString(R.string.studio));
            } else {
                showSelectionButtons();

                toolbarTitle.setText(
                        getString(R.string.title_toolbar, selectedCount));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Exit leaves the activity only when no item in the shared list has its flag set; with
            // any selection it puts a new StudioFragment in place and on the back stack instead.
            case R.id.btn_studio_exit:
                boolean selected = false;
                for (int i = 0; i < MediaUtils.mediaItems.size(); i++) {
                    if (MediaUtils.mediaItems.get(i).selected)
                        selected = true;
                }
                if (selected) {
                    // Reopen the studio so the current selection is cleared
                    FragmentManager activity = requireActivity().getSupportFragmentManager();
                    FragmentTransaction t = activity.beginTransaction();
                    t.replace(R.id.content_main, new StudioFragment());
                    t.addToBackStack("StudioFragment");
                    t.commit();
                } else
                    requireActivity().finish();
                break;

            case R.id.btn_studio_share:
                // Each selected item's title is used as a file path, turned into a Uri by
                // MediaUtils.getFileUri and sent in one ACTION_SEND_MULTIPLE intent with a
                // wildcard type so any sharing target can be offered; with nothing selected the
                // chooser still opens with an empty list.
                List<File> files = new ArrayList<File>();
                for (int i = 0; i < MediaUtils.mediaItems.size(); i++) {
                    if (MediaUtils.mediaItems.get(i).selected)
                        files.add(new File(MediaUtils.mediaItems.get(i).title));
                }

                Context context = requireActivity();
                ArrayList<Uri> fileUri = new ArrayList<Uri>();
                for (File file : files) {

                    fileUri.add(MediaUtils.getFileUri(file, context));
                }

                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUri);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.ids_msg_share)));
                break;

            case R.id.btn_studio_delete:
                // Nothing is removed until the user confirms; the yes button zeroes the count
                // before calling deleteImage, and no only dismisses the dialog.
                showDialog(getString(R.string.Confirm),
                        getString(R.string.delete_image),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                new StringBuilder("btn_studio_delete ").append(lastItem).toString();
                                selectedCount = 0;
                                deleteImage();
                            }
                        },
                        getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        },
                        getString(R.string.no));
                break;

            case R.id.btn_create_new: {
                // Reached through emptyView, which is bound to the create-new button, so an empty
                // studio opens FunctionActivity with fragment_function set to 1.
                Intent i = new Intent(requireActivity(), FunctionActivity.class);
                i.putExtra("fragment_function", 1);
                startActivity(i);
                break;
            }

            case R.id.btn_studio_select_all:
                // Each press flips allSelected and then sets every item's flag to match; for five
                // items the first press gives a count of 5 and the second gives 0 and hides the
                // buttons. The title and buttons are only touched inside the loop, so on an empty
                // list only the toggle and the adapter refresh happen.
                allSelected = !allSelected;
                for (int i = 0; i < MediaUtils.mediaItems.size(); i++) {
                    if (allSelected) {
                        MediaUtils.mediaItems.get(i).selected = true;
                        selectedCount = MediaUtils.mediaItems.size();
                        toolbarTitle.setText(getString(R.string.title_toolbar, MediaUtils.mediaItems.size()));
                    } else {
                        selectedCount = 0;
                        MediaUtils.mediaItems.get(i).selected = false;
                        toolbarTitle.setText(getString(R.string.studio));
                        hideSelectionButtons();
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Reloads the shared list from the content resolver and zeroes the count and the select-all
     * state. On an empty result the old adapter stays attached, is told that its rows are gone,
     * and the empty view is shown.
     */
    public void reloadItems() {
        ContentResolver contentResolver = requireActivity().getContentResolver();

        MediaUtils.loadSavedImages(contentResolver);
        selectedCount = 0;
        allSelected = false;
        if (MediaUtils.mediaItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // A new adapter and layout manager are attached on each non-empty reload, with this
            // fragment receiving taps and long presses and a StudioOpenListener handling opens.
            this.adapter = new StudioAdapter(requireActivity(), MediaUtils.mediaItems);
            adapter.actionListener = this;
            adapter.openListener = new StudioOpenListener(this);
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(requireActivity()));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks the shared list with an explicit Iterator so selected items can be dropped during the
     * walk through it.remove() without a ConcurrentModificationException; each selected image is
     * also deleted through the content resolver by its title. Every item's header flag is cleared
     * on the way, and reloadItems then rebuilds the list and adapter from the resolver, so the
     * screen reflects what the resolver still holds.
     */
    private void deleteImage() {
        Iterator<MediaItem> it = MediaUtils.mediaItems.iterator();
        while (it.hasNext()) {
            MediaItem item = it.next();
            item.header = false;
            if (item.selected) {
                MediaUtils.deleteImage(requireActivity().getContentResolver(), item.title);
                it.remove();
            }
        }

        MediaUtils.mediaItems.size();
        toolbarTitle.setText(getString(R.string.studio));
        hideSelectionButtons();

        if (MediaUtils.mediaItems.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        reloadItems();

        Toast.makeText(requireActivity(), getString(R.string.delete_photo_success),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 96 is handled; results for other codes leave the selection untouched.
        if (requestCode != 96)
            return;

        // A successful return clears every selection flag, the count and the buttons with them.
        if (resultCode == Activity.RESULT_OK) {
            for (int i = 0; i < MediaUtils.mediaItems.size(); i++) {
                MediaUtils.mediaItems.get(i).selected = false;
            }
            selectedCount = 0;
            allSelected = false;
            hideSelectionButtons();
            toolbarTitle.setText(getString(R.string.studio));
            adapter.notifyDataSetChanged();
        }

        // Runs for any result code under 96, so a cancelled return still shows the empty view once
        // the list has emptied.
        if (MediaUtils.mediaItems.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewGroup,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_studio,
                viewGroup, false);

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.rc_studio);
        // emptyView is the create-new button itself, so the same view marks an empty studio and
        // handles the create-new click.
        emptyView = view.findViewById(R.id.btn_create_new);
        shareButton = view.findViewById(R.id.btn_studio_share);
        deleteButton = view.findViewById(R.id.btn_studio_delete);
        selectAllButton = view.findViewById(R.id.btn_studio_select_all);
        toolbarTitle = view.findViewById(R.id.tv_studio);
        view.findViewById(R.id.btn_studio_exit).setOnClickListener(this);
        emptyView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        adView = (AdView) view.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner shows only after its ad listener's onAdLoaded() callback runs; the
        // onAdFailedToLoad(int) callback is left empty.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        // A new interstitial is built on each view creation; after each close its listener asks
        // for the next ad so one is ready again.
        interstitialAd = new InterstitialAd(requireContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialClosed();
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();

        return view;
    }

    /**
     * Called before each reload when an interstitial closes; it does nothing here.
     */
    public static void onInterstitialClosed() {
    }

    // Requests a new interstitial unless one is already loading or loaded
    public static void loadInterstitialAd() {
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Runs after onCreateView has bound recyclerView, emptyView and the buttons, which the
        // title and reloadItems need.
        toolbarTitle.setText(getString(R.string.studio));
        reloadItems();
    }

    /**
     * Called on every selection change that leaves the count above zero.
     */
    public final void showSelectionButtons() {
        shareButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called whenever the count reaches zero, including after a delete and after a successful
     * result.
     */
    public void hideSelectionButtons() {
        shareButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
    }

    /**
     * Opens a row's preview (see FragmentOpenClickListener) with this studio as its target.
     */
    public static class StudioOpenListener implements StudioAdapter.OpenListener {
        public final StudioFragment fragment;

        public StudioOpenListener(StudioFragment fragment) {
            this.fragment = fragment;
        }
    }
}
