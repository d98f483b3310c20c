package com.draladex.app.contact.data;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Objects;

/**
 * One contact read from the phone's address book: its name and id, and either a phone number or
 * an email (invitations), or a birthday (special days import). Passed between screens as a
 * Serializable extra.
 */
public class ContactData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public long contactId;
    public String phoneNumber;
    public String email;
    /** Contact photo bytes (JPEG), or null. */
    public byte[] thumbnail;
    /** Birthday; a date stored without year gets the year 2024 and showYear false. */
    public LocalDate birthday;
    public boolean showYear;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactData)) return false;
        ContactData that = (ContactData) o;
        return contactId == that.contactId && showYear == that.showYear && Objects.equals(name, that.name)
                && Objects.equals(phoneNumber, that.phoneNumber) && Objects.equals(email, that.email)
                && Arrays.equals(thumbnail, that.thumbnail) && Objects.equals(birthday, that.birthday);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, contactId, phoneNumber, email, birthday, showYear) * 31 + Arrays.hashCode(thumbnail);
    }
}
