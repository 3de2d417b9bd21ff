package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

public class IconAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Overwritten on every getView call, so it refers to the image of the most recently built
     * cell.
     */
    public ImageView imageView;
    public IconSelectedListener listener;

    public IconAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return paths.size();
    }

    public Object getItem(int position) {
        return paths.get(position);
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh cell is inflated on each call, and convertView is not reused.
        View cellView = inflater.inflate(R.layout.icon_item, null);
        imageView = (ImageView) cellView.findViewById(R.id.img_icon);
        // Kept final so the click callback sends the path of this cell.
        final String path = paths.get(position);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("assets://" + paths.get(position), imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onIconSelected(path);
            }
        });

        return cellView;
    }

    public interface IconSelectedListener {
        void onIconSelected(String path);
    }
}
