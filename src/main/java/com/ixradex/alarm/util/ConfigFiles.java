/*
 * Builds the paths of configuration files under a per-project directory on external storage, and
 * writes byte arrays to such paths. getConfigDir() supplies the root for every path.
 * formatDeviceId() and formatIndex() make the two-character controller and slave parts used in
 * both directory and file names. saveBytesToFile() replaces the file at a given path.
 */
package com.ixradex.alarm.util;

import android.text.TextUtils;

import com.ixradex.alarm.model.BaseException;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.state.DeviceInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConfigFiles {
    public static final String DAT_SUFFIX = ".dat";
    public static final String CFG_SUFFIX = ".cfg";

    public static String getConfigDir() {
        // Without mounted storage this returns an empty root, and the path builders below still
        // append their parts after it.
        if (!CommonUtils.isSdCardMounted()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(CommonUtils.getSdCardPath()).append(File.separator).append("ixradex/config/").append(DeviceInfo.getProjectId());
        return builder.toString();
    }

    public static String buildFileName(String ctlId, String slaveId, boolean isData) {
        StringBuilder builder = new StringBuilder();
        // Produces "Vloop-<ctlId>-<slaveId>" followed by ".dat" for data or ".cfg" for
        // configuration.
        builder.append("Vloop").append("-").append(ctlId).append("-").append(slaveId).append(isData ? DAT_SUFFIX : CFG_SUFFIX);
        return builder.toString();
    }

    public static String buildFilePath(int ctlNo, int slaveNo, boolean isData) {
        String ctlId = formatDeviceId(ctlNo);
        String slaveId = formatIndex(slaveNo);

        String fileName = buildFileName(ctlId, slaveId, isData);

        StringBuilder builder = new StringBuilder();
        // Example: ctlNo 3 and slaveNo 5 give <root>/<ctl>/05/Vloop-<ctl>-05.cfg, where <ctl> is
        // formatDeviceId(3).
        builder.append(getConfigDir()).append(File.separator).append(ctlId).append(File.separator).append(slaveId).append(File.separator).append(fileName);
        return builder.toString();
    }

    public static String getPanelConfigPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getConfigDir()).append(File.separator).append("Vpanel").append(CFG_SUFFIX);
        return builder.toString();
    }

    public static String getCtlConfigPath(int ctlNo) {
        String ctlId = formatDeviceId(ctlNo);
        StringBuilder builder = new StringBuilder();
        builder.append(getConfigDir()).append(File.separator).append("Vctl").append("-").append(ctlId).append(CFG_SUFFIX);
        return builder.toString();
    }

    public static String getLogicConfigPath(int ctlNo) {
        String ctlId = formatDeviceId(ctlNo);
        StringBuilder builder = new StringBuilder();
        builder.append(getConfigDir()).append(File.separator).append(ctlId).append(File.separator).append("Vlogic").append(ctlId).append(CFG_SUFFIX);
        return builder.toString();
    }

    public static String getNetConfigPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getConfigDir()).append(File.separator).append("Vnet").append(CFG_SUFFIX);
        return builder.toString();
    }

    public static String formatDeviceId(int id) {
        // The tens part goes through StatusFormatter.charForDigit and the units digit is appended
        // as a number. For example, 12 becomes charForDigit(1) followed by "2".
        return "" + StatusFormatter.charForDigit(id / 10) + id % 10;
    }

    public static String formatIndex(int index) {
        // Indexes 0 to 31 become two digits, so 5 gives "05" and 17 gives "17". Any other value,
        // including negatives, gives "00".
        if (0 <= index && index <= 31) {
            if (index / 10 == 0) {
                return "0" + index;
            } else {
                return "" + index;
            }
        } else {
            return "00";
        }
    }

    /**
     * Synchronized on the class, so only one save runs at a time. An empty path or unmounted
     * storage returns without writing or throwing.
     */
    public static synchronized void saveBytesToFile(byte[] bytes, String filePath) throws BaseException {
        if (TextUtils.isEmpty(filePath) || !CommonUtils.isSdCardMounted()) {
            return;
        }
        Logger.info("save byte to file, path :" + filePath);
        File file = new File(filePath);
        BufferedOutputStream outputStream = null;
        try {
            boolean fileOK = false;

            // An existing file is deleted first and written again below
            if (file.exists()) {
                // After a successful delete, the FileOutputStream below recreates the file, so the
                // bytes are written in this same call. If the delete or create fails, nothing is
                // written and no error is raised.
                fileOK = file.delete();
            } else {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                fileOK = file.createNewFile();
            }
            if (fileOK) {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                outputStream.write(bytes);
                outputStream.flush();
            }
        } catch (Exception e) {
            Logger.errorWithStack("buffer2File " + filePath, e);
            // Any failure while creating or writing is reported to the caller as
            // SAVE_CONFIG_FILE_ERROR. A failure while closing is only printed.
            throw new BaseException(ErrorCode.SAVE_CONFIG_FILE_ERROR);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
