/*
 * A tagged holder whose type, set by the chosen constructor, decides what owner, callback, value
 * and attached mean. For sheet behaviors (types 3 and 4), scheduleUpdate records the latest state
 * and posts the stored runnable on the sheet's view only while attached is false, then sets it.
 * For a camera id (type 0), value holds the parsed number and attached says whether parsing
 * worked. Type 2 instances point at a parent and forward requests through that parent's callback.
 */
package app.camera;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.events.DispatchTask;
import app.tasks.TaskRunner;
import app.util.LogUtil;

import app.checks.Checks;

import app.view.ViewCompatHelper;
import app.view.ViewRegistry;

import app.capture.CaptureSurface;

import app.requests.RequestSink;

import app.params.RequestParams;
import app.results.ResultParams;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class SheetTracker {
    public int type;

    public int value;
    public boolean attached;
    public Object owner;
    public Object callback;

    public SheetTracker() {
        this.type = 5;
        this.value = 0;
    }

    public SheetTracker(int attached) {
        this.type = 1;
        this.attached = true;
        this.value = 0;
    }

    public SheetTracker(BottomSheetBehavior behavior) {
        this.type = 3;
        this.owner = behavior;
        // This task is what scheduleUpdate later casts to Runnable and posts on the view.
        this.callback = new DispatchTask(3, this);
    }

    public SheetTracker(BottomSheetBehavior behavior, int a) {
        this(behavior);
        this.type = 3;
    }

    public SheetTracker(String cameraId) {
        this.type = 0;
        this.owner = new HashMap();
        this.callback = cameraId;
        // A non-numeric id leaves value at -1, e.g. "0" gives value 0 with attached true, while
        // "front" gives -1, attached false and a warning.
        int intId = -1;
        try {
            intId = Integer.parseInt(cameraId);
            this.attached = true;
        } catch (NumberFormatException e) {
            LogUtil.warn("Camera2EncoderProfilesProvider", "Camera id is not an integer: " + cameraId + ", unable to create Camera2EncoderProfilesProvider");
            this.attached = false;
        }
        this.value = intId;
    }

    public SheetTracker(SheetTracker parent, CaptureSurface[] surfaces, boolean enabled, int state) {
        this.type = 2;
        this.owner = parent;
        this.callback = surfaces;
        // A null surface array disables the child even when enabled is true.
        this.attached = surfaces != null && enabled;
        this.value = state;
    }

    public SheetTracker(SideSheetBehavior behavior) {
        this.type = 4;
        this.owner = behavior;
        this.callback = new TaskRunner(4, this);
    }

    public final SheetTracker copy() {
        // callback must be a non-null RequestSink; any other type fails on the cast before the
        // check runs.
        Checks.require("execute parameter required", ((RequestSink) this.callback) != null);
        // The new type 2 instance points back at this tracker and carries over its attached flag
        // and value.
        return new SheetTracker(this, (CaptureSurface[]) this.owner, this.attached, this.value);
    }

    public final void scheduleUpdate(int state) {
        View view;
        Runnable animation;
        switch (this.type) {
            case 3:
                // Acts only when the behavior's U is non-null and its get() returns non-null;
                // otherwise the state is dropped.
                if (((BottomSheetBehavior) this.owner).U != null && ((BottomSheetBehavior) this.owner).U.get() != null) {
                    this.value = state;
                    // attached keeps the runnable from being posted again while later calls only
                    // update value.
                    if (!this.attached) {
                        view = (View) ((BottomSheetBehavior) this.owner).U.get();
                        animation = (Runnable) this.callback;
                        WeakHashMap map = ViewRegistry.views;
                        ViewCompatHelper.schedule(view, animation);
                        this.attached = true;
                        break;
                    }
                }
                break;
            // Every type other than 3 lands here: a null owner (types 1 and 5) throws
            // NullPointerException, and a non-side-sheet owner (types 0 and 2) throws
            // ClassCastException.
            default:
                if (((SideSheetBehavior) this.owner).o != null && ((SideSheetBehavior) this.owner).o.get() != null) {
                    this.value = state;
                    if (!this.attached) {
                        view = (View) ((SideSheetBehavior) this.owner).o.get();
                        animation = (Runnable) this.callback;
                        WeakHashMap map = ViewRegistry.views;
                        ViewCompatHelper.schedule(view, animation);
                        this.attached = true;
                    }
                }
        }
    }

    /**
     * Works only when owner is a SheetTracker whose callback is a RequestSink, as for type 2
     * instances built by copy.
     */
    public final void dispatchRequest(RequestParams request, ResultParams params) {
        ((RequestSink) ((SheetTracker) this.owner).callback).submit(request, params);
    }

}
