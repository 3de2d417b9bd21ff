package photo.gallery.load;

import java.util.Comparator;

public class PathNameComparator implements Comparator {

    public PathNameComparator(LoadImagesTask task) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String objstring = (String) lhs;
        String objstring2 = (String) rhs;
        // Plain lexicographic String order, so it is case-sensitive and throws on null or
        // non-String input.
        return objstring.compareTo(objstring2);
    } 
}
