/*
 * Declares an interface with no members, so implementing it adds only a type.
 */
package app.callbacks;

public interface Marker {
}
