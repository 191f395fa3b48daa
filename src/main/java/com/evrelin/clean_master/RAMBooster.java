/*
 * Finds the running app processes through ActivityManager and keeps them, so that a later
 * startClean can kill their packages' background processes. A ScanListener must be set before
 * startScan, which calls onStarted and then onFinished with free and total RAM in MB and the found
 * list. startClean works only from the list of the last scan. Debug logging stays off until
 * setDebug(true).
 */
package com.evrelin.clean_master;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.evrelin.clean_master.interfaces.ScanListener;
import com.evrelin.clean_master.utils.ProcessInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RAMBooster {

    private static final String TAG = "RAMBooster";
    private final String ownPackage;
    private final ActivityManager activityManager;
    private boolean debug;
    /**
     * This is null until setScanListener is called, and startScan calls it without a check, so set
     * it before scanning.
     */
    private ScanListener scanListener;
    /**
     * This starts empty, so startClean kills nothing before the first scan, and each scan replaces
     * it whole.
     */
    private List<ProcessInfo> appsToClean = new ArrayList<ProcessInfo>();

    public RAMBooster(Context context) {
        ownPackage = context.getPackageName();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    // Collects the running app processes but this app's own, then reports them with the memory
    // figures in MB.
    public void startScan() {
        scanListener.onStarted();
        List<ProcessInfo> found = new ArrayList<ProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // A process whose package list holds this app's package is skipped whole, even if it
            // also hosts other packages, so the app never kills itself.
            if (Arrays.asList(process.pkgList).contains(ownPackage)) {
                continue;
            }
            log("Found " + process.processName);
            found.add(new ProcessInfo(process.processName, process.pkgList));
        }
        // Replacing the list rather than adding to it drops packages from earlier scans that are
        // no longer running.
        appsToClean = found;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The memory figures are in bytes, and 1048576 is one MB; for example, 1500 * 1048576
        // bytes gives 1500. Integer division drops any partial MB.
        scanListener.onFinished(memoryInfo.availMem / 1048576L, memoryInfo.totalMem / 1048576L, found);
    }

    // Kills the background processes of the packages that the last scan found.
    public void startClean() {
        for (ProcessInfo info : appsToClean) {
            // Each package of a process is killed in turn, and a package listed under two
            // processes is killed twice.
            for (String packageName : info.getPackages()) {
                log("Killing " + packageName);
                activityManager.killBackgroundProcesses(packageName);
            }
        }
    }

    /**
     * Messages are logged only while debug is set, under the "RAMBooster" tag.
     */
    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
