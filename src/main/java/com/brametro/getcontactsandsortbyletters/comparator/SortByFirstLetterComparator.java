package com.brametro.getcontactsandsortbyletters.comparator;

import com.brametro.getcontactsandsortbyletters.model.GetContactModel;

import java.util.Comparator;

/**
 * Orders by the uppercased first character only, so names with the same initial compare equal. An
 * empty or null name has no initial and comes first.
 */
public class SortByFirstLetterComparator implements Comparator<GetContactModel> {

    @Override
    public int compare(GetContactModel getContactModel, GetContactModel otherContactModel) {

        String firstName = getContactModel.getName();
        String otherName = otherContactModel.getName();
        String firstItem = firstName == null || firstName.isEmpty() ? "" : String.valueOf(firstName.charAt(0)).toUpperCase();
        String secondItem = otherName == null || otherName.isEmpty() ? "" : String.valueOf(otherName.charAt(0)).toUpperCase();

        return firstItem.compareTo(secondItem);
    }


}
