/*
 * Resource item that collects TouchPoint entries in insertion order, keeping duplicates and nulls.
 */
package app.background;

import java.util.ArrayList;

public class PointsResource extends ResourceItem{

    public ArrayList<TouchPoint> points= new ArrayList<>();


    public void addPoint (TouchPoint point) {

        points.add(point);
    }
}
