// Stands in for the service-builder library's builder (a.b.frameworks), on Retrofit.
package a.b.frameworks;

import retrofit2.Retrofit;

public class HttpBuilder<T> {

    public final String baseUrl;
    public final Class<T> serviceClass;
    public final IHttpFactory factory;

    public HttpBuilder(String baseUrl, Class<T> serviceClass, IHttpFactory factory) {
        this.baseUrl = baseUrl;
        this.serviceClass = serviceClass;
        this.factory = factory;
    }

    /** A Retrofit service at baseUrl, on the factory's client and converter. */
    public T build() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(factory.getClient().build())
                .addConverterFactory(factory.getConverterFactory())
                .build()
                .create(serviceClass);
    }
}
