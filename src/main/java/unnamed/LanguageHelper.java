/*
 * Maps the stored language name to a Locale and writes it into the context's resource
 * configuration. It leaves the configuration as it is when the language already matches. Only
 * resources fetched after the call use the new locale, so it has to run before strings are read.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the settings (stored by its display name, see
 * AppSettings.getLanguageName) to a context's resources.
 */
public class LanguageHelper {

    public static void applyLanguage(Context context) {
        Locale locale = toLocale(AppSettings.getInstance(context).getLanguage());
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // config.locale is the configuration's main locale.
        Locale current = config.locale;
        // A chosen language without a region keeps the device's region.
        if (current.getLanguage().equals(locale.getLanguage())
                && (locale.getCountry().isEmpty() || locale.getCountry().equals(current.getCountry()))) {
            // Example: "Deutsch" gives Locale.GERMAN, which has no country, so on a de_AT device
            // the language matches and it returns here, keeping de_AT. "中文(简体)" gives zh_CN, so on
            // a zh_TW device the languages match but the countries differ, and the update runs.
            return;
        }
        config.setLocale(locale);
        // Changes the shared configuration in place, so every user of these resources sees the new
        // locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Unknown names give English, as getLanguageName shows English for unlisted languages.
     */
    private static Locale toLocale(String name) {
        switch (name) {
            case "中文(繁體)":
                return Locale.TRADITIONAL_CHINESE;
            case "中文(简体)":
                return Locale.SIMPLIFIED_CHINESE;
            case "日本語":
                return Locale.JAPANESE;
            case "한국어":
                return Locale.KOREAN;
            case "Deutsch":
                return Locale.GERMAN;
            case "Français":
                return Locale.FRENCH;
            case "Español":
                // Locale has no constant for these languages, so they are built from their ISO 639
                // codes with no region, which keeps the device's region in applyLanguage.
                return new Locale("es");
            case "Italiano":
                return Locale.ITALIAN;
            case "Русский":
                return new Locale("ru");
            case "Português":
                return new Locale("pt");
            case "عربى":
                return new Locale("ar");
            case "Polskie":
                return new Locale("pl");
            case "Magyar":
                return new Locale("hu");
            case "čeština":
                return new Locale("cs");
            default:
                return Locale.ENGLISH;
        }
    }
}
