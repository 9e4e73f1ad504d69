// Stand-in for the country code picker library, which no registry serves: a label with the
// calling code of the country that the phone's network or SIM reports (else US), joined to the
// number field; the numbers themselves are read by libphonenumber.
package com.rilixtech;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Only a label fixed at construction; the real picker lets the user choose another country from a
 * list, which this stub cannot.
 */
public class CountryCodePicker extends TextView {

    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private final String region;
    private EditText numberField;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(country) && telephony != null) {
            country = telephony.getSimCountryIso();
        }
        region = TextUtils.isEmpty(country) ? "US" : country.toUpperCase(Locale.ROOT);
        setText("+" + util.getCountryCodeForRegion(region));
    }

    /** The field that the national number is typed in. */
    public void registerPhoneNumberTextView(EditText numberField) {
        this.numberField = numberField;
    }

    /** The calling code and the national number, digits only; a typed +code wins. */
    public String getFullNumber() {
        String typed = numberField.getText().toString();
        try {
            Phonenumber.PhoneNumber number = util.parse(typed, region);
            return number.getCountryCode() + util.getNationalSignificantNumber(number);
        } catch (NumberParseException e) {
            return util.getCountryCodeForRegion(region) + typed.replaceAll("\\D", "");
        }
    }
}
