/*
 * Connects LoginActivity's six view fields to their layout ids and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. The two-argument one looks up
 * each id in the given view and throws if a view is missing or has the wrong type, naming the
 * affected field in the error.
 */
package com.norvovex.acvc_system;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.Username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'Username'", EditText.class);
    target.Password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'Password'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.showTextView = Utils.findRequiredViewAsType(source, R.id.showTextView, "field 'showTextView'", TextView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    target.hideTextView = Utils.findRequiredViewAsType(source, R.id.hideTextView, "field 'hideTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call. Afterwards every
    // bound field of the activity is null, so none may be touched after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Username = null;
    target.Password = null;
    target.btnLogin = null;
    target.showTextView = null;
    target.versionTextView = null;
    target.hideTextView = null;
  }
}
