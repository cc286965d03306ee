/*
 * Builds a Compose-scoped view model from a store owner and extras. An instance otherwise acts as
 * a ListenerSet event that only null-checks its target.
 */
package app.navigation;

import androidx.activity.ViewModelExtrasFactory;
import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import events.ListenerSet;
import listeners.EventListener;
import viewmodelcompose.ComposeViewModels;
import viewmodelsupport.ViewModelExtras;

public final class ViewModelBinder implements ListenerSet.Event {
    public ViewModelBinder(EventListener.EventContext settings, String effectiveUri, long entropy, long nodeId) {}

    public static String concatStrings(String base, String name) {
        return base + name;
    }

    public static ViewModel createViewModel(ViewModelStoreOwner owner, Composer parent, int effectiveKey, Class type, ViewModelStoreOwner provider, Composer provisioned) {
        ViewModelExtras extras = ViewModelExtrasFactory.create(owner, parent);
        // Only this one group is opened here but four are ended, so three groups must already be
        // open on parent before the call. Extras come from owner, and the view model comes from
        // provider.
        parent.startReplaceableGroup(effectiveKey);
        ViewModel viewModel = ComposeViewModels.viewModel(type, provider, extras, provisioned);
        parent.endReplaceableGroup(); parent.endReplaceableGroup(); parent.endReplaceableGroup(); parent.endReplaceableGroup();
        return viewModel;
    }

    @Override
    public void invoke(Object target) {
        ((EventListener) target).getClass();
    }
}
