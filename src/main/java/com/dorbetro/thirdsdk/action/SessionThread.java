/*
 * Background task that makes sure a server session exists and that base info has been uploaded
 * once. It reads the stored session from SessionStore, and if that is null or blank it requests a
 * new one from ServerRequest and saves it. The session is then handed to ServerRequest, and base
 * info is uploaded only when the session is non-blank and SessionStore has no record of an earlier
 * successful upload. The static sessionThread field marks a run in progress.
 */
package com.dorbetro.thirdsdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.dorbetro.thirdsdk.server.ServerRequest;
import com.dorbetro.thirdsdk.store.SessionStore;
import com.dorbetro.thirdsdk.utils.Logger;

public class SessionThread extends Thread {
    private Context mContext = null;
    public static SessionThread sessionThread = null;

    public SessionThread(Context context) {
        this.mContext = context;
    }

    public void run() {
        Logger.i("run", "apk get session...");
        // A thread that finds another run marked in progress returns without doing anything; the
        // marker is cleared at the end so that later threads can run.
        if (sessionThread == null) {
            sessionThread = this;
            // 1,get session
            String session = SessionStore.getSession(mContext);
            Logger.i("sessionThread", "lapk   od session " + session);

            if (session == null
                    || TextUtils.isEmpty(session.trim())) {
                // request a new session
                session = ServerRequest.getInstance(mContext, null).requestSession();
                // Whatever the server returned is saved, even a null or empty value.
                Logger.i("sessionThread", "apk  new session is " + session);
                // save session
                SessionStore.saveSession(mContext, session);
            }
            // update session
            ServerRequest.getInstance(mContext).setSession(session);
            // 2, upload base info
            if (session != null
                    && !TextUtils.isEmpty(session.trim())) {
                // is base info already uploaded
                boolean isSaveOk = SessionStore
                        .isBaseInfoUploaded(mContext);
                Logger.i("sessionThread",
                        "apk upload base info isUpdateOk " + isSaveOk);
                if (!isSaveOk) {
                    boolean isUpdateOk = ServerRequest
                            .getInstance(mContext).uploadBaseInfo(
                                    mContext, "2");
                    Logger.i("sessionThread",
                            "apk upload base info is " + isUpdateOk);
                    // The uploaded flag is set only on success, so a failed upload is tried again
                    // on the next run.
                    if (isUpdateOk) {
                        SessionStore
                                .setBaseInfoUploaded(mContext);
                    }

                }
            }

            sessionThread = null;
        }
    }
}
