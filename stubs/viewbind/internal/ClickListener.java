// Another name the code uses for ButterKnife's DebouncingOnClickListener.
package viewbind.internal;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ClickListener extends DebouncingOnClickListener {
}
