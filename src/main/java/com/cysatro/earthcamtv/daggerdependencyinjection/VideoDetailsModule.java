/*
 * Dagger module that wires the camera-details screen. It supplies a model, a presenter built on
 * that model, a repository wrapping a details API, and a view model built on a repository. None of
 * its methods carries a scope annotation, so Dagger calls them again for each request, and every
 * call returns a new object.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsApi;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsContract;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsModel;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsPresenter;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsRepository;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsRepositoryImpl;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsViewModel;

import dagger.Provides;

@dagger.Module
public class VideoDetailsModule {

    @Provides
    public VideoDetailsContract.VideoDetailsModel providesVideoDetailsModel(){
        return new VideoDetailsModel();
    }

    @Provides
    public VideoDetailsContract.VideoDetailsPresenter providesVideoDetailsPresenter(VideoDetailsContract.VideoDetailsModel model){
        return  new VideoDetailsPresenter(model);
    }


    /**
     * This module does not supply VideoDetailsApi, so the component must obtain it from another
     * binding.
     */
    @Provides
    public VideoDetailsRepository providesVideoDetailsRep(VideoDetailsApi videoDetailsApi){
         return  new VideoDetailsRepositoryImpl(videoDetailsApi);
    }

    /**
     * This parameter asks for the concrete VideoDetailsRepositoryImpl, so Dagger must resolve that
     * exact type. The interface-typed binding from providesVideoDetailsRep does not satisfy it.
     */
    @Provides
    public VideoDetailsViewModel providesVideoDetailsViewModel(VideoDetailsRepositoryImpl videoDetailsRepositoryImpl){
        return new VideoDetailsViewModel(videoDetailsRepositoryImpl);
    }
}
