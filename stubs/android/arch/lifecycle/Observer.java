// Stands in for android.arch.lifecycle:livedata-core, which no registry here serves: is told a LiveData's new value.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
