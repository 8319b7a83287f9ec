// Stand-in for androidx.databinding's DataBindingComponent (the data binding runtime isn't served).
package androidx.databinding;

/** Marker for a component of binding adapters; the app passes null. */
public interface DataBindingComponent {}
