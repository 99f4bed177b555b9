/*
 * Helpers shared by the screens, mostly static through the companion so Java calls them as
 * Util.name(). One group works out the store platform and device kind from resources and system
 * features. Another converts dp, time units and seek bar positions. A third turns ECTVItem API
 * items into CamItem cards, including archive clip cards. The rest filters, reorders and
 * de-duplicates card and category lists, formats counts and percentages, and strips HTML from API
 * text. Only the CC8 gate needs an instance, built with the purchase preferences and the keystore.
 */
package com.cysatro.earthcamtv.utilities

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.text.Html
import android.text.format.DateFormat
import android.widget.SeekBar
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.ArchiveClip
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.Category
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.security.KeyStoreSecurity
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import retrofit2.Response

/**
 * Convenience methods shared by the screens. The instance answers the CC8 camera gate from the
 * user's purchases and stored login; everything else lives in the companion.
 */
class Util(
    private val iapPreferences: IAPPreferences,
    private val keyStoreSecurity: KeyStoreSecurity
) {

    /**
     * CC8 cameras need the Premium All Access Pass and a stored login (token and server url).
     */
    fun checkIfUserCanUseCc8Cameras(): Boolean {
        // The && chain short-circuits, so the token and server url are decrypted only when the
        // subscription flag is set; an empty value for either denies access.
        return iapPreferences.newIapPlatinumSubscription &&
                keyStoreSecurity.readAndDecryptAuthToken().isNotEmpty() &&
                keyStoreSecurity.readAndDecryptServerUrl().isNotEmpty()
    }

    companion object {
        /**
         * findTheCurrentPlatformAppIsOn maps these codes to "Android" and "Amazon" for the
         * User-Agent.
         */
        const val PLATFORM_ANDROID = 0
        const val PLATFORM_AMAZON = 1
        /**
         * Checked together with the leanback feature in checkIfDeviceIsGoogleTv.
         */
        private const val GOOGLE_TV_FEATURE = "com.google.android.feature.GOOGLE_EXPERIENCE"

        /**
         * 0 on Android (Google Play), 1 on Amazon, from R.string.inapppurchasing_platform.
         */
        @JvmStatic
        fun findCurrentPlatformAppIsOn(context: Context?): Int {
            // A null context falls back to the App instance.
            val ctx = context ?: App.getInstance()
            // The match ignores case, so "Amazon" and "AMAZON" both give PLATFORM_AMAZON; any
            // other value gives PLATFORM_ANDROID.
            return if (ctx.getString(R.string.inapppurchasing_platform).equals("amazon", ignoreCase = true))
                PLATFORM_AMAZON else PLATFORM_ANDROID
        }

        /**
         * "Amazon" or "Android", the String form of [findCurrentPlatformAppIsOn].
         */
        @JvmStatic
        fun findTheCurrentPlatformAppIsOn(context: Context?): String? {
            // The return type allows null, but this always returns one of the two strings.
            return if (findCurrentPlatformAppIsOn(context) == PLATFORM_AMAZON) "Amazon" else "Android"
        }

        @JvmStatic
        fun checkIfDeviceIsGoogleTv(): Boolean {
            // Both features are needed: a leanback device without the Google TV feature returns
            // false.
            val packageManager = App.getInstance().packageManager
            return packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
                    packageManager.hasSystemFeature(GOOGLE_TV_FEATURE)
        }

        @JvmStatic
        fun calculateDpToPx(dp: Int): Int {
            // Uses the system display density, not a context's. For example, 3 dp at density 1.5
            // gives 4.5, which roundToInt makes 5.
            return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
        }

        @JvmStatic
        fun convertDpToPixel(context: Context, dp: Int): Int {
            // Same rounding as calculateDpToPx, but with the density of the given context's
            // resources.
            return (dp * context.resources.displayMetrics.density).roundToInt()
        }

        /**
         * X of the label under the seek bar's thumb for the zero-based step. With setMin the bar
         * spans max - min steps, otherwise max steps.
         */
        @JvmStatic
        fun calculatePositionOfTextBelowThumbOfSeekBar(progressIsSetAtMin: Boolean, seekBar: SeekBar, progress: Int): Float {
            // With setMin, min 1 and max 10 give 9 steps; without it, max 10 gives 10.
            val steps = if (progressIsSetAtMin) seekBar.max - seekBar.min else seekBar.max
            // Only the part between the paddings is track the thumb can cover.
            val trackWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
            // Zero or negative steps would divide by zero or flip the label, so the label stays at
            // the start of the track.
            val fraction = if (steps > 0) progress.toFloat() / steps else 0f
            // For example, x 100, paddings 20, width 540 (track 500), 10 steps and progress 3 give
            // 100 + 20 + 150 = 270.
            return seekBar.x + seekBar.paddingLeft + trackWidth * fraction
        }

        /**
         * The Long literal keeps the product from overflowing Int: 40,000 minutes is 2.4 billion
         * ms, above Int's limit.
         */
        @JvmStatic
        fun convertMinToMilliseconds(minutes: Int): Long = minutes * 60_000L

        /**
         * Division truncates, so 119,999 ms gives 1 minute.
         */
        @JvmStatic
        fun convertMillisecondsToMin(milliseconds: Long): Int = (milliseconds / 60_000L).toInt()

        /**
         * The Long multiplier keeps large second counts from overflowing, as in
         * convertMinToMilliseconds.
         */
        @JvmStatic
        fun convertSecondsToMilliseconds(seconds: Int): Long = seconds * 1_000L

        @JvmStatic
        fun checkIfObjectIsNotNull(obj: Any?): Boolean = obj != null

        /**
         * Null and empty lists both give false.
         */
        @JvmStatic
        fun checkIfListIsNotEmpty(list: List<*>?): Boolean = list != null && list.isNotEmpty()

        @JvmStatic
        fun checkIfResponseIsValid(response: Response<ECPlayerResponse>?): Boolean {
            // The == true check turns any null along the body, data, list chain into false, as do
            // a null response, an HTTP error and an empty list.
            return response != null && response.isSuccessful &&
                    response.body()?.data?.ectvItems?.isNotEmpty() == true
        }

        /**
         * A null item compares null with the string and gives false; the match is case-sensitive.
         */
        @JvmStatic
        fun checkIfACamItemIsATimelapse(camItem: CamItem?): Boolean = "timelapse" == camItem?.itemType

        @JvmStatic
        fun checkIfACamItemIsYouTube(camItem: CamItem?): Boolean = "youtube" == camItem?.itemType

        @JvmStatic
        fun checkIfAnECTVItemIsATimelapse(ectvItem: ECTVItem?): Boolean = "timelapse" == ectvItem?.itemType

        /** Time-lapse clips of type "general" (top videos). */
        @JvmStatic
        fun topTimelapseClips(items: List<ECTVItem?>?): List<ECTVItem?> =
            items.orEmpty().filter { it?.timelapseType == "general" }

        /** Time-lapse clips of type "sun" (recent sunrise/sunset videos). */
        @JvmStatic
        fun sunTimelapseClips(items: List<ECTVItem?>?): List<ECTVItem?> =
            items.orEmpty().filter { it?.timelapseType == "sun" }

        /**
         * The card item for an API item; trendingOrFeatured marks the Home playlist's cameras.
         */
        @JvmStatic
        @JvmOverloads
        fun createCamItem(ectvItem: ECTVItem, trendingOrFeatured: Boolean = false): CamItem {
            // Copies the API fields one by one into a new card; nothing is shared with ectvItem
            // except the values themselves.
            val camItem = CamItem()
            camItem.id = ectvItem.itemId
            camItem.title = ectvItem.title
            camItem.city = ectvItem.city
            camItem.state = ectvItem.state
            camItem.country = ectvItem.country
            camItem.fullStateName = ectvItem.stateFull
            camItem.description = ectvItem.description
            camItem.camState = ectvItem.camState
            camItem.thumbNail = ectvItem.thumbnail
            camItem.url = ectvItem.stream
            // Here categories holds the item type; updateArchiveCamItem later replaces it with
            // "Archives".
            camItem.categories = ectvItem.itemType
            camItem.latitude = ectvItem.latitude
            camItem.longitude = ectvItem.longitude
            camItem.inWatchlist = ectvItem.inWatchlist
            camItem.inFavorites = ectvItem.inFavorite
            camItem.itemType = ectvItem.itemType
            camItem.timelapseType = ectvItem.timelapseType
            camItem.timeAddedToFavorites = ectvItem.timeAddedToFavorites
            // With @JvmOverloads, Java also gets a one-argument form that passes false.
            camItem.isTrendingOrFeatured = trendingOrFeatured
            return camItem
        }

        @JvmStatic
        fun createListOfCamItems(items: List<ECTVItem?>?): ArrayList<CamItem> {
            val camItems = ArrayList<CamItem>()
            // A null list gives an empty result, and null entries are skipped.
            items?.forEach { if (it != null) camItems.add(createCamItem(it)) }
            return camItems
        }

        /**
         * Turns a camera's card item into the card of one archive clip: clip thumbnail and url,
         * type "archive", and archiveTime "display time;display date;HHmmss".
         */
        @JvmStatic
        fun updateArchiveCamItem(camItem: CamItem, ectvItem: ECTVItem, clip: ArchiveClip, context: Context): CamItem {
            // Follows the device's 12 or 24 hour setting.
            val timePattern = if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm a"
            // Parses clip.time as HHmmss, so "143000" shows as "14:30" or, in an English locale,
            // "2:30 PM"; any failure, such as a null or malformed time, keeps the raw string.
            val displayTime = runCatching {
                SimpleDateFormat(timePattern, Locale.getDefault())
                    .format(SimpleDateFormat("HHmmss", Locale.getDefault()).parse(clip.time)!!)
            }.getOrDefault(clip.time)
            // A yyyy-MM-dd stamp becomes the month name and day; an unparsable stamp stays as it
            // came.
            val displayDate = runCatching {
                SimpleDateFormat("MMMM d", Locale.getDefault())
                    .format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(clip.dateStamp)!!)
            }.getOrDefault(clip.dateStamp)
            // The large clip thumbnail path is appended to the item's archive thumbnail base.
            camItem.thumbNail = ectvItem.archiveThumbnailBase + clip.thumbnailLarge
            camItem.url = clip.htmlClip
            // The card passed in is changed and returned; no copy is made.
            camItem.setIsArchive(true)
            camItem.itemType = "archive"
            camItem.categories = "Archives"
            // Fields are separated by semicolons, and the raw HHmmss time is kept as the third.
            camItem.archiveTime = "$displayTime;$displayDate;${clip.time}"
            return camItem
        }

        /**
         * True when a camera titled [title] is in [camItems] (searched by title).
         */
        @JvmStatic
        fun binarySearch(camItems: List<CamItem>, title: String?): Boolean {
            // A null title can't match, so it returns false at once.
            if (title == null) return false
            // Cards without a title are dropped and the titles are sorted on each call, since
            // binarySearch needs sorted input; the match is exact and case-sensitive.
            val titles = camItems.mapNotNull { it.title }.sorted()
            return titles.binarySearch(title) >= 0
        }

        /**
         * One card per title, in alphabetical order.
         */
        @JvmStatic
        fun sortAndRemoveDuplicates(camItems: List<CamItem>?): ArrayList<CamItem> {
            // distinctBy keeps the first card for each exact title, then the sort ignores case;
            // null titles sort as empty, so they come first.
            return ArrayList(camItems.orEmpty()
                .distinctBy { it.title }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title.orEmpty() }))
        }

        @JvmStatic
        fun moveOfflineCamItemsToTheBackOfTheList(camItems: List<CamItem>?): ArrayList<CamItem> {
            // camState 0 counts as offline; partition keeps the original order within each group.
            val (online, offline) = camItems.orEmpty().partition { it.camState != 0 }
            return ArrayList(online + offline)
        }

        @JvmStatic
        fun moveTimelapseCamItemsToTheBackOfTheList(camItems: List<CamItem>?): ArrayList<CamItem> {
            // Same stable split as for offline cameras: time-lapses move to the end in their
            // original order.
            val (others, timelapses) = camItems.orEmpty().partition { !checkIfACamItemIsATimelapse(it) }
            return ArrayList(others + timelapses)
        }

        /**
         * Keeps only ECTVItem instances, so nulls and other types are dropped.
         */
        @JvmStatic
        fun getRidOfNonECTVItems(items: List<Any?>?): MutableList<Any?> =
            ArrayList(items.orEmpty().filterIsInstance<ECTVItem>())

        /**
         * The categories with a repeated one (the My CysaTro row comes twice) left out.
         */
        @JvmStatic
        fun removeMyECDuplicate(categories: Array<Category>): Array<Category> =
            categories.distinctBy { it.itemName }.toTypedArray()

        /**
         * The first category with each itemName is kept and the order is preserved.
         */
        @JvmStatic
        fun eraseDuplicateCategories(categories: ArrayList<Category>): ArrayList<Category> =
            ArrayList(categories.distinctBy { it.itemName })

        /** 1234567 becomes "1,234,567". */
        @JvmStatic
        fun addCommasToNumber(number: Int): String = NumberFormat.getIntegerInstance(Locale.US).format(number)

        /** Short counts: 950 stays "950", 1500 becomes "1.5K", 2300000 becomes "2.3M". */
        @JvmStatic
        fun customizeDigits(number: Int): String {
            // Locale.US keeps the decimal point a dot. Rounding can carry over: 999,999 formats as
            // "1000.0K", which the replace makes "1000K".
            return when {
                // The replace strips only a trailing ".0", so 2,000,000 gives "2M" and 1,000 gives
                // "1K"; negative numbers fall through to plain text.
                number >= 1_000_000 -> String.format(Locale.US, "%.1fM", number / 1_000_000.0).replace(".0M", "M")
                number >= 1_000 -> String.format(Locale.US, "%.1fK", number / 1_000.0).replace(".0K", "K")
                else -> number.toString()
            }
        }

        /** A humidity fraction as a whole percent: "0.65" becomes "65". */
        @JvmStatic
        fun calculateDecimalToPercent(decimal: String?): String {
            // A null or non-numeric string gives an empty string instead of throwing.
            val value = decimal?.toFloatOrNull() ?: return ""
            return calculateDecimalToPercent(value)
        }

        /**
         * Rounds to the nearest whole percent: 0.125 gives 12.5, then 13.
         */
        @JvmStatic
        fun calculateDecimalToPercent(decimal: Float): String = (decimal * 100).roundToInt().toString()

        /** Text from the API with its HTML entities and tags resolved. */
        @JvmStatic
        fun fixString(text: String?): String? {
            // Null passes through as null.
            if (text == null) return null
            // trim() drops the leading and trailing whitespace and line breaks that block tags can
            // leave.
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim()
        }
    }
}
