/*
 * Declares an empty public class with no fields or methods.
 */
package app.graphics.model;

public class ConfigHolder {

}
