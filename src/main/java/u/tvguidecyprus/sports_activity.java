/*
 * Shows a weekday-selectable list of sports TV listings fetched over HTTP with Volley, a keyword
 * search over them, and a dialog that stores a reminder and schedules an alarm for it. The
 * action-bar drop-down picks a day: onNavigationItemSelected maps the position to day_name and
 * calls sendRequest, whose response showJSON turns into the list. The SearchView sets search_flag
 * and calls sendRequest_search, whose results fill the list through showJSON_search, and tapping a
 * result row jumps back to that row's day. The fields search_flag and j are shared by all these
 * callbacks and decide both which day URL is built and whether an arriving response is shown or
 * dropped. Long-pressing a row or choosing the "Set a reminder" menu item opens the same reminder
 * dialog, whose pickers fill the r_ fields that setAlarm reads.
 */
package u.tvguidecyprus;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import u.tvguidecyprus.Model.SpinnerNavItem_String;
import u.tvguidecyprus.adapter.TitleNavigationAdapter_String;

public class sports_activity extends AppCompatActivity implements ActionBar.OnNavigationListener{

    /**
     * Day listings endpoint; sendRequest and sendRequest_search_null append ?day= with an English
     * weekday name, e.g. JSON_URL + "?day=Friday".
     */
    public static final String JSON_URL = "https://tvguide.example/tvguide2/getData_sports.php";
    /**
     * Search endpoint; sendRequest_search appends ?match_word= with the URL-encoded query.
     */
    public static final String JSON_URL_SEARCH = "https://tvguide.example/tvguide2/getData_sports_search.php";

    private ListView listView_sports;

    /**
     * Header above the list. It shows "day - date" after a day loads, the bare day name when a day
     * has no listings, and "Results:" while a search is shown.
     */
    public TextView mTextView;

    /**
     * Progress bar made visible in onCreate. It is hidden when a day response arrives or fails,
     * when search results are shown, and when the search path finds no network.
     */
    private ProgressBar spinner;

    /**
     * match_word holds the latest query text and is overwritten with its encoded form inside
     * sendRequest_search. url_final is rebuilt by both day-loading methods just before each
     * request.
     */
    String match_word,url_final;

    /**
     * day_id_navspinner is the 0-based drop-down position (Monday = 0). search_flag is 1 while the
     * list shows search results and 0 in day mode. j is 0 except while a tapped search row's day
     * is loaded, when it makes the day URL use day_name_search.
     */
    Integer
            day_id_navspinner, search_flag, j;

    /**
     * day_id is the 1-based day number as text ("1" for Monday), set together with
     * day_id_navspinner. day_name is the weekday sent in day requests, and showJSON replaces it
     * with the first parsed row's day.
     */
    String day_id, day_name;

    /**
     * Weekday name taken from the date text of a tapped search row: the part before its first
     * space.
     */
    public String day_name_search;

    private ActionBar actionBar;

    // Title navigation Spinner data
    private ArrayList<SpinnerNavItem_String> navSpinner;

    // Navigation adapter
    private TitleNavigationAdapter_String adapter;

    /**
     * Id of the "Set a reminder" item that onCreateOptionsMenu adds and onOptionsItemSelected
     * matches.
     */
    private static final int MENU_ITEM_REMINDER = 1;

    private AdView mAdView;

    /**
     * setAlarm writes each reminder here through insertDataToRemindersTable, and onDestroy closes
     * it.
     */
    DatabaseHelper db;

    // Created in onCreate and stopped in onDestroy; every request goes through it.
    RequestQueue requestQueue;

    /**
     * Reminder date and time, set by the picker callbacks of either reminder dialog and read by
     * the OK handler and setAlarm. r_Month is 0-based as DatePickerDialog reports it, r_Month_db
     * is its 1-based form, and notifyId holds the id of the last alarm set.
     */
    Integer r_Year,r_Month,r_Day,r_Hour,r_Minute,r_Month_db,r_Day_db,notifyId;

    /**
     * Message of the reminder being saved; the OK handler sets it just before setAlarm, which
     * stores it and passes it to the receiver.
     */
    String reminder_text;

    /**
     * Assigned in onCreateOptionsMenu. Search rows only appear after a query typed in this view,
     * so the item click handler finds it set when it collapses it.
     */
    SearchView searchView;

    //-----------------------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_activity);
        db = new DatabaseHelper(this);
        // Created before the navigation callbacks are installed below, because a navigation
        // selection runs sendRequest, which adds to requestQueue.
        requestQueue = Volley.newRequestQueue(this);

        // Start in day mode with no search-row day pending.
        search_flag = 0;
        j = 0;

        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        // List mode puts the weekday drop-down in the action bar. The items added below give
        // positions 0 to 6 for Monday to Sunday, the same mapping onNavigationItemSelected uses.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        // Navigation Spinner data
        navSpinner = new ArrayList<SpinnerNavItem_String>();

        // Add data to navigation spinner
        navSpinner.add(new SpinnerNavItem_String("Monday"));//1
        navSpinner.add(new SpinnerNavItem_String("Tuesday"));//2
        navSpinner.add(new SpinnerNavItem_String("Wednesday"));//3
        navSpinner.add(new SpinnerNavItem_String("Thursday"));//4
        navSpinner.add(new SpinnerNavItem_String("Friday"));//5
        navSpinner.add(new SpinnerNavItem_String("Saturday"));//6
        navSpinner.add(new SpinnerNavItem_String("Sunday"));//7

        // title drop down adapter
        adapter = new TitleNavigationAdapter_String(getApplicationContext(), navSpinner);

        // assigning the spinner navigation
        actionBar.setListNavigationCallbacks(adapter, this);

        listView_sports = findViewById(R.id.sports_listview);

        listView_sports.setTextFilterEnabled(true);

        mTextView = findViewById(R.id.text_date);

        spinner = findViewById(R.id.progressBar_sports);
        // The bar stays visible until the first day response or error hides it.
        spinner.setVisibility(View.VISIBLE);

        Date d = new Date();
        // Locale.US keeps the weekday name in English whatever the device language, so it matches
        // the switch cases and the day names the server is sent.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        String dayOfTheWeek = sdf.format(d);

        // Example: on a Wednesday this gives day_id "3" and position 2. The default branch falls
        // back to Monday.
        switch (dayOfTheWeek) {
            case "Monday":
                day_id = "1";
                day_id_navspinner = 0;
                break;
            case "Tuesday":
                day_id = "2";
                day_id_navspinner = 1;
                break;
            case "Wednesday":
                day_id = "3";
                day_id_navspinner = 2;
                break;
            case "Thursday":
                day_id = "4";
                day_id_navspinner = 3;
                break;
            case "Friday":
                day_id = "5";
                day_id_navspinner = 4;
                break;
            case "Saturday":
                day_id = "6";
                day_id_navspinner = 5;
                break;
            case "Sunday":
                day_id = "7";
                day_id_navspinner = 6;
                break;
            default:
                day_id = "1";
                day_id_navspinner = 0;
                break;
        }
        // Selecting today's position lets onNavigationItemSelected load that day. day_name is then
        // set from the formatted name, which equals the one that handler assigns.
        actionBar.setSelectedNavigationItem(day_id_navspinner);
        day_name = dayOfTheWeek;

        //----------------------------------------------------//

        listView_sports.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
                // Long-pressing a row opens the reminder dialog. It is prefilled with the row's
                // time_sports, title and channel_name texts joined as "time - title - channel",
                // e.g. "21:00 - Match - Channel".
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(sports_activity.this);
                TextView txtTime = v.findViewById(R.id.time_sports);
                TextView txtTitle = v.findViewById(R.id.title);
                TextView txtChannelName = v.findViewById(R.id.channel_name);

                String r_time = txtTime.getText().toString();
                String r_title = txtTitle.getText().toString();
                String r_channel_name = txtChannelName.getText().toString();

                String selectedProgramme = r_time + " - " + r_title + " - " + r_channel_name;

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.custom_alertdialog, null, false);

                // adds the custom layout
                alertDialog.setView(view);

                final EditText input_text = view.findViewById(R.id.reminder_text);
                final EditText input_time = view.findViewById(R.id.reminder_time);
                final EditText input_date = view.findViewById(R.id.reminder_date);

                // The time and date fields can't take typed text. A tap opens a picker instead, so
                // these fields only ever hold values the pickers wrote.
                input_time.setFocusable(false);
                input_time.setClickable(true);

                input_date.setFocusable(false);
                input_date.setClickable(true);

                input_text.setText(selectedProgramme);

                input_time.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The picker opens at the current time in 24-hour mode. The choice goes to
                        // r_Hour and r_Minute, and the field shows it zero-padded, e.g. 9:05 as
                        // "09:05".
                        Calendar mcurrentTime = Calendar.getInstance();
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(sports_activity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                r_Hour = selectedHour;
                                r_Minute = selectedMinute;
                                input_time.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
                            }
                        }, hour, minute, true);//Yes 24 hour time
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();

                    }
                });

                input_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker opens at today's date. DatePickerDialog reports a 0-based
                        // month, so r_Month keeps it as is for Calendar.set while the field shows
                        // month + 1. For example, day 7 with month index 2 is shown as "07/03/"
                        // followed by the year.
                        Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);

                        DatePickerDialog.OnDateSetListener dpd = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                r_Day = dayOfMonth;
                                r_Month = monthOfYear;
                                r_Year = year;
                                input_date.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear + 1) + "/" + year);
                            }

                        };
                        DatePickerDialog d = new DatePickerDialog(sports_activity.this, dpd, mYear, mMonth, mDay);
                        d.show();
                    }
                });

                // The buttons get null listeners here and real ones after show(), because
                // getButton returns them only once the dialog is shown. The replacement lets OK
                // keep the dialog open when a field is empty.
                alertDialog.setPositiveButton(android.R.string.ok, null);
                alertDialog.setNegativeButton(android.R.string.cancel, null);

                final AlertDialog dialog = alertDialog.create();

                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

                //Overriding the onclick
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Text, then time, then date are checked, and a toast names the first
                        // empty one. The dialog closes only when all three are filled.
                        boolean wantToCloseDialog = false;
                        if(input_text.getText().toString().trim().length() == 0) {
                            Toast.makeText(sports_activity.this, "Please enter text",Toast.LENGTH_SHORT).show();
                        }

                        else if(input_time.getText().toString().trim().length() == 0) {
                            Toast.makeText(sports_activity.this, "Please enter time",Toast.LENGTH_SHORT).show();
                        }

                        else if(input_date.getText().toString().trim().length() == 0) {
                            Toast.makeText(sports_activity.this, "Please enter date",Toast.LENGTH_SHORT).show();
                        }

                        else {
                            // takes the reminder message
                            reminder_text = input_text.getText().toString();
                            Calendar cal = Calendar.getInstance();
                            // The month is still 0-based here, as Calendar.set expects, and
                            // seconds are set to 0. The checks above guarantee that both pickers
                            // have run, since only they fill the time and date fields.
                            cal.set(r_Year,r_Month,r_Day,r_Hour,r_Minute,0);
                            setAlarm(cal);
                            Toast.makeText(sports_activity.this, "Saved",Toast.LENGTH_SHORT).show();
                            wantToCloseDialog = true;
                        }
                        if(wantToCloseDialog)
                            dialog.dismiss();

                        //else dialog stays open
                    }
                });
                Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                return true;
            }
        });

        //----------------------------------------------------//

        listView_sports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // A tap acts only in search mode. It takes the weekday from the row's date_sports
                // text, e.g. "Friday" from text that starts with "Friday" and a space. The text
                // must contain a space: with none, indexOf gives -1 and substring throws.
                if(search_flag!=0){

                    // A j above 0 makes sendRequest build its URL from day_name_search while
                    // search_flag is still 1.
                    j=j+1;

                    TextView txtview_day = v.findViewById(R.id.date_sports);
                    String txt_day = txtview_day.getText().toString();

                    day_name_search = txt_day.substring(0, txt_day.indexOf(" "));

                    // A name outside the seven cases leaves day_id and the selected position as
                    // they were.
                    switch (day_name_search) {
                        case "Monday":
                            day_id = "1";
                            day_id_navspinner = 0;
                            break;
                        case "Tuesday":
                            day_id = "2";
                            day_id_navspinner = 1;
                            break;
                        case "Wednesday":
                            day_id = "3";
                            day_id_navspinner = 2;
                            break;
                        case "Thursday":
                            day_id = "4";
                            day_id_navspinner = 3;
                            break;
                        case "Friday":
                            day_id = "5";
                            day_id_navspinner = 4;
                            break;
                        case "Saturday":
                            day_id = "6";
                            day_id_navspinner = 5;
                            break;
                        case "Sunday":
                            day_id = "7";
                            day_id_navspinner = 6;
                            break;
                    }

                    // A changed day fires onNavigationItemSelected, which loads it. Collapsing the
                    // search view below clears its text, whose handler loads the searched day too
                    // (j > 0), also when that day was already selected.
                    actionBar.setSelectedNavigationItem(day_id_navspinner);

                    // close the search viewer
                    searchView.onActionViewCollapsed();

                    // go to normal mode; j goes back to 0 so that later loads take day_name
                    search_flag = 0;
                    j = 0;

                }
            }
        });

        //-----------------------------------------------------//

        // Start Loading the ad in the background.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    //-----------------------------------------------------//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Wires the search item's SearchView. The reminder item is added below with
        // MENU_ITEM_REMINDER as its id.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting a non-empty query clears the list and searches. An empty one leaves
                // search mode with an empty list. Returning false leaves the SearchView's own
                // submit handling in place.
                match_word = query;

                if(match_word.length()==0){
                    search_flag = 0;
                    listView_sports.setAdapter(null);
                }
                else{
                    search_flag = 1;
                    mTextView.setText("Results:");
                    listView_sports.setAdapter(null);
                    sendRequest_search();
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                match_word = newText;

                // Typing searches once the text has three or more characters, e.g. "abc" sends a
                // request but "ab" does not. Each such change clears the list first.
                if(match_word.length()>2) {
                    search_flag = 1;
                    mTextView.setText("Results:");
                    listView_sports.setAdapter(null);
                    sendRequest_search();
                }

                // Clearing the text reloads a day. search_flag is set to 1 only for the call, so
                // sendRequest_search_null chooses the day by j: day_name when j is 0,
                // day_name_search after a tapped search row. It is then set back to 0 so that the
                // day response is not dropped.
                if(match_word.length()==0){
                    search_flag = 1;
                    listView_sports.setAdapter(null);
                    sendRequest_search_null();
                    search_flag = 0;
                }

                return true;
            }
        });

        menu.add(0, MENU_ITEM_REMINDER, Menu.NONE, "Set a reminder");

        return super.onCreateOptionsMenu(menu);
    }

    //-----------------------------------------------------//

    // main method to send the request
    @Override
    public boolean onNavigationItemSelected(int position, long itemId) {

        //----------------------------------------------------//

        // Action to be taken after selecting a spinner item
        // Depending on the spinner item, a proper JSON request is given

        if (position == 0) {
            // Positions 0 to 6 map to Monday to Sunday, e.g. position 4 gives day_id "5" and
            // day_name "Friday". Any other position leaves the fields unchanged and still sends a
            // request.
            day_id_navspinner = 0;
            day_id = "1";
            day_name = "Monday";
        }
        if (position == 1) {
            day_id_navspinner = 1;
            day_id = "2";
            day_name = "Tuesday";
        }
        if (position == 2) {
            day_id_navspinner = 2;
            day_id = "3";
            day_name = "Wednesday";
        }
        if (position == 3) {
            day_id_navspinner = 3;
            day_id = "4";
            day_name = "Thursday";
        }
        if (position == 4) {
            day_id_navspinner = 4;
            day_id = "5";
            day_name = "Friday";
        }
        if (position == 5) {
            day_id_navspinner = 5;
            day_id = "6";
            day_name = "Saturday";
        }
        if (position == 6) {
            day_id_navspinner = 6;
            day_id = "7";
            day_name = "Sunday";
        }

        sendRequest();

        // Returning true marks the selection as handled.
        return true;
    }

    //-----------------------------------------------------//

    // loads the listings of the selected day
    private void sendRequest() {

        // With no active network, a non-cancelable dialog appears. Retry restarts the activity
        // with its own intent, and Cancel finishes it. The code below runs either way.
        if (!isNetworkAvailable()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Internet Connection Required")
                    .setCancelable(false)
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    final Intent intent = getIntent();
                                    finish();
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    finish();
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
        }

        // With search_flag 1 and j 0, it loads day_name and returns to day mode. With j above 0 (a
        // tapped search row), it loads day_name_search and leaves search_flag for the item click
        // handler to reset.
        if(search_flag==1){

            if(j==0){
                url_final = JSON_URL + "?day=" + day_name;
                search_flag = 0;
            }
            else{
                url_final = JSON_URL + "?day=" + day_name_search;
            }

        }
        else {
            url_final = JSON_URL + "?day=" + day_name;
        }




        // A StringRequest given only a URL uses GET. Volley delivers both listeners on the main
        // thread, so they can update views directly.
        StringRequest stringRequest = new StringRequest(
                url_final,
                new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // An answer that comes after a search began (search_flag 1) is dropped, so
                // that its rows are not read as search rows.
                if(search_flag != 0) {
                    spinner.setVisibility(View.GONE);
                    return;
                }
                // a 13 character response carries no listings
                if(response.length()==13){
                    mTextView.setText(day_name);
                    listView_sports.setAdapter(null);
                    Toast.makeText(sports_activity.this, "There are no data for " + day_name,Toast.LENGTH_LONG).show();
                    spinner.setVisibility(View.GONE);
                }
                else{
                    // Any other body is parsed and shown by showJSON.
                    showJSON(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only hides the progress bar and names the day in a toast; the list is
                // left as it is.
                spinner.setVisibility(View.GONE);
                Toast.makeText(sports_activity.this, "Could not load the listings for " + day_name,Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(stringRequest);

    }

    //-----------------------------------------------------//

    // reloads the day listings after the search text is cleared
    private void sendRequest_search_null() {

        // Same network check and dialog as in sendRequest.
        if (!isNetworkAvailable()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Internet Connection Required")
                    .setCancelable(false)
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    final Intent intent = getIntent();
                                    finish();
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    finish();
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
        }

        // onQueryTextChange calls this with search_flag set to 1, so the j test picks the day. The
        // caller resets search_flag to 0 right after the call returns, before any response can
        // arrive.
        if(search_flag==1){

            if(j==0){
                url_final = JSON_URL + "?day=" + day_name;
                search_flag = 0;
            }
            else{
                url_final = JSON_URL + "?day=" + day_name_search;
            }

        }
        else {
            url_final = JSON_URL + "?day=" + day_name;
        }




        // Handling matches sendRequest: an empty day shows the toast and clears the list, and any
        // other body goes to showJSON.
        StringRequest stringRequest = new StringRequest(
                url_final,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        // An answer that comes after a search began (search_flag 1) is dropped, so
                        // that its rows are not read as search rows.
                        if(search_flag != 0) {
                            spinner.setVisibility(View.GONE);
                            return;
                        }
                        // a 13 character response carries no listings
                        if(response.length()==13){
                            mTextView.setText(day_name);
                            listView_sports.setAdapter(null);
                            Toast.makeText(sports_activity.this, "There are no data for " + day_name,Toast.LENGTH_LONG).show();
                            spinner.setVisibility(View.GONE);
                        }
                        else{
                            showJSON(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinner.setVisibility(View.GONE);
                Toast.makeText(sports_activity.this, "Could not load the listings for " + day_name,Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(stringRequest);

    }

    //-----------------------------------------------------//

    // parses the day listings and shows them
    private void showJSON(String json) {
        // parseJSON must run before the static arrays of ParseJSON_Sports are read below. Both
        // showJSON and showJSON_search read their rows from those same arrays.
        ParseJSON_Sports pj = new ParseJSON_Sports(json);
        pj.parseJSON();

        // Both the day and the date come from index 0, so the parsed arrays need at least one row.
        // day_name then holds the day the server returned, which later toasts use.
        day_name = ParseJSON_Sports.day[0];

        mTextView.setText(day_name + " - " + ParseJSON_Sports.date[0]);

        // The day list gets the time, title, description and channel arrays.
        CustomList_sports cl = new CustomList_sports(this, ParseJSON_Sports.time,ParseJSON_Sports.title,ParseJSON_Sports.desc,ParseJSON_Sports.channel);

        listView_sports.setAdapter(cl);
        spinner.setVisibility(View.GONE);
    }

    //-----------------------------------------------------//

    private void sendRequest_search()
    {

        if (!isNetworkAvailable()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Internet Connection Required")
                    .setCancelable(false)
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    final Intent intent = getIntent();
                                    finish();
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    finish();
                                }
                            });
            final AlertDialog alert = builder.create();
            // On this path, unlike the day loads, the progress bar is hidden before the no-network
            // dialog shows.
            spinner.setVisibility(View.GONE);
            alert.show();
        }

        try {
            // Encodes the query as UTF-8 form data, e.g. "a b&c" becomes "a+b%26c". Each listener
            // sets match_word from the raw query before calling here, so it is encoded once per
            // call.
            match_word = URLEncoder.encode(match_word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        match_word = match_word.replaceAll(" ","%20");

        // Example: the query "derby" gives JSON_URL_SEARCH + "?match_word=derby".
        String url_final_search = JSON_URL_SEARCH + "?match_word=" + match_word;

        StringRequest stringRequest = new StringRequest(url_final_search, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                // A 13-character body means no matches. The list stays empty because the callers
                // cleared it before the request. An answer that comes after the search was left
                // (search_flag 0) is dropped too.
                if (response.length() == 13){
                    // no results
                }
                else if (search_flag != 0){

                    // Reached only for a body of another length that arrives while search mode is
                    // still on.
                    showJSON_search(response);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed search leaves the already cleared list empty and only shows a toast.
                Toast.makeText(sports_activity.this, "Could not load the search results",Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(stringRequest);

    }

    //-----------------------------------------------------//

    // show data if search has success
    private void showJSON_search(String json){


        // Parses into the same static arrays used by showJSON.
        ParseJSON_Sports pj = new ParseJSON_Sports(json);
        pj.parseJSON();

        // Search rows span several days, so the search adapter also gets the day and date arrays.
        // The header is not changed here and still reads "Results:".
        CustomList_sports_search cl_search = new CustomList_sports_search(this, ParseJSON_Sports.time,ParseJSON_Sports.title,
                ParseJSON_Sports.desc,ParseJSON_Sports.channel,ParseJSON_Sports.day,ParseJSON_Sports.date);

        listView_sports.setAdapter(cl_search);
        spinner.setVisibility(View.GONE);

    }

    //-----------------------------------------------------//

    private boolean isNetworkAvailable() {
        // Returns true whenever an active network is reported; its connection state is not
        // checked.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    //-----------------------------------------------------//

    // stores the reminder and sets the alarm manager
    private void setAlarm(Calendar targetCal)
    {
        // notifyId is the current time in seconds modulo Integer.MAX_VALUE. Two reminders saved
        // within the same second get the same id, and with FLAG_UPDATE_CURRENT the second
        // PendingIntent replaces the first.
        notifyId = (int)(new Date().getTime()/1000L%Integer.MAX_VALUE);
        String r_Day_db_zero = String.format("%02d", r_Day);
        r_Month_db=r_Month +1;
        String r_Month_db_zero = String.format("%02d", r_Month_db);
        // The date is stored as yyyyMMdd and the time as HHmm text, both zero-padded, so text
        // order matches time order. Example: day 7, month index 2 at 9:05 gives the year followed
        // by "0307", and "0905".
        String db_date = r_Year.toString() + r_Month_db_zero +r_Day_db_zero;
        String r_Hour_db_zero = String.format("%02d", r_Hour);
        String r_Minute_db_zero = String.format("%02d", r_Minute);
        String db_time = r_Hour_db_zero + r_Minute_db_zero;
        db.insertDataToRemindersTable(notifyId, db_date , db_time ,reminder_text);

        // AlarmReceiver gets the id and text as extras. The same id is used as the PendingIntent
        // request code, so reminders with different ids keep separate alarms.
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("REMINDER_ID",notifyId);
        intent.putExtra("reminder_text",reminder_text);
        AlarmManager alarmManager = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP fires at the wall-clock time in targetCal and wakes the device. A time
        // already in the past fires right away.
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
    }

    //-----------------------------------------------------//

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Closes the helper and stops the request queue created in onCreate when the activity
        // ends.
        if(db != null)
            db.close();
        requestQueue.stop();
    }

    //---------------------------------------------------------------------------------------------//

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean eventConsumed = false;
        // Only the reminder item is handled here; any other item returns false.
        switch(item.getItemId())
        {
            case MENU_ITEM_REMINDER:
                // "Set a reminder" opens the reminder dialog

                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(sports_activity.this);
                // Builds the same dialog as the long-press handler, but with an empty text field
                // for the user to fill in.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.custom_alertdialog, null, false);

                // adds the custom layout
                alertDialog.setView(view);

                final EditText input_text = view.findViewById(R.id.reminder_text);
                final EditText input_time = view.findViewById(R.id.reminder_time);
                final EditText input_date = view.findViewById(R.id.reminder_date);

                input_time.setFocusable(false);
                input_time.setClickable(true);

                input_date.setFocusable(false);
                input_date.setClickable(true);

                input_time.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Calendar mcurrentTime = Calendar.getInstance();
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(sports_activity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                r_Hour = selectedHour;
                                r_Minute = selectedMinute;
                                input_time.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
                            }
                        }, hour, minute, true);//Yes 24 hour time
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();

                    }
                });

                input_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);

                        DatePickerDialog.OnDateSetListener dpd = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                r_Day = dayOfMonth;
                                r_Month = monthOfYear;
                                r_Year = year;
                                input_date.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear + 1) + "/" + year);
                            }

                        };
                        DatePickerDialog d = new DatePickerDialog(sports_activity.this, dpd, mYear, mMonth, mDay);
                        d.show();
                    }
                });

                alertDialog.setPositiveButton(android.R.string.ok, null);
                alertDialog.setNegativeButton(android.R.string.cancel, null);

                final AlertDialog dialog = alertDialog.create();

                dialog.setCanceledOnTouchOutside(false);

                // After show(), the buttons are rewired for the same reason as in the long-press
                // dialog, so OK can keep the dialog open.
                dialog.show();

                //Overriding the onclick
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        boolean wantToCloseDialog = false;
                        // Same order of checks as the long-press dialog: text, then time, then
                        // date.
                        if(input_text.getText().toString().trim().length() == 0) {
                            Toast.makeText(sports_activity.this, "Please enter text",Toast.LENGTH_SHORT).show();
                        }

                        else if(input_time.getText().toString().trim().length() == 0) {
                            Toast.makeText(sports_activity.this, "Please enter time",Toast.LENGTH_SHORT).show();
                        }

                        else if(input_date.getText().toString().trim().length() == 0) {
                            Toast.makeText(sports_activity.this, "Please enter date",Toast.LENGTH_SHORT).show();
                        }

                        else {
                            // takes the reminder message
                            reminder_text = input_text.getText().toString();
                            Calendar cal = Calendar.getInstance();
                            // As in the long-press dialog, the pickers must have set every r_
                            // field, and filled time and date fields guarantee that they have.
                            cal.set(r_Year,r_Month,r_Day,r_Hour,r_Minute,0);
                            setAlarm(cal);
                            Toast.makeText(sports_activity.this, "Saved",Toast.LENGTH_SHORT).show();
                            wantToCloseDialog = true;
                        }
                        if(wantToCloseDialog)
                            dialog.dismiss();

                        //else dialog stays open
                    }
                });
                Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                // Marking the event consumed stops further handling of the reminder item.
                eventConsumed = true;
                break;
        }
        return eventConsumed;
    }
}
