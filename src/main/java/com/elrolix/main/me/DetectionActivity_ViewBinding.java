/*
 * Binds DetectionActivity's nine view fields and gives the front, back and camera-container views
 * debounced click listeners that call the activity's handlers. Each clickable view is found once,
 * cast for its field, and kept here so unbind can remove its listener. unbind nulls every field,
 * detaches the three listeners, then lets the base binding clear its own views, and it throws if
 * called twice.
 */
package com.elrolix.main.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.base.VFragmentActivity_ViewBinding;
import com.elrolix.remote.ControlContainer;
import com.elrolix.view.ObservableFrameLayout;

import net.homesafe.R;

public class DetectionActivity_ViewBinding extends VFragmentActivity_ViewBinding {
    private DetectionActivity target;

    private View frontRbView;

    private View backRbView;

    private View cameraContainerView;

    /**
     * target is final because the anonymous click listeners below call it directly.
     */
    public DetectionActivity_ViewBinding(final DetectionActivity target, View source) {
        super(target, source);
        this.target = target;
        target._motionDetection = Utils.findRequiredViewAsType(source, R.id.control_motion_detection, "field '_motionDetection'", ControlContainer.class);
        target._soundDetection = Utils.findRequiredViewAsType(source, R.id.control_sound_detection, "field '_soundDetection'", ControlContainer.class);
        target._controlContainer = Utils.findRequiredView(source, R.id.control_container, "field '_controlContainer'");
        target._tapTv = Utils.findRequiredViewAsType(source, R.id.tap_tv, "field '_tapTv'", TextView.class);
        target._cameraTv = Utils.findRequiredViewAsType(source, R.id.camera_title, "field '_cameraTv'", TextView.class);
        // The description names both the field and the handler, since this one lookup serves both
        // and appears in the error if the id is missing.
        View view = Utils.findRequiredView(source, R.id.front_rb, "field '_frontCb' and method 'onRadioButtonClicked'");
        // castView throws if the found view is not a RadioButton.
        target._frontCb = Utils.castView(view, R.id.front_rb, "field '_frontCb'", RadioButton.class);
        this.frontRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onRadioButtonClicked can tell front from back
                // by its id.
                target.onRadioButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rb, "field '_backCb' and method 'onRadioButtonClicked'");
        target._backCb = Utils.castView(view, R.id.back_rb, "field '_backCb'", RadioButton.class);
        this.backRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRadioButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_container, "field '_localContainer' and method 'onCameraClicked'");
        target._localContainer = Utils.castView(view, R.id.camera_container, "field '_localContainer'", ObservableFrameLayout.class);
        this.cameraContainerView = view;
        // Besides this debounce, the activity itself makes the container unclickable for a second
        // after each tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraClicked();
            }
        });
        target._cameraIv = Utils.findRequiredView(source, R.id.camera_iv, "field '_cameraIv'");
    }

    @Override
    public void unbind() {
        DetectionActivity target = this.target;
        if (target != null) {
            // Cleared first so a second unbind reaches the exception rather than nulling fields
            // twice.
            this.target = null;
            target._motionDetection = null;
            target._soundDetection = null;
            target._controlContainer = null;
            target._tapTv = null;
            target._cameraTv = null;
            target._frontCb = null;
            target._backCb = null;
            target._localContainer = null;
            target._cameraIv = null;
            // Each listener is removed so the views no longer reference the activity through these
            // anonymous classes.
            this.frontRbView.setOnClickListener(null);
            this.frontRbView = null;
            this.backRbView.setOnClickListener(null);
            this.backRbView = null;
            this.cameraContainerView.setOnClickListener(null);
            this.cameraContainerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
