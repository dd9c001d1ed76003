// Another name the code uses for ButterKnife's view lookups (butterknife.internal.Utils).
package viewbind.internal;

public final class ViewBindings extends bindings.util.ViewBindings {
}
