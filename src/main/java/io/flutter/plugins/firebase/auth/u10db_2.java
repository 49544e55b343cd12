package io.flutter.plugins.firebase.auth;

import account.AuthUser;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import exceptions.ExceptionMapper;
import mapping.UserMapper;

/**
 * Mode 0 reports the mapped user; mode 1 reloads the user first, then chains into mode 0.
 */
public final class u10db_2 implements OnCompleteListener {
  public final int ᎍ;

  public final u34d4_2 ⳓ;
  public final AuthUser 㓔;

  /**
   * Argument order alone chooses the mode: callback first gives mode 0.
   */
  public u10db_2(u34d4_2 callback, AuthUser source) {
    this.ᎍ = 0;
    this.ⳓ = callback;
    this.㓔 = source;
  }

  /**
   * Source first gives mode 1.
   */
  public u10db_2(AuthUser source,u34d4_2 cb) {
    this.ᎍ = 1;
    this.㓔 = source;
    this.ⳓ = cb;
  }

  @Override
  public final void onComplete(Task task) {
    switch (ᎍ){
      case 0: {
        if (task.isSuccessful()) {
          // The user is mapped only after the task succeeds, so the reply reflects its completed
          // state.
          ⳓ.success(UserMapper.mapUser(㓔));
        } else {
          ⳓ.ᄅ(ExceptionMapper.mapException(task.getException()));
        }
        break;
      }
      default:{
        if (task.isSuccessful()) {
          // Reload first, then report the user through a mode 0 listener
          㓔.reload().addOnCompleteListener(new u10db_2(ⳓ, 㓔));
        } else {
          ⳓ.ᄅ(ExceptionMapper.mapException(task.getException()));
        }
      }
    }

  }
}
