/*
 * Plain mutable holder for one row. The id can be set but never read back, and the numbers are
 * stored as a set that is only read back as one joined string. ContactType pairs each row kind
 * with a fixed int code: 0 for a contact and 1 for a header.
 */
package com.brametro.getcontactsandsortbyletters.model;

import java.util.Set;

/**
 * One row of the list: a contact, or a header whose name holds its group's letter.
 */
public class GetContactModel {

    public enum ContactType {
        CONTACT_TYPE(0), HEADER_TYPE(1);

        private final int typeCode;

        ContactType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    private String id;
    private String name;
    private String image;
    private Set<String> contactNumber;
    private ContactType contactType;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setContactNumber(Set<String> contactNumber) {
        this.contactNumber = contactNumber;
    }

    /** All of the contact's numbers, comma-separated. */
    public String getNumbers() {
        // The order follows the set's iteration order, so the LinkedHashSet {"555-2", "555-9"}
        // gives "555-2, 555-9". Call this only after setContactNumber, because String.join throws
        // on a null set.
        return String.join(", ", contactNumber);
    }

    public ContactType getContactType() {
        return contactType;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }
}
