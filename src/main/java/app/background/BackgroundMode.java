/*
 * Plain enum of two mode constants, with no fields or methods.
 */
package app.background;

public enum BackgroundMode {
    Foreground_Background, Background
}
