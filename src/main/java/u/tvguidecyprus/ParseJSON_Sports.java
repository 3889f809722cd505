/*
 * Parses a "result" JSON array of sports listings into six static parallel arrays: time, title,
 * descr, channel, day and date. These match the parameters of CustomList_sports_search's
 * constructor in the same order. Each call replaces the arrays for all readers. A JSONException is
 * printed and swallowed, which can leave trailing entries null.
 */
package u.tvguidecyprus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON_Sports {
    public static final String JSON_ARRAY = "result";
    public static final String KEY_TIME = "time";
    public static final String KEY_TITLE = "title";
    /**
     * The description is read from the "descr" key, not "desc".
     */
    public static final String KEY_DESC = "descr";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_DAY = "day";
    public static final String KEY_DATE = "date";

    public static String[] time;
    public static String[] title;
    public static String[] desc;
    public static String[] channel;
    public static String[] day;
    public static String[] date;

    private JSONArray rows = null;

    private String json;

    public ParseJSON_Sports(String json) {
        this.json = json;
    }

    protected void parseJSON() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            rows = jsonObject.getJSONArray(JSON_ARRAY);

            time = new String[rows.length()];
            title = new String[rows.length()];
            desc = new String[rows.length()];
            channel = new String[rows.length()];
            day = new String[rows.length()];
            date = new String[rows.length()];

            for (int i = 0; i < rows.length(); i++) {
                JSONObject jo = rows.getJSONObject(i);
                time[i] = jo.getString(KEY_TIME);
                // A six-character time gains a leading space rather than a zero, reaching seven
                // characters so it aligns with longer times.
                if (time[i].length() == 6) time[i] = " " + time[i];
                title[i] = jo.getString(KEY_TITLE);
                desc[i] = jo.getString(KEY_DESC);
                // The channel is kept as a string code, which CustomList_sports_search matches
                // exactly against its switch cases.
                channel[i] = jo.getString(KEY_CHANNEL);
                day[i] = jo.getString(KEY_DAY);
                date[i] = jo.getString(KEY_DATE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
