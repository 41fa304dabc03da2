/*
 * Static helpers for an Android app that exchanges packets with a controller: date formatting,
 * network and storage checks, toasts and dialogs, and parsing and validating numbers typed into
 * EditText fields. The class keeps no state of its own, so each method works only from its
 * arguments and the platform services it queries. The backup and restore methods close the
 * DatabaseHelper2 singleton, then copy the database file byte for byte between app storage and a
 * fixed file under external storage. The rest converts between protocol values and text: reading
 * an int from a response body, mapping decimal code strings to characters, zero-padding codes and
 * looking up a field length per command.
 */
package com.ixradex.alarm.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.fragment.dialog.MessageDialog;
import com.ixradex.alarm.model.CmdConst;
import com.ixradex.alarm.packet.Packet;
import com.ixradex.alarm.packet.ResponsePacket;
import com.ixradex.alarm.view.CustomDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    public static String formatDateTime(Date d) {
        CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss", d);
        return s.toString();
    }

    /**
     * A non-positive value yields "" rather than a formatted date, so an unset time of 0 shows as
     * blank; other values use the same 24-hour pattern as the Date overload.
     */
    public static String formatDateTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss", millis);
        return s.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all; a network still connecting counts as
        // connected here.
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * 判断SDcard是否存在
     */
    public static boolean isSdCardMounted() {

        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" when external storage is not mounted, so callers must check for an empty path
     * before building file paths from it.
     */
    public static String getSdCardPath() {
        boolean isSdCard = isSdCardMounted();
        String sdCardDir = "";
        if (isSdCard) {
            sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return sdCardDir;
    }

    public static String getStackTrace(Exception e) {
        return Log.getStackTraceString(e);
    }

    /**
     * A null package name means the calling app's own package; a null context or a package that is
     * not installed gives 0.
     */
    public static int getVersionCode(Context ctx, String packagename) {
        if (ctx == null) {
            return 0;
        }
        int vc = 0;
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packagename == null ? ctx.getPackageName() : packagename, 0);
            vc = pi.versionCode;
        } catch (NameNotFoundException e) {
        }
        return vc;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        Toast.makeText(context, context.getText(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog gets a single button and is shown with an empty tag, so it cannot be looked up
     * again by tag through the FragmentManager.
     */
    public static void showMessageDialog(FragmentManager manager, String text) {
        MessageDialog dialog = new MessageDialog();
        dialog.setButtonText("Ok");
        dialog.setMessage(text);
        dialog.setButtonCount(1);
        dialog.show(manager, "");
    }

    /**
     * The result is truncated, not rounded: 10 dp at density 1.5 gives 15 px, while 1.5 dp at the
     * same density gives 2.25, which becomes 2.
     */
    public static int dpToPx(float valueInDp, Resources r) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, r.getDisplayMetrics());
    }

    public static CustomDialog createCustomDialog(Context context, int resource) {
        // 创建自定义样式dialog
        CustomDialog dialog = new CustomDialog(context);
        dialog.setContentView(resource);
        // Lets the user dismiss the dialog by tapping outside it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Asks for only the newest running task and compares its top activity's full class name, so
     * activityName must be fully qualified to match.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName cn = taskInfo.get(0).topActivity;
            if (cn.getClassName().equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty text, non-numeric text and values outside the int range all give 0, so callers cannot
     * tell a typed 0 from invalid input.
     */
    public static int getIntText(EditText editText) {
        if (editText == null) {
            return 0;
        }
        try {
            return Integer.valueOf(editText.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Works like getIntText but within the short range: "40000" fails to parse and gives 0.
     */
    public static short getShortText(EditText editText) {
        if (editText == null) {
            return 0;
        }
        try {
            return Short.valueOf(editText.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Measures the trimmed text in UTF-8 bytes, not characters, so non-ASCII characters count as
     * more than one byte; with size 4, "abcde" (5 bytes) is too long while "abcd" is not. A null
     * field counts as too long.
     */
    public static boolean isTextTooLong(EditText editText, int size) {
        if (editText == null) {
            return true;
        }
        byte[] result = editText.getText().toString().trim().getBytes(Charset.forName("UTF-8"));
        if (result != null && result.length > size) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The valid range is 0 to size - 1; with size 10, "9" is in range and "10" is out. A null
     * field and text that does not parse as an int both count as out of range.
     */
    public static boolean isOutOfRange(EditText editText, int size) {
        if (editText == null) {
            return true;
        }
        int result = 0;
        try {
            result = Integer.valueOf(editText.getText().toString());
        } catch (Exception e) {
            return true;
        }

        if (result < 0 || result >= size) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty text is accepted as valid, while a null field is not; text such as "12a" or " 12"
     * fails to parse and gives false.
     */
    public static boolean isIntegerText(EditText editText) {
        if (editText == null) {
            return false;
        }
        if (editText.getText().toString().equals("")) {
            return true;
        }

        int result = 0;
        try {
            result = Integer.valueOf(editText.getText().toString()).intValue();
        } catch (Exception e) {
            return false;

        }

        return true;
    }

    public static boolean isChineseLocale(Context context) {
        if (context == null) {
            return false;
        }

        // Compares the configuration locale's language code, so any Chinese locale matches
        // whatever its region.
        String locale = context.getResources().getConfiguration().locale.getLanguage();

        if (locale.endsWith("zh")) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean backupDatabase(Context context) {
        // Closing writes any pending journal into the file; the store reopens on its next use.
        DatabaseHelper2.getInstance(context).close();
        // Creates the target folder first, since FileOutputStream fails when its parent directory
        // is missing.
        new File(Environment.getExternalStorageDirectory(), "ixradex").mkdirs();
        try (InputStream in = new FileInputStream(DatabaseHelper2.databaseFilePath(context));
            OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/ixradex/ixradex.db")) {
            // Copies in 1 KB chunks until read returns -1; try-with-resources closes both streams
            // on success and on failure.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            System.out.println("in" + in);
            System.out.println("out" + out);
            // Any exception while opening or copying is swallowed and reported only through the
            // false return.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Restores from the same external file that backupDatabase writes.
     */
    public static boolean restoreDatabase(Context context) {
        return restoreDatabase(context, Environment.getExternalStorageDirectory() + "/ixradex/ixradex.db");
    }

    /**
     * Copies the database file at path over the store's. The store is closed first, so it reads
     * the copied data when it reopens; a missing file leaves the store as it was.
     */
    public static boolean restoreDatabase(Context context, String path) {
        DatabaseHelper2.getInstance(context).close();
        try (InputStream in = new FileInputStream(path);
            OutputStream out = new FileOutputStream(DatabaseHelper2.databaseFilePath(context))) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            System.out.println("in" + in);
            System.out.println("out" + out);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Only keep-alive packets and their acknowledgements are printed, each with its command and
     * hex dump; every other command is silently ignored.
     */
    public static void logPacket(Packet packet) {
        switch (packet.getCmd()) {
        case CmdConst.DEVICE_KEEP_ALIVE:
            System.out.println("APP发送心跳数据包 " + packet.getCmd() + " 数据为 " + packet.toHexString());
            break;

        case CmdConst.DEVICE_KEEP_ALIVE_ACK:
            System.out.println("控制器回复心跳数据包 " + packet.getCmd() + " 数据为 " + packet.toHexString());
            break;

        default:
            break;
        }
    }

    /**
     * Needs a non-null body of at least 8 bytes, otherwise returns 0; the int is read big-endian
     * from the first four bytes, so a body starting 00 00 01 02 gives 258.
     */
    public static int parseIntPayload(ResponsePacket response) {
        int count = 0;
        if (response != null) {
            if (response.getBody() != null && response.getBody().length >= 8) {
                byte data[] = response.getBody();
                ByteBuffer buffer = ByteBuffer.allocate(8);
                buffer.put(data, 0, 8);
                // flip switches the buffer from writing to reading, resetting the position to 0 so
                // getInt starts at the first copied byte.
                buffer.flip();
                count = buffer.getInt();
            }
        }
        return count;
    }

    // Maps a decimal code string to its character; unknown codes give ""
    public static String mapCodeToChar(String code) {
        String str = "";
        // Matching is on the exact string, so "065" or " 65" find no case and give ""; "65" gives
        // "A" and "48" gives "0". A null code throws NullPointerException.
        switch (code) {
        case "33":
            str = "!";
            break;
        case "34":
            str = "\"";
            break;
        case "35":
            str = "#";
            break;
        case "36":
            str = "$";
            break;
        case "37":
            str = "%";
            break;
        case "38":
            str = "&";
            break;
        case "39":
            str = "\'";
            break;
        case "40":
            str = "(";
            break;
        case "41":
            str = ")";
            break;
        case "44":
            str = ",";
            break;
        case "45":
            str = "-";
            break;
        case "46":
            str = ".";
            break;
        case "47":
            str = "/";
            break;
        case "48":
            str = "0";
            break;
        case "49":
            str = "1";
            break;
        case "50":
            str = "2";
            break;
        case "51":
            str = "3";
            break;
        case "52":
            str = "4";
            break;
        case "53":
            str = "5";
            break;
        case "54":
            str = "6";
            break;
        case "55":
            str = "7";
            break;
        case "56":
            str = "8";
            break;
        case "57":
            str = "9";
            break;
        case "58":
            str = ":";
            break;
        case "59":
            str = ";";
            break;
        case "60":
            str = "<";
            break;
        case "62":
            str = ">";
            break;
        case "63":
            str = "?";
            break;
        case "65":
            str = "A";
            break;
        case "66":
            str = "B";
            break;
        case "67":
            str = "C";
            break;
        case "68":
            str = "D";
            break;
        case "69":
            str = "E";
            break;
        case "70":
            str = "F";
            break;
        case "71":
            str = "G";
            break;
        case "74":
            str = "J";
            break;
        case "75":
            str = "K";
            break;
        case "77":
            str = "M";
            break;
        case "78":
            str = "N";
            break;
        case "79":
            str = "O";
            break;
        case "80":
            str = "P";
            break;
        case "83":
            str = "S";
            break;
        case "85":
            str = "U";
            break;
        case "86":
            str = "V";
            break;
        case "87":
            str = "W";
            break;
        case "89":
            str = "Y";
            break;
        case "91":
            str = "[";
            break;
        case "93":
            str = "]";
            break;
        case "94":
            str = "^";
            break;
        case "95":
            str = "_";
            break;
        case "96":
            str = "`";
            break;
        case "97":
            str = "a";
            break;
        case "99":
            str = "c";
            break;
        case "100":
            str = "d";
            break;
        case "101":
            str = "e";
            break;
        case "102":
            str = "f";
            break;
        case "103":
            str = "g";
            break;
        case "104":
            str = "h";
            break;
        case "105":
            str = "i";
            break;
        case "110":
            str = "n";
            break;
        case "115":
            str = "s";
            break;
        case "116":
            str = "t";
            break;
        default:
            break;
        }
        return str;
    }

    /**
     * Left-pads a code from 0 to 127 to three digits: "5" gives "005", "42" gives "042" and "120"
     * stays "120", while "200" or "-3" give "000". Empty input is returned unchanged, and
     * non-numeric input throws NumberFormatException.
     */
    public static String padCode3(String msg) {
        if (!msg.equals("")) {
            int reg = Integer.parseInt(msg);
            if (reg < 0 || reg > 127) {
                return "000";
            } else if (reg >= 0 && reg < 10) {
                return "00" + msg;
            } else if (reg >= 10 && reg < 100) {
                return "0" + msg;
            } else {
                return "" + msg;
            }
        }
        return msg;
    }

    /**
     * Two-digit variant of padCode3: "5" gives "05" and "42" stays "42", but codes from 100 to 127
     * and any outside 0 to 127 give "00". Empty input is returned unchanged.
     */
    public static String padCode2(String msg) {
        if (!msg.equals("")) {
            int reg = Integer.parseInt(msg);
            if (reg < 0 || reg > 127) {
                return "00";
            } else if (reg >= 0 && reg < 10) {
                return "0" + msg;
            } else if (reg >= 10 && reg < 100) {
                return "" + msg;
            } else {
                return "00";
            }
        }
        return msg;
    }

    /**
     * Looks up the command by its ordinal in WmCommand, so commandIndex must be a valid ordinal or
     * the array access throws; any constant not listed below falls out of the switch and gives 0.
     */
    public static int getFieldLength(int commandIndex) {
        switch (WmCommand.values()[commandIndex]) {
        case wm_ds_sndyl:
        case wm_ds_number:
        case wm_ds_auto:
        case wm_ds_delay:
        case wm_ds_type:
        case wm_ds_zone:
        case wm_ds_name:
        case wm_ds_pan:
        case wm_ds_pulse:
        case wm_ds_pmui:
            // These grouped cases fall through to one shared return value.
            return 10;
        case wm_ds_isreg:
            return 10;
        case wm_ds_Isolate:
            return 5;
        case wm_dr_wen:
            return 1;
        case wm_dr_efire:
            return 1;
        case wm_dr_yan:
            return 1;
        case wm_dr_fire:
            return 2;
        // Fire-related entries get their own small lengths: fire 2, monitor 3, fault 4.
        case wm_dr_monitor:
            return 3;
        case wm_dr_fault:
            return 4;
        case wm_dr_ys:
            return 7;
        case wm_dr_jys:
            return 7;
        case wm_dr_qd:
        case wm_dr_jqd:
            return 8;
        case wm_dr_ack:
            return 9;
        case wm_dr_jgu:
            return 4;
        case wm_dr_jhd:
            return 9;
        case wm_dr_ask:
            return 6;
        case wm_dr_jask:
            return 6;
        case wm_hs_isreg:
        case wm_ds_zoneY:
        case wm_ds_zoneZ:
        case wm_hs_master:
        case wm_hs_netctrl:
        case wm_hs_remote:
        case wm_hs_dispan:
        case wm_hs_debug:
        case wm_hs_bak_id:
        case wm_hs_type:
        case wm_hs_fire_time:
        case wm_hs_fault_time:
        case wm_hs_net_time:
        case wm_hs_screen_to:
        case wm_hs_sw_prn:
        case wm_hs_sw_ctl:
        case wm_hs_sw_crt:
        case wm_hs_sw_node:
        case wm_hs_sw_auto:
        case wm_hs_sw_line:
        case wm_hs_prt_fire:
        case wm_hs_prt_monitor:
        case wm_hs_prt_start:
        case wm_hs_prt_ack:
        case wm_hs_prt_sysfault:
        case wm_hs_prt_devfault:
        case wm_hs_prt_operate:
        case wm_hs_prt_isolate:
        case wm_hs_tx_fire:
        case wm_hs_tx_monitor:
        case wm_hs_tx_start:
        case wm_hs_tx_ack:
        case wm_hs_tx_sysfault:
        case wm_hs_tx_devfault:
        case wm_hs_tx_operate:
        case wm_hs_tx_isolate:
        case wm_hs_limit:
        case wm_hs_pcb_type:
        case wm_hs_pcb_virtua1:
        case wm_hs_pcb_isolate:
        case wm_hs_pcb_isreg:
        case wm_hs_snd_yd:
        case wm_hs_zps_ex:
        case wm_hs_ack_tm0:
        case wm_hs_ack_tm1:
        case wm_hs_ack_zdepend:
        case wm_hs_ack_dnys:
        case wm_hs_ack_class:
        case wm_hs_zone_test:
        case wm_hs_day_time:
        case wm_hs_lgt_time:
        case wm_hs_netin:
        case wm_hs_netout:
            return 10;
        case wm_hr_plock:
        case wm_hr_prst:
        case wm_hr_chk:
        case wm_hr_mux:
        case wm_hr_muxjb:
        case wm_hr_snd:
        case wm_hr_rst:
        case wm_hr_rauto:
        case wm_hr_pow:
        case wm_hr_lcdtm:
        case wm_hr_create:
            return 10;
        // Unlike the rest of this group, this entry has length 4.
        case wm_hr_ksta:
            return 4;
        case wm_sr_test:
        case wm_sr_chk:
        case wm_sr_rst:
        case wm_sr_rst_crt:
        case wm_sr_mux:
        case wm_sr_muxjb:
        case wm_sr_pcb_gu:
        case wm_sr_rauto:
        case wm_sr_level:
        case wm_sr_time:
        case wm_sr_pow_on:
        case wm_sr_pow_down:
            return 10;
        case wm_ss_pid:
        case wm_ss_spid:
            // fall through
        case wm_ss_pwd_0:
        case wm_ss_pwd_1:
        case wm_ss_pwd_2:
        case wm_ss_pwd_3:
        case wm_ss_pwd_Remote:
        case wm_ss_pwd_Super:
        case wm_ss_contact:
        case wm_ss_contact_tel:
        case wm_ss_debugger:
        case wm_ss_debugger_tel:
        case wm_ss_prj_name:
        case wm_ss_prj_address:
        case wm_ss_netzj:
        case wm_ss_zj:
        case wm_ss_lang:
        case wm_ss_hostex:
        case wm_ss_link_mode:
        case wm_ss_at_cmd:
        case wm_ss_at_app_wifi:
        case wm_ss_at_app_sock:
        case wm_ss_at_remote_wifi:
        case wm_ss_at_auth_sock:
        case wm_ss_at_m2m_sock:
        case wm_ss_app_auth0:
        case wm_ss_app_auth1:
            return 10;
        }

        return 0;
    }

    /**
     * Returns everything after the first '=': "name=abc" gives "abc" and "a=b=c" gives "b=c". With
     * no '=', indexOf returns -1, so the whole string comes back; a null string throws
     * NullPointerException.
     */
    public static String getValueAfterEquals(String recordString) {
        int equalsIndex = recordString.indexOf("=");
        return recordString.substring(equalsIndex + 1, recordString.length());
    }

}
