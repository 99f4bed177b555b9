/*
 * Fetches a camera list and logs in against a remote camera service, each on a new IO coroutine
 * whose result is handled on the main thread. getCc8Cams reads the token and server id from the
 * presenter, builds auth headers, and reports back through addToCamList or setError. setThingsUp
 * is called once at the end of every path. logIn posts the request and, on success, hands the
 * parsed response to the view or tells the user the account was rejected. Both methods return at
 * once, and results arrive later through these callbacks.
 */
package com.cysatro.earthcamtv.browsecategories.presenters

import android.util.Log
import com.cysatro.earthcamtv.CC8Api
import com.cysatro.earthcamtv.LoginRequest
import com.cysatro.earthcamtv.LoginResponse
import com.cysatro.earthcamtv.browsecategories.BrowseContract
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import com.cysatro.earthcamtv.faq.FAQContract
import com.cysatro.earthcamtv.utilities.NetworkUtil
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class BrowseModelKotlin {

    companion object {

        /**
         * Requires presenter.serverId to be non-null: the `!!` below throws inside the coroutine,
         * and the presenter is then given an error.
         */
        fun getCc8Cams(presenter: BrowseContract.BrowsePresenter ) {
            val token = presenter.authentication
            val serverid = presenter.serverId
            // Two headers are sent: a fixed x-authorization value and the presenter's token as a
            // Bearer credential. The same token is also passed to the service factory below.
            val headermap = HashMap<String, String>()
            headermap["x-authorization"]= "YOUR_X_AUTHORIZATION_KEY"
            headermap["Authorization"]= "Bearer $token"
            val cams: CC8Api = NetworkUtil.createCC8GetStreams(token)

            // Fetch on the IO dispatcher, then hand the result to the presenter on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                var result: Response<List<Cc8CamItem>>
                // A thrown call, such as a network failure or a null serverId, is reported on the
                // main thread. The coroutine then ends early, so the block below never runs
                // without a result.
                result = try {
                    cams.getListOfCC8Cameras(serverid!!, headermap)
                } catch (e: Throwable) {
                    withContext(Dispatchers.Main) {
                        Log.e("CC8Cams", "Response was not successful, " + e.message)
                        presenter.setError("Response was not successful, " + e.message)
                        presenter.setThingsUp()
                    }
                    return@launch
                }
                withContext(Dispatchers.Main)
                {
                    try {
                        if (result.isSuccessful) {
                            // body() may be null even on success and is passed through unchanged,
                            // so addToCamList must accept null.
                            presenter.addToCamList(result.body())
                            Log.e("CC8Login", "Response was successful, " + result.raw().request)
                        } else {
                            Log.e("CC8Cams", "Response was not successful,  " + result.raw().request)
                            presenter.setError( "Response was not successful")
                        }
                    } catch (e: HttpException) {
                        presenter.setError( "Response was not successful, " + e.message)
                        Log.e("CC8Cams", "Response was not successful, " + e.message)
                    } catch (e: Throwable) {
                        Log.e("CC8Cams", "Response was not successful, " + e.message)
                        presenter.setError("Response was not successful, " + e.message)
                    }
                    // Runs after success and after every caught failure, so the presenter finishes
                    // its setup whichever branch was taken.
                    presenter.setThingsUp()
                }

            }
        }

        fun logIn(loginRequest: LoginRequest, view: FAQContract.View){
            val cc8Api = NetworkUtil.createCc8Service()
            CoroutineScope(Dispatchers.IO).launch{
                var result: Response<LoginResponse>? = null
                // A failure here is only logged; the view gets no message, unlike getCc8Cams,
                // which reports its errors.
                result = try {
                    cc8Api.loginToCC8(loginRequest)
                } catch (e: Throwable) {
                    Log.e("CC8Login", "Response was not successful, " + e.message)
                    return@launch
                }
                withContext(Dispatchers.Main)
                {
                    try {
                        if(result.isSuccessful) {
                            Log.e("CC8Login", "User: " + result.body()?.getUsername())
                           // If a successful response has no body, `!!` throws and the Throwable
                           // catch below logs it instead of crashing.
                           view.saveLoginResponse(result.body()!!)
                        }else {
                            // Any unsuccessful status, not only rejected credentials, produces
                            // this message.
                            view.showMessageToUser(loginRequest.getUsername() + " is not a valid Control Center 8 account")
                            Log.e("CC8Login", "Not Successful" )
                        }
                    } catch (e: HttpException)
                    {
                        Log.e("CC8Login", "Response was not successful, " + e.message)
                    } catch (e: Throwable)
                    {
                        Log.e("CC8Login", "Response was not successful, " +e.message)
                    }
                    Log.e("CC8Login","CoRoutine done")
                }
            }
        }
    }
}
