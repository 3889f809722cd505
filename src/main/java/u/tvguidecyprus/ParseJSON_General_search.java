/*
 * Parses a "result" JSON array of search hits into five static parallel arrays: day, date,
 * channel, time and title. The arrays are shared by every reader and replaced on each call. A
 * missing key or malformed JSON raises JSONException, which is only printed. Any row reached after
 * the failure is left null in every array.
 */
package u.tvguidecyprus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON_General_search {
    public static final String JSON_ARRAY = "result";
    public static final String KEY_TIME = "time";
    /**
     * Unlike ParseJSON_General, which reads "name", this parser takes the title from the "title"
     * key.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_DAY = "day";
    public static final String KEY_DATE = "date";
    public static String[] time;
    public static String[] title;
    public static String[] channel;
    public static String[] day;
    public static String[] date;
    int duplicate = 0;
    String current_title, previous_title;
    String current_date,previous_date;
    int rows_length;
    private JSONArray rows = null;
    private String json;

    public ParseJSON_General_search(String json) {
        this.json = json;
    }

    protected void parseJSON() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            rows = jsonObject.getJSONArray(JSON_ARRAY);

            // All arrays are sized from the same row count, so index i refers to the same entry in
            // each.
            time = new String[rows.length()];
            title = new String[rows.length()];

            channel = new String[rows.length()];
            day = new String[rows.length()];
            date = new String[rows.length()];
            rows_length=rows.length();
            for (int i = 0; i < rows_length; i++) {
                JSONObject jo = rows.getJSONObject(i);
                day[i] = jo.getString(KEY_DAY);
                date[i] =  jo.getString(KEY_DATE);
                channel[i] = jo.getString(KEY_CHANNEL);
                time[i] =  jo.getString(KEY_TIME);
                title[i] =  jo.getString(KEY_TITLE);

                // A four-character time gets a leading zero, for example "9:30" becomes "09:30",
                // so string comparison and display width match five-character times.
                if (time[i].length() == 4) time[i] = "0" + time[i];

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
