/*
 * Relays each Resource from source into a view model's MediatorLiveData and detaches source once
 * loading ends. Variant 0 targets VideoViewModel.categoriesLiveData; any other variant targets
 * VideoDetailViewModel.videoLiveData. For example, after LOADING then SUCCESS, both are published,
 * but only the second call removes source, so the mediator relays nothing more from it.
 */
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

public final class ResultForwarder implements BindingFunction {
   // Selects which view model and live data this forwarder serves
   public final int variant;
   public final ViewModel viewModel;
   public final MutableLiveData source;

   /**
    * Arguments arrive in the order viewModel, source, variant. viewModel must be the
    * view model the variant expects, or apply throws ClassCastException.
    */
   public ResultForwarder(ViewModel viewModel, MutableLiveData source, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.variant) {
         case 0: {
            Resource< List< RichEpgItem > > listResource = (Resource<List<RichEpgItem>>) value;
            MediatorLiveData<Resource<List<RichEpgItem>>> liveData = ((VideoViewModel) this.viewModel).categoriesLiveData;
            // Every status, LOADING included, is passed to setValue, so observers see progress
            // values as well as the final result.
            liveData.setValue(listResource);
            Resource.Status status = listResource.status;
            // A null status makes this switch throw NullPointerException before any case is tried,
            // after the value has already been published above.
            switch (status) {
               case SUCCESS:
               case ERROR:
                  liveData.removeSource(this.source);
                  break;
               case LOADING:
                  break;
               // Reached only by a Status constant with no case above; it throws after the value
               // has already been set.
               default:
                  throw new NoWhenBranchMatchedException();
            }

            return Unit.INSTANCE;
         }
         default: {
            VideoDetailViewModel viewModel = (VideoDetailViewModel) this.viewModel;
            // Only this branch casts source to LiveData. Variant 0 passes source to removeSource with its declared
            // type.
            LiveData source = (LiveData) this.source;
            Resource< Video > videoResource = (Resource<Video>) value;
            MediatorLiveData<Resource<Video>> liveData = viewModel.videoLiveData;
            // As in variant 0, the value is set first, and source is detached only on SUCCESS or
            // ERROR, while LOADING leaves it attached for later emissions.
            liveData.setValue(videoResource);
            Resource.Status status = videoResource.status;
            switch (status) {
               case SUCCESS:
               case ERROR:
                  liveData.removeSource(source);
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
