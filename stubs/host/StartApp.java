/*
 * The device's part, the start: Robolectric is the host that runs the app here. It registers the
 * contacts provider stand-in and fills it from a text file (-Dcontacts, default
 * stubs/contacts.txt: a contact a line, "name;number;number..."), launches the launcher activity
 * as Android does, answers its permission request as the user would (allow; -Drefuse=true
 * refuses), lets the contacts load and prints the rows of the list and any toast.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametro.getcontactsandsortbyletters.R;
import com.brametro.getcontactsandsortbyletters.main.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    @Test
    public void start() throws Exception {
        ContactsProviderStub provider = registerProvider();
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("contacts", "stubs/contacts.txt")));
        lines.removeIf(String::isBlank);
        for (int i = 0; i < lines.size(); i++) {
            String[] fields = lines.get(i).split(";");
            addContact(provider, i + 1, fields[0], null, Arrays.copyOfRange(fields, 1, fields.length));
        }
        MainActivity activity = launch();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            answer(activity, request.requestCode, !Boolean.getBoolean("refuse"));
        }
        rows(activity).forEach(System.out::println);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Registers the contacts provider stand-in as the device's provider. */
    public static ContactsProviderStub registerProvider() {
        return Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
    }

    public static void addContact(ContactsProviderStub provider, int id, String name, String photo, String... numbers) {
        ContentValues contact = new ContentValues();
        contact.put(Contacts._ID, id);
        contact.put(Contacts.DISPLAY_NAME, name);
        contact.put(Contacts.PHOTO_URI, photo);
        provider.insert(Contacts.CONTENT_URI, contact);
        for (String number : numbers) {
            ContentValues phone = new ContentValues();
            phone.put(Phone.CONTACT_ID, id);
            phone.put(Phone.NUMBER, number);
            provider.insert(Phone.CONTENT_URI, phone);
        }
    }

    /** Launches the manifest's launcher activity; the contacts load runs at once instead of on a thread. */
    public static MainActivity launch() throws ClassNotFoundException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Answers the app's request for both contacts permissions as the user would. */
    public static void answer(MainActivity activity, int requestCode, boolean allow) {
        int[] results = new int[CONTACTS.length];
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(CONTACTS);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Unlike Android, which delivers this callback only for a request the activity actually
        // made, the result goes to whatever requestCode the caller passes. On allow, the results
        // stay at zero, which is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(requestCode, CONTACTS, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows in order: a header's letter, or a contact's name and numbers. */
    public static List<String> rows(MainActivity activity) {
        // Runs pending main-looper work, such as the loaded list being posted, before the adapter
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Builds and binds a fresh holder for each position instead of reading views on
            // screen, so every row is listed even if it would be scrolled out of view.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView header = row.findViewById(R.id.header_txt);
            rows.add(header != null ? header.getText().toString()
                    : "    " + ((TextView) row.findViewById(R.id.contact_name_tv)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.contact_number_tv)).getText());
        }
        return rows;
    }
}
