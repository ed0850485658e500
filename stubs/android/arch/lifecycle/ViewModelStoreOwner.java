// Stands in for android.arch.lifecycle:viewmodel, which no registry here serves: what holds a ViewModelStore.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
