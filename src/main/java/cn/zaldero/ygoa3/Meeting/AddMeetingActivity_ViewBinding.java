/*
 * Wires the meeting-creation form to an AddMeetingActivity: nineteen views, among them the title,
 * date and time labels, the file attachment row, the type spinner and the number button, are found
 * under the source view and stored in the activity's fields. Eight views forward clicks to the
 * activity's single onViewClicked method. Four of those are also stored in activity fields; the
 * other four are held only in this class's private fields, so their listeners can be removed
 * later. unbind reverses both steps once and throws if called again.
 */
package cn.zaldero.ygoa3.Meeting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

import ren.qinc.numberbutton.NumberButton;

public class AddMeetingActivity_ViewBinding implements Unbinder {
    private AddMeetingActivity target;

    /**
     * These hold the clickable views between construction and unbind; unbind both uses them and
     * nulls them, so they are non-null only while bound.
     */
    private View imgFileView;
    private View layoutFileView;
    private View fileDeleteView;
    private View layoutAddressView;
    private View clickView;
    private View layoutTimeView;
    private View picSearchView;
    private View layoutInView;

    @UiThread
    public AddMeetingActivity_ViewBinding(AddMeetingActivity activity) {
        // Uses the decor view as the search root, so the lookups cover the whole window content
        // set by the activity.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddMeetingActivity_ViewBinding(final AddMeetingActivity target, View source) {
        this.target = target;

        // The description string is used only in the exception thrown when the id is missing or
        // the view has a different type, so it should name the field correctly.
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
        target.personIn = Utils.findRequiredViewAsType(source, R.id.person_in, "field 'personIn'", TextView.class);
        target.personNote = Utils.findRequiredViewAsType(source, R.id.person_note, "field 'personNote'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
        // This lookup runs in two steps because the same view both fills img_file and gets a
        // listener. findRequiredView finds it once, castView checks its type, and the combined
        // description names both uses for the error message.
        View view = imgFileView = Utils.findRequiredView(source, R.id.img_file, "field 'img_file' and method 'onViewClicked'");
        target.img_file = Utils.castView(view, R.id.img_file, "field 'img_file'", ImageView.class);
        // All eight listeners call the same method. To add a clickable view, add a field here, a
        // listener, the two unbind lines, and a branch in onViewClicked for its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = layoutFileView = Utils.findRequiredView(source, R.id.layout_file, "field 'layout_file' and method 'onViewClicked'");
        target.layout_file = Utils.castView(view, R.id.layout_file, "field 'layout_file'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.file_img = Utils.findRequiredViewAsType(source, R.id.file_img, "field 'file_img'", ImageView.class);
        target.file_name = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'file_name'", TextView.class);
        target.file_size = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'file_size'", TextView.class);
        view = fileDeleteView = Utils.findRequiredView(source, R.id.file_delete, "field 'file_delete' and method 'onViewClicked'");
        target.file_delete = Utils.castView(view, R.id.file_delete, "field 'file_delete'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The lookup goes by R.id.spinner only, so the field name and the layout id can differ
        // without affecting the binding.
        target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'typeSpinner'", MaterialSpinner.class);
        target.layout_site = Utils.findRequiredViewAsType(source, R.id.layout_site, "field 'layout_site'", LinearLayout.class);
        view = layoutAddressView = Utils.findRequiredView(source, R.id.layout_address, "field 'layout_address' and method 'onViewClicked'");
        target.layout_address = Utils.castView(view, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.numberButton = Utils.findRequiredViewAsType(source, R.id.number_button, "field 'numberButton'", NumberButton.class);
        target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
        // This view has no R constant and is found by the same numeric id used for the click view
        // on the attendee screen.
        view = clickView = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Clickable only: no activity field receives this view, so the private field is the only
        // reference this class keeps to it.
        view = layoutTimeView = Utils.findRequiredView(source, R.id.layout_time, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = picSearchView = Utils.findRequiredView(source, R.id.pic_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = layoutInView = Utils.findRequiredView(source, R.id.layout_in, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMeetingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind fail fast with the "already
        // cleared" exception.
        this.target = null;

        // After this, any code in the activity that reads these fields sees null, so it must not
        // touch them once unbind has run.
        target.txtAddress = null;
        target.personIn = null;
        target.personNote = null;
        target.title = null;
        target.startDate = null;
        target.startTime = null;
        target.endDate = null;
        target.endTime = null;
        target.img_file = null;
        target.layout_file = null;
        target.file_img = null;
        target.file_name = null;
        target.file_size = null;
        target.file_delete = null;
        target.typeSpinner = null;
        target.layout_site = null;
        target.layout_address = null;
        target.numberButton = null;
        target.tipText = null;

        // Setting each listener to null drops the anonymous listener's captured reference to the
        // activity before the field itself is released.
        imgFileView.setOnClickListener(null);
        imgFileView = null;
        layoutFileView.setOnClickListener(null);
        layoutFileView = null;
        fileDeleteView.setOnClickListener(null);
        fileDeleteView = null;
        layoutAddressView.setOnClickListener(null);
        layoutAddressView = null;
        clickView.setOnClickListener(null);
        clickView = null;
        layoutTimeView.setOnClickListener(null);
        layoutTimeView = null;
        picSearchView.setOnClickListener(null);
        picSearchView = null;
        layoutInView.setOnClickListener(null);
        layoutInView = null;
    }
}
