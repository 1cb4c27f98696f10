/*
 * Checks MyRecyclerViewAdapter against a two-row list: the header "A" at position 0 and the
 * contact Anna at position 1, both rebuilt for each test by the field initializers and the
 * instance block. Each test first asks the adapter for the view type at a position, then creates a
 * holder with that type and binds it, the same order RecyclerView follows. It then reads the row's
 * views by id.
 */
package com.brametro.getcontactsandsortbyletters.adapter;

import static com.brametro.getcontactsandsortbyletters.model.GetContactModel.ContactType.CONTACT_TYPE;
import static com.brametro.getcontactsandsortbyletters.model.GetContactModel.ContactType.HEADER_TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametro.getcontactsandsortbyletters.R;
import com.brametro.getcontactsandsortbyletters.model.GetContactModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRecyclerViewAdapterTest {

    /**
     * Gives the created holders a parent to inflate their rows against without starting an
     * activity.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    private final GetContactModel header = new GetContactModel();
    private final GetContactModel contact = new GetContactModel();
    /**
     * Wrapped in an ArrayList, so the adapter gets a modifiable list instead of the fixed one from
     * List.of.
     */
    private final MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(new ArrayList<>(List.of(header, contact)));

    {
        // Runs after the adapter already holds header and contact. It still takes effect because
        // the adapter keeps these same objects, so the binds below see the values set here.
        header.setContactType(HEADER_TYPE);
        header.setName("A");
        contact.setContactType(CONTACT_TYPE);
        contact.setName("Anna");
        // A LinkedHashSet keeps the insertion order, so the joined numbers read exactly "555-2,
        // 555-9".
        contact.setContactNumber(new LinkedHashSet<>(List.of("555-2", "555-9")));
        // An android.resource URI that points at the call drawable, so binding can load a real
        // image from it.
        contact.setImage("android.resource://com.brametro.getcontactsandsortbyletters/" + R.drawable.call);
    }

    @Test
    public void aContactRowShowsTheNameAllNumbersThePhotoAndTheCallButton() {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        ImageView photo = holder.itemView.findViewById(R.id.contact_photo_iv);
        // Captured before binding, so the assertNotSame below shows that binding replaced the
        // inflated drawable with the one loaded from the URI.
        Drawable placeholder = photo.getDrawable();

        adapter.bindViewHolder(holder, 1);

        assertEquals("Anna", ((TextView) holder.itemView.findViewById(R.id.contact_name_tv)).getText().toString());
        assertEquals("555-2, 555-9", ((TextView) holder.itemView.findViewById(R.id.contact_number_tv)).getText().toString());
        assertNotSame(placeholder, photo.getDrawable());
        assertNotNull(holder.itemView.findViewById(R.id.button_call));

        // Rebinding the same holder with no image must switch to the contact_photo resource, so a
        // reused holder never keeps the previous contact's photo.
        contact.setImage(null);
        adapter.bindViewHolder(holder, 1);
        assertEquals(R.drawable.contact_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachRowKindIsBoundByItsOwnHolder() {
        RecyclerView.ViewHolder headerHolder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(headerHolder, 0);

        assertEquals(MyRecyclerViewAdapter.ContactHeaderViewHolder.class, headerHolder.getClass());
        assertEquals("A", ((TextView) headerHolder.itemView.findViewById(R.id.header_txt)).getText().toString());
        assertEquals(MyRecyclerViewAdapter.ContactViewHolder.class, adapter.createViewHolder(parent, adapter.getItemViewType(1)).getClass());
    }
}
