/*
 * ViewPager adapter in which each page is an 8-column RecyclerView grid of one Emoji's strings,
 * drawn by a RecyclerViewEmojiAdapter. Each page's vertical scroll is summed into scrollY, indexed
 * by page position. A tap in a grid reaches the listener set through setOnClickEmoji as (page,
 * item index, that page's scroll offset). The listener is read only when a tap happens, so it can
 * be set after pages are created.
 */
package com.calvimex.emojicontact.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.calvimex.emojicontact.R;

import java.util.ArrayList;

public class EmojiPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Emoji> emojis;
    private LayoutInflater inflater;
    private OnClickEmoji onClickEmoji;
    /**
     * One offset in pixels per page. The length is fixed at emojis.size() when the adapter is
     * constructed.
     */
    private int [] scrollY;

    public EmojiPagerAdapter(Context context, ArrayList<Emoji> emojis) {
        this.context = context;
        this.emojis = emojis;
        inflater = LayoutInflater.from(context);
        scrollY = new int[emojis.size()];
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        // Resets the offset, so a page built again later starts at 0, matching its new
        // RecyclerView, which opens at the top.
        scrollY[position] = 0;
        parent.removeView((View) object);
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        View view  = inflater.inflate(R.layout.contact_emoji_rcv_emoji,parent,false);
        Holder holder = new Holder();
        holder.rvEmoji = view.findViewById(R.id.rcvEmoji);
        view.findViewWithTag(holder);
        RecyclerViewEmojiAdapter recyclerViewEmojiAdapter = new RecyclerViewEmojiAdapter(context,emojis.get(position));
        recyclerViewEmojiAdapter.setOnClickEmoji(new RecyclerViewEmojiAdapter.OnClickEmoji() {
            public void onClickEmoji(int recyclerPosition) {
                // position is the captured page index. Example: after scrolling page 2 down 300
                // px, tapping its sixth cell calls onClickEmoji(2, 5, 300).
                onClickEmoji.onClickEmoji(position, recyclerPosition, scrollY[position]);
            }
        });
        holder.rvEmoji.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive downward, so the running sum is the distance from the top. For
                // example, +120 then -20 gives 100.
                scrollY[position] = scrollY[position]+ dy;
            }
        });
        holder.rvEmoji.setAdapter(recyclerViewEmojiAdapter);
        // Eight columns match RecyclerViewEmojiAdapter's cell size of screen width / 8, so one row
        // spans the screen.
        holder.rvEmoji.setLayoutManager(new GridLayoutManager(context, 8));
        // PagerAdapter expects instantiateItem to add the page itself. The returned view is the
        // key that isViewFromObject and destroyItem later receive.
        parent.addView(view);
        return view;
    }

    public boolean isViewFromObject(View view, Object object) {
        // The page key is the page view itself, so the two match only by equality.
        return view.equals(object);
    }

    public void setOnClickEmoji(OnClickEmoji onClickEmoji) {
        this.onClickEmoji = onClickEmoji;
    }



    public  interface OnClickEmoji {
        void onClickEmoji(int position, int recyclerPosition, int scrollY);
    }

    private class Holder {
        private RecyclerView rvEmoji;

        private Holder() {
        }
    }
}
