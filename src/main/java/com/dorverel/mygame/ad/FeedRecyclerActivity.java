/*
 * Shows feed ads in a scrolling list that keeps asking for more. onCreate stores the "adid" extra
 * and one TTAdNative, builds the layout manager from the radio groups, and starts the first load.
 * Each load appends the returned ads to the ads list and notifies the inserted range; both success
 * and error call setLoadingFinish so LoadMoreRecyclerView may ask again when the end comes into
 * view. Each row is bound by AdHolder, whose dislike dialog can remove its ad from the list.
 */
package com.dorverel.mygame.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dorverel.mygame.R;
import com.dorverel.mygame.TTAdManagerHolder;
import com.dorverel.mygame.databinding.ActivityFeedRecyclerBinding;
import com.dorverel.mygame.dy.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 信息流: CSJ feed ads for the "adid" extra in a list that loads more at its end. The radio groups switch between
 * list, grid and staggered layouts and between vertical and horizontal; 返回 closes the screen.
 */
public class FeedRecyclerActivity extends AppCompatActivity {
    private static final String TAG = "FeedRecycler";
    private static final int AD_COUNT = 3;
    private static final int SPAN_COUNT = 2;

    /**
     * Kept as a field because the load callbacks and applyLayout reach the views after onCreate
     * returns.
     */
    private ActivityFeedRecyclerBinding binding;
    /**
     * Made once in onCreate and reused for every load, including those the list triggers.
     */
    private TTAdNative adNative;
    private String adId;
    private final List<TTFeedAd> ads = new ArrayList<>();
    private final RecyclerView.Adapter<AdHolder> adapter = new RecyclerView.Adapter<AdHolder>() {
        @NonNull
        @Override
        public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same native_ad layout; there is a single view type.
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdHolder holder, int position) {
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
        binding = ActivityFeedRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adId = getIntent().getStringExtra("adid");
        adNative = TTAdManagerHolder.get().createAdNative(this);
        binding.btnFrBack.setOnClickListener(v -> finish());
        // Both groups call the same method, which reads both groups' current state, so changing
        // either rebuilds the manager from the full combination.
        binding.rgFraGroup.setOnCheckedChangeListener((group, checkedId) -> applyLayout());
        binding.rgFraGroupOrientation.setOnCheckedChangeListener((group, checkedId) -> applyLayout());
        // Called before the adapter is set so the list has a layout manager before any rows exist.
        applyLayout();
        binding.myList.setAdapter(adapter);
        // loadAds takes no arguments, so it fits onLoadMore as a method reference; each
        // end-of-list arrival triggers one more request.
        binding.myList.setLoadMoreListener(this::loadAds);
        loadAds();
    }

    private void applyLayout() {
        // Horizontal only when the horizontal button is checked; any other state gives vertical.
        int orientation = binding.rbFraOrientationH.isChecked() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        RecyclerView.LayoutManager layoutManager;
        // Grid and staggered both use SPAN_COUNT, so a vertical grid shows 2 columns and a
        // horizontal one 2 rows; with neither checked the list is linear.
        if (binding.rbFraGrid.isChecked()) {
            layoutManager = new GridLayoutManager(this, SPAN_COUNT, orientation, false);
        } else if (binding.rbFraStaggered.isChecked()) {
            layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, orientation);
        } else {
            layoutManager = new LinearLayoutManager(this, orientation, false);
        }
        // Swapping the manager re-lays out the rows already held; the adapter and ads list stay as
        // they are.
        binding.myList.setLayoutManager(layoutManager);
    }

    private void loadAds() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setImageAcceptedSize(640, 320)
                .setAdCount(AD_COUNT)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "feed ad error " + code + " " + message);
                // Clearing the loading flag on error too lets the next scroll to the end retry;
                // without it no further load would be requested.
                binding.myList.setLoadingFinish();
                ToastUtils.showShort(FeedRecyclerActivity.this, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Taken before appending so only the new rows are announced: with 3 held and 3
                // returned, positions 3 to 5 are inserted.
                int start = ads.size();
                ads.addAll(list);
                adapter.notifyItemRangeInserted(start, list.size());
                binding.myList.setLoadingFinish();
            }
        });
    }

    /**
     * The position is looked up when the dislike is chosen, not captured at bind time, because
     * earlier removals shift later rows; indexOf gives -1 if the ad is already gone, and nothing
     * happens.
     */
    private void removeAd(TTFeedAd ad) {
        int position = ads.indexOf(ad);
        if (position >= 0) {
            ads.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * An inner (non-static) class because bind needs FeedRecyclerActivity.this and removeAd.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;
        private final ImageView image;
        private final ImageView icon;
        private final ImageView dislike;
        private final ImageView logo;
        private final Button creative;

        AdHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_native_ad_title);
            description = itemView.findViewById(R.id.tv_native_ad_desc);
            image = itemView.findViewById(R.id.iv_native_image);
            icon = itemView.findViewById(R.id.iv_native_icon);
            dislike = itemView.findViewById(R.id.img_native_dislike);
            logo = itemView.findViewById(R.id.iv_native_ad_logo);
            creative = itemView.findViewById(R.id.btn_native_creative);
        }

        void bind(TTFeedAd ad) {
            title.setText(ad.getTitle());
            description.setText(ad.getDescription());
            logo.setImageBitmap(ad.getAdLogo());
            List<TTImage> images = ad.getImageList();
            // Only the first image is shown, and only after the list, its first entry and that
            // entry's validity all pass.
            if (images != null && !images.isEmpty() && images.get(0) != null && images.get(0).isValid()) {
                Glide.with(itemView.getContext()).load(images.get(0).getImageUrl()).into(image);
            }
            TTImage adIcon = ad.getIcon();
            if (adIcon != null && adIcon.isValid()) {
                Glide.with(itemView.getContext()).load(adIcon.getImageUrl()).into(icon);
            }
            // Type 4 gets download text and hands this activity to the ad, type 5 gets call text,
            // and every other value gets the details text.
            switch (ad.getInteractionType()) {
                case 4:
                    ad.setActivityForDownloadApp(FeedRecyclerActivity.this);
                    creative.setText("立即下载");
                    break;
                case 5:
                    creative.setText("立即拨打");
                    break;
                default:
                    creative.setText("查看详情");
            }
            // A new dialog per bind, tied to this ad; choosing any entry removes the ad whatever
            // filterWord is.
            DislikeDialog dislikeDialog = new DislikeDialog(FeedRecyclerActivity.this, ad.getDislikeInfo());
            dislikeDialog.setOnDislikeItemClick(filterWord -> removeAd(ad));
            ad.setDislikeDialog(dislikeDialog);
            dislike.setOnClickListener(v -> dislikeDialog.show());
            // The native_ad root must be a ViewGroup for this cast; the whole row is the clickable
            // view and the button the creative view.
            ad.registerViewForInteraction((ViewGroup) itemView, Collections.singletonList(itemView),
                    Collections.singletonList(creative), new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            Log.d(TAG, "feed ad clicked");
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            Log.d(TAG, "feed ad creative clicked");
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            Log.d(TAG, "feed ad shown");
                        }
                    });
        }
    }
}
