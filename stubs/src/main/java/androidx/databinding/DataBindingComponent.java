// Stand-in for the androidx.databinding runtime (databinding-runtime is not served): the component
// interface that generated bindings pass along. This app declares no binding adapters, so it has no
// members.
package androidx.databinding;

public interface DataBindingComponent {
}
