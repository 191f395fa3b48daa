/*
 * Holds one running process's name and the packages it hosts, which RAMBooster kills by name. The
 * array is stored and returned as given, not copied.
 */
package com.evrelin.clean_master.utils;

public class ProcessInfo {

    private final String processName;
    private final String[] packages;

    public ProcessInfo(String processName, String[] packages) {
        this.processName = processName;
        this.packages = packages;
    }

    public String getProcessName() {
        return processName;
    }

    public String[] getPackages() {
        return packages;
    }
}
