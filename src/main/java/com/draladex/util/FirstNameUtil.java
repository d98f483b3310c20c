package com.draladex.util;

import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.addressbook.IPerson;
import com.dranero.fiz.api.im.IIMParticipant;

import java.util.Locale;

/**
 * Initial shown in place of a missing avatar: the first character of the first name, upper-case
 * ("" when there is no name).
 */
public final class FirstNameUtil {

    private FirstNameUtil() {
    }

    public static String abbrevFirstName(String firstName) {
        if (firstName == null) {
            return "";
        }
        String trimmed = firstName.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        // a whole code point, so that a leading emoji is kept entire
        int end = trimmed.offsetByCodePoints(0, 1);
        return trimmed.substring(0, end).toUpperCase(Locale.getDefault());
    }

    public static String abbrevFirstName(IPerson person) {
        return person == null ? "" : abbrevFirstName(person.getFirstName());
    }

    public static String abbrevFirstName(IIMParticipant participant) {
        return participant == null ? "" : abbrevFirstName(participant.getAccountFirstname());
    }

    public static String abbrevFirstName(IInvitation invitation) {
        return invitation == null ? "" : abbrevFirstName(invitation.getFirstname());
    }

    public static String abbrevFirstName(InvitationReceivedBean invitationReceived) {
        return invitationReceived == null ? "" : abbrevFirstName(invitationReceived.getInviterName());
    }
}
