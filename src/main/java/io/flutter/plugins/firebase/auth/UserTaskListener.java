/*
 * Handles completion of a Google Play services Task for a user and reports the outcome to a
 * UserResult. In mode 1, success starts a user reload, and a new mode 0 listener reports the
 * mapped user once that finishes.
 */
package io.flutter.plugins.firebase.auth;

import account.AuthUser;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import exceptions.ExceptionMapper;
import mapping.UserMapper;

public final class UserTaskListener implements OnCompleteListener {
  public final int mode;

  public final UserResult result;
  public final AuthUser user;

  /**
   * Argument order picks the mode: result first gives mode 0.
   */
  public UserTaskListener(UserResult callback, AuthUser source) {
    this.mode = 0;
    this.result = callback;
    this.user = source;
  }

  /**
   * User first gives mode 1.
   */
  public UserTaskListener(AuthUser source,UserResult cb) {
    this.mode = 1;
    this.user = source;
    this.result = cb;
  }

  @Override
  public final void onComplete(Task task) {
    switch (mode){
      case 0: {
        if (task.isSuccessful()) {
          result.success(UserMapper.mapUser(user));
        } else {
          // Failures in either mode pass the task's exception through ExceptionMapper.
          result.error(ExceptionMapper.mapException(task.getException()));
        }
        break;
      }
      default:{
        if (task.isSuccessful()) {
          // Reload first, then report the user through a mode 0 listener
          user.reload().addOnCompleteListener(new UserTaskListener(result, user));
        } else {
          result.error(ExceptionMapper.mapException(task.getException()));
        }
      }
    }

  }
}
