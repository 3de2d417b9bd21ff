/*
 * A flare entry that carries the asset path of one flare.
 */
package dalnoza;

public class FlareItem extends FlareEntry {
	public String path;
}
