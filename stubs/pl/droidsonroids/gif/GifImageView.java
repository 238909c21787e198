// Stand-in for android-gif-drawable's GifImageView (its GIF decoder is native code that does not load on the JVM).
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;


/** Shows its src wrapped in a GifDrawable, which the code starts and stops. */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable instanceof GifDrawable ? drawable : new GifDrawable(drawable));
    }
}
