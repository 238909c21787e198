package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.health.update.update.NetHttps;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Gson of the Retrofit services. Values declared as Object are read by
 * NetHttps.ObjectTypeAdapter; Gson keeps its own Object adapter ahead of registered factories,
 * so that one is swapped out of the factory list.
 */
public class GsonHolder {

    public static Gson gson;

    @SuppressWarnings("unchecked")
    public static synchronized Gson getGson() {
        if (gson == null) {
            Gson built = new GsonBuilder().create();
            try {
                Field field = Gson.class.getDeclaredField("factories");
                field.setAccessible(true);
                List<TypeAdapterFactory> factories = new ArrayList<>((List<TypeAdapterFactory>) field.get(built));
                for (int i = 0; i < factories.size(); i++) {
                    if (factories.get(i).getClass().getName().startsWith(ObjectTypeAdapter.class.getName())) {
                        factories.set(i, NetHttps.ObjectTypeAdapter.FACTORY);
                    }
                }
                field.set(built, Collections.unmodifiableList(factories));
            } catch (ReflectiveOperationException e) {
                Logger.error("GsonHolder: Object adapter not installed: " + e);
            }
            gson = built;
        }
        return gson;
    }
}
