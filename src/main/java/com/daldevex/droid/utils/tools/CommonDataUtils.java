/*
 * Static helpers that reshape text, treat money as a long count of hundredths, parse and print
 * dates, pull mobile numbers, e-mail addresses and "@NAME=value" tokens out of free text with
 * regular expressions, and turn objects into hex strings. Money values flow from computeMoney or
 * raw longs into getBlockValue and getCoinValue, and formatToMathValue, splitMoney and the
 * formatToOrdinaryViewable overloads build on those values. convertToString serializes an object
 * and hex-encodes it with encodeBinToHex, and getObjectFromString reverses this through
 * decodeHexToBin. The mutable state kept between calls is the two lazily filled column-name lists,
 * the lazily compiled EMAIL_ALLS and the shared YEAR_F formatter.
 */
package com.daldevex.droid.utils.tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class declares no instance fields and all of its methods are static, so callers reach
 * everything through the class name.
 */
public class CommonDataUtils {

    /**
     * Prints the shared column-name list, which fills it on the first call.
     */
    public static void mainfg(String[] args) {
        List<String> names = getExcelSheetColumnNames();
        System.out.println(names);
    }

    /**
     * The width n is spliced into the format pattern, so it must be a positive integer; longer
     * strings are not cut, e.g. padRight("ab", 5) gives "ab" followed by three spaces.
     */
    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    /**
     * Right-aligns s in a field of at least n characters, e.g. padLeft("7", 3) gives two spaces
     * then "7"; longer input is returned whole.
     */
    public static String padLeft(String s, int n) {
        return String.format("%1$" + n + "s", s);
    }

    /**
     * Appends c until the length reaches n and never truncates, so pad("ab", 4, '*') gives "ab**"
     * and pad("abcde", 4, '*') gives "abcde".
     */
    public static String pad(String s, int n, char c) {
        StringBuffer sb = new StringBuffer(s);
        while (sb.length() < n) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Parameter-type list used to look up the protected addURL(URL) method by reflection in
     * addURL.
     */
    private static final Class[] parameters = new Class[]{URL.class};

    public static void addToClassPath(String classPathLib) throws IOException {
        File f = new File(classPathLib);
        addFile(f);
    }

    public static void addFile(File f) throws IOException {
        addURL(f.toURI().toURL());
    }

    // Adds the URL to the system class loader through its protected addURL method, unless already present.
    public static void addURL(URL u) throws IOException {

        // Requires the system class loader to be a URLClassLoader; this cast sits before the try
        // block, so a ClassCastException here is not turned into an IOException.
        final URLClassLoader sysLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();

        try {
            // Returns early when the URL is already on the loader's path, so repeated calls for
            // one jar add it only once.
            for (final URL url : sysLoader.getURLs()) {
                if (url.equals(u)) {
                    return;
                }
            }

            final Class sysclass = URLClassLoader.class;
            // addURL is protected on URLClassLoader, so it is fetched by reflection and made
            // accessible before being invoked on the system loader.
            final Method method = sysclass.getDeclaredMethod("addURL", parameters);
            method.setAccessible(true);
            method.invoke(sysLoader, u);
            System.out.println("Added lib to path ok");
        } catch (final Throwable t) {
            t.printStackTrace();
            throw new IOException("Error, could not add URL to system classloader");
        }
    }

    /**
     * Every element, including the last, is followed by "\n"; an empty list gives an empty string.
     */
    public static String listToLineSeperatedString(List<String> stringList) {
        StringBuilder sb = new StringBuilder();
        for (String s : stringList) {
            sb.append(s);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Converts the number to text and left-pads it with zeros, e.g. (7, 3) gives "007"; wider
     * numbers come back unpadded.
     */
    public static String padNumWithZeroBefore(int num, int width) {
        String num2Str = num + "";

        return padBefore(num2Str, width, '0');
    }

    /**
     * Delegates the hashtag search to CommonRegexUtils.getHashTags and returns its list unchanged.
     */
    public static List<String> extractHashTaggedWords(String ordinaryStrings) {

        return CommonRegexUtils.getHashTags(ordinaryStrings);
    }

    /**
     * Alias of extractHashTaggedWords.
     */
    public static List<String> getHashTaggedWords(String ordinaryStrings) {

        return extractHashTaggedWords(ordinaryStrings);
    }

    /**
     * Sends to the given port on the local host; if the local host name cannot be resolved it
     * returns "ERROR" without trying to connect.
     */
    public static String writeDataToSocket(int port, byte[] data) {
        String resp;
        try {
            InetAddress inetAddress = InetAddress.getLocalHost();
            resp = writeDataToSocket(inetAddress, port, data);

        } catch (UnknownHostException e) {
            resp = "ERROR";
        }

        return resp;

    }

    /**
     * Opens a blocking channel, sends the bytes once and returns "OK" or "ERROR" as text rather
     * than throwing; no reply is read from the peer.
     */
    public static String writeDataToSocket(InetAddress inetAddress, int port, byte[] data) {
        String resp;
        SocketChannel socketChannel = null;
        try {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);


            socketChannel = SocketChannel.open();
            // In blocking mode connect returns only once the connection is made or fails with an
            // IOException, so the isConnected check below normally passes.
            socketChannel.configureBlocking(true);


            socketChannel.connect(inetSocketAddress);

            if (socketChannel.isConnected()) {
                // Copies the payload byte by byte into a buffer sized exactly to the data.
                ByteBuffer buf = ByteBuffer.allocate(data.length);
                for (int i = 0; i < data.length; i++) {
                    buf.put(data[i]);
                }

                // flip moves the limit to the written end and the position back to zero; without
                // it the write would see no remaining bytes and send nothing.
                buf.flip();
                // A blocking channel's write returns only after all remaining bytes are written.
                socketChannel.write(buf);
                // Closing here and again in finally is harmless, because closing an already closed
                // channel has no effect.
                socketChannel.close();
                resp = "OK";

            } else {
                resp = "ERROR";
            }

        } catch (IOException e) {
            e.printStackTrace();
            resp = "ERROR";
        } finally {
            // Closes the channel on the error paths too; a failure while closing is ignored so the
            // earlier result stands.
            if (socketChannel != null) {
                try {
                    socketChannel.close();
                } catch (IOException ignored) {
                }
            }
        }

        return resp;

    }

    /**
     * Puts rdl minus the input length copies of paddingChar before s; when s is already rdl or
     * longer, padding is zero or negative and s comes back whole. Example: ("42", 5, '0') gives
     * "00042".
     */
    public static String padBefore(String s, int rdl, char paddingChar) {
        StringBuilder sb = new StringBuilder();

        int padding = rdl - s.length();
        while (sb.length() < padding) {
            sb.append(paddingChar);
        }

        sb.append(s);
        return sb.toString();
    }

    /**
     * Appends paddingChar until the total length reaches rdl, e.g. ("ab", 4, '.') gives "ab..";
     * longer input is not cut.
     */
    public static String padAfter(String s, int rdl, char paddingChar) {
        StringBuilder sb = new StringBuilder();

        sb.append(s);
        while (sb.length() < rdl) {
            sb.append(paddingChar);
        }

        return sb.toString();
    }

    /**
     * Only the first character of paddingChar is used; an empty string makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    public static String padAfter(String s, int rdl, String paddingChar) {
        return padAfter(s, rdl, paddingChar.charAt(0));
    }

    /**
     * Fills the gap to rdl with whatever CommonRandomUtil.generateKey returns for the missing
     * count; input already rdl or longer is returned unchanged.
     */
    public static String padAfterRandom(String s, int rdl) {
        StringBuilder sb = new StringBuilder();

        sb.append(s);
        if (sb.length() < rdl) {

            sb.append(CommonRandomUtil.generateKey(rdl - sb.length()));
        }
        return sb.toString();
    }

    public static String escapeString(String word) {
        // The replacement text is a regex replacement string, so the four backslashes in source
        // become one literal backslash: "it's" turns into "it\'s".
        String t = word.replaceAll("'", "\\\\'");

        return t;
    }

    /**
     * Prints "152332", showing that padBefore leaves input longer than the requested width intact.
     */
    public static void maind(String[] args) throws Exception {

        System.out.println(CommonDataUtils.padBefore("152332", 5, '0'));
    }

    /**
     * Builds prefix, then zeros, then n so the total reaches size, e.g. ("AB", 8, "42") gives
     * "AB000042"; when p and n already fill size, no zeros are added and nothing is cut.
     */
    public static String createCode(String p, int size, String n) {
        int rest = size - n.length() - p.length();

        StringBuilder sb = new StringBuilder();
        sb.append(p);
        for (int i = 0; i < rest; i++) {
            sb.append("0");
        }
        sb.append(n);

        return sb.toString();
    }

    public static String[] getIntoNameParts(String name) {
        // Splits on each single whitespace or punctuation character, so two separators in a row
        // produce an empty part.
        return name.split("\\p{Space}|\\p{Punct}");
    }

    /**
     * Takes the first part as the surname when the name splits into at least two parts, e.g. "Doe
     * Jane" gives "Doe"; a single-part name gives "".
     */
    public static String getSurnameFromParts(String name) {
        String[] nameParts = name.split("\\p{Space}|\\p{Punct}");

        if (nameParts.length >= 2) {
            return nameParts[0];
        } else {
            return "";
        }
    }

    /**
     * Takes the second part when there are at least two, e.g. "Doe Jane" gives "Jane"; a
     * single-part name is returned whole.
     */
    public static String getFirstnameFromParts(String name) {
        String[] nameParts = name.split("\\p{Space}|\\p{Punct}");

        if (nameParts.length >= 2) {
            return nameParts[1];
        } else {
            return name;
        }
    }

    /**
     * Reads the file line by line, collects numbers found by filterGsmFromDump and wraps them in a
     * text report; the returned builder is empty when nothing is found or the file cannot be read.
     */
    public static StringBuilder scanFileForGSM(File file) {
        StringBuilder sb;

        try {
            String line;
            sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            List<String> gsms = new ArrayList<String>();

            try {
                while ((line = br.readLine()) != null) {
                    // Duplicates are removed only within one line, so a number repeated on several
                    // lines is listed once per line.
                    List<String> list = CommonDataUtils.filterGsmFromDump(line);
                    if (list.isEmpty()) {
                        continue;
                    } else {
                        gsms.addAll(list);
                    }
                }
            } finally {
                // The reader is closed in finally so a read error still releases the file before
                // the IOException reaches the outer catch.
                br.close();
            }

            if (!gsms.isEmpty()) {
                sb.append("Beginning of GSM Numbers Found Within File: ");
                sb.append(file.getAbsolutePath());
                sb.append("\r\n=================\r\n");
                // The list is appended through its toString form, giving "[a, b]" between the
                // header and footer.
                sb.append(gsms);
                sb.append("\r\n====================\r\nEnd of GSM Found Within File: ");
                sb.append(file.getName());
                sb.append("\r\n____________________\r\n");


            }

        } catch (IOException io) {
            sb = new StringBuilder();
        }

        return sb;

    }

    /**
     * Combines whole units and hundredths into one count of hundredths, e.g. ("12", "50") gives
     * 1250 and ("12", "5") gives 1205, since divisor is a count, not decimal digits.
     */
    public static Long computeMoney(String divididend, String divisor) {
        int blocks = 0;
        int coin = 0;

        try {
            blocks = Integer.parseInt(divididend);
            coin = Integer.parseInt(divisor);
        } catch (NumberFormatException nfe) {
        }

        // The product is computed in int before boxing into Long.
        Long result = new Long((blocks * 100) + coin);

        return result;
    }

    /**
     * A Date holds only an instant, so setting and reading it through a calendar in another zone
     * returns the same moment as the input.
     */
    public static Date adjustTime(Date dateValue) {
        Calendar cac = Calendar.getInstance(TimeZone.getTimeZone("GMT +1"));
        cac.setTime(dateValue);
        Date result = cac.getTime();

        return result;
    }

    /**
     * Returns the current instant; the calendar's zone affects only calendar fields, not the Date
     * it hands back.
     */
    public static Date getNaijaTimeNow() {
        Calendar cac = Calendar.getInstance(TimeZone.getTimeZone("GMT+1"));
        Date result = cac.getTime();

        return result;
    }

    /**
     * Replaces the first "#name" with name and recurses until none is left, so "Hi #name, #name"
     * with "Ada" gives "Hi Ada, Ada"; name must not itself contain "#name" or the recursion cannot
     * end.
     */
    public static String switchHashWithName(String text, String name) {

        if (text.isEmpty()) {
            return text;
        }

        String hashToken = "#name";

        if (!text.contains(hashToken)) {
            return text;
        }

        int indx = text.indexOf(hashToken);
        String firstPart = text.substring(0, indx);

        int start = indx + hashToken.length();
        String endPart = text.substring(start);

        firstPart += name;

        String result = firstPart + endPart;

        return switchHashWithName(result, name);
    }

    /**
     * Turns hundredths into a {whole, two-digit fraction} pair, e.g. 1250 becomes 12.5, then
     * "12.50", then {"12", "50"}; a negative value keeps its sign on the first part.
     */
    public static String[] splitMoney(Long money) {
        double doubleMoney = money / 100.0;
        BigDecimal bigDecimal = new BigDecimal(doubleMoney);
        // setScale(2) makes the plain string always contain a decimal point, which the two
        // substrings below depend on.
        String major = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

        String minor = major.substring(major.indexOf(".") + 1);
        String block = major.substring(0, major.indexOf("."));

        return new String[]{block, minor};
    }

    /**
     * Splits the file into byte arrays of at most partitionSize bytes in file order; returns null
     * when the file cannot be opened or read.
     */
    public static List<byte[]> partitionBinaryFile(File f, int partitionSize) {

        InputStream fis = null;
        try {

            fis = new FileInputStream(f);
            List<byte[]> binaryList = new LinkedList<>();
            int index = 0;
            // partitionSize must be positive: with a zero-length buffer read returns 0, never -1,
            // and the loop does not end.
            byte[] bin = new byte[partitionSize];
            int len;

            while ((len = fis.read(bin)) != -1) {
                // Each chunk is copied at the length actually read, so the last one is shorter
                // when the file size is not a multiple of partitionSize.
                byte[] receivedBin = new byte[len];
                System.arraycopy(bin, 0, receivedBin, 0, receivedBin.length);
                // Adding at the running index is the same as appending.
                binaryList.add(index, receivedBin);
                index++;
            }
            return binaryList;
        } catch (IOException e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Joins the two numbers with a dot and rounds to four decimals half-up; the remainder's digits
     * are read as written, so (12, 5) and (12, 50) both give "12.5000".
     */
    public static String formatToViewableValue(long divideParent, long divideRemainder) {
        String totalValAsDouble = divideParent + "." + divideRemainder;
        BigDecimal big = new BigDecimal(totalValAsDouble);
        big = big.setScale(4, RoundingMode.HALF_UP);
        String result = big.toString();

        return result;
    }

    /**
     * Joins the numbers as a decimal and longValue drops the fraction, so (12, 75) gives 12.
     */
    public static Long formatToStorableValue(long divideParent, long divideRemainder) {
        String totalValAsDouble = divideParent + "." + divideRemainder;
        BigDecimal big = new BigDecimal(totalValAsDouble);
        big.setScale(4);
        long result = big.longValue();

        return result;
    }

    /**
     * Rebuilds a decimal from hundredths, padding the fraction to two digits so 1205 becomes
     * "12.05" and then the float 12.05.
     */
    public static float formatToMathValue(Long value) {
        String totalValAsDouble = getBlockValue(value) + "." + padNumWithZeroBefore(getCoinValue(value).intValue(), 2);
        BigDecimal big = new BigDecimal(totalValAsDouble);
        big.setScale(4);
        float result = big.floatValue();

        return result;
    }

    /**
     * Subtracts percent of the original, computed in float and truncated toward zero: 10 and 1999
     * give 1999 - 199.9 = 1799.1, returned as 1799.
     */
    public static Long calculateDiscountFromPercent(final float percent, final Long orginal) {

        Float result_flt = orginal - ((percent / 100) * orginal);
        Long result = result_flt.longValue();
        return result;
    }

    /**
     * Same calculation in double with no rounding; a null original fails on unboxing.
     */
    public static Double calculateDiscountFromPercent(float percent, Double original) {

        double result_flt = original - (percent / 100.0) * original;
        return result_flt;
    }

    /**
     * Null gives null, an empty string gives the current time, and text that does not fit
     * "yyyy.MM.dd" gives null. SimpleDateFormat is lenient by default, so an out-of-range month
     * such as 13 rolls into the next year instead of failing.
     */
    public static Date parseDate(String date) {

        // A new formatter per call means no formatter state is shared between threads.
        SimpleDateFormat df = new SimpleDateFormat(DATE_PAT);
        Date resultDate = null;


        if (date == null) {
            return null;
        } else {
            if (date.equalsIgnoreCase("")) {
                return new Date();
            }

            try {
                resultDate = df.parse(date);
                return resultDate;
            } catch (ParseException ex) {
                return null;
            }
        }
    }

    /**
     * Same rules as parseDate with the "yyyyMMdd" pattern.
     */
    public static Date parseDate2(String date) {

        SimpleDateFormat df = new SimpleDateFormat(DATE_PAT2);
        Date resultDate = null;


        if (date == null) {
            return null;
        } else {
            if (date.equalsIgnoreCase("")) {
                return new Date();
            }

            try {
                resultDate = df.parse(date);
                return resultDate;
            } catch (ParseException ex) {
                return null;
            }

        }
    }

    /**
     * Same rules as parseDate with the "dd/MM/yyyy" pattern.
     */
    public static Date parseDate3(String date) {

        SimpleDateFormat df = new SimpleDateFormat(DATE_PAT3);
        Date resultDate = null;


        if (date == null) {
            return null;
        } else {
            if (date.equalsIgnoreCase("")) {
                return new Date();
            }

            try {
                resultDate = df.parse(date);
                return resultDate;
            } catch (ParseException ex) {
                return null;
            }

        }
    }

    /**
     * Same rules as parseDate with the "dd/MM" pattern; with no year in the pattern the year
     * defaults to 1970.
     */
    public static Date parseDate4(String date) {

        SimpleDateFormat df = new SimpleDateFormat(DATE_PAT4);
        Date resultDate = null;


        if (date == null) {
            return null;
        } else {
            if (date.equalsIgnoreCase("")) {
                return new Date();
            }

            try {
                resultDate = df.parse(date);
                return resultDate;
            } catch (ParseException ex) {
                return null;
            }

        }
    }

    /**
     * Full day and month names in the default locale; null gives the text "Unknown Date".
     */
    public static String formatDate(Date date) {

        SimpleDateFormat df = new SimpleDateFormat("EEEEE, MMMM d, yyyy");

        if (date == null) {
            return "Unknown Date";
        }
        String result = df.format(date);

        return result;
    }

    /**
     * HH gives hours 0 to 23 and the a letter adds the AM/PM marker after them; null gives
     * "Unknown Date".
     */
    public static String formatDateTime(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("EEEEE, MMMM d, yyyy 'at' HH:mm a");

        if (date == null) {
            return "Unknown Date";
        }
        String result = df.format(date);

        return result;
    }

    public static String formatDate(Date date, String simpleDatePattern) {

        // The pattern is compiled before the null check, so an invalid pattern throws
        // IllegalArgumentException even when date is null.
        SimpleDateFormat df = new SimpleDateFormat(simpleDatePattern);

        if (date == null) {
            return "----";
        }

        String result = df.format(date);

        return result;
    }

    /**
     * Year of the current time in the default time zone, as text.
     */
    public static String getPresentYear() {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);

        return String.valueOf(y);
    }

    /**
     * Returns the text from the last dot of the absolute path, dot included; null, directories and
     * paths without a dot give null.
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            return null;
        }

        if (file.isDirectory()) {
            return null;
        } else {
            String path = file.getAbsolutePath();
            int position = path.lastIndexOf(".");

            if (position == -1) {
                return null;
            } else {
                return path.substring(position);
            }
        }
    }

    /**
     * String form of getFileExtension with no directory check; the dot is kept, e.g. "a.tar.gz"
     * gives ".gz".
     */
    public static String getFileExtFromString(String path) {

        int position = path.lastIndexOf(".");

        if (position == -1) {
            return null;
        } else {
            return path.substring(position);
        }

    }

    /**
     * Like getFileExtension but without the dot; a path of one character or less gives null.
     */
    public static String getFileExtensionWithoutDot(File file) {
        if (file == null) {
            return null;
        }

        if (file.isDirectory()) {
            return null;
        } else {
            String path = file.getAbsolutePath();
            int len = path.length();
            if (len > 1) {
                int position = path.lastIndexOf(".");

                if (position == -1) {
                    return null;
                } else {
                    return path.substring(position + 1);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Cuts at the last dot, so "report.tar.gz" gives "report.tar"; a path with no dot gives null
     * rather than the path.
     */
    public static String getFileWithoutExtension(String path) {
        if (path == null) {
            return null;
        }

        if (path.contains(".")) {
            return path.substring(0, path.lastIndexOf("."));
        }

        return null;
    }

    /**
     * Text after the last dot, so "report.tar.gz" gives "gz" and "name." gives an empty string;
     * null or no dot gives null.
     */
    public static String getFileExtensionWithoutDot(String filename) {
        if (filename == null) {
            return null;
        }

        if (filename.contains(".")) {
            return filename.substring(filename.lastIndexOf(".") + 1);
        }

        return null;

    }

    /**
     * A null list gives an empty array instead of null.
     */
    public static String[] ListAsArrays(List<String> fields) {
        if (fields == null) {
            return new String[0];
        } else {
            return fields.toArray(new String[0]);
        }
    }

    /**
     * Returns percent of the value, computed in float and truncated: 15 and 1999 give 299.85,
     * returned as 299.
     */
    public static Long getDiscountOfValue(final float percent, final Long valueToTakePercentageFrom) {

        Float discountAsPercentInFloat = percent / 100;

        Float result_flt = discountAsPercentInFloat * valueToTakePercentageFrom;
        Long result = result_flt.longValue();

        return result;

    }

    /**
     * Percentage drop from originalValue to the second value, truncated: (2000, 1500) gives 25. An
     * original of 0 divides by zero in float, and longValue turns the resulting NaN into 0 and an
     * infinity into Long.MAX_VALUE or Long.MIN_VALUE.
     */
    public static Long calculatePercentFromValue(final Long originalValue, final Long valueToTakePercentageFrom) {

        Float valFirst_flt = originalValue.floatValue();
        Float valSecond_flt = valueToTakePercentageFrom.floatValue();

        Float percentVal_flt = (valFirst_flt - valSecond_flt) / valFirst_flt;
        float percentVal = 100 * percentVal_flt;

        Float percentValFlt = percentVal;
        Long percentLng = percentValFlt.longValue();

        return percentLng;

    }

    /**
     * Last two decimal digits of a hundredths value, e.g. 1205 gives 5; the remainder of a
     * negative value is negative and is clamped to 0.
     */
    public static Long getCoinValue(Long rawValue) {
        Long coin = new Long(rawValue.intValue() % 100);

        if (coin < 0) {
            return new Long(0);
        }

        return coin;
    }

    /**
     * Same as getCoinValue but as text with no zero padding, so 1205 gives "5" and a negative
     * value gives "00".
     */
    public static String getCoinValueAsStr(Long rawValue) {
        Long coin = new Long(rawValue.intValue() % 100);

        if (coin < 0) {
            return "00";
        }

        String result = String.valueOf(coin);

        return result;
    }

    /**
     * Whole units of a hundredths value: 1205 minus its coin 5, divided by 100, gives 12.
     */
    public static Long getBlockValue(Long rawValue) {
        Long coin = getCoinValue(rawValue);


        Long result = (rawValue - coin) / 100;

        return result;
    }

    /**
     * Text form of getBlockValue.
     */
    public static String getBlockValueAsStr(Long rawValue) {
        Long coin = getCoinValue(rawValue);


        Long result = (rawValue - coin) / 100;

        return result.toString();
    }

    /**
     * Cuts the word into dash-terminated chunks plus a tail. Example "abcdefgh" with size 3 gives
     * ["abcd-", "efg-", "h"].
     */
    public static List<String> breakStringIntoParts(String aWord, int partSize) {
        String na = aWord.trim();

        final int len = na.length();

        CharacterIterator iterator = new StringCharacterIterator(aWord);

        StringBuffer sb = new StringBuffer();

        List<String> StringList = new ArrayList<String>();
        int count = 0;

        // The first character is added before counting starts, so the first chunk holds partSize +
        // 1 characters and later chunks hold partSize.
        sb.append(iterator.first());

        char lastChar;
        while ((lastChar = iterator.next()) != CharacterIterator.DONE) {
            count++;
            sb = sb.append(lastChar);

            if ((count % partSize) == 0) {
                StringList.add(sb.toString() + "-");
                sb = new StringBuffer();
            }
        }
        // The tail is re-read from the original by index instead of taken from the buffer: for
        // length 8 and size 3, ind = 8 - (7 % 3) = 7, giving "h".
        if (aWord.length() > partSize) {
            int ind = len - ((len - 1) % partSize);
            StringList.add(new String(aWord.substring(ind)));
        } else {
            StringList.add(aWord);
        }

        return StringList;
    }

    /**
     * Alias that formats with the fixed en-NG locale.
     */
    public static String formatToViewable(Long originalTotal) {
        return formatToOrdinaryViewable(originalTotal);
    }

    /**
     * Scales the amount by the exchange rate through CommonMathsCalc.multiply, then formats the
     * result as hundredths.
     */
    public static String formatToOrdinaryViewable(Long originalTotal, Double exchange) {

        Long exList = CommonMathsCalc.multiply(originalTotal, exchange);


        return formatToOrdinaryViewable(exList);
    }

    /**
     * Formats hundredths with the en-NG currency formatter, then strips the currency text; null
     * gives "0.00".
     */
    public static String formatToOrdinaryViewable(Long originalTotal) {
        Locale currLocale = new Locale("en", "NG");
        String currency = CommonLocaleUtil.getLocalDetails(currLocale).getCurrency();
        NumberFormat numberFormatter = NumberFormat.getCurrencyInstance(currLocale);

        String amountOut;

        if (originalTotal == null) {
            amountOut = "0.00";
        } else {
            // Dividing by 100 always ends in at most two decimals, so divide needs no scale here;
            // the value then passes through double before formatting.
            amountOut = numberFormatter.format(new BigDecimal(originalTotal).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).doubleValue());
            // replaceAll reads the currency text as a regular expression, so characters in it that
            // are special in regex take their regex meaning.
            amountOut = amountOut.replaceAll(currency, "");
        }

        return amountOut;
    }

    /**
     * Same as the en-NG form with a caller-chosen locale; the division rounds half-down to two
     * places.
     */
    public static String formatToOrdinaryViewable(Long originalTotal, Locale locale) {

        String currency = CommonLocaleUtil.getLocalDetails(locale).getCurrency();
        NumberFormat numberFormatter = NumberFormat.getCurrencyInstance(locale);

        String amountOut;

        if (originalTotal == null) {
            amountOut = "0.00";
        } else {
            amountOut = numberFormatter.format(new BigDecimal(originalTotal).divide(new BigDecimal(100), 2, RoundingMode.HALF_DOWN).setScale(2, RoundingMode.UP).doubleValue());
            amountOut = amountOut.replaceAll(currency, "");
        }

        return amountOut;
    }

    /**
     * Long time style in the default locale; null gives "Time Unknown".
     */
    public static String formatTime(Date date) {
        DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG);

        if (date != null) {
            return df.format(date);
        }

        return "Time Unknown";
    }

    /**
     * Four-digit year via the shared YEAR_F; null gives an empty string.
     */
    public static String getYearPartFromDate(Date date) {
        if (date == null) {
            return "";
        }
        return YEAR_F.format(date);
    }

    /**
     * Uppercases the first character and lowercases the rest, so "hELLO wORLD" gives "Hello
     * world"; null gives "" and an empty string is returned as is.
     */
    public static String toSentence(String ob) {

        if (ob == null) {
            return "";
        }

        final int len = ob.length();

        if (len < 1) {
            return ob;
        }

        String firstCap = ob.substring(0, 1).toUpperCase();
        String rest = ob.substring(1).toLowerCase();

        return firstCap.concat(rest);
    }

    /**
     * Case-sensitive titles matched by substring in the salutation helpers.
     */
    private static final String SALUTE_CHIEF = "Chief";
    private static final String SALUTE_MRS = "Mrs";
    private static final String SALUTE_MISS = "Miss";
    private static final String SALUTE_MR = "Mr";
    private static final String SALUTE_DR = "Dr";

    /**
     * Checks use contains, so a title inside a longer word also counts, e.g. "Dr" in any word
     * containing it. "Mrs" is tested before "Mr" because "Mrs" contains "Mr" and would otherwise
     * be reported as "Mr".
     */
    public static String extractSalutation(String name) {
        if (name.contains(SALUTE_MISS)) {
            return SALUTE_MISS;
        } else if (name.contains(SALUTE_MRS)) {
            return SALUTE_MRS;
        } else if (name.contains(SALUTE_CHIEF)) {
            return SALUTE_CHIEF;
        } else if (name.contains(SALUTE_MR)) {
            return SALUTE_MR;
        } else if (name.contains(SALUTE_DR)) {
            return SALUTE_DR;
        } else {
            return "";
        }
    }

    /**
     * Substring test on four titles; "Dr" is not among them, so a name with only that title
     * returns false.
     */
    public static boolean containsSalutation(String name) {

        if (name.contains(SALUTE_MISS)) {
            return true;
        }

        if (name.contains(SALUTE_MRS)) {
            return true;
        }

        if (name.contains(SALUTE_CHIEF)) {
            return true;
        }

        if (name.contains(SALUTE_MR)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match ignoring case; any other value, including "Dr", gives an empty string.
     */
    public static String createGenderFromSalute(final String salute) {

        if (salute == null || salute.isEmpty()) {
            return "";
        }

        if (salute.equalsIgnoreCase(SALUTE_CHIEF) || salute.equalsIgnoreCase(SALUTE_MR)) {
            return "Male";
        }

        if (salute.equalsIgnoreCase(SALUTE_MISS) || salute.equalsIgnoreCase(SALUTE_MRS)) {
            return "Female";
        }

        return "";
    }

    /**
     * Only "Miss" and "Mrs" map to a status; other values give an empty string.
     */
    public static String createMaritalStatusFromSalute(final String salute) {

        if (salute == null || salute.isEmpty()) {
            return "";
        }


        if (salute.equalsIgnoreCase(SALUTE_MISS)) {
            return "Single";
        }

        if (salute.equalsIgnoreCase(SALUTE_MRS)) {
            return "Married";
        }

        return "";
    }

    /**
     * Compiled on first use by filterEmailsFromDump from readEmailRegex; null until then.
     */
    public static Pattern EMAIL_ALLS;
    public static final Pattern ATT_SEARCH_PATTERN = Pattern.compile("@[\\p{Upper}+\\p{Space}]++=[\\w+\\p{Punct}]++");
    /**
     * Same shape as ATT_SEARCH_PATTERN with ">" between name and value.
     */
    public static final Pattern ATT_SEARCH_GREATER_PATTERN = Pattern.compile("@[\\p{Upper}+\\p{Space}]++>[\\w+\\p{Punct}]++");
    /**
     * Same shape as ATT_SEARCH_PATTERN with "<" between name and value.
     */
    public static final Pattern ATT_SEARCH_LESS_PATTERN = Pattern.compile("@[\\p{Upper}+\\p{Space}]++<[\\w+\\p{Punct}]++");
    /**
     * "GRP=" followed by word characters, plus signs and whitespace, so a group value may hold
     * spaces and also takes any trailing space.
     */
    public static final Pattern ATT_GROUP = Pattern.compile("GRP=[\\w+\\p{Space}]++");
    /**
     * Patterns used by parseDate through parseDate4.
     */
    public static final String DATE_PAT = "yyyy.MM.dd";
    public static final String DATE_PAT2 = "yyyyMMdd";
    public static final String DATE_PAT3 = "dd/MM/yyyy";
    public static final String DATE_PAT4 = "dd/MM";
    /**
     * One formatter shared by every call to getYearPartFromDate.
     */
    public static final SimpleDateFormat YEAR_F = new SimpleDateFormat("yyyy");


    // Strips GSM numbers, capitalizes the rest, then strips e-mail addresses.
    public static String extractNotGSM(String rawData) {

        if (rawData == null) {
            return null;
        }

        // The alternatives cover numbers with a plus-sign or bare country code, with a leading
        // zero, or with neither, both spaced and unspaced; each match is removed before capitalize
        // runs on what remains.
        String numberCleaned = capitalize(rawData.replaceAll("[+][7-8]{1}0[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[+][7-8]{1}0[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[+]0[7-8]{1}0[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[7-8]{1}0[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[7-8]{1}0[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[+]234[7-8]{1}0[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[+]234[7-8]{1}0[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|234[7-8]{1}0[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|234 [7-8]{1}0[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[+]234 [1-9]{1}0[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|[7-8]{1}0[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|0[7-8]{1}[0-1]{1} [0-9]{8}+|0[7-8]{1}[0-1]{1}[0-9]{1} [0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}[0-9]{1}|0[7-8]{1}[0-1]{1}[0-9]{8}+|0[7-8]{1}1[0-9]{8}+|[7-8]{1}0[0-9]{8}+|[7-8]{1}1[0-9]{8}+",
                "").trim());
        // The e-mail pattern is rebuilt from readEmailRegex on each call, apart from the cached
        // EMAIL_ALLS.
        numberCleaned = numberCleaned.replaceAll(readEmailRegex(), "").trim();

        return numberCleaned;

    }

    /**
     * Returns the distinct "GRP=" tokens found, sorted by the TreeSet.
     */
    public static List<String> containsGroups(String dump) {

        Matcher m = ATT_GROUP.matcher(dump);

        Set<String> attGroups = new TreeSet<>();

        while (m.find()) {
            attGroups.add(m.group());
        }

        return new ArrayList<>(attGroups);
    }

    /**
     * Filled once by getExcelSheetColumnNames and shared by every later caller.
     */
    private static final List<String> columnNames = new ArrayList<>();

    /**
     * Builds "--", then "A" to "Z", then "AA" to "ZZ", 703 entries, so the index of a name equals
     * its 1-based column number. The cached list itself is returned, so a caller's changes are
     * seen by later callers.
     */
    public static List<String> getExcelSheetColumnNames() {

        if (columnNames.isEmpty()) {
            columnNames.add("--");
            // k = -1 gives an empty prefix for single letters; k = 0 to 25 gives prefixes "A" to
            // "Z"; 65 is the code of 'A'.
            for (int k = -1; k < 26; k++) {

                String s = "" + ((k > -1) ? (char) (k + 65) : "");

                for (int i = 0; i < 26; i++) {
                    String n = s + (char) ((i % 26) + 65);
                    columnNames.add(n);
                }

            }
        }

        return columnNames;
    }

    /**
     * Cache for getExcelSheetColumnNamesWithoutStartingDash, filled once.
     */
    private static final List<String> columnNamesWithoutDash = new ArrayList<>();

    /**
     * Same names without the leading "--", 702 entries, so "A" sits at index 0.
     */
    public static List<String> getExcelSheetColumnNamesWithoutStartingDash() {

        if (columnNamesWithoutDash.isEmpty()) {

            for (int k = -1; k < 26; k++) {

                String s = "" + ((k > -1) ? (char) (k + 65) : "");

                for (int i = 0; i < 26; i++) {
                    String n = s + (char) ((i % 26) + 65);
                    columnNamesWithoutDash.add(n);
                }

            }
        }

        return columnNamesWithoutDash;
    }

    public static List<String> containsGreaterAttributes(String dump) {
        Matcher m = ATT_SEARCH_GREATER_PATTERN.matcher(dump);
        Set<String> greatAtts = new TreeSet<>();

        while (m.find()) {
            greatAtts.add(m.group());
        }

        return new ArrayList<>(greatAtts);
    }

    /**
     * Splits off the first length characters, e.g. ("abcdef", 2) gives "ab" and "cdef"; a shorter
     * word fills both fields with the whole word.
     */
    public static FirstAndRest separateFirstFromRest(String word, int length) {

        FirstAndRest fr;
        if (word.length() < length) {
            fr = new FirstAndRest(word, word);
        } else {
            String first = word.substring(0, length);
            fr = new FirstAndRest(first, word.substring(length));
        }

        return fr;
    }

    /**
     * Holds the two strings produced by separateFirstFromRest; its fields are set only in the
     * constructor.
     */
    public static final class FirstAndRest implements Serializable {

        private String first;
        private String rest;

        public FirstAndRest(String first, String rest) {
            this.first = first;
            this.rest = rest;
        }

        public String getFirst() {
            return first;
        }

        public String getRest() {
            return rest;
        }
    }

    /**
     * Cuts the message into breadth-sized pieces, each prefixed with its number and the total
     * joined with no separator.
     */
    public static List<String> breakMessageIntoParts(String message, int breadth) {



        final List<String> messageList = new ArrayList<>();

        int messLen = message.length();
        // Ceiling division: length 25 and breadth 10 give (24 / 10) + 1 = 3 parts.
        int total = (messLen - 1) / breadth + 1;
        int i = 0;
        while (messLen > breadth) {
            i++;
            int cutPoint = breadth;
            String s = message.substring(0, cutPoint);
            message = message.substring(cutPoint);
            // For that example the parts start "13", "23" and "33", followed by 10, 10 and 5
            // characters.
            messageList.add(i + "" + total + s);
            messLen -= breadth;
        }

        i++;

        messageList.add(i + "" + total + message);


        return messageList;
    }

    /**
     * Ceiling division: (25, 10) gives remainder 5, then 2, then 3. For a negative value the
     * remainder is not positive, so no step up is added.
     */
    public static long getBlocksInValue(long value, long cutPoint) {


        long sub = value % cutPoint;
        long total = (value - sub) / cutPoint;
        if (sub > 0) {
            total++;
        }


        return total;
    }

    public static List<String> containsLessAttributes(String dump) {
        Matcher m = ATT_SEARCH_LESS_PATTERN.matcher(dump);
        Set<String> greatAtts = new TreeSet<>();

        while (m.find()) {
            greatAtts.add(m.group());
        }

        return new ArrayList<>(greatAtts);
    }

    /**
     * Sentence-cases every word while keeping the separators, e.g. "mr. smith" gives "Mr. Smith";
     * text already in capitals is returned unchanged.
     */
    public static String capitalize(String ob) {

        String n = "";

        if (ob == null) {
            return "";
        }

        final int len = ob.length();

        if (len < 1) {
            return ob;
        }

        if (ob.equals(ob.toUpperCase())) {
            return ob;
        }

        // Splits on each single punctuation or whitespace character; a run of separators leaves
        // empty parts.
        String[] parts = ob.split("\\p{Punct}|\\p{Space}");

        final StringBuilder nsb = new StringBuilder();

        for (String part : parts) {

            // Empty parts from consecutive separators become one space each: in "mr. smith" the
            // "." is kept after "Mr" and the empty part between "." and space adds the space.
            if (part.equalsIgnoreCase("")) {
                nsb.append(" ");
                continue;
            }

            String firstCap = toSentence(part);

            nsb.append(firstCap);

            // indexOf finds the word's first occurrence, so for a repeated word the separator
            // copied is the one after its first appearance.
            int index = ob.indexOf(part);
            int partPlusLength = part.length() + index;
            String paddingStr = "";
            index = partPlusLength + 1;

            // Stops the one-character look-ahead at the end of the string, so the last word adds
            // no separator.
            if (index > ob.length()) {
                index = partPlusLength;
            }

            paddingStr = ob.substring(partPlusLength, index);
            nsb.append(paddingStr);

        }

        n = nsb.toString();

        return n.trim();
    }

    /**
     * Shares sumDiscount across bundles in proportion to each bundle's discount over totalPrice.
     * Example: total 1000, sum 300, bundle 333 gives 0.333, rounded up to 0.34, times 300 = 102.
     */
    public static Map<String, Long> sortOutDiscount(Long totalPrice, Long sumDiscount, Map<String, Long> discounts) {
        Map<String, Long> valDiscounts = new HashMap<>();

        for (String bundleName : discounts.keySet()) {
            Long discValue = discounts.get(bundleName);
            // Rounding each ratio up means the shares can add up to more than sumDiscount; a
            // totalPrice of 0 makes divide throw ArithmeticException.
            BigDecimal bdValuePricesBig = new BigDecimal(discValue).divide(new BigDecimal(totalPrice), 2, RoundingMode.UP);
            BigDecimal bdValuePricesBig2 = bdValuePricesBig.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP);
            BigDecimal bdValuePricesBig3 = bdValuePricesBig2.multiply(BigDecimal.valueOf(sumDiscount));
            // longValue drops any fraction of the share.
            Long newValue = bdValuePricesBig3.longValue();

            valDiscounts.put(bundleName, newValue);
        }

        return valDiscounts;

    }

    /**
     * Like capitalize, except input in capitals is first lowercased, so "HELLO WORLD" gives "Hello
     * World".
     */
    public static String capitalize2(String ob) {

        String n = "";

        if (ob == null) {
            return "";
        }

        final int len = ob.length();

        if (len < 1) {
            return ob;
        }

        if (ob.equals(ob.toUpperCase())) {
            ob = ob.toLowerCase();
        }

        String[] parts = ob.split("\\p{Punct}|\\p{Space}");

        final StringBuilder nsb = new StringBuilder();

        for (String part : parts) {

            if (part.equalsIgnoreCase("")) {
                nsb.append(" ");
                continue;
            }

            String firstCap = toSentence(part);

            nsb.append(firstCap);

            int index = ob.indexOf(part);
            int partPlusLength = part.length() + index;
            String paddingStr = "";
            index = partPlusLength + 1;

            if (index > ob.length()) {
                index = partPlusLength;
            }

            paddingStr = ob.substring(partPlusLength, index);
            nsb.append(paddingStr);

        }

        n = nsb.toString();

        return n.trim();
    }

    /**
     * Splits on commas, skips blank entries, strips punctuation, turns each whitespace character
     * into a space and uppercases, e.g. "a b, c-d" gives ["A B", "CD"].
     */
    public static List<String> splitWordsIntoListByComma(String originalCommaSeparatedString) {
        List<String> finalList = new ArrayList<String>();

        String[] splitWords = originalCommaSeparatedString.split(",");

        for (String word : splitWords) {

            if (word.trim().equalsIgnoreCase("")) {
                continue;
            }

            String final_word = word
                    .replaceAll("\\p{Punct}", "")
                    .replaceAll("\\p{Space}", " ")
                    .toUpperCase()
                    .trim();

            finalList.add(final_word);
        }

        return finalList;

    }

    /**
     * Fixed-width chunks with a shorter final chunk, e.g. ("abcdefg", 3) gives ["abc", "def",
     * "g"]; breadth must be positive for the loop to advance past the first chunk.
     */
    public static List<String> breakString(String theLongString, int breadth) {
        int totalLen = theLongString.length();

        int i = 0;
        int j = breadth;

        List<String> strList = new ArrayList<String>();

        if (theLongString.length() <= breadth) {
            strList.add(theLongString);
            return strList;
        }

        while (j < totalLen) {
            String aString = theLongString.substring(i, j);
            strList.add(aString);


            i += breadth;
            j += breadth;

        }

        String aString = theLongString.substring(i);
        strList.add(aString);

        return strList;
    }

    /**
     * Builds scrolling frames: text shorter than 40 characters comes back as one frame; longer
     * text is repeated multiples times, each copy followed by five spaces, and cut into
     * 40-character windows.
     */
    public static List<String> animateStringToFrames(String sayings, final int multiples) {

        final int merlinSize = 40;
        List<String> animList = new ArrayList<>();

        if (sayings.length() < merlinSize) {
            animList.add(sayings);
            return animList;
        }


        int i = 0;
        int j = merlinSize;

        StringBuilder sb = new StringBuilder();


        // With multiples of 0 the buffer stays empty and no frames are produced.
        for (int q = 0; q < multiples; q++) {
            sb.append(sayings);
            sb.append("     ");
        }

        sayings = sb.toString();

        int totalLen = sb.toString().length();

        int frames = 0;
        System.out.println("lenght of Word: " + totalLen);
        // Windows slide one character at a time, giving totalLen - 39 frames: text of 50
        // characters with multiples 2 gives 110 characters and 71 frames.
        while (i < totalLen) {


            frames++;
            j = (i + merlinSize);

            if (j > totalLen) {
                break;
            }


            String frame = sayings.substring(i, j);
            animList.add(frame);

            i++;

        }
        System.out.println("Total No of Frames: " + frames);

        return animList;
    }

    /**
     * Capitalizes, then for exactly one comma swaps the two sides, so "doe, jane" gives "Jane
     * Doe"; other input is just capitalized.
     */
    public static String switchStringsAndCapitalise(String toBeSwitched) {
        String capitalized = capitalize(toBeSwitched);
        String[] arr = capitalized.split(",");
        if (arr.length == 2) {
            String word1 = arr[0];
            word1 = word1.trim();
            String word2 = arr[1];
            word2 = word2.trim();

            String fullword = word2 + " " + word1;
            return fullword;
        }
        return capitalize(toBeSwitched);

    }

    /**
     * Null gives "N/A"; otherwise the digits are grouped by the string overload.
     */
    public static String formatByGrouping(Long input) {
        if (input == null) {
            return "N/A";
        }

        return formatByGrouping("" + input);

    }

    /**
     * Rounds to 12 significant digits half-even through the value's text form, so 0.1 + 0.2, which
     * prints as 0.30000000000000004, comes back as 0.3.
     */
    public static Double makeMorePrecise(Double input) {

        BigDecimal bigDecimal = new BigDecimal("" + input, new MathContext(12, RoundingMode.HALF_EVEN));

        return bigDecimal.doubleValue();
    }

    /**
     * Whole values print without ".0", e.g. 5.0 gives "5"; others go through makeMorePrecise
     * first.
     */
    public static String doubleForDisplay(Double input) {
        String result;
        if (input % 1 == 0) {
            result = "" + input.intValue();
        } else {
            result = "" + makeMorePrecise(input);
        }

        return result;
    }

    /**
     * Whole values use the string grouping; fractional ones use DecimalFormat, which keeps up to
     * two decimals with half-even rounding by default, e.g. 1234.567 gives "1,234.57".
     */
    public static String formatByGrouping(Double input) {
        if (input == null) {
            return "N/A";
        }

        DecimalFormat myFormatter = new DecimalFormat("#,###.##");
        String output;

        if (input % 1 == 0) {
            output = formatByGrouping("" + input.longValue());
        } else {
            output = myFormatter.format(input);
        }

        return output;

    }

    /**
     * Walks the characters from the right and inserts a comma before each third one, so "1234567"
     * gives "1,234,567".
     */
    public static String formatByGrouping(String priceString) {

        StringBuilder sb = new StringBuilder();

        char[] prices = priceString.toCharArray();

        int len = prices.length - 1;

        int j = 0;

        for (int i = len; i >= 0; i--) {
            j++;
            sb.insert(0, prices[i]);

            // Skips the comma after the leftmost character so the result never starts with a
            // comma.
            if ((j >= prices.length)) {
                continue;
            }

            if ((j % 3) == 0) {
                sb.insert(0, ',');
            }
        }

        return sb.toString();
    }




    /**
     * Removes line breaks from EmailRegex.REGEX so the pattern can be stored across several lines.
     */
    public static String readEmailRegex() {
        String string = EmailRegex.REGEX;
        String clean = string.replaceAll("\n", "");
        return clean;
    }

    /**
     * Collects numbers from every line in file order; duplicates are dropped within a line but
     * kept across lines, and any failure is rethrown to the caller.
     */
    public static List<String> readGSMFromFile(File file) throws Exception {

        List<String> stringList = new ArrayList<>();

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            String line;

            while ((line = br.readLine()) != null) {

                List<String> theList = filterGsmFromDump(line);
                stringList.addAll(theList);

            }

            br.close();


        } catch (Exception ex) {
            throw ex;
        }

        return stringList;
    }

    /**
     * Returns distinct numbers in their normalized form, sorted; null gives an empty list.
     */
    public static List<String> filterGsmFromDump(String dump) {
        if (dump == null) {
            return new ArrayList<>();
        }



        // Letter o and O are turned into zero before matching, so digits typed as letters still
        // count, and this applies to the whole text.
        Matcher matcher = MobileNumberCleaner.GSM_ALL.matcher(dump.replaceAll("o", "0").replaceAll("O", "0"));

        final Set<String> tree = new TreeSet<>();

        while (matcher.find()) {
            // Matches are normalized by MobileNumberCleaner before being added, so spellings of
            // one number that normalize to the same text collapse into one entry.
            String gsm = MobileNumberCleaner.convertTo_0X0XXXXXXXX(matcher.group());
            tree.add(gsm);
        }

        return new ArrayList<>(tree);
    }

    /**
     * True when filterGsmFromDump finds at least one number.
     */
    public static boolean containsGSM(String dump) {
        List<String> gsms = filterGsmFromDump(dump);

        return !gsms.isEmpty();
    }

    /**
     * True when filterEmailsFromDump finds at least one address.
     */
    public static boolean containsEmails(String dump) {
        List<String> emailStas = filterEmailsFromDump(dump);

        return !emailStas.isEmpty();
    }

    /**
     * Number of distinct normalized numbers, counted the same way as filterGsmFromDump.
     */
    public static long countGSMInDump(String dump) {
        if (dump == null) {
            return 0;
        }

        Matcher matcher = MobileNumberCleaner.GSM_ALL.matcher(dump.replaceAll("o", "0").replaceAll("O", "0"));

        final Set<String> tree = new TreeSet<>();

        while (matcher.find()) {
            String gsm = MobileNumberCleaner.convertTo_0X0XXXXXXXX(matcher.group());
            tree.add(gsm);
        }
        long val = tree.size();
        tree.clear();
        return val;
    }

    /**
     * Like filterGsmFromDump but keeps match order and duplicates.
     */
    public static List<String> filterContactsAllowDuplicates(String dump) {
        if (dump == null) {
            return new ArrayList<>();
        }

        Matcher matcher = MobileNumberCleaner.GSM_ALL.matcher(dump.replaceAll("o", "0").replaceAll("O", "0"));

        final List<String> tree = new ArrayList<>();

        while (matcher.find()) {
            String gsm = MobileNumberCleaner.convertTo_0X0XXXXXXXX(matcher.group());
            tree.add(gsm);
        }

        return new ArrayList<>(tree);
    }

    /**
     * Keeps the numbers that do not start with prefix and drops those that do; the result is
     * deduplicated and sorted.
     */
    public static List<String> filterNumbersByPrefix(String prefix, List<String> gsmNumbersAsList) {

        Set<String> finalOnes = new TreeSet<>();

        for (String number : gsmNumbersAsList) {

            if (number.startsWith(prefix)) {
                continue;
            }

            finalOnes.add(number);

        }

        return new ArrayList<>(finalOnes);
    }

    /**
     * Returns distinct addresses, lowercased and trimmed, sorted; null gives an empty list.
     */
    public static List<String> filterEmailsFromDump(String dump) {

        if (EMAIL_ALLS == null) {
            EMAIL_ALLS = Pattern.compile(readEmailRegex());
        }

        if (dump == null) {
            return new ArrayList<>();
        }


        // Newlines become commas before matching, and the text is lowercased, so results are
        // always lowercase.
        String dm = dump.replaceAll("\n", ",");

        Matcher matcher = EMAIL_ALLS.matcher(dm.toLowerCase());

        final Set<String> tree = new TreeSet<>();

        while (matcher.find()) {
            String gsm = matcher.group();
            tree.add(gsm.trim());
        }

        return new ArrayList<>(tree);
    }

    /**
     * Distinct GSM_PREFIX matches with every "*" removed, after the same o-to-zero swap.
     */
    public static List<String> filterGsmPrefix(String dump) {
        if (dump == null) {
            return new ArrayList<>();
        }


        Matcher matcher = MobileNumberCleaner.GSM_PREFIX.matcher(dump.replaceAll("o", "0").replaceAll("O", "0"));

        final Set<String> tree = new TreeSet<>();

        while (matcher.find()) {
            String gsm = matcher.group();
            tree.add(gsm.replace("*", ""));
        }

        return new ArrayList<>(tree);
    }

    /**
     * Adds the lists element by element, e.g. [1, 2] and [10, 20] give [11, 22]. An empty first
     * list returns a copy of the second, lists of unequal size give an empty list, and a null
     * element fails on unboxing.
     */
    public static List<Long> addListsValues(List<Long> firstList, List<Long> secondList) {

        List<Long> finalList = new ArrayList<Long>();

        if (firstList.isEmpty()) {
            finalList.addAll(secondList);

            return finalList;
        }

        final int firstListSize = firstList.size();
        final int secondListSize = secondList.size();

        if (firstListSize != secondListSize) {
            return finalList;
        }

        int i = 0;

        for (Long firstL : firstList) {

            Long secondL = secondList.get(i);
            i++;
            long finalVal = firstL + secondL;
            finalList.add(finalVal);
        }

        return finalList;
    }

    /**
     * Splits the list into copies of at most threshold items, e.g. 7 items with threshold 3 give
     * [3, 3, 1] and exactly 6 give [3, 3]; the caller's list is left untouched.
     */
    public static List<List<String>> breakIntoSubLists(List<String> mainList, final int mainListSize_Threshold) {

        final List<List<String>> superList = new ArrayList<List<String>>();

        if (mainList.size() < mainListSize_Threshold) {
            superList.add(new ArrayList<String>(mainList));

            return superList;
        }

        List<String> subList = null;

        // Works on a copy because the loop removes items from it.
        mainList = new ArrayList<String>(mainList);
        // threshold must be positive: with 0 the sublist is empty, nothing is removed and the loop
        // does not end.
        while (mainList.size() > mainListSize_Threshold) {
            subList = mainList.subList(0, mainListSize_Threshold);
            superList.add(new ArrayList<String>(subList));
            // Clearing the sublist view removes those items from the working copy, which moves the
            // next batch to the front.
            subList.clear();

        }

        superList.add(new ArrayList<String>(mainList));
        return superList;

    }

    /**
     * Same cleaning as splitWordsIntoListByComma; used by stretchOutStrings.
     */
    public static List<String> commaStringAsList(String originalCommaSeparatedString) {
        List<String> finalList = new ArrayList<String>();

        String[] splitWords = originalCommaSeparatedString.split(",");

        for (String word : splitWords) {

            if (word.trim().equalsIgnoreCase("")) {
                continue;
            }

            String final_word = word
                    .replaceAll("\\p{Punct}", "")
                    .replaceAll("\\p{Space}", " ")
                    .toUpperCase()
                    .trim();

            finalList.add(final_word);
        }

        return finalList;

    }

    /**
     * Joins with commas and drops the trailing one, so ["a", "b"] gives "a,b" and an empty list
     * gives "".
     */
    public static String commaSeparateList(List<String> items) {

        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item);
            sb.append(",");

        }

        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String output = sb.toString();

        return output;
    }

    // Two lowercase hex digits per byte; negative bytes keep the last two digits of their int form.
    public static String encodeBinToHex(byte[] binBytes) {
        String resp = "";

        if (binBytes == null) {
            return resp;
        }

        StringBuilder encodedBins = new StringBuilder();

        for (byte b : binBytes) {
            if (b >= 0) {
                resp = Integer.toHexString(b);
            }
            if (b < 0) {
                // Integer.toHexString sign-extends a negative byte to eight digits, so -1 gives
                // "ffffffff" and the last two, "ff", are kept.
                resp = Integer.toHexString(b).substring(6);
            }

            // Single-digit results get a leading zero, so 10 becomes "0a" and every byte takes
            // exactly two characters.
            if (resp.length() == 1) {
                encodedBins.append(0);
                encodedBins.append(resp);
            } else {
                encodedBins.append(resp);
            }
        }

        return encodedBins.toString();
    }

    /**
     * Decodes two hex digits per byte, e.g. "0aff" gives {10, -1}, since 255 cast to byte is -1.
     * Odd length gives an empty array; null, an empty string or a non-hex digit ends in the catch
     * and returns null.
     */
    public static byte[] decodeHexToBin(String encoding) {

        try {

            if ((encoding.length() % 2) != 0) {
                return new byte[0];
            }

            int sizeOfBinodhedArray = encoding.length() / 2;

            int i = 0;

            byte[] binArray = new byte[sizeOfBinodhedArray];
            char[] twinHexFigures = new char[2];
            int binArrayIndex = 0;

            // The loop runs one step past the last character so the final pair is decoded when i
            // reaches the length.
            while (i <= encoding.length()) {

                // At each even position after the start, the pair buffered so far is turned into
                // one byte before the next character is read.
                if ((i > 0) && ((i % 2) == 0)) {

                    int intVal = Integer.parseInt(String.valueOf(twinHexFigures), 16);
                    byte binByte = (byte) intVal;

                    binArray[binArrayIndex] = binByte;

                    twinHexFigures = new char[2];
                    binArrayIndex++;

                    // Returns here after decoding the last pair, before charAt would read past the
                    // end.
                    if (i == encoding.length()) {
                        return binArray;
                    }
                }

                char currHex = encoding.charAt(i);
                twinHexFigures[i % 2] = currHex;

                i++;

            }

            return binArray;
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Built once from a single char value and returned by getNairaSign.
     */
    private static final String NAIRA_SIGN = new String(new char[]{8358});

    public static String getNairaSign() {
        return NAIRA_SIGN;

    }

    /**
     * Serializes the object with Java serialization and hex-encodes the bytes, doubling their size
     * in characters; any failure during writing gives "". getObjectFromString reverses it.
     */
    public static String convertToString(Serializable object) {

        String theString;
        ByteArrayOutputStream byteArrOS = null;
        ObjectOutputStream oos = null;

        try {
            byteArrOS = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(byteArrOS);
            oos.writeObject(object);
            byte[] buffer = byteArrOS.toByteArray();
            theString = CommonDataUtils.encodeBinToHex(buffer);
        } catch (Exception ex) {
            theString = "";
        } finally {
            try {
                oos.close();
                byteArrOS.close();
            } catch (IOException ex1) {
            }
        }

        return theString;
    }

    /**
     * Hex-decodes and deserializes; any failure, including a class missing from the classpath, is
     * rethrown to the caller.
     */
    public static Object getObjectFromString(String theString) throws Exception {

        try {
            byte[] buffer = CommonDataUtils.decodeHexToBin(theString);

            ByteArrayInputStream byteArrIS = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = new ObjectInputStream(byteArrIS);
            Object ob = ois.readObject();
            return ob;

        } catch (Exception ex) {
            throw ex;
        }


    }

    /**
     * Like the two-argument version, with the number tags optional and the last part trimmed.
     */
    public static List<String> breakMessageIntoParts(String message, int breadth, boolean tagPacketNum) {


        final List<String> messageList = new ArrayList<>();

        int messLen = message.length();
        // The total here is length / breadth + 1, e.g. 25 characters at breadth 10 give 3.
        int total = messLen / breadth + 1;
        int i = 0;
        while (messLen > breadth) {
            i++;
            int cutPoint = breadth;
            String s = message.substring(0, cutPoint);
            message = message.substring(cutPoint);

            if (tagPacketNum) {
                messageList.add(i + "" + total + s);
            } else {
                messageList.add(s);
            }
            messLen -= breadth;
        }

        i++;

        if (tagPacketNum) {
            messageList.add(i + "" + total + message.trim());
        } else {
            messageList.add(message.trim());
        }


        return messageList;
    }

    /**
     * Entries with a comma are expanded through commaStringAsList without a number check; other
     * entries are kept as written only when isGSM finds a number in them. The result is
     * deduplicated and sorted.
     */
    public static List<String> stretchOutStrings(final List<String> strings) {

        Set<String> valids = new TreeSet<>();

        for (String s : strings) {

            if (s.indexOf(",") != -1) {
                List<String> strs = commaStringAsList(s);

                for (String ss : strs) {
                    valids.add(ss);
                }

                continue;

            }

            if (!isGSM(s)) {
                continue;
            }

            valids.add(s);
        }

        return new ArrayList<>(valids);
    }

    /**
     * find succeeds when a number appears anywhere in the text, so "call 0..." style text with
     * extra words still counts; null and empty give false.
     */
    public static boolean isGSM(String dump) {

        if (dump == null) {
            return false;
        }

        if (dump.equalsIgnoreCase("")) {
            return false;
        }

        Matcher m = MobileNumberCleaner.GSM_ALL.matcher(dump.replaceAll("o", "0").replaceAll("O", "0"));


        return m.find();
    }

    /**
     * Collapses each run of whitespace to one space and trims; null gives "".
     */
    public static String trimExcessSpaces(String dump) {

        if (dump == null) {
            return "";
        }

        String clean = dump.replaceAll("\\p{Space}+", " ");

        return clean.trim();
    }

    /**
     * Removes all whitespace and punctuation; null gives "".
     */
    public static String removeSpaces(String dump) {
        if (dump == null) {
            return "";
        }

        String clean = dump.replaceAll("\\p{Space}+", "");

        clean = clean.replaceAll("\\p{Punct}+", "");

        return clean.trim();
    }

    /**
     * The platform path separator from system properties.
     */
    public static String path() {
        String var = "file.separator";
        return System.getProperty(var);
    }

    /**
     * The working directory followed by the path separator.
     */
    public static String home() {
        String var = "user.dir";
        String path = System.getProperty(var) + System.getProperty("file.separator");
        return path;
    }

    public static String getAttributeNameKey(String att) {
        return att.split("=")[0].replaceAll("@", "");
    }

    public static String getAttributeValue(String att) {
        return att.split("=")[1];
    }

    /**
     * Parses "a#1;b#2" into {a=1, b=2}; null or empty gives an empty map, and a later duplicate
     * key overwrites the earlier value.
     */
    public static Map<String, String> stringToMap(String stringListOfObjectProps) {

        if (stringListOfObjectProps == null || stringListOfObjectProps.equalsIgnoreCase("")) {

            return new HashMap<>();
        }

        Map<String, String> config = new HashMap<>();


        String[] keyValues = stringListOfObjectProps.split(";");

        for (int i = 0; i < keyValues.length; i++) {
            String keyValue = keyValues[i];

            // split drops trailing empty strings, so "a#" yields one part and, like entries with
            // extra "#", is skipped.
            String[] keySwithValue = keyValue.split("#");

            if (keySwithValue.length != 2) {
                continue;
            }

            config.put(keySwithValue[0], keySwithValue[1]);

        }

        return config;
    }

    /**
     * True only for an os.arch of exactly "x86", ignoring case; other architecture names give
     * false.
     */
    public static boolean isX86() {
        Properties props = System.getProperties();
        String theProp = props.getProperty("os.arch");

        if (theProp.equalsIgnoreCase("x86")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the numbers with commas, replacing a leading zero with "234", so "0123" becomes
     * "234123"; null or empty gives "".
     */
    public static String gsmContactListAsCommaSeparated(List<String> gsmNumbersAsList) {

        if (gsmNumbersAsList == null || gsmNumbersAsList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        for (String gsm : gsmNumbersAsList) {
            String firstFigure = gsm.substring(0, 1);
            if (firstFigure.equalsIgnoreCase("0")) {
                // The first "0" is the leading one, since the check above saw a zero in position
                // 0.
                gsm = gsm.replaceFirst("0", "234");
            }
            sb.append(gsm);
            sb.append(",");
        }

        sb.deleteCharAt(sb.length() - 1);

        String result = sb.toString();

        return result;
    }

    /**
     * Modifies and returns the passed list itself; List.remove drops one occurrence per call, so
     * duplicates in superSet survive unless subSet repeats them.
     */
    public static List<String> removeSetFromSuperSet(final List<String> superSet, final List<String> subSet) {

        for (String s : subSet) {
            superSet.remove(s);
        }

        return superSet;
    }

    /**
     * Returns the text after "Visit: " (7 characters) up to the first newline; both must be
     * present with the newline after the marker, or substring throws.
     */
    public static String extractURLFromLastPart(String lastPart) {
        return lastPart.substring(lastPart.indexOf("Visit: ") + 7, lastPart.indexOf("\n"));
    }

    public static String createDateCacheTag(final String strDate, final Date from, final Date to) {
        String result = strDate;
        return result;

    }
}
