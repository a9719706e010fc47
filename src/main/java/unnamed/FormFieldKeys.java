/*
 * Holds the autofill content types for password, email address and phone number, each created once
 * in the static initializer by passing a hint string to FormFieldKeyFactory.create. Every other
 * hint is created in the same pass, but its result is not stored, so only those three stay
 * reachable through this class.
 */
package unnamed;

public final class FormFieldKeys {
    /**
     * The shared instance carries no state, because every key is a static field.
     */
    public static final FormFieldKeys INSTANCE = new FormFieldKeys();
    public static final AutofillContentType passwordKey;
    public static final AutofillContentType emailAddressKey;
    public static final AutofillContentType phoneNumberKey;

    static {
        // The calls run in this order exactly once, when the class is first initialized; the
        // results of calls with no assignment are dropped.
        FormFieldKeyFactory.create("username");
        passwordKey = FormFieldKeyFactory.create("password");
        emailAddressKey = FormFieldKeyFactory.create("emailAddress");
        FormFieldKeyFactory.create("newUsername");
        FormFieldKeyFactory.create("newPassword");
        FormFieldKeyFactory.create("postalAddress");
        FormFieldKeyFactory.create("postalCode");
        FormFieldKeyFactory.create("creditCardNumber");
        FormFieldKeyFactory.create("creditCardSecurityCode");
        FormFieldKeyFactory.create("creditCardExpirationDate");
        FormFieldKeyFactory.create("creditCardExpirationMonth");
        FormFieldKeyFactory.create("creditCardExpirationYear");
        FormFieldKeyFactory.create("creditCardExpirationDay");
        FormFieldKeyFactory.create("addressCountry");
        FormFieldKeyFactory.create("addressRegion");
        FormFieldKeyFactory.create("addressLocality");
        FormFieldKeyFactory.create("streetAddress");
        FormFieldKeyFactory.create("extendedAddress");
        FormFieldKeyFactory.create("extendedPostalCode");
        FormFieldKeyFactory.create("personName");
        FormFieldKeyFactory.create("personGivenName");
        FormFieldKeyFactory.create("personFamilyName");
        FormFieldKeyFactory.create("personMiddleName");
        FormFieldKeyFactory.create("personMiddleInitial");
        FormFieldKeyFactory.create("personNamePrefix");
        FormFieldKeyFactory.create("personNameSuffix");
        // Created after the name hints and before the other phone hints, and stored because
        // callers read phoneNumberKey.
        phoneNumberKey = FormFieldKeyFactory.create("phoneNumber");
        FormFieldKeyFactory.create("phoneNumberDevice");
        FormFieldKeyFactory.create("phoneCountryCode");
        FormFieldKeyFactory.create("phoneNational");
        FormFieldKeyFactory.create("gender");
        FormFieldKeyFactory.create("birthDateFull");
        FormFieldKeyFactory.create("birthDateDay");
        FormFieldKeyFactory.create("birthDateMonth");
        FormFieldKeyFactory.create("birthDateYear");
        FormFieldKeyFactory.create("smsOTPCode");
    }
}
