package app.video2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import functions.BindingFunction;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import pl.zalsavan.info.data.pojo.video.Video;

import kotlin.Unit;

import epg.RichEpgItem;

import detail.VideoDetailViewModel;

import resource.Resource;

/**
 * Does the same forwarding as VideoLoadObserver for two view models. Variant 0 serves
 * VideoViewModel.categoriesLiveData, and any other value serves
 * VideoDetailViewModel.videoLiveData.
 */
public final class ResultForwarder implements BindingFunction {
   // Selects which view model and live data this forwarder serves
   public final int variant;
   public final ViewModel loadingObserver;
   public final MutableLiveData invoke;

   /**
    * Arguments arrive in the order loadingObserver, invoke, variant. loadingObserver must be the
    * view model the variant expects, or apply throws ClassCastException.
    */
   public ResultForwarder(ViewModel loadingObserver, MutableLiveData invoke, int variant) {
      this.variant = variant;
      this.loadingObserver = loadingObserver;
      this.invoke = invoke;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.variant) {
         case 0: {
            Resource< List< RichEpgItem > > listResource = (Resource<List<RichEpgItem>>) value;
            MediatorLiveData<Resource<List<RichEpgItem>>> liveData = ((VideoViewModel) this.loadingObserver).categoriesLiveData;
            liveData.setValue(listResource);
            Resource.Status status = listResource.status;
            switch (status) {
               case SUCCESS:
               case ERROR:
                  liveData.removeSource(this.invoke);
                  break;
               case LOADING:
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
            }

            return Unit.INSTANCE;
         }
         default: {
            VideoDetailViewModel viewModel = (VideoDetailViewModel) this.loadingObserver;
            // Only this branch casts invoke to LiveData. Variant 0 passes invoke to removeSource with its declared
            // type.
            LiveData observer = (LiveData) this.invoke;
            Resource< Video > videoResource = (Resource<Video>) value;
            MediatorLiveData<Resource<Video>> liveData = viewModel.videoLiveData;
            liveData.setValue(videoResource);
            Resource.Status status = videoResource.status;
            switch (status) {
               case SUCCESS:
               case ERROR:
                  liveData.removeSource(observer);
                  break;
               case LOADING:
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
