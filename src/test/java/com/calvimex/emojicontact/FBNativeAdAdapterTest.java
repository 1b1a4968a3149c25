/*
 * Checks FBNativeAdAdapter's position mapping and change passing against a plain wrapped adapter.
 * The wrapped adapter reports the mutable rows count and records every position bound to it, so
 * each test can see which wrapped rows the list positions reached. No ad loads during the test, so
 * ad containers stay empty.
 */
package com.calvimex.emojicontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FBNativeAdAdapterTest {
    /**
     * The wrapped positions, in the order they were bound.
     */
    private final List<Integer> bound = new ArrayList<>();
    /**
     * Mutable so the second test can shrink the list and then notify.
     */
    private int rows = 25;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return rows;
        }
    };

    @Test
    public void anAdRowFollowsEveryIntervalOfRows() {
        FBNativeAdAdapter adapter = FBNativeAdAdapter.Builder.with("placement", wrapped).adItemInterval(10).build();
        // 25 rows with an interval of 10 give 25 + 25/10 = 27 positions.
        assertEquals(27, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<Integer> ads = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            // Ad rows are the LinearLayout containers; wrapped rows are plain Views.
            if (holder.itemView instanceof LinearLayout) {
                ads.add(position);
                assertEquals(0, ((LinearLayout) holder.itemView).getChildCount());
            }
        }
        // Positions 10 and 21 are ads, since (10+1) and (21+1) are multiples of 11.
        assertEquals(List.of(10, 21), ads);
        assertEquals(25, bound.size());
        // Each of the 25 wrapped rows is bound exactly once and in order, so wrapped row 10, shown
        // at list position 11, is the eleventh bind.
        assertEquals(Integer.valueOf(10), bound.get(10));
        assertEquals(Integer.valueOf(24), bound.get(24));
    }

    @Test
    public void theWrappedAdaptersChangesReachTheList() {
        FBNativeAdAdapter adapter = FBNativeAdAdapter.Builder.with("placement", wrapped).adItemInterval(10).build();
        boolean[] changed = new boolean[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // With 9 rows, 9/10 = 0 ads, so the count becomes 9.
        rows = 9;
        wrapped.notifyDataSetChanged();
        assertTrue(changed[0]);
        assertEquals(9, adapter.getItemCount());
    }
}
