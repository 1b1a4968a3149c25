/*
 * Static helpers for contact names and the device contacts provider. The character scanners treat
 * SURROGATE and OTHER_SYMBOL characters as emoji: getCountEmoji counts them anywhere in a name,
 * which getEmojiContact uses to pick contacts, while getOnlyText and getOnlyEmoji split a name at
 * its trailing run. getHeaderList gives each contact a type of 0, which starts a letter group with
 * a header, or 1, which continues one; both adapters read these types when binding.
 * populateContacts reads every contact with one phone number, updateContact writes a new display
 * name back, and the rest open the store, share, toast or print to the console.
 */
package com.calvimex.emojicontact.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvimex.emojicontact.R;

import java.util.ArrayList;

public class EmojiHelper {

    /**
     * Counts the run of matching characters at the end of text, stops at the first other character,
     * and halves it. Four trailing matches return 2; three return 1.
     */
    public static int getLastEmoji(String text) {
        StringBuffer reverse_string = new StringBuffer(text);
        reverse_string.reverse();
        String rev = reverse_string.toString();
        int count = 0;
        for (int i = 0; i < rev.length(); i++) {
            char c = rev.charAt(i);
            int type = Character.getType(c);
            // A character outside the BMP is stored as two SURROGATE chars, so one such emoji adds
            // 2 and halving gives 1, whereas a lone single-char OTHER_SYMBOL adds 1 and rounds
            // down to 0.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                count++;
            } else {
                break;
            }
        }
        return count / 2;
    }

    /**
     * Keeps, in input order, each contact whose name holds a counted emoji, and skips later
     * contacts whose name exactly repeats one already kept, so two contacts with the same emoji
     * name yield only the first.
     */
    public static ArrayList<Contact> getEmojiContact(ArrayList<Contact> list) {

        ArrayList<Contact> emojiContacts = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();
            int emojicount = EmojiHelper.getCountEmoji(name);

            // Because getCountEmoji halves, a name needs at least two matching chars to pass.
            if (emojicount > 0) {
                if (!names.contains(name)) {
                    emojiContacts.add(list.get(i));
                    names.add(name);
                }
            }
        }
        return emojiContacts;
    }

    /**
     * Expects a name-sorted list and mutates the type of each contact. It returns a new list
     * holding the same objects, e.g. "Anna, amy, Bob" gives types 0, 1, 0. An empty name has no
     * letter: at the top of the list it gets type 1, so no header.
     */
    public static ArrayList<Contact> getHeaderList(ArrayList<Contact> list) {
        ArrayList<Contact> headerList = new ArrayList<>();
        String beforeLetter = "";
        for (int i = 0, n = list.size(); i < n; i++) {

            Contact contact = list.get(i);
            // The first character upper-cased, or "" for an empty name; "amy" gives "A", the same
            // group as "Anna".
            String currentLetter = contact.getName().substring(0, Math.min(1, contact.getName().length())).toUpperCase();
            try {
                // parseInt of one character succeeds only for a digit character, which goes to the
                // else branch; any other character throws and is grouped in the catch.
                if (Integer.parseInt(currentLetter) == -1) {
                    if (TextUtils.equals(beforeLetter, currentLetter)) {
                        list.get(i).setType(1);
                    } else {
                        list.get(i).setType(0);
                    }
                } else {
                    // all digits share the "#" header
                    currentLetter = "#";
                    if (TextUtils.equals(beforeLetter, "#")) {
                        list.get(i).setType(1);
                    } else {
                        list.get(i).setType(0);
                    }
                }
            } catch (Exception e) {
                // Letters and symbols get the same test against the previous row's group key.
                if (TextUtils.equals(beforeLetter, currentLetter)) {
                    list.get(i).setType(1);
                } else {
                    list.get(i).setType(0);
                }
            } finally {
                // Runs for every row, so the next comparison sees this row's letter, or "#" for a
                // digit: "1Al, 2Bo, Cy" gives types 0, 1, 0.
                beforeLetter = currentLetter;
            }
            // The same Contact object is added, so the type just set is visible through both list
            // and headerList.
            headerList.add(contact);
        }
        return headerList;

    }

    /**
     * Drops the trailing run of surrogate or OTHER_SYMBOL chars and returns the rest, so a 5-char
     * name ending in one two-char emoji returns its first 3 chars; such characters earlier in the
     * name are kept.
     */
    public static String getOnlyText(String text) {
        StringBuffer reverse_string = new StringBuffer(text);
        reverse_string.reverse();
        String rev = reverse_string.toString();
        int count = 0;
        for (int i = 0; i < rev.length(); i++) {
            char c = rev.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                count++;
            } else {
                break;
            }
        }

        // count becomes the length of the part before the trailing run; it is 0 when the whole
        // text is symbols, giving "".
        count = text.length() - count;

        return text.substring(0, count);
    }

    /**
     * The counterpart of getOnlyText: it returns only the trailing run, so getOnlyText(t) +
     * getOnlyEmoji(t) equals t, and a name ending in a letter or space returns "".
     */
    public static String getOnlyEmoji(String text) {
        StringBuffer reverse_string = new StringBuffer(text);
        reverse_string.reverse();
        String rev = reverse_string.toString();
        int count = 0;
        for (int i = 0; i < rev.length(); i++) {
            char c = rev.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                count++;
            } else {
                break;
            }
        }

        count = text.length() - count;

        return text.substring(count, text.length());
    }

    /**
     * Counts matching chars anywhere in the text, not just at the end, then halves: a name with
     * one two-char emoji at each end returns 2.
     */
    public static int getCountEmoji(String text) {
        int count = 0;
        for (int j = 0; j < text.length(); j++) {
            int type = Character.getType(text.charAt(j));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                count++;
                // Each match is printed to standard output under the key "CCC".
                showLog("CCC", text.charAt(j) + " for " + text);
            }
        }
        return count / 2;
    }

    /**
     * Every structured-name row of the contact with contactId gets the new DISPLAY_NAME.
     */
    public static void updateContact(Context context, String contactId, String newcontactname) throws OperationApplicationException, RemoteException {
        ContentResolver cr = context.getContentResolver();

        // Selects this contact's data rows whose MIME type is structured name.
        String where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] params = new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
        ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();

        cpo.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(where, params)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, newcontactname)
                .build());

        // Runs the single update as a batch, and failures reach the caller as the declared
        // exceptions.
        cr.applyBatch(ContactsContract.AUTHORITY, cpo);
    }

    /**
     * Builds one Contact per provider row, in the provider's default order, with its id, display
     * name and one phone number; type is not set here.
     */
    public static ArrayList<Contact> populateContacts(Context con) {

        ArrayList<Contact> arrayList = new ArrayList<>();

        ContentResolver cr = con.getContentResolver();
        // Null projection and selection return every column of every contact.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);

        String phone = null;
        String name = "";

        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                Contact contact = new Contact();
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                // Reset for each row so one contact's values don't carry over into the next, and a
                // contact missing either value shows text containing its id.
                name = "No name for " + id;
                phone = "No number for " + id;
                if (cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) != null) {
                    name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                }

                // HAS_PHONE_NUMBER is read as text and parsed; only a positive value triggers a
                // second query for that contact's phone rows.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // the last non-null number of the contact wins
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while (phones.moveToNext()) {
                        if (phones.getString(phones.
                                getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) != null) {
                            phone = phones.getString(phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                    }
                    phones.close();
                }
                contact.setId(id);
                contact.setName(name);
                contact.setNumber(phone);
                arrayList.add(contact);
            }
        }
        // Closed even when there were no rows.
        cur.close();


        return arrayList;
    }

    /**
     * Opens the app's store listing through the market scheme; if starting that activity throws,
     * for instance when nothing handles the scheme, it opens the web listing instead, and a
     * failure there reaches the caller.
     */
    public static void rate(Context context) {

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

    }

    /**
     * Builds a plain-text share intent naming the app and its store page and shows a chooser; any
     * exception is caught and ignored, so the caller gets no sign of failure.
     */
    public static void share(Context context) {
        try {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSub = "Have a look at Animoji Contact Manager app ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            String shareBody = "Hey Check out this new Animoji Contact Manager App - " + context.getString(R.string.app_name) + " \n" +
                    "Available on Google play store,You can also download it from \"https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\"";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
        }
    }

    /**
     * Short toast on the given context.
     */
    public static void show(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes to standard output with the fixed key "AAA"; the two-argument form takes the key from
     * the caller.
     */
    public static void showLog(String data) {
        System.out.println("AAA : " + data);
    }

    public static void showLog(String key, String data) {
        System.out.println(key + " : " + data);
    }

}
