/*
 * Connects QuestionListActivity's annotated fields and click handlers to its views. The
 * constructor looks up the question list and version text, then attaches click listeners that
 * forward btn_back to onBack and btn_ok to onNext. unbind undoes each of these steps and may run
 * only once.
 */
package com.norvovex.acvc_system;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuestionListActivity_ViewBinding implements Unbinder {
    private QuestionListActivity target;

    private View view7f08002f;
    private View view7f080036;

    @UiThread
    public QuestionListActivity_ViewBinding(QuestionListActivity target) {
        // The window's decor view is the lookup root, so every view in the content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionListActivity_ViewBinding(final QuestionListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type, naming the field in the message.
        target.list = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'list'", ListView.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        view7f08002f = view;
        // The debouncing listener ignores a further click that arrives before the first has been
        // handled, so one tap calls onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onNext'");
        view7f080036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionListActivity target = this.target;
        // target is cleared below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.versionTextView = null;

        // Listeners are removed so the buttons no longer hold references to the activity.
        view7f08002f.setOnClickListener(null);
        view7f08002f = null;
        view7f080036.setOnClickListener(null);
        view7f080036 = null;
    }
}
