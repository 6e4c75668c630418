/*
 * An in-memory content provider whose rows are maps from column name to value. add and insert
 * append rows and number _id and date_modified from the row count. query filters rows through
 * select, sorts them by one column, collapses any DISTINCT column and copies the result into a
 * MatrixCursor in projection order. delete removes what select matches, and update changes
 * nothing.
 */
package com.elrovio.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The MediaStore images table in memory, answering the query shapes the app uses: "col op ?"
 * clauses joined by "and" (op =, !=, like, not like), "col [ASC|DESC]" order and a
 * "DISTINCT col" projection. Register it with
 * Robolectric.setupContentProvider(FakeMediaStore.class, "media").
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * find steps from one "column op ?" to the next and skips whatever lies between them, so the
     * joining word is never read and the i-th clause takes args[i].
     */
    private static final Pattern CLAUSE = Pattern.compile("(\\w+)\\s*(!=|=|not like|like)\\s*\\?", Pattern.CASE_INSENSITIVE);
    public final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    /**
     * Goes through insert so that rows made here are numbered the same way. mime_type is always
     * image/jpeg.
     */
    public void add(String path, String bucketId, String bucketName) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        values.put("mime_type", "image/jpeg");
        insert(null, values);
    }

    private List<Map<String, Object>> select(String selection, String[] args) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            boolean match = true;
            if (selection != null) {
                Matcher m = CLAUSE.matcher(selection);
                for (int i = 0; m.find(); i++) {
                    String value = String.valueOf(row.get(m.group(1)));
                    String op = m.group(2).toLowerCase();
                    boolean hit = op.endsWith("like") ? value.matches(args[i].replace("%", ".*")) : value.equals(args[i]);
                    // "!=" and "not like" invert the test. The ternary is evaluated before &=, so
                    // one failing clause rejects the row.
                    match &= op.startsWith("!") || op.startsWith("not") ? !hit : hit;
                }
            }
            if (match) result.add(row);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Map<String, Object>> found = select(selection, args);
        if (sortOrder != null) {
            // Only the first word names the column, and a second word equal to DESC in any case
            // reverses the order. For example, "date_modified DESC" puts c.jpg (3) before b.jpg
            // (2). Collections.sort is stable, so ties keep insertion order.
            final String[] order = sortOrder.trim().split("\\s+");
            Collections.sort(found, new Comparator<Map<String, Object>>() {
                @SuppressWarnings("unchecked")
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = ((Comparable<Object>) a.get(order[0])).compareTo(b.get(order[0]));
                    return order.length > 1 && order[1].equalsIgnoreCase("DESC") ? -c : c;
                }
            });
        }
        // Cloned so that stripping DISTINCT does not rewrite the caller's array.
        String[] columns = projection.clone();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].startsWith("DISTINCT ")) {
                columns[i] = columns[i].substring(9);
                Map<Object, Map<String, Object>> distinct = new LinkedHashMap<Object, Map<String, Object>>();
                // The LinkedHashMap keeps each value at its first position but replaces the row,
                // so the last row per value wins. For example, sorted rows c(cam), b(cam), a(trip)
                // give cam→b and trip→a.
                for (Map<String, Object> row : found) distinct.put(row.get(columns[i]), row);
                found = new ArrayList<Map<String, Object>>(distinct.values());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("_id", (long) rows.size() + 1);
        row.put("date_modified", (long) rows.size() + 1);
        // Given values are copied after the numbering, so they can override _id or date_modified.
        for (String key : values.keySet()) row.put(key, values.get(key));
        rows.add(row);
        return ContentUris.withAppendedId(Uri.parse("content://media/external/images/media"), (Long) row.get("_id"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<Map<String, Object>> found = select(selection, args);
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            // Matching rows are removed from the live list through the iterator, and the count
            // returned is how many rows select matched.
            if (found.contains(it.next())) it.remove();
        }
        return found.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
