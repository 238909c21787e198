package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.dornenex.sinohealth.R;

/**
 * One image load: the settings are applied in call order, into() starts it.
 */
public class ImageRequest {

    private final DrawableRequestBuilder<String> builder;

    public ImageRequest(DrawableRequestBuilder<String> builder) {
        this.builder = builder;
    }

    /**
     * The avatar defaults: the female avatar while loading and on error, cropped to fill, no fade,
     * the resized result cached on disk.
     */
    public void applyDefaults() {
        builder.placeholder(R.mipmap.family_img_avatar_female)
                .error(R.mipmap.family_img_avatar_female)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT);
    }

    public void placeholder(int resId) {
        builder.placeholder(resId);
    }

    public void error(int resId) {
        builder.error(resId);
    }

    public void transform(BitmapTransformation... transformations) {
        builder.transform(transformations);
    }

    public void diskCacheStrategy(DiskCacheStrategy strategy) {
        builder.diskCacheStrategy(strategy);
    }

    public void into(ImageView imageView) {
        builder.into(imageView);
    }
}
