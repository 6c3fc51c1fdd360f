/*
 * Binds CaseDetailActivity's annotated fields and click methods to the views in its layout, and
 * undoes that in unbind. The constructor looks up each view by ID under the source view and
 * assigns the fields. It wraps the back, call and next handlers in debouncing click listeners.
 * unbind clears every field and listener and may run only once per binding.
 */
package com.norvovex.acvc_system;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: it is non-null while bound and null after unbind.
   */
  private CaseDetailActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View btnBackView;
  private View btnCallView;
  private View btnNextView;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of another type makes this throw; the quoted text names the field in
    // the message.
    target.txtCaseID = Utils.findRequiredViewAsType(source, R.id.txt_case_id, "field 'txtCaseID'", TextView.class);
    target.txtClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
    target.txtAllocationDate = Utils.findRequiredViewAsType(source, R.id.txt_allc_date, "field 'txtAllocationDate'", TextView.class);
    target.txtCaseNo = Utils.findRequiredViewAsType(source, R.id.txt_case_no, "field 'txtCaseNo'", TextView.class);
    target.txtCaseType = Utils.findRequiredViewAsType(source, R.id.txt_case_type, "field 'txtCaseType'", TextView.class);
    target.txtCustomerName = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txtCustomerName'", TextView.class);
    target.txtCustomerAddress = Utils.findRequiredViewAsType(source, R.id.txt_custmer_adrs, "field 'txtCustomerAddress'", TextView.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txt_mobile_no, "field 'txtMobileNo'", TextView.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txtRemarks'", TextView.class);
    target.caseDetailRadio = Utils.findRequiredViewAsType(source, R.id.rad_btn_trace_group, "field 'caseDetailRadio'", RadioGroup.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnBack'");
    btnBackView = view;
    // A debouncing listener ignores a second tap that arrives before it re-enables itself, so a
    // double tap calls OnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'OnCall'");
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'OnNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailActivity target = this.target;
    // A second unbind on the same binding fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCaseID = null;
    target.txtClientName = null;
    target.txtAllocationDate = null;
    target.txtCaseNo = null;
    target.txtCaseType = null;
    target.txtCustomerName = null;
    target.txtCustomerAddress = null;
    target.txtMobileNo = null;
    target.txtRemarks = null;
    target.caseDetailRadio = null;
    target.versionTextView = null;

    // Removing the listeners drops their references to the activity, and nulling the views
    // releases them too.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
