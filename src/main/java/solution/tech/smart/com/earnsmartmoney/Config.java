/*
 * Static strings read by the activities: ad placement ids and the backend base address. Endpoint
 * names such as "login.php" are appended straight onto Backend, so it needs a trailing slash.
 */
package solution.tech.smart.com.earnsmartmoney;

public class Config {

    public static String Interstitial1 = "YOUR_INTERSTITIAL_PLACEMENT_ID_1";
    public static String Interstitial2 = "YOUR_INTERSTITIAL_PLACEMENT_ID_2";
    public static String NativeBanner = "YOUR_NATIVE_BANNER_PLACEMENT_ID";
    public static String Banner1 = "YOUR_BANNER_PLACEMENT_ID_1";
    public static String Banner2 = "YOUR_BANNER_PLACEMENT_ID_2";

    // The backend's base address; the system property "backend" names another
    public static String Backend = System.getProperty("backend", "https://offers-backend.example/");
}
