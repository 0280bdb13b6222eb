// Stand-in for Alibaba wxlib: tells whether this is the ":TcmsService" process.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class SysUtil {
    public static void setApplication(Application app) {
    }

    public static boolean isTCMSServiceProcess(Context context) {
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pid == Process.myPid()) name = p.processName;
            }
        }
        if (name == null) name = Application.getProcessName();
        return name != null && name.endsWith(":TcmsService");
    }
}
