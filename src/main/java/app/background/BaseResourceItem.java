/*
 * Empty concrete subclass of the abstract ResourceItem that StickerResource builds on.
 */
package app.background;

public class BaseResourceItem extends ResourceItem {

}
