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

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.HackyViewPager;

import app.assets.MediaUtils;
import c.a.a.a.TextBuilder;
import c.d.b.a.a.d_2;
import i.a.a.a.c_2;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over MediaUtils.mediaItems; currentPosition and currentImagePath track the
 * visible page so the buttons act on the shown image.
 */
public class PhotoPreviewFragment extends AlertFragment implements View.OnClickListener {
	public String currentImagePath;
	public int currentPosition = 0;
	public AdView adView;
	public int initialPosition;
	public HackyViewPager viewPager;

	@Override
	public View a(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_creation_photo_view, container, false);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		a(true);
		// H is the inflated root view, so lookups must come after inflation.
		this.viewPager = ((HackyViewPager) this.H
				.findViewById(R.id.view_pager));
		this.H.findViewById(R.id.btn_preview_delete).setOnClickListener(this);
		this.H.findViewById(R.id.btn_preview_gallery).setOnClickListener(this);
		this.H.findViewById(R.id.btn_preview_share).setOnClickListener(this);
		this.H.findViewById(R.id.btn_preview_exit).setOnClickListener(this);

		this.adView = ((AdView) this.H.findViewById(R.id.ad_view));

		d_2 adRequest = TextBuilder.newAdRequest();
		this.adView.a(adRequest);

		this.adView.setAdListener(new PreviewAdListener(this));

		this.viewPager.setAdapter(new PreviewPagerAdapter(S()));
		this.viewPager.setCurrentItem(this.initialPosition);
		// initialPosition must be a valid index into MediaUtils.mediaItems; an empty list or an
		// out-of-range value throws here.
		this.currentImagePath = MediaUtils.mediaItems
				.get(this.initialPosition).path;
		this.currentPosition = this.initialPosition;
		// Only the page-selected callback matters; it keeps the path and index in step with the
		// pager when the user swipes.
		ViewPager.i_2 pageListener = new ViewPager.i_2() {
					@Override
					public void a(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void a(int state) {
					}

					@Override
					public void b(int position) {
						PhotoPreviewFragment.this.currentImagePath = MediaUtils.mediaItems
								.get(position).path;
						PhotoPreviewFragment.this.currentPosition = position;
					}
				};
		// Register the listener directly in the pager's listener list
		if (this.viewPager.S == null) {
			this.viewPager.S = new ArrayList<>();
		}
		this.viewPager.S.add(pageListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.btn_preview_delete:
			showDialog(this.w(R.string.confirm),
					this.w(R.string.delete_image), new DialogInterface.OnClickListener() {
						       @Override
						       public void onClick(DialogInterface dialog,
								       int which) {
							       // The path is read from mediaItems at currentPosition when the
							       // user confirms, not from currentImagePath captured earlier.
							       MediaUtils.deleteImage(
									       PhotoPreviewFragment.this.S().getContentResolver(),
									       MediaUtils.mediaItems
											       .get(PhotoPreviewFragment.this.currentPosition).path);
							       // Uses the same index as the delete above, so the list must not
							       // change between the two calls.
							       c.g.a.b.a_2.a(
									       PhotoPreviewFragment.this.S(), MediaUtils.mediaItems
											       .get(PhotoPreviewFragment.this.currentPosition).path);
							       // Result code 96 with -1 reports the deletion back to the
							       // target fragment before the screen is replaced.
							       PhotoPreviewFragment.this.f0()
									       .a(96, -1, new Intent());
							       Toast.makeText(PhotoPreviewFragment.this.S(),
									       PhotoPreviewFragment.this.w(R.string.delete_photo_success),
									       Toast.LENGTH_SHORT).show();
							       // After deleting, the preview is swapped for StudioFragment so
							       // the pager never shows the removed item.
							       b.m.a.k fragmentManager = (b.m.a.k) PhotoPreviewFragment.this.S().h();
							       b.m.a.s transaction = new b.m.a.a_2(fragmentManager);
							       transaction.b(R.id.content_main, new StudioFragment());
							       transaction.a();
						       }
					       },
					this.w(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					},  this.w(R.string.no));
			return;
		case R.id.btn_preview_gallery:{
			MediaUtils.viewImage(S(),new File(this.currentImagePath));
			break;
		}
		case R.id.btn_preview_share:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// The file is wrapped through MediaUtils.getFileUri rather than a raw file path so the
			// receiving app can open it.
			Uri uri = MediaUtils.getFileUri(new File(this.currentImagePath), W());
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			this.S().startActivity(Intent.createChooser(shareIntent, "Share Image!"));
			break;
		case R.id.btn_preview_exit:
			// Exit replaces the preview with StudioFragment in content_main instead of popping the
			// back stack.
			b.m.a.k fragmentManager = (b.m.a.k) S().h();
			b.m.a.s transaction = new b.m.a.a_2(fragmentManager);
			transaction.b(R.id.content_main, new StudioFragment());
			transaction.a();
			break;
		}
	}

	/**
	 * Page count and content come straight from MediaUtils.mediaItems; the context argument is not
	 * kept.
	 */
	public class PreviewPagerAdapter extends b.w.a.a_2 {

		public PreviewPagerAdapter(Context context) {
		}

		@Override
		public int a() {
			return MediaUtils.mediaItems.size();
		}

		@Override
		public boolean a(View view, Object object) {
			// Each page object is its own view, so identity comparison is enough.
			return view == object;
		}

		@Override
		public Object b(ViewGroup container, int position) {
			c_2 photoView = new c_2(container.getContext());
			c.g.a.b.d_2
					.a()
					.a(
							"file:///"
									+ MediaUtils.mediaItems
											.get(position).path,
							photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void a(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}
	}
}
