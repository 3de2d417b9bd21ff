/*
 * Turns the nine-part asset path lists in BorderTable into BackgroundAsset entries, one per border
 * number. The constructor does all the work: for each number from 1 to cellSize it reads the
 * "border_N" list and copies eight edge and corner paths plus the thumbnail path into a new asset,
 * then appends that asset to borders. For example, a cellSize of 3 reads "border_1" through
 * "border_3" and yields assets named border1 to border3. Every key in that range must be present
 * with at least nine entries. Otherwise get returns null, or an index is out of range, and the
 * constructor throws.
 */
package scrapbook.border.model;

import android.content.Context;
import android.util.Log;

import app.background.BackgroundAsset;
import app.background.ResourceItem;
import scrapbook.border.data.BorderTable;

import java.util.ArrayList;
import java.util.List;

public class BorderListBuilder {

    public List<BackgroundAsset> borders = new ArrayList<>();
    public Context context;
    public List<String> borderValues;

    public BorderListBuilder(Context context, int cellSize) {
        BorderMode.BorderModeKind modeKind = BorderMode.BorderModeKind.IMAGE;

        this.context = context;
        if (borders.size() > 0) {
            borders.clear();
        }

        // The loop is inclusive of cellSize because the table keys start at 1, not 0.
        for (int i = 1; i <= cellSize; i++) {

            String borderName = "border" + String.valueOf(i);

            // each table entry holds the nine parts of a nine-patch border
            borderValues = BorderTable.borderTable.get("border_" + i);
            // Indices follow FunctionActivity.borderFiles, sorted by name: 0 b, 1 icon, 2 l, 3 l-b,
            // 4 l-t, 5 r, 6 r-b, 7 r-t, 8 t.
            String top = borderValues.get(8);
            String topRight = borderValues.get(7);
            String right = borderValues.get(5);
            String bottomRight = borderValues.get(6);
            String topLeft = borderValues.get(4);
            String center = borderValues.get(1);
            String left = borderValues.get(2);
            String bottom = borderValues.get(0);
            String bottomLeft = borderValues.get(3);
            Log.d("right", " " + right);
            BackgroundAsset borderAsset = new BackgroundAsset();
            borderAsset.context = this.context;
            borderAsset.name = borderName;
            ResourceItem.ResourceSource source = ResourceItem.ResourceSource.ASSERT;
            borderAsset.topRightPath = topRight;
            borderAsset.rightPath = right;
            borderAsset.bottomRightPath = bottomRight;
            borderAsset.topLeftPath = topLeft;
            // the thumbnail sits where a 3x3 grid has its centre
            borderAsset.path = center;
            borderAsset.leftPath = left;
            borderAsset.bottomPath = bottom;
            borderAsset.topPath = top;
            borderAsset.bottomLeftPath = bottomLeft;
            BackgroundAsset.ImageKind imageKind = BackgroundAsset.ImageKind.NINE;
            borders.add(borderAsset);
        }
        BorderMode.BorderModeKind nineMode = BorderMode.BorderModeKind.NINE;
    }
}
