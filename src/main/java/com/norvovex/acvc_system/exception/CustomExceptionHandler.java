/*
 * Installs as an uncaught-exception handler that writes the crashing thread's stack trace to a log
 * file in a local folder, uploads that file through ApiManager on a second thread, and then passes
 * the crash to whichever handler was the default when this object was constructed. The upload
 * thread is joined before handing off, and only a success reply moves the log into the Sent
 * subfolder and deletes the original.
 */
package com.norvovex.acvc_system.exception;

import android.annotation.SuppressLint;
import android.util.Log;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.utils.Utility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

// Default exception handler
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured in the constructor; every crash ends by being passed to this handler, whether or
     * not logging and upload succeeded.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    private String localPath;
    private String url;
    private String userID;
    public CustomExceptionHandler(String localPath, String url, String userID) {
        this.localPath = localPath;
        this.url = url;
        this.userID = userID;
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        // Day, month, year, hour, minute and second with no separators, so log names sort by day
        // first rather than in time order.
        @SuppressLint("SimpleDateFormat") final String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date());
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // Printing into a PrintWriter over a StringWriter turns the whole trace, causes included,
        // into one string that is both written to disk and uploaded.
        e.printStackTrace(printWriter);
        final String stacktrace = result.toString();
        printWriter.close();
        // Produces names such as "3.1.4_<userID>_<ddMMyyyyHHmmss>_stacktrace.log"; the part before
        // the first underscore is fixed.
        final String filename = "3.1.4_" + userID + "_" + timeStamp + "_stacktrace.log";
        // With a null folder nothing is written or uploaded, and the crash goes straight to the
        // earlier handler.
        if(localPath != null){
            writeToFile(stacktrace, localPath, filename);
            //upload the log
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    String s = ApiManager.uploadLogFile(new File(localPath + "/" + filename));
                    Log.d("LOG_UPLOAD", s);

                    if (("SUCCESS").equalsIgnoreCase(s)) {
                        // Only when the reply equals SUCCESS, ignoring case, is a copy written
                        // under Sent and the original deleted, so a failed upload leaves its log
                        // in localPath.
                        writeToFile(stacktrace, localPath+File.separator+"Sent", filename);
                        Utility.deleteFile(new File(localPath + "/" + filename));
                    }
                }

            });
            thread.start();
            // The earlier handler ends the process, so the upload is waited for first.
            try {
                thread.join();
            } catch (InterruptedException ie) {
                // If the wait is interrupted, the trace is printed and the crash still goes on to
                // the earlier handler.
                ie.printStackTrace();
            }
        }
        defaultUEH.uncaughtException(t, e);
    }

    /**
     * Overwrites any file of the same name; any failure is only printed, so the caller carries on
     * as if the write happened.
     */
    private void writeToFile(String stacktrace, String filepath, String filename) {
        try (BufferedWriter bos = new BufferedWriter(new FileWriter(filepath + "/" + filename))) {
            bos.write(stacktrace);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
