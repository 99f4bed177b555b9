/*
 * Drives the video-details screen: it takes calls from the view, asks the model for data, shapes
 * the replies and pushes rows back to the view. Order matters: the constructor registers itself
 * with the model, attach must come before launchMethods or any request because every result goes
 * straight to videoDetailsView, and setDataBase must precede the watchlist and favorite methods.
 * The camera chosen in launchMethods is the state the CRUD methods share, and it may later be
 * replaced by its stored copy. Rx subscriptions collect in one CompositeDisposable, and
 * initializeDetailRows zips up to four requests into one result before it fills the rows.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.util.Log;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.lifecycle.ViewModelProvider;

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.browsecategories.ArchiveClip;
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil;
import com.cysatro.earthcamtv.iap.UserIapData;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.utilities.Util;
import com.cysatro.earthcamtv.viewmodels.MainViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoDetailsPresenter implements VideoDetailsContract.VideoDetailsPresenter {
    private VideoDetailsContract.VideoDetailsModel videoDetailsModel;
    private VideoDetailsContract.VideoDetailsView videoDetailsView;

    private AppDataBase dataBase;
    /**
     * Holds every Rx subscription so disposeCompositeDisposable can cancel them together; after it
     * is disposed, RxJava disposes anything added later straight away, so requests made after that
     * never deliver.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Camera the CRUD methods act on; null until launchMethods runs.
     */
    private CamItem mSelectedCamera;

    public VideoDetailsPresenter(VideoDetailsContract.VideoDetailsModel model) {
        videoDetailsModel = model;
        // Registers back with the model so its enqueued callbacks can reach grabResponse and
        // grabExtraResponse.
        videoDetailsModel.setPresenter(this);
    }

    @Override
    public void setDataBase(AppDataBase appDataBase) {
        dataBase = appDataBase;
    }

    @Override
    public void attach(VideoDetailsContract.VideoDetailsView view) {
        videoDetailsView = view;
        // The view is told to set up its database and views as soon as it is attached.
        videoDetailsView.initDatabaseAndViews();
    }

    @Override
    public void launchMethods(CamItem camItem) {
        mSelectedCamera = camItem;

        // create() on the factory builds a new MainViewModel on each call instead of reusing one
        // held in a ViewModelStore.
        MainViewModel mainViewModel = new ViewModelProvider.AndroidViewModelFactory(videoDetailsView.getAppContext()).create(MainViewModel.class);

        // Observes the stored row for this camera id. When a row exists it replaces
        // mSelectedCamera, so the watchlist and favorite flags come from the database; otherwise
        // the passed item is kept. Either way the overview row is refreshed.
        mainViewModel.loadCameraById(mSelectedCamera.getId()).observe(videoDetailsView.getLifecycleOwner(), storedCamera -> {
            // update UI
            if (storedCamera != null) {
                mSelectedCamera = storedCamera;
            }
            videoDetailsView.changeDetailOverViewRow(mSelectedCamera);


        });

        // These setup calls run right after the observer is registered and use the camera passed
        // in; the stored copy reaches the view only through the observer.
        videoDetailsView.setupDetailOverviewRow();
        videoDetailsView.setupDetailsOverviewRowPresenter(mSelectedCamera);
        videoDetailsView.setupAdapterBackgroundAndOnItemViewClickedListener();
    }

    //CRUD OPERATIONS -----------------------------------------------------
    @Override
    public void addToWatchlist() {
        // Archive clips are never saved. One database row serves both lists: a camera that is
        // already a favorite has its row updated, and any other camera gets a new row. For
        // example, inFavorites 1 leads to an update and inFavorites 0 leads to an insert.
        if (!mSelectedCamera.isArchive()) {
            mSelectedCamera.setInWatchlist(1);
            if (mSelectedCamera.getInFavorites() == 1) {
                DatabaseUtil.updateCamItemByWatchList(mSelectedCamera, dataBase);
            } else {
                DatabaseUtil.insertCamItem(mSelectedCamera, dataBase);
            }
        }
    }

    @Override
    public void deleteFromWatchlist() {
        // The row is kept with an update while the camera is still a favorite, and it is deleted
        // only when neither list holds the camera.
        mSelectedCamera.setInWatchlist(0);
        if (mSelectedCamera.getInFavorites() == 1) {
            DatabaseUtil.updateCamItemByWatchList(mSelectedCamera, dataBase);
        } else {
            DatabaseUtil.deleteCameItem(mSelectedCamera, dataBase);
        }
    }

    @Override
    public void addFavorite(UserIapData iapData, String camId) {
        // Same archive rule as addToWatchlist. The like goes to the server before the local write;
        // the row is then updated if the camera is on the watchlist and inserted otherwise.
        if (!mSelectedCamera.isArchive()) {
            mSelectedCamera.setInFavorites(1);
            long time = System.currentTimeMillis();
            // Stored as the decimal string of System.currentTimeMillis().
            mSelectedCamera.setTimeAddedToFavorites("" + time);
            videoDetailsModel.favorite(iapData, camId);
            if (mSelectedCamera.getInWatchlist() == 1) {
                DatabaseUtil.updateCamItem(mSelectedCamera, dataBase);
            } else {
                DatabaseUtil.insertCamItem(mSelectedCamera, dataBase);
            }

        }

    }

    @Override
    public void deleteFavorite() {
        mSelectedCamera.setInFavorites(0);
        // The favorite timestamp is blanked as well. The row survives through an update only while
        // the watchlist flag is 1; otherwise it is deleted.
        mSelectedCamera.setTimeAddedToFavorites("");
        if (mSelectedCamera.getInWatchlist() == 1) {
            DatabaseUtil.updateCamItemByFavorite(mSelectedCamera, dataBase);
        } else {
            DatabaseUtil.deleteCameItem(mSelectedCamera, dataBase);
        }

    }

    @Override
    public void grabExtraResponse(ECPlayerResponse response) {
        // Only the first item is used, and only when data is present and holds at least one item;
        // it becomes the related live camera row.
        if (response.getData() != null && response.getData().getEctvItems().size() > 0) {
            List<ECTVItem> camListResponse = response.getData().getEctvItems();
            videoDetailsView.addRelatedLiveCameraRowAdapter(camListResponse.get(0));
        }
    }

    @Override
    public void disposeCompositeDisposable() {
        disposables.dispose();
    }

    @Override
    public void grabResponse(ECPlayerResponse response) {
        // Same guard as grabExtraResponse, but the first item goes to doIntentStuff instead.
        if (response.getData() != null && response.getData().getEctvItems().size() > 0) {
            List<ECTVItem> camListResponse = response.getData().getEctvItems();
            videoDetailsView.doIntentStuff(camListResponse.get(0));
        }
    }

    @Override
    public void grabBestOfTimelapse(List<ECTVItem> response) {
        videoDetailsView.setUpBestofRow(response);
    }

    @Override
    public void getResponse(String id, ArrayObjectAdapter listRowAdapter, ClassPresenterSelector presenterSelector) {
        // Passing null for either the adapter or the selector makes the model send the reply to
        // grabResponse instead of grabExtraResponse.
        videoDetailsModel.grabCameraDetails(id, listRowAdapter, presenterSelector);
    }

    @Override
    public void requestRelatedTimelapseArchivesByType(String intentType, String id) {

        // A null reply leaves the row unset, and errors are only logged. The subscription is kept
        // in disposables so it is cancelled along with the others.
        disposables.add(videoDetailsModel.networkFetchRelatedTimelapseByTimelapseType(intentType, id).subscribe(ecPlayerResponse -> {
                    //onSuccess
                    if (ecPlayerResponse != null) {
                        List<ECTVItem> bestOfResponse = ecPlayerResponse.getData().getEctvItems();
                        videoDetailsView.setUpBestofRow(bestOfResponse);

                    }//	END if(ecPlayerResponse != null)
                } //END onSuccess
                , throwable -> {
                    //onError
                    Log.e("VideoDetailsPresenter", "BEST_OF_ERROR", throwable);
                })//	END onError
        );
    }

    @Override
    public void requestBestOfRow(String id) {

        // Subscribed on the io scheduler and observed on the main thread, so setUpBestofRow runs
        // on the UI thread.
        disposables.add(videoDetailsModel
                .grabBestOf(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ecPlayerResponse -> {
                    //onSuccess
                    if (ecPlayerResponse != null) {
                        List<ECTVItem> bestOfResponse = ecPlayerResponse.getData().getEctvItems();
                        videoDetailsView.setUpBestofRow(bestOfResponse);
                    }//	END if(ecPlayerResponse != null)
                } //END onSuccess
                , throwable -> {
                    //onError
                    Log.e("VideoDetailsPresenter", "BEST_OF_ERROR", throwable);
                })//	END onError
        );
    }

    @Override
    public void getYouTubeResponse(String id) {
        // Nothing is returned; the result arrives later through the model's callback into
        // grabResponse, and this holds for the three methods below as well.
        videoDetailsModel.grabYouTubeDetails(id);
    }

    @Override
    public void getMyCysaTroResponse(String id) {
        videoDetailsModel.grabMyEarthCameraDetails(id);
    }

    @Override
    public void getTimeLapseResponse(String id) {
        videoDetailsModel.grabTimelapseDetails(id);
    }

    @Override
    public void getTopTimeLapseResponse(String bestOfId, String timelapseId) {
        videoDetailsModel.grabTopTimelapseDetails(bestOfId, timelapseId);
    }

    @Override
    public void fetchArchives(String archiveId, ECTVItem ectvItem) {
        // Requests run only for a non-empty archive id. The item's feature flag is passed on so
        // the model can skip the network and emit an empty response.
        if (archiveId != null && !archiveId.isEmpty()) {
            disposables.add(videoDetailsModel.fetchArchives(archiveId, ectvItem.isArchivesFeatureEnabled()).subscribe(archiveResponse -> {
                        //onSuccess
                        if (archiveResponse != null && archiveResponse.getClips() != null) {
                            List<CamItem> chronologicalList = new ArrayList<>();
                            List<ArchiveClip> clipsList = archiveResponse.getClips();
                            // Walks the clips from last to first, so the row shows them in reverse
                            // of the response order.
                            for (int i = clipsList.size() - 1; i >= 0; i--) {
                                ArchiveClip archiveClip = clipsList.get(i);
                                CamItem camItem = Util.createCamItem(ectvItem);
                                String timeString = archiveClip.getTime();
                                // Both formatters are rebuilt for each clip. The clip time is read
                                // as six 24-hour digits and shown in 12-hour form; for example,
                                // "143005" becomes "2:30 PM" in an English locale.
                                SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.getDefault());
                                SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());

                                // If parsing fails, the raw clip time is kept as the archive time.
                                try {
                                    String in = archiveClip.getTime();
                                    Date dt = sdf.parse(in);
                                    if (dt != null) {
                                        timeString = format.format(dt);
                                    }
                                } catch (Exception e) {
                                    Log.e("VideoDetailsPresenter", "Time parsing error", e);
                                }

                                // The thumbnail URL is the item's archive thumbnail base joined
                                // directly to the clip's large thumbnail path, with no separator
                                // added.
                                camItem.setThumbNail(ectvItem.getArchiveThumbnailBase() + archiveClip.getThumbnailLarge());
                                camItem.setUrl(archiveClip.getHtmlClip());
                                camItem.setIsArchive(true);
                                camItem.setItemType("archive");
                                camItem.setCategories("Archives");
                                camItem.setArchiveTime(timeString);
                                chronologicalList.add(camItem);
                            }
                            // The row is set even when the clip list is empty.
                            videoDetailsView.setupArchivesRow(chronologicalList);
                        }//	END if(archiveResponse != null)
                    }, throwable -> Log.e("VideoDetailsPresenter", "ARCHIVES_ERROR", throwable))
            );
        }
    }

    @Override
    public void initializeDetailRows(CamItem camItem, ECTVItem ectvItem, boolean isTimelapse) {
        // Related timelapses are always requested with the type "general". Both network Singles
        // are built on every call but run only once the zip is subscribed.
        Single<ECPlayerResponse> relatedTimelapseSingle = videoDetailsModel.networkFetchRelatedTimelapseByTimelapseType("general", camItem.getId());
        Single<ECPlayerResponse> relatedCamsSingle = videoDetailsModel.grabBestOf(camItem.getId());
        // Defaults used when ectvItem is null or lacks an id: an empty archive reply and an empty
        // player reply, so zip still gets a value from each source.
        Single<ArchiveResponse> archiveResponse = Single.just(new ArchiveResponse());
        Single<ECPlayerResponse> detailsSingle = Single.just(new ECPlayerResponse());

        if (ectvItem != null) {
            // Archives are fetched only for a non-empty archive id. Camera details use the item's
            // camera id when one is present, and the passed camera's id otherwise.
            if (ectvItem.getArchiveId() != null && !ectvItem.getArchiveId().equals("")) {
                archiveResponse = videoDetailsModel.fetchArchives(ectvItem.getArchiveId(), ectvItem.isArchivesFeatureEnabled());
            }
            if (ectvItem.getCameraId() != null && !ectvItem.getCameraId().equals("")) {
                detailsSingle = videoDetailsModel.fetchCameraDetailsSingle(ectvItem.getCameraId());
            } else {
                detailsSingle = videoDetailsModel.fetchCameraDetailsSingle(camItem.getId());
            }
        }

        // On non-timelapse screens the details Single is left out of the zip and its result slot
        // is null.
        Single<ZippedDetailsResult> zippedDetailsResultSingle = buildZippedObservable(isTimelapse, archiveResponse, detailsSingle, relatedTimelapseSingle, relatedCamsSingle);

        disposables.add(
                zippedDetailsResultSingle.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(zippedDetailsResult -> {
                            // A failed archive request also becomes an ArchiveResponse, so the
                            // clips null check decides whether the archive row is built.
                            if (zippedDetailsResult.archiveResponse.getClips() != null) {
                                parseArchiveResponse(zippedDetailsResult.archiveResponse, ectvItem);
                            }
                            // This check is what keeps the null details slot from non-timelapse
                            // screens from being read.
                            if (zippedDetailsResult.detailsResponse != null) {
                                if (zippedDetailsResult.detailsResponse.getData() != null
                                        && !zippedDetailsResult.detailsResponse.getData().getEctvItems().isEmpty()) {
                                    videoDetailsView.addRelatedLiveCameraRowAdapter(zippedDetailsResult.detailsResponse.getData().getEctvItems().get(0));
                                }
                            }
                            // The timelapse result and the best-of result both go to
                            // setUpBestofRow, in that order.
                            if (zippedDetailsResult.timelapseResponse.getData() != null) {
                                videoDetailsView.setUpBestofRow(
                                        zippedDetailsResult.timelapseResponse.getData().getEctvItems());
                            }
                            if (zippedDetailsResult.bestOfResponse.getData() != null) {
                                videoDetailsView.setUpBestofRow(
                                        zippedDetailsResult.bestOfResponse.getData().getEctvItems());
                            }
                            // Runs only after every row has been added; launchMethods also calls
                            // it during setup.
                            videoDetailsView.setupAdapterBackgroundAndOnItemViewClickedListener();
                        }, throwable -> Log.e("VideoDetailsPresenter", "DETAILS ERROR", throwable)));
    }

    private Single<ZippedDetailsResult> buildZippedObservable(
            boolean isTimelapse,
            Single<ArchiveResponse> archiveResponseSingle,
            Single<ECPlayerResponse> detailsResponseSingle,
            Single<ECPlayerResponse> timelapseResponseSingle,
            Single<ECPlayerResponse> bestOfResponseSingle) {
        // Non-timelapse path: three sources, with null in the details slot. Archive and timelapse
        // errors turn into empty replies, but the best-of Single has no fallback, so its failure
        // fails the whole zip and goes to the error logger in initializeDetailRows, leaving every
        // row unset.
        if (!isTimelapse) {
            return Single.zip(
                    archiveResponseSingle.onErrorReturn(throwable -> new ArchiveResponse()),
                    timelapseResponseSingle.onErrorReturn(throwable -> new ECPlayerResponse()),
                    bestOfResponseSingle,
                    (archiveResponse, timelapseResponse, bestOfResponse) -> new ZippedDetailsResult(
                            archiveResponse,
                            null,
                            timelapseResponse,
                            bestOfResponse))
                    .subscribeOn(Schedulers.io());
        } else {
            // Timelapse path: four sources in constructor order, with details also falling back to
            // an empty reply. Both branches subscribe on the io scheduler, so every source request
            // starts there.
            return Single.zip(
                    archiveResponseSingle.onErrorReturn(throwable -> new ArchiveResponse()),
                    detailsResponseSingle.onErrorReturn(throwable -> new ECPlayerResponse()),
                    timelapseResponseSingle.onErrorReturn(throwable -> new ECPlayerResponse()),
                    bestOfResponseSingle,
                    ZippedDetailsResult::new)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Clips are visited from last to first, and the first two visited in each group are kept;
     * LinkedHashMap keeps the groups in the order they were first seen. For example, clips at
     * 090000, 091500, 093000 and 101000 with one date stamp form two groups; visiting from the end
     * keeps 101000, then 093000 and 091500, and drops 090000.
     */
    private void parseArchiveResponse(
            ArchiveResponse archiveResponse,
            ECTVItem ectvItem) {
        // Setup archive row
        // Group clips by hour;day, keeping at most 2 samples per group
        Map<String, List<CamItem>> timeMap = new LinkedHashMap<>();
        List<CamItem> archiveList = new ArrayList<>();
        List<ArchiveClip> clipList = archiveResponse.getClips();
        if (clipList != null) {
            for (int i = clipList.size() - 1; i >= 0; i--) {
                ArchiveClip archiveClip = clipList.get(i);
                CamItem archiveCam = Util.createCamItem(ectvItem);
                // The helper fills in the clip-specific fields, and its result replaces the fresh
                // copy.
                archiveCam = Util.updateArchiveCamItem(archiveCam, ectvItem, archiveClip,
                        videoDetailsView.getAppContext());
                // The key takes the first two characters of the clip time (the hour), so a time
                // shorter than two characters throws.
                String key = archiveClip.getTime().substring(0, 2) + ";" + archiveClip.getDateStamp() + ";";
                if (!timeMap.containsKey(key)) {
                    timeMap.put(key, new ArrayList<>());
                }
                if (timeMap.get(key).size() < 2) {
                    timeMap.get(key).add(archiveCam);
                }
            }
        }
        for (List<CamItem> value : timeMap.values()) {
            archiveList.addAll(value);
        }
        // Unlike fetchArchives, an empty result leaves the archive row untouched.
        if (!archiveList.isEmpty()) {
            videoDetailsView.setupArchivesRow(archiveList);
        }
    }

    /**
     * Holder for one zip result. detailsResponse is null on the non-timelapse path, and the
     * parameter order matches the four-source zip, so ZippedDetailsResult::new can combine the
     * sources directly.
     */
    private static class ZippedDetailsResult {
        final ArchiveResponse archiveResponse;
        final ECPlayerResponse detailsResponse;
        final ECPlayerResponse timelapseResponse;
        final ECPlayerResponse bestOfResponse;

        ZippedDetailsResult(
                ArchiveResponse archiveResponse,
                ECPlayerResponse detailsResponse,
                ECPlayerResponse timelapseResponse,
                ECPlayerResponse bestOfResponse) {
            this.archiveResponse = archiveResponse;
            this.detailsResponse = detailsResponse;
            this.timelapseResponse = timelapseResponse;
            this.bestOfResponse = bestOfResponse;
        }
    }
}
