package app.gallery;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.l0_2;

import api.MediaApi;
import app.connection.ConnectionLiveData;
import app.function.BindingFunction;
import app.media.GalleryDetailsCallback;
import app.media.VolumeChangeListener;
import app.refresh.EmptyLiveData;
import resource.Resource;
import pl.zalsavan.info.data.pojo.GalleryDetails;

public final class GalleryDetailsMapper implements BindingFunction {

    public final GalleryViewModel viewModel;

    public GalleryDetailsMapper(GalleryViewModel galleryViewModel) {
        this.viewModel = galleryViewModel;
    }

    @Override
    public Object apply(Object input) {
        Long galleryId = (Long) input;
        // A null id yields an EmptyLiveData instead of issuing a request.
        if (galleryId == null) {
            return new EmptyLiveData<>();
        }
        long it = galleryId;
        final k0_2<Resource<GalleryDetails>> result = new k0_2<>();

        GalleryViewModel $this$usingNetwork$iv = this.viewModel;

        VolumeChangeListener repository = $this$usingNetwork$iv.repository;
        MediaApi api = (MediaApi) repository.playerActivity;
        l0_2<Resource<GalleryDetails>> liveData = new l0_2<>();
        // LOADING is set before the request is enqueued, so observers see it first.
        liveData.k(new Resource<>(Resource.Status.LOADING, null));
        api.getGalleryDetails(it).enqueue(new GalleryDetailsCallback(liveData));

        // The result merges the request's live data with the network state. The connection
        // observer can then trigger a reload after an error.
        result.l(liveData, new GalleryDetailsObserver(result));
        ConnectionLiveData netLiveData = $this$usingNetwork$iv.networkConnection;
        GalleryConnectionObserver networkObserver = new GalleryConnectionObserver(result, $this$usingNetwork$iv);
        result.l(netLiveData, new GalleryViewModel.ObserverWrapper(networkObserver));
        return result;
    }
}
