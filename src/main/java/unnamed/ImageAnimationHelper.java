package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * The sector menu opening out of its anchor, and the bobbing scale images of the weigh-in popup.
 */
public class ImageAnimationHelper {

    private static final long BOB_DURATION = 600;
    private static ImageAnimationHelper instance;

    public static synchronized ImageAnimationHelper getInstance() {
        if (instance == null) {
            instance = new ImageAnimationHelper();
        }
        return instance;
    }

    /**
     * Shows the menu, growing from the centre of the anchor.
     */
    public void showMenu(View menu, View anchor, long duration) {
        int[] menuPos = new int[2];
        int[] anchorPos = new int[2];
        menu.getLocationOnScreen(menuPos);
        anchor.getLocationOnScreen(anchorPos);
        menu.setPivotX(anchorPos[0] - menuPos[0] + anchor.getWidth() / 2f);
        menu.setPivotY(anchorPos[1] - menuPos[1] + anchor.getHeight() / 2f);
        menu.animate().cancel();
        menu.setScaleX(0f);
        menu.setScaleY(0f);
        menu.setAlpha(0f);
        menu.setVisibility(View.VISIBLE);
        menu.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start();
    }

    /**
     * Shrinks the menu back to its pivot; it is gone when the animation ends.
     */
    public void hideMenu(final View menu, long duration) {
        if (menu.getVisibility() != View.VISIBLE) {
            return;
        }
        menu.animate().cancel();
        menu.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        menu.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * The scale plate moves up and down until clearAnimation().
     */
    public static void startTopAnimation(ImageView imageView) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.3f);
        animation.setDuration(BOB_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }

    /**
     * The shadow under the plate shrinks as the plate rises, in step with startTopAnimation.
     */
    public static void startBottomAnimation(ImageView imageView) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(BOB_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }
}
