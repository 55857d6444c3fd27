/*
 * Wraps a libphonenumber PhoneNumber parsed from text, rendering it in E.164 form for credential
 * strings and in international form for display. Equality and hash delegate to the library's
 * PhoneNumber.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Objects;

@SuppressWarnings("PMD.DataClass")
public final class TelephoneNumber {
    private final Phonenumber.PhoneNumber number;

    /**
     * With a null default region the library accepts only numbers written in international form
     * with a leading +, which LoginType already requires for TELEPHONE; parse failures are
     * rethrown unchecked with the library exception as cause.
     */
    public static TelephoneNumber parse(String string) {
        try {
            Phonenumber.PhoneNumber nationalPhoneNumber = PhoneNumberUtil.getInstance().parse(string, null);
            return new TelephoneNumber(nationalPhoneNumber);
        } catch (NumberParseException e) {
            throw new RuntimeException(e);
        }
    }

    private TelephoneNumber(Phonenumber.PhoneNumber nationalPhoneNumber) {
        this.number = nationalPhoneNumber;
    }

    /**
     * E.164 has no spaces or punctuation; LoginCredentials.toString uses this form.
     */
    public String toE164() {
        return PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public String toInternational() {
        return PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    @Override
    public String toString() {
        return toInternational();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TelephoneNumber other = (TelephoneNumber) obj;
        return Objects.equals(this.number, other.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number);
    }
}
