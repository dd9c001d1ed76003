// Another name the code uses for ButterKnife's view lookups (butterknife.internal.Utils).
package bindlib.internal;

public final class ViewBindings extends bindings.util.ViewBindings {
}
