package com.brametro.getcontactsandsortbyletters.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import host.ContactsProviderStub;
import host.StartApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPermissionsDispatcherTest {

    @Before
    public void addContact() {
        ContactsProviderStub provider = StartApp.registerProvider();
        StartApp.addContact(provider, 1, "Anna", null, "555-2");
    }

    private void rationaleDue(boolean due) {
        // Only CONTACTS[0], READ_CONTACTS, is marked, and the rationale and refusal outcomes below
        // still change with it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(StartApp.CONTACTS[0], due);
    }

    @Test
    public void heldPermissionsLoadWithoutAsking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartApp.CONTACTS);
        MainActivity activity = StartApp.launch();

        // With both permissions already held, the activity requests nothing and loads at once: a
        // header "A" and then Anna's row.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("A", "    Anna  555-2"), StartApp.rows(activity));
    }

    @Test
    public void aDueRationaleIsShownThenAskedFor() throws Exception {
        rationaleDue(true);
        MainActivity activity = StartApp.launch();

        assertEquals("OnShowRationale", ShadowToast.getTextOfLatestToast());
        // The rationale toast does not stop the flow: the request with code 0 is still made
        // afterwards.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aRefusalToastsByWhetherARationaleIsDue() throws Exception {
        MainActivity activity = StartApp.launch();

        // A refusal while no rationale is due is read as "never ask again". After marking one as
        // due, the same refusal gives "Permission Denied".
        StartApp.answer(activity, 0, false);
        assertEquals("On never ask Again", ShadowToast.getTextOfLatestToast());

        rationaleDue(true);
        StartApp.answer(activity, 0, false);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), StartApp.rows(activity));
    }

    @Test
    public void resultsForAnotherRequestCodeAreIgnored() throws Exception {
        MainActivity activity = StartApp.launch();

        // Code 1 is not the request code 0 the activity asked with. So even though answer grants
        // both permissions, nothing loads and no toast appears.
        StartApp.answer(activity, 1, true);

        assertEquals(List.of(), StartApp.rows(activity));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
