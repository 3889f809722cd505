/*
 * Parses a JSON object whose "result" array holds schedule rows into four static parallel arrays,
 * which callers read after parseJSON returns. The arrays are static, so each parse replaces the
 * results for every reader. On JSONException the stack trace is printed and nothing is rethrown.
 * If the error occurs inside a row, the arrays are already allocated and the entries after that
 * row stay null.
 */
package u.tvguidecyprus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON_General {
    public static final String JSON_ARRAY = "result";
    public static final String KEY_TIME = "time";
    /**
     * The title comes from the "name" key here, unlike the search and sports parsers, which read
     * "title".
     */
    public static final String KEY_TITLE = "name";
    public static final String KEY_DAY = "day";
    public static final String KEY_DATE = "date";

    public static String[] time;
    public static String[] title;
    public static String[] day;
    public static String[] date;
    int duplicate = 0;
    String current_title, previous_title;
    int rows_length;

    private JSONArray rows = null;

    private String json;

    public ParseJSON_General(String json) {
        this.json = json;
    }

    protected void parseJSON() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            rows = jsonObject.getJSONArray(JSON_ARRAY);

            time = new String[rows.length()];
            title = new String[rows.length()];
            day = new String[rows.length()];
            date = new String[rows.length()];

            rows_length =rows.length();
            for (int i = 0; i < rows_length; i++) {
                JSONObject jo = rows.getJSONObject(i);
                day[i] = jo.getString(KEY_DAY);
                date[i] = jo.getString(KEY_DATE);
                time[i] = jo.getString(KEY_TIME);
                title[i] = jo.getString(KEY_TITLE);

                // A four-character time is zero-padded so it lines up and sorts with the others as
                // a string, for example "9:30" becomes "09:30".
                if (time[i].length() == 4) time[i] = "0" + time[i];
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
