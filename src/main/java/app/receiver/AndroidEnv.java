package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

public final class AndroidEnv {
    public static Context appContext;
    public int type;


    public AndroidEnv(int envCode){
        this.type = envCode;
    }

    // Codes without a case of their own become 1.
    public AndroidEnv(int envCode, int ignored){
        this(envCode == 2 || envCode == 3 || envCode == 4 || envCode == 6 || envCode == 7
                || (envCode >= 10 && envCode <= 13) || (envCode >= 15 && envCode <= 20) ? envCode : 1);
    }

    public AndroidEnv(Context context){
        this.type = 14;
        this.appContext = context;
    }

    public static ArrayList findBroadcastReceivers(String[] actions) {
        PackageManager packageManager = appContext.getPackageManager();
        ArrayList arrayList = new ArrayList<>();
        for (String action : actions) {
            Intent intent = new Intent(appContext.getPackageName() + action);
            for (ResolveInfo resolveInfo : packageManager.queryBroadcastReceivers(intent, 0)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null && !arrayList.contains(activityInfo.name)) {
                    arrayList.add(activityInfo.name);
                }
            }
        }
        return arrayList;
    }
}
