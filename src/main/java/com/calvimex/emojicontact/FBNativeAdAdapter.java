/*
 * Wraps another adapter and mixes ad rows into its positions, sending each list position either to
 * an ad or to a position of the wrapped adapter. Builder gathers the placement key, the wrapped
 * adapter and the interval, and build() hands them to the private constructor, which subscribes to
 * the wrapped adapter right away. For non-ad rows, view types, holder creation and binding are
 * passed to the wrapped adapter unchanged. Ad rows use a bare LinearLayout holder that the ad
 * library's load callback fills later.
 */
package com.calvimex.emojicontact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Shows a wrapped adapter's rows with a native ad row after every adItemInterval of them: with an
 * interval of 10, positions 0-9 are rows 0-9, position 10 is an ad and position 11 is row 10. An ad
 * row stays empty until its ad loads. Data changes of the wrapped adapter are passed on.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ad rows get this type, which is apart from the wrapped adapter's usual types such as the
     * default 0, so onCreateViewHolder can tell the two kinds apart.
     */
    private static final int TYPE_AD = Integer.MAX_VALUE;

    private final String placementId;
    private final RecyclerView.Adapter adapter;
    private final int interval;

    private FBNativeAdAdapter(String placementId, RecyclerView.Adapter adapter, int interval) {
        this.placementId = placementId;
        this.adapter = adapter;
        this.interval = interval;
        // Only a whole-set change is passed on, and it is passed on as a whole-set change here,
        // because once ads are mixed in a wrapped position differs from its list position.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean isAd(int position) {
        // Every (interval+1)-th position is an ad: with an interval of 10 these are positions 10,
        // 21, 32 and so on.
        return (position + 1) % (interval + 1) == 0;
    }

    /** The wrapped adapter's position for a list position that is not an ad. */
    private int rowOf(int position) {
        // Subtracts the ads that come before the position: with an interval of 10, position 11 has
        // 11/11 = 1 ad before it and maps to row 10, and position 24 maps to 24 - 2 = 22.
        return position - position / (interval + 1);
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // One ad for each full interval of rows: 25 rows with an interval of 10 give 25 + 2 = 27
        // positions, and 9 rows give 9 with no ad. With 20 rows the count is 22, and the last
        // position, 21, is itself an ad.
        return count + count / interval;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(rowOf(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_AD came from the wrapped adapter, so the wrapped adapter
        // creates that holder.
        if (viewType != TYPE_AD) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // A full-width container with no children; the ad view is added to it only once its ad has
        // loaded.
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isAd(position)) {
            adapter.onBindViewHolder(holder, rowOf(position));
            return;
        }
        final LinearLayout container = (LinearLayout) holder.itemView;
        // Holders are reused, so an ad view left from an earlier bind is removed first; each bind
        // then starts a new ad request for this position.
        container.removeAllViews();
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(container.getContext(), placementId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Runs when the request succeeds and adds the rendered banner to the same
                // container; on error the other callbacks do nothing, and the row stays empty.
                View adView = NativeBannerAdView.render(container.getContext(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    public static class Builder {
        private final String placementId;
        private final RecyclerView.Adapter adapter;
        /**
         * Used when adItemInterval is not called.
         */
        private int interval = 10;

        private Builder(String placementId, RecyclerView.Adapter adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter adapter) {
            return new Builder(placementId, adapter);
        }

        public Builder adItemInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(placementId, adapter, interval);
        }
    }
}
