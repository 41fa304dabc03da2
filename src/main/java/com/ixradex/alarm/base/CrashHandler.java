/*
 * Replaces the process-wide default uncaught exception handler with a singleton. On a crash it
 * writes the stack trace of the throwable to crash.cr on external storage, waits 3 seconds and
 * kills the process. init must be called once at startup. It keeps the previous default handler,
 * which is only called for a null throwable.
 */
package com.ixradex.alarm.base;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @decrip 捕获程序除异常崩溃,并存储到sdcard
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    // 闪退生成堆栈文件内容
    private StringBuffer report = new StringBuffer();

    private static CrashHandler instance;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    public void init(Context ctx) {
        this.context = ctx;
        // Saved before replacing it, so uncaughtException can still delegate to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the previous handler only
        // sees that case. Otherwise, or when no previous handler exists, the report is saved and
        // the process is ended.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The 3 second wait runs on the crashing thread before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "Error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;
        saveCrashReport(ex);
        // Returns true even when the report could not be written; the file name returned by
        // saveCrashReport is ignored.
        return true;
    }

    private String saveCrashReport(Throwable ex){
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);

        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        while(cause !=null){
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        String result = writer.toString();
        pw.println();
        pw.close();

        report.append("STACK_TRACE").append("=").append(result);// 闪退生成堆栈文件内容

        try {
            FileOutputStream trace = null;
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                File file = new File(Environment.getExternalStorageDirectory(),"crash.cr");
                // createNewFile returns false when crash.cr already exists, so an existing report
                // is never overwritten and the new one is dropped.
                if(file.createNewFile()){
                    trace = new FileOutputStream(file);
                }else{
                    return null;
                }
            }
            // trace stays null when external storage is not mounted, and the method then returns
            // null without writing.
            if(trace != null){
                byte[] data = report.toString().getBytes();
                trace.write(data);
                trace.flush();
                trace.close();
                return "crash.cr";
            }
            return null;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing report file...", e);
            return null;
        }


    }

}
