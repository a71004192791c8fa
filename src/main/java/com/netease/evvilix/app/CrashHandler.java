/*
 * Takes over uncaught exceptions on any thread. When NPMRepository reports a testing build it
 * appends the stack trace to a crash.log file. It then asks DataCacheHelper to report with the
 * stored Context, and finally hands the exception to whichever default handler existed when this
 * object was built. Because that previous handler is read in the constructor, the instance has to
 * be created before it is installed as the default handler, or it would capture the wrong one.
 */
package com.netease.evvilix.app;

import android.content.Context;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.util.DataCacheHelper;
import com.netease.evvilix.util.ExternalStorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Static patch hook. While it is null every method runs its own body; otherwise a method whose
     * isNeedPatch check returns true passes its arguments to accessDispatch and returns without
     * running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    /**
     * Read once at construction, so a handler installed later is never called from here.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    public CrashHandler(Context context){
        this.context = context;
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -896926397, new Object[]{thread, ex})) {
            $ledeIncementalChange.accessDispatch(this, -896926397, thread, ex);
            return;
        }
        if(NPMRepository.isTesting()) {
            saveCrashLog(ex);
        }
        DataCacheHelper.getInstance().reportWhenCrash(context);
        // Null when no default handler was set at construction, and then the exception goes no
        // further than this class.
        if(defaultExceptionHandler!=null){
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Throwable ex) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1002991619, new Object[]{ex})) {
            $ledeIncementalChange.accessDispatch(this, 1002991619, ex);
            return;
        }
        File file;
        if(NPMRepository.isTesting()) {
            file = new File(ExternalStorageUtil.getExternalStorageDir(), "crash.log");
        } else {
            file = new File(context.getCacheDir(), "crash.log");
        }

        FileOutputStream outputStream;
        try {
            // Append mode (true), so each crash adds its trace after the earlier ones instead of
            // replacing the file; if the file cannot be opened, nothing is written.
            outputStream = new FileOutputStream(file, true);
        } catch (FileNotFoundException ffe) {
            // ignore the exception
            return;
        }

        PrintWriter printWriter = new PrintWriter(outputStream);
        ex.printStackTrace(printWriter);
        // Closing the PrintWriter flushes the trace and closes the underlying FileOutputStream as
        // well.
        printWriter.close();
    }
}
