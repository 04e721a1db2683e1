package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that uploads the user's attachments in the background; stopUpload ends it.
 */
public class SingleFileUploadService extends Service {

    /**
     * stopService ends the upload service whether it is running or not.
     */
    public static void stopUpload(Context context) {
        context.stopService(new Intent(context, SingleFileUploadService.class));
    }

    /**
     * Not bindable: it is started and stopped only.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
