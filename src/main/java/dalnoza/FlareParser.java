/*
 * Turns a parsed XML flare description into a drawable set. Each flare element's location, image,
 * rotate and alpha children become one element. parseLineFlareSet makes a LineFlareSet with an
 * optional head flare, and parseFlareGroup makes a FlareGroup. Both share bitmapCache, keyed by
 * image name, so an image loaded by one is reused by the other. context, pathPrefix and
 * bitmapCache must be set before either method is called, since they are used without checks.
 */
package dalnoza;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.imaging.core.bitmap.BitmapLoader;

public class FlareParser {
    public Context context;
    public String pathPrefix;
    /**
     * Keyed by the image name as written in the XML, not by the full asset path, so sets loaded
     * with different prefixes share entries.
     */
    public Map<String, Bitmap> bitmapCache;

    /**
     * Builds a line flare set from the flare elements of a description; at most one headflare is
     * kept, and a later one replaces an earlier one.
     */
    public final LineFlareSet parseLineFlareSet(Element element) {
        LineFlareSet view = new LineFlareSet();
        // getElementsByTagName searches all descendants, so nested flare elements are picked up
        // too.
        NodeList flares = element.getElementsByTagName("flare");
        for (int i = 0; i < flares.getLength(); i++) {
            Element node = (Element) flares.item(i);
            RectF bounds = new RectF();
            NodeList children = node.getChildNodes();
            Bitmap bitmap = null;
            int rotation = 0;
            int alpha = 255;
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) child;
                    if ("location".equals(e.getNodeName())) {
                        // Location is "left,top,right,bottom" in 800-unit reference space; fewer
                        // than four values throws ArrayIndexOutOfBoundsException, and a non-number
                        // throws NumberFormatException.
                        String[] ltrd = e.getFirstChild().getNodeValue().split(",");
                        bounds.left = Float.valueOf(ltrd[0]);
                        bounds.top = Float.valueOf(ltrd[1]);
                        bounds.right = Float.valueOf(ltrd[2]);
                        bounds.bottom = Float.valueOf(ltrd[3]);
                    } else if ("image".equals(e.getNodeName())) {
                        String imageSource = e.getFirstChild().getNodeValue();
                        bitmap = bitmapCache.get(imageSource);
                        // A recycled cached bitmap is treated like a missing one and decoded
                        // again.
                        if (bitmap == null || bitmap.isRecycled()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // Decodes at half width and half height, so a 400×400 asset becomes
                            // 200×200.
                            options.inSampleSize = 2;
                            Resources resources = context.getResources();
                            String name2 = pathPrefix + imageSource;
                            InputStream stream = null;
                            try {
                                stream = resources.getAssets().open(name2);
                                bitmap = BitmapFactory.decodeStream(stream, null, options);
                            } catch (IOException ex) {
                                // A failed open or decode leaves bitmap null; null is then cached,
                                // and the next lookup retries the load.
                                bitmap = null;
                                ex.printStackTrace();
                            }
                            // Closed after decoding, whether or not the decode succeeded.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            bitmapCache.put(imageSource, bitmap);
                        }
                    } else if ("rotate".equals(e.getNodeName())) {
                        rotation = Integer.valueOf(e.getFirstChild().getNodeValue());
                    } else if ("alpha".equals(e.getNodeName())) {
                        alpha = Integer.valueOf(e.getFirstChild().getNodeValue());
                    }

                }
            }
            // getAttribute returns an empty string when type is absent, so untyped flares, like
            // any other type, are skipped.
            if (node.getAttribute("type").equals("headflare")) {
                HeadFlare element2 = new HeadFlare(bounds, rotation, alpha);
                element2.bitmap = bitmap;
                view.headFlare = element2;
            } else if (node.getAttribute("type").equals("shapeflare")) {
                FlareElement element2 = new FlareElement(bounds, rotation, alpha);
                element2.bitmap = bitmap;
                List<FlareElement> viewFlares = view.flares;
                if (viewFlares != null) {
                    viewFlares.add(element2);
                }
            }
        }
        return view;
    }

    /**
     * Same layout as parseLineFlareSet, but headflare entries are ignored and assets are decoded by
     * BitmapLoader.
     */
    public final FlareGroup parseFlareGroup(Element element) {
        FlareGroup group = new FlareGroup();
        NodeList flares = element.getElementsByTagName("flare");
        for (int i = 0; i < flares.getLength(); i++) {
            Element node = (Element) flares.item(i);
            RectF bounds = new RectF();
            NodeList children = node.getChildNodes();
            Bitmap bitmap = null;
            int rotation = 0;
            int alpha = 255;
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) child;
                    if ("location".equals(e.getNodeName())) {
                        String[] ltrd = e.getFirstChild().getNodeValue().split(",");
                        bounds.left = Float.valueOf(ltrd[0]);
                        bounds.top = Float.valueOf(ltrd[1]);
                        bounds.right = Float.valueOf(ltrd[2]);
                        bounds.bottom = Float.valueOf(ltrd[3]);
                    } else if ("image".equals(e.getNodeName())) {
                        String imageSource = e.getFirstChild().getNodeValue();
                        bitmap = bitmapCache.get(imageSource);
                        if (bitmap == null || bitmap.isRecycled()) {
                            // The loader's result, null or not, is cached under the image name.
                            bitmap = BitmapLoader.loadBitmap(this.context.getResources(),
                                    this.pathPrefix + imageSource);
                            bitmapCache.put(imageSource, bitmap);
                        }
                    } else if ("rotate".equals(e.getNodeName())) {
                        rotation = Integer.valueOf(e.getFirstChild().getNodeValue());
                    } else if ("alpha".equals(e.getNodeName())) {
                        alpha = Integer.valueOf(e.getFirstChild().getNodeValue());
                    }
                }
            }
            // Only shapeflare entries become elements here.
            if (node.getAttribute("type").equals("shapeflare")) {
                FlareElement element2 = new FlareElement(bounds, rotation, alpha);
                element2.bitmap = bitmap;
                List<FlareElement> groupFlares = group.flares;
                if (groupFlares != null) {
                    groupFlares.add(element2);
                }
            }
        }

        return group;
    }
}
