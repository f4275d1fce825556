/*
 * Shows a vertically swiped feed of full-screen draw video ads. onCreate sets up a RecyclerView
 * whose PagerSnapHelper settles each fling on one item, then makes one load request with the
 * "adid" extra. Loaded ads are appended to the ads list, which is the adapter's only data, and the
 * adapter is told the new range. Each PageHolder hides its cover images, moves the ad's own view
 * into its video container, loads the icon with Glide and registers the page for ad clicks.
 */
package com.dorverel.mygame.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dorverel.mygame.TTAdManagerHolder;
import com.dorverel.mygame.databinding.ActivityDrawNativeVideoBinding;
import com.dorverel.mygame.databinding.ItemViewPagerBinding;
import com.dorverel.mygame.dy.ToastUtils;
import com.dorverel.mygame.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 短视频: CSJ draw ads for the "adid" extra, each filling the screen, one page per swipe.
 */
public class DrawNativeVideoActivity extends AppCompatActivity {
    private static final String TAG = "DrawNativeVideo";
    /**
     * Number of ads asked for in the single request; the rows actually added come from the size of
     * the list the callback returns.
     */
    private static final int AD_COUNT = 3;

    /**
     * Backing data for the adapter, only ever appended to in onDrawFeedAdLoad, so a list index and
     * its adapter position always match.
     */
    private final List<TTDrawFeedAd> ads = new ArrayList<>();
    /**
     * Built with the activity, so it exists before onCreate attaches it; it reads the ads list
     * directly.
     */
    private final RecyclerView.Adapter<PageHolder> adapter = new RecyclerView.Adapter<PageHolder>() {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(ItemViewPagerBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            holder.bind(ads.get(position));
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDrawNativeVideoBinding binding = ActivityDrawNativeVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(binding.recycler);
        binding.recycler.setAdapter(adapter);
        // The only load on this screen: nothing asks for more ads when the user reaches the last
        // page.
        loadAds(getIntent().getStringExtra("adid"));
    }

    private void loadAds(String adId) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(this), UIUtils.px2dip(this, UIUtils.getScreenHeight(this)))
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeight(this))
                .setAdCount(AD_COUNT)
                .build();
        // On error there is only a log line and a toast; the list keeps what it holds, which is
        // empty after the first and only load.
        adNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "draw ad error " + code + " " + message);
                ToastUtils.showShort(DrawNativeVideoActivity.this, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // Taken before appending so the insert notification covers just the new rows: with
                // 0 ads held and 3 returned, positions 0 to 2 are inserted.
                int start = ads.size();
                for (TTDrawFeedAd ad : list) {
                    ad.setActivityForDownloadApp(DrawNativeVideoActivity.this);
                    ad.setCanInterruptVideoPlay(true);
                    ads.add(ad);
                }
                adapter.notifyItemRangeInserted(start, list.size());
            }
        });
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        private final ItemViewPagerBinding binding;

        PageHolder(ItemViewPagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(TTDrawFeedAd ad) {
            // The ad's own video view takes the page; the cover and play mark are for content pages.
            binding.imgThumb.setVisibility(View.GONE);
            binding.imgPlay.setVisibility(View.GONE);
            View video = ad.getAdView();
            // A View can have only one parent, and addView throws IllegalStateException if it
            // already has one, so the ad view is detached first, for example from the page that
            // showed it before this holder was rebound.
            if (video.getParent() instanceof ViewGroup) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            // Clears the ad view a recycled holder may still carry before the new one goes in.
            binding.videoLayout.removeAllViews();
            binding.videoLayout.addView(video);
            TTImage icon = ad.getIcon();
            if (icon != null && icon.isValid()) {
                Glide.with(binding.headIcon.getContext()).load(icon.getImageUrl()).into(binding.headIcon);
            }
            // rootView is the container the ad watches, headIcon is the only view given as
            // clickable, and no creative views are passed; the listener only logs.
            ad.registerViewForInteraction(binding.rootView, Collections.singletonList(binding.headIcon),
                    Collections.emptyList(), new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            Log.d(TAG, "draw ad clicked");
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            Log.d(TAG, "draw ad creative clicked");
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            Log.d(TAG, "draw ad shown");
                        }
                    });
        }
    }
}
