/*
 * Lists the sources a flare's data can come from.
 */
package dalnoza;

public abstract class FlareEntry {
    public enum Source {
        RES, ASSERT, FILTERED, ONLINE, CACHE;
    }
}
