package app.background;

// Holds the enabled flag and the box size of a transformable object
public abstract class TransformBase {

    /**
     * Objects start enabled with zero size.
     */
    public boolean enabled = true;
    public float height;
    public float width;

}
