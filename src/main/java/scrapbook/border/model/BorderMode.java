/*
 * Resource item type that holds only an enum with two border kinds.
 */
package scrapbook.border.model;

import app.background.BaseResourceItem;

public class BorderMode extends BaseResourceItem {
    public enum BorderModeKind {
        IMAGE, NINE;

    }
}
