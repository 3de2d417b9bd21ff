/*
 * Plain data class holding an integer point and two float origin coordinates.
 */
package app.background;

import android.graphics.Point;

public class TouchPoint {

    public Point point;

    public float originX;

    public float originY;

}
