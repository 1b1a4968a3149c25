/*
 * RecyclerView adapter showing each string of one Emoji's array as a square TextView cell. The
 * side length is screen width / 8, sized for an 8-column grid. Each Holder remembers the array
 * index it last bound, and a tap on the cell forwards that index to the OnClickEmoji listener.
 */
package com.calvimex.emojicontact.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvimex.emojicontact.R;

public class RecyclerViewEmojiAdapter extends RecyclerView.Adapter<RecyclerViewEmojiAdapter.Holder> {
    private Context context;
    private Emoji emoji;
    private final LayoutInflater inflater;
    private OnClickEmoji onClickEmoji;
    /**
     * Cell side in pixels. For example, a 1080 px wide screen gives 135.
     */
    private int size;

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int mPosition;
        private TextView tvEmoji;

        public Holder(View itemView) {
            super(itemView);
            // Makes the whole item view the click target, not only the text.
            itemView.setOnClickListener(this);
            this.tvEmoji = itemView.findViewById(R.id.tvemojiitem);
            this.tvEmoji.setWidth(RecyclerViewEmojiAdapter.this.size);
            this.tvEmoji.setHeight(RecyclerViewEmojiAdapter.this.size);
        }

        public void bind(int position) {
            this.tvEmoji.setText(RecyclerViewEmojiAdapter.this.emoji.getEmoji()[position]);
            // Holders are recycled, so the index is refreshed on every bind, and a click reports
            // the cell now shown.
            this.mPosition = position;
        }

        public void onClick(View view) {
            RecyclerViewEmojiAdapter.this.onClickEmoji.onClickEmoji(this.mPosition);
        }
    }

    public interface OnClickEmoji {
        void onClickEmoji(int i);
    }

    public RecyclerViewEmojiAdapter(Context context, Emoji emoji) {
        this.context = context;
        this.emoji = emoji;
        this.inflater = LayoutInflater.from(context);
        // Integer division drops the remainder. For example, 1083 / 8 = 135, leaving 3 px unused
        // across a row.
        this.size = context.getResources().getDisplayMetrics().widthPixels / 8;
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(this.inflater.inflate(R.layout.contact_emoji_emoji_item, viewGroup, false));
    }

    public void onBindViewHolder(Holder holder, int i) {
        holder.bind(i);
    }

    public int getItemCount() {
        // The item count is the array length, so an empty array shows no cells.
        return this.emoji.getEmoji().length;
    }

    public void setOnClickEmoji(OnClickEmoji onClickEmoji) {
        this.onClickEmoji = onClickEmoji;
    }
}
