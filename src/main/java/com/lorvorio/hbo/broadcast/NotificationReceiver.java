/*
 * Routes a notification broadcast to one of three activities, based on whether this app tops a
 * running task and whether the network is up. isPackageOnTop checks up to 20 running tasks.
 * onReceive then reuses the incoming intent: it retargets it with setClass and adds flags, so the
 * intent's extras reach the chosen activity.
 */
package com.lorvorio.hbo.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.activity.NotificationSingleTopActivity;
import com.lorvorio.hbo.activity.SplashActivity;

import app.verify.NetworkUtils;

import java.util.List;

/**
 * NotificationReceiver-
 * 1. App在前台，且有网络，且intent无content tag -> 调用MainActivity
 * 2. App在前台，且intent有content tag，或App在前台，无网络 -> 调用NotificationSingleTopActivity
 * 3. App不在前台 -> 打开App走SplashActivity流程
 */
public class NotificationReceiver extends BroadcastReceiver {

    public boolean isPackageOnTop(Context context, String pkgName) {
        final int MAX_GROUP_NUM = 20;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(MAX_GROUP_NUM);

        //Important: The first element in the list is the top activity in the whole system.
        if(!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().equals(pkgName))
            return true;

        // The loop checks element 0 again and then every other task, so true means any returned
        // task has an activity of pkgName on top, not only the frontmost one. An empty list falls
        // through to false.
        for(ActivityManager.RunningTaskInfo info : taskInfo)
            if(info.topActivity.getPackageName().equals(pkgName))
                return true;

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isPackageOnTop(context, context.getPackageName())) {
            // MainActivity is chosen only when the network is available and the intent has no
            // serializable extra under "content tag". Failing either condition leads to
            // NotificationSingleTopActivity.
            if (NetworkUtils.isNetworkAvailable(context) && intent.getSerializableExtra("content tag") == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(context, MainActivity.class);
                context.startActivity(intent);
            }
            else {
                // CLEAR_TOP reuses an existing NotificationSingleTopActivity in the task and
                // finishes the activities above it, instead of clearing the whole task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, NotificationSingleTopActivity.class);
                context.startActivity(intent);
            }
        }
        else {
            // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TASK
            // makes SplashActivity the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(context, SplashActivity.class);
            context.startActivity(intent);
        }
    }
}
