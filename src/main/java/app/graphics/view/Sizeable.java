/*
 * Declares an empty public interface with no methods for implementers.
 */
package app.graphics.view;

public interface Sizeable {

}
