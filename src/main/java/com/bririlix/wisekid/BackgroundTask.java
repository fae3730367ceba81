package com.bririlix.wisekid;

import android.os.AsyncTask;

//AsyncTask<input of doInBackground(), input of onProgressUpdate(), result of doinback...())
class BackgroundTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {

        // params needs at least three strings, which are passed in order
        return HttpHelper.request(params[0], params[1], params[2]);
    }
}
