package scrapbook.border.model;

import android.content.Context;
import android.util.Log;

import app.background.BackgroundAsset;
import app.background.ResourceItem;
import util.text.TextBuilder;
import scrapbook.border.data.BorderTable;

import java.util.ArrayList;
import java.util.List;

public class BorderListBuilder {

    public List<BackgroundAsset> borders = new ArrayList<>();
    public Context context;
    public List<String> borderValues;

    /**
     * Builds one nine-part border asset for each index from 1 to cellSize; a missing table entry
     * throws a NullPointerException.
     */
    public BorderListBuilder(Context context, int cellSize) {
        BorderMode.BorderModeKind modeKind = BorderMode.BorderModeKind.IMAGE;

        this.context = context;
        if (borders.size() > 0) {
            borders.clear();
        }

        for (int i = 1; i <= cellSize; i++) {

            String borderName = TextBuilder.start("border")
                    .append(String.valueOf(i))
                    .toString();

            // each table entry holds the nine parts of a nine-patch border
            borderValues = BorderTable.borderTable.get("border_" + i);
            // Indices follow a 3x3 grid read row by row: 0 top-left, 1 top, 2 top-right, 3 left, 4
            // center, 5 right, 6 bottom-left, 7 bottom, 8 bottom-right.
            String top = borderValues.get(1);
            String topRight = borderValues.get(2);
            String right = borderValues.get(5);
            String bottomRight = borderValues.get(8);
            String topLeft = borderValues.get(0);
            String center = borderValues.get(4);
            String left = borderValues.get(3);
            String bottom = borderValues.get(7);
            String bottomLeft = borderValues.get(6);
            Log.d("right", " " + right);
            BackgroundAsset borderAsset = new BackgroundAsset();
            borderAsset.context = this.context;
            borderAsset.name = borderName;
            ResourceItem.ResourceSource source = ResourceItem.ResourceSource.ASSERT;
            borderAsset.topRight = topRight;
            borderAsset.right = right;
            borderAsset.bottomRight = bottomRight;
            borderAsset.topLeft = topLeft;
            borderAsset.center = center;
            borderAsset.left = left;
            borderAsset.bottom = bottom;
            borderAsset.bottomLeft = bottomLeft;
            BackgroundAsset.ImageKind imageKind = BackgroundAsset.ImageKind.NINE;
            borders.add(borderAsset);
        }
        BorderMode.BorderModeKind nineMode = BorderMode.BorderModeKind.NINE;
    }
}
