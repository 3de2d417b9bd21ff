/*
 * Raw comparator that casts both arguments to String and orders them with String.compareTo; any
 * argument that is not a String throws ClassCastException.
 */
package photo.gallery.load;

import java.util.Comparator;

public class PathNameComparator implements Comparator {

    public PathNameComparator(LoadImagesTask task) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String first = (String) lhs;
        String second = (String) rhs;
        return first.compareTo(second);
    } 
}
