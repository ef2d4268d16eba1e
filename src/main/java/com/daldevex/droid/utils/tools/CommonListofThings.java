/*
 * Holds fixed lookup tables for form choices, such as Nigerian states and their local areas,
 * senatorial districts, banks, months, marital status and pay frequency. Most of them are handed
 * out as lists built with Arrays.asList over shared static arrays. A static initializer fills the
 * generated tables VALUES, YEARS, DATES and TIME_SLOTS once, when the class loads, while the
 * getValuesStr and getYearsStr methods build a fresh number sequence on each call. State data is
 * linked by position: STATES_2, getStateNameIndex and STATES_LGA_ARR share one 37-entry order,
 * whereas getStateGPS searches its own name/coordinate table by name.
 */
package com.daldevex.droid.utils.tools;

import java.util.Arrays;
import java.util.List;

/**
 * Has only static members and keeps no state beyond its arrays, so every accessor reads the same
 * shared data no matter where it is called from.
 */
public class CommonListofThings {

    /**
     * Returned by getMaritalStatusList; the second set, returned by getSocialMaritalStatusList,
     * starts with "Unknown" and adds "Engaged" and "Other" but has no separated or divorced entry.
     */
    private final static String[] M_STATUS = { "Married", "Single", "Separated", "Divorced" };
    private final static String[] M_STATUS2 = { "Unknown", "Married", "Single", "Engaged", "Other" };
    private final static String[] RELIGION = { "Christianity", "Islam", "Other" };

    /**
     * getCountryList returns these two entries; COUNTRY_LIST, returned by getAllCountryLists,
     * holds only "Nigeria".
     */
    private final static String[] COUNTRIES = { "Nigeria", "Foreign" };
    private final static String[] SEX = { "Male", "Female" };
    private final static String[] SALUTES = { "Mr.", "Mrs.", "Ms.", "Miss"};

    /**
     * Has 38 entries: the 36 states in alphabetical order, then "Abuja" and "Foreign". Positions 0
     * to 35 match STATES_2, but position 36 is "Abuja" here and "FCT" there, and only this array
     * has a 38th entry.
     */
    private final static String[] STATES = { "Abia", "Adamawa","Akwa-Ibom","Anambra", "Bauchi", "Bayelsa", "Benue", "Borno", "Cross River", "Delta",
            "Ebonyi", "Edo", "Ekiti", "Enugu","Gombe","Imo", "Jigawa", "Kaduna", "Kano", "Katsina", "Kebbi", "Kogi", "Kwara", "Lagos",
            "Nasarawa", "Niger", "Ogun", "Ondo", "Osun", "Oyo", "Plateau", "Rivers", "Sokoto", "Taraba", "Yobe", "Zamfara", "Abuja","Foreign" };
  /**
   * Has 37 entries and names the capital territory "FCT". Its order sets the indexes that
   * getStateNameIndex returns, the option values that main prints (index + 1) and the rows of
   * STATES_LGA_ARR, so inserting or reordering a name here shifts all three.
   */
  public final static String[] STATES_2 = { "Abia", "Adamawa","Akwa-Ibom","Anambra", "Bauchi", "Bayelsa", "Benue", "Borno", "Cross River", "Delta",
            "Ebonyi", "Edo", "Ekiti", "Enugu","Gombe","Imo", "Jigawa", "Kaduna", "Kano", "Katsina", "Kebbi", "Kogi", "Kwara", "Lagos",
          "Nasarawa", "Niger", "Ogun", "Ondo", "Osun", "Oyo", "Plateau", "Rivers", "Sokoto", "Taraba", "Yobe", "Zamfara", "FCT" };

    private final static String[] CGPA = {"First Class", "Second Class Upper", "Second Class Lower", "Third Class", "Pass"};
    private final static String[] STATUS = {"Employed", "Unemployed", "Independent"};
    private final static String[] JOB_TYPE = {"PART-TIME", "FULL-TIME"};
    private final static String[] EMPLOYER_TYPES = {"GOVT", "PRIVATE", "FOREIGN", "CONTRACTOR"};

    /**
     * Underscored identifiers returned by getQualificationCategories; they are kept apart from the
     * spaced labels in EDU_CATEGORY.
     */
    private final static String[] Q_CATEGORY = {"Work_Experience","Project_Experience","Social_Experience",
            "Spiritual_Experience","Other_Experience"};

    private static final String[] EDU_CATEGORY = {"Primary Education",
                                    "Secondary Education","College Degree","First Degree","Post Graduate Degree","Vocational Degree",
                                    "Professional Certification", "Skill Acquisition Programme", "Informal Training", "Other Training"};

    public static final String[] COUNTRY_LIST = {"Nigeria"};

    /**
     * A flat list returned by getSenatorials. It is not grouped or indexed by state, so no
     * position here lines up with STATES_2.
     */
    public static final String[] SENATORIAL_LIST = {"Abra Central","Abra North","Abra South","Adamawa Central","Adamawa North","Adamawa South",
            "Akwa Ibom North East","Akwa Ibom North West","Akwa Ibom South","Anambra Central","Anambra North","Anambra South",
            "Bauchi Central","Bauchi North","Bauchi South","Bayelsa Central","Bayelsa East","Bayelsa West",
            "Benue North East","Benue North West","Benue South","Borno","Borno Central","Borno South","Cross River Central","Cross River North",
            "Cross River South","Delta Central","Delta North","Delta South","Ebonyi Central","Ebonyi North",
            "Ebonyi South","Edo Central","Edo North","Edo South","Ekiti Central","Ekiti North","Ekiti South",
            "Enugu East","Enugu North","Enugu West","FCT","Gombe Central","Gombe North","Gombe South","Imo East","Imo East","Imo West",
            "Jigawa North East","Jigawa North West","Jigawa South West","Kaduna Central","Kaduna North","Kaduna South",
            "Kano","Kano Central","Kano South","Katsina Central","Katsina Central","Katsina South","Kebbi Central",
            "Kebbi North","Kebbi South","Kogi Central","Kogi East","Kogi West","Kwara Central","Kwara North",
            "Kwara South","Lagos Central","Lagos East","Lagos West","Nasarawa South","Nassarawa North","Nassarawa West",
            "Niger East","Niger North","Niger South","Ogun Central","Ogun East","Ogun West","Ondo Central","Ondo North",
            "Ondo South","Osun Central","Osun East","Osun West","Oyo Central","Oyo North","Oyo South",
            "Plateau Central","Plateau North","Plateau South","Rivers East","Rivers South East","Rivers West",
            "Sokoto East","Sokoto South","Sokoto South","Taraba Central","Taraba North","Taraba South","Yobe East",
            "Yobe North","Yobe South","Zamfara Central","Zamfara North","Zamfara West"};

    private final static String[] PAY_FREQ = {"Per-Hour", "Per-Day", "Per-Week", "Per-Month", "Per-Year", "Contract"};


    private final static String[] INDUSTRY = {"Oil and Gas", "Information Technology", "Telecommunication",
        "Banking and Finance", "Industry", "Education"};


    private static final String[] FEEDBACK_TYPE = {"ERROR", "SUGGESTION", "INFORMATION", "TESTIMONIAL"};
    /**
     * Entries are not all three letters ("April", "July", "Sept"), so they cannot be derived by
     * cutting MONTHS down. Index 0 is January here and in MONTHS, so a month number is index + 1.
     */
    private static final String[] MONTHS_SHORT = {"Jan", "Feb", "Mar", "April", "May", "Jun", "July", "Aug",
        "Sept", "Oct", "Nov", "Dec"};
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
        "September", "October", "November", "December"};
    /**
     * Returned by getDurationMetric. TIME_METRIC below is a separate, mixed-case set that also has
     * minutes and hours.
     */
    private static final String[] DURATION_METRIC = {"DAYS", "WEEKS", "MONTHS", "YEARS"};
    private static final String[] SCH_STATUS = {"COMPLETED", "CURRENT", "CANCELLED"};

    private static final String[] QUESTION_CHOICE = {"Yes", "No"};
    /**
     * Public, so it can be read directly as well as through getRoles.
     */
    public static final String[] ROLES = {"USER", "ADMIN"};
    /**
     * Returned by getBanksAsList, one of the few getters typed as List<String>.
     */
    public static final String[] NAIJA_BANKS = {"GTBank PLC", "Ecobank", "Zenith Bank", "Access Bank", "First Bank PLC", "UBA",
                            "Union Bank", "Wema Bank", "ETB", "Diamond Bank", "Keystone Bank", "Skye Bank", "Enterprise Bank"};

    /**
     * Public and not final, so any caller can replace or overwrite it. All 100 slots are null
     * until the static block stores 0 to 99.
     */
    public static Integer[] VALUES = new Integer[100];

    /**
     * The static block fills this with 1948 to 2047, one year per slot.
     */
    public static Integer[] YEARS = new Integer[100];
    /**
     * The static block fills this with "1" to "31", one string per day of the month.
     */
    public static String[] DATES = new String[31];
    /**
     * The reference is final but the elements are not; they stay null until the static block
     * writes "0:00" to "23:00".
     */
    private static final String[] TIME_SLOTS = new String[24];

    /**
     * A flat array of 74 strings: each state name, or "Abuja", is followed by one comma-separated
     * coordinate string. getStateGPS depends on every name being directly followed by its
     * coordinates, so any edit must add or remove entries in pairs.
     */
    private static final String[] STATE_GEOS = {"Abia", "5.430892099999999, 7.524724300000003", "Adamawa", "9.3250497, 12.438058100000035",
            "Akwa-Ibom", "4.929986899999999, 7.872160000000008", "Anambra", "6.2757656, 7.006839300000024", "Bauchi", "10.30982, 9.845172000000048", "Bayelsa", "4.867776699999999, 5.8987138999999615",
            "Benue","7.350825899999999, 8.836275500000056","Borno","12.1205201, 13.174034799999959","Cross River","6.167031499999999, 8.660058599999957",
            "Delta","5.5324624, 5.8987138999999615","Ebonyi","6.177973, 7.959286300000031","Edo","6.5438101, 5.8987138999999615","Ekiti","7.665581299999999, 5.310250499999938",
            "Enugu","6.4526667, 7.510333299999957","Gombe","10.2824, 11.17479000000003","Imo","5.5214533, 6.920913499999983","Jigawa","12.4460001, 9.723267299999975",
            "Kaduna","10.5166667, 7.433333299999958","Kano","12, 8.516666999999984","Katsina","12.99302, 7.606163000000038","Kebbi","11.6781241, 4.069545400000038",
            "Kogi","7.561891, 6.5783387000000175","Kwara","8.9847995, 4.56244259999994","Lagos","6.441158, 3.4179770000000644","Nasarawa","8.5474692, 7.71180030000005",
            "Niger","9.6077619, 6.553394000000026","Ogun","6.9098333, 3.258362600000055","Ondo","7.088721, 4.838762999999972","Osun","7.5875843, 4.56244259999994",
            "Oyo","7.837154, 3.9346520000000282","Plateau","9.2350817, 9.723267299999975","Rivers","4.8580767, 6.920913499999983","Sokoto","13.05702, 5.245744000000059",
            "Taraba","7.9868755, 10.980700299999967","Yobe","12.1871412, 11.70682940000006","Zamfara","12.1844159, 6.237594700000045","Abuja","9.066666699999999, 7.483333300000027"};

    public static final String[] KEYS = {"aa", "ac", "ab", "da"};

    static {
        // Runs once when the class is initialized. Slot i gets i followed by ":00" with no leading
        // zero, so slot 7 is "7:00", not "07:00".
        for(int i = 0; i < 24; i++) {
            TIME_SLOTS[i] = i + ":00";
        }
        // Autoboxes i, so VALUES[42] holds Integer 42 and slot 0 holds 0, not 1.
        for(int i = 0; i < VALUES.length; i++) {
            VALUES[i] = i;
        }
        // Starts at 1948 and covers VALUES.length years: slot 0 is 1948 and slot 99 is 2047.
        for(int i = 0; i < YEARS.length; i++) {
            YEARS[i] = 1948 + i;
        }
        // Shifts by one so the values are days, not indexes: slot 0 is "1" and slot 30 is "31".
        for(int i = 0; i < DATES.length; i++) {
            DATES[i] = String.valueOf((i+1));
        }
    }
    /**
     * Declared after the static block. This is harmless because the block never reads it, but
     * static initializers run top to bottom, so code moved into the block that used TIME_METRIC
     * would see null.
     */
    private static final String[] TIME_METRIC = {"Minutes", "Hours", "Days", "Weeks", "Months", "Years"};

    /**
     * Like the other getters here, it wraps a shared array with Arrays.asList and returns a raw
     * List. The list has a fixed size (add and remove throw UnsupportedOperationException), and
     * set writes through to the static array, which changes what every later caller receives.
     */
    public static List getTimeMetric() {
        return Arrays.asList(TIME_METRIC);
    }
    // STATE_GEOS holds name/coordinate pairs; the coordinates follow the matching name
    public static String getStateGPS(final String state) {
        // Compares each entry to state, ignoring case, and returns the element right after the
        // match. For example, "lagos" matches "Lagos" and returns "6.441158, 3.4179770000000644".
        // "FCT" finds nothing because this table uses "Abuja", and a null state never matches
        // because equalsIgnoreCase(null) is false.
        for(int i = 0; i < STATE_GEOS.length; i++) {
            if(STATE_GEOS[i].equalsIgnoreCase(state)) {
                return STATE_GEOS[i+1];
            }
        }
        // A miss gives an empty string, not null, so callers must test for emptiness.
        return "";
    }
    /**
     * Prints the STATES_2 list and then one HTML option line per state.
     */
    public static void main(String[] args) {
        List<String> lst = getStateList2();
        System.out.println(lst);
        for(int i = 0; i < lst.size(); i++) {
            String stateName = lst.get(i);
            // Option values are one-based: "Abia" gets value 1 and "FCT" gets 37. Subtract 1 to
            // reach the index that getStateNameIndex and STATES_LGA_ARR use.
            System.out.println("<option value=\""+ (i+1) +"\">" + stateName + "</option>");
        }
    }

    public static List getSchoolStatus() {
        return Arrays.asList(SCH_STATUS);
    }

    public static List<String> getBanksAsList() {
        return Arrays.asList(NAIJA_BANKS);
    }
    /**
     * Returned in the fixed order Mr., Mrs., Ms., Miss.
     */
    public static List getSalutation() {
        return Arrays.asList(SALUTES);
    }

    /**
     * Includes "Foreign"; use getAllCountryLists for the list with only "Nigeria".
     */
    public static List getCountryList() {
        return Arrays.asList(COUNTRIES);
    }

    public static List getMonthsAsShort() {
        return Arrays.asList(MONTHS_SHORT);
    }

    public static List getMonths() {
        return Arrays.asList(MONTHS);
    }

    /**
     * Builds a new array on each call, holding the counting numbers 1 to max as strings. max 5
     * gives ["1","2","3","4","5"], max 0 gives an empty list, and a negative max throws
     * NegativeArraySizeException.
     */
    public static final List<String> getValuesStr(final int max) {
        String[] vals = new String[max];
        for(int i = 0; i < vals.length; i++) {
           vals[i] = (i+1)+"";
        }
        return Arrays.asList(vals);
    }

    /**
     * Counts max values up from start, so (3, 10) gives ["10","11","12"] and (n, 1) equals
     * getValuesStr(n). A negative max throws NegativeArraySizeException.
     */
    public static final List<String> getValuesStr(final int max, int start) {
        String[] vals = new String[max];
        for(int i = 0; i < vals.length; i++) {
            vals[i] = (i+start)+"";
        }
        return Arrays.asList(vals);
    }

    public static List getFeedbackList() {
        return Arrays.asList(FEEDBACK_TYPE);
    }

    /**
     * Returns all 38 entries, including "Abuja" and "Foreign"; its indexes match STATES_2 only up
     * to Zamfara at 35.
     */
    public static List getStateList() {
        return Arrays.asList(STATES);
    }

    public static List getRoles() {
        return Arrays.asList(ROLES);
    }

    /**
     * Returns the 37-entry list whose positions line up with STATES_LGA_ARR.
     */
    public static List getStateList2() {
        return Arrays.asList(STATES_2);
    }

    public static int getStateNameIndex(final String stateName) {
      // Searches STATES_2 in order, ignoring case. "lagos" returns 23, and "Abuja" finds nothing
      // because this list spells it "FCT".
      for(int i = 0; i < STATES_2.length; i++) {
          if(STATES_2[i].equalsIgnoreCase(stateName))
              return i;
      }
      // Any miss, including a null name, returns 0, the same value as a real match on "Abia". A
      // caller that must tell the two apart has to check the name itself.
      return 0;
    }

    public static List getMaritalStatusList() {
        return Arrays.asList(M_STATUS);
    }

    /**
     * Returned for the social profile variant, whose first entry "Unknown" can act as a default.
     */
    public static List getSocialMaritalStatusList() {
        return Arrays.asList(M_STATUS2);
    }


    public static List getReligionList() {
        return Arrays.asList(RELIGION);
    }

    /**
     * Degree classes run from highest to lowest, so a smaller index means a better class.
     */
    public static List getCGPAList() {
        return Arrays.asList(CGPA);

    }

    /**
     * Upper-case units from days to years; compare with getTimeMetric, which is mixed-case and
     * starts at minutes.
     */
    public static List getDurationMetric() {
        return Arrays.asList(DURATION_METRIC);
    }

    public static List getStatus() {
        return Arrays.asList(STATUS);
    }

    public static List getSex() {
        return Arrays.asList(SEX);
    }

    public static List<String> getJobTypes() {
        return Arrays.asList(JOB_TYPE);
    }

    /**
     * Exposes the public SENATORIAL_LIST array through a typed but fixed-size list.
     */
    public static List<String> getSenatorials() {
        return Arrays.asList(SENATORIAL_LIST);
    }

    public static List<String> getEmployerTypes() {
        return Arrays.asList(EMPLOYER_TYPES);
    }

    public static List<String> getEducationCategories() {
        return Arrays.asList(EDU_CATEGORY);
    }

    /**
     * Declared final and typed, unlike getCountryList; it holds only "Nigeria".
     */
    public static final List<String> getAllCountryLists() {
        return Arrays.asList(COUNTRY_LIST);
    }

    public static final List<String> getPayFrequencyList() {
        return Arrays.asList(PAY_FREQ);
    }

    /**
     * Wraps whichever array VALUES points to at call time. If VALUES is later reassigned, a list
     * returned earlier keeps showing the old array.
     */
    public static final List<Integer> getValues() {
        return Arrays.asList(VALUES);
    }

    /**
     * Day strings "1" to "31", whatever the month.
     */
    public static final List<String> getDates() {
        return Arrays.asList(DATES);
    }

    /**
     * Integer years 1948 to 2047, in ascending order.
     */
    public static final List<Integer> getYears() {
        return Arrays.asList(YEARS);
    }

    /**
     * Always returns 20 consecutive years starting at startYear in a new array: 2000 gives "2000"
     * to "2019". No end year is accepted.
     */
    public static final List<String> getYearsStr(int startYear) {
        String[] vals = new String[20];

        for(int i = 0; i < vals.length; i++) {
            vals[i] = (startYear+i)+"";
        }
        return Arrays.asList(vals);
    }

    public static List<String> getQualificationCategories() {
        return Arrays.asList(Q_CATEGORY);
    }
    /**
     * Yes/No answer choices returned in that order.
     */
    public static List<String> getQuestionOptions() {
        return Arrays.asList(QUESTION_CHOICE);
    }
    /**
     * Local area names for the state at index 0 of STATES_2 (Abia), in upper case. Like every
     * STATEn array, it ends with the sentinel "Not Available", so code counting real areas must
     * leave out the last entry.
     */
    public static final String[] STATE1  = { "ABA NORTH", "ABA SOUTH", "AROCHUKWU", "BENDE",
    "IKWUANO", "ISIALA-NGWA NORTH", "ISIALA-NGWA SOUTH","ISUIKWUATO", "OBI NGWA",
    "OHAFIA", "OSISIOMA NGWA", "UGWUNAGBO", "UKWA EAST", "UKWA WEST", "UMUAHIA NORTH",
    "UMU-NNEOCHI", "UMUAHIA SOUTH", "ISIALA NGWA NORTH", "ISIALA NGWA SOUTH", "UKWA WEST",
    "OBINGWA","OSISIOMA", "UMUAHIA SOUTH", "UMU - NNEOCHI", "Not Available" };


    /**
     * Row 1 of STATES_LGA_ARR, paired with "Adamawa" in STATES_2; names keep their source spacing,
     * as in "MAYO - BELWA".
     */
    public static final String[] STATE2  = { "YOLA NORTH", "YOLA SOUTH", "JADA", "GIRE 1",
    "GANYE", "MAIHA", "LAMURDE", "MADAGALI", "HONG","MAYO - BELWA", "FUFORE", "DEMSA",
    "GIREI", "GANYA", "GUYUK", "GOMBI", "MICHIKA", "BELWA", "MUBI SOUTH", "MUBI NORTH",
    "SHELLENG", "NUMAN", "TOUNGO","SONG", "Not Available"  };


    /**
     * Row 2, paired with "Akwa-Ibom". Several names carry extra text in parentheses or slashes,
     * which exact matching must include.
     */
    public static final String[] STATE3  = { "UYO" , "ESIT EKET (UQUO)", "ABAK" , "EASTERN OBOLO", "ESSIEN UDIM",
    "ETIM EKPO", "EKET", "ESIT EKET", "IBESIKPO ASUTAN", "IBIONO IBOM", "ETINAN", "IBENO", "IKOT ABASI",
    "IKOT EKPENE", "IKA", "IKONO", "MKPAT ENIN", "MBO","ITU", "INI", "OBOT AKARA", "NSIT UBIUM", "NSIT IBOM",
    "NSIT ATAI","ORUK ANAM", "ORON", "ONNA", "OKOBO", "URUE-OFFONG/ORUKO", "URUAN", "UKANAFUN", "UDUNG UKO", "Not Available" };


    public static final String[] STATE4  =  { "ANAOCHA", "AWKA NORTH", "AWKA SOUTH","AYEMELUM", "AGUATA", "ANAMBRA EAST",
    "ANAMBRA WEST", "IHIALA", "NJIKOKA", "NNEWI NORTH", "NNEWI SOUTH", "DUNUKOFIA", "EKWUSIGO", "IDEMILI NORTH",
    "IDEMILI SOUTH", "OYI", "ORUMBA SOUTH", "AYAMELUM", "ONITSHA NORTH", "IHALA", "OGBARU", "IDEMILI-SOUTH",
    "ORUMBA NORTH","ONITSHA-NORTH", "ONITSHA -SOUTH", "ONITSHA SOUTH", "ORUMBA SOUTH", "Not Available"  };


    public static final String[] STATE5  = { "TAFAWA BALEWA", "JAMA'ARE", "TORO", "DAMBAM", "NINGI", "SHIRA",
    "KIRFI","MISAU", "JAMA'RE", "KATAGUM", "WARJI", "ZAKI", "BAUCHI", "ALKALERI", "GANJUWA", "GAMAWA",
    "ITAS/GADAU", "GIADE", "DAMBAN", "BOGORO", "DASS", "DARAZO","Not Available" };


    /**
     * Row 5, paired with "Bayelsa": eight names plus the sentinel, and both spellings "YENAGOA"
     * and "YENEGOA" are kept.
     */
    public static final String[] STATE6  = { "YENAGOA","YENEGOA", "SOUTHERN IJAW", "OGBIA","SAGBAMA", "KOLOKUMA/OPOKUMA",
     "NEMBE","BRASS", "EKEREMOR", "Not Available" };


    public static final String[] STATE7  = { "KATSINA-ALA", "VANDEIKYA", "OTUKPO", "OGBADIBO", "OJU", "AGBADIBO",
     "OHIMINI","OKPOKWU", "TARKA", "OTURKPO", "USHONGO", "UKUM", "GUMA", "GBOKO", "BURUKU", "APA", "AGATU", "ADO",
     "OBI NGWA", "MAKURDI", "LOGO", "KWANDE","KONSHISHA", "KATSINA ALA", "GWER WEST", "GWER EAST", "Not Available" };


    public static final String[] STATE8  = { "KWAYA / KUSAR", "ABADAM", "BAMA", "ASKIRA/UBA", "BIU", "BAYO", "DAMBOA",
    "CHIBOK", "ASKIRA / UBA", "MAIDUGURI M. C.", "KALA BALGE", "KONDUGA", "KUKAWA", "KWAYA KUSAR", "MAFA", "MAGUMERI",
    "MAIDUGURI", "MARTE", "MOBBAR", "DIKWA", "GUBIO", "GUZAMALA", "GWOZA", "HAWUL", "JERE", "KAGA","KALA/BALGE", "SHANI",
    "NGANZAI", "NGALA", "MONGUNO", "Not Available" };


    public static final String[] STATE9  = { "CALABAR-MUNICIPAL", "BOKI", "BIASE", "BEKWARA", "OBANLIKU", "IKOM", "ETUNG",
     "CALABAR SOUTH", "BAKASSI", "AKPABUYO", "AKAMKPA", "ABI", "BEKWARRA", "CALABAR MUNICIPALITY", "ODUKPANI", "OGOJA",
     "OBUBRA", "OBUDU", "YAKURR", "YALA", "Not Available" };


    public static final String[] STATE10  = { "WARRI SOUTH", "WARRI NORTH", "WARRI SOUTH WEST", "ETHIOPE EAST", "UGHELLI SOUTH",
     "ANIOCHA - SOUTH", "UGHELLI NORTH", "IKA NORTH- EAST", "UVWIE", "ETHIOPE WEST", "UKWANI", "OSHIMILI - NORTH", "PATANI",
     "IKA - SOUTH", "OSHIMILI SOUTH", "UDUNG UKO", "OSHIMILI - SOUTH", "SAPELE", "NDOKWA WEST", "NDOKWA EAST", "OSHIMILI NORTH",
     "OKPE", "ETHIOPE EAST", "ETHIOPE WEST", "BOMADI", "BURUTU", "ISOKO NORTH", "ISOKO SOUTH", "IKA NORTH EAST", "IKA SOUTH",
     "ANIOCHA NORTH", "ANIOCHA SOUTH", "Not Available" };


    public static final String[] STATE11  = { "ABAKILIKI", "IZZI", "OHAOZARA", "OHAUKWU", "ONICHA", "EZZA SOUTH", "IKWO",
     "ISHIELU", "IVO", "AFIKPO NORTH", "AFIKPO SOUTH", "EBONYI", "EZZA NORTH", "Not Available" };


    public static final String[] STATE12  = { "ESAN WEST", "ESAN NORTH EAST", "IKPOBA/OKHA", "ETSAKO WEST", "AKOKO EDO",
     "AKOKO-EDO", "EGOR", "ESAN CENTRAL", "ESSAN NORTH EAST", "UHUNMWONDE", "OWAN WEST", "OWAN EAST", "OVIA SOUTH WEST",
     "OVIA NORTH EAST", "ORHIONMWON", "OREDO", "IKPOBA OKHA", "IGUEBEN", "ETSAKO WEST", "ETSAKO EAST", "ETSAKO CENTRAL",
     "ESSAN WEST", "ESSAN SOUTH EAST", "UHUNMWODE", "ESAN SOUTH EAST", "Not Available" };


    public static final String[] STATE13  = { "AIYEKIRE", "ADO EKITI", "MOPA", "OYE", "IREPODUN/IFELODUN", "ISE/ORUN", "IKOLE",
     "ILEJEMEJI", "GBONYIN", "IJERO", "IREPODUN / IFELODUN", "IKERE", "ISE / ORUN", "EMURE", "MOBA", "IDO OSI", "IDO / OSI",
     "EKITI SOUTH WEST", "ILEJEMEJE", "EKITI WEST", "EFON", "EKITI EAST", "Not Available" };


    public static final String[] STATE14  = { "ANINRI", "ENUGU SOUTH", "AWGU", "EZEAGU", "ENUGU EAST", "ENUGU NORTH",
     "ISI UZO", "IGBO-EZE SOUTH", "IGBO EZE SOUTH", "ISI-UZO", "IGBO EZE NORTH", "IGBO-ETITI", "IGBO ETITI", "IGBO-EZE NORTH",
     "NSUKKA", "OJI-RIVER", "NKANU EAST", "NKANU WEST", "UZO-UWANI", "UDENU", "UDI", "Not Available" };


    public static final String[] STATE15  = { "FUNAKAYE", "DUKKU", "BILIRI", "BALANGA", "NAFADA", "KWAMI", "KALTUNGO", "GOMBE",
     "YAMALTU/DEBA", "SHOMOGOM", "SHONGOM", "YALMALTU/ DEBA", "BILLIRI", "AKKO", "Not Available"  };


    /**
     * Row 15, paired with "Imo". Many entries appear both alone and with a parenthetical, such as
     * "OGUTA" and "OGUTA (OGUTA)".
     */
    public static final String[] STATE16  = { "AHIAZU MBAISE", "ABOH-MBAISE", "IDEATO SOUTH", "IDEATO NORTH", "EZINIHITTE",
     "EHIME MBANO", "OWERRI WEST (UMUGUMA)", "ORSU (AWO IDEMILI)", "OWERRI NORTH (ORIE URATTA)", "OWERRI URBAN (OWERRI)",
     "ORU-EAST", "OWERRI-MUNICIPAL", "OHAJI/EGBEMA (MMAHU-EGBEMA)", "ORU WEST", "ONUIMO (OKWE)", "OWERRI WEST",
     "NWANGELE (ONU-NWANGELE AMAIGBO)", "OWERRI NORTH", "NKWERRE", "OKIGWE (OKIGWE)", "UNUIMO", "NJABA (NNENASA)",
     "NGOR OKPALA (UMUNEKE)", "ISU (UMUNDUGBA)", "IKEDURU (IHO)", "ISIALA MBANO (UMUELEMAI)", "EZINIHITTE MBAISE",
     "IHITTE/UBOMA (ISINWEKE)", "OGUTA (OGUTA)", "MBAITOLI (NWAORIEUBI)", "ORU WEST (MGBIDI)", "OBOWO (OTOKO)", "IHITTE/UBOMA",
     "ABOH MBAISE", "IKEDURU", "ISIALA MBANO", "ISU", "NGOR-OKPALA", "MBAITOLU", "NJABA", "NWANGLG", "NKWERE", "OBOWO", "OGUTA",
     "OHAJI/EGBEMA", "OKIGWE", "ORLU", "ORSU", "ORU EAST", "Not Available" };


    public static final String[] STATE17  = { "KIRI KASAMMA", "KIYAWA", "KAUGAMA", "KAZAURE", "JAHUN",
     "KAFIN HAUSA", "GWIWA","HADEJIA", "KIRIKA SAMMA", "TAURA", "YANKWASHI", "RONI", "SULE-TANKARKAR", "MIGA", "RINGIM",
     "MAIGATARI", "MALAM MADORI", "AUYO", "BIRNIN KUDU", "BABURA", "BUJI", "BIRNIWA", "GAGARAWA", "DUTSE","GUMEL", "GARKI",
     "GWARAM", "GURI", "Not Available" };


    public static final String[] STATE18  = { "KAGARKO", "KAJURU", "KADUNA NORTH", "KADUNA SOUTH", "JEMAA",
     "KACHIA", "IKARA","JABA", "GIWA", "IGABI", "BIRNIN GWARI", "CHIKUN", "SABON GARI", "KUBAU", "ZANGON KATAF", "KAURA",
     "JEMA'A", "ZARIA", "ZANGON-KATAF", "SABON-GARI", "MAKARFI", "SOBA", "SANGA", "KUBAN", "KAURU", "LERE", "KUDAN", "Not Available" };


    public static final String[] STATE19  = { "DAWAKIN KUDU", "DAWAKIN TOFA", "DALA", "DAMBATTA", "GABASAWA", "GARKO", "DOGUWA",
     "FAGGE", "AJINGI", "ALBASU", "BICHI", "BUNKURE", "BAGWEI", "BEBEJI", "TOFA", "TSANYAWA", "TUDUN WADA", "UNGOGO",
     "WARAWA", "WUDIL", "NASARAWA", "RANO", "RIMI GADO", "ROGO", "SHANONO", "SUMAILA", "TAKAI", "TARAUNI", "KIRU", "KIBIYA",
     "KUNCHI", "KUMBOTSO", "MADOBI", "KURA", "MINJIBIR", "MAKODA", "GAYA", "GARUM MALLAM", "GWALE", "GEZAWA", "KABO", "GWARZO",
     "KARAYE", "KANO MUNICIPAL", "DAWAKI TOFA", "GARUN MALAM", "RIMIN GADO", "BAGWAI", "DAWAKI KUDU", "DANBATA", "Not Available" };


    public static final String[] STATE20  = { "MAI'ADUA", "KAFUR", "MALUFASHI", "MASHI", "KANKARA", "MATAZU", "KANKIA",
     "MUSAWA", "KATSINA", "RIMI", "KURFI", "INGAWA", "KUSADA", "JIBIA", "MAI ADUA", "FAFUR", "MALUMFASHI", "MANI", "KAITA",
     "DUTSI", "DUTSIN-MA", "FASKARI", "FUNTUA", "SABUWA", "DANDUME", "SAFANA", "DANJA", "SANDAMU", "DAN MUSA", "ZANGO", "DAURA",
     "BAURE", "BATSARI", "CHARANCHI", "BINDAWA", "BATAGARAWA", "BAKORI", "Not Available" };


    public static final String[] STATE21  = { "ZURU", "ALEIRO", "AREWA-DANDI", "ARGUNGU", "AUGIE", "GWANDU", "FAKAI", "AREWA", "KALGO",
     "ALIERO", "JEGA", "BIRNIN KEBBI", "BAGUDO", "DANDI", "BUNZA", "SURU", "SHANGA", "YAURI", "WASAGU/DANKO", "MAIYAMA",
     "KOKO/BESSE", "SAKABA", "NGASKI", "Not Available" };


    public static final String[] STATE22  = { "IBAJI", "IDAH", "BASSA", "DEKINA", "AJAOKUTA", "ANKPA", "ADAVI", "OLAMABORO", "OFU",
     "OGORI/MAGONGO", "LOKOJA", "MOPA-MURO", "KABBA/BUNU", "OGORI MANGOGO", "KOTONNKARFE", "IGALAMELA/ODOLU","IGALAMELA-ODOLU",
     "KOGI . K. K.", "IJUMU", "MOPA MORO", "YAGBA WEST", "YAGBA EAST", "OMALA", "OLAMABOLO", "OKENE", "OKEHI", "Not Available" };


    public static final String[] STATE23  = { "KAIAMA", "MORO", "OFFA", "OKE-ERO", "PATIGI", "OYUN", "PATEGI", "ILORIN-WEST",
     "ILORIN-SOUTH", "OKE - ERO", "BARUTEN", "ASA", "ISIN","IREPODUN", "ILORIN WEST", "ILORIN EAST", "ILORIN SOUTH", "IFELODUN",
     "EKITI", "EDU", "Not Available" };


    /**
     * Row 23, the row that getStateNameIndex("Lagos") selects through STATES_LGA_ARR.
     */
    public static final String[] STATE24  = { "SOMOLU", "AJEROMI/IFELODUN", "KOSOFE", "AGEGE", "OSHODI/ISOLO",
     "AJEROMI-IFELODUN", "ALIMOSHO", "AMUWO-ODOFIN", "APAPA", "BADAGRY", "EPE", "ETI-OSA", "IBEJU/LEKKI", "IFAKO-IJAYE", "IKORODU",
     "IKEJA", "LAGOS ISLAND", "KOSOFO", "MUSHIN", "LAGOS MAINLAND", "OSHODI-ISOLO", "OJO", "SURULERE", "SHOMOLU", "Not Available" };


    public static final String[] STATE25  = { "NASARAWA", "NASARAWA EGGON", "NASARAWA-EGGON", "KOKONA", "LAFIA",
     "WAMBA", "OBI", "TOTO", "AWE", "AKWANGA", "KARU", "DOMA", "KEFFI", "KEANA", "Not Available" };


    public static final String[] STATE26  = { "CHANCHAGA", "EDATTI", "AGAIE", "BORGU", "BOSSO", "AGWARA", "BIDA",
     "GBAKO", "GURARA", "CHANCHANGA", "EDATI", "LAVUN", "LAPAI", "KONTANGORA", "KATCHA", "MOKWA", "MASHEGU", "MARIGA", "MAGAMA",
     "RIJAU", "RAFI", "PAIKORO", "MUYA", "WISHISHI", "TAFA", "SULEJA", "SHIRORO", "WUSHISHI", "MUNYA", "KONTAGORA", "Not Available" };


    public static final String[] STATE27  = { "IPOKIA", "IMEKO-AFON", "OGUN WATERSIDE", "OBAFEMI-OWODE",
     "IJEBU NORTH EAST", "IJEBU NORTH", "IKENNE", "IJEBU ODE", "EWEKORO", "EGBADO SOUTH", "IJEBU EAST", "IFO", "ABEOKUTA SOUTH",
     "ABEOKUTE NORTH", "EGBADO NORTH", "ADO-ODO/OTA", "IMEKO/AFON", "ABEOKUTA NORTH", "ODEDA", "SAGAMU", "ODOGBOLU",
     "OGUN WATER SIDE", "REMO NORTH", "OBAFEMI/OWODE", "SHAGAMU", "ADO ODO-OTA", "Not Available" };


    public static final String[] STATE28  = { "OWO", "OSE", "ONDO WEST", "ONDO EAST", "OKITIPUPA", "ODIGBO", "IFEDORE",
     "ILAJE", "ILEOLUJI/OKEIGBO", "ILE-OLUJI-OKEIGBO", "IRELE", "AKURE NORTH", "AKURE SOUTH", "ESE-ODO", "IDANRE", "AKOKO NORTH EAST",
     "AKOKO NORTH WEST", "AKOKO SOUTH EAST", "AKOKO SOUTH WEST", "Not Available" };


    public static final String[] STATE29  = { "EJIGBO", "EGBEDORE", "EDE SOUTH", "EDE NORTH", "BORIPE", "BOLUWADURO",
     "ATAKUMOSA WEST", "ATAKUMOSA EAST", "AIYEDIRE", "AIYEDEDE", "ODO-OTIN", "OLA-OLUWA", "IWO", "OBOKUN", "IREWORO", "ISOKAN",
     "ILESHA WEST", "IREPODUN", "ILAJE", "ILESHA EAST", "IFEDAYO", "IFELODUN", "IFE NORTH", "IFE SOUTH", "IFE CENTRAL", "IFE EAST",
     "ORIADE", "OLORUNDA", "AYEDAADE", "OSOGBO", "OROLU", "ILA", "ILESA EAST", "AYEDIRE", "ILESA EAST", "ILESA WEST", "IREWOLE", "Not Available" };


    /**
     * Row 29, paired with "Oyo"; it also holds "SURULERE", a name that appears in STATE24 as well,
     * so a name alone cannot identify a state.
     */
    public static final String[] STATE30  = { "SAKI WEST", "SAKI EAST", "OYO WEST", "OYO EAST", "SURULERE",
     "IBADAN CENTRAL", "EGBEDA", "SAKI-WEST", "IBADAN NORTH WEST", "IBADAN NORTH", "IBADAN SOUTH WEST", "IBADAN SOUTH EAST",
     "IBARAPA EAST", "IBARAPA CENTRAL", "IBADAN NORTH EAST", "IBADAN SOUTH-EAST", "ATISBO", "OGBOMOSO SOUTH", "AKINYELE", "OORELOPE",
     "AFIJIO", "OGBOMOSO NORTH", "ATIGBO", "OGO-OLUWA", "ATIBA", "OGBOMOSHO NORTH", "OGBOMOSHO SOUTH", "OGO OLUWA", "OLORUNSOGO",
     "OLUYOLE", "ONA-ARA", "ORELOPE", "ORI IRE", "IBARAPA NORTH", "IDO", "IREPO", "ISEYIN", "ITESIWAJU", "IWAJOWA", "KAJOLA", "LAGELU", "Not Available" };


    public static final String[] STATE31  = { "KANAM", "JOS SOUTH", "JOS NORTH", "JOS EAST", "MANGU", "LANTANG SOUTH",
     "LANTANG NORTH", "KANKE", "BARIKIN LADI", "BOKKOS", "BASSA", "BARKIN LADI", "QUA AN PAN", "RIYOM", "MIKANG", "PANKSHIN", "SHENDAM",
     "WASE", "Not Available" };


    public static final String[] STATE32  = { "ANDONI", "ASARI-TORU", "AHAODA WEST", "AKUKUTORU", "EMOHUA", "ELEME",
     "BONNY", "DEGEMA", "OPOBO/NEKORO", "OGU/BOLO", "OGBA/EGBEMMA/NDONI", "ABUA/ODUAL", "AHAODA EAST", "AKUKU TORU", "AHOADA WEST",
     "ABUA-ODUAL", "PORT HARCOURT", "OBIO/AKPOR", "AHOADA EAST", "OMUMA", "OGBU/BOLO", "OKRIKA", "OBIA/AKPOR", "OGBA/EGBEMA/NDONI",
     "IKWERRE", "KHANA", "ETCHE", "GOKANA", "TAI", "OYIGBO", "PORT-HARCOURT", "OMUMMA", "OPOBO/NKORO", "Not Available" };


    public static final String[] STATE33  = { "TURETA", "WUMAKKO", "WURNO", "YABO", "DANGE/SHUNI", "S/BIRNI", "WAMAKKO",
     "TAMBUWAL", "KEBBE", "KWARE", "ISA", "ILLELA", "GWADABAWA", "GUDU", "GORONYO", "GADA", "TANGAZA", "TANBUWAL", "SOKOTO SOUTH",
     "SOKOTO NORTH", "SILAME", "SHAGARI", "SABON BIRNI", "RABAH", "BODINGA", "DANGE-SHUNI", "BINJI", "Not Available" };


    public static final String[] STATE34  = { "WUKARI", "USSA", "ZING", "YORPO", "ARDO-KOLA", "YORRO", "BALI", "DONGA",
     "GASHAKA", "KURMI", "LAU", "SARDAUNA", "TAKUM", "GASSOL", "IBI", "ARDO - KOLA", "JALINGO", "KARIM-LAMIDO", "Not Available" };


    public static final String[] STATE35  = { "BURSARI", "BADE", "FIKA", "DAMATURU", "KARASUWA", "JAKUSKO", "NANGERE",
     "MACHINA", "GEIDAM", "FUNE", "GULANI", "GUJBA", "KARASAWA", "TARMUA", "YUNUSARI", "NGURU", "TARMUWA", "POTISKUM", "YUSUFARI", "Not Available" };

    /**
     * Row 35, paired with "Zamfara", the last of the 36 states in alphabetical order.
     */
    public static final String[] STATE36  = { "ZURMI", "TSAFE", "TARATA MAFARA", "BIRNIN MAGAJI", "BAKURA", "TALATA MAFARA",
     "BIRNI MAGAJI", "ANKA", "GUMMI", "GUSAU", "BUKKUYUM", "BUNGUDU", "MARU", "SHINKAFI", "KAURA NAMODA", "MARADUN", "Not Available" };


    /**
     * Row 36, paired with "FCT" in STATES_2; six names plus the sentinel.
     */
    public static final String[] STATE37  = { "ABAJI", "KUJE", "GWAGWALADA", "BWARI", "MUNICIPAL", "KWALI", "Not Available" };

    /**
     * Rows are ordered like STATES_2, so STATES_LGA_ARR[getStateNameIndex(name)] gives that
     * state's local areas: "Lagos" gives index 23, which gives STATE24. An unmatched name gives 0
     * and so returns Abia's STATE1. Both the outer array and every row are public and mutable, so
     * changes made by one caller are seen by all.
     */
    public static final String[][] STATES_LGA_ARR  = {STATE1, STATE2, STATE3, STATE4, STATE5, STATE6,
                                                    STATE7, STATE8, STATE9, STATE10, STATE11, STATE12,
                                                    STATE13, STATE14, STATE15, STATE16, STATE17, STATE18,
                                                    STATE19, STATE20, STATE21, STATE22, STATE23, STATE24,
                                                    STATE25, STATE26, STATE27, STATE28, STATE29, STATE30,
                                                    STATE31, STATE32, STATE33, STATE34, STATE35, STATE36,
                                                    STATE37
                                                };

}
