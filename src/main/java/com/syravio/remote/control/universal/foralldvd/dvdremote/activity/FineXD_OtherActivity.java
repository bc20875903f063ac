/*
 * Shows the remote type chosen on the main screen. The "id" and "imagename" extras choose the
 * drawable for both cards and the title text, and a native ad is loaded into the placeholder.
 * Tapping either card or image shows an interstitial, and only its onComplete callback opens
 * FineXD_SelectCompany with the same two extras. The screen holds one native ad at a time and
 * destroys it when it is replaced or when the activity is destroyed.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import ads.AdHelper;
import ads.AdPreloader;

import tracker.ActivityTracker;

public class FineXD_OtherActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout card1;
    LinearLayout card2;
    ImageView image1;
    ImageView image2;
    TextView nameText;
    /**
     * Defaults for when the launching Intent has no extras; onCreate replaces both from the
     * extras, and a key that is absent yields null.
     */
    String remoteId = "ac";
    String imageName = "ac";
    /**
     * The ad now shown; this activity owns it, so it is destroyed before being replaced and again
     * in onDestroy.
     */
    NativeAd nativeAd;
    ImageView moreAppButton;
    Intent nextIntent;

    /**
     * Requests one native ad with the unit id from ActivityTracker. On success the ad is inflated
     * into R.layout.ad_helper and swapped into the placeholder; on failure the placeholder is left
     * as it is.
     */
    private void loadAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, ActivityTracker.nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Only one ad is held. The one already held is destroyed before the new one
                // replaces it.
                NativeAd previousAd = FineXD_OtherActivity.this.nativeAd;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                FineXD_OtherActivity.this.nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent, then added after removeAllViews, so the placeholder
                // only ever holds the newest ad.
                NativeAdView adView = (NativeAdView) FineXD_OtherActivity.this.getLayoutInflater()
                        .inflate(R.layout.ad_helper, null);
                populateNativeAd(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Resolves the "imagename" extra to a drawable id in this package, so "tv" looks up the
     * drawable named tv. A null Bundle throws inside the try, which leaves the images and text
     * from the layout.
     */
    private void bindViews() {
        card1 = findViewById(R.id.card_1);
        card2 = findViewById(R.id.card_2);
        image1 = findViewById(R.id.img_1);
        image2 = findViewById(R.id.img_2);
        nameText = findViewById(R.id.txt_name);

        try {
            int resID = getResources().getIdentifier(getIntent().getExtras().
                            getString("imagename"), "drawable",
                    getApplicationContext().getPackageName());
            //setting image to IV widget
            image1.setImageResource(resID);

            image2.setImageResource(resID);
            // e.g. id "tv" gives "All Company tv Remote".
            nameText.setText("All Company " + getIntent().getExtras().getString("id") + " Remote");

        } catch (Exception e) {
            e.printStackTrace();
        }

        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        // The name text also reaches onClick, but its id has no case there, so tapping it does
        // nothing.
        nameText.setOnClickListener(this);
    }

    /**
     * Binds each asset view of the inflated layout, fills it from the ad and registers the ad
     * last. Headline and media are required: a missing view or null media content throws
     * NullPointerException through requireNonNull.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

        // Hide each optional asset the ad doesn't provide.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon uses GONE so its space collapses, while the other optional assets use INVISIBLE
        // and keep their space.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView()))
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called only after every asset view is set and filled, so the ad is registered with the
        // complete view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        // Starts a new FineXD_MainActivity and finishes this one, without an interstitial.
        startActivity(new Intent(this, FineXD_MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the two cards and the two images open the next screen; every other id falls through
        // to default.
        switch (view.getId()) {
            case R.id.card_1:
            case R.id.card_2:
            case R.id.img_1:
            case R.id.img_2:
                try {
                    // Kept in a field so the ad callback can start it once onComplete fires.
                    nextIntent = new Intent(FineXD_OtherActivity.this, FineXD_SelectCompany.class);
                    // remoteId and imageName were read from the extras in onCreate, so the next
                    // screen receives the same values this one did.
                    nextIntent.putExtra("id", remoteId);
                    nextIntent.putExtra("imagename", imageName);
                    AdPreloader.preload(FineXD_OtherActivity.this);
                    AdHelper.showInterstitial(FineXD_OtherActivity.this, new AdHelper.AdCallback() {
                        @Override
                        public void onComplete() {
                            startActivity(nextIntent);
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        // A missing Bundle throws here and keeps the "ac" defaults; a Bundle without one of the
        // keys sets that field to null.
        try {
            remoteId = getIntent().getExtras().getString("id");
            imageName = getIntent().getExtras().getString("imagename");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This only starts the ad request; its callback fills the placeholder later, once the ad
        // arrives.
        loadAd();
        bindViews();
        moreAppButton = (ImageView) findViewById(R.id.iv_more_app);
        // The background is replaced with an animation-list drawable, which is why getBackground
        // can be cast to AnimationDrawable and started.
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last ad held; earlier ones were destroyed as they were replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the tracker only while it has no entries. loadAd in onCreate runs before this, so
        // it reads nativeAdUnitId as it stands at that moment.
        if (ActivityTracker.entries.size() == 0)
            ActivityTracker.load();
    }
}
