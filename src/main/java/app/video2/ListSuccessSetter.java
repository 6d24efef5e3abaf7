package app.video2;

import androidx.lifecycle.i1_2;
import androidx.lifecycle.k0_2;

import functions.BindingFunction;

import java.util.List;

import common.Unit;

import epg.EpgItem;

import detail.VideoDetailViewModel;

import resource.Resource;

/**
 * Wraps a finished list in a SUCCESS resource, so this path never produces LOADING or ERROR.
 * Variant 0 feeds categoriesLiveData, and any other value feeds listLiveData.
 */
public final class ListSuccessSetter implements BindingFunction {
   // Selects which view model receives the list
   public final int variant;
   public final i1_2 loadingObserver;

   public ListSuccessSetter(i1_2 loadingObserver, int variant) {
      this.variant = variant;
      this.loadingObserver = loadingObserver;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.variant) {
         case 0: {
            List< EpgItem > epgItems = (List<EpgItem>) value;
            k0_2<Resource<List<EpgItem>>> liveData = ((VideoViewModel) this.loadingObserver).categoriesLiveData;
            liveData.k(new Resource<List<EpgItem>>(Resource.Status.SUCCESS, epgItems));
            return Unit.INSTANCE;
         }
         default: {
            VideoDetailViewModel viewModel = (VideoDetailViewModel) this.loadingObserver;
            // Raw List and Resource leave the element type unchecked, and a null value is wrapped
            // as it is.
            List items = (List) value;
            viewModel.listLiveData.k(new Resource<>(Resource.Status.SUCCESS, items));
            return Unit.INSTANCE;
         }
      }
   }
}
