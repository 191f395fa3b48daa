/*
 * Scan callbacks: onStarted comes first, then onFinished with free and total RAM in MB and the
 * processes found.
 */
package com.evrelin.clean_master.interfaces;

import com.evrelin.clean_master.utils.ProcessInfo;

import java.util.List;

public interface ScanListener {

    void onStarted();

    void onFinished(long availableRam, long totalRam, List<ProcessInfo> appsToClean);
}
