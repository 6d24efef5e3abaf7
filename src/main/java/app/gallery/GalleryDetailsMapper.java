/*
 * Maps a gallery id to live detail resources. It starts an asynchronous details request, exposes
 * LOADING and then the callback's result, and also watches network connectivity so a failed load
 * can be retried. Every non-null id gets a new MediatorLiveData, a new request and new observers.
 */
package app.gallery;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import api.MediaApi;
import app.connection.ConnectionLiveData;
import app.media.GalleryDetailsCallback;
import app.media.GalleryRepository;
import app.refresh.EmptyLiveData;
import resource.Resource;
import pl.zalsavan.info.data.pojo.GalleryDetails;

import kotlin.jvm.functions.Function1;

public final class GalleryDetailsMapper implements Function1<Object, Object> {

    public final GalleryViewModel viewModel;

    public GalleryDetailsMapper(GalleryViewModel galleryViewModel) {
        this.viewModel = galleryViewModel;
    }

    @Override
    public Object invoke(Object input) {
        Long galleryId = (Long) input;
        // A null id gives an empty live data and issues no request.
        if (galleryId == null) {
            return new EmptyLiveData<>();
        }
        long id = galleryId;
        final MediatorLiveData<Resource<GalleryDetails>> result = new MediatorLiveData<>();

        GalleryRepository repository = viewModel.repository;
        MediaApi api = repository.api;
        MutableLiveData<Resource<GalleryDetails>> liveData = new MutableLiveData<>();
        // LOADING is set before the request is enqueued, so observers see it first.
        // GalleryDetailsCallback later writes the outcome into this same live data.
        liveData.setValue(new Resource<>(Resource.Status.LOADING, null));
        api.getGalleryDetails(id).enqueue(new GalleryDetailsCallback(liveData));

        // Both sources feed one mediator, and the network observer reads that mediator's current
        // value to decide whether to retry.
        result.addSource(liveData, new GalleryDetailsObserver(result));
        ConnectionLiveData netLiveData = viewModel.networkConnection;
        GalleryConnectionObserver networkObserver = new GalleryConnectionObserver(result, viewModel);
        result.addSource(netLiveData, new GalleryViewModel.ObserverWrapper<>(networkObserver));
        return result;
    }
}
