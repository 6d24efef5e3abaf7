package consent;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.m0_2;
import resource.Resource;

/**
 * Publishes each non-null result into the view model's state. Null results are dropped without
 * publishing anything.
 */
public final class ResultObserver implements m0_2 {

    public final ConsentViewModel viewModel;
    public final l0_2 resultObserver;

    public ResultObserver(ConsentViewModel viewModel, l0_2 resultObserver) {
        this.viewModel = viewModel;
        this.resultObserver = resultObserver;
    }

    @Override
    public final void b(Object obj) {
        k0_2<Resource<String>> state = viewModel.stateLiveData;
        Resource resource = (Resource) obj;
        if (resource != null) {
            state.k(resource);
            Resource.Status status = resource.status;
            // A finished result (success or error) detaches the source.
            switch (status) {
                case SUCCESS:
                case ERROR:
                    state.m(resultObserver);
                    break;
                // Any other status keeps the source attached so later results still arrive.
                default:
                    break;
            }
        }
    }

}
