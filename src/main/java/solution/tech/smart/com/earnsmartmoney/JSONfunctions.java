package solution.tech.smart.com.earnsmartmoney;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONfunctions {

    public static JSONObject getJSONfromURL(String url) {
        return new JSONParser().makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
    }
}
