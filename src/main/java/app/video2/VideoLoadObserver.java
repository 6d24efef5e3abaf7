package app.video2;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.l_2;

import functions.BindingFunction;

import kotlin.NoWhenBranchMatchedException;

import pl.zalsavan.info.data.pojo.video.Video;

import common.Unit;

import resource.Resource;

/**
 * Hands each Video resource to videosLiveData. Only a SUCCESS or ERROR status leads to m being
 * called with loadingObserver.
 */
public final class VideoLoadObserver implements BindingFunction {
   public final VideoViewModel viewModel;
   public final l_2 loadingObserver;

   public VideoLoadObserver(VideoViewModel viewModel, l_2 loadingObserver) {
      super();
      this.viewModel = viewModel;
      this.loadingObserver = loadingObserver;
   }

   @Override
   public final Object apply(Object value) {
      Resource< Video > videoResource = (Resource<Video>) value;
      k0_2<Resource<Video>> liveData = this.viewModel.videosLiveData;
      // k receives every resource, LOADING included, before the status is checked, so a final
      // SUCCESS or ERROR still reaches k ahead of m.
      liveData.k(videoResource);
      Resource.Status status = videoResource.status;
      // Stop observing once loading has finished, successfully or not
      switch (status) {
         case SUCCESS:
         case ERROR:
            liveData.m(this.loadingObserver);
            break;
         case LOADING:
            break;
         default:
            // Reached only by a Status constant other than the three listed.
            throw new NoWhenBranchMatchedException();
      }

      return Unit.INSTANCE;
   }
}
