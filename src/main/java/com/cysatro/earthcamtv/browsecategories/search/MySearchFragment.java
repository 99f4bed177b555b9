/*
 * Provides a leanback search screen over camera listings. onCreate injects and attaches the
 * presenter, starts three parallel camera fetches and seeds the shared allCameras list. When the
 * fetches finish, addCamItemsToList orders the list, builds the suggestion generator and replaces
 * the progress bar with the search bar. Each query change cancels the pending search and schedules
 * a new one 250 ms later; that search matches cameras through the presenter, falls back to a
 * suggested term and shows one row, while an empty query shows search history from the local
 * database instead. A card click asks the presenter for details, which answers through setUpIntent
 * to launch DetailsActivity.
 */
package com.cysatro.earthcamtv.browsecategories.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SpeechOrbView;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard;
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity;
import com.cysatro.earthcamtv.browsecategories.activities.MySearchActivity;
import com.cysatro.earthcamtv.browsecategories.presenters.CardPresenter;
import com.cysatro.earthcamtv.daggerdependencyinjection.App;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.presenters.CenteredHeaderRowPresenter;
import com.cysatro.earthcamtv.presenters.SearchPresenter;
import com.cysatro.earthcamtv.utilities.FirebaseUtil;
import com.cysatro.earthcamtv.utilities.NetworkUtil;
import com.cysatro.earthcamtv.utilities.SearchHistoryItem;
import com.cysatro.earthcamtv.utilities.Util;
import com.cysatro.earthcamtv.utilities.search.SearchSuggestionGenerator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * This class demonstrates how to do in-app search
 */
public class MySearchFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider,
        MySearchContract.View, OnItemViewClickedListener, OnItemViewSelectedListener{
    private static final String TAG = "SEARCH_TAG";
    /**
     * Debounce window: a search runs only if no newer query change arrives within this many
     * milliseconds.
     */
    private static final long SEARCH_DELAY_MS = 250L;
    /**
     * This and the other static fields (the camera lists, allCameras and mQuery) are shared by
     * every instance of the fragment; onCreate replaces rowsAdapter and allCameras each time it
     * runs.
     */
    private static ArrayObjectAdapter rowsAdapter;
    private static List<CamItem> ytCams;
    private static List<CamItem> myEcCams;
    private static ArrayList<CamItem> timelapseCams;
    /**
     * The list that searches and search history read. It is seeded from SearchCamItemsHolder and
     * appended to by setUpCamItems and setUpYTECTVItems.
     */
    private static ArrayList<CamItem> allCameras;
    /**
     * Main-looper handler that holds the pending debounced search and the delayed speech-orb
     * reveal.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Card holder and item of the last click, kept for openCameraDetails and setUpIntent until the
     * presenter answers.
     */
    private Presenter.ViewHolder clickedHolder;
    private Object clickedItem;
    /**
     * The last posted search, kept so the next query change can cancel it.
     */
    private Runnable runnable;
    /**
     * Null until addCamItemsToList runs; loadCamerasToRow calls it on every search.
     */
    private SearchSuggestionGenerator suggestionGenerator;
    /**
     * Blocks further clicks while a details request is in flight. failedToLoadCamera and onResume
     * clear it.
     */
    private boolean camItemSelected = false;
    private ProgressBar progressBar;
    /**
     * Created in onItemClicked and filled by setUpIntent before openCameraDetails starts it.
     */
    private Intent intent;
    /**
     * Captured in onViewCreated as a fallback, for openCameraDetails and the error toast, when
     * getActivity returns null.
     */
    private Activity activity;
    private SearchBar mSearchBar;
    /**
     * The last query accepted by loadQueryWithDelay. A search reads it when it runs, not when it
     * was scheduled.
     */
    private static String mQuery;
    /**
     * Holds every subscription this fragment starts; onDestroy disposes them all.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Inject
    MySearchContract.Presenter presenter;

    /**
     * Runs on the main thread once the three fetches succeed or fail. It works on allCameras, which
     * setUpCamItems filled during parsing. The offline reorder runs last, so it decides the tail
     * of the list.
     */
    private void addCamItemsToList(List<CamItem> camItems) {
        progressBar.setVisibility(View.GONE);
        mSearchBar.setVisibility(View.VISIBLE);
        // Deduplicates the zip's results together with the cached holder items, then moves
        // timelapse cameras behind the rest.
        allCameras = Util.sortAndRemoveDuplicates(allCameras);
        allCameras = reorderCamListByRelevance(allCameras);
        allCameras = new ArrayList<>(Util.moveOfflineCamItemsToTheBackOfTheList(allCameras));
        // The suggestion set is built from the final list, so fuzzy search only proposes terms
        // that some loaded camera carries.
        Set<String> searchSpace = createSearchSpace(allCameras);
        suggestionGenerator = new SearchSuggestionGenerator(searchSpace);

    }

    private void addMoreMarginSpaceToSearchBar(SearchBar searchBar) {
        // The cast requires the bar's parent to be a FrameLayout; onCreateView finds the bar
        // inside lb_search_frame.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
        layoutParams.setMarginStart(Util.calculateDpToPx(64));
        searchBar.setLayoutParams(layoutParams);
    }

    private boolean checkIfCamItemIsAvailableToBeAddedToRows(CamItem camItem, String query) {
        // Java precedence reads this as (state non-null and checkIfAvailable) or
        // checkIfAvailableWithoutState. The second check therefore runs for every camera the first
        // one rejects, including every camera with a null state.
        return camItem.getState() != null && presenter.checkIfAvailable(camItem, query)
                || presenter.checkIfAvailableWithoutState(camItem, query);
    }

    private void createProgressBar() {
        // The size is 256 by 256 pixels, not dp. onCreateView adds the bar to the search frame.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(256, 256);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
    }

    private Set<String> createSearchSpace(List<CamItem> camItems) {
        // A set, so a value shared by many cameras, such as one city, is stored only once. In all
        // six fields, blank values and the literal text "null" are skipped.
        Set<String> searchSpace = new HashSet<>();

        for (CamItem camItem : camItems) {
            String title = camItem.getTitle();
            String city = camItem.getCity();
            String fullStateName = camItem.getFullStateName();
            String locationState = camItem.getState();
            String country = camItem.getCountry();
            String category = camItem.getCategories();
            if (title != null && !title.isEmpty() && !title.equals("null")) {
                searchSpace.add(title);
            }
            if (city != null && !city.isEmpty() && !city.equals("null")) {
                searchSpace.add(city);
            }
            if (fullStateName != null && !fullStateName.isEmpty() && !fullStateName.equals("null")) {
                searchSpace.add(fullStateName);
            }
            if (locationState != null && !locationState.isEmpty() && !locationState.equals("null")) {
                searchSpace.add(locationState);
            }
            if (country != null && !country.isEmpty() && !country.equals("null")) {
                searchSpace.add(country);
            }
            if (category != null && !category.isEmpty() && !category.equals("null")) {
                searchSpace.add(category);
            }
        }
        return searchSpace;
    }

    private void displayResults(Pair<String, List<? extends CamItem>> results) {
        String rowTitle = results.first;
        List<? extends CamItem> cams = results.second;
        // Rows are cleared even when the list is null, which leaves the results area empty.
        rowsAdapter.clear();
        if (cams == null) return;
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
        listRowAdapter.addAll(0, cams);
        HeaderItem header = new HeaderItem(rowTitle);
        ListRow row = new ListRow(header, listRowAdapter);
        // Results always form a single row, headed by the message that loadCamerasToRow chose.
        rowsAdapter.add(row);
    }

    private void fetchCams(App app) {
        SearchViewModel viewModel = new SearchViewModel(app, NetworkUtil.createCamCategoriesRxService());
        // Zip waits for all three requests, each subscribed on the IO scheduler so they run in
        // parallel. The combiner runs on the thread that delivered the last response and parses
        // every list there.
        Single<List<CamItem>> camItemListSingle = Single.zip(
                viewModel.getYTCams().subscribeOn(Schedulers.io()),
                viewModel.getMyEcCams().subscribeOn(Schedulers.io()),
                viewModel.getTimelapseCams().subscribeOn(Schedulers.io()),
                (ytResponse, myEcResponse, timelapseResponse) -> {
                    List<CamItem> allCams = new ArrayList<>();
                    ytCams = parseResponseToList(ytResponse);
                    myEcCams = parseResponseToList(myEcResponse);
                    timelapseCams = (ArrayList<CamItem>) parseResponseToList(timelapseResponse);
                    allCams.addAll(ytCams);
                    allCams.addAll(myEcCams);
                    allCams.addAll(timelapseCams);
                    return allCams;
                }).doOnSuccess(camItems -> getSearchHistory()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // On failure the screen is still revealed, with whatever allCameras already holds, such as
        // the cached holder items.
        compositeDisposable.add(camItemListSingle.subscribe(this::addCamItemsToList, throwable -> {
            Log.e(TAG, "Failed to load cameras", throwable);
            addCamItemsToList(allCameras);
        }));
    }

    private void getSearchHistory() {
        AppDataBase instance = AppDataBase.getInstance(getContext());
        compositeDisposable.add(instance.searchHistoryDao()
                .getSearchHistory()
                .flatMap(ids -> {
                    List<CamItem> searchHistoryCams = new ArrayList<>();
                    for (String id : ids) {
                        for (CamItem camItem : allCameras) {
                            if (id.equals(camItem.getId())) {
                                searchHistoryCams.add(camItem);
                                break;
                            }
                        }
                    }
                    return Maybe.just(searchHistoryCams);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSearchHistory, Throwable::printStackTrace)
        );
    }

    private boolean hasPermission() {
        final Context context = getActivity();
        // requireNonNull throws when the fragment has no activity, because there is then no
        // context to check the RECORD_AUDIO grant against.
        int permission =
                Objects.requireNonNull(context).getPackageManager().checkPermission(android.Manifest.permission.RECORD_AUDIO,
                        context.getPackageName());
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void keepSearchResultsVisibleWhileTyping(SearchBar searchBar) {
        EditText editor = searchBar.findViewById(R.id.lb_search_text_editor);
        if (editor == null) return;
        int imeoptions = editor.getImeOptions();
        // Adds the no-extract flag to the existing options, so a full-screen keyboard editor does
        // not cover the result rows.
        editor.setImeOptions(imeoptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    private Single<Pair<String, List<? extends CamItem>>> loadCamerasToRow() {
        // Runs on the IO scheduler when the debounced runnable fires, and reads mQuery at that
        // moment.
        return Single.fromCallable(() -> {
            final List<CamItem> exactMatch = new ArrayList<>();
            String query = mQuery;

            for (CamItem camItem : allCameras) {
                if (checkIfCamItemIsAvailableToBeAddedToRows(camItem, query)) {
                    exactMatch.add(camItem);
                }
            }

            // fuzzy search if no exact match found
            final List<CamItem> fuzzyMatch = new ArrayList<>();
            // The suggestion is computed on every search but used only when the exact pass found
            // nothing.
            String suggestion = suggestionGenerator.getSuggestion(query);
            if (exactMatch.size() == 0 && !suggestion.isEmpty()) {
                for (CamItem camItem : allCameras) {
                    if (checkIfCamItemIsAvailableToBeAddedToRows(camItem, suggestion)) {
                        fuzzyMatch.add(camItem);
                    }
                }
            }
            String title;
            // Example: if the query "pariss" matches nothing and the generator suggests "Paris",
            // which 3 cameras match, the title reads "No search results found for pariss." with
            // "Showing 3 results for Paris." on a second line.
            if (fuzzyMatch.size() > 0) {
                title = String.format(Locale.getDefault(), "No search results found for %s.\nShowing %d results for %s.",
                        mQuery, fuzzyMatch.size(), suggestion);
                return new Pair<>(title, fuzzyMatch);
            }
            // no fuzzy match either, return no result message
            title = exactMatch.size() > 0 ? "Search Results" : "No Results Found";
            return new Pair<>(title, exactMatch);
        });
    }

    /**
     * Clearing the rows after scheduling does no harm, because the scheduled search fills rows
     * only after its delay.
     */
    private void loadQueryWithDelay(String query) {
        // This will clear all history from the search bar.
        if (!TextUtils.isEmpty(query) && !query.equals("nil")) {
            mQuery = query;
            loadRowsRx();
        }
        // this will remove all current rows.
        rowsAdapter.clear();
        //This will display all history back in the search bar always, when we clear the search bar text.
        if (TextUtils.isEmpty(query)) {
            // History is reloaded from the database each time the query is emptied, so cameras
            // clicked since the last load appear.
            getSearchHistory();
        }

    }

    private void openCameraDetails() {
        // Marks this launch as coming from the search screen.
        intent.putExtra("from_search", true);
        if (getActivity() != null) {
            // Animates the clicked card's image as the shared element named "hero". The cast
            // requires the card view to be a CategoryCameraCard.
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), ((CategoryCameraCard) clickedHolder.view).getImageView(),
                            "hero");
            Bundle bundle = options.toBundle();
            startActivity(intent, bundle);
        } else {
            // When getActivity returns null, this uses the activity captured in onViewCreated and
            // launches only while the fragment is visible.
            if (isVisible()) {
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(activity, ((CategoryCameraCard) clickedHolder.view).getImageView(),
                                "hero");
                Bundle bundle = options.toBundle();
                startActivity(intent, bundle);
            }
        }
    }

    private List<CamItem> parseResponseToList(ECPlayerResponse response) {
        List<CamItem> combinedList = null;
        // A missing response, or one whose message is not "success", yields null rather than an
        // empty list.
        if (response != null && response.getMessage().equals("success")) {
            combinedList = setUpCamItems(response.getData().getEctvItems());
        }
        return combinedList;
    }

    private ArrayList<CamItem> reorderCamListByRelevance(List<CamItem> camItems) {
        // Relevance here means only that timelapse cameras go after the rest.
        return Util.moveTimelapseCamItemsToTheBackOfTheList(camItems);
    }

    private void showSearchHistory(List<CamItem> camItems) {
        if (camItems == null || camItems.isEmpty()) {
            // With no history the rows are cleared, so no results from an earlier search stay on
            // screen.
            rowsAdapter.clear();
            return;
        }
        // Same ordering as the main list: timelapse cameras move to the back first, then offline
        // cameras move behind them.
        camItems = reorderCamListByRelevance(camItems);
        camItems = Util.moveOfflineCamItemsToTheBackOfTheList(camItems);
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
        listRowAdapter.addAll(0, camItems);
        HeaderItem header = new HeaderItem("Search History");
        ListRow row = new ListRow(header, listRowAdapter);
        rowsAdapter.add(row);
    }

    @Override
    public void failedToLoadCamera(CamItem camItem) {
        // Re-enables clicks so another camera can be tried.
        camItemSelected = false;
        Toast.makeText(getContext(), "This camera is unavailable at this time", Toast.LENGTH_SHORT).show();
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        // Returns the same value as rowsAdapter alone; the framework gets null only before
        // onCreate has built it.
        if (rowsAdapter != null) return rowsAdapter;
        return null;
    }

    public void loadRowsRx() {
        rowsAdapter.clear();
        // Wrapped in a runnable so a newer query can cancel it before it starts. Once started, its
        // result replaces the rows when it arrives.
        runnable = () -> compositeDisposable.add(loadCamerasToRow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::displayResults, throwable -> Toast.makeText(activity, "Failed to load row, try again.", Toast.LENGTH_SHORT).show()));
        handler.postDelayed(runnable, SEARCH_DELAY_MS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().setCustomKey("current_fragment_lifecycle", "OnCreate: " + getClass().getName());
        // Reset before fetchCams so the parse callbacks append to this list; the holder's cached
        // cameras are added further down.
        allCameras = new ArrayList<>();
        App app = (App) requireActivity().getApplication();
        // Injection must come before attach, which hands this view to the injected presenter.
        app.getApplicationComponent().inject(this);
        presenter.attach(this);
        fetchCams(app);
        SearchPresenter rowPresenter = new SearchPresenter();
        rowPresenter.setHeaderPresenter(new CenteredHeaderRowPresenter());
        // Built after fetchCams starts, which works because its results are delivered on the main
        // thread only after onCreate returns.
        rowsAdapter = new ArrayObjectAdapter(rowPresenter);
        allCameras.addAll(SearchCamItemsHolder.INSTANCE.getCamItems());
        setSearchResultProvider(this);
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        // Voice search through the system recognizer is set up only on Amazon devices where audio
        // permission is already granted.
        if (Util.findCurrentPlatformAppIsOn(requireActivity()) == Util.PLATFORM_AMAZON && hasPermission()) {
            setSpeechRecognitionCallback(() -> {
                try {
                    startActivityForResult(getRecognizerIntent(), 0);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Cannot find activity for speech recognizer", e);
                }
            });
        }

    }

    // The recognizer that the speech callback starts (request 0) answers with the spoken words: they become the query.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) setSearchQuery(data, true);
    }

    // Shows a progress bar and hides the search bar until the cameras have loaded.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().setCustomKey("current_fragment_lifecycle", "OnCreateView: " + getClass().getName());
        createProgressBar();
        progressBar.setVisibility(View.VISIBLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout frameLayout = view.findViewById(R.id.lb_search_frame);
        mSearchBar = frameLayout.findViewById(R.id.lb_search_bar);
        keepSearchResultsVisibleWhileTyping(mSearchBar);
        frameLayout.setBackgroundColor(view.getContext().getResources().getColor(R.color.settings_bg));
        // The spinner shares the frame with the search bar, which stays hidden until
        // addCamItemsToList or setUpYTECTVItems reveals it.
        frameLayout.addView(progressBar);
        mSearchBar.setVisibility(View.GONE);
        SpeechOrbView speechOrbView = mSearchBar.findViewById(R.id.lb_search_bar_speech_orb);
        // On Amazon the speech orb is hidden for good and the bar gets a 64 dp start margin.
        if (getActivity() != null && Util.findCurrentPlatformAppIsOn(getActivity()) == Util.PLATFORM_AMAZON) {
            addMoreMarginSpaceToSearchBar(mSearchBar);
            speechOrbView.setVisibility(View.GONE);
        }
        // On Android a visible orb is hidden, and the main handler shows it again 300 ms later.
        if (Util.findCurrentPlatformAppIsOn(getActivity()) == Util.PLATFORM_ANDROID) {
            if (speechOrbView.getVisibility() == View.VISIBLE) {
                speechOrbView.setVisibility(View.GONE);
                handler.postDelayed(() -> {
                    speechOrbView.setVisibility(View.VISIBLE);
                }, 300L);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Disposing keeps pending fetch, history and search callbacks from reaching a destroyed
        // view.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Only camera cards react, and only one at a time, until the presenter reports failure or
        // the fragment resumes.
        if (!camItemSelected && item instanceof CamItem) {
            intent = new Intent(getActivity(), DetailsActivity.class);
            clickedItem = item;
            clickedHolder = itemViewHolder;
            camItemSelected = true;
            // The presenter answers through setUpIntent or failedToLoadCamera, so the intent and
            // clicked holder set above must already be in place.
            presenter.getCameraDetails(item, itemViewHolder);
            CamItem camItem = (CamItem) item;
            // The history entry records the camera id with the click time; the database write is
            // fire-and-forget.
            SearchHistoryItem searchHistoryItem = new SearchHistoryItem(camItem.getId(), System.currentTimeMillis());
            AppDataBase instance = AppDataBase.getInstance(getContext());
            compositeDisposable.add(instance.searchHistoryDao()
                    .insert(searchHistoryItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            );
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (itemViewHolder != null) {
            // Requires every selected card to be a CategoryCameraCard holding a CamItem, and the
            // host to be MySearchActivity.
            CategoryCameraCard cameraCard = (CategoryCameraCard) itemViewHolder.view;
            ((MySearchActivity) requireActivity()).setSelectedCamera((CamItem) item, cameraCard);
        }
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Cancels a search that has not run yet. Typing "rome" quickly therefore runs one search
        // for "rome", 250 ms after the last key, instead of four.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        loadQueryWithDelay(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i(TAG, String.format("Search Query Text Submit %s", query));
        FirebaseUtil.trackCameraSearched(requireContext(), query);
        // Submitting the query that was last accepted does not schedule another search, and leaves the one it
        // scheduled (the search bar reports a spoken query as changed, then submits it).
        if (!Objects.equals(mQuery, query)) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            loadQueryWithDelay(query);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the details screen allows the next click.
        camItemSelected = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept for later use when getActivity may return null.
        activity = getActivity();
        super.onViewCreated(view, savedInstanceState);
    }

    public List<CamItem> setUpCamItems(List<ECTVItem> ectvItems) {
        // Runs on an IO thread inside the zip combiner. It appends to the shared allCameras and
        // returns the whole list sorted and deduplicated, not only the items passed in.
        for (ECTVItem ectvItem : ectvItems) {
            allCameras.add(Util.createCamItem(ectvItem));
        }
        return Util.sortAndRemoveDuplicates(allCameras);
    }

    @Override
    public void setUpIntent(final ECTVItem clickedCamCategory) {
        // All three overloads put the details and the clicked camera under "Details" and "Camera".
        // They differ only in the weather extra: none here, "weather" for ECWeatherData and
        // "weather_data" for ECWeather.
        intent.putExtra("Details", clickedCamCategory);
        intent.putExtra("Camera", (CamItem) clickedItem);
        FirebaseUtil.trackWhereCameraIsClickedFrom(requireContext(), clickedCamCategory.getTitle(), "From Search Screen", null);
        openCameraDetails();
    }

    @Override
    public void setUpIntent(final ECTVItem clickedCamCategory, final ECWeatherData ecWeatherData) {
        intent.putExtra("Details", clickedCamCategory);
        intent.putExtra("Camera", (CamItem) clickedItem);
        intent.putExtra("weather", ecWeatherData);
        FirebaseUtil.trackWhereCameraIsClickedFrom(requireContext(), clickedCamCategory.getTitle(), "From Search Screen", null);
        openCameraDetails();
    }

    @Override
    public void setUpIntent(final ECTVItem clickedCamCategory, final ECWeather ecWeather) {
        intent.putExtra("Details", clickedCamCategory);
        intent.putExtra("Camera", (CamItem) clickedItem);
        intent.putExtra("weather_data", ecWeather);
        FirebaseUtil.trackWhereCameraIsClickedFrom(requireContext(), clickedCamCategory.getTitle(), "From Search Screen", null);
        openCameraDetails();
    }

    @Override
    public void setUpYTECTVItems(List<ECTVItem> ectvItems) {
        // Appends the items and reveals the search bar like addCamItemsToList, but leaves the
        // search space and suggestion generator unchanged.
        for (ECTVItem ectvItem : ectvItems) {
            allCameras.add(Util.createCamItem(ectvItem));
        }
        progressBar.setVisibility(View.GONE);
        mSearchBar.setVisibility(View.VISIBLE);
        allCameras = Util.sortAndRemoveDuplicates(allCameras);
    }
}
