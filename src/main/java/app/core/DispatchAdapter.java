package app.core;

import app.push.PushManager;
import app.push.Sdk;
import app.push.UserSyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Completion and error callbacks chosen by type: 0 and 2 ignore the result, 1 sends the FCM token. */
public final class DispatchAdapter implements OnCompleteListener<Object>, Response.ErrorListener {
    // Selects which callback body runs for this instance.
    public final int type;

    public DispatchAdapter(int i9) {
        this.type = i9;
    }

    @Override
    public void onComplete(Task<Object> task) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                if (task.isSuccessful()) {
                    String tag = PushManager.logTag;
                    PushManager manager = Sdk.INSTANCE;
                    String deviceToken = (String) task.getResult();
                    manager.taskExecutor.execute(new UserSyncTask(manager, deviceToken, 3));
                    return;
                }
                return;
            case 2:
                task.isSuccessful();
                return;
            default:
                task.isSuccessful();
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
