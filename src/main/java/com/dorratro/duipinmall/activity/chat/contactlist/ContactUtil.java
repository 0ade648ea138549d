/*
 * Reads the device address book through the ContentResolver and returns AdressListBean entries
 * that use the phone number as user name and the display name as name and nickname. Only numbers
 * that are exactly 11 characters long after removing "+86" and spaces are kept. getAllContact runs
 * a phone query for each contact and uses that contact's first phone row; getAllContact2 queries
 * all phone rows once and joins them to contacts by id through getRealData and getContain. Both
 * log their elapsed milliseconds and need the READ_CONTACTS permission, since the provider query
 * throws a SecurityException without it.
 */
package com.dorratro.duipinmall.activity.chat.contactlist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.dorratro.duipinmall.bean.AdressListBean;
import com.dorratro.duipinmall.bean.PhoneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUtil {
    /**
     * 获取联系人列表（每个联系人单独查询号码）
     */
    public static List<AdressListBean> getAllContact(Context context) throws Throwable {
        long startTime = System.currentTimeMillis();

        List<AdressListBean> list = new ArrayList<AdressListBean>();// 用来存储每个联系人信息
        // Used as a set of contact ids already handled, so a repeated _ID row is skipped.
        Map contactIdMap = new HashMap();
        // 联系人的Uri
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        // 查询所有联系人的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AdressListBean info = new AdressListBean();
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                if (contactIdMap.containsKey(contactId)) {
                    // 无操作
                } else {
                    contactIdMap.put(contactId, contactId);
                    // 取得联系人名字
                    int nameFieldColumnIndex = cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    String contact = cursor.getString(nameFieldColumnIndex);// 获取到的联系人姓名

                    // One extra query per contact, with the selection built by concatenating the
                    // contact id.
                    Cursor phone = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                    + contactId, null, null);
                    // Only the first phone row is checked; if it fails the length test the contact
                    // is dropped even when a later number would pass.
                    if (phone.moveToNext()) {
                        String phoneNumber;
                        //查询号码
                        phoneNumber = phone
                                .getString(phone
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if(!TextUtils.isEmpty(phoneNumber)) {
                            // Example: "+86 138 0000 0000" becomes " 138 0000 0000" and then
                            // "13800000000", 11 characters, so it is kept.
                            phoneNumber = phoneNumber.replaceAll("\\+86", "");
                            String replace = phoneNumber.replace(" ", "");

                            // Only "+86" and spaces are removed, so "138-0000-0000" stays 13
                            // characters long and is dropped.
                            if (replace.length() == 11) {
                                info.setUserName(""+replace);
                                info.setName("" + contact);
                                info.setNickname("" + contact);
                                //手机号码
                                list.add(info);
                            }
                        }

                    }
                    phone.close();
                }
            }
            cursor.close();
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;

            // Elapsed time in milliseconds, logged so it can be compared with getAllContact2's
            // "time" tag.
            Log.e("time0", "" + time);
        }


        // With a null cursor the result is an empty list.
        return list;
    }


    /**
     * 获取联系人列表（一次性查询全部号码后按联系人id匹配）
     */
    public static List<AdressListBean> getAllContact2(Context context) throws Throwable {
        long startTime = System.currentTimeMillis();

        List<AdressListBean> list = new ArrayList<AdressListBean>();// 用来存储每个联系人信息
        Map contactIdMap = new HashMap();
        // 联系人的Uri
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        // 查询所有联系人的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            ArrayList<PhoneBean> nameList = new ArrayList<>();
            while (cursor.moveToNext()) {
                PhoneBean adressBean = new PhoneBean();
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));

                // Unlike getAllContact, every contact is kept here regardless of its number;
                // filtering happens later in getRealData.
                if (contactIdMap.containsKey(contactId)) {
                    // 无操作
                } else {
                    // 取得联系人名字
                    int nameFieldColumnIndex = cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    String contact = cursor.getString(nameFieldColumnIndex);// 获取到的联系人姓名

                    adressBean.setId(contactId);
                    adressBean.setName(contact);
                    contactIdMap.put(contactId, contactId);
                    nameList.add(adressBean);
                }
            }

            cursor.close();


            ArrayList<PhoneBean> phoneBeenList = new ArrayList<>();
            // No selection, so every phone row of every contact is read in one pass.
            Cursor phone = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null, null, null);
            //一次性将查询出来的手机号存入集合里
            while (phone.moveToNext()) {
                PhoneBean phoneBean = new PhoneBean();
                String phoneNumber = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                if (TextUtils.isEmpty(phoneNumber)) continue;
                phoneNumber = phoneNumber.replaceAll("\\+86","");
                String replace = phoneNumber.replace(" ", "");

                // The contact id is read only for numbers that pass the length test, and it is
                // later used to join the number to its contact.
                if (replace.length() == 11) {
                    String phoneid = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    phoneBean.setId(phoneid);
                    phoneBean.setPhone(replace);
                    phoneBeenList.add(phoneBean);
                }
            }
            phone.close();

            // The join replaces the empty list created above.
            list = getRealData(nameList, phoneBeenList);

            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;

            Log.e("time", "" + time);
        }


        return list;
    }

    /**
     * Nested loop over contacts times phone rows; contacts with an empty name or no matching
     * number are left out. The beans in nameList are changed in place, because getContain sets
     * their phone.
     */
    public static List<AdressListBean> getRealData(ArrayList<PhoneBean> nameList, ArrayList<PhoneBean> phoneBeenList) {
        List<AdressListBean> list = new ArrayList<AdressListBean>();
        for (int i = 0; i < nameList.size(); i++) {
            PhoneBean adressBean = nameList.get(i);
            getContain(adressBean, phoneBeenList);
            if(!TextUtils.isEmpty(adressBean.getName()) && !TextUtils.isEmpty(adressBean.getPhone())) {
                AdressListBean info = new AdressListBean();
                info.setUserName("" + adressBean.getPhone());
                info.setNickname("" + adressBean.getName());
                info.setName("" + adressBean.getName());
                list.add(info);
            }
        }

        return list;
    }

    /**
     * Scans the whole list, and each match overwrites the previous one, so a contact with several
     * valid numbers ends up with the last one in cursor order, unlike getAllContact, which takes
     * the first.
     */
    public static void getContain(PhoneBean adressBean, ArrayList<PhoneBean> phoneBeenList) {
            for (int i = 0; i < phoneBeenList.size(); i++) {
                if (phoneBeenList.get(i).getId().equals(adressBean.getId())) {
                    adressBean.setPhone(phoneBeenList.get(i).getPhone());
                }
            }
    }
}
