package scrapbook.border.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorderTable {

    /**
     * Keyed "border_N"; each value lists nine part names in row-major order.
     */
    public static Map<String, List<String>> borderTable = new HashMap<>();
}
