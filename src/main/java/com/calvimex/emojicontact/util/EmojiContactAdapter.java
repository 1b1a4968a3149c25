/*
 * Binds name-sorted contacts to RecyclerView rows with a letter bar above the first contact of
 * each group. The constructor sorts the caller's list and has getHeaderList mark group starts;
 * onBindViewHolder turns those marks into a shown or hidden bar and starts one LoadImage per row
 * for the photo. ContactFilter rebuilds the static filteredContacts from the full contacts list on
 * every query and then has all rows rebound. This adapter's LoadImage uses the placeholder at its
 * full decoded size.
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
 * Same behaviour as ContactAdapter, but with its own static filteredContacts shared by all
 * instances of this class.
 */
public class EmojiContactAdapter extends RecyclerView.Adapter<EmojiContactAdapter.MyViewHolder> implements Filterable {

    /**
     * Needed for inflating rows, for the content resolver in LoadImage and for starting
     * ContactEdit.
     */
    Context con;
    /**
     * Kept unfiltered; ContactFilter searches this list in both branches rather than the last
     * result, so both narrowing and widening a query work.
     */
    ArrayList<Contact> contacts;
    public static ArrayList<Contact> filteredContacts;

    public EmojiContactAdapter(Context con, ArrayList<Contact> contacts) {

        this.con = con;
        this.contacts = contacts;
        filteredContacts = contacts;

        // Sorts in place; filteredContacts and contacts are the same list at this point, so the
        // caller sees the new order.
        Collections.sort(filteredContacts, new NameComparator());

        // getHeaderList returns a fresh list of the same objects, so after this line the static
        // list and contacts are separate lists.
        filteredContacts = EmojiHelper.getHeaderList(filteredContacts);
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
        // A unique type per position means a pooled holder is only handed back to the position it
        // was inflated for.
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
        // Defaults let the finally block run even if reading the contact failed partway.
        String name = null, number = null, letter = null;
        int type = 0;
        try {
            name = filteredContacts.get(position).getName();
            number = filteredContacts.get(position).getNumber();
            type = filteredContacts.get(position).getType();
            // letter must be set first: the catch block reads it for the header.
            letter = name.substring(0, Math.min(1, name.length()));

            // The callback fires later on the main thread and writes into this holder whatever
            // bitmap the task produced.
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
                // Type 1 rows continue the previous letter group, so no bar.
                holder.linearbar.setVisibility(View.GONE);
            }

        } catch (Exception n) {
            // A first character that is not a digit lands here through NumberFormatException:
            // "bob" shows a "B" bar, and an empty name shows an empty bar.
            holder.linearbar.setVisibility(View.VISIBLE);
            holder.character.setText(letter.toUpperCase());
        } finally {
            // Set on every path, including after an exception in the header step.
            holder.name.setText(name);
            holder.number.setText(number);

            holder.linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vw) {

                    // Cleared on each tap, before ContactEdit opens.
                    Constant.refresh = false;

                    Intent intent = new Intent(con, ContactEdit.class);
                    // Reads filteredContacts at click time with the position captured at bind time.
                    intent.putExtra("contact", filteredContacts.get(position));
                    con.startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Size of the filtered list, not contacts.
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
            // Both names must be non-null, since a null on either side throws.
            return left.getName().compareToIgnoreCase(right.getName());
        }
    }

    /**
     * Static nested task holding only the context, the id and the callback, with no link back to
     * the adapter.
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
            // Unlike ContactAdapter's task, no scaling is applied to the placeholder here.
            photo = BitmapFactory.decodeResource(con.getResources(), R.drawable.contact_profile);
            InputStream inputStream;
            try {
                // Long.parseLong needs a numeric id, which is appended to Contacts.CONTENT_URI to
                // name the contact.
                inputStream = ContactsContract.Contacts.
                        openContactPhotoInputStream(contentResolver, ContentUris.withAppendedId(
                                ContactsContract.Contacts.CONTENT_URI,
                                Long.parseLong(ids)));

                // When the provider has no photo the stream is null and the placeholder stays.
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
            // Delivered on the main thread so the listener can set the image directly.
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
                // An empty query hands back contacts itself, and publishResults then wraps it in a
                // new header list.
                filtered = contacts;
            } else {
                ArrayList<Contact> filteredList = new ArrayList<>();
                // Iterating contacts in order keeps the matches name-sorted, so header grouping
                // stays correct.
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
            filteredContacts = (ArrayList<Contact>) filterResults.values;
            // Recomputing headers sets types on the shared Contact objects, which contacts also
            // holds.
            filteredContacts = EmojiHelper.getHeaderList(filteredContacts);
            // Rebinds every row so the header bars and the click positions match the new list.
            notifyDataSetChanged();
        }
    }

}
