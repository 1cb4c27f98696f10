/*
 * Gates contact loading on READ_CONTACTS and WRITE_CONTACTS, both requested together under request
 * code 0. getContactsWithPermissionCheck loads at once when both are held, and otherwise shows the
 * rationale or asks the system. onRequestPermissionsResult finishes the same decision when the
 * answer returns. The rationale path receives a request object whose proceed asks the system and
 * whose cancel reports denial.
 */
package com.brametro.getcontactsandsortbyletters.main;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_GETCONTACTS = 0;

  private static final String[] PERMISSION_GETCONTACTS = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

  private MainActivityPermissionsDispatcher() {
  }

  static void getContactsWithPermissionCheck(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCONTACTS)) {
      target.getContacts();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCONTACTS)) {
        target.showRationaleForContact(new MainActivityGetContactsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETCONTACTS, REQUEST_GETCONTACTS);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCONTACTS:
      // Passes only if every entry in grantResults is granted, so granting one of the two
      // permissions still counts as denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getContacts();
      } else {
        // After a denial, no rationale means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCONTACTS)) {
          target.showNeverAskForContact();
        } else {
          target.showDeniedForContact();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class MainActivityGetContactsPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending request does not keep the activity alive; proceed and cancel do nothing
     * once it is gone.
     */
    private final WeakReference<MainActivity> weakTarget;

    private MainActivityGetContactsPermissionRequest(@NonNull MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETCONTACTS, REQUEST_GETCONTACTS);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForContact();
    }
  }
}
