/*
 * Wires AllottedCaseActivity's annotated fields and its back-button click to views in a given view
 * tree, and undoes that wiring on unbind. The constructor finds each required view by id and
 * assigns it to the activity, keeping the back button so unbind can remove its listener. unbind
 * clears every bound field and may run only once.
 */
package com.norvovex.acvc_system;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllottedCaseActivity_ViewBinding implements Unbinder {
  private AllottedCaseActivity target;

  /**
   * The back button, kept only so unbind can detach its listener.
   */
  private View view2131230767;

  @UiThread
  public AllottedCaseActivity_ViewBinding(AllottedCaseActivity target) {
    // Binds against the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllottedCaseActivity_ViewBinding(final AllottedCaseActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.allotted_case_list, "field 'list'", ListView.class);
    target.inputSearch = Utils.findRequiredViewAsType(source, R.id.caseInputSearch, "field 'inputSearch'", EditText.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnBack'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllottedCaseActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.inputSearch = null;
    target.versionTextView = null;

    view2131230767.setOnClickListener(null);
    view2131230767 = null;
  }
}
