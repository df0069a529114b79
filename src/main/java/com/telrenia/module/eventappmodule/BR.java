/*
 * Gives each data-binding variable name a fixed integer id, from 0 to 68 with no gaps or repeats.
 * DataBinderMapperImpl's InnerBrLookup holds the same pairs the other way round and turns an id
 * back into its name. Any id changed here must change there too, or that reverse lookup returns
 * the wrong name or null.
 */
package com.telrenia.module.eventappmodule;

/**
 * BR is the resource class to access the variables used in data binding for layout resources.
 */
public class BR {
    /**
     * Id 0 is the data-binding library's "all properties" id. A change notice sent with it tells
     * every bound expression to refresh, not just one variable, so no named variable may take 0.
     */
    public static final int _all = 0;
    /**
     * The fields are sorted by name, not by id. To find which name owns a given number, read
     * InnerBrLookup in DataBinderMapperImpl, which lists them in id order.
     */
    public static final int addRemoveButtonLayout = 23;
    public static final int allActivitiesButtonLayout = 62;
    public static final int animationDuration = 58;
    public static final int animationImage = 24;
    public static final int animationType = 42;
    public static final int background = 27;
    public static final int bodyTextLayout = 12;
    public static final int buttonBar = 22;
    public static final int buttonBarLayout = 16;
    public static final int capture = 17;
    public static final int category1RowHeader = 30;
    public static final int columnCount = 57;
    public static final int communicationsOptIn = 20;
    public static final int currentEventActivity = 47;
    public static final int description = 38;
    public static final int displayedEventActivities = 18;
    public static final int eventActivity = 41;
    public static final int eventActivityDetail = 8;
    public static final int eventActivityListItemLayout = 68;
    public static final int eventActivityListLayout = 49;
    public static final int eventDate = 33;
    public static final int eventDateLayout = 25;
    public static final int eventDates = 19;
    public static final int eventSchedule = 60;
    public static final int eventScheduleTextColor = 7;
    public static final int eventTimeLayout = 2;
    public static final int eventTimes = 35;
    public static final int fanCam = 15;
    public static final int finalImage = 43;
    public static final int flashButton = 31;
    public static final int footer = 37;
    public static final int forecolor = 39;
    public static final int header = 29;
    public static final int instructions = 1;
    public static final int isInMyEvents = 14;
    public static final int isMyEventsEnabled = 52;
    public static final int isSelected = 48;
    public static final int listItemNotSelected = 10;
    public static final int listItemSelected = 36;
    public static final int liveWave = 4;
    public static final int merge = 13;
    public static final int myActivitiesButtonLayout = 53;
    public static final int myEventsOnly = 61;
    public static final int myEventsTextColor = 5;
    public static final int nextButtonLayout = 59;
    public static final int onFirstPage = 45;
    public static final int overlayListLayout = 46;
    public static final int pageSelectorLayout = 44;
    public static final int photo = 54;
    public static final int photoItemBackground = 51;
    public static final int photoListLayout = 11;
    public static final int photos = 9;
    public static final int previousButtonLayout = 21;
    public static final int selectedEventFilterColor = 34;
    public static final int singleColumnButton = 66;
    public static final int skipButtonLayout = 56;
    public static final int status = 32;
    public static final int statusText = 65;
    public static final int subTitleLayout = 6;
    public static final int threeColumnsButton = 55;
    public static final int title = 40;
    public static final int titleLayout = 63;
    public static final int twoColumnsButton = 26;
    public static final int userRegForm = 3;
    public static final int userRegLogin = 50;
    public static final int waiver = 67;
    public static final int walkthrough = 28;
    public static final int walkthroughPage = 64;
}
