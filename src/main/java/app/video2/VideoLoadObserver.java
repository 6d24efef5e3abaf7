package app.video2;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.LiveData;

import functions.BindingFunction;

import kotlin.NoWhenBranchMatchedException;

import pl.zalsavan.info.data.pojo.video.Video;

import kotlin.Unit;

import resource.Resource;

/**
 * Hands each Video resource to videosLiveData. Only a SUCCESS or ERROR status leads to removeSource being
 * called with source.
 */
public final class VideoLoadObserver implements BindingFunction {
   public final VideoViewModel viewModel;
   public final LiveData source;

   public VideoLoadObserver(VideoViewModel viewModel, LiveData source) {
      super();
      this.viewModel = viewModel;
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      Resource< Video > videoResource = (Resource<Video>) value;
      MediatorLiveData<Resource<Video>> liveData = this.viewModel.videosLiveData;
      // setValue receives every resource, LOADING included, before the status is checked, so a final
      // SUCCESS or ERROR still reaches setValue ahead of removeSource.
      liveData.setValue(videoResource);
      Resource.Status status = videoResource.status;
      // Stop observing once loading has finished, successfully or not
      switch (status) {
         case SUCCESS:
         case ERROR:
            liveData.removeSource(this.source);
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
