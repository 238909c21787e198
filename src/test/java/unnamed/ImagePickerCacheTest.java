/*
 * Checks that ImagePickerCache must be obtained through getInstance before use, that getInstance
 * returns one shared object, that a later put replaces the list under a key, and that an unknown
 * key gives null.
 */
package unnamed;

import static org.junit.Assert.*;

import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePickerCacheTest {

    @Test
    public void keepsListPerKeyAfterGetInstance() {
        // Clearing the static instance makes a directly constructed cache unusable: getImages then
        // throws.
        ImagePickerCache.instance = null;
        try {
            new ImagePickerCache().getImages("k");
            fail();
        } catch (RuntimeException expected) {
        }
        ImagePickerCache cache = ImagePickerCache.getInstance();
        assertSame(cache, ImagePickerCache.getInstance());
        List<ImageItem> first = Collections.singletonList(new ImageItem());
        List<ImageItem> second = new ArrayList<>();
        cache.putImages("k", first);
        cache.putImages("k", second);
        // The second put replaces the first, and the same list object comes back rather than a
        // copy.
        assertSame(second, cache.getImages("k"));
        assertNull(cache.getImages("other"));
    }
}
