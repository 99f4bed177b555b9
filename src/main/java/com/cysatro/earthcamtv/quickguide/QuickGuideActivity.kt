/*
 * Shows a quick guide screen for TV devices. On create it fetches guide entries over Rx: the
 * request runs on the io scheduler and the result comes back on the main thread. The entries are
 * added to qgList and bound to a vertical RecyclerView, whose adapter reports selections back to
 * onQuickGuideSelect. That callback picks the screenshot, remote image and hint for the current
 * platform and loads them with Glide and a cross-fade. A skip button with focus-based styling
 * opens HomeActivity, and the subscription kept in compositeDisposable is cleared in onDestroy.
 */
package com.cysatro.earthcamtv.quickguide

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.animation.AnimationUtil
import com.cysatro.earthcamtv.databinding.ActivityQuickGuideBinding
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class QuickGuideActivity : AppCompatActivity(), OnQuickGuideSelectListener, View.OnFocusChangeListener {
    /**
     * Inflated in onCreate before any view is touched; as lateinit, any access before that throws.
     */
    private lateinit var binding: ActivityQuickGuideBinding

    /**
     * Created in onCreate and read by createAQuickGuideItem to filter items by subscription state.
     */
    private lateinit var iapPreferences: IAPPreferences

    /**
     * Receives only the locally built items that pass the subscription filter in
     * createAQuickGuideItem.
     */
    private val list = ArrayList<QuickGuideItem>()

    /**
     * Network entries that back the adapter; they are appended and never cleared, so each
     * successful response adds to what is already here.
     */
    private val qgList = ArrayList<QuickGuideObject>()

    /**
     * Holds the fetch subscription so onDestroy can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuickGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val context = applicationContext
        iapPreferences = IAPPreferences(context)

        // On Google TV the remote image is widened to 230 dp, converted to pixels for the screen
        // density.
        if (Util.checkIfDeviceIsGoogleTv()) {
            val remoteParams = binding.remoteNav.layoutParams
            remoteParams.width = Util.convertDpToPixel(this@QuickGuideActivity, 230)
            binding.remoteNav.layoutParams = remoteParams
        }

        // Only exceptions thrown while building and subscribing the chain land here; failures of
        // the request itself travel through the Rx chain instead.
        try {
            fetchQuickGuideItems()
        } catch (e: Exception) {
            Toast.makeText(this@QuickGuideActivity,
                    "Network Error, please check your network", Toast.LENGTH_SHORT).show()
        }
        binding.skipQgBtn.onFocusChangeListener = this

        // The intent is built once and reused on each click; CLEAR_TOP finishes any activities
        // above an existing HomeActivity in the task.
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("splash", false)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        binding.skipQgBtn.setOnClickListener {
            startActivity(intent)
        }
    }

    private fun fetchQuickGuideItems() {
        val model = QuickGuideViewModel(application, NetworkUtil.createRxService())
        // subscribeOn moves the request to the io pool wherever it sits in the chain, while
        // observeOn makes parseResponse run on the main thread, where it may touch views.
        compositeDisposable.add(
                model.getQuickGuideResponse()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError { throwable ->
                        val bundle = Bundle()
                            // The error is only logged to Firebase as "error_event", with the
                            // message, whether the device is online and the http.agent system
                            // property.
                            bundle.putString("network_error", "QuickGuide Fetching Failure: ${throwable.message}")
                            bundle.putBoolean("internet_on", NetworkUtil.isOnline(applicationContext))
                            bundle.putString("device", System.getProperty("http.agent"))
                            FirebaseUtil.sendLogEvents(this@QuickGuideActivity, bundle, "error_event")
                    }.subscribe {
                        parseResponse(it)
                    }
        )
    }

    /**
     * A null response shows a toast instead of the list; in both cases the spinner is hidden and
     * the skip button shown, so the user can leave.
     */
    private fun parseResponse(response: QuickGuideResponse?) {
        if (response != null) {
            qgList.addAll(response.quickGuideObjects)
            setUpRecyclerView()
        }else {
            showResponseError()
        }
        binding.apply {
            qgProgressBar.visibility = View.GONE
            skipQgBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Builds items from parallel resource arrays by title index, so every other array must be at
     * least as long as the title array; getResourceId falls back to 0 when an entry holds no
     * resource.
     */
    private fun createQuickGuideItems() {
        val quickGuideTitles: Array<String> = applicationContext.resources.getStringArray(R.array.quick_guide_titles)
        val quickGuideDescriptions: Array<String> = applicationContext.resources.getStringArray(R.array.quick_guide_descriptions)
        val hints: Array<String> = applicationContext.resources.getStringArray(R.array.hints_text)
        var quickGuideTypedImages: TypedArray = applicationContext.resources.obtainTypedArray(R.array.quick_guide_ss)
        var quickGuideTypedRemoteImages: TypedArray = applicationContext.resources.obtainTypedArray(R.array.quick_guide_remote_nav)

        // Google TV replaces both image arrays before the loop, so all items use the Google
        // screenshots and remotes.
        if (Util.checkIfDeviceIsGoogleTv()) {
            quickGuideTypedImages = applicationContext.resources.obtainTypedArray(R.array.google_quick_guide_ss)
            quickGuideTypedRemoteImages = applicationContext.resources.obtainTypedArray(R.array.google_quick_guide_remote_nav)
        }

        for (i in quickGuideTitles.indices) {
            createAQuickGuideItem(quickGuideTitles[i],
                quickGuideDescriptions[i],
                quickGuideTypedImages.getResourceId(i, 0),
                quickGuideTypedRemoteImages.getResourceId(i, 0),
                hints[i])
        }
        // Each TypedArray is returned with recycle and must not be read afterwards.
        quickGuideTypedImages.recycle()
        quickGuideTypedRemoteImages.recycle()

        setUpRecyclerView()
    }

    /**
     * All-access items are kept only without an active subscription. Non-premium items are always
     * kept. Premium items are kept only with an active subscription that is not the new platinum
     * one. For example, a subscriber without platinum gets the premium item but not the all-access
     * one.
     */
    private fun createAQuickGuideItem(title: String, description: String, screenShot: Int, remoteNav: Int, hints: String) {
        val item = QuickGuideItem(title, description, hints, createDrawable(screenShot), createDrawable(remoteNav))

        if (checkIfAllAccess(item)) {
            if (!iapPreferences.getIAPSubscriptionActive()) {
                list.add(item)
            }
        } else {
            if (!checkIfGuideIsPremium(item)) {
                list.add(item)
            } else {
                if (iapPreferences.getIAPSubscriptionActive()) {
                    if (!iapPreferences.getNewIapPlatinumSubscription()) {
                        list.add(item)
                    }
                }
            }
        }
    }

    /**
     * Matches by substring of the title against a string resource, so a title must contain that
     * exact text to be treated as premium.
     */
    private fun checkIfGuideIsPremium(quickGuideItem: QuickGuideItem): Boolean {
        return quickGuideItem.title.contains(getString(R.string.qg_logo_title))
    }

    private fun checkIfAllAccess(quickGuideItem: QuickGuideItem): Boolean {
        return quickGuideItem.title.contains(getString(R.string.qg_aap_title))
    }

    /**
     * Loads with a null theme, so theme attributes in the drawable are not resolved.
     */
    private fun createDrawable(screenShotOrRemoteNav: Int): Drawable? {
        return ResourcesCompat.getDrawable(applicationContext.resources, screenShotOrRemoteNav, null)
    }

    /**
     * Focus swaps between the highlighted and the plain button background; the text colour changes
     * only when the view is a Button.
     */
    override fun onFocusChange(view: View, isFocused: Boolean) {
        if (isFocused) {
            view.background = createDrawable(R.drawable.hightlighted_started_btn)
            if (view is Button) {
                view.setTextColor(resources.getColor(R.color.background_gradient_start))
            }
        } else {
            view.background = createDrawable(R.drawable.started_btn)
            if (view is Button) {
                view.setTextColor(resources.getColor(R.color.ectv_white))
            }
        }
    }

    private fun setUpRecyclerView() {
        // A new adapter is made on each call, with this activity as both context and selection
        // listener.
        val titleListAdapter = QuickGuideAdapter(qgList, this@QuickGuideActivity, this)

        binding.titlesListRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@QuickGuideActivity, RecyclerView.VERTICAL, false)
            adapter = titleListAdapter
            // Focus is requested so that D-pad input starts in the list.
            requestFocus()
        }
    }

    /**
     * If the platform is neither "Amazon" nor "Android", the screenshot and remote stay as they
     * were; only the description and hint change.
     */
    override fun onQuickGuideSelect(quickGuideItem: QuickGuideObject) {
        val animationUtil = AnimationUtil()

        if (Util.findTheCurrentPlatformAppIsOn(baseContext) == "Amazon") {
            loadScreen(quickGuideItem.screen.amazon)
            loadRemote(quickGuideItem.remote.amazon)
        }
        else if (Util.findTheCurrentPlatformAppIsOn(baseContext) == "Android") {
            if (Util.checkIfDeviceIsGoogleTv()) {
                loadScreen(quickGuideItem.screen.google)
                loadRemote(quickGuideItem.remote.google)
            } else {
                loadScreen(quickGuideItem.screen.android)
                loadRemote(quickGuideItem.remote.android)
            }
        }

        // The fade starts before the new text is set, so the text change happens while the view is
        // fading in.
        animationUtil.crossFadeIn(binding.descriptionTv, 250)
        binding.descriptionTv.text = quickGuideItem.description

        loadHint(quickGuideItem.hint)
    }

    /**
     * A null hint hides the hint layout; an unknown platform shows an empty string.
     */
    private fun loadHint(quickGuideItemHint: QuickGuideHint?) {
        val animationUtil = AnimationUtil()

        quickGuideItemHint?.let { hint ->
            val finalHint: String = if (Util.findTheCurrentPlatformAppIsOn(baseContext) == "Amazon") {
                hint.amazon
            } else if (Util.findTheCurrentPlatformAppIsOn(baseContext) == "Android") {
                if (Util.checkIfDeviceIsGoogleTv()) hint.google else hint.android
            } else {
                ""
            }
            animationUtil.crossFadeIn(binding.hintLayout, 250)
            binding.hintTv.setText(finalHint)
        } ?: run { binding.hintLayout.visibility = View.GONE }
    }

    private fun loadScreen(imageUrl: String) {
        val animationUtil = AnimationUtil()

        // SIZE_ORIGINAL loads the image at its own pixel size rather than the view's size, and
        // default_background is shown if the load fails.
        Glide.with(this@QuickGuideActivity)
            .asDrawable()
            .load(imageUrl)
            .apply(RequestOptions().override(SIZE_ORIGINAL))
            .error(R.drawable.default_background)
            .into(binding.screenshotIv)
        animationUtil.crossFadeIn(binding.screenshotIv, 250)
    }

    private fun loadRemote(imageUrl: String) {
        // An empty URL means there is no remote image for this platform, so the remote view is
        // hidden rather than loading nothing.
        if (imageUrl != "") {
            showRemote()

            Glide.with(this@QuickGuideActivity)
                .asDrawable()
                .load(imageUrl)
                .apply(RequestOptions().override(SIZE_ORIGINAL))
                .error(R.drawable.default_background)
                .into(binding.remoteNav)
        } else {
            hideRemote()
        }
    }

    private fun showRemote() {
        binding.remoteNav.visibility = View.VISIBLE
    }

    private fun hideRemote() {
        binding.remoteNav.visibility = View.GONE
    }

    private fun showResponseError() {
        Toast.makeText(baseContext, "Quick Guide not available right now", Toast.LENGTH_LONG).show()
    }

    /**
     * The slide transition replaces the default one for the back navigation just started by super.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_old_view_right, R.anim.slide_new_view_right)
    }

    override fun onDestroy() {
        // Clearing disposes the fetch, so parseResponse does not run against a destroyed activity.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
