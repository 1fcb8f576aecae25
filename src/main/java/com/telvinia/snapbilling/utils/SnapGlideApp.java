package com.telvinia.snapbilling.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.telvinia.snapbillingv2.R;

/**
 * Application {@link AppGlideModule} that configures Glide options globally.
 */
@GlideModule
public class SnapGlideApp extends AppGlideModule {

    /**
     * Glide stores its request under R.id.glide_request instead of the view's default tag, which
     * leaves setTag free for app use. This must be set before any request is made.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Setting the tag for the view
        ViewTarget.setTagId(R.id.glide_request);

        super.applyOptions(context, builder);
    }

    /**
     * Method to load the image into the {@link ImageView}.
     *
     * @param context
     * @param imageUrl
     * @param imageView
     */
    public void setImage(Context context, String imageUrl, ImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(imageUrl)
                .thumbnail(0.1f)
                .placeholder(R.drawable.icon_no_product))
                .diskCacheStrategy(DiskCacheStrategy.DATA))
                .skipMemoryCache(false))
                .into(imageView);
    }

}
