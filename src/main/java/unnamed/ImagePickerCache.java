/*
 * Process-wide singleton that holds lists of picked images under string keys, so one screen can
 * store a selection with putImages and another can read it back with getImages.
 */
package unnamed;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片的副本缓存
 */
public class ImagePickerCache {
    public static ImagePickerCache instance;
    public Map<String, List<ImageItem>> images = new HashMap<>();

    public static ImagePickerCache getInstance() {
        if (instance == null) {
            synchronized (ImagePickerCache.class) {
                if (instance == null)
                    instance = new ImagePickerCache();
            }
        }
        return instance;
    }

    public void putImages(String key,List<ImageItem> images) {
        if (this.images != null)
            this.images.put(key,images);
    }

    /**
     * Returns null for a key that was never stored; callers must cast the result back to
     * List<ImageItem>.
     */
    public Object getImages(String key) {
        if (images == null || instance == null)
            throw new RuntimeException("你必须先初始化");
        return images.get(key);
    }

}
