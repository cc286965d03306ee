/*
 * Abstract base for ViewModelComponent that declares Hilt's view model component and factory entry
 * point contracts.
 */
package app.injection;

public abstract class ViewModelEntryPoints implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
