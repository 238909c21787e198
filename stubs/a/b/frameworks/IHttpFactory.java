// Stands in for the service-builder library under NetHttps (a.b.frameworks): what a service is built with.
package a.b.frameworks;

import okhttp3.OkHttpClient;
import retrofit2.Converter;

public interface IHttpFactory {

    OkHttpClient.Builder getClient();

    Converter.Factory getConverterFactory();
}
