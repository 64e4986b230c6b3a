package com.midevex.floatingsms;

import java.util.Comparator;

/**
 * Orders contacts by name, ignoring case.
 */
public final class ContactNameComparator implements Comparator {
    final MainActivity activity;

    public ContactNameComparator(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final int compare(ContactItem contactItem, ContactItem otherContactItem) {
        return contactItem.getContact_name().compareToIgnoreCase(otherContactItem.getContact_name());
    }

    /**
     * The raw Comparator entry point casts both arguments, so anything but a ContactItem throws
     * ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        return compare((ContactItem) first, (ContactItem) second);
    }
}
