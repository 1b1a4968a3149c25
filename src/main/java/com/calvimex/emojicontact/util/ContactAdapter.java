/*
 * Feeds a RecyclerView with contacts sorted by name without regard to case.
 * EmojiHelper.getHeaderList marks which rows open a new letter group, and onBindViewHolder shows
 * the header bar only on those rows. Each bound row starts a LoadImage task that fetches the
 * contact photo off the main thread and hands it back to that row's image view. ContactFilter
 * matches names against the original contacts list, recomputes the header marks on the result and
 * swaps it into the static filteredContacts before asking for a redraw. Tapping a row clears
 * Constant.refresh and opens ContactEdit with that contact.
 */
package com.calvimex.emojicontact.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvimex.emojicontact.ContactEdit;
import com.calvimex.emojicontact.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Shows contacts with a letter header bar above the first contact of each group.
 * filteredContacts is static, so every instance of this adapter shares one list.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> implements Filterable {

    /**
     * Used to inflate rows, to start ContactEdit and, through LoadImage, to reach the content
     * resolver.
     */
    Context con;
    /**
     * The unfiltered, name-sorted source list that each filter pass searches.
     */
    ArrayList<Contact> contacts;
    public static ArrayList<Contact> filteredContacts;

    public ContactAdapter(Context con, ArrayList<Contact> contacts) {

        this.con = con;
        this.contacts = contacts;
        filteredContacts = contacts;

        // Collections.sort reorders in place, and filteredContacts is still the same list as
        // contacts here, so the caller's list is sorted too.
        Collections.sort(filteredContacts, new NameComparator());

        // From here filteredContacts is a new list holding the same Contact objects, so later
        // filters that rebuild it leave contacts unchanged in size and order, though the contacts'
        // type fields get rewritten.
        filteredContacts = EmojiHelper.getHeaderList(filteredContacts);
        // FIRST_PATTERN already holds its value here, because instance field initializers run
        // before the constructor body even when declared further down.
        pattern = Pattern.compile(FIRST_PATTERN);

    }

    Pattern pattern;
    String FIRST_PATTERN = "^[a-zA-Z].*";

    @Override
    public Filter getFilter() {
        return new ContactFilter();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView pools holders by type, so a
        // holder inflated for one position is only rebound to that same position.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contact_emoji_contact_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // These start as null or 0 so the finally block can still show whatever was read before an
        // exception.
        String name = null, number = null, letter = null;
        int type = 0;
        try {
            name = filteredContacts.get(position).getName();
            number = filteredContacts.get(position).getNumber();
            type = filteredContacts.get(position).getType();
            // letter is set before any later step can throw, so the catch block can show it as
            // the header letter.
            letter = name.substring(0, Math.min(1, name.length()));

            // A new task is started on every bind; its callback runs on the main thread and sets
            // whatever bitmap the task produced on this holder.
            new LoadImage(con, filteredContacts.get(position).getId(), new LoadImage.onFinished() {
                @Override
                public void finished(Bitmap bit) {
                    holder.ivpic.setImageBitmap(bit);
                }
            }).execute();

            if (type == 0) {
                // a letter fails to parse and is shown in the catch block; digits get "#"
                if (Integer.parseInt(letter) == -1) {
                    holder.linearbar.setVisibility(View.VISIBLE);
                    holder.character.setText(letter.toUpperCase());
                } else {
                    holder.linearbar.setVisibility(View.VISIBLE);
                    holder.character.setText("#");
                }
            } else {
                // Type 1 means the row above shares this first letter, so the bar is hidden.
                holder.linearbar.setVisibility(View.GONE);
            }

        } catch (Exception n) {
            // Reached when type is 0 and the first character is not a digit, so the upper-cased
            // character becomes the header. Any other exception after letter is set also ends
            // here.
            holder.linearbar.setVisibility(View.VISIBLE);
            holder.character.setText(letter.toUpperCase());
        } finally {
            // Runs after either path, so name, number and the click target are set even when the
            // header step threw.
            holder.name.setText(name);
            holder.number.setText(number);

            holder.linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vw) {

                    Constant.refresh = false;

                    Intent intent = new Intent(con, ContactEdit.class);
                    // filteredContacts is read at click time, so the contact sent is whatever sits
                    // at the bound position in the list current at that moment.
                    intent.putExtra("contact", filteredContacts.get(position));
                    con.startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not contacts.
        return filteredContacts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, number, character;
        LinearLayout linearItem, linearbar;
        RoundedImageView ivpic;

        public MyViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvname);
            number = v.findViewById(R.id.tvnumber);
            character = v.findViewById(R.id.tvcharacter);
            linearItem = v.findViewById(R.id.linearitem);
            linearbar = v.findViewById(R.id.linearbar);
            ivpic = v.findViewById(R.id.ivcontact);
        }
    }


    class NameComparator implements Comparator<Contact> {

        public int compare(Contact left, Contact right) {
            // Case is ignored, so "amy" sorts between "Anna" and "Bob", matching the upper-cased
            // grouping in getHeaderList; a null name throws out of the sort.
            return left.getName().compareToIgnoreCase(right.getName());
        }
    }

    /**
     * Static, so it keeps no reference to the adapter, only the context, the id string and the
     * callback.
     */
    private static class LoadImage extends AsyncTask<Void, Void, Void> {

        String ids;
        Context con;
        Bitmap photo;
        onFinished listener;

        public interface onFinished {
            void finished(Bitmap Icon);
        }

        public LoadImage(Context con, String ids, onFinished listener) {
            this.ids = ids;
            this.con = con;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ContentResolver contentResolver = con.getContentResolver();

            // The bundled placeholder is shrunk to 80% per side, e.g. 200x200 becomes 160x160, and
            // is the result unless a photo stream is found.
            Bitmap b = BitmapFactory.decodeResource(con.getResources(), R.drawable.contact_profile);
            photo = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * 0.8), (int) (b.getHeight() * 0.8), true);

            InputStream inputStream;
            try {
                // The id string is parsed as the numeric contact id and appended to the Contacts
                // content URI.
                inputStream = ContactsContract.Contacts.
                        openContactPhotoInputStream(contentResolver, ContentUris.withAppendedId(
                                ContactsContract.Contacts.CONTENT_URI,
                                Long.parseLong(this.ids)));

                // A decoded contact photo is used at its own size; only the placeholder is scaled.
                if (inputStream != null)
                    photo = BitmapFactory.decodeStream(inputStream);

                if (inputStream != null)
                    inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the listener may touch views.
            listener.finished(photo);
        }
    }

    class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String charString = charSequence.toString();
            // Runs on the filter thread: the result stays local until publishResults shows it.
            ArrayList<Contact> filtered;
            if (charString.isEmpty()) {
                // An empty query brings back the full sorted list.
                filtered = contacts;
            } else {
                ArrayList<Contact> filteredList = new ArrayList<>();
                // Walking contacts in order keeps the result sorted, which getHeaderList relies on
                // to group letters.
                for (Contact row : contacts) {
                    // case-insensitive name match
                    if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                        filteredList.add(row);
                    }
                }
                filtered = filteredList;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // This replaces the list shared by every ContactAdapter and then recomputes headers,
            // so a group whose first member was filtered out gets its bar on the first one left:
            // filtering "Amy, Anna, Bob" by "nn" leaves Anna with type 0.
            filteredContacts = (ArrayList<Contact>) filterResults.values;
            filteredContacts = EmojiHelper.getHeaderList(filteredContacts);
            notifyDataSetChanged();
        }
    }

}
