package app.gallery;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.k0_2;

import app.common.Unit;
import app.connection.ConnectionModel;
import app.connection.ConnectionState;
import app.function.BindingFunction;
import resource.Resource;
import pl.zalsavan.info.data.pojo.GalleryDetails;

public final class GalleryConnectionObserver implements BindingFunction {
    public final k0_2<Resource<GalleryDetails>> liveData;
    public final GalleryViewModel viewModel;

    public GalleryConnectionObserver(k0_2<Resource<GalleryDetails>> liveData, GalleryViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object connectionModel) {
        ConnectionModel it = (ConnectionModel) connectionModel;
        ConnectionState state = null;
        // If there is no current value, or the ConnectionModel is null, no reload happens.
        Resource<GalleryDetails> it2 = liveData.d();
        Resource.Status loadingStatus = it2 != null ? it2.status : null;
        // Reload the current page once the connection returns after a failed load
        if (loadingStatus == Resource.Status.ERROR) {
            if (it != null) {
                state = it.status;
            }
            if (state == ConnectionState.CONNECTED) {
                g0_2<Long> pageNumber = viewModel.pageNumber;
                Long d = pageNumber.d();
                // Writes back the value pageNumber already holds, possibly null, to request the
                // same page again.
                pageNumber.k(d);
            }
        }
        // Unit is returned on every path.
        return Unit.INSTANCE;
    }
}
