/*
 * Stand-in for the device's media provider (the "media" authority behind android.provider.MediaStore),
 * which Robolectric lacks. It answers the app's MediaStore.Images.Media calls from the image files
 * under the external storage folder (Environment.getExternalStorageDirectory(), walked at each query,
 * as if the device's scanner had seen every file) plus the rows the app inserts:
 * - query on EXTERNAL_CONTENT_URI or on a row Uri (EXTERNAL_CONTENT_URI/<id>), with selection null,
 *   "<column> = ?" or "<column> LIKE ?" (one argument; LIKE's % and _ wildcards, case-insensitive)
 *   and sortOrder null (by _id) or "<column> [ASC|DESC]". Columns: _id, _data, bucket_display_name,
 *   date_modified (seconds), _size, orientation (EXIF degrees) from the file; others (title,
 *   _display_name, mime_type, date_added) as inserted, else null.
 * - insert: records the _data file (a path already listed keeps its row) and returns its row Uri.
 * - delete by the same selection forms or by row Uri: forgets the rows (the caller deletes the file;
 *   a file left in the folder is listed again by the next query, as after a device rescan).
 * It is never declared in the manifest (a device has its own media provider). The start and the
 * tests register it before the app queries:
 *     org.robolectric.Robolectric.setupContentProvider(mediastore.MediaStoreStandIn.class, MediaStore.AUTHORITY);
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreStandIn extends ContentProvider {

    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;
    private static final String[] ALL_COLUMNS = {"_id", "_data", "bucket_display_name", "date_modified", "_size", "orientation"};
    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*(=|LIKE)\\s*\\?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern SORT = Pattern.compile("\\s*(\\w+)(?:\\s+(ASC|DESC))?\\s*", Pattern.CASE_INSENSITIVE);

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /** Rows by id: the values inserted for the row (at least _data). */
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        matcher.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
        matcher.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE_ID);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan(Environment.getExternalStorageDirectory());
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        List<Map.Entry<Long, ContentValues>> selected = select(uri, selection, selectionArgs);
        if (sortOrder != null) {
            sort(selected, sortOrder);
        }
        MatrixCursor cursor = new MatrixCursor(columns, selected.size());
        for (Map.Entry<Long, ContentValues> row : selected) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = column(row.getKey(), row.getValue(), columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != IMAGES) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
        String path = values.getAsString("_data");
        Long id = findPath(path);
        if (id == null) {
            id = nextId++;
            rows.put(id, new ContentValues());
        }
        rows.get(id).putAll(values);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the rows are forgotten; the real media provider also deletes each row's file.
        List<Map.Entry<Long, ContentValues>> selected = select(uri, selection, selectionArgs);
        for (Map.Entry<Long, ContentValues> row : selected) {
            rows.remove(row.getKey());
        }
        return selected.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no media rows");
    }

    @Override
    public String getType(Uri uri) {
        // Always null, where the real media provider reports a MIME type for image Uris.
        return null;
    }

    /** Adds a row for each image file under dir that has none yet. */
    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (isImage(file.getName()) && findPath(file.getAbsolutePath()) == null) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                rows.put(nextId++, values);
            }
        }
    }

    private static boolean isImage(String name) {
        return name.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|webp|bmp)");
    }

    private Long findPath(String path) {
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            if (row.getValue().getAsString("_data").equals(path)) {
                return row.getKey();
            }
        }
        return null;
    }

    /** The rows that the Uri and the selection name. */
    private List<Map.Entry<Long, ContentValues>> select(Uri uri, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
        Pattern like = null;
        String column = null;
        String equal = null;
        if (selection != null) {
            Matcher m = SELECTION.matcher(selection);
            // Any other SQL, such as AND or more than one argument, throws here; the real provider
            // runs the whole WHERE clause.
            if (!m.matches() || selectionArgs == null || selectionArgs.length != 1) {
                throw new IllegalArgumentException("Unsupported selection " + selection);
            }
            column = m.group(1);
            if (m.group(2).equals("=")) {
                equal = selectionArgs[0];
            } else {
                like = likePattern(selectionArgs[0]);
            }
        }
        List<Map.Entry<Long, ContentValues>> selected = new ArrayList<>();
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            if (match == IMAGE_ID && row.getKey() != ContentUris.parseId(uri)) {
                continue;
            }
            if (column != null) {
                Object value = column(row.getKey(), row.getValue(), column);
                String text = value == null ? null : value.toString();
                if (text == null || (equal != null ? !equal.equals(text) : !like.matcher(text).matches())) {
                    continue;
                }
            }
            selected.add(row);
        }
        return selected;
    }

    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (char c : like.toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /** A column's value: computed from the row's file, else the inserted value. */
    private static Object column(long id, ContentValues values, String column) {
        String path = values.getAsString("_data");
        File file = new File(path);
        switch (column) {
            case "_id":
                return id;
            case "_data":
                return path;
            case "bucket_display_name":
                return file.getParentFile() == null ? null : file.getParentFile().getName();
            case "date_modified":
                return file.exists() ? file.lastModified() / 1000 : values.getAsLong(column);
            case "_size":
                return file.exists() ? file.length() : values.getAsLong(column);
            case "orientation":
                return orientation(path);
            default:
                // An unknown column gives null here; the real provider's query fails on it.
                return values.get(column);
        }
    }

    /** The image's EXIF rotation in degrees; 0 when it has none or cannot be read. */
    private static int orientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static void sort(List<Map.Entry<Long, ContentValues>> rows, String sortOrder) {
        final Matcher m = SORT.matcher(sortOrder);
        if (!m.matches()) {
            // Only one column can be sorted on, where the real provider takes any ORDER BY clause.
            throw new IllegalArgumentException("Unsupported sort order " + sortOrder);
        }
        Comparator<Map.Entry<Long, ContentValues>> order = new Comparator<Map.Entry<Long, ContentValues>>() {
            @Override
            public int compare(Map.Entry<Long, ContentValues> a, Map.Entry<Long, ContentValues> b) {
                Object x = column(a.getKey(), a.getValue(), m.group(1));
                Object y = column(b.getKey(), b.getValue(), m.group(1));
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                if (x instanceof Number && y instanceof Number) {
                    return Long.compare(((Number) x).longValue(), ((Number) y).longValue());
                }
                return x.toString().compareTo(y.toString());
            }
        };
        Collections.sort(rows, "DESC".equalsIgnoreCase(m.group(2)) ? Collections.reverseOrder(order) : order);
    }
}
