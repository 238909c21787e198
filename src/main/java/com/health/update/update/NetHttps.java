/*
 * Builds HTTP service proxies. createService targets UrlConstants.BASE_URL, createServiceAt takes
 * any base URL, and both pass through buildService with a factory from createHttpFactory. That
 * factory's OkHttp client builder comes from HttpClientHolder, and its converter uses the shared
 * Gson from GsonHolder. ObjectTypeAdapter and its FACTORY handle values declared as Object in
 * Gson. They read JSON into lists, LinkedTreeMaps, strings, Longs, Doubles, Booleans and nulls,
 * and whole-valued numbers come out as Long.
 */
package com.health.update.update;

import a.b.frameworks.HttpBuilder;
import a.b.frameworks.HttpFactoryDefault;
import a.b.frameworks.IHttpFactory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.GsonHolder;
import unnamed.HttpClientHolder;
import unnamed.UrlConstants;

public final class NetHttps {

    public static <T> T createService(Class<T> serviceClass) {
        return createServiceAt(UrlConstants.BASE_URL, serviceClass);
    }

    public static IHttpFactory createHttpFactory() {
        // Each call returns a new factory, and getClient asks the holder for a new builder each
        // time it is called.
        return new HttpFactoryDefault() {
            @NotNull
            @Override
            public OkHttpClient.Builder getClient() {
                return HttpClientHolder.getInstance().newClientBuilder();
            }

            @NotNull
            @Override
            public Converter.Factory getConverterFactory() {
                // The converter uses whatever adapters the shared Gson was built with, so
                // responses decode the same way as every other use of getGson.
                return GsonConverterFactory.create(getGson());
            }
        };
    }

    /**
     * baseUrl is handed to HttpBuilder without any change.
     */
    public static <T> T createServiceAt(String baseUrl, Class<T> serviceClass) {
        return buildService(baseUrl, serviceClass, createHttpFactory());
    }

    public static <T> T buildService(String baseUrl, Class<T> serviceClass, IHttpFactory httpFactory) {
        // Every call builds a new service object; nothing here caches one per base URL or class.
        return new HttpBuilder<T>(baseUrl, serviceClass, httpFactory).build();
    }

    public static Gson getGson() {
        return GsonHolder.getGson();
    }

    //API 通用处理
    public static final class ObjectTypeAdapter extends TypeAdapter<Object> {

        //声明为map的解析格式
        public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                //泛型是Object，返回我们重写的Adapter
                if (type.getRawType() == Object.class) {
                    // Only a raw type of exactly Object is handled here; returning null for every
                    // other type lets Gson try its next factory.
                    return (TypeAdapter<T>) new ObjectTypeAdapter(gson);
                }
                return null;
            }
        };
        public final Gson gson;

        public ObjectTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object read(JsonReader in) throws IOException {
            // peek reads the next token's kind without consuming it, so each branch can still call
            // the matching begin or next method.
            JsonToken token = in.peek();

            //token是每层节点的象征，其对应号码请看JsonToken类。为了通用性，采
            //取该值做判断依据。
            switch (token) {
                case BEGIN_ARRAY: //[

                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    // Each element is read by a recursive call, so nested arrays and objects are
                    // turned into nested lists and maps to any depth.
                    while (in.hasNext()) {
                        //递归读取
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT: //{

                    // LinkedTreeMap keeps insertion order, so keys come out in the order they
                    // appear in the JSON.
                    Map<String, Object> map = new LinkedTreeMap<String, Object>();
                    in.beginObject();
                    while (in.hasNext()) {
                        //递归读取
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    // 渣后台，将数值当做String类型
                    String strNum = in.nextString();
                    // Only digits, a dot and trailing zeros match, and the result stays a String.
                    // "12.00" becomes "12", while "12.50", "12" and "-3.0" are returned unchanged.
                    if (strNum != null && strNum.matches("\\d+\\.0+$")) {
                        return "" + Double.valueOf(strNum).longValue();
                    }
                    return strNum;
                case NUMBER:
                    // 数值按String读取
                    String s = in.nextString();
                    if (s == null) {
                        return 0;
                    } else if (s.matches("-?\\d+(\\.0+)?$")) {
                        //解决后台int被解析成double问题
                        return new BigDecimal(s).longValue();
                    }
                    // Whole numbers such as "3" and "3.0" return Long 3, read exactly, while "3.5"
                    // returns Double 3.5 and "1e3" returns 1000.0.
                    return Double.parseDouble(s);

                case BOOLEAN:
                    // JSON true and false come back as Boolean.
                    return in.nextBoolean();

                case NULL:
                    in.nextNull();
                    return null;

                default:
                    // Names and the ends of arrays, objects or the document cannot begin a value,
                    // so reaching one of them here fails.
                    throw new IllegalStateException();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                // A null value is written as JSON null and skips the adapter lookup.
                out.nullValue();
                return;
            }

            // The adapter is looked up for the value's runtime class. When that lookup gives this
            // class of adapter, as for a plain Object handled through FACTORY, an empty object {}
            // is written instead of calling this method again without end.
            TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
            if (typeAdapter instanceof ObjectTypeAdapter) {
                out.beginObject();
                out.endObject();
                return;
            }

            // Any other value is written by its own type's adapter; a String, for example, is
            // written as a JSON string.
            typeAdapter.write(out, value);
        }
    }


}
