package scrapbook.border.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorderTable {

    /**
     * Asset path lists filled by FunctionActivity: "border_N" (nine border parts, by file name),
     * "bg_N", "stickerN", "patternN", "square_frame", "layout_N".
     */
    public static Map<String, List<String>> borderTable = new HashMap<>();
}
