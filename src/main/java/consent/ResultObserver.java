/*
 * Observer fed by a source LiveData that copies each non-null Resource into the view model's
 * MediatorLiveData state; null values are dropped. Once a SUCCESS or ERROR arrives, the source is
 * removed from the mediator, so later emissions from it no longer reach the state.
 */
package consent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import resource.Resource;

public final class ResultObserver implements Observer {

    public final ConsentViewModel viewModel;
    public final LiveData source;

    public ResultObserver(ConsentViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData<Resource<String>> state = viewModel.getStateLiveData();
        Resource resource = (Resource) obj;
        if (resource != null) {
            // This runs before the source is removed, so the finishing result is still published.
            state.setValue(resource);
            Resource.Status status = resource.status;
            // A finished result (success or error) detaches the source.
            switch (status) {
                case SUCCESS:
                case ERROR:
                    state.removeSource(source);
                    break;
                default:
                    break;
            }
        }
    }

}
