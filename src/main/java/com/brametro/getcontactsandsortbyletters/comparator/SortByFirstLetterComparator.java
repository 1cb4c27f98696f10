package com.brametro.getcontactsandsortbyletters.comparator;

import com.brametro.getcontactsandsortbyletters.model.GetContactModel;

import java.util.Comparator;

/**
 * Orders by the uppercased first character only, so names with the same initial compare equal. An
 * empty or null name throws.
 */
public class SortByFirstLetterComparator implements Comparator<GetContactModel> {

    @Override
    public int compare(GetContactModel getContactModel, GetContactModel otherContactModel) {

        String firstItem = String.valueOf(getContactModel.getName().charAt(0)).toUpperCase();
        String secondItem = String.valueOf(otherContactModel.getName().charAt(0)).toUpperCase();

        return firstItem.compareTo(secondItem);
    }


}
