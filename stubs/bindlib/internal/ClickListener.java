// Another name the code uses for ButterKnife's DebouncingOnClickListener.
package bindlib.internal;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ClickListener extends DebouncingOnClickListener {
}
