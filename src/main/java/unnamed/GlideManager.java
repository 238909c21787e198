package unnamed;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry to Glide for the avatars: GlideManager.with(context).load(url) gives an ImageRequest.
 */
public class GlideManager {

    private static RequestManager appRequestManager;

    private final RequestManager requestManager;

    private GlideManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * All loads run in one application-wide request manager, as Glide's own for an application
     * context: Glide 3 follows only support-library screens, which this app does not use (its
     * Glide.with overloads need those classes even to compile).
     */
    public static synchronized GlideManager with(Context context) {
        if (appRequestManager == null) {
            appRequestManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return new GlideManager(appRequestManager);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(requestManager.load(url));
    }
}
