package com.brametro.getcontactsandsortbyletters.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brametro.getcontactsandsortbyletters.R;
import com.brametro.getcontactsandsortbyletters.model.GetContactModel;

import host.ContactsProviderStub;
import host.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ContactsProviderStub provider;

    @Before
    public void addContacts() {
        provider = StartApp.registerProvider();
        StartApp.addContact(provider, 1, "bob", null, "555-1");
        StartApp.addContact(provider, 2, "Anna", null, "555-2", "555-2");
        StartApp.addContact(provider, 3, "al", null, "555-3");
    }

    @Test
    public void startOpensTheContactListUnderAnAppCompatActionBar() throws Exception {
        MainActivity activity = StartApp.launch();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(34, activity.getApplicationInfo().targetSdkVersion);
    }

    @Test
    public void contactsLoadOnceBothPermissionsAreGranted() throws Exception {
        MainActivity activity = StartApp.launch();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, request.requestedPermissions);
        // Until the request is answered the list has no rows.
        assertEquals(List.of(), StartApp.rows(activity));

        StartApp.answer(activity, request.requestCode, true);

        // 5 rows = 3 contacts + 2 headers: "A" for Anna and al, and "b" for bob.
        assertEquals(5, StartApp.rows(activity).size());
    }

    @Test
    public void readContactsGivesEachContactWithItsOwnNumbersOnce() throws Exception {
        List<String> read = new ArrayList<>();
        for (GetContactModel contact : StartApp.launch().readContacts()) {
            read.add(contact.getName() + " " + contact.getNumbers());
        }

        // Anna's duplicate "555-2" appears once because the numbers form a set. The contacts keep
        // the provider's insertion order, unsorted.
        assertEquals(List.of("bob 555-1", "Anna 555-2", "al 555-3"), read);
    }

    @Test
    public void contactsAreSortedByInitialUnderHeadersThatKeepTheirGroupsCase() throws Exception {
        StartApp.addContact(provider, 4, "", null, "555-4");
        StartApp.addContact(provider, 5, null, null, "555-5");
        MainActivity activity = StartApp.launch();
        StartApp.answer(activity, 0, true);

        // The empty and null names come first, with no header. Each row reads "    " + "" + "  " +
        // number, so "      555-4" and "      555-5". Each header keeps the case of its group's
        // first contact, "A" from Anna and "b" from bob. Within "A", Anna stays before al, as in
        // the provider.
        assertEquals(List.of("      555-4", "      555-5", "A", "    Anna  555-2", "    al  555-3", "b", "    bob  555-1"), StartApp.rows(activity));
    }
}
