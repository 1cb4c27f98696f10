/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. It keeps the rows inserted at Contacts.CONTENT_URI (_id, display_name, photo_uri) and
 * Phone.CONTENT_URI (contact_id, data1) in memory and answers queries with their projection and a
 * "column =?" selection.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsProviderStub extends ContentProvider {

    private static final Map<Uri, String[]> COLUMNS = Map.of(
            Contacts.CONTENT_URI, new String[] {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_URI},
            Phone.CONTENT_URI, new String[] {Phone.CONTACT_ID, Phone.NUMBER});

    private final Map<Uri, List<ContentValues>> tables = Map.of(
            Contacts.CONTENT_URI, new ArrayList<>(), Phone.CONTENT_URI, new ArrayList<>());

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        tables.get(uri).add(values);
        return uri;
    }

    /**
     * sortOrder is ignored, so rows come back in insertion order, whereas the phone's contacts
     * provider sorts by the order it is given.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS.get(uri));
        String column = selection == null ? null : selection.replace("=?", "").trim();
        for (ContentValues row : tables.get(uri)) {
            if (column == null || selectionArgs[0].equals(row.getAsString(column))) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String name : cursor.getColumnNames()) {
                    builder.add(row.get(name));
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Here and in update nothing is changed and 0 is returned, whereas the phone's contacts
     * provider deletes or updates the matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
