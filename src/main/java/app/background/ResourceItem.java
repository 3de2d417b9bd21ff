/*
 * Abstract base for resource items, holding a context, a name and an enum of source kinds.
 */
package app.background;

import android.content.Context;

public abstract class ResourceItem {

    public Context context;

    public String name;

    public void setName(String name) {
        this.name = name;
    }

    public enum ResourceSource {
        RES,
        ASSERT,
        FILTERED,
        ONLINE,
        CACHE
    }

}
