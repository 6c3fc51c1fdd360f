/*
 * Binds MainActivity's grid and version views, wires the logout button to OnLogOut, and undoes
 * both on unbind. The button is kept in view7f080033 so unbind can remove its listener. Clicks go
 * through ButterKnife's DebouncingOnClickListener, which ignores a repeat click arriving before
 * the previous one has been handled.
 */
package com.norvovex.acvc_system;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f080033;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.simpleGrid = Utils.findRequiredViewAsType(source, R.id.simpleGridView, "field 'simpleGrid'", GridView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'OnLogOut'");
    view7f080033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnLogOut(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target is already null. After the first unbind, the
    // activity's bound fields are null and the logout button no longer calls OnLogOut.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleGrid = null;
    target.versionTextView = null;

    view7f080033.setOnClickListener(null);
    view7f080033 = null;
  }
}
