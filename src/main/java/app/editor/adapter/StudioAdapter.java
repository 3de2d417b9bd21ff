/*
 * Shows saved studio images in a RecyclerView, each row with an optional date header, a thumbnail,
 * a name, a size and a date. A row can flip between the thumbnail and a choose image to show
 * selection. A tap on the flip button or a long press toggles the item's selected flag and replays
 * animateFlip, while a plain tap on the row opens the preview through FragmentOpenClickListener.
 * These listeners share the animating field, so the click that follows a long press does not also
 * open the preview.
 */
package app.editor.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.assets.MediaItem;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.StudioViewHolder> {
    /**
     * Set by a long press or by a preview opening, and cleared by the next row click, which then
     * does nothing else.
     */
    public boolean animating;
    public StudioActionListener actionListener = null;
    public Context context = null;
    public OpenListener openListener = null;
    public List<MediaItem> items;

    public interface StudioActionListener {
        void onItemLongPress(MediaItem mediaItem);

        void onItemTap(MediaItem mediaItem);
    }

    public interface OpenListener {
    }

    public class StudioViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView chooseImage;
        public TextView headerText;
        public RelativeLayout flipButton;
        public LinearLayoutCompat itemButton;
        public TextView nameText;
        public TextView sizeText;
        public TextView dateText;
        public CircleImageView studioImage;

        public StudioViewHolder(View itemView) {
            super(itemView);
            this.chooseImage = (CircleImageView) itemView.findViewById(R.id.img_choose);
            this.studioImage = (CircleImageView) itemView.findViewById(R.id.img_studio);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            this.dateText = (TextView) itemView.findViewById(R.id.tv_date);
            this.flipButton = (RelativeLayout) itemView.findViewById(R.id.btn_flip);
            this.itemButton = (LinearLayoutCompat) itemView.findViewById(R.id.btn_item_studio);
            this.headerText = (TextView) itemView.findViewById(R.id.header_tv);
        }
    }

    public StudioAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudioViewHolder(LayoutInflater.from(this.context).inflate(R.layout.my_studio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StudioViewHolder holder, int position) {
        MediaItem item = this.items.get(position);
        if (item.header) {
            holder.headerText.setText(item.dateLabel);
            holder.headerText.setVisibility(View.VISIBLE);
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage("file:///" + item.title, holder.studioImage);
        holder.nameText.setText(item.path);
        holder.sizeText.setText(item.size / 1024 + " KB");
        holder.dateText.setText(item.dateLabel);
        // Runs on every bind so that a recycled holder shows the face that matches this item's
        // selected flag.
        animateFlip(item, holder);
        // New listeners are attached on each bind and capture this item, this holder and this
        // position.
        holder.flipButton.setOnClickListener(new FlipClickListener(this, item, holder));
        holder.itemButton.setOnClickListener(new FragmentOpenClickListener(this, position));
        holder.itemButton.setOnLongClickListener(new FlipLongClickListener(this, item, holder));
    }

    /**
     * Loads fresh animators from the application context on each call and aims them by the item's
     * flag. When the item is selected, the thumbnail flips out and the choose image flips in;
     * otherwise it is the reverse. Both sets start together, so the two faces turn at the same
     * time.
     */
    public void animateFlip(MediaItem item, StudioViewHolder holder) {
        AnimatorSet setRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(this.context.getApplicationContext(), R.animator.flight_right_out);
        AnimatorSet setleftIn = (AnimatorSet) AnimatorInflater.loadAnimator(this.context.getApplicationContext(), R.animator.flight_left_in);
        if (item.selected) {
            setRightOut.setTarget(holder.studioImage);
            setleftIn.setTarget(holder.chooseImage);
        } else {
            setRightOut.setTarget(holder.chooseImage);
            setleftIn.setTarget(holder.studioImage);
        }
        setRightOut.start();
        setleftIn.start();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // header rows and image rows use separate view types
    @Override
    public int getItemViewType(int position) {
        // Header rows get type 16 and all other rows 32. onCreateViewHolder ignores the type and
        // inflates my_studio_item for both, so the values only split the recycling pools.
        return this.items.get(position).header ? 16 : 32;
    }
}
