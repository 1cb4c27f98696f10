/*
 * Pins down that SortByFirstLetterComparator looks only at the uppercased first character of the
 * name. "anna" and "Al" tie on 'A', 'A' sorts before 'B', and 'Z' sorts after it.
 */
package com.brametro.getcontactsandsortbyletters.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brametro.getcontactsandsortbyletters.model.GetContactModel;

import org.junit.Test;

public class SortByFirstLetterComparatorTest {

    private static GetContactModel named(String name) {
        GetContactModel contact = new GetContactModel();
        contact.setName(name);
        return contact;
    }

    @Test
    public void comparesTheUppercasedInitialOnly() {
        SortByFirstLetterComparator comparator = new SortByFirstLetterComparator();

        assertEquals(0, comparator.compare(named("anna"), named("Al")));
        assertTrue(comparator.compare(named("anna"), named("Bob")) < 0);
        assertTrue(comparator.compare(named("zoe"), named("Bob")) > 0);
    }
}
