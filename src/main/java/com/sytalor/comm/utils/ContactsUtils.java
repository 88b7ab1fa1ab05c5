package com.sytalor.comm.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.sytalor.comm.beans.Mobile;
import com.sytalor.comm.beans.MobileContacts;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the phone's contact numbers, keeps those that pass the mobile number check after
 * normalising, and tags each with an index letter for an alphabetic list. readContacts sets up the
 * static letterList that getFirstLetter checks against, so getFirstLetter needs readContacts to
 * have run once first. The substring helpers return an empty string instead of throwing on short
 * input, which lets the +86 test work on a number of any length. dialPhone only opens the dialer
 * with a number filled in.
 */
public class ContactsUtils {

    /**
     * The only letters getFirstLetter may return; anything else becomes '#'.
     */
    private static String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    private static List<String> letterList = null;
    /**
     * 读取手机联系人
     */
    public static MobileContacts readContacts() {

        // Stays null when the query gives no cursor or no rows, so callers must handle a null
        // result.
        MobileContacts mobileContacts = null;
        Cursor cursor = null;
        try {

            // 读取通讯录的电话号码
            String name = "display_name";
            String number = "data1";
            String[] projection = {name, number};
            // Queries phone data rows, one row per number, so a contact with two numbers yields
            // two entries; sort_key orders the rows.
            cursor = AppContext.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null,
                    "sort_key");

            if (cursor != null && cursor.getCount() > 0) {
                mobileContacts = new MobileContacts();
                List<Mobile> mobileList = new ArrayList<Mobile>();
                // Local list that shadows the static letterList; it gets one letter per kept
                // number, duplicates included, in the same order as mobileList.
                List<Character> letterList = new ArrayList<Character>();
                if(ContactsUtils.letterList == null) {
                    ContactsUtils.letterList = Arrays.asList(LETTERS);
                }
                while (cursor.moveToNext()) {
                    String mobile = cursor.getString(1);

                    if (TextUtils.isEmpty(mobile)) {
                        continue;
                    }
                    // Example: "+86 123-4567" becomes "+861234567", and then "1234567" once the
                    // prefix is cut below.
                    mobile = mobile.replace(" ", "").replace("-", "");

                    if (substringRange(mobile, 0, 3).equals("+86")) {
                        mobile = substringFrom(mobile, 3);
                    }

                    if (MobileValidator.isMobile(mobile)) {
                        String nameStr = cursor.getString(0);
                        // An empty or null name is grouped under '#'.
                        char letter = getFirstLetter(nameStr);
                        mobileList.add(new Mobile(letter, nameStr, mobile));
                        letterList.add(letter);

                        LogUtils.legendError("name = " + nameStr + " letter = " + letter);
                    }

                }
                mobileContacts.setLetterList(letterList);
                mobileContacts.setMobileList(mobileList);
            }
        }catch(Throwable e) {
            e.printStackTrace();
        }finally {
            if( cursor != null ) {
                cursor.close();
            }
        }

        return mobileContacts;
    }


    private static String substringFrom(String str, int startIndex) {
        try {
            str = str.substring(startIndex);
        } catch (Exception e) {
            str = "";
            e.printStackTrace();
        }
        return str;
    }

    private static String substringRange(String str, int startIndex, int length) {
        int endIndex = startIndex + length;
        try {
            str = str.substring(startIndex, endIndex);
        } catch (Exception e) {
            str = "";
            e.printStackTrace();
        }
        return str;
    }

    public static char getFirstLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return '#';
        }
        // pinyin4j returns null for characters that are not Chinese, so those fall back to their
        // own upper-case form; for Chinese the first reading's first letter is used, e.g. "zhang1"
        // gives 'Z'. A digit such as '3' is not in letterList and becomes '#'.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(str.charAt(0));
        str = pinyin != null && pinyin.length > 0 ? pinyin[0].toUpperCase() : String.valueOf(Character.toUpperCase(str.charAt(0)));
        str = substringRange(str, 0, 1);
        if( !letterList.contains(str)) {
            str = "#";
        }
        return str.charAt(0);
    }

    public static void dialPhone(Activity activity, String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // any failure is only printed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
