// Stand-in for alfonz-utility's PermissionManager: runtime permission requests from a fragment, with a rationale first where Android asks for one.
package org.alfonz.utility;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    public interface RationaleHandler {
        String getRationaleMessage(String permission);

        void showRationale(View view, String message, ConfirmAction confirmAction);
    }

    public interface ConfirmAction {
        void run();
    }

    public interface PermissionsCallback<T extends Fragment> {
        void onPermissionsResult(T fragment, PermissionsResult result);
    }

    public static class PermissionsResult {
        private final Map<String, Boolean> granted;

        PermissionsResult(Map<String, Boolean> granted) {
            this.granted = granted;
        }

        /** True when every one of the permissions is granted. */
        public boolean isGranted(String... permissions) {
            for (String permission : permissions) {
                if (!Boolean.TRUE.equals(granted.get(permission))) return false;
            }
            return true;
        }
    }

    private final RationaleHandler rationaleHandler;
    private final Map<Integer, Request<?>> pending = new HashMap<>();
    private int nextRequestCode = 1;

    public PermissionManager(RationaleHandler rationaleHandler) {
        this.rationaleHandler = rationaleHandler;
    }

    /** Answers at once when all are granted; else asks Android, after the rationale where one is due. */
    public <T extends Fragment> void request(T fragment, String[] permissions, PermissionsCallback<T> callback) {
        Map<String, Boolean> granted = new HashMap<>();
        List<String> denied = new ArrayList<>();
        String rationalePermission = null;
        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
            granted.put(permission, isGranted);
            if (!isGranted) {
                denied.add(permission);
                if (rationalePermission == null && fragment.shouldShowRequestPermissionRationale(permission)) {
                    rationalePermission = permission;
                }
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionsResult(fragment, new PermissionsResult(granted));
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, new Request<>(callback, granted));
        String[] toRequest = denied.toArray(new String[0]);
        if (rationalePermission != null && fragment.getView() != null) {
            rationaleHandler.showRationale(fragment.getView(), rationaleHandler.getRationaleMessage(rationalePermission),
                    () -> fragment.requestPermissions(toRequest, requestCode));
        } else {
            fragment.requestPermissions(toRequest, requestCode);
        }
    }

    public <T extends Fragment> void onRequestPermissionsResult(T fragment, int requestCode, String[] permissions, int[] grantResults) {
        Request<?> request = pending.remove(requestCode);
        if (request == null) return;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            request.granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        request.deliver(fragment);
    }

    private static class Request<T extends Fragment> {
        final PermissionsCallback<T> callback;
        final Map<String, Boolean> granted;

        Request(PermissionsCallback<T> callback, Map<String, Boolean> granted) {
            this.callback = callback;
            this.granted = granted;
        }

        @SuppressWarnings("unchecked")
        void deliver(Fragment fragment) {
            callback.onPermissionsResult((T) fragment, new PermissionsResult(granted));
        }
    }
}
