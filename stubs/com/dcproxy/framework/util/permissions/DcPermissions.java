package com.dcproxy.framework.util.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small working replacement for the publisher SDK's permission helper: it checks the asked
 * permissions against the activity's grants and answers onGranted when all are granted, else
 * onDenied with those that are not.
 */
public class DcPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private DcPermissions(Activity activity) {
        this.activity = activity;
    }

    public static DcPermissions with(Activity activity) {
        return new DcPermissions(activity);
    }

    public DcPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(DcOnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true);
        } else {
            callback.onDenied(denied, false);
        }
    }

    public interface DcOnPermissionCallback {
        void onGranted(List<String> permissions, boolean isAll);

        void onDenied(List<String> permissions, boolean isNever);
    }
}
