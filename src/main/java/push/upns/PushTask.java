/*
 * Each instance is one AsyncTask run. doInBackground picks a static PushRegistrar call by action
 * code on a worker thread and passes it the registrar, the context and the data. onPostExecute
 * then hands the returned map to registrar.onResult on the main thread. An execute() argument
 * overrides the stored action.
 */
package push.upns;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

/**
 * Runs one PushRegistrar operation off the main thread and hands its result map to the
 * registrar's onResult. The action is given at construction, or as the first execute() argument.
 */
public final class PushTask extends AsyncTask<Object, Void, Map> {
    /**
     * Codes 0 to 13. Any other value, including -1, reaches the default branch and sends the read
     * result, the same as READ_CONFIRM.
     */
    public static final int GET_SERVICE = 0, REG_PUSHSERVICE = 1, REG_USER = 2, UNREG_USER = 3,
            DELETE_SERVICE = 4, REG_SERVICE_AND_USER = 5, REG_GROUP = 6, UNREG_GROUP = 7,
            REALLOCATE = 8, SERVER_CONFIG = 9, INIT_BADGENO = 10, APP_ALIVE = 11,
            RECEIVE_CONFIRM = 12, READ_CONFIRM = 13;

    /**
     * Both the target of the static calls and the receiver of the result, so one object sees a
     * request and its answer.
     */
    public final PushRegistrar registrar;
    public final int action;
    public final Context context;
    /**
     * An untyped payload passed to most operations; REALLOCATE and SERVER_CONFIG are not given it.
     */
    public final Object data;

    public PushTask(PushRegistrar registrar, int action, Context context, Object data) {
        this.registrar = registrar;
        this.action = action;
        this.context = context;
        this.data = data;
    }

    /** The UPNS service's own requests (server config); the action comes with execute(). */
    public PushTask(UpnsService service, Context context) {
        // Stores action -1 with null data, so this task needs an action code passed to execute()
        // to run anything but the default branch.
        this(new AnnouncementCallback(), -1, context, null);
    }

    @Override
    protected Map doInBackground(Object... params) {
        // params[0] must be an Integer or the cast throws. For example, execute(9) runs
        // SERVER_CONFIG whatever action was stored.
        int action = params.length > 0 ? (Integer) params[0] : this.action;
        PushRegistrar r = registrar;
        Context c = context;
        // Every case returns, so no case falls through to the next.
        switch (action) {
            case GET_SERVICE: return PushRegistrar.getServiceStatus(r, c, data);
            case REG_PUSHSERVICE: return PushRegistrar.registerDevice(r, c, data);
            case REG_USER: return PushRegistrar.registerUser(r, c, data);
            case UNREG_USER: return PushRegistrar.unregisterUser(r, c, data);
            case DELETE_SERVICE: return PushRegistrar.deleteService(r, c, data);
            case REG_SERVICE_AND_USER: return PushRegistrar.registerServiceAndUser(r, c, data);
            case REG_GROUP: return PushRegistrar.registerUserGroupUser(r, c, data);
            case UNREG_GROUP: return PushRegistrar.deleteUserGroupUser(r, c, data);
            case REALLOCATE: return PushRegistrar.reallocateUpns(r, c);
            case SERVER_CONFIG: return PushRegistrar.fetchServerConfig(r, c);
            case INIT_BADGENO: return PushRegistrar.initBadgeNo(r, c, data);
            case APP_ALIVE: return PushRegistrar.sendAppAlive(r, c, data);
            case RECEIVE_CONFIRM: return PushRegistrar.sendReceivedAck(r, c, data);
            default: return PushRegistrar.sendReadResult(r, c, data);
        }
    }

    @Override
    protected void onPostExecute(Map result) {
        // Runs on the main thread after the background call finishes, so onResult may touch UI
        // state.
        registrar.onResult(result);
    }
}
