// Stands in for miuix.util.Log (vendor UI library miuix): a file logger appending to files/logs/file.log of the app.
package miuix.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Log {
    private final File mFile;

    private Log(File file) {
        mFile = file;
    }

    public static Log getFileLogger(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        return new Log(new File(dir, "file.log"));
    }

    public void fatal(String tag, String message, Throwable t) {
        android.util.Log.wtf(tag, message, t);
        try (PrintWriter writer = new PrintWriter(new FileWriter(mFile, true))) {
            writer.println(System.currentTimeMillis() + " F " + tag + ": " + message);
            if (t != null) {
                t.printStackTrace(writer);
            }
        } catch (IOException e) {
            android.util.Log.e("FileLogger", "write failed", e);
        }
    }
}
