/*
 * Connectivity callback that retries a failed gallery load. When the details resource is in ERROR
 * and the new connection state is CONNECTED, it writes the view model's current gallery id back
 * into galleryId so observers of that id receive it again. In every other case it does nothing.
 */
package app.gallery;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.connection.ConnectionModel;
import app.connection.ConnectionState;
import resource.Resource;
import pl.zalsavan.info.data.pojo.GalleryDetails;

public final class GalleryConnectionObserver implements Function1<Object, Object> {
    public final MediatorLiveData<Resource<GalleryDetails>> liveData;
    public final GalleryViewModel viewModel;

    public GalleryConnectionObserver(MediatorLiveData<Resource<GalleryDetails>> liveData, GalleryViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object connectionModel) {
        ConnectionModel connection = (ConnectionModel) connectionModel;
        ConnectionState state = null;
        Resource<GalleryDetails> current = liveData.getValue();
        // Null when no resource has been posted yet, which skips any reload.
        Resource.Status loadingStatus = current != null ? current.status : null;
        // Reload the current page once the connection returns after a failed load
        if (loadingStatus == Resource.Status.ERROR) {
            // A null connection model leaves state null, so nothing is reloaded.
            if (connection != null) {
                state = connection.status;
            }
            if (state == ConnectionState.CONNECTED) {
                MutableLiveData<Long> idLiveData = viewModel.galleryId;
                Long id = idLiveData.getValue();
                // Writes back the value idLiveData already holds, possibly null, to request the
                // same page again.
                idLiveData.setValue(id);
            }
        }
        // Returns Unit because it implements a Kotlin function type whose result is unused.
        return Unit.INSTANCE;
    }
}
