package app.background;

// Holds the enabled flag and the translation of a transformable object
public abstract class TransformBase {

    /**
     * Objects start enabled with zero translation.
     */
    public boolean enabled = true;
    public float translateX;
    public float translateY;

}
