/*
 * Shows one of four information screens, picked by a string extra: a remote-control guide image, a
 * list of FAQ entries, or terms-of-service or privacy-policy text. onCreate reads the extra,
 * injects the view model and dispatches. FAQ data arrives through the view model's uiState flow,
 * while the two text screens come straight from Retrofit callbacks. Each path ends by toggling
 * visibility on the same shared views, so only one content area shows. On the Amazon platform the
 * activity also checks the login token on start and can prompt a login, and saveLoginResponse
 * stores the returned token and server URL. The goingBackToMain flag, set only by the back
 * callback, decides in onPause whether the foreground audio service is stopped.
 */
package com.cysatro.earthcamtv.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysatro.earthcamtv.ECTVApi
import com.cysatro.earthcamtv.LoginResponse
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.databinding.ActivityFaqBinding
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.quickguide.QuickGuideActivity
import com.cysatro.earthcamtv.security.KeyStoreSecurity
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.LoginUtil
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.earthcamtv.utilities.audio.AudioManager
import com.cysatro.earthcamtv.utilities.audio.AudioService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FAQActivity : AppCompatActivity(), View.OnFocusChangeListener, View.OnClickListener, OnFAQItemClickListener,
    FAQContract.View {

    /**
     * Filled by the application component in onCreate, so it must not be read before that inject
     * call.
     */
    @Inject
    lateinit var faqViewModel: FAQViewModel

    private lateinit var binding: ActivityFaqBinding
    /**
     * Holds this activity so the Retrofit callbacks and showMessageToUser can reach it from inside
     * anonymous objects.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Shown only on the remote-guide screen and hidden by initRecyclerView and showText.
     */
    private lateinit var frameLayoutRemoteContainer:FrameLayout
    /**
     * On the remote-guide screen this acts as the button that opens the quick guide, through
     * onClick and onFocusChange.
     */
    private lateinit var linearLayoutContainer:LinearLayout

    /**
     * Stays false unless the back callback runs, so any other way of leaving the screen lets
     * onPause stop the audio service.
     */
    private var goingBackToMain:Boolean = false

    private lateinit var usersSharedPref: UsersSharedPref
    private lateinit var loginUtil: LoginUtil
    /**
     * Assigned only on the Amazon platform, so saveLoginResponse relies on that platform check
     * having passed.
     */
    private lateinit var keyStoreSecurity: KeyStoreSecurity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        activity = this

        usersSharedPref = UsersSharedPref(this)

        if (Util.findCurrentPlatformAppIsOn(this@FAQActivity) == Util.PLATFORM_AMAZON) {
            keyStoreSecurity = KeyStoreSecurity(this@FAQActivity)
        }

        // Sets the flag before finish, so the onPause that follows sees it and leaves the audio
        // service running.
        onBackPressedDispatcher.addCallback (this@FAQActivity) {
            goingBackToMain = true
            finish()
            overridePendingTransition(R.anim.slide_old_view_right, R.anim.slide_new_view_right)
        }

        // A null or unrecognised value matches no branch below, leaving the inflated layout
        // untouched.
        val screen: String? =
            intent.getStringExtra(FAQActivity.Companion.INFO_SETTINGS_KEY)

        // Read for every screen but used only by the FAQ branch, to pick the row that gets initial
        // focus.
        val searchValue: String? = intent.getStringExtra("search")

        (activity.application as App)
            .applicationComponent
            .inject(this)

        loginUtil = LoginUtil(this@FAQActivity, this@FAQActivity)

        // Looked up after setContentView, so the binding's views exist when these are found.
        frameLayoutRemoteContainer = findViewById(R.id.remote_container)!!
        linearLayoutContainer = findViewById(R.id.container)!!

        if (screen != null) {
            when (screen) {
                FAQActivity.Companion.REMOTE_GUIDE_SCREEN -> {
                    justShowRemote(this@FAQActivity)
                }
                FAQActivity.Companion.TOS_SCREEN -> doTOSRequest("Terms Of Service")
                FAQActivity.Companion.FAQ_SCREEN -> {
                    doFAQRequest(searchValue)
                }
                FAQActivity.Companion.PRIVACY_POLICY_SCREEN -> doPrivacyPolicyRequest("Privacy Policy")
            }
        }
    }

    private fun doFAQRequest(searchValue: String?) {
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Settings FAQ")

        // The catch covers exceptions thrown while starting the fetch or launching the collector,
        // and logs an error event with connectivity and user-agent details.
        try {
            faqViewModel.fetchFAQ()
            // launchWhenStarted pauses collection while the activity is below STARTED, so state
            // changes arriving in the background update the UI only once it is visible again.
            lifecycleScope.launchWhenStarted {
                faqViewModel.uiState.collect { faqUIState ->
                    when(faqUIState) {
                        is FAQViewModel.FAQUIState.Success -> {
                            val faqResponse = faqUIState.faqResponse
                            // Only the general section of the response is listed.
                            val faqDataArrayList = faqResponse.data.general.faqDataArrayList
                            initRecyclerView(faqDataArrayList, searchValue)
                        }
                        is FAQViewModel.FAQUIState.Error -> {
                            // Overwrites the same Crashlytics key set above, so a crash report
                            // shows the latest failure message.
                            FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "F.A.Q: " + faqUIState.exception.message)
                            showError()
                        }
                        is FAQViewModel.FAQUIState.Loading -> {
                            showLoading(faqUIState.loading)
                        }
                    }
                }
            }
        }catch (e: Exception) {
            val networkBundle = Bundle()
            networkBundle.putString("network_error", "FAQ Fetching Failure")
            networkBundle.putBoolean("internet_on", NetworkUtil.isOnline(applicationContext))
            networkBundle.putString("device", System.getProperty("http.agent"))
            FirebaseUtil.sendLogEvents(this@FAQActivity, networkBundle, "error_event")
            showError()
            Toast.makeText(this@FAQActivity, "Network Connection Error", Toast.LENGTH_SHORT).show()
        }
    }

    private fun doPrivacyPolicyRequest(title:String?)
    {
        val service: ECTVApi = NetworkUtil.createService()
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Settings Privacy Policy")

        service.privacyPolicyResponse.enqueue(object : Callback<TOSResponse?> {
            override fun onFailure(call: Call<TOSResponse?>, t: Throwable) {
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Privacy Policy: " + t.message)
            }

            override fun onResponse(call: Call<TOSResponse?>, response: Response<TOSResponse?>) {
                // Text is shown only when the body's msg equals this exact string. Any other
                // reply, and any failure, leaves the screen unchanged apart from the Crashlytics
                // key.
                if (response.body() != null && response.body()?.msg == "Config data ok") {
                    val termsOfServiceResponse  = response.body()
                    showText(termsOfServiceResponse?.data, title)
                    FirebaseUtil.sendScreenName(activity, "Privacy Policy Screen", "Privacy Policy Screen")
                }
            }
        })
    }

    private fun doTOSRequest(title:String)
    {
        val service: ECTVApi = NetworkUtil.createService()
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Settings TOS")

        service.tosResponse.enqueue(object : Callback<TOSResponse?> {
            override fun onFailure(call: Call<TOSResponse?>, t: Throwable) {
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "T.O.S: " + t.message)
            }

            override fun onResponse(call: Call<TOSResponse?>, response: Response<TOSResponse?>) {
                // Same acceptance rule as the privacy-policy request: the body must be non-null
                // and msg must match exactly.
                if (response.body() != null && response.body()?.msg == "Config data ok") {
                    val termsOfServiceResponse = response.body()
                    showText(termsOfServiceResponse?.data, title)
                    FirebaseUtil.sendScreenName(activity, "TOS Screen", "TOS Screen")
                }
            }
        })
    }

    private fun goToQuickGuideActivity() {
        // Request code 143 is matched in onActivityResult, which closes this screen when the quick
        // guide returns.
        startActivityForResult(Intent(baseContext, QuickGuideActivity::class.java), 143)
        overridePendingTransition(R.anim.slide_old_view_left, R.anim.slide_new_view_left)
    }

    /**
     * Builds the FAQ list, scrolls focus to a matching question, hides the remote-guide views and
     * the progress bar, then gives the list focus.
     */
    fun initRecyclerView(list: ArrayList<FAQObject>, searchValue: String?) {
        val adapter = FAQAdapter(list, this@FAQActivity)
        var position = 0

        // Focus the first question matching the search value, if any
        if (searchValue != null) {
            for (i in list.indices) {
                // The !! throws if any entry's question is null while a search value is present.
                if (list[i].question!!.contains(searchValue)) {
                    position = i
                    break
                }
            }
        }

        adapter.focusOnThis(position)

        binding.remoteIv.visibility = View.GONE
        frameLayoutRemoteContainer.visibility = View.GONE

        binding.pb.visibility = View.GONE
        binding.faqTitleTv.text = "Frequently Asked Questions"

        binding.faqQuestionsAnswersRv.visibility = View.VISIBLE
        binding.faqQuestionsAnswersRv.setHasFixedSize(true)
        binding.faqQuestionsAnswersRv.layoutManager = LinearLayoutManager(this@FAQActivity, RecyclerView.VERTICAL, false)
        binding.faqQuestionsAnswersRv.adapter = adapter
        // Requesting focus on the list lets remote-control navigation start on the focused row.
        binding.faqQuestionsAnswersRv.requestFocus()
    }

    /**
     * Shows the remote image with the default drawable, swapping in the Google TV version only
     * when that device check passes, and hides the FAQ list.
     */
    private fun justShowRemote(activity: Activity) {
        FirebaseUtil.sendScreenName(activity, "Remote Screen", "Remote Guide Screen")
        binding.faqTitleTv.text = "Remote Control Guide"
        binding.pb.visibility = View.GONE
        binding.remoteIv.visibility = View.VISIBLE

        if (Util.checkIfDeviceIsGoogleTv()) {
            binding.remoteIv.setImageDrawable(ContextCompat.getDrawable(activity, com.cysatro.earthcamtv.R.drawable.google_tv_remote_guide))
        }

        frameLayoutRemoteContainer.visibility = View.VISIBLE

        // Registering both listeners makes the container a focusable button that highlights itself
        // and opens the quick guide.
        linearLayoutContainer.onFocusChangeListener = this@FAQActivity
        linearLayoutContainer.setOnClickListener(this)

        binding.faqQuestionsAnswersRv.visibility = View.GONE
    }

    private fun login() {
        // On other platforms this does nothing, so a platinum click there shows no response.
        if (Util.findCurrentPlatformAppIsOn(this) == Util.PLATFORM_AMAZON) {
            try {
                loginUtil.registerRequestListener()
                loginUtil.promptUserLogin()
            } catch (e: Exception) {
                Toast.makeText(this@FAQActivity, "Failed to login", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClick(view: View?) {
        // Only the container view opens the quick guide; clicks from any other registered view are
        // ignored.
        if (view!!.id == com.cysatro.earthcamtv.R.id.container) {
            goToQuickGuideActivity()
        }
    }

    /**
     * Called by FAQAdapter for an item click; the question and answer are not used, and only the
     * platinum subscription flag decides between a login prompt and an upgrade message.
     */
    override fun onClick(question: String?, answer: String?) {
        val iapPreferences = IAPPreferences(this@FAQActivity)

        if (iapPreferences.getNewIapPlatinumSubscription()) {
            login()
        } else {
            showMessageToUser("You need to upgrade to the Premium All Access Pass to use this feature")
        }
    }

    /**
     * Tints the quick-guide icon and label with the accent colour while the container has focus
     * and back to white when it loses it.
     */
    override fun onFocusChange(view: View?, focused: Boolean) {
        if (focused) {
            binding.qgIcon.setColorFilter(ContextCompat.getColor(baseContext, com.cysatro.earthcamtv.R.color.colorAccent))
            binding.qgText.setTextColor(ContextCompat.getColor(baseContext, com.cysatro.earthcamtv.R.color.colorAccent))
        } else {
            binding.qgIcon.setColorFilter(ContextCompat.getColor(baseContext, com.cysatro.earthcamtv.R.color.white))
            binding.qgText.setTextColor(ContextCompat.getColor(baseContext, com.cysatro.earthcamtv.R.color.white))
        }
    }

    /**
     * Changes only the title, leaving the progress bar in whatever state the last Loading event
     * set.
     */
    fun showError() {
        binding.faqTitleTv.text = "Error loading F.A.Q"
    }

    fun showLoading(loading: Boolean) {
        if (loading) {
            binding.pb.visibility = View.VISIBLE
        } else {
            binding.pb.visibility = View.GONE
        }
    }

    /**
     * Used by both the terms-of-service and privacy-policy callbacks; the title passed in replaces
     * the heading.
     */
    private fun showText(text: String?, title: String?) {
        binding.textService.visibility = View.VISIBLE
        binding.remoteIv.visibility = View.GONE
        frameLayoutRemoteContainer.visibility = View.GONE
        binding.pb.visibility = View.GONE
        binding.faqTitleTv.text = title
        binding.textService.text = text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            // Any result from the quick guide closes this screen too, so the user returns past it.
            143 -> finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // The audio service is stopped only when it runs in the foreground and the exit was not
        // through the back callback.
        if (AudioManager.isServiceRunningInForeground(this@FAQActivity, AudioService::class.java)) {
            if (!goingBackToMain) {
                AudioService.stopService(this@FAQActivity)
            }
        }
    }

    override fun showMessageToUser(message: String) {
        // Posting to the UI thread lets this be called from callbacks that are not on the main
        // thread.
        activity.runOnUiThread {
            Toast.makeText(
                this@FAQActivity,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // On Amazon, each return to the foreground rechecks the stored token; any exception is
            // only logged.
            if (Util.findCurrentPlatformAppIsOn(this@FAQActivity) == Util.PLATFORM_AMAZON) {
                loginUtil.checkIfTokenIsStillValid()
            }
        } catch (e: Exception) {
            Log.e("Login", "Failed to login: " + e.message)
        }
    }

    override fun saveLoginResponse(loginResponse: LoginResponse) {
        // Encrypts the token and server URL through keyStoreSecurity, which exists only on Amazon,
        // and also records the URL as the server id in shared preferences.
        keyStoreSecurity.writeAndEncryptAuthToken(loginResponse.getAccessToken())
        keyStoreSecurity.writeAndEncryptServerUrl(loginResponse.getUrl())
        usersSharedPref.setServerId(loginResponse.getUrl())
        Toast.makeText(this@FAQActivity, "Logged in as " + loginResponse.getEmail(), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Values expected in the INFO_SETTINGS_KEY extra, each choosing one of the when branches
         * in onCreate.
         */
        const val REMOTE_GUIDE_SCREEN: String = "remoteGuide"
        const val PRIVACY_POLICY_SCREEN: String = "privacyPolicy"
        const val TOS_SCREEN: String = "tos"
        const val FAQ_SCREEN: String = "faqs"
        const val INFO_SETTINGS_KEY: String = "informationSettingsKey"
    }
}
