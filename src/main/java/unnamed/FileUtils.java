package unnamed;

import android.provider.ContactsContract;

/**
 * The keys under which a contact's phones and e-mails are put for a contact QR code (first,
 * second and third of each), as the contacts app's insert intent names them.
 */
public final class FileUtils {
    public static final String[] PHONE_KEYS = {ContactsContract.Intents.Insert.PHONE,
            ContactsContract.Intents.Insert.SECONDARY_PHONE, ContactsContract.Intents.Insert.TERTIARY_PHONE};
    public static final String[] EMAIL_KEYS = {ContactsContract.Intents.Insert.EMAIL,
            ContactsContract.Intents.Insert.SECONDARY_EMAIL, ContactsContract.Intents.Insert.TERTIARY_EMAIL};

    private FileUtils() {
    }
}
