// Stands in for android.arch.lifecycle:viewmodel, which no registry here serves: data kept across configuration changes.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
