/*
 * Dagger module for the search contract: it supplies a new MySearchModel for the Model type and
 * builds a MySearchPresenter around whatever Model Dagger injects. Neither method has a scope
 * annotation, so each request runs the method again.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.search.MySearchContract;
import com.cysatro.earthcamtv.browsecategories.search.MySearchModel;
import com.cysatro.earthcamtv.browsecategories.search.MySearchPresenter;

import dagger.Provides;

@dagger.Module
public class SearchModule {



    @Provides
    public MySearchContract.Model providesMySearchModel(){
        return  new MySearchModel();
    }

    @Provides
    public MySearchContract.Presenter providesMySearchPresenter(MySearchContract.Model mySearchModel){
        return  new MySearchPresenter(mySearchModel);
      }
}
