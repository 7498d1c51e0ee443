/*
 * Looks for a store update off the UI thread. With no network it posts the activity's settings
 * prompt and stops. Otherwise it asks the Play Core update manager, and only when an update is
 * reported available does it post a tip whose OK button sends the user to the store. Every UI step
 * goes through runOnUiThread because run itself is not on the UI thread.
 */
package zalvaza.util;

import android.content.DialogInterface;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import zalvaza.MainActivity;

/**
 * Started on its own thread by MainActivity: checks the network, then asks Google Play for an update.
 */
public class VersionCheckRunable implements Runnable {
    @Override
    public void run() {
        // Reads the activity from MainActivity's static field, so that field must be set before
        // this thread starts.
        final MainActivity activity = MainActivity.mainActivity;
        //没有网络时提示打开网络
        if (!activity.isOpenNetwork(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.settingNetwork(MainActivity.AR_CHECK_UPDATE);
                }
            });
            return;
        }
        AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo().addOnCompleteListener(task -> {
            // A failed lookup is only logged; no dialog and no retry follow.
            if (!task.isSuccessful()) {
                Log.d("zalvaza_app_print", "检查更新失败：" + task.getException());
                return;
            }
            AppUpdateInfo info = task.getResult();
            // Any other availability state, such as no update, ends here with no dialog.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateTip(activity);
                    }
                });
            }
        });
    }

    //有新版本时提示去商店更新
    private void showUpdateTip(final MainActivity activity) {
        // The builder belongs to the activity and is reused, so the title, message and both
        // buttons are set again on every call.
        activity.pBuilder.setTitle("tips").setMessage("A new version is available, please update the app");
        activity.pBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                activity.JumpToGooglePlay();
            }
        });
        activity.pBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        activity.pBuilder.create().show();
    }
}
