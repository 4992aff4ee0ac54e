/*
 * Connects SignCameraActivity's layout to its fields and click handling. The constructors look up
 * the camera preview, the preview image and three layouts by id and store them on the activity.
 * They then attach debounced click listeners to five views, and every listener forwards to the
 * single onViewClicked method. The view2131296367-style fields keep those clicked views so that
 * unbind can detach their listeners. unbind may run only once, and afterwards the activity's bound
 * fields are null.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.SignIn.Camera.CameraPreview;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SignCameraActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null here as a second call.
     */
    private SignCameraActivity target;

    private View view2131296367;

    private View view2131298352;

    private View view2131296366;

    private View view2131296754;

    private View view2131296749;

    @UiThread
    public SignCameraActivity_ViewBinding(SignCameraActivity target) {
        // Searches from the window's decor view, so any view in the activity window can be found
        // by id; the activity's content must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignCameraActivity_ViewBinding(final SignCameraActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, when the id is missing or the view has
        // another type, so a layout mismatch fails at bind time rather than as a null later.
        target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreview'", CameraPreview.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'mImage'", ImageView.class);
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_Layout, "field 'mBackLayout'", LinearLayout.class);
        target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.ll_camera_option, "field 'mCameraLayout'", LinearLayout.class);
        target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_camera_result, "field 'mResultLayout'", LinearLayout.class);
        // okButton is both a field and a click source, so the view is looked up once, cast for the
        // field and also kept for listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.camera_result_ok, "field 'okButton' and method 'onViewClicked'");
        target.okButton = Utils.castView(view, R.id.camera_result_ok, "field 'okButton'", QMUIRoundButton.class);
        view2131296367 = view;
        // The debouncing listener drops taps that arrive before a handled tap has been re-enabled
        // on the main thread, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Capture, cancel, close and flash get only a listener and no field; because all five
        // listeners call the same onViewClicked, that method has to tell the views apart by the
        // view it is passed.
        view2131298352 = Utils.findRequiredView(source, R.id.iv_camera_take, "method 'onViewClicked'");
        view2131298352.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296366 = Utils.findRequiredView(source, R.id.camera_result_cancel, "method 'onViewClicked'");
        view2131296366.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296754 = Utils.findRequiredView(source, R.id.iv_camera_close, "method 'onViewClicked'");
        view2131296754.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296749 = Utils.findRequiredView(source, R.id.iv_camera_flash, "method 'onViewClicked'");
        view2131296749.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignCameraActivity target = this.target;
        // Calling unbind a second time throws here instead of silently clearing references that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraPreview = null;
        target.mImage = null;
        target.mBackLayout = null;
        target.mCameraLayout = null;
        target.mResultLayout = null;
        target.okButton = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // anonymous listeners that point back at the activity.
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131298352.setOnClickListener(null);
        view2131298352 = null;
        view2131296366.setOnClickListener(null);
        view2131296366 = null;
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
        view2131296749.setOnClickListener(null);
        view2131296749 = null;
    }
}
