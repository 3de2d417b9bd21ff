/*
 * Shows the images in MediaUtils.mediaItems in a swipeable pager, starting at initialPosition,
 * with delete, open-in-gallery, share and exit buttons. A page listener keeps currentImagePath and
 * currentPosition in step with the visible page, and each button acts on those fields. Deleting or
 * exiting replaces the content_main container with a new StudioFragment. A banner ad is requested
 * when the view is created, and PreviewAdListener reveals it once loaded. initialPosition must be
 * set before the view is created and must index an existing item.
 */
package app.photo.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.HackyViewPager;

import app.assets.MediaUtils;
import app.imaging.core.bitmap.BitmapLoader;

import java.io.File;

public class PhotoPreviewFragment extends AlertFragment implements View.OnClickListener {
	/**
	 * Path of the visible page, read by the gallery and share buttons.
	 */
	public String currentImagePath;
	public int currentPosition = 0;
	public AdView adView;
	/**
	 * Index of the first page to show; onViewCreated reads it once for both the pager and the
	 * tracked path.
	 */
	public int initialPosition;
	public HackyViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_creation_photo_view, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// getView() is the inflated root view, so lookups must come after inflation.
		this.viewPager = ((HackyViewPager) this.getView()
				.findViewById(R.id.view_pager));
		this.getView().findViewById(R.id.btn_preview_delete).setOnClickListener(this);
		this.getView().findViewById(R.id.btn_preview_gallery).setOnClickListener(this);
		this.getView().findViewById(R.id.btn_preview_share).setOnClickListener(this);
		this.getView().findViewById(R.id.btn_preview_exit).setOnClickListener(this);

		this.adView = ((AdView) this.getView().findViewById(R.id.ad_view));

		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);

		this.adView.setAdListener(new PreviewAdListener(this));

		this.viewPager.setAdapter(new PreviewPagerAdapter(requireActivity()));
		// The page listener is added only after this call, so the starting path and position are
		// set directly below.
		this.viewPager.setCurrentItem(this.initialPosition);
		this.currentImagePath = MediaUtils.mediaItems
				.get(this.initialPosition).path;
		this.currentPosition = this.initialPosition;
		ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageSelected(int position) {
						// Every page change updates both fields, so delete and share act on the
						// page in view.
						PhotoPreviewFragment.this.currentImagePath = MediaUtils.mediaItems
								.get(position).path;
						PhotoPreviewFragment.this.currentPosition = position;
					}
				};
		this.viewPager.addOnPageChangeListener(pageListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.btn_preview_delete:
			// The first listener runs the deletion; the second only dismisses the dialog.
			showDialog(this.getString(R.string.confirm),
					this.getString(R.string.delete_image), new DialogInterface.OnClickListener() {
						       @Override
						       public void onClick(DialogInterface dialog,
								       int which) {
							       // Both calls read the path through currentPosition at confirm
							       // time, which is the page visible when the user agreed.
							       MediaUtils.deleteImage(
									       PhotoPreviewFragment.this.requireActivity().getContentResolver(),
									       MediaUtils.mediaItems
											       .get(PhotoPreviewFragment.this.currentPosition).path);
							       BitmapLoader.scanFile(
									       PhotoPreviewFragment.this.requireActivity(), MediaUtils.mediaItems
											       .get(PhotoPreviewFragment.this.currentPosition).path);
							       // Notifies the target fragment directly, with request code 96
							       // and result code -1 (RESULT_OK). A target fragment must have
							       // been set, since its callback is called with no null check.
							       PhotoPreviewFragment.this.getTargetFragment()
									       .onActivityResult(96, -1, new Intent());
							       Toast.makeText(PhotoPreviewFragment.this.requireActivity(),
									       PhotoPreviewFragment.this.getString(R.string.delete_photo_success),
									       Toast.LENGTH_SHORT).show();
							       FragmentManager fragmentManager = PhotoPreviewFragment.this.requireActivity().getSupportFragmentManager();
							       FragmentTransaction transaction = fragmentManager.beginTransaction();
							       // Leaves the preview by swapping in a new StudioFragment rather
							       // than popping the back stack.
							       transaction.replace(R.id.content_main, new StudioFragment());
							       transaction.commit();
						       }
					       },
					this.getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					},  this.getString(R.string.no));
			return;
		case R.id.btn_preview_gallery:{
			MediaUtils.viewImage(requireActivity(),new File(this.currentImagePath));
			break;
		}
		case R.id.btn_preview_share:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// MediaUtils.getFileUri turns the path into the Uri sent as EXTRA_STREAM, and the
			// chooser lets the user pick the receiving app.
			Uri uri = MediaUtils.getFileUri(new File(this.currentImagePath), requireContext());
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			this.requireActivity().startActivity(Intent.createChooser(shareIntent, "Share Image!"));
			break;
		case R.id.btn_preview_exit:
			FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.content_main, new StudioFragment());
			transaction.commit();
			break;
		}
	}

	/**
	 * Builds one zoomable PhotoView per item and reads the list live, so the page count follows
	 * MediaUtils.mediaItems.
	 */
	public class PreviewPagerAdapter extends PagerAdapter {

		public PreviewPagerAdapter(Context context) {
		}

		@Override
		public int getCount() {
			return MediaUtils.mediaItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so comparing identity is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Universal Image Loader loads the path as a file URI into the view asynchronously.
			ImageLoader
					.getInstance()
					.displayImage(
							"file:///"
									+ MediaUtils.mediaItems
											.get(position).path,
							photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Drops the page view once the pager no longer keeps that position.
			container.removeView((View) object);
		}
	}
}
