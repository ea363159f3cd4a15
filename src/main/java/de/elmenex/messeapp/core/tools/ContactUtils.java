/*
 * Hands exhibitor or visitor details to the device's contacts app, and has an older path that
 * writes a contact into the contacts provider directly. Each public insert method builds an intent
 * and starts it for result from an Activity or a Fragment, so the caller's result handler gets the
 * given request code. The deprecated path builds a list of provider operations whose data rows all
 * point back at the raw contact inserted first, applies it in one batch, and returns a time-based
 * token. containsContact later looks for that token among the rows stored under the custom
 * mime-type.
 */
package de.elmenex.messeapp.core.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.Fragment;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.fragments.personDetail.Person;

import java.util.ArrayList;

public class ContactUtils {

    private static final String TAG = "ContactUtils";

    private static final String OWN_LOOKUP_MIMETYPE = "vnd.android.cursor.item/ownlookup";

    public static void insertExhibitorContact(final Activity context, final Exhibitor exhibitor, final int requestCode) {
        final Intent intent = buildExhibitorIntent(exhibitor);
        context.startActivityForResult(intent, requestCode);
    }

    public static void insertExhibitorContact(final Fragment context, final Exhibitor exhibitor, final int requestCode) {
        final Intent intent = buildExhibitorIntent(exhibitor);
        context.startActivityForResult(intent, requestCode);
    }

    public static void insertVisitorContact(final Activity context, final Person visitor, final int requestCode) {
        final Intent intent = buildVisitorIntent(visitor);
        context.startActivityForResult(intent, requestCode);
    }

    public static void insertVisitorContact(final Fragment context, final Person visitor, final int requestCode) {
        final Intent intent = buildVisitorIntent(visitor);
        context.startActivityForResult(intent, requestCode);
    }

    private static Intent buildExhibitorIntent(final Exhibitor exhibitor) {
        Intent intent;
        // The flag is true only on SDK 14 and 15; those versions get the show-or-create action
        // keyed by a tel: URI, and every other version gets insert-or-edit with the contact item
        // type.
        final boolean ics = (Build.VERSION.SDK_INT >= 14) && (Build.VERSION.SDK_INT <= 15);

        if (ics) {
            final Uri phone = Uri.parse("tel:" + exhibitor.phone);
            intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", phone);
        } else {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType("vnd.android.cursor.item/contact");
        }

        // The same extras follow whichever action was chosen, so the editor opens prefilled in
        // either case.
        intent.putExtra(Intents.Insert.NAME, exhibitor.name);
        intent.putExtra(Intents.Insert.PHONE_TYPE, Phone.TYPE_WORK);
        intent.putExtra(Intents.Insert.PHONE, exhibitor.phone);
        intent.putExtra(Intents.Insert.EMAIL_TYPE, Email.TYPE_WORK);
        intent.putExtra(Intents.Insert.EMAIL, exhibitor.email);
        // The exhibitor's name fills both the display name and the company field.
        intent.putExtra(Intents.Insert.COMPANY, exhibitor.name);
        intent.putExtra(Intents.Insert.POSTAL_TYPE, StructuredPostal.TYPE_WORK);
        // Street, post code and city make one postal line, e.g. "Hauptstr. 1", "12345", "Berlin"
        // gives "Hauptstr. 1, 12345 Berlin".
        intent.putExtra(Intents.Insert.POSTAL, String.format("%s, %s %s", exhibitor.street, exhibitor.postCode, exhibitor.city));
        // attachWebsite carries @TargetApi(11), so it is only called on SDK 11 and up.
        if (Build.VERSION.SDK_INT >= 11)
            attachWebsite(exhibitor.webUrl, intent);
        // Asks the contacts editor to close once the contact is saved, so the user comes back to
        // this app.
        intent.putExtra("finishActivityOnSaveCompleted", true);
        return intent;
    }

    private static Intent buildVisitorIntent(final Person visitor) {
        Intent intent;
        final boolean ics = (Build.VERSION.SDK_INT >= 14) && (Build.VERSION.SDK_INT <= 15);

        if (ics) {
            final Uri phone = Uri.parse("tel:" + visitor.phone);
            intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", phone);
        } else {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType("vnd.android.cursor.item/contact");
        }

        // First and last name are joined with a single space to form the display name.
        intent.putExtra(Intents.Insert.NAME, visitor.firstName + " " + visitor.lastName);
        intent.putExtra(Intents.Insert.PHONE_TYPE, Phone.TYPE_WORK);
        intent.putExtra(Intents.Insert.PHONE, visitor.phone);
        intent.putExtra(Intents.Insert.EMAIL_TYPE, Email.TYPE_WORK);
        intent.putExtra(Intents.Insert.EMAIL, visitor.email);
        if (Build.VERSION.SDK_INT >= 11)
            attachWebsite(visitor.website, intent);
        intent.putExtra("finishActivityOnSaveCompleted", true);
        return intent;
    }

    /**
     * Puts one website data row into the insert intent's DATA list; the list holds only this row,
     * so calling it again replaces the earlier one.
     */
    @TargetApi(11)
    private static void attachWebsite(final String website, final Intent intent) {
        final ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
        values.put(Website.URL, website);
        final ArrayList<ContentValues> data = new ArrayList<ContentValues>();
        data.add(values);
        intent.putParcelableArrayListExtra(Intents.Insert.DATA, data);
    }

    /**
     * The order matters: the raw contact insert must sit at index 0, because every later data row
     * reads its raw contact id from the operation at that index. Returns the lookup token on
     * success, or null after an error toast if the batch throws.
     */
    @Deprecated
    public static String createContact(final String name, final String phone, final String email, final String website) {
        final ArrayList<ContentProviderOperation> ops = newRawContactOperation();
        // The name row is always added, while phone, email and website rows are skipped when
        // blank.
        addNameOperation(name, ops);
        addPhoneOperation(phone, ops);
        addEmailOperation(email, ops);
        addWebsiteOperation(website, ops);
        // The token row comes last and the token is returned so the caller can keep it and pass it
        // to containsContact.
        final String ownLookup = addOwnLookupToken(ops);

        try {
            AppUtils.getContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.msg_contact_created));
            return ownLookup;
        } catch (final RemoteException e) {
            Log.e("createContact", e.toString());
            AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.msg_contact_error));
        } catch (final OperationApplicationException e) {
            Log.e("createContact", e.toString());
            AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.msg_contact_error));
        }
        return null;
    }

    @Deprecated
    public static boolean containsContact(final String id) {
        // A null or empty id returns false without touching the provider.
        if (id == null || "".equals(id))
            return false;
        final ContentResolver cr = AppUtils.getContext().getContentResolver();

        final String where = ContactsContract.Data.MIMETYPE + " = ?";
        final String[] whereParameters = new String[] { OWN_LOOKUP_MIMETYPE };

        // Loads every data row of the custom mime-type and checks each row's DATA1 against the id
        // in turn; the cursor is closed on both the found and the not-found exit.
        final Cursor contactsCursor = cr.query(ContactsContract.Data.CONTENT_URI, null, where, whereParameters, null);
        while (contactsCursor.moveToNext()) {
            final String cid = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Data.DATA1));
            if (id.compareTo(cid) == 0) {
                contactsCursor.close();
                return true;
            }
        }
        contactsCursor.close();
        return false;
    }

    @Deprecated
    private static String addOwnLookupToken(final ArrayList<ContentProviderOperation> ops) {
        // Stores a unique token under the custom ownlookup mime-type so the contact can be found again
        final String token = String.format("JANE_TOKEN_%d", System.currentTimeMillis());
        // The back-reference fills RAW_CONTACT_ID with the id that the operation at index 0
        // produced once the batch runs.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, OWN_LOOKUP_MIMETYPE).withValue(Data.DATA1, token).build());
        return token;
    }

    @Deprecated
    private static ArrayList<ContentProviderOperation> newRawContactOperation() {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // A null account type and account name make the raw contact local to the device rather
        // than tied to a sync account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        return ops;
    }

    @Deprecated
    private static void addNameOperation(final String name, final ArrayList<ContentProviderOperation> ops) {
        // Unlike the other rows, the name is written even when it is blank.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
    }

    @Deprecated
    private static void addWebsiteOperation(final String website, final ArrayList<ContentProviderOperation> ops) {
        // Blank websites are skipped, so no empty website row is stored.
        if (!AppUtils.isBlank(website)) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE).withValue(Website.URL, website).withValue(Website.TYPE, Website.TYPE_WORK).build());
        }
    }

    @Deprecated
    private static void addEmailOperation(final String email, final ArrayList<ContentProviderOperation> ops) {
        if (!AppUtils.isBlank(email)) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).withValue(Email.DATA, email).withValue(Email.TYPE, Email.TYPE_WORK).build());
        }
    }

    @Deprecated
    private static void addPhoneOperation(final String phone, final ArrayList<ContentProviderOperation> ops) {
        if (!AppUtils.isBlank(phone)) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0).withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.DATA, phone).withValue(Phone.TYPE, Phone.TYPE_WORK).build());
        }
    }

}
