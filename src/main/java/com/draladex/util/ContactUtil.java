package com.draladex.util;

import com.dranero.fiz.api.addressbook.IContact;

/**
 * Contact helpers.
 */
public final class ContactUtil {

    private ContactUtil() {
    }

    /**
     * @return "first last", leaving out a missing part ("" when both are missing)
     */
    public static String getDisplayName(IContact contact) {
        if (contact == null) {
            return "";
        }
        StringBuilder name = new StringBuilder();
        if (contact.getFirstName() != null && !contact.getFirstName().trim().isEmpty()) {
            name.append(contact.getFirstName().trim());
        }
        if (contact.getLastName() != null && !contact.getLastName().trim().isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(contact.getLastName().trim());
        }
        return name.toString();
    }
}
