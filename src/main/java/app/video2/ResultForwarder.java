package app.video2;

import androidx.lifecycle.i1_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.l_2;

import functions.BindingFunction;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import pl.zalsavan.info.data.pojo.video.Video;

import common.Unit;

import epg.EpgItem;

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
   public final i1_2 loadingObserver;
   public final l0_2 invoke;

   /**
    * Arguments arrive in the order loadingObserver, invoke, variant. loadingObserver must be the
    * view model the variant expects, or apply throws ClassCastException.
    */
   public ResultForwarder(i1_2 loadingObserver, l0_2 invoke, int variant) {
      this.variant = variant;
      this.loadingObserver = loadingObserver;
      this.invoke = invoke;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.variant) {
         case 0: {
            Resource< List< EpgItem > > listResource = (Resource<List<EpgItem>>) value;
            k0_2<Resource<List<EpgItem>>> liveData = ((VideoViewModel) this.loadingObserver).categoriesLiveData;
            liveData.k(listResource);
            Resource.Status status = listResource.status;
            switch (status) {
               case SUCCESS:
               case ERROR:
                  liveData.m(this.invoke);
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
            // Only this branch casts invoke to l_2. Variant 0 passes invoke to m with its declared
            // type.
            l_2 observer = (l_2) this.invoke;
            Resource< Video > videoResource = (Resource<Video>) value;
            k0_2<Resource<Video>> liveData = viewModel.videoLiveData;
            liveData.k(videoResource);
            Resource.Status status = videoResource.status;
            switch (status) {
               case SUCCESS:
               case ERROR:
                  liveData.m(observer);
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
