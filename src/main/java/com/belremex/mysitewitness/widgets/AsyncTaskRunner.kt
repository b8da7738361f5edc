package com.belremex.mysitewitness.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belremex.mysitewitness.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A replacement for AsyncTask: [doInBackground] runs on a background thread and
 * [onPostExecute] then runs on the main thread with its result.
 */
abstract class AsyncTaskRunner<Params, Result>(private val context: Context) {

    abstract fun doInBackground(params: Params?): Result

    open fun onPostExecute(result: Result) {}

    /** Runs the task; with [showProgress] a progress dialog is shown until [onPostExecute]. */
    fun execute(params: Params?, showProgress: Boolean) {
        if (showProgress) {
            MyProgressDialog.showDialog(context, context.getString(R.string.please_wait), false)
        }
        executor.execute {
            val result = doInBackground(params)
            mainHandler.post {
                if (showProgress) MyProgressDialog.dismissDialog()
                onPostExecute(result)
            }
        }
    }

    companion object {
        private val executor: ExecutorService = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
