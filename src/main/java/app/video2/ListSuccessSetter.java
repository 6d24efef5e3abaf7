/*
 * Wraps an incoming list in a SUCCESS Resource, stores it in one of two view models' live data
 * chosen by variant, and returns Unit.INSTANCE.
 */
package app.video2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;

import functions.BindingFunction;

import java.util.List;

import kotlin.Unit;

import epg.RichEpgItem;

import detail.VideoDetailViewModel;

import resource.Resource;

public final class ListSuccessSetter implements BindingFunction {
   // Selects which view model receives the list
   public final int variant;
   public final ViewModel viewModel;

   public ListSuccessSetter(ViewModel viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object apply(Object value) {
      // Variant 0 selects VideoViewModel.categoriesLiveData; every other value, not only 1, falls
      // to default and treats viewModel as a VideoDetailViewModel.
      switch (this.variant) {
         case 0: {
            // This cast checks only that value is a List; a wrong element type surfaces later,
            // when an element is read as RichEpgItem.
            List< RichEpgItem > epgItems = (List<RichEpgItem>) value;
            MediatorLiveData<Resource<List<RichEpgItem>>> liveData = ((VideoViewModel) this.viewModel).categoriesLiveData;
            // MediatorLiveData.setValue must run on the main thread, so apply has to be invoked
            // there.
            liveData.setValue(new Resource<List<RichEpgItem>>(Resource.Status.SUCCESS, epgItems));
            return Unit.INSTANCE;
         }
         default: {
            VideoDetailViewModel viewModel = (VideoDetailViewModel) this.viewModel;
            List items = (List) value;
            viewModel.listLiveData.setValue(new Resource<>(Resource.Status.SUCCESS, items));
            return Unit.INSTANCE;
         }
      }
   }
}
