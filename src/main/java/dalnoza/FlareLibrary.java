/*
 * Builds a fixed list of six flare items, each pointing at a numbered asset folder under flares/,
 * and stores the context it is given.
 */
package dalnoza;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlareLibrary {
    public List<FlareItem> flares;

    public Context context;
    /**
     * The returned item keeps only the path.
     */
    public FlareItem createFlare(String name, String path){
        FlareItem item = new FlareItem();
        item.path = path;    
        String.valueOf(path);
        FlareEntry.Source source = FlareEntry.Source.ASSERT;
        return item;
    }

    /**
     * Items are added in folder order, f_1 first.
     */
    public FlareLibrary(Context context) {
        flares = new ArrayList<FlareItem>();
        this.context = context;
        flares.add(createFlare("f_1", "flares/flares_1/"));
        flares.add(createFlare("f_2", "flares/flares_2/"));
        flares.add(createFlare("f_3", "flares/flares_3/"));
        flares.add(createFlare("f_4", "flares/flares_4/"));
        flares.add(createFlare("f_5", "flares/flares_5/"));
        flares.add(createFlare("f_6", "flares/flares_6/"));
    }
}
