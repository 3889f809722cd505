/*
 * Shows one TV channel's programme list for a chosen weekday, lets the user search programmes
 * across all channels, and schedules reminder notifications. onCreate maps the launch extra to a
 * channel and selects today in the action-bar day list; that selection reaches
 * onNavigationItemSelected, which calls sendRequest, and the response goes to showJSON, which
 * fills the list from ParseJSON_General's static arrays. Search text goes instead through
 * sendRequest_search and showJSON_search, and search_flag records which of the two row layouts is
 * showing so the click handlers read the right views. Both reminder dialogs fill the shared r_*
 * fields through pickers and pass a Calendar to setAlarm, which stores the reminder and registers
 * a wake-up broadcast.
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
import android.widget.ImageView;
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

/**
 * Acts as its own action-bar list listener, so every change of the day dropdown comes back through
 * onNavigationItemSelected.
 */
public class general_channel_schedule extends AppCompatActivity implements ActionBar.OnNavigationListener {

    /**
     * Header above the list: "day - date" for a schedule, "Results:" during a search, or the day
     * name alone when the server has no rows for that day.
     */
    private TextView mTextView;
    private AdView mAdView;
    private ActionBar actionBar;
    /**
     * Seven entries from Monday to Sunday; an entry's position is always day_id minus one, which
     * the switch statements below rely on.
     */
    private ArrayList<SpinnerNavItem_String> navSpinner;
    private TitleNavigationAdapter_String adapter;
    /**
     * channel_name is sent to the server as the channel parameter and is also appended to reminder
     * text; day_id is the server's day number "1" to "7" with Monday as "1"; day_name is the label
     * shown in the header.
     */
    String channel_id, channel_name, day_name, day_name_search, day_id;
    private ListView listView_general;
    /**
     * Zero-based dropdown position that matches day_id, e.g. Wednesday gives position 2 with
     * day_id "3".
     */
    Integer day_id_navspinner;
    /**
     * Schedule endpoint; sendRequest appends day and channel query parameters to it, while
     * JSON_URL_SEARCH takes a single match_word parameter.
     */
    public static final String JSON_URL = "https://tvguide-data.example/tvguide2/getData_generals.php";
    public static final String JSON_URL_SEARCH = "https://tvguide-data.example/tvguide2/getData_general_search.php";
    int i = 0;
    /**
     * Progress indicator, shown from onCreate until a schedule, a search result, the no-data
     * message, a failed load or the offline dialog hides it.
     */
    private ProgressBar spinner;
    /**
     * Current search text; sendRequest_search replaces it with its URL-encoded form before
     * building the query.
     */
    String match_word;
    /**
     * 0 while the list shows schedule rows (textViewTime, textViewTitle) and 1 while it shows
     * search rows that carry their own channel and date; the long-press and click handlers pick
     * view ids by it, and onNavigationItemSelected sets it back to 0 with the chosen day.
     */
    Integer search_flag;
    /**
     * Assigned in onCreateOptionsMenu; the list item click collapses it, so the menu must have
     * been created before a search result can be tapped.
     */
    SearchView searchView;


    //DATABASE
    Integer notifyId;
    /**
     * Opened in onCreate and closed in onDestroy; setAlarm writes each reminder row through it.
     */
    DatabaseHelper db;
    /**
     * Created in onCreate and stopped in onDestroy; every schedule and search request goes
     * through it.
     */
    RequestQueue requestQueue;
    /**
     * Set only by the picker callbacks, which also fill the text fields that are checked before
     * these values are used. r_Month stays zero-based as Calendar.set expects, and r_Month_db
     * holds the one-based month written to the database.
     */
    Integer r_Day, r_Month, r_Month_db, r_Year, r_Hour, r_Minute;
    String reminder_text;

    /**
     * Id of the overflow "Set a reminder" item added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private static final int MENU_ITEM_REMINDER = 1;
    static final int req1 = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_channel_schedule);
        db = new DatabaseHelper(this);
        requestQueue = Volley.newRequestQueue(this);
        // Start in schedule mode so the first load and the first long-press use the schedule row
        // layout.
        search_flag = 0;

        // Local reference; the item-click listener below captures it to swap the logo when a
        // search result is opened.
        ImageView channel_logo = findViewById(R.id.channel_logo);

        //ACTIONBAR
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        // List navigation turns the action-bar title area into the day dropdown that the adapter
        // below fills.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        navSpinner = new ArrayList<SpinnerNavItem_String>();
        navSpinner.add(new SpinnerNavItem_String("Monday"));
        navSpinner.add(new SpinnerNavItem_String("Tuesday"));
        navSpinner.add(new SpinnerNavItem_String("Wednesday"));
        navSpinner.add(new SpinnerNavItem_String("Thursday"));
        navSpinner.add(new SpinnerNavItem_String("Friday"));
        navSpinner.add(new SpinnerNavItem_String("Saturday"));
        navSpinner.add(new SpinnerNavItem_String("Sunday"));
        adapter = new TitleNavigationAdapter_String(getApplicationContext(), navSpinner);
        // onCreate never calls sendRequest itself; the first schedule load happens through the
        // selection callback this registers.
        actionBar.setListNavigationCallbacks(adapter, this);


        listView_general = findViewById(R.id.general_listview);
        mTextView = findViewById(R.id.text_date);
        spinner = findViewById(R.id.progressBar_general);
        // Stays visible until showJSON, the no-data branch, a failed load or the offline dialog
        // hides it.
        spinner.setVisibility(View.VISIBLE);


        Intent iin = getIntent();
        // Extras may be absent, and then channel_name, day_id and the dropdown selection all stay
        // unset.
        Bundle b = iin.getExtras();

        if (b != null) {
            // The extra is compared as a string from "0" to "27"; an id outside that range leaves
            // channel_name null and the logo empty.
            channel_id = b.get("CHANNEL_ID").toString();

            // Maps the numeric id to the channel name the server expects and to its logo; the
            // item-click switch below maps the same names back to logos, so a channel added here
            // must be added there too.
            switch (channel_id) {
                case "0":
                    channel_name = "RIK1";
                    channel_logo.setImageResource(R.drawable.rik1);
                    break;

                case "1":
                    channel_name = "RIK2";
                    channel_logo.setImageResource(R.drawable.rik2);
                    break;

                case "2":
                    channel_name = "ANT1";
                    channel_logo.setImageResource(R.drawable.ant1);
                    break;

                case "3":
                    channel_name = "MEGA";
                    channel_logo.setImageResource(R.drawable.megaone);
                    break;

                case "4":
                    channel_name = "ALPHA";
                    channel_logo.setImageResource(R.drawable.alfa);
                    break;

                case "5":
                    channel_name = "SIGMA";
                    channel_logo.setImageResource(R.drawable.sigma);
                    break;

                case "6":
                    channel_name = "CAPITAL";
                    channel_logo.setImageResource(R.drawable.capital);
                    break;

                case "7":
                    channel_name = "EXTRA";
                    channel_logo.setImageResource(R.drawable.extra);
                    break;

                case "8":
                    channel_name = "PLUS";
                    channel_logo.setImageResource(R.drawable.plus);
                    break;

                case "9":
                    channel_name = "NOVACINEMA1";
                    channel_logo.setImageResource(R.drawable.novacinema1);
                    break;

                case "10":
                    channel_name = "NOVACINEMA2";
                    channel_logo.setImageResource(R.drawable.novacinema2);
                    break;

                case "11":
                    channel_name = "NOVACINEMA3";
                    channel_logo.setImageResource(R.drawable.novacinema3);
                    break;

                case "12":
                    channel_name = "NOVACINEMA4";
                    channel_logo.setImageResource(R.drawable.novacinema4);
                    break;

                case "13":
                    channel_name = "FOX";
                    channel_logo.setImageResource(R.drawable.fox);
                    break;

                case "14":
                    channel_name = "FOX_LIFE";
                    channel_logo.setImageResource(R.drawable.foxlife);
                    break;

                case "15":
                    channel_name = "DISCOVERY_CHANNEL";
                    channel_logo.setImageResource(R.drawable.discovery);
                    break;

                case "16":
                    channel_name = "DISCOVERY_SCIENCE";
                    channel_logo.setImageResource(R.drawable.discovery_science);
                    break;

                case "17":
                    channel_name = "IDX";
                    channel_logo.setImageResource(R.drawable.idextra);
                    break;

                case "18":
                    channel_name = "ANIMAL_PLANET";
                    channel_logo.setImageResource(R.drawable.animal);
                    break;

                case "19":
                    channel_name = "NATIONAL_GEOGRAPHIC";
                    channel_logo.setImageResource(R.drawable.natgeo);
                    break;

                case "20":
                    channel_name = "NATIONAL_GEOGRAPHIC_WILD";
                    channel_logo.setImageResource(R.drawable.natgeowild);
                    break;

                case "21":
                    channel_name = "HISTORY_CHANNEL";
                    channel_logo.setImageResource(R.drawable.history);
                    break;

                case "22":
                    channel_name = "VIASAT_HISTORY";
                    channel_logo.setImageResource(R.drawable.viasat);
                    break;

                case "23":
                    channel_name = "ENTERTAINMENT";
                    channel_logo.setImageResource(R.drawable.entertainment);
                    break;

                case "24":
                    channel_name = "BOOMERANG";
                    channel_logo.setImageResource(R.drawable.boomerang);
                    break;

                case "25":
                    channel_name = "CARTOON_NETWORK";
                    channel_logo.setImageResource(R.drawable.cartoonnetwork);
                    break;

                case "26":
                    channel_name = "DISNEY_CHANNEL";
                    channel_logo.setImageResource(R.drawable.disney);
                    break;

                case "27":
                    channel_name = "NICKELODEON";
                    channel_logo.setImageResource(R.drawable.nickelodeon);
                    break;

            }


            Date d = new Date();
            // Locale.US makes the formatter always return English day names, so the case labels
            // match whatever language the device uses; e.g. a Wednesday gives day_id "3" and
            // dropdown position 2.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
            String dayOfTheWeek = sdf.format(d);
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

                // Reached only if the formatter returns a name that is not listed, and falls back
                // to Monday.
                default:
                    day_id = "1";
                    day_id_navspinner = 0;
                    break;
            }

            // Selecting today's position makes the dropdown report a selection, and that listener
            // sets day_name and loads the schedule.
            actionBar.setSelectedNavigationItem(day_id_navspinner);

        }

        // A long press opens a reminder dialog whose text is prefilled as "time - title -
        // channel".
        listView_general.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                final String selectedProgramme;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(general_channel_schedule.this);

                // Schedule rows and search rows use different view ids. Schedule rows take the
                // channel from the current channel_name, e.g. "20:00 - News - RIK1", while search
                // rows supply their own channel name.
                if (search_flag == 0){
                    final TextView txtTime = arg1.findViewById(R.id.textViewTime);
                    final TextView txtTitle = arg1.findViewById(R.id.textViewTitle);
                    String r_time = txtTime.getText().toString();
                    String r_title = txtTitle.getText().toString();
                    selectedProgramme = r_time + " - " + r_title + " - " + channel_name;
                } else {
                    final TextView txtTime = arg1.findViewById(R.id.time_generals);
                    final TextView txtTitle = arg1.findViewById(R.id.title);
                    final TextView txt_channel_name = arg1.findViewById(R.id.channel_name);
                    String r_time = txtTime.getText().toString();
                    String r_title = txtTitle.getText().toString();
                    String r_channel_name = txt_channel_name.getText().toString();
                    selectedProgramme = r_time + " - " + r_title + " - " + r_channel_name;
                }

                LayoutInflater inflater = (LayoutInflater) general_channel_schedule.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent because the dialog provides the container when setView
                // attaches it.
                final View view = inflater.inflate(R.layout.custom_alertdialog, null, false);
                alertDialog.setView(view);

                final EditText input_text = view.findViewById(R.id.reminder_text);
                final EditText input_time = view.findViewById(R.id.reminder_time);
                final EditText input_date = view.findViewById(R.id.reminder_date);

                // Not focusable so a tap opens a picker instead of the keyboard; the time and date
                // text can therefore only come from the pickers, which also set the r_* fields.
                input_time.setFocusable(false);
                input_time.setClickable(true);
                input_date.setFocusable(false);
                input_date.setClickable(true);

                input_text.setText(selectedProgramme);
                input_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens at the current hour and minute in 24-hour mode.
                        Calendar mcurrentTime = Calendar.getInstance();
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(general_channel_schedule.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                // The raw values are kept for the Calendar, and the field shows
                                // them zero-padded, e.g. 9 and 5 become "09:05".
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
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based and is stored that way for
                                // Calendar.set, while the text adds one, so dayOfMonth 3 and
                                // monthOfYear 1 display as "03/02/" followed by the year.
                                r_Day = dayOfMonth;
                                r_Month = monthOfYear;
                                r_Year = year;
                                input_date.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear + 1) + "/" + year);

                            }
                        };
                        android.app.DatePickerDialog d = new android.app.DatePickerDialog(general_channel_schedule.this,
                                dpd, mYear, mMonth, mDay);
                        d.show();
                    }
                });

                // Null listeners here because the default button handling always dismisses the
                // dialog; after show() the buttons get their own listeners so that a failed check
                // can keep the dialog open. getButton returns the buttons only once the dialog is
                // shown, so this order is required.
                alertDialog.setPositiveButton(android.R.string.ok, null);
                alertDialog.setNegativeButton(android.R.string.cancel, null);

                final AlertDialog dialog = alertDialog.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Text, time and date are checked in that order, and only the first empty
                        // one is reported.
                        boolean wantToCloseDialog = false;

                        if (input_text.getText().toString().trim().length() == 0) {
                            Toast.makeText(general_channel_schedule.this, "Please enter text", Toast.LENGTH_SHORT).show();
                        } else if (input_time.getText().toString().trim().length() == 0) {
                            Toast.makeText(general_channel_schedule.this, "Please enter time", Toast.LENGTH_SHORT).show();
                        } else if (input_date.getText().toString().trim().length() == 0) {
                            Toast.makeText(general_channel_schedule.this, "Please enter date", Toast.LENGTH_SHORT).show();
                        } else {
                            reminder_text = input_text.getText().toString();
                            Calendar cal = Calendar.getInstance();
                            // Seconds are set to zero; the milliseconds keep whatever value the
                            // current instant had when getInstance ran.
                            cal.set(r_Year, r_Month, r_Day, r_Hour, r_Minute, 0);

                            setAlarm(cal);

                            Toast.makeText(general_channel_schedule.this, "Saved", Toast.LENGTH_SHORT).show();
                            wantToCloseDialog = true;
                        }
                        
                        if (wantToCloseDialog)
                            dialog.dismiss();
                            //else dialog stays open
                    }
                });

                // Cancel only closes the dialog and saves nothing.
                Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });

                // Returning true consumes the long press, so the ordinary click listener does not
                // also run for the same row.
                return true;
            }
        });

        // Only acts in search mode: it opens the tapped result's channel and day as a normal
        // schedule.
        listView_general.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                if(search_flag != 0) {
                    // channel_db_name holds the server's channel name for the row, and it replaces
                    // channel_name so that sendRequest queries that channel.
                    final TextView txt_channel_name = v.findViewById(R.id.channel_db_name);
                    channel_name = txt_channel_name.getText().toString();
                    // The same names as the id switch in onCreate; a name that is not listed keeps
                    // the previous logo.
                    switch (channel_name) {
                        case "RIK1":
                            channel_logo.setImageResource(R.drawable.rik1);
                            break;

                        case "RIK2":
                            channel_logo.setImageResource(R.drawable.rik2);
                            break;

                        case "ANT1":
                            channel_logo.setImageResource(R.drawable.ant1);
                            break;

                        case "MEGA":
                            channel_logo.setImageResource(R.drawable.megaone);
                            break;

                        case "ALPHA":
                            channel_logo.setImageResource(R.drawable.alfa);
                            break;

                        case "SIGMA":
                            channel_logo.setImageResource(R.drawable.sigma);
                            break;

                        case "CAPITAL":
                            channel_logo.setImageResource(R.drawable.capital);
                            break;

                        case "EXTRA":
                            channel_logo.setImageResource(R.drawable.extra);
                            break;

                        case "PLUS":
                            channel_logo.setImageResource(R.drawable.plus);
                            break;

                        case "NOVACINEMA1":
                            channel_logo.setImageResource(R.drawable.novacinema1);
                            break;

                        case "NOVACINEMA2":
                            channel_logo.setImageResource(R.drawable.novacinema2);
                            break;

                        case "NOVACINEMA3":
                            channel_logo.setImageResource(R.drawable.novacinema3);
                            break;

                        case "NOVACINEMA4":
                            channel_logo.setImageResource(R.drawable.novacinema4);
                            break;

                        case "FOX":
                            channel_logo.setImageResource(R.drawable.fox);
                            break;

                        case "FOX_LIFE":
                            channel_logo.setImageResource(R.drawable.foxlife);
                            break;

                        case "DISCOVERY_CHANNEL":
                            channel_logo.setImageResource(R.drawable.discovery);
                            break;

                        case "DISCOVERY_SCIENCE":
                            channel_logo.setImageResource(R.drawable.discovery_science);
                            break;

                        case "IDX":
                            channel_logo.setImageResource(R.drawable.idextra);
                            break;

                        case "ANIMAL_PLANET":
                            channel_logo.setImageResource(R.drawable.animal);
                            break;

                        case "NATIONAL_GEOGRAPHIC":
                            channel_logo.setImageResource(R.drawable.natgeo);
                            break;

                        case "NATIONAL_GEOGRAPHIC_WILD":
                            channel_logo.setImageResource(R.drawable.natgeowild);
                            break;

                        case "HISTORY_CHANNEL":
                            channel_logo.setImageResource(R.drawable.history);
                            break;

                        case "VIASAT_HISTORY":
                            channel_logo.setImageResource(R.drawable.viasat);
                            break;

                        case "ENTERTAINMENT":
                            channel_logo.setImageResource(R.drawable.entertainment);
                            break;

                        case "BOOMERANG":
                            channel_logo.setImageResource(R.drawable.boomerang);
                            break;

                        case "CARTOON_NETWORK":
                            channel_logo.setImageResource(R.drawable.cartoonnetwork);
                            break;

                        case "DISNEY_CHANNEL":
                            channel_logo.setImageResource(R.drawable.disney);
                            break;

                        case "NICKELODEON":
                            channel_logo.setImageResource(R.drawable.nickelodeon);
                            break;
                    }


                    final TextView txtview_day = v.findViewById(R.id.date_generals);
                    String txt_day = txtview_day.getText().toString();
                    // The row's date text must contain a space, and the weekday is everything
                    // before the first one, e.g. text beginning "Monday " gives "Monday".
                    day_name_search = txt_day.substring(0, txt_day.indexOf(" ")); // "Monday"
                    // There is no default case, so an unrecognised day keeps the previous day_id
                    // and dropdown position.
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

                    // The selection callback sets day_id from this position, so the day taken
                    // from the result is kept.
                    actionBar.setSelectedNavigationItem(day_id_navspinner);
                    channel_logo.setVisibility(View.VISIBLE);
                    // collapse the search view
                    searchView.onActionViewCollapsed();
                    sendRequest();
                    // Reset after the request is queued; the response arrives later, so the later
                    // long-presses and clicks already see schedule mode.
                    search_flag = 0;
                }
            }
        });

        // Initialises the Mobile Ads SDK with the app id string before the banner below requests
        // an ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .build();


        mAdView.loadAd(adRequest);


    }



    /**
     * Loads the schedule for the current day_id and channel_name. Without a network it shows a
     * blocking dialog whose Retry restarts the activity with the same intent, keeping CHANNEL_ID,
     * and whose Cancel closes the screen.
     */
    private void sendRequest(){

        if(!isNetworkAvailable()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Internet Connection Required")
                    .setCancelable(false)
                    .setPositiveButton("Retry",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            spinner.setVisibility(View.GONE);
            alert.show();

        }

        // Values are appended as they are, e.g. day "3" with RIK1 gives "?day=3&channel=RIK1".
        final String url_final = JSON_URL + "?day=" + day_id + "&channel=" + channel_name;

        StringRequest stringRequest = new StringRequest(url_final,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An answer that comes after a search began (search_flag 1) is dropped, so
                        // that its rows are not read as search rows.
                        if(search_flag != 0) {
                            spinner.setVisibility(View.GONE);
                            return;
                        }

                        // A body of exactly 13 characters is treated as no data: the header shows
                        // only the day name, the list is emptied and a toast names the day.
                        if(response.length() == 13) {

                            mTextView.setText(day_name);
                            listView_general.setAdapter(null);
                            Toast.makeText(general_channel_schedule.this, "There are no data for " + day_name, Toast.LENGTH_SHORT).show();
                            spinner.setVisibility(View.GONE);

                        } else {
                            showJSON(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        spinner.setVisibility(View.GONE);
                        Toast.makeText(general_channel_schedule.this, "Could not load the listings for " + day_name, Toast.LENGTH_SHORT).show();
                    }
                });

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * ParseJSON_General fills static parallel arrays, and this method reads them after the parse.
     * The header uses only the first row's day code and date, so all rows are taken to belong to
     * one day.
     */
    private void showJSON(String json){
        ParseJSON_General pj = new ParseJSON_General(json);
        pj.parseJSON();

        // Server day codes "1" to "7" map back to names; any other code leaves day_name as it was.
        switch(ParseJSON_General.day[0]) {
            case "1":
                day_name = "Monday";
                break;
            case "2":
                day_name = "Tuesday";
                break;
            case "3":
                day_name = "Wednesday";
                break;
            case "4":
                day_name = "Thursday";
                break;
            case "5":
                day_name = "Friday";
                break;
            case "6":
                day_name = "Saturday";
                break;
            case "7":
                day_name = "Sunday";
                break;
        }
        mTextView.setText(day_name + " - " + ParseJSON_General.date[0]);
        // The adapter receives the parallel time and title arrays, so index n in both describes
        // the same programme.
        CustomList_general cl = new CustomList_general(this, ParseJSON_General.time, ParseJSON_General.title);
        listView_general.setAdapter(cl);

        spinner.setVisibility(View.GONE);

    }

    /**
     * Maps dropdown positions 0 to 6 to day_id "1" to "7" and their names, also during a search,
     * which the chosen day ends, and loads that day.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        if(itemPosition == 0)
        {
            day_id_navspinner = 0;
            day_id = "1";
            day_name = "Monday";
        }

        if(itemPosition == 1)
        {
            day_id_navspinner = 1;
            day_id = "2";
            day_name = "Tuesday";
        }

        if(itemPosition == 2)
        {
            day_id_navspinner = 2;
            day_id = "3";
            day_name = "Wednesday";
        }

        if(itemPosition == 3)
        {
            day_id_navspinner = 3;
            day_id = "4";
            day_name = "Thursday";
        }

        if(itemPosition == 4)
        {
            day_id_navspinner = 4;
            day_id = "5";
            day_name = "Friday";
        }

        if(itemPosition == 5)
        {
            day_id_navspinner = 5;
            day_id = "6";
            day_name = "Saturday";
        }

        if(itemPosition == 6)
        {
            day_id_navspinner = 6;
            day_id = "7";
            day_name = "Sunday";
        }

        // A chosen day ends search mode, so the rows that load are read as schedule rows.
        search_flag = 0;
        // Every selection reloads, even when the same day is chosen again.
        sendRequest();
        return true;
    }

    /**
     * Returns true whenever the system reports an active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * Stores the reminder and schedules its broadcast. The id is the current epoch time in seconds
     * reduced modulo Integer.MAX_VALUE to fit an int, so two reminders saved within the same
     * second share an id.
     */
    private void setAlarm(Calendar targetCal) {
        notifyId = (int)((new Date().getTime()/1000L) % Integer.MAX_VALUE);
        String r_Day_db_zero = String.format("%02d", r_Day);
        r_Month_db = r_Month + 1;
        String r_Month_db_zero = String.format("%02d", r_Month_db);
        // Stored as yyyyMMdd; with r_Month 1 and r_Day 3 the part after the year is "0203".
        String db_date = r_Year.toString() + r_Month_db_zero + r_Day_db_zero;

        String r_Hour_db_zero = String.format("%02d", r_Hour);
        String r_Minute_db_zero = String.format("%02d", r_Minute);
        // Stored as HHmm, e.g. 9:05 becomes "0905".
        String db_time = r_Hour_db_zero + r_Minute_db_zero;


        //INSERT DATA TO REMINDERS TABLE
        db.insertDataToRemindersTable(
                notifyId,
                db_date,
                db_time,
                reminder_text
        );

        //SEND TO RECEIVER
        Intent intent = new Intent(this, AlarmReceiver.class);
        // AlarmReceiver gets the same id as the database row, so the notification and the stored
        // reminder can be matched.
        intent.putExtra("REMINDER_ID", notifyId);
        intent.putExtra("reminder_text", reminder_text);

        AlarmManager alarmManager =  (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);

        // notifyId is also the request code, so reminders with different ids get separate
        // PendingIntents; with a matching id, FLAG_UPDATE_CURRENT replaces the existing intent's
        // extras instead of adding a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(),
                notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP uses wall-clock time and wakes the device; on API 19 and later the system may
        // deliver set() alarms inexactly.
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(),
                pendingIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate, then stops the request queue; the null check
        // covers a destroy that comes before the helper was created.
        if (db != null) {
            db.close();
        }
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search,menu);
        MenuItem item = menu.findItem(R.id.menu_search);

        // Looked up again because the logo in onCreate is a local variable.
        final ImageView channel_logo = findViewById(R.id.channel_logo);
        // Kept in a field so the list's item-click handler can collapse it.
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only empties the list and enters search mode; otherwise it runs
                // the search. Returning false leaves the default submit handling to the
                // SearchView.
                match_word = query;
                if(match_word.length()==0)
                {
                    listView_general.setAdapter(null);
                    search_flag = 1;
                } else {
                    search_flag = 1;
                    mTextView.setText("Results:");
                    listView_general.setAdapter(null);
                    channel_logo.setVisibility(View.GONE);
                    sendRequest_search();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                match_word = newText;
                // Searches on every keystroke once the text is longer than three characters:
                // "abcd" triggers a request and "abc" does not.
                if (match_word.length()>3) {
                    search_flag = 1;
                    mTextView.setText("Results:");
                    listView_general.setAdapter(null);
                    channel_logo.setVisibility(View.GONE);
                    sendRequest_search();
                }
                // Clearing the text reloads the current channel's schedule with the logo shown and
                // ends in schedule mode.
                if(match_word.length()==0)
                {
                    search_flag = 1;
                    listView_general.setAdapter(null);
                    channel_logo.setVisibility(View.VISIBLE);
                    sendRequest();
                    search_flag = 0;
                }
                return true;
            }
        });

        // Add menu item to the Overflow menu.
        menu.add(Menu.NONE, MENU_ITEM_REMINDER, Menu.NONE, "Set a reminder");

        return true;
    }

    /**
     * Opens the same reminder dialog as a long press, but with empty text for the user to type;
     * any other item id returns false so default menu handling still applies.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem mi) {
        boolean handled = false;

        switch (mi.getItemId()) {
            case MENU_ITEM_REMINDER:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(general_channel_schedule.this);
                LayoutInflater inflater = (LayoutInflater) general_channel_schedule.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.custom_alertdialog, null, false);
                alertDialog.setView(view);
                // The layout and validation match the long-press dialog, and both write the same
                // r_* fields and reminder_text before calling setAlarm.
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
                        android.app.TimePickerDialog mTimePicker;
                        mTimePicker = new android.app.TimePickerDialog(general_channel_schedule.this, new android.app.TimePickerDialog.OnTimeSetListener() {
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

                        android.app.DatePickerDialog.OnDateSetListener dpd = new android.app.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                r_Day = dayOfMonth;
                                r_Month = monthOfYear;
                                r_Year = year;
                                input_date.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear + 1) + "/" + year);

                            }
                        };
                        android.app.DatePickerDialog d = new android.app.DatePickerDialog(general_channel_schedule.this,
                                dpd, mYear, mMonth, mDay);
                        d.show();
                    }
                });

                alertDialog.setPositiveButton(android.R.string.ok, null);
                alertDialog.setNegativeButton(android.R.string.cancel, null);

                // As in the long-press dialog, the buttons are only replaced after show(), because
                // getButton returns them once the dialog is shown.
                final AlertDialog dialog = alertDialog.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean wantToCloseDialog = false;

                        if (input_text.getText().toString().trim().length() == 0) {
                            Toast.makeText(general_channel_schedule.this, "Please enter text", Toast.LENGTH_SHORT).show();
                        } else if (input_time.getText().toString().trim().length() == 0) {
                            Toast.makeText(general_channel_schedule.this, "Please enter time", Toast.LENGTH_SHORT).show();
                        } else if (input_date.getText().toString().trim().length() == 0) {
                            Toast.makeText(general_channel_schedule.this, "Please enter date", Toast.LENGTH_SHORT).show();
                        } else {
                            reminder_text = input_text.getText().toString();
                            Calendar cal = Calendar.getInstance();
                            // Seconds are set to zero, and r_Month is zero-based as Calendar.set
                            // expects.
                            cal.set(r_Year, r_Month, r_Day, r_Hour, r_Minute, 0);

                            setAlarm(cal);

                            Toast.makeText(general_channel_schedule.this, "Saved", Toast.LENGTH_SHORT).show();
                            wantToCloseDialog = true;
                        }

                        if (wantToCloseDialog)
                            dialog.dismiss();
                        //else dialog stays open
                    }
                });

                Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                // Marks the item as handled so the menu does not process it further.
                handled = true;
                break;

            default:
                break;
        }

        return handled;
    }

    /**
     * Runs the cross-channel search for match_word, with the same offline dialog as sendRequest.
     */
    private void sendRequest_search() {

        if(!isNetworkAvailable()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Internet Connection Required")
                    .setCancelable(false)
                    .setPositiveButton("Retry",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            spinner.setVisibility(View.GONE);
            alert.show();

        }

        try {
            // Form-encodes the text in UTF-8, e.g. "a b" becomes "a+b" and non-ASCII letters
            // become %XX sequences.
            match_word = URLEncoder.encode(match_word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        match_word = match_word.replaceAll(" ", "%20");
        // The encoded word is the only query parameter.
        String url_final_search = JSON_URL_SEARCH + "?match_word=" + match_word;


        StringRequest stringRequest = new StringRequest(url_final_search,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A 13-character body is ignored, so the list stays empty because the
                        // callers cleared it before this request. An answer that comes after the
                        // search was left (search_flag 0) is dropped too.
                        if(response.length() != 13 && search_flag != 0) {

                            showJSON_search(response);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(general_channel_schedule.this, "Could not load the search results", Toast.LENGTH_SHORT).show();
                    }
                });

        //Adding request to the queue
        requestQueue.add(stringRequest);



    }

    /**
     * ParseJSON_General_search fills five static parallel arrays (time, title, channel, day,
     * date), and the search row layout reads each by the same index; a tap on a row uses its
     * channel and day to return to schedule mode.
     */
    private void showJSON_search(String json) {
        ParseJSON_General_search pj = new ParseJSON_General_search(json);
        pj.parseJSON();

        CustomList_general_search cl_search = new CustomList_general_search(general_channel_schedule.this, ParseJSON_General_search.time,
                ParseJSON_General_search.title, ParseJSON_General_search.channel,
                ParseJSON_General_search.day, ParseJSON_General_search.date);

        listView_general.setAdapter(cl_search);

        // Hides the indicator from onCreate once results are shown.
        spinner.setVisibility(View.GONE);
    }
}
