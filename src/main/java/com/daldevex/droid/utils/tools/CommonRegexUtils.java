/*
 * Static helpers that use regular expressions to pull data out of free text: the first URL, the
 * first two-decimal money amount, a credit or debit label, @name/value pairs, hashtags, and sets
 * of words split on punctuation. Most patterns are compiled once into static fields and shared by
 * every call. No method keeps state between calls. The main-style methods only print sample
 * results to standard output.
 */
package com.daldevex.droid.utils.tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collection of regular expressions for interacting with strings
 */
public class CommonRegexUtils {
    /**
     * An "@" followed by letters, digits or underscores, so the name ends at the first character
     * of any other kind, such as a space.
     */
    private static final String ART_REGEX = "@[a-zA-Z_0-9]+";
    private static final Pattern urlPattern = Pattern.compile(
            "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                    + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                    + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    /**
     * Matches an amount with exactly two decimals, in plain digits ("1250.00") or with
     * comma-grouped thousands ("1,250.00"). Any whitespace around it is part of the match.
     */
    private static String REGEX = "[\\p{Space}]*(((\\d{1,3},)+\\d{3})|\\d+)\\.\\d{2}[\\p{Space}]*";
    private static final Pattern MONEY_ALERT_CREDIT = (Pattern.compile(REGEX));

    /**
     * Each marker ("DR"/"debited" or "CR"/"credited") needs at least one whitespace character on
     * both sides, so a marker at the very start or end of the text is not found. Matching is
     * case-sensitive.
     */
    private static String DEBIT = "[\\p{Space}]++(DR{1}+|debited{1}+)[\\p{Space}]++",
            CREDIT = "[\\p{Space}]++(CR{1}+|credited{1}+)[\\p{Space}]++";
    private static final Pattern ALERT_CREDIT = (Pattern.compile(CREDIT));
    private static final Pattern numbers = Pattern.compile("@V[0-9]{2,8}+%|@value[0-9]{2,8}+%");
    /**
     * Finds the name inside a placeholder written as {name}, "name", -name- or _name_.
     */
    public static final Pattern INTERACTIVE_ID = Pattern
            .compile("[{]\\w+[}]|\"\\w+\"|\\-\\w+\\-|_\\w+_");

    /**
     * Matches whole placeholders such as <bean id="x"/>, [bean{x}], [bean={x}], [bean id={x}],
     * $bean-x-$ and $bean_x_$. INTERACTIVE_ID then pulls the name out of each match.
     */
    public static final Pattern INTERACTIVE_PAT = Pattern
            .compile("<bean id=\"\\w+\"/>|\\[bean[{]\\w+[}]\\]|\\[bean=[{]\\w+[}]\\]|\\[bean id=" +
                    "[{]\\w+[}]\\]|\\$bean\\-\\w+\\-\\$"
                    + "|\\$bean_\\w+_\\$");

    public static void mainf(String[] args) {
        System.out.println(breakContent("<p>\nHello\n</p>"));
    }

    /**
     * Rejoins the lines and appends "<br/>" after plain-text lines, but not after a line
     * containing markup or the line right after it. Example: "<p>\nHello\n</p>" gives
     * "<p>Hello</p>", because "Hello" follows a markup line.
     */
    private static String breakContent(String contents) {
        String[] tokens = contents.split("\r\n|\n|\r");
        StringBuilder stringBuilder = new StringBuilder();
        boolean lastProtected = false;
        for (String token : tokens) {
            if (token.contains("<") || token.contains("/>") || token.contains("</")) {
                stringBuilder.append(token);
                lastProtected = true;
            } else if (lastProtected) {
                stringBuilder.append(token);
                lastProtected = false;
            } else {
                stringBuilder.append(token).append("<br/>");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Replaces all punctuation with underscore
     */
    public static String convertPunctToUnderScore(String origin) {
        // Example: "Hello, World!" lower-cases to "hello, world!", punctuation becomes "hello_
        // world_", and whitespace removal gives "hello_world_".
        return origin.toLowerCase().replaceAll("\\p{Punct}", "_").replaceAll("\\p{Space}+", "");
    }

    /**
     * Replaces all punctuation with the given character
     */
    public static String convertPunctToUnderScore(String origin, char spaceDelimiter) {
        // quoteReplacement makes a delimiter such as '$' or '\\' appear as itself rather than be
        // read as a group reference. With '-', "A.b c" gives "a-bc".
        return origin.toLowerCase().replaceAll("\\p{Punct}", Matcher.quoteReplacement(String.valueOf(spaceDelimiter)))
                .replaceAll("\\p{Space}+", "");
    }

    /**
     * Find the matching portion of textBody in a message
     */
    public static String extractURL(String textBody) {
        Matcher m = urlPattern.matcher(textBody);
        if (m.find()) {
            return textBody.substring(m.start(1), m.end());
        }
        return "";
    }

    /**
     * Extracts and returns the first money value
     */
    public static long findTheFirstMoneyValue(String textBody) {
        Matcher m = MONEY_ALERT_CREDIT.matcher(textBody);
        if (m.find()) {
            // The second class removes each 'N', 'G' or ',' on its own, not the word "NGN".
            // Double.parseDouble accepts the whitespace left from the match.
            String amount = m.group().toString().replaceAll("[$,]", "").replaceAll("[NGN,]", "");
            // Stays 0.0 if parsing fails, so a bad amount returns 0, the same as no amount.
            double amountPaidInKobo = 0.0;
            try {
                // Result is in hundredths of the unit: "1,250.00" gives 125000. The value below
                // is rounded to the nearest whole hundredth.
                amountPaidInKobo = Double.parseDouble(amount) * 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Math.round(amountPaidInKobo);
        }
        return 0;
    }

    /**
     * Identifies the financial data as either credit or debit
     */
    public static String getDataFinanceType(String textBody) {
        // Returns "CREDIT" only for a whitespace-bounded "CR" or "credited". Any other text is
        // reported as "DEBIT", even with no debit marker.
        Matcher m = ALERT_CREDIT.matcher(textBody);
        if (m.find()) {
            return "CREDIT";
        }
        return "DEBIT";
    }

    /**
     * Checks whether the text describes a credit
     */
    public static boolean isCreditedFinanceData(String textBody) {
        // Case-sensitive test where "cr" must stand as a whole word; results
        // can differ from getDataFinanceType.
        return textBody.contains("credited") || Pattern.compile("\\bcr\\b").matcher(textBody).find();
    }

    public static void mainv(String[] args) {
        int age = 23;
        Integer aged = Integer.valueOf(age);
    }

    public static void setMe(int age, Integer age2) {
        System.out.println("Me: " + age);
    }

    public static void setMe(Integer age, int age2) {
        System.out.println("Me Object: " + age);
    }

    public static Map<String, String> getArtSignMappings(String textBody) {
        Pattern ART_PATTERN = Pattern.compile(ART_REGEX);
        Matcher artMatcher = ART_PATTERN.matcher(textBody);
        Map<String, String> artSigns = new HashMap<>();
        while (artMatcher.find()) {
            int start = artMatcher.start();
            int fieldNameSpaceEnd = artMatcher.end();
            int fieldValueStartIndex = fieldNameSpaceEnd + 1;
            int fieldValueEndIndex = textBody.indexOf("@", fieldNameSpaceEnd);
            if (fieldValueEndIndex == -1) {
                fieldValueEndIndex = textBody.length();
            }
            String fieldName = artMatcher.group();
            String fieldValue;
            // For adjacent names such as "@a@b", the start is past the end, so "@a" maps to ""
            // rather than calling substring with reversed bounds.
            if (fieldValueStartIndex < fieldValueEndIndex) {
                fieldValue = textBody.substring(fieldValueStartIndex, fieldValueEndIndex);
            } else {
                fieldValue = "";
            }
            artSigns.put(fieldName, fieldValue);
        }
        return artSigns;
    }

    /**
     * Splits the given words into unique set of words
     */
    public static Set<String> getUniqueSet(String phrases) {
        // A TreeSet keeps the words sorted and removes duplicates.
        Set<String> unique = new TreeSet<>();
        if (phrases == null) {
            return unique;
        }
        // Splits only on punctuation, so a piece may contain spaces: "red, Blue ,red" gives
        // {"BLUE", "RED"}.
        List<String> words = Arrays.asList(phrases.trim().split("\\p{Punct}"));
        for (String word : words) {
            if (word != null && !word.trim().isEmpty()) {
                unique.add(word.toUpperCase().trim());
            }
        }
        return unique;
    }

    /**
     * Splits the given words into unique set of words without spaces
     */
    public static Set<String> getUniqueSetWithoutSpaces(String phrases) {
        Set<String> unique = new TreeSet<>();
        if (phrases == null) {
            return unique;
        }
        // Each single punctuation or whitespace character splits, so runs leave empty pieces,
        // which the next check skips. "girls, album" gives {"ALBUM", "GIRLS"}.
        List<String> words = Arrays.asList(phrases.trim().split("\\p{Punct}|\\p{Space}"));
        for (String word : words) {
            if (word != null && !word.isEmpty()) {
                unique.add(word.toUpperCase().trim());
            }
        }
        return unique;
    }

    public static void main3(String[] args) {
        System.out.println("hellothere!".matches("(\\p{Alpha}+\\p{Space}*){1,}+"));
        String test = "[a,b,g]";
        test = test.replaceAll("\\]", "");
        test = test.replaceAll("\\[", "");
        System.out.println(test);
        System.out.println("someuser@mailhost"
                .matches(
                        "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[_A-Za-z0-9-]+)"));
    }

    /**
     * Each placeholder match is scanned again for its name, and the quotes, braces, hyphens and
     * underscores are removed: "[bean={gsmcount}]" gives "gsmcount".
     */
    public static void mainx(String[] args) {
        String payX = "This is the item [bean={gsmcount}]info. rerunCast$bean_reportItemId_$ float:" +
                " [bean{style1}]padding-right: 3px;<bean id=\"showquick\"/>,<div class=\"contactDiv\" " +
                "style=\"height: 25px;letter-spacing: 1px;\" onclick=\"insertCheckedContactToQuickOne(" +
                "'[bean id={cid}]','[bean={contactname}]');\">";
        Matcher m = INTERACTIVE_PAT.matcher(payX);
        List<String> allLists = new ArrayList<>();
        while (m.find()) {
            allLists.add(m.group());
        }
        System.out.println(allLists);
        for (String pat : allLists) {
            Matcher oth = INTERACTIVE_ID.matcher(pat);
            if (oth.find()) {
                // Removing "_" and "-" also strips them from inside a name, so {a_b} gives "ab".
                String id = oth.group().replaceAll("\"", "").replaceAll("[{]", "").replaceAll("[}]",
                        "").replaceAll("-", "").replaceAll("_", "");
                System.out.println(id);
            }
        }
        System.out.println("2+e".replaceAll("\\+", ""));
        System.out.println("1701|2340000000000|a3cf1881-236c-4982-ab96-ecb3d3d8621d".split("\\|")[1]);
        System.out.println("1701|2340000000000|a3cf1881-236c-4982-ab96-ecb3d3d8621d".split("\\|")[2]);
        String test = "Teststsf \\";
        test = test.replaceAll("\\\\", "");
        System.out.println(test);
        String message = "1701|2340000000000|98f9e542-389f-4ab0-a685-339de41601e0,1702|2340000000000|98f9e542" +
                "-3333-4ab0-a685-339de41601e0";
        String[] arrayMessages = message.split(",");
        System.out.println(arrayMessages.length);
        for (int i = 0; i < arrayMessages.length; i++) {
            String data = arrayMessages[i];
            // The "|" is escaped because on its own it means alternation in a regex. Field 1 and
            // field 2 are read by position.
            String[] split = data.split("\\|");
            String senderMobile = split[1];
            String gatewayId = split[2];
            System.out.println("Mobile: " + senderMobile);
            System.out.println("Gateway Id: " + gatewayId);
        }
        System.out.println("12345".matches("\\d+"));
        System.out.println("#friends".matches("(\\p{Alnum}+\\p{Space}*){1,}+"));
        System.out.println("#register Alex");
    }

    /**
     * Consecutive tags separated only by whitespace form one match, so "#a #b" is one entry. A "#"
     * without a letter or digit after it is never matched.
     */
    private static final Pattern MATCH_HASHTAG = Pattern.compile(
            "(#\\p{Alnum}+\\p{Space}*){1,}+");

    public static List<String> getHashTags(String payload) {
        List<String> tags = new ArrayList<>();
        // Null, empty or a lone "#" gives an empty list without running the pattern.
        if (payload == null || payload.isEmpty() || payload.equalsIgnoreCase("#")) {
            return tags;
        }
        Matcher m = MATCH_HASHTAG.matcher(payload);
        while (m.find()) {
            // "#register for this #shirts and get #bread" gives [#register, #shirts, #bread], with
            // trailing spaces trimmed.
            tags.add(m.group().toLowerCase().trim());
        }
        return tags;
    }

    public static void main(String[] args) {
        System.out.println(getHashTags("#register for this #shirts and get #bread"));
        System.out.println(getHashTags("#register joinFoods http://shop.example/register"));
        System.out.println(extractURL("sendsms https://gateway.example/service?act=test info"));
        String[] arrayTest = "girls album".split("\\p{Punct}|\\p{Space}+");
        System.out.println(Arrays.asList(arrayTest));
    }
}
