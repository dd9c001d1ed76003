// Another name the code uses for ButterKnife's DebouncingOnClickListener.
package bindings.util;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ClickListener extends DebouncingOnClickListener {
}
