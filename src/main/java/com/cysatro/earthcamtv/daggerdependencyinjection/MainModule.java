/*
 * Tells Dagger how to build the main screen's MVP parts: the presenter is built around a model
 * that Dagger supplies through providesMainModel, while model and view take no arguments. With no
 * scope annotation, each request yields a new object.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.mainmvp.MainActivity;
import com.cysatro.earthcamtv.mainmvp.MainContract;
import com.cysatro.earthcamtv.mainmvp.MainModel;
import com.cysatro.earthcamtv.mainmvp.MainPresenter;

import dagger.Provides;

@dagger.Module
public class MainModule {

    @Provides
    public MainContract.Presenter providesMainPresenter(MainContract.Model model){
        return new MainPresenter(model);
    }

    @Provides
    public MainContract.Model providesMainModel(){
        return new MainModel();
    }

    @Provides
    public MainContract.View providesMainView(){
        return new MainActivity();
    }
}
