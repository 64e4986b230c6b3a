/*
 * Orders contact items by name without regard to case, so "ann" sorts before "Bob"; the held
 * activity takes no part in the comparison.
 */
package com.midevex.floatingsms;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator<ContactItem> {
    final MainActivity activity;

    public ContactNameComparator(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final int compare(ContactItem contactItem, ContactItem otherContactItem) {
        return contactItem.getContact_name().compareToIgnoreCase(otherContactItem.getContact_name());
    }
}
